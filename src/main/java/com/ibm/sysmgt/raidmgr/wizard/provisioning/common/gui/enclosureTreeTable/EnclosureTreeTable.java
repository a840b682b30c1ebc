package com.ibm.sysmgt.raidmgr.wizard.provisioning.common.gui.enclosureTreeTable;

import com.ibm.sysmgt.raidmgr.mgtGUI.treeTable.TreeTableModel;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui.triState.TriStateTreeTable;

import javax.swing.JRadioButton;
import javax.swing.JToggleButton;

import org.apache.log4j.Logger;

/**
 * Tree-table of the enclosures and their arrays where a volume can go: one array is chosen, with
 * a radio button in front of each name, through EnclosureTreeTableNode.selectionChanged. The SAN
 * root itself is not shown.
 */
public class EnclosureTreeTable extends TriStateTreeTable
{
    static Logger logger = Logger.getLogger(EnclosureTreeTable.class);

    public EnclosureTreeTable(TreeTableModel model)
    {
        super(model);
    }

    protected boolean isRootVisible()
    {
        // Called from the base constructor, so it must not use fields of this class. The root's
        // children become the first rows.
        return false;
    }

    public void nodeClicked(int row)
    {
        Object node = nodeForRow(row);
        // Unlike the base class, there is no disabled check: any editable node of this kind can be
        // chosen.
        if (!treeTableModel.isCellEditable(node, 0) || !(node instanceof EnclosureTreeTableNode))
            return;
        ((EnclosureTreeTableNode)node).selectionChanged();
        repaint();
    }

    protected JToggleButton createSelector()
    {
        return new JRadioButton();
    }

    protected void showSelection(JToggleButton box, Object node)
    {
        // Only selected or not; a radio button has no partial state.
        box.setSelected(((EnclosureTreeTableNode)node).isSelected());
    }

    protected String getNodeText(Object node)
    {
        EnclosureTreeTableNode n = (EnclosureTreeTableNode)node;
        // A node without a RAID object shows a blank name.
        return (n.getRaidObject() == null) ? "" : n.getRaidObject().getDisplayName();
    }
}
