/*
 * Shows a sortable table of RAID systems for whichever collection is currently chosen, with a
 * header for that collection above the table. The constructor builds a chain once: a model, a
 * sorter wrapping it, and a table that reads through the sorter. configChanged and
 * selectionChanged each refill the model, then call initComponents before initLayout, because the
 * layout places whatever header initComponents just built. A double click on a row sends that
 * row's system back to the main panel as a ChangeEvent. The selection field is shared by the
 * update methods and initComponents.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.heron;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidSystemCollectionIntf;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMToolTipHeader;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;

public class SystemSummaryPanel extends JPanel implements Constants 
{
    //---------------------------------------------------------------------------------------------
    // instance variables
    //---------------------------------------------------------------------------------------------

    SystemSummaryTableModel tableModel;
    SystemSummaryTableSorter sorter;
    SystemSummaryTable table;
    RaidObjectHeader header;

    RaidObject selection; // Currently selected object in navigation tree
    HeronMainPanel mainPanel; // Back-reference to main panel

    //---------------------------------------------------------------------------------------------
    // constructor
    //---------------------------------------------------------------------------------------------

    SystemSummaryPanel(HeronMainPanel mainPanelIN)
    {
        mainPanel = mainPanelIN;

        // initialize table

        tableModel = new SystemSummaryTableModel();
        // The table reads through the sorter, so a table row index is a sorted position and must
        // be mapped through the sorter, not looked up in the model directly.
        sorter = new SystemSummaryTableSorter(tableModel);
        table = new SystemSummaryTable(sorter);

        // initialize the header popup

        JCRMToolTipHeader tableHeader = new JCRMToolTipHeader(table.getColumnModel());
        // Tool tips come from the model's array, which lists columns in the same order as the
        // model's headers.
        tableHeader.setToolTipStrings( tableModel.getHeaderToolTips() );
        tableHeader.setToolTipText("");
        tableHeader.setVisible(true);

        table.setTableHeader(tableHeader);

        // register table sorting listeners

        sorter.addTableSortListeners(table);
        
        // add mouse listener to the table. Double click on a row passes that row's system to the main panel.

        table.addMouseListener( new MouseAdapter()
        {
            public void mouseReleased( MouseEvent evt )
            {
                // rowAtPoint gives -1 when the click lands outside any row, such as the empty area
                // below the last row.
                int row = table.rowAtPoint(evt.getPoint());
                // A single click on empty space clears the selection. A single click on a row is
                // left to the table's own selection handling.
                if (evt.getClickCount() < 2 )
                {
                    if( row == -1 )
                        table.clearSelection();
                }
                else
                {
                    if (row == -1)
                        return;
                    // The view row is mapped through the sorter, so the system sent matches the
                    // row the user sees even after a re-sort. A null result sends nothing.
                    RaidSystem system = sorter.getSortedSystemAt(row);
                    if (system != null)
                        mainPanel.stateChanged(new ChangeEvent(system)); 
                }
            }
        } );
    }

    //---------------------------------------------------------------------------------------------
    // public methods
    //---------------------------------------------------------------------------------------------

    /**
     * A raidSystemsIN configuration change has occurred. Update the table.
     *
     * @param  raidSystemsIN         The new raidSystemsIN
     */

    public void configChanged( RaidSystemCollectionIntf raidSystemsIN )
    {
        // The cast requires the collection to be a RaidObject as well. Otherwise it throws
        // ClassCastException before the model is updated.
        selection = (RaidObject)raidSystemsIN;
        tableModel.update( raidSystemsIN );
        initComponents();
        initLayout();
    }

    /**
     * Selected tree item changed. Update the table.
     *
     * @param  selectionIN           The new selection.
     */

    public void selectionChanged( RaidObject selectionIN )
    {
        // The loop walks up getParent from the chosen tree item to the nearest
        // RaidSystemCollectionIntf, which may be the item itself. If no ancestor is a collection,
        // selection ends as null.
        selection = selectionIN;

        // find the first parent that is a container and use it
        while( (selection != null) && !( selection instanceof RaidSystemCollectionIntf ) )
            selection = selection.getParent();
        // With a null selection, the model is not updated, so the table keeps its previous rows
        // while the header is removed.
        if( selection != null )
            tableModel.update( (RaidSystemCollectionIntf)selection );

        initComponents();
        initLayout();
    }

    //---------------------------------------------------------------------------------------------
    // private methods
    //---------------------------------------------------------------------------------------------

    private void initComponents()
    {
        // The old header is asked to close its popup before it is replaced or dropped.
        if( header != null )
        	header.closePopup();
        if( selection != null )
        {
            header = new RaidObjectHeader( selection, mainPanel, mainPanel );
            table.getAccessibleContext().setAccessibleName( selection.getDisplayName() );
        }
        else
        {
            header = null;
            // With no selection, the table's accessible name is blanked rather than left naming
            // the previous collection.
            table.getAccessibleContext().setAccessibleName( "" );
        }
    }

    private void initLayout()
    {
        // Every update adds the header and a fresh scroll pane again, so the old children must be
        // removed first or they would pile up. The same table is re-wrapped each time.
        removeAll();

        JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.setBackground( UIManager.getColor( "window" ) );
        scrollPane.setBorder(null);
        scrollPane.setViewportBorder( null );

        setLayout( new BorderLayout() );
        // The header is placed in the north only when initComponents built one, that is, when a
        // selection exists.
        if( header != null )
            add( header, BorderLayout.NORTH );
        add( scrollPane, BorderLayout.CENTER );
    }

}
