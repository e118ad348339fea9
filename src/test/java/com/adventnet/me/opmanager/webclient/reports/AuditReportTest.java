/*
 * Drives the audit report page from rows seeded straight into AuditModule and AuditTrail. It
 * checks filtering by module, device list and hour range, paging with two rows per page, the
 * default range of the current day, and the failover view, which shows the module-1 entry but not
 * the entry from another module.
 */
package com.adventnet.me.opmanager.webclient.reports;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;

import org.junit.Test;

public class AuditReportTest
{
	/**
	 * Parses a "yyyy-MM-dd HH:mm" string into epoch milliseconds in the JVM default time zone.
	 */
	private static long time(String date) throws Exception
	{
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(date).getTime();
	}

	@Test
	public void filtersByModuleDeviceAndHoursOnePageAtATime() throws Exception
	{
		WebApp.sql("INSERT INTO AuditModule VALUES (1401, 'au-Devices'), (1402, 'au-Alarms')",
			"INSERT INTO AuditTrail (MODULEID, USERNAME, DEVICENAME, OPERATION, AUDITTIME) VALUES "
			+ "(1401, 'admin', 'au-win', 'au-op-1', " + time("2020-03-10 09:30") + "), (1401, 'admin', 'au-win', 'au-op-2', " + time("2020-03-10 10:30") + "), "
			+ "(1401, 'admin', 'au-win', 'au-op-3', " + time("2020-03-10 11:30") + "), (1401, 'admin', 'au-win', 'au-late', " + time("2020-03-10 15:30") + "), "
			+ "(1401, 'admin', 'au-lin', 'au-other-device', " + time("2020-03-10 10:00") + "), (1402, 'admin', 'au-win', 'au-other-module', " + time("2020-03-10 10:00") + ")");
		// The window runs from hour 9 to hour 12 of one day, and the device list also names a
		// device with no rows. Of the six seeded rows only au-op-1, 2 and 3 match: au-late is at
		// 15:30, one row is for another device and one is in another module.
		String filter = "/AuditReport.do?module=1401&devicesStr=au-win,au-none&startDate=2020-03-10&startHour=9&endDate=2020-03-10&endHour=12&viewLength=2";
		String first = WebApp.get(filter).text();
		// Page one holds the two newest of the three matches, so rows run newest first. There is
		// no previous link, and the next link asks for records 3 to 4 as page 2.
		assertTrue(first, first.contains("<span id=\"records\">3</span>") && first.contains("au-op-3") && first.contains("au-op-2"));
		assertFalse(first, first.contains("au-op-1") || first.contains("au-late") || first.contains("au-other") || first.contains("id=\"previous\""));
		assertTrue(first, first.contains("FROM_INDEX=3&TO_INDEX=4&viewLength=2&PAGE_NUMBER=2"));
		String second = WebApp.get(filter + "&FROM_INDEX=3&TO_INDEX=4&PAGE_NUMBER=2").text();
		// Page two still reports 3 records in total, but holds only the oldest match and has no
		// next link.
		assertTrue(second, second.contains("<span id=\"records\">3</span>") && second.contains("au-op-1") && !second.contains("au-op-2"));
		assertFalse(second, second.contains("id=\"next\""));
	}

	@Test
	public void defaultRangeIsToday() throws Exception
	{
		// Without any date parameters the range defaults to the current day: the row stamped now
		// is shown and the one stamped 24 hours earlier is not.
		WebApp.sql("INSERT INTO AuditTrail (MODULEID, USERNAME, DEVICENAME, OPERATION, AUDITTIME) VALUES (1, 'admin', 'au-today', 'au-now', " + System.currentTimeMillis() + "),"
			+ " (1, 'admin', 'au-today', 'au-yesterday', " + (System.currentTimeMillis() - 86400000L) + ")");
		String page = WebApp.get("/AuditReport.do?devicesStr=au-today").text();
		assertTrue(page, page.contains("au-now") && !page.contains("au-yesterday"));
	}

	@Test
	public void failoverPageShowsTheFailoverModule() throws Exception
	{
		WebApp.sql("INSERT INTO AuditModule VALUES (1403, 'au-Maps')",
			"INSERT INTO AuditTrail (MODULEID, USERNAME, DEVICENAME, OPERATION, AUDITTIME) VALUES (1, 'admin', 'au-fo', 'au-switched', " + time("2020-04-01 10:00") + "),"
			+ " (1403, 'admin', 'au-fo', 'au-mapped', " + time("2020-04-01 10:00") + ")");
		String page = WebApp.get("/admin/ViewFailoverDetails.do?fromPage=Failover&startDate=2020-04-01&startHour=0&endDate=2020-04-01&endHour=23").text();
		assertTrue(page, page.contains("au-switched") && !page.contains("au-mapped") && page.contains("name=\"fromPage\""));
	}
}
