/*
 * Static wrappers over the native library "appjni", which the static initializer loads when the
 * class is first initialized, before any native method can run. Most methods are direct native
 * declarations. The two auxiliary-address helpers pack an InetAddress into an int before calling
 * their native overloads. The int form of setDateTime narrows its arguments to bytes for the
 * native overload.
 */
package com.novell.appliance.server;

import java.net.InetAddress;

public class CacheApplianceConfigure {
	static {
		// load the native library
		System.loadLibrary("appjni");
	}

	public static native void set(String module_name, String config_data) throws CacheApplianceException;
	public static native void add(String module_name, String config_data) throws CacheApplianceException;
	public static native String query(String module_name, String retrieve_data) throws CacheApplianceException;
	public static native void remove(String module_name, String config_data) throws CacheApplianceException;
	public static native void clear(String module_name, String config_data) throws CacheApplianceException;
	public static native void commit(String module_name, String config_data) throws CacheApplianceException;
	public static native void revert(String module_name, String config_data) throws CacheApplianceException;
	public static native void proxyInit() throws CacheApplianceException;
	public static native void aclcheckInit() throws CacheApplianceException;

	public static native void copyfile(String source, String destination, int flags) throws CacheApplianceException;
	public static native void backupfile(String source, String version) throws CacheApplianceException;

	public static native void removefile(String source) throws CacheApplianceException;

	public static native void logfile(String command_line) throws CacheApplianceException;

	public static native void wupSetDateAndTime(String timeZoneName, int year, int month, int day, int hour, int minute, int second) throws CacheApplianceException;

	/**
	 * Adds an auxiliary IP address.
	 * @param ip InetAddress object containing the address to add.
	 * @return the result of the native call.
	 */
	public static int addAuxAddress(InetAddress ip) {
		byte [] ipb = ip.getAddress();
		int ip_nat = ipb[3];
		ip_nat = ((int)(ip_nat << 8)) + (ipb[2] & 0xff);
		ip_nat = ((int)(ip_nat << 8)) + (ipb[1] & 0xff);
		ip_nat = ((int)(ip_nat << 8)) + (ipb[0] & 0xff);
		// Calls the int overload below, not this method again, because the argument is an int.
		return addAuxAddress(ip_nat);
	}
	public static native int addAuxAddress(int native_ip);

	/**
	 * Removes an auxiliary IP address.
	 * @param ip InetAddress object containing the address to remove.
	 * @return the result of the native call.
	 */
	public static int removeAuxAddress(InetAddress ip) {
		byte [] ipb = ip.getAddress();
		// Uses the same low-byte-first packing as addAuxAddress, so both native calls get the
		// address in the same layout.
		int ip_nat = ipb[3];
		ip_nat = ((int)(ip_nat << 8)) + (ipb[2] & 0xff);
		ip_nat = ((int)(ip_nat << 8)) + (ipb[1] & 0xff);
		ip_nat = ((int)(ip_nat << 8)) + (ipb[0] & 0xff);
		return removeAuxAddress(ip_nat);
	}
	public static native int removeAuxAddress(int native_ip);

	public static native int setPassword(String oldpwd, String newpwd, String zone);
	public static native int verifyPassword (String password, String zone);

	public static int setDateTime(int year, int month, int day, int hour, int minute, int second) {
		// Each (byte) cast keeps only the low 8 bits, so a value must lie in -128..127 to arrive
		// unchanged; 2024, for example, becomes -24.
		return setDateTime((byte) year, (byte) month, (byte) day, (byte) hour, (byte) minute, (byte) second);
	}
	public static native int setDateTime(byte year, byte month, byte day, byte hour, byte minute, byte second);
	public static native int getDateTime(DateTime dateTime);
	public static native String getTimeZoneString();

	public static native boolean getDaylightSavingTimeStatus();
	public static native int getDaylightSavingTimeOffset();
	public static native String getDaylightSavingStart();
	public static native String getDaylightSavingEnd();

	public static native void purgeCache();
}
