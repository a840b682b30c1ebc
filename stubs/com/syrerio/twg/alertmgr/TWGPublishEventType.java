/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.alertmgr;

import java.io.Serializable;
import java.util.Arrays;

/**
 * An event type made known to the alert server: family, qualifiers and the keys of the
 * qualifiers' display names in a resource bundle.
 */
public class TWGPublishEventType implements Serializable
{
  private String family;
  private String[] qualifiers;
  private int typeFlags;
  private String[] replacementKeys;
  private String bundleName;
  private int options;

  public TWGPublishEventType(String family, String[] qualifiers, int typeFlags, String[] replacementKeys, String bundleName, int options)
  {
    this.family = family;
    this.qualifiers = qualifiers;
    this.typeFlags = typeFlags;
    this.replacementKeys = replacementKeys;
    this.bundleName = bundleName;
    this.options = options;
  }

  public String toString()
  {
    return "event type " + family + "." + Arrays.asList(qualifiers) + " names " + Arrays.asList(replacementKeys) + " in " + bundleName;
  }
}
