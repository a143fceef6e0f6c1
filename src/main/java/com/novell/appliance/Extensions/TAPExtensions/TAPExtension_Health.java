/*
 * Builds a health report for the appliance behind a single command, "health". It queries
 * configuration values through the shared transaction executer and grades each area as 0 (passed),
 * 1 (warning) or 2 (failed). The outer class registers the command and holds the executer and the
 * current command context; parse splits a text command line on commas, runs it through the
 * executer and flattens the returned values to text. For each health request invoke creates a
 * fresh inner HealthObject, whose determineHealth runs the time, IP address, gateway, DNS, forward
 * proxy, web accelerator, cluster, filter and optional SMC checks in that order, each appending a
 * section to one shared report string. The global services verdict runs last because it reads the
 * other grades, and its section is moved to the top before the grades and report return together
 * in one HealthValue.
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
import com.novell.appliance.server.ApplianceTransactionExecuter;
import com.novell.appliance.server.CacheAppStats;
import com.novell.appliance.server.HostTrackerEvent;
import com.novell.appliance.server.LocalizedServerStrings;
import com.novell.appliance.server.interfaceTransactionExecuterExtension;
import com.novell.appliance.server.interfaceTransactionParserExtension;

import java.io.File;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Vector;

 public class TAPExtension_Health implements interfaceTransactionParserExtension, interfaceTransactionExecuterExtension, CommandStrings, ApplianceConstants, LocalizedServerStrings, LocalizedStrings
 {
   /**
    * Holds the grades and report text for one request. Each Check method appends its section to
    * statusOutput and returns a grade, which determineHealth stores in the matching field.
    */
   class HealthObject
   {
     /**
      * Built only by concatenation, so sections appear in the order the checks run, except the
      * global section, which determineHealth moves to the front.
      */
     String statusOutput = "";
     /**
      * Each grade uses 0 for passed, 1 for warning and 2 for failed, matching the headers the
      * checks write.
      */
     int globStatus;
     int timeStatus;
     int ipStatus;
     int dnsStatus;
     int gwStatus;
     int proxyStatus;
     int rproxyStatus;
     int clusterStatus;
     int filterStatus;
     int smcStatus;

     HealthObject() {}

     /**
      * Every query goes through the enclosing instance's m_ate and ctx, so invoke must set ctx
      * before this runs. The result status is always success; problems are carried only in the
      * grades and the text.
      */
     public TAPReturnValue[] determineHealth()
     {
       TAPReturnValue[] rgtrvReturn = null;

       this.timeStatus = CheckTimePanelConfiguration();

       this.ipStatus = CheckIPAddressPanelConfiguration();

       // The gateway check must run before DNS because its grade decides whether unreachable DNS
       // servers are counted against DNS.
       this.gwStatus = CheckGWPanelConfiguration();

       this.dnsStatus = CheckDNSPanelConfiguration(this.gwStatus);

       this.proxyStatus = CheckForwardTproxyConfiguration();

       this.rproxyStatus = CheckReverseProxyConfiguration();

       this.clusterStatus = CheckClusterConfiguration();

       this.filterStatus = CheckFilterConfiguration();

       // Without the license flag set in the constructor, SMC is graded 0 and writes no section.
       if (TAPExtension_Health.this.m_bSmc)
         this.smcStatus = CheckSMCConfiguration();
       else
       {
         this.smcStatus = 0;
       }

       // CheckGlobalConfiguration needs every grade set above, so it runs last. Clearing the
       // report first and appending the saved text afterwards puts its SERVICES section at the
       // top.
       String tmpStatus = this.statusOutput;

       this.statusOutput = "";
       this.globStatus = CheckGlobalConfiguration();
       this.statusOutput += tmpStatus;

       // HealthValue receives the ten grades in this argument order, followed by the full report
       // text.
       rgtrvReturn = TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, new HealthValue(this.globStatus, this.timeStatus, this.ipStatus, this.dnsStatus, this.gwStatus, this.proxyStatus, this.rproxyStatus, this.clusterStatus, this.filterStatus, this.smcStatus, this.statusOutput), TAPExtension_Health.this.ctx);

       return rgtrvReturn;
     }

     /**
      * Reads which services are switched on, independently of the per-service checks, and combines
      * that with their grades. Example: forward proxy on, proxyStatus 1 and every other service
      * grade 0 gives Warning and returns 1. Any service grade of 2 gives Failed and 2, and nothing
      * enabled gives Failed even when all grades are 0. The time, IP, gateway, DNS and filter
      * grades play no part here.
      */
     private int CheckGlobalConfiguration()
     {
       TAPReturnValue[] rgReturn = null;
       TAPReturnValue[] rpReturn = null;
       String[] rgArgs = new String[1];
       boolean FproxyEnableFlag = false;
       boolean RproxyEnableFlag = false;
       boolean TproxyEnableFlag = false;
       boolean ClusterEnableFlag = false;
       boolean SmcEnableFlag = false;

       rgArgs[0] = "forward enable";
       rgReturn = TAPExtension_Health.this.m_ate.invoke("get", rgArgs, TAPExtension_Health.this.ctx);
       // Only a single successful reply counts. A missing, multi-value or failed reply leaves the
       // flag false.
       if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS))
       {
         FproxyEnableFlag = ((String)rgReturn[0].getValue()).equalsIgnoreCase("yes");
       }

       rgArgs[0] = "accelerator";
       rpReturn = TAPExtension_Health.this.m_ate.invoke("get", rgArgs, TAPExtension_Health.this.ctx);
       // Each listed accelerator name is probed for its enable setting. The first one set to yes
       // is enough, so the loop stops there.
       if ((rpReturn != null) && (rpReturn.length >= 1) && (rpReturn[0].getStatus() == TAP_RESULT_SUCCESS))
       {
         String name = "";
         for (int i = 0; i < rpReturn.length; i++) {
           name = (String)rpReturn[i].getValue();
           rgArgs[0] = ("accelerator " + name + " " + "enable");
           rgReturn = TAPExtension_Health.this.m_ate.invoke("get", rgArgs, TAPExtension_Health.this.ctx);
           if ((rgReturn != null) && (rgReturn.length >= 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS))
           {
             if (((String)rgReturn[0].getValue()).equalsIgnoreCase("yes"))
             {
               RproxyEnableFlag = true;
               break;
             }
           }
         }

       }

       rgArgs[0] = "transparent enable";
       rgReturn = TAPExtension_Health.this.m_ate.invoke("get", rgArgs, TAPExtension_Health.this.ctx);
       if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS))
       {
         TproxyEnableFlag = ((String)rgReturn[0].getValue()).equalsIgnoreCase("yes");
       }

       rgArgs[0] = "cluster enable";
       rgReturn = TAPExtension_Health.this.m_ate.invoke("get", rgArgs, TAPExtension_Health.this.ctx);
       if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS))
       {
         // Read through getbooleanValue(false) instead of being compared with yes as the other
         // flags are.
         ClusterEnableFlag = rgReturn[0].getbooleanValue(false);
       }

       // SMC services are consulted only when the license file existed at construction.
       if (TAPExtension_Health.this.m_bSmc)
       {
         rgArgs[0] = "smcservice";
         rpReturn = TAPExtension_Health.this.m_ate.invoke("get", rgArgs, TAPExtension_Health.this.ctx);
         if ((rpReturn != null) && (rpReturn.length >= 1) && (rpReturn[0].getStatus() == TAP_RESULT_SUCCESS))
         {
           String name = "";
           for (int i = 0; i < rpReturn.length; i++) {
             name = (String)rpReturn[i].getValue();
             rgArgs[0] = ("smcservice " + name + " " + "enable");
             rgReturn = TAPExtension_Health.this.m_ate.invoke("get", rgArgs, TAPExtension_Health.this.ctx);
             if ((rgReturn != null) && (rgReturn.length >= 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS))
             {
               if (((String)rgReturn[0].getValue()).equalsIgnoreCase("yes"))
               {
                 SmcEnableFlag = true;
                 break;
               }
             }
           }

         }

       }

       // With the license flag off, the SMC term is true, so only the other four flags decide. If
       // all of them are off, the section fails.
       if (!FproxyEnableFlag && !RproxyEnableFlag && !TproxyEnableFlag && !ClusterEnableFlag && (!TAPExtension_Health.this.m_bSmc || !SmcEnableFlag))
       {
         this.statusOutput += "SERVICES CONFIGURATION:      Failed\r\n  Description: (Failed)  No services configured\n  Action:                Configure services through Configure menu\n\n";

         return 2;
       }
       // Reached only when at least one service is enabled. Any grade of 2 falls through to
       // Failed; all zeros give Passed; otherwise at least one 1 gives Warning.
       if ((this.proxyStatus != 2) && (this.rproxyStatus != 2) && (this.clusterStatus != 2) && ((!TAPExtension_Health.this.m_bSmc) || (this.smcStatus != 2)))
       {
         if ((this.proxyStatus == 0) && (this.rproxyStatus == 0) && (this.clusterStatus == 0) && ((!TAPExtension_Health.this.m_bSmc) || (this.smcStatus == 0)))
         {
           this.statusOutput += "SERVICES CONFIGURATION:      Passed\r\n\r\n";

           return 0;
         }
         this.statusOutput += "SERVICES CONFIGURATION:      Warning\r\n  Description: (Warning)  Possible error(s) in service(s) configuration\n  Action:                Configure services through Configure menu\n\n";

         return 1;
       }
       this.statusOutput += "SERVICES CONFIGURATION:      Failed\r\n  Description: (Failed)  Error(s) in service(s) configuration\n  Action:                Configure services through Configure menu\n\n";

       return 2;
     }

     /**
      * Reports only whether NTP is switched on. Both outcomes are written as Passed, and the grade
      * is always 0.
      */
     private int CheckTimePanelConfiguration()
     {
       TAPReturnValue[] rgValue = null;
       boolean enableFlag = false;
       String[] rgArgs = new String[1];

       rgArgs[0] = "ntp enable";
       rgValue = TAPExtension_Health.this.m_ate.invoke("get", rgArgs, TAPExtension_Health.this.ctx);
       if ((rgValue != null) && (rgValue.length == 1) && (rgValue[0].getStatus() == TAP_RESULT_SUCCESS))
       {
         enableFlag = ((String)rgValue[0].getValue()).equalsIgnoreCase("yes");
       }

       this.statusOutput += "SYSTEM TIME CONFIGURATION:   Passed\r\n";
       if (enableFlag)
       {
         this.statusOutput += "  Description: (Passed)  NTP is enabled\n";
       }
       else {
         this.statusOutput += "  Description: (Passed)  NTP is disabled\n";
       }
       this.statusOutput += "\n";

       return 0;
     }

     /**
      * Gathers up to 256 host addresses across all adapters, then looks each one up in the bound
      * list from CacheAppStats. Example: 3 configured with 1 missing from the bound list takes the
      * partial branch and returns 1. All 3 missing returns 2, and no address at all returns 2.
      */
     private int CheckIPAddressPanelConfiguration()
     {
       TAPReturnValue[] rgAdapter = null;
       TAPReturnValue[] rgAddress = null;
       String[] rgArgs = new String[1];
       int numberOfConfiguredAddresses = 0;

       int numberOfUnboundAddresses = 0;

       // Fixed capacity of 256. Addresses beyond that are dropped by the count test in the inner
       // loop, so they are never checked for binding.
       String[] configuredAddresses = new String[256];
       String[] unboundAddresses = new String[256];

       rgArgs[0] = "adapters";
       rgAdapter = TAPExtension_Health.this.m_ate.invoke("get", rgArgs, TAPExtension_Health.this.ctx);
       if (rgAdapter != null)
       {
         for (int iAdapter = 0; iAdapter < rgAdapter.length; iAdapter++)
         {
           // Adapters with a failed status are skipped. Each adapter name then forms the query key
           // "<name> address".
           if (rgAdapter[iAdapter].getStatus() != TAP_RESULT_SUCCESS)
             continue;
           String name = (String)rgAdapter[iAdapter].getValue();
           rgArgs[0] = (name + " " + "address");
           rgAddress = TAPExtension_Health.this.m_ate.invoke("get", rgArgs, TAPExtension_Health.this.ctx);
           if (rgAddress == null)
             continue;
           for (int iAddress = 0; iAddress < rgAddress.length; iAddress++)
           {
             if ((rgAddress[iAddress].getStatus() != TAP_RESULT_SUCCESS) || (numberOfConfiguredAddresses >= 256))
               continue;
             Object o = rgAddress[iAddress].getValue();
             // Only IPAddress values are collected; values of any other type are silently ignored.
             if (!(o instanceof IPAddress))
               continue;
             configuredAddresses[(numberOfConfiguredAddresses++)] = ((IPAddress)o).getHostAddress();
           }

         }

       }

       if (numberOfConfiguredAddresses > 0)
       {
         String sCmd = new String("stats.boundip");
         String[] boundAddresses = CacheAppStats.query(sCmd, 0);
         for (int i = 0; i < numberOfConfiguredAddresses; i++)
         {
           int j;
           // Linear search by exact string comparison. If j reaches the end, no bound entry
           // matched and the address is recorded as unbound.
           for (j = 0; (j < boundAddresses.length) && (configuredAddresses[i].compareTo(boundAddresses[j]) != 0); j++);
           if (j < boundAddresses.length)
             continue;
           unboundAddresses[(numberOfUnboundAddresses++)] = configuredAddresses[i];
         }
       }

       if (numberOfConfiguredAddresses > 0)
       {
         if (numberOfUnboundAddresses == 0)
         {
           // A single configured address equal to the literal in the test is graded as a warning
           // even though it is bound.
           if ((numberOfConfiguredAddresses == 1) && (configuredAddresses[0].compareTo("10.1.1.1") == 0))
           {
             this.statusOutput += "IP ADDRESS CONFIGURATION:    Warning\r\n";

             this.statusOutput += "  Description: (Warning) Only address configured is 10.1.1.1\r\n";

             this.statusOutput += "  Action:                Configure IP Addresses through Network menu\n\n";

             return 1;
           }

           this.statusOutput += "IP ADDRESS CONFIGURATION:    Passed\r\n";

           this.statusOutput += "  Description: (Passed)  All configured addresses are bound\r\n\r\n";

           return 0;
         }
         // Every configured address is unbound: returns 2.
         if (numberOfConfiguredAddresses == numberOfUnboundAddresses)
         {
           this.statusOutput += "IP ADDRESS CONFIGURATION:    Failed\r\n";
           this.statusOutput += "  Description: (Failed)  All configured addresses are not bound\r\n";
           this.statusOutput += "  Action:                Check if unbound addresses have been assigned to other machines\r\n\r\n";



           return 2;
         }
         // Some, but not all, addresses are unbound. They are listed on the description line
         // separated by commas, and the grade is 1.
         this.statusOutput += "IP ADDRESS CONFIGURATION:    Failed\r\n";
         this.statusOutput += "  Description: (Warning) Some configured addresses are not bound: ";

         for (int i = 0; i < numberOfUnboundAddresses; i++)
         {
           if (i > 0)
             this.statusOutput += ", ";
           this.statusOutput += unboundAddresses[i];
         }
         this.statusOutput += "  Action:                Check if unbound addresses have been assigned to other machines\r\n\r\n";



         return 1;
       }
       // Reached only when no adapter yielded a usable address.
       this.statusOutput += "IP ADDRESS CONFIGURATION:    Failed\r\n  Description: (Failed)  No addresses configured\n  Action:                Configure IP Addresses through Network menu\n\n";

       return 2;
     }

     /**
      * Grades DNS from three inputs: the configured domain, the configured servers and the host
      * tracker's availability events for "DNS". Reachability counts only when gwStatus is not 2.
      * Example: servers configured, domain empty, gateway grade 0 and all tracked servers
      * available gives Warning with the domain line and returns 1. No configured server returns 2
      * whatever else holds.
      */
     private int CheckDNSPanelConfiguration(int gwStatus)
     {
       String domainName = "";
       boolean ipAddressFlag = false;
       int NUM_DNS = 3;
       String[] rgArgs = new String[1];
       boolean bAtLeastOneGoodDnsServer = false;
       boolean bAtLeastOneBadDnsServer = false;
       boolean bTrackHostInfoEnabled = false;
       int iReturn = 0;

       rgArgs[0] = "dns domain";
       TAPReturnValue[] rgValue = TAPExtension_Health.this.m_ate.invoke("get", rgArgs, TAPExtension_Health.this.ctx);
       if ((rgValue != null) && (rgValue.length == 1) && (rgValue[0].getStatus() == TAP_RESULT_SUCCESS))
       {
         domainName = rgValue[0].getValue().toString();
       }

       rgArgs[0] = "dns server";
       rgValue = TAPExtension_Health.this.m_ate.invoke("get", rgArgs, TAPExtension_Health.this.ctx);
       String[] rgServer = new String[rgValue != null ? rgValue.length : 0];
       if (rgValue != null)
       {
         // Only the first NUM_DNS (3) entries are inspected, walking backwards. Any successful
         // non-null value marks servers as configured.
         for (int i = Math.min(rgValue.length, NUM_DNS) - 1; i >= 0; i--)
         {
           if ((rgValue[i] == null) || (rgValue[i].getStatus() != TAP_RESULT_SUCCESS))
             continue;
           Object value = rgValue[i].getValue();
           if (value != null)
             ipAddressFlag = true;
           rgServer[i] = ((String)value);
         }

       }

       // A null result means no tracking data. bTrackHostInfoEnabled then stays false and no bad
       // server is seen, so reachability can neither fail nor warn.
       HostTrackerEvent[] rghte = TAPExtension_Health.this.m_ate.getTrackingHostInfo("DNS");

       // An empty array still sets bTrackHostInfoEnabled with no good server. With servers
       // configured and a gateway grade other than 2, this leads to the no-servers-responding
       // failure.
       if (rghte != null)
       {
         for (int i = 0; i < rghte.length; i++)
         {
           if (rghte[i].bAvailableNew)
             bAtLeastOneGoodDnsServer = true;
           else {
             bAtLeastOneBadDnsServer = true;
           }
         }
         bTrackHostInfoEnabled = true;
       }

       // Failure: no server configured, or tracking is on, the gateway grade is not 2 and no
       // tracked server is available.
       if ((!ipAddressFlag) || ((gwStatus != 2) && (bTrackHostInfoEnabled) && (!bAtLeastOneGoodDnsServer)))
       {
         this.statusOutput += "DNS CONFIGURATION:           Failed\r\n";

         if (!ipAddressFlag)
         {
           this.statusOutput += "  Description: (Failed)  No DNS servers configured\r\n  Action:                Configure DNS servers through Network menu\r\n";
         }
         else if ((gwStatus != 2) && (bTrackHostInfoEnabled) && (!bAtLeastOneGoodDnsServer))
         {
           this.statusOutput += "  Description: (Failed)  No DNS servers responding: \r\n                           ";
           if (rghte != null)
           {
             for (int i = 0; i < rghte.length; i++)
             {
               if (rghte[i].bAvailableNew)
                 continue;
               this.statusOutput = (this.statusOutput + " " + rghte[i].sHost);
             }
           }
           this.statusOutput += "\r\n  Action:                Configure DNS servers through Network menu\r\n";
         }

         iReturn = 2;
       }

       // The warning tests run even after a failure. In that case only the domain line is added
       // under the existing Failed header, the not-responding list is skipped and the grade stays
       // 2.
       if ((domainName.equals("")) || ((gwStatus != 2) && (bAtLeastOneBadDnsServer)))
       {
         if (iReturn == 0)
         {
           this.statusOutput += "DNS CONFIGURATION:           Warning\r\n";
         }
         if (domainName.equals(""))
         {
           this.statusOutput += "  Description: (Warning) Domain not configured\r\n  Action:                Configure Domain through Network menu\r\n";
         }

         if (iReturn == 0)
         {
           if ((gwStatus != 2) && (bTrackHostInfoEnabled) && (bAtLeastOneBadDnsServer))
           {
             this.statusOutput += "  Description: (Warning) DNS servers are not responding: \r\n                           ";
             if (rghte != null)
             {
               for (int i = 0; i < rghte.length; i++)
               {
                 if (rghte[i].bAvailableNew)
                   continue;
                 this.statusOutput = (this.statusOutput + " " + rghte[i].sHost);
               }
             }
             this.statusOutput += "\r\n  Action:                Configure DNS servers through Network menu\r\n";
           }

           iReturn = 1;
         }
         this.statusOutput += "\r\n";
       }

       // Passed is written only when neither block above set a grade.
       if (iReturn == 0)
       {
         this.statusOutput += "DNS CONFIGURATION:           Passed\r\n\r\n";
       }

       return iReturn;
     }

     /**
      * Needs a static default route or RIP enabled, then uses tracker events for "GATEWAY" to
      * grade reachability. With RIP on, unreachable next hops only warn. With only a static route,
      * no reachable hop fails and some unreachable hops warn. Example: static route with two
      * tracked hops, one down, gives Warning and 1; both down gives Failed and 2.
      */
     private int CheckGWPanelConfiguration()
     {
       TAPReturnValue[] rgValue = null;
       boolean ripFlag = false;
       boolean defaultRouteFlag = false;
       boolean bAtLeastOneGoodNexthop = false;
       boolean bAtLeastOneBadNexthop = false;
       String[] rgArgs = new String[1];
       Object oIPAddress;
       Object oString;
       rgArgs[0] = "gateway";
       rgValue = TAPExtension_Health.this.m_ate.invoke("get", rgArgs, TAPExtension_Health.this.ctx);
       if (rgValue != null)
       {
         for (int i = 0; i < rgValue.length; i++)
         {
           if (rgValue[i].getStatus() != TAP_RESULT_SUCCESS)
             continue;
           oIPAddress = rgValue[i].getValue();
           // Stops at the first successful entry that is an IPGateway marked as the default route.
           // Null or other value types are skipped.
           if ((oIPAddress == null) || (!(oIPAddress instanceof IPGateway)) || (!((IPGateway)oIPAddress).isDefaultRoute()))
             continue;
           defaultRouteFlag = true;
           break;
         }
       }

       rgArgs[0] = "gateway rip";
       rgValue = TAPExtension_Health.this.m_ate.invoke("get", rgArgs, TAPExtension_Health.this.ctx);
       // Only the first entry of the reply is read, and it must be the string yes, compared
       // without regard to case.
       if ((rgValue != null) && (rgValue[0].getStatus() == TAP_RESULT_SUCCESS))
       {
         oString = rgValue[0].getValue();
         if ((oString != null) && ((oString instanceof String)) && (((String)oString).equalsIgnoreCase("yes")))
         {
           ripFlag = true;
         }
       }

       HostTrackerEvent[] rghte = TAPExtension_Health.this.m_ate.getTrackingHostInfo("GATEWAY");

       // The rghte null test sits in the loop condition, so a null tracker result leaves both
       // flags false.
       for (int i = 0; (rghte != null) && (i < rghte.length); i++)
       {
         if (rghte[i].bAvailableNew)
           bAtLeastOneGoodNexthop = true;
         else {
           bAtLeastOneBadNexthop = true;
         }
       }

       if ((!defaultRouteFlag) && (!ripFlag))
       {
         this.statusOutput += "GATEWAY CONFIGURATION:       Failed\r\n  Description: (Failed)  Gateway not configured\r\n  Action:                Configure Gateway through Network menu\r\n\r\n";

         return 2;
       }

       // Without tracker data, or with an empty array, a configured route passes regardless of
       // reachability.
       if ((rghte != null) && (rghte.length > 0))
       {
         if (ripFlag)
         {
           if (bAtLeastOneBadNexthop)
           {
             this.statusOutput += "GATEWAY CONFIGURATION:       Warning\r\n  Description: (Warning) Some gateways are not responding:\r\n";

             for (int i = 0; i < rghte.length; i++)
             {
               if (rghte[i].bAvailableNew)
                 continue;
               this.statusOutput += "                            ";
               this.statusOutput += rghte[i].sHost;
               this.statusOutput += "\r\n";
             }
             this.statusOutput += "  Action:                Reconfigure gateways through Network menu,\n                         Or troubleshoot gateways\r\n\r\n";



             return 1;
           }
         }
         else
         {
           if (!bAtLeastOneGoodNexthop)
           {
             this.statusOutput += "GATEWAY CONFIGURATION:       Failed\r\n  Description: (Failed)  No gateways are responding:\r\n";

             for (int i = 0; i < rghte.length; i++)
             {
               if (rghte[i].bAvailableNew)
                 continue;
               this.statusOutput += "                            ";
               this.statusOutput += rghte[i].sHost;
               this.statusOutput += "\r\n";
             }
             this.statusOutput += "  Action:                Reconfigure gateways through Network menu,\n                         Or troubleshoot gateways\r\n\r\n";



             return 2;
           }

           if (bAtLeastOneBadNexthop)
           {
             this.statusOutput += "GATEWAY CONFIGURATION:       Warning\r\n  Description: (Warning) Some gateways are not responding:\r\n";

             for (int i = 0; i < rghte.length; i++)
             {
               if (rghte[i].bAvailableNew)
                 continue;
               this.statusOutput += "                            ";
               this.statusOutput += rghte[i].sHost;
               this.statusOutput += "\r\n";
             }
             this.statusOutput += "  Action:                Reconfigure gateways through Network menu,\n                         Or troubleshoot gateways\r\n\r\n";



             return 1;
           }
         }

       }

       this.statusOutput += "GATEWAY CONFIGURATION:       Passed\r\n";

       // When both a static route and RIP are present, the description names the static route.
       if (defaultRouteFlag)
       {
         this.statusOutput += "  Description: (Passed)  Static default route configured\r\n";
       }
       else
       {
         this.statusOutput += "  Description: (Passed)  RIP configured\r\n";
       }
       this.statusOutput += "\n";

       return 0;
     }

     /**
      * With forward proxy enabled, at least one successful private IP entry is required, or the
      * section fails with 2. Transparent mode is only reported and never graded. If the only
      * private IP entry contains the literal address, the header still says Passed, but the grade
      * is 1 and the description says Warning.
      */
     private int CheckForwardTproxyConfiguration()
     {
       TAPReturnValue[] rgReturn = null;
       String[] rgArgs = new String[1];
       boolean FproxyEnableFlag = false;
       boolean TproxyEnableFlag = false;
       boolean okFlag = false;
       boolean onlyOn10 = false;

       rgArgs[0] = "forward enable";
       rgReturn = TAPExtension_Health.this.m_ate.invoke("get", rgArgs, TAPExtension_Health.this.ctx);
       if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS))
       {
         FproxyEnableFlag = ((String)rgReturn[0].getValue()).equalsIgnoreCase("yes");
       }

       if (FproxyEnableFlag)
       {
         rgArgs[0] = "privateip";
         rgReturn = TAPExtension_Health.this.m_ate.invoke("get", rgArgs, TAPExtension_Health.this.ctx);
         if ((rgReturn != null) && (rgReturn.length >= 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS))
         {
           okFlag = true;
           // indexOf matches the literal anywhere in the string value, not only as a whole
           // address.
           if ((rgReturn.length == 1) && (rgReturn[0].getStringValue().indexOf("10.1.1.1") >= 0))
           {
             onlyOn10 = true;
           }
         }
       }
       else
       {
         // Forward proxy off needs no addresses, so it counts as satisfied.
         okFlag = true;
       }
       rgArgs[0] = "transparent enable";
       rgReturn = TAPExtension_Health.this.m_ate.invoke("get", rgArgs, TAPExtension_Health.this.ctx);
       if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS))
       {
         TproxyEnableFlag = ((String)rgReturn[0].getValue()).equalsIgnoreCase("yes");
       }

       if ((!okFlag) && (FproxyEnableFlag))
       {
         this.statusOutput += "CLIENT ACCELERATOR CONFIGURATION: Failed\r\n  Description: (Failed)  No addresses assigned for client accelerator\n  Action:                Configure client accelerator through Cache menu\n\n";

         return 2;
       }

       this.statusOutput += "CLIENT ACCELERATOR CONFIGURATION: Passed\r\n";

       if (FproxyEnableFlag)
       {
         if (onlyOn10)
         {
           this.statusOutput += "  Description: (Warning)  Client accelerator enabled only on 10.1.1.1\n";
         }
         else
         {
           this.statusOutput += "  Description: (Passed)  Client accelerator enabled\n";
         }
       }
       else
       {
         this.statusOutput += "  Description: (Passed)  Client accelerator disabled\n";
       }
       if (TproxyEnableFlag)
       {
         this.statusOutput += "  Description: (Passed)  Transparent client accelerator enabled\n";
       }
       else
       {
         this.statusOutput += "  Description: (Passed)  Transparent client accelerator disabled\n";
       }
       this.statusOutput += "\n";

       if (onlyOn10)
       {
         return 1;
       }
       return 0;
     }

     /**
      * Warns (1) only when at least one accelerator answered its enable query and none of them
      * answered yes. No accelerators, or none answering, passes as not configured. This section is
      * never graded 2.
      */
     private int CheckReverseProxyConfiguration()
     {
       TAPReturnValue[] rgReturn = null;
       TAPReturnValue[] rpReturn = null;
       boolean okFlag = false;
       boolean rproxyConfigured = false;
       String[] rgArgs = new String[1];

       rgArgs[0] = "accelerator";
       rpReturn = TAPExtension_Health.this.m_ate.invoke("get", rgArgs, TAPExtension_Health.this.ctx);
       if ((rpReturn != null) && (rpReturn.length >= 1) && (rpReturn[0].getStatus() == TAP_RESULT_SUCCESS))
       {
         String name = "";
         for (int i = 0; i < rpReturn.length; i++) {
           name = (String)rpReturn[i].getValue();
           rgArgs[0] = ("accelerator " + name + " " + "enable");
           rgReturn = TAPExtension_Health.this.m_ate.invoke("get", rgArgs, TAPExtension_Health.this.ctx);
           // Accelerators whose enable query fails are skipped and do not count as configured.
           if ((rgReturn == null) || (rgReturn.length < 1) || (rgReturn[0].getStatus() != TAP_RESULT_SUCCESS))
             continue;
           rproxyConfigured = true;
           if (((String)rgReturn[0].getValue()).equalsIgnoreCase("yes"))
           {
             okFlag = true;
             break;
           }
         }
       }
       else {
         okFlag = true;
       }
       if ((!okFlag) && (rproxyConfigured))
       {
         this.statusOutput += "WEB SERVER ACCELERATOR CONFIGURATION:   Warning\r\n  Description: (Failed)  None of the configured web server accelerators is enabled\n  Action:                Enable a web accelerator through Cache menu\n\n";

         return 1;
       }

       this.statusOutput += "WEB SERVER ACCELERATOR CONFIGURATION:   Passed\r\n";

       if (rproxyConfigured)
       {
         this.statusOutput += "  Description: (Passed)  Web accelerator configured\n";
       }
       else
       {
         this.statusOutput += "  Description: (Passed)  Web accelerator not configured\n";
       }
       this.statusOutput += "\n";

       return 0;
     }

     /**
      * Fails (2) only when clustering is enabled but there are no servers or no services. Each
      * count is the number of returned entries, taken only when the first entry succeeded.
      * Example: enabled with 2 servers and 0 services gives Failed and 2; disabled with nothing
      * configured passes.
      */
     private int CheckClusterConfiguration()
     {
       TAPReturnValue[] rpReturn = null;
       String[] rgArgs = new String[1];
       boolean ClusterEnableFlag = false;
       int servers = 0;
       int services = 0;
       int status = 0;

       rgArgs[0] = "cluster enable";
       rpReturn = TAPExtension_Health.this.m_ate.invoke("get", rgArgs, TAPExtension_Health.this.ctx);
       if ((rpReturn != null) && (rpReturn.length == 1) && (rpReturn[0].getStatus() == TAP_RESULT_SUCCESS))
       {
         // Read as a string and compared with yes, while CheckGlobalConfiguration reads the same
         // key through getbooleanValue.
         ClusterEnableFlag = rpReturn[0].getStringValue().equalsIgnoreCase("yes");
       }

       rgArgs[0] = "cluster server";
       rpReturn = TAPExtension_Health.this.m_ate.invoke("get", rgArgs, TAPExtension_Health.this.ctx);
       if ((rpReturn != null) && (rpReturn.length >= 1) && (rpReturn[0].getStatus() == TAP_RESULT_SUCCESS))
       {
         servers = rpReturn.length;
       }

       rgArgs[0] = "cluster service";
       rpReturn = TAPExtension_Health.this.m_ate.invoke("get", rgArgs, TAPExtension_Health.this.ctx);
       if ((rpReturn != null) && (rpReturn.length >= 1) && (rpReturn[0].getStatus() == TAP_RESULT_SUCCESS))
       {
         services = rpReturn.length;
       }

       if ((ClusterEnableFlag) && ((servers == 0) || (services == 0)))
       {
         this.statusOutput += "CLUSTER CONFIGURATION:       Failed\r\n";
         status = 2;
       }
       else {
         this.statusOutput += "CLUSTER CONFIGURATION:       Passed\r\n";
       }

       // The description lines are written for every state and always carry the Passed label,
       // including after a Failed header.
       if (ClusterEnableFlag)
       {
         this.statusOutput += "  Description: (Passed)  Cluster enabled\n";
       }
       else
       {
         this.statusOutput += "  Description: (Passed)  Cluster disabled\n";
       }
       if (servers != 0)
       {
         this.statusOutput += "  Description: (Passed)  Cluster servers configured\n";
       }
       else {
         this.statusOutput += "  Description: (Passed)  Cluster servers not configured\n";
       }if (services != 0)
       {
         this.statusOutput += "  Description: (Passed)  Cluster services configured\n\r\n";
       }
       else {
         this.statusOutput += "  Description: (Passed)  Cluster services not configured\n\r\n";
       }
       return status;
     }

     /**
      * When the service list is null or empty, the Passed header and the description are written.
      * Per-service lines are buffered so that the verdict header, decided after the loop, comes
      * first.
      */
     private int CheckFilterConfiguration()
     {
       int iReturnValue = 0;
       TAPReturnValue[] rpReturn = null;
       String[] rgArgs = new String[1];
       int iCount = 0;
       int iEnabled = 0;
       int iInitialDownloadPending = 0;
       String sPendingMsg = "\r\n      (Warning)  Initial download pending";

       rgArgs[0] = "filter service";
       rpReturn = TAPExtension_Health.this.m_ate.invoke("get", rgArgs, TAPExtension_Health.this.ctx);
       if ((rpReturn == null) || (rpReturn.length < 1))
       {
         this.statusOutput += "FILTER CONFIGURATION:        Passed\r\n";
         this.statusOutput += "  Description: (Passed)  Filter services not configured\n";
       }
       else
       {
         Vector vTemp = new Vector();
         for (int iItem = 0; iItem < rpReturn.length; iItem++)
         {
           // Entries with a failed status are skipped and not counted in iCount.
           if (rpReturn[iItem].getStatus() != TAP_RESULT_SUCCESS)
             continue;
           String sService = rpReturn[iItem].getStringValue();
           String sLastAction = "";
           String sActionSuccess = "";

           iCount++;

           String sDate = "";
           // Each service name is queried for four keys: lastaction, actionsuccess, enable and
           // lastdownload. A failed or multi-value reply leaves that item at its default.
           rgArgs[0] = ("filter service " + sService + " " + "lastaction");
           TAPReturnValue[] rgServiceItem = TAPExtension_Health.this.m_ate.invoke("get", rgArgs, TAPExtension_Health.this.ctx);
           if ((rgServiceItem != null) && (rgServiceItem.length == 1) && (rgServiceItem[0].getStatus() == TAP_RESULT_SUCCESS))
           {
             sLastAction = rgServiceItem[0].getStringValue();
           }

           rgArgs[0] = ("filter service " + sService + " " + "actionsuccess");
           rgServiceItem = TAPExtension_Health.this.m_ate.invoke("get", rgArgs, TAPExtension_Health.this.ctx);
           if ((rgServiceItem != null) && (rgServiceItem.length == 1) && (rgServiceItem[0].getStatus() == TAP_RESULT_SUCCESS))
           {
             sActionSuccess = rgServiceItem[0].getStringValue();
           }

           boolean FilterEnableFlag = false;
           rgArgs[0] = ("filter service " + sService + " " + "enable");
           rgServiceItem = TAPExtension_Health.this.m_ate.invoke("get", rgArgs, TAPExtension_Health.this.ctx);
           if ((rgServiceItem != null) && (rgServiceItem.length == 1) && (rgServiceItem[0].getStatus() == TAP_RESULT_SUCCESS))
           {
             FilterEnableFlag = rgServiceItem[0].getbooleanValue(false);
             if (FilterEnableFlag)
             {
               iEnabled++;
             }
           }

           boolean bInitialDownloadPending = false;
           rgArgs[0] = ("filter service " + sService + " " + "lastdownload");
           rgServiceItem = TAPExtension_Health.this.m_ate.invoke("get", rgArgs, TAPExtension_Health.this.ctx);
           if ((rgServiceItem != null) && (rgServiceItem.length == 1) && (rgServiceItem[0].getStatus() == TAP_RESULT_SUCCESS))
           {
             sDate = rgServiceItem[0].getStringValue();
             // Detected by exact text of the lastdownload value. Only enabled services add to
             // iInitialDownloadPending, but any pending service gets the pending note in its line.
             if (sDate.equals("Initial download pending"))
             {
               bInitialDownloadPending = true;
               if (FilterEnableFlag)
                 iInitialDownloadPending++;
             }

           }

           vTemp.addElement("    " + sService + ": " + (FilterEnableFlag ? "Filter service enabled\n" : "Filter service not enabled\n") + "      " + "Last action: " + sLastAction + " (" + sActionSuccess + ")" + (bInitialDownloadPending ? sPendingMsg : "") + "\r\n");

           // Any service whose actionsuccess is not exactly OK, including an empty value left by a
           // failed query, grades the whole section 1.
           if (sActionSuccess.equals("OK"))
             continue;
           iReturnValue = 1;
         }

         // Pending downloads are counted over enabled services only, so this warns when every
         // enabled service is pending. Example: 2 enabled with 1 pending does not warn. A pending
         // disabled service is listed but does not count. With no enabled service this test is
         // skipped.
         if ((iEnabled > 0) && (iInitialDownloadPending >= iEnabled))
         {
           iReturnValue = 1;
         }
         if (iReturnValue == 1)
         {
           this.statusOutput += "FILTER CONFIGURATION:        Warning\r\n";

           this.statusOutput += "  Description: (Warning) Filter services configured\n";
         }
         else {
           this.statusOutput += "FILTER CONFIGURATION:        Passed\r\n";
           // iCount can still be 0 here when the list had entries but none of them succeeded.
           if (iCount > 0)
           {
             this.statusOutput += "  Description: (Passed)  Filter services configured\n";
           }
           else
           {
             this.statusOutput += "  Description: (Passed)  Filter services not configured\n";
           }
         }

         Enumeration enumeration = vTemp.elements();
         while ((enumeration != null) && (enumeration.hasMoreElements()))
         {
           this.statusOutput += ((String)enumeration.nextElement());
         }

         if (iReturnValue == 1)
         {
           this.statusOutput += "  Action:                Fix the above error(s) and enable the service again\n";
         }
       }

       // The override line is added on every path after the service lines, ends without a newline
       // and never changes the grade.
       rgArgs[0] = "filter override";
       rpReturn = TAPExtension_Health.this.m_ate.invoke("get", rgArgs, TAPExtension_Health.this.ctx);
       if ((rpReturn != null) && (rpReturn.length >= 1) && (rpReturn[0].getStatus() == TAP_RESULT_SUCCESS))
       {
         this.statusOutput += "  Description: (Passed)  Filter overrides configured";
       }
       else
       {
         this.statusOutput += "  Description: (Passed)  Filter overrides not configured";
       }

       return iReturnValue;
     }

     /**
      * Returns 0 without any query and writes no section.
      */
     private int CheckSMCConfiguration() {
       int iReturnValue = 0;
       return iReturnValue;
     }
   }

   public static final String CONTEXT_CURRENT_SETTINGS = "TAPSettingsContext_Current";
   private static final String CONTEXT_EXPORT_PROCESSING = "TAPSettingsContext_Processing_Export";
   private static final String COMMAND_EXPORT_CURRENT_FILE = "current";
   /**
    * Context of the command being run. invoke sets it so the inner checks can pass it to the
    * executer, and a health run clears it afterwards.
    */
   private Context ctx;
   static final int UDP_PING = 0;
   static final int TCP_PING = 1;
   static final int ICMP_PING = 2;
   static final int PORT_PING = 3;

   /**
    * Sets m_bSmc when a license file exists at a fixed path. Any exception leaves the flag false.
    * The test runs once per instance, so a file added later has no effect until a new instance is
    * made.
    */
   public TAPExtension_Health() { try { File f = new File("sys:\\etc\\applianc\\smc.lic"); if (f != null)
         if (f.exists())
           this.m_bSmc = true; }
       catch (Exception e)
       {
       }
   }

   /**
    * m_ate carries every query of this class and must be set through setExecuter before invoke or
    * parse is called.
    */
   ApplianceTransactionExecuter m_ate = null; boolean m_bInitialized = false;
   boolean m_bSmc = false;

   /**
    * Keeps the first non-null executer; later calls are ignored once m_ate is set.
    */
   public void setExecuter(ApplianceTransactionExecuter ate) {
     if (this.m_ate == null)
       this.m_ate = ate;
   }

   /**
    * Only records that initialization ran; a second call returns at once.
    */
   public void initializeInstance()
   {
     if (this.m_bInitialized)
       return;
     this.m_bInitialized = true;
   }

   /**
    * The single command name handled by invoke.
    */
   public String[] publishCommandNames()
   {
     String[] sReturn = new String[1];

     sReturn[0] = "health";

     return sReturn;
   }

   /**
    * Lowercases the command name and stores it in the context under _COMMAND_TEXT before dispatch.
    * For health, a help request returns usage text instead of running the checks. An empty name in
    * a help context returns the one-line summary, and any other name returns null.
    */
   public TAPReturnValue[] invoke(String sCommandName, Object[] rgArgs, Context ctxCommand)
   {
     TAPReturnValue[] rgtrvReturn = (TAPReturnValue[])null;
     boolean bExportProcessing = false;
     boolean bCommitCopy = false;
     String sFileName = null;
     String sFilePath = null;

     this.ctx = ctxCommand;
     sCommandName = sCommandName.toLowerCase();

     ctxCommand.put("_COMMAND_TEXT", sCommandName);
     if (sCommandName.equals("health")) {
       // rgArgs[0] is cast to String here, so a help request for health needs at least one string
       // argument. An empty string or ? selects the usage text.
       if ((ctxCommand.containsKey("_Context_HelpRequest")) && (((((String)rgArgs[0]).equals("")) || (((String)rgArgs[0]).equals("?"))))) {
         return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "This will display the health of the appliance\r\n  syntax: health", ctxCommand);
       }

       // A new HealthObject per call keeps report text and grades from carrying over between
       // requests.
       HealthObject healthObject = new HealthObject();
       rgtrvReturn = healthObject.determineHealth();
     } else {
       if ((sCommandName.length() == 0) && (ctxCommand.containsKey("_Context_HelpRequest")))
       {
         return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "  health          - information about health of the appliance", ctxCommand);
       }
       return null;
     }this.ctx = null;

     return rgtrvReturn;
   }

   public String[] publishTextCommandNames()
   {
     String[] sReturn = new String[1];
     sReturn[0] = "health";
     return sReturn;
   }

   /**
    * Splits the line on commas into trimmed arguments, runs the command through the executer and
    * renders each result on its own line, joined with CRLF. TAPExtendedValue entries print as
    * "name = value", others as the value alone. Example: "a, b" becomes the arguments "a" and "b".
    * An empty line yields one empty argument, while a null line yields none.
    */
   public String parse(String sCommandName, String sCommandLine, Context ctxCommand) {
     Vector vrgArgs = new Vector();
     String sResult = "";

     sCommandName = sCommandName.toLowerCase();

     String sCommandLineOrg = sCommandLine;
     // split the command line into comma-separated arguments
     while (sCommandLine != null)
     {
       String sValue = null;

       String sTextName = null;
       int iNextName = sCommandLine.indexOf(44);
       if (iNextName != -1)
       {
         sTextName = sCommandLine.substring(0, iNextName).trim();
         sCommandLine = sCommandLine.substring(iNextName + 1).trim();
       }
       else
       {
         sTextName = sCommandLine.trim();
         sCommandLine = null;
       }

       // Trimmed segments are kept even when empty, so "a,,b" yields three arguments with an empty
       // one in the middle.
       vrgArgs.addElement(sTextName);
     }
     // The array is created as String[] but held as Object[] to match the executer's invoke
     // parameter.
     Object[] rgoArgs = new String[vrgArgs.size()];
     vrgArgs.copyInto(rgoArgs);

     if (ctxCommand.containsKey("_Context_HelpRequest"));
     TAPReturnValue[] rgtrvResult = this.m_ate.invoke(sCommandName, rgoArgs, ctxCommand);
     String sName;
     if (rgtrvResult != null) {
       int imax = rgtrvResult.length;
       for (int icur = 0; icur < imax; icur++) {
         Object oValue = rgtrvResult[icur].getValue();
         int iStatus = rgtrvResult[icur].getStatus();

         // Null values are dropped unless they are TAPExtendedValue entries with SUCCESS_EMPTY
         // status, which print a placeholder instead.
         if ((oValue == null) && ((iStatus != TAP_RESULT_SUCCESS_EMPTY) || (!(rgtrvResult[icur] instanceof TAPExtendedValue)))) {
           continue;
         }
         sName = "";
         if ((rgtrvResult[icur] instanceof TAPExtendedValue)) {
           sName = ((TAPExtendedValue)rgtrvResult[icur]).getName() + " = ";
         }
         if (sResult.length() > 0)
           sResult = sResult.concat("\r\n");
         String sValue;
         if (oValue == null) {
           sValue = "(currently no values assigned)";
         } else {
           if ((oValue instanceof String))
           {
             sValue = (String)oValue;
           } else {
             if ((oValue instanceof InetAddress))
             {
               // InetAddress.toString gives the host name part, possibly empty, then a slash and
               // the literal address.
               sValue = ((InetAddress)oValue).toString();
             } else {
               if ((oValue instanceof Integer))
               {
                 sValue = String.valueOf(((Integer)oValue).intValue());
               } else sValue = oValue.toString();

             }
           }
         }sResult = sResult.concat(sName + sValue);
       }
     }

     // When no result produced printable text, the context's error string is returned instead.
     if (sResult.length() == 0)
     {
       sResult = ctxCommand.getErrorString();
     }

     return sResult;
   }
 }
