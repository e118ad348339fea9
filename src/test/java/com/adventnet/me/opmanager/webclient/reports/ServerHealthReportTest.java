/*
 * Checks the server health page of ServerHealthReport.do against seeded DataCollectionFailure
 * rows. It filters those rows by protocol and by a name search, and it tests the saved
 * consecutive-failure threshold that hides devices with too few failures. A second test checks
 * that the benchmark page shows a seeded BenchmarkValues row.
 */
package com.adventnet.me.opmanager.webclient.reports;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ServerHealthReportTest
{
	@Test
	public void listsFailingDevicesByProtocolAndSearchAndKeepsTheConsecutiveTime() throws Exception
	{
		// The failure counts 5, 4 and 1 matter: sh-once, with 1, stays hidden until the threshold
		// is lowered to 1.
		WebApp.sql("INSERT INTO DataCollectionFailure VALUES ('sh-snmp', 'sh-snmp', 'sh-snmp', 'Device', 'SNMP', 'timeout', 5, 0)",
			"INSERT INTO DataCollectionFailure VALUES ('sh-wmi', 'sh-wmi', 'sh-wmi', 'Device', 'WMI', 'access denied', 4, 0)",
			"INSERT INTO DataCollectionFailure VALUES ('sh-once', 'sh-once', 'sh-once', 'Device', 'SNMP', 'timeout', 1, 0)");
		String snmp = WebApp.get("/ServerHealthReport.do?operation=showHealthReport&selectedOptionListVal=SNMP").text();
		assertTrue(snmp, snmp.contains("sh-snmp"));
		assertFalse(snmp, snmp.contains("sh-wmi") || snmp.contains("sh-once"));
		String all = WebApp.get("/ServerHealthReport.do?operation=showHealthReport&selectedOptionListVal=ALL").text();
		assertTrue(all, all.contains("sh-snmp") && all.contains("sh-wmi"));
		// The search term matches only part of a device name, so "wmi" finds sh-wmi and nothing
		// else.
		String search = WebApp.get("/ServerHealthReport.do?operation=showHealthReport&selectedOptionListVal=ALL&deviceNameToSearch=wmi").text();
		assertTrue(search, search.contains("sh-wmi") && !search.contains("sh-snmp"));

		WebApp.get("/ServerHealthReport.do?operation=saveConsecutiveTime&consecutiveTime=1");
		String after = WebApp.get("/ServerHealthReport.do?operation=showHealthReport&selectedOptionListVal=SNMP").text();
		assertTrue(after, after.contains("<span id=\"consecutiveTime\">1</span>") && after.contains("sh-once"));
		// Puts the threshold back to 3 so the saved value does not change what later tests see.
		WebApp.get("/ServerHealthReport.do?operation=saveConsecutiveTime&consecutiveTime=3");
	}

	@Test
	public void benchmarkPageShowsTheStoredValues() throws Exception
	{
		WebApp.sql("INSERT INTO BenchmarkValues VALUES ('Disk write speed', '212 MB/s')");
		String page = WebApp.get("/Benchmarkdetails.do").text();
		assertTrue(page, page.contains("Disk write speed") && page.contains("212 MB/s"));
	}
}
