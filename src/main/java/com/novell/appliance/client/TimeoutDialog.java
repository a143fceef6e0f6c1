/*
 * Shows a modal dialog that lists addresses and stores the user's choice in rc: RETRY, CANCEL, or
 * the address table's selected row when the new-address button is pressed. The constructor builds
 * the message, a one-column address table and three buttons. show centers the dialog through the
 * setting cache before displaying it. action or the window listener then sets rc, hides and
 * disposes the dialog, so a caller reads rc after the modal show returns.
 */
package com.novell.appliance.client;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * <PRE>
 *<br> Title: TimeoutDialog.java</br>
 *
 *<br> Description: This Class generates a modal Dialog Box allowing the
 *user to either enter a new ip Address or re-enter the
 *previous address.</br>
 *
 * </PRE>
 *
 */
public class TimeoutDialog extends Dialog implements LocalizedClientStrings {

	/**
	 * All result codes are negative; for the new-address button, action stores the table's
	 * selected row in rc instead.
	 */
	public static final int INIT = -1;
	public static final int CANCEL = -2;
	public static final int RETRY = -3;
	/**
	 * Stays INIT until a button press or a window close sets it.
	 */
	public int rc = INIT;
	protected CAButton cancel,
									retry,
									newaddr;
	protected MultiLineLabel label;
	protected TableGrid m_IPAddressesList;
	protected Frame m_frame;
	protected SettingCache m_cache;
	protected Applet m_applet;

class LocalWindowListener
	implements WindowListener {

	public void windowActivated(WindowEvent evt) {
	}
	public void windowClosed(WindowEvent evt) {
	}
	public void windowClosing(WindowEvent evt) {
		// Closing the window counts as Retry once the constructor has created the retry button;
		// CANCEL is chosen only while retry is still null.
		if (retry != null) {
			rc = TimeoutDialog.RETRY;
		}
		else
			rc = TimeoutDialog.CANCEL;

		setVisible(false);
		dispose();
	}
	public void windowDeactivated(WindowEvent evt) {
	}
	public void windowDeiconified(WindowEvent evt) {
	}
	public void windowIconified(WindowEvent evt) {
	}
	public void windowOpened(WindowEvent evt) {
	}
}

	public TimeoutDialog(Frame parent, SettingCache cache, Applet applet,
											String[] IPAddresses) {

		// The second parameter true says this is a modal dialog.
		super(parent, true);

		m_frame = parent;
		m_cache = cache;
		m_applet = applet;

		setTitle(m_cache.getString("TIMEOUT_DIALOG_TITLE"));
		setBackground(GlobalGuiConstants.backgroundDialog);
		setFont(GlobalGuiConstants.font);
		addWindowListener(new LocalWindowListener());

		setLayout(new BorderLayout(15, 15));
		label = new MultiLineLabel(m_cache.getString("TIMEOUT_DIALOG_MSG"),
																						20, 20);
		add(label, BorderLayout.NORTH);

		String[] IPAddressesTitle = new String[1];
		IPAddressesTitle[0] = m_cache.getString("TIMEOUT_DIALOG_IP_ADDRESSES_TITLE");
		int[] IPAddressesWidth = new int[1];
		IPAddressesWidth[0] = 200;
		m_IPAddressesList = new TableGrid(1, IPAddressesWidth, IPAddressesTitle);
		m_IPAddressesList.setBounds(0, 0, 200, 84);
		add(m_IPAddressesList, BorderLayout.CENTER);

		newaddr = new CAButton(m_cache.getString("TIMEOUT_DIALOG_BUTTON_NEW_ADDRESS"));

		// With no addresses there is nothing to pick, so the new-address button is disabled;
		// otherwise each address becomes one row and row 0 is selected.
		if (IPAddresses != null) {
			Component[] rgComponent;
			rgComponent = new Component[1];

			for (int i = 0; i < IPAddresses.length; i++) {
				rgComponent[0] = new TableGridTextField(IPAddresses[i]);
				rgComponent[0].setSize(130, 20);
				m_IPAddressesList.addRow(rgComponent);
			}
			m_IPAddressesList.setSelectedRow(0);
		}
		else {
			newaddr.enable(false);
		}

		Panel p = new Panel();
		p.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 15));
		p.add(retry = new CAButton(m_cache.getString("BUTTON_TEXT_RETRY")));
		p.add(newaddr);
		p.add(cancel = new CAButton(m_cache.getString("BUTTON_TEXT_CANCEL")));
		add(p, BorderLayout.SOUTH);
		pack();
	}

	// Overridden for size and location.
	public void show() {

		Dimension sizeDialog = getSize();

		// The constructor's pack has already set the size that is centered here.
		Point dPoint = m_cache.centerDialog(sizeDialog);
		setLocation(dPoint);

		super.show();

	}

	public boolean action(Event e, Object arg) {

		// Any CAButton other than retry and newaddr, which is the cancel button, gives CANCEL.
		if (e.target instanceof CAButton) {

			if (e.target == retry) {
				rc = TimeoutDialog.RETRY;
			}
			else if (e.target == newaddr) {
				rc = m_IPAddressesList.getSelectedRow();
			} else {
				rc = TimeoutDialog.CANCEL;
			}
			setVisible(false);
			dispose();
			return true;
		}
		return false;
	}
}
