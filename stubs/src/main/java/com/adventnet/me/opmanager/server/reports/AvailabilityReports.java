// Stand-in for the monitoring server's availability data sources (Availability, ChildAvailability, NonMOAvailability): the down time and up time of the devices, of their interfaces or of their service and process monitors in the period, from their outages.
package com.adventnet.me.opmanager.server.reports;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import com.adventnet.me.opmanager.server.availability.AvailRepGenerator;
import com.adventnet.me.opmanager.server.availability.AvailabilityQueryGenerator;
import com.adventnet.me.opmanager.server.availability.TimeObject;

public class AvailabilityReports extends DBDataSource
{
	// The monitors of each availability type that are not devices: their table, device column and name column.
	private static final String[][] MONITORS = {{"24", "ServiceMonitor", "AGENT", "NAME"}, {"31", "NTServiceMonitor", "AGENT", "SERVICENAME"},
		{"32", "NTServiceMonitor", "AGENT", "SERVICENAME"}, {"33", "NTServiceMonitor", "AGENT", "SERVICENAME"}, {"34", "NTServiceMonitor", "AGENT", "SERVICENAME"},
		{"35", "ProcessMonitor", "AGENT", "DISPLAYNAME"}};

	protected String[] definitionTables()
	{
		return new String[]{"AvailabilityReport", "ServiceAvailabilityReport"};
	}

	/**
	 * The devices' table for the device types (no type, or 17 and 23); the interfaces' for type 20;
	 * the service or process monitors' for the other types, narrowed to the report's service, or to
	 * its FilteringCriteria on the monitor's display name.
	 */
	public ReportResponse generateReport(ReportParams params) throws DataNotFoundException
	{
		try
		{
			Object type = definitionValue("AvailabilityReport", "TYPE", params.reportID);
			String kind = type == null ? "17" : type.toString();
			long start = params.time.startTime;
			long end = params.time.endTime;
			ReportResponse resp = new ReportResponse();
			resp.pageDef = "availabilityList";
			resp.pageHeader = params.name;
			resp.title = params.name;
			List rows;
			int uptime;
			if(kind.equals("17") || kind.equals("23"))
			{
				TimeObject tObj = new TimeObject(start, end);
				tObj.reportGroup = params.category;
				tObj.additionalGroups = params.bview != null ? new String[]{params.bview} : null;
				rows = AvailRepGenerator.getInstance().getReportObject(AvailabilityQueryGenerator.getInstance().getAvailReportObject(tObj));
				resp.headers = headers(new String[]{"webclient.reports.tags.DeviceName", "webclient.reports.tags.TotalDownTime", "webclient.reports.tags.UpTimePercentage"});
				uptime = 2;
			}
			else
			{
				List args = new ArrayList();
				String sql;
				if(kind.equals("20"))
				{
					args.add(Long.valueOf(end));
					args.add(Long.valueOf(start));
					args.add(Long.valueOf(end));
					args.add(Long.valueOf(start));
					sql = "SELECT COALESCE(ManagedObject.DISPLAYNAME, ManagedObject.NAME), COALESCE(Intf.DISPLAYNAME, Intf.NAME),"
						+ " COALESCE(SUM(LEAST(OutageHistory.ENDTIME, ?) - GREATEST(OutageHistory.STARTTIME, ?)), 0) FROM InterfaceDetails"
						+ " JOIN ManagedObject Intf ON Intf.NAME = InterfaceDetails.NAME JOIN ManagedObject ON ManagedObject.NAME = InterfaceDetails.PARENTNAME"
						+ " LEFT JOIN OutageHistory ON OutageHistory.ELEMENTID = Intf.MOID AND OutageHistory.STARTTIME < ? AND OutageHistory.ENDTIME > ? WHERE";
				}
				else
				{
					String[] monitor = null;
					for(int i = 0; i < MONITORS.length; i++)
					{
						monitor = MONITORS[i][0].equals(kind) ? MONITORS[i] : monitor;
					}
					if(monitor == null)
					{
						throw new DataNotFoundException();
					}
					args.add(Long.valueOf(end));
					args.add(Long.valueOf(start));
					args.add(Long.valueOf(end));
					args.add(Long.valueOf(start));
					sql = "SELECT COALESCE(ManagedObject.DISPLAYNAME, ManagedObject.NAME), M." + monitor[3]
						+ ", COALESCE(SUM(LEAST(MonitorOutageHistory.ENDTIME, ?) - GREATEST(MonitorOutageHistory.STARTTIME, ?)), 0) FROM " + monitor[1] + " M"
						+ " JOIN ManagedObject ON ManagedObject.NAME = M." + monitor[2] + " LEFT JOIN MonitorOutageHistory ON MonitorOutageHistory.AGENT = M." + monitor[2]
						+ " AND MonitorOutageHistory.MONITORNAME = M." + monitor[3] + " AND MonitorOutageHistory.STARTTIME < ? AND MonitorOutageHistory.ENDTIME > ? WHERE";
					Object service = definitionValue("ServiceAvailabilityReport", "SERVICE", params.reportID);
					String filter = service != null ? service.toString() : addnlParam(params, "FilteringCriteria");
					if(filter != null)
					{
						sql += " M." + monitor[3] + " = ? AND";
						args.add(filter);
					}
				}
				sql += deviceFilter(params, args) + " GROUP BY 1, 2 ORDER BY 1, 2";
				rows = new ArrayList();
				for(Iterator it = query(sql, args).iterator(); it.hasNext();)
				{
					Object[] r = (Object[])it.next();
					long down = ((Number)r[2]).longValue() / 1000;
					Vector row = new Vector();
					row.add(r[0]);
					row.add(r[1]);
					row.add(String.format("%d:%02d:%02d", down / 3600, down / 60 % 60, down % 60));
					row.add(TWO_DECIMALS.format(100 - 100.0 * ((Number)r[2]).longValue() / (end - start)));
					rows.add(row);
				}
				resp.headers = headers(new String[]{"webclient.reports.tags.DeviceName", kind.equals("20") ? "webclient.topo.interfaceName" : "Name",
					"webclient.reports.tags.TotalDownTime", "webclient.reports.tags.UpTimePercentage"});
				uptime = 3;
			}
			resp.reportData = page(params, applyRange(params, rows, uptime), resp);
			return resp;
		}
		catch(SQLException e)
		{
			throw new DataNotFoundException(e);
		}
	}
}
