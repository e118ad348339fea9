// Stand-in for the Exchange monitoring add-on's ConfigureExchangeMonitors: its service definitions, from ServicesDefinition.
package com.adventnet.me.opmanager.exchange;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;

public class ConfigureExchangeMonitors
{
	public static DataObject getAllExchangeServiceDefinitions() throws DataAccessException
	{
		return DataAccess.get("ServicesDefinition", new Criteria(new Column("ServicesDefinition", "MODULE"), "Exchange", 0));
	}

	public static DataObject getAllADServiceDefinitions() throws DataAccessException
	{
		return DataAccess.get("ServicesDefinition", new Criteria(new Column("ServicesDefinition", "MODULE"), "ActiveDirectory", 0));
	}
}
