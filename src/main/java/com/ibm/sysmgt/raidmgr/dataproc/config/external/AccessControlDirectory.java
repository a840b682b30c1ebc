/*
 * Records which initiators (by WWN) may reach which logical drives, as a Vector of
 * AccessControlList objects plus one InitiatorMap. It answers, per WWN, which LUNs and drives are
 * assigned and which LUNs in 0..maxLuns-1 are still free. Adding or removing a list, or setting
 * the map, marks the directory MODIFIED. Lists and entries report their own status changes up to
 * this directory through their parent links. resetDirectoryChangeStatus then returns everything to
 * UNMODIFIED after changes are applied.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitziScsiTarget;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class AccessControlDirectory implements Serializable
{
    static final long serialVersionUID = -6610757091946201458L;


    public static final int MAX_SUPPORTED_LUNS = 256;

    /**
     * Change-status codes, also used by AccessControlList, BaseAccessControlEntry and
     * BaseInitiatorMapEntry.
     */
    public static final int UNMODIFIED = 0;
    public static final int MODIFIED = 1;
    public static final int NEW = 2;
    public static final int DELETED = 3;


    //collection of AccessControlList
    private Vector directory;
    private InitiatorMap map;
    /**
     * Upper bound (exclusive) of the LUN range that getFreeLUNs scans; the no-argument constructor
     * leaves it 0, so no LUN is ever reported free.
     */
    private int maxLuns;
    /**
     * A new directory counts as changed until resetDirectoryChangeStatus runs.
     */
    private int changeStatus = MODIFIED;

    public AccessControlDirectory()
    {
        this(0);
    }

    public AccessControlDirectory(int maxLuns)
    {
        directory = new Vector();
        this.maxLuns = maxLuns;
    }

    public void addDirectoryList(AccessControlList list)
    {
        directory.addElement(list);
        // The parent link lets later status changes in the list reach this directory.
        list.setParent(this);
        setChangeStatus(MODIFIED);
    }

    /**
     * Adds one Integer per list holding an entry for this WWN, in list order; two lists giving the
     * same LUN yield a duplicate.
     */
    public Vector getAssignedLUNs(String WWN)
    {
        Vector assignedLuns = new Vector();
        {
        	Enumeration lists = directory.elements();
            while (lists.hasMoreElements())
            {
            	AccessControlList list = (AccessControlList)lists.nextElement();
            	if (list.getEntry(WWN)!= null)
                   assignedLuns.addElement(new Integer(list.getEntry(WWN).getLUN()));
            }
        }
        return assignedLuns;
    }

    /*
     * This method will return all the logicaldrives that are
     * assigned to this wwn.
     */
    public Vector getAssignedLogicalDrives(String WWN)
    {

        Vector assignedLogicalDrives = new Vector();
        // The localized unrestricted label is treated as a special WWN meaning any initiator.
        if ( WWN.equals(JCRMUtil.nls("externalUnrestricted")) )
        {
            // For the unrestricted entry, add every logical drive
            // whose iSCSI target does not enforce its ACL.
            Enumeration lists = directory.elements();
            while (lists.hasMoreElements())
            {
            	AccessControlList list = (AccessControlList)lists.nextElement();
            	// Each list's drive must implement VirtualDiskIntf, or the cast throws
            	// ClassCastException.
            	NimitziScsiTarget mp = ((VirtualDiskIntf)list.getVirtualDisk()).getiScsiTarget();
             	if (!mp.isACLinforce())
            	   assignedLogicalDrives.addElement(list.getVirtualDisk());
            }
        }
        else
        {
            // Check if this wwn is allowed to see any of the
            // logical drives in this subsystem
            Enumeration  lists = directory.elements();
            while (lists.hasMoreElements())
            {
            	AccessControlList list = (AccessControlList)lists.nextElement();
            	if (list.getEntry(WWN)!= null)
            	   assignedLogicalDrives.addElement(list.getVirtualDisk());
            }
        }
        return assignedLogicalDrives;
    }

    /*
     * Returns a list of unassigned luns
     */
    public Vector getFreeLUNs(String WWN)
    {
        Vector assignedLuns = getAssignedLUNs(WWN);
        Vector freeLuns = new Vector();
        // Ascending scan, for example maxLuns 4 with assigned {0,2} gives {1,3}.
        for (int index = 0; index < maxLuns; index++)
        {
        	if (!(assignedLuns.contains(new Integer(index))))
        	   freeLuns.addElement(new Integer(index));
        }

        return freeLuns;
    }

    /*
     * Returns Integer.MAX_VALUE if there are no unassigned luns
     */
    public int getNextFreeLUN(String WWN)
    {
        Vector freeLuns = getFreeLUNs(WWN);
        // The first free LUN is the lowest, since getFreeLUNs scans upward; the example above
        // gives 1.
        if (freeLuns.size() != 0)
           return ((Integer)freeLuns.elementAt(0)).intValue();
        else
           return Integer.MAX_VALUE;
    }

    public java.util.Enumeration enumerateAccessControlLists()
    {
        return directory.elements();
    }

    public void deleteDirectoryEntry (AccessControlList list)
    {
        directory.removeElement(list);
        setChangeStatus(MODIFIED);
    }

    public int size()
    {
    	return directory.size();
    }

    public InitiatorMap getInitiatorMap()
    {
        return map;
    }

    public void setInitiatorMap(InitiatorMap mapIN)
    {
        map = mapIN;
        // mapIN must not be null, because setParent is called on it.
        map.setParent(this);
        setChangeStatus(MODIFIED);
    }

    public void setChangeStatus(int newStatus)
    {
        changeStatus = newStatus;
    }

    public int getChangeStatus()
    {
        return changeStatus;
    }

    public void resetDirectoryChangeStatus()
    {
        // With no lists the method returns here, so the map's status is not reset either.
        if (directory.size() == 0)
        	return;
        // reset all the access list entries
        Enumeration lists = directory.elements();
        while (lists.hasMoreElements())
        {
            AccessControlList list = (AccessControlList)lists.nextElement();
            for (Enumeration entries = list.enumerateEntries(); entries.hasMoreElements();)
            {
                BaseAccessControlEntry entry = (BaseAccessControlEntry)entries.nextElement();
                // The entry passes this status up to its list and then to this directory, so the
                // directory ends UNMODIFIED once any entry exists.
                entry.setChangeStatus(UNMODIFIED);
            }
            // Clears the list's pending new and deleted records, so the next round of change
            // tracking starts empty.
            list.resetAddRemoveTables();
        }

        if (map != null)
            map.resetInitiatorMapChangeStatus();
    }
}
