package com.novell.appliance;

/**
 * Every field here is a compile-time constant, because a final String built only from literals and
 * other such constants is a constant expression. Java copies these values into each class that
 * reads them, so after changing a value, recompile every class that uses it, not just this one.
 * Classes that implement this interface also inherit everything from ApplianceConstants.
 */
public interface CommandStrings extends ApplianceConstants{



  /*************************
   *                       *
   * Cache Commands        *
   *                       *
   *************************/

  public static final String COMMAND_TAP_TPROXY_AUTHENTICATION_PROFILERULETYPE="transparent authentication profilerule";
  /**
   * Each transparent command writes out the "transparent" prefix itself. Renaming that prefix
   * means editing every line in this group, including the access control root below.
   */
  public static final String COMMAND_TAP_TPROXY_INITIALTCPRECEIVEWINDOWSIZE="transparent initialtcpreceivewindowsize";
  public static final String COMMAND_TAP_TPROXY_LIMITFILLBANDWIDTH="transparent limitfillbandwidth";
  public static final String COMMAND_TAP_TPROXY_FILLBANDWIDTHLIMIT="transparent fillbandwidthlimit";
  public static final String COMMAND_TAP_TPROXY_CACHEOBJECTSWITHNOVALIDATOROREXPIRATIONDATE="transparent cacheobjectswithnovalidatororexpirationdate";
  public static final String COMMAND_TAP_TPROXY_BROWSERNOCACHEREQUESTS="transparent browsernocacherequests";
  
    //transparent Access Control
  public static final String COMMAND_TAP_TPROXY_ACCESSCONTROL="transparent accesscontrol";
  /**
   * Each _OBJECT constant is its parent command plus one trailing space, so a single token can be
   * appended to it. For example, appending "rule1" here gives "transparent accesscontrol rule1".
   * Keep the space, or the appended token runs into the command word.
   */
  public static final String COMMAND_TAP_TPROXY_ACCESSCONTROL_OBJECT=COMMAND_TAP_TPROXY_ACCESSCONTROL +" ";
  public static final String COMMAND_TAP_TPROXY_ACCESSCONTROL_ENABLE=COMMAND_TAP_TPROXY_ACCESSCONTROL +" enable";
  public static final String COMMAND_TAP_TPROXY_ACCESSCONTROL_PROFILE=COMMAND_TAP_TPROXY_ACCESSCONTROL +" profile";
  public static final String COMMAND_TAP_TPROXY_ACCESSCONTROL_LIST=COMMAND_TAP_TPROXY_ACCESSCONTROL +" list";

  /*************************
   *                       *
   * ICP Commands          *
   *                       *
   *************************/

  public static final String COMMAND_TAP_ICP="icp";

    //ICP multicast
  public static final String COMMAND_TAP_ICP_MULTICAST="icpmulticast";
  /**
   * "icpmulticast" is one word, not COMMAND_TAP_ICP plus a suffix. Changing COMMAND_TAP_ICP
   * therefore does not change any of the ICP commands below.
   */
  public static final String COMMAND_TAP_ICP_MULTICAST_OBJECT=COMMAND_TAP_ICP_MULTICAST +" ";
  public static final String COMMAND_TAP_ICP_MULTICAST_ENABLE=COMMAND_TAP_ICP_MULTICAST +" enable";
  /**
   * "icpmulticastgroup" is its own root word, not the multicast root plus " group". Its address
   * field is "icpmulticastgroup address".
   */
  public static final String COMMAND_TAP_ICP_MULTICASTGROUP="icpmulticastgroup";
  public static final String COMMAND_TAP_ICP_MULTICASTGROUP_OBJECT=COMMAND_TAP_ICP_MULTICASTGROUP +" ";
  public static final String COMMAND_TAP_ICP_MULTICASTGROUP_ADDRESS=COMMAND_TAP_ICP_MULTICASTGROUP +" address";
  public static final String COMMAND_TAP_ICP_MULTICASTGROUP_PROXYPORT=COMMAND_TAP_ICP_MULTICASTGROUP +" proxyport";
  public static final String COMMAND_TAP_ICP_MULTICASTGROUP_ICPPORT=COMMAND_TAP_ICP_MULTICASTGROUP +" icpport";

    //ICP trusted list
  public static final String COMMAND_TAP_ICP_TRUSTEDLIST="icptrustedlist";
  public static final String COMMAND_TAP_ICP_TRUSTEDLIST_OBJECT=COMMAND_TAP_ICP_TRUSTEDLIST +" ";
  public static final String COMMAND_TAP_ICP_TRUSTEDLIST_ONSERVERREQUEST=COMMAND_TAP_ICP_TRUSTEDLIST +" onserverrequest";
  public static final String COMMAND_TAP_ICP_TRUSTEDLIST_ONCLIENTREPLY=COMMAND_TAP_ICP_TRUSTEDLIST +" onclientreply";
  public static final String COMMAND_TAP_ICP_TRUSTEDLIST_ADDRESS=COMMAND_TAP_ICP_TRUSTEDLIST +" address";

    //ICP server
  public static final String COMMAND_TAP_ICPSERVER="icpserver";
  public static final String COMMAND_TAP_ICPSERVER_OBJECT=COMMAND_TAP_ICPSERVER +" ";
  public static final String COMMAND_TAP_ICPSERVER_ENABLE=COMMAND_TAP_ICPSERVER +" enable";
  public static final String COMMAND_TAP_ICPSERVER_PORT=COMMAND_TAP_ICPSERVER +" port";
  public static final String COMMAND_TAP_ICPSERVER_ENABLESRTT=COMMAND_TAP_ICPSERVER +" enablesrtt";
  public static final String COMMAND_TAP_ICPSERVER_ENABLEACL=COMMAND_TAP_ICPSERVER +" enableacl";
  public static final String COMMAND_TAP_ICPSERVER_MULTICASTGROUP=COMMAND_TAP_ICPSERVER +" multicastgroup";
  public static final String COMMAND_TAP_ICPSERVER_CLIENTLIST=COMMAND_TAP_ICPSERVER +" clientlist";

    //ICP client
  public static final String COMMAND_TAP_ICPCLIENT="icpclient";
  public static final String COMMAND_TAP_ICPCLIENT_OBJECT=COMMAND_TAP_ICPCLIENT +" ";
  public static final String COMMAND_TAP_ICPCLIENT_ENABLE=COMMAND_TAP_ICPCLIENT +" enable";
  /**
   * The field name says ICP, but the value it sends is "mustusehierarchy". Anything that matches
   * on the value must use "icpclient mustusehierarchy".
   */
  public static final String COMMAND_TAP_ICPCLIENT_MUSTUSEICP=COMMAND_TAP_ICPCLIENT +" mustusehierarchy";
  public static final String COMMAND_TAP_ICPCLIENT_NEIGHBORTIMEOUT=COMMAND_TAP_ICPCLIENT +" neighbortimeout";

    //ICP neighbor
  public static final String COMMAND_TAP_ICPNEIGHBOR="icpneighbor";
  public static final String COMMAND_TAP_ICPNEIGHBOR_OBJECT=COMMAND_TAP_ICPNEIGHBOR +" ";
  /**
   * The letter x is a literal token in the string, so this value is "icpneighbor x". The fields
   * below it extend it, for example "icpneighbor x proxyport".
   */
  public static final String COMMAND_TAP_ICPNEIGHBOR_X=COMMAND_TAP_ICPNEIGHBOR +" x";
  public static final String COMMAND_TAP_ICPNEIGHBOR_X_OBJECT=COMMAND_TAP_ICPNEIGHBOR_X +" ";
  public static final String COMMAND_TAP_ICPNEIGHBOR_X_NAME=COMMAND_TAP_ICPNEIGHBOR_X +" name";
  public static final String COMMAND_TAP_ICPNEIGHBOR_X_PROXYPORT=COMMAND_TAP_ICPNEIGHBOR_X +" proxyport";
  public static final String COMMAND_TAP_ICPNEIGHBOR_X_ICPPORT=COMMAND_TAP_ICPNEIGHBOR_X +" icpport";
  public static final String COMMAND_TAP_ICPNEIGHBOR_X_TYPE=COMMAND_TAP_ICPNEIGHBOR_X +" type";
  public static final String COMMAND_TAP_ICPNEIGHBOR_X_PRIORITY=COMMAND_TAP_ICPNEIGHBOR_X +" priority";
  public static final String COMMAND_TAP_ICPNEIGHBOR_X_DOMAIN=COMMAND_TAP_ICPNEIGHBOR_X +" domain";

    //ICP responder
  public static final String COMMAND_TAP_ICPRESPONDER="icpresponder";
  public static final String COMMAND_TAP_ICPRESPONDER_OBJECT=COMMAND_TAP_ICPRESPONDER +" ";
  public static final String COMMAND_TAP_ICPRESPONDER_X=COMMAND_TAP_ICPRESPONDER +" x";
  public static final String COMMAND_TAP_ICPRESPONDER_X_OBJECT=COMMAND_TAP_ICPRESPONDER_X +" ";
  public static final String COMMAND_TAP_ICPRESPONDER_X_NAME=COMMAND_TAP_ICPRESPONDER_X +" name";
  public static final String COMMAND_TAP_ICPRESPONDER_X_PROXYPORT=COMMAND_TAP_ICPRESPONDER_X +" proxyport";

    //ICP routing
  public static final String COMMAND_TAP_ICPROUTING="icprouting";
  public static final String COMMAND_TAP_ICPROUTING_OBJECT=COMMAND_TAP_ICPROUTING +" ";
  public static final String COMMAND_TAP_ICPROUTING_LOCALDOMAIN=COMMAND_TAP_ICPROUTING +" localdomain";
  public static final String COMMAND_TAP_ICPROUTING_STOPLIST=COMMAND_TAP_ICPROUTING +" stoplist";

  /*************************
   *                       *
   * Stats Commands        *
   *                       *
   *************************/

  public static final String COMMAND_TAP_STATS="stats";
  public static final String COMMAND_TAP_STATS_OBJECT=COMMAND_TAP_STATS +" ";
  public static final String COMMAND_TAP_STATS_GENERAL=COMMAND_TAP_STATS +" general";
  public static final String COMMAND_TAP_STATS_SUMMARY=COMMAND_TAP_STATS +" summary";
  public static final String COMMAND_TAP_STATS_PERFORMANCE=COMMAND_TAP_STATS +" performance";
  public static final String COMMAND_TAP_STATS_REQUESTS=COMMAND_TAP_STATS +" requests";
  public static final String COMMAND_TAP_STATS_FILLS=COMMAND_TAP_STATS +" fills";
  public static final String COMMAND_TAP_STATS_WEBCACHE=COMMAND_TAP_STATS +" webcache";
  public static final String COMMAND_TAP_STATS_WCCP=COMMAND_TAP_STATS +" wccp";
  public static final String COMMAND_TAP_STATS_ICPCLIENT=COMMAND_TAP_STATS +" icpclient";
  public static final String COMMAND_TAP_STATS_ICPSERVER=COMMAND_TAP_STATS +" icpserver";
  public static final String COMMAND_TAP_STATS_CLUSTER=COMMAND_TAP_STATS +" cluster";
  public static final String COMMAND_TAP_STATS_PERFHISTORY=COMMAND_TAP_STATS +" perfhistory";
  /**
   * The field name ends in CLIENT, but the value it sends is only "stats cern".
   */
  public static final String COMMAND_TAP_STATS_CERNCLIENT=COMMAND_TAP_STATS +" cern";
  public static final String COMMAND_TAP_STATS_INCRPERF=COMMAND_TAP_STATS +" incrperf";
  public static final String COMMAND_TAP_STATS_SERVICES=COMMAND_TAP_STATS +" services";
  public static final String COMMAND_TAP_STATS_TOPTENSITES=COMMAND_TAP_STATS +" toptensites";
  public static final String COMMAND_TAP_STATS_FTP=COMMAND_TAP_STATS +" ftp";
  public static final String COMMAND_TAP_STATS_ROUTES=COMMAND_TAP_STATS +" routes";
  public static final String COMMAND_TAP_STATS_SMC=COMMAND_TAP_STATS +" smc";
  /**
   * "stats all" is a value of its own, like the other stats words. Nothing in this file builds it
   * from the other stats fields.
   */
  public static final String COMMAND_TAP_STATS_ALL=COMMAND_TAP_STATS +" all";

  
    //Common Action Strings

  public static final String Lock="Lock";
  public static final String Unlock="Unlock";
  public static final String GetDefault="GetDefault";
  public static final String SetImmediate="SetImmediate";
  public static final String Clear="Clear";
  public static final String RevertToFactoryDefaults="RevertToFactoryDefaults";
  public static final String Rollback="Rollback";
  
  
    //Item names.
  public static final String COMMAND_TAP_DOWNSTREAM_CONNECTION="eth0";
  public static final String COMMAND_TAP_UPSTREAM_CONNECTION="eth1";
  
    //Cluster items

  public static final String COMMAND_TAP_ITEM_HEARTBEAT="heartbeat";
  public static final String COMMAND_TAP_ITEM_ALERT="alert";
  public static final String COMMAND_TAP_ITEM_JOINTIMEOUT="jointimeout";
  /**
   * The words are in the opposite order to the field names: "suspectedfailure" and
   * "confirmedfailure". COMMAND_TAP_CLUSTER_FAILURESUSPECTED and
   * COMMAND_TAP_CLUSTER_FAILURECONFIRMED use the same order.
   */
  public static final String COMMAND_TAP_ITEM_FAILURESUSPECTED="suspectedfailure";
  public static final String COMMAND_TAP_ITEM_FAILURECONFIRMED="confirmedfailure";
  public static final String COMMAND_TAP_ITEM_LOADWEIGHT="loadweight";
  public static final String COMMAND_TAP_ITEM_ROLE="role";
  public static final String COMMAND_TAP_ITEM_CAPACITY="capacity";

    //transparent items
  public static final String COMMAND_TAP_ITEM_TRANSPARENTPORT="transparentproxyports";

    //Security items
  public static final String COMMAND_TAP_ITEM_EXCEPTION_ADDRESS="exceptionaddress";


    //Filter items

  public static final String COMMAND_TAP_ITEM_CATEGORY="category";
  public static final String COMMAND_TAP_ITEM_OVERRIDE="override";
  public static final String COMMAND_TAP_ITEM_PHRASE="phrase";

  /*************************
   *                       *
   * Filter Commands       *
   *                       *
   *************************/

  public static final String COMMAND_TAP_FILTER="filter";
  public static final String COMMAND_TAP_FILTER_OBJECT=COMMAND_TAP_FILTER +" ";
  public static final String COMMAND_TAP_FILTER_ACCOUNT=COMMAND_TAP_FILTER +" account";
  public static final String COMMAND_TAP_FILTER_PASSWORD=COMMAND_TAP_FILTER +" password";
  public static final String COMMAND_TAP_FILTER_CONFIG=COMMAND_TAP_FILTER +" config";
  public static final String COMMAND_TAP_FILTER_ALWAYSALLOW=COMMAND_TAP_FILTER +" alwaysallow";
  public static final String COMMAND_TAP_FILTER_BYPASS=COMMAND_TAP_FILTER +" bypass";
  public static final String COMMAND_TAP_FILTER_COMLOG=COMMAND_TAP_FILTER +" comlog";
  public static final String COMMAND_TAP_FILTER_COMLOGROLLOPTION=COMMAND_TAP_FILTER +" comlogrolloption";
  public static final String COMMAND_TAP_FILTER_COMLOGROLLSIZE=COMMAND_TAP_FILTER +" comlogrollsize";
  public static final String COMMAND_TAP_FILTER_COMLOGROLLPERIOD=COMMAND_TAP_FILTER +" comlogrollperiod";
  public static final String COMMAND_TAP_FILTER_COMLOGROLLDAY=COMMAND_TAP_FILTER +" comlogrollday";
  public static final String COMMAND_TAP_FILTER_COMLOGROLLTIME=COMMAND_TAP_FILTER +" comlogrolltime";
  public static final String COMMAND_TAP_FILTER_COMLOGROLLTIMEZONE=COMMAND_TAP_FILTER +" comlogrolltimezone";
  public static final String COMMAND_TAP_FILTER_COMLOGDELETEOPTION=COMMAND_TAP_FILTER +" comlogdeleteoption";
  public static final String COMMAND_TAP_FILTER_COMLOGDELETEMAXTIME=COMMAND_TAP_FILTER +" comlogdeletemaxtime";
  public static final String COMMAND_TAP_FILTER_COMLOGDELETEMAXFILES=COMMAND_TAP_FILTER +" comlogdeletemaxfiles";
  public static final String COMMAND_TAP_FILTER_EXTLOG=COMMAND_TAP_FILTER +" extlog";
  public static final String COMMAND_TAP_FILTER_EXTLOGROLLOPTION=COMMAND_TAP_FILTER +" extlogrolloption";
  public static final String COMMAND_TAP_FILTER_EXTLOGROLLPERIOD=COMMAND_TAP_FILTER +" extlogrollperiod";
  public static final String COMMAND_TAP_FILTER_EXTLOGROLLDAY=COMMAND_TAP_FILTER +" extlogrollday";
  public static final String COMMAND_TAP_FILTER_EXTLOGROLLTIME=COMMAND_TAP_FILTER +" extlogrolltime";
  public static final String COMMAND_TAP_FILTER_EXTLOGROLLTIMEZONE=COMMAND_TAP_FILTER +" extlogrolltimezone";
  public static final String COMMAND_TAP_FILTER_EXTLOGROLLSIZE=COMMAND_TAP_FILTER +" extlogrollsize";
  public static final String COMMAND_TAP_FILTER_EXTLOGDELETEOPTION=COMMAND_TAP_FILTER +" extlogdeleteoption";
  public static final String COMMAND_TAP_FILTER_EXTLOGDELETEMAXTIME=COMMAND_TAP_FILTER +" extlogdeletemaxtime";
  public static final String COMMAND_TAP_FILTER_EXTLOGDELETEMAXFILES=COMMAND_TAP_FILTER +" extlogdeletemaxfiles";
  public static final String COMMAND_TAP_FILTER_EXTLOGSTOPSERVICE=COMMAND_TAP_FILTER +" extlogstopservice";
  public static final String COMMAND_TAP_FILTER_EXTLOGUSERNAME=COMMAND_TAP_FILTER +" extlogusername";
  public static final String COMMAND_TAP_FILTER_EXTLOGSERVERIP=COMMAND_TAP_FILTER +" extlogserverip";
  public static final String COMMAND_TAP_FILTER_EXTLOGSITENAME=COMMAND_TAP_FILTER +" extlogsitename";
  public static final String COMMAND_TAP_FILTER_EXTLOGMETHOD=COMMAND_TAP_FILTER +" extlogmethod";
  public static final String COMMAND_TAP_FILTER_EXTLOGURI=COMMAND_TAP_FILTER +" extloguri";
  public static final String COMMAND_TAP_FILTER_EXTLOGURISTEM=COMMAND_TAP_FILTER +" extloguristem";
  public static final String COMMAND_TAP_FILTER_EXTLOGURIQUERY=COMMAND_TAP_FILTER +" extloguriquery";        
  public static final String COMMAND_TAP_FILTER_EXTLOGHTTPVERSION=COMMAND_TAP_FILTER +" extloghttpversion";      
  public static final String COMMAND_TAP_FILTER_EXTLOGHTTPSTATUS=COMMAND_TAP_FILTER +" extloghttpstatus";        
  public static final String COMMAND_TAP_FILTER_EXTLOGBYTESSENT=COMMAND_TAP_FILTER +" extlogbytessent";
  public static final String COMMAND_TAP_FILTER_EXTLOGBYTESRECEIVED=COMMAND_TAP_FILTER +" extlogbytesreceived";
  public static final String COMMAND_TAP_FILTER_EXTLOGTIMETAKEN=COMMAND_TAP_FILTER +" extlogtimetaken";
  public static final String COMMAND_TAP_FILTER_EXTLOGUSERAGENT=COMMAND_TAP_FILTER +" extloguseragent";
  public static final String COMMAND_TAP_FILTER_EXTLOGCOOKIE=COMMAND_TAP_FILTER +" extlogcookie";
  public static final String COMMAND_TAP_FILTER_EXTLOGREFERER=COMMAND_TAP_FILTER +" extlogreferer";
  public static final String COMMAND_TAP_FILTER_EXTLOGCACHEDSTATUS=COMMAND_TAP_FILTER +" extlogcachedstatus";

  /**
   * From here on, the field names do not match the values exactly. These send "extlogfillproxyip",
   * "extlogoriginip" and "extlogxfwdfor", so match on those strings and not on the field names.
   */
  public static final String COMMAND_TAP_FILTER_EXTLOGFILLPROXY=COMMAND_TAP_FILTER +" extlogfillproxyip";
  public static final String COMMAND_TAP_FILTER_EXTLOGORIGINSERVER=COMMAND_TAP_FILTER +" extlogoriginip";
  public static final String COMMAND_TAP_FILTER_EXTLOGXFORWARDEDFOR=COMMAND_TAP_FILTER +" extlogxfwdfor";
  
  
  /**
   * The filter service root is built from COMMAND_TAP_FILTER, so its value is "filter service".
   * Renaming the filter root renames the service, category and override commands along with it.
   */
  public static final String COMMAND_TAP_FILTERSERVICE=COMMAND_TAP_FILTER +" service";
  public static final String COMMAND_TAP_FILTERSERVICE_OBJECT=COMMAND_TAP_FILTERSERVICE +" ";
  public static final String COMMAND_TAP_FILTERSERVICE_X=COMMAND_TAP_FILTERSERVICE +" x";
  public static final String COMMAND_TAP_FILTERSERVICE_X_OBJECT=COMMAND_TAP_FILTERSERVICE_X +" ";
  public static final String COMMAND_TAP_FILTERSERVICE_DOWNLOAD=COMMAND_TAP_FILTERSERVICE_X +" download";
  /**
   * Downloadyear and the other download date fields are separate words from the year, month, day
   * and time fields further down. Each of them builds a different command string.
   */
  public static final String COMMAND_TAP_FILTERSERVICE_DOWNLOADYEAR=COMMAND_TAP_FILTERSERVICE_X +" downloadyear";
  public static final String COMMAND_TAP_FILTERSERVICE_DOWNLOADMONTH=COMMAND_TAP_FILTERSERVICE_X +" downloadmonth";
  public static final String COMMAND_TAP_FILTERSERVICE_DOWNLOADDAY=COMMAND_TAP_FILTERSERVICE_X +" downloadday";
  public static final String COMMAND_TAP_FILTERSERVICE_DOWNLOADTIME=COMMAND_TAP_FILTERSERVICE_X +" downloadtime";
  public static final String COMMAND_TAP_FILTERSERVICE_ENABLE=COMMAND_TAP_FILTERSERVICE_X +" enable";
  public static final String COMMAND_TAP_FILTERSERVICE_CONFIG=COMMAND_TAP_FILTERSERVICE_X +" config";
  /**
   * This is "filter service x account", a different command from "filter account". The password
   * field below follows the same pattern.
   */
  public static final String COMMAND_TAP_FILTERSERVICE_ACCOUNT=COMMAND_TAP_FILTERSERVICE_X +" account";
  public static final String COMMAND_TAP_FILTERSERVICE_PASSWORD=COMMAND_TAP_FILTERSERVICE_X +" password";
  public static final String COMMAND_TAP_FILTERSERVICE_LASTACTION=COMMAND_TAP_FILTERSERVICE_X +" lastaction";
  public static final String COMMAND_TAP_FILTERSERVICE_ACTIONSUCCESS=COMMAND_TAP_FILTERSERVICE_X +" actionsuccess";
  public static final String COMMAND_TAP_FILTERSERVICE_LASTDOWNLOAD=COMMAND_TAP_FILTERSERVICE_X +" lastdownload";
  public static final String COMMAND_TAP_FILTERSERVICE_YEAR=COMMAND_TAP_FILTERSERVICE_X +" year";
  public static final String COMMAND_TAP_FILTERSERVICE_MONTH=COMMAND_TAP_FILTERSERVICE_X +" month";
  public static final String COMMAND_TAP_FILTERSERVICE_DAY=COMMAND_TAP_FILTERSERVICE_X +" day";
  public static final String COMMAND_TAP_FILTERSERVICE_TIME=COMMAND_TAP_FILTERSERVICE_X +" time";
  public static final String COMMAND_TAP_FILTERSERVICE_BLOCKCOUNTRIES=COMMAND_TAP_FILTERSERVICE_X +" blockcountries";
  public static final String COMMAND_TAP_FILTERSERVICE_LOGWORDHITS=COMMAND_TAP_FILTERSERVICE_X +" logwordhits";
  public static final String COMMAND_TAP_FILTERSERVICE_FLASHFORWARD=COMMAND_TAP_FILTERSERVICE_X +" flashforward";
  public static final String COMMAND_TAP_FILTERSERVICE_FLASHBACK=COMMAND_TAP_FILTERSERVICE_X +" flashback";
  
  
  /**
   * Category commands are built under the service "x" level, not directly under filter. Greenlist
   * below therefore reads "filter service x category x greenlist", with the x token appearing
   * twice.
   */
  public static final String COMMAND_TAP_FILTERSERVICECATEGORY=COMMAND_TAP_FILTERSERVICE_X +" category";
  public static final String COMMAND_TAP_FILTERSERVICECATEGORY_OBJECT=COMMAND_TAP_FILTERSERVICECATEGORY +" ";
  public static final String COMMAND_TAP_FILTERSERVICECATEGORY_X=COMMAND_TAP_FILTERSERVICECATEGORY +" x";    
  public static final String COMMAND_TAP_FILTERSERVICECATEGORY_X_OBJECT=COMMAND_TAP_FILTERSERVICECATEGORY_X +" ";
  public static final String COMMAND_TAP_FILTERSERVICECATEGORY_GREENLIST=COMMAND_TAP_FILTERSERVICECATEGORY_X +" greenlist";
  public static final String COMMAND_TAP_FILTERSERVICECATEGORY_AUTOALLOW=COMMAND_TAP_FILTERSERVICECATEGORY_X +" autoallow";
  public static final String COMMAND_TAP_FILTERSERVICECATEGORY_BLOCKUNRATED=COMMAND_TAP_FILTERSERVICECATEGORY_X +" blockunrated";
  public static final String COMMAND_TAP_FILTERSERVICECATEGORY_THRESHOLD=COMMAND_TAP_FILTERSERVICECATEGORY_X +" threshold";
  public static final String COMMAND_TAP_FILTERSERVICECATEGORY_HELP_URL=COMMAND_TAP_FILTERSERVICECATEGORY_X +" helpurl";
  public static final String COMMAND_TAP_FILTERSERVICECATEGORY_ACTION=COMMAND_TAP_FILTERSERVICECATEGORY_X +" action";
  public static final String COMMAND_TAP_FILTERSERVICECATEGORY_LIMITS=COMMAND_TAP_FILTERSERVICECATEGORY_X +" limits";
  public static final String COMMAND_TAP_FILTERSERVICECATEGORY_RULE=COMMAND_TAP_FILTERSERVICECATEGORY_X +" rule";
  
  public static final String COMMAND_TAP_FILTEROVERRIDE=COMMAND_TAP_FILTER +" override";
  public static final String COMMAND_TAP_FILTEROVERRIDE_OBJECT=COMMAND_TAP_FILTEROVERRIDE +" ";
  public static final String COMMAND_TAP_FILTEROVERRIDE_X=COMMAND_TAP_FILTEROVERRIDE +" x";
  public static final String COMMAND_TAP_FILTEROVERRIDE_X_OBJECT=COMMAND_TAP_FILTEROVERRIDE_X +" ";
  /**
   * This gives "filter override x alwaysallow", which is a different command from "filter
   * alwaysallow".
   */
  public static final String COMMAND_TAP_FILTEROVERRIDE_ALWAYSALLOW=COMMAND_TAP_FILTEROVERRIDE_X +" alwaysallow";
  
  
  /*************************
   *                       *
   * Nwplist Commands      *
   *                       *
   *************************/

  public static final String COMMAND_TAP_NWPLIST="nwplist";
  public static final String COMMAND_TAP_NWPLIST_OBJECT=COMMAND_TAP_NWPLIST +" ";
  public static final String COMMAND_TAP_NWPLIST_X=COMMAND_TAP_NWPLIST +" x";
  public static final String COMMAND_TAP_NWPLIST_X_OBJECT=COMMAND_TAP_NWPLIST_X +" ";
  /**
   * This gives "nwplist x phrase". The separate item word "phrase" is the same word with no
   * prefix.
   */
  public static final String COMMAND_TAP_NWPLIST_PHRASE=COMMAND_TAP_NWPLIST_X +" phrase";
  
  /*************************
   *                       *
   * Cluster Commands      *
   *                       *
   *************************/

  public static final String COMMAND_TAP_CLUSTER="cluster";
  public static final String COMMAND_TAP_CLUSTER_OBJECT=COMMAND_TAP_CLUSTER +" ";
  public static final String COMMAND_TAP_CLUSTER_NAME=COMMAND_TAP_CLUSTER +" name";
  /**
   * These cluster commands repeat the words of the cluster item names above, for example "cluster
   * heartbeat". If one of those item words changes, the matching command here keeps the old word
   * unless it is changed too.
   */
  public static final String COMMAND_TAP_CLUSTER_HEARTBEAT=COMMAND_TAP_CLUSTER +" heartbeat";
  public static final String COMMAND_TAP_CLUSTER_ALERT=COMMAND_TAP_CLUSTER +" alert";
  public static final String COMMAND_TAP_CLUSTER_JOINTIMEOUT=COMMAND_TAP_CLUSTER +" jointimeout";
  public static final String COMMAND_TAP_CLUSTER_FAILURESUSPECTED=COMMAND_TAP_CLUSTER +" suspectedfailure";
  public static final String COMMAND_TAP_CLUSTER_FAILURECONFIRMED=COMMAND_TAP_CLUSTER +" confirmedfailure";
  public static final String COMMAND_TAP_CLUSTER_INTERVAL=COMMAND_TAP_CLUSTER +" interval";
  public static final String COMMAND_TAP_CLUSTER_SUBNET=COMMAND_TAP_CLUSTER +" subnet";
  public static final String COMMAND_TAP_CLUSTER_MASK=COMMAND_TAP_CLUSTER +" mask";
  public static final String COMMAND_TAP_CLUSTER_ENABLE=COMMAND_TAP_CLUSTER +" enable";
  public static final String COMMAND_TAP_CLUSTER_DIRTY=COMMAND_TAP_CLUSTER +" dirty";
  
    //Cluster Server
  public static final String COMMAND_TAP_CLUSTERSERVER=COMMAND_TAP_CLUSTER +" server";
  public static final String COMMAND_TAP_CLUSTERSERVER_OBJECT=COMMAND_TAP_CLUSTERSERVER +" ";
  /**
   * This gives "cluster server x", and the server fields below extend it, for example "cluster
   * server x capacity".
   */
  public static final String COMMAND_TAP_CLUSTERSERVER_X=COMMAND_TAP_CLUSTERSERVER +" x";
  public static final String COMMAND_TAP_CLUSTERSERVER_X_OBJECT=COMMAND_TAP_CLUSTERSERVER_X +" ";
  public static final String COMMAND_TAP_CLUSTERSERVER_NAME=COMMAND_TAP_CLUSTERSERVER_X +" name";
  public static final String COMMAND_TAP_CLUSTERSERVER_ADDRESS=COMMAND_TAP_CLUSTERSERVER_X +" address";
  public static final String COMMAND_TAP_CLUSTERSERVER_ROLE=COMMAND_TAP_CLUSTERSERVER_X +" role";
  public static final String COMMAND_TAP_CLUSTERSERVER_CAPACITY=COMMAND_TAP_CLUSTERSERVER_X +" capacity";

    //Cluster Service
  public static final String COMMAND_TAP_CLUSTERSERVICETYPE=COMMAND_TAP_CLUSTER +" type";
  public static final String COMMAND_TAP_CLUSTERSERVICEUSEDEFAULTPORTS=COMMAND_TAP_CLUSTER +" usedefaultports";
  
  public static final String COMMAND_TAP_CLUSTERSERVICE=COMMAND_TAP_CLUSTER +" service";
  public static final String COMMAND_TAP_CLUSTERSERVICE_OBJECT=COMMAND_TAP_CLUSTERSERVICE +" ";
  public static final String COMMAND_TAP_CLUSTERSERVICE_X=COMMAND_TAP_CLUSTERSERVICE +" x";
  public static final String COMMAND_TAP_CLUSTERSERVICE_X_OBJECT=COMMAND_TAP_CLUSTERSERVICE_X +" ";
  public static final String COMMAND_TAP_CLUSTERSERVICE_NAME=COMMAND_TAP_CLUSTERSERVICE_X +" name";
  public static final String COMMAND_TAP_CLUSTERSERVICE_DNSNAME=COMMAND_TAP_CLUSTERSERVICE_X +" dnsname";
}
