/*
 * Serves the appliance's registration and activation commands. initializeInstance loads the
 * registration values from CacheApplianceConfigure once into fields, and invoke answers most
 * commands from those cached fields, calling CacheApplianceConfigure directly only for the
 * evaluation period, activation request, credential refresh and credential write. parse turns a
 * comma-separated text command line into arguments and sends the command through the executer,
 * then joins the results into printable text. setExecuter must run before initializeInstance and
 * parse, because both use the executer. Refreshing credentials clears the initialized flag,
 * reloads the cache and then writes a delimited summary of the activation data back through
 * WriteCredentialInfo.
 */
package com.novell.appliance.Extensions.TAPExtensions;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.Context;
import com.novell.appliance.LocalizedStrings;
import com.novell.appliance.TAPExtendedValue;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.TAPValue;
import com.novell.appliance.server.ApplianceTransactionExecuter;
import com.novell.appliance.server.CacheApplianceConfigure;
import com.novell.appliance.server.LocalizedServerStrings;
import com.novell.appliance.server.interfaceTransactionExecuterExtension;
import com.novell.appliance.server.interfaceTransactionParserExtension;

import java.net.InetAddress;
import java.util.Hashtable;
import java.util.Vector;

public class TAPExtension_Registration implements
interfaceTransactionParserExtension,
interfaceTransactionExecuterExtension,
CommandStrings,
ApplianceConstants,
LocalizedServerStrings,
LocalizedStrings
{

  /**
   * Separates labels from values and pairs from each other in getAllActData, so a result reads
   * "Registered To;X;Tree Name;T".
   */
  private static final String	sDelim = ";";
  private Context			      ctx;

  /**
   * Assigned only once by setExecuter; initializeInstance and parse both dereference it.
   */
  ApplianceTransactionExecuter	m_ate			    = null;
  /**
   * Makes initializeInstance load the cache only once; commands that need fresh values set it back
   * to false first.
   */
  boolean				            m_bInitialized		= false;
  boolean				            m_bIsRegistered		= false;
  String 				            m_sRegisteredTo		= null;
  String				            m_sSerialNumber		= null;
  String 				            m_sProductDomain		= null;
  /**
   * -2 marks "not loaded"; getAllActData leaves out the licensed-users pair while it still holds
   * -2.
   */
  int					            m_iRegisteredUsers	= -2;
  /**
   * -1 until loaded; invoke treats 1 as activated, while getAllActData builds data only when it is
   * 0.
   */
  int					            m_iIsProductActivated	= -1;

  public void setExecuter( ApplianceTransactionExecuter ate )
  {
		// The first executer set wins, and later calls are ignored.
		if( m_ate == null )
		{
			m_ate = ate;
		}
  }

  public void initializeInstance() 
  {
	  if(!m_bInitialized)
      {
		m_bIsRegistered = CacheApplianceConfigure.IsRegistered();
		m_sRegisteredTo = CacheApplianceConfigure.RegisteredTo();
		m_sSerialNumber = CacheApplianceConfigure.SerialNumber();
        m_sProductDomain = CacheApplianceConfigure.ProductDomain();
		m_iRegisteredUsers = CacheApplianceConfigure.RegisteredUsers();
		m_iIsProductActivated = CacheApplianceConfigure.IsProductLicensed();
        // Pushes every freshly loaded status to the executer, so a reload triggered by a command
        // updates it too.
        m_ate.setActivationStatus( m_iIsProductActivated );
		m_bInitialized = true;
      }
  }

  /**
   * invoke compares lower-cased names against its branches, so each name here must match one of
   * them; publishTextCommandNames returns the same twelve names.
   */
  public String[] publishCommandNames()
  {
		String[]	sReturn	= new String[12];

		sReturn[0] = "isregistered";
		sReturn[1] = "registeredto";
		sReturn[2] = "registeredusers";
		sReturn[3] = "serialnumber";
		sReturn[4] = "getlicensefromfloppy";
		sReturn[5] = "isproductactivated";
		sReturn[6] = "getactivationrequest";
		sReturn[7] = "getcredentialdata";
		sReturn[8] = "getremainingeval";
		sReturn[9] = "refreshcredentials";
		sReturn[10] = "productdomain";
		sReturn[11] = "writeactdatatods"; 

		return ( sReturn );
  }

  public TAPReturnValue[] invoke( String sCommandName, Object[] rgArgs,
                                  Context ctxCommand )
  {
        TAPReturnValue[]	rgtrvReturn	= null;

        boolean bExportProcessing = false;
        boolean bCommitCopy = false;
        String sFileName = null;
        String sFilePath = null;
        
        // Only the config user may run the registration commands.
        Object oUser = ((java.util.Hashtable)ctxCommand).get("_Context_UserName");
        // Rejects a missing or non-String user name as well as any other user; the match ignores
        // case, so "Config" passes; rejection returns status -31 with no value.
        if (!(oUser instanceof String) || !((String)oUser).equalsIgnoreCase("config")) {
        	return TAPReturnValue.makeReturnValue( -31, null, ctxCommand );
        }
        
        ctx = ctxCommand;
        // Lower-casing lets "IsRegistered" reach the same branch as "isregistered".
        sCommandName = sCommandName.toLowerCase();
        ((java.util.Hashtable)ctxCommand).put("_COMMAND_TEXT", sCommandName);
        if( sCommandName.equals( "isregistered" ) )
	    {
		  return TAPReturnValue.makeReturnValue( 1, 
			      m_bIsRegistered ? "yes" : "no",
			      ctxCommand );
	    }
	    else if( sCommandName.equals( "registeredto" ) )
	    {
		  return TAPReturnValue.makeReturnValue( 1, m_sRegisteredTo,
							 ctxCommand );
	    }
	    else if( sCommandName.equals( "registeredusers" ) )
	    {
		  return TAPReturnValue.makeReturnValue( 1, 
			      	 String.valueOf( m_iRegisteredUsers ),
					 ctxCommand );
	    }
	    else if( sCommandName.equals( "serialnumber" ) )
	    {
		  return TAPReturnValue.makeReturnValue( 1, m_sSerialNumber,
							 ctxCommand );
	    }
	    else if( sCommandName.equals( "getlicensefromfloppy" ) )
	    {
		  return getLicenseFromFloppy( ctxCommand );
	    }
	    else if( sCommandName.equals( "isproductactivated" ) )
	    {

          	//If the activation status is success
	    	if( m_iIsProductActivated == 1 ){

	    		//Check The eval period
	    		int evalLeft = CacheApplianceConfigure.GetEvalPeriodRemaining();
	    		// When activated and the evaluation days have run out, the cache is reloaded
	    		// before answering; otherwise the cached status is returned without calling
	    		// CacheApplianceConfigure again.
	    		if( evalLeft <= 0 ){
	    			// Eval period is over: reload the activation status
	    			m_bInitialized = false;
            		initializeInstance();
	    		}
	    	}
		    return TAPReturnValue.makeReturnValue( 1, String.valueOf( m_iIsProductActivated ), ctxCommand );
	    }
	    else if( sCommandName.equals( "getactivationrequest" ) )
	    {
			{
        		// 0 means success and -1 means no request; any other code is put into the message,
        		// so 5 gives "Error code 5".
        		int rVal = CacheApplianceConfigure.GetActivationRequest();
				if ( rVal == 0) 
				{
					return  TAPReturnValue.makeReturnValue( 1, "The activation request was received successfully.", ctxCommand );
				} 
				else if ( rVal == -1) 
				{
					return TAPReturnValue.makeReturnValue( -1,"No request information was found, or an internal error occured.",ctxCommand);
				} 
				else 
				{
        					String rError = "There was an error reading the activation request. Error code " + 
						rVal + "\r\n" +"Make sure the ISO can be read and that a valid request is present.";
					
					return TAPReturnValue.makeReturnValue( -1, rError,ctxCommand);
				}
			}
	    }
	    else if( sCommandName.equals( "getremainingeval" ) )
	    {
        		int rVal = CacheApplianceConfigure.GetEvalPeriodRemaining();
		     return TAPReturnValue.makeReturnValue(1,String.valueOf(rVal),ctxCommand);
	    }
	    else if( sCommandName.equals( "refreshcredentials" ))
	    {
        		// On success the cache is reloaded before writing, so getAllActData sees the new
        		// credentials, and true selects the refresh wording.
        		int rVal = CacheApplianceConfigure.ReadNewCredentials();
				if ( rVal == 0) 
				{
             				m_bInitialized = false;
            				initializeInstance();
					return writeActDataToDS( ctxCommand,true );
				}
		
				else 
				{
					String rError = "There was an error reading credential info from DS. Error code "+
						rVal + "\r\n" +"Make sure a valid credential is installed and that the ISO can be read.";
					
					return TAPReturnValue.makeReturnValue( -1, rError,ctxCommand);
				}
        	  
	    }
	    
	    else if( sCommandName.equals( "productdomain" ) )
	    {
		  return TAPReturnValue.makeReturnValue( 1, m_sProductDomain, ctxCommand );
	    }
	    else if( sCommandName.equals( "writeactdatatods") )
	    {
		  return writeActDataToDS( ctxCommand,false );
	    }
	    else if (sCommandName.equals("getcredentialdata"))
	    {
	    	String s = getAllActData(ctxCommand);
	    	return TAPReturnValue.makeReturnValue(1, s, ctxCommand);
	    }
	    else 
	    {
		  // Unrecognized names fall through to a null return, which parse turns into the context's
		  // error string.
		  System.out.println("Error handling registration command");
	    }
	  return ( null );
  }
  // This will list the text commands
  public String[] publishTextCommandNames()
  {
		// Same list as publishCommandNames, so text commands and direct commands cover the same
		// set.
		String[]	sReturn	= new String[12];
		sReturn[0] = "isregistered";
		sReturn[1] = "registeredto";
		sReturn[2] = "registeredusers";
		sReturn[3] = "serialnumber";
		sReturn[4] = "getlicensefromfloppy";
		sReturn[5] = "isproductactivated";
		sReturn[6] = "getactivationrequest";
		sReturn[7] = "getcredentialdata";
		sReturn[8] = "getremainingeval";
		sReturn[9] = "refreshcredentials";
		sReturn[10] = "productdomain";
		sReturn[11] = "writeactdatatods"; 

		return ( sReturn );
  }
  // This does the text command execution: the command line is split
  // at commas into arguments and the command is run by the executer.
  public String parse( String sCommandName, String sCommandLine,
                       Context ctxCommand )
  {
	    Vector vrgArgs = new Vector();
	    
		sCommandName = sCommandName.toLowerCase();
		String sCommandLineOrg = sCommandLine;
		while (sCommandLine != null) {
			String sValue = null;
			String sTextName;
			// Splits at each comma and trims, so "a, b ,c" gives ["a","b","c"]; "a," gives
			// ["a",""] and an empty line gives one empty argument, while a null line gives none.
			int iNextName = sCommandLine.indexOf(',');
			if (iNextName != -1) {
				sTextName = sCommandLine.substring(0, iNextName).trim();
				sCommandLine = sCommandLine.substring(iNextName + 1).trim();

			} else {
				sTextName = sCommandLine.trim();
				sCommandLine = null;
			}

			// Add the name to the list of arguments.
			vrgArgs.addElement(sTextName);

		}
		// The array is created as String[] but held as Object[] to match the invoke signature.
		Object[] rgoArgs = new String[vrgArgs.size()];
		vrgArgs.copyInto(rgoArgs);
		
		// Help requests are not handled separately.
		((Hashtable) ctxCommand).containsKey("_Context_HelpRequest");

		// Do the command.
		TAPReturnValue[] rgtrvResult = m_ate.invoke(sCommandName, rgoArgs,
				ctxCommand);
		// Results come from running the command through the executer set by setExecuter; each
		// printable entry is appended to this string.
		String sResult = "";

		if (rgtrvResult != null) {
			int icur;
			int imax = rgtrvResult.length;

			for (icur = 0; icur < imax; icur++) {
				Object oValue = ((TAPValue) rgtrvResult[icur]).getValue();
				int iStatus = rgtrvResult[icur].getStatus();

				// An entry is printed when it has a value, or when it is an extended value with
				// status 2, which shows a placeholder instead.
				if (oValue != null || (iStatus == 2 &&rgtrvResult[icur] instanceof TAPExtendedValue)) {
					String sName;

					// Extended values get a "name = " prefix, so a name "users" with value 5
					// prints "users = 5"; entries are joined by CRLF.
					if (rgtrvResult[icur] instanceof TAPExtendedValue) {
						sName = ((TAPExtendedValue) rgtrvResult[icur]).getName()
								+ " = ";
					} else {
						sName = "";
					}

					// Add it to string.
					if (sResult.length() > 0)
						sResult = sResult.concat("\r\n");

					// Get Value
					String sValue;
					if (oValue == null) {
						sValue = "(currently no values assigned)";
					} else if (oValue instanceof String) {
						sValue = (String) oValue;
					} else if (oValue instanceof InetAddress) {
						sValue = ((InetAddress) oValue).toString();
					} else if (oValue instanceof Integer) {
						sValue = String.valueOf(((Integer) oValue).intValue());
					} else {
						sValue = oValue.toString();
					}
					sResult = sResult.concat(sName + sValue);
				}
			}
		}
		// When no entry was printable, including a null result, the context's error string is
		// returned instead.
		if(sResult.length()==0)
			sResult = ctxCommand.getErrorString();	
		return (sResult);
  }

  /** Builds a delimited string of the cached activation data */
  public String getAllActData(Context ctxCommand) 
  {
    String actData = "";
    // Only status 0 produces data; any other status returns "", which writeActDataToDS reports as
    // no valid credentials.
    if(m_iIsProductActivated == 0)
    {
      // The first pair has no leading delimiter, so with all four values present (X, T, 10, S) the
      // result is "Registered To;X;Tree Name;T;Licensed Users;10;Serial Number;S"; if this pair is
      // skipped, the string starts with ";".
      if(!m_sRegisteredTo.equalsIgnoreCase("")) 
      {
        actData = actData + "Registered To" + sDelim + m_sRegisteredTo; 
      }
      if(!m_sProductDomain.equalsIgnoreCase("")) 
      {
        actData = actData + sDelim + "Tree Name" + sDelim + m_sProductDomain; 
      }
      if(m_iRegisteredUsers != -2) 
      {
        actData = actData + sDelim + "Licensed Users"+ sDelim + m_iRegisteredUsers ; 
      }
      if(!m_sSerialNumber.equalsIgnoreCase("")) 
      {
        actData =actData + sDelim + "Serial Number"  + sDelim + m_sSerialNumber; 
      }
    }
    return actData;
  }
  /* This will retrieve the Activation data and write the data to DS
   * afterRefresh - When this is true, we are writing to DS after the credentials 
   * are refreshed, and the messages say so. Otherwise a successful write
   * returns no message.  
   */
  
  public TAPReturnValue[] writeActDataToDS(Context ctxCommand,boolean afterRefresh) {
    // An empty summary skips the write entirely and goes to the failure branch at the end.
    String rData = getAllActData(ctxCommand);
    int rval = -1;
    if(!rData.equalsIgnoreCase(""))
    {
      rval = CacheApplianceConfigure.WriteCredentialInfo(rData);
      if(rval == 0)
      { 
		// A plain write that succeeds returns status 1 with a null value; after a refresh it
		// returns the success text instead.
		if(afterRefresh)
    	  rData =  "The activation credentials were refreshed successfully";
		else
		  rData = null;
        return TAPReturnValue.makeReturnValue(1,rData,ctxCommand);
      }
      else 
      {
    	if(afterRefresh)
		   rData = "The activation credentials were refreshed successfully"+ 
			"\r\n"+"but there was an error writing credential info to DS. Error code " +
    		rval ;
    	else
		   rData = "There was an error writing credential info to DS. Error code " +
    		rval ;
        
        // A non-zero code from WriteCredentialInfo is reported with status -1 and the code
        // appended to the message.
        return TAPReturnValue.makeReturnValue(-1,rData,ctxCommand);
      }
    }
    else 
    {
		if(afterRefresh)
		   rData = "The activation credentials were refreshed successfully" +
			"\r\n"+"but no valid credentials for this tree were found.";
		else
		   rData = "No valid credentials for this tree were found.";
        // Returns status -1 when there was no data to write, wording the message by whether a
        // refresh came first.
        return TAPReturnValue.makeReturnValue(-1,rData,ctxCommand);
    }
    
  }
  
  /** Reading the activation file from the floppy is no longer supported.
   */
  private TAPReturnValue[] getLicenseFromFloppy(Context ctxCommand )
  {
	  // Always returns status -1 with a message; nothing is read from any device.
	  return TAPReturnValue.makeReturnValue(-1,"getlicensefromfloppy is no longer supported. Use iChain's Activation Wizards.", ctxCommand );
  }
}
