// Stand-in for the monitoring server's workflow log data source: the workflow runs of the report's devices in its period.
package com.adventnet.me.opmanager.server.reports;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import com.adventnet.me.opmanager.server.report.ReportUtil;

public class WorkflowLogReports extends DBDataSource
{
	/** No run in the period means there is nothing to show. */
	public ReportResponse generateReport(ReportParams params) throws DataNotFoundException
	{
		try
		{
			List args = new ArrayList();
			String sql = "SELECT WorkflowLog.WORKFLOWNAME, ManagedObject.DISPLAYNAME, WorkflowLog.EXECUTEDAT, WorkflowLog.STATUS, WorkflowLog.RESULT"
				+ " FROM WorkflowLog JOIN ManagedObject ON WorkflowLog.DEVICENAME = ManagedObject.NAME WHERE" + deviceFilter(params, args)
				+ " ORDER BY WorkflowLog.EXECUTEDAT DESC";
			List rows = new ArrayList();
			for(Iterator it = query(sql, args).iterator(); it.hasNext();)
			{
				Object[] r = (Object[])it.next();
				if(inPeriod(params, ((Number)r[2]).longValue()))
				{
					Vector row = new Vector();
					row.add(r[0]);
					row.add(r[1]);
					row.add(ReportUtil.getInstance().formatDefaultTime(new Date(((Number)r[2]).longValue())));
					row.add(r[3]);
					row.add(r[4]);
					rows.add(row);
				}
			}
			if(rows.isEmpty())
			{
				throw new DataNotFoundException();
			}
			ReportResponse resp = new ReportResponse();
			resp.pageDef = "workflowLogs";
			resp.pageHeader = params.name;
			resp.title = params.name;
			resp.headers = headers(new String[]{"webclient.reports.workflow.name", "webclient.reports.tags.DeviceName", "webclient.reports.workflow.executedat",
				"webclient.reports.workflow.status", "webclient.reports.workflow.result"});
			resp.reportData = page(params, rows, resp);
			return resp;
		}
		catch(SQLException e)
		{
			throw new DataNotFoundException(e);
		}
	}
}
