/*
 * Represents a SAS channel on an Iroc adapter that offers only help and properties in its cached
 * context menu, gives its own XML-Q type string and can rebuild itself with emptyClone.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.iroc;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.SASChannel;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;

import java.util.Vector;

public class IrocSASChannel
extends SASChannel
{
	static final long serialVersionUID = -1731716110034080651L ;

	public IrocSASChannel(Adapter adapterIN,
											   int channelIDIN,
											   int transferSpeedIN)
	{
		super(adapterIN, channelIDIN, transferSpeedIN);
	}//IrocSASChannel()


	public Vector getActions()
	{
		// Built once and cached with setActions; unlike the SATA and SCSI channels, no scan or
		// identify entry is offered.
		if(getCachedActions() == null)
		{
			Vector actions = new Vector();

			//-------------------------------
			actions.addElement(new HelpNowAction(this));
			actions.addElement(new NullAction());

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
		return("o:IrocSASChannel");
	}//getXMLQType

	/**
	 * Builds a new channel from only the adapter, ID and transfer speed, so everything else starts
	 * at the constructor's defaults.
	 */
	public RaidObject emptyClone()
	{
		return(new IrocSASChannel(getAdapter(),getID(),getTransferSpeed()));
	}
}
