/*
 * Snapshot-wizard step for choosing arrays. It reuses the basic external array panel but hides its
 * spanned-array checkbox on entry, and it will not move on while more than one new array is
 * defined.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.snapshot;

import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.basic.ExternalConfigBasicArraysPanel;

public class ExternalSnapshotBasicArraysPanel
    extends ExternalConfigBasicArraysPanel {

  public ExternalSnapshotBasicArraysPanel (WizardNavigator nav, AbstractConfigWizard w) {
    super(nav, w);
  }

  public void enteringPanel (String panel) {
    super.enteringPanel(panel);

    // Hide the spanned array option
    spannedBox.setVisible(false);
  }

  public boolean exitingPanel (String panel) {
    // Going back to the introSnapshot panel is always allowed. Any other move with two or more new
    // arrays shows an error and keeps the user on this panel.
    if (!panel.equals("introSnapshot") && tabbedPane.getNewArrayCount() > 1) {
      JCRMDialog.showMessageDialog(this, JCRMUtil.getNLSString(
          "externalSnapshotBasicArraysTooManyArrays"),
          JCRMUtil.getNLSString("error"), 0);
      return false;
    }
    return super.exitingPanel(panel);
  }
}
