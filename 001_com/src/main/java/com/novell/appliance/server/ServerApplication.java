/*
 * Starts the appliance server unless the display is already registered: it wraps standard output
 * and error in capture streams bound to log paths, builds a transaction executer from the
 * extension manager, assembles clients under the executer's lock, and attaches an ORB manager.
 * FixStartupDotNcf then runs, and the thread polls every 100 ms until the executer reports
 * shutdown code -2.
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
	// Nothing to do if the display is already registered.
	if (CommandLine.IsDisplayRegistered())
	{
	    return;
	}

	System.runFinalizersOnExit(true);
	ApplianceTransactionExecuter transactionExecuter = null;
	ApplianceOrbManager orbManager = null;
	ApplianceCaptureOutputStream tap_out_stream=null;
	PrintStream tap_out_print_stream=null;
	ApplianceCaptureOutputStream tap_err_stream=null;
	PrintStream tap_err_print_stream=null;
	
	// The current System.out and System.err are handed in before setOut and setErr replace them,
	// so the capture streams keep the original consoles.
	tap_out_stream = new ApplianceCaptureOutputStream("sys:\\etc\\captout.log",System.out);
	// Autoflush is on, so each println is flushed.
	tap_out_print_stream = new PrintStream(tap_out_stream,true);
	tap_err_stream = new ApplianceCaptureOutputStream("sys:\\etc\\capterr.log",System.err);
	tap_err_print_stream = new PrintStream(tap_err_stream,true);
	System.setOut(tap_out_print_stream);
	System.setErr(tap_err_print_stream);

	ApplianceExtensionManager ext_man = new ApplianceExtensionManager("com/novell/appliance/Extensions/TAPExtensions", "SYS:\\etc\\applianc\\extend.jar");
	if (ext_man == null)
	{
		return;
	}
	
	transactionExecuter = new ApplianceTransactionExecuter(ext_man);
	if (transactionExecuter == null)
	{
		return;
	}

	// The id returned by Lock must be passed to Unlock, with assembleACMClients running in
	// between.
	int lock_id = transactionExecuter.Lock();
	transactionExecuter.assembleACMClients();
	transactionExecuter.Unlock(lock_id);
	orbManager = new ApplianceOrbManager(transactionExecuter);
	if (orbManager != null)
	{
		transactionExecuter.setApplianceOrbManager(orbManager);
		FixStartupDotNcf();

		try
		{
			while (true)
			{
				// Only a getShutdown value of -2 ends polling, and interrupts are ignored.
				do
				{
					try
					{
						Thread.currentThread().sleep(100);
					}
					catch (InterruptedException e)
					{
					}
				}
				while(transactionExecuter.getShutdown() != -2);

				break;
			}
		}
		catch (Exception e)
		{
			// Make sure toggle screen is available
			// so user can see the interesting stuff.
			CommandLine.UnlockScreen();
			System.err.println(e);
		}
	}
    }
	public static void FixStartupDotNcf()
	{
		boolean fUpdscr = false;
		boolean fVmcachep = false;
		String str = "c:\\nwserver\\startup.ncf";
		String stmp = "c:\\nwserver\\startup.tmp";
		File fStartup = new File(str);
		File fTemp = new File(stmp);

		// Probe the c: drive first, then fall back to d:
		for (int i = 0; i < 2; i++)
		{
			// Creating and deleting startup.tmp tests whether the c: nwserver directory is
			// writable. On the first failure the paths switch to d:, and on a second failure the
			// method returns.
			try
			{
				BufferedWriter wr = new BufferedWriter(new FileWriter(stmp));
				wr.close();
				fTemp.delete();
			}
			catch (Exception e)
			{
				if (i != 0)
				{
					System.out.println("FixStartupDotNcf - ERROR CANNOT FIND STARTUP.NCF");
					return;
				}
				str = "d:\\nwserver\\startup.ncf";
				stmp = "d:\\nwserver\\startup.tmp";
				fStartup = new File(str);
				fTemp = new File(stmp);
			}
		}
		try
		{
			BufferedReader rd = new BufferedReader(new FileReader(str));
			// Lines are lowercased before matching, so "LOAD UPDSCR.NLM" sets fUpdscr.
			while (rd.ready())
			{
				String line = rd.readLine();
				if (line == null)
					break;
				line = line.toLowerCase();
				if (line.startsWith("load updscr"))
					fUpdscr = true;
				if (line.startsWith("load vmcachep"))
					fVmcachep = true;
			}
			rd.close();
			rd = null;
		}
		catch (Exception e)
		{
			System.out.println("FixStartupDotNcf - EXCEPTION IN READING STARTUP.NCF");
			return;
		}

		if (fUpdscr && fVmcachep)	//nothing to add to startup.ncf
			return;

		try
		{
			BufferedReader rd = new BufferedReader(new FileReader(str));
			BufferedWriter wr = new BufferedWriter(new FileWriter(stmp));
			// Any missing load lines go first, then every original line is copied, each ending in
			// CRLF.
			if (fUpdscr == false)
				wr.write("load updscr.nlm\r\n");
			if (fVmcachep == false)
				wr.write("load vmcachep.nlm\r\n");

			while (rd.ready())
			{
				String line = rd.readLine();
				wr.write(line + "\r\n");
			}

			rd.close();
			wr.close();
			// The original is deleted so the temp file can take its name.
			fStartup.delete();
			fTemp.renameTo(fStartup);
			return;
		}
		catch (Exception e)
		{
		}

		// Reached only when the rewrite throws.
		System.out.println("FixStartupDotNcf - EXCEPTION IN UPDATING STARTUP.NCF");
	}

}
