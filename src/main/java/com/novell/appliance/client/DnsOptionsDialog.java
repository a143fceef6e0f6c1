package com.novell.appliance.client;

import java.awt.Button;
import java.awt.CheckboxGroup;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;

/**
 * Dialog for DNS caching options.
 */
class DnsOptionsDialog extends CADialog 
{
	// NUMBER FIELDS:
	private NumberField numberFieldDnsNegativeLookup;
	private NumberField numberFieldDnsMaxEntryTTL;
	private NumberField numberFieldDnsMinEntryTTL;
	private NumberField numberFieldDnsMaxEntryThreshold;
	// BUTTONS:
	private Button buttonOk;
	private Button buttonCancel;
	private Button buttonHelp;
	private Button buttonReset;
	/** Reference to cached settings objects */
	private SettingCache cache;
	/** Reference to encapsulated DNS settings values */
	private DnsOptions dnsOptions;
	/** Frame that invoked the dialog.  Needed for message display */
	private Frame m_frame;
	// RADIO BUTTONS
	CheckboxGroup Group1;
	CACheckbox m_tcpRadioButton;
	CACheckbox m_udpRadioButton;
	// CHECKBOX
	CACheckbox m_monitorDNSServerCheckbox;

	/**
	 * Constructor sets up the dialog and populates it with the relevent controls.
	 * @param parent Frame that has invoked the dialog
	 * @param cache Reference to cached settings object
	 * @param dnsOptions Reference to encapsulated DNS values
	 */
	public DnsOptionsDialog(Frame parent, SettingCache cache, DnsOptions dnsOptions) 
	{
		// Modal, so the show() call at the end of the constructor blocks until the dialog is
		// disposed. By the time the constructor returns, dnsOptions already holds any accepted
		// values.
		super(parent, true);
		this.cache = cache;
		setTitle(cache.getString("TITLE_DNS_ADVANCED_OPTIONS_DIALOG"));

		// Save reference to the DNS options
		this.dnsOptions = dnsOptions;
		// Save reference to the frame that hosts the dialog
		m_frame = parent;
		// Set the dimensions of the dialog.
		setSize(340, 390);
		// With no layout manager every control is placed by setBounds, so the positions must stay
		// inside the 340 x 390 size.
		setLayout(null);
		// Negative Lookup
		Label label = new Label(cache.getString("LABEL_TEXT_DNS_NEGATIVE_LOOKUP"));
		label.setBounds(20, 40, 155, 25);
		add(label);
		numberFieldDnsNegativeLookup = new NumberField(dnsOptions.iDnsNegativeLookup, 0, 3600);
		numberFieldDnsNegativeLookup.setBounds(180, 40, 60, 25);
		add(numberFieldDnsNegativeLookup);
		numberFieldDnsNegativeLookup.setComponentEditable(true);
		label = new Label(cache.getString("LABEL_TEXT_SECONDS"));
		label.setBounds(250, 40, 60, 25);
		add(label);

		// Minimum Entry TTL
		label = new Label(cache.getString("LABEL_TEXT_DNS_MINIMUM_ENTRY_TTL"));
		label.setBounds(20, 70, 155, 25);
		add(label);
		numberFieldDnsMinEntryTTL = new NumberField(dnsOptions.iDnsMinEntryTTL, 0, 3600);
		numberFieldDnsMinEntryTTL.setBounds(180, 70, 60, 25);
		add(numberFieldDnsMinEntryTTL);
		numberFieldDnsMinEntryTTL.setComponentEditable(true);
		label = new Label(cache.getString("LABEL_TEXT_SECONDS"));
		label.setBounds(250, 70, 60, 25);
		add(label);

		// Maximum Entry TTL
		label = new Label(cache.getString("LABEL_TEXT_DNS_MAXIMUM_TTL"));
		label.setBounds(20, 100, 155, 25);
		add(label);
		// Unlike the two fields above, which are in seconds, this one is in hours, up to 744 (31
		// days).
		numberFieldDnsMaxEntryTTL = new NumberField(dnsOptions.iDnsMaxEntryTTL, 0, 744);
		numberFieldDnsMaxEntryTTL.setBounds(180, 100, 60, 25);
		add(numberFieldDnsMaxEntryTTL);
		numberFieldDnsMaxEntryTTL.setComponentEditable(true);
		label = new Label(cache.getString("LABEL_TEXT_HOURS"));
		label.setBounds(250, 100, 60, 25);
		add(label);

		// Maximum Entry Threashold
		label = new Label(cache.getString("LABEL_TEXT_DNS_MAXIMUM_ENTRY_THREASHOLD"));
		label.setBounds(20, 130, 155, 25);
		add(label);
		numberFieldDnsMaxEntryThreshold = new NumberField(dnsOptions.iDnsMaxEntryThreshold, 0, 100000);
		numberFieldDnsMaxEntryThreshold.setBounds(180, 130, 60, 25);
		add(numberFieldDnsMaxEntryThreshold);
		numberFieldDnsMaxEntryThreshold.setComponentEditable(true);

		// TCP/UDP Transport Protocol options
		label = new Label(cache.getString("LABEL_TEXT_DNS_TRANSPORT_PROTOCOL"));
		label.setBounds(20, 160, 170, 25);
		add(label);

		Group1 = new CheckboxGroup();
		// The transport flag decides which radio button starts selected: true selects TCP.
		if (dnsOptions.iDnsTransport)
		{
			m_tcpRadioButton = new CACheckbox(cache.getString("LABEL_TEXT_DNS_TCP"), Group1, true);
			m_udpRadioButton = new CACheckbox(cache.getString("LABEL_TEXT_DNS_UDP"), Group1, false);
		}
		else
		{
			m_tcpRadioButton = new CACheckbox(cache.getString("LABEL_TEXT_DNS_TCP"), Group1, false);
			m_udpRadioButton = new CACheckbox(cache.getString("LABEL_TEXT_DNS_UDP"), Group1, true);
		}
			
		m_tcpRadioButton.setBounds(32, 184, 216, 24);
		add(m_tcpRadioButton);
		m_udpRadioButton.setBounds(32, 208, 216, 24);
		add(m_udpRadioButton);

		// DNS monitor server checkbox
		m_monitorDNSServerCheckbox = new CACheckbox(cache.getString("LABEL_TEXT_DNS_MONITOR_SERVER"));
		m_monitorDNSServerCheckbox.setBounds(20, 232, 216, 24);
		add(m_monitorDNSServerCheckbox);
		m_monitorDNSServerCheckbox.setState(dnsOptions.iDNSMonitorServer);
		
		// RESET BUTTON
		buttonReset = new Button(cache.getString("BUTTON_TEXT_RESET"));
		add(buttonReset);
		buttonReset.setBounds(20, 274, 65, 20);
		// OK BUTTON
		buttonOk = new Button(cache.getString("BUTTON_TEXT_OK"));
		add(buttonOk);
		buttonOk.setBounds(110, 294, 65, 20);
		// CANCEL BUTTON
		buttonCancel = new Button(cache.getString("BUTTON_TEXT_CANCEL"));
		add(buttonCancel);
		buttonCancel.setBounds(185, 294, 65, 20);
		// HELP BUTTON
		buttonHelp = new Button(cache.getString("BUTTON_TEXT_HELP"));
		add(buttonHelp);
		buttonHelp.setBounds(260, 294, 65, 20);
		// SHOW THE DIALOG
		show();
	}
	
	/**
	 * Override dispose to save the field values back to the dnsOptions object before exiting. 
	 */
	public void dispose()
	{
		// Values are copied back only when OK passed validation; Cancel or any other close leaves
		// dnsOptions exactly as it was.
		if (bDialogOk)
		{
			dnsOptions.iDnsNegativeLookup = numberFieldDnsNegativeLookup.getNumberAsInteger();
			dnsOptions.iDnsMaxEntryTTL = numberFieldDnsMaxEntryTTL.getNumberAsInteger();
			dnsOptions.iDnsMinEntryTTL = numberFieldDnsMinEntryTTL.getNumberAsInteger();
			dnsOptions.iDnsMaxEntryThreshold = numberFieldDnsMaxEntryThreshold.getNumberAsInteger();
			// iDnsTransport true means TCP; the radio group makes UDP the complement, so only the
			// TCP state is read.
			dnsOptions.iDnsTransport = m_tcpRadioButton.getState();
			dnsOptions.iDNSMonitorServer = m_monitorDNSServerCheckbox.getState();
		}
		super.dispose();
	}

	/**
	 * Event function executes when an action occurs on one of the controls in the dialog.
	 * @param e Event object
	 * @param arg Argument data
	 * @return Boolean
	 */
	public boolean action(Event e, Object arg) 
	{
		//  Event function executes when an action occours on one of the controls in the dialog.
		if (e.target == buttonOk) {
			// OK is accepted only for a threshold of 2000 to 100000, although the field itself
			// allows values down to 0. The other fields are not checked here; they rely on their
			// NumberField ranges.
			if ((numberFieldDnsMaxEntryThreshold.getNumberAsInteger() >= 2000) && (numberFieldDnsMaxEntryThreshold.getNumberAsInteger() <= 100000))
			{
				bDialogOk = true;
				dispose();
				return true;
			}
			else
			{
				// Rejected input keeps the dialog open, with focus on the offending field and a
				// message giving the valid range.
				numberFieldDnsMaxEntryThreshold.requestFocus();
				String message = cache.getString("LABEL_TEXT_DNS_MAXIMUM_ENTRY_THREASHOLD_RANGE");
				displayDialog(cache.getString("TITLE_TEXT_DNS"), message);
				return false;
			}
		} else if (e.target == buttonCancel) {
			bDialogOk = false;
			dispose();
			return true;
		} else if (e.target == buttonReset) {
			// Reset only refills the controls and keeps the dialog open; the defaults reach
			// dnsOptions only if OK is pressed afterwards.
			bDialogOk = false;
			resetSettings();
			return false;
		} else if (e.target == buttonHelp) {
			// Launch Help
			Help.display("DNSOptionsDialog.html", cache);
		}
		// Help and unhandled events return false after any handling, leaving the dialog open.
		return false;
	}

	/**
	 * Display message dialog for invalid numeric entries.
	 * @param caption Title for dialog consisting of name of the numberfield.
	 * @param message Message explaining the valid range for the numberfield.
	 */
	public void displayDialog(String caption, String message)
	{
		InfoDialog dialog = new InfoDialog(m_frame, cache, caption, message);
		dialog.setVisible(true);
	}

	/**
	 * Resets the values on the form to defaults.
	 */
	private void resetSettings()
	{
		// Defaults: 120 seconds negative lookup, 120 seconds minimum TTL, 168 hours (7 days)
		// maximum TTL, a threshold of 5000, UDP transport and monitoring on. The threshold default
		// lies inside the 2000 to 100000 range that OK enforces.
		numberFieldDnsNegativeLookup.setNumber(120);
		numberFieldDnsMinEntryTTL.setNumber(120);
		numberFieldDnsMaxEntryTTL.setNumber(168);
		numberFieldDnsMaxEntryThreshold.setNumber(5000);
		Group1.setSelectedCheckbox(m_udpRadioButton);
		m_monitorDNSServerCheckbox.setState(true);
	}
}
