package com.novell.appliance.transport;

import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TransactionAccessPointRMI;
import com.novell.appliance.TransactionAccessPointRMIImpl;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** 
 * Java RMI Class generated using rmic, modified to work with 
 * an HTTP protocol.
 * An HTTP socket connection that implements the TransactionAccessPointRMIImpl 
 * calling convention.
 */
public class TransactionAccessPoint_Skel implements HTTPSkeleton {


	/**
	 * HTTPServerImpl will ask each implementation of dispatch (generated automatically by rmic)
	 * to read an HTTP request/response and call accordingly.
	 *
	 * @param httpobject	This object contains available methods for directly reading an HTTP based request over a socket.
	 *			usually a textual protocol containing RFC822 headers.
	 * @param objref	This is the implement TransactionAccessPointRMIImpl class
	 * @throws RemoteException
	 * @throws Exception
	 *
	 */
	public int dispatch(HTTPServer httpobject,Object objref) 
		throws RemoteException,Exception {
		int status = 0;

		// Cast context of the of the remove method as an implemented target
		TransactionAccessPointRMI objImpl = (TransactionAccessPointRMI)objref;

		// The return object is expected to be an array of objects
		Object[] sample_return = new Object[0];

		// Get the java object data stream
		ObjectInputStream ins = httpobject.getInputStream();
		// Read in the encoded request
		Object[] message = (Object[])  ins.readObject ();


		// The first parameter indicates the call convention
		Integer opnum = (Integer)message[0];
		// Call the associated method
		switch (opnum.intValue()) {
			// Close request: the connection is ready to be closed
			case 0: 
				status = 1;
			break;

			// Call the invoke method with TAPNamedValues
			case 1:
				{
				// further decode parameters
				int lock = ((Integer) message[1]).intValue();
				String name = (String) message[2];
		
				// call the implemented method
				try {
					if(objImpl instanceof TransactionAccessPointRMIImpl){
						sample_return = ((TransactionAccessPointRMIImpl)objImpl).invoke_TAPNamedValue(lock, name, (TAPNamedValue[]) message[3],httpobject.socket);
					} else {
						sample_return = objImpl.invoke_TAPNamedValue (lock,name, (TAPNamedValue[]) message[3]);
					}
				} catch (Exception ex) {
					throw new RemoteException ("TransactionAccessPoint_Skel",ex); 
				}
				}
			break;

			// Invoke using a strings as arguments
			case 2:
				{
				// further decode parameters
				int lock = ((Integer) message[1]).intValue();
				String name = (String) message[2];

				// call the implemented method
				try {
					if(objImpl instanceof TransactionAccessPointRMIImpl){
						sample_return = ((TransactionAccessPointRMIImpl)objImpl).invoke_String(lock,name,(String[]) message[3],httpobject.socket);
					} else {
						sample_return = objImpl.invoke_String (lock,name, (String[]) message[3]);
					}
				} catch (Exception ex) {
					throw new RemoteException ("TransactionAccessPoint_Skel",ex); 
				}
				}
			break;

			// Invokes with no args
			case 3:
				{
				// further decode parameters
				int lock = ((Integer) message[1]).intValue();
				String name = (String) message[2];

				// call the implemented method
				try {
					if(objImpl instanceof TransactionAccessPointRMIImpl){
						sample_return = ((TransactionAccessPointRMIImpl)objImpl).invoke_NoArgs(lock,name,httpobject.socket);
					} else {
						sample_return = objImpl.invoke_NoArgs (lock,name);
					}
				} catch (Exception ex) {
					throw new RemoteException ("TransactionAccessPoint_Skel",ex); 
				}
				}
			break;

			// reserve a lock
			case 4:
				// call the implemented method
				try {
					if(objImpl instanceof TransactionAccessPointRMIImpl){
						sample_return = ((TransactionAccessPointRMIImpl)objImpl).lock(httpobject.socket);
					} else {
						sample_return = objImpl.lock();
					}
				} catch (Exception ex) {
					throw new RemoteException ("TransactionAccessPoint_Skel",ex); 
				}
			break;

			case 5:
				{
				// further decode parameters
				int lock = ((Integer) message[1]).intValue();

				// call the implemented method
				try {
					if(objImpl instanceof TransactionAccessPointRMIImpl){
						sample_return = ((TransactionAccessPointRMIImpl)objImpl).unlock(lock,httpobject.socket);
					} else {
						sample_return = objImpl.unlock (lock);
					}
				} catch (Exception ex) {
					throw new RemoteException ("TransactionAccessPoint_Skel",ex); 
				}
				}
			break;

			case 6:
				{
					// further decode parameters
					int lock = ((Integer) message[1]).intValue();
					String[] rgName = (String[]) message[2];
	
					// call the implemented method
					try {
						if(objImpl instanceof TransactionAccessPointRMIImpl){
							sample_return = ((TransactionAccessPointRMIImpl)objImpl).invoke_Batch(lock,rgName,(TAPNamedValue[][]) message[3],httpobject.socket);
						} else {
							sample_return = objImpl.invoke_Batch (lock,rgName, (TAPNamedValue[][]) message[3]);
						}
					} catch (Exception ex) {
						throw new RemoteException ("TransactionAccessPoint_Skel",ex); 
					}
				}
			break;
		}

		// send back return object(s)
		ObjectOutputStream obj_os = httpobject.getObjectOutputStream();        	
		obj_os.writeObject (sample_return);
		obj_os.reset();

		return status;
	}
		

}
