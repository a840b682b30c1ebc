/*
 * Holds the global hot-spare drives of a C-code adapter, leaving storage, removal and equality to
 * HotSpareDrives and supplying only its own XML type name.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.ccode;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.HotSpareDrives;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;

/**
 * Top-level container for all "global" (spare) hard drives.
 *
 *
 */
public class CcodeHotSpareDrives extends HotSpareDrives {
	static final long serialVersionUID = -15138455372582604L;

	public CcodeHotSpareDrives(Adapter adapterIN) {
		super(adapterIN);
	}

	public boolean equals(Object object) {
		if(this == object) {
			return true;
		}
		if(!super.equals(object)) {
			return false;
		}

		final CcodeHotSpareDrives hotSpareDrives = (CcodeHotSpareDrives)object;
		return true;
	}


	public boolean remove(RaidObject object) {
		return super.remove(object);
	}

	protected String getXMLQType() {
		return "o:CcodeHotSpareDrives";
	}

	/**
	 * XOR with 0 leaves the base hash code unchanged, so equal containers hash alike.
	 */
	public int hashCode() {
		int result = 0;

		result ^= super.hashCode();

		return result;
	}

}
