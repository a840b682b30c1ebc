/*
 * Keeps TAddr entries in a Vector in insertion order, looked up by zero-based index.
 */
package com.ibm.sysmgt.raidmgr.dataproc.jni;

import java.util.Vector;

public class TAddrCollection   {
    private Vector addrs = new Vector();

    public long getAddrCount() {
        return ( this.addrs.size());
    }

    public void addAddr(TAddr addrIN) {
        this.addrs.addElement( addrIN );
    }

    public TAddr getAddr( int indexIN ) {
        TAddr addr =  null;

        try {
            // With two entries, index 2 or -1 makes elementAt throw, which is caught and turned
            // into a null return.
            addr = (TAddr) this.addrs.elementAt(indexIN);
        } catch (ArrayIndexOutOfBoundsException aiobExcp) {
            addr = null;
        }

        return ( addr );
    }
}
