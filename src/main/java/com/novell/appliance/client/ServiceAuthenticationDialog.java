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
 * Modal dialog that edits a ServiceAuthenticationOption in place. Adding and deleting profiles
 * changes m_serviceAuthOption.profiles as soon as the button is pressed, while idle time, rule
 * type and checkbox states are written only by commitSettings on OK.
 */
public class ServiceAuthenticationDialog extends CADialog implements CommandStrings
{
	//Reference to this object.
	ServiceAuthenticationDialog referer;

	//References to other objects.
	Frame m_frame;
	SettingCache m_cache;
	ServiceAuthenticationOption m_serviceAuthOption;

	//Maximum idle time controls.
	Label m_sslMaxIdleTimeLabel;
	NumericTextField m_sslMaxIdleTimeTextField;
	Choice m_sslMaxIdleTimeChoice;
	String m_sslMaxIdleTimeOrg;
	String m_sslMaxIdleTimeUnitOrg;
	
	//Checkbox controls		
	CACheckbox m_AuthenticateForRestrictedPageCheckbox;	
	CACheckbox m_ForwardAuthenticationToWebserverCheckbox, m_ForwardiChainCookieCheckbox, m_HttpAuthenticationCheckbox;
	Label m_existingProfilesLabel, m_profilesLabel;
	//Additional authentication configuration controls.
	TableGrid m_existingProfilesTableGrid, m_profilesTableGrid;	
	CAButton m_addProfileButton, m_deleteProfileButton;		
	
	//Buttons.
	CAButton m_okButton, m_cancelButton, m_helpButton;
	
	Vector m_existingProfilesVector;	

	//Authentication rule type.
	CheckboxGroup m_authenticationProfileRuleGroup;
	CACheckbox m_AndRadioButton, m_OrRadioButton;

	//Checks the HTTP authentication checkbox against mutual profiles.
	CheckboxListener checkboxListener;
	
	/**
	 * These strings are both the choice items and the values commitSettings compares against, so
	 * renaming one changes how the unit is read back.
	 */
	static final String HOURS = "HOURS";
	static final String MINUTES = "MINUTES";
	
	//This is used to convert minutes to hours.
	static final int MINUTE_TO_HOUR_UNIT = 60;

	//Constants used for an individual table entry's flag value.
	static final int ENTRY_READ = 0;
	/**
	 * Flags are bits: deletion is ORed onto an entry's existing flag and tested with &, so an
	 * added entry that is later deleted carries both bits.
	 */
	static final int ENTRY_MODIFIED = 1;
	static final int ENTRY_DELETED = 2;
	static final int ENTRY_ADDED = 4;
	
	int[] tableWidth;
	public boolean warning = false;
	private boolean m_dispose = false;
	boolean m_isAccelerator = false;
	boolean idleTimeChanged = false;
	boolean idleTimeUnitChanged = false;
	boolean okButtonPressed = false;	

	/**
	 * CheckLicenses can only set this to true, so a failed license query leaves it at this initial
	 * value.
	 */
	boolean IdentityAgentLicensed = true;

	/**
	 * Both tables are this wide, and their single column is set 20 narrower, 180 pixels.
	 */
	private static final int FILE_TABLE_WIDTH = 200;
	
	public ServiceAuthenticationDialog(Frame parent, PageHost host, 
										ServiceAuthenticationOption serviceAuthOption, boolean isAccelerator)
	{
		super(parent, true);
		referer = this;
		
		m_frame = parent;
		m_cache = host.getCache();
		
		setTitle(m_cache.getString("SERVICE_AUTHENTICATION_DIALOG_TITLE"));
		m_serviceAuthOption = serviceAuthOption;
		m_isAccelerator = isAccelerator;
		
		//Check the licenses already installed!
		CheckLicenses();
		
		// Null layout: every control gets absolute bounds, and y moves down one row at a time.
		setLayout(null);
		setVisible(false);
		setSize(550, 565);

		//Variables for setting the bounds of controls in the dialog.
		int x = 24;
		int y = 48;

		//SSL server page maximum idle time controls.
		String displayString = m_cache.getString("SERVICE_AUTHENTICATION_SSL_MAX_IDLE_TIME_LABEL");
		m_sslMaxIdleTimeLabel = new Label(displayString);
		m_sslMaxIdleTimeLabel.setBounds(x, y, 275, 24);
		add(m_sslMaxIdleTimeLabel);

		m_sslMaxIdleTimeChoice = new Choice();
		m_sslMaxIdleTimeChoice.setBounds(x +351, y, 80, 24);
		
		add(m_sslMaxIdleTimeChoice);
		m_sslMaxIdleTimeChoice.add(MINUTES);
		m_sslMaxIdleTimeChoice.add(HOURS);
		
		//If the value is a whole number of hours, convert to hours and set the Dialog values accordingly.
		if (serviceAuthOption.sslMaxIdleTime >= MINUTE_TO_HOUR_UNIT &&
			serviceAuthOption.sslMaxIdleTime % MINUTE_TO_HOUR_UNIT == 0)
		{
			// Whole hours only: 120 minutes shows as 120 / 60 = 2 hours, so committing without
			// edits stores 120 minutes.
			m_sslMaxIdleTimeTextField = new NumericTextField(serviceAuthOption.sslMaxIdleTime / MINUTE_TO_HOUR_UNIT, 1, 1000);

			//Set the units choice to hour.
			m_sslMaxIdleTimeChoice.select(HOURS);
		}
		else
		{	//The time is not a whole number of hours, so just display as minutes, don't convert.
			m_sslMaxIdleTimeTextField = new NumericTextField(serviceAuthOption.sslMaxIdleTime, 1, 1000);

			//Set the units choice to minutes.
			m_sslMaxIdleTimeChoice.select(MINUTES);
		}

		m_sslMaxIdleTimeTextField.setBounds(x +299, y, 50, 24);

		add(m_sslMaxIdleTimeTextField);

		//Save the original values so we can later see if they have been changed.
		m_sslMaxIdleTimeOrg =  m_sslMaxIdleTimeTextField.getText();
		m_sslMaxIdleTimeUnitOrg = m_sslMaxIdleTimeChoice.getSelectedItem();

		//We only allow the following controls if the identity agent is installed and the server is an access gateway.
		if (IdentityAgentLicensed && m_isAccelerator)
		{
			//forwardi-chainCookieToWebserver controls.
			y += 24;
			m_ForwardiChainCookieCheckbox = new CACheckbox(m_cache.getString("FORWARD_ICHAIN_COOKIE_TO_WEBSERVER_LABEL") );
			m_ForwardiChainCookieCheckbox.setBounds(x, y, 450, 24);
			m_ForwardiChainCookieCheckbox.setState(serviceAuthOption.bForwardiChainCookie);
			add(m_ForwardiChainCookieCheckbox);
			
			//forward-authenticationtowebserver controls.
			y += 24;
			m_ForwardAuthenticationToWebserverCheckbox = new CACheckbox(m_cache.getString("FORWARD_AUTH_REQUEST_TO_WEBSERVER_LABEL") );
			m_ForwardAuthenticationToWebserverCheckbox.setBounds(x, y, 450, 24);
			m_ForwardAuthenticationToWebserverCheckbox.setState(serviceAuthOption.bForwardAuthToWebserver);
			add(m_ForwardAuthenticationToWebserverCheckbox);

			//httpAuthentication controls.
			y += 24;
			m_HttpAuthenticationCheckbox = new CACheckbox(m_cache.getString("HTTP_AUTHENTICATION_LABEL") );
			m_HttpAuthenticationCheckbox.setBounds(x, y, 450, 24);
			m_HttpAuthenticationCheckbox.setState(serviceAuthOption.bHttpAuthentication);
			add(m_HttpAuthenticationCheckbox);

		}	//END if (IdentityAgentLicensed && m_isAccelerator)		

		//The region for selecting authentication profiles.
		y += 24;		

		m_existingProfilesLabel = new Label (m_cache.getString("SERVICE_AUTHENTICATION_EXISTING_PROFILES_LABEL"));		
		m_existingProfilesLabel.setBounds(x, y, 100, 24);
		if(country.compareTo("JP") == 0)
			m_existingProfilesLabel.setBounds(x, y, 120, 24);
		add(m_existingProfilesLabel);
		
		m_profilesLabel = new Label (m_cache.getString("SERVICE_AUTHENTICATION_PROFILES_LABEL"));		
		m_profilesLabel.setBounds(x+248, y, 100, 24);
		if(country.compareTo("JP") == 0)
			m_profilesLabel.setBounds(x+248, y, 160, 24);
		add(m_profilesLabel);
		
		
		//Adjust for the next line of control.
		y += 36;		

		tableWidth = new int[1];
		tableWidth[0] = FILE_TABLE_WIDTH - 20;
		m_existingProfilesTableGrid = new TableGrid (1, tableWidth, null);
		m_existingProfilesTableGrid.setBounds (x, y, FILE_TABLE_WIDTH, 200);
		add (m_existingProfilesTableGrid);
			
		tableWidth = new int[1];
		tableWidth[0] = FILE_TABLE_WIDTH - 20;
		m_profilesTableGrid = new TableGrid (1, tableWidth, null);
		m_profilesTableGrid.setBounds (x+248, y, FILE_TABLE_WIDTH, 200);
		add (m_profilesTableGrid);

		//Adjust for the next line of control.
		y += 212;		

		//Buttons for adding or deleting from the profiles table grid.
		m_addProfileButton = new CAButton( m_cache.getString("SERVICE_AUTHENTICATION_ADD_BUTTON_LABEL") );
		m_addProfileButton.setBounds(x, y, 50, 24);
		add(m_addProfileButton);
		// Stays disabled until addToExistingProfileTable adds at least one server profile.
		m_addProfileButton.setEnabled(false);
			
		m_deleteProfileButton = new CAButton( m_cache.getString("SERVICE_AUTHENTICATION_DELETE_BUTTON_LABEL") );
		m_deleteProfileButton.setBounds(x+248, y, 50, 24);
		add(m_deleteProfileButton);

		// The rule radio buttons and their group exist only under this flag, and every later use
		// is guarded by it.
		if(IdentityAgentLicensed)
		{
			//Adjust for next line of control.
			y += 24;

			//Radio buttons for choosing the AND or OR profile rule.
			m_authenticationProfileRuleGroup = new CheckboxGroup();
			m_AndRadioButton = new CACheckbox("AND Profiles", m_authenticationProfileRuleGroup, false);
			m_AndRadioButton.setBounds(x+248, y, 100, 24);
			add(m_AndRadioButton);
			
			m_OrRadioButton = new CACheckbox("OR Profiles", m_authenticationProfileRuleGroup, true);
			m_OrRadioButton.setBounds(x +248 +100, y, 100, 24);
			add(m_OrRadioButton);
		}

		//Adjust for the next line of controls.
		y += 36;

		//OK, Cancel, and Help buttons.
		m_okButton = new CAButton( m_cache.getString("BUTTON_TEXT_OK") );
		m_okButton.setBounds(200, y, 72, 24);
		add(m_okButton);
			
		m_cancelButton = new CAButton( m_cache.getString("BUTTON_TEXT_CANCEL") );
		m_cancelButton.setBounds(200 +84, y, 72, 24);
		add(m_cancelButton);
		
		m_helpButton = new CAButton( m_cache.getString("BUTTON_TEXT_HELP") );
		m_helpButton.setBounds(200 +84 +84, y, 72, 24);
		add(m_helpButton);
		
		//Add event listeners.		
		ButtonActionListener buttonListener = new ButtonActionListener();
	
		m_addProfileButton.addActionListener(buttonListener);
		m_deleteProfileButton.addActionListener(buttonListener);
		m_okButton.addActionListener(buttonListener);
		m_cancelButton.addActionListener(buttonListener);
		m_helpButton.addActionListener(buttonListener);
		
		checkboxListener = new CheckboxListener();
		//The HTTP authentication checkbox only exists for an access gateway.
		if(m_HttpAuthenticationCheckbox != null)
			m_HttpAuthenticationCheckbox.addItemListener(checkboxListener);
	
		// Must follow construction of both tables and the radio buttons, since it fills the tables
		// and sets their enabled states.
		readSettings();

		pack();
		show();				
	}


	//Display this dialog centered.
	public void show()
	{
		Dimension sizeDialog = getSize();

		Point dPoint = m_cache.centerDialog(sizeDialog);
		setLocation(dPoint);

		super.show();
	}


	/**
	 * True only after OK, and only if the number or the unit differs from the opening values,
	 * ignoring case. "2" HOURS changed to "2" MINUTES counts as a change.
	 */
	public boolean idleTimeWasChanged()
	{
		boolean bChanged = false;
	
		if ( (!m_sslMaxIdleTimeTextField.getText().equalsIgnoreCase(m_sslMaxIdleTimeOrg)) ||
			(!m_sslMaxIdleTimeChoice.getSelectedItem().equalsIgnoreCase(m_sslMaxIdleTimeUnitOrg)) )
		{
			bChanged = okButtonPressed ? true : false;
		}
		return bChanged;
	}
	

	/**
	 * Fills the existing-profiles table from the server and the profiles table from
	 * m_serviceAuthOption.profiles. The whole server list is used only when the first entry's
	 * status is 1, and "aclcheck" is left out in any letter case.
	 */
	public void readSettings()
	{
		TAPReturnValue[] rgReturn = null;
		m_existingProfilesVector = new Vector();
		String profileName = null;
		ProfileEntry profileEntry = null;
		Component[] rgComponent = null;
		int i = 0;
		int j = 0;
		int iCount = 0;

		rgReturn = m_cache.get("authentication");
		
		//Get a list of all profiles from the server.
		if(rgReturn != null && rgReturn.length >= 1)
		{
			if(rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{
				for(i=0; i<rgReturn.length; i++)
				{
					profileName = (String)rgReturn[i].getValue();
					if(!profileName.equalsIgnoreCase("aclcheck"))
					{
						m_existingProfilesVector.addElement(profileName);
				        	addToExistingProfileTable(profileName);
					}
				}
			}
		}

		//Add available profiles from the server to the main profile list from the auth config file.
		Vector tempVec = new Vector();

		String profileEntryName = null;
		
		// Cloned before clearing so the loop below can still read the previous entries.
		tempVec = (Vector)m_serviceAuthOption.profiles.clone();
		m_serviceAuthOption.profiles.removeAllElements();
		
		//Add the profiles from the server to this vector. 
		//This is done so we can preserve identity auth profiles not in the profile selection area for ssl service auth.
		for ( i = 0; i < tempVec.size(); i++)
		{
			profileEntry = (ProfileEntry)tempVec.elementAt(i);
			profileEntryName = profileEntry.profileName;
			for ( j = 0; rgReturn != null && j < rgReturn.length; j++)
			{
				profileName = (String)rgReturn[j].getValue();
				if( profileEntryName.equals(profileName))
					break;

			}
		}
		//Now that the new vec is full with the old profiles in the old order, clear out the old.
		m_serviceAuthOption.profiles = (Vector)tempVec.clone();
					

		//The authentication type is not known for these profiles yet, get that from the accel.
		for(i = 0; i < m_serviceAuthOption.profiles.size(); i++)
		{
			profileEntry = (ProfileEntry) m_serviceAuthOption.profiles.elementAt(i);
			// Deleted entries keep their slot in the vector. Each row stores its vector index, so
			// [A, B deleted, C] gives rows A with 0 and C with 2.
			if((profileEntry.flag & ENTRY_DELETED) == 0)
			{
				// The server is asked for a type only when the entry has none yet.
				if(profileEntry.getType() == null)
				{			
					TAPReturnValue[] rgTypeReturn = m_cache.get("authentication " + profileEntry.profileName + " " + "type");
				
					//We get a valid result from the server with the profile and its authentication type.
					if(rgTypeReturn != null && rgTypeReturn.length >= 1)
					{
						if(rgTypeReturn[0].getStatus() == TAP_RESULT_SUCCESS)
							profileEntry.setType((String)rgTypeReturn[0].getValue());
					}
				}
				rgComponent = new Component[1];
				rgComponent[0] = new TableGridTextField(profileEntry.profileName );
				rgComponent[0].setSize(FILE_TABLE_WIDTH - 20, 24);
				m_profilesTableGrid.addRow(rgComponent, new Integer(i));
				((TableGridTextField)rgComponent[0]).setComponentEditable(false);
				rgComponent[0].requestFocus();
				m_profilesTableGrid.setSelectedRow(m_profilesTableGrid.getRowCount()-1);
				m_profilesTableGrid.ensureRowIsVisible(m_profilesTableGrid.getRowCount()-1);

				iCount++;
			
			}	//END if((profileEntry.flag & ENTRY_DELETED) == 0)
		}	//END for(i = 0; i < m_serviceAuthOption.profiles.size(); i++)
			
		if(m_profilesTableGrid.getRowCount() == 0)
			m_deleteProfileButton.setEnabled(false);

		//Sort out the access control rule radio buttons in the dialog.
		//If there are less than 2 profiles, we need to 
		//grey out the radio buttons and set OR to active.
		if(IdentityAgentLicensed)
		{
			// iCount counts only non-deleted entries; with fewer than two, OR is forced and both
			// buttons are disabled.
			if(iCount < 2)
			{
				m_AndRadioButton.setEnabled(false);
				m_OrRadioButton.setEnabled(false);
				m_OrRadioButton.setState(true);
			}
			else if(m_serviceAuthOption.profileRuleType == 1)
			{
				m_authenticationProfileRuleGroup.setSelectedCheckbox(m_AndRadioButton);
			}
			else	//OR rule
			{
				m_authenticationProfileRuleGroup.setSelectedCheckbox(m_OrRadioButton);
			}
		}
	}


	//If the profile is valid and not already in the list, add it.
	//Then set the selected profile to it.
	protected void addToProfileTable(String profileName, int flag)
	{
		Component[] rgComponent = null;
		int iCount = 0;
		int i = 0;

		//Make sure it is not already in the list.
		for(i=0; i<m_serviceAuthOption.profiles.size(); i++)
		{
			Frame frame = getFrame();			

			ProfileEntry tempProfileEntry = (ProfileEntry) m_serviceAuthOption.profiles.elementAt(i);
			if(tempProfileEntry.profileName.equalsIgnoreCase(profileName) == true &&
				(tempProfileEntry.flag & ENTRY_DELETED) == 0)
			{
				InfoDialog dialog = new InfoDialog(frame, m_cache,
								m_cache.getString("AUTHENTICATION_DIALOG_TITLE"),
								m_cache.getString("AUTHENTICATION_SERVICE_PROFILE_DUPLICATE_MSG"));
				dialog.setVisible(true);
				return;
			}
			else if( (tempProfileEntry.flag & ENTRY_DELETED) == 0)
				iCount++;
		}
		
			//Check for multiple mutual, ldap, and radius profiles.  only one of each is allowed.
			int iMutualCount = 0, iLdapCount = 0, iRadiusCount = 0;
			// The type is fetched from the server; if the query fails the entry keeps no type and
			// adds to no count.
			ProfileEntry profileEntry = new ProfileEntry(profileName, flag);
			
			TAPReturnValue[] rgTypeReturn = m_cache.get("authentication " + profileName + " " + "type");
						
			if(rgTypeReturn != null && rgTypeReturn.length >= 1)
			{
				if(rgTypeReturn[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					profileEntry.setType((String)rgTypeReturn[0].getValue());
					System.out.println("Have return value from type: " + profileEntry.getType());
					if(profileEntry.getType().equalsIgnoreCase(m_cache.getString("MUTUAL_LABEL")))
					{
						iMutualCount++;
					}
					else if(profileEntry.getType().equalsIgnoreCase(m_cache.getString("LDAP_LABEL")))
					{
						iLdapCount++;
					}
					else if(profileEntry.getType().equalsIgnoreCase(m_cache.getString("RADIUS_LABEL")))
					{
						iRadiusCount++;
					}
				}
			}

			//Now add up the same for the list before the addition.
			for(i=0; i<m_serviceAuthOption.profiles.size(); i++)
			{
				ProfileEntry tempProfileEntry = (ProfileEntry) m_serviceAuthOption.profiles.elementAt(i);
				//Check for duplicate.  DO NOT REDO DUPLICATE CHECK HERE!
				if(tempProfileEntry.profileName.equalsIgnoreCase(profileName) == false &&
					(tempProfileEntry.flag & ENTRY_DELETED) == 0 && tempProfileEntry.getType() != null)
				{
					System.out.println("Getting each profile currently in the list: " + tempProfileEntry.profileName);
					System.out.println("Type: " + tempProfileEntry.getType());
					if(tempProfileEntry.getType().equalsIgnoreCase(m_cache.getString("MUTUAL_LABEL")))
					{
						iMutualCount++;
					}
					else if(tempProfileEntry.getType().equalsIgnoreCase(m_cache.getString("LDAP_LABEL")))
					{
						iLdapCount++;
					}
					else if(tempProfileEntry.getType().equalsIgnoreCase(m_cache.getString("RADIUS_LABEL")))
					{
						iRadiusCount++;
					}
				}		//END if(tempProfileEntry.profileName.equalsIgnoreCase(profileName) == false ...)
			}	//END for(i=0; i<m_serviceAuthOption.profiles.size(); i++)
			
			System.out.println("Checking counts before dialog: mutual= " + iMutualCount + " ldap= " + iLdapCount + " radius= " + iRadiusCount);

			//If there is more than one mutual, ldap, or radius profile, or a mutual profile while http authentication
			//is enabled, we need to throw up a warning.
			if(iMutualCount > 1 || iLdapCount > 1 || iRadiusCount > 1)
			{
				Frame frame = getFrame();
				InfoDialog dialog = new InfoDialog(frame, m_cache,
	                                					m_cache.getString("AUTHENTICATION_DIALOG_TITLE"),
        	                        					m_cache.getString("AUTHENTICATION_SERVICE_CONFLICTING_PROFILES_MSG"));
                		dialog.setVisible(true);
                		return;
			}
			else if(iMutualCount > 0 && m_HttpAuthenticationCheckbox != null && m_HttpAuthenticationCheckbox.getState() == true)
			{

				Frame frame = getFrame();
				InfoDialog dialog = new InfoDialog(frame, m_cache,
	                                					m_cache.getString("AUTHENTICATION_DIALOG_TITLE"),
        	                        					m_cache.getString("AUTHENTICATION_SERVICE_MUTUAL_HTTP_CONFLICT_MSG"));
                		dialog.setVisible(true);
                		return;
			}

		// Non-deleted entries before the add, plus the new one.
		iCount++;		//the number of profiles in the main list.
		m_serviceAuthOption.profileCount = iCount;

		//Add the new profile to the table.
		rgComponent = new Component[1];
		rgComponent[0] = new TableGridTextField(profileName);
		rgComponent[0].setSize (FILE_TABLE_WIDTH - 20, 24);

		//Add the profile to the profiles list and save the number.
		m_serviceAuthOption.profiles.addElement(profileEntry);
		// The row keeps the vector index of the appended entry; the delete handler uses it to find
		// the entry.
		Integer vectorPosition = new Integer(m_serviceAuthOption.profiles.size() - 1);

		m_profilesTableGrid.addRow(rgComponent, vectorPosition);
		((TableGridTextField)rgComponent[0]).setComponentEditable(false);                                        
		m_profilesTableGrid.setSelectedRow(m_profilesTableGrid.getRowCount()-1);
		m_profilesTableGrid.ensureRowIsVisible(m_profilesTableGrid.getRowCount()-1);
		// Only user additions enable the rule buttons and take focus.
		if(flag == ENTRY_ADDED)
		{
			if(IdentityAgentLicensed)
			{
				// At least two profiles are now listed, so AND becomes selectable.
				if(iCount > 1)
				{
					m_AndRadioButton.setEnabled(true);
					m_OrRadioButton.setEnabled(true);
				}
			}
			
			//Give focus to the new profile name.
			rgComponent[0].requestFocus();
			Graphics g = getGraphics();
			paintComponents(g);
			if (g != null)
				g.dispose();
		}

		m_deleteProfileButton.setEnabled(true);
	}

	
	//Add a profile from the server to the existing profiles table.
	protected void addToExistingProfileTable(String profileName)
	{
		Component[] rgComponent = null;

		//Add the profile to the server table.
		rgComponent = new Component[1];
		rgComponent[0] = new TableGridTextField(profileName);
		rgComponent[0].setSize (FILE_TABLE_WIDTH - 20, 24);

		m_existingProfilesTableGrid.addRow(rgComponent);
		((TableGridTextField)rgComponent[0]).setComponentEditable(false);                                        
		m_existingProfilesTableGrid.setSelectedRow(m_existingProfilesTableGrid.getRowCount()-1);
		m_existingProfilesTableGrid.ensureRowIsVisible(m_existingProfilesTableGrid.getRowCount()-1);

		//Give focus to the profile name.
		rgComponent[0].requestFocus();

		m_addProfileButton.setEnabled(true);
	}

	
	/**
	 * profileCount comes from visible rows, which excludes deleted entries. A non-integer idle
	 * time skips the rest of the try block, so the rule type is then not saved either, while the
	 * checkbox states below still are.
	 */
	public void commitSettings()
	{
		try
		{	
			//In case the user had deleted some values, update the auth options class as to how many actual profiles we have.
			m_serviceAuthOption.profileCount = m_profilesTableGrid.getRowCount();

			//Maximum idle time controls.
			//If it is in hours, convert back to minutes.
			if (m_sslMaxIdleTimeChoice.getSelectedItem().equals(HOURS))
			{
				// "2" with HOURS stores 2 * 60 = 120 minutes.
				m_serviceAuthOption.sslMaxIdleTime =  
					Integer.parseInt(m_sslMaxIdleTimeTextField.getText())*MINUTE_TO_HOUR_UNIT;
			}
			else
			{
				m_serviceAuthOption.sslMaxIdleTime =  
					Integer.parseInt(m_sslMaxIdleTimeTextField.getText());
			}
				
			//Save the authentication rule type in the options structure.        
			if(IdentityAgentLicensed)
			{
				if(m_authenticationProfileRuleGroup.getSelectedCheckbox() == m_AndRadioButton)
					m_serviceAuthOption.profileRuleType = 1;
				else     //m_authenticationProfileRuleGroup.getSelectedCheckbox() == m_OrRadioButton)
					m_serviceAuthOption.profileRuleType = 0;
			}

		} catch (NumberFormatException e)	{

			//Just do nothing, because this means that the text can not be read as an integer value
		}

		// Same condition that created the checkboxes, so they are non-null here.
		if(IdentityAgentLicensed && m_isAccelerator)
		{
			m_serviceAuthOption.bForwardiChainCookie = m_ForwardiChainCookieCheckbox.getState();
			m_serviceAuthOption.bForwardAuthToWebserver = m_ForwardAuthenticationToWebserverCheckbox.getState();
			m_serviceAuthOption.bHttpAuthentication = m_HttpAuthenticationCheckbox.getState();
		}

	}

	
	public void dispose()
	{
		getFrame();
		super.dispose();
	}
	
	
	/**
	 * Walks up the parent chain to the first Frame; returns null if there is none.
	 */
	public Frame getFrame()
	{
		Frame frame = null;
		Component c = getParent();
		while (c != null)
		{
			if (c instanceof Frame)
			{
				frame = (Frame)c;
				break;
			}

			c = c.getParent();
		}

		return frame;
	}

	/**
	 * Succeeds only when exactly one result comes back with status 1.
	 */
	public void CheckLicenses()
	{
		TAPReturnValue[] rgReturn = null;
		TAPNamedValue[]  rgArg = new TAPNamedValue[1];

		rgArg[0] = new TAPNamedValue("license validcommand", "forward accesscontrol enable");
		MultiParm mp = new MultiParm(rgArg);
		rgReturn = m_cache.setMultiParmNowWithError(mp);
		if ((rgReturn != null) && (rgReturn.length == 1) &&
				(rgReturn[0].getStatus() == 1))
		{
			IdentityAgentLicensed = true;
		}
	}

	public void displayDialog(String title, String dialogText)
	{
		Frame frame = getFrame();
		InfoDialog dialog = new InfoDialog(frame, m_cache, title, dialogText);
		dialog.show();
		dialog.requestFocus();
	}

	
	/**
	 * bProcessingButton drops events that arrive while an earlier one is still being handled, for
	 * example while an InfoDialog opened by addToProfileTable is showing. Every path except the OK
	 * handler's close must reach the reset at the end.
	 */
	class ButtonActionListener implements ActionListener
	{
		private Object buttonMutex = new Object();
		private boolean bProcessingButton = false;

		int iRow;
		Component[] rgComponent;

		public void actionPerformed(ActionEvent e)
		{
			synchronized(buttonMutex)
			{
				if(bProcessingButton == true)
				{
					return;
				}
				else
				{
					bProcessingButton = true;
				}
			}
			
			Object object = e.getSource();
			if(object == m_addProfileButton)
			{
				// Any button other than OK clears okButtonPressed, so idleTimeWasChanged reports
				// false.
				okButtonPressed = false;
												
				iRow = m_existingProfilesTableGrid.getSelectedRow();
				if(iRow >= 0)
				{
					rgComponent = m_existingProfilesTableGrid.getRow(iRow);

					String profileName = ( (TableGridTextField)rgComponent[0] ).getText();
					addToProfileTable(profileName, ENTRY_ADDED);
				}				

			}	//END if(object == m_addProfileButton)
			else if(object == m_deleteProfileButton)
			{
				okButtonPressed = false;
								
				iRow = m_profilesTableGrid.getSelectedRow();
				if(iRow >= 0)
				{
					// Row data is the vector index, not the row index, because deleted entries
					// stay in the vector.
					Integer vectorPosition = (Integer)m_profilesTableGrid.getRowData(iRow);

					ProfileEntry profileEntry = (ProfileEntry) m_serviceAuthOption.profiles.elementAt(vectorPosition.intValue());
					// Marked instead of removed, so the indices stored in the other rows stay
					// valid.
					profileEntry.flag = profileEntry.flag | ENTRY_DELETED;
						
					m_profilesTableGrid.deleteRow(iRow);

					int iSize = m_profilesTableGrid.getRowCount();
					// Under two rows the AND rule cannot be chosen, so OR is forced.
					if(iSize < 2)
					{
						if(iSize == 0)
							m_deleteProfileButton.setEnabled(false);
						
						if(IdentityAgentLicensed)
						{
							m_AndRadioButton.setEnabled(false);
							m_OrRadioButton.setEnabled(false);
							m_OrRadioButton.setState(true);
						}
					}
				}				
			}	//END else if(object == m_deleteProfileButton)
			else if(object == m_okButton)
			{
				String DNSDomain = "";
				String CookieDomain = "";

				// OK is refused on an empty list. The flag is cleared here because this return
				// skips the reset at the end.
				if(m_profilesTableGrid.getRowCount() == 0)
				{
					displayDialog(m_cache.getString("AUTHENTICATION_DIALOG_TITLE"),
							m_cache.getString("AUTHENTICATION_SERVICE_LIST_EMPTY_ERROR_MSG2"));
					
					bProcessingButton = false;
					okButtonPressed = false;
					return;
				}
				else
				{
					okButtonPressed = true;
				}
				try
				{
					Integer.parseInt(m_sslMaxIdleTimeTextField.getText());
				}
				catch (NumberFormatException nfe)
				{
					m_sslMaxIdleTimeTextField.requestFocus();
					bProcessingButton = false;
					okButtonPressed = false;
					return;
				}
				
				commitSettings();

				m_dispose = true;
				dispose();
			}
			else if(object == m_cancelButton)
			{
				okButtonPressed = false;
				//Restore the profile count value.
				m_serviceAuthOption.profileCount = m_profilesTableGrid.getRowCount();
				m_dispose = false;
				dispose();
			}	
			else if(object == m_helpButton)
			{
				okButtonPressed = false;
				Help.display("LogConfigDialog.html", m_cache);
			}
								
			synchronized(buttonMutex)
			{
				bProcessingButton = false;
			}
		}
	}	

	
	/**
	 * Turning HTTP authentication on while a non-deleted mutual profile is listed shows the
	 * conflict and unchecks the box. Entries without a type are passed over.
	 */
	class CheckboxListener implements ItemListener
	{		
		public void itemStateChanged(ItemEvent e)
		{
			Object object = e.getSource();
			if(object == m_HttpAuthenticationCheckbox)
			{
				if(m_HttpAuthenticationCheckbox.getState() == true && m_serviceAuthOption.profiles.size() > 0)
				{
					for(int i = 0; i < m_serviceAuthOption.profiles.size(); i++)
					{
						ProfileEntry tempProfileEntry = (ProfileEntry) m_serviceAuthOption.profiles.elementAt(i);
						if((tempProfileEntry.flag & ENTRY_DELETED) == 0)
						{
							if(tempProfileEntry.getType() != null && tempProfileEntry.getType().equalsIgnoreCase(m_cache.getString("MUTUAL_LABEL")))
							{
								Frame frame = getFrame();
								InfoDialog dialog = new InfoDialog(frame, m_cache,
                        	                                			m_cache.getString("AUTHENTICATION_DIALOG_TITLE"),
                                	                				m_cache.getString("AUTHENTICATION_SERVICE_MUTUAL_HTTP_CONFLICT_MSG"));
	                			dialog.setVisible(true);
							
								m_HttpAuthenticationCheckbox.setState(false);
								return;
							}		//END if(tempProfileEntry.getType().equalsIgnoreCase(m_cache.getString("MUTUAL_LABEL")))
						}		//END if((tempProfileEntry.flag & ENTRY_DELETED) == 0)
					}	//END for(int i = 0; i < m_serviceAuthOption.profiles.size(); i++)
				}	//END if(m_HttpAuthenticationCheckbox.getState() == true && m_serviceAuthOption.profiles.size() > 0)
			}	//END if(object == m_HttpAuthenticationCheckbox)
		}
	}	
	
}		//END public class ServiceAuthenticationDialog
