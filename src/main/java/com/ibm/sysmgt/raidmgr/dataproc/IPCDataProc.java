package com.ibm.sysmgt.raidmgr.dataproc;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.util.DataProcException;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.util.MethodLocator;

import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;

/**
 * This wrapper class for MasterDataProc allows for easy use of MasterDataProc
 * in an IPC configuration.
 */
public class IPCDataProc implements DataProcIntf
{
  /**
   * Our local instance of MasterDataProc
   */
  private MasterDataProc dataproc = new MasterDataProc();

  /**
   * Our helper class for locating a method matching a signature
   */
  private MethodLocator locator = new MethodLocator(dataproc.getClass());

  /* (non-Javadoc)
   * @see DataProcIntf#invokeMethod(java.lang.String, java.lang.Object[])
   */
  public synchronized Object invokeMethod(String methodName, Object[] params)
      throws RemoteException
  {
    // exception is kept so the finally block can log the real cause alongside the result.
    Throwable exception = null;
    Object result = null;

    try
    {
      if (dataproc.getDataProcLoggingEnabled())
      {
        DataProcLogger.logMethodCall(methodName, params);
      }

      // Method lookup and invocation are serialized by the synchronized modifier, so calls on the
      // shared MasterDataProc never overlap.
      result = locator.findMethod(methodName, params).invoke(
        dataproc,
        params);
    } catch (InvocationTargetException e)
    {
      // Any exception thrown by the method we're invoking will be wrapped
      // with this exception; we want any logging mechanism we enable to see
      // this as the return value, so get the actual exception thrown.
      exception = e.getTargetException();

      throw new DataProcException(
        "IPCDataProc.invokeMethod(" + methodName + ")",
        exception);
    }
    catch (Exception e)
    {
      exception = e;

      throw new DataProcException(
        "IPCDataProc.invokeMethod(" + methodName + ")",
        exception);
    }
    finally
    {
      // With logging on, every return is logged. With it off, only failed calls are logged, and
      // then the call itself is logged as well, so each failure still appears with its arguments.
      if (dataproc.getDataProcLoggingEnabled())
      {
        DataProcLogger.logMethodCallReturn(result, exception);
      }
      // I want to see calls that fail even if logging is turned off.
      else 
      {
        if (exception != null)
        {
          DataProcLogger.logMethodCall(methodName, params);
          DataProcLogger.logMethodCallReturn(result, exception);
        }          
      }
    }
      
    return result;
  }
  
  /* (non-Javadoc)
   * @see DataProcIntf#supportsMethod(java.lang.String, java.lang.Object[])
   */
  public boolean supportsMethod(String methodName, Object[] params)
      throws RemoteException
  {
    // Support means only that a matching method exists. Any lookup failure counts as unsupported.
    try
    {
      locator.findMethod(methodName, params);

      return true;
    }
    catch (Exception e)
    {
      return false;
    }
  }
  
  /* (non-Javadoc)
   * @see DataProcIntf#getServerName()
   */
  public String getServerName()
  {
    return dataproc.getServerName();
  }
  
  /* (non-Javadoc)
   * @see DataProcIntf#getOperatingSystem()
   */
  public String getOperatingSystem()
  {
    return dataproc.getOperatingSystem();
  }
  
  /* (non-Javadoc)
   * @see DataProcIntf#getOperatingSystemVersion()
   */
  public String getOperatingSystemVersion()
  {
    return dataproc.getOperatingSystemVersion();
  }

  /* (non-Javadoc)
   * @see DataProcIntf#getVersion()
   */
  public String getVersion()
  {
    return dataproc.getVersion();
  }  

  public static void main(String[] args) throws RemoteException
  {
    IPCDataProc dp = new IPCDataProc();

    // A null parameter array must match the no-argument getConfig through MethodLocator.
    RaidSystem system = (RaidSystem)dp.invokeMethod("getConfig", null);

    Object[] params = new Object[]{
      new DeviceID(0, 0, 0), 
      new Short((short)0)};
       
    System.out.println(dp.invokeMethod("identifyPhysicalDrive", params));
    
    System.out.println(system.toNestedString(0));
  }
}
