/*
 * Single-method contract: hand in a DiskFilterIntf, get back a Vector.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import java.util.Vector;

public interface DiskCollectionIntf
{
    public Vector getDiskCollection(DiskFilterIntf filter);
}
