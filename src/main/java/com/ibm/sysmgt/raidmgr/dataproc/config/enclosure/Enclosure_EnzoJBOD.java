/*
 * Adapts an SES enclosure whose slot descriptors are numbered one higher than the slot values used
 * internally. Drive map keys are converted to integers and shifted down by SLOT_OFFSET, while
 * display slots are shifted back up by the same amount, so the two conversions must stay in step.
 * The constructor marks FRU data as valid, so the physical device property set lists FRU rows
 * whenever FRU records exist. Slot info counts as valid when either of two element types has
 * twelve elements.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.enclosure;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.enclosure.ses.SESElement;
import com.ibm.sysmgt.raidmgr.dataproc.config.enclosure.ses.SESEnclosureDevice;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.FRUdata;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeMap;

public class Enclosure_EnzoJBOD extends SESEnclosureDevice
{
	static final long serialVersionUID = -7407026936974851122L;

	/**
	 * Subtracted when parsing descriptors and added back when formatting display slots; changing
	 * it moves both directions together.
	 */
	final int SLOT_OFFSET = 1;

	public Enclosure_EnzoJBOD(Adapter adapterIN, Channel channelIN, int deviceIDIN, String vendorIN, String modelIN,
			String serialNumberIN, String firmwareLevelIN)
	{
		super(adapterIN, channelIN, deviceIDIN, vendorIN, modelIN, serialNumberIN, firmwareLevelIN);
		setFRUDataValid(true);
	}

	protected void initialize()
	{
		super.initialize();
	}

	/*
	 * Re-keys the drive map by the slot number taken from each descriptor.
	 * If any key is not a String the original map is returned unchanged.
	 */
	public TreeMap getDriveMap()
	{
		TreeMap oldTreeMap = super.getDriveMap();
		TreeMap newTreeMap = new TreeMap();
		Iterator i = oldTreeMap.keySet().iterator();
		while (i.hasNext())
		{
			Object object = i.next();
			if (object instanceof String)
			{
				String descriptor = (String) object;
				// The new map orders keys as Integers. If two descriptors parse to the same
				// number, the one met later in the old map's String order replaces the earlier
				// entry.
				newTreeMap.put(getIntegerFromDescriptor(descriptor), oldTreeMap.get(descriptor));
			}
			else
			{
				return (oldTreeMap);
			}
		}
		return (newTreeMap);
	}

	public int getHardDriveOrientation()
	{
		return 2;
	}

	public int getHardDriveStackSize()
	{
		return 3;
	}

	public int getFirstHardDriveLocation()
	{
		return 4;
	}

	protected Integer getIntegerFromDescriptor(String descriptor)
	{
		// Example: if the parent parses a descriptor to 5, the key returned here is 4.
		int value = super.getIntegerFromDescriptor(descriptor);
		return new Integer(value - SLOT_OFFSET);
	}

	public String getDisplaySlotForDevice(PhysicalDevice device)
	{
		// Example: a parent result of "3" becomes "4". A non-numeric slot string is caught below
		// and shown as an empty string.
		String displaySlot = super.getDisplaySlotForDevice(device);

		try
		{
			int slot = Integer.valueOf(displaySlot).intValue();
			slot = slot + SLOT_OFFSET;
			return String.valueOf(slot).trim();
		}
		catch (NumberFormatException ex)
		{
			return "";
		}
	}

	public boolean hasValidSlotInfo()
	{
		// Valid when the element count for type 23 or for type 1 is exactly twelve; any other pair
		// of counts fails.
		return getElementCount(23) == 12 || getElementCount(1) == 12;
	}

	private void setUpFRUData()
	{
		FRUdata fruData;
		String descriptor;
		StringTokenizer tokenizer;

		Iterator iter = SESElements.iterator();
		while (iter.hasNext())
		{
			SESElement element = (SESElement) iter.next();
			if (element.getType() == 2)
			{
				descriptor = element.getDescriptor();
				tokenizer = new StringTokenizer(descriptor, "DELIM");

				fruData = new FRUdata();

				fruData.FRUtype = "Power supply";
				fruData.FRUpn = tokenizer.nextToken();
				fruData.FRUserNum = tokenizer.nextToken();
				fruData.FRUdataValid = true;

				this.addFRUData(fruData);
			}
		}
	}

	/**
	 * Appends FRU details to the parent's localized "device" group. For each FRU record that
	 * reports itself valid, it adds a blank spacer row, then type, name, date, part number and
	 * serial number rows, with part and serial numbers upper-cased. Records that are not valid are
	 * skipped. With no FRU records, the parent set is returned as it came.
	 */
	public RaidObjectPropertySet getPhysicalDevicePropertySet()
	{
		RaidObjectPropertySet set = super.getPhysicalDevicePropertySet();
		RaidObjectPropertyGroup deviceGroup = set.getGroup(JCRMUtil.getNLSString("device"));

		if (isFRUdataValid() && getFRUdata() != null)
		{
			Enumeration e = getFRUdata().elements();
			FRUdata fruData;
			while (e.hasMoreElements())
			{
				fruData = (FRUdata) e.nextElement();
				if (fruData.isFRUDataValid())
				{
					deviceGroup.addElement(new String[] { " ", " " });
					deviceGroup.addElement(new Object[] {
							new ToolTipString("infoElementFRUType"),
							String.valueOf(fruData.FRUtype) });
					deviceGroup.addElement(new Object[] {
							new ToolTipString("infoElementFRUName"),
							String.valueOf(fruData.FRUvendor) });
					deviceGroup.addElement(new Object[] {
							new ToolTipString("infoElementDate"),
							String.valueOf(fruData.FRUdate) });
					deviceGroup.addElement(new Object[] {
							new ToolTipString("infoElementPartNum"),
							String.valueOf(fruData.FRUpn.toUpperCase()) });
					deviceGroup.addElement(new Object[] {
							new ToolTipString("infoElementSerNum"),
							String.valueOf(fruData.FRUserNum.toUpperCase()) });
				}
			}
			return set;
		}
		return set;
	}
}
