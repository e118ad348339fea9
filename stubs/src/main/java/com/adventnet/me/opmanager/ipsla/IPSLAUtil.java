// Stand-in for the IPSLA monitor's IPSLAUtil: the periods its reports cover, ending now.
package com.adventnet.me.opmanager.ipsla;

import java.util.Calendar;

import com.adventnet.me.opmanager.server.availability.TimeObject;

public class IPSLAUtil
{
	public static TimeObject getLastOneHour()
	{
		long now = System.currentTimeMillis();
		return new TimeObject(now - 3600000L, now);
	}

	/** The twelve whole hours before the current hour, and the current hour up to now. */
	public static TimeObject getLast12HrsWithCurrHr()
	{
		Calendar cal = Calendar.getInstance();
		long now = cal.getTimeInMillis();
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return new TimeObject(cal.getTimeInMillis() - 12 * 3600000L, now);
	}
}
