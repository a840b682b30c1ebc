package com.ibm.sysmgt.raidmgr.dataproc.parms;

import java.util.Vector;

/**
 * Parameters for a volume on a storage client. The superclass adapter ID holds the storage client
 * ID.
 */
public class VolumeParms extends DataProcParms {

    static final long   serialVersionUID = -8046770851230864927L;

    private int         volumeID;
    private String      volumeLabel;
    private int         authMethod;
    private String      mountPoint;
    private int         fileSystemType;
    private int         partitionType;
    private int         enclosureID;
    private String      arrayName;
    private int         raidLevel;
    private long        size;
    private Vector      deviceList;
    /**
     * extendBySize is not part of equals or hashCode.
     */
    private int			extendBySize;

    /**
     * Creates a new VolumeParms instance for the given storage client ID and
     * volumeID.
     * 
     * @param storageClientID
     *            storage client ID
     * @param volumeID
     *            volume ID
     */
    public VolumeParms(int storageClientID, int volumeID) {
        // The storage client ID goes into the superclass adapter ID slot, and getStorageClientID
        // reads it back from there.
        super(storageClientID);
        this.volumeID = volumeID;
    }

    /**
     * Creates a new VolumeParms instance for the given storage client ID,
     * volumeID and mount point replacement.
     *
     * @param storageClientID storage client ID
     * @param volumeID volume ID
     * @param mountPoint new value for mount point
     */
    public VolumeParms(int storageClientID, int volumeID, String mountPoint) {
        super(storageClientID);
        this.volumeID = volumeID;
        this.mountPoint = mountPoint;
    }

    /**
     * Creates a new VolumeParms instance for the given storage client ID,
     * volumeID and extendBySize.
     *
     * @param storageClientID storage client ID
     * @param volumeID volume ID
     * @param extendBySize extendBySize
     */

    public VolumeParms(int storageClientID, int volumeID, int extendBySize){
    	// Used for an extend request. Fields not set here keep their defaults: 0 for ints and the
    	// long, null for the Strings and the Vector.
    	super(storageClientID);
    	this.volumeID = volumeID;
    	this.extendBySize = extendBySize;
    }

    /**
     * Creates a new VolumeParms instance for the given parameters.
     * 
     * @param storageClientID
     *            storage client ID
     * @param volumeID
     *            volume ID
     * @param volumeLabel
     *            volume label
     * @param authMethod
     *            volume authentication method
     * @param mountPoint
     *            volume mount point
     * @param fileSystemType
     *            file system type
     * @param partitionType
     *            partition type
     * @param enclosureID
     *            enclosure that holds the volume's drives
     * @param arrayName
     *            volume's array name
     * @param raidLevel
     *            volume's RAID level
     * @param size
     *            volume's size
     * @param deviceList
     *            list of volume's components
     */
    public VolumeParms(int storageClientID, int volumeID, String volumeLabel,
            int authMethod, String mountPoint, int fileSystemType,
            int partitionType, int enclosureID, String arrayName, int raidLevel,
            long size, Vector deviceList) {
        super(storageClientID);

        this.volumeID = volumeID;
        this.volumeLabel = volumeLabel;
        this.authMethod = authMethod;
        this.mountPoint = mountPoint;
        this.fileSystemType = fileSystemType;
        this.partitionType = partitionType;
        this.enclosureID = enclosureID;
        this.arrayName = arrayName;
        this.raidLevel = raidLevel;
        this.size = size;
        // The caller's Vector is kept as given, so later changes the caller makes to it show up
        // through getDeviceList.
        this.deviceList = deviceList;
    }

    // ------------------
    // Accessor methods
    // ------------------

    public int getStorageClientID() {
        // This returns the adapter ID, since that is where the constructors store the storage
        // client ID.
        return (super.getAdapterID());
    }

    public int getVolumeID() {
        return (volumeID);
    }

    public String getVolumeLabel() {
        return (volumeLabel);
    }

    public int getAuthMethod() {
        return (authMethod);
    }

    public String getMountPoint() {
        return (mountPoint);
    }

    public int getFileSystemType() {
        return (fileSystemType);
    }

    public int getPartitionType() {
        return (partitionType);
    }

    public int getEnclosureID() {
        return (enclosureID);
    }

    public String getArrayName() {
        return (arrayName);
    }

    public int getRaidLevel() {
        return (raidLevel);
    }

    public long getSize() {
        return (size);
    }

    public Vector getDeviceList() {
        return (deviceList);
    }
    
    public int getExtendBySize(){
    	return (extendBySize);
    }

    /**
     * @see com.ibm.sysmgt.raidmgr.dataproc.parms.DataProcParms#toDebugString()
     */
    public String toDebugString() {
        StringBuffer buffer = new StringBuffer();
        String sep = System.getProperty("line.separator");

        buffer.append("VolumeParms").append(sep);
        buffer.append(new StringBuffer().append("storageClientID  : ").append(
                getStorageClientID()).append(sep).toString());
        buffer.append(new StringBuffer().append("volumeID         : ").append(
                volumeID).append(sep).toString());
        buffer.append(new StringBuffer().append("volumeLabel      : ").append(
                volumeLabel).append(sep).toString());
        buffer.append(new StringBuffer().append("authMethod       : ").append(
                authMethod).append(sep).toString());
        buffer.append(new StringBuffer().append("mountPoint       : ").append(
                mountPoint).append(sep).toString());
        buffer.append(new StringBuffer().append("fileSystemType   : ").append(
                fileSystemType).append(sep).toString());
        buffer.append(new StringBuffer().append("partitionType    : ").append(
                partitionType).append(sep).toString());
        buffer.append(new StringBuffer().append("enclosureID      : ").append(
                enclosureID).append(sep).toString());
        buffer.append(new StringBuffer().append("arrayName        : ").append(
                arrayName).append(sep).toString());
        buffer.append(new StringBuffer().append("raidLevel        : ").append(
                raidLevel).append(sep).toString());
        buffer.append(new StringBuffer().append("size             : ").append(
                size).append(sep).toString());
        // The Vector's own toString supplies this text, and a null list prints as "null".
        buffer.append(new StringBuffer().append("deviceList       : ").append(
                deviceList).append(sep).toString());
        return (buffer.toString());
    } // toDebugString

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

        // objects MUST be of the same type at this point

        // check instance variables
        // in general, if any of the instance variables do not match
        // then the objects are not equal
        VolumeParms other = (VolumeParms) object;

        // Labels, mount point, array name, device list and extendBySize are not compared. Two
        // volumes that differ only in those fields are equal.
        if (volumeID != other.volumeID) {
            return (false);
        } // if

        if (authMethod != other.authMethod) {
            return (false);
        } // if

        if (fileSystemType != other.fileSystemType) {
            return (false);
        } // if

        if (partitionType != other.partitionType) {
            return (false);
        } // if

        if (enclosureID != other.enclosureID) {
            return (false);
        } // if

        if (raidLevel != other.raidLevel) {
            return (false);
        } // if

        if (size != other.size) {
            return (false);
        } // if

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
        // The size field is compared in equals but left out of the hash. Equal objects still hash
        // the same, because the hash uses only fields that equals also compares.
        result = PRIME * result + volumeID;
        result = PRIME * result + authMethod;
        result = PRIME * result + fileSystemType;
        result = PRIME * result + partitionType;
        result = PRIME * result + enclosureID;
        result = PRIME * result + raidLevel;

        // all done
        return (result);
    } // hashCode    
} // VolumeParms
