/*
 * Builds the panel that lists SNMP trap destinations for a SAN device: a SanSNMPTable in a scroll
 * pane, a popup of add, delete, modify and send-test actions, and a SanSNMPPanelMouseListener for
 * clicks. The constructor stores the model and frame, registers this panel as the table's
 * selection listener, and then creates the actions. valueChanged later enables or disables them
 * from the selection, so they must exist before the first selection event. Unlike the SMTP panel,
 * this one has no server-settings action, and send-test depends on the frame's SNMP traps setting.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.external;

import com.ibm.sysmgt.raidmgr.agentGUI.ManagementAgentGUI;
import com.ibm.sysmgt.raidmgr.agentGUI.SNMPPanel;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.AddHostAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.LastEventDetailAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMPopupMenu;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.HelpCurrentTopicAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.actions.AddSanSNMPHostAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.actions.DeleteSanSNMPHostAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.actions.EnableSanSNMPTrapsAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.actions.ModifySanSNMPHostAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.actions.SendSanTestTrapAction;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;

public class SanSNMPPanel extends SNMPPanel
{
    private SanSNMPTableModel tableModel;

    /**
     * getSanTableModel hands this same model to the mouse listener, which reads the
     * NimitzSnmpRecord for a double-clicked row from it.
     */
    public SanSNMPPanel(SanSNMPTableModel m, ManagementAgentGUI frm)
    {
        tableModel = m;
        mainFrame = frm;
        setLayout(new BorderLayout());

        //  The Table and its everyday items
        snmpTable = new SanSNMPTable (tableModel);
        // The renderer is registered for String.class, so it draws every cell whose model column
        // class is String.
        snmpTable.setDefaultRenderer(String.class, new SanEventsGUITableCellRenderer());

        snmpTablePane = new JScrollPane(snmpTable);
        snmpTablePane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        snmpTablePane.getViewport().setBackground(UIManager.getColor("window"));
        snmpTablePane.setMinimumSize(new Dimension(1,1));
        // A 1x1 minimum lets the layout shrink the pane freely; 600x200 is the preferred size.
        snmpTablePane.setPreferredSize(new Dimension(600,200));
        setBackground(UIManager.getColor("window"));
        snmpTablePane.setBackground(UIManager.getColor("window"));

        add(snmpTablePane, BorderLayout.CENTER);

        snmpTable.getSelectionModel().addListSelectionListener(this);

        //listener to handle showing popup menu, and double click fires the modify host dialog
        SanSNMPPanelMouseListener snmpMouse = new SanSNMPPanelMouseListener(this);
        // The listener is added to both the scroll pane and the table, so clicks in the empty area
        // under the rows also reach it, and it clears the selection there.
        snmpTablePane.addMouseListener(snmpMouse);
        snmpTable.addMouseListener(snmpMouse);

        // This runs after snmpTable exists, since LastEventDetailAction wraps it, and before any
        // selection change, since valueChanged uses every action.
        buildMenuAndToolBar();
    }

    private void buildMenuAndToolBar()
    {
        //Create all of our special Actions
        theDelAction = new DeleteSanSNMPHostAction(this);
        // The row-based actions start disabled because nothing is selected yet; valueChanged
        // enables them for a single selected row.
        theDelAction.setEnabled(false);
        theAddAction = new AddSanSNMPHostAction(this);
        theSendTestAction = new SendSanTestTrapAction(this);
        theSendTestAction.setEnabled(false);

        // Create our required actions
        theLastEventDetailAction = new LastEventDetailAction(snmpTable, "eventViewerLastEvent");  // NLS_ENCODE_OFF
        theLastEventDetailAction.setEnabled(false);
        theModifyAction = new ModifySanSNMPHostAction(this);
        theModifyAction.setEnabled(false);
        theHelpAction = new HelpCurrentTopicAction(mainFrame);

        // The popup holds add, delete and modify, then a separator, then send-test; the mouse
        // listener shows it on a right-button release.
        theSnmpPopup = new JCRMPopupMenu();
        theAddAction.addTo(theSnmpPopup);
        theDelAction.addTo(theSnmpPopup);
        theModifyAction.addTo(theSnmpPopup);
        theSnmpPopup.addSeparator();
        theSendTestAction.addTo(theSnmpPopup);

        //menu item to turn SNMP trap messages on/off
        enableSNMPTrapsAction = new EnableSanSNMPTrapsAction(mainFrame, mainFrame.getSNMPTrapsEnabled());
    }

    /**
     * The mouse listener uses this to look up the record behind a double-clicked row.
     */
    public SanSNMPTableModel getSanTableModel()
    {
        return tableModel;
    }

    public AddHostAction getAddAction()
    {
        return theAddAction;
    }


    // When the table selection changes, update the enabled state of the actions
    public void valueChanged(ListSelectionEvent evt) {
	// With no row selected, the row-based actions are disabled. With exactly one, they are
	// enabled. Two or more selected rows match neither branch, so each action keeps its previous
	// state; for example, extending a one-row selection to two leaves delete and modify enabled.
	int[] rows = snmpTable.getSelectedRows();
        int rowLength = rows.length;
        if (rowLength == 0) {
	    theLastEventDetailAction.setEnabled(false);
            theDelAction.setEnabled(false);
            if (theModifyAction.isEnabled())
        	theModifyAction.setEnabled(false);

            if (theSendTestAction.isEnabled())
        	theSendTestAction.setEnabled(false);
        }
        else if (rowLength == 1) {
	    theLastEventDetailAction.setEnabled(true);
            if (!theDelAction.isEnabled())
        	theDelAction.setEnabled(true);

            if (!theModifyAction.isEnabled())
        	theModifyAction.setEnabled(true);

            // For example, one row selected while traps are turned off in the frame leaves
            // send-test disabled, even though delete and modify are enabled.
            if (!theSendTestAction.isEnabled() && mainFrame.getSNMPTrapsEnabled())
        	theSendTestAction.setEnabled(true);
        }
    }
}
