package com.ibm.sysmgt.raidmgr.mgtGUI.external;

import com.ibm.sysmgt.raidmgr.mgtGUI.external.dialogs.AddSanUserDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * This mouse listener sits on the main JTable - anything we want to do when we click on a row.
 * eg.  clear selections if the click is on a non-row part of the table
 * Also, it fires the modify popup on a double-click
 */
public class SanSecurityPanelMouseListener extends MouseAdapter
{
	private SanSecurityPanel tablePanel;
			
	public SanSecurityPanelMouseListener(SanSecurityPanel tablePanel)
	{
		this.tablePanel = tablePanel;
	}
		
	public void mouseClicked(MouseEvent ev)
	{	
		int row = tablePanel.getSecurityTable().rowAtPoint(ev.getPoint());

		// Double-click on a row opens the user dialog in modify mode for that account.
		if (ev.getClickCount() >= 2)
		{
			if( row == -1 )
				return;			

			//if you get here, it isnt a blank row...
			com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzUserAccount userAccount = tablePanel.getSanTableModel().getRow(row);
			// A null row means the model list changed between the click and this lookup.
			if( userAccount == null )
			{
				return;
			}
		
			AddSanUserDialog dlg = new AddSanUserDialog(tablePanel,true);
			dlg.setUserNameField(userAccount.getUsername());
			// The user name is fixed in modify mode so the existing account is edited and not
			// renamed.
			dlg.enableUsernameField( false );
			dlg.setActiveAccount(userAccount.isActiveAccount());
			dlg.setAddButtonText( JCRMUtil.getNLSString("modify"));
			
			// show the dialog
			dlg.setVisible(true);
			// Disposed after setVisible returns; this assumes the dialog is modal.
			dlg.dispose();
		}
	}
	
	public void mouseReleased(MouseEvent ev)
	{
		int row = tablePanel.getSecurityTable().rowAtPoint(ev.getPoint());
		
		int m = ev.getModifiers();
		// Right-button release shows the popup and skips the clearing of the selection.
		if((m & MouseEvent.BUTTON3_MASK) != 0)
		{
			/* display the popup menu */
			tablePanel.getPopupMenu().show(ev.getComponent(),ev.getX(),ev.getY());
			return;
		}
		
		if (ev.getClickCount() != 2)
		{
			// A single click in empty space clears the selection, which leaves only Add enabled.
			if( row == -1 )
				tablePanel.getSecurityTable().clearSelection();
			return;
		}
	}
}
