package com.ibm.sysmgt.raidmgr.dataproc.config.external;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.util.DiskCollectionIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.DiskFilterIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Disks is container for all the disks (actual known existing disks) associated with a storage client.
 */
public class Disks extends RaidObject implements DiskCollectionIntf, Constants
{
    /**
     * A child container under a StorageClient. Only Disk children are counted or collected.
     */
    static final long serialVersionUID = -2527303477415686951L;

	private StorageClient storageClient;

	public Disks( StorageClient storageClientIN )
	{
		this.storageClient=storageClientIN;
	}

    public final StorageClient getStorageClient()
    {
        return storageClient;
    }

    /**
     * Get the number of disks
     *
     * @return The number of disks
     */
    public int getDiskCount()
    {
        int count = 0;
        Enumeration enumeration = enumerateChildren();
        while (enumeration.hasMoreElements())
        {
            Object object = enumeration.nextElement();
            if (object instanceof Disk)
                count++;
        }
        return count;
    }

    public Vector getDiskCollection( DiskFilterIntf filterIN )
    {
        Vector disks = new Vector();
        Enumeration enumeration = enumerateChildren();
        while (enumeration.hasMoreElements())
        {
            Object object = enumeration.nextElement();
            if (object instanceof Disk)
            {
                Disk disk  = (Disk)object;

                // If we have a filter then test the disk against it.
                // if it passes add it to the collection
                if (filterIN != null && !filterIN.accept(disk))
                    continue;

                disks.addElement(disk);
            }
        }
        return disks;
    }

	public void setParent( StorageClient storageClientIN, boolean addToParent )
	{
		setParent( storageClientIN );
        if (addToParent)
		   storageClientIN.add( this );
	}

	public void add( Disk disk )
	{
		super.add(disk);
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
        // Every Disks instance compares equal to every other, so sorting several Disks keeps their
        // existing order.
        if (object instanceof Disks)
        	return 0;

        throw new ClassCastException("Object of type " + object.getClass().getName() +
                                     " may not be compared to " + getClass().getName());
    }

    /**
     * Compare this to another object
     *
     * @param object The other object
     * @returns true if equal
     * @returns false if not equal
     */

    public boolean equals(Object object)
    {
        if (this == object)
            return true;

        // The cast below relies on super.equals rejecting objects that are not Disks. Storage
        // client and parent are then compared with null-aware checks.
        if (!super.equals(object))
            return false;

        Disks disks = (Disks)object;
        if (this.getStorageClient() == null) {
            if (disks.getStorageClient() != null)
                return false;
        } else {
            if (!this.getStorageClient().equals(disks.getStorageClient()))
                return false;
        }

        if (this.getParent() == null) {
            if (disks.getParent() != null)
                return false;
        } else {
            if (!this.getParent().equals(disks.getParent()))
                return false;
        }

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
        // Hashes the same fields that equals compares, with a null field counting as 0, so equal
        // objects keep equal hashes.
        result = 101 * result + ((getStorageClient() == null) ? 0 : getStorageClient().hashCode());
        result = 101 * result + ((getParent() == null) ? 0 : getParent().hashCode());
        return result;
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
        return new String[]{JCRMUtil.nls("infoDisksName"),
                            JCRMUtil.nls("infoDisksValue") };
    }

    public String[] getDisplayDataSetToolTips()
    {
        // Both tool tips use the same key.
        return new String[]{JCRMUtil.nls("TTinfoDisksName"),
                            JCRMUtil.nls("TTinfoDisksName") };
    }

    public String getDisplayName()
    {
        return JCRMUtil.nls("treeDisks");
    }

    public String getWindowDisplayName()
    {
        // Throws a NullPointerException when this was built with a null StorageClient.
        Object[] args = { storageClient.getDisplayID()};
        return JCRMUtil.nls("titleGUI") + " " + JCRMUtil.nls("titleDisksInfo",args);
    }

    public String getDisplayIconFilename()
    {
        return "config/m_arrays.gif";
    }
}
