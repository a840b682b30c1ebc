/*
 * Collects an e-mail notification recipient (a name, an address and one of three event levels) in
 * a modal dialog and hands it to the SMTP manager supplied by the caller. The constructor lays out
 * label and field pairs on one GridBagLayout. Enter in either text field and the Add button all
 * run the same addEmailRecipient routine, then return focus to the name field so several
 * recipients can be entered in a row. addEmailRecipient checks the text, builds an EmailRecipient,
 * sends it to the manager and reports a duplicate or a remote failure in a message dialog. Cancel
 * hides and disposes the dialog, and setVisible packs it each time it is shown.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.agentGUI.SMTPPanel;
import com.ibm.sysmgt.raidmgr.common.EmailRecipient;
import com.ibm.sysmgt.raidmgr.common.SMTPManagerIntf;
import com.ibm.sysmgt.raidmgr.util.AlreadyInListException;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMMultiLineLabel;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Frame;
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.SoftBevelBorder;

public class AddSMTPHostDialog extends CenteredDialog {
    private JButton addButton;

    private JPanel CenteredDialogContentPane;

    private JCRMTextField recipientNameField;

    private JCRMMultiLineLabel recipientNameLabel;

    private JLabel eventTypeLabel;

    private JComboBox eventTypeField;

    private JCRMTextField emailAddressField;

    private JLabel emailAddressLabel;

    private JLabel notficationLevelLabel ;

    /**
     * Owning panel, kept so a RemoteException from the manager can be reported through its agent
     * GUI.
     */
    private SMTPPanel smtpPanel;
    /**
     * Receives every recipient added here; set once by the constructor.
     */
    private SMTPManagerIntf SMTPManager = null;


    /**
     * Always builds a modal dialog, so the caller cannot interact with its own window while
     * recipients are being entered.
     */
    public AddSMTPHostDialog(SMTPPanel panel, SMTPManagerIntf mgr) {
        this(panel, mgr, true);
    }


    private AddSMTPHostDialog(SMTPPanel panel, SMTPManagerIntf mgr,
            boolean modal) {

        super(panel, JCRMUtil.getNLSString("smtpAddSMTPHostTitle"),
                modal);

        smtpPanel = panel;

        SMTPManager = mgr;

        // Returns a fixed 5-pixel margin on every side, so the layout uses this margin in place of
        // whatever the bevel border set later would report.
        JPanel mainPanel = new JPanel()
        {
            public Insets getInsets()
                {
                return new Insets(5,5,5,5);
                }
        };

        GridBagLayout gridbag = new GridBagLayout();

        // One constraints object is reused for every component; GridBagLayout.setConstraints
        // stores a copy, so changing the fields afterwards does not affect components already
        // placed.
        GridBagConstraints constraints = new GridBagConstraints();

        mainPanel.setLayout(gridbag);

        /*
         * initialize the constraints
         */
        constraints.ipadx = 10;
        constraints.ipady = 5;
        constraints.insets = new Insets(2,2,2,2);
        constraints.weighty = 1;
        constraints.anchor = GridBagConstraints.WEST;


        /*
         * Setup the Recipient Name Label
         */
        recipientNameLabel = new JCRMMultiLineLabel(
                JCRMUtil.getNLSString("smtpRecipientName"),
                0, 0, 0);

        // RELATIVE with zero weight keeps the label at its natural width in the next-to-last
        // column; the field that follows uses REMAINDER to end the row, giving one label and field
        // pair per row.
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        constraints.fill      = GridBagConstraints.NONE;
        constraints.weightx   = 0;
        gridbag.setConstraints(recipientNameLabel, constraints);
        recipientNameLabel.setForeground(UIManager.getColor("controlText"));
        recipientNameLabel.setFont(getFont());
        mainPanel.add(recipientNameLabel);

        /*
         * setup the recipientNameField
         */
        recipientNameField = new JCRMTextField();
        // The field ends the row and takes all extra horizontal space (weightx 1), so widening the
        // dialog widens only the input fields.
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill      = GridBagConstraints.HORIZONTAL;
        constraints.weightx   = 1;
        gridbag.setConstraints(recipientNameField, constraints);
        // Pressing Enter in the name field submits the whole form just like the Add button.
        recipientNameField.addActionListener(
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent evt)
                    {
                        addEmailRecipient();
                        recipientNameField.requestFocus();
                        recipientNameField.selectAll();
                    }
                }
        );
        mainPanel.add(recipientNameField);
        // The accessible name is copied from the label text rather than linked with setLabelFor,
        // which the event type row uses instead.
        recipientNameField.getAccessibleContext().
               setAccessibleName(recipientNameLabel.getText());


        /*
         * setup the Email Address Label
         */
        emailAddressLabel = new JLabel(
                JCRMUtil.getNLSString("smtpRecipientEmailAddress"),
                SwingConstants.LEFT);

        constraints.gridwidth = GridBagConstraints.RELATIVE;
        constraints.fill      = GridBagConstraints.NONE;
        constraints.weightx   = 0;
        gridbag.setConstraints(emailAddressLabel, constraints);
        emailAddressLabel.setForeground(UIManager.getColor("controlText"));
        emailAddressLabel.setFont(getFont());
        mainPanel.add(emailAddressLabel);

        /*
         * setup the Email Address Field
         */
        emailAddressField = new JCRMTextField();
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill      = GridBagConstraints.HORIZONTAL;
        constraints.weightx   = 1;
        gridbag.setConstraints(emailAddressField, constraints);
        // Enter in the address field also submits, then sends focus back to the name field for the
        // next entry.
        emailAddressField.addActionListener(
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent evt)
                    {
                        addEmailRecipient();
                        recipientNameField.requestFocus();
                        recipientNameField.selectAll();
                    }
                }
        );
        mainPanel.add(emailAddressField);
        emailAddressField.getAccessibleContext().
               setAccessibleName(emailAddressLabel.getText());

        /*
         * setup the Event Type Label
         */
        eventTypeLabel = new JLabel(
                JCRMUtil.getNLSString("smtpEventTypes"),
                SwingConstants.LEFT);

        constraints.gridwidth = GridBagConstraints.RELATIVE;
        constraints.fill      = GridBagConstraints.NONE;
        constraints.weightx   = 0;
        eventTypeLabel.setForeground(UIManager.getColor("controlText"));
        eventTypeLabel.setFont(getFont());
        gridbag.setConstraints(eventTypeLabel, constraints);
        mainPanel.add(eventTypeLabel);

        /*
         * setup the Event Type Field
         */

        String eventTypeString [] = {
            JCRMUtil.getNLSString("smtpFatalEvent"),
             JCRMUtil.getNLSString("smtpFatalWarning"),
              JCRMUtil.getNLSString("smtpFatalWarningInformational")
        };
        // The position of each string matters: the selected index (0, 1 or 2) is what
        // addEmailRecipient passes to EmailRecipient as the event type, not the displayed text.
        eventTypeField = new JComboBox(eventTypeString);

        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill      = GridBagConstraints.HORIZONTAL;
        constraints.weightx   = 1;
        gridbag.setConstraints(eventTypeField, constraints);
        mainPanel.add(eventTypeField);
        eventTypeLabel.setLabelFor(eventTypeField);
        eventTypeField.addActionListener(
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent evt)
                    {
                    }
                }
        );

        /*
         *  the button panel
         */

        JPanel buttonPanel  = new JPanel();
        // One row of three equal cells with 10-pixel gaps, so Add, Cancel and Help are all sized
        // to the widest of them.
        buttonPanel.setLayout(new GridLayout(1,3,10,10));

        //setup the add button
        addButton = new JButton(JCRMUtil.getNLSString("notAddHostAddButton"));
        addButton.setToolTipText(
                JCRMUtil.getNLSString("notAddHostAddTooltip"));
        // Uses the first character of the localized shortcut string, which therefore must not be
        // empty or charAt(0) throws.
        addButton.setMnemonic(
                JCRMUtil.getNLSString("notAddHostAddShortcut").charAt(0));
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addEmailRecipient();
                recipientNameField.requestFocus();
                recipientNameField.selectAll();
            }
        });
        buttonPanel.add(addButton);

        // Looked up once here and captured by the Cancel listener, which hands focus back to this
        // frame after the dialog is disposed.
        Frame frame = JOptionPane.getFrameForComponent(this);

        //setup the cancel button
        getCancelButton().setToolTipText(
                JCRMUtil.getNLSString("notAddHostCancelTooltip"));
        // Hides first, then moves focus away and disposes, and finally asks the owning frame for
        // focus.
        getCancelButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                setVisible(false);

                //give my parent back the focus
                transferFocus();
                dispose();
                frame.requestFocus();
            }
        });
        buttonPanel.add(getCancelButton());

        //setup the help button
        getHelpButton().setHelpTopicID( "helpAddSMTPHost" );

        buttonPanel.add(getHelpButton());

        // The button panel gets its own full-width row but is not stretched; the EAST anchor
        // right-aligns it.
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill      = GridBagConstraints.NONE;
        constraints.anchor    = GridBagConstraints.EAST;

        gridbag.setConstraints(buttonPanel, constraints);
        mainPanel.add(buttonPanel);

        /*
         * add the mainPanel to the center of the dialog
         */
        Border b = new SoftBevelBorder(1);
        mainPanel.setBorder(b);
        getContentPane().add(mainPanel, BorderLayout.CENTER);


        /*
         * add a focus listener such that when the dialog obtains its focus,
         * it can shift that focus to its proper spot
         */
        this.addFocusListener(
                new FocusListener()
                {
                    public void focusGained(FocusEvent e)
                    {
                        recipientNameField.requestFocus();
                    }

                    public void focusLost(FocusEvent e)
                    {
                    }
                }
        );

    } // end constructor


    /**
     * addEmailRecipient - adds the entered email recipient to the SMTP manager
     *
     */
    private void addEmailRecipient()
    {
        // The wait cursor is shown while the manager call is made.
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        Frame frame = JOptionPane.getFrameForComponent(this);

        // Trimming means whitespace-only input counts as empty: a name of three spaces is rejected
        // the same as a blank one.
        if (recipientNameField.getText().trim().length() == 0 ||
                emailAddressField.getText().trim().length() == 0)
        {
            JCRMDialog.showMessageDialog(
                    this,
                    JCRMUtil.getNLSString("smtpAddHostInvalidHost"),
                    JCRMUtil.getNLSString("error"),
                    JOptionPane.ERROR_MESSAGE);
            recipientNameField.requestFocus();
            return;
        }
        // The untrimmed text is stored, so a name typed as " Bob " reaches the manager with its
        // spaces.
        String newRecipeintName = recipientNameField.getText();

        String newtEmailAddress = emailAddressField.getText();

        // The combo box starts with its first item selected, so this is 0 unless the user picks
        // another level.
        int newEventType = eventTypeField.getSelectedIndex ();

        if (newtEmailAddress != null)
        {
              // construct a new recipient
              EmailRecipient rec = new EmailRecipient(newRecipeintName,
                                                         newtEmailAddress,
                                                         newEventType);
              try
              {
                     // May throw AlreadyInListException for a duplicate or RemoteException if the
                     // manager cannot be reached; both are caught below and the method continues.
                     SMTPManager.addEmailRecipient(rec);
              }
              catch (AlreadyInListException aexp)
              {
                 JCRMDialog.showMessageDialog(this,
                            JCRMUtil.getNLSString("smtpModHostExists"),
                            JCRMUtil.getNLSString("info"),
                            JOptionPane.INFORMATION_MESSAGE);

              }
              catch (RemoteException ex)
              {
                 // Remote failures are reported through the owning panel's agent GUI rather than
                 // by this dialog.
                 smtpPanel.getAgentGUI().showRemoteErrorDialog();
              }
              // Reached after success and after either handled exception, so the form is always
              // cleared and the level reset to the first entry before the cursor is restored.
              recipientNameField.setText("");
              emailAddressField.setText("");
              eventTypeField.setSelectedIndex (0);
              this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
              return;
        }

        OpFailedDialog dlg = new OpFailedDialog((JFrame)frame,
                    "smtpAddEmailAddressNotFound",
                    null);
        dlg.show();
        return;

    } // end addEmailRecipient



    /**
     * setVisible - pack the dialog whenever it is made visible
     *
     * @param visible <code>boolean</code>
     *
     */
    public void setVisible(boolean visible)
    {

        // Packing before showing sizes the dialog to its components' preferred sizes.
        if (visible)
        {
            pack();
        }

        super.setVisible(visible);
        if (visible)
        {
         // Focus goes to the name field and it is cleared; the address field and the event level
         // keep their values.
         recipientNameField.requestFocus();
         recipientNameField.setText ("");
        }

    } // end setVisible

} // end class AddSMTPHostDialog
