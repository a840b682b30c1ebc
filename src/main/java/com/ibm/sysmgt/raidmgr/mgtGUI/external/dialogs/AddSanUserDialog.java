package com.ibm.sysmgt.raidmgr.mgtGUI.external.dialogs;

import com.ibm.sysmgt.raidmgr.agentGUI.SecurityPanel;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.SAN;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzUserAccount;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.SanConfigGUI;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.SanSecurityPanel;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMHelpButton;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMMultiLineLabel;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.SoftBevelBorder;

/**
 * Security tab dialog used to add a SAN user account or to change
 * the password of an existing one.
 */
public class AddSanUserDialog extends CenteredDialog
{
	private JLabel userNameLabel;
	private JCRMTextField userNameField;

	private JLabel passwdLabel;
	private JPasswordField passwdField;

	private JCRMMultiLineLabel confirmPasswdLabel;
	private JPasswordField confirmPasswdField;
	private JButton addButton;
	private JButton cancelButton;
	private SecurityPanel securityPanel;
	private JPanel mainPanel;
	private boolean isActiveAccount;

	public AddSanUserDialog(SecurityPanel securityPanelIN, boolean modal)
	{
		//title, modal flag
		super(securityPanelIN, JCRMUtil.getNLSString("secModUserTitle"), modal);
		securityPanel = securityPanelIN;

		// set the insets for the content pane
		mainPanel = new JPanel()
		{
			public Insets getInsets()
			{
				return new Insets(5,5,5,5);
			}
		};

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		mainPanel.setLayout(gridbag);

		constraints.ipadx = 10;
		constraints.ipady = 5;
		constraints.insets = new Insets(2,2,2,2);
		constraints.weighty = 1.0;
		constraints.anchor = GridBagConstraints.WEST;


		// user name label
		userNameLabel = new JLabel(JCRMUtil.getNLSString("secUsername"), SwingConstants.LEFT);
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0.0;
		gridbag.setConstraints(userNameLabel, constraints);
		userNameLabel.setForeground(UIManager.getColor("controlText") );
		userNameLabel.setFont(getFont());
		mainPanel.add(userNameLabel);

		// user name text field
		userNameField = new JCRMTextField();
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 1.0;
		gridbag.setConstraints(userNameField, constraints);
		userNameLabel.setLabelFor(userNameField);
		mainPanel.add(userNameField);

		// password label
		passwdLabel = new JLabel(JCRMUtil.getNLSString("secAddUserPassword"), SwingConstants.LEFT);
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0.0;
		passwdLabel.setForeground(UIManager.getColor("controlText") );
		passwdLabel.setFont(getFont());
		gridbag.setConstraints(passwdLabel, constraints);
		mainPanel.add(passwdLabel);

		// password text field
		passwdField = new JPasswordField();
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 1.0;
		gridbag.setConstraints(passwdField, constraints);
		passwdLabel.setLabelFor(passwdField);
		mainPanel.add(passwdField);

		// confirm password label
		confirmPasswdLabel = new JCRMMultiLineLabel(JCRMUtil.getNLSString("secAddUserConfirmPass"), 0, 0, 0);
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0.0;
		confirmPasswdLabel.setForeground(UIManager.getColor("controlText") );
		confirmPasswdLabel.setFont(getFont());
		gridbag.setConstraints(confirmPasswdLabel, constraints);
		mainPanel.add(confirmPasswdLabel);

		// confirm password text field
		confirmPasswdField = new JPasswordField();
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 1.0;
		gridbag.setConstraints(confirmPasswdField, constraints);
		confirmPasswdField.getAccessibleContext().setAccessibleName(confirmPasswdLabel.getText());
		mainPanel.add(confirmPasswdField);

		// button row
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridLayout(1,3,10,10));

		// add button
		addButton = new JButton(JCRMUtil.getNLSString("secAddUserAddButton"));
		addButton.setToolTipText(JCRMUtil.getNLSString("secAddUserAddTooltip"));
		addButton.setMnemonic((JCRMUtil.getNLSString("secAddUserAddShortcut")).charAt(0));
		addButton.addActionListener(
			new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					if (addUser()) {
						setVisible(false);
						dispose();
					}
				}
			}
		);
		buttonPanel.add(addButton);

		// cancel button
		cancelButton = new JButton(JCRMUtil.getNLSString("secAddUserCancelButton"));
		cancelButton.setToolTipText(JCRMUtil.getNLSString("secAddUserCancelTooltip"));
		cancelButton.setMnemonic((JCRMUtil.getNLSString("secAddUserCancelShortcut")).charAt(0));
		cancelButton.addActionListener(
			new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					setVisible(false);
					dispose();
				}
			}
		);
		buttonPanel.add(cancelButton);

		//Help button
		JCRMHelpButton helpButton = getHelpButton();
		helpButton.setHelpTopicID("helpSanAddUser");
		buttonPanel.add(helpButton);

		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.EAST;
		gridbag.setConstraints(buttonPanel, constraints);
		mainPanel.add(buttonPanel);

		Border b = new SoftBevelBorder(SoftBevelBorder.LOWERED);
		mainPanel.setBorder(b);
		getContentPane().add(mainPanel, "Center");

		// set the focus
		addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
				if (userNameField.isEnabled())
				{
					userNameField.requestFocus();
				}
				else
				{
					// When the user name field is disabled, the dialog is in change-password mode,
					// so focus goes to the password field.
					getPasswordField().requestFocus();
				}
			}
			public void focusLost(FocusEvent e) { }});

		// The dialog is packed once here, sized for the localized label texts.
		pack();
	}

	/**
	 * If the password and confirm password fields match, add the specified user
	 * (or change the password of the existing user when the user name field is
	 * disabled), otherwise don't change anything.
	 * @return true if the account was stored, false otherwise
	 */
	private boolean addUser()
	{
		// show the hour glass
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		// gather the data from the fields
		String loginName = userNameField.getText();

              
		// Whitespace-only names are rejected, but loginName keeps the untrimmed text, so leading
		// or trailing blanks reach the stored account.
		if (userNameField.getText().trim().length() == 0)
		{
			JCRMDialog.showMessageDialog( this, JCRMUtil.getNLSString("secAddUserNoUsername"),
										  JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE );
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			userNameField.requestFocus();
			return false;
		}

		String password = new String(passwdField.getPassword());
		String confirmPassword = new String(confirmPasswdField.getPassword());

		// Both fields must be non-empty before they are compared; an empty pair would otherwise
		// match.
		if (password.length() == 0 || confirmPassword.length() == 0 )
		{
			JCRMDialog.showMessageDialog( this, JCRMUtil.getNLSString("secAddUserNoPasswords"),
										  JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE );
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			passwdField.requestFocus();
			return false;
		}

		// otherwise
		// if the two passwords do not match, complain to the user
		if (!password.equals(confirmPassword))
		{
			JCRMDialog.showMessageDialog( this, JCRMUtil.getNLSString("secAddUserNoMatch"),
										  JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE );
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			passwdField.requestFocus();
			passwdField.selectAll();
			return false;
		}


		//create a NimitzUserAccount object to put all the password information into.
		NimitzUserAccount userAccount = new NimitzUserAccount( loginName, password, 3, isActiveAccount());

		// otherwise, add record and return to ok
		if (userNameField.isEnabled())
			addTheUser(userAccount);
		else
			modifyTheUser(userAccount);

 		// Fields are cleared on success so a password does not remain in the dialog after it
 		// closes.
 		clearFields();
		userNameField.requestFocus();
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		return true;
	}

	/**
	 * Add the specified user account to the security configuration list.
	 * @param userAccount the account to add
	 * @return void
	 */
	private void addTheUser(NimitzUserAccount userAccount)
	{
		// Add the new user account to the current list
		((SanConfigGUI)securityPanel.getAgentGUI()).getGUIDataProc().addUserAccount(userAccount);
		// By getting the RaidSystem (san) object again here, we force the GUIDataProc static
		// data San object to contain the new account.  Then we can simply get the list out
		// on the next line.
		RaidSystem newConfig = ((SanConfigGUI)securityPanel.getAgentGUI()).getGUIDataProc().getConfig();
		// Now we have updated the securityPanel's AgentGUI's SAN object.
		((SanConfigGUI)securityPanel.getAgentGUI()).setSan((SAN)newConfig);
		java.util.Vector newRecords = ((SanConfigGUI)securityPanel.getAgentGUI()).getSan().getUsers();
		((SanSecurityPanel)securityPanel).getSanTableModel().refreshUserAccountList(newRecords);
	}
	/**
	 * Only the password of an existing account is changed here, and unlike addTheUser the table is
	 * not refreshed.
	 */
	private void modifyTheUser(NimitzUserAccount userAccount)
	{
		// Change the password of the current user
		((SanConfigGUI)securityPanel.getAgentGUI()).getGUIDataProc().modifyUserPassword(userAccount);
	}

	public void clearFields()
	{
		userNameField.setText("");
		passwdField.setText("");
		confirmPasswdField.setText("");
	}

	/**
	 * A null user leaves the field unchanged rather than clearing it.
	 */
	public void displayUser(String user)
	{
		if (user == null)
			return;

		// display information for a user
		userNameField.setText(user);
	}
	
	public JPasswordField getPasswordField()
	{
		return passwdField;
	}

	public void setUserNameField(String userName)
	{
		userNameField.setText(userName);
	}

	public void setAddButtonText(String text)
	{
		addButton.setText(text);
	}

	/**
	 * Disabling the field switches the dialog to change-password mode for the user already shown.
	 */
	public void enableUsernameField(boolean enabled)
	{
		userNameField.setEnabled(enabled);
	}

		/**
		 * The flag is passed to every account the dialog creates, so it must be set before Add is
		 * pressed.
		 */
		public void setActiveAccount(boolean isActive)
		{
				this.isActiveAccount = isActive;
		}
		
		public boolean isActiveAccount()
		{
				return isActiveAccount;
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
                
                public JCRMTextField getUserNameField(){
                return this.userNameField;    
                }
                
                
                
}
