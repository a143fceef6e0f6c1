/*
 * Base AWT dialog that applies the shared dialog background and font, centers itself over its
 * parent frame and records whether it was accepted. Every constructor funnels into initialize,
 * which stores the parent that center later reads and attaches the listener that treats closing
 * the window as a cancel. Callers build the dialog and call show, which centers it once before
 * displaying it; dialogOk reports the outcome afterwards.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Locale;

public abstract class CADialog extends Dialog implements ApplianceConstants, CommandStrings, LocalizedClientStrings
{
    /**
     * Closing the window through its frame control clears bDialogOk before disposing, so dialogOk
     * reports false just as for a cancel; every other window event is ignored.
     */
    class LocalWindowListener implements WindowListener
    {
        public void windowActivated(WindowEvent e) { }

        public void windowClosed(WindowEvent e) { }

        public void windowClosing(WindowEvent e)
        {
            bDialogOk = false;
            dispose();
        }

        public void windowDeactivated(WindowEvent e) { }

        public void windowDeiconified(WindowEvent e) { }

        public void windowIconified(WindowEvent e) { }

        public void windowOpened(WindowEvent e) { }
    }

    /**
     * Read once when the class loads, from the JVM default locale, and shared by all dialogs.
     */
    public static Locale        locale                 = Locale. getDefault();
    public static String        country                = locale. getCountry();

    /**
     * Starts false and is cleared again when the window is closed; it stays false unless other
     * code sets it.
     */
    public boolean bDialogOk = false;

    private Frame   parent;
    private boolean bFirstTime = true;
    private static long timeLastActivation;

    public CADialog(Frame parent)
    {
        super(parent, true);
        initialize(parent);
    }

    public CADialog(Frame parent, boolean modal)
    {
        super(parent, modal);
        initialize(parent);
    }

    public CADialog(Frame parent, String title)
    {
        super(parent, title, true);
        initialize(parent);
    }

    public CADialog(Frame parent, String title, boolean modal)
    {
        super(parent, title, modal);
        initialize(parent);
    }

    /**
     * Runs after the superclass constructor, so parent is stored before center can need it; the
     * setBackground call here goes through the override below.
     */
    private void initialize(Frame parent)
    {
        this.parent = parent;
        setBackground(GlobalGuiConstants.backgroundDialog);
        setFont(GlobalGuiConstants.font);
        addWindowListener(new LocalWindowListener());
    }

    public void show()
    {
        // Only the first call centers and shows the dialog; later calls do nothing.
        if(bFirstTime)
        {
            bFirstTime = false;
            // Centering happens before super.show so the dialog first appears at its final spot;
            // center reads the parent's screen location, which AWT only gives while the parent is
            // showing.
            center();

            super.show();
        }
    }

    public void pack()
    {
        // Packing is done only on Java 1.0 and 1.1 runtimes.
        String jVersion = System.getProperty("java.version");

        if (jVersion.startsWith("1.0") | jVersion.startsWith("1.1"))
            super.pack();
    }

    public void center()
    {
        Dimension   sizeDialog  = getSize();
        Toolkit     toolkit     = Toolkit.getDefaultToolkit();
        Dimension   sizeScreen  = toolkit.getScreenSize();

        // Place dialog in center of parent frame
        Point       loc         = parent.getLocationOnScreen();
        Dimension   sizeFrame   = parent.getSize();

        // Example: a parent at (100, 50) sized 800x600 with a 400x300 dialog gives x = 100 + 200 =
        // 300 and y = 50 + 150 = 200.
        int x = loc.x + (sizeFrame.width  - sizeDialog.width)  / 2;
        int y = loc.y + (sizeFrame.height - sizeDialog.height) / 2;

        // if dialog off edge of screen, move onto screen
        if (x + sizeDialog.width  > sizeScreen.width)
            x = sizeScreen.width  - sizeDialog.width ;

        if (y + sizeDialog.height > sizeScreen.height)
            y = sizeScreen.height - sizeDialog.height;

        // if dialog off edge of screen, move onto screen
        if (x < 0) x = 0;
        // These run after the right and bottom checks, so a dialog larger than the screen ends at
        // 0 on that axis; for x, a parent at 900 in the example above gives x = 1100, and since
        // 1100 + 400 > 1024 on a 1024-wide screen, x becomes 624.
        if (y < 0) y = 0;

        setLocation(x, y);
    }

    /**
     * Ignores the argument and always applies GlobalGuiConstants.backgroundDialog, so neither
     * initialize nor any caller can give the dialog another color.
     */
    public void setBackground(Color c)
    {
        super.setBackground(GlobalGuiConstants.backgroundDialog);
    }

    /**
     * Meaningful once the dialog has closed; it is false if the user closed the window.
     */
    public boolean dialogOk()
    {
        return(bDialogOk);
    }
}
