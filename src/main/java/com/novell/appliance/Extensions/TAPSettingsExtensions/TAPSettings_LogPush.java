/*
 * Lets a command shell read and change log-push settings, keeps those settings in a fixed settings
 * file, and runs a background thread that uploads log files to an FTP server on a schedule or when
 * logs roll over. The command handlers edit one shared LPSettingsClass object and mark it
 * modified. commitLogpush then saves that object and replaces the scheduler thread, handing it a
 * cloned copy of the settings and the previous thread to stop. Each scheduler thread checks once a
 * minute, using the day mask, push hour and last-run time, then collects writable log files and
 * sends them with MyFTP. The thread and the synchronized command methods both lock the owning
 * object when they touch the shared settings. initializeInstance loads the saved file once and
 * forces a commit so that a scheduler can start at startup.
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
import com.novell.appliance.server.CacheApplianceConfigure;
import com.novell.appliance.server.CommandLine;
import com.novell.appliance.server.LocalizedServerStrings;
import com.novell.appliance.server.MyFTP;
import com.novell.appliance.server.interfaceTAPSettingsExtension;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Constants such as TAP_RESULT_SUCCESS and the TAP_ERROR codes used below come from the
 * implemented constant interfaces.
 */
public class TAPSettings_LogPush implements interfaceTAPSettingsExtension, ApplianceConstants, CommandStrings, LocalizedServerStrings,
		LocalizedStrings
{
	/**
	 * Because this is a compile-time false constant, every debug print guarded by it is skipped;
	 * setting it true traces the scheduler's decisions on standard output.
	 */
	private final static boolean bDEBUG = false;
	/**
	 * Settings are stored here as fifteen CRLF-terminated lines, in the exact order that
	 * saveSettings writes them and readSettings reads them back.
	 */
	private final static String LP_SETTINGS_FILE = "sys:\\etc\\logpush.cfg";

	private ApplianceTransactionExecuter m_ate; // parent object
	private boolean m_bInitialized;
	/**
	 * This is the single live settings object: command handlers edit it, and the scheduler thread
	 * updates its last-run time and result while holding this object's lock. The scheduler
	 * otherwise reads only its own clone.
	 */
	private LPSettingsClass m_LPSettings;
	/**
	 * Holds the most recently started scheduler thread, or null before the first enabled commit;
	 * each new thread is handed this reference so it can interrupt the old one and wait for it to
	 * end.
	 */
	private LPScheduleClass m_LPScheduler;

	// The logtypes value contains a bit that represents the log it to be used
	private final int BIT_ACCELERATOR = 0x01;
	private final int BIT_CLUSTER = 0x02;
	private final int BIT_FILTER = 0x04;
	private final int BIT_FORWARD = 0x08;
	/**
	 * A mask of -1 sets every bit, so the "all" choice selects each of these log types in
	 * getFiles.
	 */
	private final int BIT_SMC = 0x10;

	// Day bits follow GregorianCalendar DAY_OF_WEEK (1 = Sunday ... 7 = Saturday)
	private final int BIT_SUNDAY = 0x02;
	private final int BIT_MONDAY = 0x04;
	private final int BIT_TUESDAY = 0x08;
	private final int BIT_WEDNESDAY = 0x10;
	private final int BIT_THURSDAY = 0x20;
	private final int BIT_FRIDAY = 0x40;
	private final int BIT_SATURDAY = 0x80;
	/**
	 * This bit sits above the highest weekday bit (0x80), so it never collides with a 1 <<
	 * DAY_OF_WEEK test; a day mask of -1 sets it along with every weekday bit.
	 */
	private final int BIT_1ST_OF_MONTH = 0x100;

	/**
	 * Settings start at the LPSettingsClass defaults and are replaced from disk only in
	 * initializeInstance; no scheduler exists until a commit runs with push enabled.
	 */
	public TAPSettings_LogPush()
	{
		m_ate = null;
		m_bInitialized = false;
		m_LPSettings = new LPSettingsClass();
		m_LPScheduler = null;
	}
	
	/**
	 * Only the first non-null executer is kept; a null argument leaves the field open for a later
	 * call.
	 */
	public void setExecuter(ApplianceTransactionExecuter ate)
	{
		if(m_ate == null)
			m_ate = ate;
	}
	
	/**
	 * The body runs at most once per instance, guarded by m_bInitialized under this object's lock.
	 */
	public synchronized void initializeInstance()
	{
		if(!m_bInitialized)
		{
			m_bInitialized = true;
			readSettings(m_LPSettings);
			
			// Hack to start the scheduler when appliance starts
			// Temporarily flag settings as modified so that commit logic will schedule
			m_LPSettings.m_bModified = true;
			// With bStartup true the saved last-run time is kept, so a push already recorded for
			// today is not repeated after a restart.
			commitLogpush(true);
		}
	}	
	
	/**
	 * Each name here matches one that verifyContainerItem accepts and that both invoke methods
	 * compare against, so a new setting has to be added in all three places.
	 */
	public String[] publishContexts() 
	{
		// name value *MUST* contain the fully qualified context line from which there is
		//   traversal to this extension (exclude prompt id and container listing)
		final String[] sReturn = { "logpush", "logpush enable", "logpush address", "logpush host",
				                   "logpush login", "logpush password", "logpush dir",	"logpush onrollover", 
		                           "logpush days", "logpush time", "logpush timezone",
		                           "logpush logtypes", "logpush delete",  "logpush result", "",};
		return sReturn;
	}

	/**
	 * A one-line listing entry is returned only at the root container and only for command indexes
	 * 1, 2, 3, 4, 6, 7 and 8; any other index or container yields null.
	 */
	public String listContainerItems(final int enumType, final int idxCommand, 
			                         final String sContainer)
	{
		if (sContainer.equals(""))
		{
			switch (idxCommand)
			{
			case 1:
				// intentional fall through
			case 2:
				// intentional fall through
			case 3:
				// intentional fall through
			case 4:
				// intentional fall through
			case 6:
				// intentional fall through
			case 7:
				// intentional fall through
			case 8:
				return "  logpush       - settings for pushing logs off the " + 
				       "appliance";
			}
		}
		return null;
	}
	
	public String verifyContainerItem(final String sContainerContext, final String sItem)
	{
		// return null string if arg is unrecognized (will react by putting up list of
		// acceptable commands)
		// return sItem if arg is recognized (returned item will be presented to the invoke
		// command that performs the processing)

		if (sItem.equals("?"))
			return sItem;

		// At the root only the word logpush is accepted; inside logpush the thirteen setting names
		// are matched case-sensitively here, while invoke later compares them ignoring case.
		if (sContainerContext.equals(""))
		{
			if (sItem.equals("logpush"))
				return sItem;
		}
		else if (sContainerContext.equals("logpush"))
		{
			if (sItem.equals("enable") || sItem.equals("address") || 
				sItem.equals("host") || sItem.equals("login") ||
				sItem.equals("password") || sItem.equals("dir") ||
				sItem.equals("onrollover") ||
				sItem.equals("days") || sItem.equals("time") ||
				sItem.equals("timezone") || sItem.equals("logtypes") ||
				sItem.equals("delete") || sItem.equals("result"))
			{
				return sItem;
			}
		}
		return null;	// (null means invalid; simply return sItem if it's valid)
	}

	/**
	 * Always returns null, so no extra message is added for invalid commands.
	 */
	public String exposeInvalidCommand(final String sCommandName, final String sCommandLIne,
			                           final Object[] rgoArg, final int iCurrentArg, Context ctxCommand)
	{
		return null;
	}
	
	/**
	 * Handles the commands that do not take values. Indexes 3 and 12 report settings, 6 commits
	 * pending changes and 7 reloads the file; any other index falls through to an empty success
	 * array. The argument is the full context name, such as "logpush time".
	 */
	public synchronized TAPReturnValue[] invoke(final int idxCommand, final String[] rgsArg,
			                       final int iCurrentArg, Context ctxCommand)
	{
		String sReturn = null;
		String sName = null;
		final Vector vReturn = new Vector();

		if ((idxCommand == 3) || (idxCommand == 12))
		{
			// An empty argument means the bare logpush container, so the method recurses once with
			// the name "logpush", and that branch gathers every setting through exportSetting.
			if (rgsArg[iCurrentArg].length() == 0)
			{
				// no specific setting requested, so return the whole logpush set
				final String rgsArgTemp[] = new String[1];
				rgsArgTemp[0] = "logpush";

				final TAPReturnValue rgtrv[] = invoke(idxCommand, rgsArgTemp, 0, ctxCommand);
				return rgtrv;
			}
			sName = rgsArg[iCurrentArg];

			// A help request returns the usage text before any value is looked up.
			if(ctxCommand.containsKey("_Context_HelpRequest"))
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Get the parameters for LOGPUSH" + "\r\n" +

				"  syntax: get logpush enable" + "\r\n" +
				"                      - is logpush enabled or disabled" + "\r\n" +

				"          get logpush address" + "\r\n" +
				"                      - get the IP address to use on the ICS box" + "\r\n" +

				"          get logpush protocol" + "\r\n" +
				"                      - get the protocol to use" + "\r\n" +

				"          get logpush host" + "\r\n" +
				"                      - get the host name or IP address of the" + "\r\n" +
				"                        destination FTP server" + "\r\n" +

				"          get logpush login" + "\r\n" +
				"                      - get the ftp login id" + "\r\n" +

				"          get logpush password" + "\r\n" +
				"                      - get the ftp password" + "\r\n" +

				"          get logpush dir" + "\r\n" +
				"                      - get the destination directory on the ftp server" + "\r\n" +

				"          get logpush onrollover" + "\r\n" +
				"                      - is onrollover enabled or disabled" + "\r\n" +

				"          get logpush days" + "\r\n" +
				"                      - get the days that are scheduled" + "\r\n" +

				"          get logpush time" + "\r\n" +
				"                      - get the time" + "\r\n" +

				"          get logpush timezone" + "\r\n" +
				"                      - get if time specified is in local or GMT time" + "\r\n" +

				"          get logpush logtype" + "\r\n" +
				"                      - get which logs were specified to push" + "\r\n" +

				"          get logpush delete" + "\r\n" +
				"                      - get if the log will be deleted after the push" + "\r\n" +

				"          get logpush result" + "\r\n" +
				"                      - get the result from the last logpush",

				ctxCommand);

			// Each exportSetting call re-enters this method with one name; the lock is reentrant,
			// so the nested calls run on the same thread without blocking.
			if (sName.equalsIgnoreCase("logpush"))
			{
				exportSetting("logpush enable", idxCommand, ctxCommand, vReturn);
				exportSetting("logpush address", idxCommand, ctxCommand, vReturn);
				exportSetting("logpush host", idxCommand, ctxCommand, vReturn);
				exportSetting("logpush login", idxCommand, ctxCommand, vReturn);
				exportSetting("logpush password", idxCommand, ctxCommand, vReturn);
				exportSetting("logpush dir", idxCommand, ctxCommand, vReturn);
				exportSetting("logpush onrollover", idxCommand, ctxCommand, vReturn);
				exportSetting("logpush days", idxCommand, ctxCommand, vReturn);
				exportSetting("logpush time", idxCommand, ctxCommand, vReturn);
				exportSetting("logpush timezone", idxCommand, ctxCommand, vReturn);
				exportSetting("logpush logtypes", idxCommand, ctxCommand, vReturn);
				exportSetting("logpush delete", idxCommand, ctxCommand, vReturn);
				exportSetting("logpush result", idxCommand, ctxCommand, vReturn);
			}
			else if (sName.equalsIgnoreCase("logpush enable"))
			{
				Boolean bValue = new Boolean(m_LPSettings.m_bEnable);
				vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, bValue, "logpush enable",
				                                                   TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));

			}
			else if (sName.equalsIgnoreCase("logpush address"))
			{
				vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, m_LPSettings.m_sAddress, 
				                                                   "logpush address", TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));
			}
			else if (sName.equalsIgnoreCase("logpush host"))
			{
				vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, m_LPSettings.m_sHost, "logpush host", 
				                                                   TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));
			}
			else if (sName.equalsIgnoreCase("logpush login"))
			{
				vReturn.addElement(TAPExtendedValue.newReturnValue (TAP_RESULT_SUCCESS, m_LPSettings.m_sLogin, "logpush login", 
				                                                   TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));
			}
			else if (sName.equalsIgnoreCase("logpush password"))
			{
				vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, m_LPSettings.m_sPassword, "logpush password", 
				                                                   TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));
			}
			else if (sName.equalsIgnoreCase("logpush dir"))
			{
				vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, m_LPSettings.m_sDir, "logpush dir", 
				                                                   TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));
			}
			else if (sName.equalsIgnoreCase("logpush onrollover"))
			{
				Boolean bValue = new Boolean(m_LPSettings.m_bOnRollover);
				vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, bValue, "logpush onrollover",
                                                                   TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));

			}
			else if (sName.equalsIgnoreCase("logpush days"))
			{
				String sDays;
				// A mask of -1 is reported as "all". Otherwise each set bit adds its word and a
				// trailing space, with 1stofmonth first, so a mask of 0x104 reads "1stofmonth
				// monday ".
				if(m_LPSettings.m_fDays.intValue() == -1)
				{
					sDays = "all";
				}
				else
				{
					sDays  = ((m_LPSettings.m_fDays.intValue() & BIT_1ST_OF_MONTH) != 0)? "1stofmonth ":"";
					sDays += ((m_LPSettings.m_fDays.intValue() & BIT_SUNDAY) != 0)? "sunday ":"";
					sDays += ((m_LPSettings.m_fDays.intValue() & BIT_MONDAY) != 0)? "monday ":"";
					sDays += ((m_LPSettings.m_fDays.intValue() & BIT_TUESDAY) != 0)? "tuesday ":"";
					sDays += ((m_LPSettings.m_fDays.intValue() & BIT_WEDNESDAY) != 0)? "wednesday ":"";
					sDays += ((m_LPSettings.m_fDays.intValue() & BIT_THURSDAY) != 0)? "thursday ":"";
					sDays += ((m_LPSettings.m_fDays.intValue() & BIT_FRIDAY) != 0)? "friday ":"";
					sDays += ((m_LPSettings.m_fDays.intValue() & BIT_SATURDAY) != 0)? "saturday ":"";
				}
				vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sDays, "logpush days",
		        TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));

			}
	        else if (sName.equalsIgnoreCase("logpush time"))
	        {
	        	String sTime;
	        	// The stored hour runs from 0 to 23 and is shown on a 12-hour clock: 0 gives 12AM,
	        	// 12 gives 12PM, 15 gives 3PM and 9 gives 9AM.
	        	if(m_LPSettings.m_ITime.intValue() == 0)
	        	{
	        		sTime = "12AM";
	        	}
	        	else if(m_LPSettings.m_ITime.intValue() == 12)
	        	{
	        		sTime = "12PM";
	        	}
	        	else if(m_LPSettings.m_ITime.intValue() >= 12)
	        	{
	        		Integer iHours = new Integer(m_LPSettings.m_ITime.intValue() - 12);
	        		sTime = iHours.toString() + "PM";
	        	}
	        	else
	        	{
	        		sTime = m_LPSettings.m_ITime.toString() + "AM";
	        	}
	        	vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sTime, "logpush time",
				TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));
	        }
			else if (sName.equalsIgnoreCase("logpush timezone"))
			{
				String sZone = m_LPSettings.m_bTimeZoneLocal ? "local":"gmt";
				vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sZone, "logpush timezone", 
				                                                   TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));
			}
			else if (sName.equalsIgnoreCase("logpush logtypes"))
			{
				String sTypes;
				// Decoded like the days: -1 reads "all", and otherwise each set bit adds a word,
				// so 0x09 reads "accelerator forward ". Only the smc word has no trailing space.
				if(m_LPSettings.m_fLogTypes.intValue() == -1)
				{
					sTypes = "all";
				}
				else
				{
					sTypes  = ((m_LPSettings.m_fLogTypes.intValue() & BIT_ACCELERATOR) != 0)? "accelerator ":"";
					sTypes += ((m_LPSettings.m_fLogTypes.intValue() & BIT_CLUSTER) != 0)? "cluster ":"";
					sTypes += ((m_LPSettings.m_fLogTypes.intValue() & BIT_FILTER) != 0)? "filter ":"";
					sTypes += ((m_LPSettings.m_fLogTypes.intValue() & BIT_FORWARD) != 0)? "forward ":"";
					sTypes += ((m_LPSettings.m_fLogTypes.intValue() & BIT_SMC) != 0)? "smc":"";
				}
				vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sTypes, "logpush logtypes",
                                                                   TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));

			}
			else if (sName.equalsIgnoreCase("logpush delete"))
			{
				Boolean bValue = new Boolean(m_LPSettings.m_bDelete);
				vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, bValue, "logpush delete",
                                                                   TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));
			}
			else if (sName.equalsIgnoreCase("logpush result"))
			{
				// Under index 12 the result line is left out: returning null here makes
				// exportSetting skip it, so the gathered list has one entry fewer.
				if(idxCommand == 12)
					return null;

				vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, m_LPSettings.m_sResult, "logpush result",
                                                                   TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));
			}
		}
		else if (idxCommand == 6)
		{
			if(ctxCommand.containsKey("_Context_HelpRequest"))
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);

			// This writes the file and reschedules only if some setting changed since the last
			// commit.
			commitLogpush(false);
		}
		else if (idxCommand == 7)
		{
			if(ctxCommand.containsKey("_Context_HelpRequest"))
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);

			// Reloads the file over the in-memory settings, replacing any changes not yet
			// committed; fields the file does not supply keep their current values.
			readSettings(m_LPSettings);
		}
		// return the collected values (if any) with a success status
		ctxCommand.setResult(TAP_RESULT_SUCCESS);
		final TAPReturnValue[] TAPArray = new TAPReturnValue[vReturn.size()];
		vReturn.copyInto(TAPArray);
		return TAPArray;
	}
	
	/**
	 * Handles setting changes for command index 1 only; every other index returns success without
	 * touching the settings. Changes stay in memory, marked by m_bModified, until the index-6
	 * command calls commitLogpush.
	 */
	public synchronized TAPReturnValue[] invoke(final int idxCommand, final TAPNamedValue[] rgtnvArg, 
			                       final int iCurrentArg, Context ctxCommand)
	{
		String sReturn = null;
		String sName = rgtnvArg[iCurrentArg].getName();
		// Lowercasing makes the name tests below case-insensitive, including the two that use
		// equals.
		sName = sName.toLowerCase();

		if (idxCommand == 1)
		{
			if(ctxCommand.containsKey("_Context_HelpRequest"))
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Set the parameters for LOGPUSH" + "\r\n" +

				"  syntax: set logpush enable=yes|no" + "\r\n" +
				"                      - enable or disable logpush" + "\r\n" +

				"          set logpush protocol={ftp, http}" + "\r\n" +
				"                      - set the protocol to use" + "\r\n" +

				"          set logpush address=<IP address to use on the ICS box>" + "\r\n" +
				"                      - set the IP address to use on the ICS box" + "\r\n" +

				"          set logpush host=<URL/IP address>" + "\r\n" +
				"                      - set the URL for HTTP or the host name or IP address" + "\r\n" +
				"                        of the destination FTP server" + "\r\n" +

				"          set logpush login=<ftp login name>" + "\r\n" +
				"                      - set the ftp login id (FTP only)" + "\r\n" +

				"          set logpush password=<ftp password>" + "\r\n" +
				"                      - set the ftp password (FTP only)" + "\r\n" +

				"          set logpush dir=<ftp destination dir>" + "\r\n" +
				"                      - set the destination directory on the" + "\r\n" +
				"                        ftp server (FTP only)" + "\r\n" +

				"          set logpush onrollover=yes|no" + "\r\n" +
				"                      - enable or disable logpush onrollover" + "\r\n" +

		        "          set logpush days={Sunday Monday Tuesday ... Saturday} |" + "\r\n" +
		        "                           {1stOfMonth} |  {all}" + "\r\n" +
		        "                      - set the days that are scheduled" + "\r\n" +

		        "          set logpush time={12AM, 1AM, 2AM, ..., 11PM}" + "\r\n" +
		        "                      - set the time" + "\r\n" +

		        "          set logpush timezone={local, GMT}" + "\r\n" +
		        "                      - specify if the time is in local or GMT time" + "\r\n" +

		        "          set logpush logtypes={accelerator cluster filter forward} | {all}" + "\r\n" +
		        "                      - specify which logs to push" + "\r\n" +

		        "          set logpush delete=yes|no" + "\r\n" +
		        "                      - specify if the log will be deleted after the push",

		        ctxCommand);

			// Only yes and no are accepted, in any letter case; anything else is rejected with the
			// offending value and leaves the setting as it was.
			if(sName.equals("logpush enable"))
			{
		        String sValue = rgtnvArg[iCurrentArg].getStringValue();

				if(!sValue.equalsIgnoreCase("yes") && !sValue.equalsIgnoreCase("no"))
					return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sValue);
					
				m_LPSettings.m_bModified = true;
				m_LPSettings.m_bEnable = sValue.equalsIgnoreCase("yes")?true:false;
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
			}
			else if (sName.equalsIgnoreCase("logpush address"))
			{
				// Address, host, login, password and dir are stored as given, without checks. When
				// push is enabled, commitLogpush refuses to schedule if the address or host is
				// empty.
				m_LPSettings.m_bModified = true;
				m_LPSettings.m_sAddress = rgtnvArg[iCurrentArg].getStringValue();
			}
			else if (sName.equalsIgnoreCase("logpush host"))
			{
				m_LPSettings.m_bModified = true;
				m_LPSettings.m_sHost = rgtnvArg[iCurrentArg].getStringValue();
			}
			else if (sName.equalsIgnoreCase("logpush login"))
			{
				m_LPSettings.m_bModified = true;
				m_LPSettings.m_sLogin = rgtnvArg[iCurrentArg].getStringValue();
			}
			else if (sName.equalsIgnoreCase("logpush password"))
			{
				m_LPSettings.m_bModified = true;
				m_LPSettings.m_sPassword = rgtnvArg[iCurrentArg].getStringValue();
			}
			else if (sName.equalsIgnoreCase("logpush dir"))
			{
				m_LPSettings.m_bModified = true;
				m_LPSettings.m_sDir = rgtnvArg[iCurrentArg].getStringValue();
			}
			else if (sName.equals("logpush onrollover"))
			{
		        String sValue = rgtnvArg[iCurrentArg].getStringValue();
				if(!sValue.equalsIgnoreCase("yes") && !sValue.equalsIgnoreCase("no"))
					return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sValue);
					
				m_LPSettings.m_bModified = true;
				m_LPSettings.m_bOnRollover = sValue.equalsIgnoreCase("yes")?true:false;
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);

			}
			else if (sName.equalsIgnoreCase("logpush days"))
			{
				// Tokens are split on spaces and plus signs and matched as prefixes of the day
				// words, in the order tested, so "s" picks sunday, "t" picks tuesday, "th" picks
				// thursday and "a" picks all. Any "all" token leaves -1, because ORing a bit into
				// -1 keeps -1.
				int iDays=0;

				String sValue = rgtnvArg[iCurrentArg].getStringValue();
				sValue = sValue.toLowerCase();
				sValue = sValue.trim();
				// A blank value is rejected before anything changes.
				if(sValue.equals(""))
					return ctxCommand.setResult(TAP_ERROR_BAD_VALUE);

					// Check the tokens to determine the days
				StringTokenizer st = new StringTokenizer (sValue, " +");
				
				while(st.hasMoreTokens()) 
				{
					final String sToken = st.nextToken();
					
					if ("1stofmonth".startsWith(sToken))
					{
						iDays |= BIT_1ST_OF_MONTH;
					}
					else if ("sunday".startsWith(sToken))
					{
						iDays |= BIT_SUNDAY;
					}
					else if ("monday".startsWith(sToken))
					{
						iDays |= BIT_MONDAY;
					}
					else if ("tuesday".startsWith(sToken))
					{
						iDays |= BIT_TUESDAY;
					}
					else if ("wednesday".startsWith(sToken))
					{
						iDays |= BIT_WEDNESDAY;
					}
					else if ("thursday".startsWith(sToken))
					{
						iDays |= BIT_THURSDAY;
					}
					else if ("friday".startsWith(sToken))
					{
						iDays |= BIT_FRIDAY;
					}
					else if ("saturday".startsWith(sToken))
					{
						iDays |= BIT_SATURDAY;
					}
					else if ("all".startsWith(sToken))
					{
						iDays = -1;
					}
					else
					{
						return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sToken);
					}
					// The mask is stored after every token, so with "monday xyz" monday (0x04) is
					// already saved when xyz is rejected.
					m_LPSettings.m_fDays = new Integer(iDays);
					m_LPSettings.m_bModified = true;
				}
			}
	        else if (sName.equalsIgnoreCase("logpush time"))
	        {
	        	// Accepts a leading run of digits, optionally followed by a suffix whose first
	        	// letter chooses the reading: "3pm" gives 15, "12am" gives 0, "12n" gives 12,
	        	// "12m" gives 0, and "7" alone gives 7.
	        	String sValue = rgtnvArg[iCurrentArg].getStringValue();
	        	String sHour = "";
	        	String sAMPM = "";
	        	int iHour;
	        	
	        	if(sValue.equals(""))
	        	{
	        		return ctxCommand.setResult(TAP_ERROR_BAD_VALUE);
	        	}
	        	
	        	// The value has to start with a digit, so an input like "pm3" is rejected here.
	        	if (sValue.charAt(0) < '0' || sValue.charAt(0) > '9' )
	        	{
	        		return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sValue);
	        	}
	        	else
	        	{
	        		// Digits are collected up to the first non-digit, and everything from there on
	        		// is the suffix. In "11:30pm" the suffix is ":30pm", which is rejected because
	        		// its first character is not a, p, n or m.
	        		for (int i = 0; i < sValue.length(); i++)
	        	    {
	        			if(sValue.charAt(i) < '0' || sValue.charAt(i) > '9' )
	        			{
	        				sAMPM = sValue.substring(i);
	        				break;
	        			}
	        			else
	        			{
	        				sHour = sHour + sValue.substring(i,i+1);
	        			}
	        		}
	        	}
	        	
        		// sHour is never empty here because the first character is a digit; a digit run
        		// too large for an int makes this constructor throw NumberFormatException.
        		iHour = new Integer(sHour).intValue();
	        	if(sAMPM.length() > 0)
	        	{
        	        if(sAMPM.substring(0,1).equalsIgnoreCase("a"))
        	        {
        	        	if(iHour == 12)
        	        		iHour = 0;
        	        }
        	        else if(sAMPM.substring(0,1).equalsIgnoreCase("p"))
        	        {
        	        	// Hours other than 12 gain 12, so "3p" becomes 15, while "13pm" becomes 25
        	        	// and is then rejected by the range check.
        	        	if(iHour != 12)
        	        		iHour = iHour + 12;
        	        }
        	        else if(sAMPM.substring(0,1).equalsIgnoreCase("n"))
        	        {
        	        	// The n and m suffixes accept only the hour 12, mapping it to 12 and 0
        	        	// respectively; any other hour is rejected.
        	        	if(iHour == 12)
        	        		iHour = 12;
        	        	else
        		        	return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sValue);
        	        }
					else if(sAMPM.substring(0,1).equalsIgnoreCase("m"))
					{
						if(iHour == 12)
							iHour = 0;
						else
			        		return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sValue);
					}
	            	else
	            	{
	            		return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sValue);
	            	}
	        	}
	        	
	        	// Without a suffix the hour is read on a 24-hour clock, so "23" is stored as given
	        	// and "24" is rejected.
	        	if(iHour < 0 || iHour > 23)
        		{
	        		return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sValue);
        		}
	        	else
	        	{
	        		m_LPSettings.m_ITime = new Integer(iHour);
	        		m_LPSettings.m_bModified = true;
	        	}
	        }
			else if (sName.equalsIgnoreCase("logpush timezone"))
			{
		        String sValue = rgtnvArg[iCurrentArg].getStringValue();
				// Only local or gmt are accepted, in any case; the choice decides which clock the
				// scheduler compares against the push hour.
				if(!sValue.equalsIgnoreCase("local") && !sValue.equalsIgnoreCase("gmt"))
					return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sValue);
					
				m_LPSettings.m_bModified = true;
				m_LPSettings.m_bTimeZoneLocal = sValue.equalsIgnoreCase("local")?true:false;
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
			}
			else if (sName.equalsIgnoreCase("logpush logtypes"))
			{
				// Parsed like the days, with prefix matching in test order, so "f" means filter
				// and "fo" means forward. An empty value yields no tokens, so the stored mask and
				// the modified flag are left unchanged and success is still reported.
				int iLogTypes = 0;

				String sValue = rgtnvArg[iCurrentArg].getStringValue();
				sValue = sValue.toLowerCase();
				sValue = sValue.trim();

					// Check the tokens to determine the logtypes
				StringTokenizer st = new StringTokenizer (sValue, " +");
				
				while(st.hasMoreTokens()) 
				{
					final String sToken = st.nextToken();
					
					if ("accelerator".startsWith(sToken))
					{
						iLogTypes |= BIT_ACCELERATOR;
					}
					else if ("cluster".startsWith(sToken))
					{
						iLogTypes |= BIT_CLUSTER;
					}
					else if ("filter".startsWith(sToken))
					{
						iLogTypes |= BIT_FILTER;
					}
					else if ("forward".startsWith(sToken))
					{
						iLogTypes |= BIT_FORWARD;
					}
					else if ("smc".startsWith(sToken))
					{
						iLogTypes |= BIT_SMC;
					}
					else if ("all".startsWith(sToken))
					{
						iLogTypes = -1;
					}
					else
					{
						return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sToken);
					}
					// The mask is stored after each token, as with the days, so earlier valid
					// tokens stay set when a later one fails.
					m_LPSettings.m_fLogTypes = new Integer(iLogTypes);
					m_LPSettings.m_bModified = true;
				}
			}
			else if (sName.equalsIgnoreCase("logpush delete"))
			{
		        String sValue = rgtnvArg[iCurrentArg].getStringValue();

				if(!sValue.equalsIgnoreCase("yes") && !sValue.equalsIgnoreCase("no"))
					return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sValue);
					
				m_LPSettings.m_bDelete = sValue.equalsIgnoreCase("yes")?true:false;
				m_LPSettings.m_bModified = true;

			}
			else
			{
				// Any other name, including logpush result, is refused as an invalid parameter.
				return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sName);
			}
		}

		// Branches that do not return early, such as the text fields, days, time, logtypes and
		// delete, end here with success.
		return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
	}
	
	/**
	 * Does nothing unless m_bModified is set. Otherwise it checks the settings, saves them, clears
	 * the flag, and then either starts a fresh scheduler or interrupts the existing one. Both
	 * callers are synchronized methods, so it always runs under this object's lock.
	 */
	private void commitLogpush(boolean bStartup)
	{
		boolean bDoIt = true;

		if(m_LPSettings.m_bModified)
		{
			// Outside startup the last-run time is moved to a fixed past instant, so after a
			// settings change the scheduler may push again today even if it already pushed.
			if(!bStartup)
				m_LPSettings.m_calLastRun = new GregorianCalendar(1990,0,1,0,0);

	        // Address field must be non-empty
			if(m_LPSettings.m_bEnable && m_LPSettings.m_sAddress.equals(""))
			{
				// The failure is recorded with the current time on the configured clock, and bDoIt
				// is cleared so no new scheduler starts.
				bDoIt = false;
				GregorianCalendar calNow;
				if(m_LPSettings.m_bTimeZoneLocal)
				{
					calNow = new GregorianCalendar();
				}
				else
				{
					calNow = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
				}
				m_LPSettings.m_sResult = "LOGPUSH Failed  " + formatDate(calNow, m_LPSettings.m_bTimeZoneLocal);
			}

		// Host name must be non-empty
			if(m_LPSettings.m_bEnable && m_LPSettings.m_sHost.equals(""))
			{
				// This test is made independently of the address test, and either failure writes
				// the same message.
				bDoIt = false;
				GregorianCalendar calNow;
				if(m_LPSettings.m_bTimeZoneLocal)
				{
					calNow = new GregorianCalendar();
				}
				else
				{
					calNow = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
				}
				m_LPSettings.m_sResult = "LOGPUSH Failed  " + formatDate(calNow, m_LPSettings.m_bTimeZoneLocal);
			}

		// Save the current settings away
		saveSettings(m_LPSettings);
		// Clear the modified flag
			m_LPSettings.m_bModified = false;
		// The clone handed to the new thread is its own copy, so edits made here afterwards do not
		// reach it until the next commit.
		if(m_LPSettings.m_bEnable && bDoIt)
		{		// kick off & disappear
			System.out.println("LOGPUSH - In COMMIT starting a new scheduler");
			// Passing the old thread lets the new one interrupt it and wait for it to end before
			// starting its own checks.
			m_LPScheduler = new LPScheduleClass(this, m_LPScheduler, (LPSettingsClass)m_LPSettings.clone());
			m_LPScheduler.start();
		}
		else
		{
			if(m_LPScheduler != null)
			{
				System.out.println("LOGPUSH - In COMMIT removing the existing scheduler");
				// The interrupt ends the thread at its next sleep or loop check. The field still
				// refers to that thread, and a later scheduler simply finds it no longer alive.
				m_LPScheduler.interrupt();
			}
		}
	}
	}

	/**
	 * Fetches one setting through invoke and appends its values to vReturn when the first status
	 * is success or success-empty; a null result, as for logpush result under index 12, adds
	 * nothing.
	 */
	private void exportSetting(final String sName, final int idxCommand, Context ctxCommand, final Vector vReturn)
	{
		final String[] rgs = new String[1];
		rgs[0] = sName;

		final TAPReturnValue[] rgtrvResult = invoke(idxCommand, rgs, 0, ctxCommand);
		if (rgtrvResult == null)
			return;

		final int iStatus = rgtrvResult[0].getStatus();
		if ((iStatus == TAP_RESULT_SUCCESS) || (iStatus == TAP_RESULT_SUCCESS_EMPTY))
		{
			for (int i=0; i < rgtrvResult.length; ++i)
				vReturn.addElement(rgtrvResult[i]);
		}
	}

	/**
	 * Rewrites the whole file in one pass. The order is modified, enable, address, host, login,
	 * password, dir, onrollover, day mask, hour, local timezone, logtype mask, delete, result and
	 * last run. Booleans are written as yes or no and masks as signed decimals, so "all" is stored
	 * as -1. Any exception closes the writer and makes the method return false.
	 */
	private boolean saveSettings(LPSettingsClass settings)
	{
		boolean bSuccess = true;

		FileWriter fw = null;
		try
		{
			fw = new FileWriter(LP_SETTINGS_FILE);
			
			 String sLine = (settings.m_bModified?"yes":"no") + "\r\n";
			fw.write(sLine, 0, sLine.length());

			sLine = (settings.m_bEnable?"yes":"no") + "\r\n";
			fw.write(sLine, 0, sLine.length());

			sLine = settings.m_sAddress + "\r\n";
			fw.write(sLine, 0, sLine.length());
	
			sLine = settings.m_sHost + "\r\n";
			fw.write(sLine, 0, sLine.length());

			sLine = settings.m_sLogin + "\r\n";
			fw.write(sLine, 0, sLine.length());

			sLine = settings.m_sPassword + "\r\n";
			fw.write(sLine, 0, sLine.length());

			sLine = settings.m_sDir + "\r\n";
			fw.write(sLine, 0, sLine.length());
           
			sLine = (settings.m_bOnRollover?"yes":"no") + "\r\n";
			fw.write(sLine, 0, sLine.length());

			sLine = settings.m_fDays.toString() + "\r\n";
			fw.write(sLine, 0, sLine.length());

			sLine = settings.m_ITime.toString() + "\r\n";
			fw.write(sLine, 0, sLine.length());

			sLine = (settings.m_bTimeZoneLocal?"yes":"no") + "\r\n";
			fw.write(sLine, 0, sLine.length());

			sLine = settings.m_fLogTypes.toString() + "\r\n";
			fw.write(sLine, 0, sLine.length());

			sLine = (settings.m_bDelete?"yes":"no") + "\r\n";
			fw.write(sLine, 0, sLine.length());

			sLine = settings.m_sResult + "\r\n";
			fw.write(sLine, 0, sLine.length());

	        // Save the RUN time as a Long
			Date dLastRun = settings.m_calLastRun.getTime();
			// Written as milliseconds since the epoch, so readSettings can rebuild the calendar
			// through Date and setTime.
			Long lLastRun = new Long(dLastRun.getTime());
			sLine = lLastRun.toString() + "\r\n";
			fw.write(sLine, 0, sLine.length());
			
			fw.close();
		}
		catch(Exception e)
		{
			bSuccess = false;
			if(fw != null)
			{
				try { fw.close(); } catch(IOException e2) { }
			}
		}

		return(bSuccess);
	}

	/**
	 * Loads the fields in the same order that saveSettings writes them, so the two methods must
	 * change together. A missing file or a SecurityException leaves the settings untouched.
	 */
	private void readSettings(LPSettingsClass settings)
	{
		try		// check the existence of the settings file
		{
			File file = new File(LP_SETTINGS_FILE);
			if(!file.exists())
			{
				return;
			}
		}
		catch(SecurityException e)
		{
			return;
		}

		BufferedReader br = null;
		try		// read in the settings file line by line
		{
			String sLine;
			br = new BufferedReader(new FileReader(LP_SETTINGS_FILE));

			// When ready() reports nothing to read, as for an empty file, no field is changed.
			if(br.ready())
			{
				sLine = br.readLine();
				settings.m_bModified = sLine.equals("yes");
            
				sLine = br.readLine();
				settings.m_bEnable = sLine.equals("yes");
                        
				sLine = br.readLine();
				settings.m_sAddress = sLine;
            
				sLine = br.readLine();
				settings.m_sHost = sLine;
            
				sLine = br.readLine();
				settings.m_sLogin = sLine;

				sLine = br.readLine();
				settings.m_sPassword = sLine;
				
				sLine = br.readLine();
				settings.m_sDir = sLine;
            
				sLine = br.readLine();
				settings.m_bOnRollover = sLine.equals("yes");
        
				sLine = br.readLine();
				// The Integer constructor throws on a non-numeric line; the catch below then stops
				// reading and keeps the fields already set.
				settings.m_fDays = new Integer(sLine);
				            
				sLine = br.readLine();
				settings.m_ITime = new Integer(sLine);
				            
				sLine = br.readLine();
				settings.m_bTimeZoneLocal= sLine.equals("yes");
            
				sLine = br.readLine();
				settings.m_fLogTypes = new Integer(sLine);
			                    
				sLine = br.readLine();
				settings.m_bDelete = sLine.equals("yes");

				sLine = br.readLine();
				settings.m_sResult = sLine;

				sLine = br.readLine();
				Long lLastRun = new Long(sLine);
				Date dLastRun = new Date (lLastRun.longValue());
				// Only the instant is set on the existing calendar, so the calendar keeps its own
				// time zone; the file stores no zone.
				settings.m_calLastRun.setTime(dLastRun);
			}
			br.close();
		}
		catch(Exception e)
		{
			// Don't fail; keep whatever settings were read so far
			if(br != null)
			{
				try { br.close(); } catch(IOException e2) { }
			}
		}
		return;
	}

	/**
	 * Builds month/day/year hour:minute:second followed by LOCAL or GMT. Month and hour are not
	 * padded, while day, minute and second take two digits, so month 3, day 5 at 9:07:03 local
	 * gives "3/05/", then the year, then " 9:07:03 LOCAL".
	 */
	private String formatDate(GregorianCalendar cal, final boolean bLocal)
	{
		String sTimezone = bLocal ? "local":"gmt";
		sTimezone = sTimezone.toUpperCase();

		DecimalFormat form = new DecimalFormat ("00");
		String sDate = "" + (cal.get(Calendar.MONTH) + 1) + "/" + form.format(cal.get(Calendar.DATE)) + "/" + 
		               cal.get(Calendar.YEAR) + " " + cal.get(Calendar.HOUR_OF_DAY) + ":" + 
		               form.format(cal.get(Calendar.MINUTE)) + ":" + form.format(cal.get(Calendar.SECOND)) + " " + sTimezone;

		return sDate;
	}

	/**
	 * An inner class holding one full set of push settings. Its constructor reads the enclosing
	 * instance's BIT_SUNDAY for the default day mask.
	 */
	class LPSettingsClass implements Cloneable
	{
		/**
		 * Set by each setting change and cleared by commitLogpush after saving; commitLogpush does
		 * its work only while this is true.
		 */
		public boolean m_bModified;
		public boolean m_bEnable;
		public String m_sAddress;
		public String m_sHost;
		public String m_sLogin;
		public String m_sPassword;
		public String m_sDir;
		public boolean m_bOnRollover;
		public Integer m_fDays;			// Day BIT MAP
		public Integer m_ITime;			// Value range 0-23
		public boolean m_bTimeZoneLocal;
		public Integer m_fLogTypes;		// Log Type BIT MAP (accelerator, cluster, filter, forward, smc)
		public boolean m_bDelete;
		/**
		 * Human-readable outcome of the last push or failed commit, filled in by commitLogpush and
		 * by the scheduler thread.
		 */
		public String m_sResult;
		/**
		 * Instant of the last push. The scheduler pushes at the scheduled hour only when the start
		 * of today is after this instant.
		 */
		public GregorianCalendar m_calLastRun;

		/**
		 * Defaults are push disabled, empty text fields, Sunday only, hour 0, local clock, all log
		 * types, no delete, and a fixed past last-run instant so that the first scheduled hour is
		 * not skipped.
		 */
		public LPSettingsClass()
		{
			// Note that if we get an error during instantiation, we
			// simply don't set all the fields
			try
			{
				this.m_bModified = false;
				this.m_bEnable = false;
				this.m_sAddress = "";
				this.m_sHost = "";
				this.m_sLogin = "";
				this.m_sPassword = "";
				this.m_sDir = "";
				this.m_bOnRollover = false;
				this.m_fDays = new Integer(BIT_SUNDAY);
				this.m_ITime = new Integer(0);
				this.m_bTimeZoneLocal = true;
				this.m_fLogTypes = new Integer(-1);
				this.m_bDelete = false;
				this.m_sResult = "";
				this.m_calLastRun = new GregorianCalendar(1990,0,1,0,0);
			}
			catch(Exception e)
			{
			}
		}

		/**
		 * Builds a fresh object field by field instead of calling super.clone. The calendar is
		 * cloned, so the scheduler's copy never shares a mutable calendar with the live settings.
		 */
		public Object clone()
		{
			LPSettingsClass LPClone = new LPSettingsClass();

			LPClone.m_bModified = this.m_bModified;
			LPClone.m_bEnable = this.m_bEnable;
			LPClone.m_sAddress = new String(this.m_sAddress);
			LPClone.m_sHost = new String(this.m_sHost);
			LPClone.m_sLogin = new String(this.m_sLogin);
			LPClone.m_sPassword = new String(this.m_sPassword);
			LPClone.m_sDir = new String(this.m_sDir);
			LPClone.m_bOnRollover = m_bOnRollover;
			LPClone.m_fDays = new Integer(this.m_fDays.intValue());
			LPClone.m_ITime = new Integer(this.m_ITime.intValue());
			LPClone.m_bTimeZoneLocal = this.m_bTimeZoneLocal;
			LPClone.m_fLogTypes = new Integer(this.m_fLogTypes.intValue());
			LPClone.m_bDelete = this.m_bDelete;
			LPClone.m_sResult = new String(this.m_sResult);
			LPClone.m_calLastRun = (GregorianCalendar)this.m_calLastRun.clone();
			return LPClone;
		}

		/**
		 * Lists every field except m_calLastRun, one name=value pair per CRLF-terminated line.
		 */
		public String toString()
		{
			String sRet = "m_bModified=" + (this.m_bModified?"yes":"no") + "\r\n" +
				          "m_bEnable=" + (this.m_bEnable?"yes":"no") + "\r\n" +
						  "m_sAddress=" + this.m_sAddress + "\r\n" +
						  "m_sHost=" + this.m_sHost + "\r\n" +
						  "m_sLogin=" + this.m_sLogin + "\r\n" +
						  "m_sPassword=" + this.m_sPassword + "\r\n" +
						  "m_sDir=" + this.m_sDir + "\r\n" +
						  "m_bOnRollover=" + (this.m_bOnRollover?"yes":"no") + "\r\n" +
						  "m_fDays=" + this.m_fDays + "\r\n" +
						  "m_ITime=" + this.m_ITime + "\r\n" +
						  "m_bTimeZoneLocal=" + (this.m_bTimeZoneLocal?"yes":"no") + "\r\n" +
						  "m_fLogTypes=" + this.m_fLogTypes + "\r\n" +
						  "m_bDelete=" + (this.m_bDelete?"yes":"no") + "\r\n" + 
						  "m_sResult=" + this.m_sResult + "\r\n";
			return sRet;
		}
	}

	/**
	 * A static nested thread, so it reaches the live settings only through owner. It reads its own
	 * cloned settings and touches owner.m_LPSettings only inside synchronized(owner) blocks.
	 */
	static class LPScheduleClass extends Thread
	{
		private TAPSettings_LogPush owner;
		public LPSettingsClass LPSettingsClone;
		public LPScheduleClass LPSchedPrevious;
		/**
		 * Milliseconds between schedule checks, set to 60000 (one minute) by the constructor.
		 */
		public final int CHECK_INTERVAL;
    
		public LPScheduleClass(TAPSettings_LogPush owner, LPScheduleClass LPSchedPrev, LPSettingsClass LPSettings)
		{
			super();
    		this.owner = owner;	// daddy object owns all
    		this.owner = owner;
    		this.CHECK_INTERVAL = 60000;
    		this.LPSettingsClone = LPSettings;
			this.LPSchedPrevious = LPSchedPrev;
		}

		/**
		 * First stops the predecessor thread, then checks once a minute whether to push, until
		 * interrupted; an InterruptedException from the main sleep ends the thread.
		 */
		public void run()
		{
			// If there's another running, wait for it to quit
			while((LPSchedPrevious != null))
			{
				if(LPSchedPrevious.isAlive())
				{
					// The interrupt is repeated each second until the old thread is no longer
					// alive, which can last until that thread's current push reaches its next
					// interrupt check.
					LPSchedPrevious.interrupt();
					try
					{
						sleep(1000);	// sleep for 1 sec while waiting for previous to die
					}
					catch (Exception e)
					{
						// sleep cleared the interrupt flag when it threw; setting the flag again
						// makes the main loop below exit at once, so an interrupted successor
						// never starts its checks.
						interrupt();
						break;
					}
				}
				else
				{
	        	// Let him go as he is dead
					LPSchedPrevious = null;
					break;
				}
			}

			while (!isInterrupted())		// make sure we're not interrupted
			{
	        // Set default return value to not send the files
				boolean bSendTheFiles = false;
				if(bDEBUG) System.out.println("LOGPUSH is running");
				try
				{
				GregorianCalendar calNow;
				GregorianCalendar calToday;

					// Both calendars use the configured clock, so the day, date and hour checks
					// follow local time or GMT to match.
					if(LPSettingsClone.m_bTimeZoneLocal)
					{
						calNow = new GregorianCalendar();
						calToday = new GregorianCalendar();
					}
					else
					{
						calNow = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
						calToday = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
					}
	
					if(bDEBUG) System.out.println("LOGPUSH - We are checking if today is a valid day");
					// Now figure out if today is the correct day;
					// each weekday bit is 1 << DAY_OF_WEEK (1 to 7)
					boolean bValidDay = false;
					final int iDayOfWeek = calNow.get (Calendar.DAY_OF_WEEK);
					// For example, on a Wednesday DAY_OF_WEEK is 4, and 1 << 4 = 0x10, which is
					// BIT_WEDNESDAY; with a mask of -1 every day passes.
					if((LPSettingsClone.m_fDays.intValue() & (1 << iDayOfWeek)) != 0)
					{
						bValidDay = true;
						if(bDEBUG) System.out.println("LOGPUSH - Today is a valid day of the week");
					}
					// The first-of-month bit makes day 1 valid whatever its weekday.
					if((LPSettingsClone.m_fDays.intValue() & owner.BIT_1ST_OF_MONTH) != 0)
					{
						if(bDEBUG) System.out.println("LOGPUSH - Push on the 1st");
						final int iDayOfMonth = calNow.get(Calendar.DATE);
						if(iDayOfMonth == 1)
						{
							bValidDay = true;
							if(bDEBUG) System.out.println("LOGPUSH - Today is a valid day, the 1st of the month");
						}
					}
	
					// The rollover check runs on every pass, independent of the day mask and hour;
					// only a positive return from ProxyCheckLogRollover triggers a push.
					if (LPSettingsClone.m_bOnRollover)
					{		// see if any log rolled over
						final int iRolled = CacheApplianceConfigure.ProxyCheckLogRollover(1);
						if(iRolled > 0)
						{
							bSendTheFiles = true;
							if(bDEBUG) System.out.println("LOGPUSH - Rollover occurred (push now!)");
						}
						else
						{
							if(bDEBUG) System.out.println("LOGPUSH - ONROLLOVER is true - nothing to push (sigh)");
						}
					}

					// The day may be good but the current hour has to be equal
					// to the push hour and the last run must not have occurred
					// for today yet
					if(!bSendTheFiles && bValidDay)
					{
						if(bDEBUG) System.out.println("LOGPUSH - IN bValidDay");
						// have we already run today or never run?
						// Set the today calendar to 00:00:00
						calToday.set(Calendar.HOUR_OF_DAY, 00);
						calToday.set(Calendar.MINUTE, 00);
						calToday.set(Calendar.SECOND, 00);
						// With hour, minute and second cleared, calToday is the start of today on
						// the chosen clock. A last run before it means no push has been recorded
						// today, as after commitLogpush resets the last run.
						if(calToday.after(LPSettingsClone.m_calLastRun))
						{
							if(bDEBUG)
							{
								System.out.println("LOGPUSH - Today at 00:00:00 is after the last RUN so it hasn't run yet today");
								Integer iNowHour = new Integer(calNow.get(Calendar.HOUR_OF_DAY));
								System.out.println("LOGPUSH - calNow.HOUR_OF_DAY=" + iNowHour + " ITime=" + LPSettingsClone.m_ITime);
							}
							// Checks run once a minute, so this match can hold for up to sixty
							// checks; the last-run update made when pushing prevents repeats
							// within the hour. For a push hour of 2, the first check during hour 2
							// pushes, and the next check finds the start of today no longer after
							// the last run.
							if(calNow.get (Calendar.HOUR_OF_DAY) == LPSettingsClone.m_ITime.intValue())
							{
								if(bDEBUG) System.out.println("LOGPUSH - The hour is the same (push now!)");
								bSendTheFiles = true;
							}
						}
					}

					if(bSendTheFiles)
					{
					System.out.println("LOGPUSH - Pushing now...");
						// Set the last run to right now
						synchronized(owner)
						{
						// The last run is recorded and saved before the upload starts, under the
						// owner's lock so it cannot interleave with the command handlers. A failed
						// push therefore still counts as today's run, and a rollover push
						// suppresses the scheduled push later the same day.
						owner.m_LPSettings.m_calLastRun = (GregorianCalendar)calNow.clone();
						// The clone gets the same instant so that this thread's own next check
						// sees today as done.
						LPSettingsClone.m_calLastRun = calNow;
	
						// Save the settings off to disk
						owner.saveSettings(owner.m_LPSettings);
						}
	            
						// Get the files in question
						Vector vFTPFiles = getFiles(LPSettingsClone);

						// If interrupted while gettting files, don't do FTP
						boolean bResult = true;
						// An interrupt that arrives while files are being collected cancels the
						// upload and records a failure.
						if(isInterrupted())
						{
							System.out.println("LOGPUSH - Push cancelled");
							bResult = false;
						}
						else if(vFTPFiles.size() > 0)
						{
							// doFTP stops between files when interrupted, and that also reports a
							// failure.
							bResult = doFTP(vFTPFiles, LPSettingsClone);
						}
						else
						{
							System.out.println("LOGPUSH - Nothing to push");
						}
						// The outcome is stored only in memory here; it reaches the settings file
						// on the next saveSettings call, such as at the next push or commit.
						synchronized(owner)
						{
						if(bResult)
						{
							owner.m_LPSettings.m_sResult = "LOGPUSH successfully completed  " + 
							                               owner.formatDate(calNow, owner.m_LPSettings.m_bTimeZoneLocal);
						}
						else
						{
							owner.m_LPSettings.m_sResult = "LOGPUSH Failed  " + 
							                               owner.formatDate(calNow, owner.m_LPSettings.m_bTimeZoneLocal);
						}
						}
					}
				if(bDEBUG) System.out.println("LOGPUSH - About to sleep for awhile!!!");
					// An interrupt from commitLogpush or from a successor thread usually arrives
					// during this sleep and ends the loop through the catch below.
					sleep(CHECK_INTERVAL);
				}
				catch(InterruptedException e)
				{
		        // When interrupted, simply end the thread
					break;
				}
			}
		}

		/**
		 * Returns the names, not full paths, of subdirectories directly under the log path built
		 * from sDir1 and sDir2; a path that cannot be listed gives an empty vector, because
		 * File.list returns null.
		 */
		private Vector getDirs(final String sDir1, final String sDir2)
		{
			Vector v = new Vector();
		
			String sDir = "log:\\etc\\proxy\\data\\logs\\" + sDir1 + "\\" + sDir2 + "\\";
			String sPathAndWildcard = sDir + "*.*";
			File fDir = new File(sPathAndWildcard);
			String[] saFiles = fDir.list();
			for(int i = 0; (saFiles != null) && (i < saFiles.length); i++)
			{
				String sCompleteFile = sDir + saFiles[i];
				if(bDEBUG) System.out.println("LOGPUSH - In getDirs Found file=" + sCompleteFile);
				File fTemp = new File(sCompleteFile);
				if(fTemp.isDirectory())
				{
					if(bDEBUG) System.out.println("LOGPUSH - In getDirs adding dir=" + saFiles[i]);
					v.addElement(saFiles[i]);
				}
			}
	
			return(v);
		}

		/**
		 * Appends one String[4] for each regular file found: the three directory names (sDir3 may
		 * be null) and the full local path. sendFile later uses the three names to rebuild the
		 * same directory levels on the server.
		 */
		private void addFiles(Vector v, final String sDir1, final String sDir2, 
		                      final String sDir3, final String sWildcard)
		{
			// Files still open for writing are skipped by confirming write
			// access before building the FTP file array.
			if(bDEBUG) System.out.println("LOGPUSH - In addFiles at top sDir1=" + sDir1 + " sDir2=" + sDir2 + " sDir3=" + sDir3 + " sWildcard=" + sWildcard);
	 
			String sDir = "log:\\etc\\proxy\\data\\logs\\" + sDir1 + "\\" + sDir2 + "\\" + (sDir3 != null?sDir3 + "\\":"");
			String sPathAndWildcard = sDir + sWildcard;
			File fDir = new File(sPathAndWildcard);
			String[] saFiles = fDir.list();
			for(int i = 0; (saFiles != null) && (i < saFiles.length); i++)
			{
				if(bDEBUG) System.out.println("LOGPUSH - In addFiles saFiles[" + i + "]=" + saFiles[i]);
				String sCompleteFile = sDir + saFiles[i];
				if(bDEBUG) System.out.println("LOGPUSH - In addFiles Found file=" + sCompleteFile);
				File fTemp = new File(sCompleteFile);
		        // Make sure it's a regular type file
				if(fTemp.isFile())
				{
					boolean bGoodFile;
					try
					{
		        // Attempt to open the file rw... if succeed, then write access grant
		        // if 'access denied', file in use
						RandomAccessFile rafTemp = new RandomAccessFile(fTemp, "rw");
						rafTemp.close();
						bGoodFile = true;
					}
					catch(IOException e)
					{
						bGoodFile = false;
						if(bDEBUG) System.out.println("LOGPUSH - In addFiles passing over file=" + sCompleteFile);
					}
					if(bGoodFile)
					{
						if(bDEBUG) System.out.println("LOGPUSH - In addFile adding files=" + sCompleteFile);
						String [] saNewFile = new String[4];
						saNewFile[0] = sDir1;
						saNewFile[1] = sDir2;
						saNewFile[2] = sDir3;
						saNewFile[3] = sCompleteFile;
						v.addElement(saNewFile);
					}
				}
			}
		}

		/**
		 * Builds the upload list from the log type mask in a fixed order. Forward and filter files
		 * come from flat directories, while accelerator files (kept under reverse), cluster files
		 * and smc files come one level deeper, from each subdirectory that getDirs finds.
		 */
		private Vector getFiles(LPSettingsClass LPSettings)
		{
			Vector v = new Vector();

			if((LPSettings.m_fLogTypes.intValue() & owner.BIT_FORWARD) != 0)
			{		// push up all the Forwards > common and extended
				addFiles(v,"forward", "common", null, "*.*");
				addFiles(v,"forward", "extended", null, "*.*");
			}

			if((LPSettings.m_fLogTypes.intValue() & owner.BIT_FILTER) != 0)
			{		// push up all the Filter > common
				addFiles(v, "filter", "common", null, "*.*");
			}
	
			if((LPSettings.m_fLogTypes.intValue() & owner.BIT_ACCELERATOR) != 0)
			{		// push up all the Reverse > common and extended
	
				// push all the files within all the directories...
				Vector vDirs = getDirs("reverse","common");
	        	// iterate the directories
				for(int i = 0; i < vDirs.size(); i++)
				{
					addFiles(v, "reverse", "common", (String)vDirs.elementAt(i),"*.*");
				}

				vDirs = getDirs("reverse", "extended");
	        	// iterate the directories
				for(int i = 0; i < vDirs.size(); i++)
				{
					addFiles(v, "reverse", "extended", (String)vDirs.elementAt(i),"*.*");
				}
	        }

			if((LPSettings.m_fLogTypes.intValue() & owner.BIT_CLUSTER) != 0)
			{		// push up all the Clusters > common and extended
	
				// push all the files within all the directories...
				Vector vDirs = getDirs("cluster","common");
	        	// iterate the directories
				for(int i = 0; i < vDirs.size(); i++)
				{
					addFiles(v, "cluster", "common", (String)vDirs.elementAt(i),"*.*");
				}

				vDirs = getDirs("cluster", "extended");
	        	// iterate the directories
				for(int i = 0; i < vDirs.size(); i++)
				{
					addFiles(v, "cluster", "extended", (String)vDirs.elementAt(i),"*.*");
				}
	        }

			if((LPSettings.m_fLogTypes.intValue() & owner.BIT_SMC) != 0)
			{		// push up all the SMC > extended
	
				// push all the files within all the directories...
				Vector vDirs = getDirs("smc","extended");
	        	// iterate the directories
				for(int i = 0; i < vDirs.size(); i++)
				{
					addFiles(v, "smc", "extended", (String)vDirs.elementAt(i),"*.*");
				}
			}

			if(bDEBUG)
			{
				System.out.println("LOGPUSH - In getFiles - *********** BEGIN LISTING ALL THE FILES TO FTP ***********");
				for(int i = 0; i < v.size(); i++)
				{
					String[] saFileInfo = (String[])v.elementAt(i);
					System.out.println("LOGPUSH - In getFiles - File= " + saFileInfo[3]);
				}
				System.out.println("LOGPUSH - In getFiles - *********** END LISTING ALL THE FILES TO FTP ***********");
			}
			return(v);
		}

		/**
		 * Creates and enters dir1, dir2 and, when present, dir3 on the server, ignoring those
		 * results, then stores the file and climbs back with one cwd .. per level entered. The
		 * climb has to match the descent, or the next file would start from the wrong directory.
		 */
		public int sendFile(MyFTP mftp, final String sDir1, final String sDir2, 
		                    final String sDir3, final String sCompleteFilename, final boolean bDelete)
		{
			mftp.Command("xmkd", sDir1);
			mftp.Command("cwd", sDir1);

			mftp.Command("xmkd", sDir2);
			mftp.Command("cwd", sDir2);

			if(sDir3 != null)
			{
				mftp.Command("xmkd", sDir3);
				mftp.Command("cwd", sDir3);
			}

			System.out.println("LOGPUSH - Sending=" + sCompleteFilename);

			if(bDEBUG) CommandLine.ringTheBell();

			// A result of 2 is the only one treated as success, both for deleting the local copy
			// and for doFTP's overall result.
			int iResult = mftp.Command("stor", sCompleteFilename);

			if(bDelete && iResult == 2)
			{
				System.out.println("LOGPUSH - Deleting source file now - " + sCompleteFilename);
				File fTemp = new File(sCompleteFilename);
				fTemp.delete();
			}

			mftp.Command("cwd", "..");
			mftp.Command("cwd", "..");
			if(sDir3 != null)
			{
				mftp.Command("cwd", "..");
			}

			return iResult;
		}
		/**
		 * Prints the message with the code, sends quit, disconnects, and always returns false so
		 * callers can return its value directly.
		 */
		private boolean doError(MyFTP myFTP, final String sError, final int iResult)
		{
			final Integer iCode = new Integer(iResult);
			System.out.println(sError + iCode);
			myFTP.Command("quit");
			myFTP.Disconnect();
			return false;
		}

		/**
		 * Passes the host, port 21 and the configured address to MyFTP.Connect, logs in,
		 * optionally enters the configured directory, then sends each file. As the code reads the
		 * results, 2 means success, 3 after the user command asks for a password, and 4 or 5 there
		 * means the login failed.
		 */
		private boolean doFTP(Vector vFiles, LPSettingsClass LPSettings)
		{
			MyFTP mftp = new MyFTP();

	        // Open up a connection to the host
			int iResult = mftp.Connect(LPSettings.m_sHost, 21, LPSettings.m_sAddress);
	        
			// Any connect result other than 2 ends the attempt before login, with only Disconnect
			// called.
			if (iResult != 2)
			{
				Integer iCode = new Integer(iResult);
				System.out.println("LOGPUSH - Error Connecting=" + iCode);
				mftp.Disconnect();
				return false;
			}
	        
	        // User id of the user, there may be a further prompt for the password
	        // of the user.
			iResult = mftp.Command("User", LPSettings.m_sLogin);
	        
	        // Login rejected, so exit
			if(iResult == 5 || iResult == 4)
			{
				return doError(mftp, "LOGPUSH - Error Login=", iResult);
			}
		
	        // Send the password, try it if it is ever necessary
			if(iResult == 3)
			{
				// When the server asks for a password but none is configured, the session ends
				// without sending one; a result of 2 after the user command skips the password
				// step entirely.
				if(LPSettings.m_sPassword == null || LPSettings.m_sPassword.equals(""))
				{
					return doError(mftp, "LOGPUSH - Password Required but no password set, error=", iResult);
				}
	            
				System.out.println("LOGPUSH - Sending password");
				iResult = mftp.Command("pass", LPSettings.m_sPassword);
	            
				if (iResult != 2)
				{
					return doError(mftp, "LOGPUSH - Error Password=", iResult);
				}
			}
		
	        // Ok, we have made it this far so let's check the current directory
			iResult = mftp.Command("pwd");
	        
			// Only a result of 5 from pwd aborts the session; any other reply is ignored.
			if(iResult == 5)
			{
				return doError(mftp, "LOGPUSH - ERROR from PWD=", iResult);
			}

	        // Create the destination subdirectory if needed and change into it
			if((LPSettings.m_sDir != null) && (LPSettings.m_sDir.equals("") == false))
			{
				// The base directory is created and entered once per session, and sendFile's
				// relative climbs return to it after each file.
				System.out.println("LOGPUSH - Making subdirectory = " + LPSettings.m_sDir);
				mftp.Command("xmkd", LPSettings.m_sDir);

				mftp.Command("cwd", LPSettings.m_sDir);
			}

			// Starts as success; the loop overwrites it with the code of any failed file, so the
			// last failure decides the return value.
			iResult = 2;

	        // Loop over the files ...
			for(int i = 0; i < vFiles.size(); i++)
			{
				// Checked before each file, so an interrupt lets the current transfer finish and
				// then stops the loop with a failure code.
				if(isInterrupted())
				{
					iResult = 5;		// simulated hard error, "quit-ask"
					break;
				}
	            
				String[] saFileInfo = (String[])vFiles.elementAt(i);
						   
				// This routine will return back the error code from the SEND.
				int iError = sendFile(mftp, saFileInfo[0], saFileInfo[1], saFileInfo[2], //path
						              saFileInfo[3],										// filename
						              LPSettings.m_bDelete);								// delete?

				// if error, remember it but keep sending the rest
				if(iError != 2)
				{
					final Integer iCode = new Integer(iError);
					System.out.println("LOGPUSH - Error Sending File=" + iCode.toString());
					// Sending continues after a failure. With three files where the second returns
					// 5 and the third returns 2, iResult stays 5 and the push is reported as
					// failed.
					iResult = iError;
				}
			}

			// quit and Disconnect run on every path that reaches the end, including an interrupted
			// loop.
			mftp.Command("quit");
			mftp.Disconnect();
			System.out.println("LOGPUSH - Done with push ");

			return (iResult == 2) ? true:false;
		}
	}
}
