package com.novell.appliance.client;

import java.awt.Panel;

/**
 * The clipping area of the adapter list, holding the scrollable panel
 *
 */
class AdapterListInternal 
    extends Panel 
    implements LocalizedClientStrings
{
    
    AdapterListScrollablePanel adapterListScrollablePanel;

    AdapterListInternal(SettingCache m_cache)
    {
        // Null layout keeps the scrollable panel at the bounds AdapterList.layoutContainer gives
        // it. This panel clips it.
        setLayout(null);

        adapterListScrollablePanel = new AdapterListScrollablePanel(m_cache);
        add(adapterListScrollablePanel);                                
    }
}
