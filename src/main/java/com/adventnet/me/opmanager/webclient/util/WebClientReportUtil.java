package com.adventnet.me.opmanager.webclient.util;

import com.adventnet.management.transaction.ConnectionPool;
import com.adventnet.me.opmanager.server.availability.TimeObject;
import com.adventnet.me.opmanager.server.report.ReportUtil;
import com.adventnet.me.opmanager.server.util.OpManagerDBUtil;
import com.adventnet.me.opmanager.webclient.AvailabilityReportHandler;
import com.adventnet.me.opmanager.webclient.reports.ReportDetailsHandler;
import com.adventnet.nms.util.NmsUtil;

import java.io.File;
import java.io.InputStream;
import java.io.PrintWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.servlet.http.HttpServletRequest;

import org.apache.struts.validator.DynaValidatorForm;

public class WebClientReportUtil
{
	private static WebClientReportUtil webClientReportUtil;

	// The report types of the IP SLA and VoIP index; the main index lists every other type.
	private static final String IPSLA_TYPES = "('WAN RTT Monitors','VoIP Monitors')";

	public static WebClientReportUtil getInstance()
	{
		if(webClientReportUtil == null)
		{
			webClientReportUtil = new WebClientReportUtil();
		}
		return webClientReportUtil;
	}

	/**
	 * Fills the option lists of a report form: the periods, the time windows of the user, the top
	 * counts and the range types. A form without a time window gets the whole day.
	 */
	public void initReportParams(DynaValidatorForm reportConfigBean, String userName)
	{
		reportConfigBean.set("timeLists", ReportUtil.timeList.clone());
		reportConfigBean.set("timeListValues", ReportUtil.timeListValue.clone());
		Properties timeProps = ReportUtil.getTimeWindows(userName);
		reportConfigBean.set("timeWindowList", timeProps.get("displayList"));
		reportConfigBean.set("timeWindowListValues", timeProps.get("list"));
		String[] topLists = (String[])ReportUtil.topList.toArray(new String[0]);
		reportConfigBean.set("topLists", topLists);
		reportConfigBean.set("topListValues", topLists.clone());
		reportConfigBean.set("showTypeList", new String[]{"0", "1", "2"});
		reportConfigBean.set("showTypeValues", new String[]{NmsUtil.GetString("All"), NmsUtil.GetString("Only Top"), NmsUtil.GetString("Only Bottom")});
		Object timeWindow = reportConfigBean.get("timeWindow");
		if(timeWindow == null || timeWindow.equals(""))
		{
			reportConfigBean.set("timeWindow", "0-24");
		}
	}

	/**
	 * Mails the PDF at pdfPath through the given mail server (mailserver, port, fromemailid) to the
	 * recipients of the request's emailID (or emailid) parameter, comma separated, with its
	 * emailSubject and emailMessage (or message); the server's emailid and the default subject and
	 * message stand in for what the request leaves out. Writes "success", or the failure, to out
	 * when there is one.
	 */
	public void sendReportInMail(Properties mailServer, HttpServletRequest request, PrintWriter out, String pdfPath)
	{
		String reply = "success";
		try
		{
			Properties sessionProps = new Properties();
			sessionProps.setProperty("mail.smtp.host", mailServer.getProperty("mailserver"));
			sessionProps.setProperty("mail.smtp.port", mailServer.getProperty("port", "25"));
			MimeMessage mail = new MimeMessage(Session.getInstance(sessionProps));
			mail.setFrom(new InternetAddress(mailServer.getProperty("fromemailid")));
			mail.setRecipients(Message.RecipientType.TO, InternetAddress.parse(getMailParameter(request, "emailID", "emailid", mailServer.getProperty("emailid"))));
			mail.setSubject(getMailParameter(request, "emailSubject", "subject", NmsUtil.GetString("webclient.reports.default.mailsubject")), "UTF-8");
			MimeBodyPart text = new MimeBodyPart();
			text.setText(getMailParameter(request, "emailMessage", "message", NmsUtil.GetString("webclient.reports.default.mailmessage")), "UTF-8");
			MimeBodyPart attachment = new MimeBodyPart();
			attachment.attachFile(new File(pdfPath));
			MimeMultipart content = new MimeMultipart();
			content.addBodyPart(text);
			content.addBodyPart(attachment);
			mail.setContent(content);
			Transport.send(mail);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			reply = NmsUtil.GetString("webclient.reports.mail.failure") + " " + e.getMessage();
		}
		if(out != null)
		{
			out.write(reply);
			out.flush();
			out.close();
		}
	}

	private String getMailParameter(HttpServletRequest request, String name, String otherName, String defaultValue)
	{
		String value = request.getParameter(name);
		if(value == null || value.trim().equals(""))
		{
			value = request.getParameter(otherName);
		}
		return value == null || value.trim().equals("") ? defaultValue : value;
	}

	/**
	 * Sets the day of dt to the date str (yyyy-mm-dd) and its time to the hour hrVal.
	 */
	public Date parseAndSetDateWithHour(Date dt, String str, String hrVal)
	{
		String[] parts = str.split("-");
		Calendar cal = Calendar.getInstance();
		cal.setTime(dt);
		cal.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
		dt.setTime(cal.getTimeInMillis());
		return setDate(dt, Integer.parseInt(hrVal), 0, 0);
	}

	public Date setDate(Date dt, int hr, int min, int sec)
	{
		return ReportDetailsHandler.getInstance().setDate(dt, hr, min, sec);
	}

	/**
	 * The reports index: the user's favourite reports, then one group per report type, each with
	 * its predefined and its custom reports. Each group is a Properties with its "name" and a
	 * "list" of sub groups, each a Properties with its "name" and a "list" of reports (ID, NAME,
	 * DESCRIPTION, isFavourite).
	 */
	public Vector getIndexLists(HttpServletRequest request)
	{
		String userId = (String)request.getSession().getAttribute("userId");
		Vector groups = new Vector();
		Vector favourites = new Vector();
		Vector types = getTypes("not in");
		for(int i = 0; i < types.size(); i++)
		{
			Properties group = getTypeGroup((String)types.get(i), userId, favourites);
			if(group != null)
			{
				groups.add(group);
			}
		}
		if(!favourites.isEmpty())
		{
			String name = NmsUtil.GetString("webclient.reports.index.favourites");
			groups.add(0, getGroup(name, new String[]{name}, new Vector[]{favourites}));
		}
		return groups;
	}

	/**
	 * The index of one group of report types: "IPSLAVoip" for the WAN RTT and VoIP monitors.
	 */
	public Vector getIndexLists(String group, HttpServletRequest request)
	{
		String userId = (String)request.getSession().getAttribute("userId");
		Vector groups = new Vector();
		Vector types = getTypes("in");
		for(int i = 0; i < types.size(); i++)
		{
			Properties typeGroup = getTypeGroup((String)types.get(i), userId, new Vector());
			if(typeGroup != null)
			{
				groups.add(typeGroup);
			}
		}
		return groups;
	}

	private Vector getTypes(String condition)
	{
		Vector types = new Vector();
		ResultSet rs = null;
		try
		{
			rs = NmsUtil.relapi.query("select NAME from ReportType where NAME " + condition + " " + IPSLA_TYPES + " order by ID");
			while(rs.next())
			{
				types.add(rs.getString(1));
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			OpManagerDBUtil.getInstance().closeResultSetAndStmt(rs, null);
		}
		return types;
	}

	/**
	 * The group of a report type, its predefined and its custom reports, or null when it has none.
	 * The user's favourites among them are added to favourites too.
	 */
	private Properties getTypeGroup(String type, String userId, Vector favourites)
	{
		Vector predefined = new Vector();
		Vector custom = new Vector();
		PreparedStatement ps = null;
		try
		{
			ps = ConnectionPool.getInstance().getConnection().prepareStatement("select ReportDefinition.ID, ReportDefinition.NAME, ReportDefinition.DESCRIPTION, MyFavouriteReports.USERID, CustomReport.ID"
				+ " from ReportDefinition join ReportType on ReportDefinition.TYPE = ReportType.ID left join CustomReport on CustomReport.ID = ReportDefinition.ID"
				+ " left join MyFavouriteReports on MyFavouriteReports.ID = ReportDefinition.ID and MyFavouriteReports.USERID = ? where ReportType.NAME = ? order by ReportDefinition.NAME");
			ps.setString(1, userId);
			ps.setString(2, type);
			ResultSet rs = ps.executeQuery();
			while(rs.next())
			{
				Properties report = new Properties();
				report.setProperty("ID", rs.getString(1));
				report.setProperty("NAME", rs.getString(2));
				report.setProperty("DESCRIPTION", rs.getString(3) != null ? rs.getString(3) : "");
				report.setProperty("isFavourite", rs.getObject(4) != null ? "true" : "false");
				(rs.getObject(5) != null ? custom : predefined).add(report);
				if(rs.getObject(4) != null)
				{
					favourites.add(report);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			OpManagerDBUtil.getInstance().closeResultSetAndStmt(null, ps);
		}
		if(predefined.isEmpty() && custom.isEmpty())
		{
			return null;
		}
		return getGroup(NmsUtil.GetString(type), new String[]{NmsUtil.GetString("webclient.reports.index.predefined"), NmsUtil.GetString("webclient.reports.index.custom")}, new Vector[]{predefined, custom});
	}

	private Properties getGroup(String name, String[] subNames, Vector[] subLists)
	{
		Vector subGroups = new Vector();
		for(int i = 0; i < subNames.length; i++)
		{
			if(!subLists[i].isEmpty())
			{
				Properties subGroup = new Properties();
				subGroup.setProperty("name", subNames[i]);
				subGroup.put("list", subLists[i]);
				subGroups.add(subGroup);
			}
		}
		Properties group = new Properties();
		group.setProperty("name", name);
		group.put("list", subGroups);
		return group;
	}

	private Properties predefinedReports = null;

	/**
	 * The view properties of the predefined report of the node (category_type) from PredefinedReports.properties: its
	 * Title, Tile, ShowTop, ShowTime and Range; none for a node that offers no predefined report.
	 */
	public synchronized Properties getProps(String category, String selectedNode, String userName)
	{
		if(predefinedReports == null)
		{
			predefinedReports = new Properties();
			try
			{
				InputStream in = WebClientReportUtil.class.getResourceAsStream("/PredefinedReports.properties");
				predefinedReports.load(in);
				in.close();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		Properties props = new Properties();
		String entry = predefinedReports.getProperty(selectedNode.substring(category.length() + 1));
		if(entry != null)
		{
			String[] keys = {"Title", "Tile", "ShowTop", "ShowTime", "Range"};
			String[] values = entry.split(",", -1);
			for(int i = 0; i < keys.length; i++)
			{
				props.setProperty(keys[i], values[i]);
			}
		}
		return props;
	}

	/**
	 * The period of a report form as startTime and endTime in ms and its title: for "custom" the
	 * form's custom period, for any other the period of that name as ReportDetailsHandler.getDates
	 * gives it.
	 */
	public Properties getTimeDetailsFromRequest(DynaValidatorForm calForm, String timePeriod, HttpServletRequest request)
	{
		Properties timeProps = new Properties();
		if("custom".equalsIgnoreCase(timePeriod))
		{
			TimeObject tObj = new AvailabilityReportHandler().getCustomPeriodTimeQuery(calForm, null);
			timeProps.setProperty("startTime", String.valueOf(tObj.startTime.getTime()));
			timeProps.setProperty("endTime", String.valueOf(tObj.endTime.getTime()));
			timeProps.setProperty("title", tObj.subTitle);
		}
		else
		{
			HashMap dates = ReportDetailsHandler.getInstance().getDates(timePeriod, request, calForm);
			timeProps.setProperty("startTime", (String)dates.get("StartTime"));
			timeProps.setProperty("endTime", (String)dates.get("EndTime"));
			timeProps.setProperty("title", (String)dates.get("title"));
		}
		return timeProps;
	}
}
