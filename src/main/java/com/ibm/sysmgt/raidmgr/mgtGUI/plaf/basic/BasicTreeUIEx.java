/*
 * Tree UI whose focus listener repaints the lead selection row whenever focus arrives or leaves,
 * so its focus indication is redrawn.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.plaf.basic;

import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.TreePath;

public class BasicTreeUIEx extends BasicTreeUI {
    public static ComponentUI createUI(JComponent x) {
        return new BasicTreeUIEx();
    }

    protected FocusListener createFocusListener() {
        return new FocusHandlerEx();
    }

    private TreePath getLeadSelectionPath() {
        return tree.getLeadSelectionPath();
    }

    /**
     * Repaints the lead selection path whenever the tree gains or loses focus.
     */

    public class FocusHandlerEx implements FocusListener {
	/**
	 * Does nothing when no tree is installed, and each path bound is null-checked before
	 * repainting.
	 */
	public void focusGained(FocusEvent e) {
	    if ( tree != null ) {
		Rectangle pBounds;
		pBounds = getPathBounds(tree, tree.getLeadSelectionPath());
		if ( pBounds != null ) {
		    tree.repaint(pBounds);
		}
		pBounds = getPathBounds(tree, getLeadSelectionPath());
		if ( pBounds != null ) {
		    tree.repaint(pBounds);
		}
	    }
	}

	/**
	 * Focus loss repaints the same area as a gain.
	 */
	public void focusLost(FocusEvent e) {
	    focusGained(e);
	}
    }
}
