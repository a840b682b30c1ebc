/*
 * Menu action that opens the sales help page in the default help browser through the help provider
 * given at construction. It is the narrowest of the OEM-gated help actions: it stays valid in
 * context only when the OEM type is 2. The mnemonic is the first character of the localized
 * shortcut string.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpBrowser;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpProviderIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpURL;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

public class HelpSalesAction
        extends AbstractRaidAction {
    private HelpProviderIntf provider;

    public HelpSalesAction(HelpProviderIntf provider) {
        super("helpSales", "blank.gif");

        this.provider = provider;
        // An empty localized shortcut string makes charAt(0) throw here.
        putValue("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString("helpSalesShortcut").charAt(0)));

        // set validinContext, only for OEM type 2
        switch (JCRMUtil.getOEMParameters().getOEMType()) {
            case 2:
                break;

            default:
                setValidInContext(false);
        }
    }

    protected void actionPerformedImpl(ActionEvent evt) {
        // The page is resolved from its help ID on each invocation.
        provider.activateHelp(new HelpURL(HelpSystem.getURLFromID("helpSales"), HelpBrowser.DEFAULT));
    }

}
