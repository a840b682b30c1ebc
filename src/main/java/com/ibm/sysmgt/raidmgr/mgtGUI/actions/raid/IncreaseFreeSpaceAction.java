/*
 * Menu action that hands an array to the migration wizard as a migration of type 1, option 0. It
 * sets no enabled state of its own. It only relabels itself for storage pools, and drops out of
 * context when the array's adapter is neither a ServeRAID adapter nor a storage enclosure.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStoragePool;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

public class IncreaseFreeSpaceAction extends 	AbstractRaidAction 
																	implements 	Constants, LDMActionIntf
{
	//Instance attributes ------------------------------------------
	private Launch launch;
	private Adapter adapter;
	private BasicArray array;
	
	//Constructors -------------------------------------------------
	public IncreaseFreeSpaceAction(BasicArray arrayIN)
	{
		super("actionIncreaseFreeSpace","blank.gif");
		array = arrayIN;
		// Pools keep the same help context and migration type; only the displayed name changes.
		if(array instanceof NimitzStoragePool ) {
			putValue("Name", JCRMUtil.getNLSString("actionIncreasePoolSpace"));
		}
		// Returning early leaves adapter and launch null, so actionPerformedImpl does nothing for
		// such arrays even if it is invoked.
		if( !(array.getAdapter() instanceof ServeRaidAdapter) && !(array.getAdapter() instanceof NimitzStorageEnclosure)){
			setValidInContext(false);
			return;
		}
		adapter = array.getAdapter();
		launch=(Launch)adapter.getRaidSystem().getGUIfield("launch");
	}
	
	//Public methods -----------------------------------------------

	//Implementation of LDMActionIntf

	public int getMigrationType() {
		// Type 1 with option 0 matches what IncreaseArraySpaceAction reports, so the wizard
		// receives the same request from either action.
		return 1;
	}

	public int getMigrationOption() {
		return 0;
	}


	//Protected methods --------------------------------------------

	protected void actionPerformedImpl (ActionEvent evt)
	{
		if(launch != null && array != null) {
			LDMActionIntf[] actions = { this };
			launch.launchMigrationWizard(array,actions,true);
		}
	}
	

	/**
	 * @return The help context sensitive ID for this action.
	 */
	public String getHelpContext(){
		return "helpIncreaseFreeSpaceAction";
	}

	
} //End class IncreaseFreeSpaceAction
