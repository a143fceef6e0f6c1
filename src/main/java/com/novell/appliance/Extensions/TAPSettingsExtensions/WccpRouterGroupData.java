/*
 * Holds one router block of the WCCP file: header name and number, group name, multicast flag,
 * multicast group address and a list of addresses. WccpMainData's router parser fills an instance
 * through the setters, and its writer joins getIPAddress with commas into the address line.
 * setIPAddress, insertIPAddress and insertMulticastIPAddress all append to that same list.
 */
package com.novell.appliance.Extensions.TAPSettingsExtensions;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

// WccpRouterGroupData class, representing data for each Router group
class WccpRouterGroupData implements Cloneable
{
    /**
     * Starts false and only setDirty changes it; no method here sets it back to false.
     */
    private boolean isDirty;

    public WccpRouterGroupData()
    {
        routerGroupNumber = 0;
        greeting = "hello";

        multicastIPAddress = new Vector();
    }
    private String blockRouterName = "Router";
    private int    blockRouterNum  = 1;

    private String     name = "";
    private String     multicast="no";
    private int        routerGroupNumber;
    private Vector     multicastIPAddress;
    private String     multicastAddress ="";

    private String     greeting;

    public void setMulticastGroupAddress(String p_multicastAddress)
    {
        multicastAddress = p_multicastAddress;
    }
    public String getMulticastGroupAddress()
    {
        return multicastAddress;
    }

    public void setBlockRouterName(String p_blockRouterName)
    {
        blockRouterName = p_blockRouterName;
    }

    public String getblockRouterName()
    {
        return blockRouterName;
    }

    public void setBlockRouterNum(int p_blockRouterNum)
    {
        blockRouterNum = p_blockRouterNum;
    }

    public int getBlockRouterNum()
    {
        return blockRouterNum;
    }

    public void setName(String groupName)
    {
        name = groupName;
    }
    public String getName()
    {
        return name;
    }

    /**
     * Appends rather than replaces: each comma-separated token, with empty ones dropped, is added
     * after any existing addresses, so calling it twice with "a" gives ["a","a"]. WccpMainData
     * keeps blocks apart by filling a new object for each router block.
     */
    public void setIPAddress(String p_multicastIPAddress)
    {
        StringTokenizer parser = new StringTokenizer(p_multicastIPAddress,",");

        try
        {
            while (parser.hasMoreTokens())
            {
                multicastIPAddress.addElement(parser.nextToken());
            }
        }catch(NoSuchElementException e)
        {
            System.out.println(e);
        }

    }

    /**
     * Vector.removeElement removes only the first equal entry, so a duplicate added earlier stays
     * in the list.
     */
    public void removeIPAddress(String p_IPAddress)
    {
        if (multicastIPAddress.contains(p_IPAddress))
            multicastIPAddress.removeElement(p_IPAddress);
    }

    public void insertIPAddress(String p_multicastIPAddress)
    {
        multicastIPAddress.addElement(p_multicastIPAddress);
    }
    public void insertMulticastIPAddress(String p_multicastIPAddress)
    {
        multicastIPAddress.addElement(p_multicastIPAddress);
    }
    /**
     * Returns the live list, which WccpMainData's writer joins with commas.
     */
    public Vector getIPAddress()
    {
        return multicastIPAddress;
    }
    public void setMulticastEnable(String p_multicast)
    {
        multicast = p_multicast;
    }
    public String getMulticastEnable()
    {
        return multicast;
    }

    public void setRouterGroupNumber(int num)
    {
        routerGroupNumber = num;
    }

    public int getRouterGroupNumber()
    {
        return routerGroupNumber;
    }

    public void setDirty()
    {
        isDirty = true;
    }

    public boolean getDirty()
    {
        return isDirty;
    }

    // implement the clone() method
    public Object clone() throws CloneNotSupportedException
    {
        // The clone gets its own copy of the address Vector.
        WccpRouterGroupData copy = (WccpRouterGroupData) super.clone();
        // super.clone copies the strings, ints and dirty flag. Only the Vector would be shared by
        // reference, so it gets its own copy.
        copy.multicastIPAddress = (Vector) multicastIPAddress.clone();
        return copy;
    }
}
