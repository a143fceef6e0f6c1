package com.novell.appliance.server;

/**
 * Native cache-advisor calls; "edgixjni" loads once when the class is first initialised.
 */
public class
	Edgix
{

	static
	{
		System.loadLibrary("edgixjni");
	}

	public static							// Get CA mode (returns -1 if not initialized)
	native
		int									getCAMode();

	public static							// Set enabledState (0==disabled, 1==enabled)
	native
		int									setEnabledState(int enable);

	/**
	 * The advisor classes have no setters, so their fields are filled only through these calls.
	 */
	public static							// Get LCA performance stats into EdgixLocalCacheAdvisor object.
	native
		int									getLCAInfo(
												EdgixLocalCacheAdvisor advisor);

	public static							// Get MCA performance stats into EdgixMasterCacheAdvisor object.
	native
		int									getMCAInfo(
												EdgixMasterCacheAdvisor advisor);

}
