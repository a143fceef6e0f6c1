package com.novell.security.sso;

/**
 * Stand-in for the outside secret-store library's shared-secret entry (no registry serves it):
 * the value of one key.
 */
public class SharedEntry
{
    private String value;

    SharedEntry(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }
}
