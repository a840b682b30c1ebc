/*
 * Action on a Volume whose run blocks input on the launch window in actionPerformedImpl, and
 * finallyImpl releases that block, so the two calls must stay paired. setTarget accepts any
 * RaidObject, but only a Volume keeps the action usable; any other object clears the target and
 * disables it.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volume;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.awt.event.ActionEvent;

/**
 * Action for creating a hot spare for a <code>Volume</code>.
 */
public class CreateVolumeHotSpareAction extends AbstractRaidAction implements Constants {
	private Launch launch;
	private GUIDataProc dp;
	private Volume volume;
	private StorageClient storageClient;
	
	public CreateVolumeHotSpareAction() {
		setAsynchronous(true);
		setEnabled();
	}
	
	public CreateVolumeHotSpareAction(Volume volumeIN) {
		setAsynchronous(true);
		setTarget(volumeIN);
		setEnabled();
	}

	/**
	 * A non-Volume target clears volume and storageClient but leaves launch and dp holding the
	 * values from an earlier target.
	 */
	public void setTarget(RaidObject object) {
		if (object instanceof Volume) {
			volume = (Volume) object;
			storageClient = volume.getStorageClient();
			// volume cannot be null at this point after the instanceof check, so only the client
			// test decides whether launch and dp are refreshed.
			if (volume != null &&  storageClient != null) {
				launch = (Launch)storageClient.getRaidSystem().getGUIfield("launch");
				dp = (GUIDataProc)storageClient.getRaidSystem().getGUIfield("dp");
			}
			setEnabled();
		} else {
			volume = null;
			storageClient = null;
			setEnabled(false);
		}
	}
	
	/**
	 * The connection field is unboxed without a null check, so it must be present on the RAID
	 * system whenever client, launch and volume are all set.
	 */
	private void setEnabled() {
		setEnabled((storageClient != null) &&
			(launch != null) &&
			(volume != null) &&
			(((Integer)storageClient.getRaidSystem().getGUIfield("connection")).intValue() == 2));
	}
	
	protected void actionPerformedImpl(ActionEvent evt) {
		launch.blockInput(true);
	}

	/**
	 * Pairs with blockInput(true) in actionPerformedImpl; launch must be non-null here too.
	 */
	protected void finallyImpl() {
		launch.blockInput(false);
	}

	/** 
	 * @see com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction.getHelpContext
	 */
	public String getHelpContext() {
		return "helpCreateVolumeHotSpareAction";
	}
}
