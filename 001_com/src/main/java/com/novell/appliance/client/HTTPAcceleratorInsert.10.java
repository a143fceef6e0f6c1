/*
 * Holds the common-log and extended-log settings of one HTTP accelerator as String fields and
 * fills them in one of two ways. initLogSettings writes fixed defaults into every field.
 * getLogSettings builds one "accelerator <host> <key>" command per setting and looks each up in
 * m_cache while the cache is locked. A lookup overwrites its field only when it returns exactly
 * one value with status 1, so a setting the cache lacks keeps whatever the field held before.
 * Calling initLogSettings first therefore leaves a default behind for every setting that
 * getLogSettings cannot read.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.TAPReturnValue;

/**
 * Keeps one String per log setting, with package access. Nothing in this class assigns m_cache, so
 * other code must set it to a non-null cache before getLogSettings runs.
 */
public class HTTPAcceleratorInsert extends CADialog implements ApplianceConstants
{
	/**
	 * Source for getLogSettings, which calls lock before any get and unlock after the last one.
	 */
	SettingCache m_cache;
	/**
	 * Read from the "comlog" key. Its default is "yes", while extlog defaults to "no".
	 */
	String comlog; // always log
	/**
	 * Defaults to "bysize". The cache may replace it with any string, because the value is stored
	 * without being checked against the three options.
	 */
	String comlogRollOption; // size/period/both
	/**
	 * Kept as text rather than a number. Its default is "10", and no unit is applied here.
	 */
	String comlogRollSize; // log file size
	/**
	 * Defaults to "24". It is read from the "comlogrollperiod" key.
	 */
	String comlogRollPeriod; // log file period
	/**
	 * Defaults to "sunday". It is read from the "comlogrollday" key.
	 */
	String comlogRollDay;
	/**
	 * Defaults to the text "12 mid". It is read from the "comlogrolltime" key.
	 */
	String comlogRollTime;
	/**
	 * Defaults to "local". It is read from the "comlogrolltimezone" key.
	 */
	String comlogRollZone;
	/**
	 * Defaults to "byfiles". It is read from the "comlogdeleteoption" key.
	 */
	String comlogDeleteOption; //files/time/both
	/**
	 * Defaults to "168". It is read from the "comlogdeletemaxtime" key.
	 */
	String comlogDeleteMaxTime; // max age of log files
	/**
	 * Defaults to "7". It is read from the "comlogdeletemaxfiles" key.
	 */
	String comlogDeleteMaxFiles; // max X num of log files
	/**
	 * Has the same set of roll and delete fields as comlog, read from keys that start with
	 * "extlog" instead of "comlog". The defaults are the same except for this flag.
	 */
	String extlog; // always log
	String extlogRollOption; // size/period/both
	String extlogRollSize; // log file size
	String extlogRollPeriod; // log file period
	String extlogRollDay;
	String extlogRollTime;
	String extlogRollZone;
	String extlogDeleteOption; //files/time/both
	String extlogDeleteMaxTime; // max age of log files
	String extlogDeleteMaxFiles; // max X num of log files
	/**
	 * This field and the ones after it each hold one "yes"/"no"-style flag per extended-log item.
	 * Each defaults to "no" and is read from its own "extlog..." key.
	 */
	String extlogUserName;
	String extlogServerIP;
	String extlogSiteName;
	String extlogURI;
	String extlogURIStem;
	String extlogURIQuery;
	String extlogHTTPVersion;
	String extlogHTTPStatus;
	String extlogBytesSent;
	String extlogBytesReceived;
	String extlogTimeTaken;
	String extlogUserAgent;
	String extlogCookie;
	String extlogMethod;
	
	/**
	 * Together with the fields below, this is read after the cookie setting. Three of these use
	 * keys that differ from their names: "extlogfillproxyip", "extlogoriginip" and
	 * "extlogxfwdfor".
	 */
	String extlogReferer;
	String extlogCachedStatus;
	String extlogFillProxy;
	String extlogOriginServer;
	String extlogXForwardedFor;
	
/**
 * Method to get the current values of the log settings
*/
		
	void getLogSettings(String hostName)
	{
		// Reused for every lookup. After each get it holds only that setting's result.
		TAPReturnValue[] rgReturn = null;
		// Every command has the form "accelerator " + hostName + " " + key. For example, hostName
		// "web1" gives "accelerator web1 comlog". The host is appended as given, and a null host
		// becomes the text "null".
		final String MSG_CMD_COMLOG =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("comlog").toString();
		final String MSG_CMD_COMLOG_ROLLOVER_OPTION =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("comlogrolloption").toString();
		final String MSG_CMD_COMLOG_ROLLOVER_SIZE =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("comlogrollsize").toString();
		final String MSG_CMD_COMLOG_ROLLOVER_PERIOD =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("comlogrollperiod").toString();
		final String MSG_CMD_COMLOG_ROLLOVER_DAY =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("comlogrollday").toString();
		final String MSG_CMD_COMLOG_ROLLOVER_TIME  =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("comlogrolltime").toString();
		final String MSG_CMD_COMLOG_ROLLOVER_TZ =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("comlogrolltimezone").toString();
		final String MSG_CMD_COMLOG_FILE_DELETE_OPTION =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("comlogdeleteoption").toString();
		final String MSG_CMD_COMLOG_FILE_DELETE_MAX_TIME  =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("comlogdeletemaxtime").toString();
		final String MSG_CMD_COMLOG_FILE_DELETE_MAX_FILES =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("comlogdeletemaxfiles").toString();
		final String MSG_CMD_EXTLOG =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extlog").toString();
		final String MSG_CMD_EXTLOG_ROLLOVER_OPTION =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extlogrolloption").toString();
		final String MSG_CMD_EXTLOG_ROLLOVER_SIZE =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extlogrollsize").toString();
		final String MSG_CMD_EXTLOG_ROLLOVER_PERIOD =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extlogrollperiod").toString();
		final String MSG_CMD_EXTLOG_ROLLOVER_DAY =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extlogrollday").toString();
		final String MSG_CMD_EXTLOG_ROLLOVER_TIME  =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extlogrolltime").toString();
		final String MSG_CMD_EXTLOG_ROLLOVER_TZ =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extlogrolltimezone").toString();
		final String MSG_CMD_EXTLOG_FILE_DELETE_OPTION =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extlogdeleteoption").toString();
		final String MSG_CMD_EXTLOG_FILE_DELETE_MAX_TIME  =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extlogdeletemaxtime").toString();
		final String MSG_CMD_EXTLOG_FILE_DELETE_MAX_FILES =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extlogdeletemaxfiles").toString();
		final String MSG_CMD_EXTLOG_USERNAME =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extlogusername").toString();
		final String MSG_CMD_EXTLOG_SERVERIP =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extlogserverip").toString();
		final String MSG_CMD_EXTLOG_SITENAME =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extlogsitename").toString();
		final String MSG_CMD_EXTLOG_METHOD =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extlogmethod").toString();
		final String MSG_CMD_EXTLOG_URI =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extloguri").toString();
		final String MSG_CMD_EXTLOG_URISTEM =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extloguristem").toString();
		final String MSG_CMD_EXTLOG_URIQUERY =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extloguriquery").toString();
		final String MSG_CMD_EXTLOG_HTTPVERSION =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extloghttpversion").toString();
		final String MSG_CMD_EXTLOG_HTTPSTATUS =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extloghttpstatus").toString();
		final String MSG_CMD_EXTLOG_BYTESSENT  =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extlogbytessent").toString();
		final String MSG_CMD_EXTLOG_BYTESRECEIVED  =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extlogbytesreceived").toString();
		final String MSG_CMD_EXTLOG_TIMETAKEN  =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extlogtimetaken").toString();
		final String MSG_CMD_EXTLOG_USERAGENT =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extloguseragent").toString();
		final String MSG_CMD_EXTLOG_COOKIE =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extlogcookie").toString();
		final String MSG_CMD_EXTLOG_REFERER =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extlogreferer").toString();
		final String MSG_CMD_EXTLOG_CACHEDSTATUS =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extlogcachedstatus").toString();
		// The key text here is "extlogfillproxyip", not the field name. A lookup finds a value
		// only if this string matches the command the cache holds exactly.
		final String MSG_CMD_EXTLOG_FILLPROXY =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extlogfillproxyip").toString();
		// Uses the key "extlogoriginip" for the extlogOriginServer field.
		final String MSG_CMD_EXTLOG_ORIGINSERVER =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extlogoriginip").toString();
		// Uses the shortened key "extlogxfwdfor" for the extlogXForwardedFor field.
		final String MSG_CMD_EXTLOG_XFORWARDEDFOR =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extlogxfwdfor").toString();
			
		// Only LockException is caught. If the lock cannot be taken, the method returns with every
		// field unchanged.
		try
		{
			// Locks the cache before the first get so that all the lookups below run between this
			// call and unlock.
			TAPReturnValue[] rgTRV = m_cache.lock();
			// Each lookup uses the same test: a non-null array of exactly one element whose status
			// is 1. For example, a result of two values, or one value with status 0, leaves comlog
			// at its earlier value, such as "yes" from initLogSettings.
			rgReturn = m_cache.get(MSG_CMD_COMLOG);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == 1)
			{comlog=rgReturn[0].getStringValue();}
			// The order of these lookups does not matter, because each one writes only its own
			// field. Period, day, time and zone are read before size.
			rgReturn = m_cache.get(MSG_CMD_COMLOG_ROLLOVER_OPTION);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == 1)
			{comlogRollOption=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_COMLOG_ROLLOVER_PERIOD);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == 1)
			{comlogRollPeriod=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_COMLOG_ROLLOVER_DAY);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == 1)
			{comlogRollDay=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_COMLOG_ROLLOVER_TIME);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == 1)
			{comlogRollTime=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_COMLOG_ROLLOVER_TZ);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == 1)
			{comlogRollZone=rgReturn[0].getStringValue();}
			// Read after the timezone even though it is declared second. This order has no effect
			// on the outcome.
			rgReturn = m_cache.get(MSG_CMD_COMLOG_ROLLOVER_SIZE);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == 1)
			{comlogRollSize=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_COMLOG_FILE_DELETE_OPTION);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == 1)
			{comlogDeleteOption=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_COMLOG_FILE_DELETE_MAX_TIME);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == 1)
			{comlogDeleteMaxTime=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_COMLOG_FILE_DELETE_MAX_FILES);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == 1)
			{comlogDeleteMaxFiles=rgReturn[0].getStringValue();}
			// The extended-log block repeats the comlog sequence. It reads the on/off flag, then
			// rollover, then deletion settings.
			rgReturn = m_cache.get(MSG_CMD_EXTLOG);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == 1)
			{extlog=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_ROLLOVER_OPTION);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == 1)
			{extlogRollOption=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_ROLLOVER_PERIOD);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == 1)
			{extlogRollPeriod=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_ROLLOVER_DAY);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == 1)
			{extlogRollDay=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_ROLLOVER_TIME);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == 1)
			{extlogRollTime=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_ROLLOVER_TZ);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == 1)
			{extlogRollZone=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_ROLLOVER_SIZE);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == 1)
			{extlogRollSize=rgReturn[0].getStringValue();}
			// This result is ignored unless the get returns exactly one value with status 1, as in
			// every other block.
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_FILE_DELETE_OPTION);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == 1)
			{extlogDeleteOption=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_FILE_DELETE_MAX_TIME);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == 1)
			{extlogDeleteMaxTime=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_FILE_DELETE_MAX_FILES);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == 1)
			{extlogDeleteMaxFiles=rgReturn[0].getStringValue();}
			// From here on, each lookup sets one per-item flag for the extended log.
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_USERNAME);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == 1)
			{extlogUserName=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_SERVERIP);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == 1)
			{extlogServerIP=rgReturn[0].getStringValue();}

			// Like every other block, a failed lookup here only skips extlogSiteName and does not
			// stop the lookups that follow.
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_SITENAME);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == 1)
			{extlogSiteName=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_METHOD);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == 1)
			{extlogMethod=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_URI);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == 1)
			{extlogURI=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_URISTEM);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == 1)
			{extlogURIStem=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_URIQUERY);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == 1)
			{extlogURIQuery=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_HTTPVERSION);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == 1)
			{extlogHTTPVersion=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_HTTPSTATUS);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == 1)
			{extlogHTTPStatus=rgReturn[0].getStringValue();}
			
			// The bytes-sent and bytes-received flags are read separately, so either can be set
			// while the other keeps its earlier value.
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_BYTESSENT);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == 1)
			{extlogBytesSent=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_BYTESRECEIVED);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == 1)
			{extlogBytesReceived=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_TIMETAKEN);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == 1)
			{extlogTimeTaken=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_USERAGENT);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == 1)
			{extlogUserAgent=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_COOKIE);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == 1)
			{extlogCookie=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_REFERER);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == 1)
			{extlogReferer=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_CACHEDSTATUS);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == 1)
			{extlogCachedStatus=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_FILLPROXY);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == 1)
			{extlogFillProxy=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_ORIGINSERVER);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == 1)
			{extlogOriginServer=rgReturn[0].getStringValue();}
			// Last lookup. After it, every field read from the cache holds either a cached value
			// or its value from before the call.
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_XFORWARDEDFOR);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == 1)
			{extlogXForwardedFor=rgReturn[0].getStringValue();}
			

			// Runs only after every get has finished. It pairs with the lock taken at the start of
			// the try block.
			rgTRV = m_cache.unlock();
			}
		catch (LockException ignore) {}
	} //getLogSettings

	/**
	 * Method to initialize the log settings to their defaults
	*/

	void initLogSettings()
	{												
			// Assigns every field without reading the cache. If this runs after getLogSettings, it
			// replaces all the values that method read.
			comlog="yes";
			comlogRollOption="bysize";
			comlogRollSize="10";
			comlogRollPeriod="24";
			comlogRollDay="sunday";
			// Stored as the literal text "12 mid". Anything that reads the roll time must accept
			// this form as well as the strings the cache returns.
			comlogRollTime="12 mid";
			comlogRollZone="local";
			comlogDeleteOption="byfiles";
			comlogDeleteMaxTime="168";
			comlogDeleteMaxFiles="7";
			// The extended log defaults to "no", while the common log defaults to "yes". The roll
			// and delete defaults below match the comlog ones one for one.
			extlog="no";
			extlogRollOption="bysize";
			extlogRollSize="10";
			extlogRollPeriod="24";
			extlogRollDay="sunday";
			extlogRollTime="12 mid";
			extlogRollZone="local";
			extlogDeleteOption="byfiles";
			extlogDeleteMaxTime="168";
			extlogDeleteMaxFiles="7";
			// Every per-item extended flag starts as "no". A setting stays "no" unless
			// getLogSettings finds a single status-1 value for its key.
			extlogUserName="no";
			extlogServerIP="no";
			extlogSiteName="no";
			extlogMethod="no";
			extlogURI="no";
			extlogURIStem="no";
			extlogURIQuery="no";
			extlogHTTPVersion="no";
			extlogHTTPStatus="no";
			extlogBytesSent="no";
			extlogBytesReceived="no";
			extlogTimeTaken="no";
			extlogUserAgent="no";
			extlogCookie="no";
			extlogReferer="no";
			extlogCachedStatus="no";
			extlogFillProxy="no";
			extlogOriginServer="no";
			extlogXForwardedFor="no";
	} //initLogSettings

}
