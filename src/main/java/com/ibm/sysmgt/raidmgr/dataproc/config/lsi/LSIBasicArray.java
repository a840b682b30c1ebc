/*
 * Models one array on an adapter for the LSI tree, holding LSI-specific logical and physical drive
 * containers. It builds its menu actions once and caches them, builds a property sheet from the
 * array's size, free space, drive counts and interface type, and can make an empty copy of itself.
 * Equality and hashing rest wholly on the superclass, since no fields are added here.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.lsi;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteArrayAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Vector;

/**
*
* This class represents an LSI array.
*/ 

public class LSIBasicArray extends BasicArray {

	/**
	  Version identifier for Serializable
	*/
    static final long serialVersionUID = 304531313988032621L;

    
    /**
     * Constructor.
     */
    public LSIBasicArray(Adapter adapterIN, int arrayIDIN, int sizeIN, int freeSpaceIN) {
        // The superclass gets the ID, size and free space first. The two containers are set
        // afterwards, so this array holds LSI logical and physical drive collections, both bound
        // to the same adapter passed in.
        super(adapterIN, arrayIDIN, sizeIN, freeSpaceIN);
        setLogicalDrivesContainer(new LSILogicalDrives(adapterIN));
		setPhysicalDrivesContainer(new LSIPhysicalDrives(adapterIN));
    }

    /**
     *  Get the Vector of associated Actions.
     *  These are the actions that are legal on the Raid Object
     */
    public Vector getActions() {
        // The list is built on the first call only and stored through setActions; later calls
        // return the cached Vector. Changes to the list order here therefore show only on objects
        // that have not yet built their actions. NullAction entries sit between groups of real
        // actions.
        if (getCachedActions() == null) {
            Vector actions = new Vector();

            actions.addElement(new HelpNowAction(this));
            actions.addElement(new NullAction());
            actions.addElement(new DeleteArrayAction(this));
            // The identify action is given the adapter, the fixed value 11 and this array's ID, so
            // it targets this array rather than the whole adapter.
            actions.addElement(new IdentifyDriveAction(getAdapter(), 11, getID()));
            actions.addElement(new PropertiesAction(this));

            setActions(actions);
            return actions;
        } else {
            return getCachedActions();
        }
    }

    /**
     *  Get the Properties related to this object.
     *  @return The set of Properties that describe this object.
     */
    public RaidObjectPropertySet getRaidObjectPropertySet() {
		RaidObjectPropertySet propSet = new RaidObjectPropertySet(getDisplayName(), getLargeDisplayIconFilename());
		RaidObjectPropertyGroup devGroup = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("device"));
        propSet.addGroup(devGroup);
        // Only logical drives accepted by LogicalDriveTypeFilter(1) are counted in the "number of
        // logical drives" row. The physical drive count below instead passes a null filter.
        Vector vLogicalDrives = getLogicalDriveCollection(new LogicalDriveTypeFilter(1));
        devGroup.addElement(new Object[] { new ToolTipString("infoArrayIdentifier"), 	getDisplayID()});
		devGroup.addElement(new Object[] { new ToolTipString("infoArraySize"), 			getSizeObject().getDisplayStringWithUnit()});
		devGroup.addElement(new Object[] { new ToolTipString("infoArrayFreeSpace"),	getFreeSpaceSizeObject().getDisplayStringWithUnit()});
		devGroup.addElement(new Object[] { new ToolTipString("infoArrayNumLogDrive"), 	String.valueOf(vLogicalDrives.size())});
		devGroup.addElement(new Object[] { new ToolTipString("infoArrayNumPhysDrive"), 	String.valueOf(getPhysicalDeviceCollection(null).size())});
		// The interface row carries status code 1 by default. For example, getInterfaceType()
		// returning 6 gives StatusString(displayType, 2); any other value keeps 1.
		int intStatusCode = 1;
		if (getInterfaceType() == 6) {
			intStatusCode = 2;
		}
		devGroup.addElement(new Object[] { new ToolTipString("infoPhysDriveInterface"), new StatusString(Channel.getDisplayType(getInterfaceType()), intStatusCode)});
        
		return propSet;
    }

    protected String getXMLQType() {
        return "o:LSIBasicArray";
    }    

	/**
	* Two objects are the same if they are both LSIBasicArray and
	* if all the fields that we inherit are the same
	*/
	public boolean equals(Object obj) {
		if (this == obj) return true;
		// Two arrays are equal exactly when the superclass says so.
		if (!super.equals(obj)) return false;
		return true;
	}

	/**
	* Compute Hashcode for LSIBasicArray
	*/
	public int hashCode() {
		int hash = 0;

		// XOR with 0 leaves the value unchanged, so the result equals super.hashCode(), which
		// matches the superclass-only equals.
		hash ^= super.hashCode();

		return(hash);
	}

	public RaidObject emptyClone() {
		LSIBasicArray ba;

		// The copy takes this array's adapter, ID, size and free space. removeAll then clears its
		// contents, so it keeps the array's identity but has no children; the original is not
		// touched.
		ba = new LSIBasicArray(getAdapter(), getID(), getSize(), getFreeSpace());
		ba.removeAll();
		return(ba);
	}

}
