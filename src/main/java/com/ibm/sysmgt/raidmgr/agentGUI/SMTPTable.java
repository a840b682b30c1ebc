package com.ibm.sysmgt.raidmgr.agentGUI;

import com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf;
import com.ibm.sysmgt.raidmgr.eventviewer.EventIconCellRenderer;
import com.ibm.sysmgt.raidmgr.util.JCRMTable;
import com.ibm.sysmgt.raidmgr.util.JCRMToolTipHeader;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class SMTPTable extends JCRMTable
{

	public SMTPTable(SMTPTableModel model)
	{
		super(model);
		TableColumnModel tcm = getColumnModel();
		// The column model is read by position here, which assumes no columns have been moved at
		// construction time.
		TableColumn recipientNameColumn = tcm.getColumn(0);
		TableColumn recipientEmailColumn = tcm.getColumn(1);
		TableColumn eventTypeColumn = tcm.getColumn(2);
		TableColumn messageStatusColumn = tcm.getColumn(3);
		messageStatusColumn.setCellRenderer(new EventIconCellRenderer());
		getAccessibleContext().setAccessibleName(JCRMUtil.getNLSString("smtpTitleAbbrev"));

		//Set up tool tips for column headers.
		JCRMToolTipHeader header = new JCRMToolTipHeader(getColumnModel());
		header.setToolTipStrings(model.getHeaderToolTips());
		// An empty default tooltip registers the header with the tooltip manager, so the
		// per-column strings get shown.
		header.setToolTipText(""); //turn on tool tips (but no default)
		setTableHeader(header);
	}

	//Implement table cell tool tips.
	public String getToolTipText(MouseEvent ev)
	{
		Point p = ev.getPoint();
		int viewColumn = columnAtPoint(p);
		int row = rowAtPoint(p);
		// The view column is converted to a model index so the test below still holds after
		// columns are reordered.
		int modelColumn = convertColumnIndexToModel(viewColumn);

		// Not a record?  Use superclass's tool tip (null).
		if (row == -1)
		{
			return super.getToolTipText(ev);
		}

		// Only the status column has tool tips.
		if (modelColumn != 3)
		{
			return super.getToolTipText(ev);
		}

		SMTPTableModel model = (SMTPTableModel) getModel();
		EmailRecipientIntf rec = model.getRow(row);

		if (rec == null)
		{
			// Call the superclass method, which will use the ToolTipHeader.
			return super.getToolTipText(ev);
		}

		String text;

		// A null last-event date means no message has ever been sent, whatever the sent flag says.
		if (rec.getLastEventDate() == null)
		{
			text = JCRMUtil.getNLSString("notEventNeverSent");
		}

		else
		{
			if (rec.isLastEmailSent())
			{
				text = JCRMUtil.getNLSString("smtpEventSent");
			}
			else
			{
				text = JCRMUtil.getNLSString("eventEventNotSent");
			}
		}

		return text;
	}
}
