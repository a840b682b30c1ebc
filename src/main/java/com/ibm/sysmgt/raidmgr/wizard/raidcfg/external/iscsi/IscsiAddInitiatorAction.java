/*
 * Adds iSCSI initiators to an enclosure's access-control initiator map from a repeatedly shown
 * dialog. Each time the dialog is confirmed, validateInput checks the entry and shows the first
 * failing message. A valid entry becomes an iScsiInitiatorMapEntry, the table model is refreshed
 * from the map, and the dialog fields are cleared for the next entry. The loop ends only when the
 * dialog is cancelled.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.iscsi;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.InitiatorMap;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.iScsiInitiatorMapEntry;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.basic.ExternalInitiatorListTableModel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.basic.ExternalUtil;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JTable;

public class IscsiAddInitiatorAction extends AbstractRaidAction implements Constants {
	private JTable initiatorListTable;
	private NimitzStorageEnclosure adapter;
    
	public IscsiAddInitiatorAction(JTable initiatorListTable, NimitzStorageEnclosure adapter) {
		super("externalAdd");
		this.adapter = adapter;
		setAsynchronous(true);
		this.initiatorListTable = initiatorListTable;
	}

	protected void actionPerformedImpl(ActionEvent evt) {
		// One dialog instance is reused across the loop, so a rejected entry stays in the fields
		// for correction.
		IscsiAddInitiatorDialog addInitiatorDialog = new IscsiAddInitiatorDialog(adapter);
		
		// keep showing the dialog until the user cancels it
		while(true) {
			addInitiatorDialog.setVisible(true);
			if (addInitiatorDialog.getCanceled()) return;
    
			String alias = addInitiatorDialog.getAliasName();
			String iqn = addInitiatorDialog.getIqn();
			boolean pingEnabled = addInitiatorDialog.getiScsiPingEnabled();
			boolean pduAlignmentEnabled = addInitiatorDialog.getPduAlignmentEnabled();
			boolean seperateStatusPduEnabled = addInitiatorDialog.getSeperateStatusPduEnabled();
			
			if (validateInput(iqn, alias)) {
				InitiatorMap map = adapter.getAccessControlDirectory().getInitiatorMap();
				// The table is rebuilt from the map after each addition so it lists the new
				// initiator straight away.
				map.addEntry(new iScsiInitiatorMapEntry(iqn, alias, pduAlignmentEnabled, pingEnabled, seperateStatusPduEnabled));
				
				((ExternalInitiatorListTableModel)initiatorListTable.getModel()).refresh(adapter.getAccessControlDirectory().getInitiatorMap());
				addInitiatorDialog.clearFields();
			}
		}
	}
    
	private boolean validateInput(String iqn, String alias) {
		String msg = null;		
		Launch launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
		// Input is blocked while the checks run and unblocked before any message box appears.
		launch.blockInput(true);
		InitiatorMap map = adapter.getAccessControlDirectory().getInitiatorMap();
		// The map holds at most 32 entries: with 31 stored one more is accepted, and the next
		// attempt at 32 is refused whatever its contents.
		if (map.getSize() == 32) {
			Object[] args = new Object[1];
			args[0] = new Integer(32).toString();
			msg = JCRMUtil.makeNLSString("externalAddInitiatorsWarn1", args);
		} else if (alias.length() == 0) {
			msg = JCRMUtil.getNLSString("iscsiAddInitiatorsDialogWarn2");
		} else if (map.getEntryByFriendlyName(alias) != null) {
			Object[] args = new Object[1];
			args[0] = alias;
			msg = JCRMUtil.makeNLSString("iscsiAddInitiatorsDialogWarn3", args);
		} else if (map.getEntry(iqn) != null) {
			Object[] args = new Object[1];
			args[0] = iqn;
			msg = JCRMUtil.makeNLSString("iscsiAddInitiatorsDialogWarn4", args);
		} else if (!ExternalUtil.validateTargetIqn(adapter, iqn)) {
			msg = JCRMUtil.getNLSString("iscsiAddInitiatorsDialogWarn5");
		}
		launch.blockInput(false);
		
		// Any message means rejection, and the dialog is shown again by the caller's loop.
		if (msg != null) {
			Frame frame = ((Launch)adapter.getRaidSystem().getGUIfield("launch")).getFrame();
			JCRMDialog.showMessageDialog(frame, msg, JCRMUtil.getNLSString("info"), 1);
			return false;
		}
		return true;
	}
}
