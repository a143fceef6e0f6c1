/*
 * Fetches and unpacks a patch as a standalone program. It reads an install URL from
 * CacheApplianceConfigure, downloads a version file from that URL to disk, and parses its
 * key=value lines into the static fields. It then compares the patch version with the running
 * version, downloads the package, verifies it when security is on, and unzips it. The parse
 * methods share state with main only through the static string fields, which main reads after its
 * parsing loop. Progress and most failures are reported by writing one of the status constants
 * under the upgrade state key, and every step returns early on failure, so a later step runs only
 * after the earlier ones succeed.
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

class HttpGet {

    /**
     * Created near the end of main, only after the package has been downloaded and, when required,
     * verified.
     */
    static unzipClass unzipfd;

    /**
     * Set by the parse methods from the version file. A null value means that key never appeared,
     * and main reports that as an invalid file.
     */
    static String strId = null;
    static String strVersion = null;
    static String strUrl = null;
    static String strDescription = null;
    /**
     * Starts as "no", so a version file without a security line still passes the validity check
     * and skips verification.
     */
    static String strSecurity = "no";
    static String strInstallUrl = null;
    static String strRunningVersion = null;


    /**
     * Configuration keys passed to CacheApplianceConfigure.query and set.
     */
    public static final String strUpgradeState = "upgrade.patch.upgradestate";
    public static final String strUpgradeInstallUrl = "upgrade.patch.installUrl";
    public static final String strCurrentVersion = "upgrade.patch.currentrunningversion";
    public static final String strNewVersion = "upgrade.patch.newinstallversion";
    public static final String strVersionDescription = "upgrade.patch.versionDescription";
	/**
	 * Status values written under strUpgradeState to record how far the run got or why it stopped.
	 */
	public static final String strVersionFileFailed = "DownloadVersionFileFail";
	public static final String strUptoDate = "PatchUptoDate";
	public static final String strPackageFileFailed = "DownloadPackageFileFail";
	public static final String strUnzipPackageFailed = "UnzipPackageFileFail";
	public static final String strDownloadComplete = "DownloadComplete";
	public static final String strDownloadPending = "DownloadPending";
	public static final String strInvalidFile = "InvalidVersionFile";
	public static final String strInstallAuthFail = "InstallAuthFail";

    /** Downloads the version file, then the patch package, and unpacks it,
      * recording the progress in the upgrade state.
      */
    public static void main (String argv[]) {
    System.out.println("Calling CacheApplianceConfigure");

    try {
	String sValue = null;
	// The value returned under the install-URL key becomes the address of the version file, and a
	// null result stops the run before any state is changed.
	strInstallUrl = CacheApplianceConfigure.query (strUpgradeInstallUrl, sValue);
	System.out.println("Installurl="+strInstallUrl);
	if (strInstallUrl == null) {
	    System.out.println("Install URL is not set");
	    return;
	}
    } catch (CacheApplianceException cae){
	System.out.println("Exception"+cae);
    return;
    }

    try {
	// The state is marked pending before any network work, so a run that stops without reaching a
	// later set leaves it pending.
	CacheApplianceConfigure.set(strUpgradeState, strDownloadPending);
    } catch (CacheApplianceException cae){
	System.out.println("Exception"+cae);
    return;
    }

    try{

    URL yahoo=new URL(strInstallUrl);
    URLConnection yahooConnection=yahoo.openConnection();
    DataInputStream dis=new DataInputStream(yahooConnection.getInputStream());
    // Each run overwrites the version file on disk.
    FileOutputStream fos = new FileOutputStream("/etc/proxy/patch/version.txt");
    int curByte;
    try {
        // Copies one byte at a time until read returns -1 at the end of the stream.
        while ((curByte=dis.read())!=-1){
        fos.write(curByte);
        }
        fos.close();
    } catch (IOException io){
        fos.close();
        dis.close();
        try {
            CacheApplianceConfigure.set(strUpgradeState, strVersionFileFailed);
        } catch (CacheApplianceException cae){
            System.out.println("Exception"+cae);
        }
        System.out.println("IOException: "+io);
        return;
    }

    dis.close();

    } catch (MalformedURLException me){
        try {
            CacheApplianceConfigure.set(strUpgradeState, strVersionFileFailed);
        } catch (CacheApplianceException cae){
            System.out.println("Exception"+cae);
        }
        System.out.println("MalformedURLException: "+me);
        return;
    } catch (IOException ioe) {
        try {
            CacheApplianceConfigure.set(strUpgradeState, strVersionFileFailed);
        } catch (CacheApplianceException cae){
            System.out.println("Exception"+cae);
        }
        System.out.println("IOException: "+ioe);
        return;
    }

    BufferedReader in = null;
    try {

        in = new BufferedReader(new FileReader("/etc/proxy/patch/version.txt"));
        String str;
        while ((str = in.readLine()) != null) {
            String sLine = str;
            str = str.toLowerCase();
            // indexOf == 0 means the line starts with the key. Lines with other keys are ignored,
            // and a repeated key overwrites the earlier value.
            if (str.indexOf("id=") == 0) {
                parseId(str);
            }
            else if (str.indexOf("version=") == 0) {
                parseVersion(str);
            } else if (str.indexOf("url=") == 0){
                parseUrl(sLine);
            } else if (str.indexOf("versiondescription=") == 0){
		parseDescription(sLine);
	    } else if (str.indexOf("security=") == 0) {
		parseSecurity(str);
	    }
        }
        in.close();
    } catch (IOException e) {
        if (in != null) {
            try { in.close(); } catch (IOException ce) { }
        }
        try {
            CacheApplianceConfigure.set(strUpgradeState, strVersionFileFailed);
        } catch (CacheApplianceException cae){
            System.out.println("Exception"+cae);
        }
        System.out.println("IOException: "+e);
        return;
    }

    System.out.println("Id: "+strId);
    System.out.println("Version: "+strVersion);
    System.out.println("Url: "+strUrl);
    System.out.println("Description: "+strDescription);
    System.out.println("Security: "+strSecurity);
    if (strId == null || strVersion == null || strUrl == null || strDescription == null || strSecurity == null) {
	// Invalid version file
	System.out.println("Invalid Version file");
	try {
	    CacheApplianceConfigure.set(strUpgradeState, strInvalidFile);
	} catch (CacheApplianceException cae) {
	    System.out.println("Exception"+cae);
	}
	return;
    }

    try {
	String sValue = null;
	strRunningVersion = CacheApplianceConfigure.query (strCurrentVersion, sValue);
	System.out.println("RunningVersion="+strRunningVersion);
	// With no running version recorded, the run is treated as up to date and nothing is
	// downloaded.
	if (strRunningVersion == null) {
	    System.out.println("Running Version is not set");
	    try {
		CacheApplianceConfigure.set(strUpgradeState, strUptoDate);
	    } catch (CacheApplianceException cae){
		System.out.println("Exception"+cae);
	    }
	    return;
	} else {
	    // Versions are compared as whole integers. With a running version of "5", a patch version
	    // of "6" goes on, while "5" stops with PatchUptoDate. A value such as "1.2" throws
	    // NumberFormatException and is recorded as InvalidVersionFile.
	    Integer runningVersionNum = new Integer(strRunningVersion);
	    Integer patchVersionNum = new Integer(strVersion);
	    int runningVersion = runningVersionNum.intValue();
	    int patchVersion = patchVersionNum.intValue();
	    if (patchVersion <= runningVersion) {
		System.out.println("Running Version is greater then patch version");
		try {
		    CacheApplianceConfigure.set(strUpgradeState, strUptoDate);
		} catch (CacheApplianceException cae){
		    System.out.println("Exception"+cae);
		}
		return;
	    }
	}
    } catch (CacheApplianceException cae){
	System.out.println("Exception"+cae);
	return;
    } catch (NumberFormatException nfe){
	System.out.println("Invalid version number: "+nfe);
	try {
	    CacheApplianceConfigure.set(strUpgradeState, strInvalidFile);
	} catch (CacheApplianceException cae){
	    System.out.println("Exception"+cae);
	}
	return;
    }

    try {
        // The new version and its description are stored before the package download, so they stay
        // set even if a later step fails.
        CacheApplianceConfigure.set(strNewVersion, strVersion);
    } catch (CacheApplianceException cae){
        System.out.println("Exception"+cae);
	return;
    }

    try {
	CacheApplianceConfigure.set(strVersionDescription, strDescription);
    } catch (CacheApplianceException cae){
	System.out.println("Exception"+cae);
	return;
    }

    try {
	URL packageUrl=new URL(strUrl);
	URLConnection packageConnection=packageUrl.openConnection();
	DataInputStream dis1=new DataInputStream(packageConnection.getInputStream());
	// check if it is security enabled
	FileOutputStream fos1;
	// The value was lowercased while parsing, so "Yes" or "YES" in the file also match here.
	if (strSecurity.equals("yes")) {
	    // When security is on, the downloaded bytes are written to the signature path. Otherwise
	    // they go to package.zip.
	    fos1 = new FileOutputStream("/etc/proxy/wupsec/cawupsec.sig");
	} else {
	    fos1 = new FileOutputStream("/etc/proxy/patch/package.zip");
	}
	int curByte;
	try {
	    // Same byte-by-byte copy as for the version file. Any failure in this download records
	    // DownloadPackageFileFail.
	    while ((curByte=dis1.read())!=-1){
		fos1.write(curByte);
	    }
	    fos1.close();

	} catch (IOException io){
	    fos1.close();
	    dis1.close();
            try {
                CacheApplianceConfigure.set(strUpgradeState, strPackageFileFailed);
            } catch (CacheApplianceException cae){
                System.out.println("Exception"+cae);
            }
	    System.out.println("IOException: "+io);
	    return;
	}

	dis1.close();

    } catch (MalformedURLException me){
        try {
            CacheApplianceConfigure.set(strUpgradeState, strPackageFileFailed);
        } catch (CacheApplianceException cae){
            System.out.println("Exception"+cae);
        }
	System.out.println("MalformedURLException: "+me);
	return;
    } catch (IOException ioe) {
        try {
            CacheApplianceConfigure.set(strUpgradeState, strPackageFileFailed);
        } catch (CacheApplianceException cae){
            System.out.println("Exception"+cae);
        }
	System.out.println("IOException: "+ioe);
	return;
    }

    //Authenticate the package if security set
    if (strSecurity.equals("yes")) {
	String str1 = "/etc/proxy/wupsec/cawupsec.sig";
	String str2 = "/etc/proxy/PATCH/package.zip";
	try {
	    // Verification receives the signature path and the package path. An exception records
	    // InstallAuthFail and stops the run before unzipping.
	    CacheApplianceConfigure.CAVerifyAndDecryptPackage(str1, str2);
	} catch (CacheApplianceException cae) {
	    try {
		CacheApplianceConfigure.set(strUpgradeState, strInstallAuthFail);
	    } catch (CacheApplianceException ccae) {
		System.out.println("Exception"+ccae);
	    }
	    System.out.println("Exception"+cae);
	    return;
	}
    }

    System.out.println("Begining to unzip package");
    // The unpacker is given only the bare name "package.zip". A false result from setFileName is
    // recorded as UnzipPackageFileFail.
    unzipfd = new unzipClass("package.zip");
    if (!(unzipfd.setFileName())){
            try {
                CacheApplianceConfigure.set(strUpgradeState, strUnzipPackageFailed);
            } catch (CacheApplianceException cae){
                System.out.println("Exception"+cae);
		return;
            }
            return;
    }

    boolean flag;
    // The result of doUnzip chooses the final state: DownloadComplete on true,
    // UnzipPackageFileFail on false.
    flag = unzipfd.doUnzip();

    if (flag){
        System.out.println("Patch Unzipped Success");
            try {
                CacheApplianceConfigure.set(strUpgradeState, strDownloadComplete);
            } catch (CacheApplianceException cae){
                System.out.println("Exception"+cae);
            }
    }
    else
    {
            try {
                CacheApplianceConfigure.set(strUpgradeState, strUnzipPackageFailed);
            } catch (CacheApplianceException cae){
                System.out.println("Exception"+cae);
            }
	System.out.println("Error occurrence for unzipping package.zip");
    }
  }

  /**
   * Each parse method keeps everything after the key, from the key's length to the end of the
   * line. "id=abc" gives "abc". A bare "id=" gives an empty string rather than null, which still
   * passes main's validity check. Callers only pass lines that start with the key.
   */
  public static void parseId(String str) {
    String command = "id=";
    int lastChar = str.length();
    strId = str.substring(command.length(), lastChar);
  }

  /**
   * The caller passes the lowercased line. "version=7" stores "7", which main later converts with
   * new Integer.
   */
  public static void parseVersion(String str){
    String command = "version=";
    int lastChar = str.length();
    strVersion = str.substring(command.length(), lastChar);
  }

  /**
   * The caller passes the line in its original case, so the URL keeps its case. The key is still
   * found by its length of four characters.
   */
  public static void parseUrl(String str){
    String command = "url=";
    int lastChar = str.length();
    strUrl = str.substring(command.length(), lastChar);
  }

  /**
   * The caller passes the original-case line, and the value starts after the 19-character key.
   * "VersionDescription=Fix" gives "Fix".
   */
  public static void parseDescription(String str){
    String command = "versiondescription=";
    int lastChar = str.length();
    strDescription = str.substring(command.length(), lastChar);
    System.out.println("strDescription = " + strDescription);
  }

  /**
   * The caller passes the lowercased line, so "Security=YES" stores "yes".
   */
  public static void parseSecurity(String str){
    String command = "security=";
    int lastChar = str.length();
    strSecurity = str.substring(command.length(), lastChar);
  }

}
