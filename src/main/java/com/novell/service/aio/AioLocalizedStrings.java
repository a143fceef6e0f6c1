/*
 * Holds the message texts that AioPortException.getMessage returns for the negative return codes
 * of the native AIO calls. RESOURCE_TAG_INVALID and RTAG_INVALID are picked by the bare codes -13
 * and -21, which have no named constant in AioConstants.
 */
package com.novell.service.aio;

public interface AioLocalizedStrings {
    // error message strings
    public static final String BAD_HANDLE              = "Bad handle";
    public static final String FAILURE                 = "Failure";
    public static final String FUNCTION_NOT_SUPPORTED  = "Function not supported";
    public static final String INVALID_PARAMETER       = "Invalid parameter";
    public static final String PORT_NOT_AVAILABLE      = "Port not available";
    public static final String QUALIFIED_SUCCESS       = "Qualified success";
    public static final String NO_MORE_PORTS           = "No more ports";
    public static final String TYPE_NUMBER_INVALID     = "Type number invalid";
    public static final String BOARD_NUMBER_INVALID    = "Board number invalid";
    public static final String PORT_NUMBER_INVALID     = "Port number invalid";
    public static final String RESOURCE_TAG_INVALID    = "Resource tag invalid";
    public static final String DATA_PRESENT            = "Data present";
    public static final String BAD_REQUEST_TYPE        = "Bad request type";
    public static final String PORT_GONE               = "Port gone";
    public static final String RTAG_INVALID            = "Rtag invalid";
    /**
     * Used for any code the switch does not list, with the number appended and no separator
     * between them, so -4 yields "Unknown exception message-4".
     */
    public static final String UNKNOWN_EXCEPTION_MSG   = "Unknown exception message";

} // end of interface definition
