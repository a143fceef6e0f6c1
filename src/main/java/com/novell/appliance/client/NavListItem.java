/*
 * Keeps one navigator entry: the wrapped object, its enabled, selected and edited flags, an
 * optional colour, and the pixel width of its text, measured at construction and again whenever
 * updateWidth gets new font metrics.
 */
package com.novell.appliance.client;

import java.awt.Color;
import java.awt.FontMetrics;
import java.io.Serializable;

class NavListItem
/*
 * An internal class to keep the items instances.
 */

	implements Serializable
{
	Object itemObject;
	boolean bEnabled;
	boolean bSelected;
	boolean bEdited = false;
	Color color;
	int lineWidth;


	public NavListItem(Object itemObject, boolean bEnabled, FontMetrics fm)
	{
		this.itemObject = itemObject;
		this.bEnabled = bEnabled;
		this.bSelected = false;
		this.color = null;
		updateWidth(fm);
	}

	public void updateWidth(FontMetrics fm)
	{
		// Null metrics give width zero, as when an item is added before the navigator has its
		// font.
		if (fm != null)
			lineWidth = fm.stringWidth(getText());
		else
			lineWidth = 0;
	}

	public String getText()
	{
		if (itemObject instanceof ConfigPanel)
			return ((ConfigPanel)(itemObject)).getTitle();
		else
			return itemObject.toString();
	}
}
