/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.libs;

public class ServiceNodeFunctionUnsupportedException extends ServiceNodeException
{
  public ServiceNodeFunctionUnsupportedException(String msg)
  {
    super(msg);
  }
}
