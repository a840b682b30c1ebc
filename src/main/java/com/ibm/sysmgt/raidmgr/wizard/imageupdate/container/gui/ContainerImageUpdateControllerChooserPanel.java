package com.ibm.sysmgt.raidmgr.wizard.imageupdate.container.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystemGroup;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeAdapter;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui.AbstractImageUpdateControllerChooserPanel;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui.triState.TriStateTreeTable;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui.triState.TriStateTreeTableModel;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui.triState.TriStateTreeTableNode;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.container.ContainerImageFilter;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.container.ContainerImageVerifier;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;

import java.util.Enumeration;

import javax.swing.JTable;

/**
 * This class provides the subclassed AbstractImageUpdateControllerChooserPanel
 *   for Container image updates.
 */
public class ContainerImageUpdateControllerChooserPanel extends AbstractImageUpdateControllerChooserPanel
{

/**
ContainerImageUpdateControllerChooserPanel Constructor
@Param navigator The WizardNavigator object used by this panel.
@Param wizard A ConfigWizard object that this panel is associated to.
*/
public ContainerImageUpdateControllerChooserPanel(WizardNavigator navigator, AbstractConfigWizard wizard) {
    super(navigator, wizard);
  }


/**
 * Controller firmware table creation
 */
  public JTable createTable() {
    RaidSystem system;
    Adapter adapter;
    RaidSystemGroup systemGroup;
    Enumeration systemsEnum, adapterEnum, systemsInGroupEnum;
    Object object;
    CcodeAdapter ccodeAdapter;
    //Big picture of this method is that the VIs need to build a filter
    //on what to accept and what not to accept, then build the tree table model.
    ContainerImageVerifier verifier = (ContainerImageVerifier) wizard.getImageVerifier();

    // The filter is built from every identification field of the verifier plus its firmware
    // version, so the table model only takes in adapters matching this image.
    ContainerImageFilter filter = new ContainerImageFilter(verifier.getOEMID(),
                                        verifier.getPCIVendorID(),
                                        verifier.getPCISubVendorID(),
                                        verifier.getPCIDeviceID(),
                                        verifier.getPCISubDeviceID(),
                                        verifier.getFirmwareVersion());
    // The three arrays run in parallel by column: index 0 is the tree column, which has no getter
    // or setter, index 1 the current firmware and index 2 the new firmware.
    String calParams[] = {"", "getCurrentFirmware", "getNewFirmware"};
    String mutatorParams[]= {"", "setCurrentFirmware", "setNewFirmware"};
    String columnNameInfo[]= {"", JCRMUtil.nls("imageUpdateVerifierCurrentFirmwareVersion"),
                                  JCRMUtil.nls("imageUpdateVerifierNewFirmwareVersion")};
    //column classes are looked up by name and cached
    Class tempClassInfo[] = {
      treeTableModelClass == null ? treeTableModelClass = classForName("com.ibm.sysmgt.raidmgr.mgtGUI.treeTable.TreeTableModel") : treeTableModelClass,
      stringClass == null ? stringClass = classForName("java.lang.String") : stringClass,
      stringClass == null ? stringClass = classForName("java.lang.String") : stringClass};


    tableModel = new TriStateTreeTableModel(columnNameInfo, calParams, mutatorParams, tempClassInfo);
    // Loading the root through the filter leaves only accepted controllers in the model, which is
    // why empty systems must be pruned afterwards.
    tableModel.setRaidRoot(wizard.getSystemsRoot(), filter);

    /***
     *  since we only have acceptable systems/controllers in the table model, we need to remove any
     *     systems which no longer have any controllers which can be updated
     ***/
    tableModel.removeDanglingSystems();

    /***
     *  populate the tableModel with the correct current/new firmware versions
     ***/
    systemsEnum = wizard.getSystemsRoot().enumerateChildren();
    // Top-level children are either single systems or groups of systems; any other kind of child
    // is skipped without error.
    while (systemsEnum.hasMoreElements()) {
      object = systemsEnum.nextElement();
      if (object instanceof RaidSystem) {
        system = (RaidSystem)object;
        adapterEnum = system.enumerateAdapters();
        while (adapterEnum.hasMoreElements()) {
          adapter = (Adapter)adapterEnum.nextElement();
          // Only CcodeAdapter exposes the display firmware version, so other adapter types get no
          // firmware columns filled in.
          if (!(adapter instanceof CcodeAdapter)) {
            continue;
          }
          ccodeAdapter = (CcodeAdapter)adapter;
          tableModel.setCurrentFirmware(ccodeAdapter.getDisplayFirmwareVersion(), ccodeAdapter);
          // With no firmware version known from the verifier, the new column shows a localized
          // "not available" text instead of an empty cell.
          if (verifier.getFirmwareVersion() != null) {
            tableModel.setNewFirmware(verifier.getFirmwareVersion(), ccodeAdapter);
          } else {
              tableModel.setNewFirmware(JCRMUtil.nls("imageUpdateVerifierFirmwareNotAvailable"), ccodeAdapter);
            }
        }
      } else if (object instanceof RaidSystemGroup) {
          systemGroup = (RaidSystemGroup)object;
          systemsInGroupEnum = systemGroup.enumerateChildren();
          while (systemsInGroupEnum.hasMoreElements()) {
            // Every child of a group is cast to RaidSystem, so a group holding anything else
            // throws ClassCastException here.
            system = (RaidSystem)systemsInGroupEnum.nextElement();
            adapterEnum = system.enumerateAdapters();
            while (adapterEnum.hasMoreElements()) {
              adapter = (Adapter)adapterEnum.nextElement();
              if (!(adapter instanceof CcodeAdapter)) {
                continue;
              }
              ccodeAdapter = (CcodeAdapter)adapter;
              tableModel.setCurrentFirmware(ccodeAdapter.getDisplayFirmwareVersion(), ccodeAdapter);
              if (verifier.getFirmwareVersion() != null) {
                tableModel.setNewFirmware(verifier.getFirmwareVersion(), ccodeAdapter);
              } else {
                  tableModel.setNewFirmware(JCRMUtil.nls("imageUpdateVerifierFirmwareNotAvailable"), ccodeAdapter);
                }
            }
          }
        }
    }

    ((TriStateTreeTableNode)tableModel.getRoot()).addPropertyChangeListener("ControllerSelectionChanged", this);
    // The listener is attached to the root before the table is built, so selection changes reach
    // this panel from the first click.
    TriStateTreeTable table = new TriStateTreeTable(tableModel);
    table.expandTree();
    return table;
  }

  //cached column classes
  static Class treeTableModelClass;
  static Class stringClass;
  /**
   * Resolves a class by name.
   */
  static Class classForName(String className)
  {
    try {
      // A class that can't be found becomes an Error rather than a checked exception, letting the
      // lookup sit inside an array initializer.
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex)  {
      throw new java.lang.NoClassDefFoundError(ex.getMessage());
    }
  }
}
