/*
 * Contract for an extension that publishes command names, runs a named command with an Object
 * array and a Context, and is given the executer.
 */
package com.novell.appliance.server;

import com.novell.appliance.Context;
import com.novell.appliance.TAPReturnValue;

public interface interfaceTransactionExecuterExtension
{
	public String[] publishCommandNames();
	
	public TAPReturnValue[] invoke(String sCommand, Object[] oParameter, Context c);
	
	public void setExecuter(ApplianceTransactionExecuter ate);
	
	public void initializeInstance();
}
