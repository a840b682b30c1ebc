/*
 * Menu action that opens the online support help page in the default help browser through the help
 * provider given at construction. The constructor sets the action key, a blank icon and a mnemonic
 * from the first character of the localized shortcut string. It marks itself invalid in context
 * unless the OEM type is 1 or 2.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpBrowser;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpProviderIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpURL;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

public class HelpOnlineAction
        extends AbstractRaidAction {
    private HelpProviderIntf provider;

    public HelpOnlineAction(HelpProviderIntf provider) {
        super("helpOnlineSupport", "blank.gif");

        this.provider = provider;
        // charAt(0) needs the localized shortcut string to be non-empty, or construction throws.
        putValue("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString("helpOnlineSupportShortcut").charAt(0)));

        // set validinContext, only for OEM types 1 and 2
        switch (JCRMUtil.getOEMParameters().getOEMType()) {
            case 1:
            case 2:
                break;

            default:
                setValidInContext(false);
        }
    }

    protected void actionPerformedImpl(ActionEvent evt) {
        // The page is resolved from its help ID on each invocation and handed to the provider to
        // display.
        provider.activateHelp(new HelpURL(HelpSystem.getURLFromID("helpOnline"), HelpBrowser.DEFAULT));
    }

}
