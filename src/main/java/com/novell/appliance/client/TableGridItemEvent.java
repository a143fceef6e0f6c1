/*
 * ItemEvent subclass that adds two extra constant codes.
 */
package com.novell.appliance.client;

import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;

class TableGridItemEvent	extends ItemEvent
{
	
	public TableGridItemEvent(ItemSelectable source, int id,
		Object item, int stateChange)
	{
		super(source, id, item, stateChange);	
	}
	
	/**
	 * Values 100 and 101 are distinct from ItemEvent's SELECTED and DESELECTED.
	 */
	public static final int EDITABLE   = 100;
	public static final int INEDITABLE = 101;

}
