/*
 * Keeps one TransactionAccessPointRMIImpl per address string in a Hashtable that both register and
 * unregister use. Each one is built on port 0x44c (1100) and bound to the shared
 * ApplianceTransactionExecuter. The lock overload first registers 127.0.0.1. It then either
 * registers every address in the executer's server list or, if that list is null, takes a lock,
 * lists adapters and their addresses through the executer, and registers each IPAddress it finds.
 * Unregistering removes one entry or clears the whole table.
 */
package com.novell.appliance.server;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.IPAddress;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.TransactionAccessPointRMI;
import com.novell.appliance.TransactionAccessPointRMIImpl;

import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ApplianceOrbManager implements ApplianceConstants, CommandStrings
{
    private ApplianceTransactionExecuter m_ate;
    private TransactionAccessPointRMI m_tap;
    private InetAddress m_iaName;
    private String m_sName;
    /**
     * Maps an address string to its access point. A key present here is what the duplicate check
     * and isRegisteredWithTransport test.
     */
    private Hashtable m_tableTransport;
    private static final int m_portTransport = 0x44c;
    
    ApplianceOrbManager ( ApplianceTransactionExecuter ate )
    {
	m_ate = ate;
	m_tableTransport = new Hashtable ();
    }

    public boolean registerWithTransport ( String address )
    {
	// An address already in the table counts as success, so repeated calls build no second access
	// point.
	if ( m_tableTransport.get (address) != null )
	    return true;

	try
	{
	    // If construction throws, nothing is put in the table and the method returns false.
	    TransactionAccessPointRMI tap = new TransactionAccessPointRMIImpl (address, 0x44c, m_ate);
	    m_tableTransport.put (address, tap);
	    return true;
	} 
	catch (Exception e)
	{
	    System.err.println ("ApplianceOrbManager " + e);
	}

	return false;
    }

    public boolean registerWithTransport ( int lock )
    {
	// Loopback is registered first, whichever path follows, and its result is not checked.
	registerWithTransport ("127.0.0.1");

	boolean bRet = false;
	int lockLocal = lock;
	Vector vServerIPAddressList = m_ate.getServerAddressList ();
	// A non-null list, even an empty one, ends the method here with true, with no lock taken and
	// the per-address results ignored.
	if ( vServerIPAddressList != null )
	{
	    Enumeration enumIPAddress = vServerIPAddressList.elements ();
	    while ( enumIPAddress.hasMoreElements () )
	    {
		registerWithTransport ( ((InetAddress) (enumIPAddress.nextElement())).getHostAddress () );
	    }
	    return true;
	}

	lockLocal = lock;
	// A lock of 0 or less means the caller holds none, so this method takes its own and releases
	// it on both later exits. A positive lock belongs to the caller and is left held.
	if ( lock <= 0 )
	{
	    lockLocal = m_ate.Lock ();
	    if ( lockLocal <= 0 ) return false;
	}

	String [] sArgs = new String [1];
        sArgs [0] = "adapters";
        TAPReturnValue[] rgTrvAdapter = m_ate.invokeLock ( lockLocal, "list", sArgs );

	// The adapter listing counts only when its first entry has status 1. Each entry's string value
	// is an adapter name, used to build the query "<name> address".
	if ( ( rgTrvAdapter != null ) && ( rgTrvAdapter.length >= 1 ) && 
	     ( rgTrvAdapter[0].getStatus () == 1 ) )
	{
	    for ( int iAdapter = 0; iAdapter < rgTrvAdapter.length; iAdapter++ )
	    {
		Object o = (Object) rgTrvAdapter[iAdapter].getStringValue ();
		sArgs = new String [1];
		sArgs[0] = (String) o + " " + "address";
		TAPReturnValue[] rgTrvAddress = m_ate.invoke ( "list", sArgs );
		if ( ( rgTrvAddress != null ) && ( rgTrvAddress.length >= 1 ) && 
		     ( rgTrvAddress[0].getStatus () == 1 ) )
		{
		    for ( int iAddress = 0; iAddress < rgTrvAddress.length; iAddress++ )
		    {
			o = (Object) rgTrvAddress[iAddress].getValue ();
			// Only values that are IPAddress instances are registered; other entries are skipped.
			if ( o instanceof IPAddress )
			{
			    if ( registerWithTransport ( ((IPAddress)o).getHostAddress() ) )
				bRet = true;
			}
		    }
		}
	    }

	    if ( lock <= 0 )
		m_ate.Unlock ( lockLocal );
	    // bRet is true when at least one adapter address was registered.
	    return bRet;
	}

	// Reached when the adapter listing failed. A lock taken by this method is released before
	// returning false.
	if ( lock <= 0 )
	    m_ate.Unlock ( lockLocal );

	return false;
    }

    public boolean isRegisteredWithTransport ( String sAddress )
    {
	return m_tableTransport.containsKey ( sAddress );
    }

    public boolean unregisterWithTransport ()
    {
	return unregisterWithTransport ( null );
    }

    public boolean unregisterWithTransport ( String sAddress )
    {
	TransactionAccessPointRMI tap;
	// An empty table counts as already unregistered.
	if ( m_tableTransport.isEmpty () ) return true;
	if ( sAddress == null )
	{
	    for ( Enumeration enumeration = m_tableTransport.elements(); enumeration.hasMoreElements (); )
	    {
		tap = (TransactionAccessPointRMI)enumeration.nextElement ();
	    }

	    // A null address clears every entry at once.
	    m_tableTransport.clear ();
	    return true;
	}

	// An address that is not in the table still returns true.
	tap = (TransactionAccessPointRMI) m_tableTransport.get ( sAddress );
	if ( tap != null )
	    m_tableTransport.remove ( sAddress );

	return true;
    }
}
