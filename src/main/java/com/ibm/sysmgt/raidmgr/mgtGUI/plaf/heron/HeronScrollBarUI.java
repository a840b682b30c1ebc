/*
 * Paints the scroll bar thumb as a shape with a cut corner and a bevel. The shape comes from a
 * HeronLookAndFeel path helper and is filled with the control colour. A two-pixel light highlight
 * runs along the top and left edges, and a shadow line runs inside the bottom and right edges. The
 * path and thumb rectangle are shared static scratch objects rebuilt on each call. A disabled
 * scroll bar or an empty thumb paints nothing.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.plaf.heron;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicScrollBarUI;

public class HeronScrollBarUI extends BasicScrollBarUI
{
    public static ComponentUI createUI(JComponent c)
    {
        return new HeronScrollBarUI();
    }

    private static GeneralPath path = new GeneralPath(GeneralPath.WIND_EVEN_ODD);

    private static Color controlLtHighlight = UIManager.getColor("controlLtHighlight");
    private static Color controlHighlight = UIManager.getColor("controlHighlight");
    private static Color control = UIManager.getColor("control");
    private static Color controlShadow = UIManager.getColor("controlShadow");
    private static Color controlDkShadow = UIManager.getColor("controlDkShadow");
    private static Color controlText = UIManager.getColor("controlText");
    private static Rectangle thumbRect = new Rectangle();

    protected void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds)
    {
        if(thumbBounds.isEmpty() || !scrollbar.isEnabled())
        {
            return;
        }

        Graphics2D g2d = (Graphics2D)g;
        // The width and height are reduced by one so outlines drawn at the right and bottom edges
        // stay inside the thumb's bounds.
        thumbRect.setBounds(thumbBounds.x, thumbBounds.y, thumbBounds.width-1, thumbBounds.height-1);

        HeronLookAndFeel.getLeftHandedDogEaredRectanglePath(path, thumbRect, 4);
        g2d.setPaint(controlDkShadow);
        g2d.draw(path);

        // The fill comes after the outline, so it paints over the inner half of the outline
        // stroke.
        g2d.setPaint(control);
        g2d.fill(path);

        //paint a highlight at the top and left
        path.reset();
        // The highlight runs from the top-right along the top, down the 4-pixel diagonal and the
        // left side, then back up one pixel further in. This gives a left edge two pixels wide.
        path.moveTo(thumbRect.x + thumbRect.width-1, thumbRect.y);
        path.lineTo(thumbRect.x + 4,thumbRect.y);
        path.lineTo(thumbRect.x, thumbRect.y+4);
        path.lineTo(thumbRect.x, thumbRect.y + thumbRect.height-2);
        path.lineTo(thumbRect.x+1, thumbRect.y + thumbRect.height - 2);
        path.lineTo(thumbRect.x+1, thumbRect.y+4);
        path.lineTo(thumbRect.x+5, thumbRect.y);

        g2d.setPaint(controlLtHighlight);
        g2d.draw(path);


        //paint a shadow at the bottom and right
        path.reset();
        // The shadow sits one pixel inside the bottom and right edges, cutting the bottom-right
        // corner with a 3-pixel diagonal.
        path.moveTo(thumbRect.x+2, thumbRect.y + thumbRect.height-2);
        path.lineTo(thumbRect.x + thumbRect.width-5,thumbRect.y + thumbRect.height-2);
        path.lineTo(thumbRect.x + thumbRect.width-2, thumbRect.y + thumbRect.height-5);
        path.lineTo(thumbRect.x + thumbRect.width-2, thumbRect.y+1);

        g2d.setPaint(controlShadow);
        g2d.draw(path);
    }
}
