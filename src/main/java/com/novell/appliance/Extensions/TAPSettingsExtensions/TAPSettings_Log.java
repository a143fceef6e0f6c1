/*
 * Handles the appliance's log commands: switching event types on or off through a hex bit mask
 * kept in proxyext.cfg, setting the log server address and port in logevent.cfg, and listing or
 * deleting cache log files under the proxy logs folder. Event changes are staged in an AND mask
 * and an OR mask and merged into the stored mask only when the commit command runs, after which
 * four log configurations are reloaded. Server settings are read lazily from logevent.cfg into
 * fields, edited in memory, and rewritten on commit only when something changed. Both invoke
 * overloads split names into container and attribute, answer help requests, and return null when
 * no branch set a status.
 */
package com.novell.appliance.Extensions.TAPSettingsExtensions;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.Context;
import com.novell.appliance.IniFileSettingsAccess;
import com.novell.appliance.TAPExtendedValue;
import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.server.ApplianceTransactionExecuter;
import com.novell.appliance.server.CacheApplianceConfigure;
import com.novell.appliance.server.LocalizedServerStrings;
import com.novell.appliance.server.interfaceTAPSettingsExtension;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Vector;

public class TAPSettings_Log implements interfaceTAPSettingsExtension, ApplianceConstants, CommandStrings, LocalizedServerStrings{
	/**
	 * Set by setExecuter and passed along whenever a proxy config value is committed; once it is
	 * non-null, later setExecuter calls are ignored.
	 */
	private ApplianceTransactionExecuter m_ate;
	private boolean m_bInitialized;
	
	//                           0            1           2                     3             4                  5               6                    7               8                  9                10           11            12                    13            14              15              16                   17             18
	private static String[] events =  { "AuthSuccess","AuthFailed","IntruderLockout","AccessAllowed","AccessDenied","CertificateRevoked","NoCRLAccess","URLNotFound","SystemStarted","SystemShutDown","TimeRestricted","OLACParameters","OLACFailed","FormFillSuccess","FormFillFailed","PasswordExpired","CertificateExpired","URLAccessed","IPAccessAttempted"};
	/**
	 * Pending "no" changes: a cleared bit forces that event off, and -1 (all bits set) means
	 * nothing is pending. An event's index in events is its bit in this mask, the OR mask and the
	 * stored mask.
	 */
	private long m_logAndMask = -1;
	/**
	 * Pending "yes" changes: a set bit forces the event on, and 0 means nothing is pending. Each
	 * set command updates both masks together, so every bit pair is untouched (AND 1, OR 0),
	 * forced on (both 1) or forced off (both 0).
	 */
	private long m_logOrMask = 0;
	/**
	 * Stored mask as last read from or written to the "Event Log" "mask" entry, parsed as hex.
	 */
	private long m_logCurrentMask;
	/**
	 * Set once the stored mask has been read; nothing shown clears it, so the file is read for
	 * this only once per instance.
	 */
	private boolean m_currentMaskValid = false;

	// global variables for ontario config file
	private String m_ontarioServerAddress;
	private String m_ontarioCacheDir;
	private String m_ontarioEnginePort;
	private String m_ontarioCachePort;
	private String m_ontarioReconnectInterval;
	private String m_ontarioCacheSecure;
	/**
	 * True after logevent.cfg has been read, or after defaults were applied on a read error; only
	 * command 7 resets it, and that command rereads the file at once.
	 */
	private boolean m_ontarioConfigValid = false;
	/**
	 * Set by server address or port edits; commit rewrites logevent.cfg only when both this flag
	 * and m_ontarioConfigValid are true.
	 */
	private boolean m_ontarioConfigChanged = false;
	/**
	 * Kept in file order and written back after the LogHost and LogEnginePort lines.
	 */
	private Vector m_ontarioConfigLines;  // all but LogHost and LogEnginePort
	
	/**
	 * Covers bits 0 to 18, one per entry of events (19 entries), so "all" changes every event and
	 * no other bit.
	 */
	public static final long LOG_VALID_BITS = 0x7ffff;
	
	public TAPSettings_Log(){
		super();
		m_ate = null;
		m_bInitialized = false;
	}
	
	/**
	 * Keeps the first non-null executer it is given.
	 */
	public void setExecuter(ApplianceTransactionExecuter ate){
		if (m_ate == null)
			m_ate = ate;
	}
	
	/**
	 * Only records that initialization happened; a second call returns at once.
	 */
	public void initializeInstance(){
		if (m_bInitialized)
			return;
		
		m_bInitialized = true;
		return;			
	}
	
	/**
	 * Context names the parser may route here: the containers, one entry per event name, "log All"
	 * and the two server attributes, ending with an empty string.
	 */
	public String[] publishContexts(){
		String[] sReturn = {"comlog","comlog dir","extlog","extlog dir","log","log AuthSuccess","log AuthFailed","log IntruderLockout",
				"log AccessAllowed","log AccessDenied","log CertificateExpired","log NoCRLAccess","log URLNotFound","log SystemStarted","log SystemShutDown","log TimeRestricted",
				"log OLACParameters","log OLACFailed","log FormFillSuccess","log FormFillFailed","log PasswordExpired","log URLAccessed","log IPAccessAttempted", "log All", "log server",
				"log server address", "log server port", ""};
		return sReturn;			
	}

	// verify directory name
	public String verifyContainerItem(String sContainerContext, String sItem) {
		// Top level accepts only the four container names and echoes them back. Under comlog or
		// extlog the item is a directory name, and "dir" is returned only when that directory
		// exists. Under log and log server any attribute is echoed, and everything else gives
		// null.
		if (sContainerContext.equals("")) {
			if (sItem.equals("comlog") || sItem.equals("extlog") || sItem.equals("log") || sItem.equals("log server"))
				return sItem;
		} else if (sContainerContext.equals("comlog") || sContainerContext.equals("extlog")) {
			String sDirPath = null;
			final String sPrefix1 = "cluster:";
			final String sPrefix2 = "reverse:";
			final String sPrefix3 = "smc:";
			String logDir = null;
			if (sContainerContext.equals("comlog")) logDir = "\\common\\";
			else logDir = "\\extended\\";
			// The item is lowercased before prefix matching, so "Cluster:web" and "cluster:web"
			// map to the same path.
			sItem = sItem.toLowerCase();
			// A "cluster:", "reverse:" or "smc:" prefix selects that subtree plus the common or
			// extended folder, e.g. comlog item "reverse:site1" becomes
			// log:\etc\proxy\data\logs\reverse\common\site1.
			if(sItem.startsWith(sPrefix1.toLowerCase())) {
				sDirPath = new StringBuffer("log:\\etc\\proxy\\data\\logs\\cluster").append(logDir).append(sItem.substring(sPrefix1.length())).toString();
			} else if(sItem.startsWith( sPrefix2.toLowerCase())) {
				sDirPath = new StringBuffer("log:\\etc\\proxy\\data\\logs\\reverse").append(logDir).append(sItem.substring(sPrefix2.length())).toString();
			} else if(sItem.startsWith( sPrefix3.toLowerCase())) {
				sDirPath = new StringBuffer("log:\\etc\\proxy\\data\\logs\\smc").append(logDir).append(sItem.substring(sPrefix3.length())).toString();
			} else {
				// Unprefixed names are looked up directly under the logs folder.
				sDirPath = new StringBuffer("log:\\etc\\proxy\\data\\logs\\").append(sItem).toString();
			}
			File logFile = new File(sDirPath);
			if (logFile.isDirectory())
				return "dir";	
		} else if (sContainerContext.equals("log") || sContainerContext.equals("log server")) {
			return sItem;
		}
		return null;
	}
	
	/**
	 * Container help for the empty container, chosen by command index: 3 lists all four
	 * containers, 4 only the two cache logs, and 1, 6, 7 and 12 the event log and server. Any
	 * other case returns null.
	 */
	public String listContainerItems(int enumType, int idxCommand, String sContainer) {
		if (sContainer.equals("")) {
			if(idxCommand == 3) {
				return "  log           - settings for the NSure Auditing event log\r\n  comlog        - the common cache log on the appliance\r\n  extlog        - the extended cache log on the appliance\r\n  log server     - address and port setting for the NSure Auditing server";
			} else if (idxCommand == 4) {
				return "  comlog        - the common cache log on the appliance\r\n  extlog        - the extended cache log on the appliance";
			} else if (idxCommand == 1 || idxCommand == 6 || idxCommand == 7 || idxCommand == 12) {
				return "  log           - settings for the NSure Auditing event log\r\n  log server     - address and port setting for the NSure Auditing server";
			}
		}
		return null;
	}

	public String exposeInvalidCommand(String sCommandName, String sCommandLIne, Object[] rgoArg, int iCurrentArg, Context ctxCommand){
		return null;
	}
	
	// loads in the event log array
	public void logList(Context ctxCommand, String sAttribute, boolean bExtract, Vector v) {
		// Load the stored mask on first use so the pending masks can be shown on top of it.
		if (!m_currentMaskValid)
			getCurrentLogMask();
		for (int i=0; i<events.length; i++) {
			// A null attribute lists every event; otherwise only the event matching
			// case-insensitively is listed, so a server attribute such as "address" lists none.
			if(sAttribute == null || sAttribute.equalsIgnoreCase(events[i])) {
				String isEventOn;
				// Reports the value the event will have after commit: the stored bit, cleared by
				// the AND mask, then forced by the OR mask. Example: stored 0x5 with pending "log
				// AuthFailed=yes" (bit 1) gives (5 & -1) | 2 = 7, so AuthFailed shows yes.
				if ((((m_logCurrentMask & m_logAndMask) | m_logOrMask) & (1L << i)) != 0)
					isEventOn = "yes";
				else
					isEventOn = "no";
				TAPReturnValue retVal = TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, isEventOn, new StringBuffer("log ").append(events[i]).toString(), TAP_TRV_FLAG_SINGLE, bExtract, ctxCommand);
				v.addElement(retVal);
			}
		}
	}

	/**
	 * Adds the server address and port entries, filtered by attribute the same way logList filters
	 * events; a null port, meaning no LogEnginePort line, is shown as "default".
	 */
	public void logServerList(Context ctxCommand, String sAttribute, boolean bExtract, Vector v) {
		// load in config info if it's not already
		getOntarioConfig();
		
		// The address may be null when logevent.cfg was read but held no LogHost line.
		if(sAttribute == null || sAttribute.equalsIgnoreCase("address")) {
			TAPReturnValue retVal = TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, m_ontarioServerAddress, "log server address", TAP_TRV_FLAG_SINGLE, bExtract, ctxCommand);
			v.addElement(retVal);
		}

		if(sAttribute == null || sAttribute.equalsIgnoreCase("port")) {
			TAPReturnValue retVal;
			if (m_ontarioEnginePort != null)
				retVal = TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, m_ontarioEnginePort, "log server port", TAP_TRV_FLAG_SINGLE, bExtract, ctxCommand);
			else
				retVal = TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, "default", "log server port", TAP_TRV_FLAG_SINGLE, bExtract, ctxCommand);
			v.addElement(retVal);		
		}	
	}
	
	/**
	 * Named-value forms: index 1 changes event flags or server settings, and index 4 deletes the
	 * cache log file named by the value. Results collect in v.
	 */
	public TAPReturnValue[] invoke(int idxCommand,TAPNamedValue[] rgtnvArg, int iCurrentArg, Context ctxCommand){
		int iStatus = TAP_RESULT_UNDEFINED;
		boolean doSetLogServer = false;
		String logTypeHelp;

		Vector v = new Vector();

		String sDirPath;
		String sDirName;
		String logTypeDir = null;
		String sPrefix1 = "cluster:";
		String sPrefix2 = "reverse:";
		String sPrefix3 = "smc:";
		
		// The name is split at its last space: "log server port" gives container "log server" and
		// attribute "port", and "comlog cluster:a" gives "comlog" and "cluster:a".
		String sName = rgtnvArg[iCurrentArg].getName().toLowerCase();
		int iContainer = sName.lastIndexOf(' ');
		String sContainer;
		String sAttribute;
		if (iContainer == -1){
			sContainer = sName;
			sAttribute = null;
		} else {
			sContainer = sName.substring(0,iContainer);
			sAttribute = (sName.substring(iContainer+1));
		}
		if (sContainer.equals("comlog")) {
			logTypeDir = "\\common\\";
			logTypeHelp = "Delete a common cache log on the appliance\r\n  syntax: delete comlog <directory>=<filename>\r\n    (note: active cache logs cannot be deleted)";
		} else if (sContainer.equals("extlog")) {
			logTypeDir = "\\extended\\";
			logTypeHelp = "Delete an extended cache log on the appliance\r\n  syntax: delete extlog <directory>=<filename>\r\n    (note: active cache logs cannot be deleted)";
		}else if (sContainer.equals("log server")) {
			logTypeHelp = "Set the address or port of the NSure Auditing Server\r\n  syntax: set log server address=<ip address>\r\n          set log server port=<port number>\r\n          set log server port=default";
			doSetLogServer = true;
		} else {
			logTypeHelp = "Turn event logging on or off and configure log server\r\n  syntax: set log <event>=<yes|no>\r\n          set log all=<yes|no>\r\n          set log server address=<ip address>\r\n          set log server port=<port number>\r\n          set log server port=default>\r\n    (note: \"get log\" will show list of events)";
		}
		if (idxCommand == 1) {
			if (ctxCommand.containsKey("_Context_HelpRequest"))
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, logTypeHelp, ctxCommand);			
			// Preset to failure so that an unknown event, an unknown server attribute or a value
			// other than "yes" or "no" ends with a failure result rather than null.
			iStatus = TAP_ERROR_GENERIC_FAILURE;
			if(doSetLogServer) {	// set log server address=x or port=y
				// load in config info if it's not already
				getOntarioConfig();
				// The value must parse as an internet address, but the raw string is what gets
				// stored and later written as LogHost.
				if(sAttribute.equalsIgnoreCase("address")) {
					InetAddress ia = rgtnvArg[iCurrentArg].getInetAddressValue();
					if (ia == null){
						return ctxCommand.setResult(TAP_ERROR_INVALID_INTERNET_ADDRESS, rgtnvArg[iCurrentArg].getStringValue());
					}
					m_ontarioServerAddress = rgtnvArg[iCurrentArg].getStringValue();
					m_ontarioConfigChanged = true;
					iStatus = TAP_RESULT_SUCCESS;
				} else if(sAttribute.equalsIgnoreCase("port")) {
					// "default" clears the port, so setOntarioConfig leaves out the LogEnginePort
					// line.
					if( rgtnvArg[iCurrentArg].getStringValue().equalsIgnoreCase("default") ) {	// removes port entry (uses ontario default)
						m_ontarioEnginePort = null;
						m_ontarioConfigChanged = true;
						iStatus = TAP_RESULT_SUCCESS;
					} else {
						int i;
						// A non-numeric value is mapped to -1 and rejected with
						// TAP_ERROR_BAD_VALUE, the same as an explicit -1.
						try {
							i = rgtnvArg[iCurrentArg].getintValue();
						} catch(java.lang.NumberFormatException e) {
							i = -1;
						}
						if (i == -1){
							return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, rgtnvArg[iCurrentArg].getStringValue());
						}
						m_ontarioEnginePort = rgtnvArg[iCurrentArg].getStringValue();
						m_ontarioConfigChanged = true;
						iStatus = TAP_RESULT_SUCCESS;
					}
				}
			} else if (!sAttribute.equalsIgnoreCase("All")) {
				for (int i=0; i<events.length; i++) {
					if(sAttribute.equalsIgnoreCase(events[i])) {	// set log <event>=yes/no
						// Values are compared case-sensitively, and the loop stops at the first
						// matching event whether or not the value was accepted.
						if (rgtnvArg[iCurrentArg].getValue().equals("yes")) {
							// Setting the bit in both masks marks it forced on; the "no" branch
							// clears it in both, so whatever was staged before for this event is
							// replaced.
							m_logOrMask |= (1L << i);
							m_logAndMask |= (1L << i);
							iStatus = TAP_RESULT_SUCCESS;
						} else if (rgtnvArg[iCurrentArg].getValue().equals("no")) {
							m_logAndMask &= ~(1L << i);
							m_logOrMask &= ~(1L << i);
							iStatus = TAP_RESULT_SUCCESS;
						}
						break;
					}
				}
			} else { // set log all
				// Same staging as a single event, applied to all 19 valid bits at once.
				if (rgtnvArg[iCurrentArg].getValue().equals("yes")) {
					m_logOrMask |= LOG_VALID_BITS;
					m_logAndMask |= LOG_VALID_BITS;
					iStatus = TAP_RESULT_SUCCESS;
				} else if (rgtnvArg[iCurrentArg].getValue().equals("no")) {
					m_logAndMask &= ~LOG_VALID_BITS;
					m_logOrMask &= ~LOG_VALID_BITS;
					iStatus = TAP_RESULT_SUCCESS;
				}
			}
		} else if (idxCommand == 4) {
			if (ctxCommand.containsKey("_Context_HelpRequest"))
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, logTypeHelp, ctxCommand);
			// A name with no space leaves no directory to delete from.
			if (iContainer == -1) {
				v.addElement( new TAPReturnValue(TAP_ERROR_GENERIC_FAILURE,new String("Unexpected syntax error removing log")));
				iStatus = TAP_ERROR_GENERIC_FAILURE;
			} else {
				sDirName = sAttribute;				
				sDirPath = null;
				sDirName = sDirName.toLowerCase();
				// Unlike verifyContainerItem, the path ends with a separator so the file name can
				// be appended: "cluster:a" with comlog gives
				// log:\etc\proxy\data\logs\cluster\common\a\, and an unprefixed "forward" gives
				// log:\etc\proxy\data\logs\forward\common\.
				if(sDirName.startsWith(sPrefix1.toLowerCase())) {
					sDirPath = new StringBuffer("log:\\etc\\proxy\\data\\logs\\cluster").append(logTypeDir).append(sDirName.substring(sPrefix1.length())).append("\\").toString();
				} else if(sDirName.startsWith( sPrefix2.toLowerCase())) {
					sDirPath = new StringBuffer("log:\\etc\\proxy\\data\\logs\\reverse").append(logTypeDir).append(sDirName.substring(sPrefix2.length())).append("\\").toString();
				} else if(sDirName.startsWith( sPrefix3.toLowerCase())) {
					sDirPath = new StringBuffer("log:\\etc\\proxy\\data\\logs\\smc").append(logTypeDir).append(sDirName.substring(sPrefix3.length())).append("\\").toString();
				} else {
					sDirPath = new StringBuffer("log:\\etc\\proxy\\data\\logs\\").append(sDirName).append(logTypeDir).toString();
				}
				String sFileName = rgtnvArg[iCurrentArg].getStringValue();
				File logInfo = new File(new StringBuffer(sDirPath).append(sFileName).toString());
				// Deletion happens only for an existing regular file whose canonical path lies
				// below the logs folder; if either check fails nothing is added, the status stays
				// undefined and null is returned.
				if (logInfo.isFile() && isInsideLogFolder(logInfo)) {	// delete file
					if (logInfo.delete()) {
						v.addElement ( new TAPReturnValue(TAP_RESULT_SUCCESS,new String(new StringBuffer("Success - Log deleted: ").append(sFileName).toString())));
						iStatus = TAP_RESULT_SUCCESS;
					} else {
						v.addElement( new TAPReturnValue(TAP_ERROR_GENERIC_FAILURE,new String(new StringBuffer("Error deleting log file: ").append(sFileName).toString())));
						iStatus = TAP_ERROR_GENERIC_FAILURE;
					}
				}
			}
		}
		// Null tells the caller this extension did not handle the command.
		if (iStatus == TAP_RESULT_UNDEFINED){
			return null;
		}
		TAPReturnValue[] TAPArray = new TAPReturnValue[v.size()];
		v.copyInto(TAPArray);
		ctxCommand.setResult(iStatus);
		return TAPArray;			
	}

	/**
	 * String-argument forms: index 3 lists events, server settings, cache log directories or
	 * files; 6 commits staged changes; 7 discards them; 12 lists event and server values in
	 * extract form.
	 */
	public TAPReturnValue[] invoke(int idxCommand,String[] rgsArg, int iCurrentArg, Context ctxCommand){
		int iStatus = TAP_RESULT_UNDEFINED;
		String logTypeHelp;
		boolean doOntarioLog = false;
		boolean doOntarioServer = false;

		Vector v = new Vector();

		File logDir, logFile;
		String sDirPath;
		String sDirName;
		String logTypeDir = null;
		String sPrefix1 = "cluster:";
		String sPrefix2 = "reverse:";
		String sPrefix3 = "smc:";
		
		String sName = rgsArg[iCurrentArg].toLowerCase();
		// "log server" is kept whole so it is not split into container "log" with attribute
		// "server".
		int iContainer = sName.equals("log server") ? -1 : sName.lastIndexOf(' ');
		String sContainer;
		String sAttribute;
		if (iContainer == -1){
			sContainer = sName;
			sAttribute = null;
		} else {
			sContainer = sName.substring(0,iContainer);
			sAttribute = (sName.substring(iContainer+1));
		}
		if (sContainer.equals("comlog")) {
			logTypeDir = "\\common\\";
			logTypeHelp = "Get list of common cache logs on the appliance\r\n  syntax: get comlog [<directory>]\r\n    (omitting the directory will give a list of cache log directories)";
		} else if (sContainer.equals("log")) {
			logTypeHelp = "Get list of logging events and whether or not they are active\r\nAlso lists the log server configuration (address and port)\r\n  syntax: get log";
			doOntarioLog = true;
		} else if (sContainer.equals("log server")) {
			logTypeHelp = "Get the address and port of the NSure Auditing Server\r\n  syntax: get log server";
			doOntarioServer = true;
		} else {
			// Any other container, extlog included, uses the extended folder.
			logTypeDir = "\\extended\\";
			logTypeHelp = "Get list of extended cache logs on the appliance\r\n  syntax: get extlog [<directory>]\r\n    (omitting the directory will give a list of cache log directories)";
		}
		if (idxCommand == 3) {
			if (ctxCommand.containsKey("_Context_HelpRequest"))
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, logTypeHelp, ctxCommand);
			// "get log" shows the event flags and then the server settings; with no attribute both
			// lists are complete.
			if (doOntarioLog) {
				logList(ctxCommand, sAttribute, false, v);
				logServerList(ctxCommand, sAttribute, false, v);
				iStatus = TAP_RESULT_SUCCESS;
			} else if (doOntarioServer) {
				logServerList(ctxCommand, sAttribute, false, v);
				iStatus = TAP_RESULT_SUCCESS;
			} else if (iContainer == -1) {	// list cache directories
				// With no directory given, the logs folder is walked and directory names that can
				// serve as the next argument are reported.
				logDir = new File("log:\\etc\\proxy\\data\\logs\\");
				String[] sDirList = logDir.list();
				for(int i = 0; sDirList != null && i < sDirList.length; i++) {
					logFile = new File(new StringBuffer("log:\\etc\\proxy\\data\\logs\\").append(sDirList[i]).toString());
					if(logFile.isDirectory()) {
						sDirName = sDirList[i];
						// In the cluster, reverse and smc subtrees each subfolder under common or
						// extended is reported as "subtree:name", the same form the prefix parsing
						// accepts back.
						if (sDirName.equalsIgnoreCase("cluster") || sDirName.equalsIgnoreCase("reverse") || sDirName.equalsIgnoreCase("smc")) {
							logDir = new File(new StringBuffer("log:\\etc\\proxy\\data\\logs\\").append(sDirName).append(logTypeDir).toString());
							String[] sDirList2 = logDir.list();
							for(int j = 0; sDirList2 != null && j < sDirList2.length; j++) {
								logFile = new File(new StringBuffer("log:\\etc\\proxy\\data\\logs\\").append(sDirName).append(logTypeDir).append(sDirList2[j]).toString());
								if(logFile.isDirectory()) {
									v.addElement ( new TAPReturnValue(TAP_RESULT_SUCCESS,new StringBuffer(sDirName).append(":").append(sDirList2[j]).toString()));
									iStatus = TAP_RESULT_SUCCESS;
								}
							}
						} else if (sDirName.equalsIgnoreCase("filter") && logTypeDir.equalsIgnoreCase("\\extended\\")) {
							// A filter folder counts as success for extlog but adds no entry.
							iStatus = TAP_RESULT_SUCCESS;
						} else if (sDirName.equalsIgnoreCase("forward")) {							
							// forward is reported by its bare name only when its common or
							// extended folder can be listed.
							logDir = new File(new StringBuffer("log:\\etc\\proxy\\data\\logs\\").append(sDirName).append(logTypeDir).toString());
							String[] sDirList2 = logDir.list();
							if (sDirList2 != null) {
								v.addElement ( new TAPReturnValue(TAP_RESULT_SUCCESS,sDirList[i]));
								iStatus = TAP_RESULT_SUCCESS;
							}
							
						}
					}
				}
			} else {
				sDirName = sAttribute;				
				sDirPath = null;
				sDirName = sDirName.toLowerCase();
				if(sDirName.startsWith(sPrefix1.toLowerCase())) {
					sDirPath = new StringBuffer("log:\\etc\\proxy\\data\\logs\\cluster").append(logTypeDir).append(sDirName.substring(sPrefix1.length())).append("\\").toString();
				} else if(sDirName.startsWith( sPrefix2.toLowerCase())) {
					sDirPath = new StringBuffer("log:\\etc\\proxy\\data\\logs\\reverse").append(logTypeDir).append(sDirName.substring(sPrefix2.length())).append("\\").toString();
				} else if(sDirName.startsWith( sPrefix3.toLowerCase())) {
					sDirPath = new StringBuffer("log:\\etc\\proxy\\data\\logs\\smc").append(logTypeDir).append(sDirName.substring(sPrefix3.length())).append("\\").toString();
				} else {
					sDirPath = new StringBuffer("log:\\etc\\proxy\\data\\logs\\").append(sDirName).append(logTypeDir).toString();
				}
				logFile = new File(sDirPath);
				// A directory whose canonical path is not below the logs folder is not listed.
				if (logFile.isDirectory() && isInsideLogFolder(logFile)) { // list files in cache directory
					String[] sFileList = logFile.list();
					for(int i = 0; sFileList != null && i < sFileList.length; i++) {
						File logInfo = new File(new StringBuffer(sDirPath).append(sFileList[i]).toString());
						if(logInfo.isFile()) {
							FileWriter fwriter;
							try {
								// Opening in append mode and closing at once adds no bytes; when
								// the open throws IOException the file is still listed, but with
								// size -1.
								fwriter = new FileWriter(new StringBuffer(sDirPath).append(sFileList[i]).toString(),true);
								fwriter.close();
								v.addElement(new TAPReturnValue(TAP_RESULT_SUCCESS, new TAPNamedValue(sFileList[i], new Long(logInfo.length()), TAP_RESULT_SUCCESS)));
							} catch (IOException e) {
								v.addElement(new TAPReturnValue(TAP_RESULT_SUCCESS, new TAPNamedValue(sFileList[i], new Long(-1), TAP_RESULT_SUCCESS)));
							}
							iStatus = TAP_RESULT_SUCCESS;
						}
					}
				}
			}
		} else if (idxCommand == 6) {
			// The mask commit's reload status is not used here; only a failed server config write
			// turns the result into a failure.
			commitCurrentLogMask();
			iStatus = TAP_RESULT_SUCCESS;
			if (m_ontarioConfigValid && m_ontarioConfigChanged) {	// made server config changes from "set log server"
				int status = setOntarioConfig();
				if (status != 0) {
					// -7 reports that writing the file failed or that the Ontario reload
					// returned nonzero after the file was written.
					v.addElement ( new TAPReturnValue(TAP_ERROR_INVALID_CONNECTION, new StringBuffer("Failed to open log file to address : ").append(m_ontarioServerAddress).toString()));
					iStatus = TAP_ERROR_INVALID_CONNECTION;
				}
			}
		} else if (idxCommand == 7) {
			// Drops staged event changes and any unsaved server edits, then rereads logevent.cfg.
			m_logAndMask = -1;
			m_logOrMask = 0;
			m_ontarioConfigValid = false;			
			m_ontarioConfigChanged = false;
			getOntarioConfig();
			iStatus = TAP_RESULT_SUCCESS; 
		} else if (idxCommand == 12) {	// get log [<event>], get log server
			// Extract form of the same lists, with the attribute filtering both; "log server" is
			// kept whole with a null attribute, so it yields every event and both server values.
			logList(ctxCommand, sAttribute, true, v);
			logServerList(ctxCommand, sAttribute, true, v);
			iStatus = TAP_RESULT_SUCCESS;
		}
		if (iStatus == TAP_RESULT_UNDEFINED){
			return null;
		}
		TAPReturnValue[] TAPArray = new TAPReturnValue[v.size()];
		v.copyInto(TAPArray);
		ctxCommand.setResult(iStatus);
		return TAPArray;			
	}
	
	public String parserHelp(String sCommandName, String sAttributeName, String sValueEvaluation){
		return "No help!";
	}

	/**
	 * Reads one entry from proxyext.cfg; a missing entry gives "", and commas in the value become
	 * semicolons.
	 */
	public String getProxyConfig(String sSection, String sAttr){
		IniFileSettingsAccess ifsa = new IniFileSettingsAccess ("sys:\\etc\\proxy\\proxyext.cfg");
		String sValue = "";
		if (ifsa != null){
			sValue = ifsa.get(sSection, sAttr);
			if (sValue == null)
				sValue = "";
			sValue = sValue.replace(',',';');
		}
		return sValue;
	}

	
	/**
	 * Writes only when bDirty is true and the new value differs, ignoring case, from the stored
	 * one. The appliance is notified through TAPSettings_AuthProfile either way, and success is
	 * always returned.
	 */
	public TAPReturnValue[] commitProxyConfig(String sSection, String sAttr, String sValue, boolean bDirty) {
		IniFileSettingsAccess ifsa = new IniFileSettingsAccess ("sys:\\etc\\proxy\\proxyext.cfg");
		String sOldValue = "";
		if (ifsa != null){
			if (bDirty) {
				sOldValue = ifsa.get(sSection, sAttr);
				if ((sOldValue == null) || !sOldValue.equalsIgnoreCase(sValue)) {
					ifsa.set(sSection, sAttr, sValue);
					ifsa.write();
					System.out.println(new StringBuffer("commitProxyConfig write: ").append(sSection).append(" | ").append(sAttr).append(" | ").append(sValue).toString());
				}
				// otherwise ignore (not changed from existing value)
			}
        	bDirty = false;
		}
		
		// tell appliance that config has changed
	    TAPSettings_AuthProfile.setCacheApplianceConfigure(sAttr,sValue, m_ate);
		
		return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null);			
	}

	
	/**
	 * A missing or empty mask entry means 0, every event off; a value that is not hex throws
	 * NumberFormatException out to the caller.
	 */
	private void getCurrentLogMask() {
		Long value = new Long(0);
		String eventMask = getProxyConfig("Event Log", "mask");
		if (!eventMask.equals(""))
			 value = Long.valueOf(eventMask, 16);
		m_logCurrentMask = value.longValue();
		m_currentMaskValid = true;
	}

	// returns the status of the Ontario log config load
	//         status of 0 is success
	private int commitCurrentLogMask() {
		boolean dirty = true;
		int status = 0;
		
		if (!m_currentMaskValid)
			getCurrentLogMask();

		// Untouched pending masks mean no write and no reload, and the status stays 0.
		if (m_logOrMask == 0 && m_logAndMask == -1) {
			// do nothing, the mask is unchanged
			System.out.println("[Event Log] mask not updated (it was unchanged)");
		} else {
			// OR first, then AND: forced-on bits are set and forced-off bits cleared. Example:
			// stored 0x7, pending AND ~0x1 and OR 0x10 give (7 | 0x10) & ~1 = 0x16, written as
			// "16".
			m_logCurrentMask = m_logCurrentMask | m_logOrMask;
			m_logCurrentMask = m_logCurrentMask & m_logAndMask;
			// Pending masks are reset before writing, so a later commit does not apply the same
			// changes again.
			m_logOrMask = 0;
			m_logAndMask = -1;
			// Lowercase hex with no prefix, the form getCurrentLogMask parses back.
			String eventMask = Long.toString(m_logCurrentMask, 16);
			TAPReturnValue[] ret = commitProxyConfig("Event Log", "mask", eventMask, dirty);
			System.out.println(new StringBuffer("Call made to change [Event Log] mask = ").append(eventMask).append(", ret = ").append(ret).toString());
			// reload the log configuration, Ontario first
			status = CacheApplianceConfigure.OntarioLoadLogConfig(0);
			
			// The results of these three reloads are not checked; only the first reload's status
			// is returned.
			CacheApplianceConfigure.ACLLoadLogConfig(0);
			CacheApplianceConfigure.OACLoadLogConfig(0);
			CacheApplianceConfigure.FFLoadLogConfig(0);
			
		}
		return status;
	}
	
	// checks that the given file lies below the cache log folder
	private static boolean isInsideLogFolder(File f) {
		// Requires the canonical path to be longer than the canonical base and to continue with a
		// separator, so base "...\logs" rejects both the base itself and a sibling such as
		// "...\logs2\x". Any IOException counts as outside.
		try {
			String sBase = new File("log:\\etc\\proxy\\data\\logs\\").getCanonicalPath();
			String sPath = f.getCanonicalPath();
			if (sPath.length() <= sBase.length() || !sPath.startsWith(sBase))
				return false;
			char c = sPath.charAt(sBase.length());
			return c == '\\' || c == '/' || c == File.separatorChar;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Builds a string of length spaces; zero or a negative length gives "".
	 */
	private String getSpacePadding(int length) {
		String ret = "";
		for (int i = 0; i<length; i++) {
			ret = new StringBuffer(ret).append(" ").toString();
		}
		return ret;
	}
	
	/**
	 * Does nothing once loaded. LogHost and LogEnginePort are matched anywhere in a line, and each
	 * keeps everything after the first "=", e.g. "LogEnginePort=5000" gives "5000". Every other
	 * line is kept for rewriting.
	 */
	private void getOntarioConfig() {
		if (!m_ontarioConfigValid) {
			try {
				m_ontarioConfigLines = new Vector();
				BufferedReader cfgFile = new BufferedReader(new FileReader("sys:\\etc\\logevent.cfg"));
				
				m_ontarioServerAddress = null;
				m_ontarioCacheDir = null;
				m_ontarioEnginePort = null;
				m_ontarioCachePort = null;
				m_ontarioReconnectInterval = null;
				m_ontarioCacheSecure = null;

				String configLine = cfgFile.readLine();
				while (configLine != null) {
					if (configLine.indexOf("LogHost") != -1) {
						m_ontarioServerAddress = configLine.substring(configLine.indexOf("=")+1);
					} else if (configLine.indexOf("LogEnginePort") != -1) {
						m_ontarioEnginePort = configLine.substring(configLine.indexOf("=")+1);
					} else
						m_ontarioConfigLines.addElement(configLine); 
					configLine = cfgFile.readLine();
				}
				
				cfgFile.close();
				m_ontarioConfigValid = true;
			} catch (IOException e) {	// bad in/out, set to defaults
				// On a read failure the address falls back to "localhost" and the config is marked
				// loaded, so the file is not retried until command 7.
				m_ontarioServerAddress = "localhost";
				m_ontarioCacheDir = "log:/logcache";				
				m_ontarioConfigValid = true;
			}
		}
	}
	
	/**
	 * Rewrites logevent.cfg from scratch: LogHost first, LogEnginePort only when set, then the
	 * kept lines in order, each on its own line, ending with a newline.
	 */
	private int setOntarioConfig() {
		int status = 0;

		try {
			BufferedWriter cfgFile = new BufferedWriter(new FileWriter("sys:\\etc\\logevent.cfg"));
			String configLine = new StringBuffer("LogHost=").append(m_ontarioServerAddress).toString();
			cfgFile.write(configLine,0,configLine.length());
			if (m_ontarioEnginePort != null) {
				cfgFile.newLine();
				configLine = new StringBuffer("LogEnginePort=").append(m_ontarioEnginePort).toString();				
				cfgFile.write(configLine,0,configLine.length());
			}
			
			for (int i=0; i<m_ontarioConfigLines.size(); i++) {
				configLine = (String)m_ontarioConfigLines.elementAt(i);
				cfgFile.newLine();
				cfgFile.write(configLine,0,configLine.length());
			}
			
			cfgFile.newLine();
			// Cleared once the lines are written, so a later commit with no new edits skips the
			// rewrite even if the reload below fails.
			m_ontarioConfigChanged = false;
	
			cfgFile.close();

			// If the Ontario reload fails, its status is returned and the other three are not
			// reloaded. An IOException returns -1.
			status = CacheApplianceConfigure.OntarioLoadLogConfig(1);
			if (status != 0)
				return status;
			
			CacheApplianceConfigure.ACLLoadLogConfig(1);			
			CacheApplianceConfigure.OACLoadLogConfig(1);
			CacheApplianceConfigure.FFLoadLogConfig(1);
		} catch (IOException e) {	
			status = -1;
		}
		return status;
	}
}
