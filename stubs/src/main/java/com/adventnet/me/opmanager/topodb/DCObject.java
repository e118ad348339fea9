// Stand-in for the monitoring server's DCObject: a managed object of the category DomainController.
package com.adventnet.me.opmanager.topodb;

import java.util.Properties;

public class DCObject extends OpManagerObject
{
	public DCObject(Properties properties)
	{
		super(properties);
	}
}
