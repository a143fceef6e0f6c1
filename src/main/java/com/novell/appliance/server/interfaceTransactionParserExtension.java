/*
 * Contract for an extension that publishes text command names and parses a command, with a label
 * and a Context, into a String.
 */
package com.novell.appliance.server;

import com.novell.appliance.Context;

public interface interfaceTransactionParserExtension
{
	public String[] publishTextCommandNames();
	
	public String parse(String sCommand, String sLabel, Context c);
	
	public void setExecuter(ApplianceTransactionExecuter ate);
}
