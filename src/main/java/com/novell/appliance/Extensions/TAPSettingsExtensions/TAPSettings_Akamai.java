/*
 * Keeps a set of Akamai settings in memory and serves them to text commands through the two invoke
 * overloads, which branch on a numeric command index. The settings are three yes/no flags, three
 * administrator strings and a list of address-plus-mask blocks. getAkamai loads them from the
 * configuration file, once through initializeInstance and again whenever index 7 is invoked. Set,
 * add, delete and clear requests change only the in-memory fields, and nothing reaches the file
 * until index 6 calls putAkamai, so a reload discards edits made since the last write. putAkamai
 * writes a fixed line layout that getAkamai reads back by position, so the two must change
 * together.
 */
package com.novell.appliance.Extensions.TAPSettingsExtensions;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.Context;
import com.novell.appliance.LocalizedStrings;
import com.novell.appliance.TAPExtendedValue;
import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.server.ApplianceTransactionExecuter;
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
import java.util.Vector;

/**
 * Constants such as TAP_RESULT_SUCCESS and the TAP_ERROR codes used below are not declared here;
 * they come through the implemented interfaces.
 */
public class TAPSettings_Akamai implements interfaceTAPSettingsExtension, ApplianceConstants, CommandStrings, LocalizedServerStrings, LocalizedStrings {

	/**
	 * One configured block: an address and a prefix length in bits. A new block starts at
	 * MIN_MASK_VALUE (13) until a mask is parsed or set.
	 */
	private class CIDRBlock {
		public InetAddress ipAddress;
		public int mask;
		public CIDRBlock(InetAddress ipa) {
			ipAddress = ipa;
			mask = MIN_MASK_VALUE;
		}
	}

	private ApplianceTransactionExecuter m_ate = null;
	/**
	 * Guards initializeInstance so the file is read only on the first call.
	 */
	private boolean m_bInitialized = false;

	/**
	 * getAkamai reads this path and putAkamai overwrites it in full, so both work on the same
	 * file.
	 */
	private static final String AKAMAI_FILE = "sys:\\etc\\akamai.cfg";
	/**
	 * Separates key from value on each line, as in "count=2".
	 */
	private static final String CFG_DELIMITER = "=";
	private static final String CFG_AKAMAI = "[Akamai]";
	private static final String CFG_CIDRBLOCK = "[CIDR Block]";
	private static final String CFG_ENABLED = "enabled";
	private static final String CFG_REPORTREGIONS = "reportregions";
	private static final String CFG_SERVICEREQUESTS = "servicerequests";
	private static final String CFG_ADMINNAME = "adminname";
	private static final String CFG_ADMINPHONE = "adminphone";
	private static final String CFG_ADMINEMAIL = "adminemail";
	private static final String CFG_COUNT = "count";
	/**
	 * The 1-based block index is appended after the dot, giving keys like "ipaddress.1=" and
	 * "mask.1=" that putAkamai writes and getAkamai matches.
	 */
	private static final String CFG_IPADDRESS = "ipaddress.";
	private static final String CFG_MASK = "mask.";

	 // supported mask bit counts, ipv4 considerations only
	static final int MIN_MASK_VALUE = 13;
	/**
	 * Both bounds are inclusive. Set and add accept masks from 13 through 27, and the get listing
	 * adds the dotted form only inside that range.
	 */
	static final int MAX_MASK_VALUE = 27;

	// corresponding dotted netmasks
	private static final String MASKBITS13 = "255.248.0.0";
	private static final String MASKBITS14 = "255.252.0.0";
	private static final String MASKBITS15 = "255.254.0.0";
	private static final String MASKBITS16 = "255.255.0.0";
	private static final String MASKBITS17 = "255.255.128.0";
	private static final String MASKBITS18 = "255.255.192.0";
	private static final String MASKBITS19 = "255.255.224.0";
	private static final String MASKBITS20 = "255.255.240.0";
	private static final String MASKBITS21 = "255.255.248.0";
	private static final String MASKBITS22 = "255.255.252.0";
	private static final String MASKBITS23 = "255.255.254.0";
	private static final String MASKBITS24 = "255.255.255.0";
	private static final String MASKBITS25 = "255.255.255.128";
	private static final String MASKBITS26 = "255.255.255.192";
	private static final String MASKBITS27 = "255.255.255.224";

	/**
	 * setDefaults supplies the starting values, and these fields hold every edit until putAkamai
	 * writes them.
	 */
	private boolean m_bEnabled;
	private boolean m_bReportRegions;
	private boolean m_bServiceRequests;
	private String m_sAdminName;
	private String m_sAdminPhone;
	private String m_sAdminEmail;
	/**
	 * Holds CIDRBlock entries in insertion order. putAkamai numbers them from 1 in this order, and
	 * lookups and deletes scan the list linearly by address text.
	 */
	private Vector m_vCIDRBlock = new Vector();

	/**
	 * Only the first executer passed in is kept; later calls leave it unchanged.
	 */
	public void setExecuter(ApplianceTransactionExecuter ate) {
		if (m_ate == null) {
			m_ate = ate;
		}
	}

	/**
	 * The load happens once even if this is called repeatedly; later reloads go through invoke
	 * with index 7.
	 */
	public void initializeInstance() {
		if ( m_bInitialized == false ) {
			m_bInitialized = true;
			getAkamai();
		}
	}

	/**
	 * Lists the command contexts this extension answers, where "x" matches the name that
	 * verifyContainerItem returns for any block item. The array has twelve slots, and the last
	 * holds an empty string.
	 */
	public String[] publishContexts() {

		String[] sReturn = new String[12];
		sReturn[0] = "akamai";
		sReturn[1] = "akamai enable";
		sReturn[2] = "akamai reportregions";
		sReturn[3] = "akamai servicerequests";
		sReturn[4] = "akamai adminname";
		sReturn[5] = "akamai adminphone";
		sReturn[6] = "akamai adminemail";
		sReturn[7] = "akamai mask";
		sReturn[8] = "akamai cidrblock";
		sReturn[9] = "akamai cidrblock x";
		sReturn[10] = "akamai cidrblock x mask";
		sReturn[11] = "";

		return sReturn;
	}

	/**
	 * Always returns null, so this extension lists no container items.
	 */
	public String listContainerItems(int enumType, int idxCommand, String sContainer) {
		return null;
	}

	/**
	 * Maps an item under a context to the name it is published under, or returns null if the item
	 * is not recognized. Under "akamai cidrblock" every item is accepted and reported as "x", so
	 * any address text passes here. Whether a block with that address exists is checked later by
	 * findCIDRBlock in invoke.
	 */
	public String verifyContainerItem(String sContainerContext, String sItem) {

		if (sContainerContext.equals("")) {
			if (sItem.equals("akamai"))
				return sItem;
		} else {
			if ( sContainerContext.equals("akamai") ) {
				if ( sItem.equals("enable") ||
					 sItem.equals("reportregions") ||
					 sItem.equals("servicerequests") ||
					 sItem.equals("adminname") ||
					 sItem.equals("adminphone") ||
					 sItem.equals("adminemail") ||
					 sItem.equals("mask") ||
					 sItem.equals("cidrblock") )
					return sItem;
			} else if ( sContainerContext.equals("akamai cidrblock") ) {
				return "x";
			} else if ( sContainerContext.equals("akamai cidrblock x") ) {
				if ( sItem.equals("mask") )
					return sItem;
			}
		}
		return null;
	}

	/**
	 * Always returns null.
	 */
	public String exposeInvalidCommand(String sCommandName, String sCommandLIne, Object[] rgoArg, int iCurrentArg, Context ctxCommand) {
		return null;
	}

	/**
	 * Writes the whole file from the current fields and returns false if the open or any write
	 * throws IOException. Each line ends in CRLF, in this order: "[Akamai]", then enabled,
	 * reportregions and servicerequests as "yes" or "no", the three admin strings, a blank line,
	 * "[CIDR Block]" and "count=N". Then comes one "ipaddress.K=addr" and "mask.K=bits" pair per
	 * block, with K counting from 1. getAkamai depends on this exact order.
	 */
	private boolean putAkamai() {

		boolean bSuccess = true;
		FileWriter fw = null;
		try {
			// FileWriter replaces any existing file, so blocks deleted in memory also disappear
			// from the file.
			fw = new FileWriter(AKAMAI_FILE);
			String sCmdLine = CFG_AKAMAI + "\r\n";
			fw.write(sCmdLine, 0, sCmdLine.length());
			sCmdLine = new StringBuffer(CFG_ENABLED).append(CFG_DELIMITER).append((m_bEnabled) ? "yes" : "no").append("\r\n").toString();
			fw.write(sCmdLine, 0, sCmdLine.length());
			sCmdLine = new StringBuffer(CFG_REPORTREGIONS).append(CFG_DELIMITER).append((m_bReportRegions) ? "yes" : "no").append("\r\n").toString();
			fw.write(sCmdLine, 0, sCmdLine.length());
			sCmdLine = new StringBuffer(CFG_SERVICEREQUESTS).append(CFG_DELIMITER).append((m_bServiceRequests) ? "yes" : "no").append("\r\n").toString();
			fw.write(sCmdLine, 0, sCmdLine.length());
			sCmdLine = new StringBuffer(CFG_ADMINNAME).append(CFG_DELIMITER).append(m_sAdminName).append("\r\n").toString();
			fw.write(sCmdLine, 0, sCmdLine.length());
			sCmdLine = new StringBuffer(CFG_ADMINPHONE).append(CFG_DELIMITER).append(m_sAdminPhone).append("\r\n").toString();
			fw.write(sCmdLine, 0, sCmdLine.length());
			sCmdLine = new StringBuffer(CFG_ADMINEMAIL).append(CFG_DELIMITER).append(m_sAdminEmail).append("\r\n").toString();
			fw.write(sCmdLine, 0, sCmdLine.length());

			sCmdLine = "\r\n";
			fw.write(sCmdLine, 0, sCmdLine.length());
			sCmdLine = CFG_CIDRBLOCK + "\r\n";
			fw.write(sCmdLine, 0, sCmdLine.length());
			sCmdLine = new StringBuffer(CFG_COUNT).append(CFG_DELIMITER).append(m_vCIDRBlock.size()).append("\r\n").toString();
			fw.write(sCmdLine, 0, sCmdLine.length());

			for ( int i = 0; i < m_vCIDRBlock.size(); i++ ) {
				CIDRBlock cidrBlock = (CIDRBlock)m_vCIDRBlock.elementAt(i);
				// getHostAddress writes the numeric form, so a block added by host name is stored
				// as its resolved address.
				sCmdLine = new StringBuffer(CFG_IPADDRESS).append(i+1).append(CFG_DELIMITER).append(cidrBlock.ipAddress.getHostAddress()).append("\r\n").toString();
				fw.write(sCmdLine, 0, sCmdLine.length());
				sCmdLine = new StringBuffer(CFG_MASK).append(i+1).append(CFG_DELIMITER).append(Integer.toString(cidrBlock.mask)).append("\r\n").toString();
				fw.write(sCmdLine, 0, sCmdLine.length());
			}

			// Closing here flushes the output, and an IOException from that flush counts as a
			// failure. The second close in finally matters only when an earlier write threw.
			fw.close();
		} catch (IOException e) {
			bSuccess = false;
		} finally {
			if ( fw != null ) {
				try {
					fw.close();
				} catch (IOException e) {
				}
			}
		}
		return bSuccess;
	}

	/**
	 * Resets every field to its default, then overlays values from the file. Reading is
	 * positional: each expected line is taken in turn, and only the text after its "key=" prefix
	 * is used. If the prefix is absent, the whole line becomes the value. A missing file leaves
	 * the defaults, and an IOException part way through keeps whatever was already read.
	 */
	private void getAkamai() {

		// setup akamai defaults
		setDefaults();

		// see if the config file exists
		try {
			File file = new File(AKAMAI_FILE);
			// If exists() throws SecurityException, the check is skipped and the open below is
			// still attempted.
			if (!file.exists()) {
				return;	// no file
			}
		} catch (SecurityException e) {
		}

		BufferedReader br = null;
		try {
			// try to read the config file
			br = new BufferedReader(new FileReader(AKAMAI_FILE));
			// Skip [Akamai] lines
			for ( int i=0; br.ready() && i < 1; i++ )
				br.readLine();
			// read 'enabled' line
			if ( br.ready() ) {
				// For example, "enabled=YES" yields "YES", which equalsIgnoreCase turns into true;
				// any other value gives false.
				String sLine = br.readLine();
				int idx = sLine.indexOf(CFG_ENABLED+CFG_DELIMITER);
				if ( idx > -1 )
					sLine = sLine.substring(idx + (CFG_ENABLED+CFG_DELIMITER).length());
				m_bEnabled = sLine.equalsIgnoreCase("yes");
			}
			// read 'reportregions' line
			if ( br.ready() ) {
				String sLine = br.readLine();
				int idx = sLine.indexOf(CFG_REPORTREGIONS+CFG_DELIMITER);
				if ( idx > -1 )
					sLine = sLine.substring(idx + (CFG_REPORTREGIONS+CFG_DELIMITER).length());
				m_bReportRegions = sLine.equalsIgnoreCase("yes");
			}
			// read 'servicerequests' line
			if ( br.ready() ) {
				String sLine = br.readLine();
				int idx = sLine.indexOf(CFG_SERVICEREQUESTS+CFG_DELIMITER);
				if ( idx > -1 )
					sLine = sLine.substring(idx + (CFG_SERVICEREQUESTS+CFG_DELIMITER).length());
				m_bServiceRequests = sLine.equalsIgnoreCase("yes");
			}
			// read 'adminname' line
			if ( br.ready() ) {
				String sLine = br.readLine();
				int idx = sLine.indexOf(CFG_ADMINNAME+CFG_DELIMITER);
				if ( idx > -1 )
					sLine = sLine.substring(idx + (CFG_ADMINNAME+CFG_DELIMITER).length());
				m_sAdminName = sLine;
			}
			// read 'adminphone' line
			if ( br.ready() ) {
				String sLine = br.readLine();
				int idx = sLine.indexOf(CFG_ADMINPHONE+CFG_DELIMITER);
				if ( idx > -1 )
					sLine = sLine.substring(idx + (CFG_ADMINPHONE+CFG_DELIMITER).length());
				m_sAdminPhone = sLine;
			}
			// read 'adminemail' line
			if ( br.ready() ) {
				String sLine = br.readLine();
				int idx = sLine.indexOf(CFG_ADMINEMAIL+CFG_DELIMITER);
				if ( idx > -1 )
					sLine = sLine.substring(idx + (CFG_ADMINEMAIL+CFG_DELIMITER).length());
				m_sAdminEmail = sLine;
			}
			// Skip blank and [CIDR Block] lines
			for ( int i=0; br.ready() && i < 2; i++ )
				br.readLine();
			// read count
			int iCount = Integer.MAX_VALUE;
			// If the count line is absent or not a number, iCount stays at Integer.MAX_VALUE, and
			// the loop below reads block pairs until the stream has no ready input.
			if ( br.ready() ) {
				String sLine = br.readLine();
				int idx = sLine.indexOf(CFG_COUNT+CFG_DELIMITER);
				if ( idx > -1 )
					sLine = sLine.substring(idx + (CFG_COUNT+CFG_DELIMITER).length());
				try {
					iCount = Integer.parseInt(sLine);
				} catch (java.lang.NumberFormatException e) {
				}
			}
			// read 'cidrblocks'
			int i = 1;
			while ( br.ready() && i <= iCount) {
				String sLine = br.readLine();
				int idx = sLine.indexOf(CFG_IPADDRESS+i+CFG_DELIMITER);
				if ( idx > -1 )
					sLine = sLine.substring(idx + (CFG_IPADDRESS+i+CFG_DELIMITER).length());
				InetAddress ia = null;
				try {
					// A value that is not a numeric literal may be resolved through a name lookup
					// here, which waits on the resolver.
					ia = InetAddress.getByName(sLine);
				} catch (UnknownHostException e) {
					// skip the mask line of this entry
					if ( br.ready() )
						sLine = br.readLine();
					// The index still advances so the next pair keeps its numbering.
					i++;
					continue;
				}
				CIDRBlock cidrBlock = new CIDRBlock(ia);
				// read the mask
				if ( br.ready() ) {
					sLine = br.readLine();
					idx = sLine.indexOf(CFG_MASK+i+CFG_DELIMITER);
					if ( idx > -1 )
						sLine = sLine.substring(idx + (CFG_MASK+i+CFG_DELIMITER).length());
					try {
						// A non-numeric mask keeps the default 13. Numeric values are stored
						// without the 13 to 27 check that set and add apply.
						cidrBlock.mask = Integer.parseInt(sLine);
					} catch (java.lang.NumberFormatException e) {
					}
					// A block is kept only when a mask line follows it, so an address on the final
					// line is not added.
					m_vCIDRBlock.addElement(cidrBlock);
				}
				i++;
			}
			br.close();
		} catch (IOException e) {
			// keep whatever was read so far
		} finally {
			if ( br != null ) {
				try {
					br.close();
				} catch (IOException e) {
				}
			}
		}
		return;
	}

	/**
	 * Handles commands that take plain string arguments, where rgsArg[iCurrentArg] names the
	 * setting, such as "akamai adminname". Indexes 3 and 12 return values, 8 clears, 6 writes the
	 * file and 7 reloads it; any other index returns success with an empty array. Error paths
	 * return whatever ctxCommand.setResult returns. A help request in the context makes each
	 * branch return its help text before touching state.
	 */
	public TAPReturnValue[] invoke(int idxCommand, String[] rgsArg, int iCurrentArg, Context ctxCommand) {

		String sReturn = null;
		String sName = null;
		TAPReturnValue[] TAPArray;
		
	  Vector vReturn = new Vector();
		// Indexes 3 and 12 share this path and differ in two ways. Each newReturnValue receives
		// the boolean idxCommand == 12, and under 12 block values are bare addresses without the
		// "/bits (dotted)" suffix.
		if (idxCommand == 3 || idxCommand == 12) {

			// An empty name collects every setting by calling this method recursively one name at
			// a time, keeping only the first value of each scalar.
			if (rgsArg[iCurrentArg].length() == 0) {
				
				// export all settings
				String []rgsArgTemp = new String[1];
				rgsArgTemp[0] = "akamai enable";
				TAPReturnValue[] rgtrv = invoke(idxCommand, rgsArgTemp, 0, ctxCommand);
				if ( rgtrv != null )
					vReturn.addElement(rgtrv[0]);
				
			rgsArgTemp[0] = "akamai reportregions";
				rgtrv = invoke(idxCommand, rgsArgTemp, 0, ctxCommand);
				if ( rgtrv != null )
					vReturn.addElement(rgtrv[0]);

			rgsArgTemp[0] = "akamai servicerequests";
				rgtrv = invoke(idxCommand, rgsArgTemp, 0, ctxCommand);
				if ( rgtrv != null )
					vReturn.addElement(rgtrv[0]);

			rgsArgTemp[0] = "akamai adminname";
				rgtrv = invoke(idxCommand, rgsArgTemp, 0, ctxCommand);
				if ( rgtrv != null )
					vReturn.addElement(rgtrv[0]);

			rgsArgTemp[0] = "akamai adminphone";
				rgtrv = invoke(idxCommand, rgsArgTemp, 0, ctxCommand);
				if ( rgtrv != null )
					vReturn.addElement(rgtrv[0]);

			rgsArgTemp[0] = "akamai adminemail";
				rgtrv = invoke(idxCommand, rgsArgTemp, 0, ctxCommand);
				if ( rgtrv != null )
					vReturn.addElement(rgtrv[0]);

			rgsArgTemp[0] = "akamai cidrblock";
				rgtrv = invoke(idxCommand, rgsArgTemp, 0, ctxCommand);
				// An empty list contributes its single SUCCESS_EMPTY entry. Otherwise every block
				// value is added, and each value is appended to "akamai cidrblock " and exported
				// again, so the nested lookup through the startsWith branch below can add
				// per-block entries.
				if ( rgtrv != null ) {
					if ( rgtrv[0].getStatus() == TAP_RESULT_SUCCESS_EMPTY)
						vReturn.addElement(rgtrv[0]);
					else if ( rgtrv[0].getStatus() == TAP_RESULT_SUCCESS) {
						for ( int i = 0; i < rgtrv.length; i++ )
							vReturn.addElement(rgtrv[i]);
						for ( int i = 0; i < rgtrv.length; i++ ) {
							String sItem = new StringBuffer("akamai cidrblock ").append(rgtrv[i].getStringValue()).toString();
							exportSetting(sItem, idxCommand, ctxCommand, vReturn);
						}
					}
				}
				// Each nested call sets a result on ctxCommand, so the result is reset to success
				// here. Null is returned when no value was collected at all.
				rgtrv=null;
				// return status ok
				ctxCommand.setResult(TAP_RESULT_SUCCESS);
				if ( vReturn.size() != 0) {
					rgtrv = new TAPReturnValue[vReturn.size()];
		  			vReturn.copyInto(rgtrv);
				}
				return rgtrv;
				
			}

			sName = rgsArg[iCurrentArg];
			// "akamai" alone exports every setting through exportSetting, which drops any lookup
			// that did not succeed.
			if (sName.equalsIgnoreCase("akamai")) {
				if (ctxCommand.containsKey("_Context_HelpRequest"))
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Get the Akamai web acceleration settings\r\n  syntax: get akamai [enable|server] [,reportregions] [,servicerequests]\r\n                     [,adminname] [,adminphone] [,adminemail] [,cidrblock]", ctxCommand);
				exportSetting("akamai enable", idxCommand, ctxCommand, vReturn);
				exportSetting("akamai reportregions", idxCommand, ctxCommand, vReturn);
				exportSetting("akamai servicerequests", idxCommand, ctxCommand, vReturn);
				exportSetting("akamai adminname", idxCommand, ctxCommand, vReturn);
			  exportSetting("akamai adminphone", idxCommand, ctxCommand, vReturn);
				exportSetting("akamai adminemail", idxCommand, ctxCommand, vReturn);
				exportSetting("akamai cidrblock", idxCommand, ctxCommand, vReturn);
			} else if (sName.equalsIgnoreCase("akamai enable")) {
				if (ctxCommand.containsKey("_Context_HelpRequest"))
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Get the Akamai enabled status\r\n  syntax: get akamai enable", ctxCommand);
				String sTemp = (m_bEnabled) ? "yes" : "no";
				vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sTemp, "akamai enable", TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));
			} else if (sName.equalsIgnoreCase("akamai reportregions")) {
				if (ctxCommand.containsKey("_Context_HelpRequest"))
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Get the Akamai reportregions status\r\n  syntax: get akamai reportregions", ctxCommand);
				String sTemp = (m_bReportRegions) ? "yes" : "no";
				vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sTemp, "akamai reportregions", TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));
			} else if (sName.equalsIgnoreCase("akamai servicerequests")) {
				if (ctxCommand.containsKey("_Context_HelpRequest"))
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Get the Akamai servicerequests status\r\n  syntax: get akamai servicerequests", ctxCommand);
				String sTemp = (m_bServiceRequests) ? "yes" : "no";
				vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sTemp, "akamai servicerequests", TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));
			} else if (sName.equalsIgnoreCase("akamai adminname")) {
				if (ctxCommand.containsKey("_Context_HelpRequest"))
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Get the name of the Akamai administrator\r\n  syntax: get akamai adminname", ctxCommand);
				vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, m_sAdminName, "akamai adminname", TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));
			} else if (sName.equalsIgnoreCase("akamai adminphone")) {
				if (ctxCommand.containsKey("_Context_HelpRequest"))
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Get the phone number of the Akamai administrator\r\n  syntax: get akamai adminphone", ctxCommand);
				vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, m_sAdminPhone, "akamai adminphone", TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));
			} else if (sName.equalsIgnoreCase("akamai adminemail")) {
				if (ctxCommand.containsKey("_Context_HelpRequest"))
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Get the e-mail address of the Akamai administrator\r\n  syntax: get akamai adminemail", ctxCommand);
				vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, m_sAdminEmail, "akamai adminemail", TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));
			} else if (sName.equalsIgnoreCase("akamai cidrblock")) {
				if (ctxCommand.containsKey("_Context_HelpRequest"))
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Get a list of Akamai CIDR blocks\r\n  syntax: get akamai cidrblock", ctxCommand);
				if ( m_vCIDRBlock.size() != 0 ) {
					for ( int i = 0; i < m_vCIDRBlock.size(); i++) {
						CIDRBlock cb = (CIDRBlock)m_vCIDRBlock.elementAt(i);
						String sTemp = cb.ipAddress.getHostAddress();
						if ( idxCommand != 12 ) {
							sTemp = new StringBuffer(sTemp).append("/").append(Integer.toString(cb.mask)).toString();
							if ( cb.mask >= MIN_MASK_VALUE && cb.mask <= MAX_MASK_VALUE ) {
								sTemp = new StringBuffer(sTemp).append(" (").toString();
								switch (cb.mask) {
									case 13:
										sTemp = new StringBuffer(sTemp).append(MASKBITS13).toString();
										break;
									case 14:
										sTemp = new StringBuffer(sTemp).append(MASKBITS14).toString();
										break;
									case 15:
										sTemp = new StringBuffer(sTemp).append(MASKBITS15).toString();
										break;
									case 16:
										sTemp = new StringBuffer(sTemp).append(MASKBITS16).toString();
										break;
									case 17:
										sTemp = new StringBuffer(sTemp).append(MASKBITS17).toString();
										break;
									case 18:
										sTemp = new StringBuffer(sTemp).append(MASKBITS18).toString();
										break;
									case 19:
										sTemp = new StringBuffer(sTemp).append(MASKBITS19).toString();
										break;
									case 20:
										sTemp = new StringBuffer(sTemp).append(MASKBITS20).toString();
										break;
									case 21:
										sTemp = new StringBuffer(sTemp).append(MASKBITS21).toString();
										break;
									case 22:
										sTemp = new StringBuffer(sTemp).append(MASKBITS22).toString();
										break;
									case 23:
										sTemp = new StringBuffer(sTemp).append(MASKBITS23).toString();
										break;
									case 24:
										sTemp = new StringBuffer(sTemp).append(MASKBITS24).toString();
										break;
									case 25:
										sTemp = new StringBuffer(sTemp).append(MASKBITS25).toString();
										break;
									case 26:
										sTemp = new StringBuffer(sTemp).append(MASKBITS26).toString();
										break;
									case 27:
										sTemp = new StringBuffer(sTemp).append(MASKBITS27).toString();
										break;
									default:
										break;
								}
								sTemp = new StringBuffer(sTemp).append(")").toString();
							}
						}
		   			vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sTemp, "akamai cidrblock", TAP_TRV_FLAG_MULTIPLE, idxCommand == 12, ctxCommand));
					}
				} else {
		   		// An empty list returns one entry with SUCCESS_EMPTY status and a null value
		   		// rather than an empty array.
		   		vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS_EMPTY, null, "akamai cidrblock", TAP_TRV_FLAG_MULTIPLE, idxCommand == 12, ctxCommand));
				}
			} else if (sName.startsWith("akamai cidrblock")) {
				if (ctxCommand.containsKey("_Context_HelpRequest"))
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Get a list of Akamai CIDR blocks\r\n  syntax: get akamai cidrblock", ctxCommand);
					int iContainer = sName.lastIndexOf(' ');
  				String sContainer, sAttribute;
  				if (iContainer == -1) {
    				sContainer = sName;
    				sAttribute = null;
  				} else {
   					sContainer = sName.substring(0, iContainer);
    				sAttribute = sName.substring(iContainer + 1);
  				}
		      // A container longer than "akamai cidrblock" carries an address, so only the mask
		      // attribute of that existing block can be read. An address with no matching block
		      // reports TAP_ERROR_BAD_VALUE.
		      if ("akamai cidrblock".length() != sContainer.length()) {
		      	String ipa = sContainer.substring("akamai cidrblock".length()).trim();
		        CIDRBlock cb = findCIDRBlock(ipa);
	  		    	if ( cb == null )
	    					return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, ipa);
	  			  	if (sAttribute.equals("mask")) {
	    					return TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS, Integer.toString(cb.mask), sName, TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand);
	  			  	} else {
		    				return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute);
		    			}
		      } else {
		      	// cidrblock item
						// create a container for this cidrblock item
						CIDRBlock cb = findCIDRBlock(sAttribute);
						// The address must match a block's getHostAddress text exactly. A found
						// block is expanded into its "mask" entry through a nested lookup.
						if ( cb == null )
							return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER_VALUE, sAttribute);
						String sItem = new StringBuffer("akamai cidrblock ").append(sAttribute).append(" ").toString();
						exportSetting(new StringBuffer(sItem).append("mask").toString(), idxCommand, ctxCommand, vReturn);
		  			}
			} else if (ctxCommand.containsKey("_Context_HelpRequest"))
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Get the Akamai web acceleration settings\r\n  syntax: get akamai [enable|server] [,reportregions] [,servicerequests]\r\n                     [,adminname] [,adminphone] [,adminemail] [,cidrblock]", ctxCommand);
		  	else
				  return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sName);
			// return items in container
			ctxCommand.setResult(TAP_RESULT_SUCCESS);
			TAPArray = new TAPReturnValue[vReturn.size()];
			vReturn.copyInto(TAPArray);
			return TAPArray;
		} else if (idxCommand == 8 && rgsArg[iCurrentArg].length() != 0) {

			// The help check comes before the name is read. "akamai" resets every field to
			// defaults, "akamai cidrblock" empties only the block list, and any other name falls
			// through to success with no change. With an empty name, index 8 skips this branch
			// entirely. Nothing is written until index 6.
			if (ctxCommand.containsKey("_Context_HelpRequest"))
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Clear all Akamai CIDR blocks from list and reset all settings to defaults\r\n  syntax: clear akamai", ctxCommand);
			sName = rgsArg[iCurrentArg];
			if (sName.equals("akamai")) {
				// clear akamai - blows away setup
				setDefaults();
			} else if ( sName.equals("akamai cidrblock") ) {
				// clear out the cidrBlocks
				m_vCIDRBlock.removeAllElements();
			}
		} else if (idxCommand == 6) {

			// After a successful write, the file holds the in-memory state that a later index 7 or
			// initializeInstance reads back.
			if (ctxCommand.containsKey("_Context_HelpRequest"))
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Apply all Akamai changes on the appliance\r\n  syntax: apply akamai", ctxCommand);
			// save the akamai options; a file that cannot be written fails the apply
			if (!putAkamai())
				return ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE);
		} else if (idxCommand == 7) {

			// Replaces every field, including blocks added since the last write, with the file
			// contents, or with defaults if the file is absent.
			if (ctxCommand.containsKey("_Context_HelpRequest"))
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Discard all Akamai changes since the last apply\r\n  syntax: cancel akamai", ctxCommand);
			// refresh from file
			getAkamai();
		}
		ctxCommand.setResult(TAP_RESULT_SUCCESS);
		TAPArray = new TAPReturnValue[vReturn.size()];
		vReturn.copyInto(TAPArray);
		return TAPArray;
	}

	/**
	 * Handles commands that carry name=value pairs. The current pair's name is lowercased before
	 * matching, while its value is used as given. Index 1 changes one setting, 2 adds a block, 4
	 * deletes one, and other indexes return success without effect. Each error return happens
	 * before any field is changed.
	 */
	public TAPReturnValue[] invoke(int idxCommand, TAPNamedValue[] rgtnvArg, int iCurrentArg, Context ctxCommand) {

		String sReturn = null;
		String sName = rgtnvArg[iCurrentArg].getName().toLowerCase();
		if (idxCommand == 1) {
			if (sName.equals("akamai enable")) {
				if (ctxCommand.containsKey("_Context_HelpRequest"))
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Turn Akamai web acceleration on or off\r\n  syntax: set akamai enable=<yes|no>", ctxCommand);
				String sValue = rgtnvArg[iCurrentArg].getStringValue();
				// "yes" and "no" are accepted in any case; anything else, such as "true" or "1",
				// is rejected with TAP_ERROR_BAD_VALUE.
				if (!sValue.equalsIgnoreCase("yes") && !sValue.equalsIgnoreCase("no"))
	   			return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sValue);
	   		m_bEnabled = sValue.equalsIgnoreCase("yes");
			} else if (sName.equals("akamai reportregions") ) {
				if (ctxCommand.containsKey("_Context_HelpRequest"))
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Turn Akamai reporting regions by client on or off\r\n  syntax: set akamai reportregsions=<yes|no>", ctxCommand);
				String sValue = rgtnvArg[iCurrentArg].getStringValue();
				if (!sValue.equalsIgnoreCase("yes") && !sValue.equalsIgnoreCase("no"))
	   			return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sValue);
	   		m_bReportRegions = sValue.equalsIgnoreCase("yes");
			} else if (sName.equals("akamai servicerequests") ) {
				if (ctxCommand.containsKey("_Context_HelpRequest"))
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Turn Akamai routed request service on or off\r\n  syntax: set akamai servicerequest=<yes|no>", ctxCommand);
				String sValue = rgtnvArg[iCurrentArg].getStringValue();
				if (!sValue.equalsIgnoreCase("yes") && !sValue.equalsIgnoreCase("no"))
	   			return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sValue);
	   		m_bServiceRequests = sValue.equalsIgnoreCase("yes");
			} else if (sName.equals("akamai adminname") ) {
				if (ctxCommand.containsKey("_Context_HelpRequest"))
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Set Akamai administrator name\r\n  syntax: set akamai adminname=<name>", ctxCommand);
	   		// Administrator strings are stored without validation, and putAkamai writes them
	   		// verbatim after their keys.
	   		m_sAdminName = rgtnvArg[iCurrentArg].getStringValue();
			} else if (sName.equals("akamai adminphone") ) {
				if (ctxCommand.containsKey("_Context_HelpRequest"))
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Set Akamai administrator phone number\r\n  syntax: set akamai adminphone=<phone>", ctxCommand);
	   		m_sAdminPhone = rgtnvArg[iCurrentArg].getStringValue();
			} else if (sName.equals("akamai adminemail") ) {
				if (ctxCommand.containsKey("_Context_HelpRequest"))
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Set Akamai administrator e-mail address\r\n  syntax: set akamai adminemail=<email>", ctxCommand);
	   		m_sAdminEmail = rgtnvArg[iCurrentArg].getStringValue();
			} else if (sName.startsWith("akamai cidrblock") ) {
				if (ctxCommand.containsKey("_Context_HelpRequest"))
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Set Akamai CIDR block IP address mask\r\n  syntax: set akamai cidrblock <IPAddress> mask=<bitmask count(13-27)>", ctxCommand);
				int iContainer = sName.lastIndexOf(' ');
  				String sContainer, sAttribute;
  				if (iContainer == -1) {
    				sContainer = sName;
    				sAttribute = null;
  				} else {
   					sContainer = sName.substring(0, iContainer);
    				sAttribute = sName.substring(iContainer + 1);
  				}
		      if ("akamai cidrblock".length() != sContainer.length()) {
		      	String ipa = sContainer.substring("akamai cidrblock".length()).trim();
		        CIDRBlock cb = findCIDRBlock(ipa);
	  		    	if ( cb == null )
	    					return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, ipa);
	  			  	if (sAttribute.equals("mask")) {
  				  	  String sTemp = rgtnvArg[iCurrentArg].getStringValue();
		  				int iTemp = parseMask(sTemp);
  	  			    if ( iTemp < MIN_MASK_VALUE || iTemp > MAX_MASK_VALUE )
    	  	  			return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sTemp);
  	  			    cb.mask = iTemp;
	  			  	} else {
		    				return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER_VALUE, sAttribute);
		    			}
		      } else {
		      	// A name with no address after "akamai cidrblock" cannot be set through index 1;
		      	// blocks are created with index 2.
		      	return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute);
		      }
			} else if (ctxCommand.containsKey("_Context_HelpRequest"))
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Turn Akamai web acceleration on/off\r\n  syntax: set akamai [enable=<yes|no>] [reportregions=<yes|no>]\r\n              [,servicerequests=<yes|no>] [,adminname=<name>]\r\n              [,adminphone=<phone>] [,adminemail=<email>]", ctxCommand);
		  	else
				  return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sName);
		} else if (idxCommand == 2) {
			if (ctxCommand.containsKey("_Context_HelpRequest"))
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Add an Akamai CIDR block to the list of CIDR blocks\r\n  syntax: add akamai cidrblock=<IPAddress>, mask=<bitmask count(13-27)>", ctxCommand);
			// An address already stored in the same text form is refused with TAP_ERROR_BAD_VALUE
			// before the value is resolved.
			if (sName.equals("akamai cidrblock") ) {
				String sValue = rgtnvArg[iCurrentArg].getStringValue();
				// validate the IP address
				if ( findCIDRBlock(sValue) != null )
					return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sValue);
				InetAddress ia = null;
				try {
					ia = InetAddress.getByName(sValue);
				} catch (UnknownHostException e) {
					return ctxCommand.setResult(TAP_ERROR_INVALID_INTERNET_ADDRESS, sValue);
				}
				CIDRBlock cb = new CIDRBlock(ia);
				// see if we have a mask param
				String sTemp = findStringParameter("mask", rgtnvArg, iCurrentArg);
				if ( sTemp != null ) {
					int iTemp = parseMask(sTemp);
		  		if ( iTemp < MIN_MASK_VALUE || iTemp > MAX_MASK_VALUE )
		  			return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sTemp);
		  		cb.mask = iTemp;
		  	}
				// New blocks go to the end of the list, so putAkamai numbers them after the
				// existing ones.
				m_vCIDRBlock.addElement(cb);
			} else {
				return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sName);
			}
		} else if (idxCommand == 4) {
			if (ctxCommand.containsKey("_Context_HelpRequest"))
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Delete one Akamai CIDR block from the list\r\n  syntax: delete akamai cidrblock=<IPAddress>", ctxCommand);
			if (sName.equals("akamai cidrblock")) {
				String sValue = rgtnvArg[iCurrentArg].getStringValue();
				// Matching ignores case and removes only the first block whose address text equals
				// the value. A miss returns TAP_ERROR_INVALID_PARAMETER_VALUE.
				for ( int i = 0; i < m_vCIDRBlock.size(); i++ ) {
					CIDRBlock cb = (CIDRBlock)m_vCIDRBlock.elementAt(i);
					if ( cb.ipAddress.getHostAddress().equalsIgnoreCase(sValue) ) {
						m_vCIDRBlock.removeElementAt(i);
						return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
					}
				}
				return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER_VALUE, sValue);
			} else {
				return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sName);
			}
		} else
			return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
		return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
	}

	private int parseMask(String sMask) {
		int iTemp = 0;
		int idx = sMask.indexOf(".");
		if ( idx > -1 ) {
			if ( sMask.equals(MASKBITS13) )
				iTemp = 13;
			else if ( sMask.equals(MASKBITS14) )
				iTemp = 14;
			else if ( sMask.equals(MASKBITS15) )
				iTemp = 15;
			else if ( sMask.equals(MASKBITS16) )
				iTemp = 16;
			else if ( sMask.equals(MASKBITS17) )
				iTemp = 17;
			else if ( sMask.equals(MASKBITS18) )
				iTemp = 18;
			else if ( sMask.equals(MASKBITS19) )
				iTemp = 19;
			else if ( sMask.equals(MASKBITS20) )
				iTemp = 20;
			else if ( sMask.equals(MASKBITS21) )
				iTemp = 21;
			else if ( sMask.equals(MASKBITS22) )
				iTemp = 22;
			else if ( sMask.equals(MASKBITS23) )
				iTemp = 23;
			else if ( sMask.equals(MASKBITS24) )
				iTemp = 24;
			else if ( sMask.equals(MASKBITS25) )
				iTemp = 25;
			else if ( sMask.equals(MASKBITS26) )
				iTemp = 26;
			else if ( sMask.equals(MASKBITS27) )
				iTemp = 27;
		} else {
		 	try {
		  	iTemp = Integer.parseInt(sMask);
		  } catch (java.lang.NumberFormatException e) {
		  }
		}
		return iTemp;
	}

	/**
	 * Runs the string invoke for a single setting name with the same index and context. All
	 * returned values are appended to vReturn when the first value's status is success or
	 * success-empty. Errors and null results add nothing, though the nested call may leave an
	 * error result on ctxCommand.
	 */
	private void exportSetting(String sName, int idxCommand, Context ctxCommand, Vector vReturn) {
		String []rgs = new String[1];
		rgs[0] = sName;
		TAPReturnValue[] rgtrvResult = invoke(idxCommand, rgs, 0, ctxCommand);
		if ( rgtrvResult != null ) {
			int iStatus = rgtrvResult[0].getStatus();
			if ( iStatus == TAP_RESULT_SUCCESS || iStatus == TAP_RESULT_SUCCESS_EMPTY ) {
				for ( int i = 0; i < rgtrvResult.length; i++)
		   			vReturn.addElement(rgtrvResult[i]);
			}
		}
	}


	/**
	 * Returns the value of the first pair whose name ends with sName, scanning from index 0
	 * regardless of iCurrentArg, or null if none matches. For "mask", a name such as "akamai
	 * cidrblock mask" matches. The suffix test is case-sensitive, unlike the lowercased name
	 * matched in invoke.
	 */
	private String findStringParameter(String sName, TAPNamedValue[] rgtnvArg, int iCurrentArg) {
		int imax = rgtnvArg.length;
		int icur = 0;
		while ( icur < imax) {
			if (rgtnvArg[icur].getName().endsWith(sName))
				return rgtnvArg[icur].getStringValue();
			icur++;
		}
		return null;
	}

  /**
   * Compares against getHostAddress output exactly and case-sensitively, returning the first match
   * or null. Callers pass address text taken from the command name or value.
   */
  private CIDRBlock findCIDRBlock(String ipa) {

  	// locate cidr block
    for ( int i = 0; i < m_vCIDRBlock.size(); i++ ) {
    	CIDRBlock cb = (CIDRBlock)m_vCIDRBlock.elementAt(i);
      if ( cb.ipAddress.getHostAddress().equals(ipa)) {
      	return cb;
      }
    }
    return null;
  }

	/**
	 * The default state is disabled, with both other flags on, empty administrator strings and no
	 * blocks. getAkamai calls this first, so an absent or short file still leaves every field
	 * defined.
	 */
	private void setDefaults() {

	  m_bEnabled = false;
	  m_bReportRegions = true;
	  m_bServiceRequests = true;
	  m_sAdminName = "";
	  m_sAdminPhone = "";
	  m_sAdminEmail = "";
	  m_vCIDRBlock.removeAllElements();
  }
}
