/*
 * Asks a native library whether a client network address is authenticated, and as which user. The
 * InetAddress overloads pack the address into an int and pass it to the native methods of the same
 * name.
 */
package com.novell.appliance.server;

import java.net.InetAddress;

public class ApplianceAuthChk
{
	public static final int	AUTH_STATUS_ERROR = -1;
	public static final int	AUTH_STATUS_NOT_AUTHENTICATED = 1;
	public static final int	AUTH_STATUS_AUTHENTICATED = 0;

	static {
		System.loadLibrary("achkjni");
	}

	public static native int AChkGetAuthStatus(int nNetAddress);
	public static native String AChkGetAuthUserName(int nNetAddress);
	public static native String AChkGetAuthUserNameFromCookie(int iCookie, int nNetAddress);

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


	public static int AChkGetAuthStatus(InetAddress ipAddr)
	{
		return(AChkGetAuthStatus( inetAddrToNetInt (ipAddr)));
	}

	public static String AChkGetAuthUserName(InetAddress ipAddr)
	{
		return(AChkGetAuthUserName( inetAddrToNetInt (ipAddr)));
	}

	public static String AChkGetAuthUserNameFromCookie(String cookie, InetAddress ipAddr)
	{
		// The cookie must be a decimal int, or Integer's constructor throws NumberFormatException.
		Integer iTmp = new Integer(cookie);

		int iCookie = iTmp.intValue();
		return(AChkGetAuthUserNameFromCookie( iCookie, inetAddrToNetInt (ipAddr)));
	}
}
