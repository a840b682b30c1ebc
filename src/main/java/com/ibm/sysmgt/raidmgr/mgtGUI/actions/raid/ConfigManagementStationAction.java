/*
 * Action that opens the SAN configuration GUI of an external storage system through its XML-RPC
 * management agent and selects one tab. setTarget resolves the target to a SAN, either directly or
 * as its owning system, and looks up the ManagedSystem through the "dp" GUI field. The action is
 * enabled only for system type 5, and then only for tabs 1, 3 and 4. actionPerformedImpl creates
 * the SanConfigGUI, shows it and selects the tab; with any other agent type it does nothing.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.SAN;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIManagementAgent;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIManagementAgentXmlRpc;
import com.ibm.sysmgt.raidmgr.mgtGUI.ManagedSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.SanConfigGUI;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

public class ConfigManagementStationAction extends AbstractRaidAction {
    private SAN san;    
    private ManagedSystem mSystem;
    /**
     * Tab index selected in the SanConfigGUI; it also decides validity in setTarget.
     */
    private int tab;
    
    /**
     * Fixes the tab at 1 and uses a generic label with no icons.
     */
    public ConfigManagementStationAction(SAN sanIN) {
        super();                
        putValue(NAME, JCRMUtil.getNLSString("actionConfigManagementStation"));  
        tab = 1;
        setTarget(sanIN);
    }
    
    
    /**
     * Creates the action without a target, so it stays disabled until setTarget is called.
     */
    public ConfigManagementStationAction(int tab) {
        this(tab, null);
    }

    
    
    /**
     * Tabs outside 0 to 5 throw IllegalArgumentException; a null san leaves the action disabled.
     */
    public ConfigManagementStationAction(int tab, SAN san) {
        super();
                
        this.tab = tab;
    
        switch(tab) {
            case 0:
                putValue(NAME, JCRMUtil.nls("agentPropertiesAbbrev"));
                putValue(AbstractRaidAction.SMALL_ICON, JCRMImageIcon.getIcon("s_check.gif"));
                putValue("LargeIcon", JCRMImageIcon.getIcon("s_check.gif"));                
                break;

            case 1:
                putValue(NAME, JCRMUtil.nls("secTitleAbbrev"));
                putValue(AbstractRaidAction.SMALL_ICON, JCRMImageIcon.getIcon("agent/secman.gif"));
                putValue("LargeIcon", JCRMImageIcon.getIcon("agent/secman.gif"));
                break;

            case 2:
                putValue(NAME, JCRMUtil.nls("notTitleAbbrev"));
                putValue(AbstractRaidAction.SMALL_ICON, JCRMImageIcon.getIcon("agent/nmanicon.gif"));
                putValue("LargeIcon", JCRMImageIcon.getIcon("agent/nmanicon.gif"));
                break;

            case 3:
                putValue(NAME, JCRMUtil.nls("snmpTitleAbbrev"));
                putValue(AbstractRaidAction.SMALL_ICON, JCRMImageIcon.getIcon("agent/snmpman.gif"));
                putValue("LargeIcon", JCRMImageIcon.getIcon("agent/snmpman.gif"));
                break;

            case 4:
                putValue(NAME, JCRMUtil.nls("smtpTitleAbbrev"));
                putValue(AbstractRaidAction.SMALL_ICON, JCRMImageIcon.getIcon("agent/smtpman.gif"));
                putValue("LargeIcon", JCRMImageIcon.getIcon("agent/smtpman.gif"));
                break;

            case 5:
                putValue(NAME, JCRMUtil.nls("scheduleTitleAbbrev"));
                putValue(AbstractRaidAction.SMALL_ICON, JCRMImageIcon.getIcon("agent/schedman.gif"));
                putValue("LargeIcon", JCRMImageIcon.getIcon("agent/schedman.gif"));
                break;

            default:
            throw new IllegalArgumentException("Not supported yet");
        }
                
        setTarget(san);
    }    
    
    
    public void setTarget(RaidObject object) {
        // Resets the cached SAN and managed system first, so an early return never keeps the
        // previous target.
        san = null;        
        mSystem = null;
        
        if(object == null) {
            setEnabled(false);
            setValidInContext(false);    
            return;
        }

        
        if(object instanceof SAN) {
            san = (SAN)object;
        } else {
            RaidSystem system = object.getSystem();
            // An owning system that is not a SAN leaves san null, which disables the action below.
            if(system != null && (system instanceof SAN)) {
                san = (SAN)system;
            }
        }
        
        if(san == null) {
            setEnabled(false);
            setValidInContext(false);    
            return;                
        }
        
        // Requires the SAN to carry a GUIDataProc under "dp".
        GUIDataProc dp = (GUIDataProc)san.getGUIfield("dp");
        mSystem = dp.getManagedSystem();
        
        if(isAnyTabValid() == false) {
            setValidInContext(false);
            setEnabled(false);
            return;            
        }        

        
        boolean valid = false;
    
        // Uses a fixed table: tabs 1, 3 and 4 are enabled, while 0, 2 and 5 stay disabled even on
        // a qualifying system. For example, tab 3 on a type 5 system is enabled.
        switch(tab) {
            case 0:
                valid = false;
                break;
                
            case 1:
                valid = true;
                break;
                
            case 2:
                valid = false;
                break;
                
            case 3:
                valid = true;
                break;
                
            case 4:
                valid = true;
                break;
                
            case 5:
                valid = false;
                break;
                
            default:                
        }
        
        setValidInContext(valid);
        setEnabled(valid);
    }
    
    /**
     * Any managed system type other than 5 disables every tab.
     */
    private boolean isAnyTabValid() { 
        // only external (type 5) systems have management station tabs
        if(mSystem.getSystemType() != 5) {
            return false;
        }
        return true;
    }
    
    

    public String getSystemName(){
        String name = null;
        if(san != null){
            name = san.getDisplayName();
        }
        return name;
    }
    
    
    /**
     * Depends on mSystem set by setTarget; it returns silently unless the agent is a
     * GUIManagementAgentXmlRpc.
     */
    protected void actionPerformedImpl(ActionEvent evt) {
        GUIManagementAgent agent = mSystem.getGUIManagementAgent();        
        if(agent instanceof GUIManagementAgentXmlRpc == false) {
            return;
        } 

        SanConfigGUI sanConfigGUI =
            ((GUIManagementAgentXmlRpc)agent).createSanConfigGUI();
        sanConfigGUI.setVisible(true);
        // The tab is selected after the window is made visible.
        sanConfigGUI.selectTab(tab);
    }

    public String getHelpContext() {
        return "helpConfigSanAction";
    }
}
