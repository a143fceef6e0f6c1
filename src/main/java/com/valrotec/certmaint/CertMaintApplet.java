/*
 * Applet entry point that passes itself and its "cookie" page parameter to CertMaint, then
 * forwards the browser's start, stop and destroy calls to that instance.
 */
package com.valrotec.certmaint;

import com.novell.appliance.client.CertMaint;

import java.applet.Applet;

/**
 * This class is the entry point to start applet from html file
 */

public class CertMaintApplet extends Applet {
   CertMaint m_maint;

   public CertMaintApplet(){
   }

   public void init() {
      String sCookie = getParameter( "cookie" );
      m_maint = new CertMaint( this, sCookie );
   }

   public void destroy() {
      // The null check skips forwarding when init has not yet created m_maint.
      if ( m_maint != null ) {
         m_maint.destroy();
      }
   }

   public void start() {
      if ( m_maint != null ) {
         m_maint.start();
      }
   }

   public void stop() {
      if ( m_maint != null ) {
         m_maint.stop();
      }
   }
}
