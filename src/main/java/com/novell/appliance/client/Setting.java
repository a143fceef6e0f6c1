/*
 * Holds one object value alongside two listener lists, one for plain listeners and one for
 * vetoable ones. set and clear only store the value; listeners hear of a change only when a caller
 * passes an event to walkListeners or walkVetoableListeners.
 */
package com.novell.appliance.client;

import java.util.Enumeration;
import java.util.Vector;

/** Class to represent a setting
 */

public class Setting
{

	// Fields either get initialized in initialize, or
	// when an object is cloned
	protected Vector vectorListeners;
	protected Vector vectorVetoableListeners;

	private Object value;

public Setting() {
    initialize(null);
}

public Setting(Object _value) {
    initialize(_value);
}

private void initialize(Object _value) {
    value = _value;
    vectorListeners = new Vector();
    vectorVetoableListeners = new Vector();
}

public void addListener(SettingChangeListener listener) {
	vectorListeners.addElement(listener);
}

public void removeListener(SettingChangeListener listener) {
	vectorListeners.removeElement(listener);
}

/**
 * Calls listeners in the order they were added; a listener that throws ends the walk, so later
 * listeners are never called.
 */
public void walkListeners(SettingChangeEvent sce) {
	Enumeration enumeration = vectorListeners.elements();
	if (enumeration != null) {
		while (enumeration.hasMoreElements()) {
			SettingChangeListener listener = (SettingChangeListener) enumeration.nextElement();
				listener.SettingChanged(sce);
		}
	}
}

public void addVetoableListener(VetoableSettingChangeListener listener) {
	vectorVetoableListeners.addElement(listener);
}

public void removeVetoableListener(VetoableSettingChangeListener listener) {
	vectorVetoableListeners.removeElement(listener);
}

/**
 * The first listener that throws VetoSettingChangeException ends the walk and the exception
 * reaches the caller, so later listeners never see the event.
 */
public void walkVetoableListeners(VetoableSettingChangeEvent vsce)
	throws VetoSettingChangeException {
	Enumeration enumeration = vectorVetoableListeners.elements();
	if (enumeration != null) {
		try {
			while (enumeration.hasMoreElements()) {
				VetoableSettingChangeListener listener = (VetoableSettingChangeListener) enumeration.nextElement();
					listener.VetoableSettingChanged(vsce);
			}
		} catch (VetoSettingChangeException vsce2) {
			throw vsce2;
		}
	}
}

public Object get()
{
	return value;
}

public void set(Object _value)
{
	value = _value;
}
public void clear()
{
	set(null);
}

/**
 * The copy gets its own listener vectors, so adding or removing a listener on one Setting leaves
 * the other unchanged, but both share the same listener objects and the same value object.
 */
public Object clone() {
	Setting s = new Setting(get());
	s.vectorListeners = (Vector) vectorListeners.clone();
	s.vectorVetoableListeners = (Vector) vectorVetoableListeners.clone();
	return s;
}

public String toString() {
	return "Setting - value = " +
		((value == null) ? "null" : value.toString());
}
}
