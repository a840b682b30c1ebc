package com.ibm.sysmgt.raidmgr.util;

/**
 * Holds an object together with the time it was stored (see TimedCacheHashtable).
 */
public class TimedObject
{
    private Object object;
    /**
     * Wall-clock time at construction, so getAge follows clock changes and can jump or go
     * negative.
     */
    private long created;

    public TimedObject(Object object)
    {
        this.object = object;
        this.created = System.currentTimeMillis();
    }

    public Object getObject()
    {
        return object;
    }

    /**
     * @return the milliseconds since this object was created
     */
    public long getAge()
    {
        return System.currentTimeMillis() - created;
    }
}
