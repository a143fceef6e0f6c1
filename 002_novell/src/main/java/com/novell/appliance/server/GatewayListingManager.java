/*
 * Keeps gateway routes in memory, keyed by destination address text, together with RIP and IP
 * forwarding flags, and saves them to a gateway file and to the stored TCPIP protocol command. A
 * constructor given a file name marks the object dirty so that restore() loads routes through the
 * inner reader and then reads the forwarding and RIP settings back out of the TCPIP command. Most
 * changing methods mark the object dirty. persist() works only while dirty and with a file name,
 * and finalize() calls it as a last save.
 */
package com.novell.appliance.server;

import com.novell.appliance.ApplianceFileStringReader;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.IPGateway;
import com.novell.appliance.SafeFile;
import com.novell.service.inetlib.ilmacros;
import com.novell.service.inetlib.inetlib;

import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;

/** Routing information control */
public class GatewayListingManager implements CommandStrings, ilmacros {
  private static final int   MAXIMUM_CFG_FILE_LINE_LENGTH = 2048;
  private static final String TCPIP_COMMAND_FILE           = "sys:\\system\\apptcpip.ncf";
  private static final String TCPIP_RIP_COMMAND            = "RIP=";
  private static final String TCPIP_FORWARD_COMMAND        = "Forward=";
  /**
   * The two halves join around the flag values, for example "LOAD TCPIP RIP=yes Static=Yes
   * LoadSharing=No Forward=no"; restore() depends on Forward= coming last.
   */
  private static final String TCPIP_LOAD_LINE_1            = "LOAD TCPIP " + TCPIP_RIP_COMMAND;
  private static final String TCPIP_LOAD_LINE_2            =
    " Static=Yes LoadSharing=No " + TCPIP_FORWARD_COMMAND;

  private Hashtable m_htGateways;
  private String    m_sFileName;

  /**
   * Does its whole read inside the constructor, so restore() can test getCompleted() as soon as
   * construction returns.
   */
  private class fileReader_Gateway extends ApplianceFileStringReader {
    Hashtable m_htGateways;

    fileReader_Gateway(String sFileName, Hashtable htGateways) {
      m_htGateways = htGateways;
      setFileName(sFileName);
      restoreFromFile();
    }

    boolean m_bDone = false;

    /**
     * Lines that parseIPGateway rejects are skipped; a later line with the same address replaces
     * an earlier one in the shared table.
     */
    protected void processNextReadLine(String sLine) {
      IPGateway ipg = IPGateway.parseIPGateway(sLine);
      if (ipg != null) {
        m_htGateways.put (ipg.getHostAddress() , ipg);
      }
    }

    /**
     * m_bDone is set only here, so restore() treats a reader that never reached end of file as a
     * failed load.
     */
    protected void endOfFile() {
      m_bDone = true;
    }

    public boolean getCompleted() {
      return m_bDone;
    }
  }

  /**
   * With a null file name the table starts empty and clean, and persist() never writes.
   */
  public GatewayListingManager (String sFileName){
    m_sFileName = sFileName;
    m_htGateways = new Hashtable();
    if (sFileName != null){
      setDirty (true);
      restore();
    }else{
      setDirty (false);
    }
  }

  private boolean m_bForward    = false;
  private boolean m_bRIPEnabled = false;

  private boolean m_bDirty;

  protected boolean isDirty() {
    return m_bDirty;
  }

  protected void markDirty() {
    m_bDirty = true;
  }

  protected void setDirty(boolean bDirty) {
    m_bDirty = bDirty;
  }

  public Enumeration getGateways() {
    return m_htGateways.elements();
  }

  /**
   * The table is cleared before the add, so this always leaves at most one route.
   */
  public boolean setGateway (boolean bHost, InetAddress iaAddress, InetAddress iaMask, InetAddress iaNextHop, int iMetric, boolean bActive){
    m_htGateways.clear();
    return addGateway (bHost, iaAddress, iaMask, iaNextHop, iMetric, bActive);
  }

  /**
   * Duplicates are judged by destination alone: a second route to the same address is refused even
   * if its mask, next hop or metric differ.
   */
  public boolean addGateway (boolean bHost, InetAddress iaAddress, InetAddress iaMask, InetAddress iaNextHop, int iMetric, boolean bActive) {
  	String sAddress;

    if (iaAddress == null){
  	  sAddress = "0.0.0.0";
    }else{
      sAddress = iaAddress.getHostAddress();
    }

    if (m_htGateways.containsKey (sAddress)){
      return false; //can't add identical gateways
    }

    IPGateway ipg = new IPGateway (bHost, iaAddress, iaMask, iaNextHop, iMetric, bActive);
    if (ipg == null){
      return false;
    }

    m_htGateways.put (sAddress, ipg);
    markDirty();
    return true;
  }

  /**
   * Marks the object dirty even when no route had that address.
   */
  public void removeGateway (InetAddress iaAddress){
  	String sAddress;
  	if (iaAddress == null){
  	  sAddress = "0.0.0.0";
    }else{
      sAddress = iaAddress.getHostAddress();
    }

    m_htGateways.remove (sAddress);
    markDirty();
  }

  public Enumeration listGatewayNames() {
    return m_htGateways.keys();
  }

  public Enumeration listGateways() {
    return m_htGateways.elements();
  }

  public void clearGateways() {
    clear();
    markDirty();
  }

  public boolean getForwarding() {
    return m_bForward;
  }

  public void setForwarding (boolean bForward){
    if (bForward != m_bForward) {
      m_bForward = bForward;
      markDirty();
    }
  }

  public boolean getRIP() {
    return m_bRIPEnabled;
  }

  public void setRIP (boolean bEnable) {
    if (bEnable != m_bRIPEnabled) {
      m_bRIPEnabled = bEnable;
      markDirty();
    }
  }

  public int size() {
    return m_htGateways.size();
  }

  /**
   * Returns false without doing anything when the object is clean or has no file name.
   */
  public boolean persist(){
    if (isDirty() && (m_sFileName != null)){
      String [] rgsBuffer = new String [1];
      rgsBuffer[0] = "";
      // A zero result is taken to mean a TCPIP command was found in rgsBuffer[0]; it is deleted
      // before the new line is added.
      if( inetlib.GetNextProtocolCommand("sys:\\etc", "TCPIP", "", rgsBuffer, 256) == 0 ){
        inetlib.DeleteProtocolCommand ("sys:\\etc", "TCPIP", rgsBuffer[0]);
      }
      if (inetlib.AddProtocolCommand ("sys:\\etc", "TCPIP", TCPIP_LOAD_LINE_1 + (m_bRIPEnabled ? "yes" : "no") + TCPIP_LOAD_LINE_2 + (m_bForward ? "yes" : "no"))!= 0){
        System.err.println ("TCPIP was not properly integrated.");
      }

      try{
        // transition() and setDirty(false) run only after the writer is closed and only if no
        // exception was thrown, so a failed write leaves the object dirty.
        SafeFile file = new SafeFile (m_sFileName);
        FileWriter fw = new FileWriter (file);
        try {

        Enumeration enumGateways = m_htGateways.elements();
        while (enumGateways.hasMoreElements()){
          IPGateway ipg = (IPGateway) enumGateways.nextElement();
          String sGatewayLine = ipg.persistFormat();
          fw.write (sGatewayLine, 0, sGatewayLine.length());
          // Each route becomes one persistFormat() line ended by CRLF, in table order.
          fw.write ("\r\n", 0, 2);
        }

        } finally {
          fw.close();
        }
        file.transition();
        setDirty (false);
        return true;
      }catch (FileNotFoundException e){
        System.err.println ("File Not Found Exception - " + m_sFileName);
      }catch (IOException e){
        System.err.println ("IO Exception - " + m_sFileName);
      }
      return true;
    }
    return false;
  }

  /**
   * Unlike clearGateways(), this does not mark the object dirty, so persist() ignores the
   * emptying.
   */
  public void clear() {
    m_htGateways.clear();
  }

  /**
   * Does nothing unless dirty; true only when the gateway file was read through to its end.
   */
  public boolean restore() {
    boolean bSuccess = false;
    if (isDirty()){
      m_htGateways.clear();
      fileReader_Gateway frG = new fileReader_Gateway (m_sFileName, m_htGateways);
      if ((frG != null) && (frG.getCompleted())) {
        bSuccess = true;
        String [] rgsBuffer = new String [1];
        rgsBuffer[0] = "";
          if( inetlib.GetNextProtocolCommand("sys:\\etc", "TCPIP", "", rgsBuffer, 256) == 0 ){
            int idxForward = rgsBuffer[0].indexOf (TCPIP_FORWARD_COMMAND);
            // Everything after "Forward=" must trim to "yes". For "...LoadSharing=No Forward=YES"
            // forwarding turns on.
            if ((idxForward != (-1)) && (rgsBuffer[0].substring (idxForward + TCPIP_FORWARD_COMMAND.length()).trim().equalsIgnoreCase ("yes"))){
              setForwarding(true);
            }else{
              setForwarding(false);
            }
            int idxRIP = rgsBuffer[0].indexOf (TCPIP_RIP_COMMAND);
            // Only the three characters after "RIP=" are compared, ignoring case, so "RIP=no
            // Static=Yes" gives false.
            if ((idxRIP != (-1)) && (rgsBuffer[0].regionMatches (true, idxRIP + TCPIP_RIP_COMMAND.length(), "yes", 0, 3))){
              setRIP(true);
            }else{
              setRIP(false);
            }
        }
      }
      // The setters above mark the object dirty whenever a value changes, so the object is cleared
      // here to end clean.
      setDirty(false);
    }
    return bSuccess;
  }

  protected void finalize() throws Exception {
    persist();
  }

  /**
   * Next-hop addresses come back in the table's enumeration order, in an array sized from size().
   */
  public String[] getGatewayNexthopNames() {
    Enumeration enumeration = m_htGateways.elements();
    if (enumeration == null) {
      return null;
    }
    int cGateway = m_htGateways.size();
    String [] rgsGateway = new String[cGateway];
    int iGateway = 0;
    while (enumeration.hasMoreElements()) {
      rgsGateway[iGateway] =
        ((IPGateway) enumeration.nextElement()).getNextHop().getHostAddress();
      iGateway++;
    }
    return rgsGateway;
  }

}
