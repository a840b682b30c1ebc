/*
 * Shows the first page of the classic RAID configuration wizard, where the user picks express or
 * custom setup for the wizard's adapter. The constructor builds the layout that does not depend on
 * the adapter: help text, two radio buttons with description areas and a filler label.
 * enteringPanel runs each time the page is shown. It adds the navigation buttons and sets the help
 * context, then takes one of three paths: it jumps to the logical-drive page when the wizard
 * already holds arrays, runs express at once in express launch mode, or fills in the
 * adapter-specific text. exitingPanel records the auto-initialize choice and the mode in the
 * navigator property "configMode", then either builds an express configuration and goes to the
 * summary page or moves on to the named custom panel.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSIAdapter;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMColorManager;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMHelpTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ConfigExpressFactory;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ExpressConfigIntf;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

public class ConfigIntroPanel extends WizardPanel implements ActionListener, 
        Constants
{
    /**
     * Wizard whose adapter, arrays, config, launch window and auto-init flag this page reads and
     * updates.
     */
    private AbstractConfigWizard wizard;
    private WizardNavigator navigator;
    /**
     * Starts selected, so express is the default choice; the ButtonGroup keeps exactly one of the
     * two radios selected.
     */
    private JRadioButton expressRadio;
    private JRadioButton customRadio;
    private ButtonGroup group;
    private JCRMTextArea expressText;
    private JCRMTextArea customText;
    private JPanel centerPanel;
    private JPanel southPanel;
    /**
     * Set from the wizard in enteringPanel, after the arrays shortcut; getHelpText and
     * setAdapterStrings read it, so they depend on enteringPanel having reached that point.
     */
    private Adapter adapter;
    private JCRMHelpTextArea helpText;

    // buttons
    private JButton finishedButton;
    private JButton backButton;
    private JButton nextButton;
    private JButton cancelButton;
    private JButton helpButton;
    /**
     * enteringPanel replaces this with a labelled, pre-selected box unless the adapter reports
     * support for code 43; otherwise this unlabelled, unselected box stays, and exitingPanel
     * passes its false state to setAutoInit.
     */
    private JCheckBox initializeBox = new JCheckBox(); // initialize

    /**
     * Builds only the parts of the page that do not depend on the adapter; the radio labels and
     * description texts stay blank until setAdapterStrings runs from enteringPanel.
     */
    public ConfigIntroPanel(WizardNavigator nav, AbstractConfigWizard w)
    {
        super(nav);
        navigator = nav;
        wizard = w;

        setLayout(new BorderLayout());
        setBackground(JCRMColorManager.getColor("desktop"));

        //create the help desktop
        helpText = new JCRMHelpTextArea();
        add(helpText, BorderLayout.NORTH);

        // create the panel for the different express/custom configuration options
        // wrap a JPanel with a GridBagLayout inside a JScrollPane
        JPanel centerPanel = new JPanel();
        centerPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        centerPanel.setLayout(gridbag);
        // Horizontal fill with weightx 1 stretches each row to the panel width, while weighty 0
        // keeps rows at their natural height; only the filler label below changes this.
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        // The header gets 10 px above and below, each radio row a 20 px top gap and a 16 px
        // indent, and each description row the same indent with no top gap, so it sits right under
        // its button.
        Insets headerInsets = new Insets(10, 0, 10, 0);
        Insets lineItemInsets = new Insets(20, 16, 0, 0);
        Insets lineItemInsets2 = new Insets(0, 16, 0, 0);

        // add the first line:  "Please select the config path"
        JLabel instructionLabel = new JLabel(JCRMUtil.getNLSString("cWizardSelectPath"));
        // icon for the label
        instructionLabel.setIcon(JCRMImageIcon.getIcon("wizard/icon-check.gif"));
        gbc.insets = headerInsets;
        // REMAINDER ends the row after each component, and it stays set for every later component,
        // so all of them stack in a single column.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(instructionLabel, gbc);
        centerPanel.add(instructionLabel);

        // Build the express mode area
        expressRadio = new JRadioButton(" ", true);
        // Starts unselected; adding both radios to the group below makes selecting one clear the
        // other.
        customRadio = new JRadioButton();

        // button group to group the radio buttons together - makes them exclusive
        group = new ButtonGroup();
        group.add(expressRadio);
        group.add(customRadio);

        gbc.insets = lineItemInsets;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(expressRadio, gbc);
        centerPanel.add(expressRadio);

        // put the text line in the next row, indented
        gbc.insets = lineItemInsets2;
        expressText = new JCRMTextArea();
        gridbag.setConstraints(expressText, gbc);
        centerPanel.add(expressText);

        // Build the custom mode area

        gbc.insets = lineItemInsets;
        gridbag.setConstraints(customRadio, gbc);
        centerPanel.add(customRadio);

        gbc.insets = lineItemInsets2;
        customText = new JCRMTextArea();
        gridbag.setConstraints(customText, gbc);
        centerPanel.add(customText);

        // this is a dummy label that will expand and fill up the rest of the panel
        JLabel buffer = new JLabel(" ");
        // Only this filler has weighty 1, so it takes all spare vertical space and keeps the
        // options pinned to the top of the scroll pane.
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gridbag.setConstraints(buffer, gbc);
        centerPanel.add(buffer);

        JScrollPane scrollPane = new JScrollPane(centerPanel);
        scrollPane.setBorder(null);

        JTabbedPane tabs = new JTabbedPane();
        tabs.add(JCRMUtil.getNLSString("mainPanelLabel"), scrollPane);
        add(tabs, BorderLayout.CENTER);
    }

    /**
     * Builds a new button bar on every entry and hands it to the navigator in place of its default
     * bar, then decides whether the page is shown to the user at all.
     */
    public void enteringPanel(String panel)
    {
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BorderLayout());
        Box buttonBox = Box.createHorizontalBox();

        // The auto-initialize box is offered only when the adapter does not report support for
        // code 43; it starts selected, and exitingPanel reads its state.
        if (!(wizard.getAdapter().supports(43)))
        {
            initializeBox = new JCheckBox(JCRMUtil.getNLSString("optAutoInit"), 
                    false);
            initializeBox.setVisible(true);
            initializeBox.setSelected(true);
            // actionPerformed has no branch for this box, so toggling it has no effect until
            // exitingPanel reads it.
            initializeBox.addActionListener(this);
            buttonBox.add(initializeBox);
            buttonBox.add(Box.createHorizontalStrut(10));
        }

        backButton = new JButton(JCRMUtil.getNLSString("back"));
        backButton.addActionListener(this);
        // this is the first panel, so the back button is disabled
        backButton.setEnabled(false);
        buttonBox.add(backButton);

        nextButton = new JButton(JCRMUtil.getNLSString("next"));
        nextButton.addActionListener(this);
        buttonBox.add(nextButton);
        buttonBox.add(Box.createHorizontalStrut(10));

        cancelButton = new JButton(JCRMUtil.getNLSString("cancel"));
        cancelButton.addActionListener(this);
        buttonBox.add(cancelButton);
        buttonBox.add(Box.createHorizontalStrut(10));

        helpButton = new JButton(JCRMUtil.getNLSString("help"));
        helpButton.addActionListener(this);
        buttonBox.add(helpButton);

        buttonPanel.add(buttonBox, BorderLayout.EAST);
        buttonPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        buttonPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        add(buttonPanel, BorderLayout.SOUTH);
        navigator.replaceDefaultNavigationPanel(buttonPanel);

        // The help topic is chosen by adapter kind: LSI adapters first, then adapters whose config
        // wizard name ends in ContainerConfigWizard, then the generic topic.
        if (wizard.getAdapter() instanceof LSIAdapter)
            wizard.getLaunch().setHelpContext("helpLSI1030ExpressCustom");
        else if ((wizard.getAdapter()).getConfigWizardName().endsWith(
                "ContainerConfigWizard"))
            wizard.getLaunch().setHelpContext("helpContainerExpressCustom");
        else
            wizard.getLaunch().setHelpContext("helpExpressCustom");

        if (wizard.getArrays() != null) // arrays already given: go straight to logical drives
        {
            // exitingPanel does not run on this path, so the check box choice is never applied and
            // auto-initialize is forced on instead.
            wizard.setAutoInit(true);

            wizard.getNavigator().showPanelByName("defineLogicalDrives", false);
            // Returning here leaves the adapter field unset and the option texts blank, because
            // this page is skipped.
            return;
        }

        adapter = wizard.getAdapter();

        // In express launch mode the page is passed through without user input: express is
        // selected and exitingPanel runs at once with "summary". That either moves to the summary
        // page or warns and stays here when express defines nothing.
        if (wizard.getLaunch().isExpress())
        {
            expressRadio.setSelected(true);
            exitingPanel("summary");
        }
        else
        {
            // set the strings in this panel that reference adapter properties
            setAdapterStrings(adapter);
            helpText.setText(getHelpText());
            // Passes an empty action list to the launch window's actions menu while this page is
            // shown.
            wizard.getLaunch().updateActionsMenu(new Vector());
            helpText.requestFocus();
        }
    }

    /**
     * Returns true after navigating away and false when it stays on this page. In express mode the
     * panel argument is ignored and the target is always "summary".
     */
    public boolean exitingPanel(String panel)
    {
        // The box state is copied to the wizard before either branch, so the choice applies to
        // both the express and the custom path.
        if (initializeBox != null)
            wizard.setAutoInit(initializeBox.isSelected());

        if (expressRadio.isSelected())
        {
            // configMode is read later by other pages; for example, the logical drives page uses
            // it to pick the drive config type and its button bar.
            navigator.setProperty("configMode", "express");

            // create the express config for the wizard
            ExpressConfigIntf expressConfig = ConfigExpressFactory.
                    createExpressConfig(wizard);

            // do the express config
            expressConfig.define();

            // if there were no changes from express, stay on this panel and show message
            if (expressConfig.getDefinedObjectCount() == 0)
            {
                // When define produced no objects, the user is warned, wizard.removeAllChanges is
                // called, and returning false keeps the user on this page.
                JCRMDialog.
                        showMessageDialog(this, 
                                        JCRMUtil.
                                getNLSString("cWizardNoExpressChanges"), 
                                        JCRMUtil.getNLSString("warning"), 
                                        JOptionPane.WARNING_MESSAGE);

                wizard.removeAllChanges();
                return false;
            }

            // set our config as the wizards config
            wizard.setConfig(expressConfig);
            // The express config is installed on the wizard before navigating, so the summary page
            // sees it.
            navigator.showPanelByName("summary", false);
        }
        else
        {
            navigator.setProperty("configMode", "custom");
            // Custom mode goes to whatever panel name the caller passed; from the Next button that
            // is navigator.getNextPanelName().
            navigator.showPanelByName(panel, false);
        }

        return true;
    }

    public void cancellingPanel()
    {
    }

    public String toString()
    {
        return (new String("config intro panel"));
    }

    /**
     * Chooses the singular key only when exactly one drive is ready. For example, 1 ready drive
     * gives mainPanelHelp1 with argument 1, while 0 or 3 give mainPanelHelp with that count.
     */
    public String getHelpText()
    {
        Object[] args = { new Integer(adapter.getReadyDriveCount()) };
        String helpMessage;

        if (adapter.getReadyDriveCount() == 1)
            helpMessage = JCRMUtil.makeNLSString("mainPanelHelp1", args);
        else
            helpMessage = JCRMUtil.makeNLSString("mainPanelHelp", args);

        return helpMessage;
    }

    /*
     * Sets the labels in the express and custom areas that need to be
     * populated when the adapter type is determined.
     */
    public void setAdapterStrings(Adapter selectedAdapter)
    {
        // these are the strings that require the adapter type. If a string
        // requires the ID of the adapter, just pass in that value
        // as the argument to the appropriate label
        Object[] argsType = { selectedAdapter.getAdapterTypeName() };
        // Storage enclosures are labelled with their display ID and use the "1" and "Help3" keys;
        // other adapters use the adjusted numeric ID and the plain and "Help2" keys. Both
        // description texts get the adapter type name.
        if (adapter instanceof StorageEnclosure)
        {
            Object[] args = { selectedAdapter.getDisplayID() };
            expressRadio.setText(JCRMUtil.makeNLSString(
                    "mainPanelExpress1", args));
            customRadio.setText(JCRMUtil.makeNLSString(
                    "mainPanelCustom1", args));
            expressText.setText(JCRMUtil.makeNLSString(
                    "mainPanelExpressHelp3", argsType));
            customText.setText(JCRMUtil.makeNLSString(
                    "mainPanelCustomHelp3", argsType));
        }
        else
        {
            Object[] args = { new Integer(selectedAdapter.getAdjustedID()) };
            expressRadio.setText(JCRMUtil.makeNLSString("mainPanelExpress", args));
            customRadio.setText(JCRMUtil.makeNLSString("mainPanelCustom", args));
            expressText.setText(JCRMUtil.makeNLSString(
                    "mainPanelExpressHelp2", argsType));
            customText.setText(JCRMUtil.makeNLSString(
                    "mainPanelCustomHelp2", argsType));
        }
    }

    /**
     * Next calls exitingPanel and ignores its result; Cancel tears down only after the wizard
     * confirms. Back is disabled, and the check box has no branch, so events from either do
     * nothing here.
     */
    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == nextButton)
            exitingPanel(navigator.getNextPanelName());
        else if (e.getSource() == cancelButton)
        {
            if (wizard.cancelConfirmAction(navigator))
            {
                cancellingPanel();
                wizard.cancelCommitAction(navigator);
            }
        }
        else if (e.getSource() == helpButton)
            wizard.helpAction(navigator);
    }
}
