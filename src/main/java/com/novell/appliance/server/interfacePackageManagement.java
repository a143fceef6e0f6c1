package com.novell.appliance.server;

/**
 * An extension that needs the package manager implements this; ApplianceGroupedExtensionManager
 * hands it over when the extension is loaded.
 */
public interface interfacePackageManagement
{
	public void setPackageManager(AppliancePackageManager apm);
}
