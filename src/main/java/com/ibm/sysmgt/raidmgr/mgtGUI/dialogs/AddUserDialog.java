/*
 * Collects a new user's login name, full name, description and password and hands them to the
 * SecurityMgr as a UserAccount. The constructor lays out label and field rows and wires Enter in
 * every input field, as well as the Add button, to addUser. addUser validates the input, calls the
 * manager and reports each failure in an error dialog. Without intro text the dialog stays open
 * and cleared after each successful add. Once addIntroText has run, the name fields are locked,
 * focus goes to the password field and a successful add closes the dialog. Cancel hides the dialog
 * and clears the enableSecurity flag that callers read afterwards.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.agentGUI.ManagementAgentGUI;
import com.ibm.sysmgt.raidmgr.common.UserAccount;
import com.ibm.sysmgt.raidmgr.util.AlreadyInListException;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMMultiLineLabel;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.SecurityMgr;

import java.awt.BorderLayout;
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

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.SoftBevelBorder;

/**
 * This class is used to generate the add user dialog.
 *
 */

public class AddUserDialog extends CenteredDialog {
    private JPanel CenteredDialogContentPane;
    //username
    private JCRMTextField userNameField;
    private JLabel userNameLabel;
    //full name
    private JLabel fullNameLabel;
    private JCRMTextField fullNameField;
    //description
    private JLabel descriptionLabel;
    private JCRMTextField descriptionField;
    //password
    private JLabel passwdLabel;
    private JPasswordField passwdField;
    //confirm password
    private JCRMMultiLineLabel confirmPasswdLabel;
    private JPasswordField confirmPasswdField;
    //permission label
    private JCRMMultiLineLabel permissionLabel;
    private JComboBox permissionBox;
    //add button
    private JButton addButton;
    private JLabel notficationLevelLabel;
    /**
     * Receives every account that passes validation in addUser; a RemoteException from it is
     * routed to gui's remote error dialog.
     */
    private SecurityMgr securityMgr;
    /**
     * Null until addIntroText runs; once set, focus goes to the password field instead of the user
     * name, and a successful add closes the dialog.
     */
    private JTextArea introArea;
    /**
     * Besides being the dialog's owner, used to show the remote error dialog when the security
     * manager call fails.
     */
    private ManagementAgentGUI gui;
    private JPanel mainPanel;
    /**
     * Starts true and is set false only by the Cancel button; nothing in this class sets it back,
     * so a reused dialog keeps false after one Cancel.
     */
    private boolean enableSecurity=true;

    /**
     * This creates the AddUserDialog with a component w/c uses it,
     * and an instance of the security manager so the application can
     * add users as necessary.
     */
    public AddUserDialog(ManagementAgentGUI guiIN, SecurityMgr mgr) {
        // Always builds a modal dialog.
        this(guiIN, mgr, true);
    }

    /**
     * One GridBagConstraints object is reused for every component, so each row resets gridwidth,
     * fill and weightx instead of inheriting the previous component's settings.
     */
    private AddUserDialog(ManagementAgentGUI guiIN, SecurityMgr mgr, boolean modal) {
        super(guiIN, JCRMUtil.getNLSString("secModUserTitle"), modal);
        securityMgr=mgr;
        gui=guiIN;
        // Overriding getInsets keeps a fixed 5-pixel margin on every side of the grid, inside the
        // bevel border set later.
        mainPanel = new JPanel() {
         public Insets getInsets() {
             return new Insets(5, 5, 5, 5);
         }
        };
        // Shared by all five input fields, so pressing Enter in any of them submits the form just
        // as the Add button does.
        ActionListener listener = new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addUser();
            }
        };
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        mainPanel.setLayout(gridbag);
        constraints.ipadx = 10;
        constraints.ipady = 5;
        constraints.insets = new Insets(2, 2, 2, 2);
        // weighty 1.0 on every row shares spare vertical space evenly between rows, and WEST keeps
        // labels and fields against the left edge.
        constraints.weighty = 1.0;
        constraints.anchor = GridBagConstraints.WEST;
        //username label
        userNameLabel = new JLabel(JCRMUtil.getNLSString("secUsername"), JLabel.LEFT);
        // RELATIVE makes the label the next-to-last cell of its row, and weightx 0 keeps it at its
        // natural width.
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 0;
        gridbag.setConstraints(userNameLabel, constraints);
        userNameLabel.setForeground(UIManager.getColor("controlText"));
        userNameLabel.setFont(getFont());
        mainPanel.add(userNameLabel);
        //username text field
        userNameField = new JCRMTextField();
        // REMAINDER ends the row after the field; weightx 1 with horizontal fill gives the field
        // all extra width.
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1;
        gridbag.setConstraints(userNameField, constraints);
        userNameField.addActionListener(listener);
        mainPanel.add(userNameField);
        userNameLabel.setLabelFor(userNameField);

        //full name label
        fullNameLabel = new JLabel(JCRMUtil.getNLSString("secFullName"), JLabel.LEFT);
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 0;
        fullNameLabel.setForeground(UIManager.getColor("controlText"));
        fullNameLabel.setFont(getFont());
        gridbag.setConstraints(fullNameLabel, constraints);
        mainPanel.add(fullNameLabel);
        //full name text field
        fullNameField = new JCRMTextField();
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1;
        fullNameField.addActionListener(listener);
        gridbag.setConstraints(fullNameField, constraints);
        mainPanel.add(fullNameField);
        fullNameLabel.setLabelFor(fullNameField);

        //description label
        descriptionLabel = new JLabel(JCRMUtil.getNLSString("secDescription"), JLabel.LEFT);
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 0;
        descriptionLabel.setForeground(UIManager.getColor("controlText"));
        descriptionLabel.setFont(getFont());
        gridbag.setConstraints(descriptionLabel, constraints);
        mainPanel.add(descriptionLabel);
        //description text field
        descriptionField = new JCRMTextField();
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1;
        descriptionField.addActionListener(listener);
        gridbag.setConstraints(descriptionField, constraints);
        mainPanel.add(descriptionField);
        descriptionLabel.setLabelFor(descriptionField);

        //password label
        passwdLabel = new JLabel(JCRMUtil.getNLSString("secAddUserPassword"), JLabel.LEFT);
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 0;
        passwdLabel.setForeground(UIManager.getColor("controlText"));
        passwdLabel.setFont(getFont());
        gridbag.setConstraints(passwdLabel, constraints);
        mainPanel.add(passwdLabel);
        //password text field
        passwdField = new JPasswordField();
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1;
        passwdField.addActionListener(listener);
        gridbag.setConstraints(passwdField, constraints);
        mainPanel.add(passwdField);
        passwdLabel.setLabelFor(passwdField);

        //confirm password label
        confirmPasswdLabel = new JCRMMultiLineLabel(JCRMUtil.getNLSString("secAddUserConfirmPass"), 0, 0, 0);
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 0;
        confirmPasswdLabel.setForeground(UIManager.getColor("controlText"));
        confirmPasswdLabel.setFont(getFont());
        gridbag.setConstraints(confirmPasswdLabel, constraints);
        mainPanel.add(confirmPasswdLabel);
        //confirm password text field
        confirmPasswdField = new JPasswordField();
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1;
        confirmPasswdField.addActionListener(listener);
        gridbag.setConstraints(confirmPasswdField, constraints);
        mainPanel.add(confirmPasswdField);
        // Instead of setLabelFor, the field's accessible name is set to the label's text so
        // assistive tools can still name it.
        confirmPasswdField.getAccessibleContext().setAccessibleName(confirmPasswdLabel.getText());
        JPanel buttonPanel = new JPanel();
        // One row of three equal cells with 10-pixel gaps, so Add, Cancel and Help share the same
        // width.
        buttonPanel.setLayout(new GridLayout(1, 3, 10, 10));
        addButton = new JButton(JCRMUtil.getNLSString("secAddUserAddButton"));
        addButton.setToolTipText(JCRMUtil.getNLSString("secAddUserAddTooltip"));
        // Uses the first character of the localized shortcut string, so that string must not be
        // empty or charAt(0) throws.
        addButton.setMnemonic(JCRMUtil.getNLSString("secAddUserAddShortcut").charAt(0));
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addUser();
            }
        });

        buttonPanel.add(addButton);
        getCancelButton().setToolTipText(JCRMUtil.getNLSString("secAddUserCancelTooltip"));
        getCancelButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Clearing the flag before hiding lets the caller tell a cancelled dialog from one
                // closed by a successful add.
                enableSecurity=false;
                setVisible(false);
            }
        });
        buttonPanel.add(getCancelButton());
        getHelpButton().setHelpTopicID("helpAddUser");
        buttonPanel.add(getHelpButton());

        constraints.gridwidth = GridBagConstraints.REMAINDER;
        // fill NONE with anchor EAST keeps the button row at its natural size against the right
        // edge instead of stretching it across the dialog.
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.EAST;
        gridbag.setConstraints(buttonPanel, constraints);
        mainPanel.add(buttonPanel);
        Border border = new SoftBevelBorder(BevelBorder.LOWERED);
        mainPanel.setBorder(border);
        getContentPane().add(mainPanel, BorderLayout.CENTER);
        // When the dialog window itself gains focus, it passes focus on to the first editable
        // input: the user name normally, the password once intro text exists.
        addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                if(introArea==null)
                    userNameField.requestFocus();
                else
                    getPasswordField().requestFocus();
            }

            public void focusLost(FocusEvent e) {
            }
        });
        pack();
    }

    /**
     * This adds this text as a description of what the panel is currently being
     * used for. The user name, full name, and description fields are disabled.
     */
    public void addIntroText(String text){
        // The first call creates the text area at the top of the content pane; later calls only
        // replace its text.
        if(introArea==null) {
            introArea = new JTextArea(text);
            getContentPane().add(introArea, BorderLayout.NORTH);
        } else
            introArea.setText(text);
        // Repacks so the dialog grows to fit the new text area.
        pack();
        // Disabled fields still keep any text already set, for example by displayUser, and that
        // text is what addUser sends; the panel background makes them look read-only.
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

    /**
     * Runs the checks in order: user name, then both passwords present, then passwords equal. The
     * first failure shows an error, restores the default cursor, puts focus on the offending field
     * and returns without calling the security manager.
     */
    private void addUser() {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        userNameField.getText();
        // The name is trimmed only for this check; the untrimmed text goes into the account, so "
        // bob " passes and is sent with its spaces.
        if (userNameField.getText().trim().length() == 0) {
            JCRMDialog.showMessageDialog(this, JCRMUtil.getNLSString("secAddUserNoUsername"), JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE);
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            userNameField.requestFocus();
            return;
        }
        String password = new String(passwdField.getPassword());
        String confirmPassword = new String(confirmPasswdField.getPassword());
        // Passwords are not trimmed, so a single space counts as a non-empty password.
        if (password.length() == 0 || confirmPassword.length() == 0) {
            JCRMDialog.showMessageDialog(this, JCRMUtil.getNLSString("secAddUserNoPasswords"), JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE);
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            passwdField.requestFocus();
            return;
        } else {
            // For example "abc" against "abd" fails here, and the password field's contents are
            // selected so typing replaces them.
            if (!password.equals(confirmPassword)) {
                JCRMDialog.showMessageDialog(this, JCRMUtil.getNLSString("secAddUserNoMatch"), JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE);
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                passwdField.requestFocus();
                passwdField.selectAll();
                return;
            }
        }

        // Password and confirmation are equal at this point, so either one could be stored.
        UserAccount acc = new UserAccount(userNameField.getText(), fullNameField.getText(), descriptionField.getText(), password);
        try {
            securityMgr.addUser(acc);
        } catch (RemoteException re) {
            // On a remote failure the fields keep their input so the user can retry.
            gui.showRemoteErrorDialog();
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            return;
        }catch (AlreadyInListException ae){
            // The manager rejects a duplicate user; the name is selected so the user can type a
            // different one.
            JCRMDialog.showMessageDialog(this, JCRMUtil.getNLSString("secAddUserInvalidUser"), JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE);
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            userNameField.requestFocus();
            userNameField.selectAll();
            return;
        }
        // Clearing here prepares the form for the next user when the dialog stays open.
        clearFields();
        userNameField.requestFocus();
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        if(introArea!=null){
            setVisible(false);
            dispose();
        }
    }

    /**
     * Clears out all of the fields in one shot .
     */
    public void clearFields() {
        // Empties all five inputs but leaves the intro text and each field's enabled state as they
        // are.
        userNameField.setText("");
        fullNameField.setText("");
        descriptionField.setText("");
        passwdField.setText("");
        confirmPasswdField.setText("");
    }

    /**
     * displays the user given the user account object
     */
    public void displayUser(UserAccount acc){
        // A null account leaves every field unchanged.
        if (acc == null) {
            return;
        }
        userNameField.setText(acc.getLoginName());
        fullNameField.setText(acc.getFullName());
        descriptionField.setText(acc.getDescription());
        // Filling both password fields with the same value lets a later addUser pass the match
        // check without retyping.
        passwdField.setText(acc.getPassword());
        confirmPasswdField.setText(acc.getPassword());
    }

    /**
     * Returns true if we enable the security manager.  It's possible that
     * the user will click on the Cancel button.  Then we must set this
     * to false.
     */
    public boolean enableSecurity(){
        // True unless Cancel was pressed at some point.
        return enableSecurity;
    }

    public JPasswordField getPasswordField(){
        return passwdField;
    }

    public JCRMTextField getUserNameField(){
        return userNameField;
    }
}
