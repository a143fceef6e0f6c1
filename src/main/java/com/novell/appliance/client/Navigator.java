package com.novell.appliance.client;

import cll.osiris.CllPanels;

import com.novell.appliance.ApplianceConstants;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.ItemSelectable;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ResourceBundle;
import java.util.Vector;

public class Navigator extends Panel
	implements ItemSelectable, ApplianceConstants
{
	private int m_iSelected;
	private NavigatorGroup[] m_navGroup;
	/**
	 * Set by paint() and used for mouse hit tests.
	 */
	protected int lWidth;

	/**
	 * Constructor for the Navigator
	 */
	public Navigator(NavigatorGroup[] ng)
	{
		super();
		m_iSelected = 0;
		m_navGroup = ng;
		items = new Vector();
		setLayout(null);
	}

	public int getItemIndex(Object o)
	{
		int rVal = -1;
		
		// Scans from the end and compares by identity, not equals(); -1 when absent. If one object
		// was added twice, the later index is returned.
		for(int i = items.size() - 1; i >= 0 && rVal == -1; i--)
		{
			if(((NavListItem)items.elementAt(i)).itemObject == o)
			{
				rVal = i;
			}
		}
		return rVal;
	}

	/**
	 * Gets a list of the items in the list.
	 *
	 * @returns An Object array of the items.
	 */
	public Object[] getListItems()
	{
		int len = countItems();
		Object[] items = new Object[len];
		for (int i = 0; i < len; i++)
		{
			items[i] = getItem(i);
		}
		return items;
	}

	/**
	 * Gets the item at a specific index.
	 *
	 * @param index The item index.
	 * @returns The object of the list item.
	 */
	public Object getItem(int index)
	{
		if (validIndex(index))
			return ((NavListItem)items.elementAt(index)).itemObject;
		else
			return null;
	}

	/**
	 * Gets the reference to the selected item.
	 *
	 * @return The object selected. If nothing is selected it will
	 *				 return null.
	 */
	public synchronized Object getSelectedItem()
	{
		return (lastSelected < 0)
			? null
			: getItem(lastSelected);
	}

	/**
	 * Selects the item at the specified index.
	 *
	 * @param index The index to select.
	 */
	public synchronized void setSelectedIndex(int index)
	{
		int s = items.size();
		// Out-of-range indexes and reselecting the current item are ignored, so no commit, event
		// or repaint happens.
		if (
			index < s
			&&
			index > -1
			&&
			index != lastSelected
			)
		{
			Integer oldValue = new Integer(lastSelected);
			Integer newValue = new Integer(index);
			Object oldObject = getItem(lastSelected);
			Object newObject = getItem(index);

			// get the old panel (to commit changes)
			ConfigPanel oldPage = null;
			// Settings on the page being left are committed before the selection moves.
			if( oldObject instanceof CllPanels )
			{
				oldPage = (ConfigPanel)(((CllPanels)oldObject).getSelectedPanel());
			}
			if( oldPage != null )
			{
				oldPage.commitSettings();
			}

			for (int i = 0; i < s; i++)
			{
				NavListItem listItem = (NavListItem)items.elementAt(i);
				if (listItem.bSelected)
				{
					listItem.bSelected = false;
				}
			}
			NavListItem listItem = (NavListItem)items.elementAt(index);
			listItem.bSelected = true;
			countSelected = 1;

			lastSelected = index;
			setVisibleIndex(index);
			// Paints at once so the new selection is drawn before listeners get the change events.
			Graphics g = getGraphics();
			if (g != null)
			{
				this.paint(g);
				g.dispose();
			}
			// SelectedIndex fires before SelectedObject; when nothing was selected before, the old
			// values are -1 and null.
			changes.firePropertyChange("SelectedIndex", oldValue, newValue);
			changes.firePropertyChange("SelectedObject", oldObject, newObject);
			if (itemListener != null)
			{
				itemListener.itemStateChanged(new ItemEvent(this,
					ItemEvent.ITEM_STATE_CHANGED, newObject, ItemEvent.SELECTED));
			}

			// show the target panel (if any)
			Panel newPage = null;
			if (newObject instanceof CllPanels )
			{
				newPage = ((CllPanels)newObject).getSelectedPanel();
			}
			if( newPage != null )
			{
				newPage.show();
			}
			this.repaint();
		}
	}

	/**
	 * Gets the index selected.
	 *
	 * @return The selected index.
	 */
	public synchronized int getSelectedIndex()
	{
		return lastSelected;
	}

	/**
	 * Returns an array of the selected items.
	 */
	public Object[] getSelectedObjects()
	{
		Object[] rVal = new Object[1];
		rVal[0] = getSelectedItem();
		return rVal;
	}

	public synchronized void setVisibleIndex(int index)
	{
		if (this.visibleIndex != index )
		{
			Integer oldValue = new Integer(visibleIndex);
			Integer newValue = new Integer(index);
			visibleIndex = index;
			changes.firePropertyChange("VisibleIndex", oldValue, newValue);
		}
	}

	/**
	 * Adds an item to the list.
	 *
	 * @param item The item to add to the list.
	 */
	public synchronized void addItem(Object item)
	{
		// fm is null until addNotify, so widths of items added earlier are 0 until then.
		addItem(new NavListItem(item, true, fm));
	}

	/**
	 * Adds an item to the list with it being enabled/disabled.
	 *
	 * @param item The item to add to the list
	 * @param bEnabled The true/false value to enable/disable the item
	 */
	public synchronized void addItem(Object item, boolean bEnabled)
	{
		addItem(new NavListItem(item, bEnabled, fm));
	}

	public synchronized void addItem(
		Object item, boolean bEnabled,
		Color color)
	{
		NavListItem li = new NavListItem(item, bEnabled, fm);
		li.color = color;
		addItem(li);
	}

	public synchronized void insertItem(int index, Object item, boolean bEnabled)
	{
		NavListItem li = null;
		if (validIndex(index))
		{
			items.insertElementAt(li = new NavListItem(item, bEnabled, fm), index);
			// An insert at or before the selection shifts it by one, so lastSelected still points
			// at the same item. An out-of-range index appends. Unlike addItem, no ListItems event
			// is fired.
			if (lastSelected >= index)
				lastSelected++;
		}
		else
		{
			items.addElement(li = new NavListItem(item, bEnabled, fm));
		}
		updateWidth(li);

		repaint();
	}

	/**
	 * Counts the items in the list box.
	 *
	 * @return The total number of items in the list.
	 */
	public int countItems()
	{
		return items.size();
	}

	/**
	 * Called automatically when adding the component to the
	 * container used to add extra event listeners
	 */
	public synchronized void addNotify()
	{
		super.addNotify();
		// addNotify can run again after removeNotify, so each listener is created only when absent
		// and is never registered twice.
		if (mouse == null)
		{
			mouse = new Mouse(this);
			addMouseListener(mouse);
		}
		if (mouseMotion == null)
		{
			mouseMotion = new MouseMotion();
			addMouseMotionListener(mouseMotion);
		}
		if (key == null)
		{
			key = new Key(this);
			addKeyListener(key);
		}

		// Font metrics are available only once a peer exists, so all item widths are recalculated
		// here.
		font = getFont();
		fm = getFontMetrics(font);
		fontHeight = fm.getHeight();
		updateWidths(fm);
	}

	/**
	 * Called when removing the component to the container
	 * used to remove extra event listeners
	 */
	public synchronized void removeNotify()
	{
		if (mouse != null)
		{
			removeMouseListener(mouse);
			mouse = null;
		}
		if (mouseMotion != null)
		{
			removeMouseMotionListener(mouseMotion);
			mouseMotion = null;
		}
		if (key != null)
		{
			removeKeyListener(key);
			key = null;
		}

		super.removeNotify();
	}

	/**
	 * Updates the control by painting it directly, without clearing
	 * the background first.
	 */
	public synchronized void update(Graphics g)
	{
		// Overriding update stops the background being cleared before each paint.
		this.paint(g);
	}

	/**
	 * Paints the control to the given graphics object.
	 */
	public synchronized void paint(Graphics g)
	{
		boolean bSelected = false;
		int xLoc, yLoc, width, height;
		int iAnchor, iPos, iCnt;
		int dp;
		yLoc = borderWidth;
   	    int nItems = items.size();
		Rectangle r = bounds();
		lWidth = r.width;

		font = g.getFont();
		fm = g.getFontMetrics(font);
		fontHeight = fm.getHeight();
		fontDescent = fm.getDescent();

		Font sfont = new Font(font.getName(), Font.BOLD, font.getSize());
		FontMetrics sfm = g.getFontMetrics(sfont);

		/* draw vertical borders */
		g.drawLine(0,0,0,r.height);
		g.drawLine(lWidth-1,0,lWidth-1,r.height);

		for (dp = 0; dp < nItems; dp++)
		{
			// m_navGroup is indexed in step with items, so it must hold at least as many groups as
			// there are items.
			NavigatorGroup group = m_navGroup[dp];
			String  titleAll = group.getTitle();

			// the title is split into lines at each '^'
			iCnt = 1;
			iAnchor = 0;
			// Counts the title lines, for example "Network^Settings" gives iCnt 2.
			iPos = titleAll.indexOf('^');
			while (iPos != -1)
			{
				iCnt++;
				iAnchor = iPos+1;
				iPos = titleAll.indexOf('^', iAnchor);
			}

			NavListItem item = (NavListItem)items.elementAt(dp);

			if (item.itemObject.equals(getSelectedItem()))
			{

				height = group.getSelectedGIFHeight();
				width = group.getSelectedGIFWidth();
				xLoc = (lWidth-width)/2;
				// Flag 2 marks a group last drawn selected and flag 1 unselected. The area is
				// cleared only when that state changes; otherwise the group is drawn over its old
				// pixels.
				if(group.getDisplayFlag() != 2)
				{
					g.clearRect(1, yLoc, lWidth-2, height+(fontHeight*iCnt));
					group.setDisplayFlag(2);
				}
				g.drawImage(group.getSelectedGIFImage(), xLoc, yLoc, null);
				bSelected = true;
			}
			else
			{
				height = group.getGIFHeight();
				width = group.getGIFWidth();
				xLoc = (lWidth-width)/2;
				if(group.getDisplayFlag() != 1)
				{
					g.clearRect(1, yLoc, lWidth-2, height+(fontHeight*iCnt));
					group.setDisplayFlag(1);
				}
				g.drawImage(group.getGIFImage(), xLoc, yLoc, null);
				bSelected = false;
			}

			// drawString takes a baseline, so the first title line sits one font height minus the
			// descent below the image.
			yLoc += height + fontHeight - fontDescent;

			iAnchor = 0;
			for (int i = 1; i <= iCnt; i++)
			{
				iPos = titleAll.indexOf('^', iAnchor);
				if (iPos == -1) iPos = titleAll.length();
				String title = titleAll.substring(iAnchor, iPos);

				if (bSelected)
				{
					// A selected title is measured and drawn in bold, and the plain font is
					// restored after each line.
					g.setFont(sfont);
					width = sfm.stringWidth(title);
				}
				else
				{
					width = fm.stringWidth(title);
				}

				xLoc = (lWidth - width) / 2;
				g.setColor(Color.black);
				g.drawString(title, xLoc, yLoc);
				if (bSelected)
					g.setFont(font);

				iAnchor = iPos+1;
				if (i < iCnt)
				{
					yLoc += fontHeight;
				}
			}
			// With the steps above, each group advances yLoc by image height + fontHeight * iCnt +
			// borderWidth.
			yLoc += fontDescent + borderWidth;
		}
		return;
	}


	public synchronized void addItemListener(ItemListener l)
	{
		itemListener = AWTEventMulticaster.add(itemListener, l);
	}
	public synchronized void removeItemListener(ItemListener l)
	{
		itemListener = AWTEventMulticaster.remove(itemListener, l);
	}

	// Register a listener for the PropertyChange events
	public synchronized void addPropertyChangeListener(PropertyChangeListener listener)
	{
		changes.addPropertyChangeListener(listener);
	}

	/**
	 * Checks if the index value is valid.
	 *
	 * @return true/false
	 */
	protected boolean validIndex(int index)
	{
		return ((index >= 0 && index < items.size()) ? true : false);
	}


	/**
	 * Calculates the index of the item at the given vertical position.
	 */
	protected int mouseCalcIndex(int y)
	{
		int mci = 0;
		int yLoc, height, iAnchor, iPos, iCnt;
		yLoc = borderWidth;
		int nItems = items.size();

		// The top border maps to item 0 and anything below the last group maps to the last item.
		// With border 10 and a first group of 72 pixels, y 5 and y 50 both give 0, and y 90 gives
		// 1.
		for (mci = 0; mci < nItems; )
		{
			if (y <= yLoc) break;

			NavigatorGroup group = m_navGroup[mci];
			NavListItem item = (NavListItem)items.elementAt(mci);

			if (item.itemObject.equals(getSelectedItem()))
			{
				height = group.getSelectedGIFHeight();
			}
			else
			{
				height = group.getGIFHeight();
			}

			String  titleAll = group.getTitle();
			iCnt = 1;
			iAnchor = 0;
			iPos = titleAll.indexOf('^');
			while (iPos != -1)
			{
				iCnt++;
				iAnchor = iPos+1;
				iPos = titleAll.indexOf('^', iAnchor);
			}

			// This must match the height paint() gives each group: image height, one font height
			// per title line, then the border. With a 32-pixel image, fontHeight 15, two lines and
			// border 10, the group takes 72 pixels.
			yLoc += height + fontHeight*iCnt + borderWidth;
			mci++;
		}
		mci--;
		if (mci >= nItems)
			mci = -1;
		else if (mci < 0)
			mci = 0;

		return mci;
	}

	/**
	 * Internal method for adding an item at the end of the list.
	 *
	 * @param The NavListItem to add.
	 */
	protected void addItem(NavListItem li)
	{
		if (li != null)
		{
			// The old list is taken before adding so the ListItems event carries both states.
			Object[] oldValue = getListItems();
			items.addElement(li);
			updateWidth(li);
			repaint();
			changes.firePropertyChange("ListItems", oldValue, getListItems());
		}
	}

	/**
	 * Updates the list if a new longest line width is encountered
	 */
	private void updateWidth(NavListItem li)
	{
		// This only ever raises the longest width; only updateWidths lowers it again.
		int lineWidth = li.lineWidth+LINE_SLOP;
		if (lineWidth > longestLineValue)
		{
			longestLineValue = lineWidth;
		}
	}

	/**
	 * Updates the width in each line value
	 */
	private void updateWidths(FontMetrics fm)
	{

		longestLineValue = 0;
		int s = items.size();
		int lineWidth = 0;
		for (int x = 0; x < s; x++)
		{
			NavListItem li = (NavListItem)items.elementAt(x);
			li.updateWidth(fm);
			lineWidth = li.lineWidth+LINE_SLOP;
			if (lineWidth > longestLineValue)
			{
				longestLineValue = lineWidth;
			}
		}

	}

	/**
	 * Keeps track of key events and adjusts the lastIndex for up/
	 * down movement.
	 */
	protected int keyCalcIndex(int offset, boolean bAbsolute)
	{
		// The result is clamped to the list: with 5 items, Up from 0 stays 0 and End gives 4. With
		// no items it is -1, which the key handler treats as no move.
		if (bAbsolute)
		{
			lastIndex = offset;
		}
		else
			lastIndex += offset;

		if (lastIndex >= items.size())
		{
			lastIndex = items.size() - 1;
		}
		else if (lastIndex < 0)
		{
			lastIndex = 0;
		}
		return lastIndex;
	}

	protected int borderWidth = 10;
	/********************************* Interface Events *******************************/
	ActionListener actionListener;
	ItemListener itemListener;

	final protected int LINE_SLOP = 6;
	
	// list items
	protected Vector items;
	// the font and its metrics
	protected Font font;
	protected transient FontMetrics fm;
	// the index last made visible
	protected int visibleIndex = -1;
	protected transient int fontHeight;
	protected transient int fontDescent;
	protected transient int lastDownModifiers = -1;
	/**
	 * -1 means nothing is selected.
	 */
	protected transient int lastSelected = -1;
	protected transient int lastIndex = -1;
	protected transient int lastTempIndex = -1;
	protected transient int countSelected;
	protected int longestLineValue;
	protected transient long prevSelectTime = -1;
	protected transient long prevSelectRow = -1;
	protected int fastDownCount;
	protected boolean bMouseDrawHandled = false;
	protected transient ResourceBundle errors;

	private Mouse mouse;
	private MouseMotion mouseMotion;
	private Key key;

	/********************************* Private Members *******************************/
	private PropertyChangeSupport changes = new
		PropertyChangeSupport(this);

	/**
	 * Key listener class... used when processing key events, leaves
	 * some of the processing to the parent object
	 */
	static class Key extends KeyAdapter
		implements Serializable
	{
		public void keyPressed(KeyEvent evt)
		{
			// Keys pressed with Ctrl, Meta or Alt are ignored.
			if (evt.isControlDown() || evt.isMetaDown() || evt.isAltDown())
			{
				return;
			}

			int index = -1;

			switch (evt.getKeyCode())
			{
				case KeyEvent.VK_UP:
					index = navigator.keyCalcIndex(-1, false);
					break;
				case KeyEvent.VK_DOWN:
					index = navigator.keyCalcIndex(1, false);
					break;
				case KeyEvent.VK_PAGE_UP:
					index = navigator.keyCalcIndex(-1, false);
					break;
				case KeyEvent.VK_PAGE_DOWN:
					index = navigator.keyCalcIndex(1, false);
					break;
				case KeyEvent.VK_HOME:
					index = navigator.keyCalcIndex(0, true);
					break;
				case KeyEvent.VK_END:
					index = navigator.keyCalcIndex(navigator.items.size() - 1, true);
					break;
				default:
					// other keys are ignored
					break;
			}
			if (index == -1)
			{
				return;
			}
			navigator.setSelectedIndex(index);
			navigator.repaint();
			// Resets double-click tracking, so a click after a key move is not paired with one
			// before it.
			navigator.prevSelectTime = -1;
			navigator.prevSelectRow = -1;
		}
		Key(Navigator navigator)
		{
			super();
			this.navigator = navigator;
		}
		private Navigator navigator;
	}

	/**
	 * Mouse listener class - used when processing mouse events,
	 * leaves much to the parent object.
	 */
	static class Mouse extends MouseAdapter
		implements Serializable
	{
		public void mousePressed(MouseEvent evt)
		{
			int x = evt.getX();
			int y = evt.getY();
			int index = -1;

			navigator.requestFocus();

			// Counts presses not yet released; a count above 0 at release is treated as a double
			// click.
			navigator.fastDownCount++;
			navigator.bMouseDrawHandled = false;

			// lWidth is 0 until the first paint, so presses before then are ignored.
			if ((x > -1) && (x < navigator.lWidth))
			{
				index = navigator.mouseCalcIndex(y);
				if (index == -1)
				{
					return;
				}
				// get the index position of the index to be selected on mouse down
				navigator.lastTempIndex = index;
				navigator.repaint();
			}
		}
		public void mouseReleased(MouseEvent evt)
		{
			int x = evt.getX();
			int y = evt.getY();
			int index = -1;
			boolean bDoubleClick = false;

			navigator.fastDownCount--;
			if (navigator.bMouseDrawHandled)
			{
				return;
			}

			// Find the index where the mouse was released
			index = navigator.mouseCalcIndex(y);
			if (index == -1 || x < 0 || x >= navigator.lWidth )
			{
				// released outside the list: fall back to the index
				// where the mouse was pressed
				navigator.fastDownCount = 0;
				index = navigator.lastTempIndex;
				if (index == -1)
				{
					return;
				}
			}

			if (navigator.fastDownCount > 0)
			{
				bDoubleClick = true;
				navigator.fastDownCount = 0;

				navigator.prevSelectTime = -1;
				navigator.prevSelectRow = -1;
			}
			else
			{
				long selectTime = System.currentTimeMillis();
				// Two releases on the same row less than 250 ms apart count as a double click;
				// tracking then resets, so a third click starts a new pair.
				if (
					navigator.prevSelectTime != -1
					&&
					navigator.prevSelectRow == index
					&&
					navigator.prevSelectTime + 250 > selectTime
					)
				{
					bDoubleClick = true;
					navigator.prevSelectTime = -1;
					navigator.prevSelectRow = -1;
				}
				else
				{
					navigator.prevSelectTime = selectTime;
					navigator.prevSelectRow = index;
				}
			}

			// If the last Selected changed then
			// repaint it!
			if (navigator.lastSelected != index)
			{
				navigator.setSelectedIndex(index);
				navigator.repaint();
			}

			// Arrow-key moves start from the last released row.
			navigator.lastIndex = index;
			navigator.lastTempIndex = -1;
			navigator.lastDownModifiers = -1;
		}
		public void mouseExited(MouseEvent evt)
		{

		}
		Mouse(Navigator navigator)
		{
			super();
			this.navigator = navigator;
		}
		private Navigator navigator;
	}
	/**
	 * Dragging only updates lastIndex, which key moves start from; it never changes the selection.
	 */
	class MouseMotion implements MouseMotionListener, Serializable
	{
		// If the button wasn't clicked then ignore drag operations
		public void mouseMoved(MouseEvent evt)
		{
		}

		public void mouseDragged(MouseEvent evt)
		{

			int x = evt.getX();
			int y = evt.getY();
			int index = -1;

			if ((x > -1) && (x < lWidth))
			{
				index = mouseCalcIndex(y);
				if (index == -1 || index == lastIndex)
				{
					return;
				}

				lastIndex = index;
			}
		}
	}
}
