package com.ibm.sysmgt.raidmgr.dataproc.config.external;

import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A Disk belongs to a storage client and is identified by its ID and iqn.
 * It has a partition type, a list of volume IDs and optionally the
 * LogicalDrive that is associated with it.
 */
public class Disk extends RaidObject
{
    static final long serialVersionUID = -134993671863844318L;

    private StorageClient storageClient;
    private int diskID;
    private String iqn;
    private int partitionType;
    private Vector volumeIDs;     //list of volumes associated with this disk.

    private LogicalDrive logicalDriveRef = null;  //logical drive associated with this disk ID.

	/**
	 * volumeIDsIN is stored as given, not copied, and getVolumeIDs returns the same Vector.
	 * storageClientIN must be non-null for getStorageClientID, hashCode and getWindowDisplayName.
	 */
	public Disk(StorageClient storageClientIN,int diskIDIN,String iqnIN,int partitionTypeIN, Vector volumeIDsIN)
	{
		this.storageClient=storageClientIN;
		this.diskID=diskIDIN;
		this.iqn = iqnIN;
		this.partitionType = partitionTypeIN;
		this.volumeIDs = volumeIDsIN;
	}

    /**
     * Get the disk ID
     *
     * @return The disk ID
     */
    public int getID()
    {
        return diskID;
    }

    /**
     * Return the storage client ID associated with this disk
     *
     * @return The storage client id
     */
    public int getStorageClientID()
    {
        return storageClient.getID();
    }

    /**
     * Return the iqn associated with this disk
     *
     * @return The iqn
     */
    public String getIqn()
    {
    	return iqn;
    }

    /**
     * Return the partition type associated with this disk
     *
     * @return The partition type
     */
    public int getPartitionType()
    {
    	return partitionType;
    }

    /**
     * This method takes care associating this disk with a logical drive.
     * @param logicalDriveRefIN Reference to a logical drive
     */
    public void setLogicalDrive(LogicalDrive logicalDriveRefIN)
    {
    	logicalDriveRef = logicalDriveRefIN;
    }

    /**
     * This method takes care returning the logical drive that is associated
     * with this disk
     * @return LogicalDrive reference associated with this disk
     */
    public LogicalDrive getLogicalDrive()
    {
    	return logicalDriveRef;
    }

    /**
     * Enumerate the volume IDs
     *
     * @return Enumeration of volume IDs of type java.lang.Integer
     */
    public Enumeration enumerateVolumeIDs()
    {
        return volumeIDs.elements();
    }
    
    public Vector getVolumeIDs()
    {
        return volumeIDs;
    }

    /**
     * Compare this to another object
     *
     * @param object The other object
     * @returns 0 if equal
     * @returns < 0 if this is less than the other object
     * @returns > 0 if this is greather than the other object
     * @exception ClassCastException, if the objects cannot be compared
     */
    public int compareTo(Object object) throws ClassCastException
    {
        if (!( object instanceof Disk))
            throw new ClassCastException("Object of type " + object.getClass().getName() +
                                         " may not be compared to " + getClass().getName());
        Disk other = (Disk)object;
        // This subtraction can overflow for IDs of opposite sign and large magnitude, which would
        // invert the order.
        return (this.getID() - other.getID());
    }

    /**
     * Compare this disk to another disk
     *
     * @param object The other object
     * @returns true if equal
     * @returns false if not equal
     */
    public boolean equals(Object object)
    {
        if (this == object)
            return true;

        // The cast below relies on super.equals rejecting objects that are not Disks. Equality
        // then checks only the ID, not the storage client.
        if (!super.equals(object))
            return false;

        Disk disk = (Disk)object;
        if (this.getID() != disk.getID())
            return false;

        return true;
    }

    /**
     * Get a hashcode
     *
     * @return the hashcode for the object
     */
    public int hashCode()
    {
        int result = 0;
        result ^= super.hashCode();
        // This hash mixes in storage client fields that equals does not compare, so two equal
        // Disks under different clients get different hashes. It also throws when storageClient is
        // null, even though the null guard below expects that case.
        result = 101 * result + getStorageClientID();
        result = 101 * result + getID();
        result = 101 * result + ((storageClient == null) ? 0 : storageClient.hashCode());
        return result;
    }

    public void setParent(Disks parent, boolean addToParent)
	{
		setParent( parent );
        if(addToParent)
		   parent.add(this);
	}

    public RaidObjectPropertySet getRaidObjectPropertySet()
    {
        // Create the table model
        RaidObjectPropertySet rows = new RaidObjectPropertySet(getDisplayName(),
                                                               getLargeDisplayIconFilename());

        // Return the table model
        return rows;
    }

    public String[] getDisplayDataSetNames()
    {
        return new String[]{JCRMUtil.nls("infoDiskName"),
                            JCRMUtil.nls("infoDiskValue") };
    }

    /**
     * Get an array of tool tips for the display row names
     *
     * @returns Array of 2 tool tips
     */
    public String[] getDisplayDataSetToolTips()
    {
        return new String[]{JCRMUtil.nls("TTinfoDiskName"),
                            JCRMUtil.nls("TTinfoDiskValue") };
    }

    public String getDisplayName()
    {
    	Object[] args = { new Integer(getID()) };
        return JCRMUtil.nls("disk",args);
    }

    public String getDisplayPartitionType()
    {
    	// 0 maps to MBR and 1 to GPT. Any other value shows as unknown.
    	switch( partitionType )
    	{
    	case 0: return JCRMUtil.nls("diskPartitionTypeMBR");
    	case 1: return JCRMUtil.nls("diskPartitionTypeGPT");
    	}

    	return JCRMUtil.nls("diskPartitionTypeUnknown");
    }

    public String getWindowDisplayName()
	{
		Object[] args = { storageClient.getDisplayID()};
		return JCRMUtil.nls("titleGUI") + " " + JCRMUtil.nls("titleDiskInfo", args);
	}

    public String getDisplayIconFilename()
    {
        return "config/m_array.gif";
    }
}
