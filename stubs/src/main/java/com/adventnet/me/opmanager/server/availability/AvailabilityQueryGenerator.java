// Stand-in for the monitoring server's AvailabilityQueryGenerator: the queries of the availability reports over the outage records.
package com.adventnet.me.opmanager.server.availability;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import com.adventnet.management.transaction.ConnectionPool;
import com.adventnet.me.opmanager.server.category.CategoryHandler;
import com.adventnet.me.opmanager.server.report.ReportUtil;
import com.adventnet.me.opmanager.server.reports.DBDataSource;

public class AvailabilityQueryGenerator
{
	private static AvailabilityQueryGenerator generator = null;

	// The time an element was down within the period: the part of each of its outages inside it, in ms.
	private static final String DOWNTIME = "COALESCE(SUM(LEAST(OutageHistory.ENDTIME, ?) - GREATEST(OutageHistory.STARTTIME, ?)), 0)";

	public static synchronized AvailabilityQueryGenerator getInstance()
	{
		if(generator == null)
		{
			generator = new AvailabilityQueryGenerator();
		}
		return generator;
	}

	/** The time query narrowed to the devices of a category, or of the business view objName when one is given. */
	public TimeObject updateTimeQuery(TimeObject tObj, String categoryName, String objName, String viewId, String isSiteView)
	{
		tObj.reportGroup = categoryName;
		if(objName != null)
		{
			tObj.groupID = 21;
			tObj.additionalGroups = new String[]{objName};
		}
		return tObj;
	}

	/** The time query of the hour (or, from the daily table, the day) that starts at when. */
	public TimeObject getLeastQuery(String when, String groupID, String reportGroup, String tableName, String userName, String timeUnit, String[] additionalGroups)
	{
		TimeObject tObj = new TimeObject();
		tObj.startTime = Timestamp.valueOf(when);
		tObj.endTime = new Timestamp(tObj.startTime.getTime() + ("ElementAvailabilityDaily".equals(tableName) ? 24 : 1) * 3600000L);
		tObj.subTitle = ReportUtil.getInstance().formatDefaultTime(tObj.startTime) + " - " + ReportUtil.getInstance().formatDefaultTime(tObj.endTime);
		tObj.groupID = Integer.parseInt(groupID);
		tObj.reportGroup = reportGroup;
		tObj.additionalGroups = additionalGroups;
		return tObj;
	}

	/**
	 * The availability of each device of the time query: "Query" with its "Params" (a List). Its
	 * columns are the id, the display name, the availability in percent, the name and the down
	 * time in ms; the least available come first. Only managed devices: business views, interfaces
	 * and unmanaged devices are left out.
	 */
	public Properties getAvailReportObject(TimeObject tObj)
	{
		long start = tObj.startTime.getTime();
		long end = tObj.endTime.getTime();
		List params = new ArrayList();
		StringBuffer query = new StringBuffer("SELECT ManagedObject.MOID, COALESCE(ManagedObject.DISPLAYNAME, ManagedObject.NAME), 100 - 100.0 * " + DOWNTIME + " / ?, ManagedObject.NAME, " + DOWNTIME
			+ " FROM ManagedObject LEFT JOIN OutageHistory ON OutageHistory.ELEMENTID = ManagedObject.MOID AND OutageHistory.STARTTIME < ? AND OutageHistory.ENDTIME > ?"
			+ " WHERE " + DBDataSource.MANAGED_DEVICES);
		Object[] values = {new Long(end), new Long(start), new Long(end - start), new Long(end), new Long(start), new Long(end), new Long(start)};
		for(int i = 0; i < values.length; i++)
		{
			params.add(values[i]);
		}
		String category = CategoryHandler.getInstance().getCategoryName(tObj.reportGroup);
		if(category != null)
		{
			query.append(" AND ManagedObject.CATEGORY = ?");
			params.add(category);
		}
		if(tObj.additionalGroups != null && tObj.additionalGroups.length > 0)
		{
			query.append(" AND ManagedObject.NAME IN (SELECT MEMBERNAME FROM GroupTable WHERE NAME IN (?");
			params.add(tObj.additionalGroups[0]);
			for(int i = 1; i < tObj.additionalGroups.length; i++)
			{
				query.append(", ?");
				params.add(tObj.additionalGroups[i]);
			}
			query.append("))");
		}
		query.append(" GROUP BY ManagedObject.MOID, ManagedObject.DISPLAYNAME, ManagedObject.NAME ORDER BY 3, 2");
		Properties props = new Properties();
		props.setProperty("Query", query.toString());
		props.put("Params", params);
		return props;
	}

	/**
	 * The ten least available devices of the time query, for a caller that runs "Query" without
	 * parameters: the query of getAvailReportObject, its values bound to session variables of this
	 * thread. "TempTable" is "NO"; without the variables there is no "Query".
	 */
	public Properties getLeastQuery(TimeObject tObj)
	{
		Properties query = getAvailReportObject(tObj);
		List params = (List)query.get("Params");
		String[] parts = query.getProperty("Query").split("\\?", -1);
		StringBuffer sql = new StringBuffer(parts[0]);
		StringBuffer set = new StringBuffer("SELECT 0");
		for(int i = 0; i < params.size(); i++)
		{
			String variable = "@LEAST_" + Thread.currentThread().getId() + "_" + i;
			sql.append(variable).append(parts[i + 1]);
			set.append(", SET(" + variable + ", ?)");
		}
		Properties least = new Properties();
		least.setProperty("TempTable", "NO");
		try
		{
			PreparedStatement ps = ConnectionPool.getInstance().getConnection().prepareStatement(set.toString());
			try
			{
				for(int i = 0; i < params.size(); i++)
				{
					ps.setObject(i + 1, params.get(i));
				}
				ps.executeQuery();
			}
			finally
			{
				ps.close();
			}
			least.setProperty("Query", sql + " LIMIT 10");
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		return least;
	}
}
