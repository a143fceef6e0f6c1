/*
 * Checks an upgrade server for a newer patch and, if one applies, downloads and unpacks it. main
 * reads settings through CacheApplianceConfigure.query and may choose an HTTP proxy, either an ICP
 * Parent or Cern neighbor or the forward-proxy settings, which it installs as JVM system
 * properties. It then downloads a key=value version file, parses it into static fields and
 * compares its version with the running version. Next it downloads the package, or a signature
 * file that CacheApplianceConfigure.CAVerifyAndDecryptPackage turns into the package, and hands it
 * to unzipClass. Download, validation and unzip outcomes are written as a state string to
 * upgrade.patch.upgradestate, while configuration query errors only print and return.
 */
package com.novell.appliance.server;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Properties;
import java.util.Vector;

/**
 *    This utility connects to the Upgrade web server and retrieves
 *    our version file which contains information on the most current
 *    patch available.   If a new patch is available, then this utility
 *    downloads the package file which needs to be installed
 *    by our proxy device to the /etc/proxy/patch directory.
 *     
 *    On occurrrence of an error, or when the appliance is updated the most
 *    current Web Upgrade Package State in the configuration file is 
 *    updated.
 *    
 *    The utility leverages off the class unzipClass.  This class contains
 *    the logic to uncompress the file package.zip within the patch directory. 
 *
 */
 class HttpGet {
 
  /**
   * Created only at the unzip step, after package.zip has been written by the download or by the
   * signature check.
   */
  static unzipClass unzipfd;
  static String strId = null;
  static String strVersion = null;
  static String strUrl = null;
  static String strDescription = null;
  /**
   * Defaults to "no", so a version file without a security= line downloads the package straight to
   * package.zip instead of fetching a signature file.
   */
  static String strSecurity = "no";
  static String strInstallUrl = null;
  static String strRunningVersion = null;
  /**
   * Stays null unless the version file has a type= line; null means a full patch, "addon" means an
   * add-on patch, and any other value rejects the file.
   */
  static String strType=null;
  static String strProxyHost = null;
  static String strProxyPort = null;
  static String strProxyEnable = null;
  static final String strSetTrue = "true";
  static String strIcpEnable = null;
  static String strIcpMust = null;
  static String strNeighbor = null;
  static String strLocalBypass = null;
  static String strIcpType = null;
  static String strDomain = null;
  
  static int useProxy;
  /**
   * Set to 1 for type=addon, which reverses the version test and skips recording the new install
   * version.
   */
  static int addOn;

  /**
   * Keys read and written through CacheApplianceConfigure; upgradestate receives one of the state
   * strings below.
   */
  public static final String strUpgradeState = "upgrade.patch.upgradestate";
  public static final String strUpgradeInstallUrl = "upgrade.patch.installUrl";
  public static final String strCurrentVersion = "upgrade.patch.currentrunningversion";
  public static final String strNewVersion = "upgrade.patch.newinstallversion";
  public static final String strVersionDescription = "upgrade.patch.versionDescription";
  
  /**
   * State values stored under strUpgradeState to report how far the run got.
   */
  public static final String strVersionFileFailed = "DownloadVersionFileFail";
  public static final String strUptoDate = "PatchUptoDate";
  public static final String strPackageFileFailed = "DownloadPackageFileFail";
  public static final String strUnzipPackageFailed = "UnzipPackageFileFail";
  public static final String strDownloadComplete = "DownloadComplete";
  public static final String strDownloadPending = "DownloadPending";
  public static final String strInvalidFile = "InvalidVersionFile";
  public static final String strInvalidUpgradeInstallUrl = "InvalidUpgradeInstallUrl";
  
  public static final String strForwardPort = "forward.port";
  public static final String strPrivateIP = "privateip";
  public static final String strForwardEnable = "forward.enable";
  public static final String strIcpClientEnable = "icpclient.enable";
  public static final String strIcpClientMust = "icpclient.mustusehierarchy";
  public static final String strIcpNeighbor = "icpNeighbor"; 
  public static final String strIcpLocalBypass = "icpRouting.LocalDomain";
  public static final String strInstallAuthFail = "InstallAuthFail";

  /**
   * Property names put into the JVM system properties, with proxySet set to "true", whenever a
   * proxy is chosen.
   */
  public static final String strHost = "proxyHost";
  public static final String strPort = "proxyPort";
  public static final String strSet  = "proxySet";
  
   // Closes a failed download's file (if it was opened) and its connection stream.
   static void closeDownload( FileOutputStream fos, DataInputStream dis )
   {
    	// fos is null when its FileOutputStream constructor threw, so it is checked; close errors
    	// are ignored because the caller is already reporting the failure.
    	try {
    		if (fos != null)
    			fos.close();
    	}
    	catch (IOException ce) {
    	}
    	try {
    		dis.close();
    	}
    	catch (IOException ce) {
    	}
   }

   /**
    * Takes no arguments; all input comes from configuration queries and the two downloads. Proxy
    * properties must be in place before the first URL is opened, which is why proxy selection
    * comes first.
    */
   public static void main( String args[] )
   {
   	
   	useProxy = 0;
    addOn = 0;
    boolean localbypass = false;
    
  
   try {
   	// Each ICP setting is queried with a null default; a query failure prints and ends the run
   	// without setting any upgrade state.
   	strIcpEnable = CacheApplianceConfigure.query(strIcpClientEnable, null);
   }
   catch (CacheApplianceException cae) {
   	System.out.println ("Exception" + cae);
   	return;      
   }
   
    try {
   	strIcpMust = CacheApplianceConfigure.query(strIcpClientMust, null);
   }
   catch (CacheApplianceException cae) {
   	System.out.println ("Exception" + cae);
   	return;      
   }
   
    try {
   	strNeighbor = CacheApplianceConfigure.query(strIcpNeighbor, null);
   }
   catch (CacheApplianceException cae) {
   	System.out.println ("Exception" + cae);
   	return;      
   }
    try {
   	strInstallUrl = CacheApplianceConfigure.query(strUpgradeInstallUrl, null);
   	System.out.println ("Installurl=" + strInstallUrl);
   	// Without an install URL there is nothing to fetch, so the run ends without recording a state.
   	if (strInstallUrl == null) {
   		System.out.println ("Install URL is not set");
   		return;
   	}
   }
   catch (CacheApplianceException cae) {
   	System.out.println ("Exception" + cae);
   	return;      
   }
   
    try {
   	strLocalBypass = CacheApplianceConfigure.query(strIcpLocalBypass, null);
   	if (strLocalBypass == null) {
   		System.out.println ("IcpLocalBypass=NULL");
   	}
   	else {
   		System.out.println ("IcpLocalBypass=" + strLocalBypass);
  	}
   }
   catch (CacheApplianceException cae) {
   	System.out.println ("Exception" + cae);
   	return;      
   }
   
   if (strLocalBypass != null) {
   	int begin = strInstallUrl.indexOf("http://");
   	int end;
   	if (begin == -1) {
   		System.out.println("Install URL does not begin with http://");
   		try{
    		CacheApplianceConfigure.set(strUpgradeState,strInvalidUpgradeInstallUrl);
    	}
    	catch (CacheApplianceException cae) {
     		System.out.println( "Exception: " + cae );
    	}
    	return;
    }
    else {
    	begin=begin+7;
    	end = strInstallUrl.indexOf(':', begin);
    	int first = strInstallUrl.indexOf('/',begin);
    	if ((end > 0) && (end < first)) {
    		strDomain = strInstallUrl.substring(begin,end);
    	}
    	else {
    		if (first > 0) {
    			strDomain = strInstallUrl.substring(begin,first);
    		}
    		else {
    			System.out.println ("Invalid install URL");
   				try{
    				CacheApplianceConfigure.set(strUpgradeState,strInvalidUpgradeInstallUrl);
    			}
    			catch (CacheApplianceException cae) {
     				System.out.println( "Exception: " + cae );
    			}
    			return;
    		}
    	}
    }
    System.out.println("Upgrade Domain name =" + strDomain);
    
    // compare the upgrade host against each comma separated local domain
    int index =0;
    int index2=0;
    int index3 =0;
   	// Walks the comma-separated list one entry at a time. With "a.com,b.com" and domain "b.com",
   	// the first pass compares "a.com" (index3 = 5), then index2 becomes 6 and the last pass
   	// compares "b.com" and matches. The comparison is exact and case-sensitive, so entries with
   	// spaces do not match.
   	do {
   		index3 = strLocalBypass.indexOf(',', index2);
   		if (index3 != -1) {
  			index = strDomain.compareTo(strLocalBypass.substring(index2,index3));
  		}
  		else {
  			index = strDomain.compareTo(strLocalBypass.substring(index2,strLocalBypass.length()));
  		}
   		if (index == 0) {
   			//match
   			localbypass = true;
   			System.out.println("Local Bypass = true");
   			break;
   		}
   		index2 = index3+1;
   	} while (index3 != -1);
   } 
   							  			
   // The ICP neighbor is used as proxy only when both ICP flags are "yes", neighbors are
   // configured and the upgrade host is not in a bypassed local domain.
   if (strIcpEnable.equalsIgnoreCase("yes") && strIcpMust.equalsIgnoreCase("yes") && (strNeighbor != null) && !localbypass)  {
   	Vector buf = new Vector(30);
   	int index2 = 0;
   	int index1 =0;
   	// Splits the neighbor list on commas into buf with the same walk as above; empty entries are
   	// kept.
   	do {
   		index1 = strNeighbor.indexOf(',', index2);
   		if (index1 != -1) {
  			buf.addElement(strNeighbor.substring(index2,index1));
  		}
  		else {
  			buf.addElement(strNeighbor.substring(index2,strNeighbor.length()));
  		}
   		
   		index2 = index1+1;
   	} while (index1 != -1);
   	
   	// use the last listed Parent or Cern neighbor as the proxy
   	for (int i=buf.size()-1; i>=0; i--) {
   		strProxyHost = (String)(buf.elementAt(i));
        String typeKey = "IcpNeighbor." + strProxyHost + ".Type"; 
	    try {
   			// The neighbor's type is read from the key IcpNeighbor.<name>.Type, and its port from
   			// the matching ProxyPort key.
   			strIcpType = CacheApplianceConfigure.query(typeKey, null);
   		}
   		catch (CacheApplianceException cae) {
   			System.out.println ("Exception" + cae);
   			return;      
   		}
   		if (strIcpType.equalsIgnoreCase("Parent") || strIcpType.equalsIgnoreCase("Cern")) {
   			String portKey = "IcpNeighbor." + strProxyHost + ".ProxyPort"; 
   			try {
   				strProxyPort = CacheApplianceConfigure.query(portKey, null);
   			}
   			catch (CacheApplianceException cae) {
   				System.out.println ("Exception" + cae);
   				return;      
   			}
      	System.out.println("Set Java Environment for OTWUG - ICP");
	Properties properties = System.getProperties(); 
	properties.put(strHost, strProxyHost);
	properties.put(strPort, strProxyPort);
	properties.put(strSet,strSetTrue);
                
                System.setProperties(properties);
                System.out.println("proxyHost="+properties.getProperty(strHost)); 
                System.out.println("proxyPort="+properties.getProperty(strPort)); 
                System.out.println("proxySet="+properties.getProperty(strSet)); 

   			// Breaking here means the first qualifying neighbor found from the end of the list is
   			// used; if none qualifies, useProxy stays 0 and the forward settings are tried.
   			useProxy = 1;
   			break;
   		}
   	} 	
   }
   
    if (useProxy == 0) {
   	try {
   		String privateIp = CacheApplianceConfigure.query(strPrivateIP, null);
   		if (privateIp != null) {
   			strProxyHost = privateIp.substring(0,privateIp.indexOf('/'));
   		}
   	}
   	catch (CacheApplianceException cae) {
   		System.out.println ("Exception" + cae);
   		return;      
   	}
   	try {
   		strProxyPort = CacheApplianceConfigure.query(strForwardPort, null);
   	}
   	catch (CacheApplianceException cae) {
   		System.out.println ("Exception" + cae);
   		return;      
   	}
   	try {
   		strProxyEnable = CacheApplianceConfigure.query(strForwardEnable, null);
   	}
   	catch (CacheApplianceException cae) {
   		System.out.println ("Exception" + cae);
   		return;      
   	}
   	
   	// The forward proxy is used only when it is enabled and both host and port are known;
   	// otherwise connections are made directly.
   	if  (strProxyEnable.equalsIgnoreCase("yes") && (strProxyHost != null) && (strProxyPort != null)) {

      	System.out.println("Set Java Environment for OTWUG - Forward");
	Properties properties = System.getProperties(); 
	properties.put(strHost, strProxyHost);
	properties.put(strPort, strProxyPort);
	properties.put(strSet,strSetTrue);
                
                System.setProperties(properties);
                System.out.println("proxyHost="+properties.getProperty(strHost)); 
                System.out.println("proxyPort="+properties.getProperty(strPort)); 
                System.out.println("proxySet="+properties.getProperty(strSet)); 

   		useProxy = 1;
   	}
   }
   
    try{
    	// Pending is recorded before any network access, so a run that stops partway leaves this
    	// state behind.
    	CacheApplianceConfigure.set(strUpgradeState,strDownloadPending);
    }
    catch (CacheApplianceException cae) {
     System.out.println( "Exception" + cae );
     return;	
    }
	try {
			URL u = new URL(strInstallUrl);
			URLConnection urlConnection = u.openConnection();
			if (useProxy == 1){
				// Asks any proxy in the path not to answer from its cache, so the latest version
				// file is fetched.
				urlConnection.setRequestProperty("Pragma", "no-cache");
				System.out.println("pragma (text)=" + urlConnection.getRequestProperty("Pragma"));
			}
    	DataInputStream dis = new DataInputStream(urlConnection.getInputStream());
    	FileOutputStream fos = null;
    	try {
    		// Overwrites the previous version file on every run; the parser below reads it back
    		// from this path.
    		fos = new FileOutputStream ("/etc/proxy/patch/version.txt");
    		int curByte;
    		while ((curByte = dis.read()) != -1){
    	 		fos.write(curByte);
    		}
    		fos.close();
    	}
    	catch (IOException io) {
    		closeDownload(fos, dis);
    		try{
    			CacheApplianceConfigure.set(strUpgradeState,strVersionFileFailed);
    		}
    		catch (CacheApplianceException cae) {
     			System.out.println( "Exception" + cae );
    		}
    		System.out.println( "IOException: " + io );
    		return;   		
    	}
    	// The input stream is closed here only on success; the failure path closes it in
    	// closeDownload.
    	dis.close();
	}
	catch (MalformedURLException me) {
		try{
    		CacheApplianceConfigure.set(strUpgradeState,strVersionFileFailed);
    	}
    	catch (CacheApplianceException cae) {
     		System.out.println( "Exception" + cae );
    	}
    	System.out.println ( "MalformedURLException: " + me );
		return;
	}
	catch (IOException ioe) {
		try{
    		CacheApplianceConfigure.set(strUpgradeState,strVersionFileFailed);
    	}
    	catch (CacheApplianceException cae) {
     		System.out.println( "Exception" + cae );
    	}
		System.out.println( "IOException: " + ioe );
		return;
		
	}
	
	 BufferedReader in = null;
	 try {
        in = new BufferedReader(new FileReader("/etc/proxy/patch/version.txt"));
        String str;
        // Each line's header runs up to and including its first '=', matched case-insensitively.
        // "Version=42" gives header "Version=" and value "42", and the value keeps any later '='.
        // Lines without '=' are ignored, and a repeated key keeps its last value.
        while ((str = in.readLine()) != null) {
        	int index1=0;
            int index2=0;
            index2 = str.indexOf('=',index1);
            if (index2 != -1){
            	String strHeader = str.substring(index1,index2+1);
                if (strHeader.equalsIgnoreCase("id=")){
                    strId = str.substring(index2+1,str.length());
                }
                else if (strHeader.equalsIgnoreCase("version=")){
			      strVersion = str.substring(index2+1,str.length());
                }
                else if (strHeader.equalsIgnoreCase("url=")){
                	strUrl = str.substring(index2+1,str.length());
                }
                else if (strHeader.equalsIgnoreCase("versiondescription=")){
                	strDescription = str.substring(index2+1,str.length());
                }
                else if (strHeader.equalsIgnoreCase("security=")){
                	strSecurity = str.substring(index2+1,str.length());
                }
                else if (strHeader.equalsIgnoreCase("type=")){
                	strType = str.substring(index2+1,str.length());
                }
            }
        }
        in.close();
    } 
    catch (IOException e) {
        if (in != null) {
            try {
                in.close();
            }
            catch (IOException ce) {
            }
        }
        try{
    		CacheApplianceConfigure.set(strUpgradeState,strVersionFileFailed);
    	}
    	catch (CacheApplianceException cae) {
     		System.out.println( "Exception" + cae );
    	}

        System.out.println ( "IOException: " + e );
        return;
    }
    System.out.println("Id: " + strId);
   	System.out.println("Version: " + strVersion);
   	System.out.println("Url: " + strUrl);
   	System.out.println("Description: " + strDescription);
   	System.out.println("Security: "+ strSecurity);
   	
    // A type line is optional, but if present it must be "addon"; anything else marks the file
    // invalid before the required fields are checked.
    if (strType != null) {
   		if (!strType.equalsIgnoreCase("addon")) {
   			System.out.println("Invalid Version file-type not equal addon");
   			try{
    			CacheApplianceConfigure.set(strUpgradeState,strInvalidFile);
    		}
    		catch (CacheApplianceException cae) {
     			System.out.println( "Exception" + cae );
    		}
    		return;
   		}
   		else {
   			System.out.println("Type: " + strType);
   			addOn = 1;
   		}
   	}
   	
    
   	// Every field the later steps use must be present, or the file is marked invalid and nothing
   	// is downloaded.
   	if ((strId == null) || (strVersion == null) || (strUrl == null) || (strDescription == null) || (strSecurity == null)) {
   		System.out.println("Invalid Version file");
   		 try{
    		CacheApplianceConfigure.set(strUpgradeState,strInvalidFile);
    	}
    	catch (CacheApplianceException cae) {
     		System.out.println( "Exception" + cae );
    	} 	
   		return;
   	}
   	
     
   //get the current running version
   try{
   	strRunningVersion= CacheApplianceConfigure.query(strCurrentVersion, null);
   	System.out.println ( "RunningVersion=" + strRunningVersion );
   	// When no running version is recorded, the run reports the appliance as up to date and
   	// downloads nothing.
   	if (strRunningVersion == null) {
   		System.out.println ( "Running Version is not set");
   		try{
    		CacheApplianceConfigure.set(strUpgradeState,strUptoDate);
    	}
    	catch (CacheApplianceException cae) {
     		System.out.println( "Exception" + cae );
    	}
   		return;
   	}
   }
 catch (CacheApplianceException cae) {
     System.out.println( "Exception" + cae );
     return;
    }
    int runningVersion;
    int newVersion;
    try {
    	// Both versions must be plain decimal integers: "7" parses, while "7.1" throws
    	// NumberFormatException and marks the file invalid.
    	Integer strRunVersion = new Integer(strRunningVersion);
    	Integer strPatchVersion = new Integer(strVersion);
    	runningVersion = strRunVersion.intValue();
    	newVersion = strPatchVersion.intValue();
    }
    catch (NumberFormatException nfe) {
    	System.out.println("Invalid version number: " + nfe);
    	try{
    		CacheApplianceConfigure.set(strUpgradeState,strInvalidFile);
    	}
    	catch (CacheApplianceException cae) {
     		System.out.println( "Exception" + cae );
    	}
    	return;
    }
    // An add-on applies only when the running version is at least the patch version: running 6
    // with patch 5 proceeds, running 5 with patch 6 is refused. A full patch needs a strictly
    // newer version: running 5 with patch 5 is reported as up to date.
    if (addOn == 1) {
    	if (runningVersion < newVersion ) {
   			System.out.println ( "This product version is not allowed for this addon patch");
   			try{
    			CacheApplianceConfigure.set(strUpgradeState,strUptoDate);
    		}
    		catch (CacheApplianceException cae) {
     			System.out.println( "Exception" + cae );
    		}
   			return;
   		}
    }
    else {

    	if (newVersion <= runningVersion) {
    		System.out.println ( "This product version is greater than this patch version");
    		try{
     			CacheApplianceConfigure.set(strUpgradeState,strUptoDate);
    		}
    		catch (CacheApplianceException cae) {
     			System.out.println( "Exception" + cae );
    		}
    		return;
     	}
    }	   	
   

     //only a full patch records the new install version
     if (addOn == 0) {
     	try{
   			CacheApplianceConfigure.set(strNewVersion,strVersion);
   		}
   		catch (CacheApplianceException cae) {
     	 	System.out.println( "Exception" + cae );
     	 	return;
    	}
    }
     
	try {
        // The description is recorded for both full and add-on patches, before the package
        // download starts.
        CacheApplianceConfigure.set(strVersionDescription, strDescription);
    }
    catch (CacheApplianceException cae) {
     	System.out.println( "Exception" + cae );
     	return;
    }
    try{
		URL u = new URL(strUrl);
		URLConnection urlConnection = u.openConnection();
		if (useProxy == 1){
			urlConnection.setRequestProperty("Pragma", "no-cache");
			System.out.println("pragma (Zip)=" + urlConnection.getRequestProperty("Pragma"));
		}
    	DataInputStream dis = new DataInputStream(urlConnection.getInputStream());
    	FileOutputStream fos;
    	// With security "yes" the downloaded file is a signature file, and package.zip is only
    	// produced later by the verify step.
    	if (strSecurity.equalsIgnoreCase("yes")) {
    		 fos = new FileOutputStream ("/etc/proxy/wupsec/cawupsec.sig");
    	}
    	else {
    	     fos = new FileOutputStream ("/etc/proxy/PATCH/package.zip");
    	}

    	try {
    		int curByte;
    		while ((curByte = dis.read()) != -1){
    	 		fos.write(curByte);
    		}
    		fos.close();
    	}
    	catch (IOException io) {
    		// A partly written file is left on disk; only the streams are closed before
    		// PackageFileFail is recorded.
    		closeDownload(fos, dis);
    		try{
    			CacheApplianceConfigure.set(strUpgradeState,strPackageFileFailed);
    		}
    		catch (CacheApplianceException cae) {
     			System.out.println( "Exception" + cae );
    		}
    		System.out.println( "IOException: " + io );
    		return;   		
    	}
    	dis.close();
    	
	}
	catch (MalformedURLException me) {
		try{
    		CacheApplianceConfigure.set(strUpgradeState,strPackageFileFailed);
    	}
    	catch (CacheApplianceException cae) {
     		System.out.println( "Exception" + cae );
    	}
    	System.out.println ( "MalformedURLException: " + me );
		return;
	}
	catch (IOException ioe) {
		try{
    		CacheApplianceConfigure.set(strUpgradeState,strPackageFileFailed);
    	}
    	catch (CacheApplianceException cae) {
     		System.out.println( "Exception" + cae );
    	}
		System.out.println( "IOException: " + ioe );
		return;
		
	}
	
	// Verification reads the signature file and writes package.zip; if it throws, InstallAuthFail
	// is recorded and the unzip step is skipped.
	if (strSecurity.equalsIgnoreCase("yes")) {
		String signinp = "/etc/proxy/wupsec/cawupsec.sig";
		String outputp = "/etc/proxy/PATCH/package.zip";
		try{
			CacheApplianceConfigure.CAVerifyAndDecryptPackage(signinp, outputp);
		}
		catch (CacheApplianceException cae) {
			try{
				CacheApplianceConfigure.set(strUpgradeState,strInstallAuthFail);
			}
			catch (CacheApplianceException cae2) {
				System.out.println( "Exception" + cae2 );
			}
			System.out.println( "Exception" + cae);
			return;
		}
	}
	
	System.out.println ("Beginning to unzip package");
	// Given only the bare name "package.zip"; if setFileName returns false, UnzipPackageFileFail
	// is recorded and doUnzip is not called.
	unzipfd  = new unzipClass("package.zip");
    if (!unzipfd.setFileName()){
    	try {
    		CacheApplianceConfigure.set(strUpgradeState,strUnzipPackageFailed);
    	}
    	catch (CacheApplianceException cae) {
     		System.out.println("Exception" + cae);
     		return;
    	}
    	return;
    }
    boolean success;
    // The doUnzip result decides the final state: DownloadComplete on success, otherwise
    // UnzipPackageFileFail.
    success = unzipfd.doUnzip();
    if (success) {
    	System.out.println ("Patch Unzipped Success");
    	try {
		 	CacheApplianceConfigure.set(strUpgradeState,strDownloadComplete);
		}
		catch (CacheApplianceException cae) {
			System.out.println ("Exception" + cae);
	}
    }
    else {
    	try {
		 	CacheApplianceConfigure.set(strUpgradeState,strUnzipPackageFailed);
		}
		catch (CacheApplianceException cae) {
			System.out.println ("Exception" + cae);
		} 
		System.out.println ("Error occurrence for unzipping package.zip");
	}
	}

}
