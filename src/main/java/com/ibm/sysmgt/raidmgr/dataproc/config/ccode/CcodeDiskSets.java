/*
 * Acts as the container node for all disk sets of one adapter. It provides a cached action menu, a
 * properties panel that reports how many disk sets exist, and a window title built from the
 * adapter's display ID. Equality and hashing are those of Arrays, apart from an identity shortcut.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.ccode;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Arrays;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Vector;

public class CcodeDiskSets extends Arrays {


	static final long serialVersionUID = -1007733531870696593L;

	/**
	 * constructor 
	 * @param adapterIN
	 */
	public CcodeDiskSets(Adapter adapterIN) {
		super(adapterIN);
	}


	public Vector getActions() {
		// Built once and cached through setActions; the identify action gets the adapter and a
		// code but no disk set ID, unlike the one on a single disk set.
		if (getCachedActions() == null) {
        	Vector actions = new Vector();
        	actions.addElement(new HelpNowAction(this));
        	actions.addElement(new NullAction());
        	actions.addElement(new IdentifyDriveAction(getAdapter(), 18));
         	actions.addElement(new PropertiesAction(this));
        	setActions(actions);
			return(actions);
		} else
			return(getCachedActions());
	}
	



	public RaidObjectPropertySet getRaidObjectPropertySet() {
		// create set
		RaidObjectPropertySet set = new RaidObjectPropertySet(getDisplayName(), getLargeDisplayIconFilename());
		RaidObjectPropertyGroup group = new RaidObjectPropertyGroup(getDisplayName());
		set.addGroup(group);
		Vector arrays = getArrayCollection(null);
		// With no disk sets, the group holds a single message cell instead of a label and count
		// pair.
		if (arrays.isEmpty())
			group.addElement(new Object[]{JCRMUtil.getNLSString("ibisDiskSetsNoDevices")});
		else
			group.addElement(new Object[]{new ToolTipString("infoDiskSetNumDisksets"), new Integer(arrays.size())});
		return(set);
	}
	
	public String getWindowDisplayName() {
    	Object[] args = new Object[] { getAdapter().getDisplayID()};	
		// For an adapter whose display ID is 1, the title is the titleGUI text, a space, then
		// titleDiskSetsInformation formatted with 1.
		return(JCRMUtil.getNLSString("titleGUI")+" "+JCRMUtil.makeNLSString("titleDiskSetsInformation", args));
	}

	public String getDisplayName() {
		return(JCRMUtil.getNLSString("disksets"));
	}
	
	protected String getXMLQType() {
		return("o:CcodeDiskSets");
	}

	
	
	public boolean equals(Object obj) {
		if (this == obj)
			return(true);
		if (!super.equals(obj))
			return(false);

		CcodeDiskSets test = (CcodeDiskSets) obj;
		return(true);
	}

		
	public int hashCode() {
		int result = 0;
		// XOR with 0 returns super.hashCode unchanged, which keeps hashing consistent with equals,
		// since equals also defers to the superclass.
		result ^= super.hashCode();
		return(result);
	}
}
