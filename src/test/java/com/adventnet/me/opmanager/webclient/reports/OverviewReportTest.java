/*
 * Checks the overview report of the category OvTest, both opened from its node and as stored
 * report 9701, as a page, a PDF and a mail. charts(String) turns a page into heading=state
 * entries, and charts(byte[]) counts the chart images on the PDF's first page, so each case
 * compares one string or one number. The expected states follow from the setup data: charts where
 * OvTest devices have samples or an outage, and none for response time, memory and the disk dial.
 */
package com.adventnet.me.opmanager.webclient.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.internet.MimeMultipart;

import org.junit.BeforeClass;
import org.junit.Test;

import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;

public class OverviewReportTest
{
	private static final String PAGE = "/reports/OverviewReportAction.do?selectedNode=OvTest_Overview&reportName=Overview&time=twfourhours";

	// OvTest: ov-web and ov-db with CPU values, ov-db down 6 of the last 24 hours; memory is collected only on ov-else of another category.
	@BeforeClass
	public static void devices() throws Exception
	{
		long now = System.currentTimeMillis();
		long hour = 3600000L;
		// MERGE keeps a rerun from failing on an existing category row. ov-db's CPU row has a NULL
		// instance where ov-web's is empty, and only the CPU dial has data.
		WebApp.sql("MERGE INTO CategoryDefinition KEY(CATEGORYID) VALUES (9701, 'OvTest', 'OvTest')",
			"INSERT INTO ManagedObject (NAME, DISPLAYNAME, CATEGORY) VALUES ('ov-web', 'OV Web', 'OvTest'), ('ov-db', 'OV DB', 'OvTest'), ('ov-else', 'OV Else', 'Server')",
			"INSERT INTO PolledData (ID, NAME, AGENT, INSTANCE) VALUES (9701, 'CPUUtilization', 'ov-web', ''), (9702, 'CPUUtilization', 'ov-db', NULL), (9703, 'MemoryUtilization', 'ov-else', '')",
			"INSERT INTO StatsData VALUES (9701, " + (now - hour) + ", 20), (9702, " + (now - hour) + ", 80), (9703, " + (now - hour) + ", 50)",
			"INSERT INTO OutageHistory SELECT MOID, " + (now - 12 * hour) + ", " + (now - 6 * hour) + ", NULL FROM ManagedObject WHERE NAME = 'ov-db'",
			"INSERT INTO SnapshotDial VALUES ('OvTest', 1, 'CPU', 'CPUUtilization'), ('OvTest', 2, 'Disk', 'DiskUtilization')",
			"INSERT INTO ReportDefinition VALUES (9701, 'OvTest overview', NULL, 18, 1, TRUE, FALSE)",
			"INSERT INTO ReportDefaultCategory VALUES (9701, 9701)", "INSERT INTO ReportDefaultTimePeriod VALUES (9701, 'twfourhours', '0-24')");
	}

	/** The charts of the page in their order, each "name=chart" with an image that was written, or "name=none". */
	private static String charts(String page)
	{
		StringBuilder charts = new StringBuilder();
		// Each h3 heading must be followed, after white space, by either a /temp image or No data
		// available; a heading followed by anything else is skipped.
		Matcher m = Pattern.compile("<h3>([^<]*)</h3>\\s*(?:<img src=\"/temp/([^\"]+)\"|<p>No data available)").matcher(page);
		while(m.find())
		{
			// The image is checked on disk relative to the working directory. A missing file or
			// one of zero length gives =missing, so CPU=chart needs a PNG with bytes.
			charts.append(m.group(1)).append(m.group(2) == null ? "=none " : new File("src/main/webapp/temp/" + m.group(2)).length() > 0 ? "=chart " : "=missing ");
		}
		// trim drops the space left after the last entry.
		return charts.toString().trim();
	}

	/** The charts on the PDF's first page: its images with a soft mask, as the chart images have. */
	private static int charts(byte[] pdf) throws Exception
	{
		PdfReader reader = new PdfReader(pdf);
		PdfDictionary resources = (PdfDictionary)PdfReader.getPdfObject(reader.getPageN(1).get(PdfName.RESOURCES));
		PdfDictionary images = (PdfDictionary)PdfReader.getPdfObject(resources.get(PdfName.XOBJECT));
		int charts = 0;
		for(Object name : images.getKeys())
		{
			charts += ((PdfDictionary)PdfReader.getPdfObject(images.get((PdfName)name))).get(PdfName.SMASK) != null ? 1 : 0;
		}
		return charts;
	}

	@Test
	public void showsAChartOfEachGraphAndDialOfTheCategory() throws Exception
	{
		String page = WebApp.get(PAGE).text();
		assertTrue(page, page.contains("<h2>Overview Report of OvTest</h2>"));
		// MemoryUtilization is none because only ov-else, of category Server, collects memory; the
		// CPU dial has data, but the Disk dial has none.
		assertEquals(page, "Availability=chart ResponseTime=none CPUUtilization=chart MemoryUtilization=none CPU=chart Disk=none", charts(page));
	}

	@Test
	public void downloadsThePdfWithTheChartsAndThePeriod() throws Exception
	{
		// The date texts are passed through and must appear as sent in the PDF's period line.
		WebApp.Reply pdf = WebApp.get(PAGE + "&viewAs=PDF&StartDate=Dec+16&EndDate=Dec+17&GenDate=now");
		assertEquals("application/pdf", pdf.contentType);
		String text = WebApp.pdfText(pdf.body);
		assertTrue(text, text.contains("Overview Report of OvTest") && text.contains("Report period: Dec 16 to Dec 17, generated at now"));
		// Three soft-masked images, matching the three =chart entries on the page.
		assertEquals(3, charts(pdf.body));
	}

	@Test
	public void mailsThePdfOnlyWhenAMailServerIsSet() throws Exception
	{
		WebApp.sql("DELETE FROM MailServerSettings");
		// Without a mail server, the post still returns the report page.
		String page = WebApp.post(PAGE, "sendAsMail=true&emailID=ops@example.com").text();
		assertTrue(page, page.contains("<h2>Overview Report of OvTest</h2>"));
		MailSink mail = new MailSink();
		try
		{
			WebApp.post(PAGE, "sendAsMail=true&emailID=ops@example.com");
			// Exactly one message reaches the sink, and its second body part is the PDF
			// attachment.
			assertEquals(1, mail.received().length);
			assertEquals("ops@example.com", mail.received()[0].getAllRecipients()[0].toString());
			assertTrue(((MimeMultipart)mail.received()[0].getContent()).getBodyPart(1).getFileName().startsWith("OverviewReports_"));
		}
		finally
		{
			// Stopping in finally clears the mail settings even when an assert fails, so later
			// tests see no server.
			mail.stop();
		}
	}

	@Test
	public void storedOverviewReportShowsItsChartsAsPageAndPdf() throws Exception
	{
		String page = WebApp.get("/GenerateReports.do?reportID=9701&firstTime=true").text();
		assertTrue(page, page.contains("<h2>OvTest overview</h2>"));
		assertEquals(page, "Availability=chart ResponseTime=none CPUUtilization=chart MemoryUtilization=none CPU=chart Disk=none", charts(page));
		byte[] pdf = WebApp.get("/GenerateReports.do?reportID=9701&firstTime=true&viewAs=PDF").body;
		// The stored report's PDF also names its category.
		assertTrue(WebApp.pdfText(pdf).contains("Category : OvTest"));
		assertEquals(3, charts(pdf));
	}
}
