/*
 * Submenu that builds one removal action per storage client, enclosure and flash copy agent of a
 * SAN, in that order. Separators go before the enclosure group and the flash copy group when those
 * groups are not empty. After the list is built, the submenu is enabled only when at least one sub
 * action reports valid in context and the launcher is not in CD mode.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.SAN;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzFlashCopyAgent;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Submenu of actions removing the storage clients, enclosure agents and
 * flash copy agents of a SAN.
 */

public class RemoveAgentActions
        extends CompositeRaidAction
        implements Constants {
    private SAN san;

    public RemoveAgentActions(SAN sanIN) {
        super("actionRemoveAgents", "blank.gif");

        san = sanIN;
        for (Enumeration e = san.enumerateStorageClients();
             e.hasMoreElements();) {
            addSubAction(new RemoveStorageClientAction((StorageClient) e.nextElement()));
        }
        // The separator before enclosures is added whenever enclosures exist, even if there are no
        // storage clients above it.
        if (san.getEnclosureCount() > 0) {
            addSubAction(new NullAction());
        }
        for (Enumeration e = san.enumerateEnclosures();
             e.hasMoreElements();) {
            addSubAction(new RemoveAgentAction((NimitzStorageEnclosure) e.nextElement()));

        }
        Vector flashAgents = san.getFlashCopyAgents();

        // A null or empty agent vector adds neither a separator nor any entries.
        if ((flashAgents != null) && !flashAgents.isEmpty()) {
            addSubAction(new NullAction());
            for (Enumeration e = flashAgents.elements(); e.hasMoreElements();) {
                NimitzFlashCopyAgent flash = (NimitzFlashCopyAgent) e.nextElement();
                addSubAction(new RemoveFlashCopyAgentAction(san, flash));
            }
        }
        // Every sub action, separators included, is checked through isValidInContext. With none
        // valid, the count stays 0 and the submenu is disabled.
        int removableSystems = 0;
        AbstractRaidAction subActions[] = getSubActions();
        for (int i = 0; i < subActions.length; i++) {
            if (subActions[i].isValidInContext()) {
                removableSystems++;
            }
        }
        // CD mode disables the submenu whatever the count.
        setEnabled(!Launch.isInCDMode() && (removableSystems > 0));
    }

}
