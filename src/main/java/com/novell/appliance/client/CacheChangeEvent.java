package com.novell.appliance.client;

import java.util.EventObject;

/**
 *  The event broadcast from the cache to signal that an event related to the
 *  cache has happened.
 */
public class CacheChangeEvent extends EventObject {

  /* The cache is empty */
  public static final int CACHE_IS_EMPTY = 1;
  /* The cache is not empty */
  public static final int CACHE_IS_NOT_EMPTY = 2;

  private int state;

  /**
   * Constructor
   *
   * @param cache the instance of the cache that broadcast the event
   * @param state the state of the cache, either CACHE_IS_EMPTY or 
   * CACHE_IS_NOT_EMPTY
   */
  public CacheChangeEvent(Object cache, int state) {
    // The cache becomes the event source. EventObject throws IllegalArgumentException for a null
    // source.
    super(cache);
    this.state = state;
  }

  /**
   * Get the state of the cache
   *  
   * @return the state of the cache, either CACHE_IS_EMPTY or CACHE_IS_NOT_EMPTY
   */
  public int getState() {
    return state;
  }
    
  /**
   * Get the description of the event
   *  
   * @return the description of the event
   */
  @Override
  public String toString() {
    // Any state other than CACHE_IS_EMPTY prints as "Not empty", including values outside the two
    // constants.
    return "CacheChangeEvent - state = " + 
      ((state == CACHE_IS_EMPTY)? "Empty" : "Not empty");
  }

}
