// Stand-in for the monitoring server's ReportInfoParser: the unit and the attention and critical values of each report, from ReportInfo.properties.
package com.adventnet.me.opmanager.server.report;

import java.io.InputStream;
import java.util.Properties;

public class ReportInfoParser
{
	private static ReportInfoParser parser = null;
	private Properties info = new Properties();

	private ReportInfoParser()
	{
		try
		{
			InputStream in = ReportInfoParser.class.getResourceAsStream("/ReportInfo.properties");
			info.load(in);
			in.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public static synchronized ReportInfoParser getInstance()
	{
		if(parser == null)
		{
			parser = new ReportInfoParser();
		}
		return parser;
	}

	/** The report's Unit, AttensionValue and CriticalValue, those it has. */
	public Properties getReportParams(String reportName)
	{
		Properties params = new Properties();
		String[] keys = {"Unit", "AttensionValue", "CriticalValue"};
		for(int i = 0; i < keys.length; i++)
		{
			if(info.getProperty(reportName + "." + keys[i]) != null)
			{
				params.setProperty(keys[i], info.getProperty(reportName + "." + keys[i]));
			}
		}
		return params;
	}
}
