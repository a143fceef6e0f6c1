/*
 * An error that carries the integer code returned by the native configuration calls. The code is
 * parsed from the message string at construction. getMessage maps the code to fixed text, and
 * getErrorNumber returns the raw value.
 */
package com.novell.appliance.server;

/**
 * Extends Throwable directly rather than Exception, so a catch (Exception) does not catch it;
 * callers must catch it by name or as Throwable.
 */
public class CacheApplianceException extends Throwable {
	/**
	 * Set once in the constructor and read by both getters.
	 */
	private int m_errno;

	/**
	 * The message must be a decimal integer such as "-13". Any other text, including an empty
	 * string, makes Integer.parseInt throw NumberFormatException, so the exception is never built.
	 */
	public CacheApplianceException(String message) {
		super(message);

		// parse the message
		m_errno = Integer.parseInt(message);
	}

	/**
	 * Ignores the message passed to the constructor and rebuilds the text from the parsed code.
	 */
	public String getMessage() {
		String msg;

		// Only the codes -1 through -28 have fixed texts; zero, positive codes and anything below
		// -28 fall to the default.
		switch (m_errno) {
			case -1:
				msg = "Unsupported Command";
				break;
			case -2:
				msg = "Unsupported Type";
				break;
			case -3:
				msg = "Write to NDS failed";
				break;
			case -4:
				msg = "Read for NDS failed, no configuration data available";
				break;
			case -5:
				msg = "Unsupported parameter";
				break;
			case -6:
				msg = "Unsupported value or value out of range";
				break;
			case -7:
				msg = "Command or type or parameter or value conflict";
				break;
			case -8:
				msg = "Internal error, single attribute type not matched";
				break;
			case -9:
				msg = "Internal error, can't allocate more memory";
				break;
			case -10:
				msg = "Value stored in NDS is invalid";
				break;
			case -11:
				msg = "Add command failed, value already exists";
				break;
			case -12:
				msg = "Internal error, invalid proxy address type";
				break;
			case -13:
				msg = "Query command failed, value does not exist";
				break;
			case -14:
				msg = "NDS Value not defined";
				break;
			case -15:
				msg = "Remove command failed, value does not exist";
				break;
			case -16:
				msg = "Write to NDS failed, private IP address can't be null";
				break;
			case -17:
				msg = "Write to NDS failed, port list can't be null";
				break;
			case -18:
				msg = "Write to NDS failed, http accelerator webserver or proxy IP can't be null";
				break;
			case -19:
				msg = "Set command failed, value does not exist";
				break;
			case -20:
				msg = "Invalid or missing name for HTTP Accelerator";
				break;
			case -21:
				msg = "Cannot find accelerator from configuration list";
				break;
			case -22:
				msg = "Set accelerator name failed, duplicate name";
				break;
			case -23:
				msg = "ICP Client is enabled but neighbor list is empty";
				break;
			case -24:
				msg = "Block name is not unique";
				break;
			case -25:
				msg = "URL blocklist was built incorrectly";
				break;
			case -26:
				msg = "URL cannot be added because it exceeds internal limits";
				break;
			case -27:
				msg = "URL list contains no URLs (empty list not allowed)";
				break;
			case -28:
				msg = "HTTP Download list contains no URLs";
				break;
			default:
				// For an unlisted code such as 5, this gives "Unknown exception: 5".
				msg = new StringBuffer("Unknown exception: ").append(m_errno).toString();
				break;
		}

		return msg;
	}

	public int getErrorNumber() {
		return m_errno;
	}
}
