package com.ibm.sysmgt.raidmgr.mgtGUI.external;

import com.ibm.sysmgt.raidmgr.agent.scheduler.Job;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.JobPropertyDialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * This mouse listener sits on the main JTable - anything we want to do when we click on a row.
 * eg.  clear selections if the click is on a non-row part of the table
 * Also, it fires the view popuop on a double-click
 */
public class SanSchedulePanelMouseListener extends MouseAdapter
{
	private SanSchedulePanel tablePanel;
	
	public SanSchedulePanelMouseListener(SanSchedulePanel tablePanel)
	{
		this.tablePanel = tablePanel;
	}
	
	public void mouseClicked(MouseEvent ev)
	{	
		// rowAtPoint returns -1 when the click is below the last row.
		int row = tablePanel.getScheduleTable().rowAtPoint(ev.getPoint());
		
		// Only double-clicks open the dialog; a null row means the model list changed since the
		// click.
		if (ev.getClickCount() >= 2)
		{
			if( row == -1 )
				return;
			
			// if you get here, it iss a double-click ON a row
			Job job = 
				tablePanel.getSanTableModel().getRow(row);
			if( job == null )
			{
				return;
			}
		
			JobPropertyDialog dlg= new JobPropertyDialog(job,tablePanel,true);
	
			// show the dialog
			dlg.setVisible(true);
	
			// Dispose after setVisible returns; this relies on the dialog being modal so it is
			// closed by then.
			dlg.dispose();
			
		}
	}

	public void mouseReleased(MouseEvent ev)
	{
		int row = tablePanel.getScheduleTable().rowAtPoint(ev.getPoint());
		
		int m = ev.getModifiers();
		// A right-button release shows the popup and skips the selection clearing below.
		if((m & MouseEvent.BUTTON3_MASK) != 0)
		{
			/* display the popup menu */
			tablePanel.getPopupMenu().show(ev.getComponent(),ev.getX(),ev.getY());
			return;
		}

		if (ev.getClickCount() != 2)
		{
			// A single click in empty space clears the selection, which disables the row actions.
			if( row == -1 )
				tablePanel.getScheduleTable().clearSelection();
			return;
		}
  	}
}
