/*
 * Offers an action that sets a drive to state 5 on adapters supporting 32, optionally after
 * confirmation, and posts an info event when the change succeeds. After success it scans the
 * adapter's logical drives as held by this action. On ServeRAID adapters it warns when the drive
 * is smaller than the smallest member of any logical drive whose RAID level is not 0 or 100. Input
 * is blocked for the run and released in finallyImpl.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.JOptionPane;

/**
 * Action that marks a physical disk drive as a standby hot spare on a
 * controller.
 */

public class SetToStandbyHotSpareAction extends AbstractRaidAction
implements Constants
{
    private Launch launch;
    private GUIDataProc dp;
    private HardDrive drive;
    private Adapter adapter;
    
    /**
     * Valid in context only for drives in state 129 or 133 on an adapter supporting 32; setEnabled
     * is not called here.
     */
    public SetToStandbyHotSpareAction(HardDrive hd){
        super("actionSetToStandbyHotSpare",
              "blank.gif"); 
        setAsynchronous(true);
        drive = hd;
        adapter = drive.getAdapter();
        launch = (Launch) adapter.getRaidSystem().getGUIfield("launch");
        dp = (GUIDataProc) adapter.getRaidSystem().getGUIfield("dp");

        if(!((drive.getState() == 129 ||
              drive.getState() == 133 )  &&
              adapter.supports(32))){
            setValidInContext(false);
        }
    }
    
    protected void actionPerformedImpl(ActionEvent evt) {
        launch.blockInput(true);
        
        // When adapter.hasEnabled(4) holds, a cancelled or closed OK/Cancel dialog ends the run
        // before any request is sent, since OK_OPTION equals YES_OPTION.
        if (adapter.hasEnabled(4))
        {   
            int result;
            result = JCRMDialog.showConfirmDialog(launch,
                                                  JCRMUtil.getNLSString("confirmChgSHotSpare"),
                                                  JCRMUtil.getNLSString("confirm"), 
                                                  JOptionPane.OK_CANCEL_OPTION, 
                                                  JOptionPane.INFORMATION_MESSAGE);
            if( result != JOptionPane.YES_OPTION )
            {
                // user selected cancel we're done
                return;
            }
        }
        StorRet ret = dp.setPhysDevState( drive.toDeviceID(), (short) 5 );
        Object[] args = { drive.getEventID() };
        if( !OpFailedDialog.checkRC(ret,
                                    launch, 
                                   "guiEventErrSetToSHotSpare",
                                    null,
                                   "guiEventErrSetToSHotSpare",
                                    args,
                                    dp,
                                    adapter.getAdjustedID()) )
        {
            dp.getManagedSystem().clientGeneratedAlert( new ClientRaidEvent(dp.getServerName(),
                                                             1,
                                                             "guiEventInfSetToSHotSpare",
                                                             args,
                                                             JCRMUtil.makeNLSString("guiEventInfSetToSHotSpare",args),
                                                             adapter.getID()));

            // hotSpareAllowed becomes true once any logical drive other than RAID level 0 or 100
            // is seen. hotSpareLargeEnough is reset to true at the start of each step and ends
            // false only through the break. An adapter with no logical drives therefore leaves
            // both false and raises no warning.
            boolean hotSpareAllowed = false;
            boolean hotSpareLargeEnough = false;
             
            Enumeration e1 = adapter.getLogicalDriveCollection(null).elements();
            while( e1.hasMoreElements() )
            {
                hotSpareLargeEnough = true;
                LogicalDrive logicalDrive = (LogicalDrive) e1.nextElement();
                if( logicalDrive.getRaidLevel() == 0 ||
                    logicalDrive.getRaidLevel() == 100)
                {
                    continue;
                }
                hotSpareAllowed = true;
                HardDrive smallestDrive = logicalDrive.getSmallestDrive();
                // Example: a drive of size 36 checked against a logical drive whose smallest
                // member has size 73 sets the flag false and stops the scan, which leads to the
                // warning on a ServeRaidAdapter.
                if( drive.getSize() < smallestDrive.getSize() )
                {
                    hotSpareLargeEnough = false;
                    break;
                }
            }
            // the size warning is only raised for ServeRAID adapters
            if( hotSpareAllowed && 
                !hotSpareLargeEnough && 
                adapter instanceof ServeRaidAdapter)
            {
                Object[] args2 = { drive.getEventID() };
                dp.getManagedSystem().clientGeneratedAlert( new ClientRaidEvent(dp.getServerName(),
                                                                 2,
                                                                 "guiEventWrnHotSpareTooSmall",
                                                                 args,
                                                                 JCRMUtil.makeNLSString("guiEventWrnHotSpareTooSmall",args),
                                                                 adapter.getID()));
            }
            // Refresh happens only on success; a failed request leaves the views unchanged.
            launch.refreshAllViews(false);
        }
    }

    protected void finallyImpl()
    {
        launch.blockInput(false);
    }
    
    public String getHelpContext()
    {
        return "helpSetToStandbyHotSpareAction";
    }
}
