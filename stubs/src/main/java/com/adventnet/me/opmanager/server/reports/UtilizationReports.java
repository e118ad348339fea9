// Stand-in for the monitoring server's utilization data source (UtilizationNode): min, max and average of the collected values that the report's criteria select.
package com.adventnet.me.opmanager.server.reports;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class UtilizationReports extends DBDataSource
{
	/** The condition on PolledData that picks the report's values: its stored criteria. */
	protected String criteria(ReportParams params, List args) throws SQLException
	{
		return (String)definitionValue("ReportAdditionalCriteria", "CRITERIABLOCK", params.reportID);
	}

	protected String[] headerKeys()
	{
		return new String[]{"opmanager.reports.column.header.utilization.devicename", "Instance",
			"opmanager.reports.column.header.utilization.minvalue", "opmanager.reports.column.header.utilization.maxvalue",
			"opmanager.reports.column.header.utilization.averagevalue"};
	}

	protected String pageDef()
	{
		return "cpuMem";
	}

	public ReportResponse generateReport(ReportParams params) throws DataNotFoundException
	{
		try
		{
			List args = new ArrayList();
			String filter = deviceFilter(params, args);
			String criteria = criteria(params, args);
			String sql = "SELECT PolledData.ID, ManagedObject.DISPLAYNAME, PolledData.INSTANCE, StatsData.TTIME, StatsData.VAL"
				+ " FROM PolledData JOIN ManagedObject ON PolledData.AGENT = ManagedObject.NAME JOIN StatsData ON StatsData.POLLID = PolledData.ID WHERE"
				+ filter + (criteria != null ? " AND (" + criteria + ")" : "") + " ORDER BY ManagedObject.DISPLAYNAME, PolledData.INSTANCE";
			Map stats = new LinkedHashMap();
			for(Iterator it = query(sql, args).iterator(); it.hasNext();)
			{
				Object[] r = (Object[])it.next();
				if(!inPeriod(params, ((Number)r[3]).longValue()))
				{
					continue;
				}
				double[] s = (double[])stats.get(r[0]);
				if(s == null)
				{
					s = new double[]{Double.MAX_VALUE, -Double.MAX_VALUE, 0, 0};
					stats.put(r[0], s);
					stats.put("row" + r[0], r);
				}
				double val = ((Number)r[4]).doubleValue();
				s[0] = Math.min(s[0], val);
				s[1] = Math.max(s[1], val);
				s[2] += val;
				s[3]++;
			}
			List rows = new ArrayList();
			for(Iterator it = stats.entrySet().iterator(); it.hasNext();)
			{
				Map.Entry entry = (Map.Entry)it.next();
				if(!(entry.getValue() instanceof double[]))
				{
					continue;
				}
				double[] s = (double[])entry.getValue();
				Object[] r = (Object[])stats.get("row" + entry.getKey());
				Vector row = new Vector();
				row.add(r[1]);
				row.add(r[2] == null ? "" : r[2]);
				row.add(TWO_DECIMALS.format(s[0]));
				row.add(TWO_DECIMALS.format(s[1]));
				row.add(TWO_DECIMALS.format(s[2] / s[3]));
				rows.add(row);
			}
			ReportResponse resp = new ReportResponse();
			resp.pageDef = pageDef();
			resp.pageHeader = params.name;
			resp.title = params.name;
			resp.headers = headers(headerKeys());
			resp.reportData = page(params, applyRange(params, rows, 4), resp);
			return resp;
		}
		catch(SQLException e)
		{
			throw new DataNotFoundException(e);
		}
	}
}
