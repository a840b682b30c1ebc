/*
 * Drives the provisioning wizards through Swing the way a user would, then checks the results
 * against the configuration read back through the shared data processor that is started once for
 * the class. Each test launches a wizard on the first storage client and steps its navigator by
 * clicking named buttons. It waits, with timeouts, for panels, dialogs or conditions, and answers
 * dialogs by button index. Components are touched inside invokeAndWait so the work runs on the
 * event dispatch thread. Both tests use the same client and its volumes, so the name-ascending
 * method order decides which state each one sees.
 */
package com.ibm.sysmgt.raidmgr.wizard.provisioning.common.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.SAN;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volume;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.parms.VolumeParms;
import com.ibm.sysmgt.raidmgr.text.NumericTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.GuiTestUtil;
import com.ibm.sysmgt.raidmgr.wizard.WizardTestSupport;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.gui.CopyProvisioningWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.ExternalWizardTestSupport;

import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The volume provisioning wizard, opened as the GUI opens it on the storage client of the
 * management station stand-in; the volume it applies is read back from the station.
 * The snapshot case needs a volume on the station's host, so it runs after the volume case,
 * whose default volume number counts on a host without volumes.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class VolumeProvisioningWizardTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        // Runs once before any test, and every helper below reads through the environment it
        // starts.
        ExternalWizardTestSupport.start();
    }

    static StorageClient client()
    {
        // The result of getConfig is discarded; it is called only for its effect before the cached
        // configuration is read.
        ExternalWizardTestSupport.dp().getConfig();
        SAN san = (SAN)ExternalWizardTestSupport.dp().getCachedConfig();
        // Takes the first client in enumeration order; if there are no clients, nextElement throws
        // NoSuchElementException.
        return (StorageClient)san.enumerateStorageClients().nextElement();
    }

    static Volume volume(String label)
    {
        // Each call re-reads the configuration through client(), so volumes created since the last
        // call are seen; the label must match exactly, and null means no such volume.
        for (Enumeration e = client().enumerateVolumes(); e.hasMoreElements();) {
            Volume v = (Volume)e.nextElement();
            if (label.equals(v.getLabel()))
                return v;
        }
        return null;
    }

    @Test
    public void provisionsAVolume() throws Exception
    {
        final StorageClient client = client();
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            WizardTestSupport.launch.launchProvisioningWizard(client, 0); } });
        ProvisioningWizard wizard = (ProvisioningWizard)GuiTestUtil.find(WizardTestSupport.launch, ProvisioningWizard.class).get(0);
        final WizardNavigator nav = wizard.getNavigator();
        assertEquals("volumes", nav.getCurrentPanelName());

        // RAID 5, then the settings of the volume on the largest array
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            List buttons = GuiTestUtil.find(nav, JRadioButton.class);
            for (int i = 0; i < buttons.size(); i++) {
                JRadioButton b = (JRadioButton)buttons.get(i);
                // Clicks only the first showing, enabled button whose text contains the character
                // 5; the break stops any later match from overriding it.
                if (b.isShowing() && b.isEnabled() && b.getText().indexOf("5") >= 0) { b.doClick(); break; }
            } } });
        GuiTestUtil.click(nav, "next");
        // The settings panel is taken as loaded once at least one NumericTextField exists under
        // the navigator, checked for up to 20000 ms.
        GuiTestUtil.waitFor(new Callable() { public Object call() {
            return Boolean.valueOf(!GuiTestUtil.find(nav, NumericTextField.class).isEmpty()); } }, 20000);
        // a volume under 10 MB is refused, and the wizard stays on the settings
        GuiTestUtil.click(nav, "next");
        JOptionPane warning = GuiTestUtil.waitForDialog(20000);
        // The warning text must equal the localized message formatted with the argument 1,
        // character for character.
        assertEquals(JCRMUtil.nls("pWizardVolumeNotLargeEnough", new Object[] { new Integer(1) }), GuiTestUtil.text(warning));
        // Answering with index 0 closes the warning, and the test then edits the size on the same
        // panel.
        GuiTestUtil.answer(warning, 0);
        // 1 GB (the display unit) typed in: setText fires no change, as the field's own updates
        final NumericTextField size = (NumericTextField)GuiTestUtil.find(nav, NumericTextField.class).get(0);
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            // Replacing the whole selection stands in for typing over the old value; appending
            // instead would leave old digits, turning an existing 0 into 10.
            size.selectAll();
            size.replaceSelection("1"); } });
        VolumeTabDetail detail = (VolumeTabDetail)GuiTestUtil.find(nav, VolumeTabDetail.class).get(0);
        // The label is captured before leaving the panel because it is the only key used to find
        // the volume after apply.
        final String label = detail.getVolume().getLabel();
        GuiTestUtil.click(nav, "next");
        GuiTestUtil.waitForPanel(nav, "summary");
        // The callable is the completion condition passed to apply: it holds once a volume with
        // the captured label is listed and reports that it exists.
        ExternalWizardTestSupport.apply(nav, new Callable() { public Object call() {
            Volume v = volume(label);
            return Boolean.valueOf(v != null && v.exists()); } });
        Volume volume = volume(label);
        assertEquals(5, volume.getRaidLevel());
        // 1L << 30 is 1073741824 bytes, so the typed 1 was read in gigabytes.
        assertEquals(1L << 30, volume.getSize());
        assertNotNull(ExternalWizardTestSupport.enclosure().getLogicalDriveByName(label));    // its target
    }

    @Test
    public void snapshotVolumeChoiceIsKeptOnGoingBack() throws Exception
    {
        // Only when the host has no volume does this create a pool and a volume, so the snapshot
        // list has at least one row.
        if (!client().enumerateVolumes().hasMoreElements()) {               // run alone: the host gets a volume
            NimitzStorageEnclosure enclosure = ExternalWizardTestSupport.createPool("poolS", "volS", 1, new int[] { 6, 7 }, 1024);
            ExternalWizardTestSupport.dp().createVolume(new VolumeParms(client().getID(), 0, "snapS", 0, "", 0, 0,
                enclosure.getID(), "poolS", 1, 1L << 20, new Vector()));
        }
        final StorageClient client = client();
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            WizardTestSupport.launch.launchProvisioningWizard(client, null, 3); } });
        final CopyProvisioningWizard wizard = (CopyProvisioningWizard)GuiTestUtil.find(WizardTestSupport.launch, CopyProvisioningWizard.class).get(0);
        final WizardNavigator nav = wizard.getNavigator();
        assertEquals("snapshottable", nav.getCurrentPanelName());
        final JTable table = (JTable)GuiTestUtil.find(nav.getCurrentPanel(), JTable.class).get(0);
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {     // the user clicks the first volume
            table.changeSelection(0, 0, false, false);
            // After the row is selected, a single click at (5, 5) is dispatched so that handlers
            // listening for mouse clicks, not just selection changes, record the choice.
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)); } });
        GuiTestUtil.click(nav, "next");
        GuiTestUtil.waitForPanel(nav, "snapshots");
        GuiTestUtil.click(nav, "back");
        GuiTestUtil.answer(GuiTestUtil.waitForDialog(10000), 0);           // yes, back to the volume list
        GuiTestUtil.waitForPanel(nav, "snapshottable");
        // Exactly one volume must still be held as chosen after the round trip.
        assertEquals(1, wizard.getCopyVolumes().size());                    // still chosen on return
        GuiTestUtil.click(nav, "cancel");
        GuiTestUtil.answer(GuiTestUtil.waitForDialog(10000), 0);
        // Waits up to 10000 ms until no ProvisioningWizard is found under the launcher, so no
        // wizard is left open after the test.
        GuiTestUtil.waitFor(new Callable() { public Object call() {
            return Boolean.valueOf(GuiTestUtil.find(WizardTestSupport.launch, ProvisioningWizard.class).isEmpty()); } }, 10000);
    }
}
