package com.novell.appliance;

import com.novell.appliance.server.ApplianceTransactionExecuter;
import com.novell.appliance.transport.HTTPServerImpl;
import com.novell.appliance.transport.RemoteException;

import java.io.Serializable;
import java.net.Socket;

/**
 * TAP - TransactionAccessPoint
 *
 * The transaction access point is used by processes external to the 
 * appliance framework (e.g. remote) to access the resources within the 
 * framework.
 * 
 */
public class TransactionAccessPointRMIImpl extends HTTPServerImpl implements
        TransactionAccessPointRMI, Serializable, ApplianceConstants
{
    /** Extension manager */
    ApplianceExtensionManager m_aem;

    /** Store the module so it can be called when appropriate */
    ApplianceTransactionExecuter m_ate;


    /**
     * Creates the access point on the given host and port.
     */
    public TransactionAccessPointRMIImpl(String host, int port,  
            ApplianceTransactionExecuter ate) throws RemoteException
    {
        // The skeleton class is named by a string, so renaming that class means editing this
        // literal.
        super(host, port, 
                "com.novell.appliance.transport.TransactionAccessPoint_Skel");
        m_ate = ate;
    }
    
    public TAPReturnValue[] lock()
    {
        // Without a caller the executer receives a null socket.
        return lock(null);
    }
    
    /**
     *  Locks the transaction executer on behalf of the caller and 
     *  returns the lock in a TAPReturnValue.
     */    
    public TAPReturnValue[] lock(Socket caller)
    {
        TAPReturnValue[] rgTrv = new TAPReturnValue[1];
        
        // The result is always a single-element array whose value is the lock handle.
        rgTrv[0] = new TAPReturnValue(m_ate.Lock(caller), null);
        
        return rgTrv;
    }

    public TAPReturnValue[] unlock(int lock)
    {
        return unlock(lock, null);
    }
    
    public TAPReturnValue[] unlock(int lock, Socket caller)
    {  
        TAPReturnValue[] rgTrv = new TAPReturnValue[1];
        
        // The executer's boolean result becomes 1 for success and -1 for failure.
        rgTrv[0] = new TAPReturnValue((m_ate.Unlock(lock, caller)) ? 1 : -1, null);
        
        return rgTrv;
    }

    /**
     *  This is the main routines for clients and the client interface
     *  See <code>com.novell.appliance.transport.TransactionAccessPointProxy</code>
     *  for more information
     */    
    public TAPReturnValue[] invoke_TAPNamedValue(int lock, String command,
                                                 TAPNamedValue[] args)
            throws RemoteException
    {
        return invoke_TAPNamedValue(lock, command, args, null);
    }
    
    public TAPReturnValue[] invoke_TAPNamedValue(int lock, String command,
                                                 TAPNamedValue[] args, 
                                                 Socket caller)
            throws RemoteException
    {
        TAPReturnValue[] rgReturn = invoke(lock, command, args, caller);
        
        // Callers never receive null; an empty result becomes one return value holding null.
        if (rgReturn == null)
        { 
            rgReturn = new TAPReturnValue[1];
            
            rgReturn[0] = new TAPReturnValue();
        }

        return rgReturn;
    }
    
    /**
     *  This is the main routines for clients and the client interface
     *  See <code>com.novell.appliance.transport.TransactionAccessPointProxy</code>
     *  for more information
     */    
    public TAPReturnValue[] invoke_String(int lock, String command, 
                                          String[] args) throws RemoteException
    {
        return invoke_String(lock, command, args, null);
    }
    
    public TAPReturnValue[] invoke_String(int lock, String command, 
                                          String[] args, Socket caller) 
                                          throws RemoteException
    {
        TAPReturnValue[] rgReturn = invoke(lock, command, args, caller);
        
        if (rgReturn == null)
        { 
            rgReturn = new TAPReturnValue[1];
            
            rgReturn[0] = new TAPReturnValue();
        }
        
        return rgReturn;
    }
    
    /**
     *  This is the main routines for clients and the client interface
     *  See <code>com.novell.appliance.transport.TransactionAccessPointProxy</code>
     *  for more information
     */    
    public TAPReturnValue[] invoke_NoArgs(int lock, String command)
    		throws RemoteException
    {
        return invoke_NoArgs(lock, command, null);
    }
    
    public TAPReturnValue[] invoke_NoArgs(int lock, String command,
                                          Socket caller)
    		throws RemoteException
    {
        TAPReturnValue[] rgReturn = invoke(lock, command, null, caller);
        
        if (rgReturn == null)
        { 
            rgReturn = new TAPReturnValue[1];
            
            rgReturn[0] = new TAPReturnValue();
        }

        return rgReturn;
    }
    
    /**
     *  This is the main routines for clients and the client interface
     *  See <code>com.novell.appliance.transport.TransactionAccessPointProxy</code>
     *  for more information
     */    
    public TAPReturnValue[][] invoke_Batch(int lock, String[] rgName,
                                           TAPNamedValue[][] rgrgArgs)
    		throws RemoteException
    {
        return invoke_Batch(lock, rgName, rgrgArgs, null);
    }
    
    public TAPReturnValue[][] invoke_Batch(int lock, String[] rgName,
                                           TAPNamedValue[][] rgrgArgs, 
                                           Socket caller)
        throws RemoteException
    {
        // The row count follows rgrgArgs, so rgName needs at least as many entries or indexing
        // throws.
        TAPReturnValue[][] rgrgReturn = 
            new TAPReturnValue[rgrgArgs.length][];
        
        for (int i = 0; i < rgrgArgs.length; i++)
        {
            // Commands run one by one in array order under the same lock, and an unchecked
            // exception ends the whole batch.
            rgrgReturn[i] = invoke(lock, rgName[i], rgrgArgs[i], caller);
            
            if (rgrgReturn[i] == null)
            { 
                rgrgReturn[i] = new TAPReturnValue[1];
                
                rgrgReturn[i][0] = new TAPReturnValue();
            }
        }
        
        return rgrgReturn;
    }
    
    public TAPReturnValue[] invoke(int lock, String sCommandName, 
                                   Object[] rgArgs)
    {
        return invoke(lock, sCommandName, rgArgs, null);
    }
    
    /** Invoke the given command on the any registered extension that matches
     *  the command name
     */
    public TAPReturnValue[] invoke(int lock, String sCommandName, 
                                   Object[] rgArgs, Socket caller)
    {
        // A fresh Context per call carries the command's result when the executer returns no
        // array.
        Context ctxCommand = new Context();

        TAPReturnValue[] rgTRV = 
            m_ate.invokeLock(lock, sCommandName, rgArgs, ctxCommand, caller);
        
        if (rgTRV == null)
        {
            rgTRV = new TAPReturnValue[1];

            // The context result is wrapped as the single return value, so this method never
            // returns null.
            rgTRV[0] = new TAPReturnValue(ctxCommand.getResult());
        }

        return rgTRV;
    }
}
