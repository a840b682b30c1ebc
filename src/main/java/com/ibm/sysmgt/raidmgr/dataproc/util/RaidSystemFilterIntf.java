/*
 * Declares the test used to pick which RAID systems a collection includes.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;

public interface RaidSystemFilterIntf
{
    public boolean accept(RaidSystem raidSystem);
}
