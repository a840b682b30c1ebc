/*
 * Lays out the scheduler view: a job table above an event viewer in a vertical split, with job
 * actions offered through a popup menu, the frame's Actions menu and its toolbar. The constructor
 * stores its collaborators and builds the table and split pane. It connects the table's selection
 * model to valueChanged, attaches one SchedulePanelMouseListener to both the scroll pane and the
 * table, and then builds the actions. valueChanged enables delete, modify and view according to
 * how many rows are selected and the selected job's state. The schedule manager is reached through
 * the main frame on each use, and refreshJobList loads a fresh job list from it into the table
 * model.
 */
package com.ibm.sysmgt.raidmgr.agentGUI;

import com.ibm.sysmgt.raidmgr.agent.scheduler.Job;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.AddJobAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.DeleteJobAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.EnableSchedulerAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.ModifyJobAction;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.ViewJobAction;
import com.ibm.sysmgt.raidmgr.common.ScheduleManagerIntf;
import com.ibm.sysmgt.raidmgr.eventviewer.EventTableModel;
import com.ibm.sysmgt.raidmgr.eventviewer.EventViewer;
import com.ibm.sysmgt.raidmgr.eventviewer.ScheduleEventTableModel;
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

//------------------------------------------------------------------------------

public class SchedulePanel extends JPanel implements ListSelectionListener
{

	/**
	 * Owning frame that supplies the schedule manager. buildMenuAndToolBar reads it, so it must be
	 * set before that call.
	 */
	protected ManagementAgentGUI mainFrame;

	protected ScheduleTableModel tableModel;
	protected JTable table = null;
	protected JScrollPane tablePane;
	protected JCRMPopupMenu thePopup;

    private EnableSchedulerAction enableSchedulerAction;

    protected DeleteJobAction theDelAction;
	private AddJobAction theAddAction;
	protected ModifyJobAction theModifyAction;
    protected ViewJobAction theViewAction;
    protected HelpCurrentTopicAction theHelpAction;

    EventViewer eventViewer;

    private ScheduleEventTableModel eventTableModel;

    //------------------------------------------------------------------------------
    public SchedulePanel() {}

    /**
     * All four arguments are stored before anything is built. ev becomes the lower half of the
     * split pane and its event table is used at the end, so it must not be null.
     */
    public SchedulePanel(ScheduleTableModel model, EventViewer ev, ScheduleEventTableModel tm, ManagementAgentGUI frm)
    {
        tableModel = model;
        eventViewer = ev;
        eventTableModel = tm;
        mainFrame = frm;

        setLayout(new BorderLayout());

        //create the table pane
        table = new ScheduleTable(tableModel);

        tablePane = new JScrollPane(table);
        tablePane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        tablePane.getViewport().setBackground(UIManager.getColor("window"));
        // A 1x1 minimum lets the split divider shrink the table pane almost to nothing.
        tablePane.setMinimumSize(new Dimension(1, 1));
        tablePane.setPreferredSize(new Dimension(600, 200));

        setBackground(UIManager.getColor("window"));
        tablePane.setBackground(UIManager.getColor("window"));

        // The divider is set to half on the first paint, when the split pane has its real size to
        // take a proportion of. That first paint draws nothing and asks for a repaint, and later
        // paints draw normally.
        JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, tablePane, eventViewer) {
            boolean firstPaint = true;

            public void paint(Graphics g) {
                if (firstPaint)
										      {
                    setDividerLocation(.50);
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

        //event listeners for schedulePanel
        table.getSelectionModel().addListSelectionListener(this);
        SchedulePanelMouseListener listener = new SchedulePanelMouseListener(this);
        tablePane.addMouseListener(listener);
        table.addMouseListener(listener);

        // The actions and the popup menu are created here; valueChanged and the mouse listener use
        // them.
        buildMenuAndToolBar();

        eventViewer.getEventTable().getAccessibleContext().setAccessibleName(
                JCRMUtil.getNLSString("smtpEventViewerDesc"));

    }

    //---------------------------------------------------------------------------
    private void buildMenuAndToolBar()
    {
        boolean schedulerEnabled = false;
        try
		{
            // A failure to reach the schedule manager is ignored and leaves the enable-scheduler
            // action created as disabled.
            schedulerEnabled = mainFrame.getScheduleManager().isSchedulerEnabled();
        }
		catch (Exception e)
		{}


        // Delete, modify and view start disabled until valueChanged sees a selection; add starts
        // disabled too.
        theDelAction = new DeleteJobAction(this);
        theDelAction.setEnabled(false);
        theAddAction = new AddJobAction(this);
		theAddAction.setEnabled(false);
        enableSchedulerAction = new EnableSchedulerAction(mainFrame, schedulerEnabled);
        theModifyAction = new ModifyJobAction(this);
		theModifyAction.setEnabled(false);
        theHelpAction = new HelpCurrentTopicAction(mainFrame);
		theViewAction = new ViewJobAction(this);
		theViewAction.setEnabled(false);

		// The popup holds delete, modify and view. The enable-scheduler action goes only into the
		// Actions menu, and help only into the toolbar.
		thePopup = new JCRMPopupMenu();
		theDelAction.addTo(thePopup);
		theModifyAction.addTo(thePopup);
		theViewAction.addTo(thePopup);
		thePopup.addSeparator();
	}

    //----------------------------------------------------------------------------
    EnableSchedulerAction getEnableSchedulerAction()
	{
		return enableSchedulerAction;
	}

	//---------------------------------------------------------------------------
	public void refreshJobList()
	{
		try
		{
			// A RemoteException leaves the table as it was. After a successful refresh the
			// selection is cleared, since old row indices may now point at other jobs.
			tableModel.refreshJobList(getScheduleManager().getJobList());
			table.clearSelection();
		}
		catch(RemoteException e)
		{
		}
	}

	//---------------------------------------------------------------------------
	public ScheduleManagerIntf getScheduleManager()
	{
		// The manager is looked up on the frame each time rather than cached, so it follows
		// whatever manager the frame holds now.
		return mainFrame.getScheduleManager();
	}

	//---------------------------------------------------------------------------
    public EventTableModel getEventTableModel()
    {
        return eventTableModel;
    }

	//---------------------------------------------------------------------------
    public EventViewer getEventViewer()
    {
        return eventViewer;
    }

	//---------------------------------------------------------------------------
	public JCRMPopupMenu getPopupMenu()
	{
		return thePopup;
	}

	//---------------------------------------------------------------------------
	public JTable getScheduleTable()
	{
		return table;
	}

	//---------------------------------------------------------------------------
	public JScrollPane getScheduleTablePane()
	{
		return tablePane;
	}

	//---------------------------------------------------------------------------
	public ManagementAgentGUI getAgentGUI()
	{
		return mainFrame;
	}

	//---------------------------------------------------------------------------
	public ScheduleTableModel getTableModel()
	{
		return tableModel;
	}

	//---------------------------------------------------------------------------
	public void hideMenuPopups()
	{
		if (thePopup.isVisible())
			thePopup.setVisible(false);
		// The event viewer's popup is hidden in every case; the table popup is hidden only if it
		// is showing.
		getEventViewer().getPopupMenu().setVisible(false);
	}

	//---------------------------------------------------------------------------
	public void increaseTableHeight(int inc)
	{
		Dimension d = tablePane.getSize();
		// A negative inc shrinks the pane.
		d.height += inc;
        tablePane.setSize(d);
	}

	//---------------------------------------------------------------------------
	public void setActionsMenuItems(JCRMMenu actions)
	{
		// The frame's Actions menu is emptied before it is refilled, so entries do not pile up
		// when this panel fills the menu again.
		if (actions.getMenuComponentCount() > 0)
			actions.removeAll();

		theDelAction.addTo(actions);
		theModifyAction.addTo(actions);
		theViewAction.addTo(actions);

        actions.addSeparator();
		actions.addSeparator();

        // enableSchedulerAction is set in buildMenuAndToolBar; the no-argument constructor never
        // calls that method, so the field can be null here.
        if (enableSchedulerAction != null)
		{
            enableSchedulerAction.addTo(actions);
        }
    }

	//---------------------------------------------------------------------------
	public void setToolBarItems(JCRMToolBar theToolBar)
	{
		// removeAll drops whatever the toolbar held before. invalidate, validate and repaint then
		// make it lay out and draw the new buttons.
		theToolBar.removeAll();

		theDelAction.addTo(theToolBar);
		theModifyAction.addTo(theToolBar);
		theViewAction.addTo(theToolBar);
		theToolBar.addSeparator();
		theHelpAction.addTo(theToolBar);
		theToolBar.invalidate();
		theToolBar.validate();
		theToolBar.repaint();
	}

	//---------------------------------------------------------------------------
	public void valueChanged(ListSelectionEvent event)
	{
		
		int selectedRows[] = table.getSelectedRows();
		int rowLength = selectedRows.length;
		// getSelectedRow gives the lowest selected index, or -1 with nothing selected. With
		// several rows selected, the job checked below is therefore the first one.
		int row = table.getSelectedRow();
		Job job = tableModel.getRow(row);

		if (rowLength == 0) //nothing selected
		{
			theDelAction.setEnabled(false);
			theModifyAction.setEnabled(false);
			theViewAction.setEnabled(false);
			theAddAction.setEnabled(false);
			return;
		}
		else if (rowLength == 1) // only one row selected
		{
			// In job state 2 the job can be viewed and, if it permits, deleted, but not modified.
			// States 0 and 3 also allow modifying, and any other state allows viewing only.
			if (job.getJobState() == 2)
			{
				theDelAction.setEnabled(job.canBeDeleted());
				theModifyAction.setEnabled(false);
				theViewAction.setEnabled(true);
			}
			else if (job.getJobState() == 0 || job.getJobState() == 3)
			{
				theDelAction.setEnabled(job.canBeDeleted());
				theModifyAction.setEnabled(true);
				theViewAction.setEnabled(true);
			}
			else
			{
				theDelAction.setEnabled(false);
				theModifyAction.setEnabled(false);
				theViewAction.setEnabled(true);
			}
			theAddAction.setEnabled(false);
		}
		else //more than one row selected
		{
			// With several rows selected, delete depends on the first selected job alone. For
			// example, with rows 1 and 4 selected, row 1's canBeDeleted decides.
			theDelAction.setEnabled(job.canBeDeleted());
			theModifyAction.setEnabled(false);
			theViewAction.setEnabled(false);
			theAddAction.setEnabled(false);
		}
	}
}
