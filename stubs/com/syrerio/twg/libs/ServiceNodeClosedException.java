/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.libs;

public class ServiceNodeClosedException extends ServiceNodeException
{
  public ServiceNodeClosedException()
  {
    super();
  }

  public ServiceNodeClosedException(String msg)
  {
    super(msg);
  }
}
