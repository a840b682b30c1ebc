/*
 * Builds a menu action whose sub-actions are one DeleteLogDriveAction per logical drive, either
 * across an adapter or within one array. Each sub-action is named by its drive's display ID. The
 * composite starts disabled and becomes enabled as soon as any sub-action is enabled.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Enumeration;
import java.util.Vector;

public class DeleteLogDriveActions extends CompositeRaidAction implements Constants {
	public DeleteLogDriveActions(Adapter adapter) {
		super("actionDeleteLogDrive", "blank.gif");
		setEnabled(false);
		Vector drives = adapter.getLogicalDriveCollection(null);
		if (drives.isEmpty() == true) {
			return;
		}
		// A connection field other than 2 leaves the composite with no sub-actions and disabled.
		if (((Integer) adapter.getRaidSystem().getGUIfield("connection")).intValue() != 2) {
			return;
		}
		Enumeration e = drives.elements();
		while (e.hasMoreElements() == true) {
			addSubAction(new DeleteLogDriveAction((LogicalDrive) e.nextElement(), true));
		}
		// If all of the sub actions are disabled disable this action.
		AbstractRaidAction[] actions = getSubActions();
		for (int loop = 0; loop < actions.length; loop++) {
			if (actions[loop].isEnabled() == true) {
				setEnabled(true);
			}
		}
	}

	public DeleteLogDriveActions(Array array) {
		setEnabled(false);
		// Here the connection check comes before naming, so a connection other than 2 also leaves
		// the action without a name or icons.
		if (((Integer) array.getAdapter().getRaidSystem().getGUIfield("connection")).intValue() != 2) {
			return;
		}
		Object[] args = { array.getDisplayID() };
		// Array type 2 selects a different label key, and the array's display ID fills either
		// label.
		if (array.getType() == 2) {
			putValue("Name", JCRMUtil.makeNLSString("actionDeleteLDInHArray", args));
		} else {
			putValue("Name", JCRMUtil.makeNLSString("actionDeleteLDInArray", args));
		}
		putValue("SmallIcon", JCRMImageIcon.getIcon("blank.gif"));
		putValue("LargeIcon", JCRMImageIcon.getIcon("blank.gif"));
		Vector drives = array.getLogicalDriveCollection(null);
		if (drives.isEmpty() == true) {
			return;
		}
		Enumeration e = drives.elements();
		while (e.hasMoreElements() == true) {
			addSubAction(new DeleteLogDriveAction((LogicalDrive) e.nextElement(), true));
		}
		// If all of the sub actions are disabled disable this action.
		AbstractRaidAction[] actions = getSubActions();
		for (int loop = 0; loop < actions.length; loop++) {
			if (actions[loop].isEnabled() == true) {
				setEnabled(true);
			}
		}
	}
}
