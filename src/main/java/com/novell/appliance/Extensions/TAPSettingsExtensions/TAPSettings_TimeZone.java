package com.novell.appliance.Extensions.TAPSettingsExtensions;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.Context;
import com.novell.appliance.TAPExtendedValue;
import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.server.ApplianceTransactionExecuter;
import com.novell.appliance.server.CacheApplianceConfigure;
import com.novell.appliance.server.CommandLine;
import com.novell.appliance.server.LocalizedServerStrings;
import com.novell.appliance.server.interfaceTAPSettingsExtension;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Hashtable;
import java.util.TimeZone;

/**
 * Settings extension which exposes the <tt>timezone</tt> item (offset, name and daylight saving
 * name) of the appliance to the get and set commands.
 */

public class TAPSettings_TimeZone
	implements interfaceTAPSettingsExtension, CommandStrings, LocalizedServerStrings, ApplianceConstants
	{
	/**
	 * The same file is written by set and then run as a command.
	 */
	private final static String TIMEZONE_FILE = "sys:\\system\\timezone.ncf";

	private ApplianceTransactionExecuter m_ate = null;
	private boolean m_bInitialized = false;

	/**
	 * Constructor
	 */
	public TAPSettings_TimeZone()
		{
		}
	/**
	 * Set the transaction executer used by this extension.
	 *
	 * @param	ate	The executer using this extension
	 */
	public void setExecuter(ApplianceTransactionExecuter ate)
		{
		// only allow the executer to be set, not reset
		if ( m_ate == null )
			{
			// Only the first executer passed in is kept; later calls are ignored.
			m_ate = ate;
			}
		}
	/**
	 * Initialize any instance attributes associated with this extension.
	 */
	public void initializeInstance()
		{
		if ( ! m_bInitialized )
			{
			m_bInitialized = true;
			}
		}
	/**
	 * Publish the context strings handled by this extension.
	 * @return the array of context strings
	 */
	public String[] publishContexts()
		{
		String[] sReturn = new String[5];

		sReturn[0] = "timezone";
		sReturn[1] = "timezone offset";
		sReturn[2] = "timezone name";
		sReturn[3] = "timezone dsname";
		sReturn[4] = "";

		return sReturn;
		}
	/**
	 * Return a description of the items handled by this extension below the given container.
	 *
	 * @param	enumType				The context type (not used)
	 * @param	idxCommand				The <tt>CommandStrings</tt> index which identifies which command
	 *									string was received
	 * @param	sContainer				The container being listed
	 * @return	the description of the <tt>timezone</tt> item for the top level container,
	 * 			otherwise <i>null</i>
	 */
	public String listContainerItems(
		int enumType,
		int idxCommand,
		String sContainer)
		{
		// The timezone item is listed only at the top level, and only for command indexes 1 and 3,
		// which are the ones the set and get methods handle.
		if ( sContainer.equals("") &&
			(
			idxCommand == 1 ||
			idxCommand == 3
			) )
			{
			return "  timezone      - the timezone on the appliance";
			}
		return null;
		}
	/**
	 * Verifies the item which should exist below the passed in container context.
	 *
	 * @param	sContainerContext		The container context for the test
	 * @param	sItem					The item to test for
	 * @return	the <tt>sItem</tt> string if the item is found, otherwise <i>null</i>
	 */
	public String verifyContainerItem(
		String sContainerContext,
		String sItem)
		{
		// At the top level only "timezone" is accepted; inside it only "offset", "name" and
		// "dsname" are accepted.
		if ( sContainerContext.equals("") )
			{
			if ( sItem.equals("timezone") )
				return sItem;
			}
		else
			{
			if ( sContainerContext.equals("timezone") &&
				( sItem.equals("offset")
				|| sItem.equals("name")
				|| sItem.equals("dsname") ) )
				{
				return sItem;
				}
			}
		return null;
		}
	/**
	 * Not used by this extension.
	 *
	 * @return	always <i>null</i>
	 */
	public String exposeInvalidCommand(String sCommandName, String sCommandLIne, Object[] rgoArg, int iCurrentArg, Context ctxCommand)
		{
		return null;
		}
	/**
	 * Gets the value of the timezone item.
	 *
	 * @param	idxCommand				The <tt>CommandStrings</tt> index representing the command which
	 *									brought us here
	 * @param	rgsArg					String[] - the target selection string or command line
	 * @param	iCurrentArg				The index of current target selection string in <tt>rgsArg</tt>
	 * @param	ctxCommand				The context associated with the command
	 * @return	a return value array with the return value for this extension, if any; <i>null</i> is
	 *			returned if this extension does not handle the item(s) identified in the
	 *			<tt>rgsArg[iCurrentArg]</tt> string.  <i>null</i> is also returned if a return
	 * 			value has already been calculated (<tt>ctxCommand.getResult() == 1</tt>) or if there
	 * 			was an error in processing the command (<tt>ctxCommand.getResult() == -1</tt>).
	 */
	public TAPReturnValue[] invoke(
		int idxCommand,
		String[] rgsArg,
		int iCurrentArg,
		Context ctxCommand)
		{
		// Command 12 is answered even when another extension has already set a result.
		if ( idxCommand != 12 )
			{
			// only respond if nothing else has responded
			if ( ctxCommand.getResult() == TAP_RESULT_SUCCESS || ctxCommand.getResult() == TAP_RESULT_ERROR )
				{
				return null;
				}
			}

		int iStatus = TAP_RESULT_UNDEFINED;		// not handled
		String sReturn = null;
		String sName = rgsArg[iCurrentArg];		// the user target selection
		sName = sName.toLowerCase();

		if (	idxCommand == 3
			||	idxCommand == 12
			)
			{
			// The context is used as a Hashtable here. A help request returns the syntax text
			// before anything is parsed.
			if ( ctxCommand.containsKey("_Context_HelpRequest") )
				{
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,			// status
					"Get timezone from the appliance\r\n  syntax: get timezone [offset][,name][,dsname]",
						ctxCommand);
				}

			// An empty target builds "offset,name=<n>,dsname=<d>" from three separate single-item
			// lookups. If the offset lookup yields nothing, the whole request returns null.
			if ( rgsArg[iCurrentArg].length() == 0 )
				{
				// we need to add each context separated by a comma
				TAPReturnValue[] rgtrv;
				String[] rgsArgTemp = new String[1];
				rgsArgTemp[0] = "timezone offset";
				rgtrv = invoke(idxCommand, rgsArgTemp, 0, ctxCommand);
				if ( rgtrv != null )
					{
					sReturn = rgtrv[0].getStringValue();

					rgsArgTemp[0] = "timezone name";
					TAPReturnValue[] rgtrv2 = invoke(idxCommand, rgsArgTemp, 0, ctxCommand);
					if ( rgtrv2 != null )
						{
						sReturn += ",name=" + rgtrv2[0].getStringValue();
						}

					rgsArgTemp[0] = "timezone dsname";
					rgtrv2 = invoke(idxCommand, rgsArgTemp, 0, ctxCommand);
					if ( rgtrv2 != null )
						{
						sReturn += ",dsname=" + rgtrv2[0].getStringValue();
						}

					iStatus = TAP_RESULT_SUCCESS;
					ctxCommand.setResult(iStatus);
					return TAPExtendedValue.makeReturnValue(iStatus, sReturn, "timezone offset", TAP_TRV_FLAG_SINGLE, (idxCommand==12), ctxCommand);
					}
				return null;
				}
			// get the value: name, [+-]hh[:mm], daylight saving name
			String s = CacheApplianceConfigure.getTimeZoneString();
			int idx = 0;
			int iLen = s.length();
			String sHour = "";
			String sMinute = "";
			String sTZName = "";
			String sTZDSName = "";

			String sNumsPlus = "+-0123456789";
			String sNums = "0123456789";

			boolean bNext = false;
			// Collect the leading timezone name
			while ( idx < iLen && ! bNext )
				{
				char c = s.charAt(idx);
				if ( sNumsPlus.indexOf(c) > -1)
					{
					bNext = true;
					continue;
					}
				sTZName += c;
				idx += 1;
				}
			// Get the hour value
			bNext = false;
			// Signs and digits are collected together; the first other character, such as ':' or
			// the start of the daylight saving name, ends the hour.
			while ( idx < iLen && ! bNext )
				{
				char c = s.charAt(idx);
				if ( sNumsPlus.indexOf(c) > -1)
					{
					sHour += c;
					idx += 1;
					continue;
					}
				bNext = true;
				// we are expecting a colon followed by minutes
				}
			// Without a colon the minute is taken as "0". For example "MST7MDT" yields name "MST",
			// hour "7", minute "0" and dsname "MDT".
			if ( idx < iLen && s.charAt(idx) == ':' )
				{
				bNext = false;
				idx += 1;
				while ( idx < iLen && ! bNext )
					{
					char c = s.charAt(idx);
					if ( sNums.indexOf(c) > -1)
						{
						sMinute += c;
						idx += 1;
						continue;
						}
					bNext = true;
					}
				}
			else
				sMinute = "0";
			// Whatever is left is the DST name
			if ( idx < iLen )
				{
				sTZDSName = s.substring(idx, iLen);
				}

			// Every requested item appends its part separated by a space. A bare "timezone"
			// appends all three parts in the order offset, name, dsname.
			for ( int i = 0; i < rgsArg.length; i++ )
				{
				String sCmd = rgsArg[i];
				sCmd = sCmd.toLowerCase();

				if ( sCmd.equals("timezone offset") || sCmd.equals("timezone") )
					{
					// Process the offset value
					int iHour = -Integer.parseInt(sHour);
					int iMinute = Integer.parseInt(sMinute);
					if ( sReturn == null )
						sReturn = iHour + ":";
					else
						sReturn += " " + iHour + ":";
					// This pads the minute to two digits, so minute 0 prints as "-7:00".
					if ( iMinute < 10 )
						sReturn += "0";
					sReturn += iMinute;
					}

				if ( sCmd.equals("timezone name") || sCmd.equals("timezone") )
					{
					// Process the timezone names
					if ( sTZName == null || sTZName.length() == 0 )
						sTZName = " ";
					if ( sReturn == null )
						sReturn = sTZName;
					else
						sReturn += " " + sTZName;
					}

				if ( sCmd.equals("timezone dsname") || sCmd.equals("timezone") )
					{
					if ( sTZDSName == null || sTZDSName.length() == 0 )
						sTZDSName = " ";
					if ( sReturn == null )
						sReturn = sTZDSName;
					else
						sReturn += " " + sTZDSName;
					}
				}

			// After trimming, a blank result becomes " ", so a handled get never returns an empty
			// string.
			if ( sReturn != null )
				{
				sReturn = sReturn.trim();
				if ( sReturn.length() == 0 )
					sReturn = " ";
				}
			iStatus = TAP_RESULT_SUCCESS;
			}
		if ( iStatus == TAP_RESULT_UNDEFINED )
			return null;
		return TAPExtendedValue.makeReturnValue(iStatus, sReturn, sName, TAP_TRV_FLAG_SINGLE, (idxCommand==12), ctxCommand);
		}
	/**
	 * Sets the value of the timezone item.
	 *
	 * @param	idxCommand			The <tt>CommandStrings</tt> command associated with the
	 * 								command being processed
	 * @param	rgtnvArg			The array of named value objects for the current item being
	 * 								processed
	 * @param	iCurrentArg			The index in to the argument objects array for the first data
	 *								item associated with the current target selection (usually 0)
	 * @param	ctxCommand			The context associated with the command being processed
	 * @return	a return value array with the return value for this extension, if any; <i>null</i> is
	 *			returned if this extension does not handle the item(s) identified in the
	 *			<tt>rgtnvArg[iCurrentArg]</tt> name. <i>null</i> is also returned if a return value
	 *			has already been calculated (<tt>ctxCommand.getResult() == 1</tt>) or if there was
	 *			an error in processing the command (<tt>ctxCommand.getResult() == -1</tt>).
	 */
	public TAPReturnValue[] invoke(
		int idxCommand,
		TAPNamedValue[] rgtnvArg,
		int iCurrentArg,
		Context ctxCommand)
		{
		// Unlike get, set has no exception for command 12.
		if ( ctxCommand.getResult() == TAP_RESULT_SUCCESS || ctxCommand.getResult() == TAP_RESULT_ERROR ) return null;

		int iStatus = TAP_RESULT_UNDEFINED;		// not handled
		String sReturn = null;

		String sTimeZone = null;		// -12:00 to 12:00
		String sTZName = null;
		String sTZDSName = null;

		int iTZMinute = 0;
		int iTZHour = 0;
		boolean bTZWestGMT = true;		// true if we go back relative to GMT

		String sCmdLine = null;			// the command line to execute
		TimeZone tzo = null;

		// Only command index 1 is handled. Any other index leaves the status at 0 and returns
		// null.
		switch ( idxCommand )
			{
			case 1:
				{
				if ( ctxCommand.containsKey("_Context_HelpRequest") )
					{
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,			// status
						"Set timezone on the appliance\r\n"
						+ "  syntax: set timezone [offset=<hh:mm>][,name=<nam>][,dsname=<dsn>]\r\n"
						+ "    (example: set timezone offset=-7, name=MST, dsname=MDT)",
							ctxCommand);
					}

				String sName = rgtnvArg[iCurrentArg].getName();
				sName = sName.toLowerCase();

				if ( sName.equals("timezone offset") || sName.equals("timezone name") || sName.equals("timezone dsname") )
					{
					// Obtain the action configuration values
					for ( int i = 0; i < rgtnvArg.length; i++ )
						{
						String sTemp = rgtnvArg[i].getName();
						sTemp = sTemp.toLowerCase();

						// Need to split offset into hour and minute
						if ( sTemp.equals("timezone offset") )
							{
							int k = 0;
							sTimeZone = rgtnvArg[i].getStringValue();		// -12:00 to 12:00
							if ( sTimeZone.length() == 0 )
								{
								iStatus = TAP_ERROR_GENERIC_FAILURE;
								sReturn = "Missing timezone offset (-12:00 through 12:00)";
								// This break leaves the argument loop, so the first error found is
								// the one reported.
								break;
								}
							// The sign is stripped before parsing, so the parsed hour is a
							// magnitude from 0 to 12. No sign means east of GMT, the same as '+'.
							if ( sTimeZone.charAt(0) == '-' )
								{
								bTZWestGMT = true;		// we are negative relative to GMT
								k += 1;
								}
							else if ( sTimeZone.charAt(0) == '+' )
								{
								bTZWestGMT = false;
								k += 1;
								}
							else
								{
								bTZWestGMT = false;
								}
							// The search starts after the sign. Without a colon the whole rest is
							// the hour, and j is moved to the end so the minute step is skipped.
							int j = sTimeZone.indexOf(':', k);
							if ( j < 0 )
								{
								iTZMinute = 0;
								j = sTimeZone.length();
								}
							sTemp = sTimeZone.substring(k, j);
							int iVal;

							try
								{
								iVal = Integer.parseInt(sTemp);
								}
							catch ( NumberFormatException e )
								{
								iStatus = TAP_ERROR_GENERIC_FAILURE;
								sReturn = "Invalid timezone offset hour (-12 through 12): " + sTimeZone;
								break;
								}

							if ( iVal < 0 || iVal > 12 )
								{
								iStatus = TAP_ERROR_GENERIC_FAILURE;
								sReturn = "Timezone offset hour out of range (-12 through 12): " + sTimeZone;
								break;
								}
							iTZHour = iVal;
							j += 1;
							k = sTimeZone.length();
							if ( j < k )
								{
								sTemp = sTimeZone.substring(j, k);

								try
									{
									iVal = Integer.parseInt(sTemp);
									}
								catch ( NumberFormatException e )
									{
									iStatus = TAP_ERROR_GENERIC_FAILURE;
									sReturn = "Invalid timezone offset minute (0 through 59): " + sTimeZone;
									break;
									}

								if ( iVal < 0 || iVal > 59 )
									{
									iStatus = TAP_ERROR_GENERIC_FAILURE;
									sReturn = "Timezone offset minute out of range (0 through 59): " + sTimeZone;
									break;
									}
								iTZMinute = iVal;
								}
							// Only a valid offset sets the status to 1. If only a name or dsname
							// is given, the status stays 0 and the set is rejected as a missing
							// offset.
							if ( iStatus == TAP_RESULT_UNDEFINED )
								{
								iStatus = TAP_RESULT_SUCCESS;
								}
							}
						if ( sTemp.equals("timezone name") )
							{
							sTZName = rgtnvArg[i].getStringValue();
							if ( sTZName.length() == 0 )
								{
								iStatus = TAP_ERROR_GENERIC_FAILURE;
								sReturn = "Missing timezone name value (e.g., MST)";
								break;
								}
							if ( containsControlChar(sTZName) )
								{
								iStatus = TAP_ERROR_GENERIC_FAILURE;
								sReturn = "Invalid timezone name value: " + sTZName.trim();
								break;
								}
							}
						if ( sTemp.equals("timezone dsname") )
							{
							sTZDSName = rgtnvArg[i].getStringValue();
							// An empty dsname is accepted here, unlike the name, and means no
							// daylight saving name. Control characters are rejected because the
							// value goes into a single line of the timezone file.
							if ( containsControlChar(sTZDSName) )
								{
								iStatus = TAP_ERROR_GENERIC_FAILURE;
								sReturn = "Invalid timezone dsname value: " + sTZDSName.trim();
								break;
								}
							}
						}

					// need to have one to do anything
					if ( iStatus == TAP_RESULT_UNDEFINED )
						{
						iStatus = TAP_ERROR_GENERIC_FAILURE;
						sReturn = "Missing timezone offset (-12:00 through 12:00)";
						}

					// do the timezone
					if ( iStatus == TAP_RESULT_SUCCESS )
						{
						// analyze what we got.
						boolean bDST = true;

						// make sure our hours is the correct polarity
						if ( !bTZWestGMT )
							iTZHour = iTZHour * -1;

						sTimeZone = Integer.toString(iTZHour);
						// Minutes 1 through 9 are padded to two digits and zero minutes are left
						// out. This gives "7", "3:30" and "-5:30", which are the exact keys the
						// name tables compare against.
						if ( iTZMinute > 0 && iTZMinute < 10 )
							{
							sTimeZone += ":" + 0 + iTZMinute;
							}
						if ( iTZMinute > 9 )
							{
							sTimeZone += ":" + iTZMinute;
							}
						// deal with name values
						if ( sTZName == null )
							{
							bDST = CacheApplianceConfigure.getDaylightSavingTimeStatus();

							if ( sTimeZone.equals("12") )
								sTZName = "NST";		//New Zealand Standard Time
							else if ( sTimeZone.equals("11") )
								sTZName = "MIT";		//Midway Islands Time
							else if ( sTimeZone.equals("10") )
								sTZName = "HST";		//Hawaiian Standard Time
							else if ( sTimeZone.equals("9") )
								sTZName = "AST";		//Alaska Standard Time
							else if ( sTimeZone.equals("8") )
								sTZName = "PST";		//Pacific Standard Time
							else if ( sTimeZone.equals("7") )
								{
								if ( bDST )
									sTZName = "MST";	//Mountain Standard Time
								else
									sTZName = "PNT";	//Phoenix Standard Time
								}
							else if ( sTimeZone.equals("6") )
								sTZName = "CST";		//Central Standard Time
							else if ( sTimeZone.equals("5") )
								{
								if ( bDST )
									sTZName = "EST";	//Eastern Standard Time
								else
									sTZName = "IET";	//Indiana Eastern Standard Time
								}
							else if ( sTimeZone.equals("4") )
								sTZName = "PRT";		//Puerto Rico and US Virgin Islands Time
							else if ( sTimeZone.equals("3:30") )
								sTZName = "CNT";		//Canada Newfoundland Time
							else if ( sTimeZone.equals("3") )
								{
								if ( bDST )
									sTZName = "BET";	//Brazil Eastern Time
								else
									sTZName = "AGT";	//Argentina Standard Time
								}
							else if ( sTimeZone.equals("1") )
								sTZName = "CAT";		//Central Africa Time
							else if ( sTimeZone.equals("0") )
								sTZName = "GMT";		//Greenwich Mean time
							else if ( sTimeZone.equals("-1") )
								sTZName = "ECT";		//European Central Time
							else if ( sTimeZone.equals("-2") )
								{
								if ( bDST )
									sTZName = "EET";	//Eastern European Time
								else
									sTZName = "ART";	//(Arabic) Egypt Standard Time
								}
							else if ( sTimeZone.equals("-3") )
								sTZName = "EAT";		//Eastern African Time
							else if ( sTimeZone.equals("-3:30") )
								sTZName = "MET";		//Middle East Time
							else if ( sTimeZone.equals("-4") )
								sTZName = "NET";		//Near East Time
							else if ( sTimeZone.equals("-5") )
								sTZName = "PLT";		//Pakistan Lahore Time
							else if ( sTimeZone.equals("-5:30") )
								sTZName = "IST";		//India Standard Time
							else if ( sTimeZone.equals("-6") )
								sTZName = "BST";		//Bangladesh Standard Time
							else if ( sTimeZone.equals("-7") )
								sTZName = "VST";		//Vietnam Standard Time
							else if ( sTimeZone.equals("-8") )
								sTZName = "CTT";		//China Taiwan Time
							else if ( sTimeZone.equals("-9") )
								sTZName = "JST";		//Japan Standard Time
							else if ( sTimeZone.equals("-9:30") )
								sTZName = "ACT";		//Australian Central Time
							else if ( sTimeZone.equals("-10") )
								sTZName = "AET";		//Australian Eastern Time
							else if ( sTimeZone.equals("-11") )
								sTZName = "SST";		//Solomon Standard Time
							else if ( sTimeZone.equals("-12") )
								sTZName = "NST";		//New Zealand Standard Time
							else
								sTZName = "GMT";
							}
						if ( sTZDSName == null )
							{
							bDST = CacheApplianceConfigure.getDaylightSavingTimeStatus();

							// The dsname stays empty when daylight saving time is off or the
							// offset has no entry. In that case the line reads, for example, "SET
							// TIME ZONE = IST-5:30".
							if ( ! bDST )
								sTZDSName = "";									//No Daylight Saving Time observation
							else if ( sTimeZone.equals("10") )
								sTZDSName = "HDT";		//Hawaiian Daylight Time
							else if ( sTimeZone.equals("9") )
								sTZDSName = "ADT";		//Alaska Daylight Time
							else if ( sTimeZone.equals("8") )
								sTZDSName = "PDT";		//Pacific Daylight Time
							else if ( sTimeZone.equals("7") )
								sTZDSName = "MDT";		//Mountain Daylight Time
							else if ( sTimeZone.equals("6") )
								sTZDSName = "CDT";		//Central Daylight Time
							else if ( sTimeZone.equals("5") )
								sTZDSName = "EDT";		//Eastern Daylight Time
							else if ( sTimeZone.equals("4") )
								sTZDSName = "PRDT";		//Puerto Rico and US Virgin Islands Daylight Time
							else if ( sTimeZone.equals("3:30") )
								sTZDSName = "NDT";		//Canada Newfoundland Daylight Time
							else if ( sTimeZone.equals("3") )
								sTZDSName = "BETD";		//Brazil Eastern Daylight Time
							else if ( sTimeZone.equals("0") )
								sTZDSName = "BST";		//British Summer Time
							else if ( sTimeZone.equals("-1") )
								sTZDSName = "ECTD";		//European Central Daylight Time
							else if ( sTimeZone.equals("-2") )
								sTZDSName = "EETD";		//Eastern European Daylight Time
							else if ( sTimeZone.equals("-3") )
								sTZDSName = "EATD";		//Eastern African Daylight Time
							else if ( sTimeZone.equals("-3:30") )
								sTZDSName = "METD";		//Middle East Daylight Time
							else if ( sTimeZone.equals("-9:30") )
								sTZDSName = "CSuT";		//Australian Central Summer Time
							else if ( sTimeZone.equals("-10") )
								sTZDSName = "ESuT";		//Australian Eastern Summer Time
							else if ( sTimeZone.equals("-12") )
								sTZDSName = "NSTD";		//New Zealand Daylight Time
							else
								{
								sTZDSName = "";
								}
							}
						FileWriter fw = null;
						try
							{
							// The file is overwritten on every set. It must be written before it
							// is executed below.
							fw = new FileWriter(TIMEZONE_FILE);
							// SET TIME ZONE = MST7MDT
							sCmdLine = "SET TIME ZONE = " + sTZName + sTimeZone + sTZDSName + "\r\n";
							fw.write(sCmdLine, 0, sCmdLine.length());
							fw.close();
							}
						catch ( IOException e )
							{
							iStatus = TAP_ERROR_GENERIC_FAILURE;
							sReturn = "Error writing to file: " + TIMEZONE_FILE;
							}
						finally
							{
							if ( fw != null )
								{
								try { fw.close(); } catch ( IOException e ) { }
								}
							}
						}
					// if everything is ok, then apply it
					if ( iStatus == TAP_RESULT_SUCCESS )
						{
						// The name is used as a Java time zone ID. TimeZone.getTimeZone returns
						// GMT for an ID it does not know, in which case a zone is built from the
						// offset. setDefault changes the zone for the whole JVM, not just this
						// extension.
						tzo = java.util.TimeZone.getTimeZone(sTZName.toUpperCase());
						if ( tzo == null || tzo.getID().equals("GMT") )
							{
							tzo = java.util.TimeZone.getTimeZone("GMT" + (bTZWestGMT ? "-" : "+")
								+ Math.abs(iTZHour) + ":" + (iTZMinute < 10 ? "0" : "") + iTZMinute);
							}
						java.util.TimeZone.setDefault(tzo);
						// Execute the command associated with the selected settings
						CommandLine.ExecuteCommand(TIMEZONE_FILE);

						// restart time synchronization if NTP is enabled
						String[] rgs = new String[1];
						rgs[0] = "ntp enable";
						// This relies on m_ate having been set through setExecuter before any set
						// command runs.
						TAPReturnValue[] rgtrvResult = m_ate.invoke("get", rgs);
						// The timesync restart is requested only when the "ntp enable" lookup
						// succeeds and reports true.
						if ( rgtrvResult != null && rgtrvResult[0].getStatus() == TAP_RESULT_SUCCESS )
							{
							if ( rgtrvResult[0].getbooleanValue(false) == true )
								CommandLine.ExecuteCommand("SET TIMESYNC RESTART FLAG=ON");
							}
						// message to be returned
						sReturn = "Timezone changed";
						}
					} // if there is an item
				}// set command
				break;
			}
		// Status 0 means the item was not ours, so the context result is left untouched.
		if ( iStatus == TAP_RESULT_UNDEFINED )
			return null;	// not something we handle
		ctxCommand.setResult(iStatus);

		return TAPReturnValue.makeReturnValue(iStatus, sReturn);
		}
	/**
	 * Tests whether a value contains control characters such as line breaks, which cannot
	 * be part of a single command line in the timezone file.
	 *
	 * @param	s	The value to test
	 * @return	<i>true</i> if a control character is present
	 */
	private static boolean containsControlChar(String s)
		{
		// A null value counts as having no control characters.
		if ( s == null )
			return false;
		for ( int i = 0; i < s.length(); i++ )
			{
			if ( Character.isISOControl(s.charAt(i)) )
				return true;
			}
		return false;
		}
	}
