package com.ibm.sysmgt.raidmgr.dataproc.config.enclosure.ses;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.EnclosureDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.SATAChannel;
import com.ibm.sysmgt.raidmgr.dataproc.config.sas.SASPhy;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * A <code>SESEnclosureDevice</code> is an enclosure device that uses the SCSI
 * Enclosure Services (SES) interface to communicate with the RAID adapter. SES
 * enclosures consists of <code>SESElement</code> objects that provide
 * information as well as control over various aspects of the enclosure such as
 * the power supply, temperature, configuration, etc. Each physical device (a
 * drive, for example) that is connected to this enclosure is associated with an
 * <code>SESElement</code> that is in charge of reporting status information
 * about that device.
 * <p>
 * Since SES is a standard, enclosures that use it will have common ways of
 * providing information about themselves. Hence, this class has methods that
 * will retrieve certain components of the enclosure such as fans, temperature,
 * etc. Note that the way SES organizes and presents the data is very generic.
 * Hence, an enclosure may have fans, but it is possible that some fans may be
 * in power supply and vice versa.
 * <p>
 * This <code>SESEnclosureDevice</code> allows SES capable RAID adapters to
 * share similar operations and code to interpret the cumbersome data
 * that SES provides. Subclasses provide the communication interfaces to the
 * physical device to retrieve the data, while this class interprets it.
 *
 */
public class SESEnclosureDevice extends EnclosureDevice
{
	// serial version UID for Serializable class
	static final long serialVersionUID = -2758998583332913841L;
	
	protected Vector SESElements = new Vector();
	
	/** whether the device elements are numbered by their slot addresses */
	private boolean useDeviceElementSlotAddresses;

	/** whether each SES element has a descriptor in the form "Slot xx" */
	private boolean useDeviceElementDescriptors;

	/** whether each SES Array Device element has a descriptor in the form "Slot xx" */
	private boolean useArrayDeviceElementDescriptors;

	private boolean initialized;
	
	// map that contains the mapping of SESElement ID's to physical devices
	private TreeMap map;

	private static Logger logger = Logger.getLogger(SESEnclosureDevice.class);
	
	public SESEnclosureDevice(Adapter adapterIN, Channel channelIN,int deviceIDIN, String vendorIN, String modelIN, String serialNumberIN, String firmwareLevelIN)
	{
		super(adapterIN, channelIN, deviceIDIN, null,
			  null, vendorIN, modelIN, serialNumberIN, firmwareLevelIN, true, -1,
			  null, false, true, true);
	}

	/**
	 * Determines which slot numbering scheme is used for the drive mapping.
	 */
	protected void initialize()
	{
		// Runs at most once per instance. The chosen scheme stays fixed even if elements are added
		// afterwards with addElement.
		if (initialized)
		{
			// already initialized .. nothing to do
			return;
		}

		/*
		 * We now support 3 ways to determine if the
		 * enclosure has approved drive slot naming
		 * conventions. The 1st two ways will involve
		 * checking for the name "Slot x..." in the
		 * SES Element descriptors.
		 *
		 * 1st: check for Slot in Array Device Elements
		 * 2nd: check for Slot in Device Elements
		 * 3rd: check for numbered slots in Device Element Status Pages
		 *
		 * The last method is a safty check for enclosures that provide
		 * data only via the Device Element Status Page.
		 */

		// check for array device element descriptors
		logger.debug("checking for array device element descriptors");
		// A set is used so that duplicate descriptors collapse. The size test that follows then
		// fails unless every element's descriptor is distinct.
		TreeSet slotDescriptors = new TreeSet();
		Iterator iter = SESElements.iterator();
		
		while (iter.hasNext())
		{
			SESElement element = (SESElement) iter.next();
			
			if (!(element instanceof SESArrayDeviceElement))
				continue;
			
			// this is an SES Array Device Element
			String descriptor = element.getDescriptor();
			logger.debug("element descriptor = " + descriptor);
			
			// The match ignores case and requires a trailing space, so "Slot 1" and "bay 1" match
			// while "Slot1" does not.
			if (descriptor != null &&
				(descriptor.toLowerCase().startsWith("slot ") ||
				 descriptor.toLowerCase().startsWith("bay ")))
			{
				slotDescriptors.add(descriptor);
			}
		}
		
		// every array device element (type 23) must have its own slot descriptor
		if (slotDescriptors.size() > 0 && slotDescriptors.size() == getElementCount(23))
		{
			logger.debug("will use array device element descriptors");
			useArrayDeviceElementDescriptors = true;
			initialized = true;
			return;
		}
		
		logger.debug("checking for device element descriptors");
		// check for device element descriptors
		slotDescriptors.clear();
		iter = SESElements.iterator();
		
		while (iter.hasNext())
		{
			SESElement element = (SESElement) iter.next();
			
			if (!(element instanceof SESDeviceElement))
				continue;
			
			// this is an SES Device Element
			String descriptor = element.getDescriptor();
			
			if (descriptor != null &&
				(descriptor.toLowerCase().startsWith("slot ") ||
				 descriptor.toLowerCase().startsWith("bay ")))
			{
				slotDescriptors.add(descriptor);
			}
		}
		
		// every device element (type 1) must have its own slot descriptor
		if (slotDescriptors.size() > 0 && slotDescriptors.size() == getElementCount(1))
		{
			logger.debug("will use device element descriptors");
			useDeviceElementDescriptors = true;
			initialized = true;
			return;
		}

		slotDescriptors.clear();
		iter = SESElements.iterator();
		
		while (iter.hasNext())
		{
			SESElement element = (SESElement) iter.next();
			
			if (!(element instanceof SESDeviceElement))
				continue;
			
			// this is an SES Device Element
			int slotAddress = ((SESDeviceElement)element).getSlotAddress();
			// Slot addresses are boxed so that duplicate addresses collapse in the set.
			slotDescriptors.add(new Integer(slotAddress));
		}
		
		// every device element must have a distinct slot address
		if (slotDescriptors.size() > 0 && slotDescriptors.size() == getElementCount(1))
		{
			logger.debug("will use array device element slot addresses");
			useDeviceElementSlotAddresses = true;
			initialized = true;
			return;
		}
		// With no scheme flagged, the drive maps key drives by 1-based element position.
		logger.debug("no slot numbering scheme found");
		initialized = true;
		return;
	}
	
	/**
	 * Adds an <code>SESElement</code> to this object. Note that the
	 * element is always added and there are no checks performed
	 * for duplicate entries.
	 *
	 * @param element the <code>SESElement</code> to be added to this
	 * <code>SESEnclosureDevice</code>.
	 */
	public void addElement(SESElement element)
	{
		SESElements.add(element);
	}
	
	/**
	 * Returns an <code>Enumeration</code> of all the <code>SESElement</code>
	 * objects contained by this <code>SESEnclosureDevice</code>.
	 *
	 * @return an <code>Enumeration</code> of all the <code>SESElement</code>
	 * objects contained by this <code>SESEnclosureDevice</code>.
	 */
	public Enumeration elements()
	{
		return(SESElements.elements());
	}
	
	/**
	 * Returns an <code>Iterator</code> of all the <code>SESElement</code>
	 * objects contained by this <code>SESEnclosureDevice</code>.
	 *
	 * @return an <code>Iterator</code> of all the <code>SESElement</code>
	 * objects contained by this <code>SESEnclosureDevice</code>.
	 */
	public Iterator iterator()
	{
		// The iterator runs over a copy, so adding elements while iterating does not disturb it.
		// Removing through it does not change this enclosure.
		return ((Vector) SESElements.clone()).iterator();
	}
	
	/**
	 * Returns an <code>Enumeration</code> of all the <code>SESElement</code>
	 * objects contained by this <code>SESEnclosureDevice</code>
	 * that are of the specified type.
	 *
	 * @param type the type of <code>SESElement</code> to be filtered.
	 * @return an <code>Enumeration</code> of all the <code>SESElement</code>
	 * objects contained by this <code>SESEnclosureDevice</code> that
	 * are of the specified type.
	 */
	public Enumeration elements(int type)
	{
		Vector v = new Vector();
		Iterator iter = SESElements.iterator();
		
		while (iter.hasNext())
		{
			SESElement element = (SESElement) iter.next();
			
			if (element.getType() == type)
			{
				v.addElement(element);
			}
		}
		
		return(v.elements());
	}
	
	/**
	 * Returns an <code>Iterator</code> of all the <code>SESElement</code>
	 * objects contained by this <code>SESEnclosureDevice</code>
	 * that are of the specified type.
	 *
	 * @param type the type of <code>SESElement</code> to be filtered.
	 * @return an <code>Iterator</code> of all the <code>SESElement</code>
	 * objects contained by this <code>SESEnclosureDevice</code> that
	 * are of the specified type.
	 */
	public Iterator iterator(int type)
	{
		Vector v = new Vector();
		Iterator iter = SESElements.iterator();
		
		while (iter.hasNext())
		{
			SESElement element = (SESElement) iter.next();
			
			if (element.getType() == type)
			{
				v.addElement(element);
			}
		}
		
		return(v.iterator());
	}
	
	/**
	 * Returns the number of <code>SESElement</code>
	 * objects contained by this <code>SESEnclosureDevice</code>
	 * that are of the specified type.
	 *
	 * @param type the type of <code>SESElement</code> to be filtered.
	 * @return the number of <code>SESElement</code>
	 * objects contained by this <code>SESEnclosureDevice</code>
	 * that are of the specified type.
	 */
	public int getElementCount(int type)
	{
		int count = 0;
		Iterator iter = SESElements.iterator();
		
		while (iter.hasNext())
		{
			SESElement element = (SESElement) iter.next();
			
			if (element.getType() == type)
				count++;
		}
		
		return count;
	}
	
	/**
	 * Returns the number of slots available in this
	 * <code>EnclosureDevice</code>.
	 *
	 * @return the number of slots available in this
	 * <code>EnclosureDevice</code>.
	 */
	public int getSlotCount()
	{
		// Slot count is the larger of the two element counts, so it may exceed the count that
		// getSlotID is actually indexing.
		return Math.max( getElementCount(1),
						 getElementCount(23));
	}

	/**
	 * Returns the descriptor of the slot with the specified index.
	 * <NOTE> The slot index number is 0 based </NOTE>
	 */
	public String getSlotID(int index)
	{
		// Array Device Elements take priority whenever any exist. An index outside 0 to count-1
		// throws ArrayIndexOutOfBoundsException.
		if (getElementCount(23) > 0)
		{
			SESArrayDeviceElement[] arrayDeviceElements = getArrayDeviceElements();
			return(arrayDeviceElements[index].getDescriptor());
	
		}
		
		SESDeviceElement[] deviceElements = getDeviceElements();
		return(deviceElements[index].getDescriptor());
	}

	/**
	 * Returns the drive map. The map contains the mapping of physical slot number
	 * to drives that have a HardDrive object associated with them.
	 *
	 * @return the drive map.
	 */
	public TreeMap getDriveMap()
	{
		initialize();

		// interface type 5 is SAS, 2 is SATA
		if (getAdapter().getInterfaceType() == 5)
		{
			return getSASDriveMap();
		} else if (getAdapter().getInterfaceType() == 2)
		{
			return(getSATADriveMap());
		}
		return(new TreeMap());
	}
	
	/**
	 * Returns the drive map for SATA enclosures. The map contains the mapping of physical slot number
	 * to drives that have a HardDrive object associated with them.
	 *
	 * @return the drive map.
	 */
	protected TreeMap getSATADriveMap()
	{
		logger.debug("getSATADriveMap");
		int type;

		logger.debug("getSATADriveMap2");
		
		// The map is built once and cached; drives added or moved later are not reflected until
		// the field is reset. getSASDriveMap shares this same field, so whichever builder runs
		// first fills it for both.
		if (map != null)
			return map;
		
		logger.debug("getSATADriveMap3");
		map = new TreeMap();
		
		/* On some enclosures, the Array Device Element will take precedence over the
		   Device Element. If this element does not exist, then the Device Element will
		   be used to map a drive to a drive slot  */
		if (useArrayDeviceElementDescriptors ||
			getElementCount(1) == 0)
			type = 23;
		else
			type = 1;
		logger.debug("getSATADriveMap4, type " + type);
		// Slot keys are 1-based positions within the chosen element type. The count advances even
		// for elements skipped as the wrong interface or left without a drive, so a key is the
		// element's position, not a running count of mapped drives.
		int count = 1; 
		Iterator iter = iterator(type);
		
		while (iter.hasNext())
		{
			logger.debug("getSATADriveMap5");
			SESElement element = (SESElement) iter.next();
			
			if (!(element instanceof SESDeviceElementIntf))
				continue;
			
			logger.debug("getSATADriveMap6");
			SESDeviceElementIntf deviceElement = (SESDeviceElementIntf) element;
			// get list of all hard drives attached to this adapter
			Iterator iter2 = (getAdapter().getPhysicalDeviceCollection(
						 new PhysicalDeviceTypeFilter(0))).iterator();
			while (iter2.hasNext()) {
				HardDrive drive = (HardDrive) iter2.next();
				logger.debug("getSATADriveMap7, drive at " + drive.getChannelID() + ":" + drive.getDeviceID());
				// derive the SATA port from the channel start port if the drive does not report one
				int sataPort = drive.getSataPort();
				// Integer.MAX_VALUE means the drive reported no SATA port. The port is then the
				// device ID offset by the channel's start port, so device 2 on a channel starting
				// at port 4 gives port 6. The cast assumes every hard drive on this adapter sits
				// on a SATAChannel.
				if (sataPort == Integer.MAX_VALUE) {
					int portOffset = ((SATAChannel) drive.getChannel()).getStartPort();
					sataPort = drive.getDeviceID() + portOffset;
				}
				
				logger.debug("getSATADriveMap8, drive on sata port " + sataPort);
				logger.debug("getSATADriveMap9, element descriptor " + element.getDescriptor());

				// The descriptor's text after its first space is parsed as the port number, so
				// "Slot 3" matches a drive on SATA port 3. A descriptor that is null or does not
				// parse yields -1, which no port matches.
				if (sataPort == getIntegerFromDescriptor(element.getDescriptor()).intValue()) {
					logger.debug("getSATADriveMap10, drive in slot " + element.getDescriptor());
					// Keys are descriptor strings when a descriptor scheme was chosen and Integers
					// otherwise. Mixing the two in one TreeMap would throw ClassCastException, and
					// the cached map keeps a single scheme.
					if (useArrayDeviceElementDescriptors || useDeviceElementDescriptors)
						map.put(element.getDescriptor(), drive);
					else
						map.put(new Integer(count), drive);
				}
			}
			// This increment sits outside the drive loop so that each element takes exactly one
			// slot number whatever it matched.
			count++;
		}
		return(map);
	}

	/**
	 * Returns the drive map for SAS enclosures. The map contains the mapping of physical slot number
	 * to drives that have a HardDrive object associated with them.
	 *
	 * @return the drive map.
	 */
	protected TreeMap getSASDriveMap()
	{
		logger.debug("getSASDriveMap");
		int type;

		logger.debug("getSASDriveMap2");
		
		if (map != null)
			return map;
		
		logger.debug("getSASDriveMap3");
		map = new TreeMap();
		
		/* On some enclosures, the Array Device Element will take precedence over the
		   Device Element. If this element does not exist, then the Device Element will
		   be used to map a drive to a drive slot  */
		if (useArrayDeviceElementDescriptors ||
			getElementCount(1) == 0)
			type = 23;
		else
			type = 1;
		logger.debug("getSASDriveMap4, type " + type);
		// Slot numbering here follows the same 1-based, per-element rule as the SATA map.
		int count = 1; 
		Iterator iter = iterator(type);
		
		while (iter.hasNext())
		{
			logger.debug("getSASDriveMap5");
			SESElement element = (SESElement) iter.next();
			
			if (!(element instanceof SESDeviceElementSASIntf))
				continue;
			
			logger.debug("getSASDriveMap6");
			SESDeviceElementSASIntf deviceElement = (SESDeviceElementSASIntf) element;
			// get list of all hard drives attached to this adapter
			Iterator iter2 = (getAdapter().getPhysicalDeviceCollection(
						 new PhysicalDeviceTypeFilter(0))).iterator();
			while (iter2.hasNext()) {
				HardDrive drive = (HardDrive) iter2.next();
				// check all drives for their PHY IDs
				logger.debug("getSASDriveMap7, drive at " + drive.getChannelID() + ":" + drive.getDeviceID());
				// for each phy in the drive
				for (Iterator it = drive.getPhys(); it.hasNext();) {
					SASPhy drivePhy = (SASPhy) it.next();
					logger.debug("getSASDriveMap8, drive phy " + drivePhy.getSASAddress());
					for (Iterator i = deviceElement.getPhys(); i.hasNext();) {
						SASPhy elementPhy = (SASPhy) i.next();
						logger.debug("getSASDriveMap9, element phy " + elementPhy.getSASAddress());
						// A drive belongs to a slot when any of its phys shares a SAS address with
						// any of the element's phys. A drive that matches several elements is
						// stored under each, and a later match for the same key replaces the
						// earlier drive.
						if (drivePhy.getSASAddress().equals(elementPhy.getSASAddress())) {
							logger.debug("getSASDriveMap10, drive in slot " + element.getDescriptor());
							if (useArrayDeviceElementDescriptors || useDeviceElementDescriptors)
								map.put(element.getDescriptor(), drive);
							else
								map.put(new Integer(count), drive);
						}
					}
				}
			}
			count++;
		}
		return(map);
	}

	protected Integer getIntegerFromDescriptor(String descriptor) {
		if (descriptor == null)
			return new Integer(-1);
		String trimmedDescriptor = descriptor.trim();
		try {
			// The text after the first space is parsed, or the whole trimmed string if there is no
			// space. A suffix with extra text, such as "Slot 3a", returns -1.
			return Integer.valueOf(trimmedDescriptor.substring(trimmedDescriptor.indexOf(" ") + 1, trimmedDescriptor.length()));
		} catch (NumberFormatException ex) {
			return new Integer(-1);
		}
	}

	/**
	 * Overrides the superclass method to return only the slot number
	 * when the slot name starts with "slot " or "bay ".
	 *
	 * @param physicalDevice the physical device to retrieve the slot index for.
	 * @return the slot number for the physical device
	 */
	public String getDisplaySlotForDevice(PhysicalDevice physicalDevice)
	{
		
		String displaySlot = super.getDisplaySlotForDevice(physicalDevice);
			
		// only return what's after the "slot " or "bay " prefix
		if(displaySlot.toLowerCase().startsWith("slot "))
		{
			// A numeric suffix is reparsed to drop leading zeros, so "Slot 07" becomes "7". A
			// suffix that is not numeric is kept as it is.
			displaySlot = displaySlot.substring("slot ".length());
			
			try
			{
				int num = Integer.parseInt(displaySlot);
				displaySlot = Integer.toString(num);
			}
			catch (NumberFormatException e)
			{
				// do nothing. leaves the displaySlot string unmodified.
				
			}	
		}
		else if(displaySlot.toLowerCase().startsWith("bay "))
		{
			displaySlot = displaySlot.substring("bay ".length());
			
			try
			{
				int num = Integer.parseInt(displaySlot);
				displaySlot = Integer.toString(num);
			}
			catch (NumberFormatException e)
			{
				// do nothing. leaves the displaySlot string unmodified.
				
			}	
	
		}
		return displaySlot.trim();
	}
	
	/**
	 * Sets the overall status of this <code>SESEnclosureDevice</code>.
	 * The overall status is determined based on the status of the major components
	 * of the enclosure such as temperature, fans, power supply, etc.
	 *
	 * @param recurse not used.
	 */
	public void updateOverallStatus(boolean recurse)
	{
		// status values: 1 ok, 2 critical, 3 fatal
		if (!isResponding())
		{
			// An enclosure that is not responding is fatal no matter what its components report.
			setOverallStatus(3);
			return;
		}
		
		// get status of all the components that can fail
		int fanStatus = getFanStatus();
		int powerSupplyStatus = getPowerSupplyStatus();
		int tempStatus = getTemperatureStatus();
			
		if ((fanStatus == 3)         ||
		    (powerSupplyStatus == 3) ||
		    (tempStatus == 3))
		{
			setOverallStatus(3);
		}
		else if ((fanStatus == 2) ||
		    (powerSupplyStatus == 2) ||
		    (tempStatus == 2))
		{
			setOverallStatus(2);
		}
		else
		{
			setOverallStatus(1);
		}
	}
	
	/**
	 * Returns the total number of fans in this <code>SESEnclosureDevice</code>.
	 *
	 * @return the total number of fans in this <code>SESEnclosureDevice</code>.
	 */
	public int getFanCount()
	{
		return getFans().length;
	}
	
	/**
	 * Returns the fans in this <code>SESEnclosureDevice</code>.
	 *
	 * @return the fans in this <code>SESEnclosureDevice</code>.
	 */
	public SESFan[] getFans()
	{
		// Filtering works on a clone, so the stored element list is left untouched. The array cast
		// assumes every element of type 3 is an SESFan, and a mismatched class would make copyInto
		// throw ArrayStoreException.
		Vector elements = (Vector) SESElements.clone();
		
		// remove all elements that are not fans
		Iterator iter = elements.iterator();
		while (iter.hasNext())
		{
			SESElement element = (SESElement) iter.next();
			if (element.getType() != 3)
				iter.remove();
		}
		
		SESFan[] fans = new SESFan[elements.size()];
		elements.copyInto(fans);
		return fans;
	}
	
	/**
	 * Returns the general status of fans in this <code>SESEnclosureDevice</code> as
	 * a whole. If the fans are all dead or missing, 3 is returned.
	 * If some fans are malfunctioning, then 2 is returned. If there are no
	 * fans, 5 is returned. All other cases return 1.
	 *
	 * @return the general status of the fans in this
	 * <code>SESEnclosureDevice</code> as a whole.
	 */
	public int getFanStatus()
	{
		int status = 1;
		int nonFailingFans = 0, criticalFans = 0;
		
		SESFan[] fans = getFans();
		
		// check to make sure that there are fans reported
		if (fans.length == 0)
			return 5;
		
		// count all the failing or critical fans
		for (int k = 0; k < fans.length; k++)
		{
			switch (fans[k].getElementStatus())
			{
				case 2:
					criticalFans++;
					break;
				case 4:
				case 5:
					nonFailingFans++;
					break;
			}
		}
		
		// all fans dead or missing indicates total fan failure
		if (nonFailingFans == fans.length)
		{
			status = 3;
		}
		// if there any dead, missing or critical fans, then
		// the overall status should be critical
		else if (nonFailingFans > 0 || criticalFans > 0)
		{
			status = 2;
		}
		
		return status;
	}

	
	/**
	 * Returns the status of the specified fan: 2 if the fan has failed or
	 * its element status is 4, 3 if its element status is 5, and 1 otherwise.
	 * <p>
	 * In the case where the index is for a nonexistent fan, the returned
	 * status is always 1.
	 *
	 * @param index the index of the fan (starting with 0 for the first
	 * fan and 1 for the second and so on).
	 * @return the status of the specified fan.
	 * @see #getFanSeverity
	 */
	public int getFanStatus(int index)
	{
		try
		{
			// try to get the fan
			SESFan fan = getFans()[index];
			
			if (fan.isFailed())
				return 2;
			
			switch (fan.getElementStatus())
			{
				case 5:
					return 3;
				case 4:
					return 2;
				default:
					return 1;
			}
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			return 1;
		}
	}
	
	/**
	 * Returns the severity of the fan failure in the specified fan: 2 if
	 * its element status is 2 or 5, 3 if it is 4, and 1 otherwise.
	 * <p>
	 * In the case where the index is for a nonexistent fan, the returned
	 * severity is always 1.
	 *
	 * @param index the index of the fan (starting with 0 for the first
	 * fan and 1 for the second and so on).
	 * @return the severity of the fan failure from the specified fan.
	 * @see #getFanStatus
	 */
	public int getFanSeverity(int index)
	{
		try
		{
			// try to get the fan
			SESFan fan = getFans()[index];
			switch (fan.getElementStatus())
			{
				case 2:
				case 5:
					return 2;
				case 4:
					return 3;
				default:
					return 1;
			}
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			return 1;
		}
	}
	
	/**
	 * Returns the total number of power supplies in this
	 * <code>SESEnclosureDevice</code>.
	 *
	 * @return the total number of power supplies in this
	 * <code>SESEnclosureDevice</code>.
	 */
	public int getPowerSupplyCount()
	{
		return getPowerSupplies().length;
	}
	
	/**
	 * Returns the power supplies in this
	 * <code>SESEnclosureDevice</code>.
	 *
	 * @return the power supplies in this
	 * <code>SESEnclosureDevice</code>.
	 */
	public SESPowerSupply[] getPowerSupplies()
	{
		Vector elements = (Vector) SESElements.clone();
		
		// remove all elements that are not power supplies
		Iterator iter = elements.iterator();
		while (iter.hasNext())
		{
			SESElement element = (SESElement) iter.next();
			if (element.getType() != 2)
				iter.remove();
		}
		
		SESPowerSupply[] ps = new SESPowerSupply[elements.size()];
		elements.copyInto(ps);
		return ps;
	}
	
	/**
	 * Returns the general status of power supplies in this
	 * <code>SESEnclosureDevice</code> as a whole. If the power supplies are all
	 * dead or missing, 3 is returned.
	 * If some power supplies are malfunctioning, then 2 is returned. If there
	 * are no power supplies, 5 is returned. All other cases return 1.
	 *
	 * @return the general status of the power supplies in this
	 * <code>SESEnclosureDevice</code> as a whole.
	 */
	public int getPowerSupplyStatus()
	{
		int status = 1;
		int nonFailingPowerSupplies = 0, criticalPowerSupplies = 0;
		
		SESPowerSupply[] powerSupplies = getPowerSupplies();
		
		// check to make sure that there are power supplies reported
		if (powerSupplies.length == 0)
			return 5;
		
		// count all the failing or critical power supplies
		for (int k = 0; k < powerSupplies.length; k++)
		{
			switch (powerSupplies[k].getElementStatus())
			{
				case 2:
					criticalPowerSupplies++;
					break;
				case 4:
				case 5:
					nonFailingPowerSupplies++;
					break;
			}
		}
		
		// all power supplies dead or missing indicates total power supply failure
		if (nonFailingPowerSupplies == powerSupplies.length)
		{
			status = 3;
		}
		// if there any dead, missing or critical power supplies,
		// then the overall status should be critical
		else if (nonFailingPowerSupplies > 0 || criticalPowerSupplies > 0)
		{
			status = 2;
		}
		
		return status;
	}
	
	/**
	 * Returns the status of the specified power supply: 2 if its element
	 * status is 4, 3 if it is 5, and 1 otherwise.
	 * <p>
	 * In the case where the index is for a nonexistent power supply, the returned
	 * status is always 1.
	 *
	 * @param index the index of the power supply (starting with 0 for the first
	 * power supply and 1 for the second and so on).
	 * @return the status of the specified power supply.
	 * @see #getPowerSupplySeverity
	 */
	public int getPowerSupplyStatus(int index)
	{
		try
		{
			// try to get the power supply
			SESPowerSupply ps = getPowerSupplies()[index];
			
			switch (ps.getElementStatus())
			{
				case 5:
					return 3;
				case 4:
					return 2;
				default:
					return 1;
			}
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			return 1;
		}
	}
	
	/**
	 * Returns the severity of the power supply failure in the specified power
	 * supply: 2 if its element status is 2 or 5, 3 if it is 4, and 1 otherwise.
	 * <p>
	 * In the case where the index is for a nonexistent power supply, the returned
	 * severity is always 1.
	 *
	 * @param index the index of the power supply (starting with 0 for the first
	 * power supply and 1 for the second and so on).
	 * @return the severity of the power supply failure from the specified power
	 * supply.
	 * @see #getPowerSupplyStatus
	 */
	public int getPowerSupplySeverity(int index)
	{
		try
		{
			// try to get the power supply
			SESPowerSupply ps = getPowerSupplies()[index];
			
			switch (ps.getElementStatus())
			{
				case 2:
				case 5:
					return 2;
				case 4:
					return 3;
				default:
					return 1;
			}
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			return 1;
		}
	}

	/**
	 * Returns the total number of temperature sensors in this
	 * <code>SESEnclosureDevice</code>.
	 *
	 * @return the total number of temperature sensors in this
	 * <code>SESEnclosureDevice</code>.
	 */
	public int getTemperatureSensorCount()
	{
		return getTemperatureSensors().length;
	}

	
	/**
	 * Returns the temperature sensors in this
	 * <code>SESEnclosureDevice</code>.
	 *
	 * @return the temperature sensors in this
	 * <code>SESEnclosureDevice</code>.
	 */
	public SESTemperatureSensor[] getTemperatureSensors()
	{
		Vector elements = (Vector) SESElements.clone();
		
		// remove all elements that are not temperature sensors
		Iterator iter = elements.iterator();
		while (iter.hasNext())
		{
			SESElement element = (SESElement) iter.next();
			if (element.getType() != 4)
				iter.remove();
		}
		
		SESTemperatureSensor[] temp = new SESTemperatureSensor[elements.size()];
		elements.copyInto(temp);
		return temp;
	}
	
	/**
	 * Returns the overall temperature status of this
	 * <code>SESEnclosureDevice</code> as a whole. If any of the temperature
	 * sensors report a temperature failure, 3 is returned.
	 * If there are any temperature warnings, 2 is returned. If there are no
	 * sensors, 5 is returned. All other cases return 1.
	 *
	 * @return the overall temperature status of this
	 * <code>SESEnclosureDevice</code> as a whole.
	 */
	public int getTemperatureStatus()
	{
		int tempStatus = 1;
		int failureTemps = 0, criticalTemps = 0;
		
		SESTemperatureSensor[] temps = getTemperatureSensors();
		
		// check to make sure that there are temperature sensors reported
		if (temps.length == 0)
			return 5;
		
		// count the number of fault and critical temperature sensors
		for (int k = 0; k < temps.length; k++)
		{
			// count critical temperature messages
			if (temps[k].hasOverTemperatureWarning() ||
			    temps[k].hasUnderTemperatureWarning() )
			{
				criticalTemps++;
			}
			
			// count failure temperature messages
			if (temps[k].hasOverTemperatureFailure() ||
			    temps[k].hasUnderTemperatureFailure() )
			{
				failureTemps++;
			}
		}
		
		// any temperature faults should cause this enclosure to have a
		// fatal temperature state
		if (failureTemps > 0)
		{
			tempStatus = 3;
		}
		// any temperature warnings should cause this enclosure to have a
		// critical temperature temperature state
		else if (criticalTemps > 0)
		{
			tempStatus = 2;
		}
		
		return tempStatus;
	}
	
	/**
	 * Returns the total number of door locks in this
	 * <code>SESEnclosureDevice</code>.
	 *
	 * @return the total number of door locks in this
	 * <code>SESEnclosureDevice</code>.
	 */
	public int getDoorLockCount()
	{
		return getDoorLocks().length;
	}
	

	/**
	 * Returns the door locks in this
	 * <code>SESEnclosureDevice</code>.
	 *
	 * @return the door locks in this
	 * <code>SESEnclosureDevice</code>.
	 */
	public SESDoorLock[] getDoorLocks()
	{
		Vector elements = (Vector) SESElements.clone();
		
		// remove all elements that are not door locks
		Iterator iter = elements.iterator();
		while (iter.hasNext())
		{
			SESElement element = (SESElement) iter.next();
			if (element.getType() != 5)
				iter.remove();
		}
		
		SESDoorLock[] temp = new SESDoorLock[elements.size()];
		elements.copyInto(temp);
		return temp;
	}
	

	/**
	 * Returns the status of the door lock. 1 is returned if the
	 * device is locked and 2 is returned otherwise.
	 * <p>
	 * 1 is returned for nonexistent door locks.
	 * 
	 * @return the status of the door lock. 
	 */
	public int getDoorLockStatus(int index)
	{
		try
		{
			// try to get the door lock
			SESDoorLock doorLock = getDoorLocks()[index];
			
			if (doorLock.isLocked())
				return 1;
			else
				return 2;
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			return 1;
		}
	}

	/**
	 * Returns the total number of speakers in this
	 * <code>SESEnclosureDevice</code>.
	 *
	 * @return the total number of speakers in this
	 * <code>SESEnclosureDevice</code>.
	 */
	public int getSpeakerCount()
	{
		return getSpeakers().length;
	}
	
	
	/**
	 * Returns the speakers in this
	 * <code>SESEnclosureDevice</code>.
	 *
	 * @return the speakers in this
	 * <code>SESEnclosureDevice</code>.
	 */
	public SESSpeaker[] getSpeakers()
	{
		Vector elements = (Vector) SESElements.clone();
		
		// remove all elements that are not speakers
		Iterator iter = elements.iterator();
		while (iter.hasNext())
		{
			SESElement element = (SESElement) iter.next();
			if (element.getType() != 6)
				iter.remove();
		}
		
		SESSpeaker[] temp = new SESSpeaker[elements.size()];
		elements.copyInto(temp);
		return temp;
	}
	

	/**
	 * Returns the status of the speaker. 3 is returned if the speaker
	 * has been muted, 1 if it is sounding and 2 otherwise.
	 * <p>
	 * 2 is returned for nonexistent speakers.
	 * 
	 * @param index the index of the specified speaker.
	 * 
	 * @return the status of the speaker.
	 */
	public int getSpeakerStatus(int index)
	{
		try
		{
			// try to get the speaker
			SESSpeaker speaker = getSpeakers()[index];
			
			if (speaker.isMuted())
				return 3;
			else if (speaker.isSounding())
				return 1;
			else
				return 2;
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			return 2;
		}
	}
	
	/**
	 * Returns an array of the <code>SESArrayDeviceElement</code> objects
	 * contained by this <code>SESEnclosureDevice</code>.
	 *
	 * @return an array of the <code>SESArrayDeviceElement</code> objects
	 * contained by this <code>SESEnclosureDevice</code>.
	 */
	public SESArrayDeviceElement[] getArrayDeviceElements()
	{
		Vector elements = (Vector) SESElements.clone();
		
		// remove all elements that are not array device elements
		Iterator iter = elements.iterator();
		while (iter.hasNext())
		{
			SESElement element = (SESElement) iter.next();
			if (element.getType() != 23)
				iter.remove();
		}
		
		SESArrayDeviceElement[] arrayDevices = new SESArrayDeviceElement[elements.size()];
		elements.copyInto(arrayDevices);
		return arrayDevices;
	}
	
	/**
	 * Returns an array of the <code>SESDeviceElement</code> objects
	 * contained by this <code>SESEnclosureDevice</code>.
	 *
	 * @return an array of the <code>SESDeviceElement</code> objects
	 * contained by this <code>SESEnclosureDevice</code>.
	 */
	public SESDeviceElement[] getDeviceElements()
	{
		Vector elements = (Vector) SESElements.clone();
		
		// remove all elements that are not device elements
		Iterator iter = elements.iterator();
		while (iter.hasNext())
		{
			SESElement element = (SESElement) iter.next();
			if (element.getType() != 1)
				iter.remove();
		}
		
		SESDeviceElement[] devices = new SESDeviceElement[elements.size()];
		elements.copyInto(devices);
		return devices;
	}
	
	/**
	 * Returns a property set containing data about this
	 * <code>SESEnclosureDevice</code>.
	 *
	 * @return a property set containing data about this
	 * <code>SESEnclosureDevice</code>.
	 */
	public RaidObjectPropertySet getPhysicalDevicePropertySet()
	{
		RaidObjectPropertySet set = new RaidObjectPropertySet(getDisplayName(),
																getLargeDisplayIconFilename());
		RaidObjectPropertyGroup deviceGroup = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("device"));
		RaidObjectPropertyGroup statusGroup = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("status"));
		
		set.addGroup(deviceGroup);
		set.addGroup(statusGroup);

		// set up the default properties for a physical device
		deviceGroup.addElement(new Object[] {
            new ToolTipString("infoDeviceType"), String.valueOf(
				JCRMUtil.getNLSString(getDeviceTypeKey())) });
		
		deviceGroup.addElement(new Object[] {
            new ToolTipString("infoPhysDriveVendor"),
            (getVendor().equals("") ?
            	JCRMUtil.getNLSString("infoPhysDriveEncUnknown") :
            	getVendor()) });
        
        deviceGroup.addElement(new Object[] {
            new ToolTipString("infoPhysDriveModel"),
            (getModel().equals("") ?
            	JCRMUtil.getNLSString("infoPhysDriveEncUnknown") :
            	getModel()) });

        if (!getSerialNumber().equals(""))
		{
			deviceGroup.addElement(new Object[] {
	            new ToolTipString("infoPhysDriveSerial"),
	            getSerialNumber() });
		}

		deviceGroup.addElement(new Object[] {
            new ToolTipString("infoPhysDriveFirmware"),
            getFirmwareLevel() });

		if (isMonitorEnabled())
		{
			// is enclosure critical?
			ToolTipString statusString = new ToolTipString("infoEnclStatus");
			
			switch (getOverallStatus())
			{
				case 2:
					statusGroup.addElement(new Object[] {
						statusString,
						new StatusString(JCRMUtil.getNLSString("infoLogDriveCritical"),
										2) });
					break;
				case 3:
					statusGroup.addElement(new Object[] {
						statusString,
						new StatusString(JCRMUtil.getNLSString("infoEnclFatal"),
										3) });
					break;
				default:
					statusGroup.addElement(new Object[] {
						statusString,
						JCRMUtil.getNLSString("infoLogDriveOkay") });
					break;
			}
			
			// return now if it is not responding
			if (!isResponding())
				return set;

			// get info about fans
			SESFan[] fans = getFans();
			SESPowerSupply[] ps = getPowerSupplies();
			SESTemperatureSensor[] temp = getTemperatureSensors();
			SESDoorLock[] locks = getDoorLocks();
			SESSpeaker[] speakers = getSpeakers();
			
			int k;
			
			for (k = 0; k < fans.length; k++)
			{
				// Fan, power supply and sensor labels are numbered from 1 for display, while the
				// index passed to the severity methods stays 0-based.
				Object[] args = { new Integer(k+1) };
				ToolTipString ttString = new ToolTipString("infoEnclFanStatus", args);
				ttString.setDisplayIconFilename("config/s_fan.gif");
				
				switch (fans[k].getElementStatus())
				{
					case 1:
					case 3:
						statusGroup.addElement(new Object[] {
							ttString,
							JCRMUtil.getNLSString("infoEnclOk") });
						break;

					case 2:
					case 4:
						statusGroup.addElement(new Object[] {
							ttString,
							new StatusString(JCRMUtil.getNLSString("infoEnclMalfunction"),
								 	 getFanSeverity(k)) });
						break;
						
					case 5:
						statusGroup.addElement(new Object[] {
							ttString,
							new StatusString(JCRMUtil.getNLSString("infoEnclNotInstalled"),
											 getFanSeverity(k)) });
						break;
					
					default:
						statusGroup.addElement(new Object[] {
							ttString,
							JCRMUtil.getNLSString("infoEnclUnknownState") });
				}
			}
			
			// get info about power supplies
			for (k = 0; k < ps.length; k++)
			{
				Object[] args = { new Integer(k+1) };
				ToolTipString ttString = new ToolTipString("infoEnclPowerStatus", args);
				ttString.setDisplayIconFilename("config/s_power.gif");
				
				switch (ps[k].getElementStatus())
				{
					case 1:
					case 3:
						statusGroup.addElement(new Object[] {
							ttString,
							JCRMUtil.getNLSString("infoEnclOk") });
						break;
						
					case 2:
					case 4:
						statusGroup.addElement(new Object[] {
							ttString,
							new StatusString(JCRMUtil.getNLSString("infoEnclMalfunction"),
										getPowerSupplySeverity(k)) });
						break;
						
					case 5:
						statusGroup.addElement(new Object[] {
							ttString,
							new StatusString(JCRMUtil.getNLSString("infoEnclNotInstalled"),
										getPowerSupplySeverity(k)) });
						break;
					
					default:
						statusGroup.addElement(new Object[] {
							ttString,
							JCRMUtil.getNLSString("infoEnclUnknownState") });
				}
			}
			
			// get info about temperature
			for (k = 0; k < temp.length; k++)
			{
				Object[] args = { new Integer(k+1) };
				ToolTipString ttString = new ToolTipString("infoEnclTempNStatus", args);
				ttString.setDisplayIconFilename("config/s_temp.gif");
				
				switch (temp[k].getElementStatus())
				{
					case 1:
					case 3:
						statusGroup.addElement(new Object[] {
							ttString,
							JCRMUtil.getNLSString("infoTempNormal") });
						break;
					case 2:
						statusGroup.addElement(new Object[] {
							ttString,
							new StatusString(JCRMUtil.getNLSString("infoTempAbnormal"),
											 2) });
						break;
					case 4:
						statusGroup.addElement(new Object[] {
							ttString,
							new StatusString(JCRMUtil.getNLSString("infoTempAbnormal"),
										     3) });
						break;
					
					default:
						statusGroup.addElement(new Object[] {
							ttString,
							JCRMUtil.getNLSString("infoEnclUnknownState") });
				}
			}
			
			// get info about the first door lock only
			for (k = 0; k < Math.min (locks.length,1); k++)
			{
				ToolTipString lockString = new ToolTipString("infoEnclDoorLockStatus");
				lockString.setDisplayIconFilename("config/s_lock_on.gif");
				StatusString lockStatus = null;
				
				if (locks[k].getElementStatus() == 5)
				{
					lockStatus = new StatusString(JCRMUtil.getNLSString("infoEnclNotInstalled"));
				}
				else
				{
					if (locks[k].isLocked())
					{
						lockStatus = new StatusString(JCRMUtil.getNLSString("infoEnclLocked"));
					}
					else
					{
						lockStatus = new StatusString(JCRMUtil.getNLSString("infoEnclUnlocked"));
					}
				}
				
				statusGroup.addElement(new Object[] {
					lockString,
					lockStatus });
			}
			
			// get info about the first speaker only
			for (k = 0; k < Math.min (speakers.length,1); k++)
			{
				ToolTipString speakerString = new ToolTipString("infoEnclSpeakerStatus");
				speakerString.setDisplayIconFilename("config/s_speaker_on.gif");
				StatusString speakerStatus = null;
				
				if (speakers[k].getElementStatus() == 5)
				{
					speakerStatus = new StatusString(JCRMUtil.getNLSString("infoEnclNotInstalled"));
				}
				else
				{
					if (speakers[k].isSounding())
					{
						speakerStatus = new StatusString(JCRMUtil.getNLSString("infoEnclOn"));
					}
					else
					{
						speakerStatus = new StatusString(JCRMUtil.getNLSString("infoEnclOff"));
					}
				}
				
				statusGroup.addElement(new Object[] {
					speakerString,
					speakerStatus });
			}
		}
		
		return set;
	}
	
	/**
	 * Returns true if this device supports the specified feature code.
	 * 
	 * @param featureCode the feature code to verify.
	 * @return true if this device supports the specified feature code.
	 */
	public boolean supports(int featureCode)
	{
		// only feature 1 is supported, and only if there are SES elements of type 14
		switch (featureCode)
		{
			case 1:
				// Feature 1 is available only when the enclosure reports at least one element of
				// type 14.
				return (getElementCount(14) > 0);
			default:
				return false;
		}
	}
	
	/**
	 * Returns the interface type used by this <code>EnclosureDevice</code>.
	 *
	 * @return the interface type used by this <code>EnclosureDevice</code>.
	 */
	protected String getEnclosureInterfaceType()
	{
		return "SES";
	}

	/**
	 * Returns the descriptor name for this <code>EnclosureDevice</code>
	 * when performing the <code>toXML()</code> method.
	 *
	 * @return the descriptor name for this <code>EnclosureDevice</code>
	 * when performing the <code>toXML()</code> method.
	 */
	protected String getXMLQName()
	{
		return "ac:enclosure";
	}
	
    protected String getXMLQType()
    {
        return "o:EnclosureDevice";
    }
}
