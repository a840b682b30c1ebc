/*
 * Declares three yes-or-no tests that an image filter applies to a given adapter.
 */
package com.ibm.sysmgt.raidmgr.wizard.imageupdate.common;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;

public interface ImageFilterIntf {
	public boolean accept(Adapter a);
	public boolean acceptOtherOEM(Adapter a);
	public boolean acceptOlderVersion(Adapter a);
}
