/*
 * Logical-drive step of the snapshot wizard. It keeps the basic external panel's behaviour but
 * builds an ExternalSnapshotLogicalDrivesTab for each array.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.snapshot;

import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.basic.ExternalConfigLogicalDrivesPanel;

public class ExternalSnapshotLogicalDrivesPanel
    extends ExternalConfigLogicalDrivesPanel implements Constants {

  private AbstractConfigWizard wizard;

  public ExternalSnapshotLogicalDrivesPanel (WizardNavigator nav, AbstractConfigWizard w) {
    super(nav, w);
    wizard = w;
  }

  public void createLogicalDriveTab(Array array) {
    // Each tab is registered in driveTabs and added to arrayTabs, titled and tooltipped with the
    // array name. That name then finds the tab so its colours can be reset to null, which means
    // the look-and-feel defaults.
    ExternalSnapshotLogicalDrivesTab newTab = new ExternalSnapshotLogicalDrivesTab(wizard,
        array, wizard.getAdapter());

    driveTabs.addElement(newTab);

    arrayTabs.addTab(array.getArrayName(), null, newTab, array.getArrayName());
    arrayTabs.setBackgroundAt(arrayTabs.indexOfTab(array.getArrayName()), null);
    arrayTabs.setForegroundAt(arrayTabs.indexOfTab(array.getArrayName()), null);
  }
}
