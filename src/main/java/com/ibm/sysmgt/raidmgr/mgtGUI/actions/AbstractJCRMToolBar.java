/*
 * Base toolbar whose subclasses supply focus setup, a per-selection action refresh and a raw
 * button-adding hook; AbstractRaidAction.addTo calls superAdd back to get the JButton it then
 * styles.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;

import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JToolBar;

public abstract class AbstractJCRMToolBar extends JToolBar {
    public AbstractJCRMToolBar() {
        super();
    }

    public AbstractJCRMToolBar(int orientationIN) {
        super(orientationIN);
    }

    public abstract boolean initFocus();

    public void removeAll() {
        //Remove from the end so the remaining indices stay valid
        int count = getComponentCount();
        for (int i = count - 1; i >= 0; i--) {
            remove(getComponentAtIndex(i));
        }
    }

    public Object add(AbstractRaidAction action) {
        return super.add(action);
    }

    /**
     * Must add the action as a button without going back through the action's addTo, since addTo
     * is what calls this method.
     */
    protected abstract JButton superAdd(AbstractRaidAction action);

    abstract public void updateActions(RaidObject o, Vector v, int perm);
}
