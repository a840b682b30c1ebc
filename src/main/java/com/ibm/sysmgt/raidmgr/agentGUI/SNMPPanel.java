/*
 * Builds the SNMP trap host panel, with a host table from SNMPTableModel above an event viewer in
 * a vertical split pane. It also holds the actions for adding, deleting and modifying hosts and
 * for sending a test trap. As a selection listener, the panel turns those actions on or off by how
 * many rows are selected. One SNMPPanelMouseListener serves both the table and its scroll pane.
 * Host data comes from the main frame's SNMP manager. The actions exist only after the
 * four-argument constructor has run buildMenuAndToolBar, so the menu and toolbar setters depend on
 * that constructor.
 */
package com.ibm.sysmgt.raidmgr.agentGUI;

import com.ibm.sysmgt.raidmgr.agentGUI.actions.AddHostAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.DeleteHostAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.EnableSNMPTrapsAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.LastEventDetailAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.ModifyHostAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.SendTestTrapAction;
import com.ibm.sysmgt.raidmgr.common.SNMPManagerIntf;
import com.ibm.sysmgt.raidmgr.eventviewer.EventTableModel;
import com.ibm.sysmgt.raidmgr.eventviewer.EventViewer;
import com.ibm.sysmgt.raidmgr.eventviewer.SNMPEventTableModel;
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

public class SNMPPanel extends JPanel implements ListSelectionListener
{

	protected ManagementAgentGUI mainFrame;
	protected SNMPTableModel tableModel;
	protected JTable snmpTable = null;
	protected JScrollPane snmpTablePane;
	protected JCRMPopupMenu theSnmpPopup;
	protected EnableSNMPTrapsAction enableSNMPTrapsAction;
	protected DeleteHostAction theDelAction;
	protected AddHostAction theAddAction;
	protected ModifyHostAction theModifyAction;
	protected SendTestTrapAction theSendTestAction;
	protected HelpCurrentTopicAction theHelpAction;
	protected LastEventDetailAction theLastEventDetailAction;

	EventViewer eventViewer;
	private SNMPEventTableModel eventTableModel;

	/**
	 * Leaves every field null, so none of the accessors or menu builders have anything to work
	 * with.
	 */
	public SNMPPanel()
	{
	}

	public SNMPPanel(SNMPTableModel model, EventViewer snmpev, SNMPEventTableModel snmpetm,
			ManagementAgentGUI frm)
	{

		tableModel = model;
		eventViewer = snmpev;
		eventTableModel = snmpetm;
		mainFrame = frm;

		setLayout(new BorderLayout());

		snmpTable = new SNMPTable(tableModel);

		snmpTablePane = new JScrollPane(snmpTable);
		snmpTablePane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		snmpTablePane.getViewport().setBackground(UIManager.getColor("window"));
		// A 1x1 minimum lets the divider squeeze the host table almost to nothing.
		snmpTablePane.setMinimumSize(new Dimension(1, 1));
		snmpTablePane.setPreferredSize(new Dimension(600, 200));
		setBackground(UIManager.getColor("window"));
		snmpTablePane.setBackground(UIManager.getColor("window"));

		// Split evenly on the first paint, once the pane has its size
		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, snmpTablePane, eventViewer) {
			// Per-instance flag, so each split pane centres its divider only once.
			boolean firstPaint = true;

			public void paint(Graphics g)
			{
				if (firstPaint)
				{
					// A proportional location needs a real size. On the first paint nothing is
					// drawn, and repaint schedules a second paint that draws with the divider
					// centred, for example at about 200 in a 400-pixel pane.
					setDividerLocation(0.5);
					firstPaint = false;
					repaint();
				}
				else
				{
					super.paint(g);
				}
			}
		};
		add(splitPane, BorderLayout.CENTER);

		// Every selection change runs valueChanged, which keeps the action states in step with the
		// selection.
		snmpTable.getSelectionModel().addListSelectionListener(this);
		SNMPPanelMouseListener listener = new SNMPPanelMouseListener(this);
		// The scroll pane also gets the listener, so clicks in its empty area below the rows reach
		// the handlers too.
		snmpTablePane.addMouseListener(listener);
		snmpTable.addMouseListener(listener);

		// Must come after snmpTable exists, because the last-event action is built with that
		// table.
		buildMenuAndToolBar();

		eventViewer.getEventTable().getAccessibleContext().setAccessibleName(
				JCRMUtil.getNLSString("snmpEventViewerDesc"));
	}

	private void buildMenuAndToolBar()
	{
		boolean snmpTrapsEnabled = false;
		// If the manager query throws, the exception is ignored and the traps toggle starts as
		// off.
		try
		{
			snmpTrapsEnabled = mainFrame.getSNMPManager().isSNMPTrapsEnabled();
		}
		catch (Exception e)
		{}

		theDelAction = new DeleteHostAction(this);
		// Actions that work on a selected host start disabled, since no row is selected yet; Add
		// stays enabled.
		theDelAction.setEnabled(false);
		theAddAction = new AddHostAction(this);
		theSendTestAction = new SendTestTrapAction(this);
		theSendTestAction.setEnabled(false);
		theLastEventDetailAction = new LastEventDetailAction(snmpTable, "eventViewerLastEvent");
		theLastEventDetailAction.setEnabled(false);
		theModifyAction = new ModifyHostAction(this);
		theModifyAction.setEnabled(false);
		theHelpAction = new HelpCurrentTopicAction(mainFrame);

		theSnmpPopup = new JCRMPopupMenu();
		theAddAction.addTo(theSnmpPopup);
		theDelAction.addTo(theSnmpPopup);
		theModifyAction.addTo(theSnmpPopup);
		theSnmpPopup.addSeparator();
		theSendTestAction.addTo(theSnmpPopup);

		// Built last, with the traps state read at the top of this method.
		enableSNMPTrapsAction = new EnableSNMPTrapsAction(mainFrame, snmpTrapsEnabled);
	}

	public EnableSNMPTrapsAction getEnableSNMPTrapsAction()
	{
		return enableSNMPTrapsAction;
	}

	/**
	 * Description: Refresh the SNMP hosts' list.
	 */
	public void refreshSNMPHostList()
	{
		try
		{
			// A RemoteException leaves both the list and the selection as they were, with nothing
			// shown to the user.
			tableModel.refreshSNMPHostList(getSNMPManager().getSNMPHostList());
			// Clearing the selection fires valueChanged with no rows, which turns the
			// selection-based actions off again.
			snmpTable.clearSelection();
		}
		catch (RemoteException e)
		{}
	}

	public SNMPManagerIntf getSNMPManager()
	{
		return mainFrame.getSNMPManager();
	}

	public EventTableModel getEventTableModel()
	{
		return eventTableModel;
	}

	public EventViewer getEventViewer()
	{
		return eventViewer;
	}

	public JCRMPopupMenu getPopupMenu()
	{
		return theSnmpPopup;
	}

	public JTable getSNMPTable()
	{
		return snmpTable;
	}

	/**
	 * Description: Get the scrollpane.
	 */
	public JScrollPane getSNMPTablePane()
	{
		return snmpTablePane;
	}

	public ManagementAgentGUI getAgentGUI()
	{
		return mainFrame;
	}

	public SNMPTableModel getTableModel()
	{
		return tableModel;
	}

	public void hideMenuPopups()
	{
		if (theSnmpPopup.isVisible())
		{
			theSnmpPopup.setVisible(false);
		}
		// The event viewer's popup is hidden whether or not it is showing.
		getEventViewer().getPopupMenu().setVisible(false);
	}

	/**
	 * Description: Increase the scrollpane height by the specified amount.
	 */
	public void increaseTableHeight(int inc)
	{
		Dimension d = snmpTablePane.getSize();
		// For example, a height of 200 with inc 50 gives 250; the width is unchanged.
		d.height += inc;
		snmpTablePane.setSize(d);
	}

	public void setActionsMenuItems(JCRMMenu actions)
	{
		if (actions.getMenuComponentCount() > 0)
		{
			// Removing old entries first means repeated calls do not add every item twice.
			actions.removeAll();
		}

		theAddAction.addTo(actions);
		theDelAction.addTo(actions);
		theModifyAction.addTo(actions);
		actions.addSeparator();
		theSendTestAction.addTo(actions);
		actions.addSeparator();
		// The menu ends with the traps toggle, while the toolbar ends with Help instead.
		enableSNMPTrapsAction.addTo(actions);

	}

	public void setToolBarItems(JCRMToolBar theToolBar)
	{
		theToolBar.removeAll();
		theAddAction.addTo(theToolBar);
		theDelAction.addTo(theToolBar);
		theModifyAction.addTo(theToolBar);
		theToolBar.addSeparator();
		theHelpAction.addTo(theToolBar);
		// The items were swapped on a toolbar that is already showing, so it needs a new layout
		// and a redraw.
		theToolBar.invalidate();
		theToolBar.validate();
		theToolBar.repaint();
	}

	public void valueChanged(ListSelectionEvent event)
	{
		int[] selectedRows = snmpTable.getSelectedRows();
		int rowLength = selectedRows.length;

		if (rowLength == 0)
		{
			// With nothing selected, Add is the only host action left enabled.
			theLastEventDetailAction.setEnabled(false);
			theDelAction.setEnabled(false);
			if (theModifyAction.isEnabled())
			{
				theModifyAction.setEnabled(false);
			}
			if (theSendTestAction.isEnabled())
			{
				theSendTestAction.setEnabled(false);
			}
			if (!theAddAction.isEnabled())
			{
				theAddAction.setEnabled(true);
			}
		}
		else if (rowLength == 1)
		{
			// One selected row enables every host action, including the last-event detail action.
			theLastEventDetailAction.setEnabled(true);
			if (!theDelAction.isEnabled())
			{
				theDelAction.setEnabled(true);
			}
			if (!theModifyAction.isEnabled())
			{
				theModifyAction.setEnabled(true);
			}
			if (!theSendTestAction.isEnabled())
			{
				theSendTestAction.setEnabled(true);
			}
			if (!theAddAction.isEnabled())
			{
				theAddAction.setEnabled(true);
			}
		}
		else
		{
			// Several rows, say three, leave only Delete enabled, because modify, test and
			// last-event act on a single host and Add is turned off as well.
			theLastEventDetailAction.setEnabled(false);
			if (!theDelAction.isEnabled())
			{
				theDelAction.setEnabled(true);
			}
			if (theModifyAction.isEnabled())
			{
				theModifyAction.setEnabled(false);
			}
			if (theSendTestAction.isEnabled())
			{
				theSendTestAction.setEnabled(false);
			}
			if (theAddAction.isEnabled())
			{
				theAddAction.setEnabled(false);
			}
		}
	}
}
