/*
 * Holds one set of LDAP connection and login settings with defaults. clone() passes every field to
 * the full constructor, which copies the three Vectors. The copy's server, search base and context
 * lists can then be changed without touching the original's lists, so the original can be kept for
 * a rollback when changes are cancelled.
 */
package com.novell.appliance.client;

import java.util.Vector;

////////////////////////////////////////////////
//
//	LDAPOption
//
//	This structure keeps all LDAP options as well as a 
//	clone to be able to handle rollback on cancel
//
////////////////////////////////////////////////
public class LDAPOption
{
	static final String EMAIL = "EMAIL";
	static final String DISTINGUISHEDNAME = "DN";
	static final String FIELDNAME = "FIELDNAME";

	Vector serverAddress;
	int serverPort;
	boolean enableSecureAccess;
	String certificateFile;
	String loginNameType;
	Vector searchBases;
	String userName;
	String password;
	boolean bBindAnonymous;
	Vector contexts;
	String fieldName;
	String sTrustedRootImport;
	boolean bAllowAuthHeader;
	boolean bUseBasicAuth;
	
	LDAPOption()
	{
		serverAddress = new Vector();
		// 389 is the standard unencrypted LDAP port. The defaults bind anonymously and take login
		// names as distinguished names.
		serverPort = 389;
		enableSecureAccess = false;
		certificateFile = "";
		loginNameType = DISTINGUISHEDNAME;
		searchBases = new Vector();
		userName = "";
		password = "";
		bBindAnonymous = true;
		contexts = new Vector();
		fieldName = "";
		sTrustedRootImport = "";
		bAllowAuthHeader = false;
		bUseBasicAuth = true;
	}

	LDAPOption( Vector svrAddr, int port, boolean AccessFlg, String certificate,
				String loginNameTypeMode, Vector baseSearch, 
				boolean bBindAnonymousMode, String uname, String pwd,
				Vector context, String field, String sTrustedRoot, 
				boolean bAuth, boolean bBasic )
	{
		// Vector.clone is shallow: the list is new but its elements are shared with the source.
		// The String fields are immutable, so sharing them is harmless.
		serverAddress = (Vector) svrAddr.clone();
		serverPort = port;
		enableSecureAccess = AccessFlg;
		certificateFile = certificate;
		loginNameType = loginNameTypeMode;
		searchBases = (Vector) baseSearch.clone();
		bBindAnonymous = bBindAnonymousMode;
		userName = uname;
		password = pwd;
		contexts = (Vector) context.clone();
		fieldName = field;
		sTrustedRootImport = sTrustedRoot;
		bAllowAuthHeader = bAuth;
		bUseBasicAuth= bBasic;
	}

	public Object clone()
	{
		return new LDAPOption( serverAddress, serverPort, enableSecureAccess, certificateFile,
				loginNameType, searchBases, bBindAnonymous, userName, password,
				contexts, fieldName, sTrustedRootImport, bAllowAuthHeader, bUseBasicAuth );
	}
};
