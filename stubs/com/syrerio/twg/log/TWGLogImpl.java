/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.log;

import java.rmi.RemoteException;

/**
 * The writing side of a log.
 */
public class TWGLogImpl
{
  private String name;
  private TWGRemoteLog remoteLog = null;

  TWGLogImpl(String name)
  {
    this.name = name;
  }

  public String name()
  {
    return name;
  }

  public synchronized TWGRemoteLog getRemoteLog()
  {
    if (remoteLog == null)
    {
      try
      {
        remoteLog = new TWGRemoteLogDefaultImpl(this);
      }
      catch (RemoteException e)
      {
        TWGOutput.println("TWGLogImpl.getRemoteLog: " + e);
      }
    }
    return remoteLog;
  }
}
