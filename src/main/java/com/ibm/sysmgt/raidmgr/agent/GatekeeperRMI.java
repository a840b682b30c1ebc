package com.ibm.sysmgt.raidmgr.agent;

import com.ibm.sysmgt.raidmgr.util.AlertListener;
import com.ibm.sysmgt.raidmgr.util.AlertListenerRecord;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.ExtensibleGatekeeperIntf;
import com.ibm.sysmgt.raidmgr.util.InvalidPasswordException;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.MethodLocator;
import com.ibm.sysmgt.raidmgr.util.ReferencesHolder;
import com.ibm.sysmgt.raidmgr.util.SecureUserInfo;
import com.ibm.sysmgt.raidmgr.util.UnknownUserException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.rmi.RemoteException;
import java.rmi.server.RemoteServer;

/**
 * Performs agent RMI backplane services such as returning the current agent
 * version to applications.
 */
public class GatekeeperRMI implements ExtensibleGatekeeperIntf {
	/**
	 * Constructor for Gatekeeper class.
	 * 
	 * @param agent
	 *            the local agent
	 * @see com.ibm.sysmgt.raidmgr.agent.ManagementAgent
	 */
	public GatekeeperRMI(ManagementAgent agent) {
		this.agent = agent;
		// The locator is built over this class, so invokeMethod and supportsMethod reach only the
		// methods GatekeeperRMI itself exposes.
		locator = new MethodLocator(this.getClass());
	}

	/**
	 * This method provides the safe and generic way of accessing various
	 * methods of the class.
	 * 
	 * @param methodName
	 *            the name of the method to be invoked
	 * @param args
	 *            the list of the arguments
	 * @return An object that represents a result returned by the requested
	 *         method if any
	 * @exception java.rmi.RemoteException
	 *                wraps any exception that can occur in the invoked method
	 * @see java.lang.reflect.Method#invoke(Object, Object[])
	 */
	public synchronized Object invokeMethod(String methodName, Object[] args)
			throws RemoteException {
		Method currentMethod = null;
		Object result = null;
		Throwable exception = null;

		try {
			currentMethod = locator.findMethod(methodName, args);
			result = currentMethod.invoke(this, args);
		} catch (InvocationTargetException ite) {
			// The cause is unwrapped so the caller receives the exception the target method threw,
			// not the reflection wrapper.
			exception = ite.getTargetException();
			throw new RemoteException(
					"Gatekeeper.invokeMethod(" + methodName + ")", exception);
		} catch (Exception e) {
			// Lookup failures, bad arguments and access errors all come back as the same
			// RemoteException, carrying the method name.
			exception = e;
			throw new RemoteException(
					"Gatekeeper.invokeMethod(" + methodName + ")", exception);
		}
		return result;
	}

	/**
	 * Checks if the class supports given method.
	 * 
	 * @param methodName
	 *            the name of the method to be invoked
	 * @param args
	 *            the list of the arguments
	 * @return true if the class supports the method, or false otherwise
	 */
	public boolean supportsMethod(String methodName, Object[] args)
			throws RemoteException {
		try {
			// Any lookup failure counts as unsupported; the method is only looked up, never
			// invoked.
			locator.findMethod(methodName, args);
		} catch (Exception e) {
			return false;
		}
		return true;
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
			// Valid only inside an RMI call; anything else throws, and the client is logged and
			// skipped with no listener added.
			InetAddress add = java.net.InetAddress.getByName(RemoteServer
					.getClientHost());
			ipAddress = add.getHostAddress();
			hostname = add.getHostName();
		} catch (Exception e) {
			JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(e));
			return;
		}

		// Wrap alert listener
		AlertListenerRecord rec = new AlertListenerRecord(ipAddress, hostname,
				portNo, 7, l);

		// Add an event listener
		try {
			// Assumes the agent's notification manager is the RMI kind; a ClassCastException is
			// logged and swallowed by the generic catch.
			NotificationManagerRMI nMgrRMI = (NotificationManagerRMI) agent
					.getNotificationManager();
			nMgrRMI.sendInitialEventsAndAddToList(rec);
		} catch (RemoteException re) {
			JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(re));
			// Only RemoteException reaches the client; other failures are logged and hidden.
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

		// Gives "<user version>*700"; clients comparing versions depend on the '*' separator.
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
		// Delegates wholly to the security manager; unknown user and bad password exceptions
		// propagate unchanged.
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

	/**
	 * The instance of the class used to locate methods
	 */
	private MethodLocator locator;
}
