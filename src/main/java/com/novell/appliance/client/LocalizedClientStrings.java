/*
 * Declares no members, so implementing it adds nothing to a class.
 */
package com.novell.appliance.client;

public interface LocalizedClientStrings
{
}
