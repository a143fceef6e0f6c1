/*
 * Manages server certificates as a command-line settings extension. It keeps an in-memory list of
 * certificate records sorted by name; set, add and delete edit that list, and get reports on it.
 * The list merges what CacheApplianceConfigure reports from the server with the records saved in
 * certify.cfg. It is rebuilt on first use and whenever CertificateMint reports itself dirty. Edits
 * only change records and raise the dirty flag. Apply then deletes queued names, runs each
 * record's pending action, refreshes status from the server and rewrites certify.cfg; cancel
 * throws edits away by reloading.
 */
package com.novell.appliance.Extensions.TAPSettingsExtensions;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.Certificate;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.Context;
import com.novell.appliance.LocalizedStrings;
import com.novell.appliance.NumberString;
import com.novell.appliance.TAPExtendedValue;
import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.server.ApplianceTransactionExecuter;
import com.novell.appliance.server.CacheApplianceConfigure;
import com.novell.appliance.server.CacheApplianceException;
import com.novell.appliance.server.CertificateMint;
import com.novell.appliance.server.LocalizedServerStrings;
import com.novell.appliance.server.interfaceTAPSettingsExtension;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

/**
 * The help texts show which command each idxCommand value means. The named-value invoke handles 1
 * as set, 2 as add and 4 as delete. The string invoke handles 3 and 12 as get, 6 as apply, 7 as
 * cancel and 8 as clear. Every other index returns plain success.
 */
public class TAPSettings_Certificate implements interfaceTAPSettingsExtension, ApplianceConstants, CommandStrings, LocalizedStrings, LocalizedServerStrings
{
  /**
   * Keys and section header of certify.cfg. The writer and reader spell out the same literals
   * inline, and the reader matches lines by their position in the record, using the key only to
   * strip a prefix.
   */
  private static final String CFG_DELIMITER = "=";
  private static final String CFG_CERTIFICATES = "[Certificates]";
  private static final String CFG_VERSION = "version";
  private static final String VERSION_NUM = "1.0";
  private static final String CFG_SUBJECT = "subject";
  private static final String CFG_COUNT = "count";
  private static final String CFG_OPEN_HEADER = "[";
  private static final String CFG_CLOSE_HEADER = "]";
  private static final String CFG_SIGNATURE = "signature";
  private static final String CFG_KEYSIZE = "keysize";
  private static final String CFG_AUTHORITY = "authority";
  private static final String CFG_ORGANIZATION = "organization";
  private static final String CFG_LOCALITY = "locality";
  private static final String CFG_STATE = "state";
  private static final String CFG_COUNTRY = "country";
  private static final String CFG_VALIDMONTHS = "validmonths";
  private static final String CFG_ACTION = "action";
  private static final String CFG_STATUS = "status";
  private static final String CFG_EXPIRES = "expires";
  private static final String CFG_ERROR = "error";
  private static final String CFG_TARGET = "target";
  private static final String CFG_BACKEDUP = "backedup";
  /**
   * Relative distinguished name prefixes. getCertificateInfo passes the same literals to
   * extractKeyValue to split a server subject string into fields.
   */
  private static final String CN_KEY = "CN=";
  private static final String O_KEY = "O=ICS";
  private static final String OU_KEY = "OU=";
  private static final String L_KEY = "L=";
  private static final String S_KEY = "S=";
  private static final String C_KEY = "C=";
  private static final String DEFAULT_SUBJECT = "?";
  /**
   * The user-facing signature codes (1 and 5) differ from the library codes (4 and 2).
   * getCertificateInfo maps library codes to user codes. Apply maps them back, sending SHA1 as 4
   * and every other code as 2.
   */
  private static final int SIGNATURE_SHA1 = 1;
  private static final int SIGNATURE_MD5 = 5;
  private static final int PKI_SIGNATURE_SHA1 = 4;
  private static final int PKI_SIGNATURE_MD5 = 2;
  private static final int DEFAULT_SIGNATURE = 1;
  /**
   * Only these four sizes are accepted by set or kept when read from the file. Any other number in
   * the file becomes DEFAULT_KEYSIZE, and set also rejects sizes above m_iMaxKeySize.
   */
  private static final int KEYSIZE_2048 = 2048;
  private static final int KEYSIZE_1024 = 1024;
  private static final int KEYSIZE_768 = 768;
  private static final int KEYSIZE_512 = 512;
  private static final int DEFAULT_KEYSIZE = 2048;
  /**
   * Authority codes. At runtime -1 marks a record whose authority the server could not report, and
   * it prints as "?".
   */
  private static final int AUTHORITY_INTERNAL = 0;
  private static final int AUTHORITY_EXTERNAL = 1;
  private static final int AUTHORITY_VERISIGN = 2;
  private static final int DEFAULT_AUTHORITY = 1;
  private static final String DEFAULT_ORGANIZATION = "";
  private static final String DEFAULT_LOCALITY = "";
  private static final String DEFAULT_STATE = "";
  private static final String DEFAULT_COUNTRY = "";
  /**
   * VALIDMONTHS_MAX is static and not final. initializeInstance overwrites it, so the value is
   * shared by every instance, and 420 holds only until the first initialization.
   */
  private static final int VALIDMONTHS_MIN = 1;
  private static int VALIDMONTHS_MAX = 420;
  private static final int DEFAULT_VALIDMONTHS = 24;
  /**
   * Action codes name the work apply performs for a record. A non-zero action loaded from
   * certify.cfg raises m_bDirty so the next apply will run it.
   */
  private static final int ACTION_NONE = 0;
  private static final int ACTION_REQUEST = 1;
  private static final int ACTION_CREATE = 2;
  private static final int ACTION_RESTORE = 3;
  private static final int ACTION_BACKUP = 4;
  private static final int DEFAULT_ACTION = 0;
  /**
   * Status codes. STATUS_INVALID is used when the server status word is zero, and STATUS_EXPIRED
   * when an active record's end time is already past.
   */
  private static final int STATUS_INVALID = -1;
  private static final int STATUS_BUILDING = 0;
  private static final int STATUS_CSR_IN_PROCESS = 1;
  private static final int STATUS_ACTIVE = 2;
  private static final int STATUS_EXPIRED = 3;
  private static final int DEFAULT_STATUS = 0;
  private static final int DEFAULT_EXPIRES = 0;
  private static final int DEFAULT_ERROR = 0;
  /**
   * Backup flags are bits: disk is 1 and floppy is 2, so BACKEDUP_BOTH is 1|2 = 3. Each successful
   * restore or backup ORs in its own bit.
   */
  private static final int BACKEDUP_NO = 0;
  private static final int BACKEDUP_DISK = 1;
  private static final int BACKEDUP_FLOPPY = 2;
  private static final int BACKEDUP_BOTH = 3;
  private static final int DEFAULT_BACKEDUP = 0;
  /**
   * The existence of this file, tested through m_fSuperman each time names are listed, decides
   * whether records with organizational unit "Hidden" are shown.
   */
  private static final String SUPERMAN_FILE = "sys:\\etc\\applianc\\softchip\\super.man";
  /**
   * Assigned only through setExecuter, which keeps the first non-null value.
   */
  private ApplianceTransactionExecuter m_ate;
  private boolean m_bInitialized;
  /**
   * MyCertificate records kept in case-insensitive name order by insertSorted. getCertificateList
   * rebuilds the vector from scratch, and apply, get and the set or delete lookups all go through
   * it.
   */
  private Vector m_vCertificateList;
  /**
   * Names removed by delete. Their files and server entries are deleted only by the next apply;
   * apply and cancel both empty this vector.
   */
  private Vector m_vDeletedCertificates;
  /**
   * False until the first getCertificateList call from an invoke. Apply does nothing until it is
   * true.
   */
  private boolean m_bGotList;
  /**
   * Raised by set, add, delete and by pending actions in the file. Apply leaves it true only when
   * some action failed, and cancel clears it.
   */
  private boolean m_bDirty;
  private File m_fSuperman;
  /**
   * Largest key size the server allows. getCertificateList refreshes it, treating values below 1
   * as 2048, and set compares requested key sizes against it.
   */
  private int m_iMaxKeySize;

  public TAPSettings_Certificate()
  {
    this.m_ate = null;
    this.m_bInitialized = false;
    this.m_vCertificateList = new Vector();
    this.m_vDeletedCertificates = new Vector();
    this.m_bGotList = false;
    this.m_bDirty = false;
    this.m_fSuperman = new File("sys:\\etc\\applianc\\softchip\\super.man");

    // Default until getCertificateList reads the server's maximum key size.
    this.m_iMaxKeySize = KEYSIZE_2048;
  }public void setExecuter(ApplianceTransactionExecuter ate) { if (this.m_ate == null) {
      this.m_ate = ate;
    }
  }

  /**
   * Runs its body only on the first call for this instance. It computes the validity limit and
   * seeds the CA certificate files.
   */
  public void initializeInstance()
  {
    if (!this.m_bInitialized) {
      this.m_bInitialized = true;

      // validity may not extend past December 2035
      Calendar cal = Calendar.getInstance();
      // Calendar field 1 is YEAR and field 2 is the zero-based MONTH, so the result counts the
      // months left up to the last month of the limit year. With 11 years remaining and month
      // index 5, it is 11*12 + (11-5) = 138.
      int iYear = 2035 - cal.get(1);
      int iMonth = 11 - cal.get(2);
      VALIDMONTHS_MAX = iYear * 12 + iMonth;

      // Copies the same source .b64 file into the user certificate directory under both a .b64 and
      // a .txt name. Copies already present are left untouched.
      File f = new File("sys:\\etc\\proxy\\appliance\\config\\user\\cert\\ics\\ics_ca.b64");
      if (!f.exists()) {
        copyTextFile("sys:\\etc\\proxy\\ics_ca\\ics_ca.b64", "sys:\\etc\\proxy\\appliance\\config\\user\\cert\\ics\\ics_ca.b64");
      }

      f = new File("sys:\\etc\\proxy\\appliance\\config\\user\\cert\\ics\\ics_ca.txt");
      if (!f.exists())
        copyTextFile("sys:\\etc\\proxy\\ics_ca\\ics_ca.b64", "sys:\\etc\\proxy\\appliance\\config\\user\\cert\\ics\\ics_ca.txt");
    }
  }

  /**
   * The "x" entries stand for any certificate name, matching the "x" that verifyContainerItem
   * returns for items under "certificate name". The list ends with an empty string entry.
   */
  public String[] publishContexts()
  {
    String[] sReturn = { "certificate", "certificate maxkeysize", "certificate activelist", "certificate name", "certificate name x", "certificate name x subject", "certificate name x signature", "certificate name x keysize", "certificate name x authority", "certificate name x password", "certificate name x target", "certificate name x organizationalunit", "certificate name x organization", "certificate name x locality", "certificate name x state", "certificate name x country", "certificate name x validmonths", "certificate name x action", "certificate name x status", "certificate name x backedup", "certificate name x expires", "certificate name x error", "" };

    return sReturn;
  }

  /**
   * Offers the one-line summary only at the top level (empty container) and only for command
   * indices 1, 2, 3, 4, 6, 7 and 8. Index 12 and deeper containers get null.
   */
  public String listContainerItems(int enumType, int idxCommand, String sContainer)
  {
    if ((sContainer.equals("")) && ((idxCommand == 1) || (idxCommand == 2) || (idxCommand == 3) || (idxCommand == 4) || (idxCommand == 7) || (idxCommand == 6) || (idxCommand == 8)))
    {
      return "  certificate   - settings for certificates of authority"; }
    return null;
  }

  /**
   * Returns the item when it is valid in the given context, or null otherwise. "?" is always
   * accepted. Under "certificate name" every item is accepted and folded into the placeholder "x",
   * so certificate names are not checked here; invoke checks them against the list.
   */
  public String verifyContainerItem(String sContainerContext, String sItem)
  {
    if (sItem.equals("?"))
      return sItem;
    if ((sContainerContext.equals("")) && (sItem.equals("certificate")))
      return sItem;
    if ((sContainerContext.equals("certificate")) && ((sItem.equals("maxkeysize")) || (sItem.equals("activelist")) || (sItem.equals("name"))))
    {
      return sItem; }
    if (sContainerContext.equals("certificate name"))
      return "x";
    if ((sContainerContext.equals("certificate name x")) && ((sItem.equals("subject")) || (sItem.equals("signature")) || (sItem.equals("keysize")) || (sItem.equals("authority")) || (sItem.equals("password")) || (sItem.equals("target")) || (sItem.equals("organizationalunit")) || (sItem.equals("organization")) || (sItem.equals("locality")) || (sItem.equals("state")) || (sItem.equals("country")) || (sItem.equals("validmonths")) || (sItem.equals("action")) || (sItem.equals("status")) || (sItem.equals("backedup")) || (sItem.equals("expires")) || (sItem.equals("error"))))
    {
      return sItem; }
    return null;
  }

  /**
   * Always returns null.
   */
  public String exposeInvalidCommand(String sCommandName, String sCommandLine, Object[] rgoArg, int iCurrentArg, Context ctxCommand)
  {
    return null;
  }

  /**
   * Rewrites certify.cfg from scratch: a section header, the version and count lines, then for
   * each record a blank line, a [name] line and fifteen key=value lines in a fixed order.
   * getCertificateList reads this back strictly by line position, so any key added, removed or
   * reordered here must change there too. The password field is not written, so it does not
   * survive a reload. Returns false on any IOException.
   */
  private boolean putCertificateList() {
    boolean bSuccess = true;
    try
    {
      FileWriter fw = new FileWriter("sys:\\etc\\proxy\\certify.cfg");

      String sCmdLine = "[Certificates]\r\n";
      fw.write(sCmdLine, 0, sCmdLine.length());

      sCmdLine = "version=1.0\r\n";
      fw.write(sCmdLine, 0, sCmdLine.length());

      // The count written is the list size, and the reader uses it to bound its record loop.
      sCmdLine = new StringBuffer().append("count=").append(this.m_vCertificateList.size()).append("\r\n").toString();
      fw.write(sCmdLine, 0, sCmdLine.length());

      int i = 0;
      while (i < this.m_vCertificateList.size()) {
        // The reader consumes this blank line as the first line of each record before it looks for
        // the bracketed name.
        sCmdLine = "\r\n";
        fw.write(sCmdLine, 0, sCmdLine.length());

        MyCertificate cert = (MyCertificate)this.m_vCertificateList.elementAt(i);
        sCmdLine = new StringBuffer().append("[").append(cert.name).append("]").append("\r\n").toString();
        fw.write(sCmdLine, 0, sCmdLine.length());

        sCmdLine = new StringBuffer().append("subject=").append(cert.subject).append("\r\n").toString();
        fw.write(sCmdLine, 0, sCmdLine.length());

        sCmdLine = new StringBuffer().append("signature=").append(Integer.toString(cert.signature)).append("\r\n").toString();
        fw.write(sCmdLine, 0, sCmdLine.length());

        sCmdLine = new StringBuffer().append("keysize=").append(Integer.toString(cert.keysize)).append("\r\n").toString();
        fw.write(sCmdLine, 0, sCmdLine.length());

        sCmdLine = new StringBuffer().append("authority=").append(Integer.toString(cert.authority)).append("\r\n").toString();
        fw.write(sCmdLine, 0, sCmdLine.length());

        sCmdLine = new StringBuffer().append("organizationalunit=").append(cert.organizationalunit).append("\r\n").toString();
        fw.write(sCmdLine, 0, sCmdLine.length());

        sCmdLine = new StringBuffer().append("organization=").append(cert.organization).append("\r\n").toString();
        fw.write(sCmdLine, 0, sCmdLine.length());

        sCmdLine = new StringBuffer().append("locality=").append(cert.locality).append("\r\n").toString();
        fw.write(sCmdLine, 0, sCmdLine.length());

        sCmdLine = new StringBuffer().append("state=").append(cert.state).append("\r\n").toString();
        fw.write(sCmdLine, 0, sCmdLine.length());

        sCmdLine = new StringBuffer().append("country=").append(cert.country).append("\r\n").toString();
        fw.write(sCmdLine, 0, sCmdLine.length());

        sCmdLine = new StringBuffer().append("validmonths=").append(Integer.toString(cert.validmonths)).append("\r\n").toString();
        fw.write(sCmdLine, 0, sCmdLine.length());

        sCmdLine = new StringBuffer().append("action=").append(Integer.toString(cert.action)).append("\r\n").toString();
        fw.write(sCmdLine, 0, sCmdLine.length());

        sCmdLine = new StringBuffer().append("status=").append(Integer.toString(cert.status)).append("\r\n").toString();
        fw.write(sCmdLine, 0, sCmdLine.length());

        // Expiry is written in milliseconds, as a long, which is the unit expiresToString and the
        // reader expect.
        sCmdLine = new StringBuffer().append("expires=").append(Long.toString(cert.expires)).append("\r\n").toString();
        fw.write(sCmdLine, 0, sCmdLine.length());

        sCmdLine = new StringBuffer().append("target=").append(cert.target).append("\r\n").toString();
        fw.write(sCmdLine, 0, sCmdLine.length());

        sCmdLine = new StringBuffer().append("backedup=").append(Integer.toString(cert.backedup)).append("\r\n").toString();
        fw.write(sCmdLine, 0, sCmdLine.length());

        i++;
      }

      fw.close();
    } catch (IOException e) {
      bSuccess = false;
    }
    return bSuccess;
  }

  /**
   * Returns the value after sKey in a subject string, or "" when sKey is absent. The value ends
   * before the separator that precedes the next "=". For "CN=web.OU=Sales" and key "CN=", idx1 is
   * 3 and the next "=" is at 9. Walking back stops at the "." at 6, which gives "web". With no
   * later "=", the value runs to the end of the line.
   */
  private String extractKeyValue(String sLine, String sKey)
  {
    int idx1 = sLine.indexOf(sKey);
    if (idx1 == -1) {
      return "";
    }
    idx1 += sKey.length();
    int idx2 = sLine.indexOf("=", idx1);
    if (idx2 == -1) {
      idx2 = sLine.length();
    }
    else
    {
      // Walks back from the next "=" to the nearest "." but never below idx1+1, so a match always
      // yields at least one character. A value that itself contains a "." ends at the last "."
      // before the next key.
      while ((idx2 > idx1 + 1) && (sLine.charAt(idx2) != '.')) {
        idx2--;
      }
    }
    return sLine.substring(idx1, idx2);
  }

  /**
   * Refreshes status, validity, expiry and key size from the server for every record, without
   * touching subject fields, authority or signature. Apply calls it after running actions, so
   * saved records reflect the server's view.
   */
  private void updateCertificateStatus() {
    for (int i = 0; i < this.m_vCertificateList.size(); i++) {
      MyCertificate cert = (MyCertificate)this.m_vCertificateList.elementAt(i);

      Certificate c = null;
      try {
        c = CacheApplianceConfigure.GetCertificateInfo(cert.name);
      }
      catch (CacheApplianceException cae) {
        int iTemp = cae.getErrorNumber();
        // Error number -601 skips the record entirely and leaves its fields as they were.
        if (iTemp == -601)
          continue;
        // An existing error at or below -1400 is kept; any other existing error is replaced by the
        // new number.
        if (cert.error > -1400) {
          cert.error = iTemp;
        }
      }
      if (c != null) {
        int iStatus = c.getStatus();
        // A zero status word means invalid. Otherwise the bits are tested in order and a later
        // match wins: 0x1 or 0x2 gives CSR in process, and 0x4 gives active. For example, 5 (0x1
        // and 0x4) ends as active.
        if (iStatus == 0) {
          cert.status = STATUS_INVALID;
        }
        else {
          cert.status = STATUS_BUILDING;
          if ((iStatus & 0x1) == 1) {
            cert.status = STATUS_CSR_IN_PROCESS;
          }
          if ((iStatus & 0x2) == 2) {
            cert.status = STATUS_CSR_IN_PROCESS;
          }
          if ((iStatus & 0x4) == 4) {
            cert.status = STATUS_ACTIVE;
          }
          long lStart = c.getStartTime();
          long lEnd = c.getEndTime();
          // Start and end times are in seconds, and 2592000 seconds is 30 days. A span of 63072000
          // seconds (730 days) gives 63072000 / 2592000 = 24 months, since the long division
          // truncates before rounding.
          cert.validmonths = Math.round((lEnd - lStart) / 2592000L);
          // The end time is converted to milliseconds so it can be compared with Date.getTime and
          // shown by expiresToString.
          cert.expires = (lEnd * 1000L);
          Date date = new Date();
          long lCurrent = date.getTime();
          if ((lCurrent > cert.expires) && (cert.status == STATUS_ACTIVE))
            cert.status = STATUS_EXPIRED;
          // Stores the value returned by getPublicKeyAlgorithmOID as the key size.
          cert.keysize = (int)c.getPublicKeyAlgorithmOID();
        }
      }
    }
  }

  /**
   * Overwrites a record with everything the server reports: status, subject parts, validity,
   * expiry, signature, key size and authority. If the lookup throws, only the error number changes
   * and every other field keeps its old value.
   */
  private void getCertificateInfo(MyCertificate cert) {
    Certificate c = null;
    try {
      c = CacheApplianceConfigure.GetCertificateInfo(cert.name);
    }
    catch (CacheApplianceException cae) {
      // The error is stored unconditionally. Callers reset it to 0 beforehand when they want a
      // clean result.
      cert.error = cae.getErrorNumber();
    }
    if (c != null) {
      int iStatus = c.getStatus();
      if (iStatus == 0) {
        cert.status = STATUS_INVALID;
      }
      else {
        cert.status = STATUS_BUILDING;
        if ((iStatus & 0x1) == 1) {
          cert.status = STATUS_CSR_IN_PROCESS;
        }
        if ((iStatus & 0x2) == 2) {
          cert.status = STATUS_CSR_IN_PROCESS;
        }
        if ((iStatus & 0x4) == 4) {
          cert.status = STATUS_ACTIVE;
        }
      }
      // Each field is pulled from the one subject string. A prefix missing from the subject leaves
      // that field as "".
      String sLine = c.getSubject();
      cert.subject = extractKeyValue(sLine, "CN=");
      cert.country = extractKeyValue(sLine, "C=");
      cert.state = extractKeyValue(sLine, "S=");
      cert.locality = extractKeyValue(sLine, "L=");
      cert.organizationalunit = extractKeyValue(sLine, "OU=");
      cert.organization = extractKeyValue(sLine, "O=");
      long lStart = c.getStartTime();
      long lEnd = c.getEndTime();
      cert.validmonths = Math.round((lEnd - lStart) / 2592000L);
      cert.expires = (lEnd * 1000L);
      Date date = new Date();
      long lCurrent = date.getTime();
      if ((lCurrent > cert.expires) && (cert.status == STATUS_ACTIVE))
        cert.status = STATUS_EXPIRED;
      // Maps library signature codes back to user codes. Any code other than 4 or 2 becomes -1,
      // which signatureToString shows as "?".
      int iPKIValue = (int)c.getSignatureKeyAlgorithmOID();
      if (iPKIValue == PKI_SIGNATURE_SHA1)
        cert.signature = SIGNATURE_SHA1;
      else if (iPKIValue == PKI_SIGNATURE_MD5)
        cert.signature = SIGNATURE_MD5;
      else {
        cert.signature = -1;
      }
      cert.keysize = (int)c.getPublicKeyAlgorithmOID();
      try {
        // Authority stays -1 unless the server answers 0 (internal) or 1 (external). A failed
        // query is only logged, so the record shows "?" and getCertificateList may then take the
        // authority from the file.
        cert.authority = -1;
        iStatus = CacheApplianceConfigure.IsCertificateExternal(cert.name);
        if (iStatus == 0)
          cert.authority = AUTHORITY_INTERNAL;
        else if (iStatus == 1)
          cert.authority = AUTHORITY_EXTERNAL;
      }
      catch (CacheApplianceException cae) {
        System.err.println(new StringBuffer().append("Error #").append(cae.getErrorNumber()).append(" determining if certificate is external: ").append(cert.name).toString());
      }
    }
  }

  /**
   * Rebuilds the whole list. It first adds every certificate the server lists, filled from the
   * server. It then reads certify.cfg, which adds records the server does not know and fills in
   * fields for records the server reported with an error. Edits not yet applied are lost.
   */
  private void getCertificateList() {
    // If the count line is missing or not a number, record reading is bounded only by the end of
    // the file.
    int iCount = 32767;
    MyCertificate cert = null;

    this.m_vCertificateList.removeAllElements();

    Vector v = null;
    try {
      // Any exception in this block leaves v null, so no server certificates are added, but the
      // file is still read.
      this.m_iMaxKeySize = CacheApplianceConfigure.GetMaxKeySize();
      if (this.m_iMaxKeySize < 1) {
        this.m_iMaxKeySize = KEYSIZE_2048;
      }
      v = CacheApplianceConfigure.ListServerCertificates();

      // Resets the flag that both invoke methods test, so a reload happens again only after
      // CertificateMint marks itself dirty.
      CertificateMint.makeClean();
    }
    catch (CacheApplianceException cae) {
      // Prints only the part of the exception text that follows the last colon and the space after
      // it.
      String errMsg = cae.toString();
      int icolon = errMsg.lastIndexOf(":");
      System.err.println(new StringBuffer().append("Certificate list error: ").append(errMsg.substring(icolon + 2)).toString());
    }

    int iSize = v == null ? 0 : v.size();
    if (iSize > 0) {
      for (int i = 0; i < iSize; i++) {
        cert = new MyCertificate((String)v.elementAt(i));
        // The error is cleared before the server lookup so that only an error from this lookup
        // remains. The file merge below relies on that error to decide which fields to trust.
        cert.error = 0;
        getCertificateInfo(cert);
        insertSorted(this.m_vCertificateList, cert);
      }
    }

    // True when the record in progress came only from the file. Such a record takes all its fields
    // from the file and is inserted into the list at the end of its loop.
    boolean bNotOnBox = true;
    try {
      File file = new File("sys:\\etc\\proxy\\certify.cfg");
      // Without a saved file, the list holds only the server's certificates.
      if (!file.exists())
        return;
    }
    catch (SecurityException e)
    {
    }
    try
    {
      BufferedReader br = new BufferedReader(new FileReader("sys:\\etc\\proxy\\certify.cfg"));

      String sLine = "";
      // Skips the section header line.
      if (br.ready()) {
        sLine = br.readLine();
      }
      sLine = "";

      // Consumes the version line; its value plays no part in parsing.
      if (br.ready()) {
        sLine = br.readLine();
        int idx = sLine.indexOf("version=");
        if (idx > -1) {
          sLine.substring(idx + "version=".length());
        }
      }

      if (br.ready()) {
        sLine = br.readLine();
        int idx = sLine.indexOf("count=");
        if (idx > -1) {
          sLine = sLine.substring(idx + "count=".length());
        }
        try {
          iCount = Integer.parseInt(sLine);
        }
        catch (NumberFormatException e)
        {
        }
      }

      int i = 1;
      // Each pass reads one record of sixteen lines: a blank separator, the bracketed name and
      // fifteen key lines in the order putCertificateList writes them.
      while ((br.ready()) && (i <= iCount)) {
        sLine = br.readLine();

        if (br.ready()) {
          sLine = br.readLine();
          int idx = sLine.indexOf("[");
          if (idx > -1) {
            // Takes the text after "[" and drops the last character of the line, so "[web]" yields
            // "web".
            String sCert = sLine.substring(idx + "[".length(), sLine.length() - 1);

            // A name the server already listed reuses that record, so file values are merged into
            // it in place. A new name starts from MyCertificate defaults.
            cert = findCertificate(sCert);
            if (cert == null) {
              bNotOnBox = true;
              cert = new MyCertificate(sCert);
            } else {
              bNotOnBox = false;
            }
          } else {
            // A record line without "[" ends the whole read, and any later records are ignored.
            break;
          }
        }
        if (br.ready()) {
          sLine = br.readLine();
          // The file overrides server data only for records the server did not list, or for those
          // whose server lookup set an error. Records the server reported cleanly keep the
          // server's values.
          if ((bNotOnBox) || (cert.error != 0)) {
            int idx = sLine.indexOf("subject=");
            if (idx > -1) {
              sLine = sLine.substring(idx + "subject=".length());
            }

            cert.subject = sLine;
          }
        }
        if (br.ready()) {
          sLine = br.readLine();
          if ((bNotOnBox) || (cert.error != 0)) {
            int idx = sLine.indexOf("signature=");
            if (idx > -1) {
              sLine = sLine.substring(idx + "signature=".length());
            }
            try {
              idx = Integer.parseInt(sLine);
              // -1 is kept as read so that an unknown signature stays shown as "?". Any other
              // unexpected number becomes SHA1.
              if ((idx != SIGNATURE_SHA1) && (idx != SIGNATURE_MD5) && (idx != -1))
              {
                idx = DEFAULT_SIGNATURE;
              }
              cert.signature = idx;
            }
            catch (NumberFormatException e)
            {
            }
          }
        }
        if (br.ready()) {
          sLine = br.readLine();
          if ((bNotOnBox) || (cert.error != 0)) {
            int idx = sLine.indexOf("keysize=");
            if (idx > -1) {
              sLine = sLine.substring(idx + "keysize=".length());
            }
            try {
              idx = Integer.parseInt(sLine);
              if ((idx != KEYSIZE_2048) && (idx != KEYSIZE_1024) && (idx != KEYSIZE_768) && (idx != KEYSIZE_512))
              {
                idx = DEFAULT_KEYSIZE;
              }
              cert.keysize = idx;
            }
            catch (NumberFormatException e)
            {
            }
          }
        }
        if (br.ready()) {
          sLine = br.readLine();
          // Authority is also read from the file when the server could not tell, or said external.
          // The server only reports internal or external, so a saved AUTHORITY_VERISIGN survives
          // for an external certificate.
          if ((bNotOnBox) || (cert.error != 0) || (cert.authority == -1) || (cert.authority == AUTHORITY_EXTERNAL))
          {
            int idx = sLine.indexOf("authority=");
            if (idx > -1) {
              sLine = sLine.substring(idx + "authority=".length());
            }
            try {
              idx = Integer.parseInt(sLine);
              // An unexpected number becomes AUTHORITY_EXTERNAL.
              if ((idx != AUTHORITY_INTERNAL) && (idx != AUTHORITY_EXTERNAL) && (idx != AUTHORITY_VERISIGN))
              {
                idx = DEFAULT_AUTHORITY;
              }
              cert.authority = idx;
            }
            catch (NumberFormatException e)
            {
            }
          }
        }
        if (br.ready()) {
          sLine = br.readLine();
          if ((bNotOnBox) || (cert.error != 0)) {
            int idx = sLine.indexOf("organizationalunit=");
            if (idx > -1) {
              sLine = sLine.substring(idx + "organizationalunit=".length());
            }

            cert.organizationalunit = sLine;
          }
        }
        if (br.ready()) {
          sLine = br.readLine();
          if ((bNotOnBox) || (cert.error != 0)) {
            int idx = sLine.indexOf("organization=");
            if (idx > -1) {
              sLine = sLine.substring(idx + "organization=".length());
            }

            cert.organization = sLine;
          }
        }
        if (br.ready()) {
          sLine = br.readLine();
          if ((bNotOnBox) || (cert.error != 0)) {
            int idx = sLine.indexOf("locality=");
            if (idx > -1) {
              sLine = sLine.substring(idx + "locality=".length());
            }

            cert.locality = sLine;
          }
        }
        if (br.ready()) {
          sLine = br.readLine();
          if ((bNotOnBox) || (cert.error != 0)) {
            int idx = sLine.indexOf("state=");
            if (idx > -1) {
              sLine = sLine.substring(idx + "state=".length());
            }

            cert.state = sLine;
          }
        }
        if (br.ready()) {
          sLine = br.readLine();
          if ((bNotOnBox) || (cert.error != 0)) {
            int idx = sLine.indexOf("country=");
            if (idx > -1) {
              sLine = sLine.substring(idx + "country=".length());
            }

            cert.country = sLine;
          }
        }
        if (br.ready()) {
          sLine = br.readLine();
          if ((bNotOnBox) || (cert.error != 0)) {
            int idx = sLine.indexOf("validmonths=");
            if (idx > -1) {
              sLine = sLine.substring(idx + "validmonths=".length());
            }
            try {
              idx = Integer.parseInt(sLine);

              // Stored months are clamped. With a maximum of 138, a saved 200 becomes 138. A saved
              // 0 or a negative number becomes 24.
              if (VALIDMONTHS_MAX < idx)
                cert.validmonths = VALIDMONTHS_MAX;
              else if (idx < VALIDMONTHS_MIN)
                cert.validmonths = DEFAULT_VALIDMONTHS;
              else
                cert.validmonths = idx;
            }
            catch (NumberFormatException e)
            {
            }
          }
        }
        // Action, target and backed-up state are taken from the file for every record, since the
        // server does not report them.
        if (br.ready()) {
          sLine = br.readLine();
          int idx = sLine.indexOf("action=");
          if (idx > -1) {
            sLine = sLine.substring(idx + "action=".length());
          }
          try {
            idx = Integer.parseInt(sLine);
            if ((idx != ACTION_NONE) && (idx != ACTION_REQUEST) && (idx != ACTION_CREATE) && (idx != ACTION_RESTORE) && (idx != ACTION_BACKUP))
            {
              idx = DEFAULT_ACTION;
            }
            cert.action = idx;
          }
          catch (NumberFormatException e)
          {
          }
          // A pending action from an earlier unsuccessful apply makes the next apply retry it.
          if (cert.action != ACTION_NONE) {
            this.m_bDirty = true;
          }
        }
        if (br.ready()) {
          sLine = br.readLine();
          if ((bNotOnBox) || (cert.error != 0)) {
            int idx = sLine.indexOf("status=");
            if (idx > -1) {
              sLine = sLine.substring(idx + "status=".length());
            }
            try {
              idx = Integer.parseInt(sLine);
              // Unknown status numbers become STATUS_BUILDING; -1 is kept as invalid.
              if ((idx != STATUS_BUILDING) && (idx != STATUS_CSR_IN_PROCESS) && (idx != STATUS_ACTIVE) && (idx != STATUS_EXPIRED) && (idx != STATUS_INVALID))
              {
                idx = DEFAULT_STATUS;
              }
              cert.status = idx;
            }
            catch (NumberFormatException e)
            {
            }
          }
        }
        if (br.ready()) {
          sLine = br.readLine();
          if ((bNotOnBox) || (cert.error != 0)) {
            int idx = sLine.indexOf("expires=");
            if (idx > -1) {
              sLine = sLine.substring(idx + "expires=".length());
            }
            try {
              // A value that is not a number leaves the previous expiry in place.
              cert.expires = Long.parseLong(sLine);
            }
            catch (NumberFormatException e)
            {
            }
          }
        }
        if (br.ready()) {
          sLine = br.readLine();
          int idx = sLine.indexOf("target=");
          if (idx > -1) {
            sLine = sLine.substring(idx + "target=".length());
          }

          // Stored as read. Only "floppy" (ignoring case) is treated specially by apply, and any
          // other value means disk.
          cert.target = sLine;
        }
        if (br.ready()) {
          sLine = br.readLine();
          int idx = sLine.indexOf("backedup=");
          if (idx > -1) {
            sLine = sLine.substring(idx + "backedup=".length());
          }
          try {
            // Only values 0 to 3 are kept; anything else resets to not backed up.
            idx = Integer.parseInt(sLine);
            if ((idx != BACKEDUP_NO) && (idx != BACKEDUP_DISK) && (idx != BACKEDUP_FLOPPY) && (idx != BACKEDUP_BOTH))
            {
              idx = DEFAULT_BACKEDUP;
            }
            cert.backedup = idx;
          }
          catch (NumberFormatException e)
          {
          }
        }
        // Records taken from the server are already in the list, so only file-only records are
        // inserted here, in sorted position.
        if (bNotOnBox) {
          insertSorted(this.m_vCertificateList, cert);
        }
        i++;
      }
      // An IOException ends reading quietly, and the records merged so far stay in the list.
      br.close();
    } catch (IOException e) {
    }
  }

  /**
   * Returns true when the file is absent or was deleted. Returns false when deletion fails or a
   * SecurityException is thrown.
   */
  private boolean deleteFile(String sFileName) {
    File f = new File(sFileName);
    try
    {
      if (f.exists())
        return f.delete();
      return true;
    }
    catch (SecurityException e) {
    }
    return false;
  }

  /**
   * Copies a text file line by line, writing every line with a CRLF ending. The destination is
   * removed first. If the source cannot be opened, the writer is closed and false is returned, and
   * the destination has already been created empty by then.
   */
  private boolean copyTextFile(String sSource, String sDest)
  {
    boolean bOK = false;

    deleteFile(sDest);
    try
    {
      FileWriter fw = new FileWriter(sDest);
      BufferedReader br;
      try {
        br = new BufferedReader(new FileReader(sSource));
      } catch (IOException e) {
        fw.close();
        throw e;
      }

      // Stops when ready() reports no buffered or available input. A null line is skipped rather
      // than written.
      while (br.ready()) {
        String sLine = br.readLine();
        if (sLine != null) {
          sLine = new StringBuffer().append(sLine).append("\r\n").toString();
          fw.write(sLine, 0, sLine.length());
        }
      }
      br.close();
      fw.close();
      bOK = true;
    } catch (IOException e) {
    }
    return bOK;
  }

  /**
   * Copies a file in 512-byte chunks, deleting the destination first. Returns false if either
   * stream cannot be opened or any read or write fails.
   */
  private boolean copyBinaryFile(String sSource, String sDest) {
    boolean bOK = false;

    deleteFile(sDest);
    try
    {
      FileOutputStream outFile = new FileOutputStream(sDest);
      FileInputStream inFile;
      try {
        inFile = new FileInputStream(sSource);
      } catch (IOException e) {
        outFile.close();
        throw e;
      }

      byte[] rBytes = new byte[512];

      int len = 0;
      // read returns -1 at end of stream, which ends the loop. Each write uses len, so only bytes
      // actually read are copied.
      while ((len = inFile.read(rBytes, 0, 512)) > 0) {
        if (len < 512) {
          rBytes[len] = 0;
        }
        outFile.write(rBytes, 0, len);
      }

      outFile.close();
      inFile.close();
      bOK = true;
    } catch (IOException e) {
    }
    return bOK;
  }

  /**
   * Handles set, add and delete for one named argument. These only change in-memory records and
   * the delete queue; nothing reaches the server or the disk until apply.
   */
  public TAPReturnValue[] invoke(int idxCommand, TAPNamedValue[] rgtnvArg, int iCurrentArg, Context ctxCommand)
  {
    String sReturn = null;

    // The list is loaded on first use, and again whenever CertificateMint has changed certificates
    // since the last load.
    if ((!this.m_bGotList) || (CertificateMint.isDirty())) {
      getCertificateList();
      this.m_bGotList = true;
    }
    // The name is lower-cased before parsing, and the value is trimmed of surrounding spaces.
    String sName = rgtnvArg[iCurrentArg].getName().toLowerCase();
    String sValue = rgtnvArg[iCurrentArg].getStringValue().trim();

    // Splits at the last space (character 32). "certificate name web subject" gives container
    // "certificate name web" and attribute "subject". A name without spaces has a null attribute.
    int iContainer = sName.lastIndexOf(32);
    String sContainer;
    String sAttribute;
    if (iContainer == -1) {
      sContainer = sName;
      sAttribute = null;
    }
    else {
      sContainer = sName.substring(0, iContainer);
      sAttribute = sName.substring(iContainer + 1);
    }

    if (idxCommand == 1)
    {
      // A help request for a name that does not start with "certificate" falls through to normal
      // handling.
      if (ctxCommand.containsKey("_Context_HelpRequest")) {
        if (sName.startsWith("certificate")) {
          return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Set certificate of authority values\r\n  syntax: set certificate name <name> [subject=<subjname>]\r\n          [,signature=<sha1|md5>] [,keysize=<2048|1024|768|512>]\r\n          [,authority=<internal|external|verisign>]\r\n          [,organizationalunit=<organizational unit>]\r\n          [,organization=<organization>] [,locality=<city/town>]\r\n          [,state=<state/province>] [,country=<country>]\r\n          [,validmonths=<num>]\r\n          [,password=<backup password>] [,target=<disk|floppy>]\r\n          [,action=<request|create|backup|restore|none>]", ctxCommand);
        }

      }

      // The flag is raised before any checks, so even a rejected set makes the next apply do its
      // work.
      this.m_bDirty = true;

      if (sName.startsWith("certificate name")) {
        // Strips the "certificate name" prefix from the container: "certificate name web" gives
        // "web". Lookup ignores case.
        String sCertName = sContainer.substring("certificate name".length()).trim();

        MyCertificate cert = findCertificate(sCertName);
        if (cert == null) {
          return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sCertName);
        }
        if (sAttribute.equals("subject")) {
          cert.subject = sValue;
          return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
        }if (sAttribute.equals("signature")) {
          // Only sha1 and md5, in any case, are accepted. Anything else is rejected and the record
          // is left unchanged.
          if (sValue.equalsIgnoreCase("sha1"))
            cert.signature = SIGNATURE_SHA1;
          else if (sValue.equalsIgnoreCase("md5"))
            cert.signature = SIGNATURE_MD5;
          else
            return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sValue);
          return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
        }if (sAttribute.equals("keysize")) {
          int iTemp;
          if (sValue.equalsIgnoreCase("2048"))
            iTemp = KEYSIZE_2048;
          else if (sValue.equalsIgnoreCase("1024"))
            iTemp = KEYSIZE_1024;
          else if (sValue.equalsIgnoreCase("768"))
            iTemp = KEYSIZE_768;
          else if (sValue.equalsIgnoreCase("512"))
            iTemp = KEYSIZE_512;
          else
            return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sValue);
          // A valid size above the server maximum is also rejected. With a maximum of 1024, "2048"
          // is refused.
          if (iTemp > this.m_iMaxKeySize)
            return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sValue);
          cert.keysize = iTemp;
          return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
        }
        if (sAttribute.equals("authority")) {
          if (sValue.equalsIgnoreCase("internal"))
            cert.authority = AUTHORITY_INTERNAL;
          else if (sValue.equalsIgnoreCase("external"))
            cert.authority = AUTHORITY_EXTERNAL;
          else if (sValue.equalsIgnoreCase("verisign"))
            cert.authority = AUTHORITY_VERISIGN;
          else
            return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sValue);
          return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
        }if (sAttribute.equals("password")) {
          // The password is held only in memory. putCertificateList does not save it, so it must
          // be set again after a reload.
          cert.password = sValue;
          return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
        }if (sAttribute.equals("target")) {
          // The value is stored as typed, for example "Floppy". Apply compares it ignoring case.
          if ((sValue.equalsIgnoreCase("disk")) || (sValue.equalsIgnoreCase("floppy")))
          {
            cert.target = sValue;
            return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
          }
          return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sValue);
        }if (sAttribute.equals("organizationalunit")) {
          cert.organizationalunit = sValue;
          return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
        }if (sAttribute.equals("organization")) {
          cert.organization = sValue;
          return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
        }if (sAttribute.equals("locality")) {
          cert.locality = sValue;
          return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
        }if (sAttribute.equals("state")) {
          cert.state = sValue;
          return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
        }if (sAttribute.equals("country")) {
          // Only the length is checked: any two characters are accepted.
          if (sValue.length() != 2) {
            return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sValue);
          }
          cert.country = sValue;
          return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
        }if (sAttribute.equals("validmonths")) {
          // A non-numeric value leaves iTemp at 0 and is rejected by the minimum check. Values
          // above the maximum are clamped rather than rejected, so 500 with a maximum of 138
          // stores 138.
          int iTemp = 0;
          try {
            iTemp = Integer.parseInt(sValue);
          }
          catch (NumberFormatException e)
          {
          }
          if (iTemp < VALIDMONTHS_MIN) {
            return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sValue);
          }
          if (iTemp > VALIDMONTHS_MAX)
            cert.validmonths = VALIDMONTHS_MAX;
          else {
            cert.validmonths = iTemp;
          }
          return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
        }if (sAttribute.equals("action")) {
          // Choosing none also clears the error left by an earlier failed action.
          if (sValue.equalsIgnoreCase("none")) {
            cert.action = ACTION_NONE;
            cert.error = 0;
          } else if (sValue.equalsIgnoreCase("request")) {
            cert.action = ACTION_REQUEST;
          } else if (sValue.equalsIgnoreCase("create")) {
            cert.action = ACTION_CREATE;
          } else if (sValue.equalsIgnoreCase("restore")) {
            cert.action = ACTION_RESTORE;
          } else if (sValue.equalsIgnoreCase("backup")) {
            cert.action = ACTION_BACKUP;
          } else {
            return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sValue);
          }
          return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
        }
        // The certificate exists but the attribute is not one of those handled above.
        return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER_VALUE, sAttribute);
      }

      return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sName);
    }

    // Add creates a record with MyCertificate defaults in its sorted place. The server learns of
    // it only when apply runs its action.
    if (idxCommand == 2) {
      if (ctxCommand.containsKey("_Context_HelpRequest")) {
        if (sName.startsWith("certificate")) {
          return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Add a certificate of authority\r\n  syntax: add certificate name=<name>", ctxCommand);
        }

      }

      this.m_bDirty = true;

      if (sName.equalsIgnoreCase("certificate name")) {
        // Rejects names with a space, a path separator, a colon or "..", and names already present
        // in any case.
        if ((sValue.indexOf(" ") > -1) || (!isPlainFileName(sValue)) || (findCertificate(sValue) != null)) {
          return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sValue);
        }
        MyCertificate cert = new MyCertificate(sValue);
        insertSorted(this.m_vCertificateList, cert);
        return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
      }

      return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sName);
    }

    // Delete removes the record from the list and queues the name; files and the server entry stay
    // until apply.
    if (idxCommand == 4) {
      if (ctxCommand.containsKey("_Context_HelpRequest")) {
        if (sName.startsWith("certificate")) {
          return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Delete one certificate of authority\r\n  syntax: delete certificate name=<name>", ctxCommand);
        }

      }

      this.m_bDirty = true;

      if (sName.equalsIgnoreCase("certificate name")) {
        for (int i = 0; i < this.m_vCertificateList.size(); i++) {
          MyCertificate cert = (MyCertificate)this.m_vCertificateList.elementAt(i);
          if (cert.name.equalsIgnoreCase(sValue)) {
            this.m_vCertificateList.removeElementAt(i);
            // The name is queued as typed, which may differ in case from the stored name.
            this.m_vDeletedCertificates.addElement(sValue);
            return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
          }
        }
        return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER_VALUE, sValue);
      }

      return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sName);
    }

    // Commands this method does not handle report success without doing anything.
    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
  }

  /**
   * Handles get (3 and 12), clear (8), apply (6) and cancel (7) for a single string argument. Only
   * get and apply touch the list. Cancel reloads, and clear answers only its help text.
   */
  public TAPReturnValue[] invoke(int idxCommand, String[] rgsArg, int iCurrentArg, Context ctxCommand)
  {
    String sReturn = null;

    String sName = null;
    Vector vReturn = new Vector();

    if ((idxCommand == 3) || (idxCommand == 12))
    {
      if ((!this.m_bGotList) || (CertificateMint.isDirty())) {
        getCertificateList();
        this.m_bGotList = true;
      }

      // vReturn is still empty here, so an empty argument sets success and returns null.
      if (rgsArg[iCurrentArg].length() == 0)
      {
        String[] rgsArgTemp = new String[1];
        TAPReturnValue[] rgtrv = null;

        ctxCommand.setResult(TAP_RESULT_SUCCESS);

        if (vReturn.size() != 0) {
          rgtrv = new TAPReturnValue[vReturn.size()];
          vReturn.copyInto(rgtrv);
        }
        return rgtrv;
      }
      sName = rgsArg[iCurrentArg];
      // Splits at the last space in the same way as the named-value invoke. Here the name keeps
      // its original case, and the attribute comparisons below are case-sensitive.
      int iContainer = sName.lastIndexOf(32);
      String sContainer;
      String sAttribute;
      if (iContainer == -1) {
        sContainer = sName;
        sAttribute = null;
      }
      else {
        sContainer = sName.substring(0, iContainer);
        sAttribute = sName.substring(iContainer + 1);
      }

      if (ctxCommand.containsKey("_Context_HelpRequest")) {
        if (sName.startsWith("certificate")) {
          return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Get the certificate of authority settings\r\n  syntax: get certificate\r\n     (lists maximum key size and all certificate names)\r\n  syntax: get certificate maxkeysize\r\n     (lists the maximum key size allowed on the appliance)\r\n  syntax: get certificate activelist\r\n     (lists non autogenerated active certificates on the appliance)\r\n  syntax: get certificate name\r\n     (lists the names of all the certificates on the appliance)\r\n  syntax: get certificate name <name> [subject | signature | keysize |\r\n            authority | organizationalunit | organization | locality |\r\n            state | country |\r\n            validmonths | password | target | action |\r\n            status | backedup | expires | error]\r\n     (lists the information for the specified certificate name)", ctxCommand);
        }

      }

      // Reports the maximum key size followed by one entry for each visible name. An empty list
      // yields a single empty-success entry.
      if (sName.equalsIgnoreCase("certificate"))
      {
        vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, Integer.toString(this.m_iMaxKeySize), "certificate maxkeysize", TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));
        if (this.m_vCertificateList.size() != 0) {
          for (int i = 0; i < this.m_vCertificateList.size(); i++) {
            MyCertificate cert = (MyCertificate)this.m_vCertificateList.elementAt(i);
            // Records whose organizational unit is exactly "Hidden" are listed only while the file
            // at m_fSuperman exists.
            if ((this.m_fSuperman.exists()) || (!cert.organizationalunit.equals("Hidden")))
              vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, cert.name, "certificate name", TAP_TRV_FLAG_MULTIPLE, idxCommand == 12, ctxCommand));
          }
        }
        else {
          vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS_EMPTY, null, "certificate name", TAP_TRV_FLAG_MULTIPLE, idxCommand == 12, ctxCommand));
        }

      }
      else if (sName.equalsIgnoreCase("certificate maxkeysize")) {
        vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, Integer.toString(this.m_iMaxKeySize), "certificate maxkeysize", TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));
      }
      else if (sName.equalsIgnoreCase("certificate activelist"))
      {
        if (this.m_vCertificateList.size() != 0) {
          boolean bFoundOne = false;
          for (int i = 0; i < this.m_vCertificateList.size(); i++) {
            MyCertificate cert = (MyCertificate)this.m_vCertificateList.elementAt(i);
            if ((cert.status == STATUS_ACTIVE) && (!cert.organizationalunit.equals("AutoGenerated")) && (!cert.organizationalunit.equals("Hidden")))
            {
              bFoundOne = true;
              vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, cert.name, "certificate name", TAP_TRV_FLAG_MULTIPLE, idxCommand == 12, ctxCommand));
            }
          }

          if (!bFoundOne) {
            vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS_EMPTY, null, "certificate name", TAP_TRV_FLAG_MULTIPLE, idxCommand == 12, ctxCommand));
          }
        }
        else {
          vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS_EMPTY, null, "certificate name", TAP_TRV_FLAG_MULTIPLE, idxCommand == 12, ctxCommand));
        }
      } else if (sName.equalsIgnoreCase("certificate name"))
      {
        // Same name listing and Hidden rule as for "certificate", without the maximum key size
        // entry.
        if (this.m_vCertificateList.size() != 0) {
          for (int i = 0; i < this.m_vCertificateList.size(); i++) {
            MyCertificate cert = (MyCertificate)this.m_vCertificateList.elementAt(i);
            if ((this.m_fSuperman.exists()) || (!cert.organizationalunit.equals("Hidden")))
              vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, cert.name, "certificate name", TAP_TRV_FLAG_MULTIPLE, idxCommand == 12, ctxCommand));
          }
        }
        else {
          vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS_EMPTY, null, "certificate name", TAP_TRV_FLAG_MULTIPLE, idxCommand == 12, ctxCommand));
        }

      }
      else if (sName.startsWith("certificate name"))
      {
        // Finds the certificate name in the request. For "certificate name web" the container is
        // "certificate name" and the name is the attribute, "web". For "certificate name web
        // subject" it is the last word of the container, "web".
        String sTemp;
        if (sContainer.equalsIgnoreCase("certificate name")) {
          sTemp = sAttribute;
        } else {
          int idx = sContainer.lastIndexOf(32);
          if (idx == -1)
            sTemp = sContainer;
          else {
            sTemp = sContainer.substring(idx + 1);
          }
        }
        MyCertificate cert = findCertificate(sTemp);
        if (cert == null) {
          return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sTemp);
        }
        // A request naming only the certificate returns every field. Labels are built from the
        // container, giving for example "certificate name subject" without the certificate's own
        // name.
        if (sContainer.equalsIgnoreCase("certificate name")) {
          vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, cert.subject, new StringBuffer().append(sContainer).append(" ").append("subject").toString(), TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));

          vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, signatureToString(cert.signature), new StringBuffer().append(sContainer).append(" ").append("signature").toString(), TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));

          vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, keysizeToString(cert.keysize), new StringBuffer().append(sContainer).append(" ").append("keysize").toString(), TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));

          vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, authorityToString(cert.authority), new StringBuffer().append(sContainer).append(" ").append("authority").toString(), TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));

          vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, cert.organizationalunit, new StringBuffer().append(sContainer).append(" ").append("organizationalunit").toString(), TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));

          vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, cert.organization, new StringBuffer().append(sContainer).append(" ").append("organization").toString(), TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));

          vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, cert.locality, new StringBuffer().append(sContainer).append(" ").append("locality").toString(), TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));

          vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, cert.state, new StringBuffer().append(sContainer).append(" ").append("state").toString(), TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));

          vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, cert.country, new StringBuffer().append(sContainer).append(" ").append("country").toString(), TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));

          vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, Integer.toString(cert.validmonths), new StringBuffer().append(sContainer).append(" ").append("validmonths").toString(), TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));

          vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, actionToString(cert.action), new StringBuffer().append(sContainer).append(" ").append("action").toString(), TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));

          // Index 12 omits password, target, status, backed-up state, expiry and error, and
          // returns only the settable fields.
          if (idxCommand != 12) {
            // The password is shown only when a restore or backup is pending or a password has
            // been set. The target is shown only for restore or backup.
            if ((cert.action == ACTION_RESTORE) || (cert.action == ACTION_BACKUP) || (cert.password.length() > 0))
            {
              vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, cert.password, new StringBuffer().append(sContainer).append(" ").append("password").toString(), TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));
            }

            if ((cert.action == ACTION_RESTORE) || (cert.action == ACTION_BACKUP)) {
              vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, cert.target, new StringBuffer().append(sContainer).append(" ").append("target").toString(), TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));
            }

            vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, statusToString(cert.status), new StringBuffer().append(sContainer).append(" ").append("status").toString(), TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));

            vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, backedupToString(cert.backedup), new StringBuffer().append(sContainer).append(" ").append("backedup").toString(), TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));

            vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, expiresToString(cert.expires), new StringBuffer().append(sContainer).append(" ").append("expires").toString(), TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));

            // NumberString.getCertificateErr turns the stored error number into its shown text.
            vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, NumberString.getCertificateErr(cert.error), new StringBuffer().append(sContainer).append(" ").append("error").toString(), TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));
          }

        }
        else if (sAttribute.equals("subject")) {
          // Single-attribute labels take the form "certificate <name> <attribute>", unlike the
          // labels of the full listing above.
          String sValue = cert.subject;
          sTemp = new StringBuffer().append("certificate ").append(cert.name).append(" ").append("subject").toString();

          vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sValue, sTemp, TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));
        }
        else if (sAttribute.equals("signature")) {
          String sValue = signatureToString(cert.signature);
          sTemp = new StringBuffer().append("certificate ").append(cert.name).append(" ").append("signature").toString();

          vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sValue, sTemp, TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));
        }
        else if (sAttribute.equals("keysize")) {
          String sValue = keysizeToString(cert.keysize);
          sTemp = new StringBuffer().append("certificate ").append(cert.name).append(" ").append("keysize").toString();

          vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sValue, sTemp, TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));
        }
        else if (sAttribute.equals("authority")) {
          String sValue = authorityToString(cert.authority);
          sTemp = new StringBuffer().append("certificate ").append(cert.name).append(" ").append("authority").toString();

          vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sValue, sTemp, TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));
        }
        else if (sAttribute.equals("password")) {
          String sValue = cert.password;
          sTemp = new StringBuffer().append("certificate ").append(cert.name).append(" ").append("password").toString();

          vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sValue, sTemp, TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));
        }
        else if (sAttribute.equals("target")) {
          String sValue = cert.target;
          sTemp = new StringBuffer().append("certificate ").append(cert.name).append(" ").append("target").toString();

          vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sValue, sTemp, TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));
        }
        else if (sAttribute.equals("organizationalunit")) {
          String sValue = cert.organizationalunit;
          sTemp = new StringBuffer().append("certificate ").append(cert.name).append(" ").append("organizationalunit").toString();

          vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sValue, sTemp, TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));
        }
        else if (sAttribute.equals("organization")) {
          String sValue = cert.organization;
          sTemp = new StringBuffer().append("certificate ").append(cert.name).append(" ").append("organization").toString();

          vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sValue, sTemp, TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));
        }
        else if (sAttribute.equals("locality")) {
          String sValue = cert.locality;
          sTemp = new StringBuffer().append("certificate ").append(cert.name).append(" ").append("locality").toString();

          vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sValue, sTemp, TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));
        }
        else if (sAttribute.equals("state")) {
          String sValue = cert.state;
          sTemp = new StringBuffer().append("certificate ").append(cert.name).append(" ").append("state").toString();

          vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sValue, sTemp, TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));
        }
        else if (sAttribute.equals("country")) {
          String sValue = cert.country;
          sTemp = new StringBuffer().append("certificate ").append(cert.name).append(" ").append("country").toString();

          vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sValue, sTemp, TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));
        }
        else if (sAttribute.equals("validmonths")) {
          String sValue = Integer.toString(cert.validmonths);
          sTemp = new StringBuffer().append("certificate ").append(cert.name).append(" ").append("validmonths").toString();

          vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sValue, sTemp, TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));
        }
        else if (sAttribute.equals("action")) {
          String sValue = actionToString(cert.action);
          sTemp = new StringBuffer().append("certificate ").append(cert.name).append(" ").append("action").toString();

          vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sValue, sTemp, TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));
        }
        else if (sAttribute.equals("status")) {
          String sValue = statusToString(cert.status);
          sTemp = new StringBuffer().append("certificate ").append(cert.name).append(" ").append("status").toString();

          vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sValue, sTemp, TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));
        }
        else if (sAttribute.equals("backedup")) {
          String sValue = backedupToString(cert.backedup);
          sTemp = new StringBuffer().append("certificate ").append(cert.name).append(" ").append("backedup").toString();

          vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sValue, sTemp, TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));
        }
        else if (sAttribute.equals("expires")) {
          String sValue = expiresToString(cert.expires);
          sTemp = new StringBuffer().append("certificate ").append(cert.name).append(" ").append("expires").toString();

          vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sValue, sTemp, TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));
        }
        else if (sAttribute.equals("error")) {
          String sValue = NumberString.getCertificateErr(cert.error);
          sTemp = new StringBuffer().append("certificate ").append(cert.name).append(" ").append("error").toString();

          vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sValue, sTemp, TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));
        }
        else
        {
          // Unknown attribute for an existing certificate.
          return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute);
        }

      }
      else
      {
        // Names not starting with "certificate name" and not one of the listing names above are
        // rejected.
        return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sName);
      }
      // Every successful get path above adds at least one entry, so the returned array is never
      // empty here.
      ctxCommand.setResult(TAP_RESULT_SUCCESS);

      TAPReturnValue[] TAPArray = new TAPReturnValue[vReturn.size()];
      vReturn.copyInto(TAPArray);
      return TAPArray;
    }

    // Apart from answering a help request, clear falls through to the final plain success and
    // changes nothing.
    if (idxCommand == 8) {
      if (rgsArg[iCurrentArg].length() != 0)
      {
        if (ctxCommand.containsKey("_Context_HelpRequest")) {
          if (rgsArg[iCurrentArg].startsWith("certificate")) {
            return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Clear (delete) all certificates of authority\r\n  syntax: clear certificate [name]", ctxCommand);
          }

        }

      }

    }
    else if (idxCommand == 6) {
      // Collects whether any action failed in this pass. It becomes the new dirty state only if
      // certify.cfg is written successfully.
      boolean bStillDirty = false;

      if (ctxCommand.containsKey("_Context_HelpRequest")) {
        if (rgsArg[iCurrentArg].startsWith("certificate")) {
          return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Apply all certificate of authority changes on the appliance\r\n  syntax: apply [certificate]", ctxCommand);
        }

      }

      // Nothing happens until the list has been loaded and something marked it dirty.
      if ((this.m_bGotList) && (this.m_bDirty)) {
        for (int i = 0; i < this.m_vDeletedCertificates.size(); i++) {
          String sCert = (String)this.m_vDeletedCertificates.elementAt(i);
          // Removes up to six files for each deleted name: the .b64 and .txt in the base
          // directory, the .b64, .txt and .der under tr, and the .b64 under sc. deleteFile ignores
          // files that are absent.
          deleteFile(new StringBuffer().append("sys:\\etc\\proxy\\appliance\\config\\user\\cert\\").append(sCert).append(".b64").toString());
          deleteFile(new StringBuffer().append("sys:\\etc\\proxy\\appliance\\config\\user\\cert\\").append(sCert).append(".txt").toString());
          deleteFile(new StringBuffer().append("sys:\\etc\\proxy\\appliance\\config\\user\\cert\\tr\\").append(sCert).append(".b64").toString());
          deleteFile(new StringBuffer().append("sys:\\etc\\proxy\\appliance\\config\\user\\cert\\tr\\").append(sCert).append(".txt").toString());
          deleteFile(new StringBuffer().append("sys:\\etc\\proxy\\appliance\\config\\user\\cert\\tr\\").append(sCert).append(".der").toString());
          deleteFile(new StringBuffer().append("sys:\\etc\\proxy\\appliance\\config\\user\\cert\\sc\\").append(sCert).append(".b64").toString());
          try {
            // A failed server delete is only logged. The name is still dropped from the queue and
            // is not retried.
            CacheApplianceConfigure.DeleteServerCertificate(sCert);
          }
          catch (CacheApplianceException cae) {
            System.err.println(new StringBuffer().append("Error #").append(cae.getErrorNumber()).append(" deleting certificate ").append(sCert).toString());
          }

        }

        this.m_vDeletedCertificates.removeAllElements();

        // Runs each record's pending action. Success sets the action back to none. Failure keeps
        // the action and sets bStillDirty, so the error is saved and the action is retried by the
        // next apply.
        for (int i = 0; i < this.m_vCertificateList.size(); i++) {
          MyCertificate cert = (MyCertificate)this.m_vCertificateList.elementAt(i);

          int iStatus = 0;
          if ((cert.action == ACTION_CREATE) || (cert.action == ACTION_REQUEST)) {
            CertificateMint cm = new CertificateMint();
            // Creating with an external authority or AUTHORITY_VERISIGN imports an existing signed
            // certificate from the tr and sc files instead of minting a new key.
            if ((cert.action == ACTION_CREATE) && ((cert.authority == AUTHORITY_EXTERNAL) || (cert.authority == AUTHORITY_VERISIGN)))
            {
              String sTRFilename = new StringBuffer().append("sys:\\etc\\proxy\\appliance\\config\\user\\cert\\tr\\").append(cert.name).append(".b64").toString();

              String sSCFilename = new StringBuffer().append("sys:\\etc\\proxy\\appliance\\config\\user\\cert\\sc\\").append(cert.name).append(".b64").toString();

              if (cert.authority == AUTHORITY_VERISIGN) {
                // Scans that directory for a CA file that MatchExternalCertificate pairs with the
                // sc file, and copies the first match into the tr file. A listing of null is
                // treated as an empty directory.
                File file = new File("sys:\\etc\\proxy\\verisign\\*.*");
                String[] sDirList = file.list();
                boolean bFoundIt = false;
                for (int j = 0; (sDirList != null) && (j < sDirList.length); j++) {
                  String sTFileName = new StringBuffer().append("sys:\\etc\\proxy\\verisign\\").append(sDirList[j]).toString();
                  file = new File(sTFileName);
                  if (file.isFile())
                  {
                    try
                    {
                      iStatus = CacheApplianceConfigure.MatchExternalCertificate(sTFileName, sSCFilename);
                    }
                    catch (CacheApplianceException cae) {
                      iStatus = cae.getErrorNumber();
                    }
                    if (iStatus == 0) {
                      bFoundIt = copyTextFile(sTFileName, sTRFilename);
                      break;
                    }
                  }
                }

                // No matching CA file sets error 1 and skips the import and its result handling.
                // The action stays pending, but bStillDirty is not raised.
                if (!bFoundIt) {
                  cert.error = 1;
                  System.err.println(new StringBuffer().append("Error finding Verisign CA certificate: ").append(cert.name).toString());
                  continue;
                }
              }
              try {
                iStatus = CacheApplianceConfigure.StoreExternalCertificate(cert.name, sTRFilename, sSCFilename);
              }
              catch (CacheApplianceException cae)
              {
                iStatus = cae.getErrorNumber();
              }

              cert.error = iStatus;
              if (iStatus == 0) {
                cert.status = STATUS_ACTIVE;
                // After a successful import, the tr .b64 file is copied to a .txt name in the same
                // directory.
                copyTextFile(new StringBuffer().append("sys:\\etc\\proxy\\appliance\\config\\user\\cert\\tr\\").append(cert.name).append(".b64").toString(), new StringBuffer().append("sys:\\etc\\proxy\\appliance\\config\\user\\cert\\tr\\").append(cert.name).append(".txt").toString());
              }
              else {
                bStillDirty = true;
              }
            }
            else {
              // Mints a new key for an internal create and for every request. SHA1 is sent as
              // library code 4 and every other signature as 2, and the internal flag is true only
              // for AUTHORITY_INTERNAL.
              iStatus = cm.mintKey(cert.name, cert.subject, cert.keysize, cert.signature == SIGNATURE_SHA1 ? PKI_SIGNATURE_SHA1 : PKI_SIGNATURE_MD5, cert.validmonths, false, cert.authority == AUTHORITY_INTERNAL, cert.organizationalunit, cert.organization, cert.locality, cert.state, cert.country);

              // A successful request to an outside authority leaves the record in CSR in process.
              // It copies the request .b64 to .txt and removes old tr and sc files, so a later
              // create imports only files for this request.
              if ((iStatus == 0) && (cert.action == ACTION_REQUEST) && ((cert.authority == AUTHORITY_EXTERNAL) || (cert.authority == AUTHORITY_VERISIGN))) {
                cert.status = STATUS_CSR_IN_PROCESS;
                copyTextFile(new StringBuffer().append("sys:\\etc\\proxy\\appliance\\config\\user\\cert\\").append(cert.name).append(".b64").toString(), new StringBuffer().append("sys:\\etc\\proxy\\appliance\\config\\user\\cert\\").append(cert.name).append(".txt").toString());

                deleteFile(new StringBuffer().append("sys:\\etc\\proxy\\appliance\\config\\user\\cert\\tr\\").append(cert.name).append(".b64").toString());
                deleteFile(new StringBuffer().append("sys:\\etc\\proxy\\appliance\\config\\user\\cert\\tr\\").append(cert.name).append(".der").toString());
                deleteFile(new StringBuffer().append("sys:\\etc\\proxy\\appliance\\config\\user\\cert\\sc\\").append(cert.name).append(".b64").toString());
              }
            }

            // For imports this repeats the error already stored. A zero status clears the action;
            // any failure keeps it for the next apply.
            cert.error = iStatus;
            if (iStatus == 0)
              cert.action = ACTION_NONE;
            else {
              bStillDirty = true;
            }

          }
          else if (cert.action == ACTION_RESTORE) {
            String sTarget;
            String sFromDir;
            int iBackupBit;
            // A floppy restore first copies <name>.pfx from the floppy into the temp directory and
            // restores from that copy. A disk restore reads <name>.pfx from the backup directory.
            if (cert.target.equalsIgnoreCase("floppy")) {
              String sFloppy = new StringBuffer().append("a:\\").append(cert.name).append(".pfx").toString();

              sTarget = new StringBuffer().append("sys:\\etc\\proxy\\appliance\\config\\user\\cert\\temp\\").append(cert.name).append(".pfx").toString();

              // sFromDir is where a companion <name>.txt is looked for after a successful restore.
              sFromDir = "a:\\";
              copyBinaryFile(sFloppy, sTarget);
              iBackupBit = BACKEDUP_FLOPPY;
            }
            else {
              sTarget = new StringBuffer().append("sys:\\etc\\proxy\\appliance\\config\\user\\cert\\backup\\").append(cert.name).append(".pfx").toString();

              sFromDir = "sys:\\etc\\proxy\\appliance\\config\\user\\cert\\backup\\";
              iBackupBit = BACKEDUP_DISK;
            }
            try {
              iStatus = CacheApplianceConfigure.RestoreCertificate(cert.name, cert.password, sTarget);
            }
            catch (CacheApplianceException cae)
            {
              iStatus = cae.getErrorNumber();
            }
            // The temporary copy is removed whether or not the restore succeeded.
            if (cert.target.equalsIgnoreCase("floppy")) {
              deleteFile(sTarget);
            }
            cert.error = iStatus;
            if (iStatus == 0) {
              // A restored certificate is re-read from the server so every field matches what was
              // restored.
              getCertificateInfo(cert);
              cert.action = ACTION_NONE;
              // Records where the backup came from. A disk backup (1) followed by a floppy restore
              // (2) gives 1|2 = 3, shown as "to disk and floppy".
              cert.backedup |= iBackupBit;

              File f = new File(new StringBuffer().append(sFromDir).append(cert.name).append(".txt").toString());

              // If a .txt copy sits beside the backup, it is copied into the tr directory.
              if (f.exists())
                copyTextFile(new StringBuffer().append(sFromDir).append(cert.name).append(".txt").toString(), new StringBuffer().append("sys:\\etc\\proxy\\appliance\\config\\user\\cert\\tr\\").append(cert.name).append(".txt").toString());
            }
            else {
              bStillDirty = true;
            }
          } else if (cert.action == ACTION_BACKUP) {
            String sTarget;
            String sToDir;
            int iBackupBit;
            // A backup writes <name>.pfx to the floppy root or to the backup directory, protected
            // by the record's password.
            if (cert.target.equalsIgnoreCase("floppy")) {
              sTarget = new StringBuffer().append("a:\\").append(cert.name).append(".pfx").toString();

              sToDir = "a:\\";
              iBackupBit = BACKEDUP_FLOPPY;
            }
            else {
              sTarget = new StringBuffer().append("sys:\\etc\\proxy\\appliance\\config\\user\\cert\\backup\\").append(cert.name).append(".pfx").toString();

              sToDir = "sys:\\etc\\proxy\\appliance\\config\\user\\cert\\backup\\";
              iBackupBit = BACKEDUP_DISK;
            }
            try {
              iStatus = CacheApplianceConfigure.BackupCertificate(cert.name, cert.password, sTarget);
            }
            catch (CacheApplianceException cae)
            {
              iStatus = cae.getErrorNumber();
            }
            cert.error = iStatus;
            if (iStatus == 0) {
              cert.action = ACTION_NONE;
              cert.backedup |= iBackupBit;

              File f = new File(new StringBuffer().append("sys:\\etc\\proxy\\appliance\\config\\user\\cert\\tr\\").append(cert.name).append(".txt").toString());

              // On success, the tr .txt file, when present, is copied beside the backup.
              if (f.exists())
                copyTextFile(new StringBuffer().append("sys:\\etc\\proxy\\appliance\\config\\user\\cert\\tr\\").append(cert.name).append(".txt").toString(), new StringBuffer().append(sToDir).append(cert.name).append(".txt").toString());
            }
            else {
              bStillDirty = true;
            }
          }
        }

        // Re-reads status, validity, expiry and key size for every record after the actions, so
        // the saved file reflects the server.
        updateCertificateStatus();

        // If the file cannot be written, the dirty flag stays as it was, so a later apply runs
        // again.
        if (!putCertificateList()) {
          System.err.println("Error during Certificate commit operation");
          return ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE);
        }
        // Stays dirty only when some action failed in this pass.
        this.m_bDirty = bStillDirty;
      }
      return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
    }
    // Cancel discards queued deletes and every in-memory edit by reloading from the server and
    // certify.cfg.
    if (idxCommand == 7) {
      if (ctxCommand.containsKey("_Context_HelpRequest")) {
        if (rgsArg[iCurrentArg].startsWith("certificate")) {
          return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Discard all certificate of authority changes since the last apply\r\n  syntax: cancel [certificate]", ctxCommand);
        }

      }

      // It also reloads when CertificateMint changed certificates, even with no local edits.
      if (((this.m_bGotList) && (this.m_bDirty)) || (CertificateMint.isDirty()))
      {
        this.m_vDeletedCertificates.removeAllElements();
        getCertificateList();
        this.m_bDirty = false;
      }
      return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
    }
    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
  }

  /**
   * Runs a string-form command for one setting name and appends its results to vReturn. It appends
   * only when the first result's status is success or empty success, and a null result adds
   * nothing.
   */
  private void exportSetting(String sName, int idxCommand, Context ctxCommand, Vector vReturn)
  {
    String[] rgs = new String[1];
    rgs[0] = sName;
    TAPReturnValue[] rgtrvResult = invoke(idxCommand, rgs, 0, ctxCommand);
    if (rgtrvResult != null) {
      int iStatus = rgtrvResult[0].getStatus();
      if ((iStatus == TAP_RESULT_SUCCESS) || (iStatus == TAP_RESULT_SUCCESS_EMPTY)) {
        for (int i = 0; i < rgtrvResult.length; i++)
          vReturn.addElement(rgtrvResult[i]);
      }
    }
  }

  /**
   * Rejects names with "/", "\", ":" or "..", so a certificate name cannot point outside the
   * certificate directories it is appended to. For example, "web.key" passes and "..\web" fails.
   */
  private boolean isPlainFileName(String sName)
  {
    return (sName.indexOf('/') == -1) && (sName.indexOf('\\') == -1) && (sName.indexOf(':') == -1) && (sName.indexOf("..") == -1);
  }

  /**
   * Linear, case-insensitive search that returns the first match, or null when no record has that
   * name.
   */
  private MyCertificate findCertificate(String sName)
  {
    for (int i = 0; i < this.m_vCertificateList.size(); i++) {
      MyCertificate cert = (MyCertificate)this.m_vCertificateList.elementAt(i);

      if (cert.name.equalsIgnoreCase(sName)) {
        return cert;
      }
    }
    return null;
  }

  /**
   * -1 shows as "?". Codes other than the two known ones show as their number.
   */
  private String signatureToString(int signature) {
    switch (signature) {
    case -1:
      return "?";
    case SIGNATURE_SHA1:
      return "sha1";
    case SIGNATURE_MD5:
      return "md5";
    }
    return Integer.toString(signature);
  }

  /**
   * Sizes outside the four known values, such as server-reported values, are shown as plain
   * numbers.
   */
  private String keysizeToString(int keysize) {
    switch (keysize) {
    case KEYSIZE_2048:
      return "2048";
    case KEYSIZE_1024:
      return "1024";
    case KEYSIZE_768:
      return "768";
    case KEYSIZE_512:
      return "512";
    }
    return Integer.toString(keysize);
  }

  /**
   * -1 (unknown) shows as "?". Other unknown codes show as their number.
   */
  private String authorityToString(int authority) {
    switch (authority) {
    case -1:
      return "?";
    case AUTHORITY_INTERNAL:
      return "internal";
    case AUTHORITY_EXTERNAL:
      return "external";
    case AUTHORITY_VERISIGN:
      return "verisign";
    }
    return Integer.toString(authority);
  }

  /**
   * Maps action codes to the words that set accepts, so a shown value can be typed back unchanged.
   */
  private String actionToString(int action) {
    switch (action) {
    case ACTION_NONE:
      return "none";
    case ACTION_REQUEST:
      return "request";
    case ACTION_CREATE:
      return "create";
    case ACTION_RESTORE:
      return "restore";
    case ACTION_BACKUP:
      return "backup";
    }
    return Integer.toString(action);
  }

  /**
   * "?" marks an invalid status. Unknown codes show as their number.
   */
  private String statusToString(int status) {
    switch (status) {
    case STATUS_INVALID:
      return "?";
    case STATUS_BUILDING:
      return "building";
    case STATUS_CSR_IN_PROCESS:
      return "CSR in process";
    case STATUS_ACTIVE:
      return "active";
    case STATUS_EXPIRED:
      return "expired";
    }
    return Integer.toString(status);
  }

  /**
   * Maps the backup bit combination to text. Values outside 0 to 3 show as their number.
   */
  private String backedupToString(int status) {
    switch (status) {
    case BACKEDUP_NO:
      return "no";
    case BACKEDUP_DISK:
      return "to disk";
    case BACKEDUP_FLOPPY:
      return "to floppy";
    case BACKEDUP_BOTH:
      return "to disk and floppy";
    }
    return Integer.toString(status);
  }

  /**
   * Expiry is in milliseconds. Zero or less, including the default for new records, shows "?".
   * Otherwise it uses Date.toString in the platform's default time zone.
   */
  private String expiresToString(long expires) {
    if (expires <= 0L)
      return "?";
    Date date = new Date(expires);
    return date.toString();
  }

  /**
   * Inserts by lower-cased name so the vector stays sorted ignoring case. Names at or after the
   * last entry, or any name into an empty list, are appended. Names before the first entry go to
   * the front, and the rest are placed by binary search.
   */
  public static void insertSorted(Vector vList, MyCertificate cert)
  {
    int size = vList.size();
    String sKeyName = cert.name.toLowerCase();

    String sLastName = null;
    String sFirstName = null;
    if (size > 0) {
      sLastName = ((MyCertificate)vList.elementAt(size - 1)).name.toLowerCase();
      sFirstName = ((MyCertificate)vList.elementAt(0)).name.toLowerCase();
    }

    // A name equal to the last entry takes the search path and lands just before it.
    if ((size != 0) && (sKeyName.compareTo(sLastName) <= 0))
    {
      if (sKeyName.compareTo(sFirstName) < 0) {
        vList.insertElementAt(cert, 0);
        return;
      }

      // Inserting "charlie" into [alpha, delta, omega] sets low 0, high 2 and mid 1. "delta" is
      // greater, so high becomes 1. Then low+1 equals high, mid becomes 1, and the result is
      // [alpha, charlie, delta, omega].
      int low = 0;
      int high = size - 1;
      int mid = size / 2;
      while (low < mid) {
        String sMid = ((MyCertificate)vList.elementAt(mid)).name.toLowerCase();
        if (sKeyName.compareTo(sMid) < 0)
          high = mid;
        else
          low = mid;
        if (low + 1 == high) {
          mid = high;
          break;
        }
        mid = low + (high - low) / 2;
      }
      vList.insertElementAt(cert, mid);
    }
    else
    {
      vList.addElement(cert);
    }
  }

  /**
   * One certificate's settings and state. The string fields default to non-null values, so get and
   * the "Hidden" tests can use them directly.
   */
  private class MyCertificate
  {
    public String name;
    public String subject;
    public int signature;
    public int keysize;
    public int authority;
    public String country;
    public String state;
    public String locality;
    public String organizationalunit;
    public String organization;
    public int validmonths;
    public int action;
    public String password;
    public String target;
    public int status;
    public long expires;
    public int error;
    public int backedup;

    /**
     * A new record uses subject "?", SHA1, 2048-bit keys, external authority, 24 months, no
     * action, target "disk", status building and expiry 0 (shown "?"). Add relies on these
     * defaults until set changes them.
     */
    public MyCertificate(String certName)
    {
      this.name = certName;
      this.subject = "?";
      this.signature = DEFAULT_SIGNATURE;
      this.keysize = DEFAULT_KEYSIZE;
      this.authority = DEFAULT_AUTHORITY;
      this.organizationalunit = "";
      this.organization = "";
      this.locality = "";
      this.state = "";
      this.country = "";
      this.validmonths = DEFAULT_VALIDMONTHS;
      this.action = DEFAULT_ACTION;
      this.password = "";
      this.target = "disk";
      this.status = DEFAULT_STATUS;
      this.expires = DEFAULT_EXPIRES;
      this.error = DEFAULT_ERROR;
      this.backedup = DEFAULT_BACKEDUP;
    }
  }
}
