/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.engine;

import java.util.Hashtable;

/**
 * The console's view of a server object, found by its object id.
 */
public class TWGConObject
{
  private static Hashtable objects = new Hashtable();
  private String baseClassName;

  public TWGConObject(long moid, String baseClassName)
  {
    this.baseClassName = baseClassName;
    objects.put(new Long(moid), this);
  }

  public static TWGConObject FindObject(long moid)
  {
    return (TWGConObject) objects.get(new Long(moid));
  }

  public String getBaseClassName()
  {
    return baseClassName;
  }
}
