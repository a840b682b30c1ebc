package com.ibm.sysmgt.raidmgr.wizard.imageupdate.container.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystemGroup;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystems;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.FileSelectorDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui.AbstractImageUpdateFileChooserPanel;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui.AbstractImageUpdateWizard;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.container.ContainerImageFilter;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.container.ContainerImageVerifier;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;

import java.io.File;
import java.util.Enumeration;

import javax.swing.filechooser.FileFilter;

/**
 * This class is responsible for initializing the FileSelector Dialog to
 * look for UFI files.  This panel is specific to Containter image updates.
 *
 */
public class ContainerImageUpdateFileChooserPanel extends AbstractImageUpdateFileChooserPanel
{

private AbstractImageUpdateWizard wizard;
/**
ContainerImageUpdateFileChooserPanel Constructor
@Param navigator The WizardNavigator object used by this panel.
@Param wizard A ConfigWizard object that this panel is associated to.
*/
public ContainerImageUpdateFileChooserPanel(WizardNavigator navigator, AbstractConfigWizard wizard) {
    super(navigator, wizard);
    // Keeping the wizard as AbstractImageUpdateWizard gives access to getLaunch, getImageVerifier
    // and getSystemsRoot without casting at each use.
    this.wizard = (AbstractImageUpdateWizard) wizard;
}

/**
 * Creates the file chooser specific to finding the UFI file.
 */
protected void createFileSelector() {
    fileSelector = new FileSelectorDialog(wizard.getLaunch());
    FileFilter ufi = new FileFilter() {
        public boolean accept(File f) {
            // Directories are accepted so the user can browse into them; the ".ufi" suffix check
            // is case-sensitive, so a name ending in ".UFI" is not listed.
            return (f.isDirectory() ||
                    f.getName().endsWith(".ufi"));
        }
        public String getDescription() {
            return JCRMUtil.nls("imageUpdateFileChooserPanelUFIFiles");
        }
    };
    fileSelector.getFileChooser().addChoosableFileFilter(ufi);

  }

/**
 * This method is used to verify that a UFI found by the FileSelector is
 *     applicable for the CRM configured system.
 */
protected boolean isImageApplicable() {
    boolean isImageApplicable = false;

    ContainerImageVerifier verifier = (ContainerImageVerifier) wizard.getImageVerifier();
    // The same filter as the controller chooser panel uses, so an image deemed applicable here
    // yields at least one row there.
    ContainerImageFilter filter = new ContainerImageFilter(verifier.getOEMID(),
                                        verifier.getPCIVendorID(),
                                        verifier.getPCISubVendorID(),
                                        verifier.getPCIDeviceID(),
                                        verifier.getPCISubDeviceID(),
                                        verifier.getFirmwareVersion());
    Adapter adapter;
    RaidSystem system;
    RaidSystems systems;
    Enumeration systemsEnum, adapterEnum;

    // Children of the root are either systems or groups of systems; the systems of a group are
    // searched too, as in the controller chooser.
    systems = (RaidSystems)wizard.getSystemsRoot();
    systemsEnum = systems.enumerateChildren();
    while (systemsEnum.hasMoreElements()) {
        Object child = systemsEnum.nextElement();
        if (child instanceof RaidSystemGroup) {
            if (isApplicableInGroup((RaidSystemGroup)child, filter)) {
                isImageApplicable = true;
            }
            continue;
        }
        system = (RaidSystem)child;
        adapterEnum = system.enumerateAdapters();
        while (adapterEnum.hasMoreElements()) {
            adapter = (Adapter)adapterEnum.nextElement();
            // Matching a different OEM or an older version still counts as applicable, so this
            // check is looser than filter.accept alone.
            if (filter.accept(adapter) || filter.acceptOtherOEM(adapter) || filter.acceptOlderVersion(adapter)) {
                // The loops continue after a match, so every adapter is tested; the result is true
                // if any adapter on any system passes.
                isImageApplicable = true;
            }
        }
    }

    return isImageApplicable;
}

private boolean isApplicableInGroup(RaidSystemGroup group, ContainerImageFilter filter) {
    Enumeration systemEnum = group.enumerateChildren();
    while (systemEnum.hasMoreElements()) {
        Enumeration adapterEnum = ((RaidSystem)systemEnum.nextElement()).enumerateAdapters();
        while (adapterEnum.hasMoreElements()) {
            Adapter adapter = (Adapter)adapterEnum.nextElement();
            if (filter.accept(adapter) || filter.acceptOtherOEM(adapter) || filter.acceptOlderVersion(adapter)) {
                return true;
            }
        }
    }
    return false;
}

}
