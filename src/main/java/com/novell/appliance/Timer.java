package com.novell.appliance;

/**
 * TAP - Timer
 *
 * This thread is designed to work with actual millisecond times.
 * The tick() method on the target will be called
 * AT LEAST every specified milliseconds.
 * 
 * @see Timed
 */
public class Timer extends Thread 
{
    /**
     * The number of milliseconds that pass before the tick method is called
     *E.g. if "interval" = 60000, then the tick method will be called
     * every 60000 milliseconds (1 minute). 
     */
    private int interval;

    /**
     * Inner loop increment value, to make sure that when the safeStop() is
     * called the pause is as short as possible
     */
    private int increment;

    /**
     * Since the target can stop the timer, and the timer can call the target
     * when ticked (or vice versa), we need locking of some kind, simply
     * synchronizing on either object would suffice for now but to help
     * independence and to simplify maintenance we use an external lock
     * object. All methods that stop the timer should synchronize on this
     * object and not "this".
     */
    private Object lock;

    /**
     * The target that is ticked 
     */
    private Timed target;

    /**
     * Set once the timer has been asked to stop
     */
    private volatile boolean stopped;

    /**
     * This is the increment to use if none is supplied
     */
    private final int INCREMENT = 100;

    public Timer(Timed t, int interval, String sTitle)
    {
    	super(sTitle);
    	// The default inner step is 100 ms.
    	initialize(t,interval,INCREMENT);
    }
    
    public Timer(Timed t, int interval, String sTitle, int increment)
    {
	super(sTitle);
	initialize(t,interval,increment);
    }

    /** Initialize timer - supplied timed object must not be null */
    private void initialize(Timed t,int interval, int increment)
    {
        this.lock = new Object();
	this.target = t;
	this.interval = interval;
    	this.increment = increment;
	// As a daemon, a running timer does not keep the JVM alive.
	this.setDaemon(true);
    }

    /** Run method - start the thread with start(), never run directly */
    public void run()
    {
	while (!stopped)
        {
            // This inner loop manages the time between ticks, ending
            // when the interval is exceeded
            for (int timeElapsed = 0;
                 timeElapsed <= this.interval && !stopped;
                 timeElapsed += increment)
            {
		try
		{    
		    Thread.sleep(increment);
                }
		catch (InterruptedException ie)
                {
                    // Ignore this interrupt but keep processing
                }
            }

	    /* This is locked because the user of the Target may stop the timer */
            synchronized(lock)
            {
                // tick runs while holding the lock, so safeStop from another thread waits until
                // tick returns; calling safeStop inside tick re-enters the same lock.
                if (!stopped) target.tick(this);
            }
	}
    }

    /** Stop the timer, never in the middle of a tick */
    public void safeStop()
    {
	/* This is locked because the target may stop the timer */
	synchronized(lock)
	{
            // Because the lock is held, the stop cannot land in the middle of a tick.
            stopped = true;
            interrupt();
        }
    }
}
