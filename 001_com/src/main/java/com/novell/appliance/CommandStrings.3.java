package com.novell.appliance;

/**
 * Contains Strings used as configuration properties.
 */
public interface CommandStrings extends ApplianceConstants {

    // Logging Configuration strings
    public static final String LOG_EVENT_AUTH_FAILED = "AuthFailed"; // string
                                                                     // for
                                                                     // "log"
                                                                     // command
                                                                     // tap
                                                                     // when
                                                                     // configuring
                                                                     // Authentication
                                                                     // failed
                                                                     // event
                                                                     // logging
    public static final String LOG_EVENT_INTRUDER_LOCKOUT = "IntruderLockout"; // string
                                                                               // for
                                                                               // "log"
                                                                               // command
                                                                               // tap
                                                                               // when
                                                                               // configuring
                                                                               // Intruder
                                                                               // Lockout
                                                                               // event
                                                                               // logging
    public static final String LOG_EVENT_ACCESS_ALLOWED = "AccessAllowed"; // string
                                                                           // for
                                                                           // "log"
                                                                           // command
                                                                           // tap
                                                                           // when
                                                                           // configuring
                                                                           // access
                                                                           // allowed
                                                                           // event
                                                                           // logging
    public static final String LOG_EVENT_ACCESS_DENIED = "AccessDenied"; // string
                                                                         // for
                                                                         // "log"
                                                                         // command
                                                                         // tap
                                                                         // when
                                                                         // configuring
                                                                         // access
                                                                         // denied
                                                                         // event
                                                                         // logging
    public static final String LOG_EVENT_CERTIFICATE_REVOKED = "CertificateRevoked"; // string
                                                                                     // for
                                                                                     // "log"
                                                                                     // command
                                                                                     // tap
                                                                                     // when
                                                                                     // configuring
                                                                                     // certificate
                                                                                     // revoked
                                                                                     // event
                                                                                     // logging
    public static final String LOG_EVENT_NO_ACCESS_CRL_DIST_POINT = "NoCRLAccess"; // string
                                                                                   // for
                                                                                   // "log"
                                                                                   // command
                                                                                   // tap
                                                                                   // when
                                                                                   // configuring
                                                                                   // no
                                                                                   // CRL
                                                                                   // access
                                                                                   // event
                                                                                   // logging
    public static final String LOG_EVENT_URL_ACCESS_FAILED = "URLNotFound"; // string
                                                                            // for
                                                                            // "log"
                                                                            // command
                                                                            // tap
                                                                            // when
                                                                            // configuring
                                                                            // url
                                                                            // access
                                                                            // failed
                                                                            // event
                                                                            // logging
    public static final String LOG_EVENT_SYSTEM_STARTED = "SystemStarted"; // string
                                                                           // for
                                                                           // "log"
                                                                           // command
                                                                           // tap
                                                                           // when
                                                                           // configuring
                                                                           // System
                                                                           // Started
                                                                           // event
                                                                           // logging
    public static final String LOG_EVENT_SYSTEM_SHUT_DOWN = "SystemShutDown"; // string
                                                                              // for
                                                                              // "log"
                                                                              // command
                                                                              // tap
                                                                              // when
                                                                              // configuring
                                                                              // System
                                                                              // Shutdown
                                                                              // event
                                                                              // logging
    public static final String LOG_EVENT_TIME_RESTRICTED = "TimeRestricted"; // string
                                                                             // for
                                                                             // "log"
                                                                             // command
                                                                             // tap
                                                                             // when
                                                                             // configuring
                                                                             // Time
                                                                             // Restricted
                                                                             // event
                                                                             // logging
    public static final String LOG_EVENT_OLAC_PARAMETERS = "OLACParameters"; // string
                                                                             // for
                                                                             // "log"
                                                                             // command
                                                                             // tap
                                                                             // when
                                                                             // configuring
                                                                             // OLAC
                                                                             // parameters
                                                                             // event
                                                                             // logging

    public static final String LOG_EVENT_OLAC_FAILED = "OLACFailed"; // string
                                                                     // for
                                                                     // "log"
                                                                     // command
                                                                     // tap when
                                                                     // configuring
                                                                     // OLAC
                                                                     // failed
                                                                     // event
                                                                     // logging

    public static final String LOG_EVENT_FORM_FILL_SUCCESS = "FormFillSuccess"; // string
                                                                                // for
                                                                                // "log"
                                                                                // command
                                                                                // tap
                                                                                // when
                                                                                // configuring
                                                                                // FormFill
                                                                                // Success
                                                                                // event
                                                                                // logging
    public static final String LOG_EVENT_FORM_FILL_FAILED = "FormFillFailed"; // string
                                                                              // for
                                                                              // "log"
                                                                              // command
                                                                              // tap
                                                                              // when
                                                                              // configuring
                                                                              // FormFill
                                                                              // Failed
                                                                              // event
                                                                              // logging

    public static final String LOG_EVENT_PASSWORD_EXPIRED = "PasswordExpired"; // string
                                                                               // for
                                                                               // "log"
                                                                               // command
                                                                               // tap
                                                                               // when
                                                                               // configuring
                                                                               // PasswordExpired
                                                                               // event
                                                                               // logging

    public static final String LOG_EVENT_CERTIFICATE_EXPIRED = "CertificateExpired"; // string
                                                                                     // for
                                                                                     // "log"
                                                                                     // command
                                                                                     // tap
                                                                                     // when
                                                                                     // configuring
                                                                                     // Certificate
                                                                                     // Expired
                                                                                     // event
                                                                                     // logging
    public static final String LOG_EVENT_URL_ACCESSED = "URLAccessed"; // string
                                                                       // for
                                                                       // "log"
                                                                       // command
                                                                       // tap
                                                                       // when
                                                                       // configuring
                                                                       // URL
                                                                       // Accessed
                                                                       // logging
    public static final String LOG_EVENT_IP_ACCESS_ATTEMPTED = "IPAccessAttempted"; // string
                                                                                    // for
                                                                                    // "log"
                                                                                    // command
                                                                                    // tap
                                                                                    // when
                                                                                    // configuring
                                                                                    // IP
                                                                                    // Access
                                                                                    // Attempted
                                                                                    // logging
    public static final String LOG_EVENT_ALL = "All"; // string for "log"
                                                      // command tap when
                                                      // configuring All
                                                      // logging

    // Command Tap component strings
    public static final String COMMAND_TAP_COMLOG = "comlog";
    /**
     * Every *_OBJECT constant is its parent key plus one trailing space, so appending a member
     * word gives the full key. For example, "comlog " + "dir" yields "comlog dir", which is
     * COMMAND_TAP_COMLOG_DIR. Without the space the result would be "comlogdir", which matches no
     * key here. All of these are compile-time constants, so Java copies their text into each class
     * that reads them. After changing a value, recompile every user, or those classes keep the old
     * text.
     */
    public static final String COMMAND_TAP_COMLOG_OBJECT = "comlog ";
    /**
     * The top-level comlog key is separate from the per-forward "forward comlog" key, even though
     * both share the word "comlog".
     */
    public static final String COMMAND_TAP_COMLOG_DIR = "comlog dir";
    public static final String COMMAND_TAP_EXTLOG = "extlog";
    /**
     * This follows the same layout as comlog: "extlog " + "dir" yields "extlog dir", which is
     * COMMAND_TAP_EXTLOG_DIR.
     */
    public static final String COMMAND_TAP_EXTLOG_OBJECT = "extlog ";
    public static final String COMMAND_TAP_EXTLOG_DIR = "extlog dir";
    /**
     * "log" is a prefix of every key from here through "log server port". A startsWith test on it
     * matches all of them, so a single event must be chosen by comparing the whole key.
     */
    public static final String COMMAND_TAP_LOG = "log";
    /**
     * Each event key through "log All" is "log " followed by one event word. For example, "log " +
     * LOG_EVENT_AUTH_FAILED yields "log AuthFailed". When an event word changes, both the
     * LOG_EVENT_* string and its key here must change together, or the two forms stop matching.
     */
    public static final String COMMAND_TAP_LOG_AUTH_SUCCESS = "log AuthSuccess";
    public static final String COMMAND_TAP_LOG_AUTH_FAILED = "log AuthFailed";
    public static final String COMMAND_TAP_LOG_INTRUDER_LOCKOUT = "log IntruderLockout";
    public static final String COMMAND_TAP_LOG_ACCESS_ALLOWED = "log AccessAllowed";
    public static final String COMMAND_TAP_LOG_ACCESS_DENIED = "log AccessDenied";
    public static final String COMMAND_TAP_LOG_CERTIFICATE_REVOKED = "log CertificateRevoked";
    public static final String COMMAND_TAP_LOG_NO_ACCESS_CRL_DIST_POINT = "log NoCRLAccess";
    /**
     * The key text is "log URLNotFound", which is built from LOG_EVENT_URL_ACCESS_FAILED
     * ("URLNotFound") rather than from the words in the constant name.
     */
    public static final String COMMAND_TAP_LOG_URL_ACCESS_FAILED = "log URLNotFound";
    /**
     * The value holds "SystemStarted", the same word as LOG_EVENT_SYSTEM_STARTED, even though this
     * constant's name says RESTARTED. Go by the value when matching keys.
     */
    public static final String COMMAND_TAP_LOG_SYSTEM_RESTARTED = "log SystemStarted";
    public static final String COMMAND_TAP_LOG_SYSTEM_SHUT_DOWN = "log SystemShutDown";
    public static final String COMMAND_TAP_LOG_TIME_RESTRICTED = "log TimeRestricted";
    public static final String COMMAND_TAP_LOG_OLAC_PARAMETERS = "log OLACParameters";
    public static final String COMMAND_TAP_LOG_OLAC_FAILED = "log OLACFailed";
    public static final String COMMAND_TAP_LOG_FORM_FILL_SUCCESS = "log FormFillSuccess";
    public static final String COMMAND_TAP_LOG_FORM_FILL_FAILED = "log FormFillFailed";
    public static final String COMMAND_TAP_LOG_PASSWORD_EXPIRED = "log PasswordExpired";
    public static final String COMMAND_TAP_LOG_CERTIFICATE_EXPIRED = "log CertificateExpired";
    public static final String COMMAND_TAP_LOG_URL_ACCESSED = "log URLAccessed";
    public static final String COMMAND_TAP_LOG_IP_ACCESS_ATTEMPTED = "log IPAccessAttempted";
    /**
     * "log All" pairs with LOG_EVENT_ALL, giving "log " + "All".
     */
    public static final String COMMAND_TAP_LOG_ALL = "log All";
    /**
     * This key has no trailing space. The address and port keys below are this key plus a space
     * and one member word, which is the same layout as the *_OBJECT prefixes.
     */
    public static final String COMMAND_TAP_LOG_SERVER = "log server";
    public static final String COMMAND_TAP_LOG_SERVER_ADDRESS = "log server address";
    public static final String COMMAND_TAP_LOG_SERVER_PORT = "log server port";

    public static final String COMMAND_TAP_CONFIG = "config";
    /**
     * "config " + "version" yields "config version", which is COMMAND_TAP_CONFIG_VERSION.
     */
    public static final String COMMAND_TAP_CONFIG_OBJECT = "config ";
    public static final String COMMAND_TAP_CONFIG_VERSION = "config version";
    /**
     * privateip and publicip have the same two members, address and mask. The keys differ only in
     * the leading word, so code that builds one set can build the other by swapping that word.
     */
    public static final String COMMAND_TAP_PRIVATEIP = "privateip";
    public static final String COMMAND_TAP_PRIVATEIP_OBJECT = "privateip ";
    public static final String COMMAND_TAP_PRIVATEIP_ADDRESS = "privateip address";
    public static final String COMMAND_TAP_PRIVATEIP_MASK = "privateip mask";
    public static final String COMMAND_TAP_PUBLICIP = "publicip";
    public static final String COMMAND_TAP_PUBLICIP_OBJECT = "publicip ";
    public static final String COMMAND_TAP_PUBLICIP_ADDRESS = "publicip address";
    public static final String COMMAND_TAP_PUBLICIP_MASK = "publicip mask";
    /**
     * Every key through "cache minimumpacketbuffer" begins with "cache ", which is the value of
     * COMMAND_TAP_CACHE_OBJECT. This top-level key is unrelated to "wccp cache" further down.
     */
    public static final String COMMAND_TAP_CACHE = "cache";
    public static final String COMMAND_TAP_CACHE_OBJECT = "cache ";
    public static final String COMMAND_TAP_CACHE_IGNOREREFRESH = "cache ignorerefresh";
    public static final String COMMAND_TAP_CACHE_FILTERCOOKIES = "cache filtercookies";
    public static final String COMMAND_TAP_CACHE_TOORIGINSERVERS = "cache tooriginservers";
    public static final String COMMAND_TAP_CACHE_TOBROWSERS = "cache tobrowsers";
    public static final String COMMAND_TAP_CACHE_APPLETSTRIPPING = "cache appletstripping";
    /**
     * The member word is "splashscreen", not "splash" as the constant name suggests. Build or
     * match keys from the value.
     */
    public static final String COMMAND_TAP_CACHE_SPLASH = "cache splashscreen";
    public static final String COMMAND_TAP_CACHE_URLBLOCKING = "cache urlblocking";
    public static final String COMMAND_TAP_CACHE_READAHEAD = "cache readahead";
    /**
     * The member word is "wpadenable". "forward wpadenable" is a separate key with the same member
     * word under the forward prefix.
     */
    public static final String COMMAND_TAP_CACHE_WPAD = "cache wpadenable";
    public static final String COMMAND_TAP_CACHE_MAXREADAHEADREQUEST = "cache maxreadaheadrequest";
    /**
     * The HTTP timing keys (max, min, default and failed time) are separate settings, each with
     * its own member word.
     */
    public static final String COMMAND_TAP_CACHE_HTTPMAXTIME = "cache httpmaxtime";
    public static final String COMMAND_TAP_CACHE_HTTPMINTIME = "cache httpmintime";
    public static final String COMMAND_TAP_CACHE_HTTPALWAYSREVALIDATE = "cache httpalwaysrevalidate";
    public static final String COMMAND_TAP_CACHE_HTTPOVERRIDELASTMODIFIED = "cache httpoverridelastmodified";
    public static final String COMMAND_TAP_CACHE_HTTPDEFAULTTIME = "cache httpdefaulttime";
    public static final String COMMAND_TAP_CACHE_HTTPFAILEDTIME = "cache httpfailedtime";
    public static final String COMMAND_TAP_CACHE_MAXUNREFERENCETIME = "cache maxunreferencetime";
    public static final String COMMAND_TAP_CACHE_CONTINUEACCELERATORFILLTIME = "cache continueacceleratorfilltime";
    public static final String COMMAND_TAP_CACHE_CONTINUEFORWARDFILLTIME = "cache continueforwardfilltime";
    public static final String COMMAND_TAP_CACHE_HTTPRETRIES = "cache httpretries";
    /**
     * FTP and gopher each have their own revalidate-time key, and together with HTTP they each
     * have their own max-object-size key. Setting one protocol's value leaves the others
     * unchanged.
     */
    public static final String COMMAND_TAP_CACHE_FTPREVALIDATETIME = "cache ftprevalidatetime";
    public static final String COMMAND_TAP_CACHE_GOPHERREVALIDATETIME = "cache gopherrevalidatetime";
    public static final String COMMAND_TAP_CACHE_HTTPMAXOBJECTSIZE = "cache httpmaxobjectsize";
    public static final String COMMAND_TAP_CACHE_FTPMAXOBJECTSIZE = "cache ftpmaxobjectsize";
    public static final String COMMAND_TAP_CACHE_GOPHERMAXOBJECTSIZE = "cache gophermaxobjectsize";
    /**
     * The DNS keys share the "cache dns" start but end in different member words. The max and min
     * TTL keys differ only in "max" versus "min".
     */
    public static final String COMMAND_TAP_CACHE_DNSNEGATIVELOOKUP = "cache dnsnegativelookup";
    public static final String COMMAND_TAP_CACHE_DNSMAXENTRYTTL = "cache dnsmaxentryttl";
    public static final String COMMAND_TAP_CACHE_DNSMINENTRYTTL = "cache dnsminentryttl";
    public static final String COMMAND_TAP_CACHE_DNSMAXENTRYTHRESHOLD = "cache dnsmaxentrythreshold";
    public static final String COMMAND_TAP_CACHE_DNSTRANSPORT = "cache dnstransport";
    /**
     * The five TCP keys each name a separate timeout or interval, all under the "cache tcp" start.
     */
    public static final String COMMAND_TAP_CACHE_TCPCONNECTIONTIMEOUT = "cache tcpconnectiontimeout";
    public static final String COMMAND_TAP_CACHE_TCPKEEPALIVEINTERVAL = "cache tcpkeepaliveinterval";
    public static final String COMMAND_TAP_CACHE_TCPDATAREADTIMEOUT = "cache tcpdatareadtimeout";
    public static final String COMMAND_TAP_CACHE_TCPIDLESERVERTIMEOUT = "cache tcpidleservertimeout";
    public static final String COMMAND_TAP_CACHE_TCPIDLECLIENTTIMEOUT = "cache tcpidleclienttimeout";
    /**
     * The question-mark and CGI settings each come as two distinct keys: "objwith..." and
     * "objnocachefor...". Neither key is a prefix of the other, so either startsWith or an exact
     * comparison tells them apart.
     */
    public static final String COMMAND_TAP_CACHE_OBJWITHQUESTIONMARK = "cache objwithquestionmark";
    public static final String COMMAND_TAP_CACHE_OBJNOCACHEFORQUESTIONMARK = "cache objnocacheforquestionmark";
    public static final String COMMAND_TAP_CACHE_OBJWITHCGI = "cache objwithcgi";
    public static final String COMMAND_TAP_CACHE_OBJNOCACHEFORCGI = "cache objnocacheforcgi";
    public static final String COMMAND_TAP_CACHE_OBJWITHNOREPLYHEADER = "cache objwithnoreplyheader";
    public static final String COMMAND_TAP_CACHE_PRIVATE = "cache private";
    public static final String COMMAND_TAP_CACHE_FINISHFORWARD = "cache finishforward";
    public static final String COMMAND_TAP_CACHE_FINISHACCELERATOR = "cache finishaccelerator";
    /**
     * The maximum and minimum packet buffer keys differ only in their first word after "cache ".
     */
    public static final String COMMAND_TAP_CACHE_MAXIMUMPACKETBUFFER = "cache maximumpacketbuffer";
    public static final String COMMAND_TAP_CACHE_MINIMUMPACKETBUFFER = "cache minimumpacketbuffer";

    /**
     * The HPROXY constants all carry the key word "forward". The constant prefix and the key text
     * differ, so search for "forward" when tracing where a key is read.
     */
    public static final String COMMAND_TAP_HPROXY = "forward";
    public static final String COMMAND_TAP_HPROXY_OBJECT = "forward ";
    public static final String COMMAND_TAP_HPROXY_ENABLE = "forward enable";
    public static final String COMMAND_TAP_HPROXY_ADDRESS = "forward address";
    public static final String COMMAND_TAP_HPROXY_WPAD = "forward wpadenable";
    /**
     * "forward customcacheheader" is a prefix of the next two keys. A startsWith test on it also
     * matches "customcacheheaderenable" and "customcacheheaderonobjexpiry", so match whole keys.
     */
    public static final String COMMAND_TAP_HPROXY_CUSTOMCACHEHDR = "forward customcacheheader";
    public static final String COMMAND_TAP_HPROXY_CUSTOMCACHEHDR_ENABLE = "forward customcacheheaderenable";
    public static final String COMMAND_TAP_HPROXY_CUSTOMCACHEHDRONOBJEXPIRY = "forward customcacheheaderonobjexpiry";
    public static final String COMMAND_TAP_HPROXY_MASK = "forward mask";
    public static final String COMMAND_TAP_HPROXY_PORT = "forward port";
    /**
     * "forward sslport" and "forward sslkeyid" are distinct from the authentication keys "forward
     * authentication sslport" and "forward authentication sslkeyid" below. The same member word
     * under a different prefix is a different setting.
     */
    public static final String COMMAND_TAP_HPROXY_SSLPORT = "forward sslport";
    public static final String COMMAND_TAP_HPROXY_SSLKEYID = "forward sslkeyid";
    public static final String COMMAND_TAP_HPROXY_ALLOWCONNECT = "forward allowconnect";
    public static final String COMMAND_TAP_HPROXY_CONNECTALLOWONLYSSL = "forward connectallowonlyssl";
    public static final String COMMAND_TAP_HPROXY_AUTHENTICATION = "forward authentication";
    /**
     * This is "forward authentication" plus a trailing space. Appending "enable" yields "forward
     * authentication enable", which is COMMAND_TAP_HPROXY_AUTHENTICATION_ENABLE.
     */
    public static final String COMMAND_TAP_HPROXY_AUTHENTICATION_OBJECT = "forward authentication ";
    public static final String COMMAND_TAP_HPROXY_AUTHENTICATION_ENABLE = "forward authentication enable";
    public static final String COMMAND_TAP_HPROXY_AUTHENTICATION_PROFILE = "forward authentication profile";
    public static final String COMMAND_TAP_HPROXY_AUTHENTICATION_SSLPORT = "forward authentication sslport";
    public static final String COMMAND_TAP_HPROXY_AUTHENTICATION_SSLKEYID = "forward authentication sslkeyid";
    public static final String COMMAND_TAP_HPROXY_AUTHENTICATION_SSLMAXIDLETIME = "forward authentication sslmaxidletime";
    /**
     * The member word is "promptonfailure", in a different order from FAILUREPROMPT in the
     * constant name.
     */
    public static final String COMMAND_TAP_HPROXY_AUTHENTICATION_FAILUREPROMPT = "forward authentication promptonfailure";
    /**
     * The member word is "profilerule", without the TYPE that ends the constant name.
     */
    public static final String COMMAND_TAP_HPROXY_AUTHENTICATION_PROFILERULETYPE = "forward authentication profilerule";
    public static final String COMMAND_TAP_HPROXY_AUTHENTICATION_FORWARDICHAINCOOKIE = "forward authentication forwardichaincookie";
    public static final String COMMAND_TAP_HPROXY_AUTHENTICATION_FORWARDAUTHTOWEBSERVER = "forward authentication forwardauthtowebserver";
    public static final String COMMAND_TAP_HPROXY_AUTHENTICATION_COOKIEDOMAIN = "forward authentication cookiedomain";
    public static final String COMMAND_TAP_HPROXY_INITIALTCPRECEIVEWINDOWSIZE = "forward initialtcpreceivewindowsize";
    public static final String COMMAND_TAP_HPROXY_LIMITFILLBANDWIDTH = "forward limitfillbandwidth";
    public static final String COMMAND_TAP_HPROXY_FILLBANDWIDTHLIMIT = "forward fillbandwidthlimit";
    public static final String COMMAND_TAP_HPROXY_CACHEOBJECTSWITHNOVALIDATOROREXPIRATIONDATE = "forward cacheobjectswithnovalidatororexpirationdate";
    public static final String COMMAND_TAP_HPROXY_BROWSERNOCACHEREQUESTS = "forward browsernocacherequests";
    public static final String COMMAND_TAP_HPROXY_SENDXFORWARDEDFORHEADER = "forward sendxforwardedforheader";
    /**
     * "forward comlog" is a prefix of "forward comlogging" and of every "forward comlogroll..."
     * and "forward comlogdelete..." key. Telling them apart needs a whole-key comparison.
     */
    public static final String COMMAND_TAP_HPROXY_COMLOGGING = "forward comlogging";
    public static final String COMMAND_TAP_HPROXY_COMLOG = "forward comlog";
    /**
     * The roll option is followed by its size, period, day, time and timezone keys. The delete
     * option is followed by maxtime and maxfiles. The extlog keys below have the same members,
     * with rollsize listed after rolltimezone.
     */
    public static final String COMMAND_TAP_HPROXY_COMLOGROLLOPTION = "forward comlogrolloption";
    public static final String COMMAND_TAP_HPROXY_COMLOGROLLSIZE = "forward comlogrollsize";
    public static final String COMMAND_TAP_HPROXY_COMLOGROLLPERIOD = "forward comlogrollperiod";
    public static final String COMMAND_TAP_HPROXY_COMLOGROLLDAY = "forward comlogrollday";
    public static final String COMMAND_TAP_HPROXY_COMLOGROLLTIME = "forward comlogrolltime";
    public static final String COMMAND_TAP_HPROXY_COMLOGROLLTIMEZONE = "forward comlogrolltimezone";
    public static final String COMMAND_TAP_HPROXY_COMLOGDELETEOPTION = "forward comlogdeleteoption";
    public static final String COMMAND_TAP_HPROXY_COMLOGDELETEMAXTIME = "forward comlogdeletemaxtime";
    public static final String COMMAND_TAP_HPROXY_COMLOGDELETEMAXFILES = "forward comlogdeletemaxfiles";
    public static final String COMMAND_TAP_HPROXY_ACCESSCONTROL = "forward accesscontrol";
    /**
     * This is "forward accesscontrol" plus a trailing space. Appending "list" yields "forward
     * accesscontrol list", which is COMMAND_TAP_HPROXY_ACCESSCONTROL_LIST.
     */
    public static final String COMMAND_TAP_HPROXY_ACCESSCONTROL_OBJECT = "forward accesscontrol ";
    public static final String COMMAND_TAP_HPROXY_ACCESSCONTROL_ENABLE = "forward accesscontrol enable";
    public static final String COMMAND_TAP_HPROXY_ACCESSCONTROL_PROFILE = "forward accesscontrol profile";
    public static final String COMMAND_TAP_HPROXY_ACCESSCONTROL_LIST = "forward accesscontrol list";
    /**
     * "forward extlog" is a prefix of every key from here through "forward extlogxfwdfor". A
     * startsWith test on it cannot pick out one of them.
     */
    public static final String COMMAND_TAP_HPROXY_EXTLOG = "forward extlog";
    public static final String COMMAND_TAP_HPROXY_EXTLOGROLLOPTION = "forward extlogrolloption";
    public static final String COMMAND_TAP_HPROXY_EXTLOGROLLPERIOD = "forward extlogrollperiod";
    public static final String COMMAND_TAP_HPROXY_EXTLOGROLLDAY = "forward extlogrollday";
    public static final String COMMAND_TAP_HPROXY_EXTLOGROLLTIME = "forward extlogrolltime";
    public static final String COMMAND_TAP_HPROXY_EXTLOGROLLTIMEZONE = "forward extlogrolltimezone";
    public static final String COMMAND_TAP_HPROXY_EXTLOGROLLSIZE = "forward extlogrollsize";
    public static final String COMMAND_TAP_HPROXY_EXTLOGDELETEOPTION = "forward extlogdeleteoption";
    public static final String COMMAND_TAP_HPROXY_EXTLOGDELETEMAXTIME = "forward extlogdeletemaxtime";
    public static final String COMMAND_TAP_HPROXY_EXTLOGDELETEMAXFILES = "forward extlogdeletemaxfiles";
    public static final String COMMAND_TAP_HPROXY_EXTLOGSTOPSERVICE = "forward extlogstopservice";
    /**
     * Each key from here through "forward extlogxfwdfor" is "forward extlog" followed by one
     * member word with no space between them.
     */
    public static final String COMMAND_TAP_HPROXY_EXTLOGUSERNAME = "forward extlogusername";
    public static final String COMMAND_TAP_HPROXY_EXTLOGSERVERIP = "forward extlogserverip";
    public static final String COMMAND_TAP_HPROXY_EXTLOGSITENAME = "forward extlogsitename";
    public static final String COMMAND_TAP_HPROXY_EXTLOGMETHOD = "forward extlogmethod";
    public static final String COMMAND_TAP_HPROXY_EXTLOGURI = "forward extloguri";
    public static final String COMMAND_TAP_HPROXY_EXTLOGURISTEM = "forward extloguristem";
    public static final String COMMAND_TAP_HPROXY_EXTLOGURIQUERY = "forward extloguriquery";
    public static final String COMMAND_TAP_HPROXY_EXTLOGHTTPVERSION = "forward extloghttpversion";
    public static final String COMMAND_TAP_HPROXY_EXTLOGHTTPSTATUS = "forward extloghttpstatus";
    public static final String COMMAND_TAP_HPROXY_EXTLOGBYTESSENT = "forward extlogbytessent";
    public static final String COMMAND_TAP_HPROXY_EXTLOGBYTESRECEIVED = "forward extlogbytesreceived";
    public static final String COMMAND_TAP_HPROXY_EXTLOGTIMETAKEN = "forward extlogtimetaken";
    public static final String COMMAND_TAP_HPROXY_EXTLOGUSERAGENT = "forward extloguseragent";
    public static final String COMMAND_TAP_HPROXY_EXTLOGCOOKIE = "forward extlogcookie";
    public static final String COMMAND_TAP_HPROXY_EXTLOGREFERER = "forward extlogreferer";
    public static final String COMMAND_TAP_HPROXY_EXTLOGCACHEDSTATUS = "forward extlogcachedstatus";
    /**
     * The member word is "fillproxyip", which ends in "ip" and is not named in the constant's
     * FILLPROXY.
     */
    public static final String COMMAND_TAP_HPROXY_EXTLOGFILLPROXY = "forward extlogfillproxyip";
    /**
     * The member word is "originip", not "originserver" as the constant name reads.
     */
    public static final String COMMAND_TAP_HPROXY_EXTLOGORIGINSERVER = "forward extlogoriginip";
    /**
     * The member word is the short form "xfwdfor", not the spelled-out form in the constant name.
     */
    public static final String COMMAND_TAP_HPROXY_EXTLOGXFORWARDEDFOR = "forward extlogxfwdfor";
    
    /**
     * "wccp" is its own top-level key, separate from both "cache" and "forward".
     */
    public static final String COMMAND_TAP_WCCP = "wccp";
    /**
     * The ITEM constants carry no prefix. "wccp " + COMMAND_TAP_ITEM_SERVICE yields "wccp
     * service", which is COMMAND_TAP_WCCP_SERVICE. In the same way, routerconnection and
     * routergroup yield COMMAND_TAP_WCCP_ROUTERCONNECTION and COMMAND_TAP_WCCP_ROUTERGROUP.
     */
    public static final String COMMAND_TAP_ITEM_SERVICE = "service";
    public static final String COMMAND_TAP_ITEM_ROUTERCONNECTION = "routerconnection";
    public static final String COMMAND_TAP_ITEM_MULTICAST = "multicast";
    public static final String COMMAND_TAP_ITEM_ROUTERGROUP = "routergroup";
    public static final String COMMAND_TAP_ITEM_SERVICEGROUP = "servicegroup";
    public static final String COMMAND_TAP_ITEM_GROUPADDRESS = "groupaddress";
    public static final String COMMAND_TAP_ITEM_SERVICEID = "serviceid";

    /**
     * This is "wccp" plus a trailing space, the prefix that the keys below are built on.
     */
    public static final String COMMAND_TAP_WCCP_OBJECT = "wccp ";
    public static final String COMMAND_TAP_WCCP_ENABLE = "wccp enable";
    public static final String COMMAND_TAP_WCCP_PROXYNAME = "wccp proxyname";
    public static final String COMMAND_TAP_WCCP_FARMNAME = "wccp farmname";
    public static final String COMMAND_TAP_WCCP_ROUTER = "wccp router";
    /**
     * "wccp cache" is its own key and does not refer to the top-level "cache" keys, even though
     * the member word is the same.
     */
    public static final String COMMAND_TAP_WCCP_CACHE = "wccp cache";
    public static final String COMMAND_TAP_WCCP_VERSION = "wccp version";
    public static final String COMMAND_TAP_WCCP_SERVICE = "wccp service";
    public static final String COMMAND_TAP_WCCP_ROUTERCONNECTION = "wccp routerconnection";
    public static final String COMMAND_TAP_WCCP_ROUTERGROUP = "wccp routergroup";

    /**
     * "downloadsequentially" begins with "download", the key at COMMAND_TAP_HDOWNLOAD, with no
     * space between. startsWith("download") matches both families, while startsWith("download ")
     * matches only the download keys.
     */
    public static final String COMMAND_TAP_HSCHEDULEDDOWNLOAD = "downloadsequentially";
    public static final String COMMAND_TAP_HSCHEDULEDDOWNLOAD_OBJECT = "downloadsequentially ";
    /**
     * The member word is "enable", even though the constant name ends in SEQUENTIALLY. The full
     * key is "downloadsequentially enable".
     */
    public static final String COMMAND_TAP_HSCHEDULEDDOWNLOAD_SEQUENTIALLY = "downloadsequentially enable";

    public static final String COMMAND_TAP_HDOWNLOAD = "download";
    /**
     * This is "download" plus a trailing space. It is the form to use for prefix tests that must
     * not also match "downloadsequentially".
     */
    public static final String COMMAND_TAP_HDOWNLOAD_OBJECT = "download ";
    public static final String COMMAND_TAP_HDOWNLOAD_X = "download x";
    /**
     * "download x " + "url" yields "download x url", which is COMMAND_TAP_HDOWNLOAD_X_URL.
     * Appending "enable" yields COMMAND_TAP_HDOWNLOAD_X_ENABLE.
     */
    public static final String COMMAND_TAP_HDOWNLOAD_X_OBJECT = "download x ";
    public static final String COMMAND_TAP_HDOWNLOAD_X_URL = "download x url";
    public static final String COMMAND_TAP_HDOWNLOAD_X_ENABLE = "download x enable";
}
