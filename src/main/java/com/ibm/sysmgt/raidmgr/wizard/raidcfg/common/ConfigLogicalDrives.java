/*
 * Holds the logical drives visible to one initiator map entry on a Nimitz storage enclosure,
 * looked up through the enclosure's access control directory by the entry's WWN.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.common;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrives;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.BaseInitiatorMapEntry;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.util.Enumeration;
import java.util.Vector;

public class ConfigLogicalDrives extends LogicalDrives implements Constants 
{
	NimitzStorageEnclosure adapter;
	BaseInitiatorMapEntry entry;
	
	public ConfigLogicalDrives(Adapter adapterIN, BaseInitiatorMapEntry entryIN)
	{
		super(adapterIN);
		// The cast throws ClassCastException for any adapter that is not a NimitzStorageEnclosure.
		adapter = (NimitzStorageEnclosure)adapterIN;
		entry = entryIN;
		
		add(adapter.getAccessControlDirectory().getAssignedLogicalDrives(entry.getWWN()));
		sortAllChildren();
	}
	
	public ConfigLogicalDrives(Adapter adapterIN, BaseInitiatorMapEntry entryIN, 
							   LogicalDrive logicalDrive)
	{
		super(adapterIN);
		adapter = (NimitzStorageEnclosure)adapterIN;
		entry = entryIN;
		
		// Only the given drive is added, and only if it appears in the entry's assigned list; this
		// constructor does not sort.
		Vector logicalDrives = adapter.getAccessControlDirectory().getAssignedLogicalDrives(entry.getWWN());
		
		Enumeration e = logicalDrives.elements();
		
		while(e.hasMoreElements())
		{
			LogicalDrive drive = (LogicalDrive)e.nextElement();
			if(drive.equals(logicalDrive))
			{
				add(logicalDrive);
			}
		}
	}
	
	public RaidObject emptyClone()
	{
		// Built through the two-argument constructor, so the clone holds every drive assigned to
		// the same WWN rather than none.
		ConfigLogicalDrives logicalDrives = new ConfigLogicalDrives(adapter, entry);
		return logicalDrives;
	}
	
	public String getEntryID()
	{
		return entry.getFriendlyName();
	}
	
	public int hashCode()
	{
		int result = 0;
		return result;
	}
}
