/*
 * Represents an IROC adapter's hot-spare drive collection, adding only the XML type name to
 * HotSpareDrives.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.iroc;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.HotSpareDrives;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;

public class IrocHotSpareDrives extends HotSpareDrives {
    static final long serialVersionUID = 3943923751805844001L;

   public IrocHotSpareDrives(Adapter adapterIN) {
        super(adapterIN);
    }
    /**
     * Equality adds no fields of its own, so the result is whatever HotSpareDrives.equals decides.
     */
    public boolean equals(Object object) {
        if (this == object)
            return true;
        if (!super.equals(object))
            return false;
        IrocHotSpareDrives drives = (IrocHotSpareDrives)object;

        return true;
    }
    /**
     * Returns the parent's removal result unchanged.
     */
    public boolean remove(RaidObject object) {
        boolean removed = super.remove(object);

        return removed;
    }
    protected String getXMLQType() {
        return "o:IrocHotSpareDrives";
    }
    public int hashCode() {
        int result = 0;

        // XOR into zero yields the parent's hash, matching equals.
        result ^= super.hashCode();

        return result;
    }
}
