/*
 * Builds a submenu of write cache mode sub-actions for either a logical drive or an array. The
 * current mode comes from the ccode interface's setting, from the drive's own mode, or from the
 * caller for arrays. commonSetup must run first, because buildSubActions and setEnablement read
 * the adapter, logical and array fields it sets. Each ToggleWriteCache receives its target mode,
 * the current mode and whether the battery is usable.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeLogicalDriveIntf;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

/**
 * Submenu action for changing the write cache mode
 * of a logical drive or an array.
 */
public 
class ChangeWriteCacheModeAction
    extends CompositeRaidAction
	implements Constants {

    /**
     * Constructor which takes a LogicalDrive instance
     * @param ldIN - instance of LogicalDrive.
     */
    public
    ChangeWriteCacheModeAction( LogicalDrive ldIN ) {

       // Ccode drives report their mode through getWriteCacheSetting instead of getWriteCacheMode.
       if (ldIN instanceof CcodeLogicalDriveIntf) {

	    currentMode = ((CcodeLogicalDriveIntf)ldIN).getWriteCacheSetting();

        }

        else {

	    currentMode = ldIN.getWriteCacheMode();
        }

	commonSetup(ldIN.getAdapter(), ldIN, null);

	buildSubActions();
	setEnablement();
    }

    /**
     * Constructor which takes Array objects and cachemode.
     * @param arrayIN - An instance of Array
     * @param cacheMode - Current write cache mode.
     */
    public
    ChangeWriteCacheModeAction( Array arrayIN, int cacheMode ) {

    	 this.currentMode = cacheMode;
         commonSetup(arrayIN.getAdapter(), null, arrayIN);

        // For an overall status of 6 or 7, no sub-actions are built and the submenu is disabled.
        if (
            arrayIN.getOverallStatus() == 6
            || arrayIN.getOverallStatus() == 7) {

            setEnabled(false);
        }
        else {

            buildSubActions();
            setEnablement();
        }
    }

    private
    void commonSetup(
        Adapter adapterIN,
        LogicalDrive ldIN,
        Array arrayIN) {

        adapter = adapterIN;
        logical = ldIN;
        array   = arrayIN;

        setAsynchronous( true );

        putValue(
            NAME,
            JCRMUtil.nls("actionConfWriteCache"));

        putValue(
            SMALL_ICON,
            JCRMImageIcon.getIcon( "blank.gif" ) );

        putValue(
            "LargeIcon",
            JCRMImageIcon.getIcon( "blank.gif" ) );
    }

    private
    void buildSubActions()    {

		// The battery check is done once here and passed to all three toggles.
		boolean batt = hasBatt();


		// modes: 0 disabled, 1 enabled, 2 enabled with good battery
		if (logical != null) {
            disable = new ToggleWriteCache(logical, 0, currentMode, batt);
            enable  = new ToggleWriteCache(logical, 1, currentMode, batt);
            maybe   = new ToggleWriteCache(logical, 2, currentMode, batt);
        }

        else { /* array */
            disable = new ToggleWriteCache(array, 0, currentMode, batt);
            enable  = new ToggleWriteCache(array, 1, currentMode, batt);
            maybe   = new ToggleWriteCache(array, 2, currentMode, batt);
        }

        // Items appear in the order enable, battery-dependent, disable. The middle one is added
        // only when the adapter supports feature 88 and the battery is usable.
        addSubAction( enable );

        if (adapter.supports( 88 ) && hasBatt()) {
			addSubAction( maybe );
        }

        addSubAction( disable );
    }

    private AbstractRaidAction    enable      = null,
								  maybe       = null,
								  disable     = null;
	private Adapter adapter;
	private LogicalDrive logical;
	private Array array;
    private RaidObject target;
	private Launch launch;
	private int    currentMode;

    private 
	boolean hasBatt() {
	// A battery status of 3 or 4 counts as having no usable battery; any other status counts as
	// usable.
	int stat = adapter.getBatteryStatus();
		return stat != 4 && stat != 3;
    }

	private
    void setEnablement() {

        if (adapter instanceof ServeRaidAdapter) {
            launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
            // For this adapter type the drive must be in pre-OS mode and not shared; the shared
            // check applies only when a logical drive is present.
            setEnabled(Launch.isInPreOSMode() && (logical == null || !logical.isShared()));
        }

        else if (logical != null) {
            // For other adapters, a logical drive with progress, or with any state other than 3,
            // disables the submenu; otherwise the enabled state is left unchanged.
            if (logical.hasProgress() || logical.getState() != 3) {
                setEnabled(false);
            }
        }
        else {
            // An array submenu is enabled only while the array has no operation in progress.
            setEnabled( !(array.hasProgress()) );
        }
	}
	
}
