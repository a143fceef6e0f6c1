package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.LocalizedStrings;
import com.novell.appliance.TAPReturnValue;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * A panel listing add-on links that can be launched in a browser window.
 */

public class AddOnsPanel extends CAMainPanel
implements
		ApplianceConstants,
		LocalizedClientStrings,
		CommandStrings,
		LocalizedStrings {
	/**
	 * Local reference for the cache.
	 */
	private SettingCache				m_cache;

	/**
	 * Local reference for the main frame of the app.
	 */
	private Frame						m_frame;

	/**
	 * List of links 
	 */
	private TableGrid					m_tableList;

	/**
	 * Button fields.
	 */
	private CAButton		m_buttonLaunch;

	/**
	 * Labels
	 */
	private Label						m_labelDescription;

	/**
	 * The host portion of the applet URL.
	 */
	private	String						m_sLocalHost;

	/**
	 * The applet's container.
	 */
	private Container					m_containerApplet;

	/* ********************************************************************
	 * ButtonActionListener - A class to process button actions
	 ******************************************************************** */

	class ButtonActionListener 
	implements ActionListener
	{
		public void actionPerformed(ActionEvent e) {
			Object object = e.getSource();
			if(object.equals(m_buttonLaunch)) {
				launchSelectedRow();
			}
		}
	}

	/* ********************************************************************
	 * init
	 ******************************************************************** */
	/**
	 * Creates the GUI components and builds the panel up from these
	 * components.
	 */ 
	public void init(PageHost pageHost) {
		//
		// Initialize the panels host.
		//
		m_cache = pageHost.getCache();

		//
		// Initialize the rest of the panel.
		//
		m_frame           = m_cache.getFrame();
		// The applet container is looked up lazily on the first launch, once the panel sits in the
		// component hierarchy.
		m_containerApplet = null;
		setLayout(null);

		// Create the Add-ons table.
		int x = 10;
		int y = 10;
		int[] rgWidth = new int[1];
		rgWidth[0] = 200;
		// Single-column table. Each row carries its URL as row data, which launchSelectedRow reads
		// back.
		m_tableList = new TableGrid(1, rgWidth, null);
		add(m_tableList);
		m_tableList.setBounds(x, y, 200, 200);

		ButtonActionListener buttonListener = new ButtonActionListener();

		// Create the Launch button.
		m_buttonLaunch = new CAButton(m_cache.getString("BUTTON_TEXT_LAUNCH"));
		add(m_buttonLaunch);
		m_buttonLaunch.setBounds(x+210, y, 80, 20);
		m_buttonLaunch.addActionListener(buttonListener);
		// Launch stays disabled until a row exists. addRow enables it when the first row is
		// inserted.
		m_buttonLaunch.setEnabled(false);
	}

	/*****************************************************************
	 * addRow
	 ****************************************************************/
	private void addRow(String sDesc, String sURL) {
		Component[] rgComponent;

		// Put the text in the table.
		rgComponent    = new Component[1];
		rgComponent[0] = new Label(sDesc);
		rgComponent[0].setSize(190, 20);
		m_tableList.addRow(rgComponent, sURL);

		// If this was the initial insert, then select it and
		// set the Launch button to enabled.
		if(m_tableList.getRowCount() == 1) {
			m_tableList.setSelectedRow(0);
			m_buttonLaunch.setEnabled(true);
		}
	}

	/* ********************************************************************
	 * getStatus
	 ******************************************************************** */
	/**
	 * Determines if the panel is in a valid state.
	 *
	 * @return The status of the panel:
	 * <br>0 - no error (i.e. no error dialog is displayed
	 */
	public int getStatus() {
		return(0); // Indicates that it is valid.
	}

	/*****************************************************************
	 * show
	 ****************************************************************/
	public void show() {
		super.show();

		// The list is reread on every show so it reflects what the appliance currently reports.
		readSettings();
	}

	/*****************************************************************
	 * hide
	 ****************************************************************/
	public void hide() {
		super.hide();
		commitSettings();
	}

	/*****************************************************************
	 * launchSelectedRow
	 ****************************************************************/
	private void launchSelectedRow() {

		//
		// Find the URL for the selected item.
		//
		int iSelectedRow = m_tableList.getSelectedRow();
		// -1 means no row is selected.
		if(iSelectedRow == -1) return;
		String sURL = (String)m_tableList.getRowData(iSelectedRow);

		//
		// Find the host for the applet. This is needed in order
		// to resolve the URL.
		//

		// Obtain the applet container.
		if(m_containerApplet == null) {
			// Walk up the parents to the enclosing Applet. Its code base supplies the host for
			// relative links, and its context opens the browser window.
			m_containerApplet = getParent();
			while(m_containerApplet != null &&
				  !(m_containerApplet instanceof Applet)) {
				m_containerApplet = m_containerApplet.getParent();
			}
			if(m_containerApplet == null) {
			    System.err.println("Unable to locate applet");
			    displayDialog(m_cache.getString("ADD_ONS_ERROR_DIALOG_TITLE"), m_cache.getString("ADD_ONS_LAUNCH_ERROR_MESSAGE1"));
			    return;
			}

			// Obtain the host portion of the URL of the applet.
			URL urlApplet = ((Applet)m_containerApplet).getCodeBase();
			String sHost  = urlApplet.getHost();
			int iPort     = urlApplet.getPort();
			String sPort  = (iPort == -1) ? "" : ":" + Integer.toString(iPort);
			m_sLocalHost = (new StringBuffer()).append(urlApplet.getProtocol()).append("://").append(sHost).append(sPort).append("/").toString();
		}

		// If it's not a complete URL, then combine it with the host parts of
		//	the applet url.
		if(sURL.indexOf("://") == -1) {
			sURL = (new StringBuffer()).append(m_sLocalHost).append(sURL).toString();
		}

		// And start the new window.
		try {
			// The "_blank" target opens the document in a new browser window.
			URL urlFile    = new URL(sURL);
			((Applet)m_containerApplet).getAppletContext().showDocument(urlFile,  "_blank");
		} catch (MalformedURLException e) {
		    displayDialog(m_cache.getString("ADD_ONS_ERROR_DIALOG_TITLE"), (new StringBuffer()).append(m_cache.getString("ADD_ONS_LAUNCH_ERROR_MESSAGE2")).append(sURL).toString());		    
		}
	}

	/*****************************************************************
	 * getHelpDocument
	 ****************************************************************/
	public String getHelpDocument() {
		return("AddOnsPanel.html");
	}

	/*****************************************************************
	 * getTitle
	 ****************************************************************/
	public String getTitle() {
		return(m_cache.getString("ADD_ONS_PANEL_TITLE"));
	}

	/*****************************************************************
	 * verifySettings
	 ****************************************************************/
	public void verifySettings() {
	}

	/*****************************************************************
	 * readSettings
	 ****************************************************************/
	public void readSettings() {
		try {
			TAPReturnValue[] rgValue;

			// Lock the cache.
			rgValue = m_cache.lock();

			// The table is not automatically cleared, so clear it out.
			m_tableList.deleteAllRows();
			m_buttonLaunch.setEnabled(false);

			// Obtain information from the appliance.
			rgValue = m_cache.getImmediate("addons");
			if(rgValue != null) {
				for(int i=0; i<rgValue.length; i++) {
					// Status 1 marks a successfully returned value.
					if((rgValue[i].getStatus() == TAP_RESULT_SUCCESS)) {
						int idx;
						String sDesc, sLine, sURL;

						sLine = rgValue[i].getStringValue().trim();
						idx   = sLine.indexOf(" ");
						if(idx<0) {
							sURL  = sLine;
							sDesc = sLine;
						} else {
							sURL  = sLine.substring(0, idx);
							sDesc = sLine.substring(idx);
						}

						// Add the line into the table.
						addRow(sDesc, sURL);
					}
				}
			}

			// Unlock the cache (allow others to change settings).
			rgValue = m_cache.unlock();
		} catch (LockException e) {
		}
	}

	/**
	 * commitSettings
	 */
	public void commitSettings() {
	}
	
	/*****************************************************************
	 * displayDialog
	 ****************************************************************/
	
	public void displayDialog (String title, String message)
	{
	    InfoDialog dialog = new InfoDialog(m_cache.getFrame(), m_cache, title, message, true);
	    dialog.setVisible(true);
	}
	
}
