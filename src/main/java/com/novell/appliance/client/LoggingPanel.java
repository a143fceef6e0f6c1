/*
 * Implements a logging tab in which the user picks the common or extended log format, sees the
 * services that have logs in that format, sees the log files of one chosen service with their
 * sizes, and downloads or deletes a chosen log file. readSettings runs each time the panel is
 * shown and each time the format changes. It clears both grids, fills the service grid from the
 * setting cache with a "comlog" or "extlog" query, restores the remembered service row, and then
 * fills the log grid with a "comlog <service>" or "extlog <service>" query. currentServiceRow and
 * the state of the format radio buttons are shared by every data method and both button actions.
 * Download and delete are enabled only after a log row has been added for the "config" user.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;

import java.applet.Applet;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * A CAMainPanel tab whose content is built by init and refreshed through readSettings. init must
 * run first, because every widget field is created there.
 */
public class LoggingPanel 
	extends CAMainPanel
	implements ApplianceConstants, LocalizedClientStrings
{
	boolean 			m_bCompleted = false; 
	PageHost			host;
	SettingCache		m_cache;
	TableGrid 			tableLog;
	TableGrid 			tableService;
	CAButton			buttonDownload;
	CAButton			buttonDelete;
	Long				logActiveInLong;
	/**
	 * A copy of currentServiceRow taken at the start of readSettings and written back after the
	 * service grid has been rebuilt.
	 */
	int					currentServiceRowOrg;
	/**
	 * The index into tableService of the service whose log files are listed, or -1 when no service
	 * is chosen. Download and delete use it to find the service name.
	 */
	int					currentServiceRow = -1;
	Boolean				cLogEnableCheckboxOrg = new Boolean (false);  
	
	static final int 	LOG_FORMAT_COMMON = 1;
	static final int 	LOG_FORMAT_EXTENDED = 2;
	
	String MSG_CMD_COMLOG_ROLLOVER_PERIOD = "";
	String MSG_CMD_EXTLOG_ROLLOVER_PERIOD = "";
		
	Label logFormatLabel;
	CheckboxGroup logFormatCheckBoxGroup;
	Checkbox commonLogFormatRadioButton;
	Checkbox extendedLogFormatRadioButton;
	
	Label logServiceTypeLabel;
	Label logFilesLabel;
	
	public void init (PageHost inHost)
	{
		host = inHost;
		m_cache = host.getCache();
		
		// The null layout makes every setBounds call below place its widget at exactly the given
		// pixel position.
		setLayout (null);
		
		//------------------------------Log format radio buttons
		
		logFormatLabel = new Label(m_cache.getString ("LABEL_LOG_FORMAT"));
		logFormatLabel.setBounds (20, 20, 100, 24);
		add(logFormatLabel);

		logFormatCheckBoxGroup = new CheckboxGroup();
		// Both radio buttons start unselected, so displayServiceTable shows nothing until the user
		// chooses a format.
		commonLogFormatRadioButton = new Checkbox(m_cache.getString ("LABEL_COMMON"), logFormatCheckBoxGroup, false);
		commonLogFormatRadioButton.setBounds(32, 44, 120, 24);
		add(commonLogFormatRadioButton);
     
		extendedLogFormatRadioButton = new Checkbox(m_cache.getString ("LABEL_EXTENDED"), logFormatCheckBoxGroup, false);
		extendedLogFormatRadioButton.setBounds(32, 68, 240, 24);
		add(extendedLogFormatRadioButton); 	
		
		//----------------------------- Service table grid
		
		logServiceTypeLabel = new Label (m_cache.getString ("LABEL_TEXT_LOGFILE_SERVICE_TYPE"));
		logServiceTypeLabel.setBounds (20, 100, 150, 24);
		add(logServiceTypeLabel);
		
		String[] rgServiceTitle = new String[1];
		rgServiceTitle[0] = m_cache.getString ("COLUME_TITLE_PROXY");
				
		int[] rgServiceWidth = new int[1];
							
		rgServiceWidth[0] = 250;
			
		// A one-column grid holding one row per service name reported for the chosen format.
		tableService = new TableGrid (1, rgServiceWidth, rgServiceTitle);
	
		// Add the grid to the panel
			
		add (tableService);
		
		tableService.setBounds(20, 130, 250, 270);
		
		// Selecting a service row loads that service's log files into tableLog.
		tableService.addItemListener(new LocalItemListener());
	
		//-----------------------------log table grid
		
		logFilesLabel = new Label (m_cache.getString ("LABEL_TEXT_LOGFILES"));
		logFilesLabel.setBounds (300, 100, 200, 24);
		add(logFilesLabel);					
				
		logActiveInLong = new Long (-1);

		// Create the log table grid

		String[] rgTitle = new String[2];

		rgTitle[0] = m_cache.getString ("COLUME_TITLE_LOGNAME");
		rgTitle[1] = m_cache.getString ("COLUME_TITLE_SIZE");

		int[] rgWidth = new int[2];

		rgWidth[0] = 180; 
		rgWidth[1] = 120;

		// A two-column grid of log file name and size, filled by displayServiceLogFiles.
		tableLog = new TableGrid (2, rgWidth, rgTitle);
	
		// Add the grid to the panel
	
		add (tableLog);
	
		tableLog.setBounds(300, 130, 300, 270);
		
		// A single listener serves both buttons and tells them apart by the event source.
		ButtonActionListener buttonListener = new ButtonActionListener();
		
		CheckboxListener checkboxListener = new CheckboxListener();
	
		// The same listener is attached to both format buttons, so switching format in either
		// direction reloads everything.
		commonLogFormatRadioButton.addItemListener(checkboxListener);
		
		extendedLogFormatRadioButton.addItemListener(checkboxListener);

		//-----------------------------------buttons
		
		buttonDownload = new CAButton (m_cache.getString ("BUTTON_TEXT_DOWNLOAD"));
		add(buttonDownload);
		buttonDownload.setBounds(340, 410, 80, 20);
		buttonDownload.addActionListener(buttonListener);
		
		buttonDelete = new CAButton (m_cache.getString ("BUTTON_TEXT_DELETE"));
		add(buttonDelete);
		buttonDelete.setBounds(460, 410, 80, 20);
		buttonDelete.addActionListener(buttonListener);
			
	}

	
	/** CheckboxListener is a listener class for when one of the
	  * log format radio buttons is clicked
	  */
	class CheckboxListener
	   implements ItemListener
		{		
		
		/**
		 * Resets currentServiceRow to -1 before readSettings, so readSettings restores -1 and
		 * leaves the log grid empty. A row index from the old format's service list would not
		 * point at the same service in the new list.
		 */
		public void itemStateChanged (ItemEvent evt)
		{
			Object source = evt.getSource();
			
			currentServiceRow = -1;
			
			// The log format character has been changed, read it again
			readSettings();		
		}
	}
	
	/** ItemListener is a listener class for when the log service type
	  * is changed in the chart of Log Tab Panel.
	  */
	class LocalItemListener
		implements ItemListener
		{
		   /**
		    * Acts only on SELECTED events. Picking the row that is already current does nothing,
		    * which avoids reloading the same log list.
		    */
		   public void itemStateChanged (ItemEvent evt)
		   {
			   if (evt.getStateChange() == ItemEvent.SELECTED) 
			   {
				   if ( tableService.getSelectedRow () == currentServiceRow ) {
					   // Current selected row is current row, Do nothing
				   } else {
					   // Set button state
					   tableLog.deleteAllRows();  
					   // Both buttons stay off until addRowToLogTable enables them for a row of
					   // the new service.
					   buttonDownload.setEnabled(false);
					   buttonDelete.setEnabled(false);
					   currentServiceRow = tableService.getSelectedRow();
					   displayServiceLogFiles();
				   }
			   }
			}
		}
	
	/** ButtonActionListener is a listener class for when the a button is pressed
	  *
	  */
	class ButtonActionListener
	   implements ActionListener
		{
		
		/**
		 * The two checks are independent ifs; a source can match at most one button.
		 */
		public void actionPerformed (ActionEvent e)
		{
			Object object = e.getSource();

			if (object.equals(buttonDownload))
			{
				//////////////////////////////////
				// Fire download here
				//////////////////////////////////
 				downloadSelectedLogTableRow();
			}
			
			if (object.equals(buttonDelete))
			{
				YesNoDialog ynDialog =
					new YesNoDialog (
					m_cache.getFrame(), 
					m_cache,
					m_cache.getString("DELETE_CACHE_LOG_DIALOG_TITLE"),
					m_cache.getString("DELETE_CACHE_LOG_DIALOG_MSG"),
					m_cache.getString("BUTTON_TEXT_YES"),
					m_cache.getString("BUTTON_TEXT_NO"),
					null);						
					
				// rc is read straight after setVisible, so the dialog must block until it is
				// answered. Only rc == 1 goes on to delete.
				ynDialog.setVisible (true);
				
				if (ynDialog.rc == 1) 
				{
					deleteSelectedLogTableRow();
				}

				
			}
		}
	}
	
	//==========================================================================
	// Utils
	//==========================================================================
	
	private void addRowToServiceTable (String name)
	{
		Component rgComponent[] = new Component [1];
		
		// The text cell is the only component of the row. Later code reads the service name back
		// from it with getText.
		rgComponent[0] = new TableGridTextField (name);
		rgComponent[0].setSize (200, 20);
	
		tableService.addRow (rgComponent);
		
	}
	
	/**
	 * Adds one name/size row to tableLog. The buttons are enabled from here, and only when the
	 * cached user is "config", so other users never get download or delete.
	 */
	private void addRowToLogTable (String start, String size)
	{
		Component rgComponent[] = new Component [2];
		
		rgComponent[0] = new TableGridTextField (start);
		rgComponent[0].setSize (150, 20);
		rgComponent[1] = new TableGridTextField (size);
		rgComponent[1].setSize (150, 20);
	
		tableLog.addRow (rgComponent);

		// If logged in as config then enable the buttons
		
		String user = m_cache.getUser();
		if (user.equals("config"))
		{
			buttonDownload.setEnabled(true);
			buttonDelete.setEnabled(true);
		}
		
	}
	
	// --------------------------------------------------------------------------
	// Additions for CAMainPanel
	// --------------------------------------------------------------------------
	public int getStatus()
	{
		// Fixed answers: this panel reports no status, no configured services and no status text.
		return 0;
	}
	
	public String[] getConfiguredServices(boolean bVerbose)
	{
		return null;
	}
	
	public String getStatusText(boolean bVerbose)
	{
		return null;
	}
	
	public void show ()
	{
		// Refreshes both grids from the cache every time the panel becomes visible.
		super.show();
		readSettings();
	}
	
	/**
	 * Returning true tells the old AWT event model that the event is handled, so it is not passed
	 * further up.
	 */
	public boolean action (Event e, Object o)
	{
		// Not needed for Logging Panel
		// so just consuming the event
		return true;
	}
	
	//==========================================================================
	// Data Methods
	//==========================================================================
	
		private void displayServiceTable()
	{
		// Get the current log data
		TAPReturnValue	rgValue[];
	
		// Rebuilds the service grid from scratch. When neither format is chosen, the log grid is
		// cleared too, the buttons are disabled, and the method returns with no cache query.
		tableService.deleteAllRows();  
		
		if ( (commonLogFormatRadioButton.getState() == false) && (extendedLogFormatRadioButton.getState() == false) ) {
			tableLog.deleteAllRows(); 
			buttonDownload.setEnabled(false);
			buttonDelete.setEnabled(false);
			return;
		} 
		
		//--------------------------------------------------------------------------------------
		//read out current settings for commlog and extlog and fill service table

		try
		{
			String cmd;   	   	   
			// The cache is locked before the immediate query and unlocked afterwards. A
			// LockException leaves the service grid empty.
			rgValue = m_cache.lock();

			if (commonLogFormatRadioButton.getState() == true) {
				cmd = "comlog";
			} else {
				cmd = "extlog";
			}

			rgValue = m_cache.getImmediate(cmd);

			if (rgValue != null)
			{		
				for (int idx = 0; idx < rgValue.length; idx++)
				{				
					// Entries with any status other than success are skipped. Each successful
					// string value becomes one service row.
					if (rgValue[idx].getStatus() == TAP_RESULT_SUCCESS)
					{
						String sLog = rgValue[idx].getStringValue();
						addRowToServiceTable(sLog);				
					}
				}
			}

			rgValue = m_cache.unlock();
		}
		catch (LockException le)
		{		
		}
		
		paintComponents (getGraphics());
	}
	
	private void displayServiceLogFiles()
	{

		// Get the current log data
		Component rgComponent[];
		
		String serviceName;
		
		int serviceCount = tableService.getRowCount();
		
		// With no chosen service (-1) there is nothing to query, and the log grid keeps whatever
		// it already holds.
		if ( currentServiceRow == -1 ) {
			return;
		} 
			
		rgComponent = tableService.getRow(currentServiceRow);
	
		// The service name is read from the grid cell itself and appended to the format command,
		// for example "comlog " plus the name.
		serviceName =  ( (TableGridTextField)rgComponent[0]).getText();
			
		//--------------------------------------------------------------------------------------
		//read out current settings for commlog and extlog and fill log table

		try
		{
			String cmd;   	   	   
			TAPReturnValue	rgValue[];
			rgValue = m_cache.lock();

			if (commonLogFormatRadioButton.getState() == true) {
				cmd = "comlog "+serviceName;
			} else {
				cmd = "extlog "+serviceName;
			}

			rgValue = m_cache.getImmediate(cmd);

			if (rgValue != null)
			{		
				for (int idx = 0; idx < rgValue.length; idx++)
				{				
					if (rgValue[idx].getStatus() == TAP_RESULT_SUCCESS)
					{
						Object o = rgValue[idx].getValue();
						 // Only named values are shown; the name is the log file name and the
						 // value is its size.
						 if ( (o != null) && (o instanceof TAPNamedValue) ) {
							int size;
							try {
								// A size that is not a number parses as 0.
								size = Integer.parseInt(((TAPNamedValue)o).getValue().toString());
							} catch (NumberFormatException nfe) {
								size = 0;
							}
							// A negative size marks the file still being written and is shown as
							// "active". For example, "-1" shows "active" and "2048" shows "2048".
							// "abc" parses to 0, is not negative, and is therefore shown as its
							// own text.
							if(size < 0) {
								addRowToLogTable(((TAPNamedValue)o).getName(), "active");
							} else {
								addRowToLogTable(((TAPNamedValue)o).getName(), ((TAPNamedValue)o).getValue().toString());
							}
						}//end if o
					}
				}
			}
			rgValue = m_cache.unlock();
		}
		catch (LockException le)
		{		
		}
		paintComponents (getGraphics());
	}
	
	private void deleteSelectedLogTableRow()
	{
		// The row count is taken before the delete so the next selection can be chosen afterwards.
		int     cRow = tableLog.getRowCount();
		int		iSelectedRow = tableLog.getSelectedRow();
		
		if (iSelectedRow == -1)
		{
			return;
		}					
		
		// Get the current service 
		
		if ( currentServiceRow < 0 ) {
			return;
		}
		
		Component rgServiceComponent[];
		
		rgServiceComponent = tableService.getRow(currentServiceRow);
		
		// Get the current row component
		
		Component rgComponent[];
		
		rgComponent = tableLog.getRow(iSelectedRow);
		
		try
		{

			if (commonLogFormatRadioButton.getState() == true) 
			{
				// Asks the cache to remove this log name from the "comlog <service>" entry. Any
				// return other than 1 shows the active-log message and leaves the row in place.
				int ret = m_cache.clearMultiValue("comlog "+((TableGridTextField)rgServiceComponent[0]).getText(), 
				                          ((TableGridTextField)rgComponent[0]).getText(), true);
								  								  
				if (ret != 1)
				{
					// Display error dialog
					String title;
					String message;
					
					title = m_cache.getString("CACHE_LOGS_TITLE");
					message =  m_cache.getString("CACHE_LOGS_ACTIVE_LOG_MESSAGE");
				
				
					displayDialog( title, message);		
					return;
				}
										   
									
			} else {

				int ret = m_cache.clearMultiValue("extlog "+((TableGridTextField)rgServiceComponent[0]).getText(), 
				                          ((TableGridTextField)rgComponent[0]).getText(), true);
								  
  
				if (ret != 1)
				{
					// Display error dialog
					String title;
					String message;
					
					title = m_cache.getString("CACHE_LOGS_TITLE");
					message =  m_cache.getString("CACHE_LOGS_ACTIVE_LOG_MESSAGE");
				
				
					displayDialog( title, message);		
					return;
				}
							
										   
    		}

			// The grid row is removed only after the cache call succeeds.
			tableLog.deleteRow(iSelectedRow);

		}
		catch(VetoSettingChangeException vsce)
		{				
			// A vetoed change gets the same message and also keeps the row.
			displayDialog(m_cache.getString("CACHE_LOGS_TITLE"), m_cache.getString("CACHE_LOGS_ACTIVE_LOG_MESSAGE"));
			return;
		}
		
		// Set the next selected item if any
		if (tableLog.getRowCount() == 0) {
			// No more rows left to select
			buttonDownload.setEnabled(false);
			buttonDelete.setEnabled(false);
		}
		else
		{
			// Keeps the selection at the same index, which now holds the next row, unless the last
			// row was deleted. Example: with cRow 3, deleting row 1 selects row 1, while deleting
			// row 2 selects row 1 because 2 is not below 2.
			if (iSelectedRow < cRow - 1)
			{
				tableLog.setSelectedRow(iSelectedRow);
			}
			else
			{
				tableLog.setSelectedRow(iSelectedRow-1);
			}
		}
	}

	/**
	 * Builds a URL for the chosen log file from the applet's code base and asks the browser to
	 * open it in a new window.
	 */
	private void downloadSelectedLogTableRow()
	{
		URL 	urlLog = null;
		String 	urlStr;
		URL 	urlApplet = null;
		
		int iSelectedRow = tableLog.getSelectedRow();
		
		if (iSelectedRow == -1)
		{
			return;
		}					
		
		// Get the current service 
		
		if ( currentServiceRow < 0 ) {
			return;
		}
										
		// Get the current row component
		
		Component rgComponent[];
											
		Component rgServiceComponent[];
	
		rgServiceComponent = tableService.getRow(currentServiceRow);
		
		rgComponent = tableLog.getRow(iSelectedRow);
		
		
		// Compute the URL by using the code base and the selected row
		
		Container containerApplet;

		// Find the applet
	
		containerApplet = getParent();

		// Walks up the container chain to the enclosing Applet. Without one there is no code base,
		// so the method prints an error and stops.
		while ((containerApplet != null) && !(containerApplet instanceof Applet))
		{
			containerApplet = containerApplet.getParent();	
		}

		if (containerApplet == null)
		{
			System.err.println ("Unable to locate applet");
			return;
		}
	
		// Compute the full URL

		urlApplet = ((Applet)containerApplet).getCodeBase();

		String host = urlApplet.getHost();
		String port = Integer.toString (urlApplet.getPort());
		String logPath = ((TableGridTextField)rgServiceComponent[0]).getText();
		String logName = ((TableGridTextField)rgComponent[0]).getText();
		
		// A port of -1 means the code base has no explicit port, so none is written. The path
		// always starts with "/log/logs/".
		urlStr = urlApplet.getProtocol()+"://"+host+(urlApplet.getPort() == -1 ? "" : ":"+port)+"/log/logs/";
		
		String prefix1 = "cluster:";
		String prefix2 = "reverse:";
		String prefix3 = "smc:";
		String logFormat = "";
		
		if ( commonLogFormatRadioButton.getState() ) {
				logFormat = "/common/";
		} else { 
				logFormat = "/extended/";
		}
		
		// Lowercasing the service name makes the prefix tests case-insensitive. Only the service
		// part is lowercased; the log file name keeps its case.
		logPath = logPath.toLowerCase();
				
		if(logPath.startsWith(prefix1.toLowerCase())) 
		{
			
			// A "cluster:", "reverse:" or "smc:" prefix becomes a directory before the format. For
			// example, "Cluster:web" with log "a.log" in common format gives
			// "cluster/common/web/a.log". A service without a prefix, such as "proxy1", gives
			// "proxy1/common/a.log".
			urlStr += "cluster"+logFormat+logPath.substring(prefix1.length())+"/"+logName;
			
		} else if(logPath.startsWith(prefix2.toLowerCase())) 
		{
			
			urlStr += "reverse"+logFormat+logPath.substring(prefix2.length())+"/"+logName;
			
		} else if(logPath.startsWith(prefix3.toLowerCase())) 
		{
			
			urlStr += "smc"+logFormat+logPath.substring(prefix3.length())+"/"+logName;
			
		} else {
			
			urlStr += logPath +logFormat+logName;
			
		}
	
		try 
		{
			urlLog = new URL(urlStr);
		}
		catch (MalformedURLException mue)
		{		
		}

		// Show the document
		
		((Applet)containerApplet).getAppletContext().showDocument(urlLog, "_blank");
	}

	//==========================================================================
	// Overriden Base Class
	//==========================================================================
	
	public String getHelpDocument (){
		
		// The help page name for this panel.
		return "LoggingPanel.html";
		
	}
	
	public String getTitle ()
	{
		return m_cache.getString("CACHE_LOGGING_PANEL_TITLE");
		
	}
	
	/**
	 * Nothing to check or save, because a delete is sent to the cache as soon as it is confirmed.
	 */
	public void verifySettings ()
	{

		// Good to go
		
		return;
	}

	public void commitSettings ()
	{
		// good to go
	}

	public void readSettings ()
	{
		// Saves the chosen service row, then empties both grids before rebuilding them.
		currentServiceRowOrg = currentServiceRow;tableLog.deleteAllRows();
		tableService.deleteAllRows();
		
		buttonDownload.setEnabled(false);
		buttonDelete.setEnabled(false);
		
		// Set the tables
		
		displayServiceTable();
		
		// Puts the saved row back after displayServiceTable and highlights it in the grid, so the
		// same service's logs are listed again.
		currentServiceRow = currentServiceRowOrg;
		
		if ( currentServiceRow >= 0 ) {
			tableService.setSelectedRow(currentServiceRow);
		}
		
		displayServiceLogFiles();
		
		// Turns the buttons off again when the chosen service has no log files, or when no service
		// is chosen.
		if ( tableLog.getRowCount() == 0 ) {
			buttonDownload.setEnabled(false);
			buttonDelete.setEnabled(false);
		}									
	}

	public boolean isComplete ()
	{
		return m_bCompleted;
	}
	
	/** displayDialog display a confirm message dialog
	  * param title is the dialog's title, msg1 is the body text
	  */
	public void displayDialog (String title, String msg1)
	{
		// Shows an information dialog built from the given title and message.
		InfoDialog dialog = new InfoDialog( m_cache.getFrame(), m_cache, title, msg1, true );
			   
		dialog.setVisible(true);
	}

}
