package com.novell.appliance.Extensions.TAPSettingsExtensions;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.Context;
import com.novell.appliance.TAPExtendedValue;
import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.TAPValue;
import com.novell.appliance.server.ApplianceTransactionExecuter;
import com.novell.appliance.server.CacheApplianceConfigure;
import com.novell.appliance.server.CommandLine;
import com.novell.appliance.server.LocalizedServerStrings;
import com.novell.appliance.server.interfaceTAPSettingsExtension;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class implements the configuration extension interface to provide
 * user interface for the daylight saving time configuration.
 *
 * @see         TAPExtendedValue
 * @see         TAPNamedValue
 * @see         TAPReturnValue
 * @see         TAPValue
 * @see			interfaceTAPSettingsExtension
 * @see         ApplianceConstants
 * @see         CommandStrings
 * @see         LocalizedServerStrings
 *
 */

public class TAPSettings_DaylightSaving
	implements interfaceTAPSettingsExtension, CommandStrings, ApplianceConstants, LocalizedServerStrings
{
    /**
     * command files for the daylight saving time settings
     */
	private final static String DSTIME_FILE = "sys:\\system\\dstime.ncf";
	private final static String DSOFFSET_FILE = "sys:\\system\\dsoffset.ncf";
    private ApplianceTransactionExecuter m_ate = null;
	private boolean m_bInitialized = false;
	private String m_sCmd;
    private boolean m_bDSTime;
	private boolean m_bOffsetChanged;
	private int m_iHours;
	private int m_iMinutes;

    /**
	 * Creates a new TAPSettings_DaylightSaving object.
     */
    public TAPSettings_DaylightSaving() {
	}

	private void initialize() {
		m_sCmd = null;
		m_bDSTime = CacheApplianceConfigure.getDaylightSavingTimeStatus();
		m_bOffsetChanged = false;
		int iOffset = CacheApplianceConfigure.getDaylightSavingTimeOffset();
		// The offset is in seconds. Hours keep the sign of the offset and truncate toward zero,
		// while minutes come from its absolute value; 5400 gives 1 hour and 30 minutes.
		m_iHours = iOffset / 3600;
		iOffset = Math.abs(iOffset);
		iOffset /= 60;
		m_iMinutes = iOffset % 60;
		return;
	}

	/**
	 * Set the transaction executer
	 * @param ate		the transaction executer (only the first one is kept)
	 */
	public void setExecuter(ApplianceTransactionExecuter ate) {
		// Only the first executer is kept, and later calls are ignored.
		if (m_ate == null)
			m_ate = ate;
		return;
	}

    /**
     * Initialize instance variables
     */
	public void initializeInstance() {
		// Loads values only once, so later calls keep any pending changes.
		if (!m_bInitialized) {
			initialize();
			m_bInitialized = true;
		}
		return;
	}
    /**
     * Provide a list of contexts
	 * @return			A list of available contexts 
     */
    public String[] publishContexts() {
    	String[] sReturn = new String[] { "dstime", "dsoffset", "" };
    	return sReturn;
    }

	/**
	 * Return an entry for the list of available configuration contexts
	 * 
	 * @param enumType
	 * @param idxCommand
	 * @param sContainer
	 * @return			text or null
	 */
	public String listContainerItems(int enumType, int idxCommand, String sContainer) {
		if (sContainer.equals("")) {
			// Only dstime is listed, and only for the set and get indexes in the empty container;
			// dsoffset is accepted but never listed.
			if (idxCommand == 1 || idxCommand == 3)
				return "  dstime        - the daylight saving time on the appliance";
		}
		return null;
	}

	/**
	 * Verify that the entry is one of the contexts handled here
	 * 
	 * @param sContainerContext
	 * @param sItem
	 * @return	the item if it is valid; otherwise, null
	 */
	public String verifyContainerItem(String sContainerContext, String sItem) {
		// The container context is not checked, only the item name.
		if (sItem.equals("dstime") || sItem.equals("dsoffset"))
			return sItem;
		return null;
	}

	/**
	 * Display an error message
	 * 
	 * @param sCommandName
	 * @param sCommandLIne
	 * @param rgoArg
	 * @param iCurrentArg
	 * @param ctxCommand
	 * @return		null (no text)
	 */
	public String exposeInvalidCommand(	String sCommandName, String sCommandLIne, Object[] rgoArg, int iCurrentArg, Context ctxCommand) {
		return null;
	}

    /**
	 * Set the configuration value.
	 * Configuration isn't written by this function --> that's done in the Commit method.
     * 
	 * @param idxCommand	the command index
	 * @param rgtnvArg		the array of named value pairs
	 * @param iCurrentArg	the position in the array where the named value pair is located
	 * @param ctxCommand	the context of the command
	 * @return The status, message and verbose message indication (if success) of the command if it's set command and failure otherwise or null.
     */
	public TAPReturnValue[] invoke(int idxCommand, TAPNamedValue[] rgtnvArg, int iCurrentArg, Context ctxCommand) {

		int iStatus = TAP_RESULT_UNDEFINED;
		String sReturn = null;
		String sTemp = null;
		if (idxCommand == 1) {	// set
			String sName = rgtnvArg[iCurrentArg].getName();
			sName = sName.toLowerCase();
			if (sName.equals("dstime")) {
				// The context must be a Hashtable at runtime, or this cast throws.
				if (ctxCommand.containsKey("_Context_HelpRequest")) {
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,"Set daylight saving time on the appliance (on/off)\r\n  syntax: set dstime=on|off", ctxCommand);
				}
				sTemp = rgtnvArg[iCurrentArg].getStringValue();
				sTemp = sTemp.toLowerCase();
				// The value was lowercased above, so ON and Off are accepted too.
				if (sTemp.equals("on") || sTemp.equals("off")) {
					m_sCmd = sTemp;
					m_bDSTime = sTemp.equals("on");
					iStatus = TAP_RESULT_SUCCESS;
					sReturn = null;
				} else {
					iStatus = TAP_ERROR_GENERIC_FAILURE;
					sReturn = new StringBuffer("Invalid daylight saving time indicator (use ON or OFF): ").append(sTemp).toString();
				}
			} else if (sName.equals("dsoffset")) {
				if (ctxCommand.containsKey("_Context_HelpRequest")) {
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,"Set daylight saving time offset on the appliance (hh:mm)\r\n  syntax: set dsoffset=<hh:mm>", ctxCommand);
				}
				int iVal = 0;
				String sVal = rgtnvArg[iCurrentArg].getStringValue();
				int j = sVal.indexOf(':');
				if (j < 0) {
					iStatus = TAP_ERROR_GENERIC_FAILURE;
					sReturn = new StringBuffer("Invalid time string (hh:mm:ss, 0:00:00 through 23:59:59): ").append(sVal).toString();
				} else {
					sTemp = sVal.substring(0,j);
					try {
						// Any text that is not an integer, including an empty hour as in ":30", is
						// rejected here. A leading sign parses, but a negative hour then fails the
						// range check below.
						iVal = (new Integer(sTemp)).intValue();
					} catch (NumberFormatException e) {
						iStatus = TAP_ERROR_GENERIC_FAILURE;
						sReturn = new StringBuffer("Invalid hour in time string (0 through 23): ").append(sVal).toString();
					}
					if (iStatus != TAP_ERROR_GENERIC_FAILURE) {
						// An hour of 24 is accepted and stored as 0, so "24:15" sets 0 hours and
						// 15 minutes.
						if (iVal == 24)
							iVal = 0;
						if (iVal >= 0 && iVal <= 23) {
							m_iHours = iVal;
							// Skips the colon so the minutes start just after it.
							j++;
							// Minutes run up to a second colon or to the end of the value, so any
							// seconds part is never read; "1:30:45" gives 1 hour and 30 minutes.
							int k = sVal.indexOf(':',j);
							if (k < 0)
								k = sVal.length();
							sTemp = sVal.substring(j,k);
							try {
								iVal = (new Integer(sTemp)).intValue();
							} catch (NumberFormatException e) {
								iStatus = TAP_ERROR_GENERIC_FAILURE;
								sReturn = new StringBuffer("Invalid minutes in time string (0 through 59): ").append(sVal).toString();
							}
							if (iStatus != TAP_ERROR_GENERIC_FAILURE) {
								if (iVal >= 0 && iVal <= 59) {
									m_iMinutes = iVal;
									iStatus = TAP_RESULT_SUCCESS;
									sReturn = null;
									m_bOffsetChanged = true;
								} else {
									iStatus = TAP_ERROR_GENERIC_FAILURE;
									sReturn = new StringBuffer("Minutes out of range in time string (0 through 59): ").append(sVal).toString();
								}
							}
						} else {
							iStatus = TAP_ERROR_GENERIC_FAILURE;
							sReturn = new StringBuffer("Hour out of range in time string (0 through 23): ").append(sVal).toString();
						}
					}
				}
			} else { // no such command
				// For a help request on an unknown name, a name that merely contains dstime or
				// dsoffset still gets that help text.
				if (ctxCommand.containsKey("_Context_HelpRequest")) {
					int idx = sName.indexOf("dstime");
					if (idx != -1)
						return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Set daylight saving time on the appliance (on/off)\r\n  syntax: set dstime=on|off", ctxCommand);
					idx = sName.indexOf("dsoffset");
					if (idx != -1)
						return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Set daylight saving time offset on the appliance (hh:mm)\r\n  syntax: set dsoffset=<hh:mm>", ctxCommand);
				}
			}
		}

		// A status of 0 means the command or name is not handled here, and null lets other
		// extensions take it.
		if (iStatus == TAP_RESULT_UNDEFINED)
			return null;
		ctxCommand.setResult(iStatus);
		return TAPReturnValue.makeReturnValue(iStatus, sReturn);
	}

    /**
	 * Retrieve and return a configuration value.
     * 
	 * @param idxCommand	the command index
	 * @param rgsArg		the array of parameters
	 * @param iCurrentArg	the position in the array where the parameter is located
	 * @param ctxCommand	the context of the command
	 * @return An array of named value pairs containing the configuration value if it's get command and failure otherwise or null.
     */
	public TAPReturnValue[] invoke(int idxCommand, String[] rgsArg, int iCurrentArg, Context ctxCommand) {
		int iStatus = TAP_RESULT_UNDEFINED;
		String sReturn = null;
		String sName = null;
		String sDSTime = null;
		if (idxCommand == 6) {	// commit
			// A null command means no dstime set since the last initialize, so the file is neither
			// written nor run.
			if (m_sCmd != null) {
				FileWriter fw = null;
				try {
					fw = new FileWriter(DSTIME_FILE);
					String sCmd = new StringBuffer("SET DAYLIGHT SAVINGS TIME STATUS = ").append(m_sCmd).append("\r\n").toString();
					fw.write(sCmd, 0, sCmd.length());
					// The file is closed before it is run so the command sees its full contents.
					fw.close();
					iStatus = TAP_RESULT_SUCCESS;
					CommandLine.ExecuteCommand(DSTIME_FILE);
				} catch (IOException e) {
					if (fw != null)
						try { fw.close(); } catch (IOException e2) { }
					return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, "Error writing to file: "+DSTIME_FILE, ctxCommand);
				}
			}
			if (m_bOffsetChanged) {
				FileWriter fw = null;
				try {
					fw = new FileWriter(DSOFFSET_FILE);
					// Minutes are padded to two digits; 1 hour and 5 minutes is written as "1:05".
					String sCmd = new StringBuffer("SET DAYLIGHT SAVINGS TIME OFFSET = ").append(m_iHours).append((m_iMinutes<10)?":0":":").append(m_iMinutes).append("\r\n").toString();
					fw.write(sCmd, 0, sCmd.length());
					fw.close();
					iStatus = TAP_RESULT_SUCCESS;
					CommandLine.ExecuteCommand(DSOFFSET_FILE);
				} catch (IOException e) {
					if (fw != null)
						try { fw.close(); } catch (IOException e2) { }
					return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, "Error writing to file: "+DSOFFSET_FILE, ctxCommand);
				}
			}
			// Reloads the values from the cache and clears the pending flags, so a second commit
			// writes nothing until another set.
			initialize();
			return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
		}
		if (idxCommand == 7) { // undo
			// Drops every pending set by reloading the stored values.
			initialize();
			return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
		}
		if (idxCommand == 3 || idxCommand == 12) {	// get | verbose get
			// An empty name returns both values, got by calling this method once for each name.
			// Either value is left out if its call gives null, and null is returned if both do.
			if (rgsArg[iCurrentArg].length() == 0) {
				Vector vReturn = new Vector();
				String[] rgsArgTemp = new String[1];
				TAPReturnValue[] rgtrv;
				rgsArgTemp[0] = "dstime";
				rgtrv = invoke(idxCommand, rgsArgTemp, 0, ctxCommand);
				if (rgtrv != null)
					vReturn.addElement(rgtrv[0]);
				rgsArgTemp[0] = "dsoffset";
				rgtrv = invoke(idxCommand, rgsArgTemp, 0, ctxCommand);
				if (rgtrv != null)
					vReturn.addElement(rgtrv[0]);
				rgtrv = null;
				ctxCommand.setResult(TAP_RESULT_SUCCESS);
				if (vReturn.size() != 0) {
					rgtrv = new TAPReturnValue[vReturn.size()];
					vReturn.copyInto(rgtrv);
				}
				return rgtrv;
			}
			sName = rgsArg[iCurrentArg].toLowerCase();

			if (sName.equals("dstime")) {
				if (ctxCommand.containsKey("_Context_HelpRequest"))
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Get daylight saving time from the appliance (on/off)\r\n  syntax: get dstime", ctxCommand);
				iStatus = TAP_RESULT_SUCCESS;
				sReturn = (m_bDSTime) ? "on" : "off";
			} else if (sName.equals("dsoffset")) {
				if (ctxCommand.containsKey("_Context_HelpRequest"))
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Get daylight saving time offset from the appliance (hh:mm)\r\n  syntax: get dsoffset", ctxCommand);
				iStatus = TAP_RESULT_SUCCESS;
				// Builds the same hh:mm form as commit, e.g. "1:05".
				sReturn = new StringBuffer(String.valueOf(m_iHours)).append(":").toString();
				if (m_iMinutes < 10)
					sReturn = new StringBuffer(String.valueOf(sReturn)).append("0").toString();
				sReturn = new StringBuffer(String.valueOf(sReturn)).append(m_iMinutes).toString();
			} else {
				if (ctxCommand.containsKey("_Context_HelpRequest")) {
					int idx = sName.indexOf("dstime");
					if (idx != -1)
						return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Get daylight saving time from the appliance (on/off)\r\n  syntax: get dstime", ctxCommand);
					idx = sName.indexOf("dsoffset");
					if (idx != -1)
						return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Get daylight saving time offset from the appliance (hh:mm)\r\n  syntax: get dsoffset", ctxCommand);
				}
			}

		} 
        if (iStatus == TAP_RESULT_UNDEFINED)
            return null;
        // Only index 12 asks for the verbose form.
        return TAPExtendedValue.makeReturnValue(iStatus, sReturn, sName, TAP_TRV_FLAG_SINGLE, idxCommand==12, ctxCommand);
    }
}
