/*
 * First step of the snapshot wizard: the user picks whether the snapshot of the wizard's current
 * logical drive goes on a new drive group or on an existing basic array with free space.
 * enteringPanel recomputes which of the two choices is allowed. exitingPanel forces custom config
 * mode and rebuilds the navigator's panel list to match the choice; for the existing-array choice
 * it also builds the new snapshot drive straight away. The radio buttons and the combo box hold
 * the state that updateRadioButtons, updatePanelList and createLogicalDrive all read.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.snapshot;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageBasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStoragePool;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzVirtualDisk;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceStateFilter;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMHelpTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ConfigApplyAction;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ConfigCustom;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewBasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.basic.ExternalConfigAccessControlPanel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.basic.ExternalConfigInitiatorsPanel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.basic.ExternalConfigSpannedArraysPanel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.basic.ExternalConfigSummaryPanel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.basic.ExternalConfigWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.basic.ExternalUtil;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.iscsi.IscsiConfigTargetsPanel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

public class ExternalSnapshotIntroPanel extends WizardPanel implements Constants {

  /**
   * This is the shared wizard: this panel reads its adapter and current logical drive and replaces
   * its config object.
   */
  private AbstractConfigWizard wizard;
  private WizardNavigator navigator;
  /**
   * The button group allows only one of these to be selected, and newRadio starts selected.
   */
  private JRadioButton newRadio, existingRadio;
  private ButtonGroup group;
  private JComboBox arrayComboBox;
  private JCRMHelpTextArea helpText;

  public ExternalSnapshotIntroPanel (WizardNavigator nav, AbstractConfigWizard w) {
    super(nav);
    navigator = nav;
    wizard = w;

    this.setLayout(new BorderLayout());
    this.setBackground(UIManager.getColor("desktop"));

    // Initiate the help text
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

    Insets headerInsets =     new Insets(10, 0, 10, 0);
    Insets lineItemInsets =   new Insets(10, 16, 0, 0);
    Insets comboBoxInsets =   new Insets(8, 0, 0, 0);

    JLabel instructionLabel = new JLabel(JCRMUtil.
        getNLSString("externalSnapshotIntroSelectOption"));
    instructionLabel.setIcon(JCRMImageIcon.getIcon("wizard/icon-check.gif"));
    gbc.insets = headerInsets;
    gbc.gridwidth = gbc.REMAINDER;
    gridbag.setConstraints(instructionLabel, gbc);
    centerPanel.add(instructionLabel);

    // Both option labels include the display ID of the drive being snapshotted, so the wizard must
    // already hold a logical drive when this panel is built.
    Object []args = { wizard.getLogicalDrive().getDisplayID() };
    newRadio = new JRadioButton(JCRMUtil.
        makeNLSString("externalSnapshotIntroNewDriveGroup", args), true);
    existingRadio = new JRadioButton(JCRMUtil.
        makeNLSString("externalSnapshotIntroExistingDriveGroup", args));
    group = new ButtonGroup();
    group.add(newRadio);
    group.add(existingRadio);
    arrayComboBox = createArrayComboBox();
    // With one array or none there is nothing to pick, so the list is enabled only when it holds
    // two or more entries.
    arrayComboBox.setEnabled(arrayComboBox.getItemCount() > 1);
    gbc.insets = lineItemInsets;
    gbc.gridwidth = gbc.REMAINDER;
    gridbag.setConstraints(newRadio, gbc);
    centerPanel.add(newRadio);
    gbc.insets = lineItemInsets;
    gbc.gridwidth = gbc.RELATIVE;
    gbc.fill = gbc.NONE;
    gbc.weightx = 0.0;
    gridbag.setConstraints(existingRadio, gbc);
    centerPanel.add(existingRadio);
    gbc.insets = comboBoxInsets;
    gbc.gridwidth = gbc.REMAINDER;
    gbc.ipadx = 20;
    gbc.weightx = 1.0;
    gridbag.setConstraints(arrayComboBox, gbc);
    centerPanel.add(arrayComboBox);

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

  /**
   * Create the combo box containing a list of the basic arrays of the
   * adapter that have free space available
   *
   * @return JComboBox
   */
  private JComboBox createArrayComboBox() {
    // Display IDs go into the list, not array objects; createLogicalDrive later turns the selected
    // ID back into an array by a name lookup.
    Vector v = new Vector();
    BasicArray array;
    Enumeration e = wizard.getAdapter().enumerateBasicArrays();
    while (e.hasMoreElements()) {
      array = (BasicArray) e.nextElement();
      if (array.getAvailableFreeSpace() > 0)
        v.addElement(array.getDisplayID());
    }

    return new JComboBox( v);
  }

  public void enteringPanel (String panel) {
    // Set up help context
    wizard.getLaunch().setHelpContext("helpExternalSnapshotIntro");
    // On each entry, navigator button 1 is disabled and button 2 is enabled.
    navigator.setButtonEnabled(1, false);
    navigator.setButtonEnabled(2, true);

    updateRadioButtons();

    helpText.setText(getHelpText());
    wizard.getLaunch().updateActionsMenu(new Vector());

    // Request the help text focus for screen readers
    helpText.requestFocus();
  }

  public void updateRadioButtons() {
    // The cast requires the wizard's drive to be a NimitzVirtualDisk; any other type throws
    // ClassCastException here.
    NimitzVirtualDisk virtualDisk = (NimitzVirtualDisk)wizard.getLogicalDrive();

    // A drive that already has snapshot children is limited to the array of its first child. The
    // list is replaced by that one array and locked, and only the existing option remains.
    if (virtualDisk.isSnapshotParent()) {
      Array array = ((LogicalDrive)virtualDisk.getSnapshotChildren().
                     firstElement()).getArray();
      arrayComboBox.removeAllItems();
      arrayComboBox.addItem(array.getDisplayID());
      arrayComboBox.setEnabled(false);
      newRadio.setEnabled(false);
      existingRadio.setSelected(true);
    }
    else {
      // The new-group option needs at least one adapter device matching state filter 129. The
      // existing option needs at least one array with free space.
      newRadio.setEnabled(!wizard.getAdapter().getPhysicalDeviceCollection(
          new PhysicalDeviceStateFilter(129)).
                          isEmpty());
      existingRadio.setEnabled(arrayComboBox.getItemCount() > 0);
      // Existing is preselected only when a new group is impossible. For example, with no matching
      // devices and two arrays with free space, existing is selected and the list is enabled.
      existingRadio.setSelected(!newRadio.isEnabled());
    }
  }

  /**
   * Order matters: configMode is set to custom first, and the panel list is rebuilt before the
   * drive is created. Leaving this step is never refused.
   */
  public boolean exitingPanel (String panel) {
    navigator.setProperty("configMode", "custom");
    updatePanelList();

    if (existingRadio.isSelected()) {
      createLogicalDrive();
    }

    return true;
  }

  public String getHelpText () {
    return JCRMUtil.getNLSString("externalSnapshotIntroHelpText");
  }

  public void updatePanelList() {
    // Reset navigator to remove any panels that are already in the list
    navigator.reset( (ExternalConfigWizard) wizard);

    // Add panels for new drive creation
    if (newRadio.isSelected()) {
      // Only the new-group path gets the array, spanned-array and logical-drive steps. On the
      // existing-array path, createLogicalDrive builds the drive directly on exit instead.
      ExternalSnapshotBasicArraysPanel arrays = new ExternalSnapshotBasicArraysPanel(navigator, wizard);
      navigator.addPanel(arrays, "arrays");

      ExternalConfigSpannedArraysPanel spannedArrays = new ExternalConfigSpannedArraysPanel(
          navigator, wizard);
      navigator.addPanel(spannedArrays, "spannedArrays");

      ExternalSnapshotLogicalDrivesPanel defineLogicalDrives =
          new ExternalSnapshotLogicalDrivesPanel(navigator, wizard);
      navigator.addPanel(defineLogicalDrives, "defineLogicalDrives");
    }

    // Add panels common to both new and existing selections
    if (ExternalUtil.isIscsiFrontEnd(wizard.getAdapter())) {
      // The targets step is added only for an iSCSI front end, and it sits before the initiator
      // step.
      IscsiConfigTargetsPanel defineTargets = new IscsiConfigTargetsPanel(
          navigator, wizard);
      navigator.addPanel(defineTargets, "defineTargets");
    }

    // Add panels for Initiators, AccessControl, and summary
    ExternalConfigInitiatorsPanel defineInitiators = new
        ExternalConfigInitiatorsPanel(navigator, (ExternalConfigWizard) wizard);
    navigator.addPanel(defineInitiators, "defineInitiators");

    ExternalConfigAccessControlPanel accessControl = new
        ExternalConfigAccessControlPanel(navigator, wizard);
    navigator.addPanel(accessControl, "accessControl");


    ExternalConfigSummaryPanel summary = new ExternalConfigSummaryPanel(
        navigator, wizard);
    navigator.addPanel(summary, "summary");
    // The summary is added last and is the only step given a ConfigApplyAction, registered with
    // the value 2.
    summary.addAction(new ConfigApplyAction(wizard), 2);
  }

  // Set up a new logical drive with the selected array
  public void createLogicalDrive () {
    // Called only for the existing-array choice. It installs a fresh ConfigCustom and, when the
    // selected name resolves to a basic array, adds one snapshot-child drive to that array.
    Adapter adapter = wizard.getAdapter();

    Array array = adapter.getArrayByName( (String) arrayComboBox.
                                         getSelectedItem());
    ConfigCustom configCustom = new ConfigCustom(wizard);
    wizard.setConfig(configCustom);

    // Anything other than a BasicArray, including a null lookup or an empty list, skips the drive
    // setup and leaves only the new config object.
    if (array instanceof BasicArray) {
      // Set up the logical drive
      int configType = navigator.getProperty("configMode").equals("express") ?
          1 : 2;
      // exitingPanel has just set configMode to custom, so on that path configType is 2.
      NewBasicLogicalDrive basicDrive = new NewBasicLogicalDrive(adapter,
          array, configType);
      int dataSpace = 0;

      // A fresh snapshot gets a tenth of the source drive's data space, e.g. 5000 becomes 500.
      // Integer division means 9 becomes 0. A drive that is already a snapshot parent gets 0.
      if (! ((StorageBasicLogicalDrive)wizard.getLogicalDrive()).isSnapshotParent()) {
        dataSpace = wizard.getLogicalDrive().getDataSpace()/10;
      }
      basicDrive.setTemporaryDataSpace(dataSpace);
      // Parity is derived from the data space just set, the number of physical devices in the
      // array and the drive's current RAID level.
      basicDrive.setParitySpace(RaidLevel.calculateParitySizeFromData(
          basicDrive.getDataSpace(), array.getPhysicalDeviceCollection(
          null).size(), basicDrive.getRaidLevel()));

      basicDrive.setSnapshotChild(true);

      // An ID is assigned before the drive is attached to the adapter's logical-drive container
      // and added to the array.
      basicDrive.assignID();
      basicDrive.setParent(adapter.getLogicalDrivesContainer(), true);
      ( (BasicArray) array).add(basicDrive);

      // Set up default raid level, controller
      basicDrive.setTemporaryRaidLevel( ( (NimitzStoragePool) array).getRaidLevel());
      // The RAID level and controller are copied from the storage pool and then fixed. The casts
      // require the array to also be a NimitzStoragePool.
      basicDrive.setFixedRaidLevel();

      basicDrive.setControllerID( ( (NimitzStoragePool) array).getController().
                                 getIndex());
      basicDrive.setFixedController();
    }
  }

}
