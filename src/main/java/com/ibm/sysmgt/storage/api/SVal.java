/*
 * Wraps one short in a boxed Short; the no-argument constructor starts at zero, and setShort
 * replaces the box instead of changing it.
 */
package com.ibm.sysmgt.storage.api;

/**
 * Holds a single short value. 
 */

public class SVal extends StorageData implements Cloneable {
    public Short s;

    public SVal() {
        s = new Short((short)0);
    }

    public SVal(short sIN) {
        s = new Short(sIN);
    }

    public void setShort(short sIN) {
        s = null;
        s = new Short(sIN);
    }

    public short getShort() {
        return s.shortValue();
    }
}
