/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.libs;

public class TWGLong extends DataValue
{
  private long value;

  public TWGLong(long value)
  {
    this.value = value;
  }

  public String toString()
  {
    return String.valueOf(value);
  }
}
