/*
 * Volume type marking a mirror copy; the mirror panels tell copies from masters by checking
 * instanceof NewMirror.
 */
package com.ibm.sysmgt.raidmgr.wizard.provisioning.mirror;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volume;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.common.NewVolume;

public class NewMirror
	extends NewVolume
{
	public NewMirror(Volume volumeIN)
	{
		super(volumeIN);
	}
}
