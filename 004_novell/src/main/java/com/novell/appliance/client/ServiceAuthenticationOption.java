/*
 * Holds one service's authentication options as a plain value object: SSL port, key id and idle
 * time, the profile list with its count and rule type, forwarding to the origin, cookie and DNS
 * domains, and the HTTP authentication flag. The no-argument constructor fills defaults, and the
 * full constructor copies each argument. clone goes through that full constructor, so each copy
 * gets its own profiles Vector.
 */
package com.novell.appliance.client;

import java.util.Vector;

public class ServiceAuthenticationOption
{
	int    sslPort;
	String sslKeyID;
	int    sslMaxIdleTime;
	boolean bPromptUserPasswdOnFailure;
	Vector profiles;
	int profileCount;
	int profileRuleType;
	boolean bForwardAuthToWebserver;         // forward authentication to origin webserver
	String cookieDomain;
	String DNSDomain;                        // dns domain
	
	boolean bHttpAuthentication;				//use http authentication

	ServiceAuthenticationOption()
	{
		sslPort = 1962;
		sslKeyID = "";
		sslMaxIdleTime = 3;
		bPromptUserPasswdOnFailure = false;
		profiles = new Vector();
		profileCount = 0;
		profileRuleType = 0;
		bForwardAuthToWebserver = false;
		cookieDomain = "";
		DNSDomain = "";
		bHttpAuthentication = false; 	// by default don't use http authentication
	}

	ServiceAuthenticationOption(int sslPort, String sslKeyID, int sslMaxIdleTime, 
								boolean bPromptUserPasswdOnFailure, Vector profiles,
								int profileCount, int profileRuleType,
								boolean bForwardAuthToWebserver,
							   	String cookieDomain,
							   	String DNSDomain,
								boolean bHttpAuthentication)
	{
		this.sslPort = sslPort;
		this.sslKeyID = sslKeyID;
		this.sslMaxIdleTime = sslMaxIdleTime;
		this.bPromptUserPasswdOnFailure = bPromptUserPasswdOnFailure;
		// Vector.clone is shallow: this object gets its own list, but the profile elements stay
		// shared with the caller. A null profiles argument throws NullPointerException here.
		this.profiles = (Vector)profiles.clone();
		this.profileCount = profileCount;
		this.profileRuleType = profileRuleType;
		this.bForwardAuthToWebserver = bForwardAuthToWebserver;
		this.cookieDomain = cookieDomain;
		this.DNSDomain = DNSDomain;
		this.bHttpAuthentication = bHttpAuthentication;
	}

	public Object clone()
	{
		return new ServiceAuthenticationOption(sslPort, sslKeyID, sslMaxIdleTime,
		 									   bPromptUserPasswdOnFailure, profiles,
											   profileCount, profileRuleType,
											   bForwardAuthToWebserver,
											   cookieDomain,
											   DNSDomain,
											   bHttpAuthentication);
	}
}
