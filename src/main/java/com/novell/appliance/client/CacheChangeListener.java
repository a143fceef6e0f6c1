package com.novell.appliance.client;

import java.util.EventListener;

/**
 * The listener interface for receiving CacheChangeEvent events.
 */
public interface CacheChangeListener extends EventListener {
  /**
   * Invoked when the cache state changes, either from empty to not empty or
   * vice versa.
   */
  public void CacheStateChanged(CacheChangeEvent CacheChangeEvent);
}
