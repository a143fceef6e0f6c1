/*
 * Tracks which hosts in each named set answer a chosen kind of probe. Each set gets one
 * HostTrackerThread object with two daemon threads running the same loop. The good thread
 * re-probes hosts marked available on iIntervalGood, and the bad thread re-probes unavailable ones
 * on iIntervalBad. A host moves between the threads as its flag in the shared array flips. Each
 * probe reports the old and new state to the listener. The outer table maps names to trackers: a
 * tracker registers itself when built and removes itself when stopped.
 */
package com.novell.appliance.server;

import com.novell.appliance.TcpPing;
import com.novell.appliance.UdpPing;

import java.util.Hashtable;

// Tracks remote IP host availability

public class HostTracker {
  /**
   * Probe kinds, dispatched in ping().
   */
  public final static int ICMP    = 1;
  public final static int TCP     = 2;
  public final static int UDP     = 3;
  public final static int TCPPORT = 4;
  public final static int UDPDNS  = 5;
  public final static int DNS     = 6;

  /**
   * Waits are made of 200 ms sleeps, so stop and forced checks take effect within about 200 ms
   * once the current probe pass ends.
   */
  private final static int SLEEPTIME = 200;

  Hashtable tableHostTrackerThread = new Hashtable();

  public void addHost(String name,
                      String [] rgsHost,
                      int type,
                      int iPort,
                      int iIntervalGood,
                      int iIntervalBad,
                      HostTrackerListener hostListener) {
    // Any tracker already held for the name is stopped first; the new thread object then
    // registers itself under the name.
    HostTrackerThread htOld = (HostTrackerThread)tableHostTrackerThread.get(name);
    if (htOld != null)  htOld.stop();
    new HostTrackerThread(tableHostTrackerThread, name, rgsHost, type, iPort, iIntervalGood, iIntervalBad, hostListener);
  }

  /**
   * Unknown names are ignored. The threads are not interrupted; they exit at their next check of
   * the stop flag.
   */
  public void removeHost(String name) {
    HostTrackerThread htt = (HostTrackerThread)tableHostTrackerThread.get(name);
    if (htt != null)  htt.stop();
  }

  // Get the status of all hosts named
  public HostTrackerEvent [] getHost(String name) {
    HostTrackerThread htt = (HostTrackerThread)tableHostTrackerThread.get(name);
    // Returns null for an unknown name; otherwise returns a snapshot whose old and new states are
    // both the current state.
    return (htt == null) ? null : htt.getAvailable();
  }

  // Force a re-check of the specified tracked set of hosts and their availability
  public boolean forceTrackingHostCheck(String name) {
    HostTrackerThread htt = (HostTrackerThread)tableHostTrackerThread.get(name);
    if (htt != null) {
      htt.forceCheck();
      return true;
    }
    return false;
  }

  /**
   * One object shared by a good thread and a bad thread; only bStop and the reset flags are
   * volatile.
   */
  private class HostTrackerThread implements Runnable {
    private String []     rgsHost;
    private boolean []    rgbAvailable;
    private int           type;
    private int           iPort;
    private int           iIntervalGood;
    private int           iIntervalBad;
    private HostTrackerListener hostListener;
    private volatile boolean bStop = false;
    private Thread        threadGood;
    private Thread        threadBad;
    private Hashtable     htCollection;
    private String        sName;
    private volatile boolean bResetGood = false;
    private volatile boolean bResetBad = false;

    /**
     * The tracker is put into the table before its threads start, and the availability array is
     * sized before resetStates() uses it.
     */
    public HostTrackerThread(Hashtable ht,
                             String sName,
                             String [] rgsHost,
                             int type,
                             int iPort,
                             int iIntervalGood,
                             int iIntervalBad,
                             HostTrackerListener hostListener) {
      htCollection = ht;
      this.sName = sName;
      ht.put(sName, this);
      this.rgsHost = rgsHost;
      this.type = type;
      this.iPort = iPort;
      this.iIntervalGood = iIntervalGood;
      this.iIntervalBad = iIntervalBad;
      this.hostListener = hostListener;
      rgbAvailable = new boolean [rgsHost.length];
      resetStates();
    }

    public void stop() {
      htCollection.remove(sName);
      bStop = true;
    }

    public HostTrackerEvent[] getAvailable() {
      // Old and new are both the current flag, so a listener's change filter would ignore these
      // events.
      HostTrackerEvent [] rghte = new HostTrackerEvent[rgsHost.length];
      for (int i=0; i<rghte.length; i++) {
        rghte[i] = new HostTrackerEvent(rgsHost[i], iPort, rgbAvailable[i], rgbAvailable[i]);
      }
      return rghte;
    }

    /**
     * Called on every probe, not only on changes; filtering is left to the listener.
     */
    public void setAvailable(int iHost, boolean bAvailable) {
      boolean bOld = rgbAvailable[iHost];
      rgbAvailable[iHost] = bAvailable;
      if (hostListener != null) {
        hostListener.setAvailable(new HostTrackerEvent(rgsHost[iHost], iPort, bOld, bAvailable));
      }
    }

    public void run() {
      // Both threads run this method and choose their role by thread identity.
      boolean bGoodThread = Thread.currentThread() == threadGood;
      while (!bStop) {
        long timeStart = System.currentTimeMillis();
        if (bGoodThread) {
          // Only this thread's reset flag is cleared, at the start of a pass, so a forceCheck()
          // made during the pass still cuts short the wait that follows.
          bResetGood = false;
        } else {
          bResetBad = false;
        }
        for (int i=0; i<rgsHost.length && !bStop; i++) {
          // A good host that fails here becomes false and is picked up by the bad thread on its
          // next pass.
          if (rgbAvailable[i] == bGoodThread)
            setAvailable(i, ping(i));
        }
        try {
          long timeElapsed = System.currentTimeMillis() - timeStart;
          // Probe time counts toward the interval: with 5000 ms and a pass of 1200 ms the thread
          // waits about 3800 ms, and a pass longer than the interval starts the next pass at once.
          while (timeElapsed < (bGoodThread ? iIntervalGood : iIntervalBad) && !bStop) {
            Thread.sleep(SLEEPTIME);
            if (bGoodThread ? bResetGood : bResetBad) {
              break;
            }
            timeElapsed = System.currentTimeMillis() - timeStart;
          }
        } catch (InterruptedException ex) {
          // An interrupt ends this thread; other exceptions below are ignored and the loop goes
          // on.
          return;
        } catch (Exception ex) {
          ;
        }
      }
    }

    public void forceCheck() {
      bResetGood = true;
      bResetBad = true;
    }

    /**
     * Every host is first set false and then reported as becoming available, so a listener sees a
     * bad-to-good change for each host before the good thread takes all of them.
     */
    private void resetStates() {
      if (threadGood != null) {
        threadGood.stop();
        threadGood = null;
      }
      if (threadBad != null) {
        threadBad.stop();
        threadBad = null;
      }
      int i;
      for (i=0; i<rgbAvailable.length; i++) {
        rgbAvailable[i] = false;
      }
      for (i=0; i<rgbAvailable.length; i++) {
        setAvailable(i, true);
      }
      threadGood = new Thread(this, "Host Tracker " + sName + " Good");
      threadBad = new Thread(this, "Host Tracker " + sName + " Bad");
      threadGood.setDaemon(true);
      threadBad.setDaemon(true);
      threadGood.start();
      threadBad.start();
    }

    /**
     * A UDP probe succeeds on result 1 and a UDPDNS probe on result 2. DNS falls back to a TCP
     * port probe, and an unknown type counts as unavailable.
     */
    private boolean ping(int i) {
      switch (type) {
        case ICMP:
          return CommandLine.IcmpPing(rgsHost[i]);
        case TCP:
          return TcpPing.ping(rgsHost[i]);
        case UDP:
          UdpPing udpPing = new UdpPing();
          return udpPing.ping(rgsHost[i], true, false) == 1;
        case TCPPORT:
          return TcpPing.ping(rgsHost[i], iPort);
        case UDPDNS:
          UdpPing udpPingDns = new UdpPing();
          return udpPingDns.ping(rgsHost[i], false, true) == 2;
        case DNS:
          UdpPing udpPingDns2 = new UdpPing();
          return (udpPingDns2.ping(rgsHost[i], false, true) == 2 ||
            TcpPing.ping(rgsHost[i], iPort));
      }
      return false;
    }
  }
}
