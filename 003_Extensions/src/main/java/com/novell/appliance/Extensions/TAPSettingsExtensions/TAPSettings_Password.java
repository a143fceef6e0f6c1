/*
 * Handles the set password command. It takes the named arguments password, oldpassword, exitok and
 * user, checks them, and for the config user asks on the console before ending the Telnet session.
 * It then changes the stored password for the config or view account. After a successful config
 * change it unloads the remote console modules, rewrites an NCF script that loads the remote
 * module with the new password, and runs it. exposeInvalidCommand rejects a set command that has
 * no password argument. invoke reports status 1 for success and -1 for failure, and returns null
 * when status stays 0.
 */
package com.novell.appliance.Extensions.TAPSettingsExtensions;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.Context;
import com.novell.appliance.LocalizedStrings;
import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.TAPValue;
import com.novell.appliance.server.ApplianceTransactionExecuter;
import com.novell.appliance.server.CacheApplianceConfigure;
import com.novell.appliance.server.CommandLine;
import com.novell.appliance.server.LocalizedServerStrings;
import com.novell.appliance.server.interfaceTAPSettingsExtension;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Hashtable;

public class TAPSettings_Password
implements interfaceTAPSettingsExtension, CommandStrings, LocalizedServerStrings, ApplianceConstants, LocalizedStrings
{

	/**
	 * Keeps the first non-null executer passed to setExecuter; later calls leave it unchanged.
	 */
	private ApplianceTransactionExecuter  m_ate = null;
    private boolean m_bInitialized = false;
    /**
     * Maximum length in characters, checked for both the new and the old password.
     */
    private final static int PASSWORD_LIMIT = 128;

    /**
     * Script rewritten after a config password change; the doubled backslashes are Java escapes,
     * so the real path is sys:\system\ldremote.ncf.
     */
    private final static String  LDREMOTE_FILE        = "sys:\\system\\ldremote.ncf";

    public void setExecuter( ApplianceTransactionExecuter ate )
    {
        if( m_ate == null )
        {
            m_ate = ate;
        }
    }
    
    public void initializeInstance()
    {
        if( !m_bInitialized )
        {
            m_bInitialized = true;
        }
    }

    //
    // interfaceTAPSettingsExtension methods
    //
    
    public String[] publishContexts()
    {
    	// Context names this extension registers; they match the argument names accepted by
    	// verifyContainerItem and invoke.
    	String[] sReturn = new String[] {"password", "oldpassword", "exitok", "user"};
        return sReturn;
    }

    // LIST info
    public String listContainerItems( int enumType, int idxCommand, String sContainer )
    {
    	// Only the top-level listing for command index 1 mentions password; every other case adds
    	// nothing.
    	if (sContainer.equals("") && idxCommand==1)
    		return "  password      - set the appliance and telnet passwords";
        return null;
    }

    public String verifyContainerItem( String sContainerContext, String sItem )
    {
        // Comparison here is case-sensitive, while invoke lowercases names before comparing them.
        if (sItem.equals ("password") || sItem.equals("oldpassword") || sItem.equals("exitok") || sItem.equals("user") )
            return sItem;
        return null;
    }

    public String exposeInvalidCommand( String sCommandName, String sCommandLine, Object[] rgoArg, int iCurrentArg, Context ctxCommand )
    {
    	/* Check for attempt to change password without password argument */
    	if ( sCommandName.equals("set") )
    	{
    		// An empty or null command line is not checked. Otherwise any argument named password,
    		// in any case, lets the command through. For example, "set oldpassword=x" gets "New
    		// password missing".
    		if (sCommandLine != null && !sCommandLine.equals(""))
    		{
    			for (int i=0; i< rgoArg.length; i++)
    			{
    				// Every argument is cast to TAPNamedValue; an argument of another type throws
    				// ClassCastException.
    				String sTemp = ((TAPNamedValue)rgoArg[i]).getName();
    				if (sTemp.equalsIgnoreCase("password"))
    					return null;
    			}
    			return "New password missing";
    		}
    	}
    	return null;
    }

    // Call executed routine
    public TAPReturnValue[] invoke( int idxCommand, String[] rgsArg, int iCurrentArg, Context ctxCommand )
    {
    	// The string-argument form gives no result from this extension.
    	return null;
    }

    public TAPReturnValue[] invoke( int idxCommand, TAPNamedValue[] rgtnvArg, int iCurrentArg, Context ctxCommand )
    {

    	// A context whose result is already 1 or -1 is left untouched and nothing is done. invoke
    	// stores its own result at the end, so a repeated call with the same context stops here.
    	if (ctxCommand.getResult() == 1 || ctxCommand.getResult() == -1)
    		return null;

        int iStatus = 0;
        String sReturn = null;
        // sUser defaults to config, so a set without user= changes the config password.
        String sValue="", sOldValue="", sExitOK="", sUser="config";

        int iReturn;
        int indx; // var for command line parsing

        // Only command index 1 is handled; any other index keeps iStatus at 0 and returns null at
        // the end.
        if( idxCommand == 1 )
        {
            String sName = rgtnvArg[iCurrentArg].getName();
            sName = sName.toLowerCase();

            // Only the current argument's name decides whether this branch runs. The loop then
            // reads all arguments, so their order does not matter.
            if ( sName.equals("password") || sName.equals("oldpassword") || sName.equals("exitok") || sName.equals("user") )
            {
                for (indx=0; indx<rgtnvArg.length; indx++)
                {
                    String sTemp = rgtnvArg[indx].getName();
					sTemp = sTemp.toLowerCase();

                    if ( sTemp.equals("password") )
                    {
                    	// A help request returns the usage text before any value is read; each
                    	// argument name repeats this check.
                    	if( ((Hashtable)ctxCommand).containsKey( "_Context_HelpRequest" )  )
                		{
                        	return TAPReturnValue.makeReturnValue( 1, "Set the appliance and telnet password on the appliance\r\n  syntax: set password=<new> [,oldpassword=<old>] [,user=<config|view>]\r\n                             [,exitok=y]\r\n    (new or old password can be blank, exitok supresses 'OK to change' prompt)", ctxCommand );
 	                	}
                    	sValue = ((TAPValue)rgtnvArg[indx]).getStringValue();
						// Example: a 129-character password fails here with result -25.
						if (sValue.length() > PASSWORD_LIMIT)
                    		return ctxCommand.setResult( -25, "password has a character limit of " + Integer.toString(PASSWORD_LIMIT) );
						// The value is later written into the single LOAD REMOTE line of the NCF
						// script, where a line break would split it into extra script lines.
						if (sValue.indexOf('\r') >= 0 || sValue.indexOf('\n') >= 0)
                    		return ctxCommand.setResult( -25, "password cannot contain line breaks" );
                   }
                    if( sTemp.equals("oldpassword") )
                    {
                    	if( ((Hashtable)ctxCommand).containsKey( "_Context_HelpRequest" )  )
                		{
                        	return TAPReturnValue.makeReturnValue( 1, "Set the appliance and telnet password on the appliance\r\n  syntax: set password=<new> [,oldpassword=<old>] [,user=<config|view>]\r\n                             [,exitok=y]\r\n    (new or old password can be blank, exitok supresses 'OK to change' prompt)", ctxCommand );
 	                	}
						sOldValue = ((TAPValue)rgtnvArg[indx]).getStringValue();
						if (sOldValue.length() > PASSWORD_LIMIT)
                    		return ctxCommand.setResult( -25, "oldpassword has a character limit of " + Integer.toString(PASSWORD_LIMIT) );
                    }
                    if( sTemp.equals("exitok") )
                    {
                    	if( ((Hashtable)ctxCommand).containsKey( "_Context_HelpRequest" )  )
                		{
                        	return TAPReturnValue.makeReturnValue( 1, "Set the appliance and telnet password on the appliance\r\n  syntax: set password=<new> [,oldpassword=<old>] [,user=<config|view>]\r\n                             [,exitok=y]\r\n    (new or old password can be blank, exitok supresses 'OK to change' prompt)", ctxCommand );
 	                	}
						sExitOK = ((TAPValue)rgtnvArg[indx]).getStringValue();
                    	// Any exitok value other than y or Y fails with result -13, and the given
                    	// value is the message.
                    	if (!sExitOK.equalsIgnoreCase("y"))
                    		return ctxCommand.setResult( -13, sExitOK );
                    }
					if( sTemp.equals("user") )
                    {
                    	if( ((Hashtable)ctxCommand).containsKey( "_Context_HelpRequest" )  )
                		{
                        	return TAPReturnValue.makeReturnValue( 1, "Set the appliance and telnet password on the appliance\r\n  syntax: set password=<new> [,oldpassword=<old>] [,user=<config|view>]\r\n                             [,exitok=y]\r\n    (new or old password can be blank, exitok supresses 'OK to change' prompt)", ctxCommand );
 	                	}
						sUser = ((TAPValue)rgtnvArg[indx]).getStringValue();
                    	// user must be config or view in any case; anything else fails with -13.
                    	if (!sUser.equalsIgnoreCase("config") && !sUser.equalsIgnoreCase("view"))
                    		return ctxCommand.setResult( -13,  sUser);
                    }
                }
                // iStatus is still 0 here. Only a config change ends the Telnet session, so only
                // the config user is asked to confirm.
                if (iStatus == 0  &&  sUser.equalsIgnoreCase("config"))
                {
                    if (!sExitOK.equalsIgnoreCase("y"))
                    {
                        //create command line object
                        CommandLine cmd = new CommandLine( "?" ); // create object
                        // Reads one console line. Any answer except y or Y sets status -1, and no
                        // password is changed.
                        sExitOK = cmd.GetLine( "Changing the password will end your Telnet session.  OK to change (Y/N)? " );
                        if (!sExitOK.equalsIgnoreCase("y"))
                        {
                        	iStatus = -1;
                        	sReturn = "Missing confirmation to end Telnet session - can't change password";
                        }
                    }
				}

            } //if
            else
            {
                if( ((Hashtable)ctxCommand).containsKey( "_Context_HelpRequest" )  )
                {
                    return TAPReturnValue.makeReturnValue( 1, "Set the appliance and telnet password on the appliance\r\n  syntax: set password=<new> [,oldpassword=<old>] [,user=<config|view>]\r\n                             [,exitok=y]\r\n    (new or old password can be blank, exitok supresses 'OK to change' prompt)", ctxCommand );
                }
            }

        	if (iStatus == 0)
        	{
				// Seeds iReturn with the code that the checks below map to "Old password invalid".
				iReturn = -669;
				// A missing session user name counts as config. Any other name except config is
				// refused further down.
				Object oUser = ((Hashtable)ctxCommand).get("_Context_UserName");
				boolean bViewUser = oUser != null && !((String)oUser).equalsIgnoreCase("config");
				
				if (! bViewUser )
				{
					// The view and config accounts are changed under different tree paths; the old
					// and new values pass through unchanged.
					if( sUser.equalsIgnoreCase( "view" ) )
						iReturn = CacheApplianceConfigure.setPassword( "\\ics_tree\\ics\\view", sOldValue, sValue );
					else 
					{
						if (sUser.length() == 0 || sUser.equalsIgnoreCase("config") )
							iReturn = CacheApplianceConfigure.setPassword( "\\ics_tree\\ics\\config", sOldValue, sValue );
					}

					// Maps setPassword codes: 0 gives status 1, -216 gives "Password too short",
					// -669 gives "Old password invalid", and any other code is reported with its
					// number.
					if( iReturn == 0 )
					{
						iStatus = 1;
						sReturn = "Password changed";
					} else if ( iReturn == -216 )
					{
						iStatus = -1;
						sReturn = "Password too short";
					}
					else if ( iReturn == -669 )
					{
						iStatus = -1;
						sReturn = "Old password invalid";
					}
					else
					{
						iStatus = -1;
						sReturn = "Error changing password: " + iReturn;
					}
				}
				else // This code is executed if a user other than config
					// tries to change the password.
				{
					iStatus = -1;
					sReturn = "This user is not permitted to perform the requested command";
				}
        	}// Password successfully changed . Now synch with telnet password if setconfigpass

        	// The Telnet sync runs only after a successful change of the config password.
        	if ( iStatus == 1   &&  sUser.equalsIgnoreCase("config") )
        	{

				// An empty new password is written as the -np argument, so LOAD REMOTE is never
				// given an empty argument.
				if( sValue.length() < 1 ) sValue = "-np";

            	//  remote password changed, need to synch telnet password using ldremote
	            //  need to unload remote, xconsole, xconssrv, then create a NCF to
	            //  load remote with the new password

	            CommandLine.ExecuteCommand("UNLOAD XCONSSRV");
	            CommandLine.ExecuteCommand("UNLOAD XCONSOLE");
	            CommandLine.ExecuteCommand("UNLOAD REMOTE");

				try
				{
					// FileWriter replaces the file's contents with one line, for example "LOAD
					// REMOTE secret\r\n".
					FileWriter fw = new FileWriter( LDREMOTE_FILE );
					try
					{
						String sCmdLine = "LOAD REMOTE " + sValue + "\r\n";
						fw.write( sCmdLine, 0, sCmdLine.length() );
					}
					finally
					{
						// Closing in finally releases the file even when the write throws.
						fw.close();
					}
				}
				catch ( IOException e )
				{
					// A write failure keeps status 1 but replaces the message with this warning;
					// the script is still run below.
					sReturn = "Warning - Unable to synchronize Telnet password.  Could not write to NCF file: sys:\\system\\ldremote.ncf";
				}

				// Runs the rewritten script and then reloads XCONSOLE; XCONSSRV is not loaded
				// again here.
				CommandLine.ExecuteCommand( "LDREMOTE.NCF" );
				CommandLine.ExecuteCommand( "XCONSOLE" );

            }
        }
        // Status 0 means nothing was handled, so null is returned and the context result stays as
        // it was.
        if( iStatus == 0 ) return null;

        // The result goes into the context too; this is the value that the check at the start of
        // invoke reads.
        ctxCommand.setResult( iStatus );
        return TAPReturnValue.makeReturnValue( iStatus, sReturn );

    } // end invoke
    
}
