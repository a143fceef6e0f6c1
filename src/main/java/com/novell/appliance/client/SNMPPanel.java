/*
 * Builds and drives an AWT settings page for SNMP: read and write community strings, a trap
 * community, trap targets, a node name, and hardware, location and contact texts. init places
 * every control at fixed coordinates and wires listeners that set the shared dataChanged flag.
 * show calls readSettings to load values through SettingCache into the controls and into
 * remembered originals, and hide calls commitSettings. commitSettings does nothing until
 * readSettings has run and something has changed; it then asks the user to confirm and writes only
 * values that differ from what was loaded, apart from hardware, location and contact. Those three
 * texts have no field on the panel and are edited through SNMPDialog from the three buttons.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.TAPReturnValue;

import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Implements ApplianceConstants so TAP_RESULT_SUCCESS can be used unqualified in readSettings.
 */
public class SNMPPanel 
extends CAMainPanel 
implements ApplianceConstants
{
	/**
	 * Kept from init and passed to each SNMPDialog; the cache, and through it the frame, also come
	 * from it.
	 */
	PageHost host;
	SettingCache m_cache;

	/**
	 * These hold the values loaded for the three community settings, so commitSettings can tell
	 * whether the user changed them. They stay empty when a read fails.
	 */
	String m_monitorState				= new String(""); 
	String m_controlState				= new String(""); 
	String m_trapState					= new String(""); 
	/**
	 * These hold the original trap-target and node-name text. commitSettings compares the fields
	 * against them exactly, without trimming.
	 */
	String m_nodeNameTextFieldOrg		= new String(""); 
	String m_trapTargetsTextFieldOrg	= new String("");

	String m_snmpName					= new String("");
	/**
	 * Hardware, location and contact texts live only in these fields: readSettings fills them, the
	 * dialogs replace them, and commitSettings writes them out.
	 */
	String m_snmpHardware				= new String("");
	String m_snmpLocation				= new String("");
	String m_snmpContact				= new String("");

	/**
	 * Set by readSettings. Until then commitSettings returns at once, so hiding a panel that was
	 * never shown writes nothing.
	 */
	boolean m_bSettingsHaveBeenRead		= false;
	/**
	 * These gate the switch back to "no". With No selected, a community setting is written only if
	 * a value was actually loaded and was not already "no". If the read failed, the stored state
	 * is "" and nothing is written.
	 */
	boolean m_bMonitorStateLoaded		= false;
	boolean m_bControlStateLoaded		= false;
	boolean m_bTrapStateLoaded			= false;

	/**
	 * Set by key events, radio changes and an accepted dialog. commitSettings clears it before it
	 * asks the user.
	 */
	boolean dataChanged					= false;

	/**
	 * Parent frame for the SNMP and yes/no dialogs.
	 */
	Frame m_frame;
	CACheckbox m_monitorStateNoRadioButton;
	CACheckbox m_monitorStateSpecifiedRadioButton;
	CACheckbox m_controlStateNoRadioButton;
	CACheckbox m_controlStateSpecifiedRadioButton;
	CACheckbox m_trapStateNoRadioButton;
	CACheckbox m_trapStateSpecifiedRadioButton;

	CAButton m_hardwareButton;
	CAButton m_physicalButton;
	CAButton m_humanButton;

	TableGridTextField m_trapStateSpecifiedTextField;
	TableGridTextField m_controlStateSpecifiedTextField;
	TableGridTextField m_monitorStateSpecifiedTextField;
	TableGridTextField m_trapTargetsTextField;
	TableGridTextField m_nodeNameTextField;

	CheckboxGroup Group1;
	CheckboxGroup Group2;
	CheckboxGroup Group3;

	Label m_monitorStateLabel;
	Label m_controlStateLabel;
	Label m_trapStateLabel;
	Label m_trapTargetsLabel;
	Label m_nodeNameLabel;

	MultiLineLabel m_changeWarningLabel;

	// Constants
	public final static int VALUE_CHANGED = 0;
	public final static int VALUE_UNCHANGED = 1;

	// Constants for SNMP Hardware, Location, Contact Button actions
	public final static int SNMP_HARDWARE = 2;
	public final static int SNMP_LOCATION = 3;
	public final static int SNMP_CONTACT  = 4;

	/**
	 * Every key event marks the panel dirty, including keys that leave the text unchanged, such as
	 * arrows. The confirmation can therefore appear when nothing was really edited.
	 */
	class TextfieldKeyListener
	implements KeyListener
	{
		public void keyPressed(KeyEvent e){
			dataChanged = true;
		}
		public void keyTyped(KeyEvent e){
			dataChanged = true;
		}
		public void keyReleased(KeyEvent e){
			dataChanged = true;
		}
	}
	class CheckboxListener
	implements ItemListener
	{
		/**
		 * Keeps each community text field enabled only while its Specified radio is chosen.
		 * Checkbox.setState does not fire item events, so readSettings sets the enabled state
		 * itself, and its loads do not mark the panel dirty.
		 */
		public void itemStateChanged(ItemEvent e)
		{
			dataChanged = true;

			Object object = e.getSource();

			if (object == m_monitorStateNoRadioButton)
			{
				m_monitorStateSpecifiedTextField.setEnabled(false);
			}
			if (object == m_monitorStateSpecifiedRadioButton)
			{
				m_monitorStateSpecifiedTextField.setEnabled(true);
			}
			if (object == m_controlStateNoRadioButton)
			{
				m_controlStateSpecifiedTextField.setEnabled(false);
			}
			if (object == m_controlStateSpecifiedRadioButton)
			{
				m_controlStateSpecifiedTextField.setEnabled(true);
			}
			if (object == m_trapStateNoRadioButton)
			{
				m_trapStateSpecifiedTextField.setEnabled(false);
			}
			if (object == m_trapStateSpecifiedRadioButton)
			{
				m_trapStateSpecifiedTextField.setEnabled(true);
			}
		}
	}
	//Create an action listener for the button (and others)
	class ButtonActionListener
	implements ActionListener 
	{ 
		Component[] rgComponent; 
		TAPReturnValue[] rgReturn; 
		//Using the following ensures only one command will be processed...
		private Object buttonMutex   = new Object(); 
		private boolean bProcessingButton = false; 

		public void actionPerformed( ActionEvent e  ) 
		{ 
			//Do not time slice this...
			synchronized( buttonMutex   ) 
			{ 
				if ( bProcessingButton  ) 
				{ 
					return; 
				} 

				bProcessingButton = true; 
			} 

			Object object = e.getSource();

			if (object == m_hardwareButton)
			{
				displaySNMPDialog(SNMP_HARDWARE);
			}
			else if (object == m_physicalButton)
			{
				displaySNMPDialog(SNMP_LOCATION);
			}
			else if (object == m_humanButton)
			{
				displaySNMPDialog(SNMP_CONTACT);
			}

			synchronized( buttonMutex ) 
			{ 
				bProcessingButton = false; 
			} 

		}
	}

	/**
	 * Uses a null layout, so each control is placed by its own setBounds call; the No radio in
	 * each group starts selected. Listeners are attached only after all controls exist, because
	 * the handlers reference them.
	 */
	public void init(PageHost host) {
		this.host = host;
		m_cache = host.getCache();
		m_frame = m_cache.getFrame();

		this.setLayout(null);

		this.setSize(700, 500);

		//
		//  Monitor State
		//
		m_monitorStateLabel = new Label(m_cache.getString("SNMP_PANEL_MONITOR_STATE"));
		m_monitorStateLabel.setBounds(24, 5, 100, 20);
		this.add(m_monitorStateLabel);

		// Makes the two monitor radios mutually exclusive; Group2 and Group3 do the same for
		// control and trap.
		Group1 = new CheckboxGroup();

		m_monitorStateNoRadioButton = new CACheckbox(m_cache.getString("SNMP_PANEL_NO_COMMUNITY_READ"), Group1, true);
		m_monitorStateNoRadioButton.setBounds(36, 29, 216, 20);
		this.add(m_monitorStateNoRadioButton);

		m_monitorStateSpecifiedRadioButton = new CACheckbox(m_cache.getString("SNMP_PANEL_SPEC_COMMUNITY_READ"), Group1, false);
		m_monitorStateSpecifiedRadioButton.setBounds(36, 53, 216, 20);
		this.add(m_monitorStateSpecifiedRadioButton);

		m_monitorStateSpecifiedTextField = new TableGridTextField();
		m_monitorStateSpecifiedTextField.setBounds(288, 53, 324, 20);
		this.add(m_monitorStateSpecifiedTextField);

		//
		// Control State
		//
		m_controlStateLabel = new Label(m_cache.getString("SNMP_PANEL_CONTROL_STATE"));
		m_controlStateLabel.setBounds(24, 84, 100, 20);
		this.add(m_controlStateLabel);

		Group2 = new CheckboxGroup();

		m_controlStateNoRadioButton = new CACheckbox(m_cache.getString("SNMP_PANEL_NO_COMMUNITY_WRITE"), Group2, true);
		m_controlStateNoRadioButton.setBounds(36, 108, 216, 20);
		this.add(m_controlStateNoRadioButton);

		m_controlStateSpecifiedRadioButton = new CACheckbox(m_cache.getString("SNMP_PANEL_SPEC_COMMUNITY_WRITE"), Group2, false);
		m_controlStateSpecifiedRadioButton.setBounds(36, 132, 216, 20);
		this.add(m_controlStateSpecifiedRadioButton);

		m_controlStateSpecifiedTextField = new TableGridTextField();
		m_controlStateSpecifiedTextField.setBounds(288, 132, 324, 20);
		this.add(m_controlStateSpecifiedTextField);

		//
		//  Trap State
		//
		m_trapStateLabel = new Label(m_cache.getString("SNMP_PANEL_TRAP_STATE"));
		m_trapStateLabel.setBounds(24, 163, 100, 20);
		this.add(m_trapStateLabel);

		Group3 = new CheckboxGroup();

		m_trapStateNoRadioButton = new CACheckbox(m_cache.getString("SNMP_PANEL_NOT_SEND_TRAP"), Group3, true);
		m_trapStateNoRadioButton.setBounds(36, 187, 216, 20);
		this.add(m_trapStateNoRadioButton);

		m_trapStateSpecifiedRadioButton = new CACheckbox(m_cache.getString("SNMP_PANEL_TRAP_COMMUNITY"), Group3, false);
		m_trapStateSpecifiedRadioButton.setBounds(36, 211, 252, 20);
		this.add(m_trapStateSpecifiedRadioButton);

		m_trapStateSpecifiedTextField = new TableGridTextField();
		m_trapStateSpecifiedTextField.setBounds(288, 211, 324, 20);
		this.add(m_trapStateSpecifiedTextField);

		//
		// Trap Targets
		//
		m_trapTargetsLabel = new Label(m_cache.getString("SNMP_PANEL_TRAP_TARGETS"));
		m_trapTargetsLabel.setBounds(24, 251, 224, 20);
		this.add(m_trapTargetsLabel);

		m_trapTargetsTextField = new TableGridTextField();
		m_trapTargetsTextField.setBounds(288, 251, 324, 20);
		this.add(m_trapTargetsTextField);

		//
		// Node Name
		//
		m_nodeNameLabel = new Label(m_cache.getString("SNMP_PANEL_NODE_NAME"));
		m_nodeNameLabel.setBounds(24, 291, 204, 20);
		this.add(m_nodeNameLabel);

		m_nodeNameTextField = new TableGridTextField();
		m_nodeNameTextField.setBounds(288, 291, 324, 20);
		this.add(m_nodeNameTextField);

		//
		// Buttons: Hardware Description, Physical Location, Human Contact... 
		//
		m_hardwareButton = new CAButton();
		m_hardwareButton.setLabel(m_cache.getString("BUTTON_TEXT_HARDWARE_DESCRIPTION"));
		m_hardwareButton.setBounds(24, 339, 144, 20);
		this.add(m_hardwareButton);

		m_physicalButton = new CAButton();
		m_physicalButton.setLabel(m_cache.getString("BUTTON_TEXT_PHYSICAL_LOCATION"));
		m_physicalButton.setBounds(180, 339, 144, 20);
		this.add(m_physicalButton);

		m_humanButton = new CAButton();
		m_humanButton.setLabel(m_cache.getString("BUTTON_TEXT_HUMAN_CONTACT"));
		m_humanButton.setBounds(336, 339, 144, 20);
		this.add(m_humanButton);

		//
		// Warning Message... 
		//
		m_changeWarningLabel = new MultiLineLabel(m_cache.getString("CHANGE_WARNING"));
		m_changeWarningLabel.setBounds(40, 363, 400, 42);
		m_changeWarningLabel.setForeground(Color.red);
		this.add(m_changeWarningLabel);

		//
		// Listeners...
		//
		CheckboxListener checkboxListener = new CheckboxListener();
		TextfieldKeyListener textListener = new TextfieldKeyListener();

		m_monitorStateNoRadioButton.addItemListener(checkboxListener);
		m_monitorStateSpecifiedRadioButton.addItemListener(checkboxListener);
		m_controlStateNoRadioButton.addItemListener(checkboxListener);
		m_controlStateSpecifiedRadioButton.addItemListener(checkboxListener);
		m_trapStateNoRadioButton.addItemListener(checkboxListener);
		m_trapStateSpecifiedRadioButton.addItemListener(checkboxListener);

		m_monitorStateSpecifiedTextField.addKeyListener(textListener);
		m_controlStateSpecifiedTextField.addKeyListener(textListener);
		m_trapStateSpecifiedTextField.addKeyListener(textListener);
		m_trapTargetsTextField.addKeyListener(textListener);
		m_nodeNameTextField.addKeyListener(textListener);

		//  Add an Actionlistener... 
		ButtonActionListener   buttonListener = new ButtonActionListener  ( ); 

		m_hardwareButton.addActionListener( buttonListener );
		m_physicalButton.addActionListener( buttonListener );
		m_humanButton.addActionListener( buttonListener );

	}

	/**
	 * Reloads from the cache on every show, overwriting what the controls held; dataChanged is not
	 * reset here.
	 */
	public void show()
	{
		super.show();
		readSettings();
	}

	/**
	 * Commits after hiding, so the confirmation dialog appears once the panel is already gone.
	 */
	public void hide()
	{
		super.hide();
		commitSettings();
	}

	public String getHelpDocument() {
		return "SNMPPanel.html";
	}

	public String getTitle() {
		return m_cache.getString("SNMP_DIALOG_TITLE");
	} // getTitle

	public int getStatus() {
		int status = 8;
		return status;
	} // getStatus

	public String[] getConfiguredServices(boolean bVerbose) {
		return(null);
	}

	public String getStatusText(boolean bVerbose) {
		return(null);
	}


	/**
	 * Asks the cache to fill all eight keys at once, then reads each key separately. Each
	 * community key drives a radio pair and its field; trap targets and node name only fill a
	 * field; the last three only set member fields.
	 */
	public void readSettings()
	{
		TAPReturnValue[]  rgReturn = null; 

		final String [] rgsFillList   =  {"snmp monitor", 
				"snmp control",
				"snmp trapcommunity",
				"snmp trap",
				"snmp name",
				"snmp hardware",
				"snmp location",
				"snmp contact"};

		m_cache.getCacheFill(rgsFillList);

		// Set before any value is checked, so commitSettings will run even if every read below
		// fails.
		m_bSettingsHaveBeenRead = true;

		rgReturn = m_cache.get("snmp monitor"); 

		// A value is used only when exactly one entry comes back with status TAP_RESULT_SUCCESS.
		// Otherwise the control and the remembered original keep whatever they held before.
		if (rgReturn != null && rgReturn.length == 1)
		{
			if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{
				m_monitorState = (String) rgReturn[0].getValue();
				m_bMonitorStateLoaded = true;

				// "no" in any case means no community; any other value is the community itself.
				// Example: "public" selects Specified, puts "public" in the field and enables it.
				if (m_monitorState.equalsIgnoreCase("no"))
				{
					m_monitorStateNoRadioButton.setState(true);
					m_monitorStateSpecifiedRadioButton.setState(false);

					m_monitorStateSpecifiedTextField.setEnabled(false);
				}
				else
				{
					m_monitorStateNoRadioButton.setState(false);
					m_monitorStateSpecifiedRadioButton.setState(true);
					m_monitorStateSpecifiedTextField.setText(m_monitorState);
					m_monitorStateSpecifiedTextField.setEnabled(true);
				}
			}
		}

		rgReturn = m_cache.get("snmp control"); 

		if (rgReturn != null && rgReturn.length == 1)
		{
			if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{
				m_controlState = (String) rgReturn[0].getValue();
				m_bControlStateLoaded = true;

				if (m_controlState.equalsIgnoreCase("no"))
				{
					m_controlStateNoRadioButton.setState(true);
					m_controlStateSpecifiedRadioButton.setState(false);

					m_controlStateSpecifiedTextField.setEnabled(false);
				}
				else
				{
					m_controlStateNoRadioButton.setState(false);
					m_controlStateSpecifiedRadioButton.setState(true);
					m_controlStateSpecifiedTextField.setText(m_controlState);
					m_controlStateSpecifiedTextField.setEnabled(true);
				}
			}
		}    

		rgReturn = m_cache.get("snmp trapcommunity"); 

		if (rgReturn != null && rgReturn.length == 1)
		{
			if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{
				m_trapState = (String) rgReturn[0].getValue();
				m_bTrapStateLoaded = true;

				if (m_trapState.equalsIgnoreCase("no"))
				{
					m_trapStateNoRadioButton.setState(true);
					m_trapStateSpecifiedRadioButton.setState(false);

					m_trapStateSpecifiedTextField.setEnabled(false);
				}
				else
				{
					m_trapStateNoRadioButton.setState(false);
					m_trapStateSpecifiedRadioButton.setState(true);
					m_trapStateSpecifiedTextField.setText(m_trapState);
					m_trapStateSpecifiedTextField.setEnabled(true);
				}
			}
		}   

		rgReturn = m_cache.get("snmp trap"); 

		if (rgReturn != null && rgReturn.length == 1)
		{
			if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{
				// Trap targets have no radio pair: the text goes straight into the field and is
				// also kept as the original for comparison.
				m_trapTargetsTextFieldOrg = (String) rgReturn[0].getValue();

				m_trapTargetsTextField.setText(m_trapTargetsTextFieldOrg); 
			}
		}

		rgReturn = m_cache.get("snmp name"); 

		if (rgReturn != null && rgReturn.length == 1)
		{
			if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{
				m_nodeNameTextFieldOrg = (String) rgReturn[0].getValue();

				m_nodeNameTextField.setText(m_nodeNameTextFieldOrg);
			}
		}

		rgReturn = m_cache.get("snmp hardware"); 

		if (rgReturn != null && rgReturn.length == 1)
		{
			if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{
				m_snmpHardware = (String) rgReturn[0].getValue();
			}
		}

		rgReturn = m_cache.get("snmp location"); 

		if (rgReturn != null && rgReturn.length == 1)
		{
			if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{
				m_snmpLocation = (String) rgReturn[0].getValue();
			}
		}

		rgReturn = m_cache.get("snmp contact"); 

		if (rgReturn != null && rgReturn.length == 1)
		{
			if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{
				m_snmpContact = (String) rgReturn[0].getValue();
			}
		}

	}


	/**
	 * Three gates run in order: settings read, something changed, user confirmed. dataChanged is
	 * cleared before the question, so answering No drops the dirty mark, and the next hide will
	 * not ask again without further changes.
	 */
	public void commitSettings()
	{
		if (!m_bSettingsHaveBeenRead)
		{
			return;
		}

		if (!dataChanged)
		{
			return;
		}

		dataChanged = false;

		boolean res = displayYesNoDialog(m_cache.getString("SNMP_CHANGE_TITLE"), m_cache.getString("SNMP_CHANGE_MESSAGE"));

		if (res == false)
		{
			return;
		}

		// A VetoSettingChangeException from any set call lands in the empty catch below, so the
		// set calls after it in this block are not made.
		try
		{ 
			//
			// Monitor
			//
			if (m_monitorStateNoRadioButton.getState())
			{
				// Uses equalsIgnoreCase, so a loaded "NO" is not rewritten.
				if (m_bMonitorStateLoaded && !m_monitorState.equalsIgnoreCase("no"))
				{
					m_cache.set("snmp monitor", "no");
				} 
			}
			else
			{
				// Compares case-sensitively against the loaded value. Example: loaded "public"
				// with field "public" writes nothing; loaded "no" with Specified chosen and an
				// empty field writes "", since "no" differs from "".
				if (!m_monitorState.equals(m_monitorStateSpecifiedTextField.getText()))
				{
					m_cache.set("snmp monitor", m_monitorStateSpecifiedTextField.getText()); 
				}
			}

			//
			// Control
			//
			if (m_controlStateNoRadioButton.getState())
			{
				if (m_bControlStateLoaded && !m_controlState.equalsIgnoreCase("no"))
				{
					m_cache.set("snmp control", "no"); 
				}
			}
			else
			{
				if (!m_controlState.equals(m_controlStateSpecifiedTextField.getText()))
				{
					m_cache.set("snmp control", m_controlStateSpecifiedTextField.getText()); 
				}

			}

			//
			// Trap Community  
			//
			if (m_trapStateNoRadioButton.getState())
			{
				if (m_bTrapStateLoaded && !m_trapState.equalsIgnoreCase("no"))
				{
					m_cache.set("snmp trapcommunity", "no"); 
				} 
			}
			else
			{
				if (!m_trapState.equals(m_trapStateSpecifiedTextField.getText()))
				{
					m_cache.set("snmp trapcommunity", m_trapStateSpecifiedTextField.getText()); 
				}
			}

			//    
			// Name  
			//
			if ((m_nodeNameTextFieldOrg.compareTo(m_nodeNameTextField.getText()) != 0)
					&& (m_nodeNameTextField.getText().trim().compareTo("") != 0))
			{
				m_cache.set("snmp name", m_nodeNameTextField.getText().trim()); 
			}

			//    
			// Trap Target  
			//
			if ((m_trapTargetsTextFieldOrg.compareTo(m_trapTargetsTextField.getText()) != 0)
					&& (m_trapTargetsTextField.getText().trim().compareTo("") != 0))
			{
				m_cache.set("snmp trap", m_trapTargetsTextField.getText().trim()); 
			}

			// 
			// Hardware, location and contact are always written back.
			//
			m_cache.set("snmp hardware", m_snmpHardware); 
			m_cache.set("snmp location", m_snmpLocation); 
			m_cache.set("snmp contact", m_snmpContact); 

		}
		catch (VetoSettingChangeException e)
		{
		}

	}


	/**
	 * Each case opens SNMPDialog on the current text and reads rc as soon as the constructor
	 * returns. Only rc 0 replaces the text and marks the panel dirty; an action other than the
	 * three constants does nothing.
	 */
	public void displaySNMPDialog(int action)
	{
		switch (action)
		{
		case SNMP_HARDWARE:
		{
			SNMPDialog dialog = new SNMPDialog(m_frame, 
					host, 
					action, 
					m_cache.getString("SNMP_PANEL_HARDWARE_DESCRIPTION"), 
					m_snmpHardware);

			if (dialog.rc == 0) // OK was selected
			{
				m_snmpHardware = dialog.getValue();		
				dataChanged = true;
			}
			break;
		}
		case SNMP_LOCATION:
		{
			SNMPDialog dialog = new SNMPDialog(m_frame, 
					host, 
					action, 
					m_cache.getString("SNMP_PANEL_PHYSICAL_LOCATION"), 
					m_snmpLocation);

			if (dialog.rc == 0) // OK was selected
			{
				m_snmpLocation = dialog.getValue();		
				dataChanged = true;
			}
			break;
		}
		case SNMP_CONTACT:
		{
			SNMPDialog dialog = new SNMPDialog(m_frame, 
					host, 
					action, 
					m_cache.getString("SNMP_PANEL_HUMAN_CONTACT"), 
					m_snmpContact);

			if (dialog.rc == 0) // OK was selected
			{
				m_snmpContact = dialog.getValue();		
				dataChanged = true;
			}
			break;
		}
		} // end of switch(action)
	}

	/**
	 * Shows the dialog and reads rc after setVisible returns; rc 1 gives true and any other rc
	 * gives false.
	 */
	public boolean displayYesNoDialog(String title, String message)
	{
		YesNoDialog dialog = new YesNoDialog(m_frame, 
				m_cache, 
				title, 
				message,
				m_cache.getString("BUTTON_TEXT_YES"), 
				m_cache.getString("BUTTON_TEXT_NO"), 
				null); 

		dialog.setVisible(true);

		return (dialog.rc == 1) ? true : false;
	} //displayYesNoDialog


}
