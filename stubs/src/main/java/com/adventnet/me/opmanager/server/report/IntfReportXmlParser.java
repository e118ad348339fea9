// Stand-in for the monitoring server's IntfReportXmlParser: the interface top-N reports of IntfReports.xml.
package com.adventnet.me.opmanager.server.report;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import com.adventnet.me.opmanager.server.category.CategoryHandler;

public class IntfReportXmlParser
{
	private static IntfReportXmlParser parser = null;
	private Properties reports = new Properties();

	private IntfReportXmlParser()
	{
		try
		{
			InputStream in = IntfReportXmlParser.class.getResourceAsStream("/IntfReports.xml");
			reports.loadFromXML(in);
			in.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public static synchronized IntfReportXmlParser getInstance()
	{
		if(parser == null)
		{
			parser = new IntfReportXmlParser();
		}
		return parser;
	}

	/**
	 * The report of the node for each category and for all devices, by its node name ("&lt;category&gt;_&lt;node&gt;"): its
	 * unit and its MINCOLUMN, MAXCOLUMN and AVGCOLUMN expressions over the interface traffic.
	 */
	public HashMap getReportMap(String nodeName)
	{
		Properties report = new Properties();
		String[] keys = {"unit", "MINCOLUMN", "MAXCOLUMN", "AVGCOLUMN"};
		for(int i = 0; i < keys.length; i++)
		{
			if(reports.getProperty(nodeName + "." + keys[i]) != null)
			{
				report.setProperty(keys[i], reports.getProperty(nodeName + "." + keys[i]));
			}
		}
		HashMap map = new HashMap();
		if(!report.isEmpty())
		{
			map.put("AllDevices_" + nodeName, report);
			for(Iterator it = CategoryHandler.getInstance().getLocalizedCatMap().keySet().iterator(); it.hasNext();)
			{
				map.put(it.next() + "_" + nodeName, report);
			}
		}
		return map;
	}
}
