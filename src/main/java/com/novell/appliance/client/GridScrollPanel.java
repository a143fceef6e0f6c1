/*
 * Shows a Grid inside a panel that acts as its own layout manager, adding a vertical scrollbar
 * only when the rows are taller than the panel. The scrollbar's value is a row index. Each
 * adjustment calls doLayout, and layoutContainer turns that index into a negative y offset for the
 * whole grid. ensureRowIsVisible drives the same path by setting the value directly.
 */
package com.novell.appliance.client;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class GridScrollPanel extends Panel implements LayoutManager2
{
   protected Scrollbar scrollbar;
   protected Grid grid;
   protected boolean bScrollbar;
   protected int iSelectedRow;

   class LocalAdjustmentListener implements AdjustmentListener
   {
      public void adjustmentValueChanged(AdjustmentEvent e)
      {
         // Scrolling only moves the grid, so the layout must rerun with the new scrollbar value.
         doLayout();
      }
   }


   public GridScrollPanel(Grid grid)
   {
       setLayout(this);
       this.grid = grid;
       add(grid);

       scrollbar = new Scrollbar();
       add(scrollbar);    
       bScrollbar = false;
       // Zero bounds keep the scrollbar hidden until layoutContainer finds the rows taller than
       // the panel.
       scrollbar.setBounds(0,0,0,0);
       scrollbar.setUnitIncrement(1);
       scrollbar.setMinimum(0);
       scrollbar.addAdjustmentListener(new LocalAdjustmentListener());
   }


/***********************************************************
* Layout manager methods methods
***********************************************************/
	public void addLayoutComponent(Component comp, Object constraints) {}
	public void addLayoutComponent(String name, Component comp) {}
	public float getLayoutAlignmentX(Container target) { return 0.5f; }
	public float getLayoutAlignmentY(Container target) { return 0.5f; }
	public void invalidateLayout(Container target) {}
	public void removeLayoutComponent(Component comp) {}

	public Dimension preferredLayoutSize(Container parent)
	{
		// Preferred, minimum and maximum sizes are all a fixed 10 by 10, so the real size comes
		// from the parent's layout.
		return new Dimension(10, 10);
	}

	public Dimension minimumLayoutSize(Container parent)
	{
		return preferredLayoutSize(parent);
	}

	public Dimension maximumLayoutSize(Container target)
	{
		return preferredLayoutSize(target);
	}

	public void layoutContainer(Container parent)
	{
		int cRow = grid.getRowCount();

		if(cRow == 0)
		{
			// With no rows, the grid and scrollbar keep whatever bounds they last had.
			return;
		}

      	 //compute height needed
		int heightGrid = cRow * grid.getRowHeight() + 2;
		Dimension sizeScrollPanel = getSize();

		if(heightGrid <= sizeScrollPanel.height)
		{
		     //remove scroll bar
		    if(bScrollbar)
			 {             

			    bScrollbar = false;	
			 }
          scrollbar.setBounds(0,0, 0, 0);
          grid.setBounds(0, 0, sizeScrollPanel.width, heightGrid);  
		    return;
		}
		else
		{


	       //add scroll bar
		    if(!bScrollbar)
			 {             

			    bScrollbar = true;	
			 }
			             
            	 //initialize and display scroll bar
	         Dimension sizeScrollbar = scrollbar.getPreferredSize();

             int scrollPos = scrollbar.getValue();
             int heightRow = grid.getRowHeight();
             // Scrollbar values count rows, not pixels: 10 rows of 20 pixels give heightGrid 202
             // and a range of 0 to 9.
             int scrollRange = heightGrid / heightRow - 1; 
                          
          scrollbar.setMaximum(scrollRange);
          scrollbar.setVisibleAmount(0); 
          // A page step moves one row less than the panel shows, so one row stays in view.
          scrollbar.setBlockIncrement(sizeScrollPanel.height / heightRow - 1);
	   	 scrollbar.setBounds(sizeScrollPanel.width - sizeScrollbar.width, 0, sizeScrollbar.width, sizeScrollPanel.height);

	   	 // If scrolling would leave space under the last row, the grid's bottom is pinned to the
	   	 // panel's bottom instead: with a 100 pixel panel and value 8, 160 + 100 exceeds 202, so
	   	 // the grid sits at y -102.
	   	 if(scrollPos*heightRow + sizeScrollPanel.height > heightGrid)
	   	 {
	   	 	grid.setBounds(0, sizeScrollPanel.height - heightGrid, sizeScrollPanel.width - sizeScrollbar.width, heightGrid);
	     }
	   	 else
	   	 {
             grid.setBounds(0, -(scrollPos*heightRow), sizeScrollPanel.width - sizeScrollbar.width, heightGrid); 
	   	 }
		}
	}
           
   public void ensureRowIsVisible(int iRow)
   {
      	if(iRow >= 0 && iRow < grid.getRowCount())
      	{
      	   // The row becomes the top row unless that pin applies. Indexes outside the row count
      	   // are ignored.
      	   scrollbar.setValue(iRow);
            doLayout();
   		}
   }
}
