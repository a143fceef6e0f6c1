/*
 * Shows a table of component rows under a strip of column titles, with a sunken border. TableGrid
 * holds the titles, column widths and border sizes, and passes every row operation (select, edit,
 * insert, add, delete, row data) on to the Grid it creates. After each row change it lays out the
 * GridScrollPanel wrapping that Grid, then the Grid itself. It also acts as an ItemSelectable by
 * keeping a list of item listeners that receive whatever events are handed to walkItemListeners.
 */
package com.novell.appliance.client;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.ItemSelectable;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

public class TableGrid extends Panel implements ItemSelectable
{
	private Grid grid;
	private GridScrollPanel gridScrollPanel;

	/**
	 * Height of the title strip: font height plus 4 pixels, or 0 when there are no titles, so the
	 * rows then start at the top edge.
	 */
	private int heightTitle;
	private int cCol;
	private int[] rgColWidth;
	private String[] rgColTitle;
	private FontMetrics fm;

	private Scrollbar scrollbar;
	private boolean bScrollbar;

	/**
	 * Border inset on each side in pixels; setDrawBorder sets it to 2 or 0, and paint and
	 * setBounds read it.
	 */
	private int SIZE_X_BORDER = 2;
	private int SIZE_Y_BORDER = 2;

	private Vector vectorItemListener;

	private boolean bDrawBorder = true;

	private boolean bLeftJustifyTitle = false;

	public TableGrid(int cCol, int[] rgColWidth, String[] rgColTitle) 
	{
		this.cCol = cCol;
		this.rgColWidth = rgColWidth;
		this.rgColTitle = rgColTitle;

		//make scrollbar
		scrollbar = new Scrollbar();
		add(scrollbar);
		scrollbar.setBounds(0, 0, 0, 0);
		scrollbar.setMinimum(0);
		scrollbar.setVisibleAmount(0);
		bScrollbar = false;

		setLayout(null);
		setBackground(Color.white);

		// create font metrics for title
		if (rgColTitle != null) 
		{
			Font font = getFont();
			// getFont returns null while no font is set or inherited, so a 14-point dialog font is
			// used to measure the titles.
			if (font == null) font = new Font("dialog", Font.PLAIN, 14);

			Toolkit toolkit = Toolkit.getDefaultToolkit();
			fm = toolkit.getFontMetrics(font);
			heightTitle = fm.getHeight() + 4;
		}

		// create and add grid to panel
		grid = new Grid(cCol, rgColWidth, this);
		gridScrollPanel = new GridScrollPanel(grid);
		add(gridScrollPanel);

		// create itemselectable listener
		vectorItemListener = new Vector();
	}

	/**
	 * Only changes the stored insets; the scroll panel moves to match at the next setBounds, so
	 * call this before positioning the table.
	 */
	public void setDrawBorder(boolean bDrawBorder) 
	{
		this.bDrawBorder = bDrawBorder;
		if (bDrawBorder) 
		{
			SIZE_X_BORDER = 2;
			SIZE_Y_BORDER = 2;
		} 
		else 
		{
			SIZE_X_BORDER = 0;
			SIZE_Y_BORDER = 0;
		}
	}

	public boolean isFocusTraversable()
	{
		return isEnabled() && isVisible();
	}

	public void requestFocus()
	{
		grid.requestFocus();
	}

	/**
	 * Reports the current size as the preferred size, so a layout manager keeps the bounds given
	 * by setBounds.
	 */
	public Dimension getPreferredSize()
	{
		return getSize();
	}

	public void setEnabled(boolean b) 
	{
		super.setEnabled(b);
		repaint();
	}

	public void setVisible(boolean bVisible) 
	{
		super.setVisible(bVisible);
	}

	public boolean getShowSelected()
	{
		return grid.getShowSelected();
	}

	public void setShowSelected(boolean showSelected)
	{
		grid.setShowSelected(showSelected);
	}

	/**
	* Justify the title
	*/
	public void setLeftJustify(boolean leftJustify)
	{
		bLeftJustifyTitle = leftJustify;
	}

	public void paint(Graphics g)
	{
		super.paint(g);

		Dimension size = getSize();

		if (rgColTitle != null) 
		{
			// clear title
			g.setColor(Color.lightGray);
			// Fills the title strip between the left and right borders; with borders on and a
			// width of 300, it is 296 pixels wide starting at x = 2.
			g.fillRect(SIZE_X_BORDER, SIZE_Y_BORDER, size.width - (2 * SIZE_X_BORDER), heightTitle);

			// draw titles
			if (rgColTitle != null) 
			{
				int x = 0;
				int y = 0;

				// draw column titles
				g.setColor((isEnabled()) ? Color.black : Color.gray);
				for (int iTitle = 0; iTitle < cCol; iTitle++) 
				{
					if (bLeftJustifyTitle)
					{
						g.drawString(rgColTitle[iTitle], x + 5, (y = heightTitle - 2));
					}
					else
					{
						// Centers each title in its column: a 280-pixel column with an 80-pixel
						// title draws it at x + 100, on a baseline 2 pixels above the strip's
						// bottom.
						g.drawString(rgColTitle[iTitle],
										(rgColWidth[iTitle] - fm.stringWidth(rgColTitle[iTitle])) / 2 + x,
										(y = heightTitle - 2));
					}
					x += rgColWidth[iTitle];
				}
			}
		}

		// draw sunken border
		if (bDrawBorder) 
		{
			ThreeDBorder.drawSunkenBorder(g, 0, 0, size.width, size.height);
		}
	}

	public int getSelectedRow()
	{
		return grid.getSelectedRow();
	}

	public void setSelectedRow(int iRow)
	{
		grid.setSelectedRow(iRow);
	}

	public void editRow(int iRow)
	{
		grid.editRow(iRow);
		ensureRowIsVisible(iRow);
	}

	public void insertRow(int iRow, Component[] rgComponent)
	{
		insertRow(iRow, rgComponent, null);
	}

	/**
	 * The row is stored in the Grid first; laying out the scroll panel and the Grid afterwards
	 * lets the scrollbar take account of the new row count.
	 */
	public void insertRow(int iRow, Component[] rgComponent, Object data) 
	{
		grid.insertRow(iRow, rgComponent, data);

		// layout to recalculate scrollbar
		gridScrollPanel.doLayout();
		grid.doLayout();
	}

	public void addRow(Component[] rgComponent)
	{
		addRow(rgComponent, null);
	}

	public void addRow(Component[] rgComponent, Object data) 
	{
		grid.addRow(rgComponent, data);

		// layout to recalculate scrollbar
		gridScrollPanel.doLayout();
		grid.doLayout();
	}

	public void deleteRow(int iRow)
	{
		grid.deleteRow(iRow);

		// layout to recalculate scrollbar
		gridScrollPanel.doLayout();
		grid.doLayout();
	}

	public void deleteAllRows()
	{
		// The count is read once, and row 0 is deleted that many times because each deletion
		// shifts the remaining rows up.
		int cRow = getRowCount();
		for (int iRow = 0; iRow < cRow; iRow++)
		{
			grid.deleteRow(0);
		}

		// layout to recalculate scrollbar
		gridScrollPanel.doLayout();
		grid.doLayout();
	}

	public void setRowData(int iRow, Object data)
	{
		grid.setRowData(iRow, data);
	}

	public Object getRowData(int iRow)
	{
		return grid.getRowData(iRow);
	}

	public int getRowCount()
	{
		return grid.getRowCount();
	}

	Component[] getRow(int iRow) 
	{
		return grid.getRow(iRow);
	}

	public void ensureRowIsVisible(int iRow) 
	{
		gridScrollPanel.ensureRowIsVisible(iRow);
	}

	//
	// ItemSelectable Implementation
	//

	public void addItemListener(ItemListener l)
	{
		vectorItemListener.addElement(l);
	}

	public void removeItemListener(ItemListener l)
	{
		vectorItemListener.removeElement(l);
	}

	/**
	 * Returns a single element: the component array of the row the Grid reports as selected.
	 */
	public Object[] getSelectedObjects()
	{
		// return 1 item
		Object[] rgReturn = new Object[1];

		// get the selected row
		rgReturn[0] = getRow(getSelectedRow());
		return rgReturn;
	}

	/**
	 * Hands the event to each registered listener in the order they were added.
	 */
	public void walkItemListeners(ItemEvent e)
	{
		Enumeration enumeration = vectorItemListener.elements();
		if (enumeration == null) return;
		while (enumeration.hasMoreElements())
		{
			ItemListener listener = (ItemListener)enumeration.nextElement();
			listener.itemStateChanged(e);
		}
	}

	//
	// Layout
	//

	public void setSize(int width, int height)
	{
		super.setSize(width, height);
		gridScrollPanel.setBounds(0, heightTitle, width, height - heightTitle);
		gridScrollPanel.doLayout();
	}

	/**
	 * Places the scroll panel inside the border and below the title strip; with borders on, a 300
	 * by 150 table whose strip is 20 high gets a 296 by 126 panel at (2, 22).
	 */
	public void setBounds(int x, int y, int width, int height)
	{
		super.setBounds(x, y, width, height);
		gridScrollPanel.setBounds(SIZE_X_BORDER, heightTitle + SIZE_Y_BORDER, width - (2 * SIZE_X_BORDER),
														height - heightTitle - (2 * SIZE_Y_BORDER));
		gridScrollPanel.doLayout();
	}
}
