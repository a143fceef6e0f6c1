/*
 * Holds one service's authentication options: SSL port, key and idle time, SSO profiles and
 * forwarding flags, cookie and DNS domains, and an HTTP-authentication flag. The no-argument
 * constructor gives the default values. clone copies every field through the full constructor,
 * which also copies the profile list.
 */
package com.novell.appliance.client;

import java.util.Vector;

public class ServiceAuthenticationOption
{
	// SSL Information
	int sslPort;
	String sslKeyID;
	int sslMaxIdleTime;

	boolean bPromptUserPasswdOnFailure;

	
	// SSO Information
	Vector profiles;
	/**
	 * Stored separately from profiles; nothing here keeps it equal to profiles.size().
	 */
	int profileCount;
	int profileRuleType;

	boolean bForwardAuthToWebserver;
	boolean bForwardiChainCookie;
	String  cookieDomain;
	String  DNSDomain;

	boolean bHttpAuthentication;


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
		bForwardiChainCookie = false;
		cookieDomain = "";
		DNSDomain = "";

		bHttpAuthentication = false;
	}
	
	ServiceAuthenticationOption(int sslPort, String sslKeyID, int sslMaxIdleTime,
		boolean bPromptUserPasswdOnFailure, Vector profiles, int profileCount,
		int profileRuleType, boolean bForwardAuthToWebserver, String cookieDomain,
		String DNSDomain, boolean bHttpAuthentication, boolean bForwardiChainCookie)
	{
		this.sslPort = sslPort;
		this.sslKeyID = sslKeyID;
		this.sslMaxIdleTime = sslMaxIdleTime;
		this.bPromptUserPasswdOnFailure = bPromptUserPasswdOnFailure;

		// Vector.clone copies the list but not its elements, so adding or removing profiles on one
		// object leaves the other unchanged while the profile objects are shared.
		this.profiles = (Vector)profiles.clone();
		this.profileCount = profileCount;
		this.profileRuleType = profileRuleType;

		this.bForwardAuthToWebserver = bForwardAuthToWebserver;
		this.cookieDomain = cookieDomain;
		this.DNSDomain = DNSDomain;

		this.bHttpAuthentication = bHttpAuthentication;
		this.bForwardiChainCookie = bForwardiChainCookie;
	}

	public Object clone()
	{
		return new ServiceAuthenticationOption(sslPort, sslKeyID, sslMaxIdleTime,
					bPromptUserPasswdOnFailure, profiles, profileCount,
					profileRuleType, bForwardAuthToWebserver, cookieDomain,
					DNSDomain, bHttpAuthentication, bForwardiChainCookie);
	}
}
