/*
 * Edits the SMTP server name and reply-to address of the SAN email event configuration. A single
 * listener is attached to both text fields and to the OK button, so pressing Enter in either field
 * or clicking OK runs modifySMTPServerInfo, and the dialog hides only if that returns true. Cancel
 * just hides the dialog and writes nothing. modifySMTPServerInfo rejects blank input, otherwise
 * replaces the stored email record list with one new record that keeps the first record's
 * recipient and severity flags, saves it through the data processor and then refreshes the panel's
 * table. Callers fill the fields with setSMTPServerName and setReplyToAddress before showing the
 * dialog, and can lock them with enableFields.
 */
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

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.SoftBevelBorder;

/**
 * This dialog allows the user to change the SMTP server name
 * and the reply-to address. The table is refreshed after a
 * valid change.
 */
public class SMTPSanPropertyDialog extends CenteredDialog {

    private JCRMTextField smtpServerNameField;
    private JLabel smtpServerNameLabel;
    private JLabel replyToLabel;
    private JCRMTextField replyToField;
    /**
     * Package-private OK button; the focus listener below sends focus here whenever the dialog
     * itself gains focus.
     */
    JButton okButton;
    private JButton cancelButton;
    /**
     * Parent panel; modifySMTPServerInfo casts its agent GUI to SanConfigGUI and the panel itself
     * to SanSMTPPanel, so it must be of those types at run time.
     */
    private SMTPPanel smtpPanel;
    
    public SMTPSanPropertyDialog( SMTPPanel panel, boolean modal )
    {
        // call the superclass constructor
        super(panel, JCRMUtil.getNLSString("smtpModSMTPServerHostTitle"), modal);

        smtpPanel = panel;
       
       // On failure the dialog stays open, so the user can correct the fields and try again.
       ActionListener listener = new ActionListener()
       {
        
         public void actionPerformed(ActionEvent evt)
          {
            if(modifySMTPServerInfo())
            {
                SMTPSanPropertyDialog.this.setVisible( false );// will return to dialog's parent
            }
          }
        };
        
        // Panel holding everything
        JPanel mainPanel = new JPanel()
        {
            public Insets getInsets()
            {
                // Keeps a fixed 5-pixel margin between the border and the contents.
                return new Insets(5,5,5,5);
            }
        };

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();

        // Configure the instances
        mainPanel.setLayout(gridbag);

         // SMTP server name
        constraints.ipadx = 10;
        constraints.ipady = 5;
        constraints.insets = new Insets(2, 2, 2, 2);
        constraints.weighty = 1.0;
        constraints.anchor = GridBagConstraints.WEST;

        smtpServerNameLabel = new JLabel(JCRMUtil.getNLSString("smtpSMTPServerName"), SwingConstants.LEFT);
        // RELATIVE makes the label the next-to-last cell of its row, and the REMAINDER field that
        // follows ends the row, so each label and field pair forms one row.
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 0.0;
        gridbag.setConstraints(smtpServerNameLabel, constraints);
        smtpServerNameLabel.setForeground(getForeground());
        smtpServerNameLabel.setFont(getFont());
        mainPanel.add(smtpServerNameLabel);

        smtpServerNameField = new JCRMTextField();
        // The field takes all remaining width and all horizontal stretch, while the label stays at
        // its preferred size.
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1.0;
        gridbag.setConstraints(smtpServerNameField, constraints);
        smtpServerNameField.addActionListener(listener);
        mainPanel.add(smtpServerNameField);
        smtpServerNameLabel.setLabelFor(smtpServerNameField);

        // Reply-to address
        replyToLabel = new JLabel(JCRMUtil.getNLSString("smtpSanReplytoAddress"), SwingConstants.LEFT);
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 0.0;
        gridbag.setConstraints(replyToLabel, constraints);
        replyToLabel.setForeground(getForeground());
        replyToLabel.setFont(getFont());
        mainPanel.add(replyToLabel);

        replyToField =
          new JCRMTextField();
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1.0;
        gridbag.setConstraints(replyToField, constraints);
        replyToField.addActionListener(listener);
        mainPanel.add(replyToField);
        replyToLabel.setLabelFor(replyToField);

        // Panel holding the buttons
        JPanel buttonPanel = new JPanel();
        // One row with three equal cells, holding OK, Cancel and Help in that order.
        buttonPanel.setLayout(new GridLayout( 1, 3, 10, 10 ));

        // The OK button
        okButton = new JButton( JCRMUtil.getNLSString("notAddHostAddButton") );
        okButton.setToolTipText(JCRMUtil.getNLSString("notAddHostAddTooltip"));
        // The localized shortcut string must be non-empty, since its first character is used as
        // the mnemonic.
        okButton.setMnemonic(JCRMUtil.getNLSString("notAddHostAddShortcut").charAt(0));
        okButton.addActionListener(listener);
        buttonPanel.add(okButton);

        // The "cancel" button
        getCancelButton().setToolTipText(JCRMUtil.getNLSString("notAddHostCancelTooltip"));
        // Cancel hides the dialog without touching the stored configuration.
        getCancelButton().addActionListener(new ActionListener() {
          public void actionPerformed( ActionEvent evt )
          {
            SMTPSanPropertyDialog.this.setVisible( false );// will return to dialog's parent
          }
        });
        buttonPanel.add( getCancelButton());
        
        JCRMHelpButton helpButton = getHelpButton();
        helpButton.setHelpTopicID("helpSanModifySMTPServer");
        buttonPanel.add(helpButton);

        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill = GridBagConstraints.NONE;
        // The button row takes its own row and is right-aligned, not stretched.
        constraints.anchor = GridBagConstraints.EAST;
        gridbag.setConstraints(buttonPanel, constraints);
        mainPanel.add(buttonPanel);

        // Finally, add a fancy border and add the panel
        Border b = new SoftBevelBorder(BevelBorder.LOWERED);
        mainPanel.setBorder(b);

        getContentPane().add(mainPanel, "Center");

        // Each time the dialog gains focus, focus is handed to OK, so pressing the space bar or
        // activating the default control triggers the save.
        addFocusListener(new FocusAdapter()
           {
           public void focusGained(FocusEvent e)
             {
               okButton.requestFocus();
             }
           public void focusLost(FocusEvent e)
             {
             
             }
          });
              
    }

   
    /**
     * Enables or disables both text fields together; the buttons keep their state, so OK can still
     * run on disabled fields.
     */
    public void enableFields(boolean b) {
        smtpServerNameField.setEnabled(b);
        replyToField.setEnabled(b);
    }
        private boolean modifySMTPServerInfo()
    {
        String newSmtpServerName;
        String newReplyToAddress;
        Vector nimitzEmailRecords = null;
        
        boolean success = true;

        //------------------------------------------------------------------------------------//
        //---------- Remove the existing SMTP host/server entry and add the new one ----------//
        //------------------------------------------------------------------------------------//

        if (smtpServerNameField.getText().trim().length() == 0 || replyToField.getText().trim().length() == 0)
        {
            // A field that is empty or only whitespace shows the failure message and returns
            // false, so the listener keeps the dialog open.
            JCRMDialog.showMessageDialog(this,
                                          JCRMUtil.makeNLSString("smtpSetSMTPServerInfoFailed", null));
            //Put focus on the reply-to text field.
           smtpServerNameField.transferFocus();
           // After the message, focus is placed on the reply-to field.
           replyToField.requestFocus();
            success = false;
        }
        else
        {
            // The raw text is stored, including any surrounding spaces; trimming is used only for
            // the emptiness check above.
            newSmtpServerName = smtpServerNameField.getText();
            newReplyToAddress = replyToField.getText();
            nimitzEmailRecords = ((SanConfigGUI)(smtpPanel.getAgentGUI())).getGUIDataProc().getEmailEventConfiguration();
            // The configuration must already hold at least one record, since the first one
            // supplies the values that are carried over.
            NimitzEmailRecord nimitzEmailRecord = (NimitzEmailRecord)nimitzEmailRecords.firstElement();

            // The list is cleared and refilled with exactly one record, so any records after the
            // first are dropped.
            nimitzEmailRecords.removeAllElements();
            // Only the server name and reply-to address change; the to-address and the five
            // severity flags are copied from the old first record.
            nimitzEmailRecords.addElement(new NimitzEmailRecord(newSmtpServerName,
                                                                newReplyToAddress,
                                                                nimitzEmailRecord.getToAddress(),
                                                                nimitzEmailRecord.isEnableInformation(),
                                                                nimitzEmailRecord.isEnableWarning(),
                                                                nimitzEmailRecord.isEnableError(),
                                                                nimitzEmailRecord.isEnableSevere(),
                                                                nimitzEmailRecord.isEnableFatal()));

            ((SanConfigGUI)(smtpPanel.getAgentGUI())).getGUIDataProc().setEmailEventConfiguration(nimitzEmailRecords);
            
         //Update the email servers table.
         Vector newRecords = ((SanConfigGUI)(smtpPanel.getAgentGUI())).getGUIDataProc().getEmailEventConfiguration();
         // The configuration is read back after saving, and the table is refreshed only when that
         // stored record reports itself valid.
         NimitzEmailRecord newRecord = (NimitzEmailRecord)newRecords.firstElement();
         
         if(newRecord.isValid())
            ((SanSMTPPanel)smtpPanel).getSanTableModel().
               refreshSMTPHostList(newRecords);
        }

        // False only for blank input; an invalid record read back still returns true and closes
        // the dialog.
        return success;
    }    
    /**
     * Prefills the server name field; call before showing the dialog so the user edits the current
     * value.
     */
    public void setSMTPServerName(String serverName)
    {
        smtpServerNameField.setText(serverName);
    }
    
    /**
     * Prefills the reply-to field, in the same way as the server name.
     */
    public void setReplyToAddress(String replyToAddress)
    {
        replyToField.setText(replyToAddress);
    } 
}
