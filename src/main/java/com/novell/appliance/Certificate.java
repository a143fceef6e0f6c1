package com.novell.appliance;

/** Certificate class
*
* This class holds the data describing a certificate. Different
* subclasses may be available to gather other data and perform
* similar actions.
*/

public class Certificate
{
    /** constructor
     * This version is used when all of the data is known or
     * does not need to be kept.
     */

    public Certificate(String sName, String sSubject, String sServer, int iStatus)
    {
        // Fields not passed in start at 0, and the issuer starts as an empty string.
        m_sName = sName;
        m_sSubject = sSubject;
        m_sServer = sServer;
        m_iStatus = iStatus;
        m_lStartTime = 0;
        m_lEndTime = 0;
        m_sIssuer = "";
        m_lPubKeyAlgOID = 0;
        m_lSigKeyAlgOID = 0;
        m_bDirty = false;
    }

    /** constructor
     * This version of a constructor only sets the name.
     */

    public Certificate(String sName)
    {
        // Subject, server and issuer stay null, and status defaults to 0, which is
        // PKI_INVALID_STATUS; toString prints "null" for the missing strings.
        m_sName = sName;
        m_bDirty = false;
    }

    /** setName
     *
     * This method is used to change the name currently referenced for
     * this certificate.
     */

    public void setName(String sName)
    {
        m_sName = sName;
    }
    
    /** getName
     *
     * This method returns the name currently associated with this
     * certificate.
     */

    public String getName()
    {
        return (m_sName);
    }

    /** setServer
     *
     * This method is used to change the server currently referenced for
     * this certificate.
     */

    public void setServer(String sServer)
    {
        m_sServer = sServer;
    }
    
    /** getServer
     *
     * This method returns the server currently associated with this
     * certificate.
     */

    public String getServer()
    {
        return (m_sServer);
    }

    /** isDirty
     *
     * This method returns the current state of the dirty flag.
     */

    public boolean isDirty()
    {
        return (m_bDirty);
    }

    /** PKI state constants
     * These bit flags inform the user of the status of the object
     * being addressed when various components are in place.
     */

    public final static int PKI_KEY_PAIR_PRESENT       = 0x01;
    public final static int PKI_TRUSTED_ROOT_PRESENT   = 0x02;
    public final static int PKI_CERTIFICATE_PRESENT    = 0x04;
    public final static int PKI_INVALID_STATUS         = 0x00;
    
    /** setStatus
     *
     * This method is used to update the status of the certificate.
     */

    public void setStatus(int iStatus)
    {
        m_iStatus = iStatus;
    }

    /** getStatus
     *
     * This method returns the current status value of the object.
     */

    public int getStatus()
    {
        return (m_iStatus);
    }

    /** setSubject
     *
     * This method is used to update the subject name of the certificate.
     */

    public void setSubject(String sSubject)
    {
        m_sSubject = sSubject;
    }

    /** getSubject
     *
     * This method returns the current subject value of the object.
     */

    public String getSubject()
    {
        return (m_sSubject);
    }

    /** setStartTime
     *
     * This method is used to update the time the certificate becomes
     * valid and useful.
     */

    public void setStartTime(long lTime)
    {
        // 0 is the value set by the full constructor. The unit is whatever the caller supplies.
        m_lStartTime = lTime;
    }

    /** getStartTime
     *
     * This method returns the time the certificate becomes valid and useful.
     */

    public long getStartTime()
    {
        return (m_lStartTime);
    }

    /** setEndTime
     *
     * This method is used to update the time the certificate expires.
     */

    public void setEndTime(long lTime)
    {
        m_lEndTime = lTime;
    }

    /** getEndTime
     *
     * This method returns the time the certificate expires.
     */

    public long getEndTime()
    {
        return (m_lEndTime);
    }

    /** setIssuer
     *
     * This method is used to update the issuer of the certificate.
     */

    public void setIssuer(String sIssuer)
    {
        m_sIssuer = sIssuer;
    }

    /** getIssuer
     *
     * This method returns the issuer of the certificate.
     */

    public String getIssuer()
    {
        return (m_sIssuer);
    }

    /** setPublicKeyAlgorithmOID
     *
     * This method sets the public key algorithm OID for this certificate.
     */

    public void setPublicKeyAlgorithmOID(long lOID)
    {
        m_lPubKeyAlgOID = lOID;
    }

    /** getPublicKeyAlgorithmOID
     *
     * This method gets the public key algorithm OID value.
     */

    public long getPublicKeyAlgorithmOID()
    {
        return (m_lPubKeyAlgOID);
    }

    /** setSignatureKeyAlgorithmOID
     *
     * This method sets the signature key algorithm OID for this certificate.
     */

    public void setSignatureKeyAlgorithmOID(long lOID)
    {
        m_lSigKeyAlgOID = lOID;
    }

    /** getSignatureKeyAlgorithmOID
     *
     * This method gets the signature key algorithm OID value.
     */

    public long getSignatureKeyAlgorithmOID()
    {
        return (m_lSigKeyAlgOID);
    }

    /** persist
     *
     * This method currently does nothing.
     */

    public void persist()
    {
    }

    /** toString
     *
     * return all current data associated with the certificate
     */

    public String toString()
    {
        // Output is one line with name and server, then a subject line and a status line, each
        // ended by "\r\n".
        StringBuffer sb = new StringBuffer();

        sb.append(m_sName);
        sb.append(" - ");
        sb.append(m_sServer);
        sb.append("\r\n");
        sb.append("  Subject - ");
        sb.append(m_sSubject);
        sb.append("\r\n");
        sb.append("  Status - ");
        
        // Zero is checked first so an empty status prints INVALID STATUS instead of nothing. Bits
        // outside 0x07 are ignored, so 0x08 alone prints an empty status.
        if (m_iStatus == PKI_INVALID_STATUS)
        {
            sb.append("INVALID STATUS");
        }
        else
        {
            // Each flag adds its own text, so 0x03 prints "KEY PAIR VALID, TRUSTED ROOT VALID, "
            // with the trailing separator.
            if ((m_iStatus & PKI_KEY_PAIR_PRESENT) == PKI_KEY_PAIR_PRESENT)
                sb.append("KEY PAIR VALID, ");

            if ((m_iStatus & PKI_TRUSTED_ROOT_PRESENT) == PKI_TRUSTED_ROOT_PRESENT)
                sb.append("TRUSTED ROOT VALID, ");
                
            if ((m_iStatus & PKI_CERTIFICATE_PRESENT) == PKI_CERTIFICATE_PRESENT)
                sb.append("CERTIFICATE VALID ");
        }
        
        sb.append("\r\n");

        return (sb.toString());
    }

    private String      m_sName;
    private String      m_sServer;
    private String      m_sSubject;
    private int         m_iStatus;
    private long        m_lStartTime;
    private long        m_lEndTime;
    private String      m_sIssuer;
    private long        m_lPubKeyAlgOID;
    private long        m_lSigKeyAlgOID;
    private boolean     m_bDirty;
}
