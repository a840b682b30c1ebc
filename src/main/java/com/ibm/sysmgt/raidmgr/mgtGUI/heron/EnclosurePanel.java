/*
 * Draws one enclosure as a titled box holding a row of controller icons above or below a grid of
 * drive icons, plus an optional icon for the enclosure device. The constructor stores the
 * enclosure and then builds the whole view once through getEnclosurePanel, which calls
 * getControllerPanel and getPhysicalDevicesPanel. All three read the stored enclosure. Each drive,
 * controller and device icon comes from getLabel, which connects it to the inherited focus
 * listener, mouse adapter and key bindings.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.heron;

import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.enclosure.Enclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.enclosure.Enclosure_Blade;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageController;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.images.JCRMOverlayIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.plaf.heron.HeronDogEarTitleBorder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusListener;
import java.util.Enumeration;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * This class represents a view on an enclosure.
 */
public class EnclosurePanel extends PseudoTreePanel {
    private Enclosure enclosure;


    /**
     * Constructor for <code>EnclosurePanel</code> given the <code>Enclosure</code> to display.
     * A <code>null</code> value for <code>enclosureIN</code> would not be valid.
     */
    public EnclosurePanel(Enclosure enclosureIN, FocusListener focusListenerIN) {
        super(enclosureIN, focusListenerIN);

        this.enclosure = enclosureIN;

        // Add instance borders and components
        this.setBorder(new EmptyBorder(5,5,5,5));
        // Must follow the field assignment, because the builder methods dereference the enclosure.
        this.add(getEnclosurePanel());
    }

    /**
     * Returns a panel composed of the controller tree nodes (if they exist) and the physical devices tree nodes.
     */
    private JPanel getEnclosurePanel() {
        JPanel pnl = new JPanel(new BorderLayout());

        pnl.setBorder(new HeronDogEarTitleBorder(this.enclosure.getDisplayName()));

        // todo - double check layout for systems with controllers internal to enclosure back plane
        if (this.enclosure.getControllerLocation() == 1) {
            // Controller location 1 puts the controller row above the drives and 2 puts it below
            // them; any other value shows no controller row.
            pnl.add(getControllerPanel(), BorderLayout.NORTH);
        }
        // BorderLayout keeps one component per region, so the drives take the CENTER region and
        // leave NORTH and SOUTH free for the controller row.
        pnl.add(getPhysicalDevicesPanel(), BorderLayout.CENTER);
        if (this.enclosure.getControllerLocation() == 2) {
            pnl.add(getControllerPanel(), BorderLayout.SOUTH);
        }

        return pnl;
    }

    /**
     * Left empty: an enclosure always shows its titled box, even with no drives or controllers.
     */
    protected void doEmptyLayout() {
        // there is no empty layout for an enclosure
    }

    /**
     * Returns a panel composed of controllers if they exist
     */
    private JPanel getControllerPanel() {
        // Only counts of one and two produce icons; with zero or more than two controllers the
        // returned panel is empty.
        JPanel pnl = new JPanel(new BorderLayout());

        if (this.enclosure.getControllerCount() == 2) {

            // Each controller's own location picks its side (1 is WEST, 4 is EAST, and other
            // locations are not shown), while the icon orientation comes from the enclosure's
            // controller location.
            Enumeration e = this.enclosure.enumerateControllers();
            while (e.hasMoreElements()) {
                RaidObject raidObject = (RaidObject) e.nextElement();

                HeronLabel label = getLabel(raidObject, this.enclosure.getControllerLocation());

                StorageController controller = (StorageController)raidObject;
                if (controller.getControllerLocation() == 1) {
                    pnl.add(label, BorderLayout.WEST);
                }
                if (controller.getControllerLocation() == 4) {
                    pnl.add(label, BorderLayout.EAST);
                }

            }

        } else if (this.enclosure.getControllerCount() == 1) {

            // A lone controller at location 1 shows on the left with the empty-slot icon on the
            // right, and one at location 4 shows the reverse.
            Enumeration e = this.enclosure.enumerateControllers();
            StorageController controller = (StorageController) e.nextElement();
            if (controller.getControllerLocation() == 1) {
                pnl.add(getLabel(controller, this.enclosure.getControllerLocation()), BorderLayout.WEST);
                pnl.add(getEmptyControllerLabel(), BorderLayout.EAST);
            }
            if (controller.getControllerLocation() == 4) {
                pnl.add(getEmptyControllerLabel(), BorderLayout.WEST);
                pnl.add(getLabel(controller, this.enclosure.getControllerLocation()), BorderLayout.EAST);
            }
        }

        return pnl;
    }

    /**
     * gridx stays at its default of RELATIVE, so each drive label goes into the next free column
     * of its row, in enumeration order.
     */
    private JPanel getPhysicalDevicesPanel() {
        JPanel pnl = new JPanel();
        GridBagLayout gbl = new GridBagLayout();
        pnl.setLayout(gbl);
        GridBagConstraints c = new GridBagConstraints();
        c.gridy=0;
        c.weightx=1;
        c.weighty=1;


        int slotIndex = 0;
        Enumeration e = this.enclosure.enumerateHardDrives();
        while (e.hasMoreElements()) {
            HardDrive hardDrive = (HardDrive) e.nextElement();

            HeronLabel label = getLabel(hardDrive, this.enclosure.getHardDriveOrientation());

            // On blades the third and fourth drives (slot indexes 2 and 3) get a 10-pixel top gap.
            // The other drives reset the insets to zero because the constraints object is reused.
            if (this.enclosure.getEnclosureDevice() instanceof Enclosure_Blade) {
                if (slotIndex == 2 || slotIndex == 3) {
                    c.insets = new Insets(10,0,0,0);
                }
                else {
                    c.insets = new Insets(0,0,0,0);
                }
                slotIndex++;
            }

            gbl.setConstraints(label, c);
            pnl.add(label);

            // The stack size is the row count. With a size of 2, gridy runs 0, 1, 0, 1. A size of
            // 0 skips the wrap, which keeps every drive in row 0 and avoids a modulo by zero.
            if (this.enclosure.getHardDriveStackSize() != 0) {
                c.gridy = ++c.gridy % this.enclosure.getHardDriveStackSize();
            }
        }

        // The device label reuses the constraints left by the last drive, including its gridy and
        // insets.
        if (this.enclosure.isEnclosureDeviceDisplayed()) {
            HeronLabel heronLabel = getLabel(this.enclosure.getEnclosureDevice(), this.enclosure.getHardDriveOrientation());
            if (this.enclosure.getHardDriveStackSize() > 0) {
                // Spans half the stack plus one rows, using integer division: a size of 2 gives 2
                // and a size of 4 gives 3.
                c.gridheight = (this.enclosure.getHardDriveStackSize() / 2) + 1;
            }
            gbl.setConstraints(heronLabel, c);
            pnl.add(heronLabel);
        }

        return pnl;
    }

    /**
     * The preferred size for the instance has a fixed width of 280 pixels.
     */
    public Dimension getPreferredSize() {
        return new Dimension(280, super.getPreferredSize().height);
    }

    /**
     * Returns a label that represents a raid object.
     */
    private HeronLabel getLabel(RaidObject raidObject, int orientation) {
        HeronLabel label = new HeronLabel(raidObject, focusListener);
        label.setBorder(null);

        String iconFileName;
        // Drives and controllers pick an orientation-specific icon file; any other object uses its
        // single icon.
        if (raidObject instanceof HardDrive) {
            iconFileName = ((HardDrive)raidObject).getDisplayIconFilename(orientation);
        } else if (raidObject instanceof StorageController) {
            iconFileName = ((StorageController)raidObject).getDisplayIconFilename(orientation);
        } else {
            iconFileName = raidObject.getDisplayIconFilename();
        }

        // Combines the base icon with the object's overlay icon files.
        label.setIcon(new JCRMOverlayIcon(iconFileName, raidObject.getOverlayDisplayIconFilenames()));
        label.setForeground(UIManager.getColor("windowText"));

        label.addMouseListener(labelMouseAdapter);
        label.setToolTipText(raidObject.getDisplayName());

        addDefaultKeyBindings(label);

        return label;
    }

    /**
     * Placeholder for a vacant controller slot: a plain JLabel with no RAID object, tooltip or key
     * bindings, but with the shared mouse adapter.
     */
    private JLabel getEmptyControllerLabel() {
        JLabel label = new JLabel();

        label.setBorder(null);
        label.setIcon(JCRMImageIcon.getIcon("config/s_controller_empty_horizontal.gif"));

        label.setForeground(UIManager.getColor("windowText"));

        label.addMouseListener( labelMouseAdapter );

        return label;
    }
}
