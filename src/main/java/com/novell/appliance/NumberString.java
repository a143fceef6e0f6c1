/*
 * Holds static helpers that group a digit string with commas, turn numeric status codes from
 * several subsystems (PICS filtering, pins, purge, QoS, cookies, certificates) into English
 * messages, and insert values into a Vector that is already sorted so that it stays ascending. No
 * method reads or writes any field, so calls share no state and can come in any order. Each error
 * translator is a switch on the code with a default that puts the raw number into a generic
 * message. The two sorted-insert methods check both ends of the Vector first and binary-search the
 * interior only when the new value falls between them, so they rely on every earlier insertion
 * having kept the order.
 */
package com.novell.appliance;

import java.util.Vector;

public class NumberString implements ApplianceConstants, LocalizedStrings
{

    /**
     * Constructor
     *
     *
     */
    public NumberString()
    {
    };

    /**
     *	Put commas in string using the standard format
     *
     * @param theString - The string version of a number 
     *
     */
    static public String format(String theString)
    {
        String NewString = "";
        String Sign = "";
        int length, skiplength;

        // skiplength is the size of the leading group, the part before the first comma; the rest
        // then splits evenly into groups of three.
        length = theString.length();
        skiplength = length % 3;	// Split up to 3 places at a time

        // Take care of a sign
        if ((theString.charAt(0) == '-') || (theString.charAt(0) == '+'))
        {
            // The sign character is kept apart so it is never counted as a digit or grouped, and
            // it is put back in front at the end.
            char sign[] = new char[1];
            sign[0] = theString.charAt(0);
            Sign = new String(sign);

            // Strip off the sign and recalculate the length
            theString = theString.substring(1, length);
            length--;
            skiplength = length % 3;
        }

        // Three digits or fewer need no comma. A remainder of zero means the leading group is a
        // full three, for example "123456" gives "123,456" and not a leading empty group.
        if (length <= 3) return Sign + theString;
        else if (skiplength == 0) skiplength = 3;

        // Every character is grouped, so the input should hold only digits and an optional sign; a
        // decimal point would be counted as a digit. For "1234567": length 7, skiplength 1, giving
        // "1" then ",234" and ",567".
        NewString += theString.substring(0, skiplength);
        // length minus skiplength is a multiple of three, so substring(i, i + 3) never runs past
        // the end.
        for (int i = skiplength; i < length; i += 3)
            NewString += "," + theString.substring(i, i + 3);

        return Sign + NewString;
    }

    /**
     *	Return a string that holds a PICS error message
     *
     * @param err - PICS error 
     *
     */
    static public String getPICSErr(int err)
    {
        String result;
        int extra = 0;

        // if extra info is there, then alter error code so
        // we have the right result description
        if (err >= 268435456)
        {
            extra = (err - 268435456);
            err = 268435456;
        }

        // The order of case labels does not matter in a switch, so the 268435456 case placed among
        // the small codes still matches only that exact value.
        switch (err)
        {
            case 0:
                {
                    result = "OK";

                    break;
                }
            case -1:
                {
                    result = "The passed in override URL was not found in the database";

                    break;
                }
            case 100:
                {
                    result = "No memory available to perform filtering function";

                    break;
                }
            case 101:
                {
                    result = "Unable to update Directory entries for service";

                    break;
                }
            case 102:
                {
                    result = "Unable to remove Directory entries for service";

                    break;
                }
            case 103:
                {
                    result = "Unable to write filtering rules to Directory";

                    break;
                }
            case 104:
                {
                    result = "Unable to add/modify the Override URL";

                    break;
                }
            case 105:
                {
                    result = "Unable to delete the Override URL";

                    break;
                }
            case 106:
                {
                    result = "Unable to retrieve the config file from the given URL";

                    break;
                }
            case 107:
                {
                    result = "Unable to retrieve the PICS RAT file";

                    break;
                }
            case 108:
                {
                    result = "No match was found for the service name";

                    break;
                }
            case 109:
                {
                    result = "No match was found for the category name";

                    break;
                }
            case 110:
                {
                    result = "No match was found for the limit label";

                    break;
                }
            case 111:
                {
                    result = "Invalid RAT file passed in";

                    break;
                }
            case 112:
                {
                    result = "The context passed into GetNextOverride was invalid";

                    break;
                }
            case 113:
                {
                    result = "Config file not supplied for service";

                    break;
                }
            case 114:
                {
                    result = "Host timeout - configuration file URL may be bad";

                    break;
                }
            case 115:
                {
                    result = "Host is down or non-existent";

                    break;
                }
            case 116:
                {
                    result = "Account name or account password rejected by host";

                    break;
                }
            case 117:
                {
                    result = "Configuration file not found on host";

                    break;
                }
            case 118:
                {
                    result = "Error occurred getting URL list from host - will retry in 15 minutes";

                    break;
                }
            case 119:
                {
                    result = "Error occurred unzipping rating list - will retry in 15 minutes";

                    break;
                }
            case 120:
                {
                    result = "Error occurred merging rating list - will retry in 15 minutes";

                    break;
                }
            case 121:
                {
                    result = "The service is busy, cannot delete";

                    break;
                }
            case 122:
                {
                    result = "Contact list vendor - rating file corrupt";

                    break;
                }
            case 268435456:
                {
                    result = "Contact list vendor - rating file contains bad URL(s): " + extra;

                    break;
                }
            case 123:
                {
                    result = "Wildcards are not allowed in override URLs";

                    break;
                }
                // Default
            default:

                {
                    // Any code without a case of its own, including negatives other than -1, gets
                    // a generic message that shows the code.
                    result = "PICS Error #" + err;
                }
        }
        return result;

    }

    /**
     *	Return a string that holds a PIN error message
     *
     * @param err - PIN error 
     *
     */
    static public String getPinErr(int err)
    {
        String result;

        // 40000 and 40010 share one message, as do 40098 and 40099. None of the explicit cases
        // falls in the encoded ranges handled under default, so those ranges are never masked.
        switch (err)
        {
            case 0:
                {
                    result = "OK";

                    break;
                }
            case 1:
                {
                    result = "No memory is available to perform the function";

                    break;
                }
            case 40000:
                {
                    result = "Pin file not found";

                    break;
                }
            case 40001:
                {
                    result = "Invalid refresh rate";

                    break;
                }
            case 40002:
                {
                    result = "Invalid refresh time";

                    break;
                }
            case 40010:
                {
                    result = "Pin file not found";

                    break;
                }
            case 40098:
                {
                    result = "Unexpected error writing to pin file";

                    break;
                }
            case 40099:
                {
                    result = "Unexpected error writing to pin file";

                    break;
                }
                // Default
            default:

                {
                    // The line number is encoded in the error code
                    if (err >= 10000 && err <= 19999)
                    {
                        result = "Invalid pin type encountered on line: " + (err - 10000);
                    }
                    else if (err >= 20000 && err <= 29999)
                    {
                        result = "Invalid pin level encountered on line: " + (err - 20000);
                    }
                    else
                    {
                        result = "Pin Error #" + err;
                    }
                }
        }

        return result;

    }

    /**
     *	Return a string that holds a purge access error message
     *
     * @param err - purge access error 
     *
     */
    static public String getPurgeErr(int err)
    {
        String result;

        // Purge codes 100 to 105 report states as well as failures, so a caller cannot treat every
        // non-zero result as an error.
        switch (err)
        {
            case 0:
                {
                    result = "OK";

                    break;
                }
            case 1:
                {
                    result = "No memory is available to perform the function";

                    break;
                }
            case 100:
                {
                    result = "Purge completed";

                    break;
                }
            case 101:
                {
                    result = "Purge aborted";

                    break;
                }
            case 102:
                {
                    result = "Purge initiate failed";

                    break;
                }
            case 103:
                {
                    result = "Purge in progress";

                    break;
                }
            case 104:
                {
                    result = "Purge not in progress";

                    break;
                }
            case 105:
                {
                    result = "Purge file import failed";

                    break;
                }
                // Default
            default:

                {
                    result = "Purge Error #" + err;
                }
        }

        return result;

    }

    /**
     *	 Insert a string into a sorted Vector (ascending).
     *	 We ignore a leading ';'.
     *
     * @param vPhrases The Vector to insert the string into 
     * @param sPhrase The string to be added to the Vector 
     *
     */
    public static void insertSorted(Vector vPhrases, String sPhrase)
    {
        int iLow;
        int iHigh;
        int iMid;
        int iSize;
        String sCmp;
        String sCmp_1 = null;
        String sCmp0 = null;
        String sPhraseCmp;

        // The Vector must already be ascending by the same key used here and must hold only
        // Strings, or the casts below throw ClassCastException.
        iSize = vPhrases.size();
        // Store string for comparison
        sPhraseCmp = sPhrase.toLowerCase();
        if (sPhraseCmp.startsWith(";"))
            // take off ';' for sorting
            sPhraseCmp = sPhraseCmp.substring(1);

        // The first and last keys are computed only when the Vector is non-empty, because
        // elementAt would throw on an empty one. When it is empty, the iSize == 0 test below
        // short-circuits before the null sCmp_1 is used.
        if (iSize > 0)
        {
            // see if string is outside of current bounds
            // store ends for compare
            sCmp_1 = ((String) vPhrases.elementAt(iSize - 1)).toLowerCase();
            if (sCmp_1.startsWith(";"))
                // take off ';' for sorting
                sCmp_1 = sCmp_1.substring(1);
            sCmp0 = ((String) vPhrases.elementAt(0)).toLowerCase();
            if (sCmp0.startsWith(";"))
                // take off ';' for sorting
                sCmp0 = sCmp0.substring(1);
        }

        // A key strictly greater than the last is appended and one strictly smaller than the first
        // goes to index 0. A key equal to either end falls through to the search, so from here on
        // the first key is no greater than the phrase and the last key is no smaller.
        if (iSize == 0 || sPhraseCmp.compareTo(sCmp_1) > 0)
            // The biggest
            vPhrases.addElement(sPhrase);
        else if (sPhraseCmp.compareTo(sCmp0) < 0)
            // The smallest
            vPhrases.insertElementAt(sPhrase, 0);
        else
        {
            // do BS search
            iLow = 0;
            iMid = iSize / 2;
            iHigh = iSize - 1;
            // For a Vector of one element (equal to the phrase) iMid starts at 0, the loop does
            // not run, and the phrase goes in at index 0.
            while (iLow < iMid)
            {
                // store element at mid-point for compare
                sCmp = ((String) vPhrases.elementAt(iMid)).toLowerCase();
                if (sCmp.startsWith(";"))
                    // take off ';' for sorting
                    sCmp = sCmp.substring(1);
                // Equal keys move iLow up, so a tie lands next to a matching element and never
                // breaks the ascending order.
                if (sPhraseCmp.compareTo(sCmp) < 0)
                {
                    iHigh = iMid;	// move down
                }
                else
                {
                    iLow = iMid;	// move up
                }
                // The break stops once iLow and iHigh are adjacent, which is the insertion point.
                // Without it, iMid would settle on iLow and the phrase would go in one place too
                // early.
                if ((iLow + 1) == iHigh)
                {
                    // found the mid point
                    iMid = iHigh;
                    break;
                }
                else
                    iMid = iLow + ((iHigh - iLow) / 2);
            }

            vPhrases.insertElementAt(sPhrase, iMid);
        }
    }

    /**
     *	 Insert an integer into a sorted Vector (ascending).
     *
     * @param v The Vector to insert the integer into 
     * @param iInt The integer to be added to the Vector 
     *
     */
    public static void insertSortedInteger(Vector v, int iInt)
    {
        int iLow;
        int iHigh;
        int iMid;
        int iSize;
        int iCmp;
        int iCmp_1 = 0;
        int iCmp0 = 0;

        // The Vector must hold only Integer objects in ascending order. The ends are checked
        // first, then the same bracketing search as in insertSorted runs on int values.
        iSize = v.size();

        if (iSize > 0)
        {
            iCmp_1 = ((Integer) v.elementAt(iSize - 1)).intValue();
            iCmp0 = ((Integer) v.elementAt(0)).intValue();
        }

        // A value equal to the last or first element is not appended or prepended; it goes through
        // the search like any interior value.
        if (iSize == 0 || iInt > iCmp_1)
            // The biggest
            v.addElement(new Integer(iInt));
        else if (iInt < iCmp0)
            // The smallest
            v.insertElementAt(new Integer(iInt), 0);
        else
        {
            // do BS search
            iLow = 0;
            iMid = iSize / 2;
            iHigh = iSize - 1;
            while (iLow < iMid)
            {
                // store element at mid-point for compare

                iCmp = ((Integer) v.elementAt(iMid)).intValue();
                if (iInt < iCmp)
                {
                    iHigh = iMid;	// move down
                }
                else
                {
                    iLow = iMid;	// move up
                }
                // As in insertSorted, the search ends with iMid equal to iHigh, the first index
                // whose value is not below the new one within the bracket.
                if ((iLow + 1) == iHigh)
                {
                    // found the mid point
                    iMid = iHigh;
                    break;
                }
                else
                    iMid = iLow + ((iHigh - iLow) / 2);
            }
            v.insertElementAt(new Integer(iInt), iMid);
        }
    }

    /**
     *	 Return a string containing the error name
     *
     * @param iErr - the QoS error
     *
     */
    public static String getQoSErr(int iErr)
    {
        String sErr;

        // Only 0 and 1 have messages here; any other code, negative ones included, is reported
        // with its number.
        switch (iErr)
        {
            case 0:
                {
                    sErr = "OK";

                    break;
                }
            case 1:
                {
                    sErr = "QoS file not found";

                    break;
                }
                // Default
            default:

                {
                    sErr = "QoS File Error #" + iErr;
                }
        }

        return sErr;
    }

    /**
     *	 Return a string containing the error name
     *
     * @param iErr - the cookies error
     *
     */
    public static String getCookiesErr(int iErr)
    {
        String sErr;

        // Same layout as getQoSErr: 0 and 1 are named, and everything else is shown as a numbered
        // cookies file error.
        switch (iErr)
        {
            case 0:
                {
                    sErr = "OK";

                    break;
                }
            case 1:
                {
                    sErr = "Cookies file not found";

                    break;
                }
                // Default
            default:

                {
                    sErr = "Cookies File Error #" + iErr;
                }
        }

        return sErr;
    }

    /**
     *	 Return a string containing the error name
     *
     * @param iErr - the certificate error
     *
     */
    public static String getCertificateErr(int iErr)
    {
        String sErr;

        // Every result starts with the numeric code and a space, so -1255 yields "-1255 Expired
        // certificate" and an unlisted code yields the code followed by the default text.
        sErr = Integer.toString(iErr) + " ";
        // Some codes share a message (-1263 and -1262, -158 and -136). Codes skipped inside the
        // -1201 to -1266 run, such as -1250 and -1245, fall to default.
        switch (iErr)
        {
            case -1443:
                sErr += "Wrong decryption password";

                break;
            case -1413:
                sErr += "Invalid CA or server certificate";

                break;
            case -1266:
                sErr += "No IP addresses";

                break;
            case -1265:
                sErr += "No security container";

                break;
            case -1264:
                sErr += "NICI out of synch";

                break;
            case -1263:
                sErr += "Access denied";

                break;
            case -1262:
                sErr += "Access denied";

                break;
            case -1261:
                sErr += "Key failure";

                break;
            case -1260:
                sErr += "CA not operational";

                break;
            case -1259:
                sErr += "CA already installed";

                break;
            case -1258:
                sErr += "Certificate invalid";

                break;
            case -1257:
                sErr += "Table full";

                break;
            case -1256:
                sErr += "Invalid signature";

                break;
            case -1255:
                sErr += "Expired certificate";

                break;
            case -1254:
                sErr += "Invalid certificate time";

                break;
            case -1253:
                sErr += "Internal error";

                break;
            case -1252:
                sErr += "Invalid KDK ID";

                break;
            case -1251:
                sErr += "Data not ready";

                break;
            case -1249:
                sErr += "Invalid digest";

                break;
            case -1248:
                sErr += "Invalid operation";

                break;
            case -1247:
                sErr += "Invalid algorithm";

                break;
            case -1246:
                sErr += "User certificate not found";

                break;
            case -1244:
                sErr += "User not found in list";

                break;
            case -1243:
                sErr += "User already in list";

                break;
            case -1242:
                sErr += "Invalid nickname";

                break;
            case -1241:
                sErr += "No tree CA";

                break;
            case -1240:
                sErr += "Certificate parsing failed - may need external certificate";

                break;
            case -1239:
                sErr += "Insufficient system resources";

                break;
            case -1238:
                sErr += "Cannot add certificate (Terisa)";

                break;
            case -1237:
                sErr += "Cannot add keys (Terisa)";

                break;
            case -1236:
                sErr += "Cannot add root (Terisa)";

                break;
            case -1235:
                sErr += "Cannot establish context (Terisa)";

                break;
            case -1234:
                sErr += "No rights";

                break;
            case -1233:
                sErr += "Public key comparison failure";

                break;
            case -1232:
                sErr += "Subject name comparison failure";

                break;
            case -1231:
                sErr += "Bad root index";

                break;
            case -1230:
                sErr += "Only one tree CA";

                break;
            case -1229:
                sErr += "Wrong version";

                break;
            case -1228:
                sErr += "Initialization error";

                break;
            case -1227:
                sErr += "Broken chain - stored certificates may be bad";

                break;
            case -1226:
                sErr += "Expecting certificate";

                break;
            case -1225:
                sErr += "Cannot add certificate";

                break;
            case -1224:
                sErr += "Cannot add key pair";

                break;
            case -1223:
                sErr += "Cannot add trusted root";

                break;
            case -1222:
                sErr += "Not supported";

                break;
            case -1221:
                sErr += "Invalid object";

                break;
            case -1220:
                sErr += "Invalid request to create CA";

                break;
            case -1219:
                sErr += "Invalid name";

                break;
            case -1218:
                sErr += "Unknown attribute";

                break;
            case -1217:
                sErr += "Algorithm not supported";

                break;
            case -1216:
                sErr += "Cannot create the certificate or the CSR";

                break;
            case -1215:
                sErr += "Input/output failed in DS";

                break;
            case -1214:
                sErr += "Bad request syntax";

                break;
            case -1213:
                sErr += "Buffer overflow";

                break;
            case -1212:
                sErr += "Insufficient memory";

                break;
            case -1211:
                sErr += "Cannot update key material object";

                break;
            case -1210:
                sErr += "Keys already exist";

                break;
            case -1209:
                sErr += "Key size not supported";

                break;
            case -1208:
                sErr += "Cannot generate key";

                break;
            case -1207:
                sErr += "Cannot find key file";

                break;
            case -1206:
                sErr += "Cryptography initialization failed";

                break;
            case -1205:
                sErr += "Cannot seek in file";

                break;
            case -1204:
                sErr += "Cannot write to file";

                break;
            case -1203:
                sErr += "Cannot read from file";

                break;
            case -1202:
                sErr += "Cannot open file";

                break;
            case -1201:
                sErr += "Cannot create file";

                break;
            case -717:
                sErr += "CRC error - try again";

                break;
            case -158:
                sErr += "Error reading/writing certificate file - verify name (or floppy)";

                break;
            case -136:
                sErr += "Error reading/writing certificate file - verify name (or floppy)";

                break;
            case 0:
                sErr += "No errors";

                break;
            case 1:
                sErr += "Cannot find matching Verisign CA certificate";

                break;
            // The default returns at once, which gives the same string as breaking out and
            // returning below.
            default:
                sErr += "Unexpected error performing certificate action";

                return sErr;
        }

        return sErr;
    }
}

// end of NumberString.java
