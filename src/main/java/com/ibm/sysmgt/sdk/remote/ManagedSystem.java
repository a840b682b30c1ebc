/*
 * Client-side view of one managed object: a serializable record of id, label, type and status,
 * plus static finders that query the server through LoginSession.remoteSdkRequest. Attribute
 * access goes through getSystemAttributes, which fetches this object's full attribute map once and
 * caches it in systemAttributes. getAttribute and isLocked build on that cache, so after one
 * successful fetch they read only local data. Most finders hand a query straight to the server,
 * but the label lookup downloads every system and filters on the client. The ATTRIB_ strings are
 * keys for getAttribute and getSystemsByAttribute.
 */
package com.ibm.sysmgt.sdk.remote;

import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.TWGBoolean;
import com.syrerio.twg.libs.TWGByteArray;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGString;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ManagedSystem implements CompositeSystem, TaskTarget, java.io.Serializable
{
    static final long serialVersionUID = -2340517197525611782L;

    private long objectID;
    private String label;
    private String objectType;
    private int status;
    /**
     * Null until the first successful getSystemAttributes call; the constructor sets it to null
     * explicitly, so a new object always fetches on first use.
     */
    private HashMap systemAttributes;

    /**
     * Values meant for the status field; the constructor stores whatever int it is given without
     * checking the range.
     */
    public static final int MOSTATE_INVALID_OBJECT = -1;
    public static final int MOSTATE_UNKNOWN = 0;
    public static final int MOSTATE_INDETERMINATE = 1;
    public static final int MOSTATE_ERROR_OFFLINE = 2;
    public static final int MOSTATE_NORMAL_OFFLINE = 3;
    public static final int MOSTATE_ERROR_ONLINE = 4;
    public static final int MOSTATE_NORMAL_ONLINE = 5;
    public static final int MOSTATE_UNLICENSED = 6;

    /**
     * Attribute key strings, used to look up the cached attribute map or sent as the search key in
     * getSystemsByAttribute.
     */
    public static final String ATTRIB_NAME = "MO.name";
    public static final String ATTRIB_TASKS = "MO.task";
    public static final String ATTRIB_MOF_ID = "MO.MOFID";
    public static final String ATTRIB_STATE = "MO.state";
    public static final String ATTRIB_IS_ACCESS_DENIED = "MO.accessdenied";
    public static final String ATTRIB_AGENT_TIMEZONE_OFF = "MO.agenttimezoneoff";
    public static final String ATTRIB_IP_ADDRS = "MO.IPaddrs";
    public static final String ATTRIB_IP_HOSTS = "MO.IPhosts";
    public static final String ATTRIB_IPX_ADDRS = "MO.IPXaddrs";
    public static final String ATTRIB_DOMAIN_NAME = "MO.Domain";
    public static final String ATTRIB_WORKGROUP_NAME = "MO.Workgroup";
    public static final String ATTRIB_OS_TYPE = "MO.OpSys";
    public static final String ATTRIB_OS_MAJ_VER = "MO.OpSysMajVer";
    public static final String ATTRIB_OS_MIN_VER = "MO.OpSysMinVer";
    public static final String ATTRIB_AGENT_TYPE = "MO.AgentType";
    public static final String ATTRIB_AGENT_VERSION = "MO.AgentVer";
    public static final String ATTRIB_AGENT_DATE = "MO.AgentDate";
    public static final String ATTRIB_UUID = "MO.UUID";
    public static final String ATTRIB_MAC_ADDRESS = "MO.MACAddress";
    public static final String ATTRIB_COMPUTER_NAME = "MO.ComputerName";
    public static final String ATTRIB_ARCH_TYPE = "MO.ArchType";
    public static final String ATTRIB_MAC_ADDR_LIST = "MO.MACAddrList";

    public static final String ATTRIB_MACHINE_TYPE_MODEL = "MO.MachineTypeModel";
    public static final String ATTRIB_SERIAL_NUMBER = "MO.SerialNumber";

    public ManagedSystem(long oid, String lbl, String typ, int stat)
    {
        this.objectID = oid;
        this.label = lbl;
        this.objectType = typ;
        this.status = stat;
        this.systemAttributes = null;
    }

    public long getOid()
    {
        return objectID;
    }

    public List getChildSystems(LoginSession s)
    {
        return null;
    }

    public static List getAllSystems(LoginSession s) throws ServerCommunicationException, RequestFailedException
    {
        java.util.Vector v = (java.util.Vector) s.remoteSdkRequest("Server", "GetAllSystems", null);
        return v;
    }

    public static ManagedSystem getSystemByOid(LoginSession s, long oid)
                                     throws ServerCommunicationException, RequestFailedException
    {
        ManagedSystem sys = (ManagedSystem) s.remoteSdkRequest("Server", "GetSystemByOid", new Long(oid));
        return sys;
    }

    public static List getSystemsByLabel(LoginSession s, String label)
                                      throws ServerCommunicationException, RequestFailedException
    {
        // Label search has no server-side query: it fetches the whole system list and scans it, so
        // its cost grows with the total number of systems.
        List all = ManagedSystem.getAllSystems(s);
        // A null reply is passed back as null, while a list with no matches yields an empty
        // Vector, so callers can tell the two cases apart.
        if (all == null)
        {
            return all;
        }
        List result = new Vector();
        for (int i = 0; i < all.size(); i++)
        {
            Object obj = all.get(i);
            // Elements that are not ManagedSystem instances are skipped instead of causing a cast
            // failure.
            if (obj instanceof ManagedSystem)
            {
                String lbl = ((ManagedSystem) obj).getLabel();
                // Null-safe, case-sensitive equality: the label "web01" matches only "web01", not
                // "WEB01", and a null label matches only systems whose label is null.
                if (label == null ? lbl == null : label.equals(lbl))
                {
                    result.add(obj);
                }
            }
        }
        return result;
    }

    public static List getSystemsByAttribute(LoginSession s, String aid, String value)
                          throws ServerCommunicationException, RequestFailedException
    {
        // Wraps the plain string in a TWGString so the search goes through the DataValue overload
        // below.
        return getSystemsByAttribute(s, aid, new TWGString(value));
    }

    public static List getSystemsByAttribute(LoginSession s, String aid, DataValue value)
                          throws ServerCommunicationException, RequestFailedException
    {
        // The query is a one-entry map from attribute key to value; the server receives the whole
        // map as the request parameter.
        HashMap map = new HashMap();
        map.put(aid, value);
        Vector v = (Vector) s.remoteSdkRequest("Server", "GetSystemsByAttribute", map);
        return v;
    }

    public static List getSystemsByGroup(LoginSession s, int oid)
    {
        List l = new Vector();
        return l;
    }

    public Attribute getAttribute(LoginSession s, String aid)
           throws RequestFailedException, ServerCommunicationException
    {
        Attribute attrib = null;
        // Called for its side effect of filling the cache; the field is then read directly, and
        // the returned map is ignored.
        getSystemAttributes(s);
        Object obj = systemAttributes.get(aid);
        attrib = (Attribute)obj;
        return attrib;
    }

    public String getLabel()
    {
        return label;
    }

    public boolean isLocked(LoginSession s)
           throws ServerCommunicationException, RequestFailedException
    {
        // The attribute map must hold ATTRIB_IS_ACCESS_DENIED with a TWGBoolean value, because the
        // result is cast and unwrapped without checks.
        Attribute attribute = getAttribute(s, ATTRIB_IS_ACCESS_DENIED);
        DataValue dv = attribute.getValue();
        TWGBoolean twgb = (TWGBoolean)dv;
        return twgb.getValue();
    }

    public int getStatus()
    {
        return status;
    }

    public Map getSystemAttributes(LoginSession s)
        throws ServerCommunicationException, RequestFailedException
    {
        // Caches per instance: the first call sends this whole object to the server, and later
        // calls return the same map with no request. If the server returns null, the field stays
        // null and the next call tries again.
        if (systemAttributes == null) 
        {
            systemAttributes = (HashMap) s.remoteSdkRequest("Server", "GetSystemAttributes", this);
        }
        return systemAttributes;
    }

    public String getObjectType()
    {
        return objectType;
    }

    public void setObjectType(String string)
    {
        objectType = string;
    }

    public CompositeStatus getCompositeStatus()
    {
        return null;
    }

    public CompositeStatus getCompositeStatus(LoginSession s) throws ServerCommunicationException, RequestFailedException
    {
        // Asks the server to calculate a composite status by oid; the local status field is not
        // consulted or updated.
        CompositeStatus c = (CompositeStatus) s.remoteSdkRequest("Server", "CalculateMOCompositeStatus", new Long(getOid()));
        return c;
    }

    public String toString()
    {
        // For example, oid 42, label "db", type "X" and status 5 give "ManagedSystem oid=42
        // label='db' type=X status=5".
        StringBuffer buf = new StringBuffer("ManagedSystem ");
        buf.append("oid=").append(objectID).append(" ");
        buf.append("label='").append(label).append("' ");
        buf.append("type=").append(objectType).append(" ");
        buf.append("status=").append(status);
        return buf.toString();
    }

    public static List getSystemsByUniqueID(LoginSession s, long uid)
                                         throws ServerCommunicationException, RequestFailedException
    {
        // Wraps the primitive in a TWGLong and delegates to the overload that does the search.
        return getSystemsByUniqueID(s, new TWGLong(uid));
    }

    public static List getSystemsByUniqueID(LoginSession s, TWGLong uid)
                                         throws ServerCommunicationException, RequestFailedException
    {
        // Searches on the key "NativeMO.uniqueid", which has no ATTRIB_ constant in this class.
        return getSystemsByAttribute(s, "NativeMO.uniqueid", uid);
    }    

    public static List getSystemsByUUID(LoginSession s, byte[] uuid)
                                         throws ServerCommunicationException, RequestFailedException
    {
        // Wraps the raw bytes in a TWGByteArray; the search itself uses the ATTRIB_UUID key.
        return getSystemsByUUID(s, new TWGByteArray(uuid));
    }

    public static List getSystemsByUUID(LoginSession s, TWGByteArray uuid)
                                     throws ServerCommunicationException, RequestFailedException
    {
        return getSystemsByAttribute(s, ATTRIB_UUID, uuid);
    }
}
