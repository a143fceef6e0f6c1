/*
 * Lists the authentication profiles held in the settings cache in a two-column table of name and
 * type, and lets the user add, edit or remove them. init lays out the label, table and three
 * buttons and wires all three to one ButtonActionListener. Showing the panel calls readSettings,
 * which rebuilds the table from the cache. Insert and Modify open an AuthenticationDialog and then
 * reread the cache. Delete first checks that no enabled accelerator, forward or transparent
 * setting still names the profile, then removes every reference to it and the profile entry itself
 * from the cache.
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

public class AuthenticationPanel extends CAMainPanel implements ApplianceConstants
{
    /**
     * host is handed to every AuthenticationDialog, and m_frame, taken from the cache in init, is
     * the parent of those dialogs.
     */
    PageHost host;
    SettingCache m_cache;
    Frame m_frame;

	/*
	 * Authentication profile list
	 */
    TableGrid m_authenticationList;

	/*
	 * Authentication Label
	 */
    Label m_AuthenticationLabel;
    CAButton m_authenticationInsertButton;
    CAButton m_authenticationModifyButton;
    CAButton m_authenticationDeleteButton;

    public static final boolean ICHAIN = true;
    /**
     * Mode value passed to AuthenticationDialog for Insert, together with an empty profile name;
     * ENTRY_MODIFIED is passed for Modify along with the selected profile's name.
     */
    private static final int NEW_ENTRY = 0;
    private static final int ENTRY_MODIFIED = 1;

	/**
	 * Must run before the panel is shown, because readSettings and the listener use the table and
	 * buttons built here. The layout is null, so every child needs explicit bounds. The column
	 * widths of 200 and 100 match the cell sizes that addRowToAuthenticationList sets.
	 */
	public void init(PageHost host)
	{
        this.host = host;
        m_cache = host.getCache();
        m_frame = m_cache.getFrame();

        setLayout(null);
        setSize(112, 40);

        m_AuthenticationLabel = new Label(m_cache.getString("AUTHENTICATION_LABEL"));
        m_AuthenticationLabel.setBounds(24, 12, 168, 24);
        add(m_AuthenticationLabel);

        String[] authenticationListTitle = new String[2];
        authenticationListTitle[0] = m_cache.getString("NAME");
        authenticationListTitle[1] = m_cache.getString("TYPE");
        int[] authenticationListWidth = new int[2];
        authenticationListWidth[0] = 200;
        authenticationListWidth[1] = 100;

        m_authenticationList = new TableGrid(2, authenticationListWidth, authenticationListTitle);
        add(m_authenticationList);
        m_authenticationList.setBounds(24, 36, 310, 300);

        m_authenticationInsertButton = new CAButton(m_cache.getString("BUTTON_TEXT_INSERT"));
        m_authenticationInsertButton.setBounds(24, 372, 60, 24);
        add(m_authenticationInsertButton);

        m_authenticationModifyButton = new CAButton(m_cache.getString("BUTTON_TEXT_MODIFY"));
        m_authenticationModifyButton.setBounds(96, 372, 60, 24);
        add(m_authenticationModifyButton);

        m_authenticationDeleteButton = new CAButton(m_cache.getString("BUTTON_TEXT_DELETE"));
        m_authenticationDeleteButton.setBounds(168, 372, 60, 24);
        add(m_authenticationDeleteButton);

        //  Create event handlers
        ButtonActionListener buttonListener = new ButtonActionListener();
        m_authenticationInsertButton.addActionListener(buttonListener);
        m_authenticationModifyButton.addActionListener(buttonListener);
        m_authenticationDeleteButton.addActionListener(buttonListener);
	}

	/**
	 * Appends one row whose cells are sized to the column widths set in init, then selects and
	 * scrolls to that new last row. After readSettings, the last profile listed is therefore the
	 * selected one. Example: with three rows already present, the new row gets index 3 and becomes
	 * selected.
	 */
	protected void addRowToAuthenticationList(String profileName, String type)
	{
        Component[] rgComponent = new Component[2];
        rgComponent[0] = new TableGridTextField(profileName);
        rgComponent[0].setSize(200, 24);
        rgComponent[1] = new TableGridTextField(type);
        rgComponent[1].setSize(100, 24);
        m_authenticationList.addRow(rgComponent);
        m_authenticationList.setSelectedRow(m_authenticationList.getRowCount() - 1);
        m_authenticationList.ensureRowIsVisible(m_authenticationList.getRowCount() - 1);
        paintComponents(getGraphics());
    }

	public void show()
	{
		//  Read the current settings into the display
        super.show();
        readSettings();
    }

	public void hide()
	{
		//  Write the displayed settings back to the configuration
		//  settings cache.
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

	// Returns null; this panel reports no configured services
    public String[] getConfiguredServices( boolean bVerbose )
    {
        return null;
    }


	// Returns null; this panel has no status text
    public String getStatusText(boolean bVerbose )
    {
        return null;
    }


	public void readSettings()
	{
        TAPReturnValue[] rgReturn = null;
        TAPReturnValue[] rpReturn = null;

        System.out.println("reading settings");

		//  Clear the display
        m_authenticationList.deleteAllRows();

		//  Read the authentication profiles
		rgReturn = m_cache.get("authentication");
        // A reading counts only when it is non-null and non-empty and its first entry has status
        // 1; otherwise the table stays empty. Each entry's value is taken as a profile name.
        if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == 1)
        {
           String profileName = "";
           String type = "";
		   System.out.println("read auth settings");
           for (int i = 0;  i < rgReturn.length;  i++)
           {
				profileName = (String)rgReturn[i].getValue();
				System.out.println("profileName = " + profileName);

				// The profile named aclcheck, in any letter case, is never shown. For any other
				// name, such as p1, the type is read from the key "authentication p1 type". The
				// row is added only when exactly one valid value comes back, so a profile without
				// a readable type is left out.
				if (!profileName.equalsIgnoreCase("aclcheck"))
				{
					rpReturn = m_cache.get("authentication " + profileName + " " + "type");
					if( rpReturn != null && rpReturn.length == 1 &&
						rpReturn[0].getStatus() == 1)
					{
						type = (String)rpReturn[0].getValue();
						System.out.println("type = " + type);
						addRowToAuthenticationList(profileName, type);
					}
				}
           }
        }

        // Modify and Delete act on a selected row, so they are disabled whenever the rebuilt table
        // is empty.
        int iRow = m_authenticationList.getRowCount();
        if( iRow == 0 )
        {
            m_authenticationModifyButton.setEnabled( false );
            m_authenticationDeleteButton.setEnabled( false );
        }
        else
        {
            m_authenticationModifyButton.setEnabled( true );
            m_authenticationDeleteButton.setEnabled( true );
        }

    }

	public void commitSettings()
	{
    }


	/**
	 * Used to warn the user that a profile cannot be deleted; the dialog gets the cache's frame as
	 * its parent.
	 */
	public void displayDialog( String strTitle, String strMessage )
    {
		//  Beep to warn the user
        Toolkit.getDefaultToolkit().beep();

		//  Display the error dialog box
        InfoDialog infoDialog = new InfoDialog( m_cache.getFrame(), m_cache, strTitle, strMessage, true );
        infoDialog.setVisible(true);
    }


	/**
	 * Handle all button pushes on the Authentication panel.
	 */
    class ButtonActionListener implements ActionListener
    {
        /**
         * Guard shared by all three buttons. A button event that arrives while another is still
         * being handled returns at once and is dropped, not queued.
         */
        private Object buttonMutex = new Object();
        private boolean bProcessingButton = false;
        /**
         * Holds the selected row index during Modify and Delete, and is reused to hold the row
         * count after a deletion.
         */
        private int iRow;

		public void actionPerformed(ActionEvent e)
		{
			//  Make sure that we are not recursively processing
			//  button pushes.
            synchronized(buttonMutex)
            {
                if(bProcessingButton == true)
                    return;
                bProcessingButton = true;
            }

            Object object = e.getSource();

			//  Open the dialog for a new profile
            if (object == m_authenticationInsertButton)
            {
                // No row is added here directly; the table is rebuilt from the cache once the
                // dialog call returns, so whatever the dialog stored shows up.
                new AuthenticationDialog(m_frame, host, NEW_ENTRY, "");
                readSettings();
            }


			if( object == m_authenticationModifyButton )
            {
                System.out.println("rowcount = " + Integer.toString(m_authenticationList.getRowCount()) );

                // Nothing happens when no row is selected (index below zero). The profile name is
                // read from the first cell of the selected row.
                if ((iRow = m_authenticationList.getSelectedRow()) >= 0)
                {
                    Component[] rgComponent = m_authenticationList.getRow(iRow);
                    String profileName = ((TableGridTextField)rgComponent[0]).getText();

                    new AuthenticationDialog(m_frame, host, ENTRY_MODIFIED, profileName);
                    readSettings();
                }
            }


            if( object == m_authenticationDeleteButton )
            {
                //  Get the selected row
                if( (iRow = m_authenticationList.getSelectedRow()) >= 0 )
                {
                    boolean bDelete = true;
                    int iStatus = 0;

                    Component[] rgComponent = m_authenticationList.getRow(iRow);
                    String profileName = ((TableGridTextField)rgComponent[0]).getText();

                    TAPReturnValue[] rgReturn = null;
					TAPReturnValue[] rpReturn = null;

					//  See if any enabled accelerator uses the profile
					rpReturn = m_cache.get("accelerator");
					if (rpReturn != null && rpReturn.length >= 1 && rpReturn[0].getStatus() == 1)
					{
                        for (int i = 0; i < rpReturn.length; i++)
						{
							boolean authEnable = true;
							String acceleratorName = "";
							acceleratorName = (String)rpReturn[i].getValue();

							//  See if the accelerator is enabled
							rgReturn = m_cache.get("accelerator " + acceleratorName + " " + "enable");
							if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1)
							{
								String strTemp = rgReturn[0].getStringValue();
								authEnable = (strTemp.equalsIgnoreCase("yes")) ? true : false;
							}
							if (authEnable)
							{
								//  See if authentication is enabled on the accelerator
								rgReturn = m_cache.get("accelerator " + acceleratorName + " " + "authentication" + " " + "enable");
								if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1)
								{
									String strTemp = rgReturn[0].getStringValue();
									authEnable = (strTemp.equalsIgnoreCase("yes")) ? true : false;
								}
								if (authEnable)
								{
									rgReturn = m_cache.get("accelerator " + acceleratorName + " " + "authentication" + " " + "profile");
									if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == 1)
									{
										for (int j = 0; j < rgReturn.length; j++)
										{
											String strTemp = rgReturn[j].getStringValue();
											if (strTemp.equalsIgnoreCase(profileName))
											{
												bDelete = false;
												break;
											}
										}
									}
									if (!bDelete)
										break;
								}
							}

						}
					}

					// The forward and then the transparent settings are checked the same way, each
					// only while no earlier check has found the profile in use. Each check reads
					// enable, then authentication enable, then does a case-insensitive search of
					// the profile list.
					if (bDelete)
					{
						boolean authEnable = true;

						rgReturn = m_cache.get("forward enable");
						if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1)
						{
							String strTemp = rgReturn[0].getStringValue();
							authEnable = (strTemp.equalsIgnoreCase("yes")) ? true : false;
						}
						if (authEnable)
						{
							rgReturn = m_cache.get("forward authentication enable");
							if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1)
							{
								String strTemp = rgReturn[0].getStringValue();
								authEnable = (strTemp.equalsIgnoreCase("yes")) ? true : false;
							}
						}
						if (authEnable)
						{
							rgReturn = m_cache.get("forward authentication profile");
							if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == 1)
							{
								for (int j = 0; j < rgReturn.length; j++)
								{
									String strTemp = rgReturn[j].getStringValue();
									if (strTemp.equalsIgnoreCase(profileName))
									{
										bDelete = false;
										break;
									}
								}
							}
						}
					}

					if (bDelete)
					{
						boolean authEnable = true;

						rgReturn = m_cache.get("transparent enable");
						if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1)
						{
							String strTemp = rgReturn[0].getStringValue();
							authEnable = (strTemp.equalsIgnoreCase("yes")) ? true : false;
						}
						if (authEnable)
						{
							rgReturn = m_cache.get("transparent authentication enable");
							if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1)
							{
								String strTemp = rgReturn[0].getStringValue();
								authEnable = (strTemp.equalsIgnoreCase("yes")) ? true : false;
							}
						}
						if (authEnable)
						{
							rgReturn = m_cache.get("transparent authentication profile");
							if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == 1)
							{
								for (int j = 0; j < rgReturn.length; j++)
								{
									String strTemp = rgReturn[j].getStringValue();
									if (strTemp.equalsIgnoreCase(profileName))
									{
										bDelete = false;
										break;
									}
								}
							}
						}
					}

					// A profile that is still in use is kept, and the user only gets a warning.
					if (!bDelete)
					{
						displayDialog(m_cache.getString("AUTH_DELETE_TITLE"), m_cache.getString("AUTH_DELETE_MESSAGE"));
					}

					if (bDelete)
					{
						//  Remove every reference to the profile, then the profile itself
						try
						{
							// Removal clears the profile from every accelerator's profile list,
							// whether or not that accelerator is enabled; the enable checks above
							// only decide whether deletion may go ahead. Example: an accelerator
							// with enable set to no that lists the profile does not block the
							// delete, yet it still loses the reference here.
							rpReturn = m_cache.get("accelerator");
							if (rpReturn != null && rpReturn.length >= 1 && rpReturn[0].getStatus() == 1)
							{
								for (int i = 0; i < rpReturn.length; i++)
								{
									String acceleratorName = "";
									acceleratorName = (String)rpReturn[i].getValue();

									rgReturn = m_cache.get("accelerator " + acceleratorName + " " + "authentication" + " " + "profile");
									if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == 1)
									{
										for (int j = 0; j < rgReturn.length; j++)
										{
											String strTemp = rgReturn[j].getStringValue();
											if (strTemp.equalsIgnoreCase(profileName))
											{
												m_cache.clearMultiValue("accelerator " + acceleratorName + " " + "authentication" + " " + "profile", profileName);
												break;
											}
										}
									}
								}
							}

							rgReturn = m_cache.get("forward authentication profile");
							if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == 1)
							{
								for (int j = 0; j < rgReturn.length; j++)
								{
									String strTemp = rgReturn[j].getStringValue();
									if (strTemp.equalsIgnoreCase(profileName))
									{
										m_cache.clearMultiValue("forward authentication profile", profileName);
										break;
									}
								}
							}

							rgReturn = m_cache.get("transparent authentication profile");
							if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == 1)
							{
								for (int j = 0; j < rgReturn.length; j++)
								{
									String strTemp = rgReturn[j].getStringValue();
									if (strTemp.equalsIgnoreCase(profileName))
									{
										m_cache.clearMultiValue("transparent authentication profile", profileName);
										break;
									}
								}
							}

							// The profile entry itself is removed last, after all its references.
							m_cache.clearMultiValue("authentication", profileName);
						}
						catch( VetoSettingChangeException e1 ){ bDelete = false; }

						//  Remove the row from the display
						if (bDelete)
							m_authenticationList.deleteRow(iRow);
						// This runs whether or not the cache vetoed a change. A veto sets bDelete
						// to false, so the row above stays, but the button states are still
						// refreshed from the current row count.
						iRow = m_authenticationList.getRowCount();
						if( iRow == 0 )
						{
							m_authenticationModifyButton.setEnabled( false );
							m_authenticationDeleteButton.setEnabled( false );
						}
						else
						{
							m_authenticationModifyButton.setEnabled( true );
							m_authenticationDeleteButton.setEnabled( true );
						}
					}
                }
            }
            //  Indicate that we are done processing
            synchronized(buttonMutex)
            {
                // Releases the guard so the next button press is handled.
                bProcessingButton = false;
            }
        }
	}

}
