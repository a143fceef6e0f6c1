package com.novell.appliance.Extensions.TAPExtensions;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.Context;
import com.novell.appliance.LocalizedStrings;
import com.novell.appliance.TAPExtendedValue;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.server.ApplianceTransactionExecuter;
import com.novell.appliance.server.CacheApplianceConfigure;
import com.novell.appliance.server.LocalizedServerStrings;
import com.novell.appliance.server.interfaceTransactionExecuterExtension;
import com.novell.appliance.server.interfaceTransactionParserExtension;

import java.net.InetAddress;
import java.util.Vector;

public class TAPExtension_PurgeCache implements
interfaceTransactionParserExtension,
interfaceTransactionExecuterExtension,
CommandStrings,
ApplianceConstants,
LocalizedServerStrings,
LocalizedStrings
{
  //Reference to the appliance transaction executor
  ApplianceTransactionExecuter  m_ate = null;
  private Context ctx;
  
  /**
   This is primarily a flag to provide one time
   initialization when we are first used
  */
  boolean m_bInitialized = false;

  /**
      Allows the management class to indicate which executer to use
      for the command
  */
  public void setExecuter(ApplianceTransactionExecuter ate)
  {
    if (m_ate == null)
      m_ate = ate;
  }

  /**
   This provides a one time initialization hook before
   the first command is handled.
  */
  public void initializeInstance()
  {
    if (m_bInitialized != true)
    {
      m_bInitialized = true;
    }
  }

  /** This returns the list of commands that the extension is publishing.
      It is meant to indicate an additional set of available commands
      of which the basic executer should be aware.
  */
  public String[] publishCommandNames()
  {
    String[]  sReturn = new String[1];

    sReturn[0] =  "purgecache";

    return sReturn;
  }
  /** This is the entry point from the transaction executer to provide
      the command an opportunity to claim the command if it is an
      extension command available to this module.
      @param  sCommandName    The requested command
      @param  rgArgs          A possible array of arguments
      @param  ctxCommand      The command context.
      @return                 null if not implemented or array of the return values
   */
  public TAPReturnValue[] invoke(String sCommandName, Object[] rgArgs, Context ctxCommand)
  {
    TAPReturnValue[] rgtrvReturn = null;
    boolean bExportProcessing = false;
    boolean bCommitCopy = false;
    String sFileName = null;
    String sFilePath = null;
    Object oUser = ctxCommand.get("_Context_UserName");

    // only the configuration user may purge the cache
    if ((oUser !=null) && sCommandName.equalsIgnoreCase("purgecache") && !((String)oUser).equalsIgnoreCase("config")) {
    	return TAPReturnValue.makeReturnValue(TAP_ERROR_UNAUTHORIZED_USER, null, ctxCommand);
    }
    ctx = ctxCommand;
    sCommandName = sCommandName.toLowerCase();
    ctxCommand.put("_COMMAND_TEXT", sCommandName);

    if (sCommandName.equals("purgecache"))
    {
        // get help?
        if (ctxCommand.containsKey("_Context_HelpRequest") == true && ( ((String)rgArgs[0]).equals("") || ((String)rgArgs[0]).equals("?")) )
            return (TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "This will purge all objects from the cache\r\n  syntax: purgecache", ctxCommand));

        CacheApplianceConfigure.purgeCache();

        return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
    }
    else
    {
      // give evertone a chance to claim the command
      if (sCommandName.length() == 0 && ctxCommand.containsKey("_Context_HelpRequest") == true)
          return (TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "  purgecache      - purge all objects from the cache", ctxCommand));
    }

    return (rgtrvReturn);
  }


  /***********************************************************************************/
  /** The following describe a generic interface for the appliance command
   *  processor. It allows for modular commands to contain the parse and execute steps */

  /**
          Describe the text commands that are implemented by this
          extension to the transation parser and executer.

          @return             String array of command names
   */
  public String[] publishTextCommandNames()
  {
    String[] sReturn = new String[1];

    sReturn[0] =  "purgecache";

    return sReturn;
  }

  /**
          Parse the command arguments and perform the actions. It can for the
          parser to provide invalid arguments or conditions.

          @param  sCommandName    The requested command
          @param  sCommandLine    the unparsed argument line of the command
          @param  ctxCommand      The command context.
          @return                 String of the completion message: Should not return null

   */
  public String parse(String sCommandName, String sCommandLine, Context ctxCommand)
  {
    String  sResult;
    Vector    vrgArgs = new Vector();

    sCommandName = sCommandName.toLowerCase();

    // parse the arguments into an array of objects
    // parse the argument line into discrete arguments (delimit by commas,
    // check for empty arguements, eliminate leading and trailing blanks).
    String sCommandLineOrg = sCommandLine;
    while (sCommandLine != null)
    {
      String sTextName, sValue = null;
      int iNextName;

      // parse the next field and remove the leading or trailing blanks
      iNextName = sCommandLine.indexOf((int)',');
      if (iNextName != -1)
      {
          sTextName   = sCommandLine.substring(0, iNextName).trim();
          sCommandLine= sCommandLine.substring(iNextName+1).trim();
      }
      else
      {
          sTextName   = sCommandLine.trim();
          sCommandLine= null;
      }

      vrgArgs.addElement(sTextName);
    }

    Object[] rgoArgs = new String[vrgArgs.size()];
    vrgArgs.copyInto(rgoArgs);

    // give the executer a chance to perform the command and any filters to respond.
    // note: this will allow any extension execute the command and then
    //       other extensions perform further commands and/or modifications
    //       to the result.
    boolean bHelpRequest = false;
    if (ctxCommand.containsKey("_Context_HelpRequest") == true)
            bHelpRequest = true;
    TAPReturnValue[] rgtrvResult = m_ate.invoke(sCommandName, rgoArgs, ctxCommand);

    // report the result to the caller (ie the user)
    sResult = "";
    if (rgtrvResult != null)
    {
        int icur, imax = rgtrvResult.length;
        String sName;
        Object oValue;

        for (icur = 0; icur < imax; icur++)
        {
            oValue = rgtrvResult[icur].getValue();
            int iStatus = rgtrvResult[icur].getStatus();

            if (oValue != null || (iStatus == TAP_RESULT_SUCCESS_EMPTY && rgtrvResult[icur] instanceof TAPExtendedValue))
            {
                        if (rgtrvResult[icur] instanceof TAPExtendedValue)
                            sName = ((TAPExtendedValue)rgtrvResult[icur]).getName() + " = ";
                        else
                            sName = "";

                        if (sResult.length() > 0)
                            sResult = sResult.concat("\r\n");

                        // check the value type
                        String sValue;
                        if (oValue == null)
                            sValue  = "(currently no values assigned)";
                        else if (oValue instanceof String)
                            sValue  = (String)oValue;
                        else if (oValue instanceof java.net.InetAddress)
                            sValue  = ((InetAddress)oValue).toString();
                        else if (oValue instanceof Integer)
                            sValue  = String.valueOf(((Integer)oValue).intValue());
                        else
                            sValue  = oValue.toString();

                        sResult = sResult.concat(sName + sValue);
            }
        }
    }

    if (sResult.length() == 0)
        sResult = ctxCommand.getErrorString();

    return(sResult);
  }
}
