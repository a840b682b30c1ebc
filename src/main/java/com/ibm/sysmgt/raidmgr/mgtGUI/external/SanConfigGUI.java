package com.ibm.sysmgt.raidmgr.mgtGUI.external;

import com.ibm.sysmgt.raidmgr.agentGUI.ManagementAgentGUI;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.ExitAction;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.SAN;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzEmailRecord;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzSnmpRecord;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.ManagedSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.HelpAboutAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.HelpCloseAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.HelpContentsAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.HelpCurrentTopicAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.HelpSearchAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.dialogs.SMTPSanPropertyDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpSystem;
import com.ibm.sysmgt.raidmgr.util.JCRMAgentGUIParameters;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseMotionAdapter;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;

/**
 * The <code>SanConfigGUI</code> class implements the Storage
 * Manager GUI.
 */
public class SanConfigGUI
        extends ManagementAgentGUI {

    private SanSMTPTableModel sanSMTPTableModel;
    private SanSNMPTableModel sanSNMPTableModel;
    private SanSecurityTableModel sanSecurityTableModel;
    private SanScheduleTableModel sanScheduleTableModel;

    private GUIDataProc dp;
    private SAN san;
    private String titleNLSString;

    /**
     * Constructs a <code>SanConfigGUI</code> object.
     *
     * @param systemIN the system this dialog is associated with.
     */
    public SanConfigGUI(ManagedSystem systemIN, Launch l) {

        this.managedSystem = systemIN;
        this.san = (SAN) managedSystem.getRaidSystemForTree();
        this.hostname = systemIN.getManagedSystemName();
        this.launch = l;
        this.dp = managedSystem.getGUIDataProc();
        this.titleNLSString = "titleManagementStationConfig";

        glassPane = (JPanel) getGlassPane();
        glassPane.addMouseListener(
                new MouseAdapter() {
                });
        glassPane.addMouseMotionListener(
                new MouseMotionAdapter() {
                });

        GUIForLocalAgent = hostname.equals(JCRMNet.getHostname());

        parameters = new JCRMAgentGUIParameters();

        setResizable(true);
        theTabbedPane = new JTabbedPane();
        snmpIcon = (getSNMPTrapsEnabled()) ? snmpOnIcon : snmpOffIcon;
        smtpIcon = (getSMTPMessagesEnabled()) ? smtpOnIcon : smtpOffIcon;
        securityIcon = securityOnIcon;
        schedulerIcon = schedulerOnIcon;

        Vector snmpTrapConfiguration = dp.getSnmpTrapConfiguration();
        NimitzSnmpRecord nimitzSnmpRecord = (NimitzSnmpRecord) snmpTrapConfiguration.firstElement();
        if (!nimitzSnmpRecord.isValid()) {
            snmpTrapConfiguration = new Vector();
        }
        sanSNMPTableModel = new SanSNMPTableModel(snmpTrapConfiguration);
        theSNMPPanel = new SanSNMPPanel(sanSNMPTableModel, this);

        Vector emailEventConfiguration = dp.getEmailEventConfiguration();
        NimitzEmailRecord nimitzEmailRecord = (NimitzEmailRecord) emailEventConfiguration.firstElement();
        if (!nimitzEmailRecord.isValid()) {
            emailEventConfiguration = new Vector();
        }
        sanSMTPTableModel = new SanSMTPTableModel(emailEventConfiguration);
        theSMTPPanel = new SanSMTPPanel(sanSMTPTableModel, this);

        Vector sanUsers = getSan().getUsers();
        sanSecurityTableModel = new SanSecurityTableModel(sanUsers);
        theSecurityPanel = new SanSecurityPanel(sanSecurityTableModel, this);

        Vector schedule = getSan().getSchedule();
        sanScheduleTableModel = new SanScheduleTableModel(schedule);
        schedulePanel = new SanSchedulePanel(sanScheduleTableModel, this);

        // tab type IDs: 1 = security, 3 = SNMP, 4 = SMTP, 5 = schedule
        tabList = new Vector();
        theTabbedPane.addTab(JCRMUtil.getNLSString("secTitleAbbrev"), securityIcon, theSecurityPanel, JCRMUtil.getNLSString("secTitleAbbrev"));
        tabList.add(new Integer(1));
        theTabbedPane.addTab(JCRMUtil.getNLSString("snmpTitleAbbrev"), snmpIcon, theSNMPPanel, JCRMUtil.getNLSString("snmpTitleAbbrev"));
        tabList.add(new Integer(3));
        theTabbedPane.addTab(JCRMUtil.getNLSString("smtpTitleAbbrev"), smtpIcon, theSMTPPanel, JCRMUtil.getNLSString("smtpTitleAbbrev"));
        tabList.add(new Integer(4));
        theTabbedPane.addTab(JCRMUtil.getNLSString("scheduleTitleAbbrev"), schedulerIcon, schedulePanel, JCRMUtil.getNLSString("scheduleTitleAbbrev"));
        tabList.add(new Integer(5));
        theTabbedPane.addChangeListener(this);

        // Exit RaidManager if window is closed
        addWindowListener(new ExitAction(this));

        buildMenuAndToolBar();
        selectTab(1);
        setDynamicMenuAndToolbar();

        cardPanel = new JPanel();
        cardPanel.setMinimumSize(new Dimension(1, 1));
        cardPanel.setLayout(new CardLayout());
        cardPanel.setName("CardLayoutPanel");

        mainPanel = new JPanel();
        mainPanel.setBackground(UIManager.getColor("desktop"));
        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(theTabbedPane, BorderLayout.CENTER);
        mainPanel.add(theToolBar, BorderLayout.NORTH);

        cardPanel.add(mainPanel, "mainPanel");
        CardLayout cl = (CardLayout) (cardPanel.getLayout());
        cl.show(cardPanel, "mainPanel");
        setContentPane(cardPanel);

        setSize(JCRMUtil.getAgentGUIParameters().getFrameSize());
        final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                if (((screenSize.width - getSize().width) > 10) && ((screenSize.height - getSize().height) > 10)) {
                    JCRMUtil.getAgentGUIParameters().setFrameSize(getSize());
                }
            }

            public void componentMoved(ComponentEvent e) {
                if (((screenSize.width - getSize().width) > 10) && ((screenSize.height - getSize().height) > 10)) {
                    JCRMUtil.getAgentGUIParameters().setFrameLocation(getLocation());
                }
            }
        });
        addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_F1) {
                    String helpID = getHelpContext();
                    if (helpID == null || helpID.length() < 0)
                        helpID = "helpContents";
                    activateHelp(HelpSystem.getURLFromID(helpID));
                }
            }

        });
        setLocation(JCRMUtil.getAgentGUIParameters().getFrameLocation());
        ImageIcon icon = JCRMImageIcon.getIcon(JCRMOS.getOS() == '\u0003' ? "oem/RaidManS.gif" : "oem/RaidMan.gif");
        setIconImage(icon.getImage());

        pack();

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    /**
     * Returns the context in the tree from where the help was called.
     *
     * @return the context in the tree from where the help was called.
     */
    public String getHelpContext() {
        switch (getTabTypeFromIndex(getTabbedPane().getSelectedIndex())) {
            case 1:
                return new String("helpSanSecurityMgr");
            case 3:
                return new String("helpSanSNMPMgr");
            case 4:
                return new String("helpSanSMTPMgr");
            default:
                return new String("helpContents");
        }
    }

    private void buildMenuAndToolBar() {
        theToolBar.setFloatable(false);
        theFileMenu.setMnemonic(JCRMUtil.getNLSString("fileMenuShortcut").charAt(0));
        theMenuBar.add(theFileMenu);
        theHelpCloseAction = new HelpCloseAction(this);
        theHelpCloseAction.setEnabled(false);
        theHelpCloseAction.addTo(theFileMenu);
        theFileMenu.addSeparator();
        theExitAction = new ExitAction(this);
        theExitAction.addTo(theFileMenu);

        theViewMenu.setMnemonic(JCRMUtil.getNLSString("viewMenuShortcut").charAt(0));
        theMenuBar.add(theViewMenu);
        theToolbarCheckBoxItem = new JCheckBoxMenuItem(JCRMUtil.getNLSString("viewToolbar"));
        theViewMenu.add(theToolbarCheckBoxItem);
        theToolbarCheckBoxItem.setMnemonic(JCRMUtil.getNLSString("viewToolbarShortcut").charAt(0));
        theToolbarCheckBoxItem.setSelected(JCRMUtil.getAgentGUIParameters().getShowToolBar());
        theToolbarCheckBoxItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JCheckBoxMenuItem cb = (JCheckBoxMenuItem) e.getSource();
                showToolBar(cb.isSelected());
            }
        });

        theActionsMenu.setMnemonic(JCRMUtil.getNLSString("actionMenuShortcut").charAt(0));
        theMenuBar.add(theActionsMenu);

        theHelpMenu.setMnemonic(JCRMUtil.getNLSString("helpMenuShortcut").charAt(0));
        theMenuBar.add(theHelpMenu);
        theHelpAction = new HelpCurrentTopicAction(this);
        theHelpAction.addTo(theHelpMenu);
        theHelpSearchAction = new HelpSearchAction(this);
        if (theHelpSearchAction.isValidInContext())
            theHelpSearchAction.addTo(theHelpMenu);
        theHelpContentsAction = new HelpContentsAction(this);
        theHelpContentsAction.addTo(theHelpMenu);
        theHelpMenu.addSeparator();
        theHelpAboutAction = new HelpAboutAction(this);
        theHelpAboutAction.addTo(theHelpMenu);

        setJMenuBar(theMenuBar);

        theToolBar.setVisible(JCRMUtil.getAgentGUIParameters().getShowToolBar());
    }

    /**
     * Enables or disables SNMP traps.
     *
     * @param enabled <b>true</b> to enable SNMP traps, <b>false</b> to disable.
     *                Any other value is invalid.
     */
    public void setSNMPTrapsEnabled(boolean enabled) {
        theSNMPPanel.getEnableSNMPTrapsAction().setSNMPTrapsEnabled(enabled);
        theSNMPPanel.setActionsMenuItems(theActionsMenu);
        setSNMPTabIcon((enabled) ? 1 : 0);
    }

    /**
     * Returns whether SNMP traps are enabled.
     *
     * @return <b>true</b> if SNMP traps are enabled, <b>false</b> if not.
     */
    public boolean getSNMPTrapsEnabled() {
        return dp.isSnmpEnabled();
    }

    /**
     * Enables or disables SMTP messages.
     *
     * @param enabled <b>true</b> to enable SMTP messages, <b>false</b> to disable.
     *                Any other value is invalid.
     */
    public void setSMTPMessagesEnabled(boolean enabled) {
        theSMTPPanel.getEnableSMTPMessagesAction().setSMTPMessagesEnabled(enabled);
        theSMTPPanel.setActionsMenuItems(theActionsMenu);
        setSMTPTabIcon((enabled) ? 1 : 0);
    }

    /**
     * Returns whether SMTP messages are enabled.
     *
     * @return <b>true</b> if SMTP messages are enabled, <b>false</b> if not.
     */
    public boolean getSMTPMessagesEnabled() {
        return dp.isEmailEnabled();
    }

    /**
     * Returns the tabbed pane on this panel.
     *
     * @return the tabbed pane.
     */
    public JTabbedPane getTabbedPane() {
        return theTabbedPane;
    }

    /**
     * Hides this dialog's menu popups.
     */
    public void hideMenuPopups() {
        int numMenus = theMenuBar.getMenuCount();
        for (int i = 0; i < numMenus; i++) {
            JMenu menu = theMenuBar.getMenu(i);
            if ((menu != null) && menu.isPopupMenuVisible())
                menu.setPopupMenuVisible(false);
        }
    }

    /**
     * Selects a tab where the IDs correspond to the following:
     * <ul>
     * <li><b>1</b> Security
     * <li><b>3</b> SNMP
     * <li><b>4</b> SMTP
     * </ul>
     *
     * @param tabNo the ID of the desired tab.
     */
    public void selectTab(int tabNo) {
        theTabbedPane.setSelectedIndex(getTabIndexFromType(tabNo));
    }

    private int getTabIndexFromType(int tabID) {
        int index = tabList.indexOf(new Integer(tabID));
        return (index != -1) ? index : 0;
    }

    private int getTabTypeFromIndex(int tabIndex) {
        try {
            return ((Integer) tabList.elementAt(tabIndex)).intValue();
        } catch (ArrayIndexOutOfBoundsException ex) {
            return 3;
        }
    }

    private void setDynamicMenuAndToolbar() {
        String subStr = "";
        int curType = getTabTypeFromIndex(theTabbedPane.getSelectedIndex());
        switch (curType) {
            case 3:
                theSNMPPanel.setActionsMenuItems(theActionsMenu);
                theSNMPPanel.setToolBarItems(theToolBar);
                subStr = JCRMUtil.getNLSString("snmpTitleAbbrev");
                break;
            case 4:
                theSMTPPanel.setActionsMenuItems(theActionsMenu);
                theSMTPPanel.setToolBarItems(theToolBar);
                subStr = JCRMUtil.getNLSString("smtpTitleAbbrev");
                break;
            case 1:
                theSecurityPanel.setActionsMenuItems(theActionsMenu);
                theSecurityPanel.setToolBarItems(theToolBar);
                subStr = JCRMUtil.getNLSString("secTitleAbbrev");
                break;
            case 5:
                schedulePanel.setActionsMenuItems(theActionsMenu);
                schedulePanel.setToolBarItems(theToolBar);
                subStr = JCRMUtil.getNLSString("scheduleTitleAbbrev");
        }
        theActionsMenu.setEnabled(theActionsMenu.getItemCount() > 0);
        setTitle(JCRMUtil.makeNLSString(titleNLSString, new Object[]{subStr, hostname}));
    }

    /**
     * Turns SNMP on or off in the tab icon
     *
     * @param onOff 1 indicates on 0 indicates off
     */
    public void setSNMPTabIcon(int onOff) {
        snmpIcon = (onOff == 1) ? snmpOnIcon : snmpOffIcon;
        theTabbedPane.setIconAt(getTabIndexFromType(3), snmpIcon);
        theTabbedPane.invalidate();
        theTabbedPane.validate();
        theTabbedPane.repaint();
    }

    /**
     * Turns SMTP on or off on the tab icon
     *
     * @param onOff 1 indicates on 0 indicates off
     */
    public void setSMTPTabIcon(int onOff) {
        smtpIcon = (onOff == 1) ? smtpOnIcon : smtpOffIcon;
        theTabbedPane.setIconAt(getTabIndexFromType(4), smtpIcon);
        theTabbedPane.invalidate();
        theTabbedPane.validate();
        theTabbedPane.repaint();
    }

    private void showToolBar(boolean show) {
        JCRMUtil.getAgentGUIParameters().setShowToolBar(show);
        if (show) {
            theToolBar.setVisible(true);
            theSNMPPanel.increaseTableHeight(-theToolBar.getSize().height);
            theSMTPPanel.increaseTableHeight(-theToolBar.getSize().height);
        } else {
            theToolBar.setVisible(false);
            theSNMPPanel.increaseTableHeight(theToolBar.getSize().height);
            theSMTPPanel.increaseTableHeight(theToolBar.getSize().height);
        }
        getContentPane().invalidate();
        getContentPane().validate();
    }

    /**
     * Processes a tabbed pane change event.
     *
     * @param e the tabbed pane event.
     */
    public void stateChanged(ChangeEvent e) {
        setDynamicMenuAndToolbar();
        if (getTabTypeFromIndex(theTabbedPane.getSelectedIndex()) == 4) {
            Vector emailEventConfiguration = dp.getEmailEventConfiguration();
            NimitzEmailRecord nimitzEmailRecord = (NimitzEmailRecord) emailEventConfiguration.firstElement();
            if (nimitzEmailRecord.getSmtpServerAddress().length() == 0) {
                // no SMTP server is configured yet, show the property dialog for the SMTP server
                SMTPSanPropertyDialog dlg = new SMTPSanPropertyDialog(theSMTPPanel, true);
                dlg.setSMTPServerName(nimitzEmailRecord.getSmtpServerAddress());
                dlg.setReplyToAddress(nimitzEmailRecord.getFromAddress());
                dlg.enableFields(true);
                dlg.setVisible(true);
                dlg.dispose();
            }
        }
    }

    /**
     * Disposes this GUI's window.
     */
    public void removeAgentGUI() {
        dispose();
    }

    /**
     * Returns the GUI data processor.
     *
     * @return a GUI data processor.
     */
    public GUIDataProc getGUIDataProc() {
        return dp;
    }

    /**
     * Sets the san object to sanIN.
     *
     * @param sanIN the SAN to set.
     */
    public void setSan(SAN sanIN) {
        san = sanIN;
    }

    /**
     * Returns the san object.
     *
     * @return the san object.
     */
    public SAN getSan() {
        return san;
    }

    /**
     * Returns the Security table model.
     *
     * @return the security table model.
     */
    public SanSecurityTableModel getSanSecurityTableModel() {
        return sanSecurityTableModel;
    }

    /**
     * Returns the SMTP table model.
     *
     * @return the SMTP table model.
     */
    public SanSMTPTableModel getSanSMTPTableModel() {
        return sanSMTPTableModel;
    }

    /**
     * Returns the SNMP table model.
     *
     * @return the SNMP table model.
     */
    public SanSNMPTableModel getSanSNMPTableModel() {
        return sanSNMPTableModel;
    }

    /**
     * Returns the Schedule table model.
     *
     * @return the schedule table model.
     */
    public SanScheduleTableModel getSanScheduleTableModel() {
        return sanScheduleTableModel;
    }

    /**
     * Shows a dialog stating the requested operation could not be
     * performed remotely.
     */
    public void showRemoteErrorDialog() {
        if (GUIForLocalAgent) {
            JCRMDialog.showMessageDialog(this,
                    JCRMUtil.getNLSString("opFailedLocalAgent"),
                    JCRMUtil.getNLSString("error"),
                    0);
        } else {
            JCRMDialog.showMessageDialog(this,
                    JCRMUtil.getNLSString("opFailedRemoteAgent"),
                    JCRMUtil.getNLSString("error"),
                    0);
        }
    }

}
