/*
 * Asks for a disk set name in a modal dialog, for creating a new set or renaming one.
 * actionPerformed serves the OK button, the Cancel button and Enter in the text field, and each of
 * them disposes the dialog. Afterwards the caller checks isCanceled and then reads getDiskSetName,
 * which returns the raw field text with no trimming or empty check.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMHelpButton;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class NewDiskSetDialog extends CenteredDialog implements ActionListener {

    private JCRMTextField textField;
    private boolean canceled;

    public NewDiskSetDialog(Component c) {
        super(c, JCRMUtil.getNLSString("dialogNewDiskSet"), true);

        JPanel mainPanel = new JPanel();
        setContentPane(mainPanel);
        mainPanel.setLayout(new BorderLayout());

        JPanel entryPanel = new JPanel();
        entryPanel.setBorder(new EmptyBorder(20,20,10,20));
        entryPanel.setLayout(new GridLayout(1,2));
        entryPanel.add(new JLabel(JCRMUtil.getNLSString("dialogNewDiskSet")));
        textField = new JCRMTextField(20);
        entryPanel.add(textField);
        // Pressing Enter in the field fires actionPerformed like OK, so canceled stays false.
        textField.addActionListener(this);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setBorder(new EmptyBorder(10,20,20,20));
        getOKButton().addActionListener(this);
        getCancelButton().addActionListener(this);
        buttonPanel.add(getOKButton());
        buttonPanel.add(getCancelButton());
        buttonPanel.add(getHelpButton());
        getHelpButton().setHelpTopicID("helpCreateDiskSetAction");

        mainPanel.add(buttonPanel, BorderLayout.SOUTH);
        mainPanel.add(entryPanel);
        validate();
        pack();
    }
    /**
     * Rename form: the field starts with the current name, and the help topic set by the main
     * constructor is replaced with the rename topic.
     */
    public NewDiskSetDialog(Component c, String diskSetNameIN) {
        this(c);
        textField.setText(diskSetNameIN);
        JCRMHelpButton buttonHelp = getHelpButton();
        buttonHelp.setHelpTopicID("helpRenameDiskSetAction");
    }

    /**
     * Handles button actions for this panel.
     */
    public void actionPerformed(ActionEvent e) {
        // Only the Cancel button sets canceled; OK and Enter leave it false.
        if(e.getSource() == getCancelButton()) {
            canceled = true;
        }
        // The field keeps its text after dispose, so getDiskSetName still works once the dialog
        // closes.
        dispose();
    }

    public String getDiskSetName() {
        return textField.getText();
    }

    public boolean isCanceled() {
        return canceled;
    }
}
