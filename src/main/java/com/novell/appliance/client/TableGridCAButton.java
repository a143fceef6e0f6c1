/*
 * Button that can act as a table grid component, carrying an editable flag alongside the inherited
 * button behaviour.
 */
package com.novell.appliance.client;

class TableGridCAButton extends CAButton implements TableGridComponent
{
    /**
     * Starts true, so a new button reports editable; the setter only stores the value and does not
     * change the button itself.
     */
    protected boolean m_bComponentEditable = true;
    TableGridCAButton()
    {
        super();
    }
    TableGridCAButton(String label)
    {
        super(label);
    }
    public void setComponentEditable(boolean bComponentEditable)
    {
        m_bComponentEditable = bComponentEditable;
    }
    public boolean getComponentEditable()
    {
        return m_bComponentEditable;
    }
}
