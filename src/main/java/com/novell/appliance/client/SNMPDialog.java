/*
 * Shows a text area for editing an SNMP value and reports through rc whether OK was pressed with
 * text that differs from the starting value. The constructor keeps two copies of the given value,
 * lays out the text area and the OK, Cancel and Help buttons, and shows the dialog. On OK the
 * edited text goes into m_value and is compared with the untouched copy; Cancel and closing the
 * window leave m_value alone. Callers read rc and getValue for the result.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;

import java.awt.Event;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SNMPDialog extends CADialog implements ApplianceConstants, LocalizedClientStrings {
  SettingCache m_cache;

  Frame m_frame;

  class ButtonActionListener implements ActionListener 
  {
    private Object buttonMutex = new Object();
    /**
     * Same guard as in the other dialogs: a press that comes while another is being handled
     * returns at once.
     */
    private boolean bProcessingButton = false;
	

    public void actionPerformed(ActionEvent e)
    {

      synchronized (buttonMutex)
      {
        if (bProcessingButton) {
          // Already one button being processed - just ignore this input
          return;
        } else {
          bProcessingButton = true;
        }
      }

      Object object = e.getSource();

      if (object == m_okButton) {

           m_value = m_snmpTextArea.getText();

           // compareTo returns 0 only for identical text, so re-typing the original exactly still
           // gives VALUE_UNCHANGED.
           if(org_m_value.compareTo(m_value) == 0)
             rc = VALUE_UNCHANGED;
           else
             rc = VALUE_CHANGED;

           dispose();
      }

      if (object == m_cancelButton) {
          rc = VALUE_UNCHANGED;
          dispose();
      }

      // Help leaves the dialog open; only OK and Cancel dispose it here.
      if (object == m_helpButton) {
          Help.display("SNMPDialog.html", m_cache);
      }


      synchronized (buttonMutex)
      {
        bProcessingButton = false;
      }
    }
  }

	
	
  String m_value = "";
  /**
   * The untouched starting value, kept apart from m_value so OK can tell whether anything was
   * edited.
   */
  String org_m_value = "";
  CAButton m_helpButton;
  CAButton m_cancelButton;
  CAButton m_okButton;
  TextArea m_snmpTextArea;

  /**
   * Only OK and Cancel assign rc. Until then it holds VALUE_UNCHANGED, so a dialog closed
   * any other way reports no edit.
   */
  public int rc = VALUE_UNCHANGED;
  public static final int VALUE_CHANGED = 0;
  public static final int VALUE_UNCHANGED = 1;

  public SNMPDialog(Frame frame, PageHost host, int action, String title, String value) {
    super(frame, title, true);
    m_cache = host.getCache();
    m_frame = frame;
    // value must not be null, since new String(null) throws.
    m_value = new String(value);
    org_m_value = new String(value);

    setLayout(null);

    setVisible(false);
    setSize(550, 280);

    m_snmpTextArea = new TextArea(m_value);
    m_snmpTextArea.setBounds(24, 24, 480, 168);
    add(m_snmpTextArea);

    m_helpButton = new CAButton();
    m_helpButton.setLabel(m_cache.getString("BUTTON_TEXT_HELP"));
    m_helpButton.setBounds(444, 204, 60, 24);
    add(m_helpButton);

    m_cancelButton = new CAButton();
    m_cancelButton.setLabel(m_cache.getString("BUTTON_TEXT_CANCEL"));
    m_cancelButton.setBounds(372, 204, 60, 24);
    add(m_cancelButton);

    m_okButton = new CAButton();
    m_okButton.setLabel(m_cache.getString("BUTTON_TEXT_OK"));
    m_okButton.setBounds(300, 204, 60, 24);
    add(m_okButton);

    ButtonActionListener buttonListener = new ButtonActionListener();
    m_okButton.addActionListener(buttonListener);
    m_cancelButton.addActionListener(buttonListener);
    m_helpButton.addActionListener(buttonListener);

    readSettings();

    pack();
    show();
  }

  public void show() {
    super.show();
  }

  public boolean handleEvent(Event e)
  {
    // Closing the window disposes without touching rc or m_value, so the result matches Cancel.
    if (e.id == Event.WINDOW_DESTROY)
    {
      dispose();
      return true;
    }

    return super.handleEvent(e);
  }

  public void readSettings()
  {
  }

  public void commitSettings()
  {
  }


  /**
   * Changes only when OK is pressed; after Cancel or a window close it still returns the starting
   * value.
   */
  public String getValue()
  {
       return m_value;
  }
  
  

}
