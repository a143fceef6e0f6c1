/*
 * Loads license documents through a native library, parses them with a small hand-written XML
 * reader, and turns them into three things: a list of licensed package names, a merged table of
 * named values and a tree of allowed command words. The constructor reads the machine serial
 * number and then runs initializeInstance. That method pulls each license file through the native
 * enumeration, parses it into a LicenseXML, drops duplicates by package name and merges the rest
 * with ParseLicenseNoChecks. When no accepted license names the main package, the built-in license
 * text in m_sCommandAssoc is parsed and merged instead. Errors are kept as 'code:path' strings
 * that can be read raw or as sentences, and the public getters read the tables and license objects
 * built during construction.
 */
package com.novell.appliance.server;

import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The constructor is the only caller shown for the parsing and mapping methods, so the tables are
 * complete once an instance exists.
 */
public class AppliancePackageManager implements LocalizedServerStrings {

//==============================================================================
//  Local CONSTANT Data
//==============================================================================

private static final boolean INCLUDE_ICHAIN = true;

//  NOTE: Strings here should be separated with single spaces and nothing else
//  the algorithm searches for a command with a space.
private static final String SEPARATOR = " ";

/**
 * Package name that marks the main license; an accepted license with this name, compared ignoring
 * case, keeps the built-in license from being loaded.
 */
private static final String ICSMainLicense = "Excelerator";

private static final String ICSAllSerialNumberHack = "icsInternalLicenseAuthorization";

/**
 * Child tag of icsLicense whose text is a dash-separated year-month-day expiry date, checked by
 * CheckLicenseExpiration as soon as it is read.
 */
private static final String ICSLicenseExpiration = "icsLicenseExpiration";
/**
 * Child tag inside icsLicenseSerialNumberBody whose trimmed text is collected into the license's
 * serial number list.
 */
private static final String ICSPaperLicense = "icsAppliancePaperLicenceNumber";
        
// Key values to use internaly for Excelerator
public static final String ICSProcessorsLicensed = "icsProcessorsLicensed";
public static final String ICSMemoryLicensed = "icsMemoryLicensed";
        
// Errors returned from calling the license management library
public static final int INT_LICENSE_NOTFOUND_ERROR = -300;
public static final int INT_LICENSE_PARSING_ERROR = -200;
public static final int INT_LICENSE_FILE_ERROR = -201;
public static final int INT_LICENSE_CRYPTOINIT_ERROR = -202;
public static final int INT_LICENSE_ASN1DECODEMODULE_ERROR = -203;
public static final int INT_LICENSE_ASN1DECODEMODULELENGTH_ERROR = -204;
public static final int INT_LICENSE_SIGNATUREVERSION_ERROR = -205;
public static final int INT_LICENSE_VERIFYSIGNATURE_ERROR = -206;
public static final int INT_LICENSE_LOADCAHEX_ERROR = -207;
public static final int INT_LICENSE_LOADCERTIFICATE_ERROR = -208;
public static final int INT_LICENSE_DUPLICATECERTIFICATE_ERROR = -209;


//==============================================================================
//  Local CLASS Data
//==============================================================================
Hashtable m_hNamedValueEntries;
/**
 * Root of the command word tree built by MapCommands; its type is ROOT, which makes unknown first
 * words denied in the tree walk.
 */
CommandHashtable m_hCommandTable;
/**
 * Package names of accepted licenses in load order; read by the duplicate check and by
 * isPackageLicensed.
 */
Vector m_vPackagesLicensed;
/**
 * Parsed LicenseXML objects in load order, including the built-in one when it is used; per-license
 * lookups stop at the first whose package name matches.
 */
Vector m_vLicenseObjects;
/**
 * Error strings of the form 'code:path'; empty strings mark files read without error and are
 * skipped by both error getters.
 */
Vector m_vErrors;
String m_sApplianceSerialNumber;
/**
 * Becomes true only at the very end of initializeInstance.
 */
boolean m_bRunning;

//==============================================================================
//  Constructors
//==============================================================================

static {
  // Loads the native library behind the static native methods; the static initializer makes sure
  // it runs before any instance can call them.
  System.loadLibrary("pkgjni");
}

/**
 * Reads the serial number first, then builds every table in initializeInstance. m_sCommandAssoc is
 * a field initializer, so it already holds the built-in license text when initializeInstance runs
 * from the constructor body.
 */
public AppliancePackageManager() {
   m_bRunning = false;

   m_sApplianceSerialNumber = getSerialNumber();
   
   // The native call may return null; substituting 'Unknown' keeps the field non-null.
   if (m_sApplianceSerialNumber == null) {
      m_sApplianceSerialNumber = "Unknown";
   }
   
   System.out.println( "AppliancePackageManager - machine serial#: ["+
                               m_sApplianceSerialNumber+"]");

   initializeInstance();
}

//==============================================================================
//  Private Methods
//==============================================================================
private boolean isDuplicateLicense(LicenseXML license) {
   boolean bIsDup = false;

   String s;
   Enumeration e = m_vPackagesLicensed.elements();
   while (e.hasMoreElements()) {
      s = ((String)e.nextElement());
      if ((s != null) && s.equalsIgnoreCase(license.m_sPackageName)) {
         bIsDup = true;
         break;
      }
   }
   
   return bIsDup;
}
        
/**
 * Runs in two passes: it first drains the native file enumeration, caching each file's text and an
 * error slot at the same index, and then parses the cached texts in that order. Keeping the file
 * name, contents and error vectors index-aligned is what lets the duplicate branch overwrite the
 * right error slot with setElementAt.
 */
private void initializeInstance() {
   LicenseXML license;
   String sLicFilename, sLicContents;
   int indx;

   boolean bFoundICS = false;
   // Extract and cache the license files
   Vector vLicenseContents = new Vector();
   Vector vLicenseFilenames = new Vector();
   // Created before reading so read failures can be recorded; the package, license and command
   // tables are created only after every file has been read.
   m_vErrors = new Vector();

   // getFirstLicenseName starts the native enumeration and getNextLicenseName continues it until
   // it returns null, so the first call must come before the loop.
   sLicFilename = getFirstLicenseName();
   if (sLicFilename != null) {
      vLicenseFilenames.addElement(sLicFilename);
      sLicContents = getLicenseXML(sLicFilename);
      if (sLicContents != null) {
         vLicenseContents.addElement(sLicContents);
         m_vErrors.addElement("");
      } else {
         // An empty placeholder keeps the contents vector aligned with the file names; the parse
         // loop skips it.
         vLicenseContents.addElement("");
         // The error text is 'code:path', which getTranslatedErrors later splits at the first
         // colon.
         System.out.println("License Error: "+Integer.toString(getLastLicenseError()) + ":" + sLicFilename);
         m_vErrors.addElement(Integer.toString(getLastLicenseError()) + ":" + sLicFilename);
      }
      // Same handling as for the first file, repeated for each further name the native enumeration
      // returns.
      while ((sLicFilename = getNextLicenseName()) != null) {
         vLicenseFilenames.addElement(sLicFilename);
         sLicContents = getLicenseXML(sLicFilename);
         if (sLicContents != null) {
            vLicenseContents.addElement(sLicContents);
            m_vErrors.addElement("");
         } else {
            vLicenseContents.addElement("");
            System.out.println("License Error: "+Integer.toString(getLastLicenseError()) + ":" + sLicFilename);
            m_vErrors.addElement(Integer.toString(getLastLicenseError()) + ":" + sLicFilename);
         }
      }
   }

   m_vPackagesLicensed = new Vector();
   m_vLicenseObjects = new Vector();
   m_hNamedValueEntries = new Hashtable();
   // Root node of the command tree with include mode; MapCommands hangs every registered command
   // word below it.
   m_hCommandTable = new CommandHashtable(this, APM_TYPE_ROOT, AppliancePackageManager.APM_COMBINE_INCLUDE);

   System.out.println( "AppliancePackageManager processing: "+Integer.toString(vLicenseContents.size())+" license files.");
   for (indx=0; indx < vLicenseContents.size(); indx++) {
      try {
         String sLicenseContents = (String)vLicenseContents.elementAt(indx);
         // Skips the empty placeholders stored for files whose text could not be read.
         if (sLicenseContents != "") {
            license = new LicenseXML((String)vLicenseContents.elementAt(indx));
            // The first license with a given package name wins; a later one is not merged, its
            // cached text is cleared and its error slot gets the duplicate code.
            if (!isDuplicateLicense(license)) {
               m_vLicenseObjects.addElement(license);
               // True when this license is the main package, which stops the built-in license from
               // being loaded below.
               boolean bFound = ParseLicenseIntoCommands(license);
               if (bFound) {
                  bFoundICS = true;
               }
            } else {
               vLicenseContents.setElementAt("",indx);
               System.out.println("License Error: "+Integer.toString(INT_LICENSE_DUPLICATECERTIFICATE_ERROR) + ":" + vLicenseFilenames.elementAt(indx));
               m_vErrors.setElementAt(Integer.toString(INT_LICENSE_DUPLICATECERTIFICATE_ERROR) + ":" + vLicenseFilenames.elementAt(indx), indx);
            }
         }
      } catch (XMLTokenException xte) {
         System.out.println("LicenseControlXML exception caught: " + xte);
         // A malformed license is reported with the parsing code -200 and its file path.
         m_vErrors.addElement(Integer.toString(INT_LICENSE_PARSING_ERROR) + ":" + (String)vLicenseFilenames.elementAt(indx));
      }
   }

   // With no accepted main-package license, the built-in text supplies the command list and
   // values; it is merged through ParseLicenseNoChecks, so the version check is bypassed.
   if (!bFoundICS) {
      System.out.println("AppliancePackageManager no InternetCachingServer license.\r\nInserting internal commands.");
      try {
          license = new LicenseXML(m_sCommandAssoc);
          m_vLicenseObjects.addElement(license);
          ParseLicenseNoChecks(license);
      } catch (XMLTokenException xte) {
          System.out.println("Default license LicenseControlXML exception caught: " + xte);
          m_vErrors.addElement(Integer.toString(INT_LICENSE_PARSING_ERROR) + ":" + "Internal license");
      }
   }
   
   // Set only after every table is filled, so isRunning reports true only once construction has
   // completed.
   m_bRunning = true;
   
   PrintNamedValueTable(m_hNamedValueEntries);
}

/**
 * Gate used for licenses read from files: the license is merged only if isSupportedVersion accepts
 * it. The result is ParseLicenseNoChecks's main-package flag, and false when the license is
 * rejected.
 */
boolean ParseLicenseIntoCommands(LicenseXML license) {
    boolean bFoundICS = false;
    
    if (isSupportedVersion(license)) {
        bFoundICS = ParseLicenseNoChecks(license);
    }
    
    return bFoundICS;
}

/**
 * Merges one license into the shared state in three steps: it records the package name, appends
 * the named values into m_hNamedValueEntries, and adds each registered command to the command
 * tree. Returns true when the package name equals the main license name, ignoring case.
 */
boolean ParseLicenseNoChecks(LicenseXML license) {
    boolean bFoundICS = false;
    Vector vNew, vValues;
    Enumeration e;
    CommandItem item;
    String sCommand, sName;
    int iCombine;

    // Added even when the name is null, so the package list can hold null entries.
    m_vPackagesLicensed.addElement(license.m_sPackageName);
    if ((license.m_sPackageName != null)  &&
        (license.m_sPackageName.equalsIgnoreCase(ICSMainLicense))) {
        bFoundICS = true;
    }

    e = license.m_hValuePairs.keys();
    while(e.hasMoreElements()) {
        sName = (String)e.nextElement();
        vNew = (Vector)license.m_hValuePairs.get(sName);
        if (vNew != null) {
            // The stored vector is a copy, so appending values from later licenses grows the
            // merged list without touching the vector held by the first license. Example: one
            // license giving icsmemorylicensed the list [a] and a later one giving [b] leave the
            // merged entry as [a, b].
            vNew = (Vector)vNew.clone();
            if (m_hNamedValueEntries.containsKey(sName)) {
                vValues = (Vector)m_hNamedValueEntries.get(sName);
                
                for (int j=0; j<vNew.size(); j++) {
                    vValues.addElement(vNew.elementAt(j));
                }
            } else {
                m_hNamedValueEntries.put(sName, vNew);
            }
        }
    }

    // Commands are mapped in the order the license lists them, which matters because MapCommands
    // lets only a later include change an existing node's mode.
    e = license.m_vCommands.elements();
    while(e.hasMoreElements()) {
        item = (CommandItem)e.nextElement();
        sCommand = item.m_sCommand;
        iCombine = item.m_iInclusion;
        // The delimiter string is always a single space; MapCommands itself splits on SEPARATOR.
        StringBuffer sDelims = new StringBuffer();
        sDelims.append(SEPARATOR);
        MapCommands(m_hCommandTable, sCommand, sDelims.toString(), iCombine);
    }
    return bFoundICS;
}

void PrintNamedValueTable(Hashtable hTable) {
   String sKey, sElement;
   Vector vElements;
   Enumeration e = hTable.keys();
   while(e.hasMoreElements()) {
      sKey = (String)e.nextElement();
      vElements = (Vector)hTable.get(sKey);
      for (int i=0; vElements!=null && i < vElements.size(); i++) {
         sElement = (String)vElements.elementAt(i);
      }
   }
}

/**
 * Prints the command tree depth-first, one line per word with its type and combine mode, indenting
 * each level two spaces more than its parent. Order within a level follows Hashtable iteration and
 * is not sorted.
 */
void PrintCommandTable(CommandHashtable hTable, String sSpacing) {
   String sKey;
   CommandHashtable h;
   Enumeration e = hTable.keys();
   while(e.hasMoreElements()) {
      sKey = (String)e.nextElement();
      h = (CommandHashtable)hTable.get(sKey);
      System.out.println(sSpacing + sKey + " Type: "+ h.getStringType() + " Incl: " + h.getStringCombine());

      PrintCommandTable(h, sSpacing + "  ");
   }
}

/**
 * Accepts every license, so ParseLicenseIntoCommands currently merges all of them.
 */
boolean isSupportedVersion(LicenseXML license) {
   return true;
}

/**
 * Inserts one space-separated command into the tree, one word per level, by splitting at the first
 * space and recursing on the rest. Each word becomes a CommandHashtable child keyed by the word,
 * and the last word is marked as an explicit leaf. Example with the built-in license:
 * 'authentication' makes a leaf under the root, 'authentication %param%' adds an include leaf
 * %param% below it, and 'authentication %param% nds' with exclude adds an exclude leaf nds below
 * %param% while the two existing nodes stay include.
 */
void MapCommands(CommandHashtable hTable, final String sCommand, String sDelims, final int iCombineType) {
   String sLeft, sCommandWord;

   sLeft = null;
   int iType = APM_TYPE_NON_LEAF_NODE;
   sCommandWord = sCommand;
   if (sCommand != null) {
      int iPos;
      if ((iPos = sCommand.indexOf(SEPARATOR)) != -1) {
         // The remainder is trimmed, so several spaces between words act as one.
         sCommandWord = sCommand.substring(0,iPos).trim();
         sLeft = sCommand.substring(iPos).trim();
      } else {
         // We got to a leaf.  Mark it and potentially merge into existing table;
         iType = APM_TYPE_EXPLICIT_LEAF_NODE;
      }
   }

   CommandHashtable innerTable = null;
   if (!hTable.containsKey(sCommandWord)) {
      innerTable = new CommandHashtable(this, iType, iCombineType);
      hTable.put(sCommandWord, innerTable);
   } else {
      innerTable = (CommandHashtable)hTable.get(sCommandWord);
      // An existing node is raised to an explicit leaf when a command ends at it, but a longer
      // command passing through never lowers it, so 'authentication' stays a leaf after
      // 'authentication %param%' is added.
      if (iType == APM_TYPE_EXPLICIT_LEAF_NODE) {
         innerTable.setType(iType);
      }
      // Only include can change an existing node's mode; a later exclude for an existing word
      // leaves it as it was, so once a word is included it stays included.
      if ((iCombineType == APM_COMBINE_INCLUDE) &&
          (innerTable.getCombine() == APM_COMBINE_EXCLUDE)) {
         // An include overrides an earlier exclude
         innerTable.setCombine(iCombineType);
      }
   }
   // innerTable is set by one of the branches above, so recursion depends only on whether words
   // remain.
   if (sLeft != null && innerTable!= null) {
      MapCommands(innerTable,sLeft, sDelims, iCombineType);
   }
}

//==============================================================================
//  Methods to be supplied
//==============================================================================
public boolean isRunning() {
   return m_bRunning;
}

/**
 * Returns true for any command without consulting the command tree; the private overload below
 * holds the tree walk.
 */
public boolean isAllowedCommand(String sCommand) {
   // Every command is currently allowed
   return true;
}

/**
 * Walks the command tree one word at a time. At each level the exact word is tried first, then the
 * %param% node, which stands for any single word. When the words run out, the node reached
 * decides: exclude denies and anything else allows. Example: 'authentication radius nds' goes
 * through authentication, then %param% for radius, then nds, which is exclude, so the result is
 * false; 'authentication radius' stops at the include %param% node and is true.
 */
private boolean isAllowedCommand(String sCommand, CommandHashtable h) {
   boolean isAllowed = true;
   CommandHashtable hInnerTable = null;
   String sLeft, sCommandWord;

   sLeft = null;
   sCommandWord = sCommand;
   int iPos;
   if ((sCommand != null) && (iPos = sCommand.indexOf(SEPARATOR)) != -1) {
      sCommandWord = sCommand.substring(0,iPos).trim();
      sLeft = sCommand.substring(iPos).trim();
   }

   if (h.containsKey(sCommandWord)) {
      hInnerTable = (CommandHashtable)h.get(sCommandWord);
   } else {
      if (h.containsKey(AppliancePackageManager.APM_COMMAND_PARAM)) {
         hInnerTable = (CommandHashtable)h.get(AppliancePackageManager.APM_COMMAND_PARAM);
      }
   }

   if (hInnerTable!=null) {
      // Words remain, so the decision passes to the child node with the rest of the command.
      if (sLeft != null && sLeft != "") {
         isAllowed = isAllowedCommand(sLeft, hInnerTable);
      } else {
         if (hInnerTable.getCombine() == APM_COMBINE_EXCLUDE) {
            isAllowed = false;
         }
      }
   } else {
      // No node for this word: at the root that means the command was never registered, so it is
      // denied; deeper down the current node's mode decides, so 'authentication radius extra' is
      // allowed by the include %param% node.
      if ( (h.getCombine() == APM_COMBINE_EXCLUDE) ||
           (h.getType() == APM_TYPE_ROOT) ) {
         isAllowed = false;
      }
   }
   // Logs only at the top-level call, so a denied command is printed once rather than once per
   // level.
   if (h==m_hCommandTable) {
      if (!isAllowed) {
         System.out.println("AppliancePackageManager command not allowed: "+sCommand);
      }
   }
   return isAllowed;
}

/**
 * Case-insensitive match against every accepted package name; a null name or an empty list gives
 * false.
 */
public boolean isPackageLicensed(String sPackage) {
   boolean bIsValid = false;
   String s;
   // The loop keeps scanning after a match; the result only ever turns from false to true.
   for (int i=0; sPackage!=null && m_vPackagesLicensed!=null && i<m_vPackagesLicensed.size(); i++) {
      s = (String)sPackage;
      if ((s != null) && s.equalsIgnoreCase((String)m_vPackagesLicensed.elementAt(i))) {
         bIsValid = true;
      }
   }
   return bIsValid;
}

public Vector getLicensedPackages() {
   // Returns a shallow copy, so callers can change the list without affecting the manager, though
   // the strings themselves are shared.
   Vector v = (Vector)m_vPackagesLicensed.clone();
   return v;
}

/**
 * Names come from the merged table, so each appears once even when several licenses define it, and
 * all are lowercase.
 */
public Vector getDataNames() {
   Vector v = new Vector();
   String sName;
   Enumeration e = m_hNamedValueEntries.keys();
   while (e.hasMoreElements()) {
      sName = (String)e.nextElement();
      v.addElement(sName);
   }
   return v;
}

/**
 * Names of the values carried by the first license whose package name matches, ignoring case; an
 * unknown package gives an empty vector. sLicense must not be null once any license is loaded,
 * since equalsIgnoreCase is called on it.
 */
public Vector getDataNames(String sLicense) {
   Vector vNames = new Vector();
   for(int i=0; m_vLicenseObjects!=null && i<m_vLicenseObjects.size(); i++) {
      LicenseXML license = (LicenseXML)m_vLicenseObjects.elementAt(i);
      if ((license != null) && sLicense.equalsIgnoreCase(license.m_sPackageName)) {
         Enumeration e = license.m_hValuePairs.keys();
         while (e.hasMoreElements()) {
            vNames.addElement((String)e.nextElement());
         }
         return vNames;
      }
   }
   return vNames;
}

public Vector getNamedValues(String sName) {
   // Keys are stored lowercase, so the argument is lowercased; a null name throws
   // NullPointerException. The result is a copy of the merged list, or null when no license
   // defines the name.
   Vector vValues = (Vector)m_hNamedValueEntries.get(sName.toLowerCase());
   Vector v;
   if (vValues != null) {
      v = (Vector)vValues.clone();
      return v;
   }
   return null;
}

/**
 * Filters out the empty strings recorded for files read without error, leaving only 'code:path'
 * entries.
 */
public Vector getRawErrors() {
   String sError;
   Vector v = new Vector();
   Enumeration e = m_vErrors.elements();
   while (e.hasMoreElements()) {
      sError = (String)e.nextElement();
      if (sError != null && sError != "") {
         v.addElement(sError);
      }
   }
   return v;
}
/**
 * Turns each 'code:path' entry into a sentence. The code is taken up to the first colon, so a path
 * containing a drive colon stays whole, and only the part after the last backslash is shown.
 * Example: '-201:C:\lic\a.xml' splits into '-201' and 'C:\lic\a.xml', is cut to 'a.xml' and gives
 * 'Error opening license: a.xml'.
 */
public Vector getTranslatedErrors() {
   Vector v = new Vector();
   String s,sNum,sFile;
   int iPos;
   Enumeration e = m_vErrors.elements();
   while (e.hasMoreElements()) {
      s = (String)e.nextElement();
      // Empty success entries have no colon and are skipped.
      if ((iPos = s.indexOf(':')) != -1) {
         sNum = s.substring(0,iPos);
         sFile = s.substring(iPos+1);
         if ((iPos = sFile.lastIndexOf('\\')) != -1) {
            sFile = sFile.substring(iPos+1);
         }
         // The prefix must parse as an integer; codes not listed fall through to the unknown-error
         // sentence.
         switch (Integer.parseInt(sNum)) {
            case INT_LICENSE_DUPLICATECERTIFICATE_ERROR:
               v.addElement("Error duplicate found for license: " + sFile);
               break;
            case INT_LICENSE_PARSING_ERROR:
               v.addElement("Exception encountered parsing license: " + sFile);
               break;
            case INT_LICENSE_FILE_ERROR:
               v.addElement("Error opening license: " + sFile);
               break;
            case INT_LICENSE_CRYPTOINIT_ERROR:
               v.addElement("Error initializing cryptography libraries for license decryption: " + sFile);
               break;
            case INT_LICENSE_ASN1DECODEMODULE_ERROR:
               v.addElement("Error decrypting module information for license: " + sFile);
               break;
            case INT_LICENSE_ASN1DECODEMODULELENGTH_ERROR:
               v.addElement("Error decrypted module version or length is invalid for license: " + sFile);
               break;
            case INT_LICENSE_SIGNATUREVERSION_ERROR:
               v.addElement("Error decrypted signature length is invalid for license: " + sFile);
               break;
            case INT_LICENSE_VERIFYSIGNATURE_ERROR :
               v.addElement("Signature for license is invalid.  Data has changed for license: " + sFile);
               break;
            case INT_LICENSE_LOADCAHEX_ERROR:
               v.addElement("Error loading the CA for license: " + sFile);
               break;
            case INT_LICENSE_LOADCERTIFICATE_ERROR:
               v.addElement("Error loading certificate in license: " + sFile);
               break;
            case INT_LICENSE_NOTFOUND_ERROR:
               v.addElement("Error license not found: " + sFile);
               break;
            default:
               v.addElement("Unknown error for license: " + sFile);
               break;
         }
      }
   }
   return v;
}

/**
 * Looks only at the first license with the given package name and returns that license's own
 * stored vector, not a copy; null when the license or the value is absent.
 */
public Vector getNamedValues(String sLicense, String sName) {
   Vector v = null;
   sName = sName.toLowerCase();
   for(int i=0; m_vLicenseObjects!=null && i<m_vLicenseObjects.size(); i++) {
      LicenseXML license = (LicenseXML)m_vLicenseObjects.elementAt(i);
      if ((license != null) && sLicense.equalsIgnoreCase(license.m_sPackageName)) {
         v = (Vector)license.m_hValuePairs.get(sName);
         break;
      }
   }
   return v;
}

/**
 * Returns one attribute of the first license whose package name matches, chosen by an
 * APM_LICENSE_* selector. Scalar attributes come back wrapped in a new vector, while the version
 * list, serial numbers and DATA_X return the license's stored vector itself. Selectors outside the
 * switch and unmatched licenses give an empty vector, and DATA_X for an absent name gives null.
 * sName is lowercased even when unused, so it must not be null.
 */
public Vector getLicenseAttribute(String sLicense, int iAttribute, String sName) {
   Vector v = new Vector();
   sName = sName.toLowerCase();
   for(int i=0; m_vLicenseObjects!=null && i<m_vLicenseObjects.size(); i++) {
      LicenseXML license = (LicenseXML)m_vLicenseObjects.elementAt(i);
      if ((license != null) && sLicense.equalsIgnoreCase(license.m_sPackageName)) {
         switch (iAttribute) {
            case APM_LICENSE_VERSION:
               // Only the major number is returned; m_iRevision is not included.
               v.addElement(Integer.toString(license.m_iVersion));
               break;
            case APM_LICENSE_VENDOR:
               v.addElement(license.m_sVendor);
               break;
            case APM_LICENSE_DESCRIPTION:
               v.addElement(license.m_sDescription);
               break;
            case APM_LICENSE_ICSVERSIONS:
                v = license.m_vMajorICSVersions;
                break;
            case APM_LICENSE_SERIALNUMBER:
               System.out.println("Getting license serial#: "+license.m_vSerialNumbers);
                v = license.m_vSerialNumbers;
                break;
            case APM_LICENSE_DATA:
               {
                  //Extract the key values
                  Enumeration e = license.m_hValuePairs.keys();
                  while(e.hasMoreElements()) {
                     v.addElement((String)e.nextElement());
                  }
               }
               break;
            case APM_LICENSE_DATA_X:
               v = (Vector)license.m_hValuePairs.get(sName);
               break;
         }
         // Stops at the first matching license.
         break;
      }
   }
   return v;
}

/**
 * Native enumeration of license files: call getFirstLicenseName to start and getNextLicenseName
 * until it returns null. getLicenseXML returns a file's license text or null, after which
 * getLastLicenseError gives the code.
 */
private static native String getFirstLicenseName();
private static native String getNextLicenseName();
private static native String getLicenseXML(String sFilename);
private static native String getSerialNumber();
private static native int getLastLicenseError();

//==============================================================================
//  Inner Classes
//==============================================================================
static class XMLTokenException extends Exception {
   private AppliancePackageManager apm;
   int m_iError;
   String m_sMsg;

   /**
    * Carries one of the APM_XML_PARSE_* codes or APM_XML_EMPTY plus a message, and logs each
    * construction.
    */
   public XMLTokenException(AppliancePackageManager apm, int iError, String sMsg) {
   this.apm = apm;
      this.apm = apm;
      System.out.println("XMLTokenException thrown.");
      m_iError = iError;
      m_sMsg = sMsg;
   }

   /**
    * Two-line text with the code and the message, used by the log lines in the catch blocks.
    */
   public String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append("XMLTokenException: ");
      sb.append("error=").append(Integer.toString(m_iError));
      sb.append("\r\n");
      sb.append("                 :   msg=").append(m_sMsg);

      return sb.toString();
   }
}
/**
 * One parsed element: tag name, the raw text after the name up to '>' in m_sOther, the trimmed
 * text contents and the child elements in document order. For the '<?' declaration only the name
 * and contents are set.
 */
class XMLToken {
   public String m_sName, m_sOther, m_sContents;
   public Vector m_vXMLTokens;

   public XMLToken() {
      m_sName = null;
      m_sContents = null;
      m_vXMLTokens = new Vector();
   }

   public String toString() {
      StringBuffer sb = new StringBuffer();

      sb.append("XMLToken  : + ").append(m_sName).append("\r\n");
      sb.append("  other   : + ").append(m_sOther).append("\r\n");
      sb.append("  children: + ").append(m_vXMLTokens==null?"0":Integer.toString(m_vXMLTokens.size())).append("\r\n");
      sb.append("  contents: + ").append(m_sContents);

      return sb.toString();
   }
}
/**
 * Parses the whole string eagerly in the constructor into a list of top-level tokens, then hands
 * them out in order through hasMoreTokens and nextToken. m_iCurrentPos is the shared read position
 * that every parse method advances; isEndXMLIndicator reads ahead with its own index and moves it
 * only when it finds the matching closing tag.
 */
class XMLTokenizer {
   String m_sContents;
   int m_iCurrentPos;

   Vector m_vTokens;
   int m_iEnumPos;

   XMLTokenizer(String sContents)
      throws XMLTokenException
   {
      m_sContents = sContents;
      m_iCurrentPos = 0;
      m_iEnumPos = 0;
      m_vTokens = new Vector();

      // Parsing happens here, so a malformed document fails in the constructor and no tokenizer is
      // returned.
      parseDownTokens();
   }

   boolean hasMoreTokens() {
      boolean bMore = false;
      if ((m_vTokens != null) && (m_iEnumPos < m_vTokens.size())) {
         bMore = true;
      }
      return bMore;
   }

   /**
    * Returns null once all tokens have been handed out.
    */
   XMLToken nextToken()
      throws XMLTokenException
   {
      XMLToken token = null;
      if (hasMoreTokens()) {
         token = (XMLToken)m_vTokens.elementAt(m_iEnumPos++);
      }
      return token;
   }

   /**
    * At the top level only whitespace and elements are allowed: any other character throws
    * MISSING_XML_BEGIN, and each '<' starts one complete element.
    */
   void parseDownTokens()
      throws XMLTokenException
   {
      boolean bDone = false;
      char cToken;

      while(!bDone) {
         if (m_iCurrentPos >= m_sContents.length()) {
            // End of input ends the top level without error, so a whitespace-only string yields no
            // tokens.
            bDone = true;
            continue;
         }
         cToken = m_sContents.charAt(m_iCurrentPos++);
         switch(cToken) {
            case XML_TAGSTART_TOKEN:
               {
                  XMLToken token = parseIndividualToken();
                  if (token != null) {
                     m_vTokens.addElement(token);
                  }
               }
               break;
            default:
               if (!Character.isWhitespace(cToken)) {
                  XMLTokenException xte = new XMLTokenException(AppliancePackageManager.this, APM_XML_PARSE_MISSING_XML_BEGIN,
                                                                "Expecting < to start XML sequence");
                  throw xte;
               }
         }
      }
   }

   /**
    * Called just after '<'. Reads the tag name up to the first whitespace, keeps the rest up to
    * '>' in m_sOther, then reads the element's contents and closing tag through parseContents. A
    * '?' as the very first character switches to the declaration reader. End of input before '>'
    * throws MISSING_XML_END.
    */
   XMLToken parseIndividualToken()
      throws XMLTokenException
   {
      XMLToken token = new XMLToken();
      StringBuffer sTagName, sOtherText;
      boolean bDone = false;
      boolean bFirstChar = true;
      int iState = XML_STATE_PARSING_XML_TAGNAME;
      char cToken;

      sTagName = new StringBuffer();
      sOtherText = new StringBuffer();
      while(!bDone) {
         if (m_iCurrentPos >= m_sContents.length()) {
            bDone = true;
            continue;
         }
         cToken = m_sContents.charAt(m_iCurrentPos++);
         switch(cToken) {
            case XML_TAGEND_TOKEN:
               token.m_sName = sTagName.toString();
               token.m_sOther = sOtherText.toString();
               parseContents(token);
               return token;
            case XML_TAGSTART_TOKEN:
               {
                  XMLTokenException xte = new XMLTokenException(AppliancePackageManager.this, APM_XML_PARSE_INVALID_XML_BEGIN,
                                                            "Expecting > but encountered < in XML sequence");
                  throw xte;
               }
            case XML_CLOSING_TOKEN:
               // A '/' in the name is refused because closing tags are consumed by
               // isEndXMLIndicator and never reach this method; a mismatched closing tag therefore
               // fails here with INVALID_XML_CLOSING. After the name, '/' is dropped and the
               // element still expects a closing tag.
               if (iState == XML_STATE_PARSING_XML_TAGNAME) {
                  XMLTokenException xte = new XMLTokenException(AppliancePackageManager.this, APM_XML_PARSE_INVALID_XML_CLOSING,
                                                            "Not expecting / in XML sequence");
                  throw xte;
               }
               break;
            case XML_QUESTION_TOKEN:
               // Stupid construction to deal with <?xml case.
               if (bFirstChar) {
                  return getQuestionXML();
               }
               break;
            default:
               // Note that this validation isn't thorough.
               if (iState == XML_STATE_PARSING_XML_TAGNAME) {
                  if (!Character.isWhitespace(cToken)) {
                     sTagName.append(cToken);
                  } else {
                     iState = XML_STATE_PARSING_XML_TAGNAMEOTHER;
                  }
               } else {
                  sOtherText.append(cToken);
               }
         }
         // Cleared after the first character, so only '<?' opens the declaration path.
         if (bFirstChar) {
             bFirstChar = false;
         }
      }


      XMLTokenException xte = new XMLTokenException(AppliancePackageManager.this, APM_XML_PARSE_MISSING_XML_END,
                                                "Did not find end of XML tag sequence");
      throw xte;
   }

   /**
    * Collects text until a '<' that begins this element's closing tag, parsing any other '<' as a
    * child. Text around children is joined into one string and trimmed. Example: for
    * '<a><b>x</b></a>' the first '<' inside a reads ahead to 'b', which is not the end, so b is
    * parsed as a child with contents 'x'; the next '<' reads ahead to '/a', which ends a.
    */
   void parseContents(XMLToken token)
      throws XMLTokenException
   {
      XMLToken child;
      StringBuffer sContents = new StringBuffer();
      boolean bDone = false;
      char cToken;

      while(!bDone) {
         if (m_iCurrentPos >= m_sContents.length()) {
            bDone = true;
            continue;
         }
         cToken = m_sContents.charAt(m_iCurrentPos++);
         switch(cToken) {
            // A bare '>' in element text is refused.
            case XML_TAGEND_TOKEN:
               {
                  XMLTokenException xte = new XMLTokenException(AppliancePackageManager.this, APM_XML_PARSE_INVALID_XML_END,
                                                            "Not expecting > in XML sequence of contents");
                  throw xte;
               }
            case XML_TAGSTART_TOKEN:
               // Read-ahead: on true the position has already moved past the closing '>'; on false
               // it is unchanged, so the child parse starts right after '<'.
               if (isEndXMLIndicator(token)) {
                  token.m_sContents = (sContents.toString()).trim();
                  return;
               } else {
                  child = parseIndividualToken();
                  token.m_vXMLTokens.addElement(child);
               }
               break;
            default:
               sContents.append(cToken);
         }
      }

      XMLTokenException xte = new XMLTokenException(AppliancePackageManager.this, APM_XML_PARSE_MISSING_CONTENT_CLOSE,
                                                "Did not find closing XML tag for: "+token.m_sName);
      throw xte;
   }

   // Right now we just read everything and then stop for this case.
   XMLToken getQuestionXML()
      throws XMLTokenException
   {
      // Reads up to the first '?' and returns the text before it as the contents of a token named
      // APM_XML_VERSIONINFO_NAME, which LicenseXML ignores because it only handles icsLicense. A
      // '?' not followed by '>' throws INVALID_XML_QUESTION.
      XMLToken token = new XMLToken();
      StringBuffer sContents = new StringBuffer();
      boolean bDone = false;
      char cToken;

      while(!bDone) {
         if (m_iCurrentPos >= m_sContents.length()) {
            bDone = true;
            continue;
         }
         cToken = m_sContents.charAt(m_iCurrentPos++);
         switch(cToken) {
            // ? indicates possible closing of tag.
            case XML_QUESTION_TOKEN:
               cToken = m_sContents.charAt(m_iCurrentPos++);
               if (cToken == XML_TAGEND_TOKEN) {
                  // Found the closing ?>
                  token.m_sName = APM_XML_VERSIONINFO_NAME;
                  token.m_sContents = sContents.toString();
                  return token;
               } else {
                  XMLTokenException xte = new XMLTokenException(AppliancePackageManager.this, APM_XML_PARSE_INVALID_XML_QUESTION,
                                                            "Found a ? without an >");
                  throw xte;
               }
            default:
               sContents.append(cToken);
         }
      }

      XMLTokenException xte = new XMLTokenException(AppliancePackageManager.this, APM_XML_PARSE_MISSING_CONTENT_CLOSE,
                                                "Ran out of tokens looling for Question close");
      throw xte;
   }


   /**
    * Reads ahead from the current position up to the next '>' without moving it, collecting every
    * character except '/'. A name equal to the current token's, ignoring case, with a '/' seen is
    * the closing tag: the position is committed past '>' and true is returned. The same name
    * without '/' throws DUPLICATE_XML_BEGIN, so an element may not contain a child of its own
    * name. A different name returns false, and another '<' or end of input throws.
    */
   boolean isEndXMLIndicator(XMLToken token)
      throws XMLTokenException
   {
      int iPosition;
      StringBuffer sContents = new StringBuffer();
      boolean bDone = false, bEndPossible = false, bIsEnd = false;
      char cToken;

      iPosition = m_iCurrentPos;
      while(!bDone) {
         if (iPosition >= m_sContents.length()) {
            XMLTokenException xte = new XMLTokenException(AppliancePackageManager.this, APM_XML_PARSE_MISSING_CONTENT_CLOSE,
                                                      "Did not find closing XML tag for: "+token.m_sName);
            throw xte;
         }
         cToken = m_sContents.charAt(iPosition++);
         switch(cToken) {
            case XML_TAGEND_TOKEN:
               bDone = true;
               // Spaces inside the brackets are trimmed away, so '</ a >' also closes a.
               String sTagValue = (sContents.toString()).trim();
               if (sTagValue.equalsIgnoreCase(token.m_sName)) {
                  if (bEndPossible) {
                     bIsEnd = true;
                     m_iCurrentPos = iPosition;
                  } else {
                  XMLTokenException xte = new XMLTokenException(AppliancePackageManager.this, APM_XML_PARSE_DUPLICATE_XML_BEGIN,
                                                                "XML tag: "+sTagValue+ " is not an end token and duplicates the current token name.");
                  throw xte;
                  }
               }
               break;
            case XML_TAGSTART_TOKEN:
               {
                  XMLTokenException xte = new XMLTokenException(AppliancePackageManager.this, APM_XML_PARSE_INVALID_XML_BEGIN,
                                                            "XML tags should not be embedded.");
                  throw xte;
               }
            case XML_CLOSING_TOKEN:
               // A '/' anywhere inside the brackets counts, so '</a>' and '<a/>' both end element
               // a.
               bEndPossible = true;
               break;
            default:
               sContents.append(cToken);
         }
      }

      return bIsEnd;
   }
}

/**
 * Parses one license document and keeps its fields. Only top-level elements named icsLicense are
 * read; each child is dispatched by name to a field or helper, and a child with any other name is
 * stored as a value under its lowercased name, with repeated tags adding to the same vector.
 */
class LicenseXML {
   int m_iVersion, m_iRevision;
   String m_sVendor, m_sPackageName, m_sDescription, m_sLicenseExpires;
   boolean m_bExpired = false;
   Vector m_vMajorICSVersions;
   /**
    * Initialized at declaration, unlike the vectors set in the constructor; filled by
    * GetSerialNumberInformation.
    */
   Vector m_vSerialNumbers = new Vector();
   Hashtable m_hValuePairs;
   Vector m_vCommands;
   XMLTokenizer xml;

   LicenseXML(String sFileContents)
      throws XMLTokenException
   {
      m_vMajorICSVersions = new Vector();
      m_hValuePairs = new Hashtable();
      m_vCommands = new Vector();

      // Null or empty text is refused with APM_XML_EMPTY before any parsing.
      if ( (sFileContents != null) && (sFileContents != "") ) {
         xml = new XMLTokenizer(sFileContents);
      } else {
         XMLTokenException xte = new XMLTokenException(AppliancePackageManager.this, APM_XML_EMPTY,     "XML is null or empty.");
         throw xte;
      }
      
      XMLToken token, license;
      Enumeration e;
      while(xml.hasMoreTokens()) {
         license = xml.nextToken();

         // Other top-level tokens, such as the '<?xml' declaration, are ignored.
         if (license.m_sName.equalsIgnoreCase("icsLicense")) {
            e = license.m_vXMLTokens.elements();
            while(e.hasMoreElements()) {
               token = (XMLToken)e.nextElement();
               if (token.m_sName.equalsIgnoreCase("icsLicensingVersion")) {
                  setVersion(token);
               } else if (token.m_sName.equalsIgnoreCase("icsVendor")) {
                  m_sVendor = token.m_sContents.trim();
               } else if (token.m_sName.equalsIgnoreCase("icsLicensedPackageName")) {
                  m_sPackageName = token.m_sContents.trim();
               } else if (token.m_sName.equalsIgnoreCase("icsLicensedPackageDescription")) {
                  m_sDescription = token.m_sContents;
               } else if (token.m_sName.equalsIgnoreCase(ICSLicenseExpiration)) {
                  m_sLicenseExpires = new String(token.m_sContents.trim());
                  // The expiry check runs as soon as the tag is read and only sets m_bExpired;
                  // parsing continues either way.
                  CheckLicenseExpiration(m_sLicenseExpires);
               } else if (token.m_sName.equalsIgnoreCase("icsLicenseSerialNumberBody")) {
                  System.out.println("License serial number body hit.");
                  GetSerialNumberInformation(token);
               } else if (token.m_sName.equalsIgnoreCase("icsValidMajorICSVersion")) {
                  m_vMajorICSVersions.addElement(token.m_sContents.trim());
               } else if (token.m_sName.equalsIgnoreCase("icsCommandsToRegister")) {
                  RegisterCommandToken(token);
               } else {
                  // In the built-in license, icsProcessorsLicensed and icsLicenseSignature reach
                  // this branch and are stored as 'icsprocessorslicensed' and
                  // 'icslicensesignature'.
                  Vector vElements = null;
                  String sKey = token.m_sName.trim().toLowerCase();
                   if (m_hValuePairs.containsKey(sKey)) {
                      vElements = (Vector)m_hValuePairs.get(sKey);
                  } else {
                      vElements = new Vector();
                  }
                  vElements.addElement(token.m_sContents);
                  m_hValuePairs.put(sKey, vElements);
               }
            }
         }
      }
   }
   
   /**
    * Takes the first child's text as the version and the second's as the revision. Any failure,
    * such as a missing child or non-numeric text, is caught and leaves that field and any later
    * one at 0; the built-in license yields 1 and 0.
    */
   void setVersion(XMLToken token) {
   try {
         m_iVersion = 0;
         m_iRevision = 0;

         XMLToken version = (XMLToken)token.m_vXMLTokens.elementAt(0);
         m_iVersion = (new Integer(version.m_sContents)).intValue();
         XMLToken revision = (XMLToken)token.m_vXMLTokens.elementAt(1);
         m_iRevision = (new Integer(revision.m_sContents)).intValue();
      } catch (Exception e) {
      }
   }
   
   
   /**
    * Collects the trimmed text of every child named by ICSPaperLicense; other children are
    * ignored, and repeated tags add more serial numbers.
    */
   void GetSerialNumberInformation(XMLToken token) {
      XMLToken t;
      if (token.m_vXMLTokens != null) {
         System.out.println("License looking for paper license");
         Enumeration e = token.m_vXMLTokens.elements();
         while (e.hasMoreElements()) {
            t = (XMLToken)e.nextElement();
            if (t.m_sName.equalsIgnoreCase(ICSPaperLicense)) {
               m_vSerialNumbers.addElement(t.m_sContents.trim());
               System.out.println("License found paper license: "+t.m_sContents.trim());
            }
         }
      }
   }
   
   /**
    * Expects at least two children: the first must be named icsCommand, and the second is read as
    * the inclusion word whatever its name. Fewer children are only logged, and a wrong first name
    * is skipped without a message.
    */
   void RegisterCommandToken(XMLToken token) {
      XMLToken command, inclusion;
      if (token.m_vXMLTokens.size() >= 2) {
         command = (XMLToken)token.m_vXMLTokens.elementAt(0);
         inclusion = (XMLToken)token.m_vXMLTokens.elementAt(1);
         if (command.m_sName.equalsIgnoreCase("icsCommand")) {
            m_vCommands.addElement(new CommandItem(command.m_sContents,inclusion.m_sContents));
         }
      } else {
            System.out.println("License command empty");
      }
   }
   
   /**
    * Accepts 'year-month-day' with dash separators. Each part must be an integer, otherwise it
    * logs and returns, and exactly three parts are needed for a comparison. The license date is
    * midnight at the start of that day in the default time zone, so the license counts as expired
    * from that moment on. A month field of 3 becomes Calendar index 2.
    */
   void CheckLicenseExpiration(String m_sLicenseExpires) {
      StringTokenizer st = new StringTokenizer(m_sLicenseExpires,"-");
      Vector v = new Vector();
      try {
         while (st.hasMoreTokens()) {
            String s = st.nextToken();
            Integer iVal = new Integer(s);
            v.addElement(iVal);
         }
      } catch (NumberFormatException e) {
         System.out.println("AppliancePackageManager.CheckLicenseExpiration non-integer value in license string.");
         return;
      }
      if (v.size() == 3) {
         // Calendar months are zero based
         GregorianCalendar gcLicense = new GregorianCalendar(((Integer)v.elementAt(0)).intValue(),((Integer)v.elementAt(1)).intValue() - 1,((Integer)v.elementAt(2)).intValue());
         GregorianCalendar gcNow = new GregorianCalendar();
         System.out.println("Lic time: "+gcLicense);
         System.out.println("Now time: "+gcNow);
         if (gcNow.after(gcLicense)) {
            System.out.println("AppliancePackageManager.CheckLicenseExpiration license expired.");
            m_bExpired = true;
         }
      }
   }
}
/**
 * One registered command from a license: the command text lowercased and trimmed, and its combine
 * mode.
 */
class CommandItem {
   public String m_sCommand;
   public int m_iInclusion;
   
   CommandItem(String s, String sInclusion) {
      m_sCommand = s.toLowerCase().trim();
      sInclusion = sInclusion.trim();
      // Only 'include', ignoring case, gives include; every other word, including an empty one,
      // gives exclude.
      if (sInclusion.equalsIgnoreCase("include")) {
         m_iInclusion = AppliancePackageManager.APM_COMBINE_INCLUDE;
      } else {
         m_iInclusion = AppliancePackageManager.APM_COMBINE_EXCLUDE;
      }
   }
}

/**
 * A node of the command tree: as a Hashtable it maps each next command word to its child node, and
 * it carries its own node type (APM_TYPE_*) and combine mode (APM_COMBINE_*). Both can change
 * after creation through setType and setCombine when MapCommands merges commands.
 */
static class CommandHashtable extends Hashtable {
   private AppliancePackageManager apm;

   public CommandHashtable(AppliancePackageManager apm, int iType, int iCombine) {

      this.apm = apm;
            this.apm = apm;
      m_iType = iType;
      m_iCombine = iCombine;
   }

   int getType() {
      return m_iType;
   }

   /**
    * Label for PrintCommandTable; codes outside the known types print UNKNOWN.
    */
   String getStringType() {
      String sType = null;
      switch (m_iType) {
         case APM_TYPE_UNKNOWN: sType = "UNKNOWN"; break;
         case APM_TYPE_NON_LEAF_NODE: sType = "NON_LEAF"; break;
         case APM_TYPE_EXPLICIT_LEAF_NODE: sType= "LEAF"; break;
         case APM_TYPE_ROOT: sType= "ROOT"; break;
         default: sType = "UNKNOWN";
      }
      return sType;
   }

   void setType(int i) {
      m_iType = i;
   }

   int getCombine() {
      return m_iCombine;
   }

   String getStringCombine() {
      String sCombine = null;
      switch (m_iCombine) {
         case APM_COMBINE_INCLUDE: sCombine= "INCL"; break;
         case APM_COMBINE_EXCLUDE: sCombine= "EXCL"; break;
         default: sCombine = "UNKNOWN";
      }

      return sCombine;
   }

   void setCombine(int i) {
      m_iCombine = i;
   }

   private int m_iType;
   private int m_iCombine;
  
}
/**
 * Characters the hand-written XML reader reacts to; all others are text.
 */
static final char XML_TAGSTART_TOKEN = '<';
static final char XML_TAGEND_TOKEN = '>';
static final char XML_CLOSING_TOKEN = '/';
static final char XML_QUESTION_TOKEN = '?';
/**
 * Parser states for parseIndividualToken: the name is read until the first whitespace, after which
 * the rest of the tag goes to m_sOther.
 */
private static final int XML_STATE_PARSING_XML_TAGNAME = 1;
private static final int XML_STATE_PARSING_XML_TAGNAMEOTHER = 2;
private static final int XML_STATE_PARSING_XML_CONTENTS = 3;

public static final String APM_XML_VERSIONINFO_NAME = "XML Version information";
/**
 * Codes carried by XMLTokenException for each parse failure; APM_XML_EMPTY is raised for null or
 * empty license text.
 */
public static final int APM_XML_PARSE_MISSING_XML_BEGIN = -1;
public static final int APM_XML_PARSE_MISSING_XML_END = -2;
public static final int APM_XML_PARSE_INVALID_XML_END = -3;
public static final int APM_XML_PARSE_INVALID_XML_CLOSING = -4;
public static final int APM_XML_PARSE_MISSING_CONTENT_CLOSE = -5;
public static final int APM_XML_PARSE_INVALID_XML_BEGIN = -6;
public static final int APM_XML_PARSE_MISMATCH_XML_END = -7;
public static final int APM_XML_PARSE_INVALID_XML_QUESTION = -8;
public static final int APM_XML_PARSE_DUPLICATE_XML_BEGIN = -9;
public static final int APM_XML_EMPTY = -10;

//  Metadata
public static final int APM_TYPE_UNKNOWN = 0;
/**
 * Node types: NON_LEAF for a word that only leads to longer commands, EXPLICIT_LEAF where a
 * registered command ends, and ROOT for the top table, where an unknown word is denied.
 */
public static final int APM_TYPE_NON_LEAF_NODE = 1;
public static final int APM_TYPE_EXPLICIT_LEAF_NODE = 2;
public static final int APM_TYPE_ROOT = 3;

/**
 * Combine modes: INCLUDE allows a command that ends at the node and EXCLUDE denies it; an include
 * registered later overrides an earlier exclude.
 */
public static final int APM_COMBINE_INCLUDE = 1;
public static final int APM_COMBINE_EXCLUDE = 2;

//  Command specific items
private static final String APM_COMMAND_PARAM = "%param%";

// Items known to the AppliancePackageManager
public static final int APM_LICENSE_VERSION = 1;
/**
 * Selectors for getLicenseAttribute, continuing from APM_LICENSE_VERSION; ERRORS, RAWERRORS and
 * VALIDCOMMAND are not handled there and give an empty vector.
 */
public static final int APM_LICENSE_VENDOR = 2;
public static final int APM_LICENSE_DESCRIPTION = 3;
public static final int APM_LICENSE_ICSVERSIONS = 4;
public static final int APM_LICENSE_SERIALNUMBER = 5;
public static final int APM_LICENSE_DATA = 6;
public static final int APM_LICENSE_DATA_X = 7;
public static final int APM_LICENSE_ERRORS = 8;
public static final int APM_LICENSE_RAWERRORS = 9;
public static final int APM_LICENSE_VALIDCOMMAND = 10;

  // Built-in license used when no Excelerator license is installed
  public String m_sCommandAssoc = 
  "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+
  "<icsLicense xmlns:xsi=\"http://www.w3.org/1999/XMLSchema-instance\" "+
  "xsi:noNamespaceSchemaLocation=\".\\ICS Licensing 1.xsd\">"+
  "\t<icsLicensingVersion>"+
  "\t\t<icsMajorVersion>1</icsMajorVersion>"+
  "\t\t<icsMinorVersion>0</icsMinorVersion>"+
  "\t</icsLicensingVersion>"+
  "\t<icsVendor>Novell, Inc.</icsVendor>"+
  "  <icsLicensedPackageName>Excelerator</icsLicensedPackageName> "+
  "  <icsLicensedPackageDescription>"+
  "Internal license for Excelerator"+
  "</icsLicensedPackageDescription>"+
  "\t<icsValidMajorICSVersion>2</icsValidMajorICSVersion>"+
  "\t<icsValidMajorICSVersion>1</icsValidMajorICSVersion>"+

  "\t<icsProcessorsLicensed>"+
  "1"+
  "</icsProcessorsLicensed>"+

  "  <icsCommandsToRegister>"+
  "     <icsCommand>adapters</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>addons</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>addressassigned</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>adminacl</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>alert</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>cache</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>checkfile</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>cluster</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>comlog</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>config</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>configfile</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>configfiles</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>date</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>dhcp</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>dns</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>dnsproxy</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>download</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>downloadsequentially</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>dsend</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>dsoffset</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>dsstart</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>dstime</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>eth*</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>exitok</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>extlog</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>filter</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>floppy</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>forward</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>authentication</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>authentication %param%</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>authentication %param% nds</icsCommand>"+
  "     <icsInclusion>exclude</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>authentication %param% mutual</icsCommand>"+
  "     <icsInclusion>exclude</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>forward accesscontrol</icsCommand>"+
  "     <icsInclusion>exclude</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>ftpaccelerator</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>ftpforward</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>gateway</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>icpclient</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>icpmulticast</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>icpmulticastgroup</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>icpneighbor</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>icpresponder</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>icprouting</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>icpserver</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>icptrustedlist</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>ipaclist</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>license</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>logpush</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>miniftpserver</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>miniwebserver</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>netcon</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>nodes</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>ntp</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>oldpassword</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>password</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>pinlist</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>privateip</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>proxyname</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>publicip</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>purgelist</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>qos</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>resetlevel</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>serverpersistence</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>snmp</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>socks</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>stats</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>subnetbase</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>subnetmask</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>testcards</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>timezone</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>transparent</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>type</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>upgrade</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>wccp</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>smc</icsCommand>"+
  "     <icsInclusion>exclude</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>smcservice</icsCommand>"+
  "     <icsInclusion>exclude</icsInclusion>  "+
  "</icsCommandsToRegister>  "+

  "<icsCommandsToRegister>"+
  "     <icsCommand>user</icsCommand>"+
  "     <icsInclusion>include</icsInclusion>  "+
 "</icsCommandsToRegister>  "+
 "<icsLicenseSignature>123456789</icsLicenseSignature> "+
  "</icsLicense>";
  
}
