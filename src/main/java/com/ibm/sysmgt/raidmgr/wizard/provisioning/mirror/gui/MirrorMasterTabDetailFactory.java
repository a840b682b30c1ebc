/*
 * Builds the master-page tabs: one MirrorMasterTabDetail per storage-client volume that is not yet
 * created and is not a NewMirror, so mirror copies stay on the slave page. Returns an empty Vector
 * when none qualify.
 */
package com.ibm.sysmgt.raidmgr.wizard.provisioning.mirror.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volume;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.mirror.NewMirror;

import java.util.Enumeration;
import java.util.Vector;

public class MirrorMasterTabDetailFactory
{
	static Vector getDetailTabs(StorageClient storageClient)
	{
		Vector details = new Vector();
		
		Enumeration e = storageClient.enumerateVolumes();
		while (e.hasMoreElements())
		{
			Volume volume = (Volume)e.nextElement();
			if (!volume.exists()
			&& !(volume instanceof NewMirror))
			{
				details.addElement(new MirrorMasterTabDetail(volume));
			}
		}
		
		return details;
	}
}
