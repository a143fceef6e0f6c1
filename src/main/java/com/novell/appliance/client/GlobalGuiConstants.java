/*
 * Holds the shared colors, fonts and font metrics that the client's controls use to look alike.
 * Each Font is built from the name, style and size constants at the bottom of the class, and each
 * FontMetrics from one of those fonts through the default Toolkit. All of them are created once,
 * when the class is first initialized.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;

/**
 * These are constants that define the standard look-and-feel for the client.
 */
public class GlobalGuiConstants implements ApplianceConstants {

    // Colors Used on the panels
    public static Color background = new Color(223, 221, 213);

    // Buttons
    public static Color backgroundButton = new Color(183, 179, 167);

    // Dialog background
    public static Color backgroundDialog = new Color(223, 221, 213);

    // Fonts used on the panels
    public static Font font = new Font(GlobalGuiConstants.FONT_NAME, GlobalGuiConstants.FONT_TYPE, GlobalGuiConstants.FONT_SIZE);
    /**
     * The font constants are declared further down, so they are referenced through the class name,
     * because a bare name used before its declaration would be a forward-reference error. Being
     * compile-time constants, their values are already set at this point.
     */
    public static Font fontBold = new Font(GlobalGuiConstants.FONT_NAME, GlobalGuiConstants.FONT_TYPE_BOLD, GlobalGuiConstants.FONT_SIZE);
    public static Font fontVersion = new Font(GlobalGuiConstants.FONT_NAME_VERSION, GlobalGuiConstants.FONT_TYPE, GlobalGuiConstants.FONT_SIZE_VERSION);
    public static Font fontBuild = new Font(GlobalGuiConstants.FONT_NAME_BUILD, GlobalGuiConstants.FONT_TYPE, GlobalGuiConstants.FONT_SIZE_BUILD);
    public static Font fontPatents = new Font(GlobalGuiConstants.FONT_NAME_PATENTS, GlobalGuiConstants.FONT_TYPE, GlobalGuiConstants.FONT_SIZE_PATENTS);
    public static Font fontWait = new Font(GlobalGuiConstants.FONT_NAME, GlobalGuiConstants.FONT_TYPE, GlobalGuiConstants.FONT_SIZE_WAIT);
    public static Font fontFixed = new Font(GlobalGuiConstants.FONT_NAME_FIXED, GlobalGuiConstants.FONT_TYPE, GlobalGuiConstants.FONT_SIZE);

    /* Used on the applet controls */
    public static FontMetrics fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(font);
    /**
     * Metrics exist only for the plain, version, build, patents and wait fonts.
     */
    public static FontMetrics fontMetricsVersion = Toolkit.getDefaultToolkit().getFontMetrics(fontVersion);
    public static FontMetrics fontMetricsBuild = Toolkit.getDefaultToolkit().getFontMetrics(fontBuild);
    public static FontMetrics fontMetricsPatents = Toolkit.getDefaultToolkit().getFontMetrics(fontPatents);
    public static FontMetrics fontMetricsWait = Toolkit.getDefaultToolkit().getFontMetrics(fontWait);

    /**
     * The style values are the AWT Font style constants, and the sizes are in points.
     */
    public static final int FONT_TYPE= Font.PLAIN;
    public static final int FONT_TYPE_BOLD= Font.BOLD;
    public static final int FONT_SIZE = 12;
    public static final int FONT_SIZE_VERSION = 30;
    public static final int FONT_SIZE_BUILD = 20;
    public static final int FONT_SIZE_PATENTS = 10;
    public static final int FONT_SIZE_WAIT = 20;
    public static final String FONT_NAME= "dialog";
    public static final String FONT_NAME_VERSION= "Serif";
    public static final String FONT_NAME_BUILD= "Serif";
    public static final String FONT_NAME_PATENTS= "Arial";
    public static final String FONT_NAME_FIXED= "System";

}
