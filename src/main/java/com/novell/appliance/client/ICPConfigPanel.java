package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.TAPReturnValue;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Vector;

//##################################################################
//   	ICPConfigPanel

//##################################################################
public class ICPConfigPanel  extends CAMainPanel implements ApplianceConstants  {
  
   // Declare PageHost
   PageHost host;

   // Declare SettingCache
   SettingCache m_cache;

   // ----------------------------------------------------------------------------
   //  Original values for easy check of the status of settings
   // ----------------------------------------------------------------------------
   Boolean enableMustUseThroughHierarchyCheckboxOrg = new Boolean(false);
   Boolean enableICPClientCheckboxOrg = new Boolean(false);
   Boolean enableICPServerCheckboxOrg = new Boolean(false);
   Boolean enableSourceRoundTripTimeCheckboxOrg = new Boolean(false);
   Boolean enableICPMulticastCheckboxOrg = new Boolean(false);
   /**
    * Same text the field gets when the cache has no port, so an untouched field is not written.
    * The timeout original "2" below works the same way.
    */
   String listeningPortTextFieldOrg = "3130";
   Boolean m_mustForwardThroughHierarchyCheckboxOrg = new Boolean(false);
   String icpCacheHierarchyTimeoutTextFieldOrg = "2";
   Vector neighborVector = new Vector();

   // Settings states
   int NEW_ENTRY;
   /**
    * Passed to the neighbor dialogs together with a name to edit an existing entry. NEW_ENTRY,
    * left at 0, goes with a null name.
    */
   int EXISTING_ENTRY = 1;
   /**
    * ENTRY_READ and ENTRY_COMMITTED are left at 0, so a record in either state has no change bits
    * set.
    */
   int ENTRY_READ;
   int ENTRY_COMMITTED;
   /**
    * Bit values combined with |= in icpMulticastRecord.flag. 1, 2 and 4 can be set together, for
    * example 4|2 = 6 for a row inserted and then deleted.
    */
   int ENTRY_MODIFIED = 1;
   int ENTRY_DELETED  = 2;
   int ENTRY_ADDED    = 4;

   // A reusable Component array
   Component[] rgComponent;

   // Vector position
   Integer vectorPosition;

   boolean m_bSettingsHaveBeenRead = false;

   // ----------------------------------------------------------------------------
   //  Various components shared by the panel and the inner classes
   // ----------------------------------------------------------------------------
   Frame m_frame;

   /**
    * Tracks the one multicast row between reads and commits; its flag collects the ENTRY_* bits.
    */
   ICPMulticastRecord icpMulticastRecord = new ICPMulticastRecord();
   MulticastTextFieldListener multicastTextFieldListener = new MulticastTextFieldListener();
   /**
    * Compared as numbers against the multicast port fields at commit. Reset to 8080 and 3130 when
    * a row is inserted.
    */
   int icpMulticastGroupProxyPortOrg = 8080;
   int icpMulticastGroupIcpPortOrg = 3130;

   ICPConfigPanel icpConfigPanel;
   // ----------------------------------------------------------------------------
   //  This panel's components
   // ----------------------------------------------------------------------------

   // Checkbox
   CACheckbox m_enableMustForwardThroughHierarchyCheckbox;
   CACheckbox m_enableICPClientCheckbox;

   // List
   TableGrid m_icpParentsAndPeersList;

   // Action Button
   CAButton m_icpParentInsertButton;
   CAButton m_icpPeerInsertButton;
   CAButton m_cernParentInsertButton;
   CAButton m_icpParentsAndPeersModifyButton;
   CAButton m_icpParentsAndPeersDeleteButton;

   // Input Fields
   NumberField m_icpCacheHierarchyTimeoutTextField;

   // Checkbox
   CACheckbox m_enableICPServerCheckbox;
   CACheckbox m_enableSourceRoundTripTimeCheckbox;

   // Input Fields
   NumberField m_listeningPortTextField;

   // Checkbox
   CACheckbox m_enableICPMulticastCheckbox;

   // List
   TableGrid m_icpMulticastList;

   // Action Button
   CAButton m_multicastInsertButton;
   CAButton m_multicastDeleteButton;
   CAButton m_validateICPNeighborsButton;
   
   Label m_icpParentsAndPeersListLabel;
   Label m_icpCacheHierarchyTimeoutLabel;
   Label m_icpCacheHierarchyTimeoutSecondsLabel;
   Label m_listeningPortLabel;

   public ICPConfigPanel () {}


   // ----------------------------------------------------------------------------
   //  Function: init()
   //  Desc:     Initialize GUI
   //  Parms:
   //  Returns:  void
   // ----------------------------------------------------------------------------
   public void init( PageHost host ) {

      // Get a pointer to the host
      this.host = host;

      // Get a pointer to the cache
      m_cache = host.getCache();

      // Get frame
      m_frame = m_cache.getFrame();

      // Get a pointer to this panel
      icpConfigPanel = this;

      // Set the layout as null layout
      setLayout(null);

      // Set maximum size of panel
      setSize(112, 40);

      // --------------------------------------------------------------------------
      // Must forward through hierarchy
      // --------------------------------------------------------------------------
      m_enableMustForwardThroughHierarchyCheckbox = new CACheckbox( m_cache.getString("PANEL_ICPCLIENT_FORWARD_CLIENT") );
      // With the null layout every component needs explicit bounds; without them it keeps zero
      // size.
      m_enableMustForwardThroughHierarchyCheckbox.setBounds(24, 12, 220, 24);
      add(m_enableMustForwardThroughHierarchyCheckbox);

      // --------------------------------------------------------------------------
      // ICP Client / Cern Parent
      // --------------------------------------------------------------------------

      // Enable CheckBox
      m_enableICPClientCheckbox = new CACheckbox( m_cache.getString("PANEL_ICPCLIENT_ICPCERN_CLIENT") );
      m_enableICPClientCheckbox.setBounds(24, 36, 204, 24);
      // Check for the presence of Japanese message catalog
      if(this.country.compareTo("JP") == 0) {
         m_enableICPClientCheckbox.setBounds(24, 36, 234, 24);
      }
      add(m_enableICPClientCheckbox);

      // List
      m_icpParentsAndPeersListLabel = new Label( m_cache.getString("PANEL_ICPCLIENT_PARENT_PEER") );
      m_icpParentsAndPeersListLabel.setBounds(48, 60, 192, 24);
      add(m_icpParentsAndPeersListLabel);

      // Action Button
      m_icpParentInsertButton = new CAButton();
      m_icpParentInsertButton.setLabel( m_cache.getString("ICP_PARENT_TITLE") );
      m_icpParentInsertButton.setBounds(48, 186, 84, 24);
      add(m_icpParentInsertButton);

      m_icpPeerInsertButton = new CAButton();
      m_icpPeerInsertButton.setLabel( m_cache.getString("ICP_PEER_TITLE") );
      m_icpPeerInsertButton.setBounds(156, 186, 84, 24);
      // Check for the presence of Japanese message catalog
      if(this.country.compareTo("JP") == 0) {
         m_icpPeerInsertButton.setBounds(151, 186, 84, 24);
      }
      add(m_icpPeerInsertButton);

      m_cernParentInsertButton = new CAButton();
      m_cernParentInsertButton.setLabel( m_cache.getString("CERN_PARENT_TITLE") );
      m_cernParentInsertButton.setBounds(264, 186, 84, 24);
      // Check for the presence of Japanese message catalog
      if(this.country.compareTo("JP") == 0) {
         // For JP this button is 20 wider (104) and starts 10 further left, at 254. It still ends
         // at 358, before Modify, which moves to 377 for JP.
         m_cernParentInsertButton.setBounds(254, 186, 104, 24);
      }
      add(m_cernParentInsertButton);

      m_icpParentsAndPeersModifyButton = new CAButton();
      m_icpParentsAndPeersModifyButton.setLabel( m_cache.getString("BUTTON_TEXT_MODIFY") );
      m_icpParentsAndPeersModifyButton.setBounds(372, 186, 84, 24);
      // Check for the presence of Japanese message catalog
      if(this.country.compareTo("JP") == 0) {
         m_icpParentsAndPeersModifyButton.setBounds(377, 186, 84, 24);
      }
      add(m_icpParentsAndPeersModifyButton);

      m_icpParentsAndPeersDeleteButton = new CAButton();
      m_icpParentsAndPeersDeleteButton.setLabel( m_cache.getString("BUTTON_TEXT_DELETE") );
      m_icpParentsAndPeersDeleteButton.setBounds(480, 186, 84, 24);
      add(m_icpParentsAndPeersDeleteButton);

      // Cache hierarchy timeout
      m_icpCacheHierarchyTimeoutLabel = new Label( m_cache.getString("PANEL_ICPCLIENT_CACHE") );
      m_icpCacheHierarchyTimeoutLabel.setBounds(48, 222, 168, 24);
      add(m_icpCacheHierarchyTimeoutLabel);

      m_icpCacheHierarchyTimeoutTextField = new NumberField(2, 0, 3600);
      m_icpCacheHierarchyTimeoutTextField.setBounds(228, 222, 48, 24);
      add(m_icpCacheHierarchyTimeoutTextField);

      m_icpCacheHierarchyTimeoutSecondsLabel = new Label( m_cache.getString("SECONDS") );
      m_icpCacheHierarchyTimeoutSecondsLabel.setBounds(280, 222, 84, 24);
      add(m_icpCacheHierarchyTimeoutSecondsLabel);

      // --------------------------------------------------------------------------
      // ICP Server
      // --------------------------------------------------------------------------

      // Enable checkbox
      m_enableICPServerCheckbox = new CACheckbox( m_cache.getString("PANEL_ICPSERVER_ENABLE") );
      m_enableICPServerCheckbox.setBounds(24, 246, 192, 24);
      add(m_enableICPServerCheckbox);

      // Enable source round trip time checkbox
      m_enableSourceRoundTripTimeCheckbox = new CACheckbox( m_cache.getString("PANEL_ICPSERVER_ROUND_TRIP_TIME") );
      m_enableSourceRoundTripTimeCheckbox.setBounds(48, 270, 192, 24);
      add(m_enableSourceRoundTripTimeCheckbox);

      m_listeningPortLabel = new Label( m_cache.getString("PANEL_ICPSERVER_LISTENING_PORT") );
      m_listeningPortLabel.setBounds(48, 294, 96, 24);
      add(m_listeningPortLabel);

      m_listeningPortTextField = new NumberField(3130, 1, 65535);
      m_listeningPortTextField.setBounds(144, 294, 60, 24);
      add(m_listeningPortTextField);

      // --------------------------------------------------------------------------
      // ICP Multicast
      // --------------------------------------------------------------------------

      // Enable checkbox
      m_enableICPMulticastCheckbox = new CACheckbox( m_cache.getString("PANEL_ENABLE_MULTICASTGROUP") );
      m_enableICPMulticastCheckbox.setBounds(24, 318, 178, 24);
      // Check for the presence of Japanese message catalog
      if(this.country.compareTo("JP") == 0) {
         m_enableICPMulticastCheckbox.setBounds(24, 318, 198, 24);
      }
      add(m_enableICPMulticastCheckbox);

      // Action Button
      m_multicastInsertButton = new CAButton();
      m_multicastInsertButton.setLabel( m_cache.getString("BUTTON_TEXT_INSERT") );
      m_multicastInsertButton.setBounds(421, 348, 84, 24);
      add(m_multicastInsertButton);

      m_multicastDeleteButton = new CAButton();
      m_multicastDeleteButton.setLabel( m_cache.getString("BUTTON_TEXT_DELETE") );
      m_multicastDeleteButton.setBounds(421, 384, 84, 24);
      add(m_multicastDeleteButton);

      m_validateICPNeighborsButton = new CAButton();
      m_validateICPNeighborsButton.setLabel( m_cache.getString("BUTTON_TEXT_ICP_ACCESS_CONTROL") );
      m_validateICPNeighborsButton.setBounds(24, 426, 150, 24);
      add(m_validateICPNeighborsButton);

      // Title of the ICP Parent and Peer list
      String[] icpListTitle = new String[6];
      icpListTitle[0] = m_cache.getString("TITLE_TEXT_HOSTNAME_ADDRESS");
      icpListTitle[1] = m_cache.getString("TITLE_TEXT_TYPE");
      icpListTitle[2] = m_cache.getString("TITLE_TEXT_PROXY_PORT");
      icpListTitle[3] = m_cache.getString("TITLE_TEXT_ICP_PORT");
      icpListTitle[4] = m_cache.getString("TITLE_TEXT_PRIORITY");
      icpListTitle[5] = m_cache.getString("TITLE_TEXT_DOMAINS");

      // Width of the fields on the ICP Parent and Peer list
      int[] icpListWidth = new int[6];
      // These must stay in step with the setSize widths in addRowToParentsAndPeersList:
      // 150+60+80+70+60+80 = 500 px inside the 520 px grid.
      icpListWidth[0] = 150;
      icpListWidth[1] = 60;
      icpListWidth[2] = 80;
      icpListWidth[3] = 70;
      icpListWidth[4] = 60;
      icpListWidth[5] = 80;

      // The column count 6 must equal the length of both arrays and the number of cells in each
      // added row.
      m_icpParentsAndPeersList = new TableGrid(6, icpListWidth, icpListTitle);
      add(m_icpParentsAndPeersList);
      m_icpParentsAndPeersList.setBounds(48, 84, 520, 90);


      // Title of the ICP Multicast List
      String[] icpMulticastListTitle = new String[3];
      icpMulticastListTitle[0] = m_cache.getString("TITLE_TEXT_ICP_MULTICAST_ADDRESS");
      icpMulticastListTitle[1] = m_cache.getString("TITLE_TEXT_PROXY_PORT");
      icpMulticastListTitle[2] = m_cache.getString("TITLE_TEXT_ICP_PORT");

      // Width of the fields on the ICP Multicast List
      int[] icpMulticastListWidth = new int[3];
      // 200+80+70 = 350 px inside the 363 px grid.
      icpMulticastListWidth[0] = 200;
      icpMulticastListWidth[1] = 80;
      icpMulticastListWidth[2] = 70;

      m_icpMulticastList = new TableGrid(3, icpMulticastListWidth, icpMulticastListTitle);
      add(m_icpMulticastList);
      m_icpMulticastList.setBounds(48, 348, 363, 60);


      // --------------------------------------------------------------------------
      // Assign pointer to listeners
      // --------------------------------------------------------------------------
      CheckboxListener checkboxListener = new CheckboxListener();
      // One listener serves all four checkboxes and dispatches on the event source.
      m_enableMustForwardThroughHierarchyCheckbox.addItemListener(checkboxListener);
      m_enableICPClientCheckbox.addItemListener(checkboxListener);
      m_enableICPServerCheckbox.addItemListener(checkboxListener);
      m_enableICPMulticastCheckbox.addItemListener(checkboxListener);

      // One listener serves every button, so its busy flag covers all of them.
      ButtonActionListener buttonListener = new ButtonActionListener();
      m_icpParentInsertButton.addActionListener(buttonListener);
      m_icpPeerInsertButton.addActionListener(buttonListener);
      m_cernParentInsertButton.addActionListener(buttonListener);
      m_icpParentsAndPeersModifyButton.addActionListener(buttonListener);
      m_icpParentsAndPeersDeleteButton.addActionListener(buttonListener);
      m_multicastInsertButton.addActionListener(buttonListener);
      m_multicastDeleteButton.addActionListener(buttonListener);
      m_validateICPNeighborsButton.addActionListener(buttonListener);

   }

   // ----------------------------------------------------------------------------
   //  Function: addRowToParentsAndPeersList()
   //  Desc:     Add new ICP parent/peer row to the list
   //  Parms:
   //  rgComponent[0] 	- TableGridTextField
   //  rgComponent[1]  - TableGridTextField
   //  rgComponent[2] 	- TableGridIPPortField
   //  rgComponent[3] 	- TableGridIPPortField
   //  rgComponent[4] 	- TableGridTextField
   //  rgComponent[5] 	- TableGridTextField
   //  Returns:  void
   // ----------------------------------------------------------------------------
   protected void addRowToParentsAndPeersList( String name, String type, String proxyPort, String icpPort,
                                               String priority, String domain ) {
      // Cells are in the column order of icpListTitle. This local array hides the rgComponent
      // field.
      Component[] rgComponent = new Component[6];

      // Hostname/Address field
      rgComponent[0] = new TableGridTextField(name);
      rgComponent[0].setSize(150, 20);

      // Type field
      rgComponent[1] = new TableGridTextField(type);
      rgComponent[1].setSize(60, 20);

      // Proxy Port field
      rgComponent[2] = new TableGridIPPortField(proxyPort);
      rgComponent[2].setSize(80, 20);

      // ICP Port field
      rgComponent[3] = new TableGridIPPortField(icpPort);
      rgComponent[3].setSize(70, 20);

      // Priority field
      rgComponent[4] = new TableGridTextField(priority);
      rgComponent[4].setSize(60, 20);

      // Domain field
      rgComponent[5] = new TableGridTextField(domain);
      rgComponent[5].setSize(80, 20);
      

      m_icpParentsAndPeersList.addRow(rgComponent);

   }

   // ----------------------------------------------------------------------------
   //  Function: addRowToMulticastList()
   //  Desc:     Add new ICP Multicast row to the list
   //  Parms:
   //  rgComponent[0] 	- IPMulticastAddressField
   //  rgComponent[1]  - NumberField
   //  rgComponent[2] 	- NumberField
   //  Returns:  void
   // ----------------------------------------------------------------------------
   protected void addRowToMulticastList( String ipAddress, String proxyPort, String icpPort, int flag ) {
      // Local array; it hides the rgComponent field.
      Component[] rgComponent = new Component[3];

      // Hostname/Address field
      rgComponent[0] = new IPMulticastAddressField(ipAddress);
      rgComponent[0].setSize(175, 20);

      // Proxy Port field
      rgComponent[1] = new NumberField(proxyPort, 1, 65535);
      rgComponent[1].setSize(80, 20);

      // ICP Port field
      rgComponent[2] = new NumberField(icpPort, 1, 65535);
      rgComponent[2].setSize(70, 20);

      icpMulticastRecord.ipAddress = ipAddress;
      icpMulticastRecord.proxyPort = proxyPort;
      icpMulticastRecord.icpPort = icpPort;
      // The single record is overwritten for each row added, so it describes the row most recently
      // added. The flag is assigned rather than ORed, which drops any bits left from before.
      icpMulticastRecord.flag = flag;

      // Add text listener to detect any changes to the field.
      ((IPMulticastAddressField)rgComponent[0]).addTextListener(multicastTextFieldListener);

      m_icpMulticastList.addRow(rgComponent);

      // Set edit-ability of the Table Grid fields
      ((IPMulticastAddressField)rgComponent[0]).setComponentEditable(true);
      ((NumberField)rgComponent[1]).setComponentEditable(true);
      ((NumberField)rgComponent[2]).setComponentEditable(true);

      // Set this row as selected
      m_icpMulticastList.setSelectedRow(m_icpMulticastList.getRowCount() - 1);

      // Focus goes to the address cell so an inserted row can be filled in right away.
      rgComponent[0].requestFocus();

      paintComponents( this.getGraphics() );
   }


   // ----------------------------------------------------------------------------
   //  Class:    CheckboxListener
   //  Desc:     Notify the system when the state of the checkboxes are changed.
   // ----------------------------------------------------------------------------
   class CheckboxListener implements ItemListener {

      int iRow;
      public void itemStateChanged( ItemEvent e ) {
         Object object = e.getSource();

         if(object == m_enableICPClientCheckbox) {

            m_icpParentsAndPeersListLabel.setEnabled( m_enableICPClientCheckbox.getState() );
            m_icpParentsAndPeersList.setEnabled( m_enableICPClientCheckbox.getState() );
            m_icpParentInsertButton.setEnabled( m_enableICPClientCheckbox.getState() );
            m_icpPeerInsertButton.setEnabled( m_enableICPClientCheckbox.getState() );
            m_cernParentInsertButton.setEnabled( m_enableICPClientCheckbox.getState() );
            // Modify and Delete stay disabled while the list is empty, whatever the checkbox
            // state.
            iRow = m_icpParentsAndPeersList.getRowCount();
            if(iRow == 0) {
               m_icpParentsAndPeersModifyButton.setEnabled( false );
               m_icpParentsAndPeersDeleteButton.setEnabled( false );
            } else {
               m_icpParentsAndPeersModifyButton.setEnabled( m_enableICPClientCheckbox.getState() );
               m_icpParentsAndPeersDeleteButton.setEnabled( m_enableICPClientCheckbox.getState() );
            }
            m_icpCacheHierarchyTimeoutLabel.setEnabled( m_enableICPClientCheckbox.getState() );
            m_icpCacheHierarchyTimeoutTextField.setEnabled( m_enableICPClientCheckbox.getState() );
            m_icpCacheHierarchyTimeoutSecondsLabel.setEnabled( m_enableICPClientCheckbox.getState() );

            // Multicast depends on both the client and the server checkbox, so a change to either
            // one re-evaluates it.
            showHideICPMulticastSection();

         } else if( object == m_enableICPServerCheckbox ) {

            m_enableSourceRoundTripTimeCheckbox.setEnabled( m_enableICPServerCheckbox.getState() );
            m_listeningPortLabel.setEnabled( m_enableICPServerCheckbox.getState() );
            m_listeningPortTextField.setEnabled( m_enableICPServerCheckbox.getState() );
            showHideICPMulticastSection();

         } else if( object == m_enableICPMulticastCheckbox ) {

            m_icpMulticastList.setEnabled( m_enableICPMulticastCheckbox.getState() );
            m_multicastInsertButton.setEnabled( m_enableICPMulticastCheckbox.getState() );
            iRow = m_icpMulticastList.getRowCount();
            if(iRow == 0) {
               m_multicastDeleteButton.setEnabled( false );
            } else {
               m_multicastDeleteButton.setEnabled( m_enableICPMulticastCheckbox.getState() );
            }
         }

         // Every checkbox change reports the panel to the host.
         host.updateStatus( icpConfigPanel );
      }

   }   // End of class CheckboxListener

   // ----------------------------------------------------------------------------
   //  Class:    ButtonActionListener
   //  Desc:     Notify the system when a Button is pressed.
   // ----------------------------------------------------------------------------
   class ButtonActionListener implements ActionListener {

      int iRow;
      TableGridTextField nameInfo, typeInfo;
      String name, type;

      private Object buttonMutex = new Object();
      private boolean bProcessingButton = false;

      public void actionPerformed( ActionEvent e ) {

         // A press arriving while an earlier one is still inside actionPerformed is dropped rather
         // than queued. The flag is cleared before the status update and repaint below.
         synchronized(buttonMutex) {
            if(bProcessingButton) {
               return;
            } else {
               bProcessingButton = true;
            }
         }

         Object object = e.getSource();


         // After the dialog returns, the list is rebuilt from the cache, so it shows whatever is
         // stored there. Modify and Delete then follow whether any row exists. These are separate
         // ifs, but only one matches since the event has a single source.
         if(object == m_icpParentInsertButton) {
            // ICP Parent dialog
            new ICPParent(m_frame, host, NEW_ENTRY, null, icpConfigPanel);

            // Update the ICP parents and peers list
            readICPParentsAndPeersSettings();

            iRow = m_icpParentsAndPeersList.getRowCount();
            if(iRow == 0) {
               m_icpParentsAndPeersModifyButton.setEnabled( false );
               m_icpParentsAndPeersDeleteButton.setEnabled( false );
            } else {
               m_icpParentsAndPeersModifyButton.setEnabled( true );
               m_icpParentsAndPeersDeleteButton.setEnabled( true );
            }
         }
         if(object == m_icpPeerInsertButton) {
            // ICP Peer dialog
            new ICPPeer(m_frame, host, NEW_ENTRY, null, icpConfigPanel);

            // Update the ICP parents and peers list
            readICPParentsAndPeersSettings();

            iRow = m_icpParentsAndPeersList.getRowCount();
            if(iRow == 0) {
               m_icpParentsAndPeersModifyButton.setEnabled( false );
               m_icpParentsAndPeersDeleteButton.setEnabled( false );
            } else {
               m_icpParentsAndPeersModifyButton.setEnabled( true );
               m_icpParentsAndPeersDeleteButton.setEnabled( true );
            }
         }
         if(object == m_cernParentInsertButton) {
            // CERN Parent dialog
            new CERNParent(m_frame, host, NEW_ENTRY, null, icpConfigPanel);

            // Update the ICP parents and peers list
            readICPParentsAndPeersSettings();

            iRow = m_icpParentsAndPeersList.getRowCount();
            if(iRow == 0) {
               m_icpParentsAndPeersModifyButton.setEnabled( false );
               m_icpParentsAndPeersDeleteButton.setEnabled( false );
            } else {
               m_icpParentsAndPeersModifyButton.setEnabled( true );
               m_icpParentsAndPeersDeleteButton.setEnabled( true );
            }
         }
         if(object == m_icpParentsAndPeersModifyButton) {
            // Without a selected row, nothing happens.
            iRow = m_icpParentsAndPeersList.getSelectedRow();
            if (iRow >= 0) {

               // Get the row containing the selected table grid entry
               rgComponent = m_icpParentsAndPeersList.getRow(iRow);

               // Get the hostnames of the selected entry
               nameInfo = (TableGridTextField)rgComponent[0];
               typeInfo = (TableGridTextField)rgComponent[1];

               name = nameInfo.getText();
               type = typeInfo.getText();
               // The type column picks the dialog. "parent" and "peer" match in any case; anything
               // else, including an empty type, opens CERNParent.
               if (type.equalsIgnoreCase("parent"))
                  new ICPParent(m_frame, host, EXISTING_ENTRY, name, icpConfigPanel);

               else if (type.equalsIgnoreCase("peer"))
                  new ICPPeer(m_frame, host, EXISTING_ENTRY, name, icpConfigPanel);

               else
                  new CERNParent(m_frame, host, EXISTING_ENTRY, name, icpConfigPanel);

               // Update the ICP parents and peers list
               readICPParentsAndPeersSettings();

               // Only Delete is re-enabled here; Modify keeps its state.
               m_icpParentsAndPeersDeleteButton.setEnabled( true );
            };
         }
         if(object == m_icpParentsAndPeersDeleteButton) {
            iRow = m_icpParentsAndPeersList.getSelectedRow();
            if (iRow >= 0) {

               // Get the row containing the selected table grid entry
               rgComponent = m_icpParentsAndPeersList.getRow(iRow);

               // Get the hostnames of the selected entry
               nameInfo = (TableGridTextField)rgComponent[0];
               name = nameInfo.getText();

               try {
                  // The neighbor is removed from the "icpneighbor" values by the name in column 0.
                  // A veto is ignored, and the grid row is removed either way.
                  m_cache.clearMultiValue("icpneighbor", name);
               } catch(VetoSettingChangeException veto) {
               }

               m_icpParentsAndPeersList.deleteRow(iRow);

               iRow = m_icpParentsAndPeersList.getRowCount();
               if(iRow == 0) {
                  m_icpParentsAndPeersModifyButton.setEnabled( false );
                  m_icpParentsAndPeersDeleteButton.setEnabled( false );
               }
               else {
                  m_icpParentsAndPeersModifyButton.setEnabled( true );
                  m_icpParentsAndPeersDeleteButton.setEnabled( true );
               }

            }
         }

         if(object == m_multicastInsertButton) {

            // ICP Multicast Region Group
            iRow = m_icpMulticastList.getRowCount();
            // Insert only adds when the list is empty, which keeps the multicast list at one row
            // at most. The single record and the text listener's use of row 0 rely on that.
            if(iRow == 0) {
               addRowToMulticastList( "", "8080", "3130", ENTRY_ADDED );

               // Resetting the originals to the defaults just inserted keeps untouched ports from
               // also being flagged as modified at commit.
               icpMulticastGroupProxyPortOrg = 8080;
               icpMulticastGroupIcpPortOrg = 3130;

               m_multicastDeleteButton.setEnabled( true );

            }
         }

         if(object == m_multicastDeleteButton) {

            // ICP Multicast Region Group
            iRow = m_icpMulticastList.getSelectedRow();
            if(iRow >= 0) {
               m_icpMulticastList.deleteRow(iRow);
               iRow = m_icpMulticastList.getRowCount();
               if(iRow == 0) {
                  m_multicastDeleteButton.setEnabled( false );
               }

               // Only a bit is ORed in. For a row inserted since the last commit, ADDED stays set
               // too and the commit writes nothing. For a row that came from the cache, whose flag
               // is 0, DELETED alone makes the commit clear the group.
               icpMulticastRecord.flag |= ENTRY_DELETED;
            }
         }

         if(object == m_validateICPNeighborsButton) {
            // Show the ICP Access Control dialog
            new ICPTrustedListDialog(m_frame, host);
         }


         synchronized(buttonMutex) {
            bProcessingButton = false;
         }

         // Runs for every button, after the busy flag is cleared.
         host.updateStatus( icpConfigPanel );
         paintComponents( ICPConfigPanel.this.getGraphics() );
      }

   }   // End of class ButtonActionListener


   // ----------------------------------------------------------------------------
   //  Class:    MulticastTextFieldListener
   //  Desc:     Notify the system when text are changed
   //  Note:     Only the address is detected and should be enough to determine
   //            when the list was edited by the user.
   // ----------------------------------------------------------------------------
   class MulticastTextFieldListener implements TextListener {

      public void textValueChanged( TextEvent e ){

         Object object = e.getSource();
         // Row 0 is the only multicast row, since Insert never adds a second one.
         Component[] rgComponent = m_icpMulticastList.getRow(0);

         // Multicast address
         if( object == rgComponent[0] ) {

            // Only the address is watched. Port changes are found at commit by comparing against
            // the stored originals.
            icpMulticastRecord.addressModified = true;
            icpMulticastRecord.flag |= ENTRY_MODIFIED;
         }

      }
   }   // End of class MulticastTextFieldListener


   /**
    * Every show rereads the cache and every hide commits, so leaving the panel stores the edits.
    */
   public void show() {
      super.show();
      readSettings();
   }
   public void hide() {
      super.hide();
      commitSettings();
   }


   // ----------------------------------------------------------------------------
   //  Function: showHideICPMulticastSection()
   //  Desc:     Show/Hide section of ICP Multicast depending on the status of:
   //            ICP Client - Cern Parent
   //            ICP Server
   //  Parms:    nothing
   //  Returns:  void
   // ----------------------------------------------------------------------------
   private void showHideICPMulticastSection() {

      // Multicast is offered only while both client and server are on. Turning either off also
      // unchecks it and disables the list and buttons. In the first branch, an unchecked multicast
      // box leaves the list and buttons as they were.
      if(m_enableICPClientCheckbox.getState() && m_enableICPServerCheckbox.getState()) {
         m_enableICPMulticastCheckbox.setEnabled( true );
         if(m_enableICPMulticastCheckbox.getState()) {
            m_icpMulticastList.setEnabled( true );
            m_multicastInsertButton.setEnabled( true );
            m_multicastDeleteButton.setEnabled( true );
         }

      } else {
         m_enableICPMulticastCheckbox.setEnabled( false );
         m_enableICPMulticastCheckbox.setState( false );
         m_icpMulticastList.setEnabled( false );
         m_multicastInsertButton.setEnabled( false );
         m_multicastDeleteButton.setEnabled( false );

      }
   }

   // ----------------------------------------------------------------------------
   //  Function: getHelpDocument()
   //  Desc:     Returns the name of the html help document for this panel
   //  Parms:    nothing
   //  Returns:  String - document name
   // ----------------------------------------------------------------------------
   public String getHelpDocument() {
      return "ICPConfigPanel.html";
   }


   // ----------------------------------------------------------------------------
   //  Function: getTitle()
   //  Desc:     Returns the String title for this panel
   //  Parms:    nothing
   //  Returns:  String - the title of the Panel
   // ----------------------------------------------------------------------------
   public String getTitle() {
      return m_cache.getString("ICP_CONFIGURATION_PANEL_TITLE");
   }

   // ----------------------------------------------------------------------------
   //  Function: getStatus()
   //  Desc:     Returns the status flag for this component
   //  Parms:    nothing
   //  Returns:  int - status flag
   // ----------------------------------------------------------------------------
   public int getStatus() {
      // Always 8, whatever the settings.
      int status = 8;

      return status;
   }

   // ----------------------------------------------------------------------------
   //  Function: getConfiguredServices()
   //  Desc:     Return a string array containing the names of services
   // 		      that this panel is associated with.
   //  Parms:    boolean bVerbose  - Verbose status flag
   //  Returns:  String[]          - Applicable service names (always null)
   // ----------------------------------------------------------------------------
   public String[] getConfiguredServices(boolean bVerbose) {
      return null;
   }

   // ----------------------------------------------------------------------------
   //  Function: getStatusText()
   //  Desc:     Returns a string describing this panel's status
   //  Parms:    boolean bVerbose  - Verbose status flag
   //  Returns:  String (always null)
   // ----------------------------------------------------------------------------
   public String getStatusText(boolean bVerbose) {
      return null;
   }

   // ----------------------------------------------------------------------------
   //  Function: readSettings()
   //  Desc:     Read all settings of this panel from the cache and update
   //            the state of the components.
   //  Parms:    nothing
   //  Returns:  void
   // ----------------------------------------------------------------------------
   public void readSettings() {
      TAPReturnValue[] rgReturn = null;

      // Set first so that commitSettings, which returns early until a read has happened, writes
      // only once the fields hold cached values.
      m_bSettingsHaveBeenRead = true;

      // Set the default settings state
      m_enableMustForwardThroughHierarchyCheckbox.setState( false );
      m_enableICPClientCheckbox.setState( false );
      m_enableICPServerCheckbox.setState( false );
      m_enableSourceRoundTripTimeCheckbox.setState( false );
      m_enableICPMulticastCheckbox.setState( false );
      m_enableICPMulticastCheckbox.setEnabled( false );

      String[] rgsFillList = new String[11];
      rgsFillList[0] = "icpclient mustusehierarchy";
      rgsFillList[1] = "icpclient enable";
      rgsFillList[2] = "icpclient neighbortimeout";
      rgsFillList[3] = "icpserver enable";
      rgsFillList[4] = "icpserver enablesrtt";
      rgsFillList[5] = "icpserver port";
      rgsFillList[6] = "icpmulticast enable";
      rgsFillList[7] = "icpmulticastgroup address";
      rgsFillList[8] = "icpmulticastgroup proxyport";
      rgsFillList[9] = "icpmulticastgroup icpport";
      rgsFillList[10]= "icpneighbor";
      
      // All eleven keys are requested in one call before the single gets below. The reads that
      // follow must keep their order. The client and server reads each call
      // showHideICPMulticastSection, which unchecks the multicast box while either is off, so the
      // multicast read has to come last to keep its stored state.
      m_cache.getCacheFill( rgsFillList );

      // Read ICP Must Forward Through Hierarchy
      readICPMustForwardThroughProxySettings();

      // Read ICP Client Cern Parent Settings
      readICPClientSettings();

      // Read ICP Server Settings
      readICPServerSettings();

      // Read ICP Multicast Settings
      readICPMulticastSettings();


      // Checkbox.setState fires no item events, so the enable rules of CheckboxListener are
      // repeated here for the states just read.
      m_icpParentsAndPeersListLabel.setEnabled( m_enableICPClientCheckbox.getState() );
      m_icpParentsAndPeersList.setEnabled( m_enableICPClientCheckbox.getState() );
      m_icpParentInsertButton.setEnabled( m_enableICPClientCheckbox.getState() );
      m_icpPeerInsertButton.setEnabled( m_enableICPClientCheckbox.getState() );
      m_cernParentInsertButton.setEnabled( m_enableICPClientCheckbox.getState() );
      int iRow = m_icpParentsAndPeersList.getRowCount();
      if(iRow == 0) {
         m_icpParentsAndPeersModifyButton.setEnabled( false );
         m_icpParentsAndPeersDeleteButton.setEnabled( false );
      } else {
         m_icpParentsAndPeersModifyButton.setEnabled( m_enableICPClientCheckbox.getState() );
         m_icpParentsAndPeersDeleteButton.setEnabled( m_enableICPClientCheckbox.getState() );
      }
      m_icpCacheHierarchyTimeoutLabel.setEnabled( m_enableICPClientCheckbox.getState() );
      m_icpCacheHierarchyTimeoutTextField.setEnabled( m_enableICPClientCheckbox.getState() );
      m_icpCacheHierarchyTimeoutSecondsLabel.setEnabled( m_enableICPClientCheckbox.getState() );

      m_enableSourceRoundTripTimeCheckbox.setEnabled( m_enableICPServerCheckbox.getState() );
      m_listeningPortLabel.setEnabled( m_enableICPServerCheckbox.getState() );
      m_listeningPortTextField.setEnabled( m_enableICPServerCheckbox.getState() );

      m_icpMulticastList.setEnabled( m_enableICPMulticastCheckbox.getState() );
      m_multicastInsertButton.setEnabled( m_enableICPMulticastCheckbox.getState() );
      iRow = m_icpMulticastList.getRowCount();
      if(iRow == 0) {
         m_multicastDeleteButton.setEnabled( false );
      } else {
         m_multicastDeleteButton.setEnabled( m_enableICPMulticastCheckbox.getState() );
      }

   }

   // ----------------------------------------------------------------------------
   //  Function: readICPMustForwardThroughProxySettings()
   //  Desc:     Read ICP Must Forward Through Hierarchy values from the cache.
   //  Parms:    nothing
   //  Returns:  void
   // ----------------------------------------------------------------------------
   private void readICPMustForwardThroughProxySettings() {

      TAPReturnValue[] rgReturn = null;

      // Read ICP Must Use Hierarchy setting
      rgReturn = m_cache.get("icpclient mustusehierarchy");

      // Used only when exactly one value comes back with status 1. Otherwise the checkbox keeps
      // the false set in readSettings.
      if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)) {
         // Only "yes", in any case, counts as on; any other text reads as off.
         enableMustUseThroughHierarchyCheckboxOrg = new Boolean( ((String)rgReturn[0].getValue()).equalsIgnoreCase("yes") );

         m_enableMustForwardThroughHierarchyCheckbox.setState(enableMustUseThroughHierarchyCheckboxOrg);

      }

   }


   // ----------------------------------------------------------------------------
   //  Function: readICPClientSettings()
   //  Desc:     Read ICP Client settings from the cache.
   //  Parms:    nothing
   //  Returns:  void
   // ----------------------------------------------------------------------------
   private void readICPClientSettings() {

      TAPReturnValue[] rgReturn = null;

      // Read ICP Enable setting
      rgReturn = m_cache.get("icpclient enable");

      if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)) {
         enableICPClientCheckboxOrg = new Boolean( ((String)rgReturn[0].getValue()).equalsIgnoreCase("yes") );

         m_enableICPClientCheckbox.setState(enableICPClientCheckboxOrg);

         // Enable ICP Multicast checkbox if ( ICP Client == Enabled ) && ( ICP Server == Enabled )
         showHideICPMulticastSection();
      }

      // Reset to 2 before reading, so a missing value shows the default rather than text from an
      // earlier read.
      m_icpCacheHierarchyTimeoutTextField.setText("2");
      rgReturn = m_cache.get("icpclient neighbortimeout");
      if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)) {
         icpCacheHierarchyTimeoutTextFieldOrg = (String)rgReturn[0].getValue();

         m_icpCacheHierarchyTimeoutTextField.setText(icpCacheHierarchyTimeoutTextFieldOrg);
      }

      // Read ICP Parent and Peer list
      readICPParentsAndPeersSettings();

   }

   // ----------------------------------------------------------------------------
   //  Function: readICPServerSettings()
   //  Desc:     Read ICP Server settings from the cache.
   //  Parms:    nothing
   //  Returns:  void
   // ----------------------------------------------------------------------------
   private void readICPServerSettings() {

      TAPReturnValue[] rgReturn = null;

      // Read ICP Server Enable setting
      rgReturn = m_cache.get("icpserver enable");

      if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)) {
         enableICPServerCheckboxOrg = new Boolean( ((String)rgReturn[0].getValue()).equalsIgnoreCase("yes") );

         m_enableICPServerCheckbox.setState(enableICPServerCheckboxOrg);

         // Enable ICP Multicast checkbox if ( ICP Client == Enabled ) && ( ICP Server == Enabled )
         showHideICPMulticastSection();

      }

      // Read ICP Server Source RTT Enable setting
      rgReturn = m_cache.get("icpserver enablesrtt");

      if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)) {
         enableSourceRoundTripTimeCheckboxOrg = new Boolean( ((String)rgReturn[0].getValue()).equalsIgnoreCase("yes") );

         m_enableSourceRoundTripTimeCheckbox.setState(enableSourceRoundTripTimeCheckboxOrg);

      }

      // Read ICP Server ICP Listening Port setting
      m_listeningPortTextField.setText("3130");
      rgReturn = m_cache.get("icpserver port");
      if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)) {
         listeningPortTextFieldOrg = (String)rgReturn[0].getValue();

         m_listeningPortTextField.setText(listeningPortTextFieldOrg);
      }

   }

   // ----------------------------------------------------------------------------
   //  Function: readICPMulticastSettings()
   //  Desc:     Read ICP Multicast settings from the cache.
   //  Parms:    nothing
   //  Returns:  void
   // ----------------------------------------------------------------------------
   private void readICPMulticastSettings() {

      TAPReturnValue[] rgReturn = null;

      String ipAddress = null;
      String proxyPort = null;
      String icpPort = null;

      // Read ICP Multicast Group Enable setting
      rgReturn = m_cache.get("icpmulticast enable");

      if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)) {
         enableICPMulticastCheckboxOrg = new Boolean( ((String)rgReturn[0].getValue()).equalsIgnoreCase("yes") );

         m_enableICPMulticastCheckbox.setState(enableICPMulticastCheckboxOrg);
      }

      // Delete all the rows in the list
      m_icpMulticastList.deleteAllRows();

      // The row is added only when address, proxy port and ICP port are all present. If any is
      // missing, the multicast box is unchecked and the list stays empty. Only the first value of
      // each is used.
      rgReturn = m_cache.get("icpmulticastgroup address");
      if ((rgReturn != null) && (rgReturn.length >= 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)) {
         ipAddress = (String)rgReturn[0].getValue();

         rgReturn = m_cache.get("icpmulticastgroup proxyport");
         if ((rgReturn != null) && (rgReturn.length >= 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)) {
            proxyPort = (String)rgReturn[0].getValue();

            // Kept as numbers so commit can tell a real port change from different text for the
            // same port.
            icpMulticastGroupProxyPortOrg = Integer.parseInt(proxyPort);

            rgReturn = m_cache.get("icpmulticastgroup icpport");
            if ((rgReturn != null) && (rgReturn.length >= 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)) {

               icpPort = (String)rgReturn[0].getValue();

               icpMulticastGroupIcpPortOrg = Integer.parseInt(icpPort);

               // Add ICP Multicast Settings to the table grid list
               if( (ipAddress != null) && (proxyPort != null) && (icpPort != null) ) {
                  // ENTRY_READ is 0, so a row read from the cache starts with no pending change.
                  addRowToMulticastList(ipAddress, proxyPort, icpPort, ENTRY_READ);
               }

            } else {
               m_enableICPMulticastCheckbox.setState(false);
            }
         } else {
            m_enableICPMulticastCheckbox.setState(false);
         }
      } else {
         m_enableICPMulticastCheckbox.setState(false);
      }

   }
   // ----------------------------------------------------------------------------
   //  Function: readICPParentsAndPeersSettings()
   //  Desc:     Read ICP Parent and Peer settings from the cache.
   //  Parms:    nothing
   //  Returns:  void
   // ----------------------------------------------------------------------------
   public void readICPParentsAndPeersSettings() {

      TAPReturnValue[] rgReturn = null;
      TAPReturnValue[] rpReturn = null;

      // Existing rows are dropped first, so each call shows exactly the neighbors in the cache.
      m_icpParentsAndPeersList.deleteAllRows();

      // Read ICP Parents and Peers
      rpReturn = m_cache.get("icpneighbor");

      // Get the rest of the string values from the cache.
      if ((rpReturn != null) && (rpReturn.length >= 1) && (rpReturn[0].getStatus() == TAP_RESULT_SUCCESS)) {

         String name = "";
         String proxyPort = "";
         String icpPort = "";
         String type = "";
         String priority = "";
         String domain = "";

         // Five keys per neighbor, with neighbor i starting at j = 5*i. With 3 neighbors the array
         // holds 15 keys, and the second neighbor's keys sit at 5 to 9. Each key has the form
         // "icpneighbor <name> <property>".
         String[] rgsFillList = new String[rpReturn.length * 5];  // number of neighbors * 5 properties
         int i, j;
         for (i=0, j=0; i<rpReturn.length; i++, j+=5)  {
            name = (String)rpReturn[i].getValue();
            // proxyPort
            rgsFillList[j] = new StringBuffer("icpneighbor ")
                            .append(name)
                            .append(" ")
                            .append("proxyport")
                            .toString();
            // icpPort
            rgsFillList[j+1] = new StringBuffer("icpneighbor ")
                              .append(name)
                              .append(" ")
                              .append("icpport")
                              .toString();
            // type
            rgsFillList[j+2] = new StringBuffer("icpneighbor ")
                              .append(name)
                              .append(" ")
                              .append("type")
                              .toString();
            // priority
            rgsFillList[j+3] = new StringBuffer("icpneighbor ")
                              .append(name)
                              .append(" ")
                              .append("priority")
                              .toString();
            // domain
            rgsFillList[j+4] = new StringBuffer("icpneighbor ")
                              .append(name)
                              .append(" ")
                              .append("domain")
                              .toString();
         }

         m_cache.getCacheFill( rgsFillList );

         for (i=0; i<rpReturn.length; i++)  {
            // Reset for each neighbor so that values missing for it do not carry over from the
            // previous one.
            name = "";
            proxyPort = "";
            icpPort = "";
            type = "";
            priority = "";
            domain = "";

            name = (String)rpReturn[i].getValue();

            // Get the proxy port
            rgReturn = m_cache.get(new StringBuffer("icpneighbor ")
                                  .append(name)
                                  .append(" ")
                                  .append("proxyport")
                                  .toString());
            // Here and below, a missing value or a status other than 1 leaves the column empty.
            // Only the first value returned is used.
            if ((rgReturn != null) && (rgReturn.length >= 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)) {
               proxyPort = (String)rgReturn[0].getValue();
            }

            // Get the type
            rgReturn = m_cache.get(new StringBuffer("icpneighbor ")
                                  .append(name)
                                  .append(" ")
                                  .append("type")
                                  .toString());
            if ((rgReturn != null) && (rgReturn.length >= 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)) {
               type = (String)rgReturn[0].getValue();

               // Lowercased because the branch below compares it with compareTo against the
               // strings for ICP_NEIGHBOR_TYPE_PARENT and CP_NEIGHBOR_TYPE_CERN. A type matching
               // neither gets only its ICP port read, with priority and domain left empty.
               type = type.toLowerCase();
            }

            // Get the icpPort depending on if parent or peer
            if( (type.toLowerCase().compareTo(m_cache.getString("ICP_NEIGHBOR_TYPE_PARENT")) == 0) ||
              (type.toLowerCase().compareTo(m_cache.getString("CP_NEIGHBOR_TYPE_CERN")) == 0)) {
               // Get the ICP port
               if(type.toLowerCase ().compareTo(m_cache.getString("ICP_NEIGHBOR_TYPE_PARENT")) == 0) {
                  // Only the parent type reads an ICP port; the CERN type keeps an empty one.
                  rgReturn = m_cache.get(new StringBuffer("icpneighbor ")
                                        .append(name)
                                        .append(" ")
                                        .append("icpport")
                                        .toString());
                  if ((rgReturn != null) && (rgReturn.length >= 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)) {
                     icpPort = (String)rgReturn[0].getValue();
                  }
               }

               // Get the priority
               rgReturn = m_cache.get(new StringBuffer("icpneighbor ")
                                     .append(name)
                                     .append(" ")
                                     .append("priority")
                                     .toString());
               if ((rgReturn != null) && (rgReturn.length >= 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)) {
                  priority = (String)rgReturn[0].getValue();
               }
               // Get the domain list
               rgReturn = m_cache.get(new StringBuffer("icpneighbor ")
                                     .append(name)
                                     .append(" ")
                                     .append("domain")
                                     .toString());
               if ((rgReturn != null) && (rgReturn.length >= 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)) {
                  domain = (String)rgReturn[0].getValue();

               }
            } else {
               // Get the icpPort
               rgReturn = m_cache.get(new StringBuffer("icpneighbor ")
                                     .append(name)
                                     .append(" ")
                                     .append("icpport")
                                     .toString());
               if ((rgReturn != null) && (rgReturn.length >= 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)) {
                  icpPort = (String)rgReturn[0].getValue();
               }
            }

            // Add the list entry
            addRowToParentsAndPeersList(name, type, proxyPort, icpPort, priority, domain);
         }

      }

      // Calls the inherited show instead of this class's show, which would run readSettings again.
      // readSettings reaches this method through readICPClientSettings, so calling the override
      // here would loop.
      super.show();
   }

   // ----------------------------------------------------------------------------
   //  Function: commitSettings()
   //  Desc:     Intercept the commit settings procedure to write settings to the
   //  	        cache that are not part of a listener.
   //  Parms:    nothing
   //  Returns:  void
   // ----------------------------------------------------------------------------
   public void commitSettings() {

      // Until readSettings has run, the fields hold defaults and both lists are empty. Committing
      // then would still write "no" for the client and multicast enable settings.
      if(! m_bSettingsHaveBeenRead) {
         return;
      }

      // Commit ICP Must Forward Through Hierarchy settings
      commitICPMustForwardThroughtHierarchySettings();

      // Commit ICP Client Cern Parent Settings
      commitICPClientSettings();

      // Commit ICP Server Settings
      commitICPServerSettings();

      // Commit ICP Multicast Settings
      commitICPMulticastSettings();

   }

   // ----------------------------------------------------------------------------
   //  Function: commitICPMustForwardThroughtHierarchySettings()
   //  Desc:     Write the Must Forward Through Hierarchy setting to the cache
   //            if it has changed.
   //  Parms:    nothing
   //  Returns:  void
   // ----------------------------------------------------------------------------
   private void commitICPMustForwardThroughtHierarchySettings() {
      // A vetoed write is ignored.
      try {

         // If anything has changed, write new settings to the cache
         // Enable Settings
         if( enableMustUseThroughHierarchyCheckboxOrg.booleanValue() != m_enableMustForwardThroughHierarchyCheckbox.getState() ) {
            if( m_enableMustForwardThroughHierarchyCheckbox.getState() != true ) {
               m_cache.set("icpclient mustusehierarchy", "no");
            } else {
               m_cache.set("icpclient mustusehierarchy", "yes");
            }
         }

      } catch(VetoSettingChangeException veto) {
      }

   }


   // ----------------------------------------------------------------------------
   //  Function: commitICPClientSettings()
   //  Desc:     Write changed ICP Client settings to the cache.
   //  Parms:    nothing
   //  Returns:  void
   // ----------------------------------------------------------------------------
   private void commitICPClientSettings() {
      // A veto on the enable write also skips the timeout write below.
      try {
         // If anything has changed, write new settings to the cache
         // Enable ICP Client - Cern Parent settings
         if( (m_icpParentsAndPeersList.getRowCount() == 0) && (m_icpMulticastList.getRowCount() == 0) ) {
            m_cache.set("icpclient enable", "no");

         } else if( enableICPClientCheckboxOrg.booleanValue() != m_enableICPClientCheckbox.getState() )

            if( m_enableICPClientCheckbox.getState() != true ) {
               m_cache.set("icpclient enable", "no");
            } else {
               m_cache.set("icpclient enable", "yes");
            }


         // Cache Hierarchy Timeout
         if( icpCacheHierarchyTimeoutTextFieldOrg.compareTo(m_icpCacheHierarchyTimeoutTextField.getText()) != 0) {
            m_cache.set("icpclient neighbortimeout", m_icpCacheHierarchyTimeoutTextField.getText());
         }

      } catch(VetoSettingChangeException veto) {
      }

   }

   // ----------------------------------------------------------------------------
   //  Function: commitICPServerSettings()
   //  Desc:     Write changed ICP Server settings to the cache.
   //  Parms:    nothing
   //  Returns:  void
   // ----------------------------------------------------------------------------
   private void commitICPServerSettings() {
      // A veto on any write skips the remaining server writes.
      try {
         // If anything has changed, write new settings to the cache
         // Enable ICP Server settings
         if( enableICPServerCheckboxOrg.booleanValue() != m_enableICPServerCheckbox.getState() ) {
            if( m_enableICPServerCheckbox.getState() != true ) {
               m_cache.set("icpserver enable", "no");
            } else {
               m_cache.set("icpserver enable", "yes");
            }
         }

         // Enable Source Round Trip Time settings
         if( enableSourceRoundTripTimeCheckboxOrg.booleanValue() != m_enableSourceRoundTripTimeCheckbox.getState() ) {
            if( m_enableSourceRoundTripTimeCheckbox.getState() != true ) {
               m_cache.set("icpserver enablesrtt", "no");
            } else {
               m_cache.set("icpserver enablesrtt", "yes");
            }
         }

         // ICP Listening Port
         if( listeningPortTextFieldOrg.compareTo(m_listeningPortTextField.getText())!= 0 ) {
            m_cache.set("icpserver port", m_listeningPortTextField.getText());
         }

      } catch(VetoSettingChangeException veto) {
      }

   }

   // ----------------------------------------------------------------------------
   //  Function: commitICPMulticastSettings()
   //  Desc:     Write changed ICP Multicast settings to the cache.
   //  Parms:    nothing
   //  Returns:  void
   // ----------------------------------------------------------------------------
   private void commitICPMulticastSettings() {
      IPMulticastAddressField multicastAddress = null;
      NumberField proxyPortField = null;
      NumberField icpPortField = null;

      try {
         // If anything has changed, write new settings to the cache
         // Enable ICP Multicast settings
         int rowCount = m_icpMulticastList.getRowCount();

         // With no multicast row, "no" is written on every commit, whether or not the checkbox
         // changed.
         if ( rowCount == 0 ) {
            m_cache.set("icpmulticast enable", "no");
         }
         else if ( enableICPMulticastCheckboxOrg.booleanValue() != m_enableICPMulticastCheckbox.getState() ) {

            if( m_enableICPMulticastCheckbox.getState() == true ) {
               m_cache.set("icpmulticast enable", "yes");
            } else {
               m_cache.set("icpmulticast enable", "no");
            }
         }

         // Add ICP Multicast Settings to cache
         if( rowCount == 1 ) {
            Component[] rgComponent = m_icpMulticastList.getRow(rowCount - 1);
            multicastAddress = (IPMulticastAddressField)rgComponent[0];
            proxyPortField = (NumberField)rgComponent[1];
            icpPortField = (NumberField)rgComponent[2];

            // Reset the ICPMulticastRecord if any of the entries are invalid but the flag
            // is still set to ENTRY_ADDED
            if( (multicastAddress.getText() == null) ||
              (multicastAddress.getText().compareTo("") == 0) ||
              (proxyPortField.getText().compareTo("") == 0) ||
              (icpPortField.getText().compareTo("") == 0) ) {
               // An empty address or port marks the row deleted. For a row inserted since the last
               // commit, ADDED plus DELETED means nothing reaches the cache.
               icpMulticastRecord.flag |= ENTRY_DELETED;
            } else {

               // Proxy Port
               if( icpMulticastGroupProxyPortOrg != Integer.parseInt(proxyPortField.getText()) ) {
                  // Ports are compared as numbers, so retyping 8080 as 08080 is not a change. An
                  // empty port is handled above as a deleted row and is not parsed.
                  icpMulticastRecord.proxyPortModified = true;
                  icpMulticastRecord.flag |= ENTRY_MODIFIED;
               }
               // ICP Port
               if( icpMulticastGroupIcpPortOrg != Integer.parseInt(icpPortField.getText()) ) {
                  icpMulticastRecord.icpPortModified = true;
                  icpMulticastRecord.flag |= ENTRY_MODIFIED;
               }
            }
         }

         // The flag bits are tested in a fixed order. ADDED with DELETED (4|2 = 6, or 7 with
         // MODIFIED) writes nothing. ADDED alone or with MODIFIED (4 or 5) writes all three
         // values. DELETED with MODIFIED (3) clears the group. MODIFIED alone (1) writes only the
         // parts marked as changed.
         if( ((icpMulticastRecord.flag & ENTRY_ADDED) != 0) && ((icpMulticastRecord.flag & ENTRY_DELETED) != 0)) {

            // Added and deleted again: nothing to write

         } else if( (icpMulticastRecord.flag & ENTRY_ADDED) != 0) {
            // Write the new record to the cache

            if( (multicastAddress == null) || (proxyPortField == null) || (icpPortField == null) ) {
               // do nothing
            } else {
               m_cache.set("icpmulticastgroup address", multicastAddress.getText());
               m_cache.set("icpmulticastgroup proxyport", proxyPortField.getText());
               m_cache.set("icpmulticastgroup icpport", icpPortField.getText());
            }

         } else if( (icpMulticastRecord.flag & ENTRY_DELETED) != 0) {
            // Delete all instances (one instance) of the ICP Multicast grouping

            m_cache.clearSetting("icpmulticastgroup address");
            m_cache.clearSetting("icpmulticastgroup proxyport");
            m_cache.clearSetting("icpmulticastgroup icpport");
            m_cache.clearAll("icpmulticastgroup");

         } else if( (icpMulticastRecord.flag & ENTRY_MODIFIED) != 0) {

            // Only the marked parts are written. The address mark comes from the text listener and
            // the port marks from the comparisons above.
            if( icpMulticastRecord.addressModified == true ) {  // address
               m_cache.set("icpmulticastgroup address", multicastAddress.getText());
            }
            if( icpMulticastRecord.proxyPortModified == true ) {  // proxy port
               m_cache.set("icpmulticastgroup proxyport", proxyPortField.getText());
            }
            if( icpMulticastRecord.icpPortModified == true ) {  // icp port
               m_cache.set("icpmulticastgroup icpport", icpPortField.getText());
            }

         }


         // Initialize
         icpMulticastRecord.flag = ENTRY_COMMITTED;

         // Cleared together with the flag so the next hide does not write the same values again.
         icpMulticastRecord.addressModified = false;
         icpMulticastRecord.proxyPortModified = false;
         icpMulticastRecord.icpPortModified = false;

      } catch(VetoSettingChangeException | NumberFormatException e) {
      }

   }


   public boolean checkIfMulticastAddress (String text) {

      int startIndex = 0;
      int endIndex = -1;
      String subString = null;
      String tempText = text;

      try{
         /* ------------------------------------------
         Check if valid Multicast IP address
         1st octet: 224.x.x.x - 239.x.x.x
         Other octets: 0.0.0.0 - 255.255.255.255
         ------------------------------------------ */

         for (int i=0; i<3; i++) {
            // tempText is cut after each dot, so startIndex stays 0. A dot at position 0 means an
            // empty octet.
            endIndex = tempText.indexOf(".", startIndex);
            if (endIndex == 0) {
               return false;
            } else if (endIndex == -1) {
               return false;
            }
            subString = tempText.substring(startIndex, endIndex);

            if ( i == 0 ) {
               if ( ( Integer.parseInt(subString) < 224) ||
                  ( Integer.parseInt(subString) > 239 ) ) {
                  return false;
               }
            } else {
               if ( ( Integer.parseInt(subString) < 0) ||
                  ( Integer.parseInt(subString) > 255 ) ) {
                  return false;
               }
            }
            tempText = tempText.substring(endIndex+1);
         }
         // The part left after three dots must itself be a number. "224.1.2.3.4" fails here
         // through NumberFormatException, and "224.1.2." fails on the empty remainder.
         if (Integer.parseInt(tempText) < 0 || Integer.parseInt(tempText) > 255) {
            return false;
         }
         return true;
      } catch (NumberFormatException e) {
         return false;
      }
   }

   /**
    * Keeping the old name, in any case, is never a duplicate, so an entry can be saved under its
    * own name or with only its case changed. Otherwise the name is checked, ignoring case, against
    * the neighbor names in the cache rather than the grid.
    */
   public boolean isDuplicateHostName(String name, String oldName)  {
      if(oldName.equalsIgnoreCase(name))
         return false;
      else {
         TAPReturnValue[] rpReturn = null;
         rpReturn = m_cache.get("icpneighbor");
         if ((rpReturn != null) && (rpReturn.length >= 1) && (rpReturn[0].getStatus() == TAP_RESULT_SUCCESS)) {
            for(int i=0; i<rpReturn.length; i++) {
               String cacheName = (String)rpReturn[i].getValue();
               if (cacheName.equalsIgnoreCase(name)) {
                  return true;
               }
            }
            return false;
         } else
            return false;
      }
   }



   // ----------------------------------------------------------------------------
   //  Function: displayDialog()
   //  Desc:     Display an informational dialog with the title and the message
   //            passed in during invokation.
   //  Parms:    String title   - Title of the dialog box.
   //            String message - Message to be displayed in the dialog box.
   //  Returns:  void
   // ----------------------------------------------------------------------------
   public void displayDialog( String title, String message ) {

      InfoDialog dialog = new InfoDialog( m_frame, m_cache, title, message );

      dialog.setVisible( true );

   }


}   // end ICPConfigPanel
