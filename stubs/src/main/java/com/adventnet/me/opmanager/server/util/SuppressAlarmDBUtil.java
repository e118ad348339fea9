// Stand-in for the monitoring server's SuppressAlarmDBUtil: whether a device's alarms are suppressed now, from AlarmSuppression.
package com.adventnet.me.opmanager.server.util;

import com.calvodex.opmanager.vservers.util.VMMonitorDBUtil;

public class SuppressAlarmDBUtil
{
	public static boolean isDeviceInSuppressionState(String moName)
	{
		return !VMMonitorDBUtil.query("SELECT NAME FROM AlarmSuppression WHERE NAME = ? AND (SUPPRESSUNTIL = -1 OR SUPPRESSUNTIL > ?)", moName,
			Long.valueOf(System.currentTimeMillis())).isEmpty();
	}
}
