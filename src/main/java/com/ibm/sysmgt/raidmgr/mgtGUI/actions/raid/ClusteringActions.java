/*
 * Builds a clustering submenu with three sub-actions for a ServeRaid adapter. It is valid only
 * when the adapter supports feature 4 and either the GUI is in CD mode or the lowercased OS name
 * contains "windows" but not "xp".
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ConfigClusterAction;

/**
 * Action class for cluster action.
 */
public

class ClusteringActions
	extends CompositeRaidAction {
	
    /**
     * Constructor which takes ServeRaidAdapter instance.
     * 
     * @param adapterIN
     *            Adapter instance to setup action.
     */
    public
    ClusteringActions( ServeRaidAdapter adapterIN ) {
		super("actionClustering", "blank.gif");

		adapter = adapterIN;
		launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");

		String os = adapter.getRaidSystem().getOperatingSystem().toLowerCase();

		boolean targetOSValid =
			os.indexOf("windows") != -1 && os.indexOf("xp") == -1;
		// Because && binds before ||, feature 4 is required in both alternatives.
		setValidInContext(
			adapter.supports(4) && Launch.isInCDMode()
			|| adapter.supports(4) && targetOSValid);

		addSubAction( new ConfigClusterAction( adapter ) );	
		addSubAction( new ViewSharedAction( adapter ) );	
		addSubAction( new FailOverAction( adapter ) );	
  	}

	private ServeRaidAdapter adapter;
	private Launch launch;

}
