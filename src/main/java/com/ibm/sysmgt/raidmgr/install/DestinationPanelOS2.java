/*
 * Lets the user pick the OS/2 install directory and choose whether to add a desktop icon and
 * whether to install the agent. These choices are kept in Install's shared properties. The
 * checkboxes and the field start from those properties. A checkbox change is written back at once
 * through itemStateChanged, but the directory text is saved only when the panel is left through
 * exitingPanel. The browse button opens a chooser that fills the text field with a directory.
 */
package com.ibm.sysmgt.raidmgr.install;

import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;

public class DestinationPanelOS2 extends InstallPanel implements ItemListener, ActionListener
{
    /**
     * Boolean.valueOf gives false for anything other than "true" (ignoring case), including a
     * missing property, so an absent key leaves the box unchecked.
     */
    private JCheckBox desktop = new JCheckBox(JCRMUtil.getNLSString("installDesktopIcon"), Boolean.valueOf(Install.getProperty("OS2InstallDesktopIcon")).booleanValue());
    private JCheckBox agent = new JCheckBox(JCRMUtil.getNLSString("installAgent"), Boolean.valueOf(Install.getProperty("OS2InstallAgent")).booleanValue());
    /**
     * The field starts with the stored directory, and exitingPanel puts that value back if the
     * field has been emptied.
     */
    private JCRMTextField directory = new JCRMTextField(Install.getProperty("OS2DestinationDirectory"), 25);
    private JButton chooser = new JButton(JCRMUtil.getNLSString("installChooseDirectory"));

    public DestinationPanelOS2(InstallNavigator c)
    {
        super(c);

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        setLayout(gridbag);

        JLabel dirlabel = new JLabel(JCRMUtil.getNLSString("installInstallationDirectory"));
        dirlabel.setForeground(Color.black);

        gbc.fill = GridBagConstraints.NONE;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(dirlabel, gbc);
        add(dirlabel);

        // RELATIVE makes the field take the next-to-last cell of its row, and the button that
        // follows with REMAINDER ends that row, so the field and the button sit side by side.
        // VERTICAL fill stretches the field to the row's height.
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.fill = GridBagConstraints.VERTICAL;
        gridbag.setConstraints(directory, gbc);
        add(directory);

        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(chooser, gbc);
        add(chooser);

        // A label holding a single space adds a blank row between the directory row and the
        // checkboxes.
        JLabel blank = new JLabel(" ");
        gbc.fill = GridBagConstraints.NONE;
        gridbag.setConstraints(blank, gbc);
        add(blank);
        gridbag.setConstraints(desktop, gbc);
        add(desktop);
        gridbag.setConstraints(agent, gbc);
        add(agent);

        agent.addItemListener(this);
        desktop.addItemListener(this);
        chooser.addActionListener(this);

        validate();
    }

    /**
     * Always returns true, so the panel can always be left, and the result of super.exitingPanel
     * is dropped. An empty field is refilled with the stored directory, so an empty path is never
     * saved.
     */
    public boolean exitingPanel()
    {
        super.exitingPanel();
        if (directory.getText().equals("")) {
            directory.setText(Install.getProperty("OS2DestinationDirectory"));
        }
        else {
            Install.setProperty("OS2DestinationDirectory", directory.getText());
        }
        return true;
    }

    public void itemStateChanged(ItemEvent ie)
    {
        // Each checkbox writes only its own property, using the strings "true" and "false" that
        // the constructor reads back with Boolean.valueOf. Events from any other source change
        // nothing.
        switch (ie.getStateChange())
        {
            case ItemEvent.SELECTED:
                if (ie.getItemSelectable() == desktop) {
                    Install.setProperty("OS2InstallDesktopIcon", "true");
                }
                else if (ie.getItemSelectable() == agent) {
                    Install.setProperty("OS2InstallAgent", "true");
                }
                break;

            case ItemEvent.DESELECTED:
                if (ie.getItemSelectable() == desktop) {
                    Install.setProperty("OS2InstallDesktopIcon", "false");
                }
                else if (ie.getItemSelectable() == agent) {
                    Install.setProperty("OS2InstallAgent", "false");
                }
                break;
        }
    }

    public void actionPerformed(ActionEvent ae)
    {
        // The chooser opens at the stored directory, not at the text in the field, because typed
        // text reaches the property only in exitingPanel.
        File file = new File(Install.getProperty("OS2DestinationDirectory"));
        JFileChooser fchooser = new JFileChooser(file);
        fchooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fchooser.setMultiSelectionEnabled(false);
        int result = fchooser.showDialog(this, JCRMUtil.getNLSString("installChooseDirectory"));

        String path = null;
        File selectedFile = fchooser.getSelectedFile();
        // Only an approved choice fills the field; cancel keeps a directory clicked before it.
        if ((result == JFileChooser.APPROVE_OPTION) && (selectedFile != null)) {
            path = selectedFile.getAbsolutePath();
            if (path != null && path.length() > 0) {
                directory.setText(path);
            }
        }
    }

    public String toString()
    {
        return new String("destination OS2 panel");
    }
}
