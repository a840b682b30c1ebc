/*
 * Configuration tree with a help provider. It uses single selection, angled connecting lines, the
 * window background colour and a localized accessible name. The nested PopupTrigger listener turns
 * a right-button release into a context menu built from the clicked RaidObject's actions, and each
 * action is given this tree's help provider before its validity is checked.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.tree;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMPopupMenu;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpProviderIntf;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.UIManager;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class RaidHelpTree
extends RaidTree {
	/**
	 * This is attached to every action shown in this tree's popup menus.
	 */
	private HelpProviderIntf helpProvider;

	public RaidHelpTree(RaidTreeModel model, HelpProviderIntf helpProviderIN){
		super(model);
		helpProvider = helpProviderIN;
		setCellRenderer(new RaidTreeCellRenderer());
		// With single selection, the popup handler's setSelectionPath replaces the selection with
		// the right-clicked node.
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		putClientProperty("JTree.lineStyle", "Angled");
		setBackground(UIManager.getColor("window"));
		getAccessibleContext().setAccessibleName(JCRMUtil.getNLSString("configuration"));
	}

	public static class PopupTrigger
	extends MouseAdapter {

		/**
		 * Two tree references are kept: helpTree is used for hit testing, the help provider and
		 * recording the popup, and tree is used for selection and as the popup's invoker.
		 */
		RaidHelpTree tree;
		private final RaidHelpTree helpTree;

		public PopupTrigger(RaidHelpTree helpTree, RaidHelpTree treeIN) {
			this.helpTree = helpTree;
			this.tree = treeIN;
		}

		public void mouseReleased(MouseEvent evt) {
			// Only a single-click release that is the platform popup trigger or uses the third
			// button opens a menu, but every release is consumed.
			if(evt.getClickCount() == 1 &&
				(evt.isPopupTrigger()
				|| (evt.getModifiers() & InputEvent.BUTTON3_MASK) != 0)) handlePopup(evt);
			evt.consume();
		}

		private void handlePopup(MouseEvent evt) {
			int x = evt.getX();
			int y = evt.getY();
			TreePath path = helpTree.getPathForLocation(x,y);
			// A click on empty space, away from any node, does nothing.
			if(path == null) return;

			tree.setSelectionPath(path);

			// build the popup menu from the selected object's actions
			RaidObject object = (RaidObject)path.getLastPathComponent();
			// The cast assumes every tree node is a RaidObject; if it has no actions, the node
			// stays selected and no menu appears.
			Vector actionVector = object.getActions();
			if( actionVector == null || actionVector.isEmpty() ) return;
			JCRMPopupMenu popup = new JCRMPopupMenu();
			for(Enumeration e = actionVector.elements(); e.hasMoreElements(); ) {
				AbstractRaidAction action = (AbstractRaidAction)e.nextElement();
				action.setHelpProvider(helpTree.helpProvider);
				// Actions that report themselves invalid in the current context are left out of
				// the menu.
				if( action.isValidInContext() ) {
					action.addTo(popup);
				}
			}

			helpTree.lastPopup = popup;
			popup.show(tree, x, y);
		}
	}
}
