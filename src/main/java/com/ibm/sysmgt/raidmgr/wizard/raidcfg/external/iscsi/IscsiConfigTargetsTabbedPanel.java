/*
 * Builds a tabbed panel of Swing fields with two tabs. The first tab is named after the logical
 * drive and holds the authentication method and SLP scope. The second holds the host and port of
 * the primary and secondary RADIUS servers. addRow lays each label and field out on one
 * GridBagLayout row. The setters and getters copy text in and out of the fields, and the port
 * getters turn that text into numbers.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.iscsi;

import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * Right side of the iSCSI targets page: the target settings of the selected logical drive
 * (authentication method 0 none, 1 SRP, 2 CHAP, and SLP scope) on one tab and the RADIUS servers
 * of the controller on the other. The page copies values in and out through the accessors.
 */
public class IscsiConfigTargetsTabbedPanel extends JPanel
{
    /**
     * Built in the constructor, because its items are the localised names of the methods.
     */
    private JComboBox  authentication;
    private JTextField slpScope              = new JTextField(20);
    private JTextField primaryRadiusHost     = new JTextField(20);
    private JTextField primaryRadiusPort     = new JTextField(6);
    private JTextField secondaryRadiusHost   = new JTextField(20);
    private JTextField secondaryRadiusPort   = new JTextField(6);

    public IscsiConfigTargetsTabbedPanel(LogicalDrive drive)
    {
        super(new BorderLayout());

        // The order of these names is the order of the indices 0, 1 and 2 that the type accessors
        // use.
        String[] methods = {
            JCRMUtil.nls("iscsiConfigTargetsAuthenticationNone"),
            JCRMUtil.nls("iscsiConfigTargetsAuthenticationSrp"),
            JCRMUtil.nls("iscsiConfigTargetsAuthenticationChap") };
        authentication = new JComboBox(methods);

        JPanel target = new JPanel(new GridBagLayout());
        addRow(target, 0, "iscsiConfigTargetsAuthentication", authentication);
        addRow(target, 1, "iscsiConfigTargetsSlpScope", slpScope);

        JPanel radius = new JPanel(new GridBagLayout());
        addRow(radius, 0, "iscsiConfigTargetsPrimaryRadiusServer", primaryRadiusHost);
        addRow(radius, 1, "iscsiConfigTargetsRadiusPort", primaryRadiusPort);
        addRow(radius, 2, "iscsiConfigTargetsSecondaryRadiusServer", secondaryRadiusHost);
        addRow(radius, 3, "iscsiConfigTargetsRadiusPort", secondaryRadiusPort);

        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab(drive.getDisplayName(), target);
        tabs.addTab(JCRMUtil.nls("iscsiConfigTargetsRadius"), radius);
        add(tabs, BorderLayout.CENTER);
    }

    /**
     * Puts the localised label in column 0 and the field in column 1 of the given row, both
     * anchored west.
     */
    private void addRow(JPanel panel, int row, String labelKey, JComponent field)
    {
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(4, 8, 4, 8);
        panel.add(new JLabel(JCRMUtil.nls(labelKey)), c);
        c.gridx = 1;
        panel.add(field, c);
        // Each call sets the same 10-pixel border on the panel again.
        panel.setBorder(new EmptyBorder(10, 10, 10, 10));
    }

    public int getTargetAuthenticationType()
    {
        // Returns -1 if nothing is selected.
        return authentication.getSelectedIndex();
    }

    public void setTargetAuthenticationType(int type)
    {
        // An index out of range falls back to 0. With three methods, type 5 or -1 selects "none".
        authentication.setSelectedIndex((type >= 0 && type < authentication.getItemCount()) ? type : 0);
    }

    public String getTargetSlpScope()
    {
        return slpScope.getText();
    }

    public void setTargetSlpScope(String scope)
    {
        slpScope.setText(scope);
    }

    public String getPrimaryRadiusServerHostname()
    {
        return primaryRadiusHost.getText();
    }

    public void setPrimaryRadiusServerHostname(String host)
    {
        primaryRadiusHost.setText(host);
    }

    public int getPrimaryRadiusServerPort()
    {
        return toPort(primaryRadiusPort.getText());
    }

    /**
     * Takes the port as text, while the getter returns a number.
     */
    public void setPrimaryRadiusServerPort(String port)
    {
        primaryRadiusPort.setText(port);
    }

    public String getSecondaryRadiusServerHostname()
    {
        return secondaryRadiusHost.getText();
    }

    public void setSecondaryRadiusServerHostname(String host)
    {
        secondaryRadiusHost.setText(host);
    }

    public int getSecondaryRadiusServerPort()
    {
        return toPort(secondaryRadiusPort.getText());
    }

    public void setSecondaryRadiusServerPort(String port)
    {
        secondaryRadiusPort.setText(port);
    }

    /**
     * A port that is not a number reads as 0, the value of a server that is not set.
     */
    private int toPort(String text)
    {
        try {
            // Spaces around the number are ignored, so " 1812 " gives 1812. "abc", an empty field
            // or a value too large for an int gives 0.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
