package com.ibm.sysmgt.raidmgr.dataproc.parms;

import com.ibm.sysmgt.raidmgr.util.Constants;

/**
 * Parameters that link a parent and a child by ID on one adapter, with a backup flag. All three
 * values take part in equality.
 */
public class SnapshotParms extends DataProcParms implements Constants {

    static final long   serialVersionUID = 4022790123678053842L;

    private int         parentID;
    private int         childID;
    private boolean        backup;

    public SnapshotParms() {
        super();
        // Parent and child start at -1 so that isFullyInitialized stays false until both IDs have
        // been set to zero or more.
        parentID = -1;
        childID = -1;
        backup = false;
    }

    /**
     * Create a new SnapshotParms object based on the given data.
     * 
     * @param adapterIDIN adapter ID
     * @param parentIDIN parent ID
     * @param childIDIN child ID
     * @param backupIN backup flag
     */
    public SnapshotParms(int adapterIDIN, int parentIDIN, int childIDIN, boolean backupIN) {
        super(adapterIDIN);
        parentID = parentIDIN;
        childID = childIDIN;
        backup = backupIN;
    }

    public String toString() {
        // The label says LogicalDriveParms, not SnapshotParms, so log text built from toString
        // shows that name.
        return (new String("LogicalDriveParms:adapter " + getAdapterID()
                + ":parentID " + parentID + ":childID " + childID + ":backup "
                + backup));
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object object) {

        // check for identity shortcut, where objects are equal if
        // they reference the same object in memory
        if (object == this) {
            return true;
        } // if

        // check for general equivalence property
        // (which takes care of that comparison to null
        // and check for compatible object type)
        if (super.equals(object) == false) {
            return false;
        } // if

        // objects MUST be of the same type at this point

        // check instance variables
        // in general, if any of the instance variables do not match
        // then the objects are not equal
        SnapshotParms other = (SnapshotParms) object;

        if (parentID != other.parentID) {
            return false;
        } // if
        
        if (childID != other.childID) {
            return false;
        } // if
        
        if (backup != other.backup) {
            return false;
        } // if

        // made it this far so must be equal
        return true;
    } // equals

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    public final int hashCode() {
        int result = 0;

        // put all the usual fields into the mix so that
        // this object is guaranteed to hash to the same number
        // as another equal object

        result ^= super.hashCode();
        result = PRIME * result + parentID;
        result = PRIME * result + childID;
        // The backup flag is mixed in as 1 for true and 0 for false. For example, parentID 2,
        // childID 3 and backup true give PRIME*(PRIME*(PRIME*s+2)+3)+1, where s is the superclass
        // hash.
        result = PRIME * result + (backup ? 1 : 0);

        // all done
        return result;
    } // hashCode

    // ------------------
    // Accessor methods
    // ------------------

    public final int getParentID() {
        return parentID;
    }

    public final int getChildID() {
        return childID;
    }

    public final boolean isBackup() {
        return backup;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.sysmgt.raidmgr.dataproc.parms.DataProcParms#toDebugString()
     */
    public String toDebugString() {
        StringBuffer buffer = new StringBuffer();
        String sep = System.getProperty("line.separator");

        buffer.append("SnapshotParms").append(sep);
        buffer.append("adapterID : " + getAdapterID() + sep);
        buffer.append("parentID  : " + parentID + sep);
        buffer.append("childID   : " + childID + sep);
        buffer.append("backup    : " + backup + sep);
        
        return (buffer.toString());
    } // toDebugString

    /**
     * Names match without regard to case. The IDs need Integer values and backup needs a Boolean,
     * or the cast throws. Any other name is passed to the superclass.
     */
    public void setField(String name, Object value) {
        if (name.equalsIgnoreCase("parentID")) {
            this.parentID = ((Integer) value).intValue();
        } else if (name.equalsIgnoreCase("childID")) {
            this.childID = ((Integer) value).intValue();
        } else if (name.equalsIgnoreCase("backup")) {
            this.backup = ((Boolean) value).booleanValue();
        } else {
            super.setField(name, value);
        }
    }

    public boolean isFullyInitialized() {
        // Both IDs must be zero or more, and the superclass must also report itself initialized.
        return parentID >= 0 && childID >= 0 && super.isFullyInitialized();
    }
} // SnapshotParms
