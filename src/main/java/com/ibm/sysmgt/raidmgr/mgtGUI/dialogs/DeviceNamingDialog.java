package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.DiskSet;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Modal dialog that asks for a new name of a logical drive, an array or a disk set, starting from
 * its current name and limited to the adapter's name size. After it closes the caller reads
 * isCanceled() and getName().
 */
public class DeviceNamingDialog extends CenteredDialog implements ActionListener {

    private JCRMTextField textField;
    /**
     * Starts true so that any close other than a valid OK counts as a cancel.
     */
    private boolean canceled = true;

    public DeviceNamingDialog(Component c, LogicalDrive logicalDrive) {
        this(c, "actionNameLogDrive", logicalDrive.getLogicalDriveName(), logicalDrive.getAdapter());
    }

    public DeviceNamingDialog(Component c, Array array) {
        this(c, "actionNameArray", array.getArrayName(), array.getAdapter());
    }

    public DeviceNamingDialog(Component c, DiskSet diskSet) {
        this(c, "actionChangeDiskSetName", diskSet.getArrayName(), diskSet.getAdapter());
    }

    private DeviceNamingDialog(Component c, String titleKey, String oldName, Adapter adapter) {
        super(c, JCRMUtil.getNLSString(titleKey), true);

        JPanel panel = new JPanel(new BorderLayout());
        setContentPane(panel);

        JPanel fieldPanel = new JPanel(new GridLayout(1, 2));
        fieldPanel.setBorder(new EmptyBorder(20, 20, 10, 20));
        fieldPanel.add(new JLabel(JCRMUtil.getNLSString("deviceNamingPrompt")));
        // A limit of 0 or less means no length cap, so the field is built without one.
        int limit = adapter.getMaxNameSize();
        // A null current name starts the field empty.
        textField = (limit > 0) ? new JCRMTextField(oldName == null ? "" : oldName, limit)
                                : new JCRMTextField(oldName == null ? "" : oldName);
        textField.setColumns(20);
        // Pressing Enter in the field reaches actionPerformed the same way OK does.
        textField.addActionListener(this);
        fieldPanel.add(textField);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setBorder(new EmptyBorder(10, 20, 20, 20));
        getOKButton().addActionListener(this);
        getCancelButton().addActionListener(this);
        buttonPanel.add(getOKButton());
        buttonPanel.add(getCancelButton());
        buttonPanel.add(getHelpButton());
        getHelpButton().setHelpTopicID("helpNameDeviceAction");

        // OK is enabled only while the name is not blank
        getOKButton().setEnabled(getName().length() != 0);
        // Re-checks the name on every key release, so typing or deleting toggles OK; the check
        // uses the trimmed text, so blanks alone keep OK off.
        textField.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                getOKButton().setEnabled(getName().length() != 0);
            }
        });

        panel.add(fieldPanel, BorderLayout.CENTER);
        panel.add(buttonPanel, BorderLayout.SOUTH);
        validate();
        pack();
    }

    public void actionPerformed(ActionEvent event) {
        // OK or Enter with a blank name does nothing and leaves the dialog open.
        if (event.getSource() == getCancelButton()) {
            canceled = true;
            dispose();
        } else if (getName().length() != 0) {
            // OK, or Enter in the field
            canceled = false;
            dispose();
        }
    }

    /** @return true unless the dialog was closed with a new name */
    public boolean isCanceled() {
        return canceled;
    }

    /** @return the name entered, without surrounding blanks */
    public String getName() {
        // This overrides Component.getName, so anything asking for the component's name gets the
        // entered text; textField is null until the constructor assigns it.
        return (textField == null) ? "" : textField.getText().trim();
    }
}
