/*
 * Builds a composite menu action that removes hard drives from disk sets on one adapter, for one
 * selected drive or for all eligible drives on a SCSI channel. Each constructor fills the shared
 * removals vector with candidate drives and adds RemoveFromDiskSetAction sub-actions for disk
 * sets. Each sub-action copies that vector and keeps only the drives of its own disk set. Running
 * a sub-action removes those drives, or deletes the whole disk set after confirmation when they
 * are all of its hard drives. Success raises a client event and refreshes all views.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.DiskSet;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeHardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeSCSIChannel;
import com.ibm.sysmgt.raidmgr.dataproc.parms.DiskSetParms;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JMenuItem;

/**
 * <!-- RemoveFromDiskSetActions-->
 * <p>Description: Special case multi-valued action to remove
 * Hard Drives from Disk Sets.
 * </p >
 **/
public class RemoveFromDiskSetActions extends CompositeRaidAction implements Constants {

    private Launch launch;
    private Adapter adapter;
    private GUIDataProc dp;
    /**
     * Candidate drives passed to every sub-action; each sub-action copies them into its own list
     * and filters that copy.
     */
    private Vector removals = new Vector();


    //constructor
    public RemoveFromDiskSetActions(CcodeHardDrive drive) {
	    super("actionRemoveFromDiskSet", "blank.gif");
        adapter = drive.getAdapter();
		dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
		launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
        // A disk set ID of Integer.MAX_VALUE makes the action invalid and ends construction before
        // any sub-action is built.
        if (drive.getDiskSetID() == Integer.MAX_VALUE) {
            setValidInContext(false);
            return;
        }
        removals.add(drive);

        // create a sub-action for the disk set
        // this Hard Drive belongs to on this Adapter.
        Vector v = adapter.getArrayCollection(null);
        // Only the disk set whose ID equals the drive's disk set ID gets a sub-action; non-DiskSet
        // arrays and other disk sets are skipped, so with no match the composite has no
        // sub-actions.
        Iterator iter = v.iterator();
        while (iter.hasNext()) {
            Array array = (Array) iter.next();
            if (!(array instanceof DiskSet)) {
                continue;
            } else {
                DiskSet diskSet = (DiskSet) array;
                if (diskSet.getID() != drive.getDiskSetID()) {
                    continue;
                } else {
                    addSubAction(new RemoveFromDiskSetAction(diskSet, removals));
                }
            }
        }

		//Only valid on clustered SCSI channels
		boolean valid = true;
		// Validity is decided after the sub-action is added: the drive must sit on a clustered
		// CcodeSCSIChannel and be in state 129 or 133. Example: a state-129 drive on a
		// non-clustered channel gives valid = false.
		Channel channel = drive.getChannel();
		if (!(channel instanceof CcodeSCSIChannel) ) {
			valid = false;
		} else {
			if ( !((CcodeSCSIChannel)channel).isClustered() ) {
				valid = false;
			} else if ( ((drive.getState() != 129) && (drive.getState() != 133)) ) {
				valid = false;
			}
		}
	    setValidInContext(valid);
        return;
    }

    /**
     * Channel variant: it collects the channel's devices matching type filter 0 and keeps those in
     * a disk set with state 129 or 133. Every disk set on the adapter is then offered as a target.
     */
    public RemoveFromDiskSetActions(CcodeSCSIChannel channel) {
        super("actionRemoveFromDiskSet", "blank.gif");

        adapter = channel.getAdapter();
		dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
		launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");

        // load hard drives
        removals.addAll(channel.getPhysicalDeviceCollection(
		    new PhysicalDeviceTypeFilter(0) ) );
        Iterator iter = removals.iterator();
        while (iter.hasNext()) {
            // The cast requires filter 0 to yield only CcodeHardDrive objects; any other type
            // would throw ClassCastException here.
            CcodeHardDrive drive = (CcodeHardDrive) iter.next();
            if (drive.getDiskSetID() == Integer.MAX_VALUE) {
                // Removing through the iterator keeps the scan valid; calling removals.remove
                // inside this loop would make the Vector's iterator throw
                // ConcurrentModificationException.
                iter.remove();
	        } else if ( (drive.getState() != 129) && (drive.getState() != 133) ) {
                iter.remove();
	        }
        }
        // check for no eligible hard drives
        if (removals.isEmpty()) {
            setValidInContext(false);
            return;
        }

        // create sub-actions offering each disk set
        // on this Adapter as a possible removal location.
        Vector v = adapter.getArrayCollection(null);
        Iterator iter1 = v.iterator();
        while (iter1.hasNext()) {
            Array array = (Array) iter1.next();
            if (!(array instanceof DiskSet)) {
                continue;
            } else {
                // Every disk set gets a sub-action, including sets holding none of the candidate
                // drives; those sub-actions mark themselves invalid in their own constructor.
                addSubAction(new RemoveFromDiskSetAction((DiskSet) array, removals));
            }
        }

        // enable this if any subaction is valid
        AbstractRaidAction[] actions = getSubActions();
        // Any single sub-action that is valid in context enables the composite.
        for (int loop = 0; loop < actions.length; loop++) {
            if (actions[loop].isValidInContext()) {
                setEnabled(true);
            }
        }

		//Only valid on clustered SCSI channels
		boolean valid = true;
		// The composite is shown only on a clustered channel that produced at least one
		// sub-action, which needs at least one disk set on the adapter.
		if ( !channel.isClustered() ) {
			valid = false;
		} else if ( actions.length == 0 ) {
			valid = false;
		} 
	    setValidInContext(valid);
    }

 //--------------------------------------------------------------------------
 //Remove from Disk Set Action
 //--------------------------------------------------------------------------
    class RemoveFromDiskSetAction extends AbstractRaidAction {
        final DiskSet diskSet;
        JMenuItem item;
        /**
         * This sub-action's own copy of the candidates, reduced to drives of its disk set.
         */
        Vector localRemovals = new Vector();
        /**
         * True when the removal would take every hard drive out of the disk set. Example: a set
         * with 3 hard drives and 3 local removals deletes the set, while 2 removals just detach
         * those drives.
         */
        boolean deleteDiskSet = false;

        RemoveFromDiskSetAction(DiskSet diskSetIN, Vector removals) {
            setAsynchronous(true);
            diskSet = diskSetIN;
            // The disk set's array name becomes the menu label for this choice.
            putValue(Action.NAME, diskSet.getArrayName() );
            //trim the undesired disk collection
            localRemovals.addAll(removals);
            Iterator iter = localRemovals.iterator();
            while (iter.hasNext()) {
                CcodeHardDrive drive = (CcodeHardDrive) iter.next();
                // Drives of other disk sets are dropped; in the single-drive constructor the one
                // drive already matches.
                if (drive.getDiskSetID() != diskSet.getID()) {
                    iter.remove();
                }
            } // ~while
            boolean valid = true;
            if (localRemovals.isEmpty()) {
                valid = false;
            }
            // Enablement depends only on the disk set's cluster state being 1, separately from the
            // validity test that follows.
            setEnabled(diskSet.getClusterState() == 1);
            setValidInContext(valid);

		    //Determine if we've deleted all managed disks from the Disk Set
		    if( diskSet.getHardDriveCount() == localRemovals.size() )
			    deleteDiskSet = true;
        }


        protected void actionPerformedImpl(ActionEvent evt) {

		    launch.blockInput(true);

			//Do not delete the Disk Set
		    if( ! deleteDiskSet ) {
				// Each remaining drive contributes its toDeviceID value, and the list goes out
				// with action code 4 for this disk set.
				Vector deviceIDs = new Vector();
				Iterator iter = localRemovals.iterator();
				while (iter.hasNext() ) {
					deviceIDs.add( ( (PhysicalDevice)iter.next() ).toDeviceID() );
				} // ~while

				DiskSetParms parms = new DiskSetParms(adapter.getID(), 
					4, 
					diskSet.getID(), 
					deviceIDs, 
					false, 
					"", 
					0);

				StorRet ret = dp.diskSetAction( parms );

				Object[] args = {diskSet.getEventID() };
				if (!OpFailedDialog.checkRC(ret, launch, "guiEventErrRemoveFromDiskSet", null, "guiEventErrRemoveFromDiskSet", args, dp, adapter.getAdjustedID()) ) {
					Object[] args1 = {diskSet.getEventID() };
					String s2 = JCRMUtil.makeNLSString("guiEventInfRemoveFromDiskSet", args1);
					dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(),
						1, "guiEventInfRemoveFromDiskSet", args1,
						s2, adapter.getID() ) );
	
					launch.refreshAllViews(false);
		        }
		    } else {

				Object[] warnArg = { "" };
				int result = JCRMDialog.showConfirmDialog(launch, 
					JCRMUtil.makeNLSString("confirmDeleteDiskSet", warnArg), 
					JCRMUtil.getNLSString("confirm"), 
					0, 
					1, 
					2
				);

				// Only result 0 deletes; any other answer leaves the disk set and its drives
				// unchanged.
				if(result == 0) {
					Object[] args = {diskSet.getEventID() };

					// Deletion uses action code 2 with no device list, because the whole disk set
					// goes.
					DiskSetParms parms = new DiskSetParms(adapter.getID(), 
						2, 
						diskSet.getID(), 
						null, 
						false, 
						"", 
						0);

					StorRet ret = dp.diskSetAction( parms );
					if (!OpFailedDialog.checkRC(ret, launch, "guiEventErrDeleteDiskSet", null, "guiEventErrDeleteDiskSet", args, dp, adapter.getAdjustedID()) ) {
						Object[] args1 = {diskSet.getEventID() };
						String s2 = JCRMUtil.makeNLSString("guiEventInfDeleteDiskSet", args1);
						dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(),
							1, "guiEventInfDeleteDiskSet", args1,
							s2, adapter.getID() ) );
	
						launch.refreshAllViews(false);
					}
				} // ~if
		    } // ~if
        }
	
		/**
		 * Releases the input block from actionPerformedImpl on both branches, including a
		 * cancelled deletion.
		 */
		protected void finallyImpl() {
		    launch.blockInput(false);
	    }
	
	
	    public String getHelpContext() {
		    return "";
	    }
    }// ~class
}
