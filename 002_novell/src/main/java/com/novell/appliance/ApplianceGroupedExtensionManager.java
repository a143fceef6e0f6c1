/*
 * Builds, from an extension manager's loaded objects, a table from lower-cased command name to the
 * Vector of extensions that handle it, plus one group under HANDLER_GROUP_ALL that holds every
 * accepted extension. setExtensionManager drives the build: for each object it asks the subclass
 * hooks testInstanceOf whether to accept it, publishInstanceOf for its command names and
 * setExecuterInstanceOf to finish wiring it. It then optionally calls callInitializers, which runs
 * initializeInstanceOf over the all-handlers group, at most once per object.
 */
package com.novell.appliance;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public abstract class ApplianceGroupedExtensionManager
    extends Hashtable
    implements ApplianceConstants
    {
     /**
      * Source of the extension objects; set by setExtensionManager and open to subclasses.
      */
     protected ApplianceExtensionManager
         m_aem = null;

     /**
      * Set once callInitializers has run; setExtensionManager never resets it, so later rebuilds
      * do not initialize again.
      */
     private boolean
         m_bInitializersCalled = false;

     public boolean setExtensionManager(ApplianceExtensionManager aem)
        {
         return (setExtensionManager(aem, true));
        }

     /**
      * The table is cleared first, so each call rebuilds every group from scratch. A null manager
      * or a null published list or entry throws NullPointerException, which leaves the table
      * partly filled.
      */
     public boolean setExtensionManager(ApplianceExtensionManager aem, boolean bCallInitializers)
         throws NullPointerException
        {
         super.clear();

         m_aem = aem;

         Enumeration
             e = m_aem.elements();

         while (e.hasMoreElements())
            {
             Object
                 oElement = e.nextElement();

             if (testInstanceOf(oElement))
                {
                 Vector
                     vCommandHandlerGroup = null;

                 vCommandHandlerGroup = (Vector)super.get(HANDLER_GROUP_ALL);
                 if (vCommandHandlerGroup == null)
                    {
                     vCommandHandlerGroup = new Vector();
                     super.put(HANDLER_GROUP_ALL, vCommandHandlerGroup);
                    }

                 // Extension sinks go to the front of each group.
                 if (oElement instanceof interfaceExtensionSink)
                    {
                     // Sinks are pushed to index 0 while other extensions are appended, so sinks
                     // found as A then B, with plain extension C, give the order [B, A, C].
                     vCommandHandlerGroup.insertElementAt(oElement, 0);
                    }
                 else
                    {
                     vCommandHandlerGroup.addElement(oElement);
                    }

                 String
                     sCommandName = null;

                 String[]
                     rgsHandlers = null;

                 // The published names decide which command groups this extension joins besides
                 // the all-handlers group.
                 rgsHandlers = publishInstanceOf(oElement);

                 if (rgsHandlers == null)
                    {
                     throw new NullPointerException(new StringBuilder().append(oElement.getClass().getName()).append(" provided a NULL list of published commands").toString());
                    }

                 for (int i = 0; i < rgsHandlers.length; i++)
                    {
                     if (rgsHandlers[i] == null)
                        {
                         throw new NullPointerException(new StringBuilder().append(oElement.getClass().getName()).append(" provided a mal-formed list of published commands").toString());
                        }
                     // Keys are lower-cased, so "Save" and "SAVE" from different extensions share
                     // one group.
                     sCommandName = rgsHandlers[i].toLowerCase();
                     // A published name equal to the all-handlers key is skipped, since the
                     // extension was already placed in that group above.
                     if (sCommandName.equals(HANDLER_GROUP_ALL))
                        {
                         continue;
                        }
                     vCommandHandlerGroup = (Vector)super.get(sCommandName);
                     if (vCommandHandlerGroup == null)
                        {
                         vCommandHandlerGroup = new Vector();
                         super.put(sCommandName, vCommandHandlerGroup);
                        }
                     if (oElement instanceof interfaceExtensionSink)
                        {
                         vCommandHandlerGroup.insertElementAt(oElement, 0);
                        }
                     else
                        {
                         vCommandHandlerGroup.addElement(oElement);
                        }
                    }
                 // Runs only after the extension sits in every group it published.
                 setExecuterInstanceOf(oElement);
                }
            }
         if (bCallInitializers)
            {
             callInitializers();
            }
         return (true);
        }

     /**
      * Uses the all-handlers group, so each accepted extension is initialized once in its stored
      * order, with sinks first.
      */
     public void callInitializers()
        {
         if (m_bInitializersCalled)
            {
             return;
            }
         Vector
             vCommandHandlerGroup = (Vector)super.get(HANDLER_GROUP_ALL);
         for (int i = 0; i < vCommandHandlerGroup.size(); i++)
            {
             initializeInstanceOf(vCommandHandlerGroup.elementAt(i));
            }
         m_bInitializersCalled = true;
        }
     protected abstract boolean testInstanceOf(Object oElement);

     protected abstract String[] publishInstanceOf(Object oElement);

     protected abstract void setExecuterInstanceOf(Object oElement);

     protected abstract void initializeInstanceOf(Object oElement);
    }
