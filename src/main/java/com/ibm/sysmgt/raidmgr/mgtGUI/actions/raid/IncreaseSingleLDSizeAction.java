/*
 * Grows a logical drive into the unused space of its array once the user confirms. The constructor
 * looks up the adapter, array and GUI helpers from the drive once. It enables the action only when
 * the adapter supports feature 55, the drive is the last one in its array, free space exceeds the
 * array's hard drive count and exactly one free slot remains. actionPerformedImpl works out the
 * size to add, shows the current and target sizes for confirmation, sends the increase request,
 * then posts an informational event and refreshes the views if the return-code check passes.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
import com.ibm.sysmgt.raidmgr.dataproc.parms.LogicalDriveParms;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;
import com.ibm.sysmgt.raidmgr.util.RaidObjectSize;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

/**
 * This class implements the 'Increase Single Logical Drive Size' action.
*/
public class IncreaseSingleLDSizeAction extends AbstractRaidAction implements Constants {

	//########### Class Member Variables ###########
	
	private Launch launch;
	/**
	 * Looked up once in the constructor and reused by actionPerformedImpl for the size
	 * calculation, the request parameters and the event IDs.
	 */
	private Adapter adapter;
    private LogicalDrive logicalDrive;
    private Array array;
    private GUIDataProc dp;
    
    //########### Constructors  ###########
    
	/**
	 * Creates new IncreaseSingleLDSizeAction.  Takes LogicalDrive param.
	 * 
	*/
	public IncreaseSingleLDSizeAction(LogicalDrive logicalDrive) {
		super("actionIncreaseSingleLDSize", "blank.gif");

        this.logicalDrive = logicalDrive;
        adapter = logicalDrive.getAdapter();
        array = logicalDrive.getArray();
        // Both helpers come from GUI fields on the RAID system; actionPerformedImpl checks launch
        // for null but not dp.
        launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
        dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
        //setup
        setEnabled(adapter.supports(55) && logicalDrive.isLastDriveInArray() &&
              array.getFreeSpace() > array.getHardDriveCount() && array.getFreeSlotCount() == 1);
	}

    /**
     * Asks for confirmation and grows the logical drive into the free space of its array.
     *  
	*/
	protected void actionPerformedImpl(ActionEvent evt) {        
        //check if selected logical drive
        if(launch != null && logicalDrive != null) {
            // The current size is read before the calculation so that the dialog can show it and
            // it can serve as the base of the target size.
            RaidObjectSize currentSizeObj = logicalDrive.getDataSpaceSizeObject();
           
            int availableSize;
            // A BasicArray counts drives from its physical device collection; any other array is
            // cast to SpannedArray, which reports the hard drive count of its member arrays.
            if( array instanceof BasicArray){
			    availableSize = RaidLevel.calculateMaxDataSize(array.getFreeSpace(),
							    				 array.getPhysicalDeviceCollection(null).size(),
												 logicalDrive.getRaidLevel(),
												 array.getSmallestDrive().getSize());
            }
            else{
                
				availableSize = RaidLevel.calculateMaxDataSize(array.getFreeSpace(),
						                         ((SpannedArray)array).getArraysHardDriveCount(),
												 logicalDrive.getRaidLevel(),
												 array.getSmallestDrive().getSize());
                         }
            // availableSize is added to the size in megabytes, so a 1000 MB drive with 500
            // available gives a 1500 MB target.
            RaidObjectSize targetSizeObj = new RaidObjectSize(currentSizeObj.getMegaBytes() + availableSize);
            //ask confirmation to proceed
            Object[] args = new Object[] {
                logicalDrive.getDisplayID(),
                currentSizeObj.getDisplayStringWithUnit(),
                targetSizeObj.getDisplayStringWithUnit()
            };//end Object[]
            
            // The message takes the drive's display ID, current size and target size, each size
            // with its unit.
            int result = JCRMDialog.showConfirmDialog(launch, JCRMUtil.makeNLSString("confirmIncreaseSingleLDSize", args), JCRMUtil.getNLSString("confirm"), 0, 1);
 
            // Only a result of 0 goes ahead; any other answer leaves the drive untouched.
            if(result == 0){
                // Input stays blocked from here until the matching call after the request and its
                // result handling.
                launch.blockInput(true);
                // The drive is named by the adapter, array and logical drive IDs together.
                LogicalDriveParms parms = new LogicalDriveParms(adapter.getID(), array.getID(), logicalDrive.getID());
                StorRet rc = dp.increaseVirtDevSize(parms);
                Object[] errorArgs = new Object[]{array.getEventID()};
                // The failure message uses the array's event ID, while the success event reuses
                // the confirmation arguments.
                if (!OpFailedDialog.checkRC(rc, launch, "guiEventErrIncreaseLogDrive", null, "guiEventErrIncreaseLogDrive", errorArgs, dp, adapter.getAdjustedID()))
                {
                    dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(), 1, "guiEventInfIncreaseLogDrive", args, JCRMUtil.makeNLSString("guiEventInfIncreaseLogDrive", args), adapter.getID()));                                        
                    // Views refresh only on success, so the larger size appears right after the
                    // request.
                    launch.refreshAllViews(false);
                }
                launch.blockInput(false);
               
            }
        }
 
    } // end actionPerformedImpl	

	/**
	 * Implementation method for the context sensitive help.
	 * 
     * @return helpIncreaseSingleLDSizeAction  String
    */
    public String getHelpContext() {       
	    return "helpIncreaseSingleLDSizeAction";
	} // end getHelpContext() method
    
} // end IncreaseSingleLDSizeAction.java
