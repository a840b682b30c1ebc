/*
 * Opens the help contents page: the "helpContents" ID is resolved to a URL through HelpSystem and
 * handed to the provider with the default browser.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpBrowser;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpProviderIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpURL;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

public class HelpContentsAction extends AbstractRaidAction{
    
    private HelpProviderIntf provider;
    
    public HelpContentsAction(HelpProviderIntf provider){
        super("helpContents", "blank.gif");
        this.provider = provider;
        // The mnemonic is the first character of the localized shortcut string.
        putValue ("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString("helpContentsShortcut").charAt(0)));
    }
    
     protected void actionPerformedImpl(ActionEvent evt){
        provider.activateHelp(new HelpURL(HelpSystem.getURLFromID("helpContents"), HelpBrowser.DEFAULT));
    }
}
