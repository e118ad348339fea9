// Stand-in for the monitoring server's AvailRepGenerator: the availability report generator (periods, percentages from the outage records, PDF and XLS) and its iText table helpers.
package com.adventnet.me.opmanager.server.availability;

import java.awt.Color;
import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import com.adventnet.management.transaction.ConnectionPool;
import com.adventnet.me.opmanager.server.report.ReportUtil;
import com.adventnet.me.opmanager.webclient.reports.PDFUtil;
import com.adventnet.me.opmanager.webclient.reports.XLUtil;
import com.adventnet.nms.util.NmsUtil;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;

public class AvailRepGenerator
{
	private static AvailRepGenerator generator = null;

	public static synchronized AvailRepGenerator getInstance()
	{
		if(generator == null)
		{
			generator = new AvailRepGenerator();
		}
		return generator;
	}

	/** The start of today. */
	public static Timestamp getCurrentDay()
	{
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return new Timestamp(cal.getTimeInMillis());
	}

	/** A table of the given columns and width in percent, with its border width, padding, spacing and border colour. */
	public Table getTable(int columns, int widthPercent, float borderWidth, float padding, float spacing, Color borderColor) throws BadElementException
	{
		Table table = new Table(columns);
		table.setWidth(widthPercent);
		table.setBorderWidth(borderWidth);
		table.setPadding(padding);
		table.setSpacing(spacing);
		table.setBorderColor(borderColor);
		return table;
	}

	/** A cell holding the phrase, with its background and border colours, border width and column span. */
	public Cell getCell(Phrase phrase, Color background, Color borderColor, float borderWidth, int colspan) throws BadElementException
	{
		Cell cell = new Cell(phrase);
		cell.setBackgroundColor(background);
		cell.setBorderColor(borderColor);
		cell.setBorderWidth(borderWidth);
		cell.setColspan(colspan);
		return cell;
	}

	/**
	 * The time query of a period code of AvailabilityReportConstants, Today for an unknown one, for
	 * the devices of reportGroup. Periods that end today end now; the others end where today,
	 * this week or this month begins.
	 */
	public TimeObject getTimeQuery(String period, String reportGroup, HttpServletRequest request)
	{
		int index = Math.max(Arrays.asList(AvailabilityReportConstants.PERIOD_VALUES).indexOf(period), 0);
		String code = AvailabilityReportConstants.PERIOD_VALUES[index];
		long now = System.currentTimeMillis();
		Calendar start = Calendar.getInstance();
		start.setTime(getCurrentDay());
		Calendar end = Calendar.getInstance();
		if(code.equals("16") || code.equals("3"))
		{
			start.setTimeInMillis(now - (code.equals("16") ? 12 : 24) * 3600000L);
		}
		else if(code.equals("7") || code.equals("4") || code.equals("5"))
		{
			end.setTime(start.getTime());
			start.add(Calendar.DATE, code.equals("7") ? -1 : code.equals("4") ? -7 : -30);
		}
		else if(code.equals("8") || code.equals("9"))
		{
			start.set(Calendar.DAY_OF_WEEK, start.getFirstDayOfWeek());
			if(code.equals("9"))
			{
				end.setTime(start.getTime());
				start.add(Calendar.DATE, -7);
			}
		}
		else if(code.equals("10") || code.equals("11"))
		{
			start.set(Calendar.DAY_OF_MONTH, 1);
			if(code.equals("11"))
			{
				end.setTime(start.getTime());
				start.add(Calendar.MONTH, -1);
			}
		}
		TimeObject tObj = new TimeObject();
		tObj.startTime = new Timestamp(start.getTimeInMillis());
		tObj.endTime = new Timestamp(end.getTimeInMillis());
		tObj.subTitle = AvailabilityReportConstants.PERIOD_LIST[index] + " (" + ReportUtil.getInstance().formatDefaultTime(tObj.startTime) + " - " + ReportUtil.getInstance().formatDefaultTime(tObj.endTime) + ")";
		tObj.reportGroup = reportGroup;
		return tObj;
	}

	/**
	 * The availability of the last 24 hours, "Available" and "Unavailable" in percent: of the
	 * element moId, or the average of the devices of the category or business view objName for -1.
	 */
	public Properties getAvailPercent(long moId, HttpServletRequest request, String category, String objName, String viewId)
	{
		TimeObject tObj = AvailabilityQueryGenerator.getInstance().updateTimeQuery(getTimeQuery("3", category, request), category, objName, viewId, null);
		List rows = getRows(AvailabilityQueryGenerator.getInstance().getAvailReportObject(tObj));
		double sum = 0;
		int count = 0;
		for(Iterator it = rows.iterator(); it.hasNext();)
		{
			Object[] row = (Object[])it.next();
			if(moId == -1L || ((Number)row[0]).longValue() == moId)
			{
				sum += ((Number)row[2]).doubleValue();
				count++;
			}
		}
		Properties props = new Properties();
		if(count > 0)
		{
			props.setProperty("Available", format(sum / count));
			props.setProperty("Unavailable", format(100 - sum / count));
		}
		return props;
	}

	/** The rows of the device table of an availability query: the name, the total down time (h:mm:ss) and the up time in percent. */
	public Vector getReportObject(Properties query)
	{
		Vector rows = new Vector();
		for(Iterator it = getRows(query).iterator(); it.hasNext();)
		{
			Object[] row = (Object[])it.next();
			long down = ((Number)row[4]).longValue() / 1000;
			Vector eachRow = new Vector();
			eachRow.add(row[1]);
			eachRow.add(String.format("%d:%02d:%02d", down / 3600, down / 60 % 60, down % 60));
			eachRow.add(format(((Number)row[2]).doubleValue()));
			rows.add(eachRow);
		}
		return rows;
	}

	/**
	 * Writes the availability report as PDF under AIM_ROOT/temp: its header and title, its chart
	 * and its table. Returns the file's path when returnPath is given, else names the file to
	 * ShowPDF in the request attributes fileName and fileLocation.
	 */
	public String generateAvailRepPDF(Properties imgProps, String pageHeader, String title, String returnPath, HttpServletRequest request, String[] headers, Vector rows) throws Exception
	{
		LinkedHashMap charts = new LinkedHashMap();
		if(imgProps != null)
		{
			charts.put(imgProps.getProperty("GraphHeader"), imgProps.getProperty("graphPath"));
		}
		Hashtable table = new Hashtable();
		table.put("IF_Headers", new ArrayList(Arrays.asList(headers)));
		table.put("IF_Data", rows != null ? rows : new Vector());
		String fileName = "AvailabilityReport_" + System.currentTimeMillis() + ".pdf";
		String path = new PDFUtil().getCustomPDF(NmsUtil.AIM_ROOT + "temp" + File.separator + fileName, charts, null, title, pageHeader, table);
		return returnFile(request, fileName, returnPath != null) ? path : null;
	}

	/** Writes the availability report's table as XLS under AIM_ROOT/temp and names the file to ShowPDF. */
	public void generateAvailRepXLS(String pageHeader, String title, String[] headers, Vector rows, HttpServletRequest request)
	{
		Vector dataVec = new Vector();
		dataVec.add(new Vector(Arrays.asList(headers)));
		if(rows != null)
		{
			dataVec.addAll(rows);
		}
		String fileName = "AvailabilityReport_" + System.currentTimeMillis() + ".xls";
		new XLUtil().createXLFile(dataVec, NmsUtil.AIM_ROOT + "temp" + File.separator + fileName, headers, pageHeader, title);
		returnFile(request, fileName, false);
	}

	private static boolean returnFile(HttpServletRequest request, String fileName, boolean returnPath)
	{
		if(!returnPath)
		{
			request.setAttribute("fileName", fileName);
			request.setAttribute("fileLocation", NmsUtil.AIM_ROOT + "temp");
		}
		return returnPath;
	}

	private static String format(double percent)
	{
		return String.format("%.2f", percent);
	}

	/** The rows of an availability query: id, display name, availability, name and down time. */
	private static List getRows(Properties query)
	{
		List rows = new ArrayList();
		try
		{
			PreparedStatement ps = ConnectionPool.getInstance().getConnection().prepareStatement(query.getProperty("Query"));
			try
			{
				List params = (List)query.get("Params");
				for(int i = 0; i < params.size(); i++)
				{
					ps.setObject(i + 1, params.get(i));
				}
				ResultSet rs = ps.executeQuery();
				while(rs.next())
				{
					rows.add(new Object[]{rs.getObject(1), rs.getString(2), new Double(rs.getDouble(3)), rs.getString(4), new Long(rs.getLong(5))});
				}
			}
			finally
			{
				ps.close();
			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		return rows;
	}
}
