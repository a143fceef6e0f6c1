/*
 * Shows an editor for the RADIUS settings held in a RADIUSOption, whose values are copied into the
 * input fields when the dialog is built. One ButtonActionListener serves OK, Cancel and Help. OK
 * checks that no field is empty and then calls commitSettings, which parses the text back into the
 * same RADIUSOption before the dialog is disposed. A blocking flag inside the listener makes a
 * second button press that arrives while one is being handled get dropped rather than run
 * alongside it.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.TAPReturnValue;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class RADIUSOptionDialog extends CADialog implements ApplianceConstants, CommandStrings {
  Label m_RADIUSServerAddressLabel;
  IPAddressField m_RADIUSServerAddress;

  Label m_RADIUSServerPortLabel;
  NumericTextField m_RADIUSServerPortTextField;

  Label m_RADIUSSharedSecretLabel;
  TextField m_RADIUSSharedSecretTextField;

  Label m_RADIUSReplyTimeLabel;
  NumericTextField m_RADIUSReplyTimeTextField;

  Label m_RADIUSResendTimeLabel;
  NumericTextField m_RADIUSResendTimeTextField;

  CAButton m_RADIUSOptionDialogOKButton;
  CAButton m_RADIUSOptionDialogCancelButton;
  CAButton m_RADIUSOptionDialogHelpButton;

  SettingCache m_cache;
  Frame m_frame;
  PageHost m_host;
  String m_profileName;

  /**
   * The caller's own object: the constructor reads its fields into the widgets and commitSettings
   * writes back into it, so the caller sees the edits through its reference and nothing is
   * returned.
   */
  RADIUSOption m_RADIUSOption;

  class ButtonActionListener implements ActionListener {
    private Object buttonMutex = new Object();
    /**
     * Set under buttonMutex on entry and cleared at the end of actionPerformed; any event arriving
     * in between returns at once, so a double click on OK cannot validate or commit twice.
     */
    private boolean bProcessingButton = false;
    String title;
    String message;

    /**
     * Routes the event by comparing its source with the three buttons by reference; a source that
     * is none of them falls through and just clears the flag.
     */
    public void actionPerformed(ActionEvent e) {
      synchronized (buttonMutex) {
        if (bProcessingButton) {
          // Already one button being processed
          System.out.println("bprocessingbutton = true");
          return;
        } else {
          System.out.println("bprocessing button = false, set to true now");
          bProcessingButton = true;
        }
      }

      Object object = e.getSource();

      // Fields are checked in screen order (address, port, secret, reply time, resend time), and
      // only the first empty one is reported; for example, if both port and secret are blank, only
      // the port message appears.
      if (object == m_RADIUSOptionDialogOKButton) {
        boolean warning = false;

        // Only an empty or null text counts as missing, so a field holding only spaces passes this
        // check.
        if (m_RADIUSServerAddress.getText() == null || m_RADIUSServerAddress.getText().equals("")) {
          warning = true;
          title = m_cache.getString("RADIUS_OPTION_DIALOG_TITLE");
          message = m_cache.getString("RADIUS_SERVER_ADDRESS_EMPTY_ERROR_MSG");
          System.out.println("server address before dialog");
          displayDialog(title, message);
          System.out.println("server address after dialog");
        } else if (m_RADIUSServerPortTextField.getText() == null ||
                   m_RADIUSServerPortTextField.getText().equals("")) {
          warning = true;
          title = m_cache.getString("RADIUS_OPTION_DIALOG_TITLE");
          message = m_cache.getString("RADIUS_SERVER_PORT_EMPTY_ERROR_MSG");
          System.out.println("server port before dialog");
          displayDialog(title, message);
          System.out.println("server port after dialog");
        } else if (m_RADIUSSharedSecretTextField.getText() == null ||
                   m_RADIUSSharedSecretTextField.getText().equals("")) {
          warning = true;
          title = m_cache.getString("RADIUS_OPTION_DIALOG_TITLE");
          message = m_cache.getString("RADIUS_SHARED_SECRET_EMPTY_ERROR_MSG");
          System.out.println("shared secret before dialog");
          displayDialog(title, message);
          System.out.println("shared secret after dialog");
        } else if (m_RADIUSReplyTimeTextField.getText() == null ||
                   m_RADIUSReplyTimeTextField.getText().equals("")) {
          warning = true;
          title = m_cache.getString("RADIUS_OPTION_DIALOG_TITLE");
          message = m_cache.getString("RADIUS_REPLY_TIME_EMPTY_ERROR_MSG");
          System.out.println("reply time before dialog");
          displayDialog(title, message);
          System.out.println("reply time after dialog");
        } else if (m_RADIUSResendTimeTextField.getText() == null ||
                   m_RADIUSResendTimeTextField.getText().equals("")) {
          warning = true;
          title = m_cache.getString("RADIUS_OPTION_DIALOG_TITLE");
          message = m_cache.getString("RADIUS_RESEND_TIME_EMPTY_ERROR_MSG");
          System.out.println("resend time before dialog");
          displayDialog(title, message);
          System.out.println("resend time after dialog");
        }
        // Any warning leaves the dialog open with the user's text intact so it can be corrected
        // and OK pressed again.
        if (!warning) {
          commitSettings();
          dispose();
        }
      } else if (object == m_RADIUSOptionDialogCancelButton) {
        dispose();
      } else if (object == m_RADIUSOptionDialogHelpButton) {
       // Help leaves the dialog open.
       Help.display("help.html", m_cache);
      }
 
      synchronized (buttonMutex) {
        System.out.println("setting bprocessingbutton to false");
        bProcessingButton = false;
      }
    }
  }

  public RADIUSOptionDialog(Frame frame, PageHost host, String name, RADIUSOption RADIUSOption) {
    super(frame, true);
    m_frame = frame;
    m_cache = host.getCache();
    setTitle(m_cache.getString("RADIUS_OPTION_DIALOG_TITLE"));
    m_host = host;
    m_profileName = name;
    m_RADIUSOption = RADIUSOption;

    // With no layout manager, every setBounds call below gives the absolute position and size of
    // its component.
    setLayout(null);

    setVisible(false);
    setSize(452, 342);

    // RADIUS Server Address

    m_RADIUSServerAddressLabel = new Label(m_cache.getString("RADIUS_SERVER_ADDRESS"));
    add(m_RADIUSServerAddressLabel);
    m_RADIUSServerAddressLabel.setBounds(24, 36, 210, 24);

    m_RADIUSServerAddress = new IPAddressField(m_RADIUSOption.serverAddress);
    m_RADIUSServerAddress.setBounds(244, 36, 131, 24);
    add(m_RADIUSServerAddress);

    // RADIUS Server Port

    m_RADIUSServerPortLabel = new Label(m_cache.getString("RADIUS_SERVER_LISTENING_PORT"));
    add(m_RADIUSServerPortLabel);
    m_RADIUSServerPortLabel.setBounds(24, 76, 210, 24);

    m_RADIUSServerPortTextField = new NumericTextField(m_RADIUSOption.serverPort, 1, 65535);
    add(m_RADIUSServerPortTextField);
    m_RADIUSServerPortTextField.setBounds(244, 76, 84, 24);

    // Shared Secret

    m_RADIUSSharedSecretLabel = new Label(m_cache.getString("RADIUS_SHARED_SECRET"));
    m_RADIUSSharedSecretLabel.setBounds(24, 112, 210, 24);
    add(m_RADIUSSharedSecretLabel);

    m_RADIUSSharedSecretTextField = new TextField(m_RADIUSOption.sharedSecret);
    m_RADIUSSharedSecretTextField.setBounds(244, 112, 132, 24);
    add(m_RADIUSSharedSecretTextField);

    // Reply Time

    m_RADIUSReplyTimeLabel = new Label(m_cache.getString("RADIUS_REPLY_TIME"));
    add(m_RADIUSReplyTimeLabel);
    m_RADIUSReplyTimeLabel.setBounds(24, 148, 215, 24);

    m_RADIUSReplyTimeTextField = new NumericTextField(m_RADIUSOption.replyTime, 1, 300);
    m_RADIUSReplyTimeTextField.setBounds(244, 148, 30, 24);
    add(m_RADIUSReplyTimeTextField);

    // Resend Time

    m_RADIUSResendTimeLabel = new Label(m_cache.getString("RADIUS_RESEND_TIME"));
    add(m_RADIUSResendTimeLabel);
    m_RADIUSResendTimeLabel.setBounds(24, 184, 210, 24);

    m_RADIUSResendTimeTextField = new NumericTextField(m_RADIUSOption.resendTime, 1, 120);
    add(m_RADIUSResendTimeTextField);
    m_RADIUSResendTimeTextField.setBounds(244, 184, 30, 24);

    m_RADIUSOptionDialogOKButton = new CAButton();
    m_RADIUSOptionDialogOKButton.setLabel(m_cache.getString("BUTTON_TEXT_OK"));
    m_RADIUSOptionDialogOKButton.setBounds(140, 260, 72, 24);
    add(m_RADIUSOptionDialogOKButton);

    m_RADIUSOptionDialogCancelButton = new CAButton();
    m_RADIUSOptionDialogCancelButton.setLabel(m_cache.getString("BUTTON_TEXT_CANCEL"));
    m_RADIUSOptionDialogCancelButton.setBounds(224, 260, 72, 24);
    add(m_RADIUSOptionDialogCancelButton);

    m_RADIUSOptionDialogHelpButton = new CAButton();
    m_RADIUSOptionDialogHelpButton.setLabel(m_cache.getString("BUTTON_TEXT_HELP"));
    m_RADIUSOptionDialogHelpButton.setBounds(308, 260, 72, 24);
    add(m_RADIUSOptionDialogHelpButton);

    ButtonActionListener buttonListener = new ButtonActionListener();
    m_RADIUSOptionDialogOKButton.addActionListener(buttonListener);
    m_RADIUSOptionDialogCancelButton.addActionListener(buttonListener);
    m_RADIUSOptionDialogHelpButton.addActionListener(buttonListener);

    // The constructor ends by showing the dialog, so it appears as soon as it is built; pack runs
    // first so that show centers on the final size.
    pack();
    show();
  }

 /**
  * Centers the dialog with a point from SettingCache.centerDialog based on the current size, then
  * shows it.
  */
 public void show() {
    System.out.println("radius show()");
    Dimension sizeDialog = getSize();
    Point dPoint = m_cache.centerDialog(sizeDialog);
    setLocation(dPoint);
    super.show();
  }

 /**
  * Shows a message in an InfoDialog owned by the same parent frame; used for each empty-field
  * warning.
  */
 public void displayDialog( String title, String message ) {
    InfoDialog dialog = new InfoDialog(m_frame, m_cache, title, message );
    dialog.setVisible( true );
 }

 /**
  * Copies the field texts into m_RADIUSOption in order. A number that fails to parse stops the
  * copy quietly: if the reply time text is "x", the address, port and secret are already written
  * while reply and resend time keep their old values.
  */
 public void commitSettings() {
    TAPReturnValue[] rgReturn = null;

    try {

System.out.println("------Radius commitSettings-------");        
        m_RADIUSOption.serverAddress = m_RADIUSServerAddress.getText();
        m_RADIUSOption.serverPort = Integer.parseInt(m_RADIUSServerPortTextField.getText());
        m_RADIUSOption.sharedSecret = m_RADIUSSharedSecretTextField.getText();
        m_RADIUSOption.replyTime = Integer.parseInt(m_RADIUSReplyTimeTextField.getText());
        m_RADIUSOption.resendTime = Integer.parseInt(m_RADIUSResendTimeTextField.getText());
  
     } catch (NumberFormatException nfe) {
     }
  }
  
}
