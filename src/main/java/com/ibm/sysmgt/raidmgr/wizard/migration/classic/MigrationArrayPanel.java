/*
 * Provides the Migration Wizard step where the user picks extra ready drives to join the array
 * being migrated. A left tree shows a channel of ready drives no smaller than the array's smallest
 * drive. A MigrationArrayTabbedPane on the right shows the array's current drives plus any drives
 * moved in, which carry the new-online flag. Buttons and the actions menu move drives through
 * MoveDrivesAction, built with this panel and the tabbed pane as its two ends. The count of
 * new-online drives in the displayed array sets every limit check, and leaving toward the summary
 * hands the full drive list to the wizard.
 */
package com.ibm.sysmgt.raidmgr.wizard.migration.classic;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.util.HardDriveSizeFloorFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceStateFilter;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.tree.RaidTreeModel;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.actions.MoveDrivesAction;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui.ConfigArraysPanel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui.ConfigArraysTabbedPane;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ConfigChannel;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.UIManager;
import javax.swing.tree.TreePath;

/**
 * Migration Wizard panel that is used to select the hard drives to use for
 * migration and to create the migrated array.
 */

class MigrationArrayPanel extends ConfigArraysPanel
{

    /**
     * Pool of candidate drives shown in the left tree; createLeftTree builds it and also assigns
     * it to the inherited root, and add and remove change it in place.
     */
    private ConfigChannel channel;
    private MigrationWizard wizard;
    /**
     * Read only when the intro is skipped: the first entry lets the superclass set the panel up,
     * and later entries keep the drives already moved.
     */
    private boolean firstTime = true;

    public MigrationArrayPanel( WizardNavigator nav,
                                MigrationWizard w )
    {
        super( nav, 0 );
        wizard = w;
    }

    public Launch getLaunch()
    {
        return wizard.getLaunch();
    }

    public Adapter getAdapter()
    {
        return wizard.getAdapter();
    }

    public String getHelpText()
    {
        // Default help text; enteringPanel swaps in a second message when the wizard allows only
        // one extra drive.
        return JCRMUtil.getNLSString( "arrayPanelHelpLDM" );
    }

    public ConfigArraysTabbedPane getTabbedPane()
    {
        // Created on the first call and kept, so all later calls share one pane bound to this
        // panel and the wizard.
        if ( tabbedPane == null )
        {
            tabbedPane = new MigrationArrayTabbedPane( this, wizard );
        }
        return tabbedPane;
    }

    public void createLeftTree()
    {
        Adapter adapter = getAdapter();
        // A new channel on each call, so the pool is rebuilt from the adapter rather than
        // extended.
        channel = new ConfigChannel( adapter, 0, 0 );
        // The array's smallest member sets the size floor passed to the filter below.
        int smallestDriveSize = wizard.getArray().getSmallestDrive().getSize();
        // ready drives at least as large as the smallest drive of the array
        Vector readyDrives = adapter.getPhysicalDeviceCollection( new PhysicalDeviceStateFilter( 129,
                                  new HardDriveSizeFloorFilter( smallestDriveSize ) ) );
        Enumeration e = readyDrives.elements();
        while ( e.hasMoreElements() )
        {
            HardDrive hardDrive = ( HardDrive ) e.nextElement();
            // Pool drives are marked draggable and new-ready before they join the channel.
            hardDrive.setDraggable( true );
            hardDrive.setNewReady( true );
            channel.add( hardDrive );
        }
        // The model root is the channel itself and the root row is hidden, so the drives appear as
        // top-level rows; root also points at the channel for updateInterface.
        leftTree = new MigrationRaidTree( null, this );
        RaidTreeModel leftTreeModel = new RaidTreeModel();
        leftTreeModel.setRoot( channel );
        leftTree.setRootVisible( false );
        leftTree.setModel( leftTreeModel );
        root = channel;
        Vector physicalDrives = channel.getPhysicalDeviceCollection( null );
        if ( physicalDrives.size() != 0 ) // containing drives; select the first drive
        {
            TreePath leftTreeCurrentPath = leftTreeModel.getPathForNode( ( RaidObject ) physicalDrives.elementAt( 0 ) );
            leftTree.setSelectionPath( leftTreeCurrentPath );
        }
        else
        {
            leftTree.setSelectionRow( 0 ); // select the channel node
        }
    }

    /**
     * Builds strings to reflect the currently available operations.
     * Override this method if your arrays panel uses labels besides the standard ones.
     */
    public String[] getButtonStrings()
    {
        // Indices 0 to 3 become the tooltips of buttonAdd, buttonAddAll, buttonRemove and
        // buttonRemoveAll in updateInterface, each filled with the displayed array's letter.
        String[] buttonStrings =
            { "", "", "", "" };
        int array = tabbedPane.getDisplayedArray();
        Object args[] =
            { Array.IDToLetter( array ) };

        // add selected
        buttonStrings[0] = JCRMUtil.makeNLSString( "arrayPanelAddSelToArray", args );
        // add all
        buttonStrings[1] = JCRMUtil.makeNLSString( "arrayPanelAddAllToArray", args );
        // remove selected
        buttonStrings[2] = JCRMUtil.makeNLSString( "arrayPanelRemSelFromArray", args );
        // remove all
        buttonStrings[3] = JCRMUtil.makeNLSString( "arrayPanelRemAllFromArray", args );

        return buttonStrings;
    }

    public boolean enableNextButton()
    {
        // Next stays disabled until the wizard's minimum number of extra drives sits in the
        // displayed array.
        return minimumDrivesHaveBeenAdded();
    }

    boolean minimumDrivesHaveBeenAdded()
    {
        // Only drives with the new-online flag are counted; the tabbed pane's getNewRoot adds the
        // array's own drives without setting it, so they never count. Example: minimum 2 with one
        // added drive gives false.
        int minimumAdditionalDrives = wizard.getMinimumNumberOfAdditionalDrives();
        int addedDrives = 0;
        Enumeration e = tabbedPane.getAllObjectsFor( tabbedPane.getDisplayedArray() ).elements();
        while ( e.hasMoreElements() )
        {
            HardDrive drive = ( HardDrive ) e.nextElement();
            if ( drive.getNewOnline() )
            {
                addedDrives++;
            }
        }
        return ( addedDrives >= minimumAdditionalDrives );
    }

    boolean maximumDrivesHaveBeenAdded()
    {
        // Same count as above, checked against the wizard's maximum; true once the cap is reached,
        // e.g. cap 1 with one added drive.
        int maximumAdditionalDrives = wizard.getMaximumNumberOfAdditionalDrives();
        int addedDrives = 0;
        Enumeration e = tabbedPane.getAllObjectsFor( tabbedPane.getDisplayedArray() ).elements();
        while ( e.hasMoreElements() )
        {
            HardDrive drive = ( HardDrive ) e.nextElement();
            if ( drive.getNewOnline() )
            {
                addedDrives++;
            }
        }
        return ( addedDrives >= maximumAdditionalDrives );
    }

    public int getAllowedObjectCountForArray( int array )
    {
        // Remaining room in the displayed array, whatever array is passed in. Example: maximum 3
        // with 1 new-online drive gives 2.
        int maximumAdditionalDrives = wizard.getMaximumNumberOfAdditionalDrives();
        int addedDrives = 0;
        Enumeration e = tabbedPane.getAllObjectsFor( tabbedPane.getDisplayedArray() ).elements();
        while ( e.hasMoreElements() )
        {
            HardDrive drive = ( HardDrive ) e.nextElement();
            if ( drive.getNewOnline() )
            {
                addedDrives++;
            }
        }
        return ( maximumAdditionalDrives - addedDrives );
    }

    public boolean canObjectBeAddedToArray( RaidObject object,
                                            int array )
    {
        // Only nullness and remaining room are checked; the drive itself is not examined here.
        if ( object == null )
            return false;
        else
            return getAllowedObjectCountForArray( array ) > 0;
    }

    public boolean canAnyObjectBeAddedToArray( Vector objects,
                                               int array )
    {
        // Room for one more drive is enough for true, even if the vector is empty or holds more
        // drives than the room left.
        if ( objects == null )
            return false;
        else
            return getAllowedObjectCountForArray( array ) > 0;
    }

    public void enteringPanel( String panel )
    {
        // The switch has only a default branch, so every migration type takes the same path.
        switch ( wizard.getMigrationType() )
        {
            default:
                wizard.getLaunch().setHelpContext( "helpLDMChangeArray" );
                if ( !wizard.isSkipIntro() )
                {
                    // The intro panel is looked up by name and cast; a changed intro selection
                    // means the pool must be rebuilt.
                    MigrationIntroPanel introPanel = ( MigrationIntroPanel ) wizard.getNavigator().getPanelByName( "intro" );
                    // Coming back from the summary never rebuilds, even after an intro change, so
                    // the drives already moved are kept.
                    if ( introPanel.selectionChanged() && !panel.equals( "summary" ) )
                    {
                        // introduction was changed
                        super.enteringPanel( panel );
                    }
                    else // user didn't change anything in intro; keep our arrays as they already are
                    {
                        // Both trees stay as they are; only focus is dropped and the buttons
                        // refreshed.
                        removeFocus();
                        tabbedPane.removeFocus();
                        updateInterface();
                    }
                }
                else // skipping intro; don't need to update list of available drives
                {
                    if ( !firstTime )
                    {
                        removeFocus();
                        tabbedPane.removeFocus();
                        updateInterface();
                    }
                    else
                    {
                        super.enteringPanel( panel );
                        firstTime = false;
                    }
                }
                // Restores default button labels, enables button 1 except on the first panel and
                // button 3 always; button 2 is set from enableNextButton in updateInterface.
                navigator.setButtonTextDefaults();
                navigator.setButtonEnabled( 1, !isFirstPanel() );
                navigator.setButtonEnabled( 3, true );
                // getObjectCount is checked first, so an empty pool gets no forced selection.
                if ( getObjectCount() > 0 )
                {
                    leftTree.setSelectionRow( 0 ); // ensure that there is a selection
                }

                // With room for only one extra drive, a different help message replaces the
                // default.
                if ( wizard.getMaximumNumberOfAdditionalDrives() == 1 )
                {
                    helpText.setText( JCRMUtil.getNLSString( "arrayPanelHelpLDM2" ) );
                }
                requestFocus();
        }
    }

    public boolean exitingPanel( String panel )
    {
        // Only the move toward the summary builds the migrated array, from every drive in the
        // displayed tab, original and added alike; leaving this panel is never refused.
        if ( panel.equals( "summary" ) )
        {
            wizard.createMigratedBasicArray( tabbedPane.getAllObjectsFor( tabbedPane.getDisplayedArray() ) );
        }
        return true;
    }

    /**
     * Adds a collection of objects to the given array; Updates GUI.
     */

    public boolean add( Vector objects,
                        int array )
    {
        // Drives moved back from the array rejoin the pool: new-online is cleared so they stop
        // counting as added, hot-spare is cleared and ready is set.
        Enumeration e = objects.elements();
        while ( e.hasMoreElements() )
        {
            // add the object to the new channel
            HardDrive hardDrive = ( HardDrive ) e.nextElement();
            channel.add( hardDrive );
            hardDrive.setNewOnline( false );
            hardDrive.setNewHotspare( false );
            hardDrive.setNewReady( true );
        }

        // Sorting and then resetting the model root makes the tree redraw the pool in sorted
        // order.
        channel.sortChildren();

        // update tree to see new object
        RaidTreeModel treeModel = ( RaidTreeModel ) leftTree.getModel();
        treeModel.setRoot( channel );
        leftTree.updateUI();
        leftTree.setBackground( UIManager.getColor( "window" ) ); // if we updated at startup

        // set selection to the objects just added
        Enumeration e1 = objects.elements();
        while ( e1.hasMoreElements() )
        {
            RaidObject object = ( RaidObject ) e1.nextElement();
            TreePath path = treeModel.getPathForNode( object );
            // Paths are added to the selection, not set, so the returned drives end up selected
            // alongside anything already selected.
            leftTree.addSelectionPath( path );
        }
        return true;
    }

    /**
     * Removes a collection of objects.  Updates GUI.
     */

    public boolean remove( Vector objects )
    {
        TreePath nextFocusableTreePath = null;
        // The next row is found before removal while the rows still exist; its path, not its row
        // number, is kept, so it still names the same drive after rows shift. Example: rows 0 to 4
        // with rows 1 and 2 selected gives the path of row 3; with every row selected there is no
        // next row.
        if ( leftTree.getSelectionCount() < leftTree.getRowCount() )
        {
            nextFocusableTreePath = leftTree.getPathForRow( leftTree.getMaxSelectionRow() + 1 );
        }

        // remove the drives from the channel
        Enumeration e = objects.elements();
        while ( e.hasMoreElements() )
        {
            HardDrive hardDrive = ( HardDrive ) e.nextElement();
            channel.remove( hardDrive );
        }

        leftTree.clearSelection();
        leftTree.updateUI();
        leftTree.setBackground( UIManager.getColor( "window" ) ); // if we updated at startup

        // restore proper selection path or set default if none has previously been set
        if ( getObjectCount() > 0 ) // not an empty channel
        {
            leftTree.resetDragParameters();
            if ( nextFocusableTreePath != null )
            {
                leftTree.setSelectionPath( nextFocusableTreePath ); // select the drive after the removed drive(s)
            }
            else
            {
                leftTree.setSelectionRow( 0 ); // select the channel if we can't select the hardDrive node
            }
        }

        // Buttons and the actions menu are refreshed after every removal.
        updateInterface();

        return true;
    }

    /**
     * Determines the actions available for the currently selected objects.
     */

    public Vector getActions()
    {
        // getSelectionPaths returns null when nothing is selected, which leads to an empty vector
        // being returned.
        TreePath[] path = leftTree.getSelectionPaths();
        Vector raidObjects = new Vector();
        Vector actions = new Vector();

        if ( path != null )
        {
            for ( int i = 0; i < path.length; i++ )
            {
                raidObjects.addElement( ( RaidObject ) path[ i ].getLastPathComponent() );
            }

            if ( !raidObjects.isEmpty() )
            {
                int[] arrays = tabbedPane.getArrayIDs(); // supported arrays

                for ( int i = 0; i < arrays.length; i++ )
                {
                    // Only array IDs below the limit the adapter reports get an add action.
                    if ( arrays[ i ] < getAdapter().getLimit( 2 ) )
                    {
                        Vector allowedObjects = getObjectsForArray( raidObjects, arrays[ i ] ); // allowed objects for this array
                        if ( allowedObjects.size() > 0 ) // when any objects can be added
                        {
                            Object args[] =
                                { Array.IDToLetter( arrays[ i ] ) };
                            // One action per qualifying array, labelled with that array's letter.
                            actions.addElement( new MoveDrivesAction( allowedObjects, "arrayPanelAddSelToArray", args, this, tabbedPane, arrays[ i ] ) );
                        }
                    }
                }
                return actions;
            }
            else
                // no valid (selected) objects
                return actions;
        }
        else
            // no object selected
            return actions;
    }

    /**
     * Updates widgets to properly reflect current state of interface.
     */

    public void updateInterface()
    {
        if ( tabbedPane == null ) // haven't initialized yet
            return;

        int array = tabbedPane.getDisplayedArray();
        String[] buttonStrings = getButtonStrings();
        Vector selectedObjects = getSelectedObjects();


        // Add tests the left selection and add all tests the whole pool; both only check for room
        // in the array, not each drive.
        if ( root != null && ( root.getChildCount() != 0 ) && canAnyObjectBeAddedToArray( selectedObjects, array ) )// make sure there is something to add to
        {
            // arrays
            buttonAdd.setEnabled( true );
            buttonAdd.setToolTipText( buttonStrings[ 0 ] );
        }
        else
        {
            buttonAdd.setEnabled( false );
            buttonAdd.setToolTipText( "" );
        }

        if ( root != null && ( root.getChildCount() != 0 ) && canAnyObjectBeAddedToArray( root.cloneChildrenVector(), array ) )// make sure there is something to add to
        {
            // arrays
            buttonAddAll.setEnabled( true );
            buttonAddAll.setToolTipText( buttonStrings[ 1 ] );
        }
        else
        {
            buttonAddAll.setEnabled( false );
            buttonAddAll.setToolTipText( "" );
        }

        // determine if at least one drive not removeable is selected
        boolean atLeastOneSelectedDriveNotRemovable = false;
        // Remove is allowed only when every selected drive in the tabbed pane is new-online; one
        // original array drive in the selection disables it.
        Enumeration e = tabbedPane.getSelectedObjects().elements();
        while ( e.hasMoreElements() )
        {
            HardDrive drive = ( HardDrive ) e.nextElement();
            if ( !drive.getNewOnline() )
            {
                atLeastOneSelectedDriveNotRemovable = true;
            }
        }

        if ( tabbedPane.getSelectedObjectCount() != 0 && !atLeastOneSelectedDriveNotRemovable )
        { // at least one selected array object
            buttonRemove.setEnabled( true );
            buttonRemove.setToolTipText( buttonStrings[ 2 ] );
        }
        else
        {
            buttonRemove.setEnabled( false );
            buttonRemove.setToolTipText( "" );
        }

        // determine if all drives are not removable
        boolean allDrivesNotRemovable = true;
        // Remove all needs at least one new-online drive in the displayed tab; the original drives
        // alone leave it disabled.
        e = tabbedPane.getAllObjectsFor( tabbedPane.getDisplayedArray() ).elements();
        while ( e.hasMoreElements() )
        {
            HardDrive drive = ( HardDrive ) e.nextElement();
            if ( drive.getNewOnline() )
            {
                allDrivesNotRemovable = false;
            }
        }

        if ( tabbedPane.getDisplayedObjectCount() != 0 && !allDrivesNotRemovable )
        { // drives present to be removed
            buttonRemoveAll.setEnabled( true );
            buttonRemoveAll.setToolTipText( buttonStrings[ 3 ] );
        }
        else
        {
            buttonRemoveAll.setEnabled( false );
            buttonRemoveAll.setToolTipText( "" );
        }

        // When fewer than two extra drives are required, both bulk buttons are disabled regardless
        // of the checks above. Example: a minimum of 1 disables them even with room for several
        // drives.
        if ( wizard.getMinimumNumberOfAdditionalDrives() < 2 )
        {
            buttonAddAll.setEnabled( false );
            buttonAddAll.setToolTipText( "" );
            buttonRemoveAll.setEnabled( false );
            buttonRemoveAll.setToolTipText( "" );
        }

        // Button 2 follows enableNextButton, and the actions menu is rebuilt from the current left
        // selection.
        navigator.setButtonEnabled( 2, enableNextButton() );

        getLaunch().updateActionsMenu( getActions() );
    }

    public void actionPerformed( ActionEvent evt )
    {
        // The cast assumes the event came from one of the four move buttons.
        JButton source = ( JButton ) evt.getSource();

        Vector actions = new Vector();
        Vector raidObjects = new Vector();

        // add
        if ( source == buttonAdd )
        {
            // Every selected node is collected; getObjectsForArray then keeps only those allowed
            // into the displayed array.
            TreePath[] path = leftTree.getSelectionPaths();
            RaidObject object = null;

            for ( int i = 0; i < path.length; i++ )
            {
                object = ( RaidObject ) path[ i ].getLastPathComponent();
                raidObjects.addElement( object );
            }

            if ( !raidObjects.isEmpty() )
            {
                Vector allowedObjects = getObjectsForArray( raidObjects, tabbedPane.getDisplayedArray() ); // allowed objects for this array
                if ( !allowedObjects.isEmpty() )
                {
                    actions.addElement( new MoveDrivesAction( allowedObjects, "arrayPanelAddSingleDrive", this, tabbedPane, tabbedPane.getDisplayedArray() ) );
                }
            }
        }
        // add all
        else if ( source == buttonAddAll )
        {
            // Add all starts from a copy of the whole pool, trimmed by the filter below to what
            // the array accepts.
            raidObjects = root.cloneChildrenVector();
            if ( !raidObjects.isEmpty() )
            {
                Vector allowedObjects = getObjectsForArray( raidObjects, tabbedPane.getDisplayedArray() ); // allowed objects for this array
                if ( !allowedObjects.isEmpty() )
                {
                    actions.addElement( new MoveDrivesAction( allowedObjects, "arrayPanelAddSingleDrive", this, tabbedPane, tabbedPane.getDisplayedArray() ) );
                }
            }
        }
        // remove
        else if ( source == buttonRemove )
        {
            raidObjects = tabbedPane.getSelectedObjects();
            if ( !raidObjects.isEmpty() )
            {
                // The tabbed pane and this panel are passed in the reverse order from the add
                // branches.
                actions.addElement( new MoveDrivesAction( raidObjects, "arrayPanelAddSingleDrive", tabbedPane, this, tabbedPane.getDisplayedArray() ) );
            }
        }
        // remove all
        else if ( source == buttonRemoveAll )
        {
            raidObjects = tabbedPane.getAllObjectsFor( tabbedPane.getDisplayedArray() );
            // Only new-online drives are gathered, so the array's original drives stay where they
            // are.
            Vector removeableObjects = new Vector();
            Enumeration e = raidObjects.elements();
            while ( e.hasMoreElements() )
            {
                HardDrive drive = ( HardDrive ) e.nextElement();
                if ( drive.getNewOnline() )
                {
                    removeableObjects.addElement( drive );
                }
            }
            if ( !removeableObjects.isEmpty() )
            {
                actions.addElement( new MoveDrivesAction( removeableObjects, "arrayPanelAddSingleDrive", tabbedPane, this, tabbedPane.getDisplayedArray() ) );
            }
        }

        // Only the first action runs, and only if it reports itself valid; the event's source is
        // the first object in raidObjects.
        if ( !actions.isEmpty() )
        {
            // execute the appropriate action
            AbstractRaidAction action = ( AbstractRaidAction ) actions.elementAt( 0 );
            if ( action.isValidInContext() )
            {
                ActionEvent event = new ActionEvent( raidObjects.elementAt( 0 ), 0, " " );
                action.actionPerformed( event );
            }
            // Buttons are refreshed whether or not the action ran.
            updateInterface();
        }
    }
}
