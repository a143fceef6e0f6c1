/*
 * Serves get and set commands for cache advisor settings: an IP address kept as the first line of
 * a config file, an enabled flag, and read-only values fetched from a local or master cache
 * advisor object chosen by the mode the Edgix class reports. initializeInstance must run before
 * invoke, because it sets the mode and creates the advisor objects that the get branches read. The
 * string-argument invoke answers gets, refreshing advisor data through refreshCA and, for
 * whole-context requests, calling itself again directly or through exportSetting; it also handles
 * two command indexes that write out or reload the address and enabled flag. The named-value
 * invoke checks and stages new values in fields, which reach the file and the Edgix class only
 * when command index 6 runs.
 */
package com.novell.appliance.Extensions.TAPSettingsExtensions;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.Context;
import com.novell.appliance.LocalizedStrings;
import com.novell.appliance.TAPExtendedValue;
import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.server.AppliancePackageManager;
import com.novell.appliance.server.ApplianceTransactionExecuter;
import com.novell.appliance.server.Edgix;
import com.novell.appliance.server.EdgixLocalCacheAdvisor;
import com.novell.appliance.server.EdgixMasterCacheAdvisor;
import com.novell.appliance.server.LocalizedServerStrings;
import com.novell.appliance.server.interfacePackageManagement;
import com.novell.appliance.server.interfaceTAPSettingsExtension;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
The TAPSettings_Edgix class implements get and set commands for appliance Edgix settings.
*/
public class TAPSettings_Edgix implements
        interfaceTAPSettingsExtension,
        ApplianceConstants,
        CommandStrings,
        LocalizedServerStrings,
        LocalizedStrings,
        interfacePackageManagement
{
	/**
	 * Config file holding the address as its first line; putEdgixIpAddress overwrites it and
	 * getEdgixIpAddress reads it. The doubled backslashes are Java escapes, so the path itself has
	 * single backslashes.
	 */
	private static final String EDGIX_FILE = "sys:\\etc\\edgix.cfg";
        /**
         * Values passed to Edgix.setEnabledState, chosen from m_bEnabled when command index 6
         * runs.
         */
        private final static int CUSTOMER_ENABLED = 1;
        private final static int CUSTOMER_DISABLED = 0;
        /**
         * Mode meaning no advisor; it is also the mode value until initializeInstance replaces it
         * with Edgix.getCAMode().
         */
        private final static int NO_CACHE_ADVISOR = -1;

        /**
         * Mode values compared with the result of Edgix.getCAMode() to pick which advisor object
         * is created and read.
         */
        private final static int LOCAL_CACHE = 0;
        private final static int MASTER_CACHE = 1;

        /**
         * Words accepted case-insensitively by the enabled set, and returned as the text of the
         * authorized and online gets.
         */
        private final static String EDGIX_YES = "yes";
        private final static String EDGIX_NO = "no";

	private final static String EDGIX_VERSION_NOT_AVAILABLE = "version not available";

	private final static String HELPTEXT_SETTINGS_EDGIX_LIST =
		"  edgix         - settings for edgix cache advisor(TM)";

	/**
	 * Returned for a help request on a set whose item name is neither enabled nor address.
	 */
	private final static String HELPTEXT_SETTINGS_EDGIX_SET =
		"Specify settings for Edgix Cache Advisor(TM)" + "\r\n" +
		"  syntax: set edgix enabled=<yes|no>" + "\r\n" +
		"          set edgix address=xxx.xxx.xxx.xxx" + "\r\n" +
		"          where xxx is a valid existing ip address";

	/**
	 * Returned for a help request on the plain "edgix" get, before any advisor data is refreshed.
	 */
	private final static String HELPTEXT_SETTINGS_EDGIX_GET =
		"Get settings for Edgix Cache Advisor(TM)" + "\r\n" +
		"  syntax: get edgix" + "\r\n" +
		"          get edgix [enabled] [address] [authorized] [online]" + "\r\n" +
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

	/**
	 * Stays null until setPackageManager runs; while it is null, the whole-context get collects
	 * nothing and returns null.
	 */
	private AppliancePackageManager m_apm;

	/**
	 * Leaves the address and advisor objects unset; they are filled only by initializeInstance.
	 */
	public TAPSettings_Edgix()
	{
		m_bEnabled = false;
		m_apm = null;
	}

	/**
	 * a handle to the ApplianceTransactionExecuter instance
	 */
	private ApplianceTransactionExecuter m_ate = null;

	/**
	 * Makes initializeInstance run its loading once, so later calls keep the staged address, flag
	 * and advisor objects.
	 */
	private boolean m_bInitialized = false;

	/**
	 * Staged enabled flag, set by initializeInstance, the enabled set and command index 7, and
	 * pushed to Edgix only by command index 6. refreshCA never changes it, so "get edgix enabled"
	 * reports the staged value, not the advisor's.
	 */
	private boolean m_bEnabled;
	/**
	 * Staged address reported by "get edgix address"; it differs from the file contents after a
	 * set until index 6 writes it or index 7 reloads it.
	 */
	private InetAddress m_inetCurrentAddress;
        private int m_iCAMode = NO_CACHE_ADVISOR;

        /**
         * Only the object for the current mode is created, except that no-advisor mode also
         * creates lca so branches that fall back to lca have an object to read.
         */
        private EdgixLocalCacheAdvisor lca;
        private EdgixMasterCacheAdvisor mca;

	/**
		implement setExecuter({@link com.novell.appliance.server.interfaceTAPSettingsExtension})
	*/
	public void setExecuter( ApplianceTransactionExecuter ate )
	{
		// The first executer passed in is kept and later calls are ignored; the address set relies
		// on it being present.
		if (m_ate == null)
		{
			m_ate = ate;
		}
	}

	/**
		implement setPackageManager({@link com.novell.appliance.server.interfacePackageManagement})
	*/
	public void setPackageManager (AppliancePackageManager apm)
   	{
		// Same first-one-wins rule as setExecuter, for the package manager.
		if (m_apm == null)
		{
			m_apm = apm;
		}
	}

	/**
		implement initializeInstance({@link com.novell.appliance.server.interfaceTAPSettingsExtension})
	*/
	public void initializeInstance ()
	{
		if (!m_bInitialized)
		{
			m_inetCurrentAddress = getEdgixIpAddress();
                        m_iCAMode = Edgix.getCAMode();
                        if (m_iCAMode == LOCAL_CACHE) {
                            lca = new EdgixLocalCacheAdvisor();
                            Edgix.getLCAInfo(lca);
                            m_bEnabled = lca.isEnabled();
                        } else if (m_iCAMode == MASTER_CACHE) {
                            mca = new EdgixMasterCacheAdvisor();
                            Edgix.getMCAInfo(mca);
                            m_bEnabled = mca.isEnabled();
                        } else if (m_iCAMode == NO_CACHE_ADVISOR) {
                            lca = new EdgixLocalCacheAdvisor();
                            Edgix.getLCAInfo(lca);
                            m_bEnabled = false;
                        }
			m_bInitialized = true;
		}
	}

        /**
         * Re-fills the existing advisor object in place through the Edgix getters. In no-advisor
         * mode it does nothing, so lca keeps the values it got in initializeInstance.
         */
        public void refreshCA() {
            if (m_iCAMode == LOCAL_CACHE) {
                Edgix.getLCAInfo(lca);
            } else if (m_iCAMode == MASTER_CACHE) {
                Edgix.getMCAInfo(mca);
            }
        }

	/**
		implement publishContexts({@link com.novell.appliance.server.interfaceTAPSettingsExtension})
	*/
	public java.lang.String[] publishContexts()
	{
		// Each non-empty entry is a name the string invoke accepts as a get item.
		String[] sReturn = new String[] {"edgix", "edgix mode", "edgix enabled",
                                       "edgix status", "edgix statistics",
                                       "edgix online", "edgix authorized",
                                       "edgix address", "edgix version",
                                       "edgix serialnumber", ""};

		return sReturn;
	}

	/**
		implement listContainerItems({@link com.novell.appliance.server.interfaceTAPSettingsExtension})
	*/
	public java.lang.String listContainerItems( int enumType,
		int idxCommand, String sContainer )
	{
		return null;
	}

	/**
		implement verifyContainerItem({@link com.novell.appliance.server.interfaceTAPSettingsExtension})
	*/
	public java.lang.String verifyContainerItem( String sContainerContext,
	 	String sItem )
	{
		// Names are compared case-sensitively here: ("edgix", "online") returns "online", while
		// ("edgix", "Online") or any unlisted item returns null.
		if ( sContainerContext.equals("") )
		{
			if ( sItem.equals("edgix"))
				return sItem;
		}
		else if ( sContainerContext.equals("edgix"))
		{
			if ( sItem.equals("enabled") || sItem.equals("mode") || sItem.equals("status") ||
                             sItem.equals("statistics") || sItem.equals("address") ||
                             sItem.equals("authorized") || sItem.equals("version") ||
                             sItem.equals("serialnumber") || sItem.equals("online"))
				return sItem;
		}

		return null;
	}

	/**
		implement exposeInvalidCommand({@link com.novell.appliance.server.interfaceTAPSettingsExtension})
	*/
	public java.lang.String exposeInvalidCommand(String sContextName,
        	String sInvalidCommand, Object[] rgoArg,
        	int iCurrentArg, Context ctxCommand)
	{
		return null;
	}


	/**
		implement invoke({@link com.novell.appliance.server.interfaceTAPSettingsExtension})
	*/
	public TAPReturnValue[] invoke(int idxCommand, String[] rgsArg, int iCurrentArg,
		Context ctxCommand)
	{
		String sReturn = null;
		String    sName      = null;
		// Gathers the values from whichever branch runs; it is copied into the returned array at
		// the end.
		Vector vReturn = new Vector();

		switch (idxCommand)
		{
		// Command indexes 3 and 12 share the get logic; index 12 differs only in the boolean
		// passed to newReturnValue for the enabled and address items.
		case 3:
		case 12:
			{
				// An empty current argument is the whole-context request. It collects only address
				// and enabled, and returns null rather than an empty array when nothing was
				// gathered, for example when there is no package manager or "edgix" is not an
				// allowed command.
				if ( rgsArg[iCurrentArg].length() == 0 )
				{
					// simulated context (get)

					if( (m_apm != null) && (m_apm.isAllowedCommand("edgix")) )
					{
						// command : get edgix contextVal invokeVal.
						// This is a simulated call so invoke explicitly in order to create vector of all contextVal.
						TAPReturnValue[] rgtrv = null;
						String[] rgsArgTemp= new String[1];

						rgsArgTemp[0]="edgix address";
						// Each call takes only the first entry of the nested result; both items
						// are single-valued.
						rgtrv = invoke(idxCommand, rgsArgTemp, 0, ctxCommand);
						if(rgtrv != null)
							vReturn.addElement(rgtrv[0]);

						rgsArgTemp[0]="edgix enabled";
						rgtrv = invoke(idxCommand, rgsArgTemp, 0, ctxCommand);
						if(rgtrv != null)
							vReturn.addElement(rgtrv[0]);

						// Success is set on the context only when the allowed path ran.
						ctxCommand.setResult(TAP_RESULT_SUCCESS);
					}

					TAPReturnValue[] rgtrv = null;
					if(vReturn.size() != 0)
					{
						rgtrv = new TAPReturnValue[vReturn.size()];
						vReturn.copyInto(rgtrv);
					}
					return rgtrv;
				}
				sName = rgsArg[iCurrentArg];
                                // Item names are matched case-insensitively here, unlike in
                                // verifyContainerItem.
                                if( sName.equalsIgnoreCase("edgix") )
                                {
                        			// The help check comes before refreshCA, so a help request
                        			// does not query the advisor.
                        			if (ctxCommand.containsKey ("_Context_HelpRequest"))
                        			{
                        				return TAPReturnValue.makeReturnValue (
                        					TAP_RESULT_SUCCESS, HELPTEXT_SETTINGS_EDGIX_GET, ctxCommand);
                        			}
                                        // One refresh up front; the enabled, address, online and
                                        // authorized branches refresh again when exportSetting
                                        // calls back into invoke.
                                        refreshCA();
					exportSetting("edgix version",idxCommand, ctxCommand, vReturn);
					exportSetting("edgix serialnumber",idxCommand, ctxCommand, vReturn);
					exportSetting("edgix address",idxCommand, ctxCommand, vReturn);
                                        exportSetting("edgix enabled",idxCommand, ctxCommand, vReturn);
                                        // Authorized is listed only in local-cache mode, although
                                        // its own branch also answers in no-advisor mode.
                                        if (m_iCAMode == LOCAL_CACHE)
                                            exportSetting("edgix authorized",idxCommand, ctxCommand, vReturn);
					exportSetting("edgix online",idxCommand, ctxCommand, vReturn);
                                } else if (sName.equalsIgnoreCase("edgix mode")) {
                                    // Any mode value other than the three constants leaves sMode
                                    // null in the returned value.
                                    String sMode = null;
                                    if (m_iCAMode == LOCAL_CACHE) {
                                        sMode = "localcache";
                                    } else if (m_iCAMode == MASTER_CACHE) {
                                        sMode = "mastercache";
                                    }
                                    if (m_iCAMode == NO_CACHE_ADVISOR)
                                        sMode = "nocacheadvisor";
                                    vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sMode, "edgix mode", TAP_TRV_FLAG_SINGLE, false, ctxCommand));
				} else if (sName.equalsIgnoreCase("edgix enabled")) {
                                    // The refresh runs even for help requests, and the reported
                                    // value is m_bEnabled, which the refresh does not change.
                                    refreshCA();
					if (ctxCommand.containsKey ("_Context_HelpRequest"))
					{
						return TAPReturnValue.makeReturnValue (
							TAP_RESULT_SUCCESS,
							HELPTEXT_SETTINGS_EDGIX_GET_ENABLED, ctxCommand);
					}
					Boolean BEnabled = new Boolean( m_bEnabled );
					vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, BEnabled, "edgix enabled", TAP_TRV_FLAG_SINGLE, (idxCommand == 12), ctxCommand));
				} else if (sName.equalsIgnoreCase("edgix address")) {
                                    refreshCA();
					if (ctxCommand.containsKey ("_Context_HelpRequest"))
					{
						return TAPReturnValue.makeReturnValue (
							TAP_RESULT_SUCCESS,
							HELPTEXT_SETTINGS_EDGIX_GET_ADDRESS, ctxCommand);
					}
					vReturn.addElement(
						TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, m_inetCurrentAddress, "edgix address", TAP_TRV_FLAG_SINGLE, (idxCommand == 12), ctxCommand));
				} else if (sName.equalsIgnoreCase("edgix authorized")) {
                                    refreshCA();
                                    // In master-cache mode this branch adds nothing, so the caller
                                    // gets an empty array with success.
                                    if ((m_iCAMode == LOCAL_CACHE) || (m_iCAMode == NO_CACHE_ADVISOR)) {
					if (ctxCommand.containsKey ("_Context_HelpRequest"))
					{
						return TAPReturnValue.makeReturnValue (
							TAP_RESULT_SUCCESS,
							HELPTEXT_SETTINGS_EDGIX_GET_AUTHORIZED, ctxCommand);
					}
					String sAuth = (lca.isAuthorized()) ? EDGIX_YES:EDGIX_NO;
					vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sAuth, "edgix authorized", TAP_TRV_FLAG_SINGLE, false, ctxCommand));
                                    }
				} else if (sName.equalsIgnoreCase("edgix online")) {
					if (ctxCommand.containsKey ("_Context_HelpRequest"))
					{
						return TAPReturnValue.makeReturnValue (
							TAP_RESULT_SUCCESS,
							HELPTEXT_SETTINGS_EDGIX_GET_ONLINE, ctxCommand);
					}
                                        refreshCA();
                                        String sOnline;
                                        // Master mode reads mca; local and no-advisor modes read
                                        // lca.
                                        if (m_iCAMode == MASTER_CACHE) {
                                            sOnline = (mca.isOnline()) ? EDGIX_YES:EDGIX_NO;
                                        } else {
                                            sOnline = (lca.isOnline()) ? EDGIX_YES:EDGIX_NO;
                                        }
					vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sOnline, "edgix online", TAP_TRV_FLAG_SINGLE, false, ctxCommand));
				} else if (sName.equalsIgnoreCase("edgix version")) {
					if (ctxCommand.containsKey ("_Context_HelpRequest"))
					{
						return TAPReturnValue.makeReturnValue (
							TAP_RESULT_SUCCESS,
							HELPTEXT_SETTINGS_EDGIX_GET_VERSION, ctxCommand);
					}
                                        String sVersion;
                                        // No refresh here, so the version comes from the last
                                        // refresh or from initializeInstance.
                                        if (m_iCAMode == MASTER_CACHE) {
                                            sVersion = mca.getVersionString();
                                        } else {
                                            sVersion = lca.getVersionString();
                                        }

					// A null version string is replaced with fixed text, so the get always returns
					// a string.
					if(sVersion==null)
						sVersion = "version not available";
					vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sVersion, "edgix version", TAP_TRV_FLAG_SINGLE, false, ctxCommand));
				} else if (sName.equalsIgnoreCase("edgix serialnumber")) {
					if (ctxCommand.containsKey ("_Context_HelpRequest"))
					{
						return TAPReturnValue.makeReturnValue (
							TAP_RESULT_SUCCESS,
							HELPTEXT_SETTINGS_EDGIX_GET_SERIALNUMBER, ctxCommand);
					}
                                        String sSerialNumber;
                                        if (m_iCAMode == MASTER_CACHE) {
                                            // The integer serial number is returned in decimal,
                                            // for example 1234 becomes "1234"; like the version,
                                            // it is not refreshed first.
                                            sSerialNumber = Integer.toString(mca.getSerialNumber());
                                        } else {
                                            sSerialNumber = Integer.toString(lca.getSerialNumber());
                                        }

					vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sSerialNumber, "edgix serialnumber", TAP_TRV_FLAG_SINGLE, false, ctxCommand));
				} else if (sName.equalsIgnoreCase("edgix status")) {
					if (ctxCommand.containsKey ("_Context_HelpRequest"))
					{
						return TAPReturnValue.makeReturnValue (
							TAP_RESULT_SUCCESS,	
							HELPTEXT_SETTINGS_EDGIX_GET_STATUS, ctxCommand);
					}
                                        String sTemp = null;
                                        refreshCA();
                                        if (m_iCAMode == MASTER_CACHE)
                                            sTemp = mca.getStatus();
                                        else
                                            sTemp = lca.getStatus();
                                        // The status string packs several lines separated by "|",
                                        // and each becomes its own return value named "edgix
                                        // status". For example "up|ready" gives two entries, and
                                        // "a||b" also gives two because StringTokenizer skips
                                        // empty tokens.
                                        StringTokenizer t = new StringTokenizer(sTemp, "|");
                                        while (t.hasMoreTokens()) {
                                            String sLine = t.nextToken();
					    vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sLine, "edgix status", TAP_TRV_FLAG_SINGLE, false, ctxCommand));
                                        }
                                } else if (sName.equalsIgnoreCase("edgix statistics")) {
					if (ctxCommand.containsKey ("_Context_HelpRequest"))
					{
						return TAPReturnValue.makeReturnValue (
							TAP_RESULT_SUCCESS,	
							HELPTEXT_SETTINGS_EDGIX_GET_STATISTICS, ctxCommand);
					}
                                        // Local and no-advisor modes return four lca values and
                                        // master mode returns four mca values. Each has its own
                                        // name, such as "edgix bytehitratio", rather than "edgix
                                        // statistics".
                                        if ((m_iCAMode == LOCAL_CACHE) || (m_iCAMode == NO_CACHE_ADVISOR)) {
					    refreshCA();
                                            // Float.toString renders the peak bandwidth, for
                                            // example 12.5f becomes "12.5".
                                            String sTemp = Float.toString(lca.getPeakBandwidth());
                                            vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sTemp,
                                                                                               "edgix peakbandwidth", TAP_TRV_FLAG_SINGLE, false, ctxCommand));
                                            sTemp = Integer.toString(lca.getKbytesServed());
                                            vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sTemp,
                                                                                               "edgix kbytesserved", TAP_TRV_FLAG_SINGLE, false, ctxCommand));
					    sTemp = Integer.toString(lca.getKbytesServedFromOrigin());
                                            vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sTemp,
                                                                                               "edgix kbytesservedfromorigin", TAP_TRV_FLAG_SINGLE, false, ctxCommand));
                                            sTemp = Integer.toString(lca.getByteHitRatio());
                                            vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sTemp,
                                                                                               "edgix bytehitratio", TAP_TRV_FLAG_SINGLE, false, ctxCommand));
                                        } else if (m_iCAMode == MASTER_CACHE) {
					    refreshCA();
   					    String sTemp = Integer.toString(mca.getObjectsTransmitted());
                                            vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sTemp,
                                                                                               "edgix objectstransmitted", TAP_TRV_FLAG_SINGLE, false, ctxCommand));
					    sTemp = Integer.toString(mca.getKbytesTransmitted());
                                            vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sTemp,
                                                                                               "edgix kbytestransmitted", TAP_TRV_FLAG_SINGLE, false, ctxCommand));
					    sTemp = Integer.toString(mca.getTransmitQueueStalls());
                                            vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sTemp,
                                                                                               "edgix transmitqueuestalls", TAP_TRV_FLAG_SINGLE, false, ctxCommand));
					    sTemp = Integer.toString(mca.getAverageGetCycleTime());
                                            vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sTemp,
                                                                                               "edgix averagegetcycletime", TAP_TRV_FLAG_SINGLE, false, ctxCommand));
				        }}
				break;
			}
		case 6:
			{
				// Index 6 writes out the staged values; a help request returns success with no
				// text.
				if (ctxCommand.containsKey ("_Context_HelpRequest"))
					return TAPReturnValue.makeReturnValue( TAP_RESULT_SUCCESS, null, ctxCommand );

				// The address file is written first, then the enabled flag is pushed to Edgix,
				// then refreshCA re-reads the advisor so later gets see the new state.
				putEdgixIpAddress(m_inetCurrentAddress);
                                if (m_bEnabled) {
                                    Edgix.setEnabledState(CUSTOMER_ENABLED);
                                } else {
                                    Edgix.setEnabledState(CUSTOMER_DISABLED);
                                }
                                refreshCA();
			}
			break;

		case 7:
			{
				if (ctxCommand.containsKey ("_Context_HelpRequest"))
					return TAPReturnValue.makeReturnValue( TAP_RESULT_SUCCESS, null, ctxCommand );

				// Index 7 discards staged values: the address is reloaded from the file and the
				// flag is taken from the current advisor object (mca in master mode, else lca)
				// without refreshing it first.
				m_inetCurrentAddress = getEdgixIpAddress();
				m_bEnabled = (m_iCAMode == MASTER_CACHE) ? mca.isEnabled() : lca.isEnabled();
			}
			break;

		default:
			break;
		} // switch

		// Every path that reaches here reports success, including unhandled command indexes, which
		// return an empty array.
		ctxCommand.setResult(TAP_RESULT_SUCCESS);

		TAPReturnValue[] TAPArray = new TAPReturnValue[vReturn.size()];
		vReturn.copyInto(TAPArray);
		return TAPArray;
	}

	/**
		implement invoke({@link com.novell.appliance.server.interfaceTAPSettingsExtension})
        */
	public TAPReturnValue[] invoke(int idxCommand, TAPNamedValue[] rgtnvArg,
        	int iCurrentArg, Context ctxCommand)
	{
		String sReturn = null;
		// The name is lowercased so that, for example, "Edgix Enabled" matches "edgix enabled".
		String sName = rgtnvArg[iCurrentArg].getName();
		sName = sName.toLowerCase();

		switch( idxCommand )
		{
		// Only command index 1 is handled; any other index falls through to a plain success
		// result.
		case 1:
			{
				if( sName.equals("edgix enabled") )
				{
					if (ctxCommand.containsKey ("_Context_HelpRequest"))
					{
						return TAPReturnValue.makeReturnValue (
							TAP_RESULT_SUCCESS,
							HELPTEXT_SETTINGS_EDGIX_SET_ENABLED, ctxCommand);
					}
					String sValue = rgtnvArg[iCurrentArg].getStringValue();
					// Only yes or no, in any case, are accepted; a value such as "true" is
					// rejected as a bad value.
					if (!sValue.equalsIgnoreCase (EDGIX_YES) &&
						!sValue.equalsIgnoreCase (EDGIX_NO))
					{
						return ctxCommand.setResult (TAP_ERROR_BAD_VALUE, sValue);
					}
					// Only the staged flag changes; Edgix learns the new state when command index
					// 6 runs.
					m_bEnabled = sValue.equalsIgnoreCase (EDGIX_YES);
					return TAPReturnValue.makeReturnValue (TAP_RESULT_SUCCESS, null, ctxCommand);
				} else if( sName.equals("edgix address") ) {
					if (ctxCommand.containsKey ("_Context_HelpRequest"))
					{
						return TAPReturnValue.makeReturnValue (
							TAP_RESULT_SUCCESS,
							HELPTEXT_SETTINGS_EDGIX_SET_ADDRESS, ctxCommand);
					}
					String sValue = rgtnvArg[iCurrentArg].getStringValue();
					try
					{
						// getByName accepts an IP literal or a resolvable host name; an
						// unresolvable value is rejected as a bad value.
						m_inetCurrentAddress = InetAddress.getByName (sValue);
					}
					catch( UnknownHostException e )
					{
						return ctxCommand.setResult( TAP_ERROR_BAD_VALUE, sValue );
					}

					String[] rgs = new String[1];
					TAPReturnValue[] rgtrvResult = null;

					rgs[0] = new StringBuffer("addressassigned ")
							.append( sValue )
							.toString();
					rgtrvResult = m_ate.invoke( "get", rgs );

					// The set is rejected as an invalid internet address when there is no result,
					// when the first entry's status is not greater than TAP_RESULT_SUCCESS, or
					// when its boolean value is false.
					if( rgtrvResult == null ||
						rgtrvResult[0].getStatus() <= TAP_RESULT_SUCCESS ||
						!rgtrvResult[0].getbooleanValue(false) )
					{
						return ctxCommand.setResult( TAP_ERROR_INVALID_INTERNET_ADDRESS, sValue );
					}
				} else {
					// Any other item name returns the general set help on a help request, and
					// otherwise an invalid-parameter error naming the item.
					if (ctxCommand.containsKey ("_Context_HelpRequest"))
					{
						return TAPReturnValue.makeReturnValue( TAP_RESULT_SUCCESS,
							HELPTEXT_SETTINGS_EDGIX_SET, ctxCommand );
					}
					return ctxCommand.setResult (TAP_ERROR_INVALID_PARAMETER, sName);
				}
			}
			break;

		default:
			break;
		}

		// A successful address set and any unhandled command index both end here with success and
		// no text.
		return TAPReturnValue.makeReturnValue( TAP_RESULT_SUCCESS, null, ctxCommand );
	}


	/**
	 private method to handle simulated get
	 */
	private void exportSetting(String sName, int idxCommand, Context ctxCommand, Vector vReturn)
	{
		String[] rgs= new String[1];
		rgs[0] = sName;

		// Runs the single-item get through the string invoke. Only the first entry's status is
		// checked, then all entries are copied, so multi-line status results come through whole. A
		// null or failed result adds nothing.
		TAPReturnValue[] rgtrvResult = invoke(idxCommand, rgs, 0, ctxCommand);
		if(rgtrvResult != null)
		{
			int iStatus = rgtrvResult[0].getStatus();
			if (iStatus == TAP_RESULT_SUCCESS || iStatus == TAP_RESULT_SUCCESS_EMPTY)
			{
				for (int i = 0; i < rgtrvResult.length; ++i)
				{
					vReturn.addElement(rgtrvResult[i]);
				}
			}
		}
	}

	/**
	 * Overwrites the config file with the address and returns false if an IOException occurs. The
	 * close in finally runs even after a successful close, which has no effect on an already
	 * closed writer.
	 */
	private boolean putEdgixIpAddress( InetAddress ia )
	{
		boolean bSuccess = true;
		FileWriter fw = null;

		try
		{
			fw = new FileWriter(EDGIX_FILE);
			String sLine = new StringBuffer( ia.getHostAddress() )
				.append( "\r\n" ).toString();

			fw.write(sLine, 0, sLine.length());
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

	private InetAddress getEdgixIpAddress()
	{
		InetAddress ia = null;

		try
		{
			ia = InetAddress.getByName ("0.0.0.0");
		}
		catch( UnknownHostException e )
		{
			;//No need to handle
		}

		try
		{
			// file must exist...
			File file = new File( EDGIX_FILE );
			// A SecurityException from the existence check is ignored, and reading the file is
			// still attempted.
			if( !file.exists() )
			{
				return ia;
			}
		}
		catch( SecurityException e )
		{
			;//No need to handle
		}

		BufferedReader br = null;
		try
		{
			br = new BufferedReader(new FileReader(EDGIX_FILE));
			// Only the first line is read; any further lines in the file are ignored.
			if (br.ready())
			{
				String sLine = br.readLine();

				try
				{
					ia = InetAddress.getByName( sLine );
				}
				catch( UnknownHostException e )
				{
					;//No need to handle
				}
			}
			br.close();
		}
		catch (IOException e)
		{
			;//No need to handle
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
