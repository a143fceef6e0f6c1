/*
 * Builds a table from connection names to ApplianceIPNetworkConnection objects by matching the
 * registry's configured network adapters to PCI LAN devices by slot. First, when the response
 * file's modification time differs from the hex timestamp kept in the registry, or no timestamp is
 * kept, adapter settings are copied from the response file onto the PCI device keys. Then a second
 * pass maps each LAN device's slot to its "bus\device" key path. Existing adapter entries with a
 * matching slot get a connection object, and any leftover slots take free "netN" names. A registry
 * error stops construction silently, keeping whatever entries were already put. m_rkPCI is opened
 * here before reconcileHardwareInformation uses it.
 */
package com.novell.appliance.server;

import com.novell.appliance.IniFileSettingsAccess;
import com.novell.service.registry.RegistryException;
import com.novell.service.registry.RegistryKey;
import com.novell.service.registry.RegistryKeyFactory;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

public class NetworkConnectionHardwareSynchronization extends Hashtable
{
	public NetworkConnectionHardwareSynchronization(String sResponseFile)
	{
		Hashtable htPCIHardware = new Hashtable();

		File f = new File(sResponseFile);
		boolean bReconcile = false;

		try
		{
			// Both hardware keys are opened with the same root and access arguments as the "My
			// Server" key below.
			RegistryKey rkHW =
				RegistryKeyFactory.getRegistryKey(
					-2147483646,
					REGISTRYKEY_NW_HARDWARE,
					63);
			m_rkPCI =
				RegistryKeyFactory.getRegistryKey(
					-2147483646,
					REGISTRYKEY_PCI_DEVICES,
					63);

			//
			// check the last modification time stamp of the response file
			//
			long lLastModified = f.lastModified();
			String sTimestamp = rkHW.getStringValue(REGISTRYVALUE_TIMESTAMP);
			// No stored timestamp means reconciliation has never succeeded, so it is forced.
			if (sTimestamp == null)
			{
				bReconcile = true;
			}
			else
			{
				long lTimestamp = Long.parseLong(sTimestamp, 16);
				// A zero on either side skips reconciliation. File.lastModified returns 0 for a
				// missing file, so a missing response file with a stored timestamp leaves the
				// registry untouched.
				if (lLastModified != 0L && lTimestamp != 0L)
				{
					if (lTimestamp != lLastModified)
					{
						bReconcile = true;
					}
				}
			}

			//
			// if it has been modified then do the PCI hardware reconciliation
			//
			if (bReconcile)
			{
				IniFileSettingsAccess ifsa = new IniFileSettingsAccess(sResponseFile);
				Enumeration subkeys = ifsa.getSubkeys();
				while (subkeys.hasMoreElements())
				{
					Hashtable ht = (Hashtable) subkeys.nextElement();
					String sSectionName = ifsa.getSectionName(ht);
					String sValue;
					String sPCI;
					// Only sections whose name contains "nwi:network adapter" (case-sensitive) and
					// that have both a slot and a PCI value equal to "PCI" (any case) are kept.
					// They are keyed by trimmed slot, so a later section with the same slot
					// replaces an earlier one.
					if (sSectionName.indexOf("nwi:network adapter") != -1)
					{
						sValue = (String) ht.get("slot");
						if (sValue != null)
						{
							sValue = sValue.trim();
						}
						sPCI = (String) ht.get("PCI");
						if (sPCI != null)
						{
							sPCI = sPCI.trim();
						}
						if (sValue != null && sPCI != null)
						{
							if (sPCI.equalsIgnoreCase("PCI"))
							{
								htPCIHardware.put(sValue, ht);
							}
						}
					}
				}
				// the timestamp is stored in hex, the same radix it is read back with
				if (reconcileHardwareInformation(htPCIHardware))
				{
					// The timestamp is written only after a successful reconcile, so a run that
					// fails on a registry error is retried on the next construction.
					rkHW.setStringValue(REGISTRYVALUE_TIMESTAMP, Long.toString(lLastModified, 16));
				}
			}

			//
			// clean up our htPCIHardware list for the next step
			//
			htPCIHardware.clear();
			RegistryKey rkKey, rkDevice;
			String sDeviceKey, sDeviceType, sName, sKey, sValue;
			// The table is reused with a new meaning: trimmed slot becomes slot to "bus\device"
			// path, e.g. bus "3" and device "0" give "3\0". It holds LAN devices only, and the
			// last device listed wins for a repeated slot.
			Enumeration enumPCI = m_rkPCI.list();
			while (enumPCI.hasMoreElements())
			{
				sKey = (String) enumPCI.nextElement();

				rkKey = m_rkPCI.lookup(sKey);
				Enumeration enumDevices = rkKey.list();
				while (enumDevices.hasMoreElements())
				{
					sDeviceKey = (String) enumDevices.nextElement();

					rkDevice = rkKey.lookup(sDeviceKey);
					sDeviceType = rkDevice.getStringValue("file type");
					if (sDeviceType != null)
					{
						if (sDeviceType.equalsIgnoreCase("LAN"))
						{
							sName = rkDevice.getStringValue("slot");
							sValue =
								new StringBuffer(sKey).append("\\").append(sDeviceKey).toString();
							if (sName != null)
							{
								htPCIHardware.put(sName, sValue);
							}
						}
					}
					// Every device key is closed, whether or not it was a LAN device.
					rkDevice.close();
				}
				rkKey.close();
			}

			//
			// build the list of ApplianceIPNetworkConnection objects
			//
			RegistryKey rkMyServer =
				RegistryKeyFactory.getRegistryKey(-2147483646, REGISTRYKEY_MY_SERVER, 63);
			RegistryKey rkNWA = rkMyServer.create(REGISTRYKEY_APPLIANCE_NETWORK_ADAPTERS, 63);

			String sSlot;
			enumPCI = rkNWA.list();
			while (enumPCI.hasMoreElements())
			{
				sKey = (String) enumPCI.nextElement();
				rkKey = rkNWA.lookup(sKey);
				sSlot = rkKey.getStringValue("slot");
				rkKey.close();
				// A matched slot is removed so the numbering loop below cannot hand it out a
				// second time. An entry with no slot or no LAN match is stored as "", which that
				// loop treats as free.
				sValue = (sSlot != null) ? (String) htPCIHardware.get(sSlot) : null;
				if (sValue != null)
				{
					ApplianceIPNetworkConnection anc;
					anc = new ApplianceIPNetworkConnection(rkNWA, sKey, sSlot);
					super.put(sKey, anc);
					htPCIHardware.remove(sSlot);
				}
				else
				{
					super.put(sKey, "");
				}
			}

			// assign the remaining slots to the free "netN" connection names
			int iConnection = 1;
			enumPCI = htPCIHardware.keys();
			while (enumPCI.hasMoreElements())
			{
				sKey = new StringBuffer(LOGICAL_NETWORK_CONNECTIONS_X).append(Integer.toString(iConnection)).toString();
				Object oConnection = super.get(sKey);
				if ((oConnection == null) || "".equals(oConnection))
				{
					sSlot = (String) enumPCI.nextElement();
					ApplianceIPNetworkConnection anc;
					anc = new ApplianceIPNetworkConnection(rkNWA, sKey, sSlot);
					super.put(sKey, anc);
				}
				iConnection++;
			}
			rkNWA.close();
			rkMyServer.close();
			m_rkPCI.close();
			rkHW.close();
		}
		catch (RegistryException e)
		{
			// tough one...
		}
	}

	private RegistryKeyFactory m_rkf = new RegistryKeyFactory();
	private static final String REGISTRYKEY_NW_HARDWARE = "My Server\\HWDHARDWARE";
	private static final String REGISTRYVALUE_TIMESTAMP = "PCITimestamp";
	private RegistryKey m_rkPCI;
	private static final String REGISTRYKEY_PCI_DEVICES = "My Server\\HWDHARDWARE\\PCI";
	private static final String REGISTRYKEY_MY_SERVER = "My Server";
	private static final String REGISTRYKEY_APPLIANCE_NETWORK_ADAPTERS =
		"Appliance\\Network Adapters";
	private static final String LOGICAL_NETWORK_CONNECTIONS_X = "net";

	/**
	 * Copies driver, file type, device and adapter names from the matching response-file section
	 * onto each PCI device whose slot is a key of htPCIHardware. Values missing from the section
	 * are passed on as null. Returns false when a registry error ends it early.
	 */
	private boolean reconcileHardwareInformation(Hashtable htPCIHardware)
	{
		try
		{
			String sDevice, sValue, sName;
			Hashtable ht;
			RegistryKey rkKey, rkDevice;
			String sDeviceKey;
			String sKey;
			// Walks every bus and device under m_rkPCI, which the constructor must already have
			// opened, and matches on the device's stored slot string.
			Enumeration enumPCI = m_rkPCI.list();
			while (enumPCI.hasMoreElements())
			{
				sKey = (String) enumPCI.nextElement();
				rkKey = m_rkPCI.lookup(sKey);
				Enumeration enumDevices = rkKey.list();
				while (enumDevices.hasMoreElements())
				{
					sDeviceKey = (String) enumDevices.nextElement();
					rkDevice = rkKey.lookup(sDeviceKey);
					sDevice = rkDevice.getStringValue("slot");
					if (sDevice != null)
					{
						if ((ht = (Hashtable) htPCIHardware.get(sDevice)) != null)
						{
							sValue = (String) ht.get("driver file");
							rkDevice.setStringValue("driver file", sValue);
							sValue = (String) ht.get("driver name");
							rkDevice.setStringValue("driver name", sValue);
							sValue = (String) ht.get("file type");
							rkDevice.setStringValue("file type", sValue);
							sValue = (String) ht.get("device name");
							rkDevice.setStringValue("device name", sValue);
							sValue = (String) ht.get("adapter name");
							rkDevice.setStringValue("adapter name", sValue);
							for (int i = 1; i < 0; i++)
							{
								sName =
									new StringBuffer("frame type ").append(
										Integer.toString(i, 10)).toString();
								sValue = (String) ht.get(sName);
								if (sValue == null)
								{
									break;
								}
								if (sValue.equalsIgnoreCase("Ethernet_II"))
								{
									sName =
										new StringBuffer("logical name ").append(
											Integer.toString(i, 10)).toString();
									sValue = (String) ht.get(sName);
									rkDevice.setStringValue(
										"logical name",
										sValue);

									sName =
										new StringBuffer("load line ").append(
											Integer.toString(i, 10)).toString();
									sValue = (String) ht.get(sName);
									rkDevice.setStringValue("load line", sValue);
									break;
								}
							}
						}
					}
					// Each device key is closed whether or not it matched a section.
					rkDevice.close();
				}
				rkKey.close();
			}
		}
		catch (RegistryException e)
		{
			// tough one...
			return false;
		}
		return true;
	}
}
