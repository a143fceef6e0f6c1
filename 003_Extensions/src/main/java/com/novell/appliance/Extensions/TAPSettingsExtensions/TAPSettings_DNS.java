/*
 * Exposes the appliance's DNS settings and DHCP forwarding servers as containers in the appliance
 * command interface. Navigation calls (publishContexts, verifyContainerItem, listContainerItems)
 * describe the "dns" and "dhcp" containers. One of the two invoke overloads then splits the
 * lowercased argument name into a container and an attribute and hands off to a helper. DNS edits
 * are staged in a DNSListingManager: commit calls persist and re-tracks the servers through the
 * executer, and revert calls restore. DHCP servers are kept as "LOAD bootpfwd server=..." lines in
 * a working vector that is seeded from /etc/netinfo.cfg, plus a committed copy that commit
 * rewrites into the TCPIP protocol commands and that revert copies back. setExecuter must run
 * before any commit, because tracking goes through m_ate.
 */
package com.novell.appliance.Extensions.TAPSettingsExtensions;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.Context;
import com.novell.appliance.LocalizedStrings;
import com.novell.appliance.TAPExtendedValue;
import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.TAPValue;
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
import java.util.Hashtable;
import java.util.Vector;

public class TAPSettings_DNS implements interfaceExtensionSink, interfaceTAPSettingsExtension, ApplianceConstants, LocalizedStrings, CommandStrings, ilmacros, LocalizedServerStrings
{
	private static final String DNS_APPLIANCE_RESOLVE_FILE="sys:\\etc\\proxy\\ca_resol.cfg";
	private static final String DNS_NETWARE_RESOLVE_FILE="sys:\\etc\\resolv.cfg";
	private static final int DNS_PORT=53;
	private static final int DNS_TRACKING_INTERVAL=60000;
	private static final int DNS_FAILURE_TRACKING_INTERVAL=120000;
	private static final int DHCP_NOTEXIST = 0;
	private static final int DHCP_DUPLICATE = 1;
	
	/**
	 * Tracker callback: on each state change it fetches the executer's current "DNS" tracking info
	 * and rewrites the system DNS entries from it, reaching m_ate and m_dnslm through the owning
	 * settings object.
	 */
	private static class DNSHostTrackerListener extends HostTrackerListener
	{
		private TAPSettings_DNS settings;
		
		public void stateChange(HostTrackerEvent hte)
		{
			HostTrackerEvent[] rghte=settings.m_ate.getTrackingHostInfo("DNS");
			settings.m_dnslm.writeSystemDNSEntries(rghte);
		}

		DNSHostTrackerListener(TAPSettings_DNS settings)
		{
			super();
			this.settings = settings;
   		this.settings=settings;
		}

	}
	
	/**
	 * Field initializers run before this body, so m_dnslm already exists here; the working DHCP
	 * list is loaded from netinfo.cfg first and then cloned as the committed baseline.
	 */
	public 	TAPSettings_DNS()
	{
		dnsHostTrackerListener = new DNSHostTrackerListener(this);
		dhcpserverVector = new Vector();
    readNetInfoCfg();
    // The clone is a separate Vector holding the same immutable strings, so add, remove and clear
    // on the working list leave the baseline untouched until dhcpCommit or revert.
    dhcpserverorginVector = (Vector)dhcpserverVector.clone();
    dhcpserverorginVector.setSize(dhcpserverVector.size());
	}

	
	private DNSListingManager m_dnslm=new DNSListingManager(DNS_APPLIANCE_RESOLVE_FILE,DNS_NETWARE_RESOLVE_FILE);
	private ApplianceTransactionExecuter m_ate=null;
	private boolean m_bInitialized=false;
	private DNSHostTrackerListener dnsHostTrackerListener;
	private Vector dhcpserverVector; // a list of dhcp servers
	private Vector dhcpserverorginVector; // the committed list of dhcp servers
	private int dhcpserverIndex = 0; // number of dhcp servers at the last lookup
  
	/**
	 * Only the first executer is kept and later calls are ignored; DNS tracking starts at once so
	 * the system entries reflect the current server list.
	 */
	public void setExecuter(ApplianceTransactionExecuter ate)
	{                    
		if (m_ate==null)
		{
			m_ate=ate;
			trackDnsAddresses();
		}
	}

	public void initializeInstance()
	{
		if (!m_bInitialized)
		{
			m_bInitialized=true;
		}
	}

	/**
	 * Includes the empty root context, which the navigation methods below test for with
	 * equals("").
	 */
	public String[] publishContexts()
	{
		String[] sReturn=
		{
			"dns",
			"dns domain",
			"dns alias",
			"dns server",
			"dhcp",
			"dhcp address",
			
			""
		};	

		return  sReturn;
	}

	/**
	 * Only the root context lists children: index 1 shows just dns, matching invoke, where index 1
	 * on dhcp is rejected with -3; other indices such as 5 return null.
	 */
	public String listContainerItems(int enumType, int idxCommand, String sContainer)
	{
		if (sContainer.equals(""))
		{
			switch (idxCommand)
			{
			case 1:
					return "  dns\t\t- settings for configuring domain name server features";
				
			case 2:
			case 3:
			case 4:
			case 6:
			case 7:
			case 8:
				return "  dns\t\t- settings for configuring domain name server features\r\n  dhcp\t\t- settings for configuring dhcp server features";
			}
		}
		return null;
	}

	/**
	 * "?" is accepted in any context; beyond that, dns allows domain, alias and server and dhcp
	 * allows only address, and every other item returns null.
	 */
	public String verifyContainerItem(String sContainerContext, String sItem)
	{
		if (sItem.equals("?"))
			return sItem;
			
		if (sContainerContext.equals(""))
		{
			if (sItem.equals("dns"))
				return sItem;

			if (sItem.equals("dhcp"))
				return sItem;
		}
		else if (sContainerContext.equals("dns") &&
				(sItem.equals("domain") || sItem.equals("alias") || sItem.equals("server")))
			return sItem;
		else if (sContainerContext.equals("dhcp") && sItem.equals("address"))
			return sItem;

		return null;
		
	}

	public String exposeInvalidCommand(String sCommandName, String sCommandLIne, Object[] rgoArg, int iCurrentArg, Context ctxCommand)
	{
		return null;
	}

	/**
	 * Named-value commands: index 1 goes to dnsSet, 2 to the add helpers and 4 to the remove
	 * helpers.
	 */
	public TAPReturnValue[] invoke(int idxCommand, TAPNamedValue[] rgtnvArg, int iCurrentArg, Context ctxCommand)
	{
		TAPReturnValue[] rgtnvResult=null;
		String sCommandName=(String)((Hashtable)ctxCommand).get("_COMMAND_TEXT");
		String sName=rgtnvArg[iCurrentArg].getName().toLowerCase();
		// An empty name with index 1, 2 or 4 reports -6 with the command text; any other index
		// falls through, matches neither container and returns null.
		if (sName.equals(""))
		{
			switch (idxCommand)
			{
			case 2:
			case 4:
			case 1:
				return ctxCommand.setResult(-6, sCommandName);
			default:
				break;
			}
		}

		String sContainer;
		String sAttribute;
		// Splits at the first space, e.g. "dns server" gives container "dns" and attribute
		// "server", while "dhcp" gives container "dhcp" and a null attribute.
		int iContainer=sName.indexOf(' ');
		if (iContainer==-1)
		{
			sContainer=sName;
			sAttribute=null;
		}
		else
		{
			sContainer=sName.substring(0,iContainer);
			sAttribute=sName.substring(iContainer+1);
		}

		if (sContainer.equals("dns"))
		{
			switch (idxCommand)
			{
			case 2:
				rgtnvResult=dnsAdd(rgtnvArg, iCurrentArg, ctxCommand, sContainer, sAttribute);
				break;
				
			case 4:
				rgtnvResult=dnsRemove(rgtnvArg, iCurrentArg, ctxCommand, sContainer, sAttribute);
				break;
	
			case 1:
				rgtnvResult=dnsSet(rgtnvArg, iCurrentArg, ctxCommand, sContainer, sAttribute);
				break;	
			}
		}
		
		if (sContainer.equals("dhcp"))
		{
			switch (idxCommand)
			{
			case 2:
				rgtnvResult=dhcpAdd(rgtnvArg, iCurrentArg, ctxCommand, sContainer, sAttribute);
				break;
				
			case 4:
				rgtnvResult=dhcpRemove(rgtnvArg, iCurrentArg, ctxCommand, sContainer, sAttribute);
				break;
	
			case 1:
				// DHCP has no settable attribute, so index 1 on dhcp reports -3 instead of
				// reaching a helper.
				return ctxCommand.setResult(-3, sCommandName);
			}
		}
		
		// Unknown containers and unhandled indices return null.
		return rgtnvResult;
	}

	/**
	 * String-argument commands, using the same container and attribute split as the named-value
	 * overload.
	 */
	public TAPReturnValue[] invoke(int idxCommand, String[] rgsArg, int iCurrentArg, Context ctxCommand)
	{
		TAPReturnValue[] rgtnvResult=null;
		String sCommandName=(String)((Hashtable)ctxCommand).get("_COMMAND_TEXT");
		String sName=rgsArg[iCurrentArg].toLowerCase();
		// An empty name means no container was given: index 6 commits both DNS and DHCP, 7 reverts
		// both, 9 and 10 succeed without acting, and 12 lists DNS in extract form.
		if (sName.equals(""))
		{
			switch (idxCommand)
			{
			case 3:
				return ctxCommand.setResult(-6, sCommandName);

			case 5:
			case 8:
				return ctxCommand.setResult(-6, sCommandName);
	
			case 6:
			{
				// Re-tracking depends on persist returning true, but the DHCP commit runs either
				// way, and its -1 is turned into a failure value.
				if (m_dnslm.persist())
					trackDnsAddresses();
				if (dhcpCommit() != 0)
					return TAPReturnValue.makeReturnValue(-1, "Failed to commit dhcp server settings", ctxCommand);
				return TAPReturnValue.makeReturnValue(1, null, ctxCommand);
			}	
			case 7:
			{
				m_dnslm.restore();
				copyorginserverList();
				return TAPReturnValue.makeReturnValue(1, null, ctxCommand);
			}	
	
			case 9:
			case 10:
				return TAPReturnValue.makeReturnValue(1, null, ctxCommand);

			case 12:
			{
				String [] rgsArgT = new String[1];
				rgsArgT[0]="dns";
				// A one-element argument array makes dnsList see the "dns" container with no
				// attribute, so it builds the full listing with bExtract true.
				return dnsList(rgsArgT, 0, ctxCommand, "dns", null, true, idxCommand);
			}

			default:
				break;
			}
		}

		String sContainer;
		String sAttribute;
		int iContainer=sName.indexOf(' ');
		if (iContainer==-1)
		{
			sContainer=sName;
			sAttribute=null;
		}
		else
		{
			sContainer=sName.substring(0,iContainer);
			sAttribute=sName.substring(iContainer+1);
		}

		if (sContainer.equals("dns"))
		{
			switch (idxCommand)
			{
			case 6:
				rgtnvResult=dnsCommit(rgsArg, iCurrentArg, ctxCommand, sContainer, sAttribute);
				break;
				
			case 8:
				rgtnvResult=dnsClear(rgsArg, iCurrentArg, ctxCommand, sContainer, sAttribute);
				break;
			case 5:
				rgtnvResult=dnsExists(rgsArg, iCurrentArg, ctxCommand, sContainer, sAttribute);
				break;
			case 3:
			case 12:
				// bExtract is true only for index 12, which also makes dnsList append its trailing
				// "dhcp" entry.
				rgtnvResult=dnsList(rgsArg, iCurrentArg, ctxCommand, sContainer, sAttribute, idxCommand == 12, idxCommand);
				break;
			}
		}

		// Index 6 is not handled for dhcp, so it returns null there; DHCP servers are written only
		// by the empty-name index 6 path.
		if (sContainer.equals("dhcp"))
		{
			switch (idxCommand)
			{
			case 8:
				rgtnvResult=dhcpClear(rgsArg, iCurrentArg, ctxCommand, sContainer, sAttribute);
				break;
			case 3:
				rgtnvResult=dhcpList(rgsArg, iCurrentArg, ctxCommand, sContainer, sAttribute, true);
				break;
				
			case 7:
				if(((Hashtable)ctxCommand).containsKey("_Context_HelpRequest") && sContainer.equals("dhcp"))
					return TAPReturnValue.makeReturnValue(1, "syntax: revert dhcp", ctxCommand);
				// A container-level revert of dhcp only copies the committed DHCP list back and
				// leaves DNS staging untouched.
				copyorginserverList();
				return TAPReturnValue.makeReturnValue(1, null, ctxCommand);
			}
		}

		return rgtnvResult;
	}

	private TAPReturnValue[] dnsSet(TAPNamedValue[] rgtnvArg, int iCurrentArg, Context ctxCommand, String sContainer, String sAttribute)
	{
		// The else pairs with the inner help test, so a bare "set dns" shows help when requested
		// and otherwise returns -4.
		if (sAttribute==null)
			if (((Hashtable)ctxCommand).containsKey("_Context_HelpRequest"))
				return TAPReturnValue.makeReturnValue(1, "Set the DNS domain, alternate name or the DNS server for name resolution\r\n  syntax (domain): set dns domain=<domain name>\r\n  domain\t- context for this appliance when resolving DNS names\r\n  syntax (alias) : set dns alias=<name>\r\n  alias\t\t- alternate name for this server\r\n  syntax (server): set dns server=<IPAddress>\r\n  server\t- IP address of a DNS server", ctxCommand);
			else
				return ctxCommand.setResult(-4, sContainer);
			
		if (sAttribute.equals("domain"))
		{
			if (((Hashtable)ctxCommand).containsKey("_Context_HelpRequest"))
				return TAPReturnValue.makeReturnValue(1, "Set the DNS domain name for DNS resolution on the appliance\r\n  syntax: set dns domain=<domain name>\r\n    domain\t- context for this appliance when resolving DNS names", ctxCommand);

			String sValue=((TAPValue)rgtnvArg[iCurrentArg]).getStringValue();
			// Names over 255 characters are rejected with -25; a 256-character domain never
			// reaches m_dnslm.
			if(sValue.length() > 255)
				return ctxCommand.setResult(-25, sAttribute + " has a character limit of " + Integer.toString(255));
			m_dnslm.setName(sValue);
		}
		else if (sAttribute.equals("alias"))
		{
			if (((Hashtable)ctxCommand).containsKey("_Context_HelpRequest"))
				return TAPReturnValue.makeReturnValue(1, "Set the DNS alias name for identifying the appliance\r\n  syntax: set dns alias=<name>\r\n    alias\t- alternate name for this server (in place of DNS domain)", ctxCommand);

			String sValue=((TAPValue)rgtnvArg[iCurrentArg]).getStringValue();
			if(sValue.length() > 255)
				return ctxCommand.setResult(-25, sAttribute + " has a character limit of " + Integer.toString(255));
			m_dnslm.setAlias(sValue);
		}
		else if (sAttribute.equals("server"))
		{
			if (((Hashtable)ctxCommand).containsKey("_Context_HelpRequest"))
				return TAPReturnValue.makeReturnValue(1, "Set the DNS server for name resolution\r\n  syntax: set dns server=<IPAddress>\r\n  server\t- IP address of a DNS server", ctxCommand);

			InetAddress iaAddress=((TAPValue)rgtnvArg[iCurrentArg]).getInetAddressValue();
			if (iaAddress==null)
				return ctxCommand.setResult(-8);
			else
			{
				// Set replaces the whole server list with this one address, whereas dnsAdd appends
				// to it.
				m_dnslm.clearServers();
				m_dnslm.addDNSServer(iaAddress);
			}
		}
		else
			return ctxCommand.setResult(-4, sAttribute);

		return TAPReturnValue.makeReturnValue(1, null, ctxCommand);
	}

	private TAPReturnValue[] dnsAdd(TAPNamedValue[] rgtnvArg, int iCurrentArg, Context ctxCommand, String sContainer, String sAttribute)
	{ 
		// Help is checked before the attribute, so any help request on add returns this text even
		// with no attribute.
		if (((Hashtable)ctxCommand).containsKey("_Context_HelpRequest"))
			return TAPReturnValue.makeReturnValue(1, "Add a DNS server reference to the appliance\r\n  syntax: add dns server=<IPAddress>[,server=<IPAddress> ...]\r\n  server\t- IP address of a DNS server", ctxCommand);
			
		if (sAttribute==null)
			return ctxCommand.setResult(-4, sContainer);

		if (sAttribute.equals("server"))
		{
			InetAddress iaAddress=((TAPValue)rgtnvArg[iCurrentArg]).getInetAddressValue();
			if (iaAddress==null)
				return ctxCommand.setResult(-8);
			else
				m_dnslm.addDNSServer(iaAddress);
		}
		else
			return ctxCommand.setResult(-4, sAttribute);

		return TAPReturnValue.makeReturnValue(1, null, ctxCommand);

	}
	
	private TAPReturnValue[] dhcpAdd(TAPNamedValue[] rgtnvArg, int iCurrentArg, Context ctxCommand, String sContainer, String sAttribute)
	{ 
		String [] rgsBuffer = new String[1];
		rgsBuffer[0] = "" ;
	
		
		if (((Hashtable)ctxCommand).containsKey("_Context_HelpRequest"))
			return TAPReturnValue.makeReturnValue(1, "syntax: add dhcp address = <IPAddress>[server]", ctxCommand);
	
		if (sAttribute==null)
			return ctxCommand.setResult(-4, sContainer);

		if (sAttribute.equals("address"))
		{
				InetAddress iaAddress=((TAPValue)rgtnvArg[iCurrentArg]).getInetAddressValue();
				if (iaAddress==null)
					return ctxCommand.setResult(-8);
				// getHostAddress gives the textual form of the address, which is the same form
				// checkdhcpExist compares with the text after "=" in each stored line.
				String sAddress=iaAddress.getHostAddress();
				int index = checkdhcpExist(sAddress);
				
				// A new entry is added only when the address is absent and fewer than four are
				// stored; a full list reports the limit message even for a duplicate, e.g.
				// re-adding one of four stored servers. Both messages use status 1, not an error
				// code.
				if (index == -1 && dhcpserverVector.size() < 4)
				{
					// The full command line is stored so that dhcpCommit can write the entries to
					// the TCPIP protocol commands unchanged.
					dhcpserverVector.addElement("LOAD bootpfwd server=" + sAddress);
					return TAPReturnValue.makeReturnValue(1, null, ctxCommand);
				}
				else if(dhcpserverVector.size() == 4)
					return TAPReturnValue.makeReturnValue(1, "Only support up to four dhcp server", ctxCommand);
				else
					return TAPReturnValue.makeReturnValue(1, "Duplicated dhcp server", ctxCommand);	
		}
		else
			return ctxCommand.setResult(-4, sAttribute);

		}
	
	private TAPReturnValue[] dhcpRemove(TAPNamedValue[] rgtnvArg, int iCurrentArg, Context ctxCommand, String sContainer, String sAttribute)
	{ 
  	 String rgsString=null;
		 // The raw string value is used without address parsing, so an entry is found only if the
		 // trimmed stored line equals "LOAD bootpfwd server=" plus that exact text.
		 String ipString = "LOAD bootpfwd server=" + ((TAPValue)rgtnvArg[iCurrentArg]).getStringValue();
		 
		if (((Hashtable)ctxCommand).containsKey("_Context_HelpRequest"))
				return TAPReturnValue.makeReturnValue(1, "Add a DNS server reference to the appliance\r\n  syntax: add dns server=<IPAddress>[,server=<IPAddress> ...]\r\n  server\t- IP address of a DNS server", ctxCommand);
			
		if (sAttribute==null)
			return ctxCommand.setResult(-4, sContainer);

		if (sAttribute.equals("address"))
		{
				int size = dhcpserverVector.size();
					
				for(int i=0;i<size;i++)
				{ 
					rgsString = (String)dhcpserverVector.elementAt(i);
					rgsString = rgsString.trim();
					// Removing an address that is not in the list still reports success.
					if(rgsString.equals(ipString ))
					{
						// At most one entry is removed, because of the break; duplicates loaded
						// from netinfo.cfg each need their own remove.
						dhcpserverVector.removeElement(dhcpserverVector.elementAt(i));
						dhcpserverVector.trimToSize();
						break;
					}
				}
				return TAPReturnValue.makeReturnValue(1, null, ctxCommand);			
		}
	
	else
			return ctxCommand.setResult(-4, sAttribute);



}

	/**
	 * Clears only the working list; the committed copy and the TCPIP commands stay as they are
	 * until dhcpCommit runs. Passing any attribute returns -4.
	 */
	private TAPReturnValue[] dhcpClear(String[] rgsArg, int iCurrentArg, Context ctxCommand, String sContainer, String sAttribute)
	{
		TAPReturnValue[] rgtrvResult=null;
		String dhcpAddress = "";
		String rgsString=null;
		int dhcpaddrPos = 0;
		
		
		if (((Hashtable)ctxCommand).containsKey("_Context_HelpRequest"))
			return TAPReturnValue.makeReturnValue(1, "Clear all DHCP servers assigned to the appliance\r\n  syntax: clear dhcp", ctxCommand);

		if (sAttribute==null)
		{		{
				dhcpserverVector.removeAllElements();
				dhcpserverVector.trimToSize();
				return TAPReturnValue.makeReturnValue(1, null, ctxCommand);
			}
		}
		else
			return ctxCommand.setResult(-4, sAttribute);
	}


	/**
	 * Without an attribute it returns domain, alias, each DNS server and each DHCP address, plus a
	 * trailing "dhcp" entry when bExtract is set; otherwise it returns the one requested
	 * attribute.
	 */
	private TAPReturnValue[] dnsList(String[] rgsArg, int iCurrentArg, Context ctxCommand, String sContainer, String sAttribute, boolean bExtract, int idxCommand)
	{
			TAPReturnValue[] rgtrvResult=null;
			Vector vReturn= new Vector(); 
			int dhcpsize=dhcpserverVector.size();
			
			
			
		if (((Hashtable)ctxCommand).containsKey("_Context_HelpRequest"))
			return TAPReturnValue.makeReturnValue(1, "List settings about the specified DNS configuration attribute\r\n  syntax: get dns [server | alias | domain]\r\n  server\t- list all DNS servers\r\n  alias\t\t- alternate name for this server\r\n  domain\t- list the domain context for this appliance", ctxCommand);

		if (sAttribute==null)
		{
			Enumeration enumServers=m_dnslm.listDNSServers();

			int imax=m_dnslm.getDNSServerCount();

			// With no DNS servers, a type-2 "dns server" placeholder is queued in vReturn ahead of
			// domain and alias, so it comes first in the result.
			if (imax==0)
			{
				rgtrvResult=new TAPReturnValue[3];
				rgtrvResult[2]=TAPExtendedValue.newReturnValue(2, null, "dns server", 2, bExtract, ctxCommand);
				if(rgtrvResult != null) vReturn.addElement(rgtrvResult[2]);
			}
			else
				rgtrvResult=new TAPReturnValue[imax+2];

			// The rgtrvResult slots only stage values; the order of vReturn decides the final
			// array, which is rebuilt from it below.
			rgtrvResult[0]=TAPExtendedValue.newReturnValue(1, m_dnslm.getName(), "dns domain", 1, bExtract, ctxCommand);
			if(rgtrvResult != null) vReturn.addElement(rgtrvResult[0]);
			rgtrvResult[1]=TAPExtendedValue.newReturnValue(1, m_dnslm.getAlias(), "dns alias", 1, bExtract, ctxCommand);
			if(rgtrvResult != null) vReturn.addElement(rgtrvResult[1]);
			
			int icur = 2;			
			while(enumServers.hasMoreElements())
			{
				rgtrvResult[icur]=TAPExtendedValue.newReturnValue(1, ((InetAddress)enumServers.nextElement()).getHostAddress(), "dns server", 2, bExtract, ctxCommand);
				if(rgtrvResult != null) vReturn.addElement(rgtrvResult[icur]);
				icur++;	
			}
			// also list any DHCP servers
			for (int j = 0; j < dhcpsize; j++)
			{
				String dhcpAddress = (String)dhcpserverVector.elementAt(j);
				int dhcpaddrPos = dhcpAddress.indexOf("=");
				dhcpAddress = dhcpAddress.substring(dhcpaddrPos + 1);
				// rgtrvResult is reassigned for each DHCP entry and only element 0 is kept; the
				// array is rebuilt from vReturn afterwards anyway.
				rgtrvResult=TAPExtendedValue.makeReturnValue(1, dhcpAddress, "dhcp", 2, bExtract, ctxCommand);
				if(rgtrvResult != null) vReturn.addElement(rgtrvResult[0]);
			}
			if (bExtract)
				vReturn.addElement(TAPExtendedValue.newReturnValue(2, null, "dhcp", 2, idxCommand == 12, ctxCommand));

			rgtrvResult=new TAPExtendedValue[vReturn.size()]; 
		 	vReturn.copyInto(rgtrvResult)	;		 
		}
		else if (sAttribute.equals("domain"))
			rgtrvResult=TAPExtendedValue.makeReturnValue(1, m_dnslm.getName(), "dns domain", 1, bExtract, ctxCommand);
		else if (sAttribute.equals("alias"))
			rgtrvResult=TAPExtendedValue.makeReturnValue(1, m_dnslm.getAlias(), "dns alias", 1, bExtract, ctxCommand);
		else if (sAttribute.equals("server"))
		{
			int icur=0;
			Enumeration enumServers=m_dnslm.listDNSServers();

			int imax=m_dnslm.getDNSServerCount();

			// An empty server list returns status 2 with no value instead of an empty array.
			if (imax==0)
				return TAPReturnValue.makeReturnValue(2, null, ctxCommand);

			// Sized from getDNSServerCount, which must match the number of elements the
			// enumeration yields.
			rgtrvResult=new TAPReturnValue[imax];

			while(enumServers.hasMoreElements())
			{
				rgtrvResult[icur]=TAPExtendedValue.newReturnValue(1, ((InetAddress)enumServers.nextElement()).getHostAddress(), "dns server", 2, bExtract, ctxCommand);
				icur++;
			}		

		}
		else
			return ctxCommand.setResult(-4, sAttribute);

		// The success status is set only on paths that built a result; error branches have already
		// returned.
		ctxCommand.setResult(1);
		return rgtrvResult;
	}
		
	/**
	 * Lists the working DHCP addresses, not the committed ones; an empty list yields one entry
	 * whose value is the "no values assigned" message.
	 */
	private TAPReturnValue[] dhcpList(String[] rgsArg, int iCurrentArg, Context ctxCommand, String sContainer, String sAttribute, boolean bExtract)
	{
		TAPReturnValue[] rgtrvResult=null;
		String dhcpAddress = "";
		int dhcpaddrPos = 0;
		int dhcpsizeVector=dhcpserverVector.size();
			
		if (((Hashtable)ctxCommand).containsKey("_Context_HelpRequest"))
			return TAPReturnValue.makeReturnValue(1, "syntax: get dhcp", ctxCommand);

		if (sAttribute==null)
		{
			if(dhcpsizeVector==0) 
			{				
				rgtrvResult=new TAPReturnValue[1];
				rgtrvResult[0]=TAPExtendedValue.newReturnValue(1, "Success (currently no values assigned)", "dhcp address",1, bExtract, ctxCommand);		
				ctxCommand.setResult(1);
				return rgtrvResult;
			}
			else{
				rgtrvResult=new TAPReturnValue[dhcpsizeVector];
				for(int i=0; i<dhcpsizeVector; i++)
					{
						
						dhcpAddress = (String)dhcpserverVector.elementAt(i);
						dhcpaddrPos = dhcpAddress.indexOf("=");
						// Drops the "LOAD bootpfwd server=" prefix exactly as dnsList does.
						dhcpAddress = dhcpAddress.substring(dhcpaddrPos+1);
						rgtrvResult[i]=TAPExtendedValue.newReturnValue(1, dhcpAddress, "dhcp address",1, bExtract, ctxCommand);          
					}
				ctxCommand.setResult(1);
				return rgtrvResult;
			}
		}
		else
			return ctxCommand.setResult(-4, sAttribute);
	}

	
	private TAPReturnValue[] dnsRemove(TAPNamedValue[] rgtnvArg, int iCurrentArg, Context ctxCommand, String sContainer, String sAttribute)
	{
		if (((Hashtable)ctxCommand).containsKey("_Context_HelpRequest"))
			return TAPReturnValue.makeReturnValue(1, "Remove a DNS server reference from the appliance\r\n  syntax: remove dns server=<IPAddress>[,server=<IPAddress> ...]\r\n  server\t- IP address of a DNS server", ctxCommand);

		if (sAttribute==null)
			return ctxCommand.setResult(-4, sContainer);

		if (sAttribute.equals("server"))
		{
			InetAddress iaAddress=((TAPValue)rgtnvArg[iCurrentArg]).getInetAddressValue();
			// An unparseable address gives -8 before the manager is touched.
			if (iaAddress==null)
				return ctxCommand.setResult(-8);
			else
				m_dnslm.removeDNSServer(iaAddress);
		}
		else
			return ctxCommand.setResult(-4, sAttribute);

		return TAPReturnValue.makeReturnValue(1, null, ctxCommand);
	}

	private TAPReturnValue[] dnsExists(String[] rgsArg, int iCurrentArg, Context ctxCommand, String sContainer, String sAttribute)
	{
		// Always reports -4 with the container name, whatever the arguments.
		return ctxCommand.setResult(-4, sContainer);
	}

	/**
	 * Commits DNS only; DHCP changes are written only by the root-level commit in invoke.
	 */
	private TAPReturnValue[] dnsCommit(String[] rgsArg, int iCurrentArg, Context ctxCommand, String sContainer, String sAttribute)
	{
		if (sAttribute!=null)
			return ctxCommand.setResult(-4, sAttribute);

		if (m_dnslm.persist())
			trackDnsAddresses();

		return TAPReturnValue.makeReturnValue(1, null, ctxCommand);
	}
	
	/**
	 * Returns 0 after rewriting the TCPIP protocol commands from the working list, or -1 if adding
	 * any entry fails.
	 */
	private int dhcpCommit()
	{
		String [] rgsBuffer = new String[1];
		String lastCommand = "" ;
		String saveLast="";
		int status, index;
		String temp;
		int lock = 1;
		rgsBuffer[0] = "" ;
	
		// Each call returns the command after lastCommand, so lastCommand serves as a cursor; a
		// non-zero status ends the scan.
		while((status = inetlib.GetNextProtocolCommand("sys:\\etc", "TCPIP", lastCommand, rgsBuffer, 256))== 0)
		{	
				saveLast = lastCommand;
	 			lastCommand = rgsBuffer[0] ;
	 			// Uppercasing makes the LOAD and BOOTPFWD match case-insensitive, so "load
	 			// bootpfwd" lines are removed as well.
	 			temp = rgsBuffer[0].toUpperCase();
	 			//find an occurance of LOAD
	 			
				index = temp.indexOf("LOAD");
				if(index == -1 )
				{
					continue;
				}
	 		
				//find an occurance of BOOTPFWD
	 			
				index = temp.indexOf("BOOTPFWD",index+5);
				if(index == -1 )
				{
					continue;
				}
	 			
	 			// remove the existing BOOTPFWD load command and
	 			// continue from the command before it
	 			
					inetlib.DeleteProtocolCommand("sys:\\etc", "TCPIP", rgsBuffer[0]);
					// After a delete, the cursor moves back to the previous command. For example,
					// with A, LOAD BOOTPFWD server=x, B, deleting the second command and resuming
					// from A makes the next call return B.
					lastCommand = saveLast;
				
		}
	
		int size = dhcpserverVector.size();
		// The committed copy is emptied and refilled only with entries that were added
		// successfully, so a failure leaves it partial and skips the reinitialize.
		dhcpserverorginVector.removeAllElements();
		dhcpserverorginVector.trimToSize();
		for(int j=0; j<size;j++)
		{
				if (inetlib.AddProtocolCommand("sys:\\etc", "TCPIP", (String)dhcpserverVector.elementAt(j)) == 0)
					dhcpserverorginVector.addElement(dhcpserverVector.elementAt(j));
				else
					return -1;
		}
			// The reinitialize runs only when every entry was added.
			CommandLine.ExecuteCommand("reinitialize system");
		return 0;			
	}


	
	private TAPReturnValue[] dnsClear(String[] rgsArg, int iCurrentArg, Context ctxCommand, String sContainer, String sAttribute)
	{
		if (((Hashtable)ctxCommand).containsKey("_Context_HelpRequest"))
			return TAPReturnValue.makeReturnValue(1, "Clear all DNS servers assigned to the appliance\r\n  syntax: clear dns server", ctxCommand);

		// Only "clear dns server" is accepted; any other attribute, or none, reports -4 with the
		// container name.
		if (sAttribute==null || !sAttribute.equals("server"))
			return ctxCommand.setResult(-4, sContainer);

		m_dnslm.clearServers();
		return TAPReturnValue.makeReturnValue(1, null, ctxCommand);
	}

	public String parserHelp(String sCommandName, String sAttributeName, String sValueEvaluation)
	{
		// Returns the same fixed text whatever the arguments.
		return "Unknown Help";
	}


	public void trackDnsAddresses()
	{
                // Depends on setExecuter having set m_ate. Any earlier tracking is stopped before
                // tracking restarts with the current host names, so each call leaves one set of
                // "DNS" tracked hosts.
                m_ate.stopTrackingHost("DNS");
                String[] rgsDNSServers=m_dnslm.getDNSServerHostNames();;
                m_ate.startTrackingHost("DNS", rgsDNSServers, 6, DNS_PORT, DNS_TRACKING_INTERVAL, DNS_FAILURE_TRACKING_INTERVAL, dnsHostTrackerListener);
					
				//no DNS servers to track, so write the system DNS entries directly
				if(rgsDNSServers ==null || rgsDNSServers.length==0)
				{
					m_dnslm.writeSystemDNSEntries(null);
				}
	}
	 
	 /**
	  * Appends every line that contains "LOAD bootpfwd" (case-sensitive) to the working list. A
	  * missing or unreadable file is printed and leaves whatever was read so far.
	  */
	 public void readNetInfoCfg()
	 {
		String  netinfoLine;
		netinfoLine=null;
		
		try
		{
			BufferedReader in=new BufferedReader(new FileReader("/etc/netinfo.cfg"));
			
			while ((netinfoLine=in.readLine())!=null)
			{
				int index = netinfoLine.indexOf("LOAD bootpfwd");
				if(index == -1) continue;
				dhcpserverVector.addElement(netinfoLine);
			}
			
			in.close();
		}
		catch(FileNotFoundException e)
		{
			System.out.println(e);			
		}
		catch(IOException e)
		{
				System.out.println(e);                 
		}  
		 	  
	 }
	
	 public void readdhcpserverList()
	 {
		 	String  netinfoLine;
			netinfoLine=null;
	
		  for(int i =0; i<dhcpserverorginVector.size();i++)
			{
				netinfoLine = (String)dhcpserverorginVector.elementAt(i);
 			}
	 }
	 
	 /**
	  * Rebuilds the working list from the committed copy; the entries are shared immutable
	  * strings.
	  */
	 public void copyorginserverList()
	 {
		 	String  netinfoLine;
			netinfoLine=null;
			
			dhcpserverVector.removeAllElements();
			dhcpserverVector.trimToSize();
	
		  for(int i =0; i<dhcpserverorginVector.size();i++)
			{
				dhcpserverVector.addElement(dhcpserverorginVector.elementAt(i));
 			}
	 }
	 
	 public int checkdhcpExist(String dhcpServerIP)
	 {
	  	int index = -1;
	  	String  netinfoLine;
			netinfoLine=null;
			dhcpserverIndex = dhcpserverVector.size();
	
		  for(int i =0; i<dhcpserverVector.size();i++)
			{
				netinfoLine = (String)dhcpserverVector.elementAt(i);
				// A line with no "=" gives -1 here, so substring(0) compares the whole trimmed
				// line.
				index = netinfoLine.indexOf("=");
				if (netinfoLine.substring(index + 1).trim().equals(dhcpServerIP))
				{
					return i;
				}			
 			}
 			return -1;
	 }
	 
}
