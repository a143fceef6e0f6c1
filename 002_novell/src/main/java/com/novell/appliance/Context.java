/*
 * Keeps a set of keys for one command together with a single result code and message, using a
 * Hashtable in which put(key) maps each key to an empty string. setResult records the first code
 * it receives and fills in a default message from a fixed table if none is set yet. It then locks,
 * so later setResult calls change nothing until resetStatusLock or clear is called. Callers read
 * the outcome through testResult, testUnhandled, getResult and getErrorString. Every public method
 * except toString is synchronized on the instance, so the lock check and the writes it guards
 * happen as one step.
 */
package com.novell.appliance;

import java.util.Hashtable;

public class Context 
extends Hashtable 
implements LocalizedStrings, ApplianceConstants
{
	/**
	 * Stores the key with an empty string as its value, so the table works as a set of flags that
	 * containsKey can test; a null key throws NullPointerException, as in any Hashtable.
	 */
	public synchronized Object put( Object key )
	{
		return super.put( key, "" );
	}
	
	/**
	 * True as soon as any nonzero code has been recorded, whether success or error; it stays false
	 * while the result is still the initial 0.
	 */
	public synchronized boolean testUnhandled()
	{
		return m_iResult != 0;
	}

	/**
	 * Zero counts as a pass here, so a context with no recorded result tests true; only negative
	 * codes test false.
	 */
	public synchronized boolean testResult()
	{
		return m_iResult >= 0;
	}
	
	public synchronized int getResult()
	{
		return m_iResult;
	}
	
	public synchronized TAPReturnValue[] setResult( int iResult, String sData )
	{
		// The lock is checked here before delegating because the one-argument setResult turns the
		// lock on itself.
		if ( m_bLockStatus == true ) {
			return null;
		}
		TAPReturnValue[] trv = setResult( iResult );
		// Runs after the lock is already on, which still works because appendErrorStringData does
		// not check the lock.
		appendErrorStringData( sData );
		return trv;               
	}

	public synchronized void resetStatusLock() {
		m_bLockStatus = false;
	}
	
	/**
	 * Only the first call after clear or resetStatusLock has any effect; later calls leave code
	 * and message unchanged and return null.
	 */
	public synchronized TAPReturnValue[] setResult( int iResult )
	{
	    if ( m_bLockStatus == true ) {
	        return null;
        }
        
        m_iResult = iResult;  

        // A message already set through setErrorString is kept; the table below is used only when
        // the message is empty.
        if ( m_sErrorString.length() == 0 ) {
        	switch ( m_iResult ) {
            case -33:   m_sErrorString = "Server address not permitted to administer the appliance";
                                            break;

            case -32:   m_sErrorString = "Client address not permitted to administer the appliance";
                                            break;

            case -31:   m_sErrorString = "This user is not permitted to perform the requested command";
                                            break;

            case -29:   m_sErrorString = "Cannot use spaces in URL";
                                            break;

            case -28:   m_sErrorString = "Can only use alpha-numeric characters: 0 - 9 and A - Z (upper/lower)";
                                            break;

            case -27:   m_sErrorString = "Parameter value too small";
                                            break;

            case -26:   m_sErrorString = "Parameter value too large";
                                            break;

            case -25:   m_sErrorString = "Parameter value too long";
                                            break;

            case -24:   m_sErrorString = "The subnet is already defined, or collides with another subnet";
                                            break;

            case -23:   m_sErrorString = "The specified address is a reserved subnet address";
                                            break;

            case -20:   m_sErrorString = "The specified value is already in use";
                                            break;

            case -19:   m_sErrorString = "The specified value was not available";
                                            break;

            case -18:   m_sErrorString = "The specified address is not within the subnet";
                                            break;

            case -17:   m_sErrorString = "The mask parameter was malformed or was not specified";
                                            break;

            case -16:   m_sErrorString = "Name contains an invalid character:   \\ / . ' \" * ? < > | , : or space";
                                            break;

            case -15:   m_sErrorString = "The specified setting cannot be changed";
                                            break;

            case -14:   m_sErrorString = "Appliance defaults cannot be overwritten";
                                            break;

            case -13:   m_sErrorString = "An invalid value was specified for a parameter";
                                            break;

            case -12:   m_sErrorString = "A required parameter is missing (or invalid) for this command";
                                            break;

            case -11:   m_sErrorString = "The value for a parameter was not valid";
                                            break;

            case -10:   m_sErrorString = "The same parameter was given more that once for this command";
                                            break;

            case -9:    m_sErrorString = "A subnet mask is required";
                                            break;

            case -8:    m_sErrorString = "An invalid internet address was given";
                                            break;

            case -7:    m_sErrorString = "Unknown connection name";
                                            break;

            case -6:    m_sErrorString = "Not enough parameters given for this command";
                                            break;

            case -5:    m_sErrorString = "Too many parameters given for this command";
                                            break;

            case -4:    m_sErrorString = "Unknown or invalid parameter given for this command";
                                            break;

            case -3:    m_sErrorString = "Unknown command";
                                            break;

            case -1:    m_sErrorString = "An unexpected error occurred";
                                            break;

            case 1:     m_sErrorString = "Success";
                                            break;

            case 2:     m_sErrorString = "Success (currently no values assigned)";
                                            break;
        	
			// Codes without an entry get a generic label followed by the number: 0 gives
			// "Undefined 0", 5 gives "Success 5" and -2 gives "Error -2".
			default:
				m_sErrorString = ( iResult == 0? "Undefined": ( iResult > 0? "Success": "Error" ) ) + " " + Integer.toString( m_iResult );
				break;
        	}
        }
        
        // Set on every unlocked call, even when the message was preset, so the first result
        // recorded wins.
        m_bLockStatus = true;
        
		return null;
	}
	
	public synchronized void appendErrorStringData( String sData )
	{
	    // Inserts ": " before the data even when the message is empty; a null argument is appended
	    // as the text null.
	    m_sErrorString = m_sErrorString + ": " + sData;
	}

	public synchronized String getErrorString()
	{
		return m_sErrorString;
	}
	
	public synchronized void setErrorString( String sErrorString )
	{
		m_sErrorString = sErrorString;
	}
	
	/**
	 * Restores the state of a new instance: unlocked, result 0, empty message and no keys, so the
	 * context can be reused for another command.
	 */
	public synchronized void clear()
	{
		m_bLockStatus = false;
		m_iResult = 0;
		m_sErrorString = "";
		super.clear();
	}
	
    private synchronized String toStringInternal()
	{
        StringBuffer sb = new StringBuffer("Context(")
                            .append("m_iResult=")
                            .append(m_iResult)
                            .append(";m_sErrorString=")
                            .append(m_sErrorString)
                            .append(")");
		return sb.toString();
	}
	
	public String toString()
	{
	    // Delegates to a synchronized helper so the code and message are read together under the
	    // lock.
	    return toStringInternal();
	}
	
	private boolean m_bLockStatus = false;
	private int m_iResult = 0;
	private String m_sErrorString = "";
}
