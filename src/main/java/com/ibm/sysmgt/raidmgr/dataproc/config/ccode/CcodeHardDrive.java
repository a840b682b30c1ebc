/*
 * Models a physical hard drive on a C-code adapter, adding spare type, disk set membership, PFA
 * support and OS-partition flags to the generic HardDrive. Spare status comes from spareType
 * combined with the base class's new-hotspare flag and spared-object count, and readObject
 * rebuilds spareType for serialized forms that lack it. The drive builds its context-menu actions
 * once and caches them, fills a property sheet for display, and adds PFA and OS-partition values
 * to its XML element map. The setters for state, OS partition and disk set ID throw unless the
 * adapter is simulated.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.ccode;

import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLUtilities;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ProgressBlockerAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.AddToDiskSetActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.CreateSimpleVolumeAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HdTask;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.InitHardDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.RemoveFromDiskSetActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SetToAssignedHotSpareActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SetToDefunctAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SetToHotSpareAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SetToReadyAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * C-code hard drives.
 *
 *
 */
public class CcodeHardDrive extends HardDrive {
	static final long serialVersionUID = 4285250002528752805L;

	public static final int PRIMARY = 1;
	public static final int SECONDARY = 2;
	public static final int STRIPED = 3;

	private boolean hasOSPartition;
	/**
	 * Transient, so a deserialized drive holds null here; only the constructor sets it.
	 */
	private transient String sparedLogicalDrives;
	/**
	 * Compared against CcodeDiskSet.getID() in setAssociation to decide highlighting.
	 */
	private int diskSetID;
	/**
	 * Together with hasEnabledPfa and hasPFAError, picks the smartError value written by
	 * getXMLElements.
	 */
	private boolean supportsPfa;
	private boolean hasEnabledPfa;
	private int clusterState;
	/**
	 * Set to true by the constructor and changed by no method in this class.
	 */
	private boolean supportsInitialize;

	/**
	 * Holds NOT_SPARE, GLOBAL_SPARE or ASSIGNED_SPARE; it is -1 only while readObject runs.
	 */
	private int spareType;

	/**
	 * Legal spareType values
	 */
    private static final int NOT_SPARE = 0;
    private static final int GLOBAL_SPARE = 1;
    private static final int ASSIGNED_SPARE = 2;


	/**
	 * The first fourteen arguments go to HardDrive; the remaining ones are stored here.
	 */
	public CcodeHardDrive(Adapter adapterIN, Channel channelIN, int deviceIDIN, long sizeIN, int stateIN,
						  String vendorIN, String modelIN, String serialnumIN, String fwlevelIN,
						  boolean pfaErrorIN, int writeCacheEnableIN, boolean writeCacheEnableSupportedIN,
						  boolean selfTestSupportedIN, String fruNumberIN,
						  boolean hasOSPartitionIN, String sparedLogicalDrivesIN, int diskSetIDIN,
						  boolean supportsPfaIN, boolean hasEnabledPfaIN, int clusterStateIN,
						  int spareTypeIN) {
		super(adapterIN, channelIN, deviceIDIN, sizeIN, stateIN, vendorIN, modelIN, serialnumIN, fwlevelIN,
			  pfaErrorIN, writeCacheEnableIN, writeCacheEnableSupportedIN, selfTestSupportedIN, fruNumberIN);
		hasOSPartition = hasOSPartitionIN;
		sparedLogicalDrives = sparedLogicalDrivesIN;
		diskSetID = diskSetIDIN;
		supportsPfa = supportsPfaIN;
		hasEnabledPfa = hasEnabledPfaIN;
		clusterState = clusterStateIN;
		supportsInitialize = true;

		spareType = spareTypeIN;

	}

	/**
	 * Sets spareType to -1 before the default read, so a value still at -1 afterward marks a
	 * stream with no spareType. The fallback calls super.isGlobalSpare and super.isAssignedSpare
	 * because this class's overrides read spareType, the value being rebuilt.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {

		spareType = -1;
		in.defaultReadObject();

		// older serialized forms carry no spareType; derive it from the base class
		if(spareType == -1) {
			if(super.isGlobalSpare()) {
				spareType = GLOBAL_SPARE;
			} else if(super.isAssignedSpare()) {
				spareType = ASSIGNED_SPARE;
			} else {
				spareType = NOT_SPARE;
			}
		}
	}

	/**
	 * Only a simulated adapter may change state; on a real adapter this throws
	 * IllegalStateException.
	 */
	public void setState(int newState) {
		if(!getAdapter().isSimulated()) {
			throw new IllegalStateException("Not simulated");
		}
		super.setState(newState);
	}

	public boolean hasOSPartition() {
		return hasOSPartition;
	}

	public void setOSPartition(boolean b) {
		if(!getAdapter().isSimulated()) {
			throw new IllegalStateException("Not simulated");
		}
		hasOSPartition = b;
	}

	/**
	 * Package-private; returns null for a drive that was deserialized, since the field is
	 * transient.
	 */
	String getSparedLogicalDrives() {
		return sparedLogicalDrives;
	}

	public int getDiskSetID() {
		return diskSetID;
	}

	public void setDiskSetID(int ID) {
		if(!getAdapter().isSimulated()) {
			throw new IllegalStateException("Not simulated");
		}
		diskSetID = ID;
	}

	public boolean supportsPfa() {
		return supportsPfa;
	}

	public boolean hasEnabledPfa() {
		return hasEnabledPfa;
	}

	public int getClusterState() {
		return clusterState;
	}

	public boolean supportsInitialize() {
		return supportsInitialize;
	}

	/**
	 * Highlights this drive when the associated object is the disk set it
	 * belongs to
	 */
	public void setAssociation(RaidObject object) {
		// A disk set highlights this drive only when its ID matches diskSetID. A non-matching disk
		// set does nothing and is not passed to the base class; any other object is.
		if(object instanceof CcodeDiskSet) {
			CcodeDiskSet set = (CcodeDiskSet)object;
			if(diskSetID == set.getID()) {
				setHighlightedType(false, 2);
			}
		} else {
			super.setAssociation(object);
		}
	}

	int getSpareType() {
		return spareType;
	}

	/**
	 * Stores the value as given, with no range check and no simulated-adapter check.
	 */
	public void setSpareType(int type) {
		spareType = type;
	}

	public boolean isAssignedSpare() {
		// True when the drive is flagged as a spare (assigned type or new hotspare) and spares at
		// least one object. For example, newHotspare true with two spared objects gives true,
		// while spareType GLOBAL_SPARE and newHotspare false give false whatever the count.
		return ((spareType == ASSIGNED_SPARE || getNewHotspare()) && (getSparedObjectsCount() != 0));
	}
	public boolean isGlobalSpare() {
		// Requires zero spared objects, the opposite of isAssignedSpare. A drive with spareType
		// GLOBAL_SPARE, newHotspare false and one spared object is neither global nor assigned,
		// though isSpare still reports true.
		return (((spareType == GLOBAL_SPARE) || (getNewHotspare())) && (getSparedObjectsCount() == 0));
	}

	public boolean isSpare() {
		// Ignores the spared-object count, so any non-NOT_SPARE type or a new-hotspare flag makes
		// the drive a spare.
		return (spareType != NOT_SPARE || getNewHotspare());
	}

	/**
	 * Builds the list only when no cached list exists, so it reflects hasProgress() at build time;
	 * later calls return the cached Vector unchanged. While progress is active, the state-changing
	 * actions are replaced by a single ProgressBlockerAction.
	 */
	public Vector getActions() {
		if(getCachedActions() == null) {
			Vector actions = new Vector();
			actions.addElement(new HelpNowAction(this));
			actions.addElement(new NullAction());

			if(!hasProgress()) {
				actions.addElement(new CreateSimpleVolumeAction(this));
				actions.addElement(new SetToAssignedHotSpareActions(this));
				actions.addElement(new SetToHotSpareAction(this));
				actions.addElement(new SetToReadyAction(this));
				actions.addElement(new SetToDefunctAction(this));
				actions.addElement(new AddToDiskSetActions(this));
				actions.addElement(new RemoveFromDiskSetActions(this));
				// separator
				actions.addElement(new NullAction());
				actions.addElement(new HdTask(this, 3));
				actions.addElement(new HdTask(this, 1));
				actions.addElement(new HdTask(this, 2));
				actions.addElement(new InitHardDriveAction(this));
			} else {
				actions.addElement(new ProgressBlockerAction(getProgress()));
			}
			// separator
			actions.addElement(new NullAction());
			actions.addElement(new IdentifyDriveAction(getAdapter(), 1,
							   getChannelID(), getDeviceID()));
			actions.addElement(new PropertiesAction(this));

			setActions(actions);
			return actions;
		} else {
			return getCachedActions();
		}
	}

	/**
	 * Starts from the physical-device property set and appends rows to its existing capacity and
	 * status groups, which are looked up by their localized names.
	 */
	public RaidObjectPropertySet getRaidObjectPropertySet() {

		RaidObjectPropertySet properties = getPhysicalDevicePropertySet();
		properties.setDisplayIconFilename(getLargeDisplayIconFilename());
		RaidObjectPropertyGroup capacity = properties.getGroup(JCRMUtil.getNLSString("capacity"));
		RaidObjectPropertyGroup status = properties.getGroup(JCRMUtil.getNLSString("status"));

		capacity.addElement(new Object[] {
							new ToolTipString("infoPhysDriveSize"),
							getSizeObject().getDisplayStringWithUnit()
			});

		status.addElement(new Object[] {
						  new ToolTipString("infoPhysDriveState"),
						  new StatusString(getDisplayState(), getOverallStatus())
			});

		// Spared Objects
		if(isAssignedSpare()) {
			// Each object this drive spares adds one status row with its short display name.
			for(Iterator i = getSparedObjects(); i.hasNext(); ) {
				final RaidObject sparedObject = (RaidObject)i.next();
				status.addElement(new Object[] {
								  new ToolTipString("infoPhysDriveSparedObject"),
								  sparedObject.getShortDisplayName()
					});
			}
		}


		// The PFA row appears only when PFA is supported; an error shows as "yes" with status
		// level 2, otherwise "no". The enabled flag is not consulted here.
		if(supportsPfa) {
			StatusString ss = hasPFAError() ?
							  new StatusString(JCRMUtil.getNLSString("yes"), 2) :
							  new StatusString(JCRMUtil.getNLSString("no"));
			status.addElement(new Object[] {
							  new ToolTipString("infoPhysDrivePFA"),
							  ss
				});
		}

		// The OS-partition row is shown only for drive state 253.
		if(getState() == 253) {
			StatusString ss = hasOSPartition() ?
							  new StatusString(JCRMUtil.nls("yes")) :
							  new StatusString(JCRMUtil.nls("no"));
			status.addElement(new Object[] {
							  new ToolTipString("infoPhysDriveOSPartition"),
							  ss
				});
		}

		return properties;
	}

	/**
	 * Precedence is notSupported, then notEnabled, then the error flag as "true" or "false". The
	 * base elements are added first, so the two puts here overwrite any same-named keys it may
	 * have set.
	 */
	protected void getXMLElements(HashMap map) {
		String pfa = null;
		if(!supportsPfa) {
			pfa = "notSupported";
		} else if(!hasEnabledPfa) {
			pfa = "notEnabled";
		} else if(hasPFAError()) {
			pfa = "true";
		} else {
			pfa = "false";
		}

		super.getXMLElements(map);
		map.put("smartError", XMLUtilities.makeStringArg("smartError", pfa));

		map.put("hasOSPartition", XMLUtilities.makeBooleanArg("hasOSPartition", hasOSPartition));

	}

	protected String getXMLQType() {
		return "o:CcodeHardDrive";
	}

	/**
	 * Compares no C-code fields, so two drives are equal exactly when the base class says so,
	 * matching hashCode.
	 */
	public boolean equals(Object object) {
		if(this == object) {
			return true;
		}
		if(!super.equals(object)) {
			return false;
		}

		return true;
	}

	/**
	 * 0 XOR h is h, so the result equals the base hash code.
	 */
	public int hashCode() {
		int result = 0;

		result ^= super.hashCode();

		return result;
	}

	/**
	 * Returns false for any object not equal to this drive; for equal ones only the OS-partition
	 * flag counts as a change.
	 */
	public boolean hasChangesRelativeTo(RaidObject object) {
		if(!object.equals(this)) {
			return false;
		}
		final CcodeHardDrive drive = (CcodeHardDrive) object;
		if(hasOSPartition != drive.hasOSPartition) {
			return true;
		}
		return false;
	}

	public boolean hasDeferredData() {
		return false;
	}

	public boolean hasDynamicData() {
		return false;
	}

	public Object clone() {
		return  (CcodeHardDrive) super.clone();
	}

	/**
	 * A null progress object counts as no progress.
	 */
	public boolean hasProgress() {
		return getProgress() == null ? false : getProgress().getActive();
	}

}
