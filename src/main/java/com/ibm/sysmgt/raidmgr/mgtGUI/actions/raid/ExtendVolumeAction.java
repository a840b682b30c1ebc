/*
 * Grows a volume by an amount the user enters. The constructor reads launch and dp from the raid
 * system of the volume's storage client, and enables the action only when the connection value is
 * 2 and the volume is alone on its disk. actionPerformedImpl blocks input and shows
 * ExtendVolumeDialog. If the user confirms, it sends the size to dp.extendVolume and refreshes the
 * views on success; finallyImpl unblocks input.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volume;
import com.ibm.sysmgt.raidmgr.dataproc.parms.VolumeParms;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.ExtendVolumeDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

/**
 * Extend the size of the volume by a size provided by the user.
 */
public class ExtendVolumeAction 
   extends AbstractRaidAction
{

   private Volume volume;
   private StorageClient storageClient;
   private Launch        launch;
   private GUIDataProc   dp;

   public ExtendVolumeAction(Volume volumeIN) {
      super("actionExtendVolume","blank.gif");
      setAsynchronous(true);

      volume = volumeIN;
      storageClient  = volume.getStorageClient();
      launch         = (Launch) storageClient.getRaidSystem().getGUIfield("launch");
      dp             = (GUIDataProc) storageClient.getRaidSystem().getGUIfield("dp");
      setEnabled();
   }

   /**
    * Evaluated once, from the constructor; all four conditions must hold, and the "connection" GUI
    * field must hold an Integer.
    */
   private void setEnabled() {
      setEnabled((storageClient!=null) && (launch!=null) && (((Integer)storageClient.getRaidSystem().getGUIfield("connection")).intValue()==2) && volume.isOnlyVolumeOnDisk());
   }


   protected void actionPerformedImpl(ActionEvent evt) {
      launch.blockInput(true);
      ExtendVolumeDialog extendVolumeDialog = new ExtendVolumeDialog(launch, volume);
      extendVolumeDialog.setVisible(true);
      // Cancelling returns without sending any request; the input block is lifted only by
      // finallyImpl.
      if( extendVolumeDialog.isCanceled()) {
         return;
      }

      // Read right after setVisible returns, and passed unchanged into VolumeParms as the amount
      // to extend by.
      int sizeMB = extendVolumeDialog.getExtendBySize();

      Object[] args = { volume.getEventID() };
      VolumeParms parms = new VolumeParms(storageClient.getID(), volume.getID(), sizeMB);
      StorRet ret = dp.extendVolume(parms);
      // Errors are tagged with the storage client's ID; the views refresh only when checkRC
      // reports no failure.
      if(!OpFailedDialog.checkRC(ret, launch, "guiEventErrExtendVolume", null, "guiEventErrExtendVolume", args, dp, storageClient.getID())) {
         launch.refreshAllViews(false);
      }
   }

   protected void finallyImpl() {
      launch.blockInput(false);
   }

   public String getHelpContext() {
      return "helpExtendVolumeAction";
   }
}
