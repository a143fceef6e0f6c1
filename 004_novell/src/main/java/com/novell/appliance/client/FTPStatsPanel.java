/*
 * Builds an AWT panel with two groups of six counters, labelled with strings from the host's
 * setting cache and refreshed from a "stats ftp" query. init must run first, because it stores the
 * host and cache and creates every label at fixed pixel positions. show reads the values once and
 * starts a ten-second Timer whose tick reads them again. hide and commitSettings stop and drop
 * that timer. readSettings holds the cache lock while it fetches a twelve-int array and writes
 * each int, read as unsigned, into its value label.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.NumberString;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.Timed;
import com.novell.appliance.Timer;

import java.awt.Font;
import java.awt.Label;

public class FTPStatsPanel extends CAMainPanel implements ConfigPanel, ApplianceConstants,
		Timed
{
	PageHost host;
	/**
	 * Source of all label text and statistics; it is set only in init, so the other methods need
	 * init to have run.
	 */
	SettingCache m_cache;
	/**
	 * Non-null only while a timer is running; show creates one only when this is null, so a
	 * repeated show does not start a second timer.
	 */
	Timer m_timer;

	/**
	 * Accepts every change, since the handler body never throws the veto exception.
	 */
	public class MyVetoableSettingChangeListener implements
			VetoableSettingChangeListener
	{
		TAPReturnValue rgReturn[];

		public void VetoableSettingChanged(VetoableSettingChangeEvent event)
				throws VetoSettingChangeException
		{
		}
	}

	class MySettingChangeListener implements SettingChangeListener
	{
		TAPReturnValue rgReturn[];

		public void SettingChanged(SettingChangeEvent e)
		{
		}
	};

	/**
	 * Becomes true after the first readSettings that gets the cache lock and returns normally,
	 * even if the data it fetched was rejected.
	 */
	boolean m_bSettingsHaveBeenRead = false;

	Label HTTPFTPLabel;
	Label FTPFTPLabel;
	Label HTTPFTPActiveRequestsLabel;
	Label HTTPFTPTotalRequestsLabel;
	Label HTTPFTPBytesLabel;
	Label HTTPFTPFailuresLabel;
	Label HTTPFTPConnFailuresLabel;
	Label HTTPFTPCacheHitRateLabel;
	Label FTPFTPActiveRequestsLabel;
	Label FTPFTPTotalRequestsLabel;
	Label FTPFTPBytesLabel;
	Label FTPFTPFailuresLabel;
	Label FTPFTPConnFailuresLabel;
	Label FTPFTPCacheHitRateLabel;

	/**
	 * Value labels start empty; readSettings fills the HTTP group from array indices 0 to 5 and
	 * the FTP group from 6 to 11, in declaration order.
	 */
	Label HTTPFTPActiveRequestsValueLabel;
	Label HTTPFTPTotalRequestsValueLabel;
	Label HTTPFTPThroughputValueLabel;
	Label HTTPFTPFailuresValueLabel;
	Label HTTPFTPConnFailuresValueLabel;
	Label HTTPFTPCacheHitRateValueLabel;
	Label FTPFTPActiveRequestsValueLabel;
	Label FTPFTPTotalRequestsValueLabel;
	Label FTPFTPThroughputValueLabl;
	Label FTPFTPFailuresValueLabel;
	Label FTPFTPConnFailuresValueLabel;
	Label FTPFTPCacheHitRateValueLabel;

	public void init(final PageHost host)
	{
		this.host = host;
		m_cache = host.getCache();

		// With no layout manager the setBounds calls below decide placement; a layout manager
		// would override them.
		setLayout(null);
		setSize(426, 266);

		// Each heading is bold; the rows under it are 24 pixels apart, with the name at x 24 and
		// the value at x 276.
		HTTPFTPLabel = new Label(m_cache.getString("FTPSTATS_HTTPFTP"));
		HTTPFTPLabel.setBounds(12, 12, 340, 24);
		HTTPFTPLabel.setFont(new Font("Dialog", Font.BOLD, 12));
		add(HTTPFTPLabel);

		HTTPFTPActiveRequestsLabel = new Label(m_cache
				.getString("FTPSTATS_HTTPFTP_ACTIVE_REQUESTS"));
		HTTPFTPActiveRequestsLabel.setBounds(24, 48, 240, 24);
		add(HTTPFTPActiveRequestsLabel);

		HTTPFTPActiveRequestsValueLabel = new Label("");
		HTTPFTPActiveRequestsValueLabel.setBounds(276, 48, 168, 24);
		add(HTTPFTPActiveRequestsValueLabel);

		HTTPFTPTotalRequestsLabel = new Label(m_cache
				.getString("FTPSTATS_HTTPFTP_TOTAL_REQUESTS"));
		HTTPFTPTotalRequestsLabel.setBounds(24, 72, 240, 24);
		add(HTTPFTPTotalRequestsLabel);

		HTTPFTPTotalRequestsValueLabel = new Label("");
		HTTPFTPTotalRequestsValueLabel.setBounds(276, 72, 168, 24);
		add(HTTPFTPTotalRequestsValueLabel);

		HTTPFTPBytesLabel = new Label(m_cache.getString("FTPSTATS_HTTPFTP_THROUGHPUT"));
		HTTPFTPBytesLabel.setBounds(24, 96, 240, 24);
		add(HTTPFTPBytesLabel);

		HTTPFTPThroughputValueLabel = new Label("");
		HTTPFTPThroughputValueLabel.setBounds(276, 96, 168, 24);
		add(HTTPFTPThroughputValueLabel);

		HTTPFTPFailuresLabel = new Label(m_cache.getString("FTPSTATS_HTTPFTP_FAILURES"));
		HTTPFTPFailuresLabel.setBounds(24, 120, 240, 24);
		add(HTTPFTPFailuresLabel);

		HTTPFTPFailuresValueLabel = new Label("");
		HTTPFTPFailuresValueLabel.setBounds(276, 120, 168, 24);
		add(HTTPFTPFailuresValueLabel);

		HTTPFTPConnFailuresLabel = new Label(m_cache
				.getString("FTPSTATS_HTTPFTP_CONNFAILURES"));
		HTTPFTPConnFailuresLabel.setBounds(24, 144, 240, 24);
		add(HTTPFTPConnFailuresLabel);

		HTTPFTPConnFailuresValueLabel = new Label("");
		HTTPFTPConnFailuresValueLabel.setBounds(276, 144, 168, 24);
		add(HTTPFTPConnFailuresValueLabel);

		HTTPFTPCacheHitRateLabel = new Label(m_cache
				.getString("FTPSTATS_HTTPFTP_CACHE_HITRATE"));
		HTTPFTPCacheHitRateLabel.setBounds(24, 168, 240, 24);
		add(HTTPFTPCacheHitRateLabel);

		HTTPFTPCacheHitRateValueLabel = new Label("");
		HTTPFTPCacheHitRateValueLabel.setBounds(276, 168, 168, 24);
		add(HTTPFTPCacheHitRateValueLabel);

		// The second group's heading sits at y 216 and its rows run from y 252 to y 372.
		FTPFTPLabel = new Label(m_cache.getString("FTPSTATS_FTPFTP"));
		FTPFTPLabel.setBounds(12, 216, 280, 24);
		FTPFTPLabel.setFont(new Font("Dialog", Font.BOLD, 12));
		add(FTPFTPLabel);

		FTPFTPActiveRequestsLabel = new Label(m_cache
				.getString("FTPSTATS_FTPFTP_ACTIVE_REQUESTS"));
		FTPFTPActiveRequestsLabel.setBounds(24, 252, 240, 24);
		add(FTPFTPActiveRequestsLabel);

		FTPFTPActiveRequestsValueLabel = new Label("");
		FTPFTPActiveRequestsValueLabel.setBounds(276, 252, 168, 24);
		add(FTPFTPActiveRequestsValueLabel);

		FTPFTPTotalRequestsLabel = new Label(m_cache
				.getString("FTPSTATS_FTPFTP_TOTAL_REQUESTS"));
		FTPFTPTotalRequestsLabel.setBounds(24, 276, 240, 24);
		add(FTPFTPTotalRequestsLabel);

		FTPFTPTotalRequestsValueLabel = new Label("");
		FTPFTPTotalRequestsValueLabel.setBounds(276, 276, 168, 24);
		add(FTPFTPTotalRequestsValueLabel);

		FTPFTPBytesLabel = new Label(m_cache.getString("FTPSTATS_FTPFTP_THROUGHPUT"));
		FTPFTPBytesLabel.setBounds(24, 300, 240, 24);
		add(FTPFTPBytesLabel);

		FTPFTPThroughputValueLabl = new Label("");
		FTPFTPThroughputValueLabl.setBounds(276, 300, 168, 24);
		add(FTPFTPThroughputValueLabl);

		FTPFTPFailuresLabel = new Label(m_cache.getString("FTPSTATS_FTPFTP_FAILURES"));
		FTPFTPFailuresLabel.setBounds(24, 324, 240, 24);
		add(FTPFTPFailuresLabel);

		FTPFTPFailuresValueLabel = new Label("");
		FTPFTPFailuresValueLabel.setBounds(276, 324, 168, 24);
		add(FTPFTPFailuresValueLabel);

		FTPFTPConnFailuresLabel = new Label(m_cache
				.getString("FTPSTATS_FTPFTP_CONNFAILURES"));
		FTPFTPConnFailuresLabel.setBounds(24, 348, 240, 24);
		add(FTPFTPConnFailuresLabel);

		FTPFTPConnFailuresValueLabel = new Label("");
		FTPFTPConnFailuresValueLabel.setBounds(276, 348, 168, 24);
		add(FTPFTPConnFailuresValueLabel);

		FTPFTPCacheHitRateLabel = new Label(m_cache
				.getString("FTPSTATS_FTPFTP_CACHE_HITRATE"));
		FTPFTPCacheHitRateLabel.setBounds(24, 372, 240, 24);
		add(FTPFTPCacheHitRateLabel);

		FTPFTPCacheHitRateValueLabel = new Label("");
		FTPFTPCacheHitRateValueLabel.setBounds(276, 372, 168, 24);
		add(FTPFTPCacheHitRateValueLabel);
	}

	public void show()
	{
		super.show();
		// Reading here fills the labels right away instead of leaving them blank until the first
		// tick.
		readSettings();

		if(null == m_timer)
		{
			// Ticks every 10000 milliseconds, and each tick calls readSettings.
			m_timer = new Timer(this, 10000, m_cache
					.getString("FTPSTATS_CLOCK_TIMER"));
			m_timer.start();
		}
	}

	public void hide()
	{
		super.hide();

		if(null != m_timer)
		{
			// Stopping and clearing the field lets the next show build a fresh timer.
			m_timer.safeStop();
			m_timer = null;
		}
	}

	public void tick(Timer t)
	{
		// Update values every 10 seconds
		readSettings();
	}

	public String getHelpDocument()
	{
		return m_cache.getString("FTPSTATS_HELP");
	}

	public String getTitle()
	{
		return m_cache.getString("FTPSTATS_TITLE");
	}

	public int getStatus()
	{
		// Always reports the fixed value 8, whatever the statistics read.
		int status = 8;
		return status;
	}

	public String[] getConfiguredServices(boolean bVerbose)
	{
		String[] rVal = null;
		return rVal;
	}

	public String getStatusText(boolean bVerbose)
	{
		return null;
	}

	/**
	 * Keeps only the low 32 bits, so a negative int reads as unsigned: -1 becomes 4294967295.
	 */
	long Convert(int value)
	{
		return ((long) value) & 0xFFFFFFFFL;
	}

	/**
	 * Puts big in the high 32 bits and small, unsigned, in the low 32; FormLong(1, 2) is
	 * 4294967298, and with big 0 the result equals Convert(small).
	 */
	long FormLong(int big, int small)
	{
		return (((long) big) << 32) | Convert(small);
	}

	public void readSettings()
	{
		TAPReturnValue rgTRV[] = null;
		TAPReturnValue rgFTPStats[] = null;

		try
		{
			// The lock is taken before the query; if it throws LockException the whole read is
			// skipped and the labels and flag stay as they were.
			rgTRV = m_cache.lock();
			try
			{

			rgFTPStats = m_cache.getImmediate("stats ftp");
			// Exactly one return value with status 1 is accepted; anything else logs to stderr and
			// leaves the previous label text showing.
			if(rgFTPStats != null && rgFTPStats.length == 1
					&& rgFTPStats[0].getStatus() == 1)
			{
				Object oTemp = rgFTPStats[0].getValue();
				int[] FTPStats = (int[]) oTemp;
				// The array must hold exactly 12 ints, one per value label; any other length is
				// logged and ignored.
				if(FTPStats != null && FTPStats.length == 12)
				{
					// Passing each int through FormLong(0, x) shows counters above
					// Integer.MAX_VALUE as positive: an int holding 0x80000000 gives 2147483648
					// before NumberString formats it.
					HTTPFTPActiveRequestsValueLabel.setText(NumberString.format(Long
							.toString(FormLong(0, FTPStats[0]))));
					HTTPFTPTotalRequestsValueLabel.setText(NumberString.format(Long
							.toString(FormLong(0, FTPStats[1]))));
					HTTPFTPThroughputValueLabel.setText(NumberString.format(Long
							.toString(FormLong(0, FTPStats[2]))));
					HTTPFTPFailuresValueLabel.setText(NumberString.format(Long
							.toString(FormLong(0, FTPStats[3]))));
					HTTPFTPConnFailuresValueLabel.setText(NumberString.format(Long
							.toString(FormLong(0, FTPStats[4]))));
					HTTPFTPCacheHitRateValueLabel.setText(NumberString.format(Long
							.toString(FormLong(0, FTPStats[5]))));
					FTPFTPActiveRequestsValueLabel.setText(NumberString.format(Long
							.toString(FormLong(0, FTPStats[6]))));
					FTPFTPTotalRequestsValueLabel.setText(NumberString.format(Long
							.toString(FormLong(0, FTPStats[7]))));
					FTPFTPThroughputValueLabl.setText(NumberString.format(Long
							.toString(FormLong(0, FTPStats[8]))));
					FTPFTPFailuresValueLabel.setText(NumberString.format(Long
							.toString(FormLong(0, FTPStats[9]))));
					FTPFTPConnFailuresValueLabel.setText(NumberString.format(Long
							.toString(FormLong(0, FTPStats[10]))));
					FTPFTPCacheHitRateValueLabel.setText(NumberString.format(Long
							.toString(FormLong(0, FTPStats[11]))));
				}
				else
				{
					System.err.println("FTPStats: Invalid RequestStats array");
				}
			}
			else
			{
				System.err.println("FTPStats: Invalid rgRequests (TAPReturnValue)");
			}

			}
			finally
			{
				// Running in finally releases the lock even when the int[] cast or a label update
				// throws.
				rgTRV = m_cache.unlock();
			}
			// Reached only when locking succeeded and nothing threw, whether or not the fetched
			// data was usable.
			m_bSettingsHaveBeenRead = true;
		}
		catch(LockException e)
		{
			;
		}
	}

	public void commitSettings()
	{
		// Before any successful read there is nothing to commit, so the timer is left running.
		if(!m_bSettingsHaveBeenRead)
			return;

		// Committing writes no settings; it only stops the refresh timer.
		if(null != m_timer)
		{
			m_timer.safeStop();
			m_timer = null;
		}
	}
}
