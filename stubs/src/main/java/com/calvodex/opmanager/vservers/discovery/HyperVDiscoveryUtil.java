// Stand-in for the virtualization monitor's HyperVDiscoveryUtil: a Hyper-V host is not discovered again, only whether it is known.
package com.calvodex.opmanager.vservers.discovery;

import com.calvodex.opmanager.vservers.util.VIEntityUtil;

public class HyperVDiscoveryUtil
{
	private static HyperVDiscoveryUtil util = null;

	public static synchronized HyperVDiscoveryUtil getInstance()
	{
		if(util == null)
		{
			util = new HyperVDiscoveryUtil();
		}
		return util;
	}

	/** True when the Hyper-V host of that DNS name and managed object is known. */
	public boolean reDiscoverHostProps(String dnsName, String moName)
	{
		Long id = VIEntityUtil.getVHostIDFromDNSName(dnsName);
		return id != null && id.equals(VIEntityUtil.getEntityIDFromMOName(moName)) && VIEntityUtil.isHyperVServer(id.toString());
	}

	/** True when the host is a known Hyper-V host. */
	public boolean reDiscoverNetworkAdapters(String vHostId)
	{
		return VIEntityUtil.isHyperVServer(vHostId);
	}
}
