package com.ibm.sysmgt.raidmgr.mgtGUI.heron;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMColorManager;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

/**
 * This class represents the look for a RAID object.
 * It provides a centralized location for colors, icons and labels.
 */
public class HeronLabel extends JLabel implements Constants, FocusListener {
    RaidObject object;


    /**
     * This is the single HeronLabel constructor.  Callers must pass in a RaidObject and a focus listener.
     */
    public HeronLabel(RaidObject objectIN, FocusListener focusListenerIN) {
        this.object = objectIN;

        this.setHorizontalAlignment(JLabel.LEFT);

        initListeners(focusListenerIN);
        initDefaultKeyBindings();
        this.getAccessibleContext().setAccessibleName(this.object.getDisplayName());
    }

    /**
     * These rectangles are static and shared by every label, so they are only safe to use on the
     * painting thread.
     */
    private static Rectangle paintIconR = new Rectangle();
    private static Rectangle paintTextR = new Rectangle();
    private static Rectangle paintViewR = new Rectangle();
    private static Insets paintViewInsets = new Insets(0, 0, 0, 0);

    public void paint(Graphics g) {
        int highlightedType = this.object.getHighlightedType();
        int selectedType = this.object.getSelectedType();

            // Draw a background rectangle based on the object's highlighted and/or selected type.
        if (selectedType == 2) {
            g.setColor(JCRMColorManager.getColor("selection"));
        }
        else if (highlightedType == 2) {
            g.setColor(JCRMColorManager.getColor("memberHighlight"));
        }
        else if (highlightedType == 3) {
            g.setColor(JCRMColorManager.getColor("spareHighlight"));
        }
        else {
            g.setColor(getBackground());
        }
        // The fill is one pixel short on the right and bottom, matching the border drawn at
        // width-1 and height-1.
        g.fillRect(0, 0, getWidth()-1, getHeight()-1);

        // The border shows for hover or keyboard focus, so both setMouseOver and the focus events
        // repaint.
        if (this.mouseOver || hasFocus()) {
            g.setColor(JCRMColorManager.getColor("selectionBorder"));
            g.drawRect(0, 0, getWidth()-1, getHeight()-1);
        }

        // Have the real JLabel paint onto this object.
        super.paint(g);
    }

    /**
     * Returns the text color based on the object's highlighted and/or selected type.
     */
    public Color getForeground()
    {
        // The superclass constructor may call getForeground before object is assigned, so null
        // must fall back to the default.
        if (this.object == null) {
            return UIManager.getColor("windowText");
        }

        Color color = UIManager.getColor("windowText");

        int highlightedType = this.object.getHighlightedType();
        int selectedType = this.object.getSelectedType();

            // Determine the correct text color based on the object's highlighted and/or selected type.
        if (selectedType == 2) {
            color = UIManager.getColor("textHighlightText");
        }
        else if (highlightedType == 2) {
            // For highlight rows, the highlight text color is used only when the color manager
            // says plain window text would not read well on that background.
            if (JCRMColorManager.useTextHighlightText(
                    JCRMColorManager.getColor("memberHighlight"),
                    JCRMColorManager.getColor("windowText")))
            {
                color = UIManager.getColor("textHighlightText");
            }
        }
        else if (highlightedType == 3) {
            if (JCRMColorManager.useTextHighlightText(
                    JCRMColorManager.getColor("spareHighlight"),
                    JCRMColorManager.getColor("windowText")))
            {
                color = UIManager.getColor("textHighlightText");
            }
        }

        return color;
    }

    /**
     * Returns the <code>RaidObject</code> object that this <code>HeronLabel</code> represents.
     */
    public RaidObject getRaidObject() {
        return this.object;
    }

    private boolean mouseOver;

    public void setMouseOver(boolean flag) {
        this.mouseOver = flag;
        repaint();
    }

    public Point getToolTipLocation(MouseEvent e) {
        // The tooltip appears 20 pixels above the label's top left corner so it does not cover the
        // icon.
        return new Point(0, -20);
    }

    public boolean isFocusTraversable() {
        // Disabled labels are skipped in keyboard focus traversal.
        return isEnabled();
    }

    /**
     * Repaints to show the focus border.
     */
    public void focusGained(FocusEvent e) {
        repaint();
    }

    /**
     * Repaints to remove the focus border.
     */
    public void focusLost(FocusEvent e) {
        repaint();
    }

    /**
     * Two <code>HeronLabel</code> objects are equal if they have equal <code>RaidObject</code> objects.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
                return true;
        }
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }

        RaidObject compareRaidObject = ((HeronLabel)obj).getRaidObject();
        // Two labels with null objects are equal, matching the zero hash code given to null.
        if (this.object == null)
        {
            if (compareRaidObject == null) {
                return true;
            } else {
                return false;
            }
        }
        else {
            return this.object.equals(compareRaidObject);
        }
    }

    /**
     * Two <code>HeronLabel</code> objects which are equal have the same hash code, defined
     * in terms of the associated <code>RaidObject</code>.
     */
    public int hashCode() {
        if (this.object == null) {
            return 0;
        } else {
            return this.object.hashCode();
        }
    }

    /**
     * Registers the given focus listener and this label as focus listeners.
     */
    private void initListeners(FocusListener focusListenerIN) {
        this.addFocusListener(focusListenerIN);

        // The label also listens to itself so focus changes repaint its border.
        this.addFocusListener(this);
    }


    /**
     * Installs the default key bindings.
     */
    private void initDefaultKeyBindings() {
        // Alt-Enter/Properties Default Key Binding
        Action action = getPropertiesAction();
        // Alt+Enter is bound only when a properties action is valid at construction time.
        if (action != null) {
            addKeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.ALT_MASK), "altEnterAction", action);
        }
    }

    /**
     * Adds a key binding at runtime.
     */
    public void addKeyBinding(KeyStroke keyIN, String stringIN, Action actionIN) {
        // The binding goes through the focused-component input map, so it fires only while this
        // label has focus.
        getInputMap().put(keyIN, stringIN);
        getActionMap().put(stringIN, actionIN);
    }

    /**
     * Removes a key binding at runtime.
     */
    public void removeKeyBinding(KeyStroke keyIN, String stringIN) {
        getInputMap().remove(keyIN);
        getActionMap().remove(stringIN);
    }

    /**
     * Returns the first properties action valid in context, or <code>null</code> if there is none.
     */
    private Action getPropertiesAction() {
        // The first PropertiesAction that is valid in the current context is returned, in the
        // order the vector gives.
        Vector actions = Launch.getSecureActions(this.object);
        if ((actions == null) || (actions.isEmpty())) {
            return null;
        }

        Enumeration e = actions.elements();
        while (e.hasMoreElements()) {
            AbstractRaidAction ara = (AbstractRaidAction) e.nextElement();
            if ((ara instanceof PropertiesAction) && (ara.isValidInContext())) {
                return ara;
            }
        }

        return null;
    }
}
