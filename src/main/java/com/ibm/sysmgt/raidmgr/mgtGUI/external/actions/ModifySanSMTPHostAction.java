package com.ibm.sysmgt.raidmgr.mgtGUI.external.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.SMTPPanel;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.ModifySMTPHostAction;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzEmailRecord;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.SanSMTPPanel;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.SanSMTPTableModel;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.dialogs.AddSanSMTPHostDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

/**
 * The class ModifySanSMTPHostAction is called when the user selects to modify a SMTP Host Records table entry.
 * 
 */
public class ModifySanSMTPHostAction extends ModifySMTPHostAction {
	/**
	 * Class constructor.
	 * 
	 * @param panel
	 *            The SMTPPanel that is calling the associated action.
	 */
	public ModifySanSMTPHostAction(SMTPPanel panel){
		super(panel);
	}

	/*
	 * The subclass implementation of this method will be called when the action is performed.
	 */
	protected void actionPerformedImpl(ActionEvent e) {
		int row;
		SanSMTPTableModel sanTableModel;
		NimitzEmailRecord nimitzEmailRecord;

		// With no row selected getSelectedRow returns -1, which is passed straight to the model.
		row = ((SanSMTPPanel)smtpPanel).getSMTPTable().getSelectedRow();
		sanTableModel = ((SanSMTPPanel)smtpPanel).getSanTableModel();
		nimitzEmailRecord = sanTableModel.getRow(row);
		// The add dialog is reused for modifying; the relabelled button below is what sets it
		// apart from adding.
		AddSanSMTPHostDialog dlg = new AddSanSMTPHostDialog(smtpPanel, true);
		
		dlg.setEmailRecipientAddressField(nimitzEmailRecord.getToAddress());
		dlg.setInformationCheck(nimitzEmailRecord.isEnableInformation());
		dlg.setWarningCheck(nimitzEmailRecord.isEnableWarning());
		dlg.setFatalCheck(nimitzEmailRecord.isEnableFatal());
		
		// Only the recipient and the three severity flags are copied in; other record fields are
		// not shown in this dialog.
		dlg.setAddButtonText(JCRMUtil.getNLSString("modify"));

		dlg.setHelpButtonTopicID(new String("helpSanModifySMTPHost"));

		dlg.setVisible(true);
		// The modal setVisible blocks until the dialog closes, so dispose runs afterwards.
		dlg.dispose();
	}
}
