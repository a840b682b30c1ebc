/*
 * Tree node that holds a RAID object, an available-space string, a RAID level for array rows, and
 * a selected flag, with helpers that keep selection consistent across the tree. selectionChanged
 * is the click entry point: it clears every node from the root, selects this node, propagates the
 * choice, then fires the change listeners registered on the root node. setSelection with recursion
 * pushes the flag to the ancestors and, for an inner node, also to its children.
 * getNodeForRaidObject finds the node that holds a given object.
 */
package com.ibm.sysmgt.raidmgr.wizard.provisioning.common.gui.enclosureTreeTable;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.util.ChangeSupport;

import java.util.Enumeration;

import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;

public class EnclosureTreeTableNode extends DefaultMutableTreeNode {
  public static final String SELECTION_CHANGED_PROPERTY = "SelectionChanged";

  /**
   * Every node has its own ChangeSupport, but selectionChanged fires only the root's.
   */
  private ChangeSupport changeSupport = new ChangeSupport(this);

  private boolean selected;
  private RaidObject raidObj;
  private String availableSpace;
  /**
   * Stays 0 for nodes made with the no-argument constructor, as enclosure and root nodes are.
   */
  private int raidLevel;

  public EnclosureTreeTableNode() {
    super();
  }

  public EnclosureTreeTableNode(int raidLevelIN) {
    this();
    raidLevel = raidLevelIN;
  }

  public void setRaidObject(RaidObject obj) {
    raidObj = obj;
  }

  public RaidObject getRaidObject() {
    return raidObj;
  }

  public void setAvailableSpace(String availableSpaceIN) {
    availableSpace = availableSpaceIN;
  }

  public String getAvailableSpace() {
    return availableSpace;
  }

  public int getRaidLevel() {
    return raidLevel;
  }

  /**
   * Without recursion only this node's flag changes. With recursion, a leaf copies its flag to
   * every ancestor, and an inner node first picks its selected child and then updates its
   * ancestors.
   */
  public void setSelection(boolean b, boolean recurse) {
    selected = b;
    if(recurse) {
      if(isLeaf()) {
        updateAncestorSelection();
      }
      else {
        updateDescendantSelection();
        updateAncestorSelection();
      }
    }
  }

  public boolean isSelected() {
    return selected;
  }

  public void selectionChanged() {
    deselectAll( (EnclosureTreeTableNode) getRoot());
    if(isLeaf()) {
      setSelection(true, false);
      updateAncestorSelection();
      // Every sibling gets the opposite of this node's flag. This node was just selected, so its
      // siblings end up deselected.
      updateSiblingSelection();
    }
    else {
      setSelection(true, false);
      updateDescendantSelection();
    }
    fireChangeListeners( (EnclosureTreeTableNode) getRoot());
  }

  private void deselectAll(EnclosureTreeTableNode node) {
    node.setSelection(false, false);
    Enumeration e = node.children();
    while(e.hasMoreElements()) {
      deselectAll( (EnclosureTreeTableNode) e.nextElement());
    }
  }

  private void fireChangeListeners(EnclosureTreeTableNode node) {
    node.getChangeListeners().fireChange();
  }

  private void updateAncestorSelection() {
    EnclosureTreeTableNode parent = (EnclosureTreeTableNode) getParent();
    if(parent == null) {
      return;
    }
    else {
      // The parent copies this node's flag, so deselecting a leaf this way also deselects every
      // ancestor.
      parent.setSelection(isSelected(), false);
      parent.updateAncestorSelection();
    }
  }

  /**
   * Casts this node's object to StorageEnclosure, so only an enclosure node may call this. A child
   * is selected exactly when it is the enclosure's largest array for the child's RAID level. For
   * example, if array A is the largest at level 5, A is selected and every other child is
   * deselected.
   */
  private void updateDescendantSelection() {
    EnclosureTreeTableNode child;
    StorageEnclosure enclosure;
    Enumeration e = children();
    while(e.hasMoreElements()) {
      child = (EnclosureTreeTableNode) e.nextElement();
      enclosure = (StorageEnclosure) getRaidObject();
      if(enclosure.getLargestArray(
          child.getRaidLevel()).equals(child.getRaidObject())) {
        child.setSelection(true, false);
      }
      else {
        child.setSelection(false, false);
      }
    }
  }

  private void updateSiblingSelection() {
    EnclosureTreeTableNode parent = (EnclosureTreeTableNode) getParent();
    if(parent == null) {
      return;
    }
    EnclosureTreeTableNode child;
    Enumeration e = parent.children();
    while(e.hasMoreElements()) {
      child = (EnclosureTreeTableNode) e.nextElement();
      if(!equals(child)) {
        child.setSelection(!isSelected(), false);
      }
    }
  }

  /**
   * Returns null for a null argument. Otherwise it searches this node and then its children in
   * order, returning the first node whose object equals the argument.
   */
  public EnclosureTreeTableNode getNodeForRaidObject(RaidObject object) {
    if(object == null) {
      return null;
    }
    if(object.equals(raidObj)) {
      return this;
    }

    EnclosureTreeTableNode child;
    EnclosureTreeTableNode found;
    Enumeration e = children();
    while(e.hasMoreElements()) {
      child = (EnclosureTreeTableNode) e.nextElement();
      found = child.getNodeForRaidObject(object);
      if(found != null) {
        return found;
      }
    }
    return null;
  }

  public void addChangeListener(ChangeListener listener) {
    changeSupport.addChangeListener(listener);
  }

  public final ChangeSupport getChangeListeners() {
    return changeSupport;
  }
}
