// Stand-in for the monitoring server's ReportResponse: the rows of a report and the page that shows them.
package com.adventnet.me.opmanager.server.reports;

import java.util.HashMap;
import java.util.Map;

public class ReportResponse
{
	public String pageDef;
	public String pageHeader;
	public Object title;
	public Object headers;
	public Object reportData;
	public Map additionalRespData = new HashMap();
}
