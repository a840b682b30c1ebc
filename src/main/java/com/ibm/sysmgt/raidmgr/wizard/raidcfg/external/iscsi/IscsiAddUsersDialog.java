/*
 * Shows a modal dialog that edits an enclosure's user accounts in place: it lists the accounts,
 * adds one from a name and a twice-entered password, and deletes the selected ones. The
 * constructor takes the UserAccounts object from the enclosure and builds the panel once. The Add
 * and Delete handlers change that object right away and then refresh the list model from it. There
 * is no OK step, and Cancel only disposes the window, so this dialog does not undo changes made
 * before Cancel. validateInput returns one of the status codes, which the Add handler turns into
 * warnings.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.iscsi;

import com.ibm.sysmgt.raidmgr.common.UserAccount;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.UserAccounts;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMHelpButton;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.MultiLineLabel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;

public class IscsiAddUsersDialog extends CenteredDialog implements Constants
{
    private JButton addButton;
    private JButton deleteButton;
    private JButton cancelButton;

    private JList userList;
    private IscsiUserListModel userListModel;
    private JCRMTextField userNameField;
    private JPasswordField passwordField;
    private JPasswordField confirmPasswordField;
    
    /**
     * The enclosure's account collection, shared with the list model and changed directly by Add
     * and Delete.
     */
    private UserAccounts userAccounts;
    
    /**
     * Passed to the user-name field's constructor.
     */
    public static final int MAX_USER_NAME_SIZE = 255;
    /**
     * Passed to the JPasswordField(int) constructor of both password fields, which sets their
     * column count, the width used for their preferred size.
     */
    public static final int MAX_PASSWORD_SIZE = 31;
    /**
     * Results of validateInput, one per failed check; the Add handler maps each failure to a
     * warning message.
     */
    private static final int VALID = 0;
    private static final int INVALID_LENGTH = 1;
    private static final int INVALID_USER = 2;
    private static final int INVALID_PASSWORD = 3;
    
    /**
     * Constructor for creating an add user dialog.
     *
     * @param adapter the Adapter object
     */
    public IscsiAddUsersDialog(NimitzStorageEnclosure adapter)
    {
        // The owner frame is found through the raid system's "launch" field, which must be a
        // Launch.
        super(((Launch)adapter.getRaidSystem().getGUIfield("launch")).getFrame(), 
              JCRMUtil.getNLSString("iscsiAddUsersDialogTitle"), true);
        
        // Fetched before getPanel runs, because getPanel builds the list model from it.
        userAccounts = adapter.getUserAccounts();
        
        setContentPane(getPanel());
        validate();
        pack();
    }
    
    /**
     * Creates the main dialog panel.
     *
     * @return  JPanel    the created dialog panel
     */
    private JPanel getPanel()
    {

        JPanel mainPanel = new JPanel(new BorderLayout());
        
        Box headerBox = Box.createVerticalBox();
        headerBox.add(new MultiLineLabel(JCRMUtil.getNLSString("iscsiAddUsersDialogHeader"), this));
        headerBox.add(Box.createVerticalStrut(10));
        mainPanel.add(headerBox, BorderLayout.NORTH);
        
        JPanel centerPanel = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        centerPanel.setLayout(gridbag);
        constraints.ipadx = 5;  
        constraints.ipady = 5;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        
        userList = new JList();
        // The list shows whatever this model holds. It is refreshed with updateAccounts after each
        // add or delete, and the delete handler casts its selected items to String.
        userListModel = new IscsiUserListModel(userAccounts);
        userList.setModel(userListModel);
        JScrollPane userListScrollPane = new JScrollPane(userList);
        userList.setVisibleRowCount(6);
        
        // List of current user accounts
        constraints.insets = new Insets(0, 5, 5, 5);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        // The list spans six grid rows and the full width, and weighty 1.0 gives it all the extra
        // vertical space; the rows below reset gridheight and weighty.
        constraints.gridheight = 6;
        constraints.fill=GridBagConstraints.BOTH;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        centerPanel.add(userListScrollPane, constraints);
        
        // Prompt for user name
        JLabel userNameLabel = 
            new JLabel(JCRMUtil.getNLSString("iscsiAddUsersDialogUserName"));
        constraints.insets = new Insets(5, 5, 0, 5);
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weighty = 0.0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 0.0;
        centerPanel.add(userNameLabel, constraints);
        userNameField = new JCRMTextField(MAX_USER_NAME_SIZE);
        constraints.insets = new Insets(5, 0, 0, 5);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1.0;
        centerPanel.add(userNameField, constraints);
        userNameLabel.setLabelFor(userNameField);
        
        // Prompt for password
        JLabel passwordLabel = 
            new JLabel(JCRMUtil.getNLSString("iscsiAddUsersDialogPassword"));
        constraints.insets = new Insets(5, 5, 0, 5);
        constraints.gridwidth = 1;
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 0.0;
        centerPanel.add(passwordLabel, constraints);
        passwordField = new JPasswordField(MAX_PASSWORD_SIZE);
        constraints.insets = new Insets(5, 0, 0, 5);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1.0;
        centerPanel.add(passwordField, constraints);
        passwordLabel.setLabelFor(passwordField);
        
        // Prompt for confirm password
        JLabel confirmPasswordLabel = 
            new JLabel(JCRMUtil.getNLSString("iscsiAddUsersDialogConfirmPassword"));
        constraints.insets = new Insets(5, 5, 0, 5);
        constraints.gridwidth = 1;
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 0.0;
        centerPanel.add(confirmPasswordLabel, constraints);
        confirmPasswordField = new JPasswordField(MAX_PASSWORD_SIZE);
        constraints.insets = new Insets(5, 0, 5, 5);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1.0;
        centerPanel.add(confirmPasswordField, constraints);
        confirmPasswordLabel.setLabelFor(confirmPasswordField);
        
        mainPanel.add(centerPanel, BorderLayout.CENTER);
        
        JPanel buttonPanel = new JPanel();
        
        // Add button
        addButton = new JButton(JCRMUtil.getNLSString("externalAdd"));
        addButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                String warningMessage = null;
                // The checks run in a fixed order, so only the first failure is reported.
                switch(validateInput())
                {
                    case INVALID_LENGTH:
                        warningMessage = JCRMUtil.getNLSString("iscsiAddUsersDialogWarn1");
                        break;
                        
                    case INVALID_USER:
                        // The trimmed name is passed as the message argument so the warning can
                        // name the existing user.
                        Object args[] = 
                            { getUserName() };
                        warningMessage = JCRMUtil.makeNLSString("iscsiAddUsersDialogWarn4",
                            args);
                        break;
                        
                    case INVALID_PASSWORD:
                        warningMessage = JCRMUtil.getNLSString("iscsiAddUsersDialogWarn3");
                        break;
                        
                    default:
                        // Valid input: the account is added, the list is refreshed and the inputs
                        // are emptied so the next user can be typed.
                        userAccounts.addUserAccount(new UserAccount(getUserName(), 
                            null, null, getPassword()));
                        userListModel.updateAccounts(userAccounts);
                        clearFields();
                        break;
                }
                
                // Only the failure cases set a message, so a successful add shows nothing.
                if (warningMessage != null)
                {
                    JCRMDialog.showMessageDialog(frame,warningMessage);
                }
            }
        });
        buttonPanel.add(addButton);
        
        // Delete button
        deleteButton = new JButton(JCRMUtil.getNLSString("externalDelete"));
        deleteButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                // Several users can be removed at once: each selected item is cast to String and
                // passed as the name to delete, then the list is refreshed once.
                Object[] users = userList.getSelectedValues();
                if (users.length != 0)
                {
                    for (int i = 0; i < users.length; i++)
                    {
                        userAccounts.deleteUserAccount((String)users[i]);
                    }
                    userListModel.updateAccounts(userAccounts);
                }
                else
                {   // The user needs to select something to delete
                    // With nothing selected, no account changes and a warning is shown instead.
                    JCRMDialog.showMessageDialog(frame,
                        JCRMUtil.getNLSString("iscsiAddUsersDialogWarn2"));
                }
            }
        });
        buttonPanel.add(deleteButton);
        
        // Cancel dialog
        cancelButton = new JButton(JCRMUtil.getNLSString("externalCancel"));
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                // Closes the window; additions and deletions already applied to the accounts
                // object stay.
                dispose();
            }
        });
        buttonPanel.add(cancelButton);
        
        // Help button
        JCRMHelpButton helpButton = getHelpButton();
        helpButton.setHelpTopicID("helpIscsiAddUser");
        buttonPanel.add(helpButton);
        
        mainPanel.add(buttonPanel, BorderLayout.SOUTH);

        mainPanel.setPreferredSize(new Dimension(400, 350));
        
        return mainPanel;
    }
    
    /**
     * Validates the user name and password for length, checks that the
     * user does not already exist and that the two passwords match.
     *
     * @return The error code if invalid or VALID if valid.
     */
    private int validateInput()
    {
        // Both the trimmed user name and the password need at least two characters. For example, a
        // name " a " trims to "a" and fails here before the duplicate and match checks run. The
        // confirm field has no length check of its own but must equal the password below.
        if (getUserName().length() < 2 || getPassword().length() < 2)
        {
            return INVALID_LENGTH;
        }
        // A name that getUserAccount already finds is rejected as a duplicate.
        if (userAccounts.getUserAccount(getUserName()) != null)
        {
            return INVALID_USER;
        }
        // An exact, untrimmed comparison: "ab" against "ab " gives INVALID_PASSWORD.
        if (!getPassword().equals(getConfirmPassword()))
        {
            // The two passwords do not match
            return INVALID_PASSWORD;
        }
        
        return VALID;
    }

    /**
     * Returns the user name entered by the user.
     *
     * @return  String     the user name entered by the user
     */
    private String getUserName()
    {
        // Trimmed, so the name that is stored, looked up and shown in warnings has no surrounding
        // spaces.
        return userNameField.getText().trim();
    }
    
    /**
     * Returns the password entered by the user.
     *
     * @return  String     the password entered by the user
     */
    private String getPassword()
    {
        // Not trimmed, so spaces count toward the length check and the match.
        return new String(passwordField.getPassword());
    }
    
    /**
     * Returns the confirm password entered by the user.
     *
     * @return  String     the confirm password entered by the user
     */
    private String getConfirmPassword()
    {
        return new String(confirmPasswordField.getPassword());
    }
    
    /**
     * Clears fields of the dialog.
     */
    private void clearFields()
    {
        // Called after a successful add, so all three inputs start empty for the next entry.
        userNameField.setText("");
        passwordField.setText("");
        confirmPasswordField.setText("");
    }
}
