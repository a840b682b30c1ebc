/*
 * Modal dialog that fetches the initiators the enclosure's working controller has discovered,
 * drops those whose WWN is already in the enclosure's initiator map, and lets the user pick one
 * remaining WWN and give it a port name. The constructor builds the discovered list first, because
 * both the combo box items and the default port name are derived from it. Picking a WWN in the
 * combo refills the name field with that initiator's friendly name. After the modal dialog is
 * hidden, callers read getCanceled, getWWN and getInitiatorPortName to learn the outcome.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.fc;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.BaseInitiatorMapEntry;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.InitiatorMap;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageController;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.parms.StorageControllerParms;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMHelpButton;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.Constants;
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
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class FcDiscoverInitiatorsDialog extends CenteredDialog implements Constants,
    ActionListener
{
    /**
     * Enclosure that supplies the owner frame, the discovery call, the existing initiator map and
     * the maximum name length.
     */
    private NimitzStorageEnclosure adapter;
    private JComboBox              wwnComboBox;
    private JLabel                 wwnNameLabel;
    private JLabel                 initiatorPortNameLabel;
    private JCRMTextField          initiatorPortNameField;
    private JButton                okButton;
    private JButton                cancelButton;
    /**
     * Set true by Cancel or by closing the window, and false by OK.
     */
    boolean                        canceled;
    /**
     * BaseInitiatorMapEntry objects not yet in the initiator map; the only source for the combo
     * items and for friendly-name lookups.
     */
    private Vector                 discoveredInitiators;

    public FcDiscoverInitiatorsDialog(NimitzStorageEnclosure adapter)
    {
        super(((Launch)adapter.getRaidSystem().getGUIfield("launch")).getFrame(),
            JCRMUtil.nls("fcDiscoverInitiatorsDialogTitle"), // Title
            true); // Modal
        this.adapter = adapter;

        // Must run before buildWWNComboBox and getFriendlyNameForWWN, which both read
        // discoveredInitiators and would hit a null Vector otherwise.
        discoveredInitiators = buildDiscoveredInitiators();

        // Here we place all the elements in the dialog
        // We use a BorderLayout to help us organize the layout
        JPanel contentPanel = new JPanel();
        setContentPane(contentPanel);
        contentPanel.setLayout(new BorderLayout());

        Box headerBox = Box.createVerticalBox();
        headerBox.add(new MultiLineLabel(JCRMUtil
            .nls("fcDiscoverInitiatorsDialogInstructions"), this));
        headerBox.add(Box.createVerticalStrut(10));
        contentPanel.add(headerBox, BorderLayout.NORTH);

        JPanel inputPanel = new JPanel();
        inputPanel.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(10,
            10, 10, 10)));

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        inputPanel.setLayout(gridbag);

        constraints.ipadx = 5;
        constraints.ipady = 5;

        // Set up the combo list for available WWNs to add.
        JLabel wwnNameLabel = new JLabel(JCRMUtil.nls("fcWWN"));

        // RELATIVE on the label and REMAINDER on its input end each row after two cells, and only
        // the input gets weightx 1.0, so it takes all extra width.
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.weightx = 0.0;
        gridbag.setConstraints(wwnNameLabel, constraints);
        inputPanel.add(wwnNameLabel);

        // If every discovered initiator is already mapped, the combo is empty, its selection is
        // null, and the name field starts as "".
        wwnComboBox = buildWWNComboBox(adapter);
        wwnComboBox.addActionListener(this);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1.0;
        gridbag.setConstraints(wwnComboBox, constraints);
        inputPanel.add(wwnComboBox);
        wwnNameLabel.setLabelFor(wwnComboBox);

        // Initiator port name
        constraints.insets = new Insets(10, 0, 0, 0);
        JLabel initiatorPortLabel = new JLabel(JCRMUtil
            .nls("externalConfigInitiatorsAlias"));

        constraints.gridwidth = GridBagConstraints.RELATIVE;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.weightx = 0.0;
        gridbag.setConstraints(initiatorPortLabel, constraints);
        inputPanel.add(initiatorPortLabel);

        // Limit characters to fit in JCRMTextField
        initiatorPortNameField = new JCRMTextField(adapter.getMaxFriendlyNameSize());
        // Default the initiator port name to the friendly name for the
        // currently selected WWN.
        initiatorPortNameField.setText(getFriendlyNameForWWN((String)wwnComboBox
            .getSelectedItem()));
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1.0;
        gridbag.setConstraints(initiatorPortNameField, constraints);
        inputPanel.add(initiatorPortNameField);
        initiatorPortLabel.setLabelFor(initiatorPortNameField);

        contentPanel.add(inputPanel, BorderLayout.CENTER);
        JPanel buttonPanel = new JPanel();

        okButton = new JButton(JCRMUtil.nls("externalOK"));
        okButton.addActionListener(this);
        buttonPanel.add(okButton);

        cancelButton = new JButton(JCRMUtil.nls("externalCancel"));
        cancelButton.addActionListener(this);
        buttonPanel.add(cancelButton);

        JCRMHelpButton helpButton = getHelpButton();
        helpButton.setHelpTopicID("helpFcDiscoverInitiator");
        buttonPanel.add(helpButton);
        contentPanel.add(buttonPanel, BorderLayout.SOUTH);

        // Whenever the dialog itself gains focus, focus is passed on to the WWN combo.
        this.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent e)
            {
                setFocus();
            }
        });

        // Closing from the window frame is treated the same as Cancel.
        this.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                canceled = true;
                setVisible(false);
            }
        });

        // Set before pack so that pack sizes the dialog around 400 by 200.
        contentPanel.setPreferredSize(new Dimension(400, 200));

        validate();
        pack();
    }

    /**
     * Entries whose WWN the map already holds are gathered first and removed afterwards in one
     * removeAll, so the Vector is not changed while its Enumeration is in use. Matching is by WWN
     * only; the friendly name is not compared. The Vector returned by the data processor is
     * filtered in place and returned.
     */
    public Vector buildDiscoveredInitiators()
    {
        GUIDataProc dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
        StorageController controller = adapter.getAWorkingController();
        StorageControllerParms parms = new StorageControllerParms(adapter.getID(),
            controller.getID());
        Vector allDiscoveredInitiators = dp.discoverInitiators(parms);
        InitiatorMap map = adapter.getAccessControlDirectory().getInitiatorMap();

        // Remove all discovered initiators that are already in the initiator map.
        Vector elementsToRemove = new Vector();
        Enumeration initiators = allDiscoveredInitiators.elements();
        while (initiators.hasMoreElements())
        {
            BaseInitiatorMapEntry entry = (BaseInitiatorMapEntry)initiators.nextElement();
            if (map.getEntry(entry.getWWN()) != null)
            {
                elementsToRemove.addElement(entry);
            }
        }

        // Remove all the initiators that are already in the map from the list
        allDiscoveredInitiators.removeAll(elementsToRemove);
        return allDiscoveredInitiators;
    }

    /**
     * Combo items are the WWN strings in discovery order; the adapter parameter is not read.
     */
    private JComboBox buildWWNComboBox(NimitzStorageEnclosure adapter)
    {
        // Build a list of WWN strings from the discoveredInitiators vector.
        Vector initiatorWWNs = new Vector();
        Enumeration initiators = discoveredInitiators.elements();
        while (initiators.hasMoreElements())
        {
            BaseInitiatorMapEntry entry = (BaseInitiatorMapEntry)initiators.nextElement();
            initiatorWWNs.addElement(entry.getWWN());
        }

        // Then use that List to make the combo box.
        return new JComboBox(initiatorWWNs);
    }

    /**
     * Null when the combo is empty.
     */
    public String getWWN()
    {
        return (String)wwnComboBox.getSelectedItem();
    }

    /**
     * Blank input becomes null, so "  " yields null and " a " yields "a".
     */
    public String getInitiatorPortName()
    {
        String initiatorPortName = initiatorPortNameField.getText().trim();
        return (initiatorPortName.length() == 0) ? null : initiatorPortName;
    }

    /**
     * Linear scan where the first entry with an equal WWN wins; a null or unknown wwn falls
     * through to "".
     */
    private String getFriendlyNameForWWN(String wwn)
    {
        // Find the friendly name associated with the given wwn.
        Enumeration initiators = discoveredInitiators.elements();
        while (initiators.hasMoreElements())
        {
            BaseInitiatorMapEntry entry = (BaseInitiatorMapEntry)initiators.nextElement();
            if (entry.getWWN().equals(wwn))
            {
                return entry.getFriendlyName();
            }
        }
        // Not found
        return "";
    }

    public boolean getCanceled()
    {
        return this.canceled;
    }

    /**
     * Focus is requested before showing; for this modal dialog super.setVisible(true) blocks the
     * caller until OK, Cancel or window close hides it.
     */
    public void setVisible(boolean b)
    {
        setFocus();
        super.setVisible(b);
    }

    final void setFocus()
    {
        wwnComboBox.requestFocus();
    }

    /**
     * Combo selection only refreshes the name field, replacing anything typed; OK and Cancel
     * record the outcome and hide the dialog.
     */
    public void actionPerformed(ActionEvent evt)
    {
        if (evt.getSource() == wwnComboBox)
        {
            // Default the initiator port name to the friendly
            // name for the currently selected WWN.
            initiatorPortNameField.setText(getFriendlyNameForWWN((String)wwnComboBox
                .getSelectedItem()));
        }
        else if (evt.getSource() == okButton)
        {
            // Hiding the dialog releases the caller blocked in setVisible(true), which then reads
            // the results.
            canceled = false;
            this.setVisible(false);
        }
        else if (evt.getSource() == cancelButton)
        {
            canceled = true;
            this.setVisible(false);
        }
    }
}
