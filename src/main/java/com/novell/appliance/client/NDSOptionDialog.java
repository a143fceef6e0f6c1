/*
 * Dialog for editing a list of NDS context strings and a server address, both of which are written
 * back into objects the caller passes in. The constructor builds the fixed-position widgets, fills
 * the one-column TableGrid from the caller's Vector through readSettings, and then shows itself.
 * Insert opens NDSContextDialog and appends "context.tree" as a new editable row, and Delete
 * removes the selected row. OK is accepted only with a non-empty address; it sets bDialogOk, and
 * dispose then runs commitSettings to refill the caller's Vector and StringBuffer.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class NDSOptionDialog extends CADialog implements ApplianceConstants
{

	/**
	 * Replaced in the constructor by the caller's Vector; commitSettings clears and refills that
	 * same object.
	 */
	Vector m_NDSOptions = new Vector();
	Label m_NDSContextListLabel;
	TableGrid m_NDSContextList;
	Label m_NDSServerAddressLabel;
	IPAddressField m_NDSServerAddress;
	CAButton m_NDSContextInsertButton;
	CAButton m_NDSContextDeleteButton;
	CAButton m_NDSOptionsDialogOKButton;
	CAButton m_NDSOptionsDialogCancelButton;
	CAButton m_NDSOptionsDialogHelpButton;
	SettingCache m_cache;
	Frame m_frame;
	PageHost m_host;
	/**
	 * Set only by OK after the address check; dispose reads it to decide whether to commit.
	 */
	boolean bDialogOk;
	public static final String NDS_CONTEXT_SEPARATOR = ".";

	private String m_profileName;
	String m_sServerAddress;
	/**
	 * The caller's own buffer, kept so commitSettings can overwrite its contents in place as the
	 * returned server address.
	 */
	StringBuffer m_ServerAddressBuf;

	class ButtonActionListener implements ActionListener
	{
		int iRow;
		String name;
		Component rgComponent [];
		private Object buttonMutex = new Object();
		private boolean bProcessingButton = false;
		public void actionPerformed(ActionEvent e)
		{
			// Insert holds the flag while the nested context dialog is open, so clicks on this
			// dialog's buttons during that time are dropped.
			synchronized (buttonMutex)
			{
				if (bProcessingButton == true)
					return;
				else
					bProcessingButton = true;
			}
			Object object = e.getSource();
			if(object == m_NDSContextInsertButton)
			{
				// Insert button
				String NDSContext = new String("");
				String NDSTree = new String("");
				String NDSContextListEntry = new String("");
				NDSContextDialog ndsDialog = new NDSContextDialog(m_frame,
				        m_host);
				// The result is read from the context dialog's fields right after setVisible
				// returns, and a row is added only if that dialog set bDialogOK.
				ndsDialog.setVisible(true);
				if(ndsDialog.bDialogOK == true)
				{
					NDSContext = ndsDialog.m_NDSContext;
					NDSTree = ndsDialog.m_NDSTree ;
					// Example: context "ou1.o1" and tree "T" become the row text "ou1.o1.T".
					NDSContextListEntry = NDSContext + "." + NDSTree ;
					// Add it to the list
					Component rgcomp [] = new Component[1];
					rgcomp[0] = new TableGridTextField(NDSContextListEntry);
					rgcomp[0].setSize(200,20);
					m_NDSContextList.addRow(rgcomp, NDSContextListEntry);
					((TableGridTextField)rgcomp[0]).setComponentEditable(true);
					// The new row is last, so it is selected and scrolled into view, and Delete is
					// enabled because the list now has at least one row.
					m_NDSContextList.setSelectedRow(
					    m_NDSContextList.getRowCount()-1);
					m_NDSContextList.ensureRowIsVisible(
					    m_NDSContextList.getRowCount()-1);
					m_NDSContextDeleteButton.setEnabled(true);
					rgcomp[0].requestFocus();
					paintComponents(getGraphics());
				}

			}
			else if(object == m_NDSContextDeleteButton)
			{
				// A negative index is treated as no selection and leaves the list unchanged.
				iRow = m_NDSContextList.getSelectedRow();
				// Is a row selected ?
				if(iRow >= 0)
				{
					// Delete the row
					m_NDSContextList.deleteRow(iRow);
					int iRowCount = m_NDSContextList.getRowCount();
					// Delete is disabled once the last row is removed, so it cannot act on an
					// empty grid.
					if (iRowCount == 0)
						m_NDSContextDeleteButton.setEnabled(false);
					else
						m_NDSContextDeleteButton.setEnabled(true);
					for (int i=0; i< iRowCount; i++)
					{
					}
				}
			}

			else if(object == m_NDSOptionsDialogOKButton)
			{
				// A null or empty address shows an error and leaves the dialog open; only a
				// non-empty address closes it through OK.
				if ( ((m_NDSServerAddress.getText() == null) )
				        || m_NDSServerAddress.getText().equals("") )
				{
					displayDialog(m_cache.getString("TITLE_TEXT_NDS_OPTIONS"),
					    m_cache.getString("NDS_SERVER_ADDRESS_EMPTY_ERROR_MSG"));
				}
				else
				{
					// The flag must be set before dispose, because dispose commits only when it is
					// true.
					bDialogOk = true;
					dispose();
				}
			}
			else if(object == m_NDSOptionsDialogCancelButton)
			{
				bDialogOk = false;
				dispose();
			}
			// The Help button matches no branch above, so its clicks only pass through to this
			// reset.
			synchronized (buttonMutex)
			{
				bProcessingButton = false;
			}

		}
	}

	public NDSOptionDialog(Frame frame, PageHost host, String name, Vector NDSOptions, StringBuffer ServerName)
	{
		super(frame, true);
		// The Vector and the StringBuffer belong to the caller and act as outputs that
		// commitSettings writes into.
		m_NDSOptions = NDSOptions;
		m_host = host;
		m_frame = frame;
		m_cache = host.getCache();
		setTitle(m_cache.getString("TITLE_TEXT_NDS_OPTIONS"));
		m_profileName = name;

		// The address field starts with whatever the caller's buffer holds.
		m_sServerAddress = ServerName.toString();
		m_ServerAddressBuf = ServerName;

		setLayout(null);
		setVisible(false);
		setSize(464, 400);
		// NDS Server address label
		m_NDSServerAddressLabel = new Label(m_cache.getString("NDS_SERVER_ADDRESS"));
		add(m_NDSServerAddressLabel);
		m_NDSServerAddressLabel.setBounds(24, 36, 150, 24);
		// NDS Server address
		m_NDSServerAddress = new IPAddressField(m_sServerAddress);
		m_NDSServerAddress.setBounds(184, 36, 131, 24);
		add(m_NDSServerAddress);

		// NDS Context List Label
		m_NDSContextListLabel = new Label(m_cache.getString("NDS_CONTEXT_LIST_LABEL"));
		m_NDSContextListLabel.setBounds(24, 60, 168, 24);
		add(m_NDSContextListLabel);
		//NDS context table grid
		String[] NDSContextTitle = new String[1];
		NDSContextTitle[0] = m_cache.getString("NDS_CONTEXT_LIST_TITLE");
		int[] NDSListWidth = new int[1];
		NDSListWidth[0]=200;

		m_NDSContextList = new TableGrid( 1, // 1 columns in the table
		                                  NDSListWidth, // widths of the columns
		                                  NDSContextTitle); // titles of the columns
		//adding the context list  grid to the screen
		add(m_NDSContextList);
		m_NDSContextList.setBounds(24, 85, 320, 250);
		//Insert button
		m_NDSContextInsertButton = new CAButton();
		m_NDSContextInsertButton.setLabel(m_cache.getString("BUTTON_TEXT_INSERT"));
		m_NDSContextInsertButton.setBounds(380, 132, 60, 24);
		add(m_NDSContextInsertButton);

		//Delete button
		m_NDSContextDeleteButton = new CAButton();
		m_NDSContextDeleteButton.setLabel(m_cache.getString("BUTTON_TEXT_DELETE"));
		m_NDSContextDeleteButton.setBounds(380, 278, 60, 24);
		add(m_NDSContextDeleteButton);

		//Dialog OK button
		m_NDSOptionsDialogOKButton = new CAButton();
		m_NDSOptionsDialogOKButton.setLabel(m_cache.getString("BUTTON_TEXT_OK"));
		m_NDSOptionsDialogOKButton.setBounds(100, 346, 72, 24);
		add(m_NDSOptionsDialogOKButton);

		//Dialog cancel button
		m_NDSOptionsDialogCancelButton = new CAButton();
		m_NDSOptionsDialogCancelButton.setLabel(m_cache.getString("BUTTON_TEXT_CANCEL"));
		m_NDSOptionsDialogCancelButton.setBounds(184, 346, 72, 24);
		add(m_NDSOptionsDialogCancelButton);

		//Dialog help button
		m_NDSOptionsDialogHelpButton = new CAButton();
		m_NDSOptionsDialogHelpButton.setLabel(m_cache.getString("BUTTON_TEXT_HELP"));
		m_NDSOptionsDialogHelpButton.setBounds(268, 346, 72, 24);
		add(m_NDSOptionsDialogHelpButton);

		ButtonActionListener buttonListener = new ButtonActionListener();
		m_NDSContextInsertButton.addActionListener(buttonListener);
		m_NDSContextDeleteButton.addActionListener(buttonListener);
		m_NDSOptionsDialogOKButton.addActionListener(buttonListener);
		m_NDSOptionsDialogCancelButton.addActionListener(buttonListener);
		m_NDSOptionsDialogHelpButton.addActionListener(buttonListener);

		// Call read settings
		readSettings();
		show();

	}


	/**
	 * Rebuilds the grid from m_NDSOptions, one editable text row per element, using each String as
	 * both the cell text and the row key. Every element must be a String, or the cast fails.
	 * Example: three contexts give rows 0 to 2, with row 2 selected and Delete enabled; an empty
	 * Vector leaves Delete disabled.
	 */
	public void readSettings()
	{
		int cVector = 0;

		// Clear the table grid and repopulate it from m_NDSOptions.
		if(m_NDSContextList != null)
		{
			if (m_NDSContextList.getRowCount()>0)
			{
				m_NDSContextList.deleteAllRows();
			}
		}
		// A single array slot is refilled with a new text field for each row.
		Component rgComponent [] = new Component[1];
		cVector = m_NDSOptions.size();
		for (int iVector=0; iVector < cVector; iVector++)
		{
			String vectorEntry = ((String)m_NDSOptions.elementAt(iVector));
			rgComponent[0] = new TableGridTextField(vectorEntry);
			rgComponent[0].setSize(200,20);
			m_NDSContextList.addRow(rgComponent, vectorEntry);
			((TableGridTextField)rgComponent[0]).setComponentEditable(true);
		}
		// Select the last entry in the list
		if(cVector > 0)
		{
			m_NDSContextList.setSelectedRow(m_NDSContextList.getRowCount()-1);
			m_NDSContextList.ensureRowIsVisible(m_NDSContextList.getRowCount() - 1);
			m_NDSContextDeleteButton.setEnabled(true);
		}
		else
		{
			m_NDSContextDeleteButton.setEnabled(false);
		}
	}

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

	/**
	 * Both OK and Cancel end here. The commit runs before super.dispose, while the grid and the
	 * address field it reads still exist.
	 */
	public void dispose()
	{
		if ( bDialogOk == true)
		{
			commitSettings();
		}
		super.dispose();

	}

	/**
	 * Reads each row's current text, so edits typed into the grid cells are saved rather than the
	 * strings first inserted.
	 */
	public void commitSettings()
	{
		// Clear all settings in Vector m_NDSOptions
		if (m_NDSOptions !=null)
		{
			// Clears the caller's Vector in place instead of replacing it, so the caller sees the
			// new list through its own reference.
			m_NDSOptions.removeAllElements();
		}
		Component rgComponent [] = new Component[1];
		int rowCount = m_NDSContextList.getRowCount();
		for (int i=0; i<rowCount; i ++)
		{
			// Get each row & add it to m_NDSOptions
			rgComponent = m_NDSContextList.getRow(i);
			// Rows are appended in grid order, so row 0 becomes element 0.
			m_NDSOptions.addElement(((TableGridTextField)rgComponent[0]).getText());
		}


		int cVector = m_NDSOptions.size();
		for (int iVector=0; iVector < cVector; iVector++)
		{
			String vectorEntry = ((String)m_NDSOptions.elementAt(iVector));
		}

		m_sServerAddress = m_NDSServerAddress.getText();
		// insert prepends the new address; setLength then cuts off the old contents
		m_ServerAddressBuf.insert(0, m_sServerAddress);
		// Example: old buffer "XYZ" and new address "AB" give "ABXYZ" after insert, and
		// setLength(2) leaves "AB".
		m_ServerAddressBuf.setLength(m_sServerAddress.length());
	}

}
