/*
 * Offers an action that takes a drive out of state 133 or 5 and back to state 129. The menu key,
 * help key and event keys are chosen from the drive's state and its spare assignment. The
 * constructor captures the state once in the state field, and most later key choices use that
 * snapshot. At run time a ServeRaidAdapter goes through a three-step state chain, while other
 * adapters take one direct step. In both cases the configuration is then reread and all views
 * refreshed, whether the change succeeded or not.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

/**
 * Remove a hard disk from an assigned hotspare pool or from the set of standby
 * hotspare drives.
 */
public class SetToReadyAction extends AbstractRaidAction
implements Constants
{



    private Launch launch;
    private GUIDataProc dp;
    private HardDrive drive;
    private Adapter adapter;
    /**
     * The drive state captured at construction; the keys below use this snapshot rather than the
     * drive's current state, so a drive whose state changes later still reports under its original
     * kind.
     */
    int state;

    /**
     * Valid in context only for states 133 and 5; enablement depends on adapter support for 105 or
     * pre-OS mode, not on the drive state.
     */
    public SetToReadyAction( HardDrive hd )
    {
        super(getKeyName(hd),
              "blank.gif");
        setAsynchronous(true);
        drive = hd;
        adapter = drive.getAdapter();
        launch = (Launch) adapter.getRaidSystem().getGUIfield("launch");
        dp = (GUIDataProc) adapter.getRaidSystem().getGUIfield("dp");
        state = drive.getState();
        if( state != 133 &&
            state != 5 )
        {
            setValidInContext(false);
        }
        setEnabled(adapter != null && launch != null &&
                (adapter.supports(105) || Launch.isInPreOSMode()));
    }

    /**
     * Static because it runs inside the super(...) call, before any field is set. An assigned
     * spare gets actionDeleteAHS whatever its state; otherwise state 133 gives actionSetToReady,
     * and any other state, such as 5, gives actionDeleteSHS.
     */
    private static String getKeyName(HardDrive hd)
    {
        if( hd.isAssignedSpare() )
        {
            return("actionDeleteAHS");
        }
        return (hd.getState() == 133 ? "actionSetToReady" : "actionDeleteSHS"); 
    }
    
    protected void actionPerformedImpl(ActionEvent evt) {
        launch.blockInput(true);
        // Drives on a ServeRaidAdapter take the three-step chain; every other adapter type uses
        // the single-step path.
        if( adapter instanceof ServeRaidAdapter )
        {
            actionPerformedServeRaid();
        }
        else
        {
            actionPerformed();
        }
        // Both paths reach this point whatever their outcome, so after a partial or failed change
        // the views are rebuilt from a freshly read configuration too.
        dp.getConfig();  // Ensure most recent config
        launch.refreshAllViews(false);
    }
    
    private void actionPerformedServeRaid()
    {
        // The drive is taken through states 4, 0 and 129; each step
        // only runs if the previous one succeeded.
        Object[] args = { drive.getEventID() };
        StorRet ret = dp.setPhysDevState( drive.toDeviceID(),
                                             (short) 4,
                                             false );

        // Every step reports failure with the same key pair: a captured state of 133 selects
        // guiEventErrRemoveHSP, and any other state selects guiEventErrRemoveSHS. No later step is
        // sent after a failed one.
        if( !OpFailedDialog.checkRC(ret,
                                    launch, 
                                    ( state == 133 ? 
                                      "guiEventErrRemoveHSP" :     
                                      "guiEventErrRemoveSHS" ),
                                    null,
                                    ( state == 133 ? 
                                      "guiEventErrRemoveHSP" :     
                                      "guiEventErrRemoveSHS" ),
                                    args,
                                    dp,
                                    adapter.getAdjustedID()) )
        {
            ret = dp.setPhysDevState( drive.toDeviceID(),
                                      (short) 0,
                                      false );
            if( !OpFailedDialog.checkRC(ret,
                                        launch, 
                                        ( state == 133 ? 
                                          "guiEventErrRemoveHSP" :     
                                          "guiEventErrRemoveSHS" ),
                                        null,
                                        ( state == 133 ? 
                                          "guiEventErrRemoveHSP" :     
                                          "guiEventErrRemoveSHS" ),
                                        args,
                                        dp,
                                        adapter.getAdjustedID()) )
            {
                                      
                ret = dp.setPhysDevState( drive.toDeviceID(),
                                          (short) 129,
                                          false);
                if( !OpFailedDialog.checkRC(ret,
                                            launch, 
                                            ( state == 133 ? 
                                              "guiEventErrRemoveHSP" :     
                                              "guiEventErrRemoveSHS" ),
                                            null,
                                            ( state == 133 ? 
                                              "guiEventErrRemoveHSP" :     
                                              "guiEventErrRemoveSHS" ),
                                            args,
                                            dp,
                                            adapter.getAdjustedID()) )
                {
                    String s;
                    // Example: a drive captured in state 5 yields guiEventInfRemoveSHS for both
                    // the message text and the event key below.
                    if (state == 133)
                    {
                        s = JCRMUtil.makeNLSString("guiEventInfRemoveHSP",args);
                    }
                    else
                    {
                        s = JCRMUtil.makeNLSString("guiEventInfRemoveSHS",args);
                    }
            
                    dp.getManagedSystem().clientGeneratedAlert( new ClientRaidEvent(dp.getServerName(),
                                                                 1,
                                                                 ( state == 133 ? 
                                                                   "guiEventInfRemoveHSP" :     
                                                                   "guiEventInfRemoveSHS" ),
                                                                 args,
                                                                 s,
                                                     adapter.getID()));
                    
                }
            }
        }
    }

    /**
     * Sends one request straight to state 129. The keys depend on isAssignedSpare() rather than on
     * the captured state, so any drive that is not an assigned spare reports with the HSP keys.
     */
    private void actionPerformed()
    {
        Object[] args = { drive.getEventID() };
        StorRet ret = dp.setPhysDevState( drive.toDeviceID(),
                                                 (short) 129,
                                                 false );
        String eventKey,failKey;
        if (drive.isAssignedSpare())
        {
            eventKey = "guiEventInfRemoveAHS";
            failKey  = "guiEventErrRemoveAHS";
        }
        else
        {
            eventKey = "guiEventInfRemoveHSP";
            failKey  = "guiEventErrRemoveHSP";
        }
        if( !OpFailedDialog.checkRC(ret,
                                    launch, 
                                    failKey,
                                    null,
                                    failKey,
                                    args,
                                    dp,
                                    adapter.getAdjustedID()) )
        {
            dp.getManagedSystem().clientGeneratedAlert( new ClientRaidEvent(dp.getServerName(),
                                                             1,
                                                             eventKey,
                                                             args,
                                                             JCRMUtil.makeNLSString(eventKey,args),
                                                             adapter.getID()));
        }
    }
    
    protected void finallyImpl(){
        launch.blockInput(false);
    }
    
    public String getHelpContext()
    {
        // Uses the captured state: 133 maps to the hot spare help page, and any other state to the
        // standby one.
        return ( state == 133 ? 
                   "helpDeleteHotSpareAction" :
                   "helpDeleteStandbyHotSpareAction" );
    }
}
