package com.ibm.sysmgt.raidmgr.dataproc;

import com.ibm.sysmgt.raidmgr.util.JCRMRemoteIntf;

import java.io.Serializable;
import java.rmi.RemoteException;

import org.apache.log4j.Logger;

/**
 * <p>
 * This is the client-side RMI interface to the remote data proc implementation. This
 * implementation holds the server's name, operating system and version, and retries
 * calls that fail with a socket timeout.
 * </p>
 */
public class RMIDataProcProxy implements DataProcIntf, Serializable {
  /**
   * Fixed value, so serialized proxies stay compatible while the fields are unchanged.
   */
  static final long serialVersionUID = 9173810085426098332L;

  private JCRMRemoteIntf dataproc;
  private String serverName;
  private String operatingSystem;
  private String operatingSystemVersion;
  private String version;

  /**
   * Three retries, so at most four attempts in total.
   */
  private static final int retry_limit = 3;

  private static final Logger logger = Logger.getLogger("com.ibm.sysmgt.raidmgr");

  RMIDataProcProxy(JCRMRemoteIntf dp, String serverNameIN, String osIN, String osVersionIN, String versionIN) {
    dataproc = dp;
    serverName = serverNameIN;
    operatingSystem = osIN;
    operatingSystemVersion = osVersionIN;
    version = versionIN;
  }

  public Object invokeMethod(String methodName, Object[] args) throws RemoteException {
    // Counts down from 3 to 0. Only a RemoteException whose cause class name ends in
    // SocketTimeoutException is retried. On the pass where retry is 0 it is rethrown, and the log
    // numbers retries 1 to 3.
    for (int retry = retry_limit; retry >= 0; retry--) {
      try {
        return dataproc.invokeMethod(methodName, args);
      } catch (RemoteException ex) {
        if ((ex.detail != null)
            && ex.detail.getClass().getName().endsWith("SocketTimeoutException")
            && (retry != 0)) {
          logger.error("RMIDataProcProxy.invokeMethod Caught SocketTimeoutException" + " - retry #" + (retry_limit + 1 - retry));
        } else {
          throw ex;
        }
      }
    }
    // Reached only to satisfy Java. The pass with retry 0 always returns or throws.
    return null;
  }

  public boolean supportsMethod(String methodName, Object[] args) throws RemoteException {
    for (int retry = retry_limit; retry >= 0; retry--) {
      try {
        return dataproc.supportsMethod(methodName, args);
      } catch (RemoteException ex) {
        if ((ex.detail != null)
            && ex.detail.getClass().getName().endsWith("SocketTimeoutException")
            && (retry != 0)) {
          logger.error("RMIDataProcProxy.supportsMethod Caught SocketTimeoutException" + " - retry #" + (retry_limit + 1 - retry));
        } else {
          throw ex;
        }
      }
    }
    // Reached only to satisfy Java. The final pass always returns or throws.
    return false;
  }

  /**
   * Return the name of the DataProc server.
   * 
   * @return String the name of the DataProc server.
   */
  public String getServerName() {
    // Answered from values captured at construction, without a remote call.
    return serverName;
  }

  /**
   * Return the name of the operating system the DataProc server is running on.
   * 
   * @return String the name of the operating system.
   */
  public String getOperatingSystem() {
    return operatingSystem;
  }

  /**
   * Return the version name of the operating system the DataProc server is running on.
   * 
   * @return String the version of the operating system.
   */
  public String getOperatingSystemVersion() {
    return operatingSystemVersion;
  }

  /**
   * Return the version of the DataProc server.
   * @return String the version of the DataProc server.
   */
  public String getVersion() {
    return version;
  }

}
