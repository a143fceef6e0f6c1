/*
 * Shows the configured scheduled downloads as a three-column table (enable, URL, frequency) with a
 * sequential-download checkbox, and writes back any changed enable states. readSettings fills both
 * from the setting cache when the page is shown, and commitSettings writes the changes when it is
 * hidden or before a dialog opens. readDownloadList rebuilds the rows and downloadVector together,
 * so each row's data is an Integer index into downloadVector. While any entry is one-time or
 * immediate, a 60-second Timer calls tick. tick reloads the list from the server unless the user
 * has unsaved edits, and commitSettings stops that timer.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.Timed;
import com.novell.appliance.Timer;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class ScheduledDownloadPanel extends CAMainPanel 
	implements ApplianceConstants, Timed
{
	PageHost host;
	SettingCache m_cache;
	Timer m_timer;
	/**
	 * Handles Insert, Modify and Delete by comparing the event source with each button, then
	 * refreshes the host status and repaints.
	 */
	class ButtonActionListener implements ActionListener
	{
		int iRow;
		String name;
		String type;
		private Object buttonMutex = new Object();
		/**
		 * Guarded by buttonMutex: a second event that arrives while an earlier one is still being
		 * handled returns at once instead of running again.
		 */
		private boolean bProcessingButton = false;
		public void actionPerformed(ActionEvent e) 
		{
			synchronized(buttonMutex)
			{
				if (bProcessingButton)
				{
					return;
				}
				bProcessingButton = true;
			}

			Object object = e.getSource();
			if (object == m_downloadListInsertButton)
			{
				// Commit settings before we display the next dialog
				commitSettings();
		
				new DownloadDialog(m_frame, host, NEW_ENTRY, null);

				// Rebuilds the rows from the cache so the entry the dialog added appears in the
				// table.
				readDownloadList(null);

				iRow = m_downloadList.getRowCount();
				if (iRow == 0)
				{
					m_downloadListModifyButton.setEnabled(false);
					m_downloadDeleteButton.setEnabled(false);
				}
				else
				{
					m_downloadListModifyButton.setEnabled(true);
					m_downloadDeleteButton.setEnabled(true);
				}
			}
			if (object == m_downloadListModifyButton)
			{
				if ((iRow = m_downloadList.getSelectedRow()) >= 0)
				{
					// Commit settings before we display the next dialog
					commitSettings();
					// Row data is the record's index in downloadVector, not the row number, so the
					// lookup stays right after earlier rows are deleted.
					Integer OVector = (Integer)m_downloadList.getRowData(iRow);
					int vectorPosition = OVector.intValue();
					downloadEntry = (AcceleratorRecord)downloadVector.elementAt(vectorPosition);
					String name = downloadEntry.name;
					new DownloadDialog(m_frame, host, EXISTING_ENTRY, name);

					readDownloadList(null);

					m_downloadDeleteButton.setEnabled(true);
				}
			}
			if (object == m_downloadDeleteButton)
			{
				if ((iRow = m_downloadList.getSelectedRow()) >= 0)
				{
					Integer OVector = (Integer)m_downloadList.getRowData(iRow);
					int vectorPosition = OVector.intValue();
					downloadEntry = (AcceleratorRecord)downloadVector.elementAt(vectorPosition);
					String deleteName = downloadEntry.name;
					
					try
					{
						// Clears the named entry from the multi-valued "download" setting. A veto
						// exception is caught, and the row is still removed below.
						m_cache.clearMultiValue("download", 
								deleteName);
					}

					catch(VetoSettingChangeException vsce)
					{

					}

					// Only the table row is removed; its record stays in downloadVector. The
					// resulting size mismatch is what tick treats as an edit.
					m_downloadList.deleteRow(iRow);
					
					iRow = m_downloadList.getRowCount();
					if (iRow == 0)
					{
						m_downloadListModifyButton.setEnabled(false);
						m_downloadDeleteButton.setEnabled(false);
					}
					else
					{
						m_downloadListModifyButton.setEnabled(true);
						m_downloadDeleteButton.setEnabled(true);
					}
				}
			}
			synchronized(buttonMutex)
			{
				bProcessingButton = false;
			}
			host.updateStatus(ScheduledDownloadPanel.this);
			// Repaints after the buttons' enabled state may have changed.
			paintComponents(getGraphics());
		}
	}

	// True if settings have been read
	boolean m_bSettingsHaveBeenRead = false;
	/**
	 * Taken from the cache in init and used as the owner of each DownloadDialog.
	 */
	Frame m_frame;

	// Variable associaed with Download Sequentially
	Boolean m_sequentiallyCheckboxOrg = new Boolean(false);

	// Dialog modes
	int NEW_ENTRY;
	/**
	 * NEW_ENTRY has the default value 0, so the two modes passed to DownloadDialog stay distinct.
	 */
	int EXISTING_ENTRY = 1;

	// Variables To Create Vector Entries
	// used only to convert data back and forth
	AcceleratorRecord downloadEntry;

	// Vector of download records
	Vector downloadVector = new Vector();

	// used only to convert data back and forth
	Integer vectorPosition;
	// Variables associated with The TableGrid

	TableGrid m_downloadList;

	// Variables associated with the window checkboxes

	CACheckbox m_sequentiallyCheckbox;

	// Variables assoicated with the Download List.

	Label m_downloadListLabel;
	CAButton m_downloadListInsertButton;
	CAButton m_downloadListModifyButton;
	CAButton m_downloadDeleteButton;

	/****************************************************

      Public Methods

	******************************************************
	 */
	public void init(PageHost host)
	{
		this.host = host;
		m_cache = host.getCache();
		m_frame = m_cache.getFrame();
		// With no layout manager, every component is placed by the explicit setBounds calls below.
		setLayout(null);
		// Set the height of the panel to zero.
		setSize(112, 0);

		/*****************************************

		  Initialize Components

		 ********************************************
		 */

		// Download Sequentially Checkbox
		m_sequentiallyCheckbox = new CACheckbox(
			m_cache.getString("LABEL_TEXT_PERFORM_DOWNLOAD_SEQUENTIALLY"));
		m_sequentiallyCheckbox.setBounds(24, 12, 216, 24);
		add(m_sequentiallyCheckbox);

		/* Download List Variables */
		// Download List Label
		m_downloadListLabel = new Label(
			m_cache.getString("LABEL_DOWNLOAD_LIST"));
		m_downloadListLabel.setBounds(24, 48, 100, 24);
		add(m_downloadListLabel);

		// Creating Table Names for The Table Area
		String[] downloadTitle = {m_cache.getString("ENABLE"),
					  m_cache.getString("LABEL_URL"),
					  m_cache.getString("LABEL_FREQUENCY")};

		// These widths match the sizes given to each row's cells in addRowToDownloadList.
		int[] downloadWidth = {56, 240, 100};

		m_downloadList = new TableGrid(3, downloadWidth,
			downloadTitle);
		add(m_downloadList);
		m_downloadList.setBounds(24, 72, 410, 288);

		// Creating The Insert, Modify and Delete Buttons

		m_downloadListInsertButton = new CAButton();
		m_downloadListInsertButton.setLabel(
			m_cache.getString("BUTTON_TEXT_INSERT"));
		m_downloadListInsertButton.setBounds(24, 372, 60, 24);
		add(m_downloadListInsertButton);

		m_downloadListModifyButton = new CAButton();
		m_downloadListModifyButton.setLabel(
			m_cache.getString("BUTTON_TEXT_MODIFY"));
		m_downloadListModifyButton.setBounds(96, 372, 60, 24);
		add(m_downloadListModifyButton);

		m_downloadDeleteButton = new CAButton();
		m_downloadDeleteButton.setLabel(
			m_cache.getString("BUTTON_TEXT_DELETE"));
		m_downloadDeleteButton.setBounds(168, 372, 60, 24);
		add(m_downloadDeleteButton);

		// Enabling the action listeners of the buttons
		ButtonActionListener buttonListener = new ButtonActionListener();
		m_downloadListInsertButton.addActionListener(buttonListener);
		m_downloadListModifyButton.addActionListener(buttonListener);
		m_downloadDeleteButton.addActionListener(buttonListener);

	}

	// Creating Rows
	protected void addRowToDownloadList(boolean enable, String url,
		String frequency, String name)
	{
		// Builds one row: an enable checkbox, a URL field and a frequency field, sized to the
		// column widths set in init.
		Component[] rgComponent = new Component[3];
		rgComponent[0] = new TableGridCheckbox(enable);
		rgComponent[0].setSize(56, 30);
		rgComponent[1] = new TableGridTextField(url);
		rgComponent[1].setSize(240, 20);
		rgComponent[2] = new TableGridTextField(frequency);
		rgComponent[2].setSize(100, 20);
		
		// The record keeps the name and the loaded enable state, so commitSettings can later
		// compare it against the checkbox.
		downloadEntry = new AcceleratorRecord(name, enable,
						enable, false, false);

		// Adding the Vector.
		downloadVector.addElement(downloadEntry);
		// Index of the record just appended; for example, the third record added after a rebuild
		// gets Integer 2. It is stored as the row's data.
		vectorPosition = new Integer(downloadVector.size() - 1);
		m_downloadList.addRow(rgComponent, vectorPosition);

		((TableGridCheckbox)rgComponent[0]).setComponentEditable(true);
		rgComponent[0].requestFocus();

		// Selects the new last row and scrolls it into view, so after a full rebuild the final
		// entry ends up selected.
		m_downloadList.setSelectedRow(m_downloadList.getRowCount() - 1);
		m_downloadList.ensureRowIsVisible(m_downloadList.getRowCount() - 1);
		paintComponents(getGraphics());
	}

	public void show()
	{
		// Reading on each show picks up changes made elsewhere since the page was last visible.
		super.show();
		readSettings();
	}

	public void hide()
	{
		super.hide();
		// Leaving the page saves checkbox changes and stops the refresh timer.
		commitSettings();
	}

	/**
	 * Called by m_timer every 60000 ms. A null result makes readDownloadList fall back to the
	 * cached "download" value, and then nothing is committed. The work runs on the event thread,
	 * as the buttons' handlers do, and only while this timer is still the page's and no row has a
	 * checkbox changed since it was read or has been deleted: the rebuild from the server's list
	 * would drop the change or show the deleted entry again.
	 */
	public void tick(final Timer t)
	{
		EventQueue.invokeLater(new Runnable()
		{
			public void run()
			{
				boolean bEdited = downloadVector.size() != m_downloadList.getRowCount();
				for (int i = 0; i < m_downloadList.getRowCount(); i++)
					bEdited |= ((TableGridCheckbox)m_downloadList.getRow(i)[0]).getState() !=
						((AcceleratorRecord)downloadVector.elementAt(((Integer)m_downloadList.getRowData(i)).intValue())).originalEnableCheckbox;
				if (t != m_timer || bEdited)
					return;
				TAPReturnValue[] rp = null;
				
				rp = m_cache.getImmediate("download");
				readDownloadList(rp);
				if (rp != null)
				{
					m_cache.commit();
				}
			}
		});
	}
	public String getHelpDocument()
	{
		return "ScheduledDownloadPanel.html";
	}
	public String getTitle()
	{
		return m_cache.getString("SITE_DOWNLOAD_PANEL_TITLE");
	}
	public int getStatus()
	{
		int status = 8;
		return status;
	}
	public String[] getConfiguredServices(boolean bVerbose)
	{
		return null;
	}
	public String getStatusText(boolean bVerbose)
	{
		return null;
	}

	public void readSettings()
	{
		TAPReturnValue[] rgReturn = null;
		TAPReturnValue[] rpReturn = null;
		
		String[] rgsFillList = {
			"downloadsequentially enable", // 0
			"download" // 1
		};
		
		// Fills both keys in one batch, so the individual get calls below are served from the
		// cache.
		m_cache.getCacheFill(rgsFillList);

		// Set before reading, so a later commitSettings is not skipped as "never read".
		m_bSettingsHaveBeenRead = true;
		
		// Download Sequentially Checkbox		
		m_sequentiallyCheckbox.setState(false);

		// If the value is missing, failed or not exactly one entry, the box stays unchecked and
		// the baseline keeps its previous value.
		rgReturn = m_cache.get(rgsFillList[0]);
		// Download Sequentially Enable		
		if (rgReturn != null && rgReturn.length == 1 && 
				rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
		{
			// A "yes" in any letter case gives true; any other string gives false. This value is
			// the baseline commitSettings compares against.
			m_sequentiallyCheckboxOrg = new Boolean((
				(String)rgReturn[0].getValue()).equalsIgnoreCase("yes"));
			m_sequentiallyCheckbox.setState(m_sequentiallyCheckboxOrg);
		}

		// Download List
		readDownloadList(null);
	}

	public void commitSettings()
	{
		if (!m_bSettingsHaveBeenRead)
		{
			// Nothing to commit. Panel was never read.
			return;
		}

		if (m_timer != null)
		{
			// Stopped first so no tick can rebuild the table and downloadVector while they are
			// being read here.
			m_timer.safeStop();
			m_timer = null;
		}
		
		// Downlload Sequentially Checkbox
		try
		{
			// The setting is written only when the checkbox differs from the value last read.
			if (m_sequentiallyCheckboxOrg.booleanValue() !=
				m_sequentiallyCheckbox.getState())
			{
				if (!m_sequentiallyCheckbox.getState())
				{
					m_cache.set("downloadsequentially enable", "no");
				}

				else
				{
					m_cache.set("downloadsequentially enable", "yes");
				}
			}
		}
		catch(VetoSettingChangeException vsce)
		{

		}
		
		// Download List
		int rowCount = m_downloadList.getRowCount();

		// Store the contents of the download list into download vector
		for(int i = 0; i < rowCount; i++)
		{
			Component[] rgComponent = m_downloadList.getRow(i);
			
			TableGridCheckbox enableInfo = 
				(TableGridCheckbox)rgComponent[0];
			Integer OVector = (Integer)m_downloadList.getRowData(i);
			int vectorPosition = OVector.intValue();	
			downloadEntry = (AcceleratorRecord)downloadVector.elementAt(vectorPosition);
			downloadEntry.newEnableCheckbox = enableInfo.getState();
			downloadVector.setElementAt(downloadEntry, vectorPosition);
		}

		// Commit the download records in the download vector
		int cVector = downloadVector.size();
		// Walks every record, including ones without a row, and writes only those whose state
		// changed. For example, record "a" turned on becomes set("download a enable", "yes").
		for (int iVector = 0; iVector < cVector; iVector++)
		{		
			downloadEntry = (AcceleratorRecord)downloadVector.elementAt(iVector);
			try
			{
				if (downloadEntry.newEnableCheckbox !=
					downloadEntry.originalEnableCheckbox)
				{
					if (!downloadEntry.newEnableCheckbox)
					{
						m_cache.set("download" +
								" " + downloadEntry.name + " " +
								"enable", "no");
					}
					else
					{
						m_cache.set("download" +
								" " + downloadEntry.name + " " +
								"enable", "yes");
					}
				}
			}

			catch(VetoSettingChangeException vsce)
			{

			}
		}
	}

	public void readDownloadList(TAPReturnValue[] rp)
	{
		TAPReturnValue[] rgReturn = null;
		TAPReturnValue[] rpReturn = null;
		boolean onceflag = false;
		boolean immediateflag = false;

		// Clears both the table and the vector, so indices restart at 0 and row data stays matched
		// to vector positions.
		m_downloadList.deleteAllRows();
		downloadVector.removeAllElements();
		// A list passed by tick is used as given; otherwise the cached "download" value is used.
		if (rp != null)
		{
			rpReturn = rp;
		}
		else
		{
			rpReturn = m_cache.get("download");
		}
		// Requires success only on the first entry. Each entry's value is a download name.
		if (rpReturn != null && rpReturn.length >= 1 && 
				rpReturn[0].getStatus() == TAP_RESULT_SUCCESS)
		{
			String name = "";
			Boolean enable = new Boolean(false);
			String url = "";
			String frequency = "";

			// Three keys per name at offsets j, j+1 and j+2. For example, two names give 6 keys,
			// with the second name's keys at 3 to 5.
			String[] rgsFillList = new String[rpReturn.length * 3];
			int i, j;
			for(i = 0, j = 0; i < rpReturn.length; i++, j+=3)
			{
				name = (String)rpReturn[i].getValue();
				rgsFillList[j] = "download" +
					" " + name + " " + "enable";
				rgsFillList[j+1] = "download" +
					" " + name + " " + "url";
				rgsFillList[j+2] = "download" +
					" " + name + " " + "frequency";
			}
			m_cache.getCacheFill(rgsFillList);

			for(i = 0; i < rpReturn.length; i++)
			{
				// Resets the defaults per entry, so a missing value shows as unchecked or blank
				// instead of the previous entry's value.
				name = "";
				enable = new Boolean(false);
				url = "";
				frequency = "";
				name = (String)rpReturn[i].getValue();
				rgReturn = m_cache.get("download" +
						" " + name + " " + "enable");
				if (rgReturn != null && rgReturn.length >= 1 && 
						rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					enable = new Boolean(
						((String)rgReturn[0].getValue()).equalsIgnoreCase("yes"));
				}
				rgReturn = m_cache.get("download" + 
							" " + name + " " + "url");
				if (rgReturn != null && rgReturn.length >= 1 && 
					rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					url = (String)rgReturn[0].getValue();
				}
				rgReturn = m_cache.get("download" + 
						" " + name + " " + "frequency");
				if (rgReturn != null && rgReturn.length >= 1 && 
						rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					frequency = (String)rgReturn[0].getValue();

					// Stored codes are shown as localized labels. Any other returned value is
					// shown as "immediately" and sets immediateflag. A missing frequency stays
					// blank and sets neither flag.
					if (frequency.equalsIgnoreCase("onetimeonly"))
					{
						frequency = m_cache.getString("LABEL_ONE_TIME");
						onceflag = true;
					}
					else if (frequency.equalsIgnoreCase("onceaday"))
					{
						frequency = m_cache.getString("LABEL_ONCE_A_DAY");
					}
					else if (frequency.equalsIgnoreCase("daily"))
					{
						frequency = m_cache.getString("LABEL_DAILY");
					}
					else
					{
						frequency = m_cache.getString("LABEL_IMMEDIATELY");
						immediateflag = true;
					}

				}
				addRowToDownloadList(enable, url, frequency, name);
			}
			// Both branches do the same thing: a single 60-second timer is started if any entry is
			// one-time or immediate and no timer is already running.
			if (immediateflag)
			{

				// Start the timer if it hasn't been started
				if (m_timer == null)
				{
					m_timer = new Timer(this, 60000,
						m_cache.getString("DOWNLOAD_CLOCK_TIMER"));
					m_timer.start();
				}
			}
			else if (onceflag)
			{
				// Start the timer if it hasn't been started
				if (m_timer == null)
				{
					m_timer = new Timer(this, 60000,
								m_cache.getString("DOWNLOAD_CLOCK_TIMER"));
					m_timer.start();
				}
			}
		}
		// Modify and Delete are enabled only when at least one row exists, including when the list
		// could not be read.
		int iRow = m_downloadList.getRowCount();
		if (iRow == 0)
		{
			m_downloadListModifyButton.setEnabled(false);
			m_downloadDeleteButton.setEnabled(false);
		}
		else
		{
			m_downloadListModifyButton.setEnabled(true);
			m_downloadDeleteButton.setEnabled(true);
		}
	}
}
