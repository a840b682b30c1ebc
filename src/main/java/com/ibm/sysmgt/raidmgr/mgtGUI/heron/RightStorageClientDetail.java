/*
 * Right-hand detail view for a storage client: it installs a RightStorageClientHeader as its
 * controls and hands peer wiring, synchronization and control updates to that header, in the same
 * way as the adapter detail.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.heron;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;

import java.awt.event.FocusListener;

import javax.swing.event.ChangeListener;

public class RightStorageClientDetail extends AbstractStorageClientDetail {

    private RightStorageClientHeader header;
    
    public RightStorageClientDetail(Launch gui, StorageClient client, ChangeListener pl, FocusListener cl) {
	super(gui, client, pl, cl);
	
	header = new RightStorageClientHeader(client, cl);
	setControls(header);
    }

    void synchronize(AbstractStorageClientDetail d) {
	super.synchronize(d);
	// The cast requires d to be a RightStorageClientDetail, so that the two headers can be
	// synchronized.
	header.synchronize(((RightStorageClientDetail)d).header);
    }

    void setPeer(AbstractStorageClientDetail d) {
	super.setPeer(d);
	header.addActionListener(d);
    }

void updateControls(RaidObject ro, int _application) {
    header.updateControls(ro, _application);
}

}
