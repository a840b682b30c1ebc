package com.ibm.sysmgt.raidmgr.wizard.migration.classic;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.dragDrop.BasicDragComponent;
import com.ibm.sysmgt.raidmgr.mgtGUI.tree.RaidTreeModel;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.actions.MoveDrivesAction;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui.ConfigArraysPanel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui.ConfigArraysTabbedPane;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui.ConfigRaidTree;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ConfigChannel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ConfigRaidTreeRoot;

import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.UIManager;
import javax.swing.tree.TreePath;

/**
 * Tabbed pane of the Migration Wizard arrays panel that shows the array
 * being migrated and the drives added to it.
 */
class MigrationArrayTabbedPane extends ConfigArraysTabbedPane
{

    /**
     * Supplies the array being migrated and the adapter.
     */
    private MigrationWizard wizard;

    /**
     * Creates the migration arrays tabbed pane for the given arrays panel.
     */

    public MigrationArrayTabbedPane( ConfigArraysPanel arraysPanel, MigrationWizard w )
    {
        super( arraysPanel, 0 );
        this.arraysPanel = arraysPanel;
        wizard = w;
    }

    public Launch getLaunch()
    {
        return wizard.getLaunch();
    }

    public void init( Adapter adapter )
    {
        this.adapter = adapter;

        // Each tab's entry in vArrayTrees and vArrayRoots sits at the same index as its tab.
        vArrayTrees = new Vector();
        vArrayRoots = new Vector();

        removeAll();
        // Shows a single tab at index 0 for the array being migrated. Its title and tooltip are
        // both the array's short display name.
        insertTab( wizard.getArray().getShortDisplayName(), null, createTabPanel( 0, wizard.getArray().getID() ), wizard.getArray().getShortDisplayName(), 0 );
        updateInterface();
    }

    /**
     * Builds the root node holding the drives of the given array.
     */
    protected RaidObject getNewRoot( int arrayID )
    {
        // see if the array is there already; if so, populate a channel with its drives
        Array array = wizard.getAdapter().getBasicArray( arrayID ); // get by adapter to get reality, not array in model

        // If the adapter has no basic array with this ID, an empty channel is returned so the tab
        // can still be built.
        if ( array != null )
        {
            // create the channel to contain the array
            ConfigChannel channel = new ConfigChannel( null, 0, arrayID );

            Enumeration e = array.getPhysicalDeviceCollection( null ).elements();
            while ( e.hasMoreElements() )
            {
                HardDrive drive = ( HardDrive ) e.nextElement();
                // Original drives cannot be dragged, so only drives added during the migration can
                // be dragged out.
                drive.setDraggable( false );
                channel.add( drive );
            }
            return channel;

        }
        // create an empty channel to contain the array
        return new ConfigChannel( null, 0, arrayID );
    }

    /**
     * The label that appears on the tabs.
     */
    public String getTabString( int array )
    {
        String s = Array.IDToLetter( array );
        Object args[] =
            { s };
        return JCRMUtil.getNLSString( "array" ) + " " + s;
    }

    /**
     * Adds a collection of objects to the given array; Updates GUI.
     */

    public boolean add( Vector objects,
                        int array )
    {
        getArrayObjectCount( array );
        // index of tab to add to
        int index = arrayToIndex( array );

        Channel channel = ( Channel ) vArrayRoots.elementAt( index );

        Enumeration e = objects.elements();
        while ( e.hasMoreElements() )
        {
            // add the object to the new channel
            HardDrive hardDrive = ( HardDrive ) e.nextElement();
            channel.add( hardDrive );
            // This flag controls the drive counts and whether the drive can be removed again.
            hardDrive.setNewOnline( true );
        }

        // Sorting keeps the drive order stable however the drives were added.
        channel.sortChildren();

        // Switches to the tab that received the drives.
        setSelectedIndex( index );

        // update tree to see new object
        ConfigRaidTree tree = ( ConfigRaidTree ) vArrayTrees.elementAt( index );
        RaidTreeModel treeModel = ( RaidTreeModel ) tree.getModel();
        treeModel.setRoot( channel );
        tree.updateUI();
        tree.setBackground( UIManager.getColor( "window" ) ); // if we updated at startup

        // set selection to the objects just added if the arrays panel has no objects left
        if ( arraysPanel.getObjectCount() == 0 )
        {
            Enumeration e1 = objects.elements();
            while ( e1.hasMoreElements() )
            {
                RaidObject object = ( RaidObject ) e1.nextElement();
                TreePath path = treeModel.getPathForNode( object );
                tree.addSelectionPath( path );
            }
        }

        updateInterface();

        return true;
    }

    /**
     * Removes a collection of objects.  Updates GUI.
     */

    public boolean remove( Vector hardDrives )
    {
        // obtain the selected array and PDs that will be removed
        int index = getSelectedIndex(); // index of selected panel
        // Removes from the selected tab, whichever array the drives came from.
        ConfigChannel channel = ( ConfigChannel ) vArrayRoots.elementAt( index );

        // remove the selected drive from the array
        Enumeration e = hardDrives.elements();
        while ( e.hasMoreElements() ) // all selected drives
        {
            HardDrive hardDrive = ( HardDrive ) e.nextElement();
            channel.remove( hardDrive );
        }

        // update array tree
        ConfigRaidTree tree = ( ConfigRaidTree ) vArrayTrees.elementAt( index );

        tree.clearSelection();
        tree.updateUI();
        tree.setBackground( UIManager.getColor( "window" ) ); // if we updated at startup

        updateInterface();

        return true;
    }

    public boolean receive( BasicDragComponent comp )
    {
        // The drop point is in this pane's coordinates and is checked against each tab header's
        // bounds.
        Point otherPoint = comp.getLocationInTarget();

        // determine if the drop was on one of the tabs
        for ( int i = 0; i < vArrayRoots.size(); i++ )
        {
            ConfigRaidTreeRoot root = ( ConfigRaidTreeRoot ) vArrayRoots.elementAt( i );
            int arrayID = root.getArrayID();
            int index = arrayToIndex( arrayID );

            if ( getBoundsAt( index ).contains( otherPoint ) )
            {
                Vector allowedObjects = arraysPanel.getObjectsForArray( comp.getDragObjects(), arrayID );
                if ( allowedObjects.size() != 0 )
                {
                    add( allowedObjects, arrayID ); // perform this drag operation
                    comp.setDragNodes( allowedObjects );
                    return true;
                }
                else
                {
                    // A drop on a tab header that accepts nothing is rejected and is not tried on
                    // the displayed array.
                    return false;
                }
            }
        }
        // means the drop must have been in the selected tab, but not in the tab bounds
        Vector allowedObjects = arraysPanel.getObjectsForArray( comp.getDragObjects(), getDisplayedArray() );
        // A drop in the tab's content area goes to the displayed array.
        if ( allowedObjects.size() != 0 )
        {
            add( allowedObjects, getDisplayedArray() ); // perform this drag operation
            comp.setDragNodes( allowedObjects );
            return true;
        }
        else
        {
            return false;
        }
    }

    public boolean canBeDroppedOn( BasicDragComponent comp )
    {
        Point otherPoint = comp.getLocationInTarget();

        for ( int i = 0; i < vArrayRoots.size(); i++ )
        {
            ConfigRaidTreeRoot root = ( ConfigRaidTreeRoot ) vArrayRoots.elementAt( i );
            int arrayID = root.getArrayID();
            int index = arrayToIndex( arrayID );

            if ( getBoundsAt( index ).contains( otherPoint ) )
            {
                // Uses the same tab test as receive(), so the drop feedback matches what receive()
                // will do.
                return arraysPanel.canAnyObjectBeAddedToArray( comp.getDragObjects(), arrayID );
            }
        }
        // means the drop must have been in the selected tab, but not in the tab bounds
        return arraysPanel.canAnyObjectBeAddedToArray( comp.getDragObjects(), getDisplayedArray() );
    }

    /**
     * Returns the actions that can be performed on selected PDs.
     * In this case, we wish to present a Remove action only, not the default action of Add.
     */
    public Vector getActions()
    {
        // get selected objects
        ConfigRaidTree rightTree = ( ConfigRaidTree ) vArrayTrees.elementAt( getSelectedIndex() );
        TreePath[] path = rightTree.getSelectionPaths();
        Vector raidObjects = new Vector();
        Vector actions = new Vector();
        RaidObject object = null;
        if ( path != null )
        {
            for ( int i = 0; i < path.length; i++ ) // all selected tree paths
            {
                object = ( RaidObject ) path[ i ].getLastPathComponent();
                // Only drives added during the migration get a Remove action. The original array
                // drives cannot be removed.
                if ( ( object instanceof HardDrive ) )
                {
                    HardDrive drive = ( HardDrive ) object;
                    if ( drive.getNewOnline() )
                    {
                        raidObjects.addElement( object );
                    }
                }
            }

            if ( !raidObjects.isEmpty() )
            {
                int array = getDisplayedArray(); // selected array
                Object args[] =
                    { Array.IDToLetter( array ) };
                actions.addElement( new MoveDrivesAction( raidObjects, "arrayPanelRemSelFromArray", args, this, arraysPanel, 0 ) );
            }
            return actions;
        }
        else
            // no object selected
            return actions;
    }

    /**
     * Returns the action that will be executed when the user
     * double clicks on an object.
     * Only drives newly added to the array can be moved back.
     */

    public Vector getDefaultAction()
    {
        // get selected objects
        ConfigRaidTree rightTree = ( ConfigRaidTree ) vArrayTrees.elementAt( getSelectedIndex() );
        TreePath path = rightTree.getSelectionPath();
        Vector raidObjects = new Vector();
        Vector actions = new Vector();
        RaidObject object = null;
        if ( path != null )
        {
            object = ( RaidObject ) path.getLastPathComponent();
            HardDrive drive = ( HardDrive ) object;
            // A double click on an original drive does nothing, because it never gets the new
            // online flag.
            if ( drive.getNewOnline() )
            {
                raidObjects.addElement( object );
            }
        }

        if ( !raidObjects.isEmpty() )
        {
            actions.addElement( new MoveDrivesAction( raidObjects, "arrayPanelAddSingleDrive", this, arraysPanel, 0 ) );
        }
        return actions;
    }
}
