// Stand-in for the monitoring server's disk space data source (DiskSpace): each partition's latest used, free and total space in the period.
package com.adventnet.me.opmanager.server.reports;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class DiskSpaceReports extends DBDataSource
{
	public ReportResponse generateReport(ReportParams params) throws DataNotFoundException
	{
		try
		{
			List args = new ArrayList();
			String sql = "SELECT ManagedObject.DISPLAYNAME, DiskPartitionStats.PARTITION, DiskPartitionStats.USEDSPACE, DiskPartitionStats.TOTALSPACE,"
				+ " DiskPartitionStats.TTIME, ManagedObject.NAME FROM DiskPartitionStats JOIN ManagedObject ON DiskPartitionStats.AGENT = ManagedObject.NAME WHERE"
				+ deviceFilter(params, args) + " ORDER BY ManagedObject.DISPLAYNAME, DiskPartitionStats.PARTITION, DiskPartitionStats.TTIME";
			Map latest = new LinkedHashMap();
			for(Iterator it = query(sql, args).iterator(); it.hasNext();)
			{
				Object[] r = (Object[])it.next();
				if(inPeriod(params, ((Number)r[4]).longValue()))
				{
					latest.put(r[5] + "\n" + r[1], r);
				}
			}
			List rows = new ArrayList();
			for(Iterator it = latest.values().iterator(); it.hasNext();)
			{
				Object[] r = (Object[])it.next();
				double used = ((Number)r[2]).doubleValue();
				double total = ((Number)r[3]).doubleValue();
				Vector row = new Vector();
				row.add(r[0]);
				row.add(r[1]);
				row.add(TWO_DECIMALS.format(used));
				row.add(TWO_DECIMALS.format(total - used));
				row.add(TWO_DECIMALS.format(total));
				row.add(TWO_DECIMALS.format(total == 0 ? 0 : used * 100 / total));
				row.add("");
				row.add(r[5]);
				rows.add(row);
			}
			ReportResponse resp = new ReportResponse();
			resp.pageDef = "deviceList";
			resp.pageHeader = params.name;
			resp.title = params.name;
			resp.headers = headers(new String[]{"webclient.reports.tags.DeviceName", "webclient.reports.tags.Partition", "webclient.reports.tags.UsedSpace",
				"webclient.reports.tags.FreeSpace", "webclient.reports.tags.TotalSpace", "webclient.reports.tags.UserPercentage"});
			List skip = new ArrayList();
			skip.add(Integer.valueOf(6));
			skip.add(Integer.valueOf(7));
			resp.additionalRespData.put("SKIPCOLUMNS", skip);
			resp.reportData = page(params, applyRange(params, rows, 5), resp);
			return resp;
		}
		catch(SQLException e)
		{
			throw new DataNotFoundException(e);
		}
	}
}
