package com.adventnet.me.opmanager.webclient.util;

import com.adventnet.management.transaction.ConnectionPool;
import com.adventnet.me.opmanager.server.apminteg.IT360Util;
import com.adventnet.me.opmanager.server.util.OpManagerDBUtil;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

public class OpManagerWebClientUtil
{
	private static OpManagerWebClientUtil webClientUtil;

	public static OpManagerWebClientUtil getInstance()
	{
		if(webClientUtil == null)
		{
			webClientUtil = new OpManagerWebClientUtil();
		}
		return webClientUtil;
	}

	/**
	 * A time stamp for the names of generated files, down to the millisecond. It holds no path
	 * separator, so a name built with it stays in its folder.
	 */
	public String getDateString()
	{
		return new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS").format(new Date());
	}

	/**
	 * Replaces every occurrence of find in src, taken literally and not as a pattern.
	 */
	public String replaceAll(String src, String find, String repl)
	{
		return src.replace(find, repl);
	}

	/**
	 * Customer logins exist only in the SP edition, where a user signs in under the domain of its
	 * customer.
	 */
	public boolean isCustomerLogin(String userName, String domainName)
	{
		return IT360Util.isSPEdition && domainName != null && !getBusinessViewsForUser(userName, domainName).isEmpty();
	}

	/**
	 * The business views of the user's domain: the groups of GroupTable that the domain holds, name
	 * against display name.
	 */
	public Properties getBusinessViewsForUser(String userName, String domainName)
	{
		return getBusinessViewProps(" AND ManagedObject.NAME IN (SELECT MEMBERNAME FROM GroupTable WHERE GroupTable.NAME = ?)", domainName);
	}

	/**
	 * Every business view, name against display name.
	 */
	public Properties getAllBusinessViewList()
	{
		return getBusinessViewProps("", null);
	}

	/**
	 * The business views of the customers, name against display name. Each customer's views are
	 * the groups whose name starts with the customer's name and a dash.
	 */
	public Properties getBusinessViewsPropsForCustomer()
	{
		return getBusinessViewProps(" AND ManagedObject.NAME LIKE '%-%'", null);
	}

	private Properties getBusinessViewProps(String condition, String value)
	{
		Properties bvProps = new Properties();
		PreparedStatement ps = null;
		try
		{
			ps = ConnectionPool.getInstance().getConnection().prepareStatement("select ManagedObject.NAME, ManagedObject.DISPLAYNAME from ManagedObject, ManagedGroupObject where ManagedObject.NAME=ManagedGroupObject.NAME" + condition);
			if(value != null)
			{
				ps.setString(1, value);
			}
			ResultSet rs = ps.executeQuery();
			while(rs.next())
			{
				bvProps.setProperty(rs.getString(1), rs.getString(2) != null ? rs.getString(2) : rs.getString(1));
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
		return bvProps;
	}

	/**
	 * The attributes every page reads: the refresh interval of the session, by default five minutes.
	 */
	public void initializeParams(HttpServletRequest request)
	{
		Object refresh = request.getSession().getAttribute("refreshinterval");
		request.setAttribute("refreshinterval", refresh != null ? refresh : "300");
	}

	/**
	 * Today's date in the pattern.
	 */
	public String getCurrentDate(String pattern)
	{
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/**
	 * The date that lies days before date, both in the pattern; date itself when it cannot be read.
	 */
	public String dateSub(String date, int days, String pattern)
	{
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		try
		{
			Calendar cal = Calendar.getInstance();
			cal.setTime(format.parse(date));
			cal.add(Calendar.DATE, -days);
			return format.format(cal.getTime());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return date;
		}
	}

	/**
	 * The names of the business views the user sees, sorted: those of the customer's domain for a
	 * customer login, otherwise every one.
	 */
	public Vector getBusinessViews(String userName, String domainName)
	{
		Vector views = new Vector((isCustomerLogin(userName, domainName) ? getBusinessViewsForUser(userName, domainName) : getAllBusinessViewList()).keySet());
		Collections.sort(views);
		return views;
	}

	/**
	 * The devices of the business views of the user's domain, in lower case.
	 */
	public Vector getAgents(String userName, String domainName)
	{
		Vector agents = new Vector();
		PreparedStatement ps = null;
		try
		{
			ps = ConnectionPool.getInstance().getConnection().prepareStatement("select distinct LOWER(MEMBERNAME) from GroupTable where NAME in (select MEMBERNAME from GroupTable where NAME=?)");
			ps.setString(1, domainName);
			ResultSet rs = ps.executeQuery();
			while(rs.next())
			{
				agents.add(rs.getString(1));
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
		return agents;
	}

	/**
	 * Now in the pattern, in the time zone of that id (GMT for an unknown one).
	 */
	public String getCurrentDate(String pattern, String timeZoneId)
	{
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setTimeZone(TimeZone.getTimeZone(timeZoneId));
		return format.format(new Date());
	}
}
