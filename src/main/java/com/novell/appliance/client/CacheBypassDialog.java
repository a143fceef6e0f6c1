/*
 * Dialog that creates or edits one non-cachable URL pattern in the settings cache, stored as
 * separate keys of the form "bypass <name> <field>" for host, matchhostending, port, path,
 * matchpathbeginning and fileextension. The constructor places the controls at fixed positions,
 * attaches the item and button listeners, then calls readSettings to load an existing entry before
 * showing itself. CheckboxListener enables each text field and match option only while its
 * "specified" radio button is chosen. Pressing OK runs validation in ButtonActionListener, then
 * commitSettings writes either a full new entry or only the fields that differ from what
 * readSettings remembered.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.TAPReturnValue;

import java.awt.CheckboxGroup;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * In edit mode readSettings must run before commitSettings, because the commit compares the
 * controls against host, path, extension and the remembered checkbox states that the read fills
 * in.
 */
public class CacheBypassDialog extends CADialog implements ApplianceConstants
{
    /**
     * Settings cache taken from the PageHost; every read and write of the entry goes through it,
     * and it is also passed to the info and help dialogs.
     */
    SettingCache  m_cache;
    /**
     * Never assigned in this class, so it keeps Java's default of 0; an action of 0 therefore
     * means a new entry, and any other value means editing the entry called name.
     */
    int NEW_ENTRY;
	int m_action;
	/**
	 * Entry name used to build every key; for a new entry commitSettings replaces it with a
	 * generated name.
	 */
	String name;
	/**
	 * Static, so the counter is shared by every instance of this dialog and keeps rising for the
	 * life of the class; only commitSettings advances it.
	 */
	static int newNumber;

    public CacheBypassDialog(Frame parent, PageHost page, int action, String string)
    {
        super(parent, "Non-Cachable URL Patterns", true);
		m_action = action;
		name = string;
        m_cache = page.getCache();
		m_frame = parent;

    // With a null layout each control sits exactly at its setBounds rectangle, so moving a control
    // means editing its coordinates by hand.
    setLayout(null);
	setVisible(false);
    setSize(500,450);
    m_hostNameLabel = new Label("Host name:");
    m_hostNameLabel.setBounds(216,84,84,24);
    add(m_hostNameLabel);
    // The host label, field and suffix option start disabled to match the initially selected Any
    // host name button; readSettings or CheckboxListener enables them later.
    m_hostNameLabel.setEnabled(false);
	m_hostNameGroupBoxLabel = new Label("Host name");
    m_hostNameGroupBoxLabel.setBounds(24,36,100,24);
    add(m_hostNameGroupBoxLabel);
    Group1 = new CheckboxGroup();
	// Radio buttons sharing Group1 are mutually exclusive; Any host name starts selected, and that
	// is what a new entry commits if the user leaves it untouched.
	m_anyHostNameRadioButton = new com.novell.appliance.client.CACheckbox("Any host name",Group1,true);
    m_anyHostNameRadioButton.setBounds(48,60,168,24);
    add(m_anyHostNameRadioButton);
	m_specifiedHostNameRadioButton = new com.novell.appliance.client.CACheckbox("Specified host name",Group1,false);
    m_specifiedHostNameRadioButton.setBounds(48,84,156,24);
    add(m_specifiedHostNameRadioButton);
    m_hostNameTextField = new com.novell.appliance.client.TableGridTextField();
    m_hostNameTextField.setBounds(300,84,156,24);
	// Host text is limited to 255 characters, the path below to 1024 and the extension to 255.
	m_hostNameTextField.setTextLimit(255);
    add(m_hostNameTextField);
    m_hostNameTextField.setEnabled(false);
    m_hostNameCheckbox = new com.novell.appliance.client.CACheckbox("Match any host name ending with this domain");
    m_hostNameCheckbox.setBounds(72,108,288,24);
    add(m_hostNameCheckbox);
    m_hostNameCheckbox.setEnabled(false);
    // the port controls are created but not added to the dialog
    m_portGroupBoxLabel = new Label("Port");
    Group2 = new CheckboxGroup();
	m_anyPortRadioButton = new com.novell.appliance.client.CACheckbox("Any port number",Group2,true);
	m_specifiedPortRadioButton = new com.novell.appliance.client.CACheckbox("Specified port number",Group2,false);
    m_portLabel = new Label("Port:");
    m_portLabel.setEnabled(false);
    m_portTextField = new NumericTextField(1,1,65535);
    m_portTextField.setEnabled(false);
    m_pathGroupBoxLabel = new Label("Path");
    m_pathGroupBoxLabel.setBounds(24,132,48,24);
    add(m_pathGroupBoxLabel);
    Group3 = new CheckboxGroup();
	m_anyPathRadioButton = new com.novell.appliance.client.CACheckbox("Any path",Group3,true);
    m_anyPathRadioButton.setBounds(48,156,132,24);
    add(m_anyPathRadioButton);
	m_specifiedPathRadioButton = new com.novell.appliance.client.CACheckbox("Specified path",Group3,false);
    m_specifiedPathRadioButton.setBounds(48,180,168,24);
    add(m_specifiedPathRadioButton);
    m_pathNameLabel = new Label("Path name:");
    m_pathNameLabel.setBounds(216,180,84,24);
    add(m_pathNameLabel);
    m_pathNameLabel.setEnabled(false);
    m_pathNameTextField = new com.novell.appliance.client.TableGridTextField();
    m_pathNameTextField.setBounds(300,180,60,24);
	m_pathNameTextField.setTextLimit(1024);
    add(m_pathNameTextField);
    m_pathNameTextField.setEnabled(false);
    m_pathCheckbox = new com.novell.appliance.client.CACheckbox("Match any path beginning with this name");
    m_pathCheckbox.setBounds(72,205,264,24);
    add(m_pathCheckbox);
    m_pathCheckbox.setEnabled(false);
    m_extensionGroupBoxLabel = new Label("Extension");
    m_extensionGroupBoxLabel.setBounds(24,230,100,24);
    add(m_extensionGroupBoxLabel);
    Group4 = new CheckboxGroup();
	m_anyExtensionRadioButton = new com.novell.appliance.client.CACheckbox("Any extension",Group4,true);
    m_anyExtensionRadioButton.setBounds(48,255,100,24);
    add(m_anyExtensionRadioButton);
	m_specifiedExtensionRadioButton = new com.novell.appliance.client.CACheckbox("Specified extension",Group4,false);
    m_specifiedExtensionRadioButton.setBounds(48,280,168,24);
    add(m_specifiedExtensionRadioButton);
    m_extensionLabel = new Label("Extension:");
    m_extensionLabel.setBounds(216,280,84,24);
    add(m_extensionLabel);
    m_extensionLabel.setEnabled(false);
    m_extensionTextField = new com.novell.appliance.client.TableGridTextField();
    m_extensionTextField.setBounds(300,280,156,24);
	m_extensionTextField.setTextLimit(255);
    add(m_extensionTextField);
    m_extensionTextField.setEnabled(false);
    m_okButton = new com.novell.appliance.client.CAButton();
    m_okButton.setLabel("OK");
    m_okButton.setBounds(252,330,60,24);
    add(m_okButton);
    m_cancelButton = new com.novell.appliance.client.CAButton();
    m_cancelButton.setLabel("Cancel");
    m_cancelButton.setBounds(324,330,60,24);
    add(m_cancelButton);
    m_helpButton = new com.novell.appliance.client.CAButton();
    m_helpButton.setLabel("Help");
    m_helpButton.setBounds(396,330,60,24);
    add(m_helpButton);

    // One listener instance serves all eight radio buttons and tells them apart by event source.
    CheckboxListener checkboxListener = new CheckboxListener();
    m_anyHostNameRadioButton.addItemListener(checkboxListener);
    m_specifiedHostNameRadioButton.addItemListener(checkboxListener);
    m_anyPortRadioButton.addItemListener(checkboxListener);
    m_specifiedPortRadioButton.addItemListener(checkboxListener);
    m_anyPathRadioButton.addItemListener(checkboxListener);
    m_specifiedPathRadioButton.addItemListener(checkboxListener);
	m_anyExtensionRadioButton.addItemListener(checkboxListener);
    m_specifiedExtensionRadioButton.addItemListener(checkboxListener);

    // One shared listener means its busy flag guards against overlapping presses on any of the
    // three buttons.
    ButtonActionListener buttonListener = new ButtonActionListener();
    m_okButton.addActionListener(buttonListener);
    m_cancelButton.addActionListener(buttonListener);
    m_helpButton.addActionListener(buttonListener);

    // Runs after every control exists because it sets radio states and enabled flags directly; a
    // programmatic setState on an AWT Checkbox fires no ItemEvent, so CheckboxListener would not
    // do this work.
    readSettings();

    pack();

    show();
    }

    public void show()
    {
        super.show();
    }

    /**
     * Uses the older AWT event model: closing the window disposes the dialog without committing
     * anything, the same effect as Cancel, while other events go to the superclass.
     */
    public boolean handleEvent(Event e)
    {
        if (e.id == Event.WINDOW_DESTROY)
        {
            dispose();
            return true;
        }
        return super.handleEvent(e);
    }

    public void readSettings()
    {
        // populates the edit fields with the values read from the settings cache
        TAPReturnValue[] rgReturn = null;
        // For a new entry nothing is read and the controls keep their constructor defaults: every
        // Any button selected and both match options unchecked.
        if (m_action != NEW_ENTRY)
        {
	        rgReturn = m_cache.get("bypass " + name + " " + "host");
	        // A result is used only when it is non-null, non-empty and its first value reports
	        // success; otherwise the controls and the remembered host stay unchanged.
	        if ((rgReturn != null) && (rgReturn.length >= 1))
	        {
	            if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
	            {
	                // Kept in host so that commitSettings can skip writing a host that was not
	                // changed.
	                host = (String) rgReturn[0].getValue();
	                if (host.equalsIgnoreCase("any"))
	                {
	                    m_anyHostNameRadioButton.setState(true);
	                    m_specifiedHostNameRadioButton.setState(false);
	                    m_hostNameLabel.setEnabled(false);
	                    m_hostNameTextField.setEnabled(false);
	                    m_hostNameCheckbox.setEnabled(false);
	                }
	                else
	                {
	                    m_anyHostNameRadioButton.setState(false);
	                    m_specifiedHostNameRadioButton.setState(true);
	                    m_hostNameLabel.setEnabled(true);
	                    m_hostNameTextField.setText(host);
	                    m_hostNameTextField.setEnabled(true);
	                    m_hostNameCheckbox.setEnabled(true);
	                }
	            }
	        }
	        // Cleared before the lookup so that a missing or failed matchhostending leaves the
	        // option unchecked; unlike host, the value is applied only when exactly one is
	        // returned.
	        m_hostNameCheckbox.setState(false);
	        rgReturn = m_cache.get("bypass " + name + " " + "matchhostending");
	        if ((rgReturn != null) && (rgReturn.length == 1))
	        {
	            if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
	            {
	                // A stored yes in any case means checked; the original state is remembered so
	                // that commitSettings writes only when it changes.
	                m_hostNameCheckboxOrg = new Boolean( (((String) rgReturn[0].getValue()).
	                    equalsIgnoreCase("yes")));
	                m_hostNameCheckbox.setState(m_hostNameCheckboxOrg.booleanValue());
	            }
	        }
	        rgReturn = m_cache.get("bypass " + name + " " + "path");
	        if ((rgReturn != null) && (rgReturn.length >= 1))
	        {
	            if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
	            {
	                path = (String) rgReturn[0].getValue();
	                if (path.equalsIgnoreCase("any"))
	                {
	                    m_anyPathRadioButton.setState(true);
	                    m_specifiedPathRadioButton.setState(false);
	                    m_pathNameLabel.setEnabled(false);
	                    m_pathNameTextField.setEnabled(false);
	                    m_pathCheckbox.setEnabled(false);
	                }
	                else
	                {
	                    m_anyPathRadioButton.setState(false);
	                    m_specifiedPathRadioButton.setState(true);
	                    m_pathNameLabel.setEnabled(true);
	                    m_pathNameTextField.setText(path);
	                    m_pathNameTextField.setEnabled(true);
	                    m_pathCheckbox.setEnabled(true);
	                }
	            }
	        }
	        // Same pattern as the host suffix option: cleared first, then set from
	        // matchpathbeginning when exactly one successful value comes back.
	        m_pathCheckbox.setState(false);
	        rgReturn = m_cache.get("bypass " + name + " " + "matchpathbeginning");
	        if ((rgReturn != null) && (rgReturn.length == 1))
	        {
	            if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
	            {
	                m_pathCheckboxOrg = new Boolean( (((String) rgReturn[0].getValue()).
	                    equalsIgnoreCase("yes")));
	                m_pathCheckbox.setState(m_pathCheckboxOrg.booleanValue());
	            }
	        }
	        rgReturn = m_cache.get("bypass " + name + " " + "fileextension");
	        if ((rgReturn != null) && (rgReturn.length >= 1))
	        {
	            if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
	            {
	                // Extension has no match option, so only its label and text field follow the
	                // radio choice.
	                extension = (String) rgReturn[0].getValue();
	                if (extension.equalsIgnoreCase("any"))
	                {
	                    m_anyExtensionRadioButton.setState(true);
	                    m_specifiedExtensionRadioButton.setState(false);
	                    m_extensionLabel.setEnabled(false);
	                    m_extensionTextField.setEnabled(false);
	                }
	                else
	                {
	                    m_anyExtensionRadioButton.setState(false);
	                    m_specifiedExtensionRadioButton.setState(true);
	                    m_extensionLabel.setEnabled(true);
	                    m_extensionTextField.setText(extension);
	                    m_extensionTextField.setEnabled(true);
	                }
	            }
	        }
	    }
	}

	/**
	 * Writes the dialog state under keys built from name. A VetoSettingChangeException stops the
	 * remaining writes and is caught here with no message, so writes made earlier in the same call
	 * stay in the cache and the OK handler still disposes the dialog.
	 */
	public void commitSettings()
	{
      String newEntry = "newentry";
	  try
	  {
	        if (m_action == NEW_ENTRY)
	        {
	          // Numbered only on commit, so cancelling a new-entry dialog uses no number.
	          // Skips numbers whose entry already exists in the settings cache.
	          TAPReturnValue[] rgExisting;
	          // Example: with newNumber at 0 the first try is newentry1; if "bypass newentry1
	          // host" already reads back successfully, newNumber becomes 2 and newentry2 is tried,
	          // and so on until a free name is found.
	          do
	          {
	              newNumber++;
	              Integer newEntryNumber = new Integer(newNumber);
			      name =  newEntry.concat(newEntryNumber.toString());
	              rgExisting = m_cache.get("bypass " + name + " " + "host");
	          } while ((rgExisting != null) && (rgExisting.length >= 1) && (rgExisting[0].getStatus() == TAP_RESULT_SUCCESS));
	          // Registers the new name under the multi-valued bypass setting before its individual
	          // fields are written.
	          m_cache.setMultiValue("bypass", name);
	          if(m_anyHostNameRadioButton.getState())
			  {
				  m_cache.set("bypass "+name+" "+"host", "any");
	          }
	          else
	          {
	        	m_cache.set("bypass " + name + " " + "host", m_hostNameTextField.getText());
			  }
	          // The suffix match is stored as yes only when a specific host is chosen and the box
	          // is checked; with Any host name it is written as no even if the box was left
	          // checked.
	          if(!m_anyHostNameRadioButton.getState() && m_hostNameCheckbox.getState())
			  {
				  m_cache.set("bypass "+name+" "+"matchhostending", "yes");
			  }
			  else
			  {
				  m_cache.set("bypass "+name+" "+"matchhostending", "no");
			  }
	          // No port control is placed in the dialog, so every new entry gets port any.
	          m_cache.set("bypass " + name + " " + "port", "any");
	          if(m_anyPathRadioButton.getState())
			  {
			  	m_cache.set("bypass "+name+" "+"path", "any");
			  }
			  else
			  {
				  m_cache.set("bypass "+name+" "+"path", m_pathNameTextField.getText());
			  }
	          if(!m_anyPathRadioButton.getState() && m_pathCheckbox.getState())
			  {
				  m_cache.set("bypass "+name+" "+"matchpathbeginning", "yes");
			  }
			  else
			  {
				  m_cache.set("bypass "+name+" "+"matchpathbeginning", "no");
			  }
	          if(m_anyExtensionRadioButton.getState())
			  {
				  m_cache.set("bypass "+name+" "+"fileextension", "any");
			  }
			  else
			  {
				  m_cache.set("bypass "+name+" "+"fileextension", m_extensionTextField.getText());
			  }
	        }
	        else  // modify existing entry
	        {
	            // Edit mode writes only changed fields. The host text comparison ignores case, so
	            // changing just the letter case of a host is not saved. With an empty remembered
	            // host (nothing read), the default Any selection writes any.
	            if (host.equalsIgnoreCase("any"))
	            {
	                if (!m_anyHostNameRadioButton.getState())
	                    m_cache.set("bypass " + name + " " + "host", m_hostNameTextField.getText());
	            }
	            else
	            {
	                if (m_anyHostNameRadioButton.getState())
	                    m_cache.set("bypass " + name + " " + "host", "any");
	                else
	                {
	                    if (!host.equalsIgnoreCase(m_hostNameTextField.getText()))
	                        m_cache.set("bypass " + name + " " + "host", m_hostNameTextField.getText());
	                }
	            }
	            // The effective state (specific host and box checked) picks the value to write,
	            // but the write happens only when the checkbox state differs from the one
	            // remembered in readSettings.
	            if (!m_anyHostNameRadioButton.getState() && m_hostNameCheckbox.getState())
	            {
	                if (m_hostNameCheckboxOrg.booleanValue() != m_hostNameCheckbox.getState())
	                    m_cache.set("bypass " + name + " " + "matchhostending", "yes");
	            }
	            else
	            {
	                if (m_hostNameCheckboxOrg.booleanValue() != m_hostNameCheckbox.getState())
	                    m_cache.set("bypass " + name + " " + "matchhostending", "no");
	            }
	            if (path.equalsIgnoreCase("any"))
	            {
	                if (!m_anyPathRadioButton.getState())
	                    m_cache.set("bypass " + name + " " + "path", m_pathNameTextField.getText());
	            }
	            else
	            {
	                if (m_anyPathRadioButton.getState())
	                    m_cache.set("bypass " + name + " " + "path", "any");
	                else
	                {
	                    if (!path.equalsIgnoreCase(m_pathNameTextField.getText()))
	                        m_cache.set("bypass " + name + " " + "path", m_pathNameTextField.getText());
	                }
	            }
	            if (!m_anyPathRadioButton.getState() && m_pathCheckbox.getState())
	            {
	                if (m_pathCheckboxOrg.booleanValue() != m_pathCheckbox.getState())
	                    m_cache.set("bypass " + name + " " + "matchpathbeginning", "yes");
	            }
	            else
	            {
	                if (m_pathCheckboxOrg.booleanValue() != m_pathCheckbox.getState())
	                    m_cache.set("bypass " + name + " " + "matchpathbeginning", "no");
	            }
	            // Extension follows the host rules: switching between Any and Specified always
	            // writes, and edited text is written only if it differs ignoring case.
	            if (extension.equalsIgnoreCase("any"))
	            {
	                if (!m_anyExtensionRadioButton.getState())
	                    m_cache.set("bypass " + name + " " + "fileextension", m_extensionTextField.getText());
	            }
	            else
	            {
	                if (m_anyExtensionRadioButton.getState())
	                    m_cache.set("bypass " + name + " " + "fileextension", "any");
	                else
	                {
	                    if (!extension.equalsIgnoreCase(m_extensionTextField.getText()))
	                        m_cache.set("bypass " + name + " " + "fileextension", m_extensionTextField.getText());
	                }
	            }
	        }
	    } catch(VetoSettingChangeException vs)
		{
		}
	}

   /**
    * Opens an InfoDialog on the owning frame with the given title and message; the OK handler
    * calls it for each validation error.
    */
   public void displayDialog(String s1, String s2)
   {

      InfoDialog infoD=new InfoDialog(m_frame,m_cache, s1,s2);
      infoD.setVisible(true);
   }

    CACheckbox m_anyHostNameRadioButton,m_specifiedHostNameRadioButton,m_hostNameCheckbox,m_anyPortRadioButton,m_specifiedPortRadioButton,
				m_anyPathRadioButton,m_specifiedPathRadioButton,m_pathCheckbox,m_anyExtensionRadioButton,m_specifiedExtensionRadioButton;
	Label m_hostNameGroupBoxLabel,m_hostNameLabel,m_portGroupBoxLabel,m_portLabel,m_pathGroupBoxLabel,m_pathNameLabel,m_extensionGroupBoxLabel,m_extensionLabel;
	CheckboxGroup Group1,Group2,Group3,Group4;
    NumericTextField m_portTextField;
    TableGridTextField m_hostNameTextField,m_pathNameTextField,m_extensionTextField;
    CAButton m_okButton,m_cancelButton,m_helpButton;
	/**
	 * Values read by readSettings for an edited entry. They start empty, and an empty value
	 * compares as not any in commitSettings.
	 */
	String host = "";
	/**
	 * Original state of the host suffix option; it stays false unless readSettings reads a yes.
	 */
	Boolean m_hostNameCheckboxOrg = new Boolean(false);
	String port = "";
	String path = "";
	Boolean m_pathCheckboxOrg = new Boolean(false);
	String extension ="";
	/**
	 * Holds the trimmed host text during OK validation.
	 */
	String tmpTextField = "";
	Frame m_frame;

    /**
     * Acts only on which button was the event source, without checking whether the event is a
     * selection or a deselection; each button enables or disables only the controls of its own
     * section.
     */
    class CheckboxListener implements ItemListener
    {
        public void itemStateChanged(ItemEvent e)
        {
            Object object = e.getSource();
            if (object == m_anyHostNameRadioButton)
			{
				m_hostNameLabel.setEnabled(false);
				m_hostNameTextField.setEnabled(false);
				m_hostNameCheckbox.setEnabled(false);
			}
			if (object == m_specifiedHostNameRadioButton)
			{
				m_hostNameLabel.setEnabled(true);
				m_hostNameTextField.setEnabled(true);
				m_hostNameCheckbox.setEnabled(true);
			}
			if (object == m_anyPortRadioButton)
			{
				m_portLabel.setEnabled(false);
				m_portTextField.setEnabled(false);
			}
			if (object == m_specifiedPortRadioButton)
			{
				m_portLabel.setEnabled(true);
				m_portTextField.setEnabled(true);
			}
			if (object == m_anyPathRadioButton)
			{
				m_pathNameLabel.setEnabled(false);
				m_pathNameTextField.setEnabled(false);
				m_pathCheckbox.setEnabled(false);
			}
			if (object == m_specifiedPathRadioButton)
			{
				m_pathNameLabel.setEnabled(true);
				m_pathNameTextField.setEnabled(true);
				m_pathCheckbox.setEnabled(true);
			}
			if (object == m_anyExtensionRadioButton)
			{
				m_extensionLabel.setEnabled(false);
				m_extensionTextField.setEnabled(false);
			}
			if (object == m_specifiedExtensionRadioButton)
			{
				m_extensionLabel.setEnabled(true);
				m_extensionTextField.setEnabled(true);
			}
         }
    }

  // listen for button events
  
  class ButtonActionListener implements ActionListener 
  {
	/**
	 * Guards bProcessingButton so that a button event arriving while another is still being
	 * handled returns at once instead of running validation, commit or dispose a second time.
	 */
	private Object buttonMutex = new Object();
	private boolean bProcessingButton = false;
    
    public void actionPerformed(ActionEvent ev)
    {
		synchronized(buttonMutex)
		{
			if(bProcessingButton)
				return;
			bProcessingButton = true;
		}
		Object object = ev.getSource();
		String title = "Non-Cachable URL Patterns";
		if (object == m_okButton)
		{
		   boolean warning = false;
		   // Host checks apply only when Specified host name is chosen. Only the first failing
		   // check shows a message, because the later checks are skipped once warning is set.
		   if (m_specifiedHostNameRadioButton.getState())
		   {
				tmpTextField = m_hostNameTextField.getText().trim();
				// The text is trimmed first, so a host of only spaces counts as empty. A leading
				// or trailing dot is rejected: .example.com fails the first test, and example.com.
				// fails the second because its last dot index equals length minus 1. A name with
				// no dot gives lastIndexOf -1 and passes.
				if (tmpTextField.compareTo("") == 0)
			    {
			        warning = true;
			        String message = "The Host name field cannot be empty. Please enter a name.";
			        displayDialog(title, message);
			    }
			    else if ((tmpTextField.indexOf(".") == 0) ||
			        ((tmpTextField.length() - 1) == tmpTextField.lastIndexOf(".")))
			    {
			        warning = true;
			        String message = "Malformed Host name is detected.";
			        displayDialog(title, message);
			    }
			}
			if (!warning)
			{
			    // Path and extension are only checked for emptiness after trimming, and only when
			    // the host checks passed.
			    if (m_specifiedPathRadioButton.getState() && (m_pathNameTextField.getText().trim().compareTo("") == 0))
			    {
			        String message = "The Path name field cannot be empty. Please enter a path name.";
			        displayDialog(title, message);
			 		warning = true;
				}
			}
		    if (!warning)
		    {
				if (m_specifiedExtensionRadioButton.getState() && (m_extensionTextField.getText().trim().compareTo("") == 0))
				{
					String message = "The Extension field cannot be empty. Please enter an extension.";
					displayDialog(title, message);
			 		warning = true;
				}
			}
			// On any warning the dialog stays open with its input so the user can correct it;
			// otherwise the entry is committed and the dialog closed.
			if (!warning)
			{
				commitSettings();
				dispose();
			}
	    }
	    if (object == m_cancelButton)
		{
		     dispose();
		 }
		if (object == m_helpButton)
		{
		   	// Opens the CacheBypass.html help page, passing the settings cache.
		   	Help.display("CacheBypass.html",m_cache);
		}
		// The flag is cleared on every path, including Cancel and Help, so the next press is
		// processed.
		synchronized(buttonMutex)
		{
			bProcessingButton = false;
		}
	}
}

}
