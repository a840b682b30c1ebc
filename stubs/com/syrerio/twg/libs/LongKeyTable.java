/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.libs;

import java.util.Hashtable;

/**
 * Objects keyed by a long.
 */
public class LongKeyTable
{
  private Hashtable table = new Hashtable();

  public void InsertObject(long key, Object obj)
  {
    table.put(new Long(key), obj);
  }

  public Object FindObject(long key)
  {
    return table.get(new Long(key));
  }

  public Object RemoveObject(long key)
  {
    return table.remove(new Long(key));
  }
}
