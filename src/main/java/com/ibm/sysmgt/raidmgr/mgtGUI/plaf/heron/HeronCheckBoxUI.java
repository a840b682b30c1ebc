/*
 * Paints check boxes for the Heron look and feel: paint lays out icon and text with
 * SwingUtilities.layoutCompoundLabel, then draws the background, a bevelled dog-eared box, an
 * optional focus ring, the check mark when selected, and the text. One UI instance serves every
 * check box, and the layout rectangles, path and colors are static, so paint is synchronized on
 * that instance. Colors are read from UIManager once, when the class loads.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.plaf.heron;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.text.View;

public class HeronCheckBoxUI extends HeronRadioButtonUI
{
     /**
      * Returned for every component by createUI; all per-component data is read from the component
      * at paint time.
      */
     private static final HeronCheckBoxUI checkboxUI = new HeronCheckBoxUI();
     private static final String propertyPrefix = "CheckBox.";


     public static ComponentUI createUI(JComponent b)
     {
	return checkboxUI;
    }

     public String getPropertyPrefix()
     {
	return propertyPrefix;
     }

     /**
      * Scratch geometry reused across paints; each paint overwrites it, which is why paint is
      * synchronized.
      */
     private static Dimension size = new Dimension();
     private static Rectangle viewRect = new Rectangle();
     private static Rectangle iconRect = new Rectangle();
     private static Rectangle textRect = new Rectangle();
     private static GeneralPath path = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
     private static Color controlLtHighlight = UIManager.getColor("controlLtHighlight");
     private static Color controlHighlight = UIManager.getColor("controlHighlight");
     private static Color control = UIManager.getColor("control");
     private static Color controlShadow = UIManager.getColor("controlShadow");
     private static Color controlDkShadow = UIManager.getColor("controlDkShadow");
     private static Color controlText = UIManager.getColor("controlText");

     public synchronized void paint(Graphics g, JComponent c)
     {
        Graphics2D g2d = (Graphics2D)g;

	    g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
			RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);

	AbstractButton b = (AbstractButton) c;
	ButtonModel model = b.getModel();

        Font f = c.getFont();
        g2d.setFont(f);
        FontMetrics fm = g2d.getFontMetrics();

        // getSize fills the existing Dimension instead of allocating, and the view covers the
        // whole button from (0,0).
        size = b.getSize(size);
        viewRect.y = viewRect.x = 0;
        viewRect.width=size.width;
        viewRect.height=size.height;

	// The icon and text rectangles are zeroed so layoutCompoundLabel does not start from the
	// previous button's values.
	iconRect.x = iconRect.y = iconRect.width = iconRect.height = 0;
	textRect.x = textRect.y = textRect.width = textRect.height = 0;

	Icon altIcon = b.getIcon();
        Icon selectedIcon = null;
	Icon disabledIcon = null;

	// When the button has no icon of its own, the default check box icon decides the box size; the
	// call returns the text, possibly clipped, and writes positions into iconRect and textRect.
	String text = SwingUtilities.layoutCompoundLabel(
	    c, fm, b.getText(), altIcon != null ? altIcon : getDefaultIcon(),
	    b.getVerticalAlignment(), b.getHorizontalAlignment(),
	    b.getVerticalTextPosition(), b.getHorizontalTextPosition(),
	    viewRect, iconRect, textRect,
            getDefaultTextIconGap( b ) );

	// fill background
	if(c.isOpaque()) {
	    g2d.setColor(b.getBackground());
	    g2d.fillRect(0,0, size.width, size.height);
	}

	// Paint the check box background
	paintIconBackground(g2d,c,iconRect);

	// draw the focus ring if we have the focus and are supposed to draw it
	if ( b.hasFocus() && b.isFocusPainted() )
            paintFocus(g2d, iconRect);

	if(model.isSelected())
            paintIconCheck(g2d,c, iconRect);

	// Draw the Text
	if(text != null) {
	    View v = (View) c.getClientProperty(BasicHTML.propertyKey);
	    if (v != null) {
		v.paint(g2d, textRect);
	    } else {
		// HTML text paints through its View; plain text uses dark shadow when enabled and shadow
		// when disabled, underlines the mnemonic, and sits on a baseline at textRect.y plus the
		// font ascent.
		g2d.setColor(model.isEnabled()? controlDkShadow : controlShadow);
		BasicGraphicsUtils.drawString(g2d,text, model.getMnemonic(),
		    textRect.x, textRect.y + fm.getAscent());
	    }
	}
    }

    /** Paint the check box's background area
    */
    protected void paintIconBackground(Graphics g, JComponent c, Rectangle iconRect)
    {
	Graphics2D g2d = (Graphics2D)g;

	AbstractButton b = (AbstractButton)c;
	ButtonModel model = b.getModel();

        // The box is inset 2 pixels on each side; e.g. a 13x13 icon at (0,0) gives a 9x9 box at
        // (2,2).
        Rectangle rect = new Rectangle(iconRect.x+2, iconRect.y+2,
                                       iconRect.width-4, iconRect.height-4);
	HeronLookAndFeel.getDogEaredRectanglePath(path, rect, 2);

	g2d.setPaint((model.isEnabled())? control : controlShadow);
	g2d.fill(path);
	g2d.setPaint(controlDkShadow);
	g2d.draw(path);

	if (model.isEnabled())
	{
	    path.reset();
	    path.moveTo(rect.x+2, rect.y+rect.height-4);
	    path.lineTo(rect.x+2, rect.y+2);
	    path.lineTo(rect.x+rect.width-4, rect.y+2);

	    // The top-left and bottom-right bevel colors swap while the button is both armed and
	    // pressed, so the box looks sunken during a click; disabled boxes get no bevel.
	    g2d.setPaint((model.isArmed() && model.isPressed())?
                controlShadow : controlHighlight);
	    g2d.draw(path);

	    path.reset();
	    path.moveTo(rect.x+2, rect.y+rect.height-1);
	    path.lineTo(rect.x+rect.width-1, rect.y+rect.height-1);
	    path.lineTo(rect.x+rect.width-1, rect.y+2);

	    g2d.setPaint((model.isArmed() && model.isPressed())?
                controlHighlight: controlShadow);
	    g2d.draw(path);
	}
    }

    /** Paint the focus ring around the icon
    */
    protected void paintFocus(Graphics g, Rectangle iconRect)
    {
        Graphics2D g2d = (Graphics2D)g;
        Rectangle temp;

        // Draws a 2-pixel shadow ring one pixel inside the icon, then a 1-pixel dark ring on the
        // icon bounds, leaving a default 1-pixel stroke for later drawing.
        temp = new Rectangle(iconRect.x+1, iconRect.y+1,
                                    iconRect.width-1, iconRect.height-1);
        HeronLookAndFeel.getDogEaredRectanglePath(path, temp, 3);
        g2d.setPaint(controlShadow);
        g2d.setStroke(new BasicStroke(2.0f));
        g2d.draw(path);

        HeronLookAndFeel.getDogEaredRectanglePath(path, iconRect, 3);
        g2d.setPaint(controlDkShadow);
        g2d.setStroke(new BasicStroke());
        g2d.draw(path);
    }

    /**
     * Paint the check mark
     */
    protected void paintIconCheck(Graphics g, JComponent c, Rectangle iconRect)
    {
        Graphics2D g2d = (Graphics2D)g;
        g2d.setPaint(controlDkShadow);

        // Three pairs of segments, each a pixel lower or wider than the last, form a thickened
        // check; the offsets are fixed pixels, so the mark covers x+5 to x+15 and y+2 to y+10
        // whatever the icon size.
        Shape topLLine = new Line2D.Double(iconRect.x+6, iconRect.y+6,
                                 iconRect.x+8, iconRect.y+8);
        Shape bottomLLine = new Line2D.Double(iconRect.x+8, iconRect.y+8,
                                 iconRect.x+14, iconRect.y+2);

        Shape topDLine = new Line2D.Double(iconRect.x+5, iconRect.y+6,
                                 iconRect.x+8, iconRect.y+9);
        Shape bottomDLine = new Line2D.Double(iconRect.x+8, iconRect.y+9,
                                 iconRect.x+15, iconRect.y+2);

        Shape topHLine = new Line2D.Double(iconRect.x+5, iconRect.y+7,
                                 iconRect.x+8, iconRect.y+10);
        Shape bottomHLine = new Line2D.Double(iconRect.x+8, iconRect.y+10,
                                 iconRect.x+15, iconRect.y+3);

	g2d.draw(topLLine);
	g2d.draw(bottomLLine);

        g2d.draw(topDLine);
        g2d.draw(bottomDLine);

	g2d.draw(topHLine);
	g2d.draw(bottomHLine);
    }
}
