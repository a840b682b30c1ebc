package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveCollectionIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveFilterIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ChangeAuthenticationSettingsAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ConfigAclAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.CreateLogDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.CreateLogDriveInArrayActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Logical drives belonging to an adapter. This class defines a common parent
 * for all of an adapter's logical drives.
 * 
 * @see RaidObject
 * @see Adapters
 * @see LogicalDrive
 */
public class LogicalDrives extends RaidObject implements LogicalDriveCollectionIntf, Constants {

    static final long serialVersionUID = -6999083357144621027L;

    /**
     * The high level constructor for logical drive devices.
     * 
     * @param adapterIN
     *            A reference to the adapter to which all logical drives belong.
     */
    public LogicalDrives(Adapter adapterIN) {
        adapter = adapterIN;
    }

    /**
     * Defines the adapter to which all logical drives belong.
     * 
     * @return A reference to the adapter to which all logical drives belong.
     */
    public final Adapter getAdapter() {
        return adapter;
    }

    /**
     * Returns the number of logical drives belonging to the adapter.
     * 
     * @return An integer denoting the number of logical drives belonging to the
     *         adapter.
     */
    public int getLogicalDriveCount() {
        // Only LogicalDrive children are counted; other child types are skipped, so the result can
        // be lower than the total child count.
        int count = 0;

        for (Enumeration e = enumerateChildren(); e.hasMoreElements();) {
            Object object = e.nextElement();

            if (object instanceof LogicalDrive)
                count++;
        }

        return count;
    }

    /**
     * Returns a collection of logical drives belonging to the adapter which
     * conform to the filter.
     * 
     * @param filter
     *            Specifies the constraints that logical drives in the
     *            collection must conform to, or null to accept all.
     * 
     * @return A reference to a Vector that contains logical drives that belong
     *         to the adapter.
     * 
     * @see LogicalDrive
     */
    public Vector getLogicalDriveCollection(LogicalDriveFilterIntf filter) {
        Vector drives = new Vector();

        for (Enumeration e = enumerateChildren(); e.hasMoreElements();) {
            Object object = e.nextElement();

            if (object instanceof LogicalDrive) {
                LogicalDrive drive = (LogicalDrive) object;

                if ((filter == null) || (filter.accept(drive))) {
                    drives.addElement(drive);
                }
            }
        }

        return drives;
    }

    /**
     * Assigns a parent to the raid object and optionally adds this object to
     * parent's children set.
     * 
     * @param parent
     *            the object to be parent for this object.
     * @param addChild
     *            flags that says if this raid object should be added to
     *            parent's children collection.
     */
    public void setParent(Adapter parent, boolean addChild) {
        // The parent link is set first so the object is already linked when the parent receives it
        // as a child.
        setParent(parent);

        // With addChild false the parent is not told about this object; the caller must add it
        // separately or the tree will not list it.
        if (addChild)
            parent.add(this);
    }

    /**
     * Assigns a parent to the raid object and optionally adds this object to
     * parent's children set.
     * 
     * @param parent
     *            the object to be parent for this object.
     * @param addChild
     *            flags that says if this raid object should be added to
     *            parent's children collection.
     */
    public void setParent(Array parent, boolean addChild) {
        setParent(parent);

        if (addChild)
            parent.add(this);
    }

    /**
     * Returns actions related to logical drives.
     * 
     * @return A Vector that contains local Action objects related to logical
     *         drives.
     */
    public Vector getActions() {
        // The parent decides which create and identify actions appear: a basic array, a spanned
        // array, or anything else, which is treated as the adapter level.
        RaidObject parent = getParent();

        // Actions are built once and cached through setActions; later calls return the cached
        // Vector, so changes to the parent after the first call are not reflected in the menu.
        if (super.getActions() == null) {
            Vector actions = new Vector();

            actions.addElement(new HelpNowAction(this));
            actions.addElement(new NullAction());

            actions.addElement(new ConfigAclAction(this));
            actions.addElement(new ChangeAuthenticationSettingsAction(this));

            if (parent instanceof BasicArray) {
                actions.addElement(new CreateLogDriveAction(getAdapter(),
                        (Array) getParent(), false));
                actions.addElement(new IdentifyDriveAction(adapter,
                        10,
                        ((BasicArray) parent).getID()));
            } else if (parent instanceof SpannedArray) {
                // The array-spanning branch passes the spanned array's ID with a different
                // identify type than the basic array branch, so the two must not be merged.
                actions.addElement(new CreateLogDriveAction(getAdapter(),
                        (Array) getParent(), false));
                actions.addElement(new IdentifyDriveAction(adapter,
                        16, ((SpannedArray) parent)
                                .getID()));
            } else {
                // At adapter level the create-in-array actions are offered only when the adapter
                // does not support feature 77.
                if (!getAdapter().supports(77)) {
                    actions.addElement(new CreateLogDriveInArrayActions(
                            getAdapter()));
                }

                // The separator is added here in both cases so the identify action stays visually
                // grouped apart from the create actions.
                actions.addElement(new NullAction());
                actions.addElement(new IdentifyDriveAction(adapter,
                        9));
            }

            actions.addElement(new PropertiesAction(this));

            setActions(actions);
            return actions;
        } else
            return super.getActions();
    }

    /**
     * Returns this object's properties.
     * 
     * @return An object of type RaidObjectPropertySet type.
     * 
     * @see RaidObjectPropertySet
     */
    public RaidObjectPropertySet getRaidObjectPropertySet() {
        RaidObjectPropertySet set = new RaidObjectPropertySet(getDisplayName(),
                getLargeDisplayIconFilename());
        RaidObjectPropertyGroup group = new RaidObjectPropertyGroup(JCRMUtil
                .getNLSString("treeLogicalDrives"));
        // A null filter accepts every logical drive child.
        Vector drives = getLogicalDriveCollection(null);
        set.addGroup(group);

        // An empty collection yields a single-cell row holding a "no devices" message instead of
        // column headings.
        if (!drives.isEmpty()) {
            group.setDisplayDataSetNames(getDisplayDataSetNames());

            for (Enumeration children = drives.elements(); children
                    .hasMoreElements();) {
                LogicalDrive logDrv = (LogicalDrive) children.nextElement();

                // drives in state 0 are left out of the listing
                if (logDrv.getState() != 0) {
                    // Each row has four cells in the same order as getDisplayDataSetNames: status
                    // with ID, array ID, size with unit, RAID level.
                    group.addElement(new Object[] {
                            new StatusString(logDrv.getDisplayID(), logDrv
                                    .getOverallStatus()),
                            logDrv.getArray().getDisplayID(),
                            logDrv.getDataSpaceSizeObject()
                                    .getDisplayStringWithUnit(),
                            String.valueOf(logDrv.getDisplayRaidLevel()) });
                }
            }

            // The group may still end up with no rows when every drive is in state 0; the headings
            // are set anyway.
            return set;
        } else {
            group.addElement(new Object[] { JCRMUtil
                    .getNLSString("ibisLogicalDrivesNoDevices") });
            return set;
        }
    }

    public String[] getDisplayDataSetNames() {

        // Column order here must match the row layout built in getRaidObjectPropertySet and the
        // tooltips below.
        String[] names = new String[] { JCRMUtil.getNLSString("infoLogDrives"),
                JCRMUtil.getNLSString("infoLogDrivesArray"),
                JCRMUtil.getNLSString("infoLogDrivesSize"),
                JCRMUtil.getNLSString("infoLogDrivesRaid") };
        return names;
    }

    public String[] getDisplayDataSetToolTips() {
        // One tooltip per column, in the same order as getDisplayDataSetNames.
        String[] toolTips = new String[] {
                JCRMUtil.getNLSString("TTinfoLogDrives"),
                JCRMUtil.getNLSString("TTinfoLogDrivesArray"),
                JCRMUtil.getNLSString("TTinfoLogDrivesSize"),
                JCRMUtil.getNLSString("TTinfoLogDrivesRaid") };
        return toolTips;
    }

    /**
     * Returns the name of this collection of objects for display in user
     * interfaces.
     * 
     * @return A string containing the name of this collection of objects for
     *         display in user interfaces.
     */
    public String getDisplayName() {
        RaidObject parent = getParent();

        if (parent instanceof BasicArray) {
            return JCRMUtil.getNLSString("treeLogDrivesInArray") + ' '
                    + parent.getDisplayID();
        } else if (parent instanceof SpannedArray) {
            return JCRMUtil.getNLSString("treeLogDrivesInHArray") + ' '
                    + parent.getDisplayID();
        } else {
            return JCRMUtil.getNLSString("treeLogicalDrives");
        }
    }

    /**
     * Returns the title of the window in which this object resides.
     * 
     * @return A string containing the title of the window in which this object
     *         resides.
     */
    public String getWindowDisplayName() {
        RaidObject parent = getParent();

        // Both basic and spanned arrays are covered by the Array check, so the title names the
        // array as well as the adapter.
        if (parent instanceof Array) {
            Object[] args = { parent.getDisplayID(),
                    adapter.getDisplayID() };
            return JCRMUtil.getNLSString("titleGUI")
                    + " "
                    + JCRMUtil.makeNLSString("titleLogDriveInArray", args);
        } else {
            Object[] args = { adapter.getDisplayID() };
            return JCRMUtil.getNLSString("titleGUI")
                    + " "
                    + JCRMUtil.makeNLSString("titleLogicalDrivesInfo", args);
        }
    }

    /**
     * Returns the file name of the icon representing this collection on user
     * interfaces.
     * 
     * @return A string containing the file name of the icon representing this
     *         collection on user interfaces.
     */
    public String getDisplayIconFilename() {
        // look and feel 1 uses a different icon
        if (JCRMUtil.getOEMParameters().getLookAndFeel() == 1) {
            return "config/s_lds.gif";
        }

        // Status 2 and 3 get their own icons; every other value, including unknown ones, falls
        // back to the first icon.
        int status = getOverallStatus();

        switch (status) {
            case 2:
                return "s_lgdrs2.gif";

            case 3:
                return "s_lgdrs3.gif";

            default:
                return "s_lgdrs1.gif";
        }
    }

    /**
     * Retrieve the large icon to display for this object.
     * 
     * @return The image file name for large icons.
     */
    public String getLargeDisplayIconFilename() {
        return "config/l_lds.gif";
    }

    /**
     * Returns the help context key for this object.
     * 
     * @return The help context key.
     */
    public String getHelpContext() {
        return "helpLogicalDrives";
    }

    /**
     * Returns the qualified XML element name for this object.
     * 
     * @return The qualified XML element name.
     */
    protected String getXMLQName() {
        return "ac:logicalDrives";
    }

    protected String getXMLQType() {
        return "o:LogicalDrives";
    }

    /**
     * Adds the logical drive object to this collection.
     * 
     * @param object
     *            A reference to a logical drive object.
     * 
     * @see LogicalDrive
     */
    public void add(LogicalDrive object) {
        super.add(object);
    }

    /**
     * Adds logical elements to this collection of logical drives.
     * 
     * @param logicalDrives
     *            A Vector containing logical drive objects.
     * 
     * @see LogicalDrive
     */
    public void add(Vector logicalDrives) {
        // Every element must be a LogicalDrive; any other type throws ClassCastException partway
        // through, leaving earlier elements already added.
        for (Enumeration e = logicalDrives.elements(); e.hasMoreElements();)
            super.add((LogicalDrive) e.nextElement());
    }

    /**
     * Compares this object to the specified object for sorting. Logical drives
     * come after arrays and before hot spare drives and physical drives.
     * 
     * @param object
     *            The object to compare this object to.
     * 
     * @return The value 0 if the argument object is of the same type as this
     *         object.
     * 
     * @exception ClassCastException
     *                If the argument object is not an Arrays, LogicalDrives,
     *                HotSpareDrives or PhysicalDrives.
     */
    public int compareTo(Object object) throws ClassCastException {
        // Sort order is arrays, then logical drives, then hot spares and physical drives; any
        // other type throws rather than returning a value.
        if (object instanceof Arrays)
            return 1;
        else if (object instanceof LogicalDrives)
            return 0;
        else if (object instanceof HotSpareDrives)
            return -1;
        else if (object instanceof PhysicalDrives)
            return -1;
        else {
            throw new ClassCastException(
                    "Object of type "
                            + object.getClass().getName()
                            + " may not be compared to "
                            + this.getClass().getName());
        }
    }

    public boolean equals(Object object) {
        if (this == object)
            return true;

        if (!super.equals(object))
            return false;

        // The cast relies on super.equals having already rejected objects of a different type.
        LogicalDrives logDrvs = (LogicalDrives) object;

        // Two collections are equal only if both adapters are null or the adapters are equal, and
        // the same holds for the parents.
        if ((adapter == null) != (logDrvs.adapter == null))
            return false;
        else if ((adapter != null) && (!adapter.equals(logDrvs.adapter)))
            return false;

        if ((getParent() == null) != (logDrvs.getParent() == null))
            return false;
        else if ((getParent() != null) && (!getParent().equals(logDrvs.getParent())))
            return false;

        return true;
    }

    public int hashCode() {
        int result = 0;

        result ^= super.hashCode();
        // The multiplier 101 spreads the adapter and parent hashes so that swapping them changes
        // the result; this must use the same fields as equals.
        result = 101 * result + (adapter == null ? 0 : adapter.hashCode());
        result = 101 * result + (getParent() == null ? 0 : getParent().hashCode());

        return result;
    }

    private Adapter adapter = null;
}
