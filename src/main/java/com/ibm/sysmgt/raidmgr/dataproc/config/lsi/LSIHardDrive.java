/*
 * Models a physical hard drive on an LSI adapter. It adds an OS partition flag, a GPT partition
 * flag, a RAID attribute and a physical disk number to HardDrive. Deserialization turns a stored
 * 255 in the disk number or RAID attribute into Integer.MAX_VALUE, meaning unknown. The property
 * sheet starts from the superclass's physical device set and adds capacity and status rows,
 * including a mirror role taken from the RAID attribute. Equality, hashing and cloning rely on the
 * superclass, so the four added fields never affect equals.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.lsi;

import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLUtilities;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HardDriveWriteCacheEnableAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SetToDefunctAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SetToEmptyAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SetToHotSpareAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SetToReadyAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Vector;

/**
*
* This class represents a LSI specific hard drive.
*/ 

public class LSIHardDrive extends HardDrive {
    
    /**
	  Version identifier for Serializable
	*/
    static final long serialVersionUID = 8050051476870331690L;

    /**
     * These are compared against raidAttribute in the property sheet. PRIMARY and SECONDARY each
     * produce a mirror role row; STRIPED has no case there and adds nothing.
     */
    public static final int PRIMARY = 1;
	public static final int SECONDARY = 2;
	public static final int STRIPED = 3;

    private boolean hasOSPartition;
	private boolean hasGPTPartition;
	private int raidAttribute;
	private int physicalDiskNumber = Integer.MAX_VALUE;				// MAX/Integer is used to indicate unknown value

    /**
     * The four LSI fields are stored exactly as given, with no range checks. A 255 passed here
     * stays 255; only readObject remaps it.
     */
    public LSIHardDrive(Adapter adapterIN, Channel channelIN, int deviceIDIN, long sizeIN, int stateIN, String vendorIN, String modelIN, String serialNumberIN,String fwLevelIN, boolean pfaErrorIN, int writeCacheEnableIN, boolean writeCacheEnableSupportedIN, boolean selfTestSupportedIN, String FRUnumberIN,boolean hasOSPartitionIN,int raidAttributeIN,int physicalDiskNumberIN, boolean hasGPTPartitionIN) {
		super(adapterIN, channelIN, deviceIDIN, sizeIN, stateIN, vendorIN, modelIN, serialNumberIN, fwLevelIN, pfaErrorIN, writeCacheEnableIN, writeCacheEnableSupportedIN, selfTestSupportedIN, FRUnumberIN);
		hasOSPartition = hasOSPartitionIN;
		raidAttribute = raidAttributeIN;
		physicalDiskNumber = physicalDiskNumberIN;
		hasGPTPartition = hasGPTPartitionIN;
    }
        
    /**
     * Java serialization calls this hook in place of default reading. After defaultReadObject
     * fills the fields, a raidAttribute of 255 becomes Integer.MAX_VALUE. It then matches neither
     * PRIMARY nor SECONDARY, so no mirror role row is shown.
     */
    private void readObject(ObjectInputStream in)
    	throws IOException, ClassNotFoundException {
    		// Get all the super fields
    		in.defaultReadObject();
			// If the physicalDiskNumber was read as FF then mark it unknown
			if (physicalDiskNumber == 255) 
				physicalDiskNumber = Integer.MAX_VALUE;
			// So was the raidAttribute
			if (raidAttribute == 255)
				raidAttribute = Integer.MAX_VALUE;
	}    	     

    public boolean hasOSPartition() {
        return hasOSPartition;
    }

	public boolean hasGPTPartition() {
		return hasGPTPartition;
	}

	public int getRaidAttribute() {
		return raidAttribute;
	}

	/**
	 * The RAID attribute setter is public, while the disk number setter below is protected, so
	 * only subclasses and same-package code can change the disk number.
	 */
	public void setRaidAttribute(int raidAttributeIN) {
		raidAttribute = raidAttributeIN;
	}

	public int getPhysicalDiskNumber() {
		return physicalDiskNumber;
	}

	protected void setPhysicalDiskNumber(int physicalDiskNumberIN) {
		physicalDiskNumber = physicalDiskNumberIN;
	}

	/* 
	* Drives in state 8 are never reported as unsupported.
	*/
	public boolean isReportUnsupportedDrives() {
		if (getState() == 8) return false;
		else return super.isReportUnsupportedDrives();
	}

    public Vector getActions() {
        if (getCachedActions() == null) {
            // The Vector starts with capacity 16; ten actions are added. It is built once, stored
            // with setActions, and returned from the cache afterwards.
            Vector actions = new Vector(16);

            actions.addElement(new HelpNowAction(this));
			actions.addElement(new NullAction());
            actions.addElement(new SetToHotSpareAction(this));
            actions.addElement(new SetToReadyAction(this));
            actions.addElement(new SetToEmptyAction(this));
            actions.addElement(new SetToDefunctAction(this));
			actions.addElement(new HardDriveWriteCacheEnableAction(this));
			actions.addElement(new NullAction());
            // The identify action gets the adapter, the fixed value 1, and this drive's channel ID
            // and device ID.
            actions.addElement(new IdentifyDriveAction(getAdapter(), 1, getChannelID(), getDeviceID()));
			actions.addElement(new PropertiesAction(this));

			setActions(actions);
            return actions;
        } else {
            return getCachedActions();
        }
    }

    public RaidObjectPropertySet getRaidObjectPropertySet() {
		// The groups are looked up by their localized names in the superclass's set, so rows are
		// appended to groups that set already holds rather than to new ones.
		RaidObjectPropertySet propSet = getPhysicalDevicePropertySet();
		propSet.setDisplayIconFilename(getLargeDisplayIconFilename());
		RaidObjectPropertyGroup capacityGroup = propSet.getGroup(JCRMUtil.getNLSString("capacity"));
		RaidObjectPropertyGroup statusGroup = propSet.getGroup(JCRMUtil.getNLSString("status"));
		capacityGroup.addElement(new Object[] {new ToolTipString("infoPhysDriveSize"),     							getSizeObject().getDisplayStringWithUnit() });
		statusGroup.addElement  (new Object[] {new ToolTipString("infoPhysDriveState"),    							new StatusString(getDisplayState(), getOverallStatus()) });
		// The array letter row is added only when the drive belongs to an array and its state is
		// 137, 139 or 8; any other state shows no letter even when an array is present.
		if (getArray() != null && (getState() == 137 || getState() == 139 || getState() == 8)) statusGroup.addElement(new Object[] {new ToolTipString("infoArrayLetter"),			getArray().getDisplayID() });
		if (getArray() != null) 
		{
			// The mirror role row needs both an array and an attribute of exactly 1 or 2. STRIPED,
			// Integer.MAX_VALUE and any other value add no row.
			switch (getRaidAttribute()) {
				case LSIHardDrive.PRIMARY:
					statusGroup.addElement(new Object[] {new ToolTipString("infoPhysDriveMirrorRole"),          	JCRMUtil.getNLSString("infoPhysDriveMirrorPrimary")});
					break;
				case LSIHardDrive.SECONDARY:
					statusGroup.addElement(new Object[] {new ToolTipString("infoPhysDriveMirrorRole"),          	JCRMUtil.getNLSString("infoPhysDriveMirrorSecondary")});
					break;
				default:
					break;
			}
		}
		StatusString s;
		// A PFA error shows "yes" with status code 2, while "no" uses the one-argument
		// StatusString. The OS partition row below always uses the one-argument form.
		s = hasPFAError() ? new StatusString(JCRMUtil.getNLSString("yes"), 2) : new StatusString(JCRMUtil.getNLSString("no"));
		statusGroup.addElement(new Object[] {new ToolTipString("infoPhysDrivePFA"), s});
		s = hasOSPartition() ? new StatusString(JCRMUtil.getNLSString("yes")) : new StatusString(JCRMUtil.getNLSString("no"));
		statusGroup.addElement(new Object[] {new ToolTipString("infoPhysDriveOSPartition"), s});
		// Write cache status 0 shows write-through, 1 shows not available, and 4 shows write-back.
		// Any other value adds no write cache row.
		switch (getWriteCacheEnableStatus()) {
			case 0:
				statusGroup.addElement(new Object[] {new ToolTipString("infoPhysDriveWCE"), JCRMUtil.getNLSString("infoPhysDriveWriteThru")});
				break;
			case 1:
				statusGroup.addElement(new Object[] {new ToolTipString("infoPhysDriveWCE"), JCRMUtil.getNLSString("notAvailable")});
				break;
			case 4:
				statusGroup.addElement(new Object[] {new ToolTipString("infoPhysDriveWCE"), JCRMUtil.getNLSString("infoPhysDriveWriteBack")});
				break;
		}
		
		return propSet;
    }
    
    /**
 	 * LSI hard drives have no deferred data.
	 */
	public boolean hasDeferredData() {
		return false;
	}
	
	/**
	 * LSI hard drives have no dynamic data.
	 */
	public boolean hasDynamicData() {
		return false;
	}
	protected void getXMLElements(HashMap attributes) {
		// Only hasOSPartition is added to the superclass's XML elements. The GPT flag, RAID
		// attribute and disk number are not written here.
		super.getXMLElements(attributes);
		attributes.put("hasOSPartition", XMLUtilities.makeBooleanArg("hasOSPartition", hasOSPartition));
	}

	protected String getXMLQType() {
        return "o:LSIHardDrive";
    }

	/**
	* Two objects are the same if they are both LSIHardDrive and
	* if all the fields that we inherit are the same
	*/
	public boolean equals(Object obj) {
		if (this == obj) return true;
		// Two drives that differ only in the LSI fields compare equal whenever the superclass says
		// they are equal.
		if (!super.equals(obj)) return false;
		return true;
	}
	
	/**
	* Compute Hashcode for LSIHardDrive
	*/	
	public int hashCode() {
		int hash = 0;

		// XOR with 0 returns super.hashCode() unchanged, which stays consistent with equals.
		hash ^= super.hashCode();
		return(hash);
	}
	
	/**
	 * Make a clone of this
	 */
	public Object clone() {
		// The cast requires super.clone to return an LSIHardDrive instance; otherwise it throws
		// ClassCastException.
		LSIHardDrive newLSIHardDrive = (LSIHardDrive)super.clone();
		return newLSIHardDrive;

	}
}
