/*
 * Modal dialog that lets the user pick a storage client host name and one of that client's
 * available mount points, using the SAN passed in. The client combo box is filled from the SAN's
 * storage clients. Selecting a different client replaces the mount-point model with the mount
 * points the SAN reports for that host name. OK or Cancel closes the dialog, and callers then read
 * isCanceled, getStorageClient and getMountPoint.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.SAN;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volume;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Dialog for reassigning a volume to a storage client and mount point.
 */
public class ReassignVolumeDialog extends CenteredDialog implements ActionListener{
    private SAN            san;
    private JComboBox      storageClientComboBox;
    private JComboBox      mountPointComboBox;
    /**
     * Starts true, and only actionPerformed clears it, after a non-Cancel button. Any other way of
     * closing leaves the result reported as canceled.
     */
    private boolean        canceled  = true;

    public ReassignVolumeDialog(Component c, SAN san, Volume volume){
        super(c, JCRMUtil.nls("reassignVolumeDialogTitle"), true);
        this.san   = san;

        // The helpers called from init read the san field rather than the parameter, so the field
        // must be assigned before init runs.
        init(san, volume);
    }

    /**
     * Initialize the dialog
     */
    private void init(SAN san, Volume volume){
        JPanel          mainPanel            = new JPanel();
        mainPanel.setBorder(new EmptyBorder(10,10,10,10));
        setContentPane(mainPanel);
        mainPanel.setLayout(new BorderLayout());

        //Build instruction panel
        JPanel            instructionPanel   = new JPanel(new BorderLayout());
        JPanel            labelPanel         = new JPanel();
        labelPanel.add(new JLabel(JCRMUtil.nls("reassignVolumeInstruction")));
        instructionPanel.add(labelPanel);
        mainPanel.add(instructionPanel, BorderLayout.NORTH);

        //Build Buttons panel
        JPanel buttonPanel                    = new JPanel();
        buttonPanel.setLayout(new FlowLayout());
        // Only OK and Cancel are registered with actionPerformed. The help button is added to the
        // panel but is not wired to this listener.
        getOKButton().addActionListener(this);
        getCancelButton().addActionListener(this);
        buttonPanel.add(getOKButton());
        buttonPanel.add(getCancelButton());
        buttonPanel.add(getHelpButton());
        getHelpButton().setHelpTopicID("helpReassignVolume");
        mainPanel.add(buttonPanel, BorderLayout.SOUTH);

        //Build input panel
        JPanel inputPanel                         = new JPanel();
        GridBagLayout gridbag                     = new GridBagLayout();
        GridBagConstraints constraints            = new GridBagConstraints();
        inputPanel.setLayout(gridbag);
        constraints.ipadx    = 5;
        constraints.ipady    = 5;
        constraints.weightx  = 0.0;
        constraints.anchor   = GridBagConstraints.WEST;
        constraints.weightx  = 0.0;
        constraints.weighty  = 0.0;

        //Add a label for the list of available storage clients
        JLabel storageClientLabel                 = new JLabel(JCRMUtil.nls("reassignVolumeStorageClientLabel"));
        constraints.insets                        = new Insets(0, 5, 0, 5);
        // RELATIVE lets the label fill the row up to the last cell, and REMAINDER on the following
        // combo box ends the row. Together they put each label and combo pair on its own row.
        constraints.gridwidth                     = GridBagConstraints.RELATIVE;
        gridbag.setConstraints(storageClientLabel, constraints);
        inputPanel.add(storageClientLabel);

        // Add the list of available storage client
        storageClientComboBox                     = new JComboBox(getStorageClientHostNames());
        storageClientComboBox.addItemListener(
             new ItemListener(){
                public void itemStateChanged(ItemEvent evt){
                    // Changing the selection also fires a DESELECTED event for the old item.
                    // Filtering on SELECTED rebuilds the mount-point model once per change instead
                    // of twice.
                    if (evt.getStateChange() ==  ItemEvent.SELECTED){
                        // Refresh the mount points shown for the newly selected storage client
                        String                 storageClientHostName = (String)storageClientComboBox.getSelectedItem();
                        // mountPointComboBox is assigned later in init. This is safe because the
                        // client combo box chose its first item in its constructor, before this
                        // listener was added, so no event reaches here until the user changes the
                        // selection.
                        mountPointComboBox.setModel(new DefaultComboBoxModel(getAvailableMountPoints(storageClientHostName)));
                    }
                }
             }
         );


        constraints.fill                          = GridBagConstraints.HORIZONTAL;
        constraints.gridwidth                     = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(storageClientComboBox, constraints);
        storageClientLabel.setLabelFor(storageClientComboBox);
        inputPanel.add(storageClientComboBox);

        JLabel mountPointLabel                    = new JLabel(JCRMUtil.nls("reassignVolumeMountPointLabel"));
        constraints.insets                        = new Insets(0, 5, 0, 5);
        constraints.gridwidth                     = GridBagConstraints.RELATIVE;
        gridbag.setConstraints(mountPointLabel, constraints);
        inputPanel.add(mountPointLabel);

        // Add the list of available mount points
        mountPointComboBox                        = new JComboBox(getAvailableMountPoints((String)storageClientComboBox.getSelectedItem()));
        constraints.fill                          = GridBagConstraints.HORIZONTAL;
        constraints.gridwidth                     = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(mountPointComboBox, constraints);
        mountPointLabel.setLabelFor(mountPointComboBox);
        inputPanel.add(mountPointComboBox);


        mainPanel.add(inputPanel, BorderLayout.CENTER);

        validate();
        pack();
    }

    /**
     * Collects host names in the SAN's enumeration order. That order becomes the combo box order,
     * and the first entry becomes the default selection.
     */
    private Vector getStorageClientHostNames(){
        Vector                  storageClients = new Vector();
        StorageClient           storageClient;
        Enumeration             e              = san.enumerateStorageClients();
        while (e.hasMoreElements()){
            storageClient = (StorageClient)e.nextElement();
            storageClients.addElement(storageClient.getHostName());
        }
        return storageClients;
    }

    private Vector getAvailableMountPoints(String storageClientHostName){
        // The host name is the lookup key back into the SAN. The returned Vector becomes the combo
        // box contents directly.
        return san.getStorageClientByHostName(storageClientHostName).getAvailableMountPoints();
    }

    public boolean isCanceled(){
        return canceled;
    }
    /**
     * Returns the current selection, so it is meaningful after the dialog closes. It is null if
     * the combo box is empty.
     */
    public String getStorageClient(){
        return (String)storageClientComboBox.getSelectedItem();
    }
    public String getMountPoint(){
        return (String)mountPointComboBox.getSelectedItem();
    }

     public void actionPerformed(ActionEvent e) {
        // Any source other than Cancel, which here can only be OK, counts as acceptance. Both
        // paths dispose the dialog.
        if (e.getSource() != getCancelButton())
            canceled  = false;
        dispose();
    }

}
