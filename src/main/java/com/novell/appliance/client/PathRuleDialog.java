/*
 * Edits one PathRuleOptions object in an AWT dialog whose components are placed at fixed
 * coordinates. The constructor builds the controls, fills them from the options through
 * readSettings, then centres and shows the dialog. Two radio checkboxes in one group choose a
 * domain-based rule (a host prefix joined to the cookie domain) or a path-based rule (a path
 * substring plus a remove-subpath flag). The item and key listeners enable only the chosen mode's
 * controls and keep OK off while its field is empty. OK writes the fields back into the same
 * options object through commitSettings, and getResults reports how the dialog ended.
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
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class PathRuleDialog extends CADialog implements ApplianceConstants, CommandStrings
{
	SettingCache m_cache;
	Frame m_frame;
	String sAccelName;
	/**
	 * Result code read by getResults: -1 until a button closes the dialog, 0 after OK has
	 * committed, 1 after Cancel.
	 */
	int rc = -1;
	/**
	 * Shared with the caller: commitSettings assigns into this same object, and it is called only
	 * on OK.
	 */
	PathRuleOptions m_pathRuleOptions;
	Label m_mhMasterNameLabel;
	TextField m_mhMasterNameTextField;
	Label m_mhMasterDnsNameLabel;
	TextField m_mhMasterDnsNameTextField;
	CheckboxGroup m_DomainBasedPathBasedGroup;
	CACheckbox m_DomainBasedRadioButton;
	Label m_DnsNameLabel;
	TextField m_DnsNameTextField;
	Label m_CookieDomainLabel;
	CACheckbox m_PathBasedRadioButton;
	Label m_PathRuleSubStringLabel;
	TextField m_PathRuleSubStringTextField;
	CACheckbox m_enableRemoveSubpathCheckbox;
	CAButton m_okButton;
	CAButton m_cancelButton;
	CAButton m_helpButton;
	TextfieldListener m_textFieldListener;

	checkboxListener prCheckboxListener = new checkboxListener();
	PathRuleButtonActionListener prButtonListener = new PathRuleButtonActionListener();
	/**
	 * The two pathruleType values. readSettings treats anything other than "Domain" (ignoring
	 * case) as path-based, and commitSettings writes exactly one of these two.
	 */
	private static final String domainText = "Domain";
	private static final String startsWithText = "StartsWith";

	public PathRuleDialog(Frame frame, PageHost host, String name, PathRuleOptions pathRuleOptions)
	{
		super(frame,true);

		// With no layout manager, each component is placed by setBounds, using a running y that
		// grows down the dialog.
		setLayout(null);
		setVisible(false);
		setSize(410,410);

		m_cache = host.getCache();
		setTitle( m_cache.getString("PATH_RULE_DIALOG_TITLE"));
		m_frame = m_cache.getFrame();
		sAccelName = name;
		m_pathRuleOptions = pathRuleOptions;

		/*
		*	get the label and text field for the multi-home master site name
		*/
		int
			x = 24,
			y = 36,
			fw = 178;

		// fw is the column width; the second column starts at x+fw+10.
		m_mhMasterNameLabel = new Label(m_cache.getString("PATH_RULE_MULTI_HOME_MASTER_LABEL"));
		m_mhMasterNameLabel.setBounds(x,y,fw,24);
		add(m_mhMasterNameLabel);

		m_mhMasterDnsNameLabel = new Label(m_cache.getString("PATH_RULE_DNS_NAME_LABEL"));
		m_mhMasterDnsNameLabel.setBounds(x+fw+10,y,fw,24);
		add(m_mhMasterDnsNameLabel);
		y += 24;

		m_mhMasterNameTextField = new TextField();
		m_mhMasterNameTextField.setBounds(x,y,fw,24);
		add(m_mhMasterNameTextField);

		m_mhMasterDnsNameTextField = new TextField();
		m_mhMasterDnsNameTextField.setBounds(x+fw+10,y,fw,24);
		add(m_mhMasterDnsNameTextField);
		// One group makes the domain and path radio checkboxes exclusive. Domain-based starts
		// selected, and readSettings may switch it.
		m_DomainBasedPathBasedGroup = new CheckboxGroup();

		y += 36;
		m_DomainBasedRadioButton = new CACheckbox(m_cache.getString("PATH_RULE_DOMAIN_BASED_RB_LABEL"), m_DomainBasedPathBasedGroup, true);
		m_DomainBasedRadioButton.setBounds(x,y,200,24);
		add(m_DomainBasedRadioButton);

		y += 24;
		m_DnsNameLabel = new Label(m_cache.getString("PATH_RULE_DNS_NAME_LABEL"));
		m_DnsNameLabel.setBounds(x+16,y,fw,24);
		add(m_DnsNameLabel);
		y += 24;

		m_DnsNameTextField = new TextField();;
		m_DnsNameTextField.setBounds(x+16,y,fw,24);
		add(m_DnsNameTextField);

		// Shown after the DNS field as "." plus the cookie domain, filled in by readSettings, so
		// only the host prefix is typed.
		m_CookieDomainLabel = new Label();
		m_CookieDomainLabel.setBounds(x+17+fw,y,fw,24);
		add(m_CookieDomainLabel);

		y += 36;
		m_PathBasedRadioButton = new CACheckbox(m_cache.getString("PATH_RULE_PATH_BASED_RB_LABEL"), m_DomainBasedPathBasedGroup, false);
		m_PathBasedRadioButton.setBounds(x,y,200,24);
		add(m_PathBasedRadioButton);

		y += 24;
		m_PathRuleSubStringLabel = new Label(m_cache.getString("PATH_RULE_SUBSTRING_LABEL"));
		m_PathRuleSubStringLabel.setBounds(x+16,y,250,24);
		add(m_PathRuleSubStringLabel);

		y += 24;
		m_PathRuleSubStringTextField = new TextField();;
		m_PathRuleSubStringTextField.setBounds(x+16,y,350,24);
		add(m_PathRuleSubStringTextField);
		y += 24;
		m_enableRemoveSubpathCheckbox = new CACheckbox(m_cache.getString("PATH_RULE_REMOVE_SUBPATH_LABEL"));
		m_enableRemoveSubpathCheckbox.setBounds(x+16,y,240,24);
		add(m_enableRemoveSubpathCheckbox);

		/*
		*	the three buttons at the bottom of the dialog
		*/
		x = 146;
		// The OK, Cancel and Help buttons sit at x 146, 231 and 316, each 72 wide.
		y += 45;
		m_okButton = new CAButton(m_cache.getString("BUTTON_TEXT_OK"));
		m_okButton.setBounds(x,y,72,24);
		add(m_okButton);
		// OK stays off until an edit; readSettings turns it off again, so even a loaded rule needs
		// a keystroke or a checkbox change first.
		m_okButton.setEnabled(false);

		m_cancelButton = new CAButton(m_cache.getString("BUTTON_TEXT_CANCEL"));
		m_cancelButton.setBounds(x+85,y,72,24);
		add(m_cancelButton);

		m_helpButton = new CAButton(m_cache.getString("BUTTON_TEXT_HELP"));
		m_helpButton.setBounds(x+170,y,72,24);
		add(m_helpButton);

		m_DomainBasedRadioButton.addItemListener(prCheckboxListener);
		m_PathBasedRadioButton.addItemListener(prCheckboxListener);
		m_enableRemoveSubpathCheckbox.addItemListener(prCheckboxListener);

		// OK, Cancel and Help action listener
		m_okButton.addActionListener(prButtonListener);
		m_cancelButton.addActionListener(prButtonListener);
		m_helpButton.addActionListener(prButtonListener);

		m_textFieldListener = new TextfieldListener();
		m_DnsNameTextField.addKeyListener(m_textFieldListener);
		m_PathRuleSubStringTextField.addKeyListener(m_textFieldListener);

		// the master site fields are read-only
		m_mhMasterNameTextField.setEnabled(false);
		m_mhMasterDnsNameTextField.setEnabled(false);

		// Must run after every component exists, because it writes text, state and enabled flags
		// into all of them.
		readSettings();

		// show() centres the dialog from getSize(), so the size must be final before it is called.
		pack();

		/*
		*	display the dialog
		*/
		show();
	}

	class TextfieldListener implements KeyListener
	{
		public void keyPressed(KeyEvent e)
		{
		}

		public void keyTyped(KeyEvent e)
		{
		}

		public void keyReleased(KeyEvent e)
		{
			// The checks here read the field text with getText() on key release.
			Object src = e.getSource();
			if (src == m_DnsNameTextField)
			{
				// A space-only prefix counts as non-empty here, since trimming happens only when
				// the value is used on OK.
				m_okButton.setEnabled(m_DnsNameTextField.getText().length()>0);
			}
			else if (src == m_PathRuleSubStringTextField)
			{
				// The remove-subpath choice is offered only while a substring is present.
				m_enableRemoveSubpathCheckbox.setEnabled(m_PathRuleSubStringTextField.getText().length()>0);
				m_okButton.setEnabled(m_PathRuleSubStringTextField.getText().length()>0);
			}
		}
	}

	class checkboxListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			Object obj = e.getSource();
			// These enable and disable sets repeat those in readSettings, so a change to one
			// mode's controls must be made in both places.
			if (obj == m_DomainBasedRadioButton)
			{
				m_DnsNameLabel.setEnabled(true);
				m_DnsNameTextField.setEnabled(true);
				m_CookieDomainLabel.setEnabled(true);
				m_PathRuleSubStringLabel.setEnabled(false);
				m_PathRuleSubStringTextField.setEnabled(false);
				m_enableRemoveSubpathCheckbox.setEnabled(false);
				m_okButton.setEnabled(m_DnsNameTextField.getText().length()>0);
				m_DnsNameTextField.requestFocus();
			}
			else if (obj == m_PathBasedRadioButton)
			{
				m_DnsNameLabel.setEnabled(false);
				m_DnsNameTextField.setEnabled(false);
				m_CookieDomainLabel.setEnabled(false);
				m_PathRuleSubStringLabel.setEnabled(true);
				m_PathRuleSubStringTextField.setEnabled(true);
				m_enableRemoveSubpathCheckbox.setEnabled(m_PathRuleSubStringTextField.getText().length()>0);
				m_okButton.setEnabled(m_PathRuleSubStringTextField.getText().length()>0);
				m_PathRuleSubStringTextField.requestFocus();
			}
			else if (obj == m_enableRemoveSubpathCheckbox)
			{
				// Toggling remove-subpath counts as an edit, enabling OK when a substring exists.
				m_okButton.setEnabled(m_PathRuleSubStringTextField.getText().length()>0);
			}
		}
	}

	class PathRuleButtonActionListener implements ActionListener
	{
		/**
		 * Guards against re-entry: an event that arrives while one is still being handled finds
		 * the flag set and returns at once. The flag is cleared at the end.
		 */
		private Object buttonMutex = new Object();
		private boolean bProcessingButton = false;

		public void actionPerformed(ActionEvent e)
		{
			synchronized(buttonMutex)
			{
				if (bProcessingButton)
					return;
				bProcessingButton = true;
			}
			Object object = e.getSource();
			if (object == m_okButton)
			{
				if (m_DomainBasedRadioButton.getState() == true)
				{
					String dnsName = m_DnsNameTextField.getText().trim() + "." + m_pathRuleOptions.cookieDomain;
					if (dnsName.equalsIgnoreCase(m_pathRuleOptions.mhMasterDnsName))
					{
						displayDialog(m_cache.getString("MULTIHOMING_DIALOG_TITLE"), m_cache.getString("MULTIHOMING_DNS_DUPLICATE"));
						m_DnsNameTextField.setText(null);
						m_okButton.setEnabled(false);
						m_DnsNameTextField.requestFocus();
					}
					else
					{
						// write the field values back to the options
						commitSettings();
						// rc is set only after the options have been written.
						rc = 0;
						dispose();
					}
				}
				else
				{
					// write the field values back to the options
					commitSettings();
					rc = 0;
					dispose();
				}
			}
			else if (object == m_cancelButton)
			{
				rc = 1;
				dispose();
			}
			else if (object == m_helpButton)
			{
				// Help leaves the dialog open and rc unchanged.
				Help.display("ics/index.htm", m_cache);
			}
			synchronized(buttonMutex)
			{
				bProcessingButton = false;
			}
		}
	}

	public void show()
	{
		Dimension
			sizeDialog = getSize();
		Point
			dPoint = m_cache.centerDialog(sizeDialog);

		setLocation(dPoint);
		super.show();
	}

	public void displayDialog(String title, String message)
	{
		InfoDialog infoDialog = new InfoDialog(m_frame, m_cache, title, message);
		infoDialog.setVisible(true);
	}

	/*
	*	load the path rule options into the fields
	*/
	protected void readSettings()
	{
		// read values from the options and set textfield content
		m_mhMasterNameTextField.setText(m_pathRuleOptions.mhMasterName);
		m_mhMasterDnsNameTextField.setText(m_pathRuleOptions.mhMasterDnsName);
		// Only the cookie-domain label is set here; the DNS prefix is derived below.
		m_CookieDomainLabel.setText("." + m_pathRuleOptions.cookieDomain);

		// read values from the options and set button state
		if (m_pathRuleOptions.pathruleType.equalsIgnoreCase(domainText) == true)
			m_DomainBasedRadioButton.setState(true);
		else
			m_PathBasedRadioButton.setState(true);

		if (m_DomainBasedRadioButton.getState() == true)
		{
			String shortName = "";
			if ((m_pathRuleOptions.dnsName != null) && (m_pathRuleOptions.dnsName.length() > 0))
			{
				int index = m_pathRuleOptions.dnsName.indexOf(m_pathRuleOptions.cookieDomain);
				if (index > 0)
					shortName =  m_pathRuleOptions.dnsName.substring(0, index - 1);
			}
			m_DnsNameTextField.setText(shortName);
			m_DnsNameLabel.setEnabled(true);
			m_DnsNameTextField.setEnabled(true);
			m_CookieDomainLabel.setEnabled(true);
			m_PathRuleSubStringLabel.setEnabled(false);
			m_PathRuleSubStringTextField.setEnabled(false);
			m_enableRemoveSubpathCheckbox.setEnabled(false);
		}
		else
		{
			m_PathRuleSubStringTextField.setText(m_pathRuleOptions.subPath);
			// With an empty substring the checkbox defaults to checked; otherwise the stored flag
			// is restored.
			m_enableRemoveSubpathCheckbox.setState(m_PathRuleSubStringTextField.getText().length() > 0 ? m_pathRuleOptions.removeSubPath : true);
			m_DnsNameLabel.setEnabled(false);
			m_DnsNameTextField.setEnabled(false);
			m_CookieDomainLabel.setEnabled(false);
			m_PathRuleSubStringLabel.setEnabled(true);
			m_PathRuleSubStringTextField.setEnabled(true);
			m_enableRemoveSubpathCheckbox.setEnabled(m_PathRuleSubStringTextField.getText().length()>0);
		}
		// OK is forced off whatever was loaded.
		m_okButton.setEnabled(false);
	}

	protected void commitSettings()
	{
		// store textfield content into the options
		m_pathRuleOptions.mhMasterName = m_mhMasterNameTextField.getText().toLowerCase();
		m_pathRuleOptions.mhMasterDnsName = m_mhMasterDnsNameTextField.getText().toLowerCase();

		// set option values according to the selected radio button
		if (m_DomainBasedRadioButton.getState() == true)
		{
			// Rebuilds the full name as the trimmed, lower-cased prefix plus "." plus the cookie
			// domain. A domain rule clears subPath and always stores removeSubPath as true.
			m_pathRuleOptions.dnsName = m_DnsNameTextField.getText().trim().toLowerCase() + "." + m_pathRuleOptions.cookieDomain;
			m_pathRuleOptions.pathruleType = domainText;
			m_pathRuleOptions.subPath = "";
			m_pathRuleOptions.removeSubPath = true;
		}
		else
		{
			// A path-based rule takes its DNS name from the multi-home master.
			m_pathRuleOptions.dnsName = m_pathRuleOptions.mhMasterDnsName;
			m_pathRuleOptions.pathruleType = startsWithText;
			m_pathRuleOptions.subPath = m_PathRuleSubStringTextField.getText().trim();
			m_pathRuleOptions.removeSubPath = m_enableRemoveSubpathCheckbox.getState();
		}
	}

	public int getResults()
	{
		// 0 means OK committed, 1 means cancelled, and -1 means neither button closed the dialog.
		return(rc);
	}
}
