/*
 * Gives Java code access to a native library that is loaded when the class is initialized, through
 * many native methods for configuration, files, certificates, directory settings, licensing, time
 * and cache control. A few Java helpers prepare arguments before they call the native overloads.
 * IPv4 addresses are packed into an int, and date fields are narrowed to bytes. Comma-separated
 * strings from the native certificate calls are parsed into a Vector of names or a Certificate.
 * The class declares no fields, so nothing is kept between calls on the Java side.
 */
package com.novell.appliance.server;

import com.novell.appliance.Certificate;

import java.net.InetAddress;
import java.util.Vector;

public class CacheApplianceConfigure
{
	/**
	 * Runs once, on first use of the class, so the library is present before any native method can
	 * be called; if it cannot be found, System.loadLibrary throws UnsatisfiedLinkError and class
	 * initialization fails.
	 */
	static
	{
		System.loadLibrary( "appjni" );
	}

	public static int addAuxAddress(InetAddress ipAddr)
	{
		byte[] address = ipAddr.getAddress();
		// The mask is needed because Java bytes are signed: without it, 192 (byte -64) would
		// sign-extend and set every upper bit of the int.
		int nativeAddress = address[3] & 0xFF;

		nativeAddress <<= 8;
		nativeAddress |= address[2] & 0xFF;

		nativeAddress <<= 8;
		nativeAddress |= address[1] & 0xFF;

		nativeAddress <<= 8;
		nativeAddress |= address[0] & 0xFF;

		return addAuxAddress( nativeAddress );
	}

	/**
	 * Builds the same byte order as addAuxAddress, so an address removed here matches the int that
	 * was added.
	 */
	public static int removeAuxAddress(InetAddress ipAddr)
	{
		byte[] address = ipAddr.getAddress();
		int nativeAddress = address[3] & 0xFF;

		nativeAddress <<= 8;
		nativeAddress |= address[2] & 0xFF;

		nativeAddress <<= 8;
		nativeAddress |= address[1] & 0xFF;

		nativeAddress <<= 8;
		nativeAddress |= address[0] & 0xFF;

		return removeAuxAddress( nativeAddress );
	}

	/**
	 * Each cast keeps only the low 8 bits, so a value above 127 wraps to a negative byte; for
	 * example, 200 reaches the native call as -56.
	 */
	public static int setDateTime(int year, int month, int day, int hour, int minute, int second)
	{
		return setDateTime( (byte) year, (byte) month, (byte) day, (byte) hour, (byte) minute, (byte) second );
	}

	/***********************************************
	 Certificate Methods
	 ***********************************************/
	public static Vector ListServerCertificates() throws CacheApplianceException
	{
		// A null list from native code gives an empty Vector rather than null.
		Vector vNames = new Vector();

		String sNames = ListServerCertificatesX();

		int iStart = 0;
		boolean bDone = false;

		if (sNames != null)
		{
			// Cuts the list at each comma and cleans each piece with ConvertCertName; "CN=web -
			// ICS_SERVER,CN=mail" gives the entries "web" and "mail".
			while (!bDone)
			{
				int iIndex = sNames.indexOf( ',', iStart );
				if (iIndex == -1)
				{
					// Did not find ',' so we are on the last name. Take the rest
					// of string.
					String sName = ConvertCertName( sNames.substring( iStart ) );
					if (sName != null)
						vNames.addElement( sName );
					bDone = true;
					continue;
				}

				// The substring contains the certificate name to keep.
				String sName = ConvertCertName( sNames.substring( iStart, iIndex ) );
				if (sName != null)
					vNames.addElement( sName );

				// Move past the ',' character and repeat.
				iStart = iIndex + 1;
			}
		}
		return vNames;
	}

	/**
	 * Keeps the text after the first "CN=", then drops " - ICS_SERVER" and everything after it.
	 * "OU=x CN=web - ICS_SERVER" becomes "web", and a name with neither marker is returned
	 * unchanged.
	 */
	private static String ConvertCertName(String sName)
	{
		String s = sName;

		// Find string "CN=" which denotes start of the pertinent info.
		int iIndex;
		if ((iIndex = s.indexOf( "CN=" )) != -1)
			s = s.substring( iIndex + 3 ); // Skip over the CN=.

		// Find " - ICS_SERVER" which may have been appended to the cert name.
		if ((iIndex = s.indexOf( " - ICS_SERVER" )) != -1)
			s = s.substring( 0, iIndex );

		return s;
	}

	/**
	 * Returns null when the native call returns null; otherwise it returns a Certificate named
	 * sCertName, even if no attribute was recognised.
	 */
	public static Certificate GetCertificateInfo(String sCertName) throws CacheApplianceException
	{
		Certificate cert = null;

		// Get certificate data and parse returned string.
		String sCertInfo = GetCertificateInfoX( sCertName );
		if (sCertInfo != null)
		{
			// Create certificate object and fill with passed info.
			cert = new Certificate( sCertName );

			int iIndex;
			// Each attribute must be followed by a comma to be read, and any text after the last
			// comma is ignored.
			while ((iIndex = sCertInfo.indexOf( ',' )) != -1)
			{
				// Get the next attribute info.
				String sAttribute = sCertInfo.substring( 0, iIndex );
				// Dropping the consumed attribute from sCertInfo lets the next indexOf(',') search
				// from the start again.
				sCertInfo = sCertInfo.substring( iIndex + 1 );

				// Parse it.
				if ((iIndex = sAttribute.indexOf( '=' )) != -1)
				{
					// The split is made at the first '=' only, so "NDSPKI:subjectName=CN=web"
					// gives the name "NDSPKI:subjectName" and the value "CN=web"; an attribute
					// with no '=' is skipped.
					String sName = sAttribute.substring( 0, iIndex ).trim();
					String sValue = sAttribute.substring( iIndex + 1 ).trim();

					// Names are compared ignoring case, and unknown names are ignored. Both
					// "NDSPKI:Subject Name" and "NDSPKI:subjectName" set the subject, so whichever
					// comes later in the string wins.
					if (sName.equalsIgnoreCase( "NDSPKI:Subject Name" ))
						cert.setSubject( sValue );
					else if (sName.equalsIgnoreCase( "Host Server" ))
						cert.setServer( sValue );
					else if (sName.equalsIgnoreCase( "NDSPKI:Certificate Status" ))
					{
						// The mapping turns -1 into 0, 2 into 3 and 3 into 7; 1 and any other code
						// pass through unchanged. A non-numeric value is ignored and setStatus is
						// not called.
						try
						{
							Integer iValue = new Integer( sValue );
							int iStatus = iValue.intValue();
							// Map the native status codes to the certificate status values.
							if (iStatus == -1)
								iStatus = 0;
							else if (iStatus == 1)
								iStatus = 1;
							else if (iStatus == 2)
								iStatus = 3;
							else if (iStatus == 3)
								iStatus = 7;
							cert.setStatus( iStatus );
						}
						catch (NumberFormatException nfe)
						{
						}
					}
					else if (sName.equalsIgnoreCase( "NDSPKI:keyModulusLen" ))
					{
						// As with the other numeric attributes, a value that does not parse as a
						// long is skipped, and its setter is not called.
						try
						{
							Long lValue = new Long( sValue );
							cert.setPublicKeyAlgorithmOID( lValue );
						}
						catch (NumberFormatException nfe)
						{
						}
					}
					else if (sName.equalsIgnoreCase( "NDSPKI:algorithmType" ))
					{
						try
						{
							Long lValue = new Long( sValue );
							cert.setSignatureKeyAlgorithmOID( lValue );
						}
						catch (NumberFormatException nfe)
						{
						}
					}
					else if (sName.equalsIgnoreCase( "NDSPKI:subjectName" ))
						cert.setSubject( sValue );
					else if (sName.equalsIgnoreCase( "NDSPKI:issuerName" ))
						cert.setIssuer( sValue );
					else if (sName.equalsIgnoreCase( "NDSPKI:startTime" ))
					{
						// The start and end times are passed on as the parsed long values, with no
						// unit or time-zone conversion here.
						try
						{
							Long l = new Long( sValue );
							cert.setStartTime( l );
						}
						catch (NumberFormatException nfe)
						{
						}
					}
					else if (sName.equalsIgnoreCase( "NDSPKI:endTime" ))
					{
						try
						{
							Long l = new Long( sValue );
							cert.setEndTime( l );
						}
						catch (NumberFormatException nfe)
						{
						}
					}
				}
			}
		}

		return cert;
	}

	/**
	 * These declarations have no Java body, so each call goes straight to the loaded library;
	 * CacheApplianceException can only come from native code.
	 */
	public static native void set(String object, String attribute) throws CacheApplianceException;
	public static native void add(String object, String attribute) throws CacheApplianceException;
	public static native String query(String object, String attribute) throws CacheApplianceException;
	public static native void remove(String object, String attribute) throws CacheApplianceException;
	public static native void clear(String object, String attribute) throws CacheApplianceException;

	/**
	 * commit and revert take the same object and attribute name pair as the set, add, query,
	 * remove and clear calls above.
	 */
	public static native void commit(String object, String attribute) throws CacheApplianceException;
	public static native void revert(String object, String attribute) throws CacheApplianceException;

	public static native void proxyInit() throws CacheApplianceException;
	public static native void aclcheckInit() throws CacheApplianceException;

	public static native void copyfile(String oldname, String newName, int overwriteFlag) throws CacheApplianceException;
	public static native void backupfile(String oldname, String newName) throws CacheApplianceException;
	public static native void removefile(String buffer) throws CacheApplianceException;
	public static native void logfile(String newName) throws CacheApplianceException;

	public static native void wupSetDateAndTime(String name, int year, int month, int day, int hour, int minutes, int seconds) throws CacheApplianceException;

	public static native int CAVerifyAndDecryptPackage(String newKey, String realName) throws CacheApplianceException;

	public static native int CreateServerCertificate(String OType, String commonName) throws CacheApplianceException;
	public static native int CreateServerCertificateParm(String OType, String commonName, int certType, int encryption, int TTL) throws CacheApplianceException;
	public static native String ListServerCertificatesX() throws CacheApplianceException;
	public static native int ConvertBase64ToDer(String sCertName, String sFileName) throws CacheApplianceException;
	public static native String GetCertificateInfoX(String sName) throws CacheApplianceException;
	public static native int GetMaxKeySize() throws CacheApplianceException;

	public static native int CreateExternalCertificate(String keyName, String subject, int keySize, int sigType, int lifetime, String requestFile) throws CacheApplianceException;
	public static native int StoreExternalCertificate(String newKey, String tempKeyName, String caCert) throws CacheApplianceException;

	public static native int MatchExternalCertificate(String newKey, String sCert) throws CacheApplianceException;
	public static native int IsCertificateExternal(String name) throws CacheApplianceException;

	public static native int RestoreCertificate(String path, String filename, String password) throws CacheApplianceException;
	public static native int BackupCertificate(String name, String filename, String password) throws CacheApplianceException;

	public static native int DeleteServerCertificate(String name) throws CacheApplianceException;

	/***********************************************
	 DirectorySite Methods
	 ***********************************************/
	public static native int DSClearServerIP(int index) throws CacheApplianceException;
	public static native int DSSetServerIP(String sName, int serverNumber) throws CacheApplianceException;
	public static native int DSAddServerIP(String sName, int serverNumber) throws CacheApplianceException;

	/***********************************************
	 ServerCIInfo Methods
	 ***********************************************/
	public static native String GetServerCIString(String tagName) throws CacheApplianceException;
	public static native int SetServerCIString(String tagName, String name) throws CacheApplianceException;

	public static native boolean TstServerInteger(String tagName, int value) throws CacheApplianceException;
	public static native int ClrServerInteger(String tagName, int value) throws CacheApplianceException;
	public static native int AddServerInteger(String tagName, int value) throws CacheApplianceException;
	public static native int GetServerInteger(String tagName) throws CacheApplianceException;
	public static native int SetServerInteger(String tagName, int value) throws CacheApplianceException;

	public static native int AddServerTimestamp(String tagName, int index, int value) throws CacheApplianceException;
	public static native int ClrServerTimestamps(String tagName, int index) throws CacheApplianceException;

	/***********************************************
	 SessionBroker Methods
	 ***********************************************/
	public static native boolean IsOlacLoaded() throws CacheApplianceException;
	public static native boolean KillOlac() throws CacheApplianceException;

	/**
	 * Unlike the methods above, these two declare no checked exception, so a caller learns the
	 * outcome only from the returned int.
	 */
	public static native int CreateSessionBrokerKey(String serverId, boolean permanentOK) ;
	public static native int InstallSessionBrokerKey(String credentialsFile) ;

	/***********************************************
	 Licensing Methods
	 ***********************************************/
	public static native int InitLicensing();
	public static native boolean IsRegistered();
	public static native String RegisteredTo();
	public static native String SerialNumber();
	public static native int RegisteredUsers();
	public static native int GetActivationRequest();
	public static native int GetEvalPeriodRemaining();
	public static native int ReadNewCredentials();

	public static native int IsProductLicensed();
	public static native String ProductDomain();

	public static native int WriteCredentialInfo(String filename);

	/**
	 * Receives the int packed by the InetAddress overload, with the first address byte in the
	 * lowest 8 bits.
	 */
	public static native int addAuxAddress(int address);
	public static native int removeAuxAddress(int address);
	public static native int setPassword(String userName, String newPassword, String oldPassword);
	public static native int verifyPassword(String userName, String password);
	/**
	 * Receives the values already narrowed by the int overload of setDateTime.
	 */
	public static native int setDateTime(byte year, byte month, byte day, byte hour, byte minute, byte second);
	public static native int getDateTime(DateTime currentDate);
	public static native String getTimeZoneString();
	public static native boolean getDaylightSavingTimeStatus();
	public static native int getDaylightSavingTimeOffset();
	public static native String getDaylightSavingStart();
	public static native String getDaylightSavingEnd();
	public static native void purgeCache();
	public static native int OntarioLoadLogConfig(int value);
	public static native int ACLLoadLogConfig(int value);
	public static native int OACLoadLogConfig(int value);
	public static native int FFLoadLogConfig(int value);
	public static native int PinUpdateList();
	public static native int PurgeInitiate();
	public static native int PurgeAbort();
	public static native int PurgeGetState();
	public static native int ProxyCheckLogRollover(int value);
	public static native int AutoVolDeviceCount();

	/**
	 * These return void and declare no exception, so no success or failure is reported back to
	 * Java.
	 */
	public static native void SNMPAddTrapTarget(String s);
	public static native void SNMPDeleteTrapTarget(String s);

	public static native boolean isNLMLoaded(String s);
}
