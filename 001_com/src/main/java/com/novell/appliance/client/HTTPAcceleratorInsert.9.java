/*
 * Lets the user pick which public IP addresses an accelerator proxies and which other accelerator
 * is its multi-home master, reading and writing settings through m_cache. readPublicIPAddresses
 * loads the "publicip" values and sorts them by numeric value. populateIPAddressesList then adds
 * one table row per public address and passes addRowToProxyAddressesList whether that address is
 * among the ipAddressVector records. commitProxyIPAddressSettings needs nameEntered set and the
 * table filled first: it clears every address in ipAddressVectorOrg from the "accelerator <name>
 * address" setting, then sets the address of each checked row.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.TAPReturnValue;
import java.awt.Label;
import java.util.StringTokenizer;
import java.util.Vector;

public class HTTPAcceleratorInsert extends CADialog
                                   implements ApplianceConstants
{
  SettingCache              m_cache; // TAP Interface
  String                    thisAcceleratorName;
  String                    ipAddress;
  java.util.Vector          ipAddressVector = new java.util.Vector();
  java.util.Vector          ipAddressVectorOrg = new java.util.Vector();
  java.util.Vector          publicIPAddressVector = new java.util.Vector();
  java.util.Vector          privateIPAddressVector = new java.util.Vector();

  java.awt.Component []     rgComponent;
  String                    nameEntered;

  // Multi Home section
  java.awt.Choice           m_cMultiHomeMasterChoice;

  // Proxy IP Addresses section
  TableGrid                 m_proxyAddressesList;

  
  public void commitProxyIPAddressSettings ()
  {
    String ipAddress;
    // For accelerator record.assume that record exists
    // clear all previous proxy IP addresses from the set

    int count;
    // Clearing walks the original records rather than the table, so addresses the user unchecked
    // are removed too. A vetoed clear or set is swallowed and the loop moves on to the next
    // address.
    count = ipAddressVectorOrg.size();
    for(int i = 0; i < count; i++)
    {
      IPAddressRecord selectedEntry = (IPAddressRecord)ipAddressVectorOrg.
          elementAt(i);
      ipAddress = selectedEntry.ipAddress;
      java.lang.String settingName = new StringBuffer().append("accelerator ").
          append(nameEntered).append(" ").append("address").toString();
      try
      {
        m_cache.clearMultiValue(settingName, ipAddress);
      }
      catch (VetoSettingChangeException e) {}

    }

    // set the new proxy IP addresses in the set
    java.awt.Component[] rgComponent;
    for (int i = 0; i < m_proxyAddressesList.getRowCount(); i++)
    {
      rgComponent = m_proxyAddressesList.getRow(i);
      // Each row holds the checkbox in column 0 and a Label with the address in column 1, and
      // these casts depend on that layout.
      TableGridCheckbox enableInfo = (TableGridCheckbox)rgComponent[0];
      boolean bEnabled = enableInfo.getState();

      if (bEnabled == true)
      {
        // Enable this entry in the proxy vector
        Label ipAddressInfo = (Label)rgComponent[1];
        ipAddress = ipAddressInfo.getText().trim();
        java.lang.String settingName = new StringBuffer().append("accelerator ").
            append(nameEntered).append(" ").append("address").toString();
        try
        {
          m_cache.setMultiValue(settingName, ipAddress);
        }
        catch (VetoSettingChangeException e) {}
      }
    }
  }

  public void populateMultiHomingMasterChoice (int action)
  {
    TAPReturnValue [] rgReturn = null;

    m_cMultiHomeMasterChoice.removeAll();
    rgReturn = m_cache.get("accelerator");
    if(rgReturn != null)
    {
      // If the first returned value's status is not 1, the method returns with the choice left
      // empty after removeAll.
      if((rgReturn.length < 1) || (rgReturn[0].getStatus() != 1))
      {
        return;
      }

      int i;
      String sMasterName = "";
      // populate the choice list for parents with the other 
      // valid masters in the accelerator set
      for (i = 0; i < rgReturn.length; i++)
      {
        // also remove the entered name from the list if it exists.
        sMasterName = ((String)(rgReturn[i].getValue())).toLowerCase();
     
        // For a edit operation (re-using the add dialog, will not be able to find this)
        if (!sMasterName.equalsIgnoreCase(thisAcceleratorName))
        {
          // only if its a valid master nested master is not allowed
          boolean b = isValidMaster (sMasterName);
          if (b == true)
          {
            // Populate the multi home master list in sorted order
            int j;
            // Insertion sort: scan for the first item that sorts after the new name. With "alpha"
            // and "gamma" present, "beta" breaks at j = 1 and lands between them. If no item is
            // greater, j ends at the item count and the name is appended.
            for (j = 0; j < m_cMultiHomeMasterChoice.getItemCount(); j++)
            {
              if (sMasterName.compareTo(m_cMultiHomeMasterChoice.getItem(j).toLowerCase()) < 0) break;
            }

            m_cMultiHomeMasterChoice.insert(sMasterName, j);
          }
        }
      }
      if(m_cMultiHomeMasterChoice.getItemCount() > 0)
      {
        m_cMultiHomeMasterChoice.select(0);
      }
    }
  }

  public void readPublicIPAddresses()
  {
    TAPReturnValue [] rgReturn = null;
    int j;
    // clean up existing entries
    publicIPAddressVector.removeAllElements();

    // Get list of public IP addresses
    rgReturn = m_cache.get("publicip");

    // Only list the addresses if we have some public IP addresses
    if((rgReturn != null) && (rgReturn.length >= 1) && (rgReturn[0].getStatus() == 1))
    {
      String publicAddress = "";
      for(j = 0; j < rgReturn.length; j++)
      {
        publicAddress = (String)(rgReturn[j].getValue());
        publicIPAddressVector.addElement(publicAddress);
      }
    }


    sortPublicIPAddresses();
  }

  private void sortPublicIPAddresses()
  {
    Vector sortedIPs = new Vector<>();
    if (publicIPAddressVector.size() >= 1)
      sortedIPs.addElement(publicIPAddressVector.elementAt(0));

    for (int i = 1; i < publicIPAddressVector.size(); i++)
    {
      long publicInt = getIPAddressInt((String) publicIPAddressVector.
                                       elementAt(i));
      boolean added = false;
      for (int j = 0; j < sortedIPs.size(); j++)
      {
        long sortedInt = getIPAddressInt((String) sortedIPs.elementAt(j));
        if (publicInt < sortedInt)
        {
          sortedIPs.insertElementAt(publicIPAddressVector.elementAt(i), j);
          added = true;
          break;
        }
      }
      if (! added)
        sortedIPs.addElement(publicIPAddressVector.elementAt(i));
    }
    publicIPAddressVector.removeAllElements();
    // The field now points at the new vector. The removeAllElements call above empties only the
    // old one.
    publicIPAddressVector = sortedIPs;

  }

  private long getIPAddressInt(String address)
  {
    try
    {
      int index = -1;
// discard netmask
      index = address.indexOf("/");
      if (index != -1)
        address = address.substring(0, index);

      StringTokenizer tokenizer = new StringTokenizer(address, ".");
      long numParts = tokenizer.countTokens();
      if (numParts == 0)
        return 1;
      if (numParts > 4)
        return 1;

      long ipInt = 0;
      while (tokenizer.hasMoreTokens())
      {
        // A part that is not a number throws, the catch below prints the trace, and the method
        // returns 1, so such an address sorts as if its value were 1.
        long tokenVal = Integer.parseInt(tokenizer.nextToken());
        ipInt = (ipInt << 8) + tokenVal;
      }
      return ipInt;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return 1;
  }
  public void readPrivateIPAddresses()
  {
    TAPReturnValue [] rgReturn = null;
    int j;
    // clean up existing entries
    privateIPAddressVector.removeAllElements();

    // Get list of private IP addresses
    rgReturn = m_cache.get("privateip");

    if(rgReturn == null)
    {
      return;
    }
    // A first status other than 1 is treated as having no private addresses, and the vector is
    // left empty.
    if((rgReturn.length < 1) || (rgReturn[0].getStatus() != 1))
    {
      // We most likely have no private IP addresses
      return;
    }
    // We have some private IP addresses
    // List these 
    String privateAddress = "";
    for(j = 0; j < rgReturn.length; j++)
    {
      privateAddress = (String)(rgReturn[j].getValue());
      privateIPAddressVector.addElement(privateAddress);
    }

  }

  public void populateIPAddressesList()
  {
    boolean matchFound = false;
    String ipAddress = null;
    int index = -1;

    // Read list of public ip addresses
    readPublicIPAddresses();

    // delete all previous rows
    m_proxyAddressesList.deleteAllRows();

    IPAddressRecord selectedEntry;

    int publicIPCount = publicIPAddressVector.size();
    int proxyIPCount = ipAddressVector.size();

    for (int i = 0; i < publicIPCount; i++)
    {
      String publicIPAddress = null;

      // Get public IP address
      publicIPAddress = (String) publicIPAddressVector.elementAt(i);

      // discard netmask
      index = publicIPAddress.indexOf("/");
      if (index != -1)
        publicIPAddress = publicIPAddress.substring(0, index);

      matchFound = false;

      for (int j = 0; j < proxyIPCount; j++)
      {
        selectedEntry = (IPAddressRecord)ipAddressVector.elementAt(j);
        // Matching is an exact string comparison, so the same address written differently (for
        // example with leading zeros) is not recognised.
        if (publicIPAddress.compareTo(selectedEntry.ipAddress) == 0)
        {
          matchFound = true;
          break;
        }
      }

      // Every public address gets a row, whether or not it matched. Only the matchFound flag
      // differs between rows.
      addRowToProxyAddressesList(matchFound, publicIPAddress);
    }
  }

}
