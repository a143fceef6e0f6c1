/*
 * Shows cache statistics in one of two layouts, chosen once in init from the "edgix mode" setting:
 * three counters plus a hit-ratio bar for local cache or no cache advisor, or four hourly transmit
 * counters for master cache. init reads the mode and builds the labels. show fills them and starts
 * a Timer with period 5000 whose tick refills them, and hide calls commitSettings, which stops
 * that timer. getMode and readSettings both wrap their SettingCache reads between lock and unlock.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.Timed;
import com.novell.appliance.Timer;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Label;

/**
 * This panel presents the Edgix caching statistics.
 */
public class EdgixMonitorPanel extends CAMainPanel implements ApplianceConstants, CommandStrings, Timed
{
	PageHost m_host;
	SettingCache m_cache;
	Frame m_frame;
	/**
	 * Set by readSettings once statistics have been handled in mode 0 or 1; commitSettings returns
	 * at once while it is false.
	 */
	boolean m_bSettingsHaveBeenRead = false;
	boolean m_bChanged = false;
	/**
	 * 0 local cache, 1 master cache, -1 no cache advisor, as mapped by getMode; it is set only in
	 * init, so makePanel and readSettings always agree on which labels exist.
	 */
	int m_iMode;
	/**
	 * Non-null only between show and commitSettings; show checks it so repeated shows start one
	 * timer.
	 */
	Timer m_timer;

	/**
	 * Width in pixels of the hit-ratio bar at 100 percent; readSettings shrinks the value label to
	 * a share of it.
	 */
	private final static int BAR_GRAPH_WIDTH = 150;
	Label m_PeakBandwidth;
	Label m_PeakBandwidthValue;
	Label m_KbytesServed;
	Label m_KbytesServedValue;
	Label m_KbytesServedFromOrigin;
	Label m_KbytesServedFromOriginValue;
	Label m_ByteHitRatio;
	Label m_ByteHitRatioValue;
	/**
	 * Sits right of the bar, shows the percentage as text and fills the unused bar width.
	 */
	Label m_ByteHitRatioPad;
	Label m_ObjectsTransmitted;
	Label m_ObjectsTransmittedValue;
	Label m_KbytesTransmitted;
	Label m_KbytesTransmittedValue;
	Label m_TransmitQueueStalls;
	Label m_TransmitQueueStallsValue;
	Label m_AverageGetCycleTime;
	Label m_AverageGetCycleTimeValue;

	/**
	 * Must run before show, because readSettings writes to the labels that makePanel creates here.
	 */
	public void init(PageHost host)
	{
		m_timer = null;
		m_host = host;
		m_cache = m_host.getCache();
		m_frame = m_cache.getFrame();
		// With a null layout every control is placed only by its own setBounds, so the pixel
		// positions here and in readSettings must match.
		setLayout(null);

		// Get the Mode
		m_iMode = getMode();

		makePanel(m_iMode);
	}

	public void show()
	{
		super.show();
		readSettings();
		if (null == m_timer)
		{
			m_timer = new Timer(this, 5000,
				"EdgixClockTimer");
			m_timer.start();
		}
	}

	public void hide()
	{
		super.hide();
		commitSettings();
	}
	/**
	 * Timer callback; rereads the whole statistics set on each tick.
	 */
	public void tick(Timer t)
	{
		readSettings();
		return;
	}
	//  Builds the controls for the given mode
	public void makePanel(int mode)
	{
		int x = 10;
		int y = 20;
		if (mode == 0 || mode == -1)
		{
			// Local cache or no cache advisor mode
			// Peak Bandwidth
			m_PeakBandwidth = new Label("Peak 15 minute bandwidth (Mbps): ");
			m_PeakBandwidth.setBounds(x, y, 300, 20);
			add(m_PeakBandwidth);
			m_PeakBandwidthValue = new Label("");
			m_PeakBandwidthValue.setBounds(x + 310, y, 100, 20);
			add(m_PeakBandwidthValue);

			y += 30;

			m_KbytesServed = new Label("Total KBytes Served: ");
			m_KbytesServed.setBounds(x, y, 300, 20);
			add(m_KbytesServed);
			m_KbytesServedValue = new Label("");
			m_KbytesServedValue.setBounds(x + 310, y, 100, 20);
			add(m_KbytesServedValue);

			y += 30;

			m_KbytesServedFromOrigin = new Label("Kbytes Served from Origin: ");
			m_KbytesServedFromOrigin.setBounds(x, y, 300, 20);
			add(m_KbytesServedFromOrigin);
			m_KbytesServedFromOriginValue = new Label("");
			m_KbytesServedFromOriginValue.setBounds(x + 310, y, 100, 20);
			add(m_KbytesServedFromOriginValue);

			// Rows step 30 px from y=20, so this row lands at y=110 with its value at x=320, the
			// position readSettings hard-codes for the bar.
			y += 30;
			m_ByteHitRatio = new Label("Byte Hit Ratio with EdgeMedia: ");
			m_ByteHitRatio.setBounds(x, y, 300, 20);
			add(m_ByteHitRatio);
			m_ByteHitRatioValue = new Label("");
			// Starts at full width; readSettings resizes it on each reading.
			m_ByteHitRatioValue.setBounds(x + 310, y, BAR_GRAPH_WIDTH, 20);
			m_ByteHitRatioValue.setBackground(new Color(0xffffff));
			add(m_ByteHitRatioValue);
			m_ByteHitRatioPad = new Label("");
			// The pad starts just past the full bar at x=470 and is 24 px wide.
			m_ByteHitRatioPad.setBounds(x + 310 + BAR_GRAPH_WIDTH, y,
				25 - 1, 20);
			m_ByteHitRatioPad.setBackground(new Color(0xffffff));
			add(m_ByteHitRatioPad);

			// Disable controls when there is no cache advisor
			if (mode == -1)
			{
				m_PeakBandwidth.setEnabled(false);
				m_PeakBandwidthValue.setEnabled(false);
				m_KbytesServed.setEnabled(false);
				m_KbytesServedValue.setEnabled(false);
				m_KbytesServedFromOrigin.setEnabled(false);
				m_KbytesServedFromOriginValue.setEnabled(false);
				m_ByteHitRatio.setEnabled(false);
				m_ByteHitRatioValue.setEnabled(false);
				m_ByteHitRatioPad.setEnabled(false);

			}


		}
		else if (mode == 1)
		{
			m_ObjectsTransmitted = new Label(
				"Number of Objects transmitted by Edgix per hour: ");
			m_ObjectsTransmitted.setBounds(x, y, 300, 20);
			add(m_ObjectsTransmitted);
			// Value labels start at "0" here but empty in the other layout.
			m_ObjectsTransmittedValue = new Label("0");
			m_ObjectsTransmittedValue.setBounds(x + 310, y, 100, 20);
			add(m_ObjectsTransmittedValue);

			y += 30;

			m_KbytesTransmitted = new Label(
				"Number of Kbytes transmitted by Edgix per hour: ");
			m_KbytesTransmitted.setBounds(x, y, 300, 20);
			add(m_KbytesTransmitted);
			m_KbytesTransmittedValue = new Label("0");
			m_KbytesTransmittedValue.setBounds(x + 310, y, 100, 20);
			add(m_KbytesTransmittedValue);

			y += 30;

			m_TransmitQueueStalls = new Label(
				"Number of transmit Queue Stalls: ");
			m_TransmitQueueStalls.setBounds(x, y, 300, 20);
			add(m_TransmitQueueStalls);
			m_TransmitQueueStallsValue = new Label("0");
			m_TransmitQueueStallsValue.setBounds(x + 310, y, 100, 20);
			add(m_TransmitQueueStallsValue);

			y += 30;

			m_AverageGetCycleTime = new Label("Average Get Cycle Time: ");
			m_AverageGetCycleTime.setBounds(x, y, 300, 20);
			add(m_AverageGetCycleTime);
			m_AverageGetCycleTimeValue = new Label("0");
			m_AverageGetCycleTimeValue.setBounds(x + 310, y, 100, 20);
			add(m_AverageGetCycleTimeValue);

		}
	}

	public String getHelpDocument()
	{
		return "EdgixMonitorPanel.html";
	}

	public String getTitle()
	{
		return "Edgix";
	}

	public int getStatus()
	{
		return 0;
	}
	/**
	 * Returns 0 unless the setting reads back successfully as one of the three known words, case
	 * ignored; an unknown word, a failed read or a LockException all leave 0.
	 */
	public int getMode()
	{
		int mode = 0;
		try
		{
			TAPReturnValue rgValue[] = m_cache.lock();
			String[] rgsFillList = { "edgix mode" };
			m_cache.getCacheFill(rgsFillList);
			rgValue = m_cache.get("edgix mode");
			if (rgValue != null && rgValue.length == 1
				&& rgValue[0].getStatus() == TAP_RESULT_SUCCESS)
			{
				if (rgValue[0].getStringValue().equalsIgnoreCase("localcache"))
				{
					mode = 0;
				}
				else if (rgValue[0].getStringValue().equalsIgnoreCase(
					"mastercache"))
				{
					mode = 1;
				}
				else if (rgValue[0].getStringValue().equalsIgnoreCase("nocacheadvisor"))
				{
					mode = -1;
				}
			}
			rgValue = m_cache.unlock();
		}
		catch (LockException e)
		{
		}
		return mode;
	}

	public void readSettings()
	{
		try
		{
			TAPReturnValue rgValue[] = m_cache.lock();
			String[] rgsFillList = { "edgix mode", "edgix statistics" };
			m_cache.getCacheFill(rgsFillList);
			// The four values mean different things per mode; only the first status is checked,
			// and any other length leaves the labels as they were.
			rgValue = m_cache.getImmediate("edgix statistics");
			

			if (m_iMode == 0)
			{
				if (rgValue != null && rgValue.length == 4
					&& rgValue[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					m_PeakBandwidthValue.setText(rgValue[0].getStringValue());
					m_KbytesServedValue.setText(rgValue[1].getStringValue());
					m_KbytesServedFromOriginValue.setText(rgValue[2].getStringValue());
						// Set the graph
					final int y = 110;
					
					// The fourth value is a percentage, clamped to 0..100 so the bar never exceeds
					// 150 px.
					int i = rgValue[3].getintValue();
					if (i < 0)
						i = 0;
					if (i > 100)
						i = 100;
						
					m_ByteHitRatioPad.setText(Integer.toString(i));

					if (i == 0)
					{
						// At 0 the bar is hidden and reset to full width in white.
						m_ByteHitRatioValue.setVisible(false);
						m_ByteHitRatioValue.setBounds(320, y, BAR_GRAPH_WIDTH, 20);
						m_ByteHitRatioValue.setBackground(Color.white);
					}
					else
					{
						// For example 40 percent gives 150*40/100 = 60 px of green, and a white
						// pad 90 px wide at x=380.
						int width = (BAR_GRAPH_WIDTH * i) / 100;
						m_ByteHitRatioValue.setVisible(true);
						m_ByteHitRatioValue.setBounds(320, y, width, 20);
						m_ByteHitRatioValue.setBackground(Color.green);

						int padwidth = (BAR_GRAPH_WIDTH - width);
						// The pad keeps at least 15 px for the number: at 89 percent the bar is
						// 133 px and the pad 17 px, still white; at 90 percent the pad is exactly
						// 15, so the else branch widens it to 24 px in the panel background,
						// reaching x=479.
						if (padwidth < 15)
							padwidth = 15;
						m_ByteHitRatioPad.setBounds(320 + width, y, 
							padwidth, 20);
						if (padwidth > 15)
							m_ByteHitRatioPad.setBackground(Color.white);
						else
						{
							m_ByteHitRatioPad.setBounds(320 + width, y, 
								25 - 1, 20);
							m_ByteHitRatioPad.setBackground(getBackground());
						}
					}
						
						
				}
				m_bSettingsHaveBeenRead = true;
			}
			else if (m_iMode == 1)
			{
				if (rgValue != null && rgValue.length == 4
					&& rgValue[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					m_ObjectsTransmittedValue.setText(rgValue[0].getStringValue());
					m_KbytesTransmittedValue.setText(rgValue[1].getStringValue());
					m_TransmitQueueStallsValue.setText(rgValue[2].getStringValue());
					m_AverageGetCycleTimeValue.setText(rgValue[3].getStringValue());
				}
				m_bSettingsHaveBeenRead = true;
			}
				

			rgValue = m_cache.unlock();
		}
		catch (LockException e)
		{
		}
		return;
	}
	/**
	 * Stops and drops the timer so that the next show starts a fresh one.
	 */
	public void commitSettings()
	{
		if (!m_bSettingsHaveBeenRead)
		{
			return;
		}
		if (null != m_timer)
		{
			m_timer.safeStop();
			m_timer = null;
		}
		if (m_bChanged)
		{
			m_bChanged = false;
		}
	}
}
