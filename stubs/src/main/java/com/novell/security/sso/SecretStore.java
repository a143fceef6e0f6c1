package com.novell.security.sso;

import java.util.Hashtable;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;

/**
 * Stand-in for the outside directory secret store (no registry serves it). The secrets live in
 * the directory, as values of the attribute "sharedSecret" of the user's own entry, one value per
 * key: "<secret name>:<key>=<value>". The store reads them through the handle it is given, the
 * directory context of the user's entry, bound as that user.
 */
public class SecretStore
{
    public static final String SECRET_ATTRIBUTE = "sharedSecret";

    private DirContext handle;
    private String userDN;

    private SecretStore(DirContext handle, String userDN)
    {
        this.handle = handle;
        this.userDN = userDN;
    }

    /**
     * env: "com.novell.sso.handle" the directory context of the user's entry, "com.novell.sso.userdn"
     * the user's DN. "com.novell.sso.secretstore" names the directory store, which this is.
     */
    public static SecretStore getInstance(Hashtable env) throws SSException
    {
        Object handle = env.get("com.novell.sso.handle");
        if (!(handle instanceof DirContext))
            throw new SSException("No directory handle for the secret store", null);
        return new SecretStore((DirContext)handle, (String)env.get("com.novell.sso.userdn"));
    }

    /** Reads the keys of one secret from the user's entry; a secret with no key is not found. */
    public Secret getSecret(String secretName) throws SSException
    {
        StringBuffer text = new StringBuffer();
        try
        {
            Attributes attrs = handle.getAttributes("", new String[] { SECRET_ATTRIBUTE });
            Attribute attr = attrs.get(SECRET_ATTRIBUTE);
            NamingEnumeration values = attr == null ? null : attr.getAll();
            while (values != null && values.hasMore())
            {
                String value = values.next().toString();
                if (value.startsWith(secretName + ":"))
                    text.append(value.substring(secretName.length() + 1)).append('\n');
            }
        }
        catch (NamingException e)
        {
            throw new SSException("Failed to read the secrets of " + userDN, e);
        }
        if (text.length() == 0)
            throw new SSException("Secret '" + secretName + "' not found for " + userDN, null);
        return new Secret(text.toString());
    }
}
