// Stand-in for the monitoring server's NTService: a Windows service monitored on a device.
package com.adventnet.me.opmanager.server.service;

public class NTService
{
	private long id;
	private long moid;
	private String serviceName;
	private String serviceDisplayName;
	private int status;

	public NTService(long id, long moid, String serviceName, String serviceDisplayName, int status)
	{
		this.id = id;
		this.moid = moid;
		this.serviceName = serviceName;
		this.serviceDisplayName = serviceDisplayName;
		this.status = status;
	}

	public long getID()
	{
		return id;
	}

	public long getMoid()
	{
		return moid;
	}

	public String getServiceName()
	{
		return serviceName;
	}

	public String getServiceDisplayName()
	{
		return serviceDisplayName;
	}

	public int getStatus()
	{
		return status;
	}
}
