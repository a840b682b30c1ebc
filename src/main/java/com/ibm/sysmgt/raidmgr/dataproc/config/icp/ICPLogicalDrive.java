package com.ibm.sysmgt.raidmgr.dataproc.config.icp;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.AbortTaskAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ContainerMigrationAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteLogDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.VerifyLogDriveAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;

import java.util.BitSet;
import java.util.Enumeration;
import java.util.Vector;

/**
 * ICP specific subclass of class "BasicLogicalDrive"
 */
public class ICPLogicalDrive extends BasicLogicalDrive
{
    //~ Static variables/initializers ////////////////////////////////////////////////////////////////////////////////////////////////////////////

    static final long serialVersionUID = 9200253415653023086L;

    //~ Instance variables ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Up to 4 partition sizes (or 0's if none) for a logical device
     */
    private long[] partitionSize = { 0, 0, 0, 0 };

    /**
     * Whether this device may use "global" hotspares.
     */
    private boolean poolHotSpareAccess = false;

    /**
     * Constructs a new ICP logical device.
     * 
     * @param adapterIN
     *            the adapter which owns this device
     * @param arrayIN
     *            the array which contains the disks which comprise this logical device
     * @param logicalDriveIDIN
     *            The logical device ID.
     * @param stateIN
     *            The device state.
     * @param raidLevelIN
     *            RAID Level for this device.
     * @param dataSpaceIN
     *            The length of the data drive.
     * @param paritySpaceIN
     *            The length of the parity drive.
     * @param blockedAccessIN
     *            Block mode access.
     * @param writeCacheModeIN
     *            The initial write cache mode.
     * @param lastDriveInArrayIN
     *            true if this is the last (or only) logical device in the array.
     * @param stateFlagsIN
     *            the property flags
     * @param partitionSizeIN
     *            The four OS partition sizes.
     * @param poolHotSpareAccessIN
     *            true if global hotspares may be used by this device.
     */
    public ICPLogicalDrive( final Adapter adapterIN, final Array arrayIN, final int logicalDriveIDIN, final int stateIN,
                            final int raidLevelIN, final int dataSpaceIN, final int paritySpaceIN, final boolean blockedAccessIN,
                            int writeCacheModeIN, final boolean lastDriveInArrayIN, final BitSet stateFlagsIN,
                            final long partitionSizeIN[], boolean poolHotSpareAccessIN )
    {
        // The base constructor is passed an empty name, a stripe value of -1 and three fixed
        // flags, so every ICP logical drive starts with those same base settings.
        super( adapterIN, arrayIN, logicalDriveIDIN, stateIN, raidLevelIN, dataSpaceIN, paritySpaceIN, "", blockedAccessIN,
               writeCacheModeIN, -1, false, true, false, lastDriveInArrayIN, stateFlagsIN );

        // Exactly four entries are copied, so partitionSizeIN must be non-null with at least four
        // elements or this throws; the values are copied, so later changes to the caller's array
        // have no effect here.
        for( int i = 0; i < 4; i++ )
            this.partitionSize[i] = partitionSizeIN[i];

        // This flag decides whether enumerateHotSpares includes global spares, so it has to be set
        // here and is not changed anywhere else in this class.
        this.poolHotSpareAccess = poolHotSpareAccessIN;
    } // ctor

    //~ Methods //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public int getAdjustedID()
    {
        // ICP logical drives use the internal ID unchanged, with no offset applied for display.
        return getID();
    } // getAdjustedID

    /**
     * static method to convert the display ID of the Logical Drive to its internal ID.
     * 
     * @params displayID display/external ID of the LogicalDrive, AKA "name"
     * @return internal ID of the LogicalDrive
     */
    public static int displayIDToLogicalDriveID( final String displayID )
    {
        // The display ID is the decimal internal ID, for example "3" gives 3; text that is not a
        // number throws NumberFormatException.
        return Integer.parseInt( displayID );
    } // displayIDToLogicalDriveID

    /**
     * @return the size of the OS partition at the given index
     */
    public long getPartitionSize( int i )
    {
        // The index must be from 0 to 3, or the array access throws; a value of 0 means there is
        // no partition at that slot.
        return partitionSize[i];
    } // getPartitionSize();

    // **********************************************************************************************************************
    //
    // Graphic User Interface methods
    //
    // **********************************************************************************************************************

    /**
     * Return a vector of Actions that can be invoked on this Raid device(logical drive). Note that a RAID object(i.e. this
     * object) can be associated with multiple actions.
     * 
     * @return vector of Actions
     */
    public Vector getActions()
    {
        // The list is built once and cached, so a change in RAID level after the first call does
        // not change the actions offered.
        if( this.getCachedActions() == null )
        {
            Vector actions = new Vector();

            actions.addElement( new HelpNowAction( this ) );
            // NullAction entries act as separators between the groups of actions.
            actions.addElement( new NullAction() );

            int raidLevel = this.getRaidLevel();

            // verify is only offered for RAID 4 and RAID 5
            if( (raidLevel == 4) || (raidLevel == 5) )
                actions.addElement( new VerifyLogDriveAction( this ) );

            actions.addElement( new AbortTaskAction( this ) );
            actions.addElement( new NullAction() );
            actions.addElement( new ContainerMigrationAction( this ) );
            actions.addElement( new DeleteLogDriveAction( this, false ) );
            actions.addElement( new NullAction() );
            // The ID passed here is the internal ID, not the display ID.
            actions.addElement( new IdentifyDriveAction( this.getAdapter(), 8,
                                                         Integer.MAX_VALUE, this.getID() ) );
            actions.addElement( new PropertiesAction( this ) );

            // add actions to Cached Actions
            this.setActions( actions );

            return (actions);
        } // if

        return (this.getCachedActions());
    } // getActions

    /**
     * Identifies whether or not all Actions(visual and non-visual)associated with the Raid device(logical drive) should be
     * blocked. Actions are never blocked for this device.
     * 
     * @return false
     */
    public boolean shouldBlockAllActions()
    {
        return (false);
    } // shouldBlockAllActions

    /**
     * Gets the RaidObjectPropertySet for this Raid object.
     */
    public RaidObjectPropertySet getRaidObjectPropertySet()
    {
        // The device group and the status group are added to the set before they are filled, so
        // the display order follows the order of these addGroup calls.
        RaidObjectPropertySet rops = new RaidObjectPropertySet( this.getShortDisplayName(), this.getLargeDisplayIconFilename() );
        RaidObjectPropertyGroup deviceGroup = new RaidObjectPropertyGroup( JCRMUtil.getNLSString( "device" ) );
        RaidObjectPropertyGroup statusGroup = new RaidObjectPropertyGroup( JCRMUtil.getNLSString( "status" ) );
        rops.addGroup( deviceGroup );
        rops.addGroup( statusGroup );

        // Put the information in the device group

        deviceGroup.addElement( new Object[] { new ToolTipString( "infoLogDrive" ), this.getDisplayID() } );

        // For ICP devices, the host driveID is also displayed under the device
        // group
        deviceGroup.addElement( new Object[] { new ToolTipString( "infoLogDriveHostDrive" ), String.valueOf( this.getID() ) } );

        // Put the information in the status group; state 3 is shown without a status
        if( this.getState() == 3 )
        {
            // State 3 is shown as plain text, without the overall status colouring used for the
            // other states.
            statusGroup.addElement( new Object[] { new ToolTipString( "infoLogDriveState" ), this.getDisplayState() } );
        }
        else
        {
            statusGroup.addElement( new Object[] {
                new ToolTipString( "infoLogDriveState" ),
                new StatusString( this.getDisplayState(), this.getOverallStatus() ) } );
        } // else

        // Put the information back in the device group

        deviceGroup.addElement( new Object[] { new ToolTipString( "infoLogDriveRaid" ), this.getDisplayRaidLevel() } );
        deviceGroup.addElement( new Object[] { new ToolTipString( "infoLogDriveData" ),
                                               this.getDataSpaceSizeObject().getDisplayStringWithUnit() } );
        deviceGroup.addElement( new Object[] { new ToolTipString( "infoLogDriveParity" ),
                                               this.getParitySpaceSizeObject().getDisplayStringWithUnit() } );

        // The stripe unit size is shown only for striped levels and is given in K; for example, 64
        // is displayed as "64K".
        if( RaidLevel.isStriped( this.getRaidLevel() ) )
            deviceGroup.addElement( new Object[] { new ToolTipString( "infoLogDriveSUS" ),
                                                   new StringBuffer().append( String.valueOf( this.getStripeSize() ) ).append( 'K' ).toString() } );

        // add in status information

        StatusString partitionString;

        if( this.hasOSPartition() )
            partitionString = new StatusString( JCRMUtil.getNLSString( "yes" ) );
        else
            partitionString = new StatusString( JCRMUtil.getNLSString( "no" ) );

        statusGroup.addElement( new Object[] { new ToolTipString( "infoPhysDriveOSPartition" ), partitionString } );

        statusGroup.addElement( new Object[] {
            new ToolTipString( "infoLogDriveProtected" ),
            this.isHotSpareProtected() ? JCRMUtil.getNLSString( "yes" ) : JCRMUtil.getNLSString( "no" ) } );

        // Add in the partition trees

        for( int i = 0; i < 4; i++ )
        {
            // Only partition slots with a non-zero size are listed, each in MB under the index of
            // its slot.
            if( this.getPartitionSize( i ) != 0 )
            {
                statusGroup.addElement( new Object[] {
                    JCRMUtil.nls( "infoLogDrivePartition", new Object[] { String.valueOf( i ) } ),
                    new StringBuffer().append( String.valueOf( this.getPartitionSize( i ) ) ).append( " " ).append(
                        JCRMUtil.nls( "megaBytes" ) ).toString() } );
            } // if
        } // for

        // interface type 6 is flagged with status 2, everything else with status 1
        int inter = 1;

        // Interface type 6 is shown with status level 2, and every other type with level 1.
        if( this.getInterfaceType() == 6 )
            inter = 2;

        deviceGroup.addElement( new Object[] { new ToolTipString( "infoPhysDriveInterface" ),
                                               (new StatusString( Channel.getDisplayType( this.getInterfaceType() ), inter )) } );

        return (rops);
    } // getRaidObjectPropertySet

    public String getHelpContext()
    {
        return "helpICPLogicalDrive";
    }

    /**
     * Get the XML query element type string.
     */
    protected String getXMLQType()
    {
        return "o:ICPLogicalDrive";
    }

    /**
     * Clones this instance of a LogicalDrive object by cloning the super.
     * 
     * @return this copy of a ICPLogicalDrive object.
     */
    public Object clone()
    {
        // No ICP fields are copied here; the partition sizes and the pool flag are carried only as
        // far as super.clone copies them.
        ICPLogicalDrive logicalDrive = (ICPLogicalDrive)super.clone();

        return (logicalDrive);

    } // clone

    /**
     * Gets an enumeration of all hot spare HardDrive devices associated with this logical drive. Returned hot spares are only
     * those that are usable by the drive based on Global Pool Hotspare support.
     * 
     * @return an enumeration of all hot spare HardDrive devices usable by this logical drive.
     */
    public Enumeration enumerateHotSpares()
    {
        Vector hotspareList = new Vector();
        for( Enumeration e = super.enumerateHotSpares(); e.hasMoreElements(); )
        {
            HardDrive hardDrive = (HardDrive)e.nextElement();
            // Dedicated spares are always kept, but global spares are kept only when pool hot
            // spare access is enabled.
            if( !hardDrive.isGlobalSpare() || this.poolHotSpareAccess )
            {
                hotspareList.addElement( hardDrive );
            }
        }
        // A new Vector is built on each call, so the enumeration is a snapshot of the spares at
        // that moment.
        return (hotspareList.elements());
    } // enumerateHotSpares

} // ICPLogicalDrive
