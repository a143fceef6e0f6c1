/*
 * Gets and sets the date and time when daylight saving time ends. A set command (index 1) checks
 * named month, day, which and hour values into instance fields. It then writes a one-line SET
 * command to a temp ncf file and six values to a temp persist file, and runs the temp ncf. Index 6
 * replaces the real files with the temp files; index 7 runs the real ncf again. Both reset the
 * fields. Index 12 reads the persisted values back as a comma string, and index 3 returns the ncf
 * formula or a cached value. The m_bChanged flag, shared across calls, decides which file each
 * read opens.
 */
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

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
  *
  * <p>Description: This is the TAPSettings_DaylightSavingEnd extension</p>
  *
  * This command allows the administrator to set the date that
  * daylight saving time ends.
  * The date and time can be set either by month, day and time,
  * or by the occurrence of a particular day in the month.
  * The setting is written as:
  *   SET END OF DAYLIGHT SAVINGS TIME = (OCTOBER SUNDAY <= 15 5:00:00 AM)
  * to an ncf file and the values are kept in a persist file.
  * Changes go to temp files until they are committed.
  *
  * set dsend:
  *   MONTH = value of the month 10 = OCTOBER (1-12)
  *   DAY = value in the week 1 = SUNDAY (1-7)
  *   WHICH = indicator of which day in the month
  *   HOUR = the hour (and optional minute) that daylight saving time ends (0-23)
  *
  *   WHICH allowed values: first, last
  *     or one of the following:
  *     eq# = specific day in month   (1-31), sets day=0
  *     ge# = on/after day in month   (1-30)
  *     le# = on/before day in month  (2-31)
  *
  */

public class TAPSettings_DaylightSavingEnd implements interfaceTAPSettingsExtension, ApplianceConstants, CommandStrings, LocalizedServerStrings
{
    private final static String	DSEND_FILE		= "sys:\\system\\dsend.ncf";
    private final static String	DSEND_TEMP_FILE		= "sys:\\system\\dsend2.ncf";
    /**
     * Holds six lines in this order: month, day, which, which value, hour, minute; the index 12
     * branch reads them back in the same order.
     */
    private final static String	DSEND_PERSIST_FILE	= "sys:\\system\\dsend.sdl";
    private final static String	DSEND_PERSIST_TEMP_FILE	= "sys:\\system\\dsend2.sdl";

    private ApplianceTransactionExecuter	m_ate	= null;
    private boolean				m_bInitialized	= false;

    /**
     * Set true once a set command passes its checks. While true, reads use the temp files, index 6
     * moves them into place and index 7 runs the original ncf.
     */
    private boolean				m_bChanged;
    /**
     * Zero means no month was given; the set path rejects it until a month arrives.
     */
    private int					m_iMonth;
    /**
     * Weekday 1-7 with 1 as Sunday, or 0 when an eq# form names a specific day of the month.
     */
    private int					m_iDay;
    /**
     * Null means unset, "" marks the eq# form, and "first", "last", ">=" or "<=" mark the other
     * forms.
     */
    private String				m_sWhich;
    /**
     * Day-of-month number for the eq, ge and le forms; 0 for first and last.
     */
    private int					m_iWhichValue;
    /**
     * Minus one marks the hour as unset, which the set path rejects.
     */
    private int					m_iHour;
    private int					m_iMinute;

    public TAPSettings_DaylightSavingEnd()
    {
    }

    /**
     * Only the first call takes effect, because later calls find m_ate already set.
     */
    public void setExecuter(ApplianceTransactionExecuter ate)
    {
	if (m_ate == null)
	    m_ate = ate;
    }

    /**
     * Runs initialize once per instance; later resets happen only through indexes 6 and 7.
     */
    public void initializeInstance()
    {
	if (!m_bInitialized)
	{
	    initialize();
	    m_bInitialized = true;
	}
    }

    /**
     * Puts every field back to its unset sentinel and deletes any temp files left over. A new
     * session then starts with no pending change.
     */
    private void initialize()
    {
	// Reset the settings and clean up any left over temp files.
	m_bChanged = false;

	m_iMonth = 0;
	m_iDay = 0;
	m_sWhich = null;
	m_iWhichValue = 0;
	m_iHour = -1;
	m_iMinute = 0;

	File tempFile = new File(DSEND_TEMP_FILE);
	File tempPersistFile = new File(DSEND_PERSIST_TEMP_FILE);
	try
	{
	    if (tempFile.exists())
		tempFile.delete();
	    if (tempPersistFile.exists())
		tempPersistFile.delete();
	}
	catch (SecurityException se)
	{
	    // A SecurityException is only logged, so the reset of the fields still stands.
	    System.err.println("DaylightSavingEnd Security Exception: " + se);
	}
    }

    public String[] publishContexts()
    {
	// Lists the same names that verifyContainerItem accepts and that the invoke methods compare
	// against.
	String[] sReturn =
	{ "dsend", "dsend formula", "dsend month", "dsend day", "dsend which", "dsend hour", "" };

	return sReturn;
    }

    /**
     * Returns the help line only at the top level for indexes 1 and 3; sContainer must not be
     * null.
     */
    public String listContainerItems(int enumType, int idxCommand, String sContainer)
    {
	// At the top level, list dsend for commands 1 and 3
	if ((sContainer.equals("") == true) && ((idxCommand == 1) || (idxCommand == 3)))
	    return "  dsend         - the date that daylight saving time ends";

	// Display nothing otherwise
	return null;
    }

    /**
     * Returns the item itself when it is valid in the given context and null otherwise. "dsend" is
     * valid only at the top level, and the five sub-items are valid only under "dsend".
     */
    public String verifyContainerItem(String sContainerContext, String sItem)
    {
	if (sContainerContext.equals(""))
	{
	    if (sItem.equals("dsend"))
		return sItem;
	}
	else if (sContainerContext.equals("dsend"))
	    if (sItem.equals("formula") ||
		sItem.equals("month") ||
		sItem.equals("day") ||
		sItem.equals("which") ||
		sItem.equals("hour"))
	    {
		return sItem;
	    }

	return null;
    }

    public String exposeInvalidCommand(String sCommandName, String sCommandLIne, Object[] rgoArg, int iCurrentArg, Context ctxCommand)
    {
	return null;
    }

    /**
     * Handles the string-argument commands: 6 and 7 end a change, 12 reads the persisted values,
     * and 3 reads the current setting.
     */
    public TAPReturnValue[] invoke(int idxCommand, String[] rgsArg, int iCurrentArg, Context ctxCommand)
    {
	int iStatus = TAP_RESULT_UNDEFINED;
	String sReturn = null;

	if (idxCommand == 6)
	{
	    // Only move the files if a change was made
	    if (m_bChanged)
	    {
		try
		{
		    // Move the temp file to the original name
		    File fOld = new File(DSEND_FILE);
		    File fNew = new File(DSEND_TEMP_FILE);
		    // Deletes the old file only when a temp file exists to replace it, so a missing temp
		    // file leaves the current ncf in place. Deleting first means the rename finds no
		    // existing target.
		    if (fOld.exists() && fNew.exists() && !fOld.delete())
			return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, "Error writing to file: " + DSEND_FILE, ctxCommand);
		    if (fNew.exists() && !fNew.renameTo(fOld))
			return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, "Error writing to file: " + DSEND_FILE, ctxCommand);
		}
		catch (SecurityException e)
		{
		    return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, "Error writing to file: " + DSEND_FILE, ctxCommand);
		}

		// move the persist file, too
		try
		{
		    // Move the temp file to the original name
		    File fpOld = new File(DSEND_PERSIST_FILE);
		    // Runs after the ncf move, so an error here returns with the ncf already replaced and
		    // without calling initialize.
		    File fpNew = new File(DSEND_PERSIST_TEMP_FILE);
		    if (fpOld.exists() && fpNew.exists() && !fpOld.delete())
			return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, "Error writing to file: " + DSEND_PERSIST_FILE, ctxCommand);
		    if (fpNew.exists() && !fpNew.renameTo(fpOld))
			return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, "Error writing to file: " + DSEND_PERSIST_FILE, ctxCommand);
		}
		catch (SecurityException e)
		{
		    return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, "Error writing to file: " + DSEND_PERSIST_FILE, ctxCommand);
		}
	    }

	    // Clears m_bChanged and the fields whether or not files were moved.
	    initialize();

	    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
	}
	else if (idxCommand == 7)
	{
	    // Only restore if a change was made
	    if (m_bChanged == true)
	    {
		// Execute the original file to put the previous setting back
		CommandLine.ExecuteCommand(DSEND_FILE);
	    }

	    initialize();

	    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
	}
	else if (idxCommand == 12)
	{
	    // Read the persisted settings, starting from defaults
	    try
	    {
		// Initialize parameters 
		m_iMonth = 10;
		// Defaults are set before the file is opened. If the file is missing, the FileReader
		// throws and the caught IOException leaves these defaults: October, Sunday, last, 3:00.
		m_iDay = 1;
		m_sWhich = "last";
		m_iWhichValue = 0;
		m_iHour = 3;
		m_iMinute = 0;
		BufferedReader br;

		// Open the appropriate file
		if (m_bChanged == true)
		    br = new BufferedReader(new FileReader(DSEND_PERSIST_TEMP_FILE));
		else
		    br = new BufferedReader(new FileReader(DSEND_PERSIST_FILE));

		// Each line is read only while the reader reports data. A short file keeps the defaults
		// for the remaining fields, and a non-numeric line keeps the default for that field alone.
		if (br.ready())
		{
		    String sLine = br.readLine();
		    try
		    {
			m_iMonth = Integer.parseInt(sLine);
		    }
		    catch (NumberFormatException e)
		    {
		    }
		}
		if (br.ready())
		{
		    String sLine = br.readLine();
		    try
		    {
			m_iDay = Integer.parseInt(sLine);
		    }
		    catch (NumberFormatException e)
		    {
		    }
		}
		if (br.ready())
		{
		    // Stored without parsing; it may be "" for the eq# form, which is detected through
		    // m_iDay below.
		    m_sWhich = br.readLine();
		}
		if (br.ready())
		{
		    String sLine = br.readLine();
		    try
		    {
			m_iWhichValue = Integer.parseInt(sLine);
		    }
		    catch (NumberFormatException e)
		    {
		    }
		}
		if (br.ready())
		{
		    String sLine = br.readLine();
		    try
		    {
			m_iHour = Integer.parseInt(sLine);
		    }
		    catch (NumberFormatException e)
		    {
		    }
		}
		if (br.ready())
		{
		    String sLine = br.readLine();
		    try
		    {
			m_iMinute = Integer.parseInt(sLine);
		    }
		    catch (NumberFormatException e)
		    {
		    }
		}

		// close file
		br.close();
	    }
	    catch (IOException e)
	    {
	    }

	    // Build the return string:
	    // month,hour=hh:mm,which=eq# or month,hour=hh:mm,which=...,day=d
	    sReturn = Integer.toString(m_iMonth) + "," +
		      "hour" + "=" +
		      m_iHour + ":" + ((m_iMinute < 10 ? "0" + m_iMinute : Integer.toString(m_iMinute))) + "," +
		      "which" + "=";
	    // With day 0, whichValue 31, hour 2 and minute 0, the string becomes
	    // "10,hour=2:00,which=eq31".
	    if (m_iDay == 0)
	    {
		// day=0 - specific day of month
		sReturn = sReturn + "eq" + m_iWhichValue;
	    }
	    else
	    {
		// Maps the stored symbols back to the input forms. For example, "<=" with 15, day 1 and
		// hour 5 gives "10,hour=5:00,which=le15,day=1", and "last" gives "which=last,day=1".
		if (m_sWhich.equals("<="))
		    sReturn = sReturn + "le" + m_iWhichValue;
		else if (m_sWhich.equals(">="))
		    sReturn = sReturn + "ge" + m_iWhichValue;
		else
		    sReturn = sReturn + m_sWhich;
		sReturn = sReturn + ",day=" + m_iDay;
	    }

	    // Report success
	    iStatus = TAP_RESULT_SUCCESS;

	    // Records success on the shared context. Both invoke methods return null at once when the
	    // context already holds success or error.
	    ctxCommand.setResult(iStatus);

	    return TAPExtendedValue.makeReturnValue(iStatus, sReturn, "dsend month", TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand);
	}
	else if ((idxCommand == 3) && (rgsArg[iCurrentArg].length() != 0))
	{
	    // Another handler has already settled this command, so nothing is returned.
	    if ((ctxCommand.getResult() == TAP_RESULT_SUCCESS) ||
		(ctxCommand.getResult() == TAP_RESULT_ERROR))
		return null;

	    // If help was requested, display the help and return
	    if (ctxCommand.containsKey("_Context_HelpRequest"))
		return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Get daylight saving end time [or formula] from the appliance\r\n  syntax: get dsend [formula]", ctxCommand);

	    // Processing for destination 'daylight saving end'
	    String sName = rgsArg[iCurrentArg];

	    // Returns the text after "= " on the first line of the ncf, such as "(OCTOBER SUNDAY LAST
	    // 2:00:00 AM)". If there is no "= " or any exception occurs, the status stays undefined
	    // and null is returned.
	    if (sName.equalsIgnoreCase("dsend formula"))
	    {
		try
		{
		    BufferedReader br;

		    if (m_bChanged == true)
			br = new BufferedReader(new FileReader(DSEND_TEMP_FILE));
		    else
			br = new BufferedReader(new FileReader(DSEND_FILE));

		    if (br.ready())
		    {
			String sTemp = br.readLine();
			int idx = sTemp.indexOf("= ");
			if (idx > -1)
			{
			    sReturn = sTemp.substring(idx + 2);
			    iStatus = TAP_RESULT_SUCCESS;
			}
		    }
		    br.close();
		}
		catch (Exception e)
		{
		}
	    }
	    else
	    {
		// Any other name under index 3 returns the value held by CacheApplianceConfigure.
		sReturn = CacheApplianceConfigure.getDaylightSavingEnd();
		iStatus = TAP_RESULT_SUCCESS;
	    }
	}

	// An unhandled index, or index 3 with an empty argument, returns null and leaves the context
	// result alone.
	if (iStatus == TAP_RESULT_UNDEFINED)
	    return null;

	ctxCommand.setResult(iStatus);

	return TAPReturnValue.makeReturnValue(iStatus, sReturn);
    }

    /**
     * Only index 1, the set command, is handled here; other indexes fall through to the
     * help-or-null step at the end.
     */
    public TAPReturnValue[] invoke(int idxCommand, TAPNamedValue[] rgtnvArg, int iCurrentArg, Context ctxCommand)
    {
	// Return immediately if the result has already been set 
	if ((ctxCommand.getResult() == TAP_RESULT_SUCCESS) ||
	    (ctxCommand.getResult() == TAP_RESULT_ERROR))
	    return null;

	int iStatus = TAP_RESULT_UNDEFINED;
	String sReturn = null;
	String sValue = null;
	String sCmdLine = null;

	if (idxCommand == 1)
	{
	    String sName = rgtnvArg[iCurrentArg].getName();

	    sName = sName.toLowerCase();

	    // The whole argument list is scanned only when the current argument is a dsend name, so
	    // one command can set several fields at once.
	    if (sName.equals("dsend month") ||
		sName.equals("dsend day") ||
		sName.equals("dsend which") ||
		sName.equals("dsend hour"))
	    {
		// Each argument updates its field as it passes. An error breaks out of the loop, but
		// fields set by earlier arguments keep their new values.
		for (int i = 0; i < rgtnvArg.length; i++)
		{
		    String sTemp = rgtnvArg[i].getName();
		    sTemp = sTemp.toLowerCase();

		    // "2:30" splits at index 1: hour 2, then the minute from index 2 to the end gives 30.
		    // "14" has no colon, so j becomes the length, the minute resets to 0 and the minute
		    // step is skipped.
		    if (sTemp.equals("dsend hour"))
		    {
			// If help is being asked for, display help and return
			if (ctxCommand.containsKey("_Context_HelpRequest"))
			    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Set the starting hour (0-23) on the appliance\r\n  syntax: set dsend hour=<hh>", ctxCommand);

			int k = 0; int j; int iVal;
			sValue = rgtnvArg[i].getStringValue();

			if (sValue.length() == 0)
			{
			    iStatus = TAP_ERROR_GENERIC_FAILURE;
			    sReturn = "Missing daylight saving time range hour value (0:00 through 23:00)";
			    break;
			}

			j = sValue.indexOf(':', k);

			if (j < 0)
			{
			    m_iMinute = 0;
			    j = sValue.length();
			}

			sTemp = sValue.substring(k, j);
			try
			{
			    iVal = Integer.parseInt(sTemp);
			}
			catch (NumberFormatException e)
			{
			    iStatus = TAP_ERROR_GENERIC_FAILURE;
			    sReturn = "Invalid daylight saving time range hour (0 through 23): " + sValue;
			    break;
			}

			if ((iVal < 0) || (iVal > 23))
			{
			    iStatus = TAP_ERROR_GENERIC_FAILURE;
			    sReturn = "Daylight saving time range hour out of range (0 through 23): " + sValue;
			    break;
			}

			m_iHour = iVal;

			j++;
			k = sValue.length();

			// For "2:" the minute text is empty, so j equals k and m_iMinute keeps its earlier
			// value.
			if (j < k)
			{
			    sTemp = sValue.substring(j, k);
			    try
			    {
				iVal = Integer.parseInt(sTemp);
			    }
			    catch (NumberFormatException e)
			    {
				iStatus = TAP_ERROR_GENERIC_FAILURE;
				sReturn = "Invalid daylight saving time range minute (0 through 59): " + sValue;
				break;
			    }

			    if ((iVal < 0) || (iVal > 59))
			    {
				iStatus = TAP_ERROR_GENERIC_FAILURE;
				sReturn = "Daylight saving time range minute out of range (0 through 59): " + sValue;
				break;
			    }

			    m_iMinute = iVal;
			}
		    }

		    // After the hour branch, sTemp holds numeric text, so this test and the later name
		    // tests cannot match it.
		    if (sTemp.equals("dsend which"))
		    {
			// If help is being asked for, display help and return
			if (ctxCommand.containsKey("_Context_HelpRequest"))
			    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Set the occurrence of the day in the month\r\n"+
							"  syntax: set dsend which=first|last|eq#|ge#|le#\r\n"+
							"    (first=first day of month; last=last day of month; eq#=specific day of month\r\n"+
							"     ge#=on or after specific day of month; le#=on or before specific day of month)", ctxCommand);


			sValue = rgtnvArg[i].getStringValue();

			sValue = sValue.toLowerCase();
			if ((sValue.equals("first") == false) &&
			    (sValue.equals("last") == false))
			{
			    if ((sValue.startsWith("eq") == false) &&
				(sValue.startsWith("ge") == false) &&
				(sValue.startsWith("le") == false))
			    {
				iStatus = TAP_ERROR_GENERIC_FAILURE;
				sReturn = "Invalid daylight saving time range 'which' indicator (use FIRST or LAST): " + sValue;
				break;
			    }
			    // The text after the two-letter prefix is trimmed, so "le 15" and "le15" both give
			    // 15.
			    sTemp = sValue.substring(2).trim();
			    int iOldWhichValue = m_iWhichValue;
			    try
			    {
				m_iWhichValue = Integer.parseInt(sTemp);
				// Allowed ranges are eq 1-31, ge 1-30 and le 2-31. A value out of range goes
				// through the same catch as a parse failure.
				if (sValue.startsWith("eq"))
				{
				    if ((m_iWhichValue < 1) || (m_iWhichValue > 31))
					throw new NumberFormatException();
				    m_sWhich = "";
				    m_iDay = 0;		// Day of month implies day of week = 0
				}
				if (sValue.startsWith("ge"))
				{
				    if ((m_iWhichValue < 1) || (m_iWhichValue > 30))
					throw new NumberFormatException();
				    m_sWhich = ">=";
				}
				if (sValue.startsWith("le"))
				{
				    if ((m_iWhichValue < 2) || (m_iWhichValue > 31))
					throw new NumberFormatException();
				    m_sWhich = "<=";
				}
			    }
			    catch (NumberFormatException e)
			    {
				// Only the numeric value is restored; m_sWhich and m_iDay change only after a
				// value passes its range check.
				m_iWhichValue = iOldWhichValue;
				iStatus = TAP_ERROR_GENERIC_FAILURE;
				sReturn = "Invalid daylight saving time range 'which' indicator (use FIRST or LAST): " + sValue;
				break;
			    }
			}
			else
			{
			    // "first" or "last" is stored in lower case and upper-cased when the command line
			    // is built.
			    m_sWhich = sValue;
			    m_iWhichValue = 0;
			}
		    }

		    if (sTemp.equals("dsend month"))
		    {
			// If help is being asked for, display help and return
			if (ctxCommand.containsKey("_Context_HelpRequest"))
			    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Set the month (10=October) on the appliance\r\n  syntax: set dsend month=<mm>", ctxCommand);

			int iVal;
			sValue = rgtnvArg[i].getStringValue();

			if (sValue.length() == 0)
			{
			    iStatus = TAP_ERROR_GENERIC_FAILURE;
			    sReturn = "Missing daylight saving time range month value (1 through 12)";
			    break;
			}

			try
			{
			    iVal = Integer.parseInt(sValue);
			}
			catch (NumberFormatException e)
			{
			    iStatus = TAP_ERROR_GENERIC_FAILURE;
			    sReturn = "Invalid daylight saving time range month (1 through 12): " + sValue;
			    break;
			}

			if ((iVal < 1) || (iVal > 12))
			{
			    iStatus = TAP_ERROR_GENERIC_FAILURE;
			    sReturn = "Daylight saving time range month out of range (1 through 12): " + sValue;
			    break;
			}

			m_iMonth = iVal;
		    }

		    if (sTemp.equals("dsend day"))
		    {
			// If help is being asked for, display help and return
			if (ctxCommand.containsKey("_Context_HelpRequest"))
			    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Set the weekday (1=Sunday) on the appliance\r\n  syntax: set dsend day=<d>", ctxCommand);

			int iVal;
			sValue = rgtnvArg[i].getStringValue();

			if (sValue.length() == 0)
			{
			    iStatus = TAP_ERROR_GENERIC_FAILURE;
			    sReturn = "Missing daylight saving time range day value (1 through 7, 1=SUNDAY)";
			    break;
			}

			try
			{
			    iVal = Integer.parseInt(sValue);
			}
			catch (NumberFormatException e)
			{
			    iStatus = TAP_ERROR_GENERIC_FAILURE;
			    sReturn = "Invalid daylight saving time range day (1 through 7, 1=SUNDAY): " + sValue;
			    break;
			}

			if ((iVal < 1) || (iVal > 7))
			{
			    iStatus = TAP_ERROR_GENERIC_FAILURE;
			    sReturn = "Daylight saving time range day out of range (1 through 7, 1=SUNDAY): " + sValue;
			    break;
			}

			m_iDay = iVal;
		    }

		     
		} // end for (i = 0; i < rgtnvArg.length; i++)

		// all interdependency checks here
		if (iStatus == TAP_RESULT_UNDEFINED)
		{
		    // Set first, then cleared by any failing check. Every check runs, and each failure
		    // overwrites sReturn, so the last failing check supplies the message.
		    m_bChanged = true;

		    if (m_sWhich == null)
		    {
			iStatus = TAP_ERROR_GENERIC_FAILURE;
			sReturn = "Missing daylight saving time range 'which' indicator (use FIRST or LAST): ";
			m_bChanged = false;
		    }
		    if (m_iMonth == 0)
		    {
			iStatus = TAP_ERROR_GENERIC_FAILURE;
			sReturn = "Missing daylight saving time range hour value (0:00 through 23:00)";
			m_bChanged = false;
		    }
		    // Day 0 is accepted only with an empty which, the eq# form; first, last, ge and le all
		    // need a weekday.
		    if (m_iDay == 0)
		    {
			if (m_sWhich != null && m_sWhich.length() > 0)
			{
			    iStatus = TAP_ERROR_GENERIC_FAILURE;
			    sReturn = "Missing daylight saving time range day value (1 through 7, 1=SUNDAY)";
			    m_bChanged = false;
			}
		    }
		    if (m_iHour < 0)
		    {
			iStatus = TAP_ERROR_GENERIC_FAILURE;
			sReturn = "Missing daylight saving time range hour value (0:00 through 23:00)";
			m_bChanged = false;
		    }
		}

		// write the temp files
		if (iStatus == TAP_RESULT_UNDEFINED)
		{
		    // The checks above guarantee a month of 1-12 here, so sCmdLine always starts with a
		    // month name.
		    switch (m_iMonth)
		    {
		    case 1:
			sCmdLine = "JANUARY ";
			break;
		    case 2:
			sCmdLine = "FEBRUARY ";
			break;
		    case 3:
			sCmdLine = "MARCH ";
			break;
		    case 4:
			sCmdLine = "APRIL ";
			break;
		    case 5:
			sCmdLine = "MAY ";
			break;
		    case 6:
			sCmdLine = "JUNE ";
			break;
		    case 7:
			sCmdLine = "JULY ";
			break;
		    case 8:
			sCmdLine = "AUGUST ";
			break;
		    case 9:
			sCmdLine = "SEPTEMBER ";
			break;
		    case 10:
			sCmdLine = "OCTOBER ";
			break;
		    case 11:
			sCmdLine = "NOVEMBER ";
			break;
		    case 12:
			sCmdLine = "DECEMBER ";
			break;
		    default:
			break;
		    }

		    // If an eq# form and a day arrive in the same command, the eq# form wins and no
		    // weekday is written.
		    if (m_sWhich.length() == 0)
			m_iDay = 0;
		    switch (m_iDay)
		    {
		    case 1:
			sCmdLine += "SUNDAY ";
			break;
		    case 2:
			sCmdLine += "MONDAY ";
			break;
		    case 3:
			sCmdLine += "TUESDAY ";
			break;
		    case 4:
			sCmdLine += "WEDNESDAY ";
			break;
		    case 5:
			sCmdLine += "THURSDAY ";
			break;
		    case 6:
			sCmdLine += "FRIDAY ";
			break;
		    case 7:
			sCmdLine += "SATURDAY ";
			break;
		    default:
			break;
		    }
		    // Hours 13-23 are reduced by 12, so 12 stays 12 and 0 stays 0. Month 10, day 1, last
		    // and hour 2 give "OCTOBER SUNDAY LAST 2:00:00 AM". Hour 17 with le15 gives "OCTOBER
		    // SUNDAY <= 15 5:00:00 PM".
		    sCmdLine += m_sWhich.toUpperCase() + " " +
				(m_iWhichValue > 0 ? m_iWhichValue + " " : "") +
				(m_iHour < 13 ? m_iHour : (m_iHour - 12)) + ":";

		    if (m_iMinute < 10)
			sCmdLine += "0";

		    // Hours below 12 are AM, so 12:00 gives "12:00:00 PM" and hour 0 gives "0:00:00 AM".
		    sCmdLine += m_iMinute + ":00 " + (m_iHour < 12 ? "AM" : "PM");

		    FileWriter fw = null;
		    try
		    {
			fw = new FileWriter(DSEND_TEMP_FILE);
			sCmdLine = "SET END OF DAYLIGHT SAVINGS TIME = (" + sCmdLine + ")\r\n";
			fw.write(sCmdLine, 0, sCmdLine.length());
			fw.close();
			// Success is set only after the ncf write. A failure while writing the persist file
			// below turns it back to failure.
			iStatus = TAP_RESULT_SUCCESS;
		    }
		    catch (IOException e)
		    {
			if (fw != null)
			    try { fw.close(); } catch (IOException e2) { }
			iStatus = TAP_ERROR_GENERIC_FAILURE;
			sReturn = "Error writing to file: " + DSEND_FILE;
		    }

		    fw = null;
		    try
		    {
			// Writes the values in the order the index 12 branch reads them, with CRLF line ends.
			fw = new FileWriter(DSEND_PERSIST_TEMP_FILE);
			sCmdLine = Integer.toString(m_iMonth) + "\r\n";
			fw.write(sCmdLine, 0, sCmdLine.length());
			sCmdLine = Integer.toString(m_iDay) + "\r\n";
			fw.write(sCmdLine, 0, sCmdLine.length());
			sCmdLine = m_sWhich + "\r\n";
			fw.write(sCmdLine, 0, sCmdLine.length());
			sCmdLine = Integer.toString(m_iWhichValue) + "\r\n";
			fw.write(sCmdLine, 0, sCmdLine.length());
			sCmdLine = Integer.toString(m_iHour) + "\r\n";
			fw.write(sCmdLine, 0, sCmdLine.length());
			sCmdLine = Integer.toString(m_iMinute) + "\r\n";
			fw.write(sCmdLine, 0, sCmdLine.length());
			fw.close();
		    }
		    catch (IOException e)
		    {
			if (fw != null)
			    try { fw.close(); } catch (IOException e2) { }
			iStatus = TAP_ERROR_GENERIC_FAILURE;
			sReturn = "Error writing to file: " + DSEND_PERSIST_FILE;
		    }
		}

		// Now that we finally have what we were after, set the daylight saving time
		// by executing the command line that the server is expecting.
		if (iStatus == TAP_RESULT_SUCCESS)
		{
		    // Applies the new setting at once from the temp file. m_bChanged stays true, so index
		    // 6 moves the files into place and index 7 runs the previous ncf again.
		    CommandLine.ExecuteCommand(DSEND_TEMP_FILE);
		    sReturn = "Success - Daylight saving end time changed";
		}

	    } // end of dsend name check
	} // end if (idxCommand == 1)

	// Reached when index 1 was not a dsend name, or for other indexes. Index 1 with a help request
	// gets the general syntax; everything else returns null.
	if (iStatus == TAP_RESULT_UNDEFINED)
	{
	    // If help was requested, display the help and return
	    if (idxCommand == 1 && ctxCommand.containsKey("_Context_HelpRequest"))
		return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
			     "Set daylight saving end time on the appliance\r\n"+
			     "  syntax: set dsend month=<mm>, day=<d>, hour=<hh>,\r\n"+
			     "                      which=first|last|eq#|ge#|le#\r\n"+
			     "    (month 10=October, day 1=Sunday, which=occurrence in month, 24 hour time)\r\n"+
			     "  examples: End the last Sunday in October\r\n"+
			     "              set dsend month=10, day=1, which=last, hour=2\r\n"+
			     "            End on October 31\r\n"+
			     "              set dsend month=10, which=eq31, hour=2\r\n"+
			     "            End on the last Sunday in October on or before the 15th\r\n"+
			     "              set dsend month=10, day=1, which=le15, hour=2", ctxCommand);

	    return null;
	}

	// Records either success or failure so later handlers see that the command was settled.
	ctxCommand.setResult(iStatus);

	return TAPReturnValue.makeReturnValue(iStatus, sReturn);
    }

}
