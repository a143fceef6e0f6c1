package com.novell.service.aio;

/**
* Constant values that are defined for port constants and used based
* on the result of native calls
*/
public interface AioConstants {

    // Hardware Types
    public int AIO_COMX_TYPE     = 1;   // Output values for hardware types
    public int AIO_ARTIC_TYPE    = 2;
    public int AIO_WNIM_TYPE     = 3;

    // General return codes
    public int AIO_SUCCESS            =  0;
    /**
     * Return codes are negative, and AioPortException.getMessage maps them to text. Any code
     * without a case there, including AIO_SUCCESS, gets the unknown message.
     */
    public int AIO_BAD_HANDLE         = -1;    // an invalid handle was passed to a function
    public int AIO_FAILURE            = -2;    // generic failure
    public int AIO_FUNC_NOT_SUPPORTED = -3;    // the requested function is not supported by the hardware
    public int AIO_INVALID_PARAMETER  = -5;    // a bad parameter was passed into the function
    public int AIO_PORT_NOT_AVAILABLE = -6;    // could not acquire the port (in use/hardware failure)
    public int AIO_QUALIFIED_SUCCESS  = -7;    // qualified success (non-fatal error condition)
    public int AIO_NO_MORE_PORTS      = -8;    // returned from the iterator if no more ports are available
    public int AIO_TYPE_NUMBER_INVALID  = -10; // the requested TYPE number is invalid
    public int AIO_BOARD_NUMBER_INVALID = -11; // the requested BOARD number is invalid
    public int AIO_PORT_NUMBER_INVALID  = -12; // the requested PORT number is invalid
    public int AIO_DATA_PRESENT         = -14; // returned when buffer flush failed due to there being data present
    public int AIO_BAD_REQUEST_TYPE     = -15; // a bad REQUEST_TYPE was passed to a configuration function
    public int AIO_PORT_GONE            = -20; // the port has been acquired by another process

    // External Port Control
    public int AIO_EXTERNAL_CONTROL    = 1;

    // External Control definition
    public int AIO_EXTCTRL_DTR  = 0x0001;  // Data Terminal Ready
    /**
     * Each is a single-bit mask, so both lines can be named together with OR.
     */
    public int AIO_EXTCTRL_RTS  = 0x0002;  // Request to Send

    // Control Data Routines
    public int AIO_BREAK_CONTROL          = 2;
    public int AIO_SET_BREAK_OFF          = 0x00;
    public int AIO_SET_BREAK_ON           = 0x01;

    /**
     * Software and hardware flow control are separate bits, and both OFF values are 0, so modes
     * combine by OR: 0x01 | 0x02 = 0x03 turns both on.
     */
    public int AIO_FLOW_CONTROL           = 3;
    public int AIO_SOFTWARE_FLOW_CONTROL_OFF  = 0x00;
    public int AIO_SOFTWARE_FLOW_CONTROL_ON   = 0x01;
    public int AIO_HARDWARE_FLOW_CONTROL_OFF  = 0x00;
    public int AIO_HARDWARE_FLOW_CONTROL_ON   = 0x02;

    /**
     * Request types 1 through 5 share one numbering across the groups in this file, so a new
     * request type needs a number not used yet.
     */
    public int AIO_FLOW_CONTROL_CHARACTERS = 4;

    // Port Configuration Request Types
    public int AIO_SET_DEADMAN_TIMER     = 5;

    // External Port Status
    public int AIO_EXTSTA_RI     = 0x00000001;
    public int AIO_EXTSTA_DCD    = 0x00000008;
    public int AIO_EXTSTA_DSR    = 0x00000010;
    public int AIO_EXTSTA_CTS    = 0x00000020;
    public int AIO_EXTSTA_BREAK  = 0x00000080;

    // Port Control - Types of Buffer Flush Requests
    public short AIO_FLUSH_WRITE_BUFFER = 0x0001;
    /**
     * These are bit flags; flushBuffers ORs both into 0x0003.
     */
    public short AIO_FLUSH_READ_BUFFER  = 0x0002;

    // Overlapped Transfer Status values
    public int AIO_RECEIVE_ACTIVE  = 0;     // Receive is active and NOT full
    /**
     * Receive and transmit states both use 0 and 1 with different meanings, so read a state value
     * against the status it came from.
     */
    public int AIO_RECEIVE_FULL    = 1;     // Receive buffer is full
    public int AIO_TRANSMIT_IDLE   = 0;     // Transmit is inactive
    public int AIO_TRANSMIT_ACTIVE = 1;     // Transmit active
    public int AIO_TRANSMIT_XOFFED = 2;     // Transmitter is Xoffed

    // Hardware types wildcards
    public int AIO_HARDWARE_TYPE_WILDCARD = -1;    // a wildcard for the hardware type

    // Board numbers wildcards
    public int AIO_BOARD_NUMBER_WILDCARD = -1;     // hardware type-independent board wildcard

    // Port numbers wildcards
    public int AIO_PORT_NUMBER_WILDCARD   = -1;     // hardware type-independent port wildcard

    // Port speed (bits per second)
    public byte AIO_BAUD_50    = 0;         // 50 bps
    /**
     * These are codes, not rates. They are consecutive indexes from 0 to 18 that fit in a byte and
     * are passed unchanged to AioConfigurePort. A literal rate such as 9600 would not even fit
     * that byte parameter.
     */
    public byte AIO_BAUD_75    = 1;         // 75 bps
    public byte AIO_BAUD_110   = 2;         // 110 bps
    public byte AIO_BAUD_134p5 = 3;         // 134.5 bps
    public byte AIO_BAUD_150   = 4;         // 150 bps
    public byte AIO_BAUD_300   = 5;         // 300 bps
    public byte AIO_BAUD_600   = 6;         // 600 bps
    public byte AIO_BAUD_1200  = 7;         // 1200 bps
    public byte AIO_BAUD_1800  = 8;         // 1800 bps
    public byte AIO_BAUD_2000  = 9;         // 2000 bps
    public byte AIO_BAUD_2400  = 10;        // 2400 bps
    public byte AIO_BAUD_3600  = 11;        // 3600 bps
    public byte AIO_BAUD_4800  = 12;        // 4800 bps
    public byte AIO_BAUD_7200  = 13;        // 7200 bps
    public byte AIO_BAUD_9600  = 14;        // 9600 bps
    public byte AIO_BAUD_19200 = 15;        // 19200 bps
    public byte AIO_BAUD_38400 = 16;        // 38400 bps
    public byte AIO_BAUD_57600 = 17;        // 57600 bps
    public byte AIO_BAUD_115200= 18;        // 115200 bps

    // Data Bits
    public byte AIO_DATA_BITS_5 = 0;        // 5 bits
    /**
     * Each code is the bit count minus 5, so 8 data bits is code 3.
     */
    public byte AIO_DATA_BITS_6 = 1;        // 6 bits
    public byte AIO_DATA_BITS_7 = 2;        // 7 bits
    public byte AIO_DATA_BITS_8 = 3;        // 8 bits

    // Stop Bits
    public byte AIO_STOP_BITS_1   = 0;      // 1 bit
    public byte AIO_STOP_BITS_1p5 = 1;      // 1.5 bits
    public byte AIO_STOP_BITS_2   = 2;      // 2 bits

    // Types of Parities
    public byte AIO_PARITY_NONE  = 0;       // None
    public byte AIO_PARITY_ODD   = 1;       // Odd
    public byte AIO_PARITY_EVEN  = 2;       // Even
    public byte AIO_PARITY_MARK  = 3;       // Mark
    public byte AIO_PARITY_SPACE = 4;       // Space

    public int  AIO_DROPOUT_VALUE       = 0xFF;

    // types for break mode handling
    public byte AIO_BREAK_MODE_OFF = 0;
    public byte AIO_BREAK_MODE_ON  = 1;

    public int AIO_READ_BUFFER_SIZE  = 2048;    // 2k Read buffer
    public int AIO_WRITE_BUFFER_SIZE = 2048;    // 2k Write buffer

} // end of interface definition
