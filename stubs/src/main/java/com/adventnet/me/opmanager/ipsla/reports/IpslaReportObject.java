// Stand-in for the monitoring server's IP SLA report data source: the round trip time, jitter and loss that the WAN RTT or VoIP monitors of the report's type measured in its period.
package com.adventnet.me.opmanager.ipsla.reports;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import com.adventnet.me.opmanager.server.reports.DBDataSource;
import com.adventnet.me.opmanager.server.reports.DataNotFoundException;
import com.adventnet.me.opmanager.server.reports.ReportParams;
import com.adventnet.me.opmanager.server.reports.ReportResponse;

public class IpslaReportObject extends DBDataSource
{
	public ReportResponse generateReport(ReportParams params) throws DataNotFoundException
	{
		try
		{
			List args = new ArrayList();
			args.add(params.reportID);
			String sql = "SELECT IpslaStats.MONITORNAME, ManagedObject.DISPLAYNAME, IpslaStats.DESTINATION, IpslaStats.TTIME, IpslaStats.RTT, IpslaStats.JITTER, IpslaStats.PACKETLOSS"
				+ " FROM IpslaStats JOIN ManagedObject ON IpslaStats.SOURCEDEVICE = ManagedObject.NAME JOIN ReportType ON IpslaStats.TYPE = ReportType.NAME"
				+ " JOIN ReportDefinition ON ReportDefinition.TYPE = ReportType.ID WHERE ReportDefinition.ID = ? ORDER BY IpslaStats.MONITORNAME";
			Map monitors = new LinkedHashMap();
			for(Iterator it = query(sql, args).iterator(); it.hasNext();)
			{
				Object[] r = (Object[])it.next();
				if(!inPeriod(params, ((Number)r[3]).longValue()))
				{
					continue;
				}
				double[] s = (double[])monitors.get(r[0]);
				if(s == null)
				{
					s = new double[5];
					monitors.put(r[0], s);
					monitors.put("row" + r[0], r);
				}
				s[0] += ((Number)r[4]).doubleValue();
				s[1] = Math.max(s[1], ((Number)r[4]).doubleValue());
				s[2] += ((Number)r[5]).doubleValue();
				s[3] += ((Number)r[6]).doubleValue();
				s[4]++;
			}
			List rows = new ArrayList();
			for(Iterator it = monitors.entrySet().iterator(); it.hasNext();)
			{
				Map.Entry entry = (Map.Entry)it.next();
				if(entry.getValue() instanceof double[])
				{
					double[] s = (double[])entry.getValue();
					Object[] r = (Object[])monitors.get("row" + entry.getKey());
					Vector row = new Vector();
					row.add(r[0]);
					row.add(r[1]);
					row.add(r[2]);
					row.add(TWO_DECIMALS.format(s[0] / s[4]));
					row.add(TWO_DECIMALS.format(s[1]));
					row.add(TWO_DECIMALS.format(s[2] / s[4]));
					row.add(TWO_DECIMALS.format(s[3] / s[4]));
					rows.add(row);
				}
			}
			ReportResponse resp = new ReportResponse();
			resp.pageDef = "ipslaReport";
			resp.pageHeader = params.name;
			resp.title = params.name;
			resp.headers = headers(new String[]{"webclient.reports.ipsla.monitor", "webclient.reports.ipsla.source", "webclient.reports.ipsla.destination",
				"webclient.reports.ipsla.avgrtt", "webclient.reports.ipsla.maxrtt", "webclient.reports.ipsla.jitter", "webclient.reports.ipsla.loss"});
			resp.reportData = page(params, rows, resp);
			return resp;
		}
		catch(SQLException e)
		{
			throw new DataNotFoundException(e);
		}
	}
}
