/*
 * Client side of the call protocol: each method packs an Object[] with its operation number at
 * index 0, its arguments next and the cookie last. It sends the array through one HTTPClient and
 * casts the reply array to the declared return type. The numbers 0 to 6 and the element positions
 * must match those that TransactionAccessPoint_Skel reads. A RemoteException returned by the
 * server is thrown from send.
 */
package com.novell.appliance.transport;

import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.TransactionAccessPointRMI;

public class TransactionAccessPoint_Stub implements TransactionAccessPointRMI
	{
	protected int m_port;
	protected String m_hostIPAddress;
	protected HTTPClient httpobject;
	/**
	 * Sent with every call; null when the stub is built without one, and read by the server only
	 * when its target is a TransactionAccessPointRMIImpl.
	 */
	protected String m_sCookie;

	public TransactionAccessPoint_Stub( String IP, int port, String sCookie )
		{
		m_port = port;
		m_hostIPAddress = IP;
		httpobject = new HTTPClient(m_hostIPAddress, port);
		m_sCookie = sCookie;
		}

	public TransactionAccessPoint_Stub( String IP, int port )
		{
		m_port = port;
		m_hostIPAddress = IP;
		httpobject = new HTTPClient(m_hostIPAddress, port);
		m_sCookie = null;
		}
    /**
     * Sets the read timeout in milliseconds for replies on the direct socket.
     */
    public void setTimeout(int value)
	    {
	    if (httpobject != null)
	    	{
	    	httpobject.setTimeout(value);
	    	}
	    }
	public void _close(  )
		{
		// Operation 0 tells a directly connected server to stop serving this connection; no reply
		// is read.
		Integer opnum = new Integer(0);
		Object[] array_of_objects = new Object[1];
		array_of_objects[0] = opnum;
		httpobject._close(array_of_objects);
		}
	public TAPReturnValue[] invoke_TAPNamedValue( 
			int lock, 
			String name, 
			TAPNamedValue[] rgArgs )  throws RemoteException	{
		Integer opnum = new Integer(1);
		Object[] array_of_objects = new Object[5];
		array_of_objects[0] = opnum;
		array_of_objects[1] = new Integer(lock);
		array_of_objects[2] = name;
		array_of_objects[3] = rgArgs;
		array_of_objects[4] = m_sCookie;
		// The cast holds only if the server wrote an array of TAPReturnValue.
		return (TAPReturnValue[])httpobject.send(array_of_objects);
		}
	public TAPReturnValue[] invoke_String( 
			int lock, 
			String name, 
			String[] rgArgs )  throws RemoteException	{
		Integer opnum = new Integer(2);
		Object[] array_of_objects = new Object[5];
		array_of_objects[0] = opnum;
		array_of_objects[1] = new Integer(lock);
		array_of_objects[2] = name;
		array_of_objects[3] = rgArgs;
		array_of_objects[4] = m_sCookie;
		return (TAPReturnValue[])httpobject.send(array_of_objects);
		}
	public TAPReturnValue[] invoke_NoArgs( 
			int lock, 
			String name )  throws RemoteException	{
		Integer opnum = new Integer(3);
		Object[] array_of_objects = new Object[4];
		array_of_objects[0] = opnum;
		array_of_objects[1] = new Integer(lock);
		array_of_objects[2] = name;
		array_of_objects[3] = m_sCookie;
		return (TAPReturnValue[])httpobject.send(array_of_objects);
		}
	public TAPReturnValue[][] invoke_Batch( 
			int lock, 
			String[] rgName, 
			TAPNamedValue[][] rgrgArgs )  throws RemoteException	{
		Integer opnum = new Integer(6);
		Object[] array_of_objects = new Object[5];
		array_of_objects[0] = opnum;
		array_of_objects[1] = new Integer(lock);
		array_of_objects[2] = rgName;
		array_of_objects[3] = rgrgArgs;
		array_of_objects[4] = m_sCookie;
		return (TAPReturnValue[][])httpobject.send(array_of_objects);
		}
	public TAPReturnValue[] lock( )  throws RemoteException	{
		Integer opnum = new Integer(4);
		// lock sends no lock number, so the cookie is at index 1.
		Object[] array_of_objects = new Object[2];
		array_of_objects[0] = opnum;
		array_of_objects[1] = m_sCookie;
		return (TAPReturnValue[])httpobject.send(array_of_objects);
		}
	public TAPReturnValue[] unlock( 
			int lock )  throws RemoteException	{
		Integer opnum = new Integer(5);
		Object[] array_of_objects = new Object[3];
		array_of_objects[0] = opnum;
		array_of_objects[1] = new Integer(lock);
		array_of_objects[2] = m_sCookie;
		return (TAPReturnValue[])httpobject.send(array_of_objects);
		}
	

	public void finalize()
		{
		// Sends the close message before the client's own close, then drops the client.
		_close();
		httpobject.finalize();
		httpobject = null;
		}
	}
