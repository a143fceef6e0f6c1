/*
 * Shows a read-only page of ICP client, ICP server and CERN counters, each in a label placed at a
 * fixed position. init must run first, because it builds the labels and takes the SettingCache
 * from the host. show reads the counters at once and starts a 10-second Timer whose tick reads
 * them again; hide and commitSettings stop that timer. readSettings locks the shared cache, asks
 * for three stats entries, checks each one on its own, and writes the values into the labels. Each
 * 32-bit counter is shown as an unsigned number.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.NumberString;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.Timed;
import com.novell.appliance.Timer;

import java.awt.Font;
import java.awt.Label;

/**
 * Works as a Timed callback target: the Timer made in show calls tick on this panel for as long as
 * the timer stays running.
 */
public class ICPStatsPanel extends CAMainPanel implements ConfigPanel, ApplianceConstants, Timed {

   /**
    * The handler has an empty body and throws nothing, so any change this listener is registered
    * for is never vetoed.
    */
   public class MyVetoableSettingChangeListener implements VetoableSettingChangeListener {
      TAPReturnValue [] rgReturn;
      public void VetoableSettingChanged(VetoableSettingChangeEvent e) throws VetoSettingChangeException {
      }
   }

   /**
    * Takes no action when a setting changes; the panel only picks up new values through
    * readSettings.
    */
   class MySettingChangeListener implements SettingChangeListener {
      TAPReturnValue [] rgReturn;
      public void SettingChanged(SettingChangeEvent e) {
      }
   }

   PageHost host;
   /**
    * Set in init from the host; readSettings needs it and will fail if init has not run.
    */
   SettingCache m_cache;
   /**
    * Non-null only between show and the next hide or commitSettings; show also uses it as a flag
    * so that it never starts a second timer.
    */
   Timer m_timer;
   /**
    * Set only after a lock on the cache succeeded; commitSettings does nothing until it is true.
    */
   boolean m_bSettingsHaveBeenRead = false;

   Label m_TotalFillRequestsLabel;
   Label m_TotalFillsThruICPParentLabel;
   Label m_TotalICPFailoversLabel;
   Label m_TotalFillsThruICPPeerLabel;
   Label m_ICPClientStatsLabel;
   Label m_ICPServerStatsLabel;
   Label m_TotalQueriesLabel;
   Label m_TotalHitsLabel;
   Label m_TotalMissesLabel;
   Label m_TotalDeniedLabel;
   Label m_TotalFillRequestsValueLabel;
   Label m_TotalFillsThruICPParentValueLabel;
   Label m_TotalFillsThruICPPeerValueLabel;
   Label m_TotalICPFailoverValueLabel;
   Label m_TotalQueriesValueLabel;
   Label m_TotalHitsValueLabel;
   Label m_TotalMissesValueLabel;
   Label m_TotalDeniedValueLabel;
   Label m_TotalParentHitsLabel;
   Label m_TotalPeerHitLabel;
   Label m_ParentHitsValueLabel;
   Label m_PeerHitsValueLabel;
   Label m_CERNHeaderLabel;
   Label m_TotalCERNRequestsLabel;
   Label m_FillThruParentLabel;
   Label m_TotalCERNFailoversLabel;
   Label m_CERNRequestsValueLabel;
   Label m_CERNFillsThruParentValueLabel;
   Label m_CERNTotalFailoversValueLabel;
   Label m_ICPServerErrorLabel;
   Label m_TotalErrorsValueLabel;

   /**
    * Keeps the host, takes its cache and builds every label; it must be called before show, tick
    * or readSettings.
    */
   public void init(PageHost host) {
      this.host = host;
      m_cache = host.getCache();
      // With a null layout, each component appears only where its setBounds call puts it, so
      // moving a row means editing its coordinates by hand.
      setLayout(null);

      setSize(569,358);
      // Caption labels sit at x 72 and value labels at x 288, with rows 24 pixels apart: client
      // rows run from y 48 to 168, server rows from 240 to 336, and CERN rows from 408 to 456.
      m_TotalFillRequestsLabel = new Label( "Total fill requests" );
      m_TotalFillRequestsLabel.setBounds(72,48,180,24);
      add(m_TotalFillRequestsLabel);
      m_TotalFillsThruICPParentLabel = new Label( "Total fills through ICP parent" );
      m_TotalFillsThruICPParentLabel.setBounds(72,120,192,24);
      add(m_TotalFillsThruICPParentLabel);
      m_TotalICPFailoversLabel = new Label( "Total failovers" );
      m_TotalICPFailoversLabel.setBounds(72,168,192,24);
      add(m_TotalICPFailoversLabel);
      m_TotalFillsThruICPPeerLabel = new Label( "Total fills through ICP peers" );
      m_TotalFillsThruICPPeerLabel.setBounds(72,144,192,24);
      add(m_TotalFillsThruICPPeerLabel);
      m_ICPClientStatsLabel = new Label( "ICP Client Statistics" );
      m_ICPClientStatsLabel.setBounds(24,12,175,24);
      m_ICPClientStatsLabel.setFont(new Font("Dialog", Font.BOLD,12));
      add(m_ICPClientStatsLabel);
      m_ICPServerStatsLabel = new Label( "ICP Server Statistics" );
      m_ICPServerStatsLabel.setBounds(24,204,175,24);
      m_ICPServerStatsLabel.setFont(new Font("Dialog", Font.BOLD,12));
      add(m_ICPServerStatsLabel);
      m_TotalQueriesLabel = new Label( "Total queries" );
      m_TotalQueriesLabel.setBounds(72,240,180,24);
      add(m_TotalQueriesLabel);
      m_TotalHitsLabel = new Label( "Total hits" );
      m_TotalHitsLabel.setBounds(72,264,180,24);
      add(m_TotalHitsLabel);
      m_TotalMissesLabel = new Label( "Total misses" );
      m_TotalMissesLabel.setBounds(72,288,180,24);
      add(m_TotalMissesLabel);
      m_TotalDeniedLabel = new Label( "Total denied" );
      m_TotalDeniedLabel.setBounds(72,312,180,24);
      add(m_TotalDeniedLabel);
      // Each value label starts at "0" and keeps that text until a read returns a valid array for
      // its group.
      m_TotalFillRequestsValueLabel = new Label( "0" );
      m_TotalFillRequestsValueLabel.setBounds(288,48,108,24);
      add(m_TotalFillRequestsValueLabel);
      m_TotalFillsThruICPParentValueLabel = new Label( "0" );
      m_TotalFillsThruICPParentValueLabel.setBounds(288,120,108,24);
      add(m_TotalFillsThruICPParentValueLabel);
      m_TotalFillsThruICPPeerValueLabel = new Label( "0" );
      m_TotalFillsThruICPPeerValueLabel.setBounds(288,144,108,20);
      add(m_TotalFillsThruICPPeerValueLabel);
      m_TotalICPFailoverValueLabel = new Label( "0" );
      m_TotalICPFailoverValueLabel.setBounds(288,168,108,24);
      add(m_TotalICPFailoverValueLabel);
      m_TotalQueriesValueLabel = new Label( "0" );
      m_TotalQueriesValueLabel.setBounds(288,240,108,20);
      add(m_TotalQueriesValueLabel);
      m_TotalHitsValueLabel = new Label( "0" );
      m_TotalHitsValueLabel.setBounds(288,264,108,24);
      add(m_TotalHitsValueLabel);
      m_TotalMissesValueLabel = new Label( "0" );
      m_TotalMissesValueLabel.setBounds(288,288,108,24);
      add(m_TotalMissesValueLabel);
      m_TotalDeniedValueLabel = new Label( "0" );
      m_TotalDeniedValueLabel.setBounds(288,312,108,24);
      add(m_TotalDeniedValueLabel);
      m_TotalParentHitsLabel = new Label( "Total parent hits" );
      m_TotalParentHitsLabel.setBounds(72,72,180,24);
      add(m_TotalParentHitsLabel);
      m_TotalPeerHitLabel = new Label( "Total peer hits" );
      m_TotalPeerHitLabel.setBounds(72,96,180,24);
      add(m_TotalPeerHitLabel);
      m_ParentHitsValueLabel = new Label( "0" );
      m_ParentHitsValueLabel.setBounds(288,72,108,24);
      add(m_ParentHitsValueLabel);
      m_PeerHitsValueLabel = new Label( "0" );
      m_PeerHitsValueLabel.setBounds(288,96,108,24);
      add(m_PeerHitsValueLabel);
      m_CERNHeaderLabel = new Label( "CERN Statistics" );
      m_CERNHeaderLabel.setBounds(24,372,120,24);
      m_CERNHeaderLabel.setFont(new Font("Dialog", Font.BOLD, 12));
      add(m_CERNHeaderLabel);
      m_TotalCERNRequestsLabel = new Label( "Total fill requests" );
      m_TotalCERNRequestsLabel.setBounds(72,408,180,24);
      add(m_TotalCERNRequestsLabel);
      m_FillThruParentLabel = new Label( "Total fill through parent" );
      m_FillThruParentLabel.setBounds(72,432,180,24);
      add(m_FillThruParentLabel);
      m_TotalCERNFailoversLabel = new Label( "Total failovers" );
      m_TotalCERNFailoversLabel.setBounds(72,456,180,24);
      add(m_TotalCERNFailoversLabel);
      m_CERNRequestsValueLabel = new Label( "0" );
      m_CERNRequestsValueLabel.setBounds(288,408,108,24);
      add(m_CERNRequestsValueLabel);
      m_CERNFillsThruParentValueLabel = new Label( "0" );
      m_CERNFillsThruParentValueLabel.setBounds(288,432,108,24);
      add(m_CERNFillsThruParentValueLabel);
      m_CERNTotalFailoversValueLabel = new Label( "0" );
      m_CERNTotalFailoversValueLabel.setBounds(288,456,108,24);
      add(m_CERNTotalFailoversValueLabel);
      m_ICPServerErrorLabel = new Label( "Total errors" );
      m_ICPServerErrorLabel.setBounds(72,336,180,24);
      add(m_ICPServerErrorLabel);
      m_TotalErrorsValueLabel = new Label( "0" );
      m_TotalErrorsValueLabel.setBounds(288,336,108,24);
      add(m_TotalErrorsValueLabel);

   }// end init()

   /**
    * Reads once right away so that figures appear without waiting 10 seconds for the first tick.
    */
   public void show() {
      super.show();
      readSettings();
      // A second show without a hide in between finds the timer already set and starts no new one.
      if ( m_timer == null ) {
         // 10000 is the period in milliseconds, so the counters refresh every 10 seconds.
         m_timer = new Timer( this, 10000, "ICP Stats Clock Timer" );
         m_timer.start();
      }
   }

   public void hide() {
      super.hide();
      if ( m_timer != null ) {
         m_timer.safeStop();
         // Clearing the field lets the next show create a fresh timer.
         m_timer = null;
      }
   }

   /**
    * Each timer period lands here and refreshes every counter group through the same locked read.
    */
   public void tick ( Timer t ) {
      readSettings();
   }

   public String getHelpDocument(){
      return "ICPStatsPanel.html";
   }

   public String getTitle() {
      return "ICP";
   }

   public int getStatus() {
      // Always returns the fixed value 8, whatever the counters show.
      int status = 8;
      return status;
   }

   /**
    * Always returns null, so callers must accept a null array from this panel.
    */
   public String[] getConfiguredServices(boolean bVerbose) {
      String[] rVal = null;
      return rVal;
   }

   /**
    * Always returns null, whatever bVerbose is.
    */
   public String getStatusText(boolean bVerbose) {
      return null;
   }

   // treats the int as unsigned
   long Convert(int i) {
      // The mask keeps the low 32 bits with no sign extension: -1 becomes 4294967295, and 7 stays
      // 7.
      return ( (long)i & 0xFFFFFFFFL );
   }

   long FormLong(int hi, int lo) {
      // hi fills the upper 32 bits and lo, read as unsigned, fills the lower ones: FormLong(1, 5)
      // is 4294967301, and FormLong(0, -2) is 4294967294.
      return (((long)hi) << 32) |  Convert(lo);
   }

   public void readSettings() {
      try {
         // If the cache cannot be locked, a LockException skips everything below, so no labels
         // change and the read flag stays as it was.
         TAPReturnValue [] rgTRV = m_cache.lock();
         try {
         // All three entries are fetched under one lock, so they come from the same locked view of
         // the cache.
         TAPReturnValue [] rgICPClient = m_cache.getImmediate("stats icpclient");
         TAPReturnValue [] rgICPServer = m_cache.getImmediate("stats icpserver");
         TAPReturnValue [] rgCERNClient = m_cache.getImmediate("stats cern");

         // An entry is accepted only if it holds exactly one result with a success status;
         // otherwise the error is logged and that group's labels keep their old text, while the
         // other groups are still processed.
         if (( rgICPClient != null ) && ( rgICPClient.length == 1 ) && ( rgICPClient[0].getStatus() == TAP_RESULT_SUCCESS ) )
         {
            Object o = rgICPClient[0].getValue();
            // If the value is not an int array, the cast throws ClassCastException, which the
            // finally block lets out after unlocking; the LockException handler does not catch it.
            int [] ICPClientStats = (int[]) o;
            // Index order is fill requests, parent hits, fills through parent, peer hits, fills
            // through peers, then failovers; on screen, peer hits at y 96 sits above fills through
            // parent at y 120.
            if (( ICPClientStats != null ) && ( ICPClientStats.length == 6 ))
            {
               // Each counter is widened with FormLong(0, x) so that a value past 2^31 is not
               // shown as negative, then turned into a decimal string and passed through
               // NumberString.format.
               m_TotalFillRequestsValueLabel.setText(NumberString.format( (Long.toString(FormLong(0, ICPClientStats[0])))));
               m_ParentHitsValueLabel.setText(NumberString.format( (Long.toString(FormLong(0, ICPClientStats[1])))));
               m_TotalFillsThruICPParentValueLabel.setText(NumberString.format( (Long.toString(FormLong(0, ICPClientStats[2])))));
               m_PeerHitsValueLabel.setText(NumberString.format( (Long.toString(FormLong(0, ICPClientStats[3])))));
               m_TotalFillsThruICPPeerValueLabel.setText(NumberString.format( (Long.toString(FormLong(0, ICPClientStats[4])))));
               m_TotalICPFailoverValueLabel.setText(NumberString.format( (Long.toString(FormLong(0, ICPClientStats[5])))));
            } else {
               System.err.println("ICPClient Stats: Invalid ICPClientStats array");
            }
         } else {
            System.err.println("ICP Stats: Invalid rgICPClient (TAPReturnValue)");
         }
         if (( rgICPServer != null ) && ( rgICPServer.length == 1 ) && ( rgICPServer[0].getStatus() == TAP_RESULT_SUCCESS ) ) {
            Object o = rgICPServer[0].getValue();
            int [] ICPServerStats = (int[]) o;
            // Exactly five server counters are expected: queries, hits, misses, denied and errors,
            // in that order.
            if (( ICPServerStats != null ) && ( ICPServerStats.length == 5 )) {
               m_TotalQueriesValueLabel.setText(NumberString.format( (Long.toString(FormLong(0, ICPServerStats[0])))));
               m_TotalHitsValueLabel.setText(NumberString.format( (Long.toString(FormLong(0, ICPServerStats[1])))));
               m_TotalMissesValueLabel.setText(NumberString.format( (Long.toString(FormLong(0, ICPServerStats[2])))));
               m_TotalDeniedValueLabel.setText(NumberString.format( (Long.toString(FormLong(0, ICPServerStats[3])))));
               m_TotalErrorsValueLabel.setText(NumberString.format( (Long.toString(FormLong(0, ICPServerStats[4])))));
            } else {
               System.err.println("ICP Server stats: Invalid ICPServerStats array");
            }
         } else {
            System.err.println("ICP Server stats: Invalid rgICPServer (TAPReturnValue)");
         }
         if (( rgCERNClient != null ) && ( rgCERNClient.length == 1 ) && ( rgCERNClient[0].getStatus() == TAP_RESULT_SUCCESS ) )
         {
            Object o = rgCERNClient[0].getValue();
            int [] CERNClientStats = (int[]) o;
            // Exactly three CERN counters are expected: fill requests, fills through parent and
            // failovers.
            if (( CERNClientStats != null ) && ( CERNClientStats.length == 3 ))
            {
               m_CERNRequestsValueLabel.setText(NumberString.format( (Long.toString(FormLong(0, CERNClientStats[0])))));
               m_CERNFillsThruParentValueLabel.setText(NumberString.format( (Long.toString(FormLong(0, CERNClientStats[1])))));
               m_CERNTotalFailoversValueLabel.setText(NumberString.format( (Long.toString(FormLong(0, CERNClientStats[2])))));
            } else {
               System.err.println("CERN stats: Invalid CERNClientStats array");
            }
         } else {
            System.err.println("CERN stats: Invalid rgCERNClient (TAPReturnValue)");
         }
         } finally {
            // Unlocking in finally frees the cache even when a cast or a label update throws
            // partway through.
            rgTRV = m_cache.unlock();
         }
         // Reached only when the lock succeeded and nothing threw, even if some groups failed
         // their checks and were only logged.
         m_bSettingsHaveBeenRead = true;
      } catch (LockException le) {
         // we could not lock the setting cache
      }
   }

   public void commitSettings() {
      // Before any successful read there is nothing to commit and no timer has been started by a
      // read, so it returns.
      if ( !m_bSettingsHaveBeenRead )
         return;

      // Committing stops the periodic refresh; a later show starts a new timer because the field
      // is cleared.
      if ( m_timer != null ) {
         m_timer.safeStop();
         m_timer = null;
      }
   }

}
