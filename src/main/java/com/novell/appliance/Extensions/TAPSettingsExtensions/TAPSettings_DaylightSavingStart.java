/*
 * Keeps a staged daylight-saving start setting: a set command validates month, weekday, occurrence
 * and hour, writes an NCF command line and a six-line SDL record to temporary files, and runs the
 * temporary NCF so the change takes effect at once. Save (command 6) renames the temporary files
 * over the committed ones. Cancel (command 7) reruns the committed NCF to restore the previous
 * setting. m_bChanged tells the readers (command 12 and get formula) whether to read the temporary
 * or the committed files. initialize() resets the fields and deletes leftover temporary files, so
 * staged changes last only until Save, Cancel or a new instance is initialized.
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

public class TAPSettings_DaylightSavingStart implements interfaceTAPSettingsExtension, ApplianceConstants, CommandStrings, LocalizedServerStrings
{

   /**
    * Committed and temporary NCF files, each holding one "SET START OF DAYLIGHT SAVINGS TIME =
    * (...)" command line that CommandLine.ExecuteCommand runs.
    */
   private static final String	DSSTART_FILE			= "sys:\\system\\dsstart.ncf";
   private static final String	DSSTART_TEMP_FILE		= "sys:\\system\\dsstart2.ncf";
   /**
    * Committed and temporary SDL files, each holding six lines in this order: month, day, which,
    * which value, hour, minute. The set command writes them in that order and command 12 reads
    * them back in the same order.
    */
   private static final String	DSSTART_PERSIST_FILE	= "sys:\\system\\dsstart.sdl";
   private static final String	DSSTART_PERSIST_TEMP_FILE	= "sys:\\system\\dsstart2.sdl";

   /**
    * Keeps the first non-null executer passed to setExecuter; later calls do not replace it.
    */
   private ApplianceTransactionExecuter m_ate = null;

   private boolean		m_bInitialized		= false;

   /**
    * True once a complete set has been accepted and the temporary files hold a staged value;
    * readers then use the temporary files, and Save and Cancel act only when it is set.
    */
   private boolean		m_bChanged;
   /**
    * Unset markers used by the completeness checks after a set: month 0 means no month, day 0
    * means no weekday (or an eq occurrence), and a null which means no occurrence was given.
    */
   private int				m_iMonth;
   private int				m_iDay;
   /**
    * Holds "first", "last", "" for eq#, ">=" for ge# or "<=" for le#; the number for eq/ge/le is
    * kept in m_iWhichValue and is 0 for first/last.
    */
   private String			m_sWhich;
   private int				m_iWhichValue;
   /**
    * Hour in 24-hour form; -1 marks that no hour has been given yet.
    */
   private int				m_iHour;
   private int				m_iMinute;

   public TAPSettings_DaylightSavingStart()
   {
   }

   /**
    * Stores the executer only while none is stored, so the first non-null value wins.
    */
   public void setExecuter(ApplianceTransactionExecuter ate)
   {
      if (m_ate == null)
         m_ate = ate;
   }

   /**
    * Runs initialize() at most once per instance; later resets happen only through Save and Cancel
    * in invoke.
    */
   public void initializeInstance()
   {
      if (m_bInitialized == false)
      {
         initialize();
         m_bInitialized = true;
      }
   }

   /**
    * Puts every field back to its unset marker and discards uncommitted temporary files. Save and
    * Cancel also call it, so fields set by earlier set commands do not carry over into the next
    * edit.
    */
   private void initialize()
   {
      m_bChanged = false;
      m_iMonth = 0;
      m_iDay = 0;
      m_sWhich = null;
      m_iWhichValue = 0;
      m_iHour = -1;
      m_iMinute = 0;

      // Temporary files still present here belong to a set that was never saved, so they are
      // deleted; a failed delete is not reported.
      File f = new File(DSSTART_TEMP_FILE);
      File fp = new File(DSSTART_PERSIST_TEMP_FILE);

      try
      {
         if (f.exists())
            f.delete();	// Did not commit, discard changes
         if (fp.exists())
            fp.delete();
      }
      catch (SecurityException se)
      {
         System.err.println("DaylightSavingStart Security Exception: " + se);
      }
   }

   public String[] publishContexts()
   {
      String[] sReturn = {
			"dsstart",
			"dsstart formula",
			"dsstart month",
			"dsstart day",
			"dsstart which",
			"dsstart hour",
      "" };
      return sReturn;
   }

   /**
    * Adds a help line only at the root container and only for command indices 1 and 3, the set and
    * get commands handled in invoke; any other case returns null.
    */
   public String listContainerItems(int enumType, int idxCommand, String sContainer)
   {
      if (sContainer.equals("") && (idxCommand == 1 || idxCommand == 3))
      {
         return "  dsstart       - the date that daylight saving time starts";
      }
      return null;
   }

   /**
    * At the root only "dsstart" is accepted; inside "dsstart" the five sub-items are accepted.
    * There is no minute item because minutes are given as hh:mm in the hour value.
    */
   public String verifyContainerItem(String sContainerContext, String sItem)
   {
      if (sContainerContext.equals(""))
      {
         if (sItem.equals("dsstart"))
            return sItem;
      }
      else if (sContainerContext.equals("dsstart"))
      {
         if (sItem.equals("formula") ||
				sItem.equals("month") ||
				sItem.equals("day") ||
				sItem.equals("which") ||
				sItem.equals("hour"))
            return sItem;
      }
      return null;
   }

   public String exposeInvalidCommand(String sCommandName, String sCommandLIne, Object[] rgoArg, int iCurrentArg, Context ctxCommand)
   {
      return null;
   }

   /**
    * Handles Save (6), Cancel (7), the extended month value (12) and get (3). It returns null when
    * the command is not handled here, so another extension can take it.
    */
   public TAPReturnValue[] invoke(int idxCommand, String[] rgsArg, int iCurrentArg, Context ctxCommand)
   {
      int iStatus = TAP_RESULT_UNDEFINED;
      String sReturn = null;

      // Save
      if (idxCommand == 6)
      {
         // Nothing is renamed unless a complete set was staged. Without a staged set, Save only
         // resets the state.
         if (m_bChanged)
         {
            try
            {
               File fOld = new File(DSSTART_FILE);
               File fNew = new File(DSSTART_TEMP_FILE);
               // The committed file is deleted only when a replacement exists, so a missing
               // temporary file leaves the current setting in place. The delete comes before
               // renameTo because the rename target must not already exist.
               if (fOld.exists() && fNew.exists() && !fOld.delete())
                  return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, "Error writing to file: " + DSSTART_FILE, ctxCommand);

               // An early return on any failure skips initialize(), so the staged state and
               // temporary files stay for a retry.
               if (fNew.exists() && !fNew.renameTo(fOld))
                  return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, "Error writing to file: " + DSSTART_FILE, ctxCommand);
            }
            catch (SecurityException e)
            {
               return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, "Error writing to file: " + DSSTART_FILE, ctxCommand);
            }

            try
            {
               // The SDL record is committed after the NCF file, with the same delete-then-rename
               // steps and the same failure handling.
               File fpOld = new File(DSSTART_PERSIST_FILE);
               File fpNew = new File(DSSTART_PERSIST_TEMP_FILE);
               if (fpOld.exists() && fpNew.exists() && !fpOld.delete())
                  return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, "Error writing to file: ", ctxCommand, DSSTART_PERSIST_FILE);

               if (fpNew.exists() && !fpNew.renameTo(fpOld))
                  return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, "Error writing to file: ", ctxCommand, DSSTART_PERSIST_FILE);
            }
            catch (SecurityException e)
            {
               return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, "Error writing to file: ", ctxCommand, DSSTART_PERSIST_FILE);
            }
         }
         // The temporary files have been renamed away by now, so initialize() only clears the
         // fields and m_bChanged.
         initialize();
         return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
      }

      // Cancel
      if (idxCommand == 7)
      {
         // The set command already ran the temporary NCF, so running the committed NCF puts the
         // saved setting back in force before the temporary files are deleted.
         if (m_bChanged)
            CommandLine.ExecuteCommand(DSSTART_FILE);
         initialize();
         return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
      }

      // DSSTART_MONTH extended value
      if (idxCommand == 12)
      {
         try
         {
            // Defaults used when the SDL file is missing (FileReader throws, caught below) or has
            // fewer than six lines. A line that is not a number also leaves its default.
            m_iMonth = 3;
            m_iDay = 1;
            m_sWhich = "last";
            m_iWhichValue = 0;
            m_iHour = 3;
            m_iMinute = 0;

            BufferedReader br;
            // Reads the staged record while a set is pending, otherwise the committed one, in the
            // same six-line order the set command writes.
            if (m_bChanged)
               br = new BufferedReader(new FileReader(DSSTART_PERSIST_TEMP_FILE));
            else
               br = new BufferedReader(new FileReader(DSSTART_PERSIST_FILE));
            // Each field is read only while more input is ready, so a short file keeps the
            // defaults for the remaining fields.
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
            br.close();
         }
         catch (IOException e)
         {
         }

         // Builds "month,hour=H:MM,which=..." with the minute padded to two digits. With the
         // defaults this gives "3,hour=3:00,which=last,day=1".
         sReturn = Integer.toString(m_iMonth) +
				   "," +
				   'h' +
				   'o' +
				   'u' +
				   'r' +
				   '=' +
				   m_iHour +
				   ':' +
				   (m_iMinute < 10 ? ("0" + m_iMinute) : Integer.toString(m_iMinute)) +
				   ',' +
				   'w' +
				   'h' +
				   'i' +
				   'c' +
				   'h' +
				   '=';
		   // Day 0 marks an eq occurrence, so only the day of the month is shown: month 4, hour 2,
		   // value 1 gives "4,hour=2:00,which=eq1". The stored symbols ">=" and "<=" map back to
		   // "ge" and "le", so ge8 on Sunday gives "which=ge8,day=1".
		   if (m_iDay == 0)
		      sReturn += "eq" + m_iWhichValue;
		   else
		   {
			   if (m_sWhich.equals("<="))
			      sReturn += "le" + m_iWhichValue;
			   else if (m_sWhich.equals(">="))
			      sReturn += "ge" + m_iWhichValue;
			   else
			      sReturn += m_sWhich;
     		   sReturn += ",day=" +
		      		      m_iDay;
     	   }
		   iStatus = TAP_RESULT_SUCCESS;
		   ctxCommand.setResult(iStatus);
		   return TAPExtendedValue.makeReturnValue(iStatus, sReturn, "dsstart month", TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand);
      }

      // GET DSSTART or GET DSSTART FORMULA
      if (idxCommand == 3)
      {
         // An empty argument returns null so that only a named get reaches this extension.
         if (rgsArg[iCurrentArg].length() == 0)
			// only want to be called when we know it's something we can handle for sure
            return null;

    	 // A result already marked success or error means another handler answered, so this one
    	 // stays out.
    	 if (ctxCommand.getResult() == TAP_RESULT_SUCCESS || ctxCommand.getResult() == TAP_RESULT_ERROR)
        	 return null;
         if (ctxCommand.containsKey("_Context_HelpRequest"))
            return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Get daylight saving start time [or formula] from the appliance\r\n" + "  syntax: get dsstart [formula]", ctxCommand);

         String sName = rgsArg[iCurrentArg];

         // The formula is the part of the first NCF line after "= ". For "SET START OF DAYLIGHT
         // SAVINGS TIME = (APRIL SUNDAY FIRST 2:00:00 AM)" it returns "(APRIL SUNDAY FIRST 2:00:00
         // AM)". A missing file or a line without "= " leaves the status undefined, so null is
         // returned below.
         if (sName.equalsIgnoreCase("dsstart formula"))
         {
            // Get the formula
            try
            {
               BufferedReader br;
               if (m_bChanged)
                  br = new BufferedReader(new FileReader(DSSTART_TEMP_FILE));
               else
                  br = new BufferedReader(new FileReader(DSSTART_FILE));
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
            // Plain "get dsstart" answers from the cached appliance configuration, not from these
            // files.
            sReturn = CacheApplianceConfigure.getDaylightSavingStart();
            iStatus = TAP_RESULT_SUCCESS;
         }
      }

      // An undefined status means nothing here handled the command, so null hands it on.
      if (iStatus == TAP_RESULT_UNDEFINED)
         return null;
      ctxCommand.setResult(iStatus);
      return TAPReturnValue.makeReturnValue(iStatus, sReturn);
   }

   /**
    * Handles "set dsstart" with named values. Each accepted value is applied to the fields at
    * once. The full set is then checked for completeness, turned into an NCF command, written to
    * the temporary files and executed.
    */
   public TAPReturnValue[] invoke(int idxCommand, TAPNamedValue[] rgtnvArg, int iCurrentArg, Context ctxCommand)
   {
      if (ctxCommand.getResult() == TAP_RESULT_SUCCESS || ctxCommand.getResult() == TAP_RESULT_ERROR)
    	  return null;
      int iStatus = TAP_RESULT_UNDEFINED;
      String sReturn = null;
      String sValue = null;
      String sCmdLine = null;

      // SET DSSTART MONTH= ... DAY= ... WHICH= ... HOUR= ...
      if (idxCommand == 1)
      {
         String sName = rgtnvArg[iCurrentArg].getName();
         sName = sName.toLowerCase();
         // The current argument has to be one of the four dsstart names before any value is
         // handled. After that, every argument in the array is scanned, so one command can set
         // several fields.
         if (sName.equals("dsstart month") ||
				sName.equals("dsstart day") ||
				sName.equals("dsstart which") ||
				sName.equals("dsstart hour"))
         {
            for (int i = 0; i < rgtnvArg.length; i++)
            {
               String sTemp = rgtnvArg[i].getName();
               // sTemp is reused below for value substrings, so once a branch has parsed its value
               // the later name tests in the same pass no longer match.
               sTemp = sTemp.toLowerCase();
			   // SET DSSTART HOUR=
               if (sTemp.equals("dsstart hour"))
               {
                  if (ctxCommand.containsKey("_Context_HelpRequest"))
                     return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Set the starting hour (0-23) on the appliance\r\n" + "  syntax: set dsstart hour=<hh>", ctxCommand);

                  int k = 0;
                  sValue = rgtnvArg[i].getStringValue();
                  if (sValue.length() == 0)
                  {
                     iStatus = TAP_ERROR_GENERIC_FAILURE;
                     sReturn = "Missing daylight saving time range hour value (0:00 through 23:00)";
                     break;
                  }
                  // The hour may be "hh" or "hh:mm". Example "14:05": the colon is at 2, the hour
                  // "14" parses to 14, then the minute "05" parses to 5. With no colon, j becomes
                  // the length, the minute is reset to 0 and no minute part is read.
                  int j = sValue.indexOf(':', k);
                  if (j < 0)
                  {
                     m_iMinute = 0;
                     j = sValue.length();
                  }
                  sTemp = sValue.substring(k, j);
                  int iVal;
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
                  // The first bad value breaks out of the loop. Fields set earlier in the same
                  // pass keep their new values in memory, but m_bChanged is not set and no file is
                  // written.
                  if (iVal < 0 || iVal > 23)
                  {
                     iStatus = TAP_ERROR_GENERIC_FAILURE;
                     sReturn = "Daylight saving time range hour out of range (0 through 23): " + sValue;
                     break;
                  }
                  m_iHour = iVal;
                  ++j;
                  k = sValue.length();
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
                     if (iVal < 0 || iVal > 59)
                     {
                        iStatus = TAP_ERROR_GENERIC_FAILURE;
                        sReturn = "Daylight saving time range minute out of range (0 through 59): " + sValue;
                        break;
                     }
                     m_iMinute = iVal;
                  }
               }
				// SET DSSTART WHICH=
               if (sTemp.equals("dsstart which"))
               {
                  if (ctxCommand.containsKey("_Context_HelpRequest"))
                     return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Set the occurrence of the day in the month\r\n" + "  syntax: set dsstart which=first|last|eq#|ge#|le#\r\n" + "    (first=first day of month; last=last day of month; eq#=specific day of month\r\n"
                                                                                        + "     ge#=on or after specific day of month; le#=on or before specific day of month)", ctxCommand);
                  sValue = rgtnvArg[i].getStringValue();
                  sValue = sValue.toLowerCase();
                  // first and last carry no number, so the which value is reset to 0 and later
                  // output omits it.
                  if (sValue.equals("first") || sValue.equals("last"))
                  {
                     m_sWhich = sValue;
                     m_iWhichValue = 0;
                  }
                  else if (sValue.startsWith("eq") || sValue.startsWith("ge") || sValue.startsWith("le"))
                  {
                     // The text after the two-letter prefix is the number: "ge8" gives "8". An
                     // empty or non-numeric rest throws NumberFormatException, and the catch
                     // restores the previous value.
                     sTemp = sValue.substring(2).trim();
                     int iOldWhichValue = m_iWhichValue;
                     try
                     {
                        m_iWhichValue = Integer.parseInt(sTemp);
                        if (sValue.startsWith("eq"))
                        {
                           // eq names a calendar day from 1 to 31. It stores an empty which and
                           // clears the weekday, so no weekday word is written and the day check
                           // below does not apply.
                           if (m_iWhichValue < 1 || m_iWhichValue > 31)
                              throw new NumberFormatException();
                           m_sWhich = "";
                           m_iDay = 0;						// Day is not used
                        }
                        if (sValue.startsWith("ge"))
                        {
                           // ge accepts 1 to 30 and le accepts 2 to 31. The range checks throw
                           // NumberFormatException so they share the restore-and-report path with
                           // parse errors.
                           if (m_iWhichValue < 1 || m_iWhichValue > 30)
                              throw new NumberFormatException();
                           m_sWhich = ">=";
                        }
                        if (sValue.startsWith("le"))
                        {
                           if (m_iWhichValue < 2 || m_iWhichValue > 31)
                              throw new NumberFormatException();
                           m_sWhich = "<=";
                        }
                     }
                     catch (NumberFormatException e)
                     {
                        m_iWhichValue = iOldWhichValue;
                        iStatus = TAP_ERROR_GENERIC_FAILURE;
                        sReturn = "Invalid daylight saving time range 'which' indicator (use FIRST or LAST): " + sValue;
                        break;
                     }
                  }
                  else
                  {
                     iStatus = TAP_ERROR_GENERIC_FAILURE;
                     sReturn = "Invalid daylight saving time range 'which' indicator (use FIRST or LAST): " + sValue;
                     break;
                  }
               }
				// SET DSSTART MONTH=
               if (sTemp.equals("dsstart month"))
               {
                  if (ctxCommand.containsKey("_Context_HelpRequest"))
                     return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Set the month (4=April) on the appliance\r\n" + "  syntax: set dsstart month=<mm>", ctxCommand);
                  sValue = rgtnvArg[i].getStringValue();
                  if (sValue.length() == 0)
                  {
                     iStatus = TAP_ERROR_GENERIC_FAILURE;
                     sReturn = "Missing daylight saving time range month value (1 through 12)";
                     break;
                  }
                  int iVal;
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
                  // Months are 1 to 12 and weekdays 1 to 7 with 1 for Sunday; 0 stays the unset
                  // marker for both.
                  if (iVal < 1 || iVal > 12)
                  {
                     iStatus = TAP_ERROR_GENERIC_FAILURE;
                     sReturn = "Daylight saving time range month out of range (1 through 12): " + sValue;
                     break;
                  }
                  m_iMonth = iVal;
               }
				// SET DSSTART DAY=
               if (sTemp.equals("dsstart day"))
               {
                  if (ctxCommand.containsKey("_Context_HelpRequest"))
                     return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Set the weekday (1=Sunday) on the appliance\r\n" + "  syntax: set dsstart day=<d>\r\n" + "    (Note: this parameter is ignored if WHICH is EQ)",
                                                           ctxCommand);
                  sValue = rgtnvArg[i].getStringValue();
                  if (sValue.length() == 0)
                  {
                     iStatus = TAP_ERROR_GENERIC_FAILURE;
                     sReturn = "Missing daylight saving time range day value (1 through 7, 1=SUNDAY)";
                     break;
                  }
                  int iVal;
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
                  if (iVal < 1 || iVal > 7)
                  {
                     iStatus = TAP_ERROR_GENERIC_FAILURE;
                     sReturn = "Daylight saving time range day out of range (1 through 7, 1=SUNDAY): " + sValue;
                     break;
                  }
                  m_iDay = iVal;
               }
            }
            // The fields persist across set commands until Save or Cancel, so these checks cover
            // values from earlier sets as well as this one. When several fields are missing, the
            // last failing check sets the message, so a missing hour is reported over the others.
            if (iStatus == TAP_RESULT_UNDEFINED)
            {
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
                  sReturn = "Missing daylight saving time range month value (1 through 12)";
                  m_bChanged = false;
               }
               // A weekday is required for first, last, ge and le. The empty which used for eq
               // needs none.
               if (m_iDay == 0 && m_sWhich != null && m_sWhich.length() > 0)			// no day needed for EQ
               {
                  iStatus = TAP_ERROR_GENERIC_FAILURE;
                  sReturn = "Missing daylight saving time range day value (1 through 7, 1=SUNDAY)";
                  m_bChanged = false;
               }
               if (m_iHour < 0)
               {
                  iStatus = TAP_ERROR_GENERIC_FAILURE;
                  sReturn = "Missing daylight saving time range hour value (0:00 through 23:00)";
                  m_bChanged = false;
               }
            }
            if (iStatus == TAP_RESULT_UNDEFINED)
            {
               // Builds the text inside the NCF parentheses, such as "APRIL SUNDAY FIRST 2:00:00
               // AM" for month 4, day 1, first, hour 2.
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
               }
               // For eq, the weekday is forced to 0 so the switch below adds no weekday word and
               // the SDL record stores day 0, which command 12 reads as eq.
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
               }
               // ge8 in April at 14:05 on Sunday gives "APRIL SUNDAY >= 8 2:05:00 PM". Hours below
               // 13 are printed as they are, so 0 prints "0:..AM" and 12 prints "12:..PM"; 13 to
               // 23 drop 12 hours.
               sCmdLine += m_sWhich.toUpperCase() + " " +
                           ((m_iWhichValue > 0) ? (m_iWhichValue + " ") : "") +
                           (m_iHour < 13 ? m_iHour : (m_iHour - 12)) +		// convert to AM and PM
                           ":";
               if (m_iMinute < 10)										// insert leading 0!
                  sCmdLine += "0";
               sCmdLine += m_iMinute +
                           ":00 " +
                           (m_iHour < 12 ? "AM" : "PM");

			   // Write NCF file
               FileWriter fw = null;
               try
               {
                  fw = new FileWriter(DSSTART_TEMP_FILE);
                  // The line is written as "SET ... = (...)". The get formula command relies on
                  // this form, since it returns the text after "= ".
                  sCmdLine = "SET START OF DAYLIGHT SAVINGS TIME = (" + sCmdLine + ")\r\n";
                  fw.write(sCmdLine, 0, sCmdLine.length());
                  fw.close();
                  iStatus = TAP_RESULT_SUCCESS;
               }
               catch (IOException e)
               {
                  if (fw != null)
                     try { fw.close(); } catch (IOException e2) { }
                  iStatus = TAP_ERROR_GENERIC_FAILURE;
                  sReturn = "Error writing to file: " + DSSTART_FILE;
               }
				// Write persistent SDL file
               fw = null;
               try
               {
                  fw = new FileWriter(DSSTART_PERSIST_TEMP_FILE);
                  // The SDL record is written even if the NCF write failed; either failure leaves
                  // the status as an error, so nothing is executed.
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
                  sReturn = "Error writing to file: " + DSSTART_PERSIST_FILE;
               }
            }
            // Only when both files were written is the temporary NCF run, so the new start takes
            // effect now while the committed files stay untouched until Save.
            if (iStatus == TAP_RESULT_SUCCESS)
            {
               CommandLine.ExecuteCommand(DSSTART_TEMP_FILE);
               sReturn = "Success - Daylight saving start time changed";
            }
         }
      }

      // For a bare help request on set, nothing matched a field name, so the general usage text is
      // returned; otherwise null hands the command to another extension.
      if (iStatus == TAP_RESULT_UNDEFINED)
      {
         if (idxCommand == 1 && ctxCommand.containsKey("_Context_HelpRequest"))
            return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Set daylight saving start time on the appliance\r\n"
                                                     + "  syntax: set dsstart month=<mm>, day=<d>, hour=<hh>,\r\n"
                                                     + "                      which=first|last|eq#|ge#|le#\r\n"
                                                     + "    (month 4=April, day 1=Sunday, which=occurrence in month, 24 hour time)\r\n"
                                                     + "  examples: Begin the first Sunday in April\r\n"
                                                     + "              set dsstart month=4, day=1, which=first, hour=2\r\n"
                                                     + "            Begin on April 1\r\n"
                                                     + "              set dsstart month=4, which=eq1, hour=2\r\n"
                                                     + "            Begin on the first Sunday in April on or after the 8th\r\n"
                                                     + "              set dsstart month=4, day=1, which=ge8, hour=2",
                                                     ctxCommand);
         return null;
      }
      ctxCommand.setResult(iStatus);
      return TAPReturnValue.makeReturnValue(iStatus, sReturn);
   }
}
