/*
 * Holds one path rule: a subpath string, a StartsWith or EndsWith choice, and a flag for removing
 * the subpath. The dialog edits these fields directly.
 */
package com.novell.appliance.client;

public class PathRuleOptions {

	String subPath = new String();
	String StartsWithEndsWith = new String(); // "StartsWith" or "EndsWith"
	boolean removeSubPath; // activated only if StartsWithEndsWith == "StartsWith"
	
	PathRuleOptions() {
		
	}
	
	PathRuleOptions( String _subPath, String _StartsWithEndsWith, boolean _removeSubPath ){
		subPath = _subPath;
		StartsWithEndsWith = _StartsWithEndsWith;
		removeSubPath = _removeSubPath;
	}
	
	/**
	 * Returns a new instance that holds the same three field values.
	 */
	public Object clone(){
		return new PathRuleOptions( this.subPath, this.StartsWithEndsWith, this.removeSubPath );

	}
}
