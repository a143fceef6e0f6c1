/*
 * Provides static native set, query, commit and revert calls on named values, loaded from the
 * appjni library when the class initializes. Each call may throw CacheApplianceException. set
 * takes only a value name and a value, while query, commit and revert also take a service name.
 */
package com.novell.appliance.server;

//============================================================================
// ocfLogConfig - This class is for the set/query/commit/revert functions
//----------------------------------------------------------------------------
//
public class ocfLogConfig
{

	static
	{
		System.loadLibrary( "appjni" );
	}

	public static native void set( String valueName
	                             , String value
	                             ) throws CacheApplianceException;

	public static native String query( String sServiceName
	                                 , String valueName
	                                 ) throws CacheApplianceException;

	public static native void commit( String sServiceName
	                                , String valueName
	                                ) throws CacheApplianceException;

	public static native void revert( String sServiceName
	                                , String valueName
	                                ) throws CacheApplianceException;


}  // class ocfLogConfig
