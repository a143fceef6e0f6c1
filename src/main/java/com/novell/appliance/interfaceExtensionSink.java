package com.novell.appliance;

/**
 * The <code>interfaceExtensionSink</code> is a marker interface identifying
 * a class as an extension sink.
 */
public interface interfaceExtensionSink
{
}
