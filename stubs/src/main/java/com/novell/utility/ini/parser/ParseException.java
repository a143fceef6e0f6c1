package com.novell.utility.ini.parser;

/**
 * Stand-in for the outside INI library's parse error (no registry serves it): thrown for text
 * that is not in the INI form.
 */
public class ParseException extends Exception
{
    public ParseException()
    {
        super();
    }

    public ParseException(String message)
    {
        super(message);
    }
}
