package com.ibm.sysmgt.raidmgr.mgtGUI.plaf.heron;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToggleButtonUI;

/**
 * Toggle button UI drawn as a dog-eared rectangle, sunk while selected or pressed; one shared
 * instance serves every toggle button. The radio button and check box UIs build on it.
 */
public class HeronToggleButtonUI extends BasicToggleButtonUI
{
    /**
     * Shared by every toggle button, so it must hold no per-button state.
     */
    private final static HeronToggleButtonUI toggleButtonUI = new HeronToggleButtonUI();

    /**
     * One path is reused for every face. paintFace locks it because HeronButtonUI paints through
     * it too.
     */
    private final static GeneralPath path = new GeneralPath(GeneralPath.WIND_EVEN_ODD);

    public static ComponentUI createUI(JComponent b)
    {
        return toggleButtonUI;
    }

    /**
     * Paints the dog-eared face; the text and icon are painted over it by the superclass.
     */
    public synchronized void paint(Graphics g, JComponent c)
    {
        AbstractButton b = (AbstractButton) c;
        if (b.isContentAreaFilled())
            paintFace((Graphics2D) g, b);
        super.paint(g, c);
    }

    /** Selected or pressed buttons are drawn sunk: shadow top-left, highlight bottom-right. */
    static void paintFace(Graphics2D g2d, AbstractButton b)
    {
        ButtonModel model = b.getModel();
        // Pressed counts only while armed, so dragging the mouse off a pressed button raises it
        // again.
        boolean sunk = model.isSelected() || (model.isPressed() && model.isArmed());
        // One pixel less in each direction keeps the outline's right and bottom edges inside the
        // component.
        Rectangle rect = new Rectangle(0, 0, b.getWidth() - 1, b.getHeight() - 1);
        synchronized (path)
        {
            // The corner cut is 4 pixels on every button.
            HeronLookAndFeel.getDogEaredRectanglePath(path, rect, 4);
            g2d.setPaint(sunk ? UIManager.getColor("controlShadow") : b.getBackground());
            g2d.fill(path);
            g2d.setPaint(UIManager.getColor(sunk ? "controlDkShadow" : "controlShadow"));
            g2d.draw(path);
        }
    }

    protected void paintButtonPressed(Graphics g, AbstractButton b)
    {
        // the face painted in paint already shows the pressed state
    }
}
