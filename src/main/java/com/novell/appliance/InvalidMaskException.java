package com.novell.appliance;

/**
 * Carries no message or cause; the type alone identifies the problem.
 */
public class InvalidMaskException extends Exception
{
	/**<p>
	 * Used when an invalid network address mask (represented in dotted decimal via a String or an IPv4 InetAddress)
	 * is used where a mask is expected to be valid WRT the occurrence context of network addressing.
	 * </p>
	 */
	public InvalidMaskException()
	{
		
	}
}
