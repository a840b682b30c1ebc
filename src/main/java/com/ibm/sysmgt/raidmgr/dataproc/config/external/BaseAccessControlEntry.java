package com.ibm.sysmgt.raidmgr.dataproc.config.external;

import java.io.Serializable;

//========================================================================
// An entry in the accessControlList that defines access to a logicalDrive
//
public class BaseAccessControlEntry implements Serializable, Comparable
{
    /**
     * Entries order so GLOBAL_ACCESS comes first, with the rest by WWN string. setChangeStatus
     * needs a parent list set first.
     */
    static final long serialVersionUID = -7977897267498069832L;

    public static final int NONE = 0;
    public static final int READ_ONLY = 1;
    public static final int READ_WRITE = 2;

    private boolean active;
    private int accessRights;
    private int LUN;
    private int changeStatus = AccessControlDirectory.MODIFIED;

    private String wwn;
    private String friendlyName;

    private AccessControlList parent;

    public BaseAccessControlEntry(String wwn, String friendlyName, int LUN, int accessRights)
    {
    	this(wwn, friendlyName, LUN, accessRights, true);
    }

    public BaseAccessControlEntry(String wwn, String friendlyName, int LUN, int accessRights, boolean active)
    {
        this.wwn = wwn;
        this.friendlyName = friendlyName;
        this.LUN = LUN;
        this.accessRights = accessRights;
        this.active = active;
    }

    public String getWWN()
    {
        return wwn;
    }

    public String getFriendlyName()
    {
        return friendlyName;
    }

    public int getLUN()
    {
        return LUN;
    }

    public int getAccessRights()
    {
        return accessRights;
    }

    public boolean isActive()
    {
        return active;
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
    	if (!( object instanceof BaseAccessControlEntry))
            throw new ClassCastException("Object of type " + object.getClass().getName() +
                                         " may not be compared to " + getClass().getName());
    	BaseAccessControlEntry entry = (BaseAccessControlEntry)object;
    	// handle the global access case specially
    	if (getWWN().equals(AccessControlList.GLOBAL_ACCESS))
            return entry.getWWN().equals(AccessControlList.GLOBAL_ACCESS) ? 0 : -1;
    	if (entry.getWWN().equals(AccessControlList.GLOBAL_ACCESS))
            return 1;
    	// other compares just use the name
    	return getWWN().compareTo(entry.getWWN());
    }

    public void setChangeStatus(int newStatus)
    {
        changeStatus = newStatus;
        // Throws a NullPointerException unless setParent has been called, because the status
        // always propagates to the list.
        getParent().setChangeStatus(newStatus);
    }

    public int getChangeStatus()
    {
        return changeStatus;
    }

    public void setParent(AccessControlList parentIN)
    {
        parent = parentIN;
    }

    public AccessControlList getParent()
    {
        return parent;
    }
    
    public String toString()
    {
    	return "WWN " + getWWN() + "friendlyName = " + getFriendlyName() + "LUN " + getLUN() + " : AccessRights = " + getAccessRights() ;
    	
    }

}
