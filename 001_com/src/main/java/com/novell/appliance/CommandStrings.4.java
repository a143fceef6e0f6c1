package com.novell.appliance;

/**
 * Fields of an interface are implicitly public, static and final, so the modifiers add nothing,
 * and any class implementing this interface sees these names, and those of ApplianceConstants,
 * unqualified. The string text is the key, not the field name, and several names below differ from
 * their text.
 */
public interface CommandStrings extends ApplianceConstants
{


    //=========================================================================
    //    ACCELERATOR HTTP DOWNLOAD
    //=========================================================================
    final public String COMMAND_TAP_HDOWNLOAD_X_LEVEL                         = "download x level";
    /**
     * Every key in this download group, starting from the line above, begins with "download x ".
     * Unlike the other groups, this group has no bare or trailing-space constant.
     */
    final public String COMMAND_TAP_HDOWNLOAD_X_LINK                          = "download x link";
    final public String COMMAND_TAP_HDOWNLOAD_X_MAXREQUEST                    = "download x maxrequest";
    final public String COMMAND_TAP_HDOWNLOAD_X_MAXOBJECT                     = "download x maxobject";
    final public String COMMAND_TAP_HDOWNLOAD_X_MAXDATA                       = "download x maxdata";
    /**
     * This key is separate from COMMAND_TAP_HDOWNLOAD_X_DAILYFREQUENCY; the two differ only by the
     * word "daily".
     */
    final public String COMMAND_TAP_HDOWNLOAD_X_FREQUENCY                    = "download x frequency";
    /**
     * A one-time date is split across five keys: day, month, year, time and zone. Each is a
     * separate setting.
     */
    final public String COMMAND_TAP_HDOWNLOAD_X_ONETIMEONLYDAY               = "download x onetimeonlyday";
    final public String COMMAND_TAP_HDOWNLOAD_X_ONETIMEONLYMONTH             = "download x onetimeonlymonth";
    final public String COMMAND_TAP_HDOWNLOAD_X_ONETIMEONLYYEAR              = "download x onetimeonlyyear";
    final public String COMMAND_TAP_HDOWNLOAD_X_ONETIMEONLYTIME              = "download x onetimeonlytime";
    final public String COMMAND_TAP_HDOWNLOAD_X_ONETIMEONLYZONE              = "download x onetimeonlyzone";
    /**
     * The once-a-day schedule has its own time and zone keys, apart from the one-time and daily
     * ones.
     */
    final public String COMMAND_TAP_HDOWNLOAD_X_ONCEADAYTIME                 = "download x onceadaytime";
    final public String COMMAND_TAP_HDOWNLOAD_X_ONCEADAYZONE                 = "download x onceadayzone";
    final public String COMMAND_TAP_HDOWNLOAD_X_DAILYSTARTTIME               = "download x dailystarttime";
    final public String COMMAND_TAP_HDOWNLOAD_X_DAILYENDTIME                 = "download x dailyendtime";
    final public String COMMAND_TAP_HDOWNLOAD_X_DAILYZONE                    = "download x dailyzone";
    final public String COMMAND_TAP_HDOWNLOAD_X_DAILYFREQUENCY               = "download x dailyfrequency";
    final public String COMMAND_TAP_HDOWNLOAD_X_ENABLESELECTDAYS             = "download x enableselectdays";
    final public String COMMAND_TAP_HDOWNLOAD_X_SELECTEDDAYS                 = "download x selecteddays";
    final public String COMMAND_TAP_HDOWNLOAD_X_CLIENTUSERNAME               = "download x clientusername";
    final public String COMMAND_TAP_HDOWNLOAD_X_CLIENTPASSWORD               = "download x clientpassword";

    
    //=========================================================================
    //    Socks Configuration Parameters
    //=========================================================================
    final public String COMMAND_TAP_SOCKS                                     = "socks";
    /**
     * Same text as COMMAND_TAP_SOCKS plus one trailing space, which marks a prefix for sub-keys.
     * For example, "socks enable".startsWith("socks ") is true, but "socks".startsWith("socks ")
     * is false. An editor that trims trailing whitespace would make the two constants equal.
     */
    final public String COMMAND_TAP_SOCKS_OBJECT                              = "socks ";
    final public String COMMAND_TAP_SOCKS_ENABLE                              = "socks enable";
    /**
     * The text is "socks server", not "serveripaddress".
     */
    final public String COMMAND_TAP_SOCKS_SERVERIPADDRESS                     = "socks server";
    final public String COMMAND_TAP_SOCKS_SERVERPORT                          = "socks port";
    final public String COMMAND_TAP_SOCKS_AUTHENTICATIONMETHOD                = "socks authenticationmethod";
    final public String COMMAND_TAP_SOCKS_CLIENTUSERNAME                      = "socks clientusername";
    final public String COMMAND_TAP_SOCKS_CLIENTPASSWORD                      = "socks clientpassword";
    final public String COMMAND_TAP_SOCKS_BYPASSLIST                          = "socks bypasslist";

    

    //=========================================================================
    //    ACCELERATOR HTTP BYPASS
    //=========================================================================
    final public String COMMAND_TAP_HNONCACHE                                 = "bypass";
    /**
     * Trailing space as with COMMAND_TAP_SOCKS_OBJECT; "bypass x host" starts with it.
     */
    final public String COMMAND_TAP_HNONCACHE_OBJECT                          = "bypass ";
    final public String COMMAND_TAP_HNONCACHE_X                               = "bypass x";
    /**
     * Trailing space again; this is the prefix one level down, shared by the host, port, path and
     * fileextension keys.
     */
    final public String COMMAND_TAP_HNONCACHE_X_OBJECT                        = "bypass x ";
    final public String COMMAND_TAP_HNONCACHE_X_HOST                          = "bypass x host";
    final public String COMMAND_TAP_HNONCACHE_X_MATCHHOSTENDING               = "bypass x matchhostending";
    final public String COMMAND_TAP_HNONCACHE_X_PORT                          = "bypass x port";
    final public String COMMAND_TAP_HNONCACHE_X_PATH                          = "bypass x path";
    final public String COMMAND_TAP_HNONCACHE_X_MATCHPATHBEGINNING            = "bypass x matchpathbeginning";
    final public String COMMAND_TAP_HNONCACHE_X_FILEEXTENSION                 = "bypass x fileextension";


    
    //=========================================================================
    //    ACCELERATOR HTTP HACCELERATOR
    //=========================================================================
    final public String COMMAND_TAP_HACCELERATOR                              = "haccelerator";
    /**
     * Trailing space as with COMMAND_TAP_SOCKS_OBJECT.
     */
    final public String COMMAND_TAP_HACCELERATOR_OBJECT                       = "haccelerator ";
    /**
     * "haccelerator" is its own first word, so this key does not start with "accelerator" and is
     * separate from COMMAND_TAP_HACCEL_X_ENABLE.
     */
    final public String COMMAND_TAP_HACCELERATOR_ENABLE                       = "haccelerator enable";



    //=========================================================================
    //    ACCELERATOR HTTP ACCELERATOR
    //=========================================================================
    final public String COMMAND_TAP_HACCEL                                    = "accelerator";
    /**
     * Trailing space as with COMMAND_TAP_SOCKS_OBJECT.
     */
    final public String COMMAND_TAP_HACCEL_OBJECT                             = "accelerator ";
    /**
     * No " x " segment, so this key sits one level above COMMAND_TAP_HACCEL_X_NAME and is distinct
     * from it.
     */
    final public String COMMAND_TAP_HACCEL_NAME                               = "accelerator name";
    final public String COMMAND_TAP_HACCEL_X                                  = "accelerator x";
    /**
     * Trailing space; every key from here to the end of the accelerator group starts with
     * "accelerator x ".
     */
    final public String COMMAND_TAP_HACCEL_X_OBJECT                           = "accelerator x ";
    final public String COMMAND_TAP_HACCEL_X_NAME                             = "accelerator x name";
    final public String COMMAND_TAP_HACCEL_X_DNS_NAME                         = "accelerator x dnsname";
    final public String COMMAND_TAP_HACCEL_X_LOGINPAGE                        = "accelerator x loginpage";
    final public String COMMAND_TAP_HACCEL_X_ALTURL                           = "accelerator x alturl";
    final public String COMMAND_TAP_HACCEL_X_ENABLE                           = "accelerator x enable";
    final public String COMMAND_TAP_HACCEL_X_PORT                             = "accelerator x port";
    final public String COMMAND_TAP_HACCEL_X_WEBSERVER                        = "accelerator x webserver";
    /**
     * The text says "address", not "proxyip". Webserverport, securex, promptonfailure and
     * profilerule below also differ from their field names, so take the text from here instead of
     * building it from a name.
     */
    final public String COMMAND_TAP_HACCEL_X_PROXYIP                          = "accelerator x address";
    final public String COMMAND_TAP_HACCEL_X_ALTERNATEPORT                    = "accelerator x webserverport";
    /**
     * There are three SSL port keys: this one, "accelerator x authentication sslport" and
     * "accelerator x securex port". Each is a separate setting.
     */
    final public String COMMAND_TAP_HACCEL_X_SSLPORT                          = "accelerator x sslport";
    final public String COMMAND_TAP_HACCEL_X_SSLKEYID                         = "accelerator x sslkeyid";
    final public String COMMAND_TAP_HACCEL_X_TUNNELTRAFFIC                    = "accelerator x tunneltraffic";
    /**
     * The text is "tunnelauthforica", which is longer than the field name.
     */
    final public String COMMAND_TAP_HACCEL_X_TUNNELAUTHICA                    = "accelerator x tunnelauthforica";
    final public String COMMAND_TAP_HACCEL_X_TUNNELONLYSSL                    = "accelerator x tunnelonlyssl";
    final public String COMMAND_TAP_HACCEL_X_SENDXFORWARDEDFORHEADER          = "accelerator x sendxforwardedforheader";
    final public String COMMAND_TAP_HACCEL_X_FILLHOSTHEADERTYPE               = "accelerator x fillhostheadertype";
    final public String COMMAND_TAP_HACCEL_X_ALTHOSTNAME                      = "accelerator x althostname";
    final public String COMMAND_TAP_HACCEL_X_HOSTMISMATCHERROR                = "accelerator x hostmismatcherror";
    final public String COMMAND_TAP_HACCEL_X_AUTHENTICATION                   = "accelerator x authentication";
    /**
     * Trailing space. The authentication keys nest a third word, so they also start with the
     * COMMAND_TAP_HACCEL_X_OBJECT prefix.
     */
    final public String COMMAND_TAP_HACCEL_X_AUTHENTICATION_OBJECT            = "accelerator x authentication ";
    final public String COMMAND_TAP_HACCEL_X_AUTHENTICATION_ENABLE            = "accelerator x authentication enable";
    final public String COMMAND_TAP_HACCEL_X_AUTHENTICATION_PROFILE           = "accelerator x authentication profile";
    final public String COMMAND_TAP_HACCEL_X_AUTHENTICATION_SSLPORT           = "accelerator x authentication sslport";
    final public String COMMAND_TAP_HACCEL_X_AUTHENTICATION_SSLKEYID          = "accelerator x authentication sslkeyid";
    final public String COMMAND_TAP_HACCEL_X_AUTHENTICATION_SSLMAXIDLETIME    = "accelerator x authentication sslmaxidletime";
    final public String COMMAND_TAP_HACCEL_X_AUTHENTICATION_FAILUREPROMPT     = "accelerator x authentication promptonfailure";
    final public String COMMAND_TAP_HACCEL_X_AUTHENTICATION_PROFILERULETYPE   = "accelerator x authentication profilerule";
    final public String COMMAND_TAP_HACCEL_X_AUTHENTICATION_WHENACLFAILS      = "accelerator x authentication whenaclfails";
    final public String COMMAND_TAP_HACCEL_X_AUTHENTICATION_AUTHOVERHTTP      = "accelerator x authentication authoverhttp";
    final public String COMMAND_TAP_HACCEL_X_AUTHENTICATION_FORWARDICHAINCOOKIE      = "accelerator x authentication forwardichaincookie";
    final public String COMMAND_TAP_HACCEL_X_AUTHENTICATION_FORWARDAUTHTOWEBSERVER   = "accelerator x authentication forwardauthtowebserver";
    final public String COMMAND_TAP_HACCEL_X_AUTHENTICATION_COOKIEDOMAIN            = "accelerator x authentication cookiedomain";
    final public String COMMAND_TAP_HACCEL_X_INITIALTCPRECEIVEWINDOWSIZE             = "accelerator x initialtcpreceivewindowsize";
    final public String COMMAND_TAP_HACCEL_X_LIMITFILLBANDWIDTH                      = "accelerator x limitfillbandwidth";
    final public String COMMAND_TAP_HACCEL_X_FILLBANDWIDTHLIMIT                      = "accelerator x fillbandwidthlimit";
    final public String COMMAND_TAP_HACCEL_X_CACHEOBJECTSWITHNOVALIDATOROREXPIRATIONDATE   = "accelerator x cacheobjectswithnovalidatororexpirationdate";
    final public String COMMAND_TAP_HACCEL_X_BROWSERNOCACHEREQUESTS                  = "accelerator x browsernocacherequests";
    final public String COMMAND_TAP_HACCEL_X_AUTHENTICATION_CITRIX                   = "accelerator x authentication citrix";
    final public String COMMAND_TAP_HACCEL_X_AUTHENTICATION_AUTHOVERCD               = "accelerator x authentication authovercd";
    final public String COMMAND_TAP_HACCEL_X_AUTHENTICATION_AUTHCDDBENABLED          =    "accelerator x authentication authcddbenabled";
        
    /**
     * The key word for this group is "securex". No key text contains "sslizer".
     */
    final public String COMMAND_TAP_HACCEL_X_SSLIZER                          = "accelerator x securex";
    /**
     * Trailing space as with the other _OBJECT constants.
     */
    final public String COMMAND_TAP_HACCEL_X_SSLIZER_OBJECT                   = "accelerator x securex ";
    final public String COMMAND_TAP_HACCEL_X_SSLIZER_ENABLE                   = "accelerator x securex enable";
    final public String COMMAND_TAP_HACCEL_X_SSLIZER_PORT                     = "accelerator x securex port";
    final public String COMMAND_TAP_HACCEL_X_SSLIZER_KEYID                    = "accelerator x securex keyid";
    final public String COMMAND_TAP_HACCEL_X_SSLIZER_SECURETOWEB              = "accelerator x securex secureaccesstowebserver";
    final public String COMMAND_TAP_HACCEL_X_SSLIZER_TRUSTEDROOTS             = "accelerator x securex trustedrootsfilelist";
    final public String COMMAND_TAP_HACCEL_X_SSLIZER_INTERACTIVEHANDSHAKE     = "accelerator x securex interactivehandshake";
    final public String COMMAND_TAP_HACCEL_X_SSLIZER_ACCEPTANYROOT            = "accelerator x securex acceptanyroot";
    final public String COMMAND_TAP_HACCEL_X_SSLIZER_ALLOWCACHEATBROWSER      = "accelerator x securex allowcacheatbrowser";

    final public String COMMAND_TAP_HACCEL_X_ACCESSCONTROL                    = "accelerator x accesscontrol";
    /**
     * Trailing space as with the other _OBJECT constants.
     */
    final public String COMMAND_TAP_HACCEL_X_ACCESSCONTROL_OBJECT             = "accelerator x accesscontrol ";
    final public String COMMAND_TAP_HACCEL_X_ACCESSCONTROL_ENABLE             = "accelerator x accesscontrol enable";
    final public String COMMAND_TAP_HACCEL_X_ACCESSCONTROL_PROFILE            = "accelerator x accesscontrol profile";
    final public String COMMAND_TAP_HACCEL_X_ACCESSCONTROL_LIST               = "accelerator x accesscontrol list";

    final public String COMMAND_TAP_HACCEL_X_PATHRULE                         = "accelerator x pathrule";
    /**
     * Trailing space as with the other _OBJECT constants.
     */
    final public String COMMAND_TAP_HACCEL_X_PATHRULE_OBJECT                  = "accelerator x pathrule ";
    final public String COMMAND_TAP_HACCEL_X_PATHRULE_ENABLE                  = "accelerator x pathrule enable";
    final public String COMMAND_TAP_HACCEL_X_PATHRULE_SUBPATH                 = "accelerator x pathrule subpath";
    final public String COMMAND_TAP_HACCEL_X_PATHRULE_TYPE                    = "accelerator x pathrule type";
    final public String COMMAND_TAP_HACCEL_X_PATHRULE_STRIP                   = "accelerator x pathrule strip";
    final public String COMMAND_TAP_HACCEL_X_PATHRULE_MULTIHOMEMASTER         = "accelerator x pathrule multihomemaster";

    /**
     * "accelerator x customcacheheader" is a leading substring of the next two keys, so a prefix
     * test without a trailing space would match all three.
     */
    final public String COMMAND_TAP_HACCEL_X_CUSTOMCACHEHEADER                = "accelerator x customcacheheader";
    /**
     * Unlike the other _ENABLE keys, "enable" is joined to the previous word without a space. The
     * key is not the custom cache header prefix followed by " enable".
     */
    final public String COMMAND_TAP_HACCEL_X_CUSTOMCACHEHEADER_ENABLE         = "accelerator x customcacheheaderenable";
    final public String COMMAND_TAP_HACCEL_X_CUSTOMCACHEHEADERONOBJEXPIRY     = "accelerator x customcacheheaderonobjexpiry";

    /**
     * "accelerator x comlog" is a leading substring of every comlog key below, with no separating
     * space.
     */
    final public String COMMAND_TAP_HACCEL_X_COMLOG                           = "accelerator x comlog";
    final public String COMMAND_TAP_HACCEL_X_COMLOGROLLOPTION                 = "accelerator x comlogrolloption";
    final public String COMMAND_TAP_HACCEL_X_COMLOGROLLSIZE                   = "accelerator x comlogrollsize";
    final public String COMMAND_TAP_HACCEL_X_COMLOGROLLPERIOD                 = "accelerator x comlogrollperiod";
    final public String COMMAND_TAP_HACCEL_X_COMLOGROLLDAY                    = "accelerator x comlogrollday";
    final public String COMMAND_TAP_HACCEL_X_COMLOGROLLTIME                   = "accelerator x comlogrolltime";
    final public String COMMAND_TAP_HACCEL_X_COMLOGROLLTIMEZONE               = "accelerator x comlogrolltimezone";
    final public String COMMAND_TAP_HACCEL_X_COMLOGDELETEOPTION               = "accelerator x comlogdeleteoption";
    final public String COMMAND_TAP_HACCEL_X_COMLOGDELETEMAXTIME              = "accelerator x comlogdeletemaxtime";
    final public String COMMAND_TAP_HACCEL_X_COMLOGDELETEMAXFILES             = "accelerator x comlogdeletemaxfiles";

    /**
     * "accelerator x extlog" is a leading substring of every extlog key below, with no separating
     * space, just as comlog is for its keys.
     */
    final public String COMMAND_TAP_HACCEL_X_EXTLOG                           = "accelerator x extlog";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGROLLOPTION                 = "accelerator x extlogrolloption";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGROLLPERIOD                 = "accelerator x extlogrollperiod";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGROLLDAY                    = "accelerator x extlogrollday";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGROLLTIME                   = "accelerator x extlogrolltime";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGROLLTIMEZONE               = "accelerator x extlogrolltimezone";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGROLLSIZE                   = "accelerator x extlogrollsize";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGDELETEOPTION               = "accelerator x extlogdeleteoption";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGDELETEMAXTIME              = "accelerator x extlogdeletemaxtime";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGDELETEMAXFILES             = "accelerator x extlogdeletemaxfiles";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGSTOPSERVICE                = "accelerator x extlogstopservice";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGUSERNAME                   = "accelerator x extlogusername";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGSERVERIP                   = "accelerator x extlogserverip";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGSITENAME                   = "accelerator x extlogsitename";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGMETHOD                     = "accelerator x extlogmethod";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGURI                        = "accelerator x extloguri";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGURISTEM                    = "accelerator x extloguristem";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGURIQUERY                   = "accelerator x extloguriquery";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGHTTPVERSION                = "accelerator x extloghttpversion";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGHTTPSTATUS                 = "accelerator x extloghttpstatus";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGBYTESSENT                  = "accelerator x extlogbytessent";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGBYTESRECEIVED              = "accelerator x extlogbytesreceived";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGTIMETAKEN                  = "accelerator x extlogtimetaken";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGUSERAGENT                  = "accelerator x extloguseragent";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGCOOKIE                     = "accelerator x extlogcookie";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGREFERER                    = "accelerator x extlogreferer";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGCACHEDSTATUS               = "accelerator x extlogcachedstatus";
    /**
     * The text ends in "fillproxyip", not "fillproxy".
     */
    final public String COMMAND_TAP_HACCEL_X_EXTLOGFILLPROXY                  = "accelerator x extlogfillproxyip";
    /**
     * The text is "extlogoriginip", not "originserver".
     */
    final public String COMMAND_TAP_HACCEL_X_EXTLOGORIGINSERVER               = "accelerator x extlogoriginip";
    /**
     * The text shortens the field name to "xfwdfor".
     */
    final public String COMMAND_TAP_HACCEL_X_EXTLOGXFORWARDEDFOR              = "accelerator x extlogxfwdfor";
    /**
     * The text is "forcehttp10toorigin", which is longer than the field name.
     */
    final public String COMMAND_TAP_HACCEL_X_FORCEHTTP10                      = "accelerator x forcehttp10toorigin";
    final public String COMMAND_TAP_HACCEL_X_DISABLEREWRITER                  = "accelerator x disablerewriter";



    //=========================================================================
    //    Transparent Proxy
    //=========================================================================
    final public String COMMAND_TAP_TPROXY                                    = "transparent";
    /**
     * Trailing space as with COMMAND_TAP_SOCKS_OBJECT. The transparent authentication keys also
     * start with it.
     */
    final public String COMMAND_TAP_TPROXY_OBJECT                             = "transparent ";
    final public String COMMAND_TAP_TPROXY_ENABLE                             = "transparent enable";
    final public String COMMAND_TAP_TPROXY_PORT                               = "transparent port";
    final public String COMMAND_TAP_TPROXY_ERRORHANDLING                      = "transparent errorhandling";
    /**
     * The text is "address". COMMAND_TAP_TPROXY_IPADDRESS below uses "ipaddress", and the two are
     * distinct keys.
     */
    final public String COMMAND_TAP_TPROXY_LOCALIP                            = "transparent address";
    final public String COMMAND_TAP_TPROXY_IPADDRESS                            = "transparent ipaddress";
    final public String COMMAND_TAP_TPROXY_EXCEPTIONADDRESS                            = "transparent exceptionaddress";
    final public String COMMAND_TAP_TPROXY_SENDXFORWARDEDFORHEADER            = "transparent sendxforwardedforheader";
    final public String COMMAND_TAP_TPROXY_CUSTOMCACHEHDR                     = "transparent customcacheheader";
    /**
     * The same joined-word form as COMMAND_TAP_HACCEL_X_CUSTOMCACHEHEADER_ENABLE, and again a
     * leading substring match on the custom cache header key.
     */
    final public String COMMAND_TAP_TPROXY_CUSTOMCACHEHDR_ENABLE              = "transparent customcacheheaderenable";
    final public String COMMAND_TAP_TPROXY_ALLOWCONNECT                       = "transparent allowconnect";
    final public String COMMAND_TAP_TPROXY_CONNECTALLOWONLYSSL                = "transparent connectallowonlyssl";
    final public String COMMAND_TAP_TPROXY_CUSTOMCACHEHDRONOBJEXPIRY          = "transparent customcacheheaderonobjexpiry";

    final public String COMMAND_TAP_TPROXY_AUTHENTICATION                     = "transparent authentication";
    /**
     * Trailing space as with the other _OBJECT constants.
     */
    final public String COMMAND_TAP_TPROXY_AUTHENTICATION_OBJECT              = "transparent authentication ";
    final public String COMMAND_TAP_TPROXY_AUTHENTICATION_ENABLE              = "transparent authentication enable";
    final public String COMMAND_TAP_TPROXY_AUTHENTICATION_ADDRESS             = "transparent authentication address";
    final public String COMMAND_TAP_TPROXY_AUTHENTICATION_PROFILE             = "transparent authentication profile";
    final public String COMMAND_TAP_TPROXY_AUTHENTICATION_SSLPORT             = "transparent authentication sslport";
    final public String COMMAND_TAP_TPROXY_AUTHENTICATION_SSLKEYID            = "transparent authentication sslkeyid";
    
        /**
         * This key has no "authentication" word, so it is distinct from
         * COMMAND_TAP_TPROXY_AUTHENTICATION_SSLPORT above. The same applies to the sslkeyid key
         * that follows.
         */
        final public String COMMAND_TAP_TPROXY_SSLPORT                            = "transparent sslport";
    final public String COMMAND_TAP_TPROXY_SSLKEYID                           = "transparent sslkeyid";    
    
    final public String COMMAND_TAP_TPROXY_AUTHENTICATION_SSLMAXIDLETIME      = "transparent authentication sslmaxidletime";
    /**
     * The text is "promptonfailure", in the same word order as the accelerator key.
     */
    final public String COMMAND_TAP_TPROXY_AUTHENTICATION_FAILUREPROMPT       = "transparent authentication promptonfailure";
    final public String COMMAND_TAP_TPROXY_AUTHENTICATION_FORWARDICHAINCOOKIE      = "transparent authentication forwardichaincookie";
    final public String COMMAND_TAP_TPROXY_AUTHENTICATION_FORWARDAUTHTOWEBSERVER   = "transparent authentication forwardauthtowebserver";
    final public String COMMAND_TAP_TPROXY_AUTHENTICATION_COOKIEDOMAIN             = "transparent authentication cookiedomain";
}
