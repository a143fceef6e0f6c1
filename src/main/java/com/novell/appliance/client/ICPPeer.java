/*
 * Modal AWT dialog for adding or editing one ICP peer: a host name, an HTTP proxy port and an ICP
 * port. The constructor lays out labels, fields and buttons at fixed pixel positions, then
 * readSettings fills them from the SettingCache under keys of the form "icpneighbor <name>
 * <setting>". Pressing OK checks the host name through the owning ICPConfigPanel and fills blank
 * ports with defaults; if no check failed, it calls commitSettings. The dialog closes only when
 * the cache did not veto the change. The *Org fields keep the loaded values so commitSettings can
 * tell a rename from an edit.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.TAPReturnValue;

import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ICPPeer extends CADialog
	implements ApplianceConstants, LocalizedClientStrings {	
    SettingCache m_cache;
    int m_action;
    String name;
    Frame m_frame;
    ICPConfigPanel icpConfigPanel;
    NumberField  m_httpProxyPortTextField, m_icpPortTextField;
    CAButton m_okButton, m_cancelButton, m_helpButton;
    TableGridTextField m_hostnameTextField;
    Label m_hostnameLabel, m_httpProxyPortLabel,   m_icpPortLabel;
    /**
     * Values as loaded by readSettings; they stay empty for a new entry or a failed lookup, and
     * commitSettings compares the fields against them.
     */
    String hostNameTextFieldOrg = "";
    String httpProxyPortTextFieldOrg = "";
    String icpPortTextFieldOrg = "";
    /**
     * Set by commitSettings when the cache throws VetoSettingChangeException; the OK handler reads
     * it to keep the dialog open.
     */
    private boolean m_commitVetoed = false;
    /**
     * Never assigned in this class, so it holds 0, and an action of 0 selects the new-entry paths
     * in readSettings and commitSettings.
     */
    int NEW_ENTRY;
	
	class ButtonActionListener implements ActionListener {
	/**
	 * The flag under this lock drops a click that arrives while another is still being handled, so
	 * one press cannot run validation or commit twice at once.
	 */
	private Object		buttonMutex = new Object();
	private boolean		bProcessingButton = false;
			
		public void actionPerformed(ActionEvent e) {
		synchronized (buttonMutex) {
			if (bProcessingButton){
				return;
			}
			bProcessingButton = true;
		}
		Object object = e.getSource();
	
		if (object == m_okButton) {
        String tmpTextField="";
        String title=m_cache.getString("ICP_PEER_TITLE");
        String message="";
        // Any failed check sets this and shows a message; the checks are exclusive, so one click
        // shows at most one message.
        boolean warning=false;
        tmpTextField=m_hostnameTextField.getText().trim();
                    // The empty test comes first, so the charAt on the last character below never
                    // sees an empty string; names such as ".host" or "host." get the malformed
                    // message.
                    if (tmpTextField.compareTo("")==0){
                        warning=true;
                        message=m_cache.getString("ICP_HOSTNAME_FIELD_EMPTY_ERROR_MESSAGE");
                        icpConfigPanel.displayDialog(title,message);
                    }else if (tmpTextField.indexOf(".")==0 ||
                        tmpTextField.charAt(tmpTextField.length()-1)=='.'){
                        warning=true;
                        message=m_cache.getString("MALFORMED_HOSTNAME_ERROR_MESSAGE");
                        icpConfigPanel.displayDialog(title,message);
                    }
                    else
                    {
               	if (icpConfigPanel.checkIfMulticastAddress(tmpTextField))
				{
                    warning=true;
          			message=m_cache.getString("MALFORMED_NO_MULTICAST_ERROR_MESSAGE");
       				icpConfigPanel.displayDialog(title,message);
				}
                	else if
			       	( icpConfigPanel.isDuplicateHostName(tmpTextField,
                                        hostNameTextFieldOrg
                                        ) )
                	{
                        warning= true;
                        message=m_cache.getString("TEXT_DUPLICATE_ADDRESS_PART1") +
                                tmpTextField +
                                m_cache.getString("TEXT_DUPLICATE_ADDRESS_PART2");
                        icpConfigPanel.displayDialog(title,message);
                    }
				}	

			// Blank ports are reset to 8080 and 3130 even when a host name check failed, so the
			// user sees the defaults when the dialog stays open.
			tmpTextField=m_httpProxyPortTextField.getText().trim();
			if (tmpTextField.compareTo("")==0)
            	m_httpProxyPortTextField.setText("8080");
			
			tmpTextField=m_icpPortTextField.getText().trim();
			if (tmpTextField.compareTo("")==0)
            	m_icpPortTextField.setText("3130");
			
			if (!warning)
			{
			    commitSettings();
			    // On a veto the dialog stays open with the values the user entered.
			    if (!m_commitVetoed)
			        dispose();
			}
		}
		if (object == m_cancelButton) {
	    		dispose();
		}
		if (object == m_helpButton) {
	    		Help.display("ICPPeer.html",m_cache);
		}
		synchronized (buttonMutex) {
	    		bProcessingButton = false;
		}
	}
	}
	
    	public ICPPeer(Frame frame, PageHost host, int action, String inputName, ICPConfigPanel icpCfgPanel) {
	// true makes the dialog modal.
	super(frame, true);
	m_action = action;
	name =	inputName;
	m_cache = host.getCache();
	setTitle(m_cache.getString("ICP_PEER_TITLE"));
	m_frame = frame;
	icpConfigPanel = icpCfgPanel;
	
	setLayout(null);	
	
	setSize(340,240);
	
	// setup label and text for the fqdn of the neighbor
	m_hostnameLabel = new Label(m_cache.getString("ICP_PEER_HOSTNAME"));
	m_hostnameLabel.setBounds(24, 36, 72,24);
	add(m_hostnameLabel);
	
	m_hostnameTextField = new TableGridTextField();
	m_hostnameTextField.setBounds(137,36, 156,24);
	m_hostnameTextField.setTextLimit(1024);
	m_hostnameTextField.setValidation(3);
	add(m_hostnameTextField);
	
	// setup label and text for the http proxy of the neighbor
	m_httpProxyPortLabel = new Label(m_cache.getString("ICP_PEER_PROXY_PORT"));
	m_httpProxyPortLabel.setBounds(24, 72, 107,24);
	add(m_httpProxyPortLabel);
				
	m_httpProxyPortTextField = new NumberField(8080, 1, 65535); //default 8080
	m_httpProxyPortTextField.setBounds(137, 72, 60,24);
	add(m_httpProxyPortTextField);
	
	// setup label and text for the icp port of the neighbor
	m_icpPortLabel = new Label(m_cache.getString("ICP_PEER_PORT"));
	m_icpPortLabel.setBounds(24, 108, 100,24);
	add(m_icpPortLabel);
				
	m_icpPortTextField = new NumberField(3130, 1, 65535); //default 3130
	m_icpPortTextField.setBounds(137, 108, 60,24);
	add(m_icpPortTextField);
	
	m_okButton = new CAButton();
		m_okButton.setLabel(m_cache.getString("BUTTON_TEXT_OK"));
	m_okButton.setBounds(53, 156, 72, 24);
	add(m_okButton);
	
      	m_cancelButton = new CAButton();
		m_cancelButton.setLabel(m_cache.getString("BUTTON_TEXT_CANCEL"));
      	m_cancelButton.setBounds(137, 156, 72, 24);
      	add(m_cancelButton);

      	m_helpButton = new CAButton();
		m_helpButton.setLabel(m_cache.getString("BUTTON_TEXT_HELP"));
		m_helpButton.setBounds(221, 156, 72, 24);
		add(m_helpButton);

		ButtonActionListener buttonListener = new ButtonActionListener();
		m_okButton.addActionListener(buttonListener);
	m_cancelButton.addActionListener(buttonListener);
	m_helpButton.addActionListener(buttonListener);
	
	// Must run after every field exists, since it writes into them; show on this modal dialog
	// blocks, so the constructor returns only once the dialog is closed.
	readSettings();
	pack();
	show();
	
    	}
    	
    	public void show() {
		super.show();
    	}
	
     	public boolean handleEvent(Event e) {
	// Closing through the window frame disposes without committing anything.
	if (e.id == Event.WINDOW_DESTROY) {
	    dispose();
	    return true;
	}
	return super.handleEvent(e);
    }
    
    public void readSettings()
    {
    	TAPReturnValue[] rgReturn = null;
		if (m_action == NEW_ENTRY)
		{      
	        m_hostnameTextField.setText("");
	       	m_httpProxyPortTextField.setText("8080");
	       	m_icpPortTextField.setText("3130");
		}
		else
		{
	        hostNameTextFieldOrg = name;
	        m_hostnameTextField.setText(hostNameTextFieldOrg);

	       	// The default is written before the lookup, so a missing or failed reply keeps 8080;
	       	// only a reply of exactly one successful result is used, e.g. key "icpneighbor proxy1
	       	// proxyport".
	       	m_httpProxyPortTextField.setText("8080");
			rgReturn =  m_cache.get("icpneighbor " + name + " " + "proxyport");
			if (rgReturn != null && rgReturn.length == 1 
    			&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)	
			{
	           	httpProxyPortTextFieldOrg = (String) rgReturn[0].getValue();
	           	m_httpProxyPortTextField.setText(httpProxyPortTextFieldOrg);
			}	
	       	m_icpPortTextField.setText("3130");
			rgReturn =  m_cache.get("icpneighbor " + name + " " + "icpport");
			if (rgReturn != null && rgReturn.length == 1 
    			&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)	
			{
	           	icpPortTextFieldOrg = (String) rgReturn[0].getValue();
	           	m_icpPortTextField.setText(icpPortTextFieldOrg);
			}	
		}
	}

	public void commitSettings()
	{
	       	String hostname = "";
	       	m_commitVetoed = false;
		try
		{
	    		hostname=m_hostnameTextField.getText();
	    	
			if (m_action == NEW_ENTRY)
			{	
				if (hostname.compareTo("")!=0)
				{
					// Adds the name to the icpneighbor list, then writes its type and both ports;
					// an empty name writes nothing.
					m_cache.setMultiValue("icpneighbor",hostname);
					m_cache.set("icpneighbor " + hostname + " " + "type", "peer");
					m_cache.set("icpneighbor " + hostname + " " + "proxyport", m_httpProxyPortTextField.getText());
					m_cache.set("icpneighbor " + hostname + " " + "icpport", m_icpPortTextField.getText());
				}
			}
	    	else
	    	{
				// Names are compared ignoring case; a different name removes the old one from the
				// list and writes all three settings under the new name.
				if (!hostNameTextFieldOrg.equalsIgnoreCase(m_hostnameTextField.getText()))
				{
					m_cache.clearMultiValue("icpneighbor", hostNameTextFieldOrg);
					m_cache.setMultiValue("icpneighbor", hostname); // set the new name
					
					m_cache.set("icpneighbor " + hostname + " " + "type", "peer");
					m_cache.set("icpneighbor " + hostname + " " + "proxyport", m_httpProxyPortTextField.getText());
					m_cache.set("icpneighbor " + hostname + " " + "icpport", m_icpPortTextField.getText());
				}
				else
				{
					// Same name: the type is rewritten every time, and each port only when it
					// differs from the loaded value.
					m_cache.set("icpneighbor " + hostname + " " + "type", "peer");
					if (!httpProxyPortTextFieldOrg.equalsIgnoreCase(m_httpProxyPortTextField.getText()))
						m_cache.set("icpneighbor " + hostname + " " + "proxyport", m_httpProxyPortTextField.getText());
					if (!icpPortTextFieldOrg.equalsIgnoreCase(m_icpPortTextField.getText()))
						m_cache.set("icpneighbor " + hostname + " " + "icpport", m_icpPortTextField.getText());
				}
			}
		}
		catch(VetoSettingChangeException e)
		{
			// Any cache call in the try can veto, so settings written before it stay set; the
			// exception message is shown to the user.
			m_commitVetoed = true;
			icpConfigPanel.displayDialog(m_cache.getString("ICP_PEER_TITLE"), e.getMessage());
		}
	}
}
