package com.ibm.sysmgt.raidmgr.mgtGUI.tree;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMPopupMenu;
import com.ibm.sysmgt.raidmgr.util.JCRMTree;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * <code>RaidTree</code> is a JTree-based control which fits within the
 * JCRM GUI.  It intercepts the up and down arrow keys so that any open
 * pop-up menu is closed before the default key handling runs.  Pop-up
 * menus are opened by the <code>PopupTrigger</code> mouse listener.
 * <P>
 * This also includes the code which keeps the expansion and selection
 * state of a new tree in line with an older one.
 * <P>
 *
 */
public class RaidTree extends JCRMTree implements ActionListener {
  /**
   * The default handlers are captured before this tree re-registers the keys, so they still point
   * at the look-and-feel behaviour and not back at this tree.
   */
  private ActionListener  upAction,  /* up-arrow key action handler              */
    downAction;                      /* down-arrow key action handler            */
  protected JPopupMenu lastPopup;    /* most recent pop-up menu displayed        */

  /**
   * Public constructor. Sets up the renderer, single selection, line
   * style, background, and the up/down key handling.
   */
  public RaidTree(RaidTreeModel model) {
    super(model);
    // Draw the entries with the raid renderer
    setCellRenderer(new RaidTreeCellRenderer());
    // Only one node may be selected at a time
    getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    putClientProperty("JTree.lineStyle", "Angled");
    setBackground(UIManager.getColor("window"));
    // Keep the default up/down handlers and route the keys through this tree
    // so any open pop-up can be closed first.
    upAction = getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0));
    // Both lookups must run before registerKeyboardAction below, or they would return this tree
    // and actionPerformed would call itself.
    downAction = getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0));
    registerKeyboardAction(this, "UP", KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0),
      JComponent.WHEN_FOCUSED);
    registerKeyboardAction(this, "DOWN", KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0),
      JComponent.WHEN_FOCUSED);
    getAccessibleContext().setAccessibleName(JCRMUtil.getNLSString("configuration"));
  }

  /**
   * Handles the up and down arrow keys: closes any open pop-up menu,
   * then passes the event on to the default key handler.
   */
  public void actionPerformed(ActionEvent ae) {
    // The pop-up is closed before the move, so a menu built for the old selection never stays open
    // over the new one.
    closePopup();
    // Only the commands "UP" and "DOWN" registered in the constructor reach here; any other
    // command only closes the pop-up.
    if (ae.getActionCommand().toUpperCase().equals("UP")) {
      upAction.actionPerformed(ae);
    } else if (ae.getActionCommand().toUpperCase().equals("DOWN")) {
      downAction.actionPerformed(ae);
    }
  }

  /**
   * The purpose of this method is to close any pop-up menu that the tree
   * may have triggered.
   * <P>
   * All sub-menus are closed as well, since the user may have left one
   * open while navigating through the menu.
   */
  public void closePopup() {
    // Nothing to do when no pop-up was ever shown or it is already hidden.
    if (lastPopup == null || !lastPopup.isVisible()) {
      return;
    }
    // turn off any sub-menus first
    int k = lastPopup.getComponentCount();
    // Open sub-menus are separate pop-ups, so hiding the parent alone could leave them on screen.
    for (int i = 0; i < k; i++) {
      Component c = lastPopup.getComponent(i);
      if (c instanceof JMenu) {
        ((JMenu)c).setPopupMenuVisible(false);
      }
    }
    // now turn off main pop-up menu
    lastPopup.setVisible(false);
  }

  /**
   * Method void synchronizeTree( RaidTree )
   * <P>
   * The purpose of this method is to open the same sub-trees as have been
   * opened in <i>oldTree</i> and select the corresponding object.  If no
   * corresponding selection is found, the first system with children is
   * selected.
   * <P>
   *
   * @param oldTree - The original tree which is being copied.
   */
  void synchronizeTree(RaidTree oldTree) {
    if (oldTree == null) {
      return;
    }
    // The old tree's model is walked, since its expansion state is what gets copied.
    RaidTreeModel treeModel = ((RaidTreeModel)oldTree.getModel());
    RaidTreeModel newTreeModel = ((RaidTreeModel)getModel());

    /* copy the expanded parts of the tree */
    synchronizeTreeNode((RaidObject)treeModel.getRoot(), oldTree);
    // Set selected state - only one node can be selected
    TreePath tp = oldTree.getSelectionPath(), corresponding;
    // The selection is mapped by object: the same RaidObject is looked up in the new model, which
    // may give null if it is no longer there.
    if (tp != null) {
      // Start with node in old tree, then map it to the new one
      RaidObject p = (RaidObject)(oldTree.getSelectionPath().getLastPathComponent());
      corresponding = newTreeModel.getPathForNode(p);
      setSelectionPath(corresponding);
    }
    // Reached both when the old tree had no selection and when its selected object has no path in
    // the new model.
    if (getSelectionPath() == null) {
      selectFirstSystemWithChildren();
    }
  }

  /**
   * Private method
   * private void synchronizeTreeNode( RaidObject, RaidTree )
   * <P>
   * Synchronizes the expansion states of corresponding nodes from the
   * two trees, to insure that the corresponding trees have the same
   * states.
   * <P>
   *
   * @param node - The node of the original tree on which expansion state
   * matching is attempted.
   *
   * @param oldTree - The original tree being matched to the new tree.
   */
  private void synchronizeTreeNode(RaidObject node, RaidTree oldTree) {
    RaidTreeModel treeModel = ((RaidTreeModel)oldTree.getModel()),
      newTreeModel = ((RaidTreeModel)getModel());
    // Find corresponding tree nodes
    TreePath p = null, oldTree_p = treeModel.getPathForNode(node);
    // 1) if current node in old tree not expanded, don't cross
    // 2) if current node maps to null, don't cross
    if (!oldTree.isExpanded(oldTree_p) || (p = newTreeModel.getPathForNode(node)) == null) {
      return;
    }
    // Invoke match on all children
    Enumeration e = node.enumerateChildren();
    while (e.hasMoreElements()) {
      // Children are handled before the parent is expanded in the new tree; expandPath on a child
      // also opens its ancestors, so the parent's own expandPath comes last.
      synchronizeTreeNode((RaidObject)e.nextElement(), oldTree);
    }
    // Now apply same expand state to current node in new tree
    expandPath(p);
  }

  /**
   * Visually expand all of the raid System trees under the top level
   */
  void openRaidSystemNodes() {
    RaidTreeModel model = (RaidTreeModel) getModel();
    int systems = model.getChildCount(model.getRoot());
    Object system;
    for (int i=0; i< systems; i++) {
      system = model.getChild(model.getRoot(), i);
      if (system instanceof RaidSystem) {
        this.expandPath(model.getPathForNode((RaidSystem) system));
      }
    }
  }

  /**
   * Intentionally does nothing.
   */
  public void expandFirstNode() {
  }

  /**
   * Selects the first top-level raid system that has children.  If there
   * is none, the root node is selected.
   */
  public void selectFirstSystemWithChildren() {
    RaidTreeModel model = (RaidTreeModel) getModel();
    int systems = model.getChildCount(model.getRoot());
    Object system;
    for (int i=0; i< systems; i++) {
      system = model.getChild(model.getRoot(), i);
      // A system with a child count of zero is skipped; if all are empty the root is chosen.
      if (system instanceof RaidSystem && model.getChildCount(system) > 0) {
        setSelectionPath(model.getPathForNode((RaidSystem) system));
        return;
      }
    }
    // The fallback keeps a selection in place, which callers such as configChanged rely on when
    // they read getSelectionPath().
    setSelectionPath(model.getPathForNode((RaidObject) model.getRoot()));
  }
  
  /**
   * Select the root of the tree.
   */
  public void selectRoot() {
    RaidTreeModel model = (RaidTreeModel) getModel();
    setSelectionPath(model.getPathForNode((RaidObject) model.getRoot()));
  }
  
  /**
   * Selects the first top-level raid system.  If there is none, the root
   * node is selected.
   */
  public void selectFirstSystem() {
    RaidTreeModel model = (RaidTreeModel) getModel();
    int systems = model.getChildCount(model.getRoot());
    Object system;
    for (int i=0; i< systems; i++) {
      system = model.getChild(model.getRoot(), i);
      if (system instanceof RaidSystem) {
        setSelectionPath(model.getPathForNode((RaidSystem) system));
        return;
      }
    }
    setSelectionPath(model.getPathForNode((RaidObject) model.getRoot()));
  }

  /**
   * This class is notified when a pop-up trigger has been activated
   * on the tree, either through the platform pop-up trigger or a
   * right-click.
   *
   */
  public static class PopupTrigger extends MouseAdapter {
    /* Contains the raid tree to which this pop-up menu trigger is attached. */
    RaidTree tree;
    /**
     * owner is the tree whose pop-up gets tracked and closed, and tree is the one whose selection
     * is set and over which the menu is shown; every caller here passes the same tree for both.
     */
    private final RaidTree owner;

    /**
     * Public constructor.
     */
    public PopupTrigger(RaidTree owner, RaidTree treeIN) {
      this.owner = owner;
      tree = treeIN;
    }

    /**
     * Handle the pop-up triggers.
     */
    public void mouseReleased(MouseEvent evt) {
      // Button 3 is also checked because on some platforms isPopupTrigger is true only on press,
      // not on release. Only single clicks open a menu.
      if (evt.getClickCount() == 1 && (evt.isPopupTrigger() || (evt.getModifiers() & MouseEvent.BUTTON3_MASK) != 0)) {
        handlePopup(evt);
      } else {
        owner.closePopup();
      }
      // Consumed in every case, so no other listener handles the same release.
      evt.consume();
    }

    /**
     * The primary method of this class.  It selects the object the popup
     * is over and builds the context-specific menu for it.
     *
     * @param mE - the mouseEvent that triggered this popup
     */
    private void handlePopup(MouseEvent mE) {
      RaidObject object;
      int x = mE.getX();
      int y = mE.getY();
      // Coordinates are looked up on owner; a click on empty space gives null and nothing happens.
      TreePath path = owner.getPathForLocation(x, y);
      if (path != null) {
        // The node under the mouse is selected first so the menu and the rest of the GUI agree on
        // the target.
        tree.setSelectionPath(path);
        object = (RaidObject)path.getLastPathComponent();
        Vector v = object.getActions();
        // No menu is built for a node without actions, and the previous lastPopup stays recorded.
        if (v == null || v.isEmpty()) {
          return;
        }
        JCRMPopupMenu p = new JCRMPopupMenu();
        for (Enumeration e = v.elements(); e.hasMoreElements();) {
          AbstractRaidAction a = (AbstractRaidAction)e.nextElement();
          // Help provider is cleared on each action before it is added.
          a.setHelpProvider(null);
          // Only actions valid for the current context appear in the menu.
          if (a.isValidInContext()) {
            a.addTo(p);
          }
        }
        // Remember it so it can be closed on next up-click or key.
        owner.lastPopup = p;
        // Show the pop-up at the current location of the mouse.
        p.show(tree, x, y);
      }
    }
  }


}
