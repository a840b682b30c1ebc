/*
 * Reconfigures a replacement RAID adapter on one thread while a second thread reports timed
 * progress to the configure panel. doAction resets the shared flags configComplete and
 * configPaused, then starts both threads on this same Runnable, and run picks its work by thread
 * name. The action thread writes a null config and copies initiator IDs. It then either ends
 * there, runs cluster setup (partner and host IDs, stripe size, drive discovery, merge and
 * autosync) or imports the config from the drives. Each step's result goes to the panel, and every
 * exit path of the action thread calls stopDelayThread. The delay thread ticks progress once a
 * second for up to six minutes, pushing its deadline back while configPaused is set during modal
 * dialogs.
 */
package com.ibm.sysmgt.raidmgr.wizard.hotswap;

import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardAction;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.storage.api.BBCacheInfo;
import com.ibm.sysmgt.storage.api.FailoverInfo;
import com.ibm.sysmgt.storage.api.InitiatorIDs;
import com.ibm.sysmgt.storage.api.StorRet;

import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

public class HotSwapConfigureControllerAction implements WizardAction, Runnable, Constants {

    /**
     * Inclusive upper bound for discovery, so each channel probes IDs 0 to 15.
     */
    private int MAX_SCSI_ID = 15;

    private HotSwapConfigurePanel panel;

    private Thread actionThread;

    private Thread delayThread;

    private Launch launch;

    private HotSwapWizard wizard;

    private boolean clustering;

    private FailoverInfo failoverInfo;

    /**
     * Set only through stopDelayThread and read by the delay thread's loop to end its progress
     * updates.
     */
    private boolean configComplete = false;

    /**
     * True while the action thread waits on a modal dialog, so the delay thread extends its
     * deadline instead of advancing progress.
     */
    private boolean configPaused = false;

    /**
     * Filled by cacheMismatch and shown in the warning dialog; its text is only meaningful after
     * cacheMismatch has returned true.
     */
    private String cacheDialogString = "";

    private static Logger logger = Logger.getLogger(HotSwapConfigureControllerAction.class);

    public HotSwapConfigureControllerAction(Launch launch, HotSwapWizard wizard, boolean clustering) {
	this.launch = launch;
	this.wizard = wizard;
	this.clustering = clustering;
    }

    public boolean doAction(WizardPanel panel) {
	this.panel = (HotSwapConfigurePanel) panel;
	configComplete = false;
	configPaused = false;
	actionThread = new Thread(this, "ACTION");
	actionThread.setPriority(Thread.MIN_PRIORITY);
	// run() picks its branch by thread name, so these names must match the checks in run(). Both
	// threads exist before either starts, since the action thread may stop the delay thread at once.
	delayThread = new Thread(this, "CONFIGDELAY");
	actionThread.start();
	delayThread.start();
	return true;
    }

    public Thread getThread() {
	return actionThread;
    }

    /**
     * Signals the delay thread to stop and waits for it; because that thread sleeps a second per
     * pass, the join can take up to about a second. An interrupt ends the wait early and is
     * ignored.
     */
    private void stopDelayThread() {
	configComplete = true;
	try {
	    delayThread.join();
	} catch (InterruptedException e) {
	}
    }

    /**
     * Returns true only when the cache info reports an unrecoverable error with code 4 or 5, and
     * builds the matching dialog text. A null info, no error or any other code gives false. Code 4
     * puts the configured and installed serials into the message along with the two button labels;
     * code 5 uses only the labels.
     */
    boolean cacheMismatch() {
	BBCacheInfo cacheInfo = wizard.getDP().getBBCacheInfo(wizard.getAdapterNumber());
	logger.debug("getting BBCacheInfo:" + cacheInfo);
	if (cacheInfo == null) {
	    logger.debug("null cache info, no further checks");
	    return false;
	}
	logger.debug(cacheInfo);
	if (cacheInfo.blUnrecoverableError) {
	    Object[] args;
	    switch (cacheInfo.bErrorCode) {
		case 4:
		    args = new Object[] {
			   new String(cacheInfo.baConfiguredSerial).trim(),
			   new String(cacheInfo.baInstalledSerial).trim(),
			   new String(JCRMUtil.getNLSString("importConfigMismatchAccept")),
			   new String(JCRMUtil.getNLSString("importConfigMismatchCancel")) };
		    cacheDialogString = JCRMUtil.makeNLSString("hotSwapBBCacheSerialMismatch", args);
		    return true;
		case 5:
		    args = new Object[] {
			   new String(JCRMUtil.getNLSString("importConfigMismatchAccept")),
			   new String(JCRMUtil.getNLSString("importConfigMismatchCancel")) };
		    cacheDialogString = JCRMUtil.makeNLSString("hotSwapBBCacheConfigMismatch", args);
		    return true;
		default:
		    return false;
	    }
	}
	return false;
    }

    public void run() {
	// The flags are reset by doAction before either thread starts, so a stop signal given before
	// the delay thread runs is kept.
	if (Thread.currentThread().getName().equals("ACTION")) {
	    int adapterID = wizard.getAdapterNumber();
	    failoverInfo = wizard.getFailoverInfo();

	    // make sure we are starting with a null configuration
	    logger.debug("writing a null config");
	    StorRet result = wizard.getDP().resetAdapterRaidConfig(adapterID, true, false);
	    // The result reaches the panel before the check, so a failure is shown as well as stopping
	    // the run.
	    panel.setNullConfigResult(result);
	    if (result.iReturnCode != 0) {
		stopDelayThread();
		return;
	    }

	    // find out what the initiator IDs are
	    logger.debug("getting initiator IDs");
	    InitiatorIDs IDs = wizard.getDP().getInitiatorIDs(adapterID);
	    if (IDs == null) {
		panel.getInitiatorIDsFailed();
		stopDelayThread();
		return;
	    }

	    // write initiator IDs to new adapter
	    logger.debug("setting initiator IDs");
	    // One initiator ID per channel, taken from baInitiators at the channel index; the first
	    // failed write stops the run.
	    for (int loop = 0; loop < IDs.bNumChannels; loop++) {
		result = wizard.getDP().setAdapChanInitID(adapterID, loop, IDs.baInitiators[loop], false);
		panel.setInitiatorIDResult(result);
		if (result.iReturnCode != 0) {
		    stopDelayThread();
		    return;
		}
	    }

	    // stop here if the wizard only needs a null config
	    if (wizard.shouldStopWithNullConfig()) {
		stopDelayThread();
		panel.setConfigComplete();
		return;
	    }
	    if (clustering) {
		// write cluster stuff
		logger.debug("setting cluster partner ID: "
			+ new String(failoverInfo.baPartnerHostId).trim());
		result = wizard.getDP().setClusterPartnerId(adapterID,
			new String(failoverInfo.baPartnerHostId).trim(), false);
		panel.setClusterPartnerIdResult(result);
		if (result.iReturnCode != 0) {
		    stopDelayThread();
		    return;
		}
		logger.debug("setting host ID: "
			+ new String(failoverInfo.baHostId).trim());
		result = wizard.getDP().setHostConfigId(adapterID,
			new String(failoverInfo.baHostId).trim(), false);
		panel.setHostConfigIdResult(result);
		if (result.iReturnCode != 0) {
		    stopDelayThread();
		    return;
		}
		// Stripe codes 4 to 7 map to 8, 16, 32 and 64, doubling each step; any other code keeps
		// the default 8. For example, code 6 gives 32.
		int size = 8;
		switch (IDs.bStripeSize) {
		    case 4:
			size = 8;
			break;
		    case 5:
			size = 16;
			break;
		    case 6:
			size = 32;
			break;
		    case 7:
			size = 64;
			break;
		}
		logger.debug("setting stripe size: " + IDs.bStripeSize + ":" + size);
		result = wizard.getDP().setStripeSliceSize(adapterID, size);
		panel.setStripeSizeResult(result);
		if (result.iReturnCode != 0) {
		    stopDelayThread();
		    return;
		}
		// ask the user to check the cabling, then discover ready drives
		configPaused = true;
		JDialog dialog = HotSwapHardwareDialog.getDialog(panel,
			JCRMUtil.getNLSString("hotSwapCableAbbrev"),
			JCRMUtil.getNLSString("hotSwapCable"));
		dialog.setVisible(true);
		configPaused = false;
		int found = 0;
		// For each channel, every ID from 0 to MAX_SCSI_ID except that channel's initiator ID is
		// set to state 129, and each success is counted. With 2 channels this makes 2 × 15 = 30
		// attempts.
		for (int channelID = 0; channelID < IDs.bNumChannels; channelID++) {
		    for (int physDevID = 0; physDevID <= MAX_SCSI_ID; physDevID++) {
			if (physDevID != IDs.baInitiators[channelID]) {
			    result = wizard.getDP().setPhysDevState(
				    new DeviceID(adapterID, channelID, physDevID),
				    (short) 129, false);
			    logger.debug("discovery:channel " + channelID + ":SCSI ID "
				    + physDevID + ":result " + result.iReturnCode);
			    if (result.iReturnCode == 0) {
				found += 1;
			    }
			}
		    }
		}
		logger.debug("Found " + found + " ready drives");
		if (found == 0) {
		    panel.setDiscoveryFailed();
		    stopDelayThread();
		    return;
		}
		// merge own ids
		logger.debug("merging own nonshared IDs");
		// Merge results are only logged; a failed merge does not stop the configuration.
		result = wizard.getDP().mergeLogicalDrive(adapterID, (short) 206, true, false);
		logger.debug("merge own nonshared ID 206:result " + result.iReturnCode);
		result = wizard.getDP().mergeLogicalDrive(adapterID, (short) 207, true, false);
		logger.debug("merge own nonshared ID 207:result " + result.iReturnCode);
		logger.debug("merging own shared IDs");
		for (short loop = 1; loop <= 8; loop++) {
		    result = wizard.getDP().mergeLogicalDrive(adapterID, loop, true, false);
		    logger.debug("merge own shared ID " + loop + ":result " + result.iReturnCode);
		}
		// Checked only after the merges; the user must accept a cache serial or config mismatch
		// before setup continues.
		if (cacheMismatch()) {
		    configPaused = true;
		    int cacheChoice = JCRMDialog.showOptionDialog(panel,
			   cacheDialogString, JCRMUtil.getNLSString("warning"),
			   JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,
			   null,
			   new Object[] { JCRMUtil.getNLSString("importConfigMismatchAccept"),
			           JCRMUtil.getNLSString("importConfigMismatchCancel") },
			   JCRMUtil.getNLSString("importConfigMismatchCancel"));
		    configPaused = false;
		    // Any choice other than JOptionPane.OK_OPTION (0, the position of the Accept option)
		    // counts as rejecting the cache card and ends the run.
		    if (cacheChoice != JOptionPane.OK_OPTION) {
			logger.debug("restarting wizard");
			panel.setCacheCardRejected();
			stopDelayThread();
			return;
		    } else {
			// need to erase stripe lock table
			logger.debug("erasing stripe lock table");
			result = wizard.getDP().eraseAdapterEventLog(adapterID, (short) 255);
			panel.setEraseStripeLockTableResult(result);
			if (result.iReturnCode != 0) {
			    stopDelayThread();
			    return;
			}
		    }
		}
		// autosync shared & nonshared disks
		logger.debug("autosyncing nonshared drives by merge IDs");
		// Autosync results are only logged, so setup completes even if some syncs fail.
		result = wizard.getDP().synchronizeVirtDev(adapterID, 206,
			(short) 128);
		logger.debug("autosync nonshared ID 206:result " + result.iReturnCode);
		result = wizard.getDP().synchronizeVirtDev(adapterID, 207,
			(short) 128);
		logger.debug("autosync nonshared ID 207:result " + result.iReturnCode);
		logger.debug("autosyncing shared drives by merge IDs");
		for (short loop = 1; loop <= 8; loop++) {
		    result = wizard.getDP().synchronizeVirtDev(adapterID, loop,
			    (short) 128);
		    logger.debug("merge own shared ID " + loop + ":result " + result.iReturnCode);
		}
	    } else {
		// Without clustering, the config is read back from the attached drives instead of being
		// rebuilt, and the cache check follows the import.
		logger.debug("importing config from drives");
		result = wizard.getDP().setAdapterRaidConfigFromDevice(adapterID, false);
		panel.setImportConfigResult(result);
		if (result.iReturnCode != 0) {
		    stopDelayThread();
		    return;
		}
		if (cacheMismatch()) {
		    configPaused = true;
		    int cacheChoice = JCRMDialog.showOptionDialog(panel,
			   cacheDialogString, JCRMUtil.getNLSString("warning"),
			   JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,
			   null,
			   new Object[] { JCRMUtil.getNLSString("importConfigMismatchAccept"),
			           JCRMUtil.getNLSString("importConfigMismatchCancel") },
			   JCRMUtil.getNLSString("importConfigMismatchCancel"));
		    configPaused = false;
		    if (cacheChoice != JOptionPane.OK_OPTION) {
			logger.debug("restarting wizard");
			panel.setCacheCardRejected();
			stopDelayThread();
			return;
		    } else {
			// need to erase stripe lock table
			logger.debug("erasing stripe lock table");
			result = wizard.getDP().eraseAdapterEventLog(adapterID, (short) 255);
			panel.setEraseStripeLockTableResult(result);
			if (result.iReturnCode != 0) {
			    stopDelayThread();
			    return;
			}
		    }
		}
	    }
	    // The delay thread is stopped before completion is reported, so no progress tick arrives
	    // after the panel shows the config as complete.
	    stopDelayThread();
	    panel.setConfigComplete();
	    return;
	} else if (Thread.currentThread().getName().equals("CONFIGDELAY")) {
	    long current = (new Date()).getTime();
	    // The deadline is 6 × 60 × 1000 = 360,000 ms after start; the loop also ends as soon as
	    // configComplete is set.
	    long target = current + (6 * 60 * 1000);
	    int count = 0;
	    while (!configComplete && current < target) {
		if (configPaused) {
		    // Each paused pass moves the deadline one second later, so time spent in dialogs does
		    // not use up the limit, and count does not advance.
		    target += 1000;
		} else {
		    // count goes up once per unpaused second, so after 90 unpaused seconds the panel has
		    // been sent 0 to 89. After the deadline the loop ends even if configuration is still
		    // running.
		    panel.setConfigProgress(count++);
		}
		try {
		    Thread.sleep(1000);
		} catch (InterruptedException e) {
		}
		current = (new Date()).getTime();
	    }
	}
    }

}
