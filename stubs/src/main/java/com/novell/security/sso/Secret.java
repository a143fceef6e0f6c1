package com.novell.security.sso;

/**
 * Stand-in for the outside secret-store library's secret (no registry serves it): a named text,
 * one "key=value" line per key of a shared secret.
 */
public class Secret
{
    String text;

    Secret(String text)
    {
        this.text = text;
    }
}
