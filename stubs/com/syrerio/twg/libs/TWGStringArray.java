/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.libs;

public class TWGStringArray extends DataValue
{
  private String[] values;

  public TWGStringArray(String[] values)
  {
    this.values = values;
  }

  public int getLength()
  {
    return values.length;
  }

  public String getValueAt(int i)
  {
    return values[i];
  }
}
