/*
 * Represents the node that groups an Iroc adapter's logical drives, supplying its context menu, a
 * properties summary and an XML-Q type string. getActions builds the menu once and caches it with
 * setActions. getRaidObjectPropertySet lists one row for each logical drive whose state is not 0,
 * under the three column headings from getDisplayDataSetNames. When the collection is empty it
 * shows a single no-devices row instead. equals and hashCode defer to LogicalDrives.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.iroc;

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

public class IrocLogicalDrives
extends LogicalDrives
{
	static final long serialVersionUID = 4586815091128384300L;

	public IrocLogicalDrives(Adapter adapterIN)
	{
		super(adapterIN);
	}//IrocLogicalDrives()
	
	/**
	 * The menu holds collection-wide entries: help, deleting logical drives on the adapter, an
	 * identify action built with 9, and properties. After the first call the cached vector is
	 * returned unchanged.
	 */
	public Vector getActions()
	{
		Vector actions;
		getParent();

		if(getCachedActions() == null)
		{
			actions = new Vector();

			//-------------------------------
			actions.addElement(new HelpNowAction(this));
			actions.addElement(new NullAction());
			//-------------------------------

			actions.addElement(new DeleteLogDriveActions(getAdapter()));
			actions.addElement(new NullAction());
			//-------------------------------
			actions.addElement(new IdentifyDriveAction(getAdapter(), 9));
			//-------------------------------
			actions.addElement(new PropertiesAction(this));

			setActions(actions);
		}
		else
		{
			actions = getCachedActions();
		}
		return(actions);
	}//getActions()

	//--------------------------------
	//PROPERTY DIALOG SUPPORT METHODS
	//--------------------------------
	public RaidObjectPropertySet getRaidObjectPropertySet()
	{
		RaidObjectPropertySet set = new RaidObjectPropertySet(getDisplayName(), getLargeDisplayIconFilename());
		RaidObjectPropertyGroup group = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("treeLogicalDrives"));
		set.addGroup(group);

		// isEmpty is called directly on the result, so getLogicalDriveCollection must return a
		// non-null Vector here.
		Vector children = getLogicalDriveCollection(null);
		if(!children.isEmpty())
		{
			// Headings are set only when drives exist. Each row below supplies three cells in
			// heading order: display ID with overall status, data size with unit, and RAID level.
			group.setDisplayDataSetNames(getDisplayDataSetNames());

			Enumeration e = children.elements();
			while(e.hasMoreElements())
			{
				LogicalDrive logDrv = (LogicalDrive)e.nextElement();
				// Drives in state 0 are left out, so a collection whose drives all have state 0
				// shows headings but no rows.
				if(logDrv.getState() != 0)
				{
					group.addElement(new Object[] {
							new StatusString(logDrv.getDisplayID(),
							logDrv.getOverallStatus()),
							logDrv.getDataSpaceSizeObject().getDisplayStringWithUnit(),
							String.valueOf(logDrv.getDisplayRaidLevel()) });
				}
			}

			return(set);
		}
		else
		{
			// The empty case adds a one-cell row holding the localized no-devices message and sets
			// no headings.
			group.addElement(new Object[] { JCRMUtil.getNLSString("ibisLogicalDrivesNoDevices") });
			return(set);
		}
	}//getRaidObjectPropertySet()

	public String[] getDisplayDataSetNames()
	{
		String[] name = { JCRMUtil.getNLSString("infoLogDrives"), JCRMUtil.getNLSString("infoLogDrivesSize"), JCRMUtil.getNLSString("infoLogDrivesRaid") };
		return(name);
	}//getDisplayDataSetNames()

	/**
	 * Parallel to getDisplayDataSetNames: index 0 is the ID tooltip, 1 the size tooltip and 2 the
	 * RAID level tooltip.
	 */
	public String[] getDisplayDataSetToolTips()
	{
		String[] name = { JCRMUtil.getNLSString("TTinfoLogDrives"), JCRMUtil.getNLSString("TTinfoLogDrivesSize"), JCRMUtil.getNLSString("TTinfoLogDrivesRaid") };
		return(name);
	}//getDisplayDataSetToolTips()

	//----------------------------------------------------
	//XML-Q
	//----------------------------------------------------
	protected String getXMLQType()
	{
		return("o:IrocLogicalDrives");
	}//getXMLQType

	//----------------------------------------------------
	public boolean equals(Object object)
	{
		// An identical reference is equal at once; otherwise the base comparison alone decides the
		// result.
		if (this==object) return(true);
		if (!super.equals(object)) return (false);
		IrocLogicalDrives logDrvs = (IrocLogicalDrives)object;
		return(true);
	}

	/**
	 * XOR with 0 leaves the base hash unchanged, which keeps hashCode consistent with equals,
	 * since both defer to the base class.
	 */
	public int hashCode()
	{
		int result = 0;
		result ^= super.hashCode();
		return(result);
	}
}//class IrocLogicalDrives
