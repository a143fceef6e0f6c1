package com.novell.appliance.Extensions.TAPSettingsExtensions;

import java.util.Vector;

/*
A list with a cursor, as the WCCP data blocks walk it: reset() goes to the first element,
currentElement() reads the one under the cursor, nextElement() moves on, remove() takes out
the current one and insert() puts a new one in before it.
*/
class LinkList
{
	public LinkList()
	{
		elements = new Vector();
		cursor = 0;
	}

	public void reset()
	{
		cursor = 0;
	}

	public boolean hasMoreElements()
	{
		return cursor < elements.size();
	}

	public Object currentElement()
	{
		return hasMoreElements() ? elements.elementAt(cursor) : null;
	}

	public Object nextElement()
	{
		Object o = currentElement();
		if (o != null)
			cursor++;
		return o;
	}

	// inserted before the current element; the cursor stays on that element, so
	// elements inserted one after another keep their order
	public void insert(Object o)
	{
		elements.insertElementAt(o, cursor);
		cursor++;
	}

	public void remove()
	{
		if (hasMoreElements())
			elements.removeElementAt(cursor);
	}

	public int size()
	{
		return elements.size();
	}

	private Vector elements;
	private int cursor;
}
