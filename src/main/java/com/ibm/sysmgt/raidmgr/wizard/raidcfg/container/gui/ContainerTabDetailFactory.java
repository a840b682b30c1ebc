/*
 * Builds a tab for each logical drive the adapter enumerates, skipping drives that already exist
 * unless showExistingDrives is true; every tab is created with morph false.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.container.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;

import java.util.Enumeration;
import java.util.Vector;

class ContainerTabDetailFactory
{
    static Vector getDetailTabs(Adapter adapter, boolean showExistingDrives)
    {
        Vector details = new Vector(adapter.getMaxLogicalDrives());
        Enumeration e = adapter.enumerateLogicalDrives();
        while (e.hasMoreElements())
        {
            LogicalDrive ld = (LogicalDrive)(e.nextElement());
            if (!showExistingDrives && ld.exists())
            {
                continue;
            }
            details.addElement(new ContainerTabDetail(ld,false));
        }
        return details;
    }
}
