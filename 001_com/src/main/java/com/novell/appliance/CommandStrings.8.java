package com.novell.appliance;

/**
 * Set of constants to initialize the TAP command strings.
 */
public interface CommandStrings extends ApplianceConstants
{

	// authentication ichainacl
	public static final String COMMAND_TAP_AUTHPROFILE_ICHAINACL = "authentication"
			+ " ichainacl";

	// authentication ichainuser
	public static final String COMMAND_TAP_AUTHPROFILE_ICHAINUSER = "authentication"
			+ " ichainuser";

	// authentication ichainpasswordservlet
	public static final String COMMAND_TAP_AUTHPROFILE_ICHAINPWSERVLET = "authentication"
			+ " ichainpasswordservlet";

	// authentication authorizedaccessrulelog
	public static final String COMMAND_TAP_AUTHPROFILE_AUTHORIZEDACCESSRULELOG = "authentication"
			+ " authorizedaccessrulelog";

	// authentication unauthorizedaccessrulelog
	public static final String COMMAND_TAP_AUTHPROFILE_UNAUTHORIZEDACCESSRULELOG = "authentication"
			+ " unauthorizedaccessrulelog";

	// authentication refreshaclcheck
	public static final String COMMAND_TAP_AUTHPROFILE_REFRESHACLCHECK = "authentication"
			+ " refreshaclcheck";

	// authentication oacrefresh
	public static final String COMMAND_TAP_AUTHPROFILE_OACREFRESH = "authentication"
			+ " oacrefresh";

	// authentication oacenable
	public static final String COMMAND_TAP_AUTHPROFILE_OACENABLE = "authentication"
			+ " oacenable";

	// authentication ffrefreshxml
	public static final String COMMAND_TAP_AUTHPROFILE_FFREFRESHXML = "authentication"
			+ " ffrefreshxml";

	// authentication ffrefreshldap
	public static final String COMMAND_TAP_AUTHPROFILE_FFREFRESHLDAP = "authentication"
			+ " ffrefreshldap";

	// authentication ffenable
	public static final String COMMAND_TAP_AUTHPROFILE_FFENABLE = "authentication"
			+ " ffenable";

	// authentication strongserverenable
	public static final String COMMAND_TAP_AUTHPROFILE_STRONGSERVERENABLE = 
	                                                                "authentication"
			+ " strongserverenable";

	// authentication strongclientenable
	public static final String COMMAND_TAP_AUTHPROFILE_STRONGCLIENTENABLE = 
	                                                                "authentication"
			+ " strongclientenable";

	// authentication sessionbrokerenable
	public static final String COMMAND_TAP_AUTHPROFILE_SESSIONBROKERENABLE = 
	                                                                "authentication"
			+ " sessionbrokerenable";

	// authentication limitconcurrentlogins
	public static final String COMMAND_TAP_AUTHPROFILE_LIMITCONCURRENTLOGINS = 
	                                                                "authentication"
			+ " limitconcurrentlogins";

	// authentication maxlogins
	public static final String COMMAND_TAP_AUTHPROFILE_MAXLOGINS = "authentication"
			+ " maxlogins";

	// authentication logoutoldest
	public static final String COMMAND_TAP_AUTHPROFILE_LOGOUTOLDEST = "authentication"
			+ " logoutoldest";

	// authentication x
	public static final String COMMAND_TAP_AUTHPROFILE_X = "authentication"
			+ " x";

	/**
	 * Every field here is a compile-time constant, so its text is copied into each class that uses
	 * it; after changing one, recompile those classes too. The trailing space makes this a prefix
	 * for sub-keys: "authentication x " + "name" equals COMMAND_TAP_AUTHPROFILE_X_NAME. Without
	 * the space the result would be "authentication xname", which matches no key here.
	 */
	public static final String COMMAND_TAP_AUTHPROFILE_X_OBJECT = COMMAND_TAP_AUTHPROFILE_X
			+ " ";

	// authentication x name
	public static final String COMMAND_TAP_AUTHPROFILE_X_NAME = COMMAND_TAP_AUTHPROFILE_X
			+ " name";

	// authentication x type
	public static final String COMMAND_TAP_AUTHPROFILE_X_TYPE = COMMAND_TAP_AUTHPROFILE_X
			+ " type";

	// authentication x nwbackground
	public static final String COMMAND_TAP_AUTHPROFILE_X_NWBACKGROUND = COMMAND_TAP_AUTHPROFILE_X
			+ " nwbackground";

	/**
	 * Built from COMMAND_TAP_AUTHPROFILE_X plus its own " nwbackground " literal instead of from
	 * COMMAND_TAP_AUTHPROFILE_X_NWBACKGROUND. Renaming that token therefore means editing both
	 * constants, or the prefix and the keys stop matching.
	 */
	public static final String COMMAND_TAP_AUTHPROFILE_X_NWBACKGROUND_OBJECT =
			  COMMAND_TAP_AUTHPROFILE_X + " nwbackground ";

	// authentication x nwbackground replytime
	public static final String COMMAND_TAP_AUTHPROFILE_X_NWBACKGROUND_REPLYTIME = 
	                                     COMMAND_TAP_AUTHPROFILE_X_NWBACKGROUND
			+ " replytime";

	// authentication x nds
	public static final String COMMAND_TAP_AUTHPROFILE_X_NDS = COMMAND_TAP_AUTHPROFILE_X
			+ " nds";

	/**
	 * Equals COMMAND_TAP_AUTHPROFILE_X_NDS + " ", i.e. "authentication x nds ". It repeats the "
	 * nds" literal rather than reusing that constant, so keep the two in step.
	 */
	public static final String COMMAND_TAP_AUTHPROFILE_X_NDS_OBJECT = COMMAND_TAP_AUTHPROFILE_X
			+ " nds ";

	// authentication x nds context
	public static final String COMMAND_TAP_AUTHPROFILE_X_NDS_CONTEXT = COMMAND_TAP_AUTHPROFILE_X_NDS
			+ " context";

	// authentication x nds address
	public static final String COMMAND_TAP_AUTHPROFILE_X_NDS_ADDRESS = COMMAND_TAP_AUTHPROFILE_X_NDS
			+ " address";

	// authentication x mutual
	public static final String COMMAND_TAP_AUTHPROFILE_X_MUTUAL = COMMAND_TAP_AUTHPROFILE_X
			+ " mutual";

	/**
	 * "authentication x mutual " is a string prefix of every mutual key below. That includes the
	 * keys whose names say OCSP, though their text has no ocsp token, e.g. "authentication x
	 * mutual url".
	 */
	public static final String COMMAND_TAP_AUTHPROFILE_X_MUTUAL_OBJECT = COMMAND_TAP_AUTHPROFILE_X
			+ " mutual ";

	// authentication x mutual enable
	public static final String COMMAND_TAP_AUTHPROFILE_X_MUTUAL_ENABLE = 
	                        COMMAND_TAP_AUTHPROFILE_X_MUTUAL + " enable";

	// authentication x mutual promptonfailure
	public static final String COMMAND_TAP_AUTHPROFILE_X_MUTUAL_FAILUREPROMPT = 
	                              COMMAND_TAP_AUTHPROFILE_X_MUTUAL
			+ " promptonfailure";

	// authentication x mutual trustedrootfile
	public static final String COMMAND_TAP_AUTHPROFILE_X_MUTUAL_TRUSTEDROOTFILE = 
	                              COMMAND_TAP_AUTHPROFILE_X_MUTUAL
			+ " trustedrootfile";

	// authentication x mutual mappingallowed
	public static final String COMMAND_TAP_AUTHPROFILE_X_MUTUAL_MAPPING_ALLOWED = 
	                                  COMMAND_TAP_AUTHPROFILE_X_MUTUAL
			+ " mappingallowed";

	// authentication x mutual mappingorder
	public static final String COMMAND_TAP_AUTHPROFILE_X_MUTUAL_MAPPING_ORDER = 
	                               COMMAND_TAP_AUTHPROFILE_X_MUTUAL
			+ " mappingorder";

	// authentication x mutual subjectusesasallowablesubjectnames
	public static final String COMMAND_TAP_AUTHPROFILE_X_MUTUAL_SUBJECT_USESAS = 
	                                 COMMAND_TAP_AUTHPROFILE_X_MUTUAL
			+ " subjectusesasallowablesubjectnames";

	// authentication x mutual directoryusesasallowablesubjectnames
	public static final String COMMAND_TAP_AUTHPROFILE_X_MUTUAL_DIRECTORY_USESAS = 
	                               COMMAND_TAP_AUTHPROFILE_X_MUTUAL
			+ " directoryusesasallowablesubjectnames";

	// authentication x mutual emailfieldname
	public static final String COMMAND_TAP_AUTHPROFILE_X_MUTUAL_EMAIL_FIELDNAME = 
	                                   COMMAND_TAP_AUTHPROFILE_X_MUTUAL
			+ " emailfieldname";

	// authentication x mutual issuerserialfieldname
	public static final String COMMAND_TAP_AUTHPROFILE_X_MUTUAL_ISSUER_FIELDNAME = 
	                                COMMAND_TAP_AUTHPROFILE_X_MUTUAL
			+ " issuerserialfieldname";

	// authentication x mutual ocspenabled
	public static final String COMMAND_TAP_AUTHPROFILE_X_MUTUAL_OCSP_ENABLED = 
	                                COMMAND_TAP_AUTHPROFILE_X_MUTUAL
			+ " ocspenabled";

	// authentication x mutual signedrequestcert
	public static final String COMMAND_TAP_AUTHPROFILE_X_MUTUAL_OCSP_SIGNED_REQUEST_KMO = 
	                         COMMAND_TAP_AUTHPROFILE_X_MUTUAL
			+ " signedrequestcert";

	// authentication x mutual sslcommunicationenabled
	public static final String COMMAND_TAP_AUTHPROFILE_X_MUTUAL_OCSP_SSL = 
	                         COMMAND_TAP_AUTHPROFILE_X_MUTUAL
			+ " sslcommunicationenabled";

	// authentication x mutual verifyrootca
	public static final String COMMAND_TAP_AUTHPROFILE_X_MUTUAL_OCSP_VERIFY_ROOT = 
	                             COMMAND_TAP_AUTHPROFILE_X_MUTUAL
			+ " verifyrootca";

	// authentication x mutual url
	public static final String COMMAND_TAP_AUTHPROFILE_X_MUTUAL_OCSP_URL = COMMAND_TAP_AUTHPROFILE_X_MUTUAL
			+ " url";

	// authentication x ldap
	public static final String COMMAND_TAP_AUTHPROFILE_X_LDAP = COMMAND_TAP_AUTHPROFILE_X
			+ " ldap";

	/**
	 * "authentication x ldap " is a second copy of the ldap token. It prefixes every ldap key
	 * below, including bind and certificate keys such as "authentication x ldap bindpassword".
	 */
	public static final String COMMAND_TAP_AUTHPROFILE_X_LDAP_OBJECT = COMMAND_TAP_AUTHPROFILE_X
			+ " ldap ";

	// authentication x ldap address
	public static final String COMMAND_TAP_AUTHPROFILE_X_LDAP_ADDRESS = COMMAND_TAP_AUTHPROFILE_X_LDAP
			+ " address";

	// authentication x ldap port
	public static final String COMMAND_TAP_AUTHPROFILE_X_LDAP_PORT = COMMAND_TAP_AUTHPROFILE_X_LDAP
			+ " port";

	// authentication x ldap enablesecure
	public static final String COMMAND_TAP_AUTHPROFILE_X_LDAP_ENABLESECURE = 
	                                COMMAND_TAP_AUTHPROFILE_X_LDAP
			+ " enablesecure";

	// authentication x ldap clientcertfile
	public static final String COMMAND_TAP_AUTHPROFILE_X_LDAP_CLIENTCERTFILE = 
	                               COMMAND_TAP_AUTHPROFILE_X_LDAP
			+ " clientcertfile";

	// authentication x ldap logintype
	public static final String COMMAND_TAP_AUTHPROFILE_X_LDAP_LOGINTYPE = 
	                               COMMAND_TAP_AUTHPROFILE_X_LDAP
			+ " logintype";

	// authentication x ldap searchbase
	public static final String COMMAND_TAP_AUTHPROFILE_X_LDAP_SEARCHBASE = 
	                               COMMAND_TAP_AUTHPROFILE_X_LDAP
			+ " searchbase";

	// authentication x ldap bindanonymous
	public static final String COMMAND_TAP_AUTHPROFILE_X_LDAP_BINDANONYMOUS = 
	                                COMMAND_TAP_AUTHPROFILE_X_LDAP
			+ " bindanonymous";

	// authentication x ldap bindusername
	public static final String COMMAND_TAP_AUTHPROFILE_X_LDAP_BINDUSERNAME = 
	                                COMMAND_TAP_AUTHPROFILE_X_LDAP
			+ " bindusername";

	// authentication x ldap bindpassword
	public static final String COMMAND_TAP_AUTHPROFILE_X_LDAP_BINDPASSWORD = 
	                                COMMAND_TAP_AUTHPROFILE_X_LDAP
			+ " bindpassword";

	// authentication x ldap context
	public static final String COMMAND_TAP_AUTHPROFILE_X_LDAP_CONTEXT = 
	                          COMMAND_TAP_AUTHPROFILE_X_LDAP
			+ " context";

	// authentication x ldap fieldname
	public static final String COMMAND_TAP_AUTHPROFILE_X_LDAP_FIELDNAME = 
	                               COMMAND_TAP_AUTHPROFILE_X_LDAP
			+ " fieldname";

	// authentication x ldap allowauthheader
	public static final String COMMAND_TAP_AUTHPROFILE_X_LDAP_ALLOWAUTHHEADER = 
	                               COMMAND_TAP_AUTHPROFILE_X_LDAP
			+ " allowauthheader";

	// authentication x ldap usebasicauth
	public static final String COMMAND_TAP_AUTHPROFILE_X_LDAP_USEBASICAUTH = 
	                              COMMAND_TAP_AUTHPROFILE_X_LDAP
			+ " usebasicauth";

	// authentication x radius
	public static final String COMMAND_TAP_AUTHPROFILE_X_RADIUS = COMMAND_TAP_AUTHPROFILE_X
			+ " radius";

	/**
	 * "authentication x radius " repeats the radius literal, so keep it in step with
	 * COMMAND_TAP_AUTHPROFILE_X_RADIUS.
	 */
	public static final String COMMAND_TAP_AUTHPROFILE_X_RADIUS_OBJECT = COMMAND_TAP_AUTHPROFILE_X
			+ " radius ";

	// authentication x radius address
	public static final String COMMAND_TAP_AUTHPROFILE_X_RADIUS_ADDRESS = 
	                                         COMMAND_TAP_AUTHPROFILE_X_RADIUS
			+ " address";

	// authentication x radius port
	public static final String COMMAND_TAP_AUTHPROFILE_X_RADIUS_PORT = COMMAND_TAP_AUTHPROFILE_X_RADIUS
			+ " port";

	// authentication x radius secret
	public static final String COMMAND_TAP_AUTHPROFILE_X_RADIUS_SECRET = 
	                                    COMMAND_TAP_AUTHPROFILE_X_RADIUS
			+ " secret";

	// authentication x radius replytime
	public static final String COMMAND_TAP_AUTHPROFILE_X_RADIUS_REPLYTIME = 
	                                   COMMAND_TAP_AUTHPROFILE_X_RADIUS
			+ " replytime";

	// authentication x radius resendtime
	public static final String COMMAND_TAP_AUTHPROFILE_X_RADIUS_RESENDTIME = 
	                                   COMMAND_TAP_AUTHPROFILE_X_RADIUS
			+ " resendtime";

	// authentication x nextdefaultport
	public static final String COMMAND_TAP_AUTHPROFILE_X_NEXTDEFAULTPORT = COMMAND_TAP_AUTHPROFILE_X
			+ " nextdefaultport";

	// QoS Configuration:
	public static final String COMMAND_TAP_QOS = "qos";

	/**
	 * "qos " keeps the separator: appending "mode" gives "qos mode", the same text as
	 * COMMAND_TAP_QOS_MODE.
	 */
	public static final String COMMAND_TAP_QOS_OBJECT = COMMAND_TAP_QOS + " ";

	/**
	 * QoS keys sit one level under "qos", with no x segment, unlike the authentication and
	 * ipaclist keys.
	 */
	public static final String COMMAND_TAP_QOS_REQUESTS = COMMAND_TAP_QOS + " requests";

	public static final String COMMAND_TAP_QOS_REPLIES = COMMAND_TAP_QOS + " replies";

	public static final String COMMAND_TAP_QOS_RESPONSES = COMMAND_TAP_QOS
			+ " responses";

	public static final String COMMAND_TAP_QOS_ERRORS = COMMAND_TAP_QOS + " errors";

	public static final String COMMAND_TAP_QOS_MODE = COMMAND_TAP_QOS
			+ " mode";

	// serverpersistence
	public static final String COMMAND_TAP_SERVERPERSISTENCE = "serverpersistence";

	/**
	 * "serverpersistence "; the only key shown under this root is the enable key below.
	 */
	public static final String COMMAND_TAP_SERVERPERSISTENCE_OBJECT = COMMAND_TAP_SERVERPERSISTENCE
			+ " ";

	public static final String COMMAND_TAP_SERVERPERSISTENCE_ENABLE = COMMAND_TAP_SERVERPERSISTENCE
			+ " enable";

	// ipaclist
	public static final String COMMAND_TAP_IPACLIST = "ipaclist";

	/**
	 * "ipaclist " prefixes both the source and the dest subtrees. A prefix test on it also matches
	 * "ipaclist source x action" and "ipaclist dest x portend".
	 */
	public static final String COMMAND_TAP_IPACLIST_OBJECT = COMMAND_TAP_IPACLIST + " ";

	/**
	 * The last token enable also ends the serverpersistence and smcservice keys, and only the
	 * leading root word tells them apart. Compare keys whole, not by their final token.
	 */
	public static final String COMMAND_TAP_IPACLIST_ENABLE = COMMAND_TAP_IPACLIST
			+ " enable";

	// ipaclist source
	public static final String COMMAND_TAP_IPACLIST_CLIENT = COMMAND_TAP_IPACLIST + " source";

	/**
	 * "ipaclist source ". The constant is named CLIENT, but the token in the text is source.
	 */
	public static final String COMMAND_TAP_IPACLIST_CLIENT_OBJECT = COMMAND_TAP_IPACLIST_CLIENT
			+ " ";

	// ipaclist source defaultaction
	public static final String COMMAND_TAP_IPACLIST_CLIENT_DEFAULTACTION = 
	                                COMMAND_TAP_IPACLIST_CLIENT
			+ " defaultaction";

	// ipaclist source x
	public static final String COMMAND_TAP_IPACLIST_CLIENT_X = COMMAND_TAP_IPACLIST_CLIENT + " x";

	/**
	 * "ipaclist source x ". Source entries have only type and action keys; port bounds exist only
	 * under dest x.
	 */
	public static final String COMMAND_TAP_IPACLIST_CLIENT_X_OBJECT = COMMAND_TAP_IPACLIST_CLIENT_X
			+ " ";

	// ipaclist source x type
	public static final String COMMAND_TAP_IPACLIST_CLIENT_X_TYPE = COMMAND_TAP_IPACLIST_CLIENT_X
			+ " type";

	// ipaclist source x action
	public static final String COMMAND_TAP_IPACLIST_CLIENT_X_ACTION = 
	                                  COMMAND_TAP_IPACLIST_CLIENT_X
			+ " action";

	// ipaclist dest
	public static final String COMMAND_TAP_IPACLIST_DEST = COMMAND_TAP_IPACLIST + " dest";

	/**
	 * "ipaclist dest ", the dest counterpart of the source prefix above.
	 */
	public static final String COMMAND_TAP_IPACLIST_DEST_OBJECT = COMMAND_TAP_IPACLIST_DEST + " ";

	// ipaclist dest defaultaction
	public static final String COMMAND_TAP_IPACLIST_DEST_DEFAULTACTION = 
	                                        COMMAND_TAP_IPACLIST_DEST
			+ " defaultaction";

	// ipaclist dest x
	public static final String COMMAND_TAP_IPACLIST_DEST_X = COMMAND_TAP_IPACLIST_DEST + " x";

	/**
	 * "ipaclist dest x "; appending "portbegin" gives "ipaclist dest x portbegin", the same text
	 * as the constant below.
	 */
	public static final String COMMAND_TAP_IPACLIST_DEST_X_OBJECT = COMMAND_TAP_IPACLIST_DEST_X
			+ " ";

	// ipaclist dest x type
	public static final String COMMAND_TAP_IPACLIST_DEST_X_TYPE = COMMAND_TAP_IPACLIST_DEST_X
			+ " type";

	// ipaclist dest x portbegin
	public static final String COMMAND_TAP_IPACLIST_DEST_X_PORTBEGIN = 
	                                    COMMAND_TAP_IPACLIST_DEST_X
			+ " portbegin";

	// ipaclist dest x portend
	public static final String COMMAND_TAP_IPACLIST_DEST_X_PORTEND = 
	                                       COMMAND_TAP_IPACLIST_DEST_X
			+ " portend";

	// ipaclist dest x action
	public static final String COMMAND_TAP_IPACLIST_DEST_X_ACTION = COMMAND_TAP_IPACLIST_DEST_X
			+ " action";

	// SMC
	public static final String COMMAND_TAP_SMC = "smc";

	/**
	 * "smc " with the space is not a prefix of the "smcservice ..." keys, because no space follows
	 * "smc" in "smcservice". A prefix test on this value keeps the two trees apart; without the
	 * space it would match both.
	 */
	public static final String COMMAND_TAP_SMC_OBJECT = COMMAND_TAP_SMC + " ";

	// smc options
	public static final String COMMAND_TAP_SMC_IDLETMO = COMMAND_TAP_SMC
			+ " idletimeout";

	/**
	 * The smc constant names are shortened and do not spell their tokens: KEEPTMO holds
	 * "keepalivetimeout" and CONSTREAMINGFILLTIME holds "continuestreamingfilltime". Search by the
	 * quoted token, not by the name.
	 */
	public static final String COMMAND_TAP_SMC_KEEPTMO = COMMAND_TAP_SMC
			+ " keepalivetimeout";

	public static final String COMMAND_TAP_SMC_BWSTREAM = COMMAND_TAP_SMC
			+ " maxbwperstream";

	public static final String COMMAND_TAP_SMC_BWUPSTREAM = COMMAND_TAP_SMC
			+ " maxupstreambw";

	public static final String COMMAND_TAP_SMC_BWDNSTREAM = COMMAND_TAP_SMC
			+ " maxdownstreambw";

	public static final String COMMAND_TAP_SMC_SESSION = COMMAND_TAP_SMC
			+ " maxsessions";

	public static final String COMMAND_TAP_SMC_DISKUSAGE = COMMAND_TAP_SMC
			+ " maxdiskusage";

	public static final String COMMAND_TAP_SMC_OBJSZ = COMMAND_TAP_SMC
			+ " maxobjectsize";

	public static final String COMMAND_TAP_SMC_OBJDURATION = COMMAND_TAP_SMC
			+ " maxobjectduration";

	public static final String COMMAND_TAP_SMC_LIVEDURATION = COMMAND_TAP_SMC
			+ " maxliveobjectduration";

	public static final String COMMAND_TAP_SMC_ABORTFILL = COMMAND_TAP_SMC
			+ " noconsumerabortfill";

	/**
	 * "smc noconsumerabortfill" (COMMAND_TAP_SMC_ABORTFILL) is a string prefix of this key. A
	 * startsWith test on the shorter key also matches "smc noconsumerabortfilltimeout", so use
	 * equals to tell them apart.
	 */
	public static final String COMMAND_TAP_SMC_ABORTFILL_TMO = COMMAND_TAP_SMC
			+ " noconsumerabortfilltimeout";

	public static final String COMMAND_TAP_SMC_MMSENABLE = COMMAND_TAP_SMC
			+ " mmsenable";

	public static final String COMMAND_TAP_SMC_QTHTTPTUNNELENABLE = COMMAND_TAP_SMC
			+ " qthttptunnelenable";

	public static final String COMMAND_TAP_SMC_CONSTREAMINGFILLTIME = 
	                                COMMAND_TAP_SMC
			+ " continuestreamingfilltime";

	public static final String COMMAND_TAP_SMC_MAXTTL = COMMAND_TAP_SMC
			+ " maxttl";

	public static final String COMMAND_TAP_SMC_MINTTL = COMMAND_TAP_SMC
			+ " minttl";

	public static final String COMMAND_TAP_SMC_DEFTTL = COMMAND_TAP_SMC
			+ " defaultttl";

	public static final String COMMAND_TAP_SMC_CPULOAD = COMMAND_TAP_SMC
			+ " stopnewconnectionatcpuload";

	public static final String COMMAND_TAP_SMC_CACHELIVE = COMMAND_TAP_SMC
			+ " alwayscachelivestream";

	/**
	 * The upstream proxy settings are three flat keys under smc (enable, address, port), not a
	 * nested subtree.
	 */
	public static final String COMMAND_TAP_SMC_UPSTREAM_ENABLE = COMMAND_TAP_SMC
			+ " upstreamproxyenable";

	public static final String COMMAND_TAP_SMC_UPSTREAM_ADDR = COMMAND_TAP_SMC
			+ " upstreamproxyaddress";

	public static final String COMMAND_TAP_SMC_UPSTREAM_PORT = COMMAND_TAP_SMC
			+ " upstreamproxyport";

	/**
	 * The enable flag and the list are separate keys, "smc enableclientacl" and "smc clientacl",
	 * and neither is a prefix of the other. The origin server and url ACLs below follow the same
	 * pattern.
	 */
	public static final String COMMAND_TAP_SMC_ENABLE_CLACL = COMMAND_TAP_SMC
			+ " enableclientacl";
                        
	public static final String COMMAND_TAP_SMC_CLACL = COMMAND_TAP_SMC
			+ " clientacl";

	public static final String COMMAND_TAP_SMC_ENABLE_SRVRACL = COMMAND_TAP_SMC
			+ " enableoriginserveracl";
                        
	public static final String COMMAND_TAP_SMC_SRVRACL = COMMAND_TAP_SMC
			+ " originserveracl";

	public static final String COMMAND_TAP_SMC_ENABLE_URLACL = COMMAND_TAP_SMC
			+ " enableurlacl";
                        
	public static final String COMMAND_TAP_SMC_URLACL = COMMAND_TAP_SMC
			+ " urlacl";
                        
	// SMC services
	public static final String COMMAND_TAP_SMC_SERVICE = "smcservice";

	/**
	 * "smcservice" is a literal, not built from COMMAND_TAP_SMC, so changing COMMAND_TAP_SMC does
	 * not rename these keys.
	 */
	public static final String COMMAND_TAP_SMC_SERVICE_OBJECT = COMMAND_TAP_SMC_SERVICE + " ";

	// smcservice options
	public static final String COMMAND_TAP_SMC_SERVICE_X = COMMAND_TAP_SMC_SERVICE + " x";

	/**
	 * "smcservice x "; appending "port" gives "smcservice x port", the same text as
	 * COMMAND_TAP_SMC_SERVICE_X_PORT.
	 */
	public static final String COMMAND_TAP_SMC_SERVICE_X_OBJECT = COMMAND_TAP_SMC_SERVICE_X + " ";

	public static final String COMMAND_TAP_SMC_SERVICE_X_NAME = COMMAND_TAP_SMC_SERVICE_X
			+ " name";

	public static final String COMMAND_TAP_SMC_SERVICE_X_TYPE = COMMAND_TAP_SMC_SERVICE_X
			+ " type";

	public static final String COMMAND_TAP_SMC_SERVICE_X_ENABLE = COMMAND_TAP_SMC_SERVICE_X
			+ " enable";

	public static final String COMMAND_TAP_SMC_SERVICE_X_ADDR = COMMAND_TAP_SMC_SERVICE_X
			+ " address";

	public static final String COMMAND_TAP_SMC_SERVICE_X_PORT = COMMAND_TAP_SMC_SERVICE_X
			+ " port";

	public static final String COMMAND_TAP_SMC_SERVICE_X_DNSNAME = 
	                                    COMMAND_TAP_SMC_SERVICE_X
			+ " dnsname";

	public static final String COMMAND_TAP_SMC_SERVICE_X_ORIGADDR = 
	                                   COMMAND_TAP_SMC_SERVICE_X
			+ " originaddress";

	public static final String COMMAND_TAP_SMC_SERVICE_X_ORIGPORT = 
	                                COMMAND_TAP_SMC_SERVICE_X
			+ " originport";

	/**
	 * PLAY_TP and ORIG_TP hold the tokens "playertransport" and "origintransport".
	 */
	public static final String COMMAND_TAP_SMC_SERVICE_X_PLAY_TP = COMMAND_TAP_SMC_SERVICE_X
			+ " playertransport";

	public static final String COMMAND_TAP_SMC_SERVICE_X_ORIG_TP = COMMAND_TAP_SMC_SERVICE_X
			+ " origintransport";

	public static final String COMMAND_TAP_SMC_SERVICE_X_TMSHIFT = COMMAND_TAP_SMC_SERVICE_X
			+ " timeshift";

	public static final String COMMAND_TAP_SMC_SERVICE_X_PROXYAUTH = 
	                                 COMMAND_TAP_SMC_SERVICE_X
			+ " proxyauth";

	// smcservice logging options
	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGENABLE = 
	                                 COMMAND_TAP_SMC_SERVICE_X
			+ " extlog";

	/**
	 * "smcservice x extlog" (COMMAND_TAP_SMC_SERVICE_X_LOGENABLE) is a string prefix of this key
	 * and of every extlog... key down to extlogxfwdfor. A startsWith test on it matches all of
	 * them, so use equals to pick out the enable key alone.
	 */
	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGROLLOPT = 
	                                 COMMAND_TAP_SMC_SERVICE_X
			+ " extlogrolloption";

	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGROLLSZ = 
	                                COMMAND_TAP_SMC_SERVICE_X
			+ " extlogrollsize";

	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGROLLPERIOD = 
	                                 COMMAND_TAP_SMC_SERVICE_X
			+ " extlogrollperiod";

	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGROLLDAY = 
	                                COMMAND_TAP_SMC_SERVICE_X
			+ " extlogrollday";

	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGROLLTIME = 
	                                 COMMAND_TAP_SMC_SERVICE_X
			+ " extlogrolltime";

	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGROLLTZ = 
	                               COMMAND_TAP_SMC_SERVICE_X
			+ " extlogrolltimezone";

	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGDELOPT = 
	                                 COMMAND_TAP_SMC_SERVICE_X
			+ " extlogdeleteoption";

	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGDELTIME = 
	                                  COMMAND_TAP_SMC_SERVICE_X
			+ " extlogdeletemaxtime";

	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGDELFILE = 
	                                  COMMAND_TAP_SMC_SERVICE_X
			+ " extlogdeletemaxfiles";

	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGNAME = 
	                                 COMMAND_TAP_SMC_SERVICE_X
			+ " extlogusername";

	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGIP = COMMAND_TAP_SMC_SERVICE_X
			+ " extlogserverip";

	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGSITE = COMMAND_TAP_SMC_SERVICE_X
			+ " extlogsitename";

	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGMETHOD = 
	                                 COMMAND_TAP_SMC_SERVICE_X
			+ " extlogmethod";

	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGURI = COMMAND_TAP_SMC_SERVICE_X
			+ " extloguri";

	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGVER = COMMAND_TAP_SMC_SERVICE_X
			+ " extlogversion";

	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGSTATUS = 
	                                 COMMAND_TAP_SMC_SERVICE_X
			+ " extlogstatus";

	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGSENT = 
	                                COMMAND_TAP_SMC_SERVICE_X
			+ " extlogbytessent";

	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGRCVD = 
	                                COMMAND_TAP_SMC_SERVICE_X
			+ " extlogbytesreceived";

	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGTIME = 
	                                COMMAND_TAP_SMC_SERVICE_X
			+ " extlogtimetaken";

	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGUA = COMMAND_TAP_SMC_SERVICE_X
			+ " extloguseragent";

	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGREFERER = 
	                                 COMMAND_TAP_SMC_SERVICE_X
			+ " extlogreferer";

	/**
	 * The token is "extlogcachedstatus", with a d that the constant name lacks.
	 */
	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGCACHESTATUS = 
	                                     COMMAND_TAP_SMC_SERVICE_X
			+ " extlogcachedstatus";

	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGFILLIP = 
	                                  COMMAND_TAP_SMC_SERVICE_X
			+ " extlogfillproxyip";

	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGORGIP = 
	                                 COMMAND_TAP_SMC_SERVICE_X
			+ " extlogoriginip";

	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGXFWDFOR = 
	                                  COMMAND_TAP_SMC_SERVICE_X
			+ " extlogxfwdfor";

	// addons
	public static final String COMMAND_TAP_ADDONS = "addons";

	// Certificate Configuration:
	public static final String COMMAND_TAP_CERTIFICATE = "certificate";

	/**
	 * "certificate " is also a string prefix of the "certificate name ..." keys below, e.g.
	 * "certificate name x subject", so a prefix test on it matches those too.
	 */
	public static final String COMMAND_TAP_CERTIFICATE_OBJECT = COMMAND_TAP_CERTIFICATE + " ";

	public static final String COMMAND_TAP_CERTIFICATE_MAXKEYSIZE = COMMAND_TAP_CERTIFICATE
			+ " maxkeysize";

	public static final String COMMAND_TAP_CERTIFICATE_ACTIVELIST = COMMAND_TAP_CERTIFICATE
			+ " activelist";

	/**
	 * A literal, not COMMAND_TAP_CERTIFICATE + " name". The text is the same today, but a change
	 * to COMMAND_TAP_CERTIFICATE would not carry over here.
	 */
	public static final String COMMAND_TAP_CERTIFICATENAME = "certificate name";

	public static final String COMMAND_TAP_CERTIFICATENAME_OBJECT = 
	                               COMMAND_TAP_CERTIFICATENAME + " ";

	/**
	 * "certificate name x". The keys below leave X out of their names although their text keeps
	 * it: COMMAND_TAP_CERTIFICATENAME_SUBJECT is "certificate name x subject".
	 */
	public static final String COMMAND_TAP_CERTIFICATENAME_X = COMMAND_TAP_CERTIFICATENAME + " x";

	/**
	 * "certificate name x "; appending "status" gives the same text as
	 * COMMAND_TAP_CERTIFICATENAME_STATUS.
	 */
	public static final String COMMAND_TAP_CERTIFICATENAME_X_OBJECT = 
	                                COMMAND_TAP_CERTIFICATENAME_X + " ";

	public static final String COMMAND_TAP_CERTIFICATENAME_SUBJECT = 
	                               COMMAND_TAP_CERTIFICATENAME_X
			+ " subject";

	public static final String COMMAND_TAP_CERTIFICATENAME_SIGNATURE = 
	                                  COMMAND_TAP_CERTIFICATENAME_X
			+ " signature";

	public static final String COMMAND_TAP_CERTIFICATENAME_KEYSIZE = 
	                                COMMAND_TAP_CERTIFICATENAME_X
			+ " keysize";

	public static final String COMMAND_TAP_CERTIFICATENAME_AUTHORITY = 
	                                 COMMAND_TAP_CERTIFICATENAME_X
			+ " authority";

	public static final String COMMAND_TAP_CERTIFICATENAME_PASSWORD = 
	                                 COMMAND_TAP_CERTIFICATENAME_X
			+ " password";

	public static final String COMMAND_TAP_CERTIFICATENAME_TARGET = 
	                                COMMAND_TAP_CERTIFICATENAME_X
			+ " target";

	public static final String COMMAND_TAP_CERTIFICATENAME_ORGANIZATIONAL_UNIT = 
	                                COMMAND_TAP_CERTIFICATENAME_X
			+ " organizationalunit";

	public static final String COMMAND_TAP_CERTIFICATENAME_ORGANIZATION = 
	                                 COMMAND_TAP_CERTIFICATENAME_X
			+ " organization";

	public static final String COMMAND_TAP_CERTIFICATENAME_LOCALITY = 
	                              COMMAND_TAP_CERTIFICATENAME_X
			+ " locality";

	public static final String COMMAND_TAP_CERTIFICATENAME_STATE = 
	                             COMMAND_TAP_CERTIFICATENAME_X
			+ " state";

	public static final String COMMAND_TAP_CERTIFICATENAME_COUNTRY = 
	                               COMMAND_TAP_CERTIFICATENAME_X
			+ " country";

	public static final String COMMAND_TAP_CERTIFICATENAME_VALIDMONTHS = 
	                               COMMAND_TAP_CERTIFICATENAME_X
			+ " validmonths";

	public static final String COMMAND_TAP_CERTIFICATENAME_ACTION = 
	                              COMMAND_TAP_CERTIFICATENAME_X
			+ " action";

	public static final String COMMAND_TAP_CERTIFICATENAME_STATUS = 
	                              COMMAND_TAP_CERTIFICATENAME_X
			+ " status";

	public static final String COMMAND_TAP_CERTIFICATENAME_BACKEDUP = 
	                                COMMAND_TAP_CERTIFICATENAME_X
			+ " backedup";

	public static final String COMMAND_TAP_CERTIFICATENAME_EXPIRES = 
	                                COMMAND_TAP_CERTIFICATENAME_X
			+ " expires";

	public static final String COMMAND_TAP_CERTIFICATENAME_ERROR = 
	                              COMMAND_TAP_CERTIFICATENAME_X
			+ " error";

	/**
	 * Not a key path: it shares no root token with any key above.
	 */
	public static final String COMMAND_TAP_VALUE_AUTO = "auto";
}
