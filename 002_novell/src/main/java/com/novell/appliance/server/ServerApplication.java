package com.novell.appliance.server;

import com.novell.appliance.ApplianceExtensionManager;

/**
 * Server entry point. Loads the appliance extensions, starts the ORB
 * manager and waits until a shutdown is requested.
 *
 */
public class ServerApplication {

	public static void main (String[] args) {

		if (CommandLine.IsDisplayRegistered())
		{
			return;
		}
		System.runFinalizersOnExit (true);
		ApplianceExtensionManager aem = new ApplianceExtensionManager("com/novell/appliance/Extensions/TAPExtensions","SYS:\\etc\\applianc\\extend.jar");

		if ( aem == null )
		{
			return;
		}

		ApplianceTransactionExecuter ate = new ApplianceTransactionExecuter(aem);

		if ( ate == null )
		{
			return;
		}
		ApplianceOrbManager aom = null;

		// assembleACMClients runs between Lock and Unlock, and Unlock is given the value Lock
		// returned.
		int iLock = ate.Lock();
		ate.assembleACMClients();
		ate.Unlock( iLock );
		// start the ORB thread after initializing the applications
		aom = new ApplianceOrbManager( ate );
		if ( aom != null )
		{
			// add the Orb so that application can access it
			ate.setApplianceOrbManager( aom );
			try
			{
				while (true) 
				{
					try 
					{
						// poll until the shutdown state becomes -2
						do
						{
							// Polls every 100 ms. An interrupt restarts the poll instead of ending
							// it, so only a shutdown state of -2 or another exception leaves the
							// loop.
							Thread.currentThread().sleep(100);
						} while ( ate.getShutdown() != -2 );
						break;
					}	catch (InterruptedException e)
					{
						continue;
					}
				}
			} catch (Exception e)
			{
				// Any other exception ends the wait after the screen is unlocked and the error
				// printed.
				CommandLine.UnlockScreen();
				System.err.println (e);
			}
		}
	}
}
