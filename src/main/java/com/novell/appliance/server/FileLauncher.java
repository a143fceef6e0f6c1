package com.novell.appliance.server;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.TransactionAccessPointRMI;
import com.novell.appliance.transport.TransactionAccessPoint_Stub;

//***************************************************************************
/**
 * Hands a ".nas" file to the local transaction access point for import.
 * The ".nas" extension is stripped from the file name before it is passed on.
 */
//***************************************************************************
public class FileLauncher implements ApplianceConstants
{
    private final static int WAIT_SLEEP = 5000;
    
    //-----------------------------------------------------------------------
    public static void main (String[] args)
    {
        if ((args == null) || (args.length == 0) || (args.length > 2)) {
            String sArgs = "";
            
            // This loop only echoes the arguments in the usage message.
            for (int i = 0; i < args.length; i++) {
                sArgs += args[i] + " ";
            }
            System.out.println("FileLauncher " + sArgs);
            System.out.println("Usage: FileLauncher < file name> [<param>]");
            System.out.println("Exactly one fully qualified file name must be "
                    + "given (along with an optional 2nd parameter)");
        } else if (args[0].toLowerCase().endsWith(".nas")) {
            // The extension match ignores case, so "pkg\\x.NAS" becomes "pkg\\x". The whole args
            // array, including the optional second parameter, is passed to the import.
            args[0] = args[0].substring(0, args[0].length() - 4);
            
            try {
                int lock = -1;
                TransactionAccessPointRMI tap;
                tap = new TransactionAccessPoint_Stub("127.0.0.1", ORB_MANAGER_PORT,
                        ApplianceTransactionExecuter.LOCALHOST_COOKIE);
                TAPReturnValue[] rgTrv;
                
                // wait while the access point reports busy (-22)
                while (true) {
                    // The loop retries every WAIT_SLEEP milliseconds (5 s). Any reply other than a
                    // single busy status ends it.
                    rgTrv = tap.lock();
                    if ((rgTrv != null) && (rgTrv.length == 1) &&
                            (rgTrv[0].getStatus() == TAP_ERROR_LOCK_IN_USE)) {
                        try {
                            Thread.currentThread().sleep(WAIT_SLEEP);
                        } catch (InterruptedException ie) {
                        }
                    } else {
                        break;
                    }
                }
                // The first status is used as the lock handle. A null or empty reply, or a
                // negative status (a refusal), throws here and is caught below.
                lock = rgTrv[0].getStatus();
                if (lock < 0)
                    throw new Exception("lock refused, status " + lock);
                System.out.println("Launching the file: "  + args[0]);
                try {
                    tap.invoke_String(lock, "import", args);
                } finally {
                    tap.unlock(lock);
                }
            } catch (Exception e) {
                System.out.println("FileLauncher exception " + e);
            }
        }
    }
}
