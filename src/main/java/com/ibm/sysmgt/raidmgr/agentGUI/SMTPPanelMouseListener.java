/*
 * Handles mouse input on the SMTP recipient table that an SMTPPanel owns. A double-click on a row
 * opens one of two dialogs: the last-event dialog for the last-message column, or a host property
 * dialog filled in from that row's recipient record for any other column. Releasing the right
 * button shows the panel's popup menu. Releasing any other button off the rows clears the
 * selection.
 */
package com.ibm.sysmgt.raidmgr.agentGUI;

import com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf;
import com.ibm.sysmgt.raidmgr.eventviewer.LastEventDlg;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.SMTPHostPropertyDialog;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.TableColumnModel;

public class SMTPPanelMouseListener extends MouseAdapter
{
	SMTPPanel tablePanel;

	public SMTPPanelMouseListener(SMTPPanel tablePanel)
	{
		this.tablePanel = tablePanel;
	}

	public void mouseClicked(MouseEvent ev)
	{
		int row = tablePanel.getSMTPTable().rowAtPoint(ev.getPoint());
		TableColumnModel columnModel = tablePanel.getSMTPTable().getColumnModel();
		int viewColNum = columnModel.getColumnIndexAtX(ev.getX());
		// Convert the view Column to the model column
		// In case the user has re-ordered the table
		int dataColNum = tablePanel.getSMTPTable().convertColumnIndexToModel(viewColNum);
		if (ev.getClickCount() >= 2)
		{
			// rowAtPoint gives -1 when the click is below the last row, so a double-click there
			// opens nothing.
			if (row == -1)
			{
				return;
			}

			// getRow returns null for an index outside the displayed list, which guards again
			// against a stale row number.
			EmailRecipientIntf rec = tablePanel.getTableModel().getRow(row);
			if (rec == null)
			{
				return;
			}

			// The test uses the model index, so it still matches column 3 after the user drags
			// columns into another order.
			if (dataColNum == SMTPTableModel.LAST_MESSAGE_SENT)
			{
				LastEventDlg dlg = new LastEventDlg(tablePanel.getSMTPTable());
				dlg.setVisible(true);
				dlg.dispose();
			}
			else
			{
				SMTPHostPropertyDialog dlg = new SMTPHostPropertyDialog(tablePanel,
						tablePanel.getSMTPManager());
				dlg.setRecipientName(rec.getRecipientName());
				dlg.setEmailAddress(rec.getEmailAddress());
				// The numeric event type goes to the dialog as text, so 1 becomes "1".
				dlg.setEventType(String.valueOf(rec.getEventType()));
				dlg.enableFields(true);
				dlg.setVisible(true);
				dlg.dispose();
			}
		}
	}

	public void mouseReleased(MouseEvent ev)
	{
		int row = tablePanel.getSMTPTable().rowAtPoint(ev.getPoint());

		// right button?
		int m = ev.getModifiers();
		// Modifiers are a bitmask, so any release that includes the right button shows the popup.
		if ( (m & InputEvent.BUTTON3_MASK) != 0)
		{
			tablePanel.getPopupMenu().show(ev.getComponent(), ev.getX(), ev.getY());
			ev.consume();
			return;
		}
		else if (ev.getClickCount() != 2)
		{
			if (row == -1)
			{
				tablePanel.getSMTPTable().clearSelection();
			}
			return;
		}
	}

}
