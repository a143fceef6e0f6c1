package com.novell.appliance;

/**
 * Carries no message or cause; the type alone identifies the problem.
 */
public class InvalidSplitSubnetException extends Exception
{
	/**<p>
	 * Used when a proposed subnet split is invalid WRT the current mask.
	 * </p>
	 */
	public InvalidSplitSubnetException()
	{
		
	}
}
