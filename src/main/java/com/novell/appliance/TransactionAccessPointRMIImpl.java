/*
 * Exposes the transaction executer over an HTTP-based remote transport. The constructor passes
 * host, port and a skeleton class name to the server base, and every remote method forwards to the
 * one ApplianceTransactionExecuter held in m_ate. Each operation except close comes in a pair,
 * where the shorter form passes null for socket and cookie. Lock and unlock wrap the executer's
 * answer in a one-element TAPReturnValue array. The invoke_ variants route through invoke, which
 * runs a named command under a lock with a fresh Context and falls back to that context's result
 * when the executer returns null.
 */
package com.novell.appliance;

import com.novell.appliance.server.ApplianceTransactionExecuter;
import com.novell.appliance.transport.HTTPServerImpl;
import com.novell.appliance.transport.RemoteException;

import java.io.Serializable;
import java.net.Socket;

public class TransactionAccessPointRMIImpl 
    extends HTTPServerImpl
    implements TransactionAccessPointRMI, Serializable, ApplianceConstants
{
    // /////////////////////////////////////////////////////////////////////
    // Members
    // /////////////////////////////////////////////////////////////////////

    ApplianceExtensionManager m_aem;
    /**
     * Executer that every lock, unlock and invoke call in this class forwards to; it is set once,
     * in the constructor.
     */
    ApplianceTransactionExecuter m_ate;


    // /////////////////////////////////////////////////////////////////////
    // Implementation
    // /////////////////////////////////////////////////////////////////////

    public TransactionAccessPointRMIImpl(String host, 
                                         int port, 
                                         ApplianceTransactionExecuter ate) 
        throws RemoteException        
    {
        // The skeleton class is given by name as a string, so renaming that class is not caught at
        // compile time.
        super(host, port, "com.novell.appliance.transport.TransactionAccessPoint_Skel");
        m_ate = ate;
    }

    public void close() { super.close(); }

    public TAPReturnValue [] lock()
    {
        // Delegates with a null socket and a null cookie; every short overload below does the
        // same, so in this case the executer receives nulls for both.
        return lock(null, null);
    }

    public TAPReturnValue [] lock(Socket socket, String sCookie)
    {
        // Always a one-element array: the first constructor argument carries the executer's Lock
        // result, and the second is null.
        TAPReturnValue [] rgTrv = new TAPReturnValue[1];
        rgTrv[0] = new TAPReturnValue(m_ate.Lock(socket, sCookie), null);
        return rgTrv;
    }

    public TAPReturnValue [] unlock(int lock)
    {
        return unlock(lock, null, null);
    }

    public TAPReturnValue [] unlock(int lock, Socket socket, String sCookie)
    {
        TAPReturnValue [] rgTrv = new TAPReturnValue[1];
        // Turns the executer's boolean into a status: true gives TAP_RESULT_SUCCESS and false
        // gives TAP_RESULT_ERROR, with a null value.
        rgTrv[0] = 
         new TAPReturnValue(m_ate.Unlock(lock, socket, sCookie) ? 
                            TAP_RESULT_SUCCESS : TAP_RESULT_ERROR, 
                            null);
        return rgTrv;
    }

    public TAPReturnValue [] invoke_TAPNamedValue(int lock, 
                                                  String name, 
                                                  TAPNamedValue [] rgArgs)
    throws RemoteException
    {
        return invoke_TAPNamedValue(lock, name, rgArgs, null, null);
    }

    public TAPReturnValue [] invoke_TAPNamedValue(int lock, 
                                                  String name, 
                                                  TAPNamedValue [] rgArgs,
                                                  Socket socket,
                                                  String sCookie)
    throws RemoteException
    {
        // The TAPNamedValue array is passed as invoke's Object[] parameter, so the executer
        // receives the named values as plain objects.
        TAPReturnValue [] rgReturn = invoke(lock, name, rgArgs, socket, sCookie);

        //service might return null object for TAPReturnValue[]
        if (rgReturn == null) {
            // Replaces a null result with one default-constructed TAPReturnValue, so callers can
            // always read element 0.
            rgReturn = new TAPReturnValue[1];
            rgReturn[0] = new TAPReturnValue();
        }

        return rgReturn;
    }

    public TAPReturnValue [] invoke_String(int lock, 
                                           String name, 
                                           String [] rgArgs)
    throws RemoteException
    {
        return invoke_String(lock, name, rgArgs, null, null);
    }

    public TAPReturnValue [] invoke_String(int lock, 
                                           String name, 
                                           String [] rgArgs,
                                           Socket socket,
                                           String sCookie)
    throws RemoteException 
    {
        // The String array is passed as invoke's Object[] parameter, in the order the caller gave
        // it.
        TAPReturnValue [] rgReturn = invoke(lock, name, rgArgs, socket, sCookie);

        //service might return null object for TAPReturnValue[]
        if (rgReturn == null) {
            rgReturn = new TAPReturnValue[1];
            rgReturn[0] = new TAPReturnValue();
        }

        return rgReturn;
    }

    public TAPReturnValue [] invoke_NoArgs(int lock, String name)
    throws RemoteException 
    {
        return invoke_NoArgs(lock, name, null, null);
    }

    public TAPReturnValue [] invoke_NoArgs(int lock, 
                                           String name,
                                           Socket socket,
                                           String sCookie)
    throws RemoteException 
    {
        // A null argument array is what the executer sees for a command without arguments.
        TAPReturnValue [] rgReturn = invoke(lock, name, null, socket, sCookie);

        //service might return null object for TAPReturnValue[]
        if (rgReturn == null) {
            rgReturn = new TAPReturnValue[1];
            rgReturn[0] = new TAPReturnValue();
        }

        return rgReturn;
    }

    public TAPReturnValue [][] invoke_Batch(int lock, 
                                            String [] rgName, 
                                            TAPNamedValue [][] rgrgArgs)
    throws RemoteException
    {
        return invoke_Batch(lock, rgName, rgrgArgs, null, null);
    }

    public TAPReturnValue [][] invoke_Batch(int lock, 
                                            String [] rgName, 
                                            TAPNamedValue [][] rgrgArgs,
                                            Socket socket,
                                            String sCookie)
    throws RemoteException
    {
        // The result length follows rgrgArgs, and rgName is read at the same index. So rgName
        // needs at least rgrgArgs.length entries, or the loop throws
        // ArrayIndexOutOfBoundsException, and a null rgrgArgs throws NullPointerException here.
        TAPReturnValue [][] rgrgReturn = new TAPReturnValue[rgrgArgs.length][];

        for (int i = 0; i < rgrgArgs.length; i++) {
            // Commands run one after another in array order, all under the same lock, socket and
            // cookie; an exception from one leaves the later commands unrun.
            rgrgReturn[i] = invoke(lock, rgName[i], rgrgArgs[i], socket, sCookie);

            //service might return null object for TAPReturnValue[]
            if (rgrgReturn[i] == null) {
                // Gives each result row the same null substitution as the single invokes, so no
                // row of the returned array is null.
                rgrgReturn[i] = new TAPReturnValue[1];
                rgrgReturn[i][0] = new TAPReturnValue();
            }
        }

        return rgrgReturn;
    }

    public TAPReturnValue [] invoke(int lock, String sCommandName, Object [] rgArgs)
    {
        return invoke(lock, sCommandName, rgArgs, null, null);
    }

    public TAPReturnValue [] invoke(int lock, 
                                    String sCommandName, 
                                    Object [] rgArgs, 
                                    Socket socket, 
                                    String sCookie)
    {
        // A fresh Context for each call collects the command's result; it is read only when
        // invokeLock returns null.
        Context ctxCommand = new Context();
        
        TAPReturnValue [] rgTRV = 
            m_ate.invokeLock(lock, sCommandName, rgArgs, ctxCommand, socket, sCookie);
        
        // When the executer returns an array, it goes back unchanged. When it returns null, the
        // caller gets a one-element array built from ctxCommand.getResult().
        if (rgTRV == null) {
            rgTRV = new TAPReturnValue[1];
            rgTRV[0] = new TAPReturnValue(ctxCommand.getResult());
        }
        
        return rgTRV;
    }
}
