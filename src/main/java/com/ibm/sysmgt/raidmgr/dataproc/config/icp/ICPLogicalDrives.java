package com.ibm.sysmgt.raidmgr.dataproc.config.icp;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrives;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteLogDriveActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Enumeration;
import java.util.Vector;

/**
 * ICP specific subclass of class "LogicalDrives" Reuse most of all of the original class.
 */
public class ICPLogicalDrives extends LogicalDrives
{
    //~ Static variables/initializers ////////////////////////////////////////////////////////////////////////////////////////////////////////////

    static final long serialVersionUID = 7658783205219756932L;

    //~ Constructors /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public ICPLogicalDrives( final Adapter adapterIN )
    {
        super( adapterIN );
    } // ctor

    //~ Methods //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    //
    // Graphic User Interface methods
    //
    /**
     * Return a vector of Actions that can be invoked on this Raid device(logical drives). Note that a RAID object(i.e. this
     * object) can be associated with multiple actions.
     * 
     * @return vector of Actions
     */
    public Vector getActions()
    {
        // The return value is discarded; this call has no effect on what is returned.
        this.getParent();

        // The actions are built on the first call and then cached, so every later call returns the
        // same Vector.
        if( this.getCachedActions() == null )
        {
            Vector actions = new Vector();

            actions.addElement( new HelpNowAction( this ) );
            actions.addElement( new NullAction() );
            actions.addElement( new DeleteLogDriveActions( this.getAdapter() ) );
            actions.addElement( new NullAction() );
            // Code 9 selects identifying at the level of the whole set of logical drives, compared
            // with 8 for a single drive.
            actions.addElement( new IdentifyDriveAction( this.getAdapter(), 9 ) );
            actions.addElement( new PropertiesAction( this ) );

            // add actions to Cached Actions
            this.setActions( actions );

            return actions;
        } // if

        return this.getCachedActions();
    } // getActions

    /**
     * Gets the RaidObjectPropertySet for this Raid object.
     */
    public RaidObjectPropertySet getRaidObjectPropertySet()
    {
        RaidObjectPropertySet rops = new RaidObjectPropertySet( this.getDisplayName(), this.getLargeDisplayIconFilename() );
        RaidObjectPropertyGroup group = new RaidObjectPropertyGroup( JCRMUtil.getNLSString( "treeLogicalDrives" ) );

        rops.addGroup( group );

        // A null filter is passed, so every logical drive is collected.
        Vector logicalDrives = this.getLogicalDriveCollection( null );

        if( !logicalDrives.isEmpty() )
        {
            // The column headers are set only when there are drives, so the empty-list message row
            // is shown without headers.
            group.setDisplayDataSetNames( this.getDisplayDataSetNames() );

            for( Enumeration e = logicalDrives.elements(); e.hasMoreElements(); )
            {
                LogicalDrive logDrv = (LogicalDrive)e.nextElement();

                // drives in state 0 are not listed
                if( logDrv.getState() != 0 )
                {
                    group.addElement( new Object[] {
                        (new StatusString( logDrv.getDisplayID(), logDrv.getOverallStatus() )),
                        logDrv.getDataSpaceSizeObject().getDisplayStringWithUnit(), String.valueOf( logDrv.getDisplayRaidLevel() ) } );
                } // if
            } // for
        } // if
        else
        {
            group.addElement( new Object[] { JCRMUtil.getNLSString( "ibisLogicalDrivesNoDevices" ) } );
        } // else

        return rops;
    } // getRaidObjectPropertySet

    /**
     * Gets the column headers for these LogicalDrives.
     */
    public String[] getDisplayDataSetNames()
    {
        String[] names = { JCRMUtil.getNLSString( "infoLogDrives" ), JCRMUtil.getNLSString( "infoLogDrivesSize" ),
            JCRMUtil.getNLSString( "infoLogDrivesRaid" ) };

        return names;
    } // getDisplayDataSetNames

    public String[] getDisplayDataSetToolTips()
    {
        String[] ttips = { JCRMUtil.getNLSString( "TTinfoLogDrives" ), JCRMUtil.getNLSString( "TTinfoLogDrivesSize" ),
            JCRMUtil.getNLSString( "TTinfoLogDrivesRaid" ) };

        return ttips;
    } // getDisplayDataSetToolTips

    /**
     * Get the XML query element type string.
     */
    protected String getXMLQType()
    {
        return "o:ICPLogicalDrives";
    }

    /**
     * Compares two ICPLogicalDrives objects. Compares the super and casts the object to ICPLogicalDrives; there is no device
     * specific information to compare.
     * 
     * @params object the object to compare to this one.
     * @return true if the two objects are equal; false otherwise.
     */
    public boolean equals( Object objectIN )
    {
        if( this == objectIN )
            return true;

        if( !super.equals( objectIN ) )
            return false;

        // The cast adds no check of its own; equality rests entirely on super.equals, which must
        // already reject objects of other types.
        ICPLogicalDrives compareRaidObject = (ICPLogicalDrives)objectIN;

        return true;

    } // equals

    /**
     * Returns a hash code value. XOR of the super's hash code.
     */
    public int hashCode()
    {
        // XOR with 0 leaves the value unchanged, so this equals super.hashCode(), in line with
        // equals.
        int hashCode = 0;

        hashCode ^= super.hashCode();

        return hashCode;

    } // hashCode
} // ICPLogicalDrives
