package com.ibm.sysmgt.raidmgr.dataproc.config.external;

import java.io.Serializable;

//========================================================================
// An entry in the initiatorMap the defines an initiator
//
public class BaseInitiatorMapEntry implements Serializable, Comparable
{
    /**
     * Like BaseAccessControlEntry, but the sort can switch to friendly name. The one-argument
     * constructor sets friendlyName to "".
     */
    static final long serialVersionUID = 2132204112378570906L;

    private int changeStatus = AccessControlDirectory.MODIFIED;
    private String friendlyName;
    private String wwn;
    private boolean sortByFriendlyName;
    private InitiatorMap parent;

    public BaseInitiatorMapEntry( String wwn, String friendlyName )
    {
        this.wwn = wwn;
        this.friendlyName = friendlyName;
    }

    public BaseInitiatorMapEntry( String wwn )
    {
    	this(wwn, "");
    }

    public String getFriendlyName()
    {
        return friendlyName;
    }

    public String getWWN()
    {
        return wwn;
    }

    public void setSortByFriendlyName(boolean value)
    {
        sortByFriendlyName = value;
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
        if (!(object instanceof BaseInitiatorMapEntry))
            throw new ClassCastException("Object of type " + object.getClass().getName() +
                                         " may not be compared to " + getClass().getName());
        BaseInitiatorMapEntry entry = (BaseInitiatorMapEntry)object;
    	// Friendly-name ordering ignores the GLOBAL_ACCESS priority. Both sides should use the
    	// same flag, or the ordering becomes inconsistent.
    	if (sortByFriendlyName)
            return getFriendlyName().compareTo(entry.getFriendlyName());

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
        // A parent InitiatorMap must be set before calling this, or it throws a
        // NullPointerException.
        getParent().setChangeStatus(newStatus);
    }

    public int getChangeStatus()
    {
        return changeStatus;
    }

    public void setParent(InitiatorMap parentIN)
    {
    	parent = parentIN;
    }

    public InitiatorMap getParent()
    {
    	return parent;
    }
}
