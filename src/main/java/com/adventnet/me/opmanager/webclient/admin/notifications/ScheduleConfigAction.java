package com.adventnet.me.opmanager.webclient.admin.notifications;

import com.adventnet.me.opmanager.server.util.MailServerHandler;

import java.util.Properties;

public class ScheduleConfigAction
{
	/**
	 * The mail server that schedules send reports through: the primary mail server, or null when
	 * none is configured.
	 */
	public Properties getMailServerProperties()
	{
		return MailServerHandler.getPrimaryMailServer();
	}
}
