package com.novell.appliance.client;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * A generic popup dialog which is used for doing simple messages.  This dialog
 * is centered when it is shown.
 *
 */
public class InfoDialog extends Dialog implements LocalizedClientStrings
{
	/**
	 * Closing from the title bar disposes the dialog, leaving it in the same state as pressing OK.
	 */
	class LocalWindowListener implements WindowListener
	{
		public void windowClosing( WindowEvent e )
		{
			dispose();
		}

		public void windowOpened( WindowEvent e )		
		{
		}
	
		public void windowClosed( WindowEvent e )		
		{
		}
	
		public void windowIconified( WindowEvent e )		
		{
		}
	
		public void windowDeiconified( WindowEvent e )		
		{
		}
	
		public void windowActivated( WindowEvent e )		
		{
		}
	
		public void windowDeactivated( WindowEvent e )		
		{
		}
	}

	protected CAButton button;

	protected MultiLineLabel label;

	protected SettingCache m_cache;
	
	/**
	 * Creates a dialog box which is a member of a frame
	 * together with a title, message, and modal toggle.
	 * @param parent The parent frame which launched this dialog.
	 * @param cache The settings cache.
	 * @param title The dialog box title.
	 * @param message The message to display.
	 * @param modal True if the dialog is modal.
	 */
	public InfoDialog( Frame parent, SettingCache cache, String title, 
																String message, boolean modal )
	{
		super( parent, title, modal );
		// init runs after super, so the frame, title and modality are already set.
		init( parent, cache, title, message );
	}

	/**
	 * This is a convenience constructor that assumes the dialog will be modal.
	 * @param parent The parent frame.
	 * @param cache The settings cache.
	 * @param title The title of the dialog box.
	 * @param message The message to display.
	 */
	public InfoDialog( Frame parent, SettingCache cache, String title, 
															String message )
	{
		// This form is always modal.
		super( parent, title, true);

		init( parent, cache, title, message );
	}

	private void init( Frame parent, SettingCache cache, String title, 
																String message )
	{
		m_cache = cache;

		setBackground( GlobalGuiConstants.backgroundDialog );
		setFont( GlobalGuiConstants.font );
		setLayout( new BorderLayout( 15, 15 ) );

		label = new MultiLineLabel( message, 20, 20 );
		add( "Center", label );
		// m_cache must be assigned before this line because the button text is read from it.
		button = new CAButton( m_cache.getString( "BUTTON_TEXT_OK" ) );
		Panel p = new Panel();
		p.setLayout( new FlowLayout(FlowLayout.CENTER, 15, 15) );
		p.add( button );
		add( "South", p );
		// pack fixes the dialog size from its contents here, so show can center it using that
		// size.
		this.pack();
		addWindowListener( new LocalWindowListener() );
	}

	/**
	 * Show the dialog centered
	 */
	public void show()
	{
		// The size must be final before centering; a later size change would put the dialog off
		// center.
		Dimension sizeDialog = this.getSize();
				
		//adjust to ensure center alignment
		Point dPoint = m_cache.centerDialog( sizeDialog );
		setLocation( dPoint ); 
		
		super.show();
	}

	/**
	 * This says what to do when the user presses the OK button.
	 * @param e The generic "Event" object.
	 * @param arg The generic "Object" which catches other parameters.
	 */
	public boolean action( Event e, Object arg )
	{
		// Old AWT event model: returning true marks the event handled, and other targets return
		// false so the event keeps propagating.
		if( e.target == button ) {
			hide();
			dispose();
			return true;
		}
		return false;
	}
	
	/**
	 * Gives the button the focus when the dialog gets focus.
	 * @param event The generic Java event.
	 * @param object The generic "Object" which catches other parameters.
	 */
	public boolean gotFocus( Event event, Object object )
	{
		// Keeps keyboard focus on the OK button whenever the dialog gains focus.
		button.requestFocus();
		return true;
	}
}
