package com.novell.service.inetlib;

/**
 * The class provides access to the inetlib library.
 */
public class inetlib {

	static {
		// Loaded during class initialization; if the library is missing, the class fails to
		// initialize and none of these natives can be called.
		System.loadLibrary("inetjni");
	}

	/**
	 * Check version.
	 */
	public static native int CheckAPIVersion(int maj, int min);

	/**
	 * Add a logically numbered board.
	 */	
	public static native int AddLogicalBoard(String log_brd,
		String phys_brd, String driver);

	public static native int DeleteLogicalBoard(String log_brd,
		String driver);

	/**
	 * Commands are walked by passing the previous result back as last_command. Here and in the
	 * other calls with a String[] parameter, the result comes back in element 0, with bufferSize
	 * passed alongside. Each call returns one of the ilmacros codes.
	 */
	public static native int GetNextProtocolCommand(String log_brd,
	String protname, String last_command, String[] command, int bufferSize);

	/*
	 * Add a protocol command
	 */

	public static native int AddProtocolCommand(String log_brd, String protname,
	String command);

	public static native int DeleteProtocolCommand(String log_brd,
		String protname, String command);

	/*
	 * Deletes a protocol from a logical board.
	 */
	public static native int DeleteProtocol(String log_brd,
		String protname);

	/* 
	 * Get protocol status 
	 */

	public static native int GetProtocolStatus(String log_brd,
		String protname, int[] status);

	/* 
	 * Set protocol status 
	 */

	public static native int SetProtocolStatus(String log_brd,
		String protname, int offset);

	/*
	 * Add an rpc, socket, or other bind with a comment 
	 */

	public static native int AddBindWithComment(String log_brd,
		String protname, String bindvar, String comment);

	/*
	 * Add an rpc, socket, or other bind
	 */

	public static native int AddBind(String log_brd,
		String protname, String bindvar);

	/*
	 * Delete an rpc, socket, or other bind
	 */

	public static native int DeleteBind(String log_brd,
		String protname, String bindvar);

	/**
	 * Walked like the other GetNext calls, with each result fed back as last_bindvar.
	 */
	public static native int GetNextBind(String log_brd,
		String protname, String bindvar, String last_bindvar,
		String[] next_bindvar, int bufferSize);

	public static native int GetBind(String log_brd,
		String protname,	String bindvar,	String[] comment,
		int bufferSize);

	/* 
	 * Returns the corresponding physical board
	 */

	public static native int GetPhysFromLog(String log_brd,
		String driver,	String[] phys_brd, int bufferSize);

	/*
	 * Adds an additional logical-physical mapping.
	 */
 
	public static native int AdditionalLogicalBoard(String log_brd,
		String phys_brd, String driver);

	/*
	 * Removes the given driver from this physical board.
	 */

	public static native int RemoveDriver(String phys_brd,
		String driver);

	/**
	 * Boards are walked by feeding each returned name back as last_board.
	 */
	public static native int GetNextBoard(String driver,
		String last_board, String[] next_board, int bufferSize);

	public static native int FormLogBrdName(String phys_brd,
		String driver, String[] log_brd, int bufferSize);

	public static native int GetNextLogicalBoard(String current_phys_brd,
		String current_driver, String last_log_brd,
		String[] next_log_brd, int bufferSize);

	/*
	 * This function returns the next interface in the protocol. 
	 */

	public static native int GetNextInterfaceName(String log_brd,
		String protname, String interface_name, 
		String[] next_interface_name, int bufferSize);
}
