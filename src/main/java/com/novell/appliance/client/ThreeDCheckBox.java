package com.novell.appliance.client;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ItemSelectable;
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

/**
 * A checkbox drawn with a sunken 3D border.
 *
 * <p>Draws a white box with a check mark when selected, followed by
 * the text label.</p>
 */
public class ThreeDCheckBox extends Panel implements ItemSelectable,
                                                     FocusListener, KeyListener,
                                                     MouseListener, TableGridComponent
{
   /**
    * The check box is a 16 by 16 pixel square at the top-left corner. The check mark drawn in
    * update stays inside it, and the label starts at BOX_X + INDENT_X = 26.
    */
   static final int BOX_X = 16;
   static final int BOX_Y = 16;
   static final int INDENT_X = 10;
   private ActionListener m_actionListener;
   private ItemListener m_itemListener;
   private boolean m_bDown = false;
   private boolean m_bMouseInside = false;
   private String m_label;
   private int m_type;
   private boolean m_bState;
   private boolean m_bHasFocus;
   private boolean m_bComponentEditable = true;
   
   private Image m_imagePressed;
   private Image m_imageMouseOver;
   private Image m_imageDisabled;
   private Image m_imageNormal;

  /**
   *
   * Create ThreeDCheckBox with text
   *
   * @param      label   a string label for the checkbox
   *
   */
   ThreeDCheckBox(String label)
   {
      this(label, false);
   }

  /**
   *
   * Create ThreeDCheckBox with a selected state
   *
   * @param      state   true if selected, false if not
   *
   */
   ThreeDCheckBox(boolean state)
   {
      this("", state);
   }

  /**
   *
   * Create ThreeDCheckBox with text and a selected state
   *
   * @param      label   a string label for the checkbox
   * @param      state   true if selected, false if not
   *
   */
   ThreeDCheckBox(String label, boolean state)
   {
      m_label = label;
      m_bState = state;
      m_bHasFocus = false;
      m_bComponentEditable = true;
   }

  /**
   *
   * Get array of objects selected
   *
   * @return array with text label in first element, or null if not selected
   *
   */
   public Object[] getSelectedObjects()
   {
      // Follows ItemSelectable: returns a one-element array holding the label when checked, and
      // null when unchecked.
      if (m_bState)
      {
         Object items[] = new Object[1];
         items[0] = m_label;
         return items;
      }
      return null;
   }

   public void setComponentEditable(boolean b)
   {
      m_bComponentEditable = b;
      // getGraphics gives null while the component is not displayable, and update then returns
      // without drawing.
      redraw();
   }

   public boolean getComponentEditable()
   {
      return m_bComponentEditable;
   }

  /**
   *
   * A no-op
   *
   * @param e the key typed event
   *
   */
   public void keyTyped(KeyEvent e)
   {
   }
   
  /**
   *
   * When spacebar or enter key is pressed, toggle the check state
   *
   * @param e the key pressed event
   *
   */
   public void keyPressed(KeyEvent e)
   {
      switch(e.getKeyCode())
      {
         case KeyEvent.VK_ENTER:
         case KeyEvent.VK_SPACE:
            // The keyboard reuses the mouse path with a null event, since neither mouse handler
            // reads its event. Enter or space toggles the state on press and fires the action on
            // release.
            mousePressed(null);
            break;
         default:
            break;
      }
   }

  /**
   *
   * Set pressed state false when spacebar or enter key is released
   *
   * @param e the key released event
   *
   */
   public void keyReleased(KeyEvent e)
   {
      switch(e.getKeyCode())
      {
         case KeyEvent.VK_ENTER:
         case KeyEvent.VK_SPACE:
            mouseReleased(null);
            break;
         default:
            break;
      }
   }

  /**
   *
   * Redraw the checkbox to show the focus has been gained
   *
   * @param e the focus gained event
   *
   */
   public void focusGained(FocusEvent e)
   {
      m_bHasFocus = true;
      redraw();
      repaint();
   }

  /**
   *
   * Redraw the checkbox to show the focus has been lost
   *
   * @param e the focus lost event
   *
   */
   public void focusLost(FocusEvent e)
   {
      m_bHasFocus = false;
      redraw();
      repaint();
   }

  /**
   *
   * Return true if control is visible and enabled
   *
   * @return true if the control can take the focus
   *
   */
   public boolean isFocusTraversable()
   {
      return (isEnabled() && isVisible());
   }
  /**
   *
   * Override base setEnabled so we can repaint when changing the state and 
   * transfer focus when we're disabling and we have focus.
   *
   * @param b true to enable control, false to disable control
   *
   */
   public void setEnabled(boolean b)
   {
      // Repaints only on a real change. The focus check runs either way, so a focused box that
      // gets disabled always hands focus on.
      if (isEnabled() != b)
      {
         super.setEnabled(b);
         repaint();
      }

      if (!(isEnabled()) && m_bHasFocus)
      {
         transferFocus();
      }
   }

  /**
   *
   * Return the state of the checkbox (true if selected)
   *
   * @return state of checkbox
   *
   */
   public boolean getState()
   {
      return m_bState;
   }

  /**
   *
   * Sets the checkbox state
   *
   * @param state true for selected state
   *
   */
   public void setState(boolean state)
   {
      // Listeners hear only real changes, so setting the current state again is silent. Calls from
      // code fire the event just as clicks do.
      if (m_bState != state)
      {
         m_bState = state;
         this.processItemEvent(new ItemEvent(this, 
                                             ItemEvent.ITEM_STATE_CHANGED, 
                                             this, 
                                             (m_bState) ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
         repaint();
      }
   }

  /**
   *
   * Sets the checkbox state from a string
   *
   * @param aString "true" to select the checkbox
   *
   */
   public void setText(String aString)
   {
      // Only "true", in any case, selects the box. Any other text clears it, and a null string
      // throws. This pairs with toString for a round trip.
      setState(aString.equalsIgnoreCase("true"));
   }      


  /**
   *
   * Returns the contents of the control as a string
   *
   * @return state of checkbox
   *
   */
   public String toString()
   {
      return ((getState()) ? "true" : "false");
   }
   
  /**
   *
   * Paint component
   *
   * @param g the graphic context to use for painting
   *
   */
   public void paint(Graphics g)
   {
      // update clears the whole background itself, so paint can simply delegate to it.
      update(g);
   }

  /**
   *
   * Paint component
   *
   * @param g the graphic context to use for painting
   *
   */
   public void update(Graphics g)
   {
      if (g == null)
      {
         return;
      }

      Dimension d = size();

      // erase background
      g.setColor(getBackground());
      g.fillRect (0, 0, d.width, d.height);

      // reset area for the 3D check image
      g.setColor(Color.white);
      // The square is filled white before the check and border, so both are drawn on top of it.
      g.fillRect(0, 0, BOX_X, BOX_Y);

      // draw check image
      if (m_bState)
      {
         g.setColor(getForeground());
         // The check is three pixels thick: a short stroke from (4,5) down to (6,7), then a long
         // one up to (10,3).
         g.drawLine(4, 5, 6, 7);
         g.drawLine(4, 6, 6, 8);
         g.drawLine(4, 7, 6, 9);

         g.drawLine(6, 7, 10, 3);
         g.drawLine(6, 8, 10, 4);
         g.drawLine(6, 9, 10, 5);
      }

      // draw border
      if (m_bComponentEditable)
      {
         // A read-only box shows a plain white square with no sunken border.
         ThreeDBorder.drawSunkenBorder(g, 0, 0, BOX_X, BOX_Y);
      }

      // draw label
      FontMetrics fm = g.getFontMetrics();
      Dimension stringSize = getLabelSize();
      // Centres the text vertically. For a height of 20, a text height of 16 and a descent of 4:
      // (20 + 16) / 2 - 4 = 14.
      Point p = new Point(BOX_X + INDENT_X, (d.height + stringSize.height )/2 - fm.getDescent());   

      if(!(isEnabled()))
      {
         g.setColor(Color.lightGray);
         // A disabled label is drawn twice, light grey offset by one pixel under dark grey, to
         // look etched.
         g.drawString(m_label, p.x + 1, p.y + 1);
         g.setColor(Color.darkGray);
         g.drawString(m_label, p.x, p.y);
      }
      else
      {
         g.setColor(Color.black);
         g.drawString(m_label, p.x, p.y);
      }
      // The focus rectangle sits around the label only, so an empty label shows no focus mark.
      if (m_bHasFocus && m_label.length() != 0)
      {
         Utilities.drawFocusRect(g, p.x, 2, stringSize.width, stringSize.height);
      }
   }

  /**
   *
   * Get the size of the label text
   *
   * @return the size of the label text
   *
   */
   private Dimension getLabelSize()
   {
      // The metrics of the component's font, so the size can be asked before it is displayable.
      FontMetrics fm = getFontMetrics(getFont());
      Dimension d = new Dimension(fm.stringWidth(m_label), fm.getHeight());
      return d;
   }

   private void redraw()
   {
      Graphics g = this.getGraphics();
      update(g);
      if (g != null)
      {
         g.dispose();
      }
   }

  /**
   *
   * Get the preferred size of the checkbox
   *
   * @return the preferred size
   *
   */
   public Dimension getPreferredSize()
   {
      Dimension d = getLabelSize();
      // Width is the label plus the box and indent: a 60 pixel label gives 86. Height is the font
      // height alone.
      d.width += BOX_X + INDENT_X;
      return d;
   }

  /**
   *
   * Get the minimum size of the checkbox
   *
   * @return the minimum size
   *
   */
   public Dimension getMinimumSize()
   {
      // Minimum and maximum both equal the preferred size, so layouts keep the box at one fixed
      // size.
      return getPreferredSize();
   }

  /**
   *
   * Get the maximum size of the checkbox
   *
   * @return the maximum size
   *
   */
   public Dimension getMaximumSize()
   {
      return getPreferredSize();
   }

  /**
   *
   * Adds the specified item listener to receive item events from this ThreeDCheckBox 
   *
   * @param l the item listener
   *
   */
   public synchronized void addItemListener(ItemListener l) 
   { 
      m_itemListener = AWTEventMulticaster.add(m_itemListener, l); 
   }

  /**
   *
   * Removes the specified item listener so that it no longer receives item events from this ThreeDCheckBox
   *
   * @param l the item listener
   *
   */
   public synchronized void removeItemListener(ItemListener l) 
   { 
      m_itemListener = AWTEventMulticaster.remove(m_itemListener, l); 
   }

  /**
   *
   * Notifies registered listeners
   *
   * @param e the item event
   *
   */
   protected void processItemEvent(ItemEvent e) 
   { 
      if (m_itemListener != null)
      { 
         m_itemListener.itemStateChanged(e); 
      }
   }

  /**
   *
   * Adds the specified action listener to receive action events from this ThreeDCheckBox 
   *
   * @param l the action listener
   *
   */
   public synchronized void addActionListener(ActionListener l)
   {  
      m_actionListener = AWTEventMulticaster.add(m_actionListener, l);    
   }

  /**
   *
   * Removes the specified action listener so that it no longer receives action events from this ThreeDCheckBox 
   *
   * @param l the action listener
   *
   */
   public synchronized void removeActionListener(ActionListener l) 
   {    
      m_actionListener = AWTEventMulticaster.remove(m_actionListener, l);    
   }

  /**
   *
   * Notifies registered listeners
   *
   * @param command the command string
   *
   */
   protected void sourceActionEvent(String command) 
   {    
      if (m_actionListener != null) 
      {
         m_actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command));    
      }
   }

  /**
   *
   * Register component listeners
   *
   */
   public synchronized void addNotify() 
   {    
      // Listens to its own events once the peer exists. removeNotify undoes this, so each
      // add/remove cycle leaves a single registration.
      super.addNotify();    
      this.addMouseListener(this);
      this.addFocusListener(this);
      this.addKeyListener(this);
   }

  /**
   *
   * Remove component listeners
   *
   */
   public synchronized void removeNotify() 
   {    
      this.removeMouseListener(this);
      this.removeFocusListener(this);
      this.removeKeyListener(this);
      super.removeNotify();
   }

  /**
   *
   * Toggle the check state, mark the checkbox as pressed and redraw it
   *
   * @param e the mouse pressed event
   *
   */
   public void mousePressed(MouseEvent e) 
   {
      // m_bDown blocks further toggles until release, so key auto-repeat toggles only once. The
      // state flips on press, not on release.
      if (this.isEnabled() && (!m_bDown) && m_bComponentEditable)
      {
         setState(!m_bState);
         m_bDown = true;
         this.requestFocus();
         redraw();
      }
   }

  /**
   *
   * Fire an action event, clear the pressed state and redraw the checkbox
   *
   * @param e the mouse released event
   *
   */
   public void mouseReleased(MouseEvent e) 
   {
      if (this.isEnabled() && m_bDown) 
      {
         // The action fires on release if the pointer is still inside or the box has focus.
         // Keyboard releases qualify through focus.
         if(m_bMouseInside || m_bHasFocus)
         {
            sourceActionEvent("Pressed");
         }
         m_bDown = false;
         redraw();
      }
   }

  /**
   *
   * Note that the mouse is inside and redraw the checkbox
   *
   * @param e the mouse entered event
   *
   */
   public void mouseEntered(MouseEvent e) 
   {
      if (this.isEnabled() && !m_bMouseInside)
      {
         m_bMouseInside = true;
         redraw();
      }
   }

  /**
   *
   * Note that the mouse has left and redraw the checkbox
   *
   * @param e the mouse exited event
   *
   */
   public void mouseExited(MouseEvent e) 
   {
      if (this.isEnabled() && m_bMouseInside)
      {
         m_bMouseInside = false;
         redraw();
      }
   }

  /**
   *
   * A no-op
   *
   * @param e the mouse clicked event
   *
   */
   public void mouseClicked(MouseEvent e) 
   {
   }
}
