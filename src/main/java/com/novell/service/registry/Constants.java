/*
 * Shared integer codes for the registry wrapper: reserved root handles, value type tags, key
 * creation options and their return flags, access-right bits, and status codes. NativeRegistryKey
 * implements this interface so it can use the names unqualified, passing them to its native calls
 * and comparing native status results against them. RegistryException prints codes in this
 * positive range in hex.
 */
package com.novell.service.registry;

public interface Constants {
	// reserved RegistryKey handles
	int HKEY_ROOT = Integer.MIN_VALUE;
	/**
	 * The reserved handles sit at even offsets above Integer.MIN_VALUE, so each of them is a large
	 * negative number.
	 */
	int HKEY_LOCAL_MACHINE = Integer.MIN_VALUE + 2;
	int HKEY_PERFORMANCE_DATA = Integer.MIN_VALUE + 4;
	int HKEY_DYN_DATA = Integer.MIN_VALUE + 6;

	// RegistryValue value types
	int REG_NONE = 0;
	int REG_SZ = 1;
	int REG_EXPAND_SZ = 2;
	int REG_BINARY = 3;
	int REG_DWORD = 4;
	int REG_DWORD_BIG_ENDIAN = 5;
	int REG_LINK = 6;
	int REG_MULTI_SZ = 7;
	int REG_RESOURCE_LIST = 8;
	int REG_FULL_RESOURCE_DESCRIPTOR = 9;
	int REG_RESOURCE_REQUIREMENTS_LIST = 10;

	// RegistryKey creation options
	int REG_OPTION_NON_VOLATILE = 0;
	int	REG_OPTION_VOLATILE = 1;
	int REG_OPTION_CREATE_LINK = 2;
	int REG_OPTION_BACKUP_RESTORE = 4;
	int REG_OPTION_OPEN_LINK = 8;

	// return flag values for RegistryKey creation
	int REG_CREATED_NEW_KEY = 1;
	int REG_OPENED_EXISTING_KEY = 2;

	// RegistryKey security values 	
	int KEY_QUERY_VALUE = 1;
	int KEY_SET_VALUE = 2;
	int KEY_CREATE_SUB_KEY = 4;
	int KEY_ENUMERATE_SUB_KEYS = 8;
	int KEY_NOTIFY = 16;
	int KEY_CREATE_LINK = 32;
	/**
	 * The combined masks are built from the single bits above: KEY_READ 0x19 is 1+8+16 (query
	 * value, enumerate subkeys, notify), KEY_WRITE 6 is 2+4 (set value, create subkey),
	 * KEY_EXECUTE equals KEY_READ, and KEY_ALL_ACCESS 0x3F is all six bits.
	 */
	int KEY_READ = 0x000019;
	int KEY_WRITE = 0x000006;
	int KEY_EXECUTE = 0x000019;
	int KEY_ALL_ACCESS = 0x00003F;

	// Registry Errors:
	int REG_ERR_INVALID_HANDLE 				= 0x40000001;
	int REG_ERR_INPUT_PARAMETER_NO_DATA 	= 0x40000002;
	int REG_ERR_VALUE_NOT_SET 				= 0x40000003;
	int REG_ERR_ENUM_INDEX_OUT_OF_RANGE 	= 0x40000004;
	int REG_ERR_NAME_BUFFER_TOO_SMALL 		= 0x40000005;
	int REG_ERR_VALUE_BUFFER_TOO_SMALL 		= 0x40000006;
	int REG_ERR_SAM_CHECK_FAILED 			= 0x40000007;
	int REG_ERR_DATABASE_IS_CORRUPT 		= 0x40000008;

	int REG_ERR_INCOMPLETE_SUBKEY_PATH 		= 0x40000009;
	int REG_ERR_VALUE_SEARCH_FAILED 		= 0x4000000A;
	int REG_ERR_INTERNAL_RESOURCE_FAILURE 	= 0x4000000B;
	int REG_ERR_DB_WRITE_ERROR 				= 0x4000000C;
	int REG_ERR_RESERVED_KEYS_NO_DELETED 	= 0x4000000D;
	int REG_ERR_SUBKEY_SEARCH_FAILED 		= 0x4000000E;

	int REG_ERR_NOT_ACCESSIBLE 				= 0x4000000F;
	int REG_ERR_REG_SZ_ONLY_ALLOWED 		= 0x40000010;
	int REG_ERR_NO_FREE_HANDLE_SLOTS 		= 0x40000011;
	int REG_ERR_DATABASE_NOT_ACCESSIBLE 	= 0x40000012;
	int REG_ERR_INVALID_CHARACTER 			= 0x40000013;
	int REG_ERR_FILE_CREATION_FOR_SAVEKEY 	= 0x40000014;
	int REG_ERR_SERVICE_NOT_AVAILABLE 		= 0x40000015;
}
