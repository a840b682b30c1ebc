/*
 * Shows a modal dialog that asks for a group name in a single text field. The OK button is kept
 * disabled while the field is empty. The dialog closes on OK, on Cancel (which clears the field),
 * or on Enter in a non-empty field. The caller then reads the result through getGroupName. The
 * second constructor fills in an existing name and switches the help topic to renaming.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMHelpButton;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class NewGroupDialog extends CenteredDialog implements ActionListener {

	/**
	 * Holds the entered name. It is still read by getGroupName after the dialog has been disposed.
	 */
	JCRMTextField textField;

	public NewGroupDialog(Component parent) {
		super(parent, JCRMUtil.getNLSString("dialogNewGroup"), true);

		JPanel panel = new JPanel();
		setContentPane(panel);
		panel.setLayout(new BorderLayout());

		// Create the panel with the text field
		JPanel fieldPanel = new JPanel();
		fieldPanel.setBorder(new EmptyBorder(20, 20, 10, 20));
		fieldPanel.setLayout(new GridLayout(1, 2));  // 1 row, 2 columns
		fieldPanel.add(new JLabel(JCRMUtil.getNLSString("dialogNewGroup")));
		textField = new JCRMTextField(20);
		fieldPanel.add(textField);
		textField.addActionListener(this);

		// Put the buttons on the panel
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder(new EmptyBorder(10, 20, 20, 20));
		getOKButton().addActionListener(this);
		// Starts disabled because the field starts empty. The key listener below re-enables it.
		getOKButton().setEnabled(false);
		getCancelButton().addActionListener(this);
		buttonPanel.add(getOKButton());
		buttonPanel.add(getCancelButton());
		buttonPanel.add(getHelpButton());
		getHelpButton().setHelpTopicID("helpCreateGroupAction");

		// Add the two panels to the main panel
		panel.add(buttonPanel, "South");
		// With no constraint, BorderLayout places the field panel in the center.
		panel.add(fieldPanel);

		// Enable the OK button only while the text field has text
		textField.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				getOKButton().setEnabled(textField.getText().length() != 0);
			} // keyTyped()
		} // KeyAdapter()
		);

		validate();
		pack();
	}

	public NewGroupDialog(Component parent, String groupNameIN) {
		this(parent);
		textField.setText(groupNameIN);
		// Setting text in code fires no keyTyped, so the OK state must be checked again here; an
		// empty prefill leaves OK disabled.
		getOKButton().setEnabled(textField.getText().length() != 0);
		JCRMHelpButton buttonHelp = getHelpButton();
		buttonHelp.setHelpTopicID("helpRenameGroupAction");
	}

	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == getOKButton()) {
			dispose();
		} else if (event.getSource() == getCancelButton()) {
			// Clearing the field makes getGroupName return an empty string, which tells a cancel
			// apart from a name.
			textField.setText("");
			dispose(); // throw away the dialog
		} else if (event.getSource() == textField) {
			// Enter in an empty field is ignored, matching the disabled OK button.
			if (textField.getText().length() != 0)
				dispose(); // pretend they hit the "OK" button
		}
	} // actionPerformed()

	public String getGroupName() {
		return textField.getText();
	}

} // NewGroupDialog()
