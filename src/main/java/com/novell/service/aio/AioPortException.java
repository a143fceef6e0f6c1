/*
 * Turns a numeric AIO return code, passed in as a decimal string, into a throwable whose message
 * is readable text. The constructor keeps the raw string as the Throwable message and parses it
 * into m_errno. getMessage overrides that message and maps m_errno to text from
 * AioLocalizedStrings. Because Throwable.toString and getLocalizedMessage call getMessage by
 * default, they also show the mapped text rather than the number. It extends Throwable directly,
 * so the compiler treats it as a checked throwable that callers must catch or declare.
 */
package com.novell.service.aio;

/**
 * Provides a way to deal with native exceptions thrown from the native AIO
 * APIs
 */
public class AioPortException extends Throwable {

    // used for parsing the exception string
    private int m_errno;

    /*************************************************************
     * Constructor for port exceptions
     ************************************************************/
    public AioPortException(String msg) {
        super(msg);

        // Integer.parseInt throws NumberFormatException when msg is null or not a decimal integer,
        // so no exception object is built in that case; for example, "-6" gives m_errno -6.
        m_errno = Integer.parseInt(msg);

    } // end of constructor

    /*************************************************************
    * Class method for getting the message text from the numeric
    * return value.
    ************************************************************/
    public String getMessage()
    {
        // This trace line goes to standard output on every call, including calls made indirectly
        // through toString.
        System.out.println("IN AioPortException.getMessage" + " with errno=" + m_errno);

        String msg;

        // The case labels are allowed because interface fields are implicitly static final
        // constants; for example, -6 matches AIO_PORT_NOT_AVAILABLE and yields "Port not
        // available".
        switch ( m_errno )
        {
            case AioConstants.AIO_BAD_HANDLE:
                msg = AioLocalizedStrings.BAD_HANDLE;
                break;
            case AioConstants.AIO_FAILURE:
                msg = AioLocalizedStrings.FAILURE;
                break;
            case AioConstants.AIO_FUNC_NOT_SUPPORTED:
                msg = AioLocalizedStrings.FUNCTION_NOT_SUPPORTED;
                break;
            case AioConstants.AIO_INVALID_PARAMETER:
                msg = AioLocalizedStrings.INVALID_PARAMETER;
                break;
            case AioConstants.AIO_PORT_NOT_AVAILABLE:
                msg = AioLocalizedStrings.PORT_NOT_AVAILABLE;
                break;
            case AioConstants.AIO_QUALIFIED_SUCCESS:
                msg = AioLocalizedStrings.QUALIFIED_SUCCESS;
                break;
            case AioConstants.AIO_NO_MORE_PORTS:
                msg = AioLocalizedStrings.NO_MORE_PORTS;
                break;
            case AioConstants.AIO_TYPE_NUMBER_INVALID:
                msg = AioLocalizedStrings.TYPE_NUMBER_INVALID;
                break;
            case AioConstants.AIO_BOARD_NUMBER_INVALID:
                msg = AioLocalizedStrings.BOARD_NUMBER_INVALID;
                break;
            case AioConstants.AIO_PORT_NUMBER_INVALID:
                msg = AioLocalizedStrings.PORT_NUMBER_INVALID;
                break;
            case AioConstants.AIO_DATA_PRESENT:
                msg = AioLocalizedStrings.DATA_PRESENT;
                break;
            case AioConstants.AIO_BAD_REQUEST_TYPE:
                msg = AioLocalizedStrings.BAD_REQUEST_TYPE;
                break;
            case AioConstants.AIO_PORT_GONE:
                msg = AioLocalizedStrings.PORT_GONE;
                break;
            // These two codes are matched by literal value because AioConstants defines no names
            // for them.
            case -21:
                msg = AioLocalizedStrings.RTAG_INVALID;
                break;
            case -13:
                msg = AioLocalizedStrings.RESOURCE_TAG_INVALID;
                break;
            // Reached for AIO_SUCCESS (0), for AIO_QUALIFIED_SUCCESS's neighbours such as -4 or
            // -9, and for any other unlisted code.
            default:
                msg = AioLocalizedStrings.UNKNOWN_EXCEPTION_MSG+m_errno;
                break;
        }
        return msg;

    } // end of getMessage

} // end of the AioPortException class
