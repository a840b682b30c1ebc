/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.libs;

/**
 * Told of link errors of a ServiceNodeRemoteImplFactory.
 */
public interface ServiceNodeRemoteListener
{
  public void serviceNodeFactoryError(Exception excpt, ServiceNodeRemoteImplFactory factory);
}
