/*
 * Swing look-and-feel delegate that draws tabbed-pane tabs as shapes with one corner cut off
 * diagonally, and frames the content area with a gap under the selected tab. BasicTabbedPaneUI's
 * painting calls the overridden hooks in turn: the background polygon, the outline, the content
 * border and the focus underline. All three colours are read from UIManager once, when the class
 * loads. Label shifting is turned off so a selected tab's text stays in place.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.plaf.heron;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Line2D;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

public class HeronTabbedPaneUI
extends BasicTabbedPaneUI
implements SwingConstants {

	/**
	 * Swing calls this static factory when the look and feel is installed on a tabbed pane, and
	 * each pane gets its own delegate.
	 */
	public static ComponentUI createUI(JComponent c) {
		return new HeronTabbedPaneUI();
	}

	/**
	 * Size in pixels of the cut corner; it is used as both the x and the y offset, so the cut is
	 * always a 45-degree diagonal.
	 */
	private static int DOGEAR = 6;
	/**
	 * These static fields are read once, so later changes to these UIManager keys do not reach
	 * already-loaded tabs.
	 */
	private static Color controlInactive = UIManager.getColor("controlInactive");
	private static Color control = UIManager.getColor("control");
	private static Color controlDkShadow = UIManager.getColor("controlDkShadow");

	protected void paintTabBackground(Graphics g, int tabPlacement, 
		int tabIndex, int x, int y, int w, int h, boolean isSelected) {
		Polygon p = new Polygon();
		// The fill reaches two pixels past the tab height, while paintTabBorder uses the unchanged
		// h, so the fill runs below the outline's y+h edge.
		h += 2;
		// LEFT cuts the top-left corner, BOTTOM the bottom-right, and RIGHT and TOP the top-right;
		// e.g. TOP with x=10, y=0, w=50 gives a top edge ending at (54,0) and a diagonal to
		// (60,6).
		switch(tabPlacement) {
			case LEFT:
				p.addPoint( x, y+h);
				p.addPoint( x, y+DOGEAR);
				p.addPoint( x+DOGEAR, y);
				p.addPoint( x+w, y);
				p.addPoint( x+w, y+h);
				break;
			case BOTTOM:
				p.addPoint( x, y);
				p.addPoint( x, y+h);
				p.addPoint( x+w-DOGEAR, y+h);
				p.addPoint( x+w, y+h-DOGEAR);
				p.addPoint( x+w, y);
				break;
			case RIGHT:
				p.addPoint( x, y+h);
				p.addPoint( x, y);
				p.addPoint( x+w-DOGEAR, y);
				p.addPoint( x+w, y+DOGEAR);
				p.addPoint( x+w, y+h);
				break;
			case TOP:
			default:
				p.addPoint( x, y+h);
				p.addPoint( x, y);
				p.addPoint( x+w-DOGEAR, y);
				p.addPoint( x+w, y+DOGEAR);
				p.addPoint( x+w, y+h);
				break;
		}
		Graphics2D g2d = (Graphics2D) g;
		// The selected tab uses the plain control colour and every other tab uses controlInactive.
		g2d.setPaint(isSelected ? control : controlInactive);
		g2d.fill(p);
	}

	protected void paintTabBorder(Graphics g, int tabPlacement,
        int tabIndex, int x, int y, int w, int h, boolean isSelected ) {
		Graphics2D g2d = (Graphics2D) g;
		g.setColor(controlDkShadow);
		// Each case draws three sides plus the diagonal and leaves open the side facing the
		// content, such as the bottom edge for TOP and the right edge for LEFT, so the tab merges
		// into the content frame.
		switch(tabPlacement) {
			case LEFT:
				g.drawLine(x+w, y     , x+DOGEAR, y    );
				g.drawLine(x+DOGEAR, y  , x, y+DOGEAR );
				g.drawLine(x, y+DOGEAR  , x, y+h      );
				g.drawLine(x, y+h       , x+w, y+h    );
				break;
			case BOTTOM:
				g.drawLine(x, y         , x, y+h      );
				g.drawLine(x, y+h       , x+w-DOGEAR, y+h );
				g.drawLine(x+w-DOGEAR, y+h, x+w, y+h-DOGEAR );
				g.drawLine(x+w, y+h-DOGEAR, x+w, y      );
				break;
			case RIGHT:
				g.drawLine(x, y         , x+w-DOGEAR, y        );
				g.drawLine(x+w-DOGEAR, y, x+w, y+DOGEAR );
				g.drawLine(x+w, y+DOGEAR, x+w, y+h      );
				g.drawLine(x+w, y+h, x, y+h );
				break;
			case TOP:
			default:
				g.drawLine(x, y+h, x, y);
				g.drawLine(x, y, x+w-DOGEAR, y);
				g.drawLine(x+w-DOGEAR, y, x+w, y+DOGEAR);
				g.drawLine(x+w, y+DOGEAR, x+w, y+h );
				break;
		}
	}

	/**
	 * Paints the border of the tabbed pane
	 *
	 * @param g	the <code>Graphics</code> object used for painting
	 * @see #paint
	 */
	protected void paintContentBorder(Graphics g, int tabPlacement, int selectedIndex) {
		if (selectedIndex < 0) {
			return;
		}
		Graphics2D g2d = (Graphics2D) g;
		// The stroke and colour set here stay on the Graphics passed in after this method returns.
		g2d.setStroke(new BasicStroke(1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g.setColor(tabPane.getForegroundAt(selectedIndex));
		int width = tabPane.getWidth();
		int height = tabPane.getHeight();
		Insets insets = tabPane.getInsets();

		// A valid selected index is ensured above; with no selected tab nothing is drawn.
		Rectangle rect = rects[selectedIndex];

		int x,y;
		switch(tabPlacement) {
			// LEFT (2) and RIGHT (4) placements get no content border.
			case 2:
			case 4:
				break;

			case 3: { // BOTTOM
				// runCount and maxTabHeight are layout fields of the superclass; the area height
				// covers every run of tabs.
				int tabAreaHeight = calculateTabAreaHeight(tabPlacement, runCount, maxTabHeight);

				int xx1 = insets.left;
				// For example, with zero insets, height 200 and a 30-pixel tab area, the frame's
				// open edge lies at y=168, just above the tabs.
				int yy1 = height - tabAreaHeight - insets.bottom - 2;
				int xx2 = xx1;
				int yy2 = insets.top;
				int xx3 = width - insets.right - 1;
				int yy3 = yy2;
				int xx4 = xx3;
				int yy4 = yy1;
				g.drawLine(xx1, yy1, xx2, yy2);
				g.drawLine(xx2, yy2, xx3, yy3);
				g.drawLine(xx3, yy3, xx4, yy4);

				// The edge along the tabs is drawn in two pieces, from the selected tab's right
				// end to the right corner and from its left end to the left corner, leaving a gap
				// exactly as wide as the selected tab.
				x = rect.x + rect.width;
				y = yy1;
				g.drawLine(x, y, xx4, yy4);

				x = rect.x;
				y = yy1;
				g.drawLine(x, y, xx1, yy1);

				break;
			}
			default: { // TOP (& default)
				int tabAreaHeight = calculateTabAreaHeight(tabPlacement, runCount, maxTabHeight);

				int xx1 = insets.left;
				// For example, with top inset 0 and a 30-pixel tab area, the frame's top edge is
				// at y=31 and the bottom edge at height-1.
				int yy1 = insets.top + tabAreaHeight + 1;
				int xx2 = xx1;
				int yy2 = height - insets.bottom - 1;
				int xx3 = width - insets.right - 1;
				int yy3 = yy2;
				int xx4 = xx3;
				int yy4 = yy1;
				g.drawLine(xx1, yy1, xx2, yy2);
				g.drawLine(xx2, yy2, xx3, yy3);
				g.drawLine(xx3, yy3, xx4, yy4);

				x = rect.x + rect.width;
				y = yy1;
				g.drawLine(x, y, xx4, yy4);

				x = rect.x;
				y = yy1;
				g.drawLine(x, y, xx1, yy1);

				break;
			}
		}
	}

	/**
	 *  Underlines the label text of the selected tab while the tabbed
	 *  pane has focus.
	 */
	protected void paintFocusIndicator(Graphics g, int tabPlacement, Rectangle[] rects, int tabIndex, Rectangle iconRect, Rectangle textRect, boolean isSelected) {
		if (tabPane.hasFocus() && isSelected) {
			Graphics2D g2d = (Graphics2D) g;
			// The line runs along the bottom of the text bounds for the full text width, in the
			// tab's own foreground colour.
			Shape baseline = new Line2D.Double(textRect.x, textRect.y+textRect.height,
				textRect.x+textRect.width, textRect.y+textRect.height);
			g.setColor(tabPane.getForegroundAt(tabIndex));
			g2d.setStroke(new BasicStroke(1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			g2d.draw(baseline);
		}
	}

	/**
	 * Overrides superclass method so that tab labels are never shifted.
	 * @return 0 for each tab
	 */
	protected int getTabLabelShiftX(int tabPlacement, int tabIndex, boolean isSelected) {
		return 0;
	}

	/**
	 * Overrides superclass method so that tab labels are never shifted.
	 * @return 0 for each tab
	 */
	protected int getTabLabelShiftY(int tabPlacement, int tabIndex, boolean isSelected) {
		return 0;
	}
}
