/*
 * Settings page for the built-in web server's error port and error page language, read from and
 * written to the shared SettingCache under "miniwebserver" keys. init builds the controls and must
 * run before show or hide. Each show calls readSettings to reload the port and the language list,
 * and each hide calls commitSettings to write back only values that changed. Languages are kept
 * internally as upper-case names and shown as localized strings, with mapLanguage and
 * unmapLanguage converting between the two forms.
 */
package com.novell.appliance.client;

import com.novell.appliance.CommandStrings;
import com.novell.appliance.TAPReturnValue;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class WebServerPanel extends CAMainPanel implements CommandStrings
{

	public void init(PageHost host)
	{
		this.host = host;

		m_cache = host.getCache();


	    // This is the baseline commitSettings compares against until readSettings gets a port
	    // value from the server.
	    webServerErrorPortTextFieldOrg = m_cache.getString("WEB_SERVER_ERROR_PORT_DEFAULT_VALUE");

		m_frame = m_cache.getFrame();

		setLayout(null);

		setSize(112, 40);

		// Label for the web server error port.
		m_webServerErrorPortLabel = new Label(m_cache.getString("LABEL_TEXT_WEB_SERVER_ERROR_PORT"));
		m_webServerErrorPortLabel.setBounds(24, 20, 230, 24);
		add(m_webServerErrorPortLabel);

		// Text field for the web server error port.
		m_webServerErrorPortTextField = new NumberField(1959,1,65535);
		m_webServerErrorPortTextField.setBounds(280, 20, 60, 24);
		add(m_webServerErrorPortTextField);

		// Label for the web server error page language.
		m_webServerErrorPageLanguageLabel = new Label(m_cache.getString("LABEL_TEXT_WEB_SERVER_ERROR_PAGE_LANGUAGE"));
		m_webServerErrorPageLanguageLabel.setBounds(24, 50, 230, 24);
		add(m_webServerErrorPageLanguageLabel);

		// Choice box for the web server error page language.
		m_webServerErrorPageLanguageChoice = new Choice();
		add(m_webServerErrorPageLanguageChoice);
		m_webServerErrorPageLanguageChoice.setBounds(280,50,216, 24);

		// Create the listener for the radio buttons.
		checkboxListener = new CheckboxListener();


	}


	public void show()
	{
		super.show();

		// Settings are reread on every show, so the controls are refilled with the cache's current
		// values each time the panel appears.
		readSettings();


	}


	public void hide()
	{
		super.hide();

		// Writes back on every hide; commitSettings itself skips the write if readSettings has
		// never run.
		commitSettings();

	}


	public String getHelpDocument()
	{
		return "WebServerPanel.html";
	}


	public String getTitle()
	{
		return m_cache.getString("WEB_SERVER_PANEL_TITLE");
	}


	public int getStatus()
	{
		int status = 0;

		return status;

	}


	public String[] getConfiguredServices(boolean bVerbose)
	{

		String[] rVal = null;

		// Web server name.
		rVal = new String[1];

		rVal[0] = m_cache.getString("WEB_SERVER_PANEL_TITLE");

		return rVal;

	}


	public String getStatusText(boolean bVerbose)
	{
		String status = null;


		return status;

	}


	public void readSettings()
	{

		TAPReturnValue[] rgReturn = null;

	    // Fill appropriate cache entries.
	    String[] rgsFillList = {"miniwebserver errorport","miniwebserver errorpagelanguage","miniwebserver errorpagelanguagelist"};
	    m_cache.getCacheFill(rgsFillList);


		// This flag is set before any read succeeds, so commitSettings acts after the first show
		// even when the server returned nothing and the controls hold defaults.
		m_bSettingsHaveBeenRead = true;

		m_webServerErrorPortTextField.setText(m_cache.getString("WEB_SERVER_ERROR_PORT_DEFAULT_VALUE"));
		rgReturn = m_cache.get("miniwebserver errorport");
		// A result counts only if exactly one value came back with success status. Otherwise the
		// field shows the default text and the baseline keeps its previous value.
		if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
		{
			webServerErrorPortTextFieldOrg = (String) rgReturn[0].getValue();
			m_webServerErrorPortTextField.setText(webServerErrorPortTextFieldOrg);
		}

	    miniwebErrorPageLanguage = DEFAULT_LANGUAGE;
		rgReturn = m_cache.get("miniwebserver errorpagelanguage");
		if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
		{
			// Upper-cased to match the form unmapLanguage returns; for example "german" becomes
			// "GERMAN".
			miniwebErrorPageLanguage = rgReturn[0].getStringValue().toUpperCase();
		}

		m_webServerErrorPageLanguageChoice.removeAll();
		boolean languageListExists = false;
		rgReturn = m_cache.get("miniwebserver errorpagelanguagelist");
		if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
		{
			String languageList = rgReturn[0].getStringValue();
			if (languageList.length() > 0)
			{
				final String newLine = "\r\n";
				int lastIndex = 0;
				int currentIndex = 0;
				try
				{
					// Each pass finds the next CRLF at or after lastIndex and takes the text since
					// the previous separator. For "ENGLISH\r\nFRENCH\r\n" it yields ENGLISH (end
					// 7, next start 9), then FRENCH (end 15, next start 17), then indexOf returns
					// -1 and the loop stops. Text after the last CRLF is dropped, so
					// "ENGLISH\r\nFRENCH" lists only ENGLISH.
					while (lastIndex != -1)
					{
						lastIndex = languageList.indexOf(newLine, lastIndex);
						if (lastIndex >= 0)
						{
							String language = languageList.substring(currentIndex, lastIndex);
							currentIndex = lastIndex + newLine.length();
							lastIndex    = lastIndex + newLine.length();
							// Empty segments, produced by consecutive CRLFs, are skipped.
							if (language != null && language.length() > 0)
							{
								m_webServerErrorPageLanguageChoice.addItem(mapLanguage(language));
								languageListExists = true;
							}
						}
					}
				}
				catch (Exception e)
				{
				}
			}
		}
		// With no usable list, the choice holds just the current language, so it is never empty
		// when this method returns.
		if (!languageListExists)
		{
			m_webServerErrorPageLanguageChoice.removeAll();
			m_webServerErrorPageLanguageChoice.addItem(mapLanguage(miniwebErrorPageLanguage));
		}
		m_webServerErrorPageLanguageChoice.select(mapLanguage(miniwebErrorPageLanguage));

	}



	private String mapLanguage(String sLanguage)
	{
		// Matches the six known names case-insensitively and returns the localized display string.
		// Any other name comes back unchanged, so an unknown language from the server is still
		// displayed as given.
		if (sLanguage.equalsIgnoreCase(TEXT_ENGLISH))
		{
			return m_cache.getString("LANGUAGE_TEXT_ENGLISH");
		}
		else if (sLanguage.equalsIgnoreCase(TEXT_FRENCH))
		{
			return m_cache.getString("LANGUAGE_TEXT_FRENCH");
		}
		else if (sLanguage.equalsIgnoreCase(TEXT_GERMAN))
		{
			return m_cache.getString("LANGUAGE_TEXT_GERMAN");
		}
		else if (sLanguage.equalsIgnoreCase(TEXT_JAPANESE))
		{
			return m_cache.getString("LANGUAGE_TEXT_JAPANESE");
		}
		else if (sLanguage.equalsIgnoreCase(TEXT_PORTUGUESE))
		{
			return m_cache.getString("LANGUAGE_TEXT_PORTUGUESE");
		}
		else if (sLanguage.equalsIgnoreCase(TEXT_SPANISH))
		{
			return m_cache.getString("LANGUAGE_TEXT_SPANISH");
		}
		return sLanguage;
	}




	/**
	 * Inverse of mapLanguage: a localized string maps back to its upper-case internal name, and an
	 * unmatched string is returned as given.
	 */
	private String unmapLanguage(String sLocalizedLanguage)
	{
		if (sLocalizedLanguage.equalsIgnoreCase(m_cache.getString("LANGUAGE_TEXT_ENGLISH")))
		{
			return TEXT_ENGLISH;
		}
		else if (sLocalizedLanguage.equalsIgnoreCase(m_cache.getString("LANGUAGE_TEXT_FRENCH")))
		{
			return TEXT_FRENCH;
		}
		else if (sLocalizedLanguage.equalsIgnoreCase(m_cache.getString("LANGUAGE_TEXT_GERMAN")))
		{
			return TEXT_GERMAN;
		}
		else if (sLocalizedLanguage.equalsIgnoreCase(m_cache.getString("LANGUAGE_TEXT_JAPANESE")))
		{
			return TEXT_JAPANESE;
		}
		else if (sLocalizedLanguage.equalsIgnoreCase(m_cache.getString("LANGUAGE_TEXT_PORTUGUESE")))
		{
			return TEXT_PORTUGUESE;
		}
		else if (sLocalizedLanguage.equalsIgnoreCase(m_cache.getString("LANGUAGE_TEXT_SPANISH")))
		{
			return TEXT_SPANISH;
		}
		return sLocalizedLanguage;
	}




	public void commitSettings()
	{

		// A hide before any show writes nothing, since the controls do not yet hold server values.
		if(!m_bSettingsHaveBeenRead)
			return;
		// The port is written only if its text differs from the baseline and is not blank. The
		// language is written only if the selection differs, ignoring case, from the localized
		// current language. Both writes share one try, so a veto of the port write also skips the
		// language write, and any veto is dropped without notice.
		try
		{

			// Write the web server error port value if it changed
			if (webServerErrorPortTextFieldOrg.compareTo(m_webServerErrorPortTextField.getText()) != 0 && m_webServerErrorPortTextField.getText().trim().compareTo("") != 0)
				m_cache.set("miniwebserver errorport",m_webServerErrorPortTextField.getText());

			// Write the web server error page language if it changed
			if (!m_webServerErrorPageLanguageChoice.getSelectedItem().equalsIgnoreCase(mapLanguage(miniwebErrorPageLanguage)))
				m_cache.set("miniwebserver errorpagelanguage",unmapLanguage(m_webServerErrorPageLanguageChoice.getSelectedItem()));
		}
		catch(VetoSettingChangeException e)
		{

		}

	}

	// The client/server host
	PageHost host;

	SettingCache m_cache;


	// Webserver error port.
	Label m_webServerErrorPortLabel;
	NumberField m_webServerErrorPortTextField;
	/**
	 * Port string last read from the server, compared with the field text to decide whether a
	 * write is needed.
	 */
	String webServerErrorPortTextFieldOrg;


	// Web server error page language.
	Label m_webServerErrorPageLanguageLabel;
	/**
	 * Items are localized names; commitSettings converts the selection back with unmapLanguage.
	 */
	Choice m_webServerErrorPageLanguageChoice;

	// Listener for the radio buttons.
	CheckboxListener checkboxListener;

	// For keeping track of the components of the choice lists.
	Component[] rgComponent;

	// State variable to indicate whether setup has read the settings or not.
	boolean m_bSettingsHaveBeenRead = false;

	// Top level frame.
	Frame m_frame;

	// Language localization, default is English.
	String miniwebErrorPageLanguage = "ENGLISH";

	// Language name strings.
	public static final String TEXT_ENGLISH = "ENGLISH";
	public static final String TEXT_FRENCH = "FRENCH";
	public static final String TEXT_GERMAN = "GERMAN";
	public static final String TEXT_JAPANESE = "JAPANESE";
	public static final String TEXT_PORTUGUESE = "PORTUGUESE";
	public static final String TEXT_SPANISH = "SPANISH";
	/**
	 * readSettings uses this when the server returns no error page language.
	 */
	public static final String DEFAULT_LANGUAGE = TEXT_ENGLISH;


	/** Local class CheckboxListener for monitoring the radio components.  */
	class CheckboxListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent event)
		{
			event.getSource();


		}


		int iRow;



	} // End of CheckboxListener.

}
