package com.ibm.sysmgt.raidmgr.wizard.raidcfg.common;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

/**
 * Draws a pseudo-3D pie: each value from getValues() becomes a wedge sized as a percentage of 360
 * degrees, over a darker shadow band offset downward.
 */
public abstract class PieChart extends JComponent {
	/**
	 * Pie height is 0.75 of its width and the shadow drop is 0.12 of the width, so the full
	 * drawing needs 0.87 of the width in height.
	 */
	private static final double HEIGHT_FRACTION = 0.75;
	private static final double SHADOW_FRACTION = 0.12;

	Rectangle2D.Double outerRect; // Non-painted rectangle covering entire pie
	Rectangle2D.Double innerRect; // Non-painted rectangle covering entire pie, minus insets
	Rectangle2D.Double pieRect; // Pie within innerRect
	Rectangle2D.Double shadowRect; // Ellipse shadow below "top of pie"

	/**
	 * Draws the pie rectangle and shadow.
	 * The pie is centered within the component's insets.  Space not
	 * occupied by the pie keeps the background color.  Extra width or height is
	 * not utilized for pie chart elements like labels or legend.
	 */
	public void paint(Graphics g) {

		Graphics2D g2d = (Graphics2D) g;
		Dimension size = getSize();
  
		// Paint outer rect with background color
		// ** This erases any prior pie
		outerRect = new Rectangle2D.Double(0.0, 0.0, size.width, size.height);
		g2d.setColor(getBackground());
		g2d.fill(outerRect);


		// Define inner rect, from outer rect minus insets
		Insets insets = getInsets();
		innerRect =
			new Rectangle2D.Double(
				outerRect.x + insets.left,
				outerRect.y + insets.top,
				outerRect.width - (insets.left + insets.right),
				outerRect.height - (insets.top + insets.bottom));

		double pieWidth = 0.0;
		double pieHeight = 0.0;
		double shadowHeight = 0.0;
		double centerWidthAdjustment = 0.0;
		double centerHeightAdjustment = 0.0;

		// Define the pie and shadow rectangles.
		// If inner rect height is at least the needed proportion of width
		// (pie height plus shadow height), make pie width fill the inner rect,
		// otherwise, pie width is proportional to the inner rect height.
		if (innerRect.height >= innerRect.width * 0.87) {
			// Defined inner rect is tall compared with its width, so use available width.
			pieWidth = innerRect.width;

			// Pie height is FRACTION of width
			pieHeight = pieWidth * HEIGHT_FRACTION;

			// Shadow height is FRACTION of width
			shadowHeight = pieWidth * SHADOW_FRACTION;

			// Adjustment is defined inner height - heights / 2
			centerHeightAdjustment = (innerRect.height - (pieHeight + shadowHeight)) / 2.0;
		}
		else {

			// Defined inner rect with height to width proportion < fraction needed, so set height to fit inner rect.

			// Total height is pieHeight plus shadow height (pieHeight / HEIGHT_FRACTION * SHADOW_FRACTION),
			// so pieHeight = totalHeight / (1 + SHADOW_FRACTION / HEIGHT_FRACTION)
			double totalHeight = innerRect.height;
			// 0.8620689655172414 is 1 / (1 + 0.12 / 0.75) = 1 / 1.16; e.g. 116 px of height gives
			// a pie 100 px tall, 133.3 px wide, with a 16 px shadow.
			pieHeight = totalHeight * 0.8620689655172414;

			// Pie width is based on pieHeight times reciprical of FRACTION when calculating used height based on pie width
			pieWidth = pieHeight / HEIGHT_FRACTION;

			// Shadow height is FRACTION of width
			shadowHeight = pieWidth * SHADOW_FRACTION;

			// Adjustment is defined inner width - pieWidth / 2
			centerWidthAdjustment = (innerRect.width - pieWidth) / 2.0;
		}

		// Actual pie rectangle is limited to pie heightm and offset including available height not used or shadow.
		pieRect =
			new Rectangle2D.Double(
				innerRect.x + centerWidthAdjustment,
				innerRect.y + centerHeightAdjustment,
				pieWidth,
				pieHeight);

		// Shadow rectangle
		shadowRect =
			new Rectangle2D.Double(pieRect.x, pieRect.y + shadowHeight, pieRect.width, pieRect.height);

		// pc is the start angle of the current wedge and sum the running end angle, both in
		// degrees.
		double pc = 0.0, sum = 0.0, angle = 0.0;

		double[] data = getValues();

		// Return if no data values exist
		if (data.length == 0)
			return;

		Arc2D.Double[] wedgeArcs = new Arc2D.Double[data.length];
		Arc2D.Double[] topShadowArcs = new Arc2D.Double[data.length];
		Arc2D.Double[] bottomShadowArcs = new Arc2D.Double[data.length];

		// Define arc rectangles for each wedge, and top and bottom shadows.

		for (int loop = 0; loop < data.length; loop++) {
			pc = sum;
			// Values are percentages: 25.0 gives a 90 degree wedge. Values totalling under 100
			// leave a gap and over 100 overlap the first wedge.
			angle = (data[loop] / 100.0) * 360;
			sum += angle;

			wedgeArcs[loop] = new Arc2D.Double(pieRect, pc, angle, Arc2D.PIE);

			topShadowArcs[loop] = new Arc2D.Double(pieRect, pc, angle, Arc2D.OPEN);

			// Runs backward from the wedge's end angle on the shadow ellipse so that, appended
			// after the top arc, the path outlines a closed band.
			bottomShadowArcs[loop] = new Arc2D.Double(shadowRect, sum, 0 - angle, Arc2D.OPEN);
		}

		// Paint shadows

		for (int loop = 0; loop < data.length; loop++) {

			// Combine back and front shadow outlines into a single GeneralPath shape.
			GeneralPath shadowPath = new GeneralPath(topShadowArcs[loop]);
			// Connecting the two arcs joins the end of the top arc to the start of the reversed
			// bottom arc, closing the band's side.
			shadowPath.append(bottomShadowArcs[loop], true);

			g2d.setColor(getColor(loop).darker());
			g2d.fill(shadowPath);

			// Draw outline
			g2d.setColor(Color.black);
			g2d.draw(shadowPath);
		}

		// Paint pie on top of shadows

		for (int loop = 0; loop < data.length; loop++) {

			g2d.setColor(getColor(loop));
			g2d.fill(wedgeArcs[loop]);

			// Draw outline
			g2d.setColor(Color.black);
			g2d.draw(wedgeArcs[loop]);
		}

	}

	public abstract double[] getValues();

	/**
	 * Alternates red and blue by index; override for more colors.
	 */
	public Color getColor(int index) {
		return index % 2 == 0 ? Color.red : Color.blue;
	}
}
