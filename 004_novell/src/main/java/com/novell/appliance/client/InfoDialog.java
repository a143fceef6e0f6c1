/*
 * Shows a message in a MultiLineLabel above a centered OK button. The dialog centers itself
 * through the SettingCache when shown, and hides and disposes itself when OK is pressed.
 */
package com.novell.appliance.client;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Point;

public class InfoDialog extends Dialog implements LocalizedClientStrings {
   protected CAButton button;
   protected MultiLineLabel label;
   protected SettingCache m_cache;

   /** Creates new InfoDialog */
   public InfoDialog(Frame parent, SettingCache cache, String title, String message, boolean modal) {
      // Both constructors pass the dialog's parts to init. This one lets the caller choose
      // modality.
      super(parent, title, modal);

      init(parent, cache, title, message);
   } // constructor

   public InfoDialog(Frame parent, SettingCache cache, String title, String message) {
      // Without a modal flag, the dialog is modeless.
      super(parent, title, false);

      init(parent, cache, title, message);
   } // constructor

   private void init(Frame parent, SettingCache cache, String title, String message) {
      m_cache = cache;

      setBackground( GlobalGuiConstants.backgroundDialog );
      setFont( GlobalGuiConstants.font );

      setLayout(new BorderLayout(15, 15));

      label = new MultiLineLabel(message, 20, 20);

      add("Center", label);

      button = new CAButton(m_cache.getString("BUTTON_TEXT_OK"));

      Panel p = new Panel();
      p.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 15));
      p.add(button);

      add("South", p);

      // Packing here fixes the size that show passes to centerDialog.
      pack();
   }
   
   /**
    * Moves the dialog to the point computed from its packed size before making it visible.
    */
   public void show() {
      Dimension sizeDialog = getSize();
      Point dPoint = m_cache.centerDialog(sizeDialog);
      setLocation( dPoint );
      super.show();
   } // show
   
   public boolean action(Event e, Object arg) {
      if(e.target == button ) {
         hide();
         dispose();
                    
         return true;
      } // if

      // Returning false for other targets lets the event be handled elsewhere.
      return false;
   } // action

   /**
    * Sends focus to the OK button whenever the dialog gains focus.
    */
   public boolean gotFocus(Event e, Object arg) {
      button.requestFocus();
      return true;
   } // gotFocus
} // InfoDialog
