/*
 * Shows a wizard's pending basic arrays as tabs, each holding a tree of the drives assigned to one
 * array, plus a hot-spare tab keyed by the pseudo array ID 1000. init rebuilds every tab from the
 * adapter's pending arrays and new hot spares. add and remove then move drives into and out of a
 * tab's ConfigChannel root and the matching NewBasicArray, break up any spanned array the target
 * belongs to, and ask for confirmation before changes that affect user-defined settings.
 * vArrayRoots and vArrayTrees are read by tab index, and hashDriveSize tracks distinct drive sizes
 * per array ID. An empty placeholder tab is kept for the next free array ID while allowNewTab
 * permits, and updateInterface re-titles the tabs after each change.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayCreatedFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayTypeFilter;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.tree.RaidTreeModel;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ConfigChannel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ConfigRaidTreeRoot;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewBasicArray;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewSpannedArray;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.tree.TreePath;

/**
 * Tab pane for basic (non-spanned) array configuration; drive moves arrive through add and remove.
 */
class ConfigBasicArraysTabbedPane extends ConfigArraysTabbedPane
{
    /**
     * Provides the Launch frame that parents confirmation dialogs and the data processor whose
     * server name goes into the mixed-size event.
     */
    private AbstractConfigWizard wizard;

    //each hashtable keeps track of the number of different sized PDs used
    //each index of hashDriveSize represents an array id, i.e. hashTable[array.getID()]
    private Hashtable[] hashDriveSize;
    /**
     * Also the length of hashDriveSize and the value getNewArrayID returns when no array ID is
     * free.
     */
    private int maxArrays;  //max number of arrays

    /**
     * Constructor.
     *
     * @param arraysPanel ConfigArraysPanel
     * @param wizard AbstractConfigWizard
     */
    public ConfigBasicArraysTabbedPane(ConfigArraysPanel arraysPanel, AbstractConfigWizard wizard)
    {
        super(arraysPanel, 0);

        // Must be set before init, because init, add and allowNewTab ask it how many drives are
        // still unassigned.
        this.arraysPanel = arraysPanel;
        this.wizard = wizard;
    }

    /**
     * Initialize the array panel.
     *
     * @param adapter Adapter
     */
    public void init(Adapter adapter)
    {
        // Fresh vectors make tab indices start again from zero, matching the removeAll of the old
        // tabs just below.
        vArrayTrees = new Vector();
        vArrayRoots = new Vector();

        removeAll();
        if(adapter.getLimit(8) > 0)
        {
            // The hot-spare tab is inserted first at index 0, so every array tab inserted later at
            // index 0 pushes it to the end.
            insertTab(JCRMUtil.nls("arrayPanelHotSpares"),null,createTabPanel(0,1000),JCRMUtil.nls("arrayPanelHotSpares"),0);
        }

        this.adapter = adapter;

        maxArrays=adapter.getLimit(2);

        // One table per possible array ID; ID 1000 never indexes it, because the hot-spare path in
        // add skips the size tracking.
        hashDriveSize = new Hashtable[maxArrays];
        for(int i=0;i<maxArrays;i++)
        {
            hashDriveSize[i] = new Hashtable();
        }

        BasicArray array;

        //re-add the pending new arrays to the arrays container
        for(int i=0; i<adapter.getLimit(2);i++)
        {
            array = adapter.getSubArray(i);
            if(array != null && array instanceof NewBasicArray)
                adapter.getArraysContainer().add(array);
        }

        // Creates the empty placeholder array for the next free ID, but only while unassigned
        // drives remain and allowNewTab agrees.
        if(arraysPanel.getObjectCount()>0 && allowNewTab())
        {
            int arrayID=getNewArrayID();
            adapter.getArraysContainer().add(new NewBasicArray(adapter,arrayID,0,0));
        }

        wizard.getAdapter().getArraysContainer().sortChildren();
        Vector vArray = adapter.getArrayCollection(new ArrayTypeFilter(1,new ArrayCreatedFilter(false)));
        // Walks the vector backwards and inserts each tab at index 0, so the tabs end up in vector
        // order; for arrays A and B, B is inserted first and then A goes in front of it.
        for(int i=vArray.size(); i>0; i--)
        {
            array = (NewBasicArray)vArray.elementAt(i-1);

            if(adapter instanceof StorageEnclosure)
                insertTab(null,null,createTabPanel(0,array.getID()),array.getArrayName(),0);
            else
                insertTab(null,null,createTabPanel(0,array.getID()),getTabString(array.getID()),0);

            // With blInitializing true, the drives go into the tree and the size table but are not
            // added to the array a second time, and no dialog is shown.
            add(array.getPhysicalDeviceCollection(null),array.getID(),true);
        }

        Enumeration e = adapter.getHotSpareDrivesContainer().getPhysicalDeviceCollection(null).elements();
        while(e.hasMoreElements())
        {
            HardDrive hs = (HardDrive)e.nextElement();
            if(hs.getNewHotspare())
            {
                Vector vHotSpare = new Vector();
                vHotSpare.addElement(hs);
                // Each new hot spare goes through its own add call into the tab with ID 1000.
                add(vHotSpare,1000,false);
            }

        }

        // Called only after all tabs exist, then titles are refreshed.
        super.init(adapter);
        updateInterface();
    }

    /**
     * Return the launch object.
     *
     * @return Launch object
     */
    public Launch getLaunch()
    {
        return wizard.getLaunch();
    }

    /**
     * Return the new root node given parameters.
     *
     * @return new ConfigChannel
     */
    protected RaidObject getNewRoot(int array)
    {
        // Each tab's root carries its array ID, which the other methods read back with getArrayID
        // to map a tab to its array.
        return new ConfigChannel(null,0,array);
    }

    /**
     * Get the tab display string.
     *
     * @return Tab string.
     */
    public String getTabString(int array)
    {
        String s = Array.IDToLetter(array);
        Object[] o={s};

        // Joins the localized word for "array" with the letter that Array.IDToLetter gives for the
        // ID.
        return new StringBuffer().append(JCRMUtil.getNLSString("array")).append(" ").append(s).toString();
    }

    /**
     * Find the location of a new array's tree panel
     */
    private int getNewArrayIndex(int newArrayID)
    {
        int i;

        // Returns the index of the first root whose ID is larger than the new ID, or the size if
        // there is none; for root IDs [0, 2, 1000] and a new ID of 1, the result is 1, which keeps
        // the tabs in ID order with the hot-spare tab last.
        for(i=0; i<vArrayRoots.size();i++)
        {
            ConfigChannel channel = (ConfigChannel)vArrayRoots.elementAt(i);
            if(channel.getArrayID()>newArrayID)
                break;
        }

        return i;
    }

    /**
     * Get a new array ID.
     *
     * @return New array ID.
     */
    public int getNewArrayID()
    {
        boolean blCheckFound = false;

        // Returns the lowest ID that checkArrayID rejects and that no basic array with drives
        // uses; an empty placeholder does not block its own ID. Example: with maxArrays 3, if ID 0
        // passes checkArrayID, ID 1 fails but has drives and ID 2 fails with no drives, the result
        // is 2.
        for(int i=0; i<maxArrays;i++)
        {
            blCheckFound=false;

            if(!super.checkArrayID(i))
            {
                Enumeration e=adapter.getAllBasicArrays().elements();
                while(e.hasMoreElements())
                {
                    BasicArray array = (BasicArray)e.nextElement();
                    if(i==array.getID() && array.getPhysicalDeviceCollection(null).size()!=0)
                    {
                        blCheckFound=true;
                        break;
                    }
                }
                if(!blCheckFound)
                    return i;
            }
        }
        // No ID is free; callers compare the result with maxArrays.
        return maxArrays;
    }

    /**
      Returns whether the array exists on the adapter.

      @param id the array ID
      @return true if the array exists on the server, false otherwise
    */
    protected boolean checkArrayExists(int id)
    {
        // Pending new arrays also count, because add fetches its NewBasicArray objects through
        // this same getBasicArray lookup.
        if(adapter.getBasicArray(id)!=null)
            return true;
        else
            return false;
    }

    /**
     * Add spare drives to array. Return true if successful , otherwise return false.
     *
     * @param objects Drives to add.
     * @param arrayID Array to add drives to.
     * @return Success.
     */
    public boolean add(Vector objects, int arrayID)
    {
        // User actions pass false, so they get the confirmations and the spanned-array breakup.
        return add(objects,arrayID,false);
    }

    /**
     * Add spare drives to array.  Return true if successful , otherwise return false.
     *
     * @param objects Drives to add.
     * @param arrayID Array to add drives to.
     * @return Success.
     */
    public boolean add(Vector objects, int arrayID, boolean blInitializing)
    {
        NewBasicArray array;

        // Only an array with user-defined settings is checked; adding a drive smaller than its
        // current smallest drive asks for confirmation and then resets its user-defined data size
        // and RAID level.
        if(!blInitializing && getUserDefined(arrayID))
        {
            array = (NewBasicArray)adapter.getBasicArray(arrayID);
            // Starting at Integer.MAX_VALUE lets any drive lower the minimum; an empty vector
            // leaves it there, so no prompt appears.
            int smallestNewDriveSize=Integer.MAX_VALUE;

            Enumeration e1 = objects.elements();
            while(e1.hasMoreElements())
            {
                HardDrive hardDrive = (HardDrive)e1.nextElement();
                if(hardDrive.getSize()<smallestNewDriveSize)
                    smallestNewDriveSize=hardDrive.getSize();
            }

            if(smallestNewDriveSize<array.getSmallestDrive().getSize())
            {
                Object[] o={array.getArrayName()};
                int answer=JCRMDialog.showConfirmDialog(wizard.getLaunch().getFrame(),
                            JCRMUtil.makeNLSString("arrayPanelAddSmallPD",o),
                            JCRMUtil.getNLSString("confirm"),JOptionPane.YES_NO_OPTION);

                if(answer!=JOptionPane.YES_OPTION)
                    return false;

                setUserDefinedDataSize(false, array);
                setUserDefinedRaidLevel(false, array);
            }
        }

        //on a clustered adapter, confirm before an array spans more than one channel
        if(!blInitializing && adapter.hasEnabled(4))
        {
            array=(NewBasicArray)adapter.getBasicArray(arrayID);
            // Keyed by channel ID, so its size is the number of distinct channels.
            Hashtable hashTable=new Hashtable();

            if(array!=null)
            {
                Enumeration e1=array.getPhysicalDeviceCollection(null).elements();
                while(e1.hasMoreElements())
                {
                    HardDrive hardDrive=(HardDrive)e1.nextElement();
                    hashTable.put(new Integer(hardDrive.getChannelID()),hardDrive);
                }
                // The prompt appears only when the array still uses fewer than two channels, so it
                // fires at most once per array; for example, existing drives on channel 1 plus an
                // added drive on channel 2 gives a size of 2 and a confirmation.
                if(hashTable.size()<2)
                {
                    Enumeration e=objects.elements();
                    while(e.hasMoreElements())
                    {
                        HardDrive hardDrive=(HardDrive)e.nextElement();
                        hashTable.put(new Integer(hardDrive.getChannelID()),hardDrive);
                    }
                    if(hashTable.size()>1)
                    {
                        Object[] o={array.getArrayName()};
                        int answer=JCRMDialog.showConfirmDialog(wizard.getLaunch().getFrame(),
                            JCRMUtil.makeNLSString("clusterMultiChArray",o),
                                       JCRMUtil.getNLSString("confirm"),JOptionPane.YES_NO_OPTION);

                        if(answer!=JOptionPane.YES_OPTION)
                            return false;
                    }
                }
            }
        }

        if(!blInitializing)
        {
            //if the array is part of a spanned array, break up the spanned array
            array=(NewBasicArray)adapter.getBasicArray(arrayID);
            // Adding to any member of a spanned array unlinks every member and removes the spanned
            // array from the adapter.
            if(array!=null)
            {
                if(array.isInSpannedArray())
                {
                    NewSpannedArray spanArray = (NewSpannedArray)array.getSpannedArray();
                    Enumeration e=spanArray.getArrayCollection(null).elements();
                    while(e.hasMoreElements())
                    {
                        array=(NewBasicArray)e.nextElement();
                        spanArray.removeArray(array);
                        array.setSpannedArray(null);
                    }
                    adapter.removeNewArray(spanArray);
                }
            }
        }

        // Counted before the new drives are added; zero marks this tab as the empty placeholder,
        // which the check for a new tab further down depends on.
        int hardDriveCount=getArrayObjectCount(arrayID);
        // The same index selects the root here and the tree later, so the two vectors must stay
        // parallel.
        int index=arrayToIndex(arrayID);  //tree to be updated
        ConfigChannel channel=(ConfigChannel)vArrayRoots.elementAt(index);
        Enumeration e=objects.elements();
        while(e.hasMoreElements())
        {
            HardDrive hardDrive=(HardDrive)e.nextElement();
            channel.add(hardDrive);

            if(arrayID==1000) // Hot Spare
            {
                hardDrive.setNewHotspare(true);
            }
            else  //array
            {
                hardDrive.setNewOnline(true);
                array = (NewBasicArray)adapter.getBasicArray(arrayID);

                // During init the drives already belong to the array.
                if(!blInitializing)
                    array.add(hardDrive);

                int oldHashSize,newHashSize;

                // Keys are drive sizes, so a repeated size overwrites its entry and the table size
                // counts distinct sizes; for drives of 36, 36 and 73, the sizes go 1, 1, 2 and the
                // event fires on the third drive. A third distinct size (2 to 3) does not fire it
                // again.
                oldHashSize=hashDriveSize[arrayID].size();
                hashDriveSize[arrayID].put(new Integer(hardDrive.getSize()), hardDrive);
                newHashSize=hashDriveSize[arrayID].size();

                //trigger a warning event if it is now mixed (note - only once!)
                if(oldHashSize==1 && newHashSize==2)
                {
                    Object[] o={array.getArrayName()};
                    ClientRaidEvent event=new ClientRaidEvent(wizard.getDP().getServerName(),
                        2,"eventNotMaximumArray",
                        o,null,adapter.getID(),false);
                    event.setShouldSendEvent(true);
                    wizard.getLaunch().getManagedSystems().localClientGeneratedAlert(event);
                }

            }
        }

        // Selecting the tab before updateInterface matters, because titles of non-enclosure tabs
        // depend on which tab is selected.
        setSelectedIndex(index);
        ConfigRaidTree tree = (ConfigRaidTree)vArrayTrees.elementAt(index);

        RaidTreeModel treeModel2 = (RaidTreeModel)tree.getModel();
        // Setting the root again makes the tree show the added drives.
        treeModel2.setRoot(channel);
        tree.updateUI();
        tree.setBackground(UIManager.getColor("window"));

        // If this tab was the empty placeholder and drives remain unassigned, a new placeholder
        // tab and empty array are created at the sorted position for the next free ID.
        if(hardDriveCount == 0 && arrayID!=1000 && arraysPanel.getObjectCount()>0 && allowNewTab())
        {
            int newArrayID=getNewArrayID();
            int newIndex=getNewArrayIndex(newArrayID);

            insertTab(null,null,createTabPanel(newIndex,newArrayID),getTabString(newArrayID),newIndex);
            array=new NewBasicArray(adapter,newArrayID,0,0);
            adapter.getArraysContainer().add(array);
        }
        else if(arraysPanel.getObjectCount()==0 && getTabCount()!=2 )
        { //remove the newArray tab
            int newArrayID=getNewArrayID();
            if(newArrayID!=maxArrays) //unless all of the new arrays are configured
            {
                removeTabPanel(arrayToIndex(newArrayID));
                array = (NewBasicArray)adapter.getBasicArray(newArrayID);
                if(array!=null)
                    adapter.removeNewArray(array);
            }
        }

        //when no drives are left to assign, select the drives just added
        if(arraysPanel.getObjectCount()==0)
        {
            RaidTreeModel treeModel=(RaidTreeModel)tree.getModel();
            Enumeration e1 = objects.elements();

            while(e1.hasMoreElements())
            {
                RaidObject obj = (RaidObject)e1.nextElement();
                TreePath path = treeModel.getPathForNode(obj);
                tree.addSelectionPath(path);
            }
        }

        updateInterface();
        return true;
    }

    /**
     * Remove spare drives from array.
     *
     * @param objects Drives to remove.
     * @return Success.
     */
    public boolean remove(Vector objects)
    {
        NewBasicArray array;
        int arrayID, index;
        ConfigChannel channel;

        // Drives are always removed from the currently selected tab, so callers must pass drives
        // that belong to that tab.
        index=getSelectedIndex();
        channel=(ConfigChannel)vArrayRoots.elementAt(index);
        arrayID=channel.getArrayID();

        // For an array with user-defined settings, asks for confirmation, then resets its data
        // size and RAID level.
        if(getUserDefined(arrayID))
        {
            Object[] o={adapter.getArray(arrayID).getArrayName()};
            int answer=JCRMDialog.showConfirmDialog(wizard.getLaunch().getFrame(),
                                    JCRMUtil.makeNLSString("arrayPanelDeletePD",o),
                        JCRMUtil.getNLSString("confirm"),JOptionPane.YES_NO_OPTION);
            if(answer!=JOptionPane.YES_OPTION)
                return false;
            setUserDefinedDataSize(false,adapter.getBasicArray(arrayID));
            setUserDefinedRaidLevel(false,adapter.getBasicArray(arrayID));
        }

        //if the array is part of a spanned array, break up the spanned array
        array=(NewBasicArray)adapter.getBasicArray(arrayID);
        if(array!=null)
        {
           if(array.isInSpannedArray())
           {
                NewSpannedArray spanArray = (NewSpannedArray)array.getSpannedArray();
                Enumeration e=spanArray.getArrayCollection(null).elements();
                while(e.hasMoreElements())
                {
                    array=(NewBasicArray)e.nextElement();
                    spanArray.removeArray(array);
                    array.setSpannedArray(null);
                }
                adapter.removeNewArray(spanArray);
           }
        }

        array=null;
        // The hot-spare tab has no array object, so those drives are removed from the hot-spare
        // container instead.
        if(arrayID!=1000)
            array=(NewBasicArray)adapter.getBasicArray(arrayID);

        Enumeration e=objects.elements();
        while(e.hasMoreElements())
        {
            HardDrive hardDrive=(HardDrive)e.nextElement();
            channel.remove(hardDrive);

            if(arrayID==1000)
            {
                adapter.getHotSpareDrivesContainer().remove(hardDrive);
            }
            if(array!=null)
                array.remove(hardDrive);
        }
        ConfigRaidTree tree = (ConfigRaidTree)vArrayTrees.elementAt(index);
        tree.clearSelection(); //clear to keep the state/color update consistent
        tree.setBackground(UIManager.getColor("window"));
        tree.updateUI();

        //check to see if we have to remove a newArray tab
        int newArrayCount=0;
        arrayID=0;
        Enumeration e1 = vArrayRoots.elements();
        while(e1.hasMoreElements())
        {
            channel = (ConfigChannel)e1.nextElement();
            if(channel.getPhysicalDriveCount()==0 && channel.getArrayID()!=1000)
            {
                arrayID = channel.getArrayID();
                hashDriveSize[arrayID].clear();
                newArrayCount++;
            }
        }

        // With more than one empty tab, the last one in tab order is dropped together with its
        // array.
        if(newArrayCount>1)
        {
            removeTabPanel(arrayToIndex(arrayID));
            array = (NewBasicArray)adapter.getBasicArray(arrayID);
            adapter.removeNewArray(array);
        }
        else if(arrayID != 1000 && allowNewTab())
        {
            arrayID=getNewArrayID();
            int newIndex=getNewArrayIndex(arrayID);

            insertTab(null,null,createTabPanel(newIndex,arrayID),getTabString(arrayID),newIndex);
            array=new NewBasicArray(adapter,arrayID,0,0);
            adapter.getArraysContainer().add(array);
        }

        updateInterface();
        return true;
    }

    /**
     * Gets the number of hot spares.
     *
     * @return Hot spare count.
     */
    public int getHotSpareCount()
    {
        // When arrayToIndex returns 255 for ID 1000, the count is 0 rather than a lookup.
        if(arrayToIndex(1000)==255)
            return 0;

        ConfigChannel n = (ConfigChannel)vArrayRoots.elementAt(arrayToIndex(1000));
        return n.getPhysicalDeviceCollection(null).size();
    }

    /** getNewArrayCount
     *
     * Determines the number of new arrays that contain drives.
     *
     * @return The number of new arrays.
     */
    public int getNewArrayCount()
    {
        int arrayID=0;
        int newArrayCount=0;

        Enumeration e = vArrayRoots.elements();
        while( e.hasMoreElements())
        {
            ConfigChannel n=(ConfigChannel)e.nextElement();
            arrayID = n.getArrayID();
            // The hot-spare tab and empty placeholders are not counted.
            if( arrayID!=1000 && n.getPhysicalDeviceCollection(null).size()>0)
                newArrayCount++;
        }

        return newArrayCount;
    }

    /**
     * Gets a vector of hot spare drives.
     *
     * @return Vector of hot spare drives.
     */
    public Vector getHotSpares()
    {
        // Returns an empty vector rather than null when arrayToIndex returns 255.
        if(arrayToIndex(1000)==255)
            return new Vector();

        ConfigChannel n=(ConfigChannel)vArrayRoots.elementAt(arrayToIndex(1000));
        return n.getPhysicalDeviceCollection(null);
    }

    /**
     * Whether a tab for another new array may be added.
     *
     * @return boolean.
     */
    private boolean allowNewTab()
    {
        int newArrayID=getNewArrayID();
        // Refused when no ID is free, when the free ID already has an array, or when no
        // logical-drive slot is left after pending arrays.
        if(newArrayID==maxArrays || checkArrayExists(newArrayID) || getLogicalDriveSlotsAvailable()<=0)
            return false;

        return true;
    }

    /**
     * get the number of logical drives that can be created/modified after 'pending' configuration
     * has been taken into account.
     *
     * @return int - number of logical drives that can be created after pending configuration.
     */
    private int getLogicalDriveSlotsAvailable()
    {
        int logicalDrivesProjected=0;

        // Example: if the adapter reports 3 free slots and two filtered arrays are unspanned with
        // no logical drives, the result is 1.
        logicalDrivesProjected = adapter.getLogicalDriveSlotsAvailable();
        //each new array that is not spanned and has no logical drives takes a slot
        Enumeration e=adapter.getArrayCollection(new ArrayTypeFilter(1,new ArrayCreatedFilter(false))).elements();

        while(e.hasMoreElements())
        {
            BasicArray array = (BasicArray)e.nextElement();
            if(array.getSpannedArray()==null && array.getLogicalDriveCount()==0)
                logicalDrivesProjected--;
        }
        return logicalDrivesProjected;
    }

    /**
     * Update the tab titles and accessible names of the trees.
     */
    protected void updateInterface()
    {
        for(int i=0;i<vArrayRoots.size();i++)
        {
            ConfigRaidTreeRoot root2 = (ConfigRaidTreeRoot)vArrayRoots.elementAt(i);
            ConfigRaidTree tree = (ConfigRaidTree)vArrayTrees.elementAt(i);

            int rootArrayID=root2.getArrayID();

            if(rootArrayID!=1000)   // not hot spare
            {
                String title;
                // Storage enclosures use "new array" or the array's own name as the title and also
                // set it as the tooltip.
                if(adapter instanceof StorageEnclosure)
                {
                    if(getArrayObjectCount(rootArrayID)==0)
                    {
                        title=JCRMUtil.getNLSString("arrayPanelNewArray");
                    }
                    else
                    {
                        title = adapter.getArray(rootArrayID).getArrayName();
                    }
                    setTitleAt(i, title);
                    setToolTipTextAt(i, title);
                    tree.getAccessibleContext().setAccessibleName(title);
                }
                else
                {
                    String s=Array.IDToLetter(rootArrayID);
                    // Other adapters use letters: an empty tab reads "New Array" plus its letter,
                    // the selected tab reads "Array" plus its letter, and other tabs show only the
                    // letter.
                    if(getArrayObjectCount(rootArrayID)==0)
                    {
                        int arrayID=rootArrayID;
                        s=Array.IDToLetter(arrayID);
                        title=new StringBuffer().append(JCRMUtil.getNLSString("arrayPanelNewArray")).append(" ").append(s).toString();
                    }
                    else
                    {
                        if(i==getSelectedIndex())
                            title=new StringBuffer().append(JCRMUtil.getNLSString("array")).append(" ").append(s).toString();
                        else
                            title=s;
                    }
                    setTitleAt(i, title);
                    tree.getAccessibleContext().setAccessibleName(title);
                }

            }
            else
                tree.getAccessibleContext().setAccessibleName(JCRMUtil.getNLSString("arrayPanelHotSpares"));
        }

        // Runs after the titles are set, so the base class sees the updated tabs.
        super.updateInterface();
    }
}
