package com.novell.appliance.client;

/**
 * Unchecked. It carries the panel and/or the setting names for the catcher to send the user to.
 */
public class SettingsException extends RuntimeException
{
public String m_exceptionText;

// Panel that has the settings to edit
public ConfigPanel m_panelToVisit;

// Array of settings to edit
public String[] m_settingsToVisit;

// All this class does is hold this, for use by another object
SettingsException(String et, ConfigPanel c) {
	m_exceptionText = et;
	m_panelToVisit = c;
	m_settingsToVisit = null;
}

SettingsException(String et, String[] s) {
	m_exceptionText = et;
	m_panelToVisit = null;
	m_settingsToVisit = s;
}

SettingsException(String et, ConfigPanel c, String[] s) {
	m_exceptionText = et;
	m_panelToVisit = c;
	m_settingsToVisit = s;
}

/**
 * A single name is wrapped in a one-element array.
 */
SettingsException(String et, String s) {
	m_exceptionText = et;
	m_panelToVisit = null;
	m_settingsToVisit = new String[1];
	m_settingsToVisit[0] = s;
}

/**
 * Names are joined with " , " and the separator is kept after the last one. For example, {"a","b"}
 * gives "a , b , ".
 */
public String toString()
{
	String s = "";
	if (m_settingsToVisit != null) {
		for (int is = 0; is < m_settingsToVisit.length; is++) {
			s += m_settingsToVisit[is] + " , ";
		}
	}

	return getClass().getName() + ": " + m_exceptionText + " " + s;
}
}
