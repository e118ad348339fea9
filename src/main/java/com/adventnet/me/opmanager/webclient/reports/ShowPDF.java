package com.adventnet.me.opmanager.webclient.reports;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import com.adventnet.nms.util.NmsUtil;

public class ShowPDF extends Action
{
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
	{
		String fName = (String)request.getAttribute("fileName");
		String location = (String)request.getAttribute("fileLocation");
		String appln = "pdf";
		String xlsView = (String)request.getAttribute("XlsView"); 
		if(xlsView != null && xlsView.equals("yes"))
		{
			appln = "vnd.ms-excel";
		}	
		System.out.println("appln:"+appln);
		
		if(fName == null)
		{
			fName = request.getParameter("fileName");
			location = request.getParameter("fileLocation");
		}
		System.out.println(" fName "+fName);
		System.out.println(" location "+location);
		String fileName = location+File.separator+fName;
		InputStream is = null;
		try
		{
			File file = new File(fileName);
			// Only the report files under AIM_ROOT are sent.
			if(!file.getCanonicalPath().startsWith(new File(NmsUtil.AIM_ROOT).getCanonicalPath()+File.separator))
			{
				System.out.println("File is outside the reports folder");
				return mapping.findForward("showPDF");
			}
			is = new FileInputStream(file);
			
			// Get the size of the file
			long length = file.length();
			
			// You cannot create an array using a long type.
			// It needs to be an int type.
			// Before converting to an int type, check
			// to ensure that file is not larger than Integer.MAX_VALUE.
			if (length > Integer.MAX_VALUE) 
			{
				System.out.println("File is too large to process");
			}
			else
			{
				// Create the byte array to hold the data
				byte[] bytes = new byte[(int) length];
			
				// Read in the bytes
				int offset = 0;
				int numRead = 0;
				while (offset < bytes.length
				&& (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) 
				{
					offset += numRead;
				}
			
				// Ensure all the bytes have been read in
				if (offset < bytes.length) 
				{
					System.out.println("File is too large to process");
				}
				else
				{
					// Close the input stream and send the bytes as an attachment
					is.close();
					response.setContentType("application/"+appln);
					response.setContentLength(bytes.length);
					response.setHeader("Content-disposition", "attachment; filename="+fName);
					OutputStream outi = response.getOutputStream();
					outi.write(bytes);
					outi.close();
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}	
		finally
		{
			try
			{
				if(is != null) is.close();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		return mapping.findForward("showPDF");
	}	
}
