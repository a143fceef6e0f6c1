/*
 * Holds an original bypass string together with its replacement, plus two integers that the shown
 * code only stores.
 */
package com.novell.appliance.client;

public class BypassRecord
	{
	String originalBypassString;
	String newBypassString;
	int fromList;
	int flag;

BypassRecord(String originalBypassString, String newBypassString, int fromList, int flag)
	{
	this.originalBypassString = originalBypassString;
	this.newBypassString = newBypassString;
	this.fromList = fromList;
	this.flag = flag;
	}
	}
