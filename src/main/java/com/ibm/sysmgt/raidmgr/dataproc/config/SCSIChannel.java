/*
 * Models one SCSI channel of an adapter as a Channel that also holds an initiator ID and a
 * transfer speed, both fixed at construction and changeable only through protected setters. The
 * rest of the class turns that state into what the management GUI and XML layer need: a lazily
 * built and cached action list, a property sheet, localized names, icon paths chosen from
 * look-and-feel, status and adapter capabilities, and XML elements. Ordering defers to Channel
 * unless the adapter is a StorageEnclosure, where channels 0 and 1 are swapped.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLUtilities;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.util.DataProcConstants;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceCollectionIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ScanDrivesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ChangeSCSISpeedActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.HashMap;
import java.util.Vector;

public class SCSIChannel extends Channel implements PhysicalDeviceCollectionIntf, Constants
{
	static final long serialVersionUID = -162303429608861125L;

	/**
	 * Reported in the property sheet and written unchanged to XML.
	 */
	private int initiatorID;
	/**
	 * Kept in this class's own encoding; it is passed through mapTransferSpeed for display and
	 * through busSpeed_JCRMToRaidLib for XML.
	 */
	private int transferSpeed;
	
	public static final String CIM_CREATION_CLASS_NAME = "IBMPSG_SCSIChannel";

	public SCSIChannel(Adapter adapterIN, int channelIDIN, int initiatorIDIN, int transferSpeedIN)
	{
		super(adapterIN, channelIDIN);
		
		initiatorID = initiatorIDIN;
		transferSpeed = transferSpeedIN;
	}

	public int getType()
	{
		return 1;
	}

	public final int getInitiatorID()
	{
		return initiatorID;
	}

	protected void setInitiatorID(int initiatorIDIN)
	{
		initiatorID = initiatorIDIN;
	}

	public final int getTransferSpeed()
	{
		return transferSpeed;
	}

	protected void setTransferSpeed(int transferSpeedIN)
	{
		transferSpeed = transferSpeedIN;
	}

	public Vector getActions()
	{
		// The list is built once and stored with setActions, so later calls get the same cached
		// Vector and this block is skipped.
		if ((super.getActions()) == null)
		{
			Vector actions = new Vector();
			
			actions.addElement(new HelpNowAction(this));
			actions.addElement(new NullAction());
			actions.addElement(new ChangeSCSISpeedActions(getAdapter(), this));
			actions.addElement(new NullAction());
			actions.addElement(new ScanDrivesAction(getAdapter(), this, false));
			
			// When the channel's grandparent is an Array, the identify action also receives that
			// array's ID; otherwise it is built from the adapter and channel ID alone.
			if (getParent().getParent() instanceof Array)
				actions.addElement(new IdentifyDriveAction(getAdapter(), 5, getID(), ((Array)getParent().getParent()).getID()));
			else
				actions.addElement(new IdentifyDriveAction(getAdapter(), 4, getID()));
			
			actions.addElement(new PropertiesAction(this));

			setActions(actions);
			
			return actions;
		}
		
		return super.getActions();
	}

	public RaidObjectPropertySet getRaidObjectPropertySet()
	{
		RaidObjectPropertySet set = new RaidObjectPropertySet(getDisplayName(), getLargeDisplayIconFilename());
		RaidObjectPropertyGroup group = new RaidObjectPropertyGroup(getShortDisplayName());
		set.addGroup(group);
		
		// The device count is whatever size the collection returned for a null argument has at the
		// moment the sheet is built, so the sheet is a snapshot rather than a live view.
		int numDevices = getPhysicalDeviceCollection(null).size();
		// Each row is a two-element array: a tooltip key for the label, then the value as a
		// string.
		group.addElement(new Object[] { new ToolTipString("infoChannelDevices"), String.valueOf(numDevices) });
		group.addElement(new Object[] { new ToolTipString("infoChannelTransferSpeed"), mapTransferSpeed(transferSpeed) });
		group.addElement(new Object[] { new ToolTipString("infoChannelInitiator"), String.valueOf(initiatorID) });
		
		return set;
	}

	public String getDisplayName()
	{
		Object[] arguments;

		arguments = new Object[1];
		arguments[0] = getDisplayID();
		return JCRMUtil.makeNLSString("treeChannel", arguments);
	}

	public String getWindowDisplayName()
	{
		Object[] arguments = new Object[2];
		arguments[0] = getDisplayID();
		arguments[1] = getAdapter().getDisplayID();

		// The localized title is prefixed with a space, so an ID pair of channel 2 on adapter 1
		// yields "<titleGUI> <titleChannelInformation filled with 2 and 1>".
		return (JCRMUtil.getNLSString("titleGUI") + " " + JCRMUtil.makeNLSString(
				"titleChannelInformation", arguments));
	}

	public String getDisplayIconFilename()
	{
		switch(JCRMUtil.getOEMParameters().getLookAndFeel())
		{
			// Look-and-feel 1 uses a single icon from the config folder regardless of status; any
			// other value picks an icon by overall status.
			case 1:
				return ("config/s_scsi.gif");
			
			default:
				// icon chosen by overall status
				switch(getOverallStatus())
				{
					// Placing default first does not change matching: status 2 and 3 get their own
					// icons and every other status value gets s_scsi1.gif.
					default:
						return ("s_scsi1.gif");
			
					case 2:
						return ("s_scsi2.gif");
			
					case 3:
						return ("s_scsi3.gif");
				}
		}
	}
	
	public String getLargeDisplayIconFilename()
	{
		// Capability 28 is tested before 24, so an adapter that supports both gets the 320 icon;
		// one with neither gets the plain icon.
		if(getAdapter().supports(28))
			return ("config/l_scsi_320.gif");
		if(getAdapter().supports(24))
			return ("config/l_scsi_160.gif");

		return ("config/l_scsi.gif");
	}

	public String getHelpContext()
	{
		return ("helpSCSIChannel");
	}

	protected void getXMLElements(HashMap propMap)
	{
		// Entries from the parent are added first; the two puts below replace any parent entries
		// that use the same keys.
		super.getXMLElements(propMap);

		propMap.put("initiatorID", XMLUtilities.makeIntArg("initiatorID", initiatorID));
		// Only the speed is converted to the RAID library's encoding before serializing; the
		// initiator ID is written as is.
		propMap.put("transferSpeed", XMLUtilities.makeIntArg("transferSpeed",
				DataProcConstants.busSpeed_JCRMToRaidLib(transferSpeed)));
	}

	protected String getXMLQType()
	{
		return "o:SCSIChannel";
	}

	public String toString()
	{
		return ("Channel " + getDisplayID() + " : interface=scsi : initiatorID=" + initiatorID);
	}
	
	public int compareTo(Object o)
	throws ClassCastException
	{
		// For a non-enclosure adapter the ordering, and any exception for a wrong type, come from
		// Channel.
		if (!(getAdapter() instanceof StorageEnclosure))
			return super.compareTo(o);
		
		//else...
		if (!(o instanceof Channel))
			throw new ClassCastException("Object of type " + o.getClass().getName() + " may not be compared to " + getAdapter().getClass().getName());
		
		// Channel 0 against channel 1 returns 1 and channel 1 against 0 returns -1, so channel 0
		// sorts after it; every other pair returns the plain ID difference, e.g. 3 against 5 gives -2.
		Channel otherChannel = (Channel)o;
		
		//Enclosure channel 1 goes before Enclosure channel 0
		if ((getID() == 0) && (otherChannel.getID() == 1))
			return 1;
		else if ((getID() == 1) && (otherChannel.getID() == 0))
			return -1;
		else
			return (getID() - otherChannel.getID());
	}
	
	public RaidObject emptyClone()
	{
		// The copy carries only the four constructor values: adapter, channel ID, initiator ID and
		// transfer speed.
		return new SCSIChannel(getAdapter(), getID(), getInitiatorID(), getTransferSpeed());
	}
}
