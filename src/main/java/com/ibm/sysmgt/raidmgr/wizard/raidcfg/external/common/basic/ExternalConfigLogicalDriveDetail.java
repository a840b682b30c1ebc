/*
 * Shows logical drive details as its parent class does, but replaces the ID panel with an editable
 * alias text field.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.basic;

import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.util.JCRMAliasTextField;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui.ConfigLogicalDriveDetail;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui.ConfigLogicalDrivesTab;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

public class ExternalConfigLogicalDriveDetail extends ConfigLogicalDriveDetail
{

  public ExternalConfigLogicalDriveDetail(ConfigLogicalDrivesTab t, LogicalDrive d)
  {
	  super(t, d);
  }


  /**
   * Pre-fills the field with the drive's name; it is five columns wide, has a text limit of 15 and
   * is right-aligned.
   */
  protected JComponent getLogicalDriveIDPanel() 
  {
  	JCRMAliasTextField textField = new JCRMAliasTextField(getLogicalDrive().getLogicalDriveName());
	textField.setColumns(5);
	textField.setTextLimit(15);
	textField.setHorizontalAlignment(SwingConstants.RIGHT);
	return textField;
  }
}
