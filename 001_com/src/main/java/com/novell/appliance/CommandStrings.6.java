package com.novell.appliance;

/**
 * Any class implementing this interface can use both these constants and those of
 * ApplianceConstants by simple name. A field declared here with the same name as one in
 * ApplianceConstants hides that one for code that reaches it through this interface.
 */
public interface CommandStrings extends ApplianceConstants{
    /**
     * Every constant below belongs to this one declaration, so each entry ends with a comma and
     * only the last one ends with the semicolon. Adding an entry after the last one means turning
     * that semicolon into a comma. All entries share the String type and are implicitly public,
     * static and final.
     */
    public final static String
//############################
// Cluster service command strings
//############################

    COMMAND_TAP_CLUSTERSERVICE_TYPE = "cluster service x type",
    COMMAND_TAP_CLUSTERSERVICE_PORT = "cluster service x port",
    COMMAND_TAP_CLUSTERSERVICE_ADDRESS = "cluster service x address",
    COMMAND_TAP_CLUSTERSERVICE_LOADWEIGHT = "cluster service x loadweight",
    COMMAND_TAP_CLUSTERSERVICE_WEBSERVERPORT = "cluster service x webserverport",
    COMMAND_TAP_CLUSTERSERVICE_WEBSERVER = "cluster service x webserver",
    COMMAND_TAP_CLUSTERSERVICE_EXCEPTIONADDRESS = "cluster service x exceptionaddress",
    COMMAND_TAP_CLUSTERSERVICE_SENDXFORWARDEDFORHEADER = "cluster service x sendxforwardedforheader",
    COMMAND_TAP_CLUSTERSERVICE_COMLOG = "cluster service x comlog",
    COMMAND_TAP_CLUSTERSERVICE_COMLOGROLLOPTION = "cluster service x comlogrolloption",
    COMMAND_TAP_CLUSTERSERVICE_COMLOGROLLSIZE = "cluster service x comlogrollsize",
    COMMAND_TAP_CLUSTERSERVICE_COMLOGROLLPERIOD = "cluster service x comlogrollperiod",
    COMMAND_TAP_CLUSTERSERVICE_COMLOGROLLDAY = "cluster service x comlogrollday",
    COMMAND_TAP_CLUSTERSERVICE_COMLOGROLLTIME = "cluster service x comlogrolltime",
    COMMAND_TAP_CLUSTERSERVICE_COMLOGROLLTIMEZONE = "cluster service x comlogrolltimezone",

    COMMAND_TAP_CLUSTERSERVICE_COMLOGDELETEOPTION = "cluster service x comlogdeleteoption",
    COMMAND_TAP_CLUSTERSERVICE_COMLOGDELETEMAXTIME = "cluster service x comlogdeletemaxtime",
    COMMAND_TAP_CLUSTERSERVICE_COMLOGDELETEMAXFILES = "cluster service x comlogdeletemaxfiles",
    COMMAND_TAP_CLUSTERSERVICE_COMLOGSTOPSERVICE = "cluster service x comlogstopservice",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOG = "cluster service x extlog",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGROLLOPTION = "cluster service x extlogrolloption",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGROLLPERIOD = "cluster service x extlogrollperiod",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGROLLDAY = "cluster service x extlogrollday",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGROLLTIME = "cluster service x extlogrolltime",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGROLLTIMEZONE = "cluster service x extlogrolltimezone",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGROLLSIZE = "cluster service x extlogrollsize",

    COMMAND_TAP_CLUSTERSERVICE_EXTLOGDELETEOPTION = "cluster service x extlogdeleteoption",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGDELETEMAXTIME = "cluster service x extlogdeletemaxtime",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGDELETEMAXFILES = "cluster service x extlogdeletemaxfiles",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGSTOPSERVICE = "cluster service x extlogstopservice",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGUSERNAME = "cluster service x extlogusername",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGSERVERIP = "cluster service x extlogserverip",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGSITENAME = "cluster service x extlogsitename",

    COMMAND_TAP_CLUSTERSERVICE_EXTLOGMETHOD = "cluster service x extlogmethod",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGURI = "cluster service x extloguri",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGURISTEM = "cluster service x extloguristem",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGURIQUERY = "cluster service x extloguriquery",

    COMMAND_TAP_CLUSTERSERVICE_EXTLOGHTTPVERSION = "cluster service x extloghttpversion",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGHTTPSTATUS = "cluster service x extloghttpstatus",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGBYTESSENT = "cluster service x extlogbytessent",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGBYTESRECEIVED = "cluster service x extlogbytesreceived",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGTIMETAKEN = "cluster service x extlogtimetaken",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGUSERAGENT = "cluster service x extloguseragent",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGCOOKIE = "cluster service x extlogcookie",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGREFERER = "cluster service x extlogreferer",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGCACHEDSTATUS = "cluster service x extlogcachedstatus",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGFILLPROXY = "cluster service x extlogfillproxyip",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGORIGINSERVER = "cluster service x extlogoriginip",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGXFORWARDEDFOR = "cluster service x extlogxfwdfor",

//############################
//Command values
//############################

    COMMAND_TAP_VALUE_PROXY = "forward",
    COMMAND_TAP_VALUE_ACCEL = "accelerator",
    COMMAND_TAP_VALUE_TPROXY = "transparent",
    COMMAND_TAP_VALUE_ENABLED = "enabled",
    COMMAND_TAP_VALUE_DISABLED = "disabled",
    COMMAND_TAP_VALUE_DYNAMIC = "dynamic",
    COMMAND_TAP_VALUE_BY_TIME = "bytime",
    COMMAND_TAP_VALUE_BY_FILE = "bysize",
    COMMAND_TAP_VALUE_TIMEZONE_LOCAL = "local",
    COMMAND_TAP_VALUE_TIMEZONE_GMT = "gmt",
    COMMAND_TAP_VALUE_DAY_FIRST = "1stofmonth",
    COMMAND_TAP_VALUE_DAY_SUNDAY = "sunday",
    COMMAND_TAP_VALUE_DAY_MONDAY = "monday",
    COMMAND_TAP_VALUE_DAY_TUESDAY = "tuesday",
    COMMAND_TAP_VALUE_DAY_WEDNESDAY = "wednesday",
    COMMAND_TAP_VALUE_DAY_THURSDAY = "thursday",
    COMMAND_TAP_VALUE_DAY_FRIDAY = "friday",
    COMMAND_TAP_VALUE_DAY_SATURDAY = "saturday",
    COMMAND_TAP_VALUE_DELETE_NONE = "nodelete",
    COMMAND_TAP_VALUE_DELETE_TIME = "bytime",
    COMMAND_TAP_VALUE_DELETE_FILE = "byfiles",
    COMMAND_TAP_VALUE_ROLE_AVAILABLE = "active",
    COMMAND_TAP_VALUE_ROLE_UNAVAILABLE = "offline",
    COMMAND_TAP_VALUE_ROLE_STANDBY = "standby",
    COMMAND_TAP_VALUE_TIME_MIDNIGHT = "12 mid",
    COMMAND_TAP_VALUE_TIME_1_AM = "1 am",
    COMMAND_TAP_VALUE_TIME_2_AM = "2 am",
    COMMAND_TAP_VALUE_TIME_3_AM = "3 am",
    COMMAND_TAP_VALUE_TIME_4_AM = "4 am",
    COMMAND_TAP_VALUE_TIME_5_AM = "5 am",
    COMMAND_TAP_VALUE_TIME_6_AM = "6 am",
    COMMAND_TAP_VALUE_TIME_7_AM = "7 am",
    COMMAND_TAP_VALUE_TIME_8_AM = "8 am",
    COMMAND_TAP_VALUE_TIME_9_AM = "9 am",
    COMMAND_TAP_VALUE_TIME_10_AM = "10 am",
    COMMAND_TAP_VALUE_TIME_11_AM = "11 am",
    COMMAND_TAP_VALUE_TIME_NOON = "12 noon",
    COMMAND_TAP_VALUE_TIME_1_PM = "1 pm",
    COMMAND_TAP_VALUE_TIME_2_PM = "2 pm",
    COMMAND_TAP_VALUE_TIME_3_PM = "3 pm",
    COMMAND_TAP_VALUE_TIME_4_PM = "4 pm",
    COMMAND_TAP_VALUE_TIME_5_PM = "5 pm",
    COMMAND_TAP_VALUE_TIME_6_PM = "6 pm",
    COMMAND_TAP_VALUE_TIME_7_PM = "7 pm",
    COMMAND_TAP_VALUE_TIME_8_PM = "8 pm",
    COMMAND_TAP_VALUE_TIME_9_PM = "9 pm",
    COMMAND_TAP_VALUE_TIME_10_PM = "10 pm",
    COMMAND_TAP_VALUE_TIME_11_PM = "11 pm",
    COMMAND_TAP_VALUE_TIME_MIDNIGHT_NOSPACE = "12mid",
    COMMAND_TAP_VALUE_TIME_1_AM_NOSPACE = "1am",
    COMMAND_TAP_VALUE_TIME_2_AM_NOSPACE = "2am",
    COMMAND_TAP_VALUE_TIME_3_AM_NOSPACE = "3am",
    COMMAND_TAP_VALUE_TIME_4_AM_NOSPACE = "4am",
    COMMAND_TAP_VALUE_TIME_5_AM_NOSPACE = "5am",
    COMMAND_TAP_VALUE_TIME_6_AM_NOSPACE = "6am",
    COMMAND_TAP_VALUE_TIME_7_AM_NOSPACE = "7am",
    COMMAND_TAP_VALUE_TIME_8_AM_NOSPACE = "8am",
    COMMAND_TAP_VALUE_TIME_9_AM_NOSPACE = "9am",
    COMMAND_TAP_VALUE_TIME_10_AM_NOSPACE = "10am",
    COMMAND_TAP_VALUE_TIME_11_AM_NOSPACE = "11am",
    COMMAND_TAP_VALUE_TIME_NOON_NOSPACE = "12noon",
    COMMAND_TAP_VALUE_TIME_1_PM_NOSPACE = "1pm",
    COMMAND_TAP_VALUE_TIME_2_PM_NOSPACE = "2pm",
    COMMAND_TAP_VALUE_TIME_3_PM_NOSPACE = "3pm",
    COMMAND_TAP_VALUE_TIME_4_PM_NOSPACE = "4pm",
    COMMAND_TAP_VALUE_TIME_5_PM_NOSPACE = "5pm",
    COMMAND_TAP_VALUE_TIME_6_PM_NOSPACE = "6pm",
    COMMAND_TAP_VALUE_TIME_7_PM_NOSPACE = "7pm",
    COMMAND_TAP_VALUE_TIME_8_PM_NOSPACE = "8pm",
    COMMAND_TAP_VALUE_TIME_9_PM_NOSPACE = "9pm",
    COMMAND_TAP_VALUE_TIME_10_PM_NOSPACE = "10pm",
    COMMAND_TAP_VALUE_TIME_11_PM_NOSPACE = "11pm",
    COMMAND_TAP_VALUE_NORMAL = "normal",
    COMMAND_TAP_VALUE_CACHE = "cache",
    COMMAND_TAP_VALUE_MEMORY = "memory",
    COMMAND_TAP_VALUE_BYPASS = "bypass",
    COMMAND_TAP_VALUE_START = "start",
    COMMAND_TAP_VALUE_ABORT = "abort",
    COMMAND_TAP_VALUE_IMMEDIATE = "immediate",
    COMMAND_TAP_VALUE_DEFAULT = "default",
    COMMAND_TAP_VALUE_DAILY = "daily",
    COMMAND_TAP_VALUE_TIMED = "timed",
    COMMAND_TAP_VALUE_PASSTHROUGH = "passthrough",
    COMMAND_TAP_VALUE_SIXBIT = "6bit",
    COMMAND_TAP_VALUE_EIGHTBIT = "8bit",
    COMMAND_TAP_VALUE_SHA1 = "sha1",
    COMMAND_TAP_VALUE_MD5 = "md5",
    COMMAND_TAP_VALUE_2048 = "2048",
    COMMAND_TAP_VALUE_1024 = "1024",
    COMMAND_TAP_VALUE_768 = "768",
    COMMAND_TAP_VALUE_512 = "512",
    COMMAND_TAP_VALUE_INTERNAL = "internal",
    COMMAND_TAP_VALUE_EXTERNAL = "external",
    COMMAND_TAP_VALUE_VERISIGN = "verisign",
    COMMAND_TAP_VALUE_REQUEST = "request",
    COMMAND_TAP_VALUE_CREATE = "create",
    COMMAND_TAP_VALUE_RESTORE = "restore",
    COMMAND_TAP_VALUE_BACKUP = "backup",
    COMMAND_TAP_VALUE_NONE = "none",
    COMMAND_TAP_VALUE_ACCELERATOR = "accelerator",
    COMMAND_TAP_VALUE_CLUSTER = "cluster",
    COMMAND_TAP_VALUE_FILTER = "filter",
    COMMAND_TAP_VALUE_FORWARD = "forward",
    COMMAND_TAP_VALUE_SMC = "smc",
    COMMAND_TAP_VALUE_ALL = "all",

//############################
//Upgrade command strings
//############################

    //items
    COMMAND_TAP_ITEM_UPGRADE = "upgrade",
    COMMAND_TAP_ITEM_LASTVERSION = "lastinstalledversion",
    COMMAND_TAP_ITEM_CURRENTVERSION = "currentrunningversion",
    COMMAND_TAP_ITEM_NEWVERSION = "newinstallversion",
    COMMAND_TAP_ITEM_DESCRIPTION = "versiondescription",
    COMMAND_TAP_ITEM_ENABLEINSTALL = "enableinstall",
    COMMAND_TAP_ITEM_ENABLEDOWNLOAD = "enabledownload",
    COMMAND_TAP_ITEM_INSTALLURL = "installurl",
    COMMAND_TAP_ITEM_CONNECTTHRUPROXY = "urlconnectionthroughproxy",
    COMMAND_TAP_ITEM_INSTALLPROXYADDRESS = "address",
    COMMAND_TAP_ITEM_INSTALLPROXYPORT = "port",
    COMMAND_TAP_ITEM_INSTALLTIME = "installtime",
    COMMAND_TAP_ITEM_PATCHDOWNLOADTIME = "downloadtime",
    COMMAND_TAP_ITEM_UPGRADESTATE = "upgradestate",
    COMMAND_TAP_ITEM_UPGRADELOG = "upgradelog",

    //objects
    COMMAND_TAP_UPGRADE                = "upgrade",
    COMMAND_TAP_UPGRADE_OBJECT         = COMMAND_TAP_UPGRADE + " ",
        //the appliance upgrade object string
    COMMAND_TAP_UPGRADE_X              = COMMAND_TAP_UPGRADE + " x",
    COMMAND_TAP_UPGRADE_X_OBJECT       = COMMAND_TAP_UPGRADE_X + " ",

    //items
        //name of the upgrade
    COMMAND_TAP_UPGRADE_NAME                 = COMMAND_TAP_UPGRADE_X_OBJECT + "name",
        //last installed version
    COMMAND_TAP_UPGRADE_LASTVERSION          = COMMAND_TAP_UPGRADE_X_OBJECT + COMMAND_TAP_ITEM_LASTVERSION,
        //current running version
    COMMAND_TAP_UPGRADE_CURRENTVERSION       = COMMAND_TAP_UPGRADE_X_OBJECT + COMMAND_TAP_ITEM_CURRENTVERSION,
        //new installed version
    COMMAND_TAP_UPGRADE_NEWVERSION           = COMMAND_TAP_UPGRADE_X_OBJECT + COMMAND_TAP_ITEM_NEWVERSION,
        //version description
    COMMAND_TAP_UPGRADE_DESCRIPTION          = COMMAND_TAP_UPGRADE_X_OBJECT + COMMAND_TAP_ITEM_DESCRIPTION,
        //enable installation
    COMMAND_TAP_UPGRADE_ENABLEINSTALL        = COMMAND_TAP_UPGRADE_X_OBJECT + COMMAND_TAP_ITEM_ENABLEINSTALL,
        //enable download
    COMMAND_TAP_UPGRADE_ENABLEDOWNLOAD       = COMMAND_TAP_UPGRADE_X_OBJECT + COMMAND_TAP_ITEM_ENABLEDOWNLOAD,
        //url for the file to download
    COMMAND_TAP_UPGRADE_INSTALLURL           = COMMAND_TAP_UPGRADE_X_OBJECT + COMMAND_TAP_ITEM_INSTALLURL,
        //connect through proxy
    COMMAND_TAP_UPGRADE_CONNECTTHRUPROXY     = COMMAND_TAP_UPGRADE_X_OBJECT + COMMAND_TAP_ITEM_CONNECTTHRUPROXY,
        //install proxy address
    COMMAND_TAP_UPGRADE_INSTALLPROXYADDRESS  = COMMAND_TAP_UPGRADE_X_OBJECT + COMMAND_TAP_ITEM_INSTALLPROXYADDRESS,
        //install proxy port
    COMMAND_TAP_UPGRADE_INSTALLPROXYPORT     = COMMAND_TAP_UPGRADE_X_OBJECT + COMMAND_TAP_ITEM_INSTALLPROXYPORT,
        //install time
    COMMAND_TAP_UPGRADE_INSTALLTIME          = COMMAND_TAP_UPGRADE_X_OBJECT + COMMAND_TAP_ITEM_INSTALLTIME,
        //patch download time
    COMMAND_TAP_UPGRADE_PATCHDOWNLOADTIME    = COMMAND_TAP_UPGRADE_X_OBJECT + COMMAND_TAP_ITEM_PATCHDOWNLOADTIME,
        //upgrade state
    COMMAND_TAP_UPGRADE_UPGRADESTATE         = COMMAND_TAP_UPGRADE_X_OBJECT + COMMAND_TAP_ITEM_UPGRADESTATE,
        //upgrade log
    COMMAND_TAP_UPGRADE_UPGRADELOG           = COMMAND_TAP_UPGRADE_X_OBJECT + COMMAND_TAP_ITEM_UPGRADELOG,

//############################
//SNMP command strings
//############################

    COMMAND_TAP_SNMP                     = "snmp",
    COMMAND_TAP_SNMP_OBJECT              = COMMAND_TAP_SNMP + " ",
    COMMAND_TAP_SNMP_NAME                = COMMAND_TAP_SNMP_OBJECT + "name",
    COMMAND_TAP_SNMP_HARDWARE            = COMMAND_TAP_SNMP_OBJECT + "hardware",
    COMMAND_TAP_SNMP_LOCATION            = COMMAND_TAP_SNMP_OBJECT + "location",
    COMMAND_TAP_SNMP_CONTACT             = COMMAND_TAP_SNMP_OBJECT + "contact",
    COMMAND_TAP_SNMP_MONITOR             = COMMAND_TAP_SNMP_OBJECT + "monitor",
    COMMAND_TAP_SNMP_CONTROL             = COMMAND_TAP_SNMP_OBJECT + "control",
    COMMAND_TAP_SNMP_TRAP                = COMMAND_TAP_SNMP_OBJECT + "trap",
    COMMAND_TAP_SNMP_TRAPCOMMUNITY       = COMMAND_TAP_SNMP_OBJECT + "trapcommunity",

//############################
//FTP command strings
//############################

//////////////////////
//forward
//////////////////////

    COMMAND_TAP_FTP_FORWARD 				= "ftpforward",
    COMMAND_TAP_FTP_FORWARD_OBJECT 				= COMMAND_TAP_FTP_FORWARD + " ",
    COMMAND_TAP_FTP_FORWARD_ENABLE 				= COMMAND_TAP_FTP_FORWARD_OBJECT + "enable",
    COMMAND_TAP_FTP_FORWARD_FTPSEPARATOR                  = COMMAND_TAP_FTP_FORWARD_OBJECT + "separator",
    COMMAND_TAP_FTP_FORWARD_EMAIL                         = COMMAND_TAP_FTP_FORWARD_OBJECT + "emailuser",
    COMMAND_TAP_FTP_FORWARD_AUTHENTICATION= COMMAND_TAP_FTP_FORWARD_OBJECT+"authentication",
    COMMAND_TAP_FTP_FORWARD_ADDRESS				= COMMAND_TAP_FTP_FORWARD_OBJECT + "address",

//////////////////////
//accelerator
//////////////////////

    COMMAND_TAP_FTP_ACCELERATOR           = "ftpaccelerator",
    COMMAND_TAP_FTP_ACCELERATOR_OBJECT    = COMMAND_TAP_FTP_ACCELERATOR + " ",
    COMMAND_TAP_FTP_ACCELERATOR_NAME      = COMMAND_TAP_FTP_ACCELERATOR_OBJECT + "name",
    COMMAND_TAP_FTP_ACCELERATOR_X         = COMMAND_TAP_FTP_ACCELERATOR + " x",
    COMMAND_TAP_FTP_ACCELERATOR_X_OBJECT  = COMMAND_TAP_FTP_ACCELERATOR_X + " ",
    COMMAND_TAP_FTP_ACCELERATOR_X_NAME    = COMMAND_TAP_FTP_ACCELERATOR_X_OBJECT + "name",
    COMMAND_TAP_FTP_ACCELERATOR_X_ADDRESS = COMMAND_TAP_FTP_ACCELERATOR_X_OBJECT + "address",
    COMMAND_TAP_FTP_ACCELERATOR_X_ENABLE  = COMMAND_TAP_FTP_ACCELERATOR_X_OBJECT + "enable",

//######################
//Built in server command strings
//######################

    COMMAND_TAP_MINIFTP_SERVER         = "miniftpserver",
    COMMAND_TAP_MINIFTP_SERVER_OBJECT  = COMMAND_TAP_MINIFTP_SERVER + " ",
    COMMAND_TAP_MINIFTP_SERVER_ENABLE  = COMMAND_TAP_MINIFTP_SERVER_OBJECT + "enable",
    COMMAND_TAP_MINIFTP_SERVER_PORT    = COMMAND_TAP_MINIFTP_SERVER_OBJECT + "port",
    COMMAND_TAP_MINIFTP_SERVER_ADDRESS = COMMAND_TAP_MINIFTP_SERVER_OBJECT + "address",

    COMMAND_TAP_MINIWEB_SERVER           = "miniwebserver",
    COMMAND_TAP_MINIWEB_SERVER_OBJECT	   = COMMAND_TAP_MINIWEB_SERVER + " ",
    COMMAND_TAP_MINIWEB_SERVER_ERRORPORT = COMMAND_TAP_MINIWEB_SERVER_OBJECT + "errorport";

}
