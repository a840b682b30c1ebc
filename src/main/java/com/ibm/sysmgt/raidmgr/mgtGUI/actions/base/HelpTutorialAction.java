/*
 * Menu action that opens the tutorials help page in the default help browser through the help
 * provider given at construction. Unlike most of the help actions, it has no OEM-type check and
 * never changes its own validity in context.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpBrowser;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpProviderIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpURL;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

public class HelpTutorialAction
        extends AbstractRaidAction {
    private HelpProviderIntf provider;

    public HelpTutorialAction(HelpProviderIntf provider) {
        super("helpTutorial", "blank.gif");

        this.provider = provider;
        // An empty localized shortcut string would make charAt(0) throw during construction.
        putValue("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString("helpTutorialShortcut").charAt(0)));
    }

    protected void actionPerformedImpl(ActionEvent evt) {
        // The help ID here is "helpTutorials", not the action key "helpTutorial".
        provider.activateHelp(new HelpURL(HelpSystem.getURLFromID("helpTutorials"), HelpBrowser.DEFAULT));
    }

}
