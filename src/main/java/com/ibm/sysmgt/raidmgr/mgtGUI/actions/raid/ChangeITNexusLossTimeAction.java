/*
 * Lets the user set the IT nexus loss time either for one physical device or for all devices on an
 * adapter, depending on which constructor built the action. Each constructor resolves the launch
 * window and the data processor from the raid system, and marks the action invalid in context when
 * it does not apply. A run builds event args and parameters for the device or the adapter and
 * shows a dialog seeded with a default value. It then converts and sends the result; on success it
 * raises a client alert, refetches the configuration and refreshes views, and finallyImpl unblocks
 * input.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;
import com.ibm.sysmgt.raidmgr.dataproc.parms.AdapterParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.DataProcParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.DeviceParms;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceInterfaceTypeFilter;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.ITNexusLossTimeDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

//--------------------------------------------------------------------------//
/**
 *** Defines the "Change IT Nexus Loss Time" action, for a single device or
 *** for a whole adapter.
 **/
public class ChangeITNexusLossTimeAction extends AbstractRaidAction implements Constants {

	private Launch launch;
	private GUIDataProc dp;
	private PhysicalDevice device;
	private Adapter adapter;
	/**
	 * Set only by the adapter constructor; it decides whether AdapterParms or DeviceParms are
	 * built and where the dialog's default value comes from.
	 */
	private boolean adapterWide = false;

	//------------------------------------------------------------------------//
	/**
    *** Class constructor
    **/
	public ChangeITNexusLossTimeAction(PhysicalDevice deviceIN) {
		super("actionChangeITNexusLossTime","blank.gif");
		setAsynchronous(true);
		device = deviceIN;
		adapter = device.getAdapter();
		launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
		dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
		// The action stays valid only if the device has interface type 5 and reports its loss time
		// as changeable.
		if (device.getInterfaceType() != 5 ||
		    !device.isITNexusLossTimeChangeable())
			setValidInContext (false);
		}

	//------------------------------------------------------------------------//
	/**
  	 *** Class constructor
  	**/
	public ChangeITNexusLossTimeAction(Adapter adapterIN) {
		super("actionChangeITNexusLossTime","blank.gif");
		setAsynchronous(true);
		device = null;
		adapter = adapterIN;
		adapterWide = true;
		launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
		dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
		// only valid if the adapter has devices of interface type 5
		if (adapter.getPhysicalDeviceCollection(new PhysicalDeviceInterfaceTypeFilter(
				5)).isEmpty())
			setValidInContext (false);
		}
		

	protected void actionPerformedImpl (ActionEvent evt) {
		Object[] args = null;
		DataProcParms parms = null;
		// Adapter-wide runs open the dialog at 2000; device runs replace that with the device's
		// current loss time.
		int defaultLossTime = 2000;
		
		if(adapterWide) {
			args = new Object[] {  adapter.getEventID() };
			parms = new AdapterParms(adapter.getID());
			}
		else {
			args = new Object[] { device.getEventID() };
			// The device parameters name the adapter, channel and device IDs, with 0 as the last
			// value.
			parms = new DeviceParms (adapter.getID(), device.getChannelID(),
			device.getDeviceID(), 0);
			defaultLossTime = device.getITNexusLossTime();
			}

		ITNexusLossTimeDialog dialog = new ITNexusLossTimeDialog (launch.getFrame(), defaultLossTime);
		dialog.setVisible(true);

		// Cancelling returns before input is blocked, so nothing is sent and nothing is refreshed.
		if (dialog.isCanceled())
			return;

		// The dialog value is multiplied by 1000 and truncated to an int; for example, 2.5 becomes
		// 2500 and 2.0004 becomes 2000.
		int newValue = new Float (dialog.getValue()*1000.0F).intValue();

		// Input is blocked only after the dialog closes, just around the data processor call.
		launch.blockInput(true);
		StorRet ret = dp.setITNexusLossTime (parms, newValue);

		// A failure is reported with the device or adapter event ID in args, but the adapter's
		// adjusted ID is used in both modes.
		if (!OpFailedDialog.checkRC (ret, launch, "guiEventErrSetITNexusLossTime", null, "guiEventErrSetITNexusLossTime", args, dp, adapter.getAdjustedID())) {
			dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent( dp.getServerName(), 1, "guiEventInfSetITNexusLossTime", args, JCRMUtil.makeNLSString("guiEventInfSetITNexusLossTime", args), adapter.getID()) );
			dp.getConfig();
			launch.refreshAllViews(false);
			}
		}

	protected void finallyImpl () {
		launch.blockInput(false);
		}

	}
