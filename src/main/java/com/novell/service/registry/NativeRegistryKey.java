/*
 * Wraps a native registry key handle behind the RegistryKey interface: each operation passes the
 * stored hKey to a private native method that returns an integer status, where zero means success
 * and any other code is thrown as a RegistryException carrying it. Results come back through
 * one-element arrays used as out-parameters. Subkeys and values are enumerated lazily by index
 * through the two inner enumerators, which stop when the native layer reports the index out of
 * range. The typed getters and setters are built on getValue and setValue and keep an existing
 * value's stored type where they can, and close releases the handle at most once, also from
 * finalize.
 */
package com.novell.service.registry;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
	This implementation of the RegistryKey interface
	is provided by a set of java native methods.
 */
public class NativeRegistryKey implements RegistryKey, Constants {
	static {
		// Every native method below resolves against this library, so it must load when the class
		// is first initialized.
		System.loadLibrary("RegJNI");
	}

	/**
	 * Passed as the first argument to every native call except closeKey, which as an instance
	 * method works on this object itself.
	 */
	int hKey; /* handle returned by native code */
	/**
	 * Access rights this key was opened with; lookup(String) and create(String, int) reuse them
	 * for the child key.
	 */
	int accessFlags;

	/**
		An enumerator to support the list() method.
	 */
	class SubKeyNameEnumerator implements Enumeration {
		/**
		 * Index of the next subkey to ask for; it advances only after a successful fetch, so it
		 * equals the number of names already read.
		 */
		int subKeyIndex;

		/**
		 * The first name is fetched here, so building the enumerator can already throw
		 * RegistryException, and hasMoreElements needs no native call.
		 */
		public SubKeyNameEnumerator() throws RegistryException {
			next = fetchNextSubKeyName();
		}

		// the next subKeyName to enumerate
		String next;

		public boolean hasMoreElements() {
			return next != null;
		}

		/**
		 * Returns the name fetched earlier and reads one ahead. Enumeration methods cannot throw
		 * checked exceptions, so a native error during the read-ahead is rethrown as
		 * NoSuchElementException with the error's message.
		 */
		public Object nextElement() throws NoSuchElementException {
			try {
				if (next == null)
					throw new NoSuchElementException();

				Object save = next;
				next = fetchNextSubKeyName();
				return save;
			}
			catch (RegistryException e) {
				throw new NoSuchElementException(e.getMessage());
			}
		}

		private String fetchNextSubKeyName() throws RegistryException {
			String[] arr = new String[1];
			int ccode = regEnumKeyEx(hKey, subKeyIndex, arr);
			// Running past the last subkey is the normal end and returns null; for example, a key
			// with two subkeys yields indexes 0 and 1, and then index 2 reports out of range.
			if (ccode == REG_ERR_ENUM_INDEX_OUT_OF_RANGE)
				return null;
			if (ccode != 0)
				throw new RegistryException(ccode);
			subKeyIndex++;
			return arr[0];
		}
	}

	/**
		An enumerator to support the values() and  valueNames() methods.
	 */
	class ValueEnumerator implements Enumeration {
		int valueIndex;
		Object next;
		/**
		 * valueIndex counts the values already read; includeValues selects whether each element is
		 * a full Value or only its name.
		 */
		boolean includeValues;

		public ValueEnumerator(boolean includeValues) throws RegistryException {
			this.includeValues = includeValues;
			next = fetchNextValue();
		}

		public boolean hasMoreElements() {
			return next != null;
		}

		public Object nextElement() throws NoSuchElementException {
			try {
				if (next == null)
					throw new NoSuchElementException();
	
				Object save = next;
				next = fetchNextValue();
				return save;
			}
			catch (RegistryException e) {
				throw new NoSuchElementException(e.getMessage());
			}
		}

		private Object fetchNextValue() throws RegistryException {
			String[] valueName = new String[1];
			int[] valueType = new int[1];
			Object[] value = new Object[1];
			int ccode = regEnumValue(
				hKey,
				valueIndex,
				includeValues,
				valueName,
				valueType,
				value);
			if (ccode == REG_ERR_ENUM_INDEX_OUT_OF_RANGE)
				return null;
			if (ccode != 0)
				throw new RegistryException(ccode);
		
			valueIndex++;
			// With includeValues, each element is a Value built from the type, name and data;
			// otherwise only the name String is returned.
			if (includeValues)
				return new Value(valueType[0], valueName[0], value[0]);
			else
				return valueName[0];
		}
	}

	// true if the backing key is still open (valid)
	boolean open = true;

	/**
	 * Wraps an existing handle without opening anything; open decides whether close calls
	 * closeKey, and create passes true for the handle it has just made.
	 */
	private NativeRegistryKey(int hKey, int accessFlags, boolean open) {
		this.hKey = hKey;
		this.accessFlags = accessFlags;
		this.open = open;
	}

	/**
	   The hKey must be one of the reserved keys:

		HKEY_LOCAL_MACHINE
		HKEY_PERFORMANCE_DATA
		HKEY_DYN_DATA
	 */
	public NativeRegistryKey(int hKey, int accessFlags) throws RegistryException {
		// Reserved handles are wrapped with open false, so close never calls closeKey on them.
		this(hKey, accessFlags, false);
	}

	/**
	 * Opens keyName below hKey with the given rights and throws before the object is usable if the
	 * status is nonzero. The open field keeps its initializer value true, so close releases this
	 * key.
	 */
	public NativeRegistryKey(int hKey, String keyName, int accessFlags) throws RegistryException {
		this.accessFlags = accessFlags;
		int ccode = openKey(hKey, keyName, accessFlags);
		if (ccode != 0)
			throw new RegistryException(ccode);
	}

	/**
	 * Opens relName relative to base and inherits base's access rights; the overload below lets
	 * the caller pick other rights.
	 */
	public NativeRegistryKey(NativeRegistryKey base, String relName)  throws RegistryException {
		accessFlags = base.accessFlags;
		int ccode = openKey(base.hKey, relName, base.accessFlags);
		if (ccode != 0)
			throw new RegistryException(ccode);
	}
	public NativeRegistryKey(NativeRegistryKey base, String relName, int accessFlags) throws RegistryException {
		this.accessFlags = accessFlags;
		int ccode = openKey(base.hKey, relName, accessFlags);
		if (ccode != 0)
			throw new RegistryException(ccode);
	}

	/**
	 * Releases the handle at collection time if close was never called; after an explicit close,
	 * the open flag makes this call do nothing.
	 */
	protected void finalize() throws Exception {
		close();
	}

	private native int openKey(int key, String subKeyName, int accessFlags);
	private native int closeKey();
	private native int regCreateKeyEx(int key, String subKeyName, int options, int accessFlags, int[] newKey);
	private native int regDeleteKey(int key, String subKeyName);
	private native int regDeleteValue(int key, String valueName);
	private native int regEnumKeyEx(int key, int index, String[] subKeyName);
	private native int regEnumValue(int key, int index, boolean includeValue, String[] valueName, int[] valueType, Object[] value);
	private native int regQueryInfoKey(int key, Information info);
	private native int regQueryMultipleValues(int key, String[] valueNames, int[] valueTypes, Object[] values);
	private native int regQueryValue(int key, String[] value);
	private native int regQueryValueEx(int key, String valueName, int[] valueType, Object[] value);
	private native int regQueryValueBinary(int key, String valueName, byte[][] value);
	private native int regSaveKey(int key, String fileName, int securityAttributes);
	private native int regSetValue(int key, String value);
	private native int regSetValueEx(int key, String valueName, int valueType, Object value);
	private native int regSetValueBinary(int key, String valueName, int valueType, byte[] value);


	public void close() throws RegistryException {
		if (open) {
			int ccode = closeKey();
			// open is cleared before the status check, so a failed closeKey is reported only once,
			// and a later close or finalize does not try it again.
			open = false;
			if (ccode != 0)
				throw new RegistryException(ccode);
		}
	}

	public Enumeration list() throws RegistryException {
		return new SubKeyNameEnumerator();
	}

	/**
	 * Each lookup opens a new child handle that the caller is responsible for closing.
	 */
	public RegistryKey lookup(String subKeyName) throws RegistryException {
		return new NativeRegistryKey(this, subKeyName);
	}

	public RegistryKey lookup(String subKeyName, int accessFlags) throws RegistryException {
		return new NativeRegistryKey(this, subKeyName, accessFlags);
	}

	public RegistryKey create(String newSubKeyName, int options) throws RegistryException {
		return create(newSubKeyName, options, accessFlags);
	}

	public RegistryKey create(String newSubKeyName, int options, int accessFlags) throws RegistryException {
		int[] newHKey = new int[1];
		int ccode = regCreateKeyEx(hKey, newSubKeyName, options, accessFlags, newHKey);
		if (ccode != 0)
			throw new RegistryException(ccode); 
	 	// The new key is wrapped with open true so that close releases it, and it stores the
	 	// rights passed to this call, not this key's rights.
	 	return new NativeRegistryKey(newHKey[0], accessFlags, true);
	}

	public void delete(String subKeyName) throws RegistryException {
		int ccode = regDeleteKey(hKey, subKeyName);
		// A subkey that cannot be found is not treated as an error, so deleting a missing subkey
		// returns normally.
		if (ccode != 0 && ccode != REG_ERR_SUBKEY_SEARCH_FAILED)
			throw new RegistryException(ccode);
	}

	public Information getKeyInfo() throws RegistryException {
		Information info = new Information();
		int ccode = regQueryInfoKey(hKey, info);
		if (ccode != 0)
			throw new RegistryException(ccode);
		return info;
	}

	public Enumeration values() throws RegistryException {
		return new ValueEnumerator(true);
	}

	public Enumeration valueNames() throws RegistryException {
		return new ValueEnumerator(false);
	}

	public Enumeration values(String[] valueNames) throws RegistryException {
		// All the named values are read in one native call into parallel arrays indexed like
		// valueNames, and the result enumerates them in that same order.
		int[] valueTypes = new int[valueNames.length];
		Object[] values = new Object[valueNames.length];
		int ccode = regQueryMultipleValues(
				hKey,
				valueNames,
				valueTypes,
				values);
		if (ccode != 0)
			throw new RegistryException(ccode);
		
		Vector v = new Vector();
		for (int i = 0 ; i < valueNames.length ; i++)
			v.addElement(new Value(valueTypes[i], valueNames[i], values[i]));
		return v.elements();
	}

	public Value getValue(String valueName) throws RegistryException {
		int[] valueType = new int[1];
		Object[] value = new Object[1];
		int ccode = regQueryValueEx(hKey, valueName, valueType, value);
		if (ccode != 0)
			throw new RegistryException(ccode);
		return new Value(valueType[0], valueName, value[0]);
	}

	public String getDefaultValue() throws RegistryException {
		String[] arr = new String[1];
		int ccode = regQueryValue(hKey, arr);
		if (ccode != 0)
			throw new RegistryException(ccode);
		return arr[0];
	}

	public String getStringValue(String valueName) throws RegistryException {
		Value v = getValue(valueName);
		// REG_SZ and REG_EXPAND_SZ values are returned as the String itself, and REG_BINARY bytes
		// are decoded with the platform default charset. Any other type, REG_DWORD included,
		// throws a RegistryException with code 0.
		if (v.type == REG_SZ || v.type == REG_EXPAND_SZ)
			return (String)v.value;
		else if (v.type == REG_BINARY)
			return new String((byte[])v.value, 0,((byte[])v.value).length);
		else throw new RegistryException();
	}

	public int getIntValue(String valueName) throws RegistryException {
		Value v = getValue(valueName);
		if (v.type == REG_DWORD)
			return ((Integer)v.value).intValue();
		else if (v.type == REG_BINARY) {
			byte[] data = (byte[]) v.value;
			int returnVal = 0;
			int x, len = data.length;
			// Binary data is accepted only at lengths 0, 1, 2 or 4, and a length of 0 skips the
			// loop and returns 0.
			if (len == 3 || len > 4)
				throw new RegistryException();
			
			// assemble the bytes as an unsigned little-endian value
			for (int i=len; i>0; i--) {
				// x is the byte's unsigned value: & 0x7F keeps the low seven bits and the sign
				// test adds bit 7 back, so the byte 0xFE gives 126 + 128 = 254. The loop walks
				// from the last byte to the first, so {0x01, 0x02} gives (2<<8)+1 = 513. A
				// four-byte value whose top bit is set comes out negative.
				x = data[i-1] & 0x7F;
				if (data[i-1] < 0)
					x+=128;
				returnVal = (returnVal<<8)+x;
			}
			
			return returnVal;
		}
		else throw new RegistryException();
    }

	public byte[] getBinaryValue(String valueName) throws RegistryException {
		byte[][] value = new byte[1][];
		// Reads the raw bytes through a dedicated native call instead of through getValue and its
		// type tag.
		int ccode = regQueryValueBinary(hKey, valueName,	value);
		if (ccode != 0)
			throw new RegistryException(ccode);
		return value[0];
	}

	public void setValue(Value value) throws RegistryException {
		int ccode = regSetValueEx(hKey, value.name, value.type, value.value);
		if (ccode != 0)
			throw new RegistryException(ccode);
	}

	public void setDefaultValue(String value) throws RegistryException {
		int ccode = regSetValue(hKey, value);
		if (ccode != 0)
			throw new RegistryException(ccode);
	}

	public void setStringValue(String valueName, String value) throws RegistryException {
		Value v = null;
		// Any read failure, a missing value included, is swallowed and treated as absent, so the
		// value is written as REG_SZ. An existing REG_EXPAND_SZ or REG_BINARY value keeps its
		// type, and binary data becomes the string's bytes in the platform default charset.
		try {
     		v = getValue(valueName);
		} catch (RegistryException e) {}
		if ((v == null) || ((v.type != REG_EXPAND_SZ) && (v.type != REG_BINARY))) {
			setValue(new Value(REG_SZ, valueName, value));
		}
		else {
			switch(v.type) {
				case REG_EXPAND_SZ:
       				setValue(new Value(REG_EXPAND_SZ, valueName, value));
					break;
				case REG_BINARY:
       				byte[] data = value.getBytes();
       				setValue(new Value(REG_BINARY, valueName, data));
					break;
			}
       	}
	}

	public void setIntValue(String valueName, int value) throws RegistryException {
		Value v = null;
		try {
     		v = getValue(valueName);
		} catch (RegistryException e) {}
		// Absent and non-binary values are written as REG_DWORD.
		if ((v == null) || (v.type != REG_BINARY)) {
			setValue(new Value(REG_DWORD, valueName, new Integer(value)));
       	}
		else {
			byte[] data = (byte[]) v.value;
			// An existing binary value of 1, 2 or 4 bytes keeps its length and is filled in
			// little-endian order, so higher bytes of value are dropped; for example, 513 written
			// into a 1-byte value stores 0x01. Any other length is replaced by a REG_DWORD.
			if (data.length == 1 || data.length == 2 || data.length == 4) {
				for (int i=data.length; i>0; i--)
					data[i-1] =(byte) ((value >>>((i-1)*8))&0xFF);
			   	setValue(new Value(REG_BINARY, valueName, data));
			}
			else
       			setValue(new Value(REG_DWORD, valueName, new Integer(value)));
       	}
	}

	public void setBinaryValue(String valueName, byte[] value) throws RegistryException {
		Value v = null;
		try {
     		v = getValue(valueName);
		} catch (RegistryException e) {}
		// A missing value is created as REG_BINARY; an existing one receives the new bytes under
		// its current type through the binary native call.
		if (v == null)
			setValue(new Value(REG_BINARY, valueName, value));
		else {
			int ccode = regSetValueBinary(hKey, valueName, v.type, value);
			if (ccode != 0)
				throw new RegistryException(ccode);
		}
	}

	public void deleteValue(String valueName) throws RegistryException {
		int ccode = regDeleteValue(hKey, valueName);
		// A value that cannot be found is not reported, just as delete does for subkeys.
		if (ccode != 0 && ccode != REG_ERR_VALUE_SEARCH_FAILED)
			throw new RegistryException(ccode);
	}

	public void load(String fileName) throws RegistryException {
		// Always throws a RegistryException with code 0, since this class offers no way to load
		// from a file.
		throw new RegistryException();
	}

	public void save(String fileName, int securityAttributes) throws RegistryException {
		int ccode = regSaveKey(hKey, fileName, securityAttributes);
		if (ccode != 0)
			throw new RegistryException(ccode);
	}

 }
