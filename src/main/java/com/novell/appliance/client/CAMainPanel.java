/*
 * Abstract AWT panel base that applies the shared background and font and tracks whether the panel
 * is on screen. showingPanel and hidingPanel flip m_bShown and call the onPanelShow or onPanelHide
 * hook only on a real change, so repeated calls in a row fire each hook once; the default hooks
 * log the title from getTitle to standard output.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;

import java.awt.Panel;
import java.util.Locale;

public abstract class CAMainPanel extends Panel implements ConfigPanel, ApplianceConstants, CommandStrings, LocalizedClientStrings
{
    /**
     * False until showingPanel runs; the show and hide guards read it to skip repeated calls.
     */
    boolean m_bShown;

    public static Locale        locale                 = Locale. getDefault();
    public static String        country                = locale. getCountry();

    public CAMainPanel()
    {
        setBackground(GlobalGuiConstants.background);
        setFont(GlobalGuiConstants.font);
        m_bShown = false;
    }

    public abstract void init(PageHost host);

    public abstract String getHelpDocument();

    public abstract String getTitle();

    public abstract int getStatus();

    public abstract void commitSettings();

    public abstract void readSettings();

    /**
     * The default returns null rather than an empty array, so callers get null unless a subclass
     * overrides it.
     */
    public String[] getConfiguredServices(boolean bVerbose)
    {
        return (null);
    }

    public String getStatusText(boolean bVerbose)
    {
        return (null);
    }

    public void showingPanel()
    {
        if(!m_bShown)
        {
            m_bShown = true;
            onPanelShow();
        }
    }

    public void hidingPanel()
    {
        if(m_bShown)
        {
            m_bShown = false;
            onPanelHide();
        }
    }

    public void onPanelShow()
    {
        System.out.println("CAMainPanel-showing=" + getTitle());
    }

    public void onPanelHide()
    {
        System.out.println("CAMainPanel-hiding=" + getTitle());
    }
}
