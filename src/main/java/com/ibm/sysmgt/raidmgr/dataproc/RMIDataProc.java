package com.ibm.sysmgt.raidmgr.dataproc;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.util.DataProcException;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.util.JCRMRemoteIntf;
import com.ibm.sysmgt.raidmgr.util.MethodLocator;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;

/**
 * <p>
 * This is the RMI data proc implementation. This implementation will instantiate
 * a MasterDataProc to do its work, and will pass RMI calls through the DataProcProxy
 * to it.
 * </p>
 */
public class RMIDataProc implements JCRMRemoteIntf {
  private MasterDataProc dataproc;
  private MethodLocator locator;
  /**
   * Built once in the constructor with the server name, OS and version. The proxy answers those
   * from its copies without a remote call.
   */
  private RMIDataProcProxy proxy;

  public RMIDataProc() {
    dataproc = new MasterDataProc();
    locator = new MethodLocator(dataproc.getClass());
    proxy = new RMIDataProcProxy(this, dataproc.getServerName(),
        dataproc.getOperatingSystem(),
        dataproc.getOperatingSystemVersion(), dataproc.getVersion());
  }

  /**
   * Retrieves the DataProcProxy associated with this DataProc.
   * 
   * @return DataProcProxy the proxy.
   */
  public RMIDataProcProxy getProxy() {
    return proxy;
  }

  /**
   * Method to invoke reflectively. 
   * 
   * @param methodName name of the method to invoke.
   * @param methodArgs array of arguments for the method.
   * @return Object result of the method.
   * @throws RemoteException
   */
  public synchronized Object invokeMethod(String methodName, Object methodArgs[])
      throws RemoteException {

    Throwable exception = null;
    Object result = null;

    // Same invocation, unwrapping and error-logging rules as LocalDataProc, and also synchronized
    // around the single MasterDataProc.
    try {
      if (dataproc.getDataProcLoggingEnabled())
        DataProcLogger.logMethodCall(methodName, methodArgs);
      Method method = locator.findMethod(methodName, methodArgs);
      result = method.invoke(dataproc, methodArgs);
    } catch (InvocationTargetException e) {
      exception = e.getTargetException();
      throw new DataProcException("LocalDataProc.invokeMethod("
          + methodName + ")", exception);
    } catch (Exception e) {
      exception = e;
      throw new DataProcException("LocalDataProc.invokeMethod("
          + methodName + ")", exception);
    } finally {
      if (dataproc.getDataProcLoggingEnabled())
        DataProcLogger.logMethodCallReturn(result, exception);
      else if (exception != null) {
        DataProcLogger.logMethodCall(methodName, methodArgs);
        DataProcLogger.logMethodCallReturn(result, exception);
      }
    }
    return result;
  }

  /**
   * Determines if the specified method and argument types exists and is supported by this data proc.
   * 
   * @param methodName name of the method to search for.
   * @param methodArgs array of the arguments for the specified method.
   * @return true if the method is supported, otherwise false.
   */
  public boolean supportsMethod(String methodName,
      Object methodArgs[]) throws RemoteException {
    try {
      // Try to find the method with the specified arguments
      locator.findMethod(methodName, methodArgs);
      // Only the lookup is tried, never an invocation. Any lookup exception means false.
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  public static void main(String[] args1) throws RemoteException {
    RMIDataProc dp = new RMIDataProc();
    RaidSystem system = (RaidSystem) dp.invokeMethod("getConfig", null);

    // Arguments must be boxed. The Short is unboxed by reflection to match
    // identifyPhysicalDrive(DeviceID, short).
    Object[] args = new Object[2];
    int i = 0;
    args[i++] = new DeviceID(0, 0, 0);
    args[i++] = new Short((short) 0);

    System.out.println(dp.invokeMethod("identifyPhysicalDrive", args));
    System.out.println(system.toNestedString(0));
  }
}
