package com.novell.appliance;

/**
 * The <code>interfaceTAPExportSetting</code> identifies the class as having a
 * "<code>TransactionAccessPoint</code> safe" method that presents the instance
 *  in a format that is readable.
 */
public interface interfaceTAPExportSetting
{
    /**
    * Return a string representing itself
    *
    * @return a string specifying the object
    */
    public String extract();
}
