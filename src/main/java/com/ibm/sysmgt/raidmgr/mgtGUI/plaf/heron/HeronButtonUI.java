package com.ibm.sysmgt.raidmgr.mgtGUI.plaf.heron;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * Push button UI drawn as a dog-eared rectangle like the toggle buttons of this look; one shared instance
 * serves every button.
 */
public class HeronButtonUI extends BasicButtonUI
{
    /**
     * Shared by every button, so it must hold no per-button state.
     */
    private final static HeronButtonUI buttonUI = new HeronButtonUI();

    public static ComponentUI createUI(JComponent c)
    {
        return buttonUI;
    }

    public void paint(Graphics g, JComponent c)
    {
        AbstractButton b = (AbstractButton) c;
        // The face is painted first so the superclass draws the text and icon over it; buttons
        // with content area filling off get no face.
        if (b.isContentAreaFilled())
            HeronToggleButtonUI.paintFace((Graphics2D) g, b);
        super.paint(g, c);
    }

    /**
     * Left empty so the basic pressed fill does not cover the dog-eared face.
     */
    protected void paintButtonPressed(Graphics g, AbstractButton b)
    {
        // the face painted in paint already shows the pressed state
    }
}
