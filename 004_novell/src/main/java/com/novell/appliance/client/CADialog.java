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

/**
*  Abstract base class for Classic Admin dialogs.  Configures an AWT Dialog before it is displayed.
*/

abstract public class CADialog extends Dialog  implements ApplianceConstants, CommandStrings, LocalizedClientStrings 
{
	/**
	 * Closing the window counts as a cancel. It clears bDialogOk and disposes the dialog.
	 */
	class LocalWindowListener implements WindowListener
	{
		public void    windowActivated( WindowEvent e ){}
		public void    windowClosed( WindowEvent e ){}
	    public void    windowClosing( WindowEvent e )
		{
	        bDialogOk = false;
			dispose();
		}
		public void    windowDeactivated( WindowEvent e ){}
		public void    windowDeiconified( WindowEvent e ){}
		public void    windowIconified( WindowEvent e ){}
		public void    windowOpened( WindowEvent e ){}
   	}

	/** Current locale */
    public static Locale locale = Locale.getDefault();
    /** Abbreviated name of current country **/
    public static String country = locale.getCountry();

	/** Set to true if the user clicks on the OK button */
    public boolean bDialogOk = false;

    private Frame parent;
    private boolean bFirstTime = true;

    private static long timeLastActivation;


	/** Creates an untitled, non-modal dialog for the given parent */
    public CADialog( Frame parent )
	{
		super( parent );
		initialize( parent );
	}

	/** Creates an untitled modal or non-modal dialog for the given parent */
    public CADialog( Frame parent, boolean modal )
	{
		super( parent, modal );
		initialize( parent);
	}

	/** Creates a titled, non-modal dialog for the given parent */
    public CADialog( Frame parent, String title )
	{
		super( parent, title );
		initialize( parent );
	}

	/** Creates a titled, modal or non-modal dialog for the given parent */
    public CADialog( Frame parent, String title, boolean modal )
	{
		super( parent, title, modal );
		initialize( parent );
	}


	/** Performs initial formatting and assigns default event handlers */
	private void initialize( Frame parent )
	{
		this.parent = parent;
	    // This call goes through the override below, so the argument has no effect.
	    setBackground( GlobalGuiConstants.backgroundDialog );
	    setFont( GlobalGuiConstants.font );
		addWindowListener( new LocalWindowListener() );
	}


	/** Shows the dialog centered over the parent Frame. Only the first call
	*  has any effect. */
	public void show()
	{
		// Later calls are ignored, so a dialog cannot be shown again through this method.
		if( bFirstTime == true )
		{
			bFirstTime = false;
			center();
			super.show();
		}
	}


	/** Places the dialog in the middle of the Frame passed into the constructor */
	public void center()
	{
	    Dimension sizeDialog = this.getSize();
	    Toolkit toolkit = Toolkit.getDefaultToolkit();
	    Dimension sizeScreen = toolkit.getScreenSize();
	    // The parent must be showing on screen here, or AWT throws IllegalComponentStateException.
	    Point loc = parent.getLocationOnScreen();
	    Dimension sizeFrame = parent.getSize();
	    // Uses the dialog's current size, so the size must be set before show. For example, a
	    // frame at (100,50) of size 800x600 and a 400x300 dialog give (300,200).
	    int x = loc.x + (sizeFrame.width - sizeDialog.width)/2;
	    int y = loc.y + (sizeFrame.height - sizeDialog.height)/2;
	
		//  Keep the dialog on the screen.
	    if(x + sizeDialog.width > sizeScreen.width)
			x = sizeScreen.width - sizeDialog.width;
	    if(y + sizeDialog.height > sizeScreen.height)
			y = sizeScreen.height - sizeDialog.height;
		if(x < 0)
			x = 0;
		if(y < 0)
			y = 0;
	    setLocation(x, y);
	}

	/** Always uses the dialog background color, whatever color is passed in. */
	public void setBackground( Color c )
	{
	    super.setBackground( GlobalGuiConstants.backgroundDialog );
	}


	/** Returns true if the user clicked on the OK button.  Defaults to false*/
	public boolean dialogOk()
	{
		return bDialogOk;
	}

}
