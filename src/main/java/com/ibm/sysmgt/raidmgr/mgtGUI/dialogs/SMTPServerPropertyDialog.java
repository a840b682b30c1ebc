/*
 * Shows a modal form for editing the SMTP server address and reply-to address used for
 * notification mail, and writes them to the SMTP manager. The owner fills the fields with
 * setSMTPServerName and setReplyToAddress before showing it. Enter in either field, or the OK
 * button, runs modifySMTPServerInfo. It rejects empty input by restoring the values the manager
 * currently holds; otherwise it sends a new server record and refreshes the parent panel's host
 * list. The dialog hides only when that method returns true, and Cancel hides it unchanged.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.agentGUI.SMTPPanel;
import com.ibm.sysmgt.raidmgr.common.SMTPManagerIntf;
import com.ibm.sysmgt.raidmgr.common.SMTPServerInfo;
import com.ibm.sysmgt.raidmgr.common.SMTPServerInfoIntf;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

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

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.SoftBevelBorder;

/**
 * <B>SMTPServerPropertyDialog</B> is used by the client to modify 
 * SMTP Server entries.
 */
public class SMTPServerPropertyDialog extends CenteredDialog 
{

	/**
	  * Main JPanel to display all fields
	  */ 
	private JPanel CenteredDialogContentPane;

	/**
	  * JCRMTextField for smtp server name
	  */
	private JCRMTextField smtpServerNameField;
	/**
	  * Descriptive label for smtp server name
	  */
	private JLabel smtpServerNameLabel;


	
	/**
	  * Descriptive label for reply to address
	  */
	private JLabel replyToLabel;
	/**
	  * JCRMTextField for reply to field
	  */

	private JCRMTextField replyToField;

	/**
	  * Parent SMTP panel
	  */
	private SMTPPanel smtpPanel;

	/**
	  * Reference to the smtpManager object
	  */
	private SMTPManagerIntf smtpMgr;
	public SMTPServerPropertyDialog(SMTPPanel p, SMTPManagerIntf mgr)
	{
		// Always builds a modal dialog; the three-argument constructor is private.
		this(p, mgr, true);
	}

private SMTPServerPropertyDialog(SMTPPanel p, SMTPManagerIntf mgr, boolean modal) 
{
	super(p, JCRMUtil.getNLSString("smtpModSMTPServerHostTitle"), modal);
	smtpPanel = p;
	smtpMgr = mgr;

	// Shared by both text fields and OK, so Enter commits like OK. A false result from the commit
	// leaves the dialog open.
	ActionListener al = new ActionListener()
	{
		public void actionPerformed(ActionEvent evt)
		{
			if (modifySMTPServerInfo())
				setVisible(false); 
		}
	};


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

	c.ipadx = 10;
	c.ipady = 5;
	c.insets = new Insets(2,2,2,2);
	c.weighty = 1;
	c.anchor = GridBagConstraints.WEST;

	smtpServerNameLabel = new JLabel(JCRMUtil.getNLSString("smtpSMTPServerName"), SwingConstants.LEFT);
	c.gridwidth = GridBagConstraints.RELATIVE;
	c.fill = GridBagConstraints.NONE;
	c.weightx = 0.0;
	gridbag.setConstraints(smtpServerNameLabel, c);
	smtpServerNameLabel.setForeground((Color) UIManager.getDefaults().get("controlText"));
	smtpServerNameLabel.setFont(this.getFont());
	contentPane.add(smtpServerNameLabel);

	smtpServerNameField = new JCRMTextField();
	// Internal padding rises from 10 to 100 pixels, widening the field. ipadx then stays 100 for
	// every later component in this layout, including the reply-to label and the button row.
	c.ipadx = 100;
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.fill = GridBagConstraints.HORIZONTAL;
	c.weightx = 1.0;
	gridbag.setConstraints(smtpServerNameField, c);
	smtpServerNameField.addActionListener(al);
	contentPane.add(smtpServerNameField);
	smtpServerNameLabel.setLabelFor(smtpServerNameField);


	replyToLabel = new JLabel(JCRMUtil.getNLSString("smtpReplytoAddress"), SwingConstants.LEFT);
	c.gridwidth = GridBagConstraints.RELATIVE;
	c.fill = GridBagConstraints.NONE;
	c.weightx = 0.0;
	gridbag.setConstraints(replyToLabel, c);
	replyToLabel.setForeground((Color) UIManager.getDefaults().get("controlText"));
	replyToLabel.setFont(this.getFont());
	contentPane.add(replyToLabel);

	replyToField = new JCRMTextField();
	c.ipadx = 100;
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.fill = GridBagConstraints.HORIZONTAL;
	c.weightx = 1.0;
	gridbag.setConstraints(replyToField, c);
	replyToField.addActionListener(al);
	contentPane.add(replyToField);
	replyToLabel.setLabelFor(replyToField);

	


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


	getHelpButton().setHelpTopicID("helpModifySMTPServer");
	p2.add(getHelpButton());

	c.gridwidth = GridBagConstraints.REMAINDER;
	c.fill = GridBagConstraints.NONE;
	// anchor switches to EAST only for the button row, placed after both form rows, so the buttons
	// sit at the right.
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
 * Enables or disables both inputs together; the buttons are not touched.
 */
public void enableFields(boolean b)
{
	smtpServerNameField.setEnabled(b);
	replyToField.setEnabled(b);

}

/**
 * Commit changes to the mgmt agent.
 * 
 * @return true if success; false on invalid input.
 */
private boolean modifySMTPServerInfo()
{   
	// The current settings are fetched first, only so the fields can be restored if the input is
	// rejected. If the remote call fails, a default SMTPServerInfo supplies those values instead.
	SMTPServerInfoIntf old=null;
	try
    {
		old = smtpMgr.getSMTPServerInfo();
	}catch(RemoteException e)
	{
		old = new SMTPServerInfo();
	}
	String newSmtpServerName = smtpServerNameField.getText();
	// The from address is not edited in this dialog, so every save sends this fixed literal in its
	// place.
	String newFromlAddress = new String("blank");
	String newReplyToAddress =  replyToField.getText();

	SMTPServerInfoIntf newRec;
	
	//return if blank entry is found
	if(newSmtpServerName.compareTo("") == 0  || newReplyToAddress.compareTo("") == 0)
	{
		// Only exactly empty text is rejected: compareTo("") does not trim, so a single space in
		// either field passes and is sent. On rejection both fields are restored from old, and
		// focus ends on the reply-to field.
		JCRMDialog.showMessageDialog(SMTPServerPropertyDialog.this,
			   JCRMUtil.makeNLSString("smtpSetSMTPServerInfoFailed",null));
		smtpServerNameField.setText(old.getSmtpServerAddress());
		replyToField.setText(old.getReplyToAddress());
		smtpServerNameField.transferFocus();   
		replyToField.requestFocus();  
						
		return false;
	}

	smtpPanel.getTableModel();
	newRec = new SMTPServerInfo(newSmtpServerName, newFromlAddress, newReplyToAddress);
	 
	//pass new SMTP server info to agent
	try
	{
		// The whole record is replaced at once: the server name, the fixed from value and the
		// reply-to address go together.
		smtpMgr.setSMTPServerInfo(newRec);
	}
	catch (RemoteException ex)
	{
		smtpPanel.getAgentGUI().showRemoteErrorDialog();
	}
 	// The host list is refreshed whether or not the remote call failed, and true is returned in
 	// both cases, so the dialog closes either way.
 	smtpPanel.refreshSMTPHostList();

	return true;
}


public void setSMTPServerName(String name)
{
	smtpServerNameField.setText(name);
}

public void setFromAddress(String fromAddress)
{
	// The from address is not shown in this dialog.
}

public void setReplyToAddress(String replyToAddress)
{
	replyToField.setText(replyToAddress);
}


public void setVisible(boolean b)
{
	// Only delegates to the superclass; both a successful commit and Cancel close the dialog
	// through this method.
	super.setVisible(b);
}


}
