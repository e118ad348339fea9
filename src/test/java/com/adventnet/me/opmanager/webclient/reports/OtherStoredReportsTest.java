/*
 * Opens stored reports through /GenerateReports.do by report ID and checks their HTML or PDF text:
 * workflow logs, response time and packet loss, two IP SLA types and a virtual host. Each test
 * inserts its own rows stamped a minute or two before now, so they fall in the last 24 hours, and
 * the minimum, maximum and average in the asserts can be worked out by hand.
 */
package com.adventnet.me.opmanager.webclient.reports;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OtherStoredReportsTest
{
	@Test
	public void workflowLogsShowTheRunsOrTheErrorPage() throws Exception
	{
		// This runs before any WorkflowLog row is inserted, so the empty page is checked first.
		String empty = WebApp.get("/GenerateReports.do?reportID=90&firstTime=true").text();
		assertTrue(empty, empty.contains("Workflow Logs") && empty.contains("No data available"));
		long now = System.currentTimeMillis();
		// One run from a minute ago and one from three days ago; only the first lies in the shown
		// period.
		WebApp.sql("INSERT INTO ManagedObject (NAME, DISPLAYNAME) VALUES ('wf-host', 'WF Host')",
			"INSERT INTO WorkflowLog VALUES ('Restart spooler', 'wf-host', " + (now - 60000) + ", 'Success', 'spooler restarted'),"
				+ " ('Clear temp', 'wf-host', " + (now - 3 * 86400000L) + ", 'Failed', 'access denied')");
		String page = WebApp.get("/GenerateReports.do?reportID=90&firstTime=true").text();
		assertTrue(page, page.contains("id=\"parentDiv\"") && page.contains("<h2 id=\"pageHeader\">Workflow Logs</h2>"));
		assertTrue(page, page.contains("<td>Restart spooler</td><td>WF Host</td>") && page.contains("<td>Success</td><td>spooler restarted</td>"));
		assertTrue(page, !page.contains("Clear temp") && page.contains("1 / 50 / 1"));
	}

	@Test
	public void responseTimeAndPacketLossReportTheirInstance() throws Exception
	{
		long now = System.currentTimeMillis();
		// Device instance 9401 has the samples 8 and 12, the HTTP instance 9402 has 150, and the
		// PacketLoss row has 25. Report 9401 is bound to Device, and report 9402 to Packet_Loss.
		WebApp.sql("INSERT INTO ManagedObject (NAME, DISPLAYNAME) VALUES ('rt-host', 'RT Host')",
			"INSERT INTO PolledData (ID, NAME, AGENT, POLICYNAME, INSTANCE) VALUES (9401, 'RT', 'rt-host', 'ResponseTime', 'Device'),"
				+ " (9402, 'RT', 'rt-host', 'ResponseTime', 'HTTP'), (9403, 'PL', 'rt-host', 'PacketLoss', 'Packet_Loss')",
			"INSERT INTO StatsData VALUES (9401, " + (now - 60000) + ", 8), (9401, " + (now - 120000) + ", 12), (9402, " + (now - 60000) + ", 150),"
				+ " (9403, " + (now - 60000) + ", 25)",
			"INSERT INTO ReportDefinition VALUES (9401, 'RT device', NULL, 14, 2, TRUE, TRUE), (9402, 'RT loss', NULL, 15, 2, TRUE, TRUE)",
			"INSERT INTO ResponseTimeReport VALUES (9401, 'Device'), (9402, 'Packet_Loss')",
			"INSERT INTO ReportDefaultTimePeriod VALUES (9401, 'twfourhours', '0-24'), (9402, 'twfourhours', '0-24')",
			"INSERT INTO ReportDefaultRange VALUES (9401, 0, 0), (9402, 0, 0)");
		String device = WebApp.get("/GenerateReports.do?reportID=9401&firstTime=true").text();
		// The samples 8 and 12 give a minimum of 8.00, a maximum of 12.00 and an average of 10.00,
		// and the HTTP instance's 150 must not leak in.
		assertTrue(device, device.contains("<td>RT Host</td><td>Device</td><td>8.00</td><td>12.00</td><td>10.00</td>") && !device.contains("150.00"));
		String loss = WebApp.get("/GenerateReports.do?reportID=9402&firstTime=true").text();
		assertTrue(loss, loss.contains("<td>RT Host</td><td>Packet_Loss</td><td>25.00</td>") && !loss.contains("<td>Device</td>"));
	}

	@Test
	public void ipslaReportsShowTheirTypesMonitors() throws Exception
	{
		long now = System.currentTimeMillis();
		WebApp.sql("INSERT INTO ManagedObject (NAME, DISPLAYNAME, CATEGORY) VALUES ('ip-edge', 'Edge Router', 'Router')",
			"INSERT INTO IpslaStats VALUES ('HQ-Branch', 'WAN RTT Monitors', 'ip-edge', '10.2.0.1', " + (now - 60000) + ", 40, 2, 0),"
				+ " ('HQ-Branch', 'WAN RTT Monitors', 'ip-edge', '10.2.0.1', " + (now - 120000) + ", 60, 4, 10),"
				+ " ('Voice-1', 'VoIP Monitors', 'ip-edge', '10.3.0.1', " + (now - 60000) + ", 90, 9, 1)");
		assertTrue(WebApp.get("/ReportsIndex.do?operation=ipslaReportsIndex").text().contains("VoIP Monitors</a>"));
		String wan = WebApp.get("/GenerateReports.do?reportID=91&firstTime=true").text();
		// 50.00 is the mean of 40 and 60, 60.00 is the larger of the two, 3.00 is the mean of 2
		// and 4, and 5.00 is the mean of 0 and 10. Voice-1 belongs to the other type.
		assertTrue(wan, wan.contains("<td>HQ-Branch</td><td>Edge Router</td><td>10.2.0.1</td><td>50.00</td><td>60.00</td><td>3.00</td><td>5.00</td>") && !wan.contains("Voice-1"));
		String pdf = WebApp.pdfText(WebApp.get("/GenerateReports.do?reportID=92&firstTime=true&viewAs=PDF").body);
		// The PDF of the VoIP type holds its monitor and the period line, and has no category
		// line.
		assertTrue(pdf, pdf.contains("Voice-1") && !pdf.contains("Category :") && pdf.contains("Period : Last 24 Hours"));
	}

	@Test
	public void virtualHostReportShowsItsChartAndTable() throws Exception
	{
		long now = System.currentTimeMillis();
		WebApp.sql("INSERT INTO ManagedObject (MOID, NAME, DISPLAYNAME) VALUES (9501, 'vr-esx', 'VR Host')",
			"INSERT INTO VHostProperties (VHOST_ID, VHOST_NAME, MOID) VALUES (9501, 'vr-esx', 9501)",
			"INSERT INTO PolledData (ID, NAME, AGENT, POLICYNAME) VALUES (9501, 'c', 'vr-esx', 'hostMemoryUsage')",
			"INSERT INTO StatsData VALUES (9501, " + (now - 60000) + ", 30), (9501, " + (now - 120000) + ", 50)");
		// Opens the report once before asking for a single host and memory type; the reply is not
		// checked.
		WebApp.get("/GenerateReports.do?reportID=93&firstTime=true");
		String page = WebApp.get("/GenerateReports.do?reportID=93&vmReportType=hostMemoryUsage&deviceId=9501").text();
		// The samples 30 and 50 give 30.00, 50.00 and an average of 40.00 with the % unit, plus a
		// chart image from /temp.
		assertTrue(page, page.contains("<td>VR Host</td><td>30.00</td><td>50.00</td><td>40.00</td><td>%</td>") && page.contains("src=\"/temp/"));
		// The PDF request names no host, yet it must hold the 40.00 of the host asked for just
		// before.
		String pdf = WebApp.pdfText(WebApp.get("/GenerateReports.do?reportID=93&viewAs=PDF").body);
		assertTrue(pdf, pdf.contains("Virtual Host Performance") && pdf.contains("Memory Usage") && pdf.contains("40.00"));
	}
}
