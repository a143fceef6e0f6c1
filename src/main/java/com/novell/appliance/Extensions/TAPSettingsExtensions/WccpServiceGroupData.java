/*
 * Holds one web-cache service's settings with defaults of port 80, router group 1 and empty hash
 * and password. Ports are stored as a Vector of strings split from a comma list, and clone gives
 * the copy its own Vector.
 */
package com.novell.appliance.Extensions.TAPSettingsExtensions;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/*
handles the WCCP Service Group Data
*/
class WccpServiceGroupData implements Cloneable
{
    public WccpServiceGroupData(){
    	// Field initialisers run before this body, so portNum already holds an empty Vector when
    	// setPortNum fills it.
    	setPortNum("80");
    	hash = "";
    	router_group = 1;
    	password = "";
    }

    public void setPassword(String p_password){
    	password = p_password;
    }
    
    public String getPassword(){
    	return password;
    }
    
    public void setRouterGroup(int p_router_group){
    	router_group = p_router_group;
    }
    
    public int getRouterGroup(){
    	return router_group;
    }
    
    public void setHash(String p_hash){
    	hash = p_hash;
    }
    
    public String getHash(){
    	return hash;
    }
    
	// replaces the port list with the comma separated ports given
	public void setPortNum(String p_multiplePort) {
		// StringTokenizer skips empty tokens, so "80,,8080" gives ["80","8080"], and an empty
		// string leaves the list empty.
		StringTokenizer parser = new StringTokenizer(p_multiplePort,",");
		portNum.removeAllElements();
		try {
			while(parser.hasMoreTokens()){
				portNum.addElement(parser.nextToken());
			}
		}catch(NoSuchElementException e){
			System.out.println(e);
		}
	}
    
	/**
	 * Returns the live Vector, which WriteWccpCfgFile reads directly to build the ports line.
	 */
	public Vector getPortNum() {
		return portNum;
	}

    public void setTypeName(String p_typename){
    	typeName = p_typename;
    }
    
    public String getTypeName(){

    	   return typeName;
    }

    public void setServiceEnable(String p_serviceEnable){
    	serviceEnable = p_serviceEnable;
    }
    
    public String getServiceEnable(){

    	   return serviceEnable;
    }
    
    public void setServiceID(int p_serviceid){
    	serviceid = p_serviceid;
    }
    
    public int getServiceID(){

    	   return serviceid;
    }
    
	public void setServiceName(String p_service){
		Service = p_service;
	}
	
	public String getServiceName(){
		return Service;
	}
	
	public void setServiceLabel(String p_servicelabel){
		serviceLabel = p_servicelabel;
	}
	
	public String getServiceLabel(){
		return serviceLabel;
	}
    /**
     * The clone gets its own copy of the portNum Vector.
     */
    public Object clone() throws CloneNotSupportedException
        {
                       WccpServiceGroupData copy = (WccpServiceGroupData) super.clone();
                       // Vector.clone is shallow, so the port Strings are shared between copies;
                       // String is immutable.
                       copy.portNum = (Vector) portNum.clone();
                       return copy;
        }
    private String Service = "web-cache";
    private String serviceLabel = "Service";
    private int serviceid = 0;
    private String serviceEnable = "no";
    private String typeName = "http";
    private Vector portNum = new Vector();
    private String hash;
    private int router_group;
    private String password;
}
