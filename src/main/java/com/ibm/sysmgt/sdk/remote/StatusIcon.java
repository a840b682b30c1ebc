/*
 * Serializable status icon that maps its current state string to one of four long status codes
 * through a map built on first use. When there are no mappings or the state has no mapping, the
 * result is UNKNOWN. The list of possible states is also created only when first requested.
 */
package com.ibm.sysmgt.sdk.remote;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class StatusIcon implements Serializable
{
	private long oid;
	private String id;
	private String name;
	private String state;
	private List   states;
	private Map    statusMap;

	public static final long ERROR=1;
	public static final long WARNING=2;
	public static final long NORMAL=3;
	public static final long UNKNOWN=4;
    
    /**
     * Creates the map on first use, and adding a state again replaces its earlier status. Example:
     * after addStatusMapping("down", ERROR), a state of "down" maps to 1.
     */
    public void addStatusMapping(String newstate, long newstatus)
	{
	    if (statusMap == null)
		{
		    statusMap = new HashMap();
		}
	    statusMap.put(newstate, new Long(newstatus));
	}
    
    /**
     * Looks up getState() in the map and falls back to UNKNOWN (4) when there are no mappings or
     * the state has no mapping.
     */
    public long mapStateToStatus()
	{
	    if (statusMap == null )
		{
		    return UNKNOWN;
		}
	    else
		{
		    Long mappedStatus = (Long)statusMap.get(getState());
		    if (mappedStatus != null)
			{
			    return mappedStatus.longValue();
			}
		    else
			{
			    return UNKNOWN;
			}
		}
	}
    
    /**
     * Answers false even when mappings exist.
     */
    public boolean canMapStateToSatus()
	{
	    return false;
	}

    /**
     * Returns a new empty Vector, and neither argument is read.
     */
    public static List getStatusIconsForSystem(LoginSession s, ManagedSystem sys)
	{
	    List icons = new Vector();
	    return icons;
	}

	/**
	 * Creates the list on the first call and returns the same instance afterwards; the session is
	 * not used.
	 */
	protected List getPossibleStates(LoginSession s) {
	    if (states == null) {
		states = new Vector();
	    }
	    return states;
	}

	public StatusIcon()
	{

	}

	protected StatusIcon(long oid, String id, String name, String state)
	{
        this.oid = oid;
        this.id = id;
        this.name = name;
        this.state = state;
		this.states = null;
		this.statusMap = null;
	}


	public String getName() {
		return name;
	}

	public long getOid() {
		return oid;
	}

	public String getState() {
		return state;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOid(long oid) {
		this.oid = oid;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getId() {
		return id;
	}

	public List getStates() {
		return states;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setStates(List states) {
		this.states = states;
	}


}
