/*
 * Closes the help display by calling deactivateHelp on the help provider.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpProviderIntf;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

public class HelpCloseAction extends AbstractRaidAction{
    
    private HelpProviderIntf provider;
    
    /**
     * The provider passed in is the one whose help this action closes.
     */
    public HelpCloseAction(HelpProviderIntf provider){
        super("fileCloseHelp");
        this.provider = provider;
        putValue ("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString("fileCloseHelpShortcut").charAt(0)));
    }
    
     protected void actionPerformedImpl(ActionEvent evt){
        provider.deactivateHelp();
    }
}
