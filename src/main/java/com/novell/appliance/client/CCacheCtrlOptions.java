/*
 * Holds a set of custom cache-control header names in a Hashtable, plus one flag for object
 * expiry.
 */
package com.novell.appliance.client;

import java.util.Hashtable;

/**
 **
 ** CCacheCtrlOptions class contains all variables related to caching options
 **
 **/
public class CCacheCtrlOptions
{

    private Hashtable m_customCacheCtrlHdr=new Hashtable();
    private boolean m_customCacheHdrOnObjExpiry = false;
    /**
     * The copy gets its own table; Hashtable.clone is shallow, but the entries are strings, so
     * adding to or clearing the copy leaves the original unchanged.
     */
    public Object clone(){

	CCacheCtrlOptions m_cCacheCtrlOptions = new CCacheCtrlOptions();
	m_cCacheCtrlOptions.m_customCacheCtrlHdr = (Hashtable)this.m_customCacheCtrlHdr.clone();
	m_cCacheCtrlOptions.m_customCacheHdrOnObjExpiry = this.m_customCacheHdrOnObjExpiry;
	return m_cCacheCtrlOptions;
    }
    public void addCustomCacheElement(String customCacheHdr){
	// Stored as both key and value, so adding the same name twice keeps one entry; Hashtable
	// rejects a null name with NullPointerException.
	m_customCacheCtrlHdr.put(customCacheHdr,customCacheHdr);
    }

    /**
     * Returns the live table, not a copy, so changes made through it alter this object.
     */
    public Hashtable getCustomCacheCtrlHdrVec(){
	return m_customCacheCtrlHdr;
    }

    public void clearAllElements(){
	m_customCacheCtrlHdr.clear();
    }

    public void setCustomCacheHdrOnObjExpiry(boolean customCacheHdrOnObjExpiry){
	m_customCacheHdrOnObjExpiry=customCacheHdrOnObjExpiry;
    }

    public boolean getCustomCacheHdrOnObjExpiry(){
	return m_customCacheHdrOnObjExpiry;
    }
}
