package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;

import java.applet.Applet;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

/**
 * Static helpers that open a help page or a URL in a new browser window through the applet's
 * context.
 */
public abstract class Help implements ApplianceConstants
{
    public Help()
    {
    }

    // Display help for a specified document using a supplied context
    public static void display( String    sHelpDocument,
                                SettingCache    cache)
    {
        Applet  applet;
        
        // The cache supplies the applet whose context opens the window. A null cache throws here.
        applet = cache.getApplet();
        display(sHelpDocument, applet);
    }


    // Display help for a specified document using a given applet
    public static void display( String sHelpDocument,
                                Applet applet)
    {
        // The requested document is ignored; the help index is always shown
        sHelpDocument = "ics/index.htm";
        
        // The path is resolved under the fixed help directory on the applet's own server, as built
        // in displayLocalURL.
        displayLocalURL(sHelpDocument, applet);
    }
    

    // Display help from a local machine for a specified document using
    // a supplied context
    public static void displayLocalURL( String    sHelpDocument,
                                        SettingCache    cache)
    {
        Applet  applet;
        
        applet = cache.getApplet();
        displayLocalURL(sHelpDocument, applet);
    }

    
    // Display help from a local machine for a specified document using
    // a supplied applet
    public static void displayLocalURL( String sHelpDocument,
                                        Applet applet)
    {
        String  sPort;
        String  sHost;
        String  sHelpURL;
        URL     urlHelpURL;
        URL     urlApplet;
        Locale  currentLocale;
        String  sCountry;
        
        // A null document or a null applet only prints a message and returns. Nothing is shown and
        // no exception reaches the caller.
        if(sHelpDocument == null)
        {
            System.out.println("Help document name missing");
            return;
        }
        
        urlHelpURL = null;
        
        if(applet == null)
        {
            System.out.println("Unable to locate applet - can't display help");
            return;
        }
        
        urlApplet = applet.getCodeBase();
        
        // Help is served from the same host and port as the applet
        sHost = urlApplet.getHost();
        sPort = Integer.toString(urlApplet.getPort());
        
        currentLocale = Locale.getDefault();
        sCountry = currentLocale.getCountry();
        
        // Help is always taken from the english directory
        sHelpURL = urlApplet.getProtocol() + "://" + sHost + (urlApplet.getPort() == -1 ? "" : ":" + sPort) + "/data/help/nls/english/" + sHelpDocument;
       
        try
        {
            urlHelpURL = new URL(sHelpURL);
        }
        catch(MalformedURLException e)
        {
            System.out.println("Bad URL name - can't display help" + sHelpURL);
            return;
        }

        // The "_blank" target opens a new window on every call rather than reusing one.
        applet.getAppletContext().showDocument(urlHelpURL, "_blank");
    }

    // Display the specified URL
    public static void displayURL(  String sURL,
                                    SettingCache    cache)
    {
        Applet  applet;
        
        applet = cache.getApplet();
        displayURL(sURL, applet);
    }
    
    
    // Display the specified URL
    public static void displayURL(  String sURL,
                                    Applet applet)
    {
        URL     urlAddr;
        
        if(sURL == null)
        {
            System.out.println("URL missing");
            return;
        }
        
        urlAddr = null;
        
        if(applet == null)
        {
            System.out.println("Unable to locate applet - can't display URL");
            return;
        }
        
        try
        {
            // The string must be an absolute URL. Text with no protocol, such as "page.html",
            // fails here and only a message is printed.
            urlAddr = new URL(sURL);
        }
        catch(MalformedURLException e)
        {
            System.out.println("Bad URL name - can't display " + sURL);
            return;
        }

        applet.getAppletContext().showDocument(urlAddr, "_blank");
    }
    
    
    // Returns the patent notice text
    public static String patents()
    {
        return "U.S. Patent Nos 5,870,739; 5,873,079; 5,884,304; and other patents pending.";
    }
}
