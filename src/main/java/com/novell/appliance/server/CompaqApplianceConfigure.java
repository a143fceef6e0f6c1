package com.novell.appliance.server;

/**
 * Native floppy-lock calls; "cpqjni" loads once when the class is first initialised.
 */
public class
	CompaqApplianceConfigure
{

	static
	{
		System.loadLibrary("cpqjni");
	}

	public static							// Return the state of the floppy lock status
	native
		int							getFloppyLockStatus();

	public static							// Set the state of the floppy lock status
													// Values: 0 = unlock, 1 = lock
	native
		int							setFloppyLockStatus(int status);

}
