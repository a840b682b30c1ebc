package com.ibm.sysmgt.raidmgr.install;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class Install extends JFrame
{
    private static Properties properties;
    private JDesktopPane desktop;
    private Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();

    public Install()
    {
        super(JCRMUtil.getNLSString("installTitle"));

        desktop = new JDesktopPane();
        setContentPane(desktop);
        tileBackgroundImage();
        setResizable(false);
        setIconImage(JCRMImageIcon.getIcon("oem/RaidMan.gif").getImage());
        setLocation(new Point(0, 0));

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(-1);
            }
        });

        pack();

        InstallNavigator frame = new InstallNavigator();
        desktop.add(frame, 1);
        if (screen.width <= 800) {
            desktop.getDesktopManager().maximizeFrame(frame);
        }
        else {
            Dimension d = frame.getPreferredSize();
            frame.setLocation(((desktop.getSize().width / 2) - (d.width / 2)),
                              ((desktop.getSize().height / 2) - (d.height / 2)));
        }
        frame.setVisible(true);
    }

    public Dimension getPreferredSize()
    {
        if ((JCRMOS.getOS() == '\u0004') && (screen.width <= 800)) {
            return new Dimension(screen.width, screen.height - 25);
        }
        else {
            return screen;
        }
    }

    protected void tileBackgroundImage()
    {
        JCRMImageIcon icon = JCRMImageIcon.getIcon("adapterg.gif");

        int w = icon.getIconWidth();
        int h = icon.getIconHeight();
        if ((w == 0) || (h == 0)) {
            return;
        }

        int x = (screen.width / w) + 1;
        int y = (screen.height / h) + 1;

        for (int xloop = 0; xloop < screen.width; xloop += w) {
            for (int yloop = 0; yloop < screen.height; yloop += h) {
                JLabel l = new JLabel(icon);
                l.setBounds(xloop, yloop, w, h);
                desktop.add(l, new Integer(Integer.MIN_VALUE));
            }
        }
    }

    public static Properties getProperties()
    {
        return properties;
    }

    public static String getProperty(String key)
    {
        return properties.getProperty(key);
    }

    public static void setProperty(String key, String value)
    {
        properties.put(key, value);
    }

    public static void main(String[] args)
    {
        // Read install properties:
        InstallProperties p = new InstallProperties();
        properties = new Properties(p.getProperties());

        // Launch GUI:
        Install frame = new Install();
        frame.setVisible(true);
    }
}
