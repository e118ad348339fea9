// Stand-in for the virtualization monitor's VMWareConstantsUtil: the display text of a code, from VMWareConstants.
package com.calvodex.opmanager.vservers.vmware;

import java.util.HashMap;
import java.util.List;

import com.calvodex.opmanager.vservers.util.VMMonitorDBUtil;

public class VMWareConstantsUtil
{
	/** The text of the code in that group, or null when the group has none for it. */
	public static String getValue(String group, String code)
	{
		List<HashMap> rows = VMMonitorDBUtil.query("SELECT DISPLAYVALUE FROM VMWareConstants WHERE CONSTGROUP = ? AND CODE = ?", group, code);
		return rows.isEmpty() ? null : (String)rows.get(0).get("DISPLAYVALUE");
	}
}
