package com.ibm.sysmgt.raidmgr.dataproc;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.util.DataProcException;
import com.ibm.sysmgt.raidmgr.util.MethodLocator;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;

/**
 * <p>
 * This is the local data proc implementation. This implementation will instantiate
 * a MasterDataProc to do its work, and will invoke the methods requested by clients on it.
 * </p>
 */
public class LocalDataProc implements DataProcIntf {
  /**
   * Every call goes to this single MasterDataProc. invokeMethod is synchronized, so only one call
   * runs against it at a time.
   */
  private MasterDataProc dataproc;
  private MethodLocator locator;

  public LocalDataProc() {
    dataproc = new MasterDataProc();
    locator = new MethodLocator(dataproc.getClass());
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

    try {
      if (dataproc.getDataProcLoggingEnabled())
        DataProcLogger.logMethodCall(methodName, methodArgs);
      // The method is chosen by name and by the runtime types of the arguments.
      Method method = locator.findMethod(methodName, methodArgs);
      result = method.invoke(dataproc, methodArgs);
    } catch (InvocationTargetException e) {
      // Unwrapped so the DataProcException carries the real cause. Lookup and access failures are
      // wrapped the same way in the next catch.
      exception = e.getTargetException();
      throw new DataProcException("LocalDataProc.invokeMethod("
          + methodName + ")", exception);
    } catch (Exception e) {
      exception = e;
      throw new DataProcException("LocalDataProc.invokeMethod("
          + methodName + ")", exception);
    } finally {
      // Successful calls are logged only when logging is enabled. A failed call is always logged,
      // with its arguments first, so errors are recorded either way.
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
      // Only the lookup is tried; nothing is invoked. Any lookup exception means unsupported.
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * Return the name of the DataProc server.
   * 
   * @return String the name of the DataProc server.
   */
  public String getServerName() {
    return dataproc.getServerName();
  }

  /**
   * Return the name of the operating system the DataProc server is running on.
   * 
   * @return String the name of the operating system.
   */
  public String getOperatingSystem() {
    return dataproc.getOperatingSystem();
  }

  /**
   * Return the version name of the operating system the DataProc server is running on.
   * 
   * @return String the version of the operating system.
   */
  public String getOperatingSystemVersion() {
    return dataproc.getOperatingSystemVersion();
  }

  /**
   * Return the version of the DataProc server.
   * @return String the version of the DataProc server.
   */
  public String getVersion() {
    return dataproc.getVersion();
  }

  // Command line test routine.
  public static void main(String[] args) throws RemoteException {
    LocalDataProc dp = new LocalDataProc();
    // A null argument array invokes the no-argument getConfig.
    RaidSystem system = (RaidSystem) dp.invokeMethod("getConfig", null);
    System.out.println(system.toNestedString(0));
  }
}
