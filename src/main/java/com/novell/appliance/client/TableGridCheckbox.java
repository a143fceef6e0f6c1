/*
 * Grid checkbox built with an empty string; the no-argument form starts false.
 */
package com.novell.appliance.client;

class TableGridCheckbox 
  extends ThreeDCheckBox
{
	TableGridCheckbox()
	{
		this(false);
	}
	
	TableGridCheckbox(boolean bState)
	{
	   super("", bState);      
	}
}
