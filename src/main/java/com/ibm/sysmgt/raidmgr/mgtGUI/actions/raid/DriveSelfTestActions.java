package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.util.HardDriveSelfTestProgress;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceCollectionIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.SelfTestFilter;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;
import java.util.Vector;

/**
 * Selftest Drive action generator.  For instances when the user selects actions they only wish to apply to a set of 
 * drives, as opposed to each actions constructor enumerating the list manually
 */
public class DriveSelfTestActions
                extends CompositeRaidAction
                implements Constants {

    /**
     * Sub-actions read launch and dp through their owner. Both stay null when no eligible drive
     * was found or the drive lacks self-test support.
     */
    private Launch launch = null;
    private GUIDataProc dp = null;

    public static final short DD_START = 0;
    public static final short DD_STOP = 1;
    public static final short DD_RESTART = 2;
    public static final short STANDARD_DIAG = 0;
    public static final short SHORT_DIAG = 1;
    public static final short EXTENDED_DIAG = 2;
    public static final short BACKGROUND_MODE = 0;
    public static final short FOREGROUND_MODE = 1;

    /**
     * Constructor for drive selftest actions on an existing collection
     */
    public DriveSelfTestActions(PhysicalDeviceCollectionIntf collection) {
        super("actionDriveSelfDiag", "blank.gif");
        // dp and launch come from the first filtered drive's adapter and are used for every drive
        // in the collection.
        Vector drives = collection.getPhysicalDeviceCollection(new SelfTestFilter());
        // For a collection, stop and both starts are offered without checking each drive's
        // self-test state.
        if (drives.size() > 0) {
            HardDrive drive = (HardDrive)drives.firstElement();
            dp = (GUIDataProc)drive.getAdapter().getRaidSystem().getGUIfield("dp");
            launch = (Launch)drive.getAdapter().getRaidSystem().getGUIfield("launch");

            // Always provide stop action
            this.addSubAction(new DriveSelfTestAction(this, DD_STOP, (short)-1, collection));

            // Short and Extended Diagnostics should be listed in the popup
            this.addSubAction(new DriveSelfTestAction(this, DD_START, SHORT_DIAG, collection));
            this.addSubAction(new DriveSelfTestAction(this, DD_START, EXTENDED_DIAG, collection));
        } else {
            // With no drive passing SelfTestFilter, the whole menu is hidden.
            this.setValidInContext(false);
        }
    }

    /**
     * Constructor for initial display of drive selftest actions
     * @param   drive   - drive whose actions we are enumerating
     */
    public DriveSelfTestActions(HardDrive drive, HardDriveSelfTestProgress selfTestProgress) {
        super("actionDriveSelfDiag", "blank.gif");

        // Returning here leaves dp and launch null and adds no sub-actions.
        if (!drive.supportsSelfTests()) {
            this.setValidInContext(false);
            return;
        }

        dp = (GUIDataProc)drive.getAdapter().getRaidSystem().getGUIfield("dp");
        launch = (Launch)drive.getAdapter().getRaidSystem().getGUIfield("launch");

        if (selfTestProgress.getSelfTestState() == 48) {
            // A self test is in progress, so only allow the stop action
            this.addSubAction(new DriveSelfTestAction(this, DD_STOP, (short)-1, drive));
        } else {    // No self test in progress
            // Short and Extended Diagnostics should be listed in the popup
            this.addSubAction(new DriveSelfTestAction(this, DD_START, SHORT_DIAG, drive));
            this.addSubAction(new DriveSelfTestAction(this, DD_START, EXTENDED_DIAG, drive));
        }
    }

    /**
     * Execute Drive Self Test called from the popup menu.
     */
    private static class DriveSelfTestAction
        extends  AbstractRaidAction {

        /**
         * These defaults are always overwritten by the constructor; stop actions get a type of -1.
         */
        private short control = 0;
        private short type = BACKGROUND_MODE;
        private Vector driveIDs = null;
        private final DriveSelfTestActions owner;

        public DriveSelfTestAction(DriveSelfTestActions owner, short controlIN, short typeIN, PhysicalDeviceCollectionIntf collection) {
            this.owner = owner;
            this.control = controlIN;
            this.type = typeIN;
            // The single-drive constructor passes a HardDrive here, so a drive serves as its own
            // collection and goes through the same filter.
            this.driveIDs = collection.getPhysicalDeviceIDCollection(new SelfTestFilter());

            // Any control other than DD_START is labelled as stop. Any start type other than
            // SHORT_DIAG is labelled extended.
            switch (control) {
            case DD_START: {
                if (type == SHORT_DIAG) {
                    this.putValue(NAME, JCRMUtil.getNLSString("actionStartSDriveDiag"));
                } else {
                    this.putValue(NAME, JCRMUtil.getNLSString("actionStartEDriveDiag"));
                }
                break;
            }
            default: {
                this.putValue(NAME, JCRMUtil.getNLSString("actionStopDriveDiag"));
                break;
            }
            }
            this.putValue(SMALL_ICON, JCRMImageIcon.getIcon("blank.gif"));
            this.putValue("LargeIcon", JCRMImageIcon.getIcon("blank.gif"));
            // An empty ID list hides this entry.
            this.setValidInContext(!driveIDs.isEmpty());
        }

        protected void actionPerformedImpl(ActionEvent evt) {
            owner.launch.blockInput(true);
            if (driveIDs.size() > 0) {
                // The mode is always BACKGROUND_MODE; the type field only picks the diagnostic
                // kind.
                StorRet rc = owner.dp.driveSelfTest(driveIDs, control, type, BACKGROUND_MODE);
                // checkRC is called only on a nonzero return code, with no event arguments and ID
                // 0.
                if (rc.iReturnCode != 0) {
                    Object[] args = new Object[0];
                    OpFailedDialog.checkRC(rc, owner.launch, "eventFailedSelfTestStart",
                                                        null, "eventFailedSelfTestStart", args, owner.dp, 0);
                }
            }
        }

        protected void finallyImpl() {
            owner.launch.blockInput(false);
        }

        /** Override this method to provide a Help topic string specific
         *  to the implementor.  If a class does not have an associated Help topic,
         *  then it should return an empty string.  Overriding this method
         *  allows context-sensitive help, that applies to the specific class implementing this
         *  method.
         */
        @Override
        public String getHelpContext() {
            return "helpDriveSelfTestAction";
        }
    }
}
