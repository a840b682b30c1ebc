package com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

/**
 * A small numbered square whose background matches the pie chart colour for the logical drive.
 */
public class ConfigLogicalDriveSwatch extends JPanel
{
    public ConfigLogicalDriveSwatch(int logicalDriveID)
    {
        // Three columns with empty labels on either side keep the square in the middle third.
        super(new GridLayout(1, 3));

        // create the label
        JLabel label = new JLabel(new Integer(logicalDriveID + 1).toString(), 
                JLabel.CENTER);

        label.setFont(new Font(getFont().getName(), Font.BOLD, 
                getFont().getSize()));
        label.setPreferredSize(new Dimension(15, 15));
        label.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

        // make it inside a panel
        JPanel panel = new JPanel(new BorderLayout());

        // then add the label into the center of the panel
        // this makes the color swatch only as big as the label
        panel.add(label);
        // Colours repeat by modulo: with 8 series colours, ID 9 uses colour 1.
        int colorIndex = logicalDriveID % 
                ConfigPieChart.seriesColors.length;
        panel.setBackground(ConfigPieChart.seriesColors[colorIndex]);

        // create an empty label in the left-hand column
        this.add(new JLabel());

        // add the panel to the center of the gridlayout
        this.add(panel);

        // create another label in the right-hand column
        this.add(new JLabel());
    }
}
