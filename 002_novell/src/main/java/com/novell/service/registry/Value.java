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

	public String toString() {
		return name + " (type " + type + ") = " + value;
	}
}
