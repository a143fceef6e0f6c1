package com.novell.appliance.server;

import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.TransactionAccessPointRMI;
import com.novell.appliance.transport.TransactionAccessPoint_Stub;

public class  FileLauncher
{
	
	private static final int WAIT_SLEEP = 5000;
		
    public static void main (String args[])
    {
    	if (args == null || args.length < 1 || args.length > 2)
    	{
            System.out.println("Usage: FileLauncher < file name>");
            System.out.println("Exactly one fully qualified file name must be given");
            return;
    	}
		// Only names ending in ".nas", in any case, are acted on; anything else exits silently.
		// The four characters of the extension are removed, so "Setup.NAS" becomes "Setup".
		if (args[0].toLowerCase().endsWith(".nas"))
		{
			// remove the .nas extension from the file
			args[0] = args[0].substring(0, args[0].length()-4);
			try
			{
				int cgc = -1;
				TransactionAccessPointRMI tap = new TransactionAccessPoint_Stub(
				"127.0.0.1", 1100);      // Hostname and port
				TAPReturnValue rgTrv[];
				// Same retry as CommandLauncher: wait WAIT_SLEEP ms while lock() returns a single
				// -22 status.
				do
				{
					rgTrv = tap.lock();
					// -22: the lock system is not ready yet
					if (rgTrv == null || rgTrv.length != 1 || rgTrv[0].getStatus() != -22)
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
				cgc = rgTrv[0].getStatus();
				// a negative status is a refusal, not a lock handle
				if (cgc < 0)
					throw new Exception("lock refused, status " + cgc);
				System.out.println("Launching the file: " + args [0]);
				// The whole args array, the trimmed name plus any second argument, is passed as
				// the parameters of "import".
				try
				{
					tap.invoke_String(cgc,"import",args);
				}
				finally
				{
					tap.unlock(cgc);
				}
			}
			catch (Exception e)
			{
				System.out.println("FileLauncher exception " + e); 
				return;
			}
		}
	}
	
}
