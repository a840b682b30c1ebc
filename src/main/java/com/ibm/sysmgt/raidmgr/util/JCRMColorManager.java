/*
 * Picks UI colors according to the name of the current Swing look and feel. Windows and Metal
 * share one mapping, Director has its own, and Heron or any other look asks UIManager directly.
 * The mappings turn custom keys such as selection or spareHighlight into standard UIManager keys,
 * fixed hex colors, or brighter or darker variants. The isDark, isBright and useTextHighlightText
 * helpers judge contrast from the average of the red, green and blue components.
 */
package com.ibm.sysmgt.raidmgr.util;

import java.awt.Color;

import javax.swing.UIManager;

/**
 * This class gets colors associated with a particular UIManager.
 */
public class JCRMColorManager
{
    /**
     * Gets the associated default UI color of the current look and feel
     * @param key     UI identifier for color
     * @return  color
     */
    public static Color getColor(String key)
	{

    // Names are compared ignoring case. Any look not listed here falls to UIManager, which returns
    // null for a key it does not know.
    if (UIManager.getLookAndFeel().getName().equalsIgnoreCase("Windows"))
        return getWindowsColor(key);
    else if (UIManager.getLookAndFeel().getName().equalsIgnoreCase("Heron"))
        return getHeronColor(key);
    else if (UIManager.getLookAndFeel().getName().equalsIgnoreCase("Director"))
        return getDirectorColor(key);
    else if (UIManager.getLookAndFeel().getName().equalsIgnoreCase("Metal"))
        return getMetalColor(key);
    else
        return UIManager.getColor(key); // Default color
    }

    /**
     * Return Windows colors
     */
    private static Color getWindowsColor(String key)
    {
    Color c=null;
        if (key.equals("desktop"))
            c = UIManager.getColor("control");
        else if (key.equals("controlInactive"))
            c = UIManager.getColor("controlShadow");
        else if (key.equals("selection"))
            c = UIManager.getColor("textHighlight");
        else if (key.equals("selectionBorder"))
            c = UIManager.getColor("textText");
        else if (key.equals("memberHighlight"))
            c = UIManager.getColor("textHighlight").brighter();
        else if (key.equals("spareHighlight"))
            c = Color.decode("#E1D8A9");
        else 
          c = UIManager.getColor(key); // Default color

        // Only this mapping guards against a missing entry: it logs the key to standard output and
        // substitutes black, so callers on the Windows and Metal paths do not receive null from
        // it.
        if (c == null) {
          System.out.println("Null Color for key -> " + key);
          return Color.black;
        } else {
          return c;
        }

    }

    private static Color getHeronColor(String key) 
    {
      return UIManager.getColor(key); // Default color
    }

    /**
     * Return Director colors
     */
    private static Color getDirectorColor(String key)
    {
        // Several keys are built by recursion on this method: selectionBorder is textHighlight
        // darkened twice, and altHighlight is memberHighlight, which is textHighlight brightened
        // once.
        if (key.equals("desktop"))
            return UIManager.getColor("control");
        else if (key.equals("selection"))
            return UIManager.getColor("textHighlight");
        else if (key.equals("selectionBorder"))
            return getDirectorColor("selection").darker().darker();
        else if (key.equals("memberHighlight"))
            return getDirectorColor("selection").brighter();
        else if (key.equals("spareHighlight"))
            return Color.decode("#E1D8A9");
        else if (key.equals("main1"))
            return Color.decode("#E7EFFF");
        else if (key.equals("main2"))
            return Color.decode("#9CADE7");
        else if (key.equals("main6"))
            return Color.decode("#42528C");
        else if (key.equals("altHighlight"))
            return getDirectorColor("memberHighlight");
        else if (key.equals("altSpareHighlight"))
            return getDirectorColor("spareHighlight");
        else if (key.equals("altSpareCylinderHighlight"))
            return getDirectorColor("spareHighlight");
        else if (key.equals("selectionBorder"))
            return UIManager.getColor("textInactiveText");
        else if (key.equals("tableCell"))
            return UIManager.getColor("TextField.background");
        else if (key.equals("tableCellAlternate"))
            return UIManager.getColor("TextField.noneditableBackground");
        else
            return UIManager.getColor(key); // Default color

    }

    private static Color getMetalColor(String key) 
    {
        // Metal reuses the Windows mapping, including its black fallback.
        return getWindowsColor(key);
    }

  public static boolean isDark(Color color) {
    // Integer division sets the threshold. For example, (127,128,128) totals 383, and 383/3 is
    // 127, so it is dark. Pure gray (128,128,128) averages exactly 128, so it is not dark.
    int total = color.getRed() + color.getBlue() + color.getGreen();
    // average: black = 0, white = 255, gray = 128
    // total/3 < 128 => dark

    if ((total/3) < 128) {
      return true;
    } else {
      return false;
    }
  }

  public static boolean isBright(Color color) {
    // This is the exact complement of isDark, so mid-gray 128 counts as bright.
    return !(isDark(color));
  }

  public static boolean useTextHighlightText(Color background, Color foreground) {
    // Returns true when both colors fall on the same side of the threshold, for example black on
    // navy (0,0,128), whose average is 42. The pair then lacks contrast by this measure.
    if (isDark(background) == isDark(foreground)) {
      return true;
    } else {
      return false;
    }
  }
}
