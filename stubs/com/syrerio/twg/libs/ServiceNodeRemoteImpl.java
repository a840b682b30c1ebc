/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.libs;

/**
 * Service node of a client process whose commands travel over the IPC client link of a
 * ServiceNodeRemoteImplFactory.
 */
public class ServiceNodeRemoteImpl extends ServiceNodeImpl
{
  private String name;

  ServiceNodeRemoteImpl(String name, ServiceNodeRemoteImplFactory factory)
  {
    this.name = name;
    our_factory = factory;
  }

  public String Name()
  {
    return name;
  }

  public boolean Close() throws ServiceNodeException
  {
    return ((ServiceNodeRemoteImplFactory) our_factory).CloseServiceNode(name);
  }

  public boolean SendBuffer(byte[] data, int start, int length) throws ServiceNodeClosedException, ServiceNodeException
  {
    return ((ServiceNodeRemoteImplFactory) our_factory).SendBuffer(data, start, length);
  }
}
