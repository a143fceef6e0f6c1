/*
 * Runs a console command interpreter for the appliance, either interactively at the server console
 * or by reading a command file, and routes each command line to registered extension handlers
 * grouped by command name. The constructor starts a thread, and run picks the mode from the
 * command file argument: null gives an interactive loop with lock, unlock and debug commands,
 * while a non-empty path gives a batch import that writes a result log. Both modes take the
 * executer's lock before calling parse and release it afterwards. parse handles restore and help
 * itself, then asks each handler registered under the command name and joins their replies. The
 * restore flag and writer carry state from one parse call to the next.
 */
package com.novell.appliance.server;

import com.novell.appliance.ApplianceExtensionManager;
import com.novell.appliance.ApplianceGroupedExtensionManager;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.Context;
import com.novell.appliance.SortOutputStrings;
import com.novell.service.aio.AioPort;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Serves as the grouped extension manager for text commands. The overrides near the end supply the
 * type test, the name list and the executer hand-off that the base class applies to registered
 * objects.
 */
public class
    ApplianceTransactionParser
    extends ApplianceGroupedExtensionManager
    implements Runnable, LocalizedServerStrings, CommandStrings
{
// static members
    private static final
        String
            ATP_DEFAULT_PROMPT = ">";

    /**
     * License status codes that getPromptString and getEvalRemainingString compare against the
     * result of IsProductLicensed.
     */
    private static final
        int
            IAI_EXPIRED_EVALUATION_VALUE = -2,
            IAI_INTERNAL_ERROR_VALUE = -1,
            IAI_SUCCESS_VALUE = 0,
            IAI_EVALUATION_VALUE = 1;

    /**
     * Size in chars of the command file read buffer, 16384. run refills the buffer once fewer than
     * half of it, 8192 chars, remain unread.
     */
    private static final
        int MAXIMUM_COMMAND_FILE_LINE_LENGTH = 16 * 1024;

    /**
     * Plays an audible signal when the interactive console comes up. Each of the four rounds rings
     * twice 200 ms apart, pauses 500 ms, rings four times 150 ms apart and pauses 500 ms again. A
     * round takes 400 + 500 + 600 + 500 = 2000 ms, so the full sequence lasts about 8 seconds.
     */
    class
        ApplianceServerUpBell
        implements Runnable
    {
        /**
         * Constructing an instance starts its thread at once, so the caller needs no reference to
         * it.
         */
        public
        ApplianceServerUpBell(
            )
        {
            Thread
                threadBell;
            
            // initialize new thread
            threadBell = new Thread( this, "Bell" );
            
            if ( null != threadBell )
            {
                // start thread
                threadBell.start( );
            }            
        }
        
        public
        void
        run(
            )
        {
            int
                iSequence,
                iRing;
                
            // Interrupting the bell thread during any sleep ends the sequence early without error.
            try 
            {
                for ( iSequence = 0;
                      iSequence < 4;
                      iSequence++ )
                {
                    for ( iRing = 0;
                          iRing < 2;
                          iRing++ )
                    {
                         CommandLine.ringTheBell( );
                        
                        // sleep 200 ms
                        Thread.sleep( 200 );
                    }
    
                    // sleep 500 ms
                    Thread.sleep( 500 );
    
                    for ( iRing = 0;
                          iRing < 4;
                          iRing++ )
                    {
                        CommandLine.ringTheBell( );
                        
                        // sleep 150 ms
                        Thread.sleep( 150 );
                    }
                    
                    // sleep 500 ms
                    Thread.sleep( 500 );
                }
            }
            catch ( InterruptedException ie )
            {
                return;
            }
        }
    }
    
    /**
     * Set from the first line of the OEM password file by readOemPasswordFile. It stays null if
     * that file is missing or empty. The debug command compares the entered password against it.
     */
    private
        String
    OEM_DEBUG_ACCESS_COMMAND = null;
    /**
     * The second value the debug password is compared against, besides the OEM one.
     */
    private static final
        String DEBUG_ACCESS_COMMAND = null;
// member data
    private
        Thread
            m_threadExecute;

    /**
     * Executer shared with every extension. It supplies the Lock and Unlock calls that bracket
     * each parse and the shutdown state that ends the interactive loop.
     */
    private 
        ApplianceTransactionExecuter
            m_ate;
            
    /**
     * Selects the mode. Null means interactive console, an empty string means no thread is
     * started, and any other value is the path of a command file to import.
     */
    private
        String
            m_sCommandFile;

    /**
     * When true, every context used for a file line is tagged with _Context_Signed.
     */
    private
        boolean
            m_bSignedFile;
            
    /**
     * A single context reused for every line. It is cleared before each interactive line and after
     * each file line, so markers never leak between commands.
     */
    private
        Context
            m_ctxParser;
            
    /**
     * Read and written only through the synchronized accessors, so the console thread sees a
     * termination request made from another thread.
     */
    private 
        boolean
            m_bTerminate;
            
    /**
     * While true, parse copies every incoming line into m_brRestore instead of running it, until
     * the line "restore end" arrives.
     */
    private
        boolean
            m_bRestoring;
            
    /**
     * Writer opened by "restore begin" and closed by "restore end".
     */
    private
        BufferedWriter
            m_brRestore;
            
    /**
     * Cleared by an importlogoff line in a command file. Only the constructor sets it true, so
     * once cleared it stays off for the life of this parser.
     */
    private
        boolean
            m_logImportResults;

    /**
     * Console-only commands that turn debug mode on and off. run handles them itself, so they
     * never reach parse.
     */
    private static final
        String
            DEBUG_COMMAND = "debug",
            NDEBUG_COMMAND = "nodebug";
    /**
     * While true, the _KILL line is turned into a halt command and the screen stays unlocked.
     */
    private
        boolean
            m_bDebug;
            
    /**
     * Console-only commands that lock and unlock the interactive console.
     */
    private static final
        String
            UNLOCK_COMMAND = "unlock",
            LOCK_COMMAND = "lock";
    /**
     * Starts true, so the interactive console refuses every command until unlock succeeds with the
     * right password.
     */
    private
        boolean
            m_bLocked;
		private
			boolean
				m_bRegistered;
		/**
		 * Refreshed from IsProductLicensed on every call to getPromptString or
		 * getEvalRemainingString.
		 */
		private
			int
				m_iLicenseStatus;


    /**
     * Set when a logged command-file line gets a reply that does not start with "Success".
     */
    private boolean errorDuringImport = false;

    /**
     * Command file path compared case-insensitively after an import. A match triggers one extra
     * refreshaclcheck command.
     */
    private static final
        String
            ICHAIN_NAS_FILE = "sys:\\etc\\proxy\\appliance\\config\\default\\ichain.nas";


// constructors

    public
    ApplianceTransactionParser(
        ApplianceExtensionManager aem,
        ApplianceTransactionExecuter ate,
        String sCommandFile,
        boolean bSignedFile
        )
    {
        // initialize member data
        m_bTerminate = false;
        m_bDebug = false;
        // The console begins locked and out of debug mode, and no restore is in progress.
        m_bLocked = true;
        m_bRestoring = false;
        m_logImportResults = true;
        
        m_sCommandFile = sCommandFile;
        m_bSignedFile = bSignedFile;
        
        // Fresh context owned by this parser and reused for every line it parses.
        m_ctxParser = new Context( );
        
        m_ate = ate;
        
        // set the extension manager
        setExtensionManager( aem );
        
        // read oem debug command password
        readOemPasswordFile( );
        
        // An empty command file name leaves the parser without a thread. A null name starts the
        // interactive console thread, and any other name starts a thread that imports that file.
        if (  null != sCommandFile
              &&
              0 == sCommandFile.length( ) )
        {
            m_threadExecute = null;
        }
        else
        {
            // initialize new thread
            m_threadExecute = new Thread( this,
                                                 ( null == sCommandFile ) ? "Appliance Command Line" : 
                                                        "CommandFile: " + sCommandFile );

            // Only command file threads get maximum priority. The interactive console keeps the
            // default.
            if ( null != sCommandFile )
            {
                m_threadExecute.setPriority( Thread.MAX_PRIORITY );
            }

            // start thread
            m_threadExecute.start( );
        }
    }

// interface methods
    
    public
    synchronized
    void
    setTerminate(
        )
    {
    	// Repeat calls return here, so the force-return, poll wake-up and unloads run only once
    	// per parser.
    	if ( m_bTerminate )
    	{
    		return;
    	}
    	
        m_bTerminate = true;
 
        // stop any foreground execution
        CommandLine.ForceReturn( );
                
        // kick in the polling loop in case it's stuck
        AioPort.TerminatePoll( );


        // ensure that LDREMOTE, XCONSOLE, and XCONSSRV are unloaded.
    	CommandLine.ExecuteCommand("UNLOAD LDREMOTE");
    	// Unloads the remote console modules that the interactive branch of run loads at startup.
    	CommandLine.ExecuteCommand("UNLOAD XCONSSRV");
    	CommandLine.ExecuteCommand("UNLOAD XCONSOLE");

    }

    public
    synchronized
    boolean
    getTerminate(
        )
    {
        // Synchronized so the flag set in setTerminate is visible to the console thread polling
        // it.
        return m_bTerminate;
    }
    
    /**
     * Returns the configured service host string, or null when it is absent or shorter than 2
     * chars. On a configuration exception it prints the message text after the first colon and its
     * following char, then returns null. For example, "Err: no host" prints "no host".
     */
    private String getIsoName()
    {
        try
        {
            String s = "ichainServiceHost";
            String sCis = CacheApplianceConfigure.GetServerCIString(s);

            if (null != sCis && sCis.length() < 2 )
            {
                sCis = null;
            }

            return sCis;
        }
        catch(CacheApplianceException cae)
        {
            String errMsg = cae.toString();
            int icolon = errMsg.indexOf(":");
            System.out.println(errMsg.substring(icolon+2));
            return null;
        }
    }
    
    /**
     * Refreshes m_iLicenseStatus and picks a prompt. Status 0 gives ">". Status -1 gives the LDAP
     * error prompt, but only when a service host is configured. Status -2 gives "Unregistered
     * copy>". Any other value, including 1 or -1 with no host, gives "Evaluation copy>".
     */
    private
    String
    getPromptString(
        )
    {
    	String
    		prompt;

    	// get product license status
    	m_iLicenseStatus = CacheApplianceConfigure.IsProductLicensed( );

		if ( IAI_SUCCESS_VALUE == m_iLicenseStatus )
		{
    	    prompt = ATP_DEFAULT_PROMPT;
		}
		else if ( IAI_INTERNAL_ERROR_VALUE == m_iLicenseStatus && null != getIsoName() )
		{
    	    prompt = "LDAP communication error>";
		}
		else if ( IAI_EXPIRED_EVALUATION_VALUE != m_iLicenseStatus )
		{
    	    prompt = "Evaluation copy>";
		}
		else
		{
    	    prompt = "Unregistered copy>";
		}

		return prompt;
    }

	/**
	 * Builds the status text shown after each interactive reply. An LDAP status of -1 with a host
	 * configured gives a recovery hint. Any status other than 0 or -2 then reports days left, and
	 * a return of 12 yields "12 days remaining\r\n". A result of zero or less, a licensed copy or
	 * an expired one gives an empty string.
	 */
	private
	String
	getEvalRemainingString(
		)
	{
	    String
	    	eval;

	    eval = "";
	    	
        // get product license status
    	m_iLicenseStatus = CacheApplianceConfigure.IsProductLicensed( );

		if ( IAI_INTERNAL_ERROR_VALUE == m_iLicenseStatus && null != getIsoName() )
		{
    		eval = "There was a problem contacting the LDAP Server.\nResolve any LDAP issues, then type \"refreshcredentials\".\r\n";
		}
		else
		{	
			if ( IAI_EXPIRED_EVALUATION_VALUE != m_iLicenseStatus &&
		    	 IAI_SUCCESS_VALUE != m_iLicenseStatus )
			{
	    		int
	    			evalRemaining;
	    		
	    		evalRemaining = CacheApplianceConfigure.GetEvalPeriodRemaining( );
	    		if ( 0 < evalRemaining )
	    		{
	    			eval = evalRemaining + " days remaining" + "\r\n";
	    		}
	    	}
		}
		
    return eval;
}
		
// Thread methods

	public
	void
	run(
	    )
    {
	    	int
	    		hLock,
	    		rval;
	    	String
	    		sReturn,
	    		sPrompt;
	    	String
	    		sLine;
 	       CommandLine
 	           cmdline; 
		
 	        // A non-zero licensing result is only reported along with its error code. The console
 	        // still starts.
 	        rval = CacheApplianceConfigure.InitLicensing();
 	       
		if (0 != rval )
		{
 	        CommandLine.println("The iChain license has been modified or corrupted.\n" 
 						+"Please contact Novell to obtain a valid license. Error code: " +
 	        			rval);
		}
		
 	        // get default prompt string
 	        sPrompt = getPromptString( );

 	        // The first GetLine shows only the prompt. Later prompts carry the previous command's
 	        // reply in front.
 	        sReturn = sPrompt;

 	        if ( null == m_sCommandFile )
 	        {
 	            // initialize new command line object
 	            cmdline = new CommandLine( ATP_DEFAULT_PROMPT );

                // Loads the remote console modules. XCONSSRV is unloaded first so it is reloaded
                // with the -nohelp option.
                CommandLine.ExecuteCommand("LDREMOTE");
                CommandLine.ExecuteCommand("UNLOAD XCONSSRV");
                CommandLine.ExecuteCommand("XCONSSRV -nohelp");
 	            CommandLine.ExecuteCommand("XCONSOLE");
 	            
 	            // start up bell
 	            new ApplianceServerUpBell( );
 	            
 	            // Ends when setTerminate has been called or the executer reports that shutdown is
 	            // inevitable.
 	            while ( !getTerminate( )
 	                    &&
 	                    ApplianceTransactionExecuter.TERMINATION_REQUEST_INEVITABLE != m_ate.getShutdown( ) )
 	            {
 	                // clear context for manual command line parsing
 	                m_ctxParser.clear( );
 	                // Each interactive line starts with a context holding only this marker, unlike
 	                // file lines, which carry the signed and autoload markers instead.
 	                m_ctxParser.put( "_verbose_override_flag_" );
 	                
 	                // Blocks until a line is entered. sReturn, holding the last reply plus the
 	                // prompt, is what gets displayed.
 	                sLine = CommandLine.GetLine( sReturn ).trim( );
 	                
 	                // Checks again after the blocking read, because setTerminate forces GetLine to
 	                // return and the line must then not be run.
 	                if ( getTerminate( )
 	                     ||
 	                     ApplianceTransactionExecuter.TERMINATION_REQUEST_INEVITABLE == m_ate.getShutdown( ) )
 	                {
 	                    break;
 	                }

 	                // check if command line is locked
 	                if ( m_bLocked
 	                     &&
 	                     sLine.length( ) > 0
 	                     &&
 	                     !sLine.equalsIgnoreCase( UNLOCK_COMMAND ) )
 	                {
 	                    // While locked, any non-empty line other than unlock is blanked so it is
 	                    // not parsed. Empty lines pass through and just redisplay the prompt.
 	                    CommandLine.println( "Console Locked" );
 	                    sLine = "";
 	                }
 	                
 	                // Unlock asks for a password and verifies it against the configuration tree. A
 	                // result of 0 means it matched.
 	                if ( sLine.equalsIgnoreCase( UNLOCK_COMMAND ) )
 	                {
 	                    if ( m_bLocked )
 	                    {
                            String
                                sPwd;
                            
                            int
                            	i;
                            	
                           	// The password is read key by key through GetPwd rather than GetLine.
                           	sPwd = GetPwd ( cmdline, " password: ");
                            i = CacheApplianceConfigure.verifyPassword("\\ics_tree\\ics\\config", sPwd);

                            if ( 0 == i )
 	                        {
                                m_bLocked = false;
                                CommandLine.println( "Console Unlocked" );
 	                        }
 	                        else
 	                        {
 	                        	CommandLine.println( "Console Locked" );
 	                        }
 	                    }
 	                    else
 	                    {
     	                    // Unlock on an already unlocked console only reports the current
     	                    // state.
     	                    CommandLine.println( "Console UnLocked" );
 	                    }
 	                    
 	                    // Blanking the line keeps the console commands from reaching parse.
 	                    sLine = "";
 	                }
 	                else if ( sLine.equalsIgnoreCase( DEBUG_COMMAND ) )
 	                {
 	                    // A password is asked for only when debug mode is off, and repeating debug
 	                    // while on just reports the state.
 	                    if ( !m_bDebug )
 	                    {
 	                        String
 	                            sPassword;

 	                        sPassword = GetPwd ( cmdline, " password: ");
 	                    
   	                        // The entered password is matched case-insensitively against either
   	                        // accepted value.
   	                        if ( sPassword.equalsIgnoreCase( OEM_DEBUG_ACCESS_COMMAND )
 	                             || sPassword.equalsIgnoreCase( DEBUG_ACCESS_COMMAND ) )
 	                        {
 	                            if ( !m_bDebug )
 	                            {
 	                            	m_bDebug = true;
 	                            	CommandLine.UnlockScreen ();
 	                            }
 	                        }
 	                    }
 	                    
 	                    if ( m_bDebug )
 	                    {
 	                        CommandLine.println( "Debug Mode ON" );
 	                    }
 	                    else
 	                    {
     	                    CommandLine.println( "Debug Mode OFF" );
 	                    }
 	                    
 	                    sLine = "";
 	                }
 	                else if ( sLine.equalsIgnoreCase( NDEBUG_COMMAND ) )
 	                {
 	                    // Leaving debug mode locks the screen again, the reverse of the
 	                    // UnlockScreen call made when entering it.
 	                    if ( m_bDebug )
 	                    {
 	                        m_bDebug = false;
 	                        CommandLine.LockScreen ();

 	                    }
 	                    
 	                    CommandLine.println( "Debug Mode OFF" );
 	                    
 	                    sLine = "";
 	                }
 	                else if ( sLine.equalsIgnoreCase( LOCK_COMMAND ) )
 	                {
 	                    // Locking also ends debug mode, so a later unlock does not restore debug
 	                    // access.
 	                    m_bLocked = true;
  	                    CommandLine.println( "Console Locked" );
  	                    
 	                    if ( m_bDebug )
 	                    {
 	                        m_bDebug = false;
 	                        CommandLine.LockScreen ();
 	                        CommandLine.println( "Debug Mode OFF" );
 	                    }
 	                    			
 	                    sLine = "";
 	                }
 	                else if ( sLine.equalsIgnoreCase( "_KILL" ) )
 	                {
 	                    // Outside debug mode, _KILL is passed on unchanged and handled like any
 	                    // other command name.
 	                    if ( m_bDebug )
 	                    {
 	                        sLine = "halt " + ApplianceTransactionExecuter.COMMAND_HALT_PASSWORD;
 	                    }
 	                }
 	                
 	                // Only non-empty lines take the executer lock and go through parse.
 	                if ( sLine.length( ) > 0 )
                    {
                        // Polls for the executer lock every 250 ms while another holder has it.
                        while ( ( ( hLock = m_ate.Lock( ) ) ) == TAP_ERROR_LOCK_IN_USE )
                        {
                           try
                           {
                               Thread.currentThread( ).sleep( 250 );
                           }
                           catch ( InterruptedException e )
                           {
                               // An interrupt while waiting unloads the console modules, queues
                               // exit commands to the server console and ends the thread without
                               // running the line.
                               CommandLine.UnlockScreen ();
                               AioPort.TerminatePoll( );
                               CommandLine.ExecuteCommand("UNLOAD LDREMOTE");
                               CommandLine.ExecuteCommand("UNLOAD XCONSSRV");
                               CommandLine.ExecuteCommand("UNLOAD XCONSOLE");
                               CommandLine.StuffCommand ( "java -exit" );
                               CommandLine.StuffCommand ( "unload caconfig" );
                               return;
                           }
                        }

                        // The next prompt shows the reply, the evaluation status and a freshly
                        // computed prompt string, each reply followed by CRLF.
                        sReturn = parse( sLine, m_ctxParser ) + "\r\n" + getEvalRemainingString( ) + getPromptString( );

     	                // get prompt string
     	                sPrompt = getPromptString( );

                        // Released right after parsing, so other lock holders can run between
                        // console lines.
                        m_ate.Unlock( hLock );
                        hLock = 0;
                    }
                    else
                    {
     	                // An empty or blanked line redisplays the prompt computed after the last
     	                // parsed command.
     	                sReturn = sPrompt;
                    }
 	            }
 	            
 	           // Reached once the loop exits because of termination or shutdown.
 	           System.out.println("Terminating the command line ...");
 	        }
 	        else
 	        {
 	            BufferedReader
 	                fr;
 	            char
 	                rgc[];
 	            int
 	                iRead,
 	                iTemp,
 	                i;
 	            Date
 	                date_now;
 	            long
 	                startTime,
 	                endTime;

 	           fr = null;
 	            // Holds the unparsed text of the file. Complete lines are parsed from its front
 	            // and the remainder is shifted down.
 	            rgc = new char[ MAXIMUM_COMMAND_FILE_LINE_LENGTH ];
 	            // A value of zero means no lock is held, which the finally block relies on.
 	            hLock = 0;
 	            
                boolean bAutoload = false;
                StringBuffer sBuffer = new StringBuffer();
                String outString = new String();
 	            
 	            // The autoload path is matched case-insensitively. It enables filtering of upgrade
 	            // lines and adds the autoload context marker.
 	            if (m_sCommandFile.equalsIgnoreCase("a:\\autoload.nas"))
 	            	bAutoload = true;
  	              	            
 	            try
 	            {
 	                fr = new BufferedReader( new FileReader( m_sCommandFile ) );
 	                if ( m_bSignedFile )
 	                    m_ctxParser.put( "_Context_Signed" );
 	                if ( bAutoload )
 	                    m_ctxParser.put( "_Context_Autoload_Imported" );

 	                // iTemp becomes -1 once the reader has been closed or the end of the file has
 	                // been handled, and that ends the read loop.
 	                iTemp = 0;

 	                // Unlike the console, the import holds the executer lock for the whole file
 	                // rather than per line.
 	                while ( ( ( hLock = m_ate.Lock( ) ) ) == TAP_ERROR_LOCK_IN_USE )
 	                {
 	                    try
 	                    {
         	                 Thread.currentThread( ).sleep( 250 );
         	             }
         	             catch ( InterruptedException e )
         	             {
         	                 CommandLine.UnlockScreen ();
         	               AioPort.TerminatePoll( );
                           CommandLine.ExecuteCommand("UNLOAD LDREMOTE");
                           CommandLine.ExecuteCommand("UNLOAD XCONSSRV");
                           CommandLine.ExecuteCommand("UNLOAD XCONSOLE");
         	               CommandLine.StuffCommand ( "java -exit" );
         	               CommandLine.StuffCommand ( "unload caconfig" );
         	              return;
         	            }

 	                }
 	                
 	               // Create current date variable to be used later to
                    // determine how long the import process took
                    date_now = new Date ();
                    String date = new String();
                    // Get time of now in millis
                    startTime = date_now.getTime();
                    // The start time is captured after the lock is obtained, so the elapsed time
                    // excludes waiting for the lock.
                    date = date_now.toString();
 	                // Append results to output stream
 	                while ( -1 != iTemp )
 	                {
 	                    // A read shorter than the buffer means the end of the file has been
 	                    // reached, so the reader is closed at once. At end of file read returns
 	                    // -1, and neither the scan loop nor the final-line branch then runs.
 	                    iRead = fr.read( rgc, 0, MAXIMUM_COMMAND_FILE_LINE_LENGTH );
 	                   if ( iRead < MAXIMUM_COMMAND_FILE_LINE_LENGTH )
 	                    {
 	                        fr.close( );
 	                        iTemp = -1;
 	                    }
 	                                      
 	                    // add to output stream
                    	sBuffer.append( "importing from " + m_sCommandFile + "\r\n");
                    	// The header with the file name and date is added on each pass of the
                    	// outer loop.
                    	sBuffer.append( date + "\r\n" );
                    	
 	                    // Scans for line ends. The text before the first CR or LF is one command.
 	                    for ( i = 0;
 	                          i < iRead;
 	                          i++ )
 	                    {
 	                        if ( '\r' == rgc[ i ]
 	                             ||
 	                             '\n' == rgc[ i ] )
 	                        {
 	                            sLine = new String( rgc, 0, i );

 	                            // During autoload, any line containing "upgrade" in any case is
 	                            // replaced by a newline, which parse trims to an empty command.
 	                            if ((sLine.toLowerCase ().indexOf("upgrade") >= 0) && (bAutoload == true))
 	                                sLine = "\n";

                                // An exact, case-insensitive importlogoff line disables logging
                                // for the rest of the import and is itself not run.
                                if (sLine.equalsIgnoreCase("importlogoff")) {
                                    m_logImportResults = false;
                                    System.out.println("File import logging disabled.");
                                    sLine = "\n";
                                }

                                // rename sslizer references to securex
                                int sslizerIndex = sLine.toLowerCase().indexOf("sslizer");
                                // Replaces only the first occurrence. The index comes from the
                                // lower-cased copy, which has the same length, and "sslizer" is 7
                                // chars long. For example, "set SSLizer x" becomes "set securex
                                // x".
                                if (sslizerIndex >= 0){
                            	    String beginStr = sLine.substring(0,sslizerIndex);
                            	    String endStr = sLine.substring(sslizerIndex+7);
                            	    sLine = beginStr + "securex" + endStr;
                                }

 	                            // Marks the context as coming from a file before each parse,
 	                            // because the clear below resets it.
 	                            m_ctxParser.setFromFile(true);
 	                            
 	                            // Runs while the executer lock taken before the loop is still
 	                            // held.
 	                            sReturn = parse( sLine, m_ctxParser );

 	                            if( m_logImportResults )
 	                            {
	 	                            // Any reply not starting with "Success" counts as an error.
	 	                            // Errors from lines starting with "apply" are also shown on
	 	                            // the console.
	 	                            if( !( sReturn.startsWith( "Success" ) ) )
	 	                            {
	                                     errorDuringImport = true;
	                                     if ( sLine.startsWith( "apply" ) )
	                                         CommandLine.println( "**Error**: " + sReturn );

	                                     sBuffer.append("*Command*: " + sLine + "\r\n");
	                                     sBuffer.append("**Error**: " + sReturn + "\r\n");
	                            	}
	 	                            else
	 	                            {
	 	                            	sBuffer.append("*Command*: " + sLine + "\r\n");
	 	                            	sBuffer.append("*Success*\r\n");
	 	                            }
                                }

 	                            // Resets the context for the next line and re-adds the signed and
 	                            // autoload markers, so every file line sees the same markers.
 	                            m_ctxParser.clear( );
                                if ( m_bSignedFile )
                                {
                                    m_ctxParser.put( "_Context_Signed" );
                                }
                                if ( bAutoload )
                                {
                                	m_ctxParser.put( "_Context_Autoload_Imported" );
                                }

 	                            // skip any trailing newlines
 	                            while ( i < iRead
 	                                    &&
 	                                    ( '\r' == rgc[ i ]
 	                                      ||
 	                                      '\n' == rgc[ i ] ) )
 	                            {
 	                                // Consecutive CR and LF chars are skipped together, so CRLF
 	                                // pairs and blank lines never produce empty commands.
 	                                i++;
 	                            }

 	                            // copy partial line
 	                            System.arraycopy( rgc, i, rgc, 0, iRead - i );
 	                            iRead -= i;
 	                            i = 0;

 	                            // Refills only when fewer than 8192 chars remain and the file is
 	                            // still open. New data is appended right after the kept tail.
 	                            if ( iRead < ( MAXIMUM_COMMAND_FILE_LINE_LENGTH / 2 ) 
 	                                 &&
 	                                 -1 != iTemp )
 	                            {
 	                                int iReadT = iRead;
 	                                
 	                                iTemp = fr.read( rgc, iRead, MAXIMUM_COMMAND_FILE_LINE_LENGTH - iReadT );
 	                                 
 	                                if ( -1 != iTemp ) 
 	                                {
 	                                    // read returns -1 at end of file, so only positive counts
 	                                    // are added to iRead.
 	                                    iRead += iTemp;
 	                                }
 	                                    
 	                                // A short read means the file is exhausted, so the reader is
 	                                // closed and iTemp marks it done.
 	                                if ( iTemp < ( MAXIMUM_COMMAND_FILE_LINE_LENGTH - iReadT ) )
 	                                {
 	                                    fr.close( );
 	                                    iTemp = -1;
 	                                }
 	                            }
 	                        }
 	                    }
 	                    
 	                    // Text left after the last newline is parsed as the final command. This
 	                    // path applies the upgrade filter but not the importlogoff check or the
 	                    // rename.
 	                    if ( iRead > 0 )
 	                    {
 	                        sLine = new String ( rgc, 0, iRead );
 	                        
                            if ((sLine.toLowerCase ().indexOf("upgrade") >= 0) && (bAutoload == true))
                                sLine = "\n";

 	                        // last line in importing file
 	                        m_ctxParser.setFromFile(true);
 	                        
 	                        sReturn = parse( sLine, m_ctxParser );

 	                        if( m_logImportResults )
 	                        {
 	                            if( !( sReturn.startsWith( "Success" ) ) )
 	                            {
 	                                errorDuringImport = true;
 	                                if ( sLine.startsWith( "apply" ) )
 	                                    CommandLine.println( "**Error**: " + sReturn );

 	                                sBuffer.append("*Command*: " + sLine + "\r\n");
 	                                sBuffer.append("**Error**: " + sReturn + "\r\n");
 	                            }
 	                            else
 	                            {
 	                            	sBuffer.append("*Command*: " + sLine + "\r\n");
 	                            	sBuffer.append("*Success*\r\n");
 	                            }

 	                        }

                            m_ctxParser.clear( );

 	                        // The final line has been handled, so the outer read loop ends here.
 	                        iTemp = -1;
 	                    }
 	                }
 	                
 	                // write the import log
 	                try
 	                {
 	                    // The log is written in one pass after all lines have run. FileWriter
 	                    // replaces import.log on each import, and mkdirs creates the folder if
 	                    // needed.
 	                    if( m_logImportResults )
 	                    {
	 	                    File file = new File( "log:/etc/proxy/data/logs/import/" );
	 	                    file.mkdirs();
	 	                    BufferedWriter out = new BufferedWriter( new FileWriter( "log:/etc/proxy/data/logs/import/import.log" ) );
	 	                    outString = sBuffer.toString();
	 	                    out.write(outString);
	 	                    out.flush();
	 	                    out.close();
 	                    }
 	                    
 	                } catch( IOException writeError )
 	                {
 	                	// A log write failure is only printed. It does not stop the rest of the
 	                	// import.
 	                	writeError.printStackTrace();
 	                }
 	                
 	                // Closes the reader if it is still open after the loop.
 	                if ( -1 != iTemp )
 	                {
 	                    fr.close( );
 	                    iTemp = -1;
 	                }
 	                
 	                fr = null;
 	                
 	               // skip the path to get the file name.
                    String sFile = m_sCommandFile.substring (  m_sCommandFile.lastIndexOf ( '\\' ) + 1 );
                    // Takes the text after the last backslash and appends "." when there is no
                    // dot, so the substring up to '.' always works. For example,
                    // "a:\\autoload.nas" shows as "autoload", and "c:\\cmds" becomes "cmds." and
                    // shows as "cmds".
                    if ( sFile.indexOf ( '.' ) < 0 )
                        sFile = sFile + ".";

                    // The completion message is shown only when no shutdown has been requested.
                    if ( ApplianceTransactionExecuter.TERMINATION_REQUEST_NONE ==  m_ate.getShutdown ( ) )
                    {
 	    	           CommandLine.println ( "Completed execution of '" + sFile.substring (  0, sFile.indexOf ( '.' ) ) + "'" );
 	    	       }
                    
                    // Get current time of now
                    Date date_later = new Date ();
                    // Elapsed time uses whole seconds by integer division, so 2500 ms shows as 2.
                    endTime = date_later.getTime();
                    
                    // Display the total elapsed time
                    System.out.println( "Finished parsing " + sFile.substring (  0, sFile.indexOf ( '.' ) ) + "\n" +
                                        "Elapsed time: " + ( ( endTime - startTime ) / 1000 ) + " seconds" );


	    	       // Runs one more command after this particular file is imported, while the
	    	       // executer lock is still held.
	    	       if ( m_sCommandFile.equalsIgnoreCase (
 		  			  ICHAIN_NAS_FILE ) )
 		    	   {
 		    	        sReturn = parse ( "set authentication refreshaclcheck = yes", m_ctxParser );
 	    	    	    CommandLine.println ( sReturn );
 	    	       }
 	    	       // Zeroing the handle keeps the finally block from releasing the lock a second
 	    	       // time.
 	    	       m_ate.Unlock( hLock );
 	    	       hLock = 0;
 	            }
 	            catch ( FileNotFoundException fnfe )
 	            {
 	                System.err.println( "File Not Found Exception - " + m_sCommandFile );
 	            }
 	            catch ( IOException ioe )
 	            {
 	                System.err.println( "IO Exception - " + m_sCommandFile );
 	                
 	                try
 	                {
 	                    if ( null != fr )
 	                    {
 	                        fr.close( );
 	                    }
 	                }
 	                catch ( IOException ioe2 )
 	                {
 	                    ; // eat exception
 	                }
 	            }
 	            catch ( Exception e )
 	            {
 	                System.err.println( "Exception - " + m_sCommandFile + " " + e );
 	                
 	                try
 	                {
 	                    if ( null != fr )
 	                    {
 	                        fr.close( );
 	                    }
 	                }
 	                catch ( IOException ioe2 )
 	                {
 	                    ; // eat exception
 	                }
 	            }
 	            finally
 	            {
 	                // Releases the lock only if an exception skipped the normal unlock. A zero
 	                // handle or an in-use code means there is nothing to release.
 	                if ( hLock != TAP_ERROR_LOCK_IN_USE 
 	                    &&
 	                    hLock != 0 )
                    {
                        m_ate.Unlock( hLock );
                    }
 	            }
 	        }
 	    }

// worker methods
    protected
    boolean
    testInstanceOf(
        Object oElement
        )
    {
        // Decides which registered objects the grouped manager treats as text command handlers.
        return oElement instanceof interfaceTransactionParserExtension;
    }

    protected
    String[]
    publishInstanceOf(
        Object oElement
        )
    {
        // Each handler reports the command names it answers, which become the group keys looked up
        // in parse.
        return ( (interfaceTransactionParserExtension) oElement ).publishTextCommandNames( );
    }
    
    protected
    void
    setExecuterInstanceOf(
        Object oElement
        )
    {
        ( (interfaceTransactionParserExtension) oElement ).setExecuter( m_ate );
    }
    
    /**
     * Parser extensions need no extra initialization here.
     */
    protected
    void
    initializeInstanceOf(
        Object oElement
        )
    {
    }
    
    /**
     * Splits a line into a lower-cased command name and the rest, then passes both with the
     * context to every handler grouped under that name. Restore commands and restore mode are
     * handled here without any handler.
     */
    public
    String
    parse(
        String sCommandLine,
        Context ctxCommandLine
        )
    {
        Object
            oHandler;
        Enumeration
            enumGroup;
        int
            iSeparator,
            iAssign;
        String
            sCommandName,
            sReturn;
        Object
            oGroup;
        boolean
            bTopHelpQuery;

        sReturn = null;
        bTopHelpQuery = false;
            
        // trim incoming line
        sCommandLine = sCommandLine.trim( );
                    
        // While a restore is in progress, every line except "restore end" is written verbatim to
        // the restore file and reported as success.
        if ( m_bRestoring
             &&
             !sCommandLine.equalsIgnoreCase( "restore end" ) )
        {
            try
            {
                m_brRestore.write( sCommandLine );
                m_brRestore.newLine( );
                
                return "Success restoring line: " + sCommandLine;
            }
            catch ( IOException e )
            {
                return "Error restoring line: " + sCommandLine;
            }
        }

        // A bare "?" is treated as the help command.
        if ( sCommandLine.equals( "?" ) )
        {
            sCommandLine = "help";
        }
        
        // find command to handle
        iSeparator = sCommandLine.indexOf( ' ' );
        // Only the first word is lower-cased. For example, "Set A = B" gives the name "set" and
        // the rest "A = B", and a single word leaves the rest empty.
        if ( -1 == iSeparator )
        {
            sCommandName = sCommandLine.toLowerCase( );
            sCommandLine = "";
        }
        else
        {
            sCommandName = sCommandLine.substring( 0, iSeparator ).toLowerCase( );        
            sCommandLine = sCommandLine.substring( iSeparator ).trim( );
        }
        
        // check if this was a restore request
        if ( sCommandName.equals( "restore" ) )
        {
            // Deletes every plain file found in the two configuration directories. Subdirectories
            // are left alone.
            if ( sCommandLine.equals( "initialize" ) )
            {
                String
                    sDir,
                    sDirList[];
                File
                    fileDir,
                    f;
                int
                    i,
                    iWhich;
                    
                for ( iWhich = 0;
                      iWhich < 2;
                      iWhich++ )
                {
                    if ( 0 == iWhich )
                    {
                        sDir = "\\etc\\izer\\";
                    }
                    else
                    {
                        sDir = "\\etc\\cfg\\";
                    }
                
                    // do not recurse into subdirectories
                    fileDir = new File( sDir + "\\*.*" );
                    
                    // get a list of files
                    if ( null != ( sDirList = fileDir.list( ) ) )
                    {
                        // loop through each file
                        for ( i = 0; i < sDirList.length; i++ )
                        {
                            String
                                sFile;
                            
                            sFile = sDir + "\\" + sDirList[ i ];
                            f = new File( sFile );
    
                            // check that this is a file and not a directory
                            if ( f.isFile( ) )
                            {
                                // delete it
                                f.delete( );
                            }
                        }
                   }
                }
                    
                return "Success: Restore directories initialized";
            }
            else if ( sCommandLine.startsWith( "begin" ) )
            {
                // "begin" with no file name is rejected.
                if ( sCommandLine.length( ) <= "begin".length( ) )
                {
                    return "Error trying to begin restore";
                }

                // Strips "begin " to leave the path. For example, "begin \\etc\\cfg\\a.cfg" leaves
                // "\\etc\\cfg\\a.cfg".
                sCommandLine = sCommandLine.substring( "begin".length( ) + 1 );
                
                // only allow files inside the configuration directories
                if ( ( sCommandLine.startsWith( "\\etc\\izer\\" )
                       ||
                       sCommandLine.startsWith( "\\etc\\cfg\\" ) )
                     &&
                     -1 == sCommandLine.indexOf( ".." ) )
                {
                    try
                    {
                        // FileWriter truncates any existing file, and restore mode starts only
                        // once the file has opened.
                        m_brRestore = new BufferedWriter( new FileWriter( sCommandLine ) );
                        
                        m_bRestoring = true;
                        
                        return "Success: Restore started";
                    }
                    catch ( IOException e )
                    {
                    }
                }
                
                return "Error trying to begin restore";
            }
            else if ( sCommandLine.equals( "end" ) )
            {
                // The writer must have been opened by an earlier begin. A failure to close leaves
                // restore mode on.
                if ( null != m_brRestore )
                {
                    try
                    {
                        m_brRestore.close( );
                        
                        m_bRestoring = false;
                        
                        return "Success: Restore completed";
                    }
                    catch ( IOException e )
                    {
                    }
                }
                
                return "Error trying to end restore";
            }
            else if ( sCommandLine.equals( "help" )
                      ||
                      sCommandLine.equals( "?" ) )
            {
                return

"Initialize all of the configuration file directories" + "\r\n" +
"  example: restore initialize" + "\r\n" +
"Begin restoring to the specified file" + "\r\n" +
"  example: restore begin \\etc\\izer\\sslizer.cfg" + "\r\n" +
"End restoring to a file" + "\r\n" +
"  example: restore end" + "\r\n" +
"Note: all lines between the 'restore begin' and 'restore end' will" + "\r\n" +
"      be written to the specified file in the specified directory";
            }

            return "Invalid restore parameter: " + sCommandLine;
        }
        else if ( sCommandName.equals( "help" ) )
        {
            // set help context variable
            ctxCommandLine.put( "_Context_HelpRequest" );
            
            // The word after help becomes the command name to look up. For example, "help set x"
            // looks up "set" with the rest "x", and a bare "help" gives an empty name, which
            // produces the top-level command list.
            iSeparator = sCommandLine.indexOf( ' ' );
            
            if ( -1 == iSeparator )
            {
                sCommandName = sCommandLine.toLowerCase( );
                sCommandLine = "";            
                
                if ( 0 == sCommandName.length( ) )
                {
                    bTopHelpQuery = true;
                }
            }
            else
            {
                sCommandName = sCommandLine.substring( 0, iSeparator ).toLowerCase( );        
                sCommandLine = sCommandLine.substring( iSeparator ).trim( );
            }
        }
        else
        {
            // special case for "command ? variables", "command ? variable(s)", or "command ?variable(s)"
            iSeparator = sCommandLine.indexOf( '?' );
            // A '?' counts as a help request only when no '=' comes before it. For example, "set
            // x?" becomes help on "set" with the rest "x", while "set a = b?" is passed on
            // unchanged.
            if ( -1 != iSeparator )
            {
                // check if we have a = before the ?
                iAssign = sCommandLine.indexOf( '=' );
                if ( ( -1 == iAssign )
                     ||
                     ( iAssign > iSeparator ) )
                {      
                    // set help context variable
                    ctxCommandLine.put( "_Context_HelpRequest" );

                    // check help type
                    sCommandLine = sCommandLine.substring( 0, iSeparator ).trim( );

                    if ( 0 == sCommandName.length( ) )
                    {
                        bTopHelpQuery = true;
                    }
                }
            }
        }
        
        // Collects replies for the top-level help list in sorted order instead of joining them in
        // handler order.
        SortOutputStrings sos = new SortOutputStrings();
        
        // Each key maps to a Vector of handlers that registered the same command name.
        if ( null == ( oGroup = super.get( sCommandName ) ) )
        {
            // command name not found
            return "Invalid Command - command handler not found";
        }
        
        // create an enumeration based on this key
        enumGroup = ( (Vector) oGroup ).elements( );
                
        // loop through group containing similar command descriptions
        while ( enumGroup.hasMoreElements( ) )
        {
            // get the next command description
            oHandler = enumGroup.nextElement( );
            
            // A handler returns null when it does not take the line. Non-null replies are joined
            // with CRLF in group order.
            if ( oHandler instanceof interfaceTransactionParserExtension )
            {
                // handle the command line
                String sReturnTemp;
                
                // check if we are doing a main help command (no context on "help")
                if ( null != ( sReturnTemp = 
                        ( (interfaceTransactionParserExtension) oHandler ).parse( sCommandName, sCommandLine, ctxCommandLine ) ) )
                {
                    if ( true == bTopHelpQuery )
                    {
                        sos.sort( sReturnTemp );
                    }
                    else
                    {
                        if ( null == sReturn )
                        {
                            sReturn = sReturnTemp;
                        }
                        else
                        {
                            sReturn += "\r\n" + sReturnTemp;                            
                        }
                    }
                }
                
                // With an empty command name, only the first handler in the group is asked.
                if ( 0 == sCommandName.length( ) )
                {
                    break;
                }
            }            
        }

        // check if we are doing a main help command (no context on "help")
        if ( true == bTopHelpQuery )
        {
            String
                sReturnTemp;
            
            sReturnTemp = sos.toString( );

            // Prefixes the sorted list with a heading and drops the final two characters of the
            // sorted text.
            sReturn = "List of available commands:" + "\r\n" + 
                         sReturnTemp.substring( 0, sReturnTemp.length( ) - 2 );                
        }

        // Returned when no handler in the group gave a non-null reply.
        return ( null != sReturn ) ? sReturn : "Command not handled - invalid syntax for command";
    }

	 // Utility to read oem debug access password
	 void readOemPasswordFile()
	 {
		 // Only the first line of this file is used, and it becomes the OEM debug password. A
		 // missing file or read error is printed and leaves the password unset.
		 String oemPasswordFile = "sys:\\etc\\applianc\\oempw.txt";
		 
			 try
			 {
			 	 FileReader fr = new FileReader(oemPasswordFile);
			 	 BufferedReader in = new BufferedReader(fr);
			 	 String line;
			 	 try  
				 {
			 		if ( (line = in.readLine()) != null)
			 		{
			 			OEM_DEBUG_ACCESS_COMMAND = line;
			 		}
			 		in.close();
				 }
			     catch (IOException e)
				 {
				     System.out.println("IOException");
				 }
			 }
			 catch (FileNotFoundException e)
			 {
			 	 System.out.println("File not found");
			 }
	 }

	 /**
	  * Collects keys one at a time until GetKey returns '\0' and returns them joined in order. The
	  * prompt is printed only when it is non-null and non-empty. This method does not print the
	  * keys it reads.
	  */
	 String GetPwd (  CommandLine cmdline, String sPrompt )
	 {
        char
    		ch;
	    String
        	sPassword;
	    
	    sPassword = "";

    	if ( null != sPrompt
    	  	 && 0 < sPrompt.length( ) )
    	{
    	    CommandLine.println( sPrompt );
    	}
	    
	    for ( ;; )
	    {
	        ch = CommandLine.GetKey( );

	        if ( '\0' == ch )
	        {
	            break;
	        }
	        else
	        {
	            sPassword += ch; 	
	        }
	    }
	    
	    return sPassword;
	}
}
