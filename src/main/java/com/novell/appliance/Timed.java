package com.novell.appliance;

/**
 * TAP - Timed
 *
 * This interface should be implemented by any class you wish to call
 * back to a specified interval.
 * 
 * @see Timer
 */
public interface Timed
{
    /**
     * Tick method, called at the instantiated interval (or very close to it,
     * see Timer for details)
     */
    public void tick(Timer source);
}
