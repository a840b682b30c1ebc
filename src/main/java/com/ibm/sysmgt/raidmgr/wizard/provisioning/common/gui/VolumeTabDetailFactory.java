/*
 * Builds one VolumeTabDetail, with snapshot false, for each volume of the storage client that does
 * not yet exist, in enumeration order.
 */
package com.ibm.sysmgt.raidmgr.wizard.provisioning.common.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volume;

import java.util.Enumeration;
import java.util.Vector;

public class VolumeTabDetailFactory {
    
    // this just gets all of the new volumes
    static Vector/*<VolumeTabDetail>*/ getDetailTabs(StorageClient storageClient) {
        Vector/*<VolumeTabDetail>*/ details = new Vector();
        Enumeration e = storageClient.enumerateVolumes();
        while (e.hasMoreElements()) {
            Volume volume = (Volume)e.nextElement();
            // Existing volumes are skipped, so an empty vector means no pending volumes.
            if(volume.exists()){continue;}
            details.addElement(new VolumeTabDetail(volume,false));    
                    
        }
        return details;
    }

}
