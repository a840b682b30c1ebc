/*
 * Common view of both SAS device element kinds, so callers can add and walk phys without knowing
 * which kind they hold.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.enclosure.ses;

import com.ibm.sysmgt.raidmgr.dataproc.config.sas.SASPhy;

import java.util.Iterator;

public interface SESDeviceElementSASIntf extends SESDeviceElementIntf
{
    public boolean isNotAllPhys();

    public void addPhy(SASPhy phy);

    public Iterator getPhys();
}
