/*
 * Holds a TAPNamedValue array that a callee can replace with set(), so the caller sees the new
 * array through get(). toString reports the count and each name/value pair.
 */
package com.novell.appliance.client;

import com.novell.appliance.TAPNamedValue;

/**
 * Wrapper class for method argument that must be passed by reference.
 *
 */
public class MultiParm {
    private TAPNamedValue[]     m_rgArg;

    public MultiParm() {}

    public MultiParm(TAPNamedValue[] rgArg) {
        m_rgArg = rgArg;
    }

    public TAPNamedValue[] get() {
        return(m_rgArg);
    }

    public void set(TAPNamedValue[] rgArg) {
        m_rgArg = rgArg;
    }

    public String toString() {
        // A null array counts as zero, so the output is "Count=0" with no pairs.
        int cParameter  = (m_rgArg == null) ? 0 : m_rgArg.length;
	String  sReturn = "MultiParm: Count=" + cParameter + " Parameters= ";
	for (int iParameter=0; iParameter<cParameter;  iParameter++) {
	        sReturn += "[" + m_rgArg[iParameter].getName() + "," +
		    m_rgArg[iParameter].getValue() + "] ";
	}
	return(sReturn);
    }
}
