package com.ibm.sysmgt.raidmgr.dataproc.config.sas;

import com.ibm.sysmgt.raidmgr.dataproc.config.EnclosureDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Encapsulate the SAS device ID and related methods used to display and
 * reference SAS devices, including their identifiers and the ways that they
 * attach to Anything View (e.g. under an enclosure, behind an expander, direct
 * to the adapter).
 * <p>
 * The way that people expect to see SAS devices displayed is heavily dependent
 * on where the device is, topologically. Furthermore, devices that are behind
 * the same expander tend to have similar ID numbers (typically the expanders
 * are not configured to use the entire range of SAS device addresses). And
 * devices that have a common parent enclosure will fall sequentially in their
 * enclosure slot numbers.
 * <p>
 * This class encapsulates all of the logic used to discover where a device
 * fits into the overall topology. Other elements of Anything View, such as
 * physical drives and physical components, can use this class to obtain display
 * labels and IDs for the SAS devices.
 *
 *
 */ 
public class SASID implements SASConstants, Constants, Comparable {

	/** 
	 * Hold references to all of the expander devices that are identified when
	 * calculating SAS device IDs.  It will be used to generate unique IDs of
	 * SAS expanders.
	 */
	private static Hashtable expanders = new Hashtable();

	/** Display by the first managed enclosure slot ordering. */
	private static final int GROUP_TYPE_ENCLOSURE = 1;
	/** Display as direct to adapter. */
	private static final int GROUP_TYPE_DIRECT = 2;
	/** Display under and expander group. */
	private static final int GROUP_TYPE_EXPANDER = 3;
	/** Display in a group that represents unknown topology. */
	private static final int GROUP_TYPE_OTHER = 4;
	
	/** Indicate how to display this device. */
	private int groupType;
	
	/**
	 * Hold a reference to the physical device that this SASID represents.
	 * That device will be used extensively to determine where that device
	 * attaches to the adapter.  The rest of the instance variables will be
	 * derived from information on that device.
	 */
	private PhysicalDevice device;
	
	/** The enclosure, if any, that the device is in that this SASID represents. */
	private EnclosureDevice enclosure;
	
	/** If the device this SASID represents is attached to (i.e. in) a managed enclosure, this will be set to true. */
	private boolean inManagedEnclosure;
	
	/** If the device this SASID represents is a managed enclosure, this will be set to true. */
	private boolean isEnclosure;
	
	/** The ID of the enclosure.  This may be set to Integer.MAX_VALUE, which indicates that the enclosure is unknown. */ 
	private int enclosureID = Integer.MAX_VALUE;
	
	/** The slot ID on the enclosure */
	private String slotID = "";
	
	/** The phy ID that the device attaches to and that this SASID represents. */
	private int primaryAttachedPhyID = -1;
	
	/**
	 * The SAS address of the expander that this device attaches to, or null if
	 * there is no expander between device and the adapter.
	 */
	private String primaryAttachedExpanderAddress;
	
	/** The ID of the expander as will be displayed to the user. */
	private int primaryAttachedExpanderID = Integer.MAX_VALUE;
	
	/** The world-wide name of this device */
	private String wwn;
	
	/**
	 * Construct an instance of SASID from the specified physical device.
	 * This is the only way that SASID instances may be created.
	 *
	 * @param	devIn	A SAS physical device, including managed enclosure
	 * devices.
	 */
	public SASID(PhysicalDevice devIn) {
		// device is assigned before the check; a null input throws IllegalArgumentException.
		device = devIn;
		if (device == null) {
			throw new IllegalArgumentException("Invalid device for SASID");
		}
		// First, see if we can match any enclosures with the phy on the device.
		// This trumps all other data on the device.
		Enumeration e = device.getAdapter().getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(3)).elements();
		// A match with an enclosure overrides phy data, because inManagedEnclosure forces
		// GROUP_TYPE_ENCLOSURE below.
		while (e.hasMoreElements()) {
			RaidObject obj = (RaidObject) e.nextElement();
			// The collection may hold objects that are not enclosures; they are skipped.
			if (!(obj instanceof EnclosureDevice)) {
				continue;
			}
			EnclosureDevice encl = (EnclosureDevice) obj;
			if (encl != device ) {
				// Membership is tested against the drive map's values. Scanning continues after a
				// match, so if several enclosures list the device, the last one wins.
				if (!encl.getDriveMap().containsValue(device)) {
					continue;
				}

				// This is in an enclosure.  It is not an enclosure itself.
				enclosure = encl;
				inManagedEnclosure = true;
				// 0 instead of Integer.MAX_VALUE marks the enclosure as known.
				enclosureID = 0;
				slotID = enclosure.getDisplaySlotForDevice( device );
			} else {
				// This is the enclosure itself; no need to look further.
				enclosure = encl;
				inManagedEnclosure = true;
				isEnclosure = true;
				enclosureID = 0;
				slotID = "";
				// The enclosure's own slotID is "", so getDisplayID returns "" and compareTo sorts
				// it last.
				break;
			}
		}

		// We have to determine how this device attaches to the adapter.
		// Use the first phy that indicates a connected device.
		boolean foundAttachedPhy = false;
		Iterator iter = device.getPhys();
		while (iter.hasNext()) {
			SASPhy phy = (SASPhy) iter.next();
			// Only the first attached phy counts; the later ones are iterated but skipped.
			if (foundAttachedPhy || !phy.isDeviceAttached()) {
				continue;
			}
			foundAttachedPhy = true;
			primaryAttachedPhyID = phy.getAttachedPhyID();
			// It counts as an expander if the reported type is edge or fanout, or if an earlier
			// SASID already recorded this address as an expander.
			if (   phy.getAttachedDeviceType() == SAS_EDGE_EXPANDER_DEVICE
				|| phy.getAttachedDeviceType() == SAS_FANOUT_EXPANDER_DEVICE
				|| expanders.containsKey( phy.getAttachedSASAddress() ))
			{
				primaryAttachedExpanderAddress = phy.getAttachedSASAddress();
			}
		}

		// If this device is attached to an expander, we need a unique ID for
		// that expander.  While we are at it, record the ID that will allow us
		// to give a predictable ordering to the devices.
		if (primaryAttachedExpanderAddress != null) {
			// The map is static and never cleared, so it is shared by every SASID in the JVM.
			// Expander IDs therefore depend on the order of first sighting: the first address gets
			// 0, the next 1.
			if (!expanders.containsKey(primaryAttachedExpanderAddress)) {
				// Add a new expander ID
				int newExpanderID = expanders.size();
				expanders.put( primaryAttachedExpanderAddress, new Integer( newExpanderID ) );
			}
			primaryAttachedExpanderID = ((Integer) expanders.get( primaryAttachedExpanderAddress )).intValue();				
		}

		wwn = device.getWorldWideName();
		
		// Lastly, determine how to group this item.
		// If we have an enclosure to go by, that is our primary ordering.  If
		// we do not, we see if the device has a parent expander.  If we have
		// an expander, that orders things.  Otherwise, if we have a phy number
		// and a direct connection, that orders it.  Otherwise, it goes into
		// the "other" set.
		if (inManagedEnclosure) {
			groupType = GROUP_TYPE_ENCLOSURE;
		} else if (primaryAttachedExpanderAddress != null && primaryAttachedPhyID != -1) {
			groupType = GROUP_TYPE_EXPANDER;
		} else if (primaryAttachedPhyID != -1 && isDirectlyConnected()) {
			groupType = GROUP_TYPE_DIRECT;
		} else {
			groupType = GROUP_TYPE_OTHER;
		}
	}

	/**
	 * Provide access to the device that this SASID represents.
	 */
	public PhysicalDevice getDevice() {
		return device;
	}

	/**
	 * Encapsulate the logic to generate an Anything View group node for this
	 * SASID.  The results are returned as a string that is suitable for use in
	 * a TreePath.
	 *
	 * @return	The Anything View group node path to which this SAS ID belongs.
	 */
	public String getDisplayTreePath() {
		// Example path: container path + "/" + group name + "/" + short name.
		String path = device.getAdapter().getPhysicalDrivesContainer().getDisplayTreePath();
		path += "/" + getDisplayGroupName();
		path += "/" + device.getShortDisplayName();
		return path;
	}
	
	/**
	 * Encapsulate the logic to generate the Anything View group node name used
	 * by this SASID instance.
	 *
	 * @return	The Anything View group node name to which this SAS ID belongs.
	 */
	public String getDisplayGroupName() {
		switch (groupType) {
			case GROUP_TYPE_ENCLOSURE:
				// An empty model shows the plain enclosure label without the device ID.
				if (enclosure.getModel().length() > 0) {
					// Show the enclosure with model number.
					String vendorModel = enclosure.getVendor() + " " + enclosure.getModel();
					String[] args = new String[]{
						String.valueOf(enclosure.getDeviceID()),
						vendorModel
					};
					return JCRMUtil.nls("ibisEnclosureLabel", args);
				} else {
					return JCRMUtil.nls("ibisEnclosure");
				}
			case GROUP_TYPE_DIRECT:
				return JCRMUtil.nls("sasGroupTypeDirect");
			case GROUP_TYPE_EXPANDER:
				// The expander group is labelled by SAS address, so every device behind one
				// expander shares the same group node.
				return JCRMUtil.nls("sasGroupTypeExpander") + " " + primaryAttachedExpanderAddress;
		}
		// Default for all cases is GROUP_TYPE_OTHER.
		return JCRMUtil.nls("sasGroupTypeOther");
	}
	
	/**
	 * Encapsulate the logic for the name returned by {@link #getDisplayID()}
	 * for this SASID.
	 *
	 * @return	The name that should be used in place of the device ID when
	 * displaying this device in Anything View.  This string may be empty if no
	 * distiguishing name should be displayed.
	 */
	public String getDisplayID() {
		switch (groupType) {
			case GROUP_TYPE_ENCLOSURE:
				return slotID;
			case GROUP_TYPE_EXPANDER:
			case GROUP_TYPE_DIRECT:
				return String.valueOf(primaryAttachedPhyID);
			// Falls through to the WWN below.
			case GROUP_TYPE_OTHER:
		}
		// Default for all cases is GROUP_TYPE_OTHER.
		return wwn;
	}
	
	/**
	 * Encapsulate the logic to generate the ID key for the SAS ID.  This can
	 * be used to interpret the {@link #getDisplayID()} call.
	 *
	 * @return	A string that represents the type of ID we'll show in place of
	 * the device ID.  This may be empty if we do not display any ID.
	 */
	public String getIDKey() {
		switch (groupType) {
			case GROUP_TYPE_ENCLOSURE:
				// The enclosure device itself has no slot, so it gets no key.
				return (isEnclosure) ? "" : JCRMUtil.nls("slot");
			case GROUP_TYPE_EXPANDER:
			case GROUP_TYPE_DIRECT:
				return JCRMUtil.nls("phy");
			case GROUP_TYPE_OTHER:
				return "";
		}
		// Return the empty string by default.
		return "";
	}
	
	/**
	 * Encapsulate the logic to generate the Event ID for the SAS ID.
	 *
	 * @return	null if the device has a storage enclosure.  Otherwise, an
	 * NLSString built from the "eventArgControllerSASDevice" event codes
	 * matching how the device is grouped.
	 */
	public NLSString getEventID() {
		// Callers must handle null whenever a storage enclosure is present.
		StorageEnclosure storageEnclosure = device.getStorageEnclosure();
		if (storageEnclosure != null) {
			return null;
		}
		
		switch (groupType) {
			case GROUP_TYPE_ENCLOSURE:
				Object[] enclArgs = {
					device.getAdapter().getDisplayID(),
					String.valueOf(enclosure.getDeviceID()),
					slotID
				};
				return new NLSString("eventArgControllerSASDeviceEnclosure", enclArgs);
			case GROUP_TYPE_DIRECT:
				Object[] directArgs = {
					device.getAdapter().getDisplayID(),
					String.valueOf(primaryAttachedPhyID)
				};
				return new NLSString("eventArgControllerSASDeviceDirect", directArgs);
			// The event carries the numeric expander ID from the static map, not the SAS address.
			case GROUP_TYPE_EXPANDER:
				Object[] expArgs = {
					device.getAdapter().getDisplayID(),
					String.valueOf(primaryAttachedExpanderID),
					String.valueOf(primaryAttachedPhyID)
				};
				return new NLSString("eventArgControllerSASDeviceExpander", expArgs);
			default:
	            Object[] otherArgs = {
	            	device.getAdapter().getDisplayID(),
	            	wwn
	            };					
				return new NLSString("eventArgControllerSASDeviceWWN", otherArgs);
		}
	}

	/**
	 * Compare these SAS IDs with each other.  This is a sorting mechanism to
	 * provide an order for the SAS IDs.  The IDs are ordered by the way that
	 * they are supposed to be displayed depending on their topography.
	 *
	 * @param	object	Another instance of SASID to compare to this one.
	 * @return	A value less than, equal, or greater than zero if this SAS ID
	 * object is to be order before, with, or after the input SAS ID object.
	 * @throws	ClassCastException	If the object is not a SASID.
	 */
	public int compareTo(Object object) throws ClassCastException {
		if (this == object) {
			return 0;
		}
		if (!(object instanceof SASID)) {
			throw new ClassCastException( "Object of type " + object.getClass().getName()
				+ " may not be compared to " + getClass().getName());
		}
		SASID that = (SASID) object;
		
		// Entries without a display ID sort to the end.
		if (this.getDisplayID().equals( "" )) {
			if (!that.getDisplayID().equals( "" )) {
				return 1;
			}
		} else if (that.getDisplayID().equals( "" )) {
			return -1;
		}
		
		// Different group types order in the listed order, without regard to
		// the actual numbers within the types.
		if (this.groupType != that.groupType) {
			// Groups order as enclosure 1, direct 2, expander 3, other 4, whatever the IDs are;
			// enclosure slot 9 comes before direct phy 0.
			return this.groupType - that.groupType;
		}
		
		// The display IDs should be numbers in most cases.  See if we can
		// parse the values and compare those first.
		int dispIdComp = 0;
		// Numeric comparison first, so "9" sorts before "10", which a string comparison would
		// reverse.
		dispIdComp = displayIdDiff(getDisplayID(), that.getDisplayID());
		if (dispIdComp != 0) {
			return dispIdComp;
		}
		
		// Fall back to a string comparison of the display IDs.
		dispIdComp = getDisplayID().compareTo(that.getDisplayID());
		if (dispIdComp != 0) {
			return dispIdComp;
		}
		
		// Compare the devices.
		if (device != null) {
			int deviceComp = getDevice().compareTo( that.getDevice() );
			if (deviceComp != 0) {
				return deviceComp;
			}
		}
		
		// Everything matched.  Return -1 to say that we are unique, but could
		// be ordered first.
		return -1;
	}
	
	/**
	 * Convenience function to compare the display IDs if we can.
	 *
	 * @param	str0	Left side of the string
	 * @param	str1	Right side of the string in the comparison.
	 * @return	The integer difference between the two inputs if the two can be
	 * parsed as integers, otherwise return 0.
	 */
	private int displayIdDiff(String str0, String str1) {
		// Any parse failure, including null, non-numeric text or values outside the int range,
		// returns 0 so the caller falls back to string comparison.
		try {
			int thisId = Integer.parseInt(str0);
			int thatId = Integer.parseInt(str1);
			return thisId - thatId;
		} catch (Exception e) {
			return 0;
		}
	}
	
	/**
	 * Determine if this device is directly connected, that is, if one of its
	 * phys is connected to one of the adapter's phys.
	 *
	 * @return	True if the adapter is connected to this device using the phys
	 * that this device is connected to, false otherwise.
	 */
	public boolean isDirectlyConnected() {
		// Every adapter phy is tested against every device phy. The device iterator is re-obtained
		// per adapter phy because an Iterator cannot be rewound.
		Iterator i = device.getAdapter().getPhys();
		while (i.hasNext()) {
			SASPhy adapterPhy = (SASPhy) i.next();
			Iterator i2 = device.getPhys();
			// This phy should connect to one of the other phys for this
			// connection to be direct.
			while (i2.hasNext()) {
				SASPhy devicePhy = (SASPhy) i2.next();
				if (devicePhy.isConnectedTo( adapterPhy )) {					
					return true;
				}
			}
		}
		
		// No connection found.  Indirect or already disconnected.
		return false;
	}
}
