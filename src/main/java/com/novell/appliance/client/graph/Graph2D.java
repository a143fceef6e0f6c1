/*
 * Draws a line graph on an AWT canvas. paint shrinks a 10-pixel margin on each side that carries
 * an axis, fills and frames the data area left over, draws every axis through drawAxis, then plots
 * each data set as line segments between consecutive points. A data set is drawn only if it was
 * attached here and also has both an x and a y axis set. Pixels come from scale, which maps each
 * axis's range onto the data area.
 */
package com.novell.appliance.client.graph;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

/**
 * A line graph: data sets drawn in a data area framed by the axes made with createAxis, with a
 * line in zerocolor where a value is 0. Used by PerfStatsPanel.
 */
public class Graph2D extends Canvas
{
    /**
     * Axis uses these to tell vertical axes (LEFT, RIGHT) from horizontal ones.
     */
    public static final int LEFT = 2;
    public static final int RIGHT = 3;
    public static final int TOP = 4;
    public static final int BOTTOM = 5;

    public Color zerocolor;
    Color dataBackground;
    Vector dataSets = new Vector();
    Vector axes = new Vector();

    public void setDataBackground(Color c)
    {
        dataBackground = c;
    }

    public void attachDataSet(DataSet d)
    {
        dataSets.addElement(d);
    }

    public Axis createAxis(int position)
    {
        Axis a = new Axis(position);
        axes.addElement(a);
        return a;
    }

    public void paint(Graphics g)
    {
        FontMetrics fm = g.getFontMetrics();
        int fh = fm.getHeight();
        // data area: room for labels and titles on the sides that carry an axis
        int left = 10, right = getSize().width - 10, top = 10, bottom = getSize().height - 10;
        for (int i = 0; i < axes.size(); i++)
        {
            int pos = ((Axis) axes.elementAt(i)).position;
            // Vertical axis titles are drawn on the first text line, so the data area starts below
            // it.
            if (pos == LEFT || pos == RIGHT) top = 10 + fh;
            // Reserves room for the labels and tics; with a font height of 12, left becomes 10 +
            // 54 = 64.
            if (pos == LEFT) left += 2 * fh + 30;
            if (pos == RIGHT) right -= 2 * fh + 30;
            if (pos == TOP) top += 2 * fh;
            if (pos == BOTTOM) bottom -= 2 * fh + 5;
        }
        if (dataBackground != null)
        {
            g.setColor(dataBackground);
            g.fillRect(left, top, right - left, bottom - top);
        }
        g.setColor(getForeground());
        g.drawRect(left, top, right - left, bottom - top);
        for (int i = 0; i < axes.size(); i++)
            drawAxis(g, fm, (Axis) axes.elementAt(i), left, right, top, bottom);
        for (int i = 0; i < dataSets.size(); i++)
        {
            DataSet d = (DataSet) dataSets.elementAt(i);
            // A data set without both axes has no range to scale against and is skipped.
            if (d.xaxis == null || d.yaxis == null)
                continue;
            double[] xr = d.xaxis.range(), yr = d.yaxis.range();
            // The zero line is drawn only when the y range strictly spans 0.
            if (zerocolor != null && yr[0] < 0 && yr[1] > 0)
            {
                g.setColor(zerocolor);
                // Passing bottom as from and top as to makes larger values go up; range -10..10
                // with bottom 200 and top 20 puts 0 at 110.
                int y0 = scale(0, yr, bottom, top);
                g.drawLine(left, y0, right, y0);
            }
            g.setColor(d.linecolor != null ? d.linecolor : getForeground());
            // Starting at 1 draws one segment per pair of points, so a single point draws nothing.
            for (int j = 1; j < d.points.size(); j++)
            {
                double[] p = (double[]) d.points.elementAt(j - 1), q = (double[]) d.points.elementAt(j);
                g.drawLine(scale(p[0], xr, left, right), scale(p[1], yr, bottom, top),
                           scale(q[0], xr, left, right), scale(q[1], yr, bottom, top));
            }
        }
    }

    static int scale(double v, double[] range, int from, int to)
    {
        // An empty range would divide by zero, so every value maps to the start pixel.
        if (range[1] == range[0])
            return from;
        return from + (int) Math.round((v - range[0]) * (to - from) / (range[1] - range[0]));
    }

    void drawAxis(Graphics g, FontMetrics fm, Axis a, int left, int right, int top, int bottom)
    {
        double[] r = a.range();
        // Without a manual step, labels split the range into five; an empty or inverted range
        // draws no tics.
        double step = a.manual_label_step > 0 ? a.manual_label_step : (r[1] - r[0]) / 5;
        if (step <= 0)
            return;
        double divisor = Math.pow(10, a.manual_label_exponent);
        g.setColor(getForeground());
        // A step of 10 with 4 minor tics gives a tic every 2.
        double minor = step / (a.minor_tic_count + 1);
        // Starts at the first minor multiple at or above the low end; the small tolerance keeps
        // the last tic despite rounding drift.
        for (double v = Math.ceil(r[0] / minor) * minor; v <= r[1] + minor / 1000; v += minor)
        {
            // A tic is major, with a label, when it lies on a multiple of step.
            boolean major = Math.abs(Math.IEEEremainder(v, step)) < minor / 1000;
            int len = major ? 6 : 3;
            // With manual_label_exponent 3, a tic at 2000 is labelled "2".
            String label = major ? trim(v / divisor) : null;
            if (a.isVertical())
            {
                int y = scale(v, r, bottom, top), x = a.position == LEFT ? left : right;
                g.drawLine(x, y, a.position == LEFT ? x + len : x - len, y);
                if (label != null)
                    g.drawString(label, a.position == LEFT ? x - 4 - fm.stringWidth(label) : x + 4, y + fm.getAscent() / 2);
            }
            else
            {
                int x = scale(v, r, left, right), y = a.position == TOP ? top : bottom;
                g.drawLine(x, y, x, a.position == TOP ? y + len : y - len);
                if (label != null)
                    g.drawString(label, x - fm.stringWidth(label) / 2, a.position == TOP ? y - 4 : y + fm.getHeight());
            }
        }
        if (a.title != null)
        {
            if (a.isVertical())
                g.drawString(a.title, a.position == LEFT ? 2 : Math.min(right, getSize().width - fm.stringWidth(a.title) - 2), fm.getAscent());
            else
                g.drawString(a.title, (left + right - fm.stringWidth(a.title)) / 2, a.position == TOP ? fm.getAscent() : bottom + 2 * fm.getHeight());
        }
    }

    static String trim(double v)
    {
        // Whole values print without a fraction, so 2.0 gives "2" and 2.5 gives "2.5".
        return v == Math.rint(v) ? Long.toString((long) v) : Double.toString(v);
    }
}
