/*
 * Shows current and peak browser and fill connection and request counts in a grid of labels, and
 * plots browser and fill request history as blue and red lines on a Graph2D. init builds the
 * absolutely placed widgets and both axes. show forces a graph load, reads once and starts a timer
 * whose tick calls readSettings every tenth tick and arms a history reload every sixtieth.
 * readSettings works under the cache lock: it fills the labels from "stats performance" and, when
 * UpdateGraph is set, passes "stats perfhistory" through FindYmax, SetYaxisScale and RedrawGraph.
 * The range fields and xScale are shared state: the checkbox listener and SetYaxisScale change
 * them, and setAnchor and the drawing loops read them.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.NumberString;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.Timed;
import com.novell.appliance.Timer;
import com.novell.appliance.client.graph.Axis;
import com.novell.appliance.client.graph.DataSet;
import com.novell.appliance.client.graph.Graph2D;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class PerfStatsPanel
    extends CAMainPanel
    implements ConfigPanel, ApplianceConstants, Timed
{
    PageHost       host;
	SettingCache   m_cache;
    Timer          m_timer;

    public class MyVetoableSettingChangeListener implements VetoableSettingChangeListener
    {
        TAPReturnValue[] rgReturn;

        public void VetoableSettingChanged(VetoableSettingChangeEvent e) throws VetoSettingChangeException {
        }
    }
    
    class MySettingChangeListener implements SettingChangeListener
    {
        TAPReturnValue[] rgReturn;
        
        public void SettingChanged(SettingChangeEvent e) {
        }
    }

	/**
	 * One listener serves both series checkboxes and both range radio buttons. Toggling a series
	 * only flips its enable flag, so its line appears or vanishes at the next history read, which
	 * the seconds bump at the end brings forward. Switching range resets both series' x bounds,
	 * clears them and repaints an empty frame at once.
	 */
	class CheckboxListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			Object source = e.getSource();

			if (source == m_BrowserRequestCheckBox)
			{
				BrowserRequestEnable = m_BrowserRequestCheckBox.getState();
			}
			else if (source == m_FillRequestCheckBox)
			{
				FillRequestEnable = m_FillRequestCheckBox.getState();
			}
			else if (source == m_MinutesRadioButton || source == m_HoursRadioButton)
			{
				// The minutes button's state decides, so the same branch works whichever of the
				// two buttons raised the event.
				if (m_MinutesRadioButton.getState())
				{
					//Last 60 minutes
					xMaximum = 0;
					xMinimum = -60;
					xScale = (float)1.0;
					xaxis_bottom.setTitleText(m_cache.getString("PERFSTATS_TIME_MINUTES"));
					xaxis_bottom.manual_label_step = 5;
				}
				else
				{
					//Last 24 hours
					xMaximum = 0;
					xMinimum = -24;
					// Points are spaced xScale apart with the newest at x=0, so here 60 history
					// entries span one axis unit; an entry 1440 places before the newest lands at
					// x=-24, the left edge.
					xScale = (float)(1.0 / 60.0);
					xaxis_bottom.setTitleText(m_cache.getString("PERFSTATS_TIME_HOURS"));
					xaxis_bottom.manual_label_step = 2;
				}
				BrowserRequestData.xaxis.minimum = xMinimum;
				BrowserRequestData.xaxis.maximum = xMaximum;
				FillRequestData.xaxis.minimum = xMinimum;
				FillRequestData.xaxis.maximum = xMaximum;
				BrowserRequestData.deleteData();
				FillRequestData.deleteData();
				// The anchor is rebuilt with the new x range before the repaint.
				setAnchor();
				update(graph.getGraphics());
			}
			// Make the next tick reload the history and redraw the graph
			seconds += 60;
		}
	}

	/**
	 * Set only after readSettings has obtained and released the cache lock; commitSettings does
	 * nothing until then.
	 */
	boolean m_bSettingsHaveBeenRead = false;
	Graph2D graph = new Graph2D();
	/**
	 * Holds only the two anchor points built by setAnchor; it is attached to both axes but not to
	 * the graph itself.
	 */
	DataSet DummyData = new DataSet();
	DataSet BrowserRequestData= new DataSet();
	DataSet FillRequestData = new DataSet();

	Axis yaxis_right;
	Axis xaxis_bottom;
	/**
	 * Current vertical range; SetYaxisScale switches it between 0-1000 and 0 to 6000 times a power
	 * of two.
	 */
	int yMaximum = 1000;
	int yMinimum = 0;
	int xMaximum = 0;
	int xMinimum = -60;
	/**
	 * Scratch buffer for setAnchor's two (x, y) pairs.
	 */
	double ddata[] = new double[4];
	double bdata[] = new double[2880];
	double fdata[] = new double[2880];
	/**
	 * Off-screen buffer for update, recreated whenever the graph's size no longer matches iwidth
	 * by iheight.
	 */
	Image osi;
	Graphics osg;
	int iwidth, iheight;
	int cycle;
	/**
	 * Tick counter that runs 0 to 59; the listener pushes it past 60 to force an early history
	 * reload.
	 */
	int seconds;
	/**
	 * 1 for the 0-1000 range, otherwise 2 for 0-6000 plus one per doubling; SetYaxisScale compares
	 * against it to skip work when the scale is unchanged.
	 */
	int CurrentYScale = 1;
	/**
	 * Axis units per history entry: 1 in the minutes view, 1/60 in the hours view.
	 */
	float xScale = (float)1.0;
	final int tick_interval = 1;
	boolean BrowserRequestEnable = true;
	boolean FillRequestEnable = true;
	/**
	 * When true, the next readSettings fetches history and redraws. readSettings clears it before
	 * fetching, so a failed fetch is not retried until a reload is armed again.
	 */
	boolean UpdateGraph = true;
	int test;

	Label m_CurrentLabel;
	Label m_PeakLabel;
	Label m_BrowserConnections;
	Label m_FillConnections;
	Label m_BrowserRequestsPerSecLabel;
	Label m_FillRequestsPerSecondLabel;
	Label m_BConnectionsValueLabel;
	Label m_BConnectionsPeakValueLabel;
	Label m_FillConnectionsValueLabel;
	Label m_FillConnectionsPeakValueLabel;
	Label m_BRequestsValueLabel;
	Label m_BRequestPeakValueLabel;
	Label m_FillRequestsValueLabel;
	Label m_FillRequestsPeakValueLabel;
	Label m_StatsLabel;
	Checkbox m_BrowserRequestCheckBox;
	Checkbox m_FillRequestCheckBox;
	Checkbox m_MinutesRadioButton;
	CheckboxGroup m_XaxisGroup;
	Checkbox m_HoursRadioButton;
	Label m_XaxisLabel;
	
    /**
     * Needs the host's cache first, since every caption comes from it. With a null layout, each
     * widget is placed by setBounds in a fixed grid: captions at x=24, current values at 192 and
     * peaks at 348, in rows 24 px apart. The starting axes (-60..0 and 0..1000 in hundreds) match
     * the field defaults and CurrentYScale=1, which SetYaxisScale relies on to detect that nothing
     * changed.
     */
    public void init(PageHost host)
    {
        this.host = host;
        m_cache = host.getCache();

		setLayout(null);
		setSize(132, 0);

        m_CurrentLabel = new Label(m_cache.getString("PERFSTATS_CURRENT"));
        m_CurrentLabel.setBounds(192,24,100,24);
		m_CurrentLabel.setFont(new Font("Dialog", Font.BOLD, 12));
        add(m_CurrentLabel);

        m_PeakLabel = new Label(m_cache.getString("PERFSTATS_PEAK"));
        m_PeakLabel.setBounds(348,24,175,24);
		m_PeakLabel.setFont(new Font("Dialog", Font.BOLD, 12));
        add(m_PeakLabel);
		
        m_BrowserConnections = new Label(m_cache.getString("PERFSTATS_BROWSER_CONNS"));
        m_BrowserConnections.setBounds(24,52,144,24);
        add(m_BrowserConnections);

        m_FillConnections = new Label(m_cache.getString("PERFSTATS_FILL_CONNS"));
        m_FillConnections.setBounds(24,76,144,24);
        add(m_FillConnections);

		m_BrowserRequestsPerSecLabel = new Label(m_cache.getString("PERFSTATS_BROWSER_REQUESTS"));
        m_BrowserRequestsPerSecLabel.setBounds(24, 100, 144, 24);
		// Blue text marks the browser series and red the fill series, matching the line colours
		// set at the end of init.
		m_BrowserRequestsPerSecLabel.setForeground(new Color(0, 0, 255));
        add(m_BrowserRequestsPerSecLabel);

        m_FillRequestsPerSecondLabel = new Label(m_cache.getString("PERFSTATS_FILL_REQUESTS"));
        m_FillRequestsPerSecondLabel.setBounds(24, 124, 144, 24);
		m_FillRequestsPerSecondLabel.setForeground(new Color(255, 0, 0));
        add(m_FillRequestsPerSecondLabel);

		m_BConnectionsValueLabel = new Label("0");
        m_BConnectionsValueLabel.setBounds(192,52,132,24);
        add(m_BConnectionsValueLabel);

        m_BConnectionsPeakValueLabel = new Label("0");
        m_BConnectionsPeakValueLabel.setBounds(348,52,132,24);
        add(m_BConnectionsPeakValueLabel);

        m_FillConnectionsValueLabel = new Label("0");
        m_FillConnectionsValueLabel.setBounds(192,76,132,24);
        add(m_FillConnectionsValueLabel);

        m_FillConnectionsPeakValueLabel = new Label("0");
        m_FillConnectionsPeakValueLabel.setBounds(348,76,132,24);
		add(m_FillConnectionsPeakValueLabel);

		m_BRequestsValueLabel = new Label("0");
        m_BRequestsValueLabel.setBounds(192, 100, 132, 24);
		m_BRequestsValueLabel.setForeground(new Color(0, 0, 255));
        add(m_BRequestsValueLabel);

        m_BRequestPeakValueLabel = new Label("0");
        m_BRequestPeakValueLabel.setBounds(348, 100, 132, 24);
		m_BRequestPeakValueLabel.setForeground(new Color(0, 0, 255));
        add(m_BRequestPeakValueLabel);

        m_FillRequestsValueLabel = new Label("0");
        m_FillRequestsValueLabel.setBounds(192, 124, 132, 24);
		m_FillRequestsValueLabel.setForeground(new Color(255, 0, 0));
        add(m_FillRequestsValueLabel);

        m_FillRequestsPeakValueLabel = new Label("0");
        m_FillRequestsPeakValueLabel.setBounds(348, 124, 132, 24);
		m_FillRequestsPeakValueLabel.setForeground(new Color(255, 0, 0));
		add(m_FillRequestsPeakValueLabel);
		
        m_StatsLabel = new Label(m_cache.getString("PERFSTATS_STATS"));
        m_StatsLabel.setBounds(24,24,100,24);
		m_StatsLabel.setFont(new Font("Dialog", Font.BOLD, 12));
        add(m_StatsLabel);

		
		m_BrowserRequestCheckBox = new CACheckbox("");
        m_BrowserRequestCheckBox.setBounds(12, 100, 12, 24);
		m_BrowserRequestCheckBox.setForeground(new Color(0, 0, 255));
        add(m_BrowserRequestCheckBox);
		m_BrowserRequestCheckBox.setState(true);

		m_FillRequestCheckBox = new CACheckbox("");
        m_FillRequestCheckBox.setBounds(12, 124, 12, 24);
		m_FillRequestCheckBox.setForeground(new Color(255, 0, 0));
        add(m_FillRequestCheckBox);
		m_FillRequestCheckBox.setState(true);

		
		m_XaxisGroup = new CheckboxGroup();
		
		// Minutes starts selected, matching xMinimum=-60 and xScale=1.
		m_MinutesRadioButton = new CACheckbox(m_cache.getString("PERFSTATS_MINUTES"), m_XaxisGroup, true);
		m_MinutesRadioButton.setBounds(264, 426, 72, 24);
		add(m_MinutesRadioButton);
		
		
		m_HoursRadioButton = new CACheckbox(m_cache.getString("PERFSTATS_HOURS"), m_XaxisGroup, false);
		m_HoursRadioButton.setBounds(336, 426, 72, 24);
		add(m_HoursRadioButton);

		m_XaxisLabel = new Label(m_cache.getString("PERFSTATS_XAXIS_SCALE"));
		m_XaxisLabel.setBounds(192, 426, 72, 24);
		m_XaxisLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
		add(m_XaxisLabel);


		CheckboxListener checkboxListener = new CheckboxListener();
		m_BrowserRequestCheckBox.addItemListener(checkboxListener);
		m_FillRequestCheckBox.addItemListener(checkboxListener);
		m_MinutesRadioButton.addItemListener(checkboxListener);
		m_HoursRadioButton.addItemListener(checkboxListener);
		
        graph.zerocolor = new Color (0, 0, 0);
		graph.setDataBackground( Color.white);
		graph.setBounds(2 , 140 , 600 , 300);
        add(graph);
		graph.attachDataSet(BrowserRequestData);
		graph.attachDataSet(FillRequestData);
        yaxis_right = graph.createAxis(Graph2D.RIGHT);
        yaxis_right.minimum = yMinimum;
		yaxis_right.maximum = yMaximum;
		yaxis_right.setTitleText(m_cache.getString("PERFSTATS_REQ_HUNDREDS"));
		yaxis_right.minor_tic_count = 1;
		yaxis_right.manual_scale_control = 1;
		yaxis_right.manual_label_step = 200;
		yaxis_right.manual_label_exponent = 2;
		
		// DummyData goes on both axes so its corner points from setAnchor span them together with
		// the real series.
		yaxis_right.attachDataSet(DummyData);
		yaxis_right.attachDataSet(BrowserRequestData);
		yaxis_right.attachDataSet(FillRequestData);

		xaxis_bottom = graph.createAxis(Graph2D.BOTTOM);
		xaxis_bottom.minimum = -60;
		xaxis_bottom.maximum = 0;
		xaxis_bottom.setTitleText(m_cache.getString("PERFSTATS_TIME_MINUTES"));
		xaxis_bottom.minor_tic_count = 1;
		xaxis_bottom.manual_scale_control = 1;
		xaxis_bottom.manual_label_step = 5;
		xaxis_bottom.attachDataSet(DummyData);
		xaxis_bottom.attachDataSet(BrowserRequestData);
		xaxis_bottom.attachDataSet(FillRequestData);
		// Runs before the series get their ranges because it reads only the range fields.
		setAnchor();
        
		BrowserRequestData.yaxis.maximum = yMaximum;
		BrowserRequestData.yaxis.minimum = yMinimum;
		BrowserRequestData.xaxis.minimum = xMinimum;
		BrowserRequestData.xaxis.maximum = xMaximum;
		BrowserRequestData.linecolor = Color.blue;
        
		FillRequestData.yaxis.maximum = yMaximum;
		FillRequestData.yaxis.minimum = yMinimum;
		FillRequestData.xaxis.minimum = xMinimum;
		FillRequestData.xaxis.maximum = xMaximum;
		FillRequestData.linecolor = Color.red;
    }

    /**
     * UpdateGraph is forced true so the first readSettings draws the history at once rather than
     * up to 60 ticks later. A timer is created only when none exists, so repeated shows do not
     * stack timers; if commitSettings has dropped it, the next show creates a new one.
     */
    public void show()
    {
        super.show();
		UpdateGraph = true;

        readSettings();

        if (m_timer == null)
        {
            m_timer = new Timer(this, 1000, m_cache.getString("PERFSTATS_CLOCK_TIMER"));
            m_timer.start();
        }
    }

	/**
	 * Paints the graph through a double buffer: the graph draws into osi, then the whole image is
	 * copied onto g at (0,0), so g is expected to be the graph's own Graphics, as every caller
	 * here passes. If createImage returns null, as AWT does for a component that is not yet
	 * displayable, nothing is drawn.
	 */
	public void update(Graphics g)
	{
		Graphics gg = graph.getGraphics();

		if (osi == null || iwidth != graph.size().width
				|| iheight != graph.size().height) {
			iwidth = graph.size().width;
			iheight = graph.size().height;
			osi = graph.createImage(iwidth, iheight);
			if (osi != null)
				osg = osi.getGraphics();
		}

		if (osi != null && osg != null) {
			// The buffer is cleared to the background first, since graph.update draws over
			// whatever the previous frame left.
			osg.setColor(graph.getBackground());
			osg.fillRect(0, 0, iwidth, iheight);
			osg.setColor(gg.getColor());
			osg.clipRect(0, 0, iwidth, iheight);

			graph.update(osg);
			g.drawImage(osi, 0, 0, graph);
		}
	}

    /**
     * Commits on every hide; with test set to 1 it also resets the stored y range and scale number
     * to the 0-1000 state.
     */
    public void hide()
    {
        super.hide();

        commitSettings();

		if (test == 1)
		{
			yMaximum = 1000;
			CurrentYScale = 1;
		}
    }
	
	/**
	 * Reads on every tick where seconds is a multiple of 10, so six times per cycle: at 10, 20,
	 * 30, 40, 50 and 0. At 60 the counter wraps to 0 and arms UpdateGraph, so the read in that
	 * same tick also reloads the history. A listener bump to, say, 65 makes the next tick reach
	 * 66, wrap and reload.
	 */
	public void tick(Timer t)
	{
		seconds++;
		if (test == 1)
		{
			SetYaxisScale(2 * yMaximum); //DEBUG CODE
			update(graph.getGraphics());
		}
		if (seconds >= 60)
		{
			seconds = 0;
			UpdateGraph = true;
		}
		if ((seconds%10) == 0)
			readSettings();
	}

	/**
	 * Replaces DummyData with two points at opposite corners of the current range, (xMaximum,
	 * yMinimum) and (xMinimum, yMaximum), so the axes it is attached to cover the whole range even
	 * when the real series are empty or low. It must run after any change to the range fields.
	 */
	private void setAnchor()
	{
		DummyData.deleteData();
		DummyData.yaxis.maximum = yMaximum;
		DummyData.yaxis.minimum = yMinimum;
		DummyData.xaxis.minimum = xMinimum;
		DummyData.xaxis.maximum = xMaximum;
        
		ddata[0] = xMaximum;
		ddata[1] = yMinimum;
        
		ddata[2] = xMinimum;
		ddata[3] = yMaximum;
		try {
			DummyData.append(ddata,2);
		}
		catch(Exception e)
		{System.err.println ("Error appending Dummy Data!");}
	}

	/**
	 * Expects the validated layout: browser count, fill count, two slots not read here, then the
	 * browser values and then the fill values. Both series are scanned whether or not they are
	 * enabled, but only entries whose x is at or right of xMinimum count. With browser values 10,
	 * 50, 20 in the minutes view, x is -2, -1 and 0, all in range, so 50 is the candidate. Empty
	 * series give 0.
	 */
	int FindYmax(int[] PerfHistoryStats)
	{
		float bdataindex, fdataindex;
		int ymax = 0;
		float bdatalen = PerfHistoryStats[0];
		float fdatalen = PerfHistoryStats[1];
		float xcoordinate;

		//Find ymax for the range specified on the graph(-60 minutes or -24 hours)
		//Find ymax for Browser Data
		fdataindex = 4 + bdatalen;
		for (bdataindex = 4; bdataindex - 4 < bdatalen; bdataindex++)
		{
			// The newest entry gets x=0, and each older one sits xScale further left.
			xcoordinate =  -(bdatalen - (bdataindex - 4) - 1) * xScale;
			//make sure xcoordinate is in the range
			if (xcoordinate < xMinimum)
				continue;
			if (ymax < PerfHistoryStats[(int)bdataindex])
				ymax = PerfHistoryStats[(int)bdataindex];
		}
		//Find ymax for Fill Data
		for (; fdataindex - 4 - bdatalen < fdatalen; fdataindex++)
		{
			// Same placement for the fill series, whose values start right after the browser block
			// at index 4 + bdatalen.
			xcoordinate = -(fdatalen - (fdataindex - 4 - bdatalen) - 1) * xScale;
			//make sure xcoordinate is in the range
			if (xcoordinate < xMinimum)
				continue;
			if (ymax < PerfHistoryStats[(int)fdataindex])
				ymax = PerfHistoryStats[(int)fdataindex];
		}

		return ymax;
	}
	
	/**
	 * A maximum of 900 or more switches to the thousands scale, starting at 0-6000 and doubling
	 * until ymax fits. For ymax 15000 the range goes 6000, 12000, 24000, giving scale 4, range
	 * 0-24000 and labels every 8000. Below 900 it returns to the fixed 0-1000 hundreds scale. It
	 * returns early when the scale number is unchanged; otherwise it updates both series' y ranges
	 * and rebuilds the anchor.
	 */
	void SetYaxisScale(int ymax)
	{
		int scale = 1;
		int i;

		if(ymax >= 900) //set range to higher than 3 digits
		{
			// Start at 0-6000 and double the range until ymax fits
			i = 6000;
			scale++;

			while ( i < ymax)
			{
				i = i * 2;
				scale++;
			}

			if (CurrentYScale == scale)
				return;

			yMaximum = i;
			yMinimum = 0;

			yaxis_right.setTitleText(m_cache.getString("PERFSTATS_REQ_THOUSANDS"));
			yaxis_right.manual_label_step = i/3;
			yaxis_right.manual_label_exponent = 3;
			CurrentYScale = scale;
		}
		else //set range to 3 digits
		{
			if (CurrentYScale == 1)
				return;

			yMaximum = 1000;
			yMinimum = 0;

			yaxis_right.setTitleText(m_cache.getString("PERFSTATS_REQ_HUNDREDS"));
			//Fix it to 0-1000
			yaxis_right.manual_label_step = 200;
			yaxis_right.manual_label_exponent = 2;
			CurrentYScale = 1;
		}
		BrowserRequestData.yaxis.maximum = yMaximum;
		BrowserRequestData.yaxis.minimum = yMinimum;
		FillRequestData.yaxis.maximum = yMaximum;
		FillRequestData.yaxis.minimum = yMinimum;
		setAnchor();
	}
	
	/**
	 * Rebuilds each series from scratch. Points left of xMinimum are dropped, and y values are
	 * clamped into yMinimum..yMaximum, so a value above the range runs along the top edge. A
	 * disabled series is still cleared, so its line disappears. The graph is repainted after each
	 * series, so the new browser line can show before the fill line is rebuilt.
	 */
	void RedrawGraph(int[] PerfHistoryStats)
	{
		float bdataindex, fdataindex;
		float bdatalen = PerfHistoryStats[0];
		float fdatalen = PerfHistoryStats[1];

		bdataindex = 4;
		fdataindex = 4 + bdatalen;
		double [] data = new double [2];

		BrowserRequestData.deleteData();
		if (BrowserRequestEnable)
		{
			for (bdataindex = 4; bdataindex - 4 < bdatalen; bdataindex++)
			{
				data[0] =  -(bdatalen - (bdataindex - 4) - 1) * xScale;
				//make sure data[0] is in the range
				if (data[0] < xMinimum)
					continue;
				if (data[0] > xMaximum)
					data[0] = xMaximum;
				data[1] = PerfHistoryStats[(int)bdataindex];
				if (data[1] < yMinimum)
					data[1] = yMinimum;
				if (data[1] > yMaximum)
					data[1] = yMaximum;
				try {
					BrowserRequestData.append(data, 1);
				}
				catch(Exception e) {System.err.println ("Error appending Browser Data!");}
			}
		}
		Graphics g = graph.getGraphics();
		update(g);

		FillRequestData.deleteData();
		if (FillRequestEnable)
		{
			for (; fdataindex - 4 - bdatalen < fdatalen; fdataindex++)
			{
				data[0] = -(fdatalen - (fdataindex - 4 - bdatalen) - 1) * xScale;
				//make sure data[0] is in the range
				if (data[0] < xMinimum)
					continue;
				if (data[0] > xMaximum)
					data[0] = xMaximum;
				data[1] = PerfHistoryStats[(int)fdataindex];
				if (data[1] < yMinimum)
					data[1] = yMinimum;
				if (data[1] > yMaximum)
					data[1] = yMaximum;
				try {
					FillRequestData.append(data,1);
				}
				catch(Exception e) {System.err.println ("Error appending Fill Data!");}
			}
		}
		g = graph.getGraphics();
		update(g);
	}

    public String getHelpDocument()
    {
        return m_cache.getString("PERFSTATS_HELP ");
    }

    public String getTitle()
    {
        return m_cache.getString("PERFSTATS_TITLE");
    }

    public int getStatus()
    {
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
	 * Keeps only the low 32 bits, so -1 becomes 4294967295.
	 */
	long Convert(int i) //Unsigned value of i
	{
		long l = (long)i;

		l = l & 0x00000000FFFFFFFFL;
        return l;
	}
	
	/**
	 * With hi=0, as readSettings always passes, the result is the unsigned value of lo.
	 */
	long FormLong(int hi, int  lo) //To get a long from  two integers
	{
		long l;

		l = hi;
		l = l << 32;
		l = l | Convert(lo);
		return l;
	}

    /**
     * The unlock sits in a finally that is entered only after lock succeeds, so the lock is
     * released even if a cast or label update throws. A LockException skips the whole read
     * silently and leaves m_bSettingsHaveBeenRead unchanged.
     */
    public void readSettings()
    {
        try
        {
            TAPReturnValue[] rgTRV = m_cache.lock();
            try
            {
			TAPReturnValue[] rgPerformance = m_cache.getImmediate("stats performance");
			
			if ((rgPerformance != null) && (rgPerformance.length == 1) &&
				(rgPerformance[0].getStatus() == TAP_RESULT_SUCCESS))
			{
				Object o = rgPerformance[0].getValue();
				int PerformanceStats[] = (int[])o;
				// The eight slots are, in order, current and peak values for browser connections,
				// fill connections, browser requests and fill requests, as the label mapping below
				// shows.
				if ((PerformanceStats != null) && (PerformanceStats.length == 8))
				{
					m_BConnectionsValueLabel.setText(NumberString.format(Long.toString(FormLong(0, PerformanceStats[0]))));
					m_BConnectionsPeakValueLabel.setText(NumberString.format(Long.toString(FormLong(0, PerformanceStats[1]))));
					m_FillConnectionsValueLabel.setText(NumberString.format(Long.toString(FormLong(0, PerformanceStats[2]))));
					m_FillConnectionsPeakValueLabel.setText(NumberString.format(Long.toString(FormLong(0, PerformanceStats[3]))));
					m_BRequestsValueLabel.setText(NumberString.format(Long.toString(FormLong(0, PerformanceStats[4]))));
					m_BRequestPeakValueLabel.setText(NumberString.format(Long.toString(FormLong(0, PerformanceStats[5]))));
					m_FillRequestsValueLabel.setText(NumberString.format(Long.toString(FormLong(0, PerformanceStats[6]))));
					m_FillRequestsPeakValueLabel.setText(NumberString.format(Long.toString(FormLong(0, PerformanceStats[7]))));
				}
				else
				{
					System.err.println("PerfStats: Invalid PerformanceStats array");
				}
			}
			else
			{
				System.err.println("PerfStats: Invalid rgPerformance (TAPReturnValue)");
			}

			if (UpdateGraph)
			{
				UpdateGraph = false;
				TAPReturnValue[] rgPerfHistory = m_cache.getImmediate("stats perfhistory");
				
				if ((rgPerfHistory != null) && (rgPerfHistory.length == 1) &&
					(rgPerfHistory[0].getStatus() == TAP_RESULT_SUCCESS))
				{
					Object o = rgPerfHistory[0].getValue();
					int PerfHistoryStats[] = (int[])o;
					if ((PerfHistoryStats != null) && (PerfHistoryStats.length >= 4))
					{
						// The history is rejected unless the counts in slots 0 and 1 account for
						// every value after the four header slots; this keeps the loops in
						// FindYmax and RedrawGraph inside the array.
						if ((PerfHistoryStats[0] + PerfHistoryStats[1]) == (PerfHistoryStats.length - 4))
						{
							// The scale is set first so RedrawGraph clamps against the new range.
							int ymax = FindYmax(PerfHistoryStats);
							SetYaxisScale(ymax);
							RedrawGraph(PerfHistoryStats);
						}
						else
						{
							System.err.println("PerfStats: Invalid PerfHistoryStats length");
						}
					}
					else
					{
						System.err.println("PerfStats: Invalid PerfHistoryStats array");
					}
				}
				else
				{
					System.err.println("PerfStats: Invalid rgPerfHistory (TAPReturnValue)");
				}
			}
			
            }
            finally
            {
                rgTRV = m_cache.unlock();
            }

            m_bSettingsHaveBeenRead = true;
        }
        catch (LockException e)
        {
        }
    }

    /**
     * Does nothing before a successful read. Stopping the timer when both series are unchecked
     * also ends the label refreshes until show starts a new timer.
     */
    public void commitSettings()
    {
		if (!m_bSettingsHaveBeenRead)
		{
			return;
		}

		// Stop the timer when neither graph is enabled
		if (m_timer != null && !BrowserRequestEnable && !FillRequestEnable)
		{
			m_timer.safeStop();
			m_timer = null;
		}
	}
}
