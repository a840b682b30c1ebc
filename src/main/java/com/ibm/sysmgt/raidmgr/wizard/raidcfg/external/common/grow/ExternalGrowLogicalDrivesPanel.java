/*
 * Page of the wizard for growing logical drives. On entry it rebuilds a tabbed pane with one
 * ExternalGrowLogicalDrivesTab for each array of the wizard, and blocks input while it does so.
 * When it is the navigator's first page, it also switches the wizard to custom configuration.
 * Leaving for the intro page asks for confirmation and discards all changes if the user agrees.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.grow;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ConfigCustom;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.basic.ExternalConfigLogicalDrivesPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.LineBorder;

public class ExternalGrowLogicalDrivesPanel extends ExternalConfigLogicalDrivesPanel implements Constants {

   private AbstractConfigWizard wizard;
   private WizardNavigator navigator;
   private Adapter adapter;
   private JTabbedPane arrayTabs;
   private JPanel panel;

   public ExternalGrowLogicalDrivesPanel(WizardNavigator nav, AbstractConfigWizard w) {
      super(nav, w);
      wizard = w;
      navigator = nav;
      arrayTabs = new JTabbedPane();
      panel = new JPanel(new BorderLayout());
      panel.setBorder(new LineBorder(Color.black));
   }

   public void enteringPanel(String panel) {
      wizard.getLaunch().updateActionsMenu(null);
      wizard.getLaunch().setHelpContext("helpExternalIncreaseLDSize");
      wizard.getLaunch().blockInput(true);
      // The adapter is read before init because each new tab is given it.
      adapter = wizard.getAdapter();
      init();
      wizard.getLaunch().blockInput(false);

      // Only as the first page: button 1 is disabled, configMode is set to custom and a
      // ConfigCustom is installed.
      if (navigator.getFirstPanel() == this) {
          navigator.setButtonEnabled(1, false);
         navigator.setProperty("configMode", "custom");
         wizard.setConfig(new ConfigCustom(wizard));
      }
   }

   public boolean exitingPanel(String panel) {
      //Users pushBack to change mode or physical drives to include
      if (panel.equals("intro")) {
         Launch launch = wizard.getLaunch();
         int answer = JCRMDialog.showConfirmDialog(launch.getFrame(), JCRMUtil.getNLSString("arrayPanelBack"), JCRMUtil.getNLSString("confirm"), JOptionPane.YES_NO_OPTION);
         // Any answer other than Yes, including closing the dialog, keeps the user on this page
         // with the changes intact.
         if (answer != JOptionPane.YES_OPTION) {
            return false;
         }
         wizard.removeAllChanges();
      }

      // Moves to any other page are allowed without asking.
      return true;
   }

   public void init() {
      Vector arrays = wizard.getArrays();
      ExternalGrowLogicalDrivesTab newTab;
      // Old tabs are removed first, so entering the page again does not duplicate them.
      arrayTabs.removeAll();
      Enumeration e = arrays.elements();
      while (e.hasMoreElements()) {
         Array array = (Array) e.nextElement();
         newTab = new ExternalGrowLogicalDrivesTab(wizard,array, adapter);
         newTab.init();
         newTab.updateDetails();
         arrayTabs.addTab(array.getArrayName(),null, newTab, array.getArrayName());
         // The colour reset finds the tab by its title, so with two arrays of the same name it
         // always affects the first such tab. Null colours fall back to the pane's defaults.
         arrayTabs.setBackgroundAt(arrayTabs.indexOfTab(array.getArrayName()),null);
         arrayTabs.setForegroundAt(arrayTabs.indexOfTab(array.getArrayName()),null);
      }
      panel.add(arrayTabs,BorderLayout.CENTER);
      this.add(panel);
   }

   public String getHelpText() {
      return JCRMUtil.getNLSString("externalGrowLogicalDrivesPanelHelp");
   }

}
