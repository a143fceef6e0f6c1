/*
 * Sends debug messages to the console, to a log file, or both, according to two static flags set
 * through destination or setFile. The file is opened in append mode and closed again for every
 * message, so no writer stays open between calls; newFile truncates the file first. If the file
 * cannot be created, newFile switches output to the console only. If a write fails, the message is
 * printed to the console instead.
 */
package com.novell.appliance;

import java.io.FileWriter;
import java.io.IOException;

public abstract class DebugLog 
{
	public static final int NONE = 0;
	public static final int CONSOLE = 1;
	public static final int FILE = 2;
	public static final int BOTH = CONSOLE | FILE;
	
	private static void setDebugDestinations( boolean bDebugConsole, boolean bDebugFile )
	{
		m_bDebugConsole = bDebugConsole;
		m_bDebugFile = bDebugFile;
	}
	
	/**
	 * BOTH equals CONSOLE | FILE = 3, and any other value falls back to console only.
	 */
	public static void destination( int iDest )
	{
		switch ( iDest )
		{
			case NONE: setDebugDestinations( false, false );
				break;
			case CONSOLE: setDebugDestinations( true, false );
				break;
			case FILE: setDebugDestinations( false, true );
				break;
			case BOTH: setDebugDestinations( true, true );
				break;
			default: setDebugDestinations( true, false );
				break;
		}
	}
	
	public static void setFile( String sLogFile )
	{
		m_bDebugFile = true;
		// An empty name keeps the previous path but still turns file output on.
		if ( sLogFile.length() > 0 ) {
			m_sLogFile = sLogFile;
        }
	}
	
	public static void newFile( String sLogFile )
	{
		setFile( sLogFile );
		newFile();
	}
	
	public static void newFile()
	{
		m_bDebugFile = true;
		try {
		    // Opening without append truncates the file to empty, and the file is closed at once
		    // because each message reopens it.
		    m_fw = new FileWriter( m_sLogFile );
		    m_fw.close();
		} catch ( IOException e ) {
			System.out.println( "Error creating new debug file " + m_sLogFile + ": " + e );
			destination( CONSOLE );
		}
	}

	public static void println( String sMessage )
	{
		doprint( sMessage, true );
	}
	
	public static void print( String sMessage )
	{
		doprint( sMessage, false );
	}
	
	private static void doprint( String sMessage, boolean newline )
	{
		if ( m_bDebugConsole ) {
			if ( newline ) {
				System.out.println( sMessage );
			} else {
				System.out.print( sMessage );
			}
		}
		if ( m_bDebugFile ) {
			try {
	        	m_fw = new FileWriter( m_sLogFile, true );
	        	m_fw.write( sMessage, 0, sMessage.length() );
	        	if ( newline ) {
	        		m_fw.write( "\r\n", 0, 2 );
	        	}
	        	m_fw.close();
			} catch ( IOException e ) {
				try {
					if ( m_fw != null ) {
						m_fw.close();
					}
				} catch ( IOException eClose ) {
				}
				System.out.println( "Error writing to debug log file " + m_sLogFile + ": " + e );
				// Echoes the message only when the console has not already shown it.
				if (m_bDebugConsole == false) {
					System.out.println( " " + sMessage );
				}
			}
		}
	}

	private static boolean m_bDebugConsole = true;
	private static boolean m_bDebugFile = false;
	private static FileWriter m_fw = null;
	private static String m_sLogFile = "sys:\\system\\debug.log";
}
