/*
 * Wraps one untyped value held in m_oValue and converts it on demand into an address, a boolean, a
 * number or a string. The conversion getters test the runtime type of the value. They parse a
 * String, pass through a value already of the wanted kind, and otherwise give null or -1;
 * getStringValue instead falls back to toString. getStringValue also feeds the instance character
 * checks, which hand the string to static per-character tests. Those static checks accept a null
 * or empty string as valid.
 */
package com.novell.appliance;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;

// ================================================================================================
// TAPValue
// ================================================================================================
public class TAPValue implements Serializable, CommandStrings
{
    /**
     * Any object or null. The reference is stored as passed, so callers share the object given to
     * the constructor or setValue.
     */
    protected Object m_oValue;

    // ------------------------------------------------------------------------------------------------
    // Constructs a new TAPValue with a null value
    // ------------------------------------------------------------------------------------------------
    public TAPValue ()
    {
	// Starting from null, the getters return null or -1, getbooleanValue returns its default, and
	// toString gives "(null)".
	setValue (null);
    }

    // ------------------------------------------------------------------------------------------------
    // Constructs a new TAPValue with a specified value
    // ------------------------------------------------------------------------------------------------
    public TAPValue (Object oValue)
    {
	setValue(oValue);
    }

    // ------------------------------------------------------------------------------------------------
    // Sets the value
    // ------------------------------------------------------------------------------------------------
    public void setValue (Object oValue)
    {
	// No type check happens here. Conversion happens only when a getter is called, so a badly
	// formed string shows up then.
	m_oValue = oValue;
    }

    // ------------------------------------------------------------------------------------------------
    // Returns the value
    // ------------------------------------------------------------------------------------------------
    public Object getValue ()
    {
	return (m_oValue);
    }

    // ------------------------------------------------------------------------------------------------
    // Returns the value as an InetAddress object, if possible, or null
    // ------------------------------------------------------------------------------------------------
    public InetAddress getInetAddressValue ()
    {
	    if (m_oValue != null)
	    {
		    // A String goes through InetAddress.getByName, which accepts a literal address or a
		    // host name and may need a name lookup. An unknown host gives null.
		    if (m_oValue instanceof String)
		    {
		        try
                {
			        return (InetAddress.getByName ((String) m_oValue));
                }
                catch (UnknownHostException uhe)
                {
                    return (null);
                }
		    }
		    else if (m_oValue instanceof IPAddress)
			    return (((IPAddress) m_oValue).getHost ());
		    else if (m_oValue instanceof InetAddress)
			    return ((InetAddress) m_oValue);
	    }

	    // Values of other types, such as Integer or Boolean, give null.
	    return (null);
    }

	public IPAddress getIPAddress ()
	{
		if ( m_oValue != null && m_oValue instanceof String )
		{
			String strValue  = (String ) m_oValue;

			// Only the first '/' splits the string; everything after it is the mask text.
			int index = strValue.indexOf ( "/" );
			if ( index != -1 )
			{
				try
				{
					InetAddress	inetAddress = InetAddress.getByName(strValue.substring (0,index));
					InetAddress inetMask;

					String nextString = strValue.substring (index+1);

					// A '.' in the mask text selects the dotted form; otherwise the text must be a
					// whole number, and Long.parseLong throws NumberFormatException, caught below,
					// if it is not.
					if ( nextString.indexOf ( "." ) != -1 )
					{
						inetMask = InetAddress.getByName ( nextString );
					}
					else
					{
						// parse the Remaining info of string to integer
						long  mask = Long.parseLong ( nextString );
						// Prefix lengths outside 0 to 32 return null before any shift is done.
						if ( mask < 0 || mask > 32 )
							return ( null );
						StringBuffer maskString = new StringBuffer();
						// The int literal 0xFFFFFFFF is -1, so once widened to long all 64 bits
						// are set. Shifting left by 32 - mask then clears exactly the low host
						// bits.
						long allOnes = 0xFFFFFFFF;
						long oneByte = 0xFF;

						allOnes = allOnes << ( 32 - mask );
						maskString.append ( (allOnes & (oneByte << 24)) >> 24 );
						maskString.append ( "." );
						maskString.append ( (allOnes & (oneByte << 16)) >> 16 );
						maskString.append ( "." );
						maskString.append ( (allOnes & (oneByte << 8)) >> 8 );
						maskString.append ( "." );
						maskString.append ( allOnes & (oneByte ) );

						inetMask = InetAddress.getByName ( maskString.toString () );
					}

					// The catch blocks below swallow the mask, lookup and number errors, so every
					// failure falls through to the null return.
					return ( new IPAddress ( inetAddress, inetMask ) );
				}
				catch (InvalidMaskException e)
				{
				}
	            catch (UnknownHostException e)
	            {
	            }
	            catch ( NumberFormatException e )
	            {
	            }
			}
		}

		return ( null );
	}

    // ------------------------------------------------------------------------------------------------
    // Returns the value as a Boolean, if possible, or null
    // ------------------------------------------------------------------------------------------------
    public Boolean getBooleanValue ()
    {
	    if (m_oValue != null)
	    {
		    // For a String, the words enabled, yes and on give true and disabled, no and off give
		    // false, in any case. Other text is tried as an integer, non-zero meaning true, and
		    // finally through Boolean.valueOf, which is true only for "true" in any case. So "2"
		    // is true, "0" false and "maybe" false, and a String never yields null.
		    if (m_oValue instanceof String)
		    {
			    if (((String) m_oValue).equalsIgnoreCase ("enabled") ||
				   ((String) m_oValue).equalsIgnoreCase ("yes") ||
				   ((String) m_oValue).equalsIgnoreCase ("on"))
				    return (new Boolean (true));
			    else if (((String) m_oValue).equalsIgnoreCase ("disabled") ||
				    ((String) m_oValue).equalsIgnoreCase ("no") ||
				    ((String) m_oValue).equalsIgnoreCase ("off"))
				    return (new Boolean (false));
                else
                {
                    try
                    {
                        Integer i = Integer.valueOf ((String) m_oValue);
                        return (new Boolean (i.intValue () != 0));
                    }
                    catch (NumberFormatException nfe)
                    {
                        return (Boolean.valueOf ((String) m_oValue));
                    }
                }
		    }
		    else if (m_oValue instanceof Boolean)
			    return ((Boolean) m_oValue);
	    }

	    // Null comes back only for a null value or a type other than String and Boolean.
	    return (null);
    }

    // ------------------------------------------------------------------------------------------------
    // Returns the value as a boolean, if possible, or a default value if not
    // ------------------------------------------------------------------------------------------------
    public boolean getbooleanValue (boolean bDefault)
    {
	    // Because any String converts, bDefault is used only for null or a value that is neither a
	    // String nor a Boolean.
	    Boolean bValue = getBooleanValue ();

	    if (bValue != null)
		    return (bValue.booleanValue ());

	    return (bDefault);
    }

    // ------------------------------------------------------------------------------------------------
    // Returns the value as an Integer, if possible, or null
    // ------------------------------------------------------------------------------------------------
    public Integer getIntegerValue ()
    { 	
    	if (m_oValue != null)
	    {
		    // A String is parsed with Integer.valueOf, so non-numeric text such as "abc" throws
		    // NumberFormatException to the caller instead of giving null. A Long or any other type
		    // gives null.
		    if ((m_oValue instanceof String))
			    return (Integer.valueOf ((String) m_oValue));
            else if (m_oValue instanceof Integer)
                return ((Integer) m_oValue);
	    }

	    return (null);
    }

    // ------------------------------------------------------------------------------------------------
    // Returns the value as an integer, if possible, or -1
    // ------------------------------------------------------------------------------------------------
    public int getintValue ()
    {
	    if (m_oValue != null)
	    {
		    // Parses the same way as getIntegerValue, then unboxes. -1 comes back for null or
		    // other types, and a stored -1 cannot be told apart from that case.
		    if ((m_oValue instanceof String))
			    return (Integer.valueOf ((String) m_oValue));
            else if (m_oValue instanceof Integer)
                return (((Integer) m_oValue).intValue ());
	    }

	    return (-1);
    }

    // ------------------------------------------------------------------------------------------------
    // Returns the value as a Long, if possible, or null
    // ------------------------------------------------------------------------------------------------
    public Long getLongValue ()
    {
	    if (m_oValue != null)
	    {
		    // Long.valueOf throws NumberFormatException on non-numeric text. An Integer value is
		    // not widened and gives null.
		    if ((m_oValue instanceof String))
			    return (Long.valueOf ((String) m_oValue));
            else if (m_oValue instanceof Long)
                return ((Long) m_oValue);
	    }

	    return (null);

    }

    // ------------------------------------------------------------------------------------------------
    // Returns the value as a long, if possible, or -1
    // ------------------------------------------------------------------------------------------------
    public long getlongValue ()
    {
	    if (m_oValue != null)
	    {
		    // Same rules as getLongValue, unboxed, with -1 for null or other types.
		    if ((m_oValue instanceof String))
			    return (Long.valueOf ((String) m_oValue));
            else if (m_oValue instanceof Long)
                return ((Long) m_oValue).longValue ();
	    }

	    return (-1);
    }

    // ------------------------------------------------------------------------------------------------
    // Returns the value as a String, if possible, or null
    // ------------------------------------------------------------------------------------------------
    public String getStringValue ()
    {
	    if (m_oValue != null)
	    {
		    // Integer and other objects use toString, and InetAddress gives its numeric text via
		    // getHostAddress. A Boolean becomes "yes" or "no", words that getBooleanValue reads
		    // back as the same boolean.
		    if (m_oValue instanceof String)
			    return ((String) m_oValue);
            else if (m_oValue instanceof Integer)
                return (m_oValue.toString ());
		    else if (m_oValue instanceof IPAddress)
			    return (((IPAddress) m_oValue).toString ());
		    else if (m_oValue instanceof InetAddress)
			    return (((InetAddress) m_oValue).getHostAddress ());
            else if (m_oValue instanceof Boolean)
            {
                if (((Boolean) m_oValue).booleanValue ())
                    return ("yes");
                else
                    return ("no");
            }
            else
                return (m_oValue.toString ());
	    }

	    return (null);
    }

    // ------------------------------------------------------------------------------------------------
    // Returns true if the value contains no file system characters (\ / . ' " * ? < > | : ,)
    // ------------------------------------------------------------------------------------------------
    public boolean containsFileSystemCharacters ()
    {
	    // Goes through getStringValue, so a null value passes and a Boolean is checked as the word
	    // yes or no.
	    return (containsFileSystemCharacters (getStringValue ()));
    }

    // ------------------------------------------------------------------------------------------------
    // Returns true if the specified string contains no file system characters (\ / . ' " * ? < > | : ,)
    // ------------------------------------------------------------------------------------------------
    public static boolean containsFileSystemCharacters (String s)
    {
	    // Null and the empty string both give true; any listed character makes the result false.
	    // Example: "report1" gives true and "a.txt" gives false.
	    if (s == null)
		    return (true);

	    int c = s.length ();

	    for (int i=0; i<c; i++)
	    {
		    if (!isFileSystemCharacter (s.charAt (i)))
			    return (false);
	    }

	    return (true);
    }

    // ------------------------------------------------------------------------------------------------
    // Returns true if the specified char is not a file system character (\ / . ' " * ? < > | : ,)
    // ------------------------------------------------------------------------------------------------
    public static boolean isFileSystemCharacter (char cChar)
    {
	    // Space is not in this list, so it passes here; isDOSFileSystemCharacter adds that
	    // restriction.
	    switch (cChar)
	    {
		    case '\\':
		    case '/':
		    case '.':
		    case '\'':
		    case '"':
		    case '*':
		    case '?':
		    case '<':
		    case '>':
		    case '|':
		    case ':':
            case ',':
			    return (false);
	    }

	    return (true);
    }

    // ------------------------------------------------------------------------------------------------
    // Returns true if the value contains DOS-compatible file system characters (no spaces or file system characters)
    // ------------------------------------------------------------------------------------------------
    public boolean containsDOSFileSystemCharacters ()
    {
	    return (containsDOSFileSystemCharacters (getStringValue ()));
    }

    // ------------------------------------------------------------------------------------------------
    // Returns true if the specified string contains DOS-compatible file system characters (no spaces or file system characters)
    // ------------------------------------------------------------------------------------------------
    public static boolean containsDOSFileSystemCharacters (String s)
    {
	    if (s == null)
		    return (true);

	    int c = s.length ();

	    for (int i=0; i<c; i++)
	    {
		    if (!isDOSFileSystemCharacter (s.charAt (i)))
			    return (false);
	    }

	    return (true);
    }

    // ------------------------------------------------------------------------------------------------
    // Returns true if the specified char is a DOS-compatible file system character (no spaces or file system characters)
    // ------------------------------------------------------------------------------------------------
    public static boolean isDOSFileSystemCharacter (char cChar)
    {
	    // Example: "my file" fails this DOS check at the space, yet passes
	    // containsFileSystemCharacters.
	    if (isFileSystemCharacter (cChar) && (cChar != ' '))
		    return (true);

	    return (false);
    }

    // ------------------------------------------------------------------------------------------------
    // Returns true if the specified char is a password character (letters and digits)
    // ------------------------------------------------------------------------------------------------
    public static boolean isPasswordCharacter (char cChar)
    {
	    // Character.isLetterOrDigit follows Unicode categories, so letters and digits of any
	    // script pass, while '!' or '_' fail.
	    if (Character.isLetterOrDigit (cChar) && !Character.isWhitespace (cChar))
		    return (true);

	    return (false);
    }

    // ------------------------------------------------------------------------------------------------
    // Returns true if the value contains only password characters (letters and digits)
    // ------------------------------------------------------------------------------------------------
    public boolean containsPasswordCharacters ()
    {
	    return (containsPasswordCharacters (getStringValue ()));
    }

    // ------------------------------------------------------------------------------------------------
    // Returns true if the specified string contains only password characters (letters and digits)
    // ------------------------------------------------------------------------------------------------
    public static boolean containsPasswordCharacters (String s)
    {
	    // Null or empty input counts as valid here too.
	    if (s == null)
		    return (true);

	    int c = s.length ();

	    for (int i=0; i<c; i++)
	    {
		    if (!isPasswordCharacter (s.charAt (i)))
			    return (false);
	    }

	    return (true);
    }

    // ------------------------------------------------------------------------------------------------
    // Returns true if the value contains only URL characters (anything but spaces)
    // ------------------------------------------------------------------------------------------------
    public boolean containsUrlCharacters ()
    {
	    return (containsUrlCharacters (getStringValue ()));
    }

    // ------------------------------------------------------------------------------------------------
    // Returns true if the specified string contains only URL characters (anything but spaces)
    // ------------------------------------------------------------------------------------------------
    public static boolean containsUrlCharacters (String s)
    {
	    // Null or empty input gives true. Only the plain space is rejected, so tabs and other
	    // whitespace pass.
	    if (s == null)
		    return (true);

	    int c = s.length ();

	    for (int i=0; i<c; i++)
	    {
		    if (!isUrlCharacter (s.charAt (i)))
			    return (false);
	    }

	    return (true);
    }

    // ------------------------------------------------------------------------------------------------
    // Returns true if the specified char is a URL character (anything but a space)
    // ------------------------------------------------------------------------------------------------
    public static boolean isUrlCharacter (char cChar)
    {
	    switch (cChar)
	    {
		    case ' ':
			    return (false);
	    }

	    return (true);
    }

    // ------------------------------------------------------------------------------------------------
    // Returns true if the value contains host name characters
    // ------------------------------------------------------------------------------------------------
    public boolean containsHostNameCharacters ()
    {
	    return (containsHostNameCharacters (getStringValue ()));
    }

    // ------------------------------------------------------------------------------------------------
    // Returns true if the specified string contains host name characters
    // ------------------------------------------------------------------------------------------------
    public static boolean containsHostNameCharacters (String s)
    {
	    // Null and empty strings give true. Example: "node-1.lan_a" passes, and "host name" fails
	    // at the space.
	    if (s == null)
		    return (true);

	    int c = s.length ();

	    for (int i=0; i<c; i++)
	    {
		    if (!isHostNameCharacter (s.charAt (i)))
			    return (false);
	    }

	    return (true);
    }

    // ------------------------------------------------------------------------------------------------
    // Returns true if the specified char is a host name character
    // ------------------------------------------------------------------------------------------------
    public static boolean isHostNameCharacter (char cChar)
    {
	    // Unicode letters and digits plus '-', '.' and '_' are accepted, one character at a time;
	    // the placement of dots or hyphens is not checked.
	    if (Character.isLetterOrDigit (cChar))
		    return (true);

	    switch (cChar)
	    {
            case '-':
		    case '.':
            case '_':
			    return (true);
	    }

	    return (false);
    }

    // ------------------------------------------------------------------------------------------------
    // Returns true if the value contains alphanumeric characters
    // ------------------------------------------------------------------------------------------------
    public boolean containsAlphanumericCharacters ()
    {
	    return (containsAlphanumericCharacters (getStringValue ()));
    }

    // ------------------------------------------------------------------------------------------------
    // Returns true if the specified string contains alphanumeric characters
    // ------------------------------------------------------------------------------------------------
    public static boolean containsAlphanumericCharacters (String s)
    {
	    // Null and empty strings give true; a single space or '-' makes the result false.
	    if (s == null)
		    return (true);

	    int c = s.length ();

	    for (int i=0; i<c; i++)
	    {
		    if (!isAlphanumeric (s.charAt (i)))
			    return (false);
	    }

	    return (true);
    }

    // ------------------------------------------------------------------------------------------------
    // Returns true if the specified char is alphanumeric
    // ------------------------------------------------------------------------------------------------
    public static boolean isAlphanumeric (char cChar)
    {
	    if (Character.isLetterOrDigit (cChar))
		    return (true);

	    return (false);
    }

    // ------------------------------------------------------------------------------------------------
    // Returns a string representation of this object
    // ------------------------------------------------------------------------------------------------
    public String toString ()
    {
	    // Unlike getStringValue, null is shown as "(null)", and a Boolean prints as true or false
	    // rather than yes or no.
	    if (m_oValue == null)
		    return ("(null)");

	    return (m_oValue.toString ());
    }
}
