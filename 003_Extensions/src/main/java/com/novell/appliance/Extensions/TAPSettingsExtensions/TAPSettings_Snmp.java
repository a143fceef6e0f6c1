package com.novell.appliance.Extensions.TAPSettingsExtensions;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.Context;
import com.novell.appliance.LocalizedStrings;
import com.novell.appliance.SnmpInfo;
import com.novell.appliance.SnmpParam;
import com.novell.appliance.TAPExtendedValue;
import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.TAPValue;
import com.novell.appliance.server.ApplianceTransactionExecuter;
import com.novell.appliance.server.LocalizedServerStrings;
import com.novell.appliance.server.interfaceTAPSettingsExtension;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Settings extension for the "snmp" context. Edits from set are held in snmpInfo (name, hardware,
 * location, contact) and snmpParam (monitor, control, trap) and are applied only on commit.
 */
public class TAPSettings_Snmp implements interfaceTAPSettingsExtension,
ApplianceConstants, LocalizedStrings, CommandStrings, LocalizedServerStrings
{
    private ApplianceTransactionExecuter m_ate = null;

    private boolean m_bInitialized = false;        // has this instance been initialized yet?
    // the snmp parameter object



    private SnmpParam snmpParam = new SnmpParam();
    private SnmpInfo snmpInfo = new SnmpInfo();

    /**
     * Put into the command context when a get or export arrives with an empty name and the whole
     * container is exported.
     */
    private static final String RECURSIVE_DESCENT_TAG = "_Recursion_Into_Snmp_";

    /**
     * Set to true by any accepted set, and cleared by commit and revert.
     */
    private boolean m_bDirty;

    public TAPSettings_Snmp() {
    }

    /**
    *     This is the start of the transaction setup. 
     *
     * @param ate pointer to the transaction executer
	 */
	public void setExecuter(ApplianceTransactionExecuter ate) {
		// Only the first executer is kept; later calls are ignored.
		if (m_ate == null) {
			m_ate = ate;
		}
	}

	/**
	 * This method is called to initialize the instance.
	 */
	public void initializeInstance() {
		// This only sets the flag; repeat calls do nothing further.
		if (!m_bInitialized) {
            m_bInitialized = true;
		}
	}

    /**
    * CMC needs a list of contexts to publish. They are in
    * an array and do not have phrases in them. 
     *
     * @see com.novell.appliance.server.interfaceTAPSettingsExtension#publishContexts()
     */
    public String[] publishContexts()
    {
        // These are the top-level container and each attribute that verifyContainerItem accepts
        // under it.
        String sReturn[] = {"snmp", "snmp name",
                            "snmp hardware", "snmp location", "snmp contact", "snmp monitor", "snmp control", "snmp trap", ""};

        return (sReturn);
    }

    /**
     * Returns the containers that can be filled in at the top level,
     * which for this module is 'snmp'.
     *
     * @param enumType type of listing (short,long,help)
     * idxCommand index to the command calling for a list
     * @param sCurrentContainer context container we are asking for
     */
    public String listContainerItems(int enumType, int idxCommand, String sCurrentContainer)
    {
        // Only the top level lists anything, and only for commands 1, 6 and 7. Every other case
        // returns null.
        if (sCurrentContainer.equals(""))
        {
            switch (idxCommand)
            {
            case 1:
            case 6:

            case 7:

                return ("  snmp\t        - no help settings for this command configuration");
            }
        }

        return (null);
    }

    /**
     * An item in {container} item is being tested to see if 
     * it is valid. You are responding with the canonical form 
     * of it, NULL if the item is not matched (ie bad name). For 
     * your implementation, you can do a case sensitive or 
     * insensitive compare and return the "official" name.
     *
     * @param sCurrentContext the current context
     * sItem item in that context to look for
     */
    public String verifyContainerItem(String sCurrentContext, String sItem)
    {
        // Comparisons are case-sensitive and the canonical form is the item itself. Anything not
        // listed, including names below an attribute, gives null.
        if (sCurrentContext.equals(""))
        {
            if (sItem.equals("snmp"))
                return (sItem);
        }
        else
        {
            if (sCurrentContext.equals("snmp"))
            {
                if ((sItem.equals("name"))
                    || (sItem.equals("hardware"))
                    || (sItem.equals("location"))
                    || (sItem.equals("contact"))
                    || (sItem.equals("monitor")) 
                    || (sItem.equals("control"))
                    || (sItem.equals("trap")))
                {
                    return (sItem);
                }
            }
        }

        return (null);
    }

    /**
     * This hook is available if you don't understand one of the tokens
     * in a command String. Nothing is exposed for snmp.
     *
     * @param sCommandText text of the command to evaluate
     * sCommandLine command line
     * rgoArg arguments of the command
     */
    public String exposeInvalidCommand(String sCommandText,
                                       String sCommandLine, Object[] rgoArg, int iCurrentArg, Context ctxCommand)
    {
        return (null);
    }

    /**
     * Returns the parser help text for snmp.
     *
     * @param sTextToParse text to parse
     * sParseToken parse token
     */
    public String parserHelp(String sTextToParse, String sParseToken, String sFulltext)
    {
        return ("SNMP help will be defined later." );
    }

    /**
     * Handles the 'set snmp ...' commands.
     *
     * @param idxCommand Description of command
     * @param rgtnvArg	 arguments
     * @param iCurrentArg index into rgtnvArg referring to attribute
     * @param ctxCommand infocache area for temporary communication about this command
     */
    public TAPReturnValue[] invoke(int idxCommand, TAPNamedValue[] rgtnvArg, int iCurrentArg,
                                   Context ctxCommand)
    {
        // Stays null for any command other than 1, and the caller then receives null.
        TAPReturnValue[] rgtrvResult = null;

        // Get the command text, just in case we need to report an error

        String sCommandName = (String) ((Hashtable) ctxCommand).get("_COMMAND_TEXT");

        String sName = ((rgtnvArg[iCurrentArg]).getName()).toLowerCase();

        // anything coming in with sName == "" means that the user entered
        // something like just "set snmp". The attribute must be
        // "snmp <attribute>".

        if (sName.equals(""))
        {
            // For commands 1, 2 and 4, an empty name means the attribute is missing. It is
            // reported as -6 with the full command text. Other commands go on with an empty
            // context.
            switch (idxCommand)
            {
            case 1:
            case 2:
            case 4:
                return (ctxCommand.setResult(
                            -6, sCommandName));
            }
        }

        // Parse the name as an encoded context-attribute pair (ie, snmp name).

        String sContext, sAttribute;

        int iContextDelimiterLocation;

        // The split is on the last space, so "snmp name" gives context "snmp" and attribute
        // "name". A name without a space is all context with a null attribute. The name was
        // lowercased first, so the matching below ignores case.
        iContextDelimiterLocation = sName.lastIndexOf(' ');

        if (iContextDelimiterLocation == -1)
        {
            sContext = sName;
            sAttribute = null;
        }
        else
        {
            sContext = sName.substring(0, iContextDelimiterLocation);
            sAttribute = sName.substring(iContextDelimiterLocation + 1);
        }

        // Now process the set.

        switch (idxCommand)
        {
        case 1:

            // Only help is answered for "set snmp" alone. Anything else, including an empty
            // context, is reported as -11 with the context.
            if (sAttribute == null)
            {

                // we got just "set snmp"; only help is supported here

                if ((sContext.equals("snmp"))
                    && (((Hashtable) ctxCommand).containsKey("_Context_HelpRequest")))
                {
                    return (TAPReturnValue.makeReturnValue(1,
                                                           "Set the parameters for snmp\r\n  syntax: set snmp name     = <machine name>    \r\n  syntax: set snmp hardware = <hardware vendor>\r\n  syntax: set snmp location = <location>\r\n  syntax: set snmp contact  = <name>\r\n  syntax: set snmp monitor  = <group name>\r\n  syntax: set snmp trap     = <ip address>\r\n\tmachine name     - Name of this machine\r\n\tlocation         - Location of this machine \r\n\tname             - Person to contact\r\n\tgroup name       - Group name of this machine\r\n\tip address       - IP Address of the snmp", ctxCommand));
                }

                return (ctxCommand.setResult(-11, sContext));
            }
            else
            {
                if (sContext.equals("snmp"))
                {
                    if (sAttribute.equals("name"))
                    {
                        // The help check comes before the set in every branch, so a help request
                        // leaves the setting and the dirty flag unchanged.
                        if ((((Hashtable) ctxCommand).containsKey("_Context_HelpRequest")))
                        {
                            return (TAPReturnValue.makeReturnValue(1,
                                                                   "Set snmp device name from the appliance\r\n  syntax: set snmp name=<name>", ctxCommand));
                        }

                        snmpInfo.setName(
                            ((TAPValue) rgtnvArg[iCurrentArg]).getStringValue());
                        // The value only goes into the pending object here. It takes effect at
                        // commit (command 6 of the string-argument invoke) and is dropped by
                        // revert (command 7).
                        markDirty();
                    }
                    else if (sAttribute.equals("hardware"))
                    {
                        if ((((Hashtable) ctxCommand).containsKey("_Context_HelpRequest")))
                        {
                            return (TAPReturnValue.makeReturnValue(1,
                                                                   "Set snmp hardware description from the appliance\r\n  syntax: set snmp hardware=<hwname>", ctxCommand));
                        }

                        snmpInfo.setHardware(
                            ((TAPValue) rgtnvArg[iCurrentArg]).getStringValue());
                        markDirty();
                    }
                    else if (sAttribute.equals("location"))
                    {
                        if ((((Hashtable) ctxCommand).containsKey("_Context_HelpRequest")))
                        {
                            return (TAPReturnValue.makeReturnValue(1,
                                                                   "Set snmp device location from the appliance\r\n  syntax: set snmp location=<location>", ctxCommand));
                        }

                        snmpInfo.setLocation(
                            ((TAPValue) rgtnvArg[iCurrentArg]).getStringValue());
                        markDirty();
                    }
                    else if (sAttribute.equals("contact"))
                    {
                        if ((((Hashtable) ctxCommand).containsKey("_Context_HelpRequest")))
                        {
                            return (TAPReturnValue.makeReturnValue(1,
                                                                   "Set snmp human contact name for the appliance\r\n  syntax: set snmp contact=<name>", ctxCommand));
                        }

                        snmpInfo.setContact(
                            ((TAPValue) rgtnvArg[iCurrentArg]).getStringValue());
                        markDirty();
                    }
                    else if (sAttribute.equals("monitor"))
                    {
                        if ((((Hashtable) ctxCommand).containsKey("_Context_HelpRequest")))
                        {
                            return (TAPReturnValue.makeReturnValue(1,
                                                                   "Set snmp monitor community name from the appliance\r\n  syntax: set snmp monitor=<name>", ctxCommand));
                        }

                        snmpParam.setMonitor(((TAPValue) rgtnvArg[iCurrentArg]).getStringValue());
                        markDirty();
                    }
                    else if (sAttribute.equals("control"))
                    {
                        if ((((Hashtable) ctxCommand).containsKey("_Context_HelpRequest")))
                        {
                            return (TAPReturnValue.makeReturnValue(1,
                                                                   "Set snmp control community name from the appliance\r\n  syntax: set snmp control=<name>", ctxCommand));
                        }

                        snmpParam.setControl(((TAPValue) rgtnvArg[iCurrentArg]).getStringValue());
                        markDirty();
                    }
                    else if (sAttribute.equals("trap"))
                    {
                        if ((((Hashtable) ctxCommand).containsKey("_Context_HelpRequest")))
                        {
                            return (TAPReturnValue.makeReturnValue(1,
                                                                   "Set snmp trap community address from the appliance\r\n  syntax: set snmp trap=<address>", ctxCommand));
                        }

                        snmpParam.setTrap(((TAPValue) rgtnvArg[iCurrentArg]).getStringValue());
                        markDirty();
                    }
                    else
                        return (ctxCommand.setResult(
                                    -11, sAttribute));
                }
                else
                    return (ctxCommand.setResult(-11,
                                                 sContext));
            }

            // if we got here, the value was set and there is
            // nothing to report but no error either.

            rgtrvResult = TAPReturnValue.makeReturnValue(
                              1, null, ctxCommand);

            break;

        } // end of global switch

        return (rgtrvResult);
    }



    /**
     * Handles the 'get snmp ...' commands as well as commit and revert.
     *
     * @param idxCommand Description of command
     * @param rgsArg	 arguments
     * @param iArgIndex index into rgsArg referring to attribute
     * @param ctxCommand infocache area for temporary communication about this command
     */
    public TAPReturnValue[] invoke(int idxCommand, String[] rgsArg, int iArgIndex,
                                   Context ctxCommand)
    {
        // Returned as null when the context is unknown, or when the command is not one of those
        // handled.
        TAPReturnValue[] rgtrvResult = null;

        // Get the command text, just in case we need to report an error

        String sCommandName = (String) ((Hashtable) ctxCommand).get("_COMMAND_TEXT");

        // Lowercasing makes the context and attribute matching below ignore case for get and
        // export.
        String sName = rgsArg[iArgIndex].toLowerCase();

        // an empty name carries commands that apply to the whole snmp setting

        if (sName.equals(""))
        {
            // An empty name is handled here only for commands 5 to 10. Any other command falls
            // through to parsing with an empty context.
            switch (idxCommand)
            {
            // Commands 5 and 8 need an attribute, so they report -6 with the command text.
            case 5:
            case 8:
                return (ctxCommand.setResult(
                            -6, sCommandName));

            // Commit writes both pending objects only if a set has happened since the last commit
            // or revert. Each object whose commit returns true cycles the IP addresses, so if both
            // return true the cycle is triggered twice.
            case 6:

                if (!isDirty())
                {
                    return (TAPReturnValue.makeReturnValue(1,
                                                           null, ctxCommand));
                }

                if (snmpParam.commit())
                {
                    m_ate.triggerACMClient("CycleIPAddresses");
                }
                if (snmpInfo.commit())
                {
                    m_ate.triggerACMClient("CycleIPAddresses");
                }
                // The dirty flag is cleared whatever commit returned, so a later commit with no
                // new set does nothing.
                setDirty(false);
                return (TAPReturnValue.makeReturnValue(1,
                                                       null, ctxCommand));

            // Revert drops the pending edits in both objects and clears the dirty flag, so a
            // following commit does nothing.
            case 7:
                snmpParam.revert();
                snmpInfo.revert();
                setDirty(false);
                return (TAPReturnValue.makeReturnValue(1, null,
                                                       ctxCommand));

            // Commands 9 and 10 succeed with no output and no state change.
            case 9:
            case 10:
                return (TAPReturnValue.makeReturnValue(1,
                                                       null, ctxCommand));
            }
        }

        // Parse the name as an encoded context-attribute pair (ie, snmp name).

        String sContext, sAttribute;

        int iContextDelimiterLocation;

        // Same split as in the set invoke: the last space separates context from attribute, and no
        // space leaves the attribute null.
        iContextDelimiterLocation = sName.lastIndexOf(' ');

        if (iContextDelimiterLocation == -1)
        {
            sContext = sName;
            sAttribute = null;
        }
        else
        {
            sContext = sName.substring(0, iContextDelimiterLocation);
            sAttribute = sName.substring(iContextDelimiterLocation + 1);
        }

        switch (idxCommand)
        {
        case 3:
        case 12:

            // Several TAPReturnValues may be collected for one request.

            Vector vReturn = new Vector();
            String rgs[] = new String[1];
            boolean bvalid = true;

            if (sAttribute == null)
            {

                // An empty name on a get or export exports the whole container. The call with
                // "snmp" re-enters this method, lands in the branch below, and collects every
                // attribute.
                if (sContext.length() == 0)
                { // no context given: export the whole snmp container
                    ctxCommand.put(RECURSIVE_DESCENT_TAG);
                    exportSetting("snmp", idxCommand, ctxCommand, vReturn);
                }
                else
                if (sContext.equals("snmp"))
                {
                    // we got get snmp alone and return every attribute

                    if ((((Hashtable) ctxCommand).containsKey("_Context_HelpRequest")))
                    {
                        return (TAPReturnValue.makeReturnValue(
                                    1, "  syntax: get snmp          - return the current snmp configuration\r\n  syntax: get snmp name     - return the name of the snmp configuration\r\n  syntax: get snmp hardware - return the vendor of the snmp configuration\r\n  syntax: get snmp location - return the snmp location\r\n  syntax: get snmp contact  - return the contact the person\r\n  syntax: get snmp monitor  - return the group that is being monitor\r\n  syntax: get snmp trap     - return the ip that is trap", ctxCommand));
                    }

                    // Each call re-enters invoke with "snmp <attribute>", and exportSetting keeps
                    // only results with status 1 or 2. The order of these calls is the order in
                    // which the attributes are returned.
                    exportSetting("snmp name", idxCommand, ctxCommand, vReturn);
                    exportSetting("snmp hardware", idxCommand, ctxCommand, vReturn);
                    exportSetting("snmp location", idxCommand, ctxCommand, vReturn);
                    exportSetting("snmp contact", idxCommand, ctxCommand, vReturn);
                    exportSetting("snmp monitor", idxCommand, ctxCommand, vReturn);
                    exportSetting("snmp control", idxCommand, ctxCommand, vReturn);
                    exportSetting("snmp trap", idxCommand, ctxCommand, vReturn);
                }
                else
                {
                    bvalid = false;
                }
            }
            else
            {
                if (sContext.equals("snmp"))
                {
                    if (sAttribute.equals("name"))
                    {
                        if ((((Hashtable) ctxCommand).containsKey("_Context_HelpRequest")))
                        {
                            return (TAPReturnValue.makeReturnValue(1,
                                                                   "Get snmp device name from the appliance\r\n  syntax: get snmp name", ctxCommand));
                        }

                        return (TAPExtendedValue.makeReturnValue(
                                    1,
                                    snmpInfo.getName(),
                                    "snmp name",
                                    1, idxCommand == 12,
                                    ctxCommand));
                    }
                    else if (sAttribute.equals("hardware"))
                    {
                        if ((((Hashtable) ctxCommand).containsKey("_Context_HelpRequest")))
                        {
                            return (TAPReturnValue.makeReturnValue(1,
                                                                   "Get snmp hardware description from the appliance\r\n  syntax: get snmp hardware", ctxCommand));
                        }

                        String hardware = snmpInfo.getHardware();
                        // Command 12 asks for the single-line form; the same test is passed as the
                        // flag to makeReturnValue.
                        if ( idxCommand == 12 )
                        {
                            hardware = getSingleLineString( hardware );
                        }

                        return (TAPExtendedValue.makeReturnValue(
                                    1,
                                    hardware,
                                    "snmp hardware",
                                    1, idxCommand == 12,
                                    ctxCommand));
                    }
                    else if (sAttribute.equals("location"))
                    {
                        if ((((Hashtable) ctxCommand).containsKey("_Context_HelpRequest")))
                        {
                            return (TAPReturnValue.makeReturnValue(1,
                                                                   "Get snmp device location from the appliance\r\n  syntax: get snmp location", ctxCommand));
                        }

                        String location = snmpInfo.getLocation();
                        if ( idxCommand == 12 )
                        {
                            location = getSingleLineString( location );
                        }

                        return (TAPExtendedValue.makeReturnValue(
                                    1,
                                    location,
                                    "snmp location",
                                    1, idxCommand == 12,
                                    ctxCommand));
                    }
                    else if (sAttribute.equals("contact"))
                    {
                        if ((((Hashtable) ctxCommand).containsKey("_Context_HelpRequest")))
                        {
                            return (TAPReturnValue.makeReturnValue(1,
                                                                   "Get human contact for the appliance\r\n  syntax: get snmp contact", ctxCommand));
                        }


                        String contact = snmpInfo.getContact();
                        if ( idxCommand == 12 )
                        {
                            contact = getSingleLineString( contact );
                        }

                        return (TAPExtendedValue.makeReturnValue(
                                    1,
                                    contact,
                                    "snmp contact",
                                    1, idxCommand == 12,
                                    ctxCommand));
                    }
                    else if (sAttribute.equals("monitor"))
                    {
                        if ((((Hashtable) ctxCommand).containsKey("_Context_HelpRequest")))
                        {
                            return (TAPReturnValue.makeReturnValue(
                                        1, "Get snmp monitor community name from the appliance\r\n  syntax: get snmp monitor",
                                        ctxCommand));
                        }

                        return (TAPExtendedValue.makeReturnValue(
                                    1,
                                    snmpParam.getMonitor(),
                                    "snmp monitor",
                                    1, idxCommand == 12,
                                    ctxCommand));
                    }
                    else if (sAttribute.equals("control"))
                    {
                        if ((((Hashtable) ctxCommand).containsKey("_Context_HelpRequest")))
                        {
                            return (TAPReturnValue.makeReturnValue(
                                        1, "Get snmp control community name from the appliance\r\n  syntax: get snmp control",
                                        ctxCommand));
                        }

                        return (TAPExtendedValue.makeReturnValue(
                                    1,
                                    snmpParam.getControl(),
                                    "snmp control",
                                    1, idxCommand == 12,
                                    ctxCommand));
                    }
                    else if (sAttribute.equals("trap"))
                    {
                        if ((((Hashtable) ctxCommand).containsKey("_Context_HelpRequest")))
                        {
                            return (TAPReturnValue.makeReturnValue(
                                        1, "Get snmp trap address from the appliance\r\n  syntax: get snmp trap",
                                        ctxCommand));
                        }

                        return (TAPExtendedValue.makeReturnValue(
                                    1,
                                    snmpParam.getTrap(),
                                    "snmp trap",
                                    1, idxCommand == 12,
                                    ctxCommand));
                    }
                }
                else
                {
                    bvalid = false;
                }
            }

            // A known "snmp" context with an unmatched attribute leaves vReturn empty and is
            // answered with status 2 "... is not configured" rather than an error. An unknown
            // context breaks out and returns null.
            if (bvalid)
            {
                if (vReturn.size() == 0)
                {
                    return (TAPReturnValue.makeReturnValue(2,
                                                           sName + " is not configured", ctxCommand));
                }

                rgtrvResult = new TAPReturnValue[vReturn.size()];
                vReturn.copyInto(rgtrvResult);

                // Status 1 is recorded on the context only when the collected array is returned.
                ctxCommand.setResult(1);

                return (rgtrvResult);
            }

            break;
        } // end of global switch

        return (rgtrvResult);
    }

    /**
     * Export a single setting
     *
     * @param sName name of item
     * idxCommand command to process (get or export)
     * ctxCommand context command
     * vReturn object to return back
     */
    private boolean exportSetting(String sName, int idxCommand,
                                  Context ctxCommand, Vector vReturn)
    {
        String rgs[] = new String[1];
        rgs[0] = sName;

        // Re-enters the string-argument invoke with a one-element array at index 0, so the same
        // help, parsing and single-line handling apply.
        TAPReturnValue rgtrvResult[] = invoke(idxCommand, rgs, 0, ctxCommand);

        int iStatus = rgtrvResult[0].getStatus();

        // Only results with status 1 or 2 are collected. Anything else is dropped, and the method
        // still returns true.
        if ((rgtrvResult == null)
            || ((iStatus != 1)
                && (iStatus != 2)))
        {
            // results with any other status are skipped
            return true;
        }
        else
        {
            // Every returned value is appended, so exporting the whole container adds each of its
            // attributes.
            for (int i = 0; i < rgtrvResult.length; i++)
            {
                vReturn.addElement(rgtrvResult[i]);
            }
        }

        return (true);
    }

    private void markDirty()
    {
        m_bDirty = true;
    }

    private void setDirty(boolean bDirty)
    {
        m_bDirty = bDirty;
    }

    private boolean isDirty()
    {
        return (m_bDirty);
    }

    /**
     * Flattens CRLF line breaks into '$' so a multi-line value fits on one line. For example
     * "a\r\nb\r\nc" gives "a$b$c", and a trailing "a\r\n" gives "a$". Null stays null and an empty
     * string stays empty. A lone '\n' or '\r' is kept as it is.
     */
    private String getSingleLineString( String inString )
    {
        if ( inString == null )
        {
            return null;
        }

        String outString = "";
        int indexValue = 0;
        int lineEnd = 0;
        int inStringLen = inString.length();

        /*
         * Grab what string is between the CRLF line ends and append a '$'
         * after each line until there are no more line ends. At this point
         * we are at the end of the string.
         */
        do
        {
            lineEnd = inString.indexOf( "\r\n" , indexValue );

            // No more CRLF, so copy the rest and stop. This also covers a string with no line
            // breaks at all.
            if ( lineEnd < 0 ) {
                lineEnd = inStringLen;
                outString += inString.substring( indexValue , lineEnd );
                break;
            }

            outString += inString.substring( indexValue , lineEnd );
            // Skip both characters of the CRLF pair before searching again.
            indexValue = lineEnd + 2;
            outString += "$";

        } while ( true );

        return outString;
    }

}
