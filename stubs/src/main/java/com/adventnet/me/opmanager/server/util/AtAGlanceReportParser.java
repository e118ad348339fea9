// Stand-in for the monitoring server's AtAGlanceReportParser: the graphs common to all devices, from the table CommonGraph.
package com.adventnet.me.opmanager.server.util;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Properties;

import com.adventnet.management.transaction.ConnectionPool;

public class AtAGlanceReportParser
{
	private static AtAGlanceReportParser parser = null;

	public static synchronized AtAGlanceReportParser getInstance()
	{
		if(parser == null)
		{
			parser = new AtAGlanceReportParser();
		}
		return parser;
	}

	/**
	 * Each graph in the order of its ID: a Hashtable of its graphName, its renderingProps (yAxisText) and its graphProps
	 * (instance, "" for the device itself).
	 */
	public ArrayList getCommonToAllGraphsProps()
	{
		ArrayList graphs = new ArrayList();
		try
		{
			ResultSet rs = ConnectionPool.getInstance().getConnection().createStatement().executeQuery("SELECT GRAPHNAME, INSTANCE, YAXISTEXT FROM CommonGraph ORDER BY ID");
			while(rs.next())
			{
				Properties renderingProps = new Properties();
				renderingProps.setProperty("yAxisText", rs.getString(3));
				Properties graphProps = new Properties();
				graphProps.setProperty("instance", rs.getString(2));
				Hashtable graph = new Hashtable();
				graph.put("graphName", rs.getString(1));
				graph.put("renderingProps", renderingProps);
				graph.put("graphProps", graphProps);
				graphs.add(graph);
			}
			rs.close();
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		return graphs;
	}
}
