package com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayCreatedFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayTypeFilter;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.tree.RaidTreeModel;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.actions.MoveDrivesAction;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ConfigArrays;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ConfigRaidTreeRoot;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewBasicArray;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewSpannedArray;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.UIManager;
import javax.swing.tree.TreePath;

class ConfigSpannedArraysTabbedPane
    extends ConfigArraysTabbedPane {

    /**
     * Assigned only in the constructor. It supplies the launch frame for dialogs, the data
     * processor and the adapter used for ID lookups.
     */
    private AbstractConfigWizard wizard;

    // cached (typically hashtables with array sizes as the hashtable key elements) for
    // checking Array consistency.  Each element of this array corresponds to a different
    // arrayid
    private Hashtable[] hashArraySize;
    private int maxTabs;
    private int maxSpannedArrays;

    /**
     * Creates a new ConfigSpannedArraysTabbedPane
     */
    public ConfigSpannedArraysTabbedPane( ConfigArraysPanel arraysPanel,
                                          AbstractConfigWizard configWizard )
    {
        // The explicit assignment below sets the same field the superclass keeps, using the panel
        // passed in here.
        super(arraysPanel, 1);

        // save off the arrayspanel and wizard
        this.arraysPanel = arraysPanel;
        this.wizard = configWizard;
    }

    /**
     * Re-reads the data from the data processor for the arraystabbedpane and
     * initializes the array structures based on the data read to accurately reflect
     * what is currently in the specified adapter.
     */
    public void init(Adapter adapter) {

        vArrayTrees = new Vector();
        vArrayRoots = new Vector();

        this.removeAll();
        this.adapter = adapter;

        // initialize the arrays and put an empty new one in for the pane
        // if there aren't too many tabs here...
        maxSpannedArrays = adapter.getLimit(3);

        // determines the maximum number of tabs allowed in this tabbed pane
        maxTabs = adapter.getAllNewBasicArrays().size()/2;

        // initialize all the hashtables associated with each array
        hashArraySize = new Hashtable[maxSpannedArrays];
        // hashArraySize is indexed directly by array ID, so every ID below maxSpannedArrays needs
        // its own table before add() runs.
        for (int i = 0; i < maxSpannedArrays; i++) {
            hashArraySize[i] = new Hashtable();
        }

        // get the count of all spanned arrays associated with an adapter
        // that are not yet created
        int newSpannedArrayCount =
            adapter.getArrayCollection(new ArrayTypeFilter(2,
                                                           new ArrayCreatedFilter(false))).size();

        // If we have less tabs than the max support and there is
        // at least one object available, we always want to try to
        // maintain one available tab, otherwise the tabs are created/deleted when
        // the user adds/removes drives.
        if (newSpannedArrayCount < maxTabs  &&
            arraysPanel.getObjectCount() > 0) {
            int arrayID = getNewArrayID();
            // getNewArrayID returns maxSpannedArrays as its "no free ID" sentinel, so that value
            // must be tested before the ID is used to build an array.
            if (arrayID != maxSpannedArrays
                && !checkArrayExists(arrayID)) {
                adapter.getArraysContainer().add(new NewSpannedArray(adapter, arrayID));
            }
        }

        // go through all the spanned arrays for the adapter
        for (int i = maxSpannedArrays; i >= 0 ; i--) {
            SpannedArray array = adapter.getSpannedArray(i);
            if (array != null && array instanceof NewSpannedArray) {
                // create a new tab based off the arrayID for this object

                // check to see if we have a storage enclosure
                if (adapter instanceof StorageEnclosure) {
                    // if we do have an enclosure, then show the name
                    this.insertTab(null, null,
                                   createTabPanel(0, array.getID()),
                                   array.getArrayName(), 0);
                }
                else {
                    this.insertTab(null, null,
                                   createTabPanel(0, array.getID()),
                                   getTabString(array.getID()), 0);

                }
                // Passing true suppresses the confirmation dialogs and skips addArray, because
                // these basic arrays already belong to the span being reloaded.
                add(array.getArrayCollection(null), array.getID(), true);

            }
        }

        // call the super class to initialize ourself
        super.init(adapter);
        updateInterface();
    }

    public Launch getLaunch() {
        return wizard.getLaunch();
    }

    /**
     * creates a new root of type ConfigArrays based on the specified arrayid
     * associated with this request
     */
    protected RaidObject getNewRoot(int arrayID) {
        // only array IDs below the spanned array limit get a root
        if (arrayID < maxSpannedArrays) {
            // The root is created with no parent and is keyed only by the array ID, which
            // arrayToIndex and updateInterface later read back.
            return new ConfigArrays(null, arrayID);
        }
        else {
            return null;
        }
    }

    /**
     * For a tab in array panel, this is the tab label based on array id and type.
     * Pane always needs to handle properly the given objects depending on
     * adptype (RAID vs. enclosure).
     */
    public String getTabString(int arrayID) {

        // check to see if we have a storage enclosure
        if (adapter instanceof StorageEnclosure) {
            // An enclosure labels tabs by array name, so an ID with no spanned array yet gets an
            // empty label rather than throwing on null.
            return ((adapter.getSpannedArray(arrayID) == null) ? "" :
                    JCRMUtil.getNLSString("arrayPanelSpannedArray") +
                    " " + adapter.getSpannedArray(arrayID).getArrayName());
        }
        // otherwise, we must have a regular raid adapter
        else {

            return (JCRMUtil.getNLSString("arrayPanelSpannedArray") +
                    " " +
                    arrayID);
        }

    }

    /**
     * Given the newArrayID, this routine returns the index within the array root
     * vector to store the newArrayID in an ascending sorted manner.
     */
    private int getNewArrayIndex(int newArrayID) {
        // loop through all of the array roots in our collection, getting the associated
        // array ID for each one
        int i;
        // The roots are kept in ascending array ID order. The result is the position of the first
        // root with a larger ID, or the vector size when none is larger. For example, with IDs 0,
        // 2, 5 and a new ID of 3, the result is 2.
        for (i = 0; i < vArrayRoots.size(); i++) {
            // get the configarrays objects for the array
            ConfigArrays configArrays = (ConfigArrays)vArrayRoots.elementAt(i);

            // if the array ID associated with this array is > then our passed in array ID,
            // then we have our index
            if (configArrays.getArrayID() > newArrayID) {
                break;
            }
        }

        // return our index
        return i;
    }

    public int getNewArrayID() {
        // IDs are only handed out while the open tabs are fewer than maxTabs. Otherwise the
        // sentinel maxSpannedArrays is returned.
        if (maxTabs > getArrayIDs().length) {
            // check to make sure we don't have an array that is already defined and is a
            // spanned array with attached disks
            for (int i = 0; i < maxSpannedArrays; i++) {
                boolean exists = false;
                // An ID that the superclass reports as unused is still skipped when an existing
                // spanned array with that ID already holds basic arrays.
                if (!super.checkArrayID(i)) {
                    Enumeration e = wizard.getAdapter().getArrayCollection(new ArrayTypeFilter(2)).elements();
                    while (e.hasMoreElements()) {
                        SpannedArray array = (SpannedArray) e.nextElement();
                        if (i == array.getID() && array.getArrayCollection(null).size() != 0 ) {
                            exists = true;
                            break;
                        }
                    }

                    // If no arrays exist for this ID then return free
                    // array ID
                    if (!exists) {
                        // This returns the lowest free ID. Because of that, the empty spare span
                        // always takes the smallest available number.
                        return i;
                    }
                }
            }
        }
        return maxSpannedArrays;
    }

    protected boolean checkArrayExists(int id){
        if (adapter.getSpannedArray(id) != null) {
            return true;
        }

        return false;
    }

    /**
     * Adds objects to internal arrays structure and updates the tabbed pane.
     * This method will generate a confirmation dialog if the objects array
     * cannot be added to the array associated with the arrayID
     */
    public boolean add(Vector objects, int arrayID) {
        return add(objects, arrayID, false);
    }

    /**
     * Adds objects to internal arrays structure and updates the tabbed pane.
     * When suppressDialog is set, no confirmation dialog is shown and the
     * objects are only attached to the existing span.
     */
    public boolean add(final Vector objects, final int arrayID, boolean suppressDialog) {

        // get the number of objects already associated with this array
        int objectCount = getArrayObjectCount(arrayID);

        // figure out the index in our instance data associated with the arrayID
        int index = arrayToIndex(arrayID);
        // retrieve the array vector associated with this index location
        ConfigArrays configArrays = (ConfigArrays)vArrayRoots.elementAt(index);

        boolean yesChosen = false;
        if (!suppressDialog) {
            for( int i = 0; i < objects.size(); i++ ) {
                BasicArray basicArray = (BasicArray)objects.elementAt(i);
                if (basicArray.getSpannedArray() == null &&
                    getUserDefined(basicArray)) {
                    // Only the first user-defined array that is not yet in a span triggers the
                    // dialog. After a Yes, each later one is reset without asking again.
                    if (yesChosen) {
                        // reset all userdefined attributes for object in
                        // cases where user has
                        // already seen and selected Yes to a confirm dialog
                        // for this operation
                        setUserDefinedDataSize(false, basicArray);
                        setUserDefinedRaidLevel(false, basicArray);
                        continue;
                    }
                    // This assumes a spanned array already exists for arrayID. Without one,
                    // getSpannedArray would return null here.
                    Object[] args = {adapter.getSpannedArray(arrayID).getArrayName()};

                    int answer = JCRMDialog.showConfirmDialog( wizard.getLaunch().getFrame(),
                                                               JCRMUtil.makeNLSString("arrayPanelSpannedAddExistingArray", args),
                                                               JCRMUtil.getNLSString("confirm"),
                                                               0 );
                    // Any answer other than 0, the first option, cancels the whole add. Arrays
                    // already reset in this loop stay reset.
                    if (answer != 0) {
                        return false;
                    }

                    // reset userdefined attributes for objects in vector
                    setUserDefinedDataSize(false, basicArray);
                    setUserDefinedRaidLevel(false, basicArray);
                    yesChosen = true;
                }
            }
            // If attempting to put new arrays in this span,
            // and new arrays will be less than the
            // smallest array in the span, then warn user
            if (getUserDefined(arrayID)) {

                NewSpannedArray spannedArray = (NewSpannedArray)adapter.getSpannedArray(arrayID);
                // On an empty vector the smallest size stays 0. That is below any positive span
                // minimum, so the warning dialog would still appear.
                int smallestArray = objects.isEmpty() ? 0 : Integer.MAX_VALUE;
                Enumeration e = objects.elements();
                while (e.hasMoreElements()) {
                    Array array = (Array)e.nextElement();
                    if (array.getSize() < smallestArray) {
                        smallestArray = array.getSize();
                    }
                }

                // If smallest new array is smaller than smallest array already
                // existing in the span then warn user
                if (smallestArray < spannedArray.getSmallestArraySize()) {

                    Object[] args = {adapter.getSpannedArray(arrayID).getArrayName()};

                    int answer = JCRMDialog.showConfirmDialog( wizard.getLaunch().getFrame(),
                                                               JCRMUtil.makeNLSString("arrayPanelSpannedAddSmallArray", args),
                                                               JCRMUtil.getNLSString("confirm"),
                                                               0 );
                    if (answer != 0) {
                        return false;
                    }


                    // reset userdefined attributes for array
                    setUserDefinedDataSize(false, spannedArray);
                    setUserDefinedRaidLevel(false, spannedArray);
                }


            }

        }

        Enumeration e = objects.elements();
        while( e.hasMoreElements() )
        {
            NewBasicArray basicArray = (NewBasicArray)e.nextElement();

            // make sure that we default all objects to collapsed in the tree view.
            // this way we can reduce the size of the tree and still have the root nodes
            // visible.
            basicArray.setChildrenVisible( false );
            
            configArrays.add( basicArray );
            basicArray.setSpannedArray(adapter.getSpannedArray(arrayID));
            // The basic array leaves the adapter's pool of new arrays once it belongs to a span.
            // remove() puts it back.
            adapter.removeNewArray(basicArray);

            // Arrays newly put into the span need to be added to the
            // span's array structure.
            if (!suppressDialog) {
                ((NewSpannedArray)adapter.getSpannedArray(arrayID)).addArray(basicArray);
            }


            // Keys are array sizes, so arrays of equal size map to one entry. Going from 1
            // distinct size to 2 means the span first became mixed-size, and the alert fires only
            // at that moment, not on a third size.
            int oldHashSize = hashArraySize[arrayID].size();
            hashArraySize[arrayID].put(new Integer(basicArray.getSize()),
                                       basicArray);
            int newHashSize = hashArraySize[arrayID].size();


            // If the hashtable size was 1 and is now 2, then we put two arrays of
            // different sizes in a tab.  We need to alert the user and
            // fire an event to notify admin
            if (oldHashSize == 1 && newHashSize == 2) {
                // Array IDs are zero-based, but the user sees them counted from 1, so ID 0 is
                // shown as 1.
                Object[] args = {new Integer(arrayID + 1)};
                ClientRaidEvent event = new ClientRaidEvent(wizard.getDP().getServerName(),
                                                            2,
                                                            "eventNotMaximumHArray",
                                                            args,
                                                            null,
                                                            wizard.getAdapter().getID(),
                                                            false);

                event.setShouldSendEvent(true);
                wizard.getLaunch().getManagedSystems().localClientGeneratedAlert(event);
            }
        }
        
        // resort the array of child arrays within the configarrays object
        configArrays.sortChildren();

        // The tab is selected before its tree is refreshed, so the user sees the span that just
        // received arrays.
        setSelectedIndex( index );

        // retrieve the tree at the index location
        ConfigRaidTree tree = (ConfigRaidTree)vArrayTrees.elementAt( index );

        // update the treemodel at this index location for the tree
        RaidTreeModel treeModel = (RaidTreeModel)tree.getModel();
        treeModel.setRoot( configArrays );
        // this is only done this way because we want to refresh the tree
        // component.  Without doing this update, the tree doesn't reflect
        // the changes appropriately
        tree.updateUI();

        tree.setBackground( UIManager.getColor("window") );

        // If the span was empty before, create a new empty span so
        // further arrays can be added to it
        if (objectCount == 0 &&
            maxTabs != getArrayIDs().length &&
            !suppressDialog &&
            arraysPanel.getObjectCount() != 0) {
            int newArrayID = getNewArrayID();

            if (newArrayID != maxSpannedArrays && !checkArrayExists(newArrayID)) {
                // The new tab is appended at the current count, matching the ascending order
                // because getNewArrayID gives the lowest free ID.
                int newIndex = getNewArrayCount();
                this.insertTab(null, null,
                               createTabPanel(newIndex, newArrayID),
                               getTabString(newArrayID),
                               newIndex);
                // Want to create a new object immediately so new array ID is
                // generated next time
                NewSpannedArray array = new NewSpannedArray(adapter, newArrayID);
                adapter.getArraysContainer().add(array);
            }
        }
        else {
            // No objects are left to add, so remove the empty
            // span tab if there is more than one tab
            if (arraysPanel.getObjectCount() == 0 &&
                this.getTabCount() != 1  ) {
                int newArrayID = getNewArrayID();
                if (newArrayID != maxSpannedArrays) {

                    // Delete the empty new span because
                    // its array ID is not valid anymore
                    removeTabPanel(arrayToIndex(newArrayID));
                    NewSpannedArray array = (NewSpannedArray)adapter.getSpannedArray(newArrayID);
                    if (array != null) {
                        adapter.removeNewArray(array);
                    }
                }
            }
        }

        // Selection is restored only when the source panel is empty.
        if (arraysPanel.getObjectCount() == 0) {

            Enumeration e2 = objects.elements();

            // select the added objects in the tree
            while( e2.hasMoreElements() )
            {
                RaidObject object = (RaidObject)e2.nextElement();
                TreePath path = treeModel.getPathForNode( object );
                tree.addSelectionPath( path );
            }

        }

        // update the tree and the editbox for the object
        updateInterface();
        return true;
    }

    /**
     * remove objects from internal array container collection
     */
    public boolean remove( Vector arrays ) {
    	
        // The removal always acts on the currently selected tab's span, whatever span the arrays
        // came from.
        int index = getSelectedIndex();
        ConfigArrays root = (ConfigArrays)vArrayRoots.elementAt( index );
        int arrayID = root.getArrayID();

        // if the span has user defined attributes, confirm the removal
        if (getUserDefined(adapter.getSpannedArray(arrayID))) {
            Object[] args = {adapter.getSpannedArray(arrayID).getArrayName()};

            int answer = JCRMDialog.showConfirmDialog( wizard.getLaunch().getFrame(),
                                                       JCRMUtil.makeNLSString("arrayPanelSpannedDeleteArray", args),
                                                       JCRMUtil.getNLSString("confirm"),
                                                       0 );
            if (answer != 0) {
                return false;
            }

            // reset userdefined attributes
            setUserDefinedDataSize(false, adapter.getSpannedArray(arrayID));
            setUserDefinedRaidLevel(false, adapter.getSpannedArray(arrayID));
        }

        Enumeration e = arrays.elements();
        while( e.hasMoreElements() ) {
            NewBasicArray basicArray = (NewBasicArray)e.nextElement();
            root.remove( basicArray );

            // The link to the span is cleared both on the basic array and in the span's own list,
            // so the two stay consistent.
            basicArray.setSpannedArray(null);
            ((NewSpannedArray)adapter.getSpannedArray(arrayID)).removeArray(basicArray);
            // Put the array back in the adapter
            // so it is available to be added to other spans
            adapter.getArraysContainer().add(basicArray);
        }

        // clear the selection for the tree after moving any nodes
        ConfigRaidTree tree = (ConfigRaidTree)vArrayTrees.elementAt( index );
        tree.clearSelection();

        tree.setBackground( UIManager.getColor("window") );

        // this is only done this way because we want to refresh the tree
        // component.  Without doing this update, the tree doesn't reflect
        // the changes appropriately
        tree.updateUI();
        Enumeration list = vArrayRoots.elements();
        int newSpannedArrayCount = 0;
        // arrayID is reused here and ends up holding the last empty root found in ascending ID
        // order. That root is the one deleted below.
        arrayID = 0;

        // Count the occurrences of spanned arrays without arrays in them
        while (list.hasMoreElements()) {
            root = (ConfigArrays)list.nextElement();
            if (root.getChildCount() == 0) {
                arrayID = root.getArrayID();

                // Clear the size hashtable, since the span is empty
                hashArraySize[arrayID].clear();
                newSpannedArrayCount++;
            }
        }


        // If more than one span is empty, delete the last empty span found
        if (newSpannedArrayCount > 1) {
            removeTabPanel(arrayToIndex(arrayID));
            NewSpannedArray array = (NewSpannedArray)adapter.getSpannedArray(arrayID);
            adapter.removeNewArray(array);
        }

        // Otherwise make sure an empty span is available
        else {
            arrayID = getNewArrayID();
            if (arrayID != maxSpannedArrays && !checkArrayExists(arrayID)) {
                // newID is computed but never used.
                int newID = arrayID + 1;
                // Unlike add(), this inserts at the sorted position, because a freed lower ID may
                // belong between existing tabs.
                int newIndex = getNewArrayIndex(arrayID);
                this.insertTab(null, null,
                               createTabPanel(newIndex, arrayID), getTabString(arrayID), newIndex);
                NewSpannedArray array = new NewSpannedArray(adapter, arrayID);
                adapter.getArraysContainer().add(array);
            }
            // Creating a new spare above may have left two empty spans when one already existed,
            // so the count is taken again.
            if (newSpannedArrayCount == 1) {
                newSpannedArrayCount = 0;
                arrayID = 0;

                // Check again for another empty span
                list = vArrayRoots.elements();
                while (list.hasMoreElements()) {
                    root = (ConfigArrays)list.nextElement();
                    if (root.getChildCount() == 0) {
                        arrayID = root.getArrayID();

                        // Clear the size hashtable, since the span is empty
                        hashArraySize[arrayID].clear();
                        newSpannedArrayCount++;
                    }
                }

                // If there is more than one empty span now,
                // delete the last empty span found
                if (newSpannedArrayCount > 1) {
                    removeTabPanel(arrayToIndex(arrayID));
                    NewSpannedArray array = (NewSpannedArray)adapter.getSpannedArray(arrayID);
                    adapter.removeNewArray(array);
                }
            }
        }

        // update the tree and the editbox for the object
        updateInterface();
        return true;
    }

    protected void updateInterface() {

        // update the tree label for each index location.  This defaults to being
        // something like 1, 2, 3, etc.
        for( int i = 0; i < vArrayRoots.size(); i++ ) {
            ConfigRaidTreeRoot root = (ConfigRaidTreeRoot)vArrayRoots.elementAt( i );
            String title;
            int rootArrayID = root.getArrayID();
            // check to see if we have a storage enclosure
            if (adapter instanceof StorageEnclosure) {

                // if we do have an enclosure, then show the name
                if (getArrayObjectCount(rootArrayID) == 0) {
                    // Enclosures title an empty span with the generic new-span label. Once the
                    // span has arrays, it is titled with its name.
                    title =  JCRMUtil.getNLSString("arrayPanelNewSpannedArray");
                }
                else {
                    title = adapter.getSpannedArray(rootArrayID).getArrayName();
                }

                setTitleAt( i, title );
                setToolTipTextAt( i, title );

            }
            // otherwise, we must have a regular raid adapter
            else {
                // if this is a new array then show the default new label
                // along with the array ID
                String arrayText;
                if (getArrayObjectCount(rootArrayID) == 0) {
                    // An empty tab shows the next free ID rather than its own root ID. The two
                    // match when the spare span holds the lowest free ID.
                    int arrayID = getNewArrayID();
                    arrayText = JCRMUtil.getNLSString("arrayPanelNewSpannedArray");
                    title = arrayText  + " " + String.valueOf(arrayID + 1);

                }
                // if this is the selected tab, then show the full text
                else if (i == getSelectedIndex()) {
                    arrayText = JCRMUtil.getNLSString("arrayPanelSpannedArray");
                    int arrayID = rootArrayID;
                    title = arrayText  + " " + String.valueOf(arrayID + 1);
                }

                // otherwise show the array number associated with the label
                else {
                    // Tabs that are not selected show only the one-based number, to keep them
                    // narrow.
                    title = String.valueOf( rootArrayID+1 );
                }

                setTitleAt( i, title );
            }
        }

        super.updateInterface();


    }

    /**
     * Gets the drive count for first basic array assigned to the span associated
     * with a given array ID.
     */
    public int getHardDriveCountForSpannedArray(int arrayID) {

        // figure out the index in our instance data associated with the arrayID
        int index = arrayToIndex(arrayID);

        // retrieve the array vector associated with this index location
        ConfigArrays spannedArray = (ConfigArrays)vArrayRoots.elementAt(index);
        int objectCount = spannedArray.getChildCount();
        // Returns -1 when the span holds no arrays yet. Otherwise it returns the drive count of
        // the first child, the array the other members are expected to match.
        int driveNumber = -1;
        
        //if the span already has an array in it, return its drive count
        if (objectCount > 0) {
            Vector children = spannedArray.cloneChildrenVector();
            BasicArray firstArray = (BasicArray)children.elementAt(0);

            driveNumber = firstArray.getHardDriveCount();
        }

        return driveNumber;
    }

    /**
     * Get a vector of actions for the SpannedArraysTabbedPane
     */
    public Vector getActions() {
        ConfigRaidTree rightTree = (ConfigRaidTree)(vArrayTrees.elementAt( getSelectedIndex() ));
        TreePath[] path = rightTree.getSelectionPaths();
        Vector raidObjects = new Vector();
        Vector actions = new Vector();
        if( path != null ) {
            RaidObject object = null;
            for( int i = 0; i < path.length; i++ ) {
                object = (RaidObject)(path[i].getLastPathComponent());
                raidObjects.addElement(object);
            }
            if (raidObjects.size() != 0)
            {
                // The action label uses the displayed span's one-based number.
                int arrayID = getDisplayedArray();
                Object[] args = {new Integer(arrayID + 1)};
                actions.addElement(new MoveDrivesAction(raidObjects, "arrayPanelRemSelFromSpannedArray", args,
                                                        this, arraysPanel, 0 ));
            }
        }

        return actions;
    }
}
