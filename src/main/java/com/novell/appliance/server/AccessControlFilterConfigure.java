package com.novell.appliance.server;

/**
 * Wraps the native reconfigure entry point in the acfjni library; every request, whatever its
 * flags, becomes a full reconfiguration.
 */
public class AccessControlFilterConfigure
{
	/**
	 * Load the JNI code that supports the AccessControlFilterConfigure API. 
	 */
	static
	{
		// Runs on first use of the class, so the native library is linked before any native
		// Reconfigure call can run.
		System.loadLibrary("acfjni");
	}
	

	/**
	 *	Flag used during a reconfigure call meaning that all configuration
	 *	data should be read again, not just the facilities that have changed
	 */
	public static final int  ACF_RECONFIGURE_ALL = -1;

	/**
	*	Force the Access Control Filter configure utility to reconfigure 
	*	itself.  The iFlags value is meant to determine how much
	*	reconfiguration is done, but it is ignored and a full
	*	reconfiguration is always requested.
	*	@param	iFlags	reconfiguration flags (ignored)
	*	@return int value returned by the native reconfigure call
	*/
	public static int Reconfigure(int iFlags)
	{
		return(Reconfigure());
	}

	public static native int Reconfigure();

}
