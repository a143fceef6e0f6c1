package com.novell.appliance.server;

/**
 * Console access through native methods in the "display" library. Every method is static;
 * defaultPrompt is the only per-instance state and is set only by the constructor.
 */
public class CommandLine
{

    public String							defaultPrompt;

	public							// Create a new prompt instance using the specified default prompt
	CommandLine(String prompt)
	{
		defaultPrompt = prompt;
	}

	public static								// Clear the screen and return it to the appliance viewer
	native
		void									ForceReturn();

	public static								// Clear the screen and wait for a key press...don't return to viewer
	native
		char									GetKey();

	public static								// Clear the screen, prompt (no return) and wait for a key press
	native
		char									GetKey(String prompt);

	public static								// Clear the screen, prompt and return entered string
	native
		String								GetLine();

	public static								// Clear the screen, prompt and return entered string
	native
		String								GetLine(String prompt);

	/**
	 * The two-argument form is the only GetLine whose comment mentions defaultPrompt; the static
	 * method cannot see an instance's field, so the value it falls back to comes from the native
	 * side.
	 */
	public static								// Clear the screen, prompt and return entered string (use defaultPrompt if prompt is null)
	native
		String								GetLine(String prompt, String defaultValue);

	public static								// Print the specified String to the console (return to the next line)
	native
		void									println(String msg);

	/**
	 * LockScreen and UnlockScreen bracket work during which ForceReturn must not send the screen
	 * back to the viewer, so each LockScreen needs a matching UnlockScreen.
	 */
	public static								// Lock the appliance viewer (so it doesn't ForceReturn)
	native
		void									LockScreen();

	public static								// Unlock the appliance viewer (so it can ForceReturn)
	native
		void									UnlockScreen();

	public static								// Clear the console display
	native
		void									ClearScreen();

	public static								// Execute the specified command in the architect environment
	native
		void									ExecuteCommand(String cmd);

	public static								// Stuff the specified command into the display
	native
		void									StuffCommand(String cmd);

	public static								// Com has an active session available
	native
		boolean								IsDisplayRegistered();

	public static								// Return the total memory that we think we know we have
	native
		int								GetTotalKnownSystemMemory();

	public static								// return true if IcmpPing (hostname) works, else false
	native
		boolean								IcmpPing(String hostname);

	public static								// return system EISA string  
	native
		String								getEisaString();
	
	public static								// return system Serial Number
	native
		String								getSerialNumber();

	public static								// return System Product Id
	native
		String								getProductId();

	public static								// return System Strata number
	native
		int								getStrataNumber();

	public static								// return System Max Disk Drives
	native
		int								getMaxDisk();

	public static								// return System Max Disk Size
	native
		int								getMaxDiskSize();

	public static								// return Max Memory System Supports
	native
		int								getMaxMemory();

	public static								// return Max Ethernet ports
	native
		int								getMaxNics();

	public static								// Ring the terminal bell
	native
		void									ringTheBell();

	public static								// Get the Modify date/time of the given file path
	native
		long							getFileInfoLastModifiedTime(String fileName);

	public static								// Get the System's up time in ticks
	native
		long							getUptimeInTicks();

	/**
	 * The library loads once, when the class is first initialised; if it is missing, the first use
	 * of any method here fails with UnsatisfiedLinkError.
	 */
	static
	{
		System.loadLibrary("display");
	}

}
