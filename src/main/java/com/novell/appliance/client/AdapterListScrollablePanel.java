package com.novell.appliance.client;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Vector;

//
// This panel is used to display and manage a hierarchical list of adapters,
// the subnets associated with the adapters, and the ipaddresses associated
// with the subnets.  NOTE: The adapters are kept in ascending order
// of their adapter numbers.
//
class AdapterListScrollablePanel extends Panel implements LocalizedClientStrings
{
    //
    // This is list of AdapterItems in adapter number order
    //  to be displayed within the AdapterListScrollablePanel.
    //
    private Vector vectorAdapterItem;

    //
    // This is the height in pixels of the displayed lines within the
    //  AdapterListScrollablePanel.
    //
    private int heightLine;

    //
    // This adapterItemSelected is the 'current' item selected in the
    // displayed AdapterListScrollablePanel by the user via the mouse
    // or keyboard.  If this is null then the subnetItemSelected must
    // be null (if any).
    //
    private AdapterItem adapterItemSelected;

    //
    // This subnetItemSelected is the 'current' item selected in the
    // displayed AdapterListScrollablePanel by the user via the mouse
    // or keyboard.  If this is null then the adapterItemSelected
    // identifies the 'current' selected item (if any).
    //
    private SubnetItem subnetItemSelected;

    //
    // This is the KeyListener registered with the current
    //  AdapterListScrollablePanel.  This listens for key events
    //  and notifies the AdapterListScrollablePanel.
    //
    private KeyListener keyListener;

    //
    // This is the MouseListener registered with the current
    //  AdapterListScrollablePanel.  This listens for mouse events
    //  and notifies the AdapterListScrollablePanel.
    //
    private LocalMouseListener mouseListener;

    //
    // This is the FocusListener registered with the current
    //  AdapterListScrollablePanel.  This listens for focus events
    //  and notifies the AdapterListScrollablePanel.
    //
    private LocalFocusListener focusListener;

    //
    // This boolean value indicates if the current AdapterListScrollablePanel
    // has the input focus or not. initialize to false (which is default
    // value anyway so this isn't really needed.
    //
    private boolean bFocus = false;

    //
    // This indicates the amount the text within the
    //  AdapterListScrollablePanel is indented from the
    //   left edge of the AdapterListScrollablePanel.
    //
    private final static int TEXT_INDENT_X = 20;

    //
    // This indicates the amount the line for the adapter
    //  within the AdapterListScrollablePanel is indented from the
    //  left edge of the AdapterListScrollablePanel.
    //
    private final static int LINE_INDENT_X = 10;

    //
    // This is the amount of space around the edges of text
    // displayed within the AdapterListScrollablePanel.
    //
    private final static int BUFFER_X = 6;
    private final static int BUFFER_Y = 2;

    private SettingCache m_cache;

    //
    // This is the constructor for the AdapterListScrollablePanel.
    // A AdapterListScrollablePanel is a panel that provides display and
    //  selection of adapter items.
    //
    AdapterListScrollablePanel (SettingCache cache)
    {
        m_cache = cache;

        //
        // Set this up to use fixed layout because we are doing custom
        // painting.
        //
        setLayout(null);

        //
        // Determine the height and set cell height
        //
        heightLine = GlobalGuiConstants.fontMetrics.getHeight() + BUFFER_Y;

        //
        // Force the height to be even
        //
        heightLine += (heightLine % 2);

        //
        // Allocate our vector of AdapterInfo items used to represent
        //  the currently displayed lines within the AdapterListScrollablePanel.
        //
        vectorAdapterItem = new Vector();

        //
        // Create mouse and focus listeners we'll attach to
        // the AdapterListScrollablePanel
        //
        mouseListener = new LocalMouseListener();
        // This is the nested KeyListener class below, not the java.awt.event interface of the same
        // name.
        keyListener = new KeyListener(this);
        focusListener = new LocalFocusListener();
    }

    //
    // This overrides the method addNotify defined in the super-class
    //
    public synchronized void addNotify ()
    {
        //
        // Make sure we detect all mouse events
        //
        addMouseListener(mouseListener);

        //
        // Make sure we detect all key events.
        //
        addKeyListener(keyListener);

        //
        // Make sure we detect all focus events.
        //
        addFocusListener(focusListener);

        super.addNotify();
    }


    //
    // This overrides the removeNotify method defined in a super-class.
    //
    public synchronized void removeNotify ()
    {
        //
        // Remove mouse listener.
        //
        removeMouseListener(mouseListener);

        //
        // Remove all key listener.
        //
        removeKeyListener(keyListener);

        //
        // Remove focus listener.
        //
        removeFocusListener(focusListener);

        super.removeNotify();
    }

    //
    // This inserts an AdapterItem into the current
    // AdapterListScrollablePanel model.
    //
    // @param     adapterItem the adapter item to insert
    //
    // @return    Returns true if the AdapterItem was inserted, false if
    //            no adapter number could be read from its name.
    //
    public boolean addAdapterItem (AdapterItem adapterItem)
    {
        // Adapters are kept in ascending order of the number after the first three characters of
        // their name, so "xxx2" sorts before "xxx10".
        int cAdapterItem = vectorAdapterItem.size();
        boolean bInserted = false;
        int iAdapterItem;
        int iAdapter = 0;

        // A name shorter than three characters or with a non-numeric tail is rejected here, so
        // every stored item has a parseable number. The unguarded parse in the loop below relies
        // on that.
        try {
             String sNumber = adapterItem.getName().substring(3);
             iAdapter = Integer.parseInt(sNumber);
        }
        catch (Exception e){
            return false;
        }


        for (iAdapterItem = 0; iAdapterItem < cAdapterItem; iAdapterItem++) {
            AdapterItem adapterItemLoop =
                (AdapterItem) vectorAdapterItem.elementAt(iAdapterItem);
            String sNumber = adapterItemLoop.getName().substring(3);
            int iAdapterLoop = Integer.parseInt(sNumber);

            // The new item goes before the first item whose number is greater or equal. Equal
            // numbers therefore land ahead of existing ones. Example: stored 0, 2, 5 and adding 3
            // inserts at index 2, before 5.
            if (iAdapter <= iAdapterLoop) {
                vectorAdapterItem.insertElementAt(adapterItem, iAdapterItem);
                bInserted = true;
                break;
            }
        }

        // A number larger than every stored one, or an empty list, appends at the end.
        if (!bInserted) {
            vectorAdapterItem.addElement(adapterItem);
        }

        doLayout();

        return true;
    }

    //
    // This removes an AdapterItem from the current
    // AdapterListScrollablePanel model.
    //
    // @param     adapterItem the adapter item to delete
    //
    // @return    true if the node was loated and deleted, otherwise false
    //            if the node was not found.
    //
    public boolean deleteAdapterItem (AdapterItem adapterItem)
    {
        // Removes only the first element equal to the argument. The selection fields are left as
        // they are.
        boolean bReturn = vectorAdapterItem.removeElement(adapterItem);
        doLayout();
        return bReturn;
    }

    //
    // Get the Adapter Item that is currently selected.
    //
    // @return Returns the AdapterItem that is currently selected as a
    // AdapterItem object.
    //
    public AdapterItem getAdapterItemSelected ()
    {
        return(adapterItemSelected);
    }

    //
    // Get the Subnet Item that is currently selected.
    //
    // @return Returns the SubnetItem that is currently selected as a
    // SubnetItem object.
    //
    public SubnetItem getSubnetItemSelected ()
    {
        return(subnetItemSelected);
    }

    //
    // Get an enumeration of all Adapter Items in this panel.
    //
    // @return Returns an Enumeration of the AdapterItem objects.
    //
    public Enumeration getAdapterItemEnumeration ()
    {
        // The enumeration is live over the vector, so adding or deleting items while it is walked
        // changes what it returns.
        return vectorAdapterItem == null ? null : vectorAdapterItem.elements();
    }

    //
    // This looks up an AdapterItem element in the currently
    // displayed AdapterListScrollablePanel.
    //
    // @param name is the name of the node for the adapter item to be
    // return.
    //
    // @return    Returns the AdapterItem with the 'name'
    //            in the current ScrollablePanel.
    //
    public AdapterItem getAdapterItemByName (String name)
    {
        // Matching ignores case. The first hit in adapter-number order wins.
        if (name != null) {
            for (Enumeration e = vectorAdapterItem.elements() ; e.hasMoreElements() ;) {
                AdapterItem adapterItem = (AdapterItem)e.nextElement();
                if (name.equalsIgnoreCase(adapterItem.getName())) {
                    return adapterItem;
                }
            }
        }

        return null;
    }

    //
    // Set and select the AdapterItem and SubnetItem or if subnetItem
    // is 'null' then the first subnet item for the given adapterItem.
    //
    // @param adapterItem the adapter item
    // @param subnetItem the subnet item
    //
    // @return    Returns true if the adapterItem and subnetItem could
    //            be found and selected.
    //
    public boolean setSelectedSubnetItem (
        AdapterItem adapterItem,
        SubnetItem subnetItem)
    {
        // adapterItem must be non-null. A non-null subnet list is taken to hold at least one
        // entry.
        SubnetItem[] rgSubnetItem = adapterItem.getSubnetItemList();

        // The adapter becomes selected even when the call returns false.
        adapterItemSelected = adapterItem;   // Can always set this value
        if (rgSubnetItem == null) {
            subnetItemSelected = null;
            repaint();
            return true;
        }
        else if (subnetItem == null) {
            subnetItemSelected = rgSubnetItem[0];
            repaint();
            return true;
        }
        else {
            // If the requested subnet is not in this adapter, the selection is left on the
            // adapter's first subnet and false is returned without a repaint.
            subnetItemSelected = rgSubnetItem[0];
            for (int iSubnetItem = 0; iSubnetItem < rgSubnetItem.length; iSubnetItem++) {
                if (rgSubnetItem[iSubnetItem].equals(subnetItem)) {
                    // The argument itself is stored, not the equal element from the list.
                    subnetItemSelected = subnetItem;
                    repaint();
                    return true;
                }
            }
        }

        return false;
    }

    //
    // Set and select a subnet item (based on matching the subnet
    // method arguments against all items in the current
    // adapterlistpanel.
    //
    // @param subnetItem the subnet item to set and select
    //
    // @return    Returns true if the subnetItem could be found
    //            and selected.
    //
    public boolean setSelectedSubnetItem (SubnetItem subnetItem)
    {
        AdapterItem adapterItem;

        for (Enumeration enumAdapterItem = vectorAdapterItem.elements();
             enumAdapterItem.hasMoreElements();
             ) {

            adapterItem = (AdapterItem) enumAdapterItem.nextElement();

            // Adapters without subnets cannot contain the subnet, so they are skipped. The first
            // adapter holding an equal subnet becomes the selected adapter.
            SubnetItem[] rgSubnetItem = adapterItem.getSubnetItemList();
            if (rgSubnetItem == null) {
                continue;
            }

            for (int iSubnetItem = 0; iSubnetItem < rgSubnetItem.length; iSubnetItem++) {
                if (rgSubnetItem[iSubnetItem].equals(subnetItem)) {
                    subnetItemSelected = subnetItem;
                    adapterItemSelected = adapterItem;
                    repaint();
                    return true;
                }
            }
        }

        return false;
    }

    //
    // Set and select the first SubnetItem that is found
    //
    protected void findNextSelectableSubnetItem ()
    {
        Enumeration enumAdapterItem = vectorAdapterItem.elements();
        AdapterItem adapterItemSelected = null;
        SubnetItem subnetItemSelected = null;
        // The enumeration and this count are advanced in lockstep, so the vector must not change
        // while this runs.
        int cAdapterItem = vectorAdapterItem.size();

        if (cAdapterItem <= 0) {
            return; // There are no items to select at this time
        }

        for (int iAdapterItem = 0; iAdapterItem < cAdapterItem; iAdapterItem++) {
            AdapterItem adapterItem = (AdapterItem) enumAdapterItem.nextElement();
            SubnetItem[] rgSubnetItem = adapterItem.getSubnetItemList();
            if (rgSubnetItem == null) {
               continue;
            }
            // Selects the first subnet of the first adapter that has any subnets.
            setSelectedSubnetItem(adapterItem, rgSubnetItem[0]);
            return;
        }

        //
        // We know there is at least one elem in this vector
        // If we get here then there were no subnetItems anywhere
        // so set up the result that way.
        //
        setSelectedSubnetItem((AdapterItem) vectorAdapterItem.elementAt(0), null);
    }

    //
    // If the matching subnetItem if found in the current adapterlist
    // then it is removed.
    //
    // @param subnetItem the subnet item to delete
    //
    public void deleteSubnetItem (SubnetItem subnetItem)
    {
        Enumeration enumAdapterItem = vectorAdapterItem.elements();

        while (enumAdapterItem.hasMoreElements()) {
            AdapterItem adapterItem = (AdapterItem) enumAdapterItem.nextElement();

            SubnetItem[] rgSubnetItem = adapterItem.getSubnetItemList();
            if (rgSubnetItem == null) {
                continue;
            }

            // The loop walks the array fetched before the deletion. Every adapter holding an equal
            // subnet loses it, and each removal triggers a layout.
            for (int iSubnetItem = 0; iSubnetItem < rgSubnetItem.length; iSubnetItem++) {
                if (rgSubnetItem[iSubnetItem].equals(subnetItem)) {
                    adapterItem.deleteSubnetItem(subnetItem);
                    doLayout();
                }
            }
        }
    }

    //
    // look for an address that matches the string passed in and
    // if one is found, then first remove the address from the
    // subnet item and if the subnet has no more addresses then
    // remove the subnet item.
    //
    // @param sAddress the Address
    //
    public void deleteAddress (String sAddress)
    {
        Enumeration enumAdapterItem = vectorAdapterItem.elements();

        while (enumAdapterItem.hasMoreElements()) {
            AdapterItem adapterItem = (AdapterItem) enumAdapterItem.nextElement();

            SubnetItem[] rgSubnetItem = adapterItem.getSubnetItemList();
            if (rgSubnetItem == null) {
                continue;
            }

            for (int iSubnetItem = 0; iSubnetItem < rgSubnetItem.length; iSubnetItem++) {
                InetAddress[] rgAddress = rgSubnetItem[iSubnetItem].getAddresses();
                for (int iAddress = 0; iAddress < rgAddress.length; iAddress++) {
                    if (rgAddress[iAddress].getHostAddress().equals(sAddress)) {
                        // The last address of a subnet is not removed on its own. The whole subnet
                        // is removed instead, so no subnet is ever left with no addresses.
                        if (rgAddress.length > 1) {
                            rgSubnetItem[iSubnetItem].deleteAddress(rgAddress[iAddress]);
                        }
                        else {
                            adapterItem.deleteSubnetItem(rgSubnetItem[iSubnetItem]);
                        }
                        // The loops continue over the arrays fetched before the change, so an
                        // address present in several subnets is removed from each.
                        doLayout();
                    }
                }
            }
        }
    }

    //
    // This returns the height in pixels for a single line within the
    // AdapterListScrollablePanel.
    //
    // @return    Returns the line height in pixels.
    //
    int getLineHeight()
    {
        return(heightLine);
    }

    //
    // This overrides the method to return the height of the panel.
    // We are returning the height in pixels for the entire panel, including
    // rows not visible. The height is dependent on the layout.
    //
    // @return    Returns the height of the panel in pixels.
    //
    public  int getHeight()
    {
        // Unlike Component.getHeight, this returns the height of the whole drawn list computed
        // from the model, not the component's bounds. It must step y exactly as paint does, or
        // scrolling will cut off or pad the list.
        int  y = heightLine - BUFFER_Y;

        //
        // Enumerate the AdapterItems currently displayed
        //  within the AdapterListScrollablePanel.
        //
        Enumeration enumAdapterItem = vectorAdapterItem.elements();

        int yAdapterStart;
        // Skips the "Appliance" header line. Example: with heightLine 16, y is 14 + 16 = 30, the
        // baseline of the first adapter name. An empty list yields 30.
        y += heightLine;

        while (enumAdapterItem.hasMoreElements()) {
            AdapterItem adapterItem = (AdapterItem) enumAdapterItem.nextElement();

            yAdapterStart = y - (heightLine / 3);
            y += heightLine / 2;

            //
            // Now do adapters subnet list
            //
            SubnetItem[] rgSubnetItem = adapterItem.getSubnetItemList();
            if (rgSubnetItem == null) {
                // An adapter without subnets takes one half step here plus the trailing full line.
                // With heightLine 16 that is 8 + 8 + 16 = 32 pixels.
                y += heightLine / 2;
            }
            else {
                for (int iSubnetItem = 0;
                     iSubnetItem < rgSubnetItem.length;
                     iSubnetItem++) {

                    y += heightLine / 2;

                    //
                    // Adjust the y to skip the test string
                    // for the subnet add.
                    //
                    y += heightLine;

                    //
                    // Now add address ascii
                    //
                    y += heightLine;

                    //
                    // Now add the addresses
                    //
                    InetAddress[] rgAddress = rgSubnetItem[iSubnetItem].getAddresses();
                    for (int iAddress = 0; iAddress < rgAddress.length; iAddress++) {
                        //
                        // Add the address
                        //
                        y += heightLine;
                    }

                    // Each subnet takes a half gap, its id line, its mask line, its header line,
                    // one line per address and another half gap. With heightLine 16 and two
                    // addresses that is 8 + 16 + 16 + 32 + 8 = 80 pixels.
                    y += heightLine / 2;
                }
            }
            // Blank line after each adapter, matching the final step in paint.
            y += heightLine;

        }

        return y;
    }

    //
    // This method looks at the coordinates (Point) passed in and
    // if it maps within a specific subnetItem in the
    // adapterListScrollablePanel then that SubnetItem is
    // returned, otherwise 'null' indicates the Point passed in
    // does not overlap any subnet items for this AdapterListScrollablePanel.
    //
    // @param    p is the Point to look up the associated SubnetItem for this
    //           AdapterListScrollablePanel (if any).
    //
    // @return    Returns the SubnetItem in the AdapterListScrollablePanel
    //            if it matches or overlaps the Point 'p'.
    //
    public SubnetItem  mapPointToSubnetItem (Point p)
    {
        int  y = heightLine - BUFFER_Y;

        //
        // Enumerate the AdapterItems currently displayed
        //  within the AdapterListScrollablePanel.
        //
        Enumeration enumAdapterItem = vectorAdapterItem.elements();

        // Same geometry as paint and getHeight. Only y is tested; the x coordinate of the point is
        // ignored.
        y += heightLine;

        while (enumAdapterItem.hasMoreElements()) {
            AdapterItem adapterItem = (AdapterItem) enumAdapterItem.nextElement();
            y += heightLine / 2;

            //
            // Now do adapters subnet list
            //
            SubnetItem[] rgSubnetItem = adapterItem.getSubnetItemList();
            if (rgSubnetItem == null) {
                y += heightLine / 2;
            }
            else {
                int ySubnetLineStart = y - (heightLine / 4);
                for (int iSubnetItem = 0;
                     iSubnetItem < rgSubnetItem.length;
                     iSubnetItem++) {

                    // A subnet's hit range runs from the end of the previous block to the end of
                    // this subnet's trailing half gap.
                    int ySubnetStart = y;
                    y += heightLine / 2;

                    //
                    // Adjust the y to skip the test string
                    // for the subnet add.
                    //
                    y += 2 * heightLine;

                    //
                    // Now add the addresses
                    //
                    InetAddress[] rgAddress = rgSubnetItem[iSubnetItem].getAddresses();
                    y += heightLine * rgAddress.length;
                    y += heightLine / 2;

                    //
                    // See if the point passed in maps within the range for
                    // the displayed (subnet start y value and end y value)
                    //

                    if ((p.y >= ySubnetStart) && (p.y <= y)) {
                        return rgSubnetItem[iSubnetItem];
                    }
                }
            }
            y += heightLine;
        }

        return null;
    }

    //
    // This method looks at the coordinates (Point) passed in and
    // if it maps within a specific AdapterItem in the
    // adapterListScrollablePanel then that AdapterItem is
    // returned, otherwise 'null' indicates the Point passed in
    // does not overlap any adapter items for this AdapterListScrollablePanel.
    //
    // @param    p is the Point to look up the associated AdapterItem for this
    //           AdapterListScrollablePanel (if any).
    //
    // @return    Returns the AdapterItem in the AdapterListScrollablePanel
    //            if it matches or overlaps the Point 'p'.
    //
    public AdapterItem  mapPointToAdapterItem (Point p)
    {
        int  y = heightLine - BUFFER_Y;

        //
        // Enumerate the AdapterItems currently displayed
        //  within the AdapterListScrollablePanel.
        //
        Enumeration enumAdapterItem = vectorAdapterItem.elements();

        int yAdapterStart;

        // This loop adds the header-skipping line at the start of each adapter instead of once
        // before the loop and at the end of each adapter. The baselines come out the same as in
        // paint, as long as both stay in step.
        while (enumAdapterItem.hasMoreElements()) {
            //
            // Each adapter's area starts where the previous one ended
            // and includes its own text line.
            //
            yAdapterStart = y;
            // The adapter's area begins where the previous one ended, which covers the full height
            // of its own name line above the baseline.
            y += heightLine;

            AdapterItem adapterItem = (AdapterItem) enumAdapterItem.nextElement();

            //
            // Position of the line for the adapter.
            //
            int yAdapter = y - (heightLine / 3);
            y += heightLine / 2;

            //
            // Now do adapters subnet list
            //
            SubnetItem[] rgSubnetItem = adapterItem.getSubnetItemList();
            if (rgSubnetItem == null) {
                y += heightLine / 2;
            }
            else {
                int ySelection;
                int ySubnetLineStart = y - (heightLine / 4);
                int ySubnetLineEnd = 0;
                for (int iSubnetItem = 0;
                     iSubnetItem < rgSubnetItem.length;
                     iSubnetItem++) {

                    y += heightLine / 2;

                    //
                    // Position of the line from the adapter to the subnet.
                    //
                    ySelection = y;
                    ySubnetLineEnd = y - (heightLine / 3);

                    //
                    // Adjust the y to skip the test string
                    // for the subnet add.
                    //
                    y += heightLine;

                    //
                    // Now add address mask ascii
                    //
                    y += heightLine;

                    //
                    // Now add the addresses list header
                    //
                    InetAddress[] rgAddress = rgSubnetItem[iSubnetItem].getAddresses();

                    //
                    // Now add the addresses
                    //
                    for (int iAddress = 0; iAddress < rgAddress.length; iAddress++) {
                        //
                        // Add the address
                        //
                        y += heightLine;
                    }
                    y += heightLine / 2;
                }
            }

            //
            // Determine if the y value maps between the start of the
            // adapter just traversed and the end of its subnet list
            //
            if ((p.y >= yAdapterStart) && (p.y <= y)) {
                return  adapterItem;
            }
        }

        return null;
    }

    //
    // This is the method used to redraw/paint the AdapterListScrollablePanel.
    //
    // @param     g links to the system graphics context to draw this panel.
    //
    public void paint (Graphics g)
    {

        // The background is filled and all positions are recomputed on every paint. Only
        // heightLine and the model determine the layout.
        super.paint(g);

        Dimension size = getSize();

        int  x = BUFFER_X + TEXT_INDENT_X;

        int  xSubnetLine;
        int  yStartLine = heightLine - BUFFER_Y;
        int  y = heightLine - BUFFER_Y;
        int  xAdapterLine = BUFFER_X + LINE_INDENT_X;

        //
        // Paint the background of the Panel white (clear it).
        //
        g.setColor(Color.white);
        // Fills one pixel short of the width and height.
        g.fillRect(0, 0, size.width - 1, size.height - 1);
        x = BUFFER_X;
        yStartLine = heightLine - BUFFER_Y;

        //
        // Setup for the drawing of the lines and strings.
        //
        g.setColor(Color.black);

        //
        // Draw string Appliance:
        //
        g.drawString(m_cache.getString("ADAPTER_LIST_APPLIANCE_TEXT"), x, y);

        //
        // Enumerate the AdapterItems currently displayed
        //  within the AdapterListScrollablePanel.
        //
        Enumeration enumAdapterItem = vectorAdapterItem.elements();

        int yAdapter = 0;
        x = BUFFER_X + TEXT_INDENT_X;
        y += heightLine;

        while (enumAdapterItem.hasMoreElements()) {
            AdapterItem adapterItem = (AdapterItem) enumAdapterItem.nextElement();

            //
            // Draw the adapter item name.
            //
            g.drawString
                (m_cache.getString("ADAPTER_LIST_ADAPTER_TEXT")+adapterItem.getName(),
                 x, y);

            //
            // Draw the line for the adapter.
            //
            yAdapter = y - (heightLine / 3);
            g.drawLine
                (xAdapterLine, yAdapter, xAdapterLine + 5, yAdapter);
            y += heightLine / 2;

            //
            // Now do adapters subnet list
            //
            SubnetItem[] rgSubnetItem = adapterItem.getSubnetItemList();
            if (rgSubnetItem == null) {
                String text =
                    m_cache.getString("ADAPTER_LIST_NO_SUBNETS_TEXT") +
                    adapterItem.getName();

                y += heightLine / 2;
                g.drawString(text, x + TEXT_INDENT_X, y);

                // An adapter with no subnets is outlined when it is the selected adapter, since
                // subnetItemSelected is then null.
                if (adapterItem.equals(adapterItemSelected)) {
                    // Draw an outline to indicate the one selected
                    g.drawRect(x + TEXT_INDENT_X - 5,
                               y - heightLine + 2, 150, heightLine + 4);
                    g.drawRect(x + TEXT_INDENT_X - 4,
                               y - heightLine + 3, 148, heightLine + 2);
                }
            }
            else {
                int ySelection;
                int ySubnetLineStart;
                int ySubnetLineEnd = 0;
                xSubnetLine = BUFFER_X + LINE_INDENT_X + TEXT_INDENT_X;
                // The subnet trunk starts a quarter line below the adapter tick's step. It ends at
                // the last subnet's tick, which ySubnetLineEnd holds after the loop.
                ySubnetLineStart = y - (heightLine / 4);

                for (int iSubnetItem = 0;
                     iSubnetItem < rgSubnetItem.length;
                     iSubnetItem++) {

                    y += heightLine / 2;

                    //
                    // Draw the line from the adapter to the subnet.
                    //
                    ySelection = y;

                    String text =
                        m_cache.getString("ADAPTER_LIST_SUBNET_TEXT") +
                        rgSubnetItem[iSubnetItem].getSubnetIdString();
                    g.drawString(text, x + TEXT_INDENT_X, y);
                    ySubnetLineEnd = y - (heightLine / 3);
                    g.drawLine
                        (xSubnetLine, ySubnetLineEnd,
                         xSubnetLine + 5, ySubnetLineEnd);

                    y += heightLine;
                    g.drawString
                        (m_cache.getString("ADAPTER_LIST_MASK_TEXT") +
                            rgSubnetItem[iSubnetItem].getMaskString(),
                         x + TEXT_INDENT_X, y);

                    //
                    // Now add addresses list header for the Addresses Text
                    //
                    y += heightLine;
                    g.drawString
                        (m_cache.getString("ADAPTER_LIST_ADDRESSES_TEXT"),
                         x + TEXT_INDENT_X, y);

                    //
                    // Now add the addresses
                    //
                    InetAddress[] rgAddress = rgSubnetItem[iSubnetItem].getAddresses();
                    for (int iAddress = 0; iAddress < rgAddress.length; iAddress++) {
                        y += heightLine;
                        g.drawString
                            (rgAddress[iAddress].getHostAddress(),
                             x + TEXT_INDENT_X + TEXT_INDENT_X, y);
                    }

                    // The frame spans from above the subnet id line down to just below the last
                    // address, so its height grows with the address count.
                    if (rgSubnetItem[iSubnetItem].equals(subnetItemSelected)) {
                        // Draw an outline to indicate the one selected
                        g.drawRect(x + TEXT_INDENT_X - 5,
                                   ySelection - heightLine + 2,
                                   150, y - ySelection + heightLine + 2);
                        g.drawRect(x + TEXT_INDENT_X - 4,
                                   ySelection - heightLine + 3,
                                   148, y - ySelection + heightLine);
                    }

                    y += heightLine / 2;
                }

                //
                // Draw a line indicating there are subnetlist associated with this adapter
                //
                g.drawLine(xSubnetLine, ySubnetLineStart, xSubnetLine, ySubnetLineEnd);
            }
            y += heightLine;
        }
        // The vertical adapter trunk runs from just below the header to the tick of the last
        // adapter drawn, held in yAdapter.
        if (!vectorAdapterItem.isEmpty()) {
            g.drawLine
                (BUFFER_X + LINE_INDENT_X,
                 yStartLine + 2,
                 BUFFER_X + LINE_INDENT_X, yAdapter);
        }
    }

    void clear()
    {
        // Clears the model and the selection but triggers no layout or repaint.
        vectorAdapterItem.removeAllElements();
        adapterItemSelected = null;
        subnetItemSelected = null;
    }

    //
    // This is a mouse listener for this
    // AdapterListScrollablePanel.
    //
    class  LocalMouseListener implements MouseListener
    {
        //
        // This is the on click handler that is called when the
        //  AdapterListScrollablePanel is clicked by the user.
        //
        // @param    e is the mouse event that triggered; the processing
        //           of this panel; usually a mouse-click or release
        //
        public void mouseClicked (MouseEvent e)
        {

        }

        //
        // This is the on enter handler that is called when the mouse
        //  enters the AdapterListScrollablePanel.
        //
        // @param    e is the mouse event that triggered; the processing
        //           of this panel; usually a mouse-click or release
        //
        public void mouseEntered (MouseEvent e)
        {

        }

        //
        // This is the on exit handler that is called when the mouse exits the
        // area of this AdapterListScrollablePanel.
        //
        // @param     e is the mouse event that triggered; the processing
        //            of this panel; usually a mouse-click or release
        //
        public void  mouseExited (MouseEvent e)
        {

        }

        //
        // This is the mouse pressed handler that is called when the mouse
        // is pressed down over this AdapterListScrollablePanel.
        //
        // @param    e is the mouse event that triggered; the processing
        //           of this panel; usually a mouse-click or release
        //
        public void mousePressed (MouseEvent e)
        {

        }

        //
        // This is the release handler that is called when the mouse
        // is released over this AdapterListScrollablePanel.
        //
        // @param    e is the mouse event that triggered; the processing
        //           of this panel; usually a mouse-click or release
        //
        public void mouseReleased (MouseEvent e)
        {
            SubnetItem subnetItem;
            // Subnet ranges lie inside adapter ranges, so the subnet test must come first.
            // Otherwise any click would select only the adapter's first subnet.
            if ((subnetItem = mapPointToSubnetItem(e.getPoint())) != null) {
                setSelectedSubnetItem(subnetItem);
            }
            else {
                AdapterItem adapterItem;
                if ((adapterItem = mapPointToAdapterItem(e.getPoint())) != null) {
                    // A click on an adapter's own area selects its first subnet, or no subnet if
                    // it has none.
                    setSelectedSubnetItem(adapterItem, null);
                }
            }
        }
    }

    //
    // This is the key listener receiving key events for the
    // AdapterListScrollablePanel.  It currently takes no action.
    //
    static class  KeyListener extends KeyAdapter
    {

        //
        // This is the key pressed handler; no key is handled.
        //
        // @param    e is the event that triggered the event management
        //           delegation or dispatching to listener.
        //
        public void keyPressed (KeyEvent e)
        {

            switch (e.getKeyCode()) {
            case KeyEvent.VK_DELETE:

                break;
            }

            return;
        }

        private AdapterListScrollablePanel panel;

        //
        // This is the constructor that records the panel this
        // listener belongs to.
        //
        // @param     panel is the AdapterListScrollablePanel
        //            that is listening for KeyEvents.
        //
        KeyListener (AdapterListScrollablePanel panel)
        {
            this.panel = panel;
            this.panel = panel;
        }
    }

    //
    // This is a focus listener for the focus gained and lost events.
    //
    class  LocalFocusListener implements FocusListener
    {
        //
        // This is the focus gained handler for this class.  It records
        // that the panel has the focus and repaints it.
        //
        // @param    e is the event that triggered the event management
        //           delegation or dispatching to listener.
        //
        public void focusGained (FocusEvent e)
        {
            // Only the flag is recorded; the repaint refreshes the panel after the focus change.
            bFocus = true;
            repaint();
        }

        //
        // This is the focus lost handler for this class.  It records
        // that the panel has lost the focus and repaints it.
        //
        // @param    e is the focus event that triggered the method
        //           and its management.
        //
        public void focusLost (FocusEvent e)
        {
            bFocus = false;
            repaint();
        }
    }
}
