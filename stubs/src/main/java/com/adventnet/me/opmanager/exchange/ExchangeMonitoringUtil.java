// Stand-in for the Exchange monitoring add-on's ExchangeMonitoringUtil: its modules, offered only when the add-on is licensed, which the licence server stand-in never allows.
package com.adventnet.me.opmanager.exchange;

import java.util.Properties;

import com.adventnet.me.opmanager.mssql.MSSQLMonitoringUtil;

public class ExchangeMonitoringUtil
{
	public static Properties getAllExchangeModulesAndDispNamesAsProps()
	{
		return MSSQLMonitoringUtil.modules("Exchange");
	}

	public static Properties getADModulesAndDispNamesAsProps()
	{
		return MSSQLMonitoringUtil.modules("ActiveDirectory");
	}
}
