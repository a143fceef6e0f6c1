/*
 * Edits an SslizerOptions object in a dialog that draws browsers, proxy and web servers as images
 * joined by double-headed arrows, with port fields placed over the arrows and a secure-access
 * checkbox below. The constructor builds every component, loads the three images and waits for
 * them, copies the stored checkbox state in through readSettings, and finally calls show itself.
 * The checkbox listener switches the web server port between 443 and 80 and toggles two reminder
 * labels, while the button listener checks both ports against a fixed reserved list on OK. dispose
 * writes the field values back into the same options object only when bDialogOk is set, so Cancel
 * leaves it unchanged.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.TAPReturnValue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;

public class SslizerOptionDialog	extends	CADialog
										implements ApplianceConstants {

	/**
	 * Caller-owned options object: it seeds the fields and, after OK, receives the edited values
	 * in dispose.
	 */
	SslizerOptions	m_sslizerOptions;
	SettingCache	m_cache;
	Frame			m_frame;
	PageHost        m_host;
	CACheckbox		m_enableSecureAccessCheckbox;

	CAButton		m_sslizerOptionDialogOKButton;
	CAButton		m_sslizerOptionDialogCancelButton;
	CAButton		m_sslizerOptionDialogHelpButton;

	SslizerOptionPanel		m_cpSslizerOption;

	/**
	 * Loaded in the constructor and drawn by SslizerOptionPanel.paint with a null image observer,
	 * after the MediaTracker wait has finished.
	 */
	private Image m_clientImage;
	private Image m_sslizerImage;
	private Image m_serverImage;

	/**
	 * Handles all three buttons. bProcessingButton, guarded by buttonMutex, drops a click that
	 * arrives while an earlier one is still being handled; each exit path has to clear the flag
	 * again, or every button stops responding.
	 */
	class ButtonActionListener implements ActionListener {
		int iRow;
		Component[]	rgComponent;
		private Object buttonMutex = new Object();
		private boolean bProcessingButton = false;

		int rowCount;
		boolean rc = false;

		public void actionPerformed(ActionEvent e) {
			// Disable multiple button presses
			synchronized(buttonMutex) {
				if(bProcessingButton) {
					return;
				}
				bProcessingButton = true;
			}

			Object	object	= e.getSource();

			if ( object == m_sslizerOptionDialogOKButton ) {
				// Ports are checked as trimmed text, web server port first, so when both are
				// reserved only the web server warning appears and focus goes to that field. The
				// dialog stays open.
				if ( usingPortInUse ( m_cpSslizerOption.m_sslizerWebserverPortTextField.getText().trim()) ) {
					displayDialog(m_cache.getString("AUTHENTICATION_DIALOG_TITLE"), 
						m_cache.getString("WEB_SERVER_PORT_IN_USE"));
					
					synchronized(buttonMutex){
						bProcessingButton	= false;
					}
					m_cpSslizerOption.m_sslizerWebserverPortTextField.requestFocus();
					return;
				} else if (  usingPortInUse ( m_cpSslizerOption.m_sslizerPortTextField.getText().trim()) ) {
					displayDialog(m_cache.getString("AUTHENTICATION_DIALOG_TITLE"), 
						m_cache.getString("ACCELERATOR_PORT_IN_USE"));
					
					synchronized(buttonMutex){
						bProcessingButton	= false;
					}
					m_cpSslizerOption.m_sslizerPortTextField.requestFocus();
					return;
				}
				
				// Setting the flag before dispose makes the overridden dispose copy the fields
				// into m_sslizerOptions.
				bDialogOk = true;
				dispose();
			} else if ( object == m_sslizerOptionDialogCancelButton ) {
				bDialogOk	= false;
				dispose();
			} else if (object == m_sslizerOptionDialogHelpButton) {
            	// Help leaves the dialog open.
            	Help.display("SslizerOprionDialog.html", m_cache);   // Display help
			}

			// Also runs after dispose on OK and Cancel, and after Help.
			synchronized(buttonMutex) {
				bProcessingButton	= false;
			}
	
		} // end actionPerformed
	} // end class ButtonActionListener


	/**
	 * Keeps the reminder labels visible only while secure access is ticked. It replaces whatever
	 * is in the web server port field with 443 when the box is ticked, or 80 when it is cleared;
	 * m_webServerPort keeps the last value chosen this way.
	 */
	class CheckboxListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			Object object = e.getSource();
			if (object == m_enableSecureAccessCheckbox) {
				m_TrustedRootMessage1Label1.setVisible( m_enableSecureAccessCheckbox.getState() );
				m_TrustedRootMessage1Label2.setVisible( m_enableSecureAccessCheckbox.getState() );

				if ( m_enableSecureAccessCheckbox.getState() ) {
					m_webServerPort = "443";
				} else {
					m_webServerPort = "80";
				}
					
				m_cpSslizerOption.m_sslizerWebserverPortTextField.setText(m_webServerPort);
				// repaint goes through the panel's update, which clears and redraws only the strip
				// around the web server port field.
				m_cpSslizerOption.repaint();
			} 
		}
	} // end class CheckboxListener


	/**
	 * Draws the diagram and holds the two port fields. Every coordinate comes from the owning
	 * dialog's layout fields, which are already initialised when the dialog constructor body
	 * creates this panel.
	 */
	public static class SslizerOptionPanel extends Panel
	{	
		//field 
		private SslizerOptionDialog dialog;

		Label	m_sslizerPortLabel;
		NumericTextField	m_sslizerPortTextField;
		Label	m_sslizerWebserverPortLabel;
		NumericTextField	m_sslizerWebserverPortTextField;

		int iPortPos;
		int iCheckBoxPos;

		//constructor
		public SslizerOptionPanel(SslizerOptionDialog dialog, SslizerOptions sslizerOptions)
		{
			this.dialog = dialog;
			this.dialog = dialog;
			// With iArrowYPos at 75, iPortPos is 57, so the 24-high fields span y 45 to 69, just
			// above the arrow line.
			iPortPos = dialog.iArrowYPos - 18;
			iCheckBoxPos = dialog.iArrowYPos + 18;
			setLayout(null);

			m_sslizerPortLabel	= new Label(dialog.m_cache.getString("SSLIZER_PORT"));
			// The accelerator port label and field sit just right of the first arrow's tip: x 108
			// and 144, with iArrowXPos1 at 96.
			m_sslizerPortLabel.setBounds(dialog.iArrowXPos1 + 12,iPortPos - 12,24,24);
			add(m_sslizerPortLabel);
			m_sslizerPortTextField	= new NumericTextField(sslizerOptions.sslizerPort, 1, 65535);
			m_sslizerPortTextField.setBounds(dialog.iArrowXPos1 + 48,iPortPos - 12,60,24);
			add(m_sslizerPortTextField);
			// The accelerator port is shown but cannot be edited; dispose still copies its text
			// back.
			m_sslizerPortTextField.setEnabled(false);

			m_sslizerWebserverPortLabel	= new Label(dialog.m_cache.getString("SSLIZER_PORT"));
			// The web server port pair mirrors it along the second arrow: x 362 and 398, with
			// iArrowXPos3 at 350.
			m_sslizerWebserverPortLabel.setBounds(dialog.iArrowXPos3 + 12,iPortPos - 12, 24, 24);
			add(m_sslizerWebserverPortLabel);
			m_sslizerWebserverPortTextField	= new NumericTextField(sslizerOptions.webServerPort, 1, 65535);
			m_sslizerWebserverPortTextField.setBounds(dialog.iArrowXPos3 + 48,iPortPos - 12,60,24);
			add(m_sslizerWebserverPortTextField);

			// Path-based multihome children also grey out the accelerator port label.
			if ( sslizerOptions.isPathBasedMultihomeChild ) {
				m_sslizerPortLabel.setEnabled(false);
				m_sslizerPortTextField.setEnabled(false);
			}

		}

		/**
		 * Replaces the default full clear: only the 100-by-24 strip starting at x 326, y 45 is
		 * filled with the background before paint. The checkbox listener's repaint therefore
		 * refreshes the port field area without blanking the images, and clipRect also limits
		 * paint to that strip.
		 */
		public void update(Graphics g) {
			g.clipRect(dialog.iArrowXPos3 - 24, iPortPos - 12, 100, 24);
			Color colorOriginal = g.getColor();
			g.setColor(getBackground());
			g.fillRect(dialog.iArrowXPos3 - 24, iPortPos - 12, 100, 24);
			g.setColor(colorOriginal);
			paint(g);
		}


		public void paint(Graphics g) {
			int	iProtocalPos = dialog.iArrowYPos - 12;

			// Each triangle has its tip on a line end and its base 8 pixels inward, so both ends
			// of each line get an outward arrowhead: 96 to 276 between browsers and proxy, and 350
			// to 530 between proxy and web servers.
			int[] iArrowXPoint1 = {dialog.iArrowXPos1, dialog.iArrowXPos1 + 8, dialog.iArrowXPos1 + 8};
			int[] iArrowYPoint1 = {dialog.iArrowYPos, dialog.iArrowYPos - 4, dialog.iArrowYPos + 4};
			int[] iArrowXPoint2 = {dialog.iArrowXPos2, dialog.iArrowXPos2 - 8, dialog.iArrowXPos2 - 8};
			int[] iArrowYPoint2 = {dialog.iArrowYPos, dialog.iArrowYPos - 4, dialog.iArrowYPos + 4};

			int[] iArrowXPoint3 = {dialog.iArrowXPos3, dialog.iArrowXPos3 + 8, dialog.iArrowXPos3 + 8};
			int[] iArrowYPoint3 = {dialog.iArrowYPos, dialog.iArrowYPos - 4, dialog.iArrowYPos + 4};
			int[] iArrowXPoint4 = {dialog.iArrowXPos4, dialog.iArrowXPos4 - 8, dialog.iArrowXPos4 - 8};
			int[] iArrowYPoint4 = {dialog.iArrowYPos, dialog.iArrowYPos - 4, dialog.iArrowYPos + 4};

			// Images are scaled to 60 or 50 wide by 100 high, with captions drawn at 116 below the
			// top margin, under the images.
			g.drawImage(dialog.m_clientImage, dialog.iImageClientLeftMargin, dialog.iImageServerTopMargin, dialog.iImageClientWidth, 100, null);
			g.drawString( dialog.m_cache.getString("BROWSERS"), dialog.iArrowXPos1 - 90, dialog.iImageServerTopMargin + 116);
			g.drawLine(dialog.iArrowXPos1, dialog.iArrowYPos, dialog.iArrowXPos2, dialog.iArrowYPos);
			g.fillPolygon(iArrowXPoint1, iArrowYPoint1, 3);
			g.fillPolygon(iArrowXPoint2, iArrowYPoint2, 3);

			g.drawString( dialog.m_cache.getString("PROXY"), dialog.iArrowXPos2, dialog.iImageServerTopMargin + 116);
			g.drawImage(dialog.m_sslizerImage, dialog.iArrowXPos2 + 12, dialog.iImageServerTopMargin, dialog.iImageServerWidth, 100, null);

			g.drawLine(dialog.iArrowXPos3, dialog.iArrowYPos, dialog.iArrowXPos4, dialog.iArrowYPos);
			g.fillPolygon(iArrowXPoint3, iArrowYPoint3, 3);
			g.fillPolygon(iArrowXPoint4, iArrowYPoint4, 3);
			g.drawString( dialog.m_cache.getString("WEBSERVERS"), dialog.iArrowXPos4 - 20, dialog.iImageServerTopMargin + 116);
			g.drawImage(dialog.m_serverImage, dialog.iArrowXPos4 + 12, dialog.iImageServerTopMargin, dialog.iImageServerWidth, 100, null);

			g.setColor(Color.black);
		}

	}


	String	m_sslizerPort	= "443";
	/**
	 * Overwritten from the options in the constructor and by the checkbox listener.
	 */
	String	m_webServerPort	= "80";
	String	m_webServerProtocal = "";
	/**
	 * Layout values are evaluated in declaration order before the constructor body runs. A panel
	 * height of 150 gives iArrowYPos 75 and iYPos 156, and the arrow ends work out to 96, 276, 350
	 * and 530.
	 */
	int iSslizerPanelHeight = 150;
	int	iYPos = iSslizerPanelHeight + 6;
	int iImageClientWidth = 60;
	int iImageServerWidth = 50;
	int iImageClientLeftMargin = 24;
	int iImageServerTopMargin = 24;
	int iArrowYPos = iSslizerPanelHeight / 2;
	int iArrowXPos1 = iImageClientLeftMargin + iImageClientWidth + 12;
	int	iArrowXPos2 = iArrowXPos1 + 180;
	int iArrowXPos3 = iArrowXPos2 + 24 + iImageServerWidth;
	int iArrowXPos4 = iArrowXPos3 + 180;

	Label	m_TrustedRootMessage1Label1;
	Label	m_TrustedRootMessage1Label2;

	/**
	 * Set only by the OK and Cancel branches; dispose commits the edits only while it is true.
	 */
	boolean	bDialogOk;
	boolean	m_PagesCachedAtBrowser;

	public SslizerOptionDialog(Frame	frame,
	                           PageHost m_host,
							   SslizerOptions sslizerOptions)
	{
		super(frame, true);

		m_sslizerOptions = sslizerOptions;
		m_webServerPort = sslizerOptions.webServerPort;
		
		m_frame	= frame;
		m_cache = m_host.getCache();

		setTitle(m_cache.getString("TITLE_TEXT_SSLIZER_OPTIONS"));
		this.m_host = m_host;

		m_webServerProtocal = m_cache.getString("WEB_SERVER_PROTOCALS");

		setLayout(null);
		setVisible(false);
		setSize(640, 350);
	
		int x = iImageClientLeftMargin;
		// Controls below the panel start at y 186 (iYPos 156 plus 30), then step down by 30, 20
		// and 40, which puts the buttons at y 276.
		int y =	iYPos + 30; 
		m_cpSslizerOption = new SslizerOptionPanel(this, sslizerOptions);		
		m_cpSslizerOption.setBounds(12,12,960,iSslizerPanelHeight);
		add(m_cpSslizerOption);
		m_cpSslizerOption.setVisible(true);
		
		m_enableSecureAccessCheckbox  = new CACheckbox(m_cache.getString("ENABLE_SECURE_ACCESS_CHECK_BOX"));
		m_enableSecureAccessCheckbox.setBounds(x,y,500,24);
		add(m_enableSecureAccessCheckbox);

		y += 30; 
		m_TrustedRootMessage1Label1 = new Label( m_cache.getString("TRUSTED_ROOT_REMINDER_MESSAGE1"));
		m_TrustedRootMessage1Label1.setBounds(x,y,500,24);
		m_TrustedRootMessage1Label1.setForeground(Color.blue);
		add(m_TrustedRootMessage1Label1);
		y += 20; 
		m_TrustedRootMessage1Label2 = new Label( m_cache.getString("TRUSTED_ROOT_REMINDER_MESSAGE2"));
		m_TrustedRootMessage1Label2.setBounds(x + 41, y, 500,24);
		m_TrustedRootMessage1Label2.setForeground(Color.blue);
		add(m_TrustedRootMessage1Label2);
		// Label visibility starts from the new checkbox's state; readSettings later sets it again
		// from the stored option.
		m_TrustedRootMessage1Label1.setVisible(m_enableSecureAccessCheckbox.getState());
		m_TrustedRootMessage1Label2.setVisible(m_enableSecureAccessCheckbox.getState());
		y += 40; 

		m_sslizerOptionDialogOKButton		= new CAButton();
		m_sslizerOptionDialogOKButton.setLabel(m_cache.getString("BUTTON_TEXT_OK"));
		m_sslizerOptionDialogOKButton.setBounds(x,y,72,24);
		add(m_sslizerOptionDialogOKButton);

		m_sslizerOptionDialogCancelButton	= new CAButton();
		m_sslizerOptionDialogCancelButton.setLabel(m_cache.getString("BUTTON_TEXT_CANCEL"));
		m_sslizerOptionDialogCancelButton.setBounds(x + 80,y,72,24);
		add(m_sslizerOptionDialogCancelButton);

		m_sslizerOptionDialogHelpButton		= new CAButton();
		m_sslizerOptionDialogHelpButton.setLabel( m_cache.getString("BUTTON_TEXT_HELP"));
		m_sslizerOptionDialogHelpButton.setBounds(x + 160,y,72,24);
		add(m_sslizerOptionDialogHelpButton);


		CheckboxListener checkboxListener = new CheckboxListener();
		m_enableSecureAccessCheckbox.addItemListener(checkboxListener);

		ButtonActionListener buttonListener = new ButtonActionListener();
		m_sslizerOptionDialogOKButton.addActionListener(buttonListener);
		m_sslizerOptionDialogCancelButton.addActionListener(buttonListener);
		m_sslizerOptionDialogHelpButton.addActionListener(buttonListener);
		
		// waitForAll blocks until the tracked images finish loading, so the first paint has them.
		// An IOException is only logged, and any image not yet assigned stays null.
		MediaTracker tracker = new MediaTracker(this);
		try {
			m_clientImage = ApplianceConfig.getImage("resource/client.gif");
			m_sslizerImage = ApplianceConfig.getImage("resource/sslizer.gif");
			m_serverImage = ApplianceConfig.getImage("resource/webserver.gif");
			tracker.addImage(m_clientImage, 0);
			tracker.addImage(m_sslizerImage, 0);
			tracker.addImage(m_serverImage, 2);
		} catch (IOException e) {
			System.err.println("Error loading bitmap resource " + e);
		}

		// Wait for image to load
		try {
			tracker.waitForAll();
		} catch (InterruptedException e) {
			System.err.println("Error waiting for image to load");
		}

		// Runs after all components exist, since it sets the checkbox and the labels.
		readSettings();

		// Construction ends by showing the dialog, after all state has been loaded.
		show();

	} // end of Constructor


	//----------------------------------------------------------------------------
	// Description:	overide CADialog.show()
	//-----------------------------------------------------------------------------
	public void show() {

		Dimension	sizeDialog	= getSize();
 
		// Center dialog on it's parent
		Point dPoint = m_cache.centerDialog(sizeDialog);
		setLocation(dPoint);
        
		super.show();
		
	} // end show()

	//----------------------------------------------------------------------------
	// Description:	Show an information dialog with the given title and message.
	//-----------------------------------------------------------------------------
	public void displayDialog ( String title, String message ) {
		// The info dialog is owned by the frame passed to this dialog's constructor.
		InfoDialog dialog = new InfoDialog(m_frame, m_cache, title, message);
		dialog.setVisible(true);
	} // end displayDialog ()


	//----------------------------------------------------------------------------
	// Description:	read any previous settings
	//-----------------------------------------------------------------------------
	public void readSettings() {
		TAPReturnValue[] rgReturn = null;

		// With null options, the checkbox and labels keep the state the constructor gave them.
		if ( m_sslizerOptions != null ) {
		   
		m_enableSecureAccessCheckbox.setState(m_sslizerOptions.enableSecureAccess);
		m_TrustedRootMessage1Label1.setVisible(m_enableSecureAccessCheckbox.getState());
		m_TrustedRootMessage1Label2.setVisible(m_enableSecureAccessCheckbox.getState());
		   
		} // end of if(m_sslizerOptions != null)

	} // end of readSettings


	//----------------------------------------------------------------------------
	// Description:	user pressed ok, store any relevant settings.
	//-----------------------------------------------------------------------------
	public void dispose()
	{
		// Every close path goes through here, and only OK leaves bDialogOk true, so Cancel
		// discards the edits. The values are written into the caller's object as the fields' raw
		// text.
		if ( bDialogOk )
		{
		    m_sslizerOptions.sslizerPort = m_cpSslizerOption.m_sslizerPortTextField.getText();
            m_sslizerOptions.webServerPort = m_cpSslizerOption.m_sslizerWebserverPortTextField.getText();
            m_sslizerOptions.enableSecureAccess = m_enableSecureAccessCheckbox.getState();
            
        } // end of if ( bDialogOk }
		super.dispose();
	} // end of dispose()

	/**
	 * Matches the text exactly against twelve reserved ports; equalsIgnoreCase behaves like equals
	 * for digits. Callers trim the input first, so " 524 " is caught but "0524" is not.
	 */
	public boolean usingPortInUse ( String port ) {
		
		String[] inUsePorts = { "427", "524", "1025", 
								"1026",  "1812",  "1958", "1959", "2000",
								"2222", "6901",  "8880", "51100"};

		for ( int i = 0; i < inUsePorts.length; i++ ) {
			if ( port.equalsIgnoreCase ( inUsePorts[i] )) {
				return true;
			}	
    	}
    	return false;	
	} // end usingPortInUse()

} // end of class
