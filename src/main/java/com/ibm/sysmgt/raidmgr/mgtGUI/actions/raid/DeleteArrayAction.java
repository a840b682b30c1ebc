/*
 * Deletes a BasicArray after safety checks and user confirmation. actionPerformedImpl blocks input
 * on the launch window, and finallyImpl releases it. Outside pre-OS mode, deletion is refused when
 * any logical drive is known to hold an OS partition, and it is also refused when a
 * NimitzVirtualDisk on the array has a nonzero open count. On a StorageEnclosure each logical
 * drive is deleted individually, type-2 snapshots first, then the array itself, with progress
 * shown in a ConfigStatusDialog; other adapters get a single deleteArray call. On success an event
 * goes to the system log and all views refresh.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageBasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzVirtualDisk;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.ConfigStatusDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Delete a <code>BasicArray</code> from the system.  This action
 * will bring up a dialog for user confirmation.  If there are
 * <code>LogicalDrive</code>s which are open the delete
 * will not be allowed.  If confirmed the action will immediately delete
 * all <code>LogicalDrive</code>s found on the <code>BasicArray</code>
 * and then delete the <code>BasicArray</code> itself.
 */
public class DeleteArrayAction extends AbstractRaidAction  implements Constants{
    private BasicArray array;
    private Adapter adapter;
    private Launch launch;
    private GUIDataProc dp;
    private ConfigStatusDialog configStatusDialog;

    /**
     * Builds an untargeted action with delete icons; with adapter still null, setEnabled disables
     * it.
     */
    public DeleteArrayAction() {
		super();
		putValue("SmallIcon",JCRMImageIcon.getIcon("delete.gif"));
		putValue("LargeIcon",JCRMImageIcon.getIcon("delete.gif"));
		setAsynchronous(true);
		setEnabled();
	}
	
    public DeleteArrayAction(BasicArray arrayIN) {
		super("actionDeleteArray", "blank.gif");
		setAsynchronous(true);
		setTarget(arrayIN);
		setEnabled();
    }

    protected void actionPerformedImpl(ActionEvent evt) {
	launch.blockInput(true);
	boolean anyPartitionedLogicalDrive = false;
	boolean anyPartitionedLogicalDriveUnknown = false;
	// First pass sorts the drives: a known partition blocks the delete, while an unknown partition
	// state only adds a warning to the confirm dialog.
	for (Enumeration e=array.getLogicalDriveCollection(null).elements();e.hasMoreElements();) {
	    LogicalDrive ld = (LogicalDrive)e.nextElement();
	    if (ld.isOSPartitionKnown() && ld.hasOSPartition()) {
		anyPartitionedLogicalDrive = true;
		continue;
	    }
	    if (!ld.isOSPartitionKnown()) {
		anyPartitionedLogicalDriveUnknown = true;
	    }
	}
	// In pre-OS mode partitioned drives do not block deletion and fall through to the open-drive
	// check and confirmation.
	if (anyPartitionedLogicalDrive && !Launch.isInPreOSMode()) {
	    StringBuffer message = new StringBuffer(JCRMUtil.getNLSString("logicalDrivesPartitioned"));
	    message.append(JCRMUtil.nls("logicalDriveCannotDelete"));
	    message.append(JCRMUtil.nls("logicalDriveRemovePartition"));
	    JCRMDialog.showMessageDialog(launch,
                                     message.toString(),
                                     JCRMUtil.getNLSString("error"),
                                     0);
	} else {
	    // The message starts with the active-initiators text and collects the open drives' names
	    // separated by spaces; it is shown only if at least one was found.
	    StringBuffer message = new StringBuffer(JCRMUtil.getNLSString("logicalDriveArrayActiveInitiators"));
	    
	    boolean openLogicalDrives = false;
	    for (Enumeration e = array.getLogicalDriveCollection(null).elements();e.hasMoreElements();) {
	    	LogicalDrive ld = (LogicalDrive)e.nextElement();	
	    	// Only NimitzVirtualDisk exposes an open count here, so no other drive type is ever
	    	// treated as open.
	    	if (ld instanceof NimitzVirtualDisk){
	    		if (((NimitzVirtualDisk)ld).getOpenCount() > 0){
	    			openLogicalDrives = true;
	    			message.append(ld.getLogicalDriveName()).append(" ");
	    		}
	    	} 
	    }    
	    message.append("\n\n");
	    message.append(JCRMUtil.getNLSString("logicalDriveActiveRemedy"));
	    
	    if (openLogicalDrives) {
	    	
		    JCRMDialog.showMessageDialog(launch,
                                     message.toString(),
                                     JCRMUtil.getNLSString("error"),
                                     0);
			// Returns before any confirmation, leaving the array and its drives untouched.
			return;
	    }	    
	    
	    String warning = new String("");
	    // The warning argument is filled only when some drive's partition state is unknown.
	    if (anyPartitionedLogicalDriveUnknown) {
		warning = JCRMUtil.nls("logicalDrivesMaybePartitioned");
	    }
	    Object[] warnArg = {warning};
	    int result = JCRMDialog.showConfirmDialog(launch,
                                                  JCRMUtil.nls("confirmDeleteArray",warnArg),
                                                  JCRMUtil.nls("confirm"),
                                                  0,
                                                  1,
                                                  2);
	    // Only a result of 0 proceeds; any other dialog result leaves the array untouched.
	    if (result == 0) {
		Object[] args = new Object[] {array.getEventID()};
		StorRet ret = new StorRet();
		String msg = new String("guiEventErrDeleteArray");
		if (adapter instanceof StorageEnclosure){
			Vector vlds = array.getLogicalDriveCollection(null);
			configStatusDialog = new ConfigStatusDialog(launch);
			// The maximum is the drive count plus one step for the array; each
			// setInfoLabelAndIncrement advances by one, e.g. three drives give four steps.
			configStatusDialog.setProgressMaximum(vlds.size()+1);
			configStatusDialog.setVisible(true);
			// Drives with snapshot type 2 are deleted first and recorded, so removeAll keeps the
			// second loop from deleting them again.
			Vector deletedSnapshots = new Vector();
			// Delete the snapshots first
			for (Enumeration e = vlds.elements();e.hasMoreElements();) {
				// The cast assumes every drive on an enclosure array is a
				// StorageBasicLogicalDrive; any other type throws ClassCastException.
				StorageBasicLogicalDrive ld = (StorageBasicLogicalDrive)e.nextElement();
				if (ld.getSnapshotType() == 2){
					Object[] args1 = {ld.getLogicalDriveName()};
					configStatusDialog.setInfoLabelAndIncrement(JCRMUtil.makeNLSString("configStatusDeleteLDs",args1));
					// Each call overwrites ret, so the result checked below is that of the last
					// call, deleteArray.
					ret = dp.deleteLogDrv(adapter.getID(),ld.getID());
					deletedSnapshots.addElement(ld);
				}
			}
			// Then delete the remaining logical drives
		    vlds.removeAll(deletedSnapshots);
			for (Enumeration e = vlds.elements();e.hasMoreElements();) {
				LogicalDrive ld = (LogicalDrive)e.nextElement();
				Object[] args1 = {ld.getLogicalDriveName()};
				configStatusDialog.setInfoLabelAndIncrement(JCRMUtil.makeNLSString("configStatusDeleteLDs",args1));
				ret = dp.deleteLogDrv(adapter.getID(),ld.getID());
		    }
			Object[] args1 = {array.getArrayName()};
			configStatusDialog.setInfoLabelAndIncrement(JCRMUtil.makeNLSString("configStatusDeleteArray",args1));
			ret = dp.deleteArray(adapter.getID(),array.getID());
			configStatusDialog.setVisible(false);
		} else {
			ret = dp.deleteArray(adapter.getID(),array.getID());
		}
		// On a NimitzStorageEnclosure, API return code 16 swaps the error text for the
		// array-in-use message; other codes keep the delete-array text.
		if (adapter instanceof NimitzStorageEnclosure){
			if (ret.iAPIReturnCode == 16){
				msg = new String("guiEventErrArrayInUse");
			}
		}

		// The same args array, holding the array's event ID, feeds both the failure dialog and the
		// success event.
		if (!OpFailedDialog.checkRC(ret,
					    launch,
					    msg,
					    null,
					    msg,
					    args,
					    dp,
					    adapter.getAdjustedID())) {
		    // Issue the event to the system log only.  Only run this
		    // code if the operation was successful
		    dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(),
										   1,
										   "guiEventInfDeleteArray",
										   args,
										   JCRMUtil.makeNLSString("guiEventInfDeleteArray",args),
										   adapter.getID()));

		    launch.refreshAllViews(false);
		}
	    }
	}
    }

    /**
     * Any non-BasicArray target clears array and adapter and disables the action; launch and dp
     * keep their earlier values.
     */
    public void setTarget(RaidObject object) {
		if (object instanceof BasicArray) {
			array = (BasicArray)object;
			adapter = array.getAdapter();
			launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
			dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
			setEnabled();
		} else {
			array = null;
			adapter = null;
			setEnabled(false);
		}
    }
    
    private void setEnabled(){
    	// An enclosure array with overall status 6 is disabled before any other check; array is
    	// non-null here because adapter is only ever set together with it.
    	if (adapter instanceof NimitzStorageEnclosure){
    		if (array.getOverallStatus() == 6){
    			setEnabled(false);
    			return;
    		}
    	}
		// Also requires connection value 2, feature 105 or pre-OS mode, and no adapter-wide action
		// block; the connection field is unboxed without a null check.
		setEnabled((adapter != null) &&
			(launch != null) &&
			(((Integer)adapter.getRaidSystem().getGUIfield("connection")).intValue() == 2) &&
			(adapter.supports(105) || Launch.isInPreOSMode()) &&
			!adapter.shouldBlockAllActions());
    }

    /**
     * Pairs with the blockInput(true) call at the start of actionPerformedImpl.
     */
    protected void finallyImpl() {
	launch.blockInput(false);
    }

    /**
     * @see com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction.getHelpContext
     */
    public String getHelpContext() {
	return "helpDeleteArrayAction";
    }
}
