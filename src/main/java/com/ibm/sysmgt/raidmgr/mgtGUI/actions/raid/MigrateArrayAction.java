/*
 * Starts the external migration or import wizard for an array from the tree. It is valid where the
 * adapter supports migration actions for that array. It is disabled while the array has progress
 * running or its overall status is not 1.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;

import java.awt.event.ActionEvent;

/**************************************************************
* This action is used to launch an external migration/import
* from the tree.
**************************************************************/

public class MigrateArrayAction extends AbstractRaidAction {
	private Array array;
	private Adapter adapter;
	private Launch launch;
	
	public MigrateArrayAction(Array arrayIN) {
		super("actionMigrateArray","blank.gif");
		setAsynchronous(true);
    	this.array = arrayIN;
    	this.adapter = array.getAdapter();
    	launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
		setValidInContext(adapter.supportsMigrationActionsFor(array));
		if(array.hasProgress() || array.getOverallStatus() != 1) setEnabled(false);
    }
	
	protected void actionPerformedImpl(ActionEvent evt) {
		launch.launchExternalMigrationWizard(array);
	}

	public String getHelpContext() { return "helpMigrateArrayAction"; }
}
