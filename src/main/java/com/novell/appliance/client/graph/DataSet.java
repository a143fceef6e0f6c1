package com.novell.appliance.client.graph;

import java.awt.Color;
import java.util.Vector;

/**
 * One line of a Graph2D: x,y points drawn in linecolor against the axes it is attached to.
 * Used by PerfStatsPanel's graph.
 */
public class DataSet
{
    public Axis xaxis;
    public Axis yaxis;
    public Color linecolor;
    Vector points = new Vector();

    /**
     * Appends npoints x,y pairs taken in order from data.
     */
    public void append(double[] data, int npoints) throws Exception
    {
        if (data.length < 2 * npoints)
            throw new Exception("DataSet: fewer values than points");
        for (int i = 0; i < npoints; i++)
            points.addElement(new double[] { data[2 * i], data[2 * i + 1] });
    }

    public void deleteData()
    {
        points.removeAllElements();
    }
}
