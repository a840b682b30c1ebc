/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.libs;

/**
 * Creates the implementations behind ServiceNode objects.
 */
public abstract class ServiceNodeImplFactory
{
  public abstract ServiceNodeImpl CreateServiceNode(String name) throws ServiceNodeClosedException, ServiceNodeException;

  public abstract byte[] LocalUniqueID() throws ServiceNodeException;

  public abstract void RegisterAsServiceBase() throws ServiceNodeException;

  /** Called when a node of this factory has been closed. */
  void NodeClosed(ServiceNodeImpl impl)
  {
  }
}
