/*
 * Gives tests a running copy of the web application and ways to reach it. url starts the server on
 * its first call and prefixes each request path. get and post go through send, which replays one
 * stored session cookie. sql writes rows through the application's ConnectionPool, and pdfText
 * pulls the shown strings out of PDF replies. The address and the cookie are static, so all tests
 * share one server and one session.
 */
package com.adventnet.me.opmanager.webclient.reports;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The web app in an embedded Jetty on 127.0.0.1, served as mvn jetty:run serves it, started once for all tests.
 */
public class WebApp
{
	/**
	 * Null until the first url call, then the scheme, host and chosen port.
	 */
	private static String base;

	public static synchronized String url(String path) throws Exception
	{
		if(base == null)
		{
			Server server = new Server();
			ServerConnector connector = new ServerConnector(server);
			connector.setHost("127.0.0.1");
			// Port 0 lets the system pick a free port, which getLocalPort reads back after start.
			connector.setPort(0);
			server.addConnector(connector);
			Configuration.ClassList classList = Configuration.ClassList.setServerDefault(server);
			// Annotation scanning runs before the jetty-web.xml step, so annotated servlets and
			// listeners are registered before that file is applied.
			classList.addBefore("org.eclipse.jetty.webapp.JettyWebXmlConfiguration", "org.eclipse.jetty.annotations.AnnotationConfiguration");
			WebAppContext context = new WebAppContext();
			context.setContextPath("/");
			context.setResourceBase("src/main/webapp");
			// Classes are looked up on the test's class path first, so the pages and sql see the
			// same static ConnectionPool instance.
			context.setParentLoaderPriority(true);
			context.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/(jstl|standard|apache-jsp)[^/]*\\.jar$");
			server.setHandler(context);
			server.start();
			// Set only after start returns, so a failed start leaves base null and the next call
			// tries again.
			base = "http://127.0.0.1:" + connector.getLocalPort();
		}
		return base + path;
	}

	/** Puts the run's input rows into the web app's database. */
	public static void sql(String... statements) throws Exception
	{
		java.sql.Statement st = com.adventnet.management.transaction.ConnectionPool.getInstance().getConnection().createStatement();
		for(String statement : statements)
		{
			st.execute(statement);
		}
		st.close();
	}

	/** The text a PDF shows, page after page: the strings of its content streams. */
	public static String pdfText(byte[] pdf) throws Exception
	{
		com.lowagie.text.pdf.PdfReader reader = new com.lowagie.text.pdf.PdfReader(pdf);
		StringBuilder text = new StringBuilder();
		for(int page = 1; page <= reader.getNumberOfPages(); page++)
		{
			// Under ISO-8859-1 each byte becomes one char. The pattern takes each parenthesised
			// string and allows backslash escapes such as \) inside it.
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\(((?:\\\\.|[^\\\\)])*)\\)").matcher(new String(reader.getPageContent(page), "ISO-8859-1"));
			while(m.find())
			{
				// Removes each escaping backslash, so the content (a\)b) yields a)b.
				text.append(m.group(1).replaceAll("\\\\(.)", "$1"));
			}
			text.append('\n');
		}
		return text.toString();
	}

	/** One HTTP exchange; the session cookie is kept for the next call. */
	public static class Reply
	{
		public int status;
		public String contentType;
		public String disposition;
		public byte[] body;

		public String text() throws Exception
		{
			return new String(body, "UTF-8");
		}
	}

	private static String cookie;

	public static Reply get(String path) throws Exception
	{
		return send(path, null);
	}

	public static Reply post(String path, String form) throws Exception
	{
		return send(path, form);
	}

	private static Reply send(String path, String form) throws Exception
	{
		HttpURLConnection con = (HttpURLConnection)new URL(url(path)).openConnection();
		con.setInstanceFollowRedirects(false);
		if(cookie != null)
		{
			con.setRequestProperty("Cookie", cookie);
		}
		if(form != null)
		{
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			con.getOutputStream().write(form.getBytes("UTF-8"));
		}
		Reply reply = new Reply();
		reply.status = con.getResponseCode();
		reply.contentType = con.getContentType();
		reply.disposition = con.getHeaderField("Content-disposition");
		String setCookie = con.getHeaderField("Set-Cookie");
		if(setCookie != null)
		{
			// Keeps only the name=value part, so JSESSIONID=abc; Path=/ is stored as
			// JSESSIONID=abc.
			cookie = setCookie.split(";")[0];
		}
		// getInputStream throws for statuses of 400 and above, so those replies read the error
		// stream, which may be null.
		InputStream in = reply.status < 400 ? con.getInputStream() : con.getErrorStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if(in != null)
		{
			byte[] buf = new byte[8192];
			for(int n; (n = in.read(buf)) > 0;)
			{
				out.write(buf, 0, n);
			}
			in.close();
		}
		reply.body = out.toByteArray();
		return reply;
	}
}
