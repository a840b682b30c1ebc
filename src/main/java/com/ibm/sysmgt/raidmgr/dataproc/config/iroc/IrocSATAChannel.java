/*
 * Represents a SATA channel on an Iroc adapter, built from a port count as well as its ID and
 * transfer speed. Its cached context menu offers help, a drive scan, identify for this channel and
 * properties. emptyClone rebuilds the channel from the same four constructor values.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.iroc;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.SATAChannel;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ScanDrivesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;

import java.util.Vector;

public class IrocSATAChannel
extends SATAChannel
{
	static final long serialVersionUID = -1731716110034080651L ;

	public IrocSATAChannel(Adapter adapterIN, int channelIDIN, int transferSpeedIN, int numPortsIN)
	{
		super(adapterIN, channelIDIN, transferSpeedIN, numPortsIN);
	}//IrocSATAChannel()


	public Vector getActions()
	{
		// Created on the first call and cached with setActions. The scan action gets this channel
		// and false, and identify is given 4 and this channel's ID.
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
		return("o:IrocSATAChannel");
	}//getXMLQType

	/**
	 * Copies the adapter, ID, transfer speed and port count, the four constructor arguments, into
	 * a new instance; all other state starts at the constructor's defaults.
	 */
	public RaidObject emptyClone()
	{
		return(new IrocSATAChannel(getAdapter(),getID(),getTransferSpeed(),getPortCount()));
	}
}
