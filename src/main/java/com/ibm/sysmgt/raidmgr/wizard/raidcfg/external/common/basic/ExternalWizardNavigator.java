/*
 * Blocks input on the launch window around every panel change the wizard navigator makes, whether
 * a panel is shown directly, shown by name or reached through a button action.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.basic;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardConfigurator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;

import java.awt.event.ActionEvent;

/**
 * Wizard navigator that blocks input on the launch window while panels are changed.
 */
public class ExternalWizardNavigator extends WizardNavigator {
   private Launch launch;
   public ExternalWizardNavigator(WizardConfigurator config, Launch l) {
      super(config);
      launch = l;
   }

   protected void showPanel(WizardPanel nextPanel) {
      // Input is blocked before the superclass call and released after it. If that call throws,
      // the release line is not reached and input stays blocked.
      launch.blockInput(true);
      super.showPanel(nextPanel);
      launch.blockInput(false);
   }

   public void showPanelByName(String nextPanelName, boolean doExitActions) {
      launch.blockInput(true);
      super.showPanelByName(nextPanelName, doExitActions);
      launch.blockInput(false);
   }

   public void actionPerformed(ActionEvent ae) {
      launch.blockInput(true);
      super.actionPerformed(ae);
      launch.blockInput(false);
   }
}
