/*
 * A modal AWT dialog that edits a ServiceAuthenticationOption. It covers the SSL maximum idle
 * time, the accelerator-only authentication checkboxes and cookie domain, and the list of
 * authentication profiles attached to the service. The constructor checks the license and builds
 * the controls at fixed coordinates. readSettings then fills the table of available profiles from
 * the SettingCache and the service table from the option's profiles vector. Add and Delete change
 * that shared vector at once: deleted entries are kept and only flagged, so each service row
 * stores its vector index as row data. OK validates the cookie domain, profile list and idle time,
 * then calls commitSettings to copy the controls back into the option.
 */
package com.novell.appliance.client;

import com.novell.appliance.CommandStrings;
import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;

import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
 * Controls that depend on the license flag or the accelerator mode are null when they are not
 * built, so any later code that touches them must repeat the same test.
 */
public class ServiceAuthenticationDialog extends CADialog implements CommandStrings
{
	/**
	 * Decides whether the AND/OR radio buttons are built and, for accelerators, the three extra
	 * checkboxes; readSettings, commitSettings and the Delete handler test it again before using
	 * those controls.
	 */
	boolean IdentityAgentLicensed = true;
	SettingCache m_cache;
	Frame m_frame;
	ServiceAuthenticationOption m_serviceAuthOption;
	ServiceAuthenticationDialog referer;
	Label m_sslMaxIdleTimeLabel;
	NumericTextField m_sslMaxIdleTimeTextField;
	Choice m_sslMaxIdleTimeChoice;
	CACheckbox m_AuthenticateForRestrictedPageCheckbox;
	CACheckbox m_ForwardAuthenticationToWebserverCheckbox;
	CACheckbox m_HttpAuthenticationCheckbox;
	Label m_CookieDomainLabel;
	TableGridTextField m_CookieDomainTextField;

	Label m_existingProfilesLabel;
	TableGrid m_existingProfilesTableGrid;
	CAButton m_addProfileButton;

	Label m_profilesLabel;
	TableGrid m_profilesTableGrid;
	CAButton m_deleteProfileButton;

	CAButton m_okButton;
	CAButton m_cancelButton;
	CAButton m_helpButton;
	/**
	 * Names of the available profiles read by readSettings, with "aclcheck" left out.
	 */
	Vector m_existingProfilesVector;

	CheckboxGroup m_authenticationProfileRuleGroup;
	CACheckbox m_AndRadioButton;
	CACheckbox m_OrRadioButton;
	CheckboxListener checkboxListener;

    static final String HOURS = "HOURS";
    static final String MINUTES = "MINUTES";
    static final int MINUTE_TO_HOUR_UNIT = 60;

    /**
     * Bit flags kept in ProfileEntry.flag. Code tests a flag with a bitwise AND, for example (flag
     * & ENTRY_DELETED) == 0 for an entry that is still live, so ENTRY_READ (0) sets no bit.
     */
    static final int ENTRY_READ = 0;
    static final int ENTRY_MODIFIED = 1;
    static final int ENTRY_DELETED = 2;
    static final int ENTRY_ADDED = 4;

	/**
	 * Column-width array passed to each TableGrid; each table gets its own one-column array of 180
	 * pixels.
	 */
	int[] tableWidth;
	public boolean warning = false;

	/**
	 * Set to true when the dialog closes through OK and to false when it closes through Cancel.
	 */
	private boolean m_dispose = false;
	boolean m_isAccelerator = false;
	private static final int FILE_TABLE_WIDTH = 200;

	/**
	 * Builds the controls top to bottom. The running y offset decides where each optional block
	 * lands, so leaving out a block moves everything below it up. After that it wires the
	 * listeners, loads the data and shows the dialog as a modal.
	 */
	public ServiceAuthenticationDialog(Frame frame, PageHost host, ServiceAuthenticationOption serviceAuthOption,
		boolean isAccelerator)
	{
		super(frame, true);
		referer = this;
		m_frame = frame;
		m_cache = host.getCache();
		setTitle(m_cache.getString("SERVICE_AUTHENTICATION_DIALOG_TITLE"));
		m_serviceAuthOption = serviceAuthOption;
		m_isAccelerator = isAccelerator;
		// Runs before any control is built, because IdentityAgentLicensed decides which controls
		// exist.
		CheckLicenses();

		// A null layout means every control is placed by its setBounds call, and the x offsets
		// line up the left table column (x) with the right one (x+248).
		setLayout(null);
		setVisible(false);
		setSize(550, 565);
		int x = 24;
		int y = 36;

		m_sslMaxIdleTimeLabel = new Label(m_cache.getString("SERVICE_AUTHENTICATION_SSL_MAX_IDLE_TIME_LABEL"));
		m_sslMaxIdleTimeLabel.setBounds(x, y, 275, 24);
		add(m_sslMaxIdleTimeLabel);

		m_sslMaxIdleTimeChoice = new Choice();
		m_sslMaxIdleTimeChoice.setBounds(x+351, y, 80, 24);
		add(m_sslMaxIdleTimeChoice);
		m_sslMaxIdleTimeChoice.add(MINUTES);
		m_sslMaxIdleTimeChoice.add(HOURS);
		// Whole hours of 60 minutes or more are shown in hours. For example, 120 stored minutes
		// shows as 2 HOURS, and commitSettings turns it back into 2 * 60 = 120.
		if(serviceAuthOption.sslMaxIdleTime >= MINUTE_TO_HOUR_UNIT
			&& serviceAuthOption.sslMaxIdleTime % MINUTE_TO_HOUR_UNIT == 0)
		{
			m_sslMaxIdleTimeTextField = 
				new NumericTextField(serviceAuthOption.sslMaxIdleTime/MINUTE_TO_HOUR_UNIT , 1, 1000);
			m_sslMaxIdleTimeChoice.select(HOURS);
		}
		else
		{
			m_sslMaxIdleTimeTextField = new NumericTextField(serviceAuthOption.sslMaxIdleTime, 1, 1000);
			m_sslMaxIdleTimeChoice.select(MINUTES);
		}
		m_sslMaxIdleTimeTextField.setBounds(x+299, y, 50, 24);
		add(m_sslMaxIdleTimeTextField);

		if (IdentityAgentLicensed && m_isAccelerator)
		{
			y = y + 36;
			m_AuthenticateForRestrictedPageCheckbox = new CACheckbox(m_cache.getString("AUTHENTICATE_ONLY_FOR_RESTRICTED_PAGE_LABEL"));
			m_AuthenticateForRestrictedPageCheckbox.setBounds(x, y, 450, 24);
			m_AuthenticateForRestrictedPageCheckbox.setState(serviceAuthOption.bPromptUserPasswdOnFailure);
			// The restricted-page checkbox is hidden but still holds the option's state, and
			// commitSettings writes that state back.
			m_AuthenticateForRestrictedPageCheckbox.hide();
			add(m_AuthenticateForRestrictedPageCheckbox);

			y = y + 24;
			m_ForwardAuthenticationToWebserverCheckbox = new CACheckbox(m_cache.getString("FORWARD_AUTH_REQUEST_TO_WEBSERVER_LABEL"));
			m_ForwardAuthenticationToWebserverCheckbox.setBounds(x, y, 450, 24);
			m_ForwardAuthenticationToWebserverCheckbox.setState(serviceAuthOption.bForwardAuthToWebserver);
			add(m_ForwardAuthenticationToWebserverCheckbox);

			y = y + 24;
			m_HttpAuthenticationCheckbox = new CACheckbox(m_cache.getString("HTTP_AUTHENTICATION_LABEL"));
			m_HttpAuthenticationCheckbox.setBounds(x, y, 450, 24);
			m_HttpAuthenticationCheckbox.setState(serviceAuthOption.bHttpAuthentication);
			add(m_HttpAuthenticationCheckbox);
		}

		if (m_isAccelerator)
		{
			y = y + 24;
			m_CookieDomainLabel = new Label(m_cache.getString("COOKIE_DOMAIN_LABEL"));
			m_CookieDomainLabel.setBounds(x, y, 94, 24);
			add(m_CookieDomainLabel);

			m_CookieDomainTextField = new TableGridTextField();
			m_CookieDomainTextField.setBounds(x+104, y, 240, 24);
			m_CookieDomainTextField.setTextLimit(255);

			// An empty cookie domain is filled in from the DNS domain with its first label
			// removed. "proxy.example.com" gives indexOf('.') = 5 and substring(6) =
			// "example.com", which is used. "example.com" gives "com", which has no dot, so the
			// field stays empty. A DNS domain with no dot gives indexOf = -1, so substring(0)
			// returns the whole name, which also has no dot and is not used.
			if(serviceAuthOption.cookieDomain.equalsIgnoreCase(""))
			{
				String cookieDomain =
					m_serviceAuthOption.DNSDomain.substring(m_serviceAuthOption.DNSDomain.indexOf('.')+1);
				if((cookieDomain.lastIndexOf('.')) != -1)
					m_CookieDomainTextField.setText(cookieDomain);
			}
			else
			{
				m_CookieDomainTextField.setText(serviceAuthOption.cookieDomain);
			}
			add(m_CookieDomainTextField);
		}

		y = y + 24;
		m_existingProfilesLabel = new Label(m_cache.getString("SERVICE_AUTHENTICATION_EXISTING_PROFILES_LABEL"));
		m_existingProfilesLabel.setBounds(x, y, 100, 24);
		// Japanese labels get wider bounds; country is not declared in this class.
		if (country.compareTo("JP") == 0)
			m_existingProfilesLabel.setBounds(x, y, 120, 24);
		add(m_existingProfilesLabel);

		m_profilesLabel = new Label(m_cache.getString("SERVICE_AUTHENTICATION_PROFILES_LABEL"));
		m_profilesLabel.setBounds(x+248, y, 100, 24);
		if (country.compareTo("JP") == 0)
			m_profilesLabel.setBounds(x+248, y, 160, 24);
		add(m_profilesLabel);

		y = y+36;
		tableWidth = new int[1];
		tableWidth[0] = 180;
		m_existingProfilesTableGrid = new TableGrid(1, tableWidth, null);
		m_existingProfilesTableGrid.setBounds(x, y, FILE_TABLE_WIDTH, 200);

		add(m_existingProfilesTableGrid);

		tableWidth = new int[1];
		tableWidth[0] = 180;
		m_profilesTableGrid = new TableGrid(1, tableWidth, null );
		m_profilesTableGrid.setBounds(x+248, y, FILE_TABLE_WIDTH, 200);
		add(m_profilesTableGrid);

		y = y+212;
		m_addProfileButton = new CAButton(m_cache.getString("SERVICE_AUTHENTICATION_ADD_BUTTON_LABEL"));
		m_addProfileButton.setBounds(x, y, 50, 24);
		add(m_addProfileButton);
		// Stays disabled until addToExistingProfileTable lists at least one available profile.
		m_addProfileButton.setEnabled(false);

		m_deleteProfileButton = new CAButton(m_cache.getString("SERVICE_AUTHENTICATION_DELETE_BUTTON_LABEL"));
		m_deleteProfileButton.setBounds(248+x, y, 50, 24);
		add(m_deleteProfileButton);

		if (IdentityAgentLicensed)
		{
			y = y+24;
			m_authenticationProfileRuleGroup = new CheckboxGroup();

			// Both radio buttons share one CheckboxGroup, so only one can be selected; OR starts
			// selected.
			m_AndRadioButton = new CACheckbox("AND Profiles",m_authenticationProfileRuleGroup, false);
			m_AndRadioButton.setBounds(248+x, y, 100, 24);
			add(m_AndRadioButton);

			m_OrRadioButton = new CACheckbox("OR Profiles",m_authenticationProfileRuleGroup, true);
			m_OrRadioButton.setBounds(348+x, y, 100, 24);
			add(m_OrRadioButton);
		}
		y = y+36;

		m_okButton = new CAButton(m_cache.getString("BUTTON_TEXT_OK"));
		m_okButton.setBounds(200, y, 72, 24);
		add(m_okButton);

		m_cancelButton = new CAButton(m_cache.getString("BUTTON_TEXT_CANCEL"));
		m_cancelButton.setBounds(284, y, 72, 24);
		add(m_cancelButton);

		m_helpButton = new CAButton(m_cache.getString("BUTTON_TEXT_HELP"));
		m_helpButton.setBounds(368, y, 72, 24);
		add(m_helpButton);

		//Add listener.
		ButtonActionListener buttonListener = new ButtonActionListener();
		m_addProfileButton.addActionListener(buttonListener);
		m_deleteProfileButton.addActionListener(buttonListener);
		m_okButton.addActionListener(buttonListener);
		m_cancelButton.addActionListener(buttonListener);
		m_helpButton.addActionListener(buttonListener);

		checkboxListener = new CheckboxListener();
		// The HTTP authentication checkbox exists only for licensed accelerators
		if (m_HttpAuthenticationCheckbox != null)
			m_HttpAuthenticationCheckbox.addItemListener(checkboxListener);

		// readSettings has to run after every control exists, because it fills both tables and may
		// disable the Delete and rule buttons.
		readSettings();
		pack();
		show();
	}//End constructor

	/**
	 * Centers the dialog through the cache before showing it; the constructor calls this after
	 * pack so that the packed size is the one centered.
	 */
	public void show()
	{
		Dimension sizeDialog = getSize();
		Point dPoint = m_cache.centerDialog(sizeDialog);
		setLocation(dPoint);
		super.show();
	}

	/**
	 * Fills both tables. The available profiles come from the cache query "authentication"; the
	 * service rows come from the option's profiles vector. It then sets the Delete and AND/OR
	 * controls to match the number of service rows.
	 */
	public void readSettings()
	{
		TAPReturnValue[] rgReturn = null;

		m_existingProfilesVector = new Vector();

		// Fist, get the profiles availavble
		String profileName = null;
		ProfileEntry profileEntry = null;
		Component[] rgComponent = null;
		int iCount = 0;
		// A reply is used only when its first element has status 1; every element's value is then
		// treated as a profile name.
		rgReturn = m_cache.get("authentication");

		if (rgReturn != null && rgReturn.length >= 1 
			&& rgReturn[0].getStatus() == 1)
		{
			for (int i = 0; i < rgReturn.length; i++)
			{
				profileName = (String)rgReturn[i].getValue();

				if(!profileName.equalsIgnoreCase("aclcheck"))
				{
					m_existingProfilesVector.addElement(profileName);
					addToExistingProfileTable(profileName);
				}
			}
		}

		//filter out the profiles that are deleted.
		Vector tempVec = new Vector();
		String profileEntryName =null;

		tempVec=(Vector) m_serviceAuthOption.profiles.clone();
		m_serviceAuthOption.profiles.removeAllElements();

		for(int i=0;i<tempVec.size();i++)
		{
			profileEntry = (ProfileEntry)tempVec.elementAt(i);
			profileEntryName=profileEntry.profileName;
			for (int j = 0; rgReturn != null && j < rgReturn.length; j++)
			{
				profileName = (String)rgReturn[j].getValue();
				if(profileEntryName.equals(profileName))
				break;
			}
		}
		m_serviceAuthOption.profiles =(Vector)tempVec.clone();

		// Getting existing profiles used by the service
		for (int i = 0; i < m_serviceAuthOption.profiles.size(); i++)
		{
			// Only entries without the ENTRY_DELETED bit get a row, but the row data is the
			// entry's position i in the full vector. Deleted entries stay in the vector, so the
			// indices used by Delete remain valid.
			profileEntry = (ProfileEntry)m_serviceAuthOption.profiles.elementAt(i);

			// add the profile to the table if it is not deleted

			if ((profileEntry.flag & ENTRY_DELETED) == 0)
			{
				// The type is fetched once per entry with the query "authentication <name> type"
				// and kept on the entry. addToProfileTable and CheckboxListener read it from there
				// to spot MUTUAL profiles.
				if (profileEntry.getType() == null)
				{
					TAPReturnValue[] rgTypeReturn = m_cache.get("authentication "+profileEntry.profileName
																	+" "+"type");
					if(rgTypeReturn != null && rgTypeReturn.length>=1
						&& rgTypeReturn[0].getStatus() == 1)
					{
						profileEntry.setType((String)rgTypeReturn[0].getValue());
					}
				}
				rgComponent = new Component[1];
				rgComponent[0] = new TableGridTextField(profileEntry.profileName);
				rgComponent[0].setSize(180, 24);

				m_profilesTableGrid.addRow(rgComponent, new Integer(i));
				((TableGridTextField)rgComponent[0]).setComponentEditable(false);
				rgComponent[0].requestFocus();
				m_profilesTableGrid.setSelectedRow(m_profilesTableGrid.getRowCount()-1);
				m_profilesTableGrid.ensureRowIsVisible(m_profilesTableGrid.getRowCount()-1);
				iCount++;
			}
		}//end for

		// For service, there should be at least one profile
		if (m_profilesTableGrid.getRowCount() == 0)
		{
			m_deleteProfileButton.setEnabled(false);
		}

		if (IdentityAgentLicensed)
		{
			// With fewer than two profiles a rule for combining them means nothing, so both radio
			// buttons are disabled and OR is forced.
			if (iCount < 2)
			{
				m_AndRadioButton.setEnabled(false);
				m_OrRadioButton.setEnabled(false);
				m_OrRadioButton.setState(true);
			}
			else
			{
				// profileRuleType 1 means AND and any other value means OR; commitSettings writes
				// back 1 or 0.
				if (m_serviceAuthOption.profileRuleType == 1)
					m_authenticationProfileRuleGroup.setSelectedCheckbox(m_AndRadioButton);
				else
					m_authenticationProfileRuleGroup.setSelectedCheckbox(m_OrRadioButton);
			}
		}
	}//end readSettings

	/**
	 * Appends profileName to the service list with the given flag. It rejects a name already used
	 * by a live entry (compared without case) and any addition that would leave more than one
	 * MUTUAL or more than one non-MUTUAL live profile. It also rejects a MUTUAL profile while HTTP
	 * authentication is checked. Each rejection shows an InfoDialog and returns with nothing
	 * changed.
	 */
	protected void addToProfileTable(String profileName, int flag)
	{
		// Counts live entries so that profileCount can be set to this count plus one after a
		// successful add.
		int iCount = 0;
		for (int i = 0; i < m_serviceAuthOption.profiles.size(); i++)
		{
			Frame frame = getFrame();
			// Check to make sure the new added profile name is unique
			//
			// find the profile that have the same name and undeleted
			//
			ProfileEntry tempProfileEntry = (ProfileEntry)m_serviceAuthOption.profiles.elementAt(i);
			if (tempProfileEntry.profileName.equalsIgnoreCase(profileName)
				&& ((tempProfileEntry.flag & ENTRY_DELETED) == 0))
			{
				InfoDialog dialog = new InfoDialog(frame,
					m_cache,
					m_cache.getString("AUTHENTICATION_DIALOG_TITLE"),
					m_cache.getString("AUTHENTICATION_SERVICE_PROFILE_DUPLICATE_MSG"));
						dialog.setVisible(true);
						return;
			}

			if((tempProfileEntry.flag & ENTRY_DELETED) == 0)
				iCount++;
		} // end for
			System.out.println("After checking names: ");
		
			// The counts start with the new profile's own type, if the lookup succeeds, and then
			// add every other live entry. An entry with no known type counts as non-MUTUAL. For
			// example, if the list holds one MUTUAL and one "BASIC" entry and another "BASIC" is
			// added, iOtherCount becomes 2 and the conflict message is shown.
			int iMutualCount = 0;
			int iOtherCount = 0;
			ProfileEntry profileEntry = new ProfileEntry(profileName, flag);
			TAPReturnValue[] rgTypeReturn = m_cache.get("authentication "+profileName +" "+"type");
			

			// If the type lookup fails, the new profile adds to neither count and its type stays
			// unset.
			if(rgTypeReturn != null && rgTypeReturn.length>=1
				&& rgTypeReturn[0].getStatus() == 1)
				{
				profileEntry.setType((String)rgTypeReturn[0].getValue());
				System.out.println("Have return value from type: " + profileEntry.getType());
				if (profileEntry.getType().equalsIgnoreCase("MUTUAL"))
					{
					iMutualCount ++;
					}
				else
				{
					iOtherCount++;
				}
			}
			for (int i = 0; i < m_serviceAuthOption.profiles.size(); i++)
			{
				//count the other undeleted profiles by type
				ProfileEntry tempProfileEntry = (ProfileEntry)m_serviceAuthOption.profiles.elementAt(i);
				if (!(tempProfileEntry.profileName.equalsIgnoreCase(profileName))
					&& ((tempProfileEntry.flag & ENTRY_DELETED) == 0))
				{
					System.out.println("Getting each profile currently in the list: " + tempProfileEntry.profileName );
					System.out.println("Type: " + tempProfileEntry.getType());
					if (tempProfileEntry.getType() != null && tempProfileEntry.getType().equalsIgnoreCase("MUTUAL"))
					{
						iMutualCount++;
					}
					else
					{
						iOtherCount++;
					}
				}
			} // end
			System.out.println("Checking counts before dialog: mutual= " + iMutualCount + " other= " + iOtherCount);
		// Allow at most one mutual and one non-mutual auth. profile in the list
			if ( iMutualCount <= 1 && iOtherCount <= 1)
		 {
			// A mutual profile conflicts with HTTP authentication
			if ((iMutualCount > 0 ) && (m_HttpAuthenticationCheckbox != null)
				&& (m_HttpAuthenticationCheckbox.getState()))
			{
				Frame frame = getFrame();
				InfoDialog dialog = new InfoDialog(frame,
					m_cache,
					m_cache.getString("AUTHENTICATION_DIALOG_TITLE"),
					m_cache.getString("AUTHENTICATION_SERVICE_MUTUAL_HTTP_CONFLICT_MSG"));

						dialog.setVisible(true);
						return;
			}
			// Reached only after every check has passed, so profileCount grows only for a profile
			// that is really added.
			iCount++;
			m_serviceAuthOption.profileCount = iCount;
			System.out.println("Checking counts after dialog:");

			// Add to service profiles list
			Component[] rgComponent = new Component[1];
			rgComponent[0] = new TableGridTextField(profileName);
			rgComponent[0].setSize(180, 24);

			// The row data is the new entry's index, size - 1, because the entry is appended
			// before the row is added.
			m_serviceAuthOption.profiles.addElement(profileEntry);
			Integer vectorPosition = new Integer(m_serviceAuthOption.profiles.size() - 1);
			m_profilesTableGrid.addRow(rgComponent, vectorPosition);
			((TableGridTextField)rgComponent[0]).setComponentEditable(false);

			m_profilesTableGrid.setSelectedRow(m_profilesTableGrid.getRowCount()-1);
			m_profilesTableGrid.ensureRowIsVisible(m_profilesTableGrid.getRowCount()-1);

			// The AND/OR buttons and the repaint apply only to profiles added by the user
			// (ENTRY_ADDED), not to entries loaded with other flags.
			if (flag == ENTRY_ADDED)
			{
				if (IdentityAgentLicensed && iCount > 1) 
				{
					m_AndRadioButton.setEnabled(true);
					m_OrRadioButton.setEnabled(true);
				}
				rgComponent[0].requestFocus();

				Graphics g = getGraphics();
				paintComponents(g);
				if (g != null)
					g.dispose();
			}
            m_deleteProfileButton.setEnabled(true);
		}
		else
		{
			Frame frame = getFrame();
			InfoDialog dialog = new InfoDialog(frame,
				m_cache,
				m_cache.getString("AUTHENTICATION_DIALOG_TITLE"),
				m_cache.getString("AUTHENTICATION_SERVICE_CONFLICTING_PROFILES_MSG"));
			dialog.setVisible(true);
			return;
		}
	}//end addtoprofiletable

	/**
	 * Adds a read-only row to the table of available profiles, selects it, and enables Add now
	 * that there is something to add. These rows carry no row data; Add reads the name from the
	 * row's text field.
	 */
	protected void addToExistingProfileTable(String profileName)
	{
		// Add to existing profiles list
		Component[] rgComponent = new Component[1];
		rgComponent[0] = new TableGridTextField(profileName);
		rgComponent[0].setSize(180, 24);

		m_existingProfilesTableGrid.addRow(rgComponent);
		((TableGridTextField)rgComponent[0]).setComponentEditable(false);

		m_existingProfilesTableGrid.setSelectedRow(m_existingProfilesTableGrid.getRowCount()-1);
		m_existingProfilesTableGrid.ensureRowIsVisible(m_existingProfilesTableGrid.getRowCount()-1);
		rgComponent[0].requestFocus();
		m_addProfileButton.setEnabled(true);

	}

	/**
	 * Copies the controls back into the option. profileCount becomes the number of visible service
	 * rows, and those rows are exactly the live entries. A value shown in HOURS is multiplied by
	 * 60, so 3 HOURS is stored as 180 minutes.
	 */
	public void commitSettings()
	{
		try
		{
			// Save the GUI settings back to the options
			m_serviceAuthOption.profileCount = m_profilesTableGrid.getRowCount();
			
			// The OK handler has already checked that the idle-time text parses, so this parse
			// matches that check.
			if ( m_sslMaxIdleTimeChoice.getSelectedItem().equals(HOURS) )
			{
				m_serviceAuthOption.sslMaxIdleTime = 
							(Integer.parseInt(m_sslMaxIdleTimeTextField.getText()) * MINUTE_TO_HOUR_UNIT);
			}
			else
			{
				m_serviceAuthOption.sslMaxIdleTime = 
					Integer.parseInt(m_sslMaxIdleTimeTextField.getText());
			}

			if (IdentityAgentLicensed)
			{
				if (m_authenticationProfileRuleGroup.getSelectedCheckbox() == m_AndRadioButton)
				{
					m_serviceAuthOption.profileRuleType = 1;
				}
				else
				{
					m_serviceAuthOption.profileRuleType = 0;
				}
			}
		}
		catch (NumberFormatException e)
		{
			// Need to screen the input 
		}
		// These controls exist only for a licensed accelerator, and the cookie domain field only
		// for an accelerator, matching the constructor's tests.
		if (IdentityAgentLicensed && m_isAccelerator)
		{
			m_serviceAuthOption.bPromptUserPasswdOnFailure = m_AuthenticateForRestrictedPageCheckbox.getState();
			m_serviceAuthOption.bForwardAuthToWebserver = m_ForwardAuthenticationToWebserverCheckbox.getState();
			m_serviceAuthOption.bHttpAuthentication = m_HttpAuthenticationCheckbox.getState();
		}
		if (m_isAccelerator)
			m_serviceAuthOption.cookieDomain = m_CookieDomainTextField.getText().trim();
	}//end commitsettings

	public void dispose()
	{
		Frame frame = getFrame();
		super.dispose();
	}

	/**
	 * Walks up the parent chain to the first Frame and returns null if there is none; it is used
	 * as the owner of every InfoDialog this class opens.
	 */
	public Frame getFrame()
	{
		Frame frame = null;
		Component parent = null;
		for (parent = getParent(); parent != null; parent = parent.getParent())
		{
			if (parent instanceof Frame)
			{
				frame = (Frame)parent;
				break;
			}
		}
		return frame;
	}//end getframe

	/**
	 * Handles all five buttons. bProcessingButton, checked and set under buttonMutex, drops any
	 * click that arrives while an earlier one is still being handled, and every path that returns
	 * early clears it first.
	 */
	class ButtonActionListener implements ActionListener
	{
		private Object buttonMutex = new Object();
		/**
		 * iRow and rgComponent are reused by every click instead of being local to it.
		 */
		private boolean bProcessingButton = false;
		int iRow;
		Component[] rgComponent;
		public void actionPerformed(ActionEvent e)
		{
			// Just return if processing button
			synchronized (buttonMutex)
			{
				if (bProcessingButton == true)
				{
					return;
				}
				bProcessingButton = true;
			}

			Object object = e.getSource();
			// Add profile to service profiles
			if( object == m_addProfileButton )
			{
				// Does nothing when no available profile is selected (the selected row is
				// negative).
				if((iRow = m_existingProfilesTableGrid.getSelectedRow()) >= 0)
				{
					rgComponent = m_existingProfilesTableGrid.getRow(iRow);
					String profileName = ((TableGridTextField)rgComponent[0]).getText();
					addToProfileTable(profileName, ENTRY_ADDED);
				}
			}
			// Delete the chosen profile from service profiles
			else if( object == m_deleteProfileButton )
			{
				if((iRow = m_profilesTableGrid.getSelectedRow()) >= 0)
				{
					// The row data maps the visible row back to its entry in the profiles vector.
					// The entry is only flagged ENTRY_DELETED, not removed, so the indices stored
					// in the other rows still point to the right entries.
					Integer vectorPosition = (Integer)m_profilesTableGrid.getRowData(iRow);
					ProfileEntry profileEntry = (ProfileEntry)m_serviceAuthOption.profiles.elementAt((vectorPosition).intValue());
					profileEntry.flag |= ENTRY_DELETED;
					m_profilesTableGrid.deleteRow(iRow);

					// With one row left the AND/OR choice is disabled and reset to OR; with none
					// left Delete is disabled as well.
					int iSize = m_profilesTableGrid.getRowCount();
					if (iSize < 2)
					{
						if (iSize == 0)
							m_deleteProfileButton.setEnabled(false);
						if(IdentityAgentLicensed)
						{
							m_AndRadioButton.setEnabled(false);
							m_OrRadioButton.setEnabled(false);
							m_OrRadioButton.setState(true);
						}
					}
				} //end if.
			}
			else if( object == m_okButton )
			{
				/* A non-empty Cookie Domain must be found within the DNS Domain
				   of the reverse proxy, and must start at a dot boundary.
				*/
				String DNSDomain = "";
				String CookieDomain = "";
				
				// Runs only for accelerators; otherwise both strings stay empty and the check is
				// skipped, as it is when either string is empty.
				if (m_isAccelerator)
				{
					DNSDomain = m_serviceAuthOption.DNSDomain;
					CookieDomain = m_CookieDomainTextField.getText().trim(); 
					// The cookie domain is rejected if it is not found in the DNS domain. It is
					// also rejected if it sits past position 0 with neither a dot before it nor a
					// leading dot of its own. For "proxy.example.com": "example.com" is found at 6
					// with a dot before it, so it passes. "ample.com" is found at 8 after 'x', so
					// it fails.
					int index = DNSDomain.lastIndexOf(CookieDomain);
					/* trim spaces from CookieDomain before calling empty strings ...
					   For eg. when CookieDomain = "  " => this won't be null but we want it to be. */
					if ( !(CookieDomain.equalsIgnoreCase("")) && !(DNSDomain.equalsIgnoreCase("")))
					{
						if ((index == -1) && !(CookieDomain.equalsIgnoreCase("")))
						{
							displayDialog(m_cache.getString("AUTHENTICATION_DIALOG_TITLE"),
									m_cache.getString("AUTHENTICATION_SERVICE_COOKIE_DOMAIN_ERROR"));
							bProcessingButton = false;
							return;
						}
						else if ((index > 0) && 
							  (DNSDomain.charAt(index-1) != '.') &&
							  (CookieDomain.charAt(0) != '.'))
							  {
								displayDialog(m_cache.getString("AUTHENTICATION_DIALOG_TITLE"),
										  m_cache.getString("AUTHENTICATION_SERVICE_COOKIE_DOMAIN_ERROR"));
							        bProcessingButton = false;
							        return;
							   }
						}
				    }

				// Must have one profiles selected
				if( m_profilesTableGrid.getRowCount() == 0 )
				{
					displayDialog(m_cache.getString("AUTHENTICATION_DIALOG_TITLE"),
							m_cache.getString("AUTHENTICATION_SERVICE_LIST_EMPTY_ERROR_MSG2"));
					bProcessingButton = false;
					return;
				}///end if

				// A non-numeric idle time moves focus to the field and keeps the dialog open
				// without a message.
				try
				{
					Integer.parseInt(m_sslMaxIdleTimeTextField.getText());
				}
				catch (NumberFormatException nfe)
				{
					m_sslMaxIdleTimeTextField.requestFocus();
					bProcessingButton = false;
					return;
				}

				// The settings are committed before dispose, so the option is up to date by the
				// time the modal dialog closes.
				commitSettings();
				m_dispose = true;
				dispose();
			}//end else if

			else if( object == m_cancelButton )
			{
					// Cancel writes back only profileCount. Entries added or flagged deleted
					// through this dialog are already in the shared profiles vector.
					m_serviceAuthOption.profileCount = m_profilesTableGrid.getRowCount();
					m_dispose = false;
					dispose();
			}
			else if( object == m_helpButton )
			{
				Help.display("LogConfigDialog.html", m_cache);
			}

			// Releases the guard for the paths that reach the end of the handler, including OK and
			// Cancel after dispose.
			synchronized (buttonMutex)
			{
				bProcessingButton = false;
			}

		}//end actionperformed
	}//end class buttonactionlistener

	/**
	 * Enforces the MUTUAL and HTTP conflict from the checkbox side: checking HTTP authentication
	 * while any live entry has type MUTUAL shows the conflict message and clears the checkbox.
	 * addToProfileTable enforces the same rule when a profile is added.
	 */
	class CheckboxListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			Object object = e.getSource();
			// Refuse HTTP authentication while a mutual profile is in use
		if (object == m_HttpAuthenticationCheckbox )
			{
				if(m_HttpAuthenticationCheckbox.getState() == true)
				{
					if (m_serviceAuthOption.profiles.size() > 0)
					{
					for (int i = 0; i < m_serviceAuthOption.profiles.size(); i++)
					{
						ProfileEntry tempProfileEntry = (ProfileEntry)m_serviceAuthOption.profiles.elementAt(i);
						if (!((tempProfileEntry.flag & ENTRY_DELETED) == ENTRY_DELETED))
						{
							if (tempProfileEntry.getType() != null && tempProfileEntry.getType().equalsIgnoreCase("MUTUAL"))
							{		
								Frame frame = getFrame();
								InfoDialog dialog = new InfoDialog(frame,
									m_cache,
									m_cache.getString("AUTHENTICATION_DIALOG_TITLE"),
									m_cache.getString("AUTHENTICATION_SERVICE_MUTUAL_HTTP_CONFLICT_MSG"));

									dialog.setVisible(true);
									m_HttpAuthenticationCheckbox.setState(false);
									return;
							}
						}
					
					}
				}
			}
			}
		}//end item state changed
	}// end checkboxlister

	/**
	 * Sends one named value, "license validcommand" set to "forward accesscontrol enable", through
	 * the cache. A single reply with status 1 sets IdentityAgentLicensed.
	 */
	public void CheckLicenses()
	{
		TAPReturnValue[] rgReturn = null;
		TAPNamedValue[] rgArg = new TAPNamedValue[1];
		rgArg[0] = new TAPNamedValue("license validcommand", "forward accesscontrol enable");
		MultiParm mp = new MultiParm(rgArg);

		rgReturn = m_cache.setMultiParmNowWithError(mp);
		if (rgReturn != null && rgReturn.length == 1 
			&& rgReturn[0].getStatus() == 1)
		{
			IdentityAgentLicensed = true;
		}
	}//end check liseses

	/**
	 * Shows an information dialog owned by the enclosing Frame and then requests focus for it; the
	 * OK checks use it for their error messages.
	 */
	public void displayDialog(String title, String message)
	{
		Frame frame = getFrame();
		InfoDialog dialog = new InfoDialog(frame, m_cache,
						title, message);
		dialog.setVisible(true);
		dialog.requestFocus();
	}
}//end ServiceAuthenticationDialog
