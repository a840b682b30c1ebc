package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.basic;

import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrives;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.AccessControlList;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.BaseAccessControlEntry;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.BaseInitiatorMapEntry;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.VirtualDiskIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.util.Sorter;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.dragDrop.BasicDragComponent;
import com.ibm.sysmgt.raidmgr.mgtGUI.dragDrop.Droppable;
import com.ibm.sysmgt.raidmgr.mgtGUI.tree.RaidTreeModel;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.actions.ConfigActions;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.actions.MoveDrivesAction;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.actions.Moveable;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui.ConfigRaidTree;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ConfigLogicalDrives;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 ** <code>ExternalConfigAccessControlTabbedPane</code> is the tabbed pane of
 ** trees containing logical disks and allowing drag and
 ** drop operations.
 **
 */
public class ExternalConfigAccessControlTabbedPane extends JTabbedPane 
   implements Constants, Moveable, ConfigActions, Droppable, ChangeListener
{

	//
	//  Instance Data
	//
	private ExternalConfigAccessControlPanel accessControlPanel;
	/**
	 * Set by init; every tab-indexed lookup below reads the enclosure through this field.
	 */
	private AbstractConfigWizard	wizard;
	private NimitzStorageEnclosure	adapter;
	/**
	 * Parallel to vTrees and initiatorMapEntries: element i of each belongs to tab i, so all three
	 * must be inserted at the same index.
	 */
	private Vector					vRoots;
	private Vector					vTrees;
	private Vector					initiatorMapEntries;

	//*************************************************************************
	// Constructors
	//*************************************************************************	
	public ExternalConfigAccessControlTabbedPane( 
		ExternalConfigAccessControlPanel accessControlPanel,
		AbstractConfigWizard w )
	{
		this.accessControlPanel = accessControlPanel;
		wizard = w;
		addChangeListener( this );
		setFont( new Font( this.getFont().getName(), Font.PLAIN,
			this.getFont().getSize() ) );
	}
	//*************************************************************************
	// METHODS
	//*************************************************************************	
	public Launch getLaunch()
	{
		return wizard.getLaunch();
	}
	//*************************************************************************
	/**	 
	 *	initialize the layout
	 */
	 public void init( NimitzStorageEnclosure adapter )
	 {
	 	this.adapter = adapter;
		vTrees = new Vector();
		vRoots = new Vector();
		initiatorMapEntries = new Vector();
		removeAll();

		// Rebuilds every tab from scratch, so calling init again discards the previous trees and
		// roots.
		Enumeration e = adapter.getAccessControlDirectory().getInitiatorMap().
			enumerateInitiatorMap();
		while( e.hasMoreElements() )
		{
			BaseInitiatorMapEntry entry = (BaseInitiatorMapEntry)e.nextElement();
			// Entries sort by friendly name rather than WWN, which sets the tab order.
			entry.setSortByFriendlyName( true );
			initiatorMapEntries.add( entry );			
		}
		initiatorMapEntries = Sorter.sort( initiatorMapEntries );
		
		// The unrestricted pseudo-initiator is added after sorting so it is always the last tab,
		// and only for iSCSI front ends.
		if( ExternalUtil.isIscsiFrontEnd( adapter ) )
		{
			BaseInitiatorMapEntry entry = new BaseInitiatorMapEntry(
				JCRMUtil.nls("externalUnrestricted"), JCRMUtil.nls("externalUnrestricted") );
			initiatorMapEntries.insertElementAt( entry, 
				initiatorMapEntries.size() );
		}

		// The tab index passed to createTabPanel must match the insert position so that vRoots and
		// vTrees stay aligned with the tabs.
		int index = 0;
		Enumeration e1 = initiatorMapEntries.elements();
		while( e1.hasMoreElements() )
		{
			BaseInitiatorMapEntry entry = (BaseInitiatorMapEntry)e1.nextElement();
			insertTab( getTabString(entry), null, 
				createTabPanel(entry,index), getTabString(entry), index );
			index++;
		}
		
	 }
	//*************************************************************************
	// Called to create a new JPanel for the tabbed pane.
	//*************************************************************************	
	protected JPanel createTabPanel( BaseInitiatorMapEntry entry, int index )
	{	
		// create and instantiate panel
	   	JPanel panel = new JPanel(new BorderLayout());
		
		// create tree model and add root
		RaidTreeModel treeModel = new RaidTreeModel();
		// When the wizard has a current logical drive, the root is built with it as well as the
		// entry.
		RaidObject treeRoot  = getNewRoot( entry );
		// Inserted at the tab's index so later lookups by getSelectedIndex find this root.
		vRoots.insertElementAt( treeRoot, index );
		treeModel.setRoot( treeRoot );

		// create tree and set model, drag and drop models
		ConfigRaidTree tree = new ConfigRaidTree( treeModel, this );
		tree.addTreeSelectionListener( new RaidTreeSelectionListener() );
		// Drags out of this tree target the panel's left tree.
		tree.setTargetObject( accessControlPanel.getLeftTree() );
		tree.setCellRenderer( new ExternalRaidTreeCellRenderer() );
		vTrees.insertElementAt( tree, index );
	
		JScrollPane scrollPane = new JScrollPane(tree);
		scrollPane.setMinimumSize(new Dimension(1,1));
		scrollPane.setPreferredSize(new Dimension(240,280));
		// The root is hidden, so only its children show as top-level rows; expanding it makes them
		// visible.
		tree.setRootVisible( false );
		
		// expand tree
		TreePath treePath = treeModel.getPathForNode(treeRoot);
		tree.expandPath(treePath);			
		tree.setBackground( UIManager.getColor("window") );

		panel.add( scrollPane, BorderLayout.CENTER );
		
		return panel;
	}
	//*************************************************************************
	/**
	 * Create a new tree root for an initiator map entry.
	 * 
	 * @return the new root <code>RaidObject</code>.
	 */
	protected RaidObject getNewRoot( BaseInitiatorMapEntry entry )
	{
		if( wizard.getLogicalDrive() != null )
		{
			return new ConfigLogicalDrives( 
				adapter, entry, wizard.getLogicalDrive() );
		}
		else
		{
			return new ConfigLogicalDrives( 
				adapter, entry );
		}
	}	
	//*************************************************************************
	/**
	 * Get the tab string for a particular initiator map entry.
	 * 
	 * @return a string value.
	 */
	private String getTabString( BaseInitiatorMapEntry entry )
	{
		// Falls back to the WWN when the friendly name is null or blank, so a tab never gets an
		// empty title.
		if( entry.getFriendlyName() == null || 
			entry.getFriendlyName().trim().length() == 0 )
		{
			return entry.getWWN();
		}
		else
		{
			return entry.getFriendlyName();
		}
	}
	//*************************************************************************
	/**
	 * Get the tab string for the selected tab.
	 * 
	 * @return a string value.
	 */
	public String getTabString()
	{
		return getTitleAt( getSelectedIndex() );
	}	
	//*************************************************************************
	/**	
	  * Add objects to the selected tree.
	  * @param objects The <code>Vector</code> to add.
	  * @param index The index to add the object at.
	  * @return true if add was successful.
	  */
	public boolean add( Vector objects, int index )
	{
		// Only indexes above the size are rejected; an index equal to vRoots.size() still reaches
		// elementAt and throws. A false result makes receive hand the objects back to the panel.
		if( index > vRoots.size() )
		{
			return false;
		}
		LogicalDrives logicalDrives = (LogicalDrives)vRoots.elementAt( index );
		Enumeration e = objects.elements();
		while( e.hasMoreElements() )
		{
			LogicalDrive logicalDrive = (LogicalDrive)e.nextElement();
			
			// The WWN and friendly name come from the tab at index.
			BaseInitiatorMapEntry mapEntry = (BaseInitiatorMapEntry)initiatorMapEntries.elementAt( index );
			String wwn = mapEntry.getWWN();
			String friendlyName = mapEntry.getFriendlyName();
			// Each drive gets the next free LUN for this initiator before the ACL entry is built
			// from it.
			logicalDrive.setLUN( adapter.getAccessControlDirectory().
				getNextFreeLUN( wwn ) );

			// create and add acl entry
			BaseAccessControlEntry entry = new BaseAccessControlEntry( 
				wwn, friendlyName, 
				(int)logicalDrive.getLUN(), 2 );
			((VirtualDiskIntf)logicalDrive).getAccessControlList().
				addEntry( wwn, entry );

			// if we are adding to unrestricted then set --> false
			if( JCRMUtil.nls("externalUnrestricted").equals(friendlyName) )
			{
				((VirtualDiskIntf)logicalDrive).getiScsiTarget().
					setACLinforce( false );
			}
						
			logicalDrives.add( logicalDrive );
		}
		logicalDrives.sortChildren();
		
		ConfigRaidTree tree = (ConfigRaidTree)vTrees.elementAt( index );
		RaidTreeModel treeModel = (RaidTreeModel)tree.getModel();
		// Resetting the root and calling updateUI makes the tree show the newly added children.
		treeModel.setRoot( logicalDrives );
		tree.updateUI();

		// if other tree has no items make sure to select all items as added.
		if( accessControlPanel.getObjectCount() == 0 )
		{
			Enumeration e1 = objects.elements();
			while( e1.hasMoreElements() )
			{
				RaidObject object = (RaidObject)e1.nextElement();
				TreePath path = treeModel.getPathForNode(object);
				tree.addSelectionPath( path );
			}
		}
		
		accessControlPanel.updateInterface();	
		
		return true;
	}
	//*************************************************************************
	/**	
	  * Remove objects from the selected AC tree.
	  * @param objects The <code>Vector</code> to remove.
	  * @return true if remove was successful.
	  */
	public boolean remove( Vector objects )
	{
		int index = getSelectedIndex();
		// Always works on the selected tab, unlike add, which takes an explicit index.
		LogicalDrives logicalDrives = (LogicalDrives)vRoots.elementAt( index );
		Enumeration e = objects.elements();
		while( e.hasMoreElements() )
		{
			LogicalDrive logicalDrive = (LogicalDrive)e.nextElement();
			
			String friendlyName = getInitiatorMapEntry().getFriendlyName();

			// delete acl entry
			((VirtualDiskIntf)logicalDrive).getAccessControlList().deleteEntry( 
				getInitiatorMapEntry().getWWN() );
			// A LUN of -1 marks the drive as no longer mapped to this initiator.
			logicalDrive.setLUN( -1 );

			// if we are removing from unrestricted then set --> true
			if( JCRMUtil.nls("externalUnrestricted").equals(friendlyName) )
			{
				((VirtualDiskIntf)logicalDrive).getiScsiTarget().
					setACLinforce( true );
			}
			
			logicalDrives.remove( logicalDrive );					
		}
		
		ConfigRaidTree tree = (ConfigRaidTree)vTrees.elementAt( index );
		RaidTreeModel treeModel = (RaidTreeModel)tree.getModel();
		treeModel.setRoot( logicalDrives );
		tree.updateUI();

		return true;		
	}
	//*************************************************************************
	/**
	 *	Get selected objects from current tree.
	 *  @return Selected objects.
	 */
	public Vector getSelectedObjects()
	{
		ConfigRaidTree tree = (ConfigRaidTree)vTrees.elementAt(
			getSelectedIndex());
		TreePath path[] = tree.getSelectionPaths();
		Vector raidObjects = new Vector();
		Vector nodes = new Vector();

		if (path != null)
		{
			for (int i = 0; i < path.length; i++)
			{
				RaidObject object = 
					(RaidObject)path[i].getLastPathComponent();
				raidObjects.addElement(object);
			} 
			return raidObjects;
		}
		return raidObjects;
	}
	//*************************************************************************
	/**	 
	 * 	Get selected object count from current tree.
	 *  @return Selected object count.		
	 */
	public int getSelectedObjectCount()
	{
		return getSelectedObjects().size();
	}
	//*************************************************************************
	/**	 
	 * 	Get object count of the current tree.
	 *  @return Object count.		
	 */
	public int getObjectCount()
	{
		// Throws if no tab is selected (index -1); a null root yields 0.
		RaidObject root = (RaidObject)vRoots.elementAt( getSelectedIndex() );
		return root != null ? root.getChildCount() : 0;
	}
	//*************************************************************************
	/**	 
	 * 	Get objects of the current tree.
	 *  @return Objects.
	 */
	public Vector getAllObjects()
	{
		RaidObject root = (RaidObject)vRoots.elementAt( getSelectedIndex() );
		return root.cloneChildrenVector();
	}
	//*************************************************************************
	/**	
	  * Get selected initiator map entry.
	  * @return the selected initiator map entry.
	  */
	public BaseInitiatorMapEntry getInitiatorMapEntry()
	{
		return (BaseInitiatorMapEntry)initiatorMapEntries.elementAt( 
			getSelectedIndex() );
	}
	//*************************************************************************
	/**
	 *	Remove focus from all containers.
	 */
	public void removeFocus()
	{
		Enumeration e = vTrees.elements();
		while( e.hasMoreElements() )
		{
			ConfigRaidTree rightTree = (ConfigRaidTree)e.nextElement();
			rightTree.resetDragParameters();
			TreePath path[] = rightTree.getSelectionPaths();
			if (path != null)
			{
				rightTree.removeSelectionPaths(path);
			}
		}	
	}
	//*************************************************************************
	/**
	 * Change listener for Tabbed Panes.
	 */
	public void stateChanged( ChangeEvent ce )
	{	

		// get the initiator
		String wwn = getInitiatorMapEntry().getWWN();
		
		// need to update lun for all objects
		Enumeration e = getAllObjects().elements();
		outer:
		while( e.hasMoreElements() )
		{
			LogicalDrive logicalDrive = (LogicalDrive)e.nextElement();
			// look for the entry
			AccessControlList acl = ((VirtualDiskIntf)logicalDrive).
				getAccessControlList();
			Enumeration e1 = acl.enumerateEntries();
			while( e1.hasMoreElements() )
			{
				BaseAccessControlEntry ace = 
					(BaseAccessControlEntry)e1.nextElement();
				if( ace.getWWN().equals(wwn) )
				{
					logicalDrive.setLUN( ace.getLUN() );
					// Stops at the first entry for this WWN and moves on to the next drive.
					continue outer;
				}
			}
		}		

		Enumeration e1 = vTrees.elements();
		while( e1.hasMoreElements() )
		{
			ConfigRaidTree tree = (ConfigRaidTree)e1.nextElement();
			tree.updateUI();
		}
		accessControlPanel.updateInterface();	
	}	
	//*************************************************************************
	/**	
	 * Get vector of actions.
	 * @return <code>Vector</code> of <code>MoveDrivesAction</code>.
	 */
	public Vector getActions() 
	{
		ConfigRaidTree rightTree = (ConfigRaidTree)vTrees.elementAt(
			getSelectedIndex());
		TreePath path[] = rightTree.getSelectionPaths();
		Vector raidObjects = new Vector();
		Vector actions = new Vector();
		RaidObject object = null;

		if (path != null)
		{
			// collect the selected objects
			for (int i = 0; i < path.length; i++)
			{
				object = (RaidObject)path[i].getLastPathComponent();
				raidObjects.addElement(object);
			}
			if (raidObjects.size() != 0)
			{
				// The remove action's argument is the entry ID of the selected tab's root.
				Object args[] = {getEntryIDs().elementAt(getSelectedIndex())};
				actions.addElement(
					new MoveDrivesAction(
						raidObjects, "initiatorPanelRemSelFromLogicalDrive",
						args, this, accessControlPanel, 0) );
			}
		}
		return actions;
	}
	//*************************************************************************
	/**	
	 * Get vector of default actions.
	 * @return <code>Vector</code> of <code>MoveDrivesAction</code>.
	 */
	public Vector getDefaultAction() 
	{
		ConfigRaidTree rightTree = (ConfigRaidTree)vTrees.elementAt(
			getSelectedIndex());
		TreePath path = rightTree.getSelectionPath();
		Vector raidObjects = new Vector();
		Vector actions = new Vector();
		RaidObject object = null;

		// Assumes a selection exists; with none, getSelectionPath returns null and this throws.
		object = (RaidObject)path.getLastPathComponent();
		raidObjects.addElement(object);
		
		if (raidObjects.size() != 0)
		{
			actions.addElement(
				 new MoveDrivesAction(
					 raidObjects, "initiatorPanelAddSingleLogicalDrive",
					 this, accessControlPanel, 0) );
		}
		return actions;
	}
	//*************************************************************************
	/**	
	  * For draggable objects to receive drop.
	  * ie what to do when you drop something.
	  * @param comp The component containing the objects being dragged.
	  * @return True if drop was successful, false if any drop was not accepted.
	  */
	public boolean receive(BasicDragComponent comp) 
	{
		Point otherPoint = comp.getLocationInTarget();
		// A drop on a tab header goes to that tab. Otherwise it falls through to the selected tab
		// below.
		for( int i = 0; i < vRoots.size(); i++ )
		{
			ConfigLogicalDrives root = (ConfigLogicalDrives)vRoots.elementAt( i );
			// entryToIndex returns 0 when no root matches, so an unknown ID maps to the first tab.
			int index = entryToIndex( root.getEntryID() );
			if( getBoundsAt(index).contains(otherPoint) )
			{
				// Only objects the panel allows for the initiator are added; if none are allowed
				// the drop is refused.
				Vector allowedObjects = accessControlPanel.getObjectsForInitiator(
					comp.getDragObjects() );
				if( allowedObjects.size() != 0)
				{
					if( add(allowedObjects, index) )
					{
						comp.setDragNodes( allowedObjects );
						return true;
					}
					else
					{
						// When add refuses, the objects are passed back to the panel at the same
						// index.
						accessControlPanel.add( allowedObjects, index );
						return false;
					}
				}	
				else
				{
					return false;
				}
			}
		}
		Vector allowedObjects = accessControlPanel.getObjectsForInitiator(
			comp.getDragObjects() );
		if( allowedObjects.size() != 0 )
		{
			if( add(allowedObjects, getSelectedIndex()) )
			{
				comp.setDragNodes( allowedObjects );
				return true;
			}
			else
			{
				accessControlPanel.add( allowedObjects, getSelectedIndex() );
				return false;
			}
		}	
		else
		{
			return false;
		}		
	}
	//*************************************************************************
	/**	
	  * For draggable objects to drop on me (receive).
	  * @param comp The component containing the objects being dragged.
	  * @return True if drop is allowed, false if any drop is not accepted.
	  */
	public boolean canBeDroppedOn(BasicDragComponent comp) 
	{
		// The check uses the selected tab even though receive may drop onto another tab's header.
		return accessControlPanel.canAnyObjectBeAddedToInitiator(
			comp.getDragObjects(), getSelectedIndex() );
	}
	//*************************************************************************
	/**	
	 * Get the index for a particular entryID.
	 * @param id The id to search for.
	 * @return int 
	 */
	protected int entryToIndex( String id )
	{
		for( int i = 0; i < vRoots.size(); i++ )
		{
			ConfigLogicalDrives root = 
				(ConfigLogicalDrives)vRoots.elementAt(i);
			if( root.getEntryID().equals(id) )
			{
				return i;
			}
		}				
		// 0 is returned both for a match at the first tab and for no match.
		return 0;
	}
	//*************************************************************************
	/**	
	 * Get Vector of entryID.
	 * @return Vector 
	 */
	public Vector getEntryIDs()
	{
		Vector ids = new Vector();
		for( int i = 0; i < vRoots.size(); i++ )
		{
			ConfigLogicalDrives root = 
				(ConfigLogicalDrives)vRoots.elementAt(i);
			ids.addElement( root.getEntryID() );
		}				
		return ids;
	}
	//*************************************************************************
	class RaidTreeSelectionListener implements TreeSelectionListener
	{
		public void valueChanged( TreeSelectionEvent evt )
		{
			// get selected objects from tree
			ConfigRaidTree rightTree = (ConfigRaidTree)vTrees.elementAt(
				getSelectedIndex());
			TreePath path[] = rightTree.getSelectionPaths();
		
			rightTree.updateTreeSelections();
	
			if (path != null)
			{
				// Any selection here clears the selection in the panel's other tree, so only one
				// side stays selected.
				accessControlPanel.removeFocus();
			}
	
			accessControlPanel.updateInterface();
			// The actions menu is rebuilt from the current selection.
			getLaunch().updateActionsMenu( getActions() );

		}
	}
}
