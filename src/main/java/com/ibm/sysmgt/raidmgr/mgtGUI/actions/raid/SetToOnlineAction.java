/*
 * Offers an action that asks the storage layer to set one drive of an array to state 137 after a
 * yes/no confirmation, and posts an info event on success. The constructor reads launch and dp
 * from the drive's RaidSystem and decides validity from the drive and its array.
 * actionPerformedImpl uses those fields and blocks input, which finallyImpl releases.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveStateFilter;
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

import javax.swing.JOptionPane;

/**
 * Action to set a hard drive back online.
 */
public class SetToOnlineAction extends AbstractRaidAction
implements Constants
{


    private Launch launch;
    private GUIDataProc dp;
    private HardDrive drive;
    private Adapter adapter;

    /**
     * This constructor never calls setEnabled, so only setValidInContext limits when the action is
     * offered; the adapter must be non-null because its RaidSystem is read at once.
     */
    public SetToOnlineAction(HardDrive hd)
    {
        super("actionSetToOnline",
              "blank.gif");
        setAsynchronous(true);
        drive = hd;
        adapter = drive.getAdapter();
        launch = (Launch) adapter.getRaidSystem().getGUIfield("launch");
        dp = (GUIDataProc) adapter.getRaidSystem().getGUIfield("dp");

        // Only valid for drives in state 8 that belong to an array.
        BasicArray array = drive.getArray();
        if (drive.getState() != 8 ||
            array == null)
        {
            setValidInContext(false);
            return;
        }

        // Not valid if any logical drive of the array is in state 4.
        if(!array.getLogicalDriveCollection(new LogicalDriveStateFilter(4)).isEmpty())
        {
            setValidInContext(false);
            return;
        }        
    }

    protected void actionPerformedImpl(ActionEvent evt)
    {
        launch.blockInput(true);
        // args holds the drive's event ID and feeds both the failure message in checkRC and the
        // info event.
        Object[] args = { drive.getEventID() };

        int result;
        result = JCRMDialog.showConfirmDialog(launch,
                                              JCRMUtil.getNLSString("confirmSetToOnline"),
                                              JCRMUtil.getNLSString("confirm"), 
                                              JOptionPane.YES_NO_OPTION, 
                                              JOptionPane.INFORMATION_MESSAGE);
        // Any answer other than Yes, including closing the dialog, sends nothing and skips the
        // refresh.
        if( result == JOptionPane.YES_OPTION )
        {

            StorRet ret = dp.setPhysDevState(drive.toDeviceID(),
                                                 (short) 137);
            if( !OpFailedDialog.checkRC(ret,
                                        launch, 
                                       "guiEventErrSetToOnline",
                                        null,
                                       "guiEventErrSetToOnline",
                                        args,
                                        dp,
                                        adapter.getAdjustedID()) ){
                dp.getManagedSystem().clientGeneratedAlert( new ClientRaidEvent(dp.getServerName(),
                                                                 1,
                                                                 "guiEventInfSetToOnline",
                                                                 args,
                                                                 JCRMUtil.makeNLSString("guiEventInfSetToOnline",args),
                                                                 adapter.getID()));

                // Views refresh only after a successful state change; a failure leaves them as
                // they were.
                launch.refreshAllViews(false);
            }
        }/*END Prompt User and Yes*/
    }
    
    protected void finallyImpl(){
        launch.blockInput(false);
    }
    
    public String getHelpContext()
    {
        return "helpSetToOnlineAction";
    }
}
