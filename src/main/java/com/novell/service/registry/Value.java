package com.novell.service.registry;

/**
	One named value of a RegistryKey: its type (a REG_ constant of Constants), name and data.
 */
public class Value {
	public int type;
	public String name;
	public Object value;

	public Value(int type, String name, Object value) {
		this.type = type;
		this.name = name;
		this.value = value;
	}

	/** Binary data prints as hex bytes, a string list as its strings split by commas. */
	public String toString() {
		StringBuffer buf = new StringBuffer(name + " (type " + type + ") = ");
		if (value instanceof byte[]) {
			byte[] data = (byte[]) value;
			for (int i = 0; i < data.length; i++)
				buf.append(i > 0 ? " " : "").append(Integer.toHexString((data[i] & 0xFF) | 0x100).substring(1));
		}
		else if (value instanceof String[]) {
			String[] strings = (String[]) value;
			for (int i = 0; i < strings.length; i++)
				buf.append(i > 0 ? ", " : "").append(strings[i]);
		}
		else
			buf.append(value);
		return buf.toString();
	}
}
