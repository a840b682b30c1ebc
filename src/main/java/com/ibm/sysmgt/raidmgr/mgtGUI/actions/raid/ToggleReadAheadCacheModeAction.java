/*
 * Builds the read-ahead cache menu entry for an adapter, a logical drive or an array. Each
 * constructor records the target and its current mode and sets the shared name and icons. It then
 * adds two ToggleReadCache sub-actions, for mode 0 and mode 1, whose radio items mark the current
 * mode. setEnablement then decides whether the composite entry can be used.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import javax.swing.Action;

public class ToggleReadAheadCacheModeAction
	extends CompositeRaidAction
	implements Constants
{
	private Adapter adapter;
	private Array array;
	private LogicalDrive logical;
	private int currentMode;
	private RaidObject target;
	private AbstractRaidAction enable = null;
	private AbstractRaidAction maybe = null;
	private AbstractRaidAction disable = null;
	private Launch launch;

    public ToggleReadAheadCacheModeAction(ServeRaidAdapter ad)
    {
    	super();
    	adapter = (Adapter) ad;
    	target = adapter;
    	// Mapped so that an enabled feature 7 matches the mode-0 sub-action and a disabled one
    	// matches the mode-1 sub-action.
    	currentMode = adapter.hasEnabled(7)?0:1;
    	commonSetup();
    	buildSubActions();
    	setEnablement();
    }

    public ToggleReadAheadCacheModeAction(LogicalDrive ld)
    {
		super();
		logical = ld;
		adapter = logical.getAdapter();
		target = logical;
		currentMode = logical.getReadCacheMode();
		commonSetup();
		buildSubActions();
		setEnablement();
    }

    public ToggleReadAheadCacheModeAction(Array array, int currentMode)
    {
	super();
	this.array = array;
	adapter = array.getAdapter();
	target = array;
	this.currentMode = currentMode;
	commonSetup();
	// An array whose overall status is 6 or 7 gets no sub-actions and is only disabled.
	if (array.getOverallStatus() == 6 ||
	    array.getOverallStatus() == 7
	    )
	    setEnabled( false );
	else
	{
	    buildSubActions();
	    setEnablement();
	}
    }
    private void commonSetup()
    {
    	setAsynchronous(true);
    	putValue(Action.NAME, JCRMUtil.getNLSString("actionConfReadCache"));
    	putValue(Action.SMALL_ICON, JCRMImageIcon.getIcon("blank.gif"));
    	putValue("LargeIcon", JCRMImageIcon.getIcon("blank.gif"));
    }
    private void buildSubActions()
    {
	// The battery status is read once and passed to both sub-actions.
	boolean batt = hasBatt();
    	enable = new ToggleReadCache(target, 0, currentMode, batt);
		disable = new ToggleReadCache(target, 1, currentMode, batt);
		addSubAction(enable);
		addSubAction(disable);
    }

    private boolean hasBatt()
    {
	int stat = adapter.getBatteryStatus();
	// Status 3 or 4 counts as no battery, and any other value counts as present.
	return (stat != 4 && stat != 3);
    }
    private void setEnablement()
    {
    	// The branch follows the adapter type, not the target, so a drive or array on a
    	// ServeRaidAdapter also takes the first branch. There it is applicable only in pre-OS mode
    	// when feature 7 is unsupported or not enabled.
    	if (adapter instanceof ServeRaidAdapter)
    	{
    		launch = (Launch) adapter.getRaidSystem().getGUIfield("launch");
    		setValidInContext(Launch.isInPreOSMode() && ( !adapter.supports(7) || !adapter.hasEnabled(7)));
    	}
    	else
    	{
    		if (logical!=null) // we've got a logical drive
    		{
				// A drive is disabled while it has progress or its state is not 3. An array is
				// enabled exactly when it has no progress.
				if (logical.hasProgress() || logical.getState()!=3)
					setEnabled(false);	
    		}
    		else // we've got an array
				setEnabled(!array.hasProgress());
    	}
    }
}
