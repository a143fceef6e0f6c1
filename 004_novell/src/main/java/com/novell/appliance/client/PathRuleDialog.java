/*
 * Shows a modal dialog that edits a caller-supplied PathRuleOptions in place. The constructor lays
 * out the controls at fixed pixel positions, wires the listeners, loads the current values through
 * readSettings and then shows the dialog centred. OK copies the control states back through
 * commitSettings before disposing. Cancel disposes without writing, so the caller's object keeps
 * its old values. The remove-subpath checkbox can be used only while the StartsWith choice is
 * selected.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;

import java.awt.CheckboxGroup;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * PathRuleDialog accepts a string naming a subPath, plus either StartsWith 
 * or EndsWith, plus an enable for whether the subPath string should be removed from the 
 * path.
 */
public class PathRuleDialog  extends CADialog implements ApplianceConstants, CommandStrings
{
	SettingCache m_cache;
	Frame        m_frame;
	String 		 sAccelName;
	PathRuleOptions m_pathRuleOptions;

	Label m_PathRuleSubStringLabel;
	TextField m_PathRuleSubStringTextField;
	CheckboxGroup m_StartsWithEndsWithGroup;
	CACheckbox m_StartsWithRadioButton, m_enableRemoveSubpathCheckbox;
	CACheckbox m_EndsWithRadioButton;
	CAButton   m_PathRuleDialogOKButton,  m_PathRuleDialogCancelButton;
	CAButton   m_PathRuleDialogHelpButton;

	// item listener class
	class checkboxListener implements ItemListener {
		/**
		 * Both radio buttons share this listener. Selecting EndsWith disables the remove checkbox
		 * and clears it, so an EndsWith rule is never committed with removal on.
		 */
		public void itemStateChanged(ItemEvent e) {
			Object source = e.getSource();
			m_enableRemoveSubpathCheckbox.setEnabled( m_StartsWithRadioButton.getState() );
			if ( ! m_StartsWithRadioButton.getState() ) {
				m_enableRemoveSubpathCheckbox.setState( false );
			}
		}
	}
	checkboxListener prCheckboxListener = new checkboxListener();
	
	//
	// action listener class for buttons
	//   Add listener for each button as/if needed.
	//
	class PathRuleButtonActionListener implements ActionListener
	{
	  private Object buttonMutex = new Object();
	  private boolean bProcessingButton = false;
	  public void actionPerformed( ActionEvent e )
	  {
		// The flag is tested and set under the lock, so a second button event that arrives while
		// one is still being handled is dropped rather than run twice.
		synchronized ( buttonMutex )
		{
		  if ( bProcessingButton )
		    return;
		  bProcessingButton = true;
		}
		Object object = e.getSource();
		if ( object == m_PathRuleDialogOKButton ){
			// Settings are committed before dispose so the caller sees the new values once the
			// dialog has closed.
			commitSettings();
			dispose();
		}
		else if ( object == m_PathRuleDialogCancelButton ) {
			dispose();
		}
		else if ( object == m_PathRuleDialogHelpButton ) {
			// Help leaves the dialog open.
			Help.display("ics/index.htm", m_cache);    
		}
		synchronized ( buttonMutex )
		{
		  bProcessingButton = false;
		}		
	  }
	}

	PathRuleButtonActionListener prButtonListener = new PathRuleButtonActionListener();
	
	public PathRuleDialog( Frame frame, PageHost host, String name, PathRuleOptions pathRuleOptions){
		super( frame, true );
		setLayout(null); 
		this.setVisible(false);
		this.setSize (350, 250);

		m_cache = host.getCache();
		this.setTitle(m_cache.getString("PATH_RULE_DIALOG_TITLE"));
		m_frame = m_cache.getFrame();
		sAccelName = name;
		m_pathRuleOptions = pathRuleOptions;

		// Add controls
		int x = 24; int xwidth = 350; int y = 36;
		
		// SubString entry
		m_PathRuleSubStringLabel = new Label( m_cache.getString( "PATH_RULE_SUBSTRING_LABEL" ) );
		m_PathRuleSubStringLabel.setBounds(x, y, 132, 24);
		add(m_PathRuleSubStringLabel);
		m_PathRuleSubStringTextField = new TextField();
		m_PathRuleSubStringTextField.setBounds( x + 132, y, 131, 24 );
		add(m_PathRuleSubStringTextField);
		
		// IsPrefix options
		m_StartsWithEndsWithGroup = new CheckboxGroup();
		// Rows advance by 36, then 24, then 24 from y = 36, which places the rows at 36, 72, 96
		// and 120, with the buttons at 165.
		y = y + 36;
		m_StartsWithRadioButton = new CACheckbox(m_cache.getString( "PATH_RULE_STARTS_WITH_LABEL" ), m_StartsWithEndsWithGroup, true);
		m_StartsWithRadioButton.setBounds( 48, y, 240, 24);
		add(m_StartsWithRadioButton);
		
		y = y + 24;
		m_enableRemoveSubpathCheckbox = new CACheckbox(m_cache.getString( "PATH_RULE_REMOVE_SUBPATH_LABEL" ));
		m_enableRemoveSubpathCheckbox.setBounds( 48 + 24, y, 240, 24);
		add(m_enableRemoveSubpathCheckbox);
		
		y = y + 24;
		m_EndsWithRadioButton = new CACheckbox(m_cache.getString( "PATH_RULE_ENDS_WITH_LABEL" ), m_StartsWithEndsWithGroup, false);
		m_EndsWithRadioButton.setBounds( 48, y, 240, 24);
		add(m_EndsWithRadioButton);

		// Standard bottom button row to close window 
		y = y + 45;
		int InitalButtonWidth = 72;
		m_PathRuleDialogOKButton = new CAButton( m_cache.getString("BUTTON_TEXT_OK") );
		m_PathRuleDialogOKButton.setBounds( 60, y, InitalButtonWidth, 24 );
		add( m_PathRuleDialogOKButton );
	
		m_PathRuleDialogCancelButton = new CAButton(m_cache.getString( "BUTTON_TEXT_CANCEL") );
		m_PathRuleDialogCancelButton.setBounds( 145, y, InitalButtonWidth, 24 );
		add( m_PathRuleDialogCancelButton );
	
		m_PathRuleDialogHelpButton = new CAButton(m_cache.getString( "BUTTON_TEXT_HELP") );
		m_PathRuleDialogHelpButton.setBounds( 230, y, InitalButtonWidth, 24 );
		add( m_PathRuleDialogHelpButton );

		m_StartsWithRadioButton.addItemListener( prCheckboxListener );
		m_EndsWithRadioButton.addItemListener( prCheckboxListener );

		m_PathRuleDialogOKButton.addActionListener( prButtonListener );
		m_PathRuleDialogCancelButton.addActionListener( prButtonListener );
		m_PathRuleDialogHelpButton.addActionListener( prButtonListener );
				
		// Runs after the listeners are attached. AWT setState does not fire item events, so
		// readSettings must set the checkbox's enabled state itself.
		readSettings();

		pack();
		show();
	}
	
	public void show() {
		Dimension sizeDialog = this.getSize();
		// The centring position is worked out from the dialog's current size.
		Point dPoint = m_cache.centerDialog( sizeDialog );
		setLocation( dPoint );
		super.show();
	}

	public void displayDialog( String title, String m_TestTextSort )
	{
		InfoDialog dialog = new InfoDialog(m_frame, m_cache, title, m_TestTextSort);
		dialog.setVisible(true);	
	}

	protected void readSettings() {
		
		m_PathRuleSubStringTextField.setText( m_pathRuleOptions.subPath );
		// Any value other than "StartsWith", in any letter case, selects EndsWith, so the default
		// empty string gives EndsWith. A null value would throw here.
		if ( m_pathRuleOptions.StartsWithEndsWith.equalsIgnoreCase("StartsWith") )
			m_StartsWithRadioButton.setState( true );
		else
			m_EndsWithRadioButton.setState( true );
			
		m_enableRemoveSubpathCheckbox.setState( m_pathRuleOptions.removeSubPath );
		// The disabled box keeps whatever state was loaded into it from removeSubPath.
		if ( ! m_StartsWithRadioButton.getState() )
			m_enableRemoveSubpathCheckbox.setEnabled( false );
	}
	
	protected void commitSettings() {
		
		// Surrounding spaces are dropped, so " /img " is stored as "/img".
		m_pathRuleOptions.subPath = m_PathRuleSubStringTextField.getText().trim();
		// Always writes one of the two exact spellings, whatever letter case was read in.
		m_pathRuleOptions.StartsWithEndsWith = (m_StartsWithRadioButton.getState() ? "StartsWith" : "EndsWith" );
		m_pathRuleOptions.removeSubPath = m_enableRemoveSubpathCheckbox.getState();
	}
}
