package com.novell.service.aio;

/**
 * A basic AIO port class
 */
public class AioPort implements AioConstants, AioLocalizedStrings
{
    // Used in processing information passed back from the native port
    private int m_iPortHandle;

    // variables for the AioPortConfiguration
    public  byte  m_bConfigMajorVersion;
    /**
     * The native calls fill these public fields instead of returning values. The constructor calls
     * AioGetPortConfiguration right after acquiring the port, which sets this group; the setters
     * below then overwrite single fields.
     */
    public  byte  m_bConfigMinorVersion;
    public  int   m_iConfigNotSupportedMask;
    public  int   m_iHardwareType;
    public  int   m_iBoardNumber;
    public  int   m_iPortNumber;
    public  byte  m_bBitRate;
    public  byte  m_bDataBits;
    public  byte  m_bStopBits;
    public  byte  m_bParityMode;
    public  byte  m_bFlowCtrlMode;
    public  byte  m_bBreakMode;
    public  int   m_iReadSize;
    public  int   m_iWriteSize;
    public  byte  m_bTransmitXon;
    public  byte  m_bTransmitXoff;
    public  byte  m_bReceiveXon;
    public  byte  m_bReceiveXoff;
    public  short m_wExternalControl;

    // variables for the AioPortCapabilities
    public  byte  m_bCapsMajorVersion;
    /**
     * AioGetPortCapability fills these once, in the constructor. No setter in this class checks a
     * new value against these minimums and maximums.
     */
    public  byte  m_bCapsMinorVersion;
    public  int   m_iCapsNotSupportedMask;
    public  byte  m_bMinBitRate;
    public  byte  m_bMaxBitRate;
    public  byte  m_bMinDataBits;
    public  byte  m_bMaxDataBits;
    public  byte  m_bMinStopBits;
    public  byte  m_bMaxStopBits;
    public  byte  m_bMinParityMode;
    public  byte  m_bMaxParityMode;
    public  byte  m_bMinFlowCtrlMode;
    public  byte  m_bMaxFlowCtrlMode;
    public  int   m_iMiscCapabilities;
    public  int   m_iMinReadBufferSize;
    public  int   m_iMaxReadBufferSize;
    public  int   m_iMinWriteBufferSize;
    public  int   m_iMaxWriteBufferSize;
    public  short m_wMinDeadmanTime;
    public  short m_wMaxDeadmanTime;

    // variables for the AioPortStatistics
    public  byte  m_bStatsMajorVersion;
    /**
     * Only AioGetPortStatistics fills this group, and no method of this class calls it, so call it
     * directly before reading these fields.
     */
    public  byte  m_bStatsMinorVersion;
    public  int   m_iStatsNotSupportedMask;
    public  int   m_iReceiveBytes;
    public  int   m_iTransmitBytes;
    public  int   m_iParityErrors;
    public  int   m_iFramingErrors;
    public  int   m_iOverrunSoftware;
    public  int   m_iOverrunHardware;

    // to get information about the write status
    public  int   m_iWriteCount;
    /**
     * Refreshed by AioGetWriteStatus each time a write-status getter runs.
     */
    public  short m_wWriteState;

    // to get information about the read status
    public  int   m_iReadCount;
    /**
     * Refreshed by AioGetReadStatus each time a read-status getter runs.
     */
    public  short m_wReadState;

    // AioGetPortStatus entry level fields
    public  int   m_iExtStatus;
    /**
     * Refreshed by AioGetPortStatus; the bits can be tested against the AIO_EXTSTA_ masks.
     */
    public  int   m_iChgdExtStatus;

    /**
     * Static initialization for the AioPort natives:
     * Loads library for the current class
     */
    static {
        // Runs once when the class is loaded, and every native method below depends on it. If the
        // library cannot be found, class initialization fails with an UnsatisfiedLinkError.
        System.loadLibrary("aiojni");
    } // end of static initialization

    /**
     * Constructor for the AioPort class:
     * Public interface for the AioPort class
     *
     * @param hardwareType  Numeric hardware type value
     *            AIO_COMX_TYPE    = 1
     *            AIO_ARTIC_TYPE   = 2
     *            AIO_WNIM_TYPE      = 3
     * @param boardNumber   Numeric board number value
     * @param portNumber    Numeric port number value
     */
    public AioPort(int hardwareType, int boardNumber, int portNumber) {

        // acquire the port
        m_iPortHandle = AioAcquirePort(hardwareType, boardNumber, portNumber);

        // get port capabilities
        AioGetPortCapability(m_iPortHandle);

        // get port configuration
        AioGetPortConfiguration(m_iPortHandle);

    } // end of public interface constructor for the AioPort class

   /**
    * Releases the handle associated with an AioPort object
    */
    public void closePort() {

        // m_iPortHandle is not cleared, so every later call on this object still passes the
        // released handle. Treat the object as unusable after this.
        AioReleasePort(m_iPortHandle);

    } // end of closePort method

    /**
     * This function calls the native method that performs the
     * read on the data
     *
     * @return String with the associated data
     */
    public String readData() {
        String data = AioReadData(m_iPortHandle);
        return data;

    } // end of readData method

    /**
     * This method is a native interface for writing data to the port
     *
     * @param buffer   String input for data to be written
     */
    public void writeData(String buffer) {
        AioWriteData(m_iPortHandle, buffer);

    } // end of writeData method

    /**
     * This method provide access to the bit-rate.
     *
     * @return Byte value for the bit rate
     *            AIO_BAUD_50= 0
     *            AIO_BAUD_75= 1
     *            AIO_BAUD_110= 2
     *            AIO_BAUD_134p5= 3
     *            AIO_BAUD_150= 4
     *            AIO_BAUD_300= 5
     *            AIO_BAUD_600= 6
     *            AIO_BAUD_1200= 7
     *            AIO_BAUD_1800= 8
     *            AIO_BAUD_2000= 9
     *            AIO_BAUD_2400= 10
     *            AIO_BAUD_3600= 11
     *            AIO_BAUD_4800= 12
     *            AIO_BAUD_7200= 13
     *            AIO_BAUD_9600= 14
     *            AIO_BAUD_19200= 15
     *            AIO_BAUD_38400= 16
     *            AIO_BAUD_57600= 17
     *            AIO_BAUD_115200= 18
     */
    public byte getBitRate() {
        return m_bBitRate;

    } // end of getBitRate method

    /**
     * This method provide access to the bit-rate
     *
     * @param bValue Byte value for the bit rate
     */
    public void setBitRate(byte bValue) {
        m_bBitRate = bValue;
        // The field is updated first, then all five line settings are sent together. The other
        // four come from whatever their fields last held, and this field keeps the new value even
        // if the port rejects it.
        AioConfigurePort(m_iPortHandle, m_bBitRate,
                        m_bDataBits, m_bStopBits,
                        m_bParityMode, m_bFlowCtrlMode );

    } // end of setBitRate method

    /**
     * This method provide access to the data bits
     *
     * @return Byte value for the data bits
     *            AIO_DATA_BITS_5= 0
     *            AIO_DATA_BITS_6= 1
     *            AIO_DATA_BITS_7= 2
     *            AIO_DATA_BITS_8= 3
     */
    public byte getDataBits() {
        return m_bDataBits;

    } // end of getDataBits method

    /**
     * This method provide access to the data bits
     *
     * @param bValue Byte value for data bits
     */
    public void setDataBits(byte bValue) {
        m_bDataBits = bValue;
        // Same pattern as setBitRate: all five settings are resent, not only the data bits.
        AioConfigurePort(m_iPortHandle, m_bBitRate,
                        m_bDataBits, m_bStopBits,
                        m_bParityMode, m_bFlowCtrlMode );

    } // end of setDataBits method

    /**
     * This method provide access to the stop bits
     *
     * @return Byte value for the stop bits
     *            AIO_STOP_BITS_1= 0
     *            AIO_STOP_BITS_1p5= 1
     *            AIO_STOP_BITS_2= 2
     */
    public byte getStopBits() {
        return m_bStopBits;

    } // end of getStopBits method

    /**
     * This method provide access to the stop bits
     *
     * @param bValue Byte value for the stop bits
     */
    public void setStopBits(byte bValue) {
        m_bStopBits = bValue;
        // Same pattern as setBitRate: all five settings are resent.
        AioConfigurePort(m_iPortHandle, m_bBitRate,
                        m_bDataBits, m_bStopBits,
                        m_bParityMode, m_bFlowCtrlMode );

    } // end of setStopBits method

    /**
     * This method provide access to the parity mode
     *
     * @return  Byte value for the parity mode
     *            AIO_PARITY_NONE= 0
     *            AIO_PARITY_ODD= 1
     *            AIO_PARITY_EVEN= 2
     *            AIO_PARITY_MARK= 3
     *            AIO_PARITY_SPACE= 4
     */
    public byte getParityMode() {
        return m_bParityMode;

    } // end of getParityMode method

    /**
     * This method provide access to the parity mode
     *
     * @param bValue Byte value for the parity mode
     */
    public void setParityMode(byte bValue) {
        m_bParityMode = bValue;
        // Same pattern as setBitRate: all five settings are resent.
        AioConfigurePort(m_iPortHandle, m_bBitRate,
                        m_bDataBits, m_bStopBits,
                        m_bParityMode, m_bFlowCtrlMode );

    } // end of setParityMode method

    /**
     * This method provide access to the flow control mode
     *
     * @return Byte value for the flow control mode
     */
    public byte getFlowCtrlMode() {
        return m_bFlowCtrlMode;

    } // end of getFlowCtrlMode method

    /**
     * This method provide access to the flow control mode
     *
     * @param bValue Byte value for the flow control mode
     */
    public void setFlowCtrlMode(byte bValue) {
        m_bFlowCtrlMode = bValue;
        // Same pattern as setBitRate: all five settings are resent.
        AioConfigurePort(m_iPortHandle, m_bBitRate,
                        m_bDataBits, m_bStopBits,
                        m_bParityMode, m_bFlowCtrlMode );

    } // end of setFlowCtrlMode method

    /**
     * This method provide access to the break mode
     *
     * @return Byte value for the break mode
     */
    public byte getBreakMode() {
        return m_bBreakMode;

    } // end of getBreakMode method

    /**
     * This method provide access to the break mode
     *
     * @param bValue Byte value for the break mode
     */
    public void setBreakMode(byte bValue) {
        // Stores the value only; no native call is made, so the port's break state does not change
        // here.
        m_bBreakMode = bValue;

    } // end of setBreakMode method

    /**
     * This method provide access to the read size
     *
     * @return int value for the read size
     */
    public int getReadSize() {
        return m_iReadSize;

    } // end of getReadSize method

    /**
     * This method provide access to the read size
     */
    public void setReadSize(int iValue) {
        // Changes only the Java field; the port's buffer size stays as it is.
        m_iReadSize = iValue;

    } // end of setReadSize method

    /**
     * This method provide access to the write size
     *
     * @return int value for the write size
     */
    public int getWriteSize() {
        return m_iWriteSize;

    } // end of getWriteSize method

    /**
     * This method provide access to the write size
     */
    public void setWriteSize(int iValue) {
        // Changes only the Java field; the port's buffer size stays as it is.
        m_iWriteSize = iValue;

    } // end of setWriteSize method

    /**
     * This method provide access to the transmitXon
     *
     * @return Byte value for transmitXon
     */
    public byte getTransmitXon() {
        return m_bTransmitXon;

    } // end of getTransmitXon method

    /**
     * This method provide access to the transmitXon
     *
     * @param bValue Byte value for transmitXon
     */
    public void setTransmitXon(byte bValue) {
        // Stores only the Java copy. The four flow-control characters reach the port together only
        // through AioSetFlowControlCharacters, which this class does not call.
        m_bTransmitXon = bValue;

    } // end of setTransmitXon method

    /**
     * This method provide access to the transmitXoff
     *
     * @return Byte value for transmitXoff
     */
    public byte getTransmitXoff() {
        return m_bTransmitXoff;

    } // end of getTransmitXoff method

    /**
     * This method provide access to the transmitXoff
     *
     * @param bValue Byte value for transmitXoff
     */
    public void setTransmitXoff(byte bValue) {
        m_bTransmitXoff = bValue;

    } // end of setTransmitXoff method

    /**
     * This method provide access to the receiveXon
     *
     * @return Byte value for receiveXon
     */
    public byte getReceiveXon() {
        return m_bReceiveXon;

    } // end of getReceiveXon method

    /**
     * This method provide access to the receiveXon
     *
     * @param bValue Byte value for receiveXon
     */
    public void setReceiveXon(byte bValue) {
        m_bReceiveXon = bValue;

    } // end of setReceiveXon method

    /**
     * This method provide access to the receiveXoff
     *
     * @return Byte value for receiveXoff
     */
    public byte getReceiveXoff() {
        return m_bReceiveXoff;

    } // end of getReceiveXoff method

    /**
     * This method provide access to the receiveXoff
     *
     * @param bValue Byte value for receiveXoff
     */
    public void setReceiveXoff(byte bValue) {
        m_bReceiveXoff = bValue;

    } // end of setReceiveXoff method

    /**
     * This method provide access to the externalControl
     *
     * @return short value for external control
     */
    public short getExternalControl() {
        return m_wExternalControl;

    } // end of getExternalControl method

    /**
     * This method provide access to the externalControl
     *
     * @param wValue short value for external control
     */
    public void setExternalControl(short wValue) {
        // Stores the value only; the port's external control lines are not changed here.
        m_wExternalControl = wValue;

    } // end of setExternalControl method

   /**
    * This function is used to flush the contents of read buffer
    */
    public void flushReadBuffer() {
        AioFlushBuffers(m_iPortHandle, AIO_FLUSH_READ_BUFFER);
    } // end of flushReadBuffer method

   /**
    * This function is used to flush the contents of write buffer
    */
    public void flushWriteBuffer() {
        AioFlushBuffers(m_iPortHandle, AIO_FLUSH_WRITE_BUFFER);
    } // end of flushWriteBuffer method

   /**
    * This function is used to flush the contents of both the read and
    * write buffer
    */
    public void flushBuffers() {
        // The OR of two shorts is an int in Java, so the cast is needed; 0x0001 | 0x0002 gives
        // 0x0003.
        AioFlushBuffers(m_iPortHandle, (short)(AIO_FLUSH_READ_BUFFER |
                                               AIO_FLUSH_WRITE_BUFFER) );

    } // end of flushBuffers method

    /**
     * This method returns the external status on the given port
     *
     * @return int value for external status
     */
    public int getExternalStatus() {
        // Each call makes a fresh native status query, so calling getExternalStatus and then
        // getChangedExternalStatus takes two snapshots. For a matching pair, call AioGetPortStatus
        // once and read both public fields.
        AioGetPortStatus(m_iPortHandle);
        return m_iExtStatus;

    } // end of getExternalStatus

     /**
     * This method returns the changed external status on the given port
     *
     * @return int value for changed external status
     */
    public int getChangedExternalStatus() {
        AioGetPortStatus(m_iPortHandle);
        return m_iChgdExtStatus;

    } // end of getChangedExternalStatus

    /**
     * This method gets the read status count
     *
     * @return int value for count
     */
    public int getReadStatusCount() {
        // Like the status getters, each call queries again, so a count and a state read by two
        // getters may not match.
        AioGetReadStatus(m_iPortHandle);
        return m_iReadCount;

    } // end of getReadStatusCount method

    /**
     * This method gets the read status state value
     *
     * @return short value for state
     */
    public short getReadStatusState() {
        AioGetReadStatus(m_iPortHandle);
        return m_wReadState;

    } // end of getReadStatusState method

    /**
     * This method gets the write status count
     *
     * @return int value for count
     */
    public int getWriteStatusCount() {
        // Same for write status: one native query per getter call.
        AioGetWriteStatus(m_iPortHandle);
        return m_iWriteCount;

    } // end of getWriteStatusCount method

    /**
     * This method gets the write status state value
     *
     * @return short value for state
     */
    public short getWriteStatusState() {
        AioGetWriteStatus(m_iPortHandle);
        return m_wWriteState;

    } // end of getWriteStatusState method

    /**
     * This function calls the native method that reads a line
     * from the port
     *
     * @return String with the associated data
     */
    public String readLn() {
        String data = AioReadLn(m_iPortHandle);
        return data;

    } // end of readLn method

    /**
     * Reads a line from the port without echoing it, as for a password
     *
     * @return String with the associated data
     */
    public String readLnHidden() {
        return AioReadLnHidden(m_iPortHandle);

    } // end of readLnHidden method

    /**
     * This method is a native interface for writing a line to the port
     *
     * @param buffer   String input for data to be written
     */
    public void writeLn(String buffer) {
        AioWriteLn(m_iPortHandle, buffer);

    } // end of writeLn method

    /**********************
     *Native Calls
     *********************/
    public native int AioAcquirePort(int iHardwareType, int iBoardNumber,
                                     int iPortNumber);

    /**
     * Every native that takes a handle expects the value returned by AioAcquirePort.
     */
    public native void AioReleasePort(int iPortHandle);

    public native void AioConfigurePort(int iPortHandle, byte bBitRate,
                byte bDataBits, byte bStopBits, byte bParityMode,
                byte bFlowControlMode);

    public native void AioGetPortCapability(int iPortHandle);

    public native void AioGetPortConfiguration(int iPortHandle);

    public native void AioGetPortStatistics(int iPortHandle);

    public native void AioGetPortStatus(int iPortHandle);

    /**
     * Unlike most natives here, these two return their result instead of filling a field.
     */
    public native int AioGetReadBufferSize(int iPortHandle);

    public native int AioGetWriteBufferSize(int iPortHandle);

    public native void AioSetReadBufferSize(int iPortHandle,
                                        int iReadBufferSize);

    public native void AioSetWriteBufferSize(int iPortHandle,
                                        int iWriteBufferSize);

    public native void AioSetControlData(int iPortHandle, int iControlCode,
                                        String sControlData);

    public native void AioSetExternalControl(int iPortHandle,
                                         int iSetMask, int iClearMask);

    public native void AioSetFlowControl(int iPortHandle,
                                        int iFlowControlMode);

    public native void AioSetFlowControlCharacters(int iPortHandle,
                byte bXonTransmit, byte bXoffTransmit,
                byte bXonReceive, byte bXoffReceive);

    public native String AioReadLn(int iPortHandle);

    public native String AioReadLnHidden(int iPortHandle);

    /**
     * Checks a user name and password against the host's users.
     */
    public native boolean AioCanAuthenticateUser(String sUserName, String sPassword);

    public native void AioWriteLn(int iPortHandle, String sBuffer);

    public native String AioReadData(int iPortHandle);

    public native void AioWriteData(int iPortHandle, String sBuffer);

    /**
     * wFlushType is a mask of AIO_FLUSH_ bits, as the three flush methods show.
     */
    public native void AioFlushBuffers(int iPortHandle,
                                           short wFlushType);

    public native void AioGetWriteStatus( int iPortHandle);

    public native void AioGetReadStatus( int iPortHandle);

    /**
     * Static and takes no handle, so it is not tied to any one port.
     */
    public static native void TerminatePoll();

} // end of the AioPort class
