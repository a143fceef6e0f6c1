/*
 * Resets appliance registry state when run as a program. It opens a hardware key and drops its PCI
 * subkey and PCITimestamp value, then opens a server key and drops Instance_Info. It then creates
 * the Appliance subkey, sets its Detection Module command and removes its Network Adapters subkey.
 * Errors from the first two deletions are ignored; any other registry error is printed with its
 * code, and the keys that were opened are closed afterwards.
 */
package com.novell.appliance.server;

import com.novell.service.registry.RegistryException;
import com.novell.service.registry.RegistryKey;
import com.novell.service.registry.RegistryKeyFactory;

public class ApplianceInitializeRegistry {

	// Keys
	private static final String REGISTRYKEY_NW_HARDWARE = "HWDHARDWARE";
	private static final String REGISTRYKEY_APPLIANCE = "Appliance";
	
	
	public static void main (String[] args) {
		RegistryKey rkHW = null;
		RegistryKey rkNWA = null;
		RegistryKey rkMyServer = null;
		try	{
		    rkHW = RegistryKeyFactory.getRegistryKey(-2147483646
			    , REGISTRYKEY_NW_HARDWARE
			    , 63);
		    // A failure here, such as a missing PCI subkey, skips deleteValue but none of the
		    // later steps.
		    try {
		    	rkHW.delete("PCI");
		    	rkHW.deleteValue("PCITimestamp");
		    } catch(RegistryException e) {}

		    rkMyServer = RegistryKeyFactory.getRegistryKey(-2147483646
		    		,63);
		    try {
		    	rkMyServer.delete("Instance_Info");
		    } catch(RegistryException e) {}
			
	    	rkNWA = rkMyServer.create(REGISTRYKEY_APPLIANCE
	    			,63);
	    	rkNWA.setStringValue("Detection Module"
				, "hdetect -R=c:\\nwserver\\appdet.res");
			// Unlike the earlier deletes, a failure here goes to the outer catch; the keys are
			// still closed below.
			rkNWA.delete("Network Adapters");
		} catch(RegistryException e) {
		    	System.err.println(new StringBuffer("Registry error with a return of ")
		    		.append(String.valueOf(e.getCCode())).toString());
		}
		
		try
		{
			// Keys are closed in reverse order of opening, and a null key was never opened. One
			// close that throws skips the closes after it.
			if (rkNWA != null) rkNWA.close();
			if (rkMyServer != null) rkMyServer.close();
			if (rkHW != null) rkHW.close();
		} 
		catch( RegistryException e ) {}
	
	}
}
