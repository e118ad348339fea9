/*
 * Checks the availability report over a fixed one-day custom period for the AvTest category: the
 * table of downtime and percent available per device, three kinds of chart image, the narrowing to
 * a business view, the dashboard and overview pages, an hourly drill-down, and PDF, XLS and mail
 * exports. The GETs in the later tests carry no period, so the rows they check come from the DAY
 * post made just before them.
 */
package com.adventnet.me.opmanager.webclient.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.internet.MimeMultipart;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.BeforeClass;
import org.junit.Test;

import com.lowagie.text.pdf.PdfReader;

public class AvailabilityReportTest
{
	// One day of the AvTest category: av-up never down, av-half down 6 of 24 hours, av-edge down from the day before until 01:00, av-off not managed.
	private static final String DAY = "period=Custom+Period&startTime=2024-03-01&startHour=0&endTime=2024-03-02&endHour=0&reportGroup=AvTest&selectedNode=all&bview=All";

	/**
	 * Seeds the category, three managed devices and an unmanaged one, and a business view AvView
	 * that holds only av-half. It also adds outages inside the day and across its start, plus
	 * av-now with an outage three hours ago for the overview, which covers recent time.
	 */
	@BeforeClass
	public static void devices() throws Exception
	{
		// Midnight at the start of the reported day in the JVM default zone, so the seeded outages
		// line up with startHour=0 in DAY.
		long day = new SimpleDateFormat("yyyy-MM-dd").parse("2024-03-01").getTime();
		long hour = 3600000L;
		long now = System.currentTimeMillis();
		// MERGE with KEY(CATEGORYID) inserts the category, or updates it if the id already exists,
		// so setup does not fail on an existing row.
		WebApp.sql("MERGE INTO CategoryDefinition KEY(CATEGORYID) VALUES (9101, 'AvTest', 'AvTests')",
			"INSERT INTO ManagedObject (NAME, DISPLAYNAME, CATEGORY) VALUES ('av-up', 'av-up', 'AvTest'), ('av-half', 'av-half', 'AvTest'), ('av-edge', 'av-edge', 'AvTest')",
			"INSERT INTO ManagedObject (NAME, DISPLAYNAME, CATEGORY, MANAGED) VALUES ('av-off', 'av-off', 'AvTest', FALSE), ('AvView', 'AvView', NULL, TRUE)",
			"INSERT INTO ManagedGroupObject VALUES ('AvView')", "INSERT INTO GroupTable VALUES ('AvView', 'av-half')",
			"INSERT INTO OutageHistory SELECT MOID, " + (day + 6 * hour) + ", " + (day + 12 * hour) + ", NULL FROM ManagedObject WHERE NAME = 'av-half'",
			"INSERT INTO OutageHistory SELECT MOID, " + (day - hour) + ", " + (day + hour) + ", NULL FROM ManagedObject WHERE NAME = 'av-edge'",
			"INSERT INTO ManagedObject (NAME, DISPLAYNAME) VALUES ('av-now', 'av-now')",
			"INSERT INTO OutageHistory SELECT MOID, " + (now - 3 * hour) + ", " + (now - 2 * hour) + ", NULL FROM ManagedObject WHERE NAME = 'av-now'");
	}

	/**
	 * Returns the two cells that follow the device's name cell, joined by a space, or null when
	 * the device has no row. The name goes into the pattern unescaped, which works for these names
	 * because they hold no regex metacharacters.
	 */
	private static String row(String page, String device)
	{
		Matcher m = Pattern.compile("<td>" + device + "</td><td>([^<]*)</td><td>([^<]*)</td>").matcher(page);
		return m.find() ? m.group(1) + " " + m.group(2) : null;
	}

	/**
	 * Finds the image that directly follows the given h3 header and requires its file under
	 * src/main/webapp/temp to be non-empty; File.length is 0 for a missing file, so a chart that
	 * was never written fails too.
	 */
	private static void assertChart(String page, String header)
	{
		Matcher m = Pattern.compile("<h3>" + header + "</h3>\\s*<img src=\"/temp/([^\"]+)\"").matcher(page);
		assertTrue(page, m.find() && new File("src/main/webapp/temp/" + m.group(1)).length() > 0);
	}

	@Test
	public void showsEachChartAndTheDowntimeAndUptimeOfEachDevice() throws Exception
	{
		String page = WebApp.post("/Availability.do", DAY + "&dataType=0").text();
		assertEquals("0:00:00 100.00", row(page, "av-up"));
		// av-half is down from 06:00 to 12:00, so 6 of 24 hours are lost and it is 75.00
		// available.
		assertEquals("6:00:00 75.00", row(page, "av-half"));
		// av-edge's outage starts an hour before the period, so only the hour after midnight
		// counts: 23 of 24 hours up gives 95.83. av-off is unmanaged and gets no row at all.
		assertEquals("1:00:00 95.83", row(page, "av-edge"));
		assertEquals(null, row(page, "av-off"));
		assertTrue(page, page.contains("Availability Report of AvTests"));
		assertChart(page, "Average Availability");
		// dataType picks which chart is drawn: 0 the average, 2 the least available devices and 1
		// the distribution.
		assertChart(WebApp.post("/Availability.do", DAY + "&dataType=2").text(), "Least Available Devices");
		assertChart(WebApp.post("/Availability.do", DAY + "&dataType=1").text(), "Availability Distribution");

		// Restricting the report to the AvView business view leaves only its member, av-half.
		String view = WebApp.post("/Availability.do", DAY.replace("bview=All", "bview=AvView")).text();
		assertEquals("6:00:00 75.00", row(view, "av-half"));
		assertEquals(null, row(view, "av-up"));
	}

	@Test
	public void dashboardTakesTheUsersPeriodAndOverviewShowsTheAverage() throws Exception
	{
		// With this map settings row in place for the view, the dashboard must mark Yesterday as
		// the selected period, write all three chart files and show 100.00 available.
		WebApp.sql("INSERT INTO MapSettings VALUES ('1', 'AvTests_Map.netmap', 'Dashboard-7')");
		String page = WebApp.get("/Availability.do?reportType=dashboard&viewId=AvTests_Map.netmap").text();
		assertTrue(page, page.contains("class=\"selected\">Yesterday</a>"));
		for(String chart : new String[]{"DISTRIBUTION", "AVERAGE", "LEASTAVAIL"})
		{
			Matcher m = Pattern.compile("id=\"" + chart + "\" src=\"/temp/([^\"]+)\"").matcher(page);
			assertTrue(page, m.find() && new File("src/main/webapp/temp/" + m.group(1)).length() > 0);
		}
		assertTrue(page, page.contains("<span id=\"available\">100.00</span>"));

		WebApp.post("/Availability.do", DAY);
		String overview = WebApp.get("/Availability.do?reportType=overview").text();
		assertTrue(overview, overview.contains("<img src=\"/temp/Availability_") && overview.contains("<h2>Availability Report of All Devices</h2>"));
		// The overview covers recent time rather than DAY: av-now's one-hour outage, from three to
		// two hours ago, gives 23 of 24 hours up, 95.83. The business view object AvView gets no
		// row.
		assertEquals("1:00:00 95.83", row(overview, "av-now"));
		assertEquals(null, row(overview, "AvView"));
	}

	@Test
	public void drillsDownToTheLeastAvailableOfAnHour() throws Exception
	{
		WebApp.post("/Availability.do", DAY);
		// The request names 06:00 of the reported day, the hour av-half goes down. The page must
		// echo that time, draw the least-available chart, keep selectedNode=all in a form that
		// posts back, and link to a PDF that lists av-half.
		String page = WebApp.get("/Availability.do?reportType=13&when=2024-03-01+06:00:00&periodicity=1&groupID=17&reportGroup=AvTest").text();
		assertTrue(page, page.contains("<p>At Mar 1, 2024 06:00</p>"));
		assertChart(page, "Least Available Devices");
		assertTrue(page, page.matches("(?s).*<form action=\"/Availability.do\" method=\"post\">\\s*<input type=\"hidden\" name=\"selectedNode\" value=\"all\"/>.*"));
		Matcher pdf = Pattern.compile("href=\"([^\"]*viewAs=PDF)\"").matcher(page);
		assertTrue(page, pdf.find());
		// The link is read from HTML, so &amp; is turned back into & before it is requested.
		assertTrue(WebApp.pdfText(WebApp.get(pdf.group(1).replace("&amp;", "&")).body).contains("av-half"));
	}

	@Test
	public void downloadsAndMailsTheTable() throws Exception
	{
		WebApp.post("/Availability.do", DAY + "&dataType=0");
		// title and pageHeader only label the export; the rows come from the post just before.
		WebApp.Reply pdf = WebApp.get("/Availability.do?title=March+1&pageHeader=AvTests&viewAs=PDF");
		assertEquals("application/pdf", pdf.contentType);
		String text = new String(new PdfReader(pdf.body).getPageContent(1), "ISO-8859-1");
		assertTrue(text, text.contains("(av-half)") && text.contains("(6:00:00)") && text.contains("(95.83)"));

		WebApp.Reply xls = WebApp.get("/Availability.do?title=March+1&pageHeader=AvTests&viewAs=XLS");
		assertEquals("application/vnd.ms-excel", xls.contentType);
		HSSFSheet sheet = new HSSFWorkbook(new ByteArrayInputStream(xls.body)).getSheetAt(0);
		boolean found = false;
		// Rows are scanned from index 4 onward; a row counts when column 0 is av-half and column 2
		// holds 75.00.
		for(int i = 4; i <= sheet.getLastRowNum(); i++)
		{
			found |= sheet.getRow(i).getCell(0).getRichStringCellValue().getString().equals("av-half")
				&& sheet.getRow(i).getCell(2).getRichStringCellValue().getString().equals("75.00");
		}
		assertTrue(found);

		MailSink mail = new MailSink();
		try
		{
			// viewAs=EMAIL sends one message to the given recipient, carrying the PDF as its
			// second body part.
			WebApp.post("/Availability.do?title=March+1&pageHeader=AvTests", "viewAs=EMAIL&emailID=ops@example.com");
			assertEquals(1, mail.received().length);
			MimeMultipart content = (MimeMultipart)mail.received()[0].getContent();
			assertEquals("ops@example.com", mail.received()[0].getAllRecipients()[0].toString());
			assertTrue(content.getBodyPart(1).getFileName().endsWith(".pdf"));
		}
		finally
		{
			mail.stop();
		}
	}
}
