package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayIDFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDevice_DeviceIDFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.BitSet;
import java.util.Enumeration;
import java.util.Vector;

/**

 * An HLogicalDrive is an overall representation of a logical drive on the controller.

 * This object keeps an association to a Hard Drive and the state of that

 * Hard Drive as far as this Logical Drive is concerned.  There can be up

 * to one level of sub-logical drives (ie. RAID-10, RAID-30, RAID-50).

 */

public class HLogicalDrive extends LogicalDrive implements com.ibm.sysmgt.raidmgr.util.Constants, Cloneable {


    static final long serialVersionUID = -2998199591371052672L;

    /**
     * Holds only non-null BasicLogicalDrive objects added through add(), in insertion order;
     * getSubLogicalDrive(index) indexes into this same order.
     */
    private Vector subLogicalDrives = new Vector();
    /**
     * getChunks() returns this vector itself rather than a copy, so changes a caller makes to it
     * are seen by this drive.
     */
    private Vector chunks = new Vector();

    private static org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(HLogicalDrive.class);
   
	public HLogicalDrive(Adapter adapterIN,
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
						 BitSet stateFlagsIN){

		// invoke the superclass constructor
		super(adapterIN,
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

    }

	/**
	 * Return the type of this RaidObject
	 * @return an int containing the type of this object
	 */
    public int getType() {

    	return 2;

    }


	/**
	 * Return an enumeration of the sub-logical drives associated
	 * with this logical drive collection.
	 * @return an enumeration of the sub-logical drives
	 *
	 */

	public Enumeration enumerateSubLogicalDrives(){

		return subLogicalDrives.elements();

	}


	/**
	 * The array may be shared by several different logical drives.
	 * This creates and returns an enumeration of the arrays specific
	 * to this HLogicalDrive object.
	 * @return an enumeration of the arrays
	 */

	public Enumeration enumerateSubArrays(){

		// avoid NullPointerException if array isn't available
		return (getArray() != null) ? getArray().getArrayCollection(null).elements() : (new Vector()).elements();

	}


	/**
	 * Return the desired sub-logical drive object.
	 * @param index - the index of the sub-logical drive
	 * @return a BasicLogicalDrive object
	 */

	public BasicLogicalDrive getSubLogicalDrive(int index){

		// The index is the position in add() order; an index below zero or at or beyond
		// getSubLogicalDriveCount() throws ArrayIndexOutOfBoundsException.
		return (BasicLogicalDrive)subLogicalDrives.elementAt(index);

	}


	/**
	 * The array may be shared by several different logical drives.  This
	 * method will return the array that is mapped to this particular HLogicalDrive
	 * object.
	 * @param index - the array number
	 * @return the BasicArray object
	 */

	public BasicArray getSubArray(int index){

		// avoid NullPointerException if array isn't available
		if (getArray() == null) return null;

		// there should only be one array to return
		Vector v = getArray().getArrayCollection(new ArrayIDFilter(index));
		// Only the first match is used; null means no array carries this ID.
		return (v.size() != 0) ? (BasicArray)v.elementAt(0) : null;

	}


	/**
	 * Gets the number of sub-logical drives
	 * @return an int value
	 */
	public int getSubLogicalDriveCount(){

		return subLogicalDrives.size();

	}


	/**
	 * Add a spanned logical drive object to this basic logical drive
	 * @param ld - the spanned logical drive object
	 */
	public void add(BasicLogicalDrive ld){

		// required spanned logical drives to have a valid object passed in
		//
		if( ld == null ) {
			// The new Throwable puts the caller's stack trace in the log. The null is dropped
			// rather than thrown, so the sub-drive count stays unchanged.
			logger.error("Cannot add a null sub-logical drive object to an HLogicalDrive", new Throwable());
			return;
		}

		subLogicalDrives.addElement(ld);

	}


	/**
	 * Get the chunks sub-logical drives
	 * @return a vector of sub-logical drives
	 */

	Vector getChunks(){

		return chunks;

	}


	/**
	 * Set this object's association to the given RaidObject.
	 * Overrides the setAssociation() method on the superclass of this Object.
	 * @param object - the association to set
	 */

	public void setAssociation(
		RaidObject object){

		// set the superclass's association first
		super.setAssociation(object);

		// The superclass association is always set first; only the highlight may be cleared
		// afterwards, and only when the highlighted type is 1.
		if (getHighlightedType() == 1){


			// clear the HIGHLIGHTED if the association is a Hard Drive
			if (object instanceof HardDrive){

				// won't highlight if the members belong to the array
				Vector matches = new Vector();
				HardDrive hardDrive = (HardDrive)object;
				Enumeration e = enumerateSubLogicalDrives();
				while (e.hasMoreElements()){
					BasicLogicalDrive bld = (BasicLogicalDrive)e.nextElement();
					// Each sub-drive is checked in turn, replacing the previous result. The first
					// sub-drive holding the hard drive clears the highlight and stops the search.
					matches = bld.getPhysicalDeviceIDCollection(new PhysicalDevice_DeviceIDFilter(hardDrive.toDeviceID()));
					if (!matches.isEmpty()){
						setHighlightedType(false, 2);
						return;
					}
				}

			}
			// clear the HIGHLIGHTED if the association is a Spanned Array
			else if (object instanceof SpannedArray){

				// equals is called on the non-null association, so a missing array just compares
				// unequal.
				if (object.equals(getArray())){
					setHighlightedType(false, 2);
				}

			}

		}
	}


	/**
	 * Gets the actions to be associated with the Logical Drive
	 * @return the actions associated with the logical drive
	 */

	public Vector getActions(){

		// see if the actions have already been defined
		// before updating them
		if (super.getActions() == null){
			// Actions are built once and cached through setActions; later calls return the cached
			// vector unchanged.
			Vector actions = new Vector();

			actions.addElement(new HelpNowAction(this));
			actions.addElement(new NullAction());
			actions.addElement(new com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.UnblockLogDriveAction(this));
       		actions.addElement(new com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.InitLogDriveAction(this));
       		actions.addElement(new com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SyncLogDriveAction(this));

			actions.addElement(new com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ChangeWriteCacheModeAction(this));
			actions.addElement(new com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ChangeNameAction(this));
			actions.addElement(new com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.LunAssignmentAction(this));
			actions.addElement(new com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.LunZoningAction(this));

       		actions.addElement(new com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteLogDriveAction(this, false));

			actions.addElement(new NullAction());
       		actions.addElement(new com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction(getAdapter(), 15, getArrayID(), this.getID()));
			actions.addElement(new com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction(this));

			setActions(actions);
			return actions;
		}
		else return super.getActions();

	}


	/**
	 * Get the property set of a logical drive object
	 * @return the property set of the logical drive
	 * @see com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet
	 */

	public RaidObjectPropertySet getRaidObjectPropertySet(){

		RaidObjectPropertySet set = super.getRaidObjectPropertySet();
		// This relies on the superclass set already holding a group under the localized "device"
		// name.
		RaidObjectPropertyGroup deviceGroup = set.getGroup(JCRMUtil.getNLSString("device"));

		// add extra device information to the device group
		if (getArray() != null){

   			// Inserting at position 1 keeps the entry directly after the group's first entry. The
   			// array ID is shown one-based, so ID 0 displays as "1".
   			deviceGroup.insertElementAt(new Object[] {new ToolTipString("infoSpannedArrayNumber"),
   													  String.valueOf(getArrayID()+1)}, 1);
		}

		return set;

	}


    /**
     * Update the hierarchy overall status of this logical drive.
     * This is specific to an HLogicalDrive object.
     */
	public void updateOverallStatus(boolean recurse){

		// update any status stored at the lower levels
		super.updateOverallStatus(recurse);

		// now that lower levels are updated, base highest level upon the lower levels
		Enumeration e = enumerateSubLogicalDrives();
		// Status 3 outranks 2, and 2 outranks 4; other sub-drive values never change the result.
		// The result never improves on a worse status. For example, sub-drives at 4 then 3 end at
		// 3, and 2 then 4 stays at 2, whatever the order.
		while (e.hasMoreElements()){

			// updating from lower level to higher level
			BasicLogicalDrive ld = (BasicLogicalDrive)e.nextElement();

			if (ld.getOverallStatus() == 3){
				setOverallStatus(3);
			}
			else if (ld.getOverallStatus() == 2 &&
					 getOverallStatus() != 3){
				setOverallStatus(2);
			}
			else if (ld.getOverallStatus() == 4 &&
					 getOverallStatus() != 3 &&
					 getOverallStatus() != 2){
				setOverallStatus(4);
			}

		}

	}


	/**
	 * Makes a copy of this object and all of its children using the clone method.
	 * This is specific to an HLogicalDrive object.
	 * @return a Cloned object
	 */
	public Object clone(){
		
		try {
			// The clone gets its own sub-drive list but shares the sub-drive objects. The chunks
			// vector is not copied, so it is shared with the original.
			HLogicalDrive clone = (HLogicalDrive)super.clone();
			clone.subLogicalDrives = (Vector)subLogicalDrives.clone();
			return clone;
		}
		catch (CloneNotSupportedException e){
			// The class implements Cloneable, so this exception is treated as an internal error
			// rather than passed on as a checked exception.
			throw new InternalError(e.toString());
		}

	}
	
	
	/**
     * Gets the XML Qualified Type name of this object
     * @return the XML Qualified Type name of this object
     * @internal
     */
    protected String getXMLQType(){

		return "o:HLogicalDrive";

    }



}
