package com.ibm.sysmgt.raidmgr.eventviewer;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.EventLog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 * Holds at most MAX_NUM_EVENTS events. Changes lock eventList and notify the table on the event
 * dispatch thread.
 */
public abstract class EventTableModel 
    extends AbstractTableModel
    implements Constants
{
    public static final int MAX_NUM_EVENTS = 100;
    protected Vector eventList = new Vector();
    private   EventLog eventLog = null;

    /**
    * All the column identifiers
    */
    public static final int ICON        = 0;
    public static final int DATE        = 1;
    public static final int TIME        = 2;
    public static final int NAME        = 3;
    public static final int DESCRIPTION = 4;

    private static SimpleDateFormat df = new SimpleDateFormat(JCRMUtil.getDateFormatString());
    private static SimpleDateFormat tf = new SimpleDateFormat(JCRMUtil.getTimeFormatString());
    static 
        {
            // In CD mode the time format replaces the default one. The lookup throws if the key is
            // missing, which would fail class initialization.
            if (Launch.isInCDMode() )
                tf = new SimpleDateFormat(
                    JCRMUtil.getNLSStringThrows("TimeFormatCD"));
        }
    
    //------------------------------------------------------------------------
    /**
    * Adds a new event to the table. This updates the table if it is currently
    * displayed.  Also, logs the event.
    * 
    * @param evt The new event
    */ 
    public void addEvent(RaidEvent evt)
    {
        int rowIndex = 0;

        // Lock the vector to add the event.
        synchronized(eventList)
        {
            // Appends the newest event at the end. For the 101st event, the oldest at index 0 is
            // dropped and 100 remain.
            eventList.addElement(evt);
            rowIndex = eventList.size();
            if (rowIndex > MAX_NUM_EVENTS) {
                eventList.removeElementAt(0);
            }
        
            // A whole-table change is sent because a row may also have been removed at the top.
            updateTable(new TableModelEvent(this));

            // Clear is enabled only once there are at least two events, and only if it is not
            // already enabled.
            if ((rowIndex > 1) && (getClearEventAction().isEnabled() == false))
                updateAction(true);
        }
        
        // Log the event.
        if (Launch.isInCDMode() == false)
        {
            // The log is created lazily on first use and then reused.
            if (eventLog == null)
                eventLog = new EventLog(getEventLogFile().getName());
            eventLog.writeEvent(evt);
        }
    }

    //------------------------------------------------------------------------
    /**
    * Clears the current events in the table. This updates the table if it is
    * currently displayed.
    */ 
    public void clearEvents()
    {
        // Lock the vector to clear the vector.
        synchronized(eventList)
        {
            eventList.removeAllElements();
            updateTable(new TableModelEvent(this));
            updateAction(false);
        }
    }

    //------------------------------------------------------------------------
    /**
    * Replaces the current list with a new list of events. 
    * This updates the table if it is currently displayed.
    *
    * @param v Vector containing the new list of events.
    */ 
    public void replaceEvents(Vector v) 
    {
        int       rowIndex = 0;

        synchronized(eventList)
        {
            // An empty vector leaves the current events in place.
            if (v.size() > 0)
            {
                eventList.removeAllElements();
                Enumeration e = v.elements();
                while(e.hasMoreElements())
                {
                    eventList.addElement(e.nextElement());
                    rowIndex = eventList.size();
                    // Only the last MAX_NUM_EVENTS elements of v are kept. For example, with 150
                    // input elements, elements 50 to 149 remain.
                    if (rowIndex > MAX_NUM_EVENTS) 
                        eventList.removeElementAt(0);
                }
                updateTable(new TableModelEvent(this));
            }
            
            // The enable check runs even when v was empty, based on the events kept.
            if ((eventList.size() > 1))
                if (getClearEventAction().isEnabled() == false)
                    updateAction(true);
        }
    }
    //------------------------------------------------------------------------
    /**
    * Notifies the table's listeners of the given change.
    */
    public void fireTableChanged(TableModelEvent e) 
    {
        super.fireTableChanged(e);
    }

    //------------------------------------------------------------------------
    /**
    * Returns the action that is used to clear the current list of events.  
    * 
    * @return The clear events action.
    */ 
    public abstract AbstractRaidAction getClearEventAction();

    //------------------------------------------------------------------------
    /**
    * Returns the class for columnIndex.
    * 
    * @param columnIndex The column index.
    */ 
    public Class getColumnClass(int columnIndex) 
    {
        // Column 0, the icon, reports JLabel so the table uses the renderer registered for JLabel.
        if (columnIndex == 0)
            return JLabelClass == null ? (JLabelClass = classForName
                ("javax.swing.JLabel")) : JLabelClass;

        return StringClass == null ? (StringClass = classForName
            ("java.lang.String")) : StringClass;
    }

    public int getColumnCount() 
    {
        return getHeaders().length;
    }

    public String getColumnName(int columnIndex) 
    {
        // Any index past the headers is named "default" rather than throwing.
        if (columnIndex < getHeaders().length)
            return getHeaders()[columnIndex];

        return "default";
    }

    //------------------------------------------------------------------------
    /**
    * Returns the number of events currently in the table.
    * 
    * @return int The number of events.
    */ 
    public int getEventCount() 
    {
        return eventList.size();
    }

    //------------------------------------------------------------------------
    /**
     * Return an array of RaidEvents that are in this model. The array is itself
     * a copy of the original.
    */ 
    public RaidEvent[] getEventList()
    {
    	synchronized(eventList)
    	{
            RaidEvent[] listCopy = new RaidEvent[eventList.size()];
            // The copy is made under the lock, so its size and contents match.
            eventList.copyInto(listCopy);    		
            return listCopy;
        }
    }
    
    // Different sub-classes have different space to save their logs to
    // This is used in the logging of events.
    public abstract File getEventLogFile();

    /**
     * Returns the live vector, not a copy. Callers must lock eventList themselves to get a
     * consistent view.
     */
    public Vector getEvents()
    {
        return eventList;
    }

    //------------------------------------------------------------------------
    /**
    * Returns the column headers for the table.
    */ 
    public abstract String[] getHeaders();

    public abstract String[] getHeaderToolTips();

    //------------------------------------------------------------------------
    /**
    * Returns the number of rows currently in the table.
    * 
    * @return int The number of rows.
    */ 
    public int getRowCount() 
    {
        return eventList.size();
    }

    //------------------------------------------------------------------------
    /**
    * Returns the value at rowIndex, columnIndex.
    * 
    * @param rowIndex The row index.
    * @param columnIndex The column index.
    */ 
    public Object getValueAt(int rowIndex, int columnIndex) 
    {
        RaidEvent evt     = null;
        int       type        = 0;

        // A stale row index, which can happen when rows are removed before a queued update runs,
        // gives an empty cell.
        if (rowIndex >= eventList.size())
            return "";

        // Read without the lock. The size check above and this read may see different lists if
        // another thread changes it in between.
        evt = (RaidEvent)eventList.elementAt(rowIndex);
        type = evt.getEventType();
        switch (columnIndex) 
        {
            case ICON:
            {
                ImageIcon icon = null;

                switch (type)
                {
                    case 1:
                    case 8:
                        icon = JCRMImageIcon.getIcon("s_info.gif");
                        icon.setDescription(JCRMUtil.makeNLSString("eventViewerInfo",null));
                        break;
                    case 2:
                        icon = JCRMImageIcon.getIcon("s_alert.gif");
                        icon.setDescription(JCRMUtil.makeNLSString("eventViewerWarning",null));
                        break;
                    case 4:
                        icon = JCRMImageIcon.getIcon("s_error.gif");
                        icon.setDescription(JCRMUtil.makeNLSString("eventViewerError",null));
                        break;
                    default:
                        icon = JCRMImageIcon.getIcon("s_blank.gif");
                        icon.setDescription("");
                        break;
                }

                // The icon's description is also used as the accessible name, so screen readers
                // get the same text as the tooltip.
                JLabel label = new JLabel (icon, JLabel.CENTER);
                label.getAccessibleContext().setAccessibleName( icon.getDescription() );
                label.getAccessibleContext().setAccessibleDescription( icon.getDescription() );
                    
                return label;
            }

            case DATE:
                return df.format(evt.getEventDate());

            case TIME:
                return tf.format(evt.getEventDate());
                
            case NAME:
                return evt.getServerName();
                
            case DESCRIPTION:
                if (evt.getEventKey() != null) {
                    try {
                        // If translating the key fails in any way, the raw event string is shown
                        // instead.
                        return JCRMUtil.makeNLSStringThrows(evt.getEventKey(),
                                    evt.getEventKeyArgs());
                    }
                    catch(Exception ex)
                    {
                        return evt.getEventString();
                    }
                }
                return evt.getEventString();
          
            default:
                return "";
        }
    }

    //------------------------------------------------------------------------
    /**
    * Inserts an event into the table. The presence of this method instead of
    * addEvent indicates the assumption that this method is called on a model
    * that displays the most recent events FIRST in the list. Also, logs the
    * event.
    * 
    * @param evt The new event to insert.
    */ 
    public void insertEvent(RaidEvent evt) 
    {
        int rowIndex = 0;

        synchronized(eventList)
        {
            // The newest event goes first. When the list overflows, the last entry, which is the
            // oldest, is dropped.
            eventList.insertElementAt(evt, 0);
            rowIndex = eventList.size();

            if (rowIndex > MAX_NUM_EVENTS)
            {
                eventList.removeElementAt(rowIndex - 1);

                // In this case we know that the row may be different (not
                // necessarily less rows).
                updateTable(new TableModelEvent(this));
            }
            else
                updateTable(new TableModelEvent(this, 0, 0, 
                    TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));

            if (rowIndex > 1) {
                if( getClearEventAction().isEnabled() == false )
                    updateAction(true);
            }
        }

        // Unlike addEvent, this also skips logging in applet mode.
        if ( (Launch.isInCDMode() == false) && 
             (JCRMUtil.isAppletMode() == false) ) 
        {
            if (eventLog == null) {
                eventLog = new EventLog(getEventLogFile().getName());
            }
            eventLog.writeEvent(evt);
        }
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) 
    {
        return false;
    }

    public void setValueAt( Object aValue, int rowIndex, int columnIndex) 
    {
        // do nothing - the table contents cannot be updated.
    }

    //------------------------------------------------------------------------
    /**
    * Fires the given change on the event dispatch thread.
    */ 
    public void updateTable(TableModelEvent evt)
    {
        final TableModelEvent finalEvent = evt;
        // Deferred to the event dispatch thread because callers may be on other threads. The table
        // may briefly lag the vector.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                fireTableChanged(finalEvent);
            }
        });
    }

    public void updateAction(boolean enabled)
    {
        final boolean finalEnable = enabled;
        // Also deferred, so the action state changes after the caller's lock is released.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                getClearEventAction().setEnabled(finalEnable);
            }
        });
    }
    
    /** Return the class that has the given class name. Must return the same
        class that Class.forName returns. */

    static Class classForName(String className) 
    {
        try 
        {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Class JLabelClass = null;

    static Class StringClass = null;
}
