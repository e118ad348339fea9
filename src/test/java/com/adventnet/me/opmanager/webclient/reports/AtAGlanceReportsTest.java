/*
 * Exercises the device at-a-glance, interface at-a-glance and bandwidth report pages through the
 * web app, each as HTML, as a PDF and as a mailed PDF attachment. It then calls the PDF generators
 * directly with hand-built chart maps and properties. The class setup seeds one router, one
 * interface under it, three polled series with samples a few hours old and one outage on the
 * interface, and every test reads those same rows. PDF checks go through text(), so expected
 * strings are matched in their PDF literal form, wrapped in parentheses.
 */
package com.adventnet.me.opmanager.webclient.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Properties;
import java.util.TreeMap;

import javax.imageio.ImageIO;
import javax.mail.internet.MimeMultipart;

import org.junit.BeforeClass;
import org.junit.Test;

import com.adventnet.me.opmanager.webclient.util.AtAGlanceReportHandler;
import com.adventnet.me.opmanager.webclient.util.OverviewReportsHandler;
import com.lowagie.text.pdf.PdfReader;

public class AtAGlanceReportsTest
{
	@BeforeClass
	public static void devices() throws Exception
	{
		// Times are taken relative to the current clock, so the samples and the outage stay a few
		// hours old whenever the suite runs; hour is one hour in milliseconds.
		long now = System.currentTimeMillis();
		long hour = 3600000L;
		// Only the router has a category; the interface is tied to it through its InterfaceDetails
		// row. Series 9202 has two samples, 20 and 40, which average to the 30.00 later expected
		// in the interface row. The outage on the interface runs for one hour, from five to four
		// hours ago.
		WebApp.sql("INSERT INTO ManagedObject (NAME, DISPLAYNAME, CATEGORY) VALUES ('ag-rtr', 'ag-rtr', 'Router'), ('ag-if', 'ag-if', NULL)",
			"INSERT INTO InterfaceDetails VALUES ('ag-if', 'ag-rtr', 'Gi0/1', 'uplink', 'GigabitEthernet0/1', 1, 1000000, 1000000, '')",
			"INSERT INTO PolledData (ID, NAME, AGENT, INSTANCE) VALUES (9201, 'CPUUtilization', 'ag-rtr', NULL), (9202, 'InUtilization', 'ag-rtr', '.1'), (9203, 'InErrors', 'ag-rtr', '.1')",
			"INSERT INTO StatsData VALUES (9201, " + (now - 3 * hour) + ", 20), (9202, " + (now - 3 * hour) + ", 20), (9202, " + (now - 2 * hour) + ", 40), (9203, " + (now - 2 * hour) + ", 1)",
			"INSERT INTO OutageHistory SELECT MOID, " + (now - 5 * hour) + ", " + (now - 4 * hour) + ", NULL FROM ManagedObject WHERE NAME = 'ag-if'");
	}

	/**
	 * Concatenates the raw content stream of every page, counting pages from 1, and decodes it as
	 * ISO-8859-1 so each byte becomes one char. The result holds PDF operators rather than
	 * extracted text, which is why the assertions look for strings in parentheses and for the "
	 * Do" image-drawing operator.
	 */
	private static String text(byte[] pdf) throws Exception
	{
		PdfReader reader = new PdfReader(pdf);
		StringBuilder text = new StringBuilder();
		for(int i = 1; i <= reader.getNumberOfPages(); i++)
		{
			text.append(new String(reader.getPageContent(i), "ISO-8859-1"));
		}
		return text.toString();
	}

	/**
	 * Posts the form with mail delivery switched on and expects exactly one message, whose second
	 * body part (index 1) is an attachment ending in .pdf. The sink is stopped in finally, so it
	 * is stopped even when an assertion fails.
	 */
	private static void assertMailed(String path, String form) throws Exception
	{
		MailSink mail = new MailSink();
		try
		{
			WebApp.post(path, form + "&sendAsMail=true&emailID=noc@example.com");
			assertEquals(1, mail.received().length);
			assertTrue(((MimeMultipart)mail.received()[0].getContent()).getBodyPart(1).getFileName().endsWith(".pdf"));
		}
		finally
		{
			mail.stop();
		}
	}

	/**
	 * The device page must embed a CPU chart image from /temp and list the interface row; the same
	 * report is then fetched as a PDF and mailed, and an unknown device is requested last.
	 */
	@Test
	public void deviceAtAGlanceShowsItsChartsAndInterfacesAsPageAndPdf() throws Exception
	{
		String page = WebApp.get("/AtAGlanceReport.do?deviceName=ag-rtr").text();
		assertTrue(page, page.contains("<img src=\"/temp/CPUUtilization_") && page.contains("<td>ag-if</td><td>30.00</td><td>NA</td>"));
		// StartDate, EndDate and GenDate are plain labels here; the PDF check only looks at the
		// title, the interface name and its average.
		WebApp.Reply pdf = WebApp.get("/AtAGlanceReport.do?deviceName=ag-rtr&viewAs=PDF&StartDate=from&EndDate=to&GenDate=now");
		String text = text(pdf.body);
		assertTrue(text, text.contains("(At a Glance Report of ag-rtr)") && text.contains("(ag-if)") && text.contains("(30.00)"));
		assertMailed("/AtAGlanceReport.do", "deviceName=ag-rtr");
		// A device with no rows must still render a page with status 200 rather than an error.
		assertEquals("an unknown device", 200, WebApp.get("/AtAGlanceReport.do?deviceName=ag-none").status);
	}

	@Test
	public void interfaceAtAGlanceShowsItsGraphsAsPageAndPdf() throws Exception
	{
		// The interface is asked for over the last 24 hours as a LAN interface; both the Errors
		// and the inUtilization graphs must be written under /temp.
		String page = WebApp.get("/IntfAtAGlanceReports.do?InterfaceName=ag-if&InterfaceCategory=LAN&timePeriod=twfourhours").text();
		assertTrue(page, page.contains("<img id=\"Errors\" src=\"/temp/Errors_") && page.contains("<img id=\"inUtilization\" src=\"/temp/inUtilization_"));
		String text = text(WebApp.get("/IntfAtAGlanceReports.do?InterfaceName=ag-if&InterfaceCategory=LAN&timePeriod=twfourhours&viewAs=PDF").body);
		assertTrue(text, text.contains("(At a Glance Report for ag-if)") && text.contains("(In Errors)"));
		assertMailed("/IntfAtAGlanceReports.do", "InterfaceName=ag-if&InterfaceCategory=LAN&timePeriod=twfourhours");
		// An empty InterfaceName falls back to the no-data paragraph instead of failing.
		assertTrue(WebApp.get("/IntfAtAGlanceReports.do?InterfaceName=").text().contains("<p id=\"InterfaceGraph\">No data available</p>"));
	}

	@Test
	public void bandwidthReportKeepsTheOutageReason() throws Exception
	{
		// The page must carry a hidden startTimeIs field for the outage, which is scraped and
		// posted back with saveReason. This stores the reason against that OutageHistory row, and
		// the reloaded page, the PDF and the mail must all reflect it.
		String page = WebApp.get("/BWUtilizationReport.do?InterfaceName=ag-if&timePeriod=twfourhours").text();
		assertTrue(page, page.contains("<img id=\"bandwidth\"") && page.contains("<img id=\"availability\""));
		// The greedy leading .* makes this capture the last startTimeIs on the page; only one
		// outage is seeded for ag-if.
		String start = page.replaceAll("(?s).*name=\"startTimeIs\" value=\"(\\d+)\".*", "$1");
		WebApp.post("/BWUtilizationReport.do", "operation=saveReason&InterfaceName=ag-if&timePeriod=twfourhours&tableName=OutageHistory&startTimeIs=" + start + "&reason=fibre+cut");
		page = WebApp.get("/BWUtilizationReport.do?InterfaceName=ag-if&timePeriod=twfourhours").text();
		assertTrue(page, page.contains("<td>fibre cut</td>"));
		String text = text(WebApp.get("/BWUtilizationReport.do?InterfaceName=ag-if&timePeriod=twfourhours&viewAs=PDF").body);
		// "uplink" is the interface description seeded in InterfaceDetails, so the PDF also
		// carries the interface details.
		assertTrue(text, text.contains("(fibre cut)") && text.contains("(uplink)"));
		assertMailed("/BWUtilizationReport.do", "InterfaceName=ag-if&timePeriod=twfourhours");
	}

	@Test
	public void publicPdfCallsWriteTheImagesAndValuesTheyAreGiven() throws Exception
	{
		// The PNG goes into src/main/webapp/temp, and the chart maps below name it by file name
		// only.
		File temp = new File("src/main/webapp/temp");
		temp.mkdirs();
		BufferedImage image = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
		ImageIO.write(image, "png", new File(temp, "ag-test.png"));

		// Three chart entries cover three cases: an image that exists, the NODATA marker and a
		// file that does not exist. Both generators must print the no-data text and draw at least
		// one image.
		LinkedHashMap charts = new LinkedHashMap();
		charts.put("CPU", "ag-test.png");
		charts.put("Memory", "NODATA");
		charts.put("Disk", "ag-missing.png");
		String path = AtAGlanceReportHandler.getInstance().generatePDFFile(charts, "from", "to", "now", null, "ag-dev", "yes", null);
		String text = text(Files.readAllBytes(new File(path).toPath()));
		assertTrue(text, text.contains("(At a Glance Report of ag-dev)") && text.contains("(No data available)") && text.contains(" Do"));
		path = OverviewReportsHandler.getInstance().generatePDFFile(charts, "from", "to", "now", null, "yes", "Overview of ag-dev", null);
		text = text(Files.readAllBytes(new File(path).toPath()));
		assertTrue(text, text.contains("(No data available)") && text.contains(" Do"));

		// The zoom graph reads one Properties bag that mixes strings, a details map, a nested
		// legend and Color objects, so put is used for the non-string values. The PDF must show
		// the title, the details value ag-rtr and the legend maximum 71.
		Properties legend = new Properties();
		legend.setProperty("RxTitle", "In");
		legend.setProperty("RxMaxVal", "71");
		Properties zoom = new Properties();
		LinkedHashMap details = new LinkedHashMap();
		details.put("Device Name", "ag-rtr");
		zoom.put("Details", details);
		zoom.setProperty("FileStr", "ag-test.png");
		zoom.put("LegendProps", legend);
		zoom.setProperty("graphName", "InTraffic");
		zoom.put("InColor", Color.BLUE);
		zoom.put("OutColor", Color.RED);
		File zoomFile = new File(temp, "ag-zoom.pdf");
		new PDFUtil().generateIntfZoomGraphPDF(zoom, "Zoom of ag-if", "today", zoomFile.getPath());
		text = text(Files.readAllBytes(zoomFile.toPath()));
		assertTrue(text, text.contains("(Zoom of ag-if)") && text.contains("(ag-rtr)") && text.contains("(71)"));

		// FileStr and ICFileStr both name the same PNG; the process name and the legend value 93
		// must reach the PDF.
		Properties process = new Properties();
		process.setProperty("FileStr", "ag-test.png");
		process.setProperty("ICFileStr", "ag-test.png");
		process.setProperty("dispName", "httpd");
		process.setProperty("title", "today");
		Properties values = new Properties();
		values.setProperty("CPUMaxVal", "93");
		process.put("LegendProps", values);
		File processFile = new File(temp, "ag-process.pdf");
		new PDFUtil().getProcessStatisticsGraphPDF(processFile.getPath(), process);
		text = text(Files.readAllBytes(processFile.toPath()));
		assertTrue(text, text.contains("(Process Statistics httpd)") && text.contains("(93)"));

		// TreeMap orders the keys a, b, c: two entries name an existing image and one does not.
		// Counting " Do" operators as the split length minus one must give 3, which the assertion
		// message accounts for as the two charts plus the logo.
		TreeMap grid = new TreeMap();
		grid.put("a", "ag-test.png");
		grid.put("b", "ag-test.png");
		grid.put("c", "ag-missing.png");
		File gridFile = new File(temp, "ag-grid.pdf");
		new PDFUtil().getCustomPDF(gridFile.getPath(), grid, temp.getPath());
		text = text(Files.readAllBytes(gridFile.toPath()));
		assertEquals("the logo and both charts", 3, text.split(" Do").length - 1);
	}
}
