/*
 * Handles the "dsstart" settings container. "set" arguments for month, weekday, occurrence and
 * hour are checked and stored in instance fields. They are then turned into one "SET START OF
 * DAYLIGHT SAVINGS TIME = (...)" console line, which is written to a temporary NCF file and run at
 * once. The fields persist between calls, so several set commands can each supply some values
 * until all required ones are present. Command index 6 moves the temporary file over the saved one
 * and index 7 runs the saved file; each acts only while m_bChanged is true, and both then reset
 * all state through initialize. The get command (index 3) reads the current value from the
 * configuration cache, not from these fields.
 */
package com.novell.appliance.Extensions.TAPSettingsExtensions;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.Context;
import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.TAPValue;
import com.novell.appliance.server.ApplianceTransactionExecuter;
import com.novell.appliance.server.CacheApplianceConfigure;
import com.novell.appliance.server.CommandLine;
import com.novell.appliance.server.LocalizedServerStrings;
import com.novell.appliance.server.interfaceTAPSettingsExtension;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Hashtable;

/**
 * This class implements the 'dsstart' container under the
 *   SettingsTAP.  A "set" writes the new start time to a temporary
 *   NCF file and runs it; a later "done" replaces the saved NCF file with
 *   the temporary one, and a "commit" runs the saved file.
 */
public class TAPSettings_DaylightSavingStart implements interfaceTAPSettingsExtension, ApplianceConstants, CommandStrings, LocalizedServerStrings {
  /**
   * Saved NCF file that command 6 replaces and command 7 runs.
   */
  private static final String DSSTART_FILE = "sys:\\system\\dsstart.ncf";
  /**
   * Temporary NCF file written and run by each accepted set; deleted on every initialize and
   * renamed over DSSTART_FILE by command 6.
   */
  private static final String DSSTART_TEMP_FILE = "sys:\\system\\dsstart2.ncf";

  private ApplianceTransactionExecuter m_ate = null;

  /**
   * Guards initializeInstance so that only its first call resets the fields and removes a leftover
   * temporary file.
   */
  private boolean m_bInitialized = false;
  /**
   * Set true once a set passes the completeness checks; commands 6 and 7 touch the files only
   * while it is true, and initialize clears it.
   */
  private boolean m_bChanged;
  /**
   * Month 1-12; 0 means not yet given and fails the completeness check.
   */
  private int     m_iMonth;
  /**
   * Weekday 1-7 with 1=Sunday; 0 means not given, which is allowed only when m_sWhich is empty
   * (eq#).
   */
  private int     m_iDay;
  /**
   * Occurrence text placed in the console line: "first", "last", ">=", "<=" or "" for eq#; null
   * means not yet given.
   */
  private String  m_sWhich;
  /**
   * Day of month for eq/ge/le; 0 for first/last, and then no number is written to the console
   * line.
   */
  private int     m_iWhichValue;
  /**
   * 24-hour start hour; -1 marks "not set" because 0 is a valid hour.
   */
  private int     m_iHour;
  /**
   * Minute 0-59, reset to 0 when an hour is given without a colon.
   */
  private int     m_iMinute;

  /**
   * Stores the ApplianceTransactionExecuter passed by the SettingsTAP object.
   *   Only the first executer is kept.
   *
   *  @param ate the transaction executer
   */
  public void setExecuter(ApplianceTransactionExecuter ate) {
    if(m_ate == null) {
      m_ate = ate;
    }
  }

  /**
   * Initializes the object once, on first use.
   */
  public void initializeInstance() {
    if(!m_bInitialized) {
      initialize();
      m_bInitialized = true;
    }
  }

  /**
   * Returns every field to its "not given" value and deletes the temporary file, leaving nothing
   * for command 6 to rename; a SecurityException on the delete is only logged to stderr.
   */
  private void initialize() {
    m_bChanged = false;
    m_iMonth = 0;
    m_iDay = 0;
    m_sWhich = null;
    m_iWhichValue = 0;
    m_iHour = -1;
    m_iMinute = 0;

    File f = new File(TAPSettings_DaylightSavingStart.DSSTART_TEMP_FILE);
    try {
      if(f.exists()) {
        f.delete();
      }
    } catch(SecurityException se) {
      System.err.println("DaylightSavingStart Security Exception: " + se);
    }
  }

  /**
   * Gives the caller full extension context names to listen for
   *
   * @return array of extension context names.
   */
  public String[] publishContexts() {
    // Child names carry the "dsstart " prefix, matching the lowercased named-argument names the
    // set handler compares against.
    String[] sReturn = {
      "dsstart",
      "dsstart month",
      "dsstart day",
      "dsstart which",
      "dsstart hour",
      ""
    };

    return sReturn;
  }


  /**
   * The SettingsTAP class allows embedded objects to add items to
   *   the current "show"/"list" context whenever an object/container exists.
   *
   * @return the listing line for this extension, or null
   */
  public String listContainerItems(int enumType, int idxCommand, String sContainer) {
    // Only the root container ("") lists this item, and only for command indexes 1 and 3, which
    // the help texts tie to set and get.
    if(sContainer.equals("") && (idxCommand == 1 || idxCommand == 3)) {
      return "  dsstart       - the date that daylight saving time starts";
    }

    return null;
  }

  /**
   * Another listing method called during container human-language command parsing.
   *
   * @return the exact verified extension context name, which should be the same as "sItem"
   */
  public String verifyContainerItem(String sContainerContext, String sItem) {
    // Two levels are accepted: "dsstart" at the root, and its four children inside "dsstart"; any
    // other pair yields null, and matching is case-sensitive.
    if(sContainerContext.equals("")) {
      if(sItem.equals("dsstart")) {
        return sItem;
      }
    }
    else if(sContainerContext.equals("dsstart")) {
      if(sItem.equals("month")
       || sItem.equals("day")
       || sItem.equals("which")
       || sItem.equals("hour")) {
        return sItem;
      }
    }

    return null;
  }

  /**
   * @return null for default "not implemented" message, otherwise custom return message
   */
  public String exposeInvalidCommand(String sCommandName, String sCommandLine, Object[] rgoArg, int iCurrentArg, Context ctxCommand) {
    return null;
  }


  /**
   * The SettingsTAP object implements this method as part of the TAPCommand interface.  See
   *   that interface for more details.
   *
   * @return null if not handled, otherwise the TAP return data
   */
  public TAPReturnValue[] invoke(int idxCommand, String[] rgsArg, int iCurrentArg, Context ctxCommand) {
    // iStatus stays 0 unless a command here is handled; 0 then leads to a null return so other
    // handlers can answer.
    int iStatus = 0;
    String sReturn = null;

    if(idxCommand == 6) {
      // replace the saved file with the temporary one
      if(m_bChanged) {
        try {
          File fOld = new File(TAPSettings_DaylightSavingStart.DSSTART_FILE);
          File fNew = new File(TAPSettings_DaylightSavingStart.DSSTART_TEMP_FILE);

          // The saved file is replaced by the temporary file whenever that exists, and the
          // temporary file becomes the saved file if that is missing.
          if(fNew.exists()) {
            // The old file must be deleted before renameTo, since File.renameTo onto an existing
            // file is platform-dependent; the short-circuit skips the rename when the delete
            // fails. With no temporary file nothing is done and success is still returned.
            if((fOld.exists() && !fOld.delete()) || !fNew.renameTo(fOld)) {
              // Error returns skip initialize, so m_bChanged and the temporary file stay in place
              // for another attempt.
              return TAPReturnValue.makeReturnValue(-1,
                  "Error writing to file: " + TAPSettings_DaylightSavingStart.DSSTART_FILE, ctxCommand);
            }
          }
        }
        catch(SecurityException e) {
          return TAPReturnValue.makeReturnValue(-1,
              "Error writing to file: " + TAPSettings_DaylightSavingStart.DSSTART_FILE, ctxCommand);
        }
      }

      // The reset runs whether or not anything changed, clearing the stored values and any
      // temporary file left over.
      initialize();
      return TAPReturnValue.makeReturnValue(1, null, ctxCommand);
    }

    if(idxCommand == 7) {
      // run the saved file
      if(m_bChanged) {
        // Command 6's reset clears m_bChanged, so this executes only when no command 6 came
        // between the set and this call.
        CommandLine.ExecuteCommand(TAPSettings_DaylightSavingStart.DSSTART_FILE);
      }

      initialize();
      return TAPReturnValue.makeReturnValue(1, null, ctxCommand);
    }

    // Command 3 handles only a non-empty current argument.
    if(idxCommand == 3) {
      if(rgsArg[(iCurrentArg)].length() == 0) {
        return null;  // empty argument is not handled here
      }

      // A result of 1 or -1 already on the context makes this handler return null without acting.
      if(ctxCommand.getResult() == 1
       ||ctxCommand.getResult() == -1) {
        return null;
      }

      // The context is used as a Hashtable here; the presence of the "_Context_HelpRequest" key
      // turns the call into a help query.
      if(((Hashtable)ctxCommand).containsKey("_Context_HelpRequest")) {
        return TAPReturnValue.makeReturnValue(
            1,
            "Get daylight saving start time from the appliance\r\n  syntax: get dsstart", ctxCommand);
      }

      // The reply text comes from CacheApplianceConfigure, not from the fields set in this class.
      iStatus = 1;
      sReturn =
          CacheApplianceConfigure.getDaylightSavingStart();
    }

    if(iStatus == 0) {
      return null;
    }

    // Records the outcome on the context, so later handlers see a result of 1 and return null.
    ctxCommand.setResult(iStatus);
    return TAPReturnValue.makeReturnValue(iStatus, sReturn);
  }

  /**
   * The SettingsTAP object implements this method as part of the TAPCommand interface.  See
   *   that interface for more details.
   *
   * @return null if not handled, otherwise the TAP return data
   */
  public TAPReturnValue[] invoke(int idxCommand, TAPNamedValue[] rgtnvArg, int iCurrentArg, Context ctxCommand) {
    // Same early exit as the string form of invoke when a result is already recorded.
    if(ctxCommand.getResult() == 1
     ||ctxCommand.getResult() == -1) {
      return null;
    }

    int iStatus = 0;
    String sReturn = null;
    String sValue = null;
    String sCmdLine = null;

    if(idxCommand == 1) {
      String sName = rgtnvArg[(iCurrentArg)].getName();
      sName = sName.toLowerCase();

      // Acts only when the current argument is one of the four dsstart children; the loop below
      // then reads every argument in the array, not only from iCurrentArg on.
      if(sName.equals("dsstart month")
       ||sName.equals("dsstart day")
       ||sName.equals("dsstart which")
       ||sName.equals("dsstart hour")) {

        // Each argument updates its field as it is read, and a failure breaks out of the loop.
        // Fields set by earlier arguments stay changed and persist into later calls; for example,
        // "month=4, day=9" stores month 4 before day fails.
        for(int i=0; i < rgtnvArg.length; i++) {
          String sTemp = rgtnvArg[i].getName();
          sTemp = sTemp.toLowerCase();

          if(sTemp.equals("dsstart hour")) {
            if(((Hashtable)ctxCommand).containsKey("_Context_HelpRequest")) {
              return TAPReturnValue.makeReturnValue(
                  1,
                  "Set the starting hour (0-23) on the appliance\r\n  syntax: set dsstart hour=<hh>", ctxCommand);
            }

            int k = 0;
            int j = 0;
            int iVal = 0;

            // The value is read through a cast to TAPValue; an empty string is rejected before
            // parsing.
            sValue = ((TAPValue)rgtnvArg[i]).getStringValue();
            if(sValue.length() == 0) {
              iStatus = -1;
              sReturn = "Missing daylight saving time range hour value (0:00 through 23:00)";
              break;
            }

            // value is "hh" or "hh:mm"
            j = sValue.indexOf(':', k);
            // With "14:30", j=2, so the hour is "14" and the minute is parsed from index 3. With
            // "7" there is no colon, so the minute is reset to 0 and j=1 makes the whole string
            // the hour.
            if(j < 0) {
              m_iMinute = 0;
              j = sValue.length();
            }

            sTemp = sValue.substring(k, j);

            try {
              iVal = Integer.parseInt(sTemp);
            } catch(NumberFormatException e) {
              iStatus = -1;
              sReturn = "Invalid daylight saving time range hour (0 through 23): " + sValue;
              break;
            }

            if(iVal < 0 || iVal > 23) {
              iStatus = -1;
              sReturn = "Daylight saving time range hour out of range (0 through 23): " + sValue;
              break;
            }

            m_iHour = iVal;

            // Steps past the colon. When j then reaches the length (no colon, or "14:" with
            // nothing after), no minute is parsed; with "14:" m_iMinute keeps whatever value it
            // held before.
            j++;
            k = sValue.length();
            if(j < k) {

              sTemp = sValue.substring(j, k);

              try {
                iVal = Integer.parseInt(sTemp);
              } catch(NumberFormatException e) {
                iStatus = -1;
                sReturn = "Invalid daylight saving time range minute (0 through 59): " + sValue;
                break;
              }

              if(iVal < 0 || iVal > 59) {
                iStatus = -1;
                sReturn = "Daylight saving time range minute out of range (0 through 59): " + sValue;
                break;
              }

              m_iMinute = iVal;
            }
          }
          if(sTemp.equals("dsstart which")) {
            if(((Hashtable)ctxCommand).containsKey("_Context_HelpRequest")) {
              return TAPReturnValue.makeReturnValue(
                  1,
                  "Set the occurrence of the day in the month\r\n  syntax: set dsstart which=first|last|eq#|ge#|le#\r\n    (first=first day of month; last=last day of month; eq#=specific day of month\r\n     ge#=on or after specific day of month; le#=on or before specific day of month)", ctxCommand);
            }

            sValue = ((TAPValue)rgtnvArg[i]).getStringValue();
            sValue = sValue.toLowerCase();
            if(sValue.equals("first")
             ||sValue.equals("last")) {
              // first/last clear the numeric day so no number appears in the console line.
              m_sWhich = sValue;
              m_iWhichValue = 0;
            }
            else if(sValue.startsWith("eq")
                  ||sValue.startsWith("ge")
                  ||sValue.startsWith("le")) {

              // The number after the two-letter prefix may be preceded by spaces, e.g. "ge 8"
              // gives 8.
              sTemp = sValue.substring(2).trim();
              // Saved so a rejected value restores the earlier occurrence number; m_sWhich is
              // assigned only after its range check, so it is left unchanged too.
              int iOldWhichValue = m_iWhichValue;

              try {
                m_iWhichValue = Integer.parseInt(sTemp);

                if(sValue.startsWith("eq")) {
                  if(m_iWhichValue < 1 || m_iWhichValue > 31) {
                    // Out-of-range values are thrown as NumberFormatException so one catch handles
                    // both unparsable text and a bad range.
                    throw new NumberFormatException();
                  }
                  // An exact day (eq#) sets an empty m_sWhich and clears the weekday, so the
                  // weekday check below is skipped. A "dsstart day" given with it is ignored
                  // when the line is built.
                  m_sWhich = "";
                  m_iDay = 0;
                }
                if(sValue.startsWith("ge")) {
                  if(m_iWhichValue < 1 || m_iWhichValue > 30) {
                    throw new NumberFormatException();
                  }
                  m_sWhich = ">=";
                }
                if(sValue.startsWith("le")) {
                  if(m_iWhichValue < 2 || m_iWhichValue > 31) {
                    throw new NumberFormatException();
                  }
                  m_sWhich = "<=";
                }
              }
              catch(NumberFormatException e) {
                m_iWhichValue = iOldWhichValue;
                iStatus = -1;
                sReturn = "Invalid daylight saving time range 'which' indicator (use FIRST or LAST): " + sValue;
                break;
              }
            }
            else {
              iStatus = -1;
              sReturn = "Invalid daylight saving time range 'which' indicator (use FIRST or LAST): " + sValue;
              break;
            }
          }
          if(sTemp.equals("dsstart month")) {
            if(((Hashtable)ctxCommand).containsKey("_Context_HelpRequest")) {
              return TAPReturnValue.makeReturnValue(
                  1,
                  "Set the month (4=April) on the appliance\r\n  syntax: set dsstart month=<mm>", ctxCommand);
            }

            sValue = ((TAPValue)rgtnvArg[i]).getStringValue();

            if(sValue.length() == 0) {
              iStatus = -1;
              sReturn = "Missing daylight saving time range month value (1 through 12)";
              break;
            }

            int iVal = 0;

            try {
              iVal = Integer.parseInt(sValue);
            } catch(NumberFormatException e) {
              iStatus = -1;
              sReturn = "Invalid daylight saving time range month (1 through 12): " + sValue;
              break;
            }

            if(iVal < 1 || iVal > 12) {
              iStatus = -1;
              sReturn = "Daylight saving time range month out of range (1 through 12): " + sValue;
              break;
            }

            m_iMonth = iVal;
          }
          if(sTemp.equals("dsstart day")) {
            if(((Hashtable)ctxCommand).containsKey("_Context_HelpRequest")) {
              return TAPReturnValue.makeReturnValue(
                  1,
                  "Set the weekday (1=Sunday) on the appliance\r\n  syntax: set dsstart day=<d>\r\n    (Note: this parameter is ignored if WHICH is EQ)", ctxCommand);
            }

            sValue = ((TAPValue)rgtnvArg[i]).getStringValue();

            if(sValue.length() == 0) {
              iStatus = -1;
              sReturn = "Missing daylight saving time range day value (1 through 7, 1=SUNDAY)";
              break;
            }

            int iVal = 0;

            try {
              iVal = Integer.parseInt(sValue);
            } catch(NumberFormatException e) {
              iStatus = -1;
              sReturn = "Invalid daylight saving time range day (1 through 7, 1=SUNDAY): " + sValue;
              break;
            }

            if(iVal < 1 || iVal > 7) {
              iStatus = -1;
              sReturn = "Daylight saving time range day out of range (1 through 7, 1=SUNDAY): " + sValue;
              break;
            }

            m_iDay = iVal;
          }
        }

        // Completeness is judged from the fields, so values from earlier set calls count. When
        // several values are missing, each check overwrites sReturn and the last failing one (hour
        // is checked last) is reported.
        if(iStatus == 0) {
          m_bChanged = true;

          if(m_sWhich == null) {
            iStatus = -1;
            sReturn = "Missing daylight saving time range 'which' indicator (use FIRST or LAST): ";
            m_bChanged = false;
          }

          if(m_iMonth == 0) {
            iStatus = -1;
            sReturn = "Missing daylight saving time range month value (1 through 12)";
            m_bChanged = false;
          }

          // the weekday is not needed for an exact day of month (eq#)
          if(m_iDay == 0 && m_sWhich != null && m_sWhich.length() > 0) {
            iStatus = -1;
            sReturn = "Missing daylight saving time range day value (1 through 7, 1=SUNDAY)";
            m_bChanged = false;
          }

          if(m_iHour < 0) {
            iStatus = -1;
            sReturn = "Missing daylight saving time range hour value (0:00 through 23:00)";
            m_bChanged = false;
          }
        }

        if(iStatus == 0) {

          // m_iMonth is 1-12 here, so exactly one case matches and sCmdLine is non-null before the
          // appends below.
          switch(m_iMonth) {
            case 1:   sCmdLine = "JANUARY ";   break;
            case 2:   sCmdLine = "FEBRUARY ";  break;
            case 3:   sCmdLine = "MARCH ";     break;
            case 4:   sCmdLine = "APRIL ";     break;
            case 5:   sCmdLine = "MAY ";       break;
            case 6:   sCmdLine = "JUNE ";      break;
            case 7:   sCmdLine = "JULY ";      break;
            case 8:   sCmdLine = "AUGUST ";    break;
            case 9:   sCmdLine = "SEPTEMBER "; break;
            case 10:  sCmdLine = "OCTOBER ";   break;
            case 11:  sCmdLine = "NOVEMBER ";  break;
            case 12:  sCmdLine = "DECEMBER ";  break;
          }

          // With m_iDay 0 no case below matches, so for eq# no weekday word is written.
          if(m_sWhich.length() == 0) { m_iDay = 0; }
          switch(m_iDay) {
            case 1:   sCmdLine += "SUNDAY ";    break;
            case 2:   sCmdLine += "MONDAY ";    break;
            case 3:   sCmdLine += "TUESDAY ";   break;
            case 4:   sCmdLine += "WEDNESDAY "; break;
            case 5:   sCmdLine += "THURSDAY ";  break;
            case 6:   sCmdLine += "FRIDAY ";    break;
            case 7:   sCmdLine += "SATURDAY ";  break;
          }

          // Hours 13-23 have 12 subtracted and hours 0-12 are kept, so 0 gives "0:" and 12 gives
          // "12:". For month=4, day=1, which=first, hour=2 this builds "APRIL SUNDAY FIRST 2:".
          sCmdLine += m_sWhich.toUpperCase() + " " +
                      (m_iWhichValue > 0 ? m_iWhichValue + " " : "") +
                      (m_iHour < 13 ? m_iHour : m_iHour - 12) + ":";

          // Pads one-digit minutes; with minute 0 the example becomes "APRIL SUNDAY FIRST 2:00:00
          // AM" after the next line.
          if(m_iMinute < 10) { sCmdLine += "0"; }

          // Seconds are always ":00", and AM/PM comes from the 24-hour value, so 12 is PM and 0 is
          // AM. For day=1, which=ge8 the line reads "APRIL SUNDAY >= 8 2:00:00 AM"; for which=eq1
          // it reads "APRIL  1 2:00:00 AM", with the empty occurrence leaving two spaces.
          sCmdLine += m_iMinute + ":00 " + (m_iHour < 12 ? "AM" : "PM");

          FileWriter fw = null;
          try {
            // FileWriter overwrites an earlier temporary file, so it holds only the latest
            // accepted set.
            fw = new FileWriter(TAPSettings_DaylightSavingStart.DSSTART_TEMP_FILE);

            // Wraps the time spec in the single console command, ended with CRLF.
            sCmdLine = "SET START OF DAYLIGHT SAVINGS TIME = (" + sCmdLine + ")\r\n";
            fw.write(sCmdLine, 0, sCmdLine.length());
            fw.close();
            iStatus = 1;
          } catch(IOException e) {
            if(fw != null) {
              // Close failures are ignored so that the write error is the one reported.
              try { fw.close(); } catch(IOException ce) { }
            }
            iStatus = -1;
            sReturn = "Error writing to file: " + TAPSettings_DaylightSavingStart.DSSTART_FILE;
          }
        }

        if(iStatus == 1) {
          // The temporary file is run right away, so a set takes effect at once; the saved file
          // changes only through command 6.
          CommandLine.ExecuteCommand(TAPSettings_DaylightSavingStart.DSSTART_TEMP_FILE);
          sReturn = "Daylight saving start time changed";
        }
      }
    }

    // Every set that reached the argument loop ends with status 1 or -1 here, which is recorded on
    // the context and returned.
    if(iStatus != 0) {
      ctxCommand.setResult(iStatus);
      return TAPReturnValue.makeReturnValue(iStatus, sReturn);
    }

    // Reached for set only when the current argument is not one of the four dsstart children; with
    // help requested it returns the container's general help and examples.
    if(idxCommand == 1 && ((Hashtable)ctxCommand).containsKey("_Context_HelpRequest")) {
      return TAPReturnValue.makeReturnValue(
          1,
          "Set daylight saving start time on the appliance\r\n  syntax: set dsstart month=<mm>, day=<d>, hour=<hh>,\r\n                      which=first|last|eq#|ge#|le#\r\n    (month 4=April, day 1=Sunday, which=occurrence in month, 24 hour time)\r\n  examples: Begin the first Sunday in April\r\n              set dsstart month=4, day=1, which=first, hour=2\r\n            Begin on April 1\r\n              set dsstart month=4, which=eq1, hour=2\r\n            Begin on the first Sunday in April on or after the 8th\r\n              set dsstart month=4, day=1, which=ge8, hour=2",
          ctxCommand);
    }

    // Null lets other handlers process the command.
    return null;
  }



}
