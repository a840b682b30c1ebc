/*
 * Shows a modal form for editing one email recipient of the SMTP notification list and sends the
 * edit to the SMTP manager. The form has a name, an address and an event-type choice. The owner
 * fills it through setRecipientName, setEmailAddress and setEventType before showing it, and
 * setEmailAddress also records the key used later to find the record being replaced. Enter in
 * either text field, or the OK button, runs modifyEmailRecipient, which validates the input
 * against the parent panel's table model and then calls the manager. The dialog hides only when
 * that method returns true, and Cancel hides it with no changes.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.agentGUI.SMTPPanel;
import com.ibm.sysmgt.raidmgr.agentGUI.SMTPTableModel;
import com.ibm.sysmgt.raidmgr.common.EmailRecipient;
import com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf;
import com.ibm.sysmgt.raidmgr.common.SMTPManagerIntf;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NotFoundException;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.rmi.RemoteException;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.SoftBevelBorder;

/**
 * <B>SMTPHostPropertyDialog</B> is used by the user to modify the 
 * SMTP host entries.
 */
public class SMTPHostPropertyDialog extends CenteredDialog 
{

	/**
	  * Main JPanel to display all fields
	  */ 
	private JPanel CenteredDialogContentPane;

	/**
	  * JCRMTextField for recipient name
	  */
	private JCRMTextField recipientNameField;
	/**
	  * Descriptive label for recipient name
	  */
	private JLabel recipientNameLabel;

	/**
	  * JCRMTextField for email address
	  */
	private JCRMTextField emailAddressField;
	/**
	  * Descriptive label for email address
	  */
	private JLabel emailAddressLabel;

	
	/**
	  * Descriptive label for event types
	  */
	private JLabel eventTypeLabel;
	/**
	  * JComboBox for event type
	  */

	private JComboBox eventTypeField;

	/**
	  * Parent SMTP panel that holds the recipient table model
	  */
	private SMTPPanel smtpPanel;

	/**
	  * Reference to the smtpManager object
	  */
	private SMTPManagerIntf smtpMgr;
	/**
	  * A copy of the old email address before any modifications are made to it
	  */
	private String oldEmailAddress;
	/**
	  * A copy of the old event type before any modifications are made to it
	  */
	private int oldPortNo;
	/**
	 * Always builds a modal dialog; the three-argument constructor is private.
	 */
	public SMTPHostPropertyDialog(SMTPPanel p, SMTPManagerIntf mgr)
	{
		this(p, mgr, true);
	}

private SMTPHostPropertyDialog(SMTPPanel p, SMTPManagerIntf mgr, boolean modal) 
{
	super(p, JCRMUtil.getNLSString("smtpModSMTPHostTitle"), modal);
	smtpPanel = p;
	smtpMgr = mgr;

	// Shared by both text fields and the OK button, so Enter in a field commits just like OK. A
	// false result leaves the dialog open for correction.
	ActionListener al = new ActionListener()
	{
		public void actionPerformed(ActionEvent evt)
		{
			if (modifyEmailRecipient())
				setVisible(false); 
		}
	};


	// Anonymous subclass gives the form a fixed 5-pixel margin on every side.
	JPanel contentPane = new JPanel()
	{
		public Insets getInsets()
		{
			return new Insets(5,5,5,5);
		}
	};

	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	contentPane.setLayout(gridbag);

	// These defaults carry over to every row, because each control below changes only gridwidth,
	// fill and weightx; editing them here affects the whole form.
	c.ipadx = 10;
	c.ipady = 5;
	c.insets = new Insets(2,2,2,2);
	c.weighty = 1;
	c.anchor = GridBagConstraints.WEST;

	recipientNameLabel = new JLabel(JCRMUtil.getNLSString("smtpRecipientName"), SwingConstants.LEFT);
	// RELATIVE makes the label the next-to-last cell, and the field that follows with REMAINDER
	// ends the row, so each label/field pair forms one row.
	c.gridwidth = GridBagConstraints.RELATIVE;
	c.fill = GridBagConstraints.NONE;
	c.weightx = 0.0;
	gridbag.setConstraints(recipientNameLabel, c);
	recipientNameLabel.setForeground((Color) UIManager.getDefaults().get("controlText"));
	recipientNameLabel.setFont(this.getFont());
	contentPane.add(recipientNameLabel);

	recipientNameField = new JCRMTextField();
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.fill = GridBagConstraints.HORIZONTAL;
	// Only the input controls get horizontal weight, so extra width on resize goes to them rather
	// than to the labels.
	c.weightx = 1.0;
	gridbag.setConstraints(recipientNameField, c);
	recipientNameField.addActionListener(al);
	contentPane.add(recipientNameField);
	recipientNameLabel.setLabelFor(recipientNameField);


	emailAddressLabel = new JLabel(JCRMUtil.getNLSString("smtpRecipientEmailAddress"), SwingConstants.LEFT);
	c.gridwidth = GridBagConstraints.RELATIVE;
	c.fill = GridBagConstraints.NONE;
	c.weightx = 0.0;
	gridbag.setConstraints(emailAddressLabel, c);
	emailAddressLabel.setForeground((Color) UIManager.getDefaults().get("controlText"));
	emailAddressLabel.setFont(this.getFont());
	contentPane.add(emailAddressLabel);

	emailAddressField = new JCRMTextField();
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.fill = GridBagConstraints.HORIZONTAL;
	c.weightx = 1.0;
	gridbag.setConstraints(emailAddressField, c);
	emailAddressField.addActionListener(al);
	contentPane.add(emailAddressField);
	emailAddressLabel.setLabelFor(emailAddressField);

	eventTypeLabel = new JLabel(JCRMUtil.getNLSString("smtpEventTypes"), SwingConstants.LEFT);
    c.gridwidth = GridBagConstraints.RELATIVE;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
	eventTypeLabel.setForeground((Color) UIManager.getDefaults().get("controlText"));
	eventTypeLabel.setFont(this.getFont());
    gridbag.setConstraints(eventTypeLabel, c);
    contentPane.add(eventTypeLabel);


	// The order of these entries defines the event-type code: the selected index (0, 1 or 2) is
	// what modifyEmailRecipient stores and what setEventType expects.
	String eventTypeString[] = {JCRMUtil.getNLSString("smtpFatalEvent"),
								JCRMUtil.getNLSString("smtpFatalWarning"),
								JCRMUtil.getNLSString("smtpFatalWarningInformational")};

	eventTypeField = new JComboBox(eventTypeString);
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.fill = GridBagConstraints.HORIZONTAL;
	c.weightx = 1.0;
	eventTypeField.setSelectedIndex(0);
	gridbag.setConstraints(eventTypeField, c);
	contentPane.add(eventTypeField);
	eventTypeLabel.setLabelFor(eventTypeField);
	


	JPanel p2 = new JPanel();
	// One row of three equal cells with 10-pixel gaps, holding OK, Cancel and Help.
	p2.setLayout(new GridLayout(1, 3, 10, 10));
	getOKButton().setToolTipText(JCRMUtil.getNLSString("notModHostOKTooltip"));
	getOKButton().addActionListener(al);

	p2.add(getOKButton());

	getCancelButton().setToolTipText(JCRMUtil.getNLSString("notAddHostCancelTooltip"));
	getCancelButton().addActionListener
	(
		new ActionListener() 
		{
			public void actionPerformed(ActionEvent evt) 
			{
				setVisible(false);
			}
		}
	);
	p2.add(getCancelButton());	

	getHelpButton().setHelpTopicID("helpModifySMTPHost");
	p2.add(getHelpButton());

	// anchor switches to EAST only here, after all form rows are placed, so only the button row is
	// right-aligned.
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.fill = GridBagConstraints.NONE;
	c.anchor = GridBagConstraints.EAST;
	gridbag.setConstraints(p2, c);
	contentPane.add(p2);

	Border b = new SoftBevelBorder(BevelBorder.LOWERED);
	contentPane.setBorder(b);


    getContentPane().add(contentPane, "Center");
    
	// Whenever the dialog window itself gains focus, the focus is handed on to the OK button.
	this.addFocusListener
	(
		new FocusAdapter()
		{
			public void focusGained(FocusEvent e) 
			{
				getOKButton().requestFocus();
			}

			public void focusLost(FocusEvent e) {}
		}
	);
}


/**
 * Enables or disables all three inputs together; the buttons are not touched.
 */
public void enableFields(boolean b)
{
	emailAddressField.setEnabled(b);
	recipientNameField.setEnabled(b);
	eventTypeField.setEnabled(b);

}

/**
 * Commit changes to the mgmt agent.
 * 
 * @return true if success; false on invalid input.
 */
private boolean modifyEmailRecipient()
{   
	// Looks up two records: the one being edited, by the address remembered in setEmailAddress,
	// and any record already holding the new address. It validates the form before sending the old
	// and new records to the manager.
	String newRecipientName = recipientNameField.getText();
	String newEmailAddress =  emailAddressField.getText();
	int newEventType = eventTypeField.getSelectedIndex();

	EmailRecipientIntf oldRec, rec;
	
	SMTPTableModel tableModel = smtpPanel.getTableModel();
	EmailRecipient emailRec = new EmailRecipient(newRecipientName, newEmailAddress, newEventType);
	
	
	//get old record
	oldRec = tableModel.getRecord(oldEmailAddress);
	
	//test for duplicate entry
	rec = tableModel.getRecord(emailRec.getEmailAddress());
	
	// Blank recipient name or email address field
	if (newRecipientName.trim().length() == 0  || newEmailAddress.trim().length() == 0)
	{
		// A name or address made only of spaces counts as blank because of trim(). Both text
		// fields are then reset from the edited record, while the event-type choice keeps the
		// user's selection.
		JCRMDialog.showMessageDialog(SMTPHostPropertyDialog.this,
   				   JCRMUtil.getNLSString("smtpAddHostInvalidHost"),
					JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE);
		//Set old values back
		recipientNameField.setText(((oldRec.getRecipientName()).toString()));
		emailAddressField.setText(((oldRec.getEmailAddress()).toString()));
		recipientNameField.requestFocus();   
		return false;
	}
	//another recipient already uses the new email address
	if(rec!=null && rec != oldRec)
	{
		// rec is compared with oldRec by reference. Keeping the same address finds the edited
		// record itself and passes. Changing a@x to b@x while b@x is already listed finds a
		// different record and is rejected.
		JCRMDialog.showMessageDialog(SMTPHostPropertyDialog.this,
	   				   JCRMUtil.getNLSString("smtpModHostExists"));
		// Focus is moved off the name field and then placed on the event-type combo box.
		recipientNameField.transferFocus();   
		eventTypeField.requestFocus();
		return false;  
	}
	 
	//pass new EmailRecipient to agent
	try
	{
		// The manager receives both the original record and the new one built from the form
		// fields.
		smtpMgr.modifyEmailRecipient(oldRec, emailRec);
	}
	catch (RemoteException ex)
	{
		// After a remote failure the error dialog is shown, but the method still reaches return
		// true, so the dialog closes.
		smtpPanel.getAgentGUI().showRemoteErrorDialog();
	}
	catch (NotFoundException ex)
	{
		// If the manager no longer holds the old record, the panel's host list is refreshed
		// instead of an error being shown. The dialog still closes.
		smtpPanel.refreshSMTPHostList();
	}		 	
	return true;
}


public void setRecipientName(String recipeintName)
{
	recipientNameField.setText(recipeintName);
}

public void setEmailAddress(String emailAdd)
{
	// Besides filling the field, this remembers the address as the lookup key for the record being
	// edited, so it must be called before OK is pressed.
	emailAddressField.setText(emailAdd);
	oldEmailAddress = emailAdd;
}

public void setEventType(String eventType)
{
	// eventType must be a decimal string. A non-numeric value throws NumberFormatException, and a
	// number below -1 or above 2 makes setSelectedIndex throw IllegalArgumentException. For
	// example, "1" selects the second entry.
	eventTypeField.setSelectedIndex((new Integer(eventType)).intValue());
	oldPortNo = (Integer.valueOf(eventType)).intValue();
}

public void setVisible(boolean b)
{
	// Only delegates to the superclass; both a successful commit and Cancel close the dialog
	// through this method.
	super.setVisible(b);
}


}
