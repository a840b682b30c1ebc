/*
 * Shows the account selected in the security panel's table in a form and, on OK, sends the edited
 * full name, description and password back through the security manager. The constructor reads the
 * selected row once, keeps it as oldAccount and fills each field from it, so both password fields
 * start out equal to the stored password. The OK button and an action event on any of the five
 * text or password fields all call onOk. onOk checks the name and then the passwords, in that
 * order, and stops at the first failure with an error dialog, leaving the dialog open. Cancel only
 * hides the dialog, so nothing is sent.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.agentGUI.SecurityPanel;
import com.ibm.sysmgt.raidmgr.common.UserAccount;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMMultiLineLabel;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.SecurityMgr;
import com.ibm.sysmgt.raidmgr.util.UnknownUserException;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.rmi.RemoteException;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.SoftBevelBorder;

/**
 * This  dialog box displays the user account properties and allows them to be
 * modified in the security panel.  The user may change the account's full name,
 * description and password.
 */
public class UserPropertiesDialog extends CenteredDialog
{
    private JPanel CenteredDialogContentPane;
    
    // Controls --------------------------------------------
    private JCRMTextField userNameField;
    private JLabel userNameLabel;
    private JLabel fullNameLabel;
    private JCRMTextField fullNameField;
    private JLabel descriptionLabel;
    private JCRMTextField descriptionField;
    private JLabel passwdLabel;
    private JPasswordField passwdField;
    private JCRMMultiLineLabel confirmPasswdLabel;
    private JPasswordField confirmPasswdField;
    private JCRMMultiLineLabel permissionLabel;
    private JComboBox permissionBox;
    private JLabel notficationLevelLabel;
    
    /**
     * Source of the selected account and the place that refreshes and reports remote errors;
     * accountMgr is the interface that applies the change.
     */
    private SecurityPanel securityPanel;
    private SecurityMgr accountMgr;
	/**
	 * Account read from the selected table row when the dialog is built; it stays fixed for the
	 * dialog's lifetime and decides in onOk whether a modify request is sent.
	 */
	private UserAccount oldAccount;
	
    /**
     * Creates a new UserPropertiesDialog object.
     *
     * @param pn The security panel
     * @param am The security management interface object
     */
    public UserPropertiesDialog(SecurityPanel pn, SecurityMgr am)
    {
		this(pn, am, true);
    }
    
    /**
     * Creates a new UserPropertiesDialog object.
     *
     * @param pan The security panel
     * @param am The security management interface object
     * @param modal Whether the dialog is modal
     */
    private UserPropertiesDialog(SecurityPanel pan, SecurityMgr am, boolean modal)
    {
        super(pan, JCRMUtil.getNLSString("secModUserTitle"), modal);
        
		accountMgr = am;
		securityPanel = pan;
		
		// One listener is shared by the OK button and every input field, so triggering any of them
		// runs the same validation and save path.
		final UserPropertiesDialog ourRef = this;

		ActionListener listener = new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				ourRef.onOk();
			}
		};
		
		// The dialog edits whatever row is selected at construction time; it does not follow later
		// selection changes.
		int row = securityPanel.getSecurityTable().getSelectedRow();
		oldAccount = securityPanel.getTableModel().getRow(row);

		String loginName = "";
		String fullName = "";
		String description = "";
		String password = "";
		int permission = -1;
		
		// With no account for the row, every field starts empty and permission stays -1.
		if(oldAccount != null)
		{
			loginName = oldAccount.getLoginName();
			fullName = oldAccount.getFullName();
			description = oldAccount.getDescription();
			permission = oldAccount.getPermission();
			password = oldAccount.getPassword();
		}
		
        // Overriding getInsets gives the form a fixed 5-pixel margin inside its bevel border.
        JPanel mainPanel = new JPanel()
        {
            // increase size of border
            public Insets getInsets()
            {
                return new Insets(5,5,5,5);
            }
        };
        
        GridBagLayout gridbag = new GridBagLayout();
        // A single constraints object is reused for every component; GridBagLayout.setConstraints
        // stores a copy, so later edits here do not change components already added.
        GridBagConstraints constraints = new GridBagConstraints();
        mainPanel.setLayout(gridbag);
        
        /* add some padding around the components */
        constraints.ipadx = 10;
        constraints.ipady = 5;
        constraints.insets = new Insets(2,2,2,2);
        constraints.weighty = 1;
        constraints.anchor = GridBagConstraints.WEST;
        
        userNameLabel = new JLabel(JCRMUtil.getNLSString("secUsername"),
                                   SwingConstants.LEFT);
        // RELATIVE makes the label the next-to-last cell and REMAINDER makes the following field
        // end the row, giving one label/field pair per row; weightx 0 versus 1 sends all extra
        // width to the field.
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 0;
        gridbag.setConstraints(userNameLabel, constraints);
        userNameLabel.setForeground(UIManager.getColor("controlText"));
        userNameLabel.setFont(getFont());
        mainPanel.add(userNameLabel);
        
        userNameField = new JCRMTextField(loginName);

		// An existing account's login name is the key for the modify request, so it is shown but
		// cannot be edited.
		if(oldAccount != null)
		{
			userNameField.setEditable(false);
			userNameField.setEnabled(false);
			userNameField.setBackground(mainPanel.getBackground());
		}
		
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1;
        gridbag.setConstraints(userNameField, constraints);
        userNameField.addActionListener(listener);
        mainPanel.add(userNameField);
        userNameLabel.setLabelFor(userNameField);
        
        
        /* Full name */
        fullNameLabel = new JLabel(JCRMUtil.getNLSString("secFullName"),
                                   SwingConstants.LEFT);
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 0;
        fullNameLabel.setForeground(UIManager.getColor("controlText"));
        fullNameLabel.setFont(getFont());
        gridbag.setConstraints(fullNameLabel, constraints);
        mainPanel.add(fullNameLabel);
        
        fullNameField = new JCRMTextField(fullName);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1;
        fullNameField.addActionListener(listener);
        gridbag.setConstraints(fullNameField, constraints);
        mainPanel.add(fullNameField);
        fullNameLabel.setLabelFor(fullNameField);
        
        
        /* Description */
        descriptionLabel = new JLabel(JCRMUtil.getNLSString("secDescription"),
                                      SwingConstants.LEFT);
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 0;
        descriptionLabel.setForeground(UIManager.getColor("controlText"));
        descriptionLabel.setFont(getFont());
        gridbag.setConstraints(descriptionLabel, constraints);
        mainPanel.add(descriptionLabel);
        
        descriptionField = new JCRMTextField(description);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1;
        descriptionField.addActionListener(listener);
        gridbag.setConstraints(descriptionField, constraints);
        mainPanel.add(descriptionField);
        descriptionLabel.setLabelFor(descriptionField);
        
        /* Password */
        passwdLabel = new JLabel(JCRMUtil.getNLSString("secAddUserPassword"),
                                 SwingConstants.LEFT);
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 0;
        passwdLabel.setForeground(UIManager.getColor("controlText"));
        passwdLabel.setFont(getFont());
        gridbag.setConstraints(passwdLabel, constraints);
        mainPanel.add(passwdLabel);
        
        // Prefilling with the stored password means an unchanged password already matches the
        // confirm field and passes onOk's checks.
        passwdField = new JPasswordField(password);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1;
        passwdField.addActionListener(listener);
        gridbag.setConstraints(passwdField, constraints);
        mainPanel.add(passwdField);
        passwdLabel.setLabelFor(passwdField);
        
        // Confirm password
        confirmPasswdLabel = new JCRMMultiLineLabel(JCRMUtil.getNLSString("secAddUserConfirmPass"),
                                                    0,
                                                    0,
                                                    0);
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 0;
        confirmPasswdLabel.setForeground(UIManager.getColor("controlText"));
        confirmPasswdLabel.setFont(getFont());
        gridbag.setConstraints(confirmPasswdLabel, constraints);
        mainPanel.add(confirmPasswdLabel);
        
        confirmPasswdField = new JPasswordField(password);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1;
        confirmPasswdField.addActionListener(listener);
        gridbag.setConstraints(confirmPasswdField, constraints);
        mainPanel.add(confirmPasswdField);
        // The confirm field has no setLabelFor link, so its accessible name is copied from the
        // confirm label's text.
        confirmPasswdField.getAccessibleContext().setAccessibleName(confirmPasswdLabel.getText());

        JPanel buttonPanel = new JPanel();
        // One row of three equal cells with 10-pixel gaps holds OK, Cancel and Help.
        buttonPanel.setLayout(new GridLayout(1, 3, 10, 10));
        
        getOKButton().setToolTipText(JCRMUtil.getNLSString("secModUserOKTooltip"));
        getOKButton().addActionListener(listener);
        buttonPanel.add(getOKButton());
        
        getCancelButton().setToolTipText(JCRMUtil.getNLSString("secAddUserCancelTooltip"));
        getCancelButton().addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    // Hiding without calling onOk discards every edit.
                    setVisible(false);
                }
            });

        buttonPanel.add(getCancelButton());
        
		//-----------------------------------------------------------------------
		//	Add the help button and set its help topic ID
		//
		getHelpButton().setHelpTopicID("helpModifyUser");
		buttonPanel.add(getHelpButton());

        
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill = GridBagConstraints.NONE;
        // Anchor EAST with fill NONE keeps the button row at its preferred size and pushes it to
        // the right edge.
        constraints.anchor = GridBagConstraints.EAST;
        gridbag.setConstraints(buttonPanel, constraints);
        mainPanel.add(buttonPanel);
        
        Border b = new SoftBevelBorder(SoftBevelBorder.LOWERED);
        mainPanel.setBorder(b);

        getContentPane().add(mainPanel, "Center");
        
        // Whenever the dialog window gains focus, focus is moved on to the OK button.
        addFocusListener(new FocusListener()
        {
            public void focusGained(FocusEvent e)
            {
                getOKButton().requestFocus();
            }
            
            public void focusLost(FocusEvent e) {}
        });

		// The match is exact and case-sensitive; only the Admin account's three identity fields
		// are locked, and its password fields stay editable.
		if(loginName.equals("Admin"))
		{
			// The Admin account's identity fields cannot be changed
			userNameField.setEditable(false);
			userNameField.setEnabled(false);
			userNameField.setBackground(mainPanel.getBackground());
			fullNameField.setEditable(false);
			fullNameField.setEnabled(false);
			fullNameField.setBackground(mainPanel.getBackground());
			descriptionField.setEditable(false);
			descriptionField.setEnabled(false);
			descriptionField.setBackground(mainPanel.getBackground());
		}
    }

    //----------------------------------------------------------------------
    //  onOk
    //		Action for selections the OK button in the dialog
    //
    //////////////////
    private void onOk()
    {
		// User name validation
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		String name = userNameField.getText();
		
		// Trimming means a name of only spaces, for example "   ", has length 0 and is rejected
		// like an empty one.
		if(userNameField.getText().trim().length() == 0)
		{
			JCRMDialog.showMessageDialog(this,
										 JCRMUtil.getNLSString("secAddUserNoUsername"),
										 JCRMUtil.getNLSString("error"),
										 JOptionPane.ERROR_MESSAGE);

			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			userNameField.requestFocus();
			return;
		}

		// Both password fields must have text
		String password = new String(passwdField.getPassword());
		String confirmPassword = new String(confirmPasswdField.getPassword());

		// Either field being empty fails this check even when the other holds text, so a missing
		// confirmation gets this message rather than the mismatch one.
		if(password.length() == 0 || confirmPassword.length() == 0)
		{
			JCRMDialog.showMessageDialog(this,
										 JCRMUtil.getNLSString("secAddUserNoPasswords"),
										 JCRMUtil.getNLSString("error"),
										 JOptionPane.ERROR_MESSAGE);

			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			passwdField.requestFocus();
			return;
		}
		
		// Both password fields must match
		if(!password.equals(confirmPassword))
		{
			JCRMDialog.showMessageDialog(this,
										 JCRMUtil.getNLSString("secAddUserNoMatch"),
										 JCRMUtil.getNLSString("error"),
										 JOptionPane.ERROR_MESSAGE);

			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			passwdField.requestFocus();
			passwdField.selectAll();
			return;
		}

		if(oldAccount != null)
		{
			// The comparison ignores case, so "admin" against a stored "Admin" counts as the same
			// name and skips the duplicate lookup in the table.
			if(!oldAccount.getLoginName().equalsIgnoreCase(userNameField.getText()))
			{
				// The usernames are different, so check for the name in the table
				String n = userNameField.getText();
				if(securityPanel.getTableModel().getAccount(n) != null)
				{
					JCRMDialog.showMessageDialog(this,
												 JCRMUtil.getNLSString("secAddUserInvalidUser"),
												 JCRMUtil.getNLSString("error"),
												 JOptionPane.ERROR_MESSAGE);

					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					userNameField.requestFocus();
					userNameField.selectAll();
					return;
				}
			}
			
			// Modify the user information
			UserAccount acc = new UserAccount(userNameField.getText(),
											  fullNameField.getText(),
											  descriptionField.getText(),
											  password);

			try
			{
				accountMgr.modifyUser(acc);
			}
			catch(RemoteException e)
			{
				// A remote failure is reported through the agent GUI, and the dialog still closes
				// afterwards.
				securityPanel.getAgentGUI().showRemoteErrorDialog();
			}
			catch(UnknownUserException e)
			{
				// Force a refresh on the security panel
				securityPanel.refreshUserAccountList();
			}
		}
		
		// Reached after a successful or failed modify request and also when there is no account,
		// so in every such case the dialog closes.
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		setVisible(false);
    }
} //  End of UserPropertiesDialog
