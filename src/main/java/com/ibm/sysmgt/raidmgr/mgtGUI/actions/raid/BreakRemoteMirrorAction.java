/*
 * Offers one menu action that breaks the remote mirror of a logical drive. The drive must be a
 * NimitzVirtualDisk and its adapter a NimitzStorageEnclosure, or the casts throw
 * ClassCastException. The constructor enables the action only when the enclosure supports(116) and
 * the drive type is 2, 3 or 5. When run, it blocks input and asks for a yes/no confirmation. On
 * Yes it builds LogicalDriveParms from the drive's ids and names, calls breakRemoteMirror through
 * GUIDataProc and refreshes all views when checkRC reports no error; finallyImpl unblocks input.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzVirtualDisk;
import com.ibm.sysmgt.raidmgr.dataproc.parms.LogicalDriveParms;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

//------------------------------------------------------------------------------

public class BreakRemoteMirrorAction extends AbstractRaidAction implements Constants {

   private Adapter adapter;
   private Launch launch;
   private GUIDataProc dp;
   private NimitzVirtualDisk drive;
    
   // Constructor
   public BreakRemoteMirrorAction(LogicalDrive driveIN) {
   
      super("actionBreakRemoteMirror", "blank.gif");
      setAsynchronous(true);
        
      // The cast fixes the accepted drive type; any other LogicalDrive subclass fails here with
      // ClassCastException.
      drive = (NimitzVirtualDisk)driveIN;
      adapter = drive.getAdapter();
      launch = (Launch) drive.getAdapter().getRaidSystem().getGUIfield("launch");
      dp = (GUIDataProc) adapter.getRaidSystem().getGUIfield("dp");

       // The adapter must be a NimitzStorageEnclosure for the supports check below.
       NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure)adapter;
       adapter.getRaidSystem();
       
       // Without support the action is disabled. With support it is enabled only for drive types
       // 2, 3 and 5; for example, a type 4 drive gets a disabled action.
       if ( !enclosure.supports(116) &&
            !enclosure.supports(116) ){
         setEnabled(false);
       }else if ( drive.getLogicalDriveType() != 3 &&
                  drive.getLogicalDriveType() != 2 &&
                  drive.getLogicalDriveType() != 5){
            setEnabled(false);
         }else {
                 setEnabled(true);
            }
      
    } //-------------------------------------------------------------------------
     
    
    /** break remote mirror */
    public void actionPerformedImpl(ActionEvent evt)
    {

       // Input is blocked before the confirmation dialog appears and stays blocked until
       // finallyImpl.
       launch.blockInput(true);
       // The drive name fills both the confirmation text and any error message.
       Object[] args = {drive.getLogicalDriveName()};     
       String s = JCRMUtil.makeNLSString("confirmBreakRemoteMirror", args);
       int result = JCRMDialog.showConfirmDialog(launch, s,
                                     JCRMUtil.getNLSString("confirm"),
                                     JOptionPane.YES_NO_OPTION,
                                     JOptionPane.INFORMATION_MESSAGE);
        // Only Yes proceeds; No or closing the dialog leaves the mirror untouched.
        if ( result == JOptionPane.YES_OPTION){
           // The parms identify the drive by adapter, array and drive id, and also carry the array
           // and drive names.
           LogicalDriveParms parms = new LogicalDriveParms(adapter.getID(), drive.getArrayID(), drive.getID());
          parms.setArrayName(drive.getArray().getArrayName());
           parms.setLogicalDriveName(drive.getLogicalDriveName());
           StorRet ret = dp.breakRemoteMirror(parms);
                                                                                
            // test if an error occured
            if (!OpFailedDialog.checkRC(ret,
                                launch,
                                "guiEventErrBreakRemoteMirror",
                                null,
                                "guiEventErrBreakRemoteMirror",
                                args,
                                    dp,
                                   adapter.getAdjustedID())) {
               // Views are refreshed only after a successful return code.
               launch.refreshAllViews(false);
            }
        }
            //else nothing happens
    } //-------------------------------------------------------------------------


    protected void finallyImpl() {
        // Releases the input block taken at the start of actionPerformedImpl.
        launch.blockInput(false);
    } //-------------------------------------------------------------------------

    public String getHelpContext() {
        return "helpCreateRemoteMirror";
    } //-------------------------------------------------------------------------

   } //=============================================================================
