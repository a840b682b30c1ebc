/*
 * Lets the user pick source volumes for a copy by clicking rows in a table of volumes supplied by
 * a subclass model. Each click toggles the volume in the wizard's copy list and sets its
 * highlight. Navigator button 2 is enabled, and the instruction icon switches to a check, only
 * while that list is non-empty. enteringPanel installs a fresh model and matches the earlier
 * choices by ID against the storage client's current volume objects. exitingPanel appends the
 * chosen volumes to the wizard's volume set and shows the snapshots panel.
 */
package com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volume;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.JCRMColorManager;
import com.ibm.sysmgt.raidmgr.util.JCRMHelpTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui.ConfigSummaryTableCellRenderer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

public abstract class ConfigCopyTablePanel
    extends WizardPanel {

    protected CopyProvisioningWizard wizard;
    protected WizardNavigator navigator;

    protected StorageClient storageClient;
    JTable table;
    JLabel instructionLabel;
    /**
     * Replaced on every enteringPanel call; the click handler reads this field, so it works on
     * whichever model is current.
     */
    protected ConfigCopyTableModel tableModel;

    /**
     * Builds the help text, the instruction label and the selection table once; the table has no
     * model until enteringPanel. The abstract getHelpText and getAccessibleName are called during
     * construction, before subclass fields are set.
     */
    public ConfigCopyTablePanel(WizardNavigator nav, CopyProvisioningWizard w) {
        super(nav);

        this.navigator = nav;
        this.wizard = w;

        this.setLayout(new BorderLayout());
        this.setBackground(JCRMColorManager.getColor("desktop"));

        JCRMHelpTextArea help = new JCRMHelpTextArea(JCRMUtil.nls(this.getHelpText()));
        this.add(help, BorderLayout.NORTH);

        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout());

        instructionLabel = new JLabel(JCRMUtil.nls("pWizardClickVolume"));
        instructionLabel.setIcon(JCRMImageIcon.getIcon("wizard/icon-arrow-blink.gif"));
        instructionLabel.setBorder(new EmptyBorder(20, 10, 20, 0));
        mainPanel.add(instructionLabel, BorderLayout.NORTH);

        table = new JTable();
        table.setDefaultRenderer(String.class, new ConfigSummaryTableCellRenderer());
        table.setDefaultRenderer(JLabel.class, new ConfigSummaryTableCellRenderer());
        table.setRowSelectionAllowed(false);
        table.setColumnSelectionAllowed(false);
        table.setCellSelectionEnabled(false);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        table.setIntercellSpacing(new Dimension(0, 0));
        table.setBackground(UIManager.getColor("control"));
        table.setForeground(UIManager.getColor("controlText"));
        table.setShowGrid(false);
        table.setRowHeight(25);

        // Accessibility
        table.getAccessibleContext().setAccessibleName(JCRMUtil.nls(this.getAccessibleName()));

        // toggle the clicked volume in or out of the copy selection
        table.addMouseListener(new MouseAdapter() {
            // Toggles by object identity through isCopyVolume. A volume already in the list is
            // removed and given highlight type 1; otherwise it is added with type 4. Clicking the
            // same row twice adds the volume and then removes it. fireTableDataChanged then
            // redraws the labels.
            public void mouseClicked(MouseEvent evt) {
                Volume disk = tableModel.getVolumeAt(table.getSelectedRow());
                if (wizard.isCopyVolume(disk)) {
                    wizard.removeCopyVolume(disk);
                    disk.setHighlightedType(true, 1);
                } else {
                    wizard.addCopyVolume(disk);
                    disk.setHighlightedType(true, 4);
                }
                // The list size decides the button and icon, not the direction of the click, so
                // removing one of two chosen volumes keeps button 2 enabled.
                if (wizard.getCopyVolumes().size() > 0) {
                    navigator.setButtonEnabled(2, true);
                    instructionLabel.setIcon(JCRMImageIcon.getIcon("wizard/icon-check.gif"));
                } else {
                    navigator.setButtonEnabled(2, false);
                    instructionLabel.setIcon(JCRMImageIcon.getIcon("wizard/icon-arrow-blink.gif"));
                }
                tableModel.fireTableDataChanged();
            }
        });

        JScrollPane tableScrollPane = new JScrollPane(table);

        // if Director, fix viewport background
        if (UIManager.getLookAndFeel().getName().equalsIgnoreCase("Director"))
        {
            tableScrollPane.getViewport().setBackground(UIManager.getColor(
                "Panel.background"));
        }
        mainPanel.add(tableScrollPane, BorderLayout.CENTER);

        this.add(mainPanel, BorderLayout.CENTER);
    }

    protected abstract String getHelpText();
    protected abstract String getHelpContext();
    protected abstract String getAccessibleName();
    /**
     * Called on every entry to the panel, to build a model for the current storage client.
     */
    protected abstract ConfigCopyTableModel getConfigCopyTableModel(StorageClient client);

    public void enteringPanel(String panel) {
        super.enteringPanel(panel);

        storageClient = wizard.getStorageClient();

        storageClient.getRaidSystem().setHighlightedType(true, 1);

        tableModel = getConfigCopyTableModel(storageClient);
        table.setModel(tableModel);

        table.sizeColumnsToFit(-1);

        // set the help context
        wizard.getLaunch().setHelpContext(this.getHelpContext());

        // Need to correctly set the highlightType of selected snapshot to selected
        Vector ssv = wizard.getCopyVolumes();
        // ssv still holds the earlier entries after this call, because removeAllCopyVolumes
        // assigns a new vector instead of clearing the old one.
        wizard.removeAllCopyVolumes();
        wizard.removeAllChanges();

        // removeAllChanges empties the wizard's volume set here, so the earlier selection is found
        // again among the storage client's volumes, which the table lists.
        for (Enumeration e = ssv.elements(); e.hasMoreElements(); ) {
            Volume ss = (Volume)e.nextElement();
            // Matching by getID finds volumes even when they are not the same objects. The current
            // object is the one added, so later clicks compared by identity in isCopyVolume still
            // find it. For example, a saved volume with ID 7 re-selects the listed volume with ID
            // 7 and gives it highlight type 4.
            for (Enumeration ee = storageClient.getVolumesContainer().getVolumeCollection(null).elements(); ee.hasMoreElements(); ) {
                Volume v = (Volume)ee.nextElement();
                if (ss.getID() == v.getID()) {
                    v.setHighlightedType(true, 4);
                    wizard.addCopyVolume(v);
                }
            }
        }
        tableModel.fireTableDataChanged();
        // Button 2 is set from the restored list, so coming back with earlier choices leaves it
        // enabled.
        if (wizard.getCopyVolumes().size() <= 0) {
            navigator.setButtonEnabled(2, false);
        } else {
            navigator.setButtonEnabled(2, true);
        }
    }

    /**
     * Ignores the name passed in. It appends every chosen volume to the wizard's Volumes, shows
     * the snapshots panel itself and returns false. The next enteringPanel calls removeAllChanges,
     * which replaces the Volumes unless the wizard is in single-volume mode.
     */
    public boolean exitingPanel(String panel) {
        // copy selection back to snapshot volume list
        for (Enumeration e = wizard.getCopyVolumes().elements(); e.hasMoreElements(); ) {
            wizard.getVolumes().add((Volume)e.nextElement());
        }
        navigator.setButtonTextDefaults();
        navigator.showPanelByName("snapshots", false);


        return false;
    }
}
