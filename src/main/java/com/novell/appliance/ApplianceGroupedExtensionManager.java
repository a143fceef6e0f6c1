package com.novell.appliance;

import com.novell.appliance.server.AppliancePackageManager;
import com.novell.appliance.server.interfacePackageManagement;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/* ApplianceGroupedExtensionManager abstract class
 * 
 * Extension managers can be used to handle a number of objects and calls,
 * or to call each object once for each command. This class will use the
 * value of each property in the ExtensionManager to group command handlers
 * by the name type they return. This way each handler will be called
 * once for each understood command, and the handler cannot be called
 * more than once through a cascading series of calls.
 *
 */

public abstract class ApplianceGroupedExtensionManager extends Hashtable implements ApplianceConstants
{
    /** ApplianceGroupedExtensionManager constructor
     */

    public ApplianceGroupedExtensionManager()
    {
        m_bInitializersCalled = false;
    }

    ////////////////////////////////////////////////
    // protected members
    ////////////////////////////////////////////////

    protected ApplianceExtensionManager  m_aem = null;
    /**
     * Set once callInitializers completes and never cleared, so initializers run at most once per
     * instance, even across later setExtensionManager calls.
     */
    private boolean m_bInitializersCalled;
    protected AppliancePackageManager m_apm = null;

    ////////////////////////////////////////////////
    // virtual functions
    ////////////////////////////////////////////////
    
    abstract protected boolean testInstanceOf(Object o);
    abstract protected String[] publishInstanceOf(Object o);
    abstract protected void setExecuterInstanceOf(Object o);
    abstract protected void initializeInstanceOf(Object o);

    ////////////////////////////////////////////////
    // public functions
    ////////////////////////////////////////////////

    public boolean setExtensionManager(ApplianceExtensionManager aem)
    {
        return setExtensionManager(aem, true);
    }

    /** setAppliancePackageManager
     *
     * Associate a package manager with this class. Subclasses can then
     * check command names against the list of authorized objects.
     */

    protected void setAppliancePackageManager(AppliancePackageManager apm)
    {
        // Set this before setExtensionManager so that command filtering applies, and before
        // callInitializers so that packaging objects receive it.
        m_apm = apm;
    }

    /**
     * Rebuilds the whole table from aem, dropping all earlier groups. A null aem throws
     * NullPointerException, and so does an extension that publishes a null list or a null entry;
     * in that case the table is left partly built. Otherwise it always returns true.
     */
    public boolean setExtensionManager(ApplianceExtensionManager aem, boolean bCallInitializers) throws NullPointerException
    {
        super.clear();

        m_aem = aem;

        for (Enumeration e = m_aem.elements(); e.hasMoreElements();)
        {
            Object oElement = e.nextElement();

            if (testInstanceOf(oElement))
            {
                // "" is stored for parser extensions, which must see every
                // command that passes through.
                // 
                // Extension sinks are placed at the front of each group.

                Vector vCommandHandlerGroup = (Vector) super.get(HANDLER_GROUP_ALL);
                
                // The group is created only when the first matching extension appears, so with no
                // match there is no entry under HANDLER_GROUP_ALL.
                if (vCommandHandlerGroup == null)
                {
                    vCommandHandlerGroup = new Vector();
                    super.put(HANDLER_GROUP_ALL, vCommandHandlerGroup);
                }

                // Sinks are inserted at index 0, so the last sink enumerated comes first. Other
                // handlers keep their enumeration order after all sinks.
                if (oElement instanceof interfaceExtensionSink)
                    vCommandHandlerGroup.insertElementAt(oElement, 0);
                else
                    vCommandHandlerGroup.addElement(oElement);

                // Get the list of what this guy supports
                
                String[] rgsHandlers = publishInstanceOf(oElement);

                if (rgsHandlers == null)
                {
                    throw ((new NullPointerException(oElement.getClass().getName() + " provided a NULL list of published commands")));
                }
                
                for (int i = 0 ; i < rgsHandlers.length ; i++)
                {
                    if (rgsHandlers[i] == null)
                        throw ((new NullPointerException(oElement.getClass().getName() + " provided a mal-formed list of published commands")));

                    // if blank, this element is already on the list
                    String sCommandName = rgsHandlers[i].toLowerCase();

                    // Command keys are stored lower-case; this skip keeps an extension from
                    // entering the all-group twice.
                    if (sCommandName.equals(HANDLER_GROUP_ALL))
                        continue;

                    // if m_apm not yet provided, assume the element is allowed.

                    if ((m_apm == null) || (m_apm.isAllowedCommand(sCommandName)) == true)
                    {
                        // A command rejected by m_apm is dropped for this element without an
                        // error.
                        vCommandHandlerGroup = (Vector) super.get(sCommandName);
                        
                        // If the vector doesn't exist, create it and use this handler

                        if (vCommandHandlerGroup == null)
                        {
                            vCommandHandlerGroup = new Vector();
                            super.put(sCommandName, vCommandHandlerGroup);
                        }
                        
                        if (oElement instanceof interfaceExtensionSink)
                            vCommandHandlerGroup.insertElementAt(oElement, 0);
                        else
                            vCommandHandlerGroup.addElement(oElement);
                    }
                }

                // Called once for each matching element, after all of its groups have been filled.
                setExecuterInstanceOf(oElement);
            }
            
        }   // enumerate all extension objects

        // When false, the caller must call callInitializers later.
        if (bCallInitializers)
            callInitializers();

        return (true);
    }

    public void callInitializers()
    {
        // if they've already been called, return.

        if (m_bInitializersCalled == true)
            return;

        // Every accepted element is initialized exactly once through the all-group, sinks first,
        // even if it handles many commands.
        Vector vCommandHandlerGroup = (Vector) super.get(HANDLER_GROUP_ALL);
        
        // no group exists when no extension matched
        if (vCommandHandlerGroup != null)
        {
            for (int i = 0 ; i < vCommandHandlerGroup.size() ; i++)
            {
                // call initializers
                    
                initializeInstanceOf(vCommandHandlerGroup.elementAt(i));

                // also set package manager for packaging objects

                setPackageManagerInstanceOf(vCommandHandlerGroup.elementAt(i));
            }
        }

        // Set even when no group existed, so extensions added by a later setExtensionManager are
        // not initialized here.
        m_bInitializersCalled = true;
        return;
    }

    protected void setPackageManagerInstanceOf(Object o)
    {
        // Without a package manager this does nothing, and it is not retried once initializers
        // have run.
        if (m_apm == null)
            return;

        if (o instanceof interfacePackageManagement)
            ((interfacePackageManagement) o).setPackageManager(m_apm);

        return;
    }

}
