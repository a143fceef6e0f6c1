/*
 * Shows and inspects the HTTP accelerators held in a shared setting cache, as one page of a host
 * that calls init once and then show and hide as the page comes and goes. readSettings loads every
 * accelerator name into three hidden sorted lists (all, masters, children). Names with a path rule
 * go to children; masters that share a port and address list are then grouped as host-based pairs,
 * and the later one moves to children. updateFilteredList copies the list chosen by the radio
 * buttons, narrowed by a case-insensitive prefix filter, into the visible list. Selecting an entry
 * reads that accelerator's keys into display-only detail fields. The buttons open insert, modify
 * and domain dialogs or delete an entry, then re-read. Handlers that rewrite many controls detach
 * the listeners first and reattach them at the end.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.TAPReturnValue;

import java.awt.CheckboxGroup;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

/**
 * Page panel placed by fixed pixel bounds. Each accelerator name read at load time sits in the all
 * list and in exactly one of the master or child lists.
 */
public class HTTPAcceleratorsPanel extends CAMainPanel implements ApplianceConstants
{
  /**
   * Action codes handed to the insert dialog; for NEW_ENTRY showAcceleratorDialog also skips both
   * master lookups and passes false.
   */
  private static final int NEW_ENTRY =       0;
  private static final int EXISTING_ENTRY =  1;

  /**
   * Values for currentlyReading and lastSetRead. lastSetRead starts at NO_ACCELERATORS, so the
   * first radio click always rebuilds the view. updateFilteredList returns early for any value
   * other than ALL, MASTER or CHILD.
   */
  private static final int NO_ACCELERATORS = -1;
  private static final int ALL_ACCELERATORS =  0;
  private static final int MASTER_ACCELERATORS=1;
  private static final int CHILD_ACCELERATORS =  2;

  private PageHost host;
  private Frame m_frame;
  private SettingCache m_cache;
  private boolean m_bSettingsHaveBeenRead = false;
  /**
   * Persistence flag as last read from the cache. commitSettings writes only when the checkbox
   * differs from it, so an unchanged flag causes no cache write.
   */
  private boolean m_bServerPersistence;
  /**
   * Holds this panel, so code that runs after a dialog closes can request focus back to the page.
   */
  private HTTPAcceleratorsPanel referer;


  // Global variables
  private Vector allAdaptersVector = new Vector();
  /**
   * Radio selection that the view was last built for. CheckboxListener compares against it, so
   * clicking the already-active button does not clear the filter or rebuild the list.
   */
  private int lastSetRead = NO_ACCELERATORS;
  /**
   * Name whose details the fields show. The list listener skips a re-read when the new selection
   * matches it ignoring case. clearAllFields, disableDetails and a radio change reset it to empty,
   * which forces the next selection to read.
   */
  private String lastDataRead="";
  /**
   * Chooses which hidden store updateFilteredList copies into the visible list. It starts at ALL,
   * to match the radio button that is selected at start.
   */
  private int currentlyReading = ALL_ACCELERATORS;
  /**
   * Number of names in the visible list, shown in brackets in its label. updateFilteredList
   * recounts it from zero, and delete lowers it by one.
   */
  private int accelCount;
  /**
   * Prefix that names must start with, ignoring case. An empty string shows every name of the
   * chosen store.
   */
  private String filterStr = "";
  /**
   * These three lists are never added to the panel. They serve as sorted string stores, and
   * getInsertIndex keeps each of them in case-insensitive order.
   */
  private java.awt.List m_listOfAllAccelerators;
  private java.awt.List m_listOfMasterAccelerators;
  private java.awt.List m_listOfChildAccelerators;
  /**
   * Starts true so that the first disableDetails call does its full work. disableDetails and
   * enableDetails return at once when the panel is already in the asked state.
   */
  private boolean detailsEnabled = true;
  /**
   * Host-based groups rebuilt by findHostBasedMultihomingAccelerators. The isHostBased*,
   * getHostBased* and delete code read them.
   */
  private Vector hostBasedAccelerators = new Vector();
  /**
   * Group being built for the outer master in the current pass of
   * findHostBasedMultihomingAccelerators.
   */
  private HostBasedAccelerator tempHBA;
  /**
   * Return code of the last insert/modify dialog. modifyAccelerator pushes master settings to the
   * children only when it is 0 and the master was modified. It starts at 1.
   */
  private int accelDialogRc = 1;
  /**
   * Set from the dialog after each insert or modify. modifyAccelerator clears it when it finishes.
   */
  private boolean masterAcceleratorModified = false;

  // controls
  private Label m_showLabel;
  private CACheckbox m_allAcceleratorsRB;
  private CACheckbox m_masterAcceleratorsOnlyRB;
  private CACheckbox m_childAcceleratorsOnlyRB;
  private CheckboxGroup m_showRbGroup;

  private java.awt.Label m_AcceleratorsLabel;

  private java.awt.Label m_filterLabel;
  private TextField m_filterTF;

  private java.awt.Label m_filteredListLabel;
  private java.awt.List m_filteredListLB;


  private java.awt.Label m_detailsLabel;
  private java.awt.Label m_hostNameLabel;
  private TextField m_hostNameTF;
  private java.awt.Label m_masterAcceleratorLabel;
  private TextField m_masterAcceleratorTF;
  private java.awt.Label m_childAcceleratorsLabel;
  private java.awt.List m_childAcceleratorsLB;
  private java.awt.Label m_webServerAddressPortLabel;
  private java.awt.Choice m_webServerAddressPortChoice;
  private java.awt.Label m_acceleratorAddressPortLabel;
  private java.awt.Choice m_acceleratorAddressPortChoice;
  private java.awt.Label m_settingsLabel;
  private CACheckbox m_acceleratorEnabledCB;
  private CACheckbox m_hostNameEnabledCB;
  private CACheckbox m_tunnelEnabledCB;
  private CACheckbox m_xForwardedForEnabledCB;
  private CACheckbox m_authenticationEnabledCB;
  private CACheckbox m_loggingEnabledCB;
  private CACheckbox m_secureExchangeEnabledCB;
  private CACheckbox m_allowCacheAtBrowserCB;
  private CACheckbox m_multihomingEnabledCB;
  private CACheckbox m_customLoginPageEnabledCB;

  private CAButton m_acceleratorsInsertButton;
  private CAButton m_acceleratorsModifyButton;
  private CAButton m_acceleratorsDeleteButton;
  private CAButton m_acceleratorsDomainButton;

  private java.awt.Label m_acceleratorEnabledLabel;
  private java.awt.Label m_hostNameEnabledLabel;
  private java.awt.Label m_tunnelEnabledLabel;
  private java.awt.Label m_xForwardedForEnabledLabel;
  private java.awt.Label m_authenticationEnabledLabel;
  private java.awt.Label m_loggingEnabledLabel;
  private java.awt.Label m_secureExchangeEnabledLabel;
  private java.awt.Label m_allowCacheAtBrowserLabel;
  private java.awt.Label m_multihomingEnabledLabel;
  private java.awt.Label m_customLoginPageEnabledLabel;

  /**
   * The only control whose state commitSettings writes back to the cache.
   */
  private CACheckbox cbServerPersistence;


  // Listeners
  private CheckboxListener checkboxListener;
  private ListSelectionListener listListener;
  private ButtonActionListener buttonListener;
  private TextfieldKeyListener textfieldKeyListener;
  private TextfieldMouseListener textfieldMouseListener;


  /**
   * Builds every control from localized cache strings and places each one at fixed coordinates. It
   * creates the listeners but does not attach them; readSettings attaches them, so the page reacts
   * to input only after the first show. Finally it loads the adapter names under the cache lock.
   */
  public void init(PageHost host)
  {
      this.host = host;
      m_cache = host.getCache();
      m_frame = m_cache.getFrame();
      // With no layout manager, the setBounds calls below are the whole layout. Moving or resizing
      // a control means editing its numbers.
      setLayout(null);

      m_showLabel = new Label(m_cache.getString("WSA_SHOW_LABEL"));
      m_showLabel.setFont(new Font("Dialog",  Font.BOLD, 13));
      m_AcceleratorsLabel = new Label(m_cache.getString("WSA_ACCELERATORS_LABEL"));
      m_AcceleratorsLabel.setFont(new Font("Dialog",  Font.BOLD, 13));
      m_filterLabel = new Label(m_cache.getString("WSA_FILTER_LABEL"));
      m_filteredListLabel = new Label(m_cache.getString("WSA_FILTERED_LIST_LABEL"));
      m_detailsLabel = new Label(m_cache.getString("WSA_DETAILS_LABEL"));
      m_detailsLabel.setFont(new Font("Dialog",  Font.BOLD, 13));
      m_hostNameLabel = new Label(m_cache.getString("WSA_HOSTNAME_LABEL"));
      m_masterAcceleratorLabel = new Label(m_cache.getString("WSA_MASTER_ACCELERATOR_LABEL"));
      m_childAcceleratorsLabel = new Label(m_cache.getString("WSA_CHILD_ACCELERATORS_LABEL"));
      m_webServerAddressPortLabel = new Label(m_cache.getString("WSA_WEB_SERVER_ADDRESS_LABEL"));
      m_acceleratorAddressPortLabel = new Label(m_cache.getString("WSA_ACCELERATOR_ADDRESS_LABEL"));
      m_settingsLabel = new Label(m_cache.getString("WSA_SETTINGS_LABEL"));

	   // ALL, MASTER, or CHILD Accelerators
      m_showRbGroup = new CheckboxGroup();
      m_allAcceleratorsRB = new CACheckbox(m_cache.getString("WSA_ALL_ACCELERATORS_RB_LABEL"),
                                           m_showRbGroup,true);
      m_masterAcceleratorsOnlyRB = new CACheckbox(m_cache.getString("WSA_MASTER_ACCELERATORS_RB_LABEL"),
                                           m_showRbGroup,false);
      m_childAcceleratorsOnlyRB = new CACheckbox(m_cache.getString("WSA_CHILD_ACCELERATORS_RB_LABEL"),
                                           m_showRbGroup,false);

      m_filterTF = new TextField(10);
      m_filteredListLB = new java.awt.List(15,false);
      m_acceleratorsInsertButton = new CAButton(m_cache.getString("BUTTON_TEXT_INSERT"));
      m_acceleratorsModifyButton = new CAButton(m_cache.getString("BUTTON_TEXT_MODIFY"));
      m_acceleratorsDeleteButton = new CAButton(m_cache.getString("BUTTON_TEXT_DELETE"));
      m_acceleratorsDomainButton = new CAButton(m_cache.getString("BUTTON_TEXT_DOMAIN"));

      m_hostNameTF = new TextField(30);
      m_masterAcceleratorTF = new TextField(10);
      m_childAcceleratorsLB = new java.awt.List(20,false);
      m_webServerAddressPortChoice = new java.awt.Choice();
      m_acceleratorAddressPortChoice = new java.awt.Choice();
      m_acceleratorEnabledCB = new CACheckbox();
      m_hostNameEnabledCB = new CACheckbox();
      m_tunnelEnabledCB = new CACheckbox();
      m_xForwardedForEnabledCB = new CACheckbox();
      m_authenticationEnabledCB = new CACheckbox();
      m_loggingEnabledCB = new CACheckbox();
      m_secureExchangeEnabledCB = new CACheckbox();
      m_allowCacheAtBrowserCB = new CACheckbox();
      m_multihomingEnabledCB = new CACheckbox();
      m_customLoginPageEnabledCB = new CACheckbox();


      m_acceleratorEnabledLabel = new Label(m_cache.getString("WSA_ACCELERATOR_ENABLED_LABEL"));
      m_hostNameEnabledLabel = new Label(m_cache.getString("WSA_HOSTNAME_ENABLED_LABEL"));
      m_tunnelEnabledLabel = new Label(m_cache.getString("WSA_TUNNEL_ENABLED_LABEL"));
      m_xForwardedForEnabledLabel = new Label(m_cache.getString("WSA_XFORWARDFOR_ENABLED_LABEL"));
      m_authenticationEnabledLabel = new Label(m_cache.getString("WSA_AUTHENTICATION_ENABLED_LABEL"));
      m_loggingEnabledLabel = new Label(m_cache.getString("WSA_LOGGING_ENABLED_LABEL"));
      m_secureExchangeEnabledLabel = new Label(m_cache.getString("WSA_SECURE_EXCHANGE_ENABLED_LABEL"));
      m_allowCacheAtBrowserLabel = new Label(m_cache.getString("WSA_CACHE_AT_BROWSER_ENABLED_LABEL"));
      m_multihomingEnabledLabel = new Label(m_cache.getString("WSA_MULTIHOMING_ENABLED_LABEL"));
      m_customLoginPageEnabledLabel = new Label(m_cache.getString("WSA_CUSTOM_LOGIN_ENABLED_LABEL"));

      cbServerPersistence = new CACheckbox(m_cache.getString("LABEL_TEXT_ENABLE_SERVER_PERSISTENCE"));

      // Hidden sorted stores, filled by readSettings.
      m_listOfAllAccelerators = new java.awt.List();
      m_listOfMasterAccelerators = new java.awt.List();
      m_listOfChildAccelerators = new java.awt.List();

      //Position all of the static objects on the page
      int x = 24;
      int y = 12;

      m_showLabel.setBounds(x,y,200,20);
      y += 20;
      m_allAcceleratorsRB.setBounds(x,y,200,20);
      y += 20;
      m_masterAcceleratorsOnlyRB.setBounds(x,y,200,20);
      y += 20;
      m_childAcceleratorsOnlyRB.setBounds(x,y,200,20);

      y += 40;
      m_AcceleratorsLabel.setBounds(x,y,200,20);
      y += 20;
      m_filterLabel.setBounds(x,y,105,20);
      y += 20;
      m_filterTF.setBounds(x,y,105,20);

      // Buttons sit in a column at x 75, 26 pixels apart: y 296, 322, 348, 374.
      x = 75;
      y = 296;
      m_acceleratorsInsertButton.setBounds(x,y,60,22);
      y += 26;
      m_acceleratorsModifyButton.setBounds(x,y,60,22);
      y += 26;
      m_acceleratorsDeleteButton.setBounds(x,y,60,22);
      y += 26;
      m_acceleratorsDomainButton.setBounds(x,y,60,22);

      // Visible filtered list, 125 by 245 pixels, between the button column and the details
      // column.
      x = 144;
      y = 132;
      m_filteredListLabel.setBounds(x,y,125,20);
      y += 20;
      m_filteredListLB.setBounds(x,y,125,245);

      x = 300;
      y = 12;
      m_detailsLabel.setBounds(x,y,200,20);
      y += 20;
      m_hostNameLabel.setBounds(x,y,325,20);
      y += 20;
      m_hostNameTF.setBounds(x,y,325,20);
      y += 30;
      m_masterAcceleratorLabel.setBounds(x,y,125,20);
      y += 20;
      m_masterAcceleratorTF.setBounds(x,y,125,20);
      y += 30;
      m_childAcceleratorsLabel.setBounds(x,y,125,20);
      y += 20;
      m_childAcceleratorsLB.setBounds(x,y,125,245);

      // Right column starts at x 440. Each setting row puts a 16-pixel checkbox at x and its label
      // at x+16.
      x = 440;
      y = 82;
      m_webServerAddressPortLabel.setBounds(x,y,185,20);
      y += 20;
      m_webServerAddressPortChoice.setBounds(x,y,185,20);
      y += 30;
      m_acceleratorAddressPortLabel.setBounds(x,y,185,20);
      y += 20;
      m_acceleratorAddressPortChoice.setBounds(x,y,185,20);
      y += 30;
      m_settingsLabel.setBounds(x,y,185,20);
      y += 20;
      m_acceleratorEnabledCB.setBounds(x,y,16,20);
      m_acceleratorEnabledLabel.setBounds(x+16,y,195,20);
      y += 20;
      m_hostNameEnabledCB.setBounds(x,y,16,20);
      m_hostNameEnabledLabel.setBounds(x+16,y,195,20);
      y += 20;
      m_tunnelEnabledCB.setBounds(x,y,16,20);
      m_tunnelEnabledLabel.setBounds(x+16,y,195,20);
      y += 20;
      m_xForwardedForEnabledCB.setBounds(x,y,16,20);
      m_xForwardedForEnabledLabel.setBounds(x+16,y,195,20);
      y += 20;
      m_authenticationEnabledCB.setBounds(x,y,16,20);
      m_authenticationEnabledLabel.setBounds(x+16,y,195,20);
      y += 20;
      m_loggingEnabledCB.setBounds(x,y,16,20);
      m_loggingEnabledLabel.setBounds(x+16,y,195,20);
      y += 20;
      m_secureExchangeEnabledCB.setBounds(x,y,16,20);
      m_secureExchangeEnabledLabel.setBounds(x+16,y,195,20);
      y += 20;
      m_allowCacheAtBrowserCB.setBounds(x,y,16,20);
      m_allowCacheAtBrowserLabel.setBounds(x+16,y,195,20);
      y += 20;
      m_multihomingEnabledCB.setBounds(x,y,16,20);
      m_multihomingEnabledLabel.setBounds(x+16,y,195,20);
      y += 20;
      m_customLoginPageEnabledCB.setBounds(x,y,16,20);
      m_customLoginPageEnabledLabel.setBounds(x+16,y,195,20);

      // Persistence checkbox sits alone at the bottom left, below both columns.
      x = 20;
      y = 417;
      cbServerPersistence.setBounds(x,y,300,20);

      add(m_showLabel);
      add(m_allAcceleratorsRB);
      add(m_masterAcceleratorsOnlyRB);
      add(m_childAcceleratorsOnlyRB);

      add(m_AcceleratorsLabel);
      add(m_filterLabel);
      add(m_filterTF);
      add(m_acceleratorsInsertButton);
      add(m_acceleratorsModifyButton);
      add(m_acceleratorsDeleteButton);
      add(m_acceleratorsDomainButton);

      add(m_filteredListLabel);
      add(m_filteredListLB);

      add(m_detailsLabel);
      add(m_hostNameLabel);
      add(m_hostNameTF);
      add(m_masterAcceleratorLabel);
      add(m_masterAcceleratorTF);
      add(m_childAcceleratorsLabel);
      add(m_childAcceleratorsLB);
      add(m_webServerAddressPortLabel);
      add(m_webServerAddressPortChoice);
      add(m_acceleratorAddressPortLabel);
      add(m_acceleratorAddressPortChoice);
      add(m_settingsLabel);
      add(m_acceleratorEnabledCB);
      add(m_acceleratorEnabledLabel);
      add(m_hostNameEnabledCB);
      add(m_hostNameEnabledLabel);
      add(m_tunnelEnabledCB);
      add(m_tunnelEnabledLabel);
      add(m_xForwardedForEnabledCB);
      add(m_xForwardedForEnabledLabel);
      add(m_authenticationEnabledCB);
      add(m_authenticationEnabledLabel);
      add(m_loggingEnabledCB);
      add(m_loggingEnabledLabel);
      add(m_secureExchangeEnabledCB);
      add(m_secureExchangeEnabledLabel);
      add(m_allowCacheAtBrowserCB);
      add(m_allowCacheAtBrowserLabel);
      add(m_multihomingEnabledCB);
      add(m_multihomingEnabledLabel);
      add(m_customLoginPageEnabledCB);
      add(m_customLoginPageEnabledLabel);

      add(cbServerPersistence);

      // Define listeners
      checkboxListener = new CheckboxListener();
      buttonListener = new ButtonActionListener();
      listListener = new ListSelectionListener();
      textfieldKeyListener = new TextfieldKeyListener();
      textfieldMouseListener = new TextfieldMouseListener();

      // The adapter read runs between lock and unlock. If lock throws, the adapter list is not
      // read and only a console message is printed.
      try
      {
         m_cache.lock();
         getListOfAdapters();
         m_cache.unlock();
      }
      catch(LockException le)
      {
         System.out.println("HTTPAcceleratorPanel:LockException:" + le);
      }
   }


  /**
   * Calls the parent's show, then rebuilds everything from the cache, so each time the page
   * appears it reflects the current settings.
   */
  public void show()
  {
      super.show();
      readSettings();
  }


  /**
   * Hides first, then writes the persistence flag if the user changed it.
   */
  public void hide()
  {
      super.hide();
      commitSettings();
  }


  /**
   * Stores the panel in referer, for returning focus after dialogs.
   */
  public HTTPAcceleratorsPanel()
  {
     referer = this;  // Used to retain focus to this panel
  }


  public String getHelpDocument()
  {
      return "HTTPAcceleratorsPanel.html";
  }


  public String getTitle()
  {
      return m_cache.getString("ACCELERATOR_PANEL_TITLE");
  }


  /**
   * Returns the fixed value 8 whatever the panel's state.
   */
  public int getStatus()
  {
      int status = 8;
       return status;
  }


  /**
   * Returns null; this panel reports no configured services.
   */
  public String[] getConfiguredServices(boolean bVerbose)
  {
      return null;
  }


  /**
   * Returns null; this panel has no status text.
   */
  public String getStatusText(boolean bVerbose)
  {
      return null;
  }


  // populate list with all adapters on the box, internal or external.
  private void getListOfAdapters()
  {
     TAPReturnValue[] rgAdapter = null;

     allAdaptersVector.removeAllElements();
     rgAdapter = m_cache.get("adapters");
     if ( (rgAdapter != null) ) {
        for (int iAdapter = 0; iAdapter < rgAdapter.length; iAdapter++) {
                if (rgAdapter[iAdapter].getStatus() == TAP_RESULT_SUCCESS)
                {
                        String name = (String)rgAdapter[iAdapter].getValue();
                       allAdaptersVector.addElement(name);
                 }
         }
      }
   }


  // Read values from appliance.
  public void readSettings()
  {
      TAPReturnValue[] rgReturn = null;
      TAPReturnValue[] rpReturn = null;

      // Set before anything is read, so a later hide will commit even when the accelerator list
      // failed to load.
      m_bSettingsHaveBeenRead = true;
      Cursor oldCursor = m_frame.getCursor();
      m_frame.setCursor( new Cursor(Cursor.WAIT_CURSOR) );

      //Remove old listeners.
      m_allAcceleratorsRB.removeItemListener(checkboxListener);
      m_masterAcceleratorsOnlyRB.removeItemListener(checkboxListener);
      m_childAcceleratorsOnlyRB.removeItemListener(checkboxListener);
      m_filterTF.removeKeyListener(textfieldKeyListener);
      m_filterTF.removeMouseListener(textfieldMouseListener);
      m_filteredListLB.removeMouseListener(textfieldMouseListener);
      m_filteredListLB.removeItemListener(listListener);
      m_acceleratorsInsertButton.removeActionListener(buttonListener);
      m_acceleratorsModifyButton.removeActionListener(buttonListener);
      m_acceleratorsDeleteButton.removeActionListener(buttonListener);
      m_acceleratorsDomainButton.removeActionListener(buttonListener);
      m_childAcceleratorsLB.removeItemListener(listListener);

      //  Retrieve list of all accelerators
      m_listOfAllAccelerators.removeAll();
      m_listOfMasterAccelerators.removeAll();
      m_listOfChildAccelerators.removeAll();
      rpReturn = m_cache.get("accelerator");
      // Only the first entry's status is checked; the value of every entry is then taken as an
      // accelerator name.
      if ( (rpReturn != null) && (rpReturn.length >= 1) && ( rpReturn[0].getStatus() == TAP_RESULT_SUCCESS ) ) {
         for(int i=0; i<rpReturn.length;i++) {
            addAcceleratorToList((String)rpReturn[i].getValue());
         }

         //fill hostBasedAccelerator list, via others methods called from here.
         findHostBasedMultihomingAccelerators();
         updateFilteredList();
      } else
         disableDetails();

      // Defaults to off when the key is missing or failed. Only a value of "yes", ignoring case,
      // turns it on.
      m_bServerPersistence = false;
      rgReturn = m_cache.get("serverpersistence enable");
      if ( (rgReturn != null) && (rgReturn.length >= 1) && ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS ) ) {
         m_bServerPersistence = ( rgReturn[0].getStringValue().equalsIgnoreCase( "yes" ) );
      }
      cbServerPersistence.setState(m_bServerPersistence);
      // Calls the parent's show directly. This class's show calls readSettings, so calling it here
      // would run readSettings again.
      super.show();

      //Add listeners.
      m_allAcceleratorsRB.addItemListener(checkboxListener);
      m_masterAcceleratorsOnlyRB.addItemListener(checkboxListener);
      m_childAcceleratorsOnlyRB.addItemListener(checkboxListener);
      m_filterTF.addKeyListener(textfieldKeyListener);
      m_filterTF.addMouseListener(textfieldMouseListener);
      m_filteredListLB.addMouseListener(textfieldMouseListener);
      m_filteredListLB.addItemListener(listListener);
      m_acceleratorsInsertButton.addActionListener(buttonListener);
      m_acceleratorsModifyButton.addActionListener(buttonListener);
      m_acceleratorsDeleteButton.addActionListener(buttonListener);
      m_acceleratorsDomainButton.addActionListener(buttonListener);
      m_childAcceleratorsLB.addItemListener(listListener);

      m_frame.setCursor(oldCursor);

   }  //end readSettings


   // Populate accelerator lists.
   private void addAcceleratorToList(String name)
   {

      m_listOfAllAccelerators.add(name,getInsertIndex(name,m_listOfAllAccelerators));

      //parse accelerator list to determine if master, child or other
      if ( isPathOrDomainBasedChild(name) ) {
         m_listOfChildAccelerators.add(name,getInsertIndex(name,m_listOfChildAccelerators));
      } else {
            m_listOfMasterAccelerators.add(name,getInsertIndex(name,m_listOfMasterAccelerators));
      }

   }


   // populate list in sorted order
   private int getInsertIndex(String name, java.awt.List acceleratorList)
   {
      int i;

      for(i=0;i<acceleratorList.getItemCount();i++) {
         // Both sides are lowercased and then compared with compareTo, which orders by UTF-16 code
         // units, not by locale.
         String tName = new String(name.toLowerCase());
         String argument = new String(acceleratorList.getItem(i).toLowerCase());
         if (tName.compareTo(argument) < 0)
            break;
      }

      return i;
   }


   // Update accelerator list based on filter string and radio button selection.
   private void updateFilteredList()
   {
      String[] tempList=null;

      m_filteredListLB.removeAll();
      accelCount = 0;
      disableDetails();

      switch(currentlyReading) {
         case ALL_ACCELERATORS:
            tempList = m_listOfAllAccelerators.getItems();
            break;
         case MASTER_ACCELERATORS:
            tempList = m_listOfMasterAccelerators.getItems();
            break;
         case CHILD_ACCELERATORS:
            tempList = m_listOfChildAccelerators.getItems();
            break;
         default:
            // An unknown selector returns before the label update, so the label keeps its old text
            // and the list stays empty.
            return;
      }

      for(int i=0;i<tempList.length;i++) {
         String name = tempList[i];
         // The filter text is lowercased again for each name. A prefix match means "ab" matches
         // "Abc" but not "xab".
         if (filterStr.length() > 0) {
            if (name.toLowerCase().startsWith(filterStr.toLowerCase())) {
               m_filteredListLB.add(name,getInsertIndex(name,m_filteredListLB));
               accelCount++;
            }
         } else {
            m_filteredListLB.add(name,getInsertIndex(name,m_filteredListLB));
            accelCount++;
         }
      }

      // With zero names the label gets trailing spaces in place of a bracketed count.
      if (accelCount == 0)
         m_filteredListLabel.setText(m_cache.getString("WSA_FILTERED_LIST_LABEL") + "      ");
      else
         m_filteredListLabel.setText(m_cache.getString("WSA_FILTERED_LIST_LABEL")  + " (" + Integer.toString(accelCount) + ")" );

   }


   //  Scan accelerator list for host-based multihoming accelerators.
   private void findHostBasedMultihomingAccelerators()
   {
      TAPReturnValue[] rgReturn = null;
      String aProxyPort = "";
      String[] aProxyChoice=null;
      String aSslPort = "";
      String bProxyPort = "";
      String[] bProxyChoice=null;
      String bSslPort = "";
      boolean aAuthEnabled = false;
      boolean aSecExEnabled = false;
      boolean bAuthEnabled = false;
      boolean bSecExEnabled = false;
      boolean weAreHostBasedMultihoming = false;

      // Cleared so each call rebuilds the groups from the current master store alone.
      hostBasedAccelerators.removeAllElements();

      for(int i=0;i<m_listOfMasterAccelerators.getItemCount();i++) {
         String A = m_listOfMasterAccelerators.getItem(i);
         tempHBA = new HostBasedAccelerator();
         // Reset for each A, so a key missing for this accelerator does not keep the previous
         // accelerator's value.
         aProxyPort = ""; aProxyChoice = null; aSslPort = ""; aAuthEnabled = false; aSecExEnabled = false;
         rgReturn = m_cache.get("accelerator " + A + " port");
         if ( (rgReturn != null) && (rgReturn.length >= 1) && ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS ) )
            aProxyPort = (String)rgReturn[0].getValue();
         // Proxy IP Address is multi-value
         rgReturn = m_cache.get("accelerator " + A + " address");
         if ( (rgReturn != null) && (rgReturn.length >= 1) && ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS ) ) {
            aProxyChoice = new String[rgReturn.length];
            for(int x=0; x < rgReturn.length; x++)
               aProxyChoice[x] = (String) rgReturn[x].getValue();
         }
         rgReturn = m_cache.get("accelerator " + A + " sslport");
         if ( (rgReturn != null) && (rgReturn.length >= 1) && ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS ) )
            aSslPort = rgReturn[0].getStringValue();
         rgReturn = m_cache.get("accelerator " + A + " authentication enable");
         if ( (rgReturn != null) && (rgReturn.length >= 1) && ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS ) )
            aAuthEnabled = (rgReturn[0].getStringValue().equalsIgnoreCase("yes"));
         rgReturn = m_cache.get("accelerator " + A + " securex enable");
         if ( (rgReturn != null) && (rgReturn.length >= 1) && ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS ) )
            aSecExEnabled = (rgReturn[0].getStringValue().equalsIgnoreCase("yes"));

         // A's keys are read once per A, outside this loop; B's keys are read again on every pass.
         for(int j=i+1;j<m_listOfMasterAccelerators.getItemCount();j++) {
            weAreHostBasedMultihoming = false;
            String B = m_listOfMasterAccelerators.getItem(j);
            bProxyPort = ""; bProxyChoice = null; bSslPort = ""; bAuthEnabled = false; bSecExEnabled = false;
            rgReturn = m_cache.get("accelerator " + B + " port");
            if ( (rgReturn != null) && (rgReturn.length >= 1) && ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS ) )
               bProxyPort = (String)rgReturn[0].getValue();
            // Proxy IP Address is multi-value
            rgReturn = m_cache.get("accelerator " + B + " address");
            if ( (rgReturn != null) && (rgReturn.length >= 1) && ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS ) ) {
               bProxyChoice = new String[rgReturn.length];
               for(int x=0; x < rgReturn.length; x++)
                  bProxyChoice[x] = (String) rgReturn[x].getValue();
            }
            rgReturn = m_cache.get("accelerator " + B + " sslport");
            if ( (rgReturn != null) && (rgReturn.length >= 1) && ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS ) )
               bSslPort = rgReturn[0].getStringValue();
            rgReturn = m_cache.get("accelerator " + B + " authentication enable");
            if ( (rgReturn != null) && (rgReturn.length >= 1) && ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS ) )
               bAuthEnabled = (rgReturn[0].getStringValue().equalsIgnoreCase("yes"));
            rgReturn = m_cache.get("accelerator " + B + " securex enable");
            if ( (rgReturn != null) && (rgReturn.length >= 1) && ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS ) )
               bSecExEnabled = (rgReturn[0].getStringValue().equalsIgnoreCase("yes"));

            // Example: A and B both have port 80, the same address list and authentication on. SSL
            // ports 443 and 443 do not group them; 443 and 8443 do. With neither secured, port and
            // addresses alone decide.
            if ( ((aAuthEnabled || aSecExEnabled)) && ((bAuthEnabled || bSecExEnabled)) ) {
               if ( (bProxyPort.compareTo(aProxyPort) == 0) && compareStringArrays(bProxyChoice, aProxyChoice) &&
                  (bSslPort.compareTo(aSslPort) != 0) )
                  weAreHostBasedMultihoming = true;
            } else
               if ( (bProxyPort.compareTo(aProxyPort) == 0) && compareStringArrays(bProxyChoice, aProxyChoice) )
                  weAreHostBasedMultihoming = true;

            if ( (weAreHostBasedMultihoming) ) {
               // We have a pair of accelerators, which form a multi-home group
               // If there is more than one accelerator in group with same master, the next four lines
               // deal with a possible duplicate entry.  This logic could probably be improved somewhat
               if ( (tempHBA.getMaster() == "") )
                 tempHBA.addMaster(A);
               // Removing B shifts later items down by one, so j-- makes the next pass test the
               // item that moved into slot j. Once removed, B can no longer become an outer A in a
               // later pass.
               m_listOfMasterAccelerators.remove(j);
               m_listOfChildAccelerators.add(B,getInsertIndex(B,m_listOfChildAccelerators));
               j--;
               tempHBA.addChild(B);
           }

         }  // end for 2nd accelerator

         // A group becomes valid only after it gains a child here, so masters with no partner are
         // not stored.
         if ( tempHBA.isValid() )
           hostBasedAccelerators.addElement(tempHBA);
      }  // end for 1st accelerator

   }


  // Compares two string arrays. Return true if both arrays have same elements in the same order.
  private boolean compareStringArrays(String[] b, String[] a)
  {
     // Order and case both matter: {"a","b"} against {"b","a"} or against {"A","b"} gives false.
     // A null array never matches.
     if (b == null || a == null) return false;
     if (b.length != a.length) return false;

     for(int i=0; i<b.length; i++) {
        if (b[i].compareTo(a[i]) != 0) return false;
     }

     return true;

  }


  // Update global configuration parameters
  public void commitSettings() {
      if ( ! m_bSettingsHaveBeenRead )
          return;

      try
      {
         // Save Server Persistence setting
         if ( cbServerPersistence.getState() != m_bServerPersistence )
            m_cache.set( "serverpersistence enable",  cbServerPersistence.getState() ? "yes" : "no" );
      }
      catch(VetoSettingChangeException vsce)
      {
         System.out.println("HTTPAcceleratorPanel:VetoSettingChangeException:" + vsce);
      }
  }


  // Displays simple yes/no dialog window, returns true if user selected yes
  public boolean displayYesNoDialog(String title, String message)
  {
     // Uses localized yes and no captions and no extra argument. The result is read from dialog.rc
     // right after setVisible returns; 1 counts as yes.
     YesNoDialog dialog = new YesNoDialog(m_frame,m_cache,title,message,m_cache.getString("BUTTON_TEXT_YES"),m_cache.getString("BUTTON_TEXT_NO"),null);
     dialog.setVisible(true);

     return (dialog.rc==1);
  }


  // Displays insert/modify window
  public void showAcceleratorDialog(int action, String acceleratorName)
  {
     boolean pathOrDomainBasedMaster;
     boolean hostBasedMaster;

     pathOrDomainBasedMaster = (action == NEW_ENTRY) ? false:isPathOrDomainBasedMaster(acceleratorName);
     hostBasedMaster = (action == NEW_ENTRY) ? false:isHostBasedMaster(acceleratorName);

     HTTPAcceleratorInsert dialog = new HTTPAcceleratorInsert(m_frame,host,action,acceleratorName,pathOrDomainBasedMaster,hostBasedMaster);
         dialog.setVisible(true);
     accelDialogRc = dialog.getDialogRc();
     masterAcceleratorModified = dialog.wasMasterAcceleratorModified();
  }


  public void showDomainBrokerDialog()
  {
     // Opens the domain dialog with the page host and no extra argument. Nothing is re-read
     // afterwards.
     DomainBrokerDlg dialog = new DomainBrokerDlg(m_frame,host,null);
     dialog.setVisible(true);
  }


  // Displays simple information dialog window
  public void displayDialog(String title, String message)
  {
     Toolkit.getDefaultToolkit().beep();
     InfoDialog dialog = new InfoDialog(m_cache.getFrame(),m_cache,title,message,true);
         dialog.setVisible(true);
  }


  // Returns true if accelerator name supplied is a master to a set of child accelerators
  public boolean isPathOrDomainBasedMaster(String sMasterName)
  {
      TAPReturnValue[] rgReturn = null, rpReturn = null;

      if ((sMasterName == null) || sMasterName.equalsIgnoreCase(""))
         return false;

    // Get Accelerators
      rpReturn = m_cache.get("accelerator");
      if ( (rpReturn != null) && (rpReturn.length >= 1) && ( rpReturn[0].getStatus() == TAP_RESULT_SUCCESS ) ) {
         // read values from each accelerator
         for(int i=0; i<rpReturn.length;i++) {
            String name   =  (String)rpReturn[i].getValue();
            rgReturn = m_cache.get("accelerator " + name + " pathrule enable");
            if ( (rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) && (rgReturn[0].getStringValue().equalsIgnoreCase("yes")) ) {
               rgReturn = m_cache.get("accelerator " + name + " pathrule multihomemaster");
               if ( (rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)  && (rgReturn[0].getStringValue().equalsIgnoreCase(sMasterName)) ) {
                  return true;
               }
            }
         }
      } else
         return false;

      return false;

   }


  // Retrieves status of accelerator name supplied and determines if accelerator is a path or domain based child
  public boolean isPathOrDomainBasedChild(String name) 
  {
    
      TAPReturnValue[] rpReturn = null;

    // Is path rule turned on
      rpReturn = m_cache.get("accelerator " + name + " pathrule enable");
      if ( (rpReturn != null) && (rpReturn.length == 1) && (rpReturn[0].getStatus() == TAP_RESULT_SUCCESS) && (rpReturn[0].getStringValue().equalsIgnoreCase("yes")) ) {
         return true;
      }  

      return false;

  }

  // Given a child accelerator and master accelerator, confirm this is indeed a child of master.
  public boolean isChildOfMaster(String child, String master)
  {
      TAPReturnValue[] rpReturn = null;

      // Is path rule turned on
      rpReturn = m_cache.get("accelerator " + child + " pathrule enable");
      if ( (rpReturn != null) && (rpReturn.length == 1) && (rpReturn[0].getStatus() == TAP_RESULT_SUCCESS) && (rpReturn[0].getStringValue().equalsIgnoreCase("yes")) ) {
         rpReturn = m_cache.get("accelerator " + child + " pathrule multihomemaster");
         if ( (rpReturn != null) && (rpReturn.length == 1) && (rpReturn[0].getStatus() == TAP_RESULT_SUCCESS) ) {
            if ( rpReturn[0].getStringValue().equalsIgnoreCase(master) ) {
                return true;
            }
         }
      }  

      return false;

  }


  // Retrieves list of children to supplied master accelerator
  private String[] getChildAccelerators(String masterName)
  {
     TAPReturnValue[] rgReturn=null, rpReturn=null;
     Vector childAccelerators = new Vector();
     String[] allChildren=null;

     // Get Accelerators
     rpReturn = m_cache.get("accelerator");
     if ( (rpReturn != null) && (rpReturn.length >= 1) && ( rpReturn[0].getStatus() == TAP_RESULT_SUCCESS ) ) {
         // read values from each accelerator
         for(int i=0; i<rpReturn.length;i++) {
               String name =  (String)rpReturn[i].getValue();
               rgReturn = m_cache.get("accelerator " + name + " pathrule enable");
               if ( (rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS )
                  && (rgReturn[0].getStringValue().equalsIgnoreCase("yes")) ) {
                  // get master name
                  rgReturn = m_cache.get("accelerator " + name + " pathrule multihomemaster");
                  if ( (rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS )
                     && (rgReturn[0].getStringValue().equalsIgnoreCase(masterName)) ) {
                     childAccelerators.addElement(name);
                  }
               }
         }
      }
      if (childAccelerators.size() > 0) {
         allChildren = new String[childAccelerators.size()];
         for(int i=0;i < childAccelerators.size(); i++)
           allChildren[i] = (String)childAccelerators.elementAt(i);
         return allChildren;
      }

      return allChildren;
   }


   // Get the name of the Master accelerator for corresponding child accelerator supplied.
   private String getMasterAccelerator(String name)
   {
      TAPReturnValue[] rgReturn = null;
      String masterName=null;

      rgReturn = m_cache.get("accelerator " + name + " pathrule multihomemaster");
      if ( (rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) )
        masterName = rgReturn[0].getStringValue();

      return masterName;
  }


   // Does this master accelerator point to domain broker configuration
   public boolean isDomainBroker(String name)
   {
      TAPReturnValue[] rpReturn = null;

      rpReturn = m_cache.get("accelerator " + name + " authentication authcddbenabled");
      if ( (rpReturn != null) && (rpReturn.length == 1) && (rpReturn[0].getStatus() == TAP_RESULT_SUCCESS) && (rpReturn[0].getStringValue().equalsIgnoreCase("yes")) ) {
         return true;
      }  

      return false;
  }

  // Blank fields prior to reading new accelerator config
  private void clearAllFields()
  {
     m_hostNameTF.setText(null);
     m_masterAcceleratorTF.setText(null);
     m_childAcceleratorsLB.removeAll();
     m_childAcceleratorsLabel.setText(m_cache.getString("WSA_CHILD_ACCELERATORS_LABEL")  + "      ");
     m_webServerAddressPortChoice.removeAll();
     m_acceleratorAddressPortChoice.removeAll();

     m_acceleratorEnabledCB.setState(false);
     m_hostNameEnabledCB.setState(false);
     m_tunnelEnabledCB.setState(false);
     m_xForwardedForEnabledCB.setState(false);
     m_authenticationEnabledCB.setState(false);
     m_loggingEnabledCB.setState(false);
     m_secureExchangeEnabledCB.setState(false);
     m_allowCacheAtBrowserCB.setState(false);
     m_multihomingEnabledCB.setState(false);
     m_customLoginPageEnabledCB.setState(false);
     lastDataRead = "";
  }

  // Disable detail fields
  private void disableDetails()
  {
     if ( !detailsEnabled)
        return;

     m_hostNameLabel.setEnabled(false);
     m_hostNameTF.setText(null);
     m_hostNameTF.setEditable(false);

     m_masterAcceleratorLabel.setEnabled(false);
     m_masterAcceleratorTF.setText(null);
     m_masterAcceleratorTF.setEditable(false);

     m_childAcceleratorsLabel.setEnabled(false);
     m_childAcceleratorsLB.removeAll();
     m_childAcceleratorsLB.setEnabled(false);
     m_childAcceleratorsLabel.setText(m_cache.getString("WSA_CHILD_ACCELERATORS_LABEL")  + "      ");
     m_webServerAddressPortLabel.setEnabled(false);
     m_webServerAddressPortChoice.removeAll();
     m_webServerAddressPortChoice.setEnabled(false);
     m_acceleratorAddressPortLabel.setEnabled(false);
     m_acceleratorAddressPortChoice.removeAll();
     m_acceleratorAddressPortChoice.setEnabled(false);

     m_settingsLabel.setEnabled(false);

     m_acceleratorEnabledCB.setState(false);

     m_hostNameEnabledLabel.setText(m_cache.getString("WSA_HOSTNAME_ENABLED_LABEL"));
     m_hostNameEnabledCB.setState(false);
     m_tunnelEnabledCB.setState(false);
     m_xForwardedForEnabledCB.setState(false);
     m_authenticationEnabledCB.setState(false);
     m_loggingEnabledCB.setState(false);
     m_secureExchangeEnabledCB.setState(false);
     m_allowCacheAtBrowserCB.setState(false);
     m_multihomingEnabledCB.setState(false);
     m_customLoginPageEnabledCB.setState(false);

     m_acceleratorEnabledCB.setEnabled(false);
     m_hostNameEnabledCB.setEnabled(false);
     m_tunnelEnabledCB.setEnabled(false);
     m_xForwardedForEnabledCB.setEnabled(false);
     m_authenticationEnabledCB.setEnabled(false);
     m_loggingEnabledCB.setEnabled(false);
     m_secureExchangeEnabledCB.setEnabled(false);
     m_allowCacheAtBrowserCB.setEnabled(false);
     m_multihomingEnabledCB.setEnabled(false);
     m_customLoginPageEnabledCB.setEnabled(false);

     m_acceleratorEnabledLabel.setEnabled(false);
     m_hostNameEnabledLabel.setEnabled(false);
     m_tunnelEnabledLabel.setEnabled(false);
     m_xForwardedForEnabledLabel.setEnabled(false);
     m_authenticationEnabledLabel.setEnabled(false);
     m_loggingEnabledLabel.setEnabled(false);
     m_secureExchangeEnabledLabel.setEnabled(false);
     m_allowCacheAtBrowserLabel.setEnabled(false);
     m_multihomingEnabledLabel.setEnabled(false);
     m_customLoginPageEnabledLabel.setEnabled(false);

     m_acceleratorsModifyButton.setEnabled(false);
     m_acceleratorsDeleteButton.setEnabled(false);

     detailsEnabled = false;
     lastDataRead = "";
  }


  // Enable fields
  private void enableDetails()
  {
     if ( detailsEnabled)
        return;

     m_hostNameLabel.setEnabled(true);

     m_masterAcceleratorLabel.setEnabled(true);

     m_childAcceleratorsLabel.setEnabled(true);
     m_childAcceleratorsLB.setEnabled(true);
     m_webServerAddressPortLabel.setEnabled(true);
     m_webServerAddressPortChoice.setEnabled(true);
     m_acceleratorAddressPortLabel.setEnabled(true);
     m_acceleratorAddressPortChoice.setEnabled(true);

     m_settingsLabel.setEnabled(true);

     m_acceleratorEnabledLabel.setEnabled(true);
     m_hostNameEnabledLabel.setEnabled(true);
     m_tunnelEnabledLabel.setEnabled(true);
     m_xForwardedForEnabledLabel.setEnabled(true);
     m_authenticationEnabledLabel.setEnabled(true);
     m_loggingEnabledLabel.setEnabled(true);
     m_secureExchangeEnabledLabel.setEnabled(true);
     m_allowCacheAtBrowserLabel.setEnabled(true);
     m_multihomingEnabledLabel.setEnabled(true);
     m_customLoginPageEnabledLabel.setEnabled(true);

     detailsEnabled = true;
  }


  // This method will read values from the appliance associated with the accelerator specified.
  private void readAcceleratorData(String name)
  {
      TAPReturnValue[] rgReturn = null;

      // Remove all listeners
      m_allAcceleratorsRB.removeItemListener(checkboxListener);
      m_masterAcceleratorsOnlyRB.removeItemListener(checkboxListener);
      m_childAcceleratorsOnlyRB.removeItemListener(checkboxListener);
      m_filterTF.removeKeyListener(textfieldKeyListener);
      m_filterTF.removeMouseListener(textfieldMouseListener);
      m_filteredListLB.removeMouseListener(textfieldMouseListener);
      m_filteredListLB.removeItemListener(listListener);
      m_acceleratorsInsertButton.removeActionListener(buttonListener);
      m_acceleratorsModifyButton.removeActionListener(buttonListener);
      m_acceleratorsDeleteButton.removeActionListener(buttonListener);
      m_acceleratorsDomainButton.removeActionListener(buttonListener);
      m_childAcceleratorsLB.removeItemListener(listListener);

      String[] rgsFillList = {
         "accelerator " + name + " enable", //0
         "accelerator " + name + " dnsname", //1
         "accelerator " + name + " webserver", //2
         "accelerator " + name + " webserverport", //3
         "accelerator " + name + " address", //4
         "accelerator " + name + " port", //5
         "accelerator " + name + " fillhostheadertype", //6
         "accelerator " + name + " tunneltraffic", //7
         "accelerator " + name + " sendxforwardedforheader", //8
         "accelerator " + name + " authentication enable", //9
         "accelerator " + name + " comlog", //10
         "accelerator " + name + " extlog", //11
         "accelerator " + name + " securex enable", //12
         "accelerator " + name + " sslport", //13
         "accelerator " + name + " securex allowcacheatbrowser", //14
         "accelerator " + name + " pathrule enable", //15
         "accelerator " + name + " pathrule subpath", //16
         "accelerator " + name + " pathrule type", //17
         "accelerator " + name + " loginpage", //18
      };

      // All the keys listed above go to getCacheFill in one call before the single gets below.
      m_cache.getCacheFill(rgsFillList);

      String dnsName="";
      String subPath="";
      String pathType="";
      String[] childAccelerators=null;
      String[] serverChoice=null;
      String serverPort="";
      String[] proxyChoice=null;
      String proxyPort="";
      String sslPort="";
      String hostCBLabel="";
      String loginPage ="";

      Boolean accEnabled = new Boolean(false);
      boolean tunnelEnabled = false;
      boolean xforwardEnabled = false;
      boolean authEnabled = false;
      boolean logEnabled = false;
      boolean secureEnabled = false;
      boolean allowCacheEnabled = false;
      boolean multiEnabled = false;

      rgReturn = m_cache.get("accelerator " + name + " dnsname");
      if ( (rgReturn != null) && (rgReturn.length >= 1) && ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS ) )
         dnsName = (String)rgReturn[0].getValue();
      rgReturn = m_cache.get("accelerator " + name + " pathrule subpath");
      if ( (rgReturn != null) && (rgReturn.length >= 1) && ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS ) )
         subPath = rgReturn[0].getStringValue();
      rgReturn = m_cache.get("accelerator " + name + " pathrule type");
      if ( (rgReturn != null) && (rgReturn.length >= 1) && ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS ) )
         pathType = rgReturn[0].getStringValue();
      // Web Server IP Address is multi-value
      rgReturn = m_cache.get("accelerator " + name + " webserver");
      if ( (rgReturn != null) && (rgReturn.length >= 1) && ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS ) ) {
         serverChoice= new String[rgReturn.length];
         for(int i=0; i < rgReturn.length; i++) {
            serverChoice[i] = (String) rgReturn[i].getValue();
         }
      }
      rgReturn = m_cache.get("accelerator " + name + " webserverport");
      if ( (rgReturn != null) && (rgReturn.length >= 1) && ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS ) )
         serverPort = (String)rgReturn[0].getValue();
      // Proxy IP Address is multi-value
      rgReturn = m_cache.get("accelerator " + name + " address");
      if ( (rgReturn != null) && (rgReturn.length >= 1) && ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS ) ) {
         proxyChoice= new String[rgReturn.length];
         for(int i=0; i < rgReturn.length; i++) {
            proxyChoice[i] = (String) rgReturn[i].getValue();
         }
      }
      rgReturn = m_cache.get("accelerator " + name + " port");
      if ( (rgReturn != null) && (rgReturn.length >= 1) && ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS ) )
         proxyPort = (String)rgReturn[0].getValue();
      rgReturn = m_cache.get("accelerator " + name + " enable");
      if ( (rgReturn != null) && (rgReturn.length >= 1) && ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS ) )
         accEnabled = new Boolean(((String)rgReturn[0].getValue()).equalsIgnoreCase("yes"));
      rgReturn = m_cache.get("accelerator " + name + " sslport");
      if ( (rgReturn != null) && (rgReturn.length >= 1) && ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS ) )
         sslPort = rgReturn[0].getStringValue();
      rgReturn = m_cache.get("accelerator " + name + " fillhostheadertype");
      if ( (rgReturn != null) && (rgReturn.length >= 1) && ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS ) ) {
         // "ForwardReceivedHost" picks the browser-hostname caption; any other value picks the
         // alternate caption. With the key missing the caption stays empty, yet the checkbox is
         // still ticked below.
         if ( rgReturn[0].getStringValue().equalsIgnoreCase("ForwardReceivedHost") )
            // Forward Host Header
            hostCBLabel = new String(m_cache.getString("WSA_BROWSER_HOSTNAME_LABEL") );
         else
            // Alternate Host Header
            hostCBLabel = new String(m_cache.getString("WSA_ALTERNATE_HOSTNAME_LABEL") );
      }
      rgReturn = m_cache.get("accelerator " + name + " tunneltraffic");
      if ( (rgReturn != null) && (rgReturn.length >= 1) && ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS ) )
         tunnelEnabled = (rgReturn[0].getStringValue().equalsIgnoreCase("yes"));
      rgReturn = m_cache.get("accelerator " + name + " sendxforwardedforheader");
      if ( (rgReturn != null) && (rgReturn.length >= 1) && ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS ) )
         xforwardEnabled = (rgReturn[0].getStringValue().equalsIgnoreCase("yes"));
      rgReturn = m_cache.get("accelerator " + name + " authentication enable");
      if ( (rgReturn != null) && (rgReturn.length >= 1) && ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS ) )
         authEnabled = (rgReturn[0].getStringValue().equalsIgnoreCase("yes"));
      // Logging shows as on if either the common or the extended log key is "yes"; both reads can
      // only turn it on.
      rgReturn = m_cache.get("accelerator " + name + " comlog");
      if ( (rgReturn != null) && (rgReturn.length >= 1) && ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS ) && (rgReturn[0].getStringValue().equalsIgnoreCase("yes")) )
         logEnabled = true;
      rgReturn = m_cache.get("accelerator " + name + " extlog");
      if ( (rgReturn != null) && (rgReturn.length >= 1) && ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS ) && (rgReturn[0].getStringValue().equalsIgnoreCase("yes")) )
         logEnabled = true;
      rgReturn = m_cache.get("accelerator " + name + " securex enable");
      if ( (rgReturn != null) && (rgReturn.length >= 1) && ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS ) )
         secureEnabled = (rgReturn[0].getStringValue().equalsIgnoreCase("yes"));
      rgReturn = m_cache.get("accelerator " + name + " securex allowcacheatbrowser");
      if ( (rgReturn != null) && (rgReturn.length >= 1) && ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS ) )
         allowCacheEnabled = (rgReturn[0].getStringValue().equalsIgnoreCase("yes"));
      rgReturn = m_cache.get("accelerator " + name + " pathrule enable");
      if ( (rgReturn != null) && (rgReturn.length >= 1) && ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS ) )
         multiEnabled = (rgReturn[0].getStringValue().equalsIgnoreCase("yes"));
      rgReturn = m_cache.get("accelerator " + name + " loginpage");
      if ( (rgReturn != null) && (rgReturn.length >= 1) && ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS ) )
         loginPage = (String)rgReturn[0].getValue();

      // With a path rule on, type "Domain" shows the DNS name alone and any other type appends the
      // sub-path; dnsname "host" with subpath "/shop" shows "host/shop". Without a path rule the
      // DNS name is shown as is.
      if (multiEnabled) {
         if (pathType != null) {
            if (pathType.equalsIgnoreCase("Domain"))
               m_hostNameTF.setText(dnsName);
            else
               m_hostNameTF.setText(dnsName + subPath);
         }
      } else
         m_hostNameTF.setText(dnsName);

      // Checked in this order, and the first match wins: path/domain child, host-based child,
      // path/domain master, host-based master. A child shows its master's name. A master lists its
      // children and their count. A plain accelerator leaves both fields empty.
      if ( isPathOrDomainBasedChild(name) ) {
         m_masterAcceleratorTF.setText(getMasterAccelerator(name));
         m_childAcceleratorsLabel.setText(m_cache.getString("WSA_CHILD_ACCELERATORS_LABEL")  + "      ");
      } else {
         if ( isHostBasedChild(name) ) {
            m_masterAcceleratorTF.setText(getHostBasedMaster(name));
            m_childAcceleratorsLabel.setText(m_cache.getString("WSA_CHILD_ACCELERATORS_LABEL")  + "      ");
         } else {
            if ( isPathOrDomainBasedMaster(name) ) {
               childAccelerators = getChildAccelerators(name);
               if (childAccelerators != null) {
                  for (int i=0; i< childAccelerators.length ; i++)
                     m_childAcceleratorsLB.add(childAccelerators[i],getInsertIndex(childAccelerators[i],m_childAcceleratorsLB));
                  m_childAcceleratorsLabel.setText(m_cache.getString("WSA_CHILD_ACCELERATORS_LABEL")  + " (" + Integer.toString(childAccelerators.length) + ")" );
               }
            } else {
               if ( isHostBasedMaster(name) ) {
                  childAccelerators = getHostBasedChildren(name);
                  if (childAccelerators != null) {
                     for (int i=0; i< childAccelerators.length ; i++)
                        m_childAcceleratorsLB.add(childAccelerators[i],getInsertIndex(childAccelerators[i],m_childAcceleratorsLB));
                     m_childAcceleratorsLabel.setText(m_cache.getString("WSA_CHILD_ACCELERATORS_LABEL")  + " (" + Integer.toString(childAccelerators.length) + ")" );
                  }
               }
            }
         }
      }

      // Construct choice lists
      if (serverChoice != null)
        for(int i=0; i < serverChoice.length; i++) {
          // Each item reads "server : port", for example "s1 : 80".
          m_webServerAddressPortChoice.add(serverChoice[i] + " : " + serverPort);
        }

     if (proxyChoice != null)
       for(int i=0; i < proxyChoice.length; i++) {
         // Each item reads "address : port : sslport", for example "a1 : 80 : 443", or "a1 : 80 :
         // " when no SSL port is set.
         m_acceleratorAddressPortChoice.add(proxyChoice[i] + " : " + proxyPort + " : " + sslPort);
       }

      m_acceleratorEnabledCB.setState(accEnabled);
      m_hostNameEnabledLabel.setText(hostCBLabel);
      // The host-name checkbox is always ticked; only its caption varies.
      m_hostNameEnabledCB.setState(true);
      m_tunnelEnabledCB.setState(tunnelEnabled);
      m_xForwardedForEnabledCB.setState(xforwardEnabled);
      m_authenticationEnabledCB.setState(authEnabled);
      m_loggingEnabledCB.setState(logEnabled);
      m_secureExchangeEnabledCB.setState(secureEnabled);
      m_allowCacheAtBrowserCB.setState(allowCacheEnabled);
      m_multihomingEnabledCB.setState(multiEnabled);
      // Custom login shows as on whenever a login page value is present and non-empty.
      m_customLoginPageEnabledCB.setState(loginPage != null && loginPage.length() > 0);


      // Recorded so that selecting the same name again skips the re-read.
      lastDataRead = new String(name);

      // Add listeners
      m_allAcceleratorsRB.addItemListener(checkboxListener);
      m_masterAcceleratorsOnlyRB.addItemListener(checkboxListener);
      m_childAcceleratorsOnlyRB.addItemListener(checkboxListener);
      m_filterTF.addKeyListener(textfieldKeyListener);
      m_filterTF.addMouseListener(textfieldMouseListener);
      m_filteredListLB.addMouseListener(textfieldMouseListener);
      m_filteredListLB.addItemListener(listListener);
      m_acceleratorsInsertButton.addActionListener(buttonListener);
      m_acceleratorsModifyButton.addActionListener(buttonListener);
      m_acceleratorsDeleteButton.addActionListener(buttonListener);
      m_acceleratorsDomainButton.addActionListener(buttonListener);
      m_childAcceleratorsLB.addItemListener(listListener);

   }

  // Displays Modify dialog then re-reads and repopulates lists upon return.
  private void modifyAccelerator()
  {

      commitSettings();

      // Prior to reading any new parameters or displaying the accelerator dialog, save the original contents of the list
      java.awt.List orgList = new java.awt.List(m_filteredListLB.getItemCount());

      for (int i=0; i<m_filteredListLB.getItemCount(); i++)
         orgList.add(m_filteredListLB.getItem(i),getInsertIndex(m_filteredListLB.getItem(i),orgList));

      String name = m_filteredListLB.getSelectedItem();
      int index = m_filteredListLB.getSelectedIndex();

      showAcceleratorDialog(EXISTING_ENTRY,name);
      referer.requestFocus();

      readSettings();
      // Keeps lastSetRead in step with the rebuilt view, so the radio listener does not rebuild it
      // again for the same choice.
      lastSetRead = currentlyReading;

      // Example: before {a,b,c}, after renaming b to d the list is {a,c,d}. a and c are found in
      // the copy, d is not, so index 2 is chosen. If no name is new, the old index stays.
      for (int i=0;i<m_filteredListLB.getItemCount();i++) {
         boolean found=false;
         String newListAccelerator = m_filteredListLB.getItem(i);
         for (int j=0; j < orgList.getItemCount() && !found; j++) {
            String orgListAccelerator = orgList.getItem(j);
            if (newListAccelerator.equalsIgnoreCase(orgListAccelerator))
               found = true;
         }
         if (!found) {
            index = i;
            break;
         }
      }

      // A call to select on an AWT list does not fire an item event, so the details are enabled
      // and read explicitly below rather than by the list listener.
      m_filteredListLB.select(index);
      enableDetails();
      Cursor oldCursor = m_frame.getCursor();
      m_frame.setCursor( new Cursor(Cursor.WAIT_CURSOR) );

      try
      {
         m_cache.lock();
         readAcceleratorData( m_filteredListLB.getSelectedItem() );
         m_cache.unlock();
      }
      catch(LockException le)
      {
         System.out.println("HTTPAcceleratorPanel:LockException:" + le);
      }

      // Before returning to the GUI, check whether any child accelerators have to be modified.
      if ( (accelDialogRc == 0) && masterAcceleratorModified )
         UpdateAllChildAccelerators(name);

      m_frame.setCursor(oldCursor);

      m_acceleratorsModifyButton.setEnabled(true);
      m_acceleratorsDeleteButton.setEnabled(true);

      masterAcceleratorModified = false;
   }


  // Updates all child accelerators with new values if master accelerator has been modified.
  public void UpdateAllChildAccelerators(String sMaster)
  {
     String dnsName="";
     String cookieDomain="";
     String proxyPort="";
     boolean authEnabled = false;
     boolean secExEnabled = false;
     String sslPort="";
     String sslKeyID="";
     Vector ipAddressVector = new Vector();
     TAPReturnValue[] rgReturn = null;

     rgReturn = m_cache.get("accelerator " + sMaster + " dnsname");
     if ( (rgReturn != null) && (rgReturn.length == 1) && ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) )
         dnsName = (String)rgReturn[0].getValue();
     rgReturn = m_cache.get("accelerator " + sMaster + " authentication cookiedomain");
     if ( (rgReturn != null) && (rgReturn.length == 1) && ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) )
         cookieDomain = (String)rgReturn[0].getValue();
     rgReturn = m_cache.get("accelerator " + sMaster + " port");
     if ( (rgReturn != null) && (rgReturn.length == 1) && ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) )
         proxyPort = (String)rgReturn[0].getValue();
     rgReturn = m_cache.get("accelerator " + sMaster + " address");
     if ( (rgReturn != null) && (rgReturn.length >= 1) && ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) )
         for(int i=0; i < rgReturn.length; i++) {
            String ipAddress = (String) rgReturn[i].getValue();
            ipAddressVector.addElement(ipAddress);
         }
     rgReturn = m_cache.get("accelerator " + sMaster + " authentication enable");
     if ( (rgReturn != null) && (rgReturn.length == 1 && ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)) )
         authEnabled = (rgReturn[0].getStringValue().equalsIgnoreCase("yes"));
     rgReturn = m_cache.get("accelerator " + sMaster + " securex enable");
     if ( (rgReturn != null) && (rgReturn.length == 1 && ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)) )
         secExEnabled = (rgReturn[0].getStringValue().equalsIgnoreCase("yes"));
     rgReturn = m_cache.get("accelerator " + sMaster + " sslport");
     if ( (rgReturn != null) && (rgReturn.length == 1 && ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)) )
         sslPort = rgReturn[0].getStringValue();
     rgReturn = m_cache.get("accelerator " + sMaster + " sslkeyid");
     if ( (rgReturn != null) && (rgReturn.length == 1 && ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)) )
         sslKeyID = rgReturn[0].getStringValue();

     String[] childAccelerators = getChildAccelerators(sMaster);
     for(int i=0; childAccelerators != null && i< childAccelerators.length; i++) {
        try {
           String cPathRuleType="";
           rgReturn = m_cache.get("accelerator " + childAccelerators[i] + " pathrule type");
           if ( (rgReturn != null) && (rgReturn.length == 1) && ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) ) {
              cPathRuleType = (String) rgReturn[0].getValue();
              if (!cPathRuleType.equalsIgnoreCase("Domain"))
                 m_cache.set("accelerator " + childAccelerators[i] + " dnsname", dnsName);
              else {
                 String cOldDnsName = "";
                 String cOldCookieDomain = "";

                 //Get the old DNS Name and Cookie Domain
                 rgReturn = m_cache.get("accelerator " + childAccelerators[i] + " dnsname");
                 if ( (rgReturn != null) && (rgReturn.length == 1) && ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) )
                    cOldDnsName = (String)rgReturn[0].getValue();
                 rgReturn = m_cache.get("accelerator " + childAccelerators[i] + " authentication cookiedomain");
                 if ( (rgReturn != null) && (rgReturn.length == 1) && ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) )
                    cOldCookieDomain = (String)rgReturn[0].getValue();

                 // Example: old DNS name "shopOLD" with old cookie domain "OLD" gives j=4, so the
                 // name becomes "shop" plus the new cookie domain. j of 0 or -1 leaves the DNS
                 // name unchanged; an empty old cookie domain gives indexOf 0, so that also leaves
                 // it unchanged.
                 int j=cOldDnsName.indexOf(cOldCookieDomain);
                 if (j>0) {
                    String newDNSName = cOldDnsName.substring(0,j);
                    newDNSName += cookieDomain;
                    m_cache.set("accelerator " + childAccelerators[i] + " dnsname", newDNSName);
                 }
              }
           }

           m_cache.set("accelerator " + childAccelerators[i] + " authentication cookiedomain", cookieDomain);
           m_cache.set("accelerator " + childAccelerators[i] + " port", proxyPort);
           UpdateProxyIPAddresses(childAccelerators[i],ipAddressVector);
           m_cache.set("accelerator " + childAccelerators[i] + " authentication enable", authEnabled ? "yes":"no");
           m_cache.set("accelerator " + childAccelerators[i] + " securex enable", secExEnabled ? "yes":"no");
           m_cache.set("accelerator " + childAccelerators[i] + " sslport", sslPort);
           m_cache.set("accelerator " + childAccelerators[i] + " sslkeyid", sslKeyID);


        } catch(VetoSettingChangeException e) {}
     }

  }

  // Updates all Proxy IP Address with New Value(s)
  public void UpdateProxyIPAddresses(String name, Vector ipAddresses)
  {
     TAPReturnValue[] rgReturn = null;

     // Remove all old IP Addresses
     rgReturn = m_cache.get("accelerator " + name + " address");
     if ( (rgReturn != null) && (rgReturn.length >= 1) && ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) ) {
        for(int i=0; i < rgReturn.length; i++) {
           String ipAddress = (String)rgReturn[i].getValue();
           try {
              m_cache.clearMultiValue("accelerator " + name + " address", ipAddress);
           } catch(VetoSettingChangeException e) {}
        }
     }
     // Add new IP Addresses
     for(int i = 0; i < ipAddresses.size(); i++) {
        String ipAddress = (String)ipAddresses.elementAt(i);
        try {
           m_cache.setMultiValue("accelerator " + name + " address", ipAddress);
        } catch(VetoSettingChangeException e) {}
     }

  }


  // Is accelerator supplied a master of a set of two or more accelerators
  public boolean isHostBasedMaster(String name)
  {
      for (int i=0;i<hostBasedAccelerators.size();i++) {
         HostBasedAccelerator tempAcc = (HostBasedAccelerator)hostBasedAccelerators.elementAt(i);
         if (name.equalsIgnoreCase(tempAcc.getMaster()))
            return true;
      }

      return false;

  }



  // If accelerator is determined to be a Master then return its list of children
  public String[] getHostBasedChildren(String name)
  {
     String[] children=null;

     HostBasedAccelerator tempAcc=null;

     for (int i=0;i<hostBasedAccelerators.size();i++) {
        tempAcc = (HostBasedAccelerator)hostBasedAccelerators.elementAt(i);
        if (name.equalsIgnoreCase(tempAcc.getMaster())) {
           // found our master
           Vector tempV = tempAcc.getChildren();
           children = new String[tempV.size()];
           for (int j=0; j < tempV.size(); j++) {
              children[j] = (String)tempV.elementAt(j);
           }
           return children;
        }
     }

     return children;
  }


  // determine if accelerator supplied is a child
  public boolean isHostBasedChild(String name)
  {
     Vector tempChildren;

     for (int i=0;i<hostBasedAccelerators.size();i++) {
        HostBasedAccelerator tempAcc = (HostBasedAccelerator)hostBasedAccelerators.elementAt(i);
        tempChildren = tempAcc.getChildren();
        if ( tempChildren.contains(name) )
           return true;
      }

      return false;

  }


  // Get master name for host based accelerator.
  public String getHostBasedMaster(String name)
  {
     Vector tempChildren;
     HostBasedAccelerator tempAcc=null;

     for (int i=0;i<hostBasedAccelerators.size();i++) {
        tempAcc = (HostBasedAccelerator)hostBasedAccelerators.elementAt(i);
        tempChildren = tempAcc.getChildren();
        if ( tempChildren.contains(name) )
           break;
     }
     return tempAcc.getMaster();
  }


  // Do case insensitive search for supplied accelerator name in list
  public boolean nameFoundInList(String name, java.awt.List list)
  {
     for (int i=0; i<list.getItemCount(); i++)
        if (name.equalsIgnoreCase(list.getItem(i)))
          return true;

      return false;
  }


  // -----------------------------------------------------------------------------
  //  Listener and inner class definitions....
  // -----------------------------------------------------------------------------
  class ListSelectionListener implements ItemListener {

      /**
       * On the visible list, acts only on a real selection that differs from the details already
       * shown. It clears and enables the details, reads the entry under the cache lock with a wait
       * cursor, and then sets Modify and Delete. On the child list any selection is undone at
       * once, which keeps it display-only.
       */
      public void itemStateChanged(ItemEvent e)
      {
         Object src = e.getSource();

         if ( src == m_filteredListLB )
         {
            if (m_filteredListLB.getSelectedIndex() > -1)
            {
               if (lastDataRead.equalsIgnoreCase( m_filteredListLB.getSelectedItem() ) )
                  return;

               clearAllFields();
               enableDetails();
               Cursor oldCursor = m_frame.getCursor();
               m_frame.setCursor( new Cursor(Cursor.WAIT_CURSOR) );

               try
               {
                  m_cache.lock();
                  readAcceleratorData( m_filteredListLB.getSelectedItem() );
                  m_cache.unlock();
               }
               catch(LockException le)
               {
                   System.out.println("HTTPAcceleratorPanel:LockException:" + le);
               }

               m_frame.setCursor(oldCursor);
               // Modify and Delete button are enabled/disabled hereafter
               m_acceleratorsModifyButton.setEnabled(m_filteredListLB.getSelectedIndex() > -1);
               m_acceleratorsDeleteButton.setEnabled(m_filteredListLB.getSelectedIndex() > -1);
            }
         } else {
            if ( src == m_childAcceleratorsLB ) {
               if (m_childAcceleratorsLB.getSelectedIndex() > -1)
                  m_childAcceleratorsLB.deselect(m_childAcceleratorsLB.getSelectedIndex());
            }
         }
     }

  }


  /**
   * Handles the four buttons, with a busy flag that drops a click arriving while an earlier one is
   * still being handled. Insert and modify re-read the page after the dialog. Delete refuses
   * masters and domain entries, clears the entry's keys in the cache, then updates the local
   * stores and groups without re-reading the cache.
   */
  class ButtonActionListener implements ActionListener
  {

     /**
      * name is shadowed by the local in the delete branch; rgReturn holds that branch's lookups.
      */
     String name;
     TAPReturnValue[] rgReturn;
     private Object buttonMutex = new Object();
     private boolean bProcessingButton = false;


     public void actionPerformed(ActionEvent e)
     {
         // Drops a click that arrives while another button action is still running, for example
         // while a dialog is open. The flag is cleared when actionPerformed ends, however it ends.
         synchronized(buttonMutex)
         {
             if(bProcessingButton)
             {
                 return;
             }
             else
             {
                 bProcessingButton = true;
             }
         }

         try {
         Object object = e.getSource();

         // The filter is cleared before the dialog so that the full list is rebuilt afterwards,
         // and the selection is dropped because the details no longer match it.
         if ( object == m_acceleratorsInsertButton ) {
            m_filterTF.setText(null);
            filterStr = "";
            if (m_filteredListLB.getSelectedIndex() > -1) {
               m_filteredListLB.deselect(m_filteredListLB.getSelectedIndex());
               disableDetails();
            }
            showAcceleratorDialog(NEW_ENTRY,null);
            referer.requestFocus();
            readSettings();
            // Syncs lastSetRead with the rebuilt view, as modifyAccelerator does.
            lastSetRead = currentlyReading;
         }
         else if ( object == m_acceleratorsModifyButton ) {
            modifyAccelerator();
         }
         else if ( object == m_acceleratorsDeleteButton ) {
            // Delete is refused for an entry that is not a path/domain child and either masters
            // path/domain children or has the domain key on; the master message takes precedence.
            // A child is always deletable, even when its domain key is on.
            String name = m_filteredListLB.getSelectedItem();
            boolean childAcc = isPathOrDomainBasedChild(name);
            boolean masterAcc = isPathOrDomainBasedMaster(name);
            boolean domainBroker = isDomainBroker(name);

            if ( !(childAcc) && ((masterAcc) || (domainBroker)) ) {
               if ( masterAcc )
                  displayDialog(m_cache.getString("ACCELERATOR_DELETE_ERROR_TITLE"),m_cache.getString("ACCELERATOR_DELETE_ERROR"));
               else if (domainBroker)
                  displayDialog(m_cache.getString("ACCELERATOR_DELETE_ERROR_TITLE"),m_cache.getString("DELETE_ACCEL_DOMAINBROKER_ERROR_MESSAGE"));
            } else {
               boolean deleted = false;
               try
               {
                  // Removes the name from the accelerator list first, then every web server and
                  // proxy address value stored under it. A veto stops the remaining clears; the
                  // name is removed from the local lists below only if it left the accelerator list.
                  m_cache.clearMultiValue( "accelerator", name );
                  deleted = true;

                  // Reset internally effected items that are multi-value.

                  //   Web Server IP Address is multivalue
                  rgReturn = m_cache.get("accelerator " + name + " webserver");
                  if ( (rgReturn != null) && (rgReturn.length >= 1) && ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) ) {
                     for(int i=0; i < rgReturn.length; i++) {
                        String server = (String) rgReturn[i].getValue();
                        m_cache.clearMultiValue("accelerator " + name + " webserver", server);
                     }
                  }
                  //   Proxy IP Address is multivalue
                  rgReturn = m_cache.get("accelerator " + name + " address");
                  if ( (rgReturn != null) && (rgReturn.length >= 1) && ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) ) {
                     for(int i=0; i < rgReturn.length; i++) {
                        String ipAddress = (String)rgReturn[i].getValue();
                        m_cache.clearMultiValue("accelerator " + name + " address", ipAddress);
                     }
                  }
            }
            catch(VetoSettingChangeException vsce)
            {
               System.out.println("HTTPAcceleratorPanel:VetoSettingChangeException:" + vsce);
               if (!deleted)
                  return;
            }
            // From here only the local stores change; the cache is not read again.
            m_filteredListLB.remove(name);

            if (nameFoundInList(name,m_listOfAllAccelerators))
               m_listOfAllAccelerators.remove(name);

            // When a host-based master goes, its children return to the master store before the
            // master is removed, so they appear as plain masters again.
            if (nameFoundInList(name,m_listOfMasterAccelerators)) {
               // Two cases: Host Based Named accelerator or Grouped Accelerator
               if (isHostBasedMaster(name)) {
                  String[] childAccelerators = getHostBasedChildren(name);
                  if (childAccelerators != null) {
                     for (int i=0; i< childAccelerators.length ; i++) {
                        m_listOfChildAccelerators.remove(childAccelerators[i]);
                        m_listOfMasterAccelerators.add(childAccelerators[i],getInsertIndex(childAccelerators[i],m_listOfMasterAccelerators));
                     }
                  }
               }

               m_listOfMasterAccelerators.remove(name);
            }

            if (nameFoundInList(name,m_listOfChildAccelerators))
                m_listOfChildAccelerators.remove(name);

            disableDetails();
            // Lowers the count and sets the label here; the updateFilteredList call below then
            // recounts both from the stores.
            accelCount--;

            if (accelCount == 0) {
               m_filteredListLabel.setText(m_cache.getString("WSA_FILTERED_LIST_LABEL") + "      ");
               m_childAcceleratorsLabel.setText(m_cache.getString("WSA_CHILD_ACCELERATORS_LABEL") + "      ");
            } else
               m_filteredListLabel.setText(m_cache.getString("WSA_FILTERED_LIST_LABEL")  + " (" + Integer.toString(accelCount) + ")" );

            // Every host-based child still in the child store goes back to the master store.
            // Grouping scans only the master store, so this lets the next call form the groups
            // again from scratch without the deleted name.
            for (int i=0; i<hostBasedAccelerators.size(); i++) {
               Vector tempV = ((HostBasedAccelerator)hostBasedAccelerators.elementAt(i)).getChildren();
               for (int j=0; j<tempV.size(); j++) {
                  String child = (String)tempV.elementAt(j);
                  if (nameFoundInList(child,m_listOfChildAccelerators)) {
                     m_listOfChildAccelerators.remove(child);
                     m_listOfMasterAccelerators.add(child,getInsertIndex(child,m_listOfMasterAccelerators));
                  }
               }
            }
            // Regroups first, then rebuilds the view, so the visible list shows the new
            // master/child split.
            findHostBasedMultihomingAccelerators();
                  updateFilteredList();
            }
         }
         else if (object == m_acceleratorsDomainButton) {
            showDomainBrokerDialog();
         }


         } finally {
         synchronized(buttonMutex) {
             bProcessingButton = false;
         }
         }

         // Reached only when an action ran to its end; the dropped-click return and the
         // vetoed-delete return skip this status update and repaint.
         host.updateStatus(HTTPAcceleratorsPanel.this);
         paintComponents(HTTPAcceleratorsPanel.this.getGraphics());
     }
  }


  class CheckboxListener implements ItemListener
  {

     /**
      * Each radio button does the same steps for its own selector. It clears the filter, drops any
      * selection and greys out the details, switches the source store, and rebuilds the view. It
      * then records the choice and resets lastDataRead, so the next selection reads its details.
      * Clicking the already-active button does nothing.
      */
     public void itemStateChanged(ItemEvent e)
     {
         Object src = e.getSource();

         if ( src == m_allAcceleratorsRB ) {
            if (lastSetRead != ALL_ACCELERATORS) {
               m_filterTF.setText(null);
               filterStr = "";
               if (m_filteredListLB.getSelectedIndex() > -1) {
                  m_filteredListLB.deselect(m_filteredListLB.getSelectedIndex());
                  disableDetails();
               }
               currentlyReading = ALL_ACCELERATORS;
               updateFilteredList();
               lastSetRead = ALL_ACCELERATORS;
               lastDataRead = "";
            }
         } else if ( src == m_masterAcceleratorsOnlyRB ) {
            if (lastSetRead != MASTER_ACCELERATORS) {
               m_filterTF.setText(null);
               filterStr = "";
               if (m_filteredListLB.getSelectedIndex() > -1) {
                  m_filteredListLB.deselect(m_filteredListLB.getSelectedIndex());
                  disableDetails();
               }
               currentlyReading = MASTER_ACCELERATORS;
               updateFilteredList();
               lastSetRead = MASTER_ACCELERATORS;
               lastDataRead = "";
            }
         } else if ( src == m_childAcceleratorsOnlyRB ) {
            if (lastSetRead != CHILD_ACCELERATORS) {
               m_filterTF.setText(null);
               filterStr = "";
               if (m_filteredListLB.getSelectedIndex() > -1) {
                  m_filteredListLB.deselect(m_filteredListLB.getSelectedIndex());
                  disableDetails();
               }
               currentlyReading = CHILD_ACCELERATORS;
               updateFilteredList();
               lastSetRead = CHILD_ACCELERATORS;
               lastDataRead = "";
            }
          }
      }

   }


   class TextfieldKeyListener implements KeyListener
   {

      public void keyPressed(KeyEvent e) { }

      public void keyTyped(KeyEvent e) { }

      /**
       * Runs on every key release, including keys that do not change the text. It drops the
       * selection, takes the whole field text as the new prefix (empty means no filter) and
       * rebuilds the view. Example: text "ab" keeps names starting "ab" in any case.
       */
      public void keyReleased(KeyEvent e)
      {
         if (m_filteredListLB.getSelectedIndex() > -1) {
            m_filteredListLB.deselect(m_filteredListLB.getSelectedIndex());
            disableDetails();
         }

         if (m_filterTF.getText().length() > 0) {
            filterStr = new String(m_filterTF.getText());
            updateFilteredList();
         } else {
            filterStr = "";
            updateFilteredList();
         }
      }

   }


   class TextfieldMouseListener implements MouseListener
   {

     /**
      * A double-click on the visible list opens the modify dialog for the selected entry. A click
      * on the filter field drops any selection and greys out the details.
      */
     public void mouseClicked(MouseEvent e)
     {
        Object src = e.getSource();

        if ( src == m_filteredListLB ) {
           if ( e.getClickCount() == 2 ) {
                 modifyAccelerator();
           }
        } else {
           if (m_filteredListLB.getSelectedIndex() > -1) {
                 m_filteredListLB.deselect(m_filteredListLB.getSelectedIndex());
                 disableDetails();
           }
        }
     }

     public void mousePressed(MouseEvent e) { }

     public void mouseReleased(MouseEvent e) { }

     public void mouseEntered(MouseEvent e) { }

     public void mouseExited(MouseEvent e) { }

   }


   // Defines host based accelerators
   class HostBasedAccelerator
   {
      /**
       * True once a master or a child has been added. removeChild sets it from whether children
       * remain; removeMaster, removeChildren and removeAll clear it.
       */
      private boolean valid;

      /**
       * Starts with an empty master and not valid. The grouping pass adds a master and at least
       * one child before storing the group.
       */
      HostBasedAccelerator()
      {
         m_master = "";
         valid = false;
      }

      /**
       * Field initializers run before either constructor body, so the constructors' assignments
       * are the values that remain.
       */
      private String m_master = new String();
      private Vector m_children = new Vector();

      /**
       * Builds a valid group at once from one master and one child.
       */
      HostBasedAccelerator(String master, String child)
      {
         m_master = master;
         m_children.addElement(child);
         valid = true;
      }

      public void addMaster(String master)
      {
         m_master = master;
         valid = true;
      }

      public void addChild(String child)
      {
         m_children.addElement(child);
         valid = true;
      }

      /**
       * Appends every name in order and marks the group valid, even when the array is empty.
       */
      public void addChildren(String[] children)
      {
         for (int i=0; i < children.length; i++)
            m_children.addElement(children[i]);
         valid = true;
      }

      /**
       * Clears the master and marks the group invalid even if it still has children.
       */
      public void removeMaster()
      {
         m_master = "";
         valid = false;
      }

      /**
       * Removes the first child that equals the name, case-sensitively; the group stays valid only
       * while children remain.
       */
      public void removeChild(String child)
      {
         m_children.removeElement(child);
         valid = ! m_children.isEmpty();
      }

      public void removeChildren()
      {
         m_children.removeAllElements();
         valid = false;
      }

      public void removeAll()
      {
         m_master = "";
         m_children.removeAllElements();
         valid = false;
      }

      /**
       * The group shows as its master's name.
       */
      public String toString()
      {
         return m_master;
      }

      public boolean isValid()
      {
         return valid;
      }

      public String getMaster()
      {
         return m_master;
      }

      /**
       * Returns the group's own vector, so a caller that changes it changes the group.
       */
      public Vector getChildren()
      {
         return m_children;
      }

      /**
       * Master match ignores case, while isChild below compares case-sensitively through
       * Vector.contains.
       */
      public boolean isMaster(String name)
      {
         return name.equalsIgnoreCase(m_master);
      }


      public boolean isChild(String name)
      {
         return m_children.contains(name);
      }

     }

}
