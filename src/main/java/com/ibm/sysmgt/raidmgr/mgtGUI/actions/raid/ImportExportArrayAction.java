/*
 * Menu action that imports or exports a storage pool, with the direction chosen from the pool's
 * status when the action is built. The constructor disables the action for status 7; otherwise it
 * labels the action as import for status 6 and as export for any other status. When run, the
 * action builds a warning if any virtual disk in the pool has an open count above zero, then asks
 * for confirmation and calls importExportPool. It reports the outcome as a failure dialog or a
 * client alert, and then reloads the configuration and refreshes all views.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageController;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStoragePool;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzVirtualDisk;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ArrayParms;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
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

public class ImportExportArrayAction extends 	AbstractRaidAction 
												implements 	Constants 
{
	
	private Launch launch;
	private GUIDataProc dp;
	private Adapter adapter;
	private NimitzStorageController controller;
	private NimitzStoragePool array;
	private boolean importArray;
	
	
	public ImportExportArrayAction(NimitzStoragePool arrayIN)
	{
		super();
		setAsynchronous(true);
		array = arrayIN;
		adapter = array.getAdapter();
		controller = (NimitzStorageController)array.getController();
		launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
		dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
		// Returning here leaves importArray false and skips the putValue calls below.
		if(array.getOverallStatus() == 7){
			setEnabled(false);
			return;
		}				
		// The direction is fixed at construction. If the pool's status changes later, this action
		// still performs the direction it was built with.
		importArray = array.getOverallStatus() == 6;
		putValue("Name", importArray?JCRMUtil.getNLSString("actionImportArray"):JCRMUtil.getNLSString("actionExportArray"));
		putValue("SmallIcon", JCRMImageIcon.getIcon("blank.gif"));
		putValue("LargeIcon", JCRMImageIcon.getIcon("blank.gif"));
	}
	

	protected void actionPerformedImpl (ActionEvent evt)
	{	
		launch.blockInput(true);
		// Starts empty, so the confirmation gets an empty placeholder when no disk is open. One
		// busy disk is enough to set the warning, and later busy disks only set the same text
		// again.
		String warning = "";
		Enumeration e = array.getLogicalDriveCollection(null).elements();
		while(e.hasMoreElements()){
			LogicalDrive ld = (LogicalDrive)e.nextElement();
			if(ld instanceof NimitzVirtualDisk && ((NimitzVirtualDisk)ld).getOpenCount() > 0 ){
				warning = JCRMUtil.nls("logicalDriveActiveInitiators");
			}
		}
		Object[] warnArg = {warning}; 
		// The trailing argument 2 is passed to the dialog as given. Only a result of 0 goes on to
		// the import or export.
		int result = JCRMDialog.showConfirmDialog(launch, (importArray?JCRMUtil.makeNLSString("confirmImportArray",warnArg):JCRMUtil.makeNLSString("confirmExportArray",warnArg)), JCRMUtil.getNLSString("confirm"), 0, 1, 2 );
		if (result == 0) {
			ArrayParms parms = new ArrayParms(adapter.getID(),array.getID());
			StorRet ret = dp.importExportPool(parms, importArray);
			String eventSuccess;
			String eventFail;
			if(importArray){
				eventSuccess = "guiEventInfImportedArray";
				eventFail = "guiEventErrImportedArray";
			}
			else{
				eventSuccess = "guiEventInfExportedArray";
				eventFail = "guiEventErrExportedArray";
			}
			Object[] args = { array.getEventID() };
			// The success alert is raised only when checkRC returns false. The event keys follow
			// the direction chosen above.
			if(!OpFailedDialog.checkRC(ret, launch,eventFail,null,eventFail, args,dp,adapter.getAdjustedID())){
				dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(),1,eventSuccess, args, null,adapter.getID()));
			}

			// The configuration is reloaded and the views refreshed after both success and
			// failure.
			dp.getConfig();
			launch.refreshAllViews(false);
		}
	}
	
	protected void finallyImpl(){
		launch.blockInput(false);
	}
	
	
	/**
	 * @return The help context sensitive ID for this action.
	 */
	public String getHelpContext(){
		return "helpImportExportArrayAction";
	}
	
}
