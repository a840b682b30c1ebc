/*
 * Swing action that opens a RAID system's management-agent configuration GUI and selects one of
 * six tabs, numbered 0 to 5. setTarget turns a RaidObject into its RaidSystem and caches the
 * Launch, the ManagedSystem and a local/remote flag. It enables the action only when the system
 * type allows agent configuration and the agent is a GUIManagementAgentRemote that supports the
 * chosen tab. actionPerformedImpl then reads that cached state to build and show the agent GUI, so
 * setTarget must run before the action fires.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.agentGUI.ManagementAgentGUI;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIManagementAgent;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIManagementAgentRemote;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.ManagedSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;

import javax.swing.JOptionPane;

public class ConfigAgentAction extends AbstractRaidAction {
    
    private Launch launch;
    private RaidSystem system;
    private ManagedSystem mSystem;
    private boolean GUIForLocalAgent;
    /**
     * Tab index in the agent GUI; it is passed to supportsConfigurationOf when validating and to
     * selectTab when the action runs.
     */
    private int whichTab;
    
    /**
     * Uses tab 0 with a generic label and no icons, and binds the given system at once.
     */
    public ConfigAgentAction(RaidSystem systemIN) {
        super();
        whichTab = 0;        
        putValue(NAME, JCRMUtil.nls("viewAgentConfig"));

        setTarget(systemIN);
    }
    
    /**
     * Only tabs 0 to 5 are accepted; any other value throws IllegalArgumentException before the
     * action is fully built.
     */
    public ConfigAgentAction(int whichTabIN) {
        super();
        whichTab = whichTabIN;
        switch(whichTab) {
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
                
        // With no target yet, the action starts disabled and not valid in context until a real
        // target arrives.
        setTarget(null);
    }    
    
    
    public void setTarget(RaidObject object) {
        // Clears all cached state first, so an early return below never leaves fields from a
        // previous target behind.
        system = null;
        launch = null;
        mSystem = null;                
        GUIForLocalAgent = false;
        
        if (object == null) {
            setEnabled(false);
            setValidInContext(false);
            return;
        }
        
        if (object instanceof RaidSystem) {
            system = (RaidSystem)object;
        } else {
            // Objects that are not systems are resolved to their owning system; a null owner
            // disables the action below.
            system = object.getSystem();
        }
                
        if (system == null) {
            setEnabled(false);
            setValidInContext(false);
            return;
        }

        // Requires the system to carry a GUIDataProc under "dp"; "launch" is cached for dialogs
        // and the RMI check.
        launch = (Launch)system.getGUIfield("launch");
        GUIDataProc dp = (GUIDataProc)system.getGUIfield("dp");
        mSystem = dp.getManagedSystem();
        
        GUIForLocalAgent = system.isLocalSystem();
        
        // When no tab can be configured on this system at all, the per-tab check is skipped.
        if(isAnyTabValid() == false) {
            setValidInContext(false);
            setEnabled(false);
            return;            
        }        

        GUIManagementAgentRemote agent = getGUIManagementAgentRemote();
        boolean valid = false;
        
        switch(whichTab) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                // All six supported tabs defer to the agent. The default branch leaves valid
                // false, so the action stays disabled.
                valid = agent != null && agent.supportsConfigurationOf(whichTab);
                break;
                
            default:                
        }
        
        setValidInContext(valid);
        setEnabled(valid);
    }
    
    /**
     * Type 1 (local) qualifies only outside pre-OS mode with RMI enabled, and type 2 (remote) only
     * if its agent can configure a remote agent. Every other type gives false. In all cases the
     * agent must also be a GUIManagementAgentRemote; for example, a local system in pre-OS mode
     * returns false.
     */
    private boolean isAnyTabValid() { 
        boolean valid = false;
        
        // system type 1 is local, 2 is remote
        if(mSystem.getSystemType() == 1) {
            if(Launch.isInPreOSMode() == false && launch.isRMIEnabled()) {
                valid = true;
            }
        } else if(mSystem.getSystemType() == 2) {
            if(mSystem.getGUIManagementAgent().canConfigureRemoteAgent()) {
                valid = true;
            }
        }
        
        if((mSystem.getGUIManagementAgent() instanceof GUIManagementAgentRemote) == false) {
            valid = false;
        }
        
        return valid;
    }
    
    /**
     * Returns null when there is no managed system or when its agent is not the remote-capable
     * kind.
     */
    private GUIManagementAgentRemote getGUIManagementAgentRemote() {
        if(mSystem == null) {
            return null;
        }
        
        GUIManagementAgent agent = mSystem.getGUIManagementAgent();
        if(agent instanceof GUIManagementAgentRemote == false) {
            return null;
        }
        return (GUIManagementAgentRemote)agent;        
    }
    

    /**
     * Returns null when no system is bound; ConfigAgentActions uses this to label its menu.
     */
    public String getSystemName(){
        String name = null;
        if(system != null){
            name = system.getDisplayName();
        }
        return name;
    }
    
    
    /**
     * Depends on mSystem set by setTarget; it returns silently if the agent is not a
     * GUIManagementAgentRemote.
     */
    protected void actionPerformedImpl(ActionEvent evt) {
        GUIManagementAgent agent = mSystem.getGUIManagementAgent();        
        if(agent instanceof GUIManagementAgentRemote == false) {
            return;
        } 

        try {
            ManagementAgentGUI agentGUI = ((GUIManagementAgentRemote)agent).createGUI();
            agentGUI.setVisible(true);
            // The tab is selected after the window is shown.
            agentGUI.selectTab(whichTab);
                
        } catch(RemoteException e) {
            e.printStackTrace();
            if(GUIForLocalAgent) {
                JCRMDialog.showMessageDialog(launch, JCRMUtil.nls("opFailedLocalAgent"), 
                        JCRMUtil.nls("error"), JOptionPane.ERROR_MESSAGE);
            } else {
                JCRMDialog.showMessageDialog(launch, JCRMUtil.nls("opFailedRemoteAgent"), 
                        JCRMUtil.nls("error"), JOptionPane.ERROR_MESSAGE);
            }
        }catch(Exception e) {
            e.printStackTrace();
            JCRMDialog.showMessageDialog(launch, JCRMUtil.nls("opFailed"),
                    JCRMUtil.nls("error"), JOptionPane.ERROR_MESSAGE);
        }                                    
    }

    public String getHelpContext() {
        return "helpConfigAgentAction";
    }
}
