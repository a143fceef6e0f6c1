/*
 * Keeps one RMI transaction access point per local IP address string, in a table keyed by that
 * address. Addresses come from the executer's adapter listing and are kept only if they appear in
 * its server IP address list. Both setup paths register the loopback address too.
 * registerWithTransport adds entries, and re-registering a present address does nothing.
 * unregisterWithTransport drops entries. reconfigureTransport closes and removes access points
 * whose addresses left the allowed list, then registers loopback and each allowed address again.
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

public class ApplianceOrbManager implements ApplianceConstants, CommandStrings
{
	// These methods will build and register with the transport layer

	private ApplianceTransactionExecuter m_ate;
	private TransactionAccessPointRMI m_tap;
	private InetAddress m_iaName;
	private String m_sName;
	/**
	 * Maps an address string to its access point; having an entry is what
	 * isRegisteredWithTransport reports as registered.
	 */
	private Hashtable m_tableTransport;


	/**
	 * Every access point built here uses this one fixed port from ApplianceConstants.
	 */
	private final static int m_portTransport=ORB_MANAGER_PORT;


	ApplianceOrbManager(ApplianceTransactionExecuter ate)
	{
		m_ate = ate;
		m_tableTransport = new Hashtable();
	}

	/**
	 * Returns true when the address already has an entry or a new access point was built. Returns
	 * false if construction throws, and then nothing is stored.
	 */
	public boolean registerWithTransport(String sAddress)
	{
		TransactionAccessPointRMI tap;

		System.out.println("ApplianceOrbManager.registerWithTransport - address " + sAddress);

		// See if there is already a transport for this address.
		if (m_tableTransport.get(sAddress) != null)
			return true;

		// register a new transport.
		try 
		{
			tap = new TransactionAccessPointRMIImpl(sAddress, m_portTransport, m_ate);
			m_tableTransport.put(sAddress, tap);
		}
		catch (Exception e)
		{
			System.err.println("ApplianceOrbManager " + e);
			return false;
		}

		return true;
	}
	/**
	 * If iLock is above zero it is used as the caller's lock; otherwise a lock is taken here and
	 * released before each return. Returns true only if some listed adapter address matched the
	 * allowed list and registered; the loopback registration never counts.
	 */
	public boolean registerWithTransport(int iLock)
	{
		int iAdapter;
		int iAddress=0;
		int lock_new=0;
		String[] sCommand = new String[1];
		TAPReturnValue []rgTrvAdapter;
		TAPReturnValue []rgTrvAddress;
		TAPReturnValue trv;

		// Get a list of adapters.
		String sAdapter=null;

		boolean bRet = false;

		lock_new = iLock;
		
		registerWithTransport("127.0.0.1");

		lock_new = iLock;
		if (iLock <= 0)
		{
			lock_new = m_ate.Lock();
			if (lock_new <= 0)
				return (false);
		}
		sCommand[0] = "adapters";


		// A null or empty adapter list, or a non-success first result, ends the call with false.
		rgTrvAdapter = m_ate.invokeLock(lock_new, "list", sCommand);
		if (  rgTrvAdapter != null && rgTrvAdapter.length >= 1  && rgTrvAdapter[0].getStatus() == TAP_RESULT_SUCCESS)
		{
			for (iAdapter=0; iAdapter<rgTrvAdapter.length; iAdapter++)
			{
				trv = rgTrvAdapter[iAdapter];
				sAdapter = trv.getStringValue();
				sCommand = new String[1];
				sCommand[0] = sAdapter + " " + "address";
				// Each adapter's addresses are listed with the command "<adapter> address" through
				// invoke, which takes no lock argument.
				rgTrvAddress = m_ate.invoke("list", sCommand);
				if (rgTrvAddress != null && rgTrvAddress.length >= 1  && rgTrvAddress[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					for (iAddress=0; iAddress<rgTrvAddress.length; iAddress++)
					{
						trv = rgTrvAddress[iAddress];
						Object o = trv.getValue();
						// Only IPAddress values count; a value registers when its host address
						// string equals an entry in the server IP list.
						if (o instanceof IPAddress)
						{
							String address = ((IPAddress)o).getHostAddress();
							for (int i=0; i<m_ate.m_vServerIPAddressList.size(); i++)
							{
								String allowedAddress = ((InetAddress)m_ate.m_vServerIPAddressList.elementAt(i)).getHostAddress();
								if (allowedAddress.equals(address))
									if (registerWithTransport( ((IPAddress)o).getHostAddress()))
										bRet = true;
							}
						}
					}	
				}
			}

			if (iLock <= 0)
				m_ate.Unlock(lock_new);
			return bRet;
		}
		else
		{
			if (iLock <= 0)
				m_ate.Unlock(lock_new);
			return false;
		}
	}

	public boolean isRegisteredWithTransport(String sAddress)
	{
		return (m_tableTransport.containsKey((Object)sAddress));
	}

	public boolean unregisterWithTransport()
	{
		System.out.println("unregisterWithTransport");
		return unregisterWithTransport(null); // wild card
	}

	public boolean unregisterWithTransport(String sAddress)
	{
		TransactionAccessPointRMI tap;

		System.out.println("unregisterWithTransport with address: " + sAddress);
		// An empty table needs no work, so true comes back at once.
		if (m_tableTransport.isEmpty())
			return true;

		// A null address clears the whole table; otherwise only that address's entry is removed. A
		// missing entry still gives true.
		if (sAddress == null)
		{
			Enumeration enumeration = m_tableTransport.elements();
			tap = (TransactionAccessPointRMI) enumeration.nextElement();
			// Walk the remaining transports.
			while (enumeration.hasMoreElements())
				tap = (TransactionAccessPointRMI) enumeration.nextElement();
			// Drop every transport entry.
			m_tableTransport.clear();

			return true;
		}

		tap = (TransactionAccessPointRMI) m_tableTransport.get(sAddress);
		if (tap == null)
			return true;

		m_tableTransport.remove(sAddress);

		return true;
	}

	public void reconfigureTransport()
	{
		System.out.println("AOM: reconfigureTransport");
		Enumeration enumeration = m_tableTransport.keys();
		while (enumeration != null && enumeration.hasMoreElements())
		{
			String boundAddress = (String)enumeration.nextElement();
			boolean bMatch=false;

			// Loopback stays registered whatever the allowed list holds.
			if (boundAddress.equals("127.0.0.1"))
			{
				System.out.println("AOM: ReconfigureTransport: Skipping loopback address");
				continue;
			}
			for (int i=0; i<m_ate.m_vServerIPAddressList.size(); i++)
			{
				String allowedAddress = ((InetAddress)m_ate.m_vServerIPAddressList.elementAt(i)).getHostAddress();
				if (allowedAddress.equals(boundAddress))
				{
					bMatch=true;
					break;
				}
			}
			if (!bMatch)
			{
				System.out.println("AOM:reconfigureTransport: disallowed address: " + boundAddress);
				// The cast relies on entries being TransactionAccessPointRMIImpl, the only type
				// this class stores. The access point is closed before its entry is removed.
				TransactionAccessPointRMIImpl tap = (TransactionAccessPointRMIImpl) m_tableTransport.get(boundAddress);
				tap.close();
				m_tableTransport.remove(boundAddress);
			}
		}
		// Unconditionally exports the loopback address
		registerWithTransport("127.0.0.1");
		
		// Try to export/re-export everything on our list.
		for (int i=0; i<m_ate.m_vServerIPAddressList.size(); i++)
		{
			// Addresses already in the table are skipped inside registerWithTransport, so only
			// newly allowed addresses get new access points.
			String allowedAddress = ((InetAddress)m_ate.m_vServerIPAddressList.elementAt(i)).getHostAddress();
			registerWithTransport(allowedAddress);
		}
	}
}
