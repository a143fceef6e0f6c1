package com.novell.appliance.client;

// An LDAP context name together with its original name and a flag
public class LDAPContextEntry
{
	String contextName;
	String contextNameOrg;
	int flag;

	/**
	 * Keeps the current name next to the original; the flag is stored unchanged.
	 */
	LDAPContextEntry( String name, String org, int t )
	{
		contextName = name;
		contextNameOrg = org;
		flag = t;
	}
}
