/*
 * Models a controller-specific RAID volume that adds its own state on top of the parent volume: a
 * chosen write-cache setting kept apart from the effective mode, a disk-set ID, task priority,
 * bad-block count, snapshot info and a boot flag. The setters for write cache, state, state flags
 * and disk set throw IllegalStateException unless the adapter is simulated. The disk-set ID
 * decides which hot spares are listed. The bad-block count raises the overall status and shows in
 * the property sheet. The snapshot type shapes both the action menu and an icon overlay, and
 * actions are built once and then cached.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.ccode;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidVolume;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ProgressBlockerAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.AbortTaskAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ChangeNameAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ChangeTaskPriorityActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ChangeWriteCacheModeAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ClearLogDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteLogDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.RemoveSnapshotAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SnapshotActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SyncLogDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ToggleReadAheadCacheModeAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.VerifyLogDriveAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.BitSet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

public class CcodeRaidVolume extends RaidVolume implements Constants, Cloneable, CcodeLogicalDriveIntf {
    static final long serialVersionUID = 3961411063737253140L;

    /**
     * The write-cache mode chosen for the volume, 0, 1 or 2 as handled in setWriteCacheMode; the
     * parent holds the effective mode, which can differ from this when it is 2.
     */
    private int writeCacheSetting;
    /**
     * Disk set of the volume; enumerateHotSpares compares it with each spare's disk set and treats
     * Integer.MAX_VALUE as a separate case.
     */
    private int diskSetID;
    private int taskPriority;
    /**
     * Any value above zero raises an overall status of 1 to 2 and shows bad stripes as yes in the
     * property sheet.
     */
    private long badBlockCount;
    /**
     * May be null; getSnapshotInfo substitutes a default object in that case.
     */
    private CcodeSnapshotInfo snapshotInfo;
    private boolean isBootContainer;

    /**
     * Stores the write-cache setting and disk set here, while writeCacheModeIN goes to the parent
     * as the effective mode, so the two can start out different; task priority, bad-block count,
     * snapshot info and the boot flag start at Java defaults.
     */
    public CcodeRaidVolume( Adapter adapterIN, int logicalDriveIDIN, int stateIN, int dataSpaceIN, int paritySpaceIN, String dateCreatedIN, boolean blockedAccessIN, int writeCacheModeIN, int writeCacheSettingIN, boolean temporaryWriteThroughIN, BitSet stateFlagsIN, int diskSetIDIN ) {
        super( adapterIN, logicalDriveIDIN, stateIN, dataSpaceIN, paritySpaceIN, dateCreatedIN, blockedAccessIN, writeCacheModeIN, false, true, temporaryWriteThroughIN, stateFlagsIN );
        writeCacheSetting = writeCacheSettingIN;
        diskSetID = diskSetIDIN;
    }

    /**
     * Presets the two fields before defaultReadObject, so a stream that lacks them leaves the
     * bad-block count at 0 and the boot flag false; values present in the stream overwrite these.
     */
    private void readObject( ObjectInputStream in ) throws IOException, ClassNotFoundException {
        badBlockCount = 0; 
        isBootContainer = false; 
        in.defaultReadObject(); 
    }

    /**
     * Allowed only on a simulated adapter. Modes 0 and 1 set both the stored setting and the
     * effective mode. Mode 2 stores 2 but takes the effective mode from the battery status: 0 for
     * statuses 1, 2, 3, 4, 6 and 9, and 1 otherwise. For example, mode 2 with battery status 4
     * gives setting 2 and effective mode 0. Any other mode changes nothing.
     */
    public void setWriteCacheMode( int mode ) {
        if ( !( getAdapter().isSimulated() ) ) {
            throw new IllegalStateException( "Not simulated" );
        }
        switch ( mode ) {
            case 1: {
                writeCacheSetting = mode;
                super.setWriteCacheMode( mode );
                break;
            }
            case 0: {
                writeCacheSetting = mode;
                super.setWriteCacheMode( mode );
                break;
            }
            case 2: {
                writeCacheSetting = mode;
                // the effective mode depends on the battery status
                Adapter adapter = getAdapter();
                switch ( adapter.getBatteryStatus() ) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 6:
                    case 9: {
                        super.setWriteCacheMode( 0 );
                        break;
                    }
                    default: {
                        super.setWriteCacheMode( 1 );
                    }
                }
                break;
            }
            default: {
                // do nothing
            }
        }
    }

    /**
     * Throws before the parent's state is touched when the adapter is not simulated; setStateFlags
     * below is guarded the same way.
     */
    public void setState( int newState ) {
        if ( !( getAdapter().isSimulated() ) ) {
            throw new IllegalStateException( "Not simulated" );
        }
        super.setState( newState );
    }

    public void setStateFlags( BitSet set ) {
        if ( !( getAdapter().isSimulated() ) ) {
            throw new IllegalStateException( "Not simulated" );
        }
        super.setStateFlags( set );
    }

    /**
     * Collects sub-logical-drive IDs in enumeration order into an array sized by
     * getSubLogicalDriveCount, so that count must equal the number of enumerated drives; a volume
     * with no sub-drives yields an empty array.
     */
    public int[] getSecondaryContainers() {
        int[] secondaryContainers = new int[getSubLogicalDriveCount()];
        int index = 0;
        for ( Enumeration e = enumerateSubLogicalDrives(); e.hasMoreElements(); ) {
            LogicalDrive ld = (LogicalDrive) e.nextElement();
            secondaryContainers[index++] = ld.getID();
        }
        return secondaryContainers;
    }

    /**
     * Rebuilds the ID array on every call and scans it linearly; returns false when the volume has
     * no sub-drives.
     */
    public boolean containsSecondaryContainer( int secondaryID ) {
        int[] secondaryContainers = getSecondaryContainers();
        for ( int i=0; i< secondaryContainers.length; i++ ) {
            if ( secondaryContainers[i] == secondaryID ) {
                return true;
            }
        }
        return false;
    }

    public int getWriteCacheSetting() {
        return writeCacheSetting;
    }

    public int getDiskSetID() {
        return diskSetID;
    }

    /**
     * A new ID changes which spares enumerateHotSpares returns for this volume.
     */
    public void setDiskSetID( int ID ) {
        if ( !( getAdapter().isSimulated() ) ) {
            throw new IllegalStateException( "Not simulated" );
        }
        diskSetID = ID;
    }

    /**
     * Package-private and unguarded, unlike the simulation-only setters, so only code in this
     * package can change the priority.
     */
    void setTaskPriority( int newPriority ) {
        taskPriority = newPriority;
    }

    public int getTaskPriority() {
        return taskPriority;
    }

    public long getBadBlockCount() {
        return badBlockCount;
    }

    public void setBadBlockCount( long count ) {
        badBlockCount = count;
    }

    /**
     * Each sub-logical drive must be a CcodeLogicalDrive or the cast throws; returns true at the
     * first member reporting missing members, and false when there are no sub-drives.
     */
    public boolean hasMissingMembers() {
        for ( Enumeration e = enumerateSubLogicalDrives(); e.hasMoreElements(); ) {
            CcodeLogicalDrive ld = (CcodeLogicalDrive) e.nextElement();
            if ( ld.hasMissingMembers() ) {
                return true;
            }
        }
        return false;
    }

    public void setSnapshotInfo( CcodeSnapshotInfo infoIN ) {
        snapshotInfo = infoIN;
    }

    /**
     * Never returns null; with nothing set, each call returns a new default object, so changes
     * made to it are not kept.
     */
    public CcodeSnapshotInfo getSnapshotInfo() {
        return ( snapshotInfo != null ) ? snapshotInfo : new CcodeSnapshotInfo();
    }

    public void setCurrentBootContainer( boolean booted ) {
        isBootContainer = booted;
    }

    public boolean isCurrentBootContainer() {
        return isBootContainer;
    }

    /**
     * Filters the parent's spares by disk set and clustering. A drive qualifies if it and this
     * volume both carry Integer.MAX_VALUE on a non-clustered channel. It also qualifies if both
     * carry other IDs on a clustered channel and either the IDs match or the drive's disk set is a
     * CcodeDiskSet marked as a spare pool. Mixed cases are dropped. For example, volume set 3 and
     * drive set 5 on a clustered channel qualify only if set 5 is a spare pool.
     */
    public Enumeration enumerateHotSpares() {
        Vector spares = new Vector();
        for ( Enumeration e = super.enumerateHotSpares(); e.hasMoreElements(); ) {
            // Each spare from the parent must be a CcodeHardDrive with a non-null channel.
            CcodeHardDrive drive = (CcodeHardDrive) e.nextElement();
            Channel channel = drive.getChannel();
            if ( drive.getDiskSetID() == Integer.MAX_VALUE && this.diskSetID == Integer.MAX_VALUE && !channel.isClustered() ) {
                spares.add( drive );
            }
            else if ( drive.getDiskSetID() != Integer.MAX_VALUE && this.diskSetID != Integer.MAX_VALUE && channel.isClustered() ) {
                if ( drive.getDiskSetID() == this.diskSetID ) {
                    spares.add( drive );
                }
                else {
                    // A result that is null or not a CcodeDiskSet fails the instanceof test, and
                    // the drive is skipped.
                    Array array = getAdapter().getArray( drive.getDiskSetID() );
                    if ( array instanceof CcodeDiskSet ) {
                        CcodeDiskSet diskSet = (CcodeDiskSet) array;
                        if ( diskSet.isSparePool() ) {
                            spares.add( drive );
                        }
                    }
                }
            }
        }
        return spares.elements();
    }

    protected String getXMLQType() { return "o:CcodeRaidVolume"; }

    /**
     * Builds a device group and a status group for the property view from localized keys; any code
     * outside the handled cases is shown as unknown.
     */
    public RaidObjectPropertySet getRaidObjectPropertySet() {
        RaidObjectPropertySet set = new RaidObjectPropertySet( getShortDisplayName(), getLargeDisplayIconFilename() );
        RaidObjectPropertyGroup deviceGroup = new RaidObjectPropertyGroup( JCRMUtil.getNLSString( "device" ) );
        RaidObjectPropertyGroup statusGroup = new RaidObjectPropertyGroup( JCRMUtil.getNLSString( "status" ) );
        set.addGroup( deviceGroup );
        set.addGroup( statusGroup );

        String writeCacheMode = "";
        // Temporary write-through is shown ahead of whatever effective mode getWriteCacheMode
        // reports.
        if ( isTemporaryWriteThrough() ) {
            writeCacheMode = JCRMUtil.getNLSString( "infoLogDriveWriteThruTemp" );
        }
        else switch ( getWriteCacheMode() ) {
            case 0: {
                writeCacheMode = JCRMUtil.getNLSString( "infoLogDriveWriteThru" );
                break;
            }
            case 1: {
                writeCacheMode = JCRMUtil.getNLSString( "infoLogDriveWriteBack" );
                break;
            }
            case 2: {
                writeCacheMode = JCRMUtil.getNLSString( "infoLogDriveWriteBackWhenProtected" );
                break;
            }
            default: {
                writeCacheMode = JCRMUtil.getNLSString( "unknown" );
            }
        }

        // the setting chosen for the drive, as opposed to the effective mode above
        String writeCacheSettingValue = "";
        switch ( writeCacheSetting ) {
            case 0: {
                writeCacheSettingValue = JCRMUtil.nls( "infoLogDriveWriteThru" );
                break;
            }
            case 1: {
                writeCacheSettingValue = JCRMUtil.nls( "infoLogDriveWriteBack" );
                break;
            }
            case 2: {
                writeCacheSettingValue = JCRMUtil.nls( "infoLogDriveWriteBackWhenProtected" );
                break;
            }
            default: {
                writeCacheSettingValue = JCRMUtil.nls( "unknown" );
            }
        }

        String readCacheMode = "";
        switch ( getReadCacheMode() ) {
            case 0: {
                readCacheMode = JCRMUtil.getNLSString( "enabled" );
                break;
            }
            case 1: {
                readCacheMode = JCRMUtil.getNLSString( "disabled" );
                break;
            }
            case 2: {
                readCacheMode = JCRMUtil.getNLSString( "notSupported" );
                break;
            }
            default: {
                readCacheMode = JCRMUtil.getNLSString( "unknown" );
            }
        }

        deviceGroup.addElement( new Object[]{ new ToolTipString( "infoLogDrive" ), new Integer( getAdjustedID() )} );
        // The name row is added only when a name is set.
        if ( getLogicalDriveName() != null ) {
          deviceGroup.addElement( new Object[]{ new ToolTipString( "infoLogicalDriveName" ), getLogicalDriveName() } );
        }
        deviceGroup.addElement( new Object[]{ new ToolTipString( "infoLogDriveRaid" ), getDisplayRaidLevel() } );
        deviceGroup.addElement( new Object[]{ new ToolTipString( "infoLogDriveData" ), getDataSpaceSizeObject().getDisplayStringWithUnit() } );
        deviceGroup.addElement( new Object[]{ new ToolTipString( "infoLogDriveParity" ), getParitySpaceSizeObject().getDisplayStringWithUnit() } );
        deviceGroup.addElement( new Object[]{ new ToolTipString( "infoLogDriveDate" ), getDateCreated() } );
        // State 3 is shown as a plain string; any other state is wrapped in a StatusString
        // carrying the overall status.
        if ( getState() == 3 ) {
          statusGroup.addElement( new Object[]{ new ToolTipString( "infoLogDriveState" ), getDisplayState() } );
        }
        else {
          statusGroup.addElement( new Object[]{ new ToolTipString( "infoLogDriveState" ), new StatusString( getDisplayState(), getOverallStatus() ) } );
        }
        // getSubStateString must not return null; an empty substate adds no row.
        String substate = getSubStateString();
        if ( substate.length() > 0 ) {
            statusGroup.addElement( new Object[]{ new ToolTipString( "infoLogDriveSubState" ), substate } );
        }
        statusGroup.addElement( new Object[]{ new ToolTipString( "infoLogDriveReadCache" ), readCacheMode } );
        statusGroup.addElement( new Object[]{ new ToolTipString( "infoLogDriveCache" ), writeCacheMode } );
        statusGroup.addElement( new Object[]{ new ToolTipString( "infoLogDriveCacheSetting" ), writeCacheSettingValue } );

        // Stays unknown unless the OS partition is known, and then shows yes or no.
        StatusString partitionString = new StatusString( JCRMUtil.nls( "unknown" ) );
        if ( isOSPartitionKnown() ) {
            partitionString = hasOSPartition() ? new StatusString( JCRMUtil.nls( "yes" ) ) : new StatusString( JCRMUtil.nls( "no" ) );
        }
        statusGroup.addElement( new Object[]{ new ToolTipString( "infoPhysDriveOSPartition" ), partitionString } );

        statusGroup.addElement( new Object[]{ new ToolTipString( "infoLogDriveProtected" ), isHotSpareProtected() ? JCRMUtil.getNLSString( "yes" ) : JCRMUtil.getNLSString( "no" ) } );
        // Any positive count shows yes with status 2, the same level updateOverallStatus raises
        // to.
        StatusString badBlockString = badBlockCount > 0 ? new StatusString( JCRMUtil.nls( "yes" ), 2 ) : new StatusString( JCRMUtil.nls( "no" ) );
        statusGroup.addElement( new Object[]{ new ToolTipString( "infoLogDriveHasBadStripes" ), badBlockString } );

        // Type 1 adds one row; type 2 adds the type and a backup row reading no, in progress or
        // yes; any other type adds nothing. Each getSnapshotInfo call returns fresh defaults when
        // nothing is set.
        switch ( getSnapshotInfo().getSnapshotType() ) {
            case 1: {
                statusGroup.addElement( new Object[]{ new ToolTipString( "infoLogDriveSnapshotType" ), JCRMUtil.nls( "infoLogDriveSnapshotTypeParent" ) } );
                break;
            }
            case 2: {
                statusGroup.addElement( new Object[]{ new ToolTipString( "infoLogDriveSnapshotType" ), JCRMUtil.nls( "infoLogDriveSnapshotTypeChild" ) } );
                String backup = JCRMUtil.nls( "no" );
                if ( getSnapshotInfo().isBackup() ) {
                    backup = getSnapshotInfo().isBackupComplete() ? JCRMUtil.nls( "yes" ) : JCRMUtil.nls( "inProgress" );
                }
                statusGroup.addElement( new Object[]{ new ToolTipString( "infoLogDriveSnapshotBackup" ), backup } );
                break;
            }
        }
        return set;
    }

    public void updateOverallStatus( boolean recurse ) {
        // Runs after the parent so its result is not overwritten; only status 1 is raised, and
        // every other status stays as the parent set it.
        super.updateOverallStatus( recurse );
        if ( getOverallStatus() == 1 && badBlockCount > 0 ) {
            // bad stripes turn an otherwise OK status into a warning
            setOverallStatus( 2 );
        }
    }

    /**
     * Built on the first call from the volume's state at that moment and cached through
     * setActions; later calls return the cached vector. The snapshot check comes first, so a
     * snapshot volume with a running task offers only snapshot removal in the middle section. A
     * running task gets task controls and delete, and an idle volume gets the full set. Help,
     * identify and properties appear in every case.
     */
    public Vector getActions() {
        if ( getCachedActions() == null ) {
          // create the actions
            Vector actions = new Vector();
            actions.addElement( new HelpNowAction( this ) );
            actions.addElement( new NullAction() );
            if ( getSnapshotInfo().getSnapshotType() != 0 ) {
                actions.addElement( new RemoveSnapshotAction( this ) );
            }
            else if ( hasProgress() ) {
                actions.addElement( new ProgressBlockerAction( getProgress() ) );
                actions.addElement( new NullAction() );
                actions.addElement( new AbortTaskAction( this ) );
                actions.addElement( new ChangeTaskPriorityActions( this ) );
                actions.addElement( new DeleteLogDriveAction( this, false ) );
            }
            else {
                actions.addElement( new ClearLogDriveAction( this ) );
                actions.addElement( new VerifyLogDriveAction( this ) );
                actions.addElement( new SyncLogDriveAction( this ) );
                actions.addElement( new NullAction() );
                actions.addElement( new DeleteLogDriveAction( this, false ) );
                actions.addElement( new ChangeWriteCacheModeAction( this ) );
                actions.addElement( new ToggleReadAheadCacheModeAction( this ) );
                actions.addElement( new ChangeNameAction( this ) );
                actions.addElement( new SnapshotActions( this ) );
            }
            actions.addElement( new NullAction() );
            actions.addElement( new IdentifyDriveAction( getAdapter(), 8, Integer.MAX_VALUE, getID() ) );
            actions.addElement( new PropertiesAction( this ) );
            setActions( actions );
            return actions;
        }
        return getCachedActions();
    }

    /**
     * True only while a task is in progress with opcode -69 or -54; with no progress, it returns
     * false without reading an opcode.
     */
    public boolean shouldBlockAllActions() {
        if ( !( hasProgress() ) ) {
            return false;
        }
        switch ( getProgress().getOpcode() ) {
            case -69: {
                return true;
            }
            case -54: {
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Copies the parent's overlays into a new Hashtable, so the parent's map is left unchanged. A
     * type 2 snapshot adds a camera overlay at top right, replacing any parent entry there.
     * Hashtable rejects null keys and values, so the parent's map must hold none.
     */
    public Map getOverlayDisplayIconFilenames() {
        Hashtable overlays = new Hashtable();
        overlays.putAll( super.getOverlayDisplayIconFilenames() );
        if ( getSnapshotInfo().getSnapshotType() == 2 ) {
            overlays.put( "top right", "overlay/camera.gif" );
        }
        return overlays;
    }

}
