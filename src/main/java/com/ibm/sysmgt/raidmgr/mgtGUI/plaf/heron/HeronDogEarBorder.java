/*
 * Paints a border as a rectangle whose bottom-left corner is cut off by a small filled triangle,
 * with light top and left edges and a shadowed right edge, bottom and diagonal.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.plaf.heron;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.geom.GeneralPath;

import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;

public class HeronDogEarBorder extends AbstractBorder
{
    private static GeneralPath path = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
    private static Insets insets = new Insets(2, 2, 2, 2);
    private static Color controlLtHighlight = UIManager.getColor("controlLtHighlight");
    private static Color controlHighlight = UIManager.getColor("controlHighlight");
    private static Color control = UIManager.getColor("control");
    private static Color controlShadow = UIManager.getColor("controlShadow");
    private static Color controlDkShadow = UIManager.getColor("controlDkShadow");
    private static Color controlText = UIManager.getColor("controlText");

    /**
     * Size in pixels of the cut corner along both edges.
     */
    private static int NOTCH = 5;

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
    {
	Graphics2D g2d = (Graphics2D)g;
	// The translation lets the paths use coordinates relative to the border; it is undone at the
	// end.
	g2d.translate(x, y);

	// Reducing width and height puts lines on the last pixel inside the area; e.g. 100x20 gives a
	// right edge at x=99 and a triangle at (0,19), (5,19), (0,14).
	height--;
	width--;

	path.reset();
	path.moveTo(0, height);
	path.lineTo(NOTCH, height);
	path.lineTo(0, height-NOTCH);
	path.closePath();
	// Colors are fetched from UIManager on every paint rather than from the static fields.
	g2d.setPaint(UIManager.getColor("controlLtHighlight"));
	g2d.draw(path);
	g2d.fill(path);

	path.reset();
	path.moveTo(0, height-NOTCH);
	path.lineTo(0, 0);
	path.lineTo(width, 0);
	g2d.setPaint(UIManager.getColor("controlLtHighlight"));
	g2d.draw(path);

	path.reset();
	path.moveTo(width, 1);
	path.lineTo(width, height);
	path.lineTo(NOTCH, height);
	path.lineTo(0, height-NOTCH);
	g2d.setPaint(UIManager.getColor("controlShadow"));
	g2d.draw(path);
	g2d.translate(-x, -y);
    }

    public boolean isBorderOpaque() { return false; }

}
