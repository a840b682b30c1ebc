/*
 * Hosts the migration wizard's main page: a help text area above a tabbed pane holding one detail
 * tab for the logical drive being migrated. enteringPanel rebuilds the tab on a null panel
 * argument and otherwise re-shows the RAID member view. exitingPanel lets the detail tab step
 * through its own cards before the navigator may leave. Going to the summary page is checked
 * against the feature key and against every migration container on the adapter.
 */
package com.ibm.sysmgt.raidmgr.wizard.migration.container.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMColorManager;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMHelpTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.raidmgr.wizard.migration.container.MigrationContainer;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.container.gui.ContainerTabDetail;

import java.awt.BorderLayout;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JTabbedPane;
import javax.swing.UIManager;

class MigrationContainerPanel extends WizardPanel implements Constants
{
  private MigrationWizard wizard;
  private WizardNavigator navigator;
  private Adapter adapter;
  private JCRMHelpTextArea helpText;
  private JTabbedPane tabs;
  
  public MigrationContainerPanel(WizardNavigator nav, MigrationWizard w)
  {
    super(nav);
    navigator      = nav;
    wizard         = w;
    
    
    setLayout(new BorderLayout());
    setBackground(JCRMColorManager.getColor("desktop"));
    
    helpText = new JCRMHelpTextArea(JCRMUtil.getNLSString("mainPanelHelp"));
    helpText.setBackground(UIManager.getColor("window"));
    add(helpText, BorderLayout.NORTH);
    
    tabs     = new JTabbedPane();
    add(tabs, BorderLayout.CENTER);
  }
  
  /**
   * Rebuilds the single tab from the wizard's current logical drive and copies the detail's label
   * text and icon onto tab 0.
   */
  private void init()
  {
    tabs.removeAll();
    MigrationContainerTabDetail    detail;
    
    detail = new MigrationContainerTabDetail(wizard.getLogicalDrive());
    
    tabs.add(detail);
    tabs.setTitleAt(0, detail.getTabLabel().getText());
    tabs.setIconAt(0, detail.getTabLabel().getIcon());
    
    wizard.getLaunch().setHelpContext(detail.getHelpContext());
  }
  
  public void enteringPanel(String panel)
  {
    super.enteringPanel(panel);
    
    adapter = wizard.getAdapter();
    helpText.setText(JCRMUtil.getNLSString("cWizardMigrationHelp"));
    helpText.requestFocus();
    wizard.getLaunch().setHelpContext("helpConfigMorph");
    
    // A null panel argument rebuilds the tab and disables navigator button 1. Any other value
    // keeps the existing tab, returns it to the member view and enables the button.
    if (panel == null)
    {
      init();
      navigator.setButtonEnabled(1, false);
    }
    else
    {
      MigrationContainerTabDetail detail =
            (MigrationContainerTabDetail)tabs.getSelectedComponent();
      if(detail!=null)
      {
        detail.showRaidMembers();
        wizard.getLaunch().setHelpContext(detail.getHelpContext());
      }
      navigator.setButtonEnabled(1, true);
    }
  }
  
  public boolean exitingPanel(String panel)
  {
    super.exitingPanel(panel);
    ContainerTabDetail detail = (ContainerTabDetail)tabs.getSelectedComponent();
    
    // With a null target, the detail first tries to step back inside itself; the panel is kept and
    // button 1 disabled. If the detail cannot step back, the method falls to the final branch and
    // leaving is allowed.
    if(panel==null && detail.back())
    {
      navigator.setButtonEnabled(1, false);
      wizard.getLaunch().setHelpContext(detail.getHelpContext());
      return false;
    }
    
    if (panel != null && panel.equals("summary"))
    {
      // A RAID level that needs a feature key blocks the move with an information dialog.
      if(!detail.isSelectedRaidLevelKeyed())
      {
        JCRMDialog.showMessageDialog(wizard.getLaunch(),
                                     JCRMUtil.nls("featureKeyRequired"),
                                     JCRMUtil.nls("info"), 1);
        return false;
      }
      
      else if (detail.next())       // are we done with detail?
      {
        navigator.setButtonEnabled(1, true);
        wizard.getLaunch().setHelpContext(detail.getHelpContext());
        return false;
      }
      else
      {
        Adapter                   adapter = wizard.getAdapter();
        Vector                    newLogicalDrives;
        Enumeration               e;
        LogicalDrive              ld;
        MigrationContainer        mc;
        Object[]                  arg;
        
        /* Verify to make sure that each
         * new logical drive has a valid size and raid level
         */
        newLogicalDrives = adapter.getLogicalDriveCollection(null);
        e=newLogicalDrives.elements();
        while(e.hasMoreElements())
        {
          ld = (LogicalDrive)e.nextElement();
          if(ld instanceof MigrationContainer)
          {
            mc = (MigrationContainer) ld;
            if(!mc.isFullyConfigured())
            {
              arg = new Object[] {new Integer(ld.getAdjustedID())};
              JCRMDialog.showMessageDialog(this,JCRMUtil.makeNLSString("cWizardLDNotDone",arg),
                      JCRMUtil.getNLSString("warning"), 2 );
              return false;
            }
            if(!mc.isLargeEnough())
            {
              arg = new Object[] {new Integer(ld.getAdjustedID())};
              JCRMDialog.showMessageDialog(this,JCRMUtil.makeNLSString("cWizardLDTooSmall",arg),
                      JCRMUtil.getNLSString("warning"), 2 );
              return false;
            }
          }
        }
        return true;
      }
    }
    else
    {
      return true;
    }
  }
  
  public String  toString()
  {
    return new String("migration container panel");
  }
}
