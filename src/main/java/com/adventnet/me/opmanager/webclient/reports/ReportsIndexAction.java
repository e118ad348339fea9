/*
 * Builds the reports index page. With operation=ipslaReportsIndex it returns only the IPSLAVoip
 * index list. Otherwise it fills the form bean's report parameters if needed, loads the business
 * view list and fetches the full index lists. Both paths pass the list through getTDCount, which
 * stores a breakEvenCount on each top-level group before the list is put on the request.
 */
package com.adventnet.me.opmanager.webclient.reports;

import com.adventnet.me.opmanager.server.apminteg.IT360Util;
import com.adventnet.me.opmanager.webclient.util.OpManagerWebClientUtil;
import com.adventnet.me.opmanager.webclient.util.WebClientReportUtil;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

public class ReportsIndexAction extends Action
{
     public ActionForward execute(ActionMapping mapping,ActionForm form,
                                  HttpServletRequest request, HttpServletResponse response) 
                              {
            // The IPSLA index path returns before the form bean or session is used.
            String operation = request.getParameter("operation");
            if(operation != null && operation.equals("ipslaReportsIndex"))
            {
                Vector v = WebClientReportUtil.getInstance().getIndexLists("IPSLAVoip", request);
                getTDCount(v);
                request.setAttribute("list", v);
                return mapping.findForward("ipslaReportsIndex");
            }
        
        DynaValidatorForm reportConfigBean = (DynaValidatorForm)form;
       
        HttpSession session = request.getSession();
        String userName = (String)session.getAttribute("userName");
        String domainName = (String)session.getAttribute("domainName");
        
        // Report parameters are filled before initBVList runs, so the business view list works on
        // an initialized bean.
        init(reportConfigBean, userName);
        ReportDetailsHandler.getInstance().initBVList(reportConfigBean, userName, domainName);
        
        try
        {
            OpManagerWebClientUtil.getInstance().initializeParams(request);
            String selectedNode = request.getParameter("selectedNode");
            if(selectedNode == null){
                selectedNode = (String)request.getAttribute("selectedNode");
            }
            request.setAttribute("top", reportConfigBean.get("top"));
            // When IT360Util.isIT360 is set, favourite reports are turned off for the user named
            // loginuser.
            if(IT360Util.isIT360 && userName != null && userName.equals("loginuser"))
            {
                request.setAttribute("favouriteReports", "false");
            }
            Vector v = WebClientReportUtil.getInstance().getIndexLists(request);
           
            getTDCount(v);
          
            request.setAttribute("list", v);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // rightURL and showPdf are set even when building the lists threw.
        request.setAttribute("rightURL","/ReportsIndex.do");
        request.setAttribute("showPdf","no");
        return mapping.findForward("reportsIndex");
    }
    /**
     * Expects each element of v to be Properties whose "list" is a Vector of Properties, each with
     * its own "list" Vector; tcount sums the inner sizes, and breakEvenCount is half of it rounded
     * up, so 7 gives 4 and 6 gives 3.
     */
    private void getTDCount(Vector v)
    {
        try 
        {
            Enumeration en = v.elements();
            while(en.hasMoreElements())
            {
                Properties prop = (Properties)en.nextElement();
                Vector vv = (Vector)prop.get("list");
                int tcount = 0;
                Enumeration enchild = vv.elements();
                while(enchild.hasMoreElements())
                {
                    Properties prop2 = (Properties)enchild.nextElement();
                    Vector vvv = (Vector)prop2.get("list");
                    tcount = tcount + vvv.size();
                }
                
                int breakEven = 0;
                if(tcount %2 == 0) breakEven = tcount/2;
                else breakEven = (tcount/2)+1;
                prop.setProperty("breakEvenCount",""+breakEven);
            }
        }
        catch(Exception e){e.printStackTrace();
        }
    }
    /**
     * Loads default report parameters only when topLists is null or empty, which keeps choices
     * already stored in the bean.
     */
    private void init(DynaValidatorForm reportConfigBean, String userName)
    {
        String []topLists = (String []) reportConfigBean.get("topLists");
            if(topLists == null || topLists.length == 0){
                WebClientReportUtil.getInstance().initReportParams(reportConfigBean, userName);
            }
    }
}
