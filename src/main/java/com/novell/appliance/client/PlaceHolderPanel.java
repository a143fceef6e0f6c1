/*
 * Shows a gray panel holding one fixed 18-point text label, and answers every ConfigPanel call
 * with a fixed value, null or nothing. init keeps the host and its cache, but no other method here
 * reads them.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;

import java.awt.Color;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;

public class PlaceHolderPanel extends Panel implements ConfigPanel,ApplianceConstants {

	PageHost host;
	SettingCache m_cache;
	
	public void init(PageHost host) {
		this.host = host;
		m_cache = host.getCache();
		}


	
   	public PlaceHolderPanel() {
        Color bgcolor = new Color(219, 219, 219);
        // Null layout means the label is placed only by its own setBounds: at 40,40, 400 wide and
        // 40 high.
        setLayout(null);
        setBackground(bgcolor);
        
	    Label label;
	    label = new Label();
	    label.setText("Temporary place holder panel");
	    label.setAlignment(Label.LEFT);
	    label.setBounds(40,40, 400, 40);
	    label.setFont(new Font("Dialog", Font.PLAIN, 18));
	    label.setForeground(Color.black);
	    // The label takes the panel's gray, so no separate box shows around the text.
	    label.setBackground(bgcolor);
		add(label);
       	
       	}


	public String getHelpDocument() {
		return null;
		}


	public void commitSettings() {

		}



	public String getTitle() {
		return "Place Holder";
	}


	/**
	 * Fixed 0, not derived from any state.
	 */
	public int getStatus() {
		int status=0;
		return status;
	}


	public String[] getConfiguredServices(boolean bVerbose) {
		return null;
		}


	public String getStatusText(boolean bVerbose) {
		return null;
		}




	public void readSettings() {

		}




	public void hidingPanel() {
		}

	public void showingPanel() {
		}



}
