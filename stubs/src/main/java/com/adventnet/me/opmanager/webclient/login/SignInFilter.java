// Stand-in for the web client's sign-in service, which is not rebuilt: the session holds a signed-in user as a real sign-in leaves it.
package com.adventnet.me.opmanager.webclient.login;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class SignInFilter implements Filter
{
	public void init(FilterConfig config)
	{
	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException
	{
		HttpSession session = ((HttpServletRequest)request).getSession(true);
		if(session.getAttribute("userName") == null)
		{
			session.setAttribute("userName", "admin");
		}
		if(session.getAttribute("userId") == null)
		{
			session.setAttribute("userId", "1");
		}
		if(session.getAttribute("domainName") == null)
		{
			session.setAttribute("domainName", "Default");
		}
		chain.doFilter(request, response);
	}

	public void destroy()
	{
	}
}
