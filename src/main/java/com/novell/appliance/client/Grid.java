/*
 * Lays out and tracks rows of components for a TableGrid, acting both as the panel that holds them
 * and as its own layout manager. Each row is a copied array of cCol components kept in vectorRow,
 * with vectorRowData holding one optional object per row at the same index, so every insert and
 * delete updates both. Mouse and key listeners on the grid, its parent and every nested child feed
 * selection changes into setSelectedRow, which fires item events on the TableGrid found two
 * parents up. Row height is measured from the first row only, and layout, painting and hit testing
 * all use that one height.
 */
package com.novell.appliance.client;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager2;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

/**
 * The grid layout manager. The Table grid uses this layout manager
 * internally to layout components. 
 */
class Grid extends Panel implements LayoutManager2
{
    /**
     * One Component[] per row, in display order; layout, painting and hit testing index into it,
     * so it must stay the same length as vectorRowData.
     */
    private Vector vectorRow;  
    /**
     * Per-row caller object at the same index as vectorRow; null when a row was added without
     * data.
     */
    private Vector vectorRowData;

    /**
     * Index of the selected row, or -1 for none. setSelectedRow does not clamp it, so values at or
     * past the row count can be stored; paint and the event checks then treat them as no visible
     * selection.
     */
    private int iRowSelected = -1;
    /**
     * True while the selected row shows its editable components; setSelectedRow clears it and
     * turns that row back before moving the selection.
     */
    private boolean bSelectedRowEditable = false;
    /**
     * Number of columns. Every row array must hold at least this many components, because the
     * loops index up to cCol without checking the array length.
     */
    private int cCol; 
    /**
     * Column widths in pixels, indexed by column; layoutContainer advances x by these and caps
     * each component's width to them.
     */
    private int rgColWidth[]; 
    private TableGrid table;
    private KeyListener keyListener;

    /**
     * Left inset in pixels kept for the selection box; layout starts each row at this x, and paint
     * draws the inner box one pixel inside it.
     */
    static final int SIZE_X_SELECTION = 2;
	/**
	 * Vertical padding unit for the selection frame: getRowHeight adds twice this to each row,
	 * layout places components twice this far down, and mapPointToRow subtracts it once.
	 */
	static final int SIZE_Y_SELECTION = 1;
    /**
     * Set by LocalFocusListener; paint uses it to choose a dotted or a plain outer frame.
     */
    private boolean bFocus = false;
    private boolean showSelected = true;
    private LocalMouseListener mouseListener; 
    private LocalFocusListener focusListener;
  
    /**
     * Create an instance of Grid specifying how many columns, the width
     * of each column, and the table 
     */ 
    public Grid(int cCol, int[] rgColWidth, TableGrid table)
    {
        this.cCol = cCol;
        this.rgColWidth = rgColWidth;       
        this.table = table;
        mouseListener = new LocalMouseListener();
        keyListener = new KeyListener(this);
        focusListener = new LocalFocusListener();
        vectorRow = new Vector();
        vectorRowData = new Vector();
        // The grid is its own layout manager, so layoutContainer places every row component added
        // later.
        setLayout(this); 
    }

    /**
     * Attaches the shared listeners when the grid gets a peer. The listener on the parent lets
     * presses in the parent's area outside the grid also select rows through mapMouseEventToRow;
     * getParent() must be non-null at this point.
     */
    public synchronized void addNotify()
    {
        addMouseListener(mouseListener);
        // only need to add mouse listener once to the parent
        getParent().addMouseListener(mouseListener);
        addKeyListener(keyListener);
        addFocusListener(focusListener);
        super.addNotify();
    }

    /**
     * Detaches exactly the listeners addNotify attached, so repeated add and remove cycles don't
     * stack duplicate listeners on the grid or its parent.
     */
    public synchronized void removeNotify()
    {
        removeMouseListener(mouseListener);
        getParent().removeMouseListener(mouseListener);
        removeKeyListener(keyListener);
        removeFocusListener(focusListener);
        super.removeNotify();
    }

    public int getSelectedRow()
    {
        return iRowSelected;
    }
 
    public boolean getShowSelected()
    {
        return showSelected;
    }
    
    public void setShowSelected(boolean showSelected)
    {
        this.showSelected = showSelected;
    }

    /**
     * Paint the selected row if there is one.
     */
    public void paint(Graphics g)
    {
        // Children are painted first, so the selection frame drawn afterwards lies on top of them.
        super.paint(g);
        // Example with 20-pixel components: the row height is 22, so selected row 3 gets an inner
        // box at x 1, y 67, height 21, and an outer frame at y 66 with height 23.
        if (iRowSelected >= 0 && iRowSelected < getRowCount() && showSelected)
        {            
            int iRowSelected = getSelectedRow();
            Dimension size = getSize();
            g.setColor(Color.black);
            int height = getRowHeight();
        
            // box the selected row
            g.drawRect(SIZE_X_SELECTION-1,iRowSelected*height + SIZE_Y_SELECTION,
                       size.width - 2*(SIZE_X_SELECTION-1), height-SIZE_Y_SELECTION);

            // A focused grid gets a dotted outer frame, an unfocused one a plain frame in the same
            // place, so the selected row is always framed twice.
            if (bFocus)
            {
                ThreeDBorder.drawDottedBorder(g, 0, iRowSelected * height,
                    size.width, height + 1, Color.black, Color.white);
            }
            else
            {
                g.drawRect(0, iRowSelected * height, size.width, height + 1);
            }
        }
    }

    /**
     * Insert a row using the specified components. 
     * @param iRow the row index to insert this row. 
     * @param rgComponent the Component objects that contain the data.
     */
    public void insertRow(int iRow, Component rgComponent[])
    {
        insertRow(iRow, rgComponent, null);
    }

    /**
     * Inserts the row before index iRow. An iRow equal to the row count appends, and any index
     * outside 0..count is ignored silently, without adding any components.
     */
    public void insertRow(int iRow, Component rgComponent[], Object data)
    {
        if (iRow < 0 || iRow > getRowCount())
            return;         

        // A copy of the array is stored, so later changes to the caller's array don't change which
        // components make up the row; the components themselves are shared.
        vectorRow.insertElementAt(rgComponent.clone(), iRow);       
        vectorRowData.insertElementAt(data, iRow);
        // Add the components to the view (not currently on screen)
        // setup key listener and mouse listeners
        // Make the components ineditable by default.
        for (int iCol = 0; iCol < cCol; iCol++)
        {   
            add(rgComponent[iCol]); 
            setupListeners(rgComponent[iCol]);
            // New rows always start in display mode, whatever state their components had before.
            if (rgComponent[iCol] instanceof TableGridComponent)
                ((TableGridComponent)rgComponent[iCol]).setComponentEditable(false);            
        }
    }

    /**
     * Add a row to the bottom of the table using the specified components.
     * @param rgComponent the Component objects that contain data.
     */
    public void addRow(Component rgComponent[])
    {
        addRow(rgComponent, null);
    }

    /**
     * Unlike insertRow there is no index to check; the row always goes at the end.
     */
    public void addRow(Component rgComponent[], Object data)
    {       
        vectorRow.addElement(rgComponent.clone());      
        vectorRowData.addElement(data);
        // Add the components to the view (not currently on screen)
        // setup key listener and mouse listeners
        // Make the components ineditable by default.       
        for (int iCol = 0; iCol < cCol; iCol++)
        {
            add(rgComponent[iCol]);
            setupListeners(rgComponent[iCol]);
            if (rgComponent[iCol] instanceof TableGridComponent)
                ((TableGridComponent)rgComponent[iCol]).setComponentEditable(false);            
        } 
    }

    /**
     * Set the data object on a row. 
     * @param iRow the row to store the data
     * @param data the data to store on the row.
     */
    public void setRowData(int iRow, Object data)
    {
        // An out-of-range index is ignored; no row is created for it.
        if (iRow >= 0 && iRow < vectorRowData.size())
        {
            vectorRowData.setElementAt(data, iRow); 
        }
    }
     /**
     * Retrieve the Object stored on the specified row. 
     * @param iRow the row the data is stored on
     * @return Object the object stored on the row
     */
    public Object getRowData(int iRow)
    {
        // Returns null both for a bad index and for a row stored without data, so callers can't
        // tell the two apart.
        if (iRow >= 0 && iRow < vectorRowData.size())
            return vectorRowData.elementAt(iRow); 
        else
            return null;
    }

    // Add a key listener and mouse listener to all components that have been
    // added. Any components that are containers recurse.
    private void setupListeners(Component component)
    {
        // Every nested component gets the listeners because AWT delivers mouse and key events to
        // the deepest component, not to the grid. Only the children present now are covered;
        // components added to a container later get no listeners.
        component.addKeyListener(keyListener);
        component.addMouseListener(mouseListener);
        if (component instanceof Container)
        {
            Container container = (Container) component;
            // recurse, add listeners to all components
            Component rgComponent[] = container.getComponents();
            for (int iComponent = 0; iComponent < rgComponent.length; iComponent++)
                setupListeners(rgComponent[iComponent]);           
        }
    }

    public void deleteRow(int iRow)
    {
        // The row count is taken before removal; the selection rule below works from this old
        // count.
        int cRow = getRowCount();
        if (iRow < 0 || iRow >= cRow)
            return;
        Component rgComponent[] = getRow(iRow);      

        for (int iCol = 0; iCol < cCol; iCol++)
        {
            remove(rgComponent[iCol]);
            rgComponent[iCol].removeKeyListener(keyListener);
        }       
        vectorRow.removeElementAt(iRow);
        vectorRowData.removeElementAt(iRow);
        // Example with 5 rows: deleting selected row 2 keeps index 2, which now holds the row that
        // moved up, while deleting row 3 or 4 selects 3, the new last row. The move happens after
        // both vectors have shrunk.
        if (getSelectedRow() == iRow)
        {
            // we deleted the only row
            if (cRow <= 1)
                setSelectedRow(-1);
            else if (iRow < cRow - 2)
                // deleted row is not the last row
                setSelectedRow(iRow);
            else
                // deleted row is the last row
                setSelectedRow(cRow - 2);
         }
    }   

    public int getRowCount()
    {
        return vectorRow.size();        
    }

    /**
     * Returns the stored array itself, not a copy, so a caller that changes it changes the grid's
     * row.
     */
    public Component[] getRow(int iRow)
    {
        if (iRow < 0 || iRow >= getRowCount())
            return null;   
        return (Component[]) vectorRow.elementAt(iRow);
    }

    /**
     * Util method to show or hide the editable components on a row.
     * @param iRow the row to make the components editable. 
     * @param bEditable if true show the editable components,
     *                  else show the display components.
     */
    protected void setRowEditable(int iRow, boolean bEditable)
    {
        // Does nothing for -1 or any other out-of-range row, so editRow(-1) ends here without a
        // change or an event.
        if (iRow < 0 || iRow >= getRowCount())
            return;   

        Component rgComponent[] = getRow(iRow);
        for (int iCol = 0; iCol < cCol; iCol++)
        {
            if (rgComponent[iCol] instanceof TableGridComponent)
                ((TableGridComponent)rgComponent[iCol]).setComponentEditable(bEditable);          
            // Each cell is laid out again after the switch so its own children are placed for the
            // new state.
            rgComponent[iCol].doLayout();              
        }           
       
        // give the first component focus and layout the container
        rgComponent[0].requestFocus();       
        // The grid is laid out again after the cells. Then the TableGrid two parents up is told of
        // the change; the event carries the selected row's components, not necessarily iRow's,
        // with one code for editable and another for not.
        doLayout();
                   
        ((TableGrid)getParent().getParent()).walkItemListeners(new TableGridItemEvent(
            ((TableGrid)getParent().getParent()), 
            ItemEvent.ITEM_STATE_CHANGED, getRow(iRowSelected),
			(bEditable ? 100
			: 101)));      
    }

    /**
     * Edit the specified row. The row is selected and its
     * state becomes editable.
     * @param iRow the row to make editable
     */
    public void editRow(int iRow)
    {
        // -1 means no row
        if (iRow == -1)
        {
            setRowEditable(iRow, false);
            return;
        }       
            
        if (iRow < 0 || iRow >= getRowCount())
             return;  
   
        int iRowSelected = getSelectedRow();        
        int cRow = getRowCount();
              
        if (iRowSelected != iRow)          
        {
            // another row is selected: make the requested row not editable first
            if (iRowSelected >= 0 && iRowSelected < cRow)  
                setRowEditable(iRow, false);       
        }  
      
        // Selecting first lets setSelectedRow return any previously editable row to display mode
        // and fire its deselect and select events before the new row is switched to editing.
        setSelectedRow(iRow);  
        bSelectedRowEditable = true;       
        setRowEditable(iRow, true);           
        repaint(); 
        return;
    }
  
    /**
     * Moves the selection with no range check. The old row, if in range, gets a deselect event and
     * is reverted if it was editable; then the index is stored and the new row, if in range, gets
     * a select event. Out-of-range values such as -1 or the row count are stored as given.
     */
    public void setSelectedRow(int iRow) 
    {     
        // walk the current selected row, the row looses selection
        if (iRowSelected >= 0 && iRowSelected < getRowCount())           
            ((TableGrid)getParent().getParent()).walkItemListeners(new TableGridItemEvent(
                ((TableGrid)getParent().getParent()),
                ItemEvent.ITEM_STATE_CHANGED, getRow(iRowSelected),
            	2));
        // make the current row (if any) uneditable
        if (bSelectedRowEditable)
        {
            // uneditable row
            bSelectedRowEditable = false;
            // Uses the old index, because the assignment below has not run yet.
            setRowEditable(iRowSelected, false);
        }        
        // select the row
        iRowSelected = iRow;
        repaint();
        // walk the row, the row has become selected
        if (iRow >= 0 && iRow < getRowCount())           
            ((TableGrid)getParent().getParent()).walkItemListeners(new TableGridItemEvent(
                ((TableGrid)getParent().getParent()),
                ItemEvent.ITEM_STATE_CHANGED, getRow(iRow),
				1));       
    }
    
    /**
     * Required by the LayoutManager2 interface.
     */   
    public void addLayoutComponent(Component comp, Object constraints) { }

    /**
     * Required by the LayoutManager2 interface.
     */  
    public void addLayoutComponent(String name, Component comp) { }

    /**
     * Required by the LayoutManager2 interface.
     */  
    public float getLayoutAlignmentX(Container target) 
    {
        return 0.5f;
    }

    /**
     * Required by the LayoutManager2 interface.
     */  
    public float getLayoutAlignmentY(Container target) 
    {
        return 0.5f;
    }

    /**
     * Required by the LayoutManager2 interface.
     */
    public void invalidateLayout(Container target) { }

    /**
     * Required by the LayoutManager2 interface.
     */
    public void removeLayoutComponent(Component comp)
    {   
    }   

    /**
     * Required by the LayoutManager2 interface.
     */
    public Dimension preferredLayoutSize(Container parent)
    {
        // preferred size is 10 x 10.
        return new Dimension(10, 10);
    }

    /**
     * Required by the LayoutManager2 interface.
     */
    public Dimension minimumLayoutSize(Container parent)
    {
        // Minimum and maximum both equal the fixed preferred size, so the grid never asks its
        // container for room based on how many rows it has.
        return preferredLayoutSize(parent);
    }

    /**
     * Required by the LayoutManager2 interface.
     */
    public Dimension maximumLayoutSize(Container target)
    {
        return preferredLayoutSize(target);
    }   

    /**
     * Places each row's cells left to right, starting x at SIZE_X_SELECTION and y at
     * 2*SIZE_Y_SELECTION + row*height. A cell narrower than its column keeps its width and is
     * shifted by its alignment: a 60-pixel component in a 100-pixel column with alignment 0.5 is
     * offset by 20. Shorter cells are shifted the same way vertically, heights are never changed,
     * and wider cells are cut to the column width.
     */
    public void layoutContainer(Container parent)
    {
        if (vectorRow.isEmpty())
            return;   

        int x;
        int y;
        int height = getRowHeight();
        int cRow = vectorRow.size();
        
        for (int iRow = 0; iRow < cRow; iRow++)
        {
            Component rgComponent[] = (Component[]) vectorRow.elementAt(iRow);                      

            x = SIZE_X_SELECTION;
            y = 2 * SIZE_Y_SELECTION + (iRow * height);      
            
            for(int iCol = 0; iCol < cCol; iCol++)
            {  
                Dimension sizeComponent = rgComponent[iCol].getSize();
                int widthT;
                int xT = x;
                int yT = y;
                widthT = rgColWidth[iCol];
                
                if (sizeComponent.width < widthT)
                {                   
                    xT = x + (int) ((widthT - sizeComponent.width)
                      * rgComponent[iCol].getAlignmentX());
                    widthT = sizeComponent.width;
                }
                
                if (sizeComponent.height < height)
                    yT = y + (int) ((height - sizeComponent.height)
                      * rgComponent[iCol].getAlignmentY());

                rgComponent[iCol].setBounds(xT, yT, widthT, sizeComponent.height);
                // x advances by the full column width even when the cell was narrowed, so columns
                // stay lined up across rows.
                x += rgColWidth[iCol];
            }
        }
    }   

    /**
     * get the height of a row, assume all rows have the same height.
     */
    public int getRowHeight()
    {
        // Returns 0 with no rows, which mapPointToRow treats as no row. Otherwise only the first
        // row is measured: component heights 18 and 20 give 20 + 2 = 22, and components not yet
        // sized give 2.
        if (vectorRow.isEmpty())
            return 0;
        int height = 0;       
        Component rgComponent[] = (Component[]) vectorRow.firstElement();               
        for (int iCol = 0; iCol < cCol; iCol++) 
        {
	        Dimension size = rgComponent[iCol].getSize();  
	   
	        if (size.height > height)
		        height = size.height;	              
        }

        // add smallest selection frame for a component
        return height + (2 * SIZE_Y_SELECTION);
    }

    /**
     * Method to determine if the source of a event is editable. A source is editable if 
     * it is one of the components that is currently on the selected row and the state
     * of the row of which the component belongs is editable.
     * @param event the event to use to determine if it is editable
     * @return if the component that fired the event is editable. 
     */
    public boolean eventSourceIsEditable(InputEvent event)
    {
        int iRowSelected = getSelectedRow();
        Object objectSource = event.getSource();
        Component component = null;
        if (objectSource instanceof Component)
        {
            component = (Component) objectSource;
        }

        // A TableGridComponent at or above the source decides first, using its own flag, whatever
        // row is selected.
        for (; component != null; component = component.getParent())
        {
            if (component instanceof TableGridComponent)          
                return ((TableGridComponent) component).getComponentEditable();  
        }

        // if the row selected is not editable, the event source is not editable,
        if (bSelectedRowEditable == false || iRowSelected < 0 
			|| iRowSelected >= getRowCount() 
            || (objectSource instanceof Component) == false)
        	return false;
        
        component = (Component) objectSource;

        // Presses on the grid itself count only when they land inside the selected row.
        if (component.equals(this) && event instanceof MouseEvent)
        {
            return  mapMouseEventToRow((MouseEvent)event) == iRowSelected;
        }

        // source is directly on a row, return if that row is editable.
        Component rgComponent[] = getRow(iRowSelected);

        // Otherwise the source must be one of the selected row's cells or be nested inside one.
        for (int iComponent = 0; iComponent < rgComponent.length; iComponent++)
        {
            if (component.equals(rgComponent[iComponent]))
                return true;    
            
            if (rgComponent[iComponent] instanceof Container)
            {
                Container container = (Container) rgComponent[iComponent];
                if (container.isAncestorOf(component))
                    return true;
            }
        }
        return false;
    }
  
    /**
     * Map the specified mouse event to a particular row index.
     * @return the row that the mouse event falls on or -1 if
     *         the mouse is on no row.
     */
    public int mapMouseEventToRow(MouseEvent e)
	{
		// The result can be at or past the row count for points below the last row, so callers
		// must check it.
		Object objectSource = e.getSource();
        Point point = e.getPoint();

        if (objectSource instanceof Component)
        {
            Component component = (Component) objectSource;
            // if the source is the parent of the Grid, offset the point
            // by the location of the source; otherwise map the point
            // to the coordinate system of the Grid            
            if (getParent() == component)          
            {
                Point origin = component.getLocation();
                point.x -= origin.x;
                point.y -= origin.y;
            }
            else
            {
                // map the point to the coordinate system of the Grid
                // for each component up the parent chain, add its
                // position until the Grid
                for(; component != null && !component.equals(this); 
                    component = component.getParent())
                {
                    // Each step adds a component's offset within its parent, turning a child's
                    // coordinates into the grid's.
                    Point origin = component.getLocation();
                    point.x += origin.x;
                    point.y += origin.y;
                }
            }
            // map the point to a row
            return mapPointToRow(point);
        }
        return -1;
    }	
  
    /**
     * Map a specific point to a particular row index.
     * @return the row that the point falls on or -1 if
     *         there are no rows.
     */
    public int mapPointToRow(Point pt)
	{
		int height = getRowHeight();
		if (height == 0)
			return -1;
		// Example with height 22: y 45 gives (45-1)/22 = 2. Integer division rounds toward zero,
		// so y 0 also gives row 0, and points below the last row give indices past the end.
		int iRow = (pt.y - SIZE_Y_SELECTION) / height;
		return iRow;
	}

	/**
     * Mouse listener class that redirects events to the row selection mechanism.
     */
    class LocalMouseListener implements MouseListener
    {
        /**
         * Events whose source isn't editable are consumed; only components of the editable row see
         * them unconsumed.
         */
        public void mouseClicked (MouseEvent e)
        {
            if (eventSourceIsEditable(e) == false)                
                e.consume(); 
        }
   
        public void mouseEntered (MouseEvent e)
        {
            if (eventSourceIsEditable(e) == false)
                e.consume();
        }

        public void mouseExited  (MouseEvent e)
        {
            if (eventSourceIsEditable(e) == false)
                e.consume();
        }

        public void mousePressed (MouseEvent e)
        {
            if (eventSourceIsEditable(e) == false)            
                e.consume();
        }

        public void mouseReleased (MouseEvent e)
        {          
            int iRow = mapMouseEventToRow(e);
            // no row has been selected
            if (iRow >= getRowCount())
                iRow = -1;
            setSelectedRow(iRow);
            // The selection changes before this check, so the check sees the newly selected row.
            if (eventSourceIsEditable(e) == false)
                e.consume();
        }
    }

    /**
     * Key listener that redirects events to the row selection mechanism.
     */
    static class KeyListener extends KeyAdapter
    {
        private Grid grid;

        /**
         * Keys from an editable component pass through untouched. Otherwise arrows move the
         * selection by one without clamping, Home and End jump to the first and last rows, Tab
         * passes through unconsumed, and every other key is consumed.
         */
        public void keyPressed (KeyEvent e)
        {          
            if (grid.eventSourceIsEditable(e) == true)
                return;
                
            switch (e.getKeyCode())	
            {
            case KeyEvent.VK_LEFT:
            case KeyEvent.VK_UP:
                grid.setSelectedRow(grid.getSelectedRow() - 1);
                e.consume();
                break;
                
            case KeyEvent.VK_RIGHT:
            case KeyEvent.VK_DOWN:
                grid.setSelectedRow(grid.getSelectedRow() + 1);
                e.consume();
                break;                
                
            case KeyEvent.VK_TAB:
                break;
                
            case KeyEvent.VK_HOME:
                grid.setSelectedRow(0);
                e.consume();
                break;
                
            case KeyEvent.VK_END:
                grid.setSelectedRow(grid.getRowCount() - 1);
                e.consume();
                break;                
                
            default:
                // "Consume" any other keypress events.
                e.consume();
                break;
            }               
       }

       KeyListener(Grid grid)
       { 
           this.grid = grid;    
           this.grid = grid;
       }      
    }    

    /**
     * Tracks whether the grid has keyboard focus and repaints, so paint can switch the style of
     * the outer frame.
     */
    class LocalFocusListener implements FocusListener
    {
        public void focusGained(FocusEvent event)
        {
            bFocus = true;
            repaint();
        }

        public void focusLost(FocusEvent event)
        {
            bFocus = false;
            repaint();
        }
    }

    /* for debugging */
	void displayVector(String strMessage)
	{	
		// Prints the row vector, its capacity and each row's components to standard output.
		Component rgComponent[];

		int crgComponent = vectorRow.size();
		System.out.println("Vector " + strMessage);
		
		if (vectorRow.isEmpty())
		{
  			System.out.println("Vector is empty");
            return;
		}
		
		System.out.println(vectorRow.toString());
		System.out.println("Vector capacity " + vectorRow.capacity());
		System.out.println("Vector contains " + crgComponent + " objects");

		for(int irgComponent = 0; irgComponent < crgComponent; irgComponent++)
		{
  			System.out.println("Row " + irgComponent);
   			rgComponent = (Component[])vectorRow.elementAt(irgComponent);

           	for(int iComponent = 0; iComponent < rgComponent.length; iComponent++)
           	{
     			System.out.println("Component " + iComponent);		
    	   		System.out.println (rgComponent[iComponent].toString());
         	 } // end for
      	} // end for
	} // end displayVector
}
