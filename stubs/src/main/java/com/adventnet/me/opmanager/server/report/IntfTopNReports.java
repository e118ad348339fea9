// Stand-in for the monitoring server's IntfTopNReports: the header row and rows of an interface top-N report, from the interface traffic of the period.
package com.adventnet.me.opmanager.server.report;

import java.util.Properties;
import java.util.Vector;

import com.adventnet.me.opmanager.server.reports.InterfaceReports;

public class IntfTopNReports
{
	/**
	 * The headers, then each interface's row, for the category, business view, period, time window and range of props;
	 * its queryProps (from IntfReportXmlParser) hold the unit and the min, max and average expressions.
	 */
	public Vector getResultVector(Properties props)
	{
		Vector result = new Vector();
		try
		{
			Properties query = (Properties)props.get("queryProps");
			result.addAll(InterfaceReports.getRows(OpManagerReportGenerator.getInstance().getReportParams(props), query.getProperty("MINCOLUMN"),
				query.getProperty("MAXCOLUMN"), query.getProperty("AVGCOLUMN")));
			result.add(0, InterfaceReports.getHeaders(query.getProperty("unit")));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}
}
