package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.SAN;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Sans;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzConfigBuilder;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.AddAgentDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.LoginDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.RegistrationDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.IncompatibleVersionException;
import com.ibm.sysmgt.raidmgr.util.InvalidPasswordException;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.UnknownUserException;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;
import org.apache.xmlrpc.XmlRpcException;

/**
 * Class to handle common login processing
 */
public final class LoginHelper {

	// Login types, as selected in the login dialog
	public static final int MANAGED_SYSTEM_LOGIN = 0;
	public static final int MANAGEMENT_STATION_LOGIN = 1;
	private static Launch launchCopy = null;
	private static ManagedSystem systemCopy = null;
	private static int loginType;
	static Class loginHelperClass;
	private static	Logger logger = Logger.getLogger((loginHelperClass == null) ? 
							(loginHelperClass = classForName("com.ibm.sysmgt.raidmgr.mgtGUI.LoginHelper")) : loginHelperClass);

	
	/**
	 * Login to a remote system
	 * @param launch (source of the login attempt)
	 * @param reLoginRemoteSystem
	 * @return boolean (successful/not) */
	public static boolean doLoginToRemote(Launch launch, ManagedSystem reLoginRemoteSystem) {
		return  doLoginToRemote(launch, reLoginRemoteSystem, false, false);
	}
	
	/**
	 * Login to a remote system
	 * @param : Launch, ManagedSystem, boolean
	 * @return boolean (successful/not) */
	public static boolean doLoginToRemote(Launch launch, ManagedSystem reLoginRemoteSystem, boolean suppressGenericFailureDialogs) {
		return  doLoginToRemote(launch, reLoginRemoteSystem, suppressGenericFailureDialogs, false);
	}

	/**
	 * Login to a remote system
	 * @param : Launch, ManagedSystem, boolean, boolean
	 * @return boolean (successful/not) */
	public static boolean doLoginToRemote(Launch launch, ManagedSystem reLoginRemoteSystem, boolean suppressGenericFailureDialogs, boolean isSanLogin) {
		
		launchCopy = launch;
		boolean loginSuccessful = false;
		boolean retryLogin = false;
		LoginInfo loginInfo;
		ManagedSystem remoteSystem;
		OpFailedDialog msgDlg = null;
		LoginDialog ld;
		
		// If the managed system type is local
		
		if (reLoginRemoteSystem != null && reLoginRemoteSystem.getSystemType() == 1) {
			return doLoginToLocal(launch, reLoginRemoteSystem, suppressGenericFailureDialogs);
		}
		
		if ((reLoginRemoteSystem != null) && (JCRMUtil.isCoyoteEnvironment() == true))
			return true;
		if (! launch.getManagedSystems().isNetworkEnabled()) {
			JCRMDialog.showMessageDialog(launch, JCRMUtil.getNLSString("rmtLoginNoNetwork"),
					JCRMUtil.getNLSString("titleGUI"), 0);

			return false;
		}

		// look in our list of managed systems to see if there is one that matches entered logininfo
		if (reLoginRemoteSystem == null) {
			
			ld = new LoginDialog(launch, null,true, false, isSanLogin, 
					(JCRMUtil.isDirectorWithNetworking()));
			loginInfo = ld.getLoginInfo();
			loginType = ld.getLoginType(); // From radio-button combo
			
			if (ld.isCancelled())
				return false;

			ManagedSystems systems = launch.getManagedSystems();
			for( int i=0; i<systems.size(); i++ ) {
				try {
					InetAddress inetAddress = InetAddress.getByName(loginInfo.getHostname());
					String loginAddress = inetAddress.getHostAddress();
					String systemAddress;
					try {
						systemAddress = InetAddress.getByName(systems.elementAt(i).getHostname()).getHostAddress();
					} catch (UnknownHostException ex) {
						continue;
					}

					// if already logged in to this server
					if ((loginType == MANAGED_SYSTEM_LOGIN) &&
						(systems.elementAt(i).getSystemType() == 1 || systems.elementAt(i).getSystemType() == 2) &&
						(loginAddress.equals(systemAddress))) {
						JCRMDialog.showMessageDialog(launch, JCRMUtil.nls("opFailedHostPresent"),
								JCRMUtil.nls("titleGUI"), 0);
						return false;
					} else if ((loginType == MANAGEMENT_STATION_LOGIN) &&
								(systems.elementAt(i).getSystemType() == 5) &&
								(loginAddress.equals(systemAddress))) {
						JCRMDialog.showMessageDialog(launch, JCRMUtil.nls("opFailedHostPresent"),
								JCRMUtil.nls("titleGUI"), 0);
						return false;
					}

				} catch (UnknownHostException ex) {

					Object tempargs[] = {loginInfo.getHostname()};
					JCRMDialog.showMessageDialog(launch, JCRMUtil.makeNLSString("opFailedHostUnknown",tempargs),
							JCRMUtil.nls("titleGUI"), 0);
					return false;
				}
				catch(Exception ex){
					logger.error("caught an exception", ex);
					return false;
				}
			}	// end for loop

		}	// end if
		else {
			loginInfo = reLoginRemoteSystem.getLoginInfo();
			ld = new LoginDialog(launch, loginInfo, false,false, isSanLogin, 
					(JCRMUtil.isDirectorWithNetworking()));
			loginType = ld.getLoginType(); // From radio-button combo
		}

		// try the login
		retryLogin = true;
		remoteSystem = null;
		
		while (!loginSuccessful && retryLogin && loginInfo != null) {

			boolean newSystem = false;

			if (reLoginRemoteSystem != null)	// Re-login
				remoteSystem = reLoginRemoteSystem;
			else {
				ManagedSystem temp = null;
				if (loginType == MANAGEMENT_STATION_LOGIN) {
				  temp = new ManagedSystem(launch.getManagedSystems(),5,launch.getManagedSystems().getAlertProcessor(), loginInfo);
				  remoteSystem = launch.getManagedSystems().findManagementStation(temp);
				}
				else {		// Managed-System
					temp = new ManagedSystem(launch.getManagedSystems(),2,launch.getManagedSystems().getAlertProcessor(), loginInfo);
					remoteSystem = launch.getManagedSystems().findManagedSystem(temp);
				}

				if (remoteSystem == null) {
					newSystem = true;
					remoteSystem = temp;
				}
			}

			int focusOnField = 1;

			remoteSystem.setLoginInfo(loginInfo);
			try {

				// block user input while logging in
				launchCopy.blockInput(true);
				loginSuccessful = remoteSystem.doLogin();
				launchCopy.blockInput(false);

				if (remoteSystem.getAccessLevel() == -1)
					loginSuccessful = false;

				else if( remoteSystem.getAccessLevel() == 3 ) {

					loginSuccessful = false;
				}

			} catch (IncompatibleVersionException iex) {
				String remoteVersion = iex.getRemoteVersion();

				if (remoteVersion == null) {
					remoteVersion  = JCRMUtil.getNLSString("unknown");
					Object[] args = {loginInfo.getHostname()};
					msgDlg = new OpFailedDialog(launch, "opFailedIncompatible2", args);
					retryLogin = false;
				}
				else {
					String remoteCompatibleVersion = remoteVersion.substring(remoteVersion.indexOf("*") + 1);
					String remoteUserVersion = remoteVersion.substring(0, remoteVersion.indexOf("*"));

					int compare = (Integer.valueOf("700").intValue() -
								Integer.valueOf(remoteCompatibleVersion).intValue());
					Object[] args = {loginInfo.getHostname(),
						(compare < 0 ? JCRMUtil.getNLSString("local") : JCRMUtil.getNLSString("remote")),
						compare < 0 ? remoteUserVersion : Constants.JCRM_USER_VERSION};	// compatible version
					msgDlg = new OpFailedDialog(launch, "opFailedIncompatible1", args);
					retryLogin = false;
				}
			} catch (UnknownUserException ex) {
				msgDlg = new OpFailedDialog(launch, "opFailedInvalidLogin", null,
						"opFailedInvalidLogin2");
				focusOnField = 3;
			} catch (InvalidPasswordException ex) {
				msgDlg = new OpFailedDialog(launch, "opFailedInvalidLogin", null,
						"opFailedInvalidLogin2");
				focusOnField = 3;
			} catch (XmlRpcException ex) {
				msgDlg = new OpFailedDialog(launch, "opFailedInvalidLogin", null,
						"opFailedInvalidLogin2");
				focusOnField = 3;
			} catch (NotBoundException ex) {
				if (!suppressGenericFailureDialogs) msgDlg = new OpFailedDialog(launch, "opFailedLoginError", null,
						"opFailedLoginError2",new Object[] { String.valueOf(loginInfo.getPort()) });
				if (reLoginRemoteSystem != null)
					retryLogin = false;
			} catch (RemoteException ex) {
				if (!suppressGenericFailureDialogs) msgDlg = new OpFailedDialog(launch, "opFailedLoginError", null,
						"opFailedLoginError2",new Object[] { String.valueOf(loginInfo.getPort()) });
				if (reLoginRemoteSystem != null)
					retryLogin = false;
			} catch (java.net.UnknownHostException ex) {
				if (!suppressGenericFailureDialogs) msgDlg = new OpFailedDialog(launch, "opFailedLoginError", null,
						"opFailedLoginError2",new Object[] { String.valueOf(loginInfo.getPort()) });
				if (reLoginRemoteSystem != null)
					retryLogin = false;
			} catch (java.io.IOException ex) {
				if (!suppressGenericFailureDialogs) msgDlg = new OpFailedDialog(launch, "opFailedLoginError", null,
						"opFailedLoginError2",new Object[] { String.valueOf(loginInfo.getPort()) });
				if (reLoginRemoteSystem != null)
					retryLogin = false;
			} catch (Exception ex) {
				msgDlg = new OpFailedDialog(launch, "opFailedInvalidLogin", null,
						"opFailedInvalidLogin2");
				focusOnField = 3;
			} finally{
				launchCopy.blockInput(false);
			}

			if (loginSuccessful) {

				if (newSystem == true)
					{launch.getManagedSystems().addManagedSystem(remoteSystem);
					launch.saveManagedSystems();
					}

				// log an alert for the successful login
				try {
					String localHostName = launch.getManagedSystems().findLocalManagedSystem().getHostname();	// The login will be logged in the local's logfile

					Object[] msgArgs = new Object []{ new String(remoteSystem.getManagedSystemName()),
							new Integer(remoteSystem.getLoginInfo().getPort()) };

					JCRMUtil.makeNLSString("eventLoggedIn",msgArgs);
					launch.getManagedSystems().localClientGeneratedAlert(new ClientRaidEvent(localHostName,1,
								"eventLoggedIn",msgArgs,null,0));
				}
				catch (NullPointerException npe) {}

			} else {
				if (msgDlg != null) {
					// put up the dialog box in event-handling thread

					// final local variable so Runnable can access it.
					final OpFailedDialog	msgDlgX = msgDlg;
					Runnable showDialog = new Runnable() {
						public void run() {
							msgDlgX.show();
						}
					};

					try { SwingUtilities.invokeAndWait(showDialog); }
					catch  (Exception ex) {
						JCRMUtil.ErrorLog("invokeAndWait() threw:" + JCRMUtil.throwableStackTraceToString(ex));
					}
				}

				// on this OS, give up after a single attempt
				if (JCRMOS.getOS() == '\u0004')
					return loginSuccessful;

				if (retryLogin)
					loginInfo = ld.getLoginInfo(focusOnField);
			}
		} // end while
		return loginSuccessful;
	}

	public static boolean doLoginToApplet(Launch launch, String userName, String password) {

		launchCopy = launch;
		boolean loginSuccessful = false;
		String host = "";

		LoginInfo info = LoginInfo.getLocalHostLoginInfo(0);
		host = JCRMUtil.getLaunchingHost();
		if (host.equalsIgnoreCase("localhost"))
			host = JCRMNet.getHostName();
		info.setHostname(host);
		info.setUserID(userName);
		info.setPassword(password);
		info.setPort(JCRMUtil.getLaunchingPort());
		info.setSaveUIDandPW(true);

		ManagedSystem newSystem = new ManagedSystem(launch.getManagedSystems(),
			2, launch.getManagedSystems().getAlertProcessor(), info);
		newSystem.setLoginInfo(info);

		ManagedSystems systems = launch.getManagedSystems();

		try {
			loginSuccessful = newSystem.doLogin();
		} catch (Exception ex) {
		}

		if (loginSuccessful) {
			systems = launch.getManagedSystems();
			if (systems.findManagedSystem(newSystem) != null)
				systems.removeManagedSystem(newSystem);
			systems.addManagedSystem(newSystem, true);
			systems = launch.getManagedSystems();
			systems.startPingThread();
			systems.createRegistryAndExport();
			launch.refreshAllViews(true);

			final Launch finalLaunch = launch;
			SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                	finalLaunch.getSystemSelector().expandFirstNode();
                }
            });

			// put the last system in the first slot and clear the last slot
			ManagedSystem[] systemList = systems.getManagedSystems();
			systemList[0] = systemList[systemList.length - 1];
			systemList[systemList.length - 1] = null;

			launch.requestInitialEvents(systemList);
			systemCopy = newSystem;

			return true;
		}
		return false;
	}

	private static boolean doLoginToLocal(Launch launch, ManagedSystem localSystem, boolean suppressGenericFailureDialogs) {

		launchCopy = launch;
		boolean loginSuccessful = false;
		boolean retry = false;
		LoginInfo loginInfo;
		OpFailedDialog msgDlg;

		if (localSystem == null)
			return false;

		if (JCRMUtil.isCoyoteEnvironment() == true) {
			return true;
		}

		loginInfo = localSystem.getLoginInfo();
		loginInfo.setUserID(System.getProperty("user.name"));
		if (JCRMOS.getOS() == '\u0004')
			loginInfo.setUserID("Admin");
		loginInfo.setPassword("");

		do {
			boolean loginCancelled = false;
			msgDlg = null;
			LoginDialog ld = new LoginDialog(launch, loginInfo,false, true, false,
						(JCRMUtil.isDirectorWithNetworking()));
			loginInfo = ld.getLoginInfo();
			if (loginInfo == null) {
				loginCancelled = true;
				loginInfo = localSystem.getLoginInfo();
				loginInfo.setUserID("");
				loginInfo.setPassword("<default-local-password>");
			}

			try {
				localSystem.setLoginInfo(loginInfo);
				loginSuccessful = localSystem.doLogin();
				retry = false;

				if (loginCancelled == true)
					retry = false;
				else if (localSystem.getAccessLevel() == -1 || localSystem.getAccessLevel() == 3)
					retry = true;

			} catch (IncompatibleVersionException iex) {

				String remoteVersion = iex.getRemoteVersion();

				if (remoteVersion == null) {
					remoteVersion  = JCRMUtil.getNLSString("unknown");
					Object[] args = {loginInfo.getHostname()};
					msgDlg = new OpFailedDialog(launch, "opFailedIncompatible2", args);
					retry = false;
				}
				else {
					String remoteCompatibleVersion = remoteVersion.substring(remoteVersion.indexOf("*") + 1);
					String remoteUserVersion = remoteVersion.substring(0, remoteVersion.indexOf("*"));

					int compare = (Integer.valueOf("700").intValue() -
								Integer.valueOf(remoteCompatibleVersion).intValue());
					Object[] args = {loginInfo.getHostname(),
						(compare < 0 ? JCRMUtil.getNLSString("local") : JCRMUtil.getNLSString("remote")),
						compare < 0 ? remoteUserVersion : Constants.JCRM_USER_VERSION};	// compatible version
					msgDlg = new OpFailedDialog(launch, "opFailedIncompatible1", args);
					retry = false;
				}
			} catch (UnknownUserException ex) {
				msgDlg = new OpFailedDialog(launch, "opFailedInvalidLogin", null,
						"opFailedInvalidLogin2");
				retry = true;
			} catch (InvalidPasswordException ex) {
				msgDlg = new OpFailedDialog(launch, "opFailedInvalidLogin", null,
						"opFailedInvalidLogin2");
				retry = true;
			} catch (NotBoundException ex) {
				if (!suppressGenericFailureDialogs) msgDlg = new OpFailedDialog(launch, "opFailedLoginError", null,
						"opFailedLoginError2",new Object[] { String.valueOf(loginInfo.getPort()) });
				retry = false;
			} catch (RemoteException ex) {
				if (!suppressGenericFailureDialogs) msgDlg = new OpFailedDialog(launch, "opFailedLoginError", null,
						"opFailedLoginError2",new Object[] { String.valueOf(loginInfo.getPort()) });
				retry = false;
			} catch (java.net.UnknownHostException ex) {
				if (!suppressGenericFailureDialogs) msgDlg = new OpFailedDialog(launch, "opFailedLoginError", null,
						"opFailedLoginError2",new Object[] { String.valueOf(loginInfo.getPort()) });
				retry = false;
			} catch (Exception ex) {
				if (!suppressGenericFailureDialogs) msgDlg = new OpFailedDialog(launch, "opFailedInvalidLogin", null,
						"opFailedInvalidLogin2");
			}

			if (msgDlg != null)
				msgDlg.show();

			if (retry) {

				String hostName = localSystem.getManagedSystemName();
				if (hostName == null)
					hostName = JCRMNet.getHostName();
				String userName = "";
				if (loginInfo != null && loginInfo.getUserID() != null && loginInfo.getUserID().length() > 0)
					userName = loginInfo.getUserID();
				Object[] args = new Object []{ userName, hostName };

				launch.getManagedSystems().localClientGeneratedAlert(new ClientRaidEvent(hostName,4,"guiEventErrLogIn",args, JCRMUtil.nls("guiEventErrLogIn", args),0));
			}

		}
		while (retry);

		String hostName = localSystem.getManagedSystemName();
		if (hostName == null)
			hostName = JCRMNet.getHostName();
		String userName = "";
		if (loginInfo != null && loginInfo.getUserID() != null && loginInfo.getUserID().length() > 0)
			userName = loginInfo.getUserID();
		Object[] args = new Object []{ userName, hostName };

		String eventKey = "";
		int eventType = 0;

		switch (localSystem.getAccessLevel()) {
			case 1:
				eventKey = "guiEventInfLogInAdmin";
				eventType = 1;
				break;

			case 2:
				eventKey = "guiEventInfLogInUser";
				eventType = 1;
				break;

			case 3:
				eventKey = "guiEventInfLogInGuest";
				eventType = 1;
				args = new Object []{ hostName };
				break;

			default:
				eventKey = "guiEventErrLogIn";
				eventType = 4;
		}

		launch.getManagedSystems().localClientGeneratedAlert(new ClientRaidEvent(hostName,eventType,eventKey,args, JCRMUtil.nls(eventKey, args),0));

		if (loginSuccessful && (localSystem.getAccessLevel() == 1 ||
				localSystem.getAccessLevel() == 2) && loginInfo.getPassword().equals("") &&
				JCRMUtil.getOEMParameters().getAuthType() == 1) {
			OpFailedDialog dlg = new OpFailedDialog(launch, "eventStartupNoPass", new Object[0]);
			dlg.show();
		}

		return loginSuccessful;
	}

	public static void showRegistrationPopup() {
		(new RegistrationDialog(launchCopy, systemCopy)).showIfRequired();
	}

	public static void showRegistrationPopup(Launch launch, ManagedSystem rem) {
		(new RegistrationDialog(launch, rem)).showIfRequired();
	}

	public static String doLoginToManagementStation(Launch launch, String ipAddress) {

		logger.debug("entered doLoginToManagementStation");

		logger.debug("trying by default to login to MgtStn at " + ipAddress);

		// first see if the ipAddress refers to a system in the tree already
		ManagedSystems systems = launch.getManagedSystems();
		logger.debug("looking for systems in the tree, systems.size() = " + systems.size());
		for (Enumeration e = systems.enumerateManagedSans(); e.hasMoreElements();) {
			ManagedSystem system = (ManagedSystem) e.nextElement();

			logger.debug("hostname = " + system.getHostname());
			try {
				logger.debug("address = " + InetAddress.getByName(system.getHostname()).getHostAddress());
				if (ipAddress.equals(InetAddress.getByName(system.getHostname()).getHostAddress())) {
					// the entered IP matches this system
					logger.debug("we found the system in the tree already");

					// block user input while logging in
					launch.blockInput(true);
					try {
						if (!system.doLogin())
							break;
					} finally {
						launch.blockInput(false);
					}

					launch.refreshAllViews(true);
					return ipAddress;
				}
			} catch (UnknownHostException ex) {
				logger.error("caught unknown host exception", ex);
			} catch (IOException ex) {
				logger.error("caught IOException", ex);
			} catch (IncompatibleVersionException ex) {
				logger.error("caught IncompatibleVersionException", ex);
			} catch (XmlRpcException ex) {
				logger.error("caught XmlRpcException", ex);
			} catch (UnknownUserException ex) {
				logger.error("caught UnknownUserException", ex);
			} catch(Exception ex){
				logger.error("caught Exception", ex);
			}
		}

		LoginInfo loginInfo = new LoginInfo();
		loginInfo.setHostname(ipAddress);
		loginInfo.setSaveUIDandPW(true);
		loginInfo.setPort(8003);

		ManagedSystem newSystem = null;
		OpFailedDialog msgDlg;
		boolean loginSuccessful = false;
		boolean retryLogin = true;
		boolean suppressGenericFailureDialogs = false;

		logger.debug("looping to launch the login dialog");
		LoginDialog ld = new LoginDialog(launch, loginInfo,true, false, true, true); // fifth argument is isSanLogin
		logger.debug("launching the LoginDialog");
		loginInfo = ld.getLoginInfo();
		do {
			if (ld.isCancelled()) {
				logger.debug("user cancelled management station dialog");
				loginSuccessful = false;
				ipAddress = null;
				retryLogin = false;
				break;
			} else
				ipAddress = loginInfo.getHostname();

			newSystem = new ManagedSystem(launch.getManagedSystems(),
				5, launch.getManagedSystems().getAlertProcessor(), loginInfo);
			msgDlg = null;
			int focusOnField = 1;
			try {
				loginSuccessful = false;
				retryLogin = true;

				// block user input while logging in
				launch.blockInput(true);
				logger.debug("calling newSystem.doLogin()");
				loginSuccessful = newSystem.doLogin();
				if (newSystem.getAccessLevel() == -1)
					loginSuccessful = false;
				else if (newSystem.getAccessLevel() == 3) {
					loginSuccessful = false;
				}
			} catch (IncompatibleVersionException iex) {
				logger.error("exception caught", iex);
				String remoteVersion = iex.getRemoteVersion();

				if (remoteVersion == null) {
					remoteVersion  = JCRMUtil.getNLSString("unknown");
					Object[] args = {loginInfo.getHostname()};
					msgDlg = new OpFailedDialog(launch, "opFailedIncompatible2", args);
					retryLogin = false;
				}
				else {
					String remoteCompatibleVersion = remoteVersion.substring(remoteVersion.indexOf("*") + 1);
					String remoteUserVersion = remoteVersion.substring(0, remoteVersion.indexOf("*"));

					int compare = (Integer.valueOf("700").intValue() -
								Integer.valueOf(remoteCompatibleVersion).intValue());
					Object[] args = {loginInfo.getHostname(),
						(compare < 0 ? JCRMUtil.getNLSString("local") : JCRMUtil.getNLSString("remote")),
						compare < 0 ? remoteUserVersion : Constants.JCRM_USER_VERSION};	// compatible version
					msgDlg = new OpFailedDialog(launch, "opFailedIncompatible1", args);
					retryLogin = false;
				}
			} catch (UnknownUserException ex) {
				logger.error("exception caught", ex);
				msgDlg = new OpFailedDialog(launch, "opFailedInvalidLogin", null,
						"opFailedInvalidLogin2");
				focusOnField = 3;
			} catch (InvalidPasswordException ex) {
				logger.error("exception caught", ex);
				msgDlg = new OpFailedDialog(launch, "opFailedInvalidLogin", null,
						"opFailedInvalidLogin2");
				focusOnField = 3;
			} catch (XmlRpcException ex) {
				logger.error("exception caught", ex);
				msgDlg = new OpFailedDialog(launch, "opFailedInvalidLogin", null,
						"opFailedInvalidLogin2");
				focusOnField = 3;
			} catch (NotBoundException ex) {
				logger.error("exception caught", ex);
				if (!suppressGenericFailureDialogs) msgDlg = new OpFailedDialog(launch, "opFailedLoginError", null,
						"opFailedLoginError2",new Object[] { String.valueOf(loginInfo.getPort()) });
				if (newSystem != null)
					retryLogin = false;
			} catch (RemoteException ex) {
				logger.error("exception caught", ex);
				if (!suppressGenericFailureDialogs) msgDlg = new OpFailedDialog(launch, "opFailedLoginError", null,
						"opFailedLoginError2",new Object[] { String.valueOf(loginInfo.getPort()) });
				if (newSystem != null)
					retryLogin = false;
			} catch (java.net.UnknownHostException ex) {
				logger.error("exception caught", ex);
				if (!suppressGenericFailureDialogs) msgDlg = new OpFailedDialog(launch, "opFailedLoginError", null,
						"opFailedLoginError2",new Object[] { String.valueOf(loginInfo.getPort()) });
				if (newSystem != null)
					retryLogin = false;
			} catch (java.io.IOException ex) {
				logger.error("exception caught", ex);
				if (!suppressGenericFailureDialogs) msgDlg = new OpFailedDialog(launch, "opFailedLoginError", null,
						"opFailedLoginError2",new Object[] { String.valueOf(loginInfo.getPort()) });
				if (newSystem != null)
					retryLogin = false;
			} catch (Exception ex) {
				logger.error("exception caught", ex);
				msgDlg = new OpFailedDialog(launch, "opFailedInvalidLogin", null,
						"opFailedInvalidLogin2");
				focusOnField = 3;
			} finally {
				logger.debug("finally clause reached");
				// allow user input again
				launch.blockInput(false);
			}

			if (loginSuccessful) {
				logger.debug("login was successful");

				launch.getManagedSystems().addManagedSystem(newSystem);
				launch.saveManagedSystems();
				Object[] msgArgs = new Object []{ new String(newSystem.getManagedSystemName()),
					new Integer(newSystem.getLoginInfo().getPort()) };
				String message = JCRMUtil.makeNLSString("eventLoggedIn",msgArgs);
				launch.getManagedSystems().localClientGeneratedAlert(new ClientRaidEvent(JCRMUtil.nls("localSystem"),
					1, "eventLoggedIn",msgArgs,message,
					0));
			} else {
				logger.warn("login failure");
				if (msgDlg != null) {
					msgDlg.show();
				}

				// on this OS, give up after a single attempt
				if (JCRMOS.getOS() == '\u0004')
					return null;

				if (retryLogin) {
					logger.debug("redisplaying the login dialog");
					loginInfo = ld.getLoginInfo(focusOnField);
				}
			}
		} while (!loginSuccessful && retryLogin && (newSystem != null));

		if (loginSuccessful)
			launch.refreshAllViews(true);

		return ipAddress;
	}	// end method doLoginToManagementStation

	/* Attaches the Jupiter enclosure at jupiterIPAddress to the management station
	   at mgtStnIPAddress. Returns true if it is already attached or was added. */

	public static boolean doLoginToJupiter(Launch launch, String mgtStnIPAddress,
		String jupiterIPAddress) {

		final int ADDED_AGENT = 0;
		final int ADDED_DOWN_AGENT = 1;
		final int AGENT_ALREADY_EXISTS = 2;
		final int NO_ADDRESS_ATTAINABLE = 3;
		final int AGENT_DOWN = 4;
		final int ALREADY_MANAGED = 5;
		final int SAN_AND_CLI_PASSWORDS_INCOMPATIBLE = 6;
		final int UNKNOWN = 7;
		final int INVALID_IP_ADDRESS = 8;
		final int NOT_MANAGEMENT_PORT = 9;
		final int LICENSE_KEY_EXISTS = 10;

		// block user input while working
		launch.blockInput(true);

		/*
		* if found in tree already then cool if not then add the jupiter enclosure to
		* the management station and return true indicating success
		*/
		logger.debug("doLoginToJupiter() called");

		// first find the management station node for mgtStnIPAddress
		Sans sans = launch.getManagedSystems().getSansForTree();
		logger.debug("Looping through " + sans.getChildCount() + " sans");

		boolean foundManagementStation = false;

		ManagedSystems systems = launch.getManagedSystems();

		ManagedSystem system;
		ManagedSystem mgtStn = null;
		for (Enumeration e = systems.enumerateManagedSans(); e.hasMoreElements();) {
			system = (ManagedSystem) e.nextElement();
			try {
				if (mgtStnIPAddress.equals(InetAddress.getByName(system.getHostname()).getHostAddress())) {
					logger.debug("we found the mgt station we're looking to add the Jupiter to");
					foundManagementStation = true;
					mgtStn = system;
					break;
				}
			} catch (UnknownHostException e1) {
				logger.error("caught unknown host exception", e1);
			}
		}

		if (foundManagementStation && mgtStn != null) {

			boolean bSuccess = false;

			SAN san = (SAN) mgtStn.getRaidSystemForTree();
			GUIDataProc dp = (GUIDataProc) san.getGUIfield("dp");

			logger.debug("calling dp.addEnclosure() to see if enclosure is already there");
			// call addEnclosure with a blank password to check whether it is attached
			Hashtable retHashtable = dp.addEnclosure(jupiterIPAddress, "");
			int ret = UNKNOWN;
			if (retHashtable != null)
				ret = NimitzConfigBuilder.getIntegerValue("result_n", retHashtable);
			switch (ret) {
				case AGENT_ALREADY_EXISTS:	{	// we're cool if it was in tree already

					logger.debug("we found the jupiter already attached to the mgt station, returning TRUE");

					// refresh the configuration
					logger.debug("calling dp.getConfig()");
					dp.getConfig();

					launch.refreshAllViews(true);

					// allow user input again
					logger.debug("unblocking input");
					launch.blockInput(false);

					return true;
				}	// end case

				default: {
					// the jupiter is not attached to the management station;
					// ask the user for its address and password and try to add it

					logger.debug("jupiter not found attached to management station, we'll try to add it");

					logger.debug("creating the AddAgentDialog");
					AddAgentDialog addAgentDialog = new AddAgentDialog(launch,jupiterIPAddress,true);

					String hostname = jupiterIPAddress;

					launch.blockInput(false);

					boolean retry = true;
					do {
						addAgentDialog.setVisible(true);
						if (!addAgentDialog.getCancelled()) {
							hostname = addAgentDialog.getHostname();
							String password = addAgentDialog.getPassword();

							logger.debug("AddAgentDialog hostname=[" + hostname + "]");
							Object[] args = {hostname};

							// get the IP address represented by the hostname
							InetAddress inetAddress = null;
							String hostIP = null;
							try {
								inetAddress = InetAddress.getByName(hostname);
								hostIP = inetAddress.getHostAddress();
							} catch (UnknownHostException ex) {
								logger.error("unknown host exception", ex);
								JCRMDialog.showMessageDialog(launch,
									JCRMUtil.makeNLSString("opFailedAddAgent", args),
									JCRMUtil.getNLSString("error"),
									0);
								retry = false;
								continue;
							}

							// block user input while adding the enclosure
							launch.blockInput(true);
							Hashtable returnHashtable = dp.addEnclosure(hostIP, password);
							launch.blockInput(false);

							int returnCode = UNKNOWN;
							if (returnHashtable != null)
								returnCode = NimitzConfigBuilder.getIntegerValue("result_n", returnHashtable);

							/// Error handling - BEGIN
							String failureString = null;
							switch (returnCode) {
								case ADDED_AGENT:
									logger.debug("agent successfully added");
									retry = false;
									break;
								case AGENT_ALREADY_EXISTS:
									logger.debug("agent already exists");
									retry = false;
									break;
								case NO_ADDRESS_ATTAINABLE:
								case INVALID_IP_ADDRESS:
									failureString = JCRMUtil.nls("opFailedAddAgentInvalidIp");
									break;
								case AGENT_DOWN:	// keep dialog up
									failureString = JCRMUtil.makeNLSString("opFailedAddAgentDown", args);
									break;
								case ALREADY_MANAGED:
									// Display where already managed
									NimitzConfigBuilder.getStringValue("result", returnHashtable);
									String managed_ip = NimitzConfigBuilder.getStringValue("managed_ip", returnHashtable);
									Object[] localArgs = {hostname, managed_ip};
									failureString = JCRMUtil.makeNLSString("opFailedAddAgentAlreadyManaged", localArgs);
									retry = false;
									break;
								case SAN_AND_CLI_PASSWORDS_INCOMPATIBLE:
									failureString = JCRMUtil.nls("opFailedAddAgentPasswordInvalid");
									break;
								case NOT_MANAGEMENT_PORT:
									failureString = JCRMUtil.nls("opFailedNotManagementPort");
									retry = false;
									break;
								case LICENSE_KEY_EXISTS:
									failureString = JCRMUtil.nls("opFailedLicenseExists");
									break;
								default:
									failureString = JCRMUtil.makeNLSString("opFailedAddAgent", args);
									retry = false;
							}

							// null means no error
							 if (failureString == null) {
								 logger.debug("successfully added the jupiter system");
								 bSuccess = true;
								 break;
							 }
							 logger.debug("jupiter login error: " + failureString);
							 JCRMDialog.showMessageDialog(launch, failureString,
								 JCRMUtil.getNLSString("error"), 0);
							/// Error handling - END
						}
					}
					while (!addAgentDialog.getCancelled() && retry);

					if (bSuccess) {
						launch.blockInput(true);

						// refresh the configuration
						logger.debug("calling dp.getConfig()");
						dp.getConfig();

						launch.refreshAllViews(true);
						launch.blockInput(false);
					}

					return bSuccess;
				}
			}	// end switch
		}	// end if
		else {

			logger.error("Could not find the management station to add Jupiter to");
		}

		launch.blockInput(false);

		return false;
	}

	// Loads a class by name, rethrowing a missing class as NoClassDefFoundError
	static Class classForName(String s) {
		try { return Class.forName(s); }
		catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
	}

} // end class
