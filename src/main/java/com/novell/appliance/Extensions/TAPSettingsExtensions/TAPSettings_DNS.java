/*
 * Handles the dns, dhcp and dnsproxy settings contexts of a command shell. Both invoke methods
 * split the first argument name into a container and an attribute, then pass control to a
 * per-container handler chosen by the command index. DNS edits are held in a DNSListingManager
 * until a commit persists them and restarts host tracking. DHCP edits go to a working Vector of
 * "LOAD bootpfwd server=" lines, which dhcpCommit writes into the TCPIP protocol commands and
 * copies into a committed baseline. trackDnsAddresses calls methods on m_ate, which stays null
 * until setExecuter stores it.
 */
package com.novell.appliance.Extensions.TAPSettingsExtensions;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.Context;
import com.novell.appliance.LocalizedStrings;
import com.novell.appliance.TAPExtendedValue;
import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.interfaceExtensionSink;
import com.novell.appliance.server.ApplianceTransactionExecuter;
import com.novell.appliance.server.CommandLine;
import com.novell.appliance.server.DNSListingManager;
import com.novell.appliance.server.HostTrackerEvent;
import com.novell.appliance.server.HostTrackerListener;
import com.novell.appliance.server.LocalizedServerStrings;
import com.novell.appliance.server.interfaceTAPSettingsExtension;
import com.novell.service.inetlib.ilmacros;
import com.novell.service.inetlib.inetlib;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Vector;

/**
 * One instance serves all three containers. Index 1 leads to dnsSet and index 2 to the add
 * handlers, both through the named-value invoke. Indexes 3, 5, 6, 7, 8 and 12 come through the
 * string invoke.
 */
public class TAPSettings_DNS
	implements
		interfaceExtensionSink,
		interfaceTAPSettingsExtension,
		ApplianceConstants,
		LocalizedStrings,
		CommandStrings,
		ilmacros,
		LocalizedServerStrings
{
	/**
	 * Both paths are handed to DNSListingManager at construction; this class never opens them
	 * itself.
	 */
	private final static String	DNS_APPLIANCE_RESOLVE_FILE	= "sys:\\etc\\proxy\\ca_resol.cfg";
	private final static String	DNS_NETWARE_RESOLVE_FILE	= "sys:\\etc\\resolv.cfg";
	/**
	 * Passed to startTrackingHost as the port to probe on each DNS server.
	 */
	private final static int	DNS_PORT					= 53;
	private final static int	DNS_TRACKING_INTERVAL		= 60000; //1min
	private final static int	DNS_FAILURE_TRACKING_INTERVAL	= 120000; //2min
        private static final int DHCP_NOTEXIST     = 0;
        private static final int DHCP_DUPLICATE    = 1;
	
	/**
	 * Holds the DNS domain, alias and server list; set, add, remove and clear edit it, commit
	 * calls persist and revert calls restore.
	 */
	private DNSListingManager		m_dnslm;
	/**
	 * Stored once by setExecuter; used for host tracking and for the dnsproxy setting.
	 */
	private ApplianceTransactionExecuter	m_ate;
	private boolean							m_bInitialized;
	/**
	 * Decides whether trackDnsAddresses starts a tracker; changed by "set dns enablemonitor" and
	 * reported by "get dns".
	 */
	private boolean							m_bHostTrackerEnabled;
	
    /**
     * Static nested class, so it reaches the settings object through an explicit reference rather
     * than an outer instance. On each state change it asks the executer for the current "DNS"
     * tracking results and hands them to writeSystemDNSEntries.
     */
    private static class DNSHostTrackerListener extends HostTrackerListener{
    	private TAPSettings_DNS tapSettings;
		public void stateChange(final HostTrackerEvent hte) {	
			HostTrackerEvent[] rghte = tapSettings.m_ate.getTrackingHostInfo("DNS");
			//refresh IP addresses for all DNS hosts
			tapSettings.m_dnslm.writeSystemDNSEntries(rghte);
		}
		DNSHostTrackerListener(TAPSettings_DNS tapSettings){
			this.tapSettings = tapSettings;
			this.tapSettings = tapSettings;
		}
    }
	
	/**
	 * Set when enablemonitor is changed, so a commit restarts tracking even if persist returns
	 * false; the shown code never clears it, so every later commit also restarts tracking.
	 */
	private boolean				m_bTrackerDirty = false;
	private DNSHostTrackerListener		dnsHostTrackerListener;
        private Vector                          dhcpserverVector;
        /**
         * Committed baseline. dhcpCommit rebuilds it, revert copies it back into the working list,
         * and dnsList reads its addresses.
         */
        private Vector                          dhcpserverorginVector;
        private int                             dhcpserverIndex;

	/**
	 * Loads the bootpfwd lines from sys:\etc\netinfo.cfg into the working list and clones them as the
	 * committed baseline, which revert and get dns use. Host tracking does not start here; it
	 * waits for setExecuter.
	 */
	public TAPSettings_DNS()
	{
		m_dnslm = new DNSListingManager(DNS_APPLIANCE_RESOLVE_FILE, DNS_NETWARE_RESOLVE_FILE);
		m_ate = null;
		m_bInitialized = false;
                dhcpserverIndex = 0;
		
		// The listener keeps this reference so that tracker callbacks can reach m_ate and m_dnslm.
		dnsHostTrackerListener = new DNSHostTrackerListener(this);
                dhcpserverVector = new Vector();
		
		//we default to true for this setting
		m_bHostTrackerEnabled = true;
                readNetInfoCfg();
                // Vector.clone copies element references only; the elements are immutable Strings,
                // so changes to either list leave the other unchanged.
                dhcpserverorginVector = (Vector)dhcpserverVector.clone();
                dhcpserverorginVector.setSize(dhcpserverVector.size());
              
	}

	/**
	 * Only the first call has an effect. It stores the executer and starts DNS tracking straight
	 * away for the servers DNSListingManager currently holds.
	 */
	public void setExecuter(ApplianceTransactionExecuter ate)
	{
		if(m_ate == null)
		{
			m_ate = ate;
			trackDnsAddresses();
		}
	}
	
	public void initializeInstance()
	{
		if(m_bInitialized == false)
		{
			m_bInitialized = true;
		}
	}

	/**
	 * Context paths this extension answers for; the list ends with an empty string entry.
	 */
	public String[] publishContexts()
	{
		String[] sReturn = {
							"dns",
							"dns domain",
							"dns alias",
							"dns server",
							"dns enablemonitor",
							"dhcp",
							"dhcp address",
							 "dnsproxy",
							 "dnsproxy enable",
                            ""
						};
		return sReturn;
	}

	/**
	 * Gives help text only for the root container. Index 1 lists dns and dnsproxy, indexes 2, 3,
	 * 4, 6, 7 and 8 list dns and dhcp, and every other case returns null.
	 */
	public String listContainerItems(int enumType, int idxCommand, String sContainer)
	{
			if(sContainer.equals("")) {
				switch(idxCommand) {
					case 1:
						return "  dns\t\t- settings for configuring domain name server features\r\n  dnsproxy\t- enable/disable dns proxy on all addresses";
					case 2:
					case 3:
					case 4:
					case 6:
					case 7:
					case 8:
						return "  dns\t\t   - settings for configuring domain name server features\r\n  dhcp\t\t   - settings for configuring dhcp server features";
				}
			}

		return null;
	}

	/**
	 * Returns the item when it is valid under the given context and null otherwise. "?" is
	 * accepted anywhere; the root accepts dns, dhcp and dnsproxy; each container accepts only its
	 * own attributes, for example "dns" takes domain, alias, server and enablemonitor.
	 */
	public String verifyContainerItem(String sContainerContext, String sItem)
	{
		if(sItem.equals("?"))
			return sItem;

		if(sContainerContext.equals("")) {
			if(sItem.equals("dns"))
				return sItem;

      if (sItem.equals("dhcp")) {
        return sItem;
      }

      if (sItem.equals("dnsproxy")) {
        return sItem;
      }
		} else{
		  if (sContainerContext.equals("dns") && (
		      sItem.equals("domain")
			|| sItem.equals("alias")
			|| sItem.equals("server")
			|| sItem.equals("enablemonitor")))
					return sItem;

				if(sContainerContext.equals("dhcp") && (
			             sItem.equals("address")))
					return sItem;

				if(sContainerContext.equals("dnsproxy") && (sItem.equals("enable")))
					return sItem;
		}

		return null;
	}

	/**
	 * Adds nothing to invalid-command reporting; it always returns null.
	 */
	public String exposeInvalidCommand(String sCommandName, String sCommandLIne, Object[] rgoArg, int iCurrentArg, Context ctxCommand)
	{
		return null;
	}

	/**
	 * Named-value entry point for commands whose arguments carry values. Indexes 1, 2 and 4 lead
	 * to dnsSet, dnsAdd and dnsRemove for dns and to the add and remove handlers for dhcp;
	 * dnsproxy supports only index 1. A container or index with no match returns null.
	 */
	public TAPReturnValue[] invoke(
		int idxCommand,
		TAPNamedValue[] rgtnvArg,
		int iCurrentArg,
		Context ctxCommand)
	{
		TAPReturnValue[] rgtnvResult = null;
		
		String sCommandName = (String)ctxCommand.get("_COMMAND_TEXT");

		String sName = rgtnvArg[iCurrentArg].getName().toLowerCase();

		// An empty name means no container was given, which indexes 1, 2 and 4 cannot use.
		if(sName.equals(""))
		{
			switch(idxCommand)
			{
				case 1:
				case 2:
				case 4:
				return ctxCommand.setResult(TAP_ERROR_TOO_FEW_PARAMETERS, sCommandName);
			}
		}

		// Splits at the first space only: "dns server" gives container "dns" and attribute
		// "server", and a plain "dns" gives a null attribute that the handlers check for.
		int iContainer = sName.indexOf(' ');
		String sContainer;
		String sAttribute;

		if(iContainer == -1)
		{
			sContainer = sName;
			sAttribute = null;
		} else {
			sContainer = sName.substring(0, iContainer);
			sAttribute = sName.substring(iContainer+1);
		}

		if(sContainer.equals("dns"))
		{
			switch(idxCommand)
			{
				case 1:
					rgtnvResult = dnsSet(rgtnvArg, iCurrentArg, ctxCommand, sContainer, sAttribute);
				break;
				case 2:
					rgtnvResult = dnsAdd(rgtnvArg, iCurrentArg, ctxCommand, sContainer, sAttribute);
				break;
				case 4:
					rgtnvResult = dnsRemove(rgtnvArg, iCurrentArg, ctxCommand, sContainer, sAttribute);
				break;
			}
		}
		
		// The container checks are separate ifs, but only one of them can match a given container
		// string.
		if(sContainer.equals("dhcp")){
			switch(idxCommand)
			{
        // The dhcp container has no set operation, so index 1 is rejected here instead of falling
        // through to null.
        case 1:
          return ctxCommand.setResult(TAP_ERROR_INVALID_COMMAND, sCommandName);
        case 2:
					rgtnvResult = dhcpAdd(rgtnvArg, iCurrentArg, ctxCommand, sContainer, sAttribute);
          break;
        case 4:
          rgtnvResult = dhcpRemove(rgtnvArg, iCurrentArg, ctxCommand, sContainer, sAttribute);
          break;

      }
    }

    if (sContainer.equals("dnsproxy")) {
      switch (idxCommand) {
        case 1:
          rgtnvResult = dnsProxySet(rgtnvArg, iCurrentArg, ctxCommand, sContainer, sAttribute);
          break;
      }
    }
	
	return rgtnvResult;
   }
	
	/**
	 * String-argument entry point for commands without values, such as list, exists, commit,
	 * revert and clear. An empty name applies the command to all settings at once, while a named
	 * container acts on that container alone.
	 */
	public TAPReturnValue[] invoke(
		int idxCommand,
		String[] rgsArg,
		int iCurrentArg,
		Context ctxCommand)
	{
		TAPReturnValue[] rgtnvResult = null;
		
		String sCommandName = (String)ctxCommand.get("_COMMAND_TEXT");

		String sName = rgsArg[iCurrentArg].toLowerCase();

		if(sName.equals(""))
		{
			switch(idxCommand)
			{
				case 3:
					return ctxCommand.setResult(TAP_ERROR_TOO_FEW_PARAMETERS, sCommandName);
				case 5:
				case 8:
					return ctxCommand.setResult(TAP_ERROR_TOO_FEW_PARAMETERS, sCommandName);
				// A container-less commit persists DNS and restarts tracking when persist returns
				// true or the monitor flag is set. A nonzero dhcpCommit result then becomes a
				// generic failure.
				case 6:
					//updates dns resolve file AND dns tracker
					
					if(m_dnslm.persist() || m_bTrackerDirty)
						trackDnsAddresses();	
				  // The dhcp commit runs every time, even when nothing in dns changed, and ends in
				  // a system reinitialize.
				  if(dhcpCommit() != 0)
					return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, "Failed to commit dhcp server settings", ctxCommand);
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
				// A container-less revert resets both halves: DNS through restore, and DHCP by
				// copying the baseline back over the working list.
				case 7:
					m_dnslm.restore();
                                        copyorginserverList();
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
				// These two indexes succeed with no work done when no container is named.
				case 9:
			    case 10:
                  return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
				// Builds a one-element argument array so that dnsList sees container "dns" with no
				// attribute and produces the full listing in extract form.
				case 12:
                  String[] rgsArgT = new String[1];
					rgsArgT[0]="dns";
                                      return dnsList(rgsArgT, 0, ctxCommand, "dns", null,true,idxCommand);
			}
		}

		int iContainer = sName.indexOf(' ');
		String sContainer;
		String sAttribute;

		if(iContainer == -1)
		{
			sContainer = sName;
			sAttribute = null;
		} else {
			sContainer = sName.substring(0, iContainer);
			sAttribute = sName.substring(iContainer+1);
		}

		if(sContainer.equals("dns"))
		{
			switch(idxCommand)
			{
				case 3:
					rgtnvResult = dnsList(rgsArg, iCurrentArg, ctxCommand, sContainer, sAttribute,false,idxCommand);
				break;
				case 5:
					rgtnvResult = dnsExists(rgsArg, iCurrentArg, ctxCommand, sContainer, sAttribute);
				break;
				case 6:
					rgtnvResult = dnsCommit(rgsArg, iCurrentArg, ctxCommand, sContainer, sAttribute);
				break;
				case 8:
					rgtnvResult = dnsClear(rgsArg, iCurrentArg, ctxCommand, sContainer, sAttribute);
				break;
                                // Same listing as index 3, but with bExtract set to true.
                                case 12:
                                          rgtnvResult = dnsList(rgsArg, iCurrentArg, ctxCommand, sContainer, sAttribute, true,idxCommand);
                                break;
			}
		}
		
		
		if(sContainer.equals("dhcp")){
			switch(idxCommand){
				case 3:
					rgtnvResult = dhcpList(rgsArg, iCurrentArg, ctxCommand, sContainer, sAttribute,true);
				break;
				// Reverting the dhcp container copies only the DHCP baseline back; pending DNS
				// edits are left in place.
				case 7:
                  if(ctxCommand.containsKey("_Context_HelpRequest"))
                  {
                    if(sContainer.equals("dhcp"))
                      return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "syntax: revert dhcp", ctxCommand);
                  }
                  copyorginserverList();
                  return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,null,ctxCommand);
                case 8:
                  rgtnvResult = dhcpClear(rgsArg, iCurrentArg, ctxCommand, sContainer, sAttribute);
                  break;
			}
		}
		
    if (sContainer.equals("dnsproxy")) {
      switch (idxCommand) {
        case 3:
          rgtnvResult = dnsProxyList(rgsArg, iCurrentArg, ctxCommand, sContainer, sAttribute,idxCommand);
          break;
        // dnsproxy keeps no pending state in this class, so revert has nothing to undo and just
        // reports success.
        case 7:
          return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
      }
    }
	
	return rgtnvResult;
   }

	/**
	 * Every change made here stays in memory until a commit. A help request is answered before the
	 * value is read, and an unknown attribute is reported by name.
	 */
	private TAPReturnValue[] dnsSet(
		TAPNamedValue[] rgtnvArg,
		int iCurrentArg,
		Context ctxCommand,
		String sContainer,
		String sAttribute)
	{	
		System.out.println("TAPSettings_Server::dnsSet");
		
		if(sAttribute == null)
		{
			if(ctxCommand.containsKey("_Context_HelpRequest"))
				return TAPReturnValue.makeReturnValue(
					TAP_RESULT_SUCCESS,
					"Set the DNS domain, alternate name or the DNS server for name resolution\r\n"+
						"  syntax (domain): set dns domain=<domain name>\r\n"+
						"  domain        - context for this appliance when resolving DNS names\r\n"+
						"  syntax (alias) : set dns alias=<name>\r\n"+
						"  alias         - alternate name for this server\r\n"+
						"  syntax (server): set dns server=<IPAddress>\r\n"+
						"  server        - IP address of a DNS server\r\n"+
						"  syntax (enablemonitor): set dns enablemonitor=yes|no\r\n"+
						"  enablemonitor - allow periodic ping of dns servers",
					ctxCommand);
				
			return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sContainer);
		}

		if(sAttribute.equals("domain"))
		{
			if(ctxCommand.containsKey("_Context_HelpRequest"))
				return TAPReturnValue.makeReturnValue(
						TAP_RESULT_SUCCESS,
						"Set the DNS domain name for DNS resolution on the appliance\r\n"+
							"  syntax: set dns domain=<domain name>\r\n"+
							"    domain\t- context for this appliance when resolving DNS names",
						ctxCommand);
			String sValue = rgtnvArg[iCurrentArg].getStringValue();
			// The limit is inclusive: a 255-character name is accepted and a 256-character name is
			// rejected before DNSListingManager is called.
			if(sValue.length() > 255)
				return ctxCommand.setResult(TAP_ERROR_VALUE_TOO_LONG, sAttribute+" has a character limit of "+Integer.toString(255));

			m_dnslm.setName(sValue);
		} else if(sAttribute.equals("alias")){
			if(ctxCommand.containsKey("_Context_HelpRequest"))
				return TAPReturnValue.makeReturnValue(
					TAP_RESULT_SUCCESS,
					"Set the DNS alias name for identifying the appliance\r\n"+
						"  syntax: set dns alias=<name>\r\n"+
					"    alias\t- alternate name for this server (in place of DNS domain)",
					ctxCommand);	
			String sValue = rgtnvArg[iCurrentArg].getStringValue();
			if(sValue.length() > 255)
				return ctxCommand.setResult(TAP_ERROR_VALUE_TOO_LONG, sAttribute+" has a character limit of "+Integer.toString(255));

			m_dnslm.setAlias(sValue);
		} else if(sAttribute.equals("server")) {	
			//get the value for the specified attribute in the dns container
			System.out.println("TAPSettings_Server::dnsSet - server");
			
			if(ctxCommand.containsKey("_Context_HelpRequest"))
				return TAPReturnValue.makeReturnValue(
					TAP_RESULT_SUCCESS,
					"Set the DNS server for name resolution\r\n"+
					"  syntax: set dns server=<IPAddress>\r\n"+
					"  server\t- IP address of a DNS server",					
					ctxCommand);
			
			InetAddress iaAddress = rgtnvArg[iCurrentArg].getInetAddressValue();
					
			// A null address is rejected before clearServers runs, so a bad value leaves the
			// current server list untouched.
			if(iaAddress == null)
				return ctxCommand.setResult(TAP_ERROR_INVALID_INTERNET_ADDRESS);
				
			//allow only one DNS server if using SET ... for multiple servers please use ADD
			m_dnslm.clearServers();
			m_dnslm.addDNSServer(iaAddress);
		} else if(sAttribute.equals("enablemonitor"))	{
			if(ctxCommand.containsKey("_Context_HelpRequest"))
				return TAPReturnValue.makeReturnValue(
					TAP_RESULT_SUCCESS,
					"Enable periodic ping of DNS server to ensure availability\r\n"+
					"  syntax: set dns enablemonitor=yes|no\r\n"+
					"  default is yes, set to no for ISDN or dialup lines",					
					ctxCommand);			
			
			// Only "yes" enables monitoring, in any letter case: "YES" enables it, while "on" or
			// "true" disables it.
			String sValue = rgtnvArg[iCurrentArg].getStringValue().toLowerCase();
			m_bHostTrackerEnabled = sValue.equals("yes");
			m_bTrackerDirty = true;
			
		} else {
			return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute);
		}

		return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
	}

	/**
	 * Appends one server per call and keeps the existing ones, unlike "set dns server", which
	 * replaces the list. The help request is checked before the attribute.
	 */
	private TAPReturnValue[] dnsAdd(
		TAPNamedValue[] rgtnvArg,
		int iCurrentArg,
		Context ctxCommand,
		String sContainer,
		String sAttribute)
	{
		if(ctxCommand.containsKey("_Context_HelpRequest"))
				return TAPReturnValue.makeReturnValue(
					TAP_RESULT_SUCCESS,
					"Add a DNS server reference to the appliance\r\n"+
					"  syntax: add dns server=<IPAddress>[,server=<IPAddress> ...]\r\n"+
					"  server\t- IP address of a DNS server",
					ctxCommand);
					
		if(sAttribute == null)
			return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sContainer);

		if(sAttribute.equals("server"))
		{
			InetAddress iaAddress = rgtnvArg[iCurrentArg].getInetAddressValue();
			if(iaAddress == null)
				return ctxCommand.setResult(TAP_ERROR_INVALID_INTERNET_ADDRESS);
						
			m_dnslm.addDNSServer(iaAddress);
		} else
			return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute);

		return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
	}
	
	/**
	 * Appends a bootpfwd line when the address is new and the working list has fewer than four
	 * entries. The two refusals still return TAP_RESULT_SUCCESS and explain themselves only in the
	 * message text.
	 */
	private TAPReturnValue[] dhcpAdd(
		TAPNamedValue[] rgtnvArg,
		int iCurrentArg,
		Context ctxCommand,
		String sContainer,
		String sAttribute)
	{
                int index;
                String rgsBuffer[] = new String[1];
                rgsBuffer[0] = "";
                    
		if(ctxCommand.containsKey("_Context_HelpRequest"))
                        return 
                            TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,"syntax: add dhcp address = <IPAddress>[server]",ctxCommand);
					
		if(sAttribute == null)
			return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sContainer);

		if(sAttribute.equals("address"))
		{
                  InetAddress iaAddress = rgtnvArg[iCurrentArg].getInetAddressValue();
                  if(iaAddress == null)
                    return ctxCommand.setResult(TAP_ERROR_INVALID_INTERNET_ADDRESS);
                  String sAddress = iaAddress.getHostAddress();
                  index = checkdhcpExist(sAddress);
                  // Trace: with three entries and a new address, index is -1 and the size is 3, so
                  // the line is added and the list grows to four. The next new address meets size
                  // 4 and gets the limit message.
                  if((index == -1) && (dhcpserverVector.size() < 4)) {
        	          dhcpserverVector.addElement(new StringBuffer("LOAD bootpfwd server=").append(sAddress).toString());
                          return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
                  }
                  else {
                    // The size check comes before the duplicate message, so a duplicate sent to a
                    // full list gets the limit message.
                    if(dhcpserverVector.size() == 4){
                      return
                        TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Only support up to four dhcp server", ctxCommand);
                    }
                    else
                      return
                        TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Duplicated dhcp server", ctxCommand);
                  }
                  
		} else
			return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute);

	}

	/**
	 * Removes the first working entry whose trimmed text equals "LOAD bootpfwd server=" followed
	 * by the raw argument. Matching is done on text, not on a parsed address. When nothing
	 * matches, the list is unchanged and the result is still success.
	 */
	private TAPReturnValue[] dhcpRemove(
		TAPNamedValue[] rgtnvArg,
		int iCurrentArg,
		Context ctxCommand,
		String sContainer,
		String sAttribute)
	{
                String rgsString = null;
                String ipString = new StringBuffer("LOAD bootpfwd server=").append(rgtnvArg[iCurrentArg].getStringValue()).toString();
              
		if(ctxCommand.containsKey("_Context_HelpRequest"))
				return TAPReturnValue.makeReturnValue(
					TAP_RESULT_SUCCESS,
					"Add a DNS server reference to the appliance\r\n"+
					"  syntax: add dns server=<IPAddress>[,server=<IPAddress> ...]\r\n"+
					"  server\t- IP address of a DNS server",
					ctxCommand);
					
		if(sAttribute == null)
			return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sContainer);

		if(sAttribute.equals("address"))
		{
        	int size;
                size = dhcpserverVector.size();
                for(int i = 0;i<size;i++){
                  rgsString = (String)(dhcpserverVector.elementAt(i));
                  rgsString = rgsString.trim();
                  if(rgsString.equals(ipString)){
                    // The loop stops right after the removal, because size was read before the
                    // loop and later indexes have shifted down by one.
                    dhcpserverVector.removeElement(dhcpserverVector.elementAt(i));
                    dhcpserverVector.trimToSize();
                    break;
                  }
                }
                return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,null, ctxCommand);
                } else
			return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute);
	}
	
   /**
    * Accepts only a bare "clear dhcp". It empties the working list but leaves the baseline alone,
    * so a revert before commit brings the entries back.
    */
   private TAPReturnValue[] dhcpClear(
		String[] rgsArg,
		int iCurrentArg,
		Context ctxCommand,
		String sContainer,
		String sAttribute)
  {
    TAPReturnValue[] rgtrvResult = null;
    String dhcpAddress = "";   
    String rgsString = null;
    int dhcpaddrPos=0;
		if(ctxCommand.containsKey("_Context_HelpRequest"))
			return TAPReturnValue.makeReturnValue(
						TAP_RESULT_SUCCESS,
								"Clear all DHCP servers assigned to the appliance\r\n"+
									"  syntax: clear dhcp",
									ctxCommand);
		if(sAttribute == null)
    {
      dhcpserverVector.removeAllElements();
      dhcpserverVector.trimToSize();
      return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
    } else
      return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute);
  }

	/**
	 * With no attribute it collects, in order: domain, alias, enablemonitor, each DNS server, each
	 * committed DHCP address, an optional empty dhcp marker, and the dnsproxy value when its
	 * status is positive. It then copies them into one array. Named attributes return only that
	 * item.
	 */
	private TAPReturnValue[] dnsList(String[] rgsArg, int iCurrentArg, Context ctxCommand, String sContainer, String sAttribute,boolean bExtract,int idxCommand)
	{		
		TAPReturnValue[] rgtrvResult = null;
                Vector vReturn = new Vector();
                Boolean hteo = null;
                int dhcpsize=dhcpserverorginVector.size();
                int j;
                String dhcpAddress = "";   
                int dhcpaddrPos=0;
                
                
		
		if(ctxCommand.containsKey("_Context_HelpRequest"))
			return TAPReturnValue.makeReturnValue(
				TAP_RESULT_SUCCESS,
				"List settings about the specified DNS configuration attribute\r\n"+
					"  syntax: get dns [server | alias | domain | enablemonitor]\r\n"+
					"  server        - list all DNS servers\r\n"+
					"  alias         - alternate name for this server\r\n"+
					"  domain        - list the domain context for this appliance\r\n" +
					"  enablemonitor - monitor state of DNS servers with periodic ping",
				ctxCommand);
			

		if(sAttribute == null)
		{
			//return all
			Enumeration enumServers = m_dnslm.listDNSServers();
					
			int imax = m_dnslm.getDNSServerCount();
					
			// With no servers, the empty "dns server" marker enters the vector first, so it comes
			// before domain in the output. Slot 2 is then reused for enablemonitor, which leaves
			// the vector unchanged.
			if(imax == 0)
			{
        rgtrvResult = new TAPReturnValue[3];
        rgtrvResult[2] = TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS_EMPTY, null, "dns server", TAP_TRV_FLAG_MULTIPLE, bExtract, ctxCommand);
                        if(rgtrvResult != null)
                          vReturn.addElement(rgtrvResult[2]);
				
			}
				else
			rgtrvResult = new TAPReturnValue[imax+3];
					
			rgtrvResult[0] = TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, m_dnslm.getName(),"dns domain", TAP_TRV_FLAG_SINGLE, bExtract, ctxCommand);
                        if(rgtrvResult != null)
                          vReturn.addElement(rgtrvResult[0]);
			rgtrvResult[1] = TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, m_dnslm.getAlias(), "dns alias", TAP_TRV_FLAG_SINGLE, bExtract, ctxCommand);
                        if(rgtrvResult != null)
                          vReturn.addElement(rgtrvResult[1]);
            
			hteo = new Boolean(m_bHostTrackerEnabled);
			rgtrvResult[2]=TAPExtendedValue.newReturnValue
				(TAP_RESULT_SUCCESS, hteo, "dns enablemonitor", TAP_TRV_FLAG_SINGLE, bExtract, ctxCommand);
                    if(rgtrvResult != null)
                         vReturn.addElement(rgtrvResult[2]);
                      int icur=3;
      
			while(enumServers.hasMoreElements())
			{
				//we need to get the Strings out of the Enumeration
				rgtrvResult[icur] = TAPExtendedValue.newReturnValue(
									TAP_RESULT_SUCCESS, 
									((InetAddress)enumServers.nextElement()).getHostAddress(),
									"dns server", 
									TAP_TRV_FLAG_MULTIPLE, 
									bExtract, 
									ctxCommand);
                                if(rgtrvResult != null)
                                     vReturn.addElement(rgtrvResult[icur]);
				icur++;
			}
                        
                        // Reads the committed baseline, not the working list, so DHCP addresses
                        // added since the last commit do not appear here.
                        for(j=0;j<dhcpsize;j++){
                          dhcpAddress=(String)dhcpserverorginVector.elementAt(j);
                          dhcpaddrPos=dhcpAddress.indexOf("=");
                          dhcpAddress=dhcpAddress.substring(dhcpaddrPos+1);   
                          // makeReturnValue returns an array, and only its first element is
                          // queued. Reusing rgtrvResult loses nothing because every earlier entry
                          // is already in vReturn.
                          rgtrvResult = TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS, dhcpAddress, "dhcp", TAP_TRV_FLAG_MULTIPLE, bExtract, ctxCommand);
                          
                          if(rgtrvResult != null)
                                     vReturn.addElement(rgtrvResult[0]);
                        }
                        
                        
                        // The empty dhcp marker is added only in extract mode, and its own extract
                        // flag is true only when the command index is 12.
                        if(bExtract)
                          vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS_EMPTY, null, "dhcp", TAP_TRV_FLAG_MULTIPLE, idxCommand == 12, ctxCommand));
                        // With no attribute, dnsProxyList reads the "dnsproxy enable" setting, so
                        // that value joins the dns listing.
                        rgtrvResult=dnsProxyList(rgsArg, iCurrentArg, ctxCommand, sContainer, sAttribute,idxCommand);
                        if(rgtrvResult != null && rgtrvResult[0].getStatus() > 0)
                          vReturn.addElement(rgtrvResult[0]);
                        else if(rgtrvResult != null)
                           System.out.println(new StringBuffer("\"Get DNSProxy\" still broken ").append(rgtrvResult[0].getStatus()).toString());
                          
                    try {
                          // The final array matches the vector size, and copyInto keeps the order
                          // in which entries were added.
                          rgtrvResult = new TAPReturnValue[vReturn.size()];
                           if (rgtrvResult == null)
                             System.out.println("tap dns: new failed");
                          } catch (Exception e) {
                              System.out.println(e.toString());
                    }
                          
                          vReturn.copyInto(rgtrvResult);
		} else if(sAttribute.equals("domain")) {
			System.out.println("TAPSettings_Server::dnsList - domain");
			
			rgtrvResult = TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS, m_dnslm.getName(),"dns domain", TAP_TRV_FLAG_SINGLE, bExtract, ctxCommand);
		} else if(sAttribute.equals("alias")) {
			rgtrvResult = TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS, m_dnslm.getAlias(),"dns alias", TAP_TRV_FLAG_SINGLE, bExtract, ctxCommand);
		} else if(sAttribute.equals("server")) {			
			int icur = 0;
			Enumeration enumServers = m_dnslm.listDNSServers();
			int imax = m_dnslm.getDNSServerCount();
					
			// No servers returns a single empty-success value instead of a zero-length array.
			if(imax == 0)
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS_EMPTY, null, ctxCommand);
					
			rgtrvResult = new TAPReturnValue[imax];
					
			while(enumServers.hasMoreElements())
			{
				//we need to get the Strings out of the Enumeration
				rgtrvResult[icur] 
                                        = TAPExtendedValue.newReturnValue
                                               (TAP_RESULT_SUCCESS, 
                                               ((InetAddress)enumServers.nextElement()).getHostAddress(),
                                                "dns server", TAP_TRV_FLAG_MULTIPLE, bExtract, ctxCommand);
				icur++;
			}
                        
                    } else if(sAttribute.equals("enablemonitor"))	{
			hteo = new Boolean(m_bHostTrackerEnabled);
			rgtrvResult = TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS, hteo, "dns enablemonitor", TAP_TRV_FLAG_SINGLE, bExtract, ctxCommand);
		} else {
			return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute);
                      
                    }
		// Every branch that builds a value without returning early sets success on the context
		// here.
		ctxCommand.setResult(TAP_RESULT_SUCCESS);
		return rgtrvResult;
	}
        /**
         * Lists the working list, not the baseline, so uncommitted adds and removes appear here
         * but not in "get dns". An empty list gives one entry with a "no values assigned" message.
         */
        private TAPReturnValue[] dhcpList(String[] rgsArg, int iCurrentArg, Context ctxCommand, String sContainer, String sAttribute, boolean bExtract)
  {
    TAPReturnValue[] rgtrvResult = null;
    int i;
    String dhcpAddress = "";
    int dhcpaddrPos=0;

    int dhcpsizeVector=dhcpserverVector.size();

    if (ctxCommand.containsKey("_Context_HelpRequest")) {
      return
          TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "syntax: get dhcp", ctxCommand);
    }

    if (sAttribute == null) {
      if(dhcpsizeVector==0) {
        rgtrvResult = new TAPReturnValue[1];
        rgtrvResult[0] = TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, "Success (currently no values assigned)", "dhcp address", TAP_TRV_FLAG_SINGLE, bExtract, ctxCommand);
        ctxCommand.setResult(TAP_RESULT_SUCCESS);
        return rgtrvResult;
      }

      rgtrvResult = new TAPReturnValue[dhcpsizeVector];
      for(i=0;i<dhcpsizeVector;i++){
        dhcpAddress=(String)dhcpserverVector.elementAt(i);
        dhcpaddrPos=dhcpAddress.indexOf("=");
    	// Same stripping as in dnsList: everything through the first "=" is removed, leaving just
    	// the address.
    	dhcpAddress=dhcpAddress.substring(dhcpaddrPos+1);
    	rgtrvResult[i] = TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS,dhcpAddress, "dhcp address", TAP_TRV_FLAG_SINGLE, bExtract, ctxCommand);
      }
      ctxCommand.setResult(TAP_RESULT_SUCCESS);
      return rgtrvResult;
    }
    else
      return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER,sAttribute);

  }

	/**
	 * Needs the "server" attribute and a value that converts to an address; the removal itself is
	 * left to DNSListingManager.
	 */
	private TAPReturnValue[] dnsRemove(TAPNamedValue[] rgtnvArg, int iCurrentArg, Context ctxCommand, String sContainer, String sAttribute)
	{
		//uses the tap commands and operation contexts to retrieve data from the "dns" context and remove
		
		if(ctxCommand.containsKey("_Context_HelpRequest"))
			return TAPReturnValue.makeReturnValue(
				TAP_RESULT_SUCCESS,
				"Remove a DNS server reference from the appliance\r\n"+
					"  syntax: remove dns server=<IPAddress>[,server=<IPAddress> ...]\r\n"+
					"  server\t- IP address of a DNS server",
				ctxCommand);
		
		if(sAttribute == null)
			return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sContainer);
			
		if(sAttribute.equals("server")){
			InetAddress iaAddress = rgtnvArg[iCurrentArg].getInetAddressValue();
			if(iaAddress == null)
				return ctxCommand.setResult(TAP_ERROR_INVALID_INTERNET_ADDRESS);
						
			m_dnslm.removeDNSServer(iaAddress);
			return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
		}
		return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute);
	}

	/**
	 * Rejects every exists query, naming the container in the error.
	 */
	private TAPReturnValue[] dnsExists(String[] rgsArg, int iCurrentArg, Context ctxCommand, String sContainer, String sAttribute)
	{
		return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sContainer);
	}

	/**
	 * Commits only DNS: persist runs and tracking restarts if needed, while the DHCP lists stay as
	 * they are, unlike the container-less commit.
	 */
	private TAPReturnValue[] dnsCommit(String[] rgsArg, int iCurrentArg, Context ctxCommand, String sContainer, String sAttribute)
	{

		if(sAttribute != null)
			return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute);

		if(m_dnslm.persist() || m_bTrackerDirty)
			trackDnsAddresses();
		return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
	}
	
        /**
         * Returns 0 after rewriting the TCPIP bootpfwd commands from the working list and asking
         * the system to reinitialize. Returns -1 when an add fails, and then reinitialize is not
         * run.
         */
        private int dhcpCommit() {

          String rgsBuffer[] = new String[1];
          rgsBuffer[0] = "";
          String lastCommand = "";
          String saveLast = "";
          int lock = 1;
          int index;
          int j;
          
          int status;
          // Walks the TCPIP protocol commands one at a time, passing the last command read as the
          // position to continue from; a nonzero status ends the walk.
          while( ((status = inetlib.GetNextProtocolCommand("sys:\\etc",
             "TCPIP", lastCommand, rgsBuffer, 256)) == 0) ) {
              saveLast = lastCommand;
              lastCommand = rgsBuffer[0];
              // Uppercasing makes the match case-insensitive, so "load bootpfwd" lines are removed
              // as well as "LOAD BOOTPFWD".
              String temp = rgsBuffer[0].toUpperCase();
              index = temp.indexOf("LOAD");
              if (index != -1) {

                // The search starts five characters past the start of LOAD: in "LOAD BOOTPFWD
                // server=..." LOAD is at 0, and BOOTPFWD is found at 5.
                index = temp.indexOf("BOOTPFWD",index +5 );
                if (index != -1) {
                  inetlib.DeleteProtocolCommand("sys:\\etc",
                      "TCPIP",
                      rgsBuffer[
                      0]);
                  lastCommand = saveLast;  //since one more search after one deletion would not find all.
                }
              }
            }
            // The baseline is emptied first and refilled one line per successful add. If an add
            // fails part way, the baseline holds only the lines written before the failure.
            int size=dhcpserverVector.size();
            String rgsString = null;
            dhcpserverorginVector.removeAllElements();
            dhcpserverorginVector.trimToSize();
            for(j=0;j<size;j++){
              rgsString = (String)(dhcpserverVector.elementAt(j));
              if(inetlib.AddProtocolCommand("sys:\\etc","TCPIP",rgsString)!=0)
                return -1;
              dhcpserverorginVector.addElement(dhcpserverVector.elementAt(j));
            }
            CommandLine.ExecuteCommand("reinitialize system");
            return 0;
          
        }
        
	
	/**
	 * Accepts only "clear dns server"; a missing or other attribute gives an error naming the
	 * container.
	 */
	private TAPReturnValue[] dnsClear(String[] rgsArg,int iCurrentArg, Context ctxCommand, String sContainer, String sAttribute)
	{		
		if(ctxCommand.containsKey("_Context_HelpRequest"))
			return TAPReturnValue.makeReturnValue(
				TAP_RESULT_SUCCESS,
				"Clear all DNS servers assigned to the appliance\r\n"+
									"  syntax: clear dns server",
				ctxCommand);
					
			if(sAttribute == null || !sAttribute.equals("server"))
		{
			return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sContainer);
		} else {
			m_dnslm.clearServers();
			return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
		}
	}
        /**
         * Only the "enable" attribute is accepted. Its raw value goes to
         * TAPSettings_AuthProfile.setCacheApplianceConfigure with the executer, and that call's
         * result is returned.
         */
        private TAPReturnValue[] dnsProxySet(
                TAPNamedValue[] rgtnvArg,
                int iCurrentArg,
                Context ctxCommand,
                String sContainer,
                String sAttribute) {
          String rgsBuffer[] = new String[1];
          rgsBuffer[0] = "";

          if (ctxCommand.containsKey("_Context_HelpRequest")) {
            return
                TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
                "Enable/Disable dns proxy on all addresses\r\n" +
                "  syntax: set dnsproxy enable = yes | no",
                ctxCommand);
          }

          // A bare "set dnsproxy" is reported as too few parameters rather than an invalid
          // parameter.
          if (sAttribute == null)
            return ctxCommand.setResult(TAP_ERROR_TOO_FEW_PARAMETERS);

          if (sAttribute.equals("enable")) {
            ctxCommand.setResult(TAP_RESULT_SUCCESS);

            return TAPSettings_AuthProfile.setCacheApplianceConfigure("dnsproxy enable", rgtnvArg[iCurrentArg].getStringValue(), TAP_RESULT_SUCCESS, m_ate);
          } else {

            return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute);

          }

        }

     /**
      * Reads the "dnsproxy enable" setting through TAPSettings_AuthProfile for a missing or
      * "enable" attribute. dnsList calls it as well to add the value to the full dns listing.
      */
     private TAPReturnValue[] dnsProxyList(String[] sValue, int iCurrentArg, Context ctxCommand, String sContainer, String sAttribute,int idxCommand)
     {
           String rgsBuffer[] = new String[1];
           rgsBuffer[0] = "";
     	TAPReturnValue[] rgtrvResult = null;

     	if(ctxCommand.containsKey("_Context_HelpRequest"))
     		return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,"  syntax: get dnsproxy enable",ctxCommand);

     		if((sAttribute == null) || (sAttribute.equals("enable")))
     		{
     			rgtrvResult=TAPSettings_AuthProfile.getCacheApplianceConfigure(idxCommand, TAP_RESULT_SUCCESS, "dnsproxy enable", null, TAP_TRV_FLAG_SINGLE, ctxCommand);
     			ctxCommand.setResult(TAP_RESULT_SUCCESS);
     			return rgtrvResult;
     		}
     		else
     			return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute);

     	}
    
  /**
   * Gives no attribute-specific help; every query returns the same text.
   */
  public String parserHelp(String sCommandName,String sAttributeName,String sValueEvaluation)
	{
		return "Unknown Help";
	}
	
	/**
	 * Stops any "DNS" tracker before deciding anew, so turning monitoring off or changing servers
	 * leaves no tracker running on the old list.
	 */
	public void trackDnsAddresses()
	{
		//also directs all listeners
		m_ate.stopTrackingHost("DNS");
				
		// The names are read after the stop, so the new tracker uses the server list as it is
		// after persist.
		String[] rgsDNSServers = m_dnslm.getDNSServerHostNames();
				
		//start if enabled
		if(m_bHostTrackerEnabled)
			m_ate.startTrackingHost(
				"DNS",
				rgsDNSServers,
				6,
				DNS_PORT,
				DNS_TRACKING_INTERVAL, //in msec
				DNS_FAILURE_TRACKING_INTERVAL, //in msec
				dnsHostTrackerListener);
				
		//there was a problem
		if(rgsDNSServers == null || (rgsDNSServers != null && rgsDNSServers.length == 0))
		{
			//the dns host tracker will not write any values so we should
			m_dnslm.writeSystemDNSEntries(null);
		}
	}

        /**
         * Appends every line that contains "LOAD bootpfwd", with exact case, unchanged and with
         * its whitespace, to the working list. A missing file or read error is printed, and the
         * list keeps whatever was read before the error.
         */
        public void readNetInfoCfg() {

                String netinfoLine = null;
                int index;

                try {
                        BufferedReader in=
                                new BufferedReader(
                                        new FileReader("sys:\\etc\\netinfo.cfg"));
                        while( (netinfoLine=in.readLine())!=null ) {
        	                index = netinfoLine.indexOf("LOAD bootpfwd");
        	                if(index==-1)
        	                	continue;
        	                dhcpserverVector.addElement(netinfoLine);
                        }
                        in.close();

                } catch (FileNotFoundException e) {
                        System.out.println(e);
                } catch (IOException e) {
                        System.out.println(e);
                }
        }

	public void readdhcpserverList(){
		String netinfoLine = null;
  		for(int i=0;i<dhcpserverorginVector.size();i++){
  			netinfoLine = (String)(dhcpserverorginVector.elementAt(i));
       	}
	}

	/**
	 * Replaces the working list with the baseline entries in order; the baseline itself is not
	 * changed.
	 */
	public void copyorginserverList(){
          String netinfoLine = null;
          dhcpserverVector.removeAllElements();
          dhcpserverVector.trimToSize();
          for(int i=0;i<dhcpserverorginVector.size();i++){
            dhcpserverVector.addElement(dhcpserverorginVector.elementAt(i));
          }
	}
    /**
     * Returns the index of the first working entry whose address after "=", trimmed, equals
     * dhcpServerIP, or -1. Also sets dhcpserverIndex to the current list size.
     */
    public int checkdhcpExist(String dhcpServerIP){
      int i;
      int index = -1;
      String netinfoLine = null;
      dhcpserverIndex = dhcpserverVector.size();
      for(i=0;i<dhcpserverVector.size();i++){
          netinfoLine = (String)(dhcpserverVector.elementAt(i));
          index = netinfoLine.indexOf("=");
          if(netinfoLine.substring(index+1).trim().equals(dhcpServerIP)){
            return i;
          }
      }
      return -1;
    }
}
