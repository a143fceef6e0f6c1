package com.novell.security.sso;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Stand-in for the outside secret-store library's shared secret (no registry serves it): the keys
 * of a secret, read from its "key=value" lines.
 */
public class SharedSecret
{
    private Hashtable entries = new Hashtable();

    public SharedSecret(Secret secret)
    {
        StringTokenizer lines = new StringTokenizer(secret.text, "\n");
        while (lines.hasMoreTokens())
        {
            String line = lines.nextToken();
            int eq = line.indexOf('=');
            if (eq > 0)
                entries.put(line.substring(0, eq), new SharedEntry(line.substring(eq + 1)));
        }
    }

    /** The entry of this key, or null when the secret has no such key. */
    public SharedEntry getEntry(String key)
    {
        return (SharedEntry)entries.get(key);
    }
}
