/*
 * Tab detail for a mirror slave volume, built with the flag set to true, whose most appropriate
 * view is always the RAID level.
 */
package com.ibm.sysmgt.raidmgr.wizard.provisioning.mirror.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volume;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.common.gui.VolumeTabDetail;

public class MirrorSlaveTabDetail extends VolumeTabDetail
{

    public MirrorSlaveTabDetail(Volume volumeIN)
    {
        super(volumeIN, true);
        return;
    }



    public void showMostAppropriate()
    {
        showRaidLevel();
    }

}
