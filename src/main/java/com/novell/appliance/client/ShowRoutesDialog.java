/*
 * Shows the appliance's routing table in a read-only four-column grid with an OK button. Both
 * constructors hand off to init, which lays out the grid with absolute coordinates and fills it
 * through readSettings. readSettings locks the shared SettingCache, fetches the "stats routes"
 * value and turns each five-int record into one row, formatting addresses with toText. show
 * centres the dialog through the cache before displaying it. The OK button, handled through the
 * older action(Event, Object) callback, empties the grid and disposes the dialog.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.TAPReturnValue;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Point;

public class ShowRoutesDialog extends CADialog
implements LocalizedClientStrings, 
           ApplianceConstants  {
   protected CAButton button;
   protected MultiLineLabel label;
   protected SettingCache m_cache;
   int test;
   /**
    * Grid filled by readSettings; each row holds four text-field cells: destination, next hop,
    * type and cost.
    */
   TableGrid m_routes;

   /**
    * Passes the modal flag through; the three-argument constructor below is the non-modal form.
    */
   public ShowRoutesDialog( Frame parent, SettingCache cache, String title, boolean modal ) {
      super(parent, title, modal);
      init(parent, cache, title);
   }

   public ShowRoutesDialog( Frame parent, SettingCache cache, String title ) {
      super(parent, title, false);
      init(parent, cache, title);
   }

   /**
    * Uses null layout, so every child needs explicit bounds. The column widths 100+100+75+100 sum
    * to 375, the grid's own width, so the columns exactly fill it. readSettings must run after the
    * grid is created because it adds rows to m_routes.
    */
   private void init(Frame parent, SettingCache cache, String title) {
      this.m_cache = cache;
      setBackground(GlobalGuiConstants.backgroundDialog);
      setFont(GlobalGuiConstants.font);
      setLayout(null);
      setSize(425, 350);

      String[] Titles = new String[4];
      Titles[0] = m_cache.getString("SHOW_ROUTES_DESTINATION");
      Titles[1] = m_cache.getString("SHOW_ROUTES_NEXT_HOP");
      Titles[2] = m_cache.getString("SHOW_ROUTES_TYPE");
      Titles[3] = m_cache.getString("SHOW_ROUTES_COST");

      int[] Widths = new int[4];
      Widths[0] = 100;
      Widths[1] = 100;
      Widths[2] = 75;
      Widths[3] = 100;

      m_routes = new TableGrid(4, Widths, Titles);
      add(m_routes);
      m_routes.setBounds(24,48,375,200);

      readSettings();

      // The button sits below the grid, which spans y 48 to 248.
      button = new CAButton(m_cache.getString("BUTTON_TEXT_OK"));
      button.setBounds(180, 250, 48, 24);
      add(button);
   }

   String toText(int ipaddr) {
      byte[] b = new byte[4];
      StringBuffer result = new StringBuffer();

      if(ipaddr != 0) {
         b[0] = (byte) (ipaddr&0xff);
         b[1] = (byte)((ipaddr&0xff00)>>8);
         b[2] = (byte)((ipaddr&0xff0000)>>16);
         b[3] = (byte)((ipaddr&0xff000000)>>24);
        
         for(int i=0; i<4; i++) {
            if(i > 0) {
               result.append(".");
            }
            // The byte cast leaves values above 127 negative, so masking with 0xff restores the
            // range 0 to 255; without it, 192 would print as -64.
            result.append(b[i] & 0xff);
         }
      }
      else {
         result.append("Default");
      }

      return (result.toString());
   }
 
   void readSettings() {
      try {
         if(test == 1) {
            Component[] rgComponent = new Component[4];
            rgComponent[0] = new TableGridTextField("255.255.255.255");
            rgComponent[0].setSize(200,20);
            rgComponent[1] = new TableGridTextField("255.255.255.255");
            rgComponent[1].setSize(200,20);
            String type = "remote";
            rgComponent[2] = new TableGridTextField(type);
            rgComponent[2].setSize(75,20);
            rgComponent[3] = new TableGridTextField("       2");
            rgComponent[3].setSize(75,20);
            m_routes.addRow(rgComponent);
            m_routes.ensureRowIsVisible(m_routes.getRowCount()-1);
         }

         // Holds the cache lock for the whole fetch. The finally block releases it even if reading
         // or building rows throws, and a LockException raised in the block is caught, leaving the
         // grid with whatever rows were already added.
         TAPReturnValue[] rgTRV = m_cache.lock();
         try {
         TAPReturnValue[] rgValue = m_cache.getImmediate("stats routes");
         if (rgValue != null) {
            // Rows are added only when exactly one value comes back and it reports
            // TAP_RESULT_SUCCESS; any other reply leaves the grid empty.
            if (rgValue.length == 1) {
               if (rgValue[0].getStatus() == TAP_RESULT_SUCCESS) {
                  Object o = rgValue[0].getValue();
                  String type;
                  // The value is a flat int array of five-int records; the fifth field, the
                  // interface, is not displayed.
                  int[] routes = (int[])o;

                  // Destination  Gateway  Type  Metric  Interface

                  for(int i=0; i<routes.length; i+=5) {
                     Component[] rgComponent = new Component[4];
                     rgComponent[0] = new TableGridTextField(toText(routes[i]));
                     rgComponent[0].setSize(200,20);
                     rgComponent[1] = new TableGridTextField(toText(routes[i+1]));
                     rgComponent[1].setSize(200,20);
                     // Route type code 3 is shown as direct; every other code is shown as remote.
                     if(routes[i+2] == 3) {
                        type = "direct";
                     }
                     else {
                        type = "remote";
                     }
                     rgComponent[2] = new TableGridTextField(type);
                     rgComponent[2].setSize(75,20);
                     // Seven leading spaces push the cost toward the right of its cell, so a cost
                     // of 2 becomes "       2".
                     rgComponent[3] = new TableGridTextField("       " + Integer.toString(routes[i+3]));
                     rgComponent[3].setSize(75,20);
                     m_routes.addRow(rgComponent);
                     m_routes.ensureRowIsVisible(m_routes.getRowCount()-1);
                  }
               }
            }
         }

         } finally {
            rgTRV = m_cache.unlock();
         }
      }
      catch(LockException e) {
      }
   }

   //----------------------------------------------------------------------------
   // Description:	overide CADialog.show()
   //-----------------------------------------------------------------------------
   public void show() {
      // Centres the dialog on the size set in init (425 by 350) through the cache's helper, then
      // lets the superclass show it.
      Dimension sizeDialog = getSize();

 
      // Center dialog on it's parent
      Point dPoint = m_cache.centerDialog(sizeDialog);
      setLocation(dPoint);
       
      super.show();
   } // end show()

   /**
    * Returns true to consume events from the OK button; any other event returns false so it
    * propagates. Rows are cleared before dispose.
    */
   public boolean action(Event e, Object arg) {
      if (e.target == button) {
         hide();
         m_routes.deleteAllRows();
         dispose();
         return true;
      }
      return false;
   }

   /**
    * Forwards focus to the OK button and reports the event as handled.
    */
   public boolean gotFocus(Event e, Object arg) {
      button.requestFocus();
      return true;
   }
}
