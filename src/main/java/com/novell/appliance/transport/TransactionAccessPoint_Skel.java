/*
 * Runs one call per dispatch: it reads an Object[] request, picks the method by the Integer in
 * element 0, calls it on the target and writes the result as the reply. When the target is a
 * TransactionAccessPointRMIImpl, the call also receives the connection's socket and the cookie
 * that the stub placed last in the request. Other targets get the plain interface method. An
 * exception from the method comes out as a RemoteException, which HTTPServer.run sends back in
 * place of a reply.
 */
package com.novell.appliance.transport;

import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TransactionAccessPointRMI;
import com.novell.appliance.TransactionAccessPointRMIImpl;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class TransactionAccessPoint_Skel implements HTTPSkeleton
{
public int dispatch(
						HTTPServer httpobject,
						Object objref )
		throws RemoteException, Exception 
	{
	// Returned to HTTPServer.run, where a non-zero value ends the connection's loop.
	int status = 0;
   TransactionAccessPointRMI objImpl = (TransactionAccessPointRMI)objref;
	// Stays empty for operation 0 and for an unknown number, so both still get an empty reply.
	Object[] sample_return = new Object[0];
	ObjectInputStream ins = httpobject.getInputStream(  );
	Object[] message = (Object[])ins.readObject(  );
	Integer opnum = (Integer)message[0];
	switch (opnum.intValue())
		{
		// Operation 0 is the stub's close message; status 1 stops serving this connection.
		case 0:
			status = 1;
			break;
		case 1:
			{
			// Casts outside the try escape dispatch as ClassCastException, so HTTPServer.run
			// closes the connection instead of replying.
			int lock = ((Integer)message[1]).intValue();
			String name = (String)message[2];
			try 
				{
				if( objImpl instanceof TransactionAccessPointRMIImpl )
					{
					String sCookie = (String)message[4];
					sample_return = ((TransactionAccessPointRMIImpl)objImpl).
							invoke_TAPNamedValue(
							lock,
							 name,
							 (TAPNamedValue[])message[3],
							 httpobject.socket,
							 sCookie );
					}
				else
					sample_return = objImpl.invoke_TAPNamedValue(
							lock,
							 name,
							 (TAPNamedValue[])message[3] );
				} 
			catch( Exception ex ) 
				{
				throw new RemoteException( "TransactionAccessPoint_Skel", ex );
				}
			}
			break;
		case 2:
			{
			int lock = ((Integer)message[1]).intValue();
			String name = (String)message[2];
			try 
				{
				if( objImpl instanceof TransactionAccessPointRMIImpl )
					{
					String sCookie = (String)message[4];
					sample_return = ((TransactionAccessPointRMIImpl)objImpl).invoke_String(
							lock,
							 name,
							 (String[])message[3],
							 httpobject.socket,
							 sCookie );
					}
				else
					sample_return = objImpl.invoke_String(
							lock,
							 name,
							 (String[])message[3] );
				} 
			catch( Exception ex ) 
				{
				throw new RemoteException( "TransactionAccessPoint_Skel", ex );
				}
			}
			break;
		case 3:
			{
			int lock = ((Integer)message[1]).intValue();
			String name = (String)message[2];
			try 
				{
				if( objImpl instanceof TransactionAccessPointRMIImpl )
					{
					// With no argument array, the cookie sits at index 3, matching the stub's
					// four-element request.
					String sCookie = (String)message[3];
					sample_return = ((TransactionAccessPointRMIImpl)objImpl).invoke_NoArgs(
							lock,
							 name,
							 httpobject.socket,
							 sCookie );
					}
				else
					sample_return = objImpl.invoke_NoArgs(
							lock,
							 name );
				} 
			catch( Exception ex ) 
				{
				throw new RemoteException( "TransactionAccessPoint_Skel", ex );
				}
			}
			break;
		case 4:
			try 
				{
				if( objImpl instanceof TransactionAccessPointRMIImpl )
					{
					// A lock request carries only the operation and the cookie, so the cookie is
					// at index 1.
					String sCookie = (String)message[1];
					sample_return = ((TransactionAccessPointRMIImpl)objImpl).lock(
							httpobject.socket,
							 sCookie );
					}
				else
					sample_return = objImpl.lock(  );
				} 
			catch( Exception ex ) 
				{
				throw new RemoteException( "TransactionAccessPoint_Skel", ex );
				}
			break;
		case 5:
			{
			int lock = ((Integer)message[1]).intValue();
			try 
				{
				if( objImpl instanceof TransactionAccessPointRMIImpl )
					{
					String sCookie = (String)message[2];
					sample_return = ((TransactionAccessPointRMIImpl)objImpl).unlock(
							lock,
							 httpobject.socket,
							 sCookie );
					}
				else
					sample_return = objImpl.unlock(
							lock );
				} 
			catch( Exception ex ) 
				{
				throw new RemoteException( "TransactionAccessPoint_Skel", ex );
				}
			}
			break;
		case 6:
			{
			int lock = ((Integer)message[1]).intValue();
			String[] rgName = (String[])message[2];
			try 
				{
				if( objImpl instanceof TransactionAccessPointRMIImpl )
					{
					String sCookie = (String)message[4];
					sample_return = ((TransactionAccessPointRMIImpl)objImpl).invoke_Batch(
							lock,
							 rgName,
							 (TAPNamedValue[][])message[3],
							 httpobject.socket,
							 sCookie );
					}
				else
					sample_return = objImpl.invoke_Batch(
							lock,
							 rgName,
							 (TAPNamedValue[][])message[3] );
				} 
			catch( Exception ex ) 
				{
				throw new RemoteException( "TransactionAccessPoint_Skel", ex );
				}
			}
			break;
		}
	ObjectOutputStream obj_os = httpobject.getObjectOutputStream(  );
	obj_os.writeObject( sample_return );
	// Resetting after each reply makes the next reply write its objects in full instead of as
	// back-references to ones already sent.
	obj_os.reset();
	return status;
	}
}
