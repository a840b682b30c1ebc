package com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui.triState;

import com.ibm.sysmgt.raidmgr.mgtGUI.treeTable.TreeTableModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;

/**
 * Tree-table over a TreeTableModel whose first column is the tree: each row is a visible tree
 * node, drawn with a tri-state check box in front of its name. A click on the box selects or
 * clears the node through TriStateTreeTableNode.selectionChanged, unless the model does not let
 * the node be edited or the node is disabled; a click on the handle opens or closes it.
 */
public class TriStateTreeTable extends JTable
{
    static Logger logger = Logger.getLogger(TriStateTreeTable.class);

    protected TreeTableModel treeTableModel;
    protected TreeRenderer   tree;

    public TriStateTreeTable(TreeTableModel model)
    {
        treeTableModel = model;
        // This JTree draws the tree column of the table one row at a time.
        tree = new TreeRenderer(model);
        // isRootVisible can be overridden and is called from the constructor, so an override must
        // not depend on its own class's fields, which are not yet set.
        tree.setRootVisible(isRootVisible());
        tree.setShowsRootHandles(true);
        tree.setCellRenderer(new NodeRenderer());
        // The table's rows are the tree's visible rows. The tree must exist before this, because
        // the model reads it.
        super.setModel(new TableModel());
        // Any column whose class is TreeTableModel.class is drawn by the tree.
        setDefaultRenderer(TreeTableModel.class, tree);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setShowGrid(false);
        // setRowHeight is overridden to pass the height on, so both table and tree rows are 20.
        // TreeRenderer.paint relies on the two heights being equal.
        setRowHeight(20);

        // Opening or closing a node changes the number of visible rows, so the table must fetch
        // all rows again.
        tree.addTreeExpansionListener(new TreeExpansionListener() {
            public void treeExpanded(TreeExpansionEvent e) { ((AbstractTableModel)getModel()).fireTableDataChanged(); }
            public void treeCollapsed(TreeExpansionEvent e) { ((AbstractTableModel)getModel()).fireTableDataChanged(); }
        });
        model.addTreeModelListener(new TreeModelListener() {
            // A changed node leaves the row count as it is, so a repaint is enough.
            public void treeNodesChanged(TreeModelEvent e) { repaint(); }
            public void treeNodesInserted(TreeModelEvent e) { ((AbstractTableModel)getModel()).fireTableDataChanged(); }
            public void treeNodesRemoved(TreeModelEvent e) { ((AbstractTableModel)getModel()).fireTableDataChanged(); }
            public void treeStructureChanged(TreeModelEvent e) { ((AbstractTableModel)getModel()).fireTableDataChanged(); }
        });

        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                int row = rowAtPoint(e.getPoint());
                // Only presses in the tree column count. A press below the last row gives row -1.
                if (row < 0 || getColumnClass(columnAtPoint(e.getPoint())) != TreeTableModel.class)
                    return;
                Rectangle cell = getCellRect(row, columnAtPoint(e.getPoint()), false);
                // Cell-relative x is also the tree's own x, because TreeRenderer.setBounds keeps
                // the cell's left edge.
                int x = e.getX() - cell.x;
                Rectangle node = tree.getRowBounds(row);
                // Anything left of the node's bounds is indent and handle. A press there opens or
                // closes the row; on a leaf, expandRow has no effect.
                if (node == null || x < node.x) {
                    // on the handle
                    if (tree.isExpanded(row))
                        tree.collapseRow(row);
                    else
                        tree.expandRow(row);
                } else if (x < node.x + selectorWidth()) {
                    // Only a press within one box width of the node's start counts. For example,
                    // with node.x = 20 and a box 18 wide, x from 20 to 37 clicks the box. A press
                    // on the name does nothing.
                    nodeClicked(row);
                }
            }
        });
    }

    /** The root row shows, so every controller can be chosen at once. */
    protected boolean isRootVisible()
    {
        return true;
    }

    /** Selects or clears the node of the row, as the user asked with a click on its box. */
    public void nodeClicked(int row)
    {
        Object node = nodeForRow(row);
        // Column 0 is asked, because the tree is taken to be the first column.
        if (!treeTableModel.isCellEditable(node, 0) || !(node instanceof TriStateTreeTableNode)
            || ((TriStateTreeTableNode)node).isDisabled())
            return;
        ((TriStateTreeTableNode)node).selectionChanged();
        // The whole table is repainted, because a change to one node can show on the boxes of
        // other rows.
        repaint();
    }

    public Object nodeForRow(int row)
    {
        TreePath path = tree.getPathForRow(row);
        // null for a row outside the visible tree.
        return (path == null) ? null : path.getLastPathComponent();
    }

    public void expandTree()
    {
        // getRowCount is read on each pass. Expanding row i adds its children right after it, so
        // they are expanded in turn and the whole tree ends up open.
        for (int i = 0; i < tree.getRowCount(); i++)
            tree.expandRow(i);
    }

    public JTree getTree()
    {
        return tree;
    }

    public void setRowHeight(int rowHeight)
    {
        super.setRowHeight(rowHeight);
        // JTable's own constructor calls setRowHeight before tree is set, hence the null test.
        if (tree != null && tree.getRowHeight() != rowHeight)
            tree.setRowHeight(rowHeight);
    }

    /** The box drawn in front of a node's name. */
    protected JToggleButton createSelector()
    {
        return new JCheckBox();
    }

    /** Shows the node's selection on its box. */
    protected void showSelection(JToggleButton box, Object node)
    {
        TriStateTreeTableNode n = (TriStateTreeTableNode)node;
        // A partially checked node shows as a selected box that is also armed and pressed, so it
        // is drawn in its pressed look.
        box.setSelected(n.isChecked() || n.isPartiallyChecked());
        box.getModel().setArmed(n.isPartiallyChecked());
        box.getModel().setPressed(n.isPartiallyChecked());
        box.setEnabled(!n.isDisabled());
    }

    protected String getNodeText(Object node)
    {
        return String.valueOf(node);
    }

    private int selectorWidth()
    {
        // A new box is made only to read its width. It comes from the same factory as the drawn
        // box, so clicks match what is shown.
        return createSelector().getPreferredSize().width;
    }

    /** Rows of the table: the visible rows of the tree. */
    class TableModel extends AbstractTableModel
    {
        /**
         * Children of a closed node have no row.
         */
        public int getRowCount() { return tree.getRowCount(); }
        public int getColumnCount() { return treeTableModel.getColumnCount(); }
        public String getColumnName(int column) { return treeTableModel.getColumnName(column); }
        public Class getColumnClass(int column) { return treeTableModel.getColumnClass(column); }

        public Object getValueAt(int row, int column)
        {
            Object node = nodeForRow(row);
            // A row with no node shows an empty cell.
            return (node == null) ? null : treeTableModel.getValueAt(node, column);
        }

        /** The tree column is changed by clicks only; others as the tree-table model allows. */
        public boolean isCellEditable(int row, int column)
        {
            return getColumnClass(column) != TreeTableModel.class
                && treeTableModel.isCellEditable(nodeForRow(row), column);
        }

        public void setValueAt(Object value, int row, int column)
        {
            treeTableModel.setValueAt(value, nodeForRow(row), column);
        }
    }

    /** The tree, drawn one row at a time in the first column. */
    protected class TreeRenderer extends JTree implements TableCellRenderer
    {
        private int visibleRow;

        TreeRenderer(TreeTableModel model)
        {
            super(model);
        }

        public void setBounds(int x, int y, int w, int h)
        {
            // The tree is always placed at y 0 and is as tall as the whole table, so every row
            // lies inside it; paint then shifts to the row asked for.
            super.setBounds(x, 0, w, TriStateTreeTable.this.getHeight());
        }

        public void paint(Graphics g)
        {
            // For example, with row height 20, row 3 is drawn shifted up 60 pixels so that it
            // lands in the cell.
            g.translate(0, -visibleRow * getRowHeight());
            super.paint(g);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                       boolean hasFocus, int row, int column)
        {
            // The tree cell takes the table's selection colour so it matches the rest of the row.
            setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
            // Kept for paint, which runs after this returns.
            visibleRow = row;
            return this;
        }
    }

    /** A node of the tree: its box and its name. */
    class NodeRenderer extends JPanel implements TreeCellRenderer
    {
        /**
         * createSelector runs here while TriStateTreeTable is still being constructed, so an
         * override must not use its own class's fields.
         */
        private JToggleButton box = createSelector();
        private DefaultTreeCellRenderer label = new DefaultTreeCellRenderer();

        NodeRenderer()
        {
            super(new BorderLayout());
            // Not opaque, so the background set for the row shows through.
            setOpaque(false);
            box.setOpaque(false);
            add(box, BorderLayout.WEST);
            add(label, BorderLayout.CENTER);
        }

        public Component getTreeCellRendererComponent(JTree t, Object value, boolean selected, boolean expanded,
                                                      boolean leaf, int row, boolean hasFocus)
        {
            showSelection(box, value);
            // The label is given getNodeText, not the node itself, so subclasses choose the text.
            label.getTreeCellRendererComponent(t, getNodeText(value), selected, expanded, leaf, row, hasFocus);
            // No folder or leaf icon; the box takes its place.
            label.setIcon(null);
            return this;
        }
    }
}
