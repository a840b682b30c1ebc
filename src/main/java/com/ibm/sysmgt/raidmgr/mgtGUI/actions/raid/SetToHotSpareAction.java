/*
 * Offers a drive-level menu action that asks the storage layer to move one hard drive into state
 * 133, then reports the outcome as client events. Each constructor binds the action to a drive
 * through setTarget, which takes the launch window and GUIDataProc from the drive's RaidSystem.
 * setEnabled reads that shared state plus the adapter's hot spare count, and each constructor adds
 * its own drive-type validity checks. When run, the action may first ask for confirmation, then
 * calls setPhysDevState and posts an info event. It then rereads the cached configuration to see
 * whether any spare-candidate logical drive lacks the new spare, and refreshes all views.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeHardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.iroc.IrocHardDrive;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.Action;
import javax.swing.JOptionPane;

/**
 * Menu Options to mark a physical drive as a hot spare.
 */
public class SetToHotSpareAction extends AbstractRaidAction
implements Constants
{

    /**
     * Launch window and data processor, taken from the RaidSystem's GUI fields in setTarget;
     * launch stays null until a target with an adapter is set, which keeps setEnabled false.
     */
    private Launch launch;
    private GUIDataProc dp;
    /**
     * Current target and its adapter; setTarget sets both or clears both, and the action methods
     * read these fields rather than the constructor argument.
     */
    private HardDrive drive;
    private Adapter adapter;
   
    /**
     * Set only by the HardDrive constructor; when it is true and adapter.hasEnabled(4) holds, the
     * user must confirm before the state change is sent.
     */
    private boolean presentClusterWarning = false;
   
    /**
     * Creates an untargeted action: setEnabled ends false because adapter and launch are still
     * null, so setTarget must be called before the action can be used.
     */
    public SetToHotSpareAction()
     {
      super();
      setMinimumPermission(2);
      putValue(
       Action.SMALL_ICON,
        JCRMImageIcon.getIcon("spare.gif"));
      putValue(
       "LargeIcon",JCRMImageIcon.getIcon("spare.gif"));
      setAsynchronous(true);
      setEnabled();
     }

    /**
     * Binds the action to a generic hard drive and turns on the confirmation prompt; the drive is
     * valid in context only in state 129 or 5, and not on a NimitzStorageEnclosure whose limit 8
     * is 0.
     */
    public SetToHotSpareAction(HardDrive hardDriveIN)
    {
        super("actionSetToHotSpare",
              "blank.gif");                     
        setMinimumPermission(2);
        setAsynchronous(true);
        presentClusterWarning = true;
        setTarget(hardDriveIN);
        if( hardDriveIN.getState() != 129 &&
            hardDriveIN.getState() != 5 )
        {
            setValidInContext(false);
        }
        // drive is already set at this point because setTarget ran above, so drive.getAdapter() is
        // hardDriveIN's adapter.
        if( hardDriveIN.getAdapter() instanceof NimitzStorageEnclosure &&
            drive.getAdapter().getLimit(8) == 0)
        {
            setValidInContext(false);
        }
        setEnabled();
    }

    /**
     * For this drive type only state 129 is accepted, and a drive on a clustered channel is
     * rejected while its disk set ID is still Integer.MAX_VALUE.
     */
    public SetToHotSpareAction(CcodeHardDrive hardDriveIN)
    {
        super("actionSetToHotSpare",
              "blank.gif");                     
        setMinimumPermission(2);
        setAsynchronous(true);
        setTarget(hardDriveIN);
        if( hardDriveIN.getState() != 129 )
        {
            setValidInContext(false);
        }
        if( hardDriveIN.getChannel().isClustered() &&
            hardDriveIN.getDiskSetID() == Integer.MAX_VALUE )
        {
            setValidInContext(false);
        }
        setEnabled();
    }
    
    /**
     * For this drive type only state 129 and an adapter with a nonzero limit 8 are valid in
     * context.
     */
    public SetToHotSpareAction(IrocHardDrive hardDriveIN)
    {
        super("actionSetToHotSpare",
              "blank.gif");                     
        setMinimumPermission(2);
        setAsynchronous(true);
        setTarget(hardDriveIN);
        if( hardDriveIN.getState() != 129 )
        {
            setValidInContext(false);
        }
        if( drive.getAdapter().getLimit(8) == 0)
        {
            setValidInContext(false);
        }
        // A drive holding an OS partition is shown but disabled, overriding the setEnabled result
        // that setTarget already produced.
        if( hardDriveIN.hasOSPartition() )
        {
            setEnabled(false);
        }
        else
        {
            setEnabled();
        }
    }
    
    /**
     * A HardDrive becomes the target and refreshes launch and dp from its RaidSystem; any other
     * object clears the target and disables the action. launch and dp keep their earlier values
     * when the new drive has no adapter, but the null adapter still disables the action.
     */
    public void setTarget(RaidObject object)
    {
        if(object instanceof HardDrive)
        {
            drive = (HardDrive) object;
            adapter = drive.getAdapter();
            if( drive != null && adapter != null )
            {
                launch = (Launch) adapter.getRaidSystem().getGUIfield("launch");
                dp = (GUIDataProc) adapter.getRaidSystem().getGUIfield("dp");
            }

            setEnabled();
        }
        else
        {
            drive = null;
            adapter = null;
            setEnabled(false);
        }
    }
    
    /**
     * Enables only when all of these hold: target, adapter and launch are present; the connection
     * field is 2; the adapter supports 105 or the GUI is in pre-OS mode; there is room for another
     * hot spare; the drive has no operation in progress; and its state is 129 or 5. For example,
     * with getHotSpareDriveCount() 2 and getMaxHotSpares() 2 the action is disabled. The
     * connection field is cast to Integer, so it must be set once adapter and launch are non-null.
     */
    private void setEnabled()
    {
        setEnabled(adapter != null
                   && launch != null                                                                             
                   && drive != null
                   && ((Integer)adapter.getRaidSystem().getGUIfield("connection")).intValue() == 2
                   && (adapter.supports(105)
                        || Launch.isInPreOSMode())
                   && adapter.getHotSpareDriveCount() < adapter.getMaxHotSpares()
                   && !drive.hasProgress()
                   && (drive.getState() == 129 || drive.getState() == 5) );
    }
    
    /**
     * Input stays blocked for the whole run; the matching blockInput(false) is in finallyImpl.
     */
    protected void actionPerformedImpl(ActionEvent evt) {
        launch.blockInput(true);
        if( presentClusterWarning && adapter.hasEnabled(4) )
        {   
            int result;
            result = JCRMDialog.showConfirmDialog(launch,
                                                  JCRMUtil.getNLSString("confirmChgHotSpare"),
                                                  JCRMUtil.getNLSString("confirm"), 
                                                  JOptionPane.OK_CANCEL_OPTION, 
                                                  JOptionPane.INFORMATION_MESSAGE);
            // The OK button returns OK_OPTION, which has the same value as YES_OPTION, so this
            // test catches both Cancel and a closed dialog.
            if( result != JOptionPane.YES_OPTION )
            {
                // user selected cancel we're done
                return;
            }
        }
        // The result goes to checkRC with the failure keys, and the info event below is posted
        // only when checkRC returns false.
        StorRet ret = dp.setPhysDevState(drive.toDeviceID(), (short) 133);
        Object[] args = { drive.getEventID() };
        if( !OpFailedDialog.checkRC(ret,
                                    launch, 
                                   "guiEventErrSetToHotSpare",
                                    null,
                                   "guiEventErrSetToHotSpare",
                                    args,
                                    dp,
                                    adapter.getAdjustedID()) )
        {
            dp.getManagedSystem().clientGeneratedAlert( new ClientRaidEvent(dp.getServerName(),
                                                             1,
                                                             "guiEventInfSetToHotSpare",
                                                             args,
                                                             JCRMUtil.makeNLSString("guiEventInfSetToHotSpare",args),
                                                             adapter.getID()));

            // warn if any spare candidate logical drive in the refreshed
            // configuration does not list the new drive as a hot spare
            boolean anyUnprotectedRedundantArrays = false;
            // Reads the configuration cached after the change, not the objects this action holds,
            // and looks up the adapter by ID and the device by toDeviceID(); if any of these is
            // missing, the flag stays false and no warning is raised.
            RaidSystem newSystem = dp.getCachedConfig();
            if( newSystem != null )
            {
                Adapter newAdapter = newSystem.getAdapter(adapter.getID());
                if( newAdapter != null )
                {
                    PhysicalDevice newDevice = newAdapter.getPhysicalDevice(drive.toDeviceID());
                    // Device type 0 is required before the cast to HardDrive, so other device
                    // types skip the check.
                    if( newDevice != null && newDevice.getDeviceType() == 0 )
                    {
                        HardDrive newDrive = (HardDrive)newDevice;
                        Enumeration e = newAdapter.getLogicalDriveCollection(null).elements();
                        while(e.hasMoreElements())
                        {
                            LogicalDrive newLD = (LogicalDrive)e.nextElement();
                            // Example: given one spare-candidate array whose hot spare list holds
                            // the new drive and a second whose list does not, the loop flags the
                            // second and stops.
                            if( RaidLevel.isCandidateForSpare(newLD.getRaidLevel()) &&
                                ! newLD.getHotSpares().contains(newDrive) )
                            {
                                anyUnprotectedRedundantArrays = true;
                                break;
                            }
                        }
                    }
                }
            }
            if( anyUnprotectedRedundantArrays )
            {
                Object[] args2 = { drive.getEventID() };
                dp.getManagedSystem().clientGeneratedAlert( new ClientRaidEvent(dp.getServerName(),
                                                                 2,
                                                                 "guiEventWrnHotSpareTooSmall",
                                                                 args,
                                                                 JCRMUtil.makeNLSString("guiEventWrnHotSpareTooSmall",args),
                                                                 adapter.getID()));
            }

        }
        // Runs after success and failure alike; only a cancelled prompt returns before it.
        launch.refreshAllViews(false);
                
    }

    protected void finallyImpl()
    {
        launch.blockInput(false);
    }
    
    public String getHelpContext()
    {
        return "helpSetToHotSpareAction";
    }
}
