/*
 * Builds a dialog for five TCP timing settings held in a TcpOptions object, laid out with absolute
 * positions and labelled from strings in the SettingCache. Each NumberField starts from the
 * matching TcpOptions value. Reset loads fixed defaults into the fields only, while OK sets
 * bDialogOk and disposes the dialog. dispose copies the field values back into that same
 * TcpOptions object only when bDialogOk is true, so the caller reads the result from the object it
 * passed in, and Cancel leaves it untouched.
 */
package com.novell.appliance.client;

import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;

class TcpOptionsDialog extends CADialog {
	private NumberField 		numberFieldTcpConnectionTimeout;
	private NumberField 		numberFieldTcpKeepAliveInterval;
	private NumberField 		numberFieldTcpDataReadTimeout;
	private NumberField 		numberFieldTcpIdleServerTimeout;
	private NumberField 		numberFieldTcpIdleClientTimeout;
	
	private CAButton 			buttonOk;
	private CAButton 			buttonCancel;
	private CAButton 			buttonHelp;
	private CAButton 			buttonReset;
	
	/**
	 * The caller's object; dispose writes into it in place after OK.
	 */
	private TcpOptions			tcpOptions;				

	/**
	 * Supplies every title, label and button text by key, and is passed on to Help and InfoDialog.
	 */
	private SettingCache		cache;
	private Frame				parent;
	
public TcpOptionsDialog(Frame parent, SettingCache cache, TcpOptions tcpOptions) {
		super(parent, true);

		this.setTitle(cache.getString("TITLE_TCP_OPTIONS_DIALOG"));
		
		this.parent = parent;
		this.cache = cache;
		this.tcpOptions = tcpOptions;
		
		this.setSize(330, 310);
		// With no layout manager every component needs explicit bounds. Each row puts its label at
		// x 20, its field at x 185 and its unit label at x 245, 30 pixels below the previous row.
		this.setLayout(null);
		
		Label label = new Label(cache.getString("LABEL_TEXT_TCP_CONNECTION_TIMEOUT"));
		label.setBounds(20, 40, 165, 25);
		this.add(label);

		// Each field is given its starting value from tcpOptions, then 0 and a per-field upper
		// figure (75 here, 1440 or 3600 in the rows below).
		numberFieldTcpConnectionTimeout = new NumberField(tcpOptions.iTcpConnectionTimeout, 0, 75);
		numberFieldTcpConnectionTimeout.setBounds(185, 40, 50, 25);
		this.add(numberFieldTcpConnectionTimeout);
		numberFieldTcpConnectionTimeout.setComponentEditable(true);
		
		label = new Label(cache.getString("LABEL_TEXT_SECONDS"));
		label.setBounds(245, 40, 60, 25);
		this.add(label);

		label = new Label(cache.getString("LABEL_TEXT_TCP_KEEP_ALIVE_INTERVAL"));
		label.setBounds(20, 70, 165, 25);
		this.add(label);

		numberFieldTcpKeepAliveInterval = new NumberField(tcpOptions.iTcpKeepAliveInterval, 0, 1440);
		numberFieldTcpKeepAliveInterval.setBounds(185, 70, 50, 25);
		this.add(numberFieldTcpKeepAliveInterval);
		numberFieldTcpKeepAliveInterval.setComponentEditable(true);
		
		label = new Label(cache.getString("LABEL_TEXT_MINUTES"));
		label.setBounds(245, 70, 60, 25);
		this.add(label);

		label = new Label(cache.getString("LABEL_TEXT_TCP_DATA_READ_TIMEOUT"));
		label.setBounds(20, 100, 165, 25);
		this.add(label);

		numberFieldTcpDataReadTimeout = new NumberField(tcpOptions.iTcpDataReadTimeout, 0, 3600);
		numberFieldTcpDataReadTimeout.setBounds(185, 100, 50, 25);
		this.add(numberFieldTcpDataReadTimeout);
		numberFieldTcpDataReadTimeout.setComponentEditable(true);
		
		label = new Label(cache.getString("LABEL_TEXT_SECONDS"));
		label.setBounds(245, 100, 60, 25);
		this.add(label);

		label = new Label(cache.getString("LABEL_TEXT_TCP_IDLE_SERVER_TIMEOUT"));
		label.setBounds(20, 130, 165, 25);
		this.add(label);

		numberFieldTcpIdleServerTimeout = new NumberField(tcpOptions.iTcpIdleServerTimeout, 0, 1440);
		numberFieldTcpIdleServerTimeout.setBounds(185, 130, 50, 25);
		this.add(numberFieldTcpIdleServerTimeout);
		numberFieldTcpIdleServerTimeout.setComponentEditable(true);
		
		label = new Label(cache.getString("LABEL_TEXT_MINUTES"));
		label.setBounds(245, 130, 60, 25);
		this.add(label);

		label = new Label(cache.getString("LABEL_TEXT_TCP_IDLE_CLIENT_TIMEOUT"));
		label.setBounds(20, 160, 165, 25);
		this.add(label);

		numberFieldTcpIdleClientTimeout = new NumberField(tcpOptions.iTcpIdleClientTimeout, 0, 3600);
		numberFieldTcpIdleClientTimeout.setBounds(185, 160, 50, 25);
		this.add(numberFieldTcpIdleClientTimeout);
		numberFieldTcpIdleClientTimeout.setComponentEditable(true);
		
		label = new Label(cache.getString("LABEL_TEXT_SECONDS"));
		label.setBounds(245, 160, 60, 25);
		this.add(label);

		buttonOk = new CAButton(cache.getString("BUTTON_TEXT_OK"));
		buttonOk.setBounds(85, 225, 60, 20);
		this.add(buttonOk);

		buttonCancel = new CAButton(cache.getString("BUTTON_TEXT_CANCEL"));
		this.add(buttonCancel);
		buttonCancel.setBounds(150, 225, 60, 20);

		buttonHelp = new CAButton(cache.getString("BUTTON_TEXT_HELP"));
		this.add(buttonHelp);
		buttonHelp.setBounds(215, 225, 60, 20);

		buttonReset = new CAButton(cache.getString("BUTTON_TEXT_RESET"));
		this.add(buttonReset);
		buttonReset.setBounds(20, 200, 50, 20);

		// The dialog is shown only after every component has been added and positioned.
		this.show();
		return;
	}
	
/******************************************************************************
 * dispose
 *****************************************************************************/
	 public void dispose() {
		 
		 // action sets bDialogOk before calling dispose; a dispose call while it is false, such as
		 // after Cancel, leaves tcpOptions unchanged.
		 if (bDialogOk) {
			 tcpOptions.iTcpConnectionTimeout = numberFieldTcpConnectionTimeout.getNumberAsInteger();
			 tcpOptions.iTcpKeepAliveInterval = numberFieldTcpKeepAliveInterval.getNumberAsInteger();
			 tcpOptions.iTcpDataReadTimeout = numberFieldTcpDataReadTimeout.getNumberAsInteger();
			 tcpOptions.iTcpIdleServerTimeout = numberFieldTcpIdleServerTimeout.getNumberAsInteger();
			 tcpOptions.iTcpIdleClientTimeout = numberFieldTcpIdleClientTimeout.getNumberAsInteger();
		 }
		 
		super.dispose();
		return;
	}
	
/******************************************************************************
 * action
 *****************************************************************************/
	 public boolean action(Event e, Object arg) {
		
		// Help and Reset return false and leave the dialog open, while OK and Cancel return true
		// after disposing it.
		if (e.target == buttonHelp) {
			Help.display ("TcpOptionsDialog.html", cache);
			return (false);
		}
		else
		if (e.target == buttonOk) {
			this.bDialogOk = true;
			this.dispose();
			return (true);
		}
		else
		if (e.target == buttonCancel) {
			this.bDialogOk = false;
			this.dispose();
			return (true);
		}
		else
		if (e.target == buttonReset) {
			// Reset clears bDialogOk, so the defaults reach tcpOptions only if OK is pressed
			// afterwards.
			this.bDialogOk = false;
			resetSettings();
			return (false);
		}
		
		return (false);
	}
	
/******************************************************************************
 * displayDialog
 *****************************************************************************/
	public void displayDialog (String title, String message) {
		
		// Opens an InfoDialog over the parent frame with the given title and message.
		InfoDialog dialog = new InfoDialog(parent, cache, title, message, true);
		dialog.setVisible(true);
		return;
	}
	
/******************************************************************************
 * resetSettings
 *****************************************************************************/
	private void resetSettings() {
		
		// Defaults are in the units shown beside each field: 30 seconds for connection, 5 minutes
		// for keep-alive, 120 seconds for data read, 30 minutes for idle server and 600 seconds
		// for idle client.
		numberFieldTcpConnectionTimeout.setNumber(30);
		numberFieldTcpKeepAliveInterval.setNumber(5);
		numberFieldTcpDataReadTimeout.setNumber(120);
		numberFieldTcpIdleServerTimeout.setNumber(30);
		numberFieldTcpIdleClientTimeout.setNumber(600);
		
		return;
	}

}
