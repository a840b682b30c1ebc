/*
 * Paints radio buttons as octagonal marks with plain, non-antialiased text, in place of the basic
 * look's icon painting. createUI hands out one shared instance, so the icon and its initialised
 * flag are shared by every radio button. The icon is read from the UI defaults on the first
 * install, and read again only after an uninstall clears the flag. Painting and preferred-size
 * calculation reuse static scratch rectangles and a single GeneralPath, which are reset before
 * each use. paint is synchronized on the shared instance while it fills them. The icon rectangle
 * from layout decides where both the focus octagon and the button octagon are drawn.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.plaf.heron;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.GeneralPath;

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

public class HeronRadioButtonUI extends HeronToggleButtonUI
{
    /**
     * Every radio button using this UI shares this single instance and its fields.
     */
    private final static HeronRadioButtonUI radioButtonUI = new HeronRadioButtonUI();

    private final static String propertyPrefix = "RadioButton" + ".";

    protected Icon icon;

    private boolean defaults_initialized = false;

    public static ComponentUI createUI(JComponent b)
    {
        return radioButtonUI;
    }

    protected String getPropertyPrefix()
    {
        return propertyPrefix;
    }

    protected void installDefaults(AbstractButton b)
    {
        super.installDefaults(b);
        // The flag makes only the first install after construction or uninstall load the icon, so
        // later buttons reuse the icon already loaded.
        if (!defaults_initialized)
        {
            icon = UIManager.getIcon(getPropertyPrefix() + "icon");
            defaults_initialized = true;
        }
    }

    protected void uninstallDefaults(AbstractButton b)
    {
        super.uninstallDefaults(b);
        defaults_initialized = false;
    }

    /**
     * Returns the default icon for the button.
     */
    public Icon getDefaultIcon()
    {
        return icon;
    }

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
        Graphics2D g2d = (Graphics2D) g;
        // Text antialiasing is switched off on the caller's graphics and is not restored
        // afterwards.
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);

        AbstractButton b = (AbstractButton) c;
        ButtonModel model = b.getModel();

        String text = null;

        Font f = c.getFont();
        g2d.setFont(f);
        FontMetrics fm = g2d.getFontMetrics();
        //lay out within the full size of the button, ignoring its insets
        size = b.getSize(size);

        viewRect.x = viewRect.y = 0;
        viewRect.width = size.width;
        viewRect.height = size.height;

        // layoutCompoundLabel writes into these rectangles, so they are zeroed to stop values from
        // an earlier paint from affecting this layout.
        iconRect.x = iconRect.y = iconRect.width = iconRect.height = 0;
        textRect.x = textRect.y = textRect.width = textRect.height = 0;

        Icon altIcon = b.getIcon();

        Icon selectedIcon = null;
        Icon disabledIcon = null;

        // The returned text may be clipped with an ellipsis to fit viewRect. The button's own icon
        // takes priority over the default icon when placing the text.
        text = SwingUtilities.layoutCompoundLabel(c, fm, b.getText(), altIcon != null ? altIcon : getDefaultIcon(), b
                .getVerticalAlignment(), b.getHorizontalAlignment(), b.getVerticalTextPosition(), b
                .getHorizontalTextPosition(), viewRect, iconRect, textRect, getDefaultTextIconGap(b));

        // fill background
        if (c.isOpaque())
        {
            g2d.setColor(b.getBackground());
            g2d.fillRect(0, 0, size.width, size.height);
        }

        // Paint the focus
        if (b.hasFocus() && b.isFocusPainted())
        {
            // The focus octagon spans offsets 0 to 14 and is painted before the button octagon (2
            // to 12), so it shows as a ring around the button.
            paintFocus(g2d, iconRect);
        }

        // paint the radio button
        paintIconBackground(g2d, c, iconRect);

        // Draw the Text
        if (text != null)
        {
            View v = (View) c.getClientProperty(BasicHTML.propertyKey);
            if (v != null)
            {
                v.paint(g2d, textRect);
            } else
            {
                // Plain text ignores the button's foreground: it is drawn dark-shadow when enabled
                // and shadow when disabled. HTML text goes through its View instead.
                g2d.setColor(model.isEnabled() ? controlDkShadow : controlShadow);
                // The mnemonic character is underlined. The baseline is the top of textRect plus
                // the font ascent.
                BasicGraphicsUtils.drawString(g2d, text, model.getMnemonic(), textRect.x, textRect.y + fm.getAscent());
            }
        }
    }

    protected void paintFocus(Graphics g, Rectangle rect)
    {
        Graphics2D g2d = (Graphics2D) g;
        path.reset();
        // The eight points trace an octagon with 4-pixel corner cuts inside a 15 by 15 box
        // starting at the icon rectangle's origin.
        path.moveTo(rect.x + 4, rect.y);
        path.lineTo(rect.x + 10, rect.y);
        path.lineTo(rect.x + 14, rect.y + 4);
        path.lineTo(rect.x + 14, rect.y + 10);
        path.lineTo(rect.x + 10, rect.y + 14);
        path.lineTo(rect.x + 4, rect.y + 14);
        path.lineTo(rect.x, rect.y + 10);
        path.lineTo(rect.x, rect.y + 4);
        path.closePath();
        g2d.setPaint(controlShadow);
        g2d.fill(path);
        g2d.setPaint(controlDkShadow);
        g2d.draw(path);
    }

    protected void paintIconBackground(Graphics g, JComponent c, Rectangle rect)
    {
        Graphics2D g2d = (Graphics2D) g;
        AbstractButton b = (AbstractButton) c;
        ButtonModel model = b.getModel();

        path.reset();
        path.moveTo(rect.x + 5, rect.y + 2);
        path.lineTo(rect.x + 9, rect.y + 2);
        path.lineTo(rect.x + 12, rect.y + 5);
        path.lineTo(rect.x + 12, rect.y + 9);
        path.lineTo(rect.x + 9, rect.y + 12);
        path.lineTo(rect.x + 5, rect.y + 12);
        path.lineTo(rect.x + 2, rect.y + 9);
        path.lineTo(rect.x + 2, rect.y + 5);
        path.closePath();
        // The outer octagon spans offsets 2 to 12. It is filled with shadow when enabled and with
        // control when disabled, so a disabled button shows no bevel or selection dot.
        g2d.setPaint(model.isEnabled() ? controlShadow : control);
        g2d.fill(path);
        g2d.setPaint(controlDkShadow);
        g2d.draw(path);

        if (model.isEnabled())
        {
            // These two short control-coloured strokes lighten the inside of the left and top
            // edges, next to the light highlight drawn below.
            path.reset();
            path.moveTo(rect.x + 3, rect.y + 9);
            path.lineTo(rect.x + 3, rect.y + 5);
            g2d.setPaint(control);
            g2d.draw(path);

            path.reset();
            path.moveTo(rect.x + 7, rect.y + 3);
            path.lineTo(rect.x + 9, rect.y + 3);
            g2d.setPaint(control);
            g2d.draw(path);

            //draw the highlight at the top
            path.reset();
            path.moveTo(rect.x + 4, rect.y + 5);
            path.lineTo(rect.x + 4, rect.y + 4);
            path.lineTo(rect.x + 5, rect.y + 4);
            path.lineTo(rect.x + 5, rect.y + 3);
            path.lineTo(rect.x + 6, rect.y + 3);
            g2d.setPaint(controlLtHighlight);
            g2d.draw(path);

            path.reset();
            path.moveTo(rect.x + 6, rect.y + 4);
            path.lineTo(rect.x + 8, rect.y + 4);
            path.lineTo(rect.x + 10, rect.y + 6);
            path.lineTo(rect.x + 10, rect.y + 8);
            path.lineTo(rect.x + 8, rect.y + 10);
            path.lineTo(rect.x + 6, rect.y + 10);
            path.lineTo(rect.x + 4, rect.y + 8);
            path.lineTo(rect.x + 4, rect.y + 6);
            path.closePath();

            // The inner octagon (offsets 4 to 10) is filled black only when selected but is always
            // outlined, so an unselected enabled button shows an empty ring.
            if (model.isSelected())
            {
                g2d.setPaint(Color.black);
                g2d.fill(path);
            }

            g2d.setPaint(controlDkShadow);
            g2d.draw(path);

        }
    }

    private static Rectangle prefViewRect = new Rectangle();

    private static Rectangle prefIconRect = new Rectangle();

    private static Rectangle prefTextRect = new Rectangle();

    private static Insets prefInsets = new Insets(0,0,0,0);

    /**
     * Lays the icon and text out in an effectively unbounded view, measures the box enclosing
     * both, and adds the button's insets.
     */
    public Dimension getPreferredSize(JComponent c)
    {

        // if the button has components, let Swing handle the layout
        if (c.getComponentCount() > 0)
        {
            // A null preferred size makes JComponent fall back to its layout manager.
            return null;
        }

        //get all the stuff we need to find the preferred size
        AbstractButton b = (AbstractButton) c;

        String text = b.getText();

        Icon buttonIcon = b.getIcon();
        if (buttonIcon == null)
            buttonIcon = getDefaultIcon();

        Font font = b.getFont();
        FontMetrics fm = c.getFontMetrics(font);

        prefViewRect.x = prefViewRect.y = 0;
        prefViewRect.width = Short.MAX_VALUE;
        prefViewRect.height = Short.MAX_VALUE;

        prefIconRect.x = prefIconRect.y = prefIconRect.width = prefIconRect.height = 0;
        prefTextRect.x = prefTextRect.y = prefTextRect.width = prefTextRect.height = 0;

        // layout the text and icon
        SwingUtilities.layoutCompoundLabel(c, fm, text, buttonIcon,

        b.getVerticalAlignment(), b.getHorizontalAlignment(),

                b.getVerticalTextPosition(), b.getHorizontalTextPosition(),

                prefViewRect, prefIconRect, prefTextRect,

                text == null ? 0 : getDefaultTextIconGap(b));

        //find out the area containing both the icon and text
        int x1 = Math.min(prefIconRect.x, prefTextRect.x);

        int x2 = Math.max(prefIconRect.x + prefIconRect.width, prefTextRect.x + prefTextRect.width);

        int y1 = Math.min(prefIconRect.y, prefTextRect.y);

        int y2 = Math.max(prefIconRect.y + prefIconRect.height, prefTextRect.y + prefTextRect.height);

        // For example, an icon at x = 0 with width 13 and text at x = 17 with width 40 give x1 =
        // 0, x2 = 57 and a width of 57 before insets.
        int width = (x2 - x1);
        int height = (y2 - y1);

        //add the insets
        prefInsets = b.getInsets(prefInsets);
        width += prefInsets.left + prefInsets.right;
        height += prefInsets.top + prefInsets.bottom;

        return new Dimension(width, height);
    }

}
