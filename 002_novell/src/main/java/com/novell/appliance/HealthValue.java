/*
 * Holds nine per-area health flags from a status check plus a text report, and derives one overall
 * flag in the constructor. That flag is green only when all nine are green, red when any one is
 * red, and yellow otherwise. toString puts a banner matching the overall flag above the report
 * text.
 */
package com.novell.appliance;

import java.io.Serializable;

public class HealthValue implements Serializable, CommandStrings, LocalizedStrings
{
	public static final int STATUS_GREEN = 0;
	public static final int STATUS_YELLOW = 1;
	public static final int STATUS_RED = 2;
	
	public int globStatus;
	public int timeStatus;
	public int ipStatus;
	public int dnsStatus;
	public int gwStatus;
	public int proxyStatus;
	public int rproxyStatus;
	public int clusterStatus;
	public int filterStatus;
	public String statusOutput;
	
	/**
	 * The constructor always replaces this initial value, and it is not recomputed if the public
	 * fields are changed later.
	 */
	public int overallStatus = STATUS_RED;
	
	public HealthValue (int globStatus, int timeStatus, int ipStatus, int dnsStatus, int gwStatus, int proxyStatus, int rproxyStatus, int clusterStatus, int filterStatus,String statusOutput)
	{
		this.globStatus = globStatus;
		this.timeStatus = timeStatus;
		this.ipStatus = ipStatus;
		this.dnsStatus = dnsStatus;
		this.gwStatus = gwStatus;
		this.proxyStatus = proxyStatus;
		this.rproxyStatus = rproxyStatus;
		this.clusterStatus = clusterStatus;
		this.filterStatus = filterStatus;
		this.statusOutput = statusOutput;
			
		// A flag outside 0 to 2, such as 3, is neither green nor red, so it leads to yellow unless
		// some other flag is red.
		if ( (globStatus==STATUS_GREEN) && (timeStatus==STATUS_GREEN) && (ipStatus==STATUS_GREEN) && (dnsStatus==STATUS_GREEN) && 
			(gwStatus==STATUS_GREEN) && (proxyStatus==STATUS_GREEN) && (clusterStatus==STATUS_GREEN) && (filterStatus==STATUS_GREEN) &&
			(rproxyStatus==STATUS_GREEN))
				overallStatus = STATUS_GREEN;
			else if ( (globStatus==STATUS_RED) || (timeStatus==STATUS_RED) || (ipStatus==STATUS_RED) || (dnsStatus==STATUS_RED) || 
			(gwStatus==STATUS_RED) || (proxyStatus==STATUS_RED) || (clusterStatus==STATUS_RED) || (filterStatus==STATUS_RED) ||
			(rproxyStatus==STATUS_RED))
				overallStatus = STATUS_RED;
			else
				overallStatus = STATUS_YELLOW;
	}

	public String toString()
	{
		String retString = "";
		
		if (overallStatus==STATUS_RED) retString = "                   *** STATUS FAILED ***\r\n";
		else if (overallStatus==STATUS_GREEN) retString = "                  *** STATUS PASSED ***\r\n";
		else retString = "                  *** STATUS WARNING ***\r\n";
		
		// A null statusOutput is appended as the text null.
		retString += statusOutput;
		
		return retString;
	}
}
