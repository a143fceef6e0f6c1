package com.novell.security.sso;

/**
 * Stand-in for the outside secret-store library's error (no registry serves it), carrying the
 * directory error that caused it, if any.
 */
public class SSException extends Exception
{
    private Throwable root;

    public SSException(String message, Throwable root)
    {
        super(message);
        this.root = root;
    }

    public boolean hasRoot()
    {
        return root != null;
    }

    public Throwable getRoot()
    {
        return root;
    }
}
