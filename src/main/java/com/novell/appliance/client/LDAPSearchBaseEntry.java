package com.novell.appliance.client;

// An LDAP search base together with its original value and a flag
public class LDAPSearchBaseEntry
{
	String searchBase;
	String searchBaseOrg;
	int flag;

	/**
	 * Keeps the current search base next to the original; the flag is stored unchanged.
	 */
	LDAPSearchBaseEntry( String name, String org, int t )
	{
		searchBase = name;
		searchBaseOrg = org;
		flag = t;
	}
}
