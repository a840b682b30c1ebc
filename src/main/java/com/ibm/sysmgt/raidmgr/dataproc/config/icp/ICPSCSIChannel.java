package com.ibm.sysmgt.raidmgr.dataproc.config.icp;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.SCSIChannel;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ChangeSCSISpeedActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Vector;

/**
 * <code>ICPSCSIChannel</code> represents a SCSI channel or a SCSI port.
 */
public class ICPSCSIChannel extends SCSIChannel implements Constants
{
    //~ Static variables/initializers ////////////////////////////////////////////////////////////////////////////////////////////////////////////

    static final long serialVersionUID = 1132479507345234090L;

    //~ Instance variables ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Indicates which I/O controller is used to talk to the transport stack.
     */
    private String ioController;

    //~ Constructors /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * ICP constructor for normal SCSI channels.
     * 
     * @param adapterIN
     *            The owning Adapter object.
     * @param channelIDIN
     *            The internal channel ID.
     * @param initiatorIDIN
     *            The initiator ID.
     * @param transferSpeedIN
     *            The transfer speed for this channel.
     * @param ioControllerIN
     *            The I/O controller used for access.
     */
    public ICPSCSIChannel( final Adapter adapterIN, final int channelIDIN, final int initiatorIDIN, final int transferSpeedIN,
                           final String ioControllerIN )
    {
        super( adapterIN, channelIDIN, initiatorIDIN, transferSpeedIN );
        this.ioController = ioControllerIN;
    } // ctor

    //~ Methods //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Channel ID should not be offset.
     */
    public String getDisplayID()
    {
        // The raw internal ID is returned instead of the base class display ID, for example
        // channel 0 is shown as "0".
        return Integer.toString( getID() );
    } // getDisplayID

    /**
     * Does not share adjusted id scheme in base class.
     */
    public int getAdjustedID()
    {
        // Kept in line with getDisplayID, so the adjusted ID and the displayed ID are the same
        // number.
        return (getID());
    } // getAdjustedID

    /**
     * Gets the I/O controller
     * 
     * @return the controller
     */
    public String getIoController()
    {
        return ioController;
    }

    // **********************************************************************************************************************
    //
    // Graphic User Interface methods
    //
    // **********************************************************************************************************************

    /**
     * Return a vector of Actions that can be invoked on this Raid device (channel). Note that a RAID object (i.e. this
     * object) can be associated with multiple actions.
     * 
     * @return vector of Actions
     */
    public java.util.Vector getActions()
    {
        if( this.getCachedActions() == null )
        {
            Vector actions = new Vector();

            actions.addElement( new HelpNowAction( this ) );
            actions.addElement( new NullAction() );
            actions.addElement( new ChangeSCSISpeedActions( this.getAdapter(), this ) );
            actions.addElement( new IdentifyDriveAction( this.getAdapter(), 4, this.getID() ) );
            actions.addElement( new PropertiesAction( this ) );

            // add actions to Cached Actions
            this.setActions( actions );

            return actions;
        } // if

        return this.getCachedActions();
    } // getActions

    public String getHelpContext()
    {
        return "helpICPSCSIChannel";
    }

    /**
     * Get the XML query element type string.
     */
    protected String getXMLQType()
    {
        return "o:ICPSCSIChannel";
    }

    /**
     * override methods from RaidObject base class
     * 
     * @returns a new channel with the same settings
     */
    public RaidObject emptyClone()
    {
        // The I/O controller string is shared with the clone, not copied.
        return new ICPSCSIChannel( this.getAdapter(), this.getID(), this.getInitiatorID(), this.getTransferSpeed(),
                                   this.getIoController() );
    } // emptyClone

    /**
     * Gets the RaidObjectPropertySet for this Raid object.
     */
    public RaidObjectPropertySet getRaidObjectPropertySet()
    {
        RaidObjectPropertySet rops = super.getRaidObjectPropertySet();
        // This relies on the base property set having a group named after the short display name;
        // if it has none, group is null and the next line throws.
        RaidObjectPropertyGroup group = rops.getGroup( this.getShortDisplayName() );

        // The controller is added to the existing group instead of a new one, so it appears with
        // the inherited channel properties.
        group.addElement( new Object[] { JCRMUtil.getNLSString( "infoChannelController" ), this.getIoController() } );
        return rops;
    } // getRaidObjectPropertySet
} // ICPSCSIChannel
