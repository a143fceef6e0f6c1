/*
 * A modal dialog for editing a list of trusted root names held in a MutualAuthenticationOption.
 * Each table row stores, as its row data, the index of its TrustedRootsEntry in that option's
 * vector, so rows can be inserted and removed while entries keep fixed positions. Insert and
 * Delete change the vector at once: Insert adds a new entry with the added flag, and Delete sets
 * the deleted bit on an existing one. Typed names are copied back into the entries only by
 * commitSettings, when OK is pressed. The constructor builds the controls, fills the table through
 * readSettings and shows the dialog; because the dialog is modal, the constructor returns only
 * after it closes.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MutualAuthenticationDialog extends CADialog 
								implements ApplianceConstants, CommandStrings {
	Label m_truestedRootLabel;
	TableGrid m_trustedRootFileTableGrid;
	CAButton m_trustedRootFileInsertButton;
	CAButton m_trustedRootFileDeleteButton;
	CAButton m_MutualAuthOptionDialogOKButton;
	CAButton m_MutualAuthOptionDialogCancelButton;
	CAButton m_MutualAuthOptionDialogHelpButton;

	SettingCache    m_cache;
    Frame m_frame;
	PageHost m_host;

	MutualAuthenticationOption m_mutualAuthOption;
	int m_iFileTableRowCount;

	/**
	 * The flag values are distinct bits, so they can be combined with | and tested with &. Only
	 * the deleted bit is tested in this class.
	 */
	int ENTRY_READ = 0;
	int ENTRY_MODIFIED = 1;
	int ENTRY_DELETED = 2;
	int ENTRY_ADDED = 4;

	/**
	 * Serves all five buttons. The flag under buttonMutex drops a click that arrives while another
	 * click is still being handled.
	 */
	class ButtonActionListener implements ActionListener {
		private Object buttonMutex = new Object();
		private boolean bProcessingButton = false;
		int iRow;
		TrustedRootsEntry trustedRootsEntry;

		public void actionPerformed(ActionEvent e) {
   		  // Only process one button per invocation.
			synchronized(buttonMutex)
			  {
			    if (bProcessingButton) {
					  return;
				  } else {
					  bProcessingButton = true;
				  }
	          }

		    Object object = e.getSource();
            
		    if(object == m_trustedRootFileInsertButton) {
		     	// Appends an empty, editable row backed by a new entry. Since the table then has
		     	// at least one row, Delete is enabled again.
		     	addRowToTableGrid(m_trustedRootFileTableGrid,
				    	   "", ENTRY_ADDED);
		    	m_iFileTableRowCount = m_trustedRootFileTableGrid.getRowCount();
				if (m_iFileTableRowCount >= 1) 
					m_trustedRootFileDeleteButton.setEnabled(true);
			} else if(object == m_trustedRootFileDeleteButton) {
                // Does nothing when no row is selected.
                if((iRow=m_trustedRootFileTableGrid.getSelectedRow()) >= 0) {
				  	// obtain the data
					Integer vectorPosition;
				  	vectorPosition = (Integer) m_trustedRootFileTableGrid.getRowData(iRow);

					// mark the entry as deleted
				  	trustedRootsEntry = (TrustedRootsEntry) m_mutualAuthOption.trustedRootFileList.elementAt(vectorPosition.intValue());
				  	// The entry stays in the vector with the deleted bit set rather than being
				  	// removed. That way the indices stored in the other rows still point at their
				  	// own entries, and readSettings skips this entry on a refill.
				  	trustedRootsEntry.flag |= ENTRY_DELETED;
					m_trustedRootFileTableGrid.deleteRow(iRow);
		    		m_iFileTableRowCount = m_trustedRootFileTableGrid.getRowCount();
					if (m_iFileTableRowCount == 0) 
						m_trustedRootFileDeleteButton.setEnabled(false);
				}
			} else if (object == m_MutualAuthOptionDialogOKButton) {
					// Copies the edited names into the entries before closing. Cancel skips this
					// step, so typed text is dropped, but inserts and deletes already made to the
					// vector remain.
					commitSettings();
		        	dispose();
			} else if (object == m_MutualAuthOptionDialogCancelButton) {
					dispose();
			} else if(object == m_MutualAuthOptionDialogHelpButton){
					Help.display("help.html", m_cache);
			}
	          synchronized (buttonMutex) {
		        bProcessingButton = false;
	          }
		}
	}

	private static final int FILE_TABLE_WIDTH = 200;
	private String m_profileName;

	public MutualAuthenticationDialog(Frame frame, PageHost host, String name, MutualAuthenticationOption mutualAuthOption) {
		// Passing true makes the dialog modal.
		super(frame, true);

		m_frame = frame;
		m_cache = host.getCache();

		setTitle(m_cache.getString("MUTUAL_AUTHENTICATION_DIALOG_TITLE")); 

		m_host = host;
		m_profileName = name;
		m_mutualAuthOption = mutualAuthOption;

		setLayout(null);
		setVisible(false);
		setSize(400, 400);
		
		m_truestedRootLabel = new Label(m_cache.getString("TRUSTED_ROOT_LABEL"));
		add(m_truestedRootLabel);
		m_truestedRootLabel.setBounds(24, 36, 132, 24);

		int[] tableWidth = new int[1];
		tableWidth[0] = FILE_TABLE_WIDTH-20;
		
		m_trustedRootFileTableGrid = new TableGrid(1, tableWidth, null);
		add(m_trustedRootFileTableGrid);
		m_trustedRootFileTableGrid.setBounds(48, 72, 
				FILE_TABLE_WIDTH, 200);
		m_trustedRootFileInsertButton = new CAButton(m_cache.getString("BUTTON_TEXT_INSERT"));
		m_trustedRootFileInsertButton.setBounds(260, 72, 60, 20);
		add(m_trustedRootFileInsertButton);

		m_trustedRootFileDeleteButton = new CAButton(m_cache.getString("BUTTON_TEXT_DELETE"));
		m_trustedRootFileDeleteButton.setBounds(260, 112, 60, 20);
		add(m_trustedRootFileDeleteButton);

		m_MutualAuthOptionDialogOKButton = new CAButton(m_cache.getString("BUTTON_TEXT_OK"));
		m_MutualAuthOptionDialogOKButton.setBounds(118, 320, 72, 24);
		add(m_MutualAuthOptionDialogOKButton);
		
		m_MutualAuthOptionDialogCancelButton = new CAButton(m_cache.getString("BUTTON_TEXT_CANCEL"));
		m_MutualAuthOptionDialogCancelButton.setBounds(202, 320, 72, 24);
		add(m_MutualAuthOptionDialogCancelButton);
		
		m_MutualAuthOptionDialogHelpButton = new CAButton(m_cache.getString("BUTTON_TEXT_HELP"));
		m_MutualAuthOptionDialogHelpButton.setBounds(286, 320, 72, 24);
		add(m_MutualAuthOptionDialogHelpButton);

		ButtonActionListener buttonListener = new ButtonActionListener();
		m_trustedRootFileInsertButton.addActionListener(buttonListener);
		m_trustedRootFileDeleteButton.addActionListener(buttonListener);
		m_MutualAuthOptionDialogOKButton.addActionListener(buttonListener);
		m_MutualAuthOptionDialogCancelButton.addActionListener(buttonListener);
		m_MutualAuthOptionDialogHelpButton.addActionListener(buttonListener);
	
		readSettings();

		pack();
		this.show();
	}

	/**
	 * Moves the dialog to the position the cache computes from its current size, then shows it.
	 * The constructor calls this after pack, so the packed size is the one used.
	 */
	public void show() {
		System.out.println("mutual authentication show");
        Dimension sizeDialog;
        sizeDialog = getSize();
        Point dPoint = m_cache.centerDialog(sizeDialog);
        this.setLocation(dPoint);

		super.show();
	}

  	public void displayDialog(String title, String message) {
	        InfoDialog dialog = new InfoDialog(m_frame, m_cache, title, message);
	        dialog.setVisible(true);
	}

	public void readSettings() {
		TrustedRootsEntry trustedRootsEntry = null;
		Component[] rgComponent = null;
		System.out.println("----mutual authentication readsettings----");
		m_trustedRootFileTableGrid.deleteAllRows();
		// Rebuilds the table from scratch, one row per entry without the deleted bit. The row data
		// is the vector index, so with entries 0, 1 and 2 and entry 1 deleted, rows 0 and 1 carry
		// 0 and 2. Each added row becomes selected, which leaves the last row selected and
		// scrolled into view.
		for (int i = 0; i < m_mutualAuthOption.trustedRootFileList.size(); i++)  {
			trustedRootsEntry = (TrustedRootsEntry) m_mutualAuthOption.trustedRootFileList.elementAt(i);
			if ((trustedRootsEntry.flag & ENTRY_DELETED) == 0) {
				rgComponent = new Component[1];
				rgComponent[0] = new TableGridTextField(trustedRootsEntry.trustedRootName);
				rgComponent[0].setSize(FILE_TABLE_WIDTH-20,24);
				System.out.println(new StringBuffer("trustedroot name = ").append(trustedRootsEntry.trustedRootName).toString());
				m_trustedRootFileTableGrid.addRow(rgComponent, new Integer(i));
				((TableGridTextField) (rgComponent[0])).setComponentEditable(true);
				rgComponent[0].requestFocus();
				m_trustedRootFileTableGrid.setSelectedRow(m_trustedRootFileTableGrid.getRowCount()-1);
				m_trustedRootFileTableGrid.ensureRowIsVisible(m_trustedRootFileTableGrid.getRowCount()-1);
			}
		}
		// Delete is enabled only when there is a row to remove.
		if (m_trustedRootFileTableGrid.getRowCount() == 0)
			m_trustedRootFileDeleteButton.setEnabled(false);
		else
			m_trustedRootFileDeleteButton.setEnabled(true);
	}
	private void addRowToTableGrid(TableGrid table, String name, int flag) {
		Component[] rgComponent = new Component[1];
		rgComponent[0] = new TableGridTextField(name);
		rgComponent[0].setSize(FILE_TABLE_WIDTH-20,24);

		TrustedRootsEntry trustedRootsEntry = new TrustedRootsEntry(name, name, flag);

		m_mutualAuthOption.trustedRootFileList.addElement(trustedRootsEntry);
		// The new entry was appended, so its index is the size minus one. If the vector held 3
		// entries before the add, the new entry sits at 4 - 1 = 3.
		Integer vectorPosition = new Integer(m_mutualAuthOption.trustedRootFileList.size()-1);
		table.addRow(rgComponent, vectorPosition);

		((TableGridTextField) (rgComponent[0])).setComponentEditable(true);
		table.setSelectedRow(table.getRowCount()-1);
		table.ensureRowIsVisible(table.getRowCount()-1);

		// Only an insert made by the user takes focus and repaints at once. getGraphics returns
		// null when the dialog is not displayable, so the dispose call is guarded.
		if (flag == ENTRY_ADDED) {
			rgComponent[0].requestFocus();
			Graphics g = this.getGraphics();
			paintComponents(g);
			if (g != null)
				g.dispose();
		}
	}

	public void commitSettings(){
		TrustedRootsEntry trustedRootsEntry = null;
		System.out.println("-----  mutual authentication commitSettings -----");
		int rowCount = m_trustedRootFileTableGrid.getRowCount();
		Component[] rgComponent = null;
		// Walks the visible rows only and uses each row's stored index to find its entry, so
		// deleted entries are never rewritten. Every visible entry's name is replaced with the
		// field text, even when it has not changed.
		for (int i = 0; i < rowCount; i++) {
			rgComponent =  m_trustedRootFileTableGrid.getRow(i);
			TableGridTextField trustedFileName = (TableGridTextField) rgComponent[0];
			int position = ((Integer) m_trustedRootFileTableGrid.getRowData(i)).intValue();
			trustedRootsEntry = (TrustedRootsEntry) m_mutualAuthOption.trustedRootFileList.elementAt(position);
			System.out.println(new StringBuffer(String.valueOf(trustedRootsEntry.trustedRootName)).append(" changed to ").append(trustedFileName.getText()).toString());
			trustedRootsEntry.trustedRootName = trustedFileName.getText();
		}
	}
}
