/*
 * Builds the GUI's main area: a horizontal split pane with a tree of managed systems on the left
 * and a card panel of detail and summary views on the right. With external storage support outside
 * pre-OS mode, the tree also holds SANs. Tree selection events go through
 * SystemTreeSelectionListener into stateChanged, which may start a login and then calls
 * selectionChanged. selectionChanged clears old highlighting, notifies each detail panel and the
 * optional properties dialog, and shows the matching card. configChanged builds a new model and
 * tree from the launch's managed systems, carries the selection across, and swaps the new tree
 * into the scroll pane. The divider position is read from GUI parameters at construction and saved
 * back when the GUI exits.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.heron;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystemGroup;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystems;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Sans;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.RaidManConfigChangeListener;
import com.ibm.sysmgt.raidmgr.mgtGUI.RaidManGUIExitingListener;
import com.ibm.sysmgt.raidmgr.mgtGUI.RaidManSelectionChangeListener;
import com.ibm.sysmgt.raidmgr.mgtGUI.RaidSystemSelector;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMColorManager;
import com.ibm.sysmgt.raidmgr.util.JCRMTreeRoot;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;

/**
 * Implements several listener interfaces so the launch object can call it back; the selection
 * itself is read from the tree model's root object, not kept in a field here.
 */
public class HeronMainPanel extends JPanel 
	implements RaidManGUIExitingListener,
	RaidManConfigChangeListener,
	RaidSystemSelector,
	RaidManSelectionChangeListener,
	ChangeListener,
	Constants,
	FocusListener {

	// Height of the tree panel header text
	public static final int HEADER_HEIGHT = 22;
	
	// Cursor to be used when the tree panel is inaccessible
	public static final Cursor disconnectedCursor;
	
	static {
		// The icon is drawn at the top-left of a transparent ARGB image sized to the platform's
		// best cursor size for 16x16, so any extra area stays transparent.
		Image network_error = JCRMImageIcon.getIcon("network_error.gif").getImage();
	    Dimension d =Toolkit.getDefaultToolkit().getBestCursorSize(16, 16);
	    BufferedImage bi = new BufferedImage(d.width, d.height, BufferedImage.TYPE_INT_ARGB);
	    Graphics2D g = bi.createGraphics();
	    g.drawImage(network_error, 0, 0, null);
	    g.dispose();
	    // The click point of the cursor is pixel (7,7) of the image, roughly its centre when the
	    // best size is 16x16.
	    Point hotspot = new Point(7, 7);
	    disconnectedCursor = Toolkit.getDefaultToolkit().createCustomCursor(bi, hotspot, "disconnected");
	}
	
	/**
	 * Owning application object; it supplies the managed systems, menus, toolbar and listener
	 * registration.
	 */
	private Launch launch;
	/**
	 * Read once from the OEM parameters; it decides root visibility when there is no external
	 * storage tree, and the header label text.
	 */
	private boolean networkEnabled;
	/**
	 * tree and treeModel are both replaced by configChanged, so callers must not keep references
	 * to the old ones across a configuration change.
	 */
	private HeronSystemTreeModel treeModel;
	private HeronSystemTree tree;
	/**
	 * The detail and summary panels below are each a card in cardPanel, and each is notified on
	 * every selection change.
	 */
	private AdapterDetailsPanel adapterDetails;
	private AdapterDetailsPanel passiveAdapterDetails;
	private AdapterDetailsPanel inaccessibleAdapterDetails;
	private StorageClientDetailsPanel storageClientDetails;	
	private SystemDetailsPanel systemDetails;
	private SystemSummaryPanel summary;
	private SanSummaryPanel sanSummary;
	
	// Classes that make up this main panel
	private JSplitPane splitPane;
	private JScrollPane treeScrollPane;
	
	/**
	 * Cards are added under fixed names, and selectionChanged shows one of them by name.
	 */
	private JPanel cardPanel;
	private CardLayout cardLayout;
	
	/**
	 * Created on demand by setPropertiesVisible(true) and disposed and nulled on false; null means
	 * no dialog exists.
	 */
	private HeronPropertiesDialog properties;
	
	/**
	 * Set by focusGained and cleared by focusLost; restoreFocus searches for it after the tree is
	 * replaced.
	 */
	private Component focusedComponent;
	
	private static Logger logger = Logger.getLogger(com.ibm.sysmgt.raidmgr.mgtGUI.heron.HeronMainPanel.class.getName());
	
	/**
	Constructor
	@param launch    associated Java application block
	*/
	public HeronMainPanel(Launch launch) {
		
		super();
		setLayout(new BorderLayout());
		
		this.launch = launch;
		focusedComponent = null;
		
		networkEnabled=JCRMUtil.getOEMParameters().hasRemoteAccess();
		// Registering lets raidManGUIExiting save the divider location on exit.
		this.launch.addRaidManGUIExitingListener(this);
		
		// setup the initial tree
		RaidObject root;
		// With external storage support outside pre-OS mode, a separate root holds both the
		// RaidSystems and the Sans subtrees; otherwise RaidSystems itself is the root.
		// configChanged repeats this same choice, so the two places must stay in step.
		if( JCRMUtil.getOEMParameters().hasExternalStorageSupport() && ! Launch.isInPreOSMode() ) {
			JCRMTreeRoot treeRoot=new JCRMTreeRoot();
			RaidSystems systems=this.launch.getManagedSystems().getRaidSystemsForTree();
			Sans sans=this.launch.getManagedSystems().getSansForTree();
			
			// Both subtrees are attached to the new root so it acts as their common parent in the
			// tree.
			systems.setParent(treeRoot, true);
			sans.setParent(treeRoot, true);
			root=treeRoot;
		}
		else {
			RaidSystems treeRoot=this.launch.getManagedSystems().getRaidSystemsForTree();
			root=treeRoot;
		}
		
		//setup tree model
		treeModel = new HeronSystemTreeModel();
		treeModel.setRoot( root );
		
		//setup the actual tree
		tree = new HeronSystemTree(treeModel);
		
		// without external storage support the root is only shown when remote access is enabled
		if( JCRMUtil.getOEMParameters().hasExternalStorageSupport() && ! Launch.isInPreOSMode() ) {
			// The synthetic root is hidden, so its two children appear as top-level nodes with
			// expand handles.
			tree.setRootVisible(false); 
			tree.setShowsRootHandles(true);		
		}
		else {
			// Handles are shown only when the root is hidden, so top-level systems can still be
			// expanded.
			tree.setRootVisible(networkEnabled); 
			tree.setShowsRootHandles(!tree.isRootVisible());
		}
		// make changes to the tree
		tree.addTreeSelectionListener(new SystemTreeSelectionListener());
		// The tree is passed as both arguments of the popup trigger.
		tree.addMouseListener(new HeronSystemTree.PopupTrigger(tree, tree));
		
        // Each details panel gets the launch and this panel and starts with a null object; each
        // later receives objects through configChanged and handleObjectSelection.
        adapterDetails=new AdapterDetailsPanel(this.launch, this, null);
		passiveAdapterDetails=new PassiveAdapterDetailsPanel(this.launch, this, null);		
		inaccessibleAdapterDetails=new InaccessibleAdapterDetailsPanel(this.launch, this, null);		
		systemDetails=new SystemDetailsPanel(this.launch, this, null);
		storageClientDetails=new StorageClientDetailsPanel(this.launch, this, null);		
		summary=new SystemSummaryPanel(this);
		sanSummary=new SanSummaryPanel(this);
		
        cardPanel = new JPanel();
		cardLayout = new CardLayout();
		cardPanel.setLayout(cardLayout);
		cardPanel.add(adapterDetails, "adapterDetails");
		cardPanel.add(passiveAdapterDetails, "passiveAdapterDetails");		
		cardPanel.add(inaccessibleAdapterDetails, "inaccessibleAdapterDetails");
		cardPanel.add(systemDetails, "systemDetails");
		cardPanel.add(storageClientDetails, "storageClientDetails");
		cardPanel.add(summary, "summary");
		cardPanel.add(sanSummary, "sanSummary");		
		// The system details card stays visible until a selection picks another card.
		cardLayout.show(cardPanel, "systemDetails");
		
		treeScrollPane = new JScrollPane( tree );
		treeScrollPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		treeScrollPane.setBackground(JCRMColorManager.getColor("desktop"));
		treeScrollPane.setBorder(null);
        treeScrollPane.getViewport().setBackground(JCRMColorManager.getColor("desktop"));
        // A 1x1 minimum lets the split divider shrink the tree area almost to nothing.
        treeScrollPane.setMinimumSize(new Dimension(1,1));
        treeScrollPane.setPreferredSize(new Dimension(160, 280));
        
		JPanel treePanel = new JPanel();
		treePanel.setLayout(new BorderLayout());
        
        JPanel treeHeader = new JPanel();
        treeHeader.setBorder(new EtchedBorder());
        treeHeader.setLayout( new BoxLayout(treeHeader, BoxLayout.X_AXIS) );
        treeHeader.setMinimumSize(new Dimension(1,HeronMainPanel.HEADER_HEIGHT));
        
        // The header text depends on whether remote access is enabled.
        JLabel enterpriseLabel = new JLabel((networkEnabled)?JCRMUtil.nls("ibisEnterpriseView"):JCRMUtil.nls("ibisEnterpriseView2"));
        enterpriseLabel.setFont(enterpriseLabel.getFont().deriveFont(Font.BOLD) );
        // All tree panel based actions are done through the tree, so we assign the accesible name to the tree
        tree.getAccessibleContext().setAccessibleName(enterpriseLabel.getText());
        
        treeHeader.setBackground(JCRMColorManager.getColor("desktop"));
        treeHeader.add(Box.createRigidArea(new Dimension(10, HeronMainPanel.HEADER_HEIGHT)));
        treeHeader.add(enterpriseLabel);
        treeHeader.add(Box.createHorizontalGlue());
        
        treePanel.add(treeHeader,BorderLayout.NORTH);
        treePanel.add(treeScrollPane, BorderLayout.CENTER);
        
        // Minimum tree panel size: the bold label's minimum height, and its width plus 20 pixels,
        // which covers the 10-pixel rigid area to its left.
        Dimension minTreePanelDim = new Dimension();
        minTreePanelDim.height = enterpriseLabel.getMinimumSize().height;
        minTreePanelDim.width = enterpriseLabel.getMinimumSize().width + 20;
        
        treePanel.setMinimumSize(minTreePanelDim);
		
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treePanel, cardPanel);
		splitPane.setDividerSize(5);
		add(splitPane);
        
		//select the first row
		tree.setSelectionRow(0);
        
        refresh();
        // The divider is placed after refresh has laid out the panel; the value is the one
        // raidManGUIExiting stores.
        splitPane.setDividerLocation(JCRMUtil.getGUIParameters().getMainPanelDividerLocation());
	}
	
	// Get the launch application
	Launch getLaunch() {
		return launch;
	}	
	
	// Get the tree view associated with this management panel
	HeronSystemTree getRaidTree() {
		return tree;
	}

	public JTable getSelectedObjectInfoTable() { return null; }
	
	/**
	 * When showing, the dialog is built once, registered as a selection listener on the launch and
	 * given the current selection, and it is packed and shown only if not already visible. When
	 * hiding, it is unregistered before being disposed, and the field is nulled so the next show
	 * builds a fresh dialog.
	 */
	public void setPropertiesVisible(boolean makeVisible) {
		
		if (makeVisible) {
			if (properties==null) {
				properties=new HeronPropertiesDialog(launch);
				launch.addRaidManSelectionChangeListener (properties);
				properties.selectionChanged(getSelectedObject());
			}
			if (!properties.isVisible()) {
				properties.pack();
				properties.setVisible(true);
			}
		}
		else {
			if (properties!=null) {
				launch.removeRaidManSelectionChangeListener(properties);
				properties.setVisible(false);
				properties.dispose();
			}
			properties=null;
		}
	}
	
	/**
	 * Returns false without requesting focus when the tree is hidden; otherwise the request is
	 * queued on the event thread and true is returned before focus is actually granted.
	 */
	public boolean initFocus() {
		// focus on the enterprise tree
		if(!tree.isVisible()) return false;
		
		Runnable runnable = new Runnable() {
			public void run() {
				tree.requestFocus();
			}
		};
		SwingUtilities.invokeLater(runnable);
		return true;
	}
	
	int getDividerLocation() {
		return splitPane.getDividerLocation();
	}
	
	/**
	Perform actions needed for exit
	*/
	public void raidManGUIExiting() {
		JCRMUtil.getGUIParameters().setMainPanelDividerLocation(getDividerLocation());
	}
	
	/**
	 * A new instance is added to each tree, including each replacement tree built in
	 * configChanged.
	 */
	class SystemTreeSelectionListener implements TreeSelectionListener {
		public void valueChanged(TreeSelectionEvent evt) {
			// Only process the event if the path is still selected.
			if (tree.isPathSelected(evt.getPath())) {
				// The selected node becomes the event source because stateChanged reads it back
				// with getSource.
				stateChanged(new ChangeEvent(evt.getPath().getLastPathComponent()));
			}
		}
	}
	
	public void configChanged(boolean systemChanged) {

		// The old selection and its parent, adapter and system are captured before rebuilding;
		// they are the fallbacks, in that order, when the new tree has no selection.
		RaidObject oldRoot = (RaidObject) treeModel.getRoot();
		RaidObject oldSelection = getSelectedObject();
		RaidObject oldSelectionParent=(oldSelection==null)?null:oldSelection.getParent();
		RaidObject oldSelectionAdapter=(oldSelection==null)?null:oldSelection.getAdapter();
		RaidSystem oldSelectionSystem=(oldSelection==null)?null:oldSelection.getSystem();

		RaidObject newRoot;
		if(JCRMUtil.getOEMParameters().hasExternalStorageSupport() && ! Launch.isInPreOSMode() ) {
			JCRMTreeRoot treeRoot=new JCRMTreeRoot();
			RaidSystems systems=launch.getManagedSystems().getRaidSystemsForTree();
			Sans sans=launch.getManagedSystems().getSansForTree();
			
			systems.setParent(treeRoot, true);
			sans.setParent(treeRoot, true);
			newRoot=treeRoot;
		}
		else {
			RaidSystems treeRoot=launch.getManagedSystems().getRaidSystemsForTree();
			newRoot=treeRoot;
		}

		RaidObject newSelection = null;
		RaidSystem newSelectionSystem = null;

		// Close any open popup menu
		tree.closePopup();

		// Build the new tree on separate objects before replacing the current ones.
		HeronSystemTreeModel newTreeModel = new HeronSystemTreeModel();
		newTreeModel.setRoot(newRoot);
		
		HeronSystemTree newTree = new HeronSystemTree(newTreeModel);

		// without external storage support the root is only shown when remote access is enabled
        if(JCRMUtil.getOEMParameters().hasExternalStorageSupport() && ! Launch.isInPreOSMode() ) {
            newTree.setRootVisible(false);
            newTree.setShowsRootHandles(true);
        }
        else {
            newTree.setRootVisible(networkEnabled);        
            newTree.setShowsRootHandles(!newTree.isRootVisible());
        }

		// The old tree is passed to synchronizeTree; afterwards the new tree's selection path, if
		// any, gives the new selection.
		newTree.synchronizeTree(tree);
		newTree.addTreeSelectionListener(new SystemTreeSelectionListener());
		newTree.addMouseListener(new HeronSystemTree.PopupTrigger(newTree, newTree));

		TreePath selectionPath = newTree.getSelectionPath();
		if (selectionPath != null) {
			newSelection = (RaidObject) selectionPath.getLastPathComponent();
			newSelectionSystem = newSelection.getSystem();
		}
		// The tree selection information was lost
		else {
			// The root is the last resort; each lookup tries a broader old object, from the
			// selection to its parent, adapter and system, and the first match wins. The same
			// vector is reused, which works because a later lookup runs only when the earlier ones
			// left it empty.
			newSelection = newRoot;
			newSelectionSystem = null;
			Vector matches=new Vector();
			newRoot.getChild(oldSelection, matches);
			if (!matches.isEmpty())
				newSelection = (RaidObject) matches.firstElement();
			else {
			    newRoot.getChild(oldSelectionParent, matches);
			    if (!matches.isEmpty() )
					newSelection = (RaidObject) matches.firstElement();
				else {
				newRoot.getChild(oldSelectionAdapter, matches);
            	if (!matches.isEmpty())
					newSelection = (RaidObject) matches.firstElement();
				else {
					newRoot.getChild(oldSelectionSystem, matches);
					if (!matches.isEmpty())
						newSelection = (RaidObject) matches.firstElement();
					}
				}
			}
		}
		// Recomputed for both branches, so the system details always get the system of whichever
		// object was chosen.
		newSelectionSystem = newSelection.getSystem();
		// Menus, toolbar and details panels are updated for the new selection before the tree is
		// swapped in.
		launch.updateActionsMenu(newSelection.getActions());
		launch.updateDebugMenu(newSelection);
		launch.updateToolBar(newSelection);
        adapterDetails.configChanged(newSelection);
        passiveAdapterDetails.configChanged(newSelection);
        inaccessibleAdapterDetails.configChanged(newSelection);
        storageClientDetails.configChanged(newSelection);
        systemDetails.configChanged(newSelectionSystem);

		// Open the RaidSystems nodes only if the old tree had no children
		// and the new one has some.
		if (oldRoot != null && oldRoot.getChildCount() == 0 && newRoot.getChildCount() > 0)
			newTree.openRaidSystemNodes();


		// The scroll position and focus ownership are read from the old tree before it is
		// replaced, so they can be restored afterwards.
		Point oldPosition= treeScrollPane.getViewport().getViewPosition();
		boolean treeHadFocus=tree.hasFocus();
		
		// Replace any remaining tree parts
		// All tree panel based actions are done through the tree, so we assign the accesible name to the tree
		newTree.getAccessibleContext().setAccessibleName( tree.getAccessibleContext().getAccessibleName() );
        
		// treeModel must be swapped before selectionChanged and getSelectedObject run, because
		// both read the root from it.
		tree = newTree;
		treeModel=newTreeModel;
		treeScrollPane.setViewportView(tree);
		tree.scrollPathToVisible(tree.getSelectionPath());

		selectionChanged(newSelection);
		refresh();
        
        // Restoring the old view position after refresh keeps the tree scrolled where it was,
        // instead of at the selection scrolled to above.
        treeScrollPane.getViewport().setViewPosition(oldPosition);
        if(treeHadFocus) {
        	tree.requestFocus();
        }
        else {
        	// When the tree did not have focus, restoreFocus searches this panel's components for
        	// the one last recorded; it fails when none was recorded or it is no longer inside the
        	// panel.
        	if(restoreFocus(this)) {
        		logger.debug("restoreFocus() succeeded");
        	}
        	else {
        		logger.debug("restoreFocus() failed");
        	}
        }

	}
	
	/**
	Perform actions needed for a newly selected configuration item
	*/
	public void stateChanged (ChangeEvent evt) {
				// Reselecting the object that is already selected does nothing. For a system whose
				// data processor is not valid, its login thread is started, and the selection
				// still goes ahead.
				RaidObject newSelection = (RaidObject) evt.getSource();
				if (newSelection != getSelectedObject()) {
					RaidSystem newSelectionSystem = newSelection.getSystem();
					if (newSelectionSystem != null) {
						GUIDataProc dp = (GUIDataProc) newSelectionSystem.getGUIfield("dp");
						if (!dp.isDataprocValid()) {
							dp.getManagedSystem().startLoginThread();
						}
					}
					
					// A Chunk of type 2 is replaced by its target, so the target, not the chunk,
					// is selected and passed to the launch.
					if(newSelection instanceof Chunk) {
						Chunk chunk=(Chunk)newSelection;
						if(chunk.getType()==2) {
							newSelection=chunk.getTarget();
						}
					}
					
					selectionChanged(newSelection);
					launch.setNewSelection(newSelection);
				}
	}
	
	
	public void selectionChanged (final RaidObject selection) {
	
				RaidObject root = (RaidObject) treeModel.getRoot();
				final RaidSystem system = selection.getSystem();
				
				if (selection != null && system != null && selection.hasDeferredData()) {
					// This local launch shadows the field and comes from the system's GUI fields;
					// when it is null the deferred data is not fetched here.
					final Launch launch = (Launch) system.getGUIfield("launch");
					if (launch != null) {
						launch.blockInput(true);
						// Deferred data is fetched off the event thread so the GUI stays
						// responsive; input stays blocked until the worker has refreshed every
						// view, and is released when the worker finishes, even if it fails.
						Thread worker = new Thread ( new Runnable() {
							public void run() {
								try {
									selection.getDeferredData();
									launch.refreshAllViews(false);
								} finally {
									launch.blockInput(false);
								}
							}
						});
						// Priority 4 is just below Thread.NORM_PRIORITY (5), so the loader yields
						// slightly to normal-priority threads.
						worker.setPriority(4);
						worker.start();
					}
				}
				

				tree.closePopup();
				
				// Highlighting and selection are cleared across the whole model first, so marks
				// from the previous selection do not remain.
				root.clearHighlightAndSelection(true);

				if (system != null) {
					system.handleObjectSelection(selection);
					system.highlightAssociations(true, selection);
				} else {
					// With no system, the object marks itself with setSelectedType(false, 2)
					// instead.
					selection.setSelectedType(false, 2);
				}

				tree.handleObjectSelection(selection);
				adapterDetails.handleObjectSelection(selection);
				passiveAdapterDetails.handleObjectSelection(selection);
				inaccessibleAdapterDetails.handleObjectSelection(selection);
				storageClientDetails.handleObjectSelection(selection);				
				systemDetails.handleObjectSelection(selection);
				if (properties!=null)
					properties.selectionChanged(selection);
					
				summary.selectionChanged(selection);
				sanSummary.selectionChanged(selection);
				
				// Cards are checked in order: RaidSystems or group type 1 shows summary; Sans or
				// group type 2 shows sanSummary; a RaidSystem shows systemDetails; a StorageClient
				// shows storageClientDetails. Otherwise an object with an adapter shows the
				// passive card for a ServeRaidAdapter in mode 3, the inaccessible card for a
				// NimitzStorageEnclosure with sub-state 1, or else adapterDetails. An object that
				// matches none of these keeps the current card.
				if (selection instanceof RaidSystems	|| 
					(selection instanceof RaidSystemGroup && ((RaidSystemGroup)selection).getGroupType()==1))
					cardLayout.show(cardPanel, "summary");			
				else if (selection instanceof Sans || 
					(selection instanceof RaidSystemGroup && ((RaidSystemGroup)selection).getGroupType()==2))
					cardLayout.show(cardPanel, "sanSummary");	
				else if (selection instanceof RaidSystem)
					cardLayout.show(cardPanel, "systemDetails");
				else if (selection instanceof StorageClient)
					cardLayout.show(cardPanel, "storageClientDetails");						
				else if (selection.getAdapter() != null)
					if(selection.getAdapter() instanceof ServeRaidAdapter && 
                        ((ServeRaidAdapter)selection.getAdapter()).getAdapterMode()==3)
    					cardLayout.show(cardPanel, "passiveAdapterDetails");		
					else if(selection.getAdapter() instanceof NimitzStorageEnclosure &&
						((NimitzStorageEnclosure)selection.getAdapter()).getSubState()==0x01)
						cardLayout.show(cardPanel, "inaccessibleAdapterDetails");
					else
						cardLayout.show(cardPanel, "adapterDetails");

				// Each panel is repainted explicitly as well as this panel, so its highlight
				// changes show at once.
				repaint();
				tree.repaint();
				adapterDetails.repaint();
				passiveAdapterDetails.repaint();	
				inaccessibleAdapterDetails.repaint();
				storageClientDetails.repaint();
				systemDetails.repaint();
	}
	
	/**
	 * Returns null for no selection or the RaidSystems node, and the system itself for a
	 * RaidSystem. Otherwise the system is found through the selection's adapter, or, when there is
	 * no adapter, through its storage client.
	 */
	public RaidSystem getSelectedSystem() {
		RaidObject selection = getSelectedObject();
		if (selection == null)
			return null;
		if (selection instanceof RaidSystems) {
			return null;
		} else if (selection instanceof RaidSystem) {
			return (RaidSystem) selection;
		}
		else if(selection.getAdapter()!=null) {
			Adapter adapter=selection.getAdapter();
			if(adapter!=null)
				return adapter.getRaidSystem();
				
			StorageEnclosure storageEnclosure=selection.getStorageEnclosure();
			
			if(storageEnclosure!=null)
				return storageEnclosure.getRaidSystem();
		}
		else {
			StorageClient storageClient=selection.getStorageClient();
			if(storageClient!=null)
				return storageClient.getRaidSystem();
		}	
		
		return null;
	}
	
	/**
	 * Returns null when nothing is selected; otherwise the lookup is delegated to the selected
	 * object, and getSelectedStorageEnclosure works the same way.
	 */
	public Adapter getSelectedAdapter() {
		RaidObject object = getSelectedObject();
		return (object != null) ? object.getAdapter() : null;
	}
	
	public StorageEnclosure getSelectedStorageEnclosure() {
		RaidObject object = getSelectedObject();
		return (object != null) ? object.getStorageEnclosure() : null;
	}
	
	/* Return the first selected object of the tree.
	 */
	
	public RaidObject getSelectedObject() {
		// The selection is read through the model's root RaidObject, which holds the marks set by
		// selectionChanged, rather than from the JTree's selection model.
		return ((RaidObject) treeModel.getRoot()).getFirstSelection();
	}
	
	public void expandFirstNode() {
		tree.expandFirstNode();
		// Refreshing after the expansion lays out the newly shown rows.
		refresh();
	}
	
	public void selectFirstSystem() {
		tree.selectFirstSystem();
	}
	
	public void refresh() {
		
				// The whole component tree is revalidated and then repainted once.
				revalidateTree(this);
				
				repaint();
	}
	
	/**
	This method is for the explicit purpose of revalidating all the components in a container.
	Does not call repaint().
	*/
	private void revalidateTree(Container c) {
		//we invalidate parents from top to bottom level
		c.invalidate();
		Component[] children = c.getComponents();
		for ( int i=0; i<children.length; ++i) {
			if ( children[i] instanceof Container )
				revalidateTree((Container)children[i]);
		}
		
		// validate runs only after every child subtree has been invalidated and validated, so each
		// container lays out with its children already current.
		c.validate();
	}
	
	public void focusGained(FocusEvent e) {
		// Only the component of the latest focus event is kept.
		focusedComponent = e.getComponent();
	}
	
	public void focusLost(FocusEvent e) {
		focusedComponent = null;
	}
	
	/**
	 * Depth-first search from component for the recorded component; the first match found gets
	 * requestFocus, and true stops the search.
	 */
	public boolean restoreFocus(Component component) {
		if(focusedComponent == null)
			return false;

		if(focusedComponent.equals(component)) {
			component.requestFocus();
			return true;
		}
		
		// Recurse through children
		if(component instanceof Container) {
			Component children[] = ((Container)component).getComponents();
			for ( int i=0; i<children.length; ++i) {
				if(restoreFocus(children[i])) return true;
			}
		}
		
		return false;
	}
	
}
