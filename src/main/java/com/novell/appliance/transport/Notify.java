package com.novell.appliance.transport;

/**
 * Internal interface.Implemented by classes that desire to be notified when 
 * an TransactionAccessPointRMIImpl server is up and down.
 */
public interface Notify {
	/** code passed to notice method to indicate the server has been opened */
	static public final int opened=1;
	/** code passed to notice method to indicate the server has been closed */
	static public final int closed=2;
	/** code passed to notice method to indicate the listening server has stopped */
	static public final int remoteStopped=3;

	/** notice method called by callee when a connection is opened or closed or the server has stopped */
	public void notice(int state);

}
