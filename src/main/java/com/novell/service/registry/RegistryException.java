/*
 * Carries a registry status code alongside the usual message; the no-argument form leaves the code
 * at 0.
 */
package com.novell.service.registry;

/**
	General exception for RegistryKey and Value access errors.
 */
public class RegistryException extends Exception {
	int ccode;

	public RegistryException() {
	}

	public RegistryException(int ccode) {
		setCCode(ccode);
	}

	public RegistryException(String msg)	{
		super(msg);
	}

	public void setCCode(int ccode) {
		this.ccode = ccode;
	}

	public int getCCode() {
		return ccode;
	}

	public String toString() {
		StringBuffer buf = new StringBuffer(super.toString());

		// Negative codes print in decimal and all others in hex, so 0x40000004 prints as "; ccode
		// = 0x40000004".
		if (ccode < 0) {
			buf.append("; ccode = ");		
			buf.append(ccode);
		} else {
			buf.append("; ccode = 0x");		
			buf.append(Integer.toString(ccode, 16));
		}
		return buf.toString();
	}
}
