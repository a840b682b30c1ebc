/*
 * A root node that takes RaidSystems and Sans children through RaidObject.add. It reports the
 * display name root and the blank.gif icon, and returns null for its property set, data set names,
 * tool tips and window name.
 */
package com.ibm.sysmgt.raidmgr.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystems;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Sans;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;

public class JCRMTreeRoot extends RaidObject {


	public JCRMTreeRoot() {
		super();
	}

	public void add(RaidSystems rs) {
		super.add(rs);
	}
	public void add(Sans san) {
		super.add(san);
	}

    /**
     * Returns 0 for every argument, so this node compares equal to any object when sorted.
     */
    public int compareTo(Object obj) throws ClassCastException{
        return 0;
    }

	public RaidObjectPropertySet getRaidObjectPropertySet() {
		return null;
	}

 	public String[] getDisplayDataSetNames() {
		return null;
	}
 	public String[] getDisplayDataSetToolTips() {
		return null;
	}
	public String getDisplayName() {
		return new String("root");
	}
	public String getWindowDisplayName() {
			return null;
	}
	public String getDisplayIconFilename() {
		return "blank.gif" ;
	}
}
