/*
 * Holds three public strings, source, destination and versionCheck, set by the constructor.
 */
package com.novell.appliance.server;

public class InstallCommandRecord {

	public String source;
	public String destination;
	public String versionCheck;
	
	public InstallCommandRecord(String source, String destination, String versionCheck)
	{
		this.source=source;
		this.destination=destination;
		this.versionCheck=versionCheck;
	}
}
