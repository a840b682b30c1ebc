/*
 * Builds raidLib XML text for a controller by walking its object tree. The adapter writer emits a
 * Controller element and sends each channel to a channel writer. The channel writer sends each
 * device to a hard drive, enclosure, SES enclosure or generic device writer. Logical drives write
 * their chunks, and adapters, devices and SES elements write their SAS phys. Each writer fills a
 * Hashtable with attribute names and values, writes them as name="value" pairs in the opening tag,
 * and returns the whole element as a String. Hashtable enumeration order is not insertion order,
 * so attribute order in the output is not fixed and readers must look attributes up by name.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.iroc;

import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.EnclosureDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.enclosure.ses.SESDeviceElementIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.enclosure.ses.SESDeviceElementSASIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.enclosure.ses.SESElement;
import com.ibm.sysmgt.raidmgr.dataproc.config.enclosure.ses.SESEnclosureDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.sas.SASPhy;
import com.ibm.sysmgt.raidmgr.dataproc.util.DataProcConstants;
import com.ibm.sysmgt.storage.api.SafteConfig;
import com.ibm.sysmgt.storage.api.SafteStatus;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * 
 * This class is used to generate raidLib XML from the ipc data structure.
 * 
 */
public class IrocConfigSerializer
{
	/**
	 * This method generates the root eXtended Markup Language (XML) node
	 * for the controller configuration.
	 */
	public String toRaidLibXML(IrocAdapter adapter)
	{
		// Hashtable rejects null values, so each getter that feeds put here and in the other
		// writers must return non-null or put throws NullPointerException.
		Hashtable table = new Hashtable();

		table.put("controllerID",new Integer(adapter.getID()));
		table.put("controllerType",new Integer(adapter.getAdapterType()));
		table.put("controllerStatus",new Integer(
			DataProcConstants.controllerStatus_JCRMToRaidLib(adapter.getStatus())));
		table.put("biosVersion", adapter.getBIOSVersion());
		table.put("firmwareVersion", adapter.getFirmwareVersion());
		table.put("driverVersion", adapter.getDriverVersion());
		table.put("physicalSlot", new Integer(adapter.getPhysicalSlot()));
		// Boolean checks are written as the literal strings true or false rather than Boolean
		// objects, a convention kept throughout the class.
		table.put("unattended",adapter.hasEnabled(103)?"true":"false");

		// Each limit comes from getLimit with its own index, and the mapping is not sequential
		// (maxConfiguredDrives uses 13, maxGlobalSpares uses 8), so change an index only together
		// with the adapter's limit table.
		table.put("maxLogicalDrives", new Integer(adapter.getLimit(1)));
		table.put("maxArrays", new Integer(adapter.getLimit(2)));
		table.put("maxSpannedArrays", new Integer(adapter.getLimit(3)));
		table.put("maxChannels", new Integer(adapter.getLimit(4)));
		table.put("maxID", new Integer(adapter.getLimit(5)));
		table.put("maxDevicesPerArray", new Integer(adapter.getLimit(6)));
		table.put("maxControllers", new Integer(adapter.getLimit(7)));
		table.put("maxConfiguredDrives", new Integer(adapter.getLimit(13)));
		table.put("maxGlobalSpares", new Integer(adapter.getLimit(8)));
		table.put("maxAssignedSparesPerArray", new Integer(adapter.getLimit(12)));
		table.put("maxTotalRAIDMembers", new Integer(adapter.getLimit(17)));

		// RAID member and stripe limits are read straight from public adapter fields rather than
		// through getLimit.
		table.put("maxRaid0Members", new Integer(adapter.maxRaid0Members));
		table.put("maxRaid1Members", new Integer(adapter.maxRaid1Members));
		table.put("maxRaid10Members", new Integer(adapter.maxRaid10Members));

		table.put("minStripeSize", new Integer(adapter.minStripeSize));
		table.put("maxStripeSize", new Integer(adapter.maxStripeSize));

		table.put("pciVendorID",new Integer(adapter.getPciVendorID()));
		table.put("pciDeviceID",new Integer(adapter.getPciDeviceID()));
		table.put("pciBus",new Integer(adapter.getPciBus()));
		table.put("pciDevice",new Integer(adapter.getPciDevice()));
		table.put("pciFunction",new Integer(adapter.getPciFunction()));

		table.put("LDPath",adapter.getLDPath());

		table.put("driverName",adapter.getDriverName());
		table.put("deviceName",adapter.getDeviceName());
		
		table.put("recoveredConfigErrors",adapter.hasRecoveredConfigErrors()?"true":"false");

		StringBuffer sb = new StringBuffer();
		sb.append("<Controller ");

		Enumeration e = table.keys();
		while(e.hasMoreElements())
		{
			Object key = e.nextElement();
			// Each value is appended through its toString, so an Integer 5 produces
			// controllerID="5"; every pair ends with a space, so the tag has a trailing space
			// before the bracket.
			sb.append(key).append("=\"").append(table.get(key)).append("\" ");
		}
		// Child elements follow in a fixed order: channels, AdapterFeatures, Config, then the
		// adapter's SAS phys.
		sb.append(">\n");

		Enumeration e2 = adapter.enumerateChannels();
		while(e2.hasMoreElements())
		{
			Object obj = e2.nextElement();
			// Only SCSI, SATA and SAS channels are written; any other object from the enumeration
			// is skipped with no output.
			if(obj instanceof IrocSCSIChannel)
			{
				// Each cast selects the matching private or public overload at compile time, so
				// the instanceof chain decides which writer runs.
				sb.append(this.toRaidLibXML((IrocSCSIChannel)obj));
			}
			else if(obj instanceof IrocSATAChannel)
			{
				sb.append(this.toRaidLibXML((IrocSATAChannel)obj));
			}
			else if(obj instanceof IrocSASChannel)
			{
				sb.append(this.toRaidLibXML((IrocSASChannel)obj));
			}
		}
		// Features come after all channels and are written as one self-closing element.
		sb.append(this.toRaidLibXML(adapter.getFeatures()));

		// All logical drives are wrapped in a single Config element whose configID is always 0.
		sb.append("<Config configID=\"0\">\n");
		Enumeration e4 = adapter.getLogicalDriveCollection(null).elements();
		while(e4.hasMoreElements())
		{
			IrocLogicalDrive ld = (IrocLogicalDrive)e4.nextElement();
			sb.append(this.toRaidLibXML(ld));
		}
		sb.append("</Config>\n");

		// The adapter's own SAS phys come after Config, as direct children of Controller.
		Iterator iter = adapter.getPhys();
		while (iter.hasNext())
		{
			SASPhy phy = (SASPhy)iter.next();
			sb.append(this.toRaidLibXML(phy));
		}
		
		// Each child writer returns a complete element, so this closing tag keeps the document
		// balanced.
		sb.append("</Controller>\n");
		return sb.toString();
	}

	/**
	 * Writes a Channel element of type scsi with its initiator ID and converted bus speed,
	 * followed by one child element per physical device on the channel.
	 */
	private String toRaidLibXML(IrocSCSIChannel channel)
	{
		Hashtable table = new Hashtable();

		table.put("channelID",new Integer(channel.getID()));
		table.put("type", "scsi");
		table.put("initiatorID",new Integer(channel.getInitiatorID()));
		table.put("transferSpeed",new Integer(DataProcConstants.busSpeed_JCRMToRaidLib(channel.getTransferSpeed())));

		StringBuffer sb = new StringBuffer();
		sb.append("<Channel ");
		Enumeration e = table.keys();
		while(e.hasMoreElements())
		{
			Object key = e.nextElement();
			sb.append(key).append("=\"").append(table.get(key)).append("\" ");
		}
		sb.append(">\n");

		Enumeration e2 = channel.getPhysicalDeviceCollection(null).elements();
		while(e2.hasMoreElements())
		{
			Object obj = e2.nextElement();
			// IrocHardDrive is tested before EnclosureDevice; anything else is cast to
			// PhysicalDevice, so an object of another class would throw ClassCastException.
			if(obj instanceof IrocHardDrive)
			{
				sb.append(this.toRaidLibXML((IrocHardDrive)obj));
			}
			else if( obj instanceof EnclosureDevice )
			{
				sb.append(this.toRaidLibXML((EnclosureDevice)obj));
			}
			else
			{
				sb.append(this.toRaidLibXML((PhysicalDevice)obj));
			}
		}

		sb.append("</Channel>\n");
		return sb.toString();
	}

	/**
	 * Works like the SCSI writer, but marks the channel sata, adds the port count and omits the
	 * initiator ID.
	 */
	public String toRaidLibXML(IrocSATAChannel channel)
	{
		Hashtable table = new Hashtable();
	
		table.put("channelID",new Integer(channel.getID()));
		table.put("type", "sata");
		table.put("transferSpeed",new Integer(DataProcConstants.busSpeed_JCRMToRaidLib(channel.getTransferSpeed())));
		table.put("ports", new Integer(channel.getPortCount()));
	
		StringBuffer sb = new StringBuffer();
		sb.append("<Channel ");
		Enumeration e = table.keys();
		while(e.hasMoreElements())
		{
			Object key = e.nextElement();
			sb.append(key).append("=\"").append(table.get(key)).append("\" ");
		}
		sb.append(">\n");
	
		Enumeration e2 = channel.getPhysicalDeviceCollection(null).elements();
		while(e2.hasMoreElements())
		{
			Object obj = e2.nextElement();
			if(obj instanceof IrocHardDrive)
			{
				sb.append(this.toRaidLibXML((IrocHardDrive)obj));
			}
			else if( obj instanceof EnclosureDevice )
			{
				sb.append(this.toRaidLibXML((EnclosureDevice)obj));
			}
			else
			{
				sb.append(this.toRaidLibXML((PhysicalDevice)obj));
			}
		}
	
		sb.append("</Channel>\n");
		return sb.toString();
	}

	/**
	 * Works like the SCSI writer, but tests for SESEnclosureDevice instead of EnclosureDevice, so
	 * SES enclosures get their element list while any other enclosure falls through to the
	 * PhysicalDevice overload.
	 */
	private String toRaidLibXML(IrocSASChannel channel)
	{
		Hashtable table = new Hashtable();

		table.put("channelID",new Integer(channel.getID()));
		table.put("type", "sas");
		table.put("transferSpeed",new Integer(DataProcConstants.busSpeed_JCRMToRaidLib(channel.getTransferSpeed())));

		StringBuffer sb = new StringBuffer();
		sb.append("<Channel ");
		Enumeration e = table.keys();
		while(e.hasMoreElements())
		{
			Object key = e.nextElement();
			sb.append(key).append("=\"").append(table.get(key)).append("\" ");
		}
		sb.append(">\n");

		Enumeration e2 = channel.getPhysicalDeviceCollection(null).elements();
		while(e2.hasMoreElements())
		{
			Object obj = e2.nextElement();
			if(obj instanceof IrocHardDrive)
			{
				sb.append(this.toRaidLibXML((IrocHardDrive)obj));
			}
			else if( obj instanceof SESEnclosureDevice )
			{
				sb.append(this.toRaidLibXML((SESEnclosureDevice)obj));
			}
			else
			{
				sb.append(this.toRaidLibXML((PhysicalDevice)obj));
			}
		}

		sb.append("</Channel>\n");
		return sb.toString();
	}

	/**
	 * Copies each feature field as a number into one self-closing AdapterFeatures element with no
	 * children.
	 */
	public String toRaidLibXML(IrocAdapterFeatures features)
	{
		Hashtable table = new Hashtable();
		table.put("featRaid0",new Integer(features.raid0));
		table.put("featRaid1",new Integer(features.raid1));
		table.put("featRaid10",new Integer(features.raid10));
		table.put("featUltra160Scsi",new Integer(features.ultra160scsi));
		table.put("featUltra320Scsi",new Integer(features.ultra320scsi));
		table.put("featSATA150",new Integer(features.sata150));
		table.put("featSimpleVolume",new Integer(features.simpleVolume));
		table.put("featEnableHDDCache",new Integer(features.enableHDDCache));
		table.put("featQuickInit",new Integer(features.quickInit));
		table.put("featDDFCoercion",new Integer(features.ddf));
		table.put("featFlashBios",new Integer(features.flashBIOS));
		table.put("featMixedArrays",new Integer(features.mixedTechnologyArrays));
		table.put("featSasProtectSataArrays",new Integer(features.sasProtectSataArrays));
		table.put("featSataProtectSasArrays",new Integer(features.sataProtectSasArrays));

		StringBuffer sb = new StringBuffer();
		sb.append("<AdapterFeatures ");
		Enumeration e = table.keys();
		while(e.hasMoreElements())
		{
			Object key = e.nextElement();
			sb.append(key).append("=\"").append(table.get(key)).append("\" ");
		}
		sb.append("/>\n");
		return sb.toString();
	}

	/**
	 * Writes a HardDrive element; before building attributes it scans the drive's reserved chunks
	 * to find how many sectors are reserved at the start and at the end.
	 */
	public String toRaidLibXML(IrocHardDrive drive)
	{
		long reservedSectorsAtStart = 0;
		long reservedSectorsAtEnd = 0;

		Enumeration e = drive.enumerateReservedSpace();
		while(e.hasMoreElements())
		{
			Chunk chunk = (Chunk)e.nextElement();
			// Only chunks of type 1 count. The sign of getReserved picks the side, and zero
			// matches neither branch. If several chunks share a side, the last one enumerated
			// wins. Example: a type 1 chunk with reserved -1 and 2048 sectors sets
			// reservedSectorsAtStart to 2048 and leaves the end at 0.
			if(chunk.getType() != 1) continue;
			if(chunk.getReserved() < 0)
			{
				reservedSectorsAtStart = chunk.getLongSectorCount();
			}
			else if(chunk.getReserved() > 0)
			{
				reservedSectorsAtEnd = chunk.getLongSectorCount();
			}
		}

		Hashtable table = new Hashtable();

		table.put("deviceID",new Integer(drive.getDeviceID()));
		table.put("deviceType",new Integer(drive.getDeviceType()));
		// Vendor and model go through escapeXml so characters such as & or a double quote cannot
		// break the attribute value.
		table.put("vendor",escapeXml(drive.getVendor()));
		table.put("model",escapeXml(drive.getModel()));
		table.put("serialNumber",drive.getSerialNumber());
		table.put("firmwareLevel",drive.getFirmwareLevel());
		table.put("fruNumber",drive.getFruNumber());
		table.put("state",new Integer(
			DataProcConstants.physicalDeviceState_JCRMToRaidLib(drive.getState())));
		table.put("maxSpeed",new Integer(
			DataProcConstants.busSpeed_JCRMToRaidLib(drive.getMaxDeviceSpeed())));
		table.put("negotiatedSpeed",new Integer(
			DataProcConstants.busSpeed_JCRMToRaidLib(drive.getNegotiatedDeviceSpeed())));
		// Sector counts and unique IDs are wrapped as Long because they may exceed int range.
		table.put("size",new Long(drive.getLongSectorCount()));
		table.put("pfaError",drive.hasPFAError()?"true":"false");
		table.put("writeCacheEnable",new Integer(
			DataProcConstants.hardDriveCacheMode_JCRMToRaidLib(drive.getWriteCacheEnableStatus())));
		table.put("writeCacheEnableSupported",drive.supportsWriteCacheEnable()?"true":"false");
		table.put("selfTestSupported",drive.supportsSelfTests()?"true":"false");
		table.put("OSPartition",drive.hasOSPartition()?"true":"false");
		table.put("arrayUniqueID",new Long(drive.getArrayUniqueID()));
		table.put("LDPath",drive.getLDPath());
		table.put("reservedSectorsAtStart",new Long(reservedSectorsAtStart));
		table.put("reservedSectorsAtEnd",new Long(reservedSectorsAtEnd));
		table.put("wwn",drive.getWorldWideName());
		table.put("sataPort",new Integer(drive.getSataPort()));
		table.put("sataMultiplierPort",new Integer(drive.getSataMultiplierPort()));
		table.put("I_T_nexusLossTime",new Integer(drive.getITNexusLossTime()));
		table.put("I_T_nexusLossTimeChangeable",drive.isITNexusLossTimeChangeable()?"true":"false");

		// interfaceType goes through the channel-type mapping, so it carries raidLib channel type
		// codes.
		table.put("interfaceType",new Integer(DataProcConstants.channelType_JCRMToRaidLib(
			drive.getInterfaceType())));


		StringBuffer sb = new StringBuffer();
		sb.append("<HardDrive ");

		Enumeration e2 = table.keys();
		while(e2.hasMoreElements())
		{
			Object key = e2.nextElement();
			sb.append(key).append("=\"").append(table.get(key)).append("\" ");
		}
		sb.append(">\n");

		
		// SAS phys are nested inside the drive element; a drive with no phys gets just the open
		// and close tags.
		Iterator iter = drive.getPhys();
		if (iter.hasNext())
		{
			while (iter.hasNext())
			{
				SASPhy phy = (SASPhy)iter.next();
				sb.append(this.toRaidLibXML(phy));
			}
		}
		
		sb.append("</HardDrive>\n");
		return sb.toString();
	}

	/**
	 * Writes devices that are neither hard drives nor enclosures, with an element name chosen from
	 * the device type.
	 */
	public String toRaidLibXML(PhysicalDevice device)
	{
		Hashtable table = new Hashtable();

		table.put("deviceID",new Integer(device.getDeviceID()));
		table.put("deviceType",new Integer(device.getDeviceType()));
		table.put("vendor",escapeXml(device.getVendor()));
		table.put("model",escapeXml(device.getModel()));
		table.put("serialNumber",device.getSerialNumber());
		table.put("firmwareLevel",device.getFirmwareLevel());
		table.put("fruNumber",device.getFruNumber());
		table.put("state",new Integer(
			DataProcConstants.physicalDeviceState_JCRMToRaidLib(device.getState())));
		table.put("maxSpeed",new Integer(
			DataProcConstants.busSpeed_JCRMToRaidLib(device.getMaxDeviceSpeed())));
		table.put("negotiatedSpeed",new Integer(
			DataProcConstants.busSpeed_JCRMToRaidLib(device.getNegotiatedDeviceSpeed())));
		table.put("wwn",device.getWorldWideName());
		table.put("I_T_nexusLossTime",new Integer(device.getITNexusLossTime()));
		table.put("I_T_nexusLossTimeChangeable",device.isITNexusLossTimeChangeable()?"true":"false");
		
		table.put("interfaceType",new Integer(
				DataProcConstants.channelType_JCRMToRaidLib(device.getInterfaceType())));

		table.put("sataPort",new Integer(device.getSataPort()));
		table.put("sataMultiplierPort",new Integer(device.getSataMultiplierPort()));

		String typeString = "";
		// Only device types 1, 5, 6, 7 and 8 get a name here; the same typeString is used for the
		// opening and closing tags, so the two match.
		switch(device.getDeviceType())
		{
			case 1:
				typeString = "TapeDrive";
				break;
			case 5:
				typeString = "CDROMDrive";
				break;
			case 6:
				typeString = "Scanner";
				break;
			case 7:
				typeString = "OpticalDrive";
				break;
			case 8:
				typeString = "MediaChanger";
				break;
		}


		StringBuffer sb = new StringBuffer();
		sb.append("<").append(typeString).append(" ");

		Enumeration e2 = table.keys();
		while(e2.hasMoreElements())
		{
			Object key = e2.nextElement();
			sb.append(key).append("=\"").append(table.get(key)).append("\" ");
		}
		sb.append(">\n");
		
		Iterator iter = device.getPhys();
		if (iter.hasNext())
		{
			while (iter.hasNext())
			{
				SASPhy phy = (SASPhy)iter.next();
				sb.append(this.toRaidLibXML(phy));
			}
		}
		
		sb.append("</").append(typeString).append(">\n");
		return sb.toString();
	}

	/**
	 * Writes an Enclosure element without speed attributes, then the optional SAF-TE children,
	 * then the device's SAS phys.
	 */
	public String toRaidLibXML(EnclosureDevice device)
	{
		// SAF-TE data is only written when both status and config are present
		SafteStatus safteStatus = device.getSafteStatus();
		SafteConfig safteConfig = device.getSafteConfig();
		boolean safteDataValid = false;

		if( safteStatus != null && safteConfig != null )
		{
			safteDataValid = true;
		}

		Hashtable table = new Hashtable();

		table.put("deviceID",new Integer(device.getDeviceID()));
		table.put("deviceType",new Integer(device.getDeviceType()));
		table.put("vendor",escapeXml(device.getVendor()));
		table.put("model",escapeXml(device.getModel()));
		table.put("serialNumber",device.getSerialNumber());
		table.put("firmwareLevel",device.getFirmwareLevel());
		table.put("fruNumber",device.getFruNumber());
		table.put("state",new Integer(
			DataProcConstants.physicalDeviceState_JCRMToRaidLib(device.getState())));
		// safteDataValid tells the reader whether SafteConfig and SafteStatus children follow
		// inside this element.
		table.put("safteDataValid",safteDataValid?"true":"false");
		table.put("wwn",device.getWorldWideName());
		table.put("I_T_nexusLossTime",new Integer(device.getITNexusLossTime()));
		table.put("I_T_nexusLossTimeChangeable",device.isITNexusLossTimeChangeable()?"true":"false");
		
		table.put("interfaceType",new Integer(
				DataProcConstants.channelType_JCRMToRaidLib(device.getInterfaceType())));

		table.put("sataPort",new Integer(device.getSataPort()));
		table.put("sataMultiplierPort",new Integer(device.getSataMultiplierPort()));



		StringBuffer sb = new StringBuffer();
		sb.append("<Enclosure ");

		Enumeration e = table.keys();
		while(e.hasMoreElements())
		{
			Object key = e.nextElement();
			sb.append(key).append("=\"").append(table.get(key)).append("\" ");
		}
		sb.append(">\n");

		if( safteDataValid )
		{
			sb.append(this.toRaidLibXML(safteConfig, safteStatus));
		}
		
		Iterator iter = device.getPhys();
		if (iter.hasNext())
		{
			while (iter.hasNext())
			{
				SASPhy phy = (SASPhy)iter.next();
				sb.append(this.toRaidLibXML(phy));
			}
		}

		sb.append("</Enclosure>\n");
		return sb.toString();
	}

	/**
	 * Writes two self-closing siblings. SafteConfig holds the counts and presence values.
	 * SafteStatus holds one numbered attribute per fan, power supply, slot and temperature sensor,
	 * plus door, speaker and temperature-flag values. The safteConfig counts bound every status
	 * loop, so each status array needs at least that many entries or indexing throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public String toRaidLibXML(SafteConfig safteConfig, SafteStatus safteStatus)
	{
		Hashtable configTable = new Hashtable();
		Hashtable statusTable = new Hashtable();

		configTable.put("fanCount", new Integer(safteConfig.sFanCount));
		configTable.put("powerSupplyCount", new Integer(safteConfig.sPowerSupplyCount));
		configTable.put("slotCount", new Integer(safteConfig.sDeviceSlotCount));
		configTable.put("doorLockPresent", new Integer(safteConfig.sDoorLockPresent));
		configTable.put("tempSensorCount", new Integer(safteConfig.sTempSensorCount));
		configTable.put("speakerPresent", new Integer(safteConfig.sAudibleAlarmPresent));

		for( int i= 0; i < safteConfig.sFanCount; i++ )
		{
			// The & 0xFF mask keeps the low eight bits as an unsigned value, so -1 is written as
			// 255; with sFanCount 2 the keys are fan0 and fan1.
			statusTable.put(new StringBuffer("fan").append(i).toString(),
			                new Integer(safteStatus.bFanStatus[i] &0xFF) );
		}

		for( int i= 0; i < safteConfig.sPowerSupplyCount; i++ )
		{
			statusTable.put(new StringBuffer("powerSupply").append(i).toString(),
			                new Integer(safteStatus.bPowerSupplyStatus[i] &0xFF) );
		}

		for( int i= 0; i < safteConfig.sDeviceSlotCount; i++ )
		{
			// Slot entries carry each slot's SCSI ID rather than a status code.
			statusTable.put(new StringBuffer("slot").append(i).toString(),
			                new Integer(safteStatus.bSlotScsiId[i] &0xFF) );
		}

		statusTable.put("doorLock", new Integer(safteStatus.bDoorLockStatus&0xFF));

		for( int i= 0; i < safteConfig.sTempSensorCount; i++ )
		{
			statusTable.put(new StringBuffer("tempSensor").append(i).toString(),
			                new Integer(safteStatus.bTempSensorStatus[i]&0xFF) );
		}

		statusTable.put("speaker", new Integer( safteStatus.bSpeakerStatus&0xFF) );
		statusTable.put("tempFlags1", new Integer( safteStatus.bTempOutOfRangeFlag1&0xFF) );
		statusTable.put("tempFlags2", new Integer( safteStatus.bTempOutOfRangeFlag2&0xFF) );

		StringBuffer sb = new StringBuffer();

		sb.append("<SafteConfig ");
		Enumeration e = configTable.keys();
		while(e.hasMoreElements())
		{
			Object key = e.nextElement();
			sb.append(key).append("=\"").append(configTable.get(key)).append("\" ");
		}
		sb.append("/>\n");

		sb.append("<SafteStatus ");
		Enumeration e2 = statusTable.keys();
		while(e2.hasMoreElements())
		{
			Object key = e2.nextElement();
			sb.append(key).append("=\"").append(statusTable.get(key)).append("\" ");
		}
		sb.append("/>\n");

		return sb.toString();
	}

	/**
	 * Writes a LogicalDrive element followed by one Chunk element per chunk of the drive.
	 */
	public String toRaidLibXML(IrocLogicalDrive ld)
	{
		// subState stays Integer.MAX_VALUE (2147483647) when neither flag 5 nor flag 6 is set;
		// flag 5 is tested first, so it wins when both are set.
		int subState = Integer.MAX_VALUE;
		if(ld.isStateFlagSet(5))
		{
			subState = 5;
		}
		else if(ld.isStateFlagSet(6))
		{
			subState = 6;
		}

		Hashtable table = new Hashtable();

		table.put("logicalDriveID",new Integer(ld.getID()));
		table.put("state",new Integer(
			DataProcConstants.logicalDriveState_JCRMToRaidLib(ld.getState())));
		table.put("raidLevel",new Integer(
			DataProcConstants.raidLevel_JCRMToRaidLib(ld.getRaidLevel())));
		table.put("dataSpace",new Integer(ld.getDataSpace()));
		table.put("paritySpace",new Integer(ld.getParitySpace()));
		table.put("blockedAccess",ld.isBlocked()?"true":"false");
		table.put("writeCacheMode",new Integer(
			DataProcConstants.logicalDriveWriteCacheMode_JCRMToRaidLib(ld.getWriteCacheMode())));
		// lastDriveInArray is written as true for every logical drive, whatever the drive's
		// position.
		table.put("lastDriveInArray","true");
		table.put("OSPartition",ld.hasOSPartition()?"true":"false");
		table.put("stripeSize",new Integer(ld.getStripeSize()));
		table.put("subState",new Integer(subState));
		table.put("uniqueID",new Long(ld.getUniqueID()));
		table.put("LDPath",ld.getLDPath());
		// The drive name is escaped the same way as vendor and model.
		table.put("name",escapeXml(ld.getLogicalDriveName()));
		table.put("hasMissingMembers",ld.hasMissingMembers()?"true":"false");

		StringBuffer sb = new StringBuffer();
		sb.append("<LogicalDrive ");
		Enumeration e = table.keys();
		while(e.hasMoreElements())
		{
			Object key = e.nextElement();
			sb.append(key).append("=\"").append(table.get(key)).append("\" ");
		}
		sb.append(">\n");

		Enumeration e2 = ld.enumerateChunks();
		while(e2.hasMoreElements())
		{
			Chunk chunk = (Chunk)e2.nextElement();
			sb.append(this.toRaidLibXML(chunk));
		}

		sb.append("</LogicalDrive>\n");
		return sb.toString();
	}

	/**
	 * Writes a self-closing Chunk element; the channel and device IDs are read through the chunk's
	 * channel and target objects, so both must be non-null.
	 */
	public String toRaidLibXML(Chunk chunk)
	{
		Hashtable table = new Hashtable();

		table.put("group",new Integer(chunk.getGroup()));
		table.put("channelID",new Integer(chunk.getChannel().getID()));
		table.put("deviceID",new Integer(chunk.getTarget().getDeviceID()));
		table.put("startSector",new Long(chunk.getLongStartSector()));
		table.put("numSectors",new Long(chunk.getLongSectorCount()));
		// reserved keeps its sign, the same sign the hard drive writer uses to tell start
		// reservations from end reservations.
		table.put("reserved",new Integer(chunk.getReserved()));

		StringBuffer sb = new StringBuffer();
		sb.append("<Chunk ");
		Enumeration e = table.keys();
		while(e.hasMoreElements())
		{
			Object key = e.nextElement();
			sb.append(key).append("=\"").append(table.get(key)).append("\" ");
		}
		sb.append("/>\n");
		return sb.toString();
	}
	
	/**
	 * Writes one self-closing SASPhy element; numeric fields are wrapped as Short and the SAS
	 * addresses are written as the phy returns them.
	 */
	public String toRaidLibXML(SASPhy phy)
	{
		Hashtable table = new Hashtable();
		table.put("phyID", new Short(phy.getPhyID()));
		table.put("SASaddress", phy.getSASAddress());
		table.put("initiatorProtocols", new Short(phy.getInitiatorProtocols()));
		table.put("targetProtocols", new Short(phy.getTargetProtocols()));
		table.put("attachedPhyID", new Short(phy.getAttachedPhyID()));
		table.put("attachedSASaddress", phy.getAttachedSASAddress());
		table.put("attachedInitiatorProtocols", new Short(phy.getAttachedInitiatorProtocols()));
		table.put("attachedTargetProtocols", new Short(phy.getAttachedTargetProtocols()));
		table.put("attachedDeviceType", new Short(phy.getAttachedDeviceType()));
		table.put("negPhyLinkRate", new Short(phy.getNegPhyLinkRate()));
		table.put("progMinPhyLinkRate", new Short(phy.getProgMinPhyLinkRate()));
		table.put("progMaxPhyLinkRate", new Short(phy.getProgMaxPhyLinkRate()));
		table.put("hwMinPhyLinkRate", new Short(phy.getHWMinPhyLinkRate()));
		table.put("hwMaxPhyLinkRate", new Short(phy.getHWMaxPhyLinkRate()));
		table.put("phyChangeCount", new Short(phy.getPhyChangeCount()));
		table.put("virtualPhy",phy.isVirtualPhy()?"true":"false");
		table.put("pathTimeout", new Short(phy.getPathTimeout()));
		table.put("routingType",new Short(phy.getRoutingType()));
		
		StringBuffer sb = new StringBuffer();
		sb.append("<SASPhy ");
		Enumeration e = table.keys();
		while(e.hasMoreElements())
		{
			Object key = e.nextElement();
			sb.append(key).append("=\"").append(table.get(key)).append("\" ");
		}
		sb.append("/>\n");
		return sb.toString();
	}

	/**
	 * Writes an SESEnclosureDevice element with speed attributes, then one SESElement child per
	 * element of the device, then the device's own SAS phys.
	 */
	public String toRaidLibXML(SESEnclosureDevice device)
	{
		Hashtable table = new Hashtable();

		table.put("deviceID",new Integer(device.getDeviceID()));
		table.put("deviceType",new Integer(device.getDeviceType()));
		table.put("vendor",escapeXml(device.getVendor()));
		table.put("model",escapeXml(device.getModel()));
		table.put("serialNumber",device.getSerialNumber());
		table.put("firmwareLevel",device.getFirmwareLevel());
		table.put("fruNumber",device.getFruNumber());
		table.put("state",new Integer(
			DataProcConstants.physicalDeviceState_JCRMToRaidLib(device.getState())));
		table.put("maxSpeed",new Integer(
			DataProcConstants.busSpeed_JCRMToRaidLib(device.getMaxDeviceSpeed())));
		table.put("negotiatedSpeed",new Integer(
			DataProcConstants.busSpeed_JCRMToRaidLib(device.getNegotiatedDeviceSpeed())));
		table.put("wwn",device.getWorldWideName());
		table.put("I_T_nexusLossTime",new Integer(device.getITNexusLossTime()));
		table.put("I_T_nexusLossTimeChangeable",device.isITNexusLossTimeChangeable()?"true":"false");
		
		table.put("interfaceType",new Integer(
				DataProcConstants.channelType_JCRMToRaidLib(device.getInterfaceType())));

		table.put("sataPort",new Integer(device.getSataPort()));
		table.put("sataMultiplierPort",new Integer(device.getSataMultiplierPort()));



		StringBuffer sb = new StringBuffer();
		sb.append("<SESEnclosureDevice ");

		Enumeration e = table.keys();
		while(e.hasMoreElements())
		{
			Object key = e.nextElement();
			sb.append(key).append("=\"").append(table.get(key)).append("\" ");
		}
		sb.append(">\n");

		// Each SES element is written by the SESElement writer, which nests that element's phys
		// inside it.
		Enumeration pages = device.elements();
		while (pages.hasMoreElements())
		{
			SESElement element = (SESElement)pages.nextElement();
			sb.append(this.toRaidLibXML(element));
		}
		
		Iterator iter = device.getPhys();
		if (iter.hasNext())
		{
			while (iter.hasNext())
			{
				SASPhy phy = (SASPhy)iter.next();
				sb.append(this.toRaidLibXML(phy));
			}
		}

		sb.append("</SESEnclosureDevice>\n");
		return sb.toString();
	}

	/**
	 * Replaces the five XML special characters with entity references and copies every other
	 * character; for example a"b&c becomes a&quot;b&amp;c, and null is returned as null.
	 */
	private String escapeXml(String s)
	{
		if(s == null) return s;
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch(c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Writes an SESElement. Element types 1 and 23 add protocolIdentifier, and any element
	 * implementing the SAS interface adds notAllPhys and nests its phys.
	 */
	public String toRaidLibXML(SESElement element)
	{
		SESDeviceElementIntf deviceElement = null;
		SESDeviceElementSASIntf deviceElementSAS = null;
		
		Hashtable table = new Hashtable();
		// typeName repeats the element name as an attribute.
		table.put("typeName", "SESElement");
		table.put("elementType", new Integer(element.getType()));
		table.put("status", new Long(element.getStatus()));
		table.put("descriptor", element.getDescriptor());
		
		// Elements reporting type 1 or 23 are cast to SESDeviceElementIntf, so they must implement
		// it or the cast throws ClassCastException.
		if (element.getType() == 1 || 
			element.getType() == 23)
		{
			deviceElement = (SESDeviceElementIntf)element;
			table.put("protocolIdentifier", new Integer(deviceElement.getProtocolIdentifier()));
		}
		// This check uses the interface, not the type number, so an element can gain notAllPhys
		// without protocolIdentifier.
		if (element instanceof SESDeviceElementSASIntf)
		{
			deviceElementSAS = (SESDeviceElementSASIntf)element;
			table.put("notAllPhys", 
					(deviceElementSAS.isNotAllPhys() ? "true" : "false"));
		}
		
		StringBuffer sb = new StringBuffer();
		
		sb.append("<SESElement ");
		Enumeration e = table.keys();
		while(e.hasMoreElements())
		{
			Object key = e.nextElement();
			sb.append(key).append("=\"").append(table.get(key)).append("\" ");
		}
		sb.append(">\n");
		
		// deviceElementSAS is non-null only when the interface check passed, so phys are written
		// only for SAS-capable elements.
		if (deviceElementSAS != null)
		{
			Iterator iter = deviceElementSAS.getPhys();
			if (iter.hasNext())
			{
				while (iter.hasNext())
				{
					SASPhy phy = (SASPhy)iter.next();
					sb.append(this.toRaidLibXML(phy));
				}
			}
		}
		
		sb.append("</SESElement>\n");
		
		return sb.toString();
	}

}
