package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

/**
 * <P>
 * <B>
 * ConfigActions is used to provide categorized association 
 * of configuration actions
 * </B>
 */
 
public 
class ConfigActions 
	extends AbstractSetTargetActions {

    /**
     * Constructor for Config Action .. Sets up Menu Icons and NLS
     * names of the Actions.
     */
	public 
	ConfigActions( ) {
		
		// Sub-actions are added before setTarget so that the null target reaches each one.
		super();

        putValue(NAME, JCRMUtil.nls("viewAgentConfig") );

        putValue( SMALL_ICON, JCRMImageIcon.getIcon( "wrench_s.gif" ) );
		putValue( "LargeIcon", JCRMImageIcon.getIcon( "wrench_l.gif" ) );

        // configure sub actions

		addSubAction(
			new ConfigAgentActions());

        addSubAction(
            new ConfigManagementStationActions());

        // It starts with no target; validity and enablement are set up through setTarget.
        setTarget(null);
	}	

    /**
     * Calls individual actions to set the target.
     * @param targetIN A RaidObject for setting the target.
     */
	public
	void setTarget( RaidObject targetIN) {
        // Only sub-actions that are themselves AbstractSetTargetActions get the target; this
        // object's own validity and enablement are recomputed afterwards.
        AbstractRaidAction[] actions = getSubActions();
        for (int i=0; i<actions.length; i++) {
            if (actions[i] instanceof AbstractSetTargetActions) {
                ((AbstractSetTargetActions)actions[i]).setTarget(targetIN);
            }
        }
        setValidity();
        setEnablement();
    }

}
