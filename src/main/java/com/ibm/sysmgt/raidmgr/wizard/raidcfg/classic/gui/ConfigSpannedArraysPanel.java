package com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayCreatedFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayTypeFilter;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.tree.RaidTreeModel;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.actions.MoveDrivesAction;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ConfigArrays;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ConfigCustom;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewBasicArray;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewSpannedArray;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.UIManager;
import javax.swing.tree.TreePath;

/** Configure arrays panel for creating spanned arrays. This subclass overrides and provides implementations for abstract
  * methods in the base class.
  */
public class ConfigSpannedArraysPanel extends ConfigArraysPanel {

    //holder for the basic arrays available for spanning
    private ConfigArrays arrays;
    private AbstractConfigWizard wizard;

    /** Constructor for ConfigSpannedArraysPanel */
    public ConfigSpannedArraysPanel(WizardNavigator nav, AbstractConfigWizard w) {
        // The 1 passed to the base class is kept as given and must match what ConfigArraysPanel
        // expects for spanned-array panels.
        super(nav, 1);
        wizard = w;
    }

    /** Gets the launch object from which this wizard originated
      * @return The Launch object instance.
      */    
    public Launch getLaunch() {
        return wizard.getLaunch();
    }

    /**
     * Returns the adapter object for this wizard.
     * @return The Adapter object
     */
    public Adapter getAdapter(){
        return wizard.getAdapter();
    }
    /**
     * Returns the help text to display at the top of the wizard panel,
     * describing the wizard nature and usage.
     * @return The help text
     */
    public String getHelpText() {
        return JCRMUtil.getNLSString("arrayPanelSpannedArrayHelp");
    }

    /** Get the tabbed pane used to contain arrays to be created
      * @return ConfigArraysTabbedPane instance
      */
    public ConfigArraysTabbedPane getTabbedPane() {
        if (tabbedPane == null)
            tabbedPane = new ConfigSpannedArraysTabbedPane(this, wizard);
        return tabbedPane;
    }

    /** Create the left tree of new basic arrays available for spanning */
    public void createLeftTree() {
        Adapter adapter = getAdapter();
        
        // Create list of all available unconfigured arrays
        arrays = new ConfigArrays(adapter, 0);
        Hashtable hashTable = new Hashtable();
        HashSet hashSet = new HashSet();
        Enumeration e = getAdapter().getArrayCollection(new ArrayTypeFilter
                                         (1, new ArrayCreatedFilter(false))
                                        ).elements();
        
        // Collect the unconfigured arrays that share their hard drive count
        // with at least one other unconfigured array
        NewBasicArray array, hashArray;
        while (e.hasMoreElements()) {
            array = (NewBasicArray) e.nextElement();
            // A drive count already in the table means this array has a partner with the same
            // count, so both go into the set. The first array seen for each count stays the table
            // entry, and a third match re-adds it to the set harmlessly.
            hashArray = (NewBasicArray) hashTable.get(new Integer(array.getHardDriveCount()));
            if (hashArray != null) {
                hashSet.add(array);
                hashSet.add(hashArray);
            } else {
                hashTable.put(new Integer(array.getHardDriveCount()), array);
            }
        }
        
        // Basic arrays already inside uncreated spanned arrays also count as partners. An unplaced
        // array whose drive count matches one of them stays offered even if it is the only
        // unplaced array with that count.
        Enumeration e1 = getAdapter().getArrayCollection(new ArrayTypeFilter
                                         (2, new ArrayCreatedFilter(false))).elements();
        while (e1.hasMoreElements()) {
            SpannedArray spannedArray = (SpannedArray) e1.nextElement();
            Enumeration e11 = spannedArray.getArrayCollection(null).elements();
            while (e11.hasMoreElements()) {
                array = (NewBasicArray) e11.nextElement();
                hashArray = (NewBasicArray) hashTable.get(new Integer(array.getHardDriveCount()));
                if (hashArray != null) {
                    hashSet.add(array);
                    hashSet.add(hashArray);
                } else {
                    hashTable.put(new Integer(array.getHardDriveCount()), array);
                }
            }
        }
        // sort the arrays before listing them
        getAdapter().getArraysContainer().sortChildren();
        // The collection is fetched again after sorting so that the left tree lists arrays in the
        // sorted order. The two passes above only build the partner set, and their order does not
        // matter.
        Enumeration e2 = getAdapter().getArrayCollection(new ArrayTypeFilter
                                         (1, new ArrayCreatedFilter(false))
                                        ).elements();
        while (e2.hasMoreElements()) {
            array = (NewBasicArray)e2.nextElement();
            // An array needs at least one same-count partner, and it must not already belong to a
            // spanned array, before it is offered on the left.
            if (hashSet.contains(array) &&
                    array.getSpannedArray() == null) {
                array.setChildrenVisible(false);
                arrays.add(array);
                
                // For storage enclosures, the array is first added and then dropped again when its
                // drive count is not allowed. Single-drive arrays are always dropped. Two-drive
                // arrays need capability 20, and arrays with three or more drives need capability
                // 22.
                if (adapter instanceof StorageEnclosure) {
                    if (array.getHardDriveCount() == 1)
                        arrays.remove(array);
                    else if (!adapter.supports(20) &&
                            array.getHardDriveCount() == 2)
                        arrays.remove(array);
                    else if (!adapter.supports(22) &&
                            array.getHardDriveCount() >= 3)
                        arrays.remove(array);
                }
            }
        }
        
        //create the left tree
        leftTree = new ConfigRaidTree(null, this);

        //create tree model
        RaidTreeModel leftTreeModel = new RaidTreeModel();
        
        //set model's root
        leftTreeModel.setRoot( (RaidObject)arrays);
        
        //don't show the root
        leftTree.setRootVisible(false);
        
        //set model
        leftTree.setModel(leftTreeModel);
        
        //set root reference
        root = arrays;
    }

    /** Returns the text of the buttons displayed in the panel */
    public String[] getButtonStrings() {
        Object[] args;
        String[] buttonStrings = new String[] { "", "", "", "" };
        // The name lookup runs before the new-array check, so getSpannedArray must return non-null
        // even for the new array's ID.
        int arrayID = tabbedPane.getDisplayedArray();
        args = new Object[] { getAdapter().getSpannedArray(arrayID).getArrayName() };
        if (arrayID == tabbedPane.getNewArrayID()) {
            // Enclosures get an empty name argument for the new-array labels, which matches the
            // menu built in getActions.
            if (getAdapter() instanceof StorageEnclosure)
                args[0] = "";
            buttonStrings[0] = JCRMUtil.makeNLSString("arrayPanelAddSelToNewSpannedArray", args);
            buttonStrings[1] = JCRMUtil.makeNLSString("arrayPanelAddAllToNewSpannedArray", args);
        } else {
            buttonStrings[0] = JCRMUtil.makeNLSString("arrayPanelAddSelToSpannedArray", args);
            buttonStrings[1] = JCRMUtil.makeNLSString("arrayPanelAddAllToSpannedArray", args);
        }
        buttonStrings[2] = JCRMUtil.makeNLSString("arrayPanelRemSelFromSpannedArray", args);
        buttonStrings[3] = JCRMUtil.makeNLSString("arrayPanelRemAllFromSpannedArray", args);
        return buttonStrings;
    }

    /** Enable Next button only if a new array has been created and every array has enough objects in it
      */
    public boolean enableNextButton() {
        // At least one new spanned array must exist, and every tab must hold two or more basic
        // arrays, because a span of one is not accepted.
        if (tabbedPane.getNewArrayCount() == 0)
            return false;

        boolean containsEnoughArrays = true;
        int[] IDs = tabbedPane.getArrayIDs();
        for (int i = 0; i < IDs.length; i++) {
            if (tabbedPane.getArrayObjectCount(IDs[i]) < 2)
                containsEnoughArrays = false;
        }
        return containsEnoughArrays;
    }

    /**
     * Gets the number of objects that might be added to the given array
     *
     * @return The number of objects that may still be added
     */
    public int getAllowedObjectCountForArray(int arrayID) {
        // Room left equals the adapter's limit 2 minus the objects already placed. Zero or a
        // negative result means nothing more can be added.
        return getAdapter().getLimit(2) - tabbedPane.getArrayObjectCount(arrayID);
    }

    /** Check to see if the object can be added to the array. Checks for adapter limits and basic
      * array constraints.
      *
      * @param object The RaidObject object that is under consideration.
      * @param id The Id of the array that is being added to.
      * @return true if the object can be added to the array false otherwise.
      */
    public boolean canObjectBeAddedToArray(RaidObject object, int id) {
    	if( object == null )
    		return false;

        int limit = getAllowedObjectCountForArray(id);
        BasicArray basicArray = (BasicArray) object;
        // A count of -1 means the target spanned array has no fixed drive count yet, so any basic
        // array matches. Otherwise every member must have exactly this many hard drives.
        int hardDriveCount = ((ConfigSpannedArraysTabbedPane) tabbedPane).getHardDriveCountForSpannedArray(id);
        if (!(wizard.getAdapter() instanceof StorageEnclosure))
            return limit > 0 && (basicArray.getHardDriveCount() == hardDriveCount || hardDriveCount == -1);
        else {
            Array array = wizard.getAdapter().getSpannedArray(id);
            if (array == null) return false;
            // Enclosures also cap the combined size. For example, with an array already at
            // 2,000,000, adding a 97,152 basic array gives 2,097,152. That fails, because the
            // total must stay strictly below 2097152.
            int size = basicArray.getSize() + array.getSize();
            return limit > 0 && (basicArray.getHardDriveCount() == hardDriveCount || hardDriveCount == -1) &&
                                    size < 2097152;
        }
    }

    /** Check to see if any of objects can be added to the array. Checks for adapter limits and basic
      * array constraints.
      *
      * @param objects The Vector of basic arrays that are under consideration.
      * @param id The Id of the array that is being added to.
      * @return true if any of the objects can be added to the array false otherwise.
      */
    public boolean canAnyObjectBeAddedToArray(Vector objects, int id) {
        if( objects == null )
            return false;

        boolean selectable = false;
        //ensure arrays we're adding all have same number of hard drives
        Array a1, a2;
        // Every candidate must have the same hard drive count as the first. One mismatch rejects
        // the whole group before the per-object checks run. The vector is read at index 0, so it
        // must not be empty.
        a1 = (Array) objects.elementAt(0);
        Enumeration o = objects.elements();
        while (o.hasMoreElements()) {
            a2 = (Array)o.nextElement();
            if (a2.getHardDriveCount() != a1.getHardDriveCount()) {
                return false;
            }
        }

        Enumeration e = objects.elements();
        while (e.hasMoreElements()) {
            RaidObject object = (RaidObject) e.nextElement();
            selectable = canObjectBeAddedToArray(object, id);
        }
        
        // Outside enclosures no size cap applies, so the per-object result is the answer.
        if (!(wizard.getAdapter() instanceof StorageEnclosure)) return selectable;

        Array array = wizard.getAdapter().getSpannedArray(id);
        if (array == null) return false;
        // The size check sums the spanned array with every candidate together, not one at a time.
        // Each candidate can pass alone while the group as a whole exceeds the cap.
        int size = array.getSize();
        Enumeration objectEnum = objects.elements();
        while (objectEnum.hasMoreElements()) {
            BasicArray basicArray = (BasicArray) objectEnum.nextElement();
            size += basicArray.getSize();
        }
        return selectable && size<2097152;
    }

    /** Event handler for when panel is entered
      * @param from Name of panel this one was entered from
      */
    public void enteringPanel(String from) {
        if (wizard.getAdapter() instanceof NimitzStorageEnclosure )
            wizard.getLaunch().setHelpContext("helpExternalBuildSpannedArray");
        else
            wizard.getLaunch().setHelpContext("helpBuildSpannedArray");
        navigator.setButtonTextDefaults();
        
        //react to new array definition
        tabbedPane = new ConfigSpannedArraysTabbedPane(this, wizard);
        super.enteringPanel(from);
        // With exactly two basic arrays in total on a non-enclosure adapter, there is no choice to
        // make. Both go into the new span and this panel is skipped.
        if (getObjectCount() + tabbedPane.getTotalObjectCount() == 2 && !(wizard.getAdapter() instanceof StorageEnclosure)) {

            //only two arrays available: put both into the new spanned array if none is placed yet
            if (tabbedPane.getTotalObjectCount() == 0) {
                // Both arrays are moved only when none has been placed yet. This keeps the
                // auto-fill from duplicating entries when the panel is re-entered.
                tabbedPane.add(arrays.getArrayCollection(null), tabbedPane.getNewArrayID());
            }
            // When coming back from the logical drive panel, the wizard steps back to "arrays"
            // instead of forward again, so that the user does not loop between the two panels.
            if (from.equals("defineLogicalDrives")) {
                navigator.showPanelByName("arrays", true);
            } else {

                //nothing to choose here, so move on to the logical drives
                navigator.showPanelByName("defineLogicalDrives", true);
            }
        } else {
            if (getObjectCount() > 0) {

                //select first in list
                leftTree.setSelectionRow(0);
            }
            helpText.requestFocus();
        }
    }

    /** Event handler for when panel is exited
      * @param from Name of panel being moved to
      */
    public boolean exitingPanel(String from) {
        // This walks every uncreated array. Basic arrays get their children shown again, undoing
        // the hiding done in createLeftTree. Spanned arrays with size 0 were never filled and are
        // discarded.
        Enumeration e = wizard.getAdapter().getArrayCollection(new ArrayCreatedFilter(false)).elements();
        NewBasicArray basicArray;
        Array array;
        while (e.hasMoreElements()) {
            array = (Array) e.nextElement();
            if (array instanceof NewBasicArray) {
                basicArray = (NewBasicArray) array;
                basicArray.setChildrenVisible(true);
            } else if (array.getSize() == 0)
                wizard.getAdapter().removeNewArray((NewSpannedArray)array);
        }
        
        // Moving on to logical drives replaces the wizard's config with a new ConfigCustom. All
        // pending new logical drives are cleared before defaults are defined again from the
        // current arrays.
        if (from.equals("defineLogicalDrives")) {
            ConfigCustom configCustom = new ConfigCustom(wizard);
            wizard.setConfig(configCustom);
            Vector arrays = new Vector();
            configCustom.removeNewBasicLogicalDrives();
            configCustom.removeNewHLogicalDrives();
            configCustom.removeNewBasicLogicalDrivesInSpannedArrays();
            // The sort runs before enumerating so that logical drives are defined in the sorted
            // array order.
            wizard.getAdapter().getArraysContainer().sortChildren();
            Enumeration e1 = wizard.getAdapter().getArrayCollection(new ArrayCreatedFilter(false)).elements();
            while (e1.hasMoreElements()) {
                array = (Array) e1.nextElement();
                // Free basic arrays get basic logical drives, one array per call. Basic arrays
                // inside a span are skipped here because their span is handled as a hierarchical
                // array.
                if (array instanceof BasicArray) {
                    BasicArray ba1 = (BasicArray) array;
                    if (ba1.getSpannedArray() == null) {
                        arrays.addElement(array);
                        // The vector is reused, so it is cleared after each call to keep exactly
                        // one array per definition.
                        configCustom.defineBasicLogicalDrives(arrays);
                        arrays.removeAllElements();
                    }
                } else { 
                    arrays.addElement(array);
                    configCustom.defineHierarchicalLogicalDrives(arrays);
                    arrays.removeAllElements();
                }
            }
            return true;
        } 
        return true;
    }
    
    /** Adds arrays to the left tree
        * @param objects Arrays to be added
        * @return boolean indicating success
        */
    
   public boolean add(Vector objects, int arrayID) {

        Enumeration e = objects.elements();
        while (e .hasMoreElements()) {
            NewBasicArray array = (NewBasicArray) e.nextElement();
            arrays.add(array);
        }

        // The list is sorted again, so arrays returned from a span reappear in their ordered place
        // and not at the end.
        arrays.sortChildren();

        //force tree to display array
        RaidTreeModel treeModel = (RaidTreeModel)leftTree.getModel();
        // Setting the root again forces the tree to rebuild. Without it the added arrays would not
        // be displayed.
        treeModel.setRoot( (RaidObject) arrays);
        leftTree.updateUI();
        leftTree.setBackground(UIManager.getColor("window"));
        
        //select each added object
        RaidObject object;        
        // Selection paths are looked up after the model is reset, so they point at nodes in the
        // rebuilt tree.
        e = objects.elements();
        while (e.hasMoreElements()) {
            object = (RaidObject)e.nextElement();
            TreePath path = treeModel.getPathForNode(object);
            leftTree.addSelectionPath( path);
        }
        updateInterface();
        
        return true;
    }
    
    /** Removes arrays from the left tree
        * @param objects Arrays to be removed
        * @return boolean indicating success
        */
    
   public boolean remove(Vector objects) {
        TreePath nextFocusableTreePath = null;
        // The row after the last selected one is remembered before removal so that focus can move
        // there. If every row is selected, there is no such row and the first row is selected
        // later.
        if (leftTree.getSelectionCount() < leftTree.getRowCount()) {
            nextFocusableTreePath = leftTree.getPathForRow(leftTree.getMaxSelectionRow() + 1);
        }
        Enumeration e = objects.elements();
        while (e .hasMoreElements()) {
            NewBasicArray array = (NewBasicArray) e.nextElement();
            arrays.remove(array);
        }

        // The old selection is cleared because it refers to rows that may no longer exist.
        leftTree.clearSelection();
        leftTree.updateUI();
        leftTree.setBackground(UIManager.getColor("window"));
        
        // Selection is restored only when something is left. An empty tree keeps no selection.
        if (getObjectCount() > 0) {
            leftTree.resetDragParameters();
            if (nextFocusableTreePath != null)
                leftTree.setSelectionPath(nextFocusableTreePath);
            else {
                //select first in list
                leftTree.setSelectionRow(0);
            }
        }
        updateInterface();

        return true;
    }

    /**
     * Returns the image icon for the add button
     * @return The add button icon image
     */
    protected JCRMImageIcon getAddIcon() {
        if (JCRMUtil.getOEMParameters().getLookAndFeel() == 1)
            return JCRMImageIcon.getIcon("config/m_ld.gif");
        else
            return JCRMImageIcon.getIcon("s_array1.gif");
            
    }

    /**
     * Returns the image icon for the remove button
     * @return The remove button icon image
     */
    protected JCRMImageIcon getRemoveIcon() {
        if (JCRMUtil.getOEMParameters().getLookAndFeel() == 1)
            return JCRMImageIcon.getIcon("config/m_ld.gif");
        else
            return JCRMImageIcon.getIcon("s_array1.gif");
    }
    
     /**
     * Returns the image icon for the add all button
     * @return The add all button icon image
     */
    protected JCRMImageIcon getAddAllIcon() {
        if ( JCRMUtil.getOEMParameters().getLookAndFeel() == 1)
            return JCRMImageIcon.getIcon("config/m_lds.gif");
        else
            return JCRMImageIcon.getIcon("s_arrys1.gif");
    }

    /**
     * Returns the image icon for the remove all button
     * @return The remove all button icon image
     */
    protected JCRMImageIcon getRemoveAllIcon() {
        if (JCRMUtil.getOEMParameters().getLookAndFeel() == 1)
            return JCRMImageIcon.getIcon("config/m_lds.gif");
        else
            return JCRMImageIcon.getIcon("s_arrys1.gif");
    }

    public Vector getActions() {
        TreePath path[] = leftTree.getSelectionPaths();
        Vector raidObjects = new Vector();
        Vector actions = new Vector();
        RaidObject selObject = null;
        if (path != null) {
            for (int i=0; i<path.length; i++) {
                selObject = (RaidObject) path[i].getLastPathComponent();
                raidObjects.addElement(selObject);
            }
            // Only arrays with an ID below the adapter's limit 3 get an "add to" entry, and only
            // when at least one selected object fits them.
            if (raidObjects.size() == 0) {
                return actions;
            }
    
            int [] arrayIDs = tabbedPane.getArrayIDs();
            Object[]args;
            for (int i=0; i<arrayIDs.length; i++) {
                if (arrayIDs[i] < getAdapter().getLimit(3)) {
                    Vector allowedObjects = getObjectsForArray(raidObjects, arrayIDs[i]);
                    if (allowedObjects.size() > 0) {
                        args = new Object[] { getAdapter().getSpannedArray(arrayIDs[i]).getArrayName() };
                        actions.addElement(new MoveDrivesAction(allowedObjects, "arrayPanelAddSelToSpannedArray",
                            args, this, tabbedPane, arrayIDs[i]));
                    }
                }
            }
    
            int newArrayID = tabbedPane.getNewArrayID();
            int index = tabbedPane.arrayToIndex(newArrayID);
            // The new-array entry is shown only when its ID has not reached limit 3 and the tab
            // pane reports an index other than 255 for it. A NullAction separates it from the
            // entries above.
            if (newArrayID != getAdapter().getLimit(3) && index != 255) {
                if (actions.size() > 0)
                    actions.addElement(new NullAction());
                Vector allowedObjects = getObjectsForArray(raidObjects, newArrayID);
                // The new array is labelled by its ID plus one; for example, ID 0 shows as 1.
                // Enclosures use an empty label instead.
                args = new Object[] { new Integer(newArrayID+1) };
                if (getAdapter() instanceof StorageEnclosure)
                    args[0] = "";
                actions.addElement(new MoveDrivesAction(allowedObjects, "arrayPanelAddSelToNewSpannedArray",
                                                        args, this, tabbedPane, newArrayID));
            }
    
            return actions;
        } else {
            return actions;
        }
    }
}
