/*
 * Provisioning wizard for a mirror: it registers a master panel and a summary panel with the
 * navigator, and the summary panel carries the apply action. Volumes picked during the wizard are
 * gathered in a shared Vector, and each call for the config interface yields a new MirrorConfig
 * tied to this wizard.
 */
package com.ibm.sysmgt.raidmgr.wizard.provisioning.mirror.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volume;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.common.ConfigVolumeApplyAction;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.common.gui.ConfigVolumeSummaryPanel;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.common.gui.ProvisioningWizard;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.mirror.MirrorConfig;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ConfigIntf;

import java.util.Vector;

public class MirrorProvisioningWizard extends ProvisioningWizard
{

    public MirrorProvisioningWizard(Launch launchIN)
    {
        super(launchIN);
    }

    /**
     ****************************************************************
     * sets up the GUI panels
     ****************************************************************
     */
    public void setUpPanelList(WizardNavigator navIN)
    {
        ConfigMirrorMasterPanel master = new ConfigMirrorMasterPanel(navIN, this);
        // The panels are registered under the keys "master" and "summary".
        navIN.addPanel(master, "master");
        ConfigVolumeSummaryPanel summary = new ConfigVolumeSummaryPanel(navIN, this);
        navIN.addPanel(summary, "summary");
        // The apply action is given to the summary panel, at slot 2.
        summary.addAction(new ConfigVolumeApplyAction(this), 2);
        return;
    }

    protected String getWizardTitle()
    {
        // The storage client's host name is the one argument substituted into the
        // pWizardMirrorTitle message.
        Object[] args = {getStorageClient().getHostName()};
        return JCRMUtil.nls("pWizardMirrorTitle", args); //$NON-NLS-1$
    }

    protected ConfigIntf getConfigIntf()
    {
        return new MirrorConfig(this);
    }

    public void addVolume(Volume volumeIN)
    {
        // Appends with no check, so the same volume can be added twice, and the order of adding is
        // kept.
        volumes.addElement(volumeIN);
        return;
    }


    public Vector getVolumes()
    {
        // Returns the field itself, not a copy, so changes made by a caller appear in this
        // wizard's list.
        return volumes;
    }

    private Vector volumes = new Vector();


}
