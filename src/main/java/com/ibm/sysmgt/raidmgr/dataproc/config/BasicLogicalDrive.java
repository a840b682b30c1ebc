/*
 * Models a logical drive that also owns a list of chunks, kept in its own Vector and written into
 * its XML form under "chunks". Total space is computed per RAID level from the superclass's data
 * and parity space, from the chunk count, or from the owning array's size. The class builds the
 * drive's context menu once and adds the array letter to the inherited property sheet. It changes
 * the highlight when an associated hard drive or array affects this drive, and gives each clone
 * its own copy of the chunk list.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLSourceVector;
import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLUtilities;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDevice_DeviceIDFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.debug.SimulatedServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ChangeNameAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ChangeWriteCacheModeAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteLogDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.InitLogDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.LunAssignmentAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.LunZoningAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SyncLogDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.UnblockLogDriveAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.BitSet;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

public class BasicLogicalDrive extends LogicalDrive implements Constants, Cloneable {

	static final long serialVersionUID = 8077022568875606232L;
	/**
	 * Created empty in the constructor; every clone receives its own copy of this Vector.
	 */
	private Vector chunks;

	//	set for a newly created volume member
	private transient boolean newVolumeMember = false;

	public BasicLogicalDrive(
		Adapter adapterIN,
		Array arrayIN,
		int logicalDriveIDIN,
		int stateIN,
		int raidLevelIN,
		int dataSpaceIN,
		int paritySpaceIN,
		String dateCreatedIN,
		boolean blockedAccessIN,
		int writeCacheModeIN,
		int mergeGroupIN,
		boolean sharedIN,
		boolean existingIN,
		boolean temporaryWriteThroughIN,
		boolean lastDriveInArrayIN,
		BitSet stateFlagsIN) {

		super(
			adapterIN,
			arrayIN,
			logicalDriveIDIN,
			stateIN,
			raidLevelIN,
			dataSpaceIN,
			paritySpaceIN,
			dateCreatedIN,
			blockedAccessIN,
			writeCacheModeIN,
			mergeGroupIN,
			sharedIN,
			existingIN,
			temporaryWriteThroughIN,
			lastDriveInArrayIN,
			stateFlagsIN);
		chunks = new Vector();
	}

	/**
	 * Tells the correct type of subclass to the caller.
	 * 
	 * @return subclass type constant
	 */
	public int getType() {
		return 1;
	}

	/**
	 * Levels not listed return 0. Level 0 uses data space alone, levels 1 and 11 add parity space,
	 * and level 94 uses the owning array's size. For level 5 on real adapters, data space is
	 * divided over numChunks - 1 chunks and scaled back up: 300 over 4 chunks gives 300/3 = 100,
	 * times 4 = 400. Integer division drops remainders, so 301 also gives 400.
	 */
	public int getTotalSpace() {
		int totalSpace = 0;

		int numChunks = getChunkCount();
		switch (getRaidLevel()) {
			case 0 :
				{
					totalSpace = getDataSpace();
					break;
				}
			case 1 :
			case 11 :
				{
					totalSpace = getDataSpace() + getParitySpace();
					break;
				}
			case 5 :
				{
					// Simulated adapters skip the chunk-based formula and add parity space to data
					// space, as levels 1 and 11 do.
					if (getAdapter() instanceof SimulatedServeRaidAdapter)
						{
						totalSpace = getDataSpace() + getParitySpace();
					}
					else {
						totalSpace = ((getDataSpace() / (numChunks - 1)) * numChunks);
					}
					break;
				}
			case 94 :
				{
					totalSpace = getArray().getSize();
					break;
				}
		}

		return totalSpace;
	}

	protected Vector getChunks() {
		return chunks;
	}

	/**
	 * The highlight is refined only when the inherited association has set type 1. A hard drive
	 * raises it to 2 only if its device ID is among this drive's physical devices. A BasicArray
	 * raises it only if it equals this drive's own array. Other object types keep whatever the
	 * superclass set.
	 */
	public void setAssociation(RaidObject objectIN) {
		super.setAssociation(objectIN);

		// specialized code to highlight for an array or physical device that would
		// put logical drives into an OFFLINE state
		if (getHighlightedType() == 1)
			{
			if (objectIN instanceof HardDrive) {
				HardDrive drive = (HardDrive) objectIN;

				//	if this device isn't in this LDs list, don't highlight
				Vector v =
					getPhysicalDeviceIDCollection(new PhysicalDevice_DeviceIDFilter(drive.toDeviceID()));

				//	that's OK because we're removing a member that isn't in this array
				if (v.size() == 0) {
					return;
				}

				//	else make it a "bad" highlight
				setHighlightedType(false, 2);
			}
			else if (objectIN instanceof BasicArray) {
				Array array = (Array) objectIN;
				if (array.equals(getArray())) {
					setHighlightedType(false, 2);
				}
			}
		}
	}

	/**
	 * Built on the first call and cached through setActions. The order is Help, a separator, then
	 * unblock, initialize, synchronize, write-cache mode, rename, LUN assignment, LUN zoning and
	 * delete, another separator, Identify for this drive's ID, and finally Properties.
	 */
	public Vector getActions() {
		if (super.getActions() == null) {
			Vector actions = new Vector();

			actions.addElement(new HelpNowAction(this));
			actions.addElement(new NullAction());

			actions.addElement(new UnblockLogDriveAction(this));
			actions.addElement(new InitLogDriveAction(this));
			actions.addElement(new SyncLogDriveAction(this));
			actions.addElement(new ChangeWriteCacheModeAction(this));
			actions.addElement(new ChangeNameAction(this));
			actions.addElement(new LunAssignmentAction(this));
			actions.addElement(new LunZoningAction(this));
			actions.addElement(
				new DeleteLogDriveAction(this, false));
			actions.addElement(new NullAction());
			actions.addElement(
				new IdentifyDriveAction(
					getAdapter(),
					8,
					Integer.MAX_VALUE,
					getID()));
			actions.addElement(new PropertiesAction(this));

			setActions(actions);
			return actions;
		}
		else {
			return super.getActions();
		}
	}

	/**
	 * Takes the inherited property sheet and inserts the array letter at index 1 of its device
	 * group, right after the first row. A drive with no array gets no such row.
	 */
	public RaidObjectPropertySet getRaidObjectPropertySet() {
		RaidObjectPropertySet raidSet = super.getRaidObjectPropertySet();

		RaidObjectPropertyGroup group0 = raidSet.getGroup(JCRMUtil.getNLSString("device"));

		if (getArray() != null) {
			group0.insertElementAt(
				new Object[] {
					new ToolTipString("infoArrayLetter"),
					Array.IDToLetter(getArrayID())},
				1);
		}

		return raidSet;
	}

	/**
	 * Cloning the Vector gives the copy its own chunk list, so adding or removing chunks on one
	 * drive leaves the other unchanged. Vector.clone is shallow, so the chunk objects themselves
	 * stay shared. A CloneNotSupportedException is rethrown as the unchecked InternalError.
	 */
	public Object clone() {
		try {
			BasicLogicalDrive cloned = (BasicLogicalDrive) super.clone();
			cloned.chunks = (Vector) chunks.clone();

			return cloned;

		}
		catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}

	}

	/**
	 * Adds to the superclass XML arguments a vector of every chunk from enumerateChunks. The
	 * vector is tagged with the ac:chunks element name and the o:Chunk type and stored under the
	 * "chunks" key.
	 */
	protected void getXMLElements(HashMap args) {
		super.getXMLElements(args);
		XMLSourceVector array = new XMLSourceVector("ac:chunks", "o:Chunk");
		for (Enumeration e = enumerateChunks(); e.hasMoreElements();) {
			array.addElement(e.nextElement());
		}
		args.put("chunks", XMLUtilities.makeObjectArg(array));
	}

	protected String getXMLQType() {
		return "o:BasicLogicalDrive";
	}

	//	call this for a newly created volume member, initialized to false
	public void setNewVolumeMember(boolean b) {
		// Because the field is transient, it is not serialized, so a deserialized drive reads
		// false until this is called again.
		newVolumeMember = b;
	}

	//	check this, initialized false
	public final boolean getNewVolumeMember() {
		return newVolumeMember;
	}
}
