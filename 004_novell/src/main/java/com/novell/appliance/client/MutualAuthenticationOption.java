/*
 * Holds the vector of trusted root entries that MutualAuthenticationDialog edits. clone copies the
 * vector, but the copy still holds the same entry objects.
 */
package com.novell.appliance.client;

import java.util.Vector;

public class MutualAuthenticationOption {
	Vector trustedRootFileList ;

	MutualAuthenticationOption() {
		trustedRootFileList = new Vector();
	}
	MutualAuthenticationOption(Vector trustedRootFileList){
		this.trustedRootFileList = (Vector) trustedRootFileList.clone();
	}

	public Object clone(){
		return new MutualAuthenticationOption(trustedRootFileList);
	}
}
