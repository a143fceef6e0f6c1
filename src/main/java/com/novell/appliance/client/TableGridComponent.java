/*
 * Contract for grid cells that set and report an editable flag.
 */
package com.novell.appliance.client;

public interface TableGridComponent
{
    public void setComponentEditable(boolean bComponentEditable);
	public boolean getComponentEditable();
}
