/*
 * Lets the user pick a stripe unit size for each array on an adapter, in a modal dialog with one
 * labeled combo box per array. The constructor walks adapter.getArrayCollection(null), builds one
 * panel per array and records each combo box in arrayComboBoxes in that order. On OK,
 * actionPerformed walks the same collection again and matches each array to its combo box by
 * position. Only arrays that are NewBasicArray or NewSpannedArray receive the chosen size. Cancel
 * closes without changing any array.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewBasicArray;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewSpannedArray;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ConfigStripeUnitSizeDialog extends CenteredDialog implements ActionListener {

    private Adapter adapter;
    /**
     * Holds the combo boxes in array iteration order; its position is the only link from a box
     * back to its array.
     */
    private Vector arrayComboBoxes = new Vector();

    public ConfigStripeUnitSizeDialog (Component owner, Adapter adapter) {
        super (owner, JCRMUtil.getNLSString ("arrayStripeUnitSizeTitle"), true);

        this.adapter = adapter;

        JPanel mainPanel = new JPanel();
        setContentPane (mainPanel);
        mainPanel.setLayout (new BorderLayout ());

        JPanel instructionPanel = new JPanel ();
        instructionPanel.add (new JLabel (JCRMUtil.getNLSString("arrayStripeUnitSizeInstruction")));
        mainPanel.add (instructionPanel, BorderLayout.NORTH);

        JPanel buttonPanel = new JPanel ();
        buttonPanel.setLayout (new FlowLayout ());
        // The dialog listens to its own OK and Cancel buttons; the Help button does not get this
        // listener.
        getOKButton().addActionListener (this);
        getCancelButton().addActionListener (this);
        buttonPanel.add (getOKButton ());
        buttonPanel.add (getCancelButton ());
        buttonPanel.add (getHelpButton ());
        getHelpButton().setHelpTopicID ("helpSetArrayStripeUnitSize");
        mainPanel.add (buttonPanel, BorderLayout.SOUTH);

        JPanel centerPanel = new JPanel ();
        GridBagLayout gridbag    = new GridBagLayout();
        GridBagConstraints gbc   = new GridBagConstraints();
        centerPanel.setLayout(gridbag);
        gbc.gridx      = 0;
        // With a RELATIVE gridy, each array panel stacks under the previous one in the current
        // column.
        gbc.gridy      = GridBagConstraints.RELATIVE;
        gbc.weightx    = 100;
        gbc.weighty    = 0;
        gbc.gridheight = 1;
        gbc.gridwidth  = 1;
        gbc.anchor     = GridBagConstraints.WEST;
        gbc.fill       = GridBagConstraints.NONE;
        gridbag.setConstraints(centerPanel, gbc);
        // Added with no constraint, the panel goes into the BorderLayout center, between the
        // instructions and the buttons.
        mainPanel.add(centerPanel);

        int    index = 0;
        Iterator iterator = adapter.getArrayCollection (null).iterator ();
        while (iterator.hasNext ()) {

            JPanel arrayPanel = getArrayPanel (adapter, (Array)iterator.next ());
            centerPanel.add (arrayPanel, gbc);

            // The column advances after every tenth array. Arrays 0 to 9 fill column 0, and the
            // eleventh starts column 1 at its top; 25 arrays give columns of 10, 10 and 5.
            if ((index + 1) % 10 == 0) {
                gbc.gridx++;
            }

            index++;

        } // while there are arrays left to iterate through

        validate();

        pack ();

    }

    /**
     * Builds one label-plus-combo row for an array. It lists each size from
     * getValidStripeUnitSizesFor as text such as 64K and preselects the entry equal to the array's
     * current stripe size. If no entry matches, selectedItem stays an empty string that is not in
     * the list, so the box keeps its first entry.
     */
    private JPanel getArrayPanel (Adapter adapter, Array array) {

        Vector arrayValues = new Vector();
        String selectedItem = "";

        int[] stripeSizes = adapter.getValidStripeUnitSizesFor (array);

        for (int loop = 0; loop < stripeSizes.length; loop++) {
            arrayValues.add (new String ((new StringBuffer()).append (stripeSizes[loop]).append ("K").toString ()));
            if (array.getStripeSize () == stripeSizes[loop]) {
                selectedItem = (String)arrayValues.elementAt(arrayValues.size() - 1);
            }
        }

     JComboBox arrayComboBox = new JComboBox (arrayValues);
        arrayComboBox.setSelectedItem (selectedItem);

        // only one option, disable it so the user can't change it
        if (arrayValues.size() < 2) {
            arrayComboBox.setEnabled (false);
        }

        JPanel arrayPanel = new JPanel ();

     Object[] args = {array.getDisplayID()};
     arrayPanel.add (new JLabel (JCRMUtil.makeNLSString ("arrayStripeUnitSizeArray", args)));
     arrayPanel.add (arrayComboBox);

     // Boxes are appended in call order, which the constructor keeps equal to the array iteration
     // order.
     arrayComboBoxes.add (arrayComboBox);

     return arrayPanel;
    }

    /**
     * Turns the selected text back into a number by dropping its last character, the K suffix, so
     * 64K becomes 64.
     */
    private int getStripeUnitSize (int arrayPanelIndex) {

     JComboBox comboBox = (JComboBox)arrayComboBoxes.elementAt(arrayPanelIndex);

     StringBuffer value = new StringBuffer ((String)comboBox.getSelectedItem());
     value.deleteCharAt (value.length()-1);

     return (new Integer (value.toString())).intValue();
    }


    public void actionPerformed (ActionEvent e) {

        if (e.getSource () == getOKButton()) {

            int index = 0;
            Iterator iterator = adapter.getArrayCollection (null).iterator ();
            while (iterator.hasNext ()) {

                Array array = (Array)iterator.next ();
                // index advances for every array, including arrays of other types, so it stays
                // aligned with arrayComboBoxes.
                if (array instanceof NewBasicArray) {
                    ((NewBasicArray)array).setStripeSize (getStripeUnitSize (index));
                } else if (array instanceof NewSpannedArray) {
                    ((NewSpannedArray)array).setStripeSize (getStripeUnitSize (index));
                }
                index++;

            } // while there are arrays left to iterate through

            dispose();

        } else if (e.getSource () == getCancelButton()) {
            dispose();
        }

    }

}
