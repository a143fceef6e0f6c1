/*
 * Builds the appliance's hardware tab: a ping table for testing whether hosts answer ICMP, UDP,
 * TCP and port probes, plus buttons for reboot, shutdown, disk scan, factory reset, password
 * change, cache purge, log viewing and clone update or restore. init lays out every control with
 * absolute bounds and wires them all to one ButtonAction, which dispatches by event source to the
 * matching handler. Each destructive handler first asks for confirmation in a YesNoDialog and
 * calls the SettingCache only when rc is 1. The nested PasswordDialog and PurgeCacheDialog build
 * and show themselves in their constructors, then commit through the same cache when their buttons
 * dispose them. Every user other than "config" gets the administrative buttons disabled.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.PingValue;
import com.novell.appliance.TAPReturnValue;

import java.applet.Applet;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

//
//HardwarePanel
//
public class HardwarePanel
extends CAMainPanel
	implements ApplianceConstants, CommandStrings
{
	//
	// Constants
	//
	private static final int     UNDEFINED = -1;
	/**
	 * UNDEFINED, REMOVE and CHANGE are the states PasswordDialog derives from its fields, and DOIT
	 * marks a confirmed request in its dispose; UNDEFINED keeps both commit buttons disabled.
	 */
	private static final int     REMOVE = 0;
	private static final int     CHANGE = 1;
	private static final int     DOIT = 2;
	/**
	 * Per-row edit states for the purge list: a row loaded from the cache starts clean and turns
	 * dirty once its text is edited. STATUS_DELETED is not assigned anywhere in this class.
	 */
	private static final int     STATUS_CLEAN = 0;
	private static final int     STATUS_DIRTY = 1;
	private static final int     STATUS_DELETED = 2;

	/**
	 * Filled from the localized "HARDWARE_NOTE" string in init and shown in m_ActionApplyLabel
	 * beneath the ping buttons.
	 */
	private String		   ACTIONBUTTONNOTE;

	public static final int      VALIDATE_PASSWORD = 6;
	/**
	 * Applied as the text limit on all three password fields.
	 */
	private static final int     PASSWORD_LIMIT = 128;
	
	//
	// Instance vars
	//
    private PageHost             host;
    /**
     * Taken from the host in init; it supplies every localized string and performs every appliance
     * operation, including from the nested dialogs through their hardwarePanel reference.
     */
    private SettingCache         m_cache;

    // Buttons
    private CAButton        		 m_reboot;
    private CAButton             m_shutdown;
    private CAButton             m_scan;
    private CAButton             m_restore;
    private CAButton             m_password;
    private CAButton             m_purgecache;
    private CAButton             m_viewlog;
    private CAButton             m_updateClones;
    private CAButton             m_restoreFromClones;
    /**
     * Owner frame for the confirmation dialogs; ping disables it while a request runs and
     * re-enables it on every exit path.
     */
    private Frame                m_frame;
    
    // Ping variables
    private TableGrid            tablePing;
    /**
     * The delete and both ping buttons start disabled and are enabled by the first insert, then
     * disabled again when deleting empties the table.
     */
    private CAButton                buttonInsertPing;
    private CAButton                buttonDeletePing;
    private CAButton                buttonPingSelected;
    private CAButton                buttonPingAll;
    private Label				 m_ActionApplyLabel;
    
    /**
     * Set once in init; only the exact user name "config" counts, so every other user gets the
     * administrative buttons disabled.
     */
    private boolean		isConfigUser;

	/**
	 *	Initialization
	 */
	public void init(PageHost host) {
        // Must run before any other method, because getTitle, the handlers and both dialogs read
        // m_cache and m_frame, which are set only here.
        this.host = host;
        m_cache = host.getCache();
        this.ACTIONBUTTONNOTE = m_cache.getString("HARDWARE_NOTE");
        
        m_frame = m_cache.getFrame();
        isConfigUser =  m_cache.getUser().equals("config");
        System.out.println("HardwarePanel Init");
		// Do the layout for this tab
		//
        int x = 25;
		int y = 20;
        int buttonWidth = 120;
        int buttonHeight = 25;
        // A single listener instance serves all thirteen buttons; it tells them apart by comparing
        // the event source with each field.
        ButtonAction lButtonAction = new ButtonAction();
		                
		// Ping UI
		setLayout(null);

		// Layout is null, so each control is placed by explicit bounds, and x and y act as a
		// running cursor.
		x = 20;

		Label label = new Label(m_cache.getString("HARDWARE_PING_TITLE"));
		add(label);
		label.setBounds(x, y, buttonWidth, 20);

		// Column titles and widths are parallel arrays indexed by column: 0 is the editable host
		// name and 1 to 5 are result labels that setPingData fills.
		String[] rgTitle = new String[6];
		rgTitle[0] = m_cache.getString("HARDWARE_PING_HOST");
		rgTitle[1] = m_cache.getString("HARDWARE_PING_ICMP");
		rgTitle[2] = m_cache.getString("HARDWARE_PING_UDP");
		rgTitle[3] = m_cache.getString("HARDWARE_PING_TCP");
		rgTitle[4] = m_cache.getString("HARDWARE_PING_TCP_PORT");
		rgTitle[5] = m_cache.getString("HARDWARE_PING_UDP_DNS");

		int[] rgWidth = new int[6];
		rgWidth[0] = 210;
		rgWidth[1] = 50;
		rgWidth[2] = 50;
		rgWidth[3] = 50;
		rgWidth[4] = 80;
		rgWidth[5] = 80;

		y += 20;
		// The widths add up to 520, which fits inside the 530-pixel bounds given to the table.
		tablePing = new TableGrid(6, rgWidth, rgTitle);
		add(tablePing);
		tablePing.setBounds(x, y, 530, 150);

		// Trace of y: it starts at 20, the title sits at 20, the table at 40 to 190, and this step
		// moves to 200 for the row of ping buttons.
		y += 160;
		buttonInsertPing = new CAButton(m_cache.getString("BUTTON_TEXT_INSERT"));
		buttonInsertPing.setBounds(x, y, 60, 25);
		buttonInsertPing.addActionListener(lButtonAction);
		add(buttonInsertPing);
		x += 80;

		buttonDeletePing = new CAButton(m_cache.getString("BUTTON_TEXT_DELETE"));
		buttonDeletePing.setBounds(x, y, 60, 25);
		// No rows exist yet, so deleting or pinging has nothing to act on until insert adds one.
		buttonDeletePing.setEnabled(false);
		buttonDeletePing.addActionListener(lButtonAction);
		add(buttonDeletePing);
		x += 80;

		buttonPingSelected = new CAButton(m_cache.getString("HARDWARE_BUTTON_PING_SELECTION"));
		buttonPingSelected.setBounds(x, y, 90, 25);
		buttonPingSelected.setEnabled(false);
		buttonPingSelected.addActionListener(lButtonAction);
		add(buttonPingSelected);
		x += 110;

		buttonPingAll = new CAButton(m_cache.getString("HARDWARE_BUTTON_PING_ALL"));
		buttonPingAll.setBounds(x, y, 90, 25);
		buttonPingAll.setEnabled(false);
		buttonPingAll.addActionListener(lButtonAction);
		add(buttonPingAll);
		
		m_ActionApplyLabel = new Label(this.ACTIONBUTTONNOTE);
		// Placed at a fixed y of 250, independent of the running cursor, which sits at 200 at this
		// point.
		m_ActionApplyLabel.setBounds(20, 250, 400, 25);
		add(m_ActionApplyLabel);
		
		
		// Buttons
		x = 20;
		// y becomes 200 + 25 + 40 = 265, and every button below is drawn at y + 20, so the first
		// row lands at 285, the second at 325 and the third at 365.
		y += buttonHeight + 40;

		m_reboot = new CAButton(m_cache.getString("BUTTON_TEXT_REBOOT"));
		m_reboot.setBounds(x, y+20, buttonWidth, buttonHeight);
		add(m_reboot);
		m_reboot.addActionListener(lButtonAction);
		x += buttonWidth + 20;

        m_shutdown = new CAButton(m_cache.getString("BUTTON_TEXT_SHUTDOWN"));
		m_shutdown.setBounds(x, y + 20, buttonWidth, buttonHeight);
		add(m_shutdown);
		m_shutdown.addActionListener(lButtonAction);
		x += buttonWidth + 20;

		m_scan = new CAButton(m_cache.getString("BUTTON_TEXT_NEWDISK"));
		m_scan.setBounds(x, y + 20, buttonWidth, buttonHeight);
		add(m_scan);
		m_scan.addActionListener(lButtonAction);
		x = 20;
		y += buttonHeight + 15;

		m_restore = new CAButton(m_cache.getString("BUTTON_TEXT_FACTORYSETTINGS"));
		m_restore.setBounds(x, y + 20, buttonWidth, buttonHeight);
		add(m_restore);
		m_restore.addActionListener(lButtonAction);
		x += buttonWidth + 20;
		
		m_password = new CAButton(m_cache.getString("BUTTON_TEXT_PASSWORD"));
		m_password.setBounds(x, y + 20, buttonWidth, buttonHeight);
		add(m_password);
		m_password.addActionListener(lButtonAction);
		x += buttonWidth + 20;

		m_purgecache = new CAButton(m_cache.getString("BUTTON_TEXT_PURGECACHE"));
		m_purgecache.setBounds(x, y + 20, buttonWidth, buttonHeight);
		add(m_purgecache);
		m_purgecache.addActionListener(lButtonAction);
		x = 20;
		y += buttonHeight + 15;

		m_viewlog = new CAButton(m_cache.getString("BUTTON_TEXT_VIEWLOG"));
		m_viewlog.setBounds(x, y + 20, buttonWidth, buttonHeight);
		add(m_viewlog);
		m_viewlog.addActionListener(lButtonAction);
		x += buttonWidth + 20;
		
		m_updateClones = new CAButton(m_cache.getString("BUTTON_TEXT_UPDATE_CLONES"));
		m_updateClones.setBounds(x, y + 20, buttonWidth, buttonHeight);
		add(m_updateClones);
		m_updateClones.addActionListener(lButtonAction);
		x += buttonWidth + 20;
		
		m_restoreFromClones = new CAButton(m_cache.getString("BUTTON_TEXT_RESTORE_FROM_CLONES"));
		m_restoreFromClones.setBounds(x, y + 20, buttonWidth, buttonHeight);
		add(m_restoreFromClones);
		m_restoreFromClones.addActionListener(lButtonAction);

		// Only the administrative buttons are disabled; View Log and all the ping controls remain
		// usable for the view user.
		if(!isConfigUser){
			System.out.println("HardwarePanel Init: View user");
			m_reboot.setEnabled(false);
			m_shutdown.setEnabled(false);
			m_scan.setEnabled(false);
			m_restore.setEnabled(false);
			m_password.setEnabled(false);
			m_purgecache.setEnabled(false);
			m_updateClones.setEnabled(false);
			m_restoreFromClones.setEnabled(false);
		}

	}

	/**
	 * Returns the help document assiciated with this mainpanel
	 */
	public String getHelpDocument()
	{
		// A fixed file name, not localized, unlike the title.
		return ("HardwarePanel.html");
	}

	/**
	 *	Return the title
	 */
	public String getTitle()
	{
		return (m_cache.getString("HARDWARE_TITLE"));
	}

	/**
	 * Returns the status (as a value).
	 */
	public int getStatus() {
		// Always reports 0; this panel has no state of its own to summarize.
		return(0);
	}

	/**
	 *	Return the services configured on this panel
	 */
	public String[] getConfiguredServices(boolean bVerbose)
	{
		// Returns null rather than an empty array, since the panel configures no services.
		return null;
	}


	/**
	 *	Return a short status string
	 */
	public String getStatusText(boolean bVerbose)
	{
		// Returns null; the panel offers no status text.
		return null;
	}
						 
	/**
	 *	Commit
	 */
	public void commitSettings()
	{
	}


	/**
	 *	Read
	 */
	public void readSettings()
	{
		// Nothing to read
	}

	/**
	*	Reboot the machine
	*/
	void m_reboot_ActionPerformed(ActionEvent event)
	{
		// Blocks while the dialog is visible; rc is checked only after setVisible returns.
		YesNoDialog ynDialog = new YesNoDialog(
			m_frame,
			m_cache,
			m_cache.getString("REBOOT_DIALOG_TITLE"),
			m_cache.getString("REBOOT_DIALOG_MSG"),
			m_cache.getString("BUTTON_TEXT_REBOOT"),
			m_cache.getString("BUTTON_TEXT_NO_REBOOT"),
			null);

		ynDialog.setVisible(true);
		
		// rc 1 is what this and every other handler here treats as the confirm button; any other
		// value leaves the appliance untouched.
		if (ynDialog.rc == 1)
		{
			m_cache.reboot();
		}
	}
	
    /**
     * Update Clones
     */
    void m_updateClones_ActionPerformed(ActionEvent event)
    {
    	YesNoDialog ynDialog = new YesNoDialog(
    		m_frame,
    		m_cache,
    		m_cache.getString("UPDATE_CLONES_DIALOG_TITLE"),
    		m_cache.getString("UPDATE_CLONES_DIALOG_MSG"),
    		m_cache.getString("BUTTON_TEXT_UPDATE_CLONES"),
    		m_cache.getString("BUTTON_TEXT_CANCEL"),
    		null);
    	
    	ynDialog.setVisible(true);
    	
    	if (ynDialog.rc == 1)
    	{
    		TAPReturnValue[] rgValue = null;
    		// Called only after confirmation; the returned array decides whether a follow-up
    		// message appears.
    		rgValue = m_cache.updateClones();
    		
    		// Only the case of exactly one result with status 0 shows the OK-only dialog carrying
    		// the "CANNOT_UPDATECLONES_MSG" text; a null, empty, longer or non-zero result shows
    		// nothing more.
    		if (rgValue != null && rgValue.length == 1 && rgValue[0].getStatus() == 0)
    		{
    			ynDialog = new YesNoDialog(
    				m_frame,
    				m_cache,
    				m_cache.getString("UPDATE_CLONES_DIALOG_TITLE"),
    				m_cache.getString("CANNOT_UPDATECLONES_MSG"),
    				m_cache.getString("BUTTON_TEXT_OK"),
    				null,
    				null);
    				
    			ynDialog.setVisible(true);
    		}
    	}
    }

	/**
	 * Restore From Clones
	 */
	void m_restoreFromClones_ActionPerformed(ActionEvent event)
	{
		YesNoDialog ynDialog = new YesNoDialog(
			m_frame,
			m_cache,
			m_cache.getString("RESTORE_FROM_CLONES_DIALOG_TITLE"),
			m_cache.getString("RESTORE_FROM_CLONES_DIALOG_MSG"),
			m_cache.getString("BUTTON_TEXT_RESTORE_FROM_CLONES"),
			m_cache.getString("BUTTON_TEXT_CANCEL"),
			null);
			
		ynDialog.setVisible(true);
		
		if (ynDialog.rc == 1)
		{
			TAPReturnValue[] rgValue = null;
			// Mirrors the update-clones handler: a single result with status 0 triggers the
			// "CANNOT_RESTOREFROMCLONES_MSG" dialog.
			rgValue = m_cache.restoreFromClones();

			if (rgValue != null && rgValue.length == 1 && rgValue[0].getStatus() == 0)
			{
				ynDialog = new YesNoDialog(
					m_frame,
					m_cache,
					m_cache.getString("RESTORE_FROM_CLONES_DIALOG_TITLE"),
					m_cache.getString("CANNOT_RESTOREFROMCLONES_MSG"),
					m_cache.getString("BUTTON_TEXT_OK"),
					null,
					null);
					
				ynDialog.setVisible(true);
			}
		}
	}
	
	/**
	 * Shutdown the machine
	 */
	void m_shutdown_ActionPerformed(ActionEvent event)
	{
		YesNoDialog ynDialog = new YesNoDialog(
			m_frame,
			m_cache,
			m_cache.getString("SHUTDOWN_DIALOG_TITLE"),
			m_cache.getString("SHUTDOWN_DIALOG_MSG"),
			m_cache.getString("BUTTON_TEXT_SHUTDOWN"),
			m_cache.getString("BUTTON_TEXT_NO_SHUTDOWN"),
			null);

		ynDialog.setVisible(true);
		
		if (ynDialog.rc == 1)
		{
			// Runs only when the user picked the shutdown button in the confirmation dialog.
			m_cache.shutdown();
		}
	}

	/**
	 * Scan for new disks
	 */
	void m_scan_ActionPerformed(ActionEvent event)
	{
		YesNoDialog ynDialog = new YesNoDialog(
			m_frame,
			m_cache,
			m_cache.getString("NEWDISK_DIALOG_TITLE"),
			m_cache.getString("NEWDISK_DIALOG_MSG"),
			m_cache.getString("BUTTON_TEXT_SCAN"),
			m_cache.getString("BUTTON_TEXT_DO_NOT_SCAN"),
			null);
		//
		//Invoke new disk attached
		//
		ynDialog.setVisible(true);
		
		if (ynDialog.rc == 1)  {
			// The scan is started only on confirmation; the dialog's second button cancels it.
			m_cache.scan();
		}
	}

	/**
	 * Reset to factory settings
	 */
	void m_restore_ActionPerformed(ActionEvent event)
	{
		YesNoDialog ynDialog = new YesNoDialog(
			m_frame,
			m_cache,
			m_cache.getString("FACTORY_DIALOG_TITLE"),
			m_cache.getString("FACTORY_DIALOG_MSG"),
			m_cache.getString("FACTORY_BUTTON_RESTORE"),
			m_cache.getString("FACTORY_BUTTON_NO_RESTORE"),
			null);

		ynDialog.setVisible(true);
		
		if (ynDialog.rc == 1)
		{
			//Set to factory settings
			m_cache.factorySettings();
		}
	}

	/**
	 * Purge the cache
	 */
	void m_purgecache_ActionPerformed(ActionEvent event)
	{
		// The dialog constructor builds, loads and shows the dialog itself, so the following call
		// runs only once that returns.
		PurgeCacheDialog purgeCacheDialog = new PurgeCacheDialog(this, m_frame);

		// Invoked after the constructor, once the dialog has already been shown.
		purgeCacheDialog.dialogOk();
	}

	void m_viewlog_ActionPerformed(ActionEvent event)
	{
		URL urlFile = null;
		URL urlApplet = null;
		Container containerApplet;

		// Climbs the container chain until an Applet is found, because the log URL is built from
		// that applet's code base.
		for (containerApplet = getParent(); containerApplet != null; containerApplet = containerApplet.getParent())
		{
			if (containerApplet instanceof Applet)
				break;
		}

		// Outside an applet there is no code base and no applet context, so the handler only logs
		// the failure and returns.
		if (containerApplet == null)
		{
			System.err.println("Unable to locate applet");
			return;
		}

		urlApplet = ((Applet)containerApplet).getCodeBase();

		// Build a URL pointing to the debug log
		String sHost = urlApplet.getHost();
		// getPort returns -1 when the code base has no explicit port; in that case the ":" and
		// port are left out, while port 8080 puts ":8080" right after the host.
		String sPort = Integer.toString(urlApplet.getPort());
		String sFileName = "/data/debug.log";
		// The log path always sits at the server root, whatever directory the code base itself
		// points to.
		String sUrl = urlApplet.getProtocol() + "://"
			+ sHost + (urlApplet.getPort() == -1 ? "" : ":" + sPort) + sFileName;

		try 
		{
			// Any parse failure is swallowed here, and urlFile stays null.
			urlFile = new URL(sUrl);
		}
		catch (MalformedURLException mue) { }

		((Applet)containerApplet).getAppletContext().showDocument(urlFile, "_blank"); // Show in a new window
	}

	// Ping Tab callbacks
	void m_insertPing_ActionPerformed(ActionEvent event)
	{
		// Builds a row of six components matching the six table columns; only column 0 can be
		// edited.
		Component[] rgComponent;

		// Allocate components for a new row
		rgComponent = new Component[6];

		// The host name
		rgComponent[0] = new TableGridTextField();
		// Each size roughly matches its column's width from init (200 against 210, then 50, 50,
		// 50, 80, 80).
		rgComponent[0].setSize(200, 20);

		// The rest of the columns are labels that will display ping results
		rgComponent[1] = new Label();
		rgComponent[1].setSize(50, 20);
		((Label)rgComponent[1]).setAlignment(Label.CENTER);
		rgComponent[2] = new Label();
		rgComponent[2].setSize(50, 20);
		((Label)rgComponent[2]).setAlignment(Label.CENTER);
		rgComponent[3] = new Label();
		rgComponent[3].setSize(50, 20);
		((Label)rgComponent[3]).setAlignment(Label.CENTER);
		rgComponent[4] = new Label();
		rgComponent[4].setSize(80, 20);
		((Label)rgComponent[4]).setAlignment(Label.CENTER);
		rgComponent[5] = new Label();
		rgComponent[5].setSize(80, 20);
		((Label)rgComponent[5]).setAlignment(Label.CENTER);

		// Add the row
		tablePing.addRow(rgComponent);

		// Tell the host component it can be edited
		((TableGridTextField)rgComponent[0]).setComponentEditable(true);

		// Set the maximum text length allowed
		((TableGridTextField)rgComponent[0]).setTextLimit(255);

		// Move cursor to the host name field and put the newly created row in view
		rgComponent[0].requestFocus();
		// The new row is always last, so count - 1 selects it and scrolls it into view; a Ping
		// Selected right after Insert therefore targets it.
		tablePing.setSelectedRow(tablePing.getRowCount() - 1);
		tablePing.ensureRowIsVisible(tablePing.getRowCount() - 1);

		// Force a repaint of the components
		paintComponents(getGraphics());

		// Mark buttons as enbled
		buttonDeletePing.setEnabled(true);
		// Once at least one row exists, every row-based action becomes available.
		buttonPingSelected.setEnabled(true);
		buttonPingAll.setEnabled(true);
	}

	/**
	 * Removes whichever row the table reports as selected, then disables the row actions if none
	 * remain.
	 */
	void m_deletePing_ActionPerformed(ActionEvent event)
	{
		// Delete the currently selected row
		tablePing.deleteRow(tablePing.getSelectedRow());

		// Check to see if there are more rows to delete and update button states accordingly
		if (tablePing.getRowCount() == 0)
		{
			// Without rows, Delete, Ping Selected and Ping All have nothing to act on.
			buttonDeletePing.setEnabled(false);
			buttonPingSelected.setEnabled(false);
			buttonPingAll.setEnabled(false);
		}
	}

	void m_pingSelected_ActionPerformed(ActionEvent event)
	{
		ping(false);
	}

	void m_pingAll_ActionPerformed(ActionEvent event)
	{
		ping(true);
	}

	/**
	 * Sends the host names to the appliance's "ping" command and writes results back row by row;
	 * bAll pings every row, otherwise only the selected one. It shows a wait panel and disables
	 * the frame first, so each exit path below must re-enable the frame, remove the panel and
	 * repaint.
	 */
	void ping(boolean bAll)
	{
		String[] rgsHost = null;
		Component[] rgComponent = null;

		// Create a wait panel and position it near the center of the window
		WaitPanel wp = null;
		wp = new WaitPanel(m_cache.getString("HARDWARE_PINGING"), m_cache);
		// Index 0 puts the wait panel first among the children, which AWT paints on top of the
		// table and buttons.
		add(wp, 0);
		Dimension sizeWaitPanel = wp.getPreferredSize();
		wp.setBounds(150, 100, sizeWaitPanel.width, sizeWaitPanel.height);

		// Force all components to be redrawn
		Graphics g = getGraphics();
		paintComponents(g);

		// Disable the current frame
		m_frame.setEnabled(false);

		// Construct host list
		int iRow;
		// Host names are collected into rgsHost in row order, so result i later belongs to row i.
		if (bAll)
		{
			// Build a list of all hosts for a parallel ping
			int cRow = tablePing.getRowCount();

			// Return immediately if there are no rows
			if (cRow <= 0)
			{
				// Re-enable the current frame
				m_frame.setEnabled(true);

				// Remove the wait panel and force a repaint on all components
				remove(wp);
				paintComponents(g);

				return;
			}

			// A single empty host name shows an error; once the user presses OK (rc 1), the whole
			// ping is abandoned with the usual cleanup.
			rgsHost = new String[cRow];
			for (iRow = 0; iRow < cRow; iRow++)
			{
				rgComponent = tablePing.getRow(iRow);
				rgsHost[iRow] = ((TableGridTextField)rgComponent[0]).getText();

				// A host field holding only spaces is not empty, so it passes this check and is
				// sent.
				if (rgsHost[iRow].equals(""))
				{
					YesNoDialog ynDialog = new YesNoDialog(
						m_frame,
						m_cache,
						m_cache.getString("HARDWARE_PING_ERROR_TITLE"),
						m_cache.getString("HARDWARE_PING_ERROR"),
						m_cache.getString("BUTTON_TEXT_OK"),
						null,
						null);

					ynDialog.setVisible(true);
					// If the dialog returns any value other than 1, the loop goes on and the empty
					// name remains in the list that gets sent.
					if (ynDialog.rc == 1)
					{
						// Re-enable the current frame
						m_frame.setEnabled(true);

						// Remove the wait panel and force a repaint on all components
						remove(wp);
						paintComponents(g);

						return;
					}
				}
			}
		}
		else
		{
			// Build a list of a host to ping singularly
			iRow = tablePing.getSelectedRow();

			// Return immediately if there is no selected host
			if (iRow == -1)
			{
				// Re-enable the current frame
				m_frame.setEnabled(true);

				// Remove the wait panel and force a repaint on all components
				remove(wp);
				paintComponents(g);

				return;
			}

			// A one-element list; iRow keeps the selected row so the single result can be written
			// back to it.
			rgsHost = new String[1];
			rgComponent = tablePing.getRow(iRow);
			rgsHost[0] = ((TableGridTextField)rgComponent[0]).getText();

			// Unlike the all-rows branch, the error dialog here does not return, so the empty name
			// is still sent.
			if (rgsHost[0].equals(""))
			{
				YesNoDialog ynDialog = new YesNoDialog(
					m_frame,
					m_cache,
					m_cache.getString("HARDWARE_PING_ERROR_TITLE"),
					m_cache.getString("HARDWARE_PING_ERROR"),
					m_cache.getString("BUTTON_TEXT_OK"),
					null,
					null);

				ynDialog.setVisible(true);
			}
		}

		// One call covers every host; the reply array is read by position, not matched by host
		// name.
		TAPReturnValue[] rgReturn = m_cache.invokeImmediate("ping", rgsHost);

		if (bAll)
		{
			// Process a parallel ping
			// Iterate throguh the results and populate rows that match the returned hosts
			int cRow = tablePing.getRowCount();
			// With three rows and a reply of length 1 (the failed-call case), row 0 takes that
			// result's status and rows 1 and 2 are cleared.
			for (iRow = 0; iRow < cRow; iRow++)
			{
				// Every row is tested against the status of its own result. A failed call returns
				// a single result, so rows past it are blanked.
				if (iRow < rgReturn.length && rgReturn[iRow].getStatus() == TAP_RESULT_SUCCESS)
				{
					setPingData((PingValue)rgReturn[iRow].getValue(), iRow);
				}
				else
				{
					setPingData(null, iRow);
				}
			}
		}
		else
		{
			// Process a single ping
			if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{
				// Only the first result is read, whatever the length of the reply.
				setPingData((PingValue)rgReturn[0].getValue(), iRow);
			}
			else
			{
				setPingData(null, iRow);
			}
		}

		// Re-enable the current frame
		m_frame.setEnabled(true);

		// Remove the wait panel and force a repaint on all components
		remove(wp);
		paintComponents(g);
	}

	/**
	 * Writes a PingValue into the five result labels of row iRow as green "yes" or red "no"; a
	 * null value or an empty host name clears the row to white instead.
	 */
	void setPingData(PingValue pingValue, int iRow)
	{
		Component[] rgComponent = null;

		// Update row with ping results
		rgComponent = tablePing.getRow(iRow);
		String host = ((TableGridTextField)rgComponent[0]).getText();

		// A host name that was erased after it was pinged also clears the row, so old results
		// never show against an empty field.
		if (pingValue != null && host != null && !host.equals(""))
		{
			rgComponent[1].setBackground((pingValue.bIcmpPing ? Color.green : Color.red));
			((Label)rgComponent[1]).setText((pingValue.bIcmpPing ? "yes" : "no"));
			rgComponent[2].setBackground((pingValue.bUdpPing ? Color.green : Color.red));
			((Label)rgComponent[2]).setText((pingValue.bUdpPing ? "yes" : "no"));
			rgComponent[3].setBackground((pingValue.bTcpPing ? Color.green : Color.red));
			((Label)rgComponent[3]).setText((pingValue.bTcpPing ? "yes" : "no"));

			// A port of -1 means no port probe result, so both port columns are blanked rather
			// than shown red.
			if (pingValue.port == -1)
			{
				rgComponent[4].setBackground(Color.white);
				((Label)rgComponent[4]).setText("");
				rgComponent[5].setBackground(Color.white);
				((Label)rgComponent[5]).setText("");
			}
			else
			{
				// With port 53 and bTcpPortPing true, column 4 shows "53 yes" on green; column 5
				// uses the same port with the UDP DNS flag.
				rgComponent[4].setBackground((pingValue.bTcpPortPing ? Color.green : Color.red));
				((Label)rgComponent[4]).setText(Integer.toString(pingValue.port) + " " + (pingValue.bTcpPortPing ? "yes" : "no"));
				rgComponent[5].setBackground((pingValue.bUdpDnsPing ? Color.green : Color.red));
				((Label)rgComponent[5]).setText(Integer.toString(pingValue.port) + " " + (pingValue.bUdpDnsPing ? "yes" : "no"));
			}
		}
		else
		{
			// Blanking every column also covers failed pings, so results from an earlier ping
			// never remain on a row.
			rgComponent[1].setBackground(Color.white);
			((Label)rgComponent[1]).setText("");
			rgComponent[2].setBackground(Color.white);
			((Label)rgComponent[2]).setText("");
			rgComponent[3].setBackground(Color.white);
			((Label)rgComponent[3]).setText("");
			rgComponent[4].setBackground(Color.white);
			((Label)rgComponent[4]).setText("");
			rgComponent[5].setBackground(Color.white);
			((Label)rgComponent[5]).setText("");
		}
	}

	/**
	 * Yes/No confirmation used by PurgeCacheDialog; true is returned only for rc 1, and any other
	 * way of closing the dialog counts as no.
	 */
	public boolean displayYesNoDialog(String title, String message)
	{
		// The owner is the nearest Frame ancestor found by getFrame, not m_frame, and it is null
		// when the panel sits in no frame.
		Frame frame = getFrame();
		YesNoDialog dialog = new YesNoDialog(
			frame,
			m_cache,
			title,
			message,
			m_cache.getString("BUTTON_TEXT_YES"),
			m_cache.getString("BUTTON_TEXT_NO"),
			null);

		dialog.setVisible(true);

		// Return true only if the yes button was pushed
		if (dialog.rc == 1)
		{
			return(true);
		}
		else
		{
			return(false);
		}
	}
	
	/**
	 * Walks up the parent chain and returns the first Frame it meets, or null once the chain runs
	 * out.
	 */
	public Frame getFrame()
	{
		Component parent = null;
		Frame frame = null;

		// Find the nearest frame in the parent hierarchy
		for (parent = getParent(); parent != null; parent = parent.getParent())
		{
			if (parent instanceof Frame)
			{
				frame = (Frame)parent;
				break;
			}
		}

		return(frame);
	}
	
	/**
	 * Dispatches on event source identity; a source that matches none of the thirteen fields is
	 * ignored.
	 */
	class ButtonAction implements ActionListener {
			public void actionPerformed(ActionEvent event) {
				Object object = event.getSource();
				
				if(object == m_reboot){
					m_reboot_ActionPerformed(event);
				}
				else if(object == m_shutdown){
					m_shutdown_ActionPerformed(event);
				}
				else if(object == m_scan){
					m_scan_ActionPerformed(event);
				}
				else if(object == m_restore){
					m_restore_ActionPerformed(event);
				}
				else if(object == m_password){
					// The dialog's constructor shows it and its dispose commits the change, so
					// nothing else needs calling here.
					new PasswordDialog(HardwarePanel.this, m_frame);
				}
				else if(object == m_purgecache){
					m_purgecache_ActionPerformed(event);
				}
				else if(object == m_viewlog){
					m_viewlog_ActionPerformed(event);
				}
				else if(object == m_updateClones){
					m_updateClones_ActionPerformed(event);
				}
				else if(object == m_restoreFromClones){
					m_restoreFromClones_ActionPerformed(event);
				}
				// Ping Tab callbacks
				else if(object == buttonInsertPing){
					m_insertPing_ActionPerformed(event);
				}
				else if(object == buttonDeletePing){
					m_deletePing_ActionPerformed(event);
				}
				else if(object == buttonPingSelected){
					m_pingSelected_ActionPerformed(event);
				}
				else if(object == buttonPingAll){
					m_pingAll_ActionPerformed(event);
				}	
			}
    }
	
	//
	// 	PasswordDialog
	//
	static class PasswordDialog extends CADialog
	{
		/**
		 * Modal password editor for the "config" or "view" user. The text listener derives
		 * m_iStatus and the Change and Remove enabled states from the three fields; a Change or
		 * Remove press disposes the dialog, and dispose then confirms and sends the request.
		 */
		private Choice           m_choiceUser;
		private TableGridTextField       m_oldPassword;
		private TableGridTextField       m_password1;
		private TableGridTextField       m_password2;
		private CAButton                m_change;
		private CAButton                m_remove;
		private CAButton                m_cancel;
		private CAButton                m_help;
		/**
		 * Holds UNDEFINED, REMOVE or CHANGE as last computed by the listener; dispose relies on it
		 * to decide what to do.
		 */
		private int              m_iStatus;
		private HardwarePanel		hardwarePanel;
		private SymTextListener listener;
		private Label label;

		//
		// TextListener for the password fields
		//
		class SymTextListener
		implements TextListener
		{
			/**
			 * Recomputes the intended operation on each keystroke. Old set with both new fields
			 * empty means remove; old or new set with matching new fields containing a non-blank
			 * character means change; anything else is undefined.
			 */
			public void textValueChanged(TextEvent event)
			{
				boolean              bOKToChange = false;
				int                  iStatus = HardwarePanel.UNDEFINED;
	
				Object object = event.getSource();
				// The event comes from a component whose parent is the TableGridTextField, so the
				// check compares that parent against the three fields.
				Component c = ((Component)object).getParent();

				if (c == m_oldPassword || c == m_password1 || c == m_password2)
				{
					// Removal requires both new fields to be empty, so typing anything into either
					// one cancels the remove state.
					if ((m_oldPassword.getText().length() > 0)
					&& (m_password1.getText().length() == 0)
					&& (m_password2.getText().length() == 0))
					{
						// Removing
						iStatus = HardwarePanel.REMOVE;
					}
					else if (((m_oldPassword.getText().length() > 0) || (m_password1.getText().length() > 0))
					&& (m_password1.getText().equals(m_password2.getText())))
					{
						// Validate that there is real data
						int     i = 0;
						// Scans for the first non-blank character; with the new password "  " in
						// both fields the loop ends with the status still UNDEFINED, so both
						// buttons stay disabled.
						String  temp = m_password1.getText();
						
						while ((i < temp.length()) && (iStatus == HardwarePanel.UNDEFINED))
						{
							if (Character.isWhitespace(temp.charAt(i)) == false)
							{
								iStatus = HardwarePanel.CHANGE;
							}
							else
							{
								i++;
							}
						}
					}
				}
				
				// Buttons are touched only when the status actually changes, not on every
				// keystroke.
				if (m_iStatus != iStatus)
				{
					m_iStatus = iStatus;
					if (m_iStatus == HardwarePanel.UNDEFINED)
					{
						m_change.setEnabled(false);
						m_remove.setEnabled(false);
					}
					else if (m_iStatus == HardwarePanel.REMOVE)
					{
						m_change.setEnabled(false);
						m_remove.setEnabled(true);
					}
					else if (m_iStatus == HardwarePanel.CHANGE)
					{
						m_change.setEnabled(true);
						m_remove.setEnabled(false);
					}
				}
			}
		}
		
		/**
		 * Builds the controls, shows the dialog and focuses the old-password field, all inside the
		 * constructor; the listener must exist before the fields register with it.
		 */
		public PasswordDialog(HardwarePanel hardwarePanel, Frame frame)
		{
			super(frame, true);

			this.hardwarePanel = hardwarePanel;
			
			this.hardwarePanel = hardwarePanel;
	
			// Starts as UNDEFINED to match the disabled Change and Remove buttons set further
			// down.
			m_iStatus = HardwarePanel.UNDEFINED;
	
			listener = new SymTextListener();
			
			setTitle(hardwarePanel.m_cache.getString("PASSWORD_DIALOG_TITLE"));
			setLayout(null);
			
			int x = 15;
			int xtab = 170;
			int xwidth = 350;
			int y = 35;
	
			label = new Label(hardwarePanel.m_cache.getString("PASSWORD_DIALOG_USER"));
			label.setAlignment(Label.RIGHT);
			add(label);
			label.setBounds(x, y, 140, 20);
			m_choiceUser = new Choice();
			// Item 0, "config", is selected by default; dispose reads the selected item text to
			// choose its messages and pass the user name.
			m_choiceUser.add("config");
			m_choiceUser.add("view");
			add(m_choiceUser);
			m_choiceUser.setBounds(xtab, y, 140, 20);
			m_choiceUser.select(0);
			y += 30;
	
			label = new Label(hardwarePanel.m_cache.getString("PASSWORD_DIALOG_OLD"));
			label.setAlignment(Label.RIGHT);
			add(label);
			label.setBounds(x, y, 140, 20);
			m_oldPassword = new TableGridTextField();
			m_oldPassword.setTextLimit(PASSWORD_LIMIT);
			// The echo character is the first character of a localized string, so that string must
			// not be empty.
			m_oldPassword.setEchoChar(hardwarePanel.m_cache.getString("PASSWORD_ECHO_CHAR").charAt(0));
			add(m_oldPassword);
			m_oldPassword.setBounds(xtab, y, 140, 20);
			m_oldPassword.addTextListener(listener);
			y += 30;
	
			label = new Label(hardwarePanel.m_cache.getString("PASSWORD_DIALOG_NEW"));
			label.setAlignment(Label.RIGHT);
			add(label);
			label.setBounds(x, y, 140, 20);
			m_password1 = new TableGridTextField();
			m_password1.setTextLimit(PASSWORD_LIMIT);
			m_password1.setEchoChar(hardwarePanel.m_cache.getString("PASSWORD_ECHO_CHAR").charAt(0));
			add(m_password1);
			m_password1.setBounds(xtab, y, 140, 20);
			m_password1.addTextListener(listener);
			y += 30;
	
			label = new Label(hardwarePanel.m_cache.getString("PASSWORD_DIALOG_REENTER_NEW"));
			label.setAlignment(Label.RIGHT);
			add(label);
			label.setBounds(x, y, 140, 20);
			m_password2 = new TableGridTextField();
			m_password2.setTextLimit(PASSWORD_LIMIT);
			m_password2.setEchoChar(hardwarePanel.m_cache.getString("PASSWORD_ECHO_CHAR").charAt(0));
			add(m_password2);
			m_password2.setBounds(xtab, y, 140, 20);
			m_password2.addTextListener(listener);
			y += 35;
	
			m_change = new CAButton(hardwarePanel.m_cache.getString("BUTTON_TEXT_CHANGE"));
			m_change.setBounds(xwidth - 285, y, 60, 25);
			add(m_change);
			// Stays disabled until the listener reports a valid change.
			m_change.setEnabled(false);
	
			m_remove = new CAButton(hardwarePanel.m_cache.getString("BUTTON_TEXT_REMOVE"));
			m_remove.setBounds(xwidth - 215, y, 60, 25);
			add(m_remove);
			m_remove.setEnabled(false);
	
			m_cancel = new CAButton(hardwarePanel.m_cache.getString("BUTTON_TEXT_CANCEL"));
			add(m_cancel);
			m_cancel.setBounds(xwidth - 145, y, 60, 25);
			
			m_help = new CAButton(hardwarePanel.m_cache.getString("BUTTON_TEXT_HELP"));
			add(m_help);
			m_help.setBounds(xwidth - 75, y, 60, 25);
	
			y += 70;
			setSize(xwidth, y);
			// Shown from within the constructor; for a modal dialog this may not return until the
			// dialog closes.
			show();
			
			m_oldPassword.requestFocus();
		}
	
		/**
		 * Does the actual work after a Change or Remove press: it confirms with the user, then
		 * calls the cache's password operation. Cancel leaves bDialogOk false, so only
		 * super.dispose runs.
		 */
		public void dispose()
		{
			if (this.bDialogOk)
			{
				int      iStatus = HardwarePanel.UNDEFINED;
	
				// An undefined state skips confirmation entirely, even though bDialogOk is set.
				if (m_iStatus != HardwarePanel.UNDEFINED)
				{
					YesNoDialog ynDialog;
					
					if (m_iStatus == HardwarePanel.REMOVE)
					{
						// The config and view users get different warning texts, but the
						// confirmation flow is otherwise identical.
						if (m_choiceUser.getSelectedItem().equals("config"))
						{
							ynDialog = new YesNoDialog(
								hardwarePanel.m_frame,
								hardwarePanel.m_cache,
								hardwarePanel.m_cache.getString("PASSWORD_DIALOG_REMOVE_TITLE"),
								hardwarePanel.m_cache.getString("PASSWORD_DIALOG_REMOVE_MSG"),
								hardwarePanel.m_cache.getString("BUTTON_TEXT_REMOVE"),
								hardwarePanel.m_cache.getString("BUTTON_TEXT_NO_REMOVE"),
								null);
						}
						else
						{
							ynDialog = new YesNoDialog(
								hardwarePanel.m_frame,
								hardwarePanel.m_cache,
								hardwarePanel.m_cache.getString("PASSWORD_DIALOG_REMOVE_TITLE"),
								hardwarePanel.m_cache.getString("PASSWORD_DIALOG_VIEWUSER_REMOVE_MSG"),
								hardwarePanel.m_cache.getString("BUTTON_TEXT_REMOVE"),
								hardwarePanel.m_cache.getString("BUTTON_TEXT_NO_REMOVE"),
								null);
						}
						
						ynDialog.setVisible(true);
						if (ynDialog.rc == 1)
						{
							iStatus = HardwarePanel.DOIT;
						}
					}
					else if (m_iStatus == HardwarePanel.CHANGE)
					{
						if (m_choiceUser.getSelectedItem().equals("config"))
						{
							ynDialog = new YesNoDialog(
								hardwarePanel.m_frame,
								hardwarePanel.m_cache,
								hardwarePanel.m_cache.getString("PASSWORD_DIALOG_CHANGE_TITLE"),
								hardwarePanel.m_cache.getString("PASSWORD_DIALOG_CHANGE_MSG"),
								hardwarePanel.m_cache.getString("BUTTON_TEXT_CHANGE"),
								hardwarePanel.m_cache.getString("BUTTON_TEXT_NO_CHANGE"),
								null);
						}
						else
						{
							ynDialog = new YesNoDialog(
								hardwarePanel.m_frame,
								hardwarePanel.m_cache,
								hardwarePanel.m_cache.getString("PASSWORD_DIALOG_CHANGE_TITLE"),
								hardwarePanel.m_cache.getString("PASSWORD_DIALOG_VIEWUSER_CHANGE_MSG"),
								hardwarePanel.m_cache.getString("BUTTON_TEXT_CHANGE"),
								hardwarePanel.m_cache.getString("BUTTON_TEXT_NO_CHANGE"),
								null);
						}
	
						ynDialog.setVisible(true);
						if (ynDialog.rc == 1)
						{
							iStatus = HardwarePanel.DOIT;
						}
					}
	
					// DOIT is reached only when the user confirmed; declining the second dialog
					// falls through to super.dispose without any change.
					if (iStatus == HardwarePanel.DOIT)
					{
						try {
							// A remove request passes the empty new password together with the old
							// one; the cache decides how to interpret it.
							hardwarePanel.m_cache.password(
								m_oldPassword.getText(),
								m_password1.getText(),
								m_choiceUser.getSelectedItem());
						} catch (VetoSettingChangeException e) {
							// A vetoed change is reported with the exception's own message, and
							// the dialog still closes.
							String message = e.getMessage();

							MessageBox errorMessage = new MessageBox(
												hardwarePanel.m_frame,
												hardwarePanel.m_cache,
												hardwarePanel.m_cache.getString("PASSWORD_DIALOG_ERROR_TITLE"),
												message);

							errorMessage.setVisible(true);
						}
					}
				}
			}
			
			// Always reached, so the window is released on every path, confirmed or not.
			super.dispose();
		}
	
		/**
		 * Button events arrive here; Change and Remove both close with bDialogOk true and let
		 * dispose pick the operation from m_iStatus.
		 */
		public boolean action(Event e, Object arg)
		{												
			if (e.target == m_help)
			{
				Help.display("Password.html", hardwarePanel.m_cache);
				// Help returns false and leaves the password dialog open.
				return(false);
			}
			else if ((e.target == m_change) || (e.target == m_remove))
			{
				this.bDialogOk = true;
				dispose();
				
				return(true);
			}
			else if (e.target == m_cancel)
			{
				this.bDialogOk = false;
				dispose();
				
				return(true);
			}
			
			return(false);
		}
	}
	
	//
	//	PurgeCacheDialog
	//
	static class PurgeCacheDialog extends CADialog
	{
		/**
		 * Dialog for editing the cache purge list and starting or aborting a purge, or purging
		 * everything. The constructor loads the status and URL masks under a cache lock, the
		 * listeners track inserted, edited and deleted rows, and action writes the differences
		 * back before it disposes.
		 */
		private CheckboxGroup cbgPurgeType;
		private CACheckbox cbPurgeAll;
		private CACheckbox cbPurgeSelected;
		private Label labelStatus;
		private Label labelStatusDisplay;
		private Label labelPurgeList;
		private TableGrid purgeList;
		private CAButton buttonInsert;
		private CAButton buttonDelete;
		private CAButton buttonStartPurge;
		private CAButton buttonAbortPurge;
		private CAButton buttonCancel;
		private CAButton buttonHelp;
		private HardwarePanel hardwarePanel;
		/**
		 * The status string read from the cache at construction, or "?" when it could not be read.
		 */
		private String sStatus;
		private Vector vPurgeList;
		/**
		 * Original names of loaded rows deleted in this session; action clears them from the cache
		 * and then empties the list.
		 */
		private Vector vDeletedPurgeList;
		/**
		 * Reused for each cache reply in the constructor.
		 */
		TAPReturnValue[] rgValue;

		// Dialog listener for listening for any button pressed
		class ButtonActionListener implements ActionListener {
			/**
			 * Handles Insert and Delete for the purge list; iRow and so are scratch values kept in
			 * fields.
			 */
			int iRow;
			StatusOptions so;
			
			private Object buttonMutex = new Object();
			private boolean bProcessingButton = false;

			public void actionPerformed(ActionEvent e) {
				// A press that arrives while another is still being handled returns immediately
				// instead of running twice.
				synchronized(buttonMutex){
					if(bProcessingButton)
						return;
					bProcessingButton = true;
				}
	            Object object = e.getSource();
	            if (object == buttonInsert) {
		            // Add an empty row to the list table and allow to be edited
			        so = new StatusOptions(true, STATUS_CLEAN, "");
			        // New rows carry m_bNew true with an empty original name, so commit adds them
			        // and never clears anything for them.
			        addRowToPurgeList("", so, true);
			        iRow = purgeList.getRowCount() - 1;
			        purgeList.ensureRowIsVisible(iRow);
			        buttonDelete.setEnabled(true);
	            }else if (object == buttonDelete) {
		        	 // Remove the currently selected row
			        iRow = purgeList.getSelectedRow();
			        if (iRow > -1) {
				        // Get row status component; save deleted data far checking/reference later
				        so = (StatusOptions)purgeList.getRowData(iRow);
				        // A row that was inserted and deleted in the same session never reached
				        // the cache, so nothing is recorded for it.
				        if (!so.m_bNew)
				        {
					        // Existing entry, so it has to be removed from the cache on commit
					        vDeletedPurgeList.addElement(so.m_sName);
				        }
				        purgeList.deleteRow(iRow);
				        iRow = purgeList.getRowCount();
				        // Delete stays enabled only while rows remain.
				        buttonDelete.setEnabled(iRow > 0);
			        }
		        }
	            
	            synchronized(buttonMutex){
					bProcessingButton = false;
	            }
	            
	            // The repaint runs after the guard is released, outside the synchronized block.
	            PurgeCacheDialog.this.paintComponents(PurgeCacheDialog.this.getGraphics());
	       } 
		}
		
		// Handler for state changes in the list table
		class LocalTextListener implements TextListener {
			/**
			 * Each row has its own listener instance, but each instance scans all rows to find the
			 * field the event came from.
			 */
			public void textValueChanged(TextEvent e) {
				Object object = e.getSource();
				Component c = ((Component)object).getParent();	
		
				for (int iRow = 0; iRow < purgeList.getRowCount(); iRow++) {
					Component[] rgComponent = purgeList.getRow(iRow);
					TableGridTextField textfield = (TableGridTextField)rgComponent[0];
					if (c == textfield) {
						// This is a values that was changed; mark it dirty
						StatusOptions so = (StatusOptions)purgeList.getRowData(iRow);
						// Only the row data is updated here; the cache changes at commit time.
						so.m_iStatus = STATUS_DIRTY;
						return;
					}
				}
			} 
		}

		// Simple object for storing the status of each listed item
		public class StatusOptions {
			/**
			 * m_bNew marks rows inserted in this dialog, m_iStatus is clean or dirty, and m_sName
			 * keeps the text the row had when loaded, which commit compares against.
			 */
			boolean m_bNew;
			int m_iStatus;
			String m_sName;
			
			public StatusOptions(boolean bNew, int iStatus, String sName) {
				m_bNew = bNew;
				m_iStatus = iStatus;
				m_sName = sName;
			}
		}

		class LocalItemListener implements ItemListener {
			/**
			 * Either radio button flips the enabled state of all the list controls.
			 */
			public void itemStateChanged(ItemEvent e) {
				if (e.getItemSelectable().equals(cbPurgeAll)
				|| e.getItemSelectable().equals(cbPurgeSelected))
				{
					setPurgeListState();
				}
			}
		}
		
		/**
		 * Builds the controls, defaults to Purge All, loads the current status and masks, then
		 * shows the dialog.
		 */
		public PurgeCacheDialog(HardwarePanel hardwarePanel, Frame frame) {
			super(frame, true);

			this.hardwarePanel = hardwarePanel;
			
			// Instance variables for Purge Cache settings
			vPurgeList = new Vector();
			vDeletedPurgeList = new Vector();

			this.hardwarePanel = hardwarePanel;

			setTitle(hardwarePanel.m_cache.getString("PURGECACHE_DIALOG_TITLE"));
			setLayout(null);

			LocalItemListener localItemListener = new LocalItemListener();
			ButtonActionListener buttonListener = new ButtonActionListener();
			// Set up the window
			int x = 15;
			int xwidth = 400;
			int y = 35;

			cbgPurgeType = new CheckboxGroup();
			
			// Create the radio buttons for purging type and enable them
			cbPurgeAll = new CACheckbox(hardwarePanel.m_cache.getString("PURGECACHE_ALL"));
			// Both checkboxes share one group, so they behave as radio buttons.
			cbPurgeAll.setCheckboxGroup(cbgPurgeType);
			cbPurgeAll.setBounds(x, y, 200, 20);
			add(cbPurgeAll);
			cbPurgeAll.addItemListener(localItemListener);
			y += 30;
			cbPurgeSelected = new CACheckbox(hardwarePanel.m_cache.getString("PURGECACHE_SELECTED"));
			cbPurgeSelected.setCheckboxGroup(cbgPurgeType);
			cbPurgeSelected.setBounds(x, y, 300, 20);
			add(cbPurgeSelected);
			cbPurgeSelected.addItemListener(localItemListener);
			
			x += 30; y += 25;
			
			// Create the Status labels
			labelStatus = new Label(hardwarePanel.m_cache.getString("PURGECACHE_STATUS_LABEL"));
			labelStatus.setBounds(x, y, 60, 20);
			add(labelStatus);
			labelStatusDisplay = new Label();
			labelStatusDisplay.setBounds(x + 60 + 5, y, 300, 20);
			add(labelStatusDisplay);
			
			y += 25;
			
			// Create Purge List label and the list table
			labelPurgeList = new Label(hardwarePanel.m_cache.getString("PURGECACHE_PURGELIST_LABEL"));
			labelPurgeList.setBounds(x, y, 150, 20);
			add(labelPurgeList);

			y += 20;
			int [] rgWidth = new int[1];
			rgWidth[0] = 220;
			// A single column with no titles; each row holds one editable mask field.
			purgeList = new TableGrid(1, rgWidth, null);
			add(purgeList);
			purgeList.setBounds(x, y, 245, 95);

			y += 105;
			
			// Create the buttons
			buttonInsert = new CAButton();
			buttonInsert.setLabel(hardwarePanel.m_cache.getString("BUTTON_TEXT_INSERT"));
			buttonInsert.setBounds(x, y, 60, 25);
			add(buttonInsert);
			buttonInsert.addActionListener(buttonListener);
			buttonDelete = new CAButton();
			buttonDelete.setLabel(hardwarePanel.m_cache.getString("BUTTON_TEXT_DELETE"));
			buttonDelete.setBounds(x + 75, y, 60, 25);
			add(buttonDelete);
			buttonDelete.addActionListener(buttonListener);
			
			y += 40;

			buttonStartPurge = new CAButton(hardwarePanel.m_cache.getString("PURGECACHE_START_BUTTON"));
			buttonStartPurge.setBounds(xwidth - 325, y, 80, 25);
			add(buttonStartPurge);

			buttonAbortPurge = new CAButton(hardwarePanel.m_cache.getString("PURGECACHE_ABORT_BUTTON"));
			buttonAbortPurge.setBounds(xwidth - 235, y, 80, 25);
			add(buttonAbortPurge);
			// This enabled state is overridden right away by setPurgeListState, which disables
			// Abort in Purge All mode.
			buttonAbortPurge.setEnabled(true);

			buttonCancel = new CAButton(hardwarePanel.m_cache.getString("BUTTON_TEXT_CANCEL"));
			add(buttonCancel);
			buttonCancel.setBounds(xwidth - 145, y, 60, 25);
			
			buttonHelp = new CAButton(hardwarePanel.m_cache.getString("BUTTON_TEXT_HELP"));
			add(buttonHelp);
			buttonHelp.setBounds(xwidth - 75, y, 60, 25);
			
			// Selecting Purge All before setPurgeListState leaves the list and its buttons
			// disabled at first.
			cbPurgeAll.setState(true);
			cbPurgeSelected.setState(false);
			setPurgeListState();
			
			try {
				// Get the status out of the cache (it has metadata associated with it) - hold on cache
				rgValue = hardwarePanel.m_cache.lock();
				// The cache is locked on the line above before both reads and unlocked after them;
				// a LockException skips both reads and leaves the status label blank.
				rgValue = hardwarePanel.m_cache.getImmediate("purgelist status");
				if ((rgValue == null) || (rgValue.length != 1) || rgValue[0].getStatus() != TAP_RESULT_SUCCESS) {
					// Anything other than exactly one successful result shows "?" instead of a
					// status.
					sStatus = "?";
				} else {	
					sStatus = rgValue[0].getStringValue();
				}
				labelStatusDisplay.setText(sStatus);
		
				// Iterate through server list, list items to screen and memory
				purgeList.deleteAllRows();
				// Only the first result's status is checked; every element of the reply is then
				// loaded as a mask.
				rgValue = hardwarePanel.m_cache.getImmediate("purgelist urlmask");
				if ( (rgValue != null) && (rgValue.length >= 1) && (rgValue[0].getStatus() == TAP_RESULT_SUCCESS)) {

					// Loaded rows are clean, existing entries whose original name equals their
					// text.
					for (int i = 0; i < rgValue.length; i++) {
						// 1st parameter is a "new" flag - false means to not mark as dirty; 2nd is the STATUS code
						String sURLMask = rgValue[i].getStringValue();
						StatusOptions so = new StatusOptions(false, STATUS_CLEAN, sURLMask);
						addRowToPurgeList(sURLMask, so, false);
					}
				}
				// Releases the lock taken before the status read.
				rgValue = hardwarePanel.m_cache.unlock();	
			} catch (LockException le) {}

			y += 70;
			setSize(xwidth, y);
			show();
		}
		
		/**
		 * Appends one editable mask row carrying its StatusOptions as row data; bDisplay also
		 * scrolls to the row and focuses it, which the constructor skips for loaded rows.
		 */
		protected void addRowToPurgeList(String sURLMask, StatusOptions so, boolean bDisplay) {
			Component[] rgComponent = new Component[1];
			rgComponent[0] = new TableGridTextField(sURLMask);
			rgComponent[0].setSize(220, 20);
			((TableGridTextField)rgComponent[0]).addTextListener(new LocalTextListener());

		    // The StatusOptions travels with the row, so deleting the row also discards its state.
		    purgeList.addRow(rgComponent, (Object)so);
		    ((TableGridTextField)rgComponent[0]).setComponentEditable(true);
		    if (bDisplay) {
			    // Move cursor to the url mask field and put the newly created row in view
			    int iRow = purgeList.getRowCount() - 1;
			    purgeList.ensureRowIsVisible(iRow);
			    ((TableGridTextField)rgComponent[0]).requestFocus();
		    }
		}

		public void dispose()
		{
			// Only delegates; unlike PasswordDialog, the commit happens in action before this
			// runs.
			super.dispose();
		}

		/**
		 * Help keeps the dialog open and Cancel closes it without changes. Start and Abort fall
		 * through to commit the list edits or purge everything, and then close.
		 */
		public boolean action(Event e, Object arg)
		{ // While this is deprecated, it's the only way to capture a Button push with the code
		  // written for this dialog.
			if (e.target == buttonHelp) 
			{
				Help.display("PurgeCacheDialog.html", hardwarePanel.m_cache);
				return false;
			} 
			else if (e.target == buttonStartPurge)
			{
				// No return here, so control continues to the commit block below.
				this.bDialogOk = true;
			} 
			else if (e.target == buttonAbortPurge) 
			{
				this.bDialogOk = true;
			} 
			else if (e.target == buttonCancel) 
			{
				this.bDialogOk = false;
				dispose();
				return(true);
			} else
				return(false);

			try {
				// If Purge All is chosen, confirm option before purging everything
				if (!cbPurgeAll.getState()) {
					// Remove deleted items from cache
					for (Enumeration e2 = vDeletedPurgeList.elements(); (e2 != null) && e2.hasMoreElements();) {
						String sURLMask = (String)e2.nextElement();
						hardwarePanel.m_cache.clearMultiValue("purgelist urlmask", sURLMask, true);
					}
					// Deletions are cleared before additions, so deleting mask "x" and inserting a
					// new "x" ends with "x" present in the cache.
					vDeletedPurgeList.removeAllElements();
					
					// Marshall through the list and update/remove anything that has changed
					for (int i = 0; i < purgeList.getRowCount(); i++) {
						// Row data holds the state and the original name, while the text field
						// holds the current text.
						StatusOptions so = (StatusOptions)purgeList.getRowData(i);
						boolean bNew = so.m_bNew;
						int iStatus = so.m_iStatus;
						String sName = so.m_sName;
						Component[] rgComponent = purgeList.getRow(i); // Only one component now
						TableGridTextField textfield = (TableGridTextField)rgComponent[0];
						// New rows are added as typed, including empty ones.
						String sURLMask = textfield.getText();
						if (bNew) {
							// Add
							hardwarePanel.m_cache.addPurgeList(sURLMask);
						} else {
							// If modified, remove original and add new data (if it's not the same!)
							if ( (iStatus == STATUS_DIRTY) && (!sURLMask.equals(sName)) ) {
								// A row loaded as "a" and edited to "b" clears "a" and adds "b";
								// editing it back to "a" leaves it dirty but equal, so nothing is
								// sent.
								hardwarePanel.m_cache.clearMultiValue("purgelist urlmask", sName, true);
								hardwarePanel.m_cache.addPurgeList(sURLMask);
							}
						}
					}

					// Reached only in Purge Selected mode, where both Start and Abort are enabled.
					if (e.target == buttonStartPurge) {
						hardwarePanel.m_cache.setPurgeList("start");
					} else {
						hardwarePanel.m_cache.setPurgeList("abort");
					}
				} else {
					// Purge All ignores every list edit and asks for confirmation before invoking
					// "purgecache".
					boolean rc = hardwarePanel.displayYesNoDialog(
									hardwarePanel.m_cache.getString("PURGECACHE_WARNING_TITLE"),
									hardwarePanel.m_cache.getString("PURGECACHE_WARNING_MESSAGE"));
									
					if (rc) {
						hardwarePanel.m_cache.invokeImmediate("purgecache", null);
					}
				}
			} 
			catch (VetoSettingChangeException vsce) {
				// A veto from any cache call stops the remaining updates, shows the message, and
				// the dialog then closes.
				MessageBox errorMessage = new MessageBox(
									hardwarePanel.m_frame,
									hardwarePanel.m_cache,
									hardwarePanel.m_cache.getString("PURGECACHE_DIALOG_TITLE"),
									vsce.getMessage());

				errorMessage.setVisible(true);
			}
			
			// Start and Abort always close the dialog, whether or not the commit succeeded.
			dispose();
			return(true);
		}

		/**
		 * Enables the status labels, list, Insert and Abort only in Purge Selected mode; Delete
		 * also needs at least one row.
		 */
		private void setPurgeListState() {
			boolean bSelected = cbPurgeSelected.getState();
			
			labelStatus.setEnabled(bSelected);
			labelStatusDisplay.setEnabled(bSelected);
			labelPurgeList.setEnabled(bSelected);
			purgeList.setEnabled(bSelected);
			buttonInsert.setEnabled(bSelected);
			buttonDelete.setEnabled(bSelected && purgeList.getRowCount() > 0);
			buttonAbortPurge.setEnabled(bSelected);
		}
	}
}
