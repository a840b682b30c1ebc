/*
 * Access control entry that adds an iSCSI target ID to the base WWN, name, LUN, access rights and
 * iSCSI flag. The shorter constructors set the target ID to Integer.MAX_VALUE, and the
 * four-argument one also sets iSCSI enabled to true.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external;

import java.io.Serializable;

/**
 *@abstract iScsiAccessControlEntries
 */

public class iScsiAccessControlEntry extends BaseAccessControlEntry implements Serializable, Comparable {
	private int targetID;

	static final long serialVersionUID = 431997946433445764L;

	public iScsiAccessControlEntry(String WWN, String name, int LUN, int targetID, int accessRights, boolean iSCSIEnabled) {
		super(WWN,name, LUN,accessRights,iSCSIEnabled);
		this.targetID = targetID;
	}
		
		/**
		 * Leaves the target ID as Integer.MAX_VALUE.
		 */
		public iScsiAccessControlEntry(String WWN, String name, int LUN, int accessRights, boolean iSCSIenabled){
			this(WWN,name,LUN, Integer.MAX_VALUE,accessRights,iSCSIenabled);
		}
		
		/**
		 * Leaves the target ID as Integer.MAX_VALUE and iSCSI enabled as true.
		 */
		public iScsiAccessControlEntry(String WWN, String name, int LUN, int accessRights){
			this(WWN,name,LUN, Integer.MAX_VALUE,accessRights,true);
		}

	

			/**
			 * getTargetID 
			 */	
			public int getTargetID() {
				return targetID;
			}	
			
			public String toString() {
				// Field labels are joined with no separator, for example "WWN xLUN 0TargetID 5 :
				// AccessRights = 1".
				return "WWN " + getWWN() + "LUN " + getLUN() + "TargetID " + getTargetID() + " : AccessRights = " + getAccessRights();
			}
			

}
