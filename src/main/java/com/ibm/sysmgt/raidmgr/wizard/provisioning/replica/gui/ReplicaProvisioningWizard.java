/*
 * Replica provisioning wizard that titles itself with the storage client's host name through the
 * pWizardReplicaTitle message and supplies a VolumeConfig as its configuration interface. Because
 * setUpPanelList is empty, this class registers no panels with the navigator.
 */
package com.ibm.sysmgt.raidmgr.wizard.provisioning.replica.gui;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.common.VolumeConfig;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.common.gui.ProvisioningWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ConfigIntf;

public class ReplicaProvisioningWizard extends ProvisioningWizard
{

    public ReplicaProvisioningWizard(Launch launchIN)
    {
        super(launchIN);
    }


    public void setUpPanelList(WizardNavigator navIN) {
        //default is to not do anything
    }

    protected String getWizardTitle()
    {
        Object[] args = {getStorageClient().getHostName()};
        return JCRMUtil.nls("pWizardReplicaTitle", args); //$NON-NLS-1$
    }



    protected ConfigIntf getConfigIntf()
    {
        // A new VolumeConfig is built on each call.
        return new VolumeConfig(this);
    }



}
