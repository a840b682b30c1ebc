/*
 * Modal dialog that asks for the IT nexus loss time. The constructor receives the current value
 * and displays it divided by 1000 in a decimal field. OK, Cancel and Enter in the field all
 * dispose the dialog, and only Cancel sets the canceled flag. After the dialog closes the caller
 * checks isCanceled and, if it is false, reads the entered number from getValue.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMHelpButton;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.DecTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

//----------------------------------------------------------------------------
//  Function:       ITNexusLossTimeDialog lets the user enter the
//                  IT nexus loss time.
//----------------------------------------------------------------------------
public class ITNexusLossTimeDialog extends CenteredDialog
    implements ActionListener
{
    /**
     * Built here rather than taken from CenteredDialog, so that they report to this class's
     * actionPerformed.
     */
    private JButton      buttonOk, buttonCancel;
    DecTextField	 valueField;
    private boolean canceled;

    public ITNexusLossTimeDialog(Component c, int oldValueIN)
    {
        super(c, JCRMUtil.nls("ITNexusLossTimeTitle"), true);
        init(oldValueIN);
    }

    private void init(int oldValue)
    {
	JPanel       mainPanel;
	JPanel       buttonPanel, centerPanel;
	JLabel       label;
	JCRMHelpButton       buttonHelp;
	GridBagLayout gridbag;
	GridBagConstraints gbc;

        mainPanel = new JPanel();
        mainPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
        setContentPane(mainPanel);
        mainPanel.setLayout(new BorderLayout());

        // --- Button Panel ---
        buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout());
        buttonOk = new JButton(JCRMUtil.nls("ok"));
        buttonCancel = new JButton(JCRMUtil.nls("cancel"));
        buttonHelp = getHelpButton();
        buttonOk.addActionListener(this);
        buttonCancel.addActionListener(this);
        buttonPanel.add(buttonOk);
        buttonPanel.add(buttonCancel);
        buttonPanel.add(buttonHelp);
        buttonHelp.setHelpTopicID("helpSetITNexusLossTime");
        mainPanel.add(buttonPanel, BorderLayout.SOUTH);

        // --- Center Panel ---
	centerPanel = new JPanel();
	gridbag = new GridBagLayout();

	gbc = new GridBagConstraints();
	centerPanel.setLayout(gridbag);

	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.weightx = 100.0;
	gbc.weighty = 0.0;
	gbc.gridheight = 1;
	gbc.gridwidth = 1;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.fill = GridBagConstraints.BOTH;
	gridbag.setConstraints(centerPanel, gbc);
	// mainPanel uses BorderLayout, so adding without a constraint places centerPanel in the center
	// region above the button panel.
	mainPanel.add(centerPanel);

	// Label for text field
	label = new JLabel(JCRMUtil.nls("ITNexusLossTimeLabel"));
	// The same constraints object is reused with only gridy changed, so the label sits in the row
	// directly above the value field.
	gbc.gridy = 2;
	gridbag.setConstraints(label, gbc);
	centerPanel.add(label, gbc);
	
	// Text field for the value, old value divided by 1000
	valueField = new DecTextField(65.535, 3);
	// The integer is shown in units one thousand times larger, e.g. 2500 is displayed as "2.5".
	valueField.setText(new Float(oldValue/1000f).toString());
	gbc.gridy = 3;
        gridbag.setConstraints(valueField, gbc);
	centerPanel.add(valueField, gbc);
	valueField.addActionListener( this );

	// Selecting all text on focus lets a typed value replace the old one instead of being
	// appended.
	valueField.addFocusListener( new FocusAdapter() {
                // select textfield text when focus transfered to this
                public void focusGained( FocusEvent e ) {
                    valueField.selectAll();
                    valueField.requestFocus();
                }
            } );

        validate();
        pack();
    }

    /**
     * Any action closes the dialog; canceled starts false and is set only for the Cancel button.
     */
    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == buttonCancel)
	    canceled = true;
        dispose();
    }

	public boolean isCanceled()
	{
		return canceled;
	}

	/**
	 * Call only after isCanceled() returns false
	 */	
	public float getValue()
	{
		// Returns the number exactly as typed, e.g. "2.5" gives 2.5f with no conversion back;
		// Float.parseFloat throws NumberFormatException if the field is empty or not numeric.
		return Float.parseFloat(valueField.getText());
	}

}
