/*
 * Adds a network agent to a SAN by host name and password. The dialog repeats until the add
 * succeeds or the user cancels, and each failure code gets its own error message. The Launch and
 * GUIDataProc are read from the SAN's GUI fields at construction. After the loop, the
 * configuration is reloaded and all views are refreshed. Input is blocked once the first lookup
 * starts and is released only by finallyImpl.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.SAN;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzConfigBuilder;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.AddAgentDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Hashtable;

import javax.swing.JOptionPane;

public class AddAgentAction extends AbstractRaidAction
{

	/**
	 * Values of the "result_n" entry returned by addEnclosure; ADDED_AGENT is the only success.
	 */
	private static final int ADDED_AGENT = 0;
	private static final int ADDED_DOWN_AGENT=1;
	private static final int AGENT_ALREADY_EXISTS=2;
	private static final int NO_ADDRESS_ATTAINABLE=3;
	private static final int AGENT_DOWN=4;
	private static final int ALREADY_MANAGED=5;
	private static final int SAN_AND_CLI_PASSWORDS_INCOMPATIBLE=6;
	private static final int UNKNOWN=7;
	private static final int INVALID_IP_ADDRESS=8;
	private static final int NOT_MANAGEMENT_PORT=9;
	private static final int LICENSE_KEY_EXISTS=10;

	private Launch launch;
	private SAN san;
	private GUIDataProc dp;

	public AddAgentAction(SAN sanIN)
	{
		super("actionAddAgent", "blank.gif");
		setAsynchronous(true);

		// determines if enabled.
		san= sanIN;
		// The cast assumes the SAN stores a Launch under "launch" and a GUIDataProc under "dp".
		launch= (Launch)san.getGUIfield("launch");
		dp= (GUIDataProc)san.getGUIfield("dp");
		// Calls the override below, so the action stays disabled whenever networking is off.
		setEnabled(launch.getManagedSystems().isNetworkEnabled());

	}

	public void actionPerformedImpl(ActionEvent evt)
	{
		AddAgentDialog addAgentDialog= new AddAgentDialog(launch, null);
		String hostname=null;
		// Each failure shows an error and goes round again, with the dialog prefilled with the
		// last host name. The loop ends on cancel, on a null host name, or on success.
		while ( !addAgentDialog.getCancelled() )
		{
			if (hostname!=null) addAgentDialog.setHostname(hostname);
			addAgentDialog.setVisible(true);
			hostname= addAgentDialog.getHostname();
			String password= addAgentDialog.getPassword();
			// A null host name returns at once, without reloading the configuration or refreshing
			// views.
			if (hostname==null)
			{
				return;
			}
			launch.blockInput(true);
			Object[] args= { hostname };
			InetAddress inetAddress = null;
			String hostIP = null;
			try{
				// The name is resolved to a numeric address, because addEnclosure is given the IP
				// text. An unknown host shows the generic failure message and prompts again.
				inetAddress = InetAddress.getByName(hostname);
				hostIP = inetAddress.getHostAddress();
			}
			catch(UnknownHostException ex){
				JCRMDialog.showMessageDialog( launch, JCRMUtil.makeNLSString( "opFailedAddAgent", args ),
					JCRMUtil.getNLSString( "error" ), JOptionPane.ERROR_MESSAGE );
				continue;
			}
			
			Hashtable returnHashtable= dp.addEnclosure(hostIP, password);

			// 7 is UNKNOWN. It is kept when addEnclosure returns null, so that case shows the
			// generic message.
			int returnCode= 7;
			if (returnHashtable!= null)
			{
				returnCode= NimitzConfigBuilder.getIntegerValue("result_n",returnHashtable);
			}
			String failureString= null;
			switch (returnCode)
			{
				case ADDED_AGENT:
					break;

				case AGENT_ALREADY_EXISTS:
					failureString= JCRMUtil.makeNLSString( "opFailedAddAgentExists", args );
					break;

				case ALREADY_MANAGED:
					NimitzConfigBuilder.getStringValue("result", returnHashtable);
					// managed_ip is the station that already manages the agent; the message gets
					// {hostname, otherStation}.
					String otherStation= NimitzConfigBuilder.getStringValue("managed_ip", returnHashtable);
					Object [] localArgs= { hostname, otherStation };
					failureString= JCRMUtil.makeNLSString( "opFailedAddAgentAlreadyManaged", localArgs );
					break;

				// An agent added while down still counts as a failure and uses the generic
				// message, like UNKNOWN and any unlisted code.
				case ADDED_DOWN_AGENT:
				case  UNKNOWN:
				default:
					failureString= JCRMUtil.makeNLSString( "opFailedAddAgent", args );
					break;

				case AGENT_DOWN:
					failureString= JCRMUtil.makeNLSString( "opFailedAddAgentDown", args );
					break;

				case  INVALID_IP_ADDRESS:
				case  NO_ADDRESS_ATTAINABLE:
					failureString= JCRMUtil.nls( "opFailedAddAgentInvalidIp" );
					break;

				case SAN_AND_CLI_PASSWORDS_INCOMPATIBLE:
					failureString= JCRMUtil.nls( "opFailedAddAgentPasswordInvalid" );
					break;

				case  NOT_MANAGEMENT_PORT:
					failureString= JCRMUtil.nls( "opFailedNotManagementPort" );
					break;

				// This is the last case, so reaching the end of the switch has the same effect as
				// a break.
				case LICENSE_KEY_EXISTS:
					failureString= JCRMUtil.nls( "opFailedLicenseExists" );

			}
			// Only ADDED_AGENT leaves failureString null, so success is the only way out of the
			// loop by break.
			if (failureString==null)
			{
				break;
			}
			JCRMDialog.showMessageDialog( launch, failureString,
				JCRMUtil.getNLSString( "error" ), JOptionPane.ERROR_MESSAGE );
		}
		// Runs after success and also when the dialog was cancelled, which ends the while
		// condition.
		dp.getConfig();
		launch.refreshAllViews(false);
	}

	protected void finallyImpl()
	{
		launch.blockInput(false);
	}

	/**
	 * Any caller's request is overridden to false while networking is disabled.
	 */
	public void setEnabled(boolean enable)
	{
		if (launch.getManagedSystems().isNetworkEnabled() == false)
			enable = false;

		super.setEnabled(enable);
	}
}
