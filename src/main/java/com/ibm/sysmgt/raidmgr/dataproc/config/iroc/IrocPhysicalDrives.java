/*
 * Represents the node for an Iroc adapter's physical drives, adding a cached context menu and an
 * XML-Q type string. The menu offers help, an identify action built with 2, and properties. equals
 * and hashCode return the PhysicalDrives results, so instances compare just as the base class
 * does.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.iroc;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDrives;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;

import java.util.Vector;

public class IrocPhysicalDrives
extends PhysicalDrives
{
	static final long serialVersionUID = 1941563682508129703L ;

	public IrocPhysicalDrives(Adapter adapterIN)
	{
		super(adapterIN);
	}

	public Vector getActions()
	{
		Vector actions;

		// Built on the first call and stored with setActions; later calls return that stored
		// vector.
		if(getCachedActions() == null)
		{
			actions = new Vector();

			//-------------------------------
			actions.addElement(new HelpNowAction(this));
			actions.addElement(new NullAction());

			//-------------------------------
			actions.addElement(new IdentifyDriveAction(getAdapter(),
											 2));

			//-------------------------------
			actions.addElement(new PropertiesAction(this));

			setActions(actions);
		}
		else
		{
			actions = getCachedActions();
		}
		return(actions);
	}

	//----------------------------------------------------
	//XML-Q
	//----------------------------------------------------
	protected String getXMLQType()
	{
		return("o:IrocPhysicalDrives");
	}//getXMLQType

	//----------------------------------------------------
	public boolean equals(Object object)
	{
		if (this==object) return(true);
		if (!super.equals(object)) return (false);
		PhysicalDrives drives = (PhysicalDrives)object;
		return(true);
	}

	/**
	 * 0 XOR the base hash is the base hash, which matches equals deferring to the base.
	 */
	public int hashCode()
	{
		int result = 0;
		result ^= super.hashCode();
		return(result);
	}
}
