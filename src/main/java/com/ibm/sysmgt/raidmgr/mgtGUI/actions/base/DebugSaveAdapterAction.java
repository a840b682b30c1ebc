package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeConfigSerializer;
import com.ibm.sysmgt.raidmgr.dataproc.config.iroc.IrocAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.iroc.IrocConfigSerializer;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.FileBox;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Simulator menu entry that saves the XML of the selected object's adapter to a file; the support
 * archive uses it to add that XML. It is enabled only while an adapter is the target.
 */
public class DebugSaveAdapterAction extends AbstractRaidAction {

    private Launch launch;
    /**
     * Null exactly when the action is disabled; setTarget keeps the two in step.
     */
    private Adapter adapter;

    public DebugSaveAdapterAction(Launch launchIn) {
        super("debugSaveAdapter");
        launch = launchIn;
        setEnabled(false);
    }

    /**
     * This form leaves launch unset, and only printAllData works without it.
     */
    public DebugSaveAdapterAction(Adapter adapterIn) {
        super("debugSaveAdapter");
        setTarget(adapterIn);
    }

    /** Targets the adapter of the given object, or none. */
    public void setTarget(RaidObject target) {
        // For any other object, takes its adapter; a null target clears the adapter.
        adapter = (target instanceof Adapter) ? (Adapter) target
                : (target == null ? null : target.getAdapter());
        setEnabled(adapter != null);
    }

    protected void actionPerformedImpl(ActionEvent evt) throws IOException {
        if (adapter == null)
            return;
        // Suggests a name built from the adapter ID, for example Adapter2.xml for ID 2.
        FileBox fileBox = new FileBox("Adapter" + adapter.getID() + ".xml", launch);
        // Only a 0 result goes on; any other answer from the dialog writes nothing.
        if (fileBox.showSaveDialog(launch.getFrame()) != 0)
            return;
        File file = fileBox.getSelectedFile();
        // FileOutputStream replaces an existing file, and a file it cannot open throws an
        // IOException that propagates to the caller.
        PrintWriter output = new PrintWriter(new FileOutputStream(file));
        boolean ok;
        try {
            ok = printAllData(output, adapter);
        } finally {
            output.close();
        }
        if (!ok)
            JCRMDialog.showMessageDialog(launch.getFrame(), JCRMUtil.getNLSString("fileSaveFail"),
                                         JCRMUtil.getNLSString("titleGUI"), 0);
    }

    /**
     * Writes the XML of adapterIN, with its header and all its children, to output: for container-based and
     * host-based RAID adapters the raidLib XML that their simulators read back as an adapter description.
     * @return false if the writing failed
     */
    public boolean printAllData(PrintWriter output, Adapter adapterIN) {
        if (adapterIN instanceof CcodeAdapter)
            output.println(new CcodeConfigSerializer().toRaidLibXML((CcodeAdapter) adapterIN));
        else if (adapterIN instanceof IrocAdapter)
            output.println(new IrocConfigSerializer().toRaidLibXML((IrocAdapter) adapterIN));
        else
            output.println(adapterIN.toXML(true, true));
        output.flush();
        // PrintWriter never throws on write; checkError is the only way to learn that a write
        // failed.
        return !output.checkError();
    }
}
