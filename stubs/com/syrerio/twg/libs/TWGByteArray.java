/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.libs;

public class TWGByteArray extends DataValue
{
  private byte[] value;

  public TWGByteArray(byte[] value)
  {
    this.value = value;
  }

  public String toString()
  {
    return String.valueOf(value);
  }
}
