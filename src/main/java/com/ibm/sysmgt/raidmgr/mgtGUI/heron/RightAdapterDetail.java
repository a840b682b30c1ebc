/*
 * Builds the right-hand detail view for one adapter: a RightAdapterHeader toolbar as its controls,
 * plus arrays, disk sets and logical drives panels chosen by adapter capability checks. Peer
 * wiring, synchronization and control updates are handed to the header, so view clicks here reach
 * the peer detail and this header can copy another header's view choice.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.heron;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Arrays;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;

import java.awt.event.FocusListener;

import javax.swing.event.ChangeListener;

public class RightAdapterDetail extends AbstractAdapterDetail {

    private Adapter adapter;
    private Arrays arrays;
    private RightAdapterHeader header;

    public RightAdapterDetail(Launch _gui, Adapter _adapter, ChangeListener pl, FocusListener cl) {
        super(_gui, _adapter, pl, cl);

        adapter = _adapter;
        header = new RightAdapterHeader(adapter, cl);
        setControls(header);

        // When the status is 1, only the header is installed and no panels are added.
        if (_adapter.getStatus() == 1) {
        //nothing
        } else {
            if (_adapter.supports(66))
                setPanel(new ArraysPanel(_adapter.getArraysContainer(), cl));
            if (_adapter.supports(94) && _adapter.hasEnabled(4) )
                setPanel(new DiskSetsPanel(_adapter.getArraysContainer(), cl));
            setPanel(new LogicalDrivesPanel(_adapter.getLogicalDrivesContainer(), cl));
        }
    }

    void setPeer(AbstractAdapterDetail d) {
        super.setPeer(d);
        header.addActionListener(d);
    }

    protected void highlightNodes(RaidObject o) {
        adapter.highlightAssociations(true, o);
    }

    void synchronize(AbstractAdapterDetail right) {
        super.synchronize(right);
        // The cast requires right to be a RightAdapterDetail; any other subclass throws
        // ClassCastException here.
        header.synchronize(((RightAdapterDetail)right).header);
    }

    void updateControls(RaidObject o, int app) {
        header.updateControls(o, app);
    }
}
