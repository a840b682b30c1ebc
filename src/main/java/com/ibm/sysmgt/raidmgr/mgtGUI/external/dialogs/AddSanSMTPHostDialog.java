package com.ibm.sysmgt.raidmgr.mgtGUI.external.dialogs;

import com.ibm.sysmgt.raidmgr.agentGUI.SMTPPanel;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzEmailRecord;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.SanConfigGUI;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.SanSMTPPanel;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMHelpButton;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.SoftBevelBorder;

/**
 * SMTP tab Add SAN SMTP recipient dialog.  It is invoked when the "Add" button on the SAN SMTP tab
 * is clicked. This dialog is used to add a recipient email address to the SAN Agent's Recipient Address list.
 */
public class AddSanSMTPHostDialog extends CenteredDialog
{
	private JButton addButton; 
	private JButton cancelButton;
	private JLabel emailRecipientAddressLabel;
	private JCRMTextField emailRecipientAddressField;
	private SMTPPanel smtpPanel;
	private JCheckBox informationCheckBox;
	private JCheckBox warningCheckBox;
	private JCheckBox fatalCheckBox;

	public AddSanSMTPHostDialog(SMTPPanel panel, boolean modal)
	{
		//title and modal-not modal		
		super(panel, JCRMUtil.getNLSString("smtpAddSMTPHostTitle"),modal);
		smtpPanel = panel;
		// The frame is resolved once here and captured by both button listeners, which return
		// focus to it after closing.
		final Frame frame = JOptionPane.getFrameForComponent(this);
		// set the insets for the content pane
		JPanel mainPanel = new JPanel() {
			public Insets getInsets() { return new Insets(5,5,5,5); }};
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		mainPanel.setLayout(gridbag);

		constraints.ipadx = 10;
		constraints.ipady = 5;
		constraints.insets = new Insets(2,2,2,2);
		constraints.weighty = 1.0;
		constraints.anchor = GridBagConstraints.WEST;

		// email recipient address label
		emailRecipientAddressLabel = new JLabel(JCRMUtil.getNLSString("smtpSanRecipientEmailAddress"));
		// RELATIVE makes the label next-to-last in its row, so the REMAINDER field that follows
		// shares the row and takes the extra width through weightx 1.0.
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0.0;
		gridbag.setConstraints(emailRecipientAddressLabel, constraints);
		emailRecipientAddressLabel.setForeground(UIManager.getColor("controlText") );
		emailRecipientAddressLabel.setFont(getFont());
		mainPanel.add(emailRecipientAddressLabel);

		// email recipient address text field
		emailRecipientAddressField = new JCRMTextField();
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 1.0;
		gridbag.setConstraints(emailRecipientAddressField, constraints);
		mainPanel.add(emailRecipientAddressField);

		// Select Events section
		JPanel centerPanel = createCenterPanel();
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(centerPanel, constraints);
		mainPanel.add(centerPanel);

		// button row
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridLayout(1,3,10,10));

		// add button
		addButton = new JButton(JCRMUtil.getNLSString("notAddHostAddButton"));
		addButton.setToolTipText(JCRMUtil.getNLSString("notAddHostAddTooltip"));
		addButton.setMnemonic((JCRMUtil.getNLSString("notAddHostAddShortcut")).charAt(0));
		addButton.addActionListener(
			new java.awt.event.ActionListener() {
				public void	actionPerformed(java.awt.event.ActionEvent evt) {
					// The dialog only closes after addEmailRecipient accepts the input; on failure
					// it stays open with the address selected so the user can correct it.
					if (addEmailRecipient())
					{
						setVisible(false);
						// Focus is handed back to the owning frame after dispose, so the next
						// keystroke reaches the main window rather than a disposed dialog.
						transferFocus();
						dispose();
						frame.requestFocus();
					}
					else {
						emailRecipientAddressField.requestFocus();
						emailRecipientAddressField.selectAll();
					}
				}
			}
		);
		buttonPanel.add(addButton);

		// cancel button
		cancelButton = new JButton(JCRMUtil.getNLSString("notAddHostCancelButton"));
		cancelButton.setToolTipText(JCRMUtil.getNLSString("notAddHostCancelTooltip"));
		cancelButton.setMnemonic((JCRMUtil.getNLSString("notAddHostCancelShortcut")).charAt(0));
		cancelButton.addActionListener(
			new java.awt.event.ActionListener() {
				public void	actionPerformed(java.awt.event.ActionEvent evt) {
					setVisible(false);
					transferFocus();
					dispose();
					frame.requestFocus();
				}
			}
		);
		buttonPanel.add(cancelButton);

		//Help button
		JCRMHelpButton helpButton = getHelpButton();
		helpButton.setHelpTopicID("helpAddSanSMTPHost");
		buttonPanel.add(helpButton);

		// gridwidth is still REMAINDER from the center panel; fill and anchor are reset so the
		// button row keeps its preferred size and sits on the right edge.
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.EAST;
		gridbag.setConstraints(buttonPanel, constraints);
		mainPanel.add(buttonPanel);

		Border b = new SoftBevelBorder(SoftBevelBorder.LOWERED);
		mainPanel.setBorder(b);

		getContentPane().add(mainPanel, "Center");
		// Whenever the dialog itself receives focus, it is passed straight to the address field.
		addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e)
			{ emailRecipientAddressField.requestFocus(); }
			public void focusLost(FocusEvent e) { }});
	}

	/**
	 * Prepare the layout manager for the Center Panel of this Dialog.
	 * @return JPanel
	 */
	private JPanel createCenterPanel()
	{
		JPanel panel = new JPanel();
		GridBagLayout gridbag= new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		panel.setLayout(gridbag);
		panel.setBorder(new EtchedBorder());

		constraints.ipadx = 10;
		constraints.ipady = 5;
		constraints.insets = new Insets(2,2,2,2);
		constraints.weighty = 1.0;
		constraints.anchor = GridBagConstraints.WEST;

		JLabel selectEventsLabel = new JLabel(JCRMUtil.getNLSString("smtpSanSelectEventsLabel"));
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(selectEventsLabel, constraints);
		panel.add(selectEventsLabel);

		JLabel informationLabel = new JLabel(JCRMUtil.getNLSString("sanInformationLabel"));
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		gridbag.setConstraints(informationLabel, constraints);
		panel.add(informationLabel);
		informationCheckBox = new JCheckBox();
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(informationCheckBox, constraints);
		panel.add(informationCheckBox);


		JLabel warningLabel = new JLabel(JCRMUtil.getNLSString("sanWarningLabel"));
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		gridbag.setConstraints(warningLabel, constraints);
		panel.add(warningLabel);
		warningCheckBox = new JCheckBox();
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(warningCheckBox, constraints);
		panel.add(warningCheckBox);


		JLabel fatalLabel = new JLabel(JCRMUtil.getNLSString("sanFatalLabel"));
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		gridbag.setConstraints(fatalLabel, constraints);
		panel.add(fatalLabel);
		fatalCheckBox = new JCheckBox();
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(fatalCheckBox, constraints);
		panel.add(fatalCheckBox);

		return panel;
	}
	
	/**
	 * Add an email recipient to a Linux SAN SMTP recipient list.
	 * @return true if the recipient was added, false otherwise
	 */
	private boolean addEmailRecipient()
	{
		// if the user didn't enter a recipient address
		if (emailRecipientAddressField.getText().trim().length() == 0)
		{
			JCRMDialog.showMessageDialog( this, JCRMUtil.getNLSString("smtpSanAddHostInvalidHost"),
														JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE );

			emailRecipientAddressField.requestFocus();
			return false;
		}
		// if user didn't select any event types
		if (!isSomethingChecked())
		{
			JCRMDialog.showMessageDialog( this, JCRMUtil.getNLSString("smtpSanAddHostNoChecks"),
								JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE );
			emailRecipientAddressField.requestFocus();
			return false;
		}
		
		// Add the Recipient Address to the list of records displayed.
		String emailRecipientAddress = emailRecipientAddressField.getText();
		boolean isInformationChecked = informationCheckBox.isSelected();
		boolean isWarningChecked = warningCheckBox.isSelected();
		boolean isFatalChecked = fatalCheckBox.isSelected();
		
		// Replace the configured record with one holding the new recipient, keeping
		// the SMTP server and from address of the existing record.
		java.util.Vector nimitzEmailRecords = ((SanConfigGUI)smtpPanel.getAgentGUI()).getGUIDataProc().getEmailEventConfiguration();
		// Only the first record is read, so the configuration is expected to hold at least one
		// record; on an empty vector firstElement throws NoSuchElementException.
		NimitzEmailRecord nimitzEmailRecord = (NimitzEmailRecord)nimitzEmailRecords.firstElement();
		// The vector is cleared and refilled in place, so the dialog keeps one recipient record at
		// a time rather than appending to a list.
		nimitzEmailRecords.removeAllElements();
		// The three remaining event flags come from the dialog's three boxes, and the fatal box
		// feeds the last three flags, so checking fatal sets all three of those together.
		nimitzEmailRecords.addElement(new NimitzEmailRecord(nimitzEmailRecord.getSmtpServerAddress(), nimitzEmailRecord.getFromAddress(), emailRecipientAddress, isInformationChecked, isWarningChecked, isFatalChecked,isFatalChecked,isFatalChecked));
		
		// Store the new email configuration
		((SanConfigGUI)smtpPanel.getAgentGUI()).getGUIDataProc().setEmailEventConfiguration(nimitzEmailRecords);

    //Get the list of SMTP records now, so that the list length can be displayed correctly on the panel.
		java.util.Vector newRecords = ((SanConfigGUI)smtpPanel.getAgentGUI()).getGUIDataProc().getEmailEventConfiguration();
		((SanSMTPPanel)smtpPanel).getSanTableModel().refreshSMTPHostList(newRecords);

		// disable the Add action
		((SanSMTPPanel)smtpPanel).getAddAction().setEnabled(false);
		return true;
	}

	/**
	 * True when at least one of the information, warning or fatal boxes is selected.
	 */
	private boolean isSomethingChecked()
	{
		return (informationCheckBox.isSelected()
			|| warningCheckBox.isSelected()
			|| fatalCheckBox.isSelected());
	}

	/**
	 * Set the value of the Email Recipient Address field.
	 * @param String
	 * @return void
	 */
	public void setEmailRecipientAddressField(String emailRecipientAddressFieldIN)
	{
		emailRecipientAddressField.setText(emailRecipientAddressFieldIN);
	}

	/**
	 * Set the check box for information events.
	 * @param boolean
	 * @return void
	 */
	public void setInformationCheck(boolean isChecked)
	{
		informationCheckBox.setSelected(isChecked);
	}
	/**
	 * Set the check box for warning events.
	 * @param boolean
	 * @return void
	 */
	public void setWarningCheck(boolean isChecked)
	{
		warningCheckBox.setSelected(isChecked);
	}
	/**
	 * Set the check box for fatal checks.
	 * @param boolean
	 * @return void
	 */
	public void setFatalCheck(boolean isChecked)
	{
		fatalCheckBox.setSelected(isChecked);
	}
		
	/**
	 * Set the text field in the Add button.
	 * @param String
	 * @return void
	 */
	public void setAddButtonText(String textIN)
	{
		addButton.setText(textIN);
	}
	/**
	 * Set the help topic ID to be used by this dialog.
	 *
	 * @param topicID the help topic ID to be used.
	 */
	public void setHelpButtonTopicID(String topicID)
	{
		getHelpButton().setHelpTopicID(topicID);
	}


	/**
	 * @overridden
	 * Sets the visibility of the dialog on the screen.
	 * This must be here so that enough room is kept for text to be
	 * localized without clipping.
	 *
	 * @param show A boolean true if the dialog is to be shown, false
	 *             otherwise.
	 */
	public void setVisible(boolean show)
	{
		// for localization, make room for any necessary string length growth
		if (show)
		{
			// pack runs before showing so the layout is sized to whatever localized strings are
			// loaded.
			pack();
		}
		super.setVisible(show);

		// when this dialog is displayed,
		// set the "focus" to the email recipient address field
		if (show)
		{
			emailRecipientAddressField.requestFocus();
			// The address field is cleared on every show, so text set through
			// setEmailRecipientAddressField before setVisible(true) does not survive.
			emailRecipientAddressField.setText("");
		}
	}

}
