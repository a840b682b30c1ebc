/*
 * Opens a screen-sized window holding a flash-update wizard in an internal frame on a desktop
 * pane. main sets the look and feel, sets the unattended flag if any argument is "-unattended",
 * builds the window and shows it. The constructor installs the desktop and an optional stretched
 * background image, then packs the outer frame to the screen size. Only after that does it create
 * the wizard frame and center or maximize it, because centering reads the desktop's size. Closing
 * the outer window ends the JVM.
 */
package com.ibm.sysmgt.raidmgr.wizard.flashman;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;

public class FlashMan extends JFrame {
    private JDesktopPane desktop;
    /**
     * Read once when the object is built; it serves as the outer frame's preferred size and as the
     * background's bounds and paint area.
     */
    private Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();

    public FlashMan(boolean unattendedIN) {
        super(JCRMUtil.getNLSString("flashManLiteTitle"));

        desktop = new JDesktopPane();
        setContentPane(desktop);
        drawBackgroundImage();
        setResizable(false);
        setIconImage(JCRMImageIcon.getIcon("oem/RaidMan.gif").getImage());
        setLocation(new Point(0, 0));

        addWindowListener(
            new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    // Exits the whole process at once, whatever state the wizard is in.
                    System.exit(0);
                }
            }
        );

        // getPreferredSize returns the screen size, so pack gives the desktop its real size before
        // the centering below reads it.
        pack();

        JInternalFrame frame = new JInternalFrame(JCRMUtil.getNLSString("flashManLiteTitle")) {
            /**
             * The wizard window always asks for a fixed 640x400 size.
             */
            public Dimension getPreferredSize() {
                return new Dimension(640, 400);
            }
        };

        FlashManWizard wizard = new FlashManWizard();
        // The same save path is passed for the first two arguments, and the last argument carries
        // the command-line unattended flag.
        wizard.init(
            JCRMUtil.getSavePath(),
            JCRMUtil.getSavePath(),
            "",
            frame,
            true,
            unattendedIN
        );

        frame.setContentPane(wizard);
        frame.setFrameIcon(JCRMImageIcon.getIcon("oem/RaidMan.gif"));
        desktop.add(frame, 1);

        // A 640x400 window would leave little or no room on a screen 640 pixels wide or narrower,
        // so it is maximized there. Otherwise it is centered: a 1024x768 desktop puts it at
        // (512-320, 384-200) = (192, 184).
        if (screen.width <= 640) {
            desktop.getDesktopManager().maximizeFrame(frame);
        }
        else {
            Dimension d = frame.getPreferredSize();
            frame.setLocation(
                (desktop.getSize().width / 2) - (d.width / 2),
                (desktop.getSize().height / 2) - (d.height / 2)
            );
        }

        frame.pack();
        frame.setVisible(true);

        try {
            // Selection can be vetoed; the veto is ignored and the frame just stays unselected.
            frame.setSelected(true);
        } catch (PropertyVetoException e) {
        }
    }

    public Dimension getPreferredSize() {
        return screen;
    }

    /**
     * If the image has zero width or height, no background layer is added and the desktop keeps
     * its default look.
     */
    protected void drawBackgroundImage() {
        JCRMImageIcon icon = JCRMImageIcon.getIcon("logo_blank.gif");

        if (icon.getIconWidth() == 0 || icon.getIconHeight() == 0) {
            return;
        }

        Background l = new Background(this, icon);
        l.setBounds(0, 0, screen.width, screen.height);
        // The Integer constraint is read as a layer, and MIN_VALUE keeps the background beneath
        // every other layer, including the wizard frame.
        desktop.add(l, new Integer(Integer.MIN_VALUE));
    }

    /**
     * Paints the whole icon scaled to the full screen rectangle.
     */
    static class Background extends JComponent {
        ImageIcon backgroundImageIcon;
        Dimension size;
        private final FlashMan owner;

        Background(FlashMan owner, ImageIcon icon) {
            this.owner = owner;
            backgroundImageIcon = icon;
            size = new Dimension(backgroundImageIcon.getIconWidth(),
                                 backgroundImageIcon.getIconHeight());
        }

        public void paint(Graphics g) {
            // The source rectangle is the whole image and the destination is the whole screen, so
            // the image is stretched. Transparent pixels show black, and an image of zero size
            // gets a plain black fill instead.
            if (size.width != 0 && size.height != 0)
                g.drawImage(backgroundImageIcon.getImage(),
                            0, 0,
                            owner.screen.width, owner.screen.height,
                            0, 0,
                            size.width, size.height,
                            Color.black, this);
            else {
                g.setColor(Color.black);
                g.fillRect(0, 0, owner.screen.width, owner.screen.height);
            }
        }
    }

    public static void main(String args[]) {
        boolean unattended = false;

        JCRMOS.setLookAndFeel();

        for (int i = 0; i < args.length; i++) {
            // The flag may appear anywhere among the arguments; every other argument is ignored.
            if (args[i].equalsIgnoreCase("-unattended")) {
                unattended = true;
            }
        }

        FlashMan frame = new FlashMan(unattended);

        frame.setVisible(true);
    }
}
