/*
 * Shows a modal AWT dialog with a multi-line message and up to four optional buttons, one for each
 * non-null label. The caller reads the public rc field after the modal show returns. A button
 * click or a window close sets rc, then hides and disposes the dialog. Before showing, the dialog
 * is centered at a point computed by the shared SettingCache.
 */
package com.novell.appliance.client;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class YesNoDialog extends Dialog {

  /**
   * Starts at 2, which matches none of the constants, so rc stays 2 if nothing sets it.
   */
  public int rc = 2;
  public static final int NO = 0;
  public static final int YES = 1;
  public static final int CANCEL = -1;
  public static final int EXTRA = 3;

  protected CAButton yes;
  protected CAButton no;
  protected CAButton cancel;
  protected CAButton extra;
  protected MultiLineLabel label;

  protected SettingCache m_cache;

  private LocalActionListener lButtonListener;
  private YesNoDialog ynDialog;

  class LocalWindowListener implements WindowListener {
    public void windowActivated(WindowEvent e) {
    }

    public void windowClosed(WindowEvent e) {
    }

    /**
     * Closing the window picks the first present button in the order cancel, no, yes, extra. For
     * example, a dialog with only yes and no labels returns NO.
     */
    public void windowClosing(WindowEvent e) {
        if (cancel != null) {
            rc = CANCEL;
        } else if (no != null) {
            rc = NO;
        } else if (yes != null) {
            rc = YES;
        } else if (extra != null) {
            rc = EXTRA;
        } else {
            rc = 2;
        }
        setVisible(false);
        dispose();

    }

    public void windowDeactivated(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowOpened(WindowEvent e) {
    }

  }

  class LocalActionListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
       Object obj = e.getSource();
       if( obj == yes ) {
           rc = YES;
       } else if( obj == no ) {
           rc = NO;
       } else if ( obj == extra ) {
           rc = EXTRA;
       } else {
           // Only the four buttons share this listener, so any other source here is the cancel
           // button.
           rc = CANCEL;
       }
       // Hiding the modal dialog lets the caller's blocked show return, and the caller then reads
       // rc.
       ynDialog.setVisible(false);
       ynDialog.dispose();

    }
  }

  public YesNoDialog(Frame parent, SettingCache cache , String title, String message, String yes_label, String no_label, String cancel_label,String extra_label) {
    super(parent, title, true);
    initialize( parent, cache ,message, yes_label, no_label, cancel_label, extra_label);
  }

  /**
   * Passes null for the extra label, so this form never creates an extra button.
   */
  public YesNoDialog(Frame parent, SettingCache cache, String title, String message, String yes_label, String no_label, String cancel_label) {
    super(parent, title, true);
    initialize( parent, cache ,message, yes_label, no_label, cancel_label, null );
  }

  private void initialize(Frame parent, SettingCache cache, String message, String yes_label, String no_label, String cancel_label,String extra_label) {
    m_cache = cache;
    // 'this' reference used inside the action listeners.
    ynDialog = this;
    this.setBackground(GlobalGuiConstants.backgroundDialog);
    this.setFont(GlobalGuiConstants.font);

    addWindowListener(new LocalWindowListener());
    lButtonListener = new LocalActionListener();

    setLayout(new BorderLayout(15, 15));

    label = new MultiLineLabel(message, 20,20);
    add("Center", label);

    Panel p  = new Panel();
    p.setLayout(new FlowLayout(FlowLayout.RIGHT, 15, 15));
    // A null label leaves its button field null, and the window-closing listener relies on that.
    // The buttons are added to the right-aligned panel in the order yes, no, extra, cancel.
    if (yes_label != null ) {
        yes = new CAButton(yes_label);
        yes.addActionListener(lButtonListener);
        p.add(yes);
    }
    if (no_label != null ) {
        no = new CAButton(no_label);
        no.addActionListener(lButtonListener);
        p.add(no);
    }
    if (extra_label != null )
    {
        extra = new CAButton(extra_label);
        extra.addActionListener(lButtonListener);
        p.add(extra);
    }
    if (cancel_label != null ) {
        cancel = new CAButton(cancel_label);
        cancel.addActionListener(lButtonListener);
        p.add(cancel);
    }

    add ("South", p);

    // Packing sets the size that show reads to center the dialog.
    pack();

  }


   /**
    * Centers the dialog before showing it.
    */
   public void show()
   {
      Dimension sizeDialog = this.getSize();

      // Centering needs the cache given to the constructor.
      Point dPoint = m_cache.centerDialog(sizeDialog);
      setLocation( dPoint);

      super.show();
   }
  /**
   * Any color passed in is ignored, so the dialog always keeps the theme background.
   */
  public void setBackground(Color c) {
      super.setBackground(GlobalGuiConstants.backgroundDialog);
  }
}
