// Stand-in for the framework's com.adventnet.nms.util.GenericUtility: the sign-in service's permission check, not rebuilt; the signed-in user may do every operation.
package com.adventnet.nms.util;

public class GenericUtility
{
	public static boolean isAuthorized(String userName, String domainName, String operation)
	{
		return userName != null;
	}
}
