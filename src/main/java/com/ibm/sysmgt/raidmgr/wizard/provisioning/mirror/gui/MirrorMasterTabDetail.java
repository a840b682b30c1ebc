/*
 * Master-side volume tab: ConfigMirrorMasterPanel uses the storage-client constructor for a new
 * tab and the factory uses the volume constructor for pending volumes, and both build
 * MirrorMasterTabSettingsPanel for settings, passing this tab as both arguments.
 */
package com.ibm.sysmgt.raidmgr.wizard.provisioning.mirror.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volume;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.common.gui.VolumeTabDetail;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.common.gui.VolumeTabSettingsPanel;

public class MirrorMasterTabDetail
	extends VolumeTabDetail
{
	public MirrorMasterTabDetail(StorageClient storageClientIN)
	{
		super(storageClientIN);
	}

	public MirrorMasterTabDetail(Volume volumeIN)
	{
		super(volumeIN, false);
	}
	
	protected VolumeTabSettingsPanel getVolumeTabSettingsPanel()
	{
		return new MirrorMasterTabSettingsPanel(this, this);
	}
}
