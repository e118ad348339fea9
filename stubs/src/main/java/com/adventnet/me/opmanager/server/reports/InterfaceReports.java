// Stand-in for the monitoring server's interface data sources (IntfUtil, TrafficUtil, Traffic, InterfacePerf, IntfTraffic): each interface's min, max and average of the report's column expressions over its traffic samples.
package com.adventnet.me.opmanager.server.reports;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import com.adventnet.nms.util.NmsUtil;

public class InterfaceReports extends DBDataSource
{
	protected String[] definitionTables()
	{
		return new String[]{"InterfaceReportColumns"};
	}

	public ReportResponse generateReport(ReportParams params) throws DataNotFoundException
	{
		try
		{
			List args = new ArrayList();
			args.add(params.reportID);
			Object[] columns = (Object[])query("SELECT MINCOLUMN, MAXCOLUMN, AVGCOLUMN, UNIT FROM InterfaceReportColumns WHERE REPORTID = ?", args).get(0);
			ReportResponse resp = new ReportResponse();
			resp.pageDef = "trafficUtil";
			resp.pageHeader = params.name;
			resp.title = params.name;
			resp.headers = getHeaders((String)columns[3]);
			resp.reportData = page(params, getRows(params, (String)columns[0], (String)columns[1], (String)columns[2]), resp);
			List skip = new ArrayList();
			skip.add(Integer.valueOf(5));
			skip.add(Integer.valueOf(6));
			skip.add(Integer.valueOf(7));
			resp.additionalRespData.put("SKIPCOLUMNS", skip);
			if("%".equals(columns[3]))
			{
				resp.additionalRespData.put("ShowImage", "true");
			}
			return resp;
		}
		catch(SQLException e)
		{
			throw new DataNotFoundException(e);
		}
	}

	/**
	 * Each interface of the report's devices with the min of min, the max of max and the average of avg, SQL expressions
	 * over the columns of IntfStatsData, in the period; of them all the top or the bottom ones by the average. A row
	 * holds the device, the interface, min, max, average, the colour of the average as a percentage (green up to 60,
	 * yellow up to 80, red above), the device's name and the interface's name.
	 */
	public static List getRows(ReportParams params, String min, String max, String avg) throws SQLException
	{
		List rows = statistics(params, "ManagedObject.DISPLAYNAME, IntfStatsData.DISPLAYNAME, MIN(" + min + "), MAX(" + max + "), AVG(" + avg + "), ManagedObject.NAME, IntfStatsData.NAME",
			"IntfStatsData JOIN ManagedObject ON IntfStatsData.AGENT = ManagedObject.NAME", "", new ArrayList(), "IntfStatsData.TTIME",
			"ManagedObject.DISPLAYNAME, IntfStatsData.DISPLAYNAME, ManagedObject.NAME, IntfStatsData.NAME", 4);
		for(Iterator it = rows.iterator(); it.hasNext();)
		{
			Vector row = (Vector)it.next();
			double average = row.get(4).equals("") ? 0 : Double.parseDouble((String)row.get(4));
			row.add(5, average > 80 ? "#E10000" : average > 60 ? "#FFFF00" : "#00E100");
		}
		return rows;
	}

	/** The headers of the rows: device, interface, and min, max and average in the unit. */
	public static Vector getHeaders(String unit)
	{
		String inUnit = unit == null || unit.equals("") ? "" : " (" + unit + ")";
		Vector headers = new Vector();
		headers.add(NmsUtil.GetString("webclient.reports.tags.DeviceName"));
		headers.add(NmsUtil.GetString("webclient.reports.tags.ifname"));
		headers.add(NmsUtil.GetString("webclient.reports.tags.min") + inUnit);
		headers.add(NmsUtil.GetString("webclient.reports.tags.max") + inUnit);
		headers.add(NmsUtil.GetString("webclient.reports.tags.avg") + inUnit);
		return headers;
	}
}
