/*
 * Answers registration queries and imports a license file for the appliance. initializeInstance
 * reads four registration values from CacheApplianceConfigure once, and invoke later returns those
 * cached copies without reading them again. parse splits a comma-separated command line into
 * arguments, sends them to the executer stored by setExecuter, and formats each returned value as
 * a text line. The getlicensefromfloppy command lists the floppy root, needs exactly one file
 * whose name contains ".lic", and copies that file to a fixed license path.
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

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Hashtable;
import java.util.Vector;

public class TAPExtension_Registration implements interfaceTransactionParserExtension, interfaceTransactionExecuterExtension, CommandStrings, ApplianceConstants, LocalizedServerStrings, LocalizedStrings
{
	private Context ctx;
	ApplianceTransactionExecuter m_ate = null;
	boolean m_bInitialized = false;
	boolean m_bIsRegistered = false;
	String m_sRegisteredTo = null;
	String m_sSerialNumber = null;
	/**
	 * Holds -2 until initializeInstance stores the real count, so registeredusers reports "-2" if
	 * it is invoked before initialization.
	 */
	int m_iRegisteredUsers = -2;

	public void setExecuter(ApplianceTransactionExecuter ate)
	{
		// Keeps only the first executer it is given; later calls leave m_ate unchanged.
		if (m_ate == null)
		{
			m_ate = ate;
		}
	}

	public void initializeInstance()
	{
		// The flag makes the CacheApplianceConfigure lookups run once per instance, so a later
		// change in registration is not seen until a new instance is initialized.
		if (!m_bInitialized)
		{
			System.out.println("I'm being initialized!!!");
			m_bIsRegistered = CacheApplianceConfigure.IsRegistered();
			m_sRegisteredTo = CacheApplianceConfigure.RegisteredTo();
			m_sSerialNumber = CacheApplianceConfigure.SerialNumber();
			m_iRegisteredUsers = CacheApplianceConfigure.RegisteredUsers();
			m_bInitialized = true;		
		}
	}

	public String[] publishCommandNames()
	{
		// Lists the same five names as publishTextCommandNames, in lowercase, which is the form
		// invoke compares against.
		String[] sReturn = new String[ 5 ];

		sReturn[ 0 ] = "isregistered";
		sReturn[ 1 ] = "registeredto";
		sReturn[ 2 ] = "registeredusers";
		sReturn[ 3 ] = "serialnumber";
		sReturn[ 4 ] = "getlicensefromfloppy";

		return sReturn;
	}

	public TAPReturnValue[] invoke(String sCommandName, Object[] rgArgs, Context ctxCommand)
	{
		TAPReturnValue[] rgtrvReturn = null;

		boolean bExportProcessing = false;
		boolean bCommitCopy = false;

		String sFileName = null;
		String sFilePath = null;

		// The context is cast to Hashtable to read the user name. A context with no user name goes
		// on, and any name other than "config" (ignoring case) gets the error status before any
		// command runs.
		Object oUser = ((Hashtable)ctxCommand).get("_Context_UserName");
		if ((oUser != null) && (!(((String)oUser).equalsIgnoreCase("config"))))
		{
			return TAPReturnValue.makeReturnValue(0xFFFFFFE1, null, ctxCommand);
		}
		
		this.ctx = ctxCommand;

		// Lowercasing lets "IsRegistered" match "isregistered", and the lowered name is what gets
		// stored under _COMMAND_TEXT.
		sCommandName = sCommandName.toLowerCase();

		((Hashtable)ctxCommand).put("_COMMAND_TEXT", sCommandName);


		if (sCommandName.equals("isregistered"))
		{
			String sCurrentUserText = null;
			sCurrentUserText = (m_bIsRegistered) ? "yes" : "no";
			return TAPReturnValue.makeReturnValue(1, sCurrentUserText, ctxCommand);
		}

		if (sCommandName.equals("registeredto"))
		{
			return TAPReturnValue.makeReturnValue(1, m_sRegisteredTo, ctxCommand);
		}

		if (sCommandName.equals("registeredusers"))
		{
			// The count is returned as text, so a cached value of 50 is returned as "50".
			return TAPReturnValue.makeReturnValue(1, String.valueOf(m_iRegisteredUsers), ctxCommand);
		}

		if (sCommandName.equals("serialnumber"))
		{
			return TAPReturnValue.makeReturnValue(1, m_sSerialNumber, ctxCommand);
		}

		if (sCommandName.equals("getlicensefromfloppy"))
		{
			return getLicenseFromFloppy(ctxCommand);
		}
		
		// An unrecognised name returns null, and parse then shows the context's error string.
		return null;
	}

	public String[] publishTextCommandNames()
	{
		String[] sReturn = new String[ 5 ];

		sReturn[ 0 ] = "isregistered";
		sReturn[ 1 ] = "registeredto";
		sReturn[ 2 ] = "registeredusers";
		sReturn[ 3 ] = "serialnumber";
		sReturn[ 4 ] = "getlicensefromfloppy";

		return sReturn;
	}

	public String parse(String sCommandName, String sCommandLine, Context ctxCommand)
	{
		Vector vrgArgs = new Vector();

		sCommandName = sCommandName.toLowerCase();

		String sCommandLineOrg = sCommandLine;

		// Splits on commas and trims each piece: "a, b ,c" gives ["a","b","c"], "a," gives
		// ["a",""], "" gives [""], and a null line gives no arguments.
		while (sCommandLine != null)
		{
			String sValue = null;
			String sTextName = null;

			int iNextName = sCommandLine.indexOf(',');

			if (iNextName != -1)
			{
				sTextName = sCommandLine.substring(0, iNextName).trim();

				sCommandLine = sCommandLine.substring(iNextName + 1).trim();
			}
			else
			{
				sTextName = sCommandLine.trim();

				sCommandLine = null;
			}


			vrgArgs.addElement(sTextName);
		}

		Object[] rgoArgs = new String[vrgArgs.size()];

		vrgArgs.copyInto(rgoArgs);

		boolean bHelpRequest = ((Hashtable)ctxCommand).containsKey("_Context_HelpRequest");

		// m_ate must already be set through setExecuter, otherwise this call throws a
		// NullPointerException.
		TAPReturnValue[] rgtrvResult = m_ate.invoke(sCommandName, rgoArgs, ctxCommand);

		String sResult = "";

		if (rgtrvResult != null)
		{
			int imax = rgtrvResult.length;

			for (int icur = 0; icur < imax; icur++)
			{
				Object oValue = ((TAPValue)rgtrvResult[icur]).getValue();

				int iStatus = rgtrvResult[icur].getStatus();

				// An entry is printed if it has a value, or if it is a TAPExtendedValue with
				// status 2 and no value, which prints as the "no values assigned" text.
				if ((oValue != null) || ((iStatus == 2) && (rgtrvResult[icur] instanceof TAPExtendedValue)))
				{
					String sName = "";

					if (rgtrvResult[icur] instanceof TAPExtendedValue)
					{
						sName = ((TAPExtendedValue)rgtrvResult[icur]).getName() + " = ";
					}

					// Entries are joined with CRLF, for example "a = 1\r\nb = 2", and there is no
					// separator before the first entry.
					if (sResult.length() > 0)
					{
						sResult = sResult.concat("\r\n");
					}

					String sValue = null;

					if (oValue == null)
					{
						sValue = "(currently no values assigned)";
					}
					else if (oValue instanceof String)
					{
						sValue = (String)oValue;
					}
					else if (oValue instanceof InetAddress)
					{
						sValue = ((InetAddress)oValue).toString();
					}
					else if (oValue instanceof Integer)
					{
						sValue = String.valueOf(((Integer)oValue).intValue());
					}
					else
					{
						sValue = oValue.toString();
					}
					sResult = sResult.concat(sName + sValue);
				}
			}
		}

		// If nothing could be printed, including when the result is null, the error string from
		// the context is returned instead.
		if (sResult.length() == 0)
		{
			sResult = ctxCommand.getErrorString();
		}

		return sResult;
	}

	/**
	 * Copies one character at a time using FileReader and FileWriter, which use the platform
	 * default charset. Any IOException makes the method return false.
	 */
	public boolean copyFile(String input, String output) {
		try {

			// open the source file	and the destination file
			File inputFile = new File(input);
			File outputFile = new File(output);

			FileReader in = new FileReader(inputFile);
			FileWriter out = new FileWriter(outputFile);
			int c;

			// Loop through each character in the input file, writing it to the
			// output file
			while ((c = in.read()) != -1) {
				out.write(c);
			}

			// close the resources
			in.close();
			out.close();
		} catch (IOException e) {
			return false;
		}
		return true;
	}

	private TAPReturnValue[] getLicenseFromFloppy(Context ctxCommand) {
		File floppy = new File("a:\\");
		// A missing drive root and an unreadable listing both give the insert-floppy message; an
		// empty listing asks for valid license files instead.
		if ((floppy == null) || (floppy.exists() == false)) {
			return TAPReturnValue.makeReturnValue(-1, "No license files found. Make sure that the floppy is in the floppy drive.", ctxCommand);
		}

		String[] dirList = floppy.list();
		if (dirList == null) {
			return TAPReturnValue.makeReturnValue(-1, "No license files found. Make sure that the floppy is in the floppy drive.", ctxCommand);
		} else if (dirList.length == 0) {
			return TAPReturnValue.makeReturnValue(-1, "No license files found. Make sure that the floppy contains valid license files.", ctxCommand);
		}

		// search directory for lic files...
		int licCount = 0;
		String lFile = null;
		for (int i=0; i<dirList.length; i++) {
			// The match is on the lowercased name and can occur anywhere in it, so "KEY.LIC" and
			// "x.lic.old" both count. lFile keeps the last match.
			if (dirList[i].toLowerCase().indexOf(".lic") != -1) {
				licCount++;
				lFile = dirList[i];
			}
		}

		boolean result = false;
		// One match is copied over the fixed license file. Zero matches report that no files were
		// found, and two or more report multiple files.
		if (licCount == 1) {
			result = copyFile("a:\\" + lFile, "sys:\\_netware\\license\\ichain\\v0200000.lic");
			if (result == true) {
				return TAPReturnValue.makeReturnValue(1, "License Import Complete.\r\nYou must restart before the new license can take effect.", ctxCommand);
			} else {
				return TAPReturnValue.makeReturnValue(-1, "There was an error copying the license file.\r\nPlease ensure your license floppy is not corrupted and try again.", ctxCommand);
			}
		} else if (licCount == 0) {
			return TAPReturnValue.makeReturnValue(-1, "No license files found. Make sure that the floppy contains valid license files.", ctxCommand);
		}
		return TAPReturnValue.makeReturnValue(-1, "Multiple license files were found on the floppy.\r\nPlease import only one license file at a time.", ctxCommand);
	}
}
