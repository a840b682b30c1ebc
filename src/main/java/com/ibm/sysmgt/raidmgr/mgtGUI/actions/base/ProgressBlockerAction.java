/*
 * Inert placeholder action shown when a running operation blocks other actions. The constructor
 * maps the progress opcode, and for some opcodes a sub-mode, to a localized message key. It uses
 * that message as the label and sets alert icons. Invoking it does nothing.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.Progress;

import java.awt.event.ActionEvent;

/**
 * Placeholder action telling that an operation in progress blocks other actions.
 */

public class ProgressBlockerAction
        extends AbstractRaidAction
        implements Constants {
    /**
     * Default key, kept when the opcode matches none of the branches below.
     */
    String warning = "actionNoAction";

    public ProgressBlockerAction(Progress progress) {
        super();

        // pick the message matching the running operation
        if (progress.bOpcode == 22) {
            switch (progress.getRebuildMode()) {
                case 1:
                    warning = "actionNoActionCompaction";
                    break;

                case 2:
                    warning = "actionNoActionExpansion";
                    break;

                case 3:
                    warning = "actionNoActionCopyBack";
                    break;

                default:
                    warning = "actionNoActionRebuild";
            }
        } else if (progress.bOpcode == -69) {
            switch (progress.bCheckOption) {
                case 1:
                    warning = "actionNoActionCompression";
                    break;

                case 2:
                    warning = "actionNoActionDecompression";
                    break;

                default:
                    warning = "actionNoActionMigration";
            }
        } else if (progress.bOpcode == 15) {
            warning = "actionNoActionSync";
        } else if (progress.bOpcode == -54) {
            warning = "actionNoActionFlashCopy";
        } else if (progress.bOpcode == 1) {
            warning = "actionNoActionInit";
        } else if (progress.bOpcode == 2) {
            warning = "actionNoActionFormat";
        }

        // The chosen key is resolved to localized text only here, after all branches have run.
        putValue(AbstractRaidAction.NAME, JCRMUtil.getNLSString(warning));
        putValue(AbstractRaidAction.SMALL_ICON, JCRMImageIcon.getIcon("s_alert.gif"));
        putValue("LargeIcon", JCRMImageIcon.getIcon("plaf/l_alert.gif"));
    }

    protected void actionPerformedImpl(ActionEvent evt) {
        return;
    }

}
