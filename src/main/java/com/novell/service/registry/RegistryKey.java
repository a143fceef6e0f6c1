/*
 * Declares the operations on one registry key: listing, opening, creating and deleting its
 * sub-keys, reading, writing and deleting its named values, and loading it from or saving it to a
 * file. Every method declares RegistryException.
 */
package com.novell.service.registry;

import java.util.Enumeration;

/**
	A key of the registry: its sub-keys and its named values.
	NativeRegistryKey implements it with native methods.
 */
public interface RegistryKey {
	public void close() throws RegistryException;
	public Enumeration list() throws RegistryException;
	public RegistryKey lookup(String subKeyName) throws RegistryException;
	public RegistryKey lookup(String subKeyName, int accessFlags) throws RegistryException;
	public RegistryKey create(String newSubKeyName, int options) throws RegistryException;
	public RegistryKey create(String newSubKeyName, int options, int accessFlags) throws RegistryException;
	public void delete(String subKeyName) throws RegistryException;
	/**
	 * Gives the sub-key and value counts, the longest names, the largest value size and the last
	 * write time together in one Information object.
	 */
	public Information getKeyInfo() throws RegistryException;
	public Enumeration values() throws RegistryException;
	public Enumeration valueNames() throws RegistryException;
	public Enumeration values(String[] valueNames) throws RegistryException;
	/**
	 * Returns a Value object, while the next three methods read a named value directly as a
	 * String, an int or a byte array.
	 */
	public Value getValue(String valueName) throws RegistryException;
	public String getDefaultValue() throws RegistryException;
	public String getStringValue(String valueName) throws RegistryException;
	public int getIntValue(String valueName) throws RegistryException;
	public byte[] getBinaryValue(String valueName) throws RegistryException;
	/**
	 * Takes a whole Value, while the setters below take a name and a typed value separately.
	 */
	public void setValue(Value value) throws RegistryException;
	public void setDefaultValue(String value) throws RegistryException;
	public void setStringValue(String valueName, String value) throws RegistryException;
	public void setIntValue(String valueName, int value) throws RegistryException;
	public void setBinaryValue(String valueName, byte[] value) throws RegistryException;
	public void deleteValue(String valueName) throws RegistryException;
	public void load(String fileName) throws RegistryException;
	public void save(String fileName, int securityAttributes) throws RegistryException;
}
