/*
 * A read-only table model with one row per RaidSystem in a collection and four fixed columns:
 * status label, server name, host address and operating system. update replaces the row list and
 * sends every registered listener a whole-table change event. getValueAt derives each cell on
 * demand from the stored RaidSystem and its managed system. The four status labels are built once
 * and returned for every row that has that status. Row access and update are synchronized on the
 * model; listener registration is not.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.heron;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidSystemCollectionIntf;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.ManagedSystem;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class SystemSummaryTableModel implements TableModel, Constants
{
    //---------------------------------------------------------------------------------------------
    // constants
    //---------------------------------------------------------------------------------------------

    public static final int STATUS = 0;
    /**
     * These indexes match the positions in headers and headerToolTips, and getValueAt switches on
     * them.
     */
    public static final int SYSTEM  = 1;
    public static final int ADDRESS = 2;
    public static final int OS = 3;
    /**
     * The status column's title is a single space, so only its tooltip names it.
     */
    private final String[] headers = { " ",
    		JCRMUtil.getNLSString("systemSummarySystem"), 
    		JCRMUtil.getNLSString("systemSummaryAddress"), 
    		JCRMUtil.getNLSString("systemSummaryOS")
    };

    // table cell tool tips
    private final String[] headerToolTips = { JCRMUtil.getNLSString("TTsystemSummaryStatus"), 
    		JCRMUtil.getNLSString("TTsystemSummarySystem"),
    		JCRMUtil.getNLSString("TTsystemSummaryAddress"),
    		JCRMUtil.getNLSString("TTsystemSummaryOS")
    };

    //---------------------------------------------------------------------------------------------
    // private instance variables
    //---------------------------------------------------------------------------------------------

    Vector listeners = new Vector(); // Registered listeners
    /**
     * Systems are kept in the collection's order. Any reordering is done by the sorter placed in
     * front of this model.
     */
    Vector systems = new Vector();   // RaidSystem objects in table
    /**
     * These labels are shared by all rows and never shown directly. The renderer reads only their
     * icons and accessible names.
     */
    JLabel okLabel, criticalLabel, fatalLabel, unknownLabel;

    //---------------------------------------------------------------------------------------------
    // constructor
    //---------------------------------------------------------------------------------------------

    SystemSummaryTableModel()
    {
        // For each status, the icon description is set to localized text and copied into the
        // label's accessible name and description. That name is what the renderer shows as the
        // cell text and tooltip.
        JCRMImageIcon okIcon = JCRMImageIcon.getIcon( "s_ok.gif" );
        okIcon.setDescription( JCRMUtil.nls("systemSummaryStatusOK") );
        okLabel = new JLabel( okIcon );
        okLabel.getAccessibleContext().setAccessibleName( okIcon.getDescription() );
        okLabel.getAccessibleContext().setAccessibleDescription( okIcon.getDescription() );
        JCRMImageIcon criticalIcon = JCRMImageIcon.getIcon( "s_alert.gif" );
        criticalIcon.setDescription( JCRMUtil.nls("systemSummaryStatusCritical") );
        criticalLabel = new JLabel( criticalIcon );
        criticalLabel.getAccessibleContext().setAccessibleName( criticalIcon.getDescription() );
        criticalLabel.getAccessibleContext().setAccessibleDescription( criticalIcon.getDescription() );
        JCRMImageIcon fatalIcon = JCRMImageIcon.getIcon( "s_error.gif" );
        fatalIcon.setDescription( JCRMUtil.nls("systemSummaryStatusFatal") );
        fatalLabel = new JLabel( fatalIcon );
        fatalLabel.getAccessibleContext().setAccessibleName( fatalIcon.getDescription() );
        fatalLabel.getAccessibleContext().setAccessibleDescription( fatalIcon.getDescription() );
        JCRMImageIcon unknownIcon = JCRMImageIcon.getIcon( "s_unknown.gif" );
        unknownIcon.setDescription( JCRMUtil.nls("systemSummaryStatusUnknown") );
        unknownLabel = new JLabel( unknownIcon );
        unknownLabel.getAccessibleContext().setAccessibleName( unknownIcon.getDescription() );
        unknownLabel.getAccessibleContext().setAccessibleDescription( unknownIcon.getDescription() );
        // The component names are fixed and not translated, unlike the accessible names above.
        okLabel.setName( "ok" );
        criticalLabel.setName( "critical" );
        fatalLabel.setName( "fatal" );
        unknownLabel.setName( "unknown" );
    }

    //---------------------------------------------------------------------------------------------
    // public methods
    //---------------------------------------------------------------------------------------------

    /**
     * A raidSystemsIN configuration change has occurred. Update the table.
     *
     * @param  raidSystemsIN         The new raidSystemsIN
     */

    public synchronized void update( RaidSystemCollectionIntf raidSystemsIN )
    {
        // The list is cleared and refilled in place, so the same Vector keeps being read by the
        // sized and indexed methods.
        systems.clear();
        systems.addAll( raidSystemsIN.getRaidSystemCollection(null) );
        // A TableModelEvent built from only the source tells each listener that all rows may have
        // changed and that it must ask for the row count again.
        Enumeration e = listeners.elements();
        while( e.hasMoreElements() )
            ( (TableModelListener)e.nextElement() ).tableChanged( new TableModelEvent(this) );
    }

    /**
     * Return the number of rows in the table.
     *
     * @return  the number of rows in the table.
     */

    public synchronized int getRowCount()
    {
        return systems.size();
    }

    public synchronized int getColumnCount()
    {
        return headers.length;
    }

    /**
     * Return the name of the column.
     *
     * @return  the name of the column.
     */

    public String getColumnName( int columnIndex )
    {
        return headers[columnIndex];
    }

    /**
     * Return the type of column.
     *
     * @return  the type of column.
     */

    public Class getColumnClass( int columnIndex )
    {
        // Column 0 reports JLabel and the rest report String. Each Class is looked up by name on
        // first use and cached in a static field.
        if( columnIndex == 0 )
            return (jLabelClass==null)?(jLabelClass=classForName("javax.swing.JLabel")):jLabelClass;
        return (stringClass==null)?(stringClass=classForName("java.lang.String")):stringClass;
    }

    /**
     * Return true if the cell is editable.
     *
     * @return  true if the cell is editable.
     */

    public boolean isCellEditable( int rowIndex, int columnIndex )
    {
        // No cell is ever editable, which is why setValueAt can ignore its arguments.
        return false;
    }

    /**
     * Return the value of the specified cell.
     *
     * @return  the value.
     */

    public synchronized Object getValueAt( int rowIndex, int columnIndex )
    {
        // A row beyond the current list returns null, which the renderer shows as empty text.
        // Negative indexes are not checked.
        if( rowIndex >= systems.size() )
            return null;
        RaidSystem system = (RaidSystem)systems.elementAt( rowIndex );
        // The GUI field "dp" is cast to GUIDataProc. Its managed system is fetched for every
        // column, although only ADDRESS uses it.
        GUIDataProc dp = (GUIDataProc)system.getGUIfield( "dp" );
        ManagedSystem mSystem = dp.getManagedSystem();
        switch( columnIndex )
        {
        case STATUS:
            // Status 2 maps to critical, 3 to fatal and 5 to unknown. Any other value, for example
            // 1 or 4, shows the OK label.
            switch( system.getOverallStatus() )
            {
            case 2:
                return criticalLabel;
            case 3:
                return fatalLabel;
            case 5:
                return unknownLabel;
            default:
                return okLabel;
            }
        case SYSTEM:
            return system.getServerName();
        case ADDRESS:
            // A null managed system ID shows the localized "none" text. Otherwise the ID's host
            // address is shown.
            return ((mSystem.getManagedSystemID() == null) ? JCRMUtil.getNLSString("none") : mSystem.getManagedSystemID().getHostAddress());
        case OS:
            return system.getOperatingSystem();
        default:
            return null;
        }
    }

    public void setValueAt( Object aValue, int rowIndex, int columnIndex )
    {
    }

    public void addTableModelListener( TableModelListener l )
    {
        listeners.add( l );
    }

    public void removeTableModelListener( TableModelListener l )
    {
        listeners.remove( l );
    }

    /**
     * The model's own array is returned, not a copy, so a caller that changes it changes the
     * tooltips shown.
     */
    public String[] getHeaderToolTips()
    {
        return headerToolTips;
    }

    //---------------------------------------------------------------------------------------------
    // classForName
    //---------------------------------------------------------------------------------------------

    static Class classForName( String className )
    {
        try
        {
            // A ClassNotFoundException is rethrown as NoClassDefFoundError, an unchecked error, so
            // the ternary caches in getColumnClass need no try block.
            return Class.forName( className );
        }
        catch( ClassNotFoundException ex )
        {
            throw new NoClassDefFoundError( ex.getMessage() );
        }
    }
    //---------------------------------------------------------------------------------------------
    // static private variables
    //---------------------------------------------------------------------------------------------
    static Class jLabelClass; // Class for labels in table
    /**
     * Both caches are filled without locking. A concurrent first call could only repeat the lookup
     * and store the same Class object.
     */
    static Class stringClass; // Class for strings in table

}
