/*
 * Lets the user place the remote mirror either on a new drive group or on an existing array. On
 * entry it refills the combo box with qualifying arrays and enables each option only when it is
 * possible. If neither option is possible, it shows an error and returns to the previous panel. On
 * exit it stores the choice in the wizard; an existing array chosen on the way to the arrays panel
 * gets a custom configuration, and the wizard jumps straight to defineLogicalDrives.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.remoteMirror;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceStateFilter;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMHelpTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ConfigCustom;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.basic.ExternalConfigWizard;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

public class ExternalRemoteMirrorSelectArrayPanel extends WizardPanel
   implements Constants
{

   //The WizardNavigator
   private WizardNavigator navigator;

   //The AbstractConfigWizard for this RemoteMirror
   private AbstractConfigWizard wizard;

   //Combo Box
   private JComboBox arrayComboBox;

   /********** HELP PANEL **********/

   // help text
   private JCRMHelpTextArea helpText;

   /**
    * Kept mutually exclusive through group; new starts selected, but updateRadioButtons resets the
    * selection on every entry.
    */
   private JRadioButton newRadio, existingRadio;
   private ButtonGroup group;

   /**
    * Constructs an ExternalRemoteMirrorSelectArrayPanel.
    * 
    */
   public ExternalRemoteMirrorSelectArrayPanel(WizardNavigator nav, AbstractConfigWizard w)
   {   
      super(nav);
      navigator = nav;
      wizard = w;

      setLayout(new BorderLayout());
      setBackground(UIManager.getColor("desktop"));

      helpText = new JCRMHelpTextArea();
      add(helpText, BorderLayout.NORTH);

      JPanel centerPanel = new JPanel();
      centerPanel.setBorder(new EmptyBorder(10, 10, 10, 10));

      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints gbc = new GridBagConstraints();
      centerPanel.setLayout(gridbag);
      gbc.weightx = 1.0;
      gbc.weighty = 0.0;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.anchor = GridBagConstraints.WEST;

      Insets headerInsets = new Insets(10, 0, 10, 0);
      Insets lineItemInsets = new Insets(10, 16, 0, 0);
      Insets comboBoxInsets = new Insets(8, 15, 0, 0);

      JLabel instructionLabel = new JLabel(
         JCRMUtil.getNLSString("externalRemoteMirrorSelectArrayPanelSelectArrayOption"));
      instructionLabel.setIcon(JCRMImageIcon.getIcon("wizard/icon-check.gif"));
      gbc.insets = headerInsets;
      gbc.gridwidth = GridBagConstraints.REMAINDER;
      gridbag.setConstraints(instructionLabel, gbc);
      centerPanel.add(instructionLabel);

      newRadio = new JRadioButton( 
         JCRMUtil.getNLSString("externalRemoteMirrorSelectArrayPanelNewDriveGroup"), 
         true);

      existingRadio = new JRadioButton( 
         JCRMUtil.getNLSString("externalRemoteMirrorSelectArrayPanelExistingDriveGroup"));

      group = new ButtonGroup();
      group.add(newRadio);
      group.add(existingRadio);
      gbc.insets = lineItemInsets;
      gbc.weightx = 0.0;
      gbc.gridwidth = GridBagConstraints.REMAINDER;
      gridbag.setConstraints(newRadio, gbc);
      centerPanel.add(newRadio);

      gbc.insets = lineItemInsets;
      // RELATIVE keeps the combo box on the same row as the existing radio button, since the combo
      // box ends the row with REMAINDER.
      gbc.gridwidth = GridBagConstraints.RELATIVE;
      gbc.fill = GridBagConstraints.NONE;
      gridbag.setConstraints(existingRadio, gbc);
      centerPanel.add(existingRadio);

      arrayComboBox = new JComboBox();
      gbc.ipadx = 20; //Pad it so that choices in combo box are wider
      gbc.gridwidth = GridBagConstraints.REMAINDER;
      gbc.insets = comboBoxInsets;
      gbc.fill = GridBagConstraints.NONE;
      gridbag.setConstraints(arrayComboBox, gbc);
      centerPanel.add(arrayComboBox);

      // A blank label with weighty 1 takes up the leftover height so the controls stay at the top.
      JLabel buffer = new JLabel(" ");
      gbc.weightx = 1.0;
      gbc.weighty = 1.0;
      gridbag.setConstraints(buffer, gbc);
      centerPanel.add(buffer);

      JScrollPane scrollPane = new JScrollPane(centerPanel);
      scrollPane.setBorder(null);

      JTabbedPane tabs = new JTabbedPane();
      tabs.add(JCRMUtil.getNLSString("mainPanelLabel"), scrollPane);

      add(tabs, BorderLayout.CENTER);

   }

   public void enteringPanel(String panel)
   {
      navigator.setButtonEnabled(1, true);
      navigator.setButtonEnabled(2, true);
      helpText.setText(getHelpText());

      // Order matters: the combo box is filled before updateRadioButtons reads its item count, and
      // the button states are set before checkRadioButtonStatus tests them.
      createArrayComboBox();
      updateRadioButtons();
      checkRadioButtonStatus();
   }

   public boolean exitingPanel(String panel)
   {   
      ((ExternalConfigWizard)wizard).setNewMirrorArray(newRadio.isSelected());
      // Choosing an existing array skips the arrays panel: a configuration for that array is set
      // up and the wizard jumps to defineLogicalDrives. False is returned because navigation has
      // already happened.
      if(existingRadio.isSelected() && panel.equals("arrays"))
      {
         createLogicalDrive();
         navigator.showPanelByName("defineLogicalDrives", false);
         return false;
      }

      return true;
   }

   /**
    * Returns the help text for this panel.
    *
    */
   public String getHelpText()
   {
      return JCRMUtil.getNLSString(
         "externalRemoteMirrorSelectArrayPanelHelpText");
   }

   /**
    * Creates the Array combo box.  
   */
   private void createArrayComboBox()
   {
      // Only arrays with strictly more free space than this size qualify, and the array holding
      // the wizard's own logical drive is left out. For example, with 500, free space of 500 is
      // skipped and 501 is listed.
      int totalSpace = wizard.getLogicalDrive().getDataSpace();

      // Cleared first so that entering the panel again does not duplicate items.
      arrayComboBox.removeAllItems();
      Adapter adapter = wizard.getAdapter();

      Enumeration e = adapter.enumerateBasicArrays();

      while(e.hasMoreElements())
      {
         BasicArray array = (BasicArray)e.nextElement();

         if( (array.getAvailableFreeSpace() > totalSpace) && 
            (array != wizard.getLogicalDrive().getArray()))
         {
            // The display ID is stored here; createLogicalDrive later looks the array up by this
            // string.
            arrayComboBox.addItem(array.getDisplayID());
         }
      }//end while

   }

   /**
    * Enables the new option only when the adapter has physical devices passing state filter 129,
    * and the existing option and combo box only when the combo box has items. If both are enabled,
    * existing ends up selected, because it is set last and the group deselects new. If neither is
    * enabled, the earlier selection stays.
    */
   private void updateRadioButtons()
   {
      Adapter adapter = wizard.getAdapter();

      if( adapter.getPhysicalDeviceCollection( new PhysicalDeviceStateFilter( 
         129 )).isEmpty() )
      {
         newRadio.setEnabled(false);
      }
      else
      {
         newRadio.setEnabled(true);
      }

      if( arrayComboBox.getItemCount() == 0 )
      {
         existingRadio.setEnabled(false);
         arrayComboBox.setEnabled(false);
      }
      else
      {
         existingRadio.setEnabled(true);
         arrayComboBox.setEnabled(true);
      }     

      if( newRadio.isEnabled() )
      {
         newRadio.setSelected(true);
      }

      if( existingRadio.isEnabled() )
      {
         existingRadio.setSelected(true);
      }
   }

   /**
    * With neither option available the wizard cannot continue, so an error is shown and the
    * previous panel is displayed again.
    */
   private void checkRadioButtonStatus()
   {
      if( !newRadio.isEnabled() && !existingRadio.isEnabled() )
      {
         JCRMDialog.showMessageDialog(wizard.getLaunch(), 
            JCRMUtil.getNLSString("externalRemoteMirrorNoArrays"),  
            JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE);
         navigator.showPanelByName(navigator.getPreviousPanelName(), false);
      }
   }

   /**
    * Called only while the existing option is selected, and that option is enabled only when the
    * combo box has items, so a selected item exists. It installs a ConfigCustom configuration
    * whose array list holds just that array.
    */
   public void createLogicalDrive() 
   { 
      Adapter adapter = wizard.getAdapter();
      Array array = adapter.getArrayByName((String)arrayComboBox.getSelectedItem());
      ConfigCustom configCustom = new ConfigCustom(wizard);

      wizard.setConfig(configCustom);

      Vector addLogicalDriveArray = new Vector();
      addLogicalDriveArray.addElement(array);
      wizard.setArrays( addLogicalDriveArray );
   }
}
