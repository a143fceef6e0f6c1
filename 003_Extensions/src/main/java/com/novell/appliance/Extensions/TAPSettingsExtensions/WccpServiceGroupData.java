/*
 * Holds one service block of the WCCP file: header label and index, service number, type, port
 * list, hash, router group and password, each with a default. WccpMainData's service parser fills
 * an instance through the setters, and its writer reads the values back through the getters. Ports
 * are kept as a Vector of strings split on commas.
 */
package com.novell.appliance.Extensions.TAPSettingsExtensions;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

// WccpServiceGroupData class, representing data for each Service Group
class WccpServiceGroupData implements Cloneable
{
    private String Service = "web-cache";
    private String serviceLabel = "Service";
    private int    Index = 1;
    private int    serviceNum =0;
    private String typeName="http";
    private Vector portNum;
    private String hash;
    private int    router_group;
    private String password;

    public WccpServiceGroupData()
    {
        // The Vector must exist before setPortNum runs, because setPortNum clears and refills it.
        // This gives every new block the default port list ["80"] until a ports line replaces it.
        portNum = new Vector();

        setPortNum("80");
        hash = "";
        router_group = 1;
        password ="";
    }

    public void setPassword(String p_password)
    {
        password = p_password;
    }
    public String getPassword()
    {
        return password;
    }
    public void setRouterGroup(int p_router_group)
    {
        router_group = p_router_group;
    }
    public int  getRouterGroup()
    {
        return router_group;
    }
    public void setHash(String p_hash)
    {
        hash = p_hash;
    }
    public String getHash()
    {
        return hash;
    }
    /**
     * Replaces the whole port list. StringTokenizer drops empty tokens and does not trim, so
     * "80,,443" gives ["80","443"], " 443" keeps its leading space, and "" leaves the list empty.
     */
    public void setPortNum(String p_multiplePort)
    {
        StringTokenizer parser = new StringTokenizer(p_multiplePort,",");

        portNum.removeAllElements();
        try
        {
            while (parser.hasMoreTokens())
            {
                portNum.addElement(parser.nextToken());
            }
        }catch(NoSuchElementException e)
        {
            System.out.println(e);
        }
     }

    /**
     * Returns the live Vector; changes made through it show up in the written file.
     */
    public Vector getPortNum()
    {
        return portNum;
    }

    public void setTypeName(String p_typename)
    {
        typeName = p_typename;
    }

    public String getTypeName()
    {
        return typeName;
    }

    public void setServiceNum(int p_serviceNum)
    {
        serviceNum = p_serviceNum;
    }

    public int getServiceNum()
    {
        return serviceNum;
    }

    public void setServiceIndex(int p_serviceIndex)
    {
        Index = p_serviceIndex;
    }
    public int getServiceIndex()
    {
        return Index;
    }

    public void setServiceName(String p_service)
    {
        Service = p_service;
    }
    public String getServiceName()
    {
        return Service;
    }

    public void setServiceLabel(String p_servicelabel)
    {
        serviceLabel = p_servicelabel;
    }
    public String getServiceLabel()
    {
        return serviceLabel;
    }

    // implement the clone() method
    public Object clone() throws CloneNotSupportedException
    {
        // The clone gets its own copy of the port Vector.
        WccpServiceGroupData copy = (WccpServiceGroupData) super.clone();
        // super.clone copies the other fields, which are ints or immutable Strings, so only the
        // Vector needs its own copy to keep the two port lists independent.
        copy.portNum = (Vector) portNum.clone();
        return copy;
    }
}
