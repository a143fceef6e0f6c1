/*
 * Runs a line-oriented command console on a serial port and routes each typed command to
 * registered parser extensions. The constructor starts a worker thread that configures the port
 * and loops in run(): it shows a prompt, reads a line, handles a few built-in words itself, and
 * otherwise takes the transaction executer's lock and calls parse(). parse() splits the command
 * name from its arguments, detects help requests, looks up the group of handlers registered under
 * that name in the base class and collects their replies. The grouped-manager hooks filter,
 * register and wire extensions to the shared executer, and setTerminate() ends the loop from
 * another thread.
 */
package com.novell.appliance.server;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.ApplianceExtensionManager;
import com.novell.appliance.ApplianceGroupedExtensionManager;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.Context;
import com.novell.appliance.SortOutputStrings;
import com.novell.service.aio.AioConstants;
import com.novell.service.aio.AioPort;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Handlers are any objects implementing interfaceTransactionParserExtension that the base class
 * groups by the command names they publish.
 */
public class ApplianceSerialPortParser extends ApplianceGroupedExtensionManager implements Runnable, LocalizedServerStrings, CommandStrings, ApplianceConstants, AioConstants
{
    //  constant
    private static final String ATP_DEFAULT_PROMPT = ">";
    /**
     * Declared but not read anywhere in the shown code.
     */
    private static final int MAXIMUM_COMMAND_FILE_LINE_LENGTH = 4096;
    //  member attributes
    private Thread m_threadExecute;
    /**
     * Shared with every registered extension through setExecuterInstanceOf, and locked around each
     * parsed command so commands run one at a time.
     */
    private ApplianceTransactionExecuter m_ate;
    private String m_sCommandFile;
    private boolean m_bSignedFile;
    /**
     * One context reused for every command, so run() clears it before each line.
     */
    private Context m_ctxParser;
    private boolean m_bScreenLock;
    /**
     * Written and read only through the synchronized setTerminate and getTerminate, so a change
     * made on another thread is seen by the port thread.
     */
    private boolean m_bTerminate;
    //  constructors/destructors
    public ApplianceSerialPortParser(ApplianceExtensionManager aem,
                                     ApplianceTransactionExecuter ate,
                                     String sCommandFile,
                                     boolean bSignedFile,
                                     int portInstance)
    {
        // The thread may start at the end of this constructor, so every field run() reads is
        // assigned before that point.
        m_bTerminate = false;
        m_bScreenLock = true;
        m_sCommandFile = sCommandFile;
        m_bSignedFile = bSignedFile;
        //  construct a parser context
        m_ctxParser = new Context();
        m_ate = ate;
        //  set the extension manager
        this.setExtensionManager(aem);
        // Chooses the board and port that run() opens, so it must be set before the thread starts.
        m_iPortInstance = portInstance;

        // Only a non-null empty string skips the thread; a null or non-empty command file name
        // both start the port thread.
        if (sCommandFile != null && sCommandFile.length() == 0)
        {
            //  vanilla keyboard interrupt driven parser
            m_threadExecute = null;
        }
        else
        {
            //  start up file based parser
            m_threadExecute = new Thread(this, "Serial Port Thread");
            m_threadExecute.start();
        }
    }

    /**
     * Field initializers run before the constructor body, so this vector already exists when the
     * thread starts.
     */
    private Vector m_vGroupCollection = new Vector();
    private int m_iPortInstance;

    /**
     * Only asks the loop to stop; run() checks the flag after each handled line and then closes
     * the port itself.
     */
    public synchronized void setTerminate()
    {
        m_bTerminate = true;

        //  Get out of any pending ReadBuffer calls
        CommandLine.ForceReturn();
    }

    public synchronized boolean getTerminate()
    { return (m_bTerminate); }

    //  member functions (public)

    public void run()
    {
         // Instance 1 maps to board 0, port 0 and instance 2 to board 1, port 0; any other
         // instance gives -1 for both.
         int portNumber=0;
         int boardNumber=0;
         String sPrompt;
         sPrompt = ">";


        if (m_iPortInstance == 1)
        {
            portNumber = 0;
            boardNumber = 0;

            }
        else if(m_iPortInstance == 2)
        {

                portNumber = 0;
                boardNumber = 1;
             }
        else
        {
            portNumber = -1;
            boardNumber = -1;
        }
        //  Lets initialize the port
        AioPort Com = new AioPort(1, boardNumber,portNumber); //com 1 or 2
        // Drops stale bytes before the line settings are applied and the first prompt is written.
        Com.flushBuffers();
        //  9600 baud, 8 data bits, 1 stop bit, no parity, no flow control, break off
        Com.setBitRate((byte)14);

        // The codes follow the tables in writePortInfo: bit rate 14 reads back as 9600, data bits
        // 3 as 8, and stop bits 0 as 1.
        Com.setDataBits((byte)3);
        Com.setStopBits((byte)0);
        Com.setParityMode((byte)0);
        Com.setFlowCtrlMode((byte)0);
        Com.setBreakMode((byte)0);
        Com.setReadSize(2048);
        Com.setWriteSize(2048);

        // A form feed starts the session on a cleared terminal; CLEARSCREEN and CLS send the same
        // character.
        Com.writeData("\f");

        // Each pass writes the prompt left by the previous pass, so command output and the next
        // prompt arrive in a single write.
        do
        {
            //  clear the context
            m_ctxParser.clear();
            // Set again after each clear, so every command line is parsed with this flag in its
            // context.
            m_ctxParser.put("_verbose_override_flag_");
            Com.writeData(sPrompt);
            // Trimming makes "  cls  " match the built-in words and turns a blank line into the
            // empty case below.
            String sLine = Com.readLn().trim();
            // Prints the current port settings without taking the executer lock or going through
            // parse.
            if (sLine.equalsIgnoreCase("_INFO"))
            {
                Com.writeData("\r\n");
                writePortInfo(Com);
                sPrompt = ATP_DEFAULT_PROMPT;
            }
            else if (sLine.equalsIgnoreCase("CLEARSCREEN") ||
                     sLine.equalsIgnoreCase("CLS"))
            {
                Com.writeData("\f");
                sPrompt = ATP_DEFAULT_PROMPT;
            }
            else if (sLine.length() > 0)
            {
                // Lock handle returned by the executer and handed back to Unlock after the
                // command.
                int hLock;
                //  retry while the executer reports it is busy (-22)
                while( (hLock = m_ate.Lock()) == -22 )
                {
                    // Polls every 250 ms; an interrupt while waiting is treated as shutdown, so
                    // the port is closed and the thread ends without running the command.
                    try
                    {
                        Thread.currentThread().sleep(250);
                    }
                    catch( InterruptedException ex )
                    {
                        AioPort.TerminatePoll();

                         Com.closePort();
                        return;
                    }
                }
                // execute command line
                try
                {
                    // For example, a reply of "OK" leaves the prompt "\r\nOK\r\n>" for the next
                    // pass.
                    sPrompt = "\r\n" + parse(sLine, m_ctxParser) + "\r\n" + ATP_DEFAULT_PROMPT;
                }
                finally
                {
                    // In finally so the executer is released even when a handler throws; otherwise
                    // later lines would wait forever in the Lock loop above.
                    m_ate.Unlock(hLock);
                    hLock = 0;
                }

            } else {
                // An empty line just moves to a fresh prompt on the next line.
                sPrompt = "\r\n" + ATP_DEFAULT_PROMPT;
            }

        } while (getTerminate() == false);

        //  Close the port
         Com.closePort();
    }

    /**
     * Accepts only parser extensions and also records each accepted element once in
     * m_vGroupCollection, using Vector.indexOf to skip repeats.
     */
    protected boolean testInstanceOf(Object oElement)
    {
        boolean bReturn = (oElement instanceof interfaceTransactionParserExtension);

        if (bReturn == true)
        {
            //  Add reference to collection here
            if (m_vGroupCollection.indexOf(oElement) == -1)
                m_vGroupCollection.addElement(oElement);
        }

        return bReturn;
    }

    /**
     * Returns the command names the extension publishes; the base class is handed these names for
     * the element.
     */
    protected String[] publishInstanceOf(Object oElement)
    { return (((interfaceTransactionParserExtension)oElement).publishTextCommandNames()); }

    /**
     * Hands every accepted extension the same executer this console locks.
     */
    protected void setExecuterInstanceOf(Object oElement)
    { ((interfaceTransactionParserExtension)oElement).setExecuter(m_ate); }

    protected void initializeInstanceOf(Object oElement)
    {
        //  nothing to initialize
    }

    /**
     * Turns one raw line into a command name and argument text, flags help requests in the
     * context, and returns the reply, or a fixed error text when no group or no reply exists.
     */
    public String parse(String sCommandLine, Context ctxCommandLine)
    {
        String sReturn = null;
        boolean bTopHelpQuery = false;

        sCommandLine = sCommandLine.trim();

        // A lone "?" is rewritten to the help command, which then becomes the top-level command
        // list.
        if (sCommandLine.equals("?"))
            sCommandLine = "help";

        String sCommandName;

        // The name runs up to the first space and is lower-cased; "Set Port 2" gives name "set"
        // and arguments "Port 2".
        int iSeparator = sCommandLine.indexOf(' ');

        if (iSeparator == -1)
        {
            //  separator not found

            sCommandName = sCommandLine.toLowerCase();
            sCommandLine = "";
        }
        else
        {
            //  separator found

            sCommandName = (sCommandLine.substring(0, iSeparator)).toLowerCase();
            sCommandLine = (sCommandLine.substring(iSeparator)).trim();
        }

        // "help show x" sets the help flag and re-splits the rest, so the name becomes "show" and
        // the arguments "x"; a bare "help" leaves an empty name and asks for the full list.
        if (sCommandName.equals("help"))
        {
            //  set the help flag in the context
            ctxCommandLine.put("_Context_HelpRequest");

            //  grab the subsequent command name
            iSeparator = sCommandLine.indexOf(' ');
            if (iSeparator == -1)
            {
                //  command does not contain any spaces

                sCommandName = sCommandLine.toLowerCase();
                sCommandLine = "";

                if (sCommandName.length() == 0)
                    bTopHelpQuery = true;
            }
            else
            {
                //  command does contain a space

                sCommandName = (sCommandLine.substring(0, iSeparator)).toLowerCase();
                sCommandLine = (sCommandLine.substring(iSeparator)).trim();
            }
        }
        else
        {
            //  check for inline help
            iSeparator = sCommandLine.indexOf('?');
            // A '?' inside the arguments asks for inline help unless an '=' comes before it, so in
            // "a=b?" the '?' belongs to the assigned value.
            if (iSeparator != -1)
            {
                //  check for equal sign to the left
                int iAssign = sCommandLine.indexOf('=');

                //  proceed only if absent or to the right
                if ((iAssign == -1) || (iAssign > iSeparator))
                {
                    ctxCommandLine.put("_Context_HelpRequest");
                    // Keeps the argument text up to and including the '?', dropping anything after
                    // it; "port? x" becomes "port?".
                    sCommandLine = sCommandLine.substring(0, iSeparator + 1);
                    if (sCommandLine.length() == 0)
                        bTopHelpQuery = true;
                }
            }
        }

        //  grab all enumeration elements until one responds

        //  format output using sorted elements

        SortOutputStrings sos = new SortOutputStrings();

       // The base class returns the group registered under this name as a Vector of handlers, or
       // null when no extension published the name.
       Object oGroup = super.get(sCommandName);

        if (oGroup == null)
            return("Invalid Command - command handler not found");

        Enumeration enumGroup = ((Vector)oGroup).elements();

        // Outside top-level help the loop stops at the first non-null reply; for top-level help
        // sReturn stays null, so replies are only fed to the sorter.
        while ((enumGroup.hasMoreElements()) && (sReturn == null))
        {
            // Handlers are asked in the order the group vector holds them.
            Object oHandler = enumGroup.nextElement();

            //  must check for corrupt member
            if (oHandler instanceof interfaceTransactionParserExtension == false)
                continue;

            // Each handler gets the lower-cased name, the remaining arguments and the shared
            // context carrying any help flag.
            String sReturnTemp = ((interfaceTransactionParserExtension)oHandler).parse(sCommandName, sCommandLine, ctxCommandLine);

            //  must ignore null

            //  must do top level help

            if (sReturnTemp != null)
            {
                if (bTopHelpQuery == true)
                    sos.sort(sReturnTemp);
                else
                {
                    if (sReturn == null)
                        sReturn = sReturnTemp;
                    else
                        sReturn += "\r\n" + sReturnTemp;

                }
            }

            // An empty command name, as for a bare "help", consults only the first handler in its
            // group.
            if (sCommandName.length() == 0)
                break;
        }

        if (bTopHelpQuery == true)
        {
            //  assemble the help commands into alphabetical order
            String sReturnTemp = sos.toString();
            // Drops the last two characters of the sorted text before adding the heading.
            sReturn = "List of available commands:\r\n" + sReturnTemp.substring(0, sReturnTemp.length() - 2);

        }

        // A known command whose handlers all return null yields this syntax message.
        return((sReturn != null)? sReturn: "Command not handled - invalid syntax for command");
    }

    /**
     * Prints the live settings stored in the port object, turning each numeric code into readable
     * text; codes outside a table print Undefined or Unknown.
     */
    public void  writePortInfo(AioPort Com)
    {
        Com.writeLn("Port Configuration");

        // Code 1 is the only hardware type given a name.
        switch(Com.m_iHardwareType)
        {
            case 1                : Com.writeLn("Hardware Type          : Com Port");
                                    break;

            default               : Com.writeLn("Hardware Type          : Unknown");
                                    break;
        }

        Com.writeLn("Board Number           : " + Com.m_iBoardNumber);
        Com.writeLn("Port Number            : " + Com.m_iPortNumber);

        // Indexes 0 to 18 name rates from 50 to 115200; run() sets 14, which prints as 9600.
        switch(Com.m_bBitRate)
        {
            case 0                  : Com.writeLn("Bit Rate               : 50");
                                      break;

            case 1                  : Com.writeLn("Bit Rate               : 75");
                                      break;

            case 2                  : Com.writeLn("Bit Rate               : 110");
                                      break;

            case 3                  : Com.writeLn("Bit Rate               : 134.5");
                                      break;

            case 4                  : Com.writeLn("Bit Rate               : 150");
                                      break;

            case 5                  : Com.writeLn("Bit Rate               : 300");
                                      break;

            case 6                  : Com.writeLn("Bit Rate               : 600");
                                      break;

            case 7                  : Com.writeLn("Bit Rate               : 1200");
                                      break;

            case 8                  : Com.writeLn("Bit Rate               : 1800");
                                      break;

            case 9                  : Com.writeLn("Bit Rate               : 2000");
                                      break;

            case 10                 : Com.writeLn("Bit Rate               : 2400");
                                      break;

            case 11                 : Com.writeLn("Bit Rate               : 3600");
                                      break;

            case 12                 : Com.writeLn("Bit Rate               : 4800");
                                      break;

            case 13                 : Com.writeLn("Bit Rate               : 7200");
                                      break;

            case 14                 : Com.writeLn("Bit Rate               : 9600");
                                      break;

            case 15                 : Com.writeLn("Bit Rate               : 19200");
                                      break;

            case 16                 : Com.writeLn("Bit Rate               : 38400");
                                      break;

            case 17                 : Com.writeLn("Bit Rate               : 57600");
                                      break;

            case 18                 : Com.writeLn("Bit Rate               : 115200");
                                      break;

            default                 : Com.writeLn("Bit Rate               : Undefined");
                                      break;
        }

        // Codes 0 to 3 name 5 to 8 data bits.
        switch(Com.m_bDataBits)
        {
            case 0                  : Com.writeLn("Data Bits              : 5");
                                      break;

            case 1                  : Com.writeLn("Data Bits              : 6");
                                      break;

            case 2                  : Com.writeLn("Data Bits              : 7");
                                      break;

            case 3                  : Com.writeLn("Data Bits              : 8");
                                      break;

            default                 : Com.writeLn("Data Bits              : Undefined");
                                      break;
        }

        // Codes 0, 1 and 2 name 1, 1.5 and 2 stop bits.
        switch(Com.m_bStopBits)
        {
            case 0                    : Com.writeLn("Stop Bits              : 1");
                                        break;

            case 1                    : Com.writeLn("Stop Bits              : 1.5");
                                        break;

            case 2                    : Com.writeLn("Stop Bits              : 2");
                                        break;

            default                   : Com.writeLn("Stop Bits              : Undefined");
                                        break;
        }

        // Codes 0 to 4 name none, odd, even, mark and space parity.
        switch(Com.m_bParityMode)
        {
            case 0                        : Com.writeLn("Parity Mode            : None");
                                            break;

            case 1                        : Com.writeLn("Parity Mode            : Odd");
                                            break;

            case 2                        : Com.writeLn("Parity Mode            : Even");
                                            break;

            case 3                        : Com.writeLn("Parity Mode            : Mark");
                                            break;

            case 4                        : Com.writeLn("Parity Mode            : Space");
                                            break;

            default                       : Com.writeLn("Parity Mode            : Unknown");
                                            break;
        }

        // Codes 0, 1 and 2 name no, software and hardware flow control.
        switch(Com.m_bFlowCtrlMode)
        {
            case 0                      : Com.writeLn("Flow Control Mode      : None");
                                          break;

            case 1                      : Com.writeLn("Flow Control Mode      : Software");
                                          break;

            case 2                      : Com.writeLn("Flow Control Mode      : Hardware");
                                          break;

            default                     : Com.writeLn("Flow Control Mode      : Undefined");
                                          break;
        }

        switch(Com.m_bBreakMode)
        {
            case 0                  : Com.writeLn("Break Mode             : Off");
                                      break;

            case 1                  : Com.writeLn("Break Mode             : On");
                                      break;

            default                 : Com.writeLn("Break Mode             : Unknown");
                                      break;
        }

        // Buffer sizes are printed as raw numbers without translation.
        Com.writeLn("Read Size              : " + Com.m_iReadSize);
        Com.writeLn("Write Size             : " + Com.m_iWriteSize);
        Com.writeLn("Min Read Buffer Size   : " + Com.m_iMinReadBufferSize);
        Com.writeLn("Max Read Buffer Size   : " + Com.m_iMaxReadBufferSize);
        Com.writeLn("Min Write Buffer Size  : " + Com.m_iMinWriteBufferSize);
        Com.writeLn("Max Write Buffer Size  : " + Com.m_iMaxWriteBufferSize);
        // The Xon and Xoff fields are printed as their raw field values, not as characters.
        Com.writeLn("Transmit Xon Character : " + Com.m_bTransmitXon);
        Com.writeLn("Transmit Xoff Character: " + Com.m_bTransmitXoff);
        Com.writeLn("Receive Xon Character  : " + Com.m_bReceiveXon);
        Com.writeLn("Receive Xoff Character : " + Com.m_bReceiveXoff);

        // Only codes 1 and 2 are named, as DTR and RTS; any other value, including a combination,
        // prints Unknown.
        switch(Com.m_wExternalControl)
        {
            case 1                           : Com.writeLn("External Control       : DTR");
                                               break;

            case 2                           : Com.writeLn("External Control       : RTS");
                                               break;

            default                          : Com.writeLn("External Control       : Unknown");
                                               break;
        }

    }

}
