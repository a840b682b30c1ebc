/*
 * Models a physical drive on an ICP adapter, adding to HardDrive the drive's error counters,
 * tagged queuing flag, initialization format, last status text and the text list of logical drives
 * it spares. The constructor hands the shared attributes to the superclass and sets the negotiated
 * speed only for a positive value. getActions builds the drive's action list once and then returns
 * the cached copy. getRaidObjectPropertySet starts from the superclass's physical device
 * properties, drops the capacity group and appends ICP-specific rows to the status and device
 * groups. XML output, equality and hashing are taken from the superclass, with only the XML tag
 * name of its own.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.icp;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.util.DataProcConstants;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HardDriveWriteCacheEnableAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SetToAssignedHotSpareActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SetToHotSpareAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SetToReadyAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * ICP Adapter physical device.
 */
public class ICPHardDrive
    extends HardDrive
{
    static final long serialVersionUID = -4318843786013601635L;

    private boolean hasOSPartition;
    private int grownDefects;
    private int retries;
    private int reassigns;
    private boolean taggedQueuing;
    private int initializeStatus;
    private String lastStatus;
    private int transferSpeed;

    /**
     * Being transient, this text is not serialized, so a deserialized drive returns null from
     * getSparedLogicalDrives.
     */
    private transient String sparedLogicalDrives;

    /**
     * Values of initializeStatus that the property set knows how to show; any other value adds no
     * initialization row.
     */
    public static final int INIT_NONE = 0;
    public static final int INIT_DDF1 = 1;
    public static final int INIT_DDF2 = 2;

    public static final int PRIMARY = 1;
    public static final int SECONDARY = 2;
    public static final int STRIPED = 3;

    /**
     * Constructs an ICP Hard Drive object.
     */
    public ICPHardDrive(Adapter adapterIN, Channel channelIN, int deviceIDIN,
        int sizeIN, int stateIN, String vendorIN, String modelIN,
        String serialnumIN, String fwlevelIN, boolean pfaErrorIN,
        int writeCacheEnableIN,
        boolean writeCacheEnableSupportedIN, boolean selfTestSupportedIN,
        String fruNumberIN, boolean hasOSPartitionIN, int grownDefectsIN,
        int retriesIN, int reassignsIN, boolean taggedQueuingIN,
        int initializeStatusIN, String lastStatusIN, String sparedLogicalDrivesIN,
        int negotiatedSpeedIN)
    {
        // Only the attributes common to every hard drive go to the superclass; the ICP-specific
        // ones are stored below.
        super(adapterIN, channelIN, deviceIDIN, sizeIN, stateIN, vendorIN,
            modelIN, serialnumIN, fwlevelIN, pfaErrorIN, writeCacheEnableIN,
            writeCacheEnableSupportedIN, selfTestSupportedIN, fruNumberIN);

        this.hasOSPartition = hasOSPartitionIN;
        this.grownDefects = grownDefectsIN;
        this.retries = retriesIN;
        this.reassigns = reassignsIN;
        this.taggedQueuing = taggedQueuingIN;
        this.initializeStatus = initializeStatusIN;
        this.lastStatus = lastStatusIN;
        this.sparedLogicalDrives = sparedLogicalDrivesIN;

        // A zero or negative speed leaves the negotiated speed as the superclass set it; a
        // positive value is converted from the library's bus speed encoding by
        // busSpeed_RaidLibToJCRM.
        if (negotiatedSpeedIN > 0)
            setNegotiatedDeviceSpeed(DataProcConstants.busSpeed_RaidLibToJCRM(negotiatedSpeedIN));
    }

    public boolean hasOSPartition()
    {
        return hasOSPartition;
    }

    public int getGrownDefects()
    {
        return grownDefects;
    }

    public int getRetries()
    {
        return retries;
    }

    public int getReassigns()
    {
        return reassigns;
    }

    public boolean getTaggedQueuing()
    {
        return taggedQueuing;
    }

    public int getInitializeStatus()
    {
        return initializeStatus;
    }

    public String getLastStatus()
    {
        return lastStatus;
    }

    /**
     * Package-private, so only classes in this icp package can read the spared drive list.
     */
    String getSparedLogicalDrives()
    {
        return sparedLogicalDrives;
    }

    public Vector getActions()
    {
        // The list is built only when no cached list exists, and setActions stores it, so later
        // calls return that same Vector and the actions stay bound to this drive object.
        if (this.getCachedActions() == null) {
            Vector actions = new Vector();

            actions.addElement(new HelpNowAction(this));
            actions.addElement(new NullAction());
            actions.addElement(new SetToAssignedHotSpareActions(this));
            actions.addElement(new SetToHotSpareAction(this));
            actions.addElement(new SetToReadyAction(this));
            actions.addElement(new HardDriveWriteCacheEnableAction(this));
            actions.addElement(new NullAction());
            // Unlike the other actions, identification is given the adapter, the constant 1, and
            // the channel and device IDs instead of the drive itself.
            actions.addElement(new IdentifyDriveAction(this.getAdapter(), 1, this.getChannelID(), this.getDeviceID()));
            actions.addElement(new PropertiesAction(this));

            this.setActions(actions);
            return actions;
        }
        else
            return this.getCachedActions();
    }

    public RaidObjectPropertySet getRaidObjectPropertySet()
    {
        // Groups are looked up by their localized titles, so these keys must match the titles
        // under which the base property set created its groups.
        RaidObjectPropertySet set = getPhysicalDevicePropertySet();

        RaidObjectPropertyGroup capacityGroup = set.getGroup(JCRMUtil.getNLSString("capacity"));
        // Capacity is removed for this drive type, leaving the status and device groups to be
        // extended.
        set.removeGroup(capacityGroup);

        RaidObjectPropertyGroup statusGroup = set.getGroup(JCRMUtil.getNLSString("status"));

        RaidObjectPropertyGroup deviceGroup = set.getGroup(JCRMUtil.getNLSString("device"));

        set.setDisplayIconFilename(getLargeDisplayIconFilename());

        statusGroup.addElement(new Object [] { new ToolTipString
            ("infoPhysDriveState"),
            new StatusString(getDisplayState(),
            getOverallStatus())
        });

        // An assigned spare gets one status row per object it spares, each showing that object's
        // short display name.
        if (isAssignedSpare()) {
            for (Iterator i = getSparedObjects(); i.hasNext(); ) {
                RaidObject sparedObject = (RaidObject) i.next();
                statusGroup.addElement(new Object[]{new ToolTipString("infoPhysDriveSparedObject"),
                    sparedObject.getShortDisplayName()});
            }
        }
        // PFA and tagged queuing rows are added only when the drive's channel reports type 1;
        // other channels show neither row.
        if (getChannel().getType() == 1) {
            StatusString pfaString =
                (hasPFAError()
                ? new StatusString(JCRMUtil.getNLSString("yes"), 2)
                : new StatusString(JCRMUtil.getNLSString("no")));

            statusGroup.addElement(new Object[]{new ToolTipString("infoPhysDrivePFA"), pfaString});

            deviceGroup.addElement(new Object[]{
                new ToolTipString("infoPhysDriveTagQueue"),
                (this.getTaggedQueuing() ? JCRMUtil.getNLSString("enabled") : JCRMUtil.getNLSString("disabled"))});
        }

        // Write cache status 0 shows write-through text, 4 shows write-back and 1 shows not
        // available; any other value adds no write cache row.
        switch (this.getWriteCacheEnableStatus()) {
            case 0:
                statusGroup.addElement(new Object [] { new ToolTipString
                    ("infoPhysDriveWCE"),
                    JCRMUtil.getNLSString("infoPhysDriveWriteThru")});
                break;
            case 4:
                statusGroup.addElement(new Object [] { new ToolTipString
                    ("infoPhysDriveWCE"),
                    JCRMUtil.getNLSString("infoPhysDriveWriteBack")});
                break;
            case 1:
                statusGroup.addElement(new Object [] { new ToolTipString
                    ("infoPhysDriveWCE"),
                    JCRMUtil.getNLSString("notAvailable")});
                break;
        }

        statusGroup.addElement(new Object[]{new ToolTipString("infoPhysDriveGrownDefects"),
            String.valueOf(this.getGrownDefects())});

        statusGroup.addElement(new Object[]{new ToolTipString("infoPhysDriveRetries"),
            String.valueOf(this.getRetries())});

        statusGroup.addElement(new Object[]{new ToolTipString("infoPhysDriveReassigns"),
            String.valueOf(this.getReassigns())});

        // INIT_NONE is shown as the localized "no", while the two DDF formats are shown as fixed,
        // untranslated labels.
        switch (this.getInitializeStatus()) {
        case ICPHardDrive.INIT_NONE:
            statusGroup.addElement(new Object[]{new ToolTipString("infoPhysDriveInitStatus"),
                                      JCRMUtil.getNLSString("no")});
            break;
        case ICPHardDrive.INIT_DDF1:
            statusGroup.addElement(new Object[]{new ToolTipString("infoPhysDriveInitStatus"),
                                      "ICP-DDF1"});
            break;
        case ICPHardDrive.INIT_DDF2:
            statusGroup.addElement(new Object[]{new ToolTipString("infoPhysDriveInitStatus"),
                                      "ICP-DDF2"});
            break;
        }

        // An empty last status is replaced by the localized no-error text, so the row is never
        // blank.
        statusGroup.addElement(new Object[]{new ToolTipString("infoPhysDriveLastStatus"),
            (this.getLastStatus().equals("") ?
                JCRMUtil.getNLSString("infoPhysDriveNoError") :
                    this.getLastStatus())});

        return set;
    }

    /**
     * Always false, so this drive reports no deferred data.
     */
    public boolean hasDeferredData()
    {
        return false;
    }

    /**
     * Always false, so this drive reports no dynamic data.
     */
    public boolean hasDynamicData()
    {
        return false;
    }

    public String getHelpContext()
    {
        return "helpICPHardDrive";
    }

    /**
     * Protected method that gets the XML Tag name for this class.
     *
     * @return the XML tag name for this class.
     */
    protected String getXMLQType()
    {
        // The qualified tag name that marks this object type in XML output.
        return "o:ICPHardDrive";
    }

    /**
     * Returns HashXMLMap for relevant fields.
     */
    protected void getXMLElements(HashMap map)
    {
        // The map is filled only by the superclass, so none of the ICP-specific fields appear in
        // the XML.
        super.getXMLElements(map);
    }

    /**
     * Compares two StorageObjects for equality.
     *
     * @param o Object to be compared with.
     */
    public boolean equals(Object o)
    {
        if (this == o)
            return true;

        // Equality rests wholly on the superclass, so two drives that differ only in ICP counters
        // or status still compare equal.
        if (!super.equals(o))
            return false;

        return true;
    }

    /**
     * Returns the hashcode for the object.
     *
     * @return the hashcode.
     */
    public int hashCode()
    {
        // XOR with zero leaves the superclass hash unchanged, which keeps hashCode consistent with
        // equals above.
        int result = 0;

        result ^= super.hashCode();

        return result;
    }

    /**
     * This method has not been completed yet!!
     */
    public boolean hasChangesRelativeTo(RaidObject ro)
    {
        if (!ro.equals(this))
            return false;
        else {
            ICPHardDrive hd = (ICPHardDrive) ro;
            boolean result = false;

            return result;
        }
    }

    public Object clone()
    {
        // The superclass does the copying, and the cast returns the copy as an ICPHardDrive.
        return (ICPHardDrive) super.clone();
    }
}
