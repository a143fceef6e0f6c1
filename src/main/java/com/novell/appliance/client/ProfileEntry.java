/*
 * Holds a profile name and int flag fixed at construction, plus a type string that can be set and
 * read later.
 */
package com.novell.appliance.client;

public class ProfileEntry {

	String profileName;
	String m_sType;
	int flag;

	ProfileEntry(String profileName, int flag) {
	       this.profileName = profileName;
	       this.flag = flag;
	       }
	 
	public void setType( String sType ) {
	       this.m_sType = sType;
	       }
	 
	public String getType() {
	        return this.m_sType;
	        }

	}
