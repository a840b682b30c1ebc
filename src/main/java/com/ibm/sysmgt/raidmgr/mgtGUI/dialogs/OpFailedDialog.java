package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMTroubleshootButton;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * Builds and shows a modal error box for a failed storage operation, and may also raise a
 * client-side warning event.
 */
public class OpFailedDialog {

	String errMsg = null;
	Component parent = null;
	StorRet storRet = null;
	String errFailureMessage = null;
	String errRecoveryMessage = null;
	String errEventMessage = null;
	Object[] errFailureArgs = null;
	Object[] errRecoveryArgs = null;
	GUIDataProc theDataproc = null;
	int theAdapterNumber = 0;

	// The JCRMTroubleshootButton uses the errFailureMessage as
	// the topic id to push on the GUI help stack.
	private JCRMTroubleshootButton troubleshootButton = null;

	// Failure/recovery messages will be used to display the dialog.  An
	// event will not be generated for this failure.
	// The return code is not used in this constructor.
	public OpFailedDialog(Component frame, String failureMessage,
			Object[] failureArgs) {
		this(frame, failureMessage, failureArgs, null, null, null, null, 0);
	} // OpFailedDialog

	// Failure/recovery messages will be used to display the dialog.  An
	// event will not be generated for this failure.
	public OpFailedDialog(Component frame, String failureMessage,
			Object[] failureArgs, String recoveryMessage) {
		this(frame, failureMessage, failureArgs, recoveryMessage, null, null,
				null, 0);
	} // OpFailedDialog

	// Failure/recovery messages will be used to display the dialog.  An
	// event will not be generated for this failure.
	public OpFailedDialog(Component frame, String failureMessage,
			Object[] failureArgs, String recoveryMessage,
			Object[] recoveryArgs) {
		// The chained constructor sets errRecoveryArgs to null, so recoveryArgs must be stored
		// after the this(...) call.
		this(frame, failureMessage, failureArgs, recoveryMessage, null, null,
				null, 0);
		errRecoveryArgs = recoveryArgs;
	} // OpFailedDialog

	// The event message is used to generate a warning event at the GUI level
	// with a return code and adapter number.
	// The return code will be used to construct part of the failure message in the
	// dialog.  The failure and recovery messages will not be used.
	public OpFailedDialog(Component frame, String failureMessage,
			Object[] failureArgs, String eventMessage, StorRet storRet,
			GUIDataProc dataproc, int adapterNumber) {
		this(frame, failureMessage, failureArgs, null, eventMessage, storRet,
				dataproc, adapterNumber);
	} // OpFailedDialog

	// The event message is used to generate a warning event at the GUI level.
	// This event message is included in the failure dialog unless it is null.
	// Otherwise, the failure message will be used to display the dialog.
	// If failure and event are null, a generic failure message will be displayed.
	// If event non-null:
	//  * The return code will be used to construct part of the failure message in the
	//	dialog.  The failure and recovery messages will not be used.
	//  * The return code will be appended to the failure arguments
	//  * Warning event will be generated
	public OpFailedDialog(Component frame, String failureMessage,
			Object[] failureArgs, String recoveryMessage, String eventMessage,
			StorRet storRet, GUIDataProc dataproc, int adapterNumber) {
		parent = frame;

		errFailureMessage = failureMessage;
		errRecoveryMessage = recoveryMessage;
		errEventMessage = eventMessage;
		errFailureArgs = failureArgs;
		this.storRet = storRet;
		theDataproc = dataproc;
		theAdapterNumber = adapterNumber;

		// The troubleshoot button's topic is set in show(), not here, because errFailureMessage is
		// only read then.
		troubleshootButton = new JCRMTroubleshootButton(null);
	} // OpFailedDialog

	public static boolean checkRC(StorRet rtnCode, Component frame,
			String failureMessage, String recoveryMessage,
			Object[] failureArgs, GUIDataProc dataproc, int adapterNumber) {
		return checkRC(rtnCode, frame, failureMessage, recoveryMessage, null,
				failureArgs, dataproc, adapterNumber);
	} // checkRC()

	/*
	     If the return code is OK, do nothing and return false.  If not OK, put up the
	     dialog and return true.
	 */
	public static boolean checkRC(StorRet rtnCode, Component frame,
			String failureMessage, String recoveryMessage, String eventMessage,
			Object[] failureArgs, GUIDataProc dataproc, int adapterNumber) {
		return checkRC(rtnCode, frame, failureMessage, recoveryMessage,
				eventMessage, failureArgs, dataproc, adapterNumber, true);
	} // checkRC()

	/*
	     If the return code is OK, do nothing and return false.  If not OK, optionally
	     put up the dialog and return true.
	 */
	public static boolean checkRC(StorRet rtnCode, Component frame,
			String failureMessage, String recoveryMessage, String eventMessage,
			Object[] failureArgs, GUIDataProc dataproc, int adapterNumber,
			boolean displayDialog) {

		boolean apiReturnOK = false;
		OpFailedDialog failed = null;

		// A null return code counts as a failure; only a non-null code of 0 counts as success.
		if ((rtnCode == null) || (rtnCode.iReturnCode != 0)) {
			if (displayDialog) {
				failed = new OpFailedDialog(frame, failureMessage, failureArgs,
						recoveryMessage, eventMessage, rtnCode, dataproc,
						adapterNumber);

				failed.show();
			}
			// Despite its name, apiReturnOK is true when the call failed, and it is returned as
			// true even if no dialog was shown.
			apiReturnOK = true;
		} // if
		return apiReturnOK;
	} // checkRC

	public void show() {
		Object[] rawMsgArgs = null;
		Object[] msgArgs = null;

		/*
		       Figure out what the failure message is.  If an event message is specified,
		       use that and generate a warning event.  Otherwise, use the failure
		       message.  If none are specified, use the default.
		 */
		JPanel panel = new JPanel();
		// Use BorderLayout to lay out and place sub-panels
		panel.setLayout(new BorderLayout());
		// The event-message path takes precedence: the failure message and recovery message are
		// then not used for the text.
		if (errEventMessage != null) {
			// Construct the arguments from all the arguments plus also the return code
			if (errFailureArgs != null) {
				// The return code string fills the extra last slot, for example 2 failure args
				// give a 3-element array with the code at index 2.
				rawMsgArgs = new Object[errFailureArgs.length + 1];
				for (int idx = 0; idx < errFailureArgs.length; idx++) {
					rawMsgArgs[idx] = errFailureArgs[idx];
				} // for
			} // if
			else {
				rawMsgArgs = new Object[1];
			} // else
			if (storRet != null) {
				// When there is no return code, the last slot holds an empty string so the message
				// argument is never null.
				rawMsgArgs[rawMsgArgs.length - 1] = storRet.getReturnCodeString();
			} // if
			else {
				rawMsgArgs[rawMsgArgs.length - 1] = "";
			} // else

			// Create the final message
			errMsg = JCRMUtil.makeNLSString(errEventMessage, rawMsgArgs);

		} // if
		else if (errFailureMessage != null) {

			// Use the failure message for the final message
			msgArgs = errFailureArgs;
			errMsg = JCRMUtil.makeNLSString(errFailureMessage, msgArgs);
			if (errRecoveryMessage != null) {
				errMsg = errMsg + "\n" + JCRMUtil.makeNLSString(errRecoveryMessage, errRecoveryArgs);
			} // if

		} // else if
		else {
			// Use a generic error message if no other messages specified
			errMsg = JCRMUtil.getNLSString("opFailedUnknown");
		} // else

		// Put the message in a text area
		JPanel messagePanel = new JPanel();
		messagePanel.setLayout(new BorderLayout());
		messagePanel.setBorder(new EmptyBorder(10, 0, 10, 0));

		JTextArea ta = null;

		// The "Director" look and feel gets the menu background colour and a narrower 40-column
		// area; every other look and feel uses 80.
		if (UIManager.getLookAndFeel().getName().equalsIgnoreCase("Director")) {
			panel.setBackground(UIManager.getColor("Menu.background"));
			messagePanel.setBackground(UIManager.getColor("Menu.background"));

			ta = new JTextArea(errMsg, 3, 40); // Director text area is 3x40
			ta.setBackground(UIManager.getColor("Menu.background"));
		} // if
		else {
			ta = new JTextArea(errMsg, 3, 80);

		} // else
		    // and make sure the text lines wrap at word boundaries
		ta.setLineWrap(true);
		ta.setWrapStyleWord(true);
		ta.setEditable(false);     // so that you can't actually modify the text

		messagePanel.add(ta, BorderLayout.CENTER);
		// Add messages at the top of the window
		panel.add(messagePanel, BorderLayout.NORTH);

		// errFailureMessage is used as the help topic even on the event path or when it is null.
		troubleshootButton.setTroubleshootTopicID(errFailureMessage);

		// Add a button panel at the bottom with the OK and troubleshoot buttons
		String title = JCRMUtil.getNLSString("opFailed");
		// A custom button array replaces the option-type buttons, so YES_NO_OPTION does not decide
		// which buttons appear.
		Object[] buttons = new Object[2];
		buttons[0] = JCRMUtil.getNLSString("ok");
		buttons[1] = troubleshootButton;
		Object defaultButton = buttons[0]; // OK button is default button

		// Make this modal to the parent
		JCRMDialog.showOptionDialog(parent, // parent component
				panel, // the contents of the dialog
				title, // the title
				JOptionPane.YES_NO_OPTION, // type of option buttons
				JOptionPane.ERROR_MESSAGE, // message type (error in this case)
				null, // icon
				buttons, // array of button objects
				defaultButton); // default button from the above

		// Generate the event if there was one
		if (errEventMessage != null) {
			// The event is raised only after the modal dialog returns, and it needs a Launch
			// parent; rawMsgArgs is set only on the event path, which is the only path that
			// reaches here.
			if (parent instanceof Launch) {
				(((Launch) parent).getManagedSystems()).localClientGeneratedAlert(new ClientRaidEvent(
						theDataproc.getServerName(),
						4, errEventMessage,
						rawMsgArgs, errMsg, theAdapterNumber, false));
			} // if
			else {
				JCRMUtil.ErrorLog("OpFailedDialog:parent component isn't Launch");
			} // else
		} // if

	} // show()

} // class OpFailedDialog
