/*
 * Represents one disk set on an adapter. Logical and hard drives point to it by disk set ID, and
 * this class keeps no member list of its own. setAssociation and getLogicalDriveCollection both
 * decide membership by comparing an object's disk set ID with getID. getActions builds the context
 * menu once and reuses it. getRaidObjectPropertySet assembles the properties panel from counts
 * taken through the collection methods.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.ccode;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.DiskSet;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveFilterIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ChangeNameAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteDiskSetAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.EnableSpareSetAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.FailOverDiskSetAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Iterator;
import java.util.Vector;

public class CcodeDiskSet extends DiskSet {

	static final long serialVersionUID = 7835665351746214651L;


	public CcodeDiskSet(Adapter adapterIN, int diskSetIDIN, int clusterStateIN,final String diskSetNameIN, final String preferredOwnerIN, boolean sparePoolIN) {
		super(adapterIN, diskSetIDIN, clusterStateIN, diskSetNameIN, preferredOwnerIN, sparePoolIN);
	}

	/**
	 * Highlights this disk set when the given object is a Ccode logical or hard drive whose disk
	 * set ID equals this set's ID; any other object, or a drive in another set, leaves the
	 * highlight unchanged.
	 */
	public void setAssociation(RaidObject ro) {
		if (ro instanceof CcodeLogicalDrive) {
			CcodeLogicalDrive ld=(CcodeLogicalDrive) ro;
			if (getID() == ld.getDiskSetID())
				setHighlightedType(false, 2);
		} else {
			if (ro instanceof CcodeHardDrive) {
				CcodeHardDrive hd=(CcodeHardDrive) ro;
				if (getID() == hd.getDiskSetID())
					setHighlightedType(false, 2);
			}
		}
	}


	public Vector getActions() {
		// The list is built on the first call and stored with setActions, so later calls return
		// the same instances in the same order.
		if (getCachedActions() == null) {
        	Vector actions = new Vector();
        	actions.addElement(new HelpNowAction(this));
        	actions.addElement(new NullAction());
        	actions.addElement(new DeleteDiskSetAction(this));
        	actions.addElement(new ChangeNameAction(this));
        	actions.addElement(new EnableSpareSetAction(this));
        	actions.addElement(new FailOverDiskSetAction(this));
            actions.addElement(new NullAction());
        	// Unlike the other actions here, this one takes the adapter and this set's ID rather
        	// than the disk set object itself.
        	actions.addElement(new IdentifyDriveAction(getAdapter(), 17, getID()));            
        	actions.addElement(new PropertiesAction(this));
    		setActions(actions);
			return(actions);
		} else
			return(getCachedActions());
	}

	public Vector getLogicalDriveCollection(LogicalDriveFilterIntf volumeFilter) {
		// Starts from the adapter's filtered collection, then drops drives of other disk sets
		// through the iterator, which avoids the ConcurrentModificationException that calling
		// Vector.remove inside the loop would raise.
		Vector v= getAdapter().getLogicalDriveCollection(volumeFilter);
		Iterator iter = v.iterator();

		while (iter.hasNext()){
			// Every element is cast to CcodeLogicalDrive, so any other type in the adapter's
			// collection throws ClassCastException.
			CcodeLogicalDrive ld = (CcodeLogicalDrive) iter.next();
			if (ld.getDiskSetID()!=this.getID())
				iter.remove();
		}
		return (v);
	}

	public RaidObjectPropertySet getRaidObjectPropertySet() {
		// create set
		RaidObjectPropertySet set = new RaidObjectPropertySet(getPropertyDisplayName(), getLargeDisplayIconFilename());
	    RaidObjectPropertyGroup deviceGroup = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("device"));
	    set.addGroup(deviceGroup);
	    deviceGroup.addElement(new Object[]{new ToolTipString("infoDiskSetIdentifier"), getDisplayID()});
	    if (getArrayName().length() > 0)
	    	deviceGroup.addElement(new Object[]{new ToolTipString("infoDiskSetName"), getArrayName()});
	    // A cluster state of exactly 1 shows as locally owned; any other value shows no.
	    boolean locallyOwned = (getClusterState() == 1);
	    deviceGroup.addElement(new Object[]{new ToolTipString("infoDiskSetLocallyOwned"), locallyOwned ? JCRMUtil.nls("yes") : JCRMUtil.nls("no")});
	    deviceGroup.addElement(new Object[]{new ToolTipString("infoDiskSetSpare"), isSparePool() ? JCRMUtil.nls("yes") : JCRMUtil.nls("no")});
	    // Spare pools skip the logical drive count row, so their panel has one row fewer.
	    if (!isSparePool()) {
		    Vector vLogicalDrives = getLogicalDriveCollection(null);
		    deviceGroup.addElement(new Object[]{new ToolTipString("infoDiskSetNumLogDrive"), String.valueOf(vLogicalDrives.size())});
	    }
	    Vector vPhysicalDrives = getPhysicalDeviceCollection(null);
		deviceGroup.addElement(new Object[]{new ToolTipString("infoDiskSetNumPhysDrive"), String.valueOf(vPhysicalDrives.size())});
		// interface type 6 is shown with warning status
		int interfaceStatus = 1;
		if (getInterfaceType() == 6)
			interfaceStatus = 2;    	
		deviceGroup.addElement(new Object[]{new ToolTipString("infoPhysDriveInterface"), new StatusString(Channel.getDisplayType(getInterfaceType()), interfaceStatus)});
		return(set);
	}
	
	protected String getXMLQType() {
		return("o:CcodeDiskSet");
	}

	
	public String toString() {
		return("CcodeDiskSet "+getDisplayID());
	}

	public RaidObject emptyClone() {
	    // Built only from the constructor values, so nothing the object gained after construction
	    // is passed to the clone.
	    CcodeDiskSet result= new CcodeDiskSet(getAdapter(), getID(), getClusterState(), getArrayName(), getPreferredOwner(), isSparePool());
		return(result);
	}

}
