/*
 * Keeps an in-memory copy of the proxy's URL pinning list, dynamic-bypass settings and purge URL
 * masks, loads each from its own config file, and writes them back when the user applies changes.
 * initializeInstance loads the three sets once through getPinList, getDBPList and getPurgeList,
 * and each of these first resets its state to defaults. The string-argument invoke handles get,
 * clear, apply and cancel, and the named-value invoke handles set, add and delete. Set, add,
 * delete and clear change only fields and vectors. Apply writes the files through putPinList,
 * putDBPList and putPurgeList and notifies CacheApplianceConfigure, while cancel re-reads the
 * files and drops unapplied edits. A get with no argument, and exportSetting, build their results
 * by calling invoke again with one setting name at a time.
 */
package com.novell.appliance.Extensions.TAPSettingsExtensions;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.Context;
import com.novell.appliance.LocalizedStrings;
import com.novell.appliance.NumberString;
import com.novell.appliance.TAPExtendedValue;
import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.server.ApplianceTransactionExecuter;
import com.novell.appliance.server.CacheApplianceConfigure;
import com.novell.appliance.server.LocalizedServerStrings;
import com.novell.appliance.server.interfaceTAPSettingsExtension;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class is a TAPSettings extension that allows a TAP Settings module
 * to manage proxy settings of URL pinning and purging.
 *
 *
 * Pin List File Format:
 *     [e][f][h:mm]
 *
 *     [type][level][images][urlmask]|[frequency][h:mm]
 *
 *     e - enabled (1 or 0)
 *     f, frequency - refresh frequency (0 to 9, 'D' for default in url lines)
 *     h:mm - time in 24 hour format, "D:DD" for default
 *
 *     type - normal, cache, memory, bypass (0 to 3)
 *     level - cache level 0, 1, 2
 *     images - cache not images, cache images 0,1
 *
 * Purge List File Format:
 *     one url mask per line
 *
 */
public class TAPSettings_PinPurge
   implements interfaceTAPSettingsExtension,
              ApplianceConstants,
              CommandStrings,
              LocalizedServerStrings,
              LocalizedStrings
{

    /**
     * Sentinels for parsed integers. findIntParameter returns INT_BAD when a named parameter is
     * present but not a number, and INT_NOT_FOUND when it is absent. getFrequency returns
     * INT_NOT_FOUND for unknown words, but it also returns -1 for "default", which equals INT_BAD.
     * Callers therefore choose the threshold: a check of "> INT_BAD" rejects "default", and a
     * check of "> INT_NOT_FOUND" accepts it.
     */
    private static final int INT_BAD = -1;
    private static final int INT_NOT_FOUND = -2;

    /**
     * Config files holding the three setting groups. The get methods parse them into fields, and
     * the put methods rewrite each one in full from the in-memory state.
     */
    private static final String PINNING_FILE = "sys:\\etc\\pinning.cfg";
    private static final String PURGING_FILE = "sys:\\etc\\purging.cfg";
    private static final String DYNAMIC_BYPASS_FILE = "sys:\\etc\\dbypass.cfg";
    /**
     * Keys and section tags of the dynamic bypass file, written as key=value lines under the
     * [main], [status codes] and [log] sections. getDBPList reads lines by position in the same
     * order putDBPList writes them, so the two must change together.
     */
    private static final String CFG_DELIMITER = "=";
    private static final String CFG_MAIN = "[main]";
    private static final String CFG_CODES = "[status codes]";
    private static final String CFG_LOG = "[log]";
    private static final String CFG_ENABLED = "enabled";
    private static final String CFG_DELAY_MINUTES = "delayminutes";
    private static final String CFG_STATUS = "status";

    /**
     * Keys of the [log] section, written by putDBPList in the order they appear in its builder.
     * getDBPList expects one key per line in that same order. rollfrequency is the key for the
     * roll period field.
     */
    private static final String CFG_ROLLOPTION = "rolloption";
    private static final String CFG_ROLLSIZE = "rollsize";
    private static final String CFG_ROLLFREQUENCY = "rollfrequency";
    private static final String CFG_ROLLSTARTDAY = "rollstartday";
    private static final String CFG_ROLLSTARTTIME = "rollstarttime";
    private static final String CFG_ROLLUSEGMT = "rollusegmt";
    private static final String CFG_DELETEOPTION = "deleteoption";
    private static final String CFG_DELETEMAXLOGTIME = "deletemaxlogtime";
    private static final String CFG_DELETEMAXLOGFILES = "deletemaxlogfiles";




    /**
     * Text written for an enabled flag in the dynamic bypass file. On read the value is compared
     * case-insensitively to "1", so any other text, such as "yes", loads as off.
     */
    private static final String CFG_ENABLED_YES = "1";

    /**
     * Values allowed in the first character of the pinning file header. A digit other than 0 or 1,
     * or a non-digit, loads as not enabled.
     */
    private static final int ENABLED_VALUE_NO = 0;
    private static final int ENABLED_VALUE_YES = 1;
    private static final int DEFAULT_ENABLED_VALUE = 0;

    /**
     * Refresh frequency codes, one digit in the pinning file. frequencyToString maps 0 to
     * immediate, 1 to 7 to sunday through saturday, 8 to daily and 9 to timed. A per-URL frequency
     * of -1 means use the global value and is stored as "D".
     */
    private static final int MIN_FREQUENCY_VALUE = 0;
    private static final int MAX_FREQUENCY_VALUE = 9;
    private static final int DEFAULT_FREQUENCY_VALUE = 0;

    /**
     * Pin entry type codes. typeToString and the set and add branches map 0 to 3 to normal, cache,
     * memory and bypass, and an out-of-range digit in the file loads as 0.
     */
    private static final int MIN_TYPE_VALUE = 0;
    private static final int MAX_TYPE_VALUE = 3;
    private static final int DEFAULT_TYPE_VALUE = 0;

    /**
     * Cache level range for a pin entry. A file digit or a set value outside 0 to 2 is replaced
     * by, or rejected in favour of, level 0.
     */
    private static final int MIN_LEVEL_VALUE = 0;
    private static final int MAX_LEVEL_VALUE = 2;
    private static final int DEFAULT_LEVEL_VALUE = 0;

    /**
     * Images flag for a pin entry, shown as "no" or "yes" by imagesToString. Any other file digit
     * loads as 0.
     */
    private static final int IMAGES_NO_VALUE = 0;
    private static final int IMAGES_YES_VALUE = 1;
    private static final int DEFAULT_IMAGES_VALUE = 0;

    /**
     * Global pin refresh time used when the pinning file is absent or its header time does not
     * parse: 4:00. It is also used for a per-URL time in the file that is neither "D:DD" nor a
     * valid h:mm.
     */
    private static final int DEFAULT_HOUR_VALUE = 4;
    private static final int DEFAULT_MINUTE_VALUE = 0;




    // Dynamic bypass control
    private static final int DBPENABLED_VALUE_NO = 0;
    /**
     * Dynamic bypass enabled flag values; setDBPDefaults turns it off.
     */
    private static final int DBPENABLED_VALUE_YES = 1;
    private static final int DEFAULT_DBPENABLED_VALUE = 0;

    /**
     * Default dynamic bypass duration, 0 hours 5 minutes. putDBPList stores it as delayminutes=5
     * (0 * 60 + 5), and a set of "default" falls back to it.
     */
    private static final int DEFAULT_DBPHOUR_VALUE = 0;
    private static final int DEFAULT_DBPMINUTE_VALUE = 5;



    /**
     * Common log on/off codes. The get branch shows any value other than 0 as "yes", and the file
     * stores the number after enabled= in the [log] section.
     */
    private static final int DBPCOMLOG_NO_VALUE = 0;
    private static final int DBPCOMLOG_YES_VALUE = 1;
    private static final int DEFAULT_DBPCOMLOG_VALUE = 0;

    /**
     * Log roll option codes: 0 rolls by time and 1 by size, with by size as the default. The get
     * branch shows every value other than 0 as "bysize".
     */
    private static final int DBPCOMLOGROLLOPTION_BYTIME_VALUE = 0;
    private static final int DBPCOMLOGROLLOPTION_BYSIZE_VALUE = 1;
    private static final int DEFAULT_DBPCOMLOGROLLOPTION_VALUE = 1;

    /**
     * Log roll size bounds; the set branch accepts 1 to 100 and the help text gives the unit as
     * megabytes. A value outside this range in the file loads as 10.
     */
    private static final int MIN_DBPCOMLOGROLLSIZE_VALUE = 1;
    private static final int MAX_DBPCOMLOGROLLSIZE_VALUE = 100;
    private static final int DEFAULT_DBPCOMLOGROLLSIZE_VALUE = 10;

    /**
     * Log roll period bounds in hours, 1 to 744, default 24. Both the set branch and getDBPList
     * apply this range.
     */
    private static final int MIN_DBPCOMLOGROLLPERIOD_VALUE = 1;
    private static final int MAX_DBPCOMLOGROLLPERIOD_VALUE = 744;
    private static final int DEFAULT_DBPCOMLOGROLLPERIOD_VALUE = 24;

    /**
     * Roll day codes handled by getRollDay and rollDayToString: 0 is 1stofmonth, 1 to 6 are monday
     * to saturday and 7 is sunday. The default is 1, monday.
     */
    private static final int MIN_DBPCOMLOGROLLDAY_VALUE = 0;
    private static final int MAX_DBPCOMLOGROLLDAY_VALUE = 7;
    private static final int DEFAULT_DBPCOMLOGROLLDAY_VALUE = 1;

    /**
     * Roll start hour on a 24-hour clock. The user sets it as "1pm", "1 pm" or "13", and
     * rollTimeToString shows it with a space, such as "1 pm".
     */
    private static final int MIN_DBPCOMLOGROLLTIME_VALUE = 0;
    private static final int MAX_DBPCOMLOGROLLTIME_VALUE = 23;
    private static final int DEFAULT_DBPCOMLOGROLLTIME_VALUE = 0;

    /**
     * Time zone used for log rolling: 0 local, 1 GMT. The file stores it under the rollusegmt key.
     */
    private static final int DBPCOMLOGROLLTIMEZONE_LOCAL_VALUE = 0;
    private static final int DBPCOMLOGROLLTIMEZONE_GMT_VALUE = 1;
    private static final int DEFAULT_DBPCOMLOGROLLTIMEZONE_VALUE = 0;

    /**
     * Log delete option codes: 0 nodelete, 1 bytime, 2 byfiles. The default is byfiles, and the
     * get branch shows any value other than 0 or 1 as byfiles.
     */
    private static final int DBPCOMLOGDELETEOPTION_NODELETE_VALUE = 0;
    private static final int DBPCOMLOGDELETEOPTION_BYTIME_VALUE = 1;
    private static final int DBPCOMLOGDELETEOPTION_BYFILES_VALUE = 2;
    private static final int DEFAULT_DBPCOMLOGDELETEOPTION_VALUE = 2;

    /**
     * Maximum log age in hours for delete-by-time, 1 to 8736, default 168. Both the set branch and
     * getDBPList apply this range.
     */
    private static final int MIN_DBPCOMLOGDELETEMAXTIME_VALUE = 1;
    private static final int MAX_DBPCOMLOGDELETEMAXTIME_VALUE = 8736;
    private static final int DEFAULT_DBPCOMLOGDELETEMAXTIME_VALUE = 168;

    /**
     * Maximum number of log files kept for delete-by-files, 1 to 1000, default 7.
     */
    private static final int MIN_DBPCOMLOGDELETEMAXFILES_VALUE = 1;
    private static final int MAX_DBPCOMLOGDELETEMAXFILES_VALUE = 1000;
    private static final int DEFAULT_DBPCOMLOGDELETEMAXFILES_VALUE = 7;




    /**
     * Index bounds of the two status-code arrays. Code 400 + i lives at m_400List[i] for i from 0
     * to 17 (codes 400 to 417), and code 500 + i lives at m_500List[i] for i from 0 to 5 (codes
     * 500 to 505). Each array length is MAX + 1.
     */
    private static final int MIN_400 = 0;
    private static final int MAX_400 = 17;
    private static final int MIN_500 = 0;
    private static final int MAX_500 = 5;


    /**
     * One pinning entry, one line of the pinning file after the header. urlFrequency, urlHour and
     * urlMinute hold -1 when the entry uses the global values, and putPinList then writes "D" and
     * "D:DD". The mask is stored as entered and matched case-insensitively by findPinList.
     */
    private class PinList
    {
        public String urlMask;
        public int type;
        public int level;
        public int images;
        public int urlFrequency;
        public int urlHour, urlMinute;

        public PinList(String u,
                       int    t,
                       int  l,
                       int  i,
                       int  f,
                       int  h,
                       int  m) {
            urlMask = u;
            type = t;
            level = l;
            images = i;
            urlFrequency = f;
            urlHour = h;
            urlMinute = m;
        }
    }

    /**
     * Hour and minute pair returned by getTime. An hour of -1 marks the "default" keyword, and
     * timeToString turns it into "default" or "D:DD".
     */
    private class URLTime
    {
        public int iHour, iMinute;

        public URLTime(int h, int m) {
            iHour = h;
            iMinute = m;
        }
    }

    /**
     * Clears both status-code arrays. The other settings keep Java field defaults until
     * initializeInstance loads the files.
     */
    public TAPSettings_PinPurge()
    {
        initDBP();
    }

    /**
     * Set once by setExecuter; later calls leave it unchanged.
     */
    private ApplianceTransactionExecuter m_ate = null;
    /**
     * Guards initializeInstance so the files are read only once. Later calls keep the in-memory
     * edits instead of reloading them.
     */
    private boolean m_bInitialized = false;
    /**
     * Global pinning settings mirrored from the first line of the pinning file: enabled flag,
     * frequency code and refresh time.
     */
    private boolean m_bPinEnabled;
    private int m_iPinFrequency;
    private int m_iPinHour, m_iPinMinute;
    /**
     * Dynamic bypass settings mirrored from the dynamic bypass file. The duration is split into
     * hour and minute from the delayminutes value, and the comlog fields are the codes described
     * at the constants above.
     */
    private boolean m_bDBPEnabled;
    private int m_iDBPHour, m_iDBPMinute;
    private int m_iDBPComlog;
    private int m_iDBPComlogRollOption;
    private int m_iDBPComlogRollSize;
    private int m_iDBPComlogDeleteMaxTime;
    private int m_iDBPComlogDeleteMaxFiles;
    private int m_iDBPComlogRollPeriod;
    private int m_iDBPComlogRollTime;
    private int m_iDBPComlogRollDay;
    private int m_iDBPComlogRollTimeZone;
    private int m_iDBPComlogDeleteOption;

    /**
     * m_vPinList holds PinList objects in file order followed by added entries. m_vPurgeList holds
     * purge mask Strings in the same way. Both are cleared by the set*Defaults methods before each
     * reload.
     */
    private Vector m_vPinList = new Vector();
    private Vector m_vPurgeList = new Vector();

    /**
     * Per-code selection flags for dynamic bypass: 1 means the HTTP status code is selected and 0
     * means it is not. setDBP changes them, and putDBPList writes one statusNNN line per element.
     */
    private int m_400List[] = new int[18];
    private int m_500List[] = new int[6];

    /**
     * Stores the ApplianceTransactionExecuter given to this extension,
     * unless one has already been set.
     *
     * @param ate An ApplianceTransactionExecuter.
     */
    public void setExecuter(ApplianceTransactionExecuter ate)
    {
        // The first executer given is kept; later calls with another executer are ignored.
        if (m_ate == null) {
            m_ate = ate;
        }
    }

    /**
     * Loads the pinning, dynamic bypass and purging lists on the first call.
     */
    public void initializeInstance() {
        // The flag is set before loading, so a later call does nothing even if a load failed part
        // way. The three loads touch separate state, so their order does not matter.
        if (!m_bInitialized) {
            m_bInitialized = true;
            getPinList();
            getDBPList();
            getPurgeList();
        }
    }


    /**
     * This method is required by the interfaceTAPSettingsExtension interface.
     * It returns an array of context objects that are published by this TAP extension.
     *
     * @return An array of String objects representing the published contexts.
     */
    public String[] publishContexts()
    {
        // Context strings the framework matches against. In them "x" stands for any URL mask,
        // matching the "x" that verifyContainerItem returns for items under "pinlist urlmask" and
        // "purgelist urlmask".
        String[] sReturn = {"pinlist", "pinlist enable", "pinlist frequency",
                "pinlist time", "pinlist type", "pinlist level",
                "pinlist images", "pinlist urltime", "pinlist urlfrequency",
                "pinlist dbpenable", "pinlist dbpduration",
                "pinlist dbpcomlog", "pinlist dbpcomlogrolloption",
                "pinlist dbpcomlogrollsize", "pinlist dbpcomlogdeletemaxtime",
                "pinlist dbpcomlogdeletemaxfiles",
                "pinlist dbpcomlogrollperiod", "pinlist dbpcomlogrolltime",
                "pinlist dbpcomlogrollday", "pinlist dbpcomlogrolltimezone",
                "pinlist dbpcomlogdeleteoption", "pinlist dbperrorcode",
                "pinlist urlmask", "pinlist urlmask x", "pinlist urlmask x type",
                "pinlist urlmask x level", "pinlist urlmask x images",
                "pinlist urlmask x urltime", "pinlist urlmask x urlfrequency",
                "purgelist", "purgelist status", "purgelist action",
                "purgelist urlmask", "purgelist urlmask x", ""};
         return sReturn;
    }

    /**
     * This method is required by the interfaceTAPSettingsExtension interface.
     *
     * @param enumType
     * @param idxCommand
     * @param sContainer
     * @return the item list for the root container, otherwise null
     */
    public String listContainerItems(int enumType,
                                     int idxCommand,            // this is the numeric representation of the command
                                     String sContainer)         // this is the published context string
    {
        // Only the root container is listed, and only for command numbers 1, 2, 3, 4, 6, 7 and 8,
        // which the invoke methods treat as set, add, get, delete, apply, cancel and clear.
        // Command 12 and every non-root container get null.
        if (sContainer.equals(""))
            switch (idxCommand) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 6:
                case 7:
                case 8:
                    return "  pinlist       - settings for proxy pinning list\r\n  purgelist     - settings for proxy purging list";
            }
         return null;
    }


    /**
     * This method is required by the interfaceTAPSettingsExtension interface.
     *
     * This method returns null if the item is not a part of the container.
     *
     * @param sContainerContext The string representation of the current context that the user is in.
     * @param sItem The string representation of the item in the context.
     * @return String - the item, or "x" for a url mask container, if it belongs
     *            to the context; null otherwise.
     *
     */
    public String verifyContainerItem(String sContainerContext, // Current context that the user is in
                                             String sItem)     // Current item in the context
    {
        // At the root only the two top-level names are accepted, compared case-sensitively.
        if (sContainerContext.equals("")) {
            if (sItem.equals("pinlist") || sItem.equals("purgelist"))
                return sItem;
            else
                return null;
        }
        else {
            // Compares are case-sensitive. Under "pinlist urlmask" or "purgelist urlmask" any item
            // is accepted and reported as "x", so a mask such as abc* leads to the context
            // "pinlist urlmask x". Under "pinlist urlmask x" only the five per-entry attributes
            // are accepted.
            if (sContainerContext.equals("pinlist") &&
                (sItem.equals("urlmask") || sItem.equals("dbperrorcode") ||
                 sItem.equals("dbpenable") || sItem.equals("dbpduration") ||
                sItem.equals("dbpcomlog") || sItem.equals("dbpcomlogrolloption") ||
                sItem.equals("dbpcomlogrollsize") || sItem.equals("dbpcomlogdeletemaxtime") ||
                sItem.equals("dbpcomlogdeletemaxfiles") || sItem.equals("dbpcomlogrollperiod") ||
                 sItem.equals("dbpcomlogrolltime") || sItem.equals("dbpcomlogrollday") ||
                 sItem.equals("dbpcomlogrolltimezone") || sItem.equals("dbpcomlogdeleteoption") ||
                 sItem.equals("enable") || sItem.equals("frequency") ||
                sItem.equals("time") || sItem.equals("type") ||
                sItem.equals("level") || sItem.equals("images") ||
                sItem.equals("urltime") || sItem.equals("urlfrequency")))
                return sItem;
            else if (sContainerContext.equals("purgelist") &&
                     (sItem.equals("urlmask") || sItem.equals("status") ||
                      sItem.equals("action")))
                return sItem;
            else if (sContainerContext.equals("pinlist urlmask") ||
                     sContainerContext.equals("purgelist urlmask"))
                return "x";
            else if (sContainerContext.equals("pinlist urlmask x") &&
                     (sItem.equals("type") || sItem.equals("level") ||
                      sItem.equals("images") || sItem.equals("urltime") ||
                      sItem.equals("urlfrequency")))
                return sItem;
            else
                return null;
        }
    }

    /**
     * This method is required by the interfaceTAPSettingsExtension interface.
     *
     * @param sCommandName
     * @param sCommandLIne
     * @param rgoArg
     * @param iCurrentArg
     * @param ctxCommand
     * @return always null
     */
    public String exposeInvalidCommand(String sCommandName,
                                       String sCommandLIne,
                                       Object[] rgoArg,
                                       int iCurrentArg,
                                       Context ctxCommand)
    {
        return null;    //   We only handle valid commands in this TAP
    }

    /**
     * Rewrites the whole pinning file: first a header of enabled digit, frequency digit and h:mm,
     * then one line per entry. For example, enabled with frequency 8 at 4:00 gives "184:00", and
     * an entry of type 1, level 2, images 0, mask abc*, with default frequency and time gives
     * "120abc*|DD:DD". The result is 0 on success, CacheApplianceConfigure.PinUpdateList()'s
     * result when a notice is requested, or 40099 on an IOException.
     */
    private int putPinList(boolean bSendUpdateNotice)
    {
        FileWriter fw = null;
        String sCmdLine;
        PinList pinList;
        int iReturn;
        try {
            fw = new FileWriter(PINNING_FILE);
            // The enabled flag is written as "1" or "0", followed by the single-digit frequency
            // and a time from timeToString in file form. A time with a negative hour is written
            // "D:DD".
            sCmdLine = new StringBuffer().
                       append(m_bPinEnabled ? CFG_ENABLED_YES : "0").
                       append(Integer.toString(m_iPinFrequency)).
                       append(timeToString(m_iPinHour, m_iPinMinute, true)).
                       append("\r\n").toString();
            fw.write(sCmdLine, 0, sCmdLine.length());
            for (int i = 0; i < m_vPinList.size(); i++) {
                pinList = (PinList) m_vPinList.elementAt(i);
                // The type, level and images digits come first, then the mask, a "|" separator,
                // the frequency digit or "D", and the time. getPinList reads fields back by these
                // same character positions.
                sCmdLine = new StringBuffer().
                           append(Integer.toString(pinList.type)).
                           append(Integer.toString(pinList.level)).
                           append(Integer.toString(pinList.images)).
                           append (pinList.urlMask).
                           append("|").
                           append((pinList.urlFrequency < 0) ? "D" : Integer.toString(pinList.urlFrequency)).
                           append(timeToString(pinList.urlHour, pinList.urlMinute, true)).
                           append("\r\n").toString();
                fw.write(sCmdLine, 0, sCmdLine.length());
            }
            fw.close();
            // The update notice is sent only after close has flushed the file. Apply of the whole
            // configuration passes false here so that PinUpdateList runs once, after the dynamic
            // bypass file is also written.
            if (bSendUpdateNotice)
                iReturn = CacheApplianceConfigure.PinUpdateList();
            else
                iReturn = 0;
        }
        catch (IOException e) {
            // 40099 is the status returned for a failed pinning write. apply passes it to
            // NumberString.getPinErr to build the message.
            iReturn = 40099;
            if (fw != null)
                try { fw.close(); } catch (IOException e2) {}
            System.err.println(new StringBuffer().append("Pinlist write error: ").append(e).toString());
        }
        return iReturn;
    }

    /**
     * Writes each purge mask on its own line ending in CRLF. IO errors are caught and only the
     * writer is closed, so the caller gets no status back.
     */
    private void putPurgeList()
    {
        FileWriter fw = null;
        String sCmdLine;
        try {
            fw = new FileWriter(PURGING_FILE);
            for (int i = 0; i < m_vPurgeList.size(); i++) {
                sCmdLine = new StringBuffer().
                           append((String) m_vPurgeList.elementAt(i)).
                           append("\r\n").toString();
                fw.write(sCmdLine, 0, sCmdLine.length());
            }
            fw.close();
        }
        catch (IOException e) {
            if (fw != null)
                try { fw.close(); } catch (IOException e2) {}
        }
    }

    /**
     * Rewrites the whole dynamic bypass file in a fixed layout that getDBPList reads back line by
     * line. With defaults the file is: [main], enabled=0, delayminutes=5, a blank line, [status
     * codes], status400=0 through status417=0, status500=0 through status505=0, a blank line,
     * [log], enabled=0, rolloption=1, rollsize=10, rollfrequency=24, rollstartday=1,
     * rollstarttime=0, rollusegmt=0, deleteoption=2, deletemaxlogtime=168, deletemaxlogfiles=7.
     */
    private int putDBPList(boolean bSendUpdateNotice)
    {
        FileWriter fw = null;
        String sCmdLine;
        int iReturn;

        try {
            fw = new FileWriter(DYNAMIC_BYPASS_FILE);
            sCmdLine = CFG_MAIN + "\r\n";
            fw.write(sCmdLine, 0, sCmdLine.length());
            sCmdLine = new StringBuffer().
                       append(CFG_ENABLED).
                       append(CFG_DELIMITER).
                       append(m_bDBPEnabled ? CFG_ENABLED_YES : "0").
                       append("\r\n").toString();
            fw.write(sCmdLine, 0, sCmdLine.length());
            // The duration is stored as whole minutes; for example 1 hour 30 minutes is written as
            // delayminutes=90.
            sCmdLine = new StringBuffer().
                       append(CFG_DELAY_MINUTES).
                       append(CFG_DELIMITER).
                       append(m_iDBPHour * 60 + m_iDBPMinute).
                       append("\r\n").toString();
            fw.write(sCmdLine, 0, sCmdLine.length());

            // The leading CRLF makes the blank line that getDBPList skips before reading the
            // section tag.
            sCmdLine = "\r\n" + CFG_CODES + "\r\n";
            fw.write(sCmdLine, 0, sCmdLine.length());
            // Writes 18 lines, status400 to status417, each with the 0 or 1 flag from m_400List at
            // index code - 400.
            for (int i = 0; i <= MAX_400; i++) {
                sCmdLine = new StringBuffer().
                           append(CFG_STATUS).
                           append(Integer.toString(400 + i)).
                           append(CFG_DELIMITER).
                           append(Integer.toString(m_400List[i])).
                           append("\r\n").toString();
                fw.write(sCmdLine, 0, sCmdLine.length());
            }
            // Writes 6 lines, status500 to status505, from m_500List.
            for (int i = 0; i <= MAX_500; i++) {
                sCmdLine = new StringBuffer().
                           append(CFG_STATUS).
                           append(Integer.toString(500 + i)).
                           append(CFG_DELIMITER).
                           append(Integer.toString(m_500List[i])).
                           append("\r\n").toString();
                fw.write(sCmdLine, 0, sCmdLine.length());
            }

            // The [log] block is built as one string. Its key order must match the sequence of
            // reads in getDBPList, because each value is read from a fixed line position.
            sCmdLine = new StringBuffer().
                append("\r\n" + CFG_LOG + "\r\n").
                append(CFG_ENABLED).
                append(CFG_DELIMITER).
                append(Integer.toString(m_iDBPComlog)).
                append("\r\n").
                append(CFG_ROLLOPTION).
                append(CFG_DELIMITER).
                append(Integer.toString(m_iDBPComlogRollOption)).
                append("\r\n").
                append(CFG_ROLLSIZE).
                append(CFG_DELIMITER).
                append(Integer.toString(m_iDBPComlogRollSize)).
                append("\r\n").
                append(CFG_ROLLFREQUENCY).
                append(CFG_DELIMITER).
                append(Integer.toString(m_iDBPComlogRollPeriod)).
                append("\r\n").
                append(CFG_ROLLSTARTDAY).
                append(CFG_DELIMITER).
                append(Integer.toString(m_iDBPComlogRollDay)).
                append("\r\n").
                append(CFG_ROLLSTARTTIME).
                append(CFG_DELIMITER).
                append(Integer.toString(m_iDBPComlogRollTime)).
                append("\r\n").
                append(CFG_ROLLUSEGMT).
                append(CFG_DELIMITER).
                append(Integer.toString(m_iDBPComlogRollTimeZone)).
                append("\r\n").
                append(CFG_DELETEOPTION).
                append(CFG_DELIMITER).
                append(Integer.toString(m_iDBPComlogDeleteOption)).
                append("\r\n").
                append(CFG_DELETEMAXLOGTIME).
                append(CFG_DELIMITER).
                append(Integer.toString(m_iDBPComlogDeleteMaxTime)).
                append("\r\n").
                append(CFG_DELETEMAXLOGFILES).
                append(CFG_DELIMITER).
                append(Integer.toString(m_iDBPComlogDeleteMaxFiles)).
                append("\r\n").toString();

            fw.write(sCmdLine, 0, sCmdLine.length());
            fw.close();
            // Uses the same PinUpdateList notice as the pinning file, sent after close.
            if (bSendUpdateNotice)
                iReturn = CacheApplianceConfigure.PinUpdateList();
            else
                iReturn = 0;
        }
        catch (IOException e) {
            // 40098 is the status returned for a failed dynamic bypass write, turned into a
            // message by NumberString.getPinErr in apply.
            iReturn = 40098;
            if (fw != null)
                try { fw.close(); } catch (IOException e2) {}
            System.err.println(new StringBuffer().append("Dynamic bypass list write error: ").append(e).toString());
        }
        return iReturn;
    }



    /**
     * Loads the pinning file into the global fields and m_vPinList. setPinDefaults runs first, so
     * a missing or unreadable file leaves the global defaults and an empty list. Malformed digits
     * are replaced by the matching defaults instead of failing the load.
     */
    private void getPinList()
    {
        String sLine, sTemp, sVal;
        int iType;
        int iLevel;
        int iImages;
        int iURLFrequency;
        int iURLHour;
        int iURLMinute;
        String sURLMask;
        PinList pinList;
        File file;
        BufferedReader br = null;
        StringTokenizer st;
        URLTime urlTime;


        setPinDefaults();
        try {
            // A SecurityException during the existence check is ignored, and the read is still
            // attempted below.
            file = new File(PINNING_FILE);
            if (!file.exists())
                return;
        }
        catch (SecurityException e) {
        }
        try {
            br = new BufferedReader(new FileReader(PINNING_FILE));
            // The header must have at least two characters: the enabled digit and the frequency
            // digit. A shorter first line is consumed and ignored, so the defaults stay.
            if (br.ready() && ((sLine = br.readLine()).length() >= 2)) {
                sTemp = sLine.substring(0, 1);
                try {
                    iType = Integer.parseInt(sTemp);
                }
                catch (NumberFormatException e) {
                    iType = ENABLED_VALUE_NO;       // this is a bad value - default to no
                }
                if ((iType != ENABLED_VALUE_NO) && (iType != ENABLED_VALUE_YES))
                    iType = ENABLED_VALUE_NO;
                m_bPinEnabled = (iType == ENABLED_VALUE_YES);
                // The frequency is a single digit, so only codes 0 to 9 fit, and anything else
                // loads as 0.
                sTemp = sLine.substring(1, 2);
                try {
                    m_iPinFrequency = Integer.parseInt(sTemp);
                }
                catch (NumberFormatException e) {
                    m_iPinFrequency = DEFAULT_FREQUENCY_VALUE;       // this is a bad value - default to immediate
                }
                if ((m_iPinFrequency < MIN_FREQUENCY_VALUE) ||
                    (m_iPinFrequency > MAX_FREQUENCY_VALUE))
                    m_iPinFrequency = DEFAULT_FREQUENCY_VALUE;
                // The rest of the header is the time. For example "184:00" gives enabled,
                // frequency 8 and time "4:00". A time of "D:DD" does not parse in getTime, so the
                // global time becomes 4:00.
                sVal = sLine.substring(2);
                urlTime = getTime(sVal, DEFAULT_HOUR_VALUE, DEFAULT_MINUTE_VALUE);
                if (urlTime != null) {
                    m_iPinHour = urlTime.iHour;
                    m_iPinMinute = urlTime.iMinute;
                }
                else {
                    m_iPinHour = DEFAULT_HOUR_VALUE;
                    m_iPinMinute = DEFAULT_MINUTE_VALUE;
                }
            }
            // Each remaining line is one entry. The per-URL frequency and time are reset to -1 for
            // every line, so an entry without a "|" suffix uses the global values.
            while (br.ready()) {
                iURLFrequency = -1;
                iURLHour = -1;
                iURLMinute = -1;
                sLine = br.readLine();
                if (sLine == null)
                    break;
                // A line needs at least the three leading digits; shorter lines, including blank
                // ones, are skipped.
                if (sLine.length() < 3)
                    continue;

                // Character 0 is the type digit; a non-digit or a value outside 0 to 3 becomes
                // normal (0).
                sTemp = sLine.substring(0, 1);
                try {
                    iType = Integer.parseInt(sTemp);
                }
                catch (NumberFormatException e) {
                    iType = DEFAULT_TYPE_VALUE;       // this is a bad value
                }
                if ((iType < MIN_TYPE_VALUE) ||
                    (iType > MAX_TYPE_VALUE))
                    iType = DEFAULT_TYPE_VALUE;
                // Character 1 is the cache level digit, limited to 0 to 2.
                sTemp = sLine.substring(1,2);
                try {
                    iLevel = Integer.parseInt(sTemp);
                }
                catch (NumberFormatException e) {
                    iLevel = DEFAULT_LEVEL_VALUE;       // this is a bad value
                }
                if ((iLevel < MIN_LEVEL_VALUE) ||
                    (iLevel > MAX_LEVEL_VALUE))
                    iLevel = DEFAULT_LEVEL_VALUE;
                // Character 2 is the images flag, 0 or 1.
                sTemp = sLine.substring(2, 3);
                try {
                    iImages = Integer.parseInt(sTemp);
                }
                catch (NumberFormatException e) {
                    iImages = DEFAULT_IMAGES_VALUE;       // this is a bad value - default to no
                }
                if ((iImages != IMAGES_NO_VALUE) && (iImages != IMAGES_YES_VALUE))
                    iImages = DEFAULT_IMAGES_VALUE;
                // From character 3 on is the mask, optionally followed by "|" and a frequency/time
                // suffix. For example "120abc*|84:30" yields mask abc*, frequency 8 and time 4:30.
                sTemp = sLine.substring(3);
                if (sTemp.indexOf("|") > -1) {
                    // The first token is the mask and the second holds the frequency character
                    // followed by the time.
                    st = new StringTokenizer(sTemp, "|");
                    if (st.hasMoreTokens())
                        sURLMask = st.nextToken();
                    else
                        sURLMask = sTemp;
                    if (st.hasMoreTokens()) {
                        sLine = st.nextToken();
                        // The first suffix character is the frequency. "D" keeps -1 (use the
                        // global value), and a bad digit becomes 0 (immediate).
                        sTemp = sLine.substring(0, 1);
                        if (sTemp.equals("D")) {
                            iURLFrequency = -1;
                        }
                        else {
                            try {
                                iURLFrequency = Integer.parseInt(sTemp);
                            }
                            catch (NumberFormatException e) {
                                iURLFrequency = DEFAULT_FREQUENCY_VALUE;       // this is a bad value - default to immediate
                            }
                            if ((iURLFrequency < MIN_FREQUENCY_VALUE) ||
                                (iURLFrequency > MAX_FREQUENCY_VALUE))
                                iURLFrequency = DEFAULT_FREQUENCY_VALUE;
                        }
                        // The rest of the suffix is the time. "D:DD" keeps -1/-1, and text getTime
                        // cannot parse becomes 4:00.
                        sTemp = sLine.substring(1);
                        if (sTemp.equals("D:DD")) {
                            iURLHour = -1;
                            iURLMinute = -1;
                        }
                        else {
                            urlTime = getTime(sTemp, DEFAULT_HOUR_VALUE, DEFAULT_MINUTE_VALUE);
                            if (urlTime != null) {
                                iURLHour = urlTime.iHour;
                                iURLMinute = urlTime.iMinute;
                            }
                            else {
                                iURLHour = DEFAULT_HOUR_VALUE;
                                iURLMinute = DEFAULT_MINUTE_VALUE;
                            }
                        }
                    }
                }
                else {
                    sURLMask = sTemp;
                }
                // Entries are appended in file order, which is the order get lists them and
                // putPinList writes them back.
                pinList = new PinList(sURLMask, iType, iLevel, iImages, iURLFrequency, iURLHour, iURLMinute);
                m_vPinList.addElement(pinList);
            }
            // The finally block closes again. Closing an already closed BufferedReader has no
            // effect, and an IOException mid-file keeps the entries read so far.
            br.close();
        }
        catch (IOException e) {}
        finally {
            if (br != null)
                try { br.close(); } catch (IOException e2) {}
        }
    }

    /**
     * Loads the purge file after clearing the list. Each line is added verbatim, with no trimming,
     * duplicate check or skipping of blank lines.
     */
    private void getPurgeList()
    {
        File file;
        BufferedReader br = null;
        String sLine;

        setPurgeDefaults();
        try {
            file = new File(PURGING_FILE);
            if (!file.exists())
                return;
        }
        catch (SecurityException e) {
        }
        try {
            br = new BufferedReader(new FileReader(PURGING_FILE));
            while (br.ready()) {
                sLine = br.readLine();
                m_vPurgeList.addElement(sLine);
            }
            br.close();
        }
        catch (IOException e) {}
        finally {
            if (br != null)
                try { br.close(); } catch (IOException e2) {}
        }
    }


    /**
     * Loads the dynamic bypass file by position, expecting exactly the layout putDBPList writes.
     * setDBPDefaults runs first and also clears both code arrays. A line that lacks its expected
     * key is still consumed and leaves that field at its default. Any line missing from the end of
     * the file leaves the remaining fields at their defaults.
     */
    private void getDBPList()
    {
        File file;
        String sLine, sTemp;
        int idx;
        int iMinutes;
        BufferedReader br = null;

        setDBPDefaults();
        try {
            file = new File(DYNAMIC_BYPASS_FILE);
            if (!file.exists())
                return;
        }
        catch (SecurityException e) {
        }
        try {
            br = new BufferedReader(new FileReader(DYNAMIC_BYPASS_FILE));
            // The first line is assumed to be the [main] tag and is not checked.
            if (br.ready())
                sLine = br.readLine();                   // read [main] - ignore

            if (br.ready())
            {
                sLine = br.readLine();                   // read enabled line - save value
                // The key is searched anywhere in the line. For example "enabled=1" turns bypass
                // on, while "enabled=yes" or "enabled=0" leaves it off.
                idx = sLine.indexOf(CFG_ENABLED + CFG_DELIMITER);
                if (idx > -1)
                {
                    sLine = sLine.substring(idx + (CFG_ENABLED + CFG_DELIMITER).length()).
                            trim();
                    m_bDBPEnabled = sLine.equalsIgnoreCase(CFG_ENABLED_YES);
                }
            }

            if (br.ready())
            {
                // The minutes value is split into hours and minutes, so 90 gives 1:30 and 5 gives
                // 0:05. This value is not trimmed before parsing, and a parse failure keeps the
                // 0:05 default.
                sLine = br.readLine();                   // read minutes line - save minutes
                idx = sLine.indexOf(CFG_DELAY_MINUTES + CFG_DELIMITER);
                if (idx > -1)
                {
                    sLine = sLine.substring(idx + (CFG_DELAY_MINUTES + CFG_DELIMITER).length());

                    try
                    {
                        iMinutes = Integer.parseInt(sLine);
                        m_iDBPHour = iMinutes / 60;
                        m_iDBPMinute = iMinutes - (m_iDBPHour * 60);
                    }
                    catch (NumberFormatException e)
                    {
                    }
                }
            }

            // These two reads consume the blank line and the [status codes] tag that putDBPList
            // writes.
            if (br.ready()) {
                sLine = br.readLine();                   // skip blank line
            }

            if (br.ready()) {
                sLine = br.readLine();                   // read [status codes] tag - ignore
            }

            // Reads up to 18 lines, expecting statusNNN= for the code at each index; for example i
            // = 3 looks for "status403=". Only a value of "1" selects the code, and a line without
            // the expected key leaves that code unselected.
            for (int i = 0; (i <= MAX_400) && br.ready(); i++)
            {
                sLine = br.readLine();                   // read status code line - save result
                sTemp = new StringBuffer().
                    append(CFG_STATUS).
                    append(Integer.toString(400 + i)).
                    append(CFG_DELIMITER).toString();

                idx = sLine.indexOf(sTemp);
                if (idx > -1)
                {
                    sLine = sLine.substring(idx + sTemp.length()).
                            trim();
                    if (sLine.equalsIgnoreCase(CFG_ENABLED_YES))
                        m_400List[i] = 1;
                    else
                        m_400List[i] = 0;
                }
            }

            // Reads up to 6 lines for codes 500 to 505 in the same way.
            for (int i = 0; (i <= MAX_500) && br.ready(); i++)
            {
                sLine = br.readLine();                   // read status code line - save result
                sTemp = new StringBuffer().
                    append(CFG_STATUS).
                    append(Integer.toString(500 + i)).
                    append(CFG_DELIMITER).toString();

                idx = sLine.indexOf(sTemp);
                if (idx > -1)
                {
                    sLine = sLine.substring(idx + sTemp.length()).
                            trim();
                    if (sLine.equalsIgnoreCase(CFG_ENABLED_YES))
                        m_500List[i] = 1;
                    else
                        m_500List[i] = 0;
                }
            }

            // These two reads consume the blank line and the [log] tag.
            if (br.ready()) {
                sLine = br.readLine();                   // ignore blank line
            }

            if (br.ready()) {
                sLine = br.readLine();                 // ignore log section line
            }

            if (br.ready())
            {
                // The log enabled line maps "1" to on and any other value to off.
                sLine = br.readLine();                   // read Enabled line - save value
                idx = sLine.indexOf(CFG_ENABLED + CFG_DELIMITER);
                if (idx > -1)
                {
                    sLine = sLine.substring(idx + (CFG_ENABLED + CFG_DELIMITER).length()).
                         trim();
                    if  (sLine.equalsIgnoreCase(CFG_ENABLED_YES))
                        m_iDBPComlog = DBPCOMLOG_YES_VALUE;
                    else
                        m_iDBPComlog = DBPCOMLOG_NO_VALUE;
                }
            }
            if (br.ready())
            {
                // A non-numeric roll option falls back to the by-size default.
                sLine = br.readLine();                   // read RollOption line - save value
                idx = sLine.indexOf(CFG_ROLLOPTION + CFG_DELIMITER);
                if (idx > -1)
                {
                    sLine = sLine.substring(idx + (CFG_ROLLOPTION + CFG_DELIMITER).length()).trim();
                    try
                    {
                         m_iDBPComlogRollOption = Integer.parseInt(sLine);
                   }
                    catch (NumberFormatException e)
                    {
                        m_iDBPComlogRollOption = DEFAULT_DBPCOMLOGROLLOPTION_VALUE;       // this is a bad value - default
                    }
                    if ((m_iDBPComlogRollOption != DBPCOMLOGROLLOPTION_BYTIME_VALUE) &&
                        (m_iDBPComlogRollOption != DBPCOMLOGROLLOPTION_BYTIME_VALUE))
                        m_iDBPComlogRollOption = DEFAULT_DBPCOMLOGROLLOPTION_VALUE;
                 }
            }
            if (br.ready())
            {
                // The roll size must be a number from 1 to 100, otherwise it becomes 10.
                sLine = br.readLine();                   // read RollSize line - save value
                idx = sLine.indexOf(CFG_ROLLSIZE + CFG_DELIMITER);
                if (idx > -1)
                {
                    sLine = sLine.substring(idx + (CFG_ROLLSIZE + CFG_DELIMITER).length()).trim();
                    try
                    {
                         m_iDBPComlogRollSize = Integer.parseInt(sLine);
                   }
                    catch (NumberFormatException e)
                    {
                        m_iDBPComlogRollSize = DEFAULT_DBPCOMLOGROLLSIZE_VALUE;       // this is a bad value - default
                    }
                    if ((m_iDBPComlogRollSize < MIN_DBPCOMLOGROLLSIZE_VALUE) ||
                        (m_iDBPComlogRollSize > MAX_DBPCOMLOGROLLSIZE_VALUE))
                        m_iDBPComlogRollSize = DEFAULT_DBPCOMLOGROLLSIZE_VALUE;
                 }
            }

            if (br.ready())
            {
                // The roll period is stored in the file under the rollfrequency key. It must be 1
                // to 744, otherwise it becomes 24.
                sLine = br.readLine();                   // read RollFrequency line - save value
                idx = sLine.indexOf(CFG_ROLLFREQUENCY + CFG_DELIMITER);
                if (idx > -1)
                {
                    sLine = sLine.substring(idx + (CFG_ROLLFREQUENCY + CFG_DELIMITER).length()).trim();
                    try
                    {
                         m_iDBPComlogRollPeriod = Integer.parseInt(sLine);
                   }
                    catch (NumberFormatException e)
                    {
                        m_iDBPComlogRollPeriod = DEFAULT_DBPCOMLOGROLLPERIOD_VALUE;       // this is a bad value - default
                    }
                    if ((m_iDBPComlogRollPeriod < MIN_DBPCOMLOGROLLPERIOD_VALUE) ||
                        (m_iDBPComlogRollPeriod > MAX_DBPCOMLOGROLLPERIOD_VALUE))
                        m_iDBPComlogRollPeriod = DEFAULT_DBPCOMLOGROLLPERIOD_VALUE;
                 }
            }
            if (br.ready())
            {
                // The roll start day must be 0 to 7, otherwise it becomes 1 (monday).
                sLine = br.readLine();                   // read RollStartDay line - save value
                idx = sLine.indexOf(CFG_ROLLSTARTDAY + CFG_DELIMITER);
                if (idx > -1)
                {
                    sLine = sLine.substring(idx + (CFG_ROLLSTARTDAY + CFG_DELIMITER).length()).trim();
                    try
                    {
                         m_iDBPComlogRollDay = Integer.parseInt(sLine);
                   }
                    catch (NumberFormatException e)
                    {
                        m_iDBPComlogRollDay = DEFAULT_DBPCOMLOGROLLDAY_VALUE;       // this is a bad value - default
                    }
                    if ((m_iDBPComlogRollDay < MIN_DBPCOMLOGROLLDAY_VALUE) ||
                        (m_iDBPComlogRollDay > MAX_DBPCOMLOGROLLDAY_VALUE))
                        m_iDBPComlogRollDay = DEFAULT_DBPCOMLOGROLLDAY_VALUE;
                 }
            }

            if (br.ready())
            {
                // The roll start hour must be 0 to 23, otherwise it becomes 0.
                sLine = br.readLine();                   // read RollStartTime line - save value
                idx = sLine.indexOf(CFG_ROLLSTARTTIME + CFG_DELIMITER);
                if (idx > -1)
                {
                    sLine = sLine.substring(idx + (CFG_ROLLSTARTTIME + CFG_DELIMITER).length()).trim();
                    try
                    {
                         m_iDBPComlogRollTime = Integer.parseInt(sLine);
                   }
                    catch (NumberFormatException e)
                    {
                        m_iDBPComlogRollTime = DEFAULT_DBPCOMLOGROLLTIME_VALUE;       // this is a bad value - default
                    }
                    if ((m_iDBPComlogRollTime < MIN_DBPCOMLOGROLLTIME_VALUE) ||
                        (m_iDBPComlogRollTime > MAX_DBPCOMLOGROLLTIME_VALUE))
                        m_iDBPComlogRollTime = DEFAULT_DBPCOMLOGROLLTIME_VALUE;
                 }
            }

            if (br.ready())
            {
                // The time zone flag is read from the rollusegmt key and must be 0 (local) or 1
                // (GMT), otherwise it becomes 0.
                sLine = br.readLine();                   // read UseGMT line - save value
                idx = sLine.indexOf(CFG_ROLLUSEGMT + CFG_DELIMITER);
                if (idx > -1)
                {
                    sLine = sLine.substring(idx + (CFG_ROLLUSEGMT + CFG_DELIMITER).length()).trim();
                    try
                    {
                         m_iDBPComlogRollTimeZone = Integer.parseInt(sLine);
                   }
                    catch (NumberFormatException e)
                    {
                        m_iDBPComlogRollTimeZone = DEFAULT_DBPCOMLOGROLLTIMEZONE_VALUE;       // this is a bad value - default
                    }
                    if ((m_iDBPComlogRollTimeZone != DBPCOMLOGROLLTIMEZONE_LOCAL_VALUE) &&
                        (m_iDBPComlogRollTimeZone != DBPCOMLOGROLLTIMEZONE_GMT_VALUE))
                        m_iDBPComlogRollTimeZone = DEFAULT_DBPCOMLOGROLLTIMEZONE_VALUE;
                 }
            }


            if (br.ready())
            {
                // The delete option must be 0, 1 or 2, otherwise it becomes 2 (byfiles).
                sLine = br.readLine();                   // read DeleteOption line - save value
                idx = sLine.indexOf(CFG_DELETEOPTION + CFG_DELIMITER);
                if (idx > -1)
                {
                    sLine = sLine.substring(idx + (CFG_DELETEOPTION + CFG_DELIMITER).length()).trim();
                    try
                    {
                         m_iDBPComlogDeleteOption = Integer.parseInt(sLine);
                   }
                    catch (NumberFormatException e)
                    {
                        m_iDBPComlogDeleteOption = DEFAULT_DBPCOMLOGDELETEOPTION_VALUE;       // this is a bad value - default
                    }
                    if ((m_iDBPComlogDeleteOption != DBPCOMLOGDELETEOPTION_NODELETE_VALUE) &&
                        (m_iDBPComlogDeleteOption != DBPCOMLOGDELETEOPTION_BYTIME_VALUE) &&
                        (m_iDBPComlogDeleteOption != DBPCOMLOGDELETEOPTION_BYFILES_VALUE))
                        m_iDBPComlogDeleteOption = DEFAULT_DBPCOMLOGDELETEOPTION_VALUE;
                 }
            }

            if (br.ready())
            {
                // The maximum log age must be 1 to 8736 hours, otherwise it becomes 168.
                sLine = br.readLine();                   // read DeleteMaxLogTime line - save value
                idx = sLine.indexOf(CFG_DELETEMAXLOGTIME + CFG_DELIMITER);
                if (idx > -1)
                {
                    sLine = sLine.substring(idx + (CFG_DELETEMAXLOGTIME + CFG_DELIMITER).length()).trim();
                    try
                    {
                         m_iDBPComlogDeleteMaxTime = Integer.parseInt(sLine);
                   }
                    catch (NumberFormatException e)
                    {
                        m_iDBPComlogDeleteMaxTime = DEFAULT_DBPCOMLOGDELETEMAXTIME_VALUE;       // this is a bad value - default
                    }
                    if ((m_iDBPComlogDeleteMaxTime < MIN_DBPCOMLOGDELETEMAXTIME_VALUE) ||
                        (m_iDBPComlogDeleteMaxTime > MAX_DBPCOMLOGDELETEMAXTIME_VALUE))
                        m_iDBPComlogDeleteMaxTime = DEFAULT_DBPCOMLOGDELETEMAXTIME_VALUE;
                 }
            }



            if (br.ready())
            {
                // The maximum file count must be 1 to 1000, otherwise it becomes 7.
                sLine = br.readLine();                   // read DeleteMaxLogFiles line - save value
                idx = sLine.indexOf(CFG_DELETEMAXLOGFILES + CFG_DELIMITER);
                if (idx > -1)
                {
                    sLine = sLine.substring(idx + (CFG_DELETEMAXLOGFILES + CFG_DELIMITER).length()).trim();
                    try
                    {
                         m_iDBPComlogDeleteMaxFiles = Integer.parseInt(sLine);
                   }
                    catch (NumberFormatException e)
                    {
                        m_iDBPComlogDeleteMaxFiles = DEFAULT_DBPCOMLOGDELETEMAXFILES_VALUE;       // this is a bad value - default
                    }
                    if ((m_iDBPComlogDeleteMaxFiles < MIN_DBPCOMLOGDELETEMAXFILES_VALUE) ||
                        (m_iDBPComlogDeleteMaxFiles > MAX_DBPCOMLOGDELETEMAXFILES_VALUE))
                        m_iDBPComlogDeleteMaxFiles = DEFAULT_DBPCOMLOGDELETEMAXFILES_VALUE;
                 }
            }

            br.close();
        }
        catch (IOException e) {}
        finally {
            if (br != null)
                try { br.close(); } catch (IOException e2) {}
        }
    }


    /**
     * @param idxCommand Integer indicator of the command (numeric representation).
     * @param rgsArg Array of String items that contain the context information for
     *               the command.
     * @param iCurrentArg The position in the rgsArg array that the command is currently
     *                    at.
     * @param ctxCommand A reference to the context object of the command.
     * @return An array TAPReturnValue items, null may be returned if no
     *         return values are available.
     */
    public TAPReturnValue[] invoke(int idxCommand,             // this is the numeric representation of the command
                                   String[] rgsArg,            // these are arguments from the command line
                                   int iCurrentArg,            // this is the index of the argument at the current context
                                   Context ctxCommand)         // this is the current context
    {
        // Dispatches on idxCommand. 3 and 12 read settings, 8 clears, 6 applies and 7 cancels, and
        // any other number falls through to the plain success return at the end.
        // rgsArg[iCurrentArg] is a space-separated setting name such as "pinlist urlmask abc*
        // type", or an empty string meaning all settings.
        String sReturn = null;
        String sName;
        String sContainer;
        String sAttribute;
        TAPReturnValue[] rgtrvResult;
        Vector vReturn = new Vector();
        int iReturn;
        String sTemp;
        String sValue;
        String sMask;
        PinList pl;
        boolean bAtLeastOne;
        int i, idx;



    /********* get **********/
        if ((idxCommand == 3) || (idxCommand == 12)) {
            // An empty argument means return every setting. Each setting is fetched by calling
            // invoke again with a one-element array. For single-valued settings only the first
            // returned element is kept.
            if (rgsArg[iCurrentArg].length() == 0) {    // getting all of this tap's settings
                String[] rgsArgTemp = new String[1];
                rgsArgTemp[0] = "pinlist enable";   // parameters can be sent as one item
                rgtrvResult = invoke(idxCommand, rgsArgTemp, 0, ctxCommand);
                if (rgtrvResult != null) {
                    vReturn.addElement(rgtrvResult[0]);
                }

                rgsArgTemp[0] = "pinlist frequency";
                rgtrvResult = invoke(idxCommand, rgsArgTemp, 0, ctxCommand);
                if (rgtrvResult != null) {
                    vReturn.addElement(rgtrvResult[0]);
                }

                rgsArgTemp[0] = "pinlist time";
                rgtrvResult = invoke(idxCommand, rgsArgTemp, 0, ctxCommand);
                if (rgtrvResult != null) {
                    vReturn.addElement(rgtrvResult[0]);
                }

                rgsArgTemp[0] = "pinlist dbpenable";
                rgtrvResult = invoke(idxCommand, rgsArgTemp, 0, ctxCommand);
                if (rgtrvResult != null) {
                    vReturn.addElement(rgtrvResult[0]);
                }
                rgsArgTemp[0] = "pinlist dbpduration";
                rgtrvResult = invoke(idxCommand, rgsArgTemp, 0, ctxCommand);
                if (rgtrvResult != null) {
                    vReturn.addElement(rgtrvResult[0]);
                }
                rgsArgTemp[0] = "pinlist dbpcomlog";
                rgtrvResult = invoke(idxCommand, rgsArgTemp, 0, ctxCommand);
                if (rgtrvResult != null) {
                    vReturn.addElement(rgtrvResult[0]);
                }
                rgsArgTemp[0] = "pinlist dbpcomlogrolloption";
                rgtrvResult = invoke(idxCommand, rgsArgTemp, 0, ctxCommand);
                if (rgtrvResult != null) {
                    vReturn.addElement(rgtrvResult[0]);
                }
                rgsArgTemp[0] = "pinlist dbpcomlogrollsize";
                rgtrvResult = invoke(idxCommand, rgsArgTemp, 0, ctxCommand);
                if (rgtrvResult != null) {
                    vReturn.addElement(rgtrvResult[0]);
                }
                rgsArgTemp[0] = "pinlist dbpcomlogdeletemaxtime";
                rgtrvResult = invoke(idxCommand, rgsArgTemp, 0, ctxCommand);
                if (rgtrvResult != null) {
                    vReturn.addElement(rgtrvResult[0]);
                }
                rgsArgTemp[0] = "pinlist dbpcomlogdeletemaxfiles";
                rgtrvResult = invoke(idxCommand, rgsArgTemp, 0, ctxCommand);
                if (rgtrvResult != null) {
                    vReturn.addElement(rgtrvResult[0]);
                }
                rgsArgTemp[0] = "pinlist dbpcomlogrollperiod";
                rgtrvResult = invoke(idxCommand, rgsArgTemp, 0, ctxCommand);
                if (rgtrvResult != null) {
                    vReturn.addElement(rgtrvResult[0]);
                }
                rgsArgTemp[0] = "pinlist dbpcomlogrolltime";
                rgtrvResult = invoke(idxCommand, rgsArgTemp, 0, ctxCommand);
                if (rgtrvResult != null) {
                    vReturn.addElement(rgtrvResult[0]);
                }
                rgsArgTemp[0] = "pinlist dbpcomlogrollday";
                rgtrvResult = invoke(idxCommand, rgsArgTemp, 0, ctxCommand);
                if (rgtrvResult != null) {
                    vReturn.addElement(rgtrvResult[0]);
                }
                rgsArgTemp[0] = "pinlist dbpcomlogrolltimezone";
                rgtrvResult = invoke(idxCommand, rgsArgTemp, 0, ctxCommand);
                if (rgtrvResult != null) {
                    vReturn.addElement(rgtrvResult[0]);
                }
                rgsArgTemp[0] = "pinlist dbpcomlogdeleteoption";
                rgtrvResult = invoke(idxCommand, rgsArgTemp, 0, ctxCommand);
                if (rgtrvResult != null) {
                    vReturn.addElement(rgtrvResult[0]);
                }

                // Multi-valued results return either one empty-status element, which is kept
                // alone, or one element per value, all of which are kept. Other statuses are
                // dropped.
                rgsArgTemp[0] = "pinlist dbperrorcode";
                rgtrvResult = invoke(idxCommand, rgsArgTemp, 0, ctxCommand);
                if (rgtrvResult != null) {
                    if (rgtrvResult[0].getStatus() == TAP_RESULT_SUCCESS_EMPTY) {
                        vReturn.addElement(rgtrvResult[0]);
                    }
                    else if (rgtrvResult[0].getStatus() == TAP_RESULT_SUCCESS){
                        for (i = 0; i < rgtrvResult.length; i++) {
                            vReturn.addElement(rgtrvResult[i]);
                        }
                    }
                }

                // After the mask list, the five attributes of each mask are fetched by name, such
                // as "pinlist urlmask abc* type". With command 12 the mask values come back
                // quoted, so the name becomes pinlist urlmask "abc*" type. The single-setting
                // branch strips those quotes before the lookup.
                rgsArgTemp[0] = "pinlist urlmask";
                rgtrvResult = invoke(idxCommand, rgsArgTemp, 0, ctxCommand);
                if (rgtrvResult != null) {
                    if (rgtrvResult[0].getStatus() == TAP_RESULT_SUCCESS_EMPTY) {
                        vReturn.addElement(rgtrvResult[0]);
                    }
                    else if (rgtrvResult[0].getStatus() == TAP_RESULT_SUCCESS){
                        for (i = 0; i < rgtrvResult.length; i++) {
                            vReturn.addElement(rgtrvResult[i]);
                        }
                        for (i = 0; i < rgtrvResult.length; i++) {
                            sTemp = rgtrvResult[i].getStringValue();
                            sName = new StringBuffer().
                                    append("pinlist urlmask ").
                                    append(sTemp).
                                    append(" ").
                                    append("type").
                                    toString();
                            exportSetting(sName, idxCommand, ctxCommand, vReturn);

                            sName = new StringBuffer().
                                    append("pinlist urlmask ").
                                    append(sTemp).
                                    append(" ").
                                    append("level").
                                    toString();
                            exportSetting(sName, idxCommand, ctxCommand, vReturn);

                            sName = new StringBuffer().
                                    append("pinlist urlmask ").
                                    append(sTemp).
                                    append(" ").
                                    append("images").
                                    toString();
                            exportSetting(sName, idxCommand, ctxCommand, vReturn);

                            sName = new StringBuffer().
                                    append("pinlist urlmask ").
                                    append(sTemp).
                                    append(" ").
                                    append("urlfrequency").
                                    toString();
                            exportSetting(sName, idxCommand, ctxCommand, vReturn);

                            sName = new StringBuffer().
                                    append("pinlist urlmask ").
                                    append(sTemp).
                                    append(" ").
                                    append("urltime").
                                    toString();
                            exportSetting(sName, idxCommand, ctxCommand, vReturn);
                        }
                    }
                }
                // The purge mask list is taken whether it is filled or empty. The purge status is
                // not part of this collection.
                rgsArgTemp[0] = "purgelist urlmask";
                rgtrvResult = invoke(idxCommand, rgsArgTemp, 0, ctxCommand);
                if (rgtrvResult != null) {
                    if ((rgtrvResult[0].getStatus() == TAP_RESULT_SUCCESS) ||
                        (rgtrvResult[0].getStatus() == TAP_RESULT_SUCCESS_EMPTY)) {
                        for (i = 0; i < rgtrvResult.length; i++) {
                            vReturn.addElement(rgtrvResult[i]);
                        }
                    }
                }
                // Returns null rather than an empty array when nothing was collected, with the
                // context result still set to success.
                rgtrvResult = null;
                ctxCommand.setResult(TAP_RESULT_SUCCESS);
                if (vReturn.size() != 0) {
                    rgtrvResult = new TAPReturnValue[vReturn.size()];
                    vReturn.copyInto(rgtrvResult);
                }
                return rgtrvResult;
            }

            // getting one setting
            sName = rgsArg[iCurrentArg];

            // Splits at the last space. For example "pinlist urlmask abc* level" gives container
            // "pinlist urlmask abc*" and attribute "level", and a single word such as "pinlist"
            // gives a null attribute.
            idx = sName.lastIndexOf(' ');

            if (idx == -1)  {
                sContainer = sName;
                sAttribute = null;
            }
            else {
                sContainer = sName.substring(0, idx);
                sAttribute = sName.substring(idx + 1);
            }

            // Name checks in this chain ignore case. Each branch first returns its help text when
            // the context has a help request, and otherwise adds its values to vReturn.
            if (sName.equalsIgnoreCase("pinlist")) {
                if (ctxCommand.containsKey("_Context_HelpRequest"))
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
                        "Get the proxy pinning settings\r\n" +
                        "  syntax: get pinlist [enable | frequency | time | urlmask]\r\n" +
                        "  syntax: get pinlist urlmask [[<urlmask>]\r\n" +
                        "          [type | level | images | urlfrequency | urltime]]\r\n" +
                        "  syntax: get pinlist [dbpenable | dbpduration | dbperrorcode> |\r\n" +
                        "           dbpcomlog | dbpcomlogrolloption | dbpcomlogrollsize |\r\n" +
                        "           dbpcomlogrollperiod | dbpcomlogrollday | dbpcomlogrolltime |\r\n" +
                        "           dbpcomlogrolltimezone | dbpcomlogdeleteoption | \r\n" +
                        "           dbpcomlogdeletemaxtime | dbpcomlogdeletemaxfiles]",
                        ctxCommand);
                // The whole pinlist group is collected through exportSetting, which calls invoke
                // once per name. Entries whose result is neither success nor empty are skipped.
                exportSetting("pinlist enable", idxCommand, ctxCommand, vReturn);
                exportSetting("pinlist frequency", idxCommand, ctxCommand, vReturn);
                exportSetting("pinlist time", idxCommand, ctxCommand, vReturn);
                exportSetting("pinlist urlmask", idxCommand, ctxCommand, vReturn);
                exportSetting("pinlist dbpenable", idxCommand, ctxCommand, vReturn);
                exportSetting("pinlist dbpduration", idxCommand, ctxCommand, vReturn);
                exportSetting("pinlist dbpcomlog", idxCommand, ctxCommand, vReturn);
                exportSetting("pinlist dbpcomlogrolloption", idxCommand, ctxCommand, vReturn);
                exportSetting("pinlist dbpcomlogrollsize", idxCommand, ctxCommand, vReturn);
                exportSetting("pinlist dbpcomlogrollperiod", idxCommand, ctxCommand, vReturn);
                exportSetting("pinlist dbpcomlogrollday", idxCommand, ctxCommand, vReturn);
                exportSetting("pinlist dbpcomlogrolltime", idxCommand, ctxCommand, vReturn);
                exportSetting("pinlist dbpcomlogrolltimezone", idxCommand, ctxCommand, vReturn);
                exportSetting("pinlist dbpcomlogdeleteoption", idxCommand, ctxCommand, vReturn);
                exportSetting("pinlist dbpcomlogdeletemaxtime", idxCommand, ctxCommand, vReturn);
                exportSetting("pinlist dbpcomlogdeletemaxfiles", idxCommand, ctxCommand, vReturn);
                exportSetting("pinlist dbperrorcode", idxCommand, ctxCommand, vReturn);
            }
            else if (sName.equalsIgnoreCase("pinlist enable")) {
                if (ctxCommand.containsKey("_Context_HelpRequest"))
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
                        "Get the proxy pinning enabled status\r\n" +
                        "  syntax: get pinlist enable",
                        ctxCommand);
                // Boolean settings are reported as "yes" or "no". With command 12, true is passed
                // as the flag to newReturnValue.
                sTemp = m_bPinEnabled ? "yes" : "no";
                vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sTemp, "pinlist enable", TAP_TRV_FLAG_SINGLE,
                        idxCommand == 12, ctxCommand));
            }
            else if (sName.equalsIgnoreCase("pinlist frequency")) {
                if (ctxCommand.containsKey("_Context_HelpRequest"))
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
                        "Get the proxy pinning refresh frequency\r\n" +
                        "  syntax: get pinlist frequency",
                        ctxCommand);
                // The frequency is reported as a word, for example 8 becomes "daily".
                sTemp = frequencyToString(m_iPinFrequency);
                vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sTemp, "pinlist frequency", TAP_TRV_FLAG_SINGLE,
                        idxCommand == 12, ctxCommand));
            }
            else if (sName.equalsIgnoreCase("pinlist time")) {
                if (ctxCommand.containsKey("_Context_HelpRequest"))
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
                        "Get the proxy pinning refresh time (24 hour clock)\r\n" +
                        "  syntax: get pinlist time",
                        ctxCommand);
                // The time is shown without padding the hour, for example "4:00". A negative hour
                // is shown as "default".
                sTemp = timeToString(m_iPinHour, m_iPinMinute, false);
                vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sTemp, "pinlist time", TAP_TRV_FLAG_SINGLE,
                        idxCommand == 12, ctxCommand));
            }
            else if (sName.equalsIgnoreCase("pinlist dbpenable")) {
                if (ctxCommand.containsKey("_Context_HelpRequest"))
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
                        "Get one of the proxy pinlist dynamic bypass parameters\r\n" +
                        "  syntax: get pinlist <dbp parm>\r\n" +
                        "  parameters: \r\n" +
                        "    dbpenable               is dynamic bypass enabled?\r\n" +
                        "    dbpduration             length of time dyamic bypass is effective per URL\r\n" +
                        "    dbpcomlog               is common log enabled?\r\n" +
                        "    dbpcomlogrolloption     roll common log by size or by time\r\n" +
                        "    dbpcomlogrollsize       roll common log when file exceeds size in MegaBytes\r\n" +
                        "    dbpcomlogrollperiod     roll common log after given number of hours\r\n" +
                        "    dbpcomlogrollday        roll common log on given day\r\n" +
                        "    dbpcomlogrolltime       roll common log at given time\r\n" +
                        "    dbpcomlogrolltimezone   use local or GMT time for common log\r\n" +
                        "    dbpcomlogdeleteoption   delete common log files by age or number of files\r\n" +
                        "    dbpcomlogdeletemaxtime  delete common log files after given number of hours\r\n" +
                        "    dbpcomlogdeletemaxfiles delete oldest common log log files if more than max\r\n" +
                        "    dbperrorcode            list of error codes that will use dynamic bypass",
                        ctxCommand);
                sTemp = m_bDBPEnabled ? "yes" : "no";
                vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sTemp, "pinlist dbpenable", TAP_TRV_FLAG_SINGLE,
                        idxCommand == 12, ctxCommand));
            }
            else if (sName.equalsIgnoreCase("pinlist dbpduration")) {
                if (ctxCommand.containsKey("_Context_HelpRequest"))
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
                        "Get one of the proxy pinlist dynamic bypass parameters\r\n" +
                        "  syntax: get pinlist <dbp parm>\r\n" +
                        "  parameters: \r\n" +
                        "    dbpenable               is dynamic bypass enabled?\r\n" +
                        "    dbpduration             length of time dyamic bypass is effective per URL\r\n" +
                        "    dbpcomlog               is common log enabled?\r\n" +
                        "    dbpcomlogrolloption     roll common log by size or by time\r\n" +
                        "    dbpcomlogrollsize       roll common log when file exceeds size in MegaBytes\r\n" +
                        "    dbpcomlogrollperiod     roll common log after given number of hours\r\n" +
                        "    dbpcomlogrollday        roll common log on given day\r\n" +
                        "    dbpcomlogrolltime       roll common log at given time\r\n" +
                        "    dbpcomlogrolltimezone   use local or GMT time for common log\r\n" +
                        "    dbpcomlogdeleteoption   delete common log files by age or number of files\r\n" +
                        "    dbpcomlogdeletemaxtime  delete common log files after given number of hours\r\n" +
                        "    dbpcomlogdeletemaxfiles delete oldest common log log files if more than max\r\n" +
                        "    dbperrorcode            list of error codes that will use dynamic bypass",
                        ctxCommand);
                // The duration is shown as h:mm, for example the default is "0:05".
                sTemp = timeToString(m_iDBPHour, m_iDBPMinute, false);
                vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sTemp, "pinlist dbpduration", TAP_TRV_FLAG_SINGLE,
                        idxCommand == 12, ctxCommand));
            }
            else if (sName.equalsIgnoreCase("pinlist dbpcomlog")) {
                if (ctxCommand.containsKey("_Context_HelpRequest"))
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
                        "Get one of the proxy pinlist dynamic bypass parameters\r\n" +
                        "  syntax: get pinlist <dbp parm>\r\n" +
                        "  parameters: \r\n" +
                        "    dbpenable               is dynamic bypass enabled?\r\n" +
                        "    dbpduration             length of time dyamic bypass is effective per URL\r\n" +
                        "    dbpcomlog               is common log enabled?\r\n" +
                        "    dbpcomlogrolloption     roll common log by size or by time\r\n" +
                        "    dbpcomlogrollsize       roll common log when file exceeds size in MegaBytes\r\n" +
                        "    dbpcomlogrollperiod     roll common log after given number of hours\r\n" +
                        "    dbpcomlogrollday        roll common log on given day\r\n" +
                        "    dbpcomlogrolltime       roll common log at given time\r\n" +
                        "    dbpcomlogrolltimezone   use local or GMT time for common log\r\n" +
                        "    dbpcomlogdeleteoption   delete common log files by age or number of files\r\n" +
                        "    dbpcomlogdeletemaxtime  delete common log files after given number of hours\r\n" +
                        "    dbpcomlogdeletemaxfiles delete oldest common log log files if more than max\r\n" +
                        "    dbperrorcode            list of error codes that will use dynamic bypass",
                        ctxCommand);
                // Any value other than 0 is shown as "yes".
                if (m_iDBPComlog == DBPCOMLOG_NO_VALUE)
                    sTemp = "no";
                else
                    sTemp = "yes";
                vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sTemp, "pinlist dbpcomlog", TAP_TRV_FLAG_SINGLE,
                        idxCommand == 12, ctxCommand));
            }
            else if (sName.equalsIgnoreCase("pinlist dbpcomlogrolloption")) {
                if (ctxCommand.containsKey("_Context_HelpRequest"))
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
                        "Get one of the proxy pinlist dynamic bypass parameters\r\n" +
                        "  syntax: get pinlist <dbp parm>\r\n" +
                        "  parameters: \r\n" +
                        "    dbpenable               is dynamic bypass enabled?\r\n" +
                        "    dbpduration             length of time dyamic bypass is effective per URL\r\n" +
                        "    dbpcomlog               is common log enabled?\r\n" +
                        "    dbpcomlogrolloption     roll common log by size or by time\r\n" +
                        "    dbpcomlogrollsize       roll common log when file exceeds size in MegaBytes\r\n" +
                        "    dbpcomlogrollperiod     roll common log after given number of hours\r\n" +
                        "    dbpcomlogrollday        roll common log on given day\r\n" +
                        "    dbpcomlogrolltime       roll common log at given time\r\n" +
                        "    dbpcomlogrolltimezone   use local or GMT time for common log\r\n" +
                        "    dbpcomlogdeleteoption   delete common log files by age or number of files\r\n" +
                        "    dbpcomlogdeletemaxtime  delete common log files after given number of hours\r\n" +
                        "    dbpcomlogdeletemaxfiles delete oldest common log log files if more than max\r\n" +
                        "    dbperrorcode            list of error codes that will use dynamic bypass",
                        ctxCommand);
                // Only 0 is shown as "bytime"; every other value is shown as "bysize".
                if (m_iDBPComlogRollOption == DBPCOMLOGROLLOPTION_BYTIME_VALUE)
                    sTemp = "bytime";
                else
                    sTemp = "bysize";
                vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sTemp, "pinlist dbpcomlogrolloption", TAP_TRV_FLAG_SINGLE,
                        idxCommand == 12, ctxCommand));
            }
            else if (sName.equalsIgnoreCase("pinlist dbpcomlogrollsize")) {
                if (ctxCommand.containsKey("_Context_HelpRequest"))
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
                        "Get one of the proxy pinlist dynamic bypass parameters\r\n" +
                        "  syntax: get pinlist <dbp parm>\r\n" +
                        "  parameters: \r\n" +
                        "    dbpenable               is dynamic bypass enabled?\r\n" +
                        "    dbpduration             length of time dyamic bypass is effective per URL\r\n" +
                        "    dbpcomlog               is common log enabled?\r\n" +
                        "    dbpcomlogrolloption     roll common log by size or by time\r\n" +
                        "    dbpcomlogrollsize       roll common log when file exceeds size in MegaBytes\r\n" +
                        "    dbpcomlogrollperiod     roll common log after given number of hours\r\n" +
                        "    dbpcomlogrollday        roll common log on given day\r\n" +
                        "    dbpcomlogrolltime       roll common log at given time\r\n" +
                        "    dbpcomlogrolltimezone   use local or GMT time for common log\r\n" +
                        "    dbpcomlogdeleteoption   delete common log files by age or number of files\r\n" +
                        "    dbpcomlogdeletemaxtime  delete common log files after given number of hours\r\n" +
                        "    dbpcomlogdeletemaxfiles delete oldest common log log files if more than max\r\n" +
                        "    dbperrorcode            list of error codes that will use dynamic bypass",
                        ctxCommand);
                // Numeric log settings are returned as plain decimal strings.
                sTemp = Integer.toString(m_iDBPComlogRollSize);
                vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sTemp, "pinlist dbpcomlogrollsize", TAP_TRV_FLAG_SINGLE,
                        idxCommand == 12, ctxCommand));
            }
            else if (sName.equalsIgnoreCase("pinlist dbpcomlogdeletemaxtime")) {
                if (ctxCommand.containsKey("_Context_HelpRequest"))
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
                        "Get one of the proxy pinlist dynamic bypass parameters\r\n" +
                        "  syntax: get pinlist <dbp parm>\r\n" +
                        "  parameters: \r\n" +
                        "    dbpenable               is dynamic bypass enabled?\r\n" +
                        "    dbpduration             length of time dyamic bypass is effective per URL\r\n" +
                        "    dbpcomlog               is common log enabled?\r\n" +
                        "    dbpcomlogrolloption     roll common log by size or by time\r\n" +
                        "    dbpcomlogrollsize       roll common log when file exceeds size in MegaBytes\r\n" +
                        "    dbpcomlogrollperiod     roll common log after given number of hours\r\n" +
                        "    dbpcomlogrollday        roll common log on given day\r\n" +
                        "    dbpcomlogrolltime       roll common log at given time\r\n" +
                        "    dbpcomlogrolltimezone   use local or GMT time for common log\r\n" +
                        "    dbpcomlogdeleteoption   delete common log files by age or number of files\r\n" +
                        "    dbpcomlogdeletemaxtime  delete common log files after given number of hours\r\n" +
                        "    dbpcomlogdeletemaxfiles delete oldest common log log files if more than max\r\n" +
                        "    dbperrorcode            list of error codes that will use dynamic bypass",
                        ctxCommand);
                sTemp = Integer.toString(m_iDBPComlogDeleteMaxTime);
                vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sTemp, "pinlist dbpcomlogdeletemaxtime", TAP_TRV_FLAG_SINGLE,
                        idxCommand == 12, ctxCommand));
            }
            else if (sName.equalsIgnoreCase("pinlist dbpcomlogdeletemaxfiles")) {
                if (ctxCommand.containsKey("_Context_HelpRequest"))
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
                        "Get one of the proxy pinlist dynamic bypass parameters\r\n" +
                        "  syntax: get pinlist <dbp parm>\r\n" +
                        "  parameters: \r\n" +
                        "    dbpenable               is dynamic bypass enabled?\r\n" +
                        "    dbpduration             length of time dyamic bypass is effective per URL\r\n" +
                        "    dbpcomlog               is common log enabled?\r\n" +
                        "    dbpcomlogrolloption     roll common log by size or by time\r\n" +
                        "    dbpcomlogrollsize       roll common log when file exceeds size in MegaBytes\r\n" +
                        "    dbpcomlogrollperiod     roll common log after given number of hours\r\n" +
                        "    dbpcomlogrollday        roll common log on given day\r\n" +
                        "    dbpcomlogrolltime       roll common log at given time\r\n" +
                        "    dbpcomlogrolltimezone   use local or GMT time for common log\r\n" +
                        "    dbpcomlogdeleteoption   delete common log files by age or number of files\r\n" +
                        "    dbpcomlogdeletemaxtime  delete common log files after given number of hours\r\n" +
                        "    dbpcomlogdeletemaxfiles delete oldest common log log files if more than max\r\n" +
                        "    dbperrorcode            list of error codes that will use dynamic bypass",
                        ctxCommand);
                sTemp = Integer.toString(m_iDBPComlogDeleteMaxFiles);
                vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sTemp, "pinlist dbpcomlogdeletemaxfiles", TAP_TRV_FLAG_SINGLE,
                        idxCommand == 12, ctxCommand));
            }
            else if (sName.equalsIgnoreCase("pinlist dbpcomlogrollperiod")) {
                if (ctxCommand.containsKey("_Context_HelpRequest"))
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
                        "Get one of the proxy pinlist dynamic bypass parameters\r\n" +
                        "  syntax: get pinlist <dbp parm>\r\n" +
                        "  parameters: \r\n" +
                        "    dbpenable               is dynamic bypass enabled?\r\n" +
                        "    dbpduration             length of time dyamic bypass is effective per URL\r\n" +
                        "    dbpcomlog               is common log enabled?\r\n" +
                        "    dbpcomlogrolloption     roll common log by size or by time\r\n" +
                        "    dbpcomlogrollsize       roll common log when file exceeds size in MegaBytes\r\n" +
                        "    dbpcomlogrollperiod     roll common log after given number of hours\r\n" +
                        "    dbpcomlogrollday        roll common log on given day\r\n" +
                        "    dbpcomlogrolltime       roll common log at given time\r\n" +
                        "    dbpcomlogrolltimezone   use local or GMT time for common log\r\n" +
                        "    dbpcomlogdeleteoption   delete common log files by age or number of files\r\n" +
                        "    dbpcomlogdeletemaxtime  delete common log files after given number of hours\r\n" +
                        "    dbpcomlogdeletemaxfiles delete oldest common log log files if more than max\r\n" +
                        "    dbperrorcode            list of error codes that will use dynamic bypass",
                        ctxCommand);
                sTemp = Integer.toString(m_iDBPComlogRollPeriod);
                vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sTemp, "pinlist dbpcomlogrollperiod", TAP_TRV_FLAG_SINGLE,
                        idxCommand == 12, ctxCommand));
            }
            else if (sName.equalsIgnoreCase("pinlist dbpcomlogrollday")) {
                if (ctxCommand.containsKey("_Context_HelpRequest"))
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
                        "Get one of the proxy pinlist dynamic bypass parameters\r\n" +
                        "  syntax: get pinlist <dbp parm>\r\n" +
                        "  parameters: \r\n" +
                        "    dbpenable               is dynamic bypass enabled?\r\n" +
                        "    dbpduration             length of time dyamic bypass is effective per URL\r\n" +
                        "    dbpcomlog               is common log enabled?\r\n" +
                        "    dbpcomlogrolloption     roll common log by size or by time\r\n" +
                        "    dbpcomlogrollsize       roll common log when file exceeds size in MegaBytes\r\n" +
                        "    dbpcomlogrollperiod     roll common log after given number of hours\r\n" +
                        "    dbpcomlogrollday        roll common log on given day\r\n" +
                        "    dbpcomlogrolltime       roll common log at given time\r\n" +
                        "    dbpcomlogrolltimezone   use local or GMT time for common log\r\n" +
                        "    dbpcomlogdeleteoption   delete common log files by age or number of files\r\n" +
                        "    dbpcomlogdeletemaxtime  delete common log files after given number of hours\r\n" +
                        "    dbpcomlogdeletemaxfiles delete oldest common log log files if more than max\r\n" +
                        "    dbperrorcode            list of error codes that will use dynamic bypass",
                        ctxCommand);
                // The roll day is shown as a word, for example 7 becomes "sunday".
                sTemp = rollDayToString(m_iDBPComlogRollDay);
                vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sTemp, "pinlist dbpcomlogrollday", TAP_TRV_FLAG_SINGLE,
                        idxCommand == 12, ctxCommand));
            }
            else if (sName.equalsIgnoreCase("pinlist dbpcomlogrolltime")) {
                if (ctxCommand.containsKey("_Context_HelpRequest"))
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
                        "Get one of the proxy pinlist dynamic bypass parameters\r\n" +
                        "  syntax: get pinlist <dbp parm>\r\n" +
                        "  parameters: \r\n" +
                        "    dbpenable               is dynamic bypass enabled?\r\n" +
                        "    dbpduration             length of time dyamic bypass is effective per URL\r\n" +
                        "    dbpcomlog               is common log enabled?\r\n" +
                        "    dbpcomlogrolloption     roll common log by size or by time\r\n" +
                        "    dbpcomlogrollsize       roll common log when file exceeds size in MegaBytes\r\n" +
                        "    dbpcomlogrollperiod     roll common log after given number of hours\r\n" +
                        "    dbpcomlogrollday        roll common log on given day\r\n" +
                        "    dbpcomlogrolltime       roll common log at given time\r\n" +
                        "    dbpcomlogrolltimezone   use local or GMT time for common log\r\n" +
                        "    dbpcomlogdeleteoption   delete common log files by age or number of files\r\n" +
                        "    dbpcomlogdeletemaxtime  delete common log files after given number of hours\r\n" +
                        "    dbpcomlogdeletemaxfiles delete oldest common log log files if more than max\r\n" +
                        "    dbperrorcode            list of error codes that will use dynamic bypass",
                        ctxCommand);
                // The roll hour is shown in 12-hour words, for example 13 becomes "1 pm" and 0
                // becomes "12 mid".
                sTemp = rollTimeToString(m_iDBPComlogRollTime);
                vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sTemp, "pinlist dbpcomlogrolltime", TAP_TRV_FLAG_SINGLE,
                        idxCommand == 12, ctxCommand));
            }
            else if (sName.equalsIgnoreCase("pinlist dbpcomlogrolltimezone")) {
                if (ctxCommand.containsKey("_Context_HelpRequest"))
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
                        "Get one of the proxy pinlist dynamic bypass parameters\r\n" +
                        "  syntax: get pinlist <dbp parm>\r\n" +
                        "  parameters: \r\n" +
                        "    dbpenable               is dynamic bypass enabled?\r\n" +
                        "    dbpduration             length of time dyamic bypass is effective per URL\r\n" +
                        "    dbpcomlog               is common log enabled?\r\n" +
                        "    dbpcomlogrolloption     roll common log by size or by time\r\n" +
                        "    dbpcomlogrollsize       roll common log when file exceeds size in MegaBytes\r\n" +
                        "    dbpcomlogrollperiod     roll common log after given number of hours\r\n" +
                        "    dbpcomlogrollday        roll common log on given day\r\n" +
                        "    dbpcomlogrolltime       roll common log at given time\r\n" +
                        "    dbpcomlogrolltimezone   use local or GMT time for common log\r\n" +
                        "    dbpcomlogdeleteoption   delete common log files by age or number of files\r\n" +
                        "    dbpcomlogdeletemaxtime  delete common log files after given number of hours\r\n" +
                        "    dbpcomlogdeletemaxfiles delete oldest common log log files if more than max\r\n" +
                        "    dbperrorcode            list of error codes that will use dynamic bypass",
                        ctxCommand);
                // Only 0 is shown as "local"; every other value is shown as "gmt".
                if (m_iDBPComlogRollTimeZone == DBPCOMLOGROLLTIMEZONE_LOCAL_VALUE)
                    sTemp = "local";
                else
                    sTemp = "gmt";
                vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sTemp, "pinlist dbpcomlogrolltimezone", TAP_TRV_FLAG_SINGLE,
                        idxCommand == 12, ctxCommand));
            }
            else if (sName.equalsIgnoreCase("pinlist dbpcomlogdeleteoption")) {
                if (ctxCommand.containsKey("_Context_HelpRequest"))
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
                        "Get one of the proxy pinlist dynamic bypass parameters\r\n" +
                        "  syntax: get pinlist <dbp parm>\r\n" +
                        "  parameters: \r\n" +
                        "    dbpenable               is dynamic bypass enabled?\r\n" +
                        "    dbpduration             length of time dyamic bypass is effective per URL\r\n" +
                        "    dbpcomlog               is common log enabled?\r\n" +
                        "    dbpcomlogrolloption     roll common log by size or by time\r\n" +
                        "    dbpcomlogrollsize       roll common log when file exceeds size in MegaBytes\r\n" +
                        "    dbpcomlogrollperiod     roll common log after given number of hours\r\n" +
                        "    dbpcomlogrollday        roll common log on given day\r\n" +
                        "    dbpcomlogrolltime       roll common log at given time\r\n" +
                        "    dbpcomlogrolltimezone   use local or GMT time for common log\r\n" +
                        "    dbpcomlogdeleteoption   delete common log files by age or number of files\r\n" +
                        "    dbpcomlogdeletemaxtime  delete common log files after given number of hours\r\n" +
                        "    dbpcomlogdeletemaxfiles delete oldest common log log files if more than max\r\n" +
                        "    dbperrorcode            list of error codes that will use dynamic bypass",
                        ctxCommand);
                // Values other than 0 and 1 are shown as "byfiles".
                if (m_iDBPComlogDeleteOption == DBPCOMLOGDELETEOPTION_NODELETE_VALUE)
                    sTemp = "nodelete";
                else if (m_iDBPComlogDeleteOption == DBPCOMLOGDELETEOPTION_BYTIME_VALUE)
                    sTemp = "bytime";
                else
                    sTemp = "byfiles";
                vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sTemp, "pinlist dbpcomlogdeleteoption", TAP_TRV_FLAG_SINGLE,
                        idxCommand == 12, ctxCommand));
            }
            else if (sName.equalsIgnoreCase("pinlist dbperrorcode")) {
                if (ctxCommand.containsKey("_Context_HelpRequest"))
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
                        "Get one of the proxy pinlist dynamic bypass parameters\r\n" +
                        "  syntax: get pinlist <dbp parm>\r\n" +
                        "  parameters: \r\n" +
                        "    dbpenable               is dynamic bypass enabled?\r\n" +
                        "    dbpduration             length of time dyamic bypass is effective per URL\r\n" +
                        "    dbpcomlog               is common log enabled?\r\n" +
                        "    dbpcomlogrolloption     roll common log by size or by time\r\n" +
                        "    dbpcomlogrollsize       roll common log when file exceeds size in MegaBytes\r\n" +
                        "    dbpcomlogrollperiod     roll common log after given number of hours\r\n" +
                        "    dbpcomlogrollday        roll common log on given day\r\n" +
                        "    dbpcomlogrolltime       roll common log at given time\r\n" +
                        "    dbpcomlogrolltimezone   use local or GMT time for common log\r\n" +
                        "    dbpcomlogdeleteoption   delete common log files by age or number of files\r\n" +
                        "    dbpcomlogdeletemaxtime  delete common log files after given number of hours\r\n" +
                        "    dbpcomlogdeletemaxfiles delete oldest common log log files if more than max\r\n" +
                        "    dbperrorcode            list of error codes that will use dynamic bypass",
                        ctxCommand);
                // Returns one value per selected code. For example, with 404 and 503 selected the
                // result is "404" and "503", each flagged as multiple. With none selected the
                // result is a single empty-status element, which the all-settings collector treats
                // as valid.
                bAtLeastOne = false;
                for (i = 0; i <= MAX_400; i++) {
                    if (m_400List[i] == 1) {
                        bAtLeastOne = true;
                        vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, Integer.toString(400 + i),
                                "pinlist dbperrorcode", TAP_TRV_FLAG_MULTIPLE, idxCommand == 12, ctxCommand));
                    }
                }
                for (i = 0; i <= MAX_500; i++) {
                    if (m_500List[i] == 1) {
                        bAtLeastOne = true;
                        vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, Integer.toString(500 + i),
                                "pinlist dbperrorcode", TAP_TRV_FLAG_MULTIPLE, idxCommand == 12, ctxCommand));
                    }
                }
                if (!bAtLeastOne)
                    vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS_EMPTY, null, "pinlist dbperrorcode", TAP_TRV_FLAG_MULTIPLE,
                            idxCommand == 12, ctxCommand));
            }
            else if (sName.equalsIgnoreCase("pinlist urlmask")) {
                if (ctxCommand.containsKey("_Context_HelpRequest"))
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
                        "Get the list of proxy pinning URL masks\r\n" +
                        "  syntax: get pinlist urlmask [[<urlmask>]\r\n" +
                        "          [type | level | images | urlfrequency | urltime]]",
                        ctxCommand);
                // Each mask is one multiple-flagged value in list order. With command 12 the mask
                // is wrapped in double quotes, and a later lookup removes them again.
                if (m_vPinList.size() != 0) {
                    for (i = 0; i < m_vPinList.size(); i++) {
                        pl = (PinList) m_vPinList.elementAt(i);
                        sTemp = pl.urlMask;
                        if (idxCommand == 12)
                            sTemp = new StringBuffer().append('"').append(sTemp).append('"').toString();
                        vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sTemp, "pinlist urlmask", TAP_TRV_FLAG_MULTIPLE,
                                idxCommand == 12, ctxCommand));
                    }
                }
                else
                    vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS_EMPTY, null, "pinlist urlmask", TAP_TRV_FLAG_MULTIPLE,
                            idxCommand == 12, ctxCommand));
            }
            else if (sName.equalsIgnoreCase("purgelist") || sName.equalsIgnoreCase("purgelist urlmask")) {
                if (ctxCommand.containsKey("_Context_HelpRequest"))
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
                        "Get the proxy purging settings\r\n" +
                        "  syntax: get purgelist [status | urlmask]\r\n" +
                        "  syntax: get purgelist urlmask [<urlmask>]",
                        ctxCommand);
                // Only the bare "purgelist" name with a command other than 12 adds the live purge
                // state. It is fetched from CacheApplianceConfigure.PurgeGetState and turned into
                // text by NumberString.getPurgeErr, while "purgelist urlmask" returns only the
                // masks.
                if ((idxCommand != 12) && sName.equalsIgnoreCase("purgelist")) {
                    iReturn = CacheApplianceConfigure.PurgeGetState();
                    sTemp = NumberString.getPurgeErr(iReturn);
                    vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sTemp, "purgelist status", TAP_TRV_FLAG_SINGLE,
                            idxCommand == 12, ctxCommand));
                }
                if (m_vPurgeList.size() != 0) {
                    for (i = 0; i < m_vPurgeList.size(); i++) {
                        sTemp = (String) m_vPurgeList.elementAt(i);
                        if (idxCommand == 12)
                            sTemp = new StringBuffer().append('"').append(sTemp).append('"').toString();
                        vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sTemp, "purgelist urlmask", TAP_TRV_FLAG_MULTIPLE,
                                idxCommand == 12, ctxCommand));
                    }
                }
                else
                    vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS_EMPTY, null, "purgelist urlmask", TAP_TRV_FLAG_MULTIPLE,
                            idxCommand == 12, ctxCommand));
            }
            else if (sName.startsWith("pinlist")) {
                if (ctxCommand.containsKey("_Context_HelpRequest"))
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
                        "Get the proxy pinning settings\r\n" +
                        "  syntax: get pinlist [enable | frequency | time | urlmask]\r\n" +
                        "  syntax: get pinlist urlmask [[<urlmask>]\r\n" +
                        "          [type | level | images | urlfrequency | urltime]]\r\n" +
                        "  syntax: get pinlist [dbpenable | dbpduration | dbperrorcode> |\r\n" +
                        "           dbpcomlog | dbpcomlogrolloption | dbpcomlogrollsize |\r\n" +
                        "           dbpcomlogrollperiod | dbpcomlogrollday | dbpcomlogrolltime |\r\n" +
                        "           dbpcomlogrolltimezone | dbpcomlogdeleteoption | \r\n" +
                        "           dbpcomlogdeletemaxtime | dbpcomlogdeletemaxfiles]",
                        ctxCommand);
                // Reached for pinlist names that matched none of the exact names above. With
                // container "pinlist", an attribute other than urlmask, such as "pinlist foo", is
                // reported as an invalid parameter naming that attribute.
                if (sContainer.equalsIgnoreCase("pinlist")) {
                    if (!sAttribute.equalsIgnoreCase("urlmask"))
                        return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute);
                    if (m_vPinList.size() != 0) {
                        for (i = 0; i < m_vPinList.size(); i++) {
                            pl = (PinList) m_vPinList.elementAt(i);
                            vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, pl.urlMask, "pinlist urlmask", TAP_TRV_FLAG_MULTIPLE,
                                    idxCommand == 12, ctxCommand));
                        }
                    }
                    else
                        vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS_EMPTY, null, "pinlist urlmask", TAP_TRV_FLAG_MULTIPLE,
                                idxCommand == 12, ctxCommand));
                }
                else {
                    // "pinlist urlmask abc*" asks for a whole entry, so the mask is the attribute.
                    // "pinlist urlmask abc* type" asks for one attribute, so the mask is the last
                    // word of the container. Double quotes are turned into spaces and trimmed, so
                    // "\"abc*\"" becomes abc*.
                    if (sContainer.equalsIgnoreCase("pinlist urlmask")) {
                        sAttribute = sAttribute.replace('"', ' ').trim();
                        sTemp = sAttribute;
                    }
                    else {
                        idx = sContainer.lastIndexOf(' ');
                        if (idx == -1)
                            sTemp = sContainer;
                        else
                            sTemp = sContainer.substring(idx + 1);
                    }
                    sTemp = sTemp.replace('"', ' ').trim();
                    // The mask is matched case-insensitively; an unknown mask is reported as a bad
                    // value.
                    pl = findPinList(sTemp);
                    if (pl == null)
                        return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sTemp);
                    // The whole entry returns five values in order: type, level, images,
                    // urlfrequency and urltime. Each is named with the mask as the user typed it.
                    if (sContainer.equalsIgnoreCase("pinlist urlmask")) {
                        // the whole entry was requested - return all of its attributes
                        vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, typeToString(pl.type),
                                new StringBuffer().append(sContainer).append(" ").append(sAttribute).
                                append(" ").append("type").toString(), TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));
                        vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, Integer.toString(pl.level),
                                new StringBuffer().append(sContainer).append(" ").append(sAttribute).
                                append(" ").append("level").toString(), TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));
                        vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, imagesToString(pl.images),
                                new StringBuffer().append(sContainer).append(" ").append(sAttribute).
                                append(" ").append("images").toString(), TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));
                        vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, frequencyToString(pl.urlFrequency),
                                new StringBuffer().append(sContainer).append(" ").append(sAttribute).
                                append(" ").append("urlfrequency").toString(), TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));
                        vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS,
                                timeToString(pl.urlHour, pl.urlMinute, false),
                                new StringBuffer().append(sContainer).append(" ").append(sAttribute).
                                append(" ").append("urltime").toString(), TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));
                    }
                    else if (sAttribute.equals("type")) {
                        // Attribute names here are compared case-sensitively. The returned name
                        // uses the stored spelling of the mask.
                        sValue = typeToString(pl.type);
                        sTemp = new StringBuffer().append("pinlist urlmask ").append(pl.urlMask).
                                append(" ").append("type").toString();
                        vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sValue, sTemp, TAP_TRV_FLAG_SINGLE,
                                idxCommand == 12, ctxCommand));
                    }
                    else if (sAttribute.equals("level")) {
                        sValue = Integer.toString(pl.level);
                        sTemp = new StringBuffer().append("pinlist urlmask ").append(pl.urlMask).
                                append(" ").append("level").toString();
                        vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sValue, sTemp, TAP_TRV_FLAG_SINGLE,
                                idxCommand == 12, ctxCommand));
                    }
                    else if (sAttribute.equals("images")) {
                        sValue = imagesToString(pl.images);
                        sTemp = new StringBuffer().append("pinlist urlmask ").append(pl.urlMask).
                                append(" ").append("images").toString();
                        vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sValue, sTemp, TAP_TRV_FLAG_SINGLE,
                                idxCommand == 12, ctxCommand));
                    }
                    else if (sAttribute.equals("urlfrequency")) {
                        sValue = frequencyToString(pl.urlFrequency);
                        sTemp = new StringBuffer().append("pinlist urlmask ").append(pl.urlMask).
                                append(" ").append("urlfrequency").toString();
                        vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sValue, sTemp, TAP_TRV_FLAG_SINGLE,
                                idxCommand == 12, ctxCommand));
                    }
                    else if (sAttribute.equals("urltime")) {
                        sValue = timeToString(pl.urlHour, pl.urlMinute, false);
                        sTemp = new StringBuffer().append("pinlist urlmask ").append(pl.urlMask).
                                append(" ").append("urltime").toString();
                        vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sValue, sTemp, TAP_TRV_FLAG_SINGLE,
                                idxCommand == 12, ctxCommand));
                    }
                    else
                        return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute);
                }
            }
            else if (sName.startsWith("purgelist")) {
                if (ctxCommand.containsKey("_Context_HelpRequest"))
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
                        "Get the proxy purging settings\r\n" +
                        "  syntax: get purgelist [status | urlmask]\r\n" +
                        "  syntax: get purgelist urlmask [<urlmask>]",
                        ctxCommand);
                // The container is exactly "purgelist" when its length equals the length of that
                // word, because the name already starts with it. "purgelist status" queries the
                // purge state live, just as the bare "purgelist" request does.
                if ("purgelist".length() == sContainer.length()) {
                    if (sAttribute.equalsIgnoreCase("status")) {
                        iReturn = CacheApplianceConfigure.PurgeGetState();
                        sTemp = NumberString.getPurgeErr(iReturn);
                        vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sTemp, "purgelist status", TAP_TRV_FLAG_SINGLE,
                                idxCommand == 12, ctxCommand));
                    }
                    else if (sAttribute.equalsIgnoreCase("urlmask")) {
                        sTemp = findPurgeList(sAttribute);
                        if (sTemp == null)
                            return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER_VALUE, sAttribute);
                        sName = new StringBuffer().append("purgelist ").append(sAttribute).append(" ").toString();
                        exportSetting(new StringBuffer().append(sName).append("urlmask").toString(),
                                idxCommand, ctxCommand, vReturn);
                    }
                    else
                        return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute);
                }
                else {
                    // "purgelist urlmask abc*" looks up abc* case-insensitively and returns the
                    // stored spelling. The mask is looked up before the container is checked, so
                    // an unknown mask is reported as a bad value first.
                    if (sContainer.equalsIgnoreCase("purgelist urlmask"))
                        sTemp = sAttribute;
                    else {
                        idx = sContainer.lastIndexOf(' ');
                        if (idx == -1)
                            sTemp = sContainer;
                        else
                            sTemp = sContainer.substring(idx + 1);
                    }
                    sMask = findPurgeList(sTemp);
                    if (sMask == null)
                        return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sTemp);
                    if (!sContainer.equalsIgnoreCase("purgelist urlmask"))
                        return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute);
                    vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sMask, "purgelist urlmask", TAP_TRV_FLAG_MULTIPLE,
                            idxCommand == 12, ctxCommand));
                }
            }
            else {
                if (ctxCommand.containsKey("_Context_HelpRequest"))
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
                        "Get the proxy pinning or purging settings\r\n" +
                        "  syntax: get pinlist [enable | frequency | time | urlmask]\r\n" +
                        "  syntax: get pinlist urlmask [[<urlmask>]\r\n" +
                        "          [type | level | images | urlfrequency | urltime]]\r\n" +
                        "  syntax: get pinlist [dbpenable | dbpduration | dbperrorcode> |\r\n" +
                        "           dbpcomlog | dbpcomlogrolloption | dbpcomlogrollsize |\r\n" +
                        "           dbpcomlogrollperiod | dbpcomlogrollday | dbpcomlogrolltime |\r\n" +
                        "           dbpcomlogrolltimezone | dbpcomlogdeleteoption | \r\n" +
                        "           dbpcomlogdeletemaxtime | dbpcomlogdeletemaxfiles]\r\n" +
                        "  syntax: get purgelist [status | urlmask]\r\n" +
                        "  syntax: get purgelist urlmask [<urlmask>]",
                        ctxCommand);
                // Names starting with neither "pinlist" nor "purgelist" are rejected after the
                // optional help text.
                return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sName);
            }

            // Successful single-setting reads return whatever was collected as an array.
            ctxCommand.setResult(TAP_RESULT_SUCCESS);
            rgtrvResult = new TAPReturnValue[vReturn.size()];
            vReturn.copyInto(rgtrvResult);
            return rgtrvResult;
        }

    /********* clear **********/
        else if (idxCommand == 8) {
            // Clear with an empty argument changes nothing and falls through to the final success
            // return.
            if (rgsArg[iCurrentArg].length() != 0) {
                sName = rgsArg[iCurrentArg];
                if (sName.equalsIgnoreCase("pinlist")) {
                    if (ctxCommand.containsKey("_Context_HelpRequest"))
                        return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
                            "Clear all proxy pinning entries from the current list\r\n" +
                            "  syntax: clear pinlist [urlmask]",
                            ctxCommand);
                    // Clearing "pinlist" also resets enable, frequency and time to their defaults.
                    // "pinlist urlmask" below empties only the entry list.
                    setPinDefaults();
                }
                else if (sName.equalsIgnoreCase("pinlist urlmask")) {
                    if (ctxCommand.containsKey("_Context_HelpRequest"))
                        return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
                            "Clear all proxy pinning entries from the current list\r\n" +
                            "  syntax: clear pinlist [urlmask]",
                            ctxCommand);
                    m_vPinList.removeAllElements();
                }
                else if (sName.equalsIgnoreCase("pinlist dbperrorcode")) {
                    if (ctxCommand.containsKey("_Context_HelpRequest"))
                        return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
                            "Clear all proxy pinlist dynamic bypass error codes from the current list\r\n" +
                            "  syntax: clear pinlist dbperrorcode",
                            ctxCommand);
                    // Only the selected status codes are cleared; the other dynamic bypass
                    // settings keep their values.
                    initDBP();
                }
                else if (sName.equalsIgnoreCase("purgelist") ||
                    sName.equalsIgnoreCase("purgelist urlmask")) {
                    if (ctxCommand.containsKey("_Context_HelpRequest"))
                        return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
                            "Clear all proxy purging entries from the current list\r\n" +
                            "  syntax: clear purgelist [urlmask]",
                            ctxCommand);
                    setPurgeDefaults();
                }
                else
                    return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sName);
            }
        }



    /********* apply **********/
        else if (idxCommand == 6) {
            if (ctxCommand.containsKey("_Context_HelpRequest"))
                return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
                    "Apply all changes on the appliance\r\n" +
                     "  syntax: apply",
                    ctxCommand);
            // Apply writes only the named group. "pinlist" writes the pinning file with a notice,
            // "pinlist dbperrorcode" writes the dynamic bypass file with a notice, and "purgelist"
            // writes the purge file. Any other name, including an empty one, writes all three.
            sName = rgsArg[iCurrentArg];
            if (sName.equalsIgnoreCase("pinlist")) {
                iReturn = putPinList(true);
                if (iReturn != 0)
                    return ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE, NumberString.getPinErr(iReturn));
            }
            else if (sName.equalsIgnoreCase("pinlist dbperrorcode")) {
                iReturn = putDBPList(true);
                if (iReturn != 0)
                    return ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE, NumberString.getPinErr(iReturn));
            }
            else if (sName.equalsIgnoreCase("purgelist")) {
                putPurgeList();
            }
            else {
                // The pinning file is written without a notice and the dynamic bypass file with
                // one, so PinUpdateList runs once, after both files are on disk. A failure stops
                // before the purge file is written.
                iReturn = putPinList(false);
                if (iReturn != 0)
                    return ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE, NumberString.getPinErr(iReturn));
                iReturn = putDBPList(true);
                if (iReturn != 0)
                    return ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE, NumberString.getPinErr(iReturn));
                putPurgeList();
            }
        }


    /********* cancel **********/
        else if (idxCommand == 7) {
            if (ctxCommand.containsKey("_Context_HelpRequest"))
                return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
                    "Discard all changes since the last apply\r\n" +
                    "  syntax: cancel",
                    ctxCommand);
            // Cancel reloads the named group from its file. Each loader resets to defaults first,
            // so edits made since the last apply are dropped.
            sName = rgsArg[iCurrentArg];
            if (sName.equalsIgnoreCase("pinlist")) {
                getPinList();
            }
            else if (sName.equalsIgnoreCase("pinlist dbperrorcode")) {
                getDBPList();
            }
            else if (sName.equalsIgnoreCase("purgelist")) {
                getPurgeList();
            }
            else {
                getPinList();
                getDBPList();
                getPurgeList();
            }
        }

        // Common success return for clear, apply and cancel, and for command numbers not handled
        // above.
        return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
    }

    /**
     * Handles the set, add and delete commands.
     *
     * @param idxCommand Integer indicator of the command (numeric representation).
     * @param rgtnvArg An array of TAPNamedValue items, the named values that are
     *                 set, added or deleted.
     * @param iCurrentArg The position in the rgtnvArg array of the current item.
     * @param ctxCommand A reference to the context object of the command.
     * @return An array of TAPReturnValue items that are to be returned to the
     *         command; null may be returned.
     */
    public TAPReturnValue[] invoke(int idxCommand,                       // this is the numeric representation of the command
                                   TAPNamedValue[] rgtnvArg,    // these are parameters from the command line
                                   int iCurrentArg,                      // this is the index of the argument at the current context
                                   Context ctxCommand)                   // this is the current context
    {
        String sReturn = null;
        String sName;
        String sValue;
        String sType, sImages, sTemp, sURLMask;
        String sContainer;
        String sAttribute;
        int iReturn;
        int iType, iLevel, iImages, iTemp;
        int iURLFrequency, iURLHour, iURLMinute;
        int i, idx;
        PinList pl;
        URLTime urlTime;

        // The name is lowercased so the branches below can compare with equals, while the value
        // keeps its case. The split at the last space matches the get path; for example "pinlist
        // urlmask abc* level" gives container "pinlist urlmask abc*" and attribute "level".
        sName = rgtnvArg[iCurrentArg].getName();
        sName = sName.toLowerCase();
        sValue = rgtnvArg[iCurrentArg].getStringValue();

        idx = sName.lastIndexOf(' ');
        if (idx == -1)  {
            sContainer = sName;
            sAttribute = null;
        }
        else {
            sContainer = sName.substring(0, idx);
            sAttribute = sName.substring(idx + 1);
        }


    /********* set **********/
        if (idxCommand == 1) {
            // Help for the bare "purgelist" or "pinlist" names is returned here. Help for a
            // specific setting falls through to that setting's branch, which checks for help
            // again.
            if (ctxCommand.containsKey("_Context_HelpRequest")) {
                if ((sAttribute == null) && sName.equals("purgelist"))
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
                            "Set proxy purging options\r\n" +
                            "  syntax: set purgelist action=<start|abort>\r\n" +
                            "          (note: the action takes place immediately - no apply is required)",
                            ctxCommand);
                else if ((sAttribute == null) && sName.equals("pinlist")) {
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
                            "Set proxy pinning options\r\n" +
                            "  syntax: set pinlist [enable=<yes|no>] [,time=<hh:mm>]\r\n" +
                            "          [,frequency=<immediate|sunday|monday...saturday|daily|timed>\r\n" +
                            "  syntax: set pinlist urlmask <urlmask> [type=<normal|cache|memory|bypass>]\r\n" +
                            "          [,level=<0|1|2>] [,images=<yes|no>] [,urltime=<default|hh:mm>]\r\n" +
                            "          [,urlfrequency=<default|immediate|sunday...saturday|daily|timed>]\r\n" +
                            "   note: if the frequency is timed, the time represents an interval\r\n" +
                            "  syntax: set pinlist <dbp parm>=<value>\r\n" +
                            "   dynamic bypass parameters:\r\n" +
                            "    dbpenable               [Yes] (Yes, No)\r\n" +
                            "    dbpduration             [0:20] how long dyamic bypass is effective per URL\r\n" +
                            "    dbpcomlog               [No] (Yes, No)\r\n" +
                            "    dbpcomlogrolloption     [BySize] (ByTime, BySize)\r\n" +
                            "    dbpcomlogrollsize       [10] (size in megabytes (1-100) )\r\n" +
                            "    dbpcomlogrollperiod     [24] (number of hours)\r\n" +
                            "    dbpcomlogrollday        [Monday] (1stOfMonth,Sunday,Monday,...,Saturday)\r\n" +
                            "    dbpcomlogrollyime       [12mid] (12mid,1am,...,11am,12noon,1pm,...,11pm)\r\n" +
                            "    dbpcomlogrollyimezone   [Local] (Local, GMT)\r\n" +
                            "    dbpcomlogdeleteoption   [ByFiles] (NoDelete, ByTime, ByFiles)\r\n" +
                            "    dbpcomlogdeletemaxtime  [168] (number in hours)\r\n" +
                            "    dbpcomlogdeletemaxfiles [7] (number of files)",
                            ctxCommand);
                }
            }

            if (sName.equals("pinlist enable")) {
                if (ctxCommand.containsKey("_Context_HelpRequest"))
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
                        "Turn proxy pinning on or off\r\n" +
                        "  syntax: set pinlist enable=<yes|no>",
                        ctxCommand);
                // Only "yes" or "no", in any case, is accepted.
                if (sValue.equalsIgnoreCase("yes") || sValue.equalsIgnoreCase("no")) {
                    m_bPinEnabled = sValue.equalsIgnoreCase("yes");
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
                }
                else
                    return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sValue);
            }
            else if (sName.equals("pinlist frequency")) {
                if (ctxCommand.containsKey("_Context_HelpRequest"))
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
                        "Set proxy pinning refresh frequency\r\n" +
                        "  syntax: set pinlist frequency=<immediate|sunday|monday...saturday|daily|timed>\r\n" +
                        "   notes: immediate - refresh only once after doing an apply\r\n" +
                        "          sunday ... saturday - refresh once a week on the specified day\r\n" +
                        "          daily - refresh once a day\r\n" +
                        "          timed - continual refresh using the time as an interval",
                        ctxCommand);
                // getFrequency returns -1 for "default" and -2 for unknown words, and both fail ">
                // INT_BAD". So the global frequency takes only 0 to 9, for example "daily" stores
                // 8.
                iTemp = getFrequency(sValue);
                if (iTemp > INT_BAD) {
                    m_iPinFrequency = iTemp;
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
                }
                else
                    return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sValue);
            }
            else if (sName.equals("pinlist time")) {
                if (ctxCommand.containsKey("_Context_HelpRequest"))
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
                        "Set proxy pinning refresh time (24 hour time)\r\n" +
                        "  syntax: set pinlist time=<hh:mm>\r\n" +
                        "          (note: the time is ignored if the frequency is immediate)",
                        ctxCommand);
                // getTime accepts h:mm with an hour from 0 to 24 (24 stored as 0) or "default".
                // "default" yields hour -1, which timeToString shows as "default" and putPinList
                // writes as "D:DD".
                urlTime = getTime(sValue, DEFAULT_HOUR_VALUE, DEFAULT_MINUTE_VALUE);
                if (urlTime != null) {
                    m_iPinHour = urlTime.iHour;
                    m_iPinMinute = urlTime.iMinute;
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
                }
                else
                    return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sValue);
            }
            else if (sName.equals("pinlist dbpenable")) {
                if (ctxCommand.containsKey("_Context_HelpRequest"))
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
                        "set one of the proxy pinlist dynamic bypass parameters\r\n" +
                        "  syntax: set pinlist <dbp parm>=<value>\r\n" +
                        "   dynamic bypass parameters:\r\n" +
                        "    dbpenable               [Yes] (Yes, No)\r\n" +
                        "    dbpduration             [0:20] how long dyamic bypass is effective per URL\r\n" +
                        "    dbpcomlog               [No] (Yes, No)\r\n" +
                        "    dbpcomlogrolloption     [BySize] (ByTime, BySize)\r\n" +
                        "    dbpcomlogrollsize       [10] (size in megabytes (1-100) )\r\n" +
                        "    dbpcomlogrollperiod     [24] (number of hours)\r\n" +
                        "    dbpcomlogrollday        [Monday] (1stOfMonth,Sunday,Monday,...,Saturday)\r\n" +
                        "    dbpcomlogrollyime       [12mid] (12mid,1am,...,11am,12noon,1pm,...,11pm)\r\n" +
                        "    dbpcomlogrollyimezone   [Local] (Local, GMT)\r\n" +
                        "    dbpcomlogdeleteoption   [ByFiles] (NoDelete, ByTime, ByFiles)\r\n" +
                        "    dbpcomlogdeletemaxtime  [168] (number in hours)\r\n" +
                        "    dbpcomlogdeletemaxfiles [7] (number of files)",
                        ctxCommand);
                if (sValue.equalsIgnoreCase("yes") || sValue.equalsIgnoreCase("no")) {
                    m_bDBPEnabled = sValue.equalsIgnoreCase("yes");
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
                }
                else
                    return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sValue);
            }
            else if (sName.equals("pinlist dbpduration")) {
                if (ctxCommand.containsKey("_Context_HelpRequest"))
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
                        "set one of the proxy pinlist dynamic bypass parameters\r\n" +
                        "  syntax: set pinlist <dbp parm>=<value>\r\n" +
                        "   dynamic bypass parameters:\r\n" +
                        "    dbpenable               [Yes] (Yes, No)\r\n" +
                        "    dbpduration             [0:20] how long dyamic bypass is effective per URL\r\n" +
                        "    dbpcomlog               [No] (Yes, No)\r\n" +
                        "    dbpcomlogrolloption     [BySize] (ByTime, BySize)\r\n" +
                        "    dbpcomlogrollsize       [10] (size in megabytes (1-100) )\r\n" +
                        "    dbpcomlogrollperiod     [24] (number of hours)\r\n" +
                        "    dbpcomlogrollday        [Monday] (1stOfMonth,Sunday,Monday,...,Saturday)\r\n" +
                        "    dbpcomlogrollyime       [12mid] (12mid,1am,...,11am,12noon,1pm,...,11pm)\r\n" +
                        "    dbpcomlogrollyimezone   [Local] (Local, GMT)\r\n" +
                        "    dbpcomlogdeleteoption   [ByFiles] (NoDelete, ByTime, ByFiles)\r\n" +
                        "    dbpcomlogdeletemaxtime  [168] (number in hours)\r\n" +
                        "    dbpcomlogdeletemaxfiles [7] (number of files)",
                        ctxCommand);
                // For the duration, "default" (hour -1) is replaced by 0:05. Otherwise h:mm is
                // taken as given, for example "1:30" stores 1 hour 30 minutes, which putDBPList
                // writes as 90 minutes.
                urlTime = getTime(sValue, DEFAULT_DBPHOUR_VALUE, DEFAULT_DBPMINUTE_VALUE);
                if (urlTime != null) {
                    if (urlTime.iHour < 0)
                        urlTime = new URLTime(DEFAULT_DBPHOUR_VALUE, DEFAULT_DBPMINUTE_VALUE);
                    m_iDBPHour = urlTime.iHour;
                    m_iDBPMinute = urlTime.iMinute;
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
                }
                else
                    return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sValue);
            }
            else if (sName.equals("pinlist dbpcomlog")) {
                if (ctxCommand.containsKey("_Context_HelpRequest"))
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
                        "set one of the proxy pinlist dynamic bypass parameters\r\n" +
                        "  syntax: set pinlist <dbp parm>=<value>\r\n" +
                        "   dynamic bypass parameters:\r\n" +
                        "    dbpenable               [Yes] (Yes, No)\r\n" +
                        "    dbpduration             [0:20] how long dyamic bypass is effective per URL\r\n" +
                        "    dbpcomlog               [No] (Yes, No)\r\n" +
                        "    dbpcomlogrolloption     [BySize] (ByTime, BySize)\r\n" +
                        "    dbpcomlogrollsize       [10] (size in megabytes (1-100) )\r\n" +
                        "    dbpcomlogrollperiod     [24] (number of hours)\r\n" +
                        "    dbpcomlogrollday        [Monday] (1stOfMonth,Sunday,Monday,...,Saturday)\r\n" +
                        "    dbpcomlogrollyime       [12mid] (12mid,1am,...,11am,12noon,1pm,...,11pm)\r\n" +
                        "    dbpcomlogrollyimezone   [Local] (Local, GMT)\r\n" +
                        "    dbpcomlogdeleteoption   [ByFiles] (NoDelete, ByTime, ByFiles)\r\n" +
                        "    dbpcomlogdeletemaxtime  [168] (number in hours)\r\n" +
                        "    dbpcomlogdeletemaxfiles [7] (number of files)",
                        ctxCommand);
                // Only "yes" or "no" is accepted, stored as the comlog codes 1 and 0.
                if (sValue.equalsIgnoreCase("yes")) {
                    m_iDBPComlog = DBPCOMLOG_YES_VALUE;
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
                }
                else if (sValue.equalsIgnoreCase("no")) {
                    m_iDBPComlog = DBPCOMLOG_NO_VALUE;
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
                }
                else
                    return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sValue);
            }
            else if (sName.equals("pinlist dbpcomlogrolloption")) {
                if (ctxCommand.containsKey("_Context_HelpRequest"))
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
                        "set one of the proxy pinlist dynamic bypass parameters\r\n" +
                        "  syntax: set pinlist <dbp parm>=<value>\r\n" +
                        "   dynamic bypass parameters:\r\n" +
                        "    dbpenable               [Yes] (Yes, No)\r\n" +
                        "    dbpduration             [0:20] how long dyamic bypass is effective per URL\r\n" +
                        "    dbpcomlog               [No] (Yes, No)\r\n" +
                        "    dbpcomlogrolloption     [BySize] (ByTime, BySize)\r\n" +
                        "    dbpcomlogrollsize       [10] (size in megabytes (1-100) )\r\n" +
                        "    dbpcomlogrollperiod     [24] (number of hours)\r\n" +
                        "    dbpcomlogrollday        [Monday] (1stOfMonth,Sunday,Monday,...,Saturday)\r\n" +
                        "    dbpcomlogrollyime       [12mid] (12mid,1am,...,11am,12noon,1pm,...,11pm)\r\n" +
                        "    dbpcomlogrollyimezone   [Local] (Local, GMT)\r\n" +
                        "    dbpcomlogdeleteoption   [ByFiles] (NoDelete, ByTime, ByFiles)\r\n" +
                        "    dbpcomlogdeletemaxtime  [168] (number in hours)\r\n" +
                        "    dbpcomlogdeletemaxfiles [7] (number of files)",
                        ctxCommand);
                // Only "bytime" or "bysize" is accepted, stored as 0 and 1.
                if (sValue.equalsIgnoreCase("bytime")) {
                    m_iDBPComlogRollOption = DBPCOMLOGROLLOPTION_BYTIME_VALUE;
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
                }
                else if (sValue.equalsIgnoreCase("bysize")) {
                    m_iDBPComlogRollOption = DBPCOMLOGROLLOPTION_BYSIZE_VALUE;
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
                }
                else
                    return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sValue);
            }
            else if (sName.equals("pinlist dbpcomlogrollsize")) {
                if (ctxCommand.containsKey("_Context_HelpRequest"))
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
                        "set one of the proxy pinlist dynamic bypass parameters\r\n" +
                        "  syntax: set pinlist <dbp parm>=<value>\r\n" +
                        "   dynamic bypass parameters:\r\n" +
                        "    dbpenable               [Yes] (Yes, No)\r\n" +
                        "    dbpduration             [0:20] how long dyamic bypass is effective per URL\r\n" +
                        "    dbpcomlog               [No] (Yes, No)\r\n" +
                        "    dbpcomlogrolloption     [BySize] (ByTime, BySize)\r\n" +
                        "    dbpcomlogrollsize       [10] (size in megabytes (1-100) )\r\n" +
                        "    dbpcomlogrollperiod     [24] (number of hours)\r\n" +
                        "    dbpcomlogrollday        [Monday] (1stOfMonth,Sunday,Monday,...,Saturday)\r\n" +
                        "    dbpcomlogrollyime       [12mid] (12mid,1am,...,11am,12noon,1pm,...,11pm)\r\n" +
                        "    dbpcomlogrollyimezone   [Local] (Local, GMT)\r\n" +
                        "    dbpcomlogdeleteoption   [ByFiles] (NoDelete, ByTime, ByFiles)\r\n" +
                        "    dbpcomlogdeletemaxtime  [168] (number in hours)\r\n" +
                        "    dbpcomlogdeletemaxfiles [7] (number of files)",
                        ctxCommand);
                // A non-number becomes -1 and fails the check, so only 1 to 100 is accepted.
                try {
                    iTemp = Integer.parseInt(sValue);
                }
                catch (NumberFormatException  e) {
                    iTemp = -1;
                }
                if ((iTemp > 0) && (iTemp < (MAX_DBPCOMLOGROLLSIZE_VALUE + 1))) {
                    m_iDBPComlogRollSize = iTemp;
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
                }
                else
                    return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sValue);
            }
            else if (sName.equals("pinlist dbpcomlogrollperiod")) {
                if (ctxCommand.containsKey("_Context_HelpRequest"))
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
                        "set one of the proxy pinlist dynamic bypass parameters\r\n" +
                        "  syntax: set pinlist <dbp parm>=<value>\r\n" +
                        "   dynamic bypass parameters:\r\n" +
                        "    dbpenable               [Yes] (Yes, No)\r\n" +
                        "    dbpduration             [0:20] how long dyamic bypass is effective per URL\r\n" +
                        "    dbpcomlog               [No] (Yes, No)\r\n" +
                        "    dbpcomlogrolloption     [BySize] (ByTime, BySize)\r\n" +
                        "    dbpcomlogrollsize       [10] (size in megabytes (1-100) )\r\n" +
                        "    dbpcomlogrollperiod     [24] (number of hours)\r\n" +
                        "    dbpcomlogrollday        [Monday] (1stOfMonth,Sunday,Monday,...,Saturday)\r\n" +
                        "    dbpcomlogrollyime       [12mid] (12mid,1am,...,11am,12noon,1pm,...,11pm)\r\n" +
                        "    dbpcomlogrollyimezone   [Local] (Local, GMT)\r\n" +
                        "    dbpcomlogdeleteoption   [ByFiles] (NoDelete, ByTime, ByFiles)\r\n" +
                        "    dbpcomlogdeletemaxtime  [168] (number in hours)\r\n" +
                        "    dbpcomlogdeletemaxfiles [7] (number of files)",
                        ctxCommand);
                // Accepts whole hours from 1 to 744.
                try {
                    iTemp = Integer.parseInt(sValue);
                }
                catch (NumberFormatException  e) {
                    iTemp = -1;
                }
                if ((iTemp > 0) && (iTemp < (MAX_DBPCOMLOGROLLPERIOD_VALUE + 1))) {
                    m_iDBPComlogRollPeriod = iTemp;
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
                }
                else
                    return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sValue);
            }
            else if (sName.equals("pinlist dbpcomlogrollday")) {
                if (ctxCommand.containsKey("_Context_HelpRequest"))
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
                        "set one of the proxy pinlist dynamic bypass parameters\r\n" +
                        "  syntax: set pinlist <dbp parm>=<value>\r\n" +
                        "   dynamic bypass parameters:\r\n" +
                        "    dbpenable               [Yes] (Yes, No)\r\n" +
                        "    dbpduration             [0:20] how long dyamic bypass is effective per URL\r\n" +
                        "    dbpcomlog               [No] (Yes, No)\r\n" +
                        "    dbpcomlogrolloption     [BySize] (ByTime, BySize)\r\n" +
                        "    dbpcomlogrollsize       [10] (size in megabytes (1-100) )\r\n" +
                        "    dbpcomlogrollperiod     [24] (number of hours)\r\n" +
                        "    dbpcomlogrollday        [Monday] (1stOfMonth,Sunday,Monday,...,Saturday)\r\n" +
                        "    dbpcomlogrollyime       [12mid] (12mid,1am,...,11am,12noon,1pm,...,11pm)\r\n" +
                        "    dbpcomlogrollyimezone   [Local] (Local, GMT)\r\n" +
                        "    dbpcomlogdeleteoption   [ByFiles] (NoDelete, ByTime, ByFiles)\r\n" +
                        "    dbpcomlogdeletemaxtime  [168] (number in hours)\r\n" +
                        "    dbpcomlogdeletemaxfiles [7] (number of files)",
                        ctxCommand);
                // getRollDay returns -1 for unknown words, which fails "> INT_BAD". For example
                // "Monday" stores 1 and "1stOfMonth" stores 0.
                iTemp = getRollDay(sValue);
                if (iTemp > INT_BAD) {
                    m_iDBPComlogRollDay = iTemp;
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
                }
                else
                    return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sValue);
            }
            else if (sName.equals("pinlist dbpcomlogrolltime")) {
                if (ctxCommand.containsKey("_Context_HelpRequest"))
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
                        "set one of the proxy pinlist dynamic bypass parameters\r\n" +
                        "  syntax: set pinlist <dbp parm>=<value>\r\n" +
                        "   dynamic bypass parameters:\r\n" +
                        "    dbpenable               [Yes] (Yes, No)\r\n" +
                        "    dbpduration             [0:20] how long dyamic bypass is effective per URL\r\n" +
                        "    dbpcomlog               [No] (Yes, No)\r\n" +
                        "    dbpcomlogrolloption     [BySize] (ByTime, BySize)\r\n" +
                        "    dbpcomlogrollsize       [10] (size in megabytes (1-100) )\r\n" +
                        "    dbpcomlogrollperiod     [24] (number of hours)\r\n" +
                        "    dbpcomlogrollday        [Monday] (1stOfMonth,Sunday,Monday,...,Saturday)\r\n" +
                        "    dbpcomlogrollyime       [12mid] (12mid,1am,...,11am,12noon,1pm,...,11pm)\r\n" +
                        "    dbpcomlogrollyimezone   [Local] (Local, GMT)\r\n" +
                        "    dbpcomlogdeleteoption   [ByFiles] (NoDelete, ByTime, ByFiles)\r\n" +
                        "    dbpcomlogdeletemaxtime  [168] (number in hours)\r\n" +
                        "    dbpcomlogdeletemaxfiles [7] (number of files)",
                        ctxCommand);
                // getRollTime accepts "1pm", "1 pm" or "13", each storing 13. Anything else gives
                // -1, which is rejected.
                iTemp = getRollTime(sValue);
                if (iTemp > INT_BAD) {
                    m_iDBPComlogRollTime = iTemp;
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
                }
                else
                    return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sValue);
            }
            else if (sName.equals("pinlist dbpcomlogrolltimezone")) {
                if (ctxCommand.containsKey("_Context_HelpRequest"))
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
                        "set one of the proxy pinlist dynamic bypass parameters\r\n" +
                        "  syntax: set pinlist <dbp parm>=<value>\r\n" +
                        "   dynamic bypass parameters:\r\n" +
                        "    dbpenable               [Yes] (Yes, No)\r\n" +
                        "    dbpduration             [0:20] how long dyamic bypass is effective per URL\r\n" +
                        "    dbpcomlog               [No] (Yes, No)\r\n" +
                        "    dbpcomlogrolloption     [BySize] (ByTime, BySize)\r\n" +
                        "    dbpcomlogrollsize       [10] (size in megabytes (1-100) )\r\n" +
                        "    dbpcomlogrollperiod     [24] (number of hours)\r\n" +
                        "    dbpcomlogrollday        [Monday] (1stOfMonth,Sunday,Monday,...,Saturday)\r\n" +
                        "    dbpcomlogrollyime       [12mid] (12mid,1am,...,11am,12noon,1pm,...,11pm)\r\n" +
                        "    dbpcomlogrollyimezone   [Local] (Local, GMT)\r\n" +
                        "    dbpcomlogdeleteoption   [ByFiles] (NoDelete, ByTime, ByFiles)\r\n" +
                        "    dbpcomlogdeletemaxtime  [168] (number in hours)\r\n" +
                        "    dbpcomlogdeletemaxfiles [7] (number of files)",
                        ctxCommand);
                // Only "local" or "gmt" is accepted, stored as 0 and 1.
                if (sValue.equalsIgnoreCase("local")) {
                    m_iDBPComlogRollTimeZone = DBPCOMLOGROLLTIMEZONE_LOCAL_VALUE;
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
                }
                else if (sValue.equalsIgnoreCase("gmt")) {
                    m_iDBPComlogRollTimeZone = DBPCOMLOGROLLTIMEZONE_GMT_VALUE;
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
                }
                else
                    return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sValue);
            }
            else if (sName.equals("pinlist dbpcomlogdeleteoption")) {
                if (ctxCommand.containsKey("_Context_HelpRequest"))
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
                        "set one of the proxy pinlist dynamic bypass parameters\r\n" +
                        "  syntax: set pinlist <dbp parm>=<value>\r\n" +
                        "   dynamic bypass parameters:\r\n" +
                        "    dbpenable               [Yes] (Yes, No)\r\n" +
                        "    dbpduration             [0:20] how long dyamic bypass is effective per URL\r\n" +
                        "    dbpcomlog               [No] (Yes, No)\r\n" +
                        "    dbpcomlogrolloption     [BySize] (ByTime, BySize)\r\n" +
                        "    dbpcomlogrollsize       [10] (size in megabytes (1-100) )\r\n" +
                        "    dbpcomlogrollperiod     [24] (number of hours)\r\n" +
                        "    dbpcomlogrollday        [Monday] (1stOfMonth,Sunday,Monday,...,Saturday)\r\n" +
                        "    dbpcomlogrollyime       [12mid] (12mid,1am,...,11am,12noon,1pm,...,11pm)\r\n" +
                        "    dbpcomlogrollyimezone   [Local] (Local, GMT)\r\n" +
                        "    dbpcomlogdeleteoption   [ByFiles] (NoDelete, ByTime, ByFiles)\r\n" +
                        "    dbpcomlogdeletemaxtime  [168] (number in hours)\r\n" +
                        "    dbpcomlogdeletemaxfiles [7] (number of files)",
                        ctxCommand);
                // Only "nodelete", "bytime" or "byfiles" is accepted, stored as 0, 1 and 2.
                if (sValue.equalsIgnoreCase("nodelete")) {
                    m_iDBPComlogDeleteOption = DBPCOMLOGDELETEOPTION_NODELETE_VALUE;
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
                }
                else if (sValue.equalsIgnoreCase("bytime")) {
                    m_iDBPComlogDeleteOption = DBPCOMLOGDELETEOPTION_BYTIME_VALUE;
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
                }
                else if (sValue.equalsIgnoreCase("byfiles")) {
                    m_iDBPComlogDeleteOption = DBPCOMLOGDELETEOPTION_BYFILES_VALUE;
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
                }
                else
                    return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sValue);
            }
            else if (sName.equals("pinlist dbpcomlogdeletemaxtime")) {
                if (ctxCommand.containsKey("_Context_HelpRequest"))
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
                        "set one of the proxy pinlist dynamic bypass parameters\r\n" +
                        "  syntax: set pinlist <dbp parm>=<value>\r\n" +
                        "   dynamic bypass parameters:\r\n" +
                        "    dbpenable               [Yes] (Yes, No)\r\n" +
                        "    dbpduration             [0:20] how long dyamic bypass is effective per URL\r\n" +
                        "    dbpcomlog               [No] (Yes, No)\r\n" +
                        "    dbpcomlogrolloption     [BySize] (ByTime, BySize)\r\n" +
                        "    dbpcomlogrollsize       [10] (size in megabytes (1-100) )\r\n" +
                        "    dbpcomlogrollperiod     [24] (number of hours)\r\n" +
                        "    dbpcomlogrollday        [Monday] (1stOfMonth,Sunday,Monday,...,Saturday)\r\n" +
                        "    dbpcomlogrollyime       [12mid] (12mid,1am,...,11am,12noon,1pm,...,11pm)\r\n" +
                        "    dbpcomlogrollyimezone   [Local] (Local, GMT)\r\n" +
                        "    dbpcomlogdeleteoption   [ByFiles] (NoDelete, ByTime, ByFiles)\r\n" +
                        "    dbpcomlogdeletemaxtime  [168] (number in hours)\r\n" +
                        "    dbpcomlogdeletemaxfiles [7] (number of files)",
                        ctxCommand);
                // Accepts whole hours from 1 to 8736.
                try {
                    iTemp = Integer.parseInt(sValue);
                }
                catch (NumberFormatException  e) {
                    iTemp = -1;
                }
                if ((iTemp > 0) && (iTemp < (MAX_DBPCOMLOGDELETEMAXTIME_VALUE + 1))) {
                    m_iDBPComlogDeleteMaxTime = iTemp;
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
                }
                else
                    return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sValue);
            }
            else if (sName.equals("pinlist dbpcomlogdeletemaxfiles")) {
                if (ctxCommand.containsKey("_Context_HelpRequest"))
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
                        "set one of the proxy pinlist dynamic bypass parameters\r\n" +
                        "  syntax: set pinlist <dbp parm>=<value>\r\n" +
                        "   dynamic bypass parameters:\r\n" +
                        "    dbpenable               [Yes] (Yes, No)\r\n" +
                        "    dbpduration             [0:20] how long dyamic bypass is effective per URL\r\n" +
                        "    dbpcomlog               [No] (Yes, No)\r\n" +
                        "    dbpcomlogrolloption     [BySize] (ByTime, BySize)\r\n" +
                        "    dbpcomlogrollsize       [10] (size in megabytes (1-100) )\r\n" +
                        "    dbpcomlogrollperiod     [24] (number of hours)\r\n" +
                        "    dbpcomlogrollday        [Monday] (1stOfMonth,Sunday,Monday,...,Saturday)\r\n" +
                        "    dbpcomlogrollyime       [12mid] (12mid,1am,...,11am,12noon,1pm,...,11pm)\r\n" +
                        "    dbpcomlogrollyimezone   [Local] (Local, GMT)\r\n" +
                        "    dbpcomlogdeleteoption   [ByFiles] (NoDelete, ByTime, ByFiles)\r\n" +
                        "    dbpcomlogdeletemaxtime  [168] (number in hours)\r\n" +
                        "    dbpcomlogdeletemaxfiles [7] (number of files)",
                        ctxCommand);
                // Accepts file counts from 1 to 1000.
                try {
                    iTemp = Integer.parseInt(sValue);
                }
                catch (NumberFormatException  e) {
                    iTemp = -1;
                }
                if ((iTemp > 0) && (iTemp < (MAX_DBPCOMLOGDELETEMAXFILES_VALUE + 1))) {
                    m_iDBPComlogDeleteMaxFiles = iTemp;
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
                }
                else
                    return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sValue);
            }
            else if (sName.startsWith("purgelist")) {
                // Purge actions take effect at once, with no apply step. "start" writes the
                // current in-memory list to the purge file, then calls PurgeInitiate; "abort"
                // calls PurgeAbort. A nonzero result is turned into a message by
                // NumberString.getPurgeErr.
                if ((sAttribute != null) && sAttribute.equals("action")) {
                    if (sValue.equalsIgnoreCase("start")) {
                        putPurgeList();
                        iReturn = CacheApplianceConfigure.PurgeInitiate();
                        if (iReturn != 0)
                            return ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE, NumberString.getPurgeErr(iReturn));
                        sTemp = "Purge has been started";
                        return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, sTemp, ctxCommand);
                    }
                    else if (sValue.equalsIgnoreCase("abort")) {
                        iReturn = CacheApplianceConfigure.PurgeAbort();
                        if (iReturn != 0)
                            return ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE, NumberString.getPurgeErr(iReturn));
                        sTemp = "Purge has been aborted";
                        return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, sTemp, ctxCommand);
                    }
                    else
                        return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sValue);
                }
                else
                    return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sName);
            }
            else if (sName.startsWith("pinlist urlmask")) {
                if (ctxCommand.containsKey("_Context_HelpRequest"))
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
                        "Set proxy pinning options for a specific url mask\r\n" +
                        "  syntax: set pinlist urlmask <urlmask> [type=<normal|cache|memory|bypass>]\r\n" +
                        "          [,level=<0|1|2>] [,images=<yes|no>] [,urltime=<default|hh:mm>]\r\n" +
                        "          [,urlfrequency=<default|immediate|sunday...saturday|daily|timed>]\r\n" +
                        "   notes: default - use the global (default) pinning value\r\n" +
                        "          immediate - refresh only once after doing an apply\r\n" +
                        "          sunday ... saturday - refresh once a week on the specified day\r\n" +
                        "          daily - refresh once a day\r\n" +
                        "          timed - continual refresh using the time as an interval",
                        ctxCommand);
                // The name "pinlist urlmask" with no mask splits into container "pinlist", which
                // is rejected with the attribute as the bad value.
                if (sContainer.equalsIgnoreCase("pinlist"))
                    return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER_VALUE, sAttribute);
                else {
                    // The mask is whatever follows "pinlist urlmask" in the container, with quotes
                    // removed. Because the name was lowercased, the mask is lowercase here, but
                    // findPinList compares case-insensitively and still finds the entry.
                    sURLMask = sContainer.substring("pinlist urlmask".length()).trim();
                    sURLMask = sURLMask.replace('"', ' ').trim();
                    pl = findPinList(sURLMask);
                    if (pl == null)
                        return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sURLMask);
                    // The type words map to 0 to 3 in the same order as typeToString.
                    if (sAttribute.equals("type")) {
                        sType = rgtnvArg[iCurrentArg].getStringValue();
                        if (sType.equalsIgnoreCase("normal"))
                            pl.type = 0;
                        else if (sType.equalsIgnoreCase("cache"))
                            pl.type = 1;
                        else if (sType.equalsIgnoreCase("memory"))
                            pl.type = 2;
                        else if (sType.equalsIgnoreCase("bypass"))
                            pl.type = 3;
                        else
                            return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sType);
                        return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
                    }
                    else if (sAttribute.equals("level")) {
                        sValue = rgtnvArg[iCurrentArg].getStringValue();
                        // A parse failure leaves INT_BAD, which fails the 0 to 2 range check.
                        iLevel = INT_BAD;
                        try {
                            iLevel = Integer.parseInt(sValue);
                        }
                        catch (NumberFormatException e) {}
                        if ((iLevel >= MIN_LEVEL_VALUE) &&
                            (iLevel <= MAX_LEVEL_VALUE)) {
                            pl.level = iLevel;
                            return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
                        }
                        else
                            return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sValue);
                    }
                    else if (sAttribute.equals("images")) {
                        sImages = rgtnvArg[iCurrentArg].getStringValue();
                        if (sImages.equalsIgnoreCase("no"))
                            pl.images = IMAGES_NO_VALUE;
                        else if (sImages.equalsIgnoreCase("yes"))
                            pl.images = IMAGES_YES_VALUE;
                        else
                            return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sImages);
                        return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
                    }
                    else if (sAttribute.equals("urlfrequency")) {
                        sValue = rgtnvArg[iCurrentArg].getStringValue();
                        // "> INT_NOT_FOUND" lets "default" (-1) through, so a per-URL frequency
                        // can be switched back to the global value.
                        iTemp = getFrequency(sValue);
                        if (iTemp > INT_NOT_FOUND) {
                            pl.urlFrequency = iTemp;
                            return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
                        }
                        else
                            return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sValue);
                    }
                    else if (sAttribute.equals("urltime")) {
                        sValue = rgtnvArg[iCurrentArg].getStringValue();
                        // "default" stores hour -1 and minute 0, so the entry then uses the global
                        // time and shows as "default".
                        urlTime = getTime(sValue, DEFAULT_HOUR_VALUE, DEFAULT_MINUTE_VALUE);
                        if (urlTime != null) {
                            pl.urlHour = urlTime.iHour;
                            pl.urlMinute = urlTime.iMinute;
                            return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
                        }
                        else
                            return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sValue);
                    }
                    else
                        return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER_VALUE, sAttribute);
                }
            }
            else {
                return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sName);
            }
        }


    /********* add **********/
        else if (idxCommand == 2) {
            // Help is chosen by the name's prefix; a name starting with neither prefix falls
            // through with no help text.
            if (ctxCommand.containsKey("_Context_HelpRequest")) {
                if (sName.startsWith("purgelist"))
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
                            "Add a proxy purging entry to the current list\r\n" +
                            "  syntax: add purgelist urlmask=<urlmask>",
                            ctxCommand);
                else if (sName.startsWith("pinlist"))
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
                        "Add a proxy pinlist entry to the current list\r\n" +
                        "  syntax: add pinlist urlmask=<urlmask> [,type=<normal|cache|memory|bypass>]\r\n" +
                        "          [,level=<0|1|2>] [,images=<yes|no>] [,urltime=<default|hh:mm>]\r\n" +
                        "          [,urlfrequency=<default|immediate|sunday...saturday|daily|timed>]\r\n" +
                        "   note: if the frequency is timed, the time represents an interval\r\n" +
                        "  syntax: add pinlist dbperrorcode=<code>\r\n" +
                        "   note: valid codes are 400-417 and 500-505",
                        ctxCommand);
            }
            // An add such as "add pinlist urlmask=abc*,type=cache,level=2" arrives as one array of
            // named values. The urlmask item builds the whole entry by searching the array for its
            // sibling parameters. The sibling items, handled below, return null so they add
            // nothing on their own.
            if (sContainer.equalsIgnoreCase("pinlist")) {
                if (sAttribute == null) {
                    return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sName);
                }
                else if (sAttribute.equalsIgnoreCase("urlmask")) {
                    // Quotes are turned into spaces and trimmed, so "\"abc*\"" becomes abc*. A
                    // mask that already exists, compared ignoring case, is rejected.
                    sValue = sValue.replace('"', ' ').trim();
                    if (findPinList(sValue) != null) {
                        return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sValue);
                    }
                    iType = DEFAULT_TYPE_VALUE;
                    sType = findStringParameter("type", rgtnvArg, iCurrentArg);
                    if (sType != null) {
                        if (sType.equalsIgnoreCase("normal"))
                            iType = 0;
                        else if (sType.equalsIgnoreCase("cache"))
                            iType = 1;
                        else if (sType.equalsIgnoreCase("memory"))
                            iType = 2;
                        else if (sType.equalsIgnoreCase("bypass"))
                            iType = 3;
                        else
                            return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sType);
                    }
                    // The level has three cases. Present but not a number gives a
                    // missing-parameter error for "level". Absent gives level 0. A number outside
                    // 0 to 2 gives a bad value naming the number.
                    iTemp = findIntParameter("level", rgtnvArg, iCurrentArg);
                    if (iTemp == INT_BAD) {
                        return ctxCommand.setResult(TAP_ERROR_MISSING_PARAMETER, "level");
                    }
                    else if (iTemp == INT_NOT_FOUND) {
                        iLevel = DEFAULT_LEVEL_VALUE;
                    }
                    else if ((iTemp < MIN_LEVEL_VALUE) ||
                        (iTemp > MAX_LEVEL_VALUE)) {
                        return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, Integer.toString(iTemp));
                    }
                    else
                        iLevel = iTemp;
                    iImages = DEFAULT_IMAGES_VALUE;
                    sImages = findStringParameter("images", rgtnvArg, iCurrentArg);
                    if (sImages != null) {
                        if (sImages.equalsIgnoreCase("no"))
                            iImages = IMAGES_NO_VALUE;
                        else if (sImages.equalsIgnoreCase("yes"))
                            iImages = IMAGES_YES_VALUE;
                        else
                            return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sImages);
                    }
                    // "default" (-1) is accepted and unknown words (-2) are rejected. Without the
                    // parameter the entry uses the global frequency.
                    sTemp = findStringParameter("urlfrequency", rgtnvArg, iCurrentArg);
                    if (sTemp != null) {
                        iURLFrequency = getFrequency(sTemp);
                        if (iURLFrequency < INT_BAD) {
                            return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sTemp);
                        }
                    }
                    else
                        iURLFrequency = -1;
                    // Without urltime the entry stores -1/-1, so it uses the global time and is
                    // written as "D:DD".
                    sTemp = findStringParameter("urltime", rgtnvArg, iCurrentArg);
                    if (sTemp != null) {
                        urlTime = getTime(sTemp, DEFAULT_HOUR_VALUE, DEFAULT_MINUTE_VALUE);
                        if (urlTime != null) {
                            iURLHour = urlTime.iHour;
                            iURLMinute = urlTime.iMinute;
                        }
                        else {
                            return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sTemp);
                        }
                    }
                    else {
                        iURLHour = -1;
                        iURLMinute = -1;
                    }
                    // New entries go to the end of the list; the files change only on apply.
                    pl = new PinList(sValue, iType, iLevel, iImages, iURLFrequency, iURLHour, iURLMinute);
                    m_vPinList.addElement(pl);
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
                }
                else if (sAttribute.equalsIgnoreCase("type") ||
                         sAttribute.equalsIgnoreCase("level") ||
                         sAttribute.equalsIgnoreCase("images") ||
                         sAttribute.equalsIgnoreCase("urlfrequency") ||
                         sAttribute.equalsIgnoreCase("urltime")) {
                    // handled together with the urlmask parameter
                    return null;
                }
                else if (sAttribute.equalsIgnoreCase("dbperrorcode")) {
                    // setDBP returns false for a non-number, a code outside 400–417 and 500–505,
                    // or a code already selected. Any of these is reported as a bad value.
                    if (setDBP(sValue, 1)) {
                        return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
                    }
                    else {
                        return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sValue);
                    }
                }
                else {
                    return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute);
                }
            }
            else if (sContainer.equalsIgnoreCase("purgelist")) {
                if (sAttribute == null) {
                    return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sName);
                }
                else if (sAttribute.equalsIgnoreCase("urlmask")) {
                    // Purge masks are stored as given, without removing quotes. The duplicate
                    // check ignores case, and a successful add falls through to the final success
                    // return.
                    if (findPurgeList(sValue) == null) {
                        m_vPurgeList.addElement(sValue);
                    }
                    else {
                        return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sValue);
                    }
                }
                else
                    return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute);
            }
            else {
                return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sName);
            }
        }


    /********* delete **********/
        else if (idxCommand == 4) {
            // Help here covers only the bare container names; other names fall through to the
            // branches below.
            if (ctxCommand.containsKey("_Context_HelpRequest")) {
                if ((sAttribute == null) && sName.equals("purgelist"))
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
                            "Delete a proxy purgelist entry from the current list\r\n" +
                            "  syntax: delete purgelist urlmask=<urlmask>",
                            ctxCommand);
                else if ((sAttribute == null) && sName.equals("pinlist"))
                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
                        "Delete one proxy pinlist entry from the current list\r\n" +
                        "  syntax: delete pinlist urlmask=<urlmask>\r\n" +
                        "Delete one proxy pinlist dynamic bypass error code from the current list\r\n" +
                        "  syntax: delete pinlist dbperrorcode=<code>",
                        ctxCommand);
            }
            if (sContainer.equalsIgnoreCase("pinlist")) {
                if (sAttribute == null) {
                    return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sValue);
                }
                else if (sAttribute.equalsIgnoreCase("urlmask")) {
                    // Removes the first entry whose mask matches ignoring case. The value is
                    // compared as given, without removing quotes.
                    for (i = 0; i < m_vPinList.size(); i++) {
                        pl = (PinList) m_vPinList.elementAt(i);
                        if (pl.urlMask.equalsIgnoreCase(sValue)) {
                            m_vPinList.removeElementAt(i);
                            return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
                        }
                    }
                    return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER_VALUE, sValue);
                }
                else if (sAttribute.equalsIgnoreCase("dbperrorcode")) {
                    // Deselecting a code that is not selected, or is out of range, returns false
                    // and is reported as an invalid value.
                    if (setDBP(sValue, 0)) {
                        return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
                    }
                    else {
                        return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER_VALUE, sValue);
                    }
                }
            }
            else if (sContainer.equalsIgnoreCase("purgelist")) {
                // For the purge list the attribute is not checked; the value alone picks the mask
                // to remove, compared ignoring case.
                for (i = 0; i < m_vPurgeList.size(); i++) {
                    sTemp = (String) m_vPurgeList.elementAt(i);
                    if (sTemp.equalsIgnoreCase(sValue)) {
                        m_vPurgeList.removeElementAt(i);
                        return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
                    }
                }
                return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER_VALUE, sValue);
            }
            else {
                return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sName);
            }
        }
        // Reached by a successful purge add and by command numbers this method does not handle.
        return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
    }

    /**
     * Runs a get for one setting name by calling invoke with a one-element array. It appends every
     * result element to vReturn when the first element's status is success or empty. Errors and
     * null results add nothing.
     */
    private void exportSetting(String sName,
                               int idxCommand,
                               Context ctxCommand,
                               Vector vReturn)
    {
        String rgs[] = new String[1];
        rgs[0] = sName;
        TAPReturnValue rgtrvResult[] = invoke(idxCommand, rgs, 0, ctxCommand);
        if (rgtrvResult != null) {
            int iStatus = rgtrvResult[0].getStatus();
            if ((iStatus == TAP_RESULT_SUCCESS) || (iStatus == TAP_RESULT_SUCCESS_EMPTY)) {
                for (int i = 0; i < rgtrvResult.length; i++) {
                    vReturn.addElement(rgtrvResult[i]);
                }
            }
        }
    }
    /**
     * Returns the integer value of the first named value whose name ends with sName. It returns
     * INT_BAD if that value is not a number and INT_NOT_FOUND if no name matches. The match is a
     * case-sensitive suffix test on the raw name, so "pinlist level" matches "level".
     */
    private int findIntParameter(String sName,              // this is a command name like "enabled" level, etc..
        TAPNamedValue[] rgtnvArg,    // these are parameters from the command line
        int iCurrentArg                       // not used; the whole array is searched
     )
     {
        String sTemp;
        int iTemp;

        int imax = rgtnvArg.length;

        for (int icur = 0; icur < imax; icur++) {
            if (!rgtnvArg[icur].getName().endsWith(sName))
                continue;
            sTemp = rgtnvArg[icur].getStringValue();
            iTemp = INT_BAD;
            try {
                iTemp = Integer.parseInt(sTemp);
            }
            catch (NumberFormatException e) {}

            return iTemp;
        }
        return INT_NOT_FOUND;

     }

     /**
      * Returns the string value of the first named value whose name ends with sName, or null when
      * none matches. The whole array is searched, including the item being processed.
      */
     private String findStringParameter(String sName,              // this is a command name like "enabled" level, etc..
         TAPNamedValue[] rgtnvArg,    // these are parameters from the command line
         int iCurrentArg                       // not used; the whole array is searched
      )
      {
          int imax = rgtnvArg.length;

          for (int icur = 0; icur < imax; icur++) {
              if (!rgtnvArg[icur].getName().endsWith(sName))
                 continue;

              return rgtnvArg[icur].getStringValue();
          }
          return null;

     }




    /**
     * Returns the stored spelling of a purge mask that equals urlMask ignoring case, or null when
     * none does.
     */
    private String findPurgeList(String urlMask)
    {
        String sTemp;
        for (int i = 0; i < m_vPurgeList.size(); i++) {
            sTemp = (String) m_vPurgeList.elementAt(i);
            if (sTemp.equalsIgnoreCase(urlMask)) {
                return sTemp;
            }
        }
        return null;
    }

    /**
     * Returns the first pin entry whose mask equals urlMask ignoring case, or null. Callers change
     * the returned object in place, so set edits it directly in the list.
     */
    private PinList findPinList(String urlMask)
    {
        PinList pl;

        for (int i = 0; i < m_vPinList.size(); i++) {
            pl = (PinList) m_vPinList.elementAt(i);
            if (pl.urlMask.equalsIgnoreCase(urlMask)) {
                return pl;
            }
        }
        return null;
    }


    /**
     * Maps frequency codes to words; -1 becomes "default". A code outside -1 to 9 is returned as
     * its digits.
     */
    private String frequencyToString(int frequency)
    {
        switch (frequency) {
            case -1:
                return "default";
            case 0:
                return "immediate";
            case 1:
                return "sunday";
            case 2:
                return "monday";
            case 3:
                return "tuesday";
            case 4:
                return "wednesday";
            case 5:
                return "thursday";
            case 6:
                return "friday";
            case 7:
                return "saturday";
            case 8:
                return "daily";
            case 9:
                return "timed";
            default:
                return Integer.toString(frequency);
        }
    }

    /**
     * Shows -1 as "default" and any other number as its digits.
     */
    private String freshnessToString(int freshness)
    {
        if (freshness == -1)
            return "default";
        else
            return Integer.toString(freshness);
    }

    /**
     * Maps type codes 0 to 3 to words; other values are shown as digits.
     */
    private String typeToString(int type)
    {
        switch (type) {
            case 0:
                return "normal";
            case 1:
                return "cache";
            case 2:
                return "memory";
            case 3:
                return "bypass";
            default:
                return Integer.toString(type);
        }
    }

    /**
     * Maps the images flag 0 or 1 to "no" or "yes"; other values are shown as digits.
     */
    private String imagesToString(int images)
    {
        switch (images) {
            case 0:
                return "no";
            case 1:
                return "yes";
            default:
                return Integer.toString(images);
        }
    }


    /**
     * Formats h:mm with the minute padded and the hour not padded. For example (4, 0) gives "4:00"
     * and (13, 5) gives "13:05". A negative hour or minute gives "D:DD" for the file and "default"
     * for display.
     */
    private String timeToString(int hour, int minute, boolean bToFile)
    {
        if ((hour < 0) || (minute < 0)) {
            if (bToFile)
                return "D:DD";
            else
                return "default";
        }
        return new StringBuffer().
            append(Integer.toString(hour)).
            append(minute < 10 ? ":0" : ":").
            append(Integer.toString(minute)).toString();
    }

    /**
     * Resets the global pinning fields to their defaults and empties the entry list. getPinList
     * calls it before reading, and clear calls it for "pinlist".
     */
    private void setPinDefaults()
    {
        m_bPinEnabled = false;
        m_iPinFrequency = DEFAULT_FREQUENCY_VALUE;
        m_iPinHour = DEFAULT_HOUR_VALUE;
        m_iPinMinute = DEFAULT_MINUTE_VALUE;
        m_vPinList.removeAllElements();
    }

    private void setPurgeDefaults()
    {
        m_vPurgeList.removeAllElements();
    }

    /**
     * Resets every dynamic bypass field to its default. The call to initDBP also deselects every
     * status code.
     */
    private void setDBPDefaults()
    {
        m_bDBPEnabled = false;
        m_iDBPHour = DEFAULT_DBPHOUR_VALUE;
        m_iDBPMinute = DEFAULT_DBPMINUTE_VALUE;
        m_iDBPComlog = DEFAULT_DBPCOMLOG_VALUE;
        m_iDBPComlogRollOption = DEFAULT_DBPCOMLOGROLLOPTION_VALUE;
        m_iDBPComlogRollSize = DEFAULT_DBPCOMLOGROLLSIZE_VALUE;
        m_iDBPComlogDeleteMaxTime = DEFAULT_DBPCOMLOGDELETEMAXTIME_VALUE;
        m_iDBPComlogDeleteMaxFiles = DEFAULT_DBPCOMLOGDELETEMAXFILES_VALUE;
        m_iDBPComlogRollPeriod = DEFAULT_DBPCOMLOGROLLPERIOD_VALUE;
        m_iDBPComlogRollTime = DEFAULT_DBPCOMLOGROLLTIME_VALUE;
        m_iDBPComlogRollDay = DEFAULT_DBPCOMLOGROLLDAY_VALUE;
        m_iDBPComlogRollTimeZone = DEFAULT_DBPCOMLOGROLLTIMEZONE_VALUE;
        m_iDBPComlogDeleteOption = DEFAULT_DBPCOMLOGDELETEOPTION_VALUE;
        initDBP();
    }

    /**
     * Maps a frequency word, ignoring case, to its code: "default" -1, "immediate" 0, "sunday" to
     * "saturday" 1 to 7, "daily" 8, "timed" 9. Any other text gives INT_NOT_FOUND.
     */
    private int getFrequency(String sValue)
    {
        if (sValue.equalsIgnoreCase("default"))
            return -1;
        else if (sValue.equalsIgnoreCase("immediate"))
            return 0;
        else if (sValue.equalsIgnoreCase("sunday"))
            return 1;
        else if (sValue.equalsIgnoreCase("monday"))
            return 2;
        else if (sValue.equalsIgnoreCase("tuesday"))
            return 3;
        else if (sValue.equalsIgnoreCase("wednesday"))
            return 4;
        else if (sValue.equalsIgnoreCase("thursday"))
            return 5;
        else if (sValue.equalsIgnoreCase("friday"))
            return 6;
        else if (sValue.equalsIgnoreCase("saturday"))
            return 7;
        else if (sValue.equalsIgnoreCase("daily"))
            return 8;
        else if (sValue.equalsIgnoreCase("timed"))
            return 9;
        return INT_NOT_FOUND;
    }

    /**
     * Maps a roll day word, ignoring case, to its code. Here monday is 1 and sunday is 7, unlike
     * the frequency codes, where sunday is 1. Unknown text gives -1.
     */
    private int getRollDay(String sValue)
    {
        if (sValue.equalsIgnoreCase("1stofmonth"))
            return 0;
        else if (sValue.equalsIgnoreCase("monday"))
            return 1;
        else if (sValue.equalsIgnoreCase("tuesday"))
            return 2;
        else if (sValue.equalsIgnoreCase("wednesday"))
            return 3;
        else if (sValue.equalsIgnoreCase("thursday"))
            return 4;
        else if (sValue.equalsIgnoreCase("friday"))
            return 5;
        else if (sValue.equalsIgnoreCase("saturday"))
            return 6;
        else if (sValue.equalsIgnoreCase("sunday"))
            return 7;
        return -1;
    }

    /**
     * Inverse of getRollDay; a value outside 0 to 7 is shown as "1stofmonth".
     */
    private String rollDayToString(int iRollDay)
    {
        switch (iRollDay) {
            case 0:
                return "1stofmonth";
            case 1:
                return "monday";
            case 2:
                return "tuesday";
            case 3:
                return "wednesday";
            case 4:
                return "thursday";
            case 5:
                return "friday";
            case 6:
                return "saturday";
            case 7:
                return "sunday";
        }
        return "1stofmonth";       // default
    }

    /**
     * Parses "h:mm" into a URLTime, or returns null when the text is not valid. For example
     * "default" gives (-1, 0), "24:15" gives (0, 15) and "7:5" gives (7, 5). "25:00", "13:60",
     * "-1:00" and text without a colon all give null. The default hour and minute are only
     * starting values, and a successful parse replaces both.
     */
    private URLTime getTime(String sVal, int iDefHr, int iDefMn)
    {
        boolean bOK = true;
        int i;
        String sTemp;
        int iVal = 0;
        URLTime urlTime = null;
        int iHour = iDefHr;
        int iMinute = iDefMn;

        // The keyword is checked before any parsing, so "default" never reaches the colon test.
        if (sVal.equalsIgnoreCase("default")) {
            urlTime = new URLTime(-1, 0);
            return urlTime;
        }
        i = sVal.indexOf(':');
        if (i > -1) {
            sTemp = sVal.substring(0, i);
            try {
                iVal = Integer.parseInt(sTemp);
            }
            catch (NumberFormatException e) {
                iVal = -1;
            }
            // An hour of 24 is accepted and stored as 0.
            if (iVal == 24)
                iVal = 0;
            if ((iVal < 0) || (iVal > 23))
                bOK = false;
            else {
                iHour = iVal;
                sTemp = sVal.substring(i + 1);
                try {
                    iVal = Integer.parseInt(sTemp);
                }
                catch (NumberFormatException e) {
                    iVal = -1;
                }
                if ((iVal < 0) || (iVal > 59))
                    bOK = false;
                else
                    iMinute = iVal;
            }
        }
        else
            bOK = false;
        if (bOK) {
            urlTime = new URLTime(iHour, iMinute);
            return urlTime;
        }
        return null;
    }

    /**
     * Accepts hour words with or without a space, such as "1pm" or "1 pm", or a plain number from
     * 0 to 23, for example "13". Anything else gives -1.
     */
    private int getRollTime(String sValue)
    {
        if (sValue.equalsIgnoreCase("12mid"))
            return 0;
        else if (sValue.equalsIgnoreCase("1am"))
            return 1;
        else if (sValue.equalsIgnoreCase("2am"))
            return 2;
        else if (sValue.equalsIgnoreCase("3am"))
            return 3;
        else if (sValue.equalsIgnoreCase("4am"))
            return 4;
        else if (sValue.equalsIgnoreCase("5am"))
            return 5;
        else if (sValue.equalsIgnoreCase("6am"))
            return 6;
        else if (sValue.equalsIgnoreCase("7am"))
            return 7;
        else if (sValue.equalsIgnoreCase("8am"))
            return 8;
        else if (sValue.equalsIgnoreCase("9am"))
            return 9;
        else if (sValue.equalsIgnoreCase("10am"))
            return 10;
        else if (sValue.equalsIgnoreCase("11am"))
            return 11;
        else if (sValue.equalsIgnoreCase("12noon"))
            return 12;
        else if (sValue.equalsIgnoreCase("1pm"))
            return 13;
        else if (sValue.equalsIgnoreCase("2pm"))
            return 14;
        else if (sValue.equalsIgnoreCase("3pm"))
            return 15;
        else if (sValue.equalsIgnoreCase("4pm"))
            return 16;
        else if (sValue.equalsIgnoreCase("5pm"))
            return 17;
        else if (sValue.equalsIgnoreCase("6pm"))
            return 18;
        else if (sValue.equalsIgnoreCase("7pm"))
            return 19;
        else if (sValue.equalsIgnoreCase("8pm"))
            return 20;
        else if (sValue.equalsIgnoreCase("9pm"))
            return 21;
        else if (sValue.equalsIgnoreCase("10pm"))
            return 22;
        else if (sValue.equalsIgnoreCase("11pm"))
            return 23;
        else if (sValue.equalsIgnoreCase("12 mid"))
            return 0;
        else if (sValue.equalsIgnoreCase("1 am"))
            return 1;
        else if (sValue.equalsIgnoreCase("2 am"))
            return 2;
        else if (sValue.equalsIgnoreCase("3 am"))
            return 3;
        else if (sValue.equalsIgnoreCase("4 am"))
            return 4;
        else if (sValue.equalsIgnoreCase("5 am"))
            return 5;
        else if (sValue.equalsIgnoreCase("6 am"))
            return 6;
        else if (sValue.equalsIgnoreCase("7 am"))
            return 7;
        else if (sValue.equalsIgnoreCase("8 am"))
            return 8;
        else if (sValue.equalsIgnoreCase("9 am"))
            return 9;
        else if (sValue.equalsIgnoreCase("10 am"))
            return 10;
        else if (sValue.equalsIgnoreCase("11 am"))
            return 11;
        else if (sValue.equalsIgnoreCase("12 noon"))
            return 12;
        else if (sValue.equalsIgnoreCase("1 pm"))
            return 13;
        else if (sValue.equalsIgnoreCase("2 pm"))
            return 14;
        else if (sValue.equalsIgnoreCase("3 pm"))
            return 15;
        else if (sValue.equalsIgnoreCase("4 pm"))
            return 16;
        else if (sValue.equalsIgnoreCase("5 pm"))
            return 17;
        else if (sValue.equalsIgnoreCase("6 pm"))
            return 18;
        else if (sValue.equalsIgnoreCase("7 pm"))
            return 19;
        else if (sValue.equalsIgnoreCase("8 pm"))
            return 20;
        else if (sValue.equalsIgnoreCase("9 pm"))
            return 21;
        else if (sValue.equalsIgnoreCase("10 pm"))
            return 22;
        else if (sValue.equalsIgnoreCase("11 pm"))
            return 23;

        // Numeric fallback after the word forms. A number outside 0 to 23 or a non-number gives
        // -1.
        try {
            int iValue = Integer.parseInt(sValue);
            if ((iValue > -1) && (iValue < 24))
                return iValue;
        }
        catch (NumberFormatException e)
        {
        }
        return -1;
    }

    /**
     * Inverse of getRollTime using the spaced forms. Any value outside 0 to 23 is shown as "12
     * mid".
     */
    private String rollTimeToString(int iRollTime)
    {
        switch (iRollTime) {
            case 0:
                return "12 mid";
            case 1:
                return "1 am";
            case 2:
                return "2 am";
            case 3:
                return "3 am";
            case 4:
                return "4 am";
            case 5:
                return "5 am";
            case 6:
                return "6 am";
            case 7:
                return "7 am";
            case 8:
                return "8 am";
            case 9:
                return "9 am";
            case 10:
                return "10 am";
            case 11:
                return "11 am";
            case 12:
                return "12 noon";
            case 13:
                return "1 pm";
            case 14:
                return "2 pm";
            case 15:
                return "3 pm";
            case 16:
                return "4 pm";
            case 17:
                return "5 pm";
            case 18:
                return "6 pm";
            case 19:
                return "7 pm";
            case 20:
                return "8 pm";
            case 21:
                return "9 pm";
            case 22:
                return "10 pm";
            case 23:
                return "11 pm";
        }
        return "12 mid";       // default
    }




    /**
     * Deselects every status code in both arrays. It is used by the constructor, setDBPDefaults
     * and "clear pinlist dbperrorcode".
     */
    private void initDBP()
    {
        int i;

        for (i = 0; i <= MAX_400; i++)
            m_400List[i] = 0;
        for (i = 0; i <= MAX_500; i++)
            m_500List[i] = 0;
    }

    /**
     * Sets the flag for one HTTP status code to iSet: 1 selects and 0 deselects. It returns true
     * only when the flag actually changes. For example "404" with iSet 1 sets m_400List[4] and
     * returns true, and a second identical call returns false. "418" and "abc" both return false.
     */
    private boolean setDBP(String sValue, int iSet)
    {
        int iValue;

        iValue = -1;
        try {
            iValue = Integer.parseInt(sValue);
        }
        catch (NumberFormatException e)
        {
        }

        if ((iValue >= 400) && (iValue <= (400 + MAX_400)))
        {
            if (m_400List[iValue - 400] != iSet)
            {
                m_400List[iValue - 400] = iSet;
                return true;
            }
        }
        else if ((iValue >= 500) && (iValue <= (500 + MAX_500)))
        {
            if (m_500List[iValue - 500] != iSet)
            {
                m_500List[iValue - 500] = iSet;
                return true;
            }
        }
        return false;
    }
}
