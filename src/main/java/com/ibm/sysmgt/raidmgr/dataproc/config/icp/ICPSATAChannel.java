package com.ibm.sysmgt.raidmgr.dataproc.config.icp;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.SATAChannel;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Vector;

/**
 * <code>ICPSATAChannel</code> represents a set of SATA channels or ports, together with the I/O controller used to
 * access them.
 */
public class ICPSATAChannel extends SATAChannel
{
    //~ Static variables/initializers ////////////////////////////////////////////////////////////////////////////////////////////////////////////

    static final long serialVersionUID = -8022915821732428775L;

    //~ Instance variables ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /** the I/O controller used for access */
    private String ioController;

    //~ Constructors /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Creates a new ICPSATAChannel instance.
     * 
     * @param adapterIN
     *            adapter which owns this channel
     * @param channelIDIN
     *            channel ID
     * @param transferSpeedIN
     *            transfer speed of this channel
     * @param numPortsIN
     *            number of SATA ports
     * @param ioControllerIN
     *            the I/O controller used for access
     */
    public ICPSATAChannel( Adapter adapterIN, int channelIDIN, int transferSpeedIN, int numPortsIN, String ioControllerIN )
    {
        super( adapterIN, channelIDIN, transferSpeedIN, numPortsIN );
        this.ioController = ioControllerIN;

        // Each channel covers two consecutive ports
        this.setStartPort( channelIDIN * 2 );
        // The ports are fixed from the channel ID, not from numPortsIN; for example, channel 3
        // covers ports 6 and 7.
        this.setEndPort( channelIDIN * 2 + 1 );
    } // ctor

    //~ Methods //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Gets the I/O controller
     * 
     * @return the controller
     */
    public String getIoController()
    {
        return this.ioController;
    }

    // **********************************************************************************************************************
    //
    // Graphic User Interface methods
    //
    // **********************************************************************************************************************

    /**
     * Return a vector of Actions that can be invoked on this Raid device(channel). Note that a RAID object(i.e. this
     * object) can be associated with multiple actions.
     * 
     * @return vector of Actions
     * 
     */
    public Vector getActions()
    {
        if( this.getCachedActions() == null )
        {
            Vector actions = new Vector();

            actions.addElement( new HelpNowAction( this ) );
            actions.addElement( new NullAction() );
            // Code 4 selects identifying the drives on this channel, by its ID.
            actions.addElement( new IdentifyDriveAction( this.getAdapter(), 4, this.getID() ) );
            actions.addElement( new PropertiesAction( this ) );

            // add actions to Cached Actions
            this.setActions( actions );

            return actions;
        } // if

        return (this.getCachedActions());
    } // getActions()

    public String getHelpContext()
    {
        return "helpICPSATAChannel";
    }

    /**
     * Get the XML query element type string.
     * 
     */
    protected String getXMLQType()
    {
        return "o:ICPSATAChannel";
    }

    /**
     * override methods from RaidObject base class
     * 
     * @returns a new channel with the same settings
     */
    public RaidObject emptyClone()
    {
        // The start and end ports are not copied; the constructor derives them again from the ID.
        return new ICPSATAChannel( this.getAdapter(), this.getID(), this.getTransferSpeed(), this.getPortCount(),
                                   this.getIoController() );
    } // emptyClone

    /**
     * Gets the RaidObjectPropertySet for this Raid object.
     */
    public RaidObjectPropertySet getRaidObjectPropertySet()
    {
        // The inherited groups come first, and the ICP properties group is added after them.
        RaidObjectPropertySet rops = super.getRaidObjectPropertySet();

        RaidObjectPropertyGroup group = new RaidObjectPropertyGroup( JCRMUtil.getNLSString( "properties" ) );
        rops.addGroup( group );

        group.addElement( new Object[] { JCRMUtil.getNLSString( "infoChannel" ), this.getDisplayID() } );
        group.addElement( new Object[] { JCRMUtil.getNLSString( "infoChannelTransferSpeed" ),
                                         Channel.mapTransferSpeed( this.getTransferSpeed() ) } );
        group.addElement( new Object[] { JCRMUtil.getNLSString( "infoChannelDevices" ),
                                         String.valueOf( this.getPhysicalDriveCount() ) } );

        // A null controller is passed through to the display unchanged.
        group.addElement( new Object[] { JCRMUtil.getNLSString( "infoChannelController" ), this.getIoController() } );

        return rops;
    } // getRaidObjectPropertySet
} // ICPSATAChannel
