/*
 * Displays three groups of proxy counters (ICP client, ICP server and CERN) on a panel with
 * absolute positions, and keeps them current while the panel is visible. init builds a bold
 * heading per group, a caption per counter and a value label starting at "0" for each. show calls
 * readSettings at once and starts a Timer whose tick calls readSettings again; hide and
 * commitSettings stop that timer. readSettings locks the SettingCache, fetches one int array per
 * group, and writes each element as an unsigned number into its value label.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.NumberString;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.Timed;
import com.novell.appliance.Timer;

import java.awt.Font;
import java.awt.Label;

public class ICPStatsPanel 
            extends                 CAMainPanel  
            implements              ConfigPanel,
                                    ApplianceConstants,
                                    Timed {

   /**
    * Accepts every vetoable change, since the handler never throws VetoSettingChangeException.
    */
   public class MyVetoableSettingChangeListener implements VetoableSettingChangeListener {
      TAPReturnValue[] rgReturn;
      public void VetoableSettingChanged( VetoableSettingChangeEvent vce )
         throws VetoSettingChangeException {
         // do nothing
      }
   }
    
   /**
    * Ignores every change notification.
    */
   class MySettingChangeListener implements SettingChangeListener {
      TAPReturnValue[] rgReturn;
      public void SettingChanged( SettingChangeEvent sce ) {
         // do nothing
      }
   }

   PageHost host;
   /**
    * Taken from the host in init; every later method reads strings and stats through it, so init
    * must run before show.
    */
   SettingCache m_cache;
   /**
    * Becomes true only after readSettings gets through the lock; commitSettings does nothing until
    * then.
    */
   boolean m_bSettingsHaveBeenRead = false;
   /**
    * Non-null only between show and hide or commitSettings, so at most one timer refreshes the
    * panel.
    */
   Timer m_timer;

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
   /**
    * Value labels start at "0" and are changed only by readSettings; each sits on the same y as
    * its caption.
    */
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

   public void init( PageHost host ) {
   this.host = host;
   m_cache = host.getCache();
   // With a null layout, the setBounds calls below are the only thing that places each label.
   setLayout( null );
   setSize ( 569, 358 );

   // Headings start at x 24, counter rows are indented to x 72, and rows are 24 pixels apart,
   // matching the label height.
   int iMargin1 = 24; 
   int iMargin2 = 72;
   int iLabelWidth = 180;
   // The three fill and failover captions on the client group get this wider 192-pixel width
   // instead of 180.
   int iLabelWidth2 = 192;
   int iValueWidth = 108;
   int iLabelHeight = 24;
              
   m_ICPClientStatsLabel =  new Label(m_cache.getString("ICPSTATS_CLIENT_STATS"));
   m_ICPClientStatsLabel.setBounds(iMargin1, 12, 175, iLabelHeight);
   m_ICPClientStatsLabel.setFont(new Font("Dialog", Font.BOLD, 12));
   add(m_ICPClientStatsLabel);

   m_TotalFillRequestsLabel =  new Label(m_cache.getString("ICPSTATS_TOTAL_ICP_FILL_REQS"));
   m_TotalFillRequestsLabel.setBounds(iMargin2, 36, iLabelWidth, iLabelHeight);
   add(m_TotalFillRequestsLabel);

   m_TotalParentHitsLabel =  new Label(m_cache.getString("ICPSTATS_PARENT_HITS"));
   m_TotalParentHitsLabel.setBounds(iMargin2, 60, iLabelWidth, iLabelHeight);
   add(m_TotalParentHitsLabel);

   m_TotalPeerHitLabel =  new Label(m_cache.getString("ICPSTATS_PEER_HITS"));
   m_TotalPeerHitLabel.setBounds(iMargin2, 84, iLabelWidth, iLabelHeight);
   add(m_TotalPeerHitLabel);
   
   m_TotalFillsThruICPParentLabel =  new Label(m_cache.getString("ICPSTATS_FILLS_THRU_ICP_PARENT"));
   m_TotalFillsThruICPParentLabel.setBounds(iMargin2, 108, iLabelWidth2, iLabelHeight);
   add(m_TotalFillsThruICPParentLabel);

   m_TotalFillsThruICPPeerLabel = new Label(m_cache.getString("ICPSTATS_FILLS_THRU_PEERS"));
   m_TotalFillsThruICPPeerLabel.setBounds(iMargin2,132,iLabelWidth2,iLabelHeight);
   add(m_TotalFillsThruICPPeerLabel);

   m_TotalICPFailoversLabel =  new Label(m_cache.getString("ICPSTATS_TOTAL_ICP_FAILOVERS"));
   m_TotalICPFailoversLabel.setBounds(iMargin2, 156, iLabelWidth2, iLabelHeight);
   add(m_TotalICPFailoversLabel);

   m_ICPServerStatsLabel =  new Label(m_cache.getString("ICPSTATS_SERVER_STATS"));
   m_ICPServerStatsLabel.setBounds(iMargin1, 192, 175, iLabelHeight);
   m_ICPServerStatsLabel.setFont(new Font("Dialog", Font.BOLD, 12));
   add(m_ICPServerStatsLabel);

   m_TotalQueriesLabel =  new Label(m_cache.getString("ICPSTATS_TOTAL_QUERIES"));
   m_TotalQueriesLabel.setBounds(iMargin2, 216, iLabelWidth, iLabelHeight);
   add(m_TotalQueriesLabel);

   m_TotalHitsLabel =  new Label(m_cache.getString("ICPSTATS_TOTAL_HITS"));
   m_TotalHitsLabel.setBounds(iMargin2, 240, iLabelWidth, iLabelHeight);
   add(m_TotalHitsLabel);

   m_TotalMissesLabel =  new Label(m_cache.getString("ICPSTATS_TOTAL_MISSES"));
   m_TotalMissesLabel.setBounds(iMargin2, 264, iLabelWidth, iLabelHeight);
   add(m_TotalMissesLabel);

   m_TotalDeniedLabel =  new Label(m_cache.getString("ICPSTATS_TOTAL_DENIED"));
   m_TotalDeniedLabel.setBounds(iMargin2, 288, iLabelWidth, iLabelHeight);
   add(m_TotalDeniedLabel);

   m_ICPServerErrorLabel =  new Label(m_cache.getString("ICPSTATS_TOTAL_ERRORS"));
   m_ICPServerErrorLabel.setBounds(iMargin2, 312, iLabelWidth, iLabelHeight);
   add(m_ICPServerErrorLabel);
  
   m_CERNHeaderLabel =  new Label(m_cache.getString("ICPSTATS_CERN_STATS"));
   m_CERNHeaderLabel.setBounds(iMargin1, 348, 120, iLabelHeight);
   m_CERNHeaderLabel.setFont(new Font("Dialog", Font.BOLD, 12));
   add(m_CERNHeaderLabel);

   m_TotalCERNRequestsLabel =  new Label(m_cache.getString("ICPSTATS_CERN_FILL_REQS"));
   m_TotalCERNRequestsLabel.setBounds(iMargin2, 372, iLabelWidth, iLabelHeight);
   add(m_TotalCERNRequestsLabel);

   m_FillThruParentLabel =  new Label(m_cache.getString("ICPSTATS_CERN_FILLS_THRU_PARENT"));
   m_FillThruParentLabel.setBounds(iMargin2, 396, iLabelWidth, iLabelHeight);
   add(m_FillThruParentLabel);

   m_TotalCERNFailoversLabel =  new Label(m_cache.getString("ICPSTATS_CERN_FAILOVERS"));
   m_TotalCERNFailoversLabel.setBounds(iMargin2, 420, iLabelWidth, iLabelHeight);
   add(m_TotalCERNFailoversLabel);

   // Value x is 72 + 180 + 36 = 288, leaving 36 pixels after a 180-wide caption and 24 after a
   // 192-wide one.
   m_TotalFillRequestsValueLabel =  new Label("0");
   m_TotalFillRequestsValueLabel.setBounds(iMargin2+iLabelWidth+36, 36, iValueWidth, iLabelHeight);
   add(m_TotalFillRequestsValueLabel);
  
   m_ParentHitsValueLabel =  new Label("0");
   m_ParentHitsValueLabel.setBounds(iMargin2+iLabelWidth+36, 60, iValueWidth, iLabelHeight);
   add(m_ParentHitsValueLabel);

   m_PeerHitsValueLabel =  new Label("0");
   m_PeerHitsValueLabel.setBounds(iMargin2+iLabelWidth+36, 84, iValueWidth, iLabelHeight);
   add(m_PeerHitsValueLabel);
  
   m_TotalFillsThruICPParentValueLabel =  new Label("0");
   m_TotalFillsThruICPParentValueLabel.setBounds(iMargin2+iLabelWidth+36, 108, iValueWidth, iLabelHeight);
   add(m_TotalFillsThruICPParentValueLabel);

   m_TotalFillsThruICPPeerValueLabel =  new Label("0");
   m_TotalFillsThruICPPeerValueLabel.setBounds(iMargin2+iLabelWidth+36, 132, iValueWidth, iLabelHeight-4);
   add(m_TotalFillsThruICPPeerValueLabel);

   m_TotalICPFailoverValueLabel =  new Label("0");
   m_TotalICPFailoverValueLabel.setBounds(iMargin2+iLabelWidth+36, 156, iValueWidth, iLabelHeight);
   add(m_TotalICPFailoverValueLabel);

   m_TotalQueriesValueLabel =  new Label("0");
   m_TotalQueriesValueLabel.setBounds(iMargin2+iLabelWidth+36, 216, iValueWidth, iLabelHeight-4);
   add(m_TotalQueriesValueLabel);

   m_TotalHitsValueLabel =  new Label("0");
   m_TotalHitsValueLabel.setBounds(iMargin2+iLabelWidth+36, 240, iValueWidth, iLabelHeight);
   add(m_TotalHitsValueLabel);
  
   m_TotalMissesValueLabel =  new Label("0");
   m_TotalMissesValueLabel.setBounds(iMargin2+iLabelWidth+36, 264, iValueWidth, iLabelHeight);
   add(m_TotalMissesValueLabel);

   m_TotalDeniedValueLabel =  new Label("0");
   m_TotalDeniedValueLabel.setBounds(iMargin2+iLabelWidth+36, 288, iValueWidth, iLabelHeight);
   add(m_TotalDeniedValueLabel);

   m_TotalErrorsValueLabel =  new Label("0");
   m_TotalErrorsValueLabel.setBounds(iMargin2+iLabelWidth+36, 312, iValueWidth, iLabelHeight);
   add(m_TotalErrorsValueLabel); 

   m_CERNRequestsValueLabel =  new Label("0");
   m_CERNRequestsValueLabel.setBounds(iMargin2+iLabelWidth+36, 372, iValueWidth, iLabelHeight);
   add(m_CERNRequestsValueLabel);

   m_CERNFillsThruParentValueLabel =  new Label("0");
   m_CERNFillsThruParentValueLabel.setBounds(iMargin2+iLabelWidth+36, 396, iValueWidth, iLabelHeight);
   add(m_CERNFillsThruParentValueLabel);

   m_CERNTotalFailoversValueLabel =  new Label("0");
   m_CERNTotalFailoversValueLabel.setBounds(iMargin2+iLabelWidth+36, 420, iValueWidth, iLabelHeight);
   add(m_CERNTotalFailoversValueLabel);
   }

   /**
    * Reads immediately so real values replace the "0" placeholders before the first tick.
    */
   public void show() {
      super.show();
      // read settings
      readSettings();

      // The null check keeps a repeated show from starting a second timer.
      if ( m_timer == null ) {
         m_timer = new Timer( this, 10000, m_cache.getString("ICPSTATS_CLOCK_TIMER"));
         m_timer.start();
      }

   }

   public void hide() {
      super.hide();
      // Clearing the field lets the next show create a fresh timer.
      if ( m_timer != null ) {
          m_timer.safeStop();
          m_timer = null;
      }
   }
      
   /**
    * Called by the timer started in show; each call re-reads all three groups.
    */
   public void tick( Timer t ) {
      readSettings();
   }
   
   public String getHelpDocument() {
      return m_cache.getString("ICPSTATS_HELP_HTML");
   }
   
   public String getTitle() {
      return m_cache.getString("ICPSTATS_TITLE");
   }

   /**
    * Always returns 8, whatever the counters hold.
    */
   public int getStatus() {
      int status = 8;

      return status;
   }

   public String[] getConfiguredServices( boolean bVerbose ) {
      String[] rVal = null;

      return rVal;
   }

   public String getStatusText( boolean bVerbose ) {
      return null;
   }

   // treat the int as an unsigned 32-bit value
   long Convert( int i ) {
      // Masking keeps the low 32 bits without sign extension: -1 becomes 4294967295.
      return i & 0xffffffffL;
   }

   /**
    * The cast comes before the shift, so hi fills the upper 32 bits of a long and lo, made
    * unsigned, fills the lower ones. FormLong(1, -1) is 4294967296 + 4294967295 = 8589934591.
    * readSettings always passes hi as 0, so it gets Convert(lo).
    */
   long FormLong( int hi, int lo ) {
      return (long) hi << 32 | Convert( lo );
   }

   /**
    * The finally block releases the lock even if a query or cast throws. A LockException is
    * swallowed: the labels keep their previous text and m_bSettingsHaveBeenRead is not set.
    */
   public void readSettings() {
      try {
         TAPReturnValue[] rgTRV = m_cache.lock();
         try {
         // All three queries run under the same lock.
         TAPReturnValue[] rgICPClient = m_cache.getImmediate("stats icpclient");
         TAPReturnValue[] rgICPServer = m_cache.getImmediate("stats icpserver");
         TAPReturnValue[] rgCERNClient = m_cache.getImmediate("stats cern");

         // A group is shown only if its reply has exactly one entry with status 1; otherwise its
         // labels are left unchanged and a message goes to stderr.
         if ( rgICPClient != null && rgICPClient.length == 1 && rgICPClient[0].getStatus() == 1 ) {
            Object o = rgICPClient[0].getValue();
            // If the value is not an int[], a ClassCastException leaves readSettings without being
            // caught; the lock is still released.
            int[] ICPClientStats = (int[]) o;
            if ( ICPClientStats != null && ICPClientStats.length == 6 ) {
               // Array order is fill requests, parent hits, fills through parent, peer hits, fills
               // through peers, failovers. This differs from the order on screen, where peer hits
               // come third. An element of -2 is shown as 4294967294, passed through
               // NumberString.format.
               m_TotalFillRequestsValueLabel.setText(NumberString.format(Long.toString(FormLong(0, ICPClientStats[0]))));
               m_ParentHitsValueLabel.setText(NumberString.format(Long.toString(FormLong(0, ICPClientStats[1]))));
               m_TotalFillsThruICPParentValueLabel.setText(NumberString.format(Long.toString(FormLong(0, ICPClientStats[2]))));
               m_PeerHitsValueLabel.setText(NumberString.format(Long.toString(FormLong(0, ICPClientStats[3]))));
               m_TotalFillsThruICPPeerValueLabel.setText(NumberString.format(Long.toString(FormLong(0, ICPClientStats[4]))));
               m_TotalICPFailoverValueLabel.setText(NumberString.format(Long.toString(FormLong(0, ICPClientStats[5]))));
            } else {
               // A wrong length skips the whole group instead of filling some labels.
               System.err.println("ICPClient Stats: Invalid ICPClientStats array");
            }
         } else {
            System.err.println("ICP Stats: Invalid rgICPClient (TAPReturnValue)");
         }

         if ( rgICPServer != null && rgICPServer.length == 1 && rgICPServer[0].getStatus() == 1 ) {
            Object o = rgICPServer[0].getValue();
            int[] ICPServerStats = (int[]) o;
            // The server group needs exactly 5 elements: queries, hits, misses, denied and errors,
            // in that order.
            if ( ICPServerStats != null && ICPServerStats.length == 5 ) {
               m_TotalQueriesValueLabel.setText(NumberString.format(Long.toString(FormLong(0, ICPServerStats[0]))));
               m_TotalHitsValueLabel.setText(NumberString.format(Long.toString(FormLong(0, ICPServerStats[1]))));
               m_TotalMissesValueLabel.setText(NumberString.format(Long.toString(FormLong(0, ICPServerStats[2]))));
               m_TotalDeniedValueLabel.setText(NumberString.format(Long.toString(FormLong(0, ICPServerStats[3]))));
               m_TotalErrorsValueLabel.setText(NumberString.format(Long.toString(FormLong(0, ICPServerStats[4]))));
            } else {
               System.err.println("ICP Server stats: Invalid ICPServerStats array");
            }
         } else {
            System.err.println("ICP Server stats: Invalid rgICPServer (TAPReturnValue)");
         }

         if ( rgCERNClient != null && rgCERNClient.length == 1 && rgCERNClient[0].getStatus() == 1 ) {
            Object o = rgCERNClient[0].getValue();
            int[] CERNClientStats = (int[]) o;
            // The CERN group needs exactly 3 elements: requests, fills through parent and
            // failovers.
            if ( CERNClientStats != null && CERNClientStats.length == 3 ) {
               m_CERNRequestsValueLabel.setText(NumberString.format(Long.toString(FormLong(0, CERNClientStats[0]))));
               m_CERNFillsThruParentValueLabel.setText(NumberString.format(Long.toString(FormLong(0, CERNClientStats[1]))));
               m_CERNTotalFailoversValueLabel.setText(NumberString.format(Long.toString(FormLong(0, CERNClientStats[2]))));
            } else {
               System.err.println("CERN stats: Invalid CERNClientStats array");
            }
         } else {
            System.err.println("CERN stats: Invalid rgCERNClient (TAPReturnValue)");
         }

         } finally {
            rgTRV = m_cache.unlock();
         }
         // Reached only when lock did not throw, whether or not any group passed its checks.
         m_bSettingsHaveBeenRead = true;
      } catch ( LockException e ) {
      }
   }

   /**
    * Writes nothing back; after a successful read it only stops the refresh timer, as hide does.
    */
   public void commitSettings() {
      if ( !m_bSettingsHaveBeenRead ) {
         return;
      }

      if ( m_timer != null ) {
         m_timer.safeStop();
         m_timer = null;
      }
   }
}
