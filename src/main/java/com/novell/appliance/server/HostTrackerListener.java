/*
 * Passes an event on to subclasses only when a host's availability has flipped.
 */
package com.novell.appliance.server;

public abstract class HostTrackerListener {
  public void setAvailable(HostTrackerEvent hte) {
    if (hte.bAvailableOld != hte.bAvailableNew) {
      stateChange(hte);
    }
  }

  public abstract void stateChange(final HostTrackerEvent hte);
}
