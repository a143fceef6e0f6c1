package com.novell.appliance.server;

/**
 * Messages of the server (console, serial port and extensions).
 */
public interface LocalizedServerStrings
{
}
