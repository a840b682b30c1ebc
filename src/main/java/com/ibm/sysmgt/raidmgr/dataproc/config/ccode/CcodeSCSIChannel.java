package com.ibm.sysmgt.raidmgr.dataproc.config.ccode;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.SCSIChannel;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ScanDrivesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.AddToDiskSetActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.RemoveFromDiskSetActions;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Vector;

/**
 * Diff from parent: paused and clustered
 */
public class CcodeSCSIChannel extends SCSIChannel implements CcodeChannelIntf
{
    static final long serialVersionUID =    4398850010770867519L;

    //Attributes
    private boolean paused;
    private boolean clustered;

    /**
     * Constructor
     *
     * @param adapterIN Adapter where this SCSI Channel is located.
     * @param channelIDIN ID denoting this SCSI Channel's ID, unique on this adapter.
     * @param initiatorIDIN SCSI ID of the primary initiator or this channel.
     * @param transferSpeedIN this SCSI channel's maximum transfer speed.
     * @param pausedIN if true, cancel all SCSI commands.
     * @param clusteredIN if true, this SCSI Channel is enabled for SCSI Cluster support.
     */
    public CcodeSCSIChannel(Adapter adapterIN, int channelIDIN, int initiatorIDIN,
                       int transferSpeedIN, boolean pausedIN, boolean clusteredIN)
    {
        super(adapterIN, channelIDIN, initiatorIDIN, transferSpeedIN);
        this.paused=pausedIN;
        this.clustered=clusteredIN;
    }

    /**
     * A user displayable ID for this SCSI Channel
     *
     * @return a String containing an ID that can be displayed to a user
     */
    public java.lang.String getDisplayID()
    { return Integer.toString(getID()); }

    /**
     * An ID that is unique across all SCSI Channels in the entire system.
     *
     * @return a unique system id for this SCSI Channel.
     */
    public int getAdjustedID()
    { return getID(); }

    /**
     * @return if true, cancel all SCSI Commands.
     */
    public boolean isPaused()
    { return this.paused; }

    /**
     * @return if true, this SCSI Channel is enabled for SCSI Cluster support.
     */
    public boolean isClustered()
    { return this.clustered; }

    /**
     * Get a vector of the UI Actions that can be performed by this
     * SCSI Channel.
     * @return a <CODE>Vector</CODE> of <CODE>Actions</CODE> that
     * can be performed on this <CODE>RaidObject</CODE>.
     */
    public Vector getActions()
    {
        // Actions are built once and cached through setActions, so later calls return the same
        // Vector and objects; a change here shows only on a fresh or reset cache.
        if (getCachedActions() == null)
        {
            Vector actions = new Vector();

            actions.addElement(new HelpNowAction((RaidObject)this));
            // The NullAction sits between the help entry and the disk set actions, so it is kept
            // as its own element in this order.
            actions.addElement(new NullAction());
            actions.addElement(new AddToDiskSetActions(this));
            actions.addElement(new RemoveFromDiskSetActions(this));
            actions.addElement(new ScanDrivesAction(getAdapter(), this, false));
            // The identify action gets the literal 4 with this channel's ID; the constant is
            // passed as it stands and its meaning is set by IdentifyDriveAction.
            actions.addElement(new IdentifyDriveAction(getAdapter(), 4, getID()));
            actions.addElement(new PropertiesAction((RaidObject)this));
            setActions(actions);
            return(actions);
        }
        else
            return(getCachedActions());
    }

    /**
     * Returns set of properties for this raid object.
     * @return The <code>RaidObjectPropertySet</code> containing the properties.
     */
    public RaidObjectPropertySet getRaidObjectPropertySet()
    {
        // Extends the parent's property set rather than building a new one, so the cluster row
        // lands in the group named by getShortDisplayName.
        RaidObjectPropertySet set = super.getRaidObjectPropertySet();
        RaidObjectPropertyGroup group = set.getGroup(getShortDisplayName());

        // The cluster row is added only when the adapter reports hasEnabled(4); otherwise the
        // clustered flag is not shown at all.
        if (getAdapter().hasEnabled(4))
        { group.addElement(new Object[] {new ToolTipString("infoChannelCluster"), isClustered() ? JCRMUtil.nls("enabled") : JCRMUtil.nls("disabled")}); }

        return(set);
    }

    protected String getXMLQType()
    { return "o:CcodeSCSIChannel"; }

    /**
     * Builds a new channel from the current ID, initiator, speed, paused and clustered values, so
     * the copy keeps both extra flags this subclass adds.
     */
    public RaidObject emptyClone()
    { return new CcodeSCSIChannel(getAdapter(), getID(), getInitiatorID(), getTransferSpeed(), isPaused(), isClustered()); }
}
