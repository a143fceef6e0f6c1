package com.novell.service.registry;

/**
	What RegistryKey.getKeyInfo() tells of a key; the native code fills the fields.
 */
public class Information {
	public int subKeyCount;
	public int maxSubKeyNameLength;
	public int valueCount;
	public int maxValueNameLength;
	public int maxValueSize;
	public long lastWriteTime;
}
