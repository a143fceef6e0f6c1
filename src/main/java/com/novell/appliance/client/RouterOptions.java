/*
 * Holds the routing settings edited on the client: a default gateway, an ordered list of further
 * gateways, and three switches for acting as a router, RIP and monitoring. clone gives a deep copy
 * by cloning each gateway, so an edited copy can be thrown away without touching the original.
 */
package com.novell.appliance.client;

import com.novell.appliance.IPGateway;

import java.util.Enumeration;
import java.util.Vector;

public class RouterOptions
{
    private IPGateway gatewayDefault;
    private Vector vectorGateway = new Vector();

    private boolean bActAsRouter;
    private boolean bEnableRip;
    private boolean bEnableMonitor=false;

    public Object clone()
    {
        RouterOptions options = new RouterOptions();
        options.bActAsRouter = this.bActAsRouter;
        options.bEnableRip = this.bEnableRip;
        options.bEnableMonitor = this.bEnableMonitor;
        // A null default gateway stays null in the copy.
        options.gatewayDefault = (gatewayDefault == null ? null : (IPGateway) gatewayDefault.clone());

        Enumeration enumeration = vectorGateway.elements();
        IPGateway temp;
        // Each gateway is cloned and added in order, so the copy keeps the list order and shares
        // no gateway objects.
        while(enumeration.hasMoreElements() ) {
            temp = (IPGateway)enumeration.nextElement();
            options.addGateway((IPGateway) temp.clone());
        }

        return options;
    }


    public void setDefaultGateway(IPGateway gatewayDefault)
    {
        this.gatewayDefault = gatewayDefault;
    }


    public IPGateway getDefaultGateway()
    {
        return gatewayDefault;
    }


    public void addGateway(IPGateway gatewayNew)
    {
        vectorGateway.addElement(gatewayNew);
    }


    public void deleteGateway(IPGateway gatewayToDelete)
    {
        // Vector.removeElement matches with equals and removes only the first match.
        vectorGateway.removeElement(gatewayToDelete);
    }


    public void clearGateways()
    {
        vectorGateway.removeAllElements();
    }

    public IPGateway[] getGatewayList()
    {
        // An empty list gives null rather than an empty array, so callers must check for null.
        if (vectorGateway.size() == 0)
        {
            return null;
        }

        // The array is new, so changing it leaves the stored list alone, but its elements are the
        // stored gateway objects themselves.
        IPGateway rgGateway[] = new IPGateway[vectorGateway.size()];
        vectorGateway.copyInto(rgGateway);
        return rgGateway;
    }


    public void setActAsRouter(boolean bActAsRouter)
    {
        this.bActAsRouter = bActAsRouter;
    }


    public boolean getActAsRouter()
    {
        return this.bActAsRouter;
    }


    public void setEnableRip(boolean bEnableRip)
    {
        this.bEnableRip = bEnableRip;
    }


    public boolean getEnableRip()
    {
        return this.bEnableRip;
    }

    public void  setEnableMonitor( boolean bEnable) {
      this.bEnableMonitor = bEnable;        
    }
    
    public boolean getEnableMonitor() {
       return this.bEnableMonitor;
     }    
     
}
