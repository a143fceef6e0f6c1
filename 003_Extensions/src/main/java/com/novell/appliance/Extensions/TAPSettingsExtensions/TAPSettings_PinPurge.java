/*
 * Keeps editable in-memory copies of two proxy lists and exposes them to TAP commands. The pinning
 * list has a header (enabled flag, frequency, hour and minute) plus entries, each a URL mask with
 * type, level and images codes; the purging list is a list of mask strings. initializeInstance
 * loads both lists from their files once, and the cancel command reloads them. The TAPNamedValue
 * invoke handles set, add and delete, which change only memory, except purge start and abort,
 * which call the appliance at once. The String[] invoke handles reads, clear, apply and cancel;
 * apply writes the files, and for pinning it then asks the appliance to update. Read output is
 * built by invoke calling itself through exportSetting.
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
import com.novell.appliance.TAPValue;
import com.novell.appliance.server.ApplianceTransactionExecuter;
import com.novell.appliance.server.CacheApplianceConfigure;
import com.novell.appliance.server.LocalizedServerStrings;
import com.novell.appliance.server.interfaceTAPSettingsExtension;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Extensions for TAP Settings which allows the manipulation of the proxy
 * pinning and purging lists.
 * <br><br>
 * The TAPSettings extension includes hooks to the standard cache appliance
 * configuration settings, specifically pinlist and purgelist objects.
 * The corresponding object APIs are accessed by the TAP get, set, add,
 * and delete commands.
 *
 */
public class TAPSettings_PinPurge implements interfaceTAPSettingsExtension, ApplianceConstants,
            CommandStrings, LocalizedServerStrings, LocalizedStrings
    {
    /**
     * One pinning entry, with public fields that set commands change in place through the
     * reference returned by findPinList. putPinList writes an entry as one line: the type, level
     * and images digits followed by the mask, and getPinList reads that line back.
     */
    private class PinList
        {
        /**
         * The entry's key. findPinList, and so get, set and the add duplicate check, match it
         * exactly and case-sensitively; the delete command matches it ignoring case.
         */
        public String urlMask;
        /**
         * 0 to 3, shown by typeToString as normal, cache, memory or bypass.
         */
        public int type;
        /**
         * 0 to 2; the set and add commands reject other values, and the file loader replaces them
         * with the default.
         */
        public int level;
        /**
         * 0 or 1, shown by imagesToString as no or yes.
         */
        public int images;

        /**
         * Arguments go in the order mask, type, level, images; both the file loader and the add
         * command depend on that order.
         */
        public PinList(String u, int t, int l, int i)
            {
            urlMask = u; type = t; level = l; images = i;
            }
        }

    /**
     * Sentinels returned by findIntParameter. They are negative so they cannot collide with a
     * valid level of 0 to 2; an entered value of -1 or -2 is read as one of them.
     */
    private final static int INT_BAD = -1;
    private final static int INT_NOT_FOUND = -2;

    /**
     * Both paths are read at initialisation and on cancel and are overwritten on apply; the
     * backslashes are Java escapes.
     */
    private final static String PINNING_FILE = "sys:\\etc\\pinning.cfg";
    private final static String PURGING_FILE = "sys:\\etc\\purging.cfg";

    /**
     * The first character of the pinning file's header line is one of these two digits.
     */
    private final static int ENABLED_VALUE_NO = 0;
    private final static int ENABLED_VALUE_YES = 1;
    /**
     * Also used when the header's first character is not 0 or 1.
     */
    private final static int DEFAULT_ENABLED_VALUE = ENABLED_VALUE_NO;

    /**
     * Frequency codes match frequencyToString: 0 immediate, 1 to 7 sunday to saturday, 8 daily.
     * Each fits in the single header character that getPinList reads.
     */
    private final static int MIN_FREQUENCY_VALUE = 0;
    private final static int MAX_FREQUENCY_VALUE = 8;
    private final static int DEFAULT_FREQUENCY_VALUE = 0;

    /**
     * Bounds for the entry type digit; the loader replaces out-of-range digits with
     * DEFAULT_TYPE_VALUE.
     */
    private final static int MIN_TYPE_VALUE = 0;
    private final static int MAX_TYPE_VALUE = 3;
    private final static int DEFAULT_TYPE_VALUE = 0;

    /**
     * Bounds for the entry level digit, the same range that the set and add commands enforce.
     */
    private final static int MIN_LEVEL_VALUE = 0;
    private final static int MAX_LEVEL_VALUE = 2;
    private final static int DEFAULT_LEVEL_VALUE = 0;

    /**
     * The images digit must be exactly one of these two values; anything else loads as
     * DEFAULT_IMAGES_VALUE.
     */
    private final static int IMAGES_NO_VALUE = 0;
    private final static int IMAGES_YES_VALUE = 1;
    private final static int DEFAULT_IMAGES_VALUE = IMAGES_NO_VALUE;

    /**
     * Default refresh time of 4:00. setPinDefaults uses it, and it also applies when the header's
     * time text fails setTime.
     */
    private final static int DEFAULT_HOUR_VALUE = 4;
    private final static int DEFAULT_MINUTE_VALUE = 0;

    /**
     * Filled only by the first setExecuter call.
     */
    private ApplianceTransactionExecuter m_ate = null;
    /**
     * Keeps initializeInstance from reloading the files, which would discard edits that have not
     * been applied.
     */
    private boolean m_bInitialized = false;
    /**
     * The four header values. Set commands change them in memory, and they reach the file only
     * when putPinList runs.
     */
    private boolean m_bPinEnabled;
    private int m_iPinFrequency;
    private int m_iPinHour;
    private int m_iPinMinute;
    /**
     * Holds PinList objects in file order. The purge vector below holds raw String lines, and get,
     * export and apply walk both in insertion order.
     */
    private Vector m_vPinList = new Vector();
    private Vector m_vPurgeList = new Vector();

    /**
     * The Setting Extension is passed the Transaction object through which
     * it properly carries out Settings Manager transactions with the Appliance.
     *
     * @param   ate         transaction object used to perform transactions
     *                      with the Settings Manager
     */
    public void setExecuter(ApplianceTransactionExecuter ate)
        {
        // Later calls are ignored, so the first executer given stays in use.
        if(m_ate == null)
            {
            m_ate = ate;
            }
        }

    /**
     * Allow the Settings Extension to do whatever one-time initialization it
     * needs to do.
     */
    public void initializeInstance()
        {
        // Each list loader resets its own state before reading, so the order of the two calls
        // below does not matter.
        if (!m_bInitialized)
            {
            m_bInitialized = true;
            getPinList();
            getPurgeList();
            }
        }

    /**
     * The extension returns a method listing the command contexts supported,
     * to allow </B>CONSOLEONE</B> to do context-sensitive completion.
     *
     * @return       String array of TAP Settings Extension command contexts
     */
    public String[] publishContexts()
        {
        // Mirrors the names that verifyContainerItem accepts, including the literal "x" it returns
        // under a urlmask container; the array ends with an empty string.
        String[] sReturn = {
			"pinlist",                        // container items
			"pinlist enable",                 // item
			"pinlist frequency",              // item
			"pinlist time",                   // item
			"pinlist type",                   // attribute
			"pinlist level",                  // attribute
			"pinlist images",                 // attribute
			"pinlist urlmask",                // container
			"pinlist urlmask x",              // container item
			"pinlist urlmask x type",         // item
			"pinlist urlmask x level",        // item
			"pinlist urlmask x images",       // item
			"purgelist",                      // container items
			"purgelist status",               // item
			"purgelist action",               // item
			"purgelist urlmask",              // container
			"purgelist urlmask x",            // container item
			""
			};
        return sReturn;
        }

    /**
     * Extension should display help describing the container objects that can be
     * manipulated. Could also be implemented with a variable-length string array
     * of pairs if commands and descriptions. Return null if the command had some
     * parsing problems.
     *
     * @param enumType  Defines type of list (command's source syntax)
     *                  <br>
     *                  <ul><li>SLT_CURRENT_CONTEXT (current context in profile)
     *                  <li>SLT_CONTAINER (command's container in namespace)
     *                  <li>SLT_CONTAINER_ALLOW_ADD (if container allows creation)
     *                  <li>SLT_CONTAINER_ALLOW_DELETE (if list's items can be deleted)
     *                  <li>SLT_CONTAINER_ALLOW_MODIFY (if list's item can be modified)
     *                  <li>SLT_CONTAINER_ALLOW_VIEW (if list may be viewed)
     *                  <li>SLT_CONTAINER_ALLOW_FILTER (if list may be filtered)
     *                  <li>SLT_CONTAINER_ALLOW_EXPORT (if list is exportable)
     *                  </ul>
     * @param idxCommand index of command (in commandlist) list is being built for
     * @param sContainer complete context path for container of list, can be
     *                  partial context or empty string
     *                  <br>
     *                  e.g. for "dn ike policy po test test val", could be:
     *                  <ul><li>"" (empty string - use current profile context)
     *                  <li>"dn" (completed command word)
     *                  <li>"dn ike policy po" (context is resolved but last word is partial)
     *                  <li>"dn ike policy pool test" (list is for the local address)
     *                  </ul>
     * @return       string which is the requested list, which can be formateed
     *               arbitrarily. If field delimiters are used, they must be in
     *               tab characters. The list-formatting code will properly
     *               align the field columns.
     */
    public String listContainerItems(int enumType, int idxCommand, String sContainer)
        {
        // Names the two top-level containers only when no container is given and the command index
        // is one of 1, 2, 3, 4, 6, 7 or 8; every other case returns null.
        if(sContainer.equals(""))
	        {
	        if(idxCommand == 1 || idxCommand == 2 ||
	                  idxCommand == 3 ||
	                  idxCommand == 4 ||
	                  idxCommand == 7 ||
	                  idxCommand == 6 ||
	                  idxCommand == 8)
	            {
	            return "  pinlist       - settings for proxy pinning list\r\n" +
		            "  purgelist     - settings for proxy purging list";
	            }
	        }
        return null;
        }

    /**
     * Extension can AM fill-in a container item. This method will verify that
     * items are found in the container. For example, if there is a container
     * list for "somelist", but no contained items in the list, and the user
     * asks to "get a somelist item", the container context will be "somelist",
     * but there is no contained item. Return null if command has some parsing
     * problems.
     *
     * @param sContainerContext full container context path for list (must be
     *                           empty string or be previously verified)
     * @param sItem filter string to filter the listed containers, may be
     *               words in context path or attributes of context
     * @return       string which is the validated item that is either
     *               sContainerContext or an item found in that context. For
     *               example, sContainerContext="dc policy" and item="policy2"
     *               will return something like "dc policy po test".
     */
    public String verifyContainerItem(String sContainerContext, String sItem)
        {
	    // All comparisons are exact and case-sensitive. A known child name comes back unchanged,
	    // and anything else falls through to null.
	    if(sContainerContext.equals(""))
	        {
	        if(sItem.equals("pinlist"))
	            {
                return sItem;
                }
            if(sItem.equals("purgelist"))
	            {
                return sItem;
                }
	        }
	    else
	        {
		    if(sContainerContext.equals("pinlist"))
	            {
                if(sItem.equals("urlmask"))
	                {
                    return sItem;
                    }
                if(sItem.equals("enable"))
	                {
                    return sItem;
                    }
                if(sItem.equals("frequency"))
	                {
                    return sItem;
                    }
                if(sItem.equals("time"))
	                {
                    return sItem;
                    }
                if(sItem.equals("type"))
	                {
                    return sItem;
                    }
                if(sItem.equals("level"))
	                {
                    return sItem;
                    }
                if(sItem.equals("images"))
	                {
                    return sItem;
                    }
	        	}
	        else
	            {
		        if(sContainerContext.equals("purgelist"))
		            {
		            if(sItem.equals("urlmask"))
			            {
		                return sItem;
			            }
		            if(sItem.equals("status"))
			            {
		                return sItem;
			            }
		            if(sItem.equals("action"))
			            {
		                return sItem;
			            }
		            }
		        else
		            {
			        // Under either urlmask container, any sItem gives the fixed item "x", whatever
			        // text it holds.
			        if(sContainerContext.equals("pinlist urlmask") || sContainerContext.equals("purgelist urlmask"))
			            {
		                return "x";
		                }
			        else
			            {
				        if(sContainerContext.equals("pinlist urlmask x"))
				            {
				            if(sItem.equals("type"))
				                {
				                return sItem;
					            }
				            if(sItem.equals("level"))
				                {
				                return sItem;
					            }
				            if(sItem.equals("images"))
				                {
				                return sItem;
					            }
				            }
				        }
				    }
	            }
	        }
	    return null;
        }

    /**
     * Extension can AM expose invalid command context.
     *
     * @param sCommandName name of command currently being entered
     * @param sCommandLine original command line that was entered
     * @param rgoArg parsed arguments array (String array of context or
     *              sobject array of context and value for set command)
     * @param iCurrentArg index of current argument
     * @param ctxCommand profile UI context object
     * @return       string which is the invalid command entry
     */
    public String exposeInvalidCommand(String sCommandName, String sCommandLine,
                Object[] rgoArg, int iCurrentArg, Context ctxCommand)
        {
        // Always returns null, so no invalid entry is reported from here.
        return null;
        }

/*
 * pinlist
 * 	enable
 * 	frequency
 * 	time
 * 	urlmask
 * 	urlmask x
 * 		type
 * 		level
 * 		images
 * purgelist
 * 	status
 * 	action
 * 	urlmask
 */

    private int putPinList()
        {
        // Header line: enabled digit, frequency digit, hour, then a colon and a two-digit minute.
        // For example, enabled with daily frequency at 4:05 gives "184:05". Each entry line
        // follows, such as type 2, level 1, images 1 and mask "abc" giving "211abc". Returns the
        // result of PinUpdateList, or 40099 after an I/O error; apply treats any nonzero result as
        // an error for NumberString.getPinErr.
        int iReturn;
        FileWriter fw = null;
        try
            {
            fw = new FileWriter(PINNING_FILE);
            // Minutes under 10 get a leading zero so that setTime can split the text at the colon
            // when the file is read back.
            String sCmdLine = (m_bPinEnabled?"1":"0") +
                    Integer.toString(m_iPinFrequency)+Integer.toString(m_iPinHour)+(m_iPinMinute<10?":0":":")+
                    Integer.toString(m_iPinMinute) + "\r\n";
            fw.write(sCmdLine, 0, sCmdLine.length());

            for(int i = 0; i < m_vPinList.size(); i++)
                {
                PinList pinList = (PinList)m_vPinList.elementAt(i);
                sCmdLine = Integer.toString(pinList.type) + Integer.toString(pinList.level) +
                        Integer.toString(pinList.images) + pinList.urlMask + "\r\n";
			    fw.write(sCmdLine, 0, sCmdLine.length());
            	}
			// Closing flushes the writer, so the whole file is written before the appliance update
			// is requested.
			fw.close();
			iReturn = CacheApplianceConfigure.PinUpdateList();
            }
        catch(IOException e)
            {
            // The writer is closed here as well so the file handle is released on failure; the
            // error is printed and not thrown.
            iReturn = 40099;
            if(fw != null)
                try { fw.close(); } catch(IOException e2) {}
            System.err.println("Pinlist write error: "+e);
            }
        return iReturn;
        }

    /**
     * Writes each purge mask on its own CRLF-terminated line, replacing the file. I/O errors are
     * caught and not reported, so the caller cannot tell whether the write succeeded.
     */
    private void putPurgeList()
        {
        FileWriter fw = null;
        try
            {
            fw = new FileWriter(PURGING_FILE);
            for(int i = 0; i < m_vPurgeList.size(); i++)
                {
                String sCmdLine = (String)m_vPurgeList.elementAt(i) + "\r\n";
			    fw.write(sCmdLine, 0, sCmdLine.length());
            	}
			fw.close();
            }
        catch(IOException e)
            {
            if(fw != null)
                try { fw.close(); } catch(IOException e2) {}
            }
        }

    private void getPinList()
        {
        // Resets the header to its defaults and empties the entries first, so a missing or
        // unreadable file leaves a disabled list with 4:00 time and no entries.
        setPinDefaults();

        try
        	{
	        File file = new File(PINNING_FILE);
			// A SecurityException from this check is ignored and the open below is still tried.
			if(!file.exists())
			    {
				return;
			    }
        	}
        catch(SecurityException e)
            {
            }

        BufferedReader br = null;
        try
        	{
			int iType;
			int iLevel;
			int iImages;
			String sLine;
	        br = new BufferedReader(new FileReader(PINNING_FILE));
	        // The header is parsed only if the first line is at least two characters long. A
	        // shorter first line is still used up by readLine and ignored, and an empty file
	        // leaves the defaults in place.
	        if (br.ready() && ((sLine = br.readLine()).length() >= 2))
	        	{
	        	String sTemp = sLine.substring(0, 1);
	            try
	            	{
	                iType = Integer.parseInt(sTemp);
	                }
	            catch (NumberFormatException e)
	            	{
	                iType = ENABLED_VALUE_NO;
	            	}
	            // Any digit other than 0 or 1, or a non-digit, leaves pinning disabled.
	            if (iType != ENABLED_VALUE_NO && iType != ENABLED_VALUE_YES)
	                iType = ENABLED_VALUE_NO;
	            m_bPinEnabled = iType == ENABLED_VALUE_YES;

	        	sTemp = sLine.substring(1, 2);
	            try
	            	{
	                m_iPinFrequency = Integer.parseInt(sTemp);
	                }
	            catch (NumberFormatException e)
	            	{
	                m_iPinFrequency = DEFAULT_FREQUENCY_VALUE;
	            	}
	            // The frequency is one character wide. For example, "8" gives daily, and a
	            // non-digit gives 0, immediate.
	            if (m_iPinFrequency < MIN_FREQUENCY_VALUE ||
	                    m_iPinFrequency > MAX_FREQUENCY_VALUE)
	                m_iPinFrequency = DEFAULT_FREQUENCY_VALUE;

	            // Everything after the two code characters is the time. For the header "184:05",
	            // setTime receives "4:05" and sets hour 4 and minute 5.
	            String sVal = sLine.substring(2);
				if(!setTime(sVal))
					{
					// Set default time to 4:00
					m_iPinHour = DEFAULT_HOUR_VALUE;
					m_iPinMinute = DEFAULT_MINUTE_VALUE;
					}
	        	}
	        // Each later line is an entry. Lines shorter than three characters are skipped, and a
	        // line of exactly three characters gives an entry with an empty mask.
	        while (br.ready())
	        	{
	        	sLine = br.readLine();
	        	if (sLine.length() < 3)
	        		continue;
	            String sTemp = sLine.substring(0, 1);
	            try
	            	{
	                iType = Integer.parseInt(sTemp);
	                }
	            catch (NumberFormatException e)
	            	{
	                iType = DEFAULT_TYPE_VALUE;
	            	}
	            // Bad digits are replaced and do not cause the line to be dropped. For example,
	            // "921abc" loads as type 0 (9 is out of range), level 2, images 1 and mask "abc".
	            if (iType < MIN_TYPE_VALUE || iType > MAX_TYPE_VALUE)
	            	{
	                iType = DEFAULT_TYPE_VALUE;
	            	}

	            sTemp = sLine.substring(1, 2);
	            try
	            	{
	                iLevel = Integer.parseInt(sTemp);
	                }
	            catch (NumberFormatException e)
	            	{
	                iLevel = DEFAULT_LEVEL_VALUE;
	            	}
	            if (iLevel < MIN_LEVEL_VALUE || iLevel > MAX_LEVEL_VALUE)
	            	{
	                iLevel = DEFAULT_LEVEL_VALUE;
	            	}

	            sTemp = sLine.substring(2, 3);
	            try
	            	{
	                iImages = Integer.parseInt(sTemp);
	                }
	            catch (NumberFormatException e)
	            	{
	                iImages = DEFAULT_IMAGES_VALUE;
	            	}
	            if (iImages != IMAGES_NO_VALUE && iImages != IMAGES_YES_VALUE)
	            	{
	                iImages = DEFAULT_IMAGES_VALUE;
	            	}

	            // The mask is the rest of the line as written, spaces included, with no trimming.
	            sTemp = sLine.substring(3);
		        PinList pinList = new PinList(sTemp, iType, iLevel, iImages);
		        m_vPinList.addElement(pinList);
	        	}
	        // An IOException stops loading, and the entries read before it stay in the list; the
	        // finally block closes the reader in every case.
	        br.close();
	        }
        catch(IOException e)
        	{
        	}
        finally
        	{
        	if(br != null)
        		try { br.close(); } catch(IOException e2) {}
        	}
		}

    /**
     * Clears the list and then loads every line of the purging file as one mask, including empty
     * lines, with no parsing or duplicate check.
     */
    private void getPurgeList()
        {
        setPurgeDefaults();

        try
        	{
	        File file = new File(PURGING_FILE);
			// As with the pinning file, a missing file leaves an empty list, and a
			// SecurityException from the check still lets the open go ahead.
			if(!file.exists())
			    {
				return;
			    }
        	}
        catch(SecurityException e)
            {
            }

        BufferedReader br = null;
        try
        	{
	        br = new BufferedReader(new FileReader(PURGING_FILE));
        	while (br.ready())
        		{
	            String sLine = br.readLine();
		        m_vPurgeList.addElement(sLine);
        		}
	        br.close();
	        }
        catch(IOException e)
        	{
            }
        finally
        	{
        	if(br != null)
        		try { br.close(); } catch(IOException e2) {}
        	}
		}

    /**
     * Extension executes all non-standard command (typically does not do any
     * transactions with the appliance, but peforms an operation on other data,
     * such as an export command or a command implemented with doubled arrows).
     * If command is a -> command, then execution should be performed via the
     * TransactionExecutor provided by the setExecuter() method.
     *
     * @param idxCommand index of command (in commandlist) list is being built for
     * @param rgsArg context string array
     * @param iCurrentArg index of current (last) argument
     * @param ctxCommand execution context object (container for result
     *               information)
     * @return       string array of information returned to user
     */
    public TAPReturnValue[] invoke (int idxCommand, String[] rgsArg,
            int iCurrentArg, Context ctxCommand)
        {
        String sReturn = null;
        String sName = null;
        Vector vReturn = new Vector();

        // Indices 3 and 12 take the read path further down. Every other index is handled in this
        // block and ends with a plain success result, so an index that matches none of the
        // branches does nothing.
        if (idxCommand != 3 && idxCommand != 12)
            {
            // Clear, per its help text, needs a nonempty name. "pinlist" resets both the header
            // and the entries, "pinlist urlmask" empties only the entries, and either purgelist
            // name empties the purge list. Nothing on disk changes until apply.
            if(idxCommand == 8 && rgsArg[iCurrentArg].length() != 0)
                {
                // Help requests are signalled by this key, which relies on the context object
                // being a Hashtable.
                if(((Hashtable)ctxCommand).containsKey("_Context_HelpRequest"))
                    {
                    return TAPReturnValue.makeReturnValue(1,
                        "Clear all proxy pinning or purging entries from the current list\r\n"+
                        "  syntax: clear pinlist [urlmask]\r\n"+
                        "  syntax: clear purgelist [urlmask]"
                        , ctxCommand);
                    }
                sName = rgsArg[iCurrentArg];
                if (sName.equalsIgnoreCase("pinlist"))
                    {
                    setPinDefaults();
                    }
                else if (sName.equalsIgnoreCase("pinlist urlmask"))
                    {
                    m_vPinList.removeAllElements();
                    }
                else if (sName.equalsIgnoreCase("purgelist") ||
                            sName.equalsIgnoreCase("purgelist urlmask"))
                    {
                    setPurgeDefaults();
                    }
                else
                    {
                    return ctxCommand.setResult(-4, sName);
                    }
                }
            else if(idxCommand == 6)
                {
                if(((Hashtable)ctxCommand).containsKey("_Context_HelpRequest"))
                    {
                    return TAPReturnValue.makeReturnValue(1,
                        "Apply all proxy pinning or purging changes on the appliance\r\n"+
                        "  syntax: apply [pinlist]\r\n"+
                        "  syntax: apply [purgelist]"
                        , ctxCommand);
                    }
                sName = rgsArg[iCurrentArg];
                if(sName.equalsIgnoreCase("pinlist"))
                    {
                    int iReturn = putPinList();
                    if (iReturn != 0)
                        {
                        return ctxCommand.setResult(-1, NumberString.getPinErr(iReturn));
                        }
                    }
                else if(sName.equalsIgnoreCase("purgelist"))
                    {
                    putPurgeList();
                    }
                else
                    {
                    int iReturn = putPinList();
                    if (iReturn != 0)
                        {
                        return ctxCommand.setResult(-1, NumberString.getPinErr(iReturn));
                        }
                    putPurgeList();
                    }
                }
            else if(idxCommand == 7)
                {
                if(((Hashtable)ctxCommand).containsKey("_Context_HelpRequest"))
                    {
                    return TAPReturnValue.makeReturnValue(1,
                        "Discard all proxy pinning or purging changes since the last apply\r\n"+
                        "  syntax: cancel [pinlist]\r\n"+
                        "  syntax: cancel [purgelist]"
                        , ctxCommand);
                    }
                sName = rgsArg[iCurrentArg];
                if (sName.equalsIgnoreCase("pinlist"))
                    {
                    getPinList();
                    }
                else if (sName.equalsIgnoreCase("purgelist"))
                    {
                    getPurgeList();
                    }
                else
                    {
                    getPinList();
                    getPurgeList();
                    }
                }
            return TAPReturnValue.makeReturnValue(1, null, ctxCommand);
            }

        // An empty context collects every setting of both lists
        if(rgsArg[iCurrentArg].length() == 0)
            {
            // Each piece is read by calling this method again with a one-element array and index
            // 0, so rgsArg[0] is the name being read.
            String[] rgsArgTemp = new String[1];
            TAPReturnValue[] rgtrv;

            rgsArgTemp[0] = "pinlist enable";
            rgtrv = invoke(idxCommand, rgsArgTemp, 0, ctxCommand);
            if(rgtrv != null)
                {
                vReturn.addElement(rgtrv[0]);
                }
            rgsArgTemp[0] = "pinlist frequency";
            rgtrv = invoke(idxCommand, rgsArgTemp, 0, ctxCommand);
            if(rgtrv != null)
                {
                vReturn.addElement(rgtrv[0]);
                }
            rgsArgTemp[0] = "pinlist time";
            rgtrv = invoke(idxCommand, rgsArgTemp, 0, ctxCommand);
            if(rgtrv != null)
                {
                vReturn.addElement(rgtrv[0]);
                }
            rgsArgTemp[0] = "pinlist urlmask";
            rgtrv = invoke(idxCommand, rgsArgTemp, 0, ctxCommand);
            if(rgtrv != null)
                {
                // Status 2 marks an empty list and is kept as a single result. With status 1, each
                // mask result is kept and then followed by that mask's type, level and images
                // lookups.
                if(rgtrv[0].getStatus() == 2)
                    {
                    vReturn.addElement(rgtrv[0]);
                    }
                else if(rgtrv[0].getStatus() == 1)
                    {
                    for(int i = 0; i < rgtrv.length; i++)
                        {
                        vReturn.addElement(rgtrv[i]);
                        }
                    for(int i = 0; i < rgtrv.length; i++)
                        {
                        // The returned value is used as the mask in the item path. Under index 12
                        // that value is the bare mask, so the built path names the entry.
                        String sTemp = ((TAPValue)rgtrv[i]).getStringValue();
                        String sItem = "pinlist urlmask "+sTemp+" "+"type";
                        exportSetting(sItem, idxCommand, ctxCommand, vReturn);
                        sItem = "pinlist urlmask "+sTemp+" "+"level";
                        exportSetting(sItem, idxCommand, ctxCommand, vReturn);
                        sItem = "pinlist urlmask "+sTemp+" "+"images";
                        exportSetting(sItem, idxCommand, ctxCommand, vReturn);
                        }
                    }
                }
            rgsArgTemp[0] = "purgelist urlmask";
            rgtrv = invoke(idxCommand, rgsArgTemp, 0, ctxCommand);
            // Errors from the purge read are not added; only success (1) and the empty-list marker
            // (2) are kept.
            if(rgtrv != null && (rgtrv[0].getStatus() == 1 || rgtrv[0].getStatus() == 2))
                {
                for(int i = 0; i < rgtrv.length; i++)
                    {
                    vReturn.addElement(rgtrv[i]);
                    }
                }
            rgtrv = null;
            // The result code is set to 1 even when nothing was collected, and in that case null
            // is returned instead of an empty array.
            ctxCommand.setResult(1);
            if(vReturn.size() != 0)
                {
                rgtrv = new TAPReturnValue[vReturn.size()];
                vReturn.copyInto(rgtrv);
                }
            return rgtrv;
            }

        sName = rgsArg[iCurrentArg];
        // Splits at the last space. For example, "pinlist urlmask abc type" gives the container
        // "pinlist urlmask abc" and the attribute "type", while a name with no space gives a null
        // attribute.
        int iContainer = sName.lastIndexOf(' ');
        String sContainer;
        String sAttribute;
        if(iContainer == -1)
            {
            sContainer = sName;
            sAttribute = null;
            }
        else
            {
            sContainer = sName.substring(0, iContainer);
            sAttribute = sName.substring(iContainer+1);
            }

        if(sName.equalsIgnoreCase("pinlist"))
            {
            if(((Hashtable)ctxCommand).containsKey("_Context_HelpRequest"))
                {
                return TAPReturnValue.makeReturnValue(1,
                    "Get the proxy pinning settings\r\n"+
                    "  syntax: get pinlist [enable | frequency | time | urlmask]\r\n"+
                    "  syntax: get pinlist urlmask [[<urlmask>] [type | level | images]]"
                    , ctxCommand);
                }
            // Each call goes through exportSetting, which reads one piece by calling invoke again
            // and keeps only results with status 1 or 2.
            exportSetting("pinlist enable", idxCommand, ctxCommand, vReturn);
            exportSetting("pinlist frequency", idxCommand, ctxCommand, vReturn);
            exportSetting("pinlist time", idxCommand, ctxCommand, vReturn);
            exportSetting("pinlist urlmask", idxCommand, ctxCommand, vReturn);
            }
        else if(sName.equalsIgnoreCase("pinlist enable"))
            {
            if(((Hashtable)ctxCommand).containsKey("_Context_HelpRequest"))
                {
                return TAPReturnValue.makeReturnValue(1,
                    "Get the proxy pinning enabled status\r\n"+
                    "  syntax: get pinlist enable"
                    , ctxCommand);
                }
            // Stored as a boolean but shown as yes or no, the same words the set command accepts.
            String sTemp = m_bPinEnabled ? "yes" : "no";
            vReturn.addElement(TAPExtendedValue.newReturnValue(1, sTemp, "pinlist enable", 1,
                    idxCommand == 12, ctxCommand));
            }
        else if(sName.equalsIgnoreCase("pinlist frequency"))
            {
            if(((Hashtable)ctxCommand).containsKey("_Context_HelpRequest"))
                {
                return TAPReturnValue.makeReturnValue(1,
                    "Get the proxy pinning refresh frequency\r\n"+
                    "  syntax: get pinlist frequency"
                    , ctxCommand);
                }
            String sTemp = frequencyToString(m_iPinFrequency);
            vReturn.addElement(TAPExtendedValue.newReturnValue(1, sTemp, "pinlist frequency", 1,
                    idxCommand == 12, ctxCommand));
            }
        else if(sName.equalsIgnoreCase("pinlist time"))
            {
            if(((Hashtable)ctxCommand).containsKey("_Context_HelpRequest"))
                {
                return TAPReturnValue.makeReturnValue(1,
                    "Get the proxy pinning refresh time (24 hour clock)\r\n"+
                    "  syntax: get pinlist time"
                    , ctxCommand);
                }
            // Formatted as in the pinning file. For example, hour 4 and minute 5 give "4:05".
            String sTemp = Integer.toString(m_iPinHour)+(m_iPinMinute<10?":0":":")+
                    Integer.toString(m_iPinMinute);
            vReturn.addElement(TAPExtendedValue.newReturnValue(1, sTemp, "pinlist time", 1,
                    idxCommand == 12, ctxCommand));
            }
        else if(sName.equalsIgnoreCase("pinlist urlmask"))
            {
            if(((Hashtable)ctxCommand).containsKey("_Context_HelpRequest"))
                {
                return TAPReturnValue.makeReturnValue(1,
                    "Get the list of proxy pinning URL masks\r\n"+
                    "  syntax: get pinlist urlmask [[<urlmask>] [type | level | images]]"
                    , ctxCommand);
                }
            if(m_vPinList.size() != 0)
                {
                for(int i = 0; i < m_vPinList.size(); i++)
                    {
                    PinList pl = (PinList)m_vPinList.elementAt(i);
                    String sTemp;
                    // Index 12 returns bare masks. Other indices append the type word, level
                    // number and images word, for example "abc, type = cache, level = 1, images =
                    // no".
                    if(idxCommand == 12)
                        {
                        sTemp = pl.urlMask;
                        }
                    else
                        {
                        sTemp = pl.urlMask+","+" "+"type"+" "+"="+" "+typeToString(pl.type)+","+
                                " "+"level"+" "+"="+" "+pl.level+","+" "+"images"+" "+"="+" "+
                                imagesToString(pl.images);
                        }
                    vReturn.addElement(TAPExtendedValue.newReturnValue(1, sTemp, "pinlist urlmask", 2,
                            idxCommand == 12, ctxCommand));
                    }
                }
            else
                {
                // An empty list yields one result with status 2 and a null value; callers that
                // combine results use status 2 to recognise this.
                vReturn.addElement(TAPExtendedValue.newReturnValue(2, null, "pinlist urlmask", 2,
                        idxCommand == 12, ctxCommand));
                }
            }
        else if(!sName.equalsIgnoreCase("purgelist") && !sName.equalsIgnoreCase("purgelist urlmask"))
            {
            if(sName.startsWith("pinlist"))
                {
                if(((Hashtable)ctxCommand).containsKey("_Context_HelpRequest"))
                    {
                    return TAPReturnValue.makeReturnValue(1,
                        "Get the proxy pinning settings\r\n"+
                        "  syntax: get pinlist [enable | frequency | time | urlmask]\r\n"+
                        "  syntax: get pinlist urlmask [[<urlmask>] [type | level | images]]"
                        , ctxCommand);
                    }
                if(sContainer.equalsIgnoreCase("pinlist"))
                    {
                    // With the container "pinlist", every attribute except urlmask is rejected
                    // with -4. Plain "pinlist urlmask" in any letter case was already matched
                    // above.
                    if(!sAttribute.equalsIgnoreCase("urlmask"))
                        {
                        return ctxCommand.setResult(-4, sAttribute);
                        }
                    if(m_vPinList.size() != 0)
                        {
                        for(int i = 0; i < m_vPinList.size(); i++)
                            {
                            PinList pl = (PinList)m_vPinList.elementAt(i);
                            vReturn.addElement(TAPExtendedValue.newReturnValue(1, pl.urlMask, "pinlist urlmask", 2,
                                    idxCommand == 12, ctxCommand));
                            }
                        }
                    else
                        {
                        vReturn.addElement(TAPExtendedValue.newReturnValue(2, null, "pinlist urlmask", 2,
                                idxCommand == 12, ctxCommand));
                        }
                    }
                else
                    {
                    String sTemp;
                    // Finds the mask. In "pinlist urlmask abc" the mask is the attribute "abc",
                    // and in "pinlist urlmask abc level" it is the last word of the container,
                    // again "abc". A mask that contains spaces cannot be addressed this way.
                    if(sContainer.equalsIgnoreCase("pinlist urlmask"))
                        {
                        sTemp = sAttribute;
                        }
                    else
                        {
                        int idx = sContainer.lastIndexOf(' ');
                        if(idx == -1)
                            {
                            sTemp = sContainer;
                            }
                        else
                            {
                            sTemp = sContainer.substring(idx+1);
                            }
                        }
                    PinList pl = findPinList(sTemp);
                    // An unknown mask is reported with -13 together with the mask text.
                    if(pl == null)
                        {
                        return ctxCommand.setResult(-13, sTemp);
                        }
                    // When only the mask is named, the value is the level and the label carries
                    // the type. For example, mask "abc" with type 1 and level 2 gives the label
                    // "pinlist urlmask abc type = cache, level" and the value "2".
                    if(sContainer.equalsIgnoreCase("pinlist urlmask"))
                        {
                        String sValue = Integer.toString(pl.level);
                        sTemp = "pinlist urlmask "+pl.urlMask+" "+"type"+" "+"="+" "+typeToString(pl.type)+","+
                                " "+"level";
                        vReturn.addElement(TAPExtendedValue.newReturnValue(1, sValue, sTemp, 2,
                                idxCommand == 12, ctxCommand));
                        }
                    else if(sAttribute.equals("type"))
                        {
                        String sValue = typeToString(pl.type);
                        sTemp = "pinlist urlmask "+pl.urlMask+" "+"type";
                        vReturn.addElement(TAPExtendedValue.newReturnValue(1, sValue, sTemp, 1,
                                idxCommand == 12, ctxCommand));
                        }
                    else if(sAttribute.equals("level"))
                        {
                        String sValue = Integer.toString(pl.level);
                        sTemp = "pinlist urlmask "+pl.urlMask+" "+"level";
                        vReturn.addElement(TAPExtendedValue.newReturnValue(1, sValue, sTemp, 1,
                                idxCommand == 12, ctxCommand));
                        }
                    else if(sAttribute.equals("images"))
                        {
                        String sValue = imagesToString(pl.images);
                        sTemp = "pinlist urlmask "+pl.urlMask+" "+"images";
                        vReturn.addElement(TAPExtendedValue.newReturnValue(1, sValue, sTemp, 1,
                                idxCommand == 12, ctxCommand));
                        }
                    else
                        {
                        return ctxCommand.setResult(-4, sAttribute);
                        }
                    }
                }
            else if(!sName.startsWith("purgelist"))
                {
                // The name starts with neither list name, so only the combined help text or -4 can
                // result.
                if(((Hashtable)ctxCommand).containsKey("_Context_HelpRequest"))
                    {
                    return TAPReturnValue.makeReturnValue(1,
                        "Get the proxy pinning or purging settings\r\n"+
                        "  syntax: get pinlist [enable | frequency | time | urlmask]\r\n"+
                        "  syntax: get pinlist urlmask [[<urlmask>] [type | level | images]]\r\n"+
                        "  syntax: get purgelist [status | urlmask]\r\n"+
                        "  syntax: get purgelist urlmask [<urlmask>]"
                        , ctxCommand);
                    }
                return ctxCommand.setResult(-4, sName);
                }
            else
                {
                if(((Hashtable)ctxCommand).containsKey("_Context_HelpRequest"))
                    {
                    return TAPReturnValue.makeReturnValue(1,
                        "Get the proxy purging settings\r\n"+
                        "  syntax: get purgelist [status | urlmask]\r\n"+
                        "  syntax: get purgelist urlmask [<urlmask>]"
                        , ctxCommand);
                    }
                // The name starts with "purgelist", so a nine-character container can only be
                // "purgelist" itself; this branch covers "purgelist <attribute>".
                if("purgelist".length() == sContainer.length())
                    {
                    if(sAttribute.equalsIgnoreCase("status"))
                        {
                        // The state code from PurgeGetState is turned into text by
                        // NumberString.getPurgeErr, not returned as a number.
                        int iReturn = CacheApplianceConfigure.PurgeGetState();
                        String sTemp = NumberString.getPurgeErr(iReturn);
                        vReturn.addElement(TAPExtendedValue.newReturnValue(1, sTemp, "purgelist status", 1,
                                idxCommand == 12, ctxCommand));
                        }
                    else if(sAttribute.equalsIgnoreCase("urlmask"))
                        {
                        String sTemp = findPurgeList(sAttribute);
                        if(sTemp == null)
                            {
                            return ctxCommand.setResult(-11, sAttribute);
                            }
                        String sItem = "purgelist "+sAttribute+" ";
                        exportSetting(sItem+"urlmask", idxCommand, ctxCommand, vReturn);
                        }
                    else
                        {
                        return ctxCommand.setResult(-4, sAttribute);
                        }
                    }
                else
                    {
                    String sTemp;
                    // Finds the mask the same way as for pinning. "purgelist urlmask abc" returns
                    // "abc" if it is stored exactly, and a deeper path with a known mask is
                    // rejected with -4.
                    if(sContainer.equalsIgnoreCase("purgelist urlmask"))
                        {
                        sTemp = sAttribute;
                        }
                    else
                        {
                        int idx = sContainer.lastIndexOf(' ');
                        if(idx == -1)
                            {
                            sTemp = sContainer;
                            }
                        else
                            {
                            sTemp = sContainer.substring(idx+1);
                            }
                        }
                    String sMask = findPurgeList(sTemp);
                    if(sMask == null)
                        {
                        return ctxCommand.setResult(-13, sTemp);
                        }
                    if(!sContainer.equalsIgnoreCase("purgelist urlmask"))
                        {
                        return ctxCommand.setResult(-4, sAttribute);
                        }
                    vReturn.addElement(TAPExtendedValue.newReturnValue(1, sMask, "purgelist urlmask", 2,
                            idxCommand == 12, ctxCommand));
                    }
                }
            }
        else
            {
            if(((Hashtable)ctxCommand).containsKey("_Context_HelpRequest"))
                {
                return TAPReturnValue.makeReturnValue(1,
                    "Get the proxy purging settings\r\n"+
                    "  syntax: get purgelist [status | urlmask]\r\n"+
                    "  syntax: get purgelist urlmask [<urlmask>]"
                    , ctxCommand);
                }
            // The status line comes before the masks only for plain "purgelist" and only outside
            // index 12; "purgelist urlmask" returns just the masks.
            if(idxCommand != 12 && sName.equalsIgnoreCase("purgelist"))
                {
                int iReturn = CacheApplianceConfigure.PurgeGetState();
                String sTemp = NumberString.getPurgeErr(iReturn);
                vReturn.addElement(TAPExtendedValue.newReturnValue(1, sTemp, "purgelist status", 1,
                        idxCommand == 12, ctxCommand));
                }
            if(m_vPurgeList.size() != 0)
                {
                for(int i = 0; i < m_vPurgeList.size(); i++)
                    {
                    String sTemp = (String)m_vPurgeList.elementAt(i);
                    vReturn.addElement(TAPExtendedValue.newReturnValue(1, sTemp, "purgelist urlmask", 2,
                            idxCommand == 12, ctxCommand));
                    }
                }
            else
                {
                vReturn.addElement(TAPExtendedValue.newReturnValue(2, null, "purgelist urlmask", 2,
                        idxCommand == 12, ctxCommand));
                }
            }
        // Every branch that reaches this point has added at least one result to vReturn.
        ctxCommand.setResult(1);
        TAPReturnValue[] TAPArray = new TAPReturnValue[vReturn.size()];
        vReturn.copyInto(TAPArray);
        return TAPArray;
        }

    /**
     * Extension executes 'simple' command (one which is performed as a direct
     * appliance call). Command implemented with a -> or => should not be
     * handled here).
     *
     * @param idxCommand  index of command (in commandlist) list is being built for
     * @param rgtnvArg context TAP name/value array (array of context and value
     *            for set command)
     * @param iCurrentArg index of current invoked command
     * @param ctxCommand UI execution context object (for formatting error and
     *               success message)
     * @return       string which is the reformatted error/success message
     */
    public TAPReturnValue[] invoke (int idxCommand, TAPNamedValue[] rgtnvArg,
                        int iCurrentArg, Context ctxCommand)
        {
        String sReturn = null;

        // First resolve the container
        String sName = rgtnvArg[iCurrentArg].getName();
        // sName is lowercased next for matching, so the original text is kept; a mask taken from
        // it keeps its case.
        String sOrigName = sName;
        sName = sName.toLowerCase();
        String sValue = ((TAPValue)rgtnvArg[iCurrentArg]).getStringValue();
        String sContainer;
        String sAttribute;
        // Splits at the last space as the read path does, but on the lowercased name, so attribute
        // tests in this method ignore case.
        int iContainer = sName.lastIndexOf(' ');
        if(iContainer == -1)
            {
            sContainer = sName;
            sAttribute = null;
            }
        else
            {
            sContainer = sName.substring(0, iContainer);
            sAttribute = sName.substring(iContainer+1);
            }

        // Set, per its help text. Each accepted value changes only memory and returns at once;
        // nothing is written until apply.
        if(idxCommand == 1)
            {
			if(((Hashtable)ctxCommand).containsKey("_Context_HelpRequest"))
				{
		        return TAPReturnValue.makeReturnValue(1,
		        		"Sett proxy pinning and purging options\r\n"+
						"  syntax: set pinlist [enable=<yes|no>] [,time=<hh:mm>]\r\n"+
            			"              [,frequency=<immediate|sunday|monday|...|saturday|daily>\r\n"+
						"  syntax: set pinlist urlmask <urlmask> [type=<normal|cache|memory|bypass>]\r\n"+
						"              [,level=<0|1|2>] [,images=<yes|no>]\r\n"+
						"  syntax: set purgelist action=<start|abort>\r\n"+
						"              (note: the action takes place immediately - no apply is required)"
		                , ctxCommand);
				}
			else
				{
		        if(sName.equals("pinlist enable"))
		            {
					if(((Hashtable)ctxCommand).containsKey("_Context_HelpRequest"))
						{
				        return TAPReturnValue.makeReturnValue(1,
				        		"Turn proxy pinning on or off\r\n"+
								"  syntax: set pinlist enable=<yes|no>"
				                , ctxCommand);
						}
		            // Only yes or no are accepted, in any case; any other value returns -13 with
		            // the value.
		            if (sValue.equalsIgnoreCase("yes"))
		                {
		                m_bPinEnabled = true;
       					return TAPReturnValue.makeReturnValue(1, null, ctxCommand);
		                }
		            else if (sValue.equalsIgnoreCase("no"))
		                {
		                m_bPinEnabled = false;
       					return TAPReturnValue.makeReturnValue(1, null, ctxCommand);
		                }
					else
		            	return ctxCommand.setResult(-13, sValue);
		            }
		        else if (sName.equals("pinlist frequency"))
		            {
					if(((Hashtable)ctxCommand).containsKey("_Context_HelpRequest"))
						{
				        return TAPReturnValue.makeReturnValue(1,
				        		"Set proxy pinning refresh frequency\r\n"+
								"  syntax: set pinlist frequency=<immediate|sunday|monday|...|saturday|daily>\r\n"+
								"   notes:   immediate - refresh only once after doing an apply\r\n"+
								"            sunday ... saturday - refresh once a week on the specified day\r\n"+
								"            daily - refresh once a day"
				                , ctxCommand);
						}
		            // The inverse of frequencyToString. For example, "daily" stores 8, and an
		            // unknown word returns -13.
		            if(sValue.equalsIgnoreCase("immediate"))
		                {
		                m_iPinFrequency = 0;
       					return TAPReturnValue.makeReturnValue(1, null, ctxCommand);
		                }
		            else if(sValue.equalsIgnoreCase("sunday"))
		                {
		                m_iPinFrequency = 1;
       					return TAPReturnValue.makeReturnValue(1, null, ctxCommand);
		                }
		            else if(sValue.equalsIgnoreCase("monday"))
		                {
		                m_iPinFrequency = 2;
       					return TAPReturnValue.makeReturnValue(1, null, ctxCommand);
		                }
		            else if(sValue.equalsIgnoreCase("tuesday"))
		                {
		                m_iPinFrequency = 3;
       					return TAPReturnValue.makeReturnValue(1, null, ctxCommand);
		                }
		            else if(sValue.equalsIgnoreCase("wednesday"))
		                {
		                m_iPinFrequency = 4;
       					return TAPReturnValue.makeReturnValue(1, null, ctxCommand);
		                }
		            else if(sValue.equalsIgnoreCase("thursday"))
		                {
		                m_iPinFrequency = 5;
       					return TAPReturnValue.makeReturnValue(1, null, ctxCommand);
		                }
		            else if(sValue.equalsIgnoreCase("friday"))
		                {
		                m_iPinFrequency = 6;
       					return TAPReturnValue.makeReturnValue(1, null, ctxCommand);
		                }
		            else if(sValue.equalsIgnoreCase("saturday"))
		                {
		                m_iPinFrequency = 7;
		                return TAPReturnValue.makeReturnValue(1, null, ctxCommand);
		                }
		            else if (sValue.equalsIgnoreCase("daily"))
		                {
		                m_iPinFrequency = 8;
		                return TAPReturnValue.makeReturnValue(1, null, ctxCommand);
		                }
		            else
		            	return ctxCommand.setResult(-13, sValue);
		            }
		        else if (sName.equals("pinlist time"))
		            {
					if(((Hashtable)ctxCommand).containsKey("_Context_HelpRequest"))
						{
				        return TAPReturnValue.makeReturnValue(1,
				        		"Set proxy pinning refresh time (24 hour time)\r\n"+
								"  syntax: set pinlist time=<hh:mm>\r\n"+
								"            (note: the time is ignored if the frequency is immediate)"
				                , ctxCommand);
						}
					// setTime changes the hour and minute only when the whole value is valid, so a
					// rejected value leaves the old time in place.
					if (setTime(sValue))
       					return TAPReturnValue.makeReturnValue(1, null, ctxCommand);
					else
		            	return ctxCommand.setResult(-13, sValue);
                    }
				else if (sName.startsWith("purgelist"))
					{
                    // The action runs on the appliance immediately, with no apply step. A nonzero
                    // code from PurgeInitiate or PurgeAbort is turned into text by
                    // NumberString.getPurgeErr and returned with -1.
                    if ("action".equals(sAttribute))
                        {
                        String sTemp;
                        if (sValue.equalsIgnoreCase("start"))
                        	{
							int iReturn = CacheApplianceConfigure.PurgeInitiate();
							if (iReturn != 0)
				            	return ctxCommand.setResult(-1, NumberString.getPurgeErr(iReturn));
                        	sTemp = "Purge has been started";
                        	}
                        else if (sValue.equalsIgnoreCase("abort"))
                        	{
							int iReturn = CacheApplianceConfigure.PurgeAbort();
							if (iReturn != 0)
				            	return ctxCommand.setResult(-1, NumberString.getPurgeErr(iReturn));
                        	sTemp = "Purge has been aborted";
                        	}
                        else
                        	{
							return ctxCommand.setResult(-13, sValue);
                        	}
                        return TAPReturnValue.makeReturnValue(1, sTemp, ctxCommand);
                        }
		            else
                        {
						return ctxCommand.setResult(-4, sName);
                        }
					}
                else if(sName.startsWith("pinlist urlmask"))
                    {
                    String urlMask;

                    // The mask must sit between "pinlist urlmask" and the attribute. For example,
                    // "pinlist urlmask Abc type" has a container longer than 15 characters, and
                    // the mask "Abc" is cut from the original text and trimmed. "pinlist urlmask
                    // type" has no mask and is rejected.
                    if(sContainer.length() <= "pinlist urlmask".length())
                        {
				        // no urlmask value given in the container
                        return ctxCommand.setResult(-4, sAttribute);
				        }
                    else
                        {
				        // container item is urlmask value
                        urlMask = sOrigName.substring("pinlist urlmask".length(), sOrigName.lastIndexOf(' ')).trim();
                        }
                    // Set changes only existing entries; an unknown mask returns -13, and add is
                    // needed to create it.
                    PinList pl = findPinList(urlMask);
                    if (pl == null)
                        {
                        return ctxCommand.setResult(-13, urlMask);
						}
                    if (sAttribute.equals("type"))
                        {
                        // The type words map to the same codes that typeToString shows; any other
                        // word is rejected before the entry is changed.
                        String sType = ((TAPValue)rgtnvArg[iCurrentArg]).getStringValue();
                        if (sType.equalsIgnoreCase("normal"))
                            pl.type = 0;
                        else if (sType.equalsIgnoreCase("cache"))
                            pl.type = 1;
                        else if (sType.equalsIgnoreCase("memory"))
                            pl.type = 2;
                        else if (sType.equalsIgnoreCase("bypass"))
                            pl.type = 3;
                        else
							return ctxCommand.setResult(-13, sType);
       					return TAPReturnValue.makeReturnValue(1, null, ctxCommand);
                        }
                    else if (sAttribute.equals("level"))
                        {
                        String sTemp = ((TAPValue)rgtnvArg[iCurrentArg]).getStringValue();
                        // Starts at -1 so that a non-numeric value fails the range check and is
                        // rejected with -13.
                        int iTemp = -1;
                        try
                            {
                            iTemp = Integer.parseInt(sTemp);
                            }
                        catch(NumberFormatException e)
                            {
                            }
                        if (iTemp >= 0 && iTemp <= 2)
                            {
                            pl.level = iTemp;
        					return TAPReturnValue.makeReturnValue(1, null, ctxCommand);
                           }
                       else
        					return ctxCommand.setResult(-13, sTemp);
                        }
                    else if (sAttribute.equals("images"))
                        {
                        String sImages = ((TAPValue)rgtnvArg[iCurrentArg]).getStringValue();
                        if (sImages.equalsIgnoreCase("no"))
                            pl.images = 0;
                        else if (sImages.equalsIgnoreCase("yes"))
                            pl.images = 1;
                        else
        					return ctxCommand.setResult(-13, sImages);
       					return TAPReturnValue.makeReturnValue(1, null, ctxCommand);
                        }
                    else
                        {
        				// Unknown attributes on an existing mask are reported with -11, not the -4
        				// used elsewhere.
        				return ctxCommand.setResult(-11, sAttribute);
                        }
                   }
                else
                    {
					if(((Hashtable)ctxCommand).containsKey("_Context_HelpRequest"))
						{
				        return TAPReturnValue.makeReturnValue(1,
				        		"Sett proxy pinning and purging options\r\n"+
								"  syntax: set pinlist [enable=<yes|no>] [,time=<hh:mm>]\r\n"+
                    			"              [,frequency=<immediate|sunday|monday|...|saturday|daily>\r\n"+
								"  syntax: set pinlist urlmask <urlmask> [type=<normal|cache|memory|bypass>]\r\n"+
            					"              [,level=<0|1|2>] [,images=<yes|no>]\r\n"+
								"  syntax: set purgelist action=<start|abort>\r\n"+
								"              (note: the action takes place immediately - no apply is required)"
				                , ctxCommand);
						}
					else
                    	return ctxCommand.setResult(-4, sName);
                    }
				}
            }
        else if (idxCommand == 2)
			{
			if(((Hashtable)ctxCommand).containsKey("_Context_HelpRequest"))
				{
		        return TAPReturnValue.makeReturnValue(1,
		        		"Add a proxy pinning or purging entry to the current list\r\n"+
						"  syntax: add pinlist urlmask=<urlmask> [,type=<normal|cache|memory|bypass>]\r\n"+
        				"              [,level=<0|1|2>] [,images=<yes|no>]\r\n"+
						"  syntax: add purgelist urlmask=<urlmask>"
		                , ctxCommand);
				}
			else
				{
                // Add, per its help text. The current argument must be "pinlist urlmask", with the
                // new mask as its value; type, level and images are looked up among all the
                // arguments by suffix.
                if (sContainer.equalsIgnoreCase("pinlist"))
                    {
                    if(sAttribute == null)
                        {
                        return ctxCommand.setResult(-4, sName);
                        }
                    if(sAttribute.equalsIgnoreCase("urlmask"))
						{
						PinList pl = findPinList(sValue);
                    	// The duplicate check is exact and case-sensitive, so "ABC" can be added
                    	// next to "abc".
                    	if(pl != null)
							{
        					return ctxCommand.setResult(-13, sValue);
							}
		                // Any of type, level or images left out defaults to 0, that is normal,
		                // level 0 and no images.
		                int iType = 0;
                        String sType = findStringParameter("type", rgtnvArg, iCurrentArg);
                        if (sType != null)
                            {
                            if (sType.equalsIgnoreCase("normal"))
                                iType = 0;
                            else if (sType.equalsIgnoreCase("cache"))
                                iType = 1;
                            else if (sType.equalsIgnoreCase("memory"))
                                iType = 2;
                            else if (sType.equalsIgnoreCase("bypass"))
                                iType = 3;
                            else
    							return ctxCommand.setResult(-13, sType);
                            }
		                int iLevel = 0;
		                int iTemp = findIntParameter("level", rgtnvArg, iCurrentArg);
		                // A non-numeric level gives -12 naming "level", a missing level gives 0,
		                // and a number outside 0 to 2 gives -13 with that number.
		                if (iTemp == INT_BAD)
        					return ctxCommand.setResult(-12, "level");
                        else if (iTemp == INT_NOT_FOUND)
                            iLevel = 0;
                        else if (iTemp >= 0 && iTemp <= 2)
                            iLevel = iTemp;
                        else
        					return ctxCommand.setResult(-13, Integer.toString(iTemp));
		                int iImages = 0;
                        String sTemp = findStringParameter("images", rgtnvArg, iCurrentArg);
                        if (sTemp != null)
                            {
                            if (sTemp.equalsIgnoreCase("no"))
                                iImages = 0;
                            else if (sTemp.equalsIgnoreCase("yes"))
                                iImages = 1;
                            else
        						return ctxCommand.setResult(-13, sTemp);
                            }
				        pl = new PinList(sValue, iType, iLevel, iImages);
				        m_vPinList.addElement(pl);
        				return TAPReturnValue.makeReturnValue(1, null, ctxCommand);
                        }
                     else if (sAttribute.equalsIgnoreCase("type") || sAttribute.equalsIgnoreCase("level") ||
                     		sAttribute.equalsIgnoreCase("images"))
                        {
                        // A type, level or images argument returns null on its own. Its value is
                        // read only by the urlmask branch above, through the parameter scans.
                        return null;
                        }
					else
                        {
                		return ctxCommand.setResult(-4, sAttribute);
                        }
                    }
                else if (sContainer.equalsIgnoreCase("purgelist"))
                    {
                    if(sAttribute == null)
                        {
                        return ctxCommand.setResult(-4, sName);
                        }
                    if(sAttribute.equalsIgnoreCase("urlmask"))
						{
						// Purge masks are compared exactly; a new one goes at the end of the list,
						// and an exact duplicate is rejected with -13.
						String sTemp = findPurgeList(sValue);
                    	if(sTemp != null)
							{
        					return ctxCommand.setResult(-13, sValue);
							}
				        m_vPurgeList.addElement(sValue);
						return TAPReturnValue.makeReturnValue(1, null, ctxCommand);
                        }
                    else
                        {
                		return ctxCommand.setResult(-4, sAttribute);
                        }
                  }
             else
                    {
                	return ctxCommand.setResult(-4, sName);
                    }
				}
            }
        else if (idxCommand == 4)
			{
			if(((Hashtable)ctxCommand).containsKey("_Context_HelpRequest"))
				{
		        return TAPReturnValue.makeReturnValue(1,
		        		"Delete one proxy pinning or purging entry from the current list\r\n"+
						"  syntax: delete pinlist urlmask=<urlmask>\r\n"+
        				"  syntax: delete purgelist urlmask=<urlmask>"
		                , ctxCommand);
				}
			else
				{
		        // Delete, per its help text. Only the first entry whose mask equals the value,
		        // ignoring case, is removed; if none matches, -11 is returned with the value.
		        if(sContainer.equalsIgnoreCase("pinlist"))
		        	{
		            for(int i = 0; i < m_vPinList.size(); i++)
		                {
		                PinList pl = (PinList)m_vPinList.elementAt(i);
		                if(pl.urlMask.equalsIgnoreCase(sValue))
			                {
			                m_vPinList.removeElementAt(i);
		    				return TAPReturnValue.makeReturnValue(1, null, ctxCommand);
			                }
		                }
        		    return ctxCommand.setResult(-11, sValue);
		            }
		        else if(sContainer.equalsIgnoreCase("purgelist"))
		        	{
		            // Purge deletion also ignores case and removes only the first match.
		            for(int i = 0; i < m_vPurgeList.size(); i++)
		                {
		                String sTemp = (String)m_vPurgeList.elementAt(i);
		                if(sTemp.equalsIgnoreCase(sValue))
			                {
			                m_vPurgeList.removeElementAt(i);
		    				return TAPReturnValue.makeReturnValue(1, null, ctxCommand);
			                }
		                }
        		    return ctxCommand.setResult(-11, sValue);
		            }
		        else
		            {
		            return ctxCommand.setResult(-4, sName);
		            }
				}
			}
            
        // Unknown switch code
    	return TAPReturnValue.makeReturnValue(1, null, ctxCommand);
        }

    /**
     * Runs the read invoke on one name and appends every result to vReturn when the first result
     * has status 1 or 2. A null result adds nothing, and error results are dropped.
     */
    private void exportSetting(String sName, int idxCommand, Context ctxCommand, Vector vReturn)
    	{
		String[] rgs = new String[1];
		rgs[0] = sName;
       	TAPReturnValue[] rgtrvResult = invoke(idxCommand, rgs, 0, ctxCommand);
       	if(rgtrvResult != null)
	       	{
	       	int iStatus = rgtrvResult[0].getStatus();
        	if(iStatus == 1 || iStatus == 2)
	           	{
		        for(int i = 0; i < rgtrvResult.length; i++)
		        	{
		        	vReturn.addElement(rgtrvResult[i]);
		           	}
		        }
        	}
   		}

    /**
     * Scans all arguments from index 0, whatever iCurrentArg is, and takes the first name ending
     * in sName, so "level" and "pinlist level" both match. It returns INT_BAD for a non-numeric
     * value and INT_NOT_FOUND when no name matches.
     */
    private int findIntParameter(String sName, TAPNamedValue[] rgtnvArg, int iCurrentArg)
        {
        int imax = rgtnvArg.length;
	    for(int icur = 0; icur < imax; icur++)
	        {
	        if(rgtnvArg[icur].getName().endsWith(sName))
	            {
	            String sTemp = ((TAPValue)rgtnvArg[icur]).getStringValue();
	            int iTemp = INT_BAD;
	            try
	                {
	                iTemp = Integer.parseInt(sTemp);
	                }
	            catch(NumberFormatException e)
	                {
	                }
	            return iTemp;
	            }
	        }
        return INT_NOT_FOUND;
        }

    /**
     * Uses the same suffix match as findIntParameter but returns the raw value text, or null when
     * no argument name ends in sName.
     */
    private String findStringParameter(String sName, TAPNamedValue[] rgtnvArg, int iCurrentArg)
        {
        int imax = rgtnvArg.length;
	    for(int icur = 0; icur < imax; icur++)
	        {
	        if(rgtnvArg[icur].getName().endsWith(sName))
	            {
	            return ((TAPValue)rgtnvArg[icur]).getStringValue();
	            }
	        }
        return null;
        }
    /**
     * Exact, case-sensitive match; returns the stored string or null.
     */
    private String findPurgeList(String urlMask)
    	{
        for(int i = 0; i < m_vPurgeList.size(); i++)
            {
            String sTemp = (String)m_vPurgeList.elementAt(i);
            if (sTemp.equals(urlMask))
                {
                return sTemp;
                }
            }
        return null;
       }

     /**
      * Returns the live entry, so the set command's changes to its fields change the list itself.
      */
     private PinList findPinList(String urlMask)
        {
        for(int i = 0; i < m_vPinList.size(); i++)
            {
            PinList pl = (PinList)m_vPinList.elementAt(i);
            if (pl.urlMask.equals(urlMask))
                {
                return pl;
                }
            }
        return null;
        }

    /**
     * Codes outside 0 to 8 are shown as their number, for example "9".
     */
    private String frequencyToString(int frequency)
        {
        switch(frequency)
            {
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
            default:
                return Integer.toString(frequency);
            }
        }

    /**
     * Codes outside 0 to 3 are shown as their number.
     */
    private String typeToString(int type)
        {
        switch(type)
            {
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
     * Codes other than 0 and 1 are shown as their number.
     */
    private String imagesToString(int images)
        {
        switch(images)
            {
            case 0:
                return "no";
            case 1:
                return "yes";
            default:
                return Integer.toString(images);
            }
        }

	/**
	 * Resets the header to disabled, immediate and 4:00, and empties the entries; both getPinList
	 * and "clear pinlist" use it.
	 */
	private void setPinDefaults()
	    {
        m_bPinEnabled = (DEFAULT_ENABLED_VALUE == ENABLED_VALUE_YES);
        m_iPinFrequency = DEFAULT_FREQUENCY_VALUE;
        m_iPinHour = DEFAULT_HOUR_VALUE;
        m_iPinMinute = DEFAULT_MINUTE_VALUE;
        m_vPinList.removeAllElements();
	    }

	/**
	 * The purge list has no header, so resetting it only means emptying it.
	 */
	private void setPurgeDefaults()
	    {
        m_vPurgeList.removeAllElements();
	    }

	/**
	 * Parses "h:mm" or "hh:mm" and returns whether it is valid. For example, "7:05" sets 7 and 5,
	 * "24:30" sets 0 and 30, while "7:60", "0930" (no colon) and " 7:05" (parseInt rejects the
	 * space) all return false.
	 */
	private boolean setTime(String sVal)
	    {
		boolean bOK = true;
		int iVal = 0;
		int iHour = DEFAULT_HOUR_VALUE;
		int iMinute = DEFAULT_MINUTE_VALUE;
		int i = sVal.indexOf(':');
		if(i > -1)
			{
			String sTemp = sVal.substring(0, i);
			try
				{
		        iVal = Integer.parseInt(sTemp);
				}
			catch (NumberFormatException e)
				{
		        iVal = -1;
				}
			// An hour of 24 is accepted and stored as 0, so "24:00" is midnight.
			if(iVal == 24)
			    {
			    iVal = 0;
			    }
			// The minute is parsed only after the hour is valid; either part failing leaves bOK
			// false.
			if(iVal >= 0 && iVal <= 23)
				{
			    iHour = iVal;
				sTemp = sVal.substring(i+1);
				try
					{
		  	        iVal = Integer.parseInt(sTemp);
					}
				catch (NumberFormatException e)
					{
		  	        iVal = -1;
					}
			    if(iVal >= 0 && iVal <= 59)
					{
					iMinute = iVal;
					}
				else
					{
					bOK = false;
					}
				}
			else
				{
				bOK = false;
				}
			}
		else
			{
			bOK = false;
			}
		// The hour and minute are stored together and only on success, so the fields never end up
		// with a new hour and an old minute.
		if(bOK)
			{
			m_iPinHour = iHour;
			m_iPinMinute = iMinute;
			}
		return bOK;
	    }
    }
