/*
 * Exposes the IP settings of each network connection to a settings command tree, turning get, set,
 * add, remove, clear, commit, restore and extract commands into calls on an
 * IPLogicalConnectionManager. Each address change goes three ways: into the connection object,
 * into the transaction executer as publicip and privateip add or remove calls plus a "cluster
 * dirty" flag, and into the tcpcfg copy buffered by NatTcpcfgAccess, whose RIP and NAT entries
 * follow the address. After construction the tcpcfg file is written only by the top-level commit,
 * which checks m_tcpcfgFile. setExecuter must run before any command that publishes or unpublishes
 * addresses, because those paths call m_ate directly.
 */
package com.novell.appliance.Extensions.TAPSettingsExtensions;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.Context;
import com.novell.appliance.IPAddress;
import com.novell.appliance.InvalidAddressException;
import com.novell.appliance.InvalidMaskException;
import com.novell.appliance.InvalidSplitSubnetException;
import com.novell.appliance.LocalizedStrings;
import com.novell.appliance.TAPExtendedValue;
import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.interfaceExtensionSink;
import com.novell.appliance.server.ApplianceTransactionExecuter;
import com.novell.appliance.server.CacheApplianceConfigure;
import com.novell.appliance.server.CacheApplianceException;
import com.novell.appliance.server.CommandLine;
import com.novell.appliance.server.IPLogicalConnection;
import com.novell.appliance.server.IPLogicalConnectionManager;
import com.novell.appliance.server.IPSubnet;
import com.novell.appliance.server.LocalizedServerStrings;
import com.novell.appliance.server.NatTcpcfgAccess;
import com.novell.appliance.server.interfaceApplianceCycleEvent;
import com.novell.appliance.server.interfaceTAPSettingsExtension;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Acts as extension sink, settings extension and appliance-cycle listener in one object; the TAP
 * result codes and flags used throughout are not declared here and come through the implemented
 * interfaces.
 */
public class TAPSettings_IP
	implements interfaceExtensionSink, interfaceTAPSettingsExtension, interfaceApplianceCycleEvent,
						 ApplianceConstants, LocalizedStrings, CommandStrings, LocalizedServerStrings
{
	/**
	 * Builds the connection manager and the tcpcfg accessor, then brings tcpcfg in line with the
	 * addresses already present on the adapters; everything else in the class uses these two
	 * objects.
	 */
	public TAPSettings_IP()
	{
		// create the IP connection manager
		m_lcm = new IPLogicalConnectionManager("c:\\nwserver\\response.sav");
		m_lcm.bindAllAddresses(null);
		
		// Check whether ip address exist on the interface and is marked in Rip CFG file
		// if so, then disable rip
		// create NatTcpcfgAccess object
		m_tcpcfgaccess = new NatTcpcfgAccess();
		
		// For every connection, each address that tcpcfg already lists on that connection's
		// adapter gets its RIP entry set to Disabled in the buffer. tcpipExist records whether any
		// entry changed, so the file is written at most once for the whole scan.
		Enumeration enumConnections = m_lcm.keys();
		boolean status = false; // this is really not needed since it will be set false or true after RipCFGFile Funciton call
		boolean tcpipExist=false; //controls when writing to cfg file is required
		while (enumConnections.hasMoreElements()) 
		{
			String sConnectionName = (String)enumConnections.nextElement();
	        IPAddress[] rgipa = m_lcm.listNodes(sConnectionName);	        
			// A connection with no nodes returns null here and is skipped, so no adapter lookup is
			// made for it.
			if(rgipa != null)
	        {
				IPLogicalConnection lcItem = (IPLogicalConnection) m_lcm.get(sConnectionName.trim());
                for (int i=0; i<rgipa.length; i++)
                { 
                	status = m_tcpcfgaccess.isExistInterface(rgipa[i].getHostAddress(), lcItem.getAdapterName().trim());
                	if(status)
                	{
                		m_tcpcfgaccess.AddRipOnInterface(rgipa[i].getHostAddress(), lcItem.getAdapterName().trim(), "Disabled");
                		status = false; // set false for next ripCfgFile function call
                		tcpipExist=true;
                	}
                }
            }
		}
		// The buffer is refreshed and written only when at least one RIP entry was changed above;
		// with nothing changed the file on disk is left as it is.
		if (tcpipExist)
		{ // if we need to write to tcpip.cfg
			
			m_tcpcfgaccess.updateVectorBuffer();
			m_tcpcfgaccess.WriteTcpcfgFile();
			tcpipExist=false;
		}
		// set ate to null, and bInitialized to false
		m_ate = null;
		// m_ate stays null until setExecuter, and m_bInitialized stays false until
		// initializeInstance; each of those methods uses its field to run its work only on the
		// first call.
		m_bInitialized = false;
	}

	/**
	 * Only the first executer is kept, and later calls are ignored. The same executer is handed to
	 * the connection manager, so both objects report through one transaction channel.
	 */
	public void setExecuter(ApplianceTransactionExecuter ate)
	{
		if (m_ate == null)
		{
			m_ate = ate;
			// Registers this object under "CycleProxy", the name netconCommit triggers after a
			// successful per-connection persist.
			m_ate.registerACMClient("CycleProxy", this, null);
			m_lcm.setExecuter(ate);
		}
	}
	
	/**
	 * Runs the three load commands once per instance; the flag is set before the commands run, so
	 * a repeated call does nothing even if a load fails.
	 */
	public void initializeInstance()
	{
		if (!m_bInitialized)
		{
			m_bInitialized = true;
			CommandLine.ExecuteCommand("LOAD PROXY.NLM");
			CommandLine.ExecuteCommand("LOAD WCCP.NLM");
			CommandLine.ExecuteCommand("LOAD PICSIMP.NLM");
		}
	}
	
	/**
	 * Applies default address assignment first and then proxy initialisation, in that order. A
	 * CacheApplianceException from either is dropped and true is still returned; when the first
	 * call throws, proxyInit is never reached.
	 */
	public boolean assembleACMClient()
	{
		try
		{
			m_lcm.handleDefaultAddressAssignment();
			CacheApplianceConfigure.proxyInit();
		}
		catch (CacheApplianceException cae)
		{
		}
		
		return true;
	}
	
	/**
	 * Returns true in every case; it dereferences m_ate, so setExecuter must have run first.
	 */
	public boolean disassembleACMClient()
	{
		if (m_ate.getShutdown() == 0 && !m_ate.isTriggeredACMClient("CycleNetware"))
		{
		}
		return true;
	}

	/**
	 * The "x" entries are the per-item forms that verifyContainerItem produces for the three
	 * address-query containers, and the "netcon ..." entries match the attribute names it accepts
	 * under a connection.
	 */
	public String[] publishContexts()
	{
		String[] sReturn = {"testcards", "adapters", "nodes", "netcon", "addressassigned", "addressassigned x", "subnetbase", "subnetbase x", "subnetmask", "subnetmask x", "netcon name", "netcon speed", "netcon duplex", "netcon nat", "netcon address", "netcon mask",  "netcon subnet", "netcon primary", "netcon loadline"};
		return sReturn;
	}

	/*
		This method is responsible for listing the objects contained within a container.
		PARAMETER	: enumType - object type being contained
		PARAMETER	: idxCommand - index into the command table
		PARAMETER	: sContainer - Context of the container to be listed
		RETURNS		: String object containing the listed container items, or null to imply that the Manager should perform default processing
	*/
	public String listContainerItems(int enumType, int idxCommand, String sContainer)
	{
		// Only the top level (an empty container) is listed here; any other container gets null,
		// which hands processing back to the Manager.
		String sReturn = "";

		if (sContainer.equals(""))
		{
			// Command indexes 1-4 and 6-8 list the connections; any other index returns the empty
			// string built above.
			switch(idxCommand)
			{
				case 1:
				case 2:
				case 3:
				case 4:
				case 6:
				case 7:
				case 8:
					{
						// one line per known connection
						boolean bFirst = true;
						Enumeration enumCon = m_lcm.keys();
						while (enumCon.hasMoreElements())
						{
							String sCon = (String)enumCon.nextElement();
							// Lines are joined with CRLF and carry no trailing separator. For
							// connections "a" and "b" the result is "  a\t\t- settings ... a\r\n
							// b\t\t- settings ... b".
							if (bFirst)
							{
								bFirst = false;
							}
							else
							{
								sReturn += "\r\n";
							}
							sReturn += "  " + sCon + "\t\t- settings for configuring IP addresses for connection " + sCon;
						}
					}
					break;
				default:
					break;
			}
			return sReturn;
		}
		return null;
	}
	
	/*
		This method is responsible for verifying that a specific name is valid within the given container
		PARAMETER	: sContainerContext - the container context
		PARAMETER	: sItem - the value within the container to be considered
		RETURNS		: the name of the container for the command, if the item exists
	*/
	public String verifyContainerItem(String sContainerContext, String sItem)
	{
		// A lone "?" is echoed back whatever the container, so help requests always resolve.
		if (sItem.equals("?"))
			return sItem;
		if (sContainerContext.equals(""))
		{
			// At the top level the fixed names return themselves, and a connection name returns
			// the generic container "netcon".
			if (sItem.equals("adapters") || sItem.equals("testcards") || sItem.equals("nodes") || sItem.equals("addressassigned") || sItem.equals("subnetbase") || sItem.equals("subnetmask"))
				return sItem;
			// The item is lowercased before the lookup, which matches the lowercasing both invoke
			// methods apply before their own lookups.
			IPLogicalConnection lcItem = (IPLogicalConnection)m_lcm.get(sItem.toLowerCase());
			if (lcItem != null)
				return "netcon";
		}
		else
		{
			if (sContainerContext.equals("netcon") && (sItem.equals("name") || sItem.equals("speed") || sItem.equals("duplex") || sItem.equals("nat") || sItem.equals("address") || sItem.equals("mask") || sItem.equals("subnet") || sItem.equals("primary") || sItem.equals("loadline")))
				return sItem;
			// Inside the three address-query containers any item is accepted and mapped to "x",
			// because the item is the address to look up, not a fixed name.
			if (sContainerContext.equals("addressassigned") || sContainerContext.equals("subnetbase") || sContainerContext.equals("subnetmask"))
				return "x";
		}
		return null;
	}

	/*
		This method allows an extension to process the given command after it is considered to be invalid by the Manager.
		PARAMETER	: sCommandName - a String object containing the command that the operation should attempt to execute
		PARAMETER	: sCommandLine - a String object containing the context string for command execution
		PARAMETER	: rgoArg - an array of Objects, representing the extracted parameters from the command string.
		PARAMETER	: iCurrentArg - an index into rgoArg for the location to start processing.
		PARAMETER	: ctxCommand - a Context object containing the current information regarding the navigated Settings tree
		RETURNS		: always null, so the Manager performs default processing
	*/
	public String exposeInvalidCommand(String sCommandName, String sCommandLine, Object[] rgoArg, int iCurrentArg, Context ctxCommand)
	{
		return null;
	}

	/*
		This method is called when the Settings Manager is invoking an operation on the current element in the tree
		PARAMETER	: idxCommand - the index into the command table
		PARAMETER	: rgtnvArg - the extracted named values from the command string
		PARAMETER	: iCurrentArg - an index into rgtnvArg for the location to start processing.
		PARAMETER	: ctxCommand - a Context object containing the current information regarding the navigated Settings tree
		RETURNS		: a TAPReturnValue array.
	*/
	public TAPReturnValue[] invoke(int idxCommand, TAPNamedValue[] rgtnvArg, int iCurrentArg, Context ctxCommand)
	{
		// Handles commands whose arguments arrive as named values (set, add, remove). The first
		// argument's name carries both the connection and the attribute, for example "eth0
		// address".
		TAPReturnValue[] rgtnvResult = null;
		// extract the parameters
		String sCommandName = (String)ctxCommand.get("_COMMAND_TEXT");
		// get the 'actual' parameter, if there is one
		String sName = rgtnvArg[iCurrentArg].getName().toLowerCase();
		// An empty name is rejected only for set, add and remove; other indexes continue to the
		// lookup below with an empty container.
		if (sName.equals(""))
		{
			switch(idxCommand)
			{
				case 1:
				case 2:
				case 4:
					return ctxCommand.setResult(TAP_ERROR_TOO_FEW_PARAMETERS, sCommandName);
				default:
					break;
			}
		}

		// The name splits at its first space. "eth0 address" gives container "eth0" and attribute
		// "address"; "eth0" alone gives a null attribute, which each handler treats as its own
		// case.
		int iContainer = sName.indexOf(' ');
		String sContainer, sAttribute;
		if (iContainer == -1)
		{
			sContainer = sName;
			sAttribute = null;
		}
		else
		{
			sContainer = sName.substring(0, iContainer);
			sAttribute = sName.substring(iContainer + 1);
		}

		// An unknown connection stops here, so every netcon handler below receives a non-null
		// lcItem.
		IPLogicalConnection lcItem = (IPLogicalConnection)m_lcm.get(sContainer);
		if (lcItem == null)
		{
			return ctxCommand.setResult(TAP_ERROR_INVALID_CONNECTION, sContainer);
		}
		else
		{
			// Indexes 1, 2 and 4 mean set, add and remove; any other index reaching this method is
			// reported as an invalid command for the container.
			switch(idxCommand)
			{
				case 1: // set
					rgtnvResult = netconSet(lcItem, rgtnvArg, iCurrentArg, ctxCommand, sContainer, sAttribute);
					break;
				case 2: // add
					rgtnvResult = netconAdd(lcItem, rgtnvArg, iCurrentArg, ctxCommand, sContainer, sAttribute);
					break;
				case 4: // remove
					rgtnvResult = netconRemove(lcItem, rgtnvArg, iCurrentArg, ctxCommand, sContainer, sAttribute);
					break;
				default:
					return ctxCommand.setResult(TAP_ERROR_INVALID_COMMAND, sContainer);
			}
		}
		return rgtnvResult;
	}

	/*
		This method is called when the Settings Manager is invoking an operation on the current element in the tree
		PARAMETER	: idxCommand - the index into the command table
		PARAMETER	: rgsArg - the extracted parameters from the command string, as simple String values
		PARAMETER	: iCurrentArg - an index into rgsArg for the location to start processing.
		PARAMETER	: ctxCommand - a Context object containing the current information regarding the navigated Settings tree
		RETURNS		: a TAPReturnValue array.
	*/
	public TAPReturnValue[] invoke(int idxCommand, String[]  rgsArg, int iCurrentArg, Context ctxCommand)
	{
		// Handles commands whose arguments arrive as plain strings: get, exists, commit, restore,
		// clear and extract, along with the query containers adapters, nodes, addressassigned,
		// subnetbase and subnetmask.
		TAPReturnValue[] rgtnvResult = null;
		// extract the parameters
		String sCommandName = (String)ctxCommand.get("_COMMAND_TEXT");

		// get the 'actual' parameter, if there is one
		String sName = rgsArg[iCurrentArg].toLowerCase();
		// An empty argument means the command applies to the whole tree: get, exists and clear
		// need a target, while commit, restore, 9, 10 and extract act on every connection.
		if (sName.equals(""))
		{
			switch(idxCommand)
			{
				case 3:
					return ctxCommand.setResult(TAP_ERROR_TOO_FEW_PARAMETERS, sCommandName);
				case 5:
				case 8:
					return ctxCommand.setResult(TAP_ERROR_TOO_FEW_PARAMETERS, sCommandName);
				case 6: // commit
					// Persists all connections; the IP-address cycle is triggered only when
					// persist reports true.
					if (m_lcm.persist(null))
					{
						m_ate.triggerACMClient("CycleIPAddresses");
					}
					// The tcpcfg file is written and the system reinitialised only when a set, add
					// or remove has marked the buffer dirty since the last commit; the flag is
					// cleared afterwards so the next commit skips this step.
					if(m_tcpcfgFile)
					{
						m_tcpcfgaccess.WriteTcpcfgFile();						
						// reinitialize system to recalculate the cdb
						CommandLine.ExecuteCommand("reinitialize system");							
						m_tcpcfgFile = false;
					}  
					// flush the cache
					CommandLine.ExecuteCommand("FLUSH CDBE");
					// FLUSH CDBE runs on every top-level commit, whether or not anything was
					// persisted or written.
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
				case 7: // restore
					// Restores the connections and reverts the tcpcfg buffer; the dirty flag is
					// not touched here.
					m_lcm.restore(null);
					m_tcpcfgaccess.RevertVectorBuffer();
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
				// Indexes 9 and 10 succeed with no effect at the top level.
				case 9:
				case 10:
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
				case 12: // extract every connection
				{
					// Extracts each connection by calling this method again with a one-element
					// argument array that holds only the connection name. That call takes the
					// per-connection path with a null attribute, so each connection yields its
					// full listing.
					String[] rgsArgT = new String[1];
					Vector vReturn = new Vector();
					Enumeration enumConnections = m_lcm.keys();
					while (enumConnections.hasMoreElements())
					{
						rgsArgT[0] = (String)enumConnections.nextElement();
						rgtnvResult = invoke(idxCommand, rgsArgT, 0, ctxCommand);
						if (rgtnvResult != null)
						{
							for (int i = 0; i < rgtnvResult.length; i++)
							{
								// Only TAPExtendedValue results can be extracted; anything else is
								// logged to standard error and dropped.
								if (rgtnvResult[i] instanceof TAPExtendedValue)
								{
									vReturn.addElement(rgtnvResult[i]);
								}
								else
								{
									System.err.println("Incompatible object for extraction: " + rgtnvResult[i]);
								}
							}
						}
					}
					// The result has one entry per collected value and is empty, not null, when no
					// connection produced any.
					rgtnvResult = new TAPExtendedValue[vReturn.size()];
					vReturn.copyInto(rgtnvResult);
					return rgtnvResult;
				}
				default:
					break;
			}
		}

		int iContainer = sName.indexOf(' ');
		String sContainer, sAttribute;
		if (iContainer == -1)
		{
			sContainer = sName;
			sAttribute = null;
		}
		else
		{
			sContainer = sName.substring(0, iContainer);
			sAttribute = sName.substring(iContainer + 1);
		}

		if (sContainer.equals("adapters"))
		{
			switch (idxCommand)
			{
				case 3:
				{	
					// The array is sized from m_lcm.size() and filled from the key enumeration, so
					// the two must agree in count. Only get (index 3) is accepted on this
					// container.
					int imax = m_lcm.size();
					Enumeration enumConnections = m_lcm.keys();
					TAPReturnValue[] rgtrvResult = new TAPReturnValue[imax];
					for (int icur = 0; icur < imax; icur++)
						rgtrvResult[icur] = new TAPReturnValue(TAP_RESULT_SUCCESS, (String)enumConnections.nextElement());
					ctxCommand.setResult(TAP_RESULT_SUCCESS);
					return rgtrvResult;
				}
				default:
					return ctxCommand.setResult(TAP_ERROR_INVALID_COMMAND, sContainer);
			}
		}
		
		if (sContainer.equals("nodes"))
		{
			// Lists nodes across the manager in one array; with none assigned, a single success
			// carrying a null value is returned.
			IPAddress[] rgia = m_lcm.listNodes(null);
			if (rgia == null)
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
			rgtnvResult = new TAPReturnValue[rgia.length];
			for (int i = 0; i < rgia.length; i++)
				rgtnvResult[i] = new TAPReturnValue(TAP_RESULT_SUCCESS, rgia[i]);
			ctxCommand.setResult(TAP_RESULT_SUCCESS);
			return rgtnvResult;
		}
		
		if (sContainer.equals("addressassigned"))
		{	
			InetAddress ia;
			try
			{
				// getByName accepts a literal address or a host name; a name that cannot be
				// resolved yields the invalid-address error.
				ia = InetAddress.getByName(sAttribute);
			}
			catch (UnknownHostException uhe)
			{
				return TAPReturnValue.makeReturnValue(TAP_ERROR_INVALID_INTERNET_ADDRESS, null, ctxCommand);
			}
			// The result is a Boolean telling whether any connection already holds the address.
			return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, new Boolean(m_lcm.addressAssigned(ia)), ctxCommand);
		}
		
		if (sContainer.equals("subnetbase"))
		{	
			InetAddress ia;
			try
			{
				ia = InetAddress.getByName(sAttribute);
			}
			catch (UnknownHostException uhe)
			{
				return TAPReturnValue.makeReturnValue(TAP_ERROR_INVALID_INTERNET_ADDRESS, null, ctxCommand);
			}
			// The address must fall inside a known subnet; the reply is that subnet's base
			// address, and subnetmask below returns its mask the same way.
			IPSubnet ips = m_lcm.findSubnet(ia);
			if (ips == null)
				return TAPReturnValue.makeReturnValue(TAP_ERROR_ADDRESS_NOT_IN_SUBNET, null, ctxCommand);
			return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, ips.getBaseAddress(), ctxCommand);
		}
		
		if (sContainer.equals("subnetmask"))
		{	
			InetAddress ia;
			try
			{
				ia = InetAddress.getByName(sAttribute);
			}
			catch (UnknownHostException uhe)
			{
				return TAPReturnValue.makeReturnValue(TAP_ERROR_INVALID_INTERNET_ADDRESS, null, ctxCommand);
			}
			IPSubnet ips = m_lcm.findSubnet(ia);
			if (ips == null)
				return TAPReturnValue.makeReturnValue(TAP_ERROR_ADDRESS_NOT_IN_SUBNET, null, ctxCommand);
			return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, ips.getMask(), ctxCommand);
		}
		
		// Anything not matched above is taken as a connection name; an unknown name returns
		// invalid connection before any dispatch.
		IPLogicalConnection lcItem = (IPLogicalConnection)m_lcm.get(sContainer);
		if (lcItem == null)
		{
			return ctxCommand.setResult(TAP_ERROR_INVALID_CONNECTION, sContainer);
		}
		else
		{
			// get and extract share netconList and differ only in the extract flag; an index not
			// handled here returns the null result.
			switch(idxCommand)
			{
				case 3: // get
					rgtnvResult = netconList(lcItem, rgsArg, iCurrentArg, ctxCommand, sContainer, sAttribute, false);
					break;
				case 5: // exists
					rgtnvResult = netconExists(lcItem, rgsArg, iCurrentArg, ctxCommand, sContainer, sAttribute);
					break;
				case 6: // commit
					rgtnvResult = netconCommit(lcItem, rgsArg, iCurrentArg, ctxCommand, sContainer, sAttribute);
					break;
				case 8: // clear
					rgtnvResult = netconClear(lcItem, rgsArg, iCurrentArg, ctxCommand, sContainer, sAttribute);
					break;
				case 12: // extract
					rgtnvResult = netconList(lcItem, rgsArg, iCurrentArg, ctxCommand, sContainer, sAttribute, true);
					break;
				default:
					break;
			}
		}
		return rgtnvResult;
	}
	
	/**
	 * Applies one "set" argument to a connection. Each attribute branch either returns its own
	 * result or falls through to the shared success at the end.
	 */
	private TAPReturnValue[] netconSet(IPLogicalConnection lcItem, TAPNamedValue[] rgtnvArg, int iCurrentArg, Context ctxCommand, String sContainer, String sAttribute)
	{
		InetAddress iaAddress = null;
		InetAddress iaMask = null;

		// With no attribute, a help request gets the address syntax text and anything else gets
		// too few parameters.
		if (sAttribute == null)
		{
			if (ctxCommand.containsKey("_Context_HelpRequest"))
			return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
				"Set the given address to be the ONLY address on the given connection" +
				"\r\n  syntax 1: set " + sContainer + " address=<IPaddr>,mask=<mask>[,address=<IPaddr> ...]" +
				"\r\n  syntax 2: set " + sContainer + " address=<IPaddr>/<mask>" +
				"\r\n  syntax 3: set " + sContainer + " address=<IPaddr>/<8-30> -- CIDR format" +
				"\r\n Syntax1 example: set xxx address = 10.1.1.1, mask = 255.255.255.0 \r\n Syntax2 example: set xxx address = 10.1.1.1/255.255.255.0\r\n Syntax3 example: set xxx address = 10.1.1.1/24" +
				"\r\n  address" + 	"\t" + "- IP address to be assigned to this connection" +
				"\r\n  mask" +		"\t\t" + "- subnet mask for an address assigned to this connection" + 
				"\r\n  nat  " + "\t" + "- nat status for an address assigned to this connection", ctxCommand);
				
			// no attribute on the set command
			return ctxCommand.setResult(TAP_ERROR_TOO_FEW_PARAMETERS, sContainer);
		}

		if (sAttribute.equals("address"))
		{
			boolean status = false;
			if (ctxCommand.containsKey("_Context_HelpRequest")){
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
				"Set the given address to be the ONLY address on the given connection" +
				"\r\n  syntax 1: set " + sContainer + " address=<IPaddr>,mask=<mask>[,address=<IPaddr> ...]" +
				"\r\n  syntax 2: set " + sContainer + " address=<IPaddr>/<mask>" +
				"\r\n  syntax 3: set " + sContainer + " address=<IPaddr>/<8-30> -- CIDR format" +
				"\r\n Syntax1 example: set xxx address = 10.1.1.1, mask = 255.255.255.0 \r\n Syntax2 example: set xxx address = 10.1.1.1/255.255.255.0\r\n Syntax3 example: set xxx address = 10.1.1.1/24" +
				"\r\n  address" + 	"\t" + "- IP address to be assigned to this connection" +
				"\r\n  mask" +		"\t\t" + "- subnet mask for an address assigned to this connection" + 
				"\r\n  nat  " + "\t" + "- nat status for an address assigned to this connection", ctxCommand);
				
			}
			if (rgtnvArg[iCurrentArg].getValue() instanceof IPAddress)
			{
				IPAddress ipa = (IPAddress)(rgtnvArg[iCurrentArg].getValue());
				iaAddress = ipa.getHost();
                iaMask = ipa.getMask();
			}
			else
			{
				// get the current address to add
				iaAddress = rgtnvArg[iCurrentArg].getInetAddressValue();
				if (iaAddress == null)
				{
					IPAddress ipa = rgtnvArg[iCurrentArg].getIPAddress();
					if (ipa != null)
					{
						iaAddress = ipa.getHost();
						iaMask = ipa.getMask();
					}
				}
				else
				{
                    // For a plain address the mask is looked up from the context, an explicit mask
                    // argument, or the connection's existing subnet, in that order.
                    iaMask = getKnownMask(sContainer, rgtnvArg, iCurrentArg, ctxCommand);
				}
			}

			// Checks run in order: a missing address, then a multicast address, then a missing
			// mask, each with its own result.
			if (iaAddress == null)
			{
				return ctxCommand.setResult(TAP_ERROR_INVALID_INTERNET_ADDRESS);
			}
			else if (iaAddress.isMulticastAddress())
				return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, "Cannot assign a multicast address to the network interface", ctxCommand);
			if (iaMask == null)
			{
				return ctxCommand.setResult(TAP_ERROR_UNSPECIFIED_SUBNET_MASK);
			}
			
			// get the nodes; they are removed from our setting once the new address is taken
			IPAddress[] rgNodes = lcItem.listNodes();
			// The old nodes are read before setNode so they can be unpublished once the new
			// address is in place; a null list counts as zero nodes.
			int imax = rgNodes == null ? 0 : rgNodes.length;
			TAPNamedValue[] args = new TAPNamedValue[1];
			// now set the address we've been given
			try {
				// A null result from setNode means the node was not applied and maps to -1. The
				// three exceptions map to -17 (mask), -23 (address) and -24 (split subnet). On a
				// refusal the old addresses stay published and in tcpcfg.
				if (lcItem.setNode(iaAddress, iaMask) == null)
				{
					return ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE);
				}
			}
			catch (InvalidMaskException ime) {
				return ctxCommand.setResult(TAP_ERROR_MALFORMED_MASK);
			}
			catch (InvalidAddressException iae) {
				return ctxCommand.setResult(TAP_ERROR_RESERVED_SUBNET_ADDRESS);
			}
			catch (InvalidSplitSubnetException isse) {
				return ctxCommand.setResult(TAP_ERROR_SUBNET_COLLISION);
			}
			for (int icur = 0; icur < imax; icur++)
			{
				args[0] = new TAPNamedValue("publicip", rgNodes[icur].toString());
				
				// drop the old address from the tcpcfg settings as well
				String publicIPddress = rgNodes[icur].toString();
				if (publicIPddress != null)
				{
					publicIPddress = publicIPddress.substring(0, publicIPddress.indexOf('/'));
					// Remove Rip on interface from TCPCFG structure and file
					m_tcpcfgaccess.DelRipOnInterface(publicIPddress, lcItem.getAdapterName().trim());
					m_tcpcfgaccess.DelNatInterface(publicIPddress);
					m_tcpcfgFile = true;
				}
				// The old addresses are unpublished before the new one is added, so setting the
				// same address again leaves it published.
				m_ate.invoke("remove", args);
				args[0] = new TAPNamedValue("privateip", rgNodes[icur].toString());
				m_ate.invoke("remove", args);
			}
			
			// publish the new address and mark the cluster configuration dirty
			args[0] = new TAPNamedValue("publicip", iaAddress.getHostAddress() + "/" + iaMask.getHostAddress());
			m_ate.invoke("add", args);
			args[0] = new TAPNamedValue("cluster dirty", "yes");
			m_ate.invoke("set", args);
			
			// If tcpcfg already lists the new address on this adapter, its RIP entry is set to
			// Disabled and the buffer is marked for the next commit.
			status = m_tcpcfgaccess.isExistInterface(iaAddress.getHostAddress(), lcItem.getAdapterName().trim());
			if(status)
            {
				m_tcpcfgaccess.AddRipOnInterface(iaAddress.getHostAddress(), lcItem.getAdapterName().trim(), "Disabled");
				m_tcpcfgFile = true;
				status = false;
            }
		}
		else if (sAttribute.equals("mask"))
		{
			boolean foundAddress = false;
			if (ctxCommand.containsKey("_Context_HelpRequest")){
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
				"Set the given address to be the ONLY address on the given connection" +
				"\r\n  syntax 1: set " + sContainer + " address=<IPaddr>,mask=<mask>[,address=<IPaddr> ...]" +
				"\r\n  syntax 2: set " + sContainer + " address=<IPaddr>/<mask>" +
				"\r\n  syntax 3: set " + sContainer + " address=<IPaddr>/<8-30> -- CIDR format" +
				"\r\n Syntax1 example: set xxx address = 10.1.1.1, mask = 255.255.255.0 \r\n Syntax2 example: set xxx address = 10.1.1.1/255.255.255.0\r\n Syntax3 example: set xxx address = 10.1.1.1/24" +
				"\r\n  address" + 	"\t" + "- IP address to be assigned to this connection" +
				"\r\n  mask" +		"\t\t" + "- subnet mask for an address assigned to this connection" + 
				"\r\n  nat  " + "\t" + "- nat status for an address assigned to this connection", ctxCommand);

			}
			// A mask argument is parsed as an address value; a value that does not parse returns
			// invalid internet address.
			iaMask  = rgtnvArg[iCurrentArg].getInetAddressValue();
			if (iaMask == null)
			{
				return ctxCommand.setResult(TAP_ERROR_INVALID_INTERNET_ADDRESS);
			}
			// check to see if the address parameter was already given
			for(int i = 0; i < rgtnvArg.length; i++){
				// The mask is accepted only if some argument anywhere in the list has the
				// attribute name "address", earlier or later than this one.
				String iaT = rgtnvArg[i].getAttributeName(); //the attribute name is not the value of parameter...
				if(iaT != null && iaT.equals("address"))
				{
					foundAddress = true;
					break;
				}
			}
					
			// The mask is stored under "mask" in the command context, where getKnownMask finds it
			// first when an address argument is handled after this one.
			if (foundAddress == false)
			{
				return ctxCommand.setResult(TAP_ERROR_MISSING_PARAMETER,"address");
			}	
			//Put the mask in context to be used for this address
			ctxCommand.put("mask",iaMask);
		}
		else if (sAttribute.equals("name"))
		{
			if (ctxCommand.containsKey("_Context_HelpRequest")){
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
				"Set the user name for the connection" +
				"\r\n  syntax: set " + sContainer + " " + "name" + "=<User Name>" +
				"\r\n  " + "name" + "\t\t" + "- reference to identify this connection", ctxCommand);
			}
			// The name is stored as given, with no check on its value.
			lcItem.setName(rgtnvArg[iCurrentArg].getStringValue());
			return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
		}
		else if (sAttribute.equals("speed"))
		{
			if (ctxCommand.containsKey("_Context_HelpRequest")){
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
				"Set the speed of the given connection" +
				"\r\n  syntax: set " + sContainer + " " + "speed" + "=10mb|100mb|default" +
				"\r\n  " + "speed" + "\t\t" + "- the operational speed of this connection", ctxCommand);
			}
			// The connection decides which speed strings it accepts; false from the setter becomes
			// an invalid-value error naming speed.
			if (lcItem.setConnectionSpeedString(rgtnvArg[iCurrentArg].getStringValue()))
			{
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
			}
			else
			{
				return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER_VALUE, "speed");
			}
		}
		else if (sAttribute.equals("duplex"))
		{
			if (ctxCommand.containsKey("_Context_HelpRequest")){
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
				"Set the duplex of the given connection" +
				"\r\n  syntax: set " + sContainer + " " + "duplex" + "=full|half|default" +
				"\r\n  " + "duplex" + "\t" + "- the operational duplex of this connection", ctxCommand);
			}
			// Works like speed: the connection parses the duplex string and a false result becomes
			// an invalid-value error.
			if (lcItem.setConnectionDuplexString(rgtnvArg[iCurrentArg].getStringValue()))
			{
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
			}
			else
			{
				return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER_VALUE, "duplex");
			}
		}
		else if (sAttribute.equals("nat"))
		{
			if (ctxCommand.containsKey("_Context_HelpRequest")){
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
					"syntax: set " + sContainer + " " + "nat" + " = Disabled/Dynamic", ctxCommand);
			}
			String tempValue = "";
			boolean status = false;
			tempValue = rgtnvArg[iCurrentArg].getStringValue();
			if (tempValue == null || tempValue.equals(""))
			{
				return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER_VALUE, tempValue);			
			}
			// Only Disabled, disabled, Dynamic and dynamic pass; other spellings such as
			// "DISABLED" are refused before the connection is touched.
			if ( (tempValue.compareTo("Disabled") != 0 ) && (tempValue.compareTo("disabled") != 0 ) && (tempValue.compareTo("dynamic") != 0) && (tempValue.compareTo("Dynamic")   != 0))
			{
				return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER_VALUE, tempValue);			
			}
			if (!lcItem.setConnectionNatstatus(tempValue ))
			{
				return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER_VALUE, tempValue);			
			}
			// The new status is also written into the tcpcfg buffer. When ModifyNatStatus returns
			// false, control reaches the success return at the end of the method without marking
			// the file dirty.
			status = m_tcpcfgaccess.ModifyNatStatus(lcItem.getAdapterName().trim(), rgtnvArg[iCurrentArg].getStringValue());
			if (status)
			{
				m_tcpcfgFile = true;
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
			}
		}
		else //unknown parameter
		{
			if (ctxCommand.containsKey("_Context_HelpRequest")){
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
				"Set the given address to be the ONLY address on the given connection" +
				"\r\n  syntax 1: set " + sContainer + " address=<IPaddr>,mask=<mask>[,address=<IPaddr> ...]" +
				"\r\n  syntax 2: set " + sContainer + " address=<IPaddr>/<mask>" +
				"\r\n  syntax 3: set " + sContainer + " address=<IPaddr>/<8-30> -- CIDR format" +
				"\r\n Syntax1 example: set xxx address = 10.1.1.1, mask = 255.255.255.0 \r\n Syntax2 example: set xxx address = 10.1.1.1/255.255.255.0\r\n Syntax3 example: set xxx address = 10.1.1.1/24" +
				"\r\n  address" + 	"\t" + "- IP address to be assigned to this connection" +
				"\r\n  mask" +		"\t\t" + "- subnet mask for an address assigned to this connection" + 
				"\r\n  nat  " + "\t" + "- nat status for an address assigned to this connection", ctxCommand);

			}
			
			// An unknown attribute gets the address help text on a help request and invalid
			// parameter otherwise.
			return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute);			
		}

		return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
	} //netConSet

	/**
	 * Adds one address to a connection, keeping the ones it already has, or records a mask for an
	 * address given in the same command.
	 */
	private TAPReturnValue[] netconAdd(IPLogicalConnection lcItem, TAPNamedValue[] rgtnvArg, int iCurrentArg, Context ctxCommand, String sContainer, String sAttribute)
	{
		InetAddress iaAddress = null;
		InetAddress iaMask = null;
		// The help request is answered before the attribute check, so "add eth0 ?" works even with
		// no attribute.
		if (ctxCommand.containsKey("_Context_HelpRequest")){
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
				"Add an address to the given network connection" +
				"\r\n  syntax 1: add " + sContainer + " address=<IPaddr>,mask=<mask>[,address=<IPaddr> ...]" +
				"\r\n  syntax 2: add " + sContainer + " address=<IPaddr>/<mask>" +
				"\r\n  syntax 3: add " + sContainer + " address=<IPaddr>/<8-30> -- CIDR format" +
				"\r\n Syntax1 example: add xxx address = 10.1.1.1, mask = 255.255.255.0 \r\n Syntax2 example: add xxx address = 10.1.1.1/255.255.255.0\r\n Syntax3 example: add xxx address = 10.1.1.1/24" +
				"\r\n  address" + 	"\t" + "- IP address to be assigned to this connection" +
				"\r\n  mask" +		"\t\t" + "- subnet mask for an address assigned to this connection" + 
				"\r\n  nat  " + "\t" + "- nat status for an address assigned to this connection", ctxCommand);
		}
		if (sAttribute == null)
		{
			// no attribute on the add command
			return ctxCommand.setResult(TAP_ERROR_TOO_FEW_PARAMETERS, sContainer);
		}

		if (sAttribute.equals("address")) 
		{
			// Uses the same three address forms and mask lookup as netconSet.
			if(rgtnvArg[iCurrentArg].getValue() instanceof IPAddress)
			{
				IPAddress ipa = (IPAddress)(rgtnvArg[iCurrentArg].getValue());
				iaAddress = ipa.getHost();
                iaMask = ipa.getMask();
			}
			else
			{
				// get the current address to add
				iaAddress = rgtnvArg[iCurrentArg].getInetAddressValue();
				if (iaAddress == null)
				{
					IPAddress ipa = rgtnvArg[iCurrentArg].getIPAddress();
					if (ipa != null)
					{
						iaAddress = ipa.getHost();
						iaMask = ipa.getMask();
					}
				}
				else
				{
                    iaMask = getKnownMask(sContainer, rgtnvArg, iCurrentArg, ctxCommand);
				}
			}
			if (iaAddress == null)
			{
				return ctxCommand.setResult(TAP_ERROR_INVALID_INTERNET_ADDRESS);
			}
			else if (iaAddress.isMulticastAddress())
				return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, "Cannot assign a multicast address to the network interface", ctxCommand);
			if (iaMask == null)
			{
				return ctxCommand.setResult(TAP_ERROR_UNSPECIFIED_SUBNET_MASK);
			}
			// add the current address to this connection
			try {
				// addNode maps its exceptions to the same results as setNode in netconSet; a null
				// return becomes a generic failure.
				if (lcItem.addNode(iaAddress, iaMask) == null)
				{
					return ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE);
				}
			}
			catch (InvalidMaskException ime) {
				return ctxCommand.setResult(TAP_ERROR_MALFORMED_MASK);
			}
			catch (InvalidAddressException iae) {
				return ctxCommand.setResult(TAP_ERROR_RESERVED_SUBNET_ADDRESS);
			}
			catch (InvalidSplitSubnetException isse) {
				return ctxCommand.setResult(TAP_ERROR_SUBNET_COLLISION);
			}
				
			//Check whether IP address exists in the rip file
			boolean status = false;
			// The RIP entry is disabled before the address is published, the reverse of the order
			// used in netconSet; neither step depends on the other.
			status = m_tcpcfgaccess.isExistInterface(iaAddress.getHostAddress(), lcItem.getAdapterName().trim());
			if(status)
            {
				m_tcpcfgaccess.AddRipOnInterface( iaAddress.getHostAddress(), lcItem.getAdapterName().trim(), "Disabled");
				m_tcpcfgFile = true;
				status = false;
            }
				
			// publish the new address and mark the cluster configuration dirty
			TAPNamedValue[] args = new TAPNamedValue[1];
			// Only the new address is published; existing addresses on the connection are left in
			// place.
			args[0] = new TAPNamedValue("publicip", iaAddress.getHostAddress() + "/" + iaMask.getHostAddress());
			m_ate.invoke("add", args);
			args[0] = new TAPNamedValue("cluster dirty", "yes");
			m_ate.invoke("set", args);
		}
		else if (sAttribute.equals("mask")) 
		{	
			boolean foundAddress = false;
			// Same mask rule as in netconSet: an "address" argument must be present somewhere in
			// the command, and the mask is left in the context for getKnownMask.
			iaMask  = rgtnvArg[iCurrentArg].getInetAddressValue();
			if (iaMask == null)
			{
				return ctxCommand.setResult(TAP_ERROR_INVALID_INTERNET_ADDRESS);
			}
			// check to see if the address parameter was already given
			for(int i = 0; i < rgtnvArg.length; i++){
				String iaT = rgtnvArg[i].getAttributeName(); //the attribute name is not the value of parameter...
				if(iaT != null && iaT.equals("address"))
				{
					foundAddress = true;
					break;
				}
			}
					
			if (foundAddress == false)
			{
				return ctxCommand.setResult(TAP_ERROR_MISSING_PARAMETER,"address");
			}	
			//Put the mask in context to be used for this address

			ctxCommand.put("mask",iaMask);
		}
		else
		{
			// invalid attribute on the add command
			return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute);
		}
		return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
	} //end netConAdd

	/**
	 * Builds get and extract results for one connection; bExtract is passed to every
	 * TAPExtendedValue so each value can be emitted in extract form.
	 */
	private TAPReturnValue[] netconList(IPLogicalConnection lcItem, String[] rgsArg, int iCurrentArg, Context ctxCommand, String sContainer, String sAttribute, boolean bExtract)
	{
		// extract the parameters
		TAPReturnValue[] rgtrvResult = null;
		TAPReturnValue[] allrgtrvResults = null;
		Vector vReturn = new Vector();
		
		//First read nat status from tcpip.cfg and then call Settings interface functions and return value
		String natStatus = "";		
		// Before any branch, the connection's NAT status is reloaded from tcpcfg, with an absent
		// or empty entry read as Disabled, so every listing reports the file's state.
		natStatus = m_tcpcfgaccess.GetNatStatus(lcItem.getAdapterName().trim());
		if(natStatus!=null && !natStatus.equals(""))
			lcItem.setConnectionNatstatus(natStatus);
		else
			lcItem.setConnectionNatstatus("Disabled");

		// A null attribute produces the full listing used by get and by the top-level extract.
		if (sAttribute == null)
		{
			if(ctxCommand.containsKey("_Context_HelpRequest")){
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
				"List settings about the specified network connection" +
				"\r\n  syntax: " + "get" + " " + sContainer + " [" + "address" + " | " + "mask" + "]" +
				"\r\n  " + "address" + "\t- display all addresses assigned to this connection" +
				"\r\n  " + "mask" +		"\t\t- display all subnets assigned to this connection" +
				"\r\n  " + "nat" + "  \t- display all nat status", ctxCommand);
			}
			
			// The array holds name, speed and duplex in slots 0-2, then the addresses, or one
			// empty-address slot when there are none. Three nodes give a length of 6.
			IPAddress[] rgNodes = lcItem.listNodes();
			int imax;
			if (rgNodes != null)
				imax = rgNodes.length + 3;
			else
				imax = 4;
			// The array only stages values; the vector is what is returned, so the order is name,
			// speed, duplex, nat and then the addresses.
			rgtrvResult = new TAPReturnValue[imax];
			rgtrvResult[0] = TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, lcItem.getName(), lcItem.getConnectionName() + " " + "name", TAP_TRV_FLAG_SINGLE, bExtract, ctxCommand);
			vReturn.addElement(rgtrvResult[0]);
			rgtrvResult[1] = TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, lcItem.getConnectionSpeedString(), lcItem.getConnectionName() + " " + "speed", TAP_TRV_FLAG_SINGLE, bExtract, ctxCommand);
			vReturn.addElement(rgtrvResult[1]);
			rgtrvResult[2] = TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, lcItem.getConnectionDuplexString(), lcItem.getConnectionName() + " " + "duplex", TAP_TRV_FLAG_SINGLE, bExtract, ctxCommand);
			vReturn.addElement(rgtrvResult[2]);
			// the nat status only goes into the combined result
			vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, lcItem.getConnectionNatString(), lcItem.getConnectionName() + " " + "nat", TAP_TRV_FLAG_SINGLE, bExtract, ctxCommand));
			if (rgNodes != null)
			{
				// there was some node addresses assigned
				for (int icur = 3; icur < imax; icur++)
				{
					rgtrvResult[icur] = TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, rgNodes[icur - 3], lcItem.getConnectionName() + " " + "address", TAP_TRV_FLAG_MULTIPLE, bExtract, ctxCommand);
					vReturn.addElement(rgtrvResult[icur]);
				}
			}
			else
			{
				// With no nodes, a single SUCCESS_EMPTY entry stands in for the address list, so
				// the listing always ends with an address item.
				rgtrvResult[3] = TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS_EMPTY, null, lcItem.getConnectionName() + " " + "address", TAP_TRV_FLAG_MULTIPLE, bExtract, ctxCommand);
				vReturn.addElement(rgtrvResult[3]);
			}
			// Two nodes give a returned array of six values: the four single values and two
			// addresses.
			allrgtrvResults = new TAPReturnValue[vReturn.size()];
			vReturn.copyInto(allrgtrvResults);
			ctxCommand.setResult(TAP_RESULT_SUCCESS);
			return allrgtrvResults;
		}

		if (sAttribute.equals("name"))
		{
			if(ctxCommand.containsKey("_Context_HelpRequest")){
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
				"List the user name for the given network connection" +
				"\r\n  syntax: " + "get" + " " + sContainer + " " + "name", ctxCommand);
			}
			rgtrvResult = TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS, lcItem.getName(), lcItem.getConnectionName() + " " + "name", TAP_TRV_FLAG_SINGLE, bExtract, ctxCommand);
		}
		else if (sAttribute.equals("speed"))
		{
			if(ctxCommand.containsKey("_Context_HelpRequest")){
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
				"List the assigned speed for the given network connection" +
				"\r\n  syntax: " + "get" + " " + sContainer + " " + "speed", ctxCommand);
			}
			rgtrvResult = TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS, lcItem.getConnectionSpeedString(), lcItem.getConnectionName() + " " + "speed", TAP_TRV_FLAG_SINGLE, bExtract, ctxCommand);
		}
		else if (sAttribute.equals("duplex"))
		{
			if(ctxCommand.containsKey("_Context_HelpRequest")){
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
				"List the assigned duplex for the given network connection" +
				"\r\n  syntax: " + "get" + " " + sContainer + " " + "duplex", ctxCommand);
			}
			rgtrvResult = TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS, lcItem.getConnectionDuplexString(), lcItem.getConnectionName() + " " + "duplex", TAP_TRV_FLAG_SINGLE, bExtract, ctxCommand);
		}
		else if (sAttribute.equals("nat"))
		{
			if(ctxCommand.containsKey("_Context_HelpRequest")){
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
					"syntax: set eth0 nat = Disabled/Dynamic", ctxCommand);
			}
			String temp = "";		
			// The nat attribute reads tcpcfg directly and falls back to Disabled when the entry is
			// missing or empty.
			temp = m_tcpcfgaccess.GetNatStatus(lcItem.getAdapterName().trim());
			if(temp ==null || temp.equals(""))
				temp = "Disabled";
			rgtrvResult = TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS, temp, lcItem.getConnectionName() + " " + "nat", TAP_TRV_FLAG_SINGLE, bExtract, ctxCommand);
		}	
		else if (sAttribute.equals("address"))
		{
			if(ctxCommand.containsKey("_Context_HelpRequest")){
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
				"List settings about the specified network connection" +
				"\r\n  syntax: " + "get" + " " + sContainer + " [" + "address" + " | " + "mask" + "]" +
				"\r\n  " + "address" + "\t- display all addresses assigned to this connection" +
				"\r\n  " + "mask" +		"\t\t- display all subnets assigned to this connection" +
				"\r\n  " + "nat" + "  \t- display all nat status", ctxCommand);
			}
			IPAddress[] rgNodes = lcItem.listNodes();
			// With no nodes, the empty result is keyed by container and attribute as typed rather
			// than by the connection's own name.
			if (rgNodes == null)
			{
				return TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS_EMPTY, null, sContainer + " " + sAttribute, TAP_TRV_FLAG_MULTIPLE, bExtract, ctxCommand);
			}
			int imax = rgNodes.length;
			rgtrvResult = new TAPReturnValue[imax];
			
			for (int icur = 0; icur < imax; icur++)
			{
				rgtrvResult[icur] = TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, rgNodes[icur], lcItem.getConnectionName() + " " + "address", TAP_TRV_FLAG_MULTIPLE, bExtract, ctxCommand);
			}
			
		}
		else if (sAttribute.equals("mask") || sAttribute.equals("subnet"))
		{
			if(ctxCommand.containsKey("_Context_HelpRequest")){
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
				"List settings about the specified network connection" +
				"\r\n  syntax: " + "get" + " " + sContainer + " [" + "address" + " | " + "mask" + "]" +
				"\r\n  " + "address" + "\t- display all addresses assigned to this connection" +
				"\r\n  " + "mask" +		"\t\t- display all subnets assigned to this connection" +
				"\r\n  " + "nat" + "  \t- display all nat status", ctxCommand);
			}
			// mask and subnet are handled the same way: they list the connection's subnets,
			// returned as plain TAPReturnValue entries.
			IPAddress[] rgNodes = lcItem.listSubnets();
			if (rgNodes == null)
			{
				return TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS_EMPTY, null, sContainer + " " + sAttribute, TAP_TRV_FLAG_MULTIPLE, bExtract, ctxCommand);
			}
			int imax = rgNodes.length;
			rgtrvResult = new TAPReturnValue[imax];
			for (int icur = 0; icur < imax; icur++)
			{
				rgtrvResult[icur] = new TAPReturnValue(TAP_RESULT_SUCCESS, rgNodes[icur]);
			}
		}
		else if (sAttribute.equals("primary"))
		{
			// primary is refused in extract mode and is only available through get.
			if (bExtract)
			{
				return ctxCommand.setResult(TAP_ERROR_INVALID_COMMAND, sAttribute);
			}
			IPAddress[] rgNodes = lcItem.listPrimary();
			if (rgNodes == null)
			{
				return TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS_EMPTY, null, sContainer + " " + sAttribute, TAP_TRV_FLAG_MULTIPLE, false, ctxCommand);
			}
			int imax = rgNodes.length;
			rgtrvResult = new TAPReturnValue[imax];
			for (int icur = 0; icur < imax; icur++)
			{
				rgtrvResult[icur] = TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, rgNodes[icur], lcItem.getConnectionName() + " " + "primary", TAP_TRV_FLAG_MULTIPLE, bExtract, ctxCommand);
			}
		}
		else if (sAttribute.equals("loadline"))
		{
			// loadline is refused in extract mode as well; get returns the connection's system
			// load line as a single value.
			if (bExtract)
			{
				return ctxCommand.setResult(TAP_ERROR_INVALID_COMMAND, sAttribute);
			}
			rgtrvResult = TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS, lcItem.getSystemLoadLine(), lcItem.getConnectionName() + " " + "loadline", TAP_TRV_FLAG_SINGLE, false, ctxCommand);
		}
		else
		{
			if(ctxCommand.containsKey("_Context_HelpRequest")){
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
				"List settings about the specified network connection" +
				"\r\n  syntax: " + "get" + " " + sContainer + " [" + "address" + " | " + "mask" + "]" +
				"\r\n  " + "address" + "\t- display all addresses assigned to this connection" +
				"\r\n  " + "mask" +		"\t\t- display all subnets assigned to this connection" +
				"\r\n  " + "nat" + "  \t- display all nat status", ctxCommand);
			}
			// An unknown attribute gets the connection help on a help request and invalid
			// parameter otherwise.
			return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute);
		}
		// Shared success for the single-attribute branches; the full listing and empty cases have
		// already returned above.
		ctxCommand.setResult(TAP_RESULT_SUCCESS);
		return rgtrvResult;
	} //end netConList

	/**
	 * Removes one address from a connection. The help request is answered first, and a missing
	 * attribute is reported as invalid parameter rather than too few parameters.
	 */
	private TAPReturnValue[] netconRemove(IPLogicalConnection lcItem, TAPNamedValue[] rgtnvArg, int iCurrentArg, Context ctxCommand, String sContainer, String sAttribute)
	{
		if (ctxCommand.containsKey("_Context_HelpRequest")){
			return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
				"Remove the given address from the specified network connection" +
				"\r\n  syntax: " + "remove" + " " + sContainer + " address=<IPaddr>[,address=<IPaddr> ...]" +
				"\r\n  address\t- IP address to be assigned to this connection", ctxCommand);
		}
		if (sAttribute == null)
		{
			// no attribute on the remove command
			return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sContainer);
		}

		if (sAttribute.equals("address"))
		{
			// get the current address to remove
			InetAddress iaAddress = rgtnvArg[iCurrentArg].getInetAddressValue();
			// Only a literal address value is accepted here; the host/mask form used by set and
			// add is not parsed.
			if (iaAddress == null)
			{
				return ctxCommand.setResult(TAP_ERROR_INVALID_INTERNET_ADDRESS);
			}

			// if the address belongs to a known subnet, drop it from the public and
			// private address lists and from the tcpcfg settings
			IPSubnet ips = lcItem.findSubnet(iaAddress);
			// Only when the address lies in one of the connection's subnets is the host/mask pair
			// unpublished from both lists, the cluster marked dirty, and the RIP and NAT entries
			// dropped from tcpcfg; the mask used is the subnet's.
			if (ips != null)
			{
				TAPNamedValue[] args = new TAPNamedValue[1];
				args[0] = new TAPNamedValue("publicip", iaAddress.getHostAddress() + "/" + ips.getMask().getHostAddress());
				m_ate.invoke("remove", args);
				args[0] = new TAPNamedValue("privateip", iaAddress.getHostAddress() + "/" + ips.getMask().getHostAddress());
				m_ate.invoke("remove", args);
				args[0] = new TAPNamedValue("cluster dirty", "yes");
				m_ate.invoke("set", args);
				
				// Remove Rip on interface from TCPCFG structure
				m_tcpcfgaccess.DelRipOnInterface(iaAddress.getHostAddress(), lcItem.getAdapterName().trim());
				m_tcpcfgaccess.DelNatInterface(iaAddress.getHostAddress());
				m_tcpcfgFile = true;
			}
			// remove the current address from this connection
			if (!lcItem.removeNode(iaAddress))
			{
				// removeNode runs whether or not a subnet matched; its false result becomes a
				// generic failure after any unpublishing above has already happened.
				return ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE);
			}
		}
		else
		{
			return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute);
		}
		return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
	}

	private TAPReturnValue[] netconExists(IPLogicalConnection lcItem, String[] rgsArg, int iCurrentArg, Context ctxCommand, String sContainer, String sAttribute)
	{
		// lcItem is never null here because invoke returns before dispatch for an unknown
		// connection, so a bare exists returns true.
		if (sAttribute == null)
		{
			// no attribute on the exists command
			return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, new Boolean(lcItem != null), ctxCommand);
		}

		return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute);
	}

	/**
	 * Commits one connection; no attribute is allowed.
	 */
	private TAPReturnValue[] netconCommit(IPLogicalConnection lcItem, String[] rgsArg, int iCurrentArg, Context ctxCommand, String sContainer, String sAttribute)
	{
		if (sAttribute != null)
		{
			return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute);
		}
		// A successful persist triggers "CycleProxy", the client name this object registered in
		// setExecuter. The tcpcfg buffer is not written by this path.
		if (lcItem.persist())
		{
			m_ate.triggerACMClient("CycleProxy");
		}
		// rebind the connection's addresses
		lcItem.bindAllAddresses();
		// The connection's addresses are rebound whether or not persist reported a change.
		return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
	}

	/**
	 * Clears every address from one connection; only "clear <connection> address" is accepted.
	 */
	private TAPReturnValue[] netconClear(IPLogicalConnection lcItem, String[] rgsArg, int iCurrentArg, Context ctxCommand, String sContainer, String sAttribute)
	{
		if (ctxCommand.containsKey("_Context_HelpRequest")){
			return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
				"Clear all IP addresses assigned to the specified network connection" +
				"\r\n  syntax: " + "clear" + " " + sContainer + " " + "address", ctxCommand);
		}

		if (sAttribute == null)
		{
			// no attribute on the clear command
			return ctxCommand.setResult(TAP_ERROR_TOO_FEW_PARAMETERS, sContainer);
		}

		if (sAttribute.equals("address"))
		{
			// A null node list counts as zero nodes, so the loop is skipped and only the dirty
			// flag below is set.
			IPAddress[] rgNodes = lcItem.listNodes();
			int imax = rgNodes == null ? 0 : rgNodes.length;
			TAPNamedValue[] args = new TAPNamedValue[1];
			for (int icur = 0; icur < imax; icur++)
			{
				// Each node is unpublished from both lists as host/mask, built from its host and
				// mask address strings.
				args[0] = new TAPNamedValue("publicip", rgNodes[icur].getHostAddress() + "/" + rgNodes[icur].getMaskAddress());
				m_ate.invoke("remove", args);
				args[0] = new TAPNamedValue("privateip", rgNodes[icur].getHostAddress() + "/" + rgNodes[icur].getMaskAddress());
				m_ate.invoke("remove", args);
			}
			// The cluster is marked dirty once, even when there were no nodes to remove.
			args[0] = new TAPNamedValue("cluster dirty", "yes");
			m_ate.invoke("set", args);
			// Addresses are cleared from the connection only after they are unpublished; tcpcfg
			// entries are left unchanged by this command.
			lcItem.clearAllAddresses();
		}
		else
		{
			return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute);
		}
		return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
	}
	
	/* Help function */
	public String parserHelp(String sCommandName, String sAttributeName, String sValueEvaluation)
	{
		// Returns the same fixed text for any arguments.
		return "Unknown Help";
	}


	/**
	 * Finds the mask to pair with a plain address, trying in order the mask cached in the context,
	 * an explicit "<connection> mask" argument, and the mask of an existing subnet on the
	 * connection that contains the current address. A null result makes the caller report an
	 * unspecified subnet mask.
	 */
	private InetAddress getKnownMask(String sNetCon, TAPNamedValue[] rgtnvArg, int iCurrentArg, Context ctxCommand)
	{
		// A mask cached by an earlier argument or call in the same command wins over everything
		// else.
		InetAddress iaMask = (InetAddress)ctxCommand.get("mask");
		if (iaMask != null)
		{
			// that was fast
			return iaMask;
		}
	
		// look for an explicit value
		TAPNamedValue tnvMask = findParameter(sNetCon + " " + "mask", rgtnvArg, 0, ctxCommand, true);
		// The search covers the whole argument list, the current one included, because
		// bIgnoreCurrent is true. A value that does not parse leaves iaMask null, and a null from
		// findParameter, whether no match or a duplicate, leads to the subnet lookup below.
		if (tnvMask != null)
		{
			iaMask = tnvMask.getInetAddressValue();
			if (iaMask != null)
			{
				ctxCommand.put("mask",iaMask);
			}
		}
		else
		{
			if (iCurrentArg >= 0)
			{
				// the current value was not a mask, so get the address
				InetAddress iaAddress  = rgtnvArg[iCurrentArg].getInetAddressValue();
				if (iaAddress != null)
				{
					// now override any known mask with the one associated with the subnet for this address
					IPSubnet ips = m_lcm.findSubnet(sNetCon, iaAddress);
					// The mask of an existing subnet on this connection that contains the address
					// is reused and cached, so a second address on the same subnet needs no mask.
					// With no matching subnet the result stays null.
					if (ips != null)
					{
						iaMask = ips.getMask();
						if (iaMask != null)
							ctxCommand.put("mask",iaMask);
					}
				}
			}
			else
			{
				// A dotted literal is parsed without a name lookup, so the catch is not expected
				// to run; if it did, the mask would stay null.
				try {
					iaMask = InetAddress.getByName("255.255.255.0");
				}
				catch (UnknownHostException uhe) {
				}
			}
		}
		return iaMask;
	}
	
	/**
	 * Returns the argument whose name exactly equals sName, comparing case-sensitively against
	 * getName. Each match is recorded in the context under a "< Parameter Check: ... >" tag that
	 * lasts for the whole command.
	 */
	private TAPNamedValue findParameter(String sName, TAPNamedValue[] rgtnvArg, int iCurrentArg, Context ctxCommand, boolean bIgnoreCurrent)
	{
		TAPNamedValue tnvReturn = null;
		int imax = rgtnvArg.length;
		for (int icur = 0; icur < imax; icur++)
		{
			// With bIgnoreCurrent false, the argument at iCurrentArg is skipped; with true, every
			// argument is checked.
			if ((bIgnoreCurrent || icur != iCurrentArg) && sName.equals(rgtnvArg[icur].getName()))
			{
				// a parameter given twice is rejected
				String sNameTag = "< Parameter Check: " + sName + " >";
				// A second match, whether in this list or one recorded by an earlier search in the
				// same command, sets the duplicate-values result and returns null.
				if (ctxCommand.get(sNameTag) != null)
				{
					ctxCommand.setResult(TAP_ERROR_DUPLICATE_VALUES_GIVEN);
					return null;
				}
				// The tag is stored before the match is returned, so any later search for the same
				// name in the same command is reported as a duplicate.
				ctxCommand.put(sNameTag, rgtnvArg[icur]);
				tnvReturn = rgtnvArg[icur];
			}
		}
		return tnvReturn;
	} //end findParameter

	// instance data
	private IPLogicalConnectionManager m_lcm;
	/**
	 * Set once by setExecuter. Every path that publishes, unpublishes or triggers a cycle
	 * dereferences it without a null check.
	 */
	private ApplianceTransactionExecuter m_ate;
	/**
	 * Holds the buffered tcpcfg content. Set, add and remove change it in memory; restore reverts
	 * it, and only the constructor and top-level commit write it to the file.
	 */
	private NatTcpcfgAccess m_tcpcfgaccess;
	/**
	 * Lets initializeInstance run its load commands only once.
	 */
	private boolean m_bInitialized;
	
	/**
	 * Marks the tcpcfg buffer as changed since the last top-level commit. Set, add and remove set
	 * it, and only that commit clears it, after writing the file.
	 */
	private boolean m_tcpcfgFile = false;
}
