/*
 * Builds the event viewer's JTable. It sets fixed column widths, uses one EventIconCellRenderer
 * for both JLabel and String cells, and takes its colors from UIManager system colors. The server
 * name column is hidden when remote access is not available. The model must be an
 * EventViewerSorter: tooltips and model changes cast to it. Tooltips over the icon column name the
 * event type of the sorted row under the mouse, and each model change lets the sorter check its
 * model first.
 */
package com.ibm.sysmgt.raidmgr.eventviewer;

import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class EventTable extends JTable implements Constants
{

    //------------------------------------------------------------------------
    /**
    * Constructor 
    * 
    * @param model Tablemodel for the table.
    */ 
    public EventTable(AbstractTableModel model) 
    {
        // JTable's constructor already calls tableChanged, which casts to EventViewerSorter, so
        // the model must be one from the start.
        super(model);

        TableColumnModel tcm = this.getColumnModel();
        
        // Columns are fetched with model indexes. This works only because view and model order
        // still match before the NAME column is removed at the end.
        TableColumn iconColumn = tcm.getColumn(EventTableModel.ICON);
        TableColumn nameColumn = tcm.getColumn(EventTableModel.NAME);
        TableColumn dateColumn = tcm.getColumn(EventTableModel.DATE);
        TableColumn timeColumn = tcm.getColumn(EventTableModel.TIME);
        tcm.getColumn(EventTableModel.DESCRIPTION);

        this.sizeColumnsToFit(-1);
        // After the initial fit, width changes go to the last (description) column, so the capped
        // columns below keep their sizes.
        this.setAutoResizeMode(AUTO_RESIZE_LAST_COLUMN);

        iconColumn.setMaxWidth(25);
        iconColumn.setPreferredWidth(18);

        dateColumn.setMaxWidth(150);
        dateColumn.setPreferredWidth(100);
        timeColumn.setMaxWidth(150);
        timeColumn.setPreferredWidth(110);
        nameColumn.setPreferredWidth(140);
        nameColumn.setMaxWidth(170);

        EventIconCellRenderer renderer = new EventIconCellRenderer();

        // The Class objects are cached in static fields on first use. They match what
        // EventTableModel.getColumnClass returns: JLabel for column 0 and String for all others.
        this.setDefaultRenderer(JLabelClass == null ? (JLabelClass = classForName
                ("javax.swing.JLabel")) : JLabelClass, renderer);

        this.setDefaultRenderer(StringClass == null ? (StringClass = classForName
                ("java.lang.String")) : StringClass, renderer);
        
        this.setShowGrid(false);

        this.setRowSelectionAllowed(true);

        setBackground(UIManager.getColor("window"));
        setForeground(UIManager.getColor("windowText"));
        setSelectionBackground(UIManager.getColor("textHighlight"));
        setSelectionForeground(UIManager.getColor("textHighlightText"));
        
        setIntercellSpacing(new Dimension(0,0));
        
        // Removing NAME shifts DESCRIPTION from view index 4 to 3 but leaves model indexes
        // unchanged, so code that looks up columns must convert view indexes to model indexes.
        if (!JCRMUtil.getOEMParameters().hasRemoteAccess())
            this.removeColumn(getColumnModel().getColumn(EventTableModel.NAME));
    }

    //------------------------------------------------------------------------
    /**
    * Returns the event type text for the icon column, else the default tool tip.
    */ 
    public String getToolTipText(MouseEvent ev)
    {

        Point p              = ev.getPoint();
        int ccColumn         = columnAtPoint(p);
        int ccRow            = rowAtPoint(p);
        // Converting to a model index lets the icon column be recognized even after NAME is
        // removed or columns are moved.
        int cmColumn = convertColumnIndexToModel(ccColumn);
        EventViewerSorter sortmodel = null;
        RaidEvent evt = null;
         

        // A row of -1 means the pointer is below the last row.
        if (ccRow == -1)
            return super.getToolTipText(ev);

        sortmodel = (EventViewerSorter)getModel();

        // Rows past the sorted size, and lookups that throw, both leave evt null and give an empty
        // tooltip.
        if (ccRow < sortmodel.getSortedEventSize())
        {
            try
            {
                evt = sortmodel.getSortedEventAt(ccRow);
            }
                
            catch (Exception tt)
            {
                evt = null;
            }
        }

        if (evt == null )
            return(""); // cant tool tip what is not here.

        switch(cmColumn)
        {
            case EventTableModel.ICON:

                switch (evt.getEventType())
                {
                    // Types 1 and 8 share the info text, matching the icon
                    // EventTableModel.getValueAt chooses for them.
                    case 1:
                    case 8:
                        return JCRMUtil.makeNLSString("eventViewerInfo",null);

                    case 2:
                        return JCRMUtil.makeNLSString("eventViewerWarning",null);

                    case 4:
                        return JCRMUtil.makeNLSString("eventViewerError",null);

                    default:
                        return "";
                }

            default:
                return super.getToolTipText(ev);
        }
    }

    //------------------------------------------------------------------------
    /**
    * Lets the sorter check its model before the table handles the change.
    */
    public void tableChanged(TableModelEvent evt)
    {
        ( (EventViewerSorter) getModel()).checkModel();
        // Runs after the sorter's checkModel, so JTable handles the change only after that check.
        super.tableChanged(evt);
    }

    /** Return the class that has the given class name. Must return the same
    class that Class.forName returns. */

    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        } catch (ClassNotFoundException e)
        {
            // The checked exception is turned into an Error, so the lazy lookups in the
            // constructor need no try block.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Null until the constructor first needs it; after that it is reused.
     */
    static Class JLabelClass = null;

    static Class StringClass = null;
}
