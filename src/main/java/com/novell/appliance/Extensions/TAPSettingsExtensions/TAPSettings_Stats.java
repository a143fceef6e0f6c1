/*
 * Serves the stats command family for an appliance command parser: it advertises the stats context
 * names, accepts stats subcommands, and for command index 3 fetches counters from CacheAppStats
 * and returns them as raw int or string arrays or, when the call context holds the verbose flag,
 * as text reports. publishContexts should run first, because it probes two files and stores the
 * wccp_nlm and bSmc flags that decide which contexts are published and which lines the bare stats
 * help shows. setExecuter must supply an executer before stats general is invoked, because invoke
 * reads the version and build from it and the report asks it for the start and elapsed times.
 * invoke picks the query by the lowercased argument. returnStatusToParser picks the layout by the
 * spaced command name, using FormLong to rebuild 64-bit counters from 32-bit halves and toText to
 * print route addresses.
 */
package com.novell.appliance.Extensions.TAPSettingsExtensions;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.Context;
import com.novell.appliance.NumberString;
import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.server.ApplianceTransactionExecuter;
import com.novell.appliance.server.CacheAppStats;
import com.novell.appliance.server.LocalizedServerStrings;
import com.novell.appliance.server.interfaceTAPSettingsExtension;

import java.io.File;
import java.util.Hashtable;

/**
 * Stats extension for the appliance command parser. It publishes the stats contexts, answers
 * command index 3 by querying CacheAppStats, and in verbose mode formats the returned arrays as
 * text tables.
 */
public class TAPSettings_Stats
	implements interfaceTAPSettingsExtension, CommandStrings, LocalizedServerStrings,
			   ApplianceConstants
{

	/**
	 * Executer shared by invoke and returnStatusToParser. invoke reads the version and build from
	 * it, and the report asks it for the start and elapsed dates. It stays null until setExecuter
	 * runs.
	 */
	private ApplianceTransactionExecuter m_ate;
	private boolean m_bInitialized;
	public static final String COMMAND_TAP_ITEM_ICP="icp";
	public static final String COMMAND_TAP_STATS_ICP="stats icp";
     
	/**
	 * Written only by publishContexts and read by the bare stats help in invoke. While false,
	 * stats wccp is left out of the published list and the help text.
	 */
	boolean  wccp_nlm = false;
	/**
	 * Same role as wccp_nlm, but for the SMC licence file and the stats smc entries.
	 */
	boolean  bSmc     = false;

        /**
         * Holds the last start time returned by the executer. It is null until the first
         * successful lookup in returnStatusToParser, and the report reuses it afterwards.
         */
        String StartDate;

    /**
     * Starts with no executer. setExecuter supplies one later, and the first non-null value passed
     * to it stays for the life of the object.
     */
    public TAPSettings_Stats()
	{
		m_ate = null;
		m_bInitialized = false;
	}

	public void setExecuter(ApplianceTransactionExecuter ate)
	{
		// Only the first executer is kept; later calls are ignored while m_ate is set.
		if (m_ate == null)
			m_ate = ate;
	}

	public void initializeInstance()
	{
		if(!m_bInitialized)
		{
			m_bInitialized = true;
		}
	}

        public String[] publishContexts()
        {
	  // Both flags are reset and re-probed on every call, so the published list follows the files
	  // present now. An exception while probing leaves the flag false.
	  wccp_nlm = false;
          bSmc = false;

          // Check for the wccp nlm
          try {
            // The path is passed to File exactly as written. exists() only reports whether that
            // path is present now, and a missing file leaves wccp_nlm false without raising an
            // exception.
            File f = new File("sys:\\system\\wccp.nlm");
            if ( (f != null) && (f.exists()) ) {
              wccp_nlm = true;
            }
          }
          catch(Exception e) {;}

         // Check for the SMC licence file
         try {
              // Same presence probe as above, for the licence file. Only existence is checked; the
              // file is not opened or read.
              File f = new File("sys:\\etc\\applianc\\smc.lic");
              if ( (f != null) && (f.exists()) ) {
                bSmc = true;
              }
            }
            catch(Exception e) {;}

          // The four lists differ only in stats wccp, which needs wccp.nlm, and stats smc, which
          // needs smc.lic. Each list ends with an empty string.
          if(wccp_nlm && bSmc)
          {
             // Entries are full context paths: the bare stats root, then one stats item for each
             // name that verifyContainerItem accepts under stats, so the parser can offer exactly
             // the names that later pass validation.
             String sReturn[] = {  "stats",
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
                              "stats icp",
                              "stats services",
                              "stats toptensites",
                              "stats ftp",
                              "stats routes",
                              "stats smc",   
                              "" };
             return sReturn;
          }
          else if(wccp_nlm)
          {
             // The wccp.nlm list without smc.lic: it keeps stats wccp in its place after webcache
             // and leaves stats smc out.
             String sReturn[] = {  "stats",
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
                              "stats icp",
                              "stats services",
                              "stats toptensites",
                              "stats ftp",
                              "stats routes",
                              ""};
             return sReturn;
          }
          else if(bSmc)
          {
             // The smc.lic list without wccp.nlm: stats wccp is left out, and stats smc stays just
             // before the closing empty string.
             String sReturn[] = {  "stats",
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
                              "stats icp",
                              "stats services",
                              "stats toptensites",
                              "stats ftp",
                              "stats routes",
                              "stats smc",   
                              "" };
             return sReturn;
          }
          else
          {
             // Base list used when neither file was found: the 17 entries shared by every branch,
             // plus the closing empty string.
             String sReturn[] = {  "stats",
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
                              "stats icp",
                              "stats services",
                              "stats toptensites",
                              "stats ftp",
                              "stats routes",
                              ""};
             return sReturn;
          }
        }

	public String listContainerItems(int enumType, int idxCommand, String sContainer)
	{
		// Only command index 3 at the root adds a help line, and invoke also handles only index 3.
		if (sContainer.equals(""))
		  switch(idxCommand)
		  {
		    case 3:
			// The tabs align this help line with lines from other extensions in the parser's
			// listing.
			return "  stats\t\t- display a statistical snapshot of the appliance";
		    default:
			break;
		  }

	  // Any non-empty container, and any other command index, adds no help line.
	  return null;
   }

	public String verifyContainerItem(String sContainerContext, String sItem)
	{
   	  // Matching uses case-sensitive equals on both arguments, so both must be non-null. For
   	  // example, General under stats returns null.
   	  if(sContainerContext.equals(""))
	  {
	    // At the root only stats is a valid item. The item string is returned unchanged to signal
	    // acceptance.
	    if(sItem.equals("stats"))
				return sItem;
	  }
	  else if(sContainerContext.equals("stats") )
	  {
	    // wccp and smc are accepted here whatever the file probe found.
	    if(sItem.equals("general") ||
	       sItem.equals("summary") ||
	       sItem.equals("performance")||
	       sItem.equals("requests") ||
	       sItem.equals("fills") ||
	       sItem.equals("webcache") ||
	       sItem.equals("icpclient") ||
	       sItem.equals("icpserver") ||
               sItem.equals("icp") ||
	       sItem.equals("cluster") ||
               sItem.equals("cern") ||
	       sItem.equals("services") ||
	       sItem.equals("toptensites") ||
               sItem.equals("ftp") ||
	       sItem.equals("routes") ||
	       sItem.equals("wccp") ||
               sItem.equals("smc") ||
	       sItem.equals("perfhistory"))
     	       return sItem;
	  }
	  // Returned both for an unknown item and for any container other than the root and stats.
	  return null;
	}

	public String exposeInvalidCommand(
		String sCommandName,
		String sCommandLIne,
		Object[] rgoArg,
		int iCurrentArg,
		Context ctxCommand)
	{
	  // Returns null whatever the arguments, so this extension never supplies its own
	  // invalid-command text.
	  return null;
	}

          // Treats the int as an unsigned 32-bit value
          long Convert(int i) 
          {
            // The mask keeps the low 32 bits and drops the sign extension of the cast. For
            // example, Convert(-1) gives 4294967295 rather than -1.
            return (long)i & 0xffffffffL;
          }
   
          // Joins a high and an unsigned low 32-bit half into one long
          long FormLong(int hi,int lo) 
          {
            // Example: FormLong(1, -1) = 2^32 + 4294967295 = 8589934591. The high half is not
            // masked, so a negative hi gives a negative result.
            return ((long)hi << 32) | Convert(lo);
          }

	  /**
	   * Chooses a layout by comparing sCmd with exact, space-separated command names. It builds
	   * one string s and wraps it with the unchanged iStatus. iaReturn and saReturn may be null
	   * for commands that gather their own data or receive only strings. Each array branch reads
	   * fixed indexes, so the caller must pass arrays long enough for the layout chosen.
	   */
	  public TAPReturnValue[] returnStatusToParser(int iStatus, 
						       String sCmd, 
						       int []iaReturn,
						       String[] saReturn)
	{
          // Commands with no branch below, such as stats performance in verbose mode, return this
          // text.
          String s = "Invalid Command: "+sCmd;

          // stats summary shares this layout with stats general, but invoke passes no strings for
          // it, so only the heading is shown without the product lines.
          if (sCmd.equals("stats general") || sCmd.equals("stats summary"))
          {
	    // Heading used as the whole product section when no strings are passed.
	    String genInfo = "ICS General Status and Summary Stats\r\n"; //For now, these will be one in the same.
            // For stats general, invoke fills saReturn[0] with the product ID from the query and
            // saReturn[1] with the executer's version followed by the build in parentheses.
            if (saReturn != null) {
              genInfo = "ICS General Status and Summary Stats\r\n\r\n\tProduct ID                : "+
                       saReturn[0] +"\r\n\tProduct Version           : "+saReturn[1];
            } 
            String startTime = "Invalid start time";
	    if (m_ate != null)
	    {
		// The lookup counts only when the result is exactly one value with the success status.
		// Anything else sets the error text, which StartDate can still replace.
		TAPReturnValue rgStartDate[] = m_ate.invoke("get","date starttime");
		if(rgStartDate != null && rgStartDate.length == 1 && rgStartDate[0].getStatus() == TAP_RESULT_SUCCESS)
		{
		    StartDate = rgStartDate[0].getStringValue();
		}
		else
		{
		    // Shown as the start time only while StartDate is still null.
		    startTime = "Invalid TAPReturn";
		}
	    }
	    else
	    {
		startTime = "Invalid m_ate";
	    }

            // StartDate is a field. Once a lookup succeeds, its value is shown on later calls even
            // when a later lookup fails, so the error text appears only before the first success.
            if (StartDate != null) startTime = StartDate;
	    String elapsedTime = "Invalid elapsed time";
	    // The elapsed time is looked up on every call and, unlike the start time, is not kept. A
	    // null executer skips the call and gives Invalid TAPReturn.
	    TAPReturnValue rgElapsedTime[] = (m_ate != null) ? m_ate.invoke("get", "date elapsedtime") : null;
            if (rgElapsedTime != null && rgElapsedTime.length == 1 && rgElapsedTime[0].getStatus() == TAP_RESULT_SUCCESS)
            {
                    // The value must be a Long; any other type makes this cast throw
                    // ClassCastException.
                    Long ElapsedTime = (Long)rgElapsedTime[0].getValue();
                    if (ElapsedTime != null)
                    {
                        // Elapsed time arrives in milliseconds. Example: 90061000 gives 1 Days 1
                        // Hours 1 Minutes 1 Seconds.
                        long TotalSeconds = ElapsedTime.longValue() / 1000;
                        long Days = TotalSeconds / 86400;
                        long RemainingSeconds = TotalSeconds % 86400;
                        long Hours = RemainingSeconds / 3600;
                        RemainingSeconds = RemainingSeconds % 3600;
                        long Minutes = RemainingSeconds / 60;
                        long Seconds = RemainingSeconds % 60;

                        elapsedTime = Days+" Days  "+Hours+" Hours  "+Minutes+" Minutes  "+Seconds+" Seconds";
                    }
                    else
                    {
                        // Reached when the call succeeded but carried no value.
                        elapsedTime = "elapsed Time is NULL";
                    }
            }
            else
            {
                elapsedTime = "Invalid TAPReturn";
            }
	    // Each counter passes through FormLong(0, x), which equals Convert(x), so a negative int
	    // prints as its unsigned value (for example -1 prints as 4294967295) before NumberString
	    // formats it. This part reads indexes 0 to 6, 9 and 10, so the summary array needs at
	    // least 11 entries.
	    s = genInfo+
			"\r\n"+
			"\tTotal Memory(MB)             : "+ (NumberString.format(Long.toString(FormLong(0,iaReturn[9]))))+ "\r\n"
			+"	Total Disk Space(MB)         : "+ (NumberString.format(Long.toString(FormLong(0,iaReturn[10]))))+ "\r\n"
			+"	Start Time                   : "+ startTime+ "\r\n"
            +"	Up Time                      : "+ elapsedTime + "\r\n"
            +"\r\n"
			+"	CPU Utilization(%%)           : "+ (NumberString.format(Long.toString(FormLong(0,iaReturn[0]))))+ "\r\n"
			+"	Disk Space Utilization(%%)    : "+ (NumberString.format(Long.toString(FormLong(0,iaReturn[1]))))+ "\r\n"
			+"	Cache Hit Rate(%%)            : "+ (NumberString.format(Long.toString(FormLong(0,iaReturn[3]))))+ "\r\n"
            +"\r\n"
			+"	Browser Throughput Bytes/Sec : "+ (NumberString.format(Long.toString(FormLong(0,iaReturn[2]))))+ "\r\n"
			+"	Browser Requests/Second      : "+ (NumberString.format(Long.toString(FormLong(0,iaReturn[4]))))+ "\r\n"
			+"	Browser Connections          : "+ (NumberString.format(Long.toString(FormLong(0,iaReturn[5]))));
            // The fill lines need indexes 12 to 14, so they appear only when the summary array has
            // 15 or more entries.
            if(iaReturn.length >= 15)
            {
			  s+="\r\n"
			  +"	Fill Throughput Bytes/Sec    : "+ (NumberString.format(Long.toString(FormLong(0,iaReturn[12]))))+ "\r\n"
			  +"	Fill Requests/Second         : "+ (NumberString.format(Long.toString(FormLong(0,iaReturn[13]))))+ "\r\n"
			  +"	Fill Connections             : "+ (NumberString.format(Long.toString(FormLong(0,iaReturn[14]))));
            }

                         // Objects Cached, from index 6, is added last, after the optional fill
                         // lines, and is the only part of this report that ends with a line break.
                         s+="\r\n"
			 +"	Objects Cached               : "+ (NumberString.format(Long.toString(FormLong(0,iaReturn[6]))))+"\r\n";
          }
          else if (sCmd.equals("stats webcache"))
          {
              // These headings are kept alone when the matching query returns null, so one half
              // can print while the other is empty.
              String sReqs = "Browser Requests\r\n";
              String sFills = "\r\nFills\r\n"; 

              // The query key is the command with spaces turned into dots, so "stats requests"
              // becomes "stats.requests". The iaReturn passed in for stats webcache is not used.
              // Both halves are fetched here, and a null result keeps only the heading for that
              // half.
              sCmd = "stats requests";
              sCmd = sCmd.replace(' ', '.');
              // The array is fetched again here, not passed in by invoke, so the numbers can
              // differ from those of the stats.webcache query that let this report run.
              int [] iaRequests = CacheAppStats.query(sCmd);

              sCmd = "stats fills";
              sCmd = sCmd.replace(' ', '.');
              int [] iaFills = CacheAppStats.query(sCmd);

              if(iaRequests!=null)
              {
                 // Byte and WCCP packet totals are 64-bit pairs, high half first. The high half is
                 // masked with 0x7fffffff so the joined value stays non-negative. For example, a
                 // high half of 1 and a low half of 5 give 4294967301. This half reads indexes 0
                 // to 8, so it needs at least 9 entries.
                 sReqs = "Browser Requests\r\n" +
           "	Total Requests                         : "+
                    (NumberString.format(Long.toString(FormLong(0,iaRequests[0]))))+"\r\n"+
           "	Total Transparent Proxy requests       : "+
                    (NumberString.format(Long.toString(FormLong(0,iaRequests[1]))))+"\r\n"+
           "	Total Browser bytes Rcvd & Sent        : "+
                    (NumberString.format(Long.toString(FormLong(iaRequests[3]&0x7fffffff,iaRequests[4])))) + "\r\n"+
           "	Requests in Progress                   : "+
                    (NumberString.format(Long.toString(FormLong(0,iaRequests[2]))))+"\r\n"+
           "\r\n"+
           "	Total WCCP Packets Rcvd                : "+
                    (NumberString.format(Long.toString(FormLong(iaRequests[5]&0x7fffffff,iaRequests[6])))) + "\r\n"+
           "	Total WCCP Packets Dropped             : "+
                    (NumberString.format(Long.toString(FormLong(0,iaRequests[7]))))+"\r\n"+
           "	WCCP Bucket Allocation (%%)             : "+
                    (NumberString.format(Long.toString(FormLong(0,iaRequests[8]))))+"\r\n";
              }

              if(iaFills!=null)
              {
                 // Fills reads up to index 11, so it needs at least 12 entries. Failed fills come
                 // from index 11 and appear before the byte total made from indexes 4 and 5, so
                 // the printed order differs from the array order.
                 sFills = "\r\nFills\r\n"+
           "	Total Fills                            : "+
                   (NumberString.format(Long.toString(FormLong(0,iaFills[0]))))+"\r\n"+
           "	Total Fills from Origin Servers        : "+
                   (NumberString.format(Long.toString(FormLong(0,iaFills[1]))))+"\r\n"+
           "	Total Fills through Hierarchy          : "+
                   (NumberString.format(Long.toString(FormLong(0,iaFills[2]))))+"\r\n"+
           "	Total Fills failed                     : "+
                   (NumberString.format(Long.toString(FormLong(0,iaFills[11]))))+"\r\n"+
           "	Total Fill bytes Rcvd & Sent           : "+
                   (NumberString.format(Long.toString(FormLong(iaFills[4]&0x7fffffff,iaFills[5])))) + "\r\n"+
           "	Fills in Progress                      : "+
                   (NumberString.format(Long.toString(FormLong(0,iaFills[3]))))+"\r\n"+
           "	Fills Connections through SOCKS        : "+
                   (NumberString.format(Long.toString(FormLong(0,iaFills[6]))))+"\r\n"+
           "	Failed Connection attempts             : "+
                   (NumberString.format(Long.toString(FormLong(0,iaFills[7]))))+"\r\n"+
           "\r\n"+
           "	Total Fills for Download:              : "+
                   (NumberString.format(Long.toString(FormLong(0,iaFills[10]))))+"\r\n"+
           "	Total Not Modified Replies             : "+
                   (NumberString.format(Long.toString(FormLong(0,iaFills[8]))))+"\r\n"+
           "	Total Not Modified Replies for Download: "+
                   (NumberString.format(Long.toString(FormLong(0,iaFills[9]))))+"\r\n";
              }

            s = sReqs + sFills;
          }
	  else if (sCmd.equals("stats ftp"))
          {
              // Headings for the two FTP groups. They appear in the output only when iaReturn is
              // present.
              String sHTTPFTP = "FTP accessed through HTTP proxy and Download\r\n";
              String sFTPFTP = "\r\nFTP accessed through FTP proxy\r\n"; 
              String sOut = "FTP stats unavailable.";

              // The FTP array holds two groups of 6 counters: 0 to 5 for the HTTP proxy and
              // download, and 6 to 11 for the FTP proxy.
              if(iaReturn!=null)
              {
                 // Needs at least 12 entries. The second heading is spliced in between index 5 and
                 // index 6, and the last line has no trailing line break.
                 sOut = sHTTPFTP +
                 "\r\n	Total Origin Server File Requests    : "+
                  (NumberString.format(Long.toString(FormLong(0,iaReturn[0]))))+"\r\n"+
                 "	Total Requests                       : "+
                  (NumberString.format(Long.toString(FormLong(0,iaReturn[1]))))+"\r\n"+
                 "	Total Fills from Origin Server (MB)  : "+
                  (NumberString.format(Long.toString(FormLong(0,iaReturn[2]))))+"\r\n"+
                 "	Total Number Of Failures             : "+
                  (NumberString.format(Long.toString(FormLong(0,iaReturn[3]))))+"\r\n"+
                 "	Total Number Of Connection Failures  : "+
                  (NumberString.format(Long.toString(FormLong(0,iaReturn[4]))))+"\r\n"+
                 "	Cache Hit Rate                       : "+
                  (NumberString.format(Long.toString(FormLong(0,iaReturn[5]))))+"\r\n"+
                  sFTPFTP +
                 "\r\n	Active Sessions                      : "+
                  (NumberString.format(Long.toString(FormLong(0,iaReturn[6]))))+"\r\n"+
                 "	Total Sessions                       : "+
                  (NumberString.format(Long.toString(FormLong(0,iaReturn[7]))))+"\r\n"+
                 "	Total Fills from Origin Server (MB)  : "+
                  (NumberString.format(Long.toString(FormLong(0,iaReturn[8]))))+"\r\n"+
                 "	Total Number Of Failures             : "+
                  (NumberString.format(Long.toString(FormLong(0,iaReturn[9]))))+"\r\n"+
                 "	Total Number Of Connection Failures  : "+
                  (NumberString.format(Long.toString(FormLong(0,iaReturn[10]))))+"\r\n"+
                 "	Cache Hit Rate                       : "+
                  (NumberString.format(Long.toString(FormLong(0,iaReturn[11]))));
              }
           s = sOut;
         }
          else if (sCmd.equals("stats icp"))
          {
              // Per-source headings. Each one is kept alone when its query returns null.
              String sICPClient = "ICP Client Statistics\r\n";
              String sICPServer = "\r\nICP Server Statistics\r\n";
              String sCERN = "\r\nCERN Statistics\r\n";

              // As for webcache, the three ICP sources are queried here and the passed arrays are
              // ignored. These counters print through Integer.toString, so they show as signed
              // values.
              sCmd = "stats icpclient";
              sCmd = sCmd.replace(' ', '.');
              int [] iaICPClient = CacheAppStats.query(sCmd);

              sCmd = "stats icpserver";
              sCmd = sCmd.replace(' ', '.');
              int [] iaICPServer = CacheAppStats.query(sCmd);

              sCmd = "stats cern";
              sCmd = sCmd.replace(' ', '.');
              int [] iaCERN = CacheAppStats.query(sCmd);
              if(iaICPClient!=null)
              {
                // Peer hits come from index 3 and parent fills from index 2, so the print order is
                // 0, 1, 3, 2, 4, 5. At least 6 entries are needed.
                sICPClient = "ICP Client Statistics\r\n" +
                "\r\n	Total Fill Requests            : "+
                 (NumberString.format(Integer.toString(iaICPClient[0])))+"\r\n"+
                "	Total Parent Hits              : "+
                 (NumberString.format(Integer.toString(iaICPClient[1])))+"\r\n"+
                "	Total Peer Hits                : "+
                 (NumberString.format(Integer.toString(iaICPClient[3])))+"\r\n"+
                "	Total Fills thru ICP Parents   : "+
                 (NumberString.format(Integer.toString(iaICPClient[2])))+"\r\n"+
                "	Total Fills thru ICP Peers     : "+
                 (NumberString.format(Integer.toString(iaICPClient[4])))+"\r\n"+
                "	Total Failovers                : "+
                 (NumberString.format(Integer.toString(iaICPClient[5])))+"\r\n";
              }
              if(iaICPServer!=null)
              {
                 // The server counters print in array order from index 0 to 4, so at least 5
                 // entries are needed.
                 sICPServer = "\r\nICP Server Statistics\r\n" +
                 "\r\n	Total Queries                 : "+
                  (NumberString.format(Integer.toString(iaICPServer[0])))+"\r\n"+
                 "	Total Hits                    : "+
                  (NumberString.format(Integer.toString(iaICPServer[1])))+"\r\n"+
                 "	Total Misses                  : "+
                  (NumberString.format(Integer.toString(iaICPServer[2])))+"\r\n"+
                 "	Total Denied                  : "+
                  (NumberString.format(Integer.toString(iaICPServer[3])))+"\r\n"+
                 "	Total Errors                  : "+
                  (NumberString.format(Integer.toString(iaICPServer[4])))+"\r\n";
              }
              if(iaCERN!=null)
              {
                  // Needs at least 3 entries. The CERN part ends without a line break, so the
                  // whole ICP report ends on its last value.
                  sCERN = "\r\nCERN Statistics\r\n" +
                 "\r\n	Total Fill Requests           : "+
                  (NumberString.format(Integer.toString(iaCERN[0])))+"\r\n"+
                 "	Total Fills thru Parents      : "+
                  (NumberString.format(Integer.toString(iaCERN[1])))+"\r\n"+
                 "	Total Failovers               : "+
                  (NumberString.format(Integer.toString(iaCERN[2])));

              }
            // Parts are joined in client, server, CERN order. Each later part begins with its own
            // line break, so the sections stay separated.
            s = sICPClient + sICPServer + sCERN;
          }
          else if (sCmd.equals("stats cluster"))
          {
            // Cluster uptime arrives in seconds, unlike the milliseconds used for the general Up
            // Time. Example: 90061 gives 1 Days 1 Hours 1 Minutes 1 Seconds.
            long TotalSeconds = (long)iaReturn[3];
            long Days = TotalSeconds / 86400;
            long RemainingSeconds = TotalSeconds % 86400;
            long Hours = RemainingSeconds / 3600;
            RemainingSeconds = RemainingSeconds % 3600;
            long Minutes = RemainingSeconds / 60;
            long Seconds = RemainingSeconds % 60;
            // Starts empty and collects one line per member after the column header.
            String mapString = "";
            // iaReturn[2] is the member count. A value of 0 covers both an empty cluster and a
            // failed lookup.
            if ( iaReturn[2]!=0 )
            {
               mapString = mapString+ "\r\n"+"	Node Address		Role		State";

               // Reads up to index 7 + 3*count - 1, so iaReturn must hold the 7 header values plus
               // 3 per member. invoke builds it that way only when every cluster call succeeds.
               for(int i=0;i<iaReturn[2];i++)
               {
                   String state="";
                   // Each member record starts at 7 + i*3, with the address at +0, the role at +1
                   // and the state at +2. This matches the order built in invoke.
                   switch( iaReturn[7+(i*3)+2] )
                   {
                       // State codes 0 to 3 map to names. Any other code prints as Unknown rather
                       // than failing.
                       case 1:  state = "ServerJoining";
                       break;
                       case 2:  state = "ServerUp";
                       break;
                       case 0:  state = "ServerDown";
                       break;
                       case 3: state = "ServerLeaving";
                       break;
                       default:state = "Unknown";
                   }

                   String role="";
                   switch( iaReturn[7+(i*3)+1] )
                   {
                       // Role codes 0 to 2 map to names. Any other code prints as Unknown.
                       case 1: role = "Active";
                       break;
                       case 2: role = "Standby";
                       break;
                       case 0: role = "Offline";
                       break;
                       default: role = "Unknown";
                   }

                   // Splits the packed address into four octets, with b[0] the most significant
                   // byte.
                   int[] b = new int[4];
                   // Right-shifting an int keeps the sign, so the top byte needs the extra & 0xff.
                   // The other masks leave bit 31 clear and need none.
                   b[0] = ( (iaReturn[7+(i*3)] & 0xff000000) >> 24) & 0xff;
                   b[1] = ( (iaReturn[7+(i*3)] & 0x00ff0000) >> 16);
                   b[2] = ( (iaReturn[7+(i*3)] & 0x0000ff00) >> 8);
                   b[3] = ( (iaReturn[7+(i*3)] & 0x000000ff) );
                   // The low byte is printed first. Example: 0x0100007F prints as 127.0.0.1.
                   String addr = Integer.toString ( b[3] )+"." +
                              Integer.toString(b[2]) +"." + Integer.toString(b[1]) + "." +
                              Integer.toString(b[0]);

                   // Columns are separated by two tabs each, in the same order as the header line:
                   // address, role, state.
                   mapString = mapString + "\r\n\t"+addr+"		"+role+"		"+state;
            
               }
            }
            else {
               // Replaces the header as well, so an empty map shows only this line.
               mapString = "\r\n"+"	Map Unavailable";
            }

            String uptime = Days+" Days  "+Hours+" Hours  "+Minutes+" Minutes  "+Seconds+" Seconds";
            // The member count comes from index 2 and the active count from index 1. Both print as
            // signed ints without NumberString formatting.
            s = "\r\n"+ "CLUSTER Stats"+ "\r\n" +
                        "\r\n	Cluster Uptime                 : "+uptime+"\r\n"+
                        "	Total Number of Members        : "+Integer.toString(iaReturn[2])+"\r\n"+
                        "	Total Number of Active Members : "+Integer.toString(iaReturn[1])+"\r\n"+
                        "\r\n" + "CLUSTER Map" + "\r\n" +
                         mapString +"\r\n";

          }
          else if(sCmd.equals("stats services"))
          {
              // The ready-made text follows the heading and a blank line. A null or empty array
              // shows Not available.
              String genInfo = "ICS Addresses And Services\r\n";
              // services, toptensites and wccp receive their text ready-made in saReturn[0].
              if ((saReturn!=null) && (saReturn.length >= 1))
              {
                s = genInfo+"\r\n"+saReturn[0];
              }
              else
              {
                 s = genInfo+"\r\n	Not available";
              }
          }
          else if(sCmd.equals("stats toptensites"))
          {
              // The query text is returned as-is, with no heading. A null or empty array gives the
              // no-activity line.
              if ((saReturn!=null) && (saReturn.length >= 1))
              {
                s = saReturn[0];
              }
              else
              {
                 s = "There is no web activity\r\n";
              }
          }
          else if(sCmd.equals("stats wccp"))
          {
              // Like toptensites, the text passes through unchanged. A null or empty array gives
              // the retry message.
              if ((saReturn!=null) && (saReturn.length >= 1))
              {
                s = saReturn[0];
              }
              else
              {
                 s = "Please try again\r\n";
              }
          }
          else if(sCmd.equals("stats routes"))
          {
              // The header spacing lines up with the 21-character cells that toText produces for
              // the first two columns.
              StringBuffer result = new StringBuffer
                  ("Destination          Next Hop              Type      Cost\r\n");

              // Each route takes 5 ints: destination, next hop, type, cost, and a fifth that is
              // not printed. The loop reads up to i+3, so the array length is expected to be a
              // multiple of 5.
              for (int i = 0; i < iaReturn.length; i += 5)
              {
                  // Destination, then next hop, each padded to 21 characters by toText. An address
                  // of 0 prints as Default.
                  result.append(toText(iaReturn[i]));
                  result.append(toText(iaReturn[i + 1]));

                  // Type 3 prints as direct, and every other value prints as remote.
                  if (iaReturn[i+2] == 3)
                      result.append("direct");
                  else
                      result.append("remote");

                  result.append("      ");
                  // The cost prints as a signed int, with no NumberString formatting.
                  result.append(Integer.toString(iaReturn[i+3]));
 
                  result.append("\r\n");
              }
              s = result.toString();
          }
          else if(sCmd.equals("stats smc"))
          {
              // Collects the MMS, RTSP and HTTP tunnelling sections in that order. Only a non-null
              // array assigns this to s.
              String result ="";
              // Each left-hand cell (label, value and padding) is padded to 40 characters so the
              // right-hand column starts at the same place. Example: the 12-character "   Peak   :
              // " with a 5-character formatted value leaves 23 spaces. A label and value longer
              // than 40 make bufferSize negative, and new char[] then throws.
              int columnSize = 40;
              if(iaReturn!=null)
              {
                 // Index 70 set to 1 turns on the MMS section. The RTSP and HTTP tunnelling
                 // sections print whenever the array is present, which must then hold at least 71
                 // entries.
                 if(iaReturn[70]==1) 
                 {
                  // Heading rows for the two-column MMS block. The left column covers
                  // player-to-cache and the right column covers cache-to-origin.
                  result += "Microsoft Media Services Protocol (MMS) Statistics\r\n"+
                        "\r\nMMS Server Statistics                   MMS Client Statistics" +
                        "\r\nBetween Player and Cache                Between Cache and Origin Server" +
                        "\r\n\r\nConnections from Player to Cache        Connections from Cache to Origin Server" + "\r\n";


                // MMS peak connections: index 28 on the left, index 31 on the right.
                String stringDisplayed = "   Peak   : ";
                int bufferSize = columnSize - stringDisplayed.length() - NumberString.format(Integer.toString(iaReturn[28])).length();
                char buffer[] = new char[bufferSize];
                for (int cnt = 0; cnt < bufferSize; cnt++) {
                   buffer [cnt] = ' ';
                }
                String whiteSpace = new String(buffer);

                result+=stringDisplayed+NumberString.format(Integer.toString(iaReturn[28]))+whiteSpace+
                        stringDisplayed+NumberString.format(Integer.toString(iaReturn[31]))+
                        "\r\n";

                // MMS active connections: index 29 on the left, index 32 on the right.
                stringDisplayed = "   Active : ";
                bufferSize = columnSize - stringDisplayed.length() - NumberString.format(Integer.toString(iaReturn[29])).length();
                buffer = new char[bufferSize];
                for (int cnt = 0; cnt < bufferSize; cnt++) {
                   buffer [cnt] = ' ';
                }
                whiteSpace = new String(buffer);
                result+=stringDisplayed+NumberString.format(Integer.toString(iaReturn[29]))+whiteSpace+
                        stringDisplayed+NumberString.format(Integer.toString(iaReturn[32]))+"\r\n";

                // MMS total connections: index 30 on the left, index 33 on the right.
                stringDisplayed = "   Total  : ";
                bufferSize = columnSize - stringDisplayed.length() - NumberString.format(Integer.toString(iaReturn[30])).length();
                buffer = new char[bufferSize];
                for (int cnt = 0; cnt < bufferSize; cnt++) {
                   buffer [cnt] = ' ';
                }
                whiteSpace = new String(buffer);
                // Each byte counter joins a pair in which the higher index is the high half, for
                // example [42] with [41]. Index 40, the CPU use, is repeated in every section.
                result+=stringDisplayed+NumberString.format(Integer.toString(iaReturn[30]))+whiteSpace+
                        stringDisplayed+NumberString.format(Integer.toString(iaReturn[33]))+
                        "\r\n\r\n"
                        +"                Number of live streams"+"\r\n"+
                        "                   Peak                : "+
                             (NumberString.format(Integer.toString(iaReturn[34])))+"\r\n"+
                        "                   Active              : "+
                             (NumberString.format(Integer.toString(iaReturn[35])))+"\r\n"+
                        "                   Total               : "+
                             (NumberString.format(Integer.toString(iaReturn[36])))+"\r\n"+
                        "                Number of on demand streams"+"\r\n"+
                        "                   Peak                : "+
                            (NumberString.format(Integer.toString(iaReturn[37])))+"\r\n"+
                        "                   Active              : "+
                             (NumberString.format(Integer.toString(iaReturn[38])))+"\r\n"+
                        "                   Total               : "+
                             (NumberString.format(Integer.toString(iaReturn[39])))+"\r\n"+
                        "                Number of bytes"+"\r\n"+
                        "                   Sent to Player      : "+
                             (NumberString.format(Long.toString(FormLong(iaReturn[42],iaReturn[41]))))+
                           "\r\n"+
                        "                   Served live         : "+
                            (NumberString.format(Long.toString(FormLong(iaReturn[46],iaReturn[45]))))+
                           "\r\n"+
                        "                   Filled from origin  : "+
                            (NumberString.format(Long.toString(FormLong(iaReturn[44],iaReturn[43]))))+
                            "\r\n"+
                        "                CPU Utilization        : "+
                           (NumberString.format(Integer.toString(iaReturn[40])))+"%%\r\n\r\n"+
                        "                Byte hit rate          : "+
                           (NumberString.format(Long.toString(FormLong(iaReturn[48],iaReturn[47]))))+"%%\r\n"+
                   "________________________________________________________________________________\r\n";


                 }

                 //RTSP
                 result+= "SMC RTSP Statistics\r\n" +
                        "\r\nRTSP Server Statistics                  RTSP Client Statistics" +
                        "\r\nBetween Player and Cache                Between Cache and Origin Server" +
                        "\r\n\r\nConnections from Player to Cache        Connections from Cache to Origin Server" + "\r\n";

                // RTSP peak: index 49 on the left and index 50 on the right. The right value goes
                // through Integer.toString only, without NumberString.format.
                String stringDisplayed = "   Peak   : ";
                int bufferSize = columnSize - stringDisplayed.length() - NumberString.format(Integer.toString(iaReturn[49])).length();
                char buffer[] = new char[bufferSize];
                for (int cnt = 0; cnt < bufferSize; cnt++) {
                   buffer [cnt] = ' ';
                }
                String whiteSpace = new String(buffer);
                result+=stringDisplayed+NumberString.format(Integer.toString(iaReturn[49]))+whiteSpace+
                        stringDisplayed+Integer.toString(iaReturn[50])+
                        "\r\n";

                // RTSP active connections: index 11 on the left, index 27 on the right.
                stringDisplayed = "   Active : ";
                bufferSize = columnSize - stringDisplayed.length() - NumberString.format(Integer.toString(iaReturn[11])).length();
                buffer = new char[bufferSize];
                for (int cnt = 0; cnt < bufferSize; cnt++) {
                   buffer [cnt] = ' ';
                }
                whiteSpace = new String(buffer);
                result+=stringDisplayed+NumberString.format(Integer.toString(iaReturn[11]))+whiteSpace+
                        stringDisplayed+NumberString.format(Integer.toString(iaReturn[27]))+
                        "\r\n";

                // RTSP total connections: index 9 on the left, index 25 on the right.
                stringDisplayed = "   Total  : ";
                bufferSize = columnSize - stringDisplayed.length() - NumberString.format(Integer.toString(iaReturn[9])).length();
                buffer = new char[bufferSize];
                for (int cnt = 0; cnt < bufferSize; cnt++) {
                   buffer [cnt] = ' ';
                }
                whiteSpace = new String(buffer);
                result+=stringDisplayed+NumberString.format(Integer.toString(iaReturn[9]))+whiteSpace+
                        stringDisplayed+NumberString.format(Integer.toString(iaReturn[25]))+
                        "\r\n\r\n";

                // Requests use a longer label, so less padding is left. Index 5 is on the left and
                // index 59 on the right.
                stringDisplayed = "Total requests         : ";
                bufferSize = columnSize - stringDisplayed.length() - NumberString.format(Integer.toString(iaReturn[5])).length();
                buffer = new char[bufferSize];
                for (int cnt = 0; cnt < bufferSize; cnt++) {
                   buffer [cnt] = ' ';
                }
                whiteSpace = new String(buffer);
                result+=stringDisplayed+NumberString.format(Integer.toString(iaReturn[5]))+whiteSpace+
                        stringDisplayed+NumberString.format(Integer.toString(iaReturn[59]))+
                        "\r\n";

                // Bandwidth pairs index 10 on the left with index 26 on the right.
                stringDisplayed = "Active bandwidth (Kbps): ";
                bufferSize = columnSize - stringDisplayed.length() - NumberString.format(Integer.toString(iaReturn[10])).length();
                buffer = new char[bufferSize];
                for (int cnt = 0; cnt < bufferSize; cnt++) {
                   buffer [cnt] = ' ';
                }
                whiteSpace = new String(buffer);
                result+=stringDisplayed+NumberString.format(Integer.toString(iaReturn[10]))+whiteSpace+
                        stringDisplayed+NumberString.format(Integer.toString(iaReturn[26]))+
                        "\r\n\r\n";

                // Byte counters join pairs 52/51 and 54/53, and the byte hit rate joins pair
                // 58/57, with the higher index as the high half. The single counters are index 8
                // for errors, 3 for ACL rejections, 7 for not-modified replies and 4 for streams
                // served.
                result+="                Number of bytes"+"\r\n"+
                        "                   Sent to Player      : "+
                         (NumberString.format(Long.toString(FormLong(iaReturn[52],iaReturn[51]))))+
                         "\r\n"+
                        "                   Filled from origin  : "+
                         (NumberString.format(Long.toString(FormLong(iaReturn[54],iaReturn[53]))))+
                         "\r\n"+
                        "                CPU Utilization        : "+
                        (NumberString.format(Integer.toString(iaReturn[40])))+"%%\r\n"+
                        "                Byte hit rate          : "+
                        (NumberString.format(Long.toString(FormLong(iaReturn[58],iaReturn[57]))))+"%%"+"\r\n"+
                        "                Total errors           : "+
                         (NumberString.format(Integer.toString(iaReturn[8])))+
                         "\r\n"+
                        "                Total ACL rejections   : "+
                          (NumberString.format(Integer.toString(iaReturn[3])))+
           "\r\n"+
                        "                Not Modified replies   : "+
                         (NumberString.format(Integer.toString(iaReturn[7])))+
                         "\r\n"+
                        "                Total streams served   : "+
                          (NumberString.format(Integer.toString(iaReturn[4])))+
                          "\r\n"+
           "________________________________________________________________________________\r\n";                 



        //HTTP TUNNELLING
             result+="HTTP Tunnelling Statistics\r\n\r\n"+
             "HTTP Tunnelling Server Statistics       HTTP Tunnelling Client Statistics"+"\r\n"+
             "Between Player and Cache                Between Cache and Origin Server"+"\r\n\r\n";

             // Tunnelled connections pair index 60 on the left with index 61 on the right.
             stringDisplayed = "Total connections      : ";
             bufferSize = columnSize - stringDisplayed.length() - NumberString.format(Integer.toString(iaReturn[60])).length();
             buffer = new char[bufferSize];
             for (int cnt = 0; cnt < bufferSize; cnt++) {
                buffer [cnt] = ' ';
             }
             whiteSpace = new String(buffer);
             result+=stringDisplayed+NumberString.format(Integer.toString(iaReturn[60]))+whiteSpace+
                        stringDisplayed+NumberString.format(Integer.toString(iaReturn[61]))+
                        "\r\n\r\n";

             // Tunnelling byte pairs are 63/62 sent, 67/66 live and 65/64 filled, and the hit rate
             // is pair 69/68, again with the higher index as the high half.
             result+="                Number of bytes"+"\r\n"+
                        "                   Sent to Player      : "+
                          (NumberString.format(Long.toString(FormLong(iaReturn[63],iaReturn[62]))))+
                          "\r\n"+
                        "                   Served live         : "+
           (NumberString.format(Long.toString(FormLong(iaReturn[67],iaReturn[66]))))+
           "\r\n"+
                        "                   Filled from origin  : "+
         (NumberString.format(Long.toString(FormLong(iaReturn[65],iaReturn[64]))))+
         "\r\n"+
                        "                CPU Utilization        : "+
                 (NumberString.format(Integer.toString(iaReturn[40])))+"%%\r\n"+
                        "                Byte hit rate          : "+
                        (NumberString.format(Long.toString(FormLong(iaReturn[69],iaReturn[68]))))+"%%"+"\r\n"+
           "________________________________________________________________________________\r\n";

             // s is replaced only here, so a null iaReturn keeps the unavailable message set
             // below.
             s = result;
                }
                else {
                       // Shown when no SMC array was passed.
                       s =  "SMC Stats is unavailable.";
                }
          }

          // Every branch, including the Invalid Command fallback, returns through this single call
          // with the status passed in.
          return TAPReturnValue.makeReturnValue(iStatus, s );
 
   }

    String toText(int ipaddr)
    {
        byte[] b = new byte[4];
        String s;
        StringBuffer   result = new StringBuffer();
        if (ipaddr != 0)
        {
            // The byte cast keeps only the low 8 bits of each shifted value. For b[3], this also
            // drops the sign that >> 24 copies in.
            b[0] = (byte)(ipaddr & 0x000000ff);
            b[1] = (byte)((ipaddr & 0x0000ff00) >> 8);
            b[2] = (byte)((ipaddr & 0x00ff0000) >> 16);
            b[3] = (byte)((ipaddr & 0xff000000) >> 24);

            for (int i=0;i < 4; i++)
            {
                if (i > 0)
                    result.append(".");

                // b[i] is a signed byte, so & 0xff is needed to print 192 rather than -64.
                result.append(b[i] & 0xff);
            }
        }
        else
            result.append("Default");

        s = result.toString();
        // This guard matters only for lengths of 21 or more, which the address and Default strings
        // built above do not reach.
        if (s.length() < 21)
        {
            // s is fixed before the loop, so the bound stays at 21 minus the original length while
            // result grows.
            for( int i = 0; i <21 - s.length(); i++)
                result.append(" ");
        }

        return result.toString();
    }

	/**
	 * Handles only command index 3, the stats commands. It returns null for other indexes, for
	 * unmatched commands and for failed queries.
	 */
	public TAPReturnValue[] invoke(int idxCommand, String[] rgsArg, int iCurrentArg, Context ctxCommand)
	{
		// Stays undefined unless a branch succeeds. Each successful branch sets it to success and
		// stores it in the context before returning.
		int iStatus = TAP_RESULT_UNDEFINED;

		// Every other command index falls through to the final return null without touching the
		// context.
		if(idxCommand==3)
		{
		    // Returns null when the current argument is empty. The loop then scans every argument
		    // from index 0, not from iCurrentArg, and returns on the first one that matches a
		    // branch; unmatched entries are skipped.
		    if(rgsArg[iCurrentArg].length()==0) return null;
			for(int i=0;i<rgsArg.length;i++)
			{
  		        String sCmd = rgsArg[i];
				// Lowercasing lets STATS SMC match, but only the exact single-space forms listed
				// below are recognised.
				sCmd = sCmd.toLowerCase();

                // These commands go straight to CacheAppStats.query with the dotted key, and a
                // null array makes the whole invoke return null. In verbose mode
                // returnStatusToParser formats the result; otherwise the raw ints are returned.
                if (sCmd.equals("stats summary") ||
                    sCmd.equals("stats performance") || 
                    sCmd.equals("stats requests") ||
                    sCmd.equals("stats fills") ||
		    sCmd.equals("stats webcache") ||
                    sCmd.equals("stats icpclient") || 
                    sCmd.equals("stats icpserver") || 
		    sCmd.equals("stats cern") ||
		    sCmd.equals("stats perfhistory") ||
                    sCmd.equals("stats routes") || 
                    sCmd.equals("stats smc")||
		    sCmd.equals("stats ftp")){

                  // savedCmd keeps the spaced form because returnStatusToParser matches on names
                  // like "stats general", while the query needs the dotted key.
                  String savedCmd = new String(sCmd);
                  // Every space becomes a dot, so stats perfhistory becomes the query key
                  // stats.perfhistory.
                  sCmd = sCmd.replace(' ','.');
						// For webcache, this result only decides success. The verbose report
						// ignores it and queries requests and fills itself.
						int[] iaReturn = CacheAppStats.query(sCmd);
						if(iaReturn != null)
						{
							iStatus = TAP_RESULT_SUCCESS;
							// The context gets the success status before either return, so callers
							// see it in both the verbose and the raw path.
							ctxCommand.setResult(iStatus);
                            // The context is cast to Hashtable to look for the verbose flag. This
                            // works only when the Context passed in is a Hashtable.
                            if(ctxCommand.containsKey("_verbose_override_flag_"))
                            {
                                // No strings are passed. In verbose mode, requests, fills,
                                // icpclient, icpserver, cern, performance and perfhistory have no
                                // layout and come back as the Invalid Command text.
                                return returnStatusToParser(iStatus, savedCmd, iaReturn, null); 
                            }
							// The raw path returns the counter array exactly as the query gave it.
							return TAPReturnValue.makeReturnValue(iStatus, iaReturn);
						}
						else
						{
							// A failed query ends the whole invoke. Later arguments are not
							// examined.
							return null;
						}
                }
                else if(sCmd.equals("stats cluster"))
                {
                   // GetClusterStats fills these 7 ints. The code reads index 1 as active members,
                   // 2 as members, 3 as uptime seconds, and 4 to 6 as the service counts.
                   int[] statsArray = new int[7];
                   // The same empty cluster name is passed to every cluster call below.
                   String clusterName = "";
                   String savedCmd = new String (sCmd);
                   sCmd = sCmd.replace(' ','.');
                   int ret = CacheAppStats.GetClusterStats(clusterName, statsArray);
                   // Stays as 7 zeros unless every cluster call succeeds. The report then shows 0
                   // members and an uptime of 0.
                   int[] iaReturn = new int[7];
                   // These one-element arrays are placeholders. The copy loops below read
                   // statsArray[n]*2 entries, which is zero when the matching count is zero, so a
                   // placeholder is never read.
                   int[] forwardArray = new int[1];
                   int[] reverseArray = new int[1];
                   int[] tproxyArray = new int[1];

                   int j=0; 
                   int k=0; 

                   iaReturn[0] = 0;
                   iaReturn[1] = 0;
                   iaReturn[2] = 0;
                   iaReturn[3] = 0;
                   iaReturn[4] = 0;
                   iaReturn[5] = 0;
                   iaReturn[6] = 0;
                   
                   // A negative result from GetClusterStats skips all further calls and leaves the
                   // 7 zeros.
                   if (ret >= 0)
                   {
                      int ret1 = 0, ret2 =0,ret3 =0, ret4 = 0;
                      // statsArray[2] is the member count and each member takes 3 ints in the map,
                      // so 4 members need 12.
                      int[] mapArray = new int[statsArray[2]*3];
                      // Fills the map with 3 ints per member. ret1 joins the other results in the
                      // check below.
                      ret1 = CacheAppStats.GetClusterMap(clusterName, mapArray);
                      // statsArray[4], [5] and [6] are the forward, reverse and transparent-proxy
                      // service counts, and each service takes 2 ints.
                      int serviceArrayLength = (statsArray[4]+ statsArray[5] + statsArray[6])*2;
                      // Each service kind is fetched only when its count is positive. It is
                      // requested with its own selector value, and the matching ret stays 0 when
                      // the kind is skipped.
                      if (statsArray[4] > 0) {
                         forwardArray = new int [ statsArray[4] * 2 ];
                         ret2 = CacheAppStats.GetClusterServicesStats(clusterName, 1, forwardArray);
                      }           
                      if (statsArray[5] > 0) {
                         reverseArray = new int [statsArray[5] * 2];
                         ret3 = CacheAppStats.GetClusterServicesStats(clusterName, 2, reverseArray);
                      }
                      if (statsArray[6] > 0) {
                         tproxyArray = new int [statsArray[6] * 2];
                         ret4 = CacheAppStats.GetClusterServicesStats(clusterName, 0x00020000, tproxyArray);
                      }           
       
                      //If everything went fine fish out the values
                      if (ret1 >= 0 && ret2 >=0 && ret3 >=0 && ret4 >=0) 
                      {
                         // Layout: the 7 stats, then 3 per member, then forward, reverse and
                         // transparent-proxy pairs. For example, 2 members and 1 forward service
                         // give 7 + 6 + 2 = 15 entries. The cluster report relies on this order.
                         iaReturn = new int[statsArray.length + mapArray.length + serviceArrayLength];
                         // k and j both start at 0 from their declarations. The later loops reset
                         // k but keep advancing j.
                         for (; k < statsArray.length; k++) {
                            iaReturn[j] = statsArray[k];
                            j++;
                         }
                         for (k = 0; k < mapArray.length; k++) {
                            iaReturn[j] = mapArray[k];   
                            j++;
                         }
                         for (k = 0; k < statsArray[4]*2; k++)  {
                            iaReturn[j] = forwardArray[k];
                            j++;
                         }  
                         for (k = 0; k < statsArray[5]*2; k++)  {
                            iaReturn[j] = reverseArray[k];
                            j++;
                         }  
                         for (k = 0; k < statsArray[6]*2; k++)  {
                            iaReturn[j] = tproxyArray[k];
                            j++;
                         }  
                         
                      }
                   }
                   // The status is 1 even when a cluster call fails. The zeros then show as 0
                   // members and Map Unavailable.
                   iStatus = TAP_RESULT_SUCCESS;
                   ctxCommand.setResult(iStatus);
                   // The verbose path formats with the spaced name. The raw path returns the
                   // packed array, or the 7 zeros.
                   if(ctxCommand.containsKey("_verbose_override_flag_"))
                   {
                      return returnStatusToParser(iStatus, savedCmd, iaReturn, null);
                   }
                   return TAPReturnValue.makeReturnValue(iStatus, iaReturn);
                }
                else if(sCmd.equals("stats general"))
                {
                    String savedCmd = new String(sCmd);
                    sCmd = sCmd.replace(' ','.');

                    // This overload returns strings. Element 0 is used as the product ID.
                    String[] queryReturn = CacheAppStats.query(sCmd,0);

                    if(queryReturn!=null)
                    {
                        iStatus = TAP_RESULT_SUCCESS;
                        ctxCommand.setResult(iStatus);
                        // The raw result for general is these two strings, not the query array.
                        String[] saReturn = new String[2];
                        saReturn[0] = queryReturn[0];
                        // m_ate must have been set by setExecuter before this runs.
                        saReturn[1] = m_ate.getVersion()+" ("+m_ate.getBuild()+")";
                        if(ctxCommand.containsKey("_verbose_override_flag_"))
                        {
                          // The verbose general view also needs the numeric summary counters, so
                          // stats.summary is queried here and passed along with the product
                          // strings.
                          sCmd = "stats summary";
                          sCmd = sCmd.replace(' ','.');
                          int[] iaReturn = CacheAppStats.query(sCmd);
                          if (iaReturn == null)
                          {
                              // If the summary query fails, the whole general result becomes null,
                              // even though the context already holds the success status.
                              return null;
                          }
                          return returnStatusToParser(iStatus, savedCmd, iaReturn, saReturn);
                        }
                        // Without the verbose flag no summary query is made.
                        return TAPReturnValue.makeReturnValue(iStatus, saReturn);
                    }
                    else
                    {
                        return null;
                    }
                }
                else if(sCmd.equals("stats services"))
                {
                    String savedCmd = new String(sCmd);
                    sCmd = sCmd.replace(' ','.');

                    // Same string query as general. The strings are passed on as saReturn, and
                    // iaReturn stays null.
                    String[] queryReturn = CacheAppStats.query(sCmd,0);

                    if(queryReturn!=null)
                    {
                        iStatus = TAP_RESULT_SUCCESS;
                        ctxCommand.setResult(iStatus);
                        if(ctxCommand.containsKey("_verbose_override_flag_"))
                        {
                          return returnStatusToParser(iStatus, savedCmd, null, queryReturn);
                        }
                        return TAPReturnValue.makeReturnValue(iStatus, queryReturn);
                    }
                    else
                    {
                        return null;
                    }
                }
                else if(sCmd.equals("stats"))
                {
                    // Without the verbose flag this branch returns nothing, and the loop moves on
                    // to the next argument.
                    iStatus = TAP_RESULT_SUCCESS;
                    ctxCommand.setResult(iStatus);
                    if(ctxCommand.containsKey("_verbose_override_flag_"))
                    {
                       // Fixed list of the main commands. Subitems such as summary, requests or
                       // perfhistory are not shown.
                       String sReturn =
                       "ICS Stats commands :\r\n"+
                       "\tstats cluster\r\n"+
                       "\tstats ftp\r\n"+
                       "\tstats general\r\n"+
                       "\tstats icp\r\n"+
                       "\tstats routes\r\n"+
                       "\tstats services\r\n"+
                       "\tstats toptensites\r\n"+
                       "\tstats webcache";
                       // wccp_nlm and bSmc are set only by publishContexts, so these lines appear
                       // only after it has run and found the files.
                       if(wccp_nlm)
                          sReturn+="\r\n"+"\tstats wccp";
                       if(bSmc)
                          sReturn+="\r\n"+"\tstats smc";
                       return TAPReturnValue.makeReturnValue(iStatus, sReturn);
                    }
                }
                else if(sCmd.equals("stats icp"))
                {
                    // stats icp is not in the query list above. Its data are gathered only by the
                    // formatter, so no query result decides success here.
                    iStatus = TAP_RESULT_SUCCESS;
                    ctxCommand.setResult(iStatus);
                    // stats icp is always formatted as text, with or without the verbose flag,
                    // because its counters are gathered inside returnStatusToParser.
                    return returnStatusToParser(iStatus, sCmd, null, null);
                }
                else if(sCmd.equals("stats toptensites"))
                {
                    String savedCmd = new String(sCmd);
                    sCmd = sCmd.replace(' ','.');
                    // Same shape as services: a string query whose result goes raw to the caller,
                    // or to the formatter when the verbose flag is set.
                    String[] queryReturn = CacheAppStats.query(sCmd,0);

                    if(queryReturn!=null)
                    {
                        iStatus = TAP_RESULT_SUCCESS;
                        ctxCommand.setResult(iStatus);

                        if(ctxCommand.containsKey("_verbose_override_flag_"))
                        {
                           return returnStatusToParser(iStatus, savedCmd, null, queryReturn);
                        }
                        return TAPReturnValue.makeReturnValue(iStatus, queryReturn);
                    }
                    else
                    {
                        return null;
                    }
                }
                else if(sCmd.equals("stats wccp"))
                {
                    String savedCmd = new String(sCmd);
                    sCmd = sCmd.replace(' ','.');
                    // Queried whatever the wccp.nlm probe found, because only the published list
                    // depends on that flag.
                    String[] queryReturn = CacheAppStats.query(sCmd,0);

                    if(queryReturn!=null)
                    {
                        iStatus = TAP_RESULT_SUCCESS;
                        ctxCommand.setResult(iStatus);

                        if(ctxCommand.containsKey("_verbose_override_flag_"))
                        {
                           return returnStatusToParser(iStatus, savedCmd, null, queryReturn);
                        }
                        return TAPReturnValue.makeReturnValue(iStatus, queryReturn);
                    }
                    else
                    {
                        return null;
                    }
    			  }
  			}//end of for loop
  	    // Reached when no argument matched, or when only a bare stats argument without the verbose
  	    // flag was seen. In that second case the context already holds success.
  	    return null;
      }

      // Result for every command index except 3.
      return null;
	}


  public TAPReturnValue[] invoke(int idxCommand, TAPNamedValue rgtnvArg[], int iCurrentArg, Context ctxCommand)
  {
		   
	  // Named-value arguments are not handled. Every call returns null.
	  return null;
  }


  public String parserHelp(String sCommandName, String sAttributeName, String sValueEvaluation)
  {
    // The same fixed text is returned whatever command, attribute or value is asked about.
    return "Stats Help will be defined later (sorry about that)!"; 
  }


}
