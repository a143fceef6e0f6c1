package com.novell.appliance.client.graph;

import java.util.Vector;

/**
 * An axis of a Graph2D at one of its sides (Graph2D.LEFT, RIGHT, TOP, BOTTOM). With
 * manual_scale_control set it spans minimum..maximum as given, else the range of its data sets.
 * Labels stand every manual_label_step, shown divided by 10^manual_label_exponent, with
 * minor_tic_count small tics between them. Used by PerfStatsPanel's graph.
 */
public class Axis
{
    public double minimum;
    public double maximum;
    public int minor_tic_count;
    public int manual_scale_control;
    public double manual_label_step;
    public int manual_label_exponent;
    int position;
    String title;
    Vector dataSets = new Vector();

    Axis(int position)
    {
        this.position = position;
    }

    public void setTitleText(String title)
    {
        this.title = title;
    }

    public void attachDataSet(DataSet d)
    {
        dataSets.addElement(d);
        if (position == Graph2D.LEFT || position == Graph2D.RIGHT)
            d.yaxis = this;
        else
            d.xaxis = this;
    }

    boolean isVertical()
    {
        return position == Graph2D.LEFT || position == Graph2D.RIGHT;
    }

    /**
     * The range shown: {low, high}.
     */
    double[] range()
    {
        if (manual_scale_control != 0)
            return new double[] { minimum, maximum };
        double low = Double.MAX_VALUE, high = -Double.MAX_VALUE;
        for (int i = 0; i < dataSets.size(); i++)
        {
            Vector points = ((DataSet) dataSets.elementAt(i)).points;
            for (int j = 0; j < points.size(); j++)
            {
                double v = ((double[]) points.elementAt(j))[isVertical() ? 1 : 0];
                low = Math.min(low, v);
                high = Math.max(high, v);
            }
        }
        return low > high ? new double[] { minimum, maximum } : new double[] { low, high };
    }
}
