/*
 * Covers custom reports made through CreateNewReport.do and opened through GenerateReports.do:
 * performance, inventory, traffic, availability and response-time reports, plus copying, deleting
 * with and without the favourite flag, name checks and the XML lookups for monitors and services.
 * Setup seeds category 902 with two hosts at distinct IPs, a business view, one CPU sample per
 * host (12 and 64), a vendor with two graphs, a process monitor and an SMTP service. The create
 * helper returns each new report's id, and the tests open reports by that id.
 */
package com.adventnet.me.opmanager.webclient.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

public class CreateNewReportTest
{
	@BeforeClass
	public static void devicesAndMonitors() throws Exception
	{
		long now = System.currentTimeMillis();
		WebApp.sql("INSERT INTO CategoryDefinition VALUES (902, 'CRCat', 'CRCat')",
			"INSERT INTO ManagedObject (NAME, DISPLAYNAME, CATEGORY, IPADDRESS) VALUES ('cr-app', 'App Host', 'CRCat', '10.9.0.1'), ('cr-mail', 'Mail Host', 'CRCat', '10.9.0.2')",
			"INSERT INTO ManagedObject (NAME, DISPLAYNAME) VALUES ('cr-bv', 'CR View')", "INSERT INTO ManagedGroupObject VALUES ('cr-bv')",
			"INSERT INTO PolledData (ID, NAME, AGENT, POLICYNAME, INSTANCE) VALUES (9351, 'CPU', 'cr-app', 'CPUUtilization', 'cpu'), (9352, 'CPU', 'cr-mail', 'CPUUtilization', 'cpu')",
			"INSERT INTO StatsData VALUES (9351, " + (now - 600000) + ", 12), (9352, " + (now - 600000) + ", 64)",
			"INSERT INTO GraphVendor VALUES (931, 'CR Vendor')", "INSERT INTO GRAPHDETAILS VALUES (9311, 2, 'CR Fan Speed'), (9312, 1, 'CR Temperature')",
			"INSERT INTO VENDORGRAPHDETAILS VALUES (9311, 931), (9312, 931)",
			"INSERT INTO ProcessMonitor VALUES ('cr-app', 'crd', 'CR Daemon')", "INSERT INTO ServiceMonitor (NAME, PORT) VALUES ('CR-SMTP', 25)");
	}

	/**
	 * Posts the shared defaults (last 24 hours, window 0-24, show=0, category 902, bview=0)
	 * followed by the given fields, which may repeat a parameter as selectedColumnsStr does. It
	 * then scrapes the new id from the addedID element and fails the test if the page has none.
	 */
	private static String create(String form) throws Exception
	{
		String page = WebApp.post("/CreateNewReport.do", "operation=addReport&time=twfourhours&timeWindow=0-24&show=0&category=902&bview=0&" + form).text();
		Matcher m = Pattern.compile("id=\"addedID\"[^>]*>(\\d+)<").matcher(page);
		assertTrue(page, m.find());
		return m.group(1);
	}

	@Test
	public void newReportPageOffersTheOptionsAndAFreeName() throws Exception
	{
		// The add page must offer an Untitled default name, the seeded category and business view,
		// the vendor as a v_-prefixed option, an IP Address column, a 9-18 time window and a
		// last-7-days period.
		String page = WebApp.get("/CreateNewReport.do?operation=showAdd").text();
		assertTrue(page, page.contains("value=\"Untitled") && page.contains("<option value=\"902\">CRCat</option>"));
		assertTrue(page, page.contains("CR View</option>") && page.contains("<option value=\"v_931\">CR Vendor</option>") && page.contains(">IP Address</option>"));
		assertTrue(page, page.contains("<option value=\"9-18\">") && page.contains("<option value=\"Last_7_Days\">"));
	}

	@Test
	public void createdReportsOpenWithTheirRowsAndCanBeCopiedAndDeleted() throws Exception
	{
		// A CPU performance report: each host gets its one sample as a row, and Mail Host shows
		// 64.00.
		String cpu = create("repName=CR CPU&reportCategory=1&perfRepType=1&cpuMon=1");
		String page = WebApp.get("/GenerateReports.do?reportID=" + cpu + "&firstTime=true").text();
		assertTrue(page, page.contains("<td>Mail Host</td><td>cpu</td><td>64.00</td>") && page.contains("<td>App Host</td>"));

		// The inventory report with two selected columns lists each host's display name next to
		// its IP address.
		String inventory = create("repName=CR Inventory&reportCategory=4&deviceInv=1&selectedColumnsStr=1&selectedColumnsStr=2");
		page = WebApp.get("/GenerateReports.do?reportID=" + inventory + "&firstTime=true").text();
		assertTrue(page, page.contains("<td>App Host</td><td>10.9.0.1</td>") && page.contains("<td>Mail Host</td><td>10.9.0.2</td>"));

		// The copy passes the category by name and bview=All, unlike the id-based defaults used by
		// create. With show=1 and showOnly=1 it lists Mail Host but not App Host.
		String copy = WebApp.post("/CreateNewReport.do", "operation=copyAs&originalID=" + cpu + "&repName=CR CPU copy&category=CRCat&bview=All&time=twfourhours&timeWindow=0-24&show=1&showOnly=1").text();
		assertTrue(copy, copy.contains("CR CPU copy") && copy.contains("<td>Mail Host</td><td>cpu</td><td>64.00</td>") && !copy.contains("App Host"));
		// The index page is cut down to the link for the copy, so the reportID found there is the
		// copy's id; the greedy leading .* picks the last such link.
		Matcher m = Pattern.compile("reportID=(\\d+)").matcher(WebApp.get("/ReportsIndex.do").text().replaceAll("(?s).*(reportID=\\d+&amp;firstTime=true\" title=\"\">CR CPU copy).*", "$1"));
		assertTrue(m.find());

		String deleted = WebApp.get("/CreateNewReport.do?operation=deleteReport&repID=" + m.group(1)).text();
		assertTrue(deleted, deleted.contains("<status>success</status>"));
		// After deletion, opening the report id answers with the no-data text instead of an error.
		assertTrue(WebApp.get("/GenerateReports.do?reportID=" + m.group(1) + "&firstTime=true").text().contains("No data available"));

		// The inventory report is marked as a favourite and then deleted with isFavRep=true. This
		// only clears the favourite flag: the report still opens with its rows.
		WebApp.get("/GenerateReports.do?operation=addToFav&repID=" + inventory);
		WebApp.get("/CreateNewReport.do?operation=deleteReport&isFavRep=true&repID=" + inventory);
		page = WebApp.get("/GenerateReports.do?reportID=" + inventory + "&firstTime=true").text();
		assertTrue(page, page.contains("<td id=\"isFavourite\">false</td>") && page.contains("App Host"));
	}

	@Test
	public void namesAreCheckedAgainstTheReports() throws Exception
	{
		// The name check ignores case, so "cr taken" collides with the seeded "CR Taken". A new
		// name returns true, and a name of a single space is refused as empty.
		WebApp.sql("INSERT INTO ReportDefinition (ID, NAME, DATASOURCE, TYPE, TIMEBASED, RANGEBASED) VALUES (9320, 'CR Taken', 17, 3, FALSE, FALSE)");
		assertEquals("A report with this name already exists.", WebApp.get("/CreateNewReport.do?operation=checkReport&reportName=cr%20taken").text().trim());
		assertEquals("true", WebApp.get("/CreateNewReport.do?operation=checkReport&reportName=CR%20Free").text().trim());
		assertEquals("The report name cannot be empty.", WebApp.get("/CreateNewReport.do?operation=checkReport&reportName=%20").text().trim());
	}

	@Test
	public void lookUpsAnswerWhatTheDatabaseHolds() throws Exception
	{
		// Whitespace around line breaks is removed so the XML can be matched as one string, and
		// the vendor's graphs must list Fan Speed before Temperature. The service lookup must
		// include CR-SMTP and the process lookup CR Daemon.
		String monitors = WebApp.get("/CreateNewReport.do?operation=getMonitors&venID=v_931").text().replaceAll("\\s*\n\\s*", "");
		assertTrue(monitors, monitors.indexOf("<id>9311</id><name>CR Fan Speed</name>") < monitors.indexOf("<id>9312</id><name>CR Temperature</name>"));
		assertTrue(WebApp.get("/CreateNewReport.do?operation=getDefaultServices&type=24").text().replaceAll("\\s", "").contains("<key>CR-SMTP</key>"));
		assertTrue(WebApp.get("/CreateNewReport.do?operation=getSelectedPerfMonitors").text().contains("CR Daemon"));
	}

	@Test
	public void trafficAvailabilityAndResponseReportsAreCreatedAndOpen() throws Exception
	{
		// cr-mail and the CR Daemon process are each down for one hour and the interface for two,
		// all within the last 24 hours. Over 24 hours this gives 23/24 = 95.83 and 22/24 = 91.67,
		// while App Host, with no device outage, shows 100.00. The response-time sample is 42.
		long now = System.currentTimeMillis();
		WebApp.sql("INSERT INTO IntfStatsData (AGENT, NAME, DISPLAYNAME, TTIME, DELTATIME, IFSPEEDIN, IFSPEEDOUT, INOCTETS, INOCTETS_MIN, INOCTETS_MAX) VALUES"
				+ " ('cr-app', 'cr-app-1', 'eth0', " + (now - 600000) + ", 300000, 10000000, 10000000, 75000000, 100, 500)",
			"INSERT INTO OutageHistory VALUES ((SELECT MOID FROM ManagedObject WHERE NAME = 'cr-mail'), " + (now - 7200000) + ", " + (now - 3600000) + ", NULL)",
			"INSERT INTO MonitorOutageHistory VALUES ('cr-app', 'CR Daemon', " + (now - 7200000) + ", " + (now - 3600000) + ")",
			"INSERT INTO PolledData (ID, NAME, AGENT, POLICYNAME, INSTANCE) VALUES (9353, 'RT', 'cr-app', 'ResponseTime', 'Device')",
			"INSERT INTO StatsData VALUES (9353, " + (now - 600000) + ", 42)",
			"INSERT INTO ManagedObject (NAME, DISPLAYNAME) VALUES ('cr-app-if1', 'App eth1')", "INSERT INTO InterfaceDetails (NAME, PARENTNAME) VALUES ('cr-app-if1', 'cr-app')",
			"INSERT INTO OutageHistory VALUES ((SELECT MOID FROM ManagedObject WHERE NAME = 'cr-app-if1'), " + (now - 2 * 7200000) + ", " + (now - 7200000) + ", NULL)");
		String page = WebApp.get("/GenerateReports.do?reportID=" + create("repName=CR Traffic&reportCategory=1&perfRepType=2&intfMon=1") + "&firstTime=true").text();
		assertTrue(page, page.contains("App Host") && page.contains("eth0"));
		// availCategory selects what is measured: the device report, the interface report and the
		// process report named by availSvc each show the matching outage next to its host.
		page = WebApp.get("/GenerateReports.do?reportID=" + create("repName=CR Avail&reportCategory=2&availCategory=17") + "&firstTime=true").text();
		assertTrue(page, page.contains("<td>Mail Host</td><td>1:00:00</td><td>95.83</td>") && page.contains("<td>App Host</td><td>0:00:00</td><td>100.00</td>"));
		page = WebApp.get("/GenerateReports.do?reportID=" + create("repName=CR Interface avail&reportCategory=2&availCategory=20") + "&firstTime=true").text();
		assertTrue(page, page.contains("<td>App Host</td><td>App eth1</td><td>2:00:00</td><td>91.67</td>"));
		page = WebApp.get("/GenerateReports.do?reportID=" + create("repName=CR Daemon avail&reportCategory=2&availCategory=35&availSvc=CR Daemon") + "&firstTime=true").text();
		assertTrue(page, page.contains("<td>App Host</td><td>CR Daemon</td><td>1:00:00</td><td>95.83</td>"));
		page = WebApp.get("/GenerateReports.do?reportID=" + create("repName=CR Response&reportCategory=3&respCategory=1") + "&firstTime=true").text();
		assertTrue(page, page.contains("<td>App Host</td><td>Device</td><td>42.00</td>"));
	}
}
