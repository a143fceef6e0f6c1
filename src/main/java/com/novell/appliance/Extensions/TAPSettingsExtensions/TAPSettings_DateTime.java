/*
 * Serves the appliance's "date" settings: it publishes the date context names, checks item names
 * under them, and answers get and set requests through two invoke overloads. Each invoke first
 * reads the appliance clock through CacheApplianceConfigure into local fields. A get builds a text
 * reply from those fields, or returns JVM-side Date or Long values. A set merges the supplied
 * year, month, day and time into the current values, validates them, writes them with setDateTime,
 * and then turns NTP off through the executer. setExecuter must have been called before a set
 * succeeds.
 */
package com.novell.appliance.Extensions.TAPSettingsExtensions;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.Context;
import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.server.ApplianceTransactionExecuter;
import com.novell.appliance.server.CacheApplianceConfigure;
import com.novell.appliance.server.CommandLine;
import com.novell.appliance.server.DateTime;
import com.novell.appliance.server.LocalizedServerStrings;
import com.novell.appliance.server.interfaceTAPSettingsExtension;

import java.util.Calendar;
import java.util.Date;

public class TAPSettings_DateTime implements interfaceTAPSettingsExtension, CommandStrings, LocalizedServerStrings, ApplianceConstants
{
	/**
	 * Field initializers run before this body, so cal and m_dateStart already hold the creation
	 * time when this runs.
	 */
	public TAPSettings_DateTime()
	{
		m_ate = null;
		m_bInitialized = false;
	}
	
	// Holds the time at which this instance was created.
	Calendar cal = Calendar.getInstance();
	/**
	 * Routes follow-up "get"/"set" commands for the NTP check after a date change; it is null
	 * until setExecuter runs.
	 */
	private ApplianceTransactionExecuter m_ate;
	private boolean m_bInitialized;
	/**
	 * Snapshot of cal taken at construction. The starttime branch reassigns it from the same cal,
	 * so the value does not change.
	 */
	private Date m_dateStart = cal.getTime();
	
	/**
	 * Only the first executer is kept; later calls are ignored once m_ate is non-null, so it
	 * cannot be swapped.
	 */
	public void setExecuter(ApplianceTransactionExecuter ate)
	{
		if (m_ate == null)
			m_ate = ate;
	}
	
	/**
	 * Only flips the flag; no other state is prepared, so repeat calls do nothing.
	 */
	public void initializeInstance()
	{
		if (!m_bInitialized)
		{
			m_bInitialized = true;
		}
	}
	
	/**
	 * The trailing empty string is part of the returned array, so callers see nine entries.
	 */
	public String[] publishContexts()
	{
		String[] sReturn = { "date",
				"date year",
				"date month",
				"date day",
				"date time",
				"date starttime",
				"date currenttime",
				"date elapsedtime",
				"" };
		return sReturn;
	}
	
	/**
	 * Offers one description line only for the top-level (empty) container and only for idxCommand
	 * 1 or 3, which the help texts below tie to set and get; every other request gets null.
	 */
	public String listContainerItems(int enumType, int idxCommand, String sContainer)
	{
		if (sContainer.equals("") && (idxCommand == 1 || idxCommand == 3))
		{
			return "  date          - the date and time on the appliance";
		}
		return null;
	}
	
	/**
	 * Matching is exact and case-sensitive: "date" is accepted only at top level, and the seven
	 * sub-items only under "date". Anything else returns null.
	 */
	public String verifyContainerItem(String sContainerContext, String sItem)
	{
		if (sContainerContext.equals(""))
		{
			if (sItem.equals("date"))
			{
				return sItem;
			}
		} 
		else if (sContainerContext.equals("date"))
		{
			if (sItem.equals("year") || sItem.equals("month") || sItem.equals("day") || 
					sItem.equals("time") || sItem.equals("starttime") || sItem.equals("currenttime") ||
					sItem.equals("elapsedtime"))
			{
				return sItem;
			}
		}
		return null;
	}
	
	/**
	 * Never supplies its own invalid-command text; null leaves that to the caller.
	 */
	public String exposeInvalidCommand(String sCommandName, String sCommandLIne, Object[] rgoArg, int iCurrentArg, Context ctxCommand)
	{
		return null;
	}
	
	/**
	 * Get path: only idxCommand 3 with a non-empty current argument is processed. Any other call
	 * returns null or the general help text.
	 */
	public TAPReturnValue[] invoke(int idxCommand, String rgsArg[], int iCurrentArg, Context ctxCommand)
	{
		// If there is a stored result code, then assume this command has
		// already been handled.
		if (ctxCommand.getResult() == TAP_RESULT_SUCCESS
				|| ctxCommand.getResult() == TAP_RESULT_ERROR)
			return null;
		
		int iStatus = TAP_RESULT_UNDEFINED;
		String sReturn = null;
		
		// We will always need to know the datetime on the appliance.
		DateTime dt = new DateTime();
		CacheApplianceConfigure.getDateTime(dt);
		
		int iYr = dt.getYear();
		// DateTime's year is stored as an offset from 1900, so 1900 is added for display and range
		// use.
		int iYear = iYr + 1900;
		int iMonth = dt.getMonth();
		int iDate = dt.getDay();
		int iHour = dt.getHour();
		int iMinute = dt.getMinute();
		int iSecond = dt.getSecond();
		
		// Switch on which option was typed by the user
		if (idxCommand == 3 && rgsArg[iCurrentArg].length() != 0)
		{
			// Scans every argument from index 0, not from iCurrentArg, so several sub-items in one
			// command append to one reply in argument order.
			for ( int i = 0; i < rgsArg.length; i++ )
			{
				String sCmd = rgsArg[i];
				sCmd = sCmd.toLowerCase();
				
				if (sCmd.equals("date"))
				{
					if (ctxCommand.containsKey("_Context_HelpRequest"))
						return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Get date and time from the appliance\r\n" 
								+ "  syntax 1: get date [year][,month][,day][,time]\r\n" 
								+ "    (4 digit year, month 1=January, day=1-31, 24 hour time)", ctxCommand);
					// Month, day and hour are not padded, while minutes and seconds are: hour 9,
					// minute 5, second 7 prints "9:05:07".
					sReturn = iYear + " " + iMonth + " " + iDate + " " + iHour + ":";
					if (iMinute < 10)
						sReturn += "0";
					sReturn += iMinute + ":";
					if (iSecond < 10)
						sReturn += "0";
					sReturn += iSecond;
					iStatus = TAP_RESULT_SUCCESS;
					// A bare "date" reply is complete, so any sub-items given with it are skipped.
					break;	// Don't process anything else
				}
				else if (sCmd.equals("date year"))
				{
					if (ctxCommand.containsKey("_Context_HelpRequest"))
						return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Get the 4 digit year from the appliance\r\n" 
								+ "  syntax: get date year", ctxCommand);
					// Each sub-item appends its value plus a trailing space. Year then month
					// yields "Y M ", with the space left at the end.
					if (sReturn == null)
						sReturn = iYear + " ";
					else
						sReturn += iYear + " ";
					iStatus = TAP_RESULT_SUCCESS;
				}
				else if (sCmd.equals("date month"))
				{
					if (ctxCommand.containsKey("_Context_HelpRequest"))
						return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Get the month (1=January) from the appliance\r\n" 
								+ "  syntax: get date month", ctxCommand);
					if (sReturn == null)
						sReturn = iMonth + " ";
					else
						sReturn += iMonth + " ";
					iStatus = TAP_RESULT_SUCCESS;
				}
				else if (sCmd.equals("date day"))
				{
					if (ctxCommand.containsKey("_Context_HelpRequest"))
						return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Get the calendar day (1-31) from the appliance\r\n" 
								+ "  syntax: get date day", ctxCommand);
					if (sReturn == null)
						sReturn = iDate + " ";
					else
						sReturn += iDate + " ";
					iStatus = TAP_RESULT_SUCCESS;
				}
				else if (sCmd.equals("date time"))
				{
					if (ctxCommand.containsKey("_Context_HelpRequest"))
						return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Get the 24 hour time from the appliance\r\n" 
								+ "  syntax: get date time", ctxCommand);
					if (sReturn == null)
						sReturn = iHour + ":";
					else
						sReturn += iHour + ":";
					if (iMinute < 10)
						sReturn += "0";
					sReturn += iMinute + ":";
					if (iSecond < 10)
						sReturn += "0";
					sReturn += iSecond + " ";
					iStatus = TAP_RESULT_SUCCESS;
				}
				else if (sCmd.equals("date starttime"))
				{
					if (ctxCommand.containsKey("_Context_HelpRequest"))
						return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Get a string representing the date and time that the appliance started\r\n" 
								+ "  syntax: get date starttime", ctxCommand);
					
					// The field calendar holds the time this instance was created.
					m_dateStart = cal.getTime();
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, m_dateStart.toString(), ctxCommand);
				}
				else if (sCmd.equals("date currenttime"))
				{
					if (ctxCommand.containsKey("_Context_HelpRequest"))
						return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Get a string representing the current date and time of the appliance\r\n" 
								+ "  syntax: get date currenttime", ctxCommand);
					// This local Calendar hides the cal field and reads the JVM clock, not the
					// appliance value read above. The Date object is returned as is, not as text.
					Calendar cal = Calendar.getInstance();
					Date dateCurrent = cal.getTime();

					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, dateCurrent, ctxCommand);
				}
				else if (sCmd.equals("date elapsedtime"))
				{
					if (ctxCommand.containsKey("_Context_HelpRequest"))
						return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Get the milliseconds elapsed since the appliance started\r\n" 
								+ "  syntax: get date elapsedtime", ctxCommand);
					// Unlike the other get items, this returns a Long value rather than text.
					long uptimeInTicks = CommandLine.getUptimeInTicks();
					
					// One tick is 55 milliseconds.
					long uptime = uptimeInTicks * 55;
					
					Long l = new Long( uptime );
					
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, l, ctxCommand);
				}
			}
		}
		
		//
		// If we could not process anything, then there will be a null return
		// and the Context/CLI will generate the appropriate help....
		//
		if (iStatus == TAP_RESULT_UNDEFINED)
		{
			// The help text is returned only when the context carries "_Context_HelpRequest";
			// otherwise null lets the CLI produce its own help.
			if (idxCommand == 3)
			{
				if (ctxCommand.containsKey("_Context_HelpRequest"))
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Get date and time from the appliance\r\n" 
							+ "  syntax 1: get date [year][,month][,day][,time]\r\n" 
							+ "    (4 digit year, month 1=January, day=1-31, 24 hour time)", ctxCommand);
			}
			return null;
		}
		
		// Recording the status in the context makes any later invoke with this context return null
		// at the guard at the top.
		ctxCommand.setResult(iStatus);
		return TAPReturnValue.makeReturnValue(iStatus, sReturn);
	}
	
	/**
	 * Set path: only idxCommand 1 is handled. The editable fields start from the appliance's
	 * current values, so any field not given keeps its value.
	 */
	public TAPReturnValue[] invoke(int idxCommand, TAPNamedValue[] rgtnvArg, int iCurrentArg, Context ctxCommand)
	{
		// If there is a stored result code, then assume this command has
		// already been handled.
		if (ctxCommand.getResult() == TAP_RESULT_SUCCESS
				|| ctxCommand.getResult() == TAP_RESULT_ERROR)
			return null;
		
		int iStatus = TAP_RESULT_UNDEFINED;
		String sReturn = null;
		
		// We will always need to know the datetime on the appliance.
		DateTime dt = new DateTime();
		CacheApplianceConfigure.getDateTime(dt);
		
		int iYr = dt.getYear();
		int iYear = iYr + 1900;
		int iMonth = dt.getMonth();
		int iDate = dt.getDay();
		int iHour = dt.getHour();
		int iMinute = dt.getMinute();
		int iSecond = dt.getSecond();
		
		// Switch on which option was typed by the user
		if (idxCommand == 1)
		{
			String sName = rgtnvArg[iCurrentArg].getName();
			sName = sName.toLowerCase();
			
			// The current argument only decides whether this is an editable field. The loop below
			// then applies every named value in the array, so year, month, day and time given
			// together are written in one setDateTime call.
			if (sName.equals("date year")
					|| sName.equals("date month")
					|| sName.equals("date day")
					|| sName.equals("date time"))
			{
				for (int i = 0; i < rgtnvArg.length; i++)
				{
					String sName2 = rgtnvArg[i].getName();
					sName2 = sName2.toLowerCase();
					
					if (sName2.equals("date year"))
					{
						if (ctxCommand.containsKey("_Context_HelpRequest"))
							return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Set the 4 digit year on the appliance\r\n" 
									+ "  syntax: set date year=<yyyy>\r\n" 
									+ "    Note: this command will disable NTP if it is currently enabled", ctxCommand);
						String sVal = rgtnvArg[i]
								.getStringValue();
						int iVal;
						try
						{
							iVal = Integer.parseInt(sVal);
						}
						catch (NumberFormatException NFE)
						{
							iStatus = TAP_ERROR_GENERIC_FAILURE;
							sReturn = "Invalid year in date string (1980 through 2079): " + sVal;
							// Each break leaves the loop at the first bad value and skips the
							// remaining arguments. Because iStatus is no longer undefined, the
							// calendar check and the write are skipped as well.
							break;
						}
						// A two digit year maps to 1980 through 2079
						if ((iVal >= 0) & (iVal < 100))
						{
							iYr = iVal;
							if (iYr >= 80)
								iYear = 1900 + iYr;
							else
								iYear = 2000 + iYr;
						}
						else
						{
							if ((iVal < 1980) || (iVal >= 2080))
							{
								iStatus = TAP_ERROR_GENERIC_FAILURE;
								sReturn = "Year out of range in date string (1980 through 2079): " + sVal;
								break;
							}
							iYear = iVal;
							iYr = iYear % 100;
						}
					}
					else if (sName2.equals("date month"))
					{
						if (ctxCommand.containsKey("_Context_HelpRequest"))
							return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Set the month (1=January) on the appliance\r\n" 
									+ "  syntax: set date month=<mm>\r\n" 
									+ "    Note: this command will disable NTP if it is currently enabled", ctxCommand);
						String sVal = rgtnvArg[i].getStringValue();
						int iVal;
						try
						{
							iVal = Integer.parseInt(sVal);
						}
						catch (NumberFormatException NFE)
						{
							iStatus = TAP_ERROR_GENERIC_FAILURE;
							sReturn = "Invalid month in date string (1 through 12): " + sVal;
							break;
						}
						// Checks only 1..12; whether the day fits the month is checked later,
						// after all fields are merged.
						if ((iVal < 1) || (iVal > 12))
						{
							iStatus = TAP_ERROR_GENERIC_FAILURE;
							sReturn = "Month out of range in date string (1 through 12): " + sVal;
							break;
						}
						iMonth = iVal;
					}
					else if (sName2.equals("date day"))
					{
						if (ctxCommand.containsKey("_Context_HelpRequest"))
							return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Set the calendar day (1-31) on the appliance\r\n" 
									+ "  syntax: set date day=<dd>\r\n" 
									+ "    Note: this command will disable NTP if it is currently enabled", ctxCommand);
						String sVal = rgtnvArg[i].getStringValue();
						int iVal;
						try
						{
							iVal = Integer.parseInt(sVal);
						}
						catch (NumberFormatException NFE)
						{
							iStatus = TAP_ERROR_GENERIC_FAILURE;
							sReturn = "Invalid day in date string (1 through 31): " + sVal;
							break;
						}
						// Only the 1..31 bound is checked here; the calendar check after the loop
						// catches a day that is too large for its month.
						if ((iVal < 1) || (iVal > 31))
						{
							iStatus = TAP_ERROR_GENERIC_FAILURE;
							sReturn = "Day out of range in date string (1 through 31): " + sVal;
							break;
						}
						iDate = iVal;
					}
					else if (sName2.equals("date time"))
					{
						if (ctxCommand.containsKey("_Context_HelpRequest"))
							return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Set the 24 hour time on the appliance\r\n" 
									+ "  syntax: set date time=<hh:mm:ss>\r\n" 
									+ "    Note: this command will disable NTP if it is currently enabled", ctxCommand);
						int iVal = 0;
						String sVal = rgtnvArg[i].getStringValue();
						// Parses "h:m[:s]". A missing first colon is an error, while a missing
						// second colon sets seconds to 0. Example: "7:5" gives hour 7, minute 5,
						// second 0.
						int j = sVal.indexOf(':');
						if (j < 0)
						{
							iStatus = TAP_ERROR_GENERIC_FAILURE;
							sReturn = "Invalid time string (hh:mm:ss, 0:00:00 through 23:59:59): " + sVal;
							break;
						}
						sName2 = sVal.substring(0, j);
						try
						{
							iVal = Integer.parseInt(sName2);
						}
						catch (NumberFormatException NFE)
						{
							iStatus = TAP_ERROR_GENERIC_FAILURE;
							sReturn = "Invalid hour in time string (0 through 23): " + sVal;
							break;
						}
						// Hour 24 is accepted and wrapped to 0, so "24:00:00" sets midnight.
						if (iVal == 24)
							iVal = 0;
						if ((iVal < 0) || (iVal > 23))
						{
							iStatus = TAP_ERROR_GENERIC_FAILURE;
							sReturn = "Hour out of range in time string (0 through 23): " + sVal;
							break;
						}
						iHour = iVal;
						j++;
						int k = sVal.indexOf(':', j);
						// With no second colon, the minutes run to the end of the string. After
						// k++ below, k exceeds the length, so the seconds parse is skipped.
						if (k < 0)
						{
							iSecond = 0;
							k = sVal.length();
						}
						sName2 = sVal.substring(j, k);
						try
						{
							iVal = Integer.parseInt(sName2);
						}
						catch (NumberFormatException NFE)
						{
							iStatus = TAP_ERROR_GENERIC_FAILURE;
							sReturn = "Invalid minutes in time string (0 through 59): " + sVal;
							break;
						}
						if ((iVal < 0) || (iVal > 59))
						{
							iStatus = TAP_ERROR_GENERIC_FAILURE;
							sReturn = "Minutes out of range in time string (0 through 59): " + sVal;
							break;
						}
						iMinute = iVal;
						// Skips past the second colon. A trailing colon, as in "7:05:", leaves k
						// equal to the length, and the seconds already chosen stay.
						k++;
						j = sVal.length();
						if (k < j)
						{
							sName2 = sVal.substring(k, j);
							try
							{
								iVal = Integer.parseInt(sName2);
							}
							catch (NumberFormatException NFE)
							{
								iStatus = TAP_ERROR_GENERIC_FAILURE;
								sReturn = "Invalid seconds in time string (0 through 59): " + sVal;
								break;
							}
							if ((iVal < 0) || (iVal > 59))
							{
								iStatus = TAP_ERROR_GENERIC_FAILURE;
								sReturn = "Seconds out of range in time string (0 through 59): " + sVal;
								break;
							}
							iSecond = iVal;
						}
					}
				}
				if (iStatus == TAP_RESULT_UNDEFINED)
				{
					Calendar cal = Calendar.getInstance();
					// With leniency off, a date such as day 31 in month 4 is rejected instead of
					// rolled into the next month. The get call or the DAY_OF_MONTH comparison
					// raises IllegalArgumentException, which the catch reports as an out-of-range
					// day.
					cal.setLenient(false);
					try
					{
						// Calendar months are zero-based, hence iMonth - 1; the four-digit iYear
						// is used here.
						cal.set(iYear, iMonth - 1, iDate);
						if (cal.get(Calendar.DAY_OF_MONTH) != iDate)
							throw (new IllegalArgumentException());
					}
					catch (IllegalArgumentException IAE)
					{
						iStatus = TAP_ERROR_GENERIC_FAILURE;
						sReturn = "Day out of range in date string (not valid for entered month): " + iDate;
					}
				}
				if (iStatus == TAP_RESULT_UNDEFINED)
				{
					// setDateTime receives iYr, not the four-digit iYear. Any nonzero return is
					// reported as a failure along with its code.
					int iReturn = CacheApplianceConfigure.setDateTime(iYr, iMonth, iDate, iHour, iMinute, iSecond);
					if (iReturn == 0)
					{
						iStatus = TAP_RESULT_SUCCESS;
						sReturn = "Date/Time changed";
						String[] rgs = new String[1];
						rgs[0] = "ntp enable";
						// After a successful change, NTP is queried through the executer. If it
						// reports success with a true value, it is set to "no" and the reply notes
						// this. A null result or a failed query leaves NTP untouched.
						TAPReturnValue[] rgtrvResult = m_ate.invoke("get",rgs);
						if (rgtrvResult != null && rgtrvResult[0].getStatus() == TAP_RESULT_SUCCESS && rgtrvResult[0].getbooleanValue(false))
						{
							TAPNamedValue[] tnv = new TAPNamedValue[1];
							tnv[0] = new TAPNamedValue("ntp enable","no");
							m_ate.invoke("set",tnv);
							sReturn += " (NTP has been disabled)";
						}
					}
					else
					{
						iStatus = TAP_ERROR_GENERIC_FAILURE;
						sReturn = "Error changing date/time: " + iReturn;
					}
				}
			}
			else if (sName.equals("date starttime")
					|| sName.equals("date currenttime")
					|| sName.equals("date elapsedtime"))
			{
				// Start, current and elapsed times are read-only, so a set on them is answered
				// with TAP_ERROR_SETTING_CANNOT_BE_CHANGED and the name.
				return ctxCommand.setResult(TAP_ERROR_SETTING_CANNOT_BE_CHANGED, sName);
			}
			
			//
			// If we could not process anything, then there will be a null
			// return
			// and the Context/CLI will generate the appropriate help....
			//
			if (iStatus == TAP_RESULT_UNDEFINED)
			{
				if (idxCommand == 1)
				{
					if (ctxCommand.containsKey("_Context_HelpRequest"))
						return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Set date and time on the appliance\r\n" 
								+ "  syntax: set date [year=<yyyy>][,month=<mm>][,"
								+ "day=<dd>][,time=<hh:mm:ss>]\r\n" 
								+ "    (4 digit year, month 1=January, day=1-31, 24 hour time)\r\n" 
								+ "    Note: this command will disable NTP if it is currently enabled", ctxCommand);
				}
				return null;
			}
		}
		
		// Reached with an undefined status only when idxCommand is not 1; the method then returns
		// null.
		if (iStatus == TAP_RESULT_UNDEFINED)
			;// Do nothing
		else
		{
			// Stores the outcome, success or error, so a repeat invoke on this context returns
			// null early.
			ctxCommand.setResult(iStatus);
			return TAPReturnValue.makeReturnValue(iStatus, sReturn);
		}
		
		return null;
	}
}
