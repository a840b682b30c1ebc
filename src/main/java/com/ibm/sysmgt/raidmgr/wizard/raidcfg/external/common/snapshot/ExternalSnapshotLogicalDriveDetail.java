/*
 * Builds the detail row for one new snapshot logical drive, pairing it with the drive being
 * snapshotted. getDetailComponents creates the widgets once; on later calls it only rebuilds the
 * ID panel. It returns the widgets in a fixed order: ID, RAID level pulldown, the source drive's
 * virtual size, then data, parity and total sizes and the controller pulldown. onRaidLevelChange
 * keeps parity and total in step with the chosen RAID level.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.snapshot;

import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.text.NumericTextField;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;
import com.ibm.sysmgt.raidmgr.util.RaidObjectSize;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui.ConfigLogicalDrivesTab;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.basic.ExternalConfigLogicalDriveDetail;

import java.awt.Color;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class ExternalSnapshotLogicalDriveDetail
    extends ExternalConfigLogicalDriveDetail implements Constants {

  /**
   * drive is the new snapshot drive shown in this row; driveToSnap is the source whose data size
   * fills the virtual column.
   */
  private LogicalDrive drive, driveToSnap;
  private JCRMTextField virtualDataField;

  public ExternalSnapshotLogicalDriveDetail(ConfigLogicalDrivesTab t,
                                    LogicalDrive d, LogicalDrive driveToSnapIN)
  {
    super(t, d);
    drive = d;
    driveToSnap = driveToSnapIN;
  }

  public Vector getDetailComponents () {
    // raidLevelLabel doubles as the built-once flag. It is null only until the first call, so the
    // widgets below are created a single time and keep their state across calls.
    if (raidLevelLabel == null) {
      RaidObjectSize dataSpaceObj = drive.getDataSpaceSizeObject();
      RaidObjectSize paritySpaceObj = drive.getParitySpaceSizeObject();
      RaidObjectSize virtualSpaceObj = driveToSnap.getDataSpaceSizeObject();
      // Total is the sum of data and parity in megabytes, e.g. 500 MB data plus 250 MB parity
      // gives a 750 MB total.
      RaidObjectSize totalSpaceObj = new RaidObjectSize(dataSpaceObj.getMegaBytes()+
                                                        paritySpaceObj.getMegaBytes());
      raidLevelLabel = getLogicalDriveIDPanel();

      raidLevelPulldown = getValidRaidLevelComboBox();
      raidLevelPulldown.setToolTipText(RaidLevel.getVerboseString(getRaidLevel()));
      ((JLabel)raidLevelPulldown.getRenderer()).setHorizontalAlignment(SwingConstants.RIGHT);
      raidLevelPulldown.getAccessibleContext().setAccessibleName(JCRMUtil.
          makeNLSString("logPanelRaidLevelName", new Object[]{drive.getDisplayID()}));

      // virtual data space of the drive being snapshotted
      virtualDataField = new JCRMTextField();
      // The source drive's size is shown read-only: disabled, with black text, so it reads as a
      // value rather than an input.
      virtualDataField.setText(virtualSpaceObj.getDisplayStringWithUnit());
      virtualDataField.setColumns(5);
      virtualDataField.setHorizontalAlignment(SwingConstants.RIGHT);
      virtualDataField.setEnabled(false);
      virtualDataField.setDisabledTextColor(Color.black);
      virtualDataField.setBackground(UIManager.getColor("control"));

      // All four size fields start disabled, so the user cannot type sizes here; parity and total
      // are changed through onRaidLevelChange.
      dataField = new NumericTextField();
      dataField.setText(dataSpaceObj.getDisplayValue());
      dataField.setColumns(5);
      dataField.setHorizontalAlignment(SwingConstants.RIGHT);
      dataField.setEnabled(false);
      dataField.setDisabledTextColor(Color.black);
      dataField.setBackground(UIManager.getColor("control"));

      parityField = new JCRMTextField();
      parityField.setText(paritySpaceObj.getDisplayStringWithUnit());
      parityField.setColumns(5);
      parityField.setHorizontalAlignment(SwingConstants.RIGHT);
      parityField.setEnabled(false);
      parityField.setDisabledTextColor(Color.black);
      parityField.setBackground(UIManager.getColor("control"));

      totalField = new JCRMTextField();
      totalField.setText(totalSpaceObj.getDisplayStringWithUnit());
      totalField.setColumns(5);
      totalField.setHorizontalAlignment(SwingConstants.RIGHT);
      totalField.setEnabled(false);
      totalField.setDisabledTextColor(Color.black);
      totalField.setBackground(UIManager.getColor("control"));

      // The controller pulldown is built and locked only for StorageEnclosure adapters. Otherwise
      // the vector gets whatever controllerPulldown already holds.
      if (adapter instanceof StorageEnclosure) {
        controllerPulldown = getValidControllerComboBox();
        ((JLabel)controllerPulldown.getRenderer()).setHorizontalAlignment(
            SwingConstants.RIGHT);
        setControllerPulldownEnabled(false);
      }
    } else {
      // the RAID level etc for this LD already exists, just update the ID
      raidLevelLabel = getLogicalDriveIDPanel();
    }

    Vector v = new Vector();
    v.addElement(raidLevelLabel);
    v.addElement(raidLevelPulldown);
    v.addElement(virtualDataField);
    v.addElement(dataField);
    v.addElement(parityField);
    v.addElement(totalField);
    v.addElement(controllerPulldown);
    return v;
  }

  protected void onRaidLevelChange() {
    // Parity is recalculated from the current data size, the number of physical devices in the
    // drive's array and the newly chosen RAID level. Total is then set to data plus parity.
    int newParity = RaidLevel.calculateParitySizeFromData(getDataSpace(), drive.getArray().
        getPhysicalDeviceCollection(null).size(), getRaidLevel());

    setRaidLevel(getRaidLevel());
    setParitySpace(newParity);
    setTotalSpace(getDataSpace()+newParity);
  }

}
