/*
 * Drives the schedule dialog and schedule saving of ScheduleThis.do through WebApp, then checks
 * both the returned pages and the rows written to the ReportSchedule tables. The class setup seeds
 * one stored report, 9801, and a group st-bv holding device st-web. It also seeds default period,
 * time window, range and category rows, which the tests later see as preselected choices or as
 * stored values. Each test that needs mail opens a MailSink and stops it in finally, because
 * without one the pages answer with a "No mail server" text. stored reads back what a POST saved,
 * so the assertions compare joined property strings.
 */
package com.adventnet.me.opmanager.webclient.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

import com.adventnet.management.transaction.ConnectionPool;

public class ScheduleReportsTest
{
	@BeforeClass
	public static void reports() throws Exception
	{
		// The default rows give 9801 the period Last_7_Days, the window 8-20 and the range values
		// 1 and 10. These show up as "Only Top" and "08:00 - 20:00" in the dialog and as "Top 10"
		// in a saved daily schedule.
		WebApp.sql("INSERT INTO ManagedObject (NAME, DISPLAYNAME) VALUES ('st-web', 'ST Web'), ('st-bv', 'ST Farm')",
			"INSERT INTO ManagedGroupObject VALUES ('st-bv')", "INSERT INTO GroupTable VALUES ('st-bv', 'st-web')",
			"INSERT INTO ReportDefinition VALUES (9801, 'ST Disk space', NULL, 1, 1, TRUE, TRUE)",
			"INSERT INTO ReportDefaultTimePeriod VALUES (9801, 'Last_7_Days', '8-20')", "INSERT INTO ReportDefaultRange VALUES (9801, 1, 10)",
			"INSERT INTO ReportDefaultCategory VALUES (9801, 1)");
	}

	/** The properties stored for the schedule of that name. */
	private static Properties stored(String name) throws Exception
	{
		// The left join keeps the properties of a schedule that has no ReportScheduleReports row;
		// when there is one, every result row repeats the report name.
		PreparedStatement ps = ConnectionPool.getInstance().getConnection().prepareStatement("SELECT p.PROPNAME, p.PROPVALUE, r.REPORTNAME FROM ReportSchedule s"
			+ " JOIN ReportScheduleProps p ON p.ID = s.ID LEFT JOIN ReportScheduleReports r ON r.ID = s.ID WHERE s.NAME = ?");
		ps.setString(1, name);
		ResultSet rs = ps.executeQuery();
		Properties props = new Properties();
		while(rs.next())
		{
			// Properties rejects a null value, so a NULL PROPVALUE would throw here. A "null" word
			// in the expected strings below therefore means no such property row was stored, and
			// an unknown schedule name gives an empty Properties.
			props.setProperty(rs.getString(1), rs.getString(2));
			if(rs.getString(3) != null)
			{
				props.setProperty("report", rs.getString(3));
			}
		}
		ps.close();
		return props;
	}

	@Test
	public void dialogShowsTheChoicesOfTheReportOnlyWithAMailServer() throws Exception
	{
		String noMail = WebApp.get("/ScheduleThis.do?operation=schedulePage&scheduleRepType=2&reportID=9801").text();
		// With no MailSink open, both the dialog and the name check answer with the no-mail-server
		// text, even for a harmless name like x.
		assertTrue(noMail, noMail.contains("No mail server") && noMail.contains("report 9801 (type 2)"));
		assertTrue(WebApp.get("/ScheduleThis.do?operation=checkReport&scheduleName=x").text().contains("No mail server"));
		MailSink mail = new MailSink();
		try
		{
			String page = WebApp.get("/ScheduleThis.do?operation=schedulePage&reportID=9801").text();
			// The Server category cell, the Last_7_Days option and the absence of "custom" all
			// come from the default rows seeded for 9801.
			assertTrue(page, page.contains("<td id=\"category\">Server</td>") && page.contains("<option value=\"Last_7_Days\">Last 7 Days</option>") && !page.contains("custom"));
			assertTrue(page, page.contains("<option value=\"8-20\">08:00 - 20:00</option>") && page.contains("<option value=\"1\" selected>Only Top</option>"));
			assertTrue(page, page.contains("<option value=\"st-bv\">ST Farm</option>") && page.contains("<option value=\"Server\">Servers</option>"));
			// Without a reportID and with type 3, the dialog offers availability periods keyed by
			// number, 3 for Last 24 Hours, instead of the stored report's named periods.
			String avail = WebApp.get("/ScheduleThis.do?operation=schedulePage&scheduleRepType=3").text();
			assertTrue(avail, avail.contains("<option value=\"3\">Last 24 Hours</option>") && !avail.contains("Last_7_Days"));
		}
		finally
		{
			mail.stop();
		}
	}

	@Test
	public void scheduleNameMustBeGivenAndFree() throws Exception
	{
		// A bare schedule row with only a name is enough for that name to count as used.
		WebApp.sql("INSERT INTO ReportSchedule (NAME) VALUES ('ST taken')");
		MailSink mail = new MailSink();
		try
		{
			// The trailing plus decodes to a space and the name still counts as taken, so the
			// check is expected to ignore surrounding blanks; a lone space counts as an empty
			// name.
			assertEquals("A schedule with this name already exists.", WebApp.get("/ScheduleThis.do?operation=checkReport&scheduleName=ST+taken+").text().trim());
			assertEquals("true", WebApp.get("/ScheduleThis.do?operation=checkReport&scheduleName=ST+free").text().trim());
			assertEquals("The schedule name cannot be empty.", WebApp.get("/ScheduleThis.do?operation=checkReport&scheduleName=+").text().trim());
		}
		finally
		{
			mail.stop();
		}
	}

	@Test
	public void storedReportIsScheduledDailyWeeklyAndMonthly() throws Exception
	{
		MailSink mail = new MailSink();
		try
		{
			// The daily POST gives only name, report, group, hour, minute and address. PDF, EMAIL,
			// window 0-24 and range Top 10 in the stored row come from the action, and the window
			// is not taken from the report's 8-20 default.
			String page = WebApp.post("/ScheduleThis.do", "scheduleName=ST+daily&reportID=9801&bview=st-bv&schFreq=Daily&HoursDaily=2&MinutesDaily=30&Emailto=ops%40example.com").text();
			assertTrue(page, page.contains("<h2 id=\"pageHeader\">ST Disk space</h2>") && page.contains("<p id=\"message\">The report has been scheduled.</p>"));
			Properties daily = stored("ST daily");
			assertEquals("ST Disk space", daily.getProperty("report"));
			assertEquals("Daily 2:30 ops@example.com PDF EMAIL", daily.getProperty("scheduleFrequency") + " " + daily.getProperty("hours") + ":" + daily.getProperty("minutes")
				+ " " + daily.getProperty("emailIDs") + " " + daily.getProperty("reportFormat") + " " + daily.getProperty("sendtype"));
			// The chosen group st-bv is stored with "_bv" appended, as st-bv_bv.
			assertEquals("Last_7_Days Top 10 0-24 st-bv_bv 2", daily.getProperty("TimePeriod") + " " + daily.getProperty("Range") + " " + daily.getProperty("TimeWindow")
				+ " " + daily.getProperty("BusinessView") + " " + daily.getProperty("reportType"));
			// Saving a schedule makes its name taken for later checks.
			assertEquals("A schedule with this name already exists.", WebApp.get("/ScheduleThis.do?operation=checkReport&scheduleName=ST+daily").text().trim());

			// This weekly POST overrides the defaults. It publishes to a folder as XLS for
			// Yesterday, sends the window "09:00 - 18:00" (stored as 9-18) and RangeType 2 with 25
			// (stored as Bottom 25); bview=All leaves BusinessView unstored.
			WebApp.post("/ScheduleThis.do", "scheduleName=ST+weekly&reportID=9801&bview=All&schFreq=Weekly&HoursWeekly=6&MinutesWeekly=0&daysSelected=1,3"
				+ "&Sendtype=PUBLISH&Publishto=%2Freports&ReportFormatType=XLS&domainRange=Yesterday&timeWindow=09%3A00+-+18%3A00&RangeType=2&RangeValue=25");
			Properties weekly = stored("ST weekly");
			assertEquals("1,3 6:0 /reports XLS null The scheduled report has been published.", weekly.getProperty("dayOfTheWeek") + " " + weekly.getProperty("hours") + ":"
				+ weekly.getProperty("minutes") + " " + weekly.getProperty("publishIds") + " " + weekly.getProperty("reportFormat") + " " + weekly.getProperty("BusinessView")
				+ " " + weekly.getProperty("mailMsg"));
			assertEquals("Yesterday Bottom 25 9-18", weekly.getProperty("TimePeriod") + " " + weekly.getProperty("Range") + " " + weekly.getProperty("TimeWindow"));

			// The month numbers in monthsSelected, here 0 and 6, are stored as sent.
			WebApp.post("/ScheduleThis.do", "scheduleName=ST+monthly&reportID=9801&schFreq=Monthly&HoursMonthly=23&MinutesMonthly=15&Day=1&monthsSelected=0,6&Emailto=a%40example.com");
			Properties monthly = stored("ST monthly");
			assertEquals("1 0,6 23:15", monthly.getProperty("dayOfTheMonth") + " " + monthly.getProperty("monthOfTheYear") + " " + monthly.getProperty("hours") + ":" + monthly.getProperty("minutes"));
			// A daily schedule without its hour, minute and address fails with this text instead
			// of the confirmation page.
			assertEquals("The report could not be scheduled.", WebApp.post("/ScheduleThis.do", "scheduleName=ST+broken&reportID=9801&schFreq=Daily").text().trim());
		}
		finally
		{
			mail.stop();
		}
	}

	@Test
	public void graphAndAvailabilityReportsAreScheduledWithTheirDeviceAndGroup() throws Exception
	{
		MailSink mail = new MailSink();
		try
		{
			// graphName is encoded twice: the query decoding leaves CPU%20Load, and the stored
			// value CPU Load shows the action decodes it once more.
			assertEquals("The report has been scheduled.", WebApp.post("/ScheduleThis.do", "scheduleName=ST+graph&scheduleRepType=2&name=st-web&graphName=CPU%2520Load"
				+ "&category=Server&bview=st-bv&schFreq=Daily&HoursDaily=7&MinutesDaily=0&Emailto=ops%40example.com&domainRange=Today").text().trim());
			Properties graph = stored("ST graph");
			// The stored moID must equal the MOID the database gave st-web, so it is looked up
			// instead of written into the test.
			ResultSet rs = ConnectionPool.getInstance().getConnection().createStatement().executeQuery("SELECT MOID FROM ManagedObject WHERE NAME = 'st-web'");
			rs.next();
			assertEquals(rs.getString(1), graph.getProperty("moID"));
			assertEquals("2 st-web CPU Load CATEGORY Server true st-bv Today", graph.getProperty("reportType") + " " + graph.getProperty("name") + " " + graph.getProperty("graphName")
				+ " " + graph.getProperty("DeviceOption") + " " + graph.getProperty("selectedCategory") + " " + graph.getProperty("isBusinessView") + " "
				+ graph.getProperty("BusinessView") + " " + graph.getProperty("TimePeriod"));

			// A group availability report sent with id 2, category 12 and an empty bview is stored
			// as dataType 2, moID 0, no business view and no category; domainRange 4 becomes
			// availPeriod.
			WebApp.post("/ScheduleThis.do", "scheduleName=ST+group&scheduleRepType=3&id=2&category=12&bview=&schFreq=Daily&HoursDaily=8&MinutesDaily=0&Emailto=ops%40example.com&domainRange=4");
			Properties group = stored("ST group");
			assertEquals("3 4 2 0 false null", group.getProperty("reportType") + " " + group.getProperty("availPeriod") + " " + group.getProperty("dataType") + " "
				+ group.getProperty("moID") + " " + group.getProperty("isBusinessView") + " " + group.getProperty("selectedCategory"));

			// Given elementID instead of id, the element number 77 itself becomes moID.
			WebApp.post("/ScheduleThis.do", "scheduleName=ST+device&scheduleRepType=3&elementID=77&schFreq=Daily&HoursDaily=8&MinutesDaily=0&Emailto=ops%40example.com&domainRange=3");
			Properties device = stored("ST device");
			assertEquals("3 3 77 false", device.getProperty("reportType") + " " + device.getProperty("availPeriod") + " " + device.getProperty("moID") + " " + device.getProperty("isBusinessView"));
		}
		finally
		{
			mail.stop();
		}
	}
}
