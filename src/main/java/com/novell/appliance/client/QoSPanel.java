/*
 * Builds a settings panel for three code-point values (requests, replies, errors) and a 6-bit or
 * 8-bit mode, all read from and written to a shared SettingCache. init lays out a two-column form,
 * one dropdown column per mode, and LocalItemListener enables only the column that matches the
 * checked mode box. Each show() reloads the four cache keys and selects the matching dropdown
 * entries. Each hide() writes back only the values that changed. init must run first, since it
 * binds the cache and creates every control.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.LocalizedStrings;
import com.novell.appliance.TAPReturnValue;

import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class QoSPanel extends CAMainPanel implements ApplianceConstants, CommandStrings, LocalizedStrings
{
	/**
	 * Format selectors for codePoint2String: DECIMAL gives plain base-10 text and HEX gives 0x
	 * text with at least two digits.
	 */
	public final static int DECIMAL = 1;
	public final static int HEX = 2;
	// Controls
	Label labelQoS; 
	Label labelQoSMode; 
	Label labelQoSRequests; 
	Label labelQoSReplies; 
	Label labelQoSErrors; 
	/**
	 * Radio pair sharing m_cbgMode, so only one is checked at a time; the 6-bit box enables the
	 * first dropdown column and the 8-bit box the second.
	 */
	CACheckbox m_cb6Bit;
	CACheckbox m_cb8Bit;
	CheckboxGroup m_cbgMode;
	
	/**
	 * 6-bit column: requests and replies list passthrough followed by 0x00 to 0x3f, while errors
	 * lists 0x00 to 0x3f only.
	 */
	Choice choiceQoSRequests6;
	Choice choiceQoSReplies6;
	Choice choiceQoSErrors6;

	/**
	 * 8-bit column: the same layout, running up to 0xff.
	 */
	Choice choiceQoSRequests8;
	Choice choiceQoSReplies8;
	Choice choiceQoSErrors8;
	
	/**
	 * Last values read from or written to the cache; commitSettings compares the current choices
	 * against them so that only changed keys are set.
	 */
	int m_iQoSRequests;
	int m_iQoSReplies;
	int m_iQoSErrors;
	/**
	 * Either 6 or 8, matching the checked mode box.
	 */
	int m_iQoSMode;
	
	PageHost host;
	SettingCache m_cache;
	Frame m_frame;

	/**
	 * bTemp is true when the event comes from the 6-bit box, which enables the 6-bit column and
	 * disables the 8-bit column; any other source does the reverse.
	 */
	class LocalItemListener implements ItemListener {       
		public void itemStateChanged(ItemEvent e) {
			boolean bTemp;
			bTemp = e.getItemSelectable().equals(m_cb6Bit);
			choiceQoSRequests6.enable(bTemp);
			choiceQoSReplies6.enable(bTemp);
			choiceQoSErrors6.enable(bTemp);
			choiceQoSRequests8.enable(!bTemp);
			choiceQoSReplies8.enable(!bTemp);
			choiceQoSErrors8.enable(!bTemp);
		}
	}
	
	/**
	 * Set only after readSettings gets past unlock, so commitSettings never writes defaults over
	 * settings it never loaded.
	 */
	boolean m_bSettingsHaveBeenRead = false;
	/**
	 * Uses a null layout with absolute bounds: labels at x = 15, the 6-bit column at x + xtab1 =
	 * 165, the 8-bit column at x + xtab2 = 365, and rows 25 pixels apart.
	 */
	public void init(PageHost host)
	{
		this.host = host;
		m_cache = host.getCache();
		m_frame = m_cache.getFrame();
		 // Layout for command panel
		setLayout( null );
		
		// First column
		int x = 15;
		
		// Remember the last used y.
		int y = 7;
		
		// Width of some colums
		int xtab1 = 150;
		int xtab2 = 350;
		
		LocalItemListener localItemListener = new LocalItemListener();
		
		
		labelQoS = new Label(m_cache.getString("QOS_LABEL"));
		labelQoS.setBounds(x, y, 500, 20);
		add(labelQoS);

		y += 25;
		labelQoSMode = new Label(m_cache.getString("QOS_MODE"));
		labelQoSMode.setBounds(x, y, 150, 20);
		add(labelQoSMode);

		m_cbgMode = new CheckboxGroup();
		m_cb6Bit = new CACheckbox(m_cache.getString("QOS_6BIT"));
		m_cb6Bit.setCheckboxGroup(m_cbgMode);
		m_cb6Bit.setBounds(x + xtab1, y, 180, 20);
	    // When country is JP the two mode boxes get widths of 187 and 195 instead of 180.
	    if (country.compareTo("JP")==0)
		  m_cb6Bit.setBounds(x + xtab1, y, 187, 20);
		add( m_cb6Bit );
		m_cb6Bit.addItemListener (localItemListener);
		
		m_cb8Bit = new CACheckbox(m_cache.getString("QOS_8BIT"));
		m_cb8Bit.setCheckboxGroup(m_cbgMode);
		m_cb8Bit.setBounds(x + xtab2, y, 180, 20);
	    if (country.compareTo("JP")==0)
		  m_cb8Bit.setBounds(x + xtab2, y, 195, 20);
		add( m_cb8Bit );
		m_cb8Bit.addItemListener (localItemListener);
		
		y += 25;

		labelQoSRequests = new Label(m_cache.getString("QOS_REQUESTS"));
		labelQoSRequests.setBounds(x, y, 150, 20);
		add(labelQoSRequests);

		choiceQoSRequests6 = new Choice();
		choiceQoSRequests6.setBounds(x + xtab1, y, 100, 20);
		add(choiceQoSRequests6);

		choiceQoSRequests8 = new Choice();
		choiceQoSRequests8.setBounds(x + xtab2, y, 100, 20);
		add(choiceQoSRequests8);

		y += 25;

		labelQoSReplies = new Label(m_cache.getString("QOS_REPLIES"));
		labelQoSReplies.setBounds(x, y, 150, 20);
		add(labelQoSReplies);

		choiceQoSReplies6 = new Choice();
		choiceQoSReplies6.setBounds(x + xtab1, y, 100, 20);
		add(choiceQoSReplies6);

		choiceQoSReplies8 = new Choice();
		choiceQoSReplies8.setBounds(x + xtab2, y, 100, 20);
		add(choiceQoSReplies8);

		y += 25;

		labelQoSErrors = new Label(m_cache.getString("QOS_ERRORS"));
		labelQoSErrors.setBounds(x, y, 150, 20);
		add(labelQoSErrors);

		choiceQoSErrors6 = new Choice();
		choiceQoSErrors6.setBounds(x + xtab1, y, 100, 20);
		add(choiceQoSErrors6);

		choiceQoSErrors8 = new Choice();
		choiceQoSErrors8.setBounds(x + xtab2, y, 100, 20);
		add(choiceQoSErrors8);

	}
	
	public void show()
	{
		super.show();
		// Reloads from the cache on every show, so the controls reflect the current settings.
		readSettings();
	}
	
	public void hide()
	{
		super.hide();
		// Edits go to the cache whenever the panel is hidden; before the first successful read
		// this call does nothing.
		commitSettings();
	}
	
	/* Converts C-style integer representation into a Java number. 
		@param s the number to convert
	*/
	public int getInt(String s) {
		// Parses only lowercase 0x-prefixed hex, reading digits right to left while pow grows 1,
		// 16, 256. For example "0x2e" gives 14*1 + 2*16 = 46. A string without the prefix, or with
		// any character outside 0-9 and a-f, returns -1, and "0x" alone returns 0.
		int retval = -1;
		if (s.startsWith("0x")) 
		{
			int temp = 0;
			int pow = 1;
			for (int i = s.length()-1; i > 1; i = i-1) 
			{
				char tempc = s.charAt(i);
				if (s.charAt(i) == '0')
					temp = temp + 0 * pow;
				else
					if (s.charAt(i) == '1')
						temp = temp + pow;
				else
					if (s.charAt(i) == '2')
						temp = temp + 2 * pow;
				else
					if (s.charAt(i) == '3')
						temp = temp + 3 * pow;
				else
					if (s.charAt(i) == '4')
						temp = temp + 4 * pow;
				else
					if (s.charAt(i) == '5')
						temp = temp + 5 * pow;
				else
					if (s.charAt(i) == '6')
						temp = temp + 6 * pow;
				else
					if (s.charAt(i) == '7')
						temp = temp + 7 * pow;
				else
					if (s.charAt(i) == '8')
						temp = temp + 8 * pow;
				else
					if (s.charAt(i) == '9')
						temp = temp + 9 * pow;
				else
					if (s.charAt(i) == 'a')
						temp = temp + 10 * pow;
				else
					if (s.charAt(i) == 'b')
						temp = temp + 11 * pow;
				else
					if (s.charAt(i) == 'c')
						temp = temp + 12 * pow;
				else
					if (s.charAt(i) == 'd')
						temp = temp + 13 * pow;
				else
					if (s.charAt(i) == 'e')
						temp = temp + 14 * pow;
				else
					if (s.charAt(i) == 'f') 
						temp = temp + 15 * pow;
				else
					return -1;
				pow = pow * 16;
			}
			retval = temp;
		}
		return retval;
	}

	/* Handle passthrough special case.
	   */	
	private String codePoint2String(int iValue, int iLongType) 
	{
		// -1 maps to passthrough in either format. HEX pads single digits, so 5 gives "0x05" and
		// 46 gives "0x2e"; any other format gives decimal text such as "46".
		if (iValue == -1)
			return "passthrough";
		if (iLongType == HEX)
		{
			if (iValue < 0x10)
			{
				return "0x0" +Integer.toHexString(iValue);
			}
			return "0x" + Integer.toHexString(iValue);
		}
		return Integer.toString(iValue);
	}
	/* Converts a mode number into its setting string.
	   */	
	private String mode2String(int iValue) 
	{
		// Any value other than 6 maps to 8bit.
		if (iValue == 6)
			return "6bit";
		else
			return "8bit";
	}
	public String getHelpDocument()
	{
		return "QoSPanel.html";
	}

	public String getTitle()
	{
		return m_cache.getString("QOS_TITLE");
	}
	
	public int getStatus()
	{
		int status = 0;
		return status;
	}
	
	public String[] getConfiguredServices(boolean bVerbose)
	{
		String[] rVal = null;

		return rVal;
	}
	
	public String getStatusText(boolean bVerbose)
	{
		return null;
	}
	
	public void readSettings() {
		// A LockException skips everything after the call that threw it, leaving the controls and
		// the read flag unchanged.
		try 
		{
			TAPReturnValue[] rgReturn;
			String sTemp;
			rgReturn = m_cache.lock();
	
			String[] rgsFillList = 
			{ 
				"qos requests", "qos replies", "qos errors", "qos mode"
			};
			// The cache stays locked while getCacheFill receives all four keys and the individual
			// gets run.
			m_cache.getCacheFill(rgsFillList);
	
			rgReturn = m_cache.get( "qos requests");
			// A value is used only when exactly one successful result comes back; otherwise it
			// defaults to 0, and getInt can still yield -1 for text it cannot parse.
			if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) 
			{		
				sTemp = rgReturn[0].getStringValue();
				m_iQoSRequests = getInt(sTemp);
			} 
			else 
			{
				m_iQoSRequests = 0;
			}
			
			rgReturn = m_cache.get( "qos replies");
			if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) 
			{		
				sTemp = rgReturn[0].getStringValue();
				m_iQoSReplies = getInt(sTemp);
			} 
			else 
			{
				m_iQoSReplies = 0;
			}
			
			rgReturn = m_cache.get( "qos errors");
			if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) 
			{		
				sTemp = rgReturn[0].getStringValue();
				m_iQoSErrors = getInt(sTemp);
			} 
			else 
			{
				m_iQoSErrors = 0;
			}
			
			rgReturn = m_cache.get( "qos mode");
			if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) 
			{		
				sTemp = rgReturn[0].getStringValue();
				// Any text other than 6bit, compared case-insensitively, is treated as 8-bit mode.
				if (sTemp.equalsIgnoreCase("6bit"))
					m_iQoSMode = 6;
				else
					m_iQoSMode = 8;
			} 
			else 
			{
				m_iQoSMode = 6;
			}
	
			// Unlocks before touching the controls, so UI work does not happen under the cache
			// lock.
			rgReturn = m_cache.unlock();
	
			m_bSettingsHaveBeenRead = true;
			boolean bTemp = (m_iQoSMode == 6);
			m_cb6Bit.setState( bTemp );
			m_cb8Bit.setState( !bTemp );
			// Lists are filled only on the first read, so repeated shows do not duplicate items.
			if (choiceQoSRequests6.getItemCount() == 0) 
			{
				for (int i = -1; i <= 63; i++) 
				{
					choiceQoSRequests6.add(codePoint2String(i, HEX));
				}
			}
			// Index equals value + 1 because index 0 is passthrough: -1 selects 0 and 16 selects
			// 17. Values above 63 do not fit the 6-bit list and fall back to index 1, which is
			// 0x00.
			if (m_iQoSRequests > 63)
				choiceQoSRequests6.select(1);
			else
				choiceQoSRequests6.select(m_iQoSRequests + 1);
			
			if (choiceQoSReplies6.getItemCount() == 0) 
			{
				for (int i = -1; i <= 63; i++) 
				{
					choiceQoSReplies6.add(codePoint2String(i, HEX));
				}
			}
			if (m_iQoSReplies > 63)
				choiceQoSReplies6.select(1);
			else
				choiceQoSReplies6.select(m_iQoSReplies + 1);
			if (choiceQoSErrors6.getItemCount() == 0) 
			{
				for (int i = 0; i <= 63; i++) 
				{
					choiceQoSErrors6.add(codePoint2String(i, HEX));
				}
			}
			
			// The errors list has no passthrough entry, so index equals value; anything above 63
			// falls back to 0x00.
			if (m_iQoSErrors > 63)
				choiceQoSErrors6.select(0);
			else
				choiceQoSErrors6.select(m_iQoSErrors);
	
			if (choiceQoSRequests8.getItemCount() == 0) 
			{
				for (int i = -1; i <= 255; i++) 
				{
					choiceQoSRequests8.add(codePoint2String(i, HEX));
				}
			}
			// The 8-bit request and reply lists hold 257 entries, so values from -1 to 255 map
			// directly with the same +1 offset.
			choiceQoSRequests8.select(m_iQoSRequests + 1);
			if (choiceQoSReplies8.getItemCount() == 0) 
			{
				for (int i = -1; i <= 255; i++) 
				{
					choiceQoSReplies8.add(codePoint2String(i, HEX));
				}
			}
			choiceQoSReplies8.select(m_iQoSReplies + 1);
			if (choiceQoSErrors8.getItemCount() == 0) 
			{
				for (int i = 0; i <= 255; i++) 
				{
					choiceQoSErrors8.add(codePoint2String(i, HEX));
				}
			}
			choiceQoSErrors8.select(m_iQoSErrors);
			
			// Applies the same rule as LocalItemListener, so the inactive column is disabled as
			// soon as settings load.
			choiceQoSRequests6.enable(bTemp);
			choiceQoSReplies6.enable(bTemp);
			choiceQoSErrors6.enable(bTemp);
			choiceQoSRequests8.enable(!bTemp);
			choiceQoSReplies8.enable(!bTemp);
			choiceQoSErrors8.enable(!bTemp);
		} 
		catch (LockException e) 
		{
		}
	}
	
	public void commitSettings()
	{
		// Prevents a hide before any successful read from overwriting the cache with default field
		// values.
		if (!m_bSettingsHaveBeenRead)
			return;
		
		// A VetoSettingChangeException skips the remaining sets, and the field assigned just
		// before the vetoed set keeps its new value.
		try 
		{	
			// The mode is written only when the checked box differs from the stored mode;
			// m_iQoSMode is updated first so the column chosen below follows the new mode.
			if (m_cb6Bit.getState() && m_iQoSMode != 6)   // The new mode 
			{
				m_iQoSMode = 6;
				m_cache.set( "qos mode", mode2String(m_iQoSMode));
			}
			if (m_cb8Bit.getState() && m_iQoSMode != 8)   // The new mode 
			{
				m_iQoSMode = 8;
				m_cache.set( "qos mode", mode2String(m_iQoSMode));
			}
			int iRequests;
			int iReplies;
			int iErrors;
			
			// Values come only from the active mode's column, and the other column's selection is
			// ignored. Subtracting 1 undoes the passthrough offset, so index 0 becomes -1 and is
			// written as passthrough.
			if (m_iQoSMode == 6) 
			{
				iRequests = choiceQoSRequests6.getSelectedIndex() - 1;
				iReplies = choiceQoSReplies6.getSelectedIndex() - 1;
				iErrors = choiceQoSErrors6.getSelectedIndex();
			} 
			else 
			{
				iRequests = choiceQoSRequests8.getSelectedIndex() - 1;
				iReplies = choiceQoSReplies8.getSelectedIndex() - 1;
				iErrors = choiceQoSErrors8.getSelectedIndex();
			}
			// Changed values are sent as decimal text; for example, index 47 in a requests list
			// gives 46, written as "46".
			if (iRequests != m_iQoSRequests) 
			{
				m_iQoSRequests = iRequests;
				m_cache.set( "qos requests", codePoint2String(m_iQoSRequests, DECIMAL));
			}
			if (iReplies != m_iQoSReplies) 
			{
				m_iQoSReplies = iReplies;
				m_cache.set( "qos replies", codePoint2String(m_iQoSReplies, DECIMAL));
			}
			if (iErrors != m_iQoSErrors) 
			{
				m_iQoSErrors = iErrors;
				m_cache.set( "qos errors", codePoint2String(m_iQoSErrors, DECIMAL));
			}
		} 
		catch (VetoSettingChangeException e) 
		{
		}
	}	
	


}
