/*
 * Represents one logical drive built from a DevInfo record and a stripe size. Most
 * BasicLogicalDrive arguments are fixed: the channel is null, the name starts empty and is then
 * replaced by the trimmed DevInfo name, and the remaining values are constants. Actions are built
 * once and cached. The whole action set is to be blocked while the drive has progress. The
 * property set splits rows into a device group and a status group, and derives the displayed state
 * from the numeric state, state flag 7 and the blocked flag.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.bcode;

import com.welralin.smpro.dptpm.enjin.DevInfo;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.AbortTaskAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ChangeNameAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ChangeTaskPriorityActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ChangeWriteCacheModeAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ContainerMigrationAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteLogDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SyncLogDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.VerifyLogDriveAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;

import java.util.BitSet;
import java.util.Vector;

/**
 * Bcode logical drive object
 *		
 */
public class BcodeLogicalDrive extends BasicLogicalDrive
{
	static final long serialVersionUID = 4064168262246416793L;
	/**
	 * The DevInfo record supplies the drive's name at construction and is kept for getDevInfo.
	 */
	private DevInfo devInfo;
	/**
	 * Stripe size shown in properties with a 'K' suffix, for example 64 shows as "64K".
	 */
	private int stripeSize;

    public BcodeLogicalDrive(Adapter adapterIN,
								  int logicalDriveIDIN,
								  int stateIN,
								  int raidLevelIN,
								  int dataSpaceIN,
								  int paritySpaceIN,
								  boolean blockedAccessIN,
								  int writeCacheModeIN,
								  BitSet stateFlagsIN,
								  DevInfo devInfoIN,
								  int stripeSizeIN)
    {
        // The empty name passed here is overwritten right after super returns.
        super(adapterIN,
				null,
				logicalDriveIDIN,
				stateIN,
				raidLevelIN,
				dataSpaceIN,
				paritySpaceIN,
				"",
				blockedAccessIN,
				writeCacheModeIN,
				-1,
				false,
				true,
				false,
				true,
				stateFlagsIN);

		devInfo = devInfoIN;
		stripeSize = stripeSizeIN;
		// devInfo and its name must be non-null, or this throws NullPointerException. Trimming
		// removes padding, for example "  Data  " becomes "Data".
		setLogicalDriveName(devInfo.name.trim());
    }
	
    public Vector getActions()
    {
        // The list is built only when no cached actions exist; otherwise the cached Vector is
        // returned.
        if (getCachedActions() == null)
        {
            Vector actions = new Vector();

            actions.addElement(new HelpNowAction(this));
            actions.addElement(new NullAction());

            actions.addElement(new ChangeWriteCacheModeAction(this));
            actions.addElement(new VerifyLogDriveAction(this));
            actions.addElement(new SyncLogDriveAction(this));

            actions.addElement(new DeleteLogDriveAction(this, false));

			actions.addElement(new NullAction());
			// Mode 8 with Integer.MAX_VALUE in the channel position and this drive's ID selects
			// the logical drive as the identify target.
			actions.addElement(new IdentifyDriveAction(getAdapter(), 8
													   , Integer.MAX_VALUE, getID()));
			actions.addElement(new ChangeNameAction(this));
			actions.addElement(new ContainerMigrationAction(this));
            actions.addElement(new PropertiesAction(this));
            actions.addElement(new AbortTaskAction(this));
            actions.addElement(new ChangeTaskPriorityActions(this));

            setActions(actions);
            return actions;
        }

        else
            return getCachedActions();
    }
    
    public DevInfo getDevInfo() {	return devInfo;}
    public int getStripeSize() { return stripeSize;}
    
    /**
     * Delegates unchanged to the superclass.
     */
    public void setParitySpace(int	newParitySpace )
    {
 	    super.setParitySpace(newParitySpace);
    }
    
    /**
     * Delegates unchanged to the superclass.
     */
    public void setRaidLevel(int newRaidLevel)
    {
 	    super.setRaidLevel(newRaidLevel);
    }    
    
    /**
     * Tells whether the action items for this item should be all blocked.
     */
    public boolean shouldBlockAllActions() {
        // All actions are blocked exactly when hasProgress is true, for example while a task on
        // this drive is running.
        return hasProgress();
    }

    public RaidObjectPropertySet getRaidObjectPropertySet()
    {
        RaidObjectPropertySet set = new RaidObjectPropertySet(getShortDisplayName(), getLargeDisplayIconFilename());

        RaidObjectPropertyGroup deviceGroup = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("device"));
        RaidObjectPropertyGroup statusGroup = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("status"));
        set.addGroup(deviceGroup);
        set.addGroup(statusGroup);

        String stateString;
        // State 2 maps to offline, 4 to critical, and 3 to okay, or impacted when state flag 7 is
        // set. Any other value maps to unknown. Example: state 3 with flag 7 set gives impacted.
        switch (getState())
        {
            case 2:
                stateString = JCRMUtil.getNLSString("infoLogDriveOffline");
                break;

            case 3:
                if (isStateFlagSet(7))
                {
                    stateString = JCRMUtil.getNLSString("infoLogDriveImpacted");
                }
                else
                    stateString = JCRMUtil.getNLSString("infoLogDriveOkay");

                break;

            case 4:
                stateString = JCRMUtil.getNLSString("infoLogDriveCritical");
                break;
            default:
                stateString = JCRMUtil.getNLSString("unknown");
                break;

        }

        // Blocked overrides every state string above, so a blocked drive in state 4 shows blocked,
        // not critical.
        if (isBlocked())
            stateString = JCRMUtil.getNLSString("infoLogDriveBlocked");

        // Uses the adjusted ID, not getID, for the displayed drive number.
        deviceGroup.addElement(new Object[]{new ToolTipString("infoLogDrive"), new Integer(getAdjustedID())});

        if (getLogicalDriveName() != null)
            deviceGroup.addElement(new Object[]{new ToolTipString("infoLogicalDriveName"), getLogicalDriveName()});

        // Only write-cache mode 1 shows write-back; every other mode value shows write-through.
        String mode = getWriteCacheMode() == 1 ?
            JCRMUtil.getNLSString("infoLogDriveWriteBack") :
            JCRMUtil.getNLSString("infoLogDriveWriteThru");

        deviceGroup.addElement(new Object[]{new ToolTipString("infoLogDriveRaid"), getDisplayRaidLevel()});
        deviceGroup.addElement(new Object[]{new ToolTipString("infoLogDriveData"), getDataSpaceSizeObject().getDisplayStringWithUnit()});
        deviceGroup.addElement(new Object[]{new ToolTipString("infoLogDriveParity"), getParitySpaceSizeObject().getDisplayStringWithUnit()});

        //---if a striped raid level add the Stripe Unit Size Row to the display
        if (RaidLevel.isStriped(getRaidLevel()))
            deviceGroup.addElement(new Object[]{new ToolTipString("infoLogDriveSUS"), new StringBuffer().append(String.valueOf(getStripeSize())).append('K').toString()});

        statusGroup.addElement(new Object[]{new ToolTipString("infoLogDriveState"), new StatusString(stateString, getOverallStatus())});
        statusGroup.addElement(new Object[]{new ToolTipString("infoLogDriveCache"), mode});
        statusGroup.addElement(new Object[]{new ToolTipString("infoLogDriveProtected"), isHotSpareProtected() ? JCRMUtil.getNLSString("yes") : JCRMUtil.getNLSString("no")});

        // The status level is 1 by default and 2 when the interface type is 6. The level is passed
        // with the interface's display name.
        int interfaceStatus = 1;

        if (getInterfaceType() == 6)
            interfaceStatus = 2;

        deviceGroup.addElement(new Object[]{new ToolTipString("infoPhysDriveInterface"), new StatusString(Channel.getDisplayType(getInterfaceType()), interfaceStatus)});

        return set;
    }
	public Object clone()
	{
		// The superclass clone is cast to this type; devInfo and stripeSize are carried over only
		// as far as super.clone copies them.
		BcodeLogicalDrive clone = (BcodeLogicalDrive) super.clone();
		return clone;
	}
}
