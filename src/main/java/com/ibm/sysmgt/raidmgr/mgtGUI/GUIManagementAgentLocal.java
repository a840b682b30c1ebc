package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.agent.ManagementAgent;
import com.ibm.sysmgt.raidmgr.agentGUI.ManagementAgentGUI;
import com.ibm.sysmgt.raidmgr.dataproc.DataProcIntf;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.IncompatibleVersionException;
import com.ibm.sysmgt.raidmgr.util.InvalidPasswordException;
import com.ibm.sysmgt.raidmgr.util.JCRMRemoteException;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.ReferencesHolder;
import com.ibm.sysmgt.raidmgr.util.SecureUserInfo;
import com.ibm.sysmgt.raidmgr.util.UnknownUserException;

import org.apache.log4j.Logger;

/**
 * Management agent for the local system.  This should
 * be instantiated to access local resources.
 */

class GUIManagementAgentLocal extends GUIManagementAgent implements java.io.Serializable
{
  /**
   * Fixed stream identifier; changing it makes instances written by other builds unreadable by
   * this class.
   */
  static final long serialVersionUID = -4445406063400697365L;

//---------------------------------------------------------------------------
// fields
//---------------------------------------------------------------------------

  /** references obtained from the local security manager at login */
  private transient ReferencesHolder refholder = null;

  private static Logger logger = Logger.getLogger(GUIManagementAgentLocal.class);

//---------------------------------------------------------------------------
// Constructor
//---------------------------------------------------------------------------

  /**
   * Constructor.
   */

  public GUIManagementAgentLocal(GUIAlertListener alertListenerIN, ManagedSystem managedSystemIN)
  {
    super(alertListenerIN, managedSystemIN);
    // The local agent must exist before any login, because doLogin reaches the security manager
    // through it.
    createManagementAgent();
    // Creates nothing here; theGUIDataproc stays unset until doLogin succeeds.
    createGUIDataProc();
  }

//---------------------------------------------------------------------------
// private methods
//---------------------------------------------------------------------------

  /** The GUI dataproc is only created at login. */
  private void createGUIDataProc()
  {
    logger.debug("creating a local dataproc");
    // nothing to do.
  }

  /**
   * Creates a new local Management Agent and stores a reference to the agent.
   */
  private void createManagementAgent()
  {
    setLocalAgent(new ManagementAgent(alertListener));
  }

//---------------------------------------------------------------------------
// public methods
//---------------------------------------------------------------------------

  /**
   * This accessor indicates if the agent requires a login to be performed.
   * @return  true if no login has been done yet or the authentication type requires it.
   */

  public boolean isLoginRequired()
  {
      // Before any login, a login is always required.
      if (refholder == null)
      {
        return true;
      }

      // Only authentication type 1 keeps requiring a login after a successful one; any other type
      // is treated as logged in.
      if (refholder.getAuthenticationType() != 1)
      {
        return false;
      }

      return true;
  }

  /**
   * This method attempts to perform a login to the agent.
   */

  public boolean doLogin() throws java.rmi.RemoteException, java.rmi.NotBoundException, UnknownUserException, InvalidPasswordException, IncompatibleVersionException
  {
	LoginInfo info = theManagedSystem.getLoginInfo();

    // The local login passes Integer.MAX_VALUE where the remote login passes the managed systems'
    // port.
    SecureUserInfo secInfo = new SecureUserInfo(info.getUserID(), info.getPassword(), Integer.MAX_VALUE, alertListener);

	// Cleared first so a failed login leaves no reference from an earlier session behind.
	refholder = null;    // just in case we aren't creating a good reference, lets be sure

    try
    {
      refholder = getLocalAgent().getSecurityManager().login(secInfo);
      // The data processor is built only after login returns, so it never wraps a missing
      // reference holder.
      theGUIDataproc = new GUIDataProc(this);

    } catch (JCRMRemoteException ex)
    {
      JCRMUtil.ErrorLog("Login failed " + ex);
      throw ex;
    } catch (UnknownUserException unkExp)
    {
      JCRMUtil.ErrorLog("Login failed " + unkExp);
      throw unkExp;
	} catch (InvalidPasswordException exp)
	{
      JCRMUtil.ErrorLog("Login failed " + exp);
	  throw exp;
	} catch (java.rmi.RemoteException ex)
	{
      JCRMUtil.ErrorLog("Login failed " + ex);
      throw ex;
    }
    return true;
  }

  /**
   * This method will return the access level to the GUI for this agent
   * @return  access level
   */

  public int getAccessLevel()
  {
    // Access level 1 when no further login is needed, the holder's level when a holder exists, and
    // -1 before any login.
    if (isLoginRequired() == false)
    {
      //----------------------------------------------------------------
      //  No login is required, so a fixed access level is returned.
      //----------------------------------------------------------------
      return 1;
    }
    else if (refholder != null)
      return refholder.getAccessLevel();
    else
      return -1;
  }

  /**
   * Get the actual DataProc.
   */

  DataProcIntf getActualDataProc()
  {
    DataProcIntf returnDataProc = null;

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
   * Customize de-serialization.  Need to create a new Agent and revalidate the Dataproc.
   */

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException
  {
    // Transient fields come back null, so the agent is rebuilt before the data processor is
    // revalidated.
    in.defaultReadObject();

    createManagementAgent();
    // theGUIDataproc is null if no login succeeded before writing, so there is nothing to
    // revalidate then.
    if (theGUIDataproc != null)
      theGUIDataproc.validateDataproc();
  }

  /**
   * Send an alert to the notification manager
   */

  public void sendAlertToNotificationAgent(ClientRaidEvent evt)
  {
    // Alerts are forwarded only while networking is enabled; a remote failure is logged and not
    // rethrown.
    if (theManagedSystem.getManagedSystems().isNetworkEnabled())
    {
      try
      {
        getLocalAgent().getNotificationManager().addEvent(evt);
      } catch (java.rmi.RemoteException ex)
      {
        JCRMUtil.ErrorLog("Attempt to send alert to Notification Manager caught remote exception: " + ex);
      }
    }
  }

  /**
   * Instantiate the GUI for this agent
   */

  public ManagementAgentGUI createGUI() throws java.rmi.RemoteException
  {
    // Any earlier GUI window is hidden and disposed before being replaced, so only one stays open.
    if (getAgentGUI() != null)
    {
      getAgentGUI().setVisible(false);
      getAgentGUI().dispose();
    }

    setAgentGUI(new ManagementAgentGUI(theManagedSystem, alertListener, refholder, getLaunch()));
    return getAgentGUI();
  }
}
