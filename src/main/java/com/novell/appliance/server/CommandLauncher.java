package com.novell.appliance.server;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.TransactionAccessPointRMI;
import com.novell.appliance.transport.TransactionAccessPoint_Stub;

public class  CommandLauncher
{

	private static final int WAIT_SLEEP = 5000;

	public static void main (String args[])
	{
		if (args==null || args.length < 1)
		{
			System.out.println("Usage: CommandLauncher <Command> [<params>...]");
			return;
		}
		try
		{
		    // Parameters are everything after the command name, so "cmd a b" invokes "cmd" with
		    // {"a", "b"}; with only a command the array is empty.
		    String[] argsT = new String[args.length-1];
			for (int i=1; i<args.length;i++)
				argsT[i-1] = args[i];
			int hLock = -1;
			TransactionAccessPointRMI tap = new TransactionAccessPoint_Stub(
				"127.0.0.1", ApplianceConstants.ORB_MANAGER_PORT, ApplianceTransactionExecuter.LOCALHOST_COOKIE);      // Hostname, port and cookie
			TAPReturnValue rgTrv[];
			// Retries every WAIT_SLEEP ms for as long as lock() returns exactly one value with
			// status -22; any other reply, including null, ends the loop.
			do
			{
				rgTrv = tap.lock();
				// -22: the lock system is not ready yet
				if (rgTrv == null || rgTrv.length != 1 || rgTrv[0].getStatus() != ApplianceConstants.TAP_ERROR_LOCK_IN_USE)
					break;
                // Appliance is still booting, wait a few seconds to try again
                try
                {
                    Thread.currentThread().sleep(WAIT_SLEEP);
                }
                catch (InterruptedException ie)
                {
                }
			} while (true);
			// The lock status doubles as the handle passed to invoke_String and unlock; a
			// negative status is a refusal, not a handle.
			hLock = rgTrv[0].getStatus();
			if (hLock < 0)
				throw new Exception("lock refused, status " + hLock);
			System.out.println("Command Launcher executing the command: " + args [0]);
			try
			{
				tap.invoke_String(hLock,args[0],argsT);
			}
			finally
			{
				try
				{
					tap.unlock(hLock);
				}
				catch (Exception eUnlock)
				{
					// not reported: shutdown, restart and halt end the server before the unlock
				}
			}
		}
		catch (Exception e)
		{
			// Any exception, including a null reply from lock(), ends the program with an error.
			System.err.println("Command Launcher failed to execute the command: " + args[0] + ": " + e);
			System.exit(1);
			return;
		}
	}
}
