/*
 * Models one logical drive on an LSI adapter and passes most constructor values straight to
 * BasicLogicalDrive. It builds a cached menu action list and a property sheet with a device group
 * and a status group. The sheet maps the numeric state to localized text, with the blocked flag
 * taking precedence. Cloning relies entirely on the superclass.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.lsi;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteLogDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Vector;

/**
*
* This class represents a LSI Logical Drive.
*/ 

public class LSIBasicLogicalDrive extends BasicLogicalDrive {

	/**
	  Version identifier for Serializable
	*/
    static final long serialVersionUID = -1626662769344888291L;

    public LSIBasicLogicalDrive (Adapter adapterIN, Array arrayIN, int logicalDriveIDIN, int stateIN, int raidLevelIN, int dataSpaceIN, int paritySpaceIN, boolean blockedAccessIN,int writeCacheModeIN,boolean lastDriveInArrayIN) {
        // Besides the caller's values, the superclass receives fixed arguments: an empty string,
        // -1, false, true, false and null. Callers of this constructor cannot choose these values.
        super(adapterIN, arrayIN, logicalDriveIDIN, stateIN, raidLevelIN, dataSpaceIN, paritySpaceIN, "", blockedAccessIN, writeCacheModeIN, -1, false, true, false, lastDriveInArrayIN, null);

    }
    
    /**
     *  Get the Vector of associated Actions.
     *  These are the actions that are legal on the Raid Object
     */
    public Vector getActions() {
        // The actions are built once and stored with setActions; every later call returns that
        // same cached Vector.
        if (getCachedActions() == null) {
            Vector actions = new Vector();

            actions.addElement(new HelpNowAction(this));
            actions.addElement(new NullAction());
            actions.addElement(new DeleteLogDriveAction(this, false));
			actions.addElement(new NullAction());
			// The identify action gets the adapter, the fixed value 8, Integer.MAX_VALUE and this
			// drive's ID.
			actions.addElement(new IdentifyDriveAction(getAdapter(), 8, Integer.MAX_VALUE, getID()));
			actions.addElement(new PropertiesAction(this));

            setActions(actions);
            return actions;
        } else {
            return getCachedActions();
        }
    }

    /**
     *  Get the Properties related to this object.
     *  @return The set of Properties that describe this object.
	  *
	  * Each element added to a group is a pair: the description of the field
	  * followed by its content.
     */
    public RaidObjectPropertySet getRaidObjectPropertySet() {
		// The title comes from the short display name. Both groups are attached to the set before
		// any rows are added, and rows appear in each group in the order they are added below.
		RaidObjectPropertySet propSet = new RaidObjectPropertySet(getShortDisplayName(), getLargeDisplayIconFilename());
		RaidObjectPropertyGroup devGroup = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("device"));
		RaidObjectPropertyGroup stGroup = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("status"));
        propSet.addGroup(devGroup);
		propSet.addGroup(stGroup);
		String strState;
		// Only states 2, 3 and 4 have their own text (offline, okay, critical). Every other state
		// value shows the localized "unknown" string.
		switch (getState()) {
			case 2:
				strState = JCRMUtil.getNLSString("infoLogDriveOffline");
				   break;
			case 3:
				strState = JCRMUtil.getNLSString("infoLogDriveOkay");
				   break;
			case 4:
				strState = JCRMUtil.getNLSString("infoLogDriveCritical");
				   break;
			default: 
				strState = JCRMUtil.getNLSString("unknown");
				break;
		}
		// This check runs after the switch, so a blocked drive always shows the blocked text. For
		// example, state 3 with isBlocked() true displays blocked, not okay. The status colour
		// still comes from getOverallStatus().
		if (isBlocked()) strState = JCRMUtil.getNLSString("infoLogDriveBlocked");
		devGroup.addElement(new Object[] {new ToolTipString("infoLogDrive"), new Integer(getAdjustedID()) });
		// The array is shown by letter, converted from the numeric array ID with Array.IDToLetter.
		devGroup.addElement(new Object[] {new ToolTipString("infoArrayLetter"), Array.IDToLetter(getArrayID()) });
		stGroup.addElement(new Object[] {new ToolTipString("infoLogDriveState"), new StatusString(strState, getOverallStatus()) });
		devGroup.addElement(new Object[] {new ToolTipString("infoLogDriveRaid"), getDisplayRaidLevel() });
		// We'll let the string do the work here
		devGroup.addElement(new Object[] {new ToolTipString("infoLogDriveData"), getDataSpaceSizeObject().getDisplayStringWithUnit() });
		devGroup.addElement(new Object[] {new ToolTipString("infoLogDriveParity"), getParitySpaceSizeObject().getDisplayStringWithUnit() });
		// The hot spare protection row is a plain localized yes or no with no status code.
		stGroup.addElement(new Object[] {new ToolTipString("infoLogDriveProtected"), isHotSpareProtected() ? JCRMUtil.getNLSString("yes") : JCRMUtil.getNLSString("no")});
		// This uses the same rule as the array sheet: status code 2 when the interface type is 6,
		// otherwise 1.
		int intStatusCode = 1;
		if (getInterfaceType() == 6) {
			intStatusCode = 2;
		}
		devGroup.addElement(new Object[] { new ToolTipString("infoPhysDriveInterface"), 	new StatusString(Channel.getDisplayType(getInterfaceType()), intStatusCode)});
				
		return propSet;
    }     

    protected String getXMLQType() {
        return "o:LSIBasicLogicalDrive";
    }

	/**
	 * Clone this.
	 */
	public Object clone() {
		// The cast requires super.clone to return an LSIBasicLogicalDrive; otherwise it throws
		// ClassCastException. No LSI-specific fields are copied here.
		LSIBasicLogicalDrive newObj = (LSIBasicLogicalDrive)super.clone();
		return newObj;
	}
}
