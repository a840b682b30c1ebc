package com.ibm.sysmgt.raidmgr.dataproc.parms;

/**
 * Identifies a controller either by adapter and controller ID or by serial number.
 */
public class StorageControllerParms extends DataProcParms {

    static final long   serialVersionUID = 4844323131810009798L;

    private int         controllerID;
    /**
     * The serial number is left out of equals, hashCode and toString, so instances built only from
     * a serial number compare equal whenever their superclass state matches.
     */
    private String serialNumber;

    public StorageControllerParms() {
        super();
        controllerID = -1;
    }

    /**
     * Creates a new StorageControllerParms instance for the specified controller.
     *
     * @param adapterID adapter ID
     * @param controllerID controller ID
     */
    public StorageControllerParms(int adapterID, int controllerID) {
        super(adapterID);
        this.controllerID = controllerID;
    }

    /**
     * Create a new StorageControllerParms instance for the controller with the given serial number.
     *
     * @param serialNumber controller serial number
     */
    public StorageControllerParms(String serialNumber) {
        // Both IDs are set to -1 so this form never passes isFullyInitialized.
        super(-1);
        controllerID = -1;
        this.serialNumber = serialNumber;
    }

	public String getSerialNumber() {
		return serialNumber;
	}

    public String toString() {
        return (new String("StorageControllerParms:adapter " + getAdapterID()
                + ":controller " + controllerID));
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
        StorageControllerParms other = (StorageControllerParms) object;

        if (controllerID != other.controllerID) {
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
        // Only the controller ID is added here, which matches the one field compared in equals.
        result = PRIME * result + controllerID;

        // all done
        return result;
    } // hashCode

    // ------------------
    // Accessor methods
    // ------------------

    public final int getControllerID() {
        return controllerID;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.sysmgt.raidmgr.dataproc.parms.DataProcParms#toDebugString()
     */
    public String toDebugString() {
        StringBuffer buffer = new StringBuffer();
        String sep = System.getProperty("line.separator");

        buffer.append("StorageControllerParms").append(sep);
        buffer.append("adapterID    : " + getAdapterID() + sep);
        buffer.append("controllerID : " + controllerID + sep);
        return (buffer.toString());
    } // toDebugString

    public void setField(String name, Object value) {
        if (name.equalsIgnoreCase("controllerID")) {
            this.controllerID = ((Integer) value).intValue();
        } else {
            super.setField(name, value);
        }
    }

    public boolean isFullyInitialized() {
        // A controller ID of -1 or lower counts as not set.
        return controllerID >= 0 && super.isFullyInitialized();
    }
} // StorageControllerParms
