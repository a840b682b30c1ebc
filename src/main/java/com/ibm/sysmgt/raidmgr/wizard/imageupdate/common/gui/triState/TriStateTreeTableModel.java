package com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui.triState;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.mgtGUI.treeTable.DynamicTreeTableModel;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.ImageFilterIntf;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.ImageUpdateProgress;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

/*
 * This class is designed to act as the table model
 */
public class TriStateTreeTableModel extends DynamicTreeTableModel
{
  // states whether table model is frozen, so it cannot be edited
    private boolean tableFrozen = false;

  /**
   * @param columnNames an array of the display names for each column
   *                    in the table
   * @param getterMethodNames an array of the names of the methods
   *                          used to get the values for each column
   *                          from the tree node
   * @param setterMethodNames an array of the names of the methods used
   *                          to set a value in the tree whenever
   *                          JTree makes a change to the model
   * @param classes the column classes
   */
  public TriStateTreeTableModel(String[] columnNames,
                                String[] getterMethodNames,
                                String[] setterMethodNames,
                                Class[] classes)
  {
    super(new TriStateTreeTableNode(), columnNames, getterMethodNames, setterMethodNames, classes);
  }

    /**
     * Specifies whether the specified cell in the table model is editable
     * or not.
     *
     * @param node node in the tree table
     * @param column column in the table model
     * @see DynamicTreeTableModel#isCellEditable
     */
    public boolean isCellEditable(Object node, int column)
  {
      // A frozen table cannot be edited, whatever the node.
      if(tableFrozen == true)
        {
            return false;
        }

        return (node instanceof TriStateTreeTableNode);
  } // isCellEditable//




    public void setTableFrozen(boolean val)
    {
        tableFrozen = val;
    }



    /**
     * Sets the root(top-level) raid object in the TreeTable
     *
     * @param newRoot a <code>RaidObject</code> value
     */
    public void setRaidRoot(RaidObject newRoot)
    {
        // Create the tree
        ((TriStateTreeTableNode)root).setRaidObject(newRoot);
        addChildren((TriStateTreeTableNode)root);
    }


     /**
     * Sets the root(top-level) raid object in the TreeTable
     *
     * @param newRoot a <code>RaidObject</code> value
     * @param filter filer of which adapters will be selected and added to model
     */
    public void setRaidRoot(RaidObject newRoot, ImageFilterIntf filter)
    {
        // Create the tree
        ((TriStateTreeTableNode)root).setRaidObject(newRoot);
        addChildren((TriStateTreeTableNode)root, filter);
    }


     /**
     * Sets the root(top-level) raid object in the TreeTable
     *
     * @param newRoot a <code>RaidObject</code> value
     * @param selectedAdapters adapters to be selected in model
     */
    public void setRaidRoot(RaidObject newRoot, Vector selectedAdapters)
    {
        // Create the tree
        ((TriStateTreeTableNode)root).setRaidObject(newRoot);
        addChildren((TriStateTreeTableNode)root, selectedAdapters);
    }



    /**
     * Add children raid objects the passes object
     *
     * @param parent a <code>TriStateTreeTableNode</code> value
     */
    private void addChildren(TriStateTreeTableNode parent)
    {
        TriStateTreeTableNode childNode;

        // The tree stops at adapters, so nothing below an Adapter becomes a node.
        for(int i = 0; i< parent.getRaidObject().getChildCount() && !(parent.getRaidObject() instanceof Adapter); i++)
        {
            childNode = new TriStateTreeTableNode();
            childNode.setRaidObject(parent.getRaidObject().getChildAt(i));
            parent.add(childNode);
            addChildren(childNode);
        }
    }


    /**
     * Add children raid objects the passes object
     *
     * @param parent a <code>TriStateTreeTableNode</code> value
     * @param filter filer of which adapters will be selected and added to model
     */
    private void addChildren(TriStateTreeTableNode parent, ImageFilterIntf filter)
    {
        TriStateTreeTableNode childNode;

        // An adapter is added only if the filter accepts it in one of two ways. Systems with
        // overall status 3 or 5 are left out along with everything under them.
        for(int i = 0; i< parent.getRaidObject().getChildCount(); i++)
        {
            childNode = new TriStateTreeTableNode();
            childNode.setRaidObject(parent.getRaidObject().getChildAt(i));

            if(childNode.getRaidObject() instanceof Adapter)
            {
                Adapter adapter = (Adapter) childNode.getRaidObject();

                if(filter.accept(adapter))
                {
                    parent.add(childNode);
                    // Adapters the filter accepts get state 2. Adapters it accepts as another OEM
                    // or an older version get state 3.
                    childNode.setTriStateSelection(2, true);
                }
                else if(filter.acceptOtherOEM(adapter) || filter.acceptOlderVersion(adapter))
                {
                    parent.add(childNode);
                    childNode.setTriStateSelection(3, true);
                }
            }
            else if(childNode.getRaidObject() instanceof RaidSystem)
            {
                RaidSystem system = (RaidSystem)childNode.getRaidObject();
                if(system.getOverallStatus() != 3 &&
                    system.getOverallStatus() != 5)
                {
                    parent.add(childNode);
                    addChildren(childNode, filter);
                }
            }
            else
            {
                parent.add(childNode);
                addChildren(childNode, filter);
            }
        }
    }






    /**
     * Add children raid objects the passes object
     *
     * @param parent a <code>TriStateTreeTableNode</code> value
     * @param selectedAdapters adapters to be selected in model
     */
    private void addChildren(TriStateTreeTableNode parent, Vector selectedAdapters)
    {
        TriStateTreeTableNode childNode;

        // Only adapters found in selectedAdapters are added, each in state 2. Systems with status
        // 3 or 5 are skipped as in the filtered version.
        for(int i = 0; i< parent.getRaidObject().getChildCount(); i++)
        {
            childNode = new TriStateTreeTableNode();
            childNode.setRaidObject(parent.getRaidObject().getChildAt(i));

            if(childNode.getRaidObject() instanceof Adapter)
            {
                if(selectedAdapters.contains(childNode.getRaidObject()))
                {
                    parent.add(childNode);
                    childNode.setTriStateSelection(2, true);
                }
            }
            else if(childNode.getRaidObject() instanceof RaidSystem)
            {
                RaidSystem system = (RaidSystem)childNode.getRaidObject();
                if(system.getOverallStatus() != 3 &&
                    system.getOverallStatus() != 5)
                {
                    parent.add(childNode);
                    addChildren(childNode, selectedAdapters);
                }
            }
            else
            {
                parent.add(childNode);
                addChildren(childNode, selectedAdapters);
            }
        }
    }




    public Vector getSelectedAdapters()
    {
        Vector v = new Vector();

        getSelectedAdapters((TriStateTreeTableNode)root, v);

        return v;
    }


    /**
     * This walk is depth-first, so the adapters come out in tree order. An adapter is added only
     * if its node is checked.
     */
    public void getSelectedAdapters(TriStateTreeTableNode node, Vector v)
    {
        TriStateTreeTableNode child;

        for (Enumeration e=node.children(); e.hasMoreElements();)
        {
            child = (TriStateTreeTableNode)e.nextElement();

            getSelectedAdapters(child, v);


            if (child != null && child.getRaidObject() instanceof Adapter)
            {
                if (child.isChecked())
                {
                    v.add(child.getRaidObject());
                }
            }
        }

        return;
    }



    /**
     * A system node with no children left, for example after adapter filtering, is removed.
     * Children are handled before their parent, so a system left empty by these removals can be
     * removed too.
     */
    public void removeDanglingSystems()
    {
        removeDanglingSystems((TriStateTreeTableNode)root);
    }


    private void removeDanglingSystems(TriStateTreeTableNode parent)
    {
        TriStateTreeTableNode child;

        for (Enumeration e=Collections.enumeration(Collections.list(parent.children())); e.hasMoreElements();)
        {
            child = (TriStateTreeTableNode)e.nextElement();

            removeDanglingSystems(child);


            if (child != null && child.getRaidObject() instanceof RaidSystem)
            {
                if (child.getChildCount() == 0)
                {
                    // The node is removed from parent while the loop goes through a copy of
                    // parent's children.
                    parent.remove(child);
                }
            }
        }

        return;
    }





   public void removeStorageClients()
    {
        removeStorageClients((TriStateTreeTableNode)root);
    }


    /**
     * Removes StorageClient nodes at every depth. Each child's own subtree is handled before the
     * child itself is looked at.
     */
    private void removeStorageClients(TriStateTreeTableNode parent)
    {
        TriStateTreeTableNode child;

        for (Enumeration e=Collections.enumeration(Collections.list(parent.children())); e.hasMoreElements();)
        {
            child = (TriStateTreeTableNode)e.nextElement();

            removeStorageClients(child);


            if (child != null && child.getRaidObject() instanceof StorageClient)
            {
                parent.remove(child);

            }
        }

        return;
    }






  /**
   * Set the value of the current firmware for the object passed in
   *
   * @param currentFirmware a <code>String</code> value of the current firmware
   * @param raidObj a <code>RaidObject</code> value to which the current firmware value desired
   * @return a <code>boolean</code> value  true if column set else false
   */

    public boolean setCurrentFirmware(String currentFirmware, RaidObject raidObj)
    {
        // Column 1 is also the column that both setStatus methods write, so these calls overwrite
        // one another.
        return setValueAt(currentFirmware, raidObj, 1);
    }


  /**
   * Set the value of the new firmware for the object passed in
   *
   * @param newFirmware a <code>String</code> value of the new firmware
   * @param raidObj a <code>RaidObject</code> value to which the new firmware value desired
   * @return a <code>boolean</code> value  true if column set else false
   */

    public boolean setNewFirmware(String newFirmware, RaidObject raidObj)
    {
        return setValueAt(newFirmware, raidObj, 2);
    }


  /**
   * Set the value of the status for the object passed in
   *
   * @param val a <code>String</code> value of the status
   * @param raidObj a <code>RaidObject</code> value to which the new status value desired
   * @return a <code>boolean</code> value  true if column set else false
   */

    public boolean setStatus(String val, RaidObject raidObj)
    {
        return setValueAt(val, raidObj, 1);
    }




   /**
   * Set the value of the status for the object passed in
   *
   * @param val a <code>ImageUpdateProgress</code> progress object
   * @param raidObj a <code>RaidObject</code> value to which the new status progress value desired
   * @return a <code>boolean</code> value  true if column set else false
   */

     public boolean setStatus( ImageUpdateProgress val, RaidObject raidObj)
    {
        return setValueAt(val, raidObj, 1);
    }


  /**
   * Set the value of the specified column for the object passed in
   *
   * @param val an <code>Object</code> value of the new value
   * @param raidObj a <code>RaidObject</code> value for which a new value is desired
   * @param column the column to set
   * @return a <code>boolean</code> value true if column set else false
   */

    private boolean setValueAt(Object val, RaidObject raidObj, int column)
    {

        // Returns false, with a debug log, when raidObj has no node in the tree. The table is then
        // left as it was.
        TriStateTreeTableNode node = ((TriStateTreeTableNode) root).getNodeForRaidObject(raidObj);


        if(node == null)
        {
            TriStateTreeTable.logger.debug("Unable to find object in TreeTable.");

            return false;
        }

        setValueAt(val, node, column);

        return true;
    }


}
