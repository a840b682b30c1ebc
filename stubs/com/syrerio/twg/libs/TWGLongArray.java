/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.libs;

/**
 * A list of longs, such as the object ids a task is started on.
 */
public class TWGLongArray extends DataValue
{
  private long[] values;

  public TWGLongArray(long[] values)
  {
    this.values = values;
  }

  public long GetValue(int i)
  {
    return values[i];
  }
}
