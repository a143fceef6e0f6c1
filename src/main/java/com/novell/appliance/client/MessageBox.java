/*
 * Shows a modal dialog with one text label above an OK button. The constructor builds and packs
 * the layout. show() places the dialog at the point the shared cache computes from the dialog's
 * size, then displays it. Clicking OK hides the dialog, which ends the modal wait in show().
 */
package com.novell.appliance.client;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Modal message dialog with an OK button.
 * 
 */

/* package */class MessageBox extends Dialog implements ActionListener {
    private SettingCache    m_cache;

    public MessageBox(Frame frame, SettingCache cache, String title, String messageString) {

        super(frame, title, true);
        m_cache = cache;

        setBackground(GlobalGuiConstants.backgroundDialog);
        setFont(GlobalGuiConstants.font);

        Panel message1Pane = new Panel();
        Label message1 = new Label(messageString);
        message1Pane.add(message1);
        add(message1Pane, "North");

        Panel buttonPane = new Panel();
        Button button = new Button(" OK ");
        buttonPane.add(button);
        button.addActionListener(this);

        add(buttonPane, "South");
        pack();

    }

    public void show() {
        Dimension sizeDialog = getSize();
        // The size is already set by pack() in the constructor, so the centered point matches the
        // laid-out dialog.
        Point dPoint = m_cache.centerDialog(sizeDialog);
        setLocation(dPoint);
        super.show();
    }

    public void actionPerformed(ActionEvent e) {
        // Hiding the dialog releases the caller that is blocked in show().
        setVisible(false);
    }
}
