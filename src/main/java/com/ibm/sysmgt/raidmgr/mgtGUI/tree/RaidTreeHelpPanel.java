package com.ibm.sysmgt.raidmgr.mgtGUI.tree;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HTMLScrollPane;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HTMLViewIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpBrowserIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpSystem;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.net.URL;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 *
 * <code>RaidTreeHelpPanel</code> is the panel which is used to display
 * both tree for system navigation, as well as the HTML panel for help
 * information.  Whenever a node is selected in the tree, the help for
 * that node is shown.
 * <P>
 *
 */
public class RaidTreeHelpPanel extends JPanel implements Constants, HTMLViewIntf {
	private Launch launch;
    private RaidTreeInfoPanel infoPanel;     /* associated info panel                         */
    private RaidHelpTree tree;             /* tree for system navigation                    */
    private HTMLScrollPane htmlPane;       /* pane for HTML help display                    */
    private JSplitPane splitPane;          /* help display splitter for htmlPane and tree   */
    private JScrollPane treeScrollPane;	   /* scrollable pane with the Raid System Tree     */
    private HelpBrowserIntf browser;               /* Help Browser Interface 						*/

	/**
	 * Listener which listens for tree selection events.  It shows the help
	 * page for the newly selected node.
	 */
    class RaidTreeSelectionListener implements TreeSelectionListener {
        /**
          Handle Tree Selection Changes.  When a new node is selected in the
          tree, reset the browser and show the help page of that node.
         */
        public void valueChanged(TreeSelectionEvent evt) {
            TreePath p = evt.getPath();

            // A selection event may carry the removed path, so the node is checked for null before
            // use.
            RaidObject r = (RaidObject)p.getLastPathComponent();

            if (r != null) {
                // The browser is reset before each new page.
                browser.reset();
                show(HelpSystem.getURLFromID(r.getHelpContext()));
            }
        }
    }
    
    /**
       Constructor for the class.  All the arguments/settings are filled
       into the class.  A new tree is created and its expansion state is
       synchronized with the tree of the info panel.
       <P>

       @param ip   - The RaidTreeInfoPanel whose tree is mirrored.
       @param l - The Launch object of the GUI.
       @param theBrowser - The help browser.
     */
    public RaidTreeHelpPanel(RaidTreeInfoPanel ip, Launch l, HelpBrowserIntf theBrowser) {
        super();

        setLayout(new BorderLayout());

        // Define key variables and create the tree panel
        //
        infoPanel         = ip;
        launch     = l;
        browser      	  = theBrowser;
		
        // Set up the new HTMLScrollPane
        //
        htmlPane = new HTMLScrollPane(this.browser, browser, browser);
        
        // Set up the Raid Tree
        // also, instantiate the necessary Listeners that browse the tree.
        this.tree = new RaidHelpTree((RaidTreeModel)infoPanel.getRaidTree().getModel(), launch);
        tree.addTreeSelectionListener(new RaidTreeSelectionListener());
        // The same tree is passed as owner and target so its own pop-up is tracked.
        tree.addMouseListener(new RaidHelpTree.PopupTrigger(tree, tree));
        // Synchronize the object view expansion states
        tree.synchronizeTree(infoPanel.getRaidTree());
        
        treeScrollPane = new JScrollPane(tree);
        treeScrollPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        treeScrollPane.setBackground(UIManager.getColor("window"));
        // A 1x1 minimum lets the divider collapse the tree almost fully.
        treeScrollPane.setMinimumSize(new Dimension(1, 1));
        treeScrollPane.setPreferredSize(new Dimension(240, 280));
		    	
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                                   treeScrollPane,
                                   htmlPane);
        // Starts at the info panel's divider position so both views line up.
        splitPane.setDividerLocation(infoPanel.getDividerLocation());

        add(splitPane, "Center");
    }


    /**
       Public method which replaces the embedded tree with a new one whose
       expansion and selection state match the tree of the info panel, and
       shows the help page for the selected node.
      */
    public void resynchronize() {
        RaidHelpTree newTree = new RaidHelpTree((RaidTreeModel)infoPanel.getRaidTree().getModel(), launch);

        // Synchronize the object view expansion states
        newTree.synchronizeTree(infoPanel.getRaidTree());
		
		// And attach the new listeners
        newTree.addTreeSelectionListener(new RaidTreeSelectionListener());
        newTree.addMouseListener(new RaidHelpTree.PopupTrigger(newTree, newTree));

        tree = newTree;
        treeScrollPane.setViewportView(newTree);
        tree.scrollPathToVisible(tree.getSelectionPath());
		splitPane.setDividerLocation(infoPanel.getDividerLocation());
	
		// Relies on synchronizeTree always leaving a selection, with the root as last fallback.
		RaidObject r = (RaidObject)tree.getSelectionPath().getLastPathComponent();
		htmlPane.show(HelpSystem.getURLFromID(r.getHelpContext()));

        initFocus();  // to let keyboard navigation work
    }

    public boolean show(URL url){
    	// Always returns true, whatever the pane does with the URL.
    	htmlPane.show(url);   
    	return true;   
    }

    public URL getURL() {
    	return (htmlPane.getURL());	
    }
	
    public void print(Frame frame) {
    	htmlPane.print(frame);
    }

    public boolean initFocus() {

        // Focus is requested later on the event thread, after the new tree is in the view.
        Runnable r = new Runnable() {
            public void run() {
                // Only take focus while the tree is visible
                if (tree.isVisible()) {
                    tree.requestFocus();
                }
            }
        };

        SwingUtilities.invokeLater(r);
        return true;
    }
}
