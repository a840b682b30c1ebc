/*
 * Edits which fibre hosts can reach a logical drive, and its zone access type. After the zoning
 * dialog closes, each host on the add list and then the remove list is sent to the data processor
 * one call at a time. The access type is changed afterwards only if the dialog altered it. Every
 * call raises a client event: level 1 when the return code is zero, level 4 otherwise. Input is
 * blocked during the calls and released in finallyImpl.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.parms.LogicalDriveParms;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.LunZoningDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;
import java.util.Iterator;

public class LunZoningAction extends AbstractRaidAction implements Constants {
	private Launch launch;
	private LogicalDrive logicalDrive;
    private GUIDataProc dp;
	private Adapter adapter;

	public LunZoningAction(LogicalDrive logicalDrive) {
		super("actionLunZoning","blank.gif");
		
		this.logicalDrive = logicalDrive;
		adapter = logicalDrive.getAdapter();
		dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
		launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");			
		// Valid only where the adapter supports(63), and enabled only for LUNs below 64.
		setValidInContext(adapter.supports(63));

		if(logicalDrive.getLUN() < 64) setEnabled(true);
		else setEnabled(false);
	}
	
	protected void actionPerformedImpl(ActionEvent evt) {
		logicalDrive.getLogicalDriveName();
		LunZoningDialog lunZoningDialog = new LunZoningDialog(launch, logicalDrive);

		lunZoningDialog.setVisible(true);
		// The lists and access types are read after setVisible returns, so they reflect the
		// choices made in the dialog.
		Iterator addList = lunZoningDialog.getAddList();
		Iterator removeList = lunZoningDialog.getRemoveList();
		int originalZoneAccessType = lunZoningDialog.getOriginalZoneAccessType();
		int zoneAccessType = lunZoningDialog.getNewZoneAccessType();
		
		LogicalDriveParms parms = new LogicalDriveParms(logicalDrive.getAdapterID(), logicalDrive.getArrayID(), logicalDrive.getID()); 
			
		launch.blockInput(true);	
		// These counters track only successful host changes, and they decide whether the views are
		// refreshed below.
		int addListCount = 0, removeListCount = 0;
		StorRet ret;
		while(addList.hasNext()) {
			String host = (String)addList.next();
			ret = dp.addFibreHost(parms, host);
			Object[] args = {host, logicalDrive.getEventID()};
			String s = JCRMUtil.makeNLSString("guiEventInfAddHost", args);
			if(ret.iReturnCode == 0) {
				addListCount++;
				dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(), 1, "guiEventInfAddHost", args, s, logicalDrive.getAdapterID()));
		    }
		    else dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(), 4, "guiEventInfAddHostError", args, s, logicalDrive.getAdapterID()));
		}
		while(removeList.hasNext()) {
			String host = (String)removeList.next();
			ret = dp.removeFibreHost(parms, host);
			Object[] args = {host, logicalDrive.getEventID()};
			String s = JCRMUtil.makeNLSString("guiEventInfRemoveHost", args);
			if(ret.iReturnCode == 0) {
				removeListCount++;
				dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(), 1, "guiEventInfRemoveHost", args, s, logicalDrive.getAdapterID()));
		    }
		    else dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(), 4, "guiEventInfRemoveHostError", args, s, logicalDrive.getAdapterID()));
		}
		// The access type call is made only when the new type differs from the original.
		if(originalZoneAccessType != zoneAccessType) {
			ret = dp.changeLunZoneType(parms, zoneAccessType);
			Object[] args = {logicalDrive.getEventID()};
			String s = JCRMUtil.makeNLSString("guiEventInfChangeAccessType", args);
			if(ret.iReturnCode == 0) dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(), 1, "guiEventInfChangeAccessType", args, s, logicalDrive.getAdapterID()));
		    else dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(), 4, "guiEventInfChangeAccessTypeErrpr", args, s, logicalDrive.getAdapterID()));
		}
		// A changed access type triggers a refresh even if the change call failed, whereas host
		// changes count only when they succeeded.
		if(addListCount != 0 || removeListCount != 0 || zoneAccessType != originalZoneAccessType) launch.refreshAllViews(false);
	}
	
	protected void finallyImpl() {
		launch.blockInput(false);
	}

	public String getHelpContext() { return "helpLunZoningAction"; }
}
