package com.novell.appliance.Extensions.TAPSettingsExtensions;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.Context;
import com.novell.appliance.LocalizedStrings;
import com.novell.appliance.TAPExtendedValue;
import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.TAPValue;
import com.novell.appliance.server.ApplianceTransactionExecuter;
import com.novell.appliance.server.Edgix;
import com.novell.appliance.server.EdgixLocalCacheAdvisor;
import com.novell.appliance.server.EdgixMasterCacheAdvisor;
import com.novell.appliance.server.LocalizedServerStrings;
import com.novell.appliance.server.interfaceTAPSettingsExtension;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;


/**
 * Settings extension for the Edgix cache advisor. Address, mode and enabled flag are read once in
 * initializeInstance and kept in fields; gets read those fields, and the enabled state reaches
 * Edgix only through the case 6 path of invoke.
 */
public class TAPSettings_Edgix implements 
	interfaceTAPSettingsExtension,
	ApplianceConstants,
	CommandStrings,
	LocalizedServerStrings,
	LocalizedStrings	
{
	


	private ApplianceTransactionExecuter	m_ate = null;
	private boolean m_bInitialized = false;
	private boolean	m_bEnabled = false;
	private InetAddress m_inetCurrentAddress;
	/**
	 * Starts at -1, which equals NO_CACHE_ADVISOR, so before initializeInstance runs the mode
	 * already reads as no cache advisor.
	 */
	private int m_iCAMode = -1;
	/**
	 * Created only in LOCAL_CACHE and NO_CACHE_ADVISOR modes; mca only in MASTER_CACHE mode. Get
	 * branches that are not for master mode read lca.
	 */
	private EdgixLocalCacheAdvisor lca; 
	private EdgixMasterCacheAdvisor mca;
	


	
	/// <summary>
	/// Class constructor.
	/// </summary>
	public TAPSettings_Edgix()
	{
	}


	/**
	 * Holds one line with the dotted address, written by putEdgixIpAddress and read by
	 * getEdgixIpAddress.
	 */
	private final static String EDGIX_FILE = "sys:\\etc\\edgix.cfg";


	/// <summary>
	/// Sets the context for callback in interface internal information retrieval.
	/// </summary>
	/// <param name="ate">Implementation of <c>ApplianceTransactionExecuter</c></param>
	public void setExecuter( ApplianceTransactionExecuter ate )
	{
		// The first executer wins; later calls are ignored.
		if( this.m_ate == null )
			this.m_ate = ate;
	}


	/// <summary>
	/// Reads the Edgix address and the cache advisor information once.
	/// </summary>
	public void initializeInstance( )
	{
		// The flag is set whatever mode Edgix reports, so a mode outside the three constants
		// leaves both advisors null and is not retried.
		if( !m_bInitialized )
		{
				m_inetCurrentAddress = getEdgixIpAddress();
				m_iCAMode = Edgix.getCAMode();
				if (m_iCAMode == LOCAL_CACHE)
				{
                    lca = new EdgixLocalCacheAdvisor();
					Edgix.getLCAInfo(lca);
					m_bEnabled = lca.isEnabled();
				}else if (m_iCAMode == MASTER_CACHE)
				{
                    mca = new EdgixMasterCacheAdvisor();
					Edgix.getMCAInfo(mca);
					m_bEnabled = mca.isEnabled();
				}else if(m_iCAMode == NO_CACHE_ADVISOR)
				{
                    // lca is loaded even without an advisor so authorized, online, version, status
                    // and statistics still have data; enabled is forced false.
                    lca = new EdgixLocalCacheAdvisor();
					Edgix.getLCAInfo(lca);
					m_bEnabled = false;
				}
			m_bInitialized = true;
		}
	}

	/**
	 * Re-reads into the existing advisor objects. NO_CACHE_ADVISOR mode is not refreshed, so its
	 * lca data stays as read at initialization.
	 */
	public void refreshCA()
	{
		if (m_iCAMode == LOCAL_CACHE)
			Edgix.getLCAInfo(lca);
		else if (m_iCAMode == MASTER_CACHE)
			Edgix.getMCAInfo(mca);
	}
    

	/**
	 * Values passed to Edgix.setEnabledState.
	 */
	private final static int CUSTOMER_ENABLED = 1;
	private final static int CUSTOMER_DISABLED = 0;

	/**
	 * Compared against Edgix.getCAMode(); -1 also matches the initial m_iCAMode.
	 */
	private final static int NO_CACHE_ADVISOR = -1;
	private final static int LOCAL_CACHE = 0;
	private final static int MASTER_CACHE = 1;

	private final static String EDGIX_YES = "yes";
	private final static String EDGIX_NO = "no";
	private final static String EDGIX_VERSION_NOT_AVAILABLE = "version not available";


	// help text for include in root help, if the extension is involved
	private final static String HELPTEXT_SETTINGS_EDGIX_LIST =
		"  edgix         - settings for edgix cache advisor(TM)";


	// SPECIFIC HELP TEXT FOR EACH REQUEST, returned when a request carries the help qualifier
	private final static String HELPTEXT_SETTINGS_EDGIX_SET =
		"Specify settings for Edgix Cache Advisor(TM)\r\n" +
		"  syntax: set edgix enabled=<yes|no>\r\n" +
		"          set edgix address=xxx.xxx.xxx.xxx\r\n" +
		"          where xxx is a valid existing ip address";

	private final static String HELPTEXT_SETTINGS_EDGIX_GET =
		"Get settings for Edgix Cache Advisor(TM)\r\n" +
		"  syntax: get edgix\r\n" +
		"          get edgix [enabled] [address] [authorized] [online]\r\n" +
		"                    [version] [serialnumber] [status] [statistics]";
	private final static String HELPTEXT_SETTINGS_EDGIX_GET_ADDRESS =
		"get edgix address - displays address used to send data to Edgix";

	private final static String HELPTEXT_SETTINGS_EDGIX_GET_ENABLED =
		"get edgix enabled - indicates whether customer has enabled Edgix";

	private final static String HELPTEXT_SETTINGS_EDGIX_GET_AUTHORIZED =
		"get edgix authorized - indicates authorization by Edgix";

	private final static String HELPTEXT_SETTINGS_EDGIX_GET_ONLINE =
		"get edgix online - indicates Edgix Cache Advisor is online";

	private final static String HELPTEXT_SETTINGS_EDGIX_GET_VERSION =
		"get edgix version - displays Edgix Cache Advisor version number";

	private final static String HELPTEXT_SETTINGS_EDGIX_GET_SERIALNUMBER =
		"get edgix serialnumber - displays Edgix Cache Advisor serial number";

	private final static String HELPTEXT_SETTINGS_EDGIX_GET_STATUS =
		"get edgix status - displays Edgix Cache Advisor status";

	private final static String HELPTEXT_SETTINGS_EDGIX_GET_STATISTICS =
		"get edgix statistics - displays Edgix Cache Advisor statistics";

	private final static String HELPTEXT_SETTINGS_EDGIX_SET_ADDRESS =
		"set edgix address=xxx.xxx.xxx.xxx  where xxx is existing address";

	private final static String HELPTEXT_SETTINGS_EDGIX_SET_ENABLED =
		"set edgix enabled=<yes|no>";

	/// <summary>
	/// Composes and returns into a string array all top level context names to be
	/// integrated into the syntax tree.
	/// </summary>
	/// <returns>String array with all context names of this extension</returns>
	public String[] publishContexts()
	{
		// These names must stay in step with the items accepted by verifyContainerItem.
		String[] sReturn = new String[]
		{
			"edgix","edgix mode",
			"edgix enabled","edgix status","edgix statistics",
			"edgix online","edgix authorized","edgix address",
			"edgix version","edgix serialnumber",
			""
		};
		return sReturn;
	}


	/// <summary>
	/// Lists the items in a container. This extension lists no items.
	/// </summary>
	/// <param name="iAction">Requested listing action</param>
	/// <param name="idxContext">Index of implemented command</param>
	/// <param name="sContainer">Item/value being requested to list the container members for</param>
	/// <returns>Always null</returns>
	public String listContainerItems( int iAction, int idxContext, String sContainer )
	{
		return null;
	}


	/// <summary>
	/// Verifies provided item in specified container context.
	/// </summary>
	/// <param name="sContainerContext">Single keyword or multiple words of container context</param>
	/// <param name="sItem">Single container item to be verified for the given context</param>
	/// <returns>Returns a fully qualified item if present in the context
	/// or null if it is not a valid item</returns>
	public String verifyContainerItem( String sContainerContext, String sItem )
	{
		/*
		 * The node structure is as follows:
		 * 
		 * top node:		edgix
		 * sub nodes:		edgix mode
		 *					edgix enabled
		 *					edgix status
		 *					edgix statistics
		 *					edgix online
		 *					edgix authorized
		 *					edgix address
		 *					edgix version
		 *					edgix serialnumber
		 * 
		 * No further sub nodes under individual nodes.
		 */

		if( sContainerContext.equals("") )
		{
			// Matching here is case-sensitive, while invoke compares names with equalsIgnoreCase.
			if( sItem.equals("edgix") )
				return sItem;
		}
		else if( sContainerContext.equals("edgix") )
		{
			// Every sub-item is accepted in every mode; in master mode "authorized" then yields no
			// entries.
			if( sItem.equals("enabled") || sItem.equals("mode") || sItem.equals("status") ||
				sItem.equals("statistics") || sItem.equals("address") || sItem.equals("authorized") ||
				sItem.equals("version") || sItem.equals("serialnumber") || sItem.equals("online") )
					return sItem;
		}

		return null;
	}


	/// <summary>
	/// Called for a command line that did not resolve to a dispatched command.
	/// This extension provides no own error message.
	/// </summary>
	/// <param name="ciACLContext">Name of the command being composed</param>
	/// <param name="sCommandLIne">Command line being processed</param>
	/// <param name="rgoArg">Interim argument list, or null</param>
	/// <param name="iCurrentArg">Index of current cursor position</param>
	/// <param name="ctxCommand">Command context</param>
	/// <returns>Always null</returns>
	public String exposeInvalidCommand( String ciACLContext, String sCommandLIne, 
										Object[] rgoArg, int iCurrentArg,
										Context ctxCommand )
	{
		return null;
	}


	/// <summary>
	/// Body of command invocation.
	/// </summary>
	/// <param name="idxContext">Index value originally assigned to the invoked command for the container</param>
	/// <param name="rgsArg">Argument list that served the command invocation</param>
	/// <param name="iCurrentArg">Index of the current argument</param>
	/// <param name="ctxCommand">Command context for the command</param>
	/// <returns>All return specific for command execution</returns>
	public TAPReturnValue[] invoke( int idxContext, String[] rgsArg, int iCurrentArg, Context ctxCommand )
	{
		String sReturn = null;
		String sName = null;					// name of the requested setting
		Vector vReturn = new Vector();

		switch( idxContext )
		{
			// The two get indexes share this code; only enabled and address pass true for index 12
			// as the flag of newReturnValue.
			case 3:
			case 12:
				// An empty argument returns address and enabled through recursive calls with a
				// one-element array at index 0. Only the first entry of each is kept, and null is
				// returned if neither produced one.
				if( rgsArg[iCurrentArg].length() == 0 )
				{
					String[] rgsArgTemp = new String[1];
					TAPReturnValue[] rgtrv;
					rgsArgTemp[0] = "edgix address";
					rgtrv = invoke( idxContext, rgsArgTemp, 0, ctxCommand );

					if( rgtrv != null )
						vReturn.addElement( rgtrv[0] );

					rgsArgTemp[0] = "edgix enabled";
					rgtrv = invoke( idxContext, rgsArgTemp, 0, ctxCommand );
	
					if( rgtrv != null )
						vReturn.addElement( rgtrv[0] );
	
					rgtrv = null;
					ctxCommand.setResult( 1 );

                    if( vReturn.size( ) != 0 )
                    {
						rgtrv = new TAPReturnValue[vReturn.size()];
						vReturn.copyInto( rgtrv );
       				}

					return rgtrv;
				}

				// Determine which path was requested
				sName = rgsArg[iCurrentArg];
				// The top node lists version, serialnumber, address, enabled, authorized (local
				// cache only) and online, in that order; mode, status and statistics are left out.
				// A help request returns before any setting is exported.
				if( sName.equalsIgnoreCase("edgix") )
				{
					if( ((Hashtable)ctxCommand).containsKey( "_Context_HelpRequest" ) )
						return TAPReturnValue.makeReturnValue
						(	1,
							HELPTEXT_SETTINGS_EDGIX_GET,
							ctxCommand );
			
					exportSetting( "edgix version", idxContext, ctxCommand, vReturn );
					exportSetting( "edgix serialnumber", idxContext, ctxCommand, vReturn );
					exportSetting( "edgix address", idxContext, ctxCommand, vReturn );
					exportSetting( "edgix enabled", idxContext, ctxCommand, vReturn );
					if (m_iCAMode == LOCAL_CACHE)
						exportSetting( "edgix authorized", idxContext, ctxCommand, vReturn );
					exportSetting( "edgix online", idxContext, ctxCommand, vReturn );
				}
				else if( sName.equalsIgnoreCase("edgix mode") )
				{
					// Stays null for a mode outside the three constants; this node has no help
					// text.
					String sMode = null;
					if (m_iCAMode == LOCAL_CACHE) 
						sMode = "localcache";
					else if (m_iCAMode == MASTER_CACHE)
						sMode = "mastercache";
					if (m_iCAMode == NO_CACHE_ADVISOR) 
						sMode = "nocacheadvisor";
					vReturn.addElement( TAPExtendedValue.newReturnValue
					(	1,
						sMode,"edgix mode",
						1,
						false,
						ctxCommand ) );
				}
				else if( sName.equalsIgnoreCase("edgix enabled") )
				{
					if( ((Hashtable)ctxCommand).containsKey( "_Context_HelpRequest" ) )
						return TAPReturnValue.makeReturnValue
						(	1,
							HELPTEXT_SETTINGS_EDGIX_GET_ENABLED,
							ctxCommand );
			
					Boolean BEnabled = new Boolean(m_bEnabled);
					vReturn.addElement( TAPExtendedValue.newReturnValue
					(	1,
						BEnabled,"edgix enabled",
						1,
						idxContext == 12,
						ctxCommand ) );
				}
				else if( sName.equalsIgnoreCase("edgix address") )
				{
					if( ((Hashtable)ctxCommand).containsKey( "_Context_HelpRequest" ) )
						return TAPReturnValue.makeReturnValue
						(	1,
							HELPTEXT_SETTINGS_EDGIX_GET_ADDRESS,
							ctxCommand );
					vReturn.addElement( TAPExtendedValue.newReturnValue
					(	1,
						m_inetCurrentAddress,"edgix address",
						1,
						idxContext == 12,
						ctxCommand ) );
				}
				else if( sName.equalsIgnoreCase("edgix authorized") )
				{
					// In master mode nothing is added, so the returned array is empty.
					if (m_iCAMode == LOCAL_CACHE || m_iCAMode == NO_CACHE_ADVISOR)
					{
						if( ((Hashtable)ctxCommand).containsKey( "_Context_HelpRequest" ) )
							return TAPReturnValue.makeReturnValue
							(	1,
								HELPTEXT_SETTINGS_EDGIX_GET_AUTHORIZED,
								ctxCommand );
						String sAuth = (lca.isAuthorized())?EDGIX_YES:EDGIX_NO;
						vReturn.addElement( TAPExtendedValue.newReturnValue
						(	1,
							sAuth,"edgix authorized",
							1,
							false,
							ctxCommand ) );
					}
				}
				else if( sName.equalsIgnoreCase("edgix online") )
				{
					if( ((Hashtable)ctxCommand).containsKey( "_Context_HelpRequest" ) )
						return TAPReturnValue.makeReturnValue
						(	1,
							HELPTEXT_SETTINGS_EDGIX_GET_ONLINE,
							ctxCommand );
					String sOnline;
					// Only master mode reads mca; every other mode reads lca.
					if (m_iCAMode == MASTER_CACHE)
						sOnline = (mca.isOnline())?EDGIX_YES:EDGIX_NO;
					else
						sOnline = (lca.isOnline())?EDGIX_YES:EDGIX_NO;

					vReturn.addElement( TAPExtendedValue.newReturnValue
					(	1,
						sOnline,"edgix online",
						1,
						false,
						ctxCommand ) );
				}
				else if( sName.equalsIgnoreCase("edgix version") )
				{
					if( ((Hashtable)ctxCommand).containsKey( "_Context_HelpRequest" ) )
						return TAPReturnValue.makeReturnValue
						(	1,
							HELPTEXT_SETTINGS_EDGIX_GET_VERSION,
							ctxCommand );
					String sVersion;
					if (m_iCAMode == MASTER_CACHE)
						sVersion = mca.getVersionString();
					else
						sVersion = lca.getVersionString();
					// A missing version is reported as text rather than null.
					if (sVersion == null)
						sVersion = EDGIX_VERSION_NOT_AVAILABLE;
					vReturn.addElement( TAPExtendedValue.newReturnValue
					(	1,
						sVersion,"edgix version",
						1,
						false,
						ctxCommand ) );
				}
				else if( sName.equalsIgnoreCase("edgix serialnumber") )
				{
					if( ((Hashtable)ctxCommand).containsKey( "_Context_HelpRequest" ) )
						return TAPReturnValue.makeReturnValue
						(	1,
							HELPTEXT_SETTINGS_EDGIX_GET_SERIALNUMBER,
							ctxCommand );
					String sSerialNumber;
					if (m_iCAMode == MASTER_CACHE)
						sSerialNumber = Integer.toString(mca.getSerialNumber());
					else
						sSerialNumber = Integer.toString(lca.getSerialNumber());
					vReturn.addElement( TAPExtendedValue.newReturnValue
					(	1,
						sSerialNumber,"edgix serialnumber",
						1,
						false,
						ctxCommand ) );
				}
				else if( sName.equalsIgnoreCase("edgix status") )
				{
					if( ((Hashtable)ctxCommand).containsKey( "_Context_HelpRequest" ) )
						return TAPReturnValue.makeReturnValue
						(	1,
							HELPTEXT_SETTINGS_EDGIX_GET_STATUS,
							ctxCommand );

					String sTemp = null;
					if (m_iCAMode == MASTER_CACHE)
						sTemp = mca.getStatus();
					else
						sTemp = lca.getStatus();

					// Each "|"-separated segment becomes its own "edgix status" entry; for example
					// "a|b" gives two entries. StringTokenizer skips empty segments, so "a||b"
					// also gives two.
					StringTokenizer t = new StringTokenizer(sTemp, "|");

					while (t.hasMoreTokens())
					{ 
						String sLine = t.nextToken();
						vReturn.addElement( TAPExtendedValue.newReturnValue
						(	1,
							sLine, "edgix status",
							1,
							false,
							ctxCommand ) );
					}
				}
				else if( sName.equalsIgnoreCase("edgix statistics") )
				{
					if( ((Hashtable)ctxCommand).containsKey( "_Context_HelpRequest" ) )
						return TAPReturnValue.makeReturnValue
						(	1,
							HELPTEXT_SETTINGS_EDGIX_GET_STATISTICS,
							ctxCommand );
					// Local and no-advisor modes report six lca counters; master mode reports four
					// different mca counters under other names.
					if (m_iCAMode == LOCAL_CACHE || m_iCAMode == NO_CACHE_ADVISOR)
					{
						String sTemp;
						sTemp = Integer.toString(lca.getObjectsDelivered());
						vReturn.addElement( TAPExtendedValue.newReturnValue
						(	1, sTemp, "edgix objectsdelivered",
							1,
							false,
							ctxCommand ) );

						sTemp = Integer.toString(lca.getKbytesDelivered());
						vReturn.addElement( TAPExtendedValue.newReturnValue
						(	1, sTemp, "edgix kbytesdelivered",
							1,
							false,
							ctxCommand ) );

						sTemp = Integer.toString(lca.getPercentPredelivered());
						vReturn.addElement( TAPExtendedValue.newReturnValue
						(	1, sTemp, "edgix percentpredelivered",
							1,
							false,
							ctxCommand ) );

						sTemp = Integer.toString(lca.getPercentPrefreshened());
						vReturn.addElement( TAPExtendedValue.newReturnValue
						(	1, sTemp, "edgix percentprefreshened",
							1,
							false,
							ctxCommand ) );

						sTemp = Integer.toString(lca.getHitRateWithEdgix());
						vReturn.addElement( TAPExtendedValue.newReturnValue
						(	1, sTemp, "edgix hitratewithedgix",
							1,
							false,
							ctxCommand ) );

						sTemp = Integer.toString(lca.getHitRateWithoutEdgix());
						vReturn.addElement( TAPExtendedValue.newReturnValue
						(	1, sTemp, "edgix hitratewithoutedgix",
							1,
							false,
							ctxCommand ) );
					}
					else if (m_iCAMode == MASTER_CACHE)
					{
						String sTemp;
						sTemp = Integer.toString(mca.getObjectsTransmitted());
						vReturn.addElement( TAPExtendedValue.newReturnValue
						(	1, sTemp, "edgix objectstransmitted",
							1,
							false,
							ctxCommand ) );

						sTemp = Integer.toString(mca.getKbytesTransmitted());
						vReturn.addElement( TAPExtendedValue.newReturnValue
						(	1, sTemp, "edgix kbytestransmitted",
							1,
							false,
							ctxCommand ) );

						sTemp = Integer.toString(mca.getTransmitQueueStalls());
						vReturn.addElement( TAPExtendedValue.newReturnValue
						(	1, sTemp, "edgix transmitqueuestalls",
							1,
							false,
							ctxCommand ) );

						sTemp = Integer.toString(mca.getAverageGetCycleTime());
						vReturn.addElement( TAPExtendedValue.newReturnValue
						(	1, sTemp, "edgix averagegetcycletime",
							1,
							false,
							ctxCommand ) );
					}
				}
				
				break;

			// Order matters: the address is written first, then the enabled state is pushed to
			// Edgix, then the advisors are re-read so later gets show the applied state. The
			// boolean from putEdgixIpAddress is not used.
			case 6:
				// write the address to the config file and apply the enabled state
				if( ((Hashtable)ctxCommand).containsKey( "_Context_HelpRequest" ) )
					return TAPReturnValue.makeReturnValue( 1, null, ctxCommand );
				putEdgixIpAddress( m_inetCurrentAddress );
				if( m_bEnabled )
					Edgix.setEnabledState( CUSTOMER_ENABLED );
				else
					Edgix.setEnabledState( CUSTOMER_DISABLED );
				refreshCA();
				break;

			// Enabled is taken from mca in master mode and from lca otherwise, without a refresh first.
			case 7:
				// reload the address from the config file and the enabled state from the cache advisor
				if( ((Hashtable)ctxCommand).containsKey( "_Context_HelpRequest" ) )
					return TAPReturnValue.makeReturnValue( 1, null, ctxCommand );
				m_inetCurrentAddress = getEdgixIpAddress();
				m_bEnabled = (m_iCAMode == MASTER_CACHE) ? mca.isEnabled() : lca.isEnabled();
				break;
		}
		// Any other index, and a get path that matched no name, returns an empty array with result
		// 1.
		ctxCommand.setResult( 1 );
		TAPReturnValue[] TAPArray = new TAPReturnValue[ vReturn.size() ];
		vReturn.copyInto( TAPArray );
		return TAPArray;
	}


	/// <summary>
	/// Invocation with command argument collection for parsing.
	/// </summary>
	/// <param name="idxContext">Index value originally assigned to the invoked command for the container</param>
	/// <param name="rgtnvArg">Argument list that served the command invocation</param>
	/// <param name="iCurrentArg">Index of the current argument</param>
	/// <param name="ctxCommand">Command context for the command</param>
	/// <returns>All return specific for command execution</returns>
	public TAPReturnValue[] invoke( int idxContext, TAPNamedValue[] rgtnvArg, int iCurrentArg, Context ctxCommand )
	{
		String sReturn = null;
		// Lowercased so the equals comparisons below ignore case.
		String sName = rgtnvArg[iCurrentArg].getName();
		sName = sName.toLowerCase();

		switch( idxContext )
		{
			// The set path. Values are only stored in fields here; the write happens in case 6.
			case 1:
				if( sName.equals("edgix enabled") )
				{
					// Handles parameter checks
					if( ((Hashtable)ctxCommand).containsKey( "_Context_HelpRequest" ) )
						return TAPReturnValue.makeReturnValue
						(	1,
							HELPTEXT_SETTINGS_EDGIX_SET_ENABLED,
							ctxCommand );
	
					String sValue = ((TAPValue)(rgtnvArg[iCurrentArg])).getStringValue();
					// Only yes or no, in any case, are accepted; anything else returns -13 with
					// the value.
					if( !(sValue.equalsIgnoreCase(EDGIX_YES) ||
							sValue.equalsIgnoreCase(EDGIX_NO)) )
						return ctxCommand.setResult
						(	-13,
							sValue );
	
							// Only the in-memory flag changes; Edgix.setEnabledState is called in
							// case 6.
							m_bEnabled = sValue.equalsIgnoreCase(EDGIX_YES);	// SYNC the persistor value
	
							return TAPReturnValue.makeReturnValue
							(	1, null,	ctxCommand );
				}else{
					// Any name other than enabled or address gives the general set help on a help
					// request, otherwise -4 with the name.
					if( !sName.equals("edgix address") )
					{
						if( ((Hashtable)ctxCommand).containsKey( "_Context_HelpRequest" ) )
							return TAPReturnValue.makeReturnValue(1, HELPTEXT_SETTINGS_EDGIX_SET, ctxCommand );
						return ctxCommand.setResult( -4, sName );
					}

					if( ((Hashtable)ctxCommand).containsKey( "_Context_HelpRequest" ) )
						return TAPReturnValue.makeReturnValue( 1, HELPTEXT_SETTINGS_EDGIX_SET_ADDRESS, ctxCommand );
	
					String sValue = ((TAPValue)(rgtnvArg[iCurrentArg])).getStringValue();
					try
					{
						// getByName also accepts a host name and resolves it. The field already
						// holds the parsed address when the check below rejects it with -8.
						m_inetCurrentAddress = InetAddress.getByName(sValue);
					}
					catch (UnknownHostException e)
					{
						return ctxCommand.setResult( -13, sValue );
					}

					// verify that the address being assigned is a local one
					String[] rgs = new String[1];
					TAPReturnValue[] rgtrvResult = null;
					rgs[0] = new StringBuffer( "addressassigned ").append(sValue ).toString( );
					rgtrvResult = m_ate.invoke( "get", rgs );
					if( rgtrvResult == null || rgtrvResult[0].getStatus( ) <= 0 ||
						!((TAPValue)rgtrvResult[0]).getbooleanValue( false ) )
							return ctxCommand.setResult( -8, sValue );
				}
				break;
		}
		// Other indexes succeed with no value.
		return TAPReturnValue.makeReturnValue(1, null, ctxCommand );
	}


	/**
	 * Runs the string get for one name and keeps all its entries only when the first entry's
	 * status is 1 or 2, so multi-line results such as status stay together. Any other status drops
	 * them all.
	 */
	private void exportSetting( String sName, int idxContext,  Context ctxCommand, Vector vReturn )
	{
		String[] rgs = new String[1];
		TAPReturnValue[] rgtrvResult = null;
		rgs[0] = sName;
		rgtrvResult = invoke( idxContext, rgs, 0, ctxCommand );

		if( rgtrvResult != null )
		{
			int iStatus = rgtrvResult[0].getStatus();
			if( iStatus == 1 || iStatus == 2 )
			{
				for (int i=0;i<rgtrvResult.length;i++)
					vReturn.addElement( rgtrvResult[i] );
			}
		}
	}


	private boolean putEdgixIpAddress( InetAddress ia )
	{
		boolean bSuccess = true;
		FileWriter fw = null;
		try
		{
			fw = new FileWriter(EDGIX_FILE);
			String sLine = new StringBuffer( ia.getHostAddress() ).append("\r\n").toString();
			fw.write(sLine,0,sLine.length());
			fw.close();
		}
		catch (IOException e)
		{
			bSuccess = false;
		}
		finally
		{
			if( fw != null )
			{
				try { fw.close(); } catch (IOException e) { }
			}
		}
		return bSuccess;
	}
	 

	private InetAddress getEdgixIpAddress( )
	{
		InetAddress ia = null;
		try
		{
			ia = InetAddress.getByName("0.0.0.0");
		}
		catch (UnknownHostException e)
		{
		}

    	// check if the config file exists
        try
        {
	      	File file = new File(EDGIX_FILE);
        	// A SecurityException here is ignored, so the read below is still tried.
        	if( !file.exists() )
        		return ia;
       	}
		catch (SecurityException e)
		{
		}

		BufferedReader br = null;
		try
		{
			br = new BufferedReader( new FileReader(EDGIX_FILE) );

			if( br.ready() )
			{
				String sLine = br.readLine();
				try
				{
					ia = InetAddress.getByName(sLine);
				}
				catch (UnknownHostException e)
				{
				}
			}

			br.close();
		}
		catch( IOException e )
		{
		}
		finally
		{
			if( br != null )
			{
				try { br.close(); } catch (IOException e) { }
			}
		}
		return ia;
	}
    
}
