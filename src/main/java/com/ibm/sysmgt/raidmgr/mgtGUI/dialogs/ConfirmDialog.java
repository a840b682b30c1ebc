package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * The <code>ConfirmDialog</code> class is used for displaying Yes/No
 * confirmation to the user.  It is similar to a JOptionPane confirmation
 * dialog, but it uses a JCRMDialog instead to display the dialog.
 * <p>
 */

public class ConfirmDialog  {

	/**
	 * Message shown in the dialog, already resolved from its key when the dialog is built, so
	 * later changes to the strings are not picked up.
	 */
	String text;
	Component frame;

	/**
     * Instantiates the <code>ConfirmDialog</code> with the key of the string that
     * should be displayed to the user.
     * @param frame Component that is the parent of the dialog
     * @param textKey String key of string to be used in display
     */
	public ConfirmDialog (Component frame, String textKey) {
		// The key is looked up once here; show() displays the resolved text.
		text = JCRMUtil.getNLSString(textKey);
		this.frame = frame;
	}

	/**
     * Instantiates the <code>ConfirmDialog</code> with the key of the string that
     * should be displayed to the user.
     * @param frame Component that is the parent of the dialog
     * @param key String key of string to be used in display
     * @param args Object array of non-static arguments to be merged
     *              with static text
     */
	public ConfirmDialog (Component frame, String key, Object[] args) {
		// The arguments are merged into the text now, so objects changed after construction do not
		// alter the message.
		text = JCRMUtil.makeNLSString(key, args);
		this.frame = frame;
	}

	/**
     * Shows the dialog to the user and waits for the user's response
     * @return boolean true if the user selected the "Yes" button and false
     *          if the user selected the "No" button
     */
	public boolean show() {
		int result = JCRMDialog.showConfirmDialog (frame, text,
			JCRMUtil.getNLSString("confirm"), JOptionPane.YES_NO_OPTION);

		// Any answer other than Yes, including closing the dialog, counts as No.
		if (result == JOptionPane.YES_OPTION)
			return true;
		else
			return false;
	}
}
