/*
 * Reads the SNMP load line from netinfo.cfg, pulls out the monitor, control and trap community
 * values, lets callers change them, and on commit rewrites netinfo.cfg and traptarg.cfg.
 * getLoadLine splits netinfo.cfg into the lines before the load line, the line itself and the
 * lines after, appending the surrounding lines to preceedingBuffer and succeedingBuffer. writeFile
 * later writes those buffers back around a newly built load line, so they must hold one fresh read
 * when it runs. The setters mark dirty_flag, and commit writes nothing unless it is set.
 */
package com.novell.appliance;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;

public class SnmpParam implements Serializable, CommandStrings, LocalizedStrings
{
	String netinfoFileName = "sys:\\etc\\netinfo.cfg";
	String netinfoChkFileName = "sys:\\etc\\netinfo.chk";
	String trapTargCfgFileName = "sys:\\etc\\traptarg.cfg";

	String monitorCommunity = "";
	String controlCommunity = "";
	String trapCommunity = "";
	/**
	 * Each community has an "=" form and a bare form; the "=" form is tried first because the bare
	 * name is a prefix of it and would match either.
	 */
	String monitorCommunity1 = "monitorcommunity=";
	String monitorCommunity2 = "monitorcommunity";
	String controlCommunity1 = "controlcommunity=";
	String controlCommunity2 = "controlcommunity";
	String trapCommunity1 = "trapcommunity=";
	String trapCommunity2 = "trapcommunity";
	
	String preceedingBuffer = "";
	String succeedingBuffer = "";
	
	/**
	 * Set by any setter given a non-null value; commit returns false without touching files while
	 * this is false.
	 */
	boolean dirty_flag = false;

   // Constructor
	public SnmpParam()
	{
		String snmpLoadLine = null;

		snmpLoadLine = getLoadLine();
		// With no load line in the file the three fields keep their initial empty strings.
		if (snmpLoadLine != null)
		{
			monitorCommunity = getCommunityValue(monitorCommunity1,snmpLoadLine);
			if (monitorCommunity == null)
			{
				monitorCommunity = getCommunityValue(monitorCommunity2,snmpLoadLine);
			}

			if (monitorCommunity == null)
			{
				// Neither form of the keyword appears on the load line.
				monitorCommunity = new String("default"); 
			}

			controlCommunity = getCommunityValue(controlCommunity1,snmpLoadLine);
			if (controlCommunity == null)
			{
				controlCommunity = getCommunityValue(controlCommunity2,snmpLoadLine);
			}

			if (controlCommunity == null)
			{
				controlCommunity = new String("default");
			}

			trapCommunity = getCommunityValue(trapCommunity1,snmpLoadLine);
			if (trapCommunity == null)
			{
				trapCommunity = getCommunityValue(trapCommunity2,snmpLoadLine);
			}

			if (trapCommunity == null)
			{
				trapCommunity = new String("default");
			}
		}
	}

	public String getMonitor()
	{
		return monitorCommunity;
	}	

	public String getControl()
	{
		return controlCommunity;
	}

	public String getTrap()
	{
		return trapCommunity;
	}	

	public int setMonitor(String monitorCommunity)
	{
		if (monitorCommunity != null)
		{
			dirty_flag = true;
			this.monitorCommunity = monitorCommunity;
			return 0;
		}
		return -1;
	}	

	public int setControl(String controlCommunity)
	{
		if (controlCommunity != null)
		{
			dirty_flag = true;
			this.controlCommunity = controlCommunity;
			return 0;
		}
		return -1;
	}

	public int setTrap(String trapCommunity)
	{
		if (trapCommunity != null)
		{
			dirty_flag = true;
			this.trapCommunity = trapCommunity;
			return 0;
		}
		return -1;
	}	

	public boolean commit()
	{
		if (dirty_flag == false)
		{
			return false;
		}

		String loadLine = "";

		// Re-read the file so the surrounding lines are in the buffers

      preceedingBuffer="";
      succeedingBuffer="";

		// getLoadLine appends to the buffers, so they are cleared just above; otherwise the lines
		// read by the constructor would be written a second time. Only the buffers matter here, so
		// the returned line is ignored.
		getLoadLine();

		loadLine += "LOAD SNMP";

		// "No" in any case writes the bare keyword and exactly "Any" writes the keyword with "="
		// and no value, mirroring how getCommunityValue parses them back. For example monitor
		// "public", control "No", trap "Any" give "LOAD SNMP MonitorCommunity=public
		// ControlCommunity TrapCommunity=".
		if (monitorCommunity.equalsIgnoreCase("No"))
		{
			loadLine += " MonitorCommunity";
		}
		else
		{
			loadLine += " MonitorCommunity=";
			if (!monitorCommunity.equals("Any"))
			{
				loadLine += monitorCommunity;
			}
		}

		if (controlCommunity.equalsIgnoreCase("No"))
		{
			loadLine += " ControlCommunity";
		}
		else
		{
			loadLine += " ControlCommunity=";
			if (!controlCommunity.equals("Any"))
			{
				loadLine += controlCommunity;
			}
		}

		if (trapCommunity.equalsIgnoreCase("No"))
		{
			loadLine += " TrapCommunity";
		}
		else
		{
			loadLine += " TrapCommunity=";
			if (!trapCommunity.equals("Any"))
			{
				loadLine += trapCommunity;
			}
		}

		loadLine += "\r\n"; 

		// traptarg.cfg is only rewritten after netinfo.cfg was written successfully.
		if (writeFile(loadLine) != 0)
		{
			return false;
		}

		// The trap community value is handed over as the comma-separated list of trap targets;
		// "No" writes no targets.
		if (trapCommunity.equalsIgnoreCase("No"))
		{
			updateTrapTargCfgFile("");
		}
		else
		{
			updateTrapTargCfgFile(trapCommunity);
		}

		return true;
	}

	// Parse trap and write it into traptarg.cfg
   void updateTrapTargCfgFile(String trapAddresses)
	{
		String line = "";
		String precedingTargets = "";
		String succeedingTargets = "";
		boolean foundLoopbackLine = false;

		try
		{
			FileReader fr = new FileReader(trapTargCfgFileName);
			BufferedReader in = new BufferedReader(fr);

			try
			{
				while ((line = in.readLine()) != null)
				{
					precedingTargets += line;
					precedingTargets += "\r\n";

					if (line.startsWith("    127.0.0.1"))
					{
						foundLoopbackLine=true;
						break;
					}
				}

			   in.close();
			}
			catch (IOException e0)
			{
				closeReader(in);
				System.out.println("IOException");
			}
		}
		catch (FileNotFoundException e)
		{
			System.out.println("File not found");
		}

		// This also covers a missing or unreadable file, since the flag is only set by a
		// successful read.
		if (foundLoopbackLine == false)
		{
			// Badly formatted input file
			System.out.println("Corrupted TRAPTARG.CFG file. Fixing...");
			precedingTargets = "Protocol UDP\r\n";
			precedingTargets += "    127.0.0.1\r\n";
		}

		if (trapAddresses.compareTo("") != 0)
		{
			// Parse comma separated strings
      	int fromIndex = 0;
     		int commaIndex = -1;

			while ((commaIndex = trapAddresses.indexOf(',',fromIndex)) > 0)
			{
				succeedingTargets += "    ";
				// Add String object from fromIndex to commaIndex
				succeedingTargets += trapAddresses.substring(fromIndex,commaIndex);
				succeedingTargets += "\r\n";
				fromIndex = commaIndex+1;
				// A trailing comma, as in "a,", stops here so no empty entry is written after it.
				if (fromIndex >= trapAddresses.length())
				{
						// Done.
						break;
					}

			}

			if (fromIndex < trapAddresses.length())
			{
				succeedingTargets += "    ";
				succeedingTargets += trapAddresses.substring(fromIndex,trapAddresses.length());
				succeedingTargets += "\r\n";
			}
		}

		PrintWriter out = null;
		try
		{ 
		// If you want to append file, passs 'true' to FileWriter constructor
      	out = new PrintWriter(new BufferedWriter (new FileWriter(trapTargCfgFileName)));
   
			out.write(precedingTargets);
			out.write(succeedingTargets);
			out.close();
		}
		catch(FileNotFoundException fnfe)
		{
			System.err.println ( "FileNotFoundException handling netinfo.cfg" );
		}
		catch(IOException ioe)
		{
			out.close();
			System.err.println ( "IO Exception handling netinfo.cfg" );
		}
	}

	/**
	 * Re-reads netinfo.cfg and derives the three communities the same way the constructor does,
	 * replacing values set since.
	 */
	public void revert()
	{
		String snmpLoadLine = null;

		snmpLoadLine = getLoadLine();
		if (snmpLoadLine != null)
		{
			monitorCommunity = getCommunityValue(monitorCommunity1,snmpLoadLine);
			if (monitorCommunity == null)
			{
				monitorCommunity = getCommunityValue(monitorCommunity2,snmpLoadLine);
			}

			if (monitorCommunity == null)
			{
				monitorCommunity = new String("default"); 
			}

			controlCommunity = getCommunityValue(controlCommunity1,snmpLoadLine);
			if (controlCommunity == null)
			{
				controlCommunity = getCommunityValue(controlCommunity2,snmpLoadLine);
			}

			if (controlCommunity == null)
			{
				controlCommunity = new String("default");
			}

			trapCommunity = getCommunityValue(trapCommunity1,snmpLoadLine);
			if (trapCommunity == null)
			{
				trapCommunity = getCommunityValue(trapCommunity2,snmpLoadLine);
			}

			if (trapCommunity == null)
			{
				trapCommunity = new String("default");
			}
		}
	}

   /**
    * Searches the lowercased line, so callers pass lowercase names, but takes the value from the
    * original line so its case is kept. With "LOAD SNMP MonitorCommunity=Public ControlCommunity",
    * "monitorcommunity=" gives "Public", while "controlcommunity=" gives null and then
    * "controlcommunity" gives "No".
    */
   private String getCommunityValue(String communityName, String snmpLoadLine)
	{
   	String retValue = null;
		String snmpLoadLineLowerCase = snmpLoadLine.toLowerCase();
		int monitorIndex = -1;

		if ((monitorIndex=snmpLoadLineLowerCase.indexOf(communityName)) != -1)
		{
			// Found monitor string. Read the value.
	   	retValue = snmpLoadLine.substring(monitorIndex + communityName.length());
			// Keyword at the very end of the line: an "=" form with no value means "Any" and a
			// bare keyword means "No".
			if (retValue.compareTo("") == 0)
			{
				if (communityName.indexOf('=') < 0)
				{
					return new String("No");
				}
				else
				{
					return new String("Any");
				}
			}

			// the value ends at the first space, NUL or line break

			char [] myArray = retValue.toCharArray();
			int i=0;
			for (i=0; i<retValue.length(); i++)
			{
				if ((myArray[i] == ' ') || (myArray[i] == 0) || (myArray[i] == '\n') || (myArray[i] == '\r'))
				{
				   //string terminates here
					break;
				}
			}
			// The value starts with a terminator, such as the space after a bare keyword.
			if (i == 0) // Empty string
			{
				if (communityName.indexOf('=') < 0)
				{
					return new String("No");
				}
				else
				{
					return new String("Any");
				}
			}
			String returnString = new String(myArray,0,i);
			return returnString;
		}
		else
		{
			return null;
		}
	}

   /**
    * Writes "0" to netinfo.chk before rewriting netinfo.cfg; a failure there is only logged.
    * Returns 0 on success and -1 if netinfo.cfg could not be written. When the file had no load
    * line, all its lines sit in preceedingBuffer, so the new line ends up last.
    */
   private int writeFile(String newLoadLine)
	{
		String zeroStringLine = "0\r\n";

		try
		{ 
		// If you want to append file, pass 'true' to FileWriter constructor
      	PrintWriter chk = new PrintWriter(new BufferedWriter (new FileWriter(netinfoChkFileName)));
   
		//Say that we have not completed writing the file
			chk.write(zeroStringLine);
			chk.close();
		}

		catch(IOException ioe)
		{
			System.err.println ( "IO Exception handling netinfo.chk" );
		}

		PrintWriter out = null;
		try
		{ 
		// If you want to append file, passs 'true' to FileWriter constructor
      	out = new PrintWriter(new BufferedWriter (new FileWriter(netinfoFileName)));
   
			out.write(preceedingBuffer);
			if (newLoadLine != null)
			{
				out.write(newLoadLine);
			}
			out.write(succeedingBuffer);
			out.close();
		}
		catch(FileNotFoundException fnfe)
		{
			System.err.println ( "FileNotFoundException handling netinfo.cfg" );
			return -1;
		}
		catch(IOException ioe)
		{
			out.close();
			System.err.println ( "IO Exception handling netinfo.cfg" );
			return -1;
		}
		return 0;
	}

	// Extract line beginning with "load snmp"; the lines before and after it go into the buffers
   private String getLoadLine()
	{
		String line = "";
		String snmpLoadLine = "";

		boolean foundLoadLine = false;
		//Step 1: Open file for reading
		try
		{
			FileReader fr = new FileReader(netinfoFileName);
			//Step2: Wrap the FileReader in a BufferedReader
			BufferedReader in = new BufferedReader(fr);
                	//Step3: Use Buffered reader to read file lines
			try
			{
				while ((line = in.readLine()) != null)
				{
					String lowerCase = line.toLowerCase();
					if (lowerCase.startsWith("load snmp"))
					{
						foundLoadLine = true;
						// Keep the line out of the buffers
						snmpLoadLine = line;
					}
					else
					{
						if (foundLoadLine)
						{
							succeedingBuffer += line;
							succeedingBuffer += "\r\n";
						}
						else
						{
							preceedingBuffer += line;
							preceedingBuffer += "\r\n";
						}
					}
				}

			   in.close();

				if (foundLoadLine == false)
				{
					return null;
				}
				return snmpLoadLine;
			}
			catch (IOException e0)
			{
				closeReader(in);
				System.out.println("IOException");
			}
		}
		catch (FileNotFoundException e)
		{
			System.out.println("File not found");
		}
		return null;
	}

	/**
	 * Close failures are ignored since the caller is already handling a read error.
	 */
	private void closeReader(BufferedReader in)
	{
		try
		{
			in.close();
		}
		catch (IOException e)
		{
		}
	}
}
