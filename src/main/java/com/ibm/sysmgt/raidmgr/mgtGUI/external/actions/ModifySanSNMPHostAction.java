package com.ibm.sysmgt.raidmgr.mgtGUI.external.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.SNMPPanel;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.ModifyHostAction;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzSnmpRecord;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzSnmpV3Info;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.SanSNMPPanel;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.SanSNMPTableModel;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.dialogs.AddSanSNMPHostDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

/**
 * The class ModifySanSNMPHostAction is called when the user selects to modify a SNMP Host Records table entry.
 * 
 */
public class ModifySanSNMPHostAction extends ModifyHostAction {
	/**
	 * Class constructor.
	 * 
	 * @param panel
	 *            The SNMPPanel that is calling the associated action.
	 */
	public ModifySanSNMPHostAction(SNMPPanel panel){
		super(panel);
	}

	/*
	 * The subclass implementation of this method will be called when the action is performed.
	 */
	protected void actionPerformedImpl(ActionEvent e) {
		int row;
		SanSNMPTableModel sanTableModel;
		NimitzSnmpRecord nimitzSnmpRecord;
		NimitzSnmpV3Info nimitzSnmpV3Info;

		// The selected view row is used directly as the model index; -1 when nothing is selected.
		row = ((SanSNMPPanel)snmpPanel).getSNMPTable().getSelectedRow();
		sanTableModel = ((SanSNMPPanel)snmpPanel).getSanTableModel();
		nimitzSnmpRecord = sanTableModel.getRow(row);
		// The add dialog is reused for editing, filled from the selected record before it is
		// shown.
		AddSanSNMPHostDialog dlg = new AddSanSNMPHostDialog(snmpPanel, true);
		
		dlg.setHostnameField(nimitzSnmpRecord.getAddress());
		dlg.setPortNumber(nimitzSnmpRecord.getPort());
		dlg.setCommunityField(nimitzSnmpRecord.getCommunity());
		dlg.setInformationCheck(nimitzSnmpRecord.isEnableInformation());
		dlg.setWarningCheck(nimitzSnmpRecord.isEnableWarning());
		dlg.setFatalCheck(nimitzSnmpRecord.isEnableFatal());
		// The version is set before the v3 fields so the dialog knows which SNMP version the
		// record uses.
		dlg.setSnmpVersion(nimitzSnmpRecord.getVersion());
		// The v3 info is read only for version 3; for other versions the v3 fields keep the
		// dialog's defaults and getSnmpV3Info is never called.
		if (nimitzSnmpRecord.getVersion() == 3) { /* only fill the fields if v3 is enabled */
			nimitzSnmpV3Info = nimitzSnmpRecord.getSnmpV3Info();
			dlg.setUsernameField(nimitzSnmpV3Info.getUsername());
			dlg.setAuthenticationMethod(nimitzSnmpV3Info.getAuthMethod());
			dlg.setAuthenticationPasswordField(nimitzSnmpV3Info.getAuthPassword());
			dlg.setContextEngineField(nimitzSnmpV3Info.getContextEngine());
			dlg.setContextNameField(nimitzSnmpV3Info.getContextName());
			dlg.setPrivacyMethod(nimitzSnmpV3Info.getPrivMethod());
			dlg.setPrivacyPasswordField(nimitzSnmpV3Info.getPrivPassword());
			// The security level is set last, after the methods and passwords it relates to have
			// been filled.
			dlg.setSecurityLevel(nimitzSnmpV3Info.getSecurityLevel());
		}
		dlg.setAddButtonText(JCRMUtil.getNLSString("modify"));

		dlg.setHelpButtonTopicID(new String("helpSanModifySNMPSystem"));

		dlg.setVisible(true);
		// The modal setVisible blocks, so dispose happens after the dialog closes.
		dlg.dispose();
	}
}
