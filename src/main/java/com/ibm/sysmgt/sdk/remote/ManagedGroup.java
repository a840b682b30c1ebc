/*
 * Client-side record of a server group of managed systems: it keeps an object id, a label and a
 * type code, and its helpers ask the server for group data through LoginSession.remoteSdkRequest
 * against the "Server" target. Static lookups return groups or lists that the server builds.
 * Instance methods send this group's oid to get its members or a computed status. The private
 * fields have no setters, so a group's label and type stay as they were at construction.
 */
package com.ibm.sysmgt.sdk.remote;

import java.util.List;

public class ManagedGroup implements CompositeSystem, TaskTarget, java.io.Serializable
{
    static final long serialVersionUID = -5211320047777772183L;

    private long oid;
    private String label;
    private int groupType;
    
    public static final int GROUP_TYPE_STATIC  = 1;
    /**
     * Codes held in groupType; the constructor accepts any int without checking it against these
     * two.
     */
    public static final int GROUP_TYPE_DYNAMIC = 2;

    public ManagedGroup(long id, String lbl, int typ)
    {
        oid = id;
        label = lbl;
        groupType = typ;
    }
    
    /**
     * The session must be a RemoteImplSession, because it is cast to read the logged-in user; any
     * other LoginSession fails with a ClassCastException before a request is sent.
     */
    public static List getAllGroups(LoginSession s) throws ServerCommunicationException, RequestFailedException
    {
        RemoteImplSession ris = (RemoteImplSession) s;

        String userid = ris.getUser().getId();

        // Only the user id string goes to the server, not the password or the whole User object.
        java.util.Vector v = (java.util.Vector) s.remoteSdkRequest("Server", "GetAllGroups", userid);
    
        return v;
    }

    public static ManagedGroup getGroupByOid(LoginSession s, long oid)
                throws ServerCommunicationException, RequestFailedException
    {
        ManagedGroup g = (ManagedGroup) s.remoteSdkRequest("Server", "GetGroupByOid", new Long(oid));
        return g;
    }

    public static ManagedGroup getAllSystemsAndDevicesGroup(LoginSession s)
                throws ServerCommunicationException, RequestFailedException
    {
        ManagedGroup g = (ManagedGroup) s.remoteSdkRequest("Server", "GetAllSystemsAndDevicesGroup");
        return g;
    }


    public long getOid()
    {
        return oid;
    }

    public List getChildSystems(LoginSession s) throws ServerCommunicationException, RequestFailedException
    {
        // Only the oid is sent, so members are resolved on the server; label and type play no part
        // in the lookup.
        List l = (List) s.remoteSdkRequest("Server", "GetGroupMembers", new Long(getOid()));
        return l; 
    }

    public String getLabel()
    {
        return label;
    }

    public int getType()
    {
        return groupType;
    }
    
    public String getGroupType()
    {
        // Any value other than GROUP_TYPE_STATIC reads as "Dynamic": 1 gives "Static", while 2, 0
        // and -3 all give "Dynamic".
        if (groupType == GROUP_TYPE_STATIC)
            return "Static";
        else
            return "Dynamic";
    }

    public String toString()
    {
        StringBuffer buf = new StringBuffer("ManagedGroup ");
        buf.append("label='").append(getLabel()).append("' ");
        buf.append("oid=").append(getOid());
        return buf.toString();
    }

    /**
     * Answers locally with a fixed status and never contacts the server; the session overload
     * below asks the server to calculate the group's status from its oid.
     */
    public CompositeStatus getCompositeStatus()
    {
        return new CompositeStatus(1);
    }

    public CompositeStatus getCompositeStatus(LoginSession s) throws ServerCommunicationException, RequestFailedException
    {
        CompositeStatus cs = (CompositeStatus) s.remoteSdkRequest("Server", "CalculateGroupStatus", new Long(getOid()));
        return cs;
    }
}
