/*
 * Represents a SCSI channel on an Iroc adapter whose display ID and adjusted ID are both the raw
 * channel ID. A static parser turns a display string back into a channel ID. The cached context
 * menu offers help, a drive scan, identify for this channel and properties. emptyClone rebuilds
 * the channel from its adapter, ID, initiator ID and transfer speed.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.iroc;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.SCSIChannel;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ScanDrivesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;

import java.util.Vector;

import org.apache.log4j.Logger;

public class IrocSCSIChannel
extends SCSIChannel
{
    static final long serialVersionUID = -2617278405276523885L ;

    /**
     * Shared by all instances; in this class it only logs display IDs that fail to parse.
     */
    private static Logger logger = Logger.getLogger(IrocSCSIChannel.class);

    public IrocSCSIChannel(Adapter adapterIN,
                                               int channelIDIN,
                                               int initiatorIDIN,
                                               int transferSpeedIN)
    {
       super(adapterIN, channelIDIN, initiatorIDIN, transferSpeedIN);
    }//IrocSCSIChannel()

    public String getDisplayID()
    {
       // The plain decimal channel ID, so channel 3 displays as "3", and displayIDToChannelID("3")
       // returns 3 again.
       return Integer.toString(getID());
    }

    public static int displayIDToChannelID(String displayID)
    {
       int intID = 0;

       try
       {
          // Any string Integer.parseInt rejects, including null, logs a warning and returns 0. So
          // "x" and "0" both map to channel 0, and callers cannot tell them apart.
          intID = Integer.parseInt(displayID);
       }
       catch (NumberFormatException e)
       {
          logger.warn("Bad int: " + displayID, e);
       }
       return intID;
    }
 
    /**
     * The adjusted ID of an IROC channel is its unchanged channel ID.
     * @return the channel ID.
     */

    public int getAdjustedID()
    {
       return getID();
    }

    public Vector getActions()
    {
       // Built on the first call and cached with setActions. The scan action gets this channel and
       // false, and identify is given 4 and this channel's ID.
       if(getCachedActions() == null)
       {
          Vector actions = new Vector();
          //-------------------------------
          actions.addElement(new HelpNowAction(this));
          actions.addElement(new NullAction());
          //-------------------------------
          actions.addElement(new ScanDrivesAction(getAdapter(), this, false));
          actions.addElement(
             new IdentifyDriveAction(getAdapter(),
             4, getID()));
          //-------------------------------
          actions.addElement(new PropertiesAction(this));
          setActions(actions);
          return(actions);
       }
       else
       {
          return(getCachedActions());
       }
    }//getActions()

    //----------------------------------------------------
    //XML-Q
    //----------------------------------------------------
    protected String getXMLQType()
    {
       return("o:IrocSCSIChannel");
    }//getXMLQType

    public RaidObject emptyClone()
    {
       // Uses the four constructor values, including the initiator ID, so the new channel keeps
       // its identity, while other state starts at the constructor's defaults.
       return(new IrocSCSIChannel(getAdapter(),getID(),getInitiatorID(),getTransferSpeed()));
    }
}
