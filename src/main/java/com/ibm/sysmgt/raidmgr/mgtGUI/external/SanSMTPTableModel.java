package com.ibm.sysmgt.raidmgr.mgtGUI.external;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzEmailRecord;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

//This is the table model for our SMTP table
public class SanSMTPTableModel extends AbstractTableModel
{

    /**
     * The order of these entries must match the column constants below and the tooltip array.
     */
    private static final String[] headers = {
			JCRMUtil.getNLSString("smtpSanSenderEmailAddress"),
			JCRMUtil.getNLSString("smtpSanRecipientEmailAddress"),
			JCRMUtil.getNLSString("smtpSanInformationEvent"),
			JCRMUtil.getNLSString("smtpSanWarningEvent"),
			JCRMUtil.getNLSString("smtpSanFatalEvent")
	}; //NLS_EXCLUDE
    private static final String[] headerToolTips = {
			JCRMUtil.getNLSString("TTsmtpSanSenderEmailAddress"),
			JCRMUtil.getNLSString("TTsmtpSanRecipientEmailAddress"),
			JCRMUtil.getNLSString("TTsmtpSanInformationEvent"),
			JCRMUtil.getNLSString("TTsmtpSanWarningEvent"),
			JCRMUtil.getNLSString("TTsmtpSanFatalEvent")
	};//NLS_EXCLUDE

    public final static int FROM_EMAIL_ADDRESS = 0;
    public final static int TO_EMAIL_ADDRESS = 1;
    public final static int INFORMATION_EVENT = 2;
    public final static int WARNING_EVENT = 3;
    public final static int FATAL_EVENT = 4;
    

    /**
     * Holds NimitzEmailRecord entries; getRow locks on it, but getValueAt and getRowCount read it
     * without a lock.
     */
    private Vector list;

    public SanSMTPTableModel(Vector model)
    {
        list = model;
    }

    //replace the entire contents of the table
    public void refreshSMTPHostList(Vector newlist)
    {
        list = newlist;
        // A TableModelEvent built from the source alone tells listeners that all rows may have
        // changed.
        updateTable(new TableModelEvent(this));
    }

    
    /**
     * Fires the table changed event to all registered listeners.
     */

    public void fireTableChanged(TableModelEvent event)
    {
        super.fireTableChanged(event);
    }


    public String[] getHeaderToolTips()
    {
        return headerToolTips;
    }


    // TableModel methods
    public Class getColumnClass(int column)
    {
        return String.class;
    }

    public int getColumnCount()
    {
        return headers.length;
    }

    public int getRowCount()
    {
        return list.size();
    }

    //get the NimitzEmailRecord data at this row
    public NimitzEmailRecord getRow(int row)
    {
        NimitzEmailRecord ret = null;
        synchronized(list)
        {
            if(row >= 0 && row < list.size())
                ret = (NimitzEmailRecord)list.elementAt(row);
        }
        return ret;
    }

    /**
     * Returns the localized header for the column, or a default name
     * for columns beyond the known headers.
     */
    public String getColumnName(int column)
    {
        String s;

        // A negative column is not caught here and throws from the array access.
        if(column < headers.length) {
             s = headers[column];
        }
        else {
             s = JCRMUtil.getNLSString("default");
        }
        return s;
    }

    //table update must occur on the event-dispatching thread
    public void updateTable(final TableModelEvent evt)
    {
       // Events fired from other threads are queued onto the event-dispatching thread.
       SwingUtilities.invokeLater(new Runnable()
        {

            public void run()
            {
                fireTableChanged(evt);
            }
        });
    }

    //here is where we convert the NimitzEmailRecord data
    //to a string for display in each respective column
    public Object getValueAt(int x, int y)
    {
        // Unlike getRow this does not check bounds, so a row beyond the current list throws.
        NimitzEmailRecord recipient = (NimitzEmailRecord)list.elementAt(x);
        Object o;
        // Invalid records show as blank in every column.
        if(!recipient.isValid())
        {
           return "";
        }
        switch(y)
        {
            default:
                o = "";
              break;

      	    case FROM_EMAIL_ADDRESS:
               o = recipient.getFromAddress();
              break;

            case TO_EMAIL_ADDRESS:
                o = recipient.getToAddress();
		break;

            case INFORMATION_EVENT:
                // The text "check" is passed to the cell renderer, and an empty string leaves the
                // box unchecked.
                o = (recipient.isEnableInformation() ? "check" : ""); //NLS_EXCLUDE
		break;

            case WARNING_EVENT:
                o = (recipient.isEnableWarning() ? "check" : ""); //NLS_EXCLUDE
		break;

            case FATAL_EVENT:
                o = (recipient.isEnableFatal() ? "check" : ""); //NLS_EXCLUDE
		break;

        }
        return o;
    }
}
