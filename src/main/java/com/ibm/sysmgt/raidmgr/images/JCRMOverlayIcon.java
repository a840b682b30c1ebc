/*
 * Draws a base image with up to nine smaller overlay images on top, at its corners, its edge
 * midpoints or fixed offsets. The constructor reads overlay file names from a map keyed by
 * position phrases and loads each one through a second static cache that sits over JCRMImageIcon's
 * cache. paintIcon draws the base image first and then each overlay that is present. Each
 * overlay's place is worked out from the base image's size and its own size. Overlays are fixed at
 * construction, because no method here changes them afterwards.
 */
package com.ibm.sysmgt.raidmgr.images;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.ImageObserver;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

public class JCRMOverlayIcon extends ImageIcon
{
    private JCRMImageIcon baseIcon;
    private JCRMImageIcon topLeftIcon;
    private JCRMImageIcon topCenterIcon;
    private JCRMImageIcon topRightIcon;
    private JCRMImageIcon bottomLeftIcon;
    private JCRMImageIcon bottomCenterIcon;
    private JCRMImageIcon bottomRightIcon;
    private JCRMImageIcon centerIcon;
    private JCRMImageIcon centerLeftIcon;
    private JCRMImageIcon centerRightIcon;

    /**
     * Holds, for each file name, the same instance that JCRMImageIcon's own cache holds, because
     * entries are filled from JCRMImageIcon.getIcon.
     */
    private static Hashtable images = new Hashtable();
    static Class jcrmOverlayIconClass;
    private static Logger logger = Logger.getLogger(jcrmOverlayIconClass == null ? (jcrmOverlayIconClass = classForName("com.ibm.sysmgt.raidmgr.images.JCRMOverlayIcon")) : jcrmOverlayIconClass);

    /**
     * The overlays map must not be null, and its keys must match these phrases exactly, for
     * example "top left" with one space. A missing key leaves that position's field null, and
     * paintIcon then skips it.
     */
    public JCRMOverlayIcon(String imageFileName, Map overlays)
    {
        // Get names of overlays:
        String topLeftFileName = (String) overlays.get("top left");
        String topCenterFileName = (String) overlays.get("top center");
        String topRightFileName = (String) overlays.get("top right");
        String bottomLeftFileName = (String) overlays.get("bottom left");
        String bottomCenterFileName = (String) overlays.get("bottom center");
        String bottomRightFileName = (String) overlays.get("bottom right");
        String centerFileName = (String) overlays.get("center");
        String centerLeftFileName = (String) overlays.get("center left");
        String centerRightFileName = (String) overlays.get("center right");

        baseIcon = getIcon(imageFileName);
        if (baseIcon != null) {
            // Copying the base picture into this icon means super.paintIcon and the inherited
            // width and height describe the base image, and the overlays are drawn inside those
            // bounds.
            setImage(baseIcon.getImage());

            // Get overlay images:
            if (topLeftFileName != null) {
                topLeftIcon = getIcon(topLeftFileName);
            }
            if (topCenterFileName != null) {
                topCenterIcon = getIcon(topCenterFileName);
            }
            if (topRightFileName != null) {
                topRightIcon = getIcon(topRightFileName);
            }
            if (bottomLeftFileName != null) {
                bottomLeftIcon = getIcon(bottomLeftFileName);
            }
            if (bottomCenterFileName != null) {
                bottomCenterIcon = getIcon(bottomCenterFileName);
            }
            if (bottomRightFileName != null) {
                bottomRightIcon = getIcon(bottomRightFileName);
            }
            if (centerFileName != null) {
                centerIcon = getIcon(centerFileName);
            }
            if (centerLeftFileName != null) {
                centerLeftIcon = getIcon(centerLeftFileName);
            }
            if (centerRightFileName != null) {
                centerRightIcon = getIcon(centerRightFileName);
            }
        }
        else {
            logger.error("Couldn't open image: " + imageFileName);
        }
    }

    public static JCRMImageIcon getIcon(String filename)
    {
        if (images.containsKey(filename)) {
            return (JCRMImageIcon) images.get(filename);
        }
        JCRMImageIcon icon = JCRMImageIcon.getIcon(filename);
        images.put(filename, icon);
        return icon;
    }

    /**
     * Overlays are drawn after the base image and in this fixed order, so where two overlap, the
     * one drawn later covers the earlier one.
     */
    public void paintIcon(Component c, Graphics g, int x, int y)
    {
        super.paintIcon(c, g, x, y);

        ImageObserver observer = getImageObserver();

        // Moving the origin to (x, y) lets every overlay use coordinates relative to the base
        // image's top-left corner. The opposite translate at the end puts the Graphics back as the
        // caller gave it.
        g.translate(x, y);

        if (topLeftIcon != null) {
            g.drawImage(topLeftIcon.getImage(), 0, 0, observer);
        }
        if (topCenterIcon != null) {
            // Centers the overlay horizontally. A base 32 wide and an overlay 8 wide give x = (32
            // - 8) / 2 = 12, and integer division drops any odd half pixel. AWT's getWidth returns
            // -1 while a width is not yet known, which shifts the result for that paint.
            int width = (baseIcon.getImage().getWidth(observer) -
                         topCenterIcon.getImage().getWidth(observer)) / 2;
            g.drawImage(topCenterIcon.getImage(), width, 0, observer);
        }
        if (topRightIcon != null) {
            // Right-aligns the overlay. A base 32 wide and an overlay 8 wide give x = 24, so the
            // overlay's right edge meets the base's right edge.
            int width = (baseIcon.getImage().getWidth(observer) -
                         topRightIcon.getImage().getWidth(observer));
            g.drawImage(topRightIcon.getImage(), width, 0, observer);
        }

        if (bottomLeftIcon != null) {
            // Bottom-aligns the overlay. A base 32 high and an overlay 8 high give y = 24.
            int height = (baseIcon.getImage().getHeight(observer) -
                          bottomLeftIcon.getImage().getHeight(observer));
            g.drawImage(bottomLeftIcon.getImage(), 0, height, observer);
        }
        if (bottomCenterIcon != null) {
            int width = (baseIcon.getImage().getWidth(observer) -
                         bottomCenterIcon.getImage().getWidth(observer)) / 2;
            int height = (baseIcon.getImage().getHeight(observer) -
                          bottomCenterIcon.getImage().getHeight(observer));
            g.drawImage(bottomCenterIcon.getImage(), width, height, observer);
        }
        if (bottomRightIcon != null) {
            int width = (baseIcon.getImage().getWidth(observer) -
                         bottomRightIcon.getImage().getWidth(observer));
            int height = (baseIcon.getImage().getHeight(observer) -
                          bottomRightIcon.getImage().getHeight(observer));
            g.drawImage(bottomRightIcon.getImage(), width, height, observer);
        }

        if (centerIcon != null) {
            // The center and center-left overlays use fixed pixel offsets that do not depend on
            // the size of either image.
            g.drawImage(centerIcon.getImage(), 9, 10, observer);
        }
        if (centerLeftIcon != null) {
            g.drawImage(centerLeftIcon.getImage(), 0, 7, observer);
        }
        if (centerRightIcon != null) {
            // This overlay goes in the middle of the base on both axes. A 32x32 base with an 8x8
            // overlay gives (12, 12).
            int width = (baseIcon.getImage().getWidth(observer) -
                         centerRightIcon.getImage().getWidth(observer)) / 2;
            int height = (baseIcon.getImage().getHeight(observer) -
                          centerRightIcon.getImage().getHeight(observer)) / 2;
            g.drawImage(centerRightIcon.getImage(), width, height, observer);
        }
        g.translate(-x, -y);
    }

    static Class classForName(String className) {
        try { return Class.forName( className ); }
        catch(ClassNotFoundException ex) {throw
            new NoClassDefFoundError(ex.getMessage()); } }

}
