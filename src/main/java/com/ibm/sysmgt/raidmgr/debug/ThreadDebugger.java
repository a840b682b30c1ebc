/*
 * Shows a resizable window listing the JVM's threads in a sortable table, with a refresh button
 * below it. The rows come from ThreadDebuggerTableModel: it captures every thread under the root
 * thread group when built and again on each refresh. The table shows that snapshot, not a live
 * view. Pressing the button reaches actionPerformed, which asks the model to re-enumerate and
 * notify the table.
 */
package com.ibm.sysmgt.raidmgr.debug;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.TableSorter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Thread Debugger.
 *
 */
public class ThreadDebugger
    extends JFrame
    implements ActionListener
{
    private JCRMTextField adapterNum;
    private JCRMTextField slotNum;
    
    private JButton refreshButton;
    private JPanel buttonPanel;
    private JScrollPane tablescrollpane;
    private ThreadDebuggerTableModel model;
    private JTable table;
    
    /**
     * ThreadDebugger constructor.
     * 
     * @param String title 
     * 
     * @throws None.
     * 
     */
    public ThreadDebugger(String title)
    {
        super(title);
        buildGUI();
        // The listener can only be attached after buildGUI, because refreshButton is created there
        // and is null until then.
        refreshButton.addActionListener(this);
    }
    
    /**
     * buildGUI method.
     * 
     * @return None.
     * 
     * @throws None.
     * 
     */
    private void buildGUI()
    {
    	setSize(new Dimension(640,480));
        model = new ThreadDebuggerTableModel();
        // The JTable views the sorter, not the model directly, so row indices seen by the table
        // may differ from the model's order once a column is sorted.
        TableSorter sorter = new TableSorter(model);
        table = new JTable(sorter);
        sorter.addTableSortListeners(table);
        // The scroll pane's preferred height is the rows' preferred height plus the header's plus
        // 4 pixels of slack. With no rows, this is roughly the header height plus 4.
        int tableHeight = table.getPreferredSize().height + table.getTableHeader().getPreferredSize().height + 4;
    	tablescrollpane = new JScrollPane(table);
        // The minimum height of 1 lets the layout shrink the table area almost to nothing without
        // forcing the window wider than 640.
        tablescrollpane.setMinimumSize(new Dimension(640,1));
        tablescrollpane.setPreferredSize(new Dimension(table.getPreferredSize().width,tableHeight));
        buttonPanel = new JPanel();
        refreshButton = new JButton(JCRMUtil.getNLSString("debugThreadsRefresh"));
    	//Put the button in the button panel
    	buttonPanel.add(refreshButton);
    	getContentPane().setLayout(new BorderLayout());
    	getContentPane().add(tablescrollpane,BorderLayout.CENTER);
    	getContentPane().add(buttonPanel,BorderLayout.SOUTH);
        setIconImage(JCRMImageIcon.getIcon("bug6.gif").getImage());
    }

    /**
     * actionPerformed method. Called when the refresh button is pressed.
     * 
     * @param e - ActionEvent.
     * 
     * @return None.
     * 
     * @throws None.
     * 
     */
    public void actionPerformed(ActionEvent e)
    {
        // Clears and repopulates the model's thread list, then fires a full data-changed event, so
        // every row is rebuilt from the new snapshot.
        model.refresh();
    }
    
}
