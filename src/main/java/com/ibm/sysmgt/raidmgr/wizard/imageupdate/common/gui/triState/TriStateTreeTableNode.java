package com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui.triState;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.ImageUpdateProgress;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree node carrying a tri-state checkbox value plus per-controller display data (status,
 * progress, firmware versions). Every node in the tree must be a TriStateTreeTableNode, because
 * parent and child lookups cast without checking.
 */
public class TriStateTreeTableNode extends DefaultMutableTreeNode {
    public static final String SELECTION_CHANGED_PROPERTY = "ControllerSelectionChanged";

    /**
     * Listeners on this node hear about selection changes only. The status, progress and firmware
     * setters fire no events.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    private int triStateSelection;

    public static final int NOT_CHECKED = 0;
    public static final int PARTIALLY_CHECKED = 1;
    public static final int CHECKED = 2;
    public static final int DISABLED = 3;

    private RaidObject raidObj;

    private String name;
    private String status;
    private ImageUpdateProgress progress;
    private String currentFirmware;
    private String newFirmware;

    public void setStatus(String stat) {
        this.status = stat;
    }

    public String getStatus() {
        return status;
    }

    public ImageUpdateProgress getProgress() {
        return progress;
    }

    public void setProgress(ImageUpdateProgress progress) {
        this.progress = progress;
    }

    public void setCurrentFirmware(String currentFirmware) {
        this.currentFirmware = currentFirmware;
    }

    public String getCurrentFirmware() {
        return currentFirmware;
    }

    public void setNewFirmware(String newFirmware) {
        this.newFirmware = newFirmware;
    }

    public String getNewFirmware() {
        return newFirmware;
    }

    public void setRaidObject(RaidObject obj) {
        raidObj = obj;
        // The tree displays the display name of the object, not the object itself. The argument
        // must be non-null, since it is dereferenced here.
        setUserObject(raidObj.getIbisDisplayName());
    }

    public RaidObject getRaidObject() {
        return raidObj;
    }

    /**
     * Sets the triState selection to one of the following:
     * TriStateTreeTableNode.NOT_CHECKED, TriStateTreeTableNode.PARTIALLY_CHECKED,
     * TriStateTreeTableNode.CHECKED, or TriStateTreeTableNode.DISABLED.
     * The recurse parameter should be true if the checkbox is determining its status
     * on its own, such as when the checkbox is clicked.  If a parent is performing this
     * operation on the checkbox, eg for propogating selections to/from descendants or
     * ancestors, the recurse parameter should be false, otherwise a recursive recursion
     * could result.  Any PropertyChangeListeners added to this node are
     * alerted when the selection changes.
     **/
    public void setTriStateSelection(int s, boolean recurse) {
        // The old value is captured before the switch so listeners receive the pair.
        // PropertyChangeSupport skips the event when the old and new values are equal.
        Integer oldVal = new Integer(this.triStateSelection);
        switch (s) {
        case NOT_CHECKED:
            triStateSelection = TriStateTreeTableNode.NOT_CHECKED;
            break;
        case PARTIALLY_CHECKED:
            // A leaf asked to become PARTIALLY_CHECKED keeps its previous state. No error is
            // raised, and the event that follows carries equal values, so nothing fires.
            if (!isLeaf()) { // partially checked only makes sense for containers
                triStateSelection = TriStateTreeTableNode.PARTIALLY_CHECKED;
            }
            break;
        case CHECKED:
            triStateSelection = TriStateTreeTableNode.CHECKED;
            break;
        case DISABLED:
            triStateSelection = TriStateTreeTableNode.DISABLED;
            break;
        }
        Integer newVal = new Integer(this.triStateSelection);
        // Listeners are notified before any propagation runs. A listener may therefore observe
        // ancestors and descendants that are still stale.
        changeSupport.firePropertyChange(SELECTION_CHANGED_PROPERTY, oldVal, newVal);
        if (recurse) {
            // A leaf has no descendants to push state into, so it only recomputes upward. A
            // container pushes its state down first, so the ancestor summary reflects the updated
            // children.
            if (isLeaf()) {
                updateAncestorSelection();
            }
            else {
                updateDescendantSelection();
                updateAncestorSelection();
            }

        }
    }

    /**
     * Returns one of the following:
     * TriStateTreeTableNode.NOT_CHECKED, TriStateTreeTableNode.PARTIALLY_CHECKED,
     * TriStateTreeTableNode.CHECKED, or TriStateTreeTableNode.DISABLED
     **/
    public int getTriStateSelection() {
        return triStateSelection;
    }

    /** Returns true if the tri-state checkbox is in the checked state **/
    public boolean isChecked() {
        return triStateSelection == TriStateTreeTableNode.CHECKED;
    }

    /** Returns true if the tri-state checkbox is in the partially-checked state **/
    public boolean isPartiallyChecked() {
        return triStateSelection == TriStateTreeTableNode.PARTIALLY_CHECKED;
    }

    /** Returns true if the tri-state checkbox is in the not-checked state **/
    public boolean isNotChecked() {
        return triStateSelection == TriStateTreeTableNode.NOT_CHECKED;
    }

    /** Returns true if the tri-state checkbox is in the disabled state **/
    public boolean isDisabled() {
        return triStateSelection == TriStateTreeTableNode.DISABLED;
    }

    /**
     * Toggles this node as a user click would: CHECKED becomes NOT_CHECKED, and anything else
     * becomes CHECKED. The exception is a disabled container, which stays disabled. Propagation
     * then runs here rather than through setTriStateSelection.
     */
    public void selectionChanged() {
        // only update ancestor status if we are a leaf
        if (isLeaf()) {
            // switch to new selection state
            switch (triStateSelection) {
            case NOT_CHECKED:
                // The recurse argument is false, so propagation is not run twice. This method
                // calls updateAncestorSelection itself below.
                setTriStateSelection(CHECKED, false);
                break;
            case PARTIALLY_CHECKED: // partially checked most only be for container
                                    // switch to checked state
                setTriStateSelection(CHECKED, false);
                break;
            case CHECKED:
                setTriStateSelection(NOT_CHECKED, false);
                break;
            case DISABLED:
                // while this should never happen since disabled checkbox
                // wouldn't cause selection event to fire, switch to checked state
                setTriStateSelection(CHECKED, false);
                break;
            }
            // now update ancestors
            updateAncestorSelection();
        }
        // else we are a parent/container
        else {
            // switch to new selection state
            switch (triStateSelection) {
            case NOT_CHECKED:
                // This toggles the container itself. Its children follow through
                // updateDescendantSelection afterwards.
                setTriStateSelection(CHECKED, false);
                break;
            case PARTIALLY_CHECKED: // partially checked only make sense for container
                                    // switch to checked state
                setTriStateSelection(CHECKED, false);
                break;
            case CHECKED:
                setTriStateSelection(NOT_CHECKED, false);
                break;
            case DISABLED:
                // a disabled container keeps its state
                break;
            }
            // now check all our descendants since we are a container and then
            // update ancestors
            updateDescendantSelection();
            updateAncestorSelection();
        }
    }

    /**
     * Recomputes every ancestor's state from its direct children, walking up to the root. Order of
     * precedence: all disabled wins first, then all checked, then none checked or partial, and
     * anything else counts as partial. A node with disabled and checked children mixed comes out
     * PARTIALLY_CHECKED.
     */
    private void updateAncestorSelection() {
        TriStateTreeTableNode parent = (TriStateTreeTableNode) getParent();
        if (parent == null) {
            return; // nothing to do when there's no parent
        }
        // Disabled is tested first because allChildrenAreChecked would be false for all-disabled
        // children. childrenAreNotChecked would then report them as NOT_CHECKED.
        if (parent.allChildrenAreDisabled()) {
            parent.setTriStateSelection(TriStateTreeTableNode.DISABLED, false);
        }
        else if (parent.allChildrenAreChecked()) {
            parent.setTriStateSelection(TriStateTreeTableNode.CHECKED, false);
        }
        else if (parent.childrenAreNotChecked()) {
            parent.setTriStateSelection(TriStateTreeTableNode.NOT_CHECKED, false);
        }
        else {
            parent.setTriStateSelection(TriStateTreeTableNode.PARTIALLY_CHECKED, false);
        }
        // continue climbing on up
        parent.updateAncestorSelection();
    }

    /**
     * Pushes a CHECKED or NOT_CHECKED state down the whole subtree. A PARTIALLY_CHECKED or
     * DISABLED node leaves its children's state alone, but the walk still recurses.
     */
    private void updateDescendantSelection() {
        // propagate selection state to descendants
        Enumeration e = children();
        while (e.hasMoreElements()) {
            TriStateTreeTableNode child = (TriStateTreeTableNode) e.nextElement();

            // A disabled child keeps its state. Its own children are still visited and can receive
            // this node's state from that disabled child only if the child is checked or not
            // checked, which it is not. So they stay as they are.
            if (!child.isDisabled()) {
                if (isChecked()) { // expand to Check Mark
                    child.setTriStateSelection(CHECKED, false);
                }
                else if (isNotChecked()) { // collapse to Clear
                    child.setTriStateSelection(NOT_CHECKED, false);
                }
            }

            // check our children and their children...
            child.updateDescendantSelection();
        }
    }

    private boolean allChildrenAreChecked() {
        for (Enumeration e = children(); e.hasMoreElements();) {
            TriStateTreeTableNode child = (TriStateTreeTableNode) e.nextElement();
            // if any child isn't checked then return false
            if (!child.isChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Disabled and NOT_CHECKED children both count as not checked here. For example, children that
     * are {DISABLED, NOT_CHECKED} yield true.
     */
    private boolean childrenAreNotChecked() {
        for (Enumeration e = children(); e.hasMoreElements();) {
            TriStateTreeTableNode child = (TriStateTreeTableNode) e.nextElement();
            // if any child is or are partially checked we're done,
            // also if any checked we're done and return false
            if (child.isChecked() || child.isPartiallyChecked()) {
                return false;
            }
        }
        return true;
    }

    private boolean allChildrenAreDisabled() {
        for (Enumeration e = children(); e.hasMoreElements();) {
            TriStateTreeTableNode child = (TriStateTreeTableNode) e.nextElement();
            // if any child isn't disabled then return false and stop looking
            if (!child.isDisabled()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Depth-first search of this subtree for the node whose object equals the argument. It returns
     * the first match in child order, or null when the argument is null or nothing matches.
     */
    public TriStateTreeTableNode getNodeForRaidObject(RaidObject object) {
        if (object == null)
            return null;
        if (object.equals(raidObj)) {
            return this;
        }
        Enumeration e = children();
        while (e.hasMoreElements()) {
            TriStateTreeTableNode child = (TriStateTreeTableNode) e.nextElement();
            TriStateTreeTableNode found = child.getNodeForRaidObject(object);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(propertyName, l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(propertyName, l);
    }
}
