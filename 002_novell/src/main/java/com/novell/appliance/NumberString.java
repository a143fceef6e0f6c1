/*
 * Turns digit strings into comma-grouped form, maps numeric result codes from three appliance
 * subsystems to display messages, and inserts strings into a Vector in order. All methods are
 * static and share no state. Each error mapper is a switch over known codes, with a default that
 * either decodes a code range carrying an extra number or falls back to a generic "... Error #n"
 * text. insertSorted only compares against existing neighbours, so it keeps order only if the
 * Vector already has the order it produces.
 */
package com.novell.appliance;

import java.util.Vector;

/**
*   NumberString.java
*
*   Formats numerical strings and converts appliance error codes to strings.
*
*/

public class NumberString implements ApplianceConstants, LocalizedStrings
{

    /**
        Format a numerical string to have commas separate 1000s groups. ie, 1,000,000
        
        @param sNumber   numerical string to be formatted.
        @return revised numerical string. 

    */

    public static String format( String sNumber )
    {
        String NewString = "";
        String Sign = "";

        // sNumber must hold at least one character, because charAt(0) throws
        // StringIndexOutOfBoundsException on an empty string; the characters after an optional
        // sign are grouped without being checked.
        int length = sNumber.length();
        int skiplength = length % 3;


        if (sNumber.charAt(0) == '-' || sNumber.charAt(0) == '+') 
        {
            char[] sign = new char[1];
            sign[0] = sNumber.charAt(0);
            Sign = new String(sign);

            // After the sign is stripped, the group split is recomputed from the shorter length,
            // e.g. "-1234" becomes "1234" with length 4 and skiplength 1, giving "-1,234".
            sNumber = sNumber.substring(1,length);
            length--;
            skiplength = length % 3;
        }

        // Only four or more characters get commas, so "999" and "-999" come back unchanged.
        if (length <= 3)
            return Sign + sNumber;

        if (skiplength == 0) skiplength = 3; // replace 0 length with 3 to prvent nullstring!

        // Example: "1234567" has length 7 and skiplength 1, and the loop appends ",234" at i=1 and
        // ",567" at i=4, giving "1,234,567"; "123456" has skiplength 3 and gives "123,456". Length
        // minus skiplength is a multiple of 3, so i+3 never passes the end.
        NewString = sNumber.substring(0,skiplength);
      
        for (int i = skiplength; i < length; i+= 3)
        {
            NewString += "," + sNumber.substring(i,i+3);
        }
        
        return Sign + NewString;
    }


    /**
        Convert PICS error code to a string.
         
        @param iErr  Error code.
        @return Error string. 
     
    */
    
    public static String getPICSErr( int iErr )
    {
        int iCorruptURLs = 0;
            
        // codes from 268435456 up carry the number of corrupt URLs
        if ( iErr >= 268435456 )
        {
            // E.g. 268435461 leaves iCorruptURLs at 5 and folds iErr onto the base case, which
            // reports "...bad URL(s): 5"; the base value itself reports a count of 0.
            iCorruptURLs = iErr - 268435456;
            iErr = 268435456;
        }
        
        String sErr;
        switch( iErr )
        {
            case -1:
                sErr = "The passed in override URL was not found in the database";
                break;
            case 0:
                sErr = "OK";
                break;
            case 100:
                sErr = "No memory is available to perform the function";
                break;
            case 101:
                sErr = "Unable to update the Directory entries for the service";
                break;
            case 102:
                sErr = "Unable to remove the Directory entries for the service";
                break;
            case 103:
                sErr = "Unable to write the rules to Directory";
                break;
            case 104:
                sErr = "Unable to add/modify the Override URL";
                break;
            case 105:
                sErr = "Unable to delete the Override URL";
                break;
            case 106:
                sErr = "Unable to retrieve the config file from the given URL";
                break;
            case 107:
                sErr = "Unable to retrieve the PICS Rat file";
                break;
            case 108:
                sErr = "No match was found for the service name";
                break;
            case 109:
                sErr = "No match was found for the category name";
                break;
            case 110:
                sErr = "No match was found for the limit label";
                break;
            case 111:
                sErr = "Invalid RAT file passed in";
                break;
            case 112:
                sErr = "The context passed into GetNextOverride was invalid";
                break;
            case 113:
                sErr = "Config file not supplied for service";
                break;
            case 114:
                sErr = "Host timeout - configuration file URL may be bad";
                break;
            case 115:
                sErr = "Host is down or non-existent";
                break;
            case 116:
                sErr = "Account name or account password rejected by host";
                break;
            case 117:
                sErr = "Configuration file not found on host";
                break;
            case 118:
                sErr = "Error occurred getting URL list from host - will retry in 15 minutes";
                break;
            case 119:
                sErr = "Error occurred unzipping rating list - will retry in 15 minutes";
                break;
            case 120:
                sErr = "Error occurred merging rating list - will retry in 15 minutes";
                break;
            case 121:
                sErr = "The service is busy, cannot delete";
                break;
            case 122:
                sErr = "Contact list vendor - rating file contains bad URL(s), category length(s) or is missing the header";
                break;
            case 268435456:
                sErr = "Contact list vendor - rating file contains bad URL(s): " + iCorruptURLs;
                break;
            default:
                // Any code not listed, including negatives other than -1 and values between the
                // listed ones, is reported by number.
                sErr = "PICS Error #" + iErr;
                break;
        }
            
        return sErr;
    }

    /**
        Convert PIN error code to a string.

        @param iErr  Error code.
        @return Error string.

    */

    public static String getPinErr( int iErr )
    {
        String sErr;
        switch( iErr )
        {
            case 0:
                sErr = "OK";
                break;
            case 1:
                sErr = "No memory is available to perform the function";
                break;
            case 40000:
                sErr = "Pin file not found";
                break;
            case 40001:
                sErr = "Invalid refresh rate";
                break;
            case 40002:
                sErr = "Invalid refresh time";
                break;
            case 40099:
                sErr = "Unexpected error writing to pin file";
                break;
            default:
                if ( iErr >= 10000  && iErr <= 19999 )
                    // iErr is offset by the line number
                    sErr = "Invalid pin type encountered on line: " + ( iErr - 10000 ); 
                else if ( iErr >= 20000  && iErr <= 29999 )
                    // iErr is offset by the line number
                    sErr = "Invalid pin level encountered on line: " + ( iErr - 20000 ); 
                else
                    sErr = "Pin Error #" + iErr;
                break;
        }

        return sErr;
    }

    
    /**
        Convert purge error code to a string.

        @param iErr  Error code.
        @return Error string.

    */

    public static String getPurgeErr( int iErr )
    {
        String sErr;
        // Codes 100 to 104 produce progress and completion texts through the same path as
        // failures; unlisted codes give "Purge Error #n".
        switch( iErr )
        {
            case 0:
                sErr = "OK";
                break;
            case 1:
                sErr = "No memory is available to perform the function";
                break;
            case 100:
                sErr = "Purge completed";
                break;
            case 101:
                sErr = "Purge aborted";
                break;
            case 102:
                sErr = "Purge initiate failed";
                break;
            case 103:
                sErr = "Purge in progress";
                break;
            case 104:
                sErr = "Purge not in progress";
                break;
            case 105:
                sErr = "Purge file import failed";
                break;
            default:
                sErr = "Purge Error #" + iErr;
                break;
        }
        
        return sErr;
    }

    /**
        Insert a string into the string Vector in alphabetical order.
         
        @param vPhrases    Vector of strings to be sorted.
        @param sPhrase     New String to be added to the Vector in the correct place.
     
    */
    
    public static void insertSorted( Vector vPhrases, String sPhrase )
    {
        // The ordering key is the lower-cased text with one leading ';' dropped, compared by
        // String.compareTo. The Vector must already be ordered by that key and hold only Strings,
        // since each element is cast. sPhrase must not be null. Stored elements keep their
        // original case and their ';'.
        int size = vPhrases.size();
        
        // ignore a ';' at the beginning while sorting
        String sPhraseCmp = sPhrase.toLowerCase();
        if ( sPhraseCmp.startsWith( ";" ) )
            sPhraseCmp = sPhraseCmp.substring( 1 );
            
        String sCmp_1 = null;
        String sCmp0 = null;
        if ( size > 0 )
        {
            // The last and first keys feed the two fast paths below, which append or prepend
            // without a search.
            sCmp_1 = ((String)vPhrases.elementAt( size - 1 )).toLowerCase();
            if ( sCmp_1.startsWith( ";" ) )
                sCmp_1 = sCmp_1.substring( 1 );
            sCmp0 = ((String)vPhrases.elementAt( 0 )).toLowerCase();
            if ( sCmp0.startsWith( ";" ) )
                sCmp0 = sCmp0.substring( 1 );
        }
        
        // A phrase whose key equals the last key is not appended here; it goes to the search,
        // which places it beside its equals.
        if ( ( size == 0 ) || ( sPhraseCmp.compareTo( sCmp_1 ) > 0 ) ) // larger than the last one
            vPhrases.addElement( sPhrase );
        else if ( sPhraseCmp.compareTo( sCmp0 ) < 0 ) // smaller than the first one
            vPhrases.insertElementAt( sPhrase, 0 );
        else
        {
            // binary search for the insert position
            int low = 0;
            // Loop invariant: the key at low is not greater than the new key, and the key at high
            // is not less. It starts true because of the two checks above. The insert goes at high
            // once low and high are adjacent. Example: keys [a, c, e] and "d" give mid 1 holding
            // c, so low becomes 1; low+1 equals high 2, so "d" goes in at 2. With one element, low
            // equals mid 0 and the loop is skipped.
            int high = size - 1;
            int mid = size / 2;
            String sCmpMid;
            while( low < mid )
            {
                sCmpMid = ((String)vPhrases.elementAt( mid )).toLowerCase();
                if ( sCmpMid.startsWith( ";" ) )
                    sCmpMid = sCmpMid.substring( 1 );
                // Equal keys move low up, so a duplicate lands after the existing entry with the
                // same key, e.g. "b" into [a, b, c] goes in at 2.
                if ( sPhraseCmp.compareTo( sCmpMid ) < 0 )
                    high = mid;
                else
                    low = mid;
                    
                if ( (low + 1) == high )
                {
                    mid = high;
                    break;
                }
                    
                // When the break above was not taken, the gap is at least 2, so the new mid lies
                // strictly between low and high.
                mid = low + (high - low) / 2;
            }
            
            // insert at mid position
            vPhrases.insertElementAt( sPhrase, mid );
        }
    }
}
