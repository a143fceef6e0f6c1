package com.novell.appliance;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;

/** 
 *  This class is used to in the transaction access point to store 
 *  parameter and return values.
 */
public class TAPValue implements Serializable, CommandStrings {
	/** the object which represents this value */
	protected Object m_oValue;

	/** basic constructor */
	public TAPValue() {
		setValue(null);
	}

	/** value constructor appliance range */
	public TAPValue(Object oValue) {
		setValue(oValue);
	}

	/** set the value appliance range */
	public void setValue(Object oValue) {
		m_oValue = oValue;
	}

	/** get the value appliance range */
	public Object getValue() {
		return m_oValue;
	}

	/** 
	 *  get this value as an inet address
	 *  @return the value as an inet address if the value is represented by
	 *  an inet address or a host name, null otherwise.
	 */
	public InetAddress getInetAddressValue() {
		// Only a String is resolved, possibly by a blocking name lookup; a name that does not
		// resolve gives null instead of an exception.
		if (m_oValue != null) {
			if (m_oValue instanceof String) {
				try {
					return InetAddress.getByName((String) m_oValue);
				} catch (UnknownHostException uhe) {
					// muffled on purpose; result is not an inet address
				}
			} else if (m_oValue instanceof IPAddress) {
				return ((IPAddress) m_oValue).getHost();
			} else if (m_oValue instanceof InetAddress) {
				return (InetAddress) m_oValue;
			}
		}
		return null;
	}
	
	/** 
	 *  get this value as an IPAddress
	 *  @return the value as an IPAddress if the value is represented 
	 *  by a string of the form "address/mask" where each of the 
	 *  components are either valid hostname, ip address string, or
	 *  a number from 1 to 32 or null otherwise.
	 */
	public IPAddress getIPAddress() {
		if ((m_oValue != null) && (m_oValue instanceof String)) {
			String strValue = (String) m_oValue;
			// Only the first '/' splits the text: the part before it is the host, everything after
			// it is the mask.
			int index = strValue.indexOf("/"); 
			if (index != -1) {
				try {
					InetAddress inetAddress = InetAddress.getByName(
						strValue.substring(0, index));
					InetAddress inetMask;
					String nextString = strValue.substring(index + 1);
					// A dot means the mask is already dotted and is resolved as it is; otherwise
					// the text must be a prefix length.
					if (nextString.indexOf(".") != -1) {
						inetMask = InetAddress.getByName(nextString); 
					} else {
						// it's supposed to be an integer number, replace it 
						// with a ip address instead 
						long mask = Long.parseLong(nextString);
						if (mask < 0 || mask > 32) {
							return null;
						}
						StringBuffer maskString = 
							new StringBuffer(); 
						long allOnes = 0xffffffffL;
						long oneByte = 0xffL; 
						// Shifting left by 32 minus the prefix leaves the top prefix bits of the
						// low 32 set; for example, 24 gives 0xffffff00, which is 255.255.255.0.
						allOnes <<= (32L - mask); 
						// Each octet is masked out of the low 32 bits, so bits pushed above bit 31
						// by the shift never reach the result.
						maskString.append(
							(allOnes & (oneByte << 24)) >> 24);
						maskString.append(".");
						maskString.append(
							(allOnes & (oneByte << 16)) >> 16);
						maskString.append(".");
						maskString.append(
							(allOnes & (oneByte << 8)) >> 8);
						maskString.append(".");
						maskString.append(allOnes & oneByte);
						inetMask = InetAddress.getByName(
							maskString.toString());
					}
					// Any failure to resolve, parse or build the address falls through to the
					// catches below and yields null.
					return new IPAddress(inetAddress, inetMask);
				} catch (InvalidMaskException ime) {
					
				} catch (UnknownHostException uhe) {
					// muffled on purpose; result is not an inet address
				} catch (NumberFormatException nfe) {
					// muffled on purpose; result is not an inet address
				}
			}
		}
		return null;
	}
	
	/** 
	 *  get this value as a Boolean
	 *  @return the value as a Boolean if the value is represented by
	 *  a string "enabled," "yes," "disabled," or "no," or integer 1 
	 *  or 0.
	 */
	public Boolean getBooleanValue() {
		if (m_oValue != null) {
			if (m_oValue instanceof String) {
				// Matching ignores case, and "on"/"off" are accepted along with the documented
				// words.
				if ( ((String) m_oValue).equalsIgnoreCase("enabled") ||
					 ((String) m_oValue).equalsIgnoreCase("yes") ||
					 ((String) m_oValue).equalsIgnoreCase("on")) {
					return new Boolean(true);
				} else if ( ((String) m_oValue).equalsIgnoreCase("disabled") ||
							 ((String) m_oValue).equalsIgnoreCase("no") ||
							 ((String) m_oValue).equalsIgnoreCase("off")) {
					return new Boolean(false);
				} else {
					// numeric String or incorrect or translated String name
					try {
						Integer i = Integer.valueOf((String) m_oValue);
						// Any nonzero integer counts as true, so both "2" and "-1" give true.
						return new Boolean(i.intValue() != 0);
					} catch (NumberFormatException nfe) {
						// this is a hack to handle translated true and 
						// false strings
						return Boolean.valueOf((String) m_oValue);
					}
				}
			} else if (m_oValue instanceof Boolean) {
				return (Boolean) m_oValue;
			}
		}
		// Null is returned only for a null value or one that is neither a String nor a Boolean; an
		// Integer is not converted.
		return null;
	}

	/** @see #getBooleanValue */
	public boolean getbooleanValue(boolean bDefault) {
		// The default applies only when there is no conversion; any non-null String always
		// produces a result.
		Boolean bValue = getBooleanValue();
		if (bValue != null) {
			return bValue.booleanValue();
		}
		return bDefault;
	}

	/** 
	 *  get this value as a Integer
	 *  @return the value as an Integer if the value is represented
	 *  by an integer number or string.
	 */
	public Integer getIntegerValue() {
		if (m_oValue != null) {
			if (m_oValue instanceof String) {
				// A non-numeric String throws NumberFormatException instead of returning null; a
				// Long or other type gives null.
				return Integer.valueOf((String) m_oValue);
			} else if (m_oValue instanceof Integer) {
				return (Integer) m_oValue;
			}
		}
		return null;
	}
	
	/** @see #getIntegerValue */
	public int getintValue() {
		if (m_oValue != null) {
			if (m_oValue instanceof String) {
				return Integer.valueOf((String) m_oValue).intValue();
			} else if (m_oValue instanceof Integer) {
				return ((Integer) m_oValue).intValue();
			}
		}
		// For a null value or an unsupported type the result is -1, which matches a stored -1;
		// non-numeric strings throw.
		return -1;
	}

	/** 
	 *  get this value as a Long
	 *  @return the value as a Long if the value is represented
	 *  by a long number or string.
	 */
	public Long getLongValue() {
		if (m_oValue != null) {
			if (m_oValue instanceof String) {
				// An Integer value is not widened here and gives null.
				return Long.valueOf((String) m_oValue);
			} else if (m_oValue instanceof Long) {
				return (Long) m_oValue;
			}
		}
		return null;
	}

	/** @see #getLongValue */
	public long getlongValue() {
		if (m_oValue != null) {
			if (m_oValue instanceof String) {
				return Long.valueOf((String) m_oValue).longValue();
			} else if (m_oValue instanceof Long) {
				return ((Long) m_oValue).longValue();
			}
		}
		return -1;
	}

	/** 
	 *  get this value as a String
	 *  @return the value as a String if the value is a string,
	 *  an integer, an inet address, or a boolean.
	 */
	public String getStringValue() {
		if (m_oValue != null) {
			if (m_oValue instanceof String) {
				return (String) m_oValue;
			} else if (m_oValue instanceof Integer) {
				return m_oValue.toString();
			} else if (m_oValue instanceof IPAddress) {
				return ((IPAddress) m_oValue).toString();
			} else if (m_oValue instanceof InetAddress) {
				// This is the textual address, so no reverse lookup takes place.
				return ((InetAddress) m_oValue).getHostAddress();
			} else if (m_oValue instanceof Boolean) {
				// "yes"/"no" are words getBooleanValue reads back, so a Boolean round-trips
				// through its string form.
				if (((Boolean) m_oValue).booleanValue())
					return "yes";
				else
					return "no";
			} else
				return m_oValue.toString();
		}
		return null;
	}
	
	/**
	 * Returns whether the String returned by getStringValue() contains 
	 * only valid Unix file system characters.
	 */
	public boolean containsFileSystemCharacters() {
		return containsFileSystemCharacters(getStringValue());
	}

	/**
	 * Returns whether the supplied String contains only valid Unix file
	 * system characters.
	 */
	public static boolean containsFileSystemCharacters (String s) {
		// Null, and likewise an empty string, passes every check in this class.
		if (s == null)
			return true;
		
		int c = s.length();
		for (int i = 0; i < c; i++)
			if (!isFileSystemCharacter(s.charAt(i))) {
				return false;
			}
		return true;
	}

	/**
	 * Returns whether the character is a valid character in Unix file
	 * system.
	 * The following characters are not allowed:
	 * '\' '/' '.' '\'' '\"' '*' '?' '<' '>' '|' ':' ','
	 */
	public static boolean isFileSystemCharacter (char cChar) {
		// Space is allowed here; the DOS variant also rejects it.
		switch (cChar) {
		case '\\':
		case '/':
		case '.':
		case '\'':
		case '\"':
		case '*':
		case '?':
		case '<':
		case '>':
		case '|':
		case ':':
		case ',':
			return false;
		}
		return true;
	}

	/**
	 * Returns whether the String returned by getStringValue() contains 
	 * only valid DOS file system characters.
	 */
	public boolean containsDOSFileSystemCharacters() {
		return containsDOSFileSystemCharacters(getStringValue());
	}

	/**
	 * Returns whether the supplied String contains only valid DOS file
	 * system characters.
	 */
	public static boolean containsDOSFileSystemCharacters (String s) {
		if (s == null)
			return true;
		
		int c = s.length();
		for (int i = 0; i < c; i++)
			if (!isDOSFileSystemCharacter(s.charAt(i))) {
				return false;
			}
		return true;
	}

	/**
	 * Returns whether the character is a valid character in DOS file
	 * system.
	 * The following characters are not allowed:
	 * '\' '/' '.' '\'' '\"' '*' '?' '<' '>' '|' ':' ',' ' '
	 */
	public static boolean isDOSFileSystemCharacter (char cChar) {
		// This is the Unix set plus the space character.
		if (isFileSystemCharacter(cChar) && (cChar != ' '))
			return true;
		return false;
	}
	
	/**
	 * Returns whether the String returned by getStringValue() contains 
	 * only valid url characters.
	 */
	public boolean containsUrlCharacters() {
		return containsUrlCharacters(getStringValue());
	}

	/**
	 * Returns whether the supplied String contains only valid url
	 * characters.
	 */
	public static boolean containsUrlCharacters (String s) {
		if (s == null)
			return true;
		
		int c = s.length();
		for (int i = 0; i < c; i++)
			if (!isUrlCharacter(s.charAt(i))) {
				return false;
			}
		return true;
	}

	/**
	 * Returns whether the character is a valid character in a URL.
	 * The following characters are not allowed:
	 * ' '
	 */
	public static boolean isUrlCharacter (char cChar) {
		switch (cChar) {
		case ' ':
			return false;
		default: 
			return true;
		}
	}

	/**
	 * Returns whether the String returned by getStringValue() contains 
	 * only valid host name characters.
	 */
	public boolean containsHostNameCharacters() {
		return containsHostNameCharacters(getStringValue());
	}

	/**
	 * Returns whether the supplied String contains only valid host name
	 * characters.
	 */
	public static boolean containsHostNameCharacters(String s) {
		if (s == null)
			return true;
		
		int c = s.length();
		for (int i = 0; i < c; i++)
			if (!isHostNameCharacter(s.charAt(i))) {
				return false;
			}
		return true;
	}

	/**
	 * Returns whether the character is a valid character in a host name.
	 * Letters, digits and the listed punctuation characters are allowed.
	 */
	public static boolean isHostNameCharacter (char cChar) {
		// isLetterOrDigit accepts any Unicode letter or digit, not only ASCII.
		if (Character.isLetterOrDigit(cChar)) {
			return true;
		}
		switch (cChar) {
		case '.':
		case '@':
		case '*':
		case '%':
		case '_':
		case '&':
		case '$':
		case '!':
		case '"':
		case '\'':
		case '+':
		case ',':
		case '-':
		case '(':
		case ')':
			return true;
		default:
			return false;
		} 
	}

	/**
	 * Returns whether the String returned by getStringValue() contains 
	 * only valid alpha numeric characters.
	 */
	public boolean containsAlphanumericCharacters() {
		return containsAlphanumericCharacters(getStringValue());
	}

	/**
	 * Returns whether the supplied String contains only valid alpha 
	 * numeric characters.
	 */
	public static boolean containsAlphanumericCharacters (String s) {
		if (s == null)
			return true;
		
		int c = s.length();
		for (int i = 0; i < c; i++)
			if (!isAlphanumeric(s.charAt(i))) {
				return false;
			}
		return true;
	}

	/**
	 * Returns whether the character is a alpha numeric character
	 */
	public static boolean isAlphanumeric (char cChar) {
		if (Character.isLetterOrDigit(cChar))
			return true;
		return false;
	}

	/** convert the value to String */
	public String toString() {
		// A null value prints as "(null)" instead of throwing.
		if (m_oValue == null)
			return "(null)";
		return m_oValue.toString();
	}
}
