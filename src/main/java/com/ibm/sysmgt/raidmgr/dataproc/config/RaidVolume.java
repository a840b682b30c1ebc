package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDevice_DeviceIDFilter;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.util.BitSet;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A "volume" is a collection of logical drives.
 *
 *
 */

public class RaidVolume
    extends LogicalDrive
    implements Constants,
		Cloneable
{

    static final long serialVersionUID = 2058071208068142831L;
    private Vector subLogicalDrives = new Vector();

    /**
     * Construct a RaidVolume object.
     *
     * @param adapterIN                 the adapter the disk is attached to
     * @param logicalDriveNumberIN      the unique identifier for this logical drive
     * @param logicalDriveStateIN       the state of this logical drive
     * @param dataSpaceIN               the data space
     * @param paritySpaceIN             the parity space
     * @param dateCreatedIN             the time/date the volume was created
     * @param isBlockedIN               <code>true</code> to use command blocking OS
     *                                  mode, <code>false</code> otherwise
     * @param writeCacheModeIN          the write cache mode
     * @param isSharedIN                <code>true</code> if the logical drive
     *                                  is used in a cluster configuration,
     *                                  <code>false</code> otherwise
     * @param isExistingIN              <code>true</code> if the logical drive is
     *                                  configured on the controller,
     *                                  <code>false</code> otherwise
     * @param isTemporaryWriteThroughIN <code>true</code> if write through 
     * mode is imposed when battery ins not fully charged
     * @param stateFlagsIN state flag bitset (see Constants)
     *
     */
    public RaidVolume(Adapter adapterIN,
                      int logicalDriveNumberIN,
                      int logicalDriveStateIN,
                      int dataSpaceIN,
                      int paritySpaceIN,
                      String dateCreatedIN,
                      boolean isBlockedIN,
                      int writeCacheModeIN,
                      boolean isSharedIN,
                      boolean isExistingIN,
		      boolean isTemporaryWriteThroughIN,
		      BitSet stateFlagsIN)
    {
        // Type 12 and the fixed -1 and false arguments are passed the same way for every volume;
        // the sub-drives start empty and are added later with add.
        super(adapterIN,
              null,
              logicalDriveNumberIN,
              logicalDriveStateIN,
              12,
              dataSpaceIN,
              paritySpaceIN,
              dateCreatedIN,
              isBlockedIN,
              writeCacheModeIN,
	          -1,
              isSharedIN,
              isExistingIN,
	          isTemporaryWriteThroughIN,
	          false,
	          stateFlagsIN);
    }

    // PUBLIC ACCESSOR METHODS
    /**
     * Get the numeric type for this object.
     *
     * @return the type of this class
     *
     * @see com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject
     */
    public int getType()
    {

        return 2;
    }

    /**
     * Enumerate all logical drives in this volume.
     *
     * @return An enumeration of the children of this parent.
     */
    public Enumeration enumerateSubLogicalDrives()
    {

        return subLogicalDrives.elements();
    }

    /**
     * Get a sub-logical drive at a specific index in the array.
     *
     * @param index the sub-logical drive to return
     * @return the sub-logical drive, or null if there are none
     */
    public BasicLogicalDrive getSubLogicalDrive(int index)
    {
        // Null is returned only when the volume has no sub-drives; an index out of range on a
        // non-empty list still throws.
        return (subLogicalDrives.isEmpty() ? null : 
			  (BasicLogicalDrive)subLogicalDrives.elementAt(index));
    }


    /**
     * Get the count of sub-logical drives in this volume.
     *
     * @return the number of sub-logical drives
     */
    public int getSubLogicalDriveCount()
    {
        return subLogicalDrives.size();
    }

    /**
     * Add a sub logical drive to the volume.
     *
     * @param logicalDrive the sub-logical drive to add
     */
    public void add(BasicLogicalDrive logicalDrive)
    {
    	// A null drive is ignored, so the list never contains null and the casts in the loops
    	// always have an object to work on.
    	if (logicalDrive == null) return;

    	// The same drive can be added twice; nothing here checks for duplicates.
    	subLogicalDrives.addElement(logicalDrive);
    }

    /**
     * Remove a sub-logical drive from the volume.
     *
     * @param logicalDrive the logical drive to remove
     */
    public boolean remove(BasicLogicalDrive logicalDrive)
    {
    	return subLogicalDrives.remove(logicalDrive);
    }

    /**
     * Removes all logical drives from the volume.
     */
    public void removeAll() 
    {
    	subLogicalDrives.removeAllElements();
    }

    /**
     * Get the chunks that this object uses.
     * @return a vector of the chunks that this object uses
     */
    Vector getChunks() 
    {
        Vector chunks = new Vector();
    	Enumeration e = enumerateSubLogicalDrives();
    	while (e.hasMoreElements()) {
    	    // Each sub-drive must be a LogicalDrive here, even though add accepts any
    	    // BasicLogicalDrive; any other type throws ClassCastException.
    	    LogicalDrive ld = (LogicalDrive)e.nextElement();
    	    chunks.addAll(ld.getChunks());
    	}
	return chunks;
    }

    /**
     * Enumerate the available hot spare drives.
     *
     * @return the available hot spares for the volume and its sub-logical drives.
     */
    public Enumeration enumerateHotSpares()
    {

        Vector      hotSpares  = new Vector();
		Vector hardDrives = 
            getAdapter().getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0));
		HardDrive hardDrive;
		Enumeration e;
		HardDrive smallestMember;

		// add any hot spares to vector for ld
		if (getParitySpace() != 0) {
		    smallestMember = getSmallestDrive();
		    if (smallestMember != null) {
				int smallestDriveSize = smallestMember.getSize();
				// A global spare must be at least as large as the smallest member; for example,
				// with a 36 GB smallest member, a 73 GB spare qualifies and an 18 GB spare does
				// not.
				for (e=hardDrives.elements(); e.hasMoreElements(); ) {
				    hardDrive = (HardDrive)e.nextElement();
				    // Global hot spares:
				    //   -must be >= the smallest drive being protected
				    if (hardDrive.isGlobalSpare() &&
					hardDrive.getSize() >= smallestDriveSize &&
					hardDrive.validHSPInterfaceType(getInterfaceType())) {
					hotSpares.addElement(hardDrive);
				    } else if (hardDrive.isAssignedSpare() &&
					       hardDrive.isSpareForObject(this) &&
					       hardDrive.validHSPInterfaceType(getInterfaceType())) {
					hotSpares.addElement(hardDrive);
				    }
				}
		    }
		}

		// look at sublogical drives
		Enumeration f = enumerateSubLogicalDrives();
		while (f.hasMoreElements()) {
		    LogicalDrive sld = (LogicalDrive)f.nextElement();
		    if (sld.getParitySpace() != 0) {
			smallestMember = sld.getSmallestDrive();
			if (smallestMember != null) { 
			    int smallestSLDDriveSize = smallestMember.getSize();
			    for (e=hardDrives.elements(); e.hasMoreElements(); ) {
				hardDrive = (HardDrive)e.nextElement();
				// Global hot spares:
				//   -must be >= the smallest drive being protected
				if (hardDrive.isGlobalSpare() &&
				    hardDrive.getSize() >= smallestSLDDriveSize &&
				    hardDrive.validHSPInterfaceType(sld.getInterfaceType())) {
				    hotSpares.addElement(hardDrive);
				} else if (hardDrive.isAssignedSpare() &&
					   hardDrive.isSpareForObject(sld) &&
					   hardDrive.validHSPInterfaceType(sld.getInterfaceType())) {
				    hotSpares.addElement(hardDrive);
				}
			    }
			}
		    }
		}
		return hotSpares.elements();
    }

    /**
     * Overiding setAssociation
     */

    public void setAssociation(RaidObject object)
    {
		super.setAssociation(object);

        // Sub-drives are only searched when the base class set highlight type 1 and the object is
        // a hard drive.
        if (getHighlightedType() != 1 || !(object instanceof HardDrive))
            return;
		Vector matches  = new Vector();
		HardDrive hardDrive = (HardDrive)object;
		Enumeration e = enumerateSubLogicalDrives();
		while (e.hasMoreElements()) {
			BasicLogicalDrive bld = (BasicLogicalDrive)e.nextElement();
			matches = bld.getPhysicalDeviceIDCollection(
				new PhysicalDevice_DeviceIDFilter(hardDrive.toDeviceID()));
			if (!matches.isEmpty()) {
    	    	// The search stops at the first sub-drive that uses the drive, and the highlight
    	    	// is applied to this volume only, not its sub-drives.
    	    	setHighlightedType(false, 2);
	        	break;
    	 	}
		}
		return;
    }


    /**
     * Recursively set the highlighted state of the object.
     *
     * @param recurse to recurse or not
     *
     * @param highlightType the associated owner state
     */
    public void setHighlightedType(boolean recurse, int highlightType)
    {
		if (recurse) {
	    	Enumeration e = enumerateSubLogicalDrives();
	    	while (e.hasMoreElements()) {
				((RaidObject)e.nextElement()).setHighlightedType(recurse, highlightType);
	    	}
		}
        super.setHighlightedType(recurse, highlightType);
    }


    /**
     * Gets the actions for this object.
     *
     * @return a vector of actions
     */
    public Vector getActions()
    {
        return super.getActions();
    }
    
    /**
     * Update overall status for this object based on status of children
     * 
     * @param recurse if true, update overall status for children
     */
    public void updateOverallStatus(boolean recurse) 
    {
    	// The base class computes a status first; the loop below only makes it worse, with 3
    	// ranked above 2 and 2 above 4. A sub-drive at status 1 never improves it.
    	super.updateOverallStatus(recurse);

		Enumeration e = enumerateSubLogicalDrives();
		while(e.hasMoreElements()) {
			BasicLogicalDrive ld = (BasicLogicalDrive)e.nextElement();
			if (ld.getOverallStatus() == 3) {
				setOverallStatus(3);
			} else if (ld.getOverallStatus() == 2 &&
					   getOverallStatus() != 3) {
				setOverallStatus(2);
			} else if (ld.getOverallStatus() == 4 &&
				   getOverallStatus() != 3 &&
				   getOverallStatus() != 2) {
				setOverallStatus(4);
			}
		}
    } 		

	public Object clone()
	{	
		try {
			RaidVolume clone = (RaidVolume)super.clone();
			// The copy has its own list, so adding or removing drives on the clone does not change
			// the original; the drive objects themselves are still shared.
			clone.subLogicalDrives = (Vector)subLogicalDrives.clone();
			return clone;
		}
		catch (CloneNotSupportedException e) { 
			// The cast to RaidVolume means super.clone is expected to succeed, so a
			// CloneNotSupportedException is turned into an InternalError.
			throw new InternalError(e.toString());
		}
        }

		protected String getXMLQType() { return "o:RaidVolume"; }

}
