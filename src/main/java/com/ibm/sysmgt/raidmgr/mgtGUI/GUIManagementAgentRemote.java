/*
 * Connects the GUI to a management agent on another host over Java RMI. It looks up a gatekeeper
 * in the remote host's registry, checks the version string the gatekeeper reports, logs in through
 * it and keeps the returned references holder, which serves the data processor and the
 * notification, security, SNMP, SMTP, schedule and agent GUI managers. Until doLogin succeeds,
 * those accessors return null and getAccessLevel returns -1. ping and requestCurrentEvents resolve
 * the gatekeeper again on each call, and ping uses the change in reachability to invalidate or
 * restore the dataproc. After a login that reaches the agent GUI manager, a bit set records which
 * agent configuration tabs apply, and supportsConfigurationOf reads it.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.agent.ManagementAgent;
import com.ibm.sysmgt.raidmgr.agentGUI.ManagementAgentGUI;
import com.ibm.sysmgt.raidmgr.common.AgentGUIManagerIntf;
import com.ibm.sysmgt.raidmgr.common.NotificationManagerIntf;
import com.ibm.sysmgt.raidmgr.common.SMTPManagerIntf;
import com.ibm.sysmgt.raidmgr.common.SNMPManagerIntf;
import com.ibm.sysmgt.raidmgr.common.ScheduleManagerIntf;
import com.ibm.sysmgt.raidmgr.dataproc.DataProcIntf;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.GatekeeperIntf;
import com.ibm.sysmgt.raidmgr.util.IncompatibleVersionException;
import com.ibm.sysmgt.raidmgr.util.InvalidPasswordException;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMRemoteException;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.ibm.sysmgt.raidmgr.util.ReferencesHolder;
import com.ibm.sysmgt.raidmgr.util.SecureUserInfo;
import com.ibm.sysmgt.raidmgr.util.SecurityMgr;
import com.ibm.sysmgt.raidmgr.util.UnknownUserException;

import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.BitSet;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * This class is intended to act as a gateway between the remote server and the GUI.
 * As part of this, it also holds the GUI Dataproc, as well as a bunch of stuff
 * so that the GUI can think its talking directly to the remote gatekeeper.
 */

public class GUIManagementAgentRemote extends GUIManagementAgent
{
  static final long serialVersionUID = 5866893766022906162L;

//----------------------------------------------------------------------------------
// Fields
//----------------------------------------------------------------------------------

  /** reference to the remote Gatekeeper */
  private transient GatekeeperIntf remoteGatekeeper = null;

  /**
   * Set only by a successful remote login, and cleared at the start of each login attempt and on
   * deserialization; every manager accessor and getAccessLevel read it and fall back to null or -1
   * while it is null.
   */
  private transient ReferencesHolder refholder = null;

  /** Agent that provides access to the Agent GUI features */
  private transient AgentGUIManagerIntf GUIManager = null;

  /**
   * One bit per agent configuration tab, indices 0 to 5; it stays null unless the last login could
   * reach the agent GUI manager, and while it is null supportsConfigurationOf answers false for
   * every tab.
   */
  private transient BitSet agentConfigurables = null;

private boolean debug = false;
  private static Logger logger = Logger.getLogger(GUIManagementAgentRemote.class);

  /**
  * Constructor.
   */

  public GUIManagementAgentRemote(GUIAlertListener alertListenerIN, ManagedSystem managedSystemIN)
  {
    super(alertListenerIN, managedSystemIN);

    logger.debug("GUI Remote agent init");

    // Only for system type 1 with no local RMI agent running: a local ManagementAgent is started
    // on the managed systems' registry and port, and a client alert with key guiEventWrnNoService
    // is raised for this host; other cases build nothing beyond the base class.
    if (theManagedSystem.getSystemType() == 1)
    {
	  if (!theManagedSystem.getManagedSystems().checkForLocalRMIAgent())
	  {
		  //-----------------------------------------------------------------------
		  //  No local RMI agent was found, so start an agent on the
		  //  registry and port of the managed systems.
		  //-----------------------------------------------------------------------

		  setLocalAgent(new ManagementAgent(theManagedSystem.getManagedSystems().getRegistry(),
		                                    theManagedSystem.getManagedSystems().getPort(), true, false, false, 0));

		  //--------------------------------------------------------------------------
		  // Generate an alert indicating that we don't have an agent
		  //--------------------------------------------------------------------------
		  theManagedSystem.getManagedSystems().localClientGeneratedAlert(
		    new ClientRaidEvent(
											JCRMNet.getHostname(),
											2,
											"guiEventWrnNoService",
        new Object[] { },
											null,
											0,
											false));
	  }
    }

  }

//----------------------------------------------------------------------------------
// protected methods
//----------------------------------------------------------------------------------

  /**
   * Custom de-serialzation.  The transient remote references are reset
   * and must be obtained again.
   */

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException
  {
    // Non-transient state is restored first, then the four remote references are set to null, so
    // isLoginRequired answers true and doLogin must run again before any remote manager is used.
    in.defaultReadObject();

    remoteGatekeeper = null;
    refholder = null;
    GUIManager = null;
    agentConfigurables = null;
  }

  /** Creates the GUI dataproc if it does not exist yet. */

  private void createGUIDataProc()
  {
    logger.debug("creating a LOCAL dataproc, but using it for REMOTE");

    // An existing GUI dataproc is kept across repeated logins, so code already holding it keeps
    // working with the same instance.
    if (theGUIDataproc == null) {
    		theGUIDataproc = new GUIDataProc(this);
    }
  }

//----------------------------------------------------------------------------------
// Public Methods
//----------------------------------------------------------------------------------

  public boolean isLoginRequired()
  {
	// System type 2 needs a login whatever references are held; otherwise a login is needed until
	// one has succeeded, and again whenever the held authentication type is 1.
	if (theManagedSystem.getSystemType() == 2)
	{
	  //----------------------------------------------------------------------
	  // This system type always requires a login.
	  //----------------------------------------------------------------------
      return true;
	}

    if (refholder == null)
      return true;

    if (refholder.getAuthenticationType() == 1)
      return true;

    return false;
  }

  /**
  * Perform the login.
   */

  public boolean doLogin() throws java.rmi.RemoteException, java.rmi.NotBoundException, UnknownUserException, InvalidPasswordException, IncompatibleVersionException
  {
    LoginInfo info = theManagedSystem.getLoginInfo();

    try
    {
      // The gatekeeper is looked up and version-checked before the credentials are used; a
      // malformed URL ends the login with false, while the other lookup failures are thrown to the
      // caller.
      resolveGatekeeper(info);
    } catch (java.net.MalformedURLException ex)
    {
      logger.error("MalformedURLException", ex);
      return false;
    }

    // The managed systems' port given here is the same one later passed with the alert listener to
    // getInitialEvents and removeAlertListener.
    SecureUserInfo secInfo = new SecureUserInfo(info.getUserID(), info.getPassword(), theManagedSystem.getManagedSystems().getPort(), alertListener);

    // Both are cleared before the attempt, so a failed login leaves no references or tab bits from
    // an earlier session.
    refholder = null;    // just in case we aren't creating a good reference, lets be sure
	agentConfigurables = null;

	try
	{
	  // The flag is raised first, then lowered again if the references come back without an agent
	  // GUI manager or if any login exception is thrown.
	  setCanConfigureRemoteAgent(true);

      refholder = remoteGatekeeper.login(secInfo);
      createGUIDataProc();
      if (getAgentGUIManager() == null) setCanConfigureRemoteAgent(false);
    }
	catch  (JCRMRemoteException ex)
	{
      setCanConfigureRemoteAgent(false);
      logger.error("Login failed", ex);
      throw ex;
    }
	catch  (UnknownUserException ex)
	{
      setCanConfigureRemoteAgent(false);
      logger.error("Login failed", ex);
      throw ex;
    }
	catch  (InvalidPasswordException ex)
	{
      setCanConfigureRemoteAgent(false);
      logger.error("Login failed", ex);
      throw ex;
    }
	catch  (java.rmi.RemoteException ex)
	{
      setCanConfigureRemoteAgent(false);
      // Only this clause drops the gatekeeper, so the next ping sees it as newly reachable;
      // rejected users or passwords keep the resolved gatekeeper.
      remoteGatekeeper = null;
      logger.error("Login failed", ex);
      throw ex;
    }

	// This runs after refholder is set because initAgentConfigurables reads the agent properties
	// and the managers through it.
	if (canConfigureRemoteAgent()) initAgentConfigurables();

    return true;
  }

  /**
  * Create a GUI which acts as a front-end to this management agent.
   */

  public ManagementAgentGUI createGUI() throws java.rmi.RemoteException
  {
    // The earlier window is hidden and disposed first, so repeated calls do not leave the old one
    // on screen.
    if (getAgentGUI() != null)
    {
      getAgentGUI().setVisible(false);
      getAgentGUI().dispose();
    }

    // refholder is passed as it stands, which is null if no login has succeeded yet.
    setAgentGUI(new ManagementAgentGUI(theManagedSystem, alertListener, refholder, getLaunch()));
    return getAgentGUI();
  }

//----------------------------------------------------------------------------------
// Accessors
//----------------------------------------------------------------------------------

  /**
   * Get the actual DataProc.
   */

  DataProcIntf getActualDataProc()
  {
    DataProcIntf returnDataProc = null;

    // Without a successful login this logs and returns null, so callers must handle a null
    // dataproc.
    if (refholder != null)
      returnDataProc = refholder.getDataProcessor();
    else
    {
      JCRMUtil.ErrorLog("Reference holder for remote Gatekeeper is NULL");
      returnDataProc = null;
    }

    return returnDataProc;
  }

  /**
   * Remove local host from the alert list.
   */

  public boolean removeFromNotificationList()
  {
    boolean removed = false;
    // The call passes a null listener and the managed systems' port; any exception, not only a
    // remote one, is logged and the method returns false.
    if (refholder != null && (refholder.getNotificationManager() != null))
    {
      try
      {
        refholder.getNotificationManager().removeAlertListener(null, theManagedSystem.getManagedSystems().getPort());
        removed = true;
      } catch (Exception ex)
      {
		JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(ex));
      }
    }
    return removed;
  }

  /**
  * Ping event.
   */

  public boolean ping()
  {
    boolean stateChanged = false;
    // The state before resolving is recorded so the two transitions, unreachable to reachable and
    // back, can be told apart afterwards.
    boolean gatekeeperWasNull = remoteGatekeeper == null;

    try
    {
      // On an IncompatibleVersionException, remoteGatekeeper keeps what resolveGatekeeper left:
      // null after an unmarshal failure, still set after a version mismatch.
      resolveGatekeeper(theManagedSystem.getLoginInfo());
    } catch (com.ibm.sysmgt.raidmgr.util.IncompatibleVersionException iex)
    {
    } catch (java.rmi.RemoteException ex)
    {
      remoteGatekeeper = null;
    } catch (java.rmi.NotBoundException ex)
    {
      remoteGatekeeper = null;
    } catch (java.net.MalformedURLException ex)
    {
      remoteGatekeeper = null;
    }

    // Newly reachable: if the dataproc was invalidated, a fresh login through LoginHelper is tried
    // and, only on success, the dataproc is revalidated, its config fetched and every view
    // refreshed; then the initial events are requested, and a failure there sets system status 5.
    if (gatekeeperWasNull && remoteGatekeeper != null)
    {
      stateChanged = true;

      GUIDataProc dp = getGUIDataProc();

      Launch launch = getLaunch();

      //----------------------------------------------------------------------
      // If this dataproc is invalid, for some reason we should try to reconnect.
      //----------------------------------------------------------------------

      if (dp.isDataprocValid() == false)
      {
        if (LoginHelper.doLoginToRemote(launch, dp.getManagedSystem()))
        {
          dp.validateDataproc();
          dp.getConfig();
          launch.refreshAllViews(true);
        }
      }

      try
      {
        remoteGatekeeper.getInitialEvents(alertListener, theManagedSystem.getManagedSystems().getPort());
      } catch (RemoteException ex)
      {
        theManagedSystem.setSystemStatus(5);
      }
    }
    else if ( gatekeeperWasNull == false && remoteGatekeeper == null)
    {
      // Newly unreachable: the dataproc is invalidated and status 5 set. When reachability did not
      // change, nothing is done and false is returned.
      getGUIDataProc().invalidateDataproc(false);
      theManagedSystem.setSystemStatus(5);
      stateChanged = true;
    }
    return stateChanged;
  }

  /**
  * Request current events.
   */

  public boolean requestCurrentEvents()
  {
    boolean success = false;

    try
    {
      resolveGatekeeper(theManagedSystem.getLoginInfo());
    } catch (com.ibm.sysmgt.raidmgr.util.IncompatibleVersionException iex)
    {
      // report the incompatible version in the event viewer.
      String remoteVersion = iex.getRemoteVersion();
      if (remoteVersion == null)
        remoteVersion = JCRMUtil.getNLSString("unknown");
      else
      {
        // Version strings carry a compatibility part after the first '*'; only the part before it
        // is shown, so 'ver*compat' is reported as 'ver', and a string without '*' is shown whole.
        int separator = remoteVersion.indexOf("*");
        if (separator >= 0)
          remoteVersion = remoteVersion.substring(0, separator);
      }

      // The event holds the remote host name, this client's user version and the trimmed remote
      // version, and goes to the local event viewer instead of the error log.
      Object[] obj = { theManagedSystem.getLoginInfo().getHostname(), Constants.JCRM_USER_VERSION, remoteVersion};
      getLaunch().getEventViewer().addEvent(new RaidEvent(JCRMNet.getHostname(), 2, "eventFailIncompatible", obj, JCRMUtil.makeNLSString("eventFailIncompatible", obj), -1));
    } catch (java.rmi.RemoteException ex)
    {
      remoteGatekeeper = null;
      JCRMUtil.ErrorLog("Could not connect to the remote system " + ex);
    } catch (java.rmi.NotBoundException ex)
    {
      remoteGatekeeper = null;
      JCRMUtil.ErrorLog("Could not connect to the remote system " + ex);
    } catch (java.net.MalformedURLException ex)
    {
      remoteGatekeeper = null;
      JCRMUtil.ErrorLog("Malformed URL Exception: " + ex);
    }

	// Events are requested whenever the reference is set, which includes a version mismatch,
	// because resolveGatekeeper leaves the gatekeeper in place in that case.
	if (remoteGatekeeper != null)
	{
	  try
	  {
	    remoteGatekeeper.getInitialEvents(alertListener, theManagedSystem.getManagedSystems().getPort());
        success = true;
	  } catch (java.rmi.RemoteException ex)
	  {
	    JCRMUtil.ErrorLog("Failed to request current events " + ex);
	  }
	}

	return success;
  }

  /**
   * Each call replaces remoteGatekeeper with a fresh registry lookup on the login host and port
   * and records the remote version through setRemoteVersion. UnmarshalException is a subclass of
   * RemoteException, so its clause must come first; it is reported as an incompatible version with
   * no version string.
   */
  private void resolveGatekeeper(LoginInfo info) throws java.rmi.RemoteException, java.rmi.NotBoundException, java.net.MalformedURLException, IncompatibleVersionException
  {
    try
    {
      Registry registry = LocateRegistry.getRegistry(info.getHostname(), info.getPort());
      remoteGatekeeper = (GatekeeperIntf) registry.lookup("IBM ServRAID Gatekeeper");
    } catch (UnmarshalException ex)
    {
      remoteGatekeeper = null;
      logger.error("Could not connect to the remote system", ex);
      setRemoteVersion(null);
      throw new IncompatibleVersionException();
    } catch (java.rmi.RemoteException ex)
    {
      remoteGatekeeper = null;
      logger.error("Could not connect to the remote system", ex);
      setRemoteVersion(null);
      throw ex;
    } catch (java.rmi.NotBoundException ex)
    {
      remoteGatekeeper = null;
      logger.error("Could not connect to the remote system", ex);
      setRemoteVersion(null);
      throw ex;
    }

    if (remoteGatekeeper != null)
    {
      // figure out if the remote system is compatible with this one.
      String remoteVersion;

      try
      {
        remoteVersion = remoteGatekeeper.getVersion();
        setRemoteVersion(remoteVersion);
      } catch (java.rmi.RemoteException re)
      {
        remoteVersion = null;
        setRemoteVersion(null);
        remoteGatekeeper = null;
        throw re;
      }

      // A null version is thrown as a remote failure, though remoteGatekeeper stays set in this
      // case.
      if (remoteVersion == null)
        throw new java.rmi.RemoteException();

      // Everything after the first '*' must equal 700; with no '*', indexOf gives -1 and the whole
      // string is compared. For example 'x*700' passes, while 'x*600' throws with the full remote
      // string so callers can report it.
      String compatVersion = new String(remoteVersion.substring(remoteVersion.indexOf("*") + 1));
      if (compatVersion.equals("700") == false)
      {
        // we should pass back the version of the remote system
        throw new IncompatibleVersionException(remoteVersion);
      }
    }
  }

  /**
   * Send an alert to the notification manager
   */

  public void sendAlertToNotificationAgent(ClientRaidEvent evt)
  {
    // Alerts go through the notification manager held in refholder, so nothing is sent before a
    // login; remote failures are logged, not thrown.
    if (refholder != null && (refholder.getNotificationManager() != null))
    {
      try
      {
        refholder.getNotificationManager().addEvent(evt);
      } catch (java.rmi.RemoteException ex)
      {
        JCRMUtil.ErrorLog("Attempt to send alert to Notification Manager caught remote exception: " + ex);
      }
    }
    else
    {
      JCRMUtil.ErrorLog("Unable to send alert to Notification Manager.  No valid reference to remote.");
    }
  }

//----------------------------------------------------------------------------------
// Public Methods
//----------------------------------------------------------------------------------

  /**
  * Returns a remote reference to the notification manager.
   */

  public NotificationManagerIntf getNotificationManager()
  {
    NotificationManagerIntf notMgr = null;

    // This accessor and the manager accessors below return null until a login has set refholder.
    if (refholder != null)
      notMgr = (NotificationManagerIntf)refholder.getNotificationManager();

    return notMgr;
  }

  /**
  * Return a reference to the security manager.
   */

  public SecurityMgr getSecurityManager()
  {
    return refholder != null ? refholder.getSecurityManager() : null;
  }

  /**
  * Returns the SNMP Manager reference.
   */

  public SNMPManagerIntf getSNMPManager()
  {
    SNMPManagerIntf snmpMgr = null;

    if (refholder != null)
      snmpMgr = refholder.getSNMPManager();
    return snmpMgr;
  }

  /**
  * Return the Agent GUI manager.
   */

  public AgentGUIManagerIntf getAgentGUIManager()
  {
    return refholder != null ? (refholder.getAgentGUIManager()) : null;
  }

  /**
  * Return the SMTP Manager reference.
   */

  public SMTPManagerIntf getSMTPManager()
  {
    return refholder != null ? refholder.getSMTPManager() : null;
  }

  /**
  * Return the Sechedule Manager reference.
   */

  public ScheduleManagerIntf getScheduleManager()
  {
    return refholder != null ? refholder.getScheduleManager() : null;
  }

  /**
  * This method will return the access level to the GUI for this agent
  * @return  access level
   */

  public int getAccessLevel()
  {
    // -1 means no login has succeeded; otherwise the level comes from the references returned by
    // the remote login.
    if (refholder != null)
      return refholder.getAccessLevel();
    return -1;
  }

  /**
  * Determine which of the configurable agent pieces is appropriate.
   */

  private void initAgentConfigurables()
  {
    // Bit indices match the tab numbers accepted by supportsConfigurationOf, 0 through 5.
    agentConfigurables = new BitSet(8);   // Currently this is 6, but padding is good...

    Properties agentProperties = getAgentProperties();
    if (agentProperties != null)
    {
      String externalControllerMode = agentProperties.getProperty("external.controller.mode");
      // Tab 0 needs the property to be exactly 'false'; a missing property, or no properties at
      // all, leaves it off.
      if (("false".equals(externalControllerMode)))
      {
        agentConfigurables.set(0);
      }
    }

    // Tab 1 needs remote access and OEM authentication type 2; tab 2 below needs remote access
    // only.
    if ((JCRMUtil.getOEMParameters().hasRemoteAccess()) && (JCRMUtil.getOEMParameters().getAuthType() == 2))
    {
      agentConfigurables.set(1);
    }

    if (JCRMUtil.getOEMParameters().hasRemoteAccess())
    {
      agentConfigurables.set(2);
    }

    // Tab 3 depends on an SNMP manager being present when there are no agent properties, and
    // otherwise on external.controller.mode being 'true', so tabs 0 and 3 are never both set.
    if (agentProperties == null)
    {
      if (getSNMPManager() != null)
        agentConfigurables.set(3);
    }
    else if (agentProperties != null)
    {
      String property = agentProperties.getProperty("external.controller.mode");
      if (property != null && property.equals("true"))
        agentConfigurables.set(3);
    }


    // Tab 4 needs both an SMTP manager and remote access; tab 5 needs only a schedule manager.
    if (getSMTPManager() != null && JCRMUtil.getOEMParameters().hasRemoteAccess())
    {
      agentConfigurables.set(4);
    }

    if (getScheduleManager() != null)
    {
      agentConfigurables.set(5);
    }
  }

  /**
  * Does this agent support the configuration of a particular dialog.
   */

  public boolean supportsConfigurationOf(int agentTab)
  {
    // Any call before a qualifying login returns false, and tab numbers outside 0 to 5 return
    // false without reading the bits.
    if (agentConfigurables == null)
      return false;

    switch (agentTab)
    {
      case 0:
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
        return agentConfigurables.get(agentTab);
    }

	return false;
  }

  /**
  * Retrieve agent properties.
   */

  private Properties getAgentProperties()
  {
    Properties agentProperties = null;

    // Returns null when there is no agent GUI manager or the remote call fails; the failure is
    // logged with its stack trace rather than thrown, so initAgentConfigurables falls back to its
    // rules for missing properties.
    try
    {
      AgentGUIManagerIntf agentMgr = getAgentGUIManager();
      if (agentMgr == null) return null;
      agentProperties = (Properties)agentMgr.invokeMethod("getAgentProperties", null);
    } catch (Exception ex)
    {
      JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(ex));
    }
    return agentProperties;
  }
}
