/*
 * A controller-specific physical-drive collection that offers no actions, reports its own XML type
 * name and leaves equality and hashing to the parent class.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.ccode;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDrives;

import java.util.Vector;

public class CcodePhysicalDrives extends PhysicalDrives {
    static final long serialVersionUID = 3641739482489069134L;

    public CcodePhysicalDrives(Adapter adapterIN) {
        super( adapterIN );
    }


    public Vector getActions() { return null; }

    protected String getXMLQType() { return "o:CcodePhysicalDrives"; }

    public boolean equals( Object object ) {
        if ( this == object ) return true;
        if ( !( super.equals( object ) ) ) return false;
        PhysicalDrives drives = (PhysicalDrives) object;
        return true;
    }

    public int hashCode() {
        int result = 0;
        // XOR with 0 leaves the parent's hash unchanged, which keeps hashCode consistent with
        // equals, since equals also defers to the parent.
        result ^= super.hashCode();
        return result;
    }

}
