/*
 * Client side of the transaction access point: it connects a remote stub to the host the applet
 * was loaded from and runs calls to it under a lock handle issued by the server. Outside its
 * synchronized sections, m_lock holds either TAP_ERROR_LOCK_IN_USE, meaning no lock, or the
 * positive handle the server granted, and m_semaphore guards it. Each invoke overload reuses a
 * handle the client already holds, or else acquires one through lock(), makes one remote call with
 * that handle and releases it through unlock() in a finally block. Remote failures do not escape:
 * timeouts and connection errors become TAP_RESULT_TIMEOUT, and other exceptions become
 * TAP_RESULT_ERROR.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.TransactionAccessPointRMI;
import com.novell.appliance.transport.ConnectionException;
import com.novell.appliance.transport.TimeoutException;
import com.novell.appliance.transport.TransactionAccessPoint_Stub;

import java.applet.Applet;
import java.net.URL;

public class TransactionAccessPointClient implements ApplianceConstants
{
    static final int CALLTYPE_TAPNAMEDVALUE_ARRAY = 1;
    static final int CALLTYPE_STRING_ARRAY        = 2;
    static final int CALLTYPE_NO_ARRAY            = 3;

    /**
     * Both values are in milliseconds. SERVER_LOCK_TIMEOUT bounds how long the private lock()
     * keeps asking while the server answers lock-in-use. CLIENT_LOCK_TIMEOUT bounds how long an
     * invoke waits while another thread of this client holds the handle, and it is also set as the
     * stub's timeout.
     */
    static final int SERVER_LOCK_TIMEOUT = 60000;
    static final int CLIENT_LOCK_TIMEOUT = 120000;
    /**
     * Stays null when the host is unknown or the stub constructor throws; calls on it then throw,
     * and the catches report TAP_RESULT_ERROR.
     */
    private TransactionAccessPointRMI m_tap;
    private Applet m_applet;
    private String m_hostIPAddress;
    /**
     * -22 marks that no lock is held, and unlock restores it. After a lock attempt, this field
     * holds the server's handle if the lock was granted, and -22 otherwise.
     */
    private int m_lock = TAP_ERROR_LOCK_IN_USE;
    long memLast;

    /**
     * Monitor guarding m_lock; every remote lock, unlock and invoke call runs while holding it, so
     * one client sends at most one request at a time.
     */
    Object m_semaphore;

    /**
     * Session cookie handed to the stub when it is created.
     */
    String m_sCookie;

    public TransactionAccessPointClient(Applet applet, String sCookie, SettingCache m_cache)
    {
        // Hold on to the reference of our applet - we'll use it to get our host address
        //  and print simple status string
        this.m_applet = applet;

        this.m_tap = null;
        this.m_hostIPAddress = null;
        this.m_semaphore = new Object();

        this.m_sCookie = sCookie;


        // Get IP address of remote host
        URL urlApplet = (m_applet == null) ? null : m_applet.getCodeBase();
        // The host comes from the applet's code base URL; a null applet or a null code base leaves
        // it null and skips the connection.
        m_hostIPAddress = (urlApplet == null) ? null : urlApplet.getHost();

        // If we have an IP address, sign into the Transaction Access Point
        if( (m_hostIPAddress != null) && (!m_hostIPAddress.equals("")) )
        {
            m_applet.showStatus( m_cache.getString(
                "statusInitializingCorba") );

            try {
                // A failure here is only printed to standard error, leaving m_tap null.
                m_tap = new TransactionAccessPoint_Stub(m_hostIPAddress, ORB_MANAGER_PORT, m_sCookie);
            }
            catch (Exception e)
            {
                System.err.println("Initializing object " + e);
            }
            // setTimeout checks m_tap itself, so this line is harmless even when stub creation
            // failed.
            this.setTimeout(CLIENT_LOCK_TIMEOUT);
        }
        else
        {
            if(m_applet != null)
                m_applet.showStatus( m_cache.getString("errorNoHostAddress") );
        }
    }

    public void setTimeout( int value )
    {
        if (m_tap != null)
            ((TransactionAccessPoint_Stub)m_tap).setTimeout( value );
    }

    public TAPReturnValue[] lock(SettingCache cache)
    {
      TAPReturnValue[] rgReturn;

      // wait for the lock
      while (true)
      {
        rgReturn = lock();
        // Three outcomes. Lock-in-use asks the user and retries on Yes (rc 1). Wait-then-retry,
        // which the private lock() returns while this client already holds a handle, sleeps 100 ms
        // and tries again with no time limit. Anything else, whether a granted handle or a
        // failure, goes back to the caller.
        if (rgReturn[0].getStatus() == TAP_ERROR_LOCK_IN_USE)
        {
            YesNoDialog ynDialog = new YesNoDialog(cache.getFrame(),
                                       cache,
                                       "Apply timeout",
                                       "The appliance is busy.  Try again?",
                                       "Yes", "No", null);
              ynDialog.setVisible(true);

              // Yes, try again
              if(ynDialog.rc == 1)
                  continue;
              else
                  return rgReturn;
        }
        else if (rgReturn[0].getStatus() == TAP_ERROR_WAIT_THEN_RETRY)
        {
              try
              {
                Thread.currentThread().sleep(100);
              }
              catch (Exception e) {}
        }
        else
        {
              return rgReturn;
        }
      }

    }

    /**
     * Asks the server for a lock only when none is held. The inner loop repeats while the server
     * answers lock-in-use, for up to SERVER_LOCK_TIMEOUT ms; a reply that is null or not exactly
     * one element leaves m_lock unchanged, so the loop asks again. The returned status is the
     * server's final answer, and a non-positive answer is turned back into TAP_ERROR_LOCK_IN_USE
     * in m_lock. Example: a grant of 7 is returned as status 7 and stays in m_lock, while an
     * answer of 0 is returned as 0 and m_lock reads as no lock again.
     */
    private TAPReturnValue[] lock()
    {

        synchronized (m_semaphore)
        {
            TAPReturnValue[] rgReturn = null;

            try
            {
                long timeStart = System.currentTimeMillis();

                if (m_lock <= 0)
                {
                  while (m_lock == TAP_ERROR_LOCK_IN_USE)
                  {
                    rgReturn = m_tap.lock();
                    if (rgReturn != null && rgReturn.length == 1)
                    {
                        m_lock = rgReturn[0].getStatus();
                    }
                    if (m_lock != TAP_ERROR_LOCK_IN_USE)
                       break;
                    if (System.currentTimeMillis() - timeStart > SERVER_LOCK_TIMEOUT)
                       break;
                  }

                  rgReturn = new TAPReturnValue[1];
                  rgReturn[0] = new TAPReturnValue(m_lock, null);
                  if (m_lock <= 0)
                     m_lock = TAP_ERROR_LOCK_IN_USE;
                  return rgReturn;
                }
                // this client already holds the lock
                rgReturn = new TAPReturnValue[1];
                // WAIT_THEN_RETRY tells callers to poll until the current holder calls unlock.
                rgReturn[0] = new TAPReturnValue(TAP_ERROR_WAIT_THEN_RETRY, null);
                return rgReturn;
            }
            catch (TimeoutException e)
            {
                rgReturn = new TAPReturnValue[1];
                rgReturn[0] = new TAPReturnValue(TAP_RESULT_TIMEOUT, null);
                return rgReturn;
            }
            catch (ConnectionException e)
            {
                rgReturn = new TAPReturnValue[1];
                rgReturn[0] = new TAPReturnValue(TAP_RESULT_TIMEOUT, null);
                return rgReturn;
            }
            catch (Exception e)
            {
                // Any other exception, including a call on a null m_tap, is reported as
                // TAP_RESULT_ERROR.
                rgReturn = new TAPReturnValue[1];
                int status = TAP_RESULT_ERROR;
                rgReturn[0] = new TAPReturnValue( status, null);
                return rgReturn;
            }
        }
    }

    /**
     * Synchronized so that invoke never sees the raw server status that m_lock briefly holds
     * inside lock().
     */
    private int getLockValue()
    {
      synchronized (m_semaphore)
      {
        return m_lock;
      }
    }

    /**
     * Sends the current handle back to the server and resets m_lock to no-lock only when that call
     * returns normally; after an exception the handle is kept, and the status is
     * TAP_RESULT_TIMEOUT or TAP_RESULT_ERROR.
     */
    public TAPReturnValue[] unlock()
    {
      synchronized (m_semaphore)
      {
        TAPReturnValue[] rgReturn = new TAPReturnValue[1];

        try
        {

            m_tap.unlock( m_lock );

            m_lock = TAP_ERROR_LOCK_IN_USE;
            rgReturn[0] = new TAPReturnValue( TAP_RESULT_SUCCESS, null );
        }
        catch (TimeoutException e)
        {
            rgReturn = new TAPReturnValue[1];
            rgReturn[0] = new TAPReturnValue( TAP_RESULT_TIMEOUT, null );
        }
        catch (ConnectionException e)
        {
            rgReturn = new TAPReturnValue[1];
            rgReturn[0] = new TAPReturnValue( TAP_RESULT_TIMEOUT, null );
        }
        catch (Exception e)
        {
            rgReturn = new TAPReturnValue[1];
            int status = TAP_RESULT_ERROR;
            rgReturn[0] = new TAPReturnValue( status, null );
        }

        return rgReturn;
      }
    }

    public TAPReturnValue[] invoke(String name, TAPNamedValue[] rgArgs)
    {
        TAPReturnValue[] rgReturn = null;

        // Do an unlocked call if we don't have the lock
        boolean bLocked = ( getLockValue() != TAP_ERROR_LOCK_IN_USE );

        try
        {
            if( !bLocked )
            {
                // Only spend so much time trying to get a lock
                long waitTime = System.currentTimeMillis();

                // lock
                while( true )
                {
                    // lock() answers WAIT_THEN_RETRY only while this client holds a handle, so the
                    // loop polls every 100 ms until that holder unlocks; any other answer, granted
                    // or failed, ends the wait.
                    rgReturn = lock();

                    // exit loop if not locked
                    if( (rgReturn == null)
                    || (rgReturn[0].getStatus() != TAP_ERROR_WAIT_THEN_RETRY))
                    {
                        break;
                    }

                    // fix the waittime if it flipped over
                    long curTime = System.currentTimeMillis();
                    // If the clock moved backwards, restarting the wait from now keeps the
                    // elapsed-time test meaningful.
                    if (waitTime > curTime) waitTime = curTime;

                    // Only try to lock for so long
                    if( (waitTime + CLIENT_LOCK_TIMEOUT) < curTime)
                    {
                        // After CLIENT_LOCK_TIMEOUT ms the reply is nulled, so the status test
                        // below throws and the general catch reports TAP_RESULT_ERROR.
                        rgReturn = null;
                        break;
                    }

                    Thread.currentThread().sleep(100);
                }
            }

            // Only invoke with a valid lock
            synchronized( m_semaphore )
            {
                // Make the RPC request
                if( bLocked || (rgReturn[0].getStatus() > 0))
                {
                    // A positive status is the granted handle, now also in m_lock. Otherwise no
                    // call is made, and the lock reply itself, for example TAP_ERROR_LOCK_IN_USE
                    // or TAP_RESULT_TIMEOUT, is returned as the result.
                    try
                    {
                        rgReturn = m_tap.invoke_TAPNamedValue( m_lock, name, rgArgs );
                    }
                    finally
                    {
                        // unlock
                        if( !bLocked )
                        {
                            // unlock re-enters m_semaphore, which this thread already holds; it
                            // runs even when the remote call throws, and only for a lock this call
                            // took.
                            this.unlock();
                        }
                    }
                }
            }
        }
        catch (TimeoutException e)
        {
            rgReturn = new TAPReturnValue[1];
            rgReturn[0] = new TAPReturnValue( TAP_RESULT_TIMEOUT, null );
        }
        catch (ConnectionException e)
        {
            rgReturn = new TAPReturnValue[1];
            rgReturn[0] = new TAPReturnValue( TAP_RESULT_TIMEOUT, null );
        }
        catch (Exception e)
        {
            rgReturn = new TAPReturnValue[1];
            int status = TAP_RESULT_ERROR;
            rgReturn[0] = new TAPReturnValue( status, null );
        }

        return rgReturn;
    }

    /**
     * Same lock, call and unlock sequence as the TAPNamedValue overload, sending a String array
     * through invoke_String.
     */
    public TAPReturnValue[] invoke(String name, String[] rgArgs)
    {
        TAPReturnValue[] rgReturn = null;

        try {
            // Do an unlocked call if we don't have the lock
            boolean bLocked = ( getLockValue() != TAP_ERROR_LOCK_IN_USE );

            if( !bLocked )
            {
                // Only spend so much time trying to get a lock
                long waitTime = System.currentTimeMillis();

                // lock
                while( true )
                {
                    rgReturn = lock();

                    if( (rgReturn == null)
                    || (rgReturn[0].getStatus() != TAP_ERROR_WAIT_THEN_RETRY))
                    {
                        break;
                    }

                    // fix the waittime if it flipped over
                    long curTime = System.currentTimeMillis();
                    if (waitTime > curTime) waitTime = curTime;

                    // Only try to lock for so long
                    if( (waitTime + CLIENT_LOCK_TIMEOUT) < curTime)
                    {
                        rgReturn = null;
                        break;
                    }

                    Thread.currentThread().sleep(100);
                }
            }


            // Only invoke with a valid lock
            synchronized( m_semaphore )
            {
                if( bLocked || (rgReturn[0].getStatus() > 0))
                {
                    try
                    {
                        rgReturn = m_tap.invoke_String( this.m_lock, name, rgArgs );
                    }
                    finally
                    {
                        // unlock
                        if( !bLocked )
                        {
                            this.unlock();
                        }
                    }
                }
            }
        }
        catch (TimeoutException e)
        {
            rgReturn = new TAPReturnValue[1];
            rgReturn[0] = new TAPReturnValue( TAP_RESULT_TIMEOUT, null );
        }
        catch (ConnectionException e)
        {
            rgReturn = new TAPReturnValue[1];
            rgReturn[0] = new TAPReturnValue( TAP_RESULT_TIMEOUT, null );
        }
        catch (Exception e)
        {
            rgReturn = new TAPReturnValue[1];
            int status = TAP_RESULT_ERROR;
            rgReturn[0] = new TAPReturnValue( status, null );
        }

        return rgReturn;
    }

    /**
     * Same sequence with no arguments, except that the call condition tests m_lock > 0 directly
     * instead of reading the lock reply.
     */
    public TAPReturnValue[] invoke(String name)
    {
        TAPReturnValue[] rgReturn = null;

        try {
            // Do an unlocked call if we don't have the lock
            boolean bLocked = ( getLockValue() != TAP_ERROR_LOCK_IN_USE );

            if( !bLocked )
            {
                // Only spend so much time trying to get a lock
                long waitTime = System.currentTimeMillis();

                // lock
                while( true )
                {
                    rgReturn = lock();

                    if( (rgReturn == null)
                    || (rgReturn[0].getStatus() != TAP_ERROR_WAIT_THEN_RETRY))
                    {
                        break;
                    }

                    // fix the waittime if it flipped over
                    long curTime = System.currentTimeMillis();
                    if (waitTime > curTime) waitTime = curTime;

                    // Only try to lock for so long
                    if( (waitTime + CLIENT_LOCK_TIMEOUT) < curTime)
                    {
                        rgReturn = null;
                        break;
                    }

                    Thread.currentThread().sleep(100);
                }
            }

            // Only invoke with a valid lock
            synchronized( m_semaphore )
            {
                if( bLocked || (m_lock > 0))
                {
                    try
                    {
                        rgReturn = m_tap.invoke_NoArgs( this.m_lock, name );
                    }
                    finally
                    {
                        // unlock
                        if( !bLocked )
                        {
                            this.unlock();
                        }
                    }
                }
            }
        }
        catch (TimeoutException e)
        {
            rgReturn = new TAPReturnValue[1];
            rgReturn[0] = new TAPReturnValue( TAP_RESULT_TIMEOUT, null );
        }
        catch (ConnectionException e)
        {
            rgReturn = new TAPReturnValue[1];
            rgReturn[0] = new TAPReturnValue( TAP_RESULT_TIMEOUT, null );
        }
        catch (Exception e)
        {
            rgReturn = new TAPReturnValue[1];
            int status = TAP_RESULT_ERROR;
            rgReturn[0] = new TAPReturnValue( status, null );
        }

        return rgReturn;
    }

    /**
     * Batch form: one lock covers the whole set of names and argument arrays, which are sent in a
     * single invoke_Batch call.
     */
    public TAPReturnValue[][] invoke(String[] rgName, TAPNamedValue[][] rgrgArgs)
    {
        TAPReturnValue[][] rgrgReturn = null;
        TAPReturnValue[] rgReturn = null;

        // Do an unlocked call if we don't have the lock
        boolean bLocked = ( getLockValue() != TAP_ERROR_LOCK_IN_USE );

        try
        {

            if( !bLocked )
            {
                // Only spend so much time trying to get a lock
                long waitTime = System.currentTimeMillis();

                // lock
                while( true )
                {
                    rgReturn = lock();

                    if( (rgReturn == null)
                    || (rgReturn[0].getStatus() != TAP_ERROR_WAIT_THEN_RETRY))
                    {
                        break;
                    }

                    // fix the waittime if it flipped over
                    long curTime = System.currentTimeMillis();
                    if (waitTime > curTime) waitTime = curTime;

                    // Only try to lock for so long
                    if( (waitTime + CLIENT_LOCK_TIMEOUT) < curTime)
                    {
                        rgReturn = null;
                        break;
                    }

                    Thread.currentThread().sleep(100);
                }
            }

            // Only invoke with a valid lock
            synchronized( m_semaphore )
            {
                // Make the RPC request
                if( bLocked || (rgReturn[0].getStatus() > 0))
                {
                    try
                    {
                        rgrgReturn = m_tap.invoke_Batch( m_lock, rgName, rgrgArgs );
                    }
                    finally
                    {
                        // unlock
                        if( !bLocked )
                        {
                            this.unlock();
                        }
                    }
                }
            }
        }
        catch (TimeoutException e)
        {
            rgReturn = new TAPReturnValue[1];
            rgReturn[0] = new TAPReturnValue( TAP_RESULT_TIMEOUT, null );
        }
        catch (ConnectionException e)
        {
            rgReturn = new TAPReturnValue[1];
            rgReturn[0] = new TAPReturnValue( TAP_RESULT_TIMEOUT, null );
        }
        catch (Exception e)
        {
            rgReturn = new TAPReturnValue[1];
            int status = TAP_RESULT_ERROR;
            rgReturn[0] = new TAPReturnValue( status, null );
        }

        // Repackage the single failure return as a batch result
        if( rgrgReturn == null )
        {
            // Failures and skipped calls leave rgrgReturn null, so the single status is wrapped as
            // a one-entry batch, with TAP_RESULT_ERROR substituted when even that is null; callers
            // therefore always get a non-null outer array.
            rgrgReturn = new TAPReturnValue[1][];
            if( rgReturn == null )
            {
                rgReturn = new TAPReturnValue[1];
                rgReturn[0] = new TAPReturnValue( TAP_RESULT_ERROR, null );
            }
            rgrgReturn[0] = rgReturn;
        }

        return rgrgReturn;
    }

}
