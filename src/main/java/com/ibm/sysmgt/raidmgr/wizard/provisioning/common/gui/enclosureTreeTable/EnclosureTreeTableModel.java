/*
 * Tree-table model whose nodes mirror a RAID hierarchy. The root holds the given RAID system, its
 * children are the SAN's storage enclosures, and their children are the arrays that pass a filter.
 * Each setRaidRoot variant stores the root object and then builds the nodes recursively with
 * addChildren. The variants given a selected array also preselect that array's node, or else the
 * first accepted array. Selection queries walk the built nodes depth-first. setAvailableSpace
 * writes into column 1 of the node holding a given RAID object.
 */
package com.ibm.sysmgt.raidmgr.wizard.provisioning.common.gui.enclosureTreeTable;

import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.Arrays;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.SAN;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayFilterIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayRaidLevelFilter;
import com.ibm.sysmgt.raidmgr.mgtGUI.treeTable.DynamicTreeTableModel;

import java.util.Enumeration;
import java.util.Vector;

public class EnclosureTreeTableModel extends DynamicTreeTableModel {
  public EnclosureTreeTableModel(String[] columnNames,
                                 String[] getterMethodNames,
                                 String[] setterMethodNames, Class[] classes) {
    super(new EnclosureTreeTableNode(), columnNames,
          getterMethodNames, setterMethodNames, classes);
  }

  /**
   * Uses an ArrayRaidLevelFilter, so only arrays the filter accepts for this RAID level appear.
   */
  public void setRaidRoot(RaidObject newRoot, int raidLevel,
                          Array selectedArray) {
    ((EnclosureTreeTableNode) root).setRaidObject(newRoot);
    addChildren((EnclosureTreeTableNode) root, new
                ArrayRaidLevelFilter(raidLevel),
                selectedArray, raidLevel);
  }

  /**
   * Builds the same tree but preselects no node.
   */
  public void setRaidRoot(RaidObject newRoot, int raidLevel) {
    ((EnclosureTreeTableNode) root).setRaidObject(newRoot);
    addChildren((EnclosureTreeTableNode) root, new
                ArrayRaidLevelFilter(raidLevel),
                raidLevel);
  }

  /**
   * Uses the caller's filter instead of the RAID-level one. raidLevel is still stored on each
   * array node, where the node uses it to find the largest array.
   */
  public void setRaidRoot(RaidObject newRoot, int raidLevel,
                          Array selectedArray,
                          ArrayFilterIntf filter) {
    ((EnclosureTreeTableNode) root).setRaidObject(newRoot);
    addChildren((EnclosureTreeTableNode) root, filter, selectedArray, raidLevel);
  }

  /**
   * At the SAN level, an enclosure gets a node only if at least one of its arrays passes the
   * filter, so enclosures with no fitting array are hidden. At the enclosure level, accepted
   * arrays become leaf nodes. anySelected and firstChildNode are local to each call, so the
   * fallback selection is decided per enclosure.
   */
  private void addChildren(EnclosureTreeTableNode parent,
                           ArrayFilterIntf filter,
                           Array selectedArray, int raidLevel) {
    EnclosureTreeTableNode childNode;
    boolean anySelected = false;
    EnclosureTreeTableNode firstChildNode = null;
    for (int i = 0; i < parent.getRaidObject().getChildCount(); i++) {
      if (parent.getRaidObject() instanceof SAN &&
          parent.getRaidObject().getChildAt(i) instanceof StorageEnclosure) {
        boolean anyArrays = false;
        StorageEnclosure enclosure = (StorageEnclosure) parent.getRaidObject().
                                         getChildAt(i);
        Enumeration e = enclosure.enumerateArrays();
        while (e.hasMoreElements()) {
          Array array = (Array) e.nextElement();
          // The |= keeps anyArrays true once any array passes, but every array is still tested.
          anyArrays |= filter.accept(array);
        }
        if (anyArrays) {
          childNode = new EnclosureTreeTableNode();
          childNode.setRaidObject(parent.getRaidObject().getChildAt(i));
          parent.add(childNode);
          addChildren(childNode, filter, selectedArray, raidLevel);
        }
      } else if (parent.getRaidObject() instanceof StorageEnclosure &&
                 parent.getRaidObject().getChildAt(i) instanceof Arrays) {
        StorageEnclosure enclosure = (StorageEnclosure) parent.getRaidObject();
        Enumeration e = enclosure.enumerateArrays();
        while (e.hasMoreElements()) {
          Array array = (Array) e.nextElement();
          // The node is built before filtering so the filter reads the array through it. A
          // rejected node is never attached to the tree.
          childNode = new EnclosureTreeTableNode(raidLevel);
          childNode.setRaidObject(array);
          if (filter.accept((Array) childNode.getRaidObject())) {
            parent.add(childNode);
            //Set the first childNode to the first accepted childNode.
            if (firstChildNode == null) {
              firstChildNode = childNode;
            }
            // selectedArray must not be null here, because equals is called on it.
            if (selectedArray.equals(array)) {
              // On a leaf, recursive selection also marks the enclosure node and the root as
              // selected.
              childNode.setSelection(true, true);
              anySelected = true;
            }
          }
        }
      }
    }
    //If no childNode for any level is selected, select the first childNode.
    if (anySelected == false && firstChildNode != null) {
      // Example: if an enclosure holds accepted arrays A then B and neither equals selectedArray,
      // A is selected, along with its ancestors.
      firstChildNode.setSelection(true, true);
    }
  }

  /**
   * Unlike the selecting variant, this one adds every enclosure of the SAN, even one with no
   * accepted array.
   */
  private void addChildren(EnclosureTreeTableNode parent, ArrayFilterIntf
                           filter, int raidLevel) {
    EnclosureTreeTableNode childNode;
    for (int i = 0; i < parent.getRaidObject().getChildCount(); i++) {
      if (parent.getRaidObject() instanceof SAN &&
          parent.getRaidObject().getChildAt(i) instanceof StorageEnclosure) {
        childNode = new EnclosureTreeTableNode();
        childNode.setRaidObject(parent.getRaidObject().getChildAt(i));
        parent.add(childNode);
        addChildren(childNode, filter, raidLevel);
      } else if (parent.getRaidObject() instanceof StorageEnclosure &&
                 parent.getRaidObject().getChildAt(i) instanceof Arrays) {

        StorageEnclosure enclosure = (StorageEnclosure) parent.getRaidObject();
        Enumeration e = enclosure.enumerateArrays();
        while (e.hasMoreElements()) {
          Array array = (Array) e.nextElement();
          childNode = new EnclosureTreeTableNode(raidLevel);
          childNode.setRaidObject(array);
          if (filter.accept((Array) childNode.getRaidObject())) {
            parent.add(childNode);
          }
        }
      }
    }
  }

  public StorageEnclosure getSelectedEnclosure() {
    return getSelectedEnclosure( (EnclosureTreeTableNode) root);
  }

  /**
   * Only a direct child of the given node can be returned. In the tree built here those children
   * are the enclosures under the root.
   */
  private StorageEnclosure getSelectedEnclosure(EnclosureTreeTableNode
                                                node) {
    EnclosureTreeTableNode child;
    Enumeration e = node.children();
    while (e.hasMoreElements()) {
      child = (EnclosureTreeTableNode) e.nextElement();
      getSelectedEnclosure(child);
      if (child != null && child.getRaidObject() instanceof StorageEnclosure &&
          child.isSelected()) {
        return (StorageEnclosure) child.getRaidObject();
      }
    }
    return null;
  }

  /**
   * Collects every selected array node into the vector and returns the first found, or null when
   * none is selected.
   */
  public Array getSelectedArray() {
    Vector selectedArray = new Vector();
    getSelectedArray( (EnclosureTreeTableNode) root, selectedArray);
    if (selectedArray.isEmpty()) {
      return null;
    } else {
      return (Array) selectedArray.firstElement();
    }
  }

  private void getSelectedArray(EnclosureTreeTableNode node,
                                Vector v) {
    EnclosureTreeTableNode child;
    Enumeration e = node.children();
    while (e.hasMoreElements()) {
      child = (EnclosureTreeTableNode) e.nextElement();
      // The child's subtree is visited before the child itself, so arrays are gathered in
      // enclosure order and then in array order.
      getSelectedArray(child, v);
      if (child != null && child.getRaidObject() instanceof Array &&
          child.isSelected()) {
        v.addElement(child.getRaidObject());
      }
    }
  }

  /**
   * Column 1 matches the available-space column the panel defines at index 1.
   */
  public boolean setAvailableSpace(String availableSpace,
                                   RaidObject raidObj) {
    return setValueAt(availableSpace, raidObj, 1);
  }

  /**
   * Logs and returns false when no node holds raidObj, for example an array the filter rejected.
   */
  private boolean setValueAt(Object val, RaidObject raidObj, int column) {
    EnclosureTreeTableNode node = ( (EnclosureTreeTableNode) root).
                                  getNodeForRaidObject(raidObj);
    if (node == null) {
      EnclosureTreeTable.logger.debug("Unable to find object in TreeTable.");
      return false;
    }
    // Calls the inherited setValueAt, which takes a node rather than a RAID object.
    setValueAt(val, node, column);
    return true;
  }

}
