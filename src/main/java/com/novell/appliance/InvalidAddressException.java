package com.novell.appliance;

/**
 * Carries no message or cause; the exception type alone signals the failure.
 */
public class InvalidAddressException extends Exception
{
	/**<p>
	 * Used when an invalid network address (represented in dotted decimal via a String or an IPv4 InetAddress)
	 * is used where an address is expected to be valid WRT the occurrence context of network addressing.
	 * </p>
	 */
	public InvalidAddressException()
	{
		
	}
}
