package com.ibm.sysmgt.raidmgr.dataproc.parms;

/**
 * Parameters for a rescan of one bus on an adapter. The bus ID is part of equality and of the
 * hash, so two requests for different buses stay distinct.
 */
public class RescanParms extends DataProcParms {

    static final long   serialVersionUID = -20427330042207673L;

    private int         busID;
    private boolean     asynchronous;

    public RescanParms() {
        super();
        // A bus ID of -1 marks the bus as unset, and isFullyInitialized reports false until
        // setField supplies one that is zero or greater.
        busID = -1;
    }

    /**
     * Creates a new RescanParms instance for the specified adapter on the given
     * bus.
     * 
     * @param adapterID
     *            adapter ID
     * @param busID
     *            bus ID
     * @param asynchronous
     *            indicates if rescan should be synchronous or asynchronous.
     */
    public RescanParms(int adapterID, int busID, boolean asynchronous) {
        super(adapterID);
        this.busID = busID;
        this.asynchronous = asynchronous;
    } // constructor

    public String toString() {
        return (new String("RescanParms:adapter " + getAdapterID() + ":bus "
                + busID + ":asynchronous " + asynchronous));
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
        RescanParms other = (RescanParms) object;

        if (busID != other.busID) {
            return false;
        } // if

        if (asynchronous != other.asynchronous) {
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
        result = PRIME * result + busID;

        // convert boolean to int
        result = PRIME * result + (asynchronous ? 0 : 1);

        // all done
        return result;
    } // hashCode

    // ------------------
    // Accessor methods
    // ------------------

    public final int getBusID() {
        return busID;
    }

    public final boolean getAsynchronous() {
        return asynchronous;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.sysmgt.raidmgr.dataproc.parms.DataProcParms#toDebugString()
     */
    public String toDebugString() {
        StringBuffer buffer = new StringBuffer();
        String sep = System.getProperty("line.separator");

        buffer.append("RescanParms").append(sep);
        buffer.append("adapterID    : " + getAdapterID() + sep);
        buffer.append("busID        : " + busID + sep);
        buffer.append("asynchronous : " + asynchronous + sep);
        return (buffer.toString());
    } // toDebugString

    /**
     * Field names match without regard to case. The value must be an Integer for busID and a
     * Boolean for asynchronous, or the cast throws ClassCastException; a null value throws
     * NullPointerException.
     */
    public void setField(String name, Object value) {
        if (name.equalsIgnoreCase("busID")) {
            this.busID = ((Integer) value).intValue();
        } else if (name.equalsIgnoreCase("asynchronous")) {
            this.asynchronous = ((Boolean) value).booleanValue();
        } else {
            super.setField(name, value);
        }
    }

    public boolean isFullyInitialized() {
        // A negative bus ID counts as not yet set, so zero is the lowest valid bus.
        return busID >= 0 && super.isFullyInitialized();
    }
} // RescanParms
