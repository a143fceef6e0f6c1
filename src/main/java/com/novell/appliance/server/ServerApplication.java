/*
 * Server entry point. It returns at once if CommandLine.IsDisplayRegistered() is true. Otherwise
 * it routes stdout and stderr through capture streams given log paths, loads extensions, then
 * builds the transaction executer and lets it assemble its ACM clients. Next it attaches an ORB
 * manager and makes sure startup.ncf loads updscr. Finally it polls every 100 ms until the
 * executer reports TERMINATION_REQUEST_INEVITABLE.
 */
package com.novell.appliance.server;

import com.novell.appliance.ApplianceCaptureOutputStream;
import com.novell.appliance.ApplianceExtensionManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintStream;

public class ServerApplication
{
	public static void main(String[] args)
	{

		if (CommandLine.IsDisplayRegistered())
		{
			return;
		}
		// runFinalizersOnExit is gone from the JDK: run pending finalizers from a shutdown hook
		Runtime.getRuntime().addShutdownHook(new Thread() { public void run() { System.runFinalization(); } });

      // Both PrintStreams autoflush, and they are installed before any extension code runs, so its
      // output reaches the capture streams.
      ApplianceCaptureOutputStream acosOUT = new ApplianceCaptureOutputStream("sys:\\etc\\captout.log", System.out);
      PrintStream psOUT = new PrintStream(acosOUT,true);
      ApplianceCaptureOutputStream acosERR = new ApplianceCaptureOutputStream("sys:\\etc\\capterr.log", System.err);
      PrintStream psERR = new PrintStream(acosERR,true);
      System.setOut(psOUT);
      System.setErr(psERR);

		ApplianceExtensionManager aem = new ApplianceExtensionManager(
													 "com/novell/appliance/Extensions/TAPExtensions",
													 "SYS:\\etc\\applianc\\extend.jar");
		if (aem == null)
		{
			return;
		}

		ApplianceTransactionExecuter ate = new ApplianceTransactionExecuter(aem);
		if (ate == null)
		{
			return;
		}

		ApplianceOrbManager aom = null;
		// assembleACMClients runs between Lock and Unlock, and Unlock is handed the value that
		// Lock returned.
		int iLock = ate.Lock();
		ate.assembleACMClients();
		ate.Unlock(iLock);

		// The ORB manager is built only after the clients are assembled, then registered back on
		// the executer.
		aom = new ApplianceOrbManager(ate);

		if (aom != null)
		{
			ate.setApplianceOrbManager(aom);
		}
		else
		{
			return;
		}
		

		FixStartupDotNcf();

		// poll until the transaction executer reports shutdown
		try
		{
			while (true)
			{
				try
				{
					// An interrupted sleep is swallowed, so polling continues until the shutdown
					// state is reached.
					Thread.currentThread().sleep(100);
					if (ate.getShutdown() == ApplianceTransactionExecuter.TERMINATION_REQUEST_INEVITABLE)
					{
						break;
					}
				}
				catch (java.lang.InterruptedException e)
				{
				}
			}
		}
		catch (Exception e)
		{
			// unhandled exception
			CommandLine.UnlockScreen();

			System.err.println(e);
		}

	}

	public static void FixStartupDotNcf()
	{
		String sStartup = "c:\\nwserver\\startup.ncf";
		String sStartupTemp = "c:\\nwserver\\startup.tmp";
		File fileStartup = new File(sStartup);
		File fileStartupTemp = new File(sStartupTemp);
	
		// Probes for the server directory by creating and deleting startup.tmp. A failure on c:
		// switches to d:, and a second failure reports and returns. Example: no c:\nwserver means
		// i=0 fails and i=1 succeeds on d:. The probe checks only that the directory is writable,
		// not that startup.ncf exists.
		for (int i = 0; i < 2; i++)
		{
			try
			{
				BufferedWriter bw = new BufferedWriter(new FileWriter(sStartupTemp));
				bw.close();
				fileStartupTemp.delete();
			}
			catch (Exception e)
			{
				if (i != 0)
				{
					System.out.println("FixStartupDotNcf - ERROR CANNOT FIND STARTUP.NCF");
					return;
				}
				sStartup = "d:\\nwserver\\startup.ncf";
				sStartupTemp = "d:\\nwserver\\startup.tmp";
				fileStartup = new File(sStartup);
				fileStartupTemp = new File(sStartupTemp);
			}
		}

		try
		{
			BufferedReader br = new BufferedReader(new FileReader(sStartup));
			// Lines are compared in lower case, so any line starting with "load updscr", such as
			// "LOAD UPDSCR.NLM", means the file is already set up and is left unchanged.
			while (br.ready())
			{
				String sLine = br.readLine();
				if (sLine == null)
				{
					break;
				}
				sLine = sLine.toLowerCase();
				if (sLine.startsWith("load updscr"))
				{
					br.close();
					return;
				}
			}
			br.close();
		}
		catch (Exception e)
		{
			System.out.println("FixStartupDotNcf - EXCEPTION IN READING STARTUP.NCF");
			return;		
		}

		try
		{
			BufferedReader br = new BufferedReader(new FileReader(sStartup));
			BufferedWriter bw = new BufferedWriter(new FileWriter(sStartupTemp));
			// The load line goes first, then every original line is copied with CRLF endings. The
			// original is deleted only after both streams are closed, and the temp file is then
			// renamed into its place.
			bw.write("load updscr.nlm\r\n");
			while (br.ready())
			{
				String sLine = br.readLine();
				bw.write(sLine + "\r\n");
			}
			br.close();
			bw.close();
			fileStartup.delete();
			fileStartupTemp.renameTo(fileStartup);
		}
		catch (Exception e)
		{
			System.out.println("FixStartupDotNcf - EXCEPTION IN UPDATING STARTUP.NCF");
			return;
		}
	}
}
