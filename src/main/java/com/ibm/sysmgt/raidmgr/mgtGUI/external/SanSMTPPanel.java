/*
 * Builds the panel that lists SMTP email recipients for a SAN device: a SanSMTPTable inside a
 * scroll pane, a popup menu of host actions, and a SanSMTPPanelMouseListener for clicks. The
 * constructor stores the model and frame, builds the table, and registers this panel as the
 * table's selection listener. It then creates the actions. valueChanged later enables or disables
 * those actions as rows are selected, so they must exist before the first selection event arrives.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.external;

import com.ibm.sysmgt.raidmgr.agentGUI.ManagementAgentGUI;
import com.ibm.sysmgt.raidmgr.agentGUI.SMTPPanel;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.AddSMTPHostAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.LastEventDetailAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMPopupMenu;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.HelpCurrentTopicAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.actions.AddSanSMTPHostAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.actions.DeleteSanSMTPHostAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.actions.EnableSanSMTPMessagesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.actions.ModifySMTPSanAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.actions.ModifySanSMTPHostAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.actions.SendSanTestMessageAction;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;

public class SanSMTPPanel extends SMTPPanel
{
    private SanSMTPTableModel tableModel;

    /**
     * The model is kept here as well as inside the table. getSanTableModel hands it to the mouse
     * listener, which reads the record for a double-clicked row from it.
     */
    public SanSMTPPanel(SanSMTPTableModel m, ManagementAgentGUI frm)
    {
        tableModel = m;
        mainFrame = frm;
        setLayout(new BorderLayout());

        //  The Table and its everyday items
        smtpTable = new SanSMTPTable (tableModel);
        SanEventsGUITableCellRenderer ar = new SanEventsGUITableCellRenderer();

        // Every column of the SMTP model reports String.class, so this one renderer draws all
        // cells, including the "check" markers of the three event columns.
        smtpTable.setDefaultRenderer(String.class, ar);
        
        smtpTablePane = new JScrollPane(smtpTable);
        smtpTablePane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        smtpTablePane.getViewport().setBackground(UIManager.getColor("window"));
        // A 1x1 minimum lets the layout shrink the pane freely, while 600x200 is the size asked
        // for when there is room.
        smtpTablePane.setMinimumSize(new Dimension(1,1));
        smtpTablePane.setPreferredSize(new Dimension(600,200));
         setBackground(UIManager.getColor("window"));
        smtpTablePane.setBackground(UIManager.getColor("window"));
        add(smtpTablePane, BorderLayout.CENTER);

        //update the display based on what is selected in the list
        smtpTable.getSelectionModel().addListSelectionListener(this);

        //listener to handle showing popup menu, and double click fires the modify host panel
        SanSMTPPanelMouseListener smtpMouse = new SanSMTPPanelMouseListener(this);
        // The listener is registered on both the scroll pane and the table, so clicks in the empty
        // viewport area below the last row also reach it, and it clears the selection there.
        smtpTablePane.addMouseListener(smtpMouse);
        smtpTable.addMouseListener(smtpMouse);

        // This must run after smtpTable exists, because LastEventDetailAction is built on it. It
        // must also run before any selection change, because valueChanged dereferences every
        // action.
        buildMenuAndToolBar();

    }

    private void buildMenuAndToolBar()
    {
        //Create all of our special Actions
        theDelAction = new DeleteSanSMTPHostAction(this);
        // Delete, send-test, last-event and modify start disabled because nothing is selected yet;
        // valueChanged turns them on when exactly one row is selected.
        theDelAction.setEnabled(false);
        theAddAction = new AddSanSMTPHostAction(this);
        theSendTestAction = new SendSanTestMessageAction(this);
        theSendTestAction.setEnabled(false);

        // Create our required actions
        theLastEventDetailAction = new LastEventDetailAction(smtpTable, "eventViewerLastEvent");  // NLS_ENCODE_OFF
        theLastEventDetailAction.setEnabled(false);
        theModifyAction = new ModifySanSMTPHostAction(this);
        theModifyAction.setEnabled(false);
        theHelpAction = new HelpCurrentTopicAction(mainFrame);

	// The server-settings action is enabled from the start, every branch of valueChanged leaves it
	// enabled, and it is not added to the popup.
	theModifyServerAction = new ModifySMTPSanAction(this);
	theModifyServerAction.setEnabled(true);

        // The popup holds add, delete and modify, then a separator, then send-test; the mouse
        // listener shows it on a right-button release.
        theSmtpPopup = new JCRMPopupMenu();
        theAddAction.addTo(theSmtpPopup);
        theDelAction.addTo(theSmtpPopup);
        theModifyAction.addTo(theSmtpPopup);
        theSmtpPopup.addSeparator();
        theSendTestAction.addTo(theSmtpPopup);

        //menu items to turn SMTP messages on/off
        enableSMTPMessagesAction = new EnableSanSMTPMessagesAction(mainFrame, mainFrame.getSMTPMessagesEnabled());

    }

    /**
     * The mouse listener uses this to fetch the NimitzEmailRecord behind a double-clicked row.
     */
    public SanSMTPTableModel getSanTableModel()
    {
        return tableModel;
    }

    public AddSMTPHostAction getAddAction()
    {
        return theAddAction;
    }


    /**
     * Sets the actions' enabled state from the number of selected rows. With none selected, the
     * row-based actions are disabled. With exactly one, they are enabled. With two or more,
     * neither branch runs, so each action keeps its prior state; for example, extending a one-row
     * selection to two leaves delete and modify enabled. The isEnabled checks only skip redundant
     * setEnabled calls.
     */
    public void valueChanged(ListSelectionEvent evt) {
        // When the table selection changes, update the enabled state of the actions
	int[] rows = smtpTable.getSelectedRows();
        int rowLength = rows.length;
        if (rowLength == 0) {
	    theLastEventDetailAction.setEnabled(false);
            theDelAction.setEnabled(false);
            if (theModifyAction.isEnabled())
        	theModifyAction.setEnabled(false);
	    if (theModifyServerAction.isEnabled())
		theModifyServerAction.setEnabled(true);
            if (theSendTestAction.isEnabled())
        	theSendTestAction.setEnabled(false);
        }
        else if (rowLength == 1) {
	    theLastEventDetailAction.setEnabled(true);
            if (!theDelAction.isEnabled())
        	theDelAction.setEnabled(true);
            if (!theModifyAction.isEnabled())
        	theModifyAction.setEnabled(true);
	    if (!theModifyServerAction.isEnabled())
		theModifyServerAction.setEnabled(true);
            // Send-test also depends on the frame's SMTP messages setting. For example, one row
            // selected while messages are turned off leaves send-test disabled, even though delete
            // and modify become enabled.
            if (!theSendTestAction.isEnabled() && mainFrame.getSMTPMessagesEnabled())
        	theSendTestAction.setEnabled(true);
        }
    }
}
