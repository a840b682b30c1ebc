/*
 * Reports the edit as differences rather than as a new host list. The constructor copies the
 * drive's hosts, as Strings, into both originalHosts and the list model. Add and Remove change
 * only the model. OK compares the two to fill addSet and removeSet, then reads the radio buttons.
 * Callers should read the getters only after the dialog has closed.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageBasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageHLogicalDrive;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

/**
 * Modal dialog that edits the LUN zoning of a logical drive: the list of host WWNs it is exposed
 * to, and its zone access type (0 open to every host, 1 zoned to the listed hosts). After it
 * closes the caller reads the hosts to add and remove and both access types; a cancel leaves
 * both lists empty and the type unchanged.
 */
public class LunZoningDialog extends CenteredDialog implements ActionListener {

    private DefaultListModel hostModel = new DefaultListModel();
    private JList hostList = new JList(hostModel);
    private JCRMTextField hostField = new JCRMTextField(64);
    private JButton addButton = new JButton(JCRMUtil.getNLSString("lunZoningAdd"));
    private JButton removeButton = new JButton(JCRMUtil.getNLSString("lunZoningRemove"));
    private JRadioButton openButton = new JRadioButton(JCRMUtil.getNLSString("lunZoningOpen"));
    private JRadioButton zonedButton = new JRadioButton(JCRMUtil.getNLSString("lunZoningZoned"));

    /**
     * Snapshot of the starting hosts that Add and Remove never touch; OK diffs the list model
     * against it.
     */
    private Vector originalHosts = new Vector();
    /**
     * LinkedHashSet keeps the hosts in list order and drops duplicates. Both sets stay empty
     * unless OK is pressed.
     */
    private Set addSet = new LinkedHashSet();
    private Set removeSet = new LinkedHashSet();
    /**
     * Stays 0 when the drive is neither external storage type, so Open is preselected.
     */
    private int originalZoneAccessType;
    private int newZoneAccessType;

    public LunZoningDialog(Component c, LogicalDrive logicalDrive) {
        super(c, JCRMUtil.getNLSString("actionLunZoning"), true);
        Vector hosts = null;
        // Only the two external storage drive types supply hosts and a zone access type; any other
        // drive starts with an empty list.
        if (logicalDrive instanceof StorageBasicLogicalDrive) {
            hosts = ((StorageBasicLogicalDrive) logicalDrive).getHostList();
            originalZoneAccessType = ((StorageBasicLogicalDrive) logicalDrive).getZoneAccess();
        } else if (logicalDrive instanceof StorageHLogicalDrive) {
            hosts = ((StorageHLogicalDrive) logicalDrive).getHostList();
            originalZoneAccessType = ((StorageHLogicalDrive) logicalDrive).getZoneAccess();
        }
        if (hosts != null) {
            for (int i = 0; i < hosts.size(); i++) {
                // String.valueOf makes every entry a String, so the contains() checks in
                // actionPerformed compare like with like; a null host becomes "null".
                originalHosts.addElement(String.valueOf(hosts.elementAt(i)));
                hostModel.addElement(String.valueOf(hosts.elementAt(i)));
            }
        }
        // Starts equal to the original so that a cancel reports no change of type.
        newZoneAccessType = originalZoneAccessType;

        JPanel panel = new JPanel(new BorderLayout(5, 5));
        panel.setBorder(new EmptyBorder(10, 10, 10, 10));
        setContentPane(panel);

        ButtonGroup group = new ButtonGroup();
        group.add(openButton);
        group.add(zonedButton);
        (originalZoneAccessType == 1 ? zonedButton : openButton).setSelected(true);
        JPanel typePanel = new JPanel(new GridLayout(1, 2));
        typePanel.add(openButton);
        typePanel.add(zonedButton);
        panel.add(typePanel, BorderLayout.NORTH);

        panel.add(new JScrollPane(hostList), BorderLayout.CENTER);

        JPanel editPanel = new JPanel(new BorderLayout(5, 5));
        editPanel.add(hostField, BorderLayout.CENTER);
        JPanel editButtons = new JPanel(new GridLayout(1, 2, 5, 0));
        editButtons.add(addButton);
        editButtons.add(removeButton);
        editPanel.add(editButtons, BorderLayout.EAST);
        addButton.addActionListener(this);
        removeButton.addActionListener(this);

        JPanel buttonPanel = new JPanel();
        getOKButton().addActionListener(this);
        getCancelButton().addActionListener(this);
        buttonPanel.add(getOKButton());
        buttonPanel.add(getCancelButton());
        buttonPanel.add(getHelpButton());
        getHelpButton().setHelpTopicID("helpLunZoningAction");

        JPanel south = new JPanel(new BorderLayout());
        south.add(editPanel, BorderLayout.NORTH);
        south.add(buttonPanel, BorderLayout.SOUTH);
        panel.add(south, BorderLayout.SOUTH);
        pack();
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == addButton) {
            String host = hostField.getText().trim();
            // Blank input and duplicates are ignored. Because the text is trimmed first, typing "
            // A " while "A" is listed adds nothing.
            if (host.length() != 0 && !hostModel.contains(host))
                hostModel.addElement(host);
            // The field is cleared even when the entry was rejected.
            hostField.setText("");
        } else if (e.getSource() == removeButton) {
            // The selection is taken as an array before the model changes, so removing entries
            // cannot disturb the loop.
            Object[] selected = hostList.getSelectedValues();
            for (int i = 0; i < selected.length; i++)
                hostModel.removeElement(selected[i]);
        } else if (e.getSource() == getOKButton()) {
            // the lists are the difference between the hosts shown now and at the start
            for (int i = 0; i < hostModel.size(); i++)
                if (!originalHosts.contains(hostModel.elementAt(i)))
                    addSet.add(hostModel.elementAt(i));
            // Example: original [A, B] and shown [B, C] give addSet {C} and removeSet {A}. A host
            // that is removed and then re-added appears in neither set.
            for (int i = 0; i < originalHosts.size(); i++)
                if (!hostModel.contains(originalHosts.elementAt(i)))
                    removeSet.add(originalHosts.elementAt(i));
            // The type is read only on OK, so toggling the buttons and then cancelling keeps the
            // original type.
            newZoneAccessType = zonedButton.isSelected() ? 1 : 0;
            dispose();
        } else if (e.getSource() == getCancelButton()) {
            // Cancel only closes the dialog: both sets stay empty and newZoneAccessType equals the
            // original.
            dispose();
        }
    }

    /** @return the host WWNs (Strings) to add to the logical drive */
    public Iterator getAddList() {
        // Empty unless OK was pressed.
        return addSet.iterator();
    }

    /** @return the host WWNs (Strings) to remove from the logical drive */
    public Iterator getRemoveList() {
        return removeSet.iterator();
    }

    /**
     * Compare this with getNewZoneAccessType to tell whether the type changed.
     */
    public int getOriginalZoneAccessType() {
        return originalZoneAccessType;
    }

    public int getNewZoneAccessType() {
        return newZoneAccessType;
    }
}
