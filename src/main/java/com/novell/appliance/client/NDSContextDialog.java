/*
 * Dialog that asks for an NDS context and a tree name, with every widget placed at fixed pixel
 * bounds. The SettingCache taken from the PageHost supplies the localized text and the centering.
 * The caller shows the dialog with setVisible(true), then reads bDialogOK, m_NDSContext and
 * m_NDSTree. OK copies both text fields into those fields before disposing, while Cancel only
 * clears the flag.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class NDSContextDialog extends CADialog implements ApplianceConstants
{

	String m_NDSContext = new String("");
	String m_NDSTree = new String("");
	Label m_NDSContextLabel;
	Label m_NDSTreeLabel;
	TextField m_NDSContextTextField;
	TextField m_NDSTreeTextField;
	CAButton m_NDSContextDialogOKButton;
	CAButton m_NDSContextDialogCancelButton;
	SettingCache m_cache;
	Frame m_frame;
	PageHost m_host;
	/**
	 * True only after OK; it stays false on Cancel or if the window is closed some other way.
	 */
	boolean bDialogOK;

	class ButtonActionListener implements ActionListener
	{
		private Object buttonMutex = new Object();
		private boolean bProcessingButton = false;
		public void actionPerformed(ActionEvent e)
		{
			// The mutex-guarded flag drops a second click that arrives while the first is still
			// being handled, so the copy and dispose run once per press.
			synchronized (buttonMutex)
			{
				if (bProcessingButton == true)
					return;
				else
					bProcessingButton = true;
			}
			Object object = e.getSource();
			// Any event source other than the OK button is treated as Cancel.
			if(object == m_NDSContextDialogOKButton)
			{
				// OK button
				bDialogOK = true;
				// The text is copied into plain fields before dispose so the caller can still read
				// it after the window is gone.
				m_NDSContext = m_NDSContextTextField.getText();
				m_NDSTree = m_NDSTreeTextField.getText();
				System.out.println("context = " + m_NDSContext + " tree = " + m_NDSTree);
				dispose();
			}
			else
			{
				// Cancel button.
				bDialogOK = false;

				dispose();
			}
			synchronized (buttonMutex)
			{
				bProcessingButton = false;
			}
		}
	}

	public NDSContextDialog(Frame frame, PageHost host)
	{
		super(frame, true);
		m_host = host;
		m_frame = frame;
		m_cache = host.getCache();
		setTitle(m_cache.getString("TITLE_TEXT_NDS_CONTEXT"));
		// With a null layout, each child is placed only by its setBounds call below, inside the
		// 280x200 dialog.
		setLayout(null);
		setVisible(false);
		setSize(280, 200);
		// NDS Context Label
		m_NDSContextLabel = new Label(m_cache.getString("NDS_CONTEXT_TEXT_FIELD_LABEL"));
		m_NDSContextLabel.setBounds(24, 36, 96, 24);
		add(m_NDSContextLabel);

		// NDS Tree Label
		m_NDSTreeLabel = new Label(m_cache.getString("NDS_TREE_TEXT_FIELD_LABEL"));
		m_NDSTreeLabel.setBounds(24, 72, 96, 24);
		add(m_NDSTreeLabel);

		// NDS Context TextField
		m_NDSContextTextField = new TextField();
		m_NDSContextTextField.setBounds(120, 36, 96, 24);
		add(m_NDSContextTextField);

		// NDS Tree TextField
		m_NDSTreeTextField = new TextField();
		m_NDSTreeTextField.setBounds(120, 72, 96, 24);
		add(m_NDSTreeTextField);

		//Dialog OK button
		m_NDSContextDialogOKButton = new CAButton();
		m_NDSContextDialogOKButton.setLabel(m_cache.getString("BUTTON_TEXT_OK"));
		m_NDSContextDialogOKButton.setBounds(100, 108, 72, 24);
		add(m_NDSContextDialogOKButton);

		//Dialog cancel button
		m_NDSContextDialogCancelButton = new CAButton();
		m_NDSContextDialogCancelButton.setLabel(m_cache.getString("BUTTON_TEXT_CANCEL"));
		m_NDSContextDialogCancelButton.setBounds(184, 108, 72, 24);
		add(m_NDSContextDialogCancelButton);

		// One listener serves both buttons, so they share a single in-progress flag.
		ButtonActionListener buttonListener = new ButtonActionListener();

		m_NDSContextDialogOKButton.addActionListener(buttonListener);
		m_NDSContextDialogCancelButton.addActionListener(buttonListener);
	}

	/**
	 * AWT's setVisible(true) ends up in show(), so centering here also covers callers that use
	 * setVisible.
	 */
	public void show()
	{
		// Center the dialog on the screen.
		Dimension sizeDialog = getSize();
		Point dPoint = m_cache.centerDialog(sizeDialog);
		setLocation(dPoint);
		super.show();
	}

	public void displayDialog(String title, String message)
	{
		InfoDialog dialog = new InfoDialog(m_frame,
		                                   m_cache,
		                                   title,
		                                   message);
		dialog.setVisible(true);
	}

	public void dispose()
	{
		super.dispose();

	}
}
