/*
 * Holds one parameter definition (its name, delimiter string and attribute name), together with
 * the values collected for it and a processed flag. copy() acts as a template: it gives a new
 * element with the same definition, an empty value list and the flag cleared.
 */
package com.novell.ichain.oac;

import java.util.Vector;

/**
 * <p>Title: ParamElement</p>
 * <p>Description: Defines a Parameter and its Data Attribute. Parameter
 *		can consists of many Values.
 */

public class ParamElement implements Cloneable{
  private String delimStr;
  private String paramName;
  private String attrName;
  private Vector paramValues;
  private boolean elementProcessed;

  public ParamElement(String delimStr, String paramName, String attrName) {
    this.delimStr = delimStr;
    this.paramName = paramName;
    this.attrName = attrName;
    this.paramValues = new Vector();
    this.elementProcessed = false;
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

  /**
   * Returns the internal Vector itself, so changes the caller makes are seen by this element.
   */
  public Vector getParamValues() {
    return this.paramValues;
  }

  public boolean getElementProcessed() {
    return this.elementProcessed;
  }

  public void setParamValue(String value) {
    this.paramValues.addElement(value);
  }

  public void setElementProcessed(boolean status) {
    this.elementProcessed = status;
  }

  /**
   * Collected values and the processed flag are not carried over.
   */
  public ParamElement copy() {
    return new ParamElement(delimStr, paramName, attrName);
  }

  /**
   * Shows only the three definition fields, not any collected values.
   */
  public String toString() {
    StringBuffer retStr = new StringBuffer();

    retStr.append("Name = '");
    retStr.append(this.paramName);
    retStr.append("' Data Source = '");
    retStr.append(this.delimStr);
    retStr.append("' Value = '");
    retStr.append(this.attrName);
    retStr.append("'\r\n");
    return retStr.toString();
  }
}
