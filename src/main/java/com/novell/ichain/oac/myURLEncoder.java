package com.novell.ichain.oac;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL-encodes the parameter values of the OAC reply in a named character set.
 */
public class myURLEncoder
{
    public static String encode(String s, String enc) throws UnsupportedEncodingException
    {
        return URLEncoder.encode(s, enc);
    }
}
