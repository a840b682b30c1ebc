/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.log;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Remote side of one log: kept for the log it belongs to.
 */
public class TWGRemoteLogDefaultImpl extends UnicastRemoteObject implements TWGRemoteLog, TWGRemoteLogEnqueue
{
  static TWGRemoteLogOpen opener;
  static byte[] key;
  private TWGLogImpl impl;

  public TWGRemoteLogDefaultImpl(TWGLogImpl impl) throws RemoteException
  {
    this.impl = impl;
  }

  /** Sets the remote factory through which this process opens the logs of the writer. */
  public static void initialize(TWGRemoteLogOpen remoteFactory, byte[] localkey)
  {
    opener = remoteFactory;
    key = localkey;
  }
}
