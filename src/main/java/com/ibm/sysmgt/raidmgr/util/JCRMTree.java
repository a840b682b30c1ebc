/*
 * A JTree that listens to its own focus and, on each focus change, puts a line border on its
 * enclosing component, stepping past a JViewport so that a surrounding scroll pane gets the
 * border. The focused border uses the selectionBorder color and the unfocused one the window
 * color. Either border can be replaced through the setters, and the change shows at the next focus
 * event.
 */
package com.ibm.sysmgt.raidmgr.util;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.tree.TreeModel;

public class JCRMTree extends JTree implements FocusListener {

    private Border focusedBorder;
    private Border unfocusedBorder;
    private static final String uiClassID = "BasicTreeUIEx";
 
    public JCRMTree(TreeModel tm) {
        super (tm);
        addFocusListener (this);
        focusedBorder = BorderFactory.createLineBorder(JCRMColorManager.getColor("selectionBorder"));
        unfocusedBorder = BorderFactory.createLineBorder(UIManager.getColor ("window"));
    }

    public void focusGained (FocusEvent fe) {
        Component parent = getParent();
        if (parent instanceof JViewport)
            parent = parent.getParent();
        if (parent instanceof JComponent)
            ((JComponent)parent).setBorder(focusedBorder);
    }

    public void focusLost (FocusEvent fe) {
        Component parent = getParent();
        if (parent instanceof JViewport)
            parent = parent.getParent();
        if (parent instanceof JComponent)
            ((JComponent)parent).setBorder(unfocusedBorder);
    }

    public void setFocusedBorder (Border border) {
        focusedBorder = border;
    }

    public void setUnfocusedBorder (Border border) {
        unfocusedBorder = border;
    }

    /**
     * Returns a string object identifier unique to extended Basic Trees
     * or if not on Coyote, normal behaviour
     */
    public String getUIClassID() {
        // Under Coyote, which is detected when the twg.code.base or DIRECTOR_HOME system property
        // is set, the UI delegate is looked up by the BasicTreeUIEx key instead of JTree's own ID.
        if (JCRMUtil.isCoyoteEnvironment())
            return uiClassID;
        else
            return super.getUIClassID();
    }

}
