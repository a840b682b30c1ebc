package com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volume;
import com.ibm.sysmgt.raidmgr.dataproc.util.VolumeCreatedFilter;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMHelpTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.common.NewVolume;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.common.gui.ProvisioningWizard;

import java.awt.BorderLayout;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Base for copy configuration panels whose selected tab must be a CopyTabDetail; Back and Next
 * step through the tabs' sub-pages before leaving the panel.
 */
public abstract class ConfigCopyPanel extends WizardPanel implements ChangeListener {

    /* Variables containing GUI components */
    protected ProvisioningWizard wizard;
    protected WizardNavigator navigator;
    protected StorageClient storageClient;
    protected JTabbedPane tabs; /** set / tabs for container level (volume, snapshot, etc) */

    /**
    * Gets the context-sensitive help text string.
     *
     * @return help text string
    */
    protected abstract String getHelpText();

    /**
    * Gets the context-sensitive help context string.
     *
     * @return help context string
    */
    protected abstract String getHelpContext();

    /**
    * Gets the panel's accessible name
     *
     * @return the panel's accessible name
    */
    protected abstract String getAccessibleName();

    /**
    * Initializes the panel
    */
    protected abstract void init();

    /**
     * Constructor for ConfigCopyPanel
     *
     * @param  WizardNavigator
     * @param  ProvisioningWizard
     */
    public ConfigCopyPanel(WizardNavigator nav, ProvisioningWizard w) {

        super(nav);

        //--Store wizard
        wizard = w;
        navigator = nav;

        //--Setup local GUI
        this.setLayout(new BorderLayout());
        this.setBackground(UIManager.getColor("desktop"));

        //--Add help text area
        JCRMHelpTextArea helpText = new JCRMHelpTextArea(JCRMUtil.nls(getHelpText()));
        this.add(helpText, BorderLayout.NORTH);

        //--Store parent levels (set / subset / volume)
        tabs = new JTabbedPane();

        //--Finish up and display frame
        this.add(tabs, BorderLayout.CENTER);


    }

    /**
     * Invoked when this panel is about to be entered.
     *
     * @param  panel name of previous panel in wizard
     */
    public void enteringPanel(String panel) {

        super.enteringPanel(panel);

        //--Get storage client
        storageClient = wizard.getStorageClient();

        //--Initialize
        if (panel == null || panel.equals("snapshottable")) {
            // Rebuilds the tabs on the first entry (null) and on arrival from the "snapshottable"
            // panel, so earlier choices there are reflected.
            init();
        }

        //--Set Back button appropriately
        CopyTabDetail detail = (CopyTabDetail)tabs.getSelectedComponent();
        // Back is disabled only when there is no earlier panel and the tab is still on its first
        // sub-page, "raidLevel".
        if (navigator.getPreviousPanel() == null && detail.getDisplayedPanel().equals("raidLevel"))
            navigator.setButtonEnabled(1, false);
        else
            navigator.setButtonEnabled(1, true);

        //--Set help context
        wizard.getLaunch().setHelpContext(getHelpContext());

        //--Request focus
        requestFocus();

    }

    /**
     * Invoked when this panel is about to be exited.
     */
    public boolean exitingPanel(String panel) {

        super.exitingPanel(panel);

        CopyTabDetail detail = (CopyTabDetail)tabs.getSelectedComponent();

        // Here "snapshottable" or null means Back; stepping back inside the tabs returns false to
        // keep the wizard on this panel.
        if (panel == null || panel.equals("snapshottable")) {
            if (detail.getDisplayedPanel().equals("raidLevel")) {
                int answer = JCRMDialog.showConfirmDialog(wizard.getLaunch().getFrame(), 
                                                          JCRMUtil.getNLSString("arrayPanelBack"), 
                                                          JCRMUtil.getNLSString("confirm"), 
                                                          JOptionPane.YES_NO_OPTION);
                // Only a Yes answer (0) lets the wizard leave; closing the dialog counts as No.
                if (answer != 0)
                    return false;
                else return true;
            } else {
                for (int indexTab = 0; indexTab < tabs.getTabCount(); indexTab++) {
                    CopyTabDetail d = (CopyTabDetail)tabs.getComponentAt(indexTab);
                    d.back();
                }
                wizard.getLaunch().setHelpContext(detail.getHelpContext());
                // A null target means the first panel, so Back stays disabled after stepping back.
                if (panel != null)
                    navigator.setButtonEnabled(1, true);
                else
                    navigator.setButtonEnabled(1, false);
                return false;
            }
        } else if (panel.equals("summary")) {
            if (detail.getDisplayedPanel().equals("volumeSettings")) {
                //--Trim label
                for (Enumeration e = storageClient.enumerateVolumes(); e.hasMoreElements(); ) {
                    Volume volume = (Volume)e.nextElement();
                    // Labels are trimmed before leaving so stored labels carry no leading or
                    // trailing spaces.
                    volume.setLabel(volume.getLabel().trim());
                }


                //--Check each new volume to prompt user if any mount points are already in use.
                Vector newVolumes = storageClient.getVolumeCollection(new VolumeCreatedFilter(false));
                // Reversed so new volumes are checked in the opposite order from the collection;
                // only the first conflict is reported.
                Collections.reverse(newVolumes);
                
                for (Enumeration e = newVolumes.elements(); e.hasMoreElements(); ) {
                    NewVolume newVolume = (NewVolume)e.nextElement();
                    // Volumes without a drive letter or mount point are not checked for
                    // uniqueness.
                    if (newVolume.getDriveLetter() != null && newVolume.getDriveLetter().length() > 0 && !newVolume.hasUniqueMountPoint()) {
                        Object[] arg = { new Integer(newVolume.getID()) };
                        JCRMDialog.showMessageDialog(this, JCRMUtil.nls("pWizardVolumeMountPointUsed", arg), JCRMUtil.nls("warning"), JOptionPane.WARNING_MESSAGE);
                        return false;
                    }
                } //--end for

                return true;

            } else {
                // Next moves every tab one sub-page forward and stays on this panel until the tab
                // reaches "volumeSettings".
                for (int indexTab = 0; indexTab < tabs.getTabCount(); indexTab++) {
                    CopyTabDetail d = (CopyTabDetail)tabs.getComponentAt(indexTab);
                    d.next();
                }
                wizard.getLaunch().setHelpContext(detail.getHelpContext());
                navigator.setButtonEnabled(1, true);
                return false;
            }
        } else {
            return true;
        }

    }

    /**
    * State changed event. Receives event from tabs for the level of container (set/subset/vol)
     *
     * @param  event
    */
    public void stateChanged(ChangeEvent e) {

        CopyTabDetail detail = (CopyTabDetail)tabs.getSelectedComponent();
        // The selected component may be null while the tabs are empty or being rebuilt.
        if (detail != null) {
            wizard.getLaunch().setHelpContext(detail.getHelpContext());
        }

    }

}
