// Stand-in for the virtualization monitor's VmwareInventorySync: the inventory of a VMware host is not fetched again, only whether the host is known.
package com.calvodex.opmanager.vservers.discovery;

import com.calvodex.opmanager.vservers.util.VIEntityUtil;

public class VmwareInventorySync
{
	private String dnsName;

	public VmwareInventorySync(String dnsName, int mode)
	{
		this.dnsName = dnsName;
	}

	/** True when a virtual host of that DNS name is known. */
	public boolean inventorySync()
	{
		return VIEntityUtil.getVHostIDFromDNSName(dnsName) != null;
	}
}
