package com.ibm.sysmgt.raidmgr.mgtGUI.plaf.heron;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;

import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * The look and feel of the management GUI: Metal with its own button, check box, radio
 * button, scroll bar, tabbed pane, tool bar, combo box, password field and option pane UIs, and the
 * dog-eared shapes and striped texture they paint with.
 */
public class HeronLookAndFeel extends MetalLookAndFeel
{
    /**
     * The class names below are built from this prefix, so it must match this package: UIManager
     * loads each UI class by name and calls its static createUI.
     */
    private static final String PACKAGE = "com.ibm.sysmgt.raidmgr.mgtGUI.plaf.heron.";

    private static TexturePaint stripedTexture;

    public String getName()
    {
        return "Heron";
    }

    public String getID()
    {
        return "Heron";
    }

    public String getDescription()
    {
        return "Heron look and feel";
    }

    public boolean isNativeLookAndFeel()
    {
        return false;
    }

    public boolean isSupportedLookAndFeel()
    {
        return true;
    }

    protected void initClassDefaults(UIDefaults table)
    {
        super.initClassDefaults(table);
        // Maps each Swing UI class ID to the class of this package that draws it; IDs not listed
        // keep the Metal UI.
        table.putDefaults(new Object[] {
            "ButtonUI", PACKAGE + "HeronButtonUI",
            "CheckBoxUI", PACKAGE + "HeronCheckBoxUI",
            "ComboBoxUI", PACKAGE + "HeronComboBoxUI",
            "OptionPaneUI", PACKAGE + "HeronOptionPaneUI",
            "PasswordFieldUI", PACKAGE + "HeronPasswordFieldUI",
            "RadioButtonUI", PACKAGE + "HeronRadioButtonUI",
            "ScrollBarUI", PACKAGE + "HeronScrollBarUI",
            "TabbedPaneUI", PACKAGE + "HeronTabbedPaneUI",
            "ToggleButtonUI", PACKAGE + "HeronToggleButtonUI",
            "ToolBarUI", PACKAGE + "HeronToolBarUI",
        });
    }

    protected void initComponentDefaults(UIDefaults table)
    {
        // The superclass goes first, so the textHighlight, textText and control colors read below
        // already exist.
        super.initComponentDefaults(table);
        table.put("white", Color.white);
        // the custom keys the views ask JCRMColorManager for, as the Windows mapping defines them
        table.put("selection", table.getColor("textHighlight"));
        table.put("selectionBorder", table.getColor("textText"));
        table.put("memberHighlight", table.getColor("textHighlight").brighter());
        table.put("spareHighlight", Color.decode("#E1D8A9"));
        // An existing controlInactive from the superclass is kept.
        if (table.getColor("controlInactive") == null)
            table.put("controlInactive", table.getColor("control").brighter());
    }

    /**
     * Returns the texture of thin horizontal stripes that fills tool bars and striped panels.
     */
    public static synchronized Paint getStripedTexture()
    {
        // Built once, on first use, from the colors then in UIManager; later changes to control or
        // controlLtHighlight do not reach it.
        if (stripedTexture == null)
        {
            Color control = UIManager.getColor("control");
            if (control == null)
                control = Color.lightGray;
            // A 4×4 tile with rows 0 and 2 light and rows 1 and 3 in the control color; repeated
            // over the area, it gives one-pixel stripes two pixels apart.
            BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(control);
            g.fillRect(0, 0, 4, 4);
            g.setColor(UIManager.getColor("controlLtHighlight") == null ? Color.white : UIManager.getColor("controlLtHighlight"));
            g.drawLine(0, 0, 3, 0);
            g.drawLine(0, 2, 3, 2);
            g.dispose();
            stripedTexture = new TexturePaint(image, new Rectangle(0, 0, 4, 4));
        }
        return stripedTexture;
    }

    /**
     * Resets path to the outline of rect with its top-right and bottom-left corners cut off by
     * diagonals of the given size.
     */
    public static void getDogEaredRectanglePath(GeneralPath path, Rectangle rect, int corner)
    {
        // Example: rect (0, 0, 20, 10) and corner 4 give the points (0,0), (16,0), (20,4),
        // (20,10), (4,10), (0,6). A corner larger than the width or height makes the edges cross.
        path.reset();
        path.moveTo(rect.x, rect.y);
        path.lineTo(rect.x + rect.width - corner, rect.y);
        path.lineTo(rect.x + rect.width, rect.y + corner);
        path.lineTo(rect.x + rect.width, rect.y + rect.height);
        path.lineTo(rect.x + corner, rect.y + rect.height);
        path.lineTo(rect.x, rect.y + rect.height - corner);
        path.closePath();
    }

    /**
     * Resets path to the outline of rect with its top-left and bottom-right corners cut off by
     * diagonals of the given size.
     */
    public static void getLeftHandedDogEaredRectanglePath(GeneralPath path, Rectangle rect, int corner)
    {
        // Example: rect (0, 0, 20, 10) and corner 4 give the points (4,0), (20,0), (20,6),
        // (16,10), (0,10), (0,4).
        path.reset();
        path.moveTo(rect.x + corner, rect.y);
        path.lineTo(rect.x + rect.width, rect.y);
        path.lineTo(rect.x + rect.width, rect.y + rect.height - corner);
        path.lineTo(rect.x + rect.width - corner, rect.y + rect.height);
        path.lineTo(rect.x, rect.y + rect.height);
        path.lineTo(rect.x, rect.y + corner);
        path.closePath();
    }
}
