package com.novell.appliance;

import java.util.Hashtable;

/**
 * Context data class.
 */
public class Context extends Hashtable implements LocalizedStrings, ApplianceConstants
{
    /**
     * Context data class.
     */
    public Context()
    {
         // A new context starts unlocked with result 0, which testResult() counts as success and
         // testUnhandled() counts as not set.
         m_bLockStatus = false;
         m_bFromFile = false;
         m_iResult = TAP_RESULT_UNDEFINED;
         m_sErrorString = "";
    }

    /**
     * Sets whether the context comes from a file.
     * @param bValue true if the context comes from a file.
     */
    public synchronized void setFromFile(boolean bValue)
    {
         m_bFromFile = bValue;
    }

    /**
     * Returns whether or not the context is from a file.
     * @return true indicates from a file.
     */
    public synchronized boolean getFromFile()
    {
         return (m_bFromFile);
    }

    /**
     * Used ONLY for error checking TAP protocol. Puts the key with an empty value.
     * @param o The key to put.
     * @return The previous value for the key, or null if there was none.
     */
    public synchronized Object put(Object o)
    {
         // Every key gets an empty string as its value, because Hashtable accepts no null value. A
         // null key throws NullPointerException.
         return (super.put(o,""));
    }

    /**
     * Tests whether the status is set to indicate an unhandled condition.
     * @return true is set, false otherwise.
     */
    public synchronized boolean testUnhandled()
    {
         // Any nonzero result counts as set, including positive success codes such as 1. Only 0
         // means no result has been recorded.
         return (m_iResult != TAP_RESULT_UNDEFINED);
    }

    /**
     * Tests the result of this context.
     * @return true for success, false otherwise.
     */
    public synchronized boolean testResult()
    {
         // Zero and every positive code count as success. A context with no result set yet
         // therefore passes.
         return (m_iResult >= 0);
    }

    /**
     * Gets the context result.
     * @return The context result.
     */
    public synchronized int getResult()
    {
         return (m_iResult);
    }

    /**
     * Sets the context result.
     * @param iResult The result to set.
     * @param sData Optional data to append to base error string.
     * @return null
     */
    public synchronized TAPReturnValue[] setResult(int iResult, String sData)
    {
         // Once locked, both the code and sData are dropped. Data is appended only when this
         // call's result is accepted.
         if (m_bLockStatus == false)
         {
              // This call sets the lock. Appending still works afterwards because
              // appendErrorStringData does not check the lock.
              TAPReturnValue[] trv = setResult(iResult);

              appendErrorStringData(sData);

              return (trv);
         }

         return (null);
    }

    /**
     * Only the lock is cleared. The result and error string remain, so a later setResult replaces
     * the code but keeps the non-empty text.
     */
    public synchronized void resetStatusLock()
    {
         m_bLockStatus = false;
    }

    /**
     * Sets the context result.
     * @param iResult The result to set.
     * @return null
     */
    public synchronized TAPReturnValue[] setResult(int iResult)
    {
         // The first result wins. Later calls do nothing until resetStatusLock() or clear()
         // removes the lock.
         if (m_bLockStatus == false)
         {
              m_iResult = iResult;

              // Set the base error string, if it is currently empty.
              if (m_sErrorString.length() == 0)
              {
                   // The base text is chosen only when the error string is empty. Text set earlier
                   // through setErrorString is kept, even if it does not match the new code.
                   switch (m_iResult)
                   {
                        // Success strings
                        case TAP_RESULT_SUCCESS: m_sErrorString = "Success"; break;
                        case TAP_RESULT_SUCCESS_EMPTY: m_sErrorString = "Success (currently no values assigned)"; break;

                        // Error strings for general error codes
                        case TAP_ERROR_GENERIC_FAILURE: m_sErrorString = "An unexpected error occurred"; break;
                        case TAP_ERROR_INVALID_COMMAND: m_sErrorString = "Unknown command"; break;
                        case TAP_ERROR_INVALID_PARAMETER: m_sErrorString = "Unknown or invalid parameter given for this command"; break;
                        case TAP_ERROR_TOO_MANY_PARAMETERS: m_sErrorString = "Too many parameters given for this command"; break;
                        case TAP_ERROR_TOO_FEW_PARAMETERS: m_sErrorString = "Not enough parameters given for this command"; break;
                        case TAP_ERROR_INVALID_CONNECTION: m_sErrorString = "Unknown connection name"; break;
                        case TAP_ERROR_INVALID_INTERNET_ADDRESS: m_sErrorString = "An invalid internet address was given"; break;
                        case TAP_ERROR_UNSPECIFIED_SUBNET_MASK: m_sErrorString = "A subnet mask is required"; break;
                        case TAP_ERROR_DUPLICATE_VALUES_GIVEN: m_sErrorString = "The same parameter was given more that once for this command"; break;
                        case TAP_ERROR_INVALID_PARAMETER_VALUE: m_sErrorString = "The value for a parameter was not valid"; break;
                        case TAP_ERROR_MISSING_PARAMETER: m_sErrorString = "A required parameter is missing (or invalid) for this command"; break;
                        case TAP_ERROR_BAD_VALUE: m_sErrorString = "An invalid value was specified for a parameter"; break;
                        case TAP_ERROR_CANNOT_OVERWRITE_DEFAULTS: m_sErrorString = "Appliance defaults cannot be overwritten"; break;
                        case TAP_ERROR_SETTING_CANNOT_BE_CHANGED: m_sErrorString = "The specified setting cannot be changed"; break;
                        case TAP_ERROR_BAD_FILENAME_VALUE: m_sErrorString = "Name contains an invalid character:   \\ / . ' \" * ? < > | , : or space"; break;
                        case TAP_ERROR_MALFORMED_MASK: m_sErrorString = "The mask parameter was malformed or was not specified"; break;
                        case TAP_ERROR_ADDRESS_NOT_IN_SUBNET: m_sErrorString = "The specified address is not within the subnet"; break;
                        case TAP_ERROR_VALUE_NOT_FOUND: m_sErrorString = "The specified value was not available"; break;
                        case TAP_ERROR_VALUE_ALREADY_IN_USE: m_sErrorString = "The specified value is already in use"; break;
                        case TAP_ERROR_RESERVED_SUBNET_ADDRESS: m_sErrorString = "The specified address is a reserved subnet address"; break;
                        case TAP_ERROR_SUBNET_COLLISION: m_sErrorString = "The subnet is already defined, or collides with another subnet"; break;
                        case TAP_ERROR_VALUE_TOO_LONG: m_sErrorString = "Parameter value too long"; break;
                        case TAP_ERROR_VALUE_TOO_LARGE: m_sErrorString = "Parameter value too large"; break;
                        case TAP_ERROR_VALUE_TOO_SMALL: m_sErrorString = "Parameter value too small"; break;
                        case TAP_ERROR_BAD_ALPHANUM_VALUE: m_sErrorString = "Can only use alpha-numeric characters: 0 - 9 and A - Z (upper/lower)"; break;
                        case TAP_ERROR_BAD_URL_VALUE: m_sErrorString = "Cannot use spaces in URL"; break;
                        case TAP_ERROR_UNAUTHORIZED_USER: m_sErrorString = "This user is not permitted to perform the requested command"; break;
                        case TAP_ERROR_UNAUTHORIZED_CLIENT_ADDRESS: m_sErrorString = "Client address not permitted to administer the appliance"; break;
                        case TAP_ERROR_UNAUTHORIZED_SERVER_ADDRESS: m_sErrorString = "Server address not permitted to administer the appliance"; break;
                        case TAP_ERROR_REMOVE_CURRENT_GATEWAY: m_sErrorString = "Error adding default gateway address, you should use clear prior to add or just use set."; break;

                        // Codes without an entry build a generic text. For example, 3 gives
                        // "Success 3", -2 gives "Error -2" and 0 gives "Undefined 0".
                        default:  m_sErrorString = (m_iResult == TAP_RESULT_UNDEFINED ? "Undefined" : (m_iResult > 0 ? "Success" : "Error")) + " " + m_iResult; break;
                   }
              }

              // The lock is set even when the error string was left unchanged.
              m_bLockStatus = true;
         }

         return (null);
    }

    /**
     * Appends data to the context error string.
     * @param sData The data to append to the error string.
     */
    public synchronized void appendErrorStringData(String sData)
    {
         // This ignores the lock and always adds ": " first. On an empty string the result starts
         // with the separator, and a null sData appends the text "null". For example, -7 with "x"
         // gives "Unknown connection name: x".
         m_sErrorString += ": " + sData;
    }

    /**
     * Gets the context error string.
     * @return The context error string.
     */
    public synchronized String getErrorString()
    {
         return (m_sErrorString);
    }

    /**
     * Sets the context error string.
     * @param sErrorString The error string to set.
     */
    public synchronized void setErrorString(String sErrorString)
    {
         m_sErrorString = sErrorString;
    }

    /**
     * Clears the context.
     */
    public synchronized void clear()
    {
         // Resets the flags, result and text to their constructor state, as well as removing every
         // table entry.
         m_bLockStatus = false;
         m_bFromFile = false;
         m_iResult = TAP_RESULT_UNDEFINED;
         m_sErrorString = "";
         super.clear();
    }

    /**
     * Generates a string from a Context.
     * @return String representation of the context.
     */
    private synchronized String toStringInternal()
    {
         StringBuffer tos = new StringBuffer();

         tos.append("Context(");
         tos.append("m_iResult=");
         tos.append(m_iResult);
         tos.append(";");
         tos.append("m_sErrorString=");
         tos.append(m_sErrorString);
         tos.append(")");

         return (tos.toString());
    }

    /**
     * Generates a string from a Context.
     * @return String representation of the context.
     */
    public String toString()
    {
         // Shows only the result and error string, never the table entries.
         return (this.toStringInternal());
    }

     private boolean m_bLockStatus;
     private boolean m_bFromFile;
     private int m_iResult;
     private String m_sErrorString;
}
