/*
 * One radio-button choice in the read-ahead cache menu, holding a target (adapter, logical drive
 * or array), the mode it sets and the target's current mode. addTo builds the menu item, selected
 * and disabled when its mode is already current. actionPerformedImpl blocks input and sends the
 * mode through the data processor call that matches the target. It then checks the return code
 * and, on success, raises an event, reloads the configuration and refreshes the views.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMMenu;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

class ToggleReadCache
	extends AbstractRaidAction
	implements Constants
{
	Adapter adapter;
	LogicalDrive logical;
	Array array;
	RaidObject target;
	Launch launch;
	GUIDataProc dp;
	/**
	 * mode is what this item sets, and currentMode is the target's setting when the menu was
	 * built. Event and label keys exist for modes 0, 1 and 4.
	 */
	int mode, currentMode;
	boolean hasBatt;

	public ToggleReadCache(RaidObject obj, int mode, int currentMode, boolean hasBatt)
	{
		setAsynchronous(true);
		this.mode = mode;
		this.currentMode = currentMode;
		this.hasBatt = hasBatt;
		// Anything other than a LogicalDrive or Adapter is cast to Array. So exactly one of
		// logical and array is set for a drive or array target, and both stay null for an adapter,
		// which makeDataProcCall relies on.
		if (obj instanceof LogicalDrive) 
		{
			logical = (LogicalDrive) obj;
			array = null;
			adapter = logical.getAdapter();
			this.target = logical;
		} 
		else if (obj instanceof Adapter)
		{
			logical = null;
			array = null;
			adapter = (Adapter) obj;
			this.target = adapter;
		} 
		else 
		{
			logical = null;
			array = (Array) obj;
			adapter = array.getAdapter();
			this.target = array;
		}
		launch = (Launch) adapter.getRaidSystem().getGUIfield("launch");
		dp = (GUIDataProc) adapter.getRaidSystem().getGUIfield("dp");
	}

	protected void actionPerformedImpl(ActionEvent evt)
	{
		int adapterID = adapter.getID();
		int logicalDriveID = logical == null ? Integer.MAX_VALUE: logical.getID();
		// The failure key is chosen before the call so that checkRC can report it. The success key
		// is looked up only on a false return.
		Object[] args = { target.getEventID() };
		String fail = getEventMsg(mode, false);
		StorRet ret = makeDataProcCall();
		if (!OpFailedDialog.checkRC(
			ret,
			launch,
			fail,
			null,
			fail,
			args,
			dp,
			adapter.getAdjustedID()))
		{
			String pass = getEventMsg(mode, true);
			ClientRaidEvent cre =
				new ClientRaidEvent(
					dp.getServerName(),
					1,
					pass,
					args,
					null,
					adapter.getID());
			dp.getManagedSystem().clientGeneratedAlert(cre); 
			dp.getConfig();
			launch.refreshAllViews(false);
		}
	}
	/**
	 * A private method which handles the three different cases
	 * for the data processing call.
	 *
	 * @return StorRet result of the call
	 */
	private StorRet makeDataProcCall()
	{
			// Input is blocked here rather than in actionPerformedImpl, and finallyImpl releases
			// it.
			launch.blockInput(true);
		
		if (logical == null && array == null)
		{  //  adapter
			// The adapter call takes a boolean that is true only for mode 0, while the drive and
			// array calls pass the mode as a short.
			return dp.setReadAheadMode(adapter.getID(), mode == 0);
		}
		else if (array == null)
		{ // logical drive
			return dp.setReadAheadModeLD(
				adapter.getID(),
				logical.getID(),
				(short) mode);
		}
		else
		{ //  array
			return dp.setReadAheadModeArray(
				adapter.getID(),
				array.getID(),
				(short) mode);
		}
	}
	
	private String getEventMsg(int mode, boolean pass)
	{
			// Mode 0 maps to the enable keys, 1 to the disable keys and 4 to the third variant.
			// Any other mode gives a placeholder string.
			switch(mode)
			{
				case 4:
					return pass ? "guiEventInfMaybeReadCache" : "guiEventErrMaybeReadCache";
				case 0:
					return pass ? "guiEventInfEnReadCache" : "guiEventErrEnReadCache";
				case 1:
					return pass ? "guiEventInfDisReadCache" : "guiEventErrDisReadCache";
				default:
					return "???";
			}
	}
	
	private String getLabelName()
	{
			switch(mode)
			{
				case 4:
					return JCRMUtil.getNLSString("actionReadCacheMaybe");
				case 0:
					return JCRMUtil.getNLSString("actionReadCacheEnable");
				case 1:
					return JCRMUtil.getNLSString("actionReadCacheDisable");
				default:
					return "??";
			}
	}
	protected void finallyImpl()
	{
		launch.blockInput(false);
	}
	public String getHelpContext()
	{
		return "helpToggleReadAheadCacheModeAction";
	}

    public javax.swing.JMenuItem addTo(JCRMMenu menu)
    {
    	// A battery status of 3 or 4 forces the comparison value to 0 for a mode-4 item. Example:
    	// with mode 4, current mode 4 and status 3, cachemode becomes 0, so the item is neither
    	// selected nor disabled. With any other status it would be both.
    	int batt = adapter.getBatteryStatus();
    	int cachemode = currentMode;
		switch( batt )
		{
			case 3:
			case 4:
			cachemode = (mode == 4 ? 0: cachemode);
			default:
		}
		// The item for the current mode is selected and disabled, so it cannot be chosen again.
		JMenuItem item = new JRadioButtonMenuItem(getLabelName(), mode == cachemode);
		if ( isInHelpMode() )
		    item.setIcon( isEnabled() ? AbstractRaidAction.helpIcon : AbstractRaidAction.blankIcon );
		if ( mode == cachemode )
			item.setEnabled( false );
		menu.add(item);
		// The action itself is the listener, so picking the item runs actionPerformedImpl.
		item.addActionListener(this);
		return item;
    }
}
