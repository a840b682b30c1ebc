/*
 * Models a disk set as an Array subclass that keeps its own list of HardDrive objects, a cluster
 * state and a spare-pool flag. Drives enter through add and leave through remove. The collection
 * methods walk that list in insertion order and apply an optional filter, where null accepts every
 * drive. Display methods turn the zero-based ID into a one-based display ID and build localized
 * names, icons and window titles from it. Equality and hashing extend the parent's with
 * clusterState, while compareTo orders by ID alone.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLUtilities;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayFilterIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.DataProcConstants;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceFilterIntf;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.Logger;

public abstract class DiskSet extends Array
{
	// UID for Serialization
	static final long serialVersionUID = 7565026108944666872L;

	//diskSet attributes
	private Vector				physicalDrives = new Vector();
	/**
	 * Checked in equals and mixed into hashCode, so changing it while the set sits in a hash-based
	 * collection changes its hash.
	 */
	private int					clusterState;
	/**
	 * Not part of equals or hashCode; it only decides whether the spare overlay icon is shown.
	 */
	private boolean				sparePool;

	//Constants
	public static final String CIM_CREATION_CLASS_NAME = "IBMPSG_RAIDDiskSet";


	// Logger
	private static Logger logger = Logger.getLogger((DiskSet.diskSetClass == null) ?
													(DiskSet.diskSetClass = classForName("com.ibm.sysmgt.raidmgr.dataproc.config.DiskSet")) : DiskSet.diskSetClass);
	// Needed for the above code
	static Class diskSetClass;

	public DiskSet(Adapter adapterIN, int diskSetIDIN, int clusterStateIN, String diskSetNameIN, String preferredOwnerIN, boolean sparePoolIN)
    {
		// The two zero arguments are fixed for every disk set; only adapter, ID, name and
		// preferred owner vary.
		super(adapterIN, diskSetIDIN, 0, 0, diskSetNameIN, preferredOwnerIN);
		clusterState = clusterStateIN;
		sparePool = sparePoolIN;
	}

	public int getType()
	{
		return 1;
	}

	public int getClusterState()
	{
		return clusterState;
	}

	public void setClusterState(int state)
	{
		clusterState = state;
	}

	public boolean isSparePool()
	{
		return sparePool;
	}

	public void setSparePool(boolean b)
	{
		sparePool = b;
	}

	public int getAvailableFreeSpace()
	{
		return 0; // this should always be zero
	}


	public void setParent(Arrays parent, boolean addToParent)
	{
		setParent(parent);
		// Pass false when the parent already holds this set; with true, parent.add is called each
		// time.
		if (addToParent) parent.add(this);
	}


	public void add(HardDrive drive)
	{
		// Null drives are logged with a stack trace and dropped, so the list never holds null,
		// which the collection methods rely on when they call drive methods; duplicates are not
		// checked.
		if (drive == null) {
			logger.error ("Cannot add a null HardDrive to a DiskSet", new Throwable());
			return;
		}
		physicalDrives.add(drive);
	}

	public boolean remove(HardDrive drive)
	{
		// Vector.remove drops the first element equal to drive and returns false when none
		// matches.
		return physicalDrives.remove(drive);
	}

	public boolean shouldBlockAllActions() {
		return false; // return true if all actions should be disabled for this pvd
	}

	public Vector getPhysicalDeviceIDCollection(PhysicalDeviceFilterIntf filter)
	{
		// Builds a new Vector on each call with one device ID per accepted drive, in the order the
		// drives were added.
		Vector v = new Vector();
		HardDrive drive;

		Enumeration e = physicalDrives.elements();
		while (e.hasMoreElements())
		{
			drive = (HardDrive)e.nextElement();
			if (filter != null && !filter.accept(drive))
				continue;

			v.addElement(drive.toDeviceID());
		}

		return v;
	}


	public Vector getPhysicalDeviceCollection(PhysicalDeviceFilterIntf filter)
	{
		// The returned Vector is new, but its elements are the same HardDrive objects held by this
		// set.
		Vector v = new Vector();
		HardDrive drive;

		Enumeration e = physicalDrives.elements();
		while (e.hasMoreElements())
		{
			drive = (HardDrive)e.nextElement();
			if (filter != null && !filter.accept(drive))
				continue;

			v.addElement(drive);
		}

		return v;
	}

	public Vector getArrayCollection(ArrayFilterIntf filter)
	{
		Vector arrays = new Vector();
		// The result holds either this set alone or nothing, never more than one element.
		if (filter == null || filter.accept(this))
			arrays.addElement(this);

		return arrays;
	}


	public String getDisplayID ()
	{
		// implement this from Object so that logical objects that have a display ID show something
		return Integer.toString(getID()+1);
	}
	
	public int getAdjustedID ()
	{
		// Same one-based shift as getDisplayID, as an int: ID 0 gives 1.
		return getID() + 1;
	}
	
	public NLSString getEventID()
	{
		// The arguments are ordered adapter display ID first, then this set's one-based display
		// ID.
		Object [] args = {getAdapter().getDisplayID(), getDisplayID()};
		return new NLSString("eventArgControllerDiskSet",args);
	}

	public String getDisplayName()
	{
		// if the name has been set, use it, otherwise use the DiskSet ID.
		String name = getArrayName();
		// A null or empty name falls back to the localized short label; for example ID 2 yields
		// display ID "3" in that label.
		if (name != null && name.length() > 0)
			return name;
		else {
			Object[] args = { getDisplayID() };
			return JCRMUtil.makeNLSString("treeDiskSetShort", args);
		}
	}

	public String getPropertyDisplayName()
	{
		return getDisplayName();
	}

	public String getWindowDisplayName()
	{
		Object[] args = { getDisplayID(), getAdapter().getDisplayID() };
		return JCRMUtil.getNLSString("titleGUI") + " " + JCRMUtil.makeNLSString("titleDiskSetInformation", args);
	}


	public String getDisplayIconFilename()
	{
		// Look-and-feel 1 always uses one icon regardless of status; otherwise status 2 and 3 get
		// their own icons and any other status falls back to s_array1.gif.
		if (JCRMUtil.getOEMParameters().getLookAndFeel() == 1)
			return "config/m_array.gif";

		switch (getOverallStatus())
		{
			case 2:
				return "s_array2.gif";

			case 3:
				return "s_array3.gif";

			default:
				return "s_array1.gif";
		}
	}


	public String getLargeDisplayIconFilename()
	{
		return "config/l_array.gif";
	}


	public Map getOverlayDisplayIconFilenames()
	{
		Hashtable overlays = new Hashtable();
		// The parent's overlays are copied first, so the spare overlay put afterwards replaces any
		// parent entry under "bottom left".
		overlays.putAll(super.getOverlayDisplayIconFilenames());

		if (JCRMUtil.getOEMParameters().getLookAndFeel() == 1 && isSparePool())
			overlays.put("bottom left", "overlay/spare+.gif");


		return overlays;
	}


	public String[] getDisplayDataSetNames()
	{
		String[] dataset = new String[2];
		dataset[0] = JCRMUtil.getNLSString("infoDiskSetName");
		dataset[1] = JCRMUtil.getNLSString("infoDiskSetValue");
		return dataset;
	}

	public String[] getDisplayDataSetToolTips()
	{
		String[] dataset = new String[2];
		dataset[0] = JCRMUtil.getNLSString("TTinfoDiskSetName");
		dataset[1] = JCRMUtil.getNLSString("TTinfoDiskSetValue");
		return dataset;
	}

	public String getHelpContext()
	{
		return "helpDiskSet";
	}


	protected void getXMLElements(HashMap map)
	{
	    // Status is converted through DataProcConstants, while arrayID is the raw zero-based ID,
	    // not the one-based display ID.
	    map.put("overallStatus", XMLUtilities.makeIntArg("overallStatus", DataProcConstants.overallStatus_JCRMToRaidLib(getOverallStatus())));
	    map.put("arrayID", XMLUtilities.makeIntArg("arrayID", getID()));
	    map.put("name", XMLUtilities.makeStringArg("name", getArrayName()));
	    map.put("preferredOwner", XMLUtilities.makeStringArg("preferredOwner", getPreferredOwner()));
	}


	protected String getXMLQName()
	{
		return "ac:diskset";
	}


	protected String getXMLQType()
	{
		return "o:DiskSet";
	}

    // ---------------------------------------------------------------------------------
    // IMPORTANT!!  If you add members to this class, you must ensure they are also
    // added into the equals, hashCode, and compareTo methods, if necessary.  Making
    // proper changes in these methods can be tricky.
    // --------------------------------------------------------------------------------
    public int compareTo(Object object) throws ClassCastException
    {
        if (!(object instanceof DiskSet))
            throw new ClassCastException("Object of type " + object.getClass().getName() + " may not be compared to " + this.getClass().getName());

        DiskSet diskSet = (DiskSet) object;
        // Ordering uses only the ID, so two sets with the same ID compare as 0 even when equals
        // tells them apart by clusterState.
        return getID() - diskSet.getID();
    }


	public boolean equals(Object object)
	{
		if (this == object) return true;
		// The cast below relies on super.equals having returned true for this object.
		if (!super.equals(object)) return false;

		final DiskSet diskSet = (DiskSet) object;

		if (clusterState != diskSet.clusterState) return false;

		return true;
	}

	public int hashCode()
	{
		int result = 0;
		result ^= super.hashCode();
		// For example, a parent hash of 5 and clusterState 2 give 101*5 + 2 = 507.
		result = 101*result + clusterState;
		return result;
	}

	public String toString()
	{
		return "DiskSet " + getDisplayID();
	}

    /**
     * Lets the static logger initializer call it without handling a checked exception, by
     * rethrowing ClassNotFoundException as NoClassDefFoundError.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className); // The Class.forName call
        } catch (java.lang.ClassNotFoundException e) {
            // Convert the ClassNotFoundException into a NoClassDefFoundError
            throw new NoClassDefFoundError(e.getMessage());
        }
    }



}
