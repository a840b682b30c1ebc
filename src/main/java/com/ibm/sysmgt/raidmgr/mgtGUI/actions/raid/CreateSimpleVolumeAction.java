package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ContainerParms;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveNameFilter;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;
import java.util.Vector;

/**
 * Create a simple logical drive on
 * a <code>HardDrive</code>'s largest empty <code>Chunk</code>.
 * The Wizard will not be launched
 * to gather parameters; instead the action will use reasonable,
 * defaulted values.
 */
public class CreateSimpleVolumeAction extends AbstractRaidAction implements Constants {
    private Launch launch;
    private Adapter adapter;
    private HardDrive drive;
    private GUIDataProc dp;

    public CreateSimpleVolumeAction(HardDrive driveIN) {
	super("actionCreateSimpleVolume","blank.gif");
	setAsynchronous(true);
	drive = driveIN;
	adapter = drive.getAdapter();
	launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
	dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
	// Only valid for an unconfigured, unpartitioned drive on an adapter
	// that can take another logical drive.
	if ((!adapter.supports(65)) ||
	    ((!adapter.hasLogicalDriveSlotAvailable()) && (!adapter.supports(92))) ||
	    (drive.getState() != 129) ||
	    (drive.hasOSPartition()) ||
	    ((drive.getChannel().isClustered()) &&
	     (drive.getDiskSetID() == Integer.MAX_VALUE))) {
	    setValidInContext(false);
	}
	// Only the largest free chunk is considered; a null result means the drive has no free space
	// and the action is hidden.
	Chunk chunk = drive.getLargestHole();
	// Only allow if the largest free space meets the adapter's minimum
	if ((chunk == null) ||
	    ((chunk.getLongSectorCount() / 2048) < adapter.getLimit(15))) {
	    setValidInContext(false);
	}
	if (!adapter.supports(105) && !Launch.isInPreOSMode()) {
	    setEnabled(false);
	}
    }

    protected void actionPerformedImpl(ActionEvent evt) {
	Vector chunkSpecs = new Vector();
	Chunk chunk = drive.getLargestHole();
	// The stripe unit size is doubled to get sectors, which holds for 512-byte sectors (1 KB is 2
	// sectors); the size is assumed to be given in KB.
	int stripeSectorSize = (adapter.getDefaultStripeUnitSize() * 2);
	// Trim the chunk down to a whole number of stripes; e.g. 100005 sectors with a 128-sector
	// stripe leaves 37 over, so 99968 sectors are used.
	long remainder = chunk.getLongSectorCount() % stripeSectorSize;
	if (remainder > 0) {
	    // This changes the chunk object returned by getLargestHole before it is turned into a
	    // spec.
	    chunk.setSectorCount(chunk.getLongSectorCount() - remainder);
	}
	chunkSpecs.addElement(chunk.toChunkSpec());
	int id = adapter.getLowestFreeLogicalDriveID();
	String name = "";
	if (adapter.supports(95)) {
	    // The default name is numbered from id+1, so logical drive ID 0 is named with 1.
	    name = getUniqueName(id+1);
	}
	ContainerParms parms = new ContainerParms(adapter.getID(),
						  chunkSpecs,
						  id,
						  9,
						  adapter.getDefaultStripeUnitSize(),
						  1,
						  name,
						  adapter.getDefaultWriteCacheMode(),
						  0,
						  0,
						  3);
	// Input is blocked only around the create call; an exception in createLogDrv would leave it
	// blocked, since there is no finally here.
	launch.blockInput(true);
	StorRet ret = dp.createLogDrv(parms);
	launch.blockInput(false);
	Object[] args = {drive.getEventID()};
	OpFailedDialog.checkRC(ret,
			       launch,
			       "guiEventErrCreateSimpleVolume",
			       null,
			       "guiEventErrCreateSimpleVolume",
			       args,
			       dp,
			       adapter.getAdjustedID());
    }

    /**
     * Generate a unique default name for a logical drive.  This must
     * take into account drives that exist on the controller in question
     * as well as other controllers (if applicable).
     *
     * @param id number to start the default name with
     * @return the unique name
     */
    private final String getUniqueName(int id) {
	Object[] arg = {new Integer(id)};
	String name = JCRMUtil.nls("cWizardDefaultName",arg);
	if (adapter.supports(113)) {
	    // Names are checked only on this adapter; the counter goes up until no logical drive on it
	    // carries the name.
	    while (!adapter.getLogicalDriveCollection(new LogicalDriveNameFilter(name,false)).isEmpty()) {
		arg = new Object[] {new Integer(++id)};
		name = JCRMUtil.nls("cWizardDefaultName",arg);
	    }
	    return name;
	} else {
	    RaidSystem system = adapter.getRaidSystem();
	    for (int i=0;i<system.getAdapterCount();i++) {
		Adapter loopAdapter = system.getAdapter(i);
		if (loopAdapter.getAdapterType() == adapter.getAdapterType()) {
		    // Names must be unique across every adapter of the same type in the system. Each clash
		    // calls this method again with the next number, and that call checks all adapters
		    // again from the start.
		    while (!loopAdapter.getLogicalDriveCollection(new LogicalDriveNameFilter(name,false)).isEmpty()) {
			name = getUniqueName(++id);
		    }
		}
	    }
	    return name;
	}
    }

    /**
     * @see com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction.getHelpContext
     */
    public String getHelpContext() {
	return "helpCreateLogDriveAction";
    }
}
