/*
 * Exposes two yes/no settings through the get, set, apply and cancel commands. One drives a floppy
 * lock status used for ROM upgrades; the other loads or unloads three support modules and records
 * the choice in /etc/proxy/cpqsupport.txt. Set (command 1) only stores the new value and marks it
 * dirty. Apply (6) pushes dirty values to the lock or the modules and the file, and cancel (7)
 * reads the real state again. Get (3 or 12) reports yes or no, and command 12 with an empty name
 * returns both settings. The constructor reads the file and locks the floppy, so both flags start
 * from the device state.
 */
package com.novell.appliance.Extensions.TAPSettingsExtensions;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.Context;
import com.novell.appliance.TAPExtendedValue;
import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.server.ApplianceTransactionExecuter;
import com.novell.appliance.server.CommandLine;
import com.novell.appliance.server.CompaqApplianceConfigure;
import com.novell.appliance.server.LocalizedServerStrings;
import com.novell.appliance.server.interfaceTAPSettingsExtension;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

public class TAPSettings_ROMUpgrade implements interfaceTAPSettingsExtension, ApplianceConstants, CommandStrings, LocalizedServerStrings {

    private ApplianceTransactionExecuter m_ate;
    private boolean m_bInitialized = false;
    /**
     * True when the floppy lock status reads 0; this is the ROM upgrade setting.
     */
    private boolean m_bEnabled = false;
    /**
     * Support setting; loaded from the file by GetCpmSupportStatus and changed by set.
     */
    private boolean m_sEnabled = false;
    /**
     * Set by a successful set and cleared by apply or cancel; m_sDirty plays the same role for the
     * support setting.
     */
    private boolean m_bDirty = false;
    private boolean m_sDirty = false;
    /**
     * Result of the most recent file read in GetCpmSupportStatus, copied into m_sEnabled.
     */
    private boolean m_status = false;
    /**
     * Value passed to setFloppyLockStatus to lock the floppy; apply passes 0 to unlock it.
     */
    private final int LOCKED = 1;
    private int UNLOCKED;


    public TAPSettings_ROMUpgrade() {
		// Reads the support file first, which may load the modules, then locks the floppy and
		// takes m_bEnabled from the lock status it reads back.
		GetCpmSupportStatus();
        CompaqApplianceConfigure.setFloppyLockStatus(LOCKED);
        int lockStatus = CompaqApplianceConfigure.getFloppyLockStatus();
        if (lockStatus == 0) {
            m_bEnabled = true;
        } else {
            m_bEnabled = false;
        }
    }

    public void setExecuter( ApplianceTransactionExecuter ate ) {
        if( m_ate == null ) {
            m_ate = ate;
        }
    }

    public void initializeInstance() {
        if( !m_bInitialized ) {
            m_bInitialized = true;
        }
    }

    //
    // interfaceTAPSettingsExtension methods
    //
    
    public String[] publishContexts() //multiple contexts on same use, get and set
	{
		// Each setting is registered on its own and with its enable item; the fifth entry is an
		// empty string.
		String[] sReturn = new String[5];
		sReturn[0] = "romupgrade";
		sReturn[1] = "romupgrade enable";
		sReturn[2] = "cpmsupport";
		sReturn[3] = "cpmsupport enable";
		sReturn[4] = "";
		return sReturn;
	}

    // LIST info
    public String listContainerItems( int enumType, int idxCommand, String sContainer ) {
        return null;
    }


    public String verifyContainerItem( String sContainerContext, String sItem ) {
        // At the top level only the two setting names are accepted. Inside either setting only
        // "enable" is accepted; everything else returns null.
        if( sContainerContext.equals( "" ) ) {
            if( sItem.equals( "romupgrade" ) ) {
                return sItem;
            }
			else if( sItem.equals( "cpmsupport" ) ) {
				return sItem;
			}
        }
		else
		{
			if( sContainerContext.equals( "romupgrade" ) )
				if( sItem.equals( "enable" ) )
					return sItem;
			if( sContainerContext.equals( "cpmsupport" ) )
				if( sItem.equals( "enable" ) )
					return sItem;
		}
        return null;
    }

    public String exposeInvalidCommand( String sCommandName, String sCommandLIne, Object[] rgoArg, int iCurrentArg, Context ctxCommand ) {
        return null;
    }


    protected void GetCpmSupportStatus()
    {

       String line = null;

       m_status = false;
       try {

          // Any line ending in yes or YES sets the flag, and a later line does not clear it. A
          // missing file leaves it false because the exception is swallowed.
          BufferedReader in = new BufferedReader(new FileReader(new File("/etc/proxy/cpqsupport.txt")));
          while ((line = in.readLine()) != null) {
             if (line.endsWith("yes")||line.endsWith("YES")) {
                m_status = true;
             }
          }
          if (m_status) {
              // The modules are loaded on every read that finds yes, and that includes each cancel
              // of a pending support change.
              CommandLine.ExecuteCommand("LOAD UPSBASE.NLM");
              CommandLine.ExecuteCommand("LOAD CPMIP.NLM");
              CommandLine.ExecuteCommand("LOAD CPMAGENT.NLM");
          } else
              m_status = false;

          in.close();
       }
       catch (NumberFormatException nfe){
       }
       catch (FileNotFoundException fnfe) {
       }
       catch (IOException ioe) {
       }

		// Mirrors the file result into the setting reported by get.
		if (m_status)
			m_sEnabled = true;
		else
			m_sEnabled = false;
    }


    // Call executed routine
	public TAPReturnValue[] invoke( int idxCommand, String[] rgsArg, int iCurrentArg, Context ctxCommand )
	{
		int iStatus = TAP_RESULT_UNDEFINED;
		String sReturn = null;
		String sName = null;
		String sCommand = null;

        // The current argument becomes the command name echoed in the returned value, unless a
        // branch below replaces it.
        sCommand = rgsArg[iCurrentArg].toLowerCase();

		// Commands 3 and 12 both read values. The (idxCommand==12) flag at the end is passed on to
		// makeReturnValue.
		if( idxCommand == 3 || idxCommand == 12 )
		{
			TAPReturnValue[] rgtrv = null;
            Vector vReturn = new Vector();
            String[] rgsArgTemp = new String[1];
			sName = rgsArg[iCurrentArg].toLowerCase();
            // With command 12 and an empty name, invoke calls itself once per setting through a
            // one-element array and collects the first element of each reply. The context result
            // is set to success after each query. If both calls return null, the null from the
            // second call is returned.
            if( sName.equals( "" ) && idxCommand == 12 )
			{
                rgsArgTemp[0] = "cpmsupport enable";
                rgtrv = invoke( idxCommand, rgsArgTemp, 0, ctxCommand );
                if( rgtrv != null )
                {
                    vReturn.addElement( rgtrv[0] );
                }
				ctxCommand.setResult( TAP_RESULT_SUCCESS );

                rgsArgTemp[0] = "romupgrade enable";
                rgtrv = invoke( idxCommand, rgsArgTemp, 0, ctxCommand );
                if( rgtrv != null )
                {
                    vReturn.addElement( rgtrv[0] );
                }

                if( vReturn.size() != 0 )
                {
                    rgtrv = new TAPExtendedValue[vReturn.size()];
                    vReturn.copyInto( rgtrv );
					ctxCommand.setResult( TAP_RESULT_SUCCESS );
                }

                return rgtrv;
            }
            if( rgsArg[iCurrentArg].length() != 0 ) {
                sName = rgsArg[iCurrentArg].toLowerCase();
            }

			if( sName != null )
            {
				// The bare name and the name with " enable" are both accepted in any case.
				// sCommand is normalized so the reply always names "romupgrade enable".
				if( sName.equalsIgnoreCase( "romupgrade" ) || sName.equalsIgnoreCase( "romupgrade enable" ) )
                {
					sCommand = "romupgrade enable";
                    if( ctxCommand.containsKey( "_Context_HelpRequest" )  )
                    {
                        return TAPReturnValue.makeReturnValue( TAP_RESULT_SUCCESS,
                            "Get the Compaq ROM upgrade from floppy enabled status" + "\r\n" +
							"  syntax: get romupgrade [enable]" + "\r\n" +
							"Get Compaq UPS support status" + "\r\n" +
							"  syntax: get cpmsupport [enable]", ctxCommand );
                    }
					// Reports the cached flag, not a fresh reading of the lock status.
					sReturn = (m_bEnabled) ? "yes" : "no" ;
                }
				else if( sName.equalsIgnoreCase( "cpmsupport" ) || sName.equalsIgnoreCase( "cpmsupport enable" ) )
                {
					sCommand = "cpmsupport enable";
                    if( ctxCommand.containsKey( "_Context_HelpRequest" )  )
                    {
                        return TAPReturnValue.makeReturnValue( TAP_RESULT_SUCCESS,
                            "Get the Compaq ROM upgrade from floppy enabled status" + "\r\n" +
							"  syntax: get romupgrade [enable]" + "\r\n" +
							"Get Compaq UPS support status" + "\r\n" +
							"  syntax: get cpmsupport [enable]", ctxCommand );
                    }
					sReturn = (m_sEnabled) ? "yes" : "no" ;
				}
                else
                {
					// An unknown name without a help request still ends with success and a null
					// value.
					if( ctxCommand.containsKey( "_Context_HelpRequest" )  )
                    {
                        return TAPReturnValue.makeReturnValue( TAP_RESULT_SUCCESS,
                            "Get the Compaq ROM upgrade from floppy enabled status" + "\r\n" +
							"  syntax: get romupgrade [enable]" + "\r\n" +
							"Get Compaq UPS support status" + "\r\n" +
							"  syntax: get cpmsupport [enable]", ctxCommand );
                    }
                }
                iStatus = TAP_RESULT_SUCCESS;
            }
			else
			{
				if( ctxCommand.containsKey( "_Context_HelpRequest" )  )
                {
                    return TAPReturnValue.makeReturnValue( TAP_RESULT_SUCCESS,
                        "Get the Compaq ROM upgrade from floppy enabled status" + "\r\n" +
							"  syntax: get romupgrade [enable]" + "\r\n" +
							"Get Compaq UPS support status" + "\r\n" +
							"  syntax: get cpmsupport [enable]", ctxCommand );
                }
			}

		}
		else
		if( idxCommand == 6 )
		{
          // Apply: an enabled ROM upgrade unlocks the floppy with 0, and a disabled one locks it.
          if( m_bDirty )
          {
              if( m_bEnabled )
              {
                 CompaqApplianceConfigure.setFloppyLockStatus( 0 ); //floppy should be unlocked for romupgrade.
              }
              else
              {
                  CompaqApplianceConfigure.setFloppyLockStatus( LOCKED );
                    //floppy should be locked for general use.
              }
              m_bDirty = false;
              iStatus = TAP_RESULT_SUCCESS;
          }
          // Support apply loads the modules in one order and unloads them in the reverse order. It
          // then rewrites the file with a line ending in yes or no, which GetCpmSupportStatus
          // reads back through endsWith.
          if( m_sDirty )
          {
              if( m_sEnabled )
              {
                  CommandLine.ExecuteCommand("LOAD UPSBASE.NLM");
                  CommandLine.ExecuteCommand("LOAD CPMIP.NLM");
                  CommandLine.ExecuteCommand("LOAD CPMAGENT.NLM");

                  File cpqsupportfileorgin = new File("/etc/proxy/cpqsupport.txt");
                  cpqsupportfileorgin.delete();
                  try {
                      BufferedWriter out = new BufferedWriter(new FileWriter("/etc/proxy/cpqsupport.txt"));
                      out.write("cpqsupport enable = yes");
                      out.flush();
                      out.close();
                    } catch (IOException e)
                    {
                      // A write failure is only printed; the flag is still cleared and status is
                      // success.
                      e.printStackTrace();
                    }
                    File cpqsupportfiletemp = new File("/etc/proxy/temp.txt");
                    cpqsupportfiletemp.renameTo(new File("/etc/proxy/cpqsupport"));
              }
              else
              {
                  CommandLine.ExecuteCommand("UNLOAD CPMAGENT.NLM");
                  CommandLine.ExecuteCommand("UNLOAD CPMIP.NLM");
                  CommandLine.ExecuteCommand("UNLOAD UPSBASE.NLM");

                  File cpqsupportfileorgin = new File("/etc/proxy/cpqsupport.txt");
                  cpqsupportfileorgin.delete();
                  try {
                      BufferedWriter out = new BufferedWriter(new FileWriter("/etc/proxy/cpqsupport.txt"));
                      out.write("cpqsupport enable = no");
                      out.flush();
                      out.close();
                    } catch (IOException e)
                    {
                      e.printStackTrace();
                    }
                    File cpqsupportfiletemp = new File("/etc/proxy/temp.txt");
                    cpqsupportfiletemp.renameTo(new File("/etc/proxy/cpqsupport"));
              }
              m_sDirty = false;
              iStatus = TAP_RESULT_SUCCESS;
          }
          // The help check comes after the pending changes are applied. Apply with nothing dirty
          // and no help request returns null.
          if( ctxCommand.containsKey( "_Context_HelpRequest" )  )
          {
				return TAPReturnValue.makeReturnValue( TAP_RESULT_SUCCESS,
					"Apply Compaq ROM upgrade from floppy enabled status on the appliance" + "\r\n" +
					"  syntax: apply romupgrade" + "\r\n" +
					"Apply Compaq UPS support status on the appliance" + "\r\n" +
					"  syntax: apply cpmsupport", ctxCommand );
          }
		}
		else
		if( idxCommand == 7 )
		{
          // For cancel, a help request returns before any state is read again.
          if( ctxCommand.containsKey( "_Context_HelpRequest" )  )
          {
				return TAPReturnValue.makeReturnValue( TAP_RESULT_SUCCESS,
					"Ignore change to Compaq ROM upgrade from floppy enabled status" + "\r\n" +
					"  syntax: cancel romupgrade" + "\r\n" +
					"Ignore change to Compaq UPS support status" + "\r\n" +
					"  syntax: cancel cpmsupport", ctxCommand );
          }
		  // Cancel reads the lock status from the device again instead of restoring a saved value.
		  if( m_bDirty )
		  {
              int lockStatus = CompaqApplianceConfigure.getFloppyLockStatus();
              if (lockStatus ==  0) {
                  m_bEnabled = true;
              }
              else
              {
                  m_bEnabled = false;
              }
		      m_bDirty = false;
		  }
		  if( m_sDirty )
		  {
			// Reads the file again, which also loads the modules when the file says yes.
			GetCpmSupportStatus();
			m_sDirty = false;
		  }
          // Cancel always reports success, even when nothing was pending.
          iStatus = TAP_RESULT_SUCCESS;
		}
		// Commands this extension did not handle return null. Handled ones get an extended value
		// carrying the normalized command name and the command-12 flag.
		if( iStatus == TAP_RESULT_UNDEFINED )
        {
        return null;
        }
		return TAPExtendedValue.makeReturnValue( iStatus, sReturn, sCommand, TAP_TRV_FLAG_SINGLE, (idxCommand==12), ctxCommand );
	}
    public TAPReturnValue[] invoke( int idxCommand, TAPNamedValue[] rgtnvArg, int iCurrentArg, Context ctxCommand ) {

        int iStatus = TAP_RESULT_UNDEFINED;

		// For set, the name must equal the full context, such as "romupgrade enable" after
		// lowercasing.
		String sName = rgtnvArg[iCurrentArg].getName();
		sName = sName.toLowerCase();
        if( idxCommand == 1 ) {
            if( sName.equals( "romupgrade enable" ) ) {
              if( ctxCommand.containsKey( "_Context_HelpRequest" )  )
              {
					return TAPReturnValue.makeReturnValue( TAP_RESULT_SUCCESS,
						"Set Compaq ROM upgrade from floppy enabled status on or off" + "\r\n" +
						"  syntax: set romupgrade enable=yes|no" + "\r\n" +
						"Set Compaq UPS support status on or off" + "\r\n" +
						"  syntax: set cpmsupport enable=yes|no", ctxCommand );
              }
              String sValue = rgtnvArg[iCurrentArg].getStringValue();
              // Only yes or no, in any case, are accepted; other values give an invalid-value
              // error and leave the flags unchanged. Example: enable=YES sets m_bEnabled true and
              // marks it dirty, and the device changes only on apply.
              if( !sValue.equalsIgnoreCase( "yes" ) && !sValue.equalsIgnoreCase( "no" )) {
                  iStatus = TAP_ERROR_INVALID_PARAMETER_VALUE;
              }
              else
              {
                  m_bEnabled = sValue.equalsIgnoreCase( "yes" );
                  iStatus = TAP_RESULT_SUCCESS;
                  m_bDirty = true;
              }
            }
			else
			if( sName.equals( "cpmsupport enable" ) ) {
              if( ctxCommand.containsKey( "_Context_HelpRequest" )  )
              {
					return TAPReturnValue.makeReturnValue( TAP_RESULT_SUCCESS,
						"Set Compaq ROM upgrade from floppy enabled status on or off" + "\r\n" +
						"  syntax: set romupgrade enable=yes|no" + "\r\n" +
						"Set Compaq UPS support status on or off" + "\r\n" +
						"  syntax: set cpmsupport enable=yes|no", ctxCommand );
              }
              // Same rule as the ROM setting. A valid value only changes m_sEnabled; modules and
              // file are untouched until apply.
              String sValue = rgtnvArg[iCurrentArg].getStringValue();
              if( !sValue.equalsIgnoreCase( "yes" ) && !sValue.equalsIgnoreCase( "no" )) {
                  iStatus = TAP_ERROR_INVALID_PARAMETER_VALUE;
              }
              else
              {
                  m_sEnabled = sValue.equalsIgnoreCase( "yes" );
				  iStatus = TAP_RESULT_SUCCESS;
                  m_sDirty = true;
              }
            }

			else {
				// An unknown setting name gives a general help text on request and an
				// invalid-parameter error otherwise.
				if( ctxCommand.containsKey( "_Context_HelpRequest" )  )
				{
					return TAPReturnValue.makeReturnValue( TAP_RESULT_SUCCESS,
						"Enable Compaq ROM upgrade from floppy during next restart" + "\r\n" +
						"  syntax: set romupgrade enable=yes|no" + "\r\n" +
						"Enable Compaq UPS support" + "\r\n" +
						"  syntax: set cpmsupport enable=yes|no", ctxCommand );
				}
				else
					iStatus = TAP_ERROR_INVALID_PARAMETER;
			}
        }

        // Any command other than 1 leaves the status undefined and returns null.
        if( iStatus == TAP_RESULT_UNDEFINED ) return null;
        else {
            ctxCommand.setResult( iStatus );
            // The status is stored in the context as well as returned; the reply carries no
            // message.
            return TAPReturnValue.makeReturnValue( iStatus, null );
        }

    }


}
