/*
 * Grid cell that shows a drop-down list while editable and a plain label with the selected text
 * while read-only. The panel is its own layout manager, so layoutContainer stretches whichever
 * child is visible over the whole panel. List calls pass straight to the inner Choice. The select
 * methods also copy the new selection into the label, and setComponentEditable swaps which child
 * is visible.
 */
package com.novell.appliance.client;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.ItemSelectable;
import java.awt.Label;
import java.awt.LayoutManager2;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ItemListener;

class TableGridChoice 
  extends Panel
  implements
      LayoutManager2,
	  TableGridComponent,
	  ItemSelectable
{
	/**
	 * Once initialize has run setComponentEditable, exactly one of choice and label is visible.
	 */
	protected Choice	choice;
	protected Label     label;
	
	/**
	 * Fallback font, used in initialize only when the panel has no font of its own.
	 */
	protected final int FONT_TYPE = Font.PLAIN;
	protected final int FONT_SIZE = 14;
	protected final String FONT_NAME = "dialog";

	protected final int SIZE_BORDER_X = 2;
	protected final int SIZE_BORDER_Y = 3;
	
	/**
	 * Starts true, so a new cell shows the choice and hides the label.
	 */
	protected boolean bComponentEditable = true;

	
	TableGridChoice()
	{
		initialize();		
	}
	
	public void requestFocus()
	{
		// A read-only cell's choice is hidden, so focus requests are dropped rather than sent to
		// it.
		if (bComponentEditable)
			choice.requestFocus();
	}

	public boolean isFocusTraversable()
	{
		return bComponentEditable;
	}
	
	private void initialize()
	{
		    // The panel lays out its own children: the addLayoutComponent callbacks ignore them,
		    // and layoutContainer reads the fields directly.
		    setLayout(this);
			choice = new Choice();
			add(choice);

			label = new Label();
			add(label);

			Toolkit	toolkit = Toolkit.getDefaultToolkit();
			toolkit.getFontList();
			Font	font = getFont();
			if (font == null)
			{
				font = new Font(FONT_NAME, FONT_TYPE, FONT_SIZE);
			}
			toolkit.getFontMetrics(font);
			setComponentEditable(bComponentEditable);
	}

	public void setComponentEditable(boolean bComponentEditable)
	{
		this.bComponentEditable = bComponentEditable;
		if (!bComponentEditable)
		{
			// An empty Choice has no selected item, so the count is checked first and the label
			// falls back to empty text.
			String sLabel = "";
			if (choice.getItemCount() > 0)
				sLabel = choice.getSelectedItem();
			
			label.setText(sLabel);
		}
		choice.setVisible(bComponentEditable);
		label.setVisible(!bComponentEditable);
	}
	
	public boolean getComponentEditable()
	{
		return bComponentEditable;
	}

	public synchronized void add(String item)
	{
		choice.add(item);
	}

	public synchronized void addItem(String item)
	{
		choice.addItem(item);
	}

	public void addItemListener(ItemListener l)
	{
		choice.addItemListener(l);
	}

	public int countItems()
	{
		return choice.countItems();
	}

	public String getItem(int index)
	{
		return choice.getItem(index);
	}

	public int getItemCount()
	{
		return choice.getItemCount();
	}

	public synchronized int getSelectedIndex()
	{
		return choice.getSelectedIndex();
	}

	public synchronized Object[] getSelectedObjects()
	{
		return choice.getSelectedObjects();
	}

	public synchronized String getSelectedItem()
	{
		return choice.getSelectedItem();
	}

	public synchronized void insert(String item, int index)
	{
		choice.insert(item, index);
	}

	public synchronized void remove(int position)
	{
		choice.remove(position);
	}

	public synchronized void remove(String item)
	{
		choice.remove(item);
	}

	public synchronized void removeAll()
	{
		choice.removeAll();
		// Clears the label so a read-only cell no longer shows a removed item.
		label.setText("");		
	}

	public void removeItemListener(ItemListener l)
	{
		choice.removeItemListener(l); 
	}

	public synchronized void select(int pos)
	{
		// Keeps the label in step with the selection even while it is hidden.
		choice.select(pos);
		String sLabel = "";
		sLabel = choice.getSelectedItem();
		label.setText(sLabel);		
	}

	public synchronized void select(String str)
	{
		choice.select(str);
		String sLabel = "";
		sLabel = choice.getSelectedItem();
		label.setText(sLabel);		
	}

	public void	addLayoutComponent(Component component, Object obj)
	{
       return;
	}

	public void addLayoutComponent(String name, Component component)
	{
       return;		
	}

	public float getLayoutAlignmentX(Container target)
	{
		return 0.5F;		
	}

	public float getLayoutAlignmentY(Container target)
	{
         return 0.5F;	
	}

	public void	invalidateLayout(Container target)
	{
       return;		
	}

	public void	removeLayoutComponent(Component component)
	{
       return;		
	}

	/**
	 * Reports the current size as the preferred, minimum and maximum size, so the cell never asks
	 * for a size other than the one it already has.
	 */
	public Dimension preferredLayoutSize(Container parent)
	{
		return getSize();
	}

	public Dimension minimumLayoutSize(Container parent)
	{
		return preferredLayoutSize(parent);
	}

	public Dimension maximumLayoutSize(Container target)
	{
		return preferredLayoutSize(target);
	}

	public void	layoutContainer(Container parent)
	{
		if (choice != null)
		{
			// Example: a 120 by 20 cell places the visible child at 0,0 with size 120 by 20, while
			// the hidden child keeps its old bounds.
			Dimension sizeGridTableTextField = getSize();
			if (!bComponentEditable)
			{
                label.setBounds(0, 0, sizeGridTableTextField.width, sizeGridTableTextField.height);
			}
			else
			{
                choice.setBounds(0, 0,  sizeGridTableTextField.width, sizeGridTableTextField.height);				
			}
		}
	}

}
