package com.ibm.sysmgt.raidmgr.dataproc.parms;

/**
 * Parameters keyed only by a storage client ID, which is stored here and not passed as the
 * superclass adapter ID.
 */
public class StorageClientParms extends DataProcParms {

    static final long serialVersionUID = 4324370352807549576L;

    /**
     * This field takes part in equals and hashCode, so two instances with different client IDs
     * do not compare equal.
     */
    private int storageClientID;

    /**
     * The client ID defaults to 0, and no setField override exists to change it later.
     */
    public StorageClientParms() {
        super();
    }

    /**
     * Creates a new StorageClientParms instance for the given storage client ID.
     *
     * @param storageClientIDIN storage client ID
     */
    public StorageClientParms(int storageClientIDIN) {
        super();
        storageClientID = storageClientIDIN;
    }

    public int getStorageClientID() {
        return (storageClientID);
    }

    public String toString() {
        return (String.valueOf(new StringBuffer().append("StorageClientParms:storageClient ").append(
                getStorageClientID()).toString()));
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object object) {

        // check for identity shortcut, where objects are equal if
        // they reference the same object in memory
        if (object == this) {
            return (true);
        } // if

        // check for general equivalence property
        // (which takes care of that comparison to null
        // and check for compatible object type)
        if (super.equals(object) == false) {
            return (false);
        } // if

        if (storageClientID != ((StorageClientParms) object).storageClientID) {
            return (false);
        } // if

        // made it this far so must be equal
        return (true);
    } // equals

    /**
     * @see java.lang.Object#hashCode()
     */
    public final int hashCode() {
        int result = 0;

        // put all the usual fields into the mix so that
        // this object is guaranteed to hash to the same number
        // as another equal object
        result ^= super.hashCode();
        result ^= storageClientID;

        // all done
        return (result);
    } // hashCode

    /**
     * @see com.ibm.sysmgt.raidmgr.dataproc.parms.DataProcParms#toDebugString()
     */
    public String toDebugString() {
        StringBuffer buffer = new StringBuffer();
        String sep = System.getProperty("line.separator");

        buffer.append("StorageClientParms").append(sep);
        buffer.append(new StringBuffer().append("storageClientID : ").append(
                getStorageClientID()).append(sep).toString());
        return (buffer.toString());
    } // toDebugString
}
