/*
 * Builds an install page with a label above an empty 25-column text field for the installation
 * directory.
 */
package com.ibm.sysmgt.raidmgr.install;

import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;

public class DestinationPanel extends InstallPanel
{
    private JCRMTextField directory = new JCRMTextField("", 25);

    public DestinationPanel(InstallNavigator c)
    {
        super(c);

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        setLayout(gridbag);

        JLabel dirlabel = new JLabel(JCRMUtil.getNLSString("installInstallationDirectory"));
        dirlabel.setForeground(Color.black);

        // REMAINDER makes each component end its row, so the label and the field stack vertically,
        // and both are anchored to the left edge.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(dirlabel, gbc);
        add(dirlabel);

        gridbag.setConstraints(directory, gbc);
        add(directory);

        validate();
    }

    public String toString()
    {
        // Returns a fixed description instead of the default class-name-and-hash text.
        return new String("destination panel");
    }
}
