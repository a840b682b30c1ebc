package com.ibm.sysmgt.raidmgr.mgtGUI.external;

import com.ibm.sysmgt.raidmgr.agentGUI.SecurityPanel;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMPopupMenu;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;

/**
  * JPanel containing the Security Panel tab components
  */

public class SanSecurityPanel extends SecurityPanel
{
	/**
	 * Model shared with the table and the mouse listener via getSanTableModel.
	 */
	private SanSecurityTableModel tableModel = null;
	
	public SanSecurityPanel(SanSecurityTableModel model,com.ibm.sysmgt.raidmgr.agentGUI.ManagementAgentGUI frm)
	{
		super();
				
		// Get the TableModel for this panel (passed in at construction)
		tableModel = model;
		mainFrame = frm;

		setLayout( new BorderLayout());

		securityTable =  new SanSecurityTable(tableModel);
		
		SanSecurityTableCellRenderer mr  = new SanSecurityTableCellRenderer();
		// Applies to all cells since the model is expected to report String columns.
		securityTable.setDefaultRenderer(String.class, mr);
		
		// set up the scrollpane, set cursor etc...
		securityTablePane = new JScrollPane(securityTable);
		securityTablePane.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
			
	   	securityTablePane.getViewport().setBackground(javax.swing.UIManager.getColor("window"));
		securityTablePane.setBackground(javax.swing.UIManager.getColor("window"));
		
		setBackground(javax.swing.UIManager.getColor("window"));
		
		securityTablePane.setPreferredSize(new Dimension(600,200));
		securityTablePane.setMinimumSize(new Dimension(1,1));
			
		// add the scroll pane (= table)
		add(securityTablePane, BorderLayout.CENTER);
		
		// Add a JTable listener for mouse events.
		// A click on the table activates the appropriate menu options
		securityTable.getSelectionModel().addListSelectionListener( this );
		SanSecurityPanelMouseListener listener = new SanSecurityPanelMouseListener(this);
		// Listening on both the pane and the table lets clicks in empty space below rows be seen
		// too.
		securityTablePane.addMouseListener(listener);
		securityTable.addMouseListener(listener);
		
		// Create the menues and the toolbar
		buildMenuAndToolBar();
	}
	
	public void valueChanged( ListSelectionEvent event )
	{
		// None selected allows only Add; one allows Modify, Add and maybe Delete; several disable
		// all three.
		int[] indices = securityTable.getSelectedRows();
		int noSelected = indices.length;
			
		if (noSelected == 0) 
		{
			// Set actions and toolbars for no selection...
			if(theDelUserAction.isEnabled())
			{
				theDelUserAction.setEnabled( false );
			}
			if( theModifyUserAction.isEnabled() )
			{
				theModifyUserAction.setEnabled( false );
			}
			if( !theAddUserAction.isEnabled() )
			{
				theAddUserAction.setEnabled( true );
			}
		}
		else if(noSelected == 1)
		{
			// Only the first row is checked for the active account; Delete stays disabled for that
			// account.
			if( securityTable.getSelectedRow() == 0 )
			{
			 com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzUserAccount userAccount = tableModel.getRow(securityTable.getSelectedRow());
      
			 if( userAccount == null )
			 {
			 	// A null row returns early, so Modify and Add are left in their previous state.
			 	return;
			 }

			 if(userAccount.isActiveAccount())
			 {
				theDelUserAction.setEnabled( false );
			 }
			 else
			 {
				theDelUserAction.setEnabled( true );
			 }
			}
			else
			{
				 // Any single row other than the first can always be deleted.
				 theDelUserAction.setEnabled( true );
			}
			
			if( !theModifyUserAction.isEnabled() )
			{
				theModifyUserAction.setEnabled( true );
			}
				
			if( !theAddUserAction.isEnabled() )
			{
				theAddUserAction.setEnabled( true );
			}
	     }
         else
		 {
			// Set actions and toolbars for >1 selection...
			if(theDelUserAction.isEnabled())
			{
				theDelUserAction.setEnabled( false );
			}
			if( theModifyUserAction.isEnabled() )
			{
				theModifyUserAction.setEnabled( false );
			}
			if( theAddUserAction.isEnabled() )
			{		
				theAddUserAction.setEnabled( false );
			}
		}
	}
	
	/*
	  * Return the table model
	  */
	public SanSecurityTableModel getSanTableModel()
	{
		return tableModel;
	}
	
	/*
	 * Build up the menu and the toolbar
	 */	
	private void buildMenuAndToolBar()
	{
		/* this is the 'Delete' action */
		theDelUserAction = new com.ibm.sysmgt.raidmgr.mgtGUI.external.actions.DeleteSanUserAction(this);
		// Delete and Modify start disabled since nothing is selected; Add starts enabled.
		theDelUserAction.setEnabled( false );

		/* this is the 'Add' action */
		theAddUserAction = new com.ibm.sysmgt.raidmgr.mgtGUI.external.actions.AddSanUserAction(this);

		/* this is the 'Modify' action */
		theModifyUserAction = new com.ibm.sysmgt.raidmgr.mgtGUI.external.actions.ModifySanUserAction(this);
		theModifyUserAction.setEnabled( false );

		/* this is the 'Help' action */
		theHelpAction = new com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.HelpCurrentTopicAction(mainFrame);

		/* security popup menu */
		theSecurityPopup = new JCRMPopupMenu();
		
		// The popup lists Add, Delete and Modify in that order.
		theAddUserAction.addTo(theSecurityPopup );

		theDelUserAction.addTo( theSecurityPopup );

		theModifyUserAction.addTo( theSecurityPopup );
	}
}
