package com.ibm.sysmgt.raidmgr.agent;

import com.ibm.sysmgt.raidmgr.util.AlertListener;
import com.ibm.sysmgt.raidmgr.util.AlertListenerRecord;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.GatekeeperIntf;
import com.ibm.sysmgt.raidmgr.util.InvalidPasswordException;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.ReferencesHolder;
import com.ibm.sysmgt.raidmgr.util.SecureUserInfo;
import com.ibm.sysmgt.raidmgr.util.UnknownUserException;

import java.net.InetAddress;
import java.rmi.RemoteException;
import java.rmi.server.RemoteServer;

/**
 * Performs agent backplane services such as returning the current agent
 * version to applications.
 */
public class Gatekeeper implements GatekeeperIntf {
	/**
	 * Constructor for Gatekeeper class.
	 * 
	 * @param agent
	 *            the local agent
	 * @see com.ibm.sysmgt.raidmgr.agent.ManagementAgent
	 */
	public Gatekeeper(ManagementAgent agent) {
		this.agent = agent;
	}

	/**
	 * Obtains the event list, sets up a listener, and connect the listener to
	 * the NotificationManager for this class.
	 * 
	 * @param l
	 *            an application class which implements the AlertListener
	 *            interface.
	 * @param portNo
	 *            the port which the application is currently listening.
	 * @see AlertListener
	 */
	public void getInitialEvents(AlertListener l, int portNo)
			throws RemoteException {
		String ipAddress;
		String hostname;

		// Get client host
		try {
			// RemoteServer.getClientHost only works inside an RMI call; called any other way it
			// throws, and the method logs and returns without registering anything.
			InetAddress add = java.net.InetAddress.getByName(RemoteServer
					.getClientHost());
			ipAddress = add.getHostAddress();
			hostname = add.getHostName();
		} catch (Exception e) {
			JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(e));
			// A client whose host cannot be resolved is logged and dropped silently rather than
			// reported back to it.
			return;
		}

		// Wrap alert listener
		AlertListenerRecord rec = new AlertListenerRecord(ipAddress, hostname,
				portNo, 7, l);

		// Add an event listener
		try {
			// The cast assumes the agent runs an RMI notification manager; any other kind raises
			// ClassCastException, which is logged and swallowed below.
			NotificationManagerRMI nMgrRMI = (NotificationManagerRMI) agent
					.getNotificationManager();
			nMgrRMI.sendInitialEventsAndAddToList(rec);
		} catch (RemoteException re) {
			JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(re));
			// Remote failures are logged and rethrown so the caller sees them; every other failure
			// is only logged.
			throw re;
		} catch (Exception e) {
			JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(e));
			return;
		}
	}

	/**
	 * Returns the current version of the agent. This information is used to
	 * ensure an application being launched is compatible with the local agent.
	 * 
	 * @return human readable status and version
	 */
	public String getVersion() throws RemoteException {
		StringBuffer buffer = new StringBuffer();

		// The result is the user version, a '*' separator, then the fixed string "700", so callers
		// that split on '*' get two fields.
		buffer.append(Constants.JCRM_USER_VERSION).append("*").append("700");
		return buffer.toString();
	}

	/**
	 * Allows the applications to connect to the RAID agent. User information
	 * must be provided which contains an information block which should match
	 * one in the security nodes.
	 * 
	 * @param info
	 *            user information from application
	 * @return the references holder returned by the security manager
	 * @see com.ibm.sysmgt.raidmgr.util.InvalidPasswordException
	 * @see com.ibm.sysmgt.raidmgr.util.SecureUserInfo
	 * @see com.ibm.sysmgt.raidmgr.util.UnknownUserException
	 */

	public ReferencesHolder login(SecureUserInfo info) throws RemoteException,
			UnknownUserException, InvalidPasswordException {
		// Authentication is left entirely to the agent's security manager; its exceptions pass
		// straight through to the caller.
		return agent.getSecurityManager().login(info);
	}

	/**
	 * Logs out the current Session.
	 */
	public void logout() throws RemoteException {
	}

	/**
	 * The local agent.
	 * 
	 * @see com.ibm.sysmgt.raidmgr.agent.ManagementAgent
	 */
	private ManagementAgent agent = null;
}
