/*
 * Holds one parameter definition, made of a name and two descriptive strings fixed at
 * construction, together with a growing list of values and a processed flag that callers set.
 * Values are appended through setParamValue and read back as the live Vector returned by
 * getParamValues.
 */
package com.novell.ichain.oac;

import java.util.Vector;

public class ParamElement implements Cloneable {

	private String delimStr;
	private String paramName;
	private String attrName;
	private Vector paramValues;
	private boolean elementProcessed;

	public ParamElement(String delimStr, String paramName, String attrName) {
		this.delimStr = delimStr;
		this.paramName = paramName;
		this.attrName = attrName;
		paramValues = new Vector();
		elementProcessed = false;
	}

	public String getDelimStr() {
		return this.delimStr;
	}

	public String getParamName() {
		return this.paramName;
	}

	public String getAttrName() {
		return this.attrName;
	}

	public Vector getParamValues() {
		return this.paramValues;
	}

	public boolean getElementProcessed() {
		return this.elementProcessed;
	}

	public void setParamValue(String paramValue) {
		this.paramValues.addElement(paramValue);
	}

	public void setElementProcessed(boolean elementProcessed) {
		this.elementProcessed = elementProcessed;
	}

	/**
	 * The copy keeps the three strings but starts with an empty value list and processed set to
	 * false.
	 */
	public ParamElement copy() {
		return new ParamElement(this.delimStr, this.paramName, this.attrName);
	}

	public String toString() {
		StringBuffer b = new StringBuffer();
		b.append("Name = '");
		b.append(this.paramName);
		b.append("' Data Source = '");
		b.append(this.delimStr);
		b.append("' Value = '");
		b.append(this.attrName);
		b.append("'\r\n");
		return b.toString();
	}

}
