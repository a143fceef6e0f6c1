package com.novell.appliance.transport;

import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.TransactionAccessPointRMI;

/**
 * TransactionAccessPoint_Stub is a java.rmi type invocation stub implemented using 
 * java app encoding of the java app data stream.  This stub is used by the client side of the calls TAPServer to call methods of 
 * the remote TransactionAccessPoint.
 * <br>
 *  All methods delegate transport invocation to contained httpobject.send().
 *  This Stub provides a proxy for the remote connections.
 *  The stub is generated using rmic and then modified to work with the http protocol.
 */
public class TransactionAccessPoint_Stub implements TransactionAccessPointRMI {
	protected int m_port;
	protected String m_hostIPAddress;
	protected HTTPClient httpobject;

	/**
	 *
	 * @param   IP   host IP address of remote server
	 * @param   port its expected to handle calls
	 */
        public TransactionAccessPoint_Stub(String IP, int port)
        {
		m_port = port;
		m_hostIPAddress = IP;
		httpobject = new HTTPClient(m_hostIPAddress,port);
	}

	/**
 	 * used to set the timeout of a connection
	 */
	public void setTimeout(int value) {
		if(httpobject!=null)
			httpobject.setTimeout(value);
	}

	public void _close() {
			Integer opnum = new Integer(0);
			Object array_of_objects[] = new Object[1];
			array_of_objects[0] = opnum;
			this.httpobject._close(array_of_objects);
	}


	public TAPReturnValue[] invoke_TAPNamedValue(int lock, String name, TAPNamedValue[] rgArgs)
	    throws RemoteException {
			Integer opnum = new Integer(1);
			Object array_of_objects[] = new Object[4];
			array_of_objects[0] = opnum;
			array_of_objects[1] = new Integer(lock);
			array_of_objects[2] = name;
			array_of_objects[3] = rgArgs;
			return (TAPReturnValue[]) this.httpobject.send(array_of_objects);
	}

	public TAPReturnValue[] invoke_String(int lock,String name,String[] rgArgs)
	    throws RemoteException {
			Integer opnum = new Integer(2);
			Object array_of_objects[] = new Object[4];
			array_of_objects[0] = opnum;
			array_of_objects[1] = new Integer(lock);
			array_of_objects[2] = name;
			array_of_objects[3] = rgArgs;

			return (TAPReturnValue[]) this.httpobject.send(array_of_objects);
	}

	public TAPReturnValue[] invoke_NoArgs(int lock,String name)
	    throws RemoteException {
			Integer opnum = new Integer(3);
			Object array_of_objects[] = new Object[3];
			array_of_objects[0] = opnum;
			array_of_objects[1] = new Integer(lock);
			array_of_objects[2] = name;

			return (TAPReturnValue[]) this.httpobject.send(array_of_objects);
	}

        /**
         * Batch invocation
         */
        public TAPReturnValue[][] invoke_Batch(int lock,String rgName[],TAPNamedValue rgrgArgs[][])
            throws RemoteException {
                        Integer opnum = new Integer(6);
                        Object array_of_objects[] = new Object[4];
                        array_of_objects[0] = opnum;
                        array_of_objects[1] = new Integer(lock);
                        array_of_objects[2] = rgName;
                        array_of_objects[3] = rgrgArgs;

                        return (TAPReturnValue[][]) this.httpobject.send(array_of_objects);
        }

	public TAPReturnValue[] lock ()
	    throws RemoteException {
			Integer opnum = new Integer(4);
			Object array_of_objects[] = new Object[1];
			array_of_objects[0] = opnum;

			return (TAPReturnValue[]) this.httpobject.send(array_of_objects);
	}

	public TAPReturnValue[] unlock (int lock)
	    throws RemoteException {
			Integer opnum = new Integer(5);
			Object array_of_objects[] = new Object[2];
			array_of_objects[0] = opnum;
			array_of_objects[1] = new Integer (lock);

			return (TAPReturnValue[]) this.httpobject.send(array_of_objects);
	}

	public void finalize () {
			this._close();
			this.httpobject.finalize();
			this.httpobject = null;
	}

}
