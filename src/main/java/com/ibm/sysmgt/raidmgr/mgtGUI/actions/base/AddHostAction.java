/*
 * Opens a login to a remote system. Three constructors serve the launch window, a managed-systems
 * node and a management-stations (Sans) node; they differ in label, in where the Launch comes from
 * and in validity rules. Running it calls LoginHelper.doLoginToRemote, as a SAN login when a Sans
 * node is selected or the action was built for one, and refreshes every view after a successful
 * login. The setEnabled override keeps it disabled while networking is off.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystems;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Sans;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.LoginHelper;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

public class AddHostAction extends AbstractRaidAction
{
	private Launch launch;
	private RaidSystems systems;
	private Sans sans;

	public AddHostAction(Launch l)
	{
		super("remoteLogin",	"config/s_system.gif",
						"config/l_system.gif");
		// Only this constructor sets a minimum permission, a mnemonic and a short description.
		setMinimumPermission(3);

		setAsynchronous(true);
		// The mnemonic is the first character of the localized "remoteLoginShortcut" string.
		putValue("JCRMMnemonicKey",new Character(JCRMUtil.getNLSString("remoteLoginShortcut").charAt(0)));
		putValue("ShortDescription", JCRMUtil.getNLSString("remoteLoginShort"));
		launch=l;
		setEnabled(launch.getManagedSystems().isNetworkEnabled());
		if (JCRMUtil.getOEMParameters().hasRemoteAccess())
		{
			setValidInContext(true);					  
		}
		else
		{
			setValidInContext(false);
		}
	}

	public AddHostAction(RaidSystems systemsIN)
	{
		super("remoteManagedSystemLogin",	"config/s_system.gif",
										"config/l_system.gif");
		setAsynchronous(true);
		systems=systemsIN;
		launch=systems.getLaunch();
		// From a managed-systems node, Director with networking also disables the action and makes
		// it invalid in context.
		setEnabled(launch.getManagedSystems().isNetworkEnabled() && (!JCRMUtil.isDirectorWithNetworking()));
		if (JCRMUtil.getOEMParameters().hasRemoteAccess()
			 && ! JCRMUtil.isDirectorWithNetworking())
		 {
			 setValidInContext(true);
		}
		else
		{
			setValidInContext(false);
		}

	}

	public AddHostAction(Sans sansIN)
	{
		super("remoteManagementStationLogin",	"config/s_system.gif",
										"config/l_system.gif");
		setAsynchronous(true);
		sans=sansIN;
		launch=sans.getLaunch();

		setEnabled(launch.getManagedSystems().isNetworkEnabled());
		if (JCRMUtil.getOEMParameters().hasRemoteAccess())
		{
			setValidInContext(true);
		}
		else
		{
			setValidInContext(false);
		}
	}

	public void actionPerformedImpl(ActionEvent evt)
	{
		boolean sanLogin=false;

		// sanLogin is true when the current selection is a Sans, or when this action was built
		// from a Sans.
		if (launch.getSystemSelector().getSelectedObject() instanceof Sans || sans!=null)
		{
			sanLogin=true;
		}

		if (LoginHelper.doLoginToRemote(launch, null, false, sanLogin))
		{
			launch.refreshAllViews(false);
		}
	}

	/**
	 * This holds for every constructor: networking off always wins over the requested state.
	 */
	public void setEnabled(boolean enable)
	{
		if (launch.getManagedSystems().isNetworkEnabled() == false)
			enable = false;

		super.setEnabled(enable);
	}
}
