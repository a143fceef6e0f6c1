package com.novell.service.inetlib;

/**
 * The length limits count the terminating nul, so a group name holds at most 16 characters and a
 * frame type name at most 29.
 */
public interface ilmacros {
	/* A collection of macros used by inetlib calls */

	/* Error codes (negative numbers) */
	int IL_SUCCESS = 0;
	/**
	 * Every failure is negative, so any result below zero is an error and zero is IL_SUCCESS.
	 */
	int IL_ERR_INVALID_PATH = -1;
	int IL_ERR_FILE_NOT_FOUND = -2;
	int IL_ERR_NOMEM = -3;
	int IL_ERR_FREAD = -4;
	int IL_ERR_FOPEN = -5;
	int IL_ERR_CFG_FILE_FMT = -6;
	int IL_ERR_NOT_KEYWD = -7;
	int IL_ERR_CFG_VER_MISMATCH = -8;
	int IL_ERR_FWRITE = -9;
	int IL_ERR_CFG_LINE_TOO_LONG = -10;
	int IL_ERR_INVALID_BOARD = -11;
	int IL_ERR_FORMAT = -12;
	int IL_ERR_DUPLICATE_LOG_BRD = -13;
	int IL_ERR_INVALID_LOG_BOARD = -14;
	int IL_ERR_INVALID_PROTOCOL = -15;
	int IL_ERR_COMMAND_NOT_FOUND = -16;
	int IL_ERR_INVALID_PORT = -17;
	int IL_ERR_BIND_NOT_FOUND = -18;
	int IL_ERR_API_VERSION_MISMATCH = -19;
	int IL_ERR_CONFIG_PATH_TOO_LONG = -20;
	int IL_ERR_BUFFER_TOO_SMALL = -21;
	int IL_ERR_UNKNOWN_PHYS_BRD = -22;
	int IL_ERR_UNKNOWN_DRIVER = -23;
	int IL_ERR_DUPLICATE_PHYS_BRD = -24;
	int IL_ERR_NO_CSL_SUPPORT = -26;
	int IL_ERR_CSL_DB_BAD = -27;
	int IL_ERR_NO_MORE_BOARDS = -28;
	int IL_ERR_NO_MORE_PORTS = -29;

	/* Current major/minor API version */

	int IL_API_MAJOR_VERSION = 1;
	/**
	 * This pair is what CheckAPIVersion takes as maj and min.
	 */
	int IL_API_MINOR_VERSION = 0;

	/* Protocol status values */
	int IL_STATUS_UNCONFIGURED = 0;	/* Protocol not configured */
	int IL_STATUS_DISABLED = 1;
	int IL_STATUS_ENABLED = 2;
	int IL_STATUS_NWC = 3;

	/* Maximum size of a network group name in characters, including
	   terminating nul character */
	int IL_MAX_GROUP_NAME_LEN = 17;

	/* Maximum size of a IPX frame type name in characters, including
	   terminating nul character */
	int IL_MAX_FRAME_TYPE_LEN = 30;
}
