package com.novell.appliance;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Class to represent Cluster Service
 */

public class ClusterService
	implements Serializable, interfaceTAPExportSetting, CommandStrings
{

	// default assumptions:
	// service name = null
	// load weight = CLUSTER_LOADWEIGHT_MIN
	// *** Common Logging (Common Logging)
	//	bEnabled = false
	//	iOption = CLUSTER_SERVICE_LOGGING_ROLLOVER_BY_SIZE
	//	iFrequency = CLUSTER_SERVICE_DEFAULT_LOG_FREQUENCY
	//	iStartTime = CLUSTER_SERVICE_DEFAULT_START_TIME
	//	iTimeZone = CLUSTER_SERVICE_TIME_PROPERTY_LOCAL
	//	iStartDay = CLUSTER_SERVICE_START_DAY_SUNDAY
	//	iRolloverSize = CLUSTER_SERVICE_DEFAULT_ROLL_SIZE
	//	iDeleteOption = CLUSTER_SERVICE_DELETE_STATUS_FILE
	//	iMaxLogTime = 2 * CLUSTER_SERVICE_DEFAULT_LOG_FREQUENCY
	//	iMaxLogFiles = CLUSTER_SERVICE_DEFAULT_MAX_FILES
	//	bStopService = false
	// *** Extended Logging (Extended Logging)
	//	bEnabled = false
	//	iOption = CLUSTER_SERVICE_LOGGING_ROLLOVER_BY_SIZE
	//	iFrequency = CLUSTER_SERVICE_DEFAULT_LOG_FREQUENCY
	//	iStartTime = CLUSTER_SERVICE_DEFAULT_START_TIME
	//	iTimeZone = CLUSTER_SERVICE_TIME_PROPERTY_LOCAL
	//	iStartDay = CLUSTER_SERVICE_START_DAY_SUNDAY
	//	iRolloverSize = CLUSTER_SERVICE_DEFAULT_ROLL_SIZE
	//	iDeleteOption = CLUSTER_SERVICE_DELETE_STATUS_FILE
	//	iMaxLogTime = 2 * CLUSTER_SERVICE_DEFAULT_LOG_FREQUENCY
	//	iMaxLogFiles = CLUSTER_SERVICE_DEFAULT_MAX_FILES
	//	bStopService = false
	//	*** Fields (Extended Logging > ...)
	//	All field boolean property values are false; none are set.


	/**
	 * Minimum valid value for
	 * defining the bounds of the
	 * port range when referencing
	 * a service definition.  Initialized
	 * to value 1
	 */
	private final static int CLUSTER_FIRSTPORT = 1;
	/**
	 * Maximum valid value for
	 * defining the bounds of the
	 * port range when referencing
	 * a service definition.  Initialized
	 * to value 65535
	 */
	private final static int CLUSTER_LASTPORT = 65535;
	/**
	 * The default port number
	 * to assign a proxy service
	 * when an accelerator port is
	 * required.  Initialized to
	 * value 8080
	 */
	private final static int CLUSTER_DEFAULT_HPROXY_PORT = 8080;
	/**
	 * The default port number
	 * to assign an accelerator
	 * service when a proxy port
	 * is required.  Initialized to
	 * value 80
	 */
	private final static int CLUSTER_DEFAULT_HACCEL_PORT = 80;
	/**
	 * Port added for a transparent proxy when default ports are requested: 80, the same as for an
	 * accelerator.
	 */
	private final static int CLUSTER_DEFAULT_TPROXY_PORT = 80;
	/**
	 * The default port number
	 * to web services referenced
	 * by an accelerator service
	 * definition if not overridden
	 * by caller.  Initialized to
	 * value 80
	 */
	private final static int CLUSTER_DEFAULT_WEBSERVER_PORT = 80;
	/**
	 * Minimum value for a
	 * service definition's
	 * loadweight.  Initialized
	 * to value 1
	 */
	private final static int CLUSTER_LOADWEIGHT_MIN = 1;
	/**
	 * Maximum value for a
	 * service definition's
	 * loadweight.  Initialized
	 * to value 100
	 */
	private final static int CLUSTER_LOADWEIGHT_MAX = 100;

	/**
	 * Service definitions represent reverse proxy / accelerator services.
	 * This identifies it as a standard / forward looking proxy service.
	 */
	public final static int CLUSTER_SERVICE_TYPE_HTTP_PROXY = 1;
	/**
	 * Service definitions represent reverse proxy / accelerator services.
	 * This identifies it as a reverse proxy service that includes a web
	 * services reference.  This is also known as an accelerator.
	 */
	public final static int CLUSTER_SERVICE_TYPE_HTTP_ACCEL = 2;
	/**
	 * Service definitions represent transparent reverse proxy / accelerator services.
	 * This identifies it as a transparent reverse proxy service that includes a web
	 * services reference.  This is also known as an accelerator.
	 */
	public final static int CLUSTER_SERVICE_TYPE_TRANS_HTTP_PROXY = 3;
	/**
	 * In some cases operations on Proxy Service definitions have return
	 * type values.  This value represents an error in an operation to
	 * determine the given type of a service definition.
	 */
	public final static int CLUSTER_SERVICE_TYPE_HTTP_ERROR = -1;
	/**
	 * Cluster Service definitions have servicer-side log file definitions.
	 * This logfile definition determines when rollovers will occur for the
	 * log file by a specific time.  This field indicates by time as
	 * opposed to by size.
	 */
	public final static int CLUSTER_SERVICE_LOGGING_ROLLOVER_BY_TIME = 0;
	/**
	 * Cluster Service definitions have servicer-side log file definitions.
	 * This logfile definition determines when rollovers will occur for the
	 * log file by a specific byte size.  This field indicates by size as
	 * opposed to by time.
	 */
	public final static int CLUSTER_SERVICE_LOGGING_ROLLOVER_BY_SIZE = 1;
	/**
	 * In some cases operations on Cluster Service definitions have return
	 * type values.  This value represents an error in an operation to
	 * determine the given type of a service definition.
	 */
	public final static int CLUSTER_SERVICE_LOGGING_ROLLOVER_ERROR = -1;
	/**
	 * Cluster Service definitions have servicer-side log file definitions.
	 * This logfile definition determines when rollovers will occur for the
	 * log file when by a specific time.  This field indicates Local time.
	 */
	public final static int CLUSTER_SERVICE_TIME_PROPERTY_LOCAL = 0;
	/**
	 * Cluster Service definitions have servicer-side log file definitions.
	 * This logfile definition determines when rollovers will occur for the
	 * log file when by a specific time.  This field indicates Greenwich
	 * Mean Time.
	 */
	public final static int CLUSTER_SERVICE_TIME_PROPERTY_GMT = 1;
	/**
	 * In some cases operations on Cluster Service definitions have return
	 * type values.  This value represents an error in an operation to
	 * determine the given type of a service definition.
	 */
	public final static int CLUSTER_SERVICE_TIME_PROPERTY_ERROR = -1;
	/**
	 * Cluster Service definitions have servicer-side log file definitions.
	 * This logfile definition determines when, if rollover occurs, old log files
	 * are to be removed.  This field indicates no deletions / do not remove
	 * aged log files.
	 */
	public final static int CLUSTER_SERVICE_DELETE_STATUS_NONE = 0;
	/**
	 * Cluster Service definitions have servicer-side log file definitions.
	 * This logfile definition determines when, if rollover occurs, old log files
	 * are to be removed.  This field indicates that a rolled over log file
	 * should be auto deleted after a specified amount of time.
	 */
	public final static int CLUSTER_SERVICE_DELETE_STATUS_TIME = 1;
	/**
	 * Cluster Service definitions have servicer-side log file definitions.
	 * This logfile definition determines when, if rollover occurs, old log files
	 * are to be removed.  This field indicates that a set number of rolled over
	 * log files are to be kept on disk and previously existing files will be
	 * auto deleted as new rollovers occur.
	 */
	public final static int CLUSTER_SERVICE_DELETE_STATUS_FILE = 2;
	/**
	 * In some cases operations on Cluster Service definitions return
	 * type values.  This value represents an error in an operation to
	 * determine the given status for a service definition.
	 */
	public final static int CLUSTER_SERVICE_DELETE_STATUS_ERROR = -1;
	/**
	 * Cluster Service definitions have servicer-side log file definitions.
	 * This logfile definition determines when, if rollover occurs by a given
	 * rollover day per week, the first day of roll process.  This field
	 * indicates it's the 1st of the month.
	 */
	public final static int CLUSTER_SERVICE_START_DAY_FIRST = 0;
	/**
	 * Cluster Service definitions have servicer-side log file definitions.
	 * This logfile definition determines when, if rollover occurs by a given
	 * rollover day per week, the first day of roll process.  This field
	 * indicates the first day is Monday.
	 */
	public final static int CLUSTER_SERVICE_START_DAY_MONDAY = 1;
	/**
	 * Cluster Service definitions have servicer-side log file definitions.
	 * This logfile definition determines when, if rollover occurs by a given
	 * rollover day per week, the first day of roll process.  This field
	 * indicates the first day is Tuesday.
	 */
	public final static int CLUSTER_SERVICE_START_DAY_TUESDAY = 2;
	/**
	 * Cluster Service definitions have servicer-side log file definitions.
	 * This logfile definition determines when, if rollover occurs by a given
	 * rollover day per week, the first day of roll process.  This field
	 * indicates the first day is Wednesday.
	 */
	public final static int CLUSTER_SERVICE_START_DAY_WEDNESDAY = 3;
	/**
	 * Cluster Service definitions have servicer-side log file definitions.
	 * This logfile definition determines when, if rollover occurs by a given
	 * rollover day per week, the first day of roll process.  This field
	 * indicates the first day is Thursday.
	 */
	public final static int CLUSTER_SERVICE_START_DAY_THURSDAY = 4;
	/**
	 * Cluster Service definitions have servicer-side log file definitions.
	 * This logfile definition determines when, if rollover occurs by a given
	 * rollover day per week, the first day of roll process.  This field
	 * indicates the first day is Friday.
	 */
	public final static int CLUSTER_SERVICE_START_DAY_FRIDAY = 5;
	/**
	 * Cluster Service definitions have servicer-side log file definitions.
	 * This logfile definition determines when, if rollover occurs by a given
	 * rollover day per week, the first day of roll process.  This field
	 * indicates the first day is Saturday.
	 */
	public final static int CLUSTER_SERVICE_START_DAY_SATURDAY = 6;
	/**
	 * Cluster Service definitions have servicer-side log file definitions.
	 * This logfile definition determines when, if rollover occurs by a given
	 * rollover day per week, the first day of roll process.  This field
	 * indicates the first day is Sunday.
	 */
	public final static int CLUSTER_SERVICE_START_DAY_SUNDAY = 7;
	/**
	 * In some cases operations on Cluster Service definitions return
	 * type values.  This value represents an error in an operation to
	 * determine the given rollover day for a service definition.
	 */
	public final static int CLUSTER_SERVICE_START_DAY_ERROR = -1;
	/**
	 * In some cases operations on Cluster Service definitions return
	 * type values.  This value represents an error in an operation to
	 * determine the initial rollover time for a service definition.
	 */
	public final static int CLUSTER_SERVICE_START_TIME_ERROR = -1;
	/**
	 * Cluster Service definitions have servicer-side log file definitions.
	 * This logfile definition determines at what time of theh day rollivers
	 * will occur, by a given rollover time per day.  This valueis the default
	 * time (12 midnight) for the first time so rollover will take place.
	 */
	private final static int CLUSTER_SERVICE_DEFAULT_START_TIME = 0;
	/**
	 * Default rollover size, inside the 1..4095 range the setters accept.
	 */
	private final static int CLUSTER_SERVICE_DEFAULT_ROLL_SIZE = 1;
	/**
	 * Default roll frequency of 48 hours. The default keep time is derived as twice this.
	 */
	private final static int CLUSTER_SERVICE_DEFAULT_LOG_FREQUENCY = 48;
	/**
	 * Default number of files kept when deleting by file count.
	 */
	private final static int CLUSTER_SERVICE_DEFAULT_MAX_FILES = 10;
	/**
	 * Largest frequency setFrequency_CL and setFrequency_EL accept, so 745 is rejected.
	 */
	private final static int CLUSTER_SERVICE_MAX_ROLL_TIME = 744;

	private String m_sName;
	private String m_sDNSName;
	/**
	 * Holds 1, 2 or 3 from the type constants, or 0 when the two-argument constructor got an
	 * unknown type.
	 */
	private int m_type;
	/**
	 * Kept within 1..100 by setLoadWeight.
	 */
	private int m_loadWeight;
	/**
	 * Trimmed lower-case strings with no duplicates.
	 */
	private Vector m_vList;  // proxy storage reference
	/**
	 * Integers in 1..65535 with no duplicates, in insertion order. The first one is what toString
	 * shows for forward and accelerator types.
	 */
	private Vector m_vListPort;  // proxy storage port reference
	private Vector m_vList_WS;  // web server storage reference
	private int m_port_WS;  // web server port value (only 1 of these allowed)
	/**
	 * Lower-case strings that resolved through InetAddress.getByName when added.
	 */
	private Vector m_vExceptions;  // exception storage reference

	// common logging vars
	private boolean m_bEnabled_CL;
	private int m_iOption_CL;  // allowable values are "ByTime" | "BySize"
	/**
	 * Hours in 1..744 once set through the setters, which keep it below m_iMaxLogTime_CL.
	 */
	private int m_iFrequency_CL;
	private int m_iStartTime_CL;
	private int m_iTimeZone_CL;
	/**
	 * One of the start-day codes 0..7.
	 */
	private int m_iStartDay_CL;
	/**
	 * Within 1..4095 once set through setRolloverSize_CL.
	 */
	private int m_iRolloverSize_CL;
	private int m_iDeleteOption_CL;
	/**
	 * The setters keep it above m_iFrequency_CL.
	 */
	private int m_iMaxLogTime_CL;
	private int m_iMaxLogFiles_CL;
	private boolean m_bStopService_CL;

	// extended logging vars
	private boolean m_bEnabled_EL;
	private int m_iOption_EL;  // allowable values are "ByTime" | "BySize"
	/**
	 * Hours in 1..744, kept below m_iMaxLogTime_EL.
	 */
	private int m_iFrequency_EL;
	private int m_iStartTime_EL;
	private int m_iTimeZone_EL;
	private int m_iStartDay_EL;
	private int m_iRolloverSize_EL;
	private int m_iDeleteOption_EL;
	/**
	 * The setters keep it above m_iFrequency_EL.
	 */
	private int m_iMaxLogTime_EL;
	private int m_iMaxLogFiles_EL;
	private boolean m_bStopService_EL;

	// EL fields
	private boolean m_bUserNameField_EL;
	private boolean m_bServerIPField_EL;
	private boolean m_bSiteNameField_EL;
	private boolean m_bMethodField_EL;
	private boolean m_bURIField_EL;
	private boolean m_bURIStemField_EL;
	private boolean m_bURIQueryField_EL;
	private boolean m_bHTTPVersionField_EL;
	private boolean m_bHTTPStatusField_EL;
	private boolean m_bBytesSentField_EL;
	private boolean m_bBytesReceivedField_EL;
	private boolean m_bTimeTakenField_EL;
	private boolean m_bUserAgentField_EL;
	private boolean m_bCookieField_EL;
	private boolean m_bRefererField_EL;
	private boolean m_bCachedStatusField_EL;
	private boolean m_bFillProxyField_EL;
	private boolean m_bOriginServerField_EL;

	/**
	 * Constructor that accepts type
	 * specifier
	 *
	 * @param type type for service instance
	 * @param bUseDefaultPorts do we use default ports if needed
	 */
	public ClusterService(int type, boolean bUseDefaultPorts)
	{
		// initialize all var to something valid
		m_sName = null;
		m_sDNSName = null;
		m_vList = new Vector();
		m_vListPort = new Vector();
		m_vList_WS = new Vector();
		m_vExceptions = new Vector();
		m_loadWeight = CLUSTER_LOADWEIGHT_MIN;

		// set the type and dependent values
		// (using some initialization values)
		setType(type, bUseDefaultPorts);
		// The web server port is set for every type, not only accelerators.
		m_port_WS = CLUSTER_DEFAULT_WEBSERVER_PORT;

		// common logging vars
		m_bEnabled_CL = false;
		m_iOption_CL = CLUSTER_SERVICE_LOGGING_ROLLOVER_BY_SIZE;
		m_iFrequency_CL = CLUSTER_SERVICE_DEFAULT_LOG_FREQUENCY;
		m_iStartTime_CL = CLUSTER_SERVICE_DEFAULT_START_TIME;
		m_iTimeZone_CL = CLUSTER_SERVICE_TIME_PROPERTY_LOCAL;
		// Code 7, the Sunday code.
		m_iStartDay_CL = CLUSTER_SERVICE_START_DAY_SUNDAY;
		m_iRolloverSize_CL = CLUSTER_SERVICE_DEFAULT_ROLL_SIZE;
		m_iDeleteOption_CL = CLUSTER_SERVICE_DELETE_STATUS_FILE;
		// The keep time starts at 2 * 48 = 96, above the default frequency of 48, as the setters
		// require.
		m_iMaxLogTime_CL = 2 * CLUSTER_SERVICE_DEFAULT_LOG_FREQUENCY;
		m_iMaxLogFiles_CL = CLUSTER_SERVICE_DEFAULT_MAX_FILES;
		m_bStopService_CL = false;

		// extended logging vars
		m_bEnabled_EL = false;
		m_iOption_EL = CLUSTER_SERVICE_LOGGING_ROLLOVER_BY_SIZE;
		m_iFrequency_EL = CLUSTER_SERVICE_DEFAULT_LOG_FREQUENCY;
		m_iStartTime_EL = CLUSTER_SERVICE_DEFAULT_START_TIME;
		m_iTimeZone_EL = CLUSTER_SERVICE_TIME_PROPERTY_LOCAL;
		m_iStartDay_EL = CLUSTER_SERVICE_START_DAY_SUNDAY;
		m_iRolloverSize_EL = CLUSTER_SERVICE_DEFAULT_ROLL_SIZE;
		m_iDeleteOption_EL = CLUSTER_SERVICE_DELETE_STATUS_FILE;
		// Same derivation as common logging: 2 * 48 = 96.
		m_iMaxLogTime_EL = 2 * CLUSTER_SERVICE_DEFAULT_LOG_FREQUENCY;
		m_iMaxLogFiles_EL = CLUSTER_SERVICE_DEFAULT_MAX_FILES;
		m_bStopService_EL = false;

		// EL fields
		m_bUserNameField_EL = false;
		m_bServerIPField_EL = false;
		m_bSiteNameField_EL = false;
		m_bMethodField_EL = false;
		m_bURIField_EL = false;
		m_bURIStemField_EL = false;
		m_bURIQueryField_EL = false;
		m_bHTTPVersionField_EL = false;
		m_bHTTPStatusField_EL = false;
		m_bBytesSentField_EL = false;
		m_bBytesReceivedField_EL = false;
		m_bTimeTakenField_EL = false;
		m_bUserAgentField_EL = false;
		m_bCookieField_EL = false;
		m_bRefererField_EL = false;
		m_bCachedStatusField_EL = false;
		m_bFillProxyField_EL = false;
		m_bOriginServerField_EL = false;
	}

	/**
	 * Constructer to create a cluster service
	 * with initial values.
	 * <p>
	 * @param sName name for service instance, specifying null leaves it unset (0..1 allowed)
	 * @param sDNSName DNS entry for service instance, specifying null leaves it unset (0..1 allowed)
	 * @param type type for service instance, invalid values are set to 1
	 * @param loadWeight loadWeight for service instance, values outside 1..100 are clamped to that range
	 * @param port proxy port for service instance, invalid values are not added
	 * @param portWebServer web server port for service instance, invalid values are set to 80
	 * @param bEnabled_CL common logging enabled, default false
	 * @param iOption_CL roll my time or size, default by size
	 * @param iFrequency_CL roll frequency in hours, default 48 hours
	 * @param iStartTime_CL starting roll over time in hours (0 based), default 00 hours
	 * @param iTimeZone_CL time zone to use for logging, default local
	 * @param iStartDay_CL starting roll over day in week, default saturday
	 * @param iRolloverSize_CL log file size over which we will rollover
	 * @param iDeleteOption_CL if and how we should various log files, default no delete
	 * @param iMaxLogTime_CL for auto delete, how long files will be kept, default twice the frequency
	 * @param iMaxLogFiles_CL for file limited auto delete, how many files should exist at most
	 * @param bStopService_CL should HTTP be stopped if we can't write log files
	 * @param bEnabled_EL extended logging enabled, default false
	 * @param iOption_EL roll my time or size, default by size
	 * @param iFrequency_EL roll frequency in hours, default 48 hours
	 * @param iStartTime_EL starting roll over time in hours (0 based), default 00 hours
	 * @param iTimeZone_EL time zone to use for logging, default local
	 * @param iStartDay_EL starting roll over day in week, default saturday
	 * @param iRolloverSize_EL log file size over which we will rollover
	 * @param iDeleteOption_EL if and how we should various log files, default no delete
	 * @param iMaxLogTime_EL for auto delete, how long files will be kept, default twice the frequency
	 * @param iMaxLogFiles_EL for file limited auto delete, how many files should exist at most
	 * @param bStopService_EL should HTTP be stopped if we can't write log files
	 * @param bUserNameField_EL username field written to log
	 * @param bServerIPField_EL serverIP field written to log
	 * @param bSiteNameField_EL sitename field written to log
	 * @param bMethodField_EL method field written to log
	 * @param bURIField_EL URI field written to log
	 * @param bURIStemField_EL URIStem field written to log
	 * @param bURIQueryField_EL URIQuery field written to log
	 * @param bHTTPVersionField_EL HTTPVersion field written to log
	 * @param bHTTPStatusField_EL HTTPStatus field written to log
	 * @param bBytesSentField_EL BytesSent field written to log
	 * @param bBytesReceivedField_EL BytesReceived field written to log
	 * @param bTimeTakenField_EL TimeTaken field written to log
	 * @param bUserAgentField_EL UserAgent field written to log
	 * @param bCookieField_EL Cookie field written to log
	 * @param bRefererField_EL Referer field written to log
	 * @param bCachedStatusField_EL CachedStatus field written to log
	 * @param bFillProxyField_EL FillProxy field written to log
	 * @param bOriginServerField_EL OriginServer field written to log
	 */
	public ClusterService(
			// general params
			String sName, String sDNSName, int type, int loadWeight, int port, int portWebServer,
			// common logging params
			boolean bEnabled_CL, int iOption_CL, int iFrequency_CL, int iStartTime_CL,
				int iTimeZone_CL, int iStartDay_CL, int iRolloverSize_CL, int iDeleteOption_CL,
				int iMaxLogTime_CL, int iMaxLogFiles_CL, boolean bStopService_CL,
			// extended logging params
			boolean bEnabled_EL, int iOption_EL, int iFrequency_EL, int iStartTime_EL,
				int iTimeZone_EL, int iStartDay_EL, int iRolloverSize_EL, int iDeleteOption_EL,
				int iMaxLogTime_EL, int iMaxLogFiles_EL, boolean bStopService_EL,
				// extended logging field options
				boolean bUserNameField_EL,
				boolean bServerIPField_EL,
				boolean bSiteNameField_EL,
				boolean bMethodField_EL,
				boolean bURIField_EL,
				boolean bURIStemField_EL,
				boolean bURIQueryField_EL,
				boolean bHTTPVersionField_EL,
				boolean bHTTPStatusField_EL,
				boolean bBytesSentField_EL,
				boolean bBytesReceivedField_EL,
				boolean bTimeTakenField_EL,
				boolean bUserAgentField_EL,
				boolean bCookieField_EL,
				boolean bRefererField_EL,
				boolean bCachedStatusField_EL,
				boolean bFillProxyField_EL,
				boolean bOriginServerField_EL
			)
	{
		// initialize vars
		setName(sName);
		setDNSName(sDNSName);
		// port list must exist before the type fallback adds a default port
		m_vList = new Vector();
		m_vListPort = new Vector();
		// A valid type adds no default port. Only an invalid type falls back to forward proxy and
		// adds port 8080. In that case a valid port argument on the next line makes two ports.
		if(!setType(type, false))
			setType(CLUSTER_SERVICE_TYPE_HTTP_PROXY, true);
		setLoadWeight(loadWeight);
		// The return value is ignored. A port outside 1..65535 is dropped, and the list keeps only
		// what the type fallback added, which may be nothing.
		addProxyPort(port);
		m_vList_WS = new Vector();
		// An out-of-range web server port falls back to 80.
		if(!setPort_WS(portWebServer))
			m_port_WS = CLUSTER_DEFAULT_WEBSERVER_PORT;
		m_vExceptions = new Vector();

		// set up common logging vars
		setEnable_CL(bEnabled_CL);
		// These setters run while the fields still hold Java defaults of 0, so their cross-field
		// repairs start from a zero keep time. The values are settled by the later frequency and
		// max-log-time steps.
		if(!setOption_CL(iOption_CL))
			m_iOption_CL = CLUSTER_SERVICE_LOGGING_ROLLOVER_BY_SIZE;
		if(!setFrequency_CL(iFrequency_CL))
			m_iFrequency_CL = CLUSTER_SERVICE_DEFAULT_LOG_FREQUENCY;
		if(!setStartTime_CL(iStartTime_CL))
			m_iStartTime_CL = CLUSTER_SERVICE_DEFAULT_START_TIME;
		if(!setTimeZone_CL(iTimeZone_CL))
			m_iTimeZone_CL = CLUSTER_SERVICE_TIME_PROPERTY_LOCAL;
		// A rejected day falls back to Saturday here. The
		// two-argument constructor starts at Sunday instead.
		if(!setStartDay_CL(iStartDay_CL))
			m_iStartDay_CL = CLUSTER_SERVICE_START_DAY_SATURDAY;
		if(!setRolloverSize_CL(iRolloverSize_CL))
			m_iRolloverSize_CL = CLUSTER_SERVICE_DEFAULT_ROLL_SIZE;
		// Falls back to no deletion, whereas the two-argument constructor starts with deletion by
		// file count.
		if(!setDeleteOption_CL(iDeleteOption_CL))
			m_iDeleteOption_CL = CLUSTER_SERVICE_DELETE_STATUS_NONE;
		// Runs after frequency is settled, so the fallback of twice the frequency keeps the keep
		// time above it; frequency 48 gives 96. A valid value here can in turn halve the frequency
		// already set.
		if(!setMaxLogTime_CL(iMaxLogTime_CL))
			m_iMaxLogTime_CL = m_iFrequency_CL * 2;
		if(!setMaxLogFiles_CL(iMaxLogFiles_CL))
			m_iMaxLogFiles_CL = CLUSTER_SERVICE_DEFAULT_MAX_FILES;
		setStopService_CL(bStopService_CL);

		// set up extended logging vars
		setEnable_EL(bEnabled_EL);
		if(!setOption_EL(iOption_EL))
			m_iOption_EL = CLUSTER_SERVICE_LOGGING_ROLLOVER_BY_SIZE;
		if(!setFrequency_EL(iFrequency_EL))
			m_iFrequency_EL = CLUSTER_SERVICE_DEFAULT_LOG_FREQUENCY;
		if(!setStartTime_EL(iStartTime_EL))
			m_iStartTime_EL = CLUSTER_SERVICE_DEFAULT_START_TIME;
		if(!setTimeZone_EL(iTimeZone_EL))
			m_iTimeZone_EL = CLUSTER_SERVICE_TIME_PROPERTY_LOCAL;
		// A rejected day falls back to Saturday, as for common logging.
		if(!setStartDay_EL(iStartDay_EL))
			m_iStartDay_EL = CLUSTER_SERVICE_START_DAY_SATURDAY;
		if(!setRolloverSize_EL(iRolloverSize_EL))
			m_iRolloverSize_EL = CLUSTER_SERVICE_DEFAULT_ROLL_SIZE;
		if(!setDeleteOption_EL(iDeleteOption_EL))
			m_iDeleteOption_EL = CLUSTER_SERVICE_DELETE_STATUS_NONE;
		// Uses the extended frequency already settled above, e.g. 48 gives 96.
		if(!setMaxLogTime_EL(iMaxLogTime_EL))
			m_iMaxLogTime_EL = m_iFrequency_EL * 2;
		if(!setMaxLogFiles_EL(iMaxLogFiles_EL))
			m_iMaxLogFiles_EL = CLUSTER_SERVICE_DEFAULT_MAX_FILES;
		setStopService_EL(bStopService_EL);

		// init the fields
		setUserNameField_EL(bUserNameField_EL);
		setServerIPField_EL(bServerIPField_EL);
		setSiteNameField_EL(bSiteNameField_EL);
		setMethodField_EL(bMethodField_EL);
		setURIField_EL(bURIField_EL);
		setURIStemField_EL(bURIStemField_EL);
		setURIQueryField_EL(bURIQueryField_EL);
		setHTTPVersionField_EL(bHTTPVersionField_EL);
		setHTTPStatusField_EL(bHTTPStatusField_EL);
		setBytesSentField_EL(bBytesSentField_EL);
		setBytesReceivedField_EL(bBytesReceivedField_EL);
		setTimeTakenField_EL(bTimeTakenField_EL);
		setUserAgentField_EL(bUserAgentField_EL);
		setCookieField_EL(bCookieField_EL);
		setRefererField_EL(bRefererField_EL);
		setCachedStatusField_EL(bCachedStatusField_EL);
		setFillProxyField_EL(bFillProxyField_EL);
		setOriginServerField_EL(bOriginServerField_EL);
	}

	/**
	 * Copy constructer to create a cluster service
	 * with initial values copied from another object.
	 * to clone another definition.
	 *
	 * @param cs ClusterService to clone
	 */
	public ClusterService(ClusterService cs)
	{
		Vector vTemp;

		// Copies raw field values without going through the setters, so the copy keeps exactly the
		// state of cs, including a type of 0.
		this.m_sName = cs.m_sName;
		this.m_sDNSName = cs.m_sDNSName;
		this.m_type = cs.m_type;
		this.m_loadWeight = cs.m_loadWeight;

		// Vector.clone is a shallow copy. The elements are Strings and Integers, which are
		// immutable, so the lists of the copy can be edited without touching cs.
		vTemp = cs.m_vList;
		m_vList = (Vector) vTemp.clone();
		vTemp = cs.m_vListPort;
		m_vListPort = (Vector) vTemp.clone();
		vTemp = cs.m_vList_WS;
		m_vList_WS = (Vector) vTemp.clone();

		this.m_port_WS = cs.m_port_WS;

		vTemp = cs.m_vExceptions;
		m_vExceptions = (Vector) vTemp.clone();

		// common logging vars
		this.m_bEnabled_CL = cs.m_bEnabled_CL;
		this.m_iOption_CL = cs.m_iOption_CL;
		this.m_iFrequency_CL = cs.m_iFrequency_CL;
		this.m_iStartTime_CL = cs.m_iStartTime_CL;
		this.m_iTimeZone_CL = cs.m_iTimeZone_CL;
		this.m_iStartDay_CL = cs.m_iStartDay_CL;
		this.m_iRolloverSize_CL = cs.m_iRolloverSize_CL;
		this.m_iDeleteOption_CL = cs.m_iDeleteOption_CL;
		this.m_iMaxLogTime_CL = cs.m_iMaxLogTime_CL;
		this.m_iMaxLogFiles_CL = cs.m_iMaxLogFiles_CL;
		this.m_bStopService_CL = cs.m_bStopService_CL;

		// extended logging vars
		this.m_bEnabled_EL = cs.m_bEnabled_EL;
		this.m_iOption_EL = cs.m_iOption_EL;
		this.m_iFrequency_EL = cs.m_iFrequency_EL;
		this.m_iStartTime_EL = cs.m_iStartTime_EL;
		this.m_iTimeZone_EL = cs.m_iTimeZone_EL;
		this.m_iStartDay_EL = cs.m_iStartDay_EL;
		this.m_iRolloverSize_EL = cs.m_iRolloverSize_EL;
		this.m_iDeleteOption_EL = cs.m_iDeleteOption_EL;
		this.m_iMaxLogTime_EL = cs.m_iMaxLogTime_EL;
		this.m_iMaxLogFiles_EL = cs.m_iMaxLogFiles_EL;
		this.m_bStopService_EL = cs.m_bStopService_EL;

		// extended logging fields
		this.m_bUserNameField_EL = cs.m_bUserNameField_EL;
		this.m_bServerIPField_EL = cs.m_bServerIPField_EL;
		this.m_bSiteNameField_EL = cs.m_bSiteNameField_EL;
		this.m_bMethodField_EL = cs.m_bMethodField_EL;
		this.m_bURIField_EL = cs.m_bURIField_EL;
		this.m_bURIStemField_EL = cs.m_bURIStemField_EL;
		this.m_bURIQueryField_EL = cs.m_bURIQueryField_EL;
		this.m_bHTTPVersionField_EL = cs.m_bHTTPVersionField_EL;
		this.m_bHTTPStatusField_EL = cs.m_bHTTPStatusField_EL;
		this.m_bBytesSentField_EL = cs.m_bBytesSentField_EL;
		this.m_bBytesReceivedField_EL = cs.m_bBytesReceivedField_EL;
		this.m_bTimeTakenField_EL = cs.m_bTimeTakenField_EL;
		this.m_bUserAgentField_EL = cs.m_bUserAgentField_EL;
		this.m_bCookieField_EL = cs.m_bCookieField_EL;
		this.m_bRefererField_EL = cs.m_bRefererField_EL;
		this.m_bCachedStatusField_EL = cs.m_bCachedStatusField_EL;
		this.m_bFillProxyField_EL = cs.m_bFillProxyField_EL;
		this.m_bOriginServerField_EL = cs.m_bOriginServerField_EL;
	}

	public boolean setName(String sName)
	{
		// Null and "" are both stored as null. This setter always returns true.
		if(sName != null && sName.length() > 0)
			m_sName = sName;
		else
			m_sName = null;
		return(true);
	}
	public String getName()
	{
		return(m_sName);
	}

	/**
	 * Null and "" are both stored as null. This setter always returns true.
	 */
	public boolean setDNSName(String sDNSName)
	{
		if(sDNSName != null && sDNSName.length() > 0)
			m_sDNSName = sDNSName;
		else
			m_sDNSName = null;
		return(true);
	}
	public String getDNSName()
	{
		return(m_sDNSName);
	}

	/**
	 * The name may be null. The type text comes from typeToString, so a type of 0 reads as
	 * "forward".
	 */
	public ClusterServiceName getServiceName()
	{
		return(new ClusterServiceName(m_sName, typeToString(m_type)));
	}

	/**
	 * Accepts only types 1, 2 or 3; anything else returns false and leaves m_type and the ports
	 * unchanged. With bUseDefaultPorts it adds 8080 for forward and 80 for the other two.
	 * addProxyPort skips a port already listed.
	 */
	private boolean setType(int type, boolean bUseDefaultPorts)
	{
		if(type == CLUSTER_SERVICE_TYPE_HTTP_PROXY)
		{
			if(bUseDefaultPorts)
				addProxyPort(CLUSTER_DEFAULT_HPROXY_PORT);
		}
		else if(type == CLUSTER_SERVICE_TYPE_HTTP_ACCEL)
		{
			if(bUseDefaultPorts)
				addProxyPort(CLUSTER_DEFAULT_HACCEL_PORT);
		}
		else if(type == CLUSTER_SERVICE_TYPE_TRANS_HTTP_PROXY)
		{
			if (bUseDefaultPorts)
				addProxyPort(CLUSTER_DEFAULT_TPROXY_PORT);
		}
		else
			return(false);

		m_type = type;

		return(true);
	}
	/**
	 * Unlike setType, this never adds a default port. Labels are "forward", "accelerator" and
	 * "transparent", in any case.
	 */
	public boolean setTypeString(String sType)
	{
		int iType;

		iType = typeFromString(sType);
		if(iType == CLUSTER_SERVICE_TYPE_HTTP_ERROR)
			return(false);

		m_type = iType;

		return(true);
	}
	public int getType()
	{
		return(m_type);
	}
	public String getTypeString()
	{
		return(typeToString(m_type));
	}

	/**
	 * Clamps instead of rejecting, so 0 becomes 1 and 250 becomes 100, and it always returns true.
	 */
	public boolean setLoadWeight(int loadWeight)
	{
		if(loadWeight < CLUSTER_LOADWEIGHT_MIN)
			m_loadWeight = CLUSTER_LOADWEIGHT_MIN;
		else if(loadWeight > CLUSTER_LOADWEIGHT_MAX)
			m_loadWeight = CLUSTER_LOADWEIGHT_MAX;
		else
			m_loadWeight = loadWeight;

		return(true);
	}
	public int getLoadWeight()
	{
		return(m_loadWeight);
	}

	public int getProxyEntryCount()
	{
		return(m_vList.size());
	}
	/**
	 * Stores the trimmed lower-case form once; a repeat returns true without adding. A null
	 * argument throws NullPointerException from trim. validateServerReference accepts everything,
	 * so even an empty string is stored.
	 */
	public boolean addProxyEntry(String sServer)
	{
		sServer = sServer.trim();
		sServer = sServer.toLowerCase();
		if(!validateServerReference(sServer))
			return(false);

		if(m_vList.indexOf(sServer) == -1)
			m_vList.addElement(sServer);

		return(true);
	}
	/**
	 * Returns null rather than an empty array when the list is empty, so callers must check for
	 * null.
	 */
	public String[] listProxyEntries()
	{
		String[] rgs;
		int i;

		i = m_vList.size();
		if(i == 0)
			return(null);

		rgs = new String[i];
		m_vList.copyInto(rgs);

		return(rgs);
	}
	/**
	 * Validation runs on the raw string, while the lookup uses the trimmed lower-case form that
	 * addProxyEntry stored. An entry that is not listed still returns true.
	 */
	public boolean removeProxyEntry(String sServer)
	{
		int index;

		if(!validateServerReference(sServer))
			return(false);
		
		// remove
		index = m_vList.indexOf(sServer.trim().toLowerCase());
		if(index != -1)
			m_vList.removeElementAt(index);

		return(true);
	}
	public boolean clearProxyEntries()
	{
		m_vList.removeAllElements();
		return(true);
	}

	/**
	 * An empty list together with a null address counts as a match; either one alone does not.
	 * Matching is exact text against ia.getHostAddress(), so only entries written as that numeric
	 * address text can match.
	 */
	public boolean testProxyEntries(InetAddress ia)
	{
		Enumeration enumeration;
		String sAddress, sName;

		if(m_vList.size() == 0 && ia == null)
			return(true);
		else if(m_vList.size() == 0 || ia == null)
			return(false);

		sAddress = ia.getHostAddress();
		enumeration = m_vList.elements();
		while(enumeration.hasMoreElements())
		{
			sName = (String)enumeration.nextElement();
			if(sName.equals(sAddress))
				return(true);
		}

		return(false);
	}

	public int getProxyPortCount()
	{
		return(m_vListPort.size());
	}
	/**
	 * Boxes the port and delegates. Vector.indexOf compares Integers by value, so duplicates are
	 * skipped.
	 */
	public boolean addProxyPort(int iPort)
	{
		return(addProxyPort(new Integer(iPort)));
	}
	/**
	 * Ports outside 1..65535 are rejected. A port already present returns true without a second
	 * copy. A null argument throws NullPointerException.
	 */
	public boolean addProxyPort(Integer iPortObject)
	{
		if(iPortObject.intValue() < CLUSTER_FIRSTPORT ||
			iPortObject.intValue() > CLUSTER_LASTPORT)
			return(false);

		if(m_vListPort.indexOf(iPortObject) == -1)
			m_vListPort.addElement(iPortObject);

		return(true);
	}
	/**
	 * Returns null rather than an empty array when no ports are listed.
	 */
	public Integer[] listProxyPorts()
	{
		Integer[] rgi;
		int i;

		i = m_vListPort.size();
		if(i == 0)
			return(null);

		rgi = new Integer[i];
		m_vListPort.copyInto(rgi);

		return(rgi);
	}
	public boolean removeProxyPort(int iPort)
	{
		return(removeProxyPort(new Integer(iPort)));
	}
	/**
	 * Has no range check. A port that is not listed still returns true.
	 */
	public boolean removeProxyPort(Integer iPortObject)
	{
		int index;

		// remove
		index = m_vListPort.indexOf(iPortObject);
		if(index != -1)
			m_vListPort.removeElementAt(index);

		return(true);
	}
	public boolean clearProxyPorts()
	{
		m_vListPort.removeAllElements();
		return(true);
	}
	/**
	 * Compares int values. An empty list is always false; there is no null case as in
	 * testProxyEntries.
	 */
	public boolean testProxyPorts(int iPort)
	{
		Enumeration enumeration;
		Integer iPortObject;

		if(m_vListPort.size() == 0)
			return(false);

		enumeration = m_vListPort.elements();
		while(enumeration.hasMoreElements())
		{
			iPortObject = (Integer)enumeration.nextElement();
			if(iPortObject.intValue() == iPort)
				return(true);
		}

		return(false);
	}

	public int getProxyEntryCount_WS()
	{
		return(m_vList_WS.size());
	}
	/**
	 * Same rules as addProxyEntry, applied to the web server list: trimmed, lower-cased, no
	 * duplicates, null throws.
	 */
	public boolean addProxyEntry_WS(String sServer)
	{
		sServer = sServer.trim();
		sServer = sServer.toLowerCase();
		if(!validateServerReference(sServer))
			return(false);

		if(m_vList_WS.indexOf(sServer) == -1)
			m_vList_WS.addElement(sServer);

		return(true);
	}
	/**
	 * Returns null rather than an empty array when the web server list is empty.
	 */
	public String[] listProxyEntries_WS()
	{
		String[] rgs;
		int i;

		i = m_vList_WS.size();
		if(i == 0)
			return(null);

		rgs = new String[i];
		m_vList_WS.copyInto(rgs);

		return(rgs);
	}
	/**
	 * Trims and lower-cases before both validation and lookup. A null argument throws
	 * NullPointerException. An entry that is not listed still returns true.
	 */
	public boolean removeProxyEntry_WS(String sServer)
	{
		int index;

		sServer = sServer .trim();
		sServer = sServer .toLowerCase();
		if(!validateServerReference(sServer))
			return(false);
		
		// remove
		index = m_vList_WS.indexOf(sServer);
		if(index != -1)
			m_vList_WS.removeElementAt(index);
		
		return(true);
	}
	public boolean clearProxyEntries_WS()
	{
		m_vList_WS.removeAllElements();
		return(true);
	}

	/**
	 * Rejects values outside 1..65535 and keeps the previous value. Only one web server port is
	 * held.
	 */
	public boolean setPort_WS(int port)
	{
		if(port < CLUSTER_FIRSTPORT ||
			port > CLUSTER_LASTPORT)
			return(false);

		m_port_WS = port;

		return(true);
	}
	public int getPort_WS()
	{
		return(m_port_WS);
	}

	public int getExceptionCount()
	{
		return(m_vExceptions.size());
	}
	/**
	 * The text must pass InetAddress.getByName, which for a host name can mean a name lookup. The
	 * stored value is the trimmed lower-case input, not the resolved address.
	 */
	public boolean addException(String sServer)
	{
		sServer = sServer.trim();
		sServer = sServer.toLowerCase();
		if(!validateAddressReference(sServer))
			return(false);

		if(m_vExceptions.indexOf(sServer) == -1)
			m_vExceptions.addElement(sServer);

		return(true);
	}
	/**
	 * Returns null rather than an empty array when there are no exceptions.
	 */
	public String[] listExceptions()
	{
		String[] rgs;
		int i;

		i = m_vExceptions.size();
		if(i == 0)
			return(null);

		rgs = new String[i];
		m_vExceptions.copyInto(rgs);

		return(rgs);
	}
	/**
	 * Resolution is checked again on the raw string. A name that no longer resolves returns false
	 * and is not removed.
	 */
	public boolean removeException(String sServer)
	{
		int index;

		if(!validateAddressReference(sServer))
			return(false);
		
		// remove
		index = m_vExceptions.indexOf(sServer.trim().toLowerCase());
		if(index != -1)
			m_vExceptions.removeElementAt(index);
		
		return(true);
	}
	public boolean clearExceptions()
	{
		m_vExceptions.removeAllElements();
		return(true);
	}

	/**
	 * Same matching rules as testProxyEntries, applied to the exception list.
	 */
	public boolean testExceptions(InetAddress ia)
	{
		Enumeration enumeration;
		String sAddress, sName;

		if(m_vExceptions.size() == 0 && ia == null)
			return(true);
		else if(m_vExceptions.size() == 0 || ia == null)
			return(false);

		sAddress = ia.getHostAddress();
		enumeration = m_vExceptions.elements();
		while(enumeration.hasMoreElements())
		{
			sName = (String)enumeration.nextElement();
			if(sName.equals(sAddress))
				return(true);
		}

		return(false);
	}

	public boolean setEnable_CL(boolean bEnabled_CL)
	{
		m_bEnabled_CL = bEnabled_CL;

		return(true);
	}
	public boolean getEnable_CL()
	{
		return(m_bEnabled_CL);
	}

	/**
	 * Only by-time or by-size is accepted, so the -1 that optionFromString gives for an unknown
	 * label fails here. Switching to by-time repairs a keep time that is not larger than
	 * frequency: frequency 48 with a max of 48 becomes a max of 96. Switching to by-size leaves
	 * both values untouched.
	 */
	public boolean setOption_CL(int iOption)
	{
		if((iOption != CLUSTER_SERVICE_LOGGING_ROLLOVER_BY_TIME) &&
			(iOption != CLUSTER_SERVICE_LOGGING_ROLLOVER_BY_SIZE))
			return(false);

		m_iOption_CL = iOption;

		if(m_iOption_CL == CLUSTER_SERVICE_LOGGING_ROLLOVER_BY_TIME &&
			m_iMaxLogTime_CL <= m_iFrequency_CL)
			m_iMaxLogTime_CL = m_iFrequency_CL * 2;

		return(true);
	}
	/**
	 * An unknown label maps to -1, which setOption_CL rejects. A null argument throws
	 * NullPointerException.
	 */
	public boolean setOptionString_CL(String sOption)
	{
		return(setOption_CL(optionFromString(sOption)));
	}
	public int getOption_CL()
	{
		return(m_iOption_CL);
	}
	public String getOptionString_CL()
	{
		return(optionToString(m_iOption_CL));
	}

	/**
	 * Accepts 1..CLUSTER_SERVICE_MAX_ROLL_TIME. Whenever the keep time would not exceed the new
	 * frequency, it is pushed to twice that frequency, so max log time stays above frequency. For
	 * example, frequency 744 with a max of 96 gives a max of 1488.
	 */
	public boolean setFrequency_CL(int iFrequency)
	{
		if(iFrequency <= 0 || iFrequency > CLUSTER_SERVICE_MAX_ROLL_TIME)
			return(false);

		if(m_iMaxLogTime_CL <= iFrequency)
			m_iMaxLogTime_CL = iFrequency * 2;

		m_iFrequency_CL = iFrequency;

		return(true);
	}
	public int getFrequency_CL()
	{
		return(m_iFrequency_CL);
	}

	/**
	 * Hours 0..23. Anything else is rejected and the old value stays.
	 */
	public boolean setStartTime_CL(int iStartTime)
	{
		if(iStartTime < 0 || iStartTime > 23)
			return(false);

		m_iStartTime_CL = iStartTime;

		return(true);
	}
	/**
	 * Accepts only the labels starttimeToString produces, in any case: "12 mid" gives 0, "12 noon"
	 * gives 12, "1 pm" gives 13. A null argument throws NullPointerException.
	 */
	public boolean setStartTimeString_CL(String sStartTime)
	{
		int iStartTime;

		iStartTime = starttimeFromString(sStartTime);
		if(iStartTime == CLUSTER_SERVICE_START_TIME_ERROR)
			return(false);

		m_iStartTime_CL = iStartTime;

		return(true);
	}
	public int getStartTime_CL()
	{
		return(m_iStartTime_CL);
	}
	public String getStartTimeString_CL()
	{
		return(starttimeToString(m_iStartTime_CL));
	}

	/**
	 * Only local or GMT is accepted.
	 */
	public boolean setTimeZone_CL(int iTimeZone)
	{
		if((iTimeZone != CLUSTER_SERVICE_TIME_PROPERTY_LOCAL) &&
			(iTimeZone != CLUSTER_SERVICE_TIME_PROPERTY_GMT))
		{
			return(false);
		}

		m_iTimeZone_CL = iTimeZone;

		return(true);
	}
	/**
	 * Accepts "local" or "gmt" in any case. A null argument throws NullPointerException.
	 */
	public boolean setTimeZoneString_CL(String sTimeZone)
	{
		int iTimeZone;

		iTimeZone = timezoneFromString(sTimeZone);
		if(iTimeZone == CLUSTER_SERVICE_TIME_PROPERTY_ERROR)
			return(false);

		m_iTimeZone_CL = iTimeZone;

		return(true);
	}
	public int getTimeZone_CL()
	{
		return(m_iTimeZone_CL);
	}
	public String getTimeZoneString_CL()
	{
		return(timezoneToString(m_iTimeZone_CL));
	}

	/**
	 * Accepts only 0..7, first of month through Sunday. Any other value fails here and the old
	 * value stays.
	 */
	public boolean setStartDay_CL(int iStartDay)
	{
		if(iStartDay < CLUSTER_SERVICE_START_DAY_FIRST ||
			iStartDay > CLUSTER_SERVICE_START_DAY_SUNDAY)
		{
			return(false);
		}

		m_iStartDay_CL = iStartDay;

		return(true);
	}
	/**
	 * Accepts "sunday", which stores code 7. An unknown
	 * label gives -1 and is rejected. A null argument throws NullPointerException.
	 */
	public boolean setStartDayString_CL(String sStartDay)
	{
		int iStartDay;

		iStartDay = startdayFromString(sStartDay);
		if(iStartDay == CLUSTER_SERVICE_START_DAY_ERROR)
			return(false);

		m_iStartDay_CL = iStartDay;

		return(true);
	}
	public int getStartDay_CL()
	{
		return(m_iStartDay_CL);
	}
	public String getStartDayString_CL()
	{
		return(startdayToString(m_iStartDay_CL));
	}

	public boolean setRolloverSize_CL(int iRolloverSize)
	{
		// accepted range is 1..4095
		if(iRolloverSize <= 0 || iRolloverSize >= 4096)
			return(false);

		m_iRolloverSize_CL = iRolloverSize;

		return(true);
	}
	public int getRolloverSize_CL()
	{
		return(m_iRolloverSize_CL);
	}

	/**
	 * An invalid code is rejected before anything changes. Choosing delete-by-time restores max
	 * greater than frequency. In by-time mode it raises the keep time to twice the frequency. In
	 * by-size mode it lowers frequency to half the keep time, so frequency 48 with a max of 40
	 * becomes frequency 20. The other two choices change nothing else.
	 */
	public boolean setDeleteOption_CL(int iDeleteOption)
	{
		if((iDeleteOption != CLUSTER_SERVICE_DELETE_STATUS_NONE) &&
			(iDeleteOption != CLUSTER_SERVICE_DELETE_STATUS_TIME) &&
			(iDeleteOption != CLUSTER_SERVICE_DELETE_STATUS_FILE))
			return(false);

		if(iDeleteOption == CLUSTER_SERVICE_DELETE_STATUS_TIME)
		{
			if(m_iOption_CL == CLUSTER_SERVICE_LOGGING_ROLLOVER_BY_TIME)
			{
				if(m_iFrequency_CL >= m_iMaxLogTime_CL)
					m_iMaxLogTime_CL = m_iFrequency_CL * 2;
			}
			else if(m_iOption_CL == CLUSTER_SERVICE_LOGGING_ROLLOVER_BY_SIZE)
			{
				if(m_iFrequency_CL >= m_iMaxLogTime_CL)
					m_iFrequency_CL = m_iMaxLogTime_CL / 2;
			}
		}

		m_iDeleteOption_CL = iDeleteOption;

		return(true);
	}
	/**
	 * An unknown label maps to -1, which setDeleteOption_CL rejects. A valid label brings the same
	 * cross-field adjustments as the int setter.
	 */
	public boolean setDeleteOptionString_CL(String sDeleteOption)
	{
		return(setDeleteOption_CL(deleteoptionFromString(sDeleteOption)));
	}
	public int getDeleteOption_CL()
	{
		return(m_iDeleteOption_CL);
	}
	public String getDeleteOptionString_CL()
	{
		return(deleteoptionToString(m_iDeleteOption_CL));
	}

	/**
	 * Rejects 0, 1 and negatives. If the current frequency is not shorter than the new keep time,
	 * frequency is cut to half of it. This keeps frequency below max log time and at least 1. For
	 * example, a max of 20 with frequency 48 gives frequency 10, and a max of 3 gives frequency 1.
	 */
	public boolean setMaxLogTime_CL(int iMaxLogTime)
	{
		if( iMaxLogTime <= 1)
			return(false);

		if(m_iFrequency_CL >= iMaxLogTime)
			m_iFrequency_CL = iMaxLogTime / 2;

		m_iMaxLogTime_CL = iMaxLogTime;

		return(true);
	}
	public int getMaxLogTime_CL()
	{
		return(m_iMaxLogTime_CL);
	}

	/**
	 * Needs 1 or more.
	 */
	public boolean setMaxLogFiles_CL(int iMaxLogFiles)
	{
		if(iMaxLogFiles <= 0)
			return(false);

		m_iMaxLogFiles_CL = iMaxLogFiles;

		return(true);
	}
	public int getMaxLogFiles_CL()
	{
		return(m_iMaxLogFiles_CL);
	}

	public boolean setStopService_CL(boolean bStopService)
	{
		m_bStopService_CL = bStopService;

		return(true);
	}
	public boolean getStopService_CL()
	{
		return(m_bStopService_CL);
	}

	public boolean setEnable_EL(boolean bEnabled_EL)
	{
		m_bEnabled_EL = bEnabled_EL;

		return(true);
	}
	public boolean getEnable_EL()
	{
		return(m_bEnabled_EL);
	}

	/**
	 * Same rules as setOption_CL, applied to the extended logging values.
	 */
	public boolean setOption_EL(int iOption)
	{
		if((iOption != CLUSTER_SERVICE_LOGGING_ROLLOVER_BY_TIME) &&
			(iOption != CLUSTER_SERVICE_LOGGING_ROLLOVER_BY_SIZE))
			return(false);

		m_iOption_EL = iOption;

		if(m_iOption_EL == CLUSTER_SERVICE_LOGGING_ROLLOVER_BY_TIME &&
			m_iMaxLogTime_EL <= m_iFrequency_EL)
			m_iMaxLogTime_EL = m_iFrequency_EL * 2;

		return(true);
	}
	public boolean setOptionString_EL(String sOption)
	{
		return(setOption_EL(optionFromString(sOption)));
	}
	public int getOption_EL()
	{
		return(m_iOption_EL);
	}
	public String getOptionString_EL()
	{
		return(optionToString(m_iOption_EL));
	}

	/**
	 * Same range and repair as setFrequency_CL. For example, frequency 100 with a max of 96 raises
	 * the max to 200 before the frequency is stored.
	 */
	public boolean setFrequency_EL(int iFrequency)
	{
		if(iFrequency <= 0 || iFrequency > CLUSTER_SERVICE_MAX_ROLL_TIME)
			return(false);

		if(m_iMaxLogTime_EL <= iFrequency)
			m_iMaxLogTime_EL = iFrequency * 2;

		m_iFrequency_EL = iFrequency;

		return(true);
	}
	public int getFrequency_EL()
	{
		return(m_iFrequency_EL);
	}

	public boolean setStartTime_EL(int iStartTime)
	{
		if(iStartTime < 0 || iStartTime > 23)
			return(false);

		m_iStartTime_EL = iStartTime;

		return(true);
	}
	public boolean setStartTimeString_EL(String sStartTime)
	{
		int iStartTime;

		iStartTime = starttimeFromString(sStartTime);
		if(iStartTime == CLUSTER_SERVICE_START_TIME_ERROR)
			return(false);

		m_iStartTime_EL = iStartTime;

		return(true);
	}
	public int getStartTime_EL()
	{
		return(m_iStartTime_EL);
	}
	public String getStartTimeString_EL()
	{
		return(starttimeToString(m_iStartTime_EL));
	}

	public boolean setTimeZone_EL(int iTimeZone)
	{
		if((iTimeZone != CLUSTER_SERVICE_TIME_PROPERTY_LOCAL) &&
			(iTimeZone != CLUSTER_SERVICE_TIME_PROPERTY_GMT))
			return(false);

		m_iTimeZone_EL = iTimeZone;

		return(true);
	}
	public boolean setTimeZoneString_EL(String sTimeZone)
	{
		int iTimeZone;

		iTimeZone = timezoneFromString(sTimeZone);
		if(iTimeZone == CLUSTER_SERVICE_TIME_PROPERTY_ERROR)
			return(false);

		m_iTimeZone_EL = iTimeZone;

		return(true);
	}
	public int getTimeZone_EL()
	{
		return(m_iTimeZone_EL);
	}
	public String getTimeZoneString_EL()
	{
		return(timezoneToString(m_iTimeZone_EL));
	}

	/**
	 * Accepts only 0..7, like setStartDay_CL. Any other value fails and leaves the old value.
	 */
	public boolean setStartDay_EL(int iStartDay)
	{
		if(iStartDay < CLUSTER_SERVICE_START_DAY_FIRST ||
			iStartDay > CLUSTER_SERVICE_START_DAY_SUNDAY)
			return(false);

		m_iStartDay_EL = iStartDay;

		return(true);
	}
	/**
	 * Same label rules as setStartDayString_CL; "sunday" is accepted here too.
	 */
	public boolean setStartDayString_EL(String sStartDay)
	{
		int iStartDay;

		iStartDay = startdayFromString(sStartDay);
		if(iStartDay == CLUSTER_SERVICE_START_DAY_ERROR)
			return(false);

		m_iStartDay_EL = iStartDay;

		return(true);
	}
	public int getStartDay_EL()
	{
		return(m_iStartDay_EL);
	}
	public String getStartDayString_EL()
	{
		return(startdayToString(m_iStartDay_EL));
	}

	public boolean setRolloverSize_EL(int iRolloverSize)
	{
		// accepted range is 1..4095
		if(iRolloverSize <= 0 || iRolloverSize >= 4096)
			return(false);

		m_iRolloverSize_EL = iRolloverSize;

		return(true);
	}
	public int getRolloverSize_EL()
	{
		return(m_iRolloverSize_EL);
	}

	/**
	 * Same rules as setDeleteOption_CL, for the extended logging values.
	 */
	public boolean setDeleteOption_EL(int iDeleteOption)
	{
		if((iDeleteOption != CLUSTER_SERVICE_DELETE_STATUS_NONE) &&
			(iDeleteOption != CLUSTER_SERVICE_DELETE_STATUS_TIME) &&
			(iDeleteOption != CLUSTER_SERVICE_DELETE_STATUS_FILE))
			return(false);

		if(iDeleteOption == CLUSTER_SERVICE_DELETE_STATUS_TIME)
		{
			if(m_iOption_EL == CLUSTER_SERVICE_LOGGING_ROLLOVER_BY_TIME)
			{
				if(m_iFrequency_EL >= m_iMaxLogTime_EL)
					m_iMaxLogTime_EL = m_iFrequency_EL * 2;
			}
			else if(m_iOption_EL == CLUSTER_SERVICE_LOGGING_ROLLOVER_BY_SIZE)
			{
				// make not allowed; adjust one value to match
				if(m_iFrequency_EL >= m_iMaxLogTime_EL)
					m_iFrequency_EL = m_iMaxLogTime_EL / 2;
			}
		}

		m_iDeleteOption_EL = iDeleteOption;

		return(true);
	}
	public boolean setDeleteOptionString_EL(String sDeleteOption)
	{
		return(setDeleteOption_EL(deleteoptionFromString(sDeleteOption)));
	}
	public int getDeleteOption_EL()
	{
		return(m_iDeleteOption_EL);
	}
	public String getDeleteOptionString_EL()
	{
		return(deleteoptionToString(m_iDeleteOption_EL));
	}

	/**
	 * Same rule as the common logging setter: values of 1 or less are rejected. A frequency not
	 * shorter than the new keep time is halved against it, so a max of 20 with frequency 48 leaves
	 * frequency 10.
	 */
	public boolean setMaxLogTime_EL(int iMaxLogTime)
	{
		if(iMaxLogTime <= 1)
			return(false);

		// make not allowed; adjust one value to match
		if(m_iFrequency_EL >= iMaxLogTime)
			m_iFrequency_EL = iMaxLogTime / 2;

		m_iMaxLogTime_EL = iMaxLogTime;

		return(true);
	}
	public int getMaxLogTime_EL()
	{
		return(m_iMaxLogTime_EL);
	}

	/**
	 * Needs 1 or more.
	 */
	public boolean setMaxLogFiles_EL(int iMaxLogFiles)
	{
		if(iMaxLogFiles <= 0)
			return(false);

		m_iMaxLogFiles_EL = iMaxLogFiles;

		return(true);
	}
	public int getMaxLogFiles_EL()
	{
		return(m_iMaxLogFiles_EL);
	}

	public boolean setStopService_EL(boolean bStopService)
	{
		m_bStopService_EL = bStopService;

		return(true);
	}
	public boolean getStopService_EL()
	{
		return(m_bStopService_EL);
	}

	public boolean setUserNameField_EL(boolean bUserNameField)
	{
		m_bUserNameField_EL = bUserNameField;

		return(true);
	}
	public boolean getUserNameField_EL()
	{
		return(m_bUserNameField_EL);
	}

	public boolean setServerIPField_EL(boolean bServerIPField)
	{
		m_bServerIPField_EL = bServerIPField;

		return(true);
	}
	public boolean getServerIPField_EL()
	{
		return(m_bServerIPField_EL);
	}

	public boolean setSiteNameField_EL(boolean bSiteNameField)
	{
		m_bSiteNameField_EL = bSiteNameField;

		return(true);
	}
	public boolean getSiteNameField_EL()
	{
		return(m_bSiteNameField_EL);
	}

	public boolean setMethodField_EL(boolean bMethodField)
	{
		m_bMethodField_EL = bMethodField;

		return(true);
	}
	public boolean getMethodField_EL()
	{
		return(m_bMethodField_EL);
	}

	public boolean setURIField_EL(boolean bURIField)
	{
		m_bURIField_EL = bURIField;

		return(true);
	}
	public boolean getURIField_EL()
	{
		return(m_bURIField_EL);
	}

	public boolean setURIStemField_EL(boolean bURIStemField)
	{
		m_bURIStemField_EL = bURIStemField;

		return(true);
	}
	public boolean getURIStemField_EL()
	{
		return(m_bURIStemField_EL);
	}

	public boolean setURIQueryField_EL(boolean bURIQueryField)
	{
		m_bURIQueryField_EL = bURIQueryField;

		return(true);
	}
	public boolean getURIQueryField_EL()
	{
		return(m_bURIQueryField_EL);
	}

	public boolean setHTTPVersionField_EL(boolean bHTTPVersionField)
	{
		m_bHTTPVersionField_EL = bHTTPVersionField;

		return(true);
	}
	public boolean getHTTPVersionField_EL()
	{
		return(m_bHTTPVersionField_EL);
	}

	public boolean setHTTPStatusField_EL(boolean bHTTPStatusField)
	{
		m_bHTTPStatusField_EL = bHTTPStatusField;

		return(true);
	}
	public boolean getHTTPStatusField_EL()
	{
		return(m_bHTTPStatusField_EL);
	}

	public boolean setBytesSentField_EL(boolean bBytesSentField)
	{
		m_bBytesSentField_EL = bBytesSentField;

		return(true);
	}
	public boolean getBytesSentField_EL()
	{
		return(m_bBytesSentField_EL);
	}

	public boolean setBytesReceivedField_EL(boolean bBytesReceivedField)
	{
		m_bBytesReceivedField_EL = bBytesReceivedField;

		return(true);
	}
	public boolean getBytesReceivedField_EL()
	{
		return(m_bBytesReceivedField_EL);
	}

	public boolean setTimeTakenField_EL(boolean bTimeTakenField)
	{
		m_bTimeTakenField_EL = bTimeTakenField;

		return(true);
	}
	public boolean getTimeTakenField_EL()
	{
		return( m_bTimeTakenField_EL);
	}

	public boolean setUserAgentField_EL(boolean bUserAgentField)
	{
		m_bUserAgentField_EL = bUserAgentField;

		return(true);
	}
	public boolean getUserAgentField_EL()
	{
		return(m_bUserAgentField_EL);
	}

	public boolean setCookieField_EL(boolean bCookieField)
	{
		m_bCookieField_EL = bCookieField;

		return(true);
	}
	public boolean getCookieField_EL()
	{
		return(m_bCookieField_EL);
	}

	public boolean setRefererField_EL(boolean bRefererField)
	{
		m_bRefererField_EL = bRefererField;

		return(true);
	}
	public boolean getRefererField_EL()
	{
		return(m_bRefererField_EL);
	}

	public boolean setCachedStatusField_EL(boolean bCachedStatusField)
	{
		m_bCachedStatusField_EL = bCachedStatusField;

		return(true);
	}
	public boolean getCachedStatusField_EL()
	{
		return(m_bCachedStatusField_EL);
	}

	public boolean setFillProxyField_EL(boolean bFillProxyField)
	{
		m_bFillProxyField_EL = bFillProxyField;

		return(true);
	}
	public boolean getFillProxyField_EL()
	{
		return(m_bFillProxyField_EL);
	}

	public boolean setOriginServerField_EL(boolean bOriginServerField)
	{
		m_bOriginServerField_EL = bOriginServerField;

		return(true);
	}
	public boolean getOriginServerField_EL()
	{
		return(m_bOriginServerField_EL);
	}

	/**
	 * Prints the object in a toString() form.
	 */
	public String toString()
	{
		String sReturn;

		sReturn = new StringBuffer("Cluster Service: ")
			.append(m_sName).append("\r\n")
			.toString();

		// Forward prints only the first listed port, while transparent prints every port.
		// Accelerator and transparent also print the web server port. A null name prints as
		// "null".
		switch(m_type)
		{
			case CLUSTER_SERVICE_TYPE_HTTP_PROXY:
			{
				sReturn = new StringBuffer(sReturn)
					.append("\tType = forward\r\n\tLoad Qualifier = ")
					.append(Integer.toString(m_loadWeight))
					.append("\r\n")
					.toString();

				if (m_vListPort.size() > 0)
				{
					sReturn = new StringBuffer(sReturn)
						.append("\tAccelerator Port = ")
						.append(((Integer) m_vListPort.elementAt(0)).toString())
						.append("\r\n")
						.toString();
				}
				else
					sReturn = new StringBuffer(sReturn)
						.append("\tAccelerator Port = none\r\n")
						.toString();

				sReturn = new StringBuffer(sReturn)
					.append("\tCommon Logging is ")
					.append((m_bEnabled_CL ? "enabled" : "disabled"))
					.append("\r\n")
					.append(" Extended Logging is ")
					.append((m_bEnabled_EL ? "enabled" : "disabled"))
					.toString();
			}
			break;

			case CLUSTER_SERVICE_TYPE_HTTP_ACCEL:
			{
				sReturn = new StringBuffer(sReturn)
					.append("\tType = accelerator\r\n\tLoad Qualifier = ")
					.append(Integer.toString(m_loadWeight))
					.append("\r\n")
					.toString();

				if (m_vListPort.size() > 0)
				{
					sReturn = new StringBuffer(sReturn)
						.append("\tAccelerator Port = ")
						.append(((Integer) m_vListPort.elementAt(0)).toString())
						.append("\r\n")
						.toString();
				}
				else
				{
					sReturn = new StringBuffer(sReturn)
						.append("\tAccelerator Port = none\r\n")
						.toString();
				}

				sReturn = new StringBuffer(sReturn)
					.append("\tWeb Accelerator Port = ")
					.append(Integer.toString(m_port_WS))
					.append("\r\n")
					.toString();

				sReturn = new StringBuffer(sReturn)
					.append(" Common Logging is ")
					.append((m_bEnabled_CL ? "enabled" : "disabled"))
					.append("\r\n")
					.append(" Extended Logging is ")
					.append((m_bEnabled_EL ? "enabled" : "disabled"))
					.toString();
			}
			break;

			case CLUSTER_SERVICE_TYPE_TRANS_HTTP_PROXY:
			{
				sReturn = new StringBuffer(sReturn)
					.append("\tType = transparent\r\n\tLoad Qualifier = ")
					.append(Integer.toString(m_loadWeight))
					.append("\r\n")
					.toString();

				if (m_vListPort.size() > 0)
				{
					for (int i = 0; i < m_vListPort.size(); i++)
					{
						sReturn = new StringBuffer(sReturn)
								.append("\tAccelerator Port = ")
								.append(((Integer) m_vListPort.elementAt(i)).toString())
								.append("\r\n")
								.toString();
					}
				}
				else
				{
					sReturn = new StringBuffer(sReturn)
							.append("\tAccelerator Port = none\r\n")
							.toString();
				}

				sReturn = new StringBuffer(sReturn)
					.append("\tWeb Accelerator Port = ")
					.append(Integer.toString(m_port_WS))
					.append("\r\n")
					.toString();

				sReturn = new StringBuffer(sReturn)
					.append(" Common Logging is ")
					.append((m_bEnabled_CL ? "enabled" : "disabled"))
					.append("\r\n")
					.append(" Extended Logging is ")
					.append((m_bEnabled_EL ? "enabled" : "disabled"))
					.toString();
			}
			break;

			// Only a type of 0 gets here, which comes from an unknown type given to the
			// two-argument constructor.
			default:
			{
				sReturn = new StringBuffer(sReturn)
					.append("\tConfiguration not able to be determined!")
					.toString();
			}
		}

		return(sReturn);
	}

	/**
	 * Returns the export form of the stored information,
	 * which is content of this object.
	 *
	 * @return object's content as a String
	 */
	public String extract()
	{
		// Labels start as "". A type, day or delete code not matched below is therefore exported
		// as an empty value.
		String type = "";
		String day = "";
		String deleteOption = "";
		String day_EL = "";
		String deleteOption_EL = "";

		switch(m_type)
		{
		case CLUSTER_SERVICE_TYPE_HTTP_PROXY:
		{
			type = "forward";  // identifies service
			break;
		}
		case CLUSTER_SERVICE_TYPE_HTTP_ACCEL:
		{
			type = "accelerator";  // identifies service
			break;
		}
		case CLUSTER_SERVICE_TYPE_TRANS_HTTP_PROXY:
		{
			type = "transparent";  // identifies service
			break;
		}
		}

		switch(m_iStartDay_CL)
		{
		case CLUSTER_SERVICE_START_DAY_FIRST:
		{
			day = "1stofmonth";
			break;
		}
		case CLUSTER_SERVICE_START_DAY_SUNDAY:
		{
			day = "sunday";
			break;
		}
		case CLUSTER_SERVICE_START_DAY_MONDAY:
		{
			day = "monday";
			break;
		}
		case CLUSTER_SERVICE_START_DAY_TUESDAY:
		{
			day = "tuesday";
			break;
		}
		case CLUSTER_SERVICE_START_DAY_WEDNESDAY:
		{
			day = "wednesday";
			break;
		}
		case CLUSTER_SERVICE_START_DAY_THURSDAY:
		{
			day = "thursday";
			break;
		}
		case CLUSTER_SERVICE_START_DAY_FRIDAY:
		{
			day = "friday";
			break;
		}
		case CLUSTER_SERVICE_START_DAY_SATURDAY:
		{
			day = "saturday";
			break;
		}
		}

		switch(m_iStartDay_EL)
		{
		case CLUSTER_SERVICE_START_DAY_FIRST:
		{
			day_EL = "1stofmonth";
			break;
		}
		case CLUSTER_SERVICE_START_DAY_SUNDAY:
		{
			day_EL = "sunday";
			break;
		}
		case CLUSTER_SERVICE_START_DAY_MONDAY:
		{
			day_EL = "monday";
			break;
		}
		case CLUSTER_SERVICE_START_DAY_TUESDAY:
		{
			day_EL = "tuesday";
			break;
		}
		case CLUSTER_SERVICE_START_DAY_WEDNESDAY:
		{
			day_EL = "wednesday";
			break;
		}
		case CLUSTER_SERVICE_START_DAY_THURSDAY:
		{
			day_EL = "thursday";
			break;
		}
		case CLUSTER_SERVICE_START_DAY_FRIDAY:
		{
			day_EL = "friday";
			break;
		}
		case CLUSTER_SERVICE_START_DAY_SATURDAY:
		{
			day_EL = "saturday";
			break;
		}
		}

		switch(m_iDeleteOption_CL)
		{
		case CLUSTER_SERVICE_DELETE_STATUS_NONE:
		{
			deleteOption = "nodelete";
			break;
		}
		case CLUSTER_SERVICE_DELETE_STATUS_TIME:
		{
			deleteOption = "bytime";
			break;
		}
		case CLUSTER_SERVICE_DELETE_STATUS_FILE:
		{
			deleteOption = "byfiles";
			break;
		}
		}

		switch(m_iDeleteOption_EL)
		{
		case CLUSTER_SERVICE_DELETE_STATUS_NONE:
		{
			deleteOption_EL = "nodelete";
			break;
		}
		case CLUSTER_SERVICE_DELETE_STATUS_TIME:
		{
			deleteOption_EL = "bytime";
			break;
		}
		case CLUSTER_SERVICE_DELETE_STATUS_FILE:
		{
			deleteOption_EL = "byfiles";
			break;
		}
		}

		// Builds one line of comma-separated key=value pairs in a fixed order. A null name appears
		// as "name=null", since StringBuffer appends null as that text.
		return(
			new StringBuffer("name=").append(m_sName)
			.append(",")
			.append("type").append("=").append(type)
			.append(",")
			.append("loadweight").append("=").append(Integer.toString(m_loadWeight))
			.append(",")
			.append("webserverport").append("=").append(Integer.toString(m_port_WS))
			.append(",")
			.append("comlog").append("=").append((m_bEnabled_CL ? "yes" : "no"))
			.append(",")
			.append("comlogrolloption").append("=").append((m_iOption_CL == CLUSTER_SERVICE_LOGGING_ROLLOVER_BY_TIME) ? "bytime" : "bysize")
			.append(",")
			.append("comlogrollsize").append("=").append(Integer.toString(m_iRolloverSize_CL))
			.append(",")
			.append("comlogrollperiod").append("=").append(Integer.toString(m_iFrequency_CL))
			.append(",")
			.append("comlogrollday").append("=").append(day)
			.append(",")
			.append("comlogrolltime").append("=").append(Integer.toString(m_iStartTime_CL))
			.append(",")
			.append("comlogrolltimezone").append("=").append((m_iTimeZone_CL == CLUSTER_SERVICE_TIME_PROPERTY_LOCAL) ? "local" : "gmt")
			.append(",")
			.append("comlogdeleteoption").append("=").append(deleteOption)
			.append(",")
			.append("comlogdeletemaxtime").append("=").append(Integer.toString(m_iMaxLogTime_CL))
			.append(",")
			.append("comlogdeletemaxfiles").append("=").append(Integer.toString(m_iMaxLogFiles_CL))
			.append(",")
			.append("comlogstopservice").append("=").append((m_bStopService_CL ? "yes" : "no"))

			.append(",")
			.append("extlog").append("=").append((m_bEnabled_EL ? "yes" : "no"))
			.append(",")
			.append("extlogrolloption").append("=").append((m_iOption_EL == CLUSTER_SERVICE_LOGGING_ROLLOVER_BY_TIME) ? "bytime" : "bysize")
			.append(",")
			.append("extlogrollsize").append("=").append(Integer.toString(m_iRolloverSize_EL))
			.append(",")
			.append("extlogrollperiod").append("=").append(Integer.toString(m_iFrequency_EL))
			.append(",")
			.append("extlogrollday").append("=").append(day_EL)
			.append(",")
			.append("extlogrolltime").append("=").append(Integer.toString(m_iStartTime_EL))
			.append(",")
			.append("extlogrolltimezone").append("=").append((m_iTimeZone_EL == CLUSTER_SERVICE_TIME_PROPERTY_LOCAL) ? "local" : "gmt")
			.append(",")
			.append("extlogdeleteoption").append("=").append(deleteOption_EL)
			.append(",")
			.append("extlogdeletemaxtime").append("=").append(Integer.toString(m_iMaxLogTime_EL))
			.append(",")
			.append("extlogdeletemaxfiles").append("=").append(Integer.toString(m_iMaxLogFiles_EL))
			.append(",")
			.append("extlogstopservice").append("=").append((m_bStopService_EL ? "yes" : "no"))

			.append(",")
			.append("extlogusername").append("=").append((m_bUserNameField_EL ? "yes" : "no"))
			.append(",")
			.append("extlogserverip").append("=").append((m_bServerIPField_EL ? "yes" : "no"))
			.append(",")
			.append("extlogsitename").append("=").append((m_bSiteNameField_EL ? "yes" : "no"))
			.append(",")
			.append("extlogmethod").append("=").append((m_bMethodField_EL ? "yes" : "no"))
			.append(",")
			.append("extloguri").append("=").append((m_bURIField_EL ? "yes" : "no"))
			.append(",")
			.append("extloguristem").append("=").append((m_bURIStemField_EL ? "yes" : "no"))
			.append(",")
			.append("extloguriquery").append("=").append((m_bURIQueryField_EL ? "yes" : "no"))
			.append(",")
			.append("extloghttpversion").append("=").append((m_bHTTPVersionField_EL ? "yes" : "no"))
			.append(",")
			.append("extloghttpstatus").append("=").append((m_bHTTPStatusField_EL ? "yes" : "no"))
			.append(",")
			.append("extlogbytessent").append("=").append((m_bBytesSentField_EL ? "yes" : "no"))
			.append(",")
			.append("extlogbytesreceived").append("=").append((m_bBytesReceivedField_EL ? "yes" : "no"))
			.append(",")
			.append("extlogtimetaken").append("=").append((m_bTimeTakenField_EL ? "yes" : "no"))
			.append(",")
			.append("extloguseragent").append("=").append((m_bUserAgentField_EL ? "yes" : "no"))
			.append(",")
			.append("extlogcookie").append("=").append((m_bCookieField_EL ? "yes" : "no"))
			.append(",")
			.append("extlogreferer").append("=").append((m_bRefererField_EL ? "yes" : "no"))
			.append(",")
			.append("extlogcachedstatus").append("=").append((m_bCachedStatusField_EL ? "yes" : "no"))
			.append(",")
			.append("extlogfillproxyip").append("=").append((m_bFillProxyField_EL ? "yes" : "no"))
			.append(",")
			.append("extlogoriginip").append("=").append((m_bOriginServerField_EL ? "yes" : "no"))

			.toString()
			);
	}

	/**
	 * Accepts every value, so proxy and web server entries are never rejected for their content.
	 */
	private boolean validateServerReference(String sServer)
	{
		// any server reference is accepted without testing
		return(true);
	}
	/**
	 * Only checks that InetAddress.getByName succeeds; the address it returns is not kept.
	 */
	private boolean validateAddressReference(String sServer)
	{
		InetAddress ia;

		try
		{
			ia = InetAddress.getByName(sServer);
		}
		catch(UnknownHostException uhe)
		{
			return(false);
		}

		return(true);
	}

	/**
	 * Public and static. Null or an unknown label gives CLUSTER_SERVICE_TYPE_HTTP_ERROR; matching
	 * ignores case.
	 */
	public static int typeFromString(String sType)
	{
		if(sType == null)
			return(CLUSTER_SERVICE_TYPE_HTTP_ERROR);

		if(sType.equalsIgnoreCase("forward"))
			return(CLUSTER_SERVICE_TYPE_HTTP_PROXY);
		if(sType.equalsIgnoreCase("accelerator"))
			return(CLUSTER_SERVICE_TYPE_HTTP_ACCEL);
		if(sType.equalsIgnoreCase("transparent"))
			return(CLUSTER_SERVICE_TYPE_TRANS_HTTP_PROXY);

		return(CLUSTER_SERVICE_TYPE_HTTP_ERROR);
	}
	/**
	 * Anything but 2 or 3, including 0, reads as "forward".
	 */
	private String typeToString(int iType)
	{
		String s;

		switch(iType)
		{
			case CLUSTER_SERVICE_TYPE_HTTP_ACCEL:
			{
				s = "accelerator";
				break;
			}
			case CLUSTER_SERVICE_TYPE_TRANS_HTTP_PROXY:
			{
				s = "transparent";
				break;
			}
			default:
			{
				s = "forward";
			}
		}

		return(s);
	}

	/**
	 * A null argument throws NullPointerException. An unknown label gives -1.
	 */
	private int timezoneFromString(String sTimeZone)
	{
		if(sTimeZone.equalsIgnoreCase("local"))
			return(CLUSTER_SERVICE_TIME_PROPERTY_LOCAL);
		else if(sTimeZone.equalsIgnoreCase("gmt"))
			return(CLUSTER_SERVICE_TIME_PROPERTY_GMT);

		return(CLUSTER_SERVICE_TIME_PROPERTY_ERROR);
	}
	/**
	 * Anything other than GMT prints "local".
	 */
	private String timezoneToString(int iTimeZone)
	{
		String s;

		switch(iTimeZone)
		{
			case CLUSTER_SERVICE_TIME_PROPERTY_GMT:
			{
				s = "gmt";
				break;
			}
			default:
			{
				s = "local";
			}
		}

		return(s);
	}

	/**
	 * A null argument throws NullPointerException. An unknown label gives -1.
	 */
	private int optionFromString(String sOption)
	{
		if(sOption.equalsIgnoreCase("bytime"))
			return(CLUSTER_SERVICE_LOGGING_ROLLOVER_BY_TIME);
		else if(sOption.equalsIgnoreCase("bysize"))
			return(CLUSTER_SERVICE_LOGGING_ROLLOVER_BY_SIZE);

		return(CLUSTER_SERVICE_LOGGING_ROLLOVER_ERROR);
	}
	/**
	 * Anything other than by-size, including -1, prints "bytime".
	 */
	private String optionToString(int iOption)
	{
		String s;

		switch(iOption)
		{
			case CLUSTER_SERVICE_LOGGING_ROLLOVER_BY_SIZE:
			{
				s = "bysize";
				break;
			}
			default:
			{
				s = "bytime";
			}
		}

		return(s);
	}

	/**
	 * "1stofmonth" maps to 0. Null throws, and an unknown label gives -1.
	 */
	private int startdayFromString(String sStartDay)
	{
		if(sStartDay.equalsIgnoreCase("1stofmonth"))
			return(CLUSTER_SERVICE_START_DAY_FIRST);
		else if(sStartDay.equalsIgnoreCase("sunday"))
			return(CLUSTER_SERVICE_START_DAY_SUNDAY);
		else if(sStartDay.equalsIgnoreCase("monday"))
			return(CLUSTER_SERVICE_START_DAY_MONDAY);
		else if(sStartDay.equalsIgnoreCase("tuesday"))
			return(CLUSTER_SERVICE_START_DAY_TUESDAY);
		else if(sStartDay.equalsIgnoreCase("wednesday"))
			return(CLUSTER_SERVICE_START_DAY_WEDNESDAY);
		else if(sStartDay.equalsIgnoreCase("thursday"))
			return(CLUSTER_SERVICE_START_DAY_THURSDAY);
		else if(sStartDay.equalsIgnoreCase("friday"))
			return(CLUSTER_SERVICE_START_DAY_FRIDAY);
		else if(sStartDay.equalsIgnoreCase("saturday"))
			return(CLUSTER_SERVICE_START_DAY_SATURDAY);

		return(CLUSTER_SERVICE_START_DAY_ERROR);
	}
	/**
	 * Any unmatched code, including 0, prints "1stofmonth".
	 */
	private String startdayToString(int iStartDay)
	{
		String s;

		switch(iStartDay)
		{
			case CLUSTER_SERVICE_START_DAY_MONDAY:
			{
				s = "monday";
				break;
			}
			case CLUSTER_SERVICE_START_DAY_TUESDAY:
			{
				s = "tuesday";
				break;
			}
			case CLUSTER_SERVICE_START_DAY_WEDNESDAY:
			{
				s = "wednesday";
				break;
			}
			case CLUSTER_SERVICE_START_DAY_THURSDAY:
			{
				s = "thursday";
				break;
			}
			case CLUSTER_SERVICE_START_DAY_FRIDAY:
			{
				s = "friday";
				break;
			}
			case CLUSTER_SERVICE_START_DAY_SATURDAY:
			{
				s = "saturday";
				break;
			}
			case CLUSTER_SERVICE_START_DAY_SUNDAY:
			{
				s = "sunday";
				break;
			}
			default:
			{
				s = "1stofmonth";
			}
		}

		return(s);
	}

	/**
	 * A null argument throws NullPointerException. An unknown label gives -1.
	 */
	private int deleteoptionFromString(String sDeletOption)
	{
		if(sDeletOption.equalsIgnoreCase("nodelete"))
			return(CLUSTER_SERVICE_DELETE_STATUS_NONE);
		else if(sDeletOption.equalsIgnoreCase("bytime"))
			return(CLUSTER_SERVICE_DELETE_STATUS_TIME);
		else if(sDeletOption.equalsIgnoreCase("byfiles"))
			return(CLUSTER_SERVICE_DELETE_STATUS_FILE);
		
		return(CLUSTER_SERVICE_DELETE_STATUS_ERROR);
	}
	/**
	 * Anything other than by-time or by-files prints "nodelete".
	 */
	private String deleteoptionToString(int iDeleteOption)
	{
		String s;
		
		switch(iDeleteOption)
		{
			case CLUSTER_SERVICE_DELETE_STATUS_TIME:
			{
				s = "bytime";
				break;
			}
			case CLUSTER_SERVICE_DELETE_STATUS_FILE:
			{
				s = "byfiles";
				break;
			}
			default:
			{
				s = "nodelete";
			}
		}

		return(s);
	}

	/**
	 * Inverse of starttimeToString. Matching ignores case, null throws, and any other text gives
	 * -1.
	 */
	private int starttimeFromString(String sStartTime)
	{
		if(sStartTime.equalsIgnoreCase("12 mid"))
			return(0);
		else if(sStartTime.equalsIgnoreCase("1 am"))
			return(1);
		else if(sStartTime.equalsIgnoreCase("2 am"))
			return(2);
		else if(sStartTime.equalsIgnoreCase("3 am"))
			return(3);
		else if(sStartTime.equalsIgnoreCase("4 am"))
			return(4);
		else if(sStartTime.equalsIgnoreCase("5 am"))
			return(5);
		else if(sStartTime.equalsIgnoreCase("6 am"))
			return(6);
		else if(sStartTime.equalsIgnoreCase("7 am"))
			return(7);
		else if(sStartTime.equalsIgnoreCase("8 am"))
			return(8);
		else if(sStartTime.equalsIgnoreCase("9 am"))
			return(9);
		else if(sStartTime.equalsIgnoreCase("10 am"))
			return(10);
		else if(sStartTime.equalsIgnoreCase("11 am"))
			return(11);
		else if(sStartTime.equalsIgnoreCase("12 noon"))
			return(12);
		else if(sStartTime.equalsIgnoreCase("1 pm"))
			return(13);
		else if(sStartTime.equalsIgnoreCase("2 pm"))
			return(14);
		else if(sStartTime.equalsIgnoreCase("3 pm"))
			return(15);
		else if(sStartTime.equalsIgnoreCase("4 pm"))
			return(16);
		else if(sStartTime.equalsIgnoreCase("5 pm"))
			return(17);
		else if(sStartTime.equalsIgnoreCase("6 pm"))
			return(18);
		else if(sStartTime.equalsIgnoreCase("7 pm"))
			return(19);
		else if(sStartTime.equalsIgnoreCase("8 pm"))
			return(20);
		else if(sStartTime.equalsIgnoreCase("9 pm"))
			return(21);
		else if(sStartTime.equalsIgnoreCase("10 pm"))
			return(22);
		else if(sStartTime.equalsIgnoreCase("11 pm"))
			return(23);
		
		return(CLUSTER_SERVICE_START_TIME_ERROR);
	}
	private String starttimeToString(int iStartTime)
	{
		String s;

		switch(iStartTime)
		{
			case 0:
			{
				s = "12 mid";
				break;
			}
			case 1:
			{
				s = "1 am";
				break;
			}
			case 2:
			{
				s = "2 am";
				break;
			}
			case 3:
			{
				s = "3 am";
				break;
			}
			case 4:
			{
				s = "4 am";
				break;
			}
			case 5:
			{
				s = "5 am";
				break;
			}
			case 6:
			{
				s = "6 am";
				break;
			}
			case 7:
			{
				s = "7 am";
				break;
			}
			case 8:
			{
				s = "8 am";
				break;
			}
			case 9:
			{
				s = "9 am";
				break;
			}
			case 10:
			{
				s = "10 am";
				break;
			}
			case 11:
			{
				s = "11 am";
				break;
			}
			case 12:
			{
				s = "12 noon";
				break;
			}
			case 13:
			{
				s = "1 pm";
				break;
			}
			case 14:
			{
				s = "2 pm";
				break;
			}
			case 15:
			{
				s = "3 pm";
				break;
			}
			case 16:
			{
				s = "4 pm";
				break;
			}
			case 17:
			{
				s = "5 pm";
				break;
			}
			case 18:
			{
				s = "6 pm";
				break;
			}
			case 19:
			{
				s = "7 pm";
				break;
			}
			case 20:
			{
				s = "8 pm";
				break;
			}
			case 21:
			{
				s = "9 pm";
				break;
			}
			case 22:
			{
				s = "10 pm";
				break;
			}
			case 23:
			{
				s = "11 pm";
				break;
			}
			default:
			{
				s = "12 mid";  // assume mid if out of range in this case!
			}
		}

		return(s);
	}
}
