/*
 * A white panel with a sunken border that is its own layout manager, showing a list of adapter
 * items with a vertical scrollbar only when the content is taller than the view. The content is a
 * tall panel, adapterListInternal.adapterListScrollablePanel, which layoutContainer shifts upward
 * inside the clipping panel adapterListInternal, in steps of one line height per scroll unit. Item
 * queries and changes are forwarded to that scrollable panel. The add, delete and clear operations
 * call doLayout afterwards, so the scrollbar range and the content offset are recomputed. Moving
 * the scrollbar triggers the same layout followed by a repaint.
 */
package com.novell.appliance.client;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.ItemSelectable;
import java.awt.LayoutManager2;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemListener;
import java.util.Enumeration;

public class AdapterList 
    extends Panel 
    implements ItemSelectable, LayoutManager2, LocalizedClientStrings
{
    private Scrollbar scrollbar; 
    private AdapterListInternal adapterListInternal;
    /**
     * Records whether the last layoutContainer pass showed the scrollbar.
     */
    private boolean bScrollbar;

    /**
     * Inset of the scrollbar from the panel edge; elsewhere layoutContainer uses a literal 2 per
     * side, or 4 in total, for the same border.
     */
    private static final int BORDER_X = 2;
    private static final int BORDER_Y = 2;

    class LocalAdjustmentListener implements AdjustmentListener
    {
        public void adjustmentValueChanged(AdjustmentEvent e)
        {
            // A new scroll value takes effect only through layoutContainer, which moves the
            // scrollable panel, so the layout must run before the repaint.
            doLayout();
            repaint();
        }
    }

    public AdapterList(SettingCache m_cache)
    {
        adapterListInternal = new AdapterListInternal(m_cache);
        add(adapterListInternal);                                
 
        scrollbar = new Scrollbar();
        add(scrollbar);
        // The scrollbar starts at zero size with a zero visible amount; layoutContainer gives it
        // real bounds and a range once the content outgrows the view.
        scrollbar.setBounds(0, 0, 0, 0);
        scrollbar.setMinimum(0);
        scrollbar.setVisibleAmount(0);
        scrollbar.setUnitIncrement(1);
        scrollbar.addAdjustmentListener(new LocalAdjustmentListener());
        bScrollbar = false;

        // The panel lays itself out, so every child position comes from layoutContainer below.
        setLayout(this);

        setBackground(Color.white);
        doLayout();
    }


    public void repaintImmediate()
    {
        // Lays out and paints at once with a Graphics fetched here, instead of queuing a repaint.
        // When getGraphics returns null, nothing is drawn, and the finally block releases the
        // Graphics even if update throws.
        doLayout();
        invalidate();
        Graphics g = getGraphics();
        if(g != null) {
            try {
                update(g);
            } finally {
                g.dispose();
            }
        }
    }

    public void paint(Graphics g)
    {
        super.paint(g);
        Dimension size = getSize();
        g.setColor(Color.white);
        // The white fill and sunken frame cover the full panel size, so they show in the 2-pixel
        // margin left around the children.
        g.fillRect(0, 0, size.width, size.height);
        ThreeDBorder.drawSunkenBorder(g, 0, 0, size.width, size.height);
    }

    public void addLayoutComponent(Component comp, Object constraints) {}
    public void addLayoutComponent(String name, Component comp) {}
    public float getLayoutAlignmentX(Container target)
        {return (float) 0.5;}
    public float getLayoutAlignmentY(Container target)
        {return (float) 0.5;}
    public void invalidateLayout(Container target){}
    public void removeLayoutComponent(Component comp){}

    public Dimension preferredLayoutSize(Container parent)
    {
        // A fixed 10 by 10 size that is also returned as the minimum and maximum, so the real size
        // is set by the parent's layout.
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
        // The content height is compared with the inner view height, which is the panel height
        // minus 4 border pixels.
        int heightAdapterListScrollablePanel = 
            adapterListInternal.adapterListScrollablePanel.getHeight();
        Dimension sizeAdapterList = getSize();
        Dimension sizeScrollbar;
        int scrollPos = 0;

        int heightLine = 
            adapterListInternal.adapterListScrollablePanel.getLineHeight();

        //
        //establish scrollbar geometry
        //
        if(heightAdapterListScrollablePanel <= (sizeAdapterList.height - 4)) {
            // When the content fits, the scrollbar collapses to zero size and the content is
            // stretched to the full inner height. With scrollPos 0, the test below then places it
            // at y 0.
            bScrollbar = false;
            scrollbar.setBounds(0, 0, 0, 0);
            sizeScrollbar = new Dimension(0, 0);
    
            //must use entire height
            heightAdapterListScrollablePanel = sizeAdapterList.height - 4;

        } else {
            bScrollbar = true;
            sizeScrollbar = scrollbar.getPreferredSize();
            scrollPos = scrollbar.getValue();
            // Scrollbar units are lines. For example, 400-pixel content with 20-pixel lines in a
            // 104-pixel panel gives a maximum of 19 and a visible amount of 4; a zero line height
            // would throw ArithmeticException.
            scrollbar.setMaximum((heightAdapterListScrollablePanel / heightLine) - 1);
            scrollbar.setVisibleAmount((sizeAdapterList.height / heightLine) - 1);
            scrollbar.setBlockIncrement(4);
            // Sits against the right edge inside the 2-pixel border at the full inner height, and
            // its preferred width is taken off the content width below.
            scrollbar.setBounds(sizeAdapterList.width - sizeScrollbar.width - BORDER_X, 
                BORDER_Y,
                sizeScrollbar.width,
                sizeAdapterList.height - 4);
        }

        //
        //Move adapterListInternal
        //
        adapterListInternal.setBounds(2, 2, sizeAdapterList.width - 4 - sizeScrollbar.width, 
            sizeAdapterList.height - 4);

        //
        //Move location of adapterListScrollablePanel
        //
        //if scrollbar is at the bottom, always show panel at bottom
        if((scrollPos * heightLine) + (sizeAdapterList.height - 4) > heightAdapterListScrollablePanel) {
            // Anchors the content bottom to the view bottom. For example, with an inner height of
            // 100, content of 400, scrollPos 16 and 20-pixel lines, 320 + 100 exceeds 400, so y is
            // 100 - 400 = -300 instead of -320.
            adapterListInternal.adapterListScrollablePanel.setBounds(0, 
            (sizeAdapterList.height - 4) - heightAdapterListScrollablePanel,
            sizeAdapterList.width - 4 - sizeScrollbar.width, heightAdapterListScrollablePanel);
        } else {
            // Otherwise the content moves up by whole lines: scrollPos 5 with 20-pixel lines gives
            // y = -100.
            adapterListInternal.adapterListScrollablePanel.setBounds(0, 
            -(scrollPos * heightLine),
            sizeAdapterList.width - 4 - sizeScrollbar.width, heightAdapterListScrollablePanel);
        }
    }

    public void addItemListener(ItemListener l) { }


    public Object[] getSelectedObjects()  
    {
        return null;
    }

    public void removeItemListener(ItemListener l) { }

    public boolean addAdapterItem(AdapterItem adapterItem)
    {
        // The scrollable panel's result is returned unchanged, and the layout is redone so the
        // scrollbar range matches the new content height.
        boolean bReturn = 
            adapterListInternal.adapterListScrollablePanel.addAdapterItem(adapterItem);

        doLayout();
        
        return bReturn;
    }

    public boolean deleteAdapterItem(AdapterItem adapterItem)
    {
        boolean bReturn = 
            adapterListInternal.adapterListScrollablePanel.deleteAdapterItem(adapterItem);

        doLayout();
        
        return bReturn;
    }

    public AdapterItem getAdapterItemSelected()
    {
        return adapterListInternal.adapterListScrollablePanel.getAdapterItemSelected();
    }

    public SubnetItem getSubnetItemSelected()
    {
        return adapterListInternal.adapterListScrollablePanel.getSubnetItemSelected();
    }

    public void deleteSubnetItem(SubnetItem subnetItem)
    {
        adapterListInternal.adapterListScrollablePanel.deleteSubnetItem(subnetItem);

        doLayout();
    }

    public Enumeration getAdapterItemEnumeration()
    {
        return adapterListInternal.adapterListScrollablePanel.getAdapterItemEnumeration();
    }

    public AdapterItem getAdapterItemByName(String name)
    {
        return adapterListInternal.adapterListScrollablePanel.getAdapterItemByName(name);
    }

    public void deleteAddress(String sAddress)
    {
        adapterListInternal.adapterListScrollablePanel.deleteAddress(sAddress);

        doLayout();
    }

    public void clear()
    {
        adapterListInternal.adapterListScrollablePanel.clear();

        doLayout();
    }
    
    /**
     * Selection changes are forwarded without doLayout, so this method itself does not move the
     * scroll position.
     */
    public boolean setSelectedSubnetItem(AdapterItem adapterItem, SubnetItem subnetItem)
    {
        return adapterListInternal.adapterListScrollablePanel.setSelectedSubnetItem(adapterItem,
            subnetItem);
    }

    public boolean setSelectedSubnetItem(SubnetItem subnetItem)
    {
        return adapterListInternal.adapterListScrollablePanel.setSelectedSubnetItem(subnetItem);
    }

    public void findNextSelectableSubnetItem()
    {
        adapterListInternal.adapterListScrollablePanel.findNextSelectableSubnetItem();
    }
}
