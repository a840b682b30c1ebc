/*
 * Inert placeholder action that stands in for real actions when communication with a system has
 * failed. Its label is the localized communication-failure message filled with the system's short
 * display name, and it shows error icons. Invoking it does nothing.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

/**
 * Placeholder action shown when communication with a system has failed.
 */

public class NetworkBlockerAction
        extends AbstractRaidAction
        implements Constants {

    public NetworkBlockerAction(RaidSystem systemIN) {
        super();

        // The short display name is the single argument substituted into the "eventCommFailure"
        // message.
        String args[] = {systemIN.getShortDisplayName()};
        putValue(AbstractRaidAction.NAME, JCRMUtil.makeNLSString("eventCommFailure", args));
        putValue(AbstractRaidAction.SMALL_ICON, JCRMImageIcon.getIcon("s_error.gif"));
        putValue("LargeIcon", JCRMImageIcon.getIcon("plaf/l_error.gif"));
    }

    /**
     * Intentionally empty: the action exists only to display the failure text.
     */
    protected void actionPerformedImpl(ActionEvent evt) {
        return;
    }

}
