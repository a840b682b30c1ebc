/*
 * Builds the first page of the image update wizard: a help text on top, then a centered title and
 * a multi-line instruction stacked with GridBagLayout. When the page is entered it resets the
 * button labels, disables one navigator button and sets the help context to the intro topic.
 */
package com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui;

import com.ibm.sysmgt.raidmgr.util.JCRMHelpTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMMultiLineLabel;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * This class is the intro panel for the ROM update wizard
 */
public class ImageUpdateIntroPanel extends WizardPanel
{
    private AbstractConfigWizard wizard;

    public ImageUpdateIntroPanel(WizardNavigator nav, AbstractConfigWizard w)
    {
        super(nav);
        wizard = w;

        setLayout(new BorderLayout());
        // The background takes the look-and-feel desktop color.
        setBackground(UIManager.getColor("desktop"));

        JCRMHelpTextArea helpText = new JCRMHelpTextArea(JCRMUtil.getNLSString("imageUpdateIntroPanelHelpText"));
        add(helpText, "North");

        JPanel centerPanel = new JPanel();

        centerPanel.setBorder(new EmptyBorder(10,10,10,10));

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        centerPanel.setLayout(gridbag);
        gbc.weightx = 1.0;
        gbc.weighty = .0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.CENTER;
        // REMAINDER gives each component a row of its own, so the title, the instruction and the
        // buffer stack vertically and stretch across the width.
        gbc.gridwidth = GridBagConstraints.REMAINDER;

        final Insets titleInsets       = new Insets(20, 0, 30, 0);
        final Insets instructionInsets = new Insets(5, 10, 5, 10);

        JLabel titleLabel = new JLabel(JCRMUtil.nls("imageUpdateIntroPanelTitle"));

        titleLabel.setFont(new Font("SansSerif", Font.PLAIN, 24));
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);

        gbc.insets = titleInsets;
        gridbag.setConstraints(titleLabel, gbc);
        centerPanel.add(titleLabel);

        JCRMMultiLineLabel instructionLabel = new JCRMMultiLineLabel(JCRMUtil.nls("imageUpdateIntroPanelInstruction"), 3);

        gbc.insets = instructionInsets;
        gridbag.setConstraints(instructionLabel, gbc);

        centerPanel.add(instructionLabel);

        JLabel buffer = new JLabel(" ");

        gbc.weightx = 1.0;
        // Only the blank buffer label has vertical weight, so it takes up the spare height and
        // keeps the title and instruction near the top.
        gbc.weighty = 1.0;
        gridbag.setConstraints(buffer, gbc);
        centerPanel.add(buffer);

        add(centerPanel, "Center");
    }


    /**
     * Invoked when this panel becomes visible
     *
     * @param prevPanelName the string name returned by the toString() method
     *                      of the previous panel
     */
    public void enteringPanel(String prevPanelName)
    {

        navigator.setButtonTextDefaults();
        // Labels are reset first, then button 1 is disabled on this page.
        navigator.setButtonEnabled(1, false);


        // A help request made while this page is showing opens the intro topic.
        wizard.getLaunch().setHelpContext("helpRomUpdateIntro");

        requestFocus();
    }


    public String toString()
    {
        // Fixed name that the next panel receives as prevPanelName.
        return "image update intro panel";
    }

}
