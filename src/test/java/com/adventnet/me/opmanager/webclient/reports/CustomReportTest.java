/*
 * Drives the custom report pages of the running web app over HTTP against rows inserted once for
 * the class, and checks the returned HTML, chart images, a PDF and the NetFlow page. show() posts
 * a report with the fixed PERIOD, and images() lists the alt texts of the charts that a page
 * links, checking that each image is served. Tests that draw charts first post the isFirst=Yes
 * form for the same devices and report type, and only then ask for the report.
 */
package com.adventnet.me.opmanager.webclient.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;

public class CustomReportTest
{
	/**
	 * Yesterday to today, hours 0 to 23, in the yyyy-MM-dd form that LocalDate prints; it is fixed
	 * once, when the class loads.
	 */
	private static final String PERIOD = "&startTime=" + LocalDate.now().minusDays(1) + "&endTime=" + LocalDate.now() + "&startHour=0&endHour=23";

	@BeforeClass
	public static void devices() throws Exception
	{
		// Local noon today in epoch milliseconds; with X from 0 to 3 in steps of 1,800,000 ms, the
		// samples fall from 12:00 to 13:30, inside PERIOD.
		long noon = LocalDate.now().atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
		// cr-web-1, which is also an InterfaceDetails row, and the group cr-view must stay out of
		// the device list, and cr-sw polls only stat, with an empty instance. Each polled row of a
		// cr- agent gets four samples valued 10 + X * ID, so the row with ID 5 gets 10, 15, 20 and
		// 25.
		WebApp.sql("INSERT INTO ManagedObject (NAME, DISPLAYNAME, CATEGORY) VALUES ('cr-web', 'CR Web', 'CRServer'), ('cr-db', 'CR Database', 'CRServer'), ('cr-sw', 'CR Switch', 'CRSwitch'),"
				+ " ('cr-web-1', 'CR Web eth0', 'CRServer'), ('cr-view', 'CR Farm', NULL)", "INSERT INTO ManagedGroupObject VALUES ('cr-view')",
			"INSERT INTO PolledData (NAME, AGENT, POLICYNAME, INSTANCE) VALUES ('CPUUtilization', 'cr-web', 'CPUUtilization', ''), ('MemoryUtilization', 'cr-web', 'MemoryUtilization', ''), ('InterfaceInOctets', 'cr-web', 'InterfaceInOctets', '.2'),"
				+ " ('InterfaceInOctets', 'cr-web', 'InterfaceInOctets', '.1'), ('stat', 'cr-web', 'stat', 'Device'), ('stat', 'cr-db', 'stat', 'Device'), ('CPUUtilization', 'cr-db', 'CPUUtilization', ''), ('DiskUtilization', 'cr-db', 'DiskUtilization', ''), ('stat', 'cr-sw', 'stat', '')",
			"INSERT INTO InterfaceDetails (NAME, PARENTNAME, IFNAME, IFINDEX) VALUES ('cr-web-1', 'cr-web', 'cr-eth0', 1), ('cr-web-2', 'cr-web', 'cr-eth1', 2)",
			"INSERT INTO StatsData SELECT ID, " + noon + " + X * 1800000, 10 + X * ID FROM PolledData, SYSTEM_RANGE(0, 3) WHERE AGENT LIKE 'cr-%'");
	}

	/**
	 * Lists the alt text of each linked chart image in page order, and fetches every /temp PNG, so
	 * an image that is not served as image/png fails the test.
	 */
	private static List<String> images(String page) throws Exception
	{
		List<String> images = new ArrayList<String>();
		Matcher m = Pattern.compile("<img src=\"(/temp/[^\"]+\\.png)\" alt=\"([^\"]*)\"").matcher(page);
		while(m.find())
		{
			assertEquals("image/png", WebApp.get(m.group(1)).contentType);
			images.add(m.group(2));
		}
		return images;
	}

	/**
	 * params is appended right after the report type, so it must begin with &.
	 */
	private static String show(String devices, String repType, String params) throws Exception
	{
		return WebApp.post("/CustomReport.do?deviceName=" + devices, "repType=" + repType + params + "&show=Show+Report" + PERIOD).text();
	}

	@Test
	public void picksDevicesBySearchAndCategoryAndMovesThemForTheComparison() throws Exception
	{
		String all = WebApp.post("/CustomReport.do?deviceSel=yes&isFrom=main", "repType=elmntDet").text();
		assertTrue(all, all.contains("deviceName=cr-web\">CR Web") && all.contains("CR Switch") && !all.contains("CR Web eth0") && !all.contains("CR Farm"));
		// CR+DATA decodes to CR DATA, yet it must find CR Database, so the search ignores case.
		String search = WebApp.post("/CustomReport.do?deviceSel=yes", "srchStr=CR+DATA").text();
		assertTrue(search, search.contains("CR Database") && !search.contains("CR Web"));
		String category = WebApp.get("/CustomReport.do?deviceSel=yes&isFrom=main&devCat=CRServer").text();
		assertTrue(category, category.contains("CR Web") && category.contains("CR Database") && !category.contains("CR Switch"));

		WebApp.post("/CustomReport.do?deviceSel=yes&isFrom=main", "repType=compRep");
		String added = WebApp.post("/CustomReport.do?deviceSel=yes", "repType=compRep&addButton=add&alldevMult=cr-web&alldevMult=cr-db").text();
		// Takes the page from the selected list onward; CR Web must appear there and not before
		// it, which means it has left the available devices.
		String selected = added.substring(added.indexOf("id=\"selectedList\""));
		assertTrue(added, selected.contains("CR Web") && selected.contains("CR Database") && !added.substring(0, added.indexOf("id=\"selectedList\"")).contains("CR Web"));
		assertTrue(added, added.contains("deviceName=cr-web,cr-db\""));
		// An add with nothing chosen must return the identical page.
		assertEquals("nothing chosen moves nothing", added, WebApp.post("/CustomReport.do?deviceSel=yes", "repType=compRep&addButton=add").text());
		String removed = WebApp.post("/CustomReport.do?deviceSel=yes", "repType=compRep&removeButton=remove&selDev=cr-db").text();
		// CR Database appearing before the selected list means it is back among the available
		// devices.
		assertTrue(removed, removed.contains("deviceName=cr-web\"") && removed.indexOf("CR Database") < removed.indexOf("id=\"selectedList\""));
		assertEquals("nothing chosen moves nothing", removed, WebApp.post("/CustomReport.do?deviceSel=yes", "repType=compRep&removeButton=remove").text());
	}

	@Test
	public void formOffersTheDevicesParametersAndInterfacesFromYesterdayToToday() throws Exception
	{
		String page = WebApp.post("/CustomReport.do?isFirst=Yes&deviceName=cr-web", "repType=elmntDet").text();
		assertTrue(page, page.contains("value=\"CPUUtilization\"") && page.contains("value=\"InterfaceInOctets\"") && page.contains("value=\"stat\"/>Response Time"));
		assertFalse(page, page.contains("DiskUtilization"));
		// The interfaces are listed by instance and interface name, .1 before .2, although
		// PolledData holds .2 first.
		assertTrue(page, page.contains("<option value=\".1\">cr-eth0</option><option value=\".2\">cr-eth1</option>"));
		assertTrue(page, page.contains("name=\"startTime\" value=\"" + LocalDate.now().minusDays(1) + "\"") && page.contains("name=\"endTime\" value=\"" + LocalDate.now() + "\""));
	}

	@Test
	public void drawsAChartForEachChosenParameterAndInterfaceAndNoDataOutsideThePeriod() throws Exception
	{
		WebApp.post("/CustomReport.do?isFirst=Yes&deviceName=cr-web", "repType=elmntDet");
		List<String> charts = images(show("cr-web", "elmntDet", "&paramValue=CPUUtilization&paramValue=stat&paramValue=InterfaceInOctets&intfValue=.1&intfValue=.2"));
		assertTrue(charts.toString(), charts.contains("CPUUtilizationCPUUtilization") && charts.contains("statResponse Time"));
		// List.contains compares whole alt texts: next to other parameters, an interface chart is
		// named InterfaceInOctets - cr-eth0, but when it is the only parameter, its alt text
		// starts with the parameter name again, as the next assert shows.
		assertTrue(charts.toString(), charts.contains("InterfaceInOctets - cr-eth0") && charts.contains("InterfaceInOctets - cr-eth1"));
		charts = images(show("cr-web", "elmntDet", "&paramValue=InterfaceInOctets&intfValue=.2"));
		assertEquals("[InterfaceInOctetsInterfaceInOctets - cr-eth1]", charts.toString());
		// cr-sw has no stat row with the instance Device, yet the report must still answer 200.
		WebApp.Reply noDevice = WebApp.post("/CustomReport.do?deviceName=cr-sw", "repType=elmntDet&paramValue=stat&intfValue=.1&show=Show+Report" + PERIOD);
		assertEquals("Response Time without the device's own row", 200, noDevice.status);

		// A period in 2001, before every sample, gives the noData element.
		String none = WebApp.post("/CustomReport.do?deviceName=cr-web", "repType=elmntDet&paramValue=CPUUtilization&show=Show+Report&startTime=2001-01-01&endTime=2001-01-02").text();
		assertTrue(none, none.contains("id=\"noData\""));
	}

	@Test
	public void atAGlanceDrawsTheFixedParametersOfEachDeviceType() throws Exception
	{
		WebApp.post("/CustomReport.do?isFirst=Yes&deviceName=cr-web", "repType=elmntDet");
		for(String type : new String[]{"Server", "Unknown", "Desktop", "Router", "Switch", "Printer"})
		{
			WebApp.Reply reply = WebApp.get("/CustomReport.do?deviceName=cr-web&showAll=yes&aagType=" + type);
			assertEquals(type, 200, reply.status);
			List<String> charts = images(reply.text());
			assertTrue(type + charts, charts.contains("InterfaceInOctets - cr-eth0") && charts.contains("InterfaceInOctets - cr-eth1"));
			// Compares booleans: the CPU chart must be present for every type except Switch and
			// Printer, and absent for those two.
			assertEquals(type + charts, !type.equals("Switch") && !type.equals("Printer"), charts.contains("CPUUtilizationCPUUtilization"));
		}
		WebApp.Reply other = WebApp.get("/CustomReport.do?deviceName=cr-web&showAll=yes&aagType=Firewall");
		assertEquals(200, other.status);
		assertTrue(other.text(), other.text().contains("id=\"noData\""));
	}

	@Test
	public void downloadsTheReportAsPDFAndSavesItToTheDevicesList() throws Exception
	{
		WebApp.post("/CustomReport.do?isFirst=Yes&deviceName=cr-web", "repType=elmntDet");
		// The PDF request carries no report parameters, so the report is shown first with two
		// parameters.
		show("cr-web", "elmntDet", "&paramValue=CPUUtilization&paramValue=stat");
		WebApp.Reply pdf = WebApp.get("/CustomReport.do?deviceName=cr-web&viewAs=PDF");
		assertEquals("application/pdf", pdf.contentType);
		assertTrue(pdf.disposition, pdf.disposition.startsWith("attachment; filename=Custom_"));
		PdfReader reader = new PdfReader(pdf.body);
		// ISO-8859-1 keeps one character for each byte of the content stream, where PDF text
		// strings sit in parentheses.
		assertTrue(new String(reader.getPageContent(1), "ISO-8859-1").contains("(CR Web)"));
		PdfDictionary resources = (PdfDictionary)PdfReader.getPdfObject(reader.getPageN(1).get(PdfName.RESOURCES));
		// Page 1 must hold at least two XObjects, as many as the chosen parameters.
		assertTrue(((PdfDictionary)PdfReader.getPdfObject(resources.get(PdfName.XOBJECT))).size() >= 2);

		WebApp.post("/CustomReport.do?deviceName=cr-web&viewAs=Save", "reportName=cr-weekly&submitSave=OK");
		// The path is the device folder, the report name, two underscores and a suffix before
		// .pdf.
		Matcher saved = Pattern.compile("href=\"(/customreports/cr-web/cr-weekly__[^\"]+\\.pdf)\"").matcher(WebApp.get("/CustomReport.do?deviceName=cr-web").text());
		assertTrue(saved.find());
		assertEquals(1, new PdfReader(WebApp.get(saved.group(1)).body).getNumberOfPages());
		String all = WebApp.get("/CustomReport.do?isFirst=Yes").text();
		assertTrue(all, all.contains(saved.group(1).substring(saved.group(1).lastIndexOf('/') + 1)));
	}

	@Test
	public void comparisonOffersTheParametersAllDevicesHaveAndDrawsThem() throws Exception
	{
		// Only parameters polled on both devices are offered: InterfaceInOctets exists only on
		// cr-web, and DiskUtilization only on cr-db.
		String form = WebApp.post("/CustomReport.do?isFirst=Yes&deviceName=cr-web,cr-db", "repType=compRep").text();
		assertTrue(form, form.contains("value=\"CPUUtilization\"") && form.contains("value=\"stat\""));
		assertFalse(form, form.contains("InterfaceInOctets") || form.contains("DiskUtilization"));
		// A single chart is drawn for each chosen parameter, not one for each device.
		assertEquals("[CPUUtilizationCPUUtilization]", images(show("cr-web,cr-db", "compRep", "&paramValue=CPUUtilization")).toString());
		assertEquals("[statResponse Time]", images(show("cr-web,cr-db", "compRep", "&paramValue=stat")).toString());
	}

	@Test
	public void netFlowPageShowsTheRoutersFlagsAndTheLastDay() throws Exception
	{
		WebApp.sql("INSERT INTO NetFlowRouter VALUES ('cr-router', '10.9.9.1')", "MERGE INTO SystemSettings KEY(NAME) VALUES ('NETFLOW_INSTALLED', 'true'), ('NETFLOW_PORT', '8060')");
		// Neither the case of this name nor this IP matches the stored router. Together with the
		// two requests below, the asserts accept a match on the name in any case or on the IP
		// alone.
		String router = WebApp.get("/CustomReport.do?type=NetFlow&deviceName=CR-Router&ipAddress=10.9.9.9").text();
		assertTrue(router, router.contains("isNetFlowRouter</th><td>true") && router.contains("NFInstalled</th><td>true") && router.contains("NFActive</th><td>false"));
		assertTrue(router, router.contains(":8060</td>") && router.contains("deviceIP</th><td>10.9.9.9"));
		Matcher from = Pattern.compile("fromTime</th><td>(\\d+)").matcher(router);
		Matcher to = Pattern.compile("toTime</th><td>(\\d+)").matcher(router);
		assertTrue(from.find() && to.find());
		// The window is exactly 86,400,000 ms, which is one day.
		assertEquals(86400000L, Long.parseLong(to.group(1)) - Long.parseLong(from.group(1)));
		String other = WebApp.get("/CustomReport.do?type=NetFlow&deviceName=cr-web&ipAddress=10.9.9.1").text();
		assertTrue(other, other.contains("isNetFlowRouter</th><td>true"));
		assertTrue(WebApp.get("/CustomReport.do?type=NetFlow&deviceName=cr-db&ipAddress=10.9.9.2").text().contains("isNetFlowRouter</th><td>false"));
	}
}
