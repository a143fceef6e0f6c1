/*
 * Answers the "health" command by running a fixed series of configuration checks and returning
 * their combined result as a single HealthValue. The executer arrives through setExecuter. A
 * health request, from invoke or from a text line given to parse, goes to a fresh HealthObject.
 * Each check reads settings with "get" queries through that executer, and some also read host
 * tracker or cache statistics. Each check then appends a section to a shared report string and
 * returns 0 for passed, 1 for warning or 2 for failed. The checks read the current call's context
 * from a field that invoke sets before they run and clears after a health run.
 */
package com.novell.appliance.Extensions.TAPExtensions;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.Context;
import com.novell.appliance.HealthValue;
import com.novell.appliance.IPAddress;
import com.novell.appliance.IPGateway;
import com.novell.appliance.LocalizedStrings;
import com.novell.appliance.TAPExtendedValue;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.TAPValue;
import com.novell.appliance.server.ApplianceTransactionExecuter;
import com.novell.appliance.server.CacheAppStats;
import com.novell.appliance.server.HostTrackerEvent;
import com.novell.appliance.server.LocalizedServerStrings;
import com.novell.appliance.server.interfaceTransactionExecuterExtension;
import com.novell.appliance.server.interfaceTransactionParserExtension;

import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

// This will give a summary of the appliance health
public class TAPExtension_Health 
		implements 
			interfaceTransactionParserExtension, 
			interfaceTransactionExecuterExtension, 
			CommandStrings, 
			ApplianceConstants,
			LocalizedServerStrings,
			LocalizedStrings
{
	/**
	 * a context that can be used to query the current settings
	 */
	public static final String CONTEXT_CURRENT_SETTINGS = "TAPSettingsContext_Current";
	
	/**
	 * If the current export processing is using the context to import the current settings
	 */
	private static final String CONTEXT_EXPORT_PROCESSING = "TAPSettingsContext_Processing_Export";
	
	private static final String COMMAND_EXPORT_CURRENT_FILE = "current";
	
	static final int UDP_PING = 0;
	static final int TCP_PING = 1;
	static final int ICMP_PING = 2;
	static final int PORT_PING = 3;

	// current context
	private Context			ctx;

	/**
	 * Executer used for every "get" query, for host tracking data and for the dispatch in parse;
	 * it must be set through setExecuter before invoke or parse is called.
	 */
	ApplianceTransactionExecuter m_ate = null;
	/**
	 * Only flipped by initializeInstance, so repeated initialization calls have no further effect.
	 */
	boolean				m_bInitialized = false;
	
	/**
	 * Inner class created once per health request, so the report text starts empty on each run;
	 * its checks read the outer ctx and m_ate fields directly.
	 */
	class HealthObject 
	{
		/**
		 * Report text that every check appends its section to, so the order of sections in the
		 * output is the order in which determineHealth calls the checks.
		 */
		String statusOutput = "";	
		
		HealthObject()
		{
		}
			
		/**
		 * Runs every check and wraps the nine status codes and the report into one return value
		 * with status 1.
		 */
		public TAPReturnValue[] determineHealth()
		{
			TAPReturnValue[] rgtrvReturn = null;
			
			// Sections appear in the report in this order: services, time, IP, gateway, DNS,
			// client accelerator, web accelerator, cluster, filter.
			int globStatus = CheckGlobalConfiguration();
			int timeStatus = CheckTimePanelConfiguration();
			int ipStatus = CheckIPAddressPanelConfiguration();
			int gwStatus = CheckGWPanelConfiguration();
			// The gateway check has to run first because the DNS check takes its status and, when
			// it is 2, stops counting unresponsive DNS servers against the result.
			int dnsStatus = CheckDNSPanelConfiguration(gwStatus);
			int proxyStatus = CheckForwardTproxyConfiguration();
			int rproxyStatus = CheckReverseProxyConfiguration();
			int clusterStatus = CheckClusterConfiguration();
			int filterStatus = CheckFilterConfiguration();
					
			// The HealthValue constructor takes DNS before gateway, which differs from the call
			// order above, so keep the argument order in step with its parameters when adding a
			// check.
			rgtrvReturn = TAPReturnValue.makeReturnValue(1, 
					new HealthValue(globStatus, timeStatus, ipStatus, dnsStatus, gwStatus, 
							proxyStatus, rproxyStatus, clusterStatus, filterStatus, statusOutput),
					ctx);
			
			return rgtrvReturn;
		}
		
		/**
		 * Passes when at least one of the forward, reverse, transparent or cluster services is
		 * enabled, returning 0, and otherwise fails with 2.
		 */
		private int CheckGlobalConfiguration()
		{
			TAPReturnValue[] rgReturn = null;
			TAPReturnValue[] rpReturn = null;
			String rgArgs[] = new String[1];
			boolean FproxyEnableFlag = false;
			boolean RproxyEnableFlag = false;
			boolean TproxyEnableFlag = false;
			boolean ClusterEnableFlag = false;
			
			// at least Fproxy enabled or Rproxy enabled or Tproxy enabled or cluster enabled

			//Check for forward cache services enabled
			rgArgs[0] = "forward enable";
			// The single-element rgArgs array is overwritten before each query, so each invoke
			// sees only the query text set just above it.
			rgReturn = m_ate.invoke("get", rgArgs, ctx);
			
			// A flag is read only when exactly one value with status 1 comes back; any other
			// answer leaves the service counted as disabled.
			if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1) 
			{
				FproxyEnableFlag = ((String) ((TAPValue) rgReturn[0]).getValue()).equalsIgnoreCase("yes");
			}
			
			//check for reverse cache services enabled
			rgArgs[0] = "accelerator";
			rpReturn = m_ate.invoke("get", rgArgs, ctx);
			if (rpReturn != null && rpReturn.length >= 1 && rpReturn[0].getStatus() == 1) 
			{
				String name = "";
				// Walks the accelerator names and asks for each one's enable setting, stopping at
				// the first that answers "yes"; if no name answers "yes", the reverse service
				// counts as disabled.
				for (int i = 0; i < rpReturn.length; i++)
				{
					name = (String) ((TAPValue) rpReturn[i]).getValue();
	  				rgArgs[0] = "accelerator " + name + " " + "enable";
	  				rgReturn = m_ate.invoke("get", rgArgs, ctx);
  					if (rgReturn != null && rgReturn.length >= 1
							&& rgReturn[0].getStatus() == 1
							&& ((String) ((TAPValue) rgReturn[0]).getValue()).equalsIgnoreCase("yes"))
					{
  						RproxyEnableFlag = true;
  						break;
  					}
				}
			}
			
			//check for transparent cache services enabled
			rgArgs[0] = "transparent enable";
			rgReturn = m_ate.invoke("get", rgArgs, ctx);
			
			if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1) 
			{
				TproxyEnableFlag = ((String) ((TAPValue) rgReturn[0]).getValue()).equalsIgnoreCase("yes");
			}
			
			//check for cluster service enabled
			rgArgs[0] = "cluster enable";
			rgReturn = m_ate.invoke("get", rgArgs, ctx);
			if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1) 
			{
				// The cluster flag is read as a boolean with false as the default, unlike the
				// other three flags, which compare a string with "yes".
				ClusterEnableFlag = ((TAPValue) rgReturn[0]).getbooleanValue(false);
			}
			
			// Example: forward "no", no enabled accelerator, transparent "no" and cluster false
			// give the Failed section and 2; any one of them enabled gives 0.
			if (!FproxyEnableFlag && !RproxyEnableFlag && !TproxyEnableFlag && !ClusterEnableFlag)
			{
				statusOutput += "SERVICES CONFIGURATION:      Failed\r\n"
						+ "  Description: (Failed)  No cache services configured\n"
						+ "  Action:                Configure services through Cache menu\n\n"; 
				return 2;
			}
	
			statusOutput += "SERVICES CONFIGURATION:      Passed\r\n\r\n";
			return 0;
		}
		
		/**
		 * Always returns 0; whether NTP is enabled only changes the description line.
		 */
		private int CheckTimePanelConfiguration() 
		{
			final String enableStr = "enable";
			
			TAPReturnValue[] rgValue = null;
			
			boolean enableFlag = false;
	
			String[] rgArgs = new String[1];
			rgArgs[0] = "ntp " + enableStr;
			rgValue = m_ate.invoke("get", rgArgs, ctx);
			
			// Any answer other than one status-1 value reports NTP as disabled.
			if (rgValue != null && rgValue.length == 1 && rgValue[0].getStatus() == 1) 
			{
				enableFlag = ((String) ((TAPValue) rgValue[0]).getValue()).equalsIgnoreCase("yes");
			}
	
			statusOutput += "SYSTEM TIME CONFIGURATION:   Passed\r\n";
			if (enableFlag)
				statusOutput += "  Description: (Passed)  NTP is enabled\n";
			else
				statusOutput += "  Description: (Passed)  NTP is disabled\n";
			
			statusOutput += "\n";
			return 0;
		}
		
		/**
		 * Compares the IP addresses configured on all adapters with the addresses currently bound
		 * according to cache statistics. It returns 0 when every configured address is bound, 1
		 * when some are unbound or when the single configured address is the fixed literal below,
		 * and 2 when none are configured or none are bound.
		 */
		private int CheckIPAddressPanelConfiguration()
		{
			TAPReturnValue[] rgAdapter = null;
			TAPReturnValue[] rgAddress = null;
			String rgArgs[] = new String[1];
			
			int numberOfConfiguredAddresses = 0;
			int numberOfUnboundAddresses = 0;
			
			// Both buffers hold at most 256 entries; the configured count is capped at that size,
			// and the unbound count can never exceed the configured count, so neither index
			// overruns.
			String [] configuredAddresses = new String[256];
			String [] unboundAddresses = new String[256];
			
		 	// determine the overall health of the IP address panel
			// we will determine this by the number configured and bound.
	
			//get network adapters from TAP
			rgArgs[0] = "adapters";
	
			rgAdapter = m_ate.invoke("get", rgArgs, ctx);
			if (rgAdapter != null)
			{
				//for each adapter get addresses
				for (int iAdapter = 0; iAdapter < rgAdapter.length; ++iAdapter)
				{
					// Adapters whose answer has a status other than 1 are skipped, and so are
					// address values that are not IPAddress objects.
					if (rgAdapter[iAdapter].getStatus() == 1) 
					{
						String name = (String) ((TAPValue) rgAdapter[iAdapter]).getValue();
						
						// Query TAP for addresses for adapter name
						rgArgs[0] = name + " " + "address";
						rgAddress = m_ate.invoke("get", rgArgs, ctx);
						if (rgAddress != null)
						{
							// collect each configured address
							for (int iAddress = 0; iAddress < rgAddress.length; iAddress++)
							{
								if (rgAddress[iAddress].getStatus() == 1)
								{
									if (numberOfConfiguredAddresses < configuredAddresses.length)
									{
										Object o = ((TAPValue) rgAddress[iAddress]).getValue();
										if (o instanceof IPAddress)
										{
											configuredAddresses[numberOfConfiguredAddresses] = ((IPAddress) o).getHostAddress();
											++numberOfConfiguredAddresses;
										}
									}
								}
							}
						}
					}
				}
			}
		
			if (numberOfConfiguredAddresses > 0)
			{
				// Get all the addresses that're currently bound
				int timeOut = 0;
				String sCmd = new String("stats.boundip");
				String[] boundAddresses;
				
				// The bound list comes from the "stats.boundip" statistics query with a timeout of
				// 0 and is queried only when at least one address is configured.
				boundAddresses = CacheAppStats.query(sCmd, timeOut);
				
				// Compare all configured addresses and makes
				// sure that they are bound
				int j;
				for (int i=0; i<numberOfConfiguredAddresses; i++)
				{
					for(j=0; j<boundAddresses.length; j++)
					{
						// The match is an exact string comparison of host address text, so both
						// sides must use the same textual form.
						if (configuredAddresses[i].compareTo(boundAddresses[j]) == 0) 
							break;
					}
					// Reaching the end of the inner loop without a break means the configured
					// address has no match in the bound list, so it is recorded as unbound.
					if(j >= boundAddresses.length)
					{
						// address not found in bound port
						unboundAddresses[numberOfUnboundAddresses++] = configuredAddresses[i];
					}
				}
			}
			
			// Now check configuration and return "statusdescription"
			if (numberOfConfiguredAddresses > 0)
			{
				if (numberOfUnboundAddresses == 0)
				{
					// Having all addresses bound still gives a warning when the only configured
					// address is this fixed literal.
					if (numberOfConfiguredAddresses == 1 && 
							configuredAddresses[0].compareTo("10.1.1.1") == 0)
					{
						statusOutput += "IP ADDRESS CONFIGURATION:    Warning\r\n";
						statusOutput += "  Description: (Warning) Only address configured is 10.1.1.1\r\n";
						statusOutput += "  Action:                Configure IP Addresses through Network menu\n\n";
						return 1;
					}
					else
					{
						statusOutput += "IP ADDRESS CONFIGURATION:    Passed\r\n";
						statusOutput += "  Description: (Passed)  All configured addresses are bound\r\n\r\n";
						return 0;
					}
				}
				else if (numberOfConfiguredAddresses == numberOfUnboundAddresses)
				{
					statusOutput += "IP ADDRESS CONFIGURATION:    Failed\r\n";
					statusOutput += "  Description: (Failed)  All configured addresses are not bound\r\n";
					statusOutput += "  Action:                Check if unbound addresses have been assigned to other machines\r\n\r\n";
					return 2;
				}
				else
				{
					// Example: three addresses configured and one unbound list that one address
					// and return 1; if all three were unbound, the branch above would return 2.
					statusOutput += "IP ADDRESS CONFIGURATION:    Failed\r\n";
					statusOutput += "  Description: (Warning) Some configured addresses are not bound: ";
	
					for (int i=0; i<numberOfUnboundAddresses; i++)
					{
						if (i > 0)
							statusOutput += ", ";
						statusOutput += unboundAddresses[i];
					}
					statusOutput += "\r\n";
					statusOutput += "  Action:                Check if unbound addresses have been assigned to other machines\r\n\r\n";
					
					return 1;
				}
			}
			else
			{
				statusOutput += "IP ADDRESS CONFIGURATION:    Failed\r\n"
						+ "  Description: (Failed)  No addresses configured\n"
						+ "  Action:                Configure IP Addresses through Network menu\n\n";
				return 2;
			}
		}
		
		/**
		 * Checks the configured DNS domain and servers and the server responsiveness reported by
		 * the host tracker. It returns 2 when no server is configured, or when the gateway did not
		 * fail and no tracked server responds. It returns 1 when the domain is empty or some
		 * tracked server does not respond, and 0 otherwise.
		 */
		private int CheckDNSPanelConfiguration(int gwStatus)
		{
			final String serverStr = "dns server";
			final String domainStr = "dns domain";
			// up to three DNS servers are examined
			final int NUM_DNS = 3;
			
			TAPReturnValue[] rgValue = null;
		
			String domainName = "";
		
			boolean ipAddressFlag = false;
			String[] rgServer = null;
			String[] rgArgs = new String[1];
			boolean bAtLeastOneGoodDnsServer = false;
			boolean bAtLeastOneBadDnsServer = false;
			
			int iReturn = 0;
					
			// DNS Domain
			rgArgs[0] = domainStr;
			rgValue = m_ate.invoke("get", rgArgs, ctx);
			
			if (rgValue != null && rgValue.length == 1
					&& rgValue[0].getStatus() == 1)
			{
				// When the domain query does not give exactly one status-1 value, the name stays
				// empty and a domain warning follows below.
				domainName = ((TAPValue) rgValue[0]).getValue().toString();
			}
	
			// DNS Server list
			rgArgs[0] = serverStr;
		
			rgValue = m_ate.invoke("get", rgArgs, ctx);
			if (rgValue != null)
			{
				rgServer = new String[rgValue.length];
				// Only the first three returned server entries are examined, walking backward from
				// the last of them; ipAddressFlag is set when any of them holds a non-null value.
				for (int i = Math.min(rgValue.length, NUM_DNS) - 1; i >= 0; i--)
				{
					if (rgValue[i] != null && rgValue[i].getStatus() == 1)
					{
						Object value = ((TAPValue) rgValue[i]).getValue();
						if ( value != null) 
							ipAddressFlag = true;
						
						rgServer[i] = (String)value;
					}
				}
			}
		
			// Check DNS status from HostTracker
			//
			HostTrackerEvent[] rghte = m_ate.getTrackingHostInfo("DNS");
			// Each tracked DNS host sets the good or bad flag from its new availability, so a mix
			// of hosts can set both flags.
			for (int i = 0; i < rghte.length; i++)
			{
				if (rghte[i].bAvailableNew)
				{
					bAtLeastOneGoodDnsServer = true;
				}else
				{
					bAtLeastOneBadDnsServer = true;
				}
			}
	
			// A gateway status of 2 switches off the responsiveness test, so configured servers
			// pass even when none respond; only a missing server list fails then.
			if (ipAddressFlag == false || (gwStatus != 2 && bAtLeastOneGoodDnsServer == false))
			{
				statusOutput += "DNS CONFIGURATION:           Failed\r\n";
				if (ipAddressFlag == false)
				{
					statusOutput += "  Description: (Failed)  No DNS servers configured\r\n"
							+ "  Action:                Configure DNS servers through Network menu\r\n";
				}
				else if (gwStatus != 2 && bAtLeastOneGoodDnsServer == false)
				{
					// The hosts that do not respond are listed on one indented line, separated by
					// spaces.
					statusOutput += "  Description: (Failed)  No DNS servers responding: \r\n                           ";
					
					for (int i = 0; i < rghte.length; i++)
					{
						if (rghte[i].bAvailableNew == false)
						{
							statusOutput +=   " " + rghte[i].sHost;
						}
					}
	
					statusOutput += "\r\n";
					statusOutput += "  Action:                Configure DNS servers through Network menu\r\n"; 	 
				}
				
				iReturn = 2;
			}
		
			// Check domain. Warn if failed. a non passing DNS status
			// will keep this from returning(overriding) passed
			if (domainName.equals("") || 
					(gwStatus != 2 && bAtLeastOneBadDnsServer == true))
			{
				// After a failure the Warning header is not written and iReturn stays 2, but the
				// missing-domain description is still added under the Failed section.
				if (iReturn == 0)
					statusOutput +=  "DNS CONFIGURATION:           Warning\r\n";
				
				if (domainName.equals("") )
				{
					statusOutput += "  Description: (Warning) Domain Name not configured\r\n"
							+ "  Action:                Configure Domain Name through Network menu\r\n";
				}
				
				// The not-responding warning and the value 1 apply only when no failure was
				// recorded; a failure already covers unresponsive servers.
				if (iReturn == 0)
				{
					if (gwStatus != 2 && bAtLeastOneBadDnsServer == true)
					{
						statusOutput += "  Description: (Warning) DNS servers are not responding: \r\n                           ";
						
						for (int i = 0; i < rghte.length; i++)
						{
							if (rghte[i].bAvailableNew == false)
							{
								statusOutput +=   " " + rghte[i].sHost;
							}
						}
	
						statusOutput += "\r\n";
						statusOutput += "  Action:                Configure DNS servers through Network menu\r\n";
					}
					
					iReturn = 1;
				}
				
				// create message
				statusOutput += "\r\n";
			}
			
			// Example: gateway status 0, domain set, and one tracked server up and one down give
			// the Warning section listing the down host and return 1.
			if (iReturn == 0)
			{
				statusOutput += "DNS CONFIGURATION:           Passed\r\n\r\n";
			}
			
			return iReturn;
		}
		
		/**
		 * Checks whether a default route exists, either through a static default gateway or
		 * through RIP, and whether the tracked gateways respond. It returns 2 when neither is set
		 * up, or when a static route is used and no tracked gateway responds. It returns 1 when
		 * some tracked gateway is down, and 0 otherwise.
		 */
		private  int CheckGWPanelConfiguration()
		{
			final String gatewayListStr 	= "gateway";
			final String enableRIPStr 		= "gateway rip";
			
			TAPReturnValue[] rgValue = null;
		
			boolean ripFlag = false;
			boolean defaultRouteFlag = false;
			
			String[] rgArgs = new String[1];
			
			boolean bAtLeastOneGoodNexthop = false;
			boolean	bAtLeastOneBadNexthop = false;
		
			// gateway
			rgArgs[0] = gatewayListStr;
			rgValue = m_ate.invoke("get", rgArgs, ctx);
			if (rgValue != null)
			{
				// Scanning stops at the first gateway entry that is an IPGateway marked as the
				// default route; entries with other statuses or value types are ignored.
				for (int i = 0; i < rgValue.length; i++)
				{
					if (rgValue[i].getStatus() == 1)
					{
						Object oIPAddress = ((TAPValue) rgValue[i]).getValue();
						
						if (oIPAddress != null && oIPAddress instanceof IPGateway 
								&& ((IPGateway)oIPAddress).isDefaultRoute())
						{
							defaultRouteFlag = true;
							break;
						}
					}
				}
			}
		
			// rip
			rgArgs[0] = enableRIPStr;
			rgValue = m_ate.invoke("get", rgArgs, ctx);
			if (rgValue != null)
			{
				// RIP counts as on only when the first value has status 1 and is a string equal to
				// "yes", compared without regard to case.
				if (rgValue[0].getStatus() == 1)
				{
					Object oString = ((TAPValue) rgValue[0]).getValue();
					if (oString != null && oString instanceof String)
					{
						if (((String)oString).equalsIgnoreCase("yes"))
							ripFlag = true;
					}
				}
			}
		
			// Check Gateway status from HostTracker
			//
			HostTrackerEvent[] rghte = m_ate.getTrackingHostInfo("GATEWAY");
			// Every tracked gateway sets the good or bad flag from its new availability; these
			// flags are only used when the tracker returned at least one entry.
			for (int i = 0; i < rghte.length; i++)
			{
				if (rghte[i].bAvailableNew)
				{
					bAtLeastOneGoodNexthop = true;
				}else
				{
					bAtLeastOneBadNexthop = true;
				}
				
			}

			// With neither a static default route nor RIP, the check fails before the tracker
			// results are looked at.
			if (defaultRouteFlag == false && ripFlag == false)
			{
				statusOutput += "GATEWAY CONFIGURATION:       Failed\r\n"
						+ "  Description: (Failed)  Gateway not configured\r\n"
						+ "  Action:                Configure Gateway through Network menu\r\n\r\n";
				return 2;
			}
			
			int iReturnValue = 0;

			// An empty tracker list leaves the result at 0, so the check passes on configuration
			// alone.
			if (rghte != null && rghte.length > 0)
			{
				// Example: a static route with tracked gateways A up and B down gives 1; with both
				// down it gives 2. Under RIP, any down gateway gives only 1, because RIP can
				// supply other routes.
				if (ripFlag == false)	// static default seems defined
				{
					if ( bAtLeastOneGoodNexthop == false)
					{
						iReturnValue = 2;
					}else if (bAtLeastOneBadNexthop == true)
					{
						iReturnValue = 1;
					}
				}else				// RIP used
				{
					if (bAtLeastOneBadNexthop == true)
					{
						iReturnValue = 1;
					}
				}
			}
			
			// Warning and failure sections list each gateway the tracker reports as down, one per
			// indented line.
			switch ( iReturnValue )
			{
			case 2:
			{
				statusOutput += "GATEWAY CONFIGURATION:       Failed\r\n"
						+ "  Description: (Failed)  No gateways are responding:\r\n";
				
				for (int i = 0; i < rghte.length; i++)
				{
					if (rghte[i].bAvailableNew == false)
					{
						statusOutput += "                            " + rghte[i].sHost + "\r\n" ;
					}
				}
				
				statusOutput += "  Action:                Reconfigure gateways through Network menu,\n"
						+ "                         Or troubleshoot gateways\r\n\r\n";
			}
				break;
			case 1:
			{
				statusOutput += "GATEWAY CONFIGURATION:       Warning\r\n"
						+ "  Description: (Warning) Some gateways are not responding:\r\n";
				
				for (int i = 0; i < rghte.length; i++)
				{
					if (rghte[i].bAvailableNew == false)
					{
						statusOutput += "                            " + rghte[i].sHost + "\r\n" ;
					}
				}
				
				statusOutput += "  Action:                Reconfigure gateways through Network menu,\n"
						+ "                         Or troubleshoot gateways\r\n\r\n";
			}
				break;
			case 0:
			default:
				statusOutput += "GATEWAY CONFIGURATION:       Passed\r\n";
	
				// In a passing section the static default route is named ahead of RIP when both
				// are configured.
				if (defaultRouteFlag)
					statusOutput += "  Description: (Passed)  Static default route configured\r\n";
				else
					statusOutput += "  Description: (Passed)  RIP configured\r\n";
				
				statusOutput += "\n";
				break;
			}
			
			return iReturnValue;
		}
		
		/**
		 * Reports the forward and transparent client accelerator settings. It returns 2 when
		 * forward is enabled but the "privateip" query gives no status-1 value, 1 when forward is
		 * enabled with only one private entry containing the fixed literal, and 0 otherwise.
		 */
		private int CheckForwardTproxyConfiguration()
		{
			final String enableProxyStr 	= "forward enable";
			final String privateNetsStr 	= "privateip";
			final String enableTProxyStr 	= "transparent enable";
			
			TAPReturnValue[] rgReturn = null;
			String rgArgs[] = new String[1];
	
			boolean FproxyEnableFlag = false;
			boolean TproxyEnableFlag = false;
			boolean okFlag = false;
			boolean onlyOn10 = false;			
			
			//Check if Fproxy is enabled?
			rgArgs[0] = enableProxyStr;
			rgReturn = m_ate.invoke("get", rgArgs, ctx);
			
			if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1) 
			{
				FproxyEnableFlag = ((String) ((TAPValue) rgReturn[0]).getValue()).equalsIgnoreCase("yes");
			}
	
			//check for privateip to be set if Fproxy enabled.
			if (FproxyEnableFlag) 
			{
				rgArgs[0] = privateNetsStr;
				rgReturn = m_ate.invoke("get", rgArgs, ctx);
				
				// Any number of private entries passes, as long as the first one has status 1;
				// only a single entry is inspected for the literal.
				if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == 1) 
				{
					okFlag = true;
					if (rgReturn.length == 1)
					{
						if (((TAPValue) rgReturn[0]).getStringValue().indexOf("10.1.1.1") >= 0)
						{
							onlyOn10 = true;
						}
					}
				}
			} 
			else
			{
				// With forward disabled there is nothing to assign, so the private address check
				// counts as met.
				okFlag = true;
			}
	
			//Check if Tproxy is enabled?
			rgArgs[0] = enableTProxyStr;
			rgReturn = m_ate.invoke("get", rgArgs, ctx);
			
			if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1) 
			{
				TproxyEnableFlag = ((String) ((TAPValue) rgReturn[0]).getValue()).equalsIgnoreCase("yes");
			}
			
			//return status
			
				//Fproxy enabled but no private addresses assigned
				if (!okFlag && FproxyEnableFlag)
				{
					statusOutput += "CLIENT ACCELERATOR CONFIGURATION: Failed\r\n"
							+ "  Description: (Failed)  No addresses assigned for client accelerator\n"
							+ "  Action:                Configure client accelerator through Cache menu\n\n";
					return 2;
				}
				
				//everything passed
				 
				statusOutput += "CLIENT ACCELERATOR CONFIGURATION: Passed\r\n";
				
				// The section header always reads Passed past this point, even when the
				// description reports the single-literal warning and the method returns 1.
				if (FproxyEnableFlag)
				{
					if ( onlyOn10 )
					{
						statusOutput += "  Description: (Warning)  Client accelerator enabled only on 10.1.1.1\n";
					}
					else
					{						
						statusOutput += "  Description: (Passed)  Client accelerator enabled\n";
					}
				}
				else 
					statusOutput += "  Description: (Passed)  Client accelerator disabled\n";
					
				// Transparent mode only changes the description and never changes the status code.
				if (TproxyEnableFlag)
				{
					statusOutput += "  Description: (Passed)  Transparent client accelerator enabled\n";
				}
				else 
					statusOutput += "  Description: (Passed)  Transparent client accelerator disabled\n";
	
				statusOutput += "\n";
			
			if (onlyOn10)
				return 1;
			else
				return 0;
		}
		
		/**
		 * Returns 1 when accelerators exist and at least one answers its enable query, but none of
		 * them is enabled; in every other case it returns 0.
		 */
		private int CheckReverseProxyConfiguration()
		{
			TAPReturnValue[] rgReturn = null;
			TAPReturnValue[] rpReturn = null;
			boolean okFlag = false;
			boolean rproxyConfigured = false;
			String rgArgs[] = new String[1];
	
			//check if at least one configured accelerator is enabled
			rgArgs[0] = "accelerator";
			rpReturn = m_ate.invoke("get", rgArgs, ctx);
			
			// An empty accelerator list, or a first entry with a status other than 1, sets okFlag
			// and reports the web accelerator as not configured.
			if (rpReturn != null && rpReturn.length >= 1 && rpReturn[0].getStatus() == 1) 
			{
				String name = "";
				for (int i = 0; i < rpReturn.length; i++)
				{
					name = (String) ((TAPValue) rpReturn[i]).getValue();
	  				rgArgs[0] = "accelerator " + name + " " + "enable";
	  				rgReturn = m_ate.invoke("get", rgArgs, ctx);
	  				
	  				// Any accelerator whose enable query answers with status 1 marks the reverse
	  				// proxy as configured; the loop stops at the first one set to "yes".
	  				if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == 1) 
					{
	  					rproxyConfigured = true;
	      				if (((String) ((TAPValue) rgReturn[0]).getValue()).equalsIgnoreCase("yes"))
	      				{
	      					okFlag = true;
	      					break;
	      				}
					}
				}
			} 
			else
			{
				okFlag = true;
			}
	
			// Example: two accelerators that both answer "no" give the Warning section and 1; if
			// either answered "yes", the section would pass.
			if (!okFlag && rproxyConfigured)
			{
				statusOutput += "WEB SERVER ACCELERATOR CONFIGURATION:   Warning\r\n"
						+ "  Description: (Failed)  None of the configured web server accelerators are enabled\n"
						+ "  Action:                Enable a web accelerator through Cache menu\n\n";
				
				return 1;
			}
			
			//everything PASSED
			statusOutput += "WEB SERVER ACCELERATOR CONFIGURATION:   Passed\r\n";
			
			if (rproxyConfigured)
				statusOutput += "  Description: (Passed)  Web accelerator configured\n";
			else 
				statusOutput += "  Description: (Passed)  Web accelerator not configured\n";
				
			statusOutput += "\n";
			
			return 0;
		}
	
		/**
		 * Always passes with 0; the two queries only choose whether servers and services are
		 * described as configured.
		 */
		private int CheckClusterConfiguration()
		{
			TAPReturnValue[] rpReturn = null;
			String rgArgs[] = new String[1];
	
			// The header goes in before the queries because the result never depends on them.
			statusOutput += "CLUSTER CONFIGURATION:       Passed\r\n";
			
			//check for cluster config
			rgArgs[0] = "cluster server";
			rpReturn = m_ate.invoke("get", rgArgs, ctx);
			
			if (rpReturn != null && rpReturn.length >= 1 && rpReturn[0].getStatus() == 1) 
			{
				statusOutput += "  Description: (Passed)  Cluster servers configured\n";
			} else 
			{
				statusOutput += "  Description: (Passed)  Cluster servers not configured\n";
			}
	
			//check for cluster service config
			rgArgs[0] = "cluster service";
			rpReturn = m_ate.invoke("get", rgArgs, ctx);
			
			if (rpReturn != null && rpReturn.length >= 1 && rpReturn[0].getStatus() == 1) 
			{
				statusOutput += "  Description: (Passed)  Cluster services configured\n\r\n";
			} else 
			{
				statusOutput += "  Description: (Passed)  Cluster services not configured\n\r\n";
			}
			
			return 0;
		}
		
		/**
		 * This method will check the status of the Filter services
		 * configured and give the overall status. It returns
		 * 0 (passed) or 1 (warning).
		 */
		private int CheckFilterConfiguration() 
		{
			// Starts at 0 and is raised to 1 by any service whose last action did not succeed, or
			// when every enabled service still waits for its initial download.
			int iReturnValue = 0;
			TAPReturnValue[] rpReturn = null;
			String rgArgs[] = new String[1];
			int iCount = 0;
			int iEnabled = 0;
			int iInitialDownloadPending = 0;
			final String syncDate = "lastdownload";
			final String pendingStr = "Initial download pending";
			final String sPendingMsg = "\r\n      (Warning)  " + pendingStr;
			
			//check for filter service config
			rgArgs[0] = "filter service";
			rpReturn = m_ate.invoke("get", rgArgs, ctx);
			// A null or empty service list skips the whole per-service report and writes the
			// not-configured Passed section instead.
			if (rpReturn != null && rpReturn.length >= 1) 
			{
				Vector vTemp = new Vector();
				for (int iItem = 0; iItem < rpReturn.length; iItem++) 
				{
					// Only entries with status 1 are counted and queried; the per-service queries
					// share the rgArgs array in sequence.
					if (rpReturn[iItem].getStatus() == 1) 
					{
						// Each service name builds four further queries: last action, action
						// success, enable and last download.
						String sService = ((TAPValue) rpReturn[iItem]).getStringValue();
						String sLastAction = "";
						String sActionSuccess = "";
						++iCount;
	
						//last action
						rgArgs[0] = "filter service " + sService + " " +
									"lastaction";
						TAPReturnValue[] rgServiceItem = m_ate.invoke("get", rgArgs, ctx);
						if (rgServiceItem != null && rgServiceItem.length == 1 &&
							rgServiceItem[0].getStatus() == 1) 
						{
							sLastAction = ((TAPValue) rgServiceItem[0]).getStringValue();
						}
	
						//last action success/error
						rgArgs[0] = "filter service " + sService + " " +
									"actionsuccess";
						rgServiceItem = m_ate.invoke("get", rgArgs, ctx);
						if (rgServiceItem != null && rgServiceItem.length == 1 &&
							rgServiceItem[0].getStatus() == 1)
						{
							sActionSuccess = ((TAPValue) rgServiceItem[0]).getStringValue();
						}
	
						//Enable status
						boolean FilterEnableFlag = false;
						rgArgs[0] = "filter service " + sService + " " +
									"enable";
						rgServiceItem = m_ate.invoke("get", rgArgs, ctx);
						if (rgServiceItem != null && rgServiceItem.length == 1 && 
							rgServiceItem[0].getStatus() == 1) 
						{
							FilterEnableFlag = ((TAPValue) rgServiceItem[0]).getbooleanValue(false);
							if (FilterEnableFlag) 
							{
								++iEnabled;
							}
						}
	
						boolean bInitialDownloadPending = false;
						rgArgs[0] = "filter service " + sService + " " +
									syncDate;
						rgServiceItem = m_ate.invoke("get", rgArgs, ctx);
						if (rgServiceItem != null && rgServiceItem.length == 1 &&
							rgServiceItem[0].getStatus() == 1)
						{
							String sDate = ((TAPValue) rgServiceItem[0]).getStringValue();
							// A last-download text equal to the pending marker flags the service
							// as pending; it adds to the pending count only when the service is
							// enabled.
							if (sDate.equals(pendingStr))
							{
								bInitialDownloadPending = true;
								if (FilterEnableFlag)
									++iInitialDownloadPending;
							}
						}
	
						// One entry per service is kept so the lines can be added after the
						// section header, whose text depends on the totals found in the loop.
						vTemp.addElement("    " + sService + ": " + 
										 (FilterEnableFlag ? "Filter service enabled\n" : "Filter service not enabled\n") +
										 "      "  +
										 "Last action: " + sLastAction + " (" + sActionSuccess + ")" +
										( bInitialDownloadPending ? sPendingMsg : "" ) + "\r\n");
										
						// A failed or missing success query leaves the text empty, which also
						// differs from "OK" and so gives a warning.
						if (!sActionSuccess.equals("OK"))
						{
							iReturnValue = 1;
						}
					}//if
				} //for
	
				// if every enabled service is still waiting for its initial download,
				// show status as warning
				if (iEnabled > 0 && iInitialDownloadPending >= iEnabled)
						iReturnValue = 1;
				
				// iInitialDownloadPending counts only enabled services, so the rule above warns
				// only when every enabled service is pending. A pending disabled service is
				// listed but does not count.
				if (iReturnValue == 1)
				{
					statusOutput += "FILTER CONFIGURATION:        Warning\r\n";
					statusOutput += "  Description: (Warning) Filter services configured\n";
				}else
				{
					statusOutput += "FILTER CONFIGURATION:        Passed\r\n";
					
					if (iCount > 0) 
					{
						statusOutput += "  Description: (Passed)  Filter services configured\n";
					} else 
					{
						statusOutput += "  Description: (Passed)  Filter services not configured\n";
					}
				}
				
				// create message
				Enumeration enumeration = vTemp.elements();
				// The per-service lines follow the header and description, and the action hint
				// comes after all of them.
				while ((enumeration != null) && enumeration.hasMoreElements()) 
				{
					statusOutput += (String) enumeration.nextElement();
				}
				
				if (iReturnValue == 1)
				{
					statusOutput += "  Action:                Fix the above error(s) and enable the service again\n";
				}
			} 
			else 
			{
				//everything passed
				statusOutput += "FILTER CONFIGURATION:        Passed\r\n";
				statusOutput += "  Description: (Passed)  Filter services not configured\n";
			}//if
	
			// following is always PASSED
			rgArgs[0] = "filter override";
			// The override line ends without a newline and is the last text of the whole report,
			// since this check runs last.
			rpReturn = m_ate.invoke("get", rgArgs, ctx);
			if (rpReturn != null && rpReturn.length >= 1 && rpReturn[0].getStatus() == 1) 
			{
				statusOutput += "  Description: (Passed)  Filter overrides configured";
			} 
			else
			{
				statusOutput += "  Description: (Passed)  Filter overrides not configured";
			}
	
			return iReturnValue;
		}
	}
		
	
	
	
	// interfaceTransactionExecuterExtension methods
	public void setExecuter(ApplianceTransactionExecuter ate)
	{
		// Only the first call stores an executer; later calls leave the stored reference
		// unchanged, although a first call with null leaves the field empty.
		if (m_ate == null)
			m_ate = ate;
	}

	public void initializeInstance()
	{
		// Holds no setup work beyond marking the instance as initialized.
		if (!m_bInitialized)
		{
			// dont do this more than once
			m_bInitialized = true;
		}
	}
	
	// interfaceTransactionParserExtension methods
	public String[] publishCommandNames()
	{
	    // The single command name this extension handles.
	    String[] sReturn = new String[1];

	    sReturn[0] = "health";    
	    return sReturn;
	}

	/**
	 * Handles the "health" command: it stores the context in the shared field, lowercases the
	 * command name and records it in the context. It returns help text or the health result for
	 * "health", a one-line help entry for an empty command during a help request, and null for
	 * anything else so other extensions can take it.
	 */
	public TAPReturnValue[] invoke(String sCommandName, Object[] rgArgs, Context ctxCommand)
	{
	    // only work on the commands I care about!
	    TAPReturnValue[] rgtrvReturn = null;
	    boolean bExportProcessing = false;
	    boolean bCommitCopy = false;
	    String sFileName = null;
	    String sFilePath = null;
	    
	    // The health checks read this field rather than taking the context as a parameter, so it
	    // must be set before a HealthObject runs.
	    ctx = ctxCommand;
	    // Lowercasing makes matching case-insensitive, so "HEALTH" and "Health" both match below.
	    sCommandName = sCommandName.toLowerCase();
	    
	    // we can use this later for messaging
	    ((Hashtable) ctxCommand).put("_COMMAND_TEXT", sCommandName);
	
	    // The context is cast to Hashtable here and below, so it must be a Hashtable subclass or
	    // these lines throw a ClassCastException.
	    if (!sCommandName.equals("health"))
	    {
	    	// An empty command name during a help request lists this command's one-line summary.
	    	if (sCommandName.length() == 0 && 
	    			((Hashtable) ctxCommand).containsKey("_Context_HelpRequest"))
	    	{
	    		return TAPReturnValue.makeReturnValue(1, 
	    				"  health          - information about health of the appliance", ctxCommand);
	    	}
	    	
	    	// return null to indicate that this is an unhandled value
	    	return (null);
	    }
	    else
	    {
	    	// During a help request, an empty first argument or "?" returns the syntax text
	    	// instead of running the checks; this reads rgArgs[0], so at least one argument must
	    	// be passed.
	    	if (((Hashtable) ctxCommand).containsKey("_Context_HelpRequest") && 
	    			(((String) rgArgs[0]).equals("") || 
	    			((String)rgArgs[0]).equals("?")))
	    	{
	    		return TAPReturnValue.makeReturnValue(1, 
	    				"This will display the health of the appliance\r\n  syntax: health", ctxCommand);
	    	}
	    	
	    	// A new HealthObject per call starts the report empty, so output from earlier runs
	    	// never carries over.
	    	HealthObject healthObject = new HealthObject();
			rgtrvReturn = healthObject.determineHealth();		
	    }
	    
	    // done with this extension, clear this context
	    ctx = null;
	    
	    return rgtrvReturn;
	}

	// interfaceTransactionParserExtension methods
    public String[] publishTextCommandNames()
    {
        // The single command name accepted from text command lines.
        String[] sReturn = new String[1];

        sReturn[0] = "health";
        return sReturn;
    }
    
    /**
     * Turns a comma-separated command line into an argument array, runs the command through the
     * executer and joins the returned values into one text, one value per line.
     */
    public String parse(String sCommandName, String sCommandLine, Context ctxCommand)
    {
        // break apart list
        Vector vrgArgs = new Vector();
        // todo: should probably add quote handling in case of spaces ever getting into
        //  the field.

        sCommandName = sCommandName.toLowerCase();
        String sCommandLineOrg = sCommandLine;
        // Example: "a, b ,c" splits into "a", "b" and "c"; an empty line gives one empty argument,
        // and a null line gives an empty array.
        while (sCommandLine != null)
        {
            String sTextName = null, sValue = null;

            // Remove the name from the line
            int iNextName = sCommandLine.indexOf(',');
            // Text before the next comma becomes one trimmed argument and the rest is kept for the
            // next pass; without a comma, the remainder is the last argument.
            if (iNextName != -1)
            {
                sTextName = (sCommandLine.substring(0, iNextName)).trim();
                sCommandLine = (sCommandLine.substring(iNextName + 1)).trim();
            }
            else
            {
                sTextName = sCommandLine.trim();
                sCommandLine = null;
            }

            vrgArgs.addElement(sTextName);
        }

        // Backed by a String array, so every element is a String, as invoke expects when it casts
        // rgArgs[0].
        Object[] rgoArgs = new String[vrgArgs.size()];
        vrgArgs.copyInto(rgoArgs);

        boolean bHelp = false;
        if (((Hashtable) ctxCommand).containsKey("_Context_HelpRequest"))
        {
            bHelp = true;
        }
        
        // Dispatch goes through the executer, not directly to this class's invoke, so the command
        // name is routed like any other.
        TAPReturnValue[] rgtrvResult = m_ate.invoke(sCommandName, rgoArgs, ctxCommand);
        String sResult = "";
        
        if (rgtrvResult != null)
        {
            for (int icur = 0, imax = rgtrvResult.length; icur < imax; icur++)
            {
                Object oValue = ((TAPValue) rgtrvResult[icur]).getValue();
                int iStatus = rgtrvResult[icur].getStatus();
                // A result is printed when its value is non-null, or when it has status 2 and is
                // an extended value, which then shows a placeholder in place of a value.
                if (oValue != null || ((iStatus == 2)
                               && (rgtrvResult[icur] instanceof TAPExtendedValue)))
                {
                    String sName = "";
                    if (rgtrvResult[icur] instanceof TAPExtendedValue)
                    {
                        // Extended values are printed as "name = value"; plain values show only
                        // the value.
                        sName = ((TAPExtendedValue) rgtrvResult[icur]).getName() + " = ";
                    }
        
                    // string them all together on a new line
                    if (sResult.length() > 0)
                    {
                        sResult = sResult.concat("\r\n");
                    }
        
                    String sValue = null;
                    // Strings are used as is, Integers are written in decimal, and InetAddress and
                    // any other object use toString.
                    if (oValue == null)
                    {
                        // must be a request clarification
                        sValue = "(currently no values assigned)";
                    }
                    else if (oValue instanceof String)
                    {
                        sValue = (String) oValue;
                    }
                    else if (oValue instanceof InetAddress)
                    {
                        sValue = ((InetAddress) oValue).toString();
                    }
                    else if (oValue instanceof Integer)
                    {
                        sValue = String.valueOf(((Integer) oValue).intValue());
                    }
                    else
                    {
                        sValue = oValue.toString();
                    }
                    sResult = sResult.concat(sName.concat(sValue));
                    
                    
                }
            }
        }
        // When no result produced text, the context's error string is returned instead.
        if (sResult.length() == 0)
        {
        	sResult = ctxCommand.getErrorString();
        }
        return (sResult);        
    }
}
