/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.log;

public class TWGRemoteLogException extends Exception
{
  public TWGRemoteLogException(String msg)
  {
    super(msg);
  }
}
