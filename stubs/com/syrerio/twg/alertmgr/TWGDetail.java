/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.alertmgr;

import java.io.Serializable;

/**
 * One detail field of an event: id, display label, value and data type.
 */
public class TWGDetail implements Serializable
{
  private String id;
  private String label;
  private String value;
  private int datatype;

  public TWGDetail(String id, String label, String value, int datatype)
  {
    this.id = id;
    this.label = label;
    this.value = value;
    this.datatype = datatype;
  }

  public String getId()
  {
    return id;
  }

  public String getValue()
  {
    return value;
  }

  public String toString()
  {
    return id + "(" + label + ")=" + value;
  }
}
