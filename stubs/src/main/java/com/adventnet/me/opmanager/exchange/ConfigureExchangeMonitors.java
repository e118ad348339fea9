// Stand-in for the Exchange monitoring add-on's ConfigureExchangeMonitors: its service definitions, from ServicesDefinition, and the AD services monitored on a device.
package com.adventnet.me.opmanager.exchange;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.me.opmanager.server.service.NTService;
import com.adventnet.me.opmanager.server.service.WinServicesDBUtil;

public class ConfigureExchangeMonitors
{
	public static DataObject getAllExchangeServiceDefinitions() throws DataAccessException
	{
		return DataAccess.get("ServicesDefinition", new Criteria(new Column("ServicesDefinition", "MODULE"), "Exchange", Criteria.EQUAL));
	}

	public static DataObject getAllADServiceDefinitions() throws DataAccessException
	{
		return DataAccess.get("ServicesDefinition", new Criteria(new Column("ServicesDefinition", "MODULE"), "ActiveDirectory", Criteria.EQUAL));
	}

	/** The device's NTServiceMonitor rows of Active Directory services, or null when it has none. */
	public static DataObject getADServicesForDevice(String moName) throws DataAccessException
	{
		Properties adServices = ExchangeMonitoringUtil.getADModulesAndDispNamesAsProps();
		DataObject services = new DataObject();
		for(Iterator it = DataAccess.get("NTServiceMonitor", new Criteria(new Column("NTServiceMonitor", "AGENT"), moName, Criteria.EQUAL)).getRows("NTServiceMonitor"); it.hasNext();)
		{
			Row row = (Row)it.next();
			if(adServices.containsKey(row.get("SERVICENAME")))
			{
				services.addRow(row);
			}
		}
		return services.isEmpty() ? null : services;
	}

	/** Each service of the rows and its status. */
	public static Properties getExchangeServicesStatusFromDO(DataObject services)
	{
		Set names = new HashSet();
		for(Iterator it = services.getRows("NTServiceMonitor"); it.hasNext();)
		{
			names.add(((Row)it.next()).get("SERVICENAME"));
		}
		Properties status = new Properties();
		for(Iterator it = WinServicesDBUtil.getInstance().getServices((String)services.getFirstRow("NTServiceMonitor").get("AGENT")).iterator(); it.hasNext();)
		{
			NTService service = (NTService)it.next();
			if(names.contains(service.getServiceName()))
			{
				status.setProperty(service.getServiceName(), String.valueOf(service.getStatus()));
			}
		}
		return status;
	}
}
