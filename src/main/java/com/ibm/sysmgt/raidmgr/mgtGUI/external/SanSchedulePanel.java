package com.ibm.sysmgt.raidmgr.mgtGUI.external;

import com.ibm.sysmgt.raidmgr.agentGUI.SchedulePanel;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMPopupMenu;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;

/**
  * JPanel containing the Schedule Panel tab components
  */

public class SanSchedulePanel extends SchedulePanel
{
	/**
	 * Model shared with the table and the mouse listener; actions reach it through
	 * getSanTableModel.
	 */
	private SanScheduleTableModel tableModel;
	
	public SanSchedulePanel(SanScheduleTableModel model,com.ibm.sysmgt.raidmgr.agentGUI.ManagementAgentGUI frm)
	{
		super();
		
		// Get the TableModel for this panel (passed in at construction)
		tableModel = model;
		mainFrame = frm;

		setLayout( new BorderLayout());

		// The table must exist before the renderer, scroll pane and listeners below are attached
		// to it.
		table = new SanScheduleTable(tableModel);
		
		javax.swing.table.TableCellRenderer cellR = new SanScheduleTableCellRenderer();
		// Applies to all cells because the model reports String for every column.
		table.setDefaultRenderer(String.class, cellR);
		
		// set up the scrollpane, set cursor etc...
		tablePane = new JScrollPane(table);
		tablePane.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
		
		tablePane.getViewport().setBackground(javax.swing.UIManager.getColor("window"));
		
		// A 1x1 minimum lets the pane shrink inside its container without holding its preferred
		// size.
		tablePane.setMinimumSize( new Dimension( 1,1 ) );
		tablePane.setPreferredSize( new Dimension( 600, 200 ) );

		// Set the background color and add the scrollPane
		setBackground(javax.swing.UIManager.getColor("window"));
		tablePane.setBackground(javax.swing.UIManager.getColor("window"));
		add(tablePane, BorderLayout.CENTER);
		
		// Add a JTable listener for mouse events.
		// A click on a spec in the table activates the appropriate menu options
		table.getSelectionModel().addListSelectionListener( this );
		SanSchedulePanelMouseListener listener = new SanSchedulePanelMouseListener(this);
		// Listening on both the pane and the table lets clicks below the last row reach the
		// listener as well.
		tablePane.addMouseListener(listener);
		table.addMouseListener(listener);
		
		// Create the menues and the toolbar
		buildMenuAndToolBar();
	}
	
	/**
	  * Called for event processing
	  * @param event
	  */
	public void valueChanged( ListSelectionEvent event )
	{
		// One selected row enables every action; several enable only Delete; none disables all
		// three.
		int[] indices = table.getSelectedRows();
		int noSelected = indices.length;
		int selectedRow = table.getSelectedRow();
		// The returned row is discarded, so this call has no effect on the action states.
		tableModel.getRow(selectedRow);
			
		if (noSelected == 0)
		{
			// Set actions and toolbars for no selection...
			theDelAction.setEnabled( false );
			theModifyAction.setEnabled( false );
			theViewAction.setEnabled( false );
		}
		else if(noSelected == 1)
		{
			// Set actions and toolbars for 1 selection...
			theDelAction.setEnabled( true );
			theModifyAction.setEnabled( true );
			theViewAction.setEnabled( true );
		}
		else
		{
			// Set actions and toolbars for >1 selection...
			theDelAction.setEnabled( true );
			theModifyAction.setEnabled( false );
			theViewAction.setEnabled( false );
		}
	}
	
	/**
	  * Return the table model
	  */
	public SanScheduleTableModel getSanTableModel()
	{
		return tableModel;
	}
	
	/**
	  * Build up the menu and the toolbar
	  */	
	private void buildMenuAndToolBar()
	{
		/* this is the 'Delete' action */
		theDelAction = new com.ibm.sysmgt.raidmgr.mgtGUI.external.actions.DeleteSanJobAction(this);
		// Row actions start disabled because nothing is selected when the panel is built.
		theDelAction.setEnabled( false );

		/* this is the 'Modify' action */
		theModifyAction = new com.ibm.sysmgt.raidmgr.mgtGUI.external.actions.ModifySanJobAction(this);
		theModifyAction.setEnabled( false );

		/* this is the 'Help' action */
		theHelpAction = new com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.HelpCurrentTopicAction(mainFrame);

		/* this is the 'View' action */
		theViewAction = new com.ibm.sysmgt.raidmgr.mgtGUI.external.actions.ViewSanJobAction(this);
		theViewAction.setEnabled( false );

		/* popup menu */
		thePopup = new JCRMPopupMenu();
		
		// The popup order here is the order the menu shows: Delete, Modify, View.
		theDelAction.addTo( thePopup );
		theModifyAction.addTo( thePopup );
		theViewAction.addTo( thePopup );
		thePopup.addSeparator();
	}
}
