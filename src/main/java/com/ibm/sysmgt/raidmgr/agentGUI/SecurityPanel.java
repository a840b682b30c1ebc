package com.ibm.sysmgt.raidmgr.agentGUI;

import com.ibm.sysmgt.raidmgr.agentGUI.actions.AddUserAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.DeleteUserAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.EnableSecurityAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.ModifyUserAction;
import com.ibm.sysmgt.raidmgr.common.SecurityManagerIntf;
import com.ibm.sysmgt.raidmgr.common.UserAccount;
import com.ibm.sysmgt.raidmgr.eventviewer.EventTableModel;
import com.ibm.sysmgt.raidmgr.eventviewer.EventViewer;
import com.ibm.sysmgt.raidmgr.eventviewer.SecurityEventTableModel;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMMenu;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMPopupMenu;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMToolBar;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.HelpCurrentTopicAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.rmi.RemoteException;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
* This class puts into place all of the necessary buttons and menu
* item actions. It also defines the various actions and handlers on these commands.
*/
public class SecurityPanel extends JPanel implements ListSelectionListener {
    /**
     * The main agent GUI frame.
     */
    protected ManagementAgentGUI mainFrame;
    /**
    * The table model with the list of user accounts.
    */
    protected SecurityTableModel tableModel = null;
    /**
    * The security table.
    */
    protected JTable securityTable = null;
    /**
    * The pane for scrolling large lists.
    */
    protected JScrollPane securityTablePane = null;

    /**
    * Popup menu item to spawn popup.
    */
    protected JCRMPopupMenu theSecurityPopup = null;
    private EnableSecurityAction enableSecurityAction;

    protected DeleteUserAction theDelUserAction = null;
    protected AddUserAction theAddUserAction = null;
    protected ModifyUserAction theModifyUserAction = null;

    protected HelpCurrentTopicAction theHelpAction = null;

    /**
    * The security event viewer.
    */
    private EventViewer eventViewer;

    /**
    * The handler for Event viewer commands
    */
    private SecurityEventTableModel eventTableModel = null;

    /**
     * Leaves every field null; most methods here would then throw, so this form only suits callers
     * that set nothing up.
     */
    public SecurityPanel() {}

    /**
     * Creates the security panel
     *
     * @param model The security table model.
     * @param sev the security event viewer.
     * @param setm the security event table model.
     * @param frm the main agent GUI frame.
     */
    public SecurityPanel(SecurityTableModel model,
                         EventViewer sev,
                         SecurityEventTableModel setm,
                         ManagementAgentGUI frm) {
        tableModel = model;

        eventViewer = sev;

        this.eventTableModel = setm;

        mainFrame = frm;
        setLayout(new BorderLayout());
        securityTable = new SecurityTable(tableModel);
        securityTablePane = new JScrollPane(securityTable);
        securityTablePane.setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
        securityTablePane.getViewport().setBackground(UIManager.getColor("window"));
        securityTablePane.setBackground(UIManager.getColor("window"));
        setBackground(UIManager.getColor("window"));
        securityTablePane.setPreferredSize(new Dimension(600, 200));

        // A 1 by 1 minimum lets the divider move almost all the way up over the table.
        securityTablePane.setMinimumSize(new Dimension(1, 1));
        JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, securityTablePane, eventViewer) {
            boolean firstPaint = true;

            public void paint(Graphics g) {
                // on the first paint only place the divider in the middle
                if (firstPaint) {
                    // The proportional divider location needs a real size, which exists only once
                    // painting starts; the repaint draws the pane after the divider has moved.
                    setDividerLocation(.5);
                    firstPaint = false;
                    repaint();
                } else {
                    super.paint(g);
                }
            }
        };
        this.add(splitPane, BorderLayout.CENTER);
        // The listener must be added before the actions exist, but valueChanged only runs on user
        // selection, after buildMenuAndToolBar.
        securityTable.getSelectionModel().addListSelectionListener(this);
        // install MouseAdapter for the securityTable and the security panel.
        SecurityPanelMouseListener listener = new SecurityPanelMouseListener(this);
        securityTablePane.addMouseListener(listener);
        securityTable.addMouseListener(listener);
        buildMenuAndToolBar();
        eventViewer.getEventTable().getAccessibleContext().setAccessibleName(
                JCRMUtil.getNLSString("secEventViewerDesc"));
    }

    private void buildMenuAndToolBar() {
        boolean securityEnabled = false;
        try {
            // If the security manager cannot be reached, security is treated as disabled.
            securityEnabled = mainFrame.getSecurityManager().isSecurityEnabled();
        } catch (Exception ex) {
        }

        //store all the actions for later use
        theDelUserAction = new DeleteUserAction(this);
        // Delete and modify need a selected row, and nothing is selected at start.
        theDelUserAction.setEnabled(false);
        theAddUserAction = new AddUserAction(this);
        theModifyUserAction = new ModifyUserAction(this);
        theModifyUserAction.setEnabled(false);
        theHelpAction = new HelpCurrentTopicAction(mainFrame);

        // create the popup menu and add the 3 menu items
        // to it
        theSecurityPopup = new JCRMPopupMenu();
        theAddUserAction.addTo(theSecurityPopup);
        theDelUserAction.addTo(theSecurityPopup);
        theModifyUserAction.addTo(theSecurityPopup);

        enableSecurityAction = new EnableSecurityAction(mainFrame, securityEnabled);
    }

    EnableSecurityAction getEnableSecurityAction() {
        return enableSecurityAction;
    }

    /**
     * Causes the table model to cache off a new list of user accounts.
     * It will then ensure that the
     * screen will be repainted with the new list.
     */
    public void refreshUserAccountList() {
        try {
            // On a RemoteException the old list and selection are kept without notice.
            tableModel.refreshUserAccountList(getSecurityManager().getUserAccountList());
            // deselect all rows.
            securityTable.clearSelection();
        } catch (RemoteException e) {
        }
    }

    public SecurityManagerIntf getSecurityManager() {
        return mainFrame.getSecurityManager();
    }

    /**
     * Returns the handler for Event viewer commands
     */
    public EventTableModel getEventTableModel() {
        return eventTableModel;
    }

    /**
     * Returns the reference to the Event viewer Panel
     */
    public EventViewer getEventViewer() {
        return eventViewer;
    }

    /**
     * returns the popup menu
     */
    public JCRMPopupMenu getPopupMenu() {
        return theSecurityPopup;
    }

    /**
     * returns the SecurityTable
     */
    public JTable getSecurityTable() {
        return securityTable;
    }

    /**
     * returns the reference to the AgentGUI
     */
    public ManagementAgentGUI getAgentGUI() {
        return mainFrame;
    }

    /**
     * Get the table Model of the security panel.
     */
    public SecurityTableModel getTableModel() {
        return tableModel;
    }

    /**
     * Hides the popup menus.
     */
    public void hideMenuPopups() {
        if (theSecurityPopup.isVisible()) {
            theSecurityPopup.setVisible(false);
        }
        getEventViewer().getPopupMenu().setVisible(false);
    }

    /**
     * Increases the size of the table depending on the argument.
     * This is needed if the status bar is removed when the table
     * remains constant height.
     *
     * @param inc The number of pixels to increase the table height by.
     */
    public void increaseTableHeight(int inc) {
        Dimension d = securityTablePane.getSize();
        d.height += inc;
        securityTablePane.setSize(d);
    }

    /**
    * This will add the various menu items on the Security tab
    * to the given menu.
    *
    * @param actions the menu to which to add the menu items.
    */
    public void setActionsMenuItems(JCRMMenu actions) {
        // The menu is shared between tabs, so it is cleared before this tab's items are added.
        if (actions.getMenuComponentCount() > 0) {
            actions.removeAll();
        }
        theAddUserAction.addTo(actions);
        theDelUserAction.addTo(actions);
        theModifyUserAction.addTo(actions);
        actions.addSeparator();
        if (enableSecurityAction != null) {
            enableSecurityAction.addTo(actions);
        }
    }

    /**
    * This will add the various toolbar buttons on the Security tab
    * to the given toolbar.
    *
    * @param theToolBar the toolbar to which to add the buttons.
    */
    public void setToolBarItems(JCRMToolBar theToolBar) {
        theToolBar.removeAll();
        // add the various buttons to the toolbar.
        theAddUserAction.addTo(theToolBar);
        theDelUserAction.addTo(theToolBar);
        theModifyUserAction.addTo(theToolBar);
        theToolBar.addSeparator();
        theHelpAction.addTo(theToolBar);
        // Components changed after the toolbar was shown, so it must be laid out and painted
        // again.
        theToolBar.invalidate();
        theToolBar.validate();
        theToolBar.repaint();
    }

    /**
    * Notifies this object that the selection has changed.
    *
    * @param event The table event item.
    */
    public void valueChanged(ListSelectionEvent event) {
        int[] selectedRows = securityTable.getSelectedRows();
        int rowLength = selectedRows.length;

        if (rowLength == 0) {
            if (theDelUserAction.isEnabled()) {
                theDelUserAction.setEnabled(false);
            }
            if (theModifyUserAction.isEnabled()) {
                theModifyUserAction.setEnabled(false);
            }
            if (!theAddUserAction.isEnabled()) {
                theAddUserAction.setEnabled(true);
            }
        } else if (rowLength == 1) {
            // Only the first row can hold the default account, so the name is checked only there.
            if (securityTable.getSelectedRow() == 0) {

                // the default user account in the first row cannot be deleted
                UserAccount acc = tableModel.getRow(securityTable.getSelectedRow());

                if (acc == null) return;
                if ((acc.getLoginName() != null) &&
                    (acc.getLoginName().equals(JCRMUtil.getNLSString("secDefaultUsername")))) {
                    theDelUserAction.setEnabled(false);
                } else {
                    theDelUserAction.setEnabled(true);
                }
            } else {

                theDelUserAction.setEnabled(true);
            }
            if (!theModifyUserAction.isEnabled()) {
                theModifyUserAction.setEnabled(true);
            }
            if (!theAddUserAction.isEnabled()) {
                theAddUserAction.setEnabled(true);
            }
        } else //if multiple items are selected

        {
            // Several rows can be deleted together, but modify and add work on one account only.
            UserAccount acc = securityTable.isRowSelected(0) ? tableModel.getRow(0) : null;
            if ((acc != null) && (acc.getLoginName() != null) &&
                (acc.getLoginName().equals(JCRMUtil.getNLSString("secDefaultUsername")))) {
                theDelUserAction.setEnabled(false);
            } else if (!theDelUserAction.isEnabled()) {
                theDelUserAction.setEnabled(true);
            }
            if (theModifyUserAction.isEnabled()) {
                theModifyUserAction.setEnabled(false);
            }
            if (theAddUserAction.isEnabled()) {
                theAddUserAction.setEnabled(false);
            }
        }
    }
}
