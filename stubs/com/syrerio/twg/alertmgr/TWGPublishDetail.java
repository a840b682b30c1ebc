/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.alertmgr;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Locale;
import java.util.Vector;

/**
 * The detail fields published for an event type.
 */
public class TWGPublishDetail implements Serializable
{
  private String family;
  private String[] qualifiers;
  private Locale locale;
  private Vector details = new Vector();

  public TWGPublishDetail(String family, String[] qualifiers, Locale locale)
  {
    this.family = family;
    this.qualifiers = qualifiers;
    this.locale = locale;
  }

  public void addDetail(TWGDetail detail)
  {
    details.addElement(detail);
  }

  public String toString()
  {
    return "event details " + family + "." + Arrays.asList(qualifiers) + " " + details;
  }
}
