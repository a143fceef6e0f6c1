/*
 * Stores one IP address together with a list of the port services bound to it, such as secure,
 * forward, transparent, accelerator and tunnel. Services enter through addService, which drops
 * exact duplicates. Queries filter the list with a bitmask of service types. isOverlap decides
 * whether two services would clash on the same port. The toString methods render one line per type
 * mask in the form types:address:ports.
 */
package com.novell.appliance;

import java.util.Enumeration;
import java.util.Vector;

/*
 * A data class for information about an IP address (like 192.168.1.1) with associated port values.  Includes the ServiceInfo class for these services.
*/
public class IPPortInfo
{
     /**
      * Each type value is a separate bit (1, 16, 32, 64, 128), so callers can OR them into a mask,
      * e.g. FORWARD|TUNNEL = 144, for elements(int), findMaxUsedPort and toString(int).
      */
     public static final int     IPPORTINFO_SERVICE_TYPE_SECURE      = 1;
     public static final int     IPPORTINFO_SERVICE_TYPE_FORWARD     = 16;
     public static final int     IPPORTINFO_SERVICE_TYPE_TRANSPARENT = 32;
     public static final int     IPPORTINFO_SERVICE_TYPE_ACCELERATOR = 64;
     public static final int     IPPORTINFO_SERVICE_TYPE_TUNNEL      = 128;

     /**
      * These labels are returned by typeString and printed by toString(int). addService also uses
      * FORWARD and TRANSPARENT as fixed service names.
      */
     public static final String  IPPORTINFO_SERVICE_STYPE_SECURE      = "SECURE";
     public static final String  IPPORTINFO_SERVICE_STYPE_FORWARD     = "FORWARD";
     public static final String  IPPORTINFO_SERVICE_STYPE_TRANSPARENT = "TRANSPARENT";
     public static final String  IPPORTINFO_SERVICE_STYPE_ACCELERATOR = "ACCELERATOR";
     public static final String  IPPORTINFO_SERVICE_STYPE_TUNNEL      = "TUNNEL";

     public class ServiceInfo
     {
          public ServiceInfo(String sName, int iType, int iPort, boolean bEnabled, boolean bSecureEnabled)
          {
               m_sName = sName;
               m_iType = iType;
               m_iPort = iPort;
               m_bEnabled = bEnabled;
               m_bSecureEnabled = bSecureEnabled;
          }

          /**
           * Two services are equal when their names match ignoring case and their type, port,
           * enabled and secure flags all match. The result is false if this name or the argument
           * is null. addService relies on this test to reject duplicates.
           */
          public boolean equals(ServiceInfo si)
          {
               boolean bEquals = false;
               if (m_sName != null && si != null)
                    if (m_sName.equalsIgnoreCase(si.m_sName) && m_iType == si.m_iType && m_iPort == si.m_iPort && m_bEnabled == si.m_bEnabled && m_bSecureEnabled == si.m_bSecureEnabled)
                         bEquals = true;

               return (bEquals);
          }

          public String name()
          {
               return (m_sName);
          }

          public int type()
          {
               return (m_iType);
          }

          public void type(int iType)
          {
               m_iType = iType;
          }

          public int  port()
          {
               return (m_iPort);
          }

          public void port(int iPort)
          {
               m_iPort = iPort;
          }

          public boolean enabled()
          {
               return (m_bEnabled);
          }

          public void enabled(boolean bEnabled)
          {
               m_bEnabled = bEnabled;
          }

          public boolean secureEnabled()
          {
               return (m_bSecureEnabled);
          }

          public void secureEnabled(boolean b)
          {
               m_bSecureEnabled = b;
          }

          public boolean isOverlap(ServiceInfo si)
          {
               boolean bOverlap = false;
               ServiceInfo left = null;
               ServiceInfo right = null;

               // Set the left and right targets. Always make SECURE NONFORWARD (have to use protected port if SSL) the left.
               if (si.type() == IPPORTINFO_SERVICE_TYPE_SECURE)
               { left = si; right = this; } else { left = this; right = si; }

               // Look for overlaps with enabled services. Special cases might be SSL enabled, transparent, and accelerated services.
               if (left.enabled() == true && right.enabled() == true)
               {
                    switch (left.type())
                    {
                         // A SECURE service with SSL off never overlaps. Example: a SECURE service
                         // on 443 with SSL on and a FORWARD service on 443 overlap. Two SECURE
                         // services on 443 overlap only if both have SSL on.
                         case IPPORTINFO_SERVICE_TYPE_SECURE:
                              if (left.secureEnabled() == true)
                              {
                                   if (right.type() == IPPORTINFO_SERVICE_TYPE_SECURE)
                                   {
                                        if (right.secureEnabled() == true && left.port() == right.port())
                                             bOverlap = true;
                                   }
                                   else
                                   {
                                        if (left.port() == right.port())
                                             bOverlap = true;
                                   }
                              }
                         break;

                         case IPPORTINFO_SERVICE_TYPE_FORWARD:
                         case IPPORTINFO_SERVICE_TYPE_TUNNEL:
                         case IPPORTINFO_SERVICE_TYPE_TRANSPARENT:
                              if (left.port() == right.port())
                                   bOverlap = true;
                         break;

                         // Two accelerators never clash, even on the same port. An accelerator
                         // does clash with a non-SECURE service on its port. A type outside the
                         // five known values never overlaps.
                         case IPPORTINFO_SERVICE_TYPE_ACCELERATOR:
                              if (right.type() != IPPORTINFO_SERVICE_TYPE_ACCELERATOR)
                              {
                                   if (left.port() == right.port())
                                        bOverlap = true;
                              }
                         break;
                    }
               }

               return (bOverlap);
          }

          public String toString()
          {
               StringBuffer tos = new StringBuffer();

               tos.append("Service:");
               tos.append(m_sName);
               tos.append(" Type:");
               tos.append(Integer.toString(m_iType));
               tos.append(" Port:");
               tos.append(Integer.toString(m_iPort));
               tos.append("\r\n  Enabled:");
               tos.append((m_bEnabled == true) ? "true" : "false");
               tos.append(" SSLEnabled:");
               tos.append((m_bSecureEnabled == true) ? "true" : "false");

               return (tos.toString());
          }

          /**
           * Maps the type to its label. A combined or unknown value gives UNKNOWN.
           */
          public String typeString()
          {
          String s = "UNKNOWN";

               switch (m_iType)
               {
                    case IPPORTINFO_SERVICE_TYPE_SECURE:      s = IPPORTINFO_SERVICE_STYPE_SECURE;      break;
                    case IPPORTINFO_SERVICE_TYPE_FORWARD:     s = IPPORTINFO_SERVICE_STYPE_FORWARD;     break;
                    case IPPORTINFO_SERVICE_TYPE_TRANSPARENT: s = IPPORTINFO_SERVICE_STYPE_TRANSPARENT; break;
                    case IPPORTINFO_SERVICE_TYPE_ACCELERATOR: s = IPPORTINFO_SERVICE_STYPE_ACCELERATOR; break;
                    case IPPORTINFO_SERVICE_TYPE_TUNNEL:      s = IPPORTINFO_SERVICE_STYPE_TUNNEL;      break;
               }

               return (s);
          }

          private String   m_sName;
          private int      m_iType;
          private int      m_iPort;
          private boolean  m_bEnabled;
          private boolean  m_bSecureEnabled;
     }

     /**
      * The service list always starts empty and grows only through addService.
      */
     public IPPortInfo(String sIP)
     {
          m_sIP = sIP;
          m_vServices = new Vector();
     }

     public String address()
     {
          return (m_sIP);
     }

     public Enumeration elements()
     {
          if (m_vServices != null)
               return (m_vServices.elements());

          return (null);
     }

     /**
      * This returns the live list, not a copy, so changes made through it skip the duplicate check
      * in addService.
      */
     public Vector services()
     {
          return (m_vServices);
     }

     /**
      * Builds a new vector of the services whose type shares at least one bit with iType, keeping
      * their original order. Passing the mask 0 gives an empty enumeration.
      */
     public Enumeration elements(int iType)
     {
          Vector v = new Vector();

          if (m_vServices != null)
          {
               Enumeration e = m_vServices.elements();
               while (e.hasMoreElements())
               {
                    ServiceInfo si = (ServiceInfo)e.nextElement();
                    if (si != null)
                    {
                         if ((si.type() & iType) != 0)
                              v.addElement(si);
                    }
               }

               return (v.elements());
          }

          return (null);
     }

     /**
      * Does a linear scan using ServiceInfo.equals. An equal service already in the list makes
      * this call do nothing, so insertion order is kept and exact repeats are never stored.
      */
     public void addService(ServiceInfo si)
     {
          Enumeration e = m_vServices.elements();

          while (e.hasMoreElements())
          {
               ServiceInfo element = (ServiceInfo)e.nextElement();
               if (element.equals(si))
                    return;
          }

          m_vServices.addElement(si);
     }

     /**
      * For FORWARD and TRANSPARENT, the given name is replaced by the type label. This means two
      * such entries with the same port and flags are treated as duplicates whatever name the
      * caller passed.
      */
     public void addService(int iType, String sName, String sPort, boolean bEnabled, boolean bSecureEnabled)
     {
          try
          {
               if (iType == IPPORTINFO_SERVICE_TYPE_FORWARD)
                    sName = IPPORTINFO_SERVICE_STYPE_FORWARD;
               else if (iType == IPPORTINFO_SERVICE_TYPE_TRANSPARENT)
                    sName = IPPORTINFO_SERVICE_STYPE_TRANSPARENT;

               // If sPort is null or not a decimal integer, Integer parsing throws
               // NumberFormatException. The empty catch then leaves the list unchanged without any
               // signal to the caller.
               ServiceInfo si = new ServiceInfo(sName, iType, new Integer(sPort).intValue(), bEnabled, bSecureEnabled);

               addService(si);
          }
          catch (NumberFormatException e)
          {
          }
     }

     /**
      * Returns the highest port among services matching the mask, or 0 when none match. Example:
      * with FORWARD on 8080 and TUNNEL on 9000, the mask FORWARD|TUNNEL gives 9000.
      */
     public int findMaxUsedPort(int iType)
     {
          int iMax = 0;
          int iVal = 0;

          if (m_vServices != null)
          {
               for (int i=0; i<m_vServices.size(); i++)
               {
                    ServiceInfo si = (ServiceInfo)m_vServices.elementAt(i);
                    if (si != null)
                    {
                         if ((iType & si.type()) != 0)
                         {
                              iVal = si.port();
                              if (iVal > iMax)
                                   iMax = iVal;
                         }
                    }
               }

               return (iMax);
          }

          return (iMax);
     }

  /**
   * The type prefix has one label, followed by a space, for each bit set in iType. Ports of the
   * matching services follow in list order.
   */
  public String toString(int iType)
  {
    StringBuffer sTotal = new StringBuffer();
    String sType = new String();

    if ((iType & IPPORTINFO_SERVICE_TYPE_SECURE) != 0)
      sType += IPPORTINFO_SERVICE_STYPE_SECURE+" ";
    if ((iType & IPPORTINFO_SERVICE_TYPE_FORWARD) != 0)
      sType += IPPORTINFO_SERVICE_STYPE_FORWARD+" ";
    if ((iType & IPPORTINFO_SERVICE_TYPE_TRANSPARENT) != 0)
      sType += IPPORTINFO_SERVICE_STYPE_TRANSPARENT+" ";
    if ((iType & IPPORTINFO_SERVICE_TYPE_ACCELERATOR) != 0)
      sType += IPPORTINFO_SERVICE_STYPE_ACCELERATOR+" ";
    if ((iType & IPPORTINFO_SERVICE_TYPE_TUNNEL) != 0)
      sType += IPPORTINFO_SERVICE_STYPE_TUNNEL+" ";

     StringBuffer sPorts = new StringBuffer();
     Vector    v = m_vServices;
     for (int i=0; ((v != null) && (i < v.size())); i++)
     {
        ServiceInfo si = (ServiceInfo)m_vServices.elementAt(i);
        if ((iType & si.type()) != 0)
        {
          Integer iPort = new Integer(si.port());
          sPorts.append(iPort);
        }
        // A comma is added after every position except the last, counting all services. Example:
        // with SECURE 443 then FORWARD 8080, the SECURE mask gives "SECURE :ip:443," followed by
        // CRLF.
        if (i != (v.size()-1))
          sPorts.append(',');
     }
    
     sTotal.append(sType);
     sTotal.append(':');
     sTotal.append(m_sIP);
     sTotal.append(':');
     sTotal.append(sPorts.toString());
     sTotal.append("\r\n");
    
     return (sTotal.toString());
  }

  /**
   * Renders the five types in a fixed order (SECURE, FORWARD, TRANSPARENT, TUNNEL, ACCELERATOR),
   * with a blank line between them. Each section comes from toString(int) with a single type bit.
   */
  public String toString()
  {
    String s = this.toString(IPPORTINFO_SERVICE_TYPE_SECURE);
    s += "\r\n\r\n";
    s += this.toString(IPPORTINFO_SERVICE_TYPE_FORWARD);
    s += "\r\n\r\n";
    s += this.toString(IPPORTINFO_SERVICE_TYPE_TRANSPARENT);
    s += "\r\n\r\n";
    s += this.toString(IPPORTINFO_SERVICE_TYPE_TUNNEL);
    s += "\r\n\r\n";
    s += this.toString(IPPORTINFO_SERVICE_TYPE_ACCELERATOR);

    return (s);
  }

     private  String m_sIP;
     private  Vector m_vServices;
}
