package com.adventnet.me.opmanager.webclient;

import com.adventnet.management.transaction.ConnectionPool;
import com.adventnet.me.opmanager.webclient.util.OpManagerWebClientUtil;
import com.adventnet.nms.util.NmsUtil;

import java.io.File;
import java.io.PrintWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.http.HttpSession;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartUtils;
import org.jfree.data.general.DefaultPieDataset;

public class AvailabilityReportHandler
{
	/**
	 * Draws the device's availability over the last 24 hours, from its down periods in
	 * DeviceDowntime, as a pie chart under AIM_ROOT/temp, and returns the chart's web path.
	 * Returns null when the chart cannot be drawn.
	 */
	public String getAvailabilityFor(Long moid, String userName, HttpSession session, PrintWriter out)
	{
		long end = System.currentTimeMillis();
		long start = end - 24 * 3600000L;
		long down = 0;
		PreparedStatement ps = null;
		try
		{
			ps = ConnectionPool.getInstance().getConnection().prepareStatement("select LEAST(COALESCE(ENDTIME, ?), ?) - GREATEST(STARTTIME, ?) from DeviceDowntime where MOID=? and STARTTIME<? and (ENDTIME is null or ENDTIME>?)");
			ps.setLong(1, end);
			ps.setLong(2, end);
			ps.setLong(3, start);
			ps.setLong(4, moid.longValue());
			ps.setLong(5, end);
			ps.setLong(6, start);
			ResultSet rs = ps.executeQuery();
			while(rs.next())
			{
				down += rs.getLong(1);
			}
			DefaultPieDataset dataset = new DefaultPieDataset();
			dataset.setValue(NmsUtil.GetString("Available"), 100.0 * (end - start - down) / (end - start));
			dataset.setValue(NmsUtil.GetString("Unavailable"), 100.0 * down / (end - start));
			File dir = new File(NmsUtil.AIM_ROOT + "temp");
			dir.mkdirs();
			File file = new File(dir, "availability_" + moid + "_" + OpManagerWebClientUtil.getInstance().getDateString() + ".png");
			ChartUtils.saveChartAsPNG(file, ChartFactory.createPieChart(NmsUtil.GetString("Availability"), dataset, true, false, false), 250, 200);
			return "/temp/" + file.getName();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
		finally
		{
			try
			{
				if(ps != null)
				{
					ps.close();
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
