/*
 * Groups six ConfigAgentAction sub-actions, one per agent tab 0 to 5, under one menu entry and
 * keeps them all on the same target. setTarget passes the target to each ConfigAgentAction
 * sub-action and labels the group with the first system name that resolves. It falls back to the
 * generic label when none does, then recomputes the group's validity and enablement from its
 * sub-actions.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

public class ConfigAgentActions extends AbstractSetTargetActions {
  
    public ConfigAgentActions() {    
        super();

        putValue(NAME, JCRMUtil.nls("actionConfigAgent"));        
                
        addSubAction(new ConfigAgentAction(0));
        addSubAction(new ConfigAgentAction(1));
        addSubAction(new ConfigAgentAction(2));
        addSubAction(new ConfigAgentAction(3));
        addSubAction(new ConfigAgentAction(4));        
        addSubAction(new ConfigAgentAction(5));

        // Computed after every sub-action exists; each one starts disabled because it has no
        // target.
        setValidity();
        setEnablement();
    }
    
    
    public void setTarget(RaidObject target) {
        String name = null;
        
        AbstractRaidAction actions[] = getSubActions();
        for(int i = 0; i < actions.length; i++) { 
            if(actions[i] instanceof ConfigAgentAction) {
                ((ConfigAgentAction)actions[i]).setTarget(target);
                // Only the first non-null name is used; all sub-actions get the same target and so
                // resolve to the same system.
                if(name == null) {
                    name = ((ConfigAgentAction)actions[i]).getSystemName();
                    if(name != null) {
                        putValue(NAME,name);
                    }
                }
            }            
        }
        // Restores the default label, so a cleared target does not keep the previous system's
        // name.
        if(name==null){
            putValue(NAME, JCRMUtil.nls("actionConfigAgent"));
        }                
        setValidity();
        setEnablement(); 
    }  
}
