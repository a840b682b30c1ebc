/*
 * Loads images from classpath resources and keeps one icon per file name in a static table, so
 * repeated getIcon calls with the same name return the same instance. A name that finds no
 * resource still produces an icon with no image; that icon is cached too, and the failure is
 * logged when it is built.
 */
package com.ibm.sysmgt.raidmgr.images;

import java.awt.Toolkit;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

public class JCRMImageIcon extends ImageIcon
{
    private static Hashtable images = new Hashtable();
    static Class jcrmImageIconClass;
    private static Logger logger = Logger.getLogger(jcrmImageIconClass == null ? (jcrmImageIconClass = classForName("com.ibm.sysmgt.raidmgr.images.JCRMImageIcon")) : jcrmImageIconClass);

    private JCRMImageIcon(String imageFileName)
    {
        // A name without a leading slash is resolved against this class's package, so
        // "oem/RaidMan.gif" is looked up in an oem folder under the images package.
        URL imageURL = getClass().getResource(imageFileName);

        if (imageURL != null) {
            setDescription(imageURL.toExternalForm());
            setImage(Toolkit.getDefaultToolkit().getImage(imageURL));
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
        JCRMImageIcon icon = new JCRMImageIcon(filename);
        images.put(filename, icon);
        return icon;
    }

    static Class classForName(String className) {
        try { return Class.forName( className ); }
        catch(ClassNotFoundException ex) {throw
            new NoClassDefFoundError(ex.getMessage()); } }
}
