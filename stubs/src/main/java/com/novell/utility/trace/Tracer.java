package com.novell.utility.trace;

/**
 * Stand-in for the outside trace library the OAC service writes its trace through (no registry
 * serves it). One tracer per ID; a message is printed to standard output, with its tracer's ID,
 * when its level is at or below the level named by the system property
 * com.novell.utility.trace.level (default BRIEF).
 */
public class Tracer
{
    public static final int BRIEF   = 0;
    public static final int DEBUG1  = 1;
    public static final int DEBUG5  = 5;
    public static final int DEBUG6  = 6;
    public static final int DEBUG7  = 7;
    public static final int DEBUG10 = 10;

    private static java.util.Hashtable tracers = new java.util.Hashtable();

    private String id;
    private int level;

    private Tracer(String id)
    {
        this.id = id;
        level = Integer.getInteger("com.novell.utility.trace.level", BRIEF).intValue();
    }

    /** Returns the tracer of this ID, made on first use; the name is only descriptive. */
    public static synchronized Tracer getTracer(String id, String name)
    {
        Tracer tracer = (Tracer)tracers.get(id);
        if (tracer == null)
        {
            tracer = new Tracer(id);
            tracers.put(id, tracer);
        }
        return tracer;
    }

    public void out(int level, String message)
    {
        if (level <= this.level)
            System.out.println("[" + id + "] " + message);
    }

    public void out(int level, String message, Throwable t)
    {
        out(level, message + (t == null ? "" : " (" + t + ")"));
    }
}
