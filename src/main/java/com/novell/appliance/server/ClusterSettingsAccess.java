/*
 * Converts a cluster settings INI file to and from ClusterData, ClusterServer and ClusterService
 * objects, using the section-based get, set, removeSection and getSubkeyValues helpers inherited
 * from IniFileSettingsAccess. The constructor names the file and calls restore. After that,
 * getData, getServers and getServices read values and fill in fallback defaults, and
 * setClusterSettings writes a complete new configuration back. Servers and services live in
 * numbered sections "server N" and "service N", counted by countServers and countServices in the
 * main section, so reading and writing must both use the same 1-based numbering. Each service
 * names a companion section that holds its exception list, and log rollover sizes are kept in
 * bytes in the file but in megabytes on the service objects.
 */
package com.novell.appliance.server;

import com.novell.appliance.ClusterData;
import com.novell.appliance.ClusterServer;
import com.novell.appliance.ClusterService;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.IniFileSettingsAccess;
import com.novell.appliance.TAPValue;

import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Vector;

/** <p>Settings Access for the cluster configuration files.
 *
*/
public class ClusterSettingsAccess
  extends IniFileSettingsAccess implements CommandStrings {

  /**
   * Section that holds the cluster name, the timer tick values, the failover interval and the
   * countServers and countServices totals that drive every numbered-section loop.
   */
  private static final String CLUSTER_INI_SECTION_MAIN = "main";
  /**
   * Section that holds the subnet, the subnet mask and the cluster enabled flag read by getData.
   */
  private static final String CLUSTER_INI_SECTION_APPLIANCE = "appliance";
  /**
   * The trailing space is part of the prefix, so appending index 2 gives the section name "server
   * 2".
   */
  private static final String CLUSTER_INI_SECTION_SERVER_X = "server ";
  private static final String CLUSTER_INI_SECTION_SERVICE = "service";
  /**
   * Prefix for the numbered service sections, for example "service 3". The same text plus the
   * exception header names that service's exception section.
   */
  private static final String CLUSTER_INI_SECTION_SERVICE_X = "service ";
  private static final String CLUSTER_INI_VALUE_NAME = "name";
  private static final String CLUSTER_INI_VALUE_INTERVAL = "failoverinterval";
  private static final String CLUSTER_INI_VALUE_HEARTBEATTIMERTICKS = "heartBeatTimerTicks";
  private static final String CLUSTER_INI_VALUE_ALERTTIMERTICKS = "alertTimerTicks";
  private static final String CLUSTER_INI_VALUE_JOINTIMEOUTTICKS = "joinTimeoutTicks";
  private static final String CLUSTER_INI_VALUE_FAILURESUSPECTEDTIMETICKS = "failureSuspectedTimeTicks";
  private static final String CLUSTER_INI_VALUE_FAILURECONFIRMEDTIMETICKS = "failureConfirmedTimeTicks";
  private static final String CLUSTER_INI_VALUE_SUBNET = "subnet";
  private static final String CLUSTER_INI_VALUE_MASK = "mask";
  private static final String CLUSTER_INI_VALUE_ENABLED = "enabled";
  /**
   * Number of "server N" sections. Readers loop over 1..count, and setClusterSettings uses the old
   * value to remove stale sections before it writes the new one.
   */
  private static final String CLUSTER_INI_VALUE_COUNTSERVERS = "countServers";
  private static final String CLUSTER_INI_VALUE_COUNTSERVICES = "countServices";
  private static final String CLUSTER_INI_VALUE_SERVERNAME = "serverName";
  private static final String CLUSTER_INI_VALUE_PRIMARYIPADDRESS = "primaryIPAddress";
  private static final String CLUSTER_INI_VALUE_ROLE = "role";
  private static final String CLUSTER_INI_VALUE_CAPACITYWEIGHT = "capacityWeight";
  private static final String CLUSTER_INI_VALUE_SERVICENAME = "serviceName";
  private static final String CLUSTER_INI_VALUE_SERVICEUSERNAME = "serviceUserName";
  private static final String CLUSTER_INI_VALUE_SERVICETYPE = "serviceType";
  /**
   * Comma-separated list, split and trimmed by getServices and joined with bare commas by
   * setClusterSettings.
   */
  private static final String CLUSTER_INI_VALUE_SERVICENAMEANDADDRESSLIST = "serviceNameAndAddressList";
  /**
   * Comma-separated port list. On read, only entries that parse to 1..65535 are kept. On write, a
   * service type other than 3 stores just its first port.
   */
  private static final String CLUSTER_INI_VALUE_PORT = "port";
  private static final String CLUSTER_INI_VALUE_LOADWEIGHT = "loadWeight";
  private static final String CLUSTER_INI_VALUE_WEBSERVERPORT = "webServerPort";
  private static final String CLUSTER_INI_VALUE_WEBSERVERNAMEANDADDRESSLIST = "webServerNameAndAddressList";
  /**
   * Holds the name of another section whose subkey values are the service's exception entries.
   */
  private static final String CLUSTER_INI_VALUE_EXCEPTIONLISTSECTION = "exceptionListSection";

  private static final String CLUSTER_INI_VALUE_COMMONLOGENABLED = "commonLogEnabled";
  private static final String CLUSTER_INI_VALUE_EXTENDEDLOGENABLED = "extendedLogEnabled";
  /**
   * setClusterSettings writes "0" here for every service, and getServices never reads it.
   */
  private static final String CLUSTER_INI_VALUE_INDEXEDLOGENABLED = "indexedLogEnabled";

  private static final String CLUSTER_INI_VALUE_COMMONLOGDIRECTORY = "commonLogDirectory";
  private static final String CLUSTER_INI_VALUE_EXTENDEDLOGDIRECTORY = "extendedLogDirectory";

  private static final String CLUSTER_INI_VALUE_COMMONLOGROLLOPTION = "commonLogRollStatus";
  private static final String CLUSTER_INI_VALUE_COMMONLOGROLLFREQUENCY = "commonLogRollFrequency";

  private static final String CLUSTER_INI_VALUE_COMMONLOGSTARTTIME = "commonLogStartTime";
  private static final String CLUSTER_INI_VALUE_COMMONLOGTIMEZONE = "commonLogTimeProperty";
  private static final String CLUSTER_INI_VALUE_COMMONLOGSTARTDAY = "commonLogStartDay";

  /**
   * Stored in bytes in the file, while ClusterService holds the size in whole megabytes.
   * Conversion happens on both read and write.
   */
  private static final String CLUSTER_INI_VALUE_COMMONLOGROLLOVERSIZE = "commonLogRollOverSize";
  private static final String CLUSTER_INI_VALUE_COMMONLOGDELETEOPTION = "commonLogDeleteStatus";

  private static final String CLUSTER_INI_VALUE_COMMONLOGMAXLOGTIME = "commonLogMaxLogTime";
  private static final String CLUSTER_INI_VALUE_COMMONLOGMAXLOGFILES = "commonLogMaxLogFiles";

  private static final String CLUSTER_INI_VALUE_COMMONLOGSTOPSERVICE = "commonLogStopService";

  private static final String CLUSTER_INI_VALUE_EXTLOGROLLOPTION = "extendedLogRollStatus";
  private static final String CLUSTER_INI_VALUE_EXTLOGROLLFREQUENCY = "extendedLogRollFrequency";

  private static final String CLUSTER_INI_VALUE_EXTLOGSTARTTIME = "extendedLogStartTime";
  private static final String CLUSTER_INI_VALUE_EXTLOGTIMEZONE = "extendedLogTimeProperty";
  private static final String CLUSTER_INI_VALUE_EXTLOGSTARTDAY = "extendedLogStartDay";

  private static final String CLUSTER_INI_VALUE_EXTLOGROLLOVERSIZE = "extendedLogRollOverSize";
  private static final String CLUSTER_INI_VALUE_EXTLOGDELETEOPTION = "extendedLogDeleteStatus";

  private static final String CLUSTER_INI_VALUE_EXTLOGMAXLOGTIME = "extendedLogMaxLogTime";
  private static final String CLUSTER_INI_VALUE_EXTLOGMAXLOGFILES = "extendedLogMaxLogFiles";

  private static final String CLUSTER_INI_VALUE_EXTLOGSTOPSERVICE = "extendedLogStopService";

  private static final String CLUSTER_INI_VALUE_EXTLOGUSERNAME = "extendedLogUserNameField";
  private static final String CLUSTER_INI_VALUE_EXTLOGSERVERIP = "extendedLogServerIPField";
  private static final String CLUSTER_INI_VALUE_EXTLOGSITENAME = "extendedLogsiteNameField";
  private static final String CLUSTER_INI_VALUE_EXTLOGMETHOD = "extendedLogMethodField";
  private static final String CLUSTER_INI_VALUE_EXTLOGURI = "extendedLogURIField";
  private static final String CLUSTER_INI_VALUE_EXTLOGURISTEM = "extendedLogURIStemField";
  private static final String CLUSTER_INI_VALUE_EXTLOGURIQUERY = "extendedLogURIQueryField";
  private static final String CLUSTER_INI_VALUE_EXTLOGHTTPVERSION = "extendedLogHTTPVersionField";
  private static final String CLUSTER_INI_VALUE_EXTLOGHTTPSTATUS = "extendedLogHTTPStatusField";
  private static final String CLUSTER_INI_VALUE_EXTLOGBYTESSENT = "extendedLogBytesSentField";
  private static final String CLUSTER_INI_VALUE_EXTLOGBYTESRECEIVED = "extendedLogBytesReceivedField";
  private static final String CLUSTER_INI_VALUE_EXTLOGTIMETAKEN = "extendedLogTimeTakenField";
  private static final String CLUSTER_INI_VALUE_EXTLOGUSERAGENT = "extendedLogUserAgentField";
  private static final String CLUSTER_INI_VALUE_EXTLOGCOOKIE = "extendedLogCookieField";
  private static final String CLUSTER_INI_VALUE_EXTLOGREFERER = "extendedLogRefererField";
  private static final String CLUSTER_INI_VALUE_EXTLOGCACHEDSTATUS = "extendedLogCachedStatusField";
  private static final String CLUSTER_INI_VALUE_EXTLOGFILLPROXY = "extendedLogFillProxyField";
  private static final String CLUSTER_INI_VALUE_EXTLOGORIGINSERVER = "extendedLogOriginServerField";


  /**
   * These three texts map to service type codes 1, 2 and 3 in both directions. A type code outside
   * 2 and 3 is always written as the proxy text.
   */
  private static final String CLUSTER_INI_SERVICETYPE_PROXY = "HTTP Proxy";
  private static final String CLUSTER_INI_SERVICETYPE_ACCEL = "HTTP Accelerator";
  private static final String CLUSTER_INI_SERVICETYPE_TPROXY = "Transparent HTTP Proxy";

  /**
   * Appended to a service section name to form its exception section, for example "service 1 -
   * ExceptionList".
   */
  private static final String CLUSTER_INI_SERVICE_EXCEPTION_HEADER = " - ExceptionList";

  /** <p>Constructor for a new ClusterSettingsAccess that will operate
   * on the file with the specified FileName.
   *
  */
  public ClusterSettingsAccess(String sFileName) {
    super();
    setFileName(sFileName);
    // restore runs only after setFileName, so it acts on the file just named. Every getter
    // afterwards reads the state it leaves behind.
    restore();
  }

  /** <p>Get a raw value returning the default if it is not defined.
   *
  */
  public TAPValue get(String sSection,
                      String sName,
                      String sDefault) {
    // The inherited two-argument get yields the raw string (getServices also uses it directly for
    // list values). Wrapping it in TAPValue gives callers the typed converters.
    TAPValue tvReturn = new TAPValue(super.get(sSection, sName));

    // Only a null value is replaced. Any string present in the file is kept as is, even one that
    // later fails to convert. The default may itself be null, as for subnet and mask.
    if(tvReturn.getValue() == null)
      tvReturn.setValue(sDefault);

    return tvReturn;
  }

  /** <p>Get the general cluster data.
   *
  */
  public ClusterData getData() {
    // A new ClusterData is built on each call, so changing it does not alter the stored settings
    // until setClusterSettings writes it back.
    ClusterData cd = new ClusterData();

    cd.setName(get(CLUSTER_INI_SECTION_MAIN, CLUSTER_INI_VALUE_NAME, "Cluster").getStringValue());
    // The defaults 18, 6, 90, 45 and 90 ticks apply only when the key is absent from the main
    // section. A value that is present goes straight to getintValue.
    cd.setHeartbeatInterval(get(CLUSTER_INI_SECTION_MAIN, CLUSTER_INI_VALUE_HEARTBEATTIMERTICKS, "18").getintValue());
    cd.setAlertInterval(get(CLUSTER_INI_SECTION_MAIN, CLUSTER_INI_VALUE_ALERTTIMERTICKS, "6").getintValue());
    cd.setJoinTimeout(get(CLUSTER_INI_SECTION_MAIN, CLUSTER_INI_VALUE_JOINTIMEOUTTICKS, "90").getintValue());
    cd.setSuspectedFailureTimeout(get(CLUSTER_INI_SECTION_MAIN, CLUSTER_INI_VALUE_FAILURESUSPECTEDTIMETICKS, "45").getintValue());
    cd.setConfirmedFailureTimeout(get(CLUSTER_INI_SECTION_MAIN, CLUSTER_INI_VALUE_FAILURECONFIRMEDTIMETICKS, "90").getintValue());
    cd.setTimeoutInterval(get(CLUSTER_INI_SECTION_MAIN, CLUSTER_INI_VALUE_INTERVAL, "5").getintValue()); // defaults to 5

    // Subnet and mask are passed a null default, so an absent key reaches getInetAddressValue with
    // no value at all.
    cd.setSubnet(get(CLUSTER_INI_SECTION_APPLIANCE, CLUSTER_INI_VALUE_SUBNET, null).getInetAddressValue());
    cd.setSubnetMask(get(CLUSTER_INI_SECTION_APPLIANCE, CLUSTER_INI_VALUE_MASK, null).getInetAddressValue());
    // setClusterSettings writes this flag as "1" or "0", while the read default is "no". Both
    // forms reach getbooleanValue, so a change on either side must keep them readable.
    cd.setEnabled(get(CLUSTER_INI_SECTION_APPLIANCE, CLUSTER_INI_VALUE_ENABLED, "no").getbooleanValue(false));      

    return cd;
  }

  /** <p>Get the server list.
   *
  */
  public Vector getServers() {
    Vector vReturn = new Vector();

    // The +1 makes an exclusive upper bound for the 1-based loop. For example, countServers=3
    // gives 4, so sections "server 1" to "server 3" are read. A missing count gives 1 and so an
    // empty list.
    int iServers = get(CLUSTER_INI_SECTION_MAIN, CLUSTER_INI_VALUE_COUNTSERVERS, "0").getintValue() + 1;

    for(int i = 1; i < iServers; i++) {
      // Section names are built from the index, so a server section missing from a gap in the
      // numbering still yields an entry made entirely of defaults.
      String sSection = new StringBuffer(CLUSTER_INI_SECTION_SERVER_X)
                              .append(Integer.toString(i))
                              .toString();
      ClusterServer cs = new ClusterServer();

      // When serverName is absent, the section name itself, such as "server 2", becomes the server
      // name.
      cs.setName(get(sSection, CLUSTER_INI_VALUE_SERVERNAME, sSection).getStringValue());
      cs.setAddress(get(sSection, CLUSTER_INI_VALUE_PRIMARYIPADDRESS, new StringBuffer("10.1.1.").append(Integer.toString(i)).toString()).getInetAddressValue());
      // Role and capacity weight each default to 1 when absent.
      cs.setRole(get(sSection, CLUSTER_INI_VALUE_ROLE, "1").getintValue());
      cs.setCapacity(get(sSection, CLUSTER_INI_VALUE_CAPACITYWEIGHT, "1").getintValue());

      // Servers are added in section-number order, which setClusterSettings relies on when it
      // writes element i back as section i+1.
      vReturn.addElement(cs);
    }

    return vReturn;
  }

  /** <p>Get the service list.
   *
  */
  public Vector getServices() {
    Vector vReturn = new Vector();

    // Same exclusive-bound counting as getServers: countServices=2 reads "service 1" and "service
    // 2", and a missing count reads none.
    int iServices = get(CLUSTER_INI_SECTION_MAIN, CLUSTER_INI_VALUE_COUNTSERVICES, "0").getintValue() + 1;

    for(int i = 1; i < iServices; i++) {
      String sSection = new StringBuffer(CLUSTER_INI_SECTION_SERVICE_X)
                              .append(Integer.toString(i))
                              .toString();
      // Type decoding: the stored text is matched case-insensitively against the three type names,
      // giving 1, 2 or 3. Any other text is tried as a number, for example "3" gives 3. The
      // default text makes a missing key type 1.
      int iType = -1;
      TAPValue tv = get(sSection, CLUSTER_INI_VALUE_SERVICETYPE, CLUSTER_INI_SERVICETYPE_PROXY);
      String sTextName = tv.getStringValue();
      if(sTextName != null) {
        if(sTextName.equalsIgnoreCase(CLUSTER_INI_SERVICETYPE_PROXY))
          iType = 1;
        else if(sTextName.equalsIgnoreCase(CLUSTER_INI_SERVICETYPE_ACCEL))
          iType = 2;
        else if(sTextName.equalsIgnoreCase(CLUSTER_INI_SERVICETYPE_TPROXY))
          iType = 3;
        else {
          // When the text matches no name, the number getintValue reports is used, and a result of
          // -1 falls back to type 1.
          iType = tv.getintValue();
          if(iType == -1)
            iType = 1;
        }
      } else
        iType = tv.getintValue();

      ClusterService cs = new ClusterService(iType, false);
      // Default display name, for example "service4" with no space, which differs from the default
      // DNS name that reuses the section name "service 4".
      sTextName = new StringBuffer("service").append(Integer.toString(i)).toString();
      cs.setName(get(sSection, CLUSTER_INI_VALUE_SERVICEUSERNAME, sTextName).getStringValue());
      cs.setDNSName(get(sSection, CLUSTER_INI_VALUE_SERVICENAME, sSection).getStringValue());

      cs.setLoadWeight(get(sSection, CLUSTER_INI_VALUE_LOADWEIGHT, "1").getintValue());
      // Web server port defaults to 80 when absent.
      cs.setPort_WS(get(sSection, CLUSTER_INI_VALUE_WEBSERVERPORT, "80").getintValue());

      cs.setEnable_CL(get(sSection, CLUSTER_INI_VALUE_COMMONLOGENABLED, "no").getbooleanValue(false));
      cs.setOption_CL(get(sSection, CLUSTER_INI_VALUE_COMMONLOGROLLOPTION, "1").getintValue());
      cs.setFrequency_CL(get(sSection, CLUSTER_INI_VALUE_COMMONLOGROLLFREQUENCY, "48").getintValue());
      cs.setStartTime_CL(get(sSection, CLUSTER_INI_VALUE_COMMONLOGSTARTTIME, "0").getintValue());
      cs.setTimeZone_CL(get(sSection, CLUSTER_INI_VALUE_COMMONLOGTIMEZONE, "0").getintValue());
      cs.setStartDay_CL(get(sSection, CLUSTER_INI_VALUE_COMMONLOGSTARTDAY, "7").getintValue());
      // The stored byte count is divided with integer division into megabytes. The default 1048576
      // gives 1, and 1572864 also gives 1, so sizes below a whole megabyte are dropped.
      cs.setRolloverSize_CL(get(sSection, CLUSTER_INI_VALUE_COMMONLOGROLLOVERSIZE, "1048576").getintValue() / (1024 * 1024));
      cs.setDeleteOption_CL(get(sSection, CLUSTER_INI_VALUE_COMMONLOGDELETEOPTION, "0").getintValue());
      cs.setMaxLogTime_CL(get(sSection, CLUSTER_INI_VALUE_COMMONLOGMAXLOGTIME, "48").getintValue());
      cs.setMaxLogFiles_CL(get(sSection, CLUSTER_INI_VALUE_COMMONLOGMAXLOGFILES, "5").getintValue());
      cs.setStopService_CL(get(sSection, CLUSTER_INI_VALUE_COMMONLOGSTOPSERVICE, "no").getbooleanValue(false));

      cs.setEnable_EL(get(sSection, CLUSTER_INI_VALUE_EXTENDEDLOGENABLED, "no").getbooleanValue(false));
      cs.setOption_EL(get(sSection, CLUSTER_INI_VALUE_EXTLOGROLLOPTION, "1").getintValue());
      cs.setFrequency_EL(get(sSection, CLUSTER_INI_VALUE_EXTLOGROLLFREQUENCY, "48").getintValue());
      cs.setStartTime_EL(get(sSection, CLUSTER_INI_VALUE_EXTLOGSTARTTIME, "0").getintValue());
      cs.setTimeZone_EL(get(sSection, CLUSTER_INI_VALUE_EXTLOGTIMEZONE, "0").getintValue());
      cs.setStartDay_EL(get(sSection, CLUSTER_INI_VALUE_EXTLOGSTARTDAY, "7").getintValue());
      // Same byte-to-megabyte conversion as the common log size, with the same rounding down.
      cs.setRolloverSize_EL(get(sSection, CLUSTER_INI_VALUE_EXTLOGROLLOVERSIZE, "1048576").getintValue() / (1024 * 1024));
      cs.setDeleteOption_EL(get(sSection, CLUSTER_INI_VALUE_EXTLOGDELETEOPTION, "0").getintValue());
      cs.setMaxLogTime_EL(get(sSection, CLUSTER_INI_VALUE_EXTLOGMAXLOGTIME, "48").getintValue());
      cs.setMaxLogFiles_EL(get(sSection, CLUSTER_INI_VALUE_EXTLOGMAXLOGFILES, "5").getintValue());
      cs.setStopService_EL(get(sSection, CLUSTER_INI_VALUE_EXTLOGSTOPSERVICE, "no").getbooleanValue(false));
      // Each extended log field flag defaults to off when its key is absent.
      cs.setUserNameField_EL(get(sSection, CLUSTER_INI_VALUE_EXTLOGUSERNAME, "no").getbooleanValue(false));
      cs.setServerIPField_EL(get(sSection, CLUSTER_INI_VALUE_EXTLOGSERVERIP, "no").getbooleanValue(false));
      cs.setSiteNameField_EL(get(sSection, CLUSTER_INI_VALUE_EXTLOGSITENAME, "no").getbooleanValue(false));
      cs.setMethodField_EL(get(sSection, CLUSTER_INI_VALUE_EXTLOGMETHOD, "no").getbooleanValue(false));
      cs.setURIField_EL(get(sSection, CLUSTER_INI_VALUE_EXTLOGURI, "no").getbooleanValue(false));
      cs.setURIStemField_EL(get(sSection, CLUSTER_INI_VALUE_EXTLOGURISTEM, "no").getbooleanValue(false));
      cs.setURIQueryField_EL(get(sSection, CLUSTER_INI_VALUE_EXTLOGURIQUERY, "no").getbooleanValue(false));
      cs.setHTTPVersionField_EL(get(sSection, CLUSTER_INI_VALUE_EXTLOGHTTPVERSION, "no").getbooleanValue(false));
      cs.setHTTPStatusField_EL(get(sSection, CLUSTER_INI_VALUE_EXTLOGHTTPSTATUS, "no").getbooleanValue(false));
      cs.setBytesSentField_EL(get(sSection, CLUSTER_INI_VALUE_EXTLOGBYTESSENT, "no").getbooleanValue(false));
      cs.setBytesReceivedField_EL(get(sSection, CLUSTER_INI_VALUE_EXTLOGBYTESRECEIVED, "no").getbooleanValue(false));
      cs.setTimeTakenField_EL(get(sSection, CLUSTER_INI_VALUE_EXTLOGTIMETAKEN, "no").getbooleanValue(false));
      cs.setUserAgentField_EL(get(sSection, CLUSTER_INI_VALUE_EXTLOGUSERAGENT, "no").getbooleanValue(false));
      cs.setCookieField_EL(get(sSection, CLUSTER_INI_VALUE_EXTLOGCOOKIE, "no").getbooleanValue(false));
      cs.setRefererField_EL(get(sSection, CLUSTER_INI_VALUE_EXTLOGREFERER, "no").getbooleanValue(false));
      cs.setCachedStatusField_EL(get(sSection, CLUSTER_INI_VALUE_EXTLOGCACHEDSTATUS, "no").getbooleanValue(false));
      cs.setFillProxyField_EL(get(sSection, CLUSTER_INI_VALUE_EXTLOGFILLPROXY, "no").getbooleanValue(false));
      cs.setOriginServerField_EL(get(sSection, CLUSTER_INI_VALUE_EXTLOGORIGINSERVER, "no").getbooleanValue(false));

      // Splits on commas, trims each piece and skips empty pieces. Trace for " a, ,b ": first "a"
      // with the rest ",b", then "" skipped with the rest "b", then "b", after which sList becomes
      // null and the loop ends. A missing key skips the loop.
      String sList = get(sSection, CLUSTER_INI_VALUE_SERVICENAMEANDADDRESSLIST);
      while(sList != null) {
        int iNextName = sList.indexOf(',');
        if(iNextName != -1) {
          sTextName = sList.substring(0, iNextName).trim();
          sList = sList.substring(iNextName + 1).trim();
        } else {
          sTextName = sList.trim();
          sList = null;
        }

        if(sTextName.length() > 0)
          cs.addProxyEntry(sTextName);
      }

      // Port list parsing uses the same comma splitting as the address list above.
      sList = get(sSection, CLUSTER_INI_VALUE_PORT);
      while(sList != null) {
        int iNextName = sList.indexOf(',');
        if(iNextName != -1) {
          sTextName = sList.substring(0, iNextName).trim();
          sList = sList.substring(iNextName + 1).trim();
        } else {
          sTextName = sList.trim();
          sList = null;
        }

        if(sTextName.length() > 0) {
          try {
            // Non-numeric entries throw NumberFormatException and are silently dropped, so only
            // that entry is lost and the rest of the list still loads.
            Integer iPortObject = Integer.valueOf(sTextName);
            // Only ports 1..65535 are kept. For example, "80,abc,70000,8080" adds 80 and 8080.
            if(iPortObject.intValue() > 0 &&
                iPortObject.intValue() < 65536)
              cs.addProxyPort(iPortObject);
          } catch(NumberFormatException nfe) {
          }
        }
      }

      // Web server addresses use the same splitting, but go to a separate list through
      // addProxyEntry_WS.
      sList = get(sSection, CLUSTER_INI_VALUE_WEBSERVERNAMEANDADDRESSLIST);
      while(sList != null) {
        int iNextName = sList.indexOf(',');
        if(iNextName != -1) {
          sTextName = sList.substring(0, iNextName).trim();
          sList = sList.substring(iNextName + 1).trim();
        } else {
          sTextName = sList.trim();
          sList = null;
        }

        if(sTextName.length() > 0)
          cs.addProxyEntry_WS(sTextName);
      }

      // The key holds a section name rather than the entries themselves. An empty or missing name
      // means no exceptions are loaded.
      sList = get(sSection, CLUSTER_INI_VALUE_EXCEPTIONLISTSECTION);
      if(sList != null && sList.length() > 0) {
        Enumeration enumItems = getSubkeyValues(sList);
        // The null check lets a named section that yields no enumeration simply add nothing.
        while(enumItems != null && enumItems.hasMoreElements()) {
          sTextName = (String) enumItems.nextElement();
          cs.addException(sTextName);
        }
      }

      // Each service is added in section-number order, matching the i+1 numbering used on write.
      vReturn.addElement(cs);
    }

    return vReturn;
  }

  /** <p>Store a complete set of new cluster settings, replacing
   * the previously stored servers and services.
   *
  */
  public boolean setClusterSettings(ClusterData cd,
                                    Vector vServers,
                                    Vector vServices) {
    // Clean out any previous results
    String sSection;
    // Old sections are removed using the counts currently stored, before the new counts overwrite
    // them. Reversing this order would leave stale numbered sections behind whenever the new list
    // is shorter.
    int iMax = get(CLUSTER_INI_SECTION_MAIN, CLUSTER_INI_VALUE_COUNTSERVERS, "0").getintValue() + 1;
    int i;
    for(i = 1; i < iMax; i++) {
      sSection = new StringBuffer(CLUSTER_INI_SECTION_SERVER_X)
                              .append(Integer.toString(i))
                              .toString();
      removeSection(sSection);
    }

    iMax = get(CLUSTER_INI_SECTION_MAIN, CLUSTER_INI_VALUE_COUNTSERVICES, "0").getintValue() + 1;
    for(i = 1; i < iMax; i++) {
      sSection = new StringBuffer(CLUSTER_INI_SECTION_SERVICE_X)
                              .append(Integer.toString(i))
                              .toString();
      removeSection(sSection);
      // The exception section name is derived from the pattern, so it matches the name
      // setClusterSettings itself writes into exceptionListSection.
      removeSection(new StringBuffer(sSection).append(CLUSTER_INI_SERVICE_EXCEPTION_HEADER).toString());
    }

    // Store the cluster data
    set(CLUSTER_INI_SECTION_MAIN, CLUSTER_INI_VALUE_NAME, cd.getName());
    set(CLUSTER_INI_SECTION_MAIN, CLUSTER_INI_VALUE_HEARTBEATTIMERTICKS, Integer.toString(cd.getHeartbeatInterval()));
    set(CLUSTER_INI_SECTION_MAIN, CLUSTER_INI_VALUE_ALERTTIMERTICKS, Integer.toString(cd.getAlertInterval()));
    set(CLUSTER_INI_SECTION_MAIN, CLUSTER_INI_VALUE_JOINTIMEOUTTICKS, Integer.toString(cd.getJoinTimeout()));
    set(CLUSTER_INI_SECTION_MAIN, CLUSTER_INI_VALUE_FAILURESUSPECTEDTIMETICKS, Integer.toString(cd.getSuspectedFailureTimeout()));
    set(CLUSTER_INI_SECTION_MAIN, CLUSTER_INI_VALUE_FAILURECONFIRMEDTIMETICKS, Integer.toString(cd.getConfirmedFailureTimeout()));
    set(CLUSTER_INI_SECTION_MAIN, CLUSTER_INI_VALUE_INTERVAL, Integer.toString(cd.getTimeoutInterval()));

    // A null address is passed to set as null rather than as text. The same rule applies to the
    // mask and to each server address.
    InetAddress ia = cd.getSubnet();
    set(CLUSTER_INI_SECTION_APPLIANCE, CLUSTER_INI_VALUE_SUBNET, ia == null?null:ia.getHostAddress());
    ia = cd.getSubnetMask();
    set(CLUSTER_INI_SECTION_APPLIANCE, CLUSTER_INI_VALUE_MASK, ia == null?null:ia.getHostAddress());
    set(CLUSTER_INI_SECTION_APPLIANCE, CLUSTER_INI_VALUE_ENABLED, cd.getEnabled()?"1":"0");

    // Store the server data
    if(vServers != null) {
      // Vector index i is written to section i+1, so the 0-based list becomes the 1-based sections
      // getServers reads.
      iMax = vServers.size();
      for(i = 0; i < iMax; i++) {
        sSection = new StringBuffer(CLUSTER_INI_SECTION_SERVER_X)
                                .append(Integer.toString(i + 1))
                                .toString();
        ClusterServer cs = (ClusterServer) vServers.elementAt(i);

        set(sSection, CLUSTER_INI_VALUE_SERVERNAME, cs.getName());
        ia = cs.getAddress();
        set(sSection, CLUSTER_INI_VALUE_PRIMARYIPADDRESS, ia == null?null:ia.getHostAddress());
        set(sSection, CLUSTER_INI_VALUE_ROLE, Integer.toString(cs.getRole()));
        set(sSection, CLUSTER_INI_VALUE_CAPACITYWEIGHT, Integer.toString(cs.getCapacity()));
      }

      set(CLUSTER_INI_SECTION_MAIN, CLUSTER_INI_VALUE_COUNTSERVERS, Integer.toString(iMax));
    } else
      set(CLUSTER_INI_SECTION_MAIN, CLUSTER_INI_VALUE_COUNTSERVERS, "0");

    // Store the service data
    if(vServices != null) {
      // keep track of the directories assigned as we go along...
      Vector v = new Vector();
      // Collects every log directory name chosen during this call, so that two services never get
      // the same directory. It starts empty on each call.
      int j;
      iMax = vServices.size();
      for(i = 0; i < iMax; i++) {
        sSection = new StringBuffer(CLUSTER_INI_SECTION_SERVICE_X)
                                .append(Integer.toString(i + 1))
                                .toString();
        ClusterService cs = (ClusterService) vServices.elementAt(i);

        // A null name falls back to "service" plus the 1-based index, which is the same default
        // getServices uses.
        String s = cs.getName();
        if(s == null)
          s = new StringBuffer("service").append(Integer.toString(i + 1)).toString();
        set(sSection, CLUSTER_INI_VALUE_SERVICEUSERNAME, s);
        // DNS name falls back first to the service name and then to "serviceN". For example, a
        // service with no names at index 0 stores "service1" for both keys.
        s = cs.getDNSName();
        if(s == null) {
          s = cs.getName();
          if(s == null)
            s = new StringBuffer("service").append(Integer.toString(i + 1)).toString();
        }
        set(sSection, CLUSTER_INI_VALUE_SERVICENAME, s);

        // Writes type codes as text. Codes 2 and 3 get their own names, and anything else,
        // including 1 or an unexpected code, is written as the proxy text, so it reads back as
        // type 1.
        switch(cs.getType()) {
          case 2:
            s = CLUSTER_INI_SERVICETYPE_ACCEL;
            break;
          case 3:
            s = CLUSTER_INI_SERVICETYPE_TPROXY;
            break;
          default:
            s = CLUSTER_INI_SERVICETYPE_PROXY;
            break;
        }

        set(sSection, CLUSTER_INI_VALUE_SERVICETYPE, s);
        set(sSection, CLUSTER_INI_VALUE_LOADWEIGHT, Integer.toString(cs.getLoadWeight()));

        // Entries are joined with bare commas, for example {"a","b"} gives "a,b". With no entries
        // an empty string is stored, which getServices parses to no entries.
        String[] rgs = cs.listProxyEntries();
        if(rgs != null && rgs.length > 0) {
          s = "";

          for(j = 0; j < rgs.length; j++) {
            if(j > 0)
              s = new StringBuffer(s).append(",").toString();

            s = new StringBuffer(s).append(rgs[j]).toString();
          }
        } else
          s = "";
        set(sSection, CLUSTER_INI_VALUE_SERVICENAMEANDADDRESSLIST, s);

        // Ports are joined the same way. With ports 8080 and 3128, type 3 stores "8080,3128", and
        // any other type stores "8080".
        Integer[] rgi = cs.listProxyPorts();
        if(rgi != null && rgi.length > 0) {
          s = "";

          for(j = 0; j < rgi.length; j++) {
            if(j > 0)
              s = new StringBuffer(s).append(",").toString();
            s = new StringBuffer(s).append(rgi[j].toString()).toString();

            if(cs.getType() != 3)
              break; // Only a transparent proxy keeps more than the first port.
          }
        } else
          s = "";
        set(sSection, CLUSTER_INI_VALUE_PORT, s);

        // Web server entries are joined into their own list key, in the same way as the proxy
        // entries.
        rgs = cs.listProxyEntries_WS();
        if(rgs != null && rgs.length > 0) {
          s = "";

          for(j = 0; j < rgs.length; j++) {
            if(j > 0)
              s = new StringBuffer(s).append(",").toString();

            s = new StringBuffer(s).append(rgs[j]).toString();
          }
        } else
          s = "";
        set(sSection, CLUSTER_INI_VALUE_WEBSERVERNAMEANDADDRESSLIST, s);
        set(sSection, CLUSTER_INI_VALUE_WEBSERVERPORT, Integer.toString(cs.getPort_WS()));

        // Exceptions are written in a separate section
        String sExceptionSection = new StringBuffer(sSection).append(CLUSTER_INI_SERVICE_EXCEPTION_HEADER).toString();
        set(sSection, CLUSTER_INI_VALUE_EXCEPTIONLISTSECTION, sExceptionSection);
        // Exceptions are written under keys "0", "1", … in the companion section. The section name
        // is recorded even when the list is empty, and getServices then finds no values.
        rgs = cs.listExceptions();
        if(rgs != null && rgs.length > 0) {
          for(j = 0; j < rgs.length; j++)
            set(sExceptionSection, Integer.toString(j), rgs[j]);
        }

        set(sSection, CLUSTER_INI_VALUE_COMMONLOGENABLED, cs.getEnable_CL()?"1":"0");
        set(sSection, CLUSTER_INI_VALUE_EXTENDEDLOGENABLED, cs.getEnable_EL()?"1":"0");
        set(sSection, CLUSTER_INI_VALUE_INDEXEDLOGENABLED, "0");

        // Build a unique log directory name from the first part of the
        // service name, replacing characters unsuitable in a path
        s = cs.getName();
        // The log directory name starts from the service name, or "serviceN" when it is null, and
        // is cut to at most 8 characters.
        if(s == null)
          s = new StringBuffer("service").append(Integer.toString(i + 1)).toString();
        if(s.length() > 8)
          s = s.substring(0, 8);
        // Each character that is unsuitable in a path maps to a fixed substitute. For example,
        // "web.prox" becomes "web3prox" and "my proxy" becomes "my-proxy".
        s = s.replace('\\', '1');
        s = s.replace('/', '2');
        s = s.replace('.', '3');
        s = s.replace('\'', '4');
        s = s.replace('"', '5');
        s = s.replace('*', '6');
        s = s.replace('?', '7');
        s = s.replace('<', '8');
        s = s.replace('>', '9');
        s = s.replace('|', '0');
        s = s.replace(':', '_');
        s = s.replace(' ', '-');

        // Append non-conflicting number in base 36.
        s = new StringBuffer(s).append(".").toString();
        // Tries suffixes 1 up to 46655 (written "1" through "zzz" in base 36), taking the first
        // not already in v. Two services both named "web" get "web.1" and "web.2". "a.b" and "a3b"
        // both reduce to "a3b", so they also get distinct suffixes. If every suffix were taken, s
        // would keep only the trailing dot.
        for(j = 1; j < (36*36*36); j++) {
          // Search to see if the base 36 string is used, in which case we
          // need to pick one that isn't used
          if(v.indexOf(new StringBuffer(s)
                                  .append(Integer.toString(j, 36))
                                  .toString()) == -1) {
            // This has not yet been used...
            s = new StringBuffer(s).append(Integer.toString(j, 36)).toString();
            // Recording the chosen name makes later services in this call skip it.
            v.addElement(s);

            break;
          } 
        }

        // Keeps the bare directory name because s is about to become the full common log path, and
        // the extended log path needs the name again.
        String saveS = new String(s);

        // The common log path wraps the unique name, for example
        // "log:\etc\proxy\data\logs\cluster\common\web.1\".
        s = new StringBuffer("log:\\etc\\proxy\\data\\logs\\cluster\\common\\")
                                .append(s)
                                .append("\\")
                                .toString();
        set(sSection, CLUSTER_INI_VALUE_COMMONLOGDIRECTORY, s);
        set(sSection, CLUSTER_INI_VALUE_COMMONLOGROLLOPTION, Integer.toString(cs.getOption_CL()));
        set(sSection, CLUSTER_INI_VALUE_COMMONLOGROLLFREQUENCY, Integer.toString(cs.getFrequency_CL()));
        set(sSection, CLUSTER_INI_VALUE_COMMONLOGSTARTTIME, Integer.toString(cs.getStartTime_CL()));
        set(sSection, CLUSTER_INI_VALUE_COMMONLOGTIMEZONE, Integer.toString(cs.getTimeZone_CL()));
        set(sSection, CLUSTER_INI_VALUE_COMMONLOGSTARTDAY, Integer.toString(cs.getStartDay_CL()));
        set(sSection, CLUSTER_INI_VALUE_COMMONLOGROLLOVERSIZE, Integer.toString(cs.getRolloverSize_CL() * 1024 * 1024));
        set(sSection, CLUSTER_INI_VALUE_COMMONLOGDELETEOPTION, Integer.toString(cs.getDeleteOption_CL()));
        set(sSection, CLUSTER_INI_VALUE_COMMONLOGMAXLOGTIME, Integer.toString(cs.getMaxLogTime_CL()));
        set(sSection, CLUSTER_INI_VALUE_COMMONLOGMAXLOGFILES, Integer.toString(cs.getMaxLogFiles_CL()));
        set(sSection, CLUSTER_INI_VALUE_COMMONLOGSTOPSERVICE, cs.getStopService_CL()?"1":"0");

        // The extended log path uses the same unique name under the extended branch, so both logs
        // of one service share a suffix.
        s = new StringBuffer("log:\\etc\\proxy\\data\\logs\\cluster\\extended\\")
                                .append(saveS)
                                .append("\\")
                                .toString();
        set(sSection, CLUSTER_INI_VALUE_EXTENDEDLOGDIRECTORY, s);
        set(sSection, CLUSTER_INI_VALUE_EXTLOGROLLOPTION, Integer.toString(cs.getOption_EL()));
        set(sSection, CLUSTER_INI_VALUE_EXTLOGROLLFREQUENCY, Integer.toString(cs.getFrequency_EL()));
        set(sSection, CLUSTER_INI_VALUE_EXTLOGSTARTTIME, Integer.toString(cs.getStartTime_EL()));
        set(sSection, CLUSTER_INI_VALUE_EXTLOGTIMEZONE, Integer.toString(cs.getTimeZone_EL()));
        set(sSection, CLUSTER_INI_VALUE_EXTLOGSTARTDAY, Integer.toString(cs.getStartDay_EL()));
        set(sSection, CLUSTER_INI_VALUE_EXTLOGROLLOVERSIZE, Integer.toString(cs.getRolloverSize_EL() * 1024 * 1024));
        set(sSection, CLUSTER_INI_VALUE_EXTLOGDELETEOPTION, Integer.toString(cs.getDeleteOption_EL()));
        set(sSection, CLUSTER_INI_VALUE_EXTLOGMAXLOGTIME, Integer.toString(cs.getMaxLogTime_EL()));
        set(sSection, CLUSTER_INI_VALUE_EXTLOGMAXLOGFILES, Integer.toString(cs.getMaxLogFiles_EL()));
        // Flag values are written as "1" for true and "0" for false, matching the form used for
        // the common log flags above.
        String oneS = "1";
        String zeroS = "0";
        set(sSection, CLUSTER_INI_VALUE_EXTLOGSTOPSERVICE, cs.getStopService_EL()?oneS:zeroS);
        set(sSection, CLUSTER_INI_VALUE_EXTLOGUSERNAME, cs.getUserNameField_EL()?oneS:zeroS);
        set(sSection, CLUSTER_INI_VALUE_EXTLOGSERVERIP, cs.getServerIPField_EL()?oneS:zeroS);
        set(sSection, CLUSTER_INI_VALUE_EXTLOGSITENAME, cs.getSiteNameField_EL()?oneS:zeroS);
        set(sSection, CLUSTER_INI_VALUE_EXTLOGMETHOD, cs.getMethodField_EL()?oneS:zeroS);
        set(sSection, CLUSTER_INI_VALUE_EXTLOGURI, cs.getURIField_EL()?oneS:zeroS);
        set(sSection, CLUSTER_INI_VALUE_EXTLOGURISTEM, cs.getURIStemField_EL()?oneS:zeroS);
        set(sSection, CLUSTER_INI_VALUE_EXTLOGURIQUERY, cs.getURIQueryField_EL()?oneS:zeroS);
        set(sSection, CLUSTER_INI_VALUE_EXTLOGHTTPVERSION, cs.getHTTPVersionField_EL()?oneS:zeroS);
        set(sSection, CLUSTER_INI_VALUE_EXTLOGHTTPSTATUS, cs.getHTTPStatusField_EL()?oneS:zeroS);
        set(sSection, CLUSTER_INI_VALUE_EXTLOGBYTESSENT, cs.getBytesSentField_EL()?oneS:zeroS);
        set(sSection, CLUSTER_INI_VALUE_EXTLOGBYTESRECEIVED, cs.getBytesReceivedField_EL()?oneS:zeroS);
        set(sSection, CLUSTER_INI_VALUE_EXTLOGTIMETAKEN, cs.getTimeTakenField_EL()?oneS:zeroS);
        set(sSection, CLUSTER_INI_VALUE_EXTLOGUSERAGENT, cs.getUserAgentField_EL()?oneS:zeroS);
        set(sSection, CLUSTER_INI_VALUE_EXTLOGCOOKIE, cs.getCookieField_EL()?oneS:zeroS);
        set(sSection, CLUSTER_INI_VALUE_EXTLOGREFERER, cs.getRefererField_EL()?oneS:zeroS);
        set(sSection, CLUSTER_INI_VALUE_EXTLOGCACHEDSTATUS, cs.getCachedStatusField_EL()?oneS:zeroS);
        set(sSection, CLUSTER_INI_VALUE_EXTLOGFILLPROXY, cs.getFillProxyField_EL()?oneS:zeroS);
        set(sSection, CLUSTER_INI_VALUE_EXTLOGORIGINSERVER, cs.getOriginServerField_EL()?oneS:zeroS);
      }

      set(CLUSTER_INI_SECTION_MAIN, CLUSTER_INI_VALUE_COUNTSERVICES, Integer.toString(iMax));

      // Both exit paths return true, so the result never signals a failed write.
      return true;
    }

    set(CLUSTER_INI_SECTION_MAIN, CLUSTER_INI_VALUE_COUNTSERVICES, "0");
    // With no service list, the count is set to 0, so getServices reads no service sections.
    return true;
  }
}
