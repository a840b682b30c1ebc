/*
 * Represents one physical drive built from a DevInfo record. The drive state is computed from that
 * record by mapDeviceState while the superclass is being constructed. Afterwards the record is
 * kept, and accessors such as getLUN, getDataRate and isSMARTEnabled read its fields on each call.
 * The context-menu actions are built once and cached. The property set extends the base
 * physical-device groups with LUN, size, state, SMART/PFA, data rate and write-cache rows.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.bcode;

import com.welralin.smpro.dptpm.enjin.DevInfo;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SetToEmptyAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SetToHotSpareAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SetToReadyAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Vector;

/**
 * Bcode class for device (PD) information.
 *		
 */
public class BcodeHardDrive extends HardDrive {
	
	static final long serialVersionUID = 441410957914209349L;
	/**
	 * Set by the constructor and read by every DevInfo-backed accessor; if it were null, those
	 * accessors would throw NullPointerException.
	 */
	DevInfo info = null;

	public BcodeHardDrive(Adapter adapterIN,
							   Channel channelIN,
							   int deviceIDIN,
							   long sizeIN,
							   String vendorIN,
							   String modelIN,
							   String serialnumIN,
							   String fwlevelIN,
							   boolean pfaErrorIN,
							   int writeCacheEnableIN,
							   boolean writeCacheEnableSupportedIN,
							   boolean selfTestSupportedIN,
							   String fruNumberIN,
							   DevInfo welralinInfo)
	{
		// mapDeviceState is static and is called inside the super(...) arguments, because no
		// instance code may run before super. A null welralinInfo therefore fails here.
		super(adapterIN,
				channelIN,
				deviceIDIN,
				sizeIN,
				mapDeviceState(welralinInfo),
				vendorIN,
				modelIN,
				serialnumIN,
				fwlevelIN,
				pfaErrorIN,
				writeCacheEnableIN,
				writeCacheEnableSupportedIN,
				selfTestSupportedIN,
				fruNumberIN);

		info = welralinInfo;
	}

	public Vector getActions()
	{
		// The action list is built only when getCachedActions returns null. Later calls return the
		// cached Vector as is.
		if (getCachedActions() == null) {
			Vector actions = new Vector(16);
			actions.addElement(new HelpNowAction(this));
			actions.addElement(new NullAction());
			actions.addElement(new SetToHotSpareAction(this));
			actions.addElement(new SetToReadyAction(this));
			actions.addElement(new SetToEmptyAction(this));
			actions.addElement(new NullAction());

			// The constant 1 selects the identify mode, and the channel and device IDs name the
			// target drive.
			actions.addElement(new IdentifyDriveAction(getAdapter(), 1,
				getChannelID(), getDeviceID()));

			actions.addElement(new PropertiesAction(this));

			setActions(actions);
			return actions;
		}

		else
			return getCachedActions();
	}

	/**
	 * Gets the Abstract Properties for this Object
	 */
	public RaidObjectPropertySet getRaidObjectPropertySet()
	{
		// Starts from the superclass physical-device set and appends rows to its existing groups,
		// found by their localized names. The lookups rely on those groups already being present.
		RaidObjectPropertySet set = getPhysicalDevicePropertySet();

		set.setDisplayIconFilename(getLargeDisplayIconFilename());

		RaidObjectPropertyGroup deviceGroup = set.getGroup(JCRMUtil.getNLSString("device"));
		RaidObjectPropertyGroup capacityGroup = set.getGroup(JCRMUtil.getNLSString("capacity"));
		RaidObjectPropertyGroup statusGroup = set.getGroup(JCRMUtil.getNLSString("status"));

		// The LUN row is added only when the channel type is 1.
		if(getChannel().getType() == 1)
			deviceGroup.addElement(new Object[]{new ToolTipString("infoPhysDriveLUN"), new Integer(getLUN()).toString()});

		capacityGroup.addElement(new Object[]{new ToolTipString("infoPhysDriveSize"), getSizeObject().getDisplayStringWithUnit()});

		statusGroup.addElement(new Object[]{new ToolTipString("infoPhysDriveState"), new StatusString(getDisplayState(), getOverallStatus())});

        // SMART support counts as enabled only when info.smartDrive equals 1; any other value
        // shows "no".
        StatusString supportString = isSMARTEnabled() ? new StatusString(JCRMUtil.getNLSString("yes")) : new StatusString(JCRMUtil.getNLSString("no"));
		statusGroup.addElement(new Object[]{new ToolTipString("infoPhysDrivePFASupport"), supportString});

		if(isSMARTEnabled()) {
			// The PFA error row appears only for SMART drives. A PFA error shows "yes" with status
			// level 2, and no error shows "no" at the default level.
			StatusString errorString = hasPFAError() ? new StatusString(JCRMUtil.getNLSString("yes"), 2) : new StatusString(JCRMUtil.getNLSString("no"));
			statusGroup.addElement(new Object[]{new ToolTipString("infoPhysDrivePFA"), errorString});

		}

		// The data-rate row, such as 160 followed by the MB/s suffix, is skipped when the adapter
		// has an ATA channel. The cast assumes the adapter is a BcodeAdapter.
		if(! ((BcodeAdapter)getAdapter()).hasATAChannel())
			statusGroup.addElement(new Object[]{new ToolTipString("infoPhysDriveDataRate"), new StringBuffer().append(new Integer(getDataRate()).toString()).append(JCRMUtil.getNLSString("megaBytesPerSec")).toString() });

		// Status 0 shows write-through, 4 shows write-back and 1 shows not available; any other
		// value adds no write-cache row.
		switch (getWriteCacheEnableStatus()) {
		case 0:
			statusGroup.addElement(new Object[]{new ToolTipString("infoPhysDriveWCE"),JCRMUtil.getNLSString("infoPhysDriveWriteThru")});
			break;
		case 4:
			statusGroup.addElement(new Object[]{new ToolTipString("infoPhysDriveWCE"),JCRMUtil.getNLSString("infoPhysDriveWriteBack")});
			break;
		case 1:
			statusGroup.addElement(new Object[]{new ToolTipString("infoPhysDriveWCE"), JCRMUtil.getNLSString("notAvailable")});
			break;
		default:
			break;
		}

		return set;
	}
	public boolean hasDeferredData()
	{
		return false;
	}
	public boolean hasDynamicData()
	{
		return false;
	}
	public DevInfo getDevInfo() { return info;}
	/**
	 * The checks run in order and the first match wins. A drive with main status 3 that is a hot
	 * spare maps to 4, not 133. With main status 3 in an array it maps to 8, not 137. Zero
	 * capacity maps to 8 only when the main status is neither 3 nor 4. welralinInfo must not be
	 * null, or the first field read throws NullPointerException.
	 */
	public static int mapDeviceState(DevInfo welralinInfo)
	{
		int state = 0;

		if( (welralinInfo.devMainStatus == 3) &&
			 welralinInfo.isHotSpare) {
			state = 4;
		}
		else if( (welralinInfo.devMainStatus == 3) &&
						 welralinInfo.isArray) {
			state = 8;
		}
		else if(welralinInfo.devMainStatus == 4) {
			state = 139;
		}
		else if(welralinInfo.capacity == 0) {
			state = 8;
		}
		else if(welralinInfo.isHotSpare) {
			state = 133;
		}
		else if(welralinInfo.isArray) {
			state = 137;
		}
		else {
			state = 129;
		}

		return state;
	}


	/**
	 * Read directly from the DevInfo record, so it reflects whatever that record currently holds.
	 */
	public boolean hasOSPartition()
	{
		return info.osPartExists;
	}

	public boolean isSMARTEnabled() {
		return info.smartDrive == 1;
	}

	public int getLUN() {
		return info.addrLun;


	}
	public int getDataRate() {
		return info.xferSpeed;
	}

	public int getParentTag() {
		return info.raidParentTag;
	}


	/**
	 * Delegates unchanged to the superclass.
	 */
	public void setState (int newState)
	{
		super.setState(newState);
	}

    /**
     * Equality is decided entirely by the superclass. The DevInfo record is not compared, so
     * drives that differ only in info are equal.
     */
    public boolean equals(Object object)
    {
        if (this == object)
			return true;

        if (! super.equals(object))
			return false;

        return true;
    }

    public int hashCode()
    {
        // XOR with 0 leaves super.hashCode() unchanged, which keeps the hash consistent with
        // equals.
        int result = 0;

        result ^= super.hashCode();

        return result;
    }

	/**
	 * Overridden clone method
	 *
	 * @return A copy of the BcodeHardDrive
	 */
	public Object clone()
	{
		// Returns the superclass clone cast to this type; this class adds no copying of its own.
		return (BcodeHardDrive) super.clone();
	}

}
