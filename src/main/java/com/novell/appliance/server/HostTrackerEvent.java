/*
 * Carries one host's address, port and its availability before and after a probe.
 */
package com.novell.appliance.server;

public class HostTrackerEvent {
  public boolean bAvailableOld;
  public boolean bAvailableNew;
  public String  sName;
  public String  sHost;
  public int     iPort = -1;

  public HostTrackerEvent(String sHost, int iPort, boolean bAvailableOld, boolean bAvailableNew) {
    this.sHost     = sHost;
    this.iPort         = iPort;
    this.bAvailableOld = bAvailableOld;
    this.bAvailableNew = bAvailableNew;
  }

  public String toString() {
    return "HostTrackerEvent " + sHost + ":" + Integer.toString(iPort) +
      " old=" + (bAvailableOld ? "good" : "bad" ) +
      " new=" + (bAvailableNew ? "good" : "bad" );
  }
}
