// Stand-in for the monitoring server's AuditUtil: the audited modules and the audit trail of AuditModule and AuditTrail.
package com.adventnet.me.opmanager.server.audit;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import com.adventnet.management.transaction.ConnectionPool;
import com.adventnet.me.opmanager.server.report.ReportUtil;
import com.adventnet.nms.util.NmsUtil;

public class AuditUtil
{
	private static AuditUtil util = null;

	public static synchronized AuditUtil getInstance()
	{
		if(util == null)
		{
			util = new AuditUtil();
		}
		return util;
	}

	/** Each module's id and its label, in the order of their ids. */
	public LinkedHashMap getModulesListAndValues()
	{
		LinkedHashMap modules = new LinkedHashMap();
		try
		{
			Statement st = ConnectionPool.getInstance().getConnection().createStatement();
			ResultSet rs = st.executeQuery("SELECT MODULEID, NAME FROM AuditModule ORDER BY MODULEID");
			while(rs.next())
			{
				modules.put(rs.getString(1), NmsUtil.GetString(rs.getString(2)));
			}
			st.close();
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		return modules;
	}

	/** The hours a range can start or end at, and their labels. */
	public LinkedHashMap getTimeListValues()
	{
		LinkedHashMap hours = new LinkedHashMap();
		for(int hour = 0; hour < 24; hour++)
		{
			hours.put(String.valueOf(hour), (hour < 10 ? "0" : "") + hour + ":00");
		}
		return hours;
	}

	/**
	 * The records of the given modules and devices (comma separated names) between start and end,
	 * all of them where none are given. The embedded database takes one SQL flavour, whatever isMSSql says.
	 */
	public String getAuditQueryTemplate(long start, long end, String[] modules, String devicesStr, String fromIndex, String toIndex, String viewLength, boolean isMSSql)
	{
		StringBuffer template = new StringBuffer(" FROM AuditTrail JOIN AuditModule ON AuditTrail.MODULEID = AuditModule.MODULEID WHERE AuditTrail.AUDITTIME BETWEEN " + start + " AND " + end);
		if(modules != null && modules.length > 0)
		{
			template.append(" AND AuditTrail.MODULEID IN (");
			for(int i = 0; i < modules.length; i++)
			{
				template.append(i > 0 ? ", " : "").append(Long.parseLong(modules[i].trim()));
			}
			template.append(")");
		}
		if(devicesStr != null && devicesStr.trim().length() > 0)
		{
			String[] devices = devicesStr.split(",");
			template.append(" AND AuditTrail.DEVICENAME IN (");
			for(int i = 0; i < devices.length; i++)
			{
				template.append(i > 0 ? ", '" : "'").append(devices[i].trim().replace("'", "''")).append("'");
			}
			template.append(")");
		}
		return template.toString();
	}

	/** The count of the template's records, or the page of viewLength records from fromIndex (1 is the latest). */
	public String getCompleteQuery(String template, long start, long end, String fromIndex, String toIndex, String viewLength, boolean isMSSql, boolean forCount)
	{
		if(forCount)
		{
			return "SELECT COUNT(*)" + template;
		}
		return "SELECT AuditTrail.AUDITTIME, AuditModule.NAME, AuditTrail.USERNAME, AuditTrail.DEVICENAME, AuditTrail.OPERATION" + template
			+ " ORDER BY AuditTrail.AUDITTIME DESC, AuditTrail.ID DESC LIMIT " + Integer.parseInt(viewLength) + " OFFSET " + (Integer.parseInt(fromIndex) - 1);
	}

	public long getAuditDataCount(String query)
	{
		try
		{
			Statement st = ConnectionPool.getInstance().getConnection().createStatement();
			ResultSet rs = st.executeQuery(query);
			long count = rs.next() ? rs.getLong(1) : 0;
			st.close();
			return count;
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		return 0;
	}

	/** The records of the query, each with its TIME, MODULE, USERNAME, DEVICENAME and OPERATION. */
	public ArrayList getAuditData(String query)
	{
		ArrayList records = new ArrayList();
		try
		{
			Statement st = ConnectionPool.getInstance().getConnection().createStatement();
			ResultSet rs = st.executeQuery(query);
			while(rs.next())
			{
				LinkedHashMap record = new LinkedHashMap();
				record.put("TIME", ReportUtil.getInstance().formatDefaultTime(rs.getLong(1)));
				record.put("MODULE", NmsUtil.GetString(rs.getString(2)));
				record.put("USERNAME", rs.getString(3));
				record.put("DEVICENAME", rs.getString(4));
				record.put("OPERATION", rs.getString(5));
				records.add(record);
			}
			st.close();
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		return records;
	}

	/** Each device of devicesStr (comma separated names) and its display name, the name itself for an unknown device. */
	public LinkedHashMap getSelectedDevices(String devicesStr)
	{
		LinkedHashMap devices = new LinkedHashMap();
		try
		{
			PreparedStatement ps = ConnectionPool.getInstance().getConnection().prepareStatement("SELECT DISPLAYNAME FROM ManagedObject WHERE NAME = ?");
			try
			{
				String[] names = devicesStr.split(",");
				for(int i = 0; i < names.length; i++)
				{
					ps.setString(1, names[i].trim());
					ResultSet rs = ps.executeQuery();
					String displayName = rs.next() ? rs.getString(1) : null;
					devices.put(names[i].trim(), displayName != null ? displayName : names[i].trim());
				}
			}
			finally
			{
				ps.close();
			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		return devices;
	}
}
