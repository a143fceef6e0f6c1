package com.novell.appliance.server;

/**
 * Java front end to the proxy engine's statistics, beside CacheApplianceConfigure: the counters
 * come from the native appjni library. A name is the stats command with its spaces turned into
 * dots ("stats.summary"); query answers null when the engine has no such statistics.
 */
public class CacheAppStats
{
	static
	{
		System.loadLibrary( "appjni" );
	}

	public static native int[] query(String sName);
	public static native String[] query(String sName, int iIndex);

	// fill the array given and answer 0, or a negative error
	public static native int GetClusterStats(String sClusterName, int[] iaStats);
	public static native int GetClusterMap(String sClusterName, int[] iaMap);
	public static native int GetClusterServicesStats(String sClusterName, int iServiceType, int[] iaStats);
}
