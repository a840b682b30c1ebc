package com.ibm.sysmgt.raidmgr.util;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;

import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.rmi.RemoteException;
import java.rmi.server.RemoteServer;
import java.rmi.server.UnicastRemoteObject;

import javax.swing.SwingUtilities;

/**
 * An object on this class is a remote (RMI)
 * object for a host in some remote Launch instance.
 * It provides a way to communicate with this particular
 * version of RAIDMan. This particular class provides
 * the ability to perform the following tasks:
 * <ul>
 * <li>Invoke the Hot Swap Wizard on the
 * Launch instance for a given slot.
 * <li>Raise the main frame of the RAIDMan
 * Launch instance.
 * </ul>
 */
public class RaidManRMI extends UnicastRemoteObject implements JCRMRemoteIntf {

	/**
	 * Hooks back into the local Launch instance; every remote operation below acts through it.
	 */
	Launch launch = null;
	private MethodLocator locator;

/**
 * The constructor.
 * @param l The local Launch reference in order to provide
 * hooks to perform the operations requested from remote code.
 */
public RaidManRMI(Launch l) throws RemoteException, RuntimeException {
	launch = l;
	// Lookups run against this object's own class, so remote callers can reach only methods
	// declared on RaidManRMI or its superclasses.
	locator = new MethodLocator(getClass());
}

/**
 * Looks up the named method on this object and invokes it with the given arguments.
 */
public synchronized Object invokeMethod(String methodName,
                  Object[] args) throws RemoteException {
	Throwable exception = null;
	Object result = null;
	// Synchronized, so only one remote invocation runs on this object at a time.
	try {
		// Any failure to resolve the name and argument types ends in the generic catch below and
		// reaches the caller as a RemoteException.
		Method m = locator.findMethod(methodName, args);
		result = m.invoke(this, args);
	}
	catch (InvocationTargetException e) {
		// Unwrap so the remote caller sees the exception thrown by the invoked method itself, not
		// the reflection wrapper.
		exception = e.getTargetException();
		throw new RemoteException("RaidManRMI.invokeMethod(" + methodName + ")", exception);
	}
	catch (Exception e) {
		exception = e;
		throw new RemoteException("RaidManRMI.invokeMethod(" + methodName + ")", exception);
	}
	return result;
}

/**
 * Returns true if a method with the given name and arguments can be invoked.
 */
public boolean supportsMethod(String methodName, Object[] args)
                  throws RemoteException {
	try {
		// Uses the same lookup as invokeMethod but never invokes; any lookup failure means false.
		locator.findMethod(methodName, args);
		return true;
	}
	catch (Exception e) {
		return false;
	}
}

/**
 * Launches the Hot Swap Wizard for the given slot, but only
 * if the caller runs on the local machine.
 * @param slotNum The slot for which the Hot Swap Wizard is launched.
 * @return Returns true if the Hot Swap Wizard was successfully
 * launched, or false otherwise.
 */
public boolean launchHotSwapWizard(int slotNum) {
	// A caller on another machine always gets false and no wizard is started.
	return (verifyLocalMachine() ? launch.launchHotSwapWizard(-1, slotNum) : false);
}

/**
 * Brings the main frame of the RAIDMan instance
 * to the front of the desktop.
 */
public void raiseWindow() {
	// Null when launch is not inside a window; the request is then ignored.
	Window window = SwingUtilities.windowForComponent(launch);
	if (window != null) {
		window.setVisible(true);
		window.toFront();
		// toFront alone does not restore an iconified frame; setting NORMAL brings it back from
		// the taskbar.
		if (window instanceof Frame) {
			((Frame)window).setState(Frame.NORMAL);
		}
	}
}

////////////////////////////////////////////////////////////////////////////////

/**
 * Attempts to validate that both the remote machine and
 * the local machine where the RaidManRMI object exists
 * is the same. This is important since the remote machine
 * will perform operations on behalf of the local machine.
 * Returns true if they are the same, and returns false
 * if the machines are different. If any exceptions
 * occur during validation, then this method
 * returns false.
 */
private boolean verifyLocalMachine() {
	try {
		// getClientHost throws when not called from an RMI dispatch thread; the catch turns that,
		// and any lookup failure, into false.
		String remoteAddress = InetAddress.getByName(RemoteServer.getClientHost()).getHostAddress();
		String localAddress = JCRMNet.getHostAddress();
		// Compares resolved address strings, so a host-name alias of the local machine still
		// matches.
		if ( remoteAddress.equals(localAddress) ) {
		    return true;
		}
		else {
		    return false;
		}
	}
	catch (Exception e) {
		return false;
	}
}

} // end of class RaidManRMI
