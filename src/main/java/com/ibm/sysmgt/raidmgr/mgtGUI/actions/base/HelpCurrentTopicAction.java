/*
 * Shows help for whatever the provider reports as its current context, bound to F1 and shown with
 * the "help" tooltip. When the provider gives no context, the contents page is shown instead.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpBrowser;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpProviderIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpURL;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Action that shows the help topic for the provider's current context.
  */
public class HelpCurrentTopicAction extends AbstractRaidAction{
    
    private HelpProviderIntf provider;
    
    public HelpCurrentTopicAction(HelpProviderIntf provider){
        super("helpCurrentTopic", "help_s.gif");
        this.provider = provider;
        putValue ("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString("helpCurrentTopicShortcut").charAt(0)));
        // F1 with no modifiers triggers this action.
        putValue("JCRMAcceleratorKey",KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
        putValue(Action.SHORT_DESCRIPTION, JCRMUtil.getNLSString("help"));
    }
    
     protected void actionPerformedImpl(ActionEvent evt){
     
        String helpID = provider.getHelpContext();
        
        // A null or empty context falls back to "helpContents", so pressing F1 always opens some
        // page.
        if (helpID == null || helpID.length() == 0){
            helpID = "helpContents";
        }
        
        // The help ID is resolved to a URL and opened in the default browser through the same
        // provider that supplied the context.
        provider.activateHelp(new HelpURL(HelpSystem.getURLFromID(helpID),
                                          HelpBrowser.DEFAULT));
    }
}
