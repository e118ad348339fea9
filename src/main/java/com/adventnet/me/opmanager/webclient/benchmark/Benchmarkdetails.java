/*
 * Struts action that stores the result of the benchmark utility's AllLocalvalues call in the
 * request as allavailProps and forwards to the benchmark details view.
 */
package com.adventnet.me.opmanager.webclient.benchmark;

import com.adventnet.me.opmanager.server.benchmark.BenchmarkUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class Benchmarkdetails extends Action{
	
	 BenchmarkUtil util=BenchmarkUtil.getInstance();

	
	public ActionForward execute(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response){
	try{
	
	     request.setAttribute("allavailProps",util.AllLocalvalues());
	}
	catch(Exception exe)
	{
	// A failure is only printed, and the forward below still runs with the attribute left unset.
	exe.printStackTrace();
	}
     return mapping.findForward("showBencMarkdetails");
     
	}
}
