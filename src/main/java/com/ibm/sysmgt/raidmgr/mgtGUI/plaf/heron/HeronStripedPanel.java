/*
 * Panel that covers its whole area with the HeronLookAndFeel striped texture. Because it is
 * opaque, Swing does not paint the components behind it.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.plaf.heron;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

public class HeronStripedPanel extends JPanel
{
    public HeronStripedPanel()
    {
        setOpaque(true);
    }

    public void paintComponent(Graphics g)
    {
        Graphics2D g2d = (Graphics2D)g;
        g2d.setPaint(HeronLookAndFeel.getStripedTexture());
        // super.paintComponent is not called, because the texture already covers the full bounds.
        g2d.fillRect(0, 0, getWidth(), getHeight());
    }
}
