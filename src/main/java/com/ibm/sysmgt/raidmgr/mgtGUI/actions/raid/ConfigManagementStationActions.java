/*
 * Groups six ConfigManagementStationAction sub-actions, one per tab 0 to 5, under a single menu
 * entry. setTarget passes the target to each of them and labels the group with the first SAN
 * display name found. It falls back to the default label when no SAN resolves, then recomputes the
 * group's validity and enablement from the sub-actions.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

public class ConfigManagementStationActions extends AbstractSetTargetActions {
  
    public ConfigManagementStationActions() {    
        super();

        // Default label, shown until a target with a resolvable SAN name is set.
        putValue(NAME, JCRMUtil.nls("infoMSBuildName"));

        addSubAction(new ConfigManagementStationAction(0));
        addSubAction(new ConfigManagementStationAction(1));
        addSubAction(new ConfigManagementStationAction(2));
        addSubAction(new ConfigManagementStationAction(3));
        addSubAction(new ConfigManagementStationAction(4));
        addSubAction(new ConfigManagementStationAction(5));        

        // Each sub-action starts without a target, so the group begins disabled unless the base
        // class decides otherwise.
        setValidity();
        setEnablement();
    }
    
    
    public void setTarget(RaidObject target) {
        String name = null;
        
        AbstractRaidAction actions[] = getSubActions();
        for(int i = 0; i < actions.length; i++) { 
            if(actions[i] instanceof ConfigManagementStationAction) {
                ((ConfigManagementStationAction)actions[i]).setTarget(target);
                // Every sub-action gets the same target, so the first non-null name stands for all
                // of them.
                if(name == null) {
                    name = ((ConfigManagementStationAction)actions[i]).getSystemName();
                    if(name != null) {
                        putValue(NAME,name);
                    }
                }
            }            
        }
        // Restores the default label when the target has no SAN, so a stale name is not shown.
        if(name==null){
            putValue(NAME, JCRMUtil.nls("infoMSBuildName"));
        }                
        setValidity();
        setEnablement(); 
    }  
}
