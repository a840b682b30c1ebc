package com.ibm.sysmgt.raidmgr.dataproc.config.icp;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.HotSpareDrives;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;

/**
 * This class represents the Hot and Assigned spare drive lists of the adapter
 */
public class ICPHotSpareDrives
    extends HotSpareDrives
{
    static final long serialVersionUID = 8044416229651353365L;

    /**
     * Constructs a Hot and Assigned spare drive list of the adapter.
     */
    public ICPHotSpareDrives(Adapter adapterIN)
    {
        super(adapterIN);
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;

        // Equality comes only from the superclass, and this class adds no fields to compare.
        if (!super.equals(o))
            return false;

        ICPHotSpareDrives hsd = (ICPHotSpareDrives) o;

        return true;
    }

    public boolean remove(RaidObject ro)
    {
        return super.remove(ro);
    }

    protected String getXMLQType()
    {
        return "o:ICPHotSpareDrives";
    }

    public int hashCode()
    {
        int result = 0;

        // The result is the superclass hash, which matches equals.
        result ^= super.hashCode();

        return result;
    }
}
