/*
 * Gets a user name from a native library for a cookie and a client address packed into an int.
 */
package com.novell.appliance.server;

import java.net.InetAddress;

public class ApplianceIdentityCheck
{
	static {
		System.loadLibrary("iagntjni");
	}

	private static native String iaGetUsername(int nNetAddress, String sCookie);

	public static int inetAddrToNetInt (InetAddress ipAddr)
	{
		byte[]	addr;

		int nativeAddress;
		addr = ipAddr.getAddress();
		nativeAddress = addr[3] & 0xff;
		nativeAddress <<= 8;
		nativeAddress |= addr[2] & 0xff;
		nativeAddress <<= 8;
		nativeAddress |= addr[1] & 0xff;
		nativeAddress <<= 8;
		nativeAddress |= addr[0] & 0xff;
		return nativeAddress;
	}


	public static String getUsername(String sCookie, InetAddress ipAddr)
	{
		return(iaGetUsername( inetAddrToNetInt (ipAddr), sCookie));
	}
}
