/*
 * Checks predefined reports for the business view pv-bv: top devices by CPU for each category,
 * disk usage per partition and interfaces by in utilization. Each report is checked as a page, a
 * print view, a PDF, an XLS file and a mail. Setup puts five devices of four categories into
 * pv-bv, with samples chosen so that the minimum, maximum and average can be worked out by hand.
 * CPU and TOPN are base URLs that the tests change by swapping the node prefix or by appending
 * top, viewAs and emailID.
 */
package com.adventnet.me.opmanager.webclient.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.Vector;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class PredefinedReportsTest
{
	private static final String CPU = "/ReportViewAction.do?reportName=Utilization_Report&selectedNode=Server_CPU_Utilization&time=twfourhours&top=10&bview=pv-bv";
	private static final String TOPN = "/InterfaceTopNReportsAction.do?reportName=Interface_In_Utilization_Report&selectedNode=AllDevices_InUtilization&time=twfourhours&bview=pv-bv";

	@BeforeClass
	public static void devicesAndValues() throws Exception
	{
		long now = System.currentTimeMillis();
		// Of the CPU rows, only pv-web's two samples, 30 and 50, are both recent and on a Server:
		// pv-db's sample lies three days back, and pv-desk is a Desktop. For the interfaces,
		// 750,000,000 octets times 8 over 300 s is 20,000,000 bit/s, which is 20 % of 100,000,000;
		// pv-rt's 150,000,000 octets give 4 %.
		WebApp.sql("INSERT INTO ManagedObject (NAME, DISPLAYNAME, CATEGORY) VALUES ('pv-web', 'PV Web', 'Server'), ('pv-db', 'PV DB', 'Server'),"
				+ " ('pv-desk', 'PV Desk', 'Desktop'), ('pv-sw', 'PV Switch', 'Switch'), ('pv-rt', 'PV Router', 'Router')",
			"INSERT INTO GroupTable VALUES ('pv-bv', 'pv-web'), ('pv-bv', 'pv-db'), ('pv-bv', 'pv-desk'), ('pv-bv', 'pv-sw'), ('pv-bv', 'pv-rt')",
			"INSERT INTO PolledData (ID, NAME, AGENT, INSTANCE) VALUES (9301, 'CPUUtilization_Usein', 'pv-web', 'CPUUSAGE'),"
				+ " (9302, 'CPUUtilization_Usein', 'pv-db', 'CPUUSAGE'), (9303, 'CPUUtilization_Usein', 'pv-desk', 'CPUUSAGE'),"
				+ " (9304, 'RouterCPUUtilization', 'pv-rt', NULL)",
			"INSERT INTO StatsData VALUES (9301, " + (now - 3600000) + ", 30), (9301, " + (now - 1800000) + ", 50), (9302, " + (now - 3 * 86400000L) + ", 70),"
				+ " (9303, " + (now - 1800000) + ", 90), (9304, " + (now - 1800000) + ", 65)",
			"INSERT INTO DiskPartitionStats VALUES ('pv-web', 'E:', 90, 100, " + (now - 3600000) + ")",
			// 100 Mbps interfaces, 5 minute samples: 750,000,000 octets in is 20 %, 1,500,000,000 is 40 %
			"INSERT INTO IntfStatsData (AGENT, NAME, DISPLAYNAME, TTIME, DELTATIME, IFSPEEDIN, INOCTETS, INOCTETS_MIN, INOCTETS_MAX) VALUES"
				+ " ('pv-sw', 'pv-sw-1', 'Gi0/1', " + (now - 3600000) + ", 300000, 100000000, 750000000, 1000, 5000),"
				+ " ('pv-sw', 'pv-sw-1', 'Gi0/1', " + (now - 1800000) + ", 300000, 100000000, 1500000000, 2000, 8000),"
				+ " ('pv-rt', 'pv-rt-1', 'Serial0', " + (now - 1800000) + ", 300000, 100000000, 150000000, 100, 900)");
	}

	/** Without its devices, the rows of this class no longer show in the reports of the other classes. */
	@AfterClass
	public static void removeDevices() throws Exception
	{
		WebApp.sql("DELETE FROM ManagedObject WHERE NAME LIKE 'pv-%'");
	}

	@Test
	public void predefinedReportShowsTheRowsOfItsCategoryAndPeriodOrNoData() throws Exception
	{
		String page = WebApp.get(CPU).text();
		// The average of 30 and 50 is 40.00, and the title has two spaces after Top 10.
		assertTrue(page, page.contains("Top 10  Devices by CPU Utilization") && page.contains("<td>PV Web</td><td>30.00</td><td>50.00</td><td>40.00</td>"));
		assertFalse(page, page.contains("PV DB") || page.contains("PV Desk"));
		assertTrue(WebApp.get(CPU + "&viewAs=HTML").text().contains("<td>PV Web</td>"));
		// The Printer_ prefix selects a category with no devices here, so the page shows the
		// no-data text and no table.
		String none = WebApp.get(CPU.replace("Server_", "Printer_")).text();
		assertTrue(none, none.contains("No data is available for this report and period.") && !none.contains("<table"));
		String router = WebApp.get(CPU.replace("Server_", "Router_")).text();
		// The Router node reads pv-rt's RouterCPUUtilization row, whose instance is NULL.
		assertTrue(router, router.contains("<td>PV Router</td><td>65.00</td>"));
		String disks = WebApp.get("/ReportViewAction.do?reportName=Disk_Usage_Report&selectedNode=Server_Disk_Usage&time=twfourhours&top=10&bview=pv-bv").text();
		assertTrue(disks, disks.contains("name=pv-web") && disks.contains(">E: </td>") && disks.contains(">90.00</td>"));
	}

	@Test
	public void predefinedReportAsPdfAndXls() throws Exception
	{
		WebApp.Reply pdf = WebApp.get(CPU + "&viewAs=PDF");
		assertEquals("application/pdf", pdf.contentType);
		String text = WebApp.pdfText(pdf.body);
		// Extracted PDF text runs the cells together, so the row reads PV Web30.0050.0040.00.
		assertTrue(text, text.contains("Devices by CPU Utilization") && text.contains("PV Web30.0050.0040.00") && text.contains("MinimumMaximumAverage"));
		WebApp.Reply xls = WebApp.get(CPU + "&viewAs=XLS");
		assertTrue(xls.disposition, xls.disposition.contains("Utilization_Report_") && xls.disposition.endsWith(".xls"));
		HSSFSheet sheet = new HSSFWorkbook(new ByteArrayInputStream(xls.body)).getSheetAt(0);
		// Row 0 holds the title with its trailing space, row 3 holds the headers, and row 4 holds
		// the first device, with Avg in column 3.
		assertEquals("Devices by CPU Utilization ", sheet.getRow(0).getCell((short)0).getRichStringCellValue().getString());
		assertEquals("Avg", sheet.getRow(3).getCell((short)3).getRichStringCellValue().getString());
		assertEquals("40.00", sheet.getRow(4).getCell((short)3).getRichStringCellValue().getString());
		sheet = new HSSFWorkbook(new ByteArrayInputStream(WebApp.get("/ReportViewAction.do?reportName=Disk_Usage_Report&selectedNode=Server_Disk_Usage&time=twfourhours&top=10&bview=pv-bv&viewAs=XLS").body)).getSheetAt(0);
		assertTrue(sheet.getRow(0).getCell((short)0).getRichStringCellValue().getString().startsWith("Partitions by Disk Usage - "));
		assertEquals("E:", sheet.getRow(3).getCell((short)1).getRichStringCellValue().getString());
		// 1,201 rows of four cells make 4,804 cells, more than 4,000, so a separate style for
		// every cell would break the limit that the assert checks.
		Vector rows = new Vector();
		for(int i = 0; i <= 1200; i++)
		{
			rows.add(new Vector(Arrays.asList("pv-" + i, "1", "2", "3")));
		}
		File big = new File("target/pv-big.xls");
		new XLUtil().createXLFile(rows, big.getPath(), new String[]{"Device Name", "Min", "Max", "Avg"}, "Big", "today");
		assertTrue("an .xls file holds at most 4000 cell styles", new HSSFWorkbook(new FileInputStream(big)).getNumCellStyles() < 4000);
	}

	@Test
	public void predefinedReportByMail() throws Exception
	{
		// With no mail server row, the EMAIL view answers with the plain text NoMailServer; this
		// relies on MailSink.stop having emptied the table.
		assertEquals("NoMailServer", WebApp.get(CPU + "&viewAs=EMAIL&emailID=ops@example.com").text());
		MailSink mail = new MailSink();
		try
		{
			assertEquals("success", WebApp.get(CPU + "&viewAs=EMAIL&emailID=ops@example.com").text());
			MimeMultipart parts = (MimeMultipart)mail.received()[0].getContent();
			// The second body part is the PDF, named after the report.
			assertTrue(parts.getBodyPart(1).getFileName().startsWith("Utilization_Report_"));
			assertTrue(WebApp.pdfText(parts.getBodyPart(1).getInputStream().readAllBytes()).contains("PV Web"));
		}
		finally
		{
			mail.stop();
		}
	}

	@Test
	public void interfaceTopNReportShowsTheTopInterfaces() throws Exception
	{
		// top=1 keeps only the busiest interface: Gi0/1 averages (20 + 40) / 2 = 30 %, while
		// Serial0 reaches only 4 %.
		String page = WebApp.get(TOPN + "&top=1").text();
		assertTrue(page, page.contains("interfacename=pv-sw-1") && page.contains("Gi0/1") && page.contains("Average Utilization : 30.00"));
		assertFalse(page, page.contains("Serial0"));
		String print = WebApp.get(TOPN + "&top=10&viewAs=HTML").text();
		// With top 10, Serial0 joins the print view; its 4.00 comes from the 150,000,000 octet
		// sample.
		assertTrue(print, print.contains("Gi0/1") && print.contains("Average Utilization : 4.00"));
		String none = WebApp.get(TOPN.replace("AllDevices_", "Printer_")).text();
		assertTrue(none, none.contains("No data is available for this report and period."));
	}

	@Test
	public void interfaceTopNReportAsPdfXlsAndMail() throws Exception
	{
		String text = WebApp.pdfText(WebApp.get(TOPN + "&top=10&viewAs=PDF").body);
		// The PDF row runs the device, the interface and its figures together, ending with the
		// 30.00 average.
		assertTrue(text, text.contains("Interfaces by In Utilization") && text.contains("PV SwitchGi0/18.0064.0030.00"));
		HSSFSheet sheet = new HSSFWorkbook(new ByteArrayInputStream(WebApp.get(TOPN + "&top=10&viewAs=XLS").body)).getSheetAt(0);
		// Column 1 of the XLS holds the interface name, and column 4 holds its average.
		assertEquals("Interface/Port", sheet.getRow(3).getCell((short)1).getRichStringCellValue().getString());
		assertEquals("Gi0/1", sheet.getRow(4).getCell((short)1).getRichStringCellValue().getString());
		assertEquals("30.00", sheet.getRow(4).getCell((short)4).getRichStringCellValue().getString());
		MailSink mail = new MailSink();
		try
		{
			// A success reply means the mail reached the sink started just above.
			assertEquals("success", WebApp.get(TOPN + "&top=10&viewAs=EMAIL&emailID=ops@example.com").text());
			MimeMessage[] sent = mail.received();
			assertTrue(WebApp.pdfText(((MimeMultipart)sent[0].getContent()).getBodyPart(1).getInputStream().readAllBytes()).contains("Gi0/1"));
		}
		finally
		{
			mail.stop();
		}
	}
}
