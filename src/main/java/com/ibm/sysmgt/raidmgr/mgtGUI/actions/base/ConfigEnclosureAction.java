/*
 * Adds an action that launches the external-enclosure configuration wizard for an adapter.
 * Enabling combines non-null adapter and launcher checks with
 * ExternalConfigIntroPanel.enableBasicConfiguration. setTarget repeats the launcher lookup and the
 * enable check for a new adapter, and a null adapter disables the action.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.basic.ExternalConfigIntroPanel;

import java.awt.event.ActionEvent;

public class ConfigEnclosureAction extends AbstractRaidAction
{
    private Launch launch;
    private Adapter adapter;

    public ConfigEnclosureAction(Adapter adapterIN)
    {
        super("actionEnclosureConfig", "blank.gif");
        setAsynchronous(true);
        this.adapter = adapterIN;
        
        if (this.adapter != null)
        {
            launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
        }
        
        setEnabled();
    }
    
    public void setTarget(Adapter adapterIN)
    {
        this.adapter = adapterIN;
        
        if (this.adapter != null)
        {
            launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
        }
        
        setEnabled();
    }
    
    /**
     * The panel's check runs only after both null checks pass, so it always receives a non-null
     * adapter.
     */
    private void setEnabled()
    {
        this.setEnabled( (adapter != null) && 
                         (launch != null) &&
                         ExternalConfigIntroPanel.enableBasicConfiguration(adapter) );            
    }

    /**
     * Unlike the targeted wizard actions, no start page is named, so the wizard opens at its
     * default page.
     */
    public void actionPerformedImpl(ActionEvent evt)
    {
        if ((launch != null) && (adapter != null))
            launch.launchConfigWizard(adapter);
    }
    
    public String getHelpContext()
    {
        return "helpConfigTarget";
    }    
}
