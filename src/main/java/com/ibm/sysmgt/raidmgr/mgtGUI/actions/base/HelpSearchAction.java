/*
 * Menu action that searches the help text and shows the results through the help provider. It is
 * marked asynchronous and is invalid in context when the help system reports no search support. On
 * each run it reads a search string from a dialog created once and reused. It shows a placeholder
 * page, runs the search engine, then shows the page named by the engine's last result file.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.HelpSearchDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpBrowser;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpProviderIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpURL;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMHelpSearchEngine;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

public class HelpSearchAction
        extends AbstractRaidAction {
    private HelpProviderIntf provider;
    /**
     * Created on the first invocation and kept for later runs, so the same dialog instance serves
     * every search.
     */
    private HelpSearchDialog dialog;

    public HelpSearchAction(HelpProviderIntf provider) {
        super("helpSearch", "blank.gif");
        setAsynchronous(true);

        this.provider = provider;
        putValue("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString("helpSearchShortcut").charAt(0)));
        if (!HelpSystem.supportsSearch())
            setValidInContext(false);
    }

    protected void actionPerformedImpl(ActionEvent evt) {
        JCRMHelpSearchEngine engine = HelpSystem.getSearchEngine();

        // The dialog is parented to the provider's frame, so the provider must be able to supply a
        // frame by the first invocation.
        if (dialog == null)
            dialog = new HelpSearchDialog(provider.getFrame());

        String search_string = dialog.getSearchString();
        // A null or empty search string ends the run with no page change and no search.
        if ((search_string != null) && (search_string.length() > 0)) {
            // show the "searching" page while the search runs, then the results
            provider.activateHelp(new HelpURL(HelpSystem.getURLFromID("helpSearching"), HelpBrowser.DEFAULT, false));
            engine.doSearch(search_string);
            // This page comes from the result file the engine wrote for the search just run, so
            // doSearch must finish before it is read.
            provider.activateHelp(HelpSystem.getURL(engine.getLastResultFilename()));
        }
    }
}
