/*
 * Native calls that get and set the server name, using library Rensrvr loaded at class
 * initialization.
 */
package com.novell.appliance.server;

public class RenServerJNI
{
	static
	{
		System.loadLibrary("Rensrvr");
	}

	public native static String RenServerGetServerName();
	public native static int RenServerSetServerName(String serverName);

}
