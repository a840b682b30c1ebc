/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.libs;

public class TWGString extends DataValue
{
  private String value;

  public TWGString(String value)
  {
    this.value = value;
  }

  public String toString()
  {
    return String.valueOf(value);
  }
}
