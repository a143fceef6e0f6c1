package com.novell.appliance.server;

import com.novell.appliance.ApplianceExtensionManager;
import com.novell.appliance.ApplianceGroupedExtensionManager;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.Context;
import com.novell.appliance.SortOutputStrings;
import com.novell.service.aio.AioPort;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class ApplianceTransactionParser extends ApplianceGroupedExtensionManager implements Runnable, LocalizedServerStrings, CommandStrings {
private static final String ATP_DEFAULT_PROMPT = ">";
private Thread m_threadExecute;
private ApplianceTransactionExecuter m_ate;
private String m_sCommandFile;
private boolean m_bSignedFile;
private Context m_ctxParser;
private boolean m_bTerminate = false;
private boolean m_bDebug = false;
private static final int MAXIMUM_COMMAND_FILE_LINE_LENGTH = 16 * 1024;

class ApplianceServerUpBell implements Runnable
{
	// constructor
	public ApplianceServerUpBell()
	{
		// fire up a thread to do the work
		Thread threadBell = new Thread(this, "Bell");

		if (threadBell != null)
		threadBell.start();
	}

	public void run()
	{
		try {

		// ring the bell
		for (int i = 0; i < 4; i++)
		{
			for (int j = 0; j < 2; j++)
			{
				CommandLine.ringTheBell();
				Thread.sleep(200);
			}

			Thread.sleep(500);

			for (int j = 0; j < 4; j++)
			{
				CommandLine.ringTheBell();
				Thread.sleep(150);
			}

			Thread.sleep(500);
		}

		} catch (InterruptedException ex) { }
	}
}

public ApplianceTransactionParser(ApplianceExtensionManager aem, ApplianceTransactionExecuter ate, String sCommandFile, boolean bSignedFile)
{
	// retain the command file and the executer
	m_sCommandFile = sCommandFile;
	m_bSignedFile = bSignedFile;
	m_ctxParser = new Context();
	m_ate = ate;

	// initialize the extension manager
	setExtensionManager(aem);

	// initialize no thread
	m_threadExecute = null;

	// based on the command file determine what kind of thread
	if ((sCommandFile == null) || (sCommandFile.length() > 0))
	{
		// kick off the thread
		m_threadExecute = new Thread(this, (sCommandFile == null) ?
			"Appliance Command Line" :
			new StringBuffer("CommandFile: ").append(sCommandFile).toString());
		m_threadExecute.start();
	}
}

private boolean m_bScreenLock = true;
private static final String DEBUG_ACCESS_COMMAND = null;
private static final String OEM_DEBUG_ACCESS_COMMAND =
	null;

public synchronized void setTerminate()
{
	// if already terminating exit
	if (m_bTerminate) return;

	// set terminate flag
	m_bTerminate = true;

	// force the command line to return
	CommandLine.ForceReturn();

	// terminate the poll
	AioPort.TerminatePoll();

	// unload remote console if it is running
	CommandLine.ExecuteCommand("UNLOAD LDREMOTE");
	CommandLine.ExecuteCommand("UNLOAD XCONSSRV");
	CommandLine.ExecuteCommand("UNLOAD XCONSOLE");
}

public synchronized boolean getTerminate()
{
	return m_bTerminate;
}

public void run()
{
	// default prompt
	String sPrompt = ATP_DEFAULT_PROMPT;

	// execute a command line
	if (m_sCommandFile == null)
	{
		new CommandLine(ATP_DEFAULT_PROMPT);
		int iLockID;

		// enable remote console
		CommandLine.ExecuteCommand("LDREMOTE");

		// unload the general console
		CommandLine.ExecuteCommand("UNLOAD XCONSSRV");

		// execute xconsole in background
		CommandLine.ExecuteCommand("XCONSOLE");

		// server is ready, announce it
		new ApplianceServerUpBell();

		// LOOP
		while (!getTerminate() && (m_ate.getShutdown() != -2))
		{
			// base string to execute
			String sExecuteThis;
			String sUntrimmedCommand;

			// clear the context
			m_ctxParser.clear();
			m_ctxParser.put("_verbose_override_flag_");

			// display prompt, read line, trim
			sUntrimmedCommand = CommandLine.GetLine(sPrompt);
			sExecuteThis = sUntrimmedCommand.trim();

			// if the server is going down make him pick up the phone
			if ((getTerminate()) ||
				(m_ate.getShutdown() == -2))
			break;

			// if debug enabled
			if (m_bDebug)
			{
				// if this is the kill command
				if (sExecuteThis.equalsIgnoreCase("_KILL"))
				{
					sExecuteThis = "halt nineringsformortalmendoomedtodie";
				}
				else if (sExecuteThis.equalsIgnoreCase("_UNLOCK"))
				{
					if (m_bScreenLock)
					{
						CommandLine.UnlockScreen();
						m_bScreenLock = false;
					}
					sPrompt = ATP_DEFAULT_PROMPT;
					continue;
				}
				else if (sExecuteThis.equalsIgnoreCase("_LOCK"))
				{
					if (!m_bScreenLock)
					{
						CommandLine.LockScreen();
						m_bScreenLock = true;
					}
					sPrompt = ATP_DEFAULT_PROMPT;
					continue;
				}
			}

			// if this is the debug command flag
			if ((sExecuteThis.equalsIgnoreCase(DEBUG_ACCESS_COMMAND)) ||
				(sExecuteThis.equalsIgnoreCase(OEM_DEBUG_ACCESS_COMMAND)))
			{
				// toggle the debug flag
				m_bDebug = ! m_bDebug;
			}

			// dont execute empty commands
			if (sExecuteThis.length() > 0)
			{
				// while we are locking
				while ((iLockID = m_ate.Lock()) == -22)
				{
					// sleep for a quarter of a second
					try
					{
						Thread.currentThread();
						Thread.sleep(250);
					}
					catch (InterruptedException e)
					{
						// pickup the phone
						CommandLine.UnlockScreen();
						AioPort.TerminatePoll();

						// unload remote console if it is running
						CommandLine.ExecuteCommand("UNLOAD LDREMOTE");
						CommandLine.ExecuteCommand("UNLOAD XCONSSRV");
						CommandLine.ExecuteCommand("UNLOAD XCONSOLE");

						// shutdown java
						CommandLine.StuffCommand("java -exit");
						CommandLine.StuffCommand("unload caconfig");
						return;
					}
				}

				// parse the code
				sExecuteThis = parse(sExecuteThis, m_ctxParser);

				// release the lock
				m_ate.Unlock(iLockID);
				iLockID = 0;

				// set prompt
				sPrompt = new StringBuffer(sExecuteThis).append("\r\n").append(ATP_DEFAULT_PROMPT).toString();
			}
			else
			{
				sPrompt = ATP_DEFAULT_PROMPT;
			}

		} // LOOP

        System.out.println("Terminating the command line ...");

	}
	// here there be a command file
	else
	{
		// lock held on the executer, 0 when none is held
		int iLock = 0;

		// command file reader
		FileReader frCommandFile = null;

		boolean bAutoload = false;
		// note whether this is the autoload file
		if (m_sCommandFile.equalsIgnoreCase("a:\\autoload.nas")) bAutoload = true;

		// execute the command file contents
		try
		{
			// open the command file
			frCommandFile = new FileReader(m_sCommandFile);

			// mark the context for the first command
			if (m_bSignedFile) m_ctxParser.put("_Context_Signed");
			if (bAutoload) m_ctxParser.put("_Context_Autoload_Imported");

			// allocate a buffer to read the command file into
			char [] carrBuffer = new char[MAXIMUM_COMMAND_FILE_LINE_LENGTH];

			// result of the last read, -1 once the file is all read and closed
			int iReadResult = 0;

			// while we are locking
			while ((iLock = m_ate.Lock()) == -22)
			{
				// sleep for a quarter of a second
				try
				{
					Thread.currentThread();
					Thread.sleep(250);
				}
				catch (InterruptedException e)
				{
					// pickup the phone
					CommandLine.UnlockScreen();
					AioPort.TerminatePoll();

					// unload remote console if it is running
					CommandLine.ExecuteCommand("UNLOAD LDREMOTE");
					CommandLine.ExecuteCommand("UNLOAD XCONSSRV");
					CommandLine.ExecuteCommand("UNLOAD XCONSOLE");

					// shutdown java
					CommandLine.StuffCommand("java -exit");
					CommandLine.StuffCommand("unload caconfig");
					return;
				}
			}

			// keep processing while there is more data
			while (iReadResult != -1)
			{
				// read the data, tracking how much of the buffer is used
				int iBufferSize = frCommandFile.read(carrBuffer, 0, MAXIMUM_COMMAND_FILE_LINE_LENGTH);

				// if this was the last read space the close, otherwise
				// continue with the read
				if (iBufferSize < MAXIMUM_COMMAND_FILE_LINE_LENGTH)
				{
					// just close it
					frCommandFile.close();

					// indicate it is closed
					iReadResult = -1;
				}

				// parse the crlf run
				for (int iBufferIndex = 0; iBufferIndex < iBufferSize; iBufferIndex++)
				{
					// if it is a cr or lf then it is a command boundary
					if ((carrBuffer[iBufferIndex] == '\r') || (carrBuffer[iBufferIndex] == '\n'))
					{
						// get the command
						String sCommand = new String(carrBuffer, 0, iBufferIndex);

						// make sure there is not upgrade
						if (sCommand.toLowerCase().indexOf("upgrade") >= 0)
							sCommand = "\n";

						// parse the command
						sPrompt = parse(sCommand, m_ctxParser);
						m_ctxParser.clear();

						if (m_bSignedFile) m_ctxParser.put("_Context_Signed");
						if (bAutoload) m_ctxParser.put("_Context_Autoload_Imported");

						// eat the cr lf
						while ((iBufferIndex < iBufferSize) && ((carrBuffer[iBufferIndex] == '\r') || (carrBuffer[iBufferIndex] == '\n'))) iBufferIndex++;

						// move the buffer down
						System.arraycopy(carrBuffer, iBufferIndex, carrBuffer, 0, iBufferSize - iBufferIndex);

						// adjust the buffer size
						iBufferSize -= iBufferIndex;

						// reset the buffer base
						iBufferIndex = 0;

						// if there is less than half a buffer and the file is still open
						if ((iBufferSize < (MAXIMUM_COMMAND_FILE_LINE_LENGTH / 2)) && (iReadResult != -1))
						{
							// read another buffer
							int iTempBufferSize = iBufferSize;
							iReadResult = frCommandFile.read(carrBuffer, iBufferSize, MAXIMUM_COMMAND_FILE_LINE_LENGTH - iTempBufferSize);

							// if there was a buffer read then increment accordingly
							if (iReadResult != -1)
								iBufferSize += iReadResult;

							// if the set of data was short
							if (iReadResult < (MAXIMUM_COMMAND_FILE_LINE_LENGTH - iTempBufferSize))
							{
								// close the file
								frCommandFile.close();

								// indicate that it is empty
								iReadResult = -1;
							}
						}
					}
				}

				// see if there is a leftover command without a line end
				if (iBufferSize > 0)
				{
					// get command up to end of buffer
					String sCommand = new String(carrBuffer, 0, iBufferSize);

					// make sure there is not upgrade
					if (sCommand.toLowerCase().indexOf("upgrade") >= 0)
						sCommand = "\n";

					// parse the final command
					sPrompt = parse(sCommand, m_ctxParser);
					m_ctxParser.clear();

					// done
					iReadResult = -1;
				}
			}

			// release access to the executer
			m_ate.Unlock(iLock);
			iLock = 0;

			// make sure the file is closed
			if (iReadResult != -1)
			{
				frCommandFile.close();
				iReadResult = -1;
			}

			frCommandFile = null;

			// get the base command file name
			String sCommandFileName = m_sCommandFile.substring(m_sCommandFile.lastIndexOf('\\') + 1);

			// spit out a completed execution message
			int iDot = sCommandFileName.indexOf('.');
			if (m_ate.getShutdown() == 0)
				CommandLine.println(new StringBuffer("Completed execution of '").append(sCommandFileName.substring(0, (iDot < 0) ? sCommandFileName.length() : iDot)).append("'").toString());

		} // try
		catch (FileNotFoundException ex1)
		{
			System.err.println(new StringBuffer("File Not Found Exception - ").append(m_sCommandFile).toString());
		}
		catch (IOException ex2)
		{
			System.err.println(new StringBuffer("IO Exception - ").append(m_sCommandFile).toString());

			try
			{
				if (frCommandFile != null)
					frCommandFile.close();
			}
			catch (IOException ex)
			{
				// depart peaceably
			}
		}
		catch (Exception ex3)
		{
			System.err.println(new StringBuffer("Exception - ").append(m_sCommandFile).append(" ").append(ex3).toString());

			try
			{
				if (frCommandFile != null)
					frCommandFile.close();
			}
			catch (IOException ex)
			{
				// depart peaceably
			}
		}
		finally
		{
			// if a lock is still held then release it
			if ((iLock != -22) &&
				(iLock != 0))
				m_ate.Unlock(iLock);
		}
	}
}

protected boolean testInstanceOf(Object oElement)
{
	return (oElement instanceof interfaceTransactionParserExtension);
}

protected String[] publishInstanceOf(Object oElement)
{
	return ((interfaceTransactionParserExtension)oElement).publishTextCommandNames();
}

protected void setExecuterInstanceOf(Object oElement)
{
	((interfaceTransactionParserExtension)oElement).setExecuter(m_ate);
}

protected void initializeInstanceOf(Object oElement)
{
}

public String parse(String sCommandLine, Context ctxCommandLine)
{
	// command string name
	String sCommandString;
	String sReturn = null;
	boolean bTopHelpQuery = false;

	// find the command
	// remove space around, check for help and find blank space
	sCommandLine = sCommandLine.trim();
	if (sCommandLine.equals("?")) sCommandLine = "help";

	// scope the command
	int iSeparator = sCommandLine.indexOf(' ');

	// there are no parameters
	if (iSeparator == -1)
	{
		sCommandString = sCommandLine.toLowerCase();
		sCommandLine = "";
	}
	// there are parameters
	else
	{
		sCommandString = sCommandLine.substring(0, iSeparator).toLowerCase();
		sCommandLine = sCommandLine.substring(iSeparator).trim();
	}

	// if help is requested flip the context bit to indicate help
	// this call is nice since it requires the full help context
	// also 'help commands' looks nice and gives the command bit
	if (sCommandString.equals("help"))
	{
		ctxCommandLine.put("_Context_HelpRequest");

		// find the command
		iSeparator = sCommandLine.indexOf(' ');

		// there are no parameters
		if (iSeparator == -1)
		{
			sCommandString = sCommandLine.toLowerCase();
			sCommandLine = "";
			if (sCommandString.length() == 0)
			{
				bTopHelpQuery = true;
			}
		}
		// there are parameters
		else
		{
			sCommandString = sCommandLine.substring(0, iSeparator).toLowerCase();
			sCommandLine = sCommandLine.substring(iSeparator).trim();
		}
	}
	// if the command line contains a ?, capture the context of this
	// if there are no other characters, assume they want the complete
	// context otherwise let the command parser handle the special case
	// the command parser assumes that if there is a ? then there is no =
	// since there can be no ? in a command
	else
	{
		iSeparator = sCommandLine.indexOf('?');
		if (iSeparator != -1)
		{
			int iAssign = sCommandLine.indexOf('=');
			if ((iAssign == -1) || (iAssign > iSeparator))
			{
				ctxCommandLine.put("_Context_HelpRequest");
				sCommandLine = sCommandLine.substring(0, iSeparator).trim();
				if (sCommandString.length() == 0)
					bTopHelpQuery = true;
			}
		}

	}

	// need to sort the output if it is the top level help query
	SortOutputStrings sosReturn = new SortOutputStrings();

	// find the command handler
	Object oGroup = get(sCommandString);

    if (oGroup == null)
        return ("Invalid Command - command handler not found");

	for (Enumeration eGroup = ((Vector) oGroup).elements(); eGroup.hasMoreElements(); )
	{
		Object oHandler = eGroup.nextElement();

		// continue
		if (!(oHandler instanceof interfaceTransactionParserExtension)) continue;

		// get the return value
		String sReturnTemp = ((interfaceTransactionParserExtension)oHandler).parse(sCommandString, sCommandLine, ctxCommandLine);

		if (sReturnTemp != null)
		{
			// sort the return
			if (bTopHelpQuery)
			{
				sosReturn.sort(sReturnTemp);
			}
			else
			{
				// concatenate with the returns
				if (sReturn == null)
					sReturn = sReturnTemp;
				else
					sReturn = new StringBuffer(sReturn).append("\r\n").append(sReturnTemp).toString();
			}
		}

		// an empty command name stops with the first handler
		if (sCommandString.length() == 0)
			break;
	}

	// if it is printing out the top help
	if (bTopHelpQuery)
	{
		// get the commands out
		String sCommands = sosReturn.toString();

		sReturn = new StringBuffer("List of available commands:\r\n").append(sCommands.substring(0, sCommands.length() - 2)).toString();
	}

	// if no handler produced output just output command not handled
	return sReturn != null ? sReturn : "Command not handled - invalid syntax for command";
}
}
