/*
 * Separator entry that fills a slot in a sequence of actions.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMMenu;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMPopupMenu;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMToolBar;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

/**
 * Just a spacer, not real action.
 *
 *
 */

public class NullAction
        extends AbstractRaidAction {
    protected void actionPerformedImpl(ActionEvent evt) {

    }

    /**
     * The separator is added to the menu directly. The returned JMenuItem is fresh and never
     * added, so callers get a non-null item that has no effect on the menu.
     */
    public JMenuItem addTo(JCRMMenu menu) {
        menu.add(new JSeparator());
        return new JMenuItem();
    }

    public JMenuItem addTo(JCRMPopupMenu menu) {
        menu.add(new JPopupMenu.Separator());
        return new JMenuItem();
    }

    /**
     * A JSeparator is added to the toolbar, and a new unattached empty-label JButton is returned
     * in place of a real button.
     */
    public Object addTo(JCRMToolBar toolbar) {
        toolbar.add(new JSeparator());
        return new JButton("");
    }

}
