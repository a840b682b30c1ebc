package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.debug.AddAdapterDialog;
import com.ibm.sysmgt.raidmgr.debug.AddCcodeAdapterDialog;
import com.ibm.sysmgt.raidmgr.debug.AddIrocAdapterDialog;
import com.ibm.sysmgt.raidmgr.debug.AddLSIAdapterDialog;
import com.ibm.sysmgt.raidmgr.debug.AddServeRaidAdapterDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;

import java.awt.event.ActionEvent;
import java.util.Hashtable;

/**
 * Simulator menu entry holding one sub-action per kind of simulated adapter. Each opens the add
 * adapter dialog of its kind and hands the chosen channels and drives to the data processor of the
 * target's system; it is disabled unless that system takes simulated adapters.
 */
public class DebugAddAdapterActions extends CompositeRaidAction {

    private Launch launch;

    public DebugAddAdapterActions(Launch launchIn) {
        super("debugAddAdapter");
        launch = launchIn;
        // The kind numbers must match the cases in actionPerformedImpl: 0 and 1 use their own data
        // processor methods, and any other kind goes to addSimulatedAdapter as the adapter type.
        addSubAction(new DebugAddAdapterAction("debugAddServeRaidAdapter", 0));
        addSubAction(new DebugAddAdapterAction("debugAddLSIAdapter", 1));
        addSubAction(new DebugAddAdapterAction("debugAddIrocAdapter", 512));
        addSubAction(new DebugAddAdapterAction("debugAddCcodeAdapter", 1280));
        // Stays disabled until setTarget finds a suitable system.
        setEnabled(false);
    }

    /** Enables the actions when the target's system takes simulated adapters. */
    public void setTarget(RaidObject target) {
        RaidSystem system = null;
        if (target instanceof RaidSystem)
            system = (RaidSystem) target;
        else if (target != null)
            system = target.getSystem();
        // The data processor is read from the system's GUI fields; a system without one keeps the
        // actions disabled.
        GUIDataProc dp = (system == null) ? null : (GUIDataProc) system.getGUIfield("dp");
        // All four conditions must hold; a null target leaves system null and disables the
        // actions.
        setEnabled(system != null && system.supports(6) && dp != null && dp.isDataprocValid());
    }

    /**
     * Adds one simulated adapter of a kind: 0 classic, 1 integrated RAID, or the data processor type that
     * addSimulatedAdapter takes (512 host-based RAID, 1280 container-based).
     */
    class DebugAddAdapterAction extends AbstractRaidAction {
        int kind;

        DebugAddAdapterAction(String nameKey, int kindIN) {
            super(nameKey);
            kind = kindIN;
        }

        protected void actionPerformedImpl(ActionEvent evt) {
            // Takes the data processor from launch, while setTarget checked the one stored on the
            // target system.
            GUIDataProc dp = launch.getDP();
            if (dp == null)
                return;
            AddAdapterDialog dialog;
            switch (kind) {
                case 0:    dialog = new AddServeRaidAdapterDialog(launch); break;
                case 1:    dialog = new AddLSIAdapterDialog(launch); break;
                case 512:  dialog = new AddIrocAdapterDialog(launch); break;
                // Any kind other than 0, 1 and 512, meaning 1280 here, gets the container-based
                // dialog.
                default:   dialog = new AddCcodeAdapterDialog(launch); break;
            }
            // getResult is read right after setVisible, so the dialog has to be modal for the
            // result to be set by then.
            dialog.setVisible(true);
            Hashtable properties = dialog.getResult();
            dialog.dispose();
            // A null result adds nothing and never blocks input.
            if (properties == null)
                return;                                 // cancelled
            // Input stays blocked while the adapter is added and the views refresh; the finally
            // block unblocks it even if a call throws.
            launch.blockInput(true);
            try {
                switch (kind) {
                    case 0:  dp.addServeRaidAdapter(properties); break;
                    case 1:  dp.addLSIAdapter(properties); break;
                    // 512 and 1280 are passed through unchanged as the adapter type.
                    default: dp.addSimulatedAdapter(kind, properties); break;
                }
                // Reloads the configuration so the views show the new adapter.
                dp.getConfig();
                launch.refreshAllViews(false);
            } finally {
                launch.blockInput(false);
            }
        }
    }
}
