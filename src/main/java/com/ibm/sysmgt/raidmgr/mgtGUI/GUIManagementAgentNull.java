package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.dataproc.DataProcIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.util.DataProcException;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;

import java.rmi.RemoteException;

/**
* Implementation of the GUI Management Agent in the case where a null agent is
* desired.  A null agent means the system is not known.  As such, we need to create
* a DataProcIntf that represents null space.
 */
class GUIManagementAgentNull extends GUIManagementAgent implements Constants
{

//---------------------------------------------------------------------------
// Constructor
//---------------------------------------------------------------------------
  public GUIManagementAgentNull(GUIAlertListener alertListenerIN, ManagedSystem managedSystemIN)
  {
    // A null agent needs no login, so its data processor is created at once.
    super(alertListenerIN, managedSystemIN);
    theGUIDataproc = new GUIDataProc(this);
  }

  /** accessor to the DataProc Interface.*/

  DataProcIntf getActualDataProc()
  {
    // A new stub on every call; it holds no state, so sharing one would not change results.
    return new NullDataProc();
  }

  /**
   * Null DataProc handy class.
   */

  class NullDataProc implements DataProcIntf
  {

    /**
     * Interface function to invoke any method from on the DataProc.
     @param   methodName  String containing name of method to invoke.
      * @param   args        array of java objects containing the arguments of
      *                      the method to be invoked.
     */

    public Object invokeMethod(String methodName, Object[] args) throws RemoteException
    {
      // Only these three method names are answered; every other name raises DataProcException.
      if (methodName.equals("getConfig"))
        return new RaidSystem(getServerName(), getOperatingSystem(), getOperatingSystemVersion(), 5);
      else if (methodName.equals("getAdapterPollingEnabled"))
        return new Boolean(true);
      else if (methodName.equals("getDataProcLoggingEnabled"))
        return new Boolean(false);
      else
      {
        // invokeMethod answers three names while supportsMethod reports only getConfig, so callers
        // that check supportsMethod first see only getConfig.
        throw new DataProcException("Method " + methodName + " not supported on a NullDataProc");
      }
    }

    /**
     * Asks dataproc if it supports the method in question.
     * @param <code>methodName</code>  String containing name of method to invoke.
     * @param <code>args</code>                array of java objects containing the arguments of
     *                      the method to be invoked.
     */

    public boolean supportsMethod(String methodName, Object[] args) throws java.rmi.RemoteException
    {
      return methodName.equals("getConfig");
    }

    /**
     * This method will return the server name of the server on which a
     * particular dataproc resides.
     * @return  java String containing the name of the server.
     */

    public String getServerName()
    {
      return JCRMNet.getHostName();
    }

    /**
     * This method will return the OS name of the server upon which a
     * particular dataproc resides.
     * @return  java String containing the OS name.
     */

    public String getOperatingSystem()
    {
      return JCRMOS.getOsName();
    }

    /**
     * This method will return the OS version of the server upon which a
     * particular dataproc resides.
     * @return  java String containing the OS Version.
     */

    public String getOperatingSystemVersion()
    {
      return JCRMOS.getOsVersion();
    }

    /**
     * This method will return a String representing the version of the
     * dataproc.
     * @return  String containing version.
     */

    public String getVersion()
    {
      // Builds "<user version>*700"; the part after the star is what the remote agent compares for
      // compatibility.
      return Constants.JCRM_USER_VERSION + "*" + "700";
    }
  }
}
