// Stand-in for the monitoring server's response time and packet loss data sources (ResponseTime, PacketLoss): min, max and average of the polled response times or packet losses.
package com.adventnet.me.opmanager.server.reports;

import java.sql.SQLException;
import java.util.List;

public class ResponseTimeReports extends UtilizationReports
{
	private String policyName;

	public ResponseTimeReports(String policyName)
	{
		this.policyName = policyName;
	}

	protected String[] definitionTables()
	{
		return new String[]{"ResponseTimeReport"};
	}

	/** The values of the data source's policy, of the report's instance ("Device", "Packet_Loss" or a service) when it names one. */
	protected String criteria(ReportParams params, List args) throws SQLException
	{
		Object instance = definitionValue("ResponseTimeReport", "INSTANCE", params.reportID);
		args.add(policyName);
		if(instance == null)
		{
			return "PolledData.POLICYNAME = ?";
		}
		args.add(instance);
		return "PolledData.POLICYNAME = ? AND PolledData.INSTANCE = ?";
	}

	protected String[] headerKeys()
	{
		return new String[]{"opmanager.reports.column.header.response_time.devicename", "opmanager.reports.column.header.response_time.servicename",
			"opmanager.reports.column.header.response_time.minvalue", "opmanager.reports.column.header.response_time.maxvalue",
			"opmanager.reports.column.header.response_time.averagevalue"};
	}

	protected String pageDef()
	{
		return "deviceList";
	}
}
