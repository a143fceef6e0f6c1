/*
 * Checks and stores the settings of one HTTP accelerator being added or edited in a dialog. Its
 * checks read from the shared SettingCache, using keys of the form "accelerator <name> <setting>"
 * joined by single spaces. validPortAndAddress, isMaster and isValidMaster compare the dialog's
 * checked addresses, port, DNS name and multihoming state against every accelerator the cache
 * lists, and show a message on the first conflict. Helper dialogs are all parented to the Frame
 * found by getFrame. setLogSettings writes the log fields back under the accelerator's name, and
 * the cookie-domain helpers first normalise the DNS name field.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Label;

public class HTTPAcceleratorInsert extends CADialog implements ApplianceConstants {
	PageHost host;
	/**
	 * Shared settings store; get returns an array of TAPReturnValue, and the code treats a status
	 * of 1 on the first element as "value present".
	 */
	SettingCache m_cache;
	/**
	 * Compared with NEW_ENTRY in validPortAndAddress to decide whether the accelerator name comes
	 * from m_nameTextField or from thisAcceleratorName.
	 */
	int m_action;
	/**
	 * Name of the accelerator being edited; isMaster and isValidMaster fall back to
	 * m_nameTextField when this is null or empty.
	 */
	String thisAcceleratorName;
	/**
	 * Receives focus again once the log configuration dialog returns, so it must be non-null
	 * before logConfigDialog is called.
	 */
	HTTPAcceleratorInsert requestFocusHandle;
	int NEW_ENTRY;

	/**
	 * Set by logConfigDialog from that dialog's result.
	 */
	boolean logsChanged = false;
	
	/**
	 * Scratch values overwritten for each checked row scanned by validPortAndAddress.
	 */
	String ipAddress;
	Component[] rgComponent;
	/**
	 * Used as the title of every error dialog shown by the validation methods.
	 */
	String title;
	/**
	 * Log settings copied into the cache by setLogSettings; each field maps to one key suffix
	 * there.
	 */
	String comlog;
	String comlogRollOption;
	String comlogRollSize;
	String comlogRollPeriod;
	String comlogRollDay;
	String comlogRollTime;
	String comlogRollZone;
	String comlogDeleteOption; 
	String comlogDeleteMaxTime;
	String comlogDeleteMaxFiles;
	String extlog;
	String extlogRollOption;
	String extlogRollSize;
	String extlogRollPeriod;
	String extlogRollDay;
	String extlogRollTime;
	String extlogRollZone;
	String extlogDeleteOption;
	String extlogDeleteMaxTime;
	String extlogDeleteMaxFiles;
	String extlogUserName;
	String extlogServerIP;
	String extlogSiteName;
	String extlogMethod;
	String extlogURI;
	String extlogURIStem;
	String extlogURIQuery;
	String extlogHTTPVersion;
	String extlogHTTPStatus;
	String extlogBytesSent;
	String extlogBytesReceived;
	String extlogTimeTaken;
	String extlogUserAgent;
	String extlogCookie;
	String extlogReferer;
	String extlogCachedStatus;
	String extlogFillProxy;
	String extlogOriginServer;
	String extlogXForwardedFor;

    /**
     * Each row holds a TableGridCheckbox at index 0 and a Label with the IP text at index 1;
     * validation only looks at checked rows.
     */
    TableGrid m_proxyAddressesList;
    NumberField m_proxyPortTextField;
    
    TableGridTextField m_nameTextField;    
    CACheckbox m_enableMultihomingCheckbox;
    TableGridTextField m_dnsNameTextField;

	TableGridTextField m_CookieDomainTextField;

	/**
	 * Builds each key as "accelerator " + name + " " + suffix, so name "web1" writes "accelerator
	 * web1 comlog" and so on. The writes happen in order. If any set throws
	 * VetoSettingChangeException, the keys after it are not written, and the exception is
	 * discarded, so the caller is not told.
	 */
	void setLogSettings(String name){

		try{
			m_cache.set("accelerator " + name + " " + "comlog", comlog);
			m_cache.set("accelerator " + name + " " + "comlogrolloption", comlogRollOption);
			m_cache.set("accelerator " + name + " " + "comlogrollsize", comlogRollSize);
			m_cache.set("accelerator " + name + " " + "comlogrollperiod", comlogRollPeriod);
			m_cache.set("accelerator " + name + " " + "comlogrollday", comlogRollDay);
			m_cache.set("accelerator " + name + " " + "comlogrolltime", comlogRollTime);
			m_cache.set("accelerator " + name + " " + "comlogrolltimezone", comlogRollZone);
			m_cache.set("accelerator " + name + " " + "comlogdeleteoption", comlogDeleteOption);
			m_cache.set("accelerator " + name + " " + "comlogdeletemaxtime", comlogDeleteMaxTime);
			m_cache.set("accelerator " + name + " " + "comlogdeletemaxfiles", comlogDeleteMaxFiles);
			m_cache.set("accelerator " + name + " " + "extlog", extlog);
			m_cache.set("accelerator " + name + " " + "extlogrolloption", extlogRollOption);
			m_cache.set("accelerator " + name + " " + "extlogrollsize", extlogRollSize);
			m_cache.set("accelerator " + name + " " + "extlogrollperiod", extlogRollPeriod);
			m_cache.set("accelerator " + name + " " + "extlogrollday", extlogRollDay);
			m_cache.set("accelerator " + name + " " + "extlogrolltime", extlogRollTime);
			m_cache.set("accelerator " + name + " " + "extlogrolltimezone", extlogRollZone);
			m_cache.set("accelerator " + name + " " + "extlogdeleteoption", extlogDeleteOption);
			m_cache.set("accelerator " + name + " " + "extlogdeletemaxtime", extlogDeleteMaxTime);
			m_cache.set("accelerator " + name + " " + "extlogdeletemaxfiles", extlogDeleteMaxFiles);
			m_cache.set("accelerator " + name + " " + "extlogusername", extlogUserName);
			m_cache.set("accelerator " + name + " " + "extlogserverip", extlogServerIP);
			m_cache.set("accelerator " + name + " " + "extlogsitename", extlogSiteName);
			m_cache.set("accelerator " + name + " " + "extlogmethod", extlogMethod);
			m_cache.set("accelerator " + name + " " + "extloguri", extlogURI);
			m_cache.set("accelerator " + name + " " + "extloguristem", extlogURIStem);
			m_cache.set("accelerator " + name + " " + "extloguriquery", extlogURIQuery);
			m_cache.set("accelerator " + name + " " + "extloghttpversion", extlogHTTPVersion);
			m_cache.set("accelerator " + name + " " + "extloghttpstatus", extlogHTTPStatus);
			m_cache.set("accelerator " + name + " " + "extlogbytessent", extlogBytesSent);
			m_cache.set("accelerator " + name + " " + "extlogbytesreceived", extlogBytesReceived);
			m_cache.set("accelerator " + name + " " + "extlogtimetaken", extlogTimeTaken);
			m_cache.set("accelerator " + name + " " + "extloguseragent", extlogUserAgent);
			m_cache.set("accelerator " + name + " " + "extlogcookie", extlogCookie);
			m_cache.set("accelerator " + name + " " + "extlogreferer", extlogReferer);
			m_cache.set("accelerator " + name + " " + "extlogcachedstatus", extlogCachedStatus);
			m_cache.set("accelerator " + name + " " + "extlogfillproxyip", extlogFillProxy);
			m_cache.set("accelerator " + name + " " + "extlogoriginip", extlogOriginServer);
			m_cache.set("accelerator " + name + " " + "extlogxfwdfor", extlogXForwardedFor);
		}catch (VetoSettingChangeException vet) {
		}
	}

    
    /**
	 * Return the Frame that refers to the Frame associated with this object
	 */
	public Frame getFrame() {
		// Walks up the parent chain and returns the first Frame. If there is no Frame ancestor it
		// returns null, and the dialogs below are then built with a null frame.
		Component parent = null;
        Frame frame = null;

        for (parent = getParent();
             parent != null; parent = parent.getParent()) {
            if (parent instanceof Frame) {
                frame = (Frame)parent;
                break;
            }
        }

        return frame;
	}
	
	/**
	* This function pops the log config dialog
	*/
	public void logConfigDialog (int action, String logName) {
		LogConfigDialog logConfigDialog = null;
		Frame frame ;

		frame = getFrame();
		logConfigDialog = new LogConfigDialog(frame, host, action, logName);
		// Only a result of 0 counts as a change; any other result resets logsChanged to false,
		// even if an earlier call had set it.
		logsChanged = logConfigDialog.getResults() == 0;
		requestFocusHandle.requestFocus();
	}
	
	/**
	 * This function displays an information dialog
	 */
	public void displayDialog(String title, String message) {
		InfoDialog dialog = null;
		Frame frame;

		frame = getFrame();
		dialog = new InfoDialog(frame, m_cache, title, message);
		dialog.setVisible(true);
		dialog.requestFocus();
	}

	/**
	 * This function display a Yes/No dialog
	 */
	public boolean displayYesNoDialog(String title, String message) {
		YesNoDialog dialog = null;
		Frame frame; 

		frame = getFrame();
		dialog = new YesNoDialog(frame, m_cache, title, message, m_cache.getString("BUTTON_TEXT_YES"), m_cache.getString("BUTTON_TEXT_NO"), null);
		dialog.setVisible(true);
		// True only when the dialog's rc is 1; any other rc value counts as No.
		if (dialog.rc == 1) {
			return true; 
		} else {
			return false;
		}
	}
	
	/**
	 * Returns false and shows a message at the first conflict between a checked address row plus
	 * the port and DNS fields and another accelerator's settings. It returns true when there is no
	 * conflict, or when the accelerator list cannot be read.
	 */
	public boolean validPortAndAddress() {
		TableGridCheckbox checkBox;
		Label ipLabel;
		String message;
		String proxyDNSName = ""; 
		
		int numRows;
		int i, j, k;

		TAPReturnValue rgReturn[] = null;
		TAPReturnValue rpReturn[] = null;

		String proxyAccelerator = "";
		String proxyAddress = "";
		String proxyPort = "";
		// This local hides the field; isMaster, called below, still reads the field and not this
		// value.
		String thisAcceleratorName = "";
		
		if (m_action == NEW_ENTRY) {
			thisAcceleratorName = m_nameTextField.getText().trim();
		} else {
			thisAcceleratorName = this.thisAcceleratorName;
		}

		rpReturn = m_cache.get("accelerator");
		// A missing list, or a first entry without status 1, means there is nothing to compare, so
		// validation passes.
		if (rpReturn == null || rpReturn.length < 1 || rpReturn[0].getStatus() != 1) {
			return true;
		}
		
		for (i=0; i<rpReturn.length; i++) {
			proxyAccelerator = "";
			// Reset for each accelerator so that a key missing for this one does not reuse the
			// previous accelerator's values.
			proxyAccelerator = proxyDNSName = proxyAddress = proxyPort = "";
			proxyAccelerator = (String)rpReturn[i].getValue();

			rgReturn = m_cache.get("accelerator " + proxyAccelerator + " " + "pathrule" + " " + "enable");
			// Accelerators with path rules enabled are left out of the address and port comparison
			// entirely.
			if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1 && rgReturn[0].getStringValue().equalsIgnoreCase("yes")) {
				continue;
			}
			
			// Skips the accelerator's own entry, comparing names without regard to case.
			if (proxyAccelerator.equalsIgnoreCase(thisAcceleratorName)) {
				continue;
			}
			
			rgReturn = m_cache.get("accelerator " + proxyAccelerator + " " + "port");
			// Port takes the first value even when several are returned, while dnsname below is
			// used only when exactly one value is returned.
			if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == 1) {
				proxyPort = rgReturn[0].getStringValue();
			}

			rgReturn = m_cache.get("accelerator " + proxyAccelerator + " " + "dnsname");
			if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1) {
				proxyDNSName = rgReturn[0].getStringValue();
			}
			
			rgReturn = m_cache.get("accelerator " + proxyAccelerator + " " + "address");
			if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == 1) {
				for (k=0; k<rgReturn.length; k++) {
					proxyAddress = "";
					proxyAddress = (String)rgReturn[k].getValue();
					
					numRows = m_proxyAddressesList.getRowCount();
					for (j=0; j < numRows; j++) {
						rgComponent = m_proxyAddressesList.getRow(j);
						checkBox = (TableGridCheckbox)rgComponent[0];
						ipLabel = (Label)rgComponent[1];

						if (checkBox.getState() == true) {
							ipAddress = ipLabel.getText().trim();

							// Without multihoming, a DNS name, address and port combination must be unique
							if (!m_enableMultihomingCheckbox.getState()) {
								// Example: another accelerator has dnsname a.com, address A and
								// port 80, and this one has b.com, A and 80. The triple test
								// fails. The pair test then matches, so it rejects with the
								// path-based error if the other accelerator is a multihoming
								// master, or with the host-based error if this one is; otherwise
								// it passes.
								if (proxyDNSName.equalsIgnoreCase(m_dnsNameTextField.getText().trim()) &&
									proxyAddress.equalsIgnoreCase(ipAddress) &&
									proxyPort.equalsIgnoreCase(m_proxyPortTextField.getText().trim())) {
										message = m_cache.getString("DUPLICATE_NAME_PORT_AND_ADDRESS_ERROR_MESSAGE");
										displayDialog(title, message);
										return false;
								} 
								
								if (proxyAddress.equalsIgnoreCase(ipAddress) && 
									proxyPort.equalsIgnoreCase(m_proxyPortTextField.getText().trim())) {
										if (isMaster(proxyAccelerator)) {
											message = m_cache.getString("CONFLICT_WITH_PATH_BASED_MULTIHOMING_ERROR_MESSAGE");
											displayDialog(title, message);
											return false;
										}
										if (isMaster(thisAcceleratorName)) {
											message = m_cache.getString("CONFLICT_WITH_HOST_BASED_MULTIHOMING_ERROR_MESSAGE");
											displayDialog(title, message);
											return false;
										}
								}
							}
							
							// If the new accelerator listens on 443 and having the same IP address with any accelerator on 443
							// an error message should be displayed and returns *false*
							if ("443".equals(m_proxyPortTextField.getText().trim()) && 
									proxyAddress.equalsIgnoreCase(ipAddress) && 
									proxyPort.equalsIgnoreCase(m_proxyPortTextField.getText().trim())) {
								message = m_cache.getString("DUPLICATE_SSLPORT_AND_ADDRESS_ERROR_MESSAGE");
								displayDialog(title, message);
								return false;
							}
						}
					}
				}
			}
		}
		
		return true;
	}

	/**
	 * True when some accelerator with path rules enabled names sMasterName, ignoring case, as its
	 * multihomemaster. This accelerator's own entry is skipped unless the multihoming checkbox is
	 * checked. It returns false for a null or empty name, or when the accelerator list cannot be
	 * read.
	 */
	public boolean isMaster(String sMasterName) {
		TAPReturnValue rgReturn[] = null;
		TAPReturnValue rpReturn[] = null;
		String acceleratorName = "";
		
		if (thisAcceleratorName == null || thisAcceleratorName.equalsIgnoreCase("")) {
			acceleratorName = m_nameTextField.getText().trim();
		} else {
			acceleratorName = thisAcceleratorName;
		}

		if (sMasterName == null || sMasterName.equalsIgnoreCase("")) {
			return false;
		}
		
		rpReturn = m_cache.get("accelerator");
		if (rpReturn == null || rpReturn.length < 1 || rpReturn[0].getStatus() != 1) {
			return false;
		}

		for (int i=0; i<rpReturn.length; i++) {
			String proxyAccelerator = "";

			proxyAccelerator = (String)rpReturn[i].getValue();

			// Avoid checking the new accelerator with itself 
			// for both modifying and adding an accelerator, unless multihoming is enabled
			if (!acceleratorName.equalsIgnoreCase(proxyAccelerator)  ||
				m_enableMultihomingCheckbox.getState()) {	
				rgReturn = m_cache.get("accelerator " + proxyAccelerator + " " + "pathrule" + " " + "enable");
				if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1 && rgReturn[0].getStringValue().equalsIgnoreCase("yes")) {							
					rgReturn = m_cache.get("accelerator " + proxyAccelerator + " " + "pathrule" + " " + "multihomemaster");
					if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1) {
						String proxyAcceleratorMasterName = rgReturn[0].getStringValue();			
						if (proxyAcceleratorMasterName.equalsIgnoreCase(sMasterName)) {
							return true;
                        }
                    }
                }
            }
		}
		
		return false;
	}
	
	
	/**
	 * Accepts sMasterName at once if it is already a master. Otherwise the named accelerator must
	 * not have path rules or tunnel traffic enabled. Its port and any of its addresses must also
	 * not coincide with those of another accelerator without path rules; this accelerator and the
	 * master itself are not counted as others.
	 */
	public boolean isValidMaster(String sMasterName) {
		TAPReturnValue rgReturn[] = null;
		TAPReturnValue rpReturn[] = null;
		TAPReturnValue rgReturnMaster[] = null;

		String acceleratorName = "";
		String proxyAddress;
		String proxyAddressMaster;
		String proxyPort;
		String proxyPortMaster;
		int i, k, l;

		
		if (thisAcceleratorName == null || thisAcceleratorName.equalsIgnoreCase("")) {
			acceleratorName = m_nameTextField.getText().trim();
		} else {
			acceleratorName = thisAcceleratorName;
		}

		if (sMasterName == null || sMasterName.equalsIgnoreCase("")) {
			return false;
		}
		
		if (isMaster(sMasterName)) {
			return true;
		}
		
		/*
		 * The Master accelerator cannot be a path rule based accelerator
		 */
		rgReturnMaster = m_cache.get("accelerator " + sMasterName + " " + "pathrule" + " " + "enable");
		if (rgReturnMaster != null && rgReturnMaster.length == 1 && rgReturnMaster[0].getStatus() == 1 && rgReturnMaster[0].getStringValue().equalsIgnoreCase("yes")) {
			return false;
        }
		
		/*
		 * The Master accelerator cannot have tunnel traffic enabled
		 */

		rgReturnMaster = m_cache.get("accelerator " + sMasterName + " " + "tunneltraffic");
		
		if (rgReturnMaster != null && 
				rgReturnMaster.length == 1 && rgReturnMaster[0].getStatus() == 1 && 
				rgReturnMaster[0].getStringValue().equalsIgnoreCase("yes")) {
			return false;
		}
		
		rgReturnMaster = m_cache.get("accelerator " + sMasterName + " " + "port");
		// Stays empty if the master has no readable port, so it then matches only other
		// accelerators whose port is also unreadable.
		proxyPortMaster = "";
		if (rgReturnMaster != null && rgReturnMaster.length >= 1 && rgReturnMaster[0].getStatus() == 1) {
			proxyPortMaster = rgReturnMaster[0].getStringValue();
		}

		rpReturn = m_cache.get("accelerator");
		if (rpReturn == null || rpReturn.length < 1 || rpReturn[0].getStatus() != 1) {
			// An unreadable accelerator list lets the master pass, because it runs after the
			// path-rule and tunnel checks.
			return true;
		}

		for (i=0; i<rpReturn.length; i++) {
			String proxyAccelerator = "";
			
			proxyAccelerator = proxyAddress = "";
			proxyAccelerator = (String)rpReturn[i].getValue();

			// Avoid checking the new accelerator with itself 
			// for both modifying and adding an accelerator
			if (proxyAccelerator.equalsIgnoreCase(acceleratorName)) {
				continue;
			}		
			
			rgReturn = m_cache.get("accelerator " + proxyAccelerator + " " + "pathrule" + " " + "enable");
			if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1 && rgReturn[0].getStringValue().equalsIgnoreCase("yes")) {							
				continue;
			} 
			
			if (proxyAccelerator.equalsIgnoreCase(sMasterName)) {
				continue;
			}
			
			rgReturn = m_cache.get("accelerator " + proxyAccelerator + " " + "port");
			proxyPort = "";
			if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == 1) {
				proxyPort = rgReturn[0].getStringValue();
			}

			rgReturn = m_cache.get("accelerator " + proxyAccelerator + " " + "address");
			if (rgReturn == null || rgReturn.length < 1 || rgReturn[0].getStatus() != 1) {
				continue;
			}
			
			for (k=0; k<rgReturn.length; k++) {
				
				proxyAddress = "";
				proxyAddress = (String)rgReturn[k].getValue();
				
				// The master's addresses are fetched again for each address of the other
				// accelerator; if the master has none, no pair is ever compared and the method
				// reaches true.
				rgReturnMaster = m_cache.get("accelerator " + sMasterName + " " + "address");
				if (rgReturnMaster == null || rgReturnMaster.length < 1 || rgReturnMaster[0].getStatus() != 1) {
					continue;
				}
				
				for (l=0; l<rgReturnMaster.length; l++) {
					proxyAddressMaster = "";
					proxyAddressMaster = (String)rgReturnMaster[l].getValue();
					
					// Both the address and the port must match to reject. Example: if the master
					// listens on address X port 80 and another accelerator also has X on port 80,
					// the result is false.
					if (proxyAddress.equalsIgnoreCase(proxyAddressMaster) &&
							proxyPort.equalsIgnoreCase(proxyPortMaster)) {
						return false;
					}				
				}
			}
		}
		
		return true;
	}


	/**
	 * Removes the trailing slashes from the dns name/fqdn entered
	 */
	public void removeTrailingSlashFromDNSName() {
		int fromIndex;
		int toIndex;
		String temp = m_dnsNameTextField.getText().trim();
		while (temp.length() > 0 && temp.endsWith("/")) {
			fromIndex = 0;
			toIndex = temp.lastIndexOf('/');
			m_dnsNameTextField.setText(temp.substring(fromIndex, toIndex).trim());
			temp = m_dnsNameTextField.getText().trim();
		}
	}
	
	/*
	 * This function sends a setting immediately.
	 * This function returns the return status of the setting.
	 */
	public int sendSettingsImmediate(String sCommand, String sValue) {
		TAPNamedValue[] rgArg = { null };
		MultiParm mp;
		TAPReturnValue[] rgReturn;

		rgArg[0] = new TAPNamedValue(sCommand, sValue);
		mp = new MultiParm(rgArg);
		rgReturn = m_cache.setMultiParmNowWithError(mp);
		if (rgReturn == null || rgReturn.length != 1) {
			return 0;
		}

		return rgReturn[0].getStatus();
	}
	
	public void setCookieDomain() {
		removeTrailingSlashFromDNSName();			
		String dnsName = m_dnsNameTextField.getText().trim().toLowerCase();
		
		if (dnsName.indexOf('.') != -1) {
			m_CookieDomainTextField.setText(dnsName.substring(dnsName.indexOf('.') + 1));
		}
	}
	
	public boolean validateCookieDomain() {
		boolean isValid = true;

		removeTrailingSlashFromDNSName();			
		String dnsName = m_dnsNameTextField.getText().trim().toLowerCase();
		String cookieDomain = m_CookieDomainTextField.getText().trim().toLowerCase();
		int index = dnsName.lastIndexOf(cookieDomain);
		int dotPos = cookieDomain.indexOf(".");
		if (index == -1 || dotPos == -1) { 
			isValid = false;
		}
				
		return isValid; 
	}
		
	/**
	 * Exact string comparison against a fixed list with no numeric parsing, so callers must pass a
	 * trimmed value; " 427" or "0427" do not match "427".
	 */
	public boolean isThisPortInUse(String port) {
		
		String [] inUsePorts = {"427", "524", "1025", "1026", "1812", "1958", "1959", "2222", "5001", "5002", "6901", "8880", "51100"};
		
		for (int i=0; i<inUsePorts.length; i++) {
			if (port.equalsIgnoreCase(inUsePorts[i])) {
			    return true;
			}
		}
		
		return false;
	}
	
}
