/*
 * Paints a titled border whose outline is a rectangle with a cut top-right corner and a cut
 * bottom-left corner, leaving a gap in the top edge where the title string sits. The outline is
 * rebuilt in one shared static GeneralPath on every paint. The title is drawn as text and is not
 * part of the path. The insets are fixed and do not depend on the title font, so a tall font can
 * overflow the 15-pixel top inset.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.plaf.heron;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.geom.GeneralPath;

import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;

public class HeronDogEarTitleBorder extends AbstractBorder
{
    private static GeneralPath path = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
    private static Insets insets = new Insets(2,2,2,2);
    private static Color controlLtHighlight = UIManager.getColor("controlLtHighlight");
    private static Color controlHighlight = UIManager.getColor("controlHighlight");
    private static Color control = UIManager.getColor("control");
    private static Color controlShadow = UIManager.getColor("controlShadow");
    private static Color controlDkShadow = UIManager.getColor("controlDkShadow");
    private static Color controlText = UIManager.getColor("controlText");
    private static int NOTCH = 5;

    private static int TEXT_POSITION = 25;

    private String title;

    public HeronDogEarTitleBorder (String title)
    {
        this.title = title;
    }

    public void paintBorder (Component c, Graphics g, int x, int y, int width, int height)
    {
        Graphics2D g2d = (Graphics2D) g;
        g2d.translate(x,y);

        // Shrinking both sizes by one keeps the strokes at the far edges inside the area, since a
        // one-pixel line at x = width would fall just outside it.
        height--;
        width--;

        FontMetrics fm = c.getFontMetrics(c.getFont());
        int stringWidth = fm.stringWidth(title);
        int stringHeight = fm.getHeight();

        //draw the outline with cut corners, leaving a gap for the title
        path.reset();
        path.moveTo(0, height - NOTCH);
        path.lineTo(0, 3);
        // The top edge stops 5 pixels before the title, at x = 20, and resumes 10 pixels past its
        // end. With a title 40 pixels wide it resumes at 25 + 40 + 10 = 75.
        path.lineTo(TEXT_POSITION - 5, 3);

        // The text is drawn before the paint is set, so it uses whatever colour the caller left on
        // the graphics. Its baseline is half the font height plus 2, for example 16 / 2 + 2 = 10.
        g2d.drawString(title, TEXT_POSITION, (stringHeight / 2) + 2);

        path.moveTo(TEXT_POSITION + stringWidth + 10, 3);
        path.lineTo(width - NOTCH, 3);
        // The diagonal from (width - 5, 3) to (width, 8) forms the cut top-right corner, and the
        // closing segments form the matching bottom-left cut.
        path.lineTo(width, NOTCH + 3);
        path.lineTo(width, height);
        path.lineTo(NOTCH, height);
        path.lineTo(0, height - NOTCH);

        g2d.setPaint(UIManager.getColor("controlShadow"));
        g2d.draw(path);
        // The translation is undone so the caller's graphics keeps its original origin.
        g2d.translate(-x,-y);

   }

    public boolean isBorderOpaque()
    {
        return false;
    }

    public Insets getBorderInsets (Component c)
    {
        return new Insets(15,10,3,10);
    }
}
