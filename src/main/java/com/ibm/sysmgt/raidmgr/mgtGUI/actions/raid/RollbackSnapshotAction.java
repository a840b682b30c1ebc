/*
 * Offers a GUI action that rolls a snapshot virtual disk back to its parent. The constructor finds
 * the disk, its enclosure and the shared GUI objects through the disk's RAID system, and sets
 * whether the action is valid and enabled. actionPerformedImpl asks the user to confirm, sends the
 * rollback request through the data processor and refreshes the views. finallyImpl releases the
 * input block on the launcher.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzVirtualDisk;
import com.ibm.sysmgt.raidmgr.dataproc.parms.LogicalDriveParms;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

/* The Action to Rollback a Snapshot.  */

public class RollbackSnapshotAction extends AbstractRaidAction  {

  private NimitzVirtualDisk drive;
  private Launch launch;
  private GUIDataProc dp;
  private NimitzStorageEnclosure enclosure;
  
  public RollbackSnapshotAction(LogicalDrive driveIN){
    super( "actionRollbackSnapshot", "blank.gif");
    // The cast needs a NimitzVirtualDisk whose adapter is a NimitzStorageEnclosure; any other
    // drive type throws ClassCastException here.
    drive = (NimitzVirtualDisk)driveIN;
    dp = (GUIDataProc)drive.getAdapter().getRaidSystem().getGUIfield("dp");
    launch = (Launch)drive.getAdapter().getRaidSystem().getGUIfield("launch");
    enclosure = (NimitzStorageEnclosure)drive.getAdapter();
    // The action is marked invalid in context for a disk that is not a snapshot child, and it is
    // disabled while a rollback is already running.
    if (!drive.isSnapshotChild())
      setValidInContext(false);
    
    if (drive.getSnapshotInfo().isRollbackInProgress())
      setEnabled(false);
      
  } // constructor
  
  protected void actionPerformedImpl(ActionEvent evt){
    
        // The confirmation message names the snapshot parent by its display ID.
        Object[] args = new Object[] {drive.getSnapshotParent().getDisplayID()};
    
    // yes/no confirmation with question icon
    int result = JCRMDialog.showConfirmDialog( launch, JCRMUtil.makeNLSString("confirmRollbackSnapshot", args), JCRMUtil.getNLSString("confirm"), 
                                              0, 1);
    if (result == 0){
      StorRet ret = new StorRet();
      
      Object[] args2 = new Object[] {enclosure.getEventID()};
      
          // Only the enclosure, drive and controller IDs are filled in. Views are refreshed only
          // when checkRC returns false, and the failure event names the enclosure's event ID.
          LogicalDriveParms parms = new LogicalDriveParms(enclosure.getID(), 0, null, drive.getID(),
                                                     0, 0, 
                                                     0,
                                                     drive.getController().getID(), null,
                                                     0);
      ret = dp.rollbackSnapshot(parms);
      if (!OpFailedDialog.checkRC(ret, launch, "guiEventErrRollbackSnapshot", null, "guiEventErrRollbackSnapshot", args2, dp, enclosure.getAdjustedID()))
        launch.refreshAllViews(false);
      
    }
    
  }
  
  protected void finallyImpl(){
    launch.blockInput(false);
  }
   
   public String getHelpContext(){
       return "helpRollbackSnapshotAction";
   }
}
