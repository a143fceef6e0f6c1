/*
 * Holds one path rule's settings, which PathRuleDialog reads and writes field by field. clone
 * builds a new instance that holds the same string references and flag, so assigning a field on
 * the copy leaves the source unchanged.
 */
package com.novell.appliance.client;

public class PathRuleOptions
{
	String mhMasterName;
	String mhMasterDnsName;
	String dnsName;
	String cookieDomain;
	String subPath;
	String pathruleType;
	boolean removeSubPath;

	PathRuleOptions()
	{
		// Every string starts empty rather than null, and readSettings calls equalsIgnoreCase on
		// pathruleType; removeSubPath defaults to false.
		mhMasterName = new String();
		mhMasterDnsName = new String();
		dnsName = new String();
		cookieDomain = new String();
		subPath = new String();
		pathruleType = new String();
	}

	PathRuleOptions(String mhMasterName, String mhMasterDnsName, String dnsName,
	String cookieDomain, String subPath, String pathruleType, boolean removeSubPath)
	{
		this.mhMasterName = mhMasterName;
		this.mhMasterDnsName = mhMasterDnsName;
		this.dnsName = dnsName;
		this.cookieDomain = cookieDomain;
		this.subPath = subPath;
		this.pathruleType = pathruleType;
		this.removeSubPath = removeSubPath;
	}

	public Object clone()
	{
		return new PathRuleOptions(this.mhMasterName, this.mhMasterDnsName, this.dnsName, this.cookieDomain, this.subPath, this.pathruleType, this.removeSubPath);
	}
}
