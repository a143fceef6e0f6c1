package com.novell.appliance;

import com.novell.appliance.transport.RemoteException;

/* ********************************************************************* 
 * TransactionAccessPointRMI
 *
 */
public interface TransactionAccessPointRMI
{
    /*
     * These methods are used by clients to invoke commands in 
     * the server on the clients behalf and to lock and unlock 
     * the eDir codestream.
     * The reason for the two different calls, String vs TAPNamedValue, 
     * is to have a call that we have complete control over the 
     * data conversion.   While the TAPNamedValue is much more 
     * powerful, one of the functions is an automatic conversion of 
     * String to Integer if a Boolean value is expected.  While 
     * there are obvious benefits to this, there isn't a way to 
     * control this, so there may be instances where this would 
     * be undesireable, namely getting a string value only of 
     * yes, no, on, off, etc., would get converted to a boolean. 
     */
    public TAPReturnValue[] lock() 
	throws RemoteException;
	
    /**
     * lock is the value returned in the first element by lock().
     */
    public TAPReturnValue[] unlock(int lock) 
	throws RemoteException;

    public TAPReturnValue[] invoke_TAPNamedValue(int lock, String command,
						 TAPNamedValue[] args) 
	throws RemoteException;

    /**
     * Arguments arrive as plain strings, so they avoid the automatic conversion described above.
     */
    public TAPReturnValue[] invoke_String(int lock, String command,
					  String[] args) 
	throws RemoteException;

    public TAPReturnValue[] invoke_NoArgs(int lock, String command) 
	throws RemoteException;

    /**
     * commands and args are parallel arrays; the result has one row of return values per command.
     */
    public TAPReturnValue[][] invoke_Batch(int lock, 
					   String[] commands,
					   TAPNamedValue[][] args) 
	throws RemoteException;
}
