/*
 * Shows the logical-drive step of the classic configuration wizard as one ConfigLogicalDrivesTab
 * per array. enteringPanel sets the help context and button state, then init rebuilds the tabs.
 * When the wizard already holds arrays, init installs a ConfigCustom config and, on arrival from
 * the intro page, first adds one new logical drive to each array; otherwise it lists the adapter's
 * arrays from ArrayCreatedFilter(false). Switching tabs (stateChanged) validates the other tabs,
 * sets up the selected one on first view, and registers this panel as its listener, so
 * driveDefinitionChanged refreshes every tab. exitingPanel validates the selected tab and, when
 * heading to the summary, raises a free-space event for each array with room left.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayCreatedFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayTypeFilter;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMHelpTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ConfigCustom;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewBasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewHLogicalDrive;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ConfigLogicalDrivesPanel extends WizardPanel implements 
        ConfigDriveDefinitionListener, Constants, ChangeListener, ActionListener
{
    private WizardNavigator navigator;
    private AbstractConfigWizard wizard;
    private Adapter adapter;
    /**
     * Holds one ConfigLogicalDrivesTab per array; stateChanged and driveDefinitionChanged cast
     * every component to that type.
     */
    protected JTabbedPane arrayTabs;
    private JPanel panel;
    private Vector arrays;
    /**
     * Tabs built since the last enteringPanel, which resets this list; checkArrayFreeSpace walks
     * it.
     */
    protected Vector driveTabs = new Vector();
    private JCRMHelpTextArea helpText;
    /**
     * Name passed to the last enteringPanel call; init adds new drives only when it is null or
     * "intro".
     */
    private String enteringPanel;

    /**
     * Builds only the help text and the bordered holder panel; the tabs are filled in later by
     * init, which enteringPanel calls once the adapter is known.
     */
    public ConfigLogicalDrivesPanel(WizardNavigator nav, 
            AbstractConfigWizard w)
    {
        super(nav);
        setLayout(new BorderLayout());
        navigator = nav;
        wizard = w;

        arrayTabs = new JTabbedPane();
        // Registered before any tab exists, so the first tab added in init fires stateChanged and
        // gets set up right away.
        arrayTabs.addChangeListener(this);
        helpText = new JCRMHelpTextArea(getHelpText());
        add(helpText, BorderLayout.NORTH);

        panel = new JPanel(new BorderLayout());
        panel.setBorder(new LineBorder(Color.black));
    }

    /**
     * Uses the adapter field, which enteringPanel sets just before calling this.
     */
    public void init()
    {
        Array array;
        Vector arrays = wizard.getArrays();

        // Clearing first keeps tabs from an earlier visit from being added a second time.
        arrayTabs.removeAll();

        if (arrays != null) // arrays given by the wizard
        {
            // A fresh ConfigCustom replaces the wizard's config on every entry, even when no
            // drives are added.
            wizard.setConfig(new ConfigCustom(wizard));

            // new logical drives are only added when coming from the intro panel
            if (enteringPanel == null || enteringPanel.equals("intro"))
            {
                Enumeration e = arrays.elements();
                while (e.hasMoreElements())
                {
                    array = (Array) e.nextElement();
                    // Basic arrays get a NewBasicLogicalDrive with config type 1 in express mode
                    // and 2 otherwise; any other array is cast to SpannedArray and gets a
                    // NewHLogicalDrive.
                    if (array instanceof BasicArray)
                    {
                        // the config type depends on express or custom mode
                        int configType = navigator.getProperty("configMode").equals(
                                "express") ? 1 : 2;

                        // add a new logical drive
                        NewBasicLogicalDrive basicDrive = 
                                new NewBasicLogicalDrive(adapter, array, 
                                        configType);
                        basicDrive.assignID();
                        basicDrive.setParent(adapter.getLogicalDrivesContainer(), 
                                true);
                        ((BasicArray) array).add(basicDrive);

                        // if the array holds other logical drives,
                        // the new one takes the raid level of the first
                        if (adapter.supports(40) 
                                && (array.getLogicalDriveCount() != 1))
                        {
                            basicDrive.setTemporaryRaidLevel(array.
                                    getFirstLogicalDrive().getRaidLevel());
                        }
                    }
                    else
                    {
                        // The RAID level is read before the new drive is added, so it comes from a
                        // drive the array already holds.
                        int raidLevel = array.getFirstLogicalDrive().
                                getRaidLevel();

                        // add a new logical drive
                        NewHLogicalDrive hDrive = new NewHLogicalDrive(adapter, 
                                array, raidLevel);
                        hDrive.assignID();
                        hDrive.setParent(adapter.getLogicalDrivesContainer(), 
                                true);
                        ((SpannedArray) array).add(hDrive);
                    }
                }
            }

            // Tabs are created for every given array, whether or not drives were added above.
            Enumeration e = arrays.elements();
            while (e.hasMoreElements())
            {
                array = (Array) e.nextElement();

                createLogicalDriveTab(array);
            }
        }
        else // custom config function
        {
            // Sorting first makes the tabs follow the container's sorted order.
            wizard.getAdapter().getArraysContainer().sortChildren();

            arrays = wizard.getAdapter().getArrayCollection(
                    new ArrayCreatedFilter(false));

            Enumeration e = arrays.elements();
            while (e.hasMoreElements())
            {
                array = (Array) e.nextElement();

                createLogicalDriveTab(array);
            }

        }

        panel.add(arrayTabs, BorderLayout.CENTER);
        add(panel);
    }

    /**
     * The tab's own init is not called here; stateChanged calls it and registers this panel as a
     * listener when the tab is first selected.
     */
    protected void createLogicalDriveTab(Array array)
    {
        ConfigLogicalDrivesTab newTab = new ConfigLogicalDrivesTab(wizard, 
                array, adapter);

        // keep track of the tabs created in this panel
        driveTabs.addElement(newTab);

        arrayTabs.addTab(array.getShortDisplayName(), null, newTab, 
                array.getShortDisplayName());

        // reset the colors of the tab to the defaults
        arrayTabs.setBackgroundAt(arrayTabs.indexOfTab(array.
                getShortDisplayName()), null);
        arrayTabs.
                setForegroundAt(arrayTabs.indexOfTab(array.
                getShortDisplayName()), 
                        null);
    }

    /**
     * Input is blocked for the whole setup and released at the end, and the actions menu gets null
     * while dialogs may appear.
     */
    public void enteringPanel(String panel)
    {
        // disable the menu while dialogs come up
        wizard.getLaunch().updateActionsMenu(null);
        wizard.getLaunch().blockInput(true);

        if (wizard.getAdapter() instanceof NimitzStorageEnclosure)
            wizard.getLaunch().setHelpContext("helpKelsoLogicalDriveCreator");
        else
            wizard.getLaunch().setHelpContext("helpLogicalDriveCreator");

        enteringPanel = panel;

        // With arrays supplied by the wizard, the mode is forced to custom and navigator button 1
        // is disabled, so init gives each new basic drive config type 2.
        if (wizard.getArrays() != null)
        {
            navigator.setProperty("configMode", "custom");
            navigator.setButtonEnabled(1, false);
        }
        else
            navigator.setButtonEnabled(1, true);

        adapter = wizard.getAdapter();
        // Reset before init so checkArrayFreeSpace sees only the tabs built on this visit.
        driveTabs = new Vector();
        init();

        // Express mode replaces the navigation bar with a single Finished button that leads to the
        // summary page; custom mode restores the default button texts and enables buttons 2 and 3.
        if (navigator.getProperty("configMode").equals("express"))
        {
            JPanel buttonPanel = new JPanel();
            buttonPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            JButton finishedButton = new JButton(JCRMUtil.
                    getNLSString("arrayPanelFinished"));
            buttonPanel.add(finishedButton);
            finishedButton.addActionListener(this);
            navigator.replaceDefaultNavigationPanel(buttonPanel);
        }
        else
        {
            navigator.setButtonTextDefaults();
            navigator.setButtonEnabled(2, true);
            navigator.setButtonEnabled(3, true);
        }

        helpText.requestFocus();
        wizard.getLaunch().blockInput(false);
    }

    /**
     * Checks only the selected tab; the other tabs are checked in stateChanged. On failure it
     * shows a modal warning naming the tab's minimum drive size and returns false.
     */
    protected boolean validateDriveSizes()
    {
        ConfigLogicalDrivesTab tab = (ConfigLogicalDrivesTab) arrayTabs.
                getSelectedComponent();
        if (tab.validateDriveSizes() == false)
        {
            Object[] args = { tab.getMinimumDriveSizeObject().
                        getDisplayStringWithUnit() };
            JOptionPane optionPane = 
                    new JOptionPane(JCRMUtil.makeNLSString(
                    "logPanelWrongDriveSize", args), 
                            JOptionPane.WARNING_MESSAGE);
            JDialog dialog = optionPane.createDialog(this, JCRMUtil.
                    getNLSString("warning"));
            dialog.setVisible(true);
            return false;
        }

        return true;
    }

    /**
     * For each tab from this visit whose free space is at least its minimum drive size, sends one
     * client event naming the array. For example, 500 free against a minimum of 100 triggers it,
     * while 50 against 100 does not.
     */
    protected void checkArrayFreeSpace()
    {
        Enumeration e = driveTabs.elements();
        while (e.hasMoreElements())
        {
            ConfigLogicalDrivesTab tab = (ConfigLogicalDrivesTab) e.
                    nextElement();

            // send an alert that there is space left on this array
            if (tab.getFreeSpace() >= tab.getMinimumDriveSize())
            {
                // only a string argument is needed
                Object[] args = { adapter.getArray(tab.getArray()).
                            getArrayName() };

                // create a client event
                ClientRaidEvent event = new ClientRaidEvent(wizard.getDP().
                        getServerName(), 2, 
                        "eventArraySpaceAvail", args, null, adapter.getID(), 
                        false);
                event.setShouldSendEvent(true);

                // sending the event to the managed node will cause it to be logged
                wizard.getLaunch().getManagedSystems().
                        localClientGeneratedAlert(event);
            }
        }
    }

    /**
     * Refuses to leave while the selected tab fails size validation. When heading to the summary
     * it raises the free-space events; for any other target it lists arrays through
     * ArrayTypeFilter(2) over ArrayCreatedFilter(false).
     */
    public boolean exitingPanel(String panel)
    {
        if (validateDriveSizes() == false)
            return false;

        if (panel.equals("summary"))
            checkArrayFreeSpace();
        else
        {
            // if there are no spanned arrays left, go back to the Arrays panel
            Vector spannedArrays;

            spannedArrays = wizard.getAdapter().getArrayCollection(
                    new ArrayTypeFilter(2, 
                            new ArrayCreatedFilter(false)));

            if (spannedArrays.size() == 0)
            {
                // If that list is empty, this method navigates to the arrays page itself and
                // returns false.
                navigator.showPanelByName("arrays", false);
                return false;
            }
        }

        return true;
    }

    /**
     * changeType is not used; updateInterface runs on every tab, selected or not.
     */
    public void driveDefinitionChanged(int changeType)
    {
        // update every tab
        for (int i = 0; i < arrayTabs.getComponentCount(); i++)
        {
            ConfigLogicalDrivesTab tab = (ConfigLogicalDrivesTab) arrayTabs.
                    getComponent(i);
            tab.updateInterface();
        }
    }

    /**
     * Runs on every tab switch. The first unselected tab that fails validation is warned about and
     * re-selected, which fires this method again with that tab now selected and skipped.
     */
    public void stateChanged(ChangeEvent e)
    {
        ConfigLogicalDrivesTab tab;

        // check for errors on the other tabs
        for (int i = 0; i < arrayTabs.getComponentCount(); i++)
        {
            tab = (ConfigLogicalDrivesTab) arrayTabs.getComponent(i);

            // if this is not the currently selected tab, do the validation here,
            // otherwise, let the validation happen when the user exits the panel
            if (arrayTabs.getSelectedComponent() == tab)
                continue;

            if (tab.validateDriveSizes() == false)
            {
                Object[] args = { tab.getMinimumDriveSizeObject().
                            getDisplayStringWithUnit() };
                JOptionPane optionPane = 
                        new JOptionPane(JCRMUtil.makeNLSString(
                        "logPanelWrongDriveSize", args), 
                                JOptionPane.WARNING_MESSAGE);
                JDialog dialog = optionPane.createDialog(this, JCRMUtil.
                        getNLSString("warning"));
                dialog.setVisible(true);
                arrayTabs.setSelectedComponent(tab);
                return;
            }
        }

        // Then the selected tab is set up; it is null when there are no tabs, and the rest is
        // skipped.
        tab = (ConfigLogicalDrivesTab) arrayTabs.getSelectedComponent();

        boolean assignedID = false; // do we need to reset the tab
        if (tab != null)
        {
            int arrayID = ((ConfigLogicalDrivesTab) arrayTabs.
                    getSelectedComponent()).getArray();
            Array array = null;

            // The array is looked up by ID in the basic or spanned collection, depending on the
            // tab's type.
            if (((ConfigLogicalDrivesTab) arrayTabs.getSelectedComponent()).
                    isBasicArray())
                array = adapter.getBasicArray(arrayID);
            else
                array = adapter.getSpannedArray(arrayID);

            Enumeration e1 = array.getLogicalDriveCollection(null).elements();
            while (e1.hasMoreElements())
            {
                LogicalDrive logicalDrive = (LogicalDrive) e1.nextElement();

                // A drive whose ID equals adapter.getLimit(1) gets a new ID through assignID, and
                // assignedID makes the tab refresh below.
                if (logicalDrive.getID() == adapter.getLimit(1))
                {
                    if (logicalDrive instanceof NewBasicLogicalDrive)
                        ((NewBasicLogicalDrive) logicalDrive).assignID();
                    else if (logicalDrive instanceof NewHLogicalDrive)
                        ((NewHLogicalDrive) logicalDrive).assignID();

                    assignedID = true;
                }
            }

            // set up the selected tab
            if (tab.isInitialized() == false)
            {
                // On first selection the tab is initialized and this panel is registered, so later
                // driveDefinitionChanged calls reach it.
                tab.init();
                tab.addDriveDefinitionListener(this);
            }

            if (assignedID == true)
            {
                // After an ID change the detail panel is redrawn and listeners are notified with
                // code 4, which includes this panel once it is registered.
                tab.updateDetailPanel();
                tab.notifyDriveDefinitionListeners(4);
            }

            tab.updateInterface();
        }
    }

    public String getHelpText()
    {
        return (JCRMUtil.getNLSString("logPanelHelp"));
    }

    /**
     * Only the express-mode Finished button registers this listener, so the event source is not
     * checked.
     */
    public void actionPerformed(ActionEvent e)
    {
        // the finished button goes to the summary panel
        navigator.showPanelByName("summary", true);
    }
}
