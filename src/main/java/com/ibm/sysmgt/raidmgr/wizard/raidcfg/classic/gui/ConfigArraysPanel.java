package com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.SAN;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMHelpTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.actions.ConfigActions;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.actions.MoveDrivesAction;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.actions.Moveable;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ConfigCustom;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 *  Contains the enclosure tree and array tabbed pane.  Child classes will implement more specific functionality.
 *  */
public abstract class ConfigArraysPanel extends WizardPanel implements Constants, Moveable, ConfigActions, ActionListener
{
    protected WizardNavigator navigator;
    private JPanel rightPanel;
    private JPanel leftPanel;
    private JScrollPane rightScrollPane;
    private JScrollPane leftScrollPane;
    private JSplitPane splitPane;
    protected ConfigRaidTree leftTree = null;
    private JCRMTextArea systemInfoText;
    private Adapter adapter;
    protected ConfigArraysTabbedPane tabbedPane = null;
    protected JButton buttonAdd;
    protected JButton buttonRemove;
    protected JButton buttonAddAll;
    protected JButton buttonRemoveAll;
    private ConfigCustom configCustom;
    private JCheckBox spannedBox = null;  //only needed for spanning panel
    protected RaidObject root;
    private int panelType;
    private final String NO_WARNING = " ";
    protected JCRMHelpTextArea helpText;
    
    //types of buttons
    public static final int ADD_BUTTON_STRING = 0;
    public static final int ADD_ALL_BUTTON_STRING = 1;
    public static final int REMOVE_BUTTON_STRING = 2;
    public static final int REMOVE_ALL_BUTTON_STRING = 3;
    
    //constants
    public static final int MAKE_BASIC_ARRAYS = 0;
    public static final int MAKE_SPANNED_ARRAYS = 1;
    public static final int MAKE_CONFIG_BASIC_ARRAYS = 2;

    public ConfigArraysPanel(WizardNavigator nav, int type)
    {
        super(nav);
        this.navigator = nav;
        panelType = type;

        setLayout(new BorderLayout());

        helpText = new JCRMHelpTextArea(getHelpText());        
		this.add(helpText, BorderLayout.NORTH);
    }


    
    public void enteringPanel(String panel)
    {
        // The adapter must be fetched before createArraysPanel, which passes it to the tabbed
        // pane.
        adapter = getAdapter();
        
        this.createArraysPanel();  //creates two panels with scroll panes, tree
        
		Object[] args = null;
		
        // SAN systems describe the enclosure; all other systems show server name and adapter
        // number.
        if(adapter.getRaidSystem() instanceof SAN)
        {
             args = new Object[1];            
            args[0] = adapter.getRaidSystem().getEnclosure(adapter.getID());
            this.systemInfoText.setText(JCRMUtil.makeNLSString("arrayPanelEnclosureInfo", args));
        }
        else
        {
            String serverName = adapter.getRaidSystem().getServerName();
            // Only the host part of a dotted name is shown: "srv1.example.org" becomes "srv1". A
            // name starting with "." is left whole, because the check requires the dot past
            // position 0.
            if(serverName.indexOf(".") > 0)
                serverName = serverName.substring(0, serverName.indexOf("."));
                
            args = new Object[2];
            args[0] = serverName;
            args[1] = Integer.toString(adapter.getAdjustedID());
        
            systemInfoText.setText(JCRMUtil.makeNLSString("arrayPanelSystemInfo", args));
        }
        
        getLaunch().updateActionsMenu(getActions());
        navigator.setButtonTextDefaults(); //restore default button text
        // Navigator buttons 1 and 3 are always enabled on entry; button 2 is governed by
        // enableNextButton in updateInterface.
        navigator.setButtonEnabled(1, true);
        navigator.setButtonEnabled(3, true);
    }

    
    
    private void createArraysPanel()
    {
        // The panel is rebuilt on every entry. The old split pane holds the previous tree and
        // tabbed pane, so it must be removed first or two split panes would stack in the layout.
        if(this.splitPane != null)
            this.remove(splitPane); //kill the splitPane, it contains the old tree
               
        // Create left panel and the tree within it
        leftPanel = new JPanel(new BorderLayout());
        this.systemInfoText = new JCRMTextArea();
        systemInfoText.setMargin(new Insets(4, 14, 4, 4));
        leftPanel.add(systemInfoText, BorderLayout.NORTH);

        // The field is cleared before asking the subclass for a pane, so any stale pane from an
        // earlier visit is not reused by mistake.
        this.tabbedPane = null;
        tabbedPane = getTabbedPane();         
        tabbedPane.invalidate();
        tabbedPane.validate();

        // Must run after the tabbed pane exists, because the tree is later pointed at it as its
        // drop target.
        createLeftTree(); //create the left tree...child class will determine which one to create
        leftTree.validate();
        leftTree.updateUI();
        leftScrollPane = new JScrollPane(leftTree);
        leftScrollPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        leftScrollPane.setPreferredSize(new Dimension(240,280));
        leftPanel.add(leftScrollPane, BorderLayout.CENTER);        
        leftPanel.setMinimumSize(new Dimension(200, 1));

    
        //create right panel
        rightPanel = new JPanel(new BorderLayout());
       
        // Add the buttons to the middle panel.
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout( new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
        this.buttonAdd = new JButton(">>", this.getAddIcon());
        buttonAdd.addActionListener(this);
        this.buttonRemove = new JButton("<<", this.getRemoveIcon());
        buttonRemove.addActionListener(this);        
        this.buttonAddAll = new JButton(">>", this.getAddAllIcon());
        buttonAddAll.addActionListener(this);        
        this.buttonRemoveAll = new JButton("<<", this.getRemoveAllIcon());
        buttonRemoveAll.addActionListener(this);
        buttonRemove.setHorizontalTextPosition(SwingConstants.LEFT);
        buttonRemoveAll.setHorizontalTextPosition(SwingConstants.LEFT);
        buttonPanel.add(Box.createGlue());
        buttonPanel.add(buttonAdd);
        buttonPanel.add(buttonRemove);
        buttonPanel.add(Box.createGlue());
        buttonPanel.add(buttonAddAll);
        buttonPanel.add(buttonRemoveAll);
        buttonPanel.add(Box.createGlue());
        rightPanel.add(buttonPanel, BorderLayout.WEST);
    
        //create tabbed pane, depending on panel type
        tabbedPane.init(adapter);  //creates the tabbed pane        
        rightPanel.add(tabbedPane, BorderLayout.CENTER);

        rightPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        rightPanel.setMinimumSize(new Dimension(1, 1));
        rightPanel.setPreferredSize(new Dimension(320, 280));

    
        //set the target object for the tree, depending on the type of the panel.
        leftTree.setTargetObject(this.tabbedPane);  //set target Object to be the appropriate tabbedPane
    
        //Combine panels
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftPanel, rightPanel);
        this.add(splitPane);

        // A fresh listener is attached on each rebuild. This is harmless only because the tree is
        // also new on each rebuild.
        leftTree.addTreeSelectionListener(new RaidTreeSelectionListener());
        leftTree.setBackground( UIManager.getColor("window") );
    }

    //----------------------------------------------------------------------------

    protected JCRMImageIcon getAddIcon()
    {
        if(JCRMUtil.getOEMParameters().getLookAndFeel() == 1)
            return JCRMImageIcon.getIcon("config/m_pd_prt.gif");
        
        return JCRMImageIcon.getIcon("s_pdrdy.gif");
    }

    //----------------------------------------------------------------------------

    protected JCRMImageIcon getRemoveIcon()
    {
        if(JCRMUtil.getOEMParameters().getLookAndFeel() == 1)
        return JCRMImageIcon.getIcon("config/m_pd_prt.gif");
        
        return JCRMImageIcon.getIcon("s_pdonl.gif");
    }

    //----------------------------------------------------------------------------

    protected JCRMImageIcon getAddAllIcon()
    {
        if(JCRMUtil.getOEMParameters().getLookAndFeel() == 1)
            return JCRMImageIcon.getIcon("config/m_array.gif");

        return JCRMImageIcon.getIcon("s_phdrs4.gif");
    }

    //----------------------------------------------------------------------------

    protected JCRMImageIcon getRemoveAllIcon()
    {
        if(JCRMUtil.getOEMParameters().getLookAndFeel() == 1)
            return JCRMImageIcon.getIcon("config/m_array.gif");

        return JCRMImageIcon.getIcon("s_phdrs1.gif");
    }


    //----------------------------------------------------------------------------
    /**
     * @return the Launch Object.
     */
    public abstract Launch getLaunch();

    //----------------------------------------------------------------------------

    /**
     * @return the number of objects in the left tree (unassigned drives).
     */
    public int getObjectCount()
    {
        // root is set by subclasses; until then the tree is treated as empty.
        return this.root != null ? this.root.getChildCount() : 0;
    }

    //----------------------------------------------------------------------------

    /**
     * 
     * @return the adapter currently selected in the left tree.
     */
    public abstract Adapter getAdapter();

    //----------------------------------------------------------------------------

    /**
     * Always implemented by the child objects.
     */
    public abstract String getHelpText();

    //----------------------------------------------------------------------------

    /**
     * @return the number of selected paths in the left tree.
     */
    public int getSelectedObjectCount()
    {
        TreePath[] path = leftTree.getSelectionPaths();
        
        if (path == null)
            return 0;
            
        return path.length;
    }

    //----------------------------------------------------------------------------

    /**
     * 
     * @return the selected objects in the LEFT tree.
     */
    public Vector getSelectedObjects()
    {
        TreePath[] path = leftTree.getSelectionPaths();
        
        // Returns null rather than an empty Vector when nothing is selected, so callers must check
        // for null.
        if (path == null)
            return null;
        
       Vector raidObjects = new Vector();
 
       RaidObject object = null; 
 
       for(int i = 0; i < path.length; i++) 
       {
            object = (RaidObject)path[i].getLastPathComponent();
            raidObjects.addElement(object);
       }
       return raidObjects;
    }

    //----------------------------------------------------------------------------

    /**
     * 
     * @param raidObjects 
     * @param array 
     * @return Vector of only those objects that can be added to array.
     */
    public Vector getObjectsForArray(Vector raidObjects, int array)
    {
        Vector allowedObjects = new Vector();
        Enumeration e = raidObjects.elements();

        while (e.hasMoreElements())
        {
            RaidObject object = (RaidObject)e.nextElement();
            if (canObjectBeAddedToArray(object, array)) 
            {
                allowedObjects.addElement(object);
                
                // Stops as soon as the array's remaining capacity is filled: with room for 3 and 5
                // eligible drives, the first 3 eligible ones (in selection order) are returned and
                // the rest are ignored. The count is re-read on every pass, so it must be stable
                // for the duration of this loop.
                if((getAllowedObjectCountForArray(array) - allowedObjects.size()) == 0)
                    return allowedObjects; //don't allow anymore than max disks in array
            }
        }                

        return allowedObjects;
    }
    

    //----------------------------------------------------------------------------

    /**
     * 
     * @return The RaidTree in the left panel.
     */
    public ConfigRaidTree getLeftTree()
    {
        return leftTree;
    }

    //----------------------------------------------------------------------------

    /**
     * @return root in the left tree.
     */
    public RaidObject getLeftTreeRoot()
    {
        return root;
    }

    //----------------------------------------------------------------------------

    /**
     * @return true if the spanned check box is selected.
     */
    public boolean isSpannedSelected()
    {
        // Only the spanning panel creates the check box; all other panels report false.
        return spannedBox == null ? false : spannedBox.isSelected();
    }

    //----------------------------------------------------------------------------

    /**
     * Removes the selection from the objects in the left tree.
     */
    public void removeFocus()
    {
        //set all selections in the tree to null, which is necessary 
        leftTree.resetDragParameters();
        TreePath[] path = leftTree.getSelectionPaths(); //get the selected paths
        if (path != null) 
            leftTree.removeSelectionPaths(path);
    }

    //----------------------------------------------------------------------------

    /**
     * Called by the parent class to get a list of actions that are valid for the current
     * selections in this panel. Defers action behavior to lower levels.
     * @return A Vector of valid actions
     */
    public Vector getActions()
    {
        TreePath[] path = leftTree.getSelectionPaths(); //get the selected paths
        Vector raidObjects = new Vector();
        Vector actions = new Vector();

        RaidObject selObject = null;
        
        //maxArrayID is exclusive
        int maxArrayID = -1;
        
        switch(this.panelType)            
        {
            case ConfigArraysPanel.MAKE_BASIC_ARRAYS:
            case ConfigArraysPanel.MAKE_CONFIG_BASIC_ARRAYS:
                // The limit index depends on panel type: both basic panel types share one limit
                // and the spanned panel uses another. Any other panel type leaves the limit at -1,
                // so no existing array passes the check below and a new array ID of -1 would be
                // the only one suppressed.
                maxArrayID = adapter.getLimit(2);
                break;
            case ConfigArraysPanel.MAKE_SPANNED_ARRAYS:
                maxArrayID = adapter.getLimit(3);
                break;    
            default:
        }
        
        // With no selection, an empty list is returned; the limit computed above is unused in that
        // case.
        if (path == null)
        {
            return actions;  //nothing selected in tree
        }
        else
        {
            for(int i = 0; i < path.length; i++)
            {
                selObject = (RaidObject)path[i].getLastPathComponent();
                raidObjects.addElement(selObject);
            }

            if (raidObjects.size() == 0)
            {
                return actions; //could only be nothing selected so bail
            }

            // Existing arrays are handled first so their actions appear before the new-array and
            // hot-spare entries in the menu.
            int[] arrays = tabbedPane.getArrayIDs(); //gets array IDs of all visible arrays
        
             //handle adding drives to existing arrays first
            for(int i = 0; i < arrays.length; i++)
            {
                // Array IDs at or above the limit for this panel type are skipped, so no "add to
                // existing array" action is offered for them. The limit is exclusive: with a limit
                // of 8, IDs 0 to 7 qualify.
                if(arrays[i] < maxArrayID)
                {
                    //check the arrays prior to adding
                    Vector allowedObjects = getObjectsForArray(raidObjects, arrays[i]);                
                    if(allowedObjects.size() > 0)
                    {
                        Object[] args = new Object[1]; 
                        args[0] = adapter.getArray(arrays[i]).getArrayName();
                        actions.addElement(new MoveDrivesAction(allowedObjects, "arrayPanelAddSelToArray", args, this, tabbedPane, arrays[i]));
                    }
                }
            }

            //sep
            if(actions.size() > 0)
                actions.addElement(new NullAction());

                
            //see if it's valid to add drives to a new array
            int newArray = tabbedPane.getNewArrayID();
            // The new-array action is offered only when the tabbed pane's next free ID differs
            // from the limit; an ID equal to the limit means no further arrays can be created. It
            // is still added when no selected drive qualifies, so the action itself must handle an
            // empty list.
            if(newArray != maxArrayID)
            {
                Vector allowedObjects = getObjectsForArray(raidObjects, newArray);                
                Object[] args = new Object[1]; 
                // For a storage enclosure the letter is replaced by an empty string, so the
                // message text must read sensibly without an array letter.
                args[0] = Array.IDToLetter(newArray);
                
                if(adapter instanceof StorageEnclosure)
                    args[0] = "";
                
                actions.addElement(new MoveDrivesAction(allowedObjects, "arrayPanelAddSelToNewArray", args, this, tabbedPane, newArray));
            }

            
            //check if valid to add drives as hot spares
            //hsp's NOT valid for spanning panel or enclosures/systems that dont support them
            if(!(adapter instanceof StorageEnclosure) && (panelType == ConfigArraysPanel.MAKE_BASIC_ARRAYS|| panelType == ConfigArraysPanel.MAKE_CONFIG_BASIC_ARRAYS))
            {
                //create an action for hot spares groups...if possible
                actions.addElement(new MoveDrivesAction(raidObjects, "arrayPanelAddSelToHsp", this, tabbedPane, 1000));
            }

            return actions;
        }
    }

    //----------------------------------------------------------------------------

    /**
     * Called to determine the default action of this panel.
     * This is currently the default action for the single array arraysPanel, 
     * so defer the action behavior to the individual classes.
     * Listener is in the parent class.
     */     
    public  Vector getDefaultAction()
    {
        TreePath path = leftTree.getSelectionPath(); //get the selected paths
        Vector raidObjects = new Vector();
        Vector actions = new Vector();

        RaidObject object = null;
       
            // Assumes a single selected path exists; with nothing selected, getSelectionPath
            // returns null and this line fails.
            object = (RaidObject)path.getLastPathComponent();
       
            raidObjects.addElement(object);

        if (raidObjects.size() == 0)
            return actions;
        
        //get drives for currently displayed array
        Vector allowedObjects = getObjectsForArray(raidObjects, this.tabbedPane.getDisplayedArray());        
        if(allowedObjects.size() != 0)
            actions.addElement(new MoveDrivesAction(allowedObjects, "arrayPanelAddSingleDrive", this, tabbedPane, this.tabbedPane.getDisplayedArray()));            
        
        return actions;
    }

    //----------------------------------------------------------------------------
    /**
     * Called by parent class to updateInterface buttons when entering/exiting the panel
     */
    public void updateInterface()
    {
        //NOTE: Move drives methods ask Yes/No questions...
        // DON'T call updateInterface() in any method animating a move.

        if(this.tabbedPane != null)
        {
            int array = tabbedPane.getDisplayedArray();
            String[] buttonStrings = this.getButtonStrings();
            
            Vector selectedObjects = this.getSelectedObjects();
            
            // First update the buttons
            if (root == null || root.getChildCount() == 0 || !canAnyObjectBeAddedToArray(selectedObjects, array))
            {
                this.buttonAdd.setEnabled(false);
                this.buttonAdd.setToolTipText(null);
                this.buttonAdd.getAccessibleContext().setAccessibleName("");
            }
            else
            {
                buttonAdd.setEnabled(true);
                buttonAdd.setToolTipText(buttonStrings[0]);
                buttonAdd.getAccessibleContext().setAccessibleName(buttonStrings[0]);
            }

            // Add All tests every drive in the tree, not just the selection, using a cloned child
            // list so the tree itself is not altered.
            if (root == null || root.getChildCount() == 0 || !canAnyObjectBeAddedToArray(root.cloneChildrenVector(), array))
            {
                this.buttonAddAll.setEnabled(false);
                this.buttonAddAll.setToolTipText(null);
                this.buttonAddAll.getAccessibleContext().setAccessibleName("");
            }
            else
            {
                buttonAddAll.setEnabled(true);
                buttonAddAll.setToolTipText(buttonStrings[1]);
                buttonAddAll.getAccessibleContext().setAccessibleName(buttonStrings[1]);
            }
            
            // Handle the remove buttons.
            if (tabbedPane.getSelectedObjectCount() == 0)
            {
                this.buttonRemove.setEnabled(false);
                this.buttonRemove.setToolTipText(null);
                this.buttonRemove.getAccessibleContext().setAccessibleName("");
            }
            else
            {
                buttonRemove.setEnabled(true);
                buttonRemove.setToolTipText(buttonStrings[2]);
                buttonRemove.getAccessibleContext().setAccessibleName(buttonStrings[2]);
            }
        
            if (tabbedPane.getDisplayedObjectCount() == 0)
            {
                this.buttonRemoveAll.setEnabled(false);
                this.buttonRemoveAll.setToolTipText(null);
                this.buttonRemoveAll.getAccessibleContext().setAccessibleName("");
            }
            else
            {
                buttonRemoveAll.setEnabled(true);
                buttonRemoveAll.setToolTipText(buttonStrings[3]);
                buttonRemoveAll.getAccessibleContext().setAccessibleName(buttonStrings[3]);
            }        
    
            navigator.setButtonEnabled(2, this.enableNextButton());
    
            // The actions menu is rebuilt on each refresh so it tracks the current selection.
            this.getLaunch().updateActionsMenu(getActions());
        }
    }

    //----------------------------------------------------------------------------

    /**
     * Used in standard wizards for updating the ui components.
     * @param evt
     */
    public void actionPerformed(ActionEvent evt)
    {        
        JButton source = (JButton)evt.getSource();
        // Pressing a button fires the action directly instead of going through the menu, with
        // NO_WARNING as the command. All four branches rely on the parent's commitChanges to
        // refresh the buttons afterwards.
        if(source == this.buttonAdd) //this generates two events!!! disables buttons immediately
        {
            //ugly kludge....do this action instead
            TreePath[] path = leftTree.getSelectionPaths(); //get the selected paths
            Vector raidObjects = new Vector();
            Vector actions = new Vector();
            RaidObject object = null;

            // Add is only enabled while something is selected, so the paths are assumed non-null
            // here.
            for(int i = 0; i < path.length; i++)
            {
                object = (RaidObject)path[i].getLastPathComponent();
                raidObjects.addElement(object);
            }

            if (raidObjects.size() != 0)
            {
                //get drives for currently displayed array
                Vector allowedObjects = getObjectsForArray(raidObjects, this.tabbedPane.getDisplayedArray());        
                if(allowedObjects.size() != 0)
                    actions.addElement(new MoveDrivesAction(allowedObjects, "arrayPanelAddSingleDrive", this, tabbedPane, this.tabbedPane.getDisplayedArray()));
            }
        

            if(actions != null && !actions.isEmpty())
            {
                AbstractRaidAction action = (AbstractRaidAction)actions.elementAt(0);
                
                if(action.isValidInContext())
                {
                    // The event source is the first drive in the full list, which may not be one
                    // of the allowed drives.
                    ActionEvent event = new ActionEvent(raidObjects.elementAt(0), 0, NO_WARNING);
                    action.actionPerformed(event);
                }
            }
        
            //the updateInterface occurs in the parent classes commitChanges     
        }
        else if(source == this.buttonAddAll) //this generates two events!!! disables buttons immediately
        {
            //ugly kludge....do this action instead
            Vector raidObjects = root.cloneChildrenVector();
            Vector actions = new Vector();

            if (raidObjects.size() != 0)
            {
                //get drives for currently displayed array
                Vector allowedObjects = getObjectsForArray(raidObjects, this.tabbedPane.getDisplayedArray());        
                if(allowedObjects.size() != 0)
                    actions.addElement(new MoveDrivesAction(allowedObjects, "arrayPanelAddSingleDrive", this, tabbedPane, this.tabbedPane.getDisplayedArray()));
            }
        

            if(actions != null && !actions.isEmpty())
            {
                AbstractRaidAction action = (AbstractRaidAction)actions.elementAt(0);
                
                if(action.isValidInContext())
                {
                    ActionEvent event = new ActionEvent(raidObjects.elementAt(0), 0, NO_WARNING);                
                    action.actionPerformed(event);
                    // After Add All, the tree selection is cleared so no paths remain selected
                    // after the drives have moved.
                    leftTree.removeSelectionPaths(leftTree.getSelectionPaths()); 
                }
            }
        
            //the updateInterface occurs in the parent classes commitChanges     
        }
        else if(source == this.buttonRemove) //this generates two events!!! disables buttons immediately
        {
            Vector raidObjects = tabbedPane.getSelectedObjects();

            //ugly kludge....do this action instead
            Vector actions = new Vector();

            if (raidObjects.size() != 0)
                actions.addElement(new MoveDrivesAction(raidObjects, "arrayPanelAddSingleDrive", tabbedPane, this, tabbedPane.getDisplayedArray()));
        

            if(actions != null && !actions.isEmpty())
            {
                AbstractRaidAction action = (AbstractRaidAction)actions.elementAt(0);
                
                if(action.isValidInContext())
                {
                    ActionEvent event = new ActionEvent(raidObjects.elementAt(0), 0, NO_WARNING);
                    action.actionPerformed(event);
                }
            }
        
            //the updateInterface occurs in the parent classes commitChanges     
        }
        else if(source == this.buttonRemoveAll) //this generates two events!!! disables buttons immediately
        {
            //ugly kludge....do this action instead
            Vector raidObjects = tabbedPane.getAllObjectsFor(tabbedPane.getDisplayedArray());
            Vector actions = new Vector();

            if (raidObjects.size() != 0)
                actions.addElement(new MoveDrivesAction(raidObjects, "arrayPanelAddSingleDrive", tabbedPane, this, tabbedPane.getDisplayedArray()));
        

            if(actions != null && !actions.isEmpty())
            {
                AbstractRaidAction action = (AbstractRaidAction)actions.elementAt(0);
                
                if(action.isValidInContext())
                {
                    ActionEvent event = new ActionEvent(raidObjects.elementAt(0), 0, NO_WARNING);                
                    action.actionPerformed(event);
                }
            }
        
            //the updateInterface occurs in the parent classes commitChanges     
        }
    }

    //----------------------------------------------------------------------------

    /**
     * Convenience method for in case derived classes want to set the text on the button.
     * @return String[] of button strings
     */
    protected String[] getButtonStrings()
    {
        // Empty strings by default, so subclasses that do not override get blank tooltips on
        // enabled buttons; indexes 0 to 3 match the button-type constants.
        String[] buttonStrings = new String [4];
        
        buttonStrings[0] = "";  //add
        buttonStrings[1] = ""; //add all 
        buttonStrings[2] = ""; //remove 
        buttonStrings[3] = ""; //remove all 

        return buttonStrings;
    }

    //----------------------------------------------------------------------------

    /**
     * Derived classes override to decide whether the next button is enabled.
     * @return True if the next button should be enabled.
     */
    public boolean enableNextButton()
    {
        // Base default: Next stays disabled unless a subclass decides otherwise.
        return false;
    }

    //----------------------------------------------------------------------------

    /**
     * 
     * @param object The RaidObject to be added.
     * @param array The ID of the array (0=A, 1=B, 2=C).
     * @return true if the RaidObject can be added to the Array.
     */
    public boolean canObjectBeAddedToArray(RaidObject object, int array)
    {
        // Base default rejects everything; subclasses must override or no drive can ever be added.
        return false;
    }

    //----------------------------------------------------------------------------

    /**
     * 
     * @param objects The objects to be added.
     * @param array The ID of the array (0=A, 1=B, 2=C).
     * @return true if at least one RaidObject can be added to the Array.
     */
    public boolean canAnyObjectBeAddedToArray(Vector objects, int array)
    {
        // Base default reports false, which keeps both add buttons disabled.
        return false;
    }

    //----------------------------------------------------------------------------

    /**
     * Returns the total size of the drives in the vector.
     * */
    protected int getTotalDrivesSize(Vector objects) 
    {
        int totalSize = 0;
        Enumeration e = objects.elements();

        while (e.hasMoreElements())
        {
            // Every element must be a HardDrive or the cast fails. The sum is an int, so a very
            // large total can overflow.
            HardDrive hardDrive = (HardDrive)e.nextElement();
            totalSize += hardDrive.getSize();
        }

        return totalSize;
    }

    //----------------------------------------------------------------------------

    /**
     * 
     * @return The tabbed pane.
     * Abstract so child classes can override with their own tabbed pane implementation.
     */
    public abstract ConfigArraysTabbedPane getTabbedPane();

    //----------------------------------------------------------------------------

    public abstract void createLeftTree();

    //----------------------------------------------------------------------------

    public abstract boolean add(Vector objects, int array);

    //----------------------------------------------------------------------------

    public abstract boolean remove(Vector objects);

    //----------------------------------------------------------------------------

    public abstract int getAllowedObjectCountForArray(int arrayID);

    //----------------------------------------------------------------------------

    public abstract boolean exitingPanel(String panel);

    //----------------------------------------------------------------------------

    /**
     * overrides toString() in the parent.
     */
    public String toString()
    {
        return new String("config arrays panel");
    }

    //----------------------------------------------------------------------------
    //--  INNER CLASS RaidTreeSelectionListener  --------------------------------
    //----------------------------------------------------------------------------
    class RaidTreeSelectionListener implements TreeSelectionListener
    {
        public void valueChanged(TreeSelectionEvent evt)
        {
            TreePath[] path = leftTree.getSelectionPaths();
            // The paths are read before updateTreeSelections runs, so the check below uses the
            // selection as the event delivered it.
            leftTree.updateTreeSelections();

            // Deselect any selected objects in the tabbed pane
            if (path != null) 
               tabbedPane.removeFocus();           

            updateInterface();
        }
    }
}
