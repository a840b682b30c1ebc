/*
 * Builds one editable row of a logical-drive configuration table and keeps the row's widgets, the
 * drive model and the parent tab in step. getDetailComponents creates the label, RAID level,
 * stripe size, data, parity, total and controller widgets and the delete button. Listeners on
 * these widgets write the user's choices back into the drive as temporary values and notify the
 * tab. Editing the data field runs handleDataField, which recomputes parity and total. Changing
 * the RAID level runs onRaidLevelChange, which may resize the drive to its maximum and refills the
 * stripe sizes. The text fields hold the current sizes, so most getters parse them back in the
 * tab's display unit. Most other methods therefore need getDetailComponents to have run first.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageController;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.VirtualDiskIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStoragePool;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzVirtualDisk;
import com.ibm.sysmgt.raidmgr.text.NumericTextField;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.DecTextField;
import com.ibm.sysmgt.raidmgr.util.IntTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMAliasTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;
import com.ibm.sysmgt.raidmgr.util.RaidObjectSize;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewBasicArray;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewBasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewDriveInterface;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewHLogicalDrive;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewSpannedArray;

import java.awt.Dimension;
import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * Handles action events for its three pulldowns and the delete button through one actionPerformed,
 * which tells them apart by event source. Its own focusGained and focusLost are empty, so
 * registering the panel as a focus listener has no effect.
 */
public class ConfigLogicalDriveDetail extends JPanel implements ActionListener, Constants, FocusListener {
    /**
     * The parent tab, which will be notified when we make modifications to this drive.
     */
    private ConfigLogicalDrivesTab tab;

    /**
     * The logical drive.
     */
    private LogicalDrive drive;

    /**
     * The drive's Adapter.
     */
    protected Adapter adapter;

    /**
     * The RAID level pulldown.
     */
    protected JComboBox raidLevelPulldown;

    /**
     * The stripe size pulldown.
     */
    protected JComboBox stripeSizePulldown;

    /**
     * The controller pulldown.
     */
    protected JComboBox controllerPulldown;

    /**
     * The data space field.
     */
    protected NumericTextField dataField;

    /**
     * The RAID level.
     */
    private int raidLevel;

    /**
     * The parity space field.
     */
    protected JCRMTextField parityField;

    /**
     * The total space field.
     */
    protected JCRMTextField totalField;

    /**
     * The delete drive button.
     */
    private JButton deleteDriveButton;

    /**
     * The raid level label.
     */
    protected JComponent raidLevelLabel;

    /**
     * Only stored and returned by setDataFieldSelected and getDataFieldSelected; nothing in this
     * class acts on it.
     */
    private boolean selected;

    /**
     * Starts true and is cleared in getDetailComponents when the drive is neither a
     * NewBasicLogicalDrive nor a NewHLogicalDrive.
     */
    private boolean editable = true;

    private boolean dummy = false;

    /**
     * The constructor.
     *
     * @param t
     *            the parent tab
     * @param d
     *            the logical drive represented by this detail
     */
    public ConfigLogicalDriveDetail(ConfigLogicalDrivesTab t, LogicalDrive d) {
        this.tab = t;
        this.drive = d;
        // Captured once from the drive and used only to preselect the RAID level pulldown. After
        // that, getRaidLevel reads the pulldown, not this field.
        this.raidLevel = drive.getRaidLevel();

        // The adapter comes from the tab at construction, so the tab must already have one. Many
        // later branches depend on whether it is a StorageEnclosure or a NimitzStorageEnclosure.
        this.adapter = tab.getAdapter();
    }

    /**
     * Creates and returns all the components to be displayed in this row.
     * <P>
     *
     * @return A Vector of components.
     */
    public Vector getDetailComponents() {
        // A null label marks the first call. Later calls rebuild only the label, its key listener
        // and the delete button, and reuse the existing pulldowns and fields.
        if (raidLevelLabel == null) {
            // first time we've been called
            int totalSpace = drive.getDataSpace() + drive.getParitySpace();

            raidLevelLabel = getLogicalDriveIDPanel();
            // getRaidLevel reads this pulldown, so no code may call it before this assignment. The
            // tooltip on the next line is the first such call.
            raidLevelPulldown = getValidRaidLevelComboBox();
            raidLevelPulldown.setToolTipText(RaidLevel.getVerboseString(getRaidLevel()));
            raidLevelPulldown.addActionListener(this);
            // On every focus gain, the level 94 and level 52 entries are removed or added to match
            // allowRaid5e and allowRaid5ee. Those checks read the tab's logical-drive count and
            // the adapter's free slots, which can change after the row is built.
            raidLevelPulldown.addFocusListener(new FocusListener() {

                public void focusGained(FocusEvent e) {

                    // An entry is removed only when it is not the current selection, so the
                    // selected level always stays in the list.
                    if ((getRaidLevel() != 94) && (!allowRaid5e())) {
                        raidLevelPulldown.removeItem(RaidLevel.getString(94));
                        raidLevelPulldown.invalidate();
                    }

                    if ((getRaidLevel() != 52) && (!allowRaid5ee())) {
                        raidLevelPulldown.removeItem(RaidLevel.getString(52));
                        raidLevelPulldown.invalidate();
                    }

                    // The list is scanned after any removals so that an entry that is still
                    // present is not added a second time.
                    boolean raid5EPresent = false;
                    boolean raid5EEPresent = false;
                    for (int i = 0; i < raidLevelPulldown.getItemCount(); i++) {
                        if (raidLevelPulldown.getItemAt(i).equals(RaidLevel.getString(94))) {
                            raid5EPresent = true;
                        } else if (raidLevelPulldown.getItemAt(i).equals(RaidLevel.getString(52))) {
                            raid5EEPresent = true;
                        }
                    }

                    // Re-added entries go to the end of the list, so their position can differ
                    // from the order getValidRaidLevels produced.
                    if (allowRaid5e() && !raid5EPresent) {
                        raidLevelPulldown.addItem(RaidLevel.getString(94));
                        raidLevelPulldown.invalidate();
                    }

                    if (allowRaid5ee() && !raid5EEPresent) {
                        raidLevelPulldown.addItem(RaidLevel.getString(52));
                        raidLevelPulldown.invalidate();
                    }

                }

                public void focusLost(FocusEvent e) {
                    // DO nothing
                }

            });

            ((JLabel)raidLevelPulldown.getRenderer()).setHorizontalAlignment(JLabel.RIGHT);

            raidLevelPulldown.getAccessibleContext().setAccessibleName(
                    JCRMUtil.makeNLSString("logPanelRaidLevelName", new Object[] { drive.getDisplayID() }));

            // Only StorageEnclosure adapters get a real stripe size choice. Other adapters get a
            // hidden, empty combo box, so the returned vector keeps the same column positions.
            if (adapter instanceof StorageEnclosure) {
                stripeSizePulldown = new JComboBox(getValidStripeSizes());
                // A non-editable JComboBox ignores setSelectedItem for an item that is not in its
                // list. A stored stripe size that is not valid for creation therefore leaves the
                // first listed size selected.
                stripeSizePulldown.setSelectedItem(new Integer(drive.getArray().getStripeSize()));
                // A stored stripe size of 0 is replaced by the adapter's default stripe unit size.
                if (drive.getArray().getStripeSize() == 0) {
                    stripeSizePulldown.setSelectedItem(new Integer(adapter.getDefaultStripeUnitSize()));
                }
                stripeSizePulldown.addActionListener(this);
                stripeSizePulldown.addFocusListener(this);
                // Pushes the shown size into a new array at once, so the model matches the display
                // even if the user never touches the pulldown. An empty list gives a null
                // selection, and setStripeSize then falls back to its own default.
                setStripeSize((Integer)stripeSizePulldown.getSelectedItem());

                //check if single drive group newly created and if so back off to what it will be after we do a morph. 
                Array array = drive.getArray();
                int logicalDriveCount = array.getLogicalDriveCount();
                // Runs only for an array with exactly one logical drive whose data size is not yet
                // marked modified. The flag set at the end is kept on the drive, so a later row
                // built for the same drive does not shrink it again. The cast requires the drive
                // to implement VirtualDiskIntf.
                if (logicalDriveCount == 1 && !((VirtualDiskIntf) drive).isDataSpaceModified()) {
                    // backoffResize yields the free space the array will have at the current
                    // level. That value is written back as the array's size below.
                    int arrayFreeSpace = RaidLevel.backoffResize(drive, getRaidLevel());
                    // a spanned array is sized by the drives of one sub-array, as in handleDataField
                    Array subArray = array;
                    if (array instanceof SpannedArray)
                        subArray = (BasicArray)((SpannedArray)array).getArrayCollection(null).elementAt(0);
                    // For a spanned array, the drive count is that of the first sub-array, not of
                    // the whole span.
                    int driveCount = subArray.getPhysicalDeviceCollection(null).size();
                    int newData = (int) RaidLevel.calculateMaxDataSize(arrayFreeSpace, driveCount, getRaidLevel());
                    // Capped by adapter limit 11, the same cap that getMaximumDataSpace and
                    // onRaidLevelChange apply.
                    newData = Math.min(newData, adapter.getLimit(11));
                    int newParity = RaidLevel.calculateParitySizeFromData(newData, driveCount, getRaidLevel());
                    // Overwrites the starting total so that the total field shows the backed-off
                    // size instead of the stored one.
                    totalSpace = newData + newParity;
                    drive.setDataSpace(newData);
                    drive.setParitySpace(newParity);
                    array.setSize(arrayFreeSpace);
                    ((VirtualDiskIntf) drive).setDataSpaceModified(true);
                }
            } else {
                stripeSizePulldown = new JComboBox();
                stripeSizePulldown.setVisible(false);
            }

            ((JLabel)stripeSizePulldown.getRenderer()).setHorizontalAlignment(JLabel.RIGHT);

            stripeSizePulldown.getAccessibleContext().setAccessibleName(
                    JCRMUtil.nls("logPanelStripeSizeName", new Object[] { drive.getDisplayID() }));

            // Display units -1 and 0 get an integer field and other units get a DecTextField. Both
            // are built from the data size rounded to the tab's display unit.
            if ((tab.getDisplayUnit() == -1) || (tab.getDisplayUnit() == 0))
                dataField = new IntTextField((int)drive.getDataSpaceSizeObject().getRoundedUnitBytes(tab.getDisplayUnit()));
            else {
                dataField = new DecTextField(drive.getDataSpaceSizeObject().getRoundedUnitBytes(
                        tab.getDisplayUnit()), 3);
            }

            // From here on the field text is the authoritative data size: getDataSpace parses it
            // back instead of asking the drive.
            dataField.setText(drive.getDataSpaceSizeObject().getDisplayValue(tab.getDisplayUnit()));
            // The data size can be typed only when the adapter supports capability 110; otherwise
            // the field is disabled and shown in the control colour.
            if (adapter.supports(110)) {
                dataField.setEditable(true);
            } else {
                dataField.setEditable(false);
                dataField.setEnabled(false);
                dataField.setBackground(UIManager.getColor("control"));
            }

            dataField.setColumns(5);
            dataField.setHorizontalAlignment(JTextField.RIGHT);
            // Every key release recomputes the sizes and notifies the tab. A partly typed value
            // such as "1" on the way to "100" is therefore applied for a moment.
            dataField.addKeyListener(new KeyListener() {
                public void keyTyped(KeyEvent e) {
                }

                public void keyPressed(KeyEvent e) {
                }

                public void keyReleased(KeyEvent e) {
                    handleDataField();
                }

                public void handleEvent(Event evt) {
                }
            });
            // The capacity is refreshed on focus because other rows may have used or released free
            // space since it was last set.
            dataField.addFocusListener(new FocusListener() {
                public void focusLost(FocusEvent e) {
                }

                public void focusGained(FocusEvent e) {
                    updateCapacity();
                }
            });

            dataField.getAccessibleContext().setAccessibleName(
                    JCRMUtil.nls("logPanelDataSpaceName", new Object[] { drive.getDisplayID() }));

            // Parity and total cannot be typed; they change only through setParitySpace and
            // setTotalSpace.
            parityField = new JCRMTextField();
            parityField.setText(drive.getParitySpaceSizeObject().getDisplayValue(
                    tab.getDisplayUnit()));
            parityField.setColumns(5);
            parityField.setHorizontalAlignment(JTextField.RIGHT);
            parityField.setEnabled(false);
            parityField.setEditable(false);
            parityField.setBackground(UIManager.getColor("control"));

            parityField.getAccessibleContext().setAccessibleName(
                    JCRMUtil.nls("logPanelParitySpaceName", new Object[] { drive.getDisplayID() }));

            totalField = new JCRMTextField();
            totalField.setText(new RaidObjectSize(totalSpace).getDisplayValue(tab
                    .getDisplayUnit()));
            totalField.setColumns(5);
            totalField.setHorizontalAlignment(JTextField.RIGHT);
            totalField.setEnabled(false);
            totalField.setEditable(false);
            totalField.setBackground(UIManager.getColor("control"));

            totalField.getAccessibleContext().setAccessibleName(
                    JCRMUtil.nls("logPanelTotalSpaceName", new Object[] { drive.getDisplayID() }));  

            // Controller choice exists only on a NimitzStorageEnclosure whose platform is not
            // "europa". All other adapters get a hidden, empty combo box.
            if (adapter instanceof NimitzStorageEnclosure && !((NimitzStorageEnclosure) adapter).getPlatform().equals("europa")) 
            {
                controllerPulldown = getValidControllerComboBox();
                Array array = drive.getArray();
                // Need to handle the case where we are created with an existing storage pool
                if (array instanceof NimitzStoragePool) {
                    // An existing storage pool preselects its own controller. A user-defined
                    // controller on a new drive then overrides that choice below.
                    controllerPulldown.setSelectedItem(new String(((NimitzStoragePool) array).getControllerDisplayID()));
                }
                // getUserDefinedController returns false for drive types other than the two
                // new-drive classes, so only new drives reach the override.
                if (getUserDefinedController()
                        && ((drive instanceof NewBasicLogicalDrive) || (drive instanceof NewHLogicalDrive))) {
                    controllerPulldown.setSelectedItem(new String(((NimitzStorageEnclosure) adapter)
                            .getController(((NewDriveInterface) drive).getControllerID()).getDisplayID()));
                }
                controllerPulldown.addActionListener(this);
                controllerPulldown.addFocusListener(this);
                // After construction the controller always counts as user-defined, and the current
                // selection is written to the drive. getControllerID needs a selected display ID
                // that matches one of the enclosure's controllers.
                setUserDefinedController(true);
                setControllerID(getControllerID());
            } else {
                controllerPulldown = new JComboBox();
                controllerPulldown.setVisible(false);
            }

            ((JLabel)controllerPulldown.getRenderer()).setHorizontalAlignment(JLabel.RIGHT);

            controllerPulldown.getAccessibleContext().setAccessibleName(
                    JCRMUtil.nls("logPanelControllerName", new Object[] { drive.getDisplayID() }));

        } else {
            raidLevelLabel = getLogicalDriveIDPanel();
        }

        // Only StorageEnclosure adapters get name editing. handleRaidLevelLabel casts the label to
        // JCRMAliasTextField, so for these adapters getLogicalDriveIDPanel must return one.
        if (adapter instanceof StorageEnclosure) {
            // configure the text field for keyboard updates
            raidLevelLabel.addKeyListener(new KeyListener() {
                public void keyTyped(KeyEvent e) {
                }

                public void keyPressed(KeyEvent e) {
                }

                public void keyReleased(KeyEvent e) {
                    handleRaidLevelLabel();
                }

                public void handleEvent(Event evt) {
                }
            });

        }

        // A fresh button is built on every call, so enableDeleteButton affects only the button
        // from the latest call.
        deleteDriveButton = new JButton(JCRMUtil.getNLSString("logPanelDeleteButton"));
        deleteDriveButton.getAccessibleContext().setAccessibleName(
                JCRMUtil.makeNLSString("logPanelDeleteTooltipID", new Object[] { drive.getDisplayID() }));
        deleteDriveButton.addActionListener(this);

        // The vector order sets the table's columns: label, RAID level, stripe size, data, parity,
        // total, controller. The delete button comes last and is added only when the adapter
        // allows more than one logical drive per array.
        Vector v = new Vector();
        v.addElement(raidLevelLabel);
        v.addElement(raidLevelPulldown);
        v.addElement(stripeSizePulldown);
        v.addElement(dataField);
        v.addElement(parityField);
        v.addElement(totalField);
        v.addElement(controllerPulldown);
        if (adapter.getMaxLogicalDrivesPerArray() > 1) {
            v.addElement(deleteDriveButton);
        }

        // Drives of any class other than the two new-drive classes are shown for context only.
        // Every control is disabled and the row is marked not editable.
        if (!((drive instanceof NewBasicLogicalDrive) || (drive instanceof NewHLogicalDrive))) {
            // a dummy drive, so disable everything
            if (adapter instanceof StorageEnclosure) {
                ((JCRMAliasTextField)raidLevelLabel).setEnabled(false);
                ((JCRMAliasTextField)raidLevelLabel).setEditable(false);
                ((JCRMAliasTextField)raidLevelLabel).setBackground(UIManager.getColor("control"));
            }

            setRaidLevelPulldownEnabled(false);
            setStripeSizePulldownEnabled(false);
            setControllerPulldownEnabled(false);
            dataField.setEnabled(false);
            dataField.setEditable(false);
            dataField.setBackground(UIManager.getColor("control"));
            deleteDriveButton.setEnabled(false);
            editable = false;
        } else {
            // a real drive, enable/disable according to specs
            if (raidLevelPulldown.getItemCount() == 1) {
                setRaidLevelPulldownEnabled(false);
            }
            if (controllerPulldown.getItemCount() == 1) {
                setControllerPulldownEnabled(false);
            }
            // Levels 9 and 1 disable the stripe pulldown. setStripeSize likewise gives these two
            // levels no default stripe size.
            if ((getRaidLevel() == 9) || (getRaidLevel() == 1)) {
                setStripeSizePulldownEnabled(false);
            }
        }

        return v;
    }

    /**
     * Gets the panel that will contain hint text for our name field.
     * <P>
     * <B>This method should be overridden by subclasses to create a panel containing a prefix if appropriate</B>
     *
     * @return the panel that will contain hint text for our name field
     */
    protected JComponent getLogicalDriveIDPanel() {
        // The base version returns a swatch keyed by the drive ID. StorageEnclosure rows need a
        // JCRMAliasTextField here instead.
        return new ConfigLogicalDriveSwatch(this.drive.getID());
    }

    /**
     * Sets the data field's capacity to the maximum data space, rounded into the tab's display
     * unit.
     */
    public void updateCapacity() {
        dataField.setCapacity(new RaidObjectSize(getMaximumDataSpace()).getRoundedUnitBytes(tab
                .getDisplayUnit()));
    }

    /**
     * Adds the current data size to the most that the tab's free space can still hold for the
     * array selected in the tab. For levels 94 and 52 the current size is not added. Example:
     * current 100 and free-space maximum 300 give 400, or 300 for level 94. The result is then
     * capped by adapter limit 11.
     */
    public int getMaximumDataSpace() {

        int dataSpace = getDataSpace()
                + RaidLevel.calculateMaxDataSize(tab.getFreeSpace(), adapter.getArray(tab.getArray())
                        .getPhysicalDeviceCollection(null).size(), getRaidLevel(), adapter.getArray(tab.getArray())
                        .getSmallestDrive().getSize());
        if (getRaidLevel() == 94 || getRaidLevel() == 52) {
            dataSpace = RaidLevel.calculateMaxDataSize(tab.getFreeSpace(), adapter.getArray(tab.getArray())
                    .getPhysicalDeviceCollection(null).size(), getRaidLevel(), adapter.getArray(tab.getArray())
                    .getSmallestDrive().getSize());
        }

        dataSpace = Math.min(dataSpace, adapter.getLimit(11));

        return dataSpace;
    }

    /**
     * Gets the logical drive represented by this detail object.
     *
     * @return the logical drive represented by this detail object
     */
    public LogicalDrive getLogicalDrive() {
        return this.drive;
    }

    public int getID() {
        return this.drive.getID();
    }

    /**
     * Reads the level from the pulldown and maps the external-volume label to the simple-volume
     * label before the lookup. The pulldown must have a selected item.
     */
    public int getRaidLevel() {
        String levelString = (String)raidLevelPulldown.getSelectedItem();
        if (levelString.equals(JCRMUtil.getNLSString("infoLogDriveExternalVolume"))) {
            levelString = JCRMUtil.getNLSString("infoLogDriveSimpleVolume");
        }
        return RaidLevel.getRaidLevel(levelString);
    }

    /**
     * Stores the level only as the drive's temporary RAID level; the drive must implement
     * NewDriveInterface.
     */
    public void setRaidLevel(int newRaidLevel) {
        ((NewDriveInterface)this.drive).setTemporaryRaidLevel(newRaidLevel);
    }

    /**
     * A pulldown with one item stays disabled whatever the argument; the two methods below follow
     * the same rule.
     */
    public void setRaidLevelPulldownEnabled(boolean enabled) {
        if (raidLevelPulldown.getItemCount() == 1) {
            raidLevelPulldown.setEnabled(false);
        } else {
            raidLevelPulldown.setEnabled(enabled);
        }
    }

    protected void setControllerPulldownEnabled(boolean enabled) {
        if (controllerPulldown.getItemCount() == 1) {
            controllerPulldown.setEnabled(false);
        } else {
            controllerPulldown.setEnabled(enabled);
        }
    }

    public void setStripeSizePulldownEnabled(boolean enabled) {
        if (stripeSizePulldown.getItemCount() == 1) {
            stripeSizePulldown.setEnabled(false);
        } else {
            stripeSizePulldown.setEnabled(enabled);
        }
    }

    /**
     * JComboBox.setSelectedItem fires an action event even when the item is unchanged, and
     * actionPerformed calls back into this method. The equality check stops that loop. The
     * controller ID is stored only on new drives.
     */
    void setControllerID(int controllerID) {
        String controllerDisplayID = ((StorageEnclosure)adapter).getController(controllerID).getDisplayID();
        if (!controllerPulldown.getSelectedItem().equals(controllerDisplayID)) {
            controllerPulldown.setSelectedItem(controllerDisplayID);
        }

        if ((drive instanceof NewBasicLogicalDrive) || (drive instanceof NewHLogicalDrive)) {
            ((NewDriveInterface)drive).setControllerID(controllerID);
        }
    }

    /**
     * Maps the selected display ID back to a controller ID through the enclosure, so the adapter
     * must be a StorageEnclosure.
     */
    int getControllerID() {
        String controllerDisplayID = (String)controllerPulldown.getSelectedItem();
        return ((StorageEnclosure)adapter).getControllerByDisplayID(controllerDisplayID).getID();
    }

    /**
     * Parses the data field text in the tab's display unit, so the result reflects what the user
     * typed rather than the drive's stored size.
     */
    public int getDataSpace() {
        return RaidObjectSize.parse(dataField.getText(), tab.getDisplayUnit(), 0).intValue();
    }

    public void setDataFieldSelected(boolean value) {
        selected = value;
    }

    public boolean getDataFieldSelected() {
        return selected;
    }

    /**
     * Updates both the visible field and the drive's temporary data space. Parity and total are
     * left for the caller to update.
     */
    public void setDataSpace(int space) {
        dataField.setText(new RaidObjectSize(space).getDisplayValue(tab.getDisplayUnit()));
        ((NewDriveInterface)this.drive).setTemporaryDataSpace(space);
    }

    /**
     * Returns the drive's getHardDriveCountForRaidLevels value.
     */
    public int getMinDataSpace() {
        return ((NewDriveInterface)this.drive).getHardDriveCountForRaidLevels();
    }

    public int getMaxDataSpace() {
        // Free space for this drive is the array total minus the space the tab has used, plus this
        // row's own total, which a resize would release. Example: array 1000, used 600, this row
        // 200 gives 600.
        int arrayFreeSpace = (tab.getTotalArraySpace() - tab.getTotalUsedSpace()) + getTotalSpace();
        Array array = drive.getArray();
        // A spanned array is sized from its first sub-array's drive count and smallest drive.
        if (array instanceof SpannedArray) {
            SpannedArray spannedArray = (SpannedArray)array;
            array = (BasicArray)spannedArray.getArrayCollection(null).elementAt(0);
        }
        return RaidLevel.calculateMaxDataSize(arrayFreeSpace, array.getPhysicalDeviceCollection(null).size(),
                getRaidLevel(), array.getSmallestDrive().getSize());
    }

    public int getTotalSpace() {
        return RaidObjectSize.parse(totalField.getText(), tab.getDisplayUnit(), 0).intValue();
    }

    public void setTotalSpace(int space) {
        totalField.setText(new RaidObjectSize(space).getDisplayValue(tab.getDisplayUnit()));
    }

    /**
     * With no selection, levels 1 and 9 get 0 and every other level gets 1024. The size is written
     * only to a NewBasicArray or NewSpannedArray; an existing array is left unchanged.
     */
    public void setStripeSize(Integer stripeSize) {
        int newStripeSize = 0;
        if (stripeSize == null) {
            if (getRaidLevel() != 1 && getRaidLevel() != 9)
                newStripeSize = 1024;
        } else
            newStripeSize = stripeSize.intValue();
        if (drive.getArray() instanceof NewBasicArray) {
            ((NewBasicArray)drive.getArray()).setStripeSize(newStripeSize);
        } else if (drive.getArray() instanceof NewSpannedArray) {
            ((NewSpannedArray)drive.getArray()).setStripeSize(newStripeSize);
        }
    }


    public int getParitySpace() {
        return RaidObjectSize.parse(parityField.getText(), tab.getDisplayUnit(), 0).intValue();
    }

    public void setParitySpace(int space) {
        parityField.setText(new RaidObjectSize(space).getDisplayValue(tab.getDisplayUnit()));
        ((NewDriveInterface)this.drive).setTemporaryParitySpace(space);
    }

    /**
     * The else branch casts to NewHLogicalDrive, so the data-size and RAID-level flag methods
     * require one of the two new-drive classes. The controller variants check both classes and
     * otherwise do nothing or return false.
     */
    public void setUserDefinedDataSize(boolean userDefined) {
        if (drive instanceof NewBasicLogicalDrive) {
            ((NewBasicLogicalDrive)drive).setUserDefinedDataSize(userDefined);
        } else {
            ((NewHLogicalDrive)drive).setUserDefinedDataSize(userDefined);
        }
    }

    public void setUserDefinedRaidLevel(boolean userDefined) {
        if (drive instanceof NewBasicLogicalDrive) {
            ((NewBasicLogicalDrive)drive).setUserDefinedRaidLevel(userDefined);
        } else {
            ((NewHLogicalDrive)drive).setUserDefinedRaidLevel(userDefined);
        }
    }

    public void setUserDefinedController(boolean userDefined) {
        if (drive instanceof NewBasicLogicalDrive) {
            ((NewBasicLogicalDrive)drive).setUserDefinedController(userDefined);
        } else if (drive instanceof NewHLogicalDrive) {
            ((NewHLogicalDrive)drive).setUserDefinedController(userDefined);
        }
    }

    public boolean getUserDefinedDataSize() {
        if (drive instanceof NewBasicLogicalDrive) {
            return ((NewBasicLogicalDrive)drive).getUserDefinedDataSize();
        } else {
            return ((NewHLogicalDrive)drive).getUserDefinedDataSize();
        }
    }

    public boolean getUserDefinedRaidLevel() {
        if (drive instanceof NewBasicLogicalDrive) {
            return ((NewBasicLogicalDrive)drive).getUserDefinedRaidLevel();
        } else {
            return ((NewHLogicalDrive)drive).getUserDefinedRaidLevel();
        }
    }

    public boolean getUserDefinedController() {
        if (drive instanceof NewBasicLogicalDrive) {
            return ((NewBasicLogicalDrive)drive).getUserDefinedController();
        } else if (drive instanceof NewHLogicalDrive) {
            return ((NewHLogicalDrive)drive).getUserDefinedController();
        }
        return false;
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * Enable/disable the delete button
     *
     * @param enabled
     *            Set whether to enable or disable the delete button.
     */
    public void enableDeleteButton(boolean enabled) {
        // When enabled, the tooltip names the drive if there is one; when disabled, the tooltip is
        // cleared.
        if (enabled) {
            if (drive != null) {
                deleteDriveButton.setToolTipText(JCRMUtil.makeNLSString("logPanelDeleteTooltipID", new Object[] { drive
                        .getDisplayID() }));
            } else {
                deleteDriveButton.setToolTipText(JCRMUtil.getNLSString("logPanelDeleteTooltip"));
            }
        } else {
            deleteDriveButton.setToolTipText(null);
        }
        deleteDriveButton.setEnabled(enabled);
    }

    /**
     * Recomputes parity from the typed data size and the sub-array's drive count, stores the
     * temporary data size, then updates the parity and total fields. A spanned array uses its
     * first sub-array, as in getMaxDataSpace.
     */
    protected void handleDataField() {
        Array array = drive.getArray();
        if (array instanceof SpannedArray) {
            SpannedArray spannedArray = (SpannedArray)array;
            array = (BasicArray)spannedArray.getArrayCollection(null).elementAt(0);
        }
        int newParity = RaidLevel.calculateParitySizeFromData(getDataSpace(),
                array.getPhysicalDeviceCollection(null).size(), getRaidLevel());
        ((NewDriveInterface)this.drive).setTemporaryDataSpace(getDataSpace());
        setParitySpace(newParity);
        setTotalSpace(newParity + getDataSpace());
        // setTotalSpace has just stored this row's new total, so adding it back counts the row's
        // own space as available.
        int arrayFreeSpace = tab.getFreeSpace() + getTotalSpace();
        int maxSpace = RaidLevel.calculateMaxDataSize(arrayFreeSpace, array.getPhysicalDeviceCollection(null).size(),
                getRaidLevel(), array.getSmallestDrive().getSize());

        // A size equal to the maximum counts as not user-defined, so a later RAID level change
        // resizes the drive to the new maximum instead of keeping the typed size.
        if (getDataSpace() == maxSpace) {
            setUserDefinedDataSize(false);
        } else {
            setUserDefinedDataSize(true);
        }

        // Size edits notify the tab with 0; actionPerformed uses 1 for RAID level changes.
        tab.notifyDriveDefinitionListeners(0);
    }

    /**
     * Copies the typed name into the drive, adding "D" in front when the first character is not an
     * ASCII letter. For example, "1abc" becomes "D1abc". An empty name passes through unchanged,
     * and the text field itself is never altered.
     */
    private void handleRaidLevelLabel() {
        String name = ((JCRMAliasTextField)raidLevelLabel).getText();
        if (name.length() > 0) {
            char startChar = name.charAt(0);
            // names must start with a letter
            if (!((startChar >= 'a') && (startChar <= 'z') || (startChar >= 'A') && (startChar <= 'Z'))) {
                name = "D" + name;
            }
        }
        ((NewDriveInterface)this.drive).setTemporaryLogicalDriveName(name);

    }

    /**
     * For a RAID level change, the sizes are recomputed before the tab is notified, so listeners
     * see the new sizes. The tooltip is refreshed last.
     */
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == raidLevelPulldown) {
            this.onRaidLevelChange();
            tab.notifyDriveDefinitionListeners(1);
            raidLevelPulldown.setToolTipText(RaidLevel.getVerboseString(getRaidLevel()));
        } else if (evt.getSource() == controllerPulldown) {
            setUserDefinedController(true);
            setControllerID(getControllerID());
        } else if (evt.getSource() == stripeSizePulldown) {
            setStripeSize((Integer)stripeSizePulldown.getSelectedItem());
        } else if (evt.getSource() == deleteDriveButton) {
            // The row is removed from the tab first, and then focus is reset so it does not stay
            // on a control that has been removed.
            tab.removeDetail(this);
            tab.initFocus();
        }
    }

    /**
     * Creates and returns a JComboBox containing a list of valid RAID levels, given current adapter info, such as the
     * number of drives currently installed (including enclosed drives) and various supported levels.
     * <P>
     *
     * @return A JComboBox component with valid RAID levels in the list
     */
    protected JComboBox getValidRaidLevelComboBox() {
        Vector raidLevels = getValidRaidLevels();
        JComboBox box = new JComboBox(raidLevels);
        box.setPreferredSize(new Dimension(50, 20));

        // JComboBox(Vector) selects the first item. If the drive's level is not in the list,
        // setSelectedItem leaves that first item selected.
        box.setSelectedItem(RaidLevel.getString(raidLevel));

        box.addActionListener(this);
        return box;
    }

    /**
     * Gets a list of valid RAID levels, given current adapter info, such as the number of drives currently installed
     * (including enclosed drives) and various supported levels.
     * <P>
     *
     * @return A Vector with valid RAID levels in the list
     */
    private Vector getValidRaidLevels() {
        // The levels offered depend on the array kind and its hard drive count. A
        // NimitzStoragePool at level 110 or 150 is handled as a spanned array even if it is a
        // BasicArray.
        Vector raidLevels = new Vector();
        Array array = drive.getArray();
        boolean nimitzStoragePoolSpannedArray = false;
        int hardDriveCount = array.getHardDriveCount();

        if (array instanceof NimitzStoragePool) {
            NimitzStoragePool storagePool = (NimitzStoragePool)array;
            if ((storagePool.getRaidLevel() == 110) || (storagePool.getRaidLevel() == 150)) {
                nimitzStoragePoolSpannedArray = true;
            }
        }
        
        if ((array instanceof BasicArray) && !nimitzStoragePoolSpannedArray) {
            // A single drive gets either the external-volume label or level 9 when the adapter
            // supports capability 65, and otherwise level 0 when capability 8 is supported.
            if (hardDriveCount == 1) {
                if (adapter.supports(65)) {
                    if (adapter instanceof StorageEnclosure) {
                        raidLevels.addElement(JCRMUtil.getNLSString("infoLogDriveExternalVolume"));
                    } else {
                        raidLevels.addElement(RaidLevel.getString(9));
                    }
                }
                else if ( adapter.supports(8) ) {
                    raidLevels.addElement(RaidLevel.getString(0));
                }
            } else if ((hardDriveCount >= 1) && adapter.supports(8)) {
                // check whether the maximum drive count allowed for RAID 0 is exceeded
                if (adapter instanceof NimitzStorageEnclosure) {
                    // A NimitzStorageEnclosure offers level 0 only up to its maximum drive count
                    // for that level.
                    if (hardDriveCount <= ((NimitzStorageEnclosure) adapter).getMaxDrivesAllowedIn(0) ) {
                        raidLevels.addElement(RaidLevel.getString(0));
                    }
                }
                else {
                    raidLevels.addElement(RaidLevel.getString(0));
                }
            }
            // Level 1 is offered only for exactly two drives.
            if ((hardDriveCount == 2) && adapter.supports(9)) {
                raidLevels.addElement(RaidLevel.getString(1));
            }
            // Three or more drives can add levels 11, 3, 4 and 5, each gated by its own
            // capability. Level 5 is also capped by drive count on a NimitzStorageEnclosure.
            if (hardDriveCount >= 3) {
                if (adapter.supports(10)) {
                    raidLevels.addElement(RaidLevel.getString(11));
                }

                if (adapter.supports(41)) {
                    raidLevels.addElement(RaidLevel.getString(3));
                }

                if (adapter.supports(42)) {
                    raidLevels.addElement(RaidLevel.getString(4));
                }

                if (adapter.supports(11)) {
                    // check whether the maximum drive count allowed for RAID 5 is exceeded
                    if (adapter instanceof NimitzStorageEnclosure) {
                        if (hardDriveCount <= ((NimitzStorageEnclosure) adapter).getMaxDrivesAllowedIn(5)) {
                            raidLevels.addElement(RaidLevel.getString(5));
                        }
                    }
                    else {
                        raidLevels.addElement(RaidLevel.getString(5));
                    }
                }
            }
            // Four or more drives add levels 94 and 52 here. The focus listener in
            // getDetailComponents later prunes or restores them.
            if (hardDriveCount >= 4) {
                if (adapter.supports(12)) {
                    raidLevels.addElement(RaidLevel.getString(94));
                }

                if (adapter.supports(29)) {
                    raidLevels.addElement(RaidLevel.getString(52));
                }

            }
        } else if (array instanceof SpannedArray) {
            // The count becomes drives per sub-array using integer division. For example, 8 drives
            // in 2 sub-arrays gives 4, which reaches the final branch offering levels 100, 111 and
            // 150.
            hardDriveCount = hardDriveCount / ((SpannedArray)array).getArrayCount();
            if (hardDriveCount == 1) {
                if (adapter.supports(19)) {
                    raidLevels.addElement(RaidLevel.getString(100));
                }
            } else if (hardDriveCount == 2) {
                if (adapter.supports(19)) {
                    raidLevels.addElement(RaidLevel.getString(100));
                }
                if (adapter.supports(20)) {
                    raidLevels.addElement(RaidLevel.getString(110));
                }

            } else { // only more than two drives supports spanned 5
                if (adapter.supports(19)) {
                    raidLevels.addElement(RaidLevel.getString(100));
                }
                if (adapter.supports(21)) {
                    raidLevels.addElement(RaidLevel.getString(111));
                }
                if (adapter.supports(22)) {
                    raidLevels.addElement(RaidLevel.getString(150));
                }
            }
        } else if (nimitzStoragePoolSpannedArray) {
            // A spanned storage pool offers only levels 110 and 150, whatever its drive count.
            if (adapter.supports(20)) {
                raidLevels.addElement(RaidLevel.getString(110));
            }
            if (adapter.supports(22)) {
                raidLevels.addElement(RaidLevel.getString(150));
            }
        }

        // The vector is empty when the adapter supports none of the checked levels.
        return raidLevels;
    }

    /**
     * Returns a list of valid stripe sizes, given current adapter info
     * 
     * @return List of valid stripe sizes
     */
    private Vector getValidStripeSizes() {
        // Depends on getRaidLevel, so it must run after raidLevelPulldown is set.
        return adapter.getValidStripeSizesForCreation(getRaidLevel());
    }

    /**
     * Refills the stripe list for the current level. Because this pulldown's listener calls
     * setStripeSize, the final selection leaves a new array's stripe size at the adapter default.
     */
    private void updateStripeSizePulldown() {
        stripeSizePulldown.removeAllItems();
        Vector stripeSizes = adapter.getValidStripeSizesForCreation(getRaidLevel());
        Enumeration stripeSizeEnum = stripeSizes.elements();
        while (stripeSizeEnum.hasMoreElements()) {
            stripeSizePulldown.addItem(stripeSizeEnum.nextElement());
        }
        stripeSizePulldown.setSelectedItem(new Integer(adapter.getDefaultStripeUnitSize()));
        // Passes true, so after a level change the pulldown is enabled whenever it lists more than
        // one size.
        setStripeSizePulldownEnabled(true);
    }

    /**
     * Creates and returns a JComboBox contains a list of valid controllers available in the adapter for physical disk
     * usage
     * 
     * @return A JComboBox component with valid controllers in the list
     */
    protected JComboBox getValidControllerComboBox() {
        Vector controllers = getValidControllers();
        JComboBox box = new JComboBox(controllers);
        box.setPreferredSize(new Dimension(50, 20));
        return box;
    }

    /**
     * Obtains a list of valid controllers available in the adapter for physical disk usage
     * 
     * @return A Vector with valid controllers in the list
     */
    private Vector getValidControllers() {
        // Collects the display IDs of the enclosure's working controllers, so the adapter must be
        // a StorageEnclosure. The IDs are sorted in natural order.
        Vector controllerDisplayIDs = new Vector();
        StorageEnclosure enclosure = (StorageEnclosure)adapter;
        Vector controllers = enclosure.getWorkingControllers();
        Enumeration e = controllers.elements();
        StorageController controller;
        while (e.hasMoreElements()) {
            controller = (StorageController)e.nextElement();
            controllerDisplayIDs.addElement(controller.getDisplayID());
        }
        Collections.sort(controllerDisplayIDs);
        return controllerDisplayIDs;
    }

    /**
     * Stores the new level, then sizes the drive against the free space it could use. That space
     * is the tab's free space plus this row's current total. For an existing basic array the
     * amount is capped at the array's own free space. Example: tab free 500 and row 200 give 700,
     * and array free space 600 caps it at 600.
     */
    protected void onRaidLevelChange() {
        int newParity = 0;
        int newData = 0;
        this.setRaidLevel(getRaidLevel());
        tab.getFreeSpace();
        getTotalSpace();
        int arrayFreeSpace = tab.getFreeSpace() + getTotalSpace();

        if (drive.getArray() instanceof BasicArray && !(drive.getArray() instanceof NewBasicArray)) {
            if (arrayFreeSpace > drive.getArray().getFreeSpace()) {
                arrayFreeSpace = drive.getArray().getFreeSpace();
            }
        }

        Array array = drive.getArray();
        int logicalDriveCount = array.getLogicalDriveCount();
        if (array instanceof SpannedArray) {
            SpannedArray spannedArray = (SpannedArray)array;
            array = (BasicArray)spannedArray.getArrayCollection(null).elementAt(0);
        }
        // A StorageEnclosure array holding a single logical drive is first resized with
        // backoffResize for the new level.
        if (adapter instanceof StorageEnclosure && logicalDriveCount == 1) {
            array.setSize(RaidLevel.backoffResize(drive, getRaidLevel()));
        }

        boolean resetToMaxDataSize = false;

        // A user-defined size is kept unless it no longer fits. Levels 94 and 52 compare the data
        // against the maximum from the array's available size, capped by limit 11. Other levels
        // compare data plus parity with the free space. Example: data 400 plus parity 100 against
        // free space 450 forces a reset.
        if (getUserDefinedDataSize()) {
            newData = getDataSpace();
            newParity = RaidLevel.calculateParitySizeFromData(getDataSpace(), array.getPhysicalDeviceCollection(null)
                    .size(), getRaidLevel());
            switch (getRaidLevel()) {
            case 94:
            case 52:

                int maxData = RaidLevel.calculateMaxDataSize(array.getAvailableSize(), array
                        .getPhysicalDeviceCollection(null).size(), getRaidLevel(), array.getSmallestDrive().getSize());
                maxData = Math.min(maxData, adapter.getLimit(11));
                if (newData > maxData) {
                    resetToMaxDataSize = true;
                }
                break;
            default:
                if (newData + newParity > arrayFreeSpace) {
                    resetToMaxDataSize = true;
                }
                break;
            }
        } else {
            resetToMaxDataSize = true;
        }
        // A reset clears the user-defined flag and uses the capped maximum data size for the new
        // level, with parity recomputed from it.
        if (resetToMaxDataSize) {
            setUserDefinedDataSize(false);

            newData = RaidLevel.calculateMaxDataSize(arrayFreeSpace, array.getPhysicalDeviceCollection(null).size(),
                    getRaidLevel(), array.getSmallestDrive().getSize());
            newData = Math.min(newData, adapter.getLimit(11));
            newParity = RaidLevel.calculateParitySizeFromData(newData, array.getPhysicalDeviceCollection(null).size(),
                    getRaidLevel());
        }
        setDataSpace(newData);
        setParitySpace(newParity);
        setTotalSpace(newData + newParity);
        // The valid stripe sizes depend on the level, so the list is refilled after every level
        // change.
        updateStripeSizePulldown();

        int highestLevel;
        if (drive instanceof NewBasicLogicalDrive) {
            highestLevel = ((NewBasicLogicalDrive)drive).getHighestRaidLevel();
        } else {
            highestLevel = ((NewHLogicalDrive)drive).getHighestRaidLevel();
        }
        // Picking the drive's highest RAID level counts as not user-defined; any other level
        // counts as user-defined.
        if (highestLevel == getRaidLevel()) {
            setUserDefinedRaidLevel(false);
        } else {
            setUserDefinedRaidLevel(true);
        }

        RaidObjectSize dataSpace = drive.getDataSpaceSizeObject();

        dataField.setText(dataSpace.getDisplayValue(tab.getDisplayUnit()));
        // The capacity is set to the current data size. updateCapacity raises it to the true
        // maximum when the data field next gains focus.
        dataField.setCapacity(dataSpace.getRoundedUnitBytes(tab.getDisplayUnit()));
    }

    public Dimension getPreferedSize() {
        return getMinimumSize();
    }

    /**
     * Returns true if RAID5E is allowed: a basic array with at least 4 drives, adapter support, a single logical
     * drive in the tab, and either a free logical drive slot or an existing RAID5E on the adapter
     *
     * @return true if RAID5E is allowed
     */
    private boolean allowRaid5e() {
        Array array = drive.getArray();
        boolean allowRaid5e = false;
        if ((array instanceof BasicArray) && (array.getHardDriveCount() > 3) && adapter.supports(12)
                && (tab.getLogicalDriveCount() == 1)
                && ((adapter.getLogicalDriveSlotsAvailable() > 0) || adapter.hasRaid5e())) {
            allowRaid5e = true;
        }
        return allowRaid5e;
    }

    /**
     * Returns true if RAID5EE is allowed: a basic array with at least 4 drives, adapter support and a single logical
     * drive in the tab
     *
     * @return true if RAID5EE is allowed
     */
    private boolean allowRaid5ee() {
        Array array = drive.getArray();
        boolean allowRaid5ee = false;
        if ((array instanceof BasicArray) && (array.getHardDriveCount() > 3) && adapter.supports(29)
                && (tab.getLogicalDriveCount() == 1)) {
            allowRaid5ee = true;
        }
        return allowRaid5ee;
    }

    /**
     * This empty handler and focusLost below are what the stripe and controller pulldowns reach
     * through addFocusListener(this).
     */
    public void focusGained(FocusEvent evt) {
    }

    public void focusLost(FocusEvent evt) {
    }

    public String getShortDisplayName() {
        return drive.getShortDisplayName();
    }
    public boolean isSnapshot() {
      // True only when the adapter is a StorageEnclosure and the drive is a NimitzVirtualDisk
      // marked as a snapshot child; every other case returns false.
      if (adapter instanceof StorageEnclosure && drive instanceof NimitzVirtualDisk) {
       NimitzVirtualDisk disk = (NimitzVirtualDisk) drive;
       if (disk.isSnapshotChild()) {
        return true;
       }
      }
      return false;
    }
}
