/*
 * Runs an interactive command console on a serial port in its own thread. It opens the port at
 * 9600 baud, 8 data bits, one stop bit and no parity, then reads one line at a time and answers
 * each line with a prompt. The words _INFO, CLS/CLEARSCREEN, UNLOCK and LOCK are handled inside
 * the loop. Once a password has unlocked the console, every other non-empty line is passed to
 * parse while the transaction executer's lock is held. parse handles the restore commands itself
 * and sends all other commands to the extension handlers that testInstanceOf, publishInstanceOf
 * and setExecuterInstanceOf collect and wire to the executer.
 */
package com.novell.appliance.server;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.ApplianceExtensionManager;
import com.novell.appliance.ApplianceGroupedExtensionManager;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.Context;
import com.novell.appliance.SortOutputStrings;
import com.novell.service.aio.AioConstants;
import com.novell.service.aio.AioPort;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class ApplianceSerialPortParser extends ApplianceGroupedExtensionManager implements Runnable, LocalizedServerStrings, CommandStrings, ApplianceConstants, AioConstants
{
	/**
	 * Prompt used while unlocked; it is also appended after each command's reply.
	 */
	private static final String ATP_UNLOCK_PROMPT = "\r\n>";
	/**
	 * Prompt used while locked. run starts with it, so the console always begins locked.
	 */
	private static final String ATP_CONSOLE_LOCKED = "\r\nConsole Locked\r\n>";
	/**
	 * Passed as the user name to AioCanAuthenticateUser when the UNLOCK password is checked.
	 */
	private static final String ATP_LOGIN_USERNAME = ".config.ics";
	private static final int    MAXIMUM_COMMAND_FILE_LINE_LENGTH = 4096;
	/**
	 * Null when the constructor received an empty command file name; otherwise the thread running
	 * run.
	 */
	private Thread m_threadExecute;
	private ApplianceTransactionExecuter m_ate;
	private String m_sCommandFile;
	private boolean m_bSignedFile;
	private Context m_ctxParser;
	/**
	 * Written by setTerminate and read through getTerminate. Both are synchronized so the console
	 * thread sees the change.
	 */
	private boolean m_bTerminate = false;
	private boolean m_bScreenLock = true;
	/**
	 * Stays true until UNLOCK authenticates. While it is true, any line that is not a built-in
	 * word only reprints the locked prompt.
	 */
	private boolean m_bConsoleLock = true;

	/**
	 * Stores the collaborators and starts the console thread as its last step, because run reads
	 * m_iPortInstance and the other fields at once. An empty command file name means no thread is
	 * started, but a null name still starts one.
	 */
	public ApplianceSerialPortParser(ApplianceExtensionManager aem, 
		ApplianceTransactionExecuter ate,
		String sCommandFile, boolean bSignedFile, int portInstance)
	{
		super();

		m_sCommandFile = sCommandFile;
		m_bSignedFile = bSignedFile;

		m_ctxParser = new Context();
		m_ate = ate;
		setExtensionManager(aem);
		m_iPortInstance = portInstance;

		if (sCommandFile != null && sCommandFile.length() == 0)
		{
			m_threadExecute = null;
		}
		else
		{
			m_threadExecute = new Thread(this,"Serial Port Thread");
			m_threadExecute.start();
		}
	}

	/**
	 * Holds each element that testInstanceOf accepted, each kept only once.
	 */
	private Vector m_vGroupCollection = new Vector();
	/**
	 * Selects the port that run opens. A value of 1 gives board 0, port 0; 2 gives board 1, port
	 * 0; any other value gives -1 for both.
	 */
	private int m_iPortInstance;
	/**
	 * While true, parse writes each incoming line to m_brRestore instead of running it as a
	 * command.
	 */
	private boolean m_bRestoring = false;
	/**
	 * Opened by "restore begin" and closed by "restore end".
	 */
	private BufferedWriter m_brRestore;

	/**
	 * Canonicalizes both paths, which resolves ".." segments, and requires the target to lie
	 * strictly below the directory. Example: with base "/a/b", "/a/b/c" passes, while "/a/bc" and
	 * "/a/b" itself fail.
	 */
	private static boolean isInsideDirectory(String sPath, String sDir) throws IOException
	{
		String sBase = new File(sDir).getCanonicalPath();
		// The trailing separator stops a sibling such as "/a/bc" from matching the prefix "/a/b".
		if (!sBase.endsWith(File.separator))
		{
			sBase = sBase + File.separator;
		}
		String sTarget = new File(sPath).getCanonicalPath();
		return sTarget.startsWith(sBase) && sTarget.length() > sBase.length();
	}

	/**
	 * Raises the stop flag and calls CommandLine.ForceReturn. run checks the flag only after it
	 * has finished handling the current line.
	 */
	public synchronized void setTerminate()
	{
		m_bTerminate = true;
		CommandLine.ForceReturn();
	}

	public synchronized boolean getTerminate()
	{
		return(m_bTerminate);
	}

	public void run()
	{
		int hLock;
		String sLine;
		String sPrompt = ATP_CONSOLE_LOCKED;
		String sDefaultPrompt = ATP_CONSOLE_LOCKED;

		int boardNumber;
		int portNumber;
		if (m_iPortInstance == 1)
		{
			boardNumber = 0;
			portNumber = 0;
		}
		else if (m_iPortInstance == 2)
		{
			boardNumber = 1;
			portNumber = 0;
		}
		else
		{
			boardNumber = -1;
			portNumber = -1;
		}

		AioPort Com = new AioPort(AIO_COMX_TYPE,boardNumber,portNumber);
		Com.flushBuffers();
		Com.setBitRate(AIO_BAUD_9600);
		Com.setDataBits(AIO_DATA_BITS_8);
		Com.setStopBits(AIO_STOP_BITS_1);
		Com.setParityMode(AIO_PARITY_NONE);
		Com.setFlowCtrlMode((byte) 0);
		Com.setBreakMode(AIO_BREAK_MODE_OFF);
		Com.setReadSize(AIO_READ_BUFFER_SIZE);
		Com.setWriteSize(AIO_WRITE_BUFFER_SIZE);

		// The form feed clears the remote terminal before the first prompt.
		Com.writeData("\f");
		do 
		{
			// Each line gets a fresh context that holds only the verbose override marker, so no
			// state carries over from one command to the next.
			m_ctxParser.clear();
			m_ctxParser.put("_verbose_override_flag_");
			Com.writeData(sPrompt);
			sLine = Com.readLn().trim();
			if (sLine.equalsIgnoreCase("_INFO"))
			{
				Com.writeData("\r\n");
				writePortInfo(Com);
				sPrompt = sDefaultPrompt;
			}
			else if (sLine.equalsIgnoreCase("CLEARSCREEN") || sLine.equalsIgnoreCase("CLS"))
			{
				Com.writeData("\f");
				sPrompt = sDefaultPrompt;
			}
			else if (sLine.equalsIgnoreCase("UNLOCK"))
			{
				Com.writeData("\r\n password: ");
				sLine = Com.readLnHidden();
				// A failed password locks the console again, and no message is written beyond the
				// locked prompt.
				if (Com.AioCanAuthenticateUser(ATP_LOGIN_USERNAME, sLine))
				{
					m_bConsoleLock = false;
					sDefaultPrompt = ATP_UNLOCK_PROMPT;
					sPrompt = sDefaultPrompt;
					Com.writeData("\r\nConsole Unlocked");
				}
				else
				{
					m_bConsoleLock = true;
					sDefaultPrompt = ATP_CONSOLE_LOCKED;
					sPrompt = sDefaultPrompt;
				}
			}
			else if (sLine.equalsIgnoreCase("LOCK"))
			{
				m_bConsoleLock = true;
				sDefaultPrompt = ATP_CONSOLE_LOCKED;
				sPrompt = sDefaultPrompt;
				Com.writeData("\f");
			}
			else
			{
				if (m_bConsoleLock)
				{
					sDefaultPrompt = ATP_CONSOLE_LOCKED;
					sPrompt = sDefaultPrompt;
				}
				else
				{
					// An empty line only reprompts and never takes the executer lock.
					if (sLine.length() > 0)
					{
						// Wait until the executer lock is available
						while ((hLock = m_ate.Lock()) == TAP_ERROR_LOCK_IN_USE)
						{
							try
							{
								Thread.sleep(250);
							}
							catch (InterruptedException ie)
							{
								AioPort.TerminatePoll();
								Com.closePort();
								return;
							}
						}
						// The finally block releases the executer lock even when parse throws.
						try
						{
							// The reply is framed by a line break in front and the unlocked prompt
							// behind, so the next prompt follows the output.
							sPrompt = new StringBuffer("\r\n").append(parse(sLine,m_ctxParser)).append(ATP_UNLOCK_PROMPT).toString();
						}
						finally
						{
							m_ate.Unlock(hLock);
							hLock = 0;
						}
					}
					else
					{
						sPrompt = ATP_UNLOCK_PROMPT;
					}
				}
			}
		}
		while(!getTerminate());
		Com.closePort();
	}

	/**
	 * Accepts only transaction parser extensions and records each new one in m_vGroupCollection as
	 * a side effect.
	 */
	protected boolean testInstanceOf(Object oElement)
	{
		boolean bReturn = (oElement instanceof interfaceTransactionParserExtension);
		if (bReturn && m_vGroupCollection.indexOf(oElement) == -1)
		{
			m_vGroupCollection.addElement(oElement);
		}
		return(bReturn);
	}

	/**
	 * Supplies the command names under which the grouped manager files this handler.
	 */
	protected String[] publishInstanceOf(Object oElement)
	{
		return(((interfaceTransactionParserExtension)oElement).publishTextCommandNames());
	}

	/**
	 * Gives every accepted handler the same executer that run locks around parse.
	 */
	protected void setExecuterInstanceOf(Object oElement) 
	{
		((interfaceTransactionParserExtension)oElement).setExecuter(m_ate);
	}

	protected void initializeInstanceOf(Object oElement)
	{
	}

	/**
	 * Returns the reply text for one command line and never returns null. Restore commands are
	 * answered here; other commands go to the handlers grouped under the lower-cased first word.
	 */
	public String parse(String sCommandLine, Context ctxCommandLine)
	{
		String sReturn = null;
		String sCommandName;
		boolean bTopHelpQuery = false;

		sCommandLine = sCommandLine.trim();

		// While restoring, every line up to "restore end" is written to the restore file
		if (m_bRestoring && !sCommandLine.equalsIgnoreCase("restore end")) 
		{
			try 
			{
				m_brRestore.write(sCommandLine);
				m_brRestore.newLine();
				return(new StringBuffer("Line restored: ").append(sCommandLine).toString());
			}
			catch (IOException ioe) 
			{
				return(new StringBuffer("Error restoring line: ").append(sCommandLine).toString());
			}
		}
		// A bare "?" is treated exactly like "help".
		if (sCommandLine.equals("?"))
		{
			sCommandLine = "help";
		}
		// Splits at the first space. Example: "restore begin \etc\cfg\a.cfg" gives the name
		// "restore" and the rest "begin \etc\cfg\a.cfg".
		int iSeparator = sCommandLine.indexOf(' ');
		if (iSeparator == -1)
		{
			sCommandName = sCommandLine.toLowerCase();
			sCommandLine = "";
		}
		else
		{
			sCommandName = sCommandLine.substring(0,iSeparator).toLowerCase();
			sCommandLine = sCommandLine.substring(iSeparator).trim();
		}

		if (sCommandName.equals("restore")) 
		{
			if (sCommandLine.equals("initialize")) 
			{
				String sDir;
				// Visits the two configuration directories and deletes only regular files, leaving
				// subdirectories in place. A null listing deletes nothing.
				for (int iWhich=0; iWhich < 2; iWhich++) 
				{
					if (iWhich == 0)
						sDir = "\\etc\\izer\\";
					else
						sDir = "\\etc\\cfg\\";
					File fileDir = new File(new StringBuffer(sDir).append("\\*.*").toString());
					String[] sDirList = fileDir.list();
					for (int i=0; sDirList != null && i < sDirList.length; i++)
					{
						String sFile = new StringBuffer(sDir).append("\\").append(sDirList[i]).toString();
						File f = new File(sFile);
						if (f.isFile())
							f.delete();
					}
				}
				return("Restore directories initialized");
			}
			else if (sCommandLine.startsWith("begin")) 
			{
				// Drops "begin" and the character after it. Math.min turns a bare "begin" into an
				// empty path instead of throwing.
				sCommandLine = sCommandLine.substring(Math.min(sCommandLine.length(), "begin".length()+1));
				// The path must both start with one of the two directories and pass the canonical
				// check. If either test fails, or opening the file throws, the error reply is
				// returned. FileWriter truncates an existing file.
				if (sCommandLine.startsWith("\\etc\\izer\\") || sCommandLine.startsWith("\\etc\\cfg\\"))
				{
					try 
					{
						if (isInsideDirectory(sCommandLine, "\\etc\\izer\\") || isInsideDirectory(sCommandLine, "\\etc\\cfg\\"))
						{
							m_brRestore = new BufferedWriter(new FileWriter(sCommandLine));
							m_bRestoring = true;
							return("Restore started");
						}
					}
					catch (IOException ioe) 
					{
						// Falls through to the error return below
					}
				}
				return("Error trying to begin restore");
			}
			else if (sCommandLine.equals("end"))
			{
				// Handles "restore end" without an earlier "restore begin".
				if (m_brRestore == null)
				{
					return("Error trying to end restore");
				}
				try 
				{
					m_brRestore.close();
					m_bRestoring = false;
					return("Restore completed");
				}
				catch (IOException ioe) 
				{
					return("Error trying to end restore");
				}
			}
			else if (sCommandLine.equals("help") || sCommandLine.equals("?"))
			{
				return("Initialize all of the configuration file directories\r\n  example: restore initialize\r\nBegin restoring to the specified file\r\n  example: restore begin \\etc\\izer\\sslizer.cfg\r\nEnd restoring to a file\r\n  example: restore end\r\nNote: all lines between the 'restore begin' and 'restore end' will\r\n      be written to the specified file in the specified directory");
			}
			return(new StringBuffer("Invalid restore parameter: ").append(sCommandLine).toString());
		}

		// Shifts the next word into the command name and marks the context as a help request. A
		// bare "help" leaves the name empty, which selects the top-level command listing.
		if (sCommandName.equals("help"))
		{
			ctxCommandLine.put("_Context_HelpRequest");
			iSeparator = sCommandLine.indexOf(' ');
			if (iSeparator == -1)
			{
				sCommandName = sCommandLine.toLowerCase();
				sCommandLine = "";
				if (sCommandName.length() == 0)
				{
					bTopHelpQuery = true;
				}
			}
			else
			{
				sCommandName = sCommandLine.substring(0,iSeparator).toLowerCase();
				sCommandLine = sCommandLine.substring(iSeparator).trim();
			}
		}
		else
		{
			// A '?' that comes before any '=' makes the line a help request. Example: "set x?" is
			// a help request with the argument "x?", but "set a=b?" is an ordinary command.
			iSeparator = sCommandLine.indexOf('?');
			if (iSeparator != -1)
			{
				int iAssign = sCommandLine.indexOf('=');
				if (iAssign == -1 || iAssign > iSeparator)
				{
					ctxCommandLine.put("_Context_HelpRequest");
					// Text after the '?' is dropped, so "x?y" becomes "x?".
					sCommandLine = sCommandLine.substring(0,iSeparator+1);
					if (sCommandLine.length() == 0)
					{
						bTopHelpQuery = true;
					}
				}
			}
		}

		SortOutputStrings sos = new SortOutputStrings();

		// The grouped manager maps the command name to a Vector of handlers. A null result means
		// no extension published this name.
		Object oGroup = super.get(sCommandName);
		if (oGroup == null)
		{
			return("Invalid Command - command handler not found");
		}
		Enumeration enumGroup = ((Vector)oGroup).elements();
		// For an ordinary command, the first handler that returns a non-null reply ends the loop.
		// Replies to a top-level help query go to the sorter instead.
		while(enumGroup.hasMoreElements() && sReturn == null)
		{
			Object oHandler = enumGroup.nextElement();
			// Elements in the group that are not parser extensions are skipped.
			if (!(oHandler instanceof interfaceTransactionParserExtension))
			{
				continue;
			}
			String sReturnTemp = ((interfaceTransactionParserExtension)oHandler).parse(sCommandName,sCommandLine,ctxCommandLine);
			if (sReturnTemp != null)
			{
				if (bTopHelpQuery)
				{
					sos.sort(sReturnTemp);
				}
				else if (sReturn == null)
				{
					sReturn = sReturnTemp;
				}
				else
				{
					sReturn = new StringBuffer(sReturn).append("\r\n").append(sReturnTemp).toString();
				}
			}

			// When the command name is empty, as for a bare help request, only the first element
			// of the group is consulted.
			if (sCommandName.length() == 0)
			{
				break;
			}
		}
		// The sorted listing is sent without its final two characters.
		if (bTopHelpQuery)
		{
			String sReturnTemp = sos.toString();
			sReturn = new StringBuffer("List of available commands:\r\n").append(sReturnTemp.substring(0, sReturnTemp.length()-2)).toString();
		}
		return (sReturn != null) ? sReturn : "Command not handled - invalid syntax for command";
	}

		/**
		 * Reads the port's public configuration fields and writes one labelled line for each,
		 * translating numeric codes into text. Any code without a matching case prints "Undefined"
		 * or "Unknown". Example: an m_bBitRate of 14 prints "9600", which matches the rate that
		 * run sets.
		 */
		public void writePortInfo(AioPort Com)
		{
			Com.writeLn("Port Configuration");
			
			switch(Com.m_iHardwareType)
			{
				case 1:
					Com.writeLn("Hardware Type          : Com Port");
					break;

				default:
					Com.writeLn("Hardware Type          : Unknown");
					break;
			}
			Com.writeLn("Board Number           : " + Com.m_iBoardNumber);
			Com.writeLn("Port Number            : " + Com.m_iPortNumber);
			switch(Com.m_bBitRate)
			{
				case 0:
				{
					Com.writeLn("Bit Rate               : 50");
					break;
				}
				case 1:
				{
					Com.writeLn("Bit Rate               : 75");
					break;
				}
				case 2:
				{
					Com.writeLn("Bit Rate               : 110");
					break;
				}
				case 3:
				{
					Com.writeLn("Bit Rate               : 134.5");
					break;
				}
				case 4:
				{
					Com.writeLn("Bit Rate               : 150");
					break;
				}
				case 5:
				{
					Com.writeLn("Bit Rate               : 300");
					break;
				}
				case 6:
				{
					Com.writeLn("Bit Rate               : 600");
					break;
				}
				case 7:
				{
					Com.writeLn("Bit Rate               : 1200");
					break;
				}
				case 8:
				{
					Com.writeLn("Bit Rate               : 1800");
					break;
				}
				case 9:
				{
					Com.writeLn("Bit Rate               : 2000");
					break;
				}
				case 10:
				{
					Com.writeLn("Bit Rate               : 2400");
					break;
				}
				case 11:
				{
					Com.writeLn("Bit Rate               : 3600");
					break;
				}
				case 12:
				{
					Com.writeLn("Bit Rate               : 4800");
					break;
				}
				case 13:
				{
					Com.writeLn("Bit Rate               : 7200");
					break;
				}
				case 14:
				{
					Com.writeLn("Bit Rate               : 9600");
					break;
				}
				case 15:
				{
					Com.writeLn("Bit Rate               : 19200");
					break;
				}
				case 16:
				{
					Com.writeLn("Bit Rate               : 38400");
					break;
				}
				case 17:
				{
					Com.writeLn("Bit Rate               : 57600");
					break;
				}
				case 18:
				{
					Com.writeLn("Bit Rate               : 115200");
					break;
				}
				default:
					Com.writeLn("Bit Rate               : Undefined");
					break;
			}
			switch(Com.m_bDataBits)
			{
				case 0:
					Com.writeLn("Data Bits              : 5");
					break;
				case 1:
					Com.writeLn("Data Bits              : 6");
					break;
				case 2:
					Com.writeLn("Data Bits              : 7");
					break;
				case 3:
					Com.writeLn("Data Bits              : 8");
					break;
				default:
					Com.writeLn("Data Bits              : Undefined");
					break;
			}
			switch(Com.m_bStopBits)
			{
				case 0:
					Com.writeLn("Stop Bits              : 1");
					break;
				case 1:
					Com.writeLn("Stop Bits              : 1.5");
					break;
				case 2:
					Com.writeLn("Stop Bits              : 2");
					break;
				default:
					Com.writeLn("Stop Bits              : Undefined");
					break;
			}
			switch(Com.m_bParityMode)
			{
				case 0:
					Com.writeLn("Parity Mode            : None");
					break;

				case 1:
					Com.writeLn("Parity Mode            : Odd");
					break;

				case 2:
					Com.writeLn("Parity Mode            : Even");
					break;

				case 3:
					Com.writeLn("Parity Mode            : Mark");
					break;

				case 4:
					Com.writeLn("Parity Mode            : Space");
					break;

				default:
					Com.writeLn("Parity Mode            : Unknown");
					break;
			}
			switch(Com.m_bFlowCtrlMode)
			{
				case 0:
					Com.writeLn("Flow Control Mode      : None");
					break;

				case 1:
					Com.writeLn("Flow Control Mode      : Software");
					break;

				case 2:
					Com.writeLn("Flow Control Mode      : Hardware");
					break;

				default:
					Com.writeLn("Flow Control Mode      : Undefined");
					break;
			}
			switch(Com.m_bBreakMode)
			{
				case 0:
					Com.writeLn("Break Mode             : Off");
					break;

				case 1:
					Com.writeLn("Break Mode             : On");
					break;

				default:
					Com.writeLn("Break Mode             : Unknown");
					break;
			}
			Com.writeLn("Read Size              : " + Com.m_iReadSize);
			Com.writeLn("Write Size             : " + Com.m_iWriteSize);
			Com.writeLn("Min Read Buffer Size   : " + Com.m_iMinReadBufferSize);
			Com.writeLn("Max Read Buffer Size   : " + Com.m_iMaxReadBufferSize);
			Com.writeLn("Min Write Buffer Size  : " + Com.m_iMinWriteBufferSize);
			Com.writeLn("Max Write Buffer Size  : " + Com.m_iMaxWriteBufferSize);
			Com.writeLn("Transmit Xon Character : " + Com.m_bTransmitXon);
			Com.writeLn("Transmit Xoff Character: " + Com.m_bTransmitXoff);
			Com.writeLn("Receive Xon Character  : " + Com.m_bReceiveXon);
			Com.writeLn("Receive Xoff Character : " + Com.m_bReceiveXoff);
			switch(Com.m_wExternalControl)
			{
				case 1:
					Com.writeLn("External Control       : DTR");
					break;

				case 2:
					Com.writeLn("External Control       : RTS");
					break;

				default:
					Com.writeLn("External Control       : Unknown");
					break;
			}
		}
}
