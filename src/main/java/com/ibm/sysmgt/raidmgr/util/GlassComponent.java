package com.ibm.sysmgt.raidmgr.util;

import java.awt.Cursor;

import javax.swing.JComponent;

/**
 * Transparent component that shows a wait cursor on its top-level
 * ancestor while it is visible and restores the cursor when hidden.
 */

public class GlassComponent extends JComponent {

/**
 * Default constructor for <code>GlassComponent</code>.
 */
public GlassComponent() {
	super();
	// So that ancestors know what to do if the mouse enters it.
	setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    // So that children see us from behind.
	setOpaque(false);
}

// Switches the top-level ancestor to the wait cursor when shown,
// and resets its cursor when hidden.
public void setVisible(boolean s) {
	if(s) {
		// The ancestor is not null-checked here, so the component must already be in a window
		// before it is shown.
		getTopLevelAncestor().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		super.setVisible(s);
	}else {
		// Hidden first, then the cursor is reset; a null cursor makes the ancestor fall back to
		// its parent's cursor.
		super.setVisible(s);
		if (getTopLevelAncestor() != null)
			getTopLevelAncestor().setCursor(null);
	}
}

public boolean isVisible() {
	return super.isVisible();
}
}
