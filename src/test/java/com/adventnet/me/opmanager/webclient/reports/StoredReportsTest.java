/*
 * Covers the stored report pages of ReportsIndex.do and GenerateReports.do: the grouped index, an
 * inventory summary with drill-down and exports, a disk space report with paging, and a custom CPU
 * report. It also checks the error page, favourites, the Copy As name proposal and the schedule
 * mail check. The class setup seeds a category SRCat with two devices, a router, a group sr-bv
 * holding sr-web, and CPU, memory and disk samples inside and outside the last 24 hours, plus four
 * report definitions with their defaults. The tests compare HTML, PDF text and sheet cells with
 * values worked out from these rows.
 */
package com.adventnet.me.opmanager.webclient.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.sql.ResultSet;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.BeforeClass;
import org.junit.Test;

import com.adventnet.management.transaction.ConnectionPool;

public class StoredReportsTest
{
	@BeforeClass
	public static void devicesAndReports() throws Exception
	{
		long now = System.currentTimeMillis();
		// sr-web's C: has two samples, 30 and then 60 of 120. 9102 and 9103 each have one sample
		// three days old, which only a seven day period includes.
		WebApp.sql("INSERT INTO CategoryDefinition VALUES (901, 'SRCat', 'SRCat')",
			"INSERT INTO ManagedObject (NAME, DISPLAYNAME, CATEGORY, IPADDRESS, VENDOR) VALUES ('sr-web', 'Web Server', 'SRCat', '10.0.0.1', 'Dell'),"
				+ " ('sr-db', 'DB Server', 'SRCat', '10.0.0.2', 'HP'), ('sr-gw', 'Gateway', 'Router', '10.0.0.3', 'Cisco')",
			"INSERT INTO ManagedGroupObject VALUES ('sr-bv')", "INSERT INTO ManagedObject (NAME, DISPLAYNAME) VALUES ('sr-bv', 'Web Farm')",
			"INSERT INTO GroupTable VALUES ('sr-bv', 'sr-web')",
			"INSERT INTO PolledData (ID, NAME, AGENT, POLICYNAME, INSTANCE) VALUES (9101, 'CPU', 'sr-web', 'CPUUtilization', 'cpu0'),"
				+ " (9102, 'CPU', 'sr-db', 'CPUUtilization', 'cpu0'), (9103, 'Mem', 'sr-web', 'MemoryUtilization', 'ram')",
			"INSERT INTO StatsData VALUES (9101, " + (now - 3600000) + ", 20), (9101, " + (now - 1800000) + ", 40), (9102, " + (now - 1800000) + ", 90),"
				+ " (9102, " + (now - 3 * 86400000L) + ", 5), (9103, " + (now - 3 * 86400000L) + ", 6), (9103, " + (now - 1800000) + ", 70)",
			"INSERT INTO DiskPartitionStats VALUES ('sr-web', 'C:', 30, 120, " + (now - 7200000) + "), ('sr-web', 'C:', 60, 120, " + (now - 3600000) + "),"
				+ " ('sr-db', '/data', 1, 4, " + (now - 3600000) + ")",
			"INSERT INTO ReportDefinition VALUES (9001, 'SR Inventory by category', 'devices per category', 17, 3, FALSE, FALSE),"
				+ " (9002, 'SR Disk space', NULL, 1, 1, TRUE, TRUE), (9003, 'SR CPU of servers', NULL, 2, 1, TRUE, TRUE), (9004, 'SR RTT', NULL, 14, 4, TRUE, TRUE)",
			"INSERT INTO CustomReport VALUES (9003)",
			"INSERT INTO DeviceInventoryDefinition VALUES (9001, 2)", "INSERT INTO InventoryFieldUID (ID) VALUES (9001)",
			"INSERT INTO InventoryMOFields VALUES (9001, 9001, 3)", "INSERT INTO InventorySummaryField VALUES (9001)",
			"INSERT INTO ReportAdditionalCriteria VALUES (9003, 'PolledData.POLICYNAME like ''%CPUUtilization%''')",
			"INSERT INTO ReportDefaultTimePeriod VALUES (9002, 'twfourhours', '0-24'), (9003, 'twfourhours', '0-24')",
			"INSERT INTO ReportDefaultRange VALUES (9002, 0, 0), (9003, 1, 1)", "INSERT INTO ReportDefaultCategory VALUES (9002, 901), (9003, 901)");
	}

	@Test
	public void indexListsTheReportsByGroup() throws Exception
	{
		String index = WebApp.get("/ReportsIndex.do").text();
		// The Inventory group heading must come before the report listed under it.
		assertTrue(index, index.indexOf("Inventory") < index.indexOf("SR Inventory by category"));
		// Report 9004 appears only on the IP SLA index, and the CPU report only on the main one.
		assertTrue(index, index.contains("SR CPU of servers") && !index.contains("SR RTT"));
		String ipsla = WebApp.get("/ReportsIndex.do?operation=ipslaReportsIndex").text();
		assertTrue(ipsla, ipsla.contains("SR RTT") && !ipsla.contains("SR CPU of servers"));
	}

	@Test
	public void inventorySummaryCountsDevicesAndDrillsDown() throws Exception
	{
		String summary = WebApp.get("/GenerateReports.do?reportID=9001&firstTime=true").text();
		// SRCat holds sr-web and sr-db, so its count link reads 2 and drills down with
		// detailsBy=SRCat.
		assertTrue(summary, summary.contains("Routers") && summary.contains("detailsBy=SRCat' class=\"rowPlain\" title=\"View Details\">2</a>"));
		String details = WebApp.get("/reports/GenerateReports.do?selectedTab=Reports&&reportID=9001&viewDetails=true&detailsBy=SRCat").text();
		assertTrue(details, details.contains("Web Server") && details.contains("DB Server") && !details.contains("Gateway"));
		String pdf = WebApp.pdfText(WebApp.get("/GenerateReports.do?reportID=9001&viewAs=PDF").body);
		// 9001 is not time based, so the PDF has no Period line; PDF text runs cells together,
		// giving SRCat2.
		assertTrue(pdf, pdf.contains("SRCat2") && !pdf.contains("Period"));
		HSSFSheet sheet = new HSSFWorkbook(new ByteArrayInputStream(WebApp.get("/GenerateReports.do?reportID=9001&viewAs=XLS").body)).getSheetAt(0);
		String counts = "";
		// Data rows of the sheet start at index 4. Each one adds "name count," so the check
		// matches the whole SRCat entry.
		for(int i = 4; i <= sheet.getLastRowNum(); i++)
		{
			counts += sheet.getRow(i).getCell((short)0).getRichStringCellValue().getString() + " " + sheet.getRow(i).getCell((short)1).getRichStringCellValue().getString() + ",";
		}
		assertTrue(counts, counts.contains("SRCat 2,"));
	}

	@Test
	public void diskSpaceShowsTheLatestSizeOfEachPartition() throws Exception
	{
		String page = WebApp.get("/GenerateReports.do?reportID=9002&firstTime=true").text();
		// Only the later C: sample shows: 60 used of 120 gives 50.00, and the earlier 30 is not
		// used.
		assertTrue(page, page.contains("<td>C:</td><td>60.00</td><td>60.00</td><td>120.00</td><td>50.00</td>"));
		assertTrue(page, page.contains("/data") && !page.contains("sr-gw"));
		String second = WebApp.get("/GenerateReports.do?reportID=9002&FROM_INDEX=2&viewLength=1").text();
		// With one row per page starting from index 2, the page holds C: but not /data.
		assertTrue(second, !second.contains("/data") && second.contains("<td>C:</td>") && second.contains("2 / 1 / 2"));
	}

	@Test
	public void utilizationTakesCategoryPeriodAndRangeThenTheFormsChoices() throws Exception
	{
		String top = WebApp.get("/GenerateReports.do?reportID=9003&firstTime=true").text();
		// The default range of 1 and 1 keeps only the top device: DB Server's 90 beats Web
		// Server's 20 and 40. The POLICYNAME criterion leaves out the ram instance, and the
		// three-day-old 5 falls outside 24 hours.
		assertTrue(top, top.contains("<td>DB Server</td><td>cpu0</td><td>90.00</td><td>90.00</td><td>90.00</td>"));
		assertFalse(top, top.contains("Web Server") || top.contains("ram"));
		// showType=0 lifts the range limit, so both devices show, and Web Server's samples 20 and
		// 40 give min 20, max 40 and mean 30.
		String all = WebApp.get("/GenerateReports.do?reportID=9003&showType=0&time=twfourhours").text();
		assertTrue(all, all.contains("<td>Web Server</td><td>cpu0</td><td>20.00</td><td>40.00</td><td>30.00</td>") && all.contains("DB Server"));
		// Over seven days, DB Server's old 5 becomes its minimum, while the default top 1 limit
		// still hides Web Server.
		String lastWeek = WebApp.get("/GenerateReports.do?reportID=9003&time=Last_7_Days").text();
		assertTrue(lastWeek, lastWeek.contains("<td>DB Server</td><td>cpu0</td><td>5.00</td>") && !lastWeek.contains("Web Server"));
		// bview=sr-bv keeps only sr-web, the single member of the group.
		String view = WebApp.get("/GenerateReports.do?reportID=9003&showType=0&time=twfourhours&bview=sr-bv").text();
		assertTrue(view, view.contains("Web Server") && !view.contains("DB Server"));
	}

	@Test
	public void unknownReportShowsTheErrorPage() throws Exception
	{
		// An unknown report id still answers with status 200, carrying the no-data text.
		WebApp.Reply reply = WebApp.get("/GenerateReports.do?reportID=987654&firstTime=true");
		assertEquals(200, reply.status);
		assertTrue(reply.text(), reply.text().contains("No data available"));
	}

	@Test
	public void favouritesAreAddedAndRemoved() throws Exception
	{
		assertTrue(WebApp.get("/GenerateReports.do?operation=addToFav&repID=9002").text().contains("<status>success</status>"));
		assertTrue(WebApp.get("/GenerateReports.do?reportID=9002&firstTime=true").text().contains("<td id=\"isFavourite\">true</td>"));
		String index = WebApp.get("/ReportsIndex.do").text();
		// The favourites heading must precede the report, and the entry carries a star after its
		// link.
		assertTrue(index, index.indexOf("My Favourite Reports") < index.indexOf("SR Disk space") && index.contains("SR Disk space</a> *"));
		WebApp.get("/GenerateReports.do?operation=deleteFav&repID=9002");
		assertTrue(WebApp.get("/GenerateReports.do?reportID=9002&firstTime=true").text().contains("<td id=\"isFavourite\">false</td>"));
		assertFalse(WebApp.get("/ReportsIndex.do").text().contains("My Favourite Reports"));
	}

	@Test
	public void copyAsProposesAFreeUntitledName() throws Exception
	{
		// An existing Untitled report forces the proposal to a different name.
		WebApp.sql("INSERT INTO ReportDefinition (ID, NAME, DATASOURCE, TYPE, TIMEBASED, RANGEBASED) VALUES (9010, 'Untitled', 17, 3, FALSE, FALSE)");
		// The (?s) flag lets the pattern span line breaks; it keeps only the trimmed text inside
		// the message element.
		String name = WebApp.get("/GenerateReports.do?operation=showCopyAs").text().replaceAll("(?s).*<message>\\s*(.*?)\\s*</message>.*", "$1");
		assertTrue(name, name.startsWith("Untitled"));
		ResultSet rs = ConnectionPool.getInstance().getConnection().createStatement().executeQuery("SELECT COUNT(*) FROM ReportDefinition WHERE NAME = '" + name + "'");
		rs.next();
		assertEquals(0, rs.getInt(1));
	}

	@Test
	public void scheduleNeedsAMailServer() throws Exception
	{
		// With no MailSink open, the answer contains NO; once one is open, it contains success.
		assertTrue(WebApp.get("/GenerateReports.do?operation=scheduleThis").text().contains("NO"));
		MailSink mail = new MailSink();
		try
		{
			assertTrue(WebApp.get("/GenerateReports.do?operation=scheduleThis").text().contains("success"));
		}
		finally
		{
			mail.stop();
		}
	}
}
