/*
 * Asks a native library, loaded once when the class is initialized, whether a client IP address is
 * authenticated and under which user name. Each InetAddress overload packs the address bytes into
 * an int, first byte lowest, and passes it to the matching native method. The constants name the
 * status values 0, 1 and -1.
 */
package com.novell.appliance.server;

import java.net.InetAddress;

public class ApplianceAuthChk {

    
    
    static
    {
	// Runs once when the class is initialized. If the library cannot be loaded, initialization
	// fails and neither native method can be called.
	System.loadLibrary( "achkjni" );	// NOI18N
 
    }

    // Status constants
    //
    public static final int     AUTH_STATUS_NOT_AUTHENTICATED = 1;
    public static final int     AUTH_STATUS_AUTHENTICATED = 0;
    public static final int     AUTH_STATUS_ERROR = -1;

    // bridge to the native functions
    public static native int AChkGetAuthStatus( int IpAddr );
    public static native String AChkGetAuthUserName( int IpAddr );

    // Call the bridge functions
    //
    public static int AChkGetAuthStatus( InetAddress ipAddr )
    {
        byte[] addr = ipAddr.getAddress();
        int nativeAddress = (addr[3] & 0xFF);
        nativeAddress <<= 8;
        nativeAddress += (addr[2] & 0xFF);
        nativeAddress <<= 8;
        nativeAddress += (addr[1] & 0xFF);
        nativeAddress <<= 8;
        nativeAddress += (addr[0] & 0xFF);
        return AChkGetAuthStatus( nativeAddress );
    }
    public static String AChkGetAuthUserName( InetAddress ipAddr )
    {
        byte[] addr = ipAddr.getAddress();
        // Same packing as in AChkGetAuthStatus, so both native calls see the same int for one
        // address.
        int nativeAddress = (addr[3] & 0xFF);
        nativeAddress <<= 8;
        nativeAddress += (addr[2] & 0xFF);
        nativeAddress <<= 8;
        nativeAddress += (addr[1] & 0xFF);
        nativeAddress <<= 8;
        nativeAddress += (addr[0] & 0xFF);

        return AChkGetAuthUserName( nativeAddress );
    }

}
