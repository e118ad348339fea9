/*
 * Runs stored performance reports through GenerateReports.do over seeded interface, process and
 * monitor data, then checks the figures in the HTML and PDF output. The class setup adds three
 * devices and puts sp-sw and sp-app in business view sp-bv, the default view of all nine reports.
 * It also writes, per report, the column expressions, select lists, filter parameters and monitor
 * links the reports evaluate. Each report defaults to the last 24 hours, so samples three days old
 * and data of sp-out, outside the view, must not show. removeDevices deletes the devices after the
 * class.
 */
package com.adventnet.me.opmanager.webclient.reports;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class StoredPerformanceReportsTest
{
	@BeforeClass
	public static void devicesValuesAndReports() throws Exception
	{
		long now = System.currentTimeMillis();
		// With 5 minute samples, the hour-old Fa0/1 row gives 75000000 * 800000 / (300000 *
		// 10000000) = 20 % in and 37500000 the same way = 10 % out, 30 % together. The
		// three-day-old row, at 750000000 octets, would raise that average if the 24 hour period
		// let it in.
		WebApp.sql("INSERT INTO ManagedObject (NAME, DISPLAYNAME, CATEGORY) VALUES ('sp-sw', 'SP Switch', 'Switch'), ('sp-app', 'SP App', 'Server'), ('sp-out', 'SP Outside', 'Server')",
			"INSERT INTO GroupTable VALUES ('sp-bv', 'sp-sw'), ('sp-bv', 'sp-app')",
			// a 10 Mbps interface, 5 minute samples
			"INSERT INTO IntfStatsData (AGENT, NAME, DISPLAYNAME, TTIME, DELTATIME, IFSPEEDIN, IFSPEEDOUT, INOCTETS, INOCTETS_MIN, INOCTETS_MAX, OUTOCTETS, OUTOCTETS_MIN, OUTOCTETS_MAX, INERRORS, INERRORS_TIME_MIN, INERRORS_TIME_MAX) VALUES"
				+ " ('sp-sw', 'sp-sw-1', 'Fa0/1', " + (now - 3600000) + ", 300000, 10000000, 10000000, 75000000, 100, 500, 37500000, 50, 250, 600, 0.001, 0.004),"
				+ " ('sp-sw', 'sp-sw-1', 'Fa0/1', " + (now - 3 * 86400000L) + ", 300000, 10000000, 10000000, 750000000, 100, 500, 0, 0, 0, 0, 0, 0),"
				+ " ('sp-out', 'sp-out-1', 'eth0', " + (now - 3600000) + ", 300000, 10000000, 10000000, 75000000, 100, 500, 0, 0, 0, 0, 0, 0)",
			"INSERT INTO ProcessStats VALUES ('sp-app', 'java', " + (now - 3600000) + ", 5, 30, 10, 20, 40, 30, 100, 300, 200),"
				+ " ('sp-app', 'java', " + (now - 1800000) + ", 1, 20, 20, 10, 50, 40, 150, 400, 300), ('sp-app', 'cron', " + (now - 1800000) + ", 0, 1, 1, 1, 1, 1, 5, 5, 5)",
			"INSERT INTO PolledData (ID, NAME, AGENT, INSTANCE) VALUES (9651, 'SP Latency', 'sp-app', 'eth0'), (9652, 'SP Latency', 'sp-app', 'eth1'), (9653, 'SP Other', 'sp-app', 'eth0')",
			"INSERT INTO StatsData VALUES (9651, " + (now - 3600000) + ", 10), (9651, " + (now - 1800000) + ", 30), (9652, " + (now - 1800000) + ", 7), (9653, " + (now - 1800000) + ", 99)",
			"INSERT INTO GRAPHDETAILS VALUES (9650, NULL, 'SP Latency')",
			"INSERT INTO ReportDefinition VALUES (9601, 'SP Util', NULL, 4, 1, TRUE, TRUE), (9602, 'SP In util', NULL, 5, 1, TRUE, TRUE),"
				+ " (9603, 'SP In traffic', NULL, 6, 1, TRUE, TRUE), (9604, 'SP In errors', NULL, 7, 1, TRUE, TRUE), (9605, 'SP Total traffic', NULL, 8, 1, TRUE, TRUE),"
				+ " (9606, 'SP Java CPU', NULL, 3, 1, TRUE, TRUE), (9607, 'SP Process memory', NULL, 3, 1, TRUE, TRUE),"
				+ " (9608, 'SP Latency node', NULL, 9, 1, TRUE, TRUE), (9609, 'SP Latency multiple', NULL, 10, 1, TRUE, TRUE)",
			"INSERT INTO ReportDefaultTimePeriod SELECT ID, 'twfourhours', '0-24' FROM ReportDefinition WHERE ID BETWEEN 9601 AND 9609",
			"INSERT INTO ReportDefaultRange SELECT ID, 0, 0 FROM ReportDefinition WHERE ID BETWEEN 9601 AND 9609",
			"INSERT INTO ReportDefaultBV SELECT ID, NULL, 'sp-bv' FROM ReportDefinition WHERE ID BETWEEN 9601 AND 9609",
			// the column expressions, select lists and monitors that CreateNewReport writes
			"INSERT INTO InterfaceReportColumns VALUES (9601, '(INOCTETS_MIN*800000/(IFSPEEDIN+0.0001)) + (OUTOCTETS_MIN*800000/(IFSPEEDOUT+0.0001))',"
				+ " '(INOCTETS_MAX*800000/(IFSPEEDIN+0.0001)) + (OUTOCTETS_MAX*800000/(IFSPEEDOUT+0.0001))',"
				+ " '(INOCTETS*800000/(DELTATIME*(IFSPEEDIN+0.0001))) + (OUTOCTETS*800000/(DELTATIME*(IFSPEEDOUT+0.0001)))', '%'),"
				+ " (9602, '(INOCTETS_MIN*800000/(IFSPEEDIN+0.0001))', '(INOCTETS_MAX*800000/(IFSPEEDIN+0.0001))', '(INOCTETS*800000/(DELTATIME*(IFSPEEDIN+0.0001)))', '%'),"
				+ " (9603, 'INOCTETS_MIN*8*1000', 'INOCTETS_MAX*8*1000', 'INOCTETS*8*1000/(DELTATIME)', 'bps'),"
				+ " (9604, 'INERRORS_TIME_MIN*1000', 'INERRORS_TIME_MAX*1000', 'INERRORS*1000/(DELTATIME)', 'packets per sec'),"
				+ " (9605, 'INOCTETS*8*1000/(DELTATIME)', 'INOCTETS*8*1000/(DELTATIME)', 'INOCTETS*8*1000/(DELTATIME)', 'bps')",
			"INSERT INTO ReportAdditionalCriteria VALUES (9606, 'ROUND(MIN(MINCPU),2) as min,ROUND(MAX(MAXCPU),2) as max,ROUND(AVG(PCPU),2) as avg'),"
				+ " (9607, 'MIN(MINABSMEM) AS min,MAX(MAXABSMEM) AS max,AVG(ABSPMEM) AS avg')",
			"INSERT INTO AddnlReportParams VALUES (9606, 'FilteringColumn', 'DISPLAYNAME'), (9606, 'FilteringCriteria', 'java'), (9607, 'memoryUnit', 'bytes')",
			"INSERT INTO MonitorReport VALUES (9608, 9650), (9609, 9650)");
	}

	/**
	 * Fetches the HTML page of a report with firstTime=true, the form every HTML request in this
	 * class uses.
	 */
	private static String report(int id) throws Exception
	{
		return WebApp.get("/GenerateReports.do?reportID=" + id + "&firstTime=true").text();
	}

	/** Without its devices, the rows of this class no longer show in the reports of the other classes. */
	@AfterClass
	public static void removeDevices() throws Exception
	{
		WebApp.sql("DELETE FROM ManagedObject WHERE NAME LIKE 'sp-%'");
	}

	@Test
	public void interfaceReportsRunTheirColumnExpressionsOverTheInterfacesOfThePeriod() throws Exception
	{
		String util = report(9601);
		// eth0 belongs to sp-out, whose device is not in sp-bv, so the report leaves it out.
		assertTrue(util, util.contains("interfacename=sp-sw-1") && util.contains("Fa0/1") && util.contains("Average Utilization : 30.00"));
		assertFalse(util, util.contains("eth0"));
		// The inbound part alone gives 20.
		assertTrue(report(9602).contains("Average Utilization : 20.00"));
		// INOCTETS*8*1000/DELTATIME gives 75000000 * 8000 / 300000 = 2000000 bps.
		assertTrue(report(9603).contains("Average Utilization : 2000000.00"));
		// 600 errors * 1000 / 300000 ms = 2 per second.
		assertTrue(report(9604).contains("Average Utilization : 2.00"));
		// Report 9605 uses one expression for all three columns, so 2000000.00 appears as a cell
		// value.
		assertTrue(report(9605).contains("> 2000000.00</td>"));
		String pdf = WebApp.pdfText(WebApp.get("/GenerateReports.do?reportID=9601&firstTime=true&viewAs=PDF").body);
		// PDF text runs the cells together as device, interface, min, max, average. Min is 100 *
		// 800000 / 10000000 = 8 plus 50 of the same = 4, giving 12. Max is 500 giving 40 plus 250
		// giving 20, so 60.
		assertTrue(pdf, pdf.contains("SP Util") && pdf.contains("Min (%)") && pdf.contains("SP SwitchFa0/112.0060.0030.00"));
	}

	@Test
	public void processReportsRunTheirSelectListForTheirProcess() throws Exception
	{
		String cpu = report(9606);
		// The two java rows give a minimum of 5 and 1 = 1, a maximum of 30 and 20 = 30 and a mean
		// of 10 and 20 = 15. FilteringCriteria java on DISPLAYNAME drops cron.
		assertTrue(cpu, cpu.contains("<td>SP App</td><td>java</td><td>1.00</td><td>30.00</td><td>15.00</td>") && !cpu.contains("cron"));
		String memory = report(9607);
		// The memory report has no filter, so cron shows. For java it gives 100, 400 and the mean
		// of 200 and 300, 250, headed with the memoryUnit bytes.
		assertTrue(memory, memory.contains("Average Value (bytes)") && memory.contains("<td>java</td><td>100.00</td><td>400.00</td><td>250.00</td>") && memory.contains("cron"));
		String pdf = WebApp.pdfText(WebApp.get("/GenerateReports.do?reportID=9606&firstTime=true&viewAs=PDF").body);
		assertTrue(pdf, pdf.contains("SP Java CPU") && pdf.contains("SP Appjava1.0030.0015.00"));
	}

	@Test
	public void monitorReportsShowTheCollectedValuesOfTheirMonitors() throws Exception
	{
		// Reports 9608 and 9609 have different types but both link to graph 9650, so they must
		// give the same rows.
		for(int id = 9608; id <= 9609; id++)
		{
			String page = report(id);
			// eth0's samples 10 and 30 give min 10, max 30 and mean 20; eth1 has a single sample,
			// 7.
			assertTrue(page, page.contains("<td>SP App</td><td>eth0</td><td>10.00</td><td>30.00</td><td>20.00</td>") && page.contains("<td>eth1</td><td>7.00</td>"));
			// 99 belongs to polled data named SP Other, which does not match the graph's name SP
			// Latency.
			assertFalse(page, page.contains("99.00"));
		}
		String pdf = WebApp.pdfText(WebApp.get("/GenerateReports.do?reportID=9608&firstTime=true&viewAs=PDF").body);
		assertTrue(pdf, pdf.contains("SP Latency node") && pdf.contains("SP Appeth010.0030.0020.00"));
	}
}
