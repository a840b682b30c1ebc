/*
 * Shows a sortable table of RAID systems, topped by a header for the current selection.
 * configChanged and selectionChanged both feed a RaidSystemCollectionIntf into the table model and
 * then rebuild the header and the layout, in that order. A double-click on a row passes that row's
 * system to the main panel as a change event, and a single click outside any row clears the table
 * selection.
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

public class SanSummaryPanel
  extends JPanel
  implements Constants
{

  SanSummaryTableModel     tableModel;
  SystemSummaryTableSorter sorter;
  SystemSummaryTable       table;
  /**
   * Holds the RaidObjectHeader shown above the table; it is separate from the local tooltip header
   * that the constructor installs on the table.
   */
  RaidObjectHeader         header;
  RaidObject               selection;
  HeronMainPanel           mainPanel;

  SanSummaryPanel(HeronMainPanel mainPanelIN)
  {
    mainPanel     = mainPanelIN;
    tableModel     = new SanSummaryTableModel();
    // The table reads its data through the sorter, so row indices are sorted positions and must be
    // mapped back through the sorter.
    sorter     = new SystemSummaryTableSorter(tableModel);
    table      = new SystemSummaryTable(sorter);
    JCRMToolTipHeader header = 
      new JCRMToolTipHeader(table.getColumnModel());
    header.setToolTipStrings(tableModel.getHeaderToolTips());
    header.setToolTipText("");
    header.setVisible(true);
 
    table.setTableHeader(header);

    sorter.addTableSortListeners(table);

    // Tree/Table selection coordination
    //----------------------------------
    table.addMouseListener(
      new MouseAdapter()
      {
	public void mouseReleased(MouseEvent evt)
	{
	  int row = table.rowAtPoint(evt.getPoint());
	  // A single click outside any row (row -1) clears the selection, while a double-click outside
	  // any row does nothing.
	  if (evt.getClickCount()<2)
	    {		
	      if (row==-1) table.clearSelection();
	    } 
	  else 
	    {
	      if (row==-1) return;
	      // Maps the sorted row back to its system; a null result sends no event.
	      RaidSystem system = sorter.getSortedSystemAt(row);
	      if (system!=null) mainPanel.stateChanged(new ChangeEvent(system));
	    } // double click
	} // mouseReleased
      }
    );

  } // constructor


  ////////////////////////////
  //  Event Response        //
  ////////////////////////////  

  public void configChanged(RaidSystemCollectionIntf raidSystemsIN)
  {
    // The collection passed in must also be a RaidObject, otherwise the cast throws
    // ClassCastException.
    selection = (RaidObject) raidSystemsIN;
    tableModel.update(raidSystemsIN);
    initComponents();
    initLayout();
  } // configChanged


  public void selectionChanged(RaidObject selectionIN)
  {
    selection = selectionIN;
    // Walks up the parent chain to the nearest RaidSystemCollectionIntf; if none exists, selection
    // ends up null, the table keeps its previous data and the header is removed.
    while ( selection != null 
	    && !(selection instanceof RaidSystemCollectionIntf)
	    ) 
      selection = selection.getParent();

    if ( selection != null ) 
      tableModel.update( (RaidSystemCollectionIntf) selection );
    initComponents();
    initLayout(); 
  } // selectionChanged


  /////////////////////////////////
  //  Automatically Arranged GUI //
  /////////////////////////////////

  private void initComponents()
  {
    // The popup of the old header is closed before that header is replaced, so it does not stay
    // open.
    if ( header != null ) header.closePopup();
    if ( selection != null ) {
      header = 
	new RaidObjectHeader(
		       selection  // RaidObject
		       ,mainPanel // ActionListener
		       ,mainPanel // StateChangeListener
		       );
      table.getAccessibleContext().setAccessibleName(
		       selection.getDisplayName() );
    } else {
      header = null;
      table.getAccessibleContext().setAccessibleName("");
    }
  } // initComponents



  private void initLayout()
  {
    // Clears the previous header and scroll pane before re-adding; a new scroll pane wraps the
    // same table on each call.
    removeAll();

    JScrollPane scroll = new JScrollPane(table);
    scroll.setBackground(UIManager.getColor("window"));
    scroll.setBorder(null);
    scroll.setViewportBorder(null);

    setLayout(new BorderLayout());
    if ( header != null ) add(header, BorderLayout.NORTH);
    add(scroll, BorderLayout.CENTER);
  } // initLayout

} // SanSummaryPanel
