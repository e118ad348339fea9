package com.adventnet.me.opmanager.webclient.reports;

import javax.mail.internet.MimeMessage;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * An SMTP server on 127.0.0.1 and a free port, configured as the primary mail server of the web
 * app while a test runs.
 */
public class MailSink
{
	private GreenMail greenMail;

	public MailSink() throws Exception
	{
		greenMail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort());
		greenMail.start();
		WebApp.sql("DELETE FROM MailServerSettings",
			"INSERT INTO MailServerSettings VALUES ('127.0.0.1', " + greenMail.getSmtp().getPort() + ", 'admin@example.com', 'reports@example.com', TRUE)");
	}

	public MimeMessage[] received()
	{
		return greenMail.getReceivedMessages();
	}

	/** Stops the server and leaves the web app without a mail server. */
	public void stop() throws Exception
	{
		greenMail.stop();
		WebApp.sql("DELETE FROM MailServerSettings");
	}
}
