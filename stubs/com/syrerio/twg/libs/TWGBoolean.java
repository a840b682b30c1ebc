/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.libs;

public class TWGBoolean extends DataValue
{
  private boolean value;

  public TWGBoolean(boolean value)
  {
    this.value = value;
  }

  public boolean getValue()
  {
    return value;
  }

  public String toString()
  {
    return String.valueOf(value);
  }
}
