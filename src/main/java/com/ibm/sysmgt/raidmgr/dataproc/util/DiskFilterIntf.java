package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.Disk;

/**
 * Test applied to each disk when a collection is built.
 */
public interface DiskFilterIntf
{
    /**
      * accept
      * @param disk
      * @return true if the disk passes the filter
      */
    public boolean accept(Disk disk);
}
