/*
 * Lists the configured authentication profiles and manages one certificate error page setting, all
 * through the SettingCache taken from the PageHost. Showing the panel calls readSettings, which
 * rebuilds the table from the cache, reads the error page flag and sets which buttons and the
 * checkbox are enabled. Hiding the panel calls commitSettings, which writes the flag back only if
 * it changed. Insert and Modify open an AuthenticationDialog and then reload the table. Delete
 * first checks that no accelerator, forward or transparent setting still uses the profile, then
 * clears the profile from all of them and from the profile list.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.TAPReturnValue;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class AuthenticationPanel extends CAMainPanel implements ApplianceConstants
{
	/**
	 * Set in init; also passed on to each AuthenticationDialog this panel opens.
	 */
	PageHost host;
	SettingCache m_cache;
	Frame	m_frame;
	/**
	 * Recomputed by enableErrorPageSettings from the Type column of the table.
	 */
	boolean mutualProfileExists = false;

	TableGrid	 m_authenticationList;

	CACheckbox	 m_SendCertErrorPageCheckbox; //UI checkboxes
	CheckboxListener	checkboxListener;

	/**
	 * The value last read from the cache, kept so commitSettings can tell whether the user changed
	 * the checkbox.
	 */
	boolean		 m_bSendErrorPage;		  //enable for sending error page when checkbox is checked

	Label		 m_AuthenticationLabel;

	//buttons
	CAButton	 m_authenticationInsertButton;
	CAButton	 m_authenticationModifyButton;
	CAButton	 m_authenticationDeleteButton;


	/**
	 * Uses absolute positioning, so every control gets fixed bounds; the table's two column
	 * widths, 200 and 100, match the cell sizes set in addRowToAuthenticationList. Must run before
	 * show, readSettings or commitSettings, since all of them use the cache and controls created
	 * here.
	 */
	public void init(PageHost host)
	{
		ButtonActionListener buttonListener;

		this.host = host;
		m_cache = host.getCache();
		m_frame = m_cache.getFrame();

		setLayout(null);

		setSize(112, 40);

		// AuthenticationLabel
		m_AuthenticationLabel = new Label(m_cache.getString("AUTHENTICATION_LABEL"));
		m_AuthenticationLabel.setBounds(24, 12, 168, 24);
		add(m_AuthenticationLabel);

		// NameList
		String[] authenticationListTitle = new String[2];
		authenticationListTitle[0] = m_cache.getString("NAME");
		authenticationListTitle[1] = m_cache.getString("TYPE");

		int[] authenticationListWidth = new int[2];
		authenticationListWidth[0] = 200;
		authenticationListWidth[1] = 100;

		m_authenticationList = new TableGrid(2, authenticationListWidth, authenticationListTitle);

		add(m_authenticationList);
		m_authenticationList.setBounds(24, 36, 310, 300);

		// InsertButton
		m_authenticationInsertButton = new CAButton(m_cache.getString("BUTTON_TEXT_INSERT"));
		m_authenticationInsertButton.setBounds(24, 350, 60, 24);
		add(m_authenticationInsertButton);

		// ModifyButton
		m_authenticationModifyButton = new CAButton(m_cache.getString("BUTTON_TEXT_MODIFY"));
		m_authenticationModifyButton.setBounds(96, 350, 60, 24);
		add(m_authenticationModifyButton);

		// DeleteButton
		m_authenticationDeleteButton = new CAButton(m_cache.getString("BUTTON_TEXT_DELETE"));
		m_authenticationDeleteButton.setBounds(168, 350, 60, 24);
		add(m_authenticationDeleteButton);

		//Send Certificate Error Page Checkbox
		m_SendCertErrorPageCheckbox = new CACheckbox(m_cache.getString("SEND_ERROR_PAGE_CHECKBOX_LABEL"));
		m_SendCertErrorPageCheckbox.setBounds(24, 400, 450, 24);
		add(m_SendCertErrorPageCheckbox);


		// register button listener
		buttonListener = new ButtonActionListener();
		m_authenticationInsertButton.addActionListener(buttonListener);
		m_authenticationModifyButton.addActionListener(buttonListener);
		m_authenticationDeleteButton.addActionListener(buttonListener);

		// register checkbox listener
		checkboxListener = new CheckboxListener();
		m_SendCertErrorPageCheckbox.addItemListener(checkboxListener);


	}

	/**
	 * Builds a two-cell row of TableGridTextFields, with the name in column 0 and the type in
	 * column 1. The button handlers and enableErrorPageSettings cast the cells back to this type.
	 * The new last row is then selected and scrolled into view.
	 */
	protected void addRowToAuthenticationList(String profileName, String type)
	{
		Component rgComponent[] = new Component[2];

		rgComponent[0] = new TableGridTextField( profileName );
		rgComponent[0].setSize(200, 24);

		rgComponent[1] = new TableGridTextField( type );
		rgComponent[1].setSize(100, 24);

		m_authenticationList.addRow(rgComponent);
		m_authenticationList.setSelectedRow(m_authenticationList.getRowCount() - 1);
		m_authenticationList.ensureRowIsVisible(m_authenticationList.getRowCount() - 1);

		paintComponents(this.getGraphics());
	}

	/**
	 * Settings are read after the superclass shows the panel, so the table is refilled each time
	 * the panel is displayed.
	 */
	public void show()
	{
		super.show();
		readSettings();
	}

	/**
	 * Leaving the panel is the point where the error page flag is saved.
	 */
	public void hide()
	{
		super.hide();
		commitSettings();
	}

	public String getHelpDocument()
	{
		return "AuthenticationPanel.html";
	}

	public String getTitle()
	{
		return m_cache.getString("AUTHENTICATION_PANEL_TITLE");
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

	/**
	 * Refills the table from scratch, so calling it again after a dialog or delete never leaves
	 * duplicate rows.
	 */
	public void readSettings()
	{
		TAPReturnValue		rgReturn[];
		TAPReturnValue		rpReturn[] = null;

		m_authenticationList.deleteAllRows();

		rgReturn = m_cache.get("authentication");  //this returns all authentication profiles
		// Only the first entry's status gates the whole list; the entries are then read as profile
		// names.
		if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
		{
			String name ="";
			String typ="";
			for (int i=0;i<rgReturn.length;i++)
			{
				name = (String) rgReturn[i].getValue();
				// The entry named aclcheck is never listed. For example, the names aclcheck and p1
				// give a single row for p1.
				if (!name.equalsIgnoreCase("aclcheck"))
				{
					rpReturn = m_cache.get("authentication "+name+" "+ "type");
					// A profile is listed only when its type lookup returns exactly one successful
					// value; otherwise it is skipped without a message.
					if (rpReturn != null && rpReturn.length ==1 && rpReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
						typ = (String) rpReturn[0].getValue();
						addRowToAuthenticationList(name,typ);
					}
				}
			}
		}

		// Defaults to off, and stays off unless the lookup returns exactly one successful value
		// equal to 1.
		m_bSendErrorPage = false;
		rgReturn = m_cache.get("certificateerror senderrorpage");
		if (rgReturn != null && rgReturn.length ==1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			m_bSendErrorPage = (rgReturn[0].getintValue()==1)? true: false;
		m_SendCertErrorPageCheckbox.setState(m_bSendErrorPage);

		// Modify and Delete act on the selected row, so they are disabled when the table is empty.
		int iRow = m_authenticationList.getRowCount();
		if ( iRow == 0)
		{
			m_authenticationModifyButton.setEnabled(false);
			m_authenticationDeleteButton.setEnabled(false);
		}
		else
		{
			m_authenticationModifyButton.setEnabled(true);
			m_authenticationDeleteButton.setEnabled(true);
		}

		enableErrorPageSettings();
	}

	/**
	 * Writes the flag as the string 1 or 0. A veto raised by the cache is caught here and not
	 * reported.
	 */
	public void commitSettings()
	{
		try
		{
			if(m_bSendErrorPage != m_SendCertErrorPageCheckbox.getState()) //has the send error page value changed?
			{
				String returnVal = m_SendCertErrorPageCheckbox.getState() ? "1": "0";
				m_cache.set("certificateerror senderrorpage", returnVal);
			}
		}
		catch(VetoSettingChangeException e){}
	}

	/**
	 * The checkbox is enabled only while at least one listed profile has the type mutual, compared
	 * without regard to case. With no rows, or only other types, it is disabled.
	 */
	public void enableErrorPageSettings()
	{
		mutualProfileExists = false;
		for (int i=0; i < m_authenticationList.getRowCount(); i++)
		{
			Component rgComponent[] = m_authenticationList.getRow(i);

			String profileType = ((TableGridTextField)rgComponent[1]).getText();
			if(profileType.equalsIgnoreCase("mutual"))
				mutualProfileExists = true;
		}

		m_SendCertErrorPageCheckbox.setEnabled(mutualProfileExists);
	}

	/**
	 * Beeps, then shows an InfoDialog on the cache's frame with the given title and message.
	 */
	public void displayDialog(String Title, String message)
	{
		Toolkit.getDefaultToolkit().beep();

		InfoDialog dialog = new InfoDialog(m_cache.getFrame(), m_cache, Title, message, true);
		dialog.setVisible(true);

	}

	/**
	 * One instance handles all three buttons and tells them apart by the event source.
	 */
	class ButtonActionListener implements ActionListener
	{
		private Object buttonMutex = new Object();
		/**
		 * Set under buttonMutex at the start of a handler and cleared at the end, so a second
		 * event that arrives while one is being handled returns at once and is dropped, not
		 * queued.
		 */
		private boolean bProcessingButton = false;
		private int		iRow;

		public void actionPerformed(ActionEvent e)
		{
			// Prevent multiple handlers from executing at the same time
			synchronized(buttonMutex)
			{
				if(bProcessingButton)
					return;

				bProcessingButton = true;
			}

			Object		object;

			object = e.getSource();
			if (object == m_authenticationInsertButton)
			{
				// readSettings reloads the table afterwards, so whatever the dialog changed in the
				// cache shows up in the list.
				new AuthenticationDialog(m_frame,host, NEW_ENTRY, "");
				readSettings();
			}
			if (object == m_authenticationModifyButton)
			{
				// Nothing happens when no row is selected (selected row below 0); the profile name
				// comes from column 0 of the selected row.
				if ((iRow = m_authenticationList.getSelectedRow()) >= 0)
				{
					Component rgComponent[] = m_authenticationList.getRow(iRow);
					String profileName	= ((TableGridTextField)rgComponent[0]).getText();
					new AuthenticationDialog( m_frame,host, ENTRY_MODIFIED, profileName);
					readSettings();
				}
			}

			if( object == m_authenticationDeleteButton )
			{
				if((iRow = m_authenticationList.getSelectedRow()) >= 0)
				{
					// Stays true unless one of the three checks below finds the profile in use.
					boolean bDelete = true;
					int iStatus = 0;
					Component rgComponent[] = m_authenticationList.getRow(iRow);
					String profileName	= ((TableGridTextField)rgComponent[0]).getText();


					TAPReturnValue 		rgReturn[];
					TAPReturnValue		rpReturn[]=null;

					//check if profile is used by any accelerators, forward proxy and transparent proxy
					boolean enable=true;
					// Check 1: accelerators. A profile counts as in use only if the accelerator is
					// enabled, its authentication is enabled and its profile list names it.
					rpReturn = m_cache.get("accelerator");
					if (rpReturn != null && rpReturn.length >= 1 && rpReturn[0].getStatus() == TAP_RESULT_SUCCESS)
					{
						String name ="";
						for (int i=0;i<rpReturn.length;i++)
						{
							// Reset for each accelerator. If a lookup fails, enable stays true, so
							// a missing enable setting counts as enabled.
							enable=true;
							name = (String) rpReturn[i].getValue();
							rgReturn = m_cache.get("accelerator "+name+" "+ "enable");
							if (rgReturn != null && rgReturn.length ==1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
							{
								// Only yes, in any case, counts as enabled; no or any other text
								// turns the accelerator off, and its profiles are skipped.
								enable= rgReturn[0].getStringValue().equalsIgnoreCase("yes")? true: false;
							}
							if (enable) {
								rgReturn = m_cache.get("accelerator "+name+" "+ "authentication"+" "+ "enable");
								if (rgReturn != null && rgReturn.length ==1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
								{
									enable= rgReturn[0].getStringValue().equalsIgnoreCase("yes")? true: false;
								}
								if (enable)
								{
									rgReturn = m_cache.get("accelerator "+name+" "+ "authentication"+" "+"profile");
									if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
									{
										for (int j=0;j<rgReturn.length;j++){
											if (rgReturn[j].getStringValue().equalsIgnoreCase(profileName))
											{
												bDelete = false;
												break;
											}
										}
									}
									// Stops scanning the remaining accelerators once one is found
									// using the profile.
									if (!bDelete)
										break;
								}
							}
						}
					}

					// Check 2: forward settings, with the same rules. If forward enable is not
					// yes, the authentication enable lookup is skipped and the profile list is not
					// checked.
					if (bDelete)
					{
						enable=true;
						rgReturn = m_cache.get("forward enable");
						if (rgReturn != null && rgReturn.length ==1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
						{
							enable= rgReturn[0].getStringValue().equalsIgnoreCase("yes")? true: false;
						}
						if (enable)
						{
							rgReturn = m_cache.get("forward authentication enable");
							if (rgReturn != null && rgReturn.length ==1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
							{
								enable= rgReturn[0].getStringValue().equalsIgnoreCase("yes")? true: false;
							}
						}
						if (enable)
						{
							rgReturn = m_cache.get("forward authentication profile");
							if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
							{
								for (int j=0;j<rgReturn.length;j++){
									if (rgReturn[j].getStringValue().equalsIgnoreCase(profileName))
									{
										bDelete = false;
										break;
									}
								}
							}
						}
					}
					// Check 3: transparent settings, with the same rules as the forward check.
					if (bDelete)
					{
						enable=true;
						rgReturn = m_cache.get("transparent enable");
						if (rgReturn != null && rgReturn.length ==1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
						{
							enable= rgReturn[0].getStringValue().equalsIgnoreCase("yes")? true: false;
						}
						if (enable)
						{
							rgReturn = m_cache.get("transparent authentication enable");
							if (rgReturn != null && rgReturn.length ==1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
							{
								enable= rgReturn[0].getStringValue().equalsIgnoreCase("yes")? true: false;
							}
						}
						if (enable)
						{
							rgReturn = m_cache.get("transparent authentication profile");
							if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
							{
								for (int j=0;j<rgReturn.length;j++){
									if (rgReturn[j].getStringValue().equalsIgnoreCase(profileName))
									{
										bDelete = false;
										break;
									}
								}
							}
						}
					}

					// An in-use profile is never deleted; the user only gets a beep and a dialog.
					if (!bDelete)
					{
						displayDialog(m_cache.getString("AUTH_DELETE_TITLE"),m_cache.getString("AUTH_DELETE_MESSAGE"));
					}

					// Removal clears the name from every accelerator's, forward's and
					// transparent's profile list, whether or not they are enabled, and then from
					// the authentication profile list itself.
					if (bDelete)
					{
						try
						{
							//delete from accelerator
							rpReturn = m_cache.get("accelerator");
							if (rpReturn != null && rpReturn.length >= 1 && rpReturn[0].getStatus() == TAP_RESULT_SUCCESS)
							{
								String name ="";
								for (int i=0;i<rpReturn.length;i++) {
									name = (String) rpReturn[i].getValue();
									// Matching is case-insensitive, but clearMultiValue is given
									// the selected row's name as typed in the table.
									rgReturn = m_cache.get("accelerator "+name+" "+ "authentication"+" "+"profile");
									if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
									{
										for (int j=0;j<rgReturn.length;j++){
											if (rgReturn[j].getStringValue().equalsIgnoreCase(profileName)) {
												m_cache.clearMultiValue("accelerator "+name+" "+"authentication"+" "+"profile", profileName);
												break;
											}
										}
									}
								}
							}

							//delete from forward settings
							rgReturn = m_cache.get("forward authentication profile");
							if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
							{
								for (int j=0;j<rgReturn.length;j++){
									if (rgReturn[j].getStringValue().equalsIgnoreCase(profileName))
									{
										m_cache.clearMultiValue("forward authentication profile", profileName);
										break;
									}
								}
							}

							//delete from transparent
							rgReturn = m_cache.get("transparent authentication profile");
							if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
							{
								for (int j=0;j<rgReturn.length;j++){
									if (rgReturn[j].getStringValue().equalsIgnoreCase(profileName))
									{
										m_cache.clearMultiValue("transparent authentication profile", profileName);
										break;
									}
								}
							}

							//delete profile
							m_cache.clearMultiValue("authentication", profileName);
						}
						catch (VetoSettingChangeException veto)
						{
							// A veto from any clearMultiValue call stops the remaining removals
							// and keeps the row in the table.
							bDelete = false;
						}

						if (bDelete)
							m_authenticationList.deleteRow(iRow);
						// Runs even after a veto, so the checkbox and buttons always match the
						// rows now in the table.
						enableErrorPageSettings();

						iRow = m_authenticationList.getRowCount();
						if ( iRow == 0)
						{
							m_authenticationModifyButton.setEnabled(false);
							m_authenticationDeleteButton.setEnabled(false);
						}
						else
						{
							m_authenticationModifyButton.setEnabled(true);
							m_authenticationDeleteButton.setEnabled(true);
						}
					}
				}
			}
			// Cleared under the same lock, so the next button event is handled again.
			synchronized(buttonMutex)
			{
				bProcessingButton = false;
			}
		}
	}


	public static final boolean ICHAIN = true;
	/**
	 * Mode values passed to AuthenticationDialog: 0 with an empty name for Insert, 1 with the
	 * selected name for Modify.
	 */
	private static final int NEW_ENTRY = 0;
	private static final int ENTRY_MODIFIED = 1;

	/**
	 * Toggling the checkbox re-evaluates only whether it is enabled; the new state is saved later
	 * by commitSettings.
	 */
	class CheckboxListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			Object		object;
			object = e.getSource();
			if(object == m_SendCertErrorPageCheckbox)
			{
				enableErrorPageSettings();
			}
		}
	}

}
