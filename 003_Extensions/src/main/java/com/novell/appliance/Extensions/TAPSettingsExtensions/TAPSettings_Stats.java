/*
 * Serves the stats command family of the appliance's text command parser. publishContexts and
 * verifyContainerItem tell the parser which stats subcommands exist, invoke fetches the numbers
 * from CacheAppStats, and returnStatusToParser turns them into labelled report text. For most
 * commands, invoke hands the raw arrays to returnStatusToParser when the Context, used as a
 * Hashtable, holds the key _verbose_override_flag_, and otherwise returns the arrays unformatted.
 * publishContexts sets the wccp_nlm flag and invoke later reads it, so the wccp entry in the plain
 * stats listing depends on publishContexts having run first. The executer given to setExecuter
 * supplies the start time, elapsed time, version and build strings.
 */
package com.novell.appliance.Extensions.TAPSettingsExtensions;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.Context;
import com.novell.appliance.NumberString;
import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.TAPValue;
import com.novell.appliance.server.ApplianceTransactionExecuter;
import com.novell.appliance.server.CacheAppStats;
import com.novell.appliance.server.LocalizedServerStrings;
import com.novell.appliance.server.interfaceTAPSettingsExtension;

import java.io.File;
import java.util.Hashtable;

public class TAPSettings_Stats implements interfaceTAPSettingsExtension, CommandStrings, LocalizedServerStrings, ApplianceConstants
{
	

	/**
	 * Executer used for the date lookups and the version and build strings; it is set through
	 * setExecuter and read in returnStatusToParser and in the stats general branch of invoke.
	 */
	private ApplianceTransactionExecuter	m_ate			= null;
	private boolean 						m_bInitialized	= false;
	public static final String 				COMMAND_TAP_ITEM_ICP	= "icp";
	public static final String				COMMAND_TAP_STATS_ICP		= "stats icp";
	/**
	 * True when the file checked in publishContexts exists. It adds stats wccp to the published
	 * contexts and to the plain stats listing in invoke, and it is reset at the start of every
	 * publishContexts call.
	 */
	boolean wccp_nlm = false;
        /**
         * Start date text from the last successful date starttime lookup. It stays on the
         * instance, so a later failed lookup still reports the earlier value instead of the error
         * text.
         */
        String StartDate;


	public TAPSettings_Stats()
	{
		m_ate = null;
		m_bInitialized = false;
	}

	/**
	 * Keeps the first non-null executer; while m_ate is set, later calls leave it unchanged.
	 */
	public void setExecuter(ApplianceTransactionExecuter ate) 
	{
		if (null == m_ate)
		{
			m_ate = ate;
		}
	}

	/**
	 * Only flips m_bInitialized to true, so repeated calls have no further effect.
	 */
	public void initializeInstance()
	{
		if (false == m_bInitialized)
		{
			m_bInitialized = true;
		}
	}

	/**
	 * Returns the command contexts this extension answers, with stats wccp included only when the
	 * file check succeeds; both lists end with an empty string entry.
	 */
	public String[] publishContexts()
	{
		wccp_nlm=false;
    
		try
		{
			// Any exception from the file check is swallowed and leaves wccp_nlm false, so the
			// shorter list is returned.
			File f = new File ("sys:\\system\\wccp.nlm");
			if (f != null && f.exists())
			{
				System.out.println("wccp nlm exists");
				wccp_nlm = true;
			}
		} 
		catch (Exception e) {}
		
		if(wccp_nlm)
		{
		
		String sReturn[] =
		{
			"stats",
			"stats general",
			"stats summary",
			"stats performance",
			"stats requests",
			"stats fills",
			"stats webcache",
			"stats wccp",
			"stats icpclient",
			"stats icpserver",
			"stats cluster",
			"stats perfhistory",
			"stats cern",
			COMMAND_TAP_STATS_ICP,
			"stats services",
			"stats toptensites",
			"stats ftp",
			"stats routes",
			""
		};
		return sReturn;
		}
		else
		{
		String sReturn[] =
		{
			"stats",
			"stats general",
			"stats summary",
			"stats performance",
			"stats requests",
			"stats fills",
			"stats webcache",
			"stats icpclient",
			"stats icpserver",
			"stats cluster",
			"stats perfhistory",
			"stats cern",
			COMMAND_TAP_STATS_ICP,
			"stats services",
			"stats toptensites",
			"stats ftp",
			"stats routes",
			""
		};
		return sReturn;
	}
	}

	/**
	 * Supplies the root-level help line for command index 3, the same index invoke treats as
	 * stats; any other index, or a non-empty container, gives null.
	 */
	public String listContainerItems(int enumType, int idxCommand, String sContainer)
	{
		String sReturn = null;
		if (sContainer.equals(""))
		{
			switch (idxCommand)
			{
				case 3:
					sReturn = "  stats\t\t- display a statistical snapshot of the appliance";
					break;
				default:
					sReturn = null;
					break;
			}
		}
		return sReturn;
	}

	/**
	 * Returns sItem when it is a valid word in the given container and null otherwise: stats at
	 * the root, and the listed subcommand names inside stats. wccp is accepted here whether or not
	 * the file check in publishContexts succeeded.
	 */
	public String verifyContainerItem(String sContainerContext, String sItem)// sContainerContext contains the container where this argument should have appeared. sItem contains the argument in question.
	{
		String sReturnValue = null;
		if (sContainerContext.equals(""))
		{
			if (sItem.equals("stats"))
			{
				sReturnValue = sItem;
			}
		}
		else if (sContainerContext.equals("stats"))
		{ 	
			if (	sItem.equals("general")
				 || 
				(	sItem.equals("summary")
				 || sItem.equals("performance")
				 || sItem.equals("requests")
				 || sItem.equals("fills")
				 || sItem.equals("webcache")
				 || sItem.equals("icpclient")
				 || sItem.equals("icpserver")
				 || sItem.equals("icp")
				 || sItem.equals("cluster")
				 || sItem.equals("cern")
				 || sItem.equals("services")
				 || sItem.equals("toptensites")
				 || sItem.equals("ftp")
				 || sItem.equals("routes")
				 || sItem.equals("wccp")
				 || sItem.equals("perfhistory")
				) )
			{
				sReturnValue = sItem;
			}
		}
	
		return sReturnValue;
	}

	/**
	 * Always returns null.
	 */
	public String exposeInvalidCommand(String sCommandName,String sCommandLIne, Object[] rgoArg, int iCurrentArg, Context ctxCommand)
	{
		return null;
	}

	/**
	 * Widens an int without sign extension, reading it as an unsigned 32-bit value; for example -1
	 * becomes 4294967295.
	 */
	long LongCast(int x)
	{
		return (long)x & 0x00000000ffffffffL;
	}
	/**
	 * Joins two ints into one long, with a as the high word and b as the unsigned low word.
	 * FormLong(0, x) is just the unsigned value of x, and FormLong(1, 0) gives 4294967296. Callers
	 * clear the sign bit of the high word with 0x7fffffff so that the result stays non-negative.
	 */
	long FormLong(int a, int b)
	{
		return ((long) a << 32) | LongCast(b);
	}
	
	/**
	 * Builds the human-readable report for sCmd from the arrays invoke collected and wraps it with
	 * iStatus. iaReturn and saReturn mean different things for each command, and the icp and
	 * webcache branches ignore them and query CacheAppStats themselves.
	 */
	public TAPReturnValue[] returnStatusToParser(int iStatus, String sCmd, int[] iaReturn, String saReturn[])
	{	
		// Commands with no branch below, such as stats performance or stats requests, come back
		// with this text.
		String s = "Invalid Command: " + sCmd;
		
		// stats general
		// stats summary
		if (sCmd.equals("stats general") || sCmd.equals("stats summary"))
		{
			String genInfo = "ICS General Status and Summary Stats\r\n";
			// saReturn holds the product ID at index 0 and the version with build at index 1, as
			// filled in by the stats general branch of invoke; stats summary passes null, so those
			// two lines are left out.
			if (saReturn != null)
				genInfo += "\r\n\tProduct ID                : " + saReturn[0] + "\r\n" +
						   "\tProduct Version           : " + saReturn[1];

                        String startTime = "Invalid start time";
                        if(m_ate != null)
                        {
                            // The result is accepted only when exactly one value with status 1
                            // comes back.
                            TAPReturnValue rgStartDate[] = m_ate.invoke("get", "date starttime");
                            if(rgStartDate != null && rgStartDate.length == 1 && rgStartDate[0].getStatus() == 1)
                            {
                                StartDate = ((TAPValue)rgStartDate[ 0 ]).getStringValue();
                            }
                            else
                            {
                                startTime = "Invalid TAPReturn";
                            }
                        }
                        else
                        {
                            startTime = "Invalid m_ate";
                        }
                        
                        if(StartDate != null)
                        {
                            startTime = StartDate;
                        }
                        
                        String elapsedTime = "Invalid elapsed time";
                        TAPReturnValue rgElapsedTime[] = m_ate.invoke("get", "date elapsedtime");
                        if(rgElapsedTime != null && rgElapsedTime.length == 1 && rgElapsedTime[0].getStatus() == 1)
                        {
                            Object o = ((TAPValue)rgElapsedTime[ 0 ]).getValue();
                            // getValue is cast to Long, so the value must be a Long or null.
                            Long ElapsedTime = (Long)o;
                            if(ElapsedTime != null)
                            {
                                // The value is treated as milliseconds and split into days, hours,
                                // minutes and seconds. For example, 90061000 gives 90061 s, which
                                // is 1 day with 3661 s left, then 1 hour with 61 s left, then 1
                                // minute and 1 second.
                                long TotalSeconds = ElapsedTime.longValue() / 1000;
                                long Days = TotalSeconds / 86400;
                                long RemainingSeconds = TotalSeconds % 86400;

                                long Hours = RemainingSeconds / 3600;
                                RemainingSeconds = RemainingSeconds % 3600;

                                long Minutes = RemainingSeconds / 60;
                                long Seconds = RemainingSeconds % 60;

                                elapsedTime = Days + " Days  " + Hours + " Hours  " + Minutes + " Minutes  " +
                                   Seconds + " Seconds";
                            }
                            else
                            {
                                elapsedTime = "elapsed Time is NULL";
                            }
                        }
                        else
                        {
                            elapsedTime = "Invalid TAPReturn";
                        }

                        // Here iaReturn is the stats.summary result: indexes 9 and 10 hold memory
                        // and disk size, and 0 to 6 the utilisation and traffic figures. Each is
                        // printed as an unsigned value through FormLong(0, x).
                        s = genInfo +
					"\r\n\tTotal Memory(MB)          : " + NumberString.format(Long.toString(FormLong(0,iaReturn[9]))) +
					"\r\n\tTotal Disk Space(MB)      : " + NumberString.format(Long.toString(FormLong( 0,iaReturn[10]))) + 
					"\r\n\tStart Time                : " + startTime +
					"\r\n\tElapsed Time              : " + elapsedTime + "\r\n" +

					"\r\n\tCPU Utilization(%%)        : " + NumberString.format(Long.toString(FormLong( 0,iaReturn[0]))) + 
					"\r\n\tDisk Space Utilization(%%) : " + NumberString.format(Long.toString(FormLong( 0,iaReturn[1]))) + 
					"\r\n\tCache Hit Rate(%%)         : " + NumberString.format(Long.toString(FormLong( 0,iaReturn[3]))) + "\r\n" +

					"\r\n\tThroughput Bytes/Second   : " + NumberString.format(Long.toString(FormLong( 0,iaReturn[2]))) +  
					"\r\n\tRequests/Second           : " + NumberString.format(Long.toString(FormLong( 0,iaReturn[4]))) +  
					"\r\n\tConnections               : " + NumberString.format(Long.toString(FormLong( 0,iaReturn[5]))) +	
					"\r\n\tObjects Cached            : " + NumberString.format(Long.toString(FormLong( 0,iaReturn[6]))) + "\r\n";
		}
		// stats web cache
		else if (sCmd.equals("stats webcache"))
		{
			// The webcache report ignores the array passed in and queries the requests and fills
			// sets directly; if either query returns null, its section shows only its heading.
			String sReqs = "Browser Requests\r\n";
			String sFills = "\r\nFills\r\n";
			
			sCmd = "stats requests";
			sCmd = sCmd.replace(' ', '.');
			int[] iaRequests = CacheAppStats.query(sCmd);
			
			sCmd = "stats fills";
			sCmd = sCmd.replace(' ', '.');
			int[] iaFills = CacheAppStats.query(sCmd);
			
			if (iaRequests != null)
			{
				// Byte totals and WCCP packet totals span two ints, high word first. They are
				// joined through FormLong with the sign bit of the high word cleared.
				sReqs = "Browser Requests\r\n" + 
				"\tTotal Requests                   : " + NumberString.format(Long.toString(FormLong( 0,iaRequests[0]))) + "\r\n" +
				"\tTotal Transparent Proxy requests : " + NumberString.format(Long.toString(FormLong( 0,iaRequests[1]))) + "\r\n" +
				"\tTotal Browser bytes Rcvd & Sent  : " + NumberString.format(Long.toString(FormLong(iaRequests[3] & 0x7fffffff, iaRequests[4]))) + "\r\n" +
				"\tRequests in Progress             : " + NumberString.format(Long.toString(FormLong( 0,iaRequests[2]))) + "\r\n" +
				"\r\n" +
				"\tTotal WCCP Packets Rcvd          : " + NumberString.format(Long.toString(FormLong(iaRequests[5] & 0x7fffffff, iaRequests[6]))) + "\r\n" +
				"\tTotal WCCP Packets Dropped       : " + NumberString.format(Long.toString(FormLong( 0,iaRequests[7]))) + "\r\n" +
				"\tWCCP Bucket Allocation (%%)       : " + NumberString.format(Long.toString(FormLong( 0,iaRequests[8]))) + "\r\n";
			}
			if (iaFills != null)
			{
				sFills = "\r\nFills\r\n" + 
				"\tTotal Fills                      : " + NumberString.format(Long.toString(FormLong( 0,iaFills[0]))) + "\r\n" +
				"\tTotal Fills from Origin Servers  : " + NumberString.format(Long.toString(FormLong( 0,iaFills[1]))) + "\r\n" +
				"\tTotal Fills through Hierarchy    : " + NumberString.format(Long.toString(FormLong( 0,iaFills[2]))) + "\r\n" +
				"\tTotal Fill bytes Rcvd & Sent     : " + NumberString.format(Long.toString(FormLong(iaFills[4] & 0x7fffffff,iaFills[5]))) + "\r\n" +
				"\tFills in Progress                : " + NumberString.format(Long.toString(FormLong( 0,iaFills[3]))) + "\r\n" +
				"\tFills Connections through SOCKS  : " + NumberString.format(Long.toString(FormLong( 0,iaFills[6]))) + "\r\n" +
				"\tFailed Connection attempts       : " + NumberString.format(Long.toString(FormLong( 0,iaFills[7]))) + "\r\n";	                       
			}
			
			s = sReqs + sFills;
		}
		
		else if (sCmd.equals("stats ftp"))
		{
			String sHTTPFTP = "FTP accessed through HTTP proxy\r\n";
			String sFTPFTP = "\r\nFTP accessed through FTP proxy\r\n";
			// Shown when no array is supplied. Otherwise indexes 0 to 5 describe FTP reached
			// through the HTTP proxy and 6 to 11 FTP reached through the FTP proxy.
			String sOut = "FTP stats unavailable.";
			
			if (iaReturn != null)
			{
			sOut = sHTTPFTP +
			"\r\n\tActive Requests                      : " + NumberString.format(Long.toString(FormLong( 0,iaReturn[0]))) + 
			"\r\n\tTotal Requests                       : " + NumberString.format(Long.toString(FormLong( 0,iaReturn[1]))) + 
			"\r\n\tTotal Throughput (MB)                : " + NumberString.format(Long.toString(FormLong( 0,iaReturn[2]))) + 
			"\r\n\tTotal Number Of Failures             : " + NumberString.format(Long.toString(FormLong( 0,iaReturn[3]))) + 
			"\r\n\tTotal Number Of Connection Failures  : " + NumberString.format(Long.toString(FormLong( 0,iaReturn[4]))) + 
			"\r\n\tCache Hit Rate                       : " + NumberString.format(Long.toString(FormLong( 0,iaReturn[5]))) + "\r\n" +

			sFTPFTP +
			"\r\n\tActive Requests                      : " + NumberString.format(Long.toString(FormLong( 0,iaReturn[6]))) + 
			"\r\n\tTotal Requests                       : " + NumberString.format(Long.toString(FormLong( 0,iaReturn[7]))) + 
			"\r\n\tTotal Throughput (MB)                : " + NumberString.format(Long.toString(FormLong( 0,iaReturn[8]))) + 
			"\r\n\tTotal Number Of Failures             : " + NumberString.format(Long.toString(FormLong( 0,iaReturn[9]))) + 
			"\r\n\tTotal Number Of Connection Failures  : " + NumberString.format(Long.toString(FormLong( 0,iaReturn[10]))) + 
			"\r\n\tCache Hit Rate                       : " + NumberString.format(Long.toString(FormLong( 0,iaReturn[11])));
			}
			s = sOut;
		}
			// stats icp
			else if (sCmd.equals(COMMAND_TAP_STATS_ICP))
			{
				// stats icpclient
				String sICPClient = "ICP Client Statistics\r\n";
				// stats icpserver
				String sICPServer = "\r\nICP Server Statistics\r\n";
				// stats cern
				String sCERN = "\r\nCERN Statistics\r\n";
			

				
				// The icp report gathers the client, server and CERN sets itself, because invoke
				// passes no data for this command; a null set leaves only its heading.
				sCmd = "stats icpclient";
				sCmd = sCmd.replace(' ', '.');
				int[] iaICPClient = CacheAppStats.query(sCmd);

				sCmd = "stats icpserver";
				sCmd = sCmd.replace(' ', '.');
				int[] iaICPServer = CacheAppStats.query(sCmd);
				
				sCmd = "stats cern";
				sCmd = sCmd.replace(' ', '.');
				int[] iaCERN = CacheAppStats.query(sCmd);
				
				if (iaICPClient != null)
				{
					// These counts are printed as signed ints, unlike the other reports. Peer hits
					// are read from index 3 and parent fills from index 2, so the print order
					// differs from the array order.
					sICPClient = "ICP Client Statistics\r\n" +
					"\r\n\tTotal Fill Requests            : " + NumberString.format(Integer.toString(iaICPClient[0])) + 
					"\r\n\tTotal Parent Hits              : " + NumberString.format(Integer.toString(iaICPClient[1])) +
					"\r\n\tTotal Peer Hits                : " + NumberString.format(Integer.toString(iaICPClient[3])) + 
					"\r\n\tTotal Fills thru ICP Parents   : " + NumberString.format(Integer.toString(iaICPClient[2])) + 
					"\r\n\tTotal Fills thru ICP Peers     : " + NumberString.format(Integer.toString(iaICPClient[4])) + 
					"\r\n\tTotal Failovers                : " + NumberString.format(Integer.toString(iaICPClient[5])) + "\r\n"; 
				}
				if (iaICPServer != null)
				{
					sICPServer = "\r\nICP Server Statistics\r\n" +
					"\r\n\tTotal Queries                 : " + NumberString.format(Integer.toString(iaICPServer[0])) + 
					"\r\n\tTotal Hits                    : " + NumberString.format(Integer.toString(iaICPServer[1])) + 
					"\r\n\tTotal Misses                  : " + NumberString.format(Integer.toString(iaICPServer[2])) + 
					"\r\n\tTotal Denied                  : " + NumberString.format(Integer.toString(iaICPServer[3])) + 
					"\r\n\tTotal Errors                  : " + NumberString.format(Integer.toString(iaICPServer[4])) + "\r\n"; 
				}
				if (iaCERN != null)
				{
					sCERN = "\r\nCERN Statistics\r\n" +
					"\r\n\tTotal Fill Requests           : " + NumberString.format(Integer.toString(iaCERN[0])) + 
					"\r\n\tTotal Fills thru Parents      : " + NumberString.format(Integer.toString(iaCERN[1])) + 
					"\r\n\tTotal Failovers               : " + NumberString.format(Integer.toString(iaCERN[2])); 
				}
				
				s = sICPClient + sICPServer + sCERN;
			}
		// stats cluster
		else if (sCmd.equals("stats cluster"))
		{		
			// iaReturn starts with the seven cluster stats values from invoke: index 1 is active
			// members, 2 is the member count and 3 is the uptime in seconds. The map follows from
			// index 7 as triples of address, role and state. With the seven zeros invoke returns
			// on failure, the report shows zero uptime and Map Unavailable.
			long TotalSeconds = iaReturn[3];
			// Example: 3725 seconds gives 0 days with 3725 left, then 1 hour with 125 left, then 2
			// minutes and 5 seconds.
			long Days = TotalSeconds / 86400;
			long RemainingSeconds = TotalSeconds % 86400;
			long Hours = RemainingSeconds / 3600;
			RemainingSeconds = RemainingSeconds % 3600;
			long Minutes = RemainingSeconds / 60;
			long Seconds = RemainingSeconds % 60;

			String mapString = "";
			if(iaReturn[2] != 0)
			{
				mapString = mapString + 
					"\r\n\tNode Address\t\tRole\t\tState";
				for(int i = 0; i < iaReturn[2]; i++)
				{
					String state;
					switch(iaReturn[7 + (i*3)+2])
					{
						case 0:
							state = "ServerDown";
							break;
						case 1:
							state = "ServerJoining";
							break;
						case 2:
							state = "ServerUp";
							break;
						case 3:
							state = "ServerLeaving";
							break;
						default:
							state = "Unknown";
					}
					String role;
					switch(iaReturn[7 + (i*3)+1])
					{
						case 0:
							role = "Offline";
							break;
						case 1:
							role = "Active";
							break;
						case 2:
							role = "Standby";
							break;
						default:
							role = "Unknown";
					}
					int[] b = new int[4];
					// The address is taken apart byte by byte and printed lowest byte first, so
					// 0x0100007F prints as 127.0.0.1. The extra mask on b[0] is needed because >>
					// sign-extends: for 0xC0000000 the shift gives -64, and masking with 0xff
					// restores 192.
					b[0] = (int)(iaReturn[7 + (i*3)] & 0xff000000) >> 24;
					b[0] = b[0] & 0xff;
					b[1] = (int)(iaReturn[7 + (i*3)] & 0x00ff0000) >> 16;
					b[2] = (int)(iaReturn[7 + (i*3)] & 0x0000ff00) >> 8;
					b[3] = (int)(iaReturn[7 + (i*3)] & 0x000000ff);
					String addr = Integer.toString(b[3]) + "." + 
							Integer.toString(b[2]) + "." + 
							Integer.toString(b[1]) + "." +
							Integer.toString(b[0]);
					mapString = mapString + "\r\n\t" + addr +
						"\t\t" + role + "\t\t" + state;
				}
			}
			else
				mapString = "\r\n\tMap Unavailable";
				
			String uptime = Days + " Days  " + Hours + " Hours  " + Minutes + " Minutes  " + 
					Seconds + " Seconds";
			s = "\r\nCLUSTER Stats\r\n" +
				"\r\n\tCluster Uptime                 : " + uptime + 
				"\r\n\tTotal Number of Members        : " + Integer.toString(iaReturn[2]) +
				"\r\n\tTotal Number of Active Members : " + Integer.toString(iaReturn[1]) + 
				"\r\n\r\nCLUSTER Map\r\n" + mapString +
				"\r\n";
		}
		// stats services
		else if (sCmd.equals("stats services")) 
		{
			String genInfo = "ICS Addresses And Services\r\n";
			// saReturn[0] is the preformatted text from the services query; a null or empty array
			// gives a not-available line.
			if (saReturn != null && saReturn.length >= 1) {
				s = genInfo + "\r\n" + saReturn[0];
				} else {
					s = genInfo + "\r\n\tNot available";}
			}
// stats wccp
				else if (sCmd.equals("stats wccp"))
				{
					// The wccp and toptensites queries also return ready text in saReturn[0],
					// which is passed through unchanged.
					if (saReturn != null && saReturn.length >= 1)
					
						s = saReturn[0];
										
					else 
						s = "Please try again\r\n";
				
				}
			
			// stats toptensites
			else if (sCmd.equals("stats toptensites"))
			{
				if (saReturn != null && saReturn.length >= 1)
				{
				s = saReturn[0];
				}
				else s = "There is no web activity\r\n";
			}
			// stats routes
			else if (sCmd.equals("stats routes"))
			{	
				// iaReturn is read in groups of five ints: destination, next hop, route type,
				// cost, and a fifth value that is not printed. toText pads each address to 21
				// characters so the columns line up under this header.
				StringBuffer result = new StringBuffer("Destination          Next Hop              Type      Cost\r\n");
				
				for (int i = 0; i < iaReturn.length; i += 5) 
				{
				result.append(toText(iaReturn[i]));
				result.append(toText(iaReturn[i+1]));
				if (iaReturn[i+2] == 3) // check if route is "direct"
				{
				result.append("direct");
				}
				else result.append ("remote");
				result.append("      "); 
				result.append(Integer.toString(iaReturn[i+3]));									
				result.append("\r\n");
				}
				s = result.toString();
				
			}
			
		return TAPReturnValue.makeReturnValue(iStatus, s);
	}
	
	String toText(int ipaddr) {
		byte[] b = new byte[4];
		StringBuffer result = new StringBuffer();
		
		if (ipaddr == 0)
			result.append("Default");
		else 
		{
		  b[0] = (byte)(ipaddr & 0x000000ff);
		  b[1] = (byte)((ipaddr & 0x0000ff00) >> 8);
		  b[2] = (byte)((ipaddr & 0x00ff0000) >> 16);
		  b[3] = (byte)((ipaddr & 0xff000000) >> 24);

		  for (int i = 0; i < 4; i++) 
		  {
		  if (i > 0) result.append(".");
		  result.append(b[i]&0xFF);
		  }
		}
		
		String s = result.toString();
		
		if (s.length() < 21) {
			for (int i = 0; i < 21 - s.length(); i++)
			result.append(" ");
		}
		return result.toString();
	}

	/**
	 * Handles the stats command at index 3. Each argument is lowercased and compared in turn, and
	 * the first known command returns. Arguments that match nothing are skipped, and if none
	 * matches the result is null. A null result from a CacheAppStats query also returns null, and
	 * each branch that produces data calls setResult(1) before returning.
	 */
	public TAPReturnValue[] invoke(int idxCommand, String[] rgsArg, int iCurrentArg, Context ctxCommand)
	{
		int iStatus = 0;
		// stats
		if (idxCommand == 3 && rgsArg[iCurrentArg].length() != 0)
		{
			for (int i = 0; i < rgsArg.length ; i++)
			{
				String sCmd = rgsArg[i];
				sCmd = sCmd.toLowerCase();		

				if (sCmd.equals("stats summary") || sCmd.equals("stats performance") ||
					sCmd.equals("stats requests") || sCmd.equals("stats fills") ||
					sCmd.equals("stats webcache") || sCmd.equals("stats icpclient") ||
					sCmd.equals("stats icpserver") || sCmd.equals("stats cern") ||
					sCmd.equals("stats perfhistory") || sCmd.equals("stats routes") || sCmd.equals("stats ftp"))
				{
					// The spaced form is kept because returnStatusToParser matches on it, while
					// CacheAppStats is queried with dots, as in stats.requests.
					String savedCmd = new String(sCmd);
					sCmd = sCmd.replace(' ', '.');
					int[] iaReturn = CacheAppStats.query(sCmd);
					
					if (iaReturn == null) 
						return null;

					iStatus = 1;
					ctxCommand.setResult(iStatus);
					// The verbose key turns the raw int array into report text; without it, the
					// caller receives the array itself.
					if (((Hashtable) ctxCommand).containsKey("_verbose_override_flag_"))
					{
						return returnStatusToParser(iStatus, savedCmd, iaReturn, null);
					}
					else
						return TAPReturnValue.makeReturnValue(iStatus, iaReturn);
				}
				else if (sCmd.equals("stats cluster"))
				{	
					// Cluster data comes from several CacheAppStats calls: seven general values,
					// then a map of three ints per member sized from statsArray[2], then two ints
					// per service for the counts in statsArray[4], [5] and [6].
					int[] statsArray = new int[7];
					int[] mapArray;
					int[] forwardArray;
					int[] reverseArray;
					int[] tproxyArray;
					int[] iaReturn;
					String clusterName = "";
					int j = 0;
					int k = 0;
					
					String savedCmd = new String(sCmd);
					sCmd = sCmd.replace(' ', '.');
					int ret = CacheAppStats.GetClusterStats(clusterName, statsArray);
					
					// Seven zeros are the fallback when GetClusterStats or any follow-up call
					// reports a negative result, so that the verbose report still finds the
					// indexes it reads.
					iaReturn = new int[7];
					// One-element placeholders keep these arrays non-null when a service count is
					// zero; the copy loops below then read nothing from them.
					forwardArray = new int[1];
					reverseArray = new int[1];
					tproxyArray = new int[1];
					iaReturn[0] = 0;
					iaReturn[1] = 0;
					iaReturn[2] = 0;
					iaReturn[3] = 0;
					iaReturn[4] = 0;
					iaReturn[5] = 0;
					iaReturn[6] = 0;
					if(ret >= 0)
					{
						int ret1 = 0;
						int ret2 = 0;
						int ret3 = 0;
						int ret4 = 0;
						mapArray = new int[statsArray[2] * 3];
						ret1 = CacheAppStats.GetClusterMap(clusterName, mapArray);
						int serviceArrayLength = (statsArray[4]+statsArray[5]+statsArray[6])*2;

						if(statsArray[4] > 0)
						{
							forwardArray = new int[statsArray[4]*2];
							ret2 = CacheAppStats.GetClusterServicesStats(clusterName, 1, forwardArray);
						}
						if(statsArray[5] > 0)
						{
							reverseArray = new int[statsArray[5]*2];
							ret3 = CacheAppStats.GetClusterServicesStats(clusterName, 2, reverseArray); 
						}
						if(statsArray[6] > 0)
						{
							tproxyArray = new int[statsArray[6]*2];
							ret4 = CacheAppStats.GetClusterServicesStats(clusterName, 131072, tproxyArray);
						}
						if(ret1 >= 0 && ret2 >= 0 && ret3 >= 0 && ret4 >= 0)
						{
							// Concatenates the stats, the map, and then the forward, reverse and
							// tproxy service pairs in that order; returnStatusToParser relies on
							// the map starting at index 7. For example, 2 members and 1 forward
							// service give 7 + 6 + 2 = 15 ints.
							iaReturn = new int[statsArray.length+ mapArray.length + serviceArrayLength];
							
							for (k = 0; k < statsArray.length; k++)
							{
								iaReturn[j] = statsArray[k];
								j++;
							}
							for (k = 0; k < mapArray.length; k++)
							{
								iaReturn[j] = mapArray[k];
								j++;
							}
							for (k = 0; k < statsArray[4]*2; k++)
							{
								iaReturn[j] = forwardArray[k];
								j++;
							}
							for (k = 0; k < statsArray[5]*2; k++)
							{
								iaReturn[j] = reverseArray[k];
								j++;
							}
							for (k = 0; k < statsArray[6]*2; k++)
							{
								iaReturn[j] = tproxyArray[k];
								j++;
							}
						}
						
					}

					iStatus = 1;
					ctxCommand.setResult(iStatus);
					if (((Hashtable) ctxCommand).containsKey("_verbose_override_flag_"))
					{
						return returnStatusToParser(iStatus, savedCmd, iaReturn, null);
					}
					else
						return TAPReturnValue.makeReturnValue(iStatus, iaReturn);
				}
				else if (sCmd.equals("stats general"))
				{
					String savedCmd = new String(sCmd);
					sCmd = sCmd.replace(' ', '.');
		
					// stats general takes the product ID from a string query and the version and
					// build from the executer. In verbose mode it also queries stats.summary for
					// the figures that returnStatusToParser prints.
					String[] queryReturn = CacheAppStats.query(sCmd, 0);
					if (queryReturn == null)
						return null;
					
					iStatus = 1;
					ctxCommand.setResult(iStatus);
					String[] saReturn = new String[2];
					saReturn[0] = queryReturn[0];
					saReturn[1] = m_ate.getVersion() + " (" + m_ate.getBuild() + ")";
					
					if (((Hashtable) ctxCommand).containsKey("_verbose_override_flag_"))
					{
						sCmd = "stats summary";
						sCmd = sCmd.replace(' ', '.');
						int[] iaReturn = CacheAppStats.query(sCmd);
						if (iaReturn == null)
							return null;
				
						return returnStatusToParser(iStatus, savedCmd, iaReturn, saReturn);
					}
					else
						return TAPReturnValue.makeReturnValue(iStatus, saReturn);
				}	
				else if (sCmd.equals("stats services"))
				{
					String savedCmd = new String(sCmd);
					sCmd = sCmd.replace(' ', '.');
		
					// String-valued query; in verbose mode the strings go to returnStatusToParser,
					// which prints element 0.
					String[] queryReturn = CacheAppStats.query(sCmd, 0);
					if (queryReturn == null)
						return null;
					
					iStatus = 1;
					ctxCommand.setResult(iStatus);
					if (((Hashtable) ctxCommand).containsKey("_verbose_override_flag_"))
					{
						return returnStatusToParser(iStatus, savedCmd, null, queryReturn);
					}
					else
						return TAPReturnValue.makeReturnValue(iStatus, queryReturn);
				}								
				else if (sCmd.equals("stats"))
				{					
					iStatus = 1;
					ctxCommand.setResult(iStatus);
					// Without the verbose key, this branch returns nothing and the loop moves on
					// to the next argument. The listing includes stats wccp only when
					// publishContexts found the file.
					if (((Hashtable) ctxCommand).containsKey("_verbose_override_flag_"))
					{
						String sReturn = 	"ICS Stats commands :\r\n" +
											"\tstats cluster\r\n" +
											"\tstats ftp\r\n" +
											"\tstats general\r\n" +
											"\tstats icp\r\n" +
											"\tstats routes\r\n" +
											"\tstats services\r\n" +
											"\tstats toptensites\r\n" +
											"\tstats webcache";
								
					if (wccp_nlm)
						sReturn += "\r\n\tstats wccp";
						return TAPReturnValue.makeReturnValue(iStatus, sReturn);
					}
				}
				else if (sCmd.equals(COMMAND_TAP_STATS_ICP))
				{
					// stats icp is always formatted, even without the verbose key, because
					// returnStatusToParser runs its own queries for it.
					iStatus = 1;
					ctxCommand.setResult(iStatus);
					return returnStatusToParser(iStatus, sCmd, null, null);
				}
				else if (sCmd.equals("stats toptensites"))
				{
					String savedCmd = new String(sCmd);
					sCmd = sCmd.replace(' ', '.');
		
					String[] queryReturn = CacheAppStats.query(sCmd, 0);
					if (queryReturn == null)
						return null;
					
					iStatus = 1;
					ctxCommand.setResult(iStatus);
					if (((Hashtable) ctxCommand).containsKey("_verbose_override_flag_"))
					{
						return returnStatusToParser(iStatus, savedCmd, null, queryReturn);
					}
					else
						return TAPReturnValue.makeReturnValue(iStatus, queryReturn);
				}			
				else if (sCmd.equals("stats wccp"))
				{
					String savedCmd = new String(sCmd);
					sCmd = sCmd.replace(' ', '.');
		
					String[] queryReturn = CacheAppStats.query(sCmd, 0);
					if (queryReturn == null)
						return null;
					
					iStatus = 1;
					ctxCommand.setResult(iStatus);
					if (((Hashtable) ctxCommand).containsKey("_verbose_override_flag_"))
					{
						return returnStatusToParser(iStatus, savedCmd, null, queryReturn);
					}
					else
						return TAPReturnValue.makeReturnValue(iStatus, queryReturn);
				}
		
		
			}
		}
	
		return null;
		}
	

	/**
	 * Named-value arguments are not handled for stats, so this always returns null.
	 */
	public TAPReturnValue[] invoke(int idxCommand, TAPNamedValue[] rgtnvArg, int iCurrentArg, Context ctxCommand)
	{
		// do nothing. This isn't valid, here.
		return null;
	}

	/**
	 * Returns the same fixed text for every request.
	 */
	public String parserHelp(String sCommandName, String sAttributeName, String sValueEvaluation)
	{
		return "Stats Help will be defined later (sorry about that)!";
	}
}
