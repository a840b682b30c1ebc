/*
 * Opens the options dialog and stores whatever options it returns. When the local-only flag or one
 * of three alarm settings changed, it also tells the user in a message box. The old options are
 * retrieved before the dialog opens so they can be compared with the result.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OptionDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OptionInfo;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JOptionPane;

public class ViewOptionsAction extends AbstractRaidAction {

	private Launch launch;

	public ViewOptionsAction(Launch l) {
		super("viewOptions");
		putValue("JCRMMnemonicKey",
			new Character(JCRMUtil.getNLSString("viewOptionsShortcut").charAt(0)));
		putValue(Action.SHORT_DESCRIPTION, JCRMUtil.getNLSString("viewOptions"));
		launch = l;
	}

	public void actionPerformedImpl(ActionEvent evt) {
		//save previous options for later comparison
		OptionInfo prevOptions = new OptionInfo();
		prevOptions.retrieve();

		//launch dialog
		OptionDialog OptDlg = new OptionDialog(launch, prevOptions);
		// A null result skips both storing and the notice.
		OptionInfo newOptions = OptDlg.getOptionInfo();

		//store away the new options and most importantly, inform user of special
		//changes if necessary
		if (newOptions != null) {
			newOptions.store();

			// Only these four fields trigger the notice; any other change is stored without a
			// message. If only repeatingAlarmInterval differs, the message appears once, after
			// storing.
			if ((newOptions.localOnly != prevOptions.localOnly) ||
				(newOptions.repeatingAlarm != prevOptions.repeatingAlarm) ||
				(newOptions.repeatingAlarmInterval != prevOptions.repeatingAlarmInterval) ||
				(newOptions.alarmDuration != prevOptions.alarmDuration)) {
				JCRMDialog.showMessageDialog(launch, //parent
					JCRMUtil.getNLSString("optChangeMessage"), //message
					JCRMUtil.getNLSString("titleGUI"), //title
					JOptionPane.PLAIN_MESSAGE); //message type
			}
		}
	}

}
