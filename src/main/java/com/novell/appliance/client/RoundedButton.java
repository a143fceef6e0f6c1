/*
 * A Panel-based push or check button that paints itself from a strip of tile graphics. On the
 * first paint it builds four offscreen images (pressed, mouse-over, disabled, normal) at the
 * component's current size, each assembled from one 17x17 tile of the loaded strip. update then
 * picks one image from the state flags and draws the centred label and a focus rectangle over it.
 * Mouse events, and Space or Enter mapped onto them, drive m_bDown and m_bMouseInside, toggle the
 * checked state for check buttons (firing item events), and fire an action event on release. The
 * button registers itself as its own mouse, focus and key listener in addNotify and removes itself
 * in removeNotify.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;
import java.io.IOException;

/**
 * The button is its own mouse, focus and key listener, so its event handlers are also reachable as
 * plain method calls; keyPressed and keyReleased rely on this.
 */
public class RoundedButton extends Panel implements ItemSelectable,
                                                    FocusListener,
                                                    KeyListener,
                                                    MouseListener,
                                                    ApplianceConstants
{
    static final int EXTRA_X = 15;
    static final int EXTRA_Y = 4;
    static final int FOCUS_INDENT_X = 6;
    static final int FOCUS_INDENT_Y = 6;

    /**
     * Tile positions within the source strip: drawButton reads tile i starting at x = i*17, so the
     * pressed tile is leftmost and the normal tile starts at x = 51.
     */
    static final int INDEX_PRESSED = 0;
    static final int INDEX_MOUSEOVER = 1;
    static final int INDEX_DISABLED = 2;
    static final int INDEX_NORMAL = 3;

    /**
     * The button's label.
     */
    private String                 m_label;

    /**
     * The button's type flags.
     */
    private int                    m_type;

    /**
     * The button's check state (only used for TYPE_CHECK buttons).
     */
    private boolean                m_bState;

    /**
     * Button focus state.
     */
    private boolean                m_bHasFocus;

    /**
     * Flag indicating if the mouse button is currently pressed and held down.
     */
    private boolean                m_bDown = false;

    /**
     * Flag indicating if the mouse cursor lies within the boundaries of the
     * button.
     */
    private boolean                m_bMouseInside = false;

    /**
     * Cached state images sized to the component; update rebuilds them only while any of the four
     * is still null.
     */
    private Image    m_imagePressed;
    private Image    m_imageMouseOver;
    private Image    m_imageDisabled;
    private Image    m_imageNormal;

    /**
     * Listener lists.
     */
    private ActionListener m_actionListener;
    private ItemListener m_itemListener;

    /**
     * Font selection
     */
    private String m_fontName;
    private int    m_iFontSize;

    /**
     * Bit flags combined with OR in m_type; mousePressed tests the TYPE_CHECK bit to decide
     * whether a press toggles m_bState.
     */
    static final int TYPE_PUSH = 0x01;
    static final int TYPE_CHECK = 0x02;
    static final int TYPE_TEXTONLEFT = 0x04;
    static final int TYPE_TEXTONRIGHT = 0x08;
    static final int TYPE_TEXTONTOP = 0x10;

    /**
     * Defaults to a push button with TYPE_TEXTONTOP set.
     */
    RoundedButton(String label, String fontName, int iFontSize)
    {
        this(label, fontName, iFontSize, TYPE_PUSH|TYPE_TEXTONTOP);
    }

    /**
     * No images are built here, because createImages needs the component's laid-out size.
     */
    RoundedButton(String label, String fontName, int iFontSize, int type)
    {
        m_label = label;
        m_type = type;
        m_bState = false;
        m_bHasFocus = false;
        m_fontName = fontName;
        m_iFontSize = iFontSize;
    }

    /****************************************************************************************/
    /***   ItemSelectable                                                                 ***/
    /****************************************************************************************/

    public Object[] getSelectedObjects() {
        // A checked button reports its label as the single selected object; an unchecked one
        // returns null, as ItemSelectable allows.
        if (m_bState)
        {
            Object[] items = new Object[1];
            items[0] = m_label;
            return items;
        }
        else
            return null;
    }

    /****************************************************************************************/
    /***   KeyListener interface implementation                                           ***/
    /****************************************************************************************/

    public void keyTyped(KeyEvent e) {}

    /**
     * Space and Enter are routed to the mouse handlers, which never read their event argument, so
     * passing null is accepted.
     */
    public void keyPressed(KeyEvent e)
    {
        switch (e.getKeyCode())
        {
        case KeyEvent.VK_SPACE:
        case KeyEvent.VK_ENTER:
                                // Key auto-repeat sends repeated presses, but the m_bDown guard in
                                // mousePressed makes only the first one toggle or repaint.
                                mousePressed(null);
                                break;
        default:
                                break;
        }
    }

    public void keyReleased(KeyEvent e)
    {
       switch (e.getKeyCode())
        {
        case KeyEvent.VK_SPACE:
        case KeyEvent.VK_ENTER:
                                // The action fires on key release through mouseReleased, whose
                                // check on m_bHasFocus holds when the key reached the focused
                                // button.
                                mouseReleased(null);
                                break;
        default:
                                break;
        }
    }


    /****************************************************************************************/
    /***   FocusListener interface implementation                                         ***/
    /****************************************************************************************/

    public void focusGained(FocusEvent e)
    {
        // The repaint makes update draw or drop the focus rectangle.
        m_bHasFocus = true;
        repaint();
    }

    public void focusLost(FocusEvent e)
    {
        m_bHasFocus = false;
        repaint();
    }

    /****************************************************************************************/
    /***   Focus mechanism                                                                ***/
    /****************************************************************************************/

    public boolean isFocusTraversable()
    {
        // Only an enabled, visible button takes part in focus traversal.
        return isEnabled() && isVisible();
    }

    /****************************************************************************************/
    /***   public methods                                                                 ***/
    /****************************************************************************************/

    /**
     * Enables or disables this button, depending on the value of the
     * parameter b. An enabled button can be pressed by the user and accepts
     * focus. A disabled button accepts neither actions nor focus.
     * @param b  If true, this button is enabled; otherwise this button
     *           is disabled
     */
    public void setEnabled(boolean b)
    {
      // An unchanged state skips both the superclass call and the repaint.
      if (isEnabled() != b)
      {
          super.setEnabled(b);

          repaint();
      }

      // This check runs even when the state was unchanged, so a disabled button that still holds
      // focus always passes it on.
      if (!isEnabled() && m_bHasFocus)
          transferFocus();
    }

    public boolean getState()
    {
        return m_bState;
    }

    public void setState(boolean state)
    {
        // Only a real change fires an ItemEvent: calling setState(true) twice notifies listeners
        // once.
        if (m_bState != state)
        {
            m_bState = state;
            // Listeners are called synchronously, before the repaint, and already see the new
            // value through getState.
            processItemEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, this, m_bState ? ItemEvent.SELECTED : ItemEvent.DESELECTED));

            repaint();
        }
    }

    public void setText(String s)
    {
        // The comparison ignores case: "TRUE" checks the button, while "yes" or "" unchecks it; s
        // must not be null.
        setState(s.equalsIgnoreCase("true"));
    }

    public String toString()
    {
        // Produces exactly the strings setText recognises, so toString and setText round-trip the
        // state.
        return getState()?"true":"false";
    }

    /****************************************************************************************/
    /***   Painting methods                                                               ***/
    /****************************************************************************************/

    /**
     * Paints the button in its current state.
     * @param g  Paint context
     */
    public void paint(Graphics g)
    {
        // Delegating to update gives both paint paths the same drawing; update fills the whole
        // background itself.
        update(g);
    }

    /**
     * Paints the button in its current state.
     * @param g  Paint context
     */
    public void update(Graphics g)
    {
        Dimension d = size();

        // Images are built lazily at paint time, when the component has a real size, and before
        // the null check on g.
        if (m_imageNormal == null || m_imagePressed == null || m_imageMouseOver == null || m_imageDisabled == null)
            createImages();

        if (g == null)
            return;

        // Clearing to the background colour first leaves the rounded-off corners showing the
        // container's colour.
        g.setColor(getBackground());
        g.fillRect(0, 0, d.width, d.height);

        // Precedence is pressed or checked, then disabled, then mouse-over, then normal; a checked
        // button that is disabled still shows the pressed image.
        if (m_bDown || m_bState)
        {
            g.drawImage(m_imagePressed, 0, 0, this);
        }
        else
        {
            if (!isEnabled())
            {
                g.drawImage(m_imageDisabled, 0, 0, this);
            }
            else
            {
                if (m_bMouseInside)
                {
                    g.drawImage(m_imageMouseOver, 0, 0, this);
                }
                else
                {
                    g.drawImage(m_imageNormal, 0, 0, this);
                }
            }
        }

        g.setFont(new Font(m_fontName, Font.PLAIN, m_iFontSize));
        FontMetrics fm = g.getFontMetrics();

        Dimension stringSize = getLabelSize();
   
        // Centres the label, with y as the baseline. Example: a 100x24 button with a 40x16 label
        // and descent 4 gives x = 30 and y = (24+16)/2 - 4 = 16.
        Point p = new Point((d.width - stringSize.width) / 2,
                            (d.height + stringSize.height) / 2 - fm.getDescent());

        
        
        g.setFont(new Font(m_fontName, Font.PLAIN, m_iFontSize));
        if (!isEnabled())
        {
        	// A disabled label is drawn twice, a light copy offset by one pixel under a dark gray
        	// copy, giving an engraved look.
        	g.setColor(new Color(219,219,219));
        	g.drawString(m_label, p.x+1, p.y+1);
        	g.setColor(Color.darkGray);
        	g.drawString(m_label, p.x, p.y);
        }
        else
        {
        	g.setColor(Color.black);
        	g.drawString(m_label, p.x, p.y);
        }

        // For a 100x24 button, the focus rectangle starts at (6,6) and is 88x12.
        if (m_bHasFocus)
        {
            // draw the focus rectangle, indented to leave room for the
            // button outline
            int indentX = FOCUS_INDENT_X;
            int indentY = FOCUS_INDENT_Y;
            Utilities.drawFocusRect(g, indentX, indentY,
                                       d.width - 2*indentX,
                                       d.height- 2*indentY);
        }
    }

    private void createImages()
    {
        // All four images share the size read here, so they match the size the button had at its
        // first paint.
        Dimension d = size();

        Image imageSource = null;
        // Waiting on the MediaTracker makes sure the strip is fully loaded before drawButton's
        // PixelGrabber and drawImage calls read it.
        MediaTracker tracker = new MediaTracker(this);
        try {
        	imageSource = ApplianceConfig.getImage("resource/buttons.gif");
            tracker.addImage(imageSource, 0);
        }
        catch (IOException e) {
            System.err.println(new StringBuffer("Error loading bitmap resource ").append(e).toString());
        }
        try {
            tracker.waitForAll();
        } catch (InterruptedException e) {
            System.err.println("Error waiting for image to load");
        }

        // Each image gets its own Graphics from createImage, which drawButton draws into; the
        // tracker then waits on the four results as well.
        m_imagePressed = createImage(d.width, d.height);
        drawButton(imageSource, m_imagePressed.getGraphics(), INDEX_PRESSED);
        tracker.addImage(m_imagePressed, 0);

        m_imageMouseOver = createImage(d.width, d.height);
        drawButton(imageSource, m_imageMouseOver.getGraphics(), INDEX_MOUSEOVER);
        tracker.addImage(m_imageMouseOver, 0);

        m_imageDisabled = createImage(d.width, d.height);
        drawButton(imageSource, m_imageDisabled.getGraphics(), INDEX_DISABLED);
        tracker.addImage(m_imageDisabled, 0);

        m_imageNormal = createImage(d.width, d.height);
        drawButton(imageSource, m_imageNormal.getGraphics(), INDEX_NORMAL);
        tracker.addImage(m_imageNormal, 0);

        try {
            tracker.waitForAll();
        } catch (InterruptedException e) {
            System.err.println("Error waiting for images to be created");
        }
    }

    /**
     * Builds one state image from tile iIndex. It samples that tile's pixels for colours, fills
     * the interior with the tile's centre colour, copies the four 8x8 tile corners to the image
     * corners, and draws three-pixel edges between them using colours taken from the tile's middle
     * row and column. Any button size therefore reuses one small tile.
     */
    private void drawButton(final Image imageSource, final Graphics g, final int iIndex)
    {
        Dimension d = size();

        int pixels[] = new int[17*17];
        // With offset 0 and scansize 17, pixel (x, y) of the tile lands in pixels[y*17 + x].
        PixelGrabber pg = new PixelGrabber(imageSource, iIndex * 17, 0, 17, 17, pixels, 0, 17);
        try
        {
            pg.grabPixels();
        }
        catch (InterruptedException e)
        {
            System.err.println("interrupted waiting for pixels!");
            return;
        }
        // After an interrupt or an abort the method returns early and leaves that image undrawn.
        if ((pg.getStatus() & ImageObserver.ABORT) != 0)
        {
            System.err.println("image fetch aborted or errored");
            return;
        }

        // Pixel (9,9) sets the interior fill, which is inset 3 pixels so the edge lines drawn
        // below cover the outer band.
        g.setColor(new Color(pixels[17*9+9]));
        g.fillRect(0 + 3, 0 + 3, d.width - 6, d.height - 6);

        // Corners copy tile rows and columns 0–8 and 9–17, so tile row and column 8 never reach
        // the image. Transparent source pixels are painted in the background colour.
        Point pSource = new Point(iIndex * 17, 0);
        Point pDest = new Point(0, 0);
        g.drawImage(imageSource,
                    pDest.x, pDest.y, pDest.x + 8, pDest.y + 8,
                    pSource.x, pSource.y, pSource.x + 8, pSource.y + 8,
                    getBackground(), null);
        pSource = new Point(iIndex * 17 + 9, 0);
        // For a button 100 wide, the top-right corner is drawn at x 92 to 100.
        pDest = new Point(d.width - 8, 0);
        g.drawImage(imageSource,
                    pDest.x, pDest.y, pDest.x + 8, pDest.y + 8,
                    pSource.x, pSource.y, pSource.x + 8, pSource.y + 8,
                    getBackground(), null);

        pSource = new Point(iIndex * 17, 9);
        pDest = new Point(0, d.height - 8);
        g.drawImage(imageSource,
                    pDest.x, pDest.y, pDest.x + 8, pDest.y + 8,
                    pSource.x, pSource.y, pSource.x + 8, pSource.y + 8,
                    getBackground(), null);
        pSource = new Point(iIndex * 17 + 9, 9);
        pDest = new Point(d.width - 8, d.height - 8);
        g.drawImage(imageSource,
                    pDest.x, pDest.y, pDest.x + 8, pDest.y + 8,
                    pSource.x, pSource.y, pSource.x + 8, pSource.y + 8,
                    getBackground(), null);

        // top

        g.setColor(new Color(pixels[17*0+9]));
        // The top three rows take their colours from column 9 of tile rows 0–2 and span from x = 8
        // to width-8, between the corners.
        g.drawLine(8, 0, d.width - 8, 0);
        g.setColor(new Color(pixels[17*1+9]));
        g.drawLine(8, 1, d.width - 8, 1);
        g.setColor(new Color(pixels[17*2+9]));
        g.drawLine(8, 2, d.width - 8, 2);

        // bottom
        g.setColor(new Color(pixels[17*16+9]));
        // The bottom edge mirrors the top: tile rows 16, 15 and 14 colour image rows height-1,
        // height-2 and height-3.
        g.drawLine(8, d.height - 1, d.width - 8, d.height - 1);
        g.setColor(new Color(pixels[17*15+9]));
        g.drawLine(8, d.height - 2, d.width - 8, d.height - 2);
        g.setColor(new Color(pixels[17*14+9]));
        g.drawLine(8, d.height - 3, d.width - 8, d.height - 3);

        // left
        g.setColor(new Color(pixels[17*8+0]));
        // The left edge takes its colours from tile row 8, columns 0–2, and spans from y = 8 to
        // height-8.
        g.drawLine(0, 8, 0, d.height - 8);
        g.setColor(new Color(pixels[17*8+1]));
        g.drawLine(1, 8, 1, d.height - 8);
        g.setColor(new Color(pixels[17*8+2]));
        g.drawLine(2, 8, 2, d.height - 8);

        // right
        g.setColor(new Color(pixels[17*8+16]));
        // The right edge uses tile columns 16, 15 and 14 of row 8 for image columns width-1,
        // width-2 and width-3.
        g.drawLine(d.width - 1, 8, d.width - 1, d.height - 8);
        g.setColor(new Color(pixels[17*8+15]));
        g.drawLine(d.width - 2, 8, d.width - 2, d.height - 8);
        g.setColor(new Color(pixels[17*8+14]));
        g.drawLine(d.width - 3, 8, d.width - 3, d.height - 8);
    }

    private Dimension getLabelSize()
    {
        // getGraphics returns a new context each time, so it is disposed once the label is
        // measured. Both update and the size methods depend on this measurement.
        Graphics g = getGraphics();
        g.setFont(new Font(m_fontName, Font.PLAIN, m_iFontSize));
        FontMetrics fm = g.getFontMetrics();

        Dimension d = new Dimension(fm.stringWidth(m_label),
                                    fm.getHeight());
        g.dispose();

        return d;
    }

    /**
     * Determines the preferred size of this button. This method only
     * factors in the size of the label string.
     * @see java.awt.Button
     * @return The minimum dimensions need to accomodate the button
     *         label. This is equal to the largest minimum size needed
     *         to draw any part of the button.
     */
    public Dimension getPreferredSize()
    {
        // Adds fixed padding around the label: a 40x16 label yields a 70x24 button.
        Dimension d = getLabelSize();

        // adding 30 to accomodate the borders
        d.width += 30;
        d.height += 8;
        return d;
    }

    /**
     * @see java.awt.Button
     * @return The minimum dimensions need to accomodate the button
     *         label. This is equal to the largest minimum size needed
     *         to draw any part of the button.
     */
    public Dimension getMinimumSize()
    {
        // Minimum, preferred and maximum sizes are identical, so a layout manager that honours
        // them sizes the button to its label.
        return getPreferredSize();
    }

    /**
     * @see java.awt.Button
     * @return The minimum dimensions need to accomodate the button
     *         label. This is equal to the largest minimum size needed
     *         to draw any part of the button.
     */
    public Dimension getMaximumSize()
    {
        return getPreferredSize();
    }

    /****************************************************************************************/
    /***   ItemListener interface implementation                                          ***/
    /****************************************************************************************/

    public synchronized void addItemListener(ItemListener l)
    {
        // AWTEventMulticaster chains listeners into one; the field stays null while none are
        // registered.
        m_itemListener = AWTEventMulticaster.add(m_itemListener, l);
    }

    public synchronized void removeItemListener(ItemListener l)
    {
        m_itemListener = AWTEventMulticaster.remove(m_itemListener, l);
    }

    /**
     * Passes an item event on to the registered item listeners.
     * @param e  The event to be processed
     */
    protected void processItemEvent(ItemEvent e)
    {
        // Listeners are called on the caller's thread, the AWT event thread when the call comes
        // from mouse or key handling.
        if (m_itemListener != null)
        {
            m_itemListener.itemStateChanged(e);
        }
    }

    /****************************************************************************************/
    /***   ActionListener interface implementation                                        ***/
    /****************************************************************************************/

    public synchronized void addActionListener(ActionListener l)
    {
        m_actionListener = AWTEventMulticaster.add(m_actionListener, l);
    }

    public synchronized void removeActionListener(ActionListener l)
    {
        m_actionListener = AWTEventMulticaster.remove(m_actionListener, l);
    }

    protected void sourceActionEvent(String command)
    {
        if (m_actionListener != null)
        {
            // ActionEvent.ACTION_FIRST has the same value as ACTION_PERFORMED; the command string
            // is passed in by the caller.
            ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_FIRST, command);
            m_actionListener.actionPerformed(event);
        }
    }

    public synchronized void addNotify()
    {
        // Self-registration happens once the peer exists; removeNotify undoes it, so removing and
        // re-adding the button does not register duplicate listeners.
        super.addNotify();

        addMouseListener(this);
        addFocusListener(this);
        addKeyListener(this);
    }

    public synchronized void removeNotify()
    {
        removeMouseListener(this);
        removeFocusListener(this);
        removeKeyListener(this);

        super.removeNotify();
    }

    /**************************************************************************************/
    /***   MouseListener methods                                                        ***/
    /**************************************************************************************/

    public void mousePressed(MouseEvent e)
    {
        if (isEnabled())
        {
            if (!m_bDown)
            {
                // A check button toggles on press rather than release, so item listeners hear
                // about the change before the action event.
                if ((m_type & TYPE_CHECK) == TYPE_CHECK)
                    setState(!m_bState);
                m_bDown = true;
                // Requesting focus on press is what lets the focus test in mouseReleased succeed
                // after the cursor leaves the button.
                requestFocus();

                repaint();
            }
        }
    }

    public void mouseReleased(MouseEvent e)
    {
        if (isEnabled())
        {
            if (m_bDown)
            {
                // The action fires only if the cursor is still inside or the button holds focus,
                // and m_bDown is cleared either way.
                if (m_bMouseInside || m_bHasFocus)
                    sourceActionEvent("Pressed");
                m_bDown = false;

                repaint();
            }
        }
    }

    public void mouseEntered(MouseEvent e)
    {
        // While disabled, entry and exit are ignored, so m_bMouseInside keeps the value it had
        // when the button was disabled.
        if (isEnabled())
        {
            if (!m_bMouseInside)
            {
                m_bMouseInside = true;

                repaint();
            }
        }
    }

    public void mouseExited(MouseEvent e)
    {
        if (isEnabled())
        {
            if (m_bMouseInside)
            {
                m_bMouseInside = false;

                repaint();
            }
        }
    }

    /**
     * This class is not interested in this event.
     * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
     */
    public void mouseClicked(MouseEvent e)
    {
    }
}
