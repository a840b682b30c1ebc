/*
 * Swing delegate that paints a whole toolbar itself. It draws a white backdrop, a control-coloured
 * body with cut corners, light top and left edges and shaded bottom and right edges. It then adds
 * a dotted grip line near the left edge and a striped texture to its right. One static GeneralPath
 * is rebuilt for each shape in turn.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.plaf.heron;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToolBarUI;

public class HeronToolBarUI
extends BasicToolBarUI {

	public static ComponentUI createUI(JComponent c) {
		return new HeronToolBarUI();
	}

	/**
	 * One path shared by every toolbar this class paints; each section after the first resets it
	 * before building its shape.
	 */
	private static GeneralPath path = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
	private static Color control = UIManager.getColor("control");
	private static Color controlInactive = UIManager.getColor("controlInactive");
	private static Stroke dottedStroke;
	static {
		// One unit on and one unit off, so the grip line is drawn as single-pixel dots.
		float[] dashPattern = {1.0f, 1.0f};
		dottedStroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
			BasicStroke.JOIN_BEVEL, 0.0f, dashPattern, 1.0f);
	}

	/**
	 * Calling paint directly skips ComponentUI.update's background fill for opaque components;
	 * paint covers the whole area with white first instead.
	 */
	public void update(Graphics g, JComponent c) {
		paint(g,c);
	}

   public void paint(Graphics g, JComponent c) {
		Graphics2D g2d = (Graphics2D)g;
		// One pixel less than the size in each direction, so edges drawn at the right and bottom
		// fall inside the component.
		Rectangle rect = new Rectangle(0,0,c.getWidth()-1,c.getHeight()-1);
		
		g2d.setPaint(UIManager.getColor("white"));
		g2d.fill(rect);

		HeronLookAndFeel.getDogEaredRectanglePath(path, rect, 6);
		g2d.setPaint(UIManager.getColor("control"));
		g2d.fill(path);

		path.reset();
		// The highlight starts 6 pixels above the bottom-left corner and runs up the left side and
		// along the top.
		path.moveTo(rect.x, rect.y+rect.height-6);
		path.lineTo(rect.x, rect.y);
		path.lineTo(rect.x + rect.width, rect.y);
		g2d.setPaint(UIManager.getColor("controlLtHighlight"));
		g2d.draw(path);

		path.reset();
		path.moveTo(rect.x, rect.y+rect.height-6);
		// The shadow follows the cut bottom-left diagonal, the bottom, and the right side up to 6
		// pixels below the top.
		path.lineTo(rect.x+6, rect.y+rect.height);
		path.lineTo(rect.x+rect.width, rect.y+rect.height);
		path.lineTo(rect.x+rect.width, rect.y+6);
		g2d.setPaint(UIManager.getColor("controlShadow"));
		g2d.draw(path);

		// striped area to the right of the grip line
		path.reset();
		// The striped area starts at x=13, just right of the grip line at x=10, and its top-right
		// corner is cut from (width-10, 1) to (width-2, 9).
		path.moveTo(rect.x+1+12, rect.y+1);
		path.lineTo(rect.x+1+12, rect.y + rect.height - 1);
		path.lineTo(rect.x+rect.width-2, rect.y + rect.height - 1);
		path.lineTo(rect.x+rect.width-2, rect.y + 9);
		path.lineTo(rect.x + rect.width - 10, rect.y + 1);
		path.closePath();
		g2d.setPaint(HeronLookAndFeel.getStripedTexture());
		g2d.fill(path);

		// The previous stroke is restored so the dotted stroke does not carry over to later
		// painting on this Graphics.
		Stroke s = g2d.getStroke();
		g2d.setStroke(dottedStroke);
		g2d.setPaint(UIManager.getColor("controlShadow"));
		g2d.drawLine(rect.x+10, rect.y+1, rect.x+10, rect.y + rect.height -1);
		g2d.setStroke(s);
	}

}
