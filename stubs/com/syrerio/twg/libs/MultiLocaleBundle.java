/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.libs;

import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * A resource bundle name shared by all users, giving the bundle of each locale.
 */
public class MultiLocaleBundle
{
  private static Hashtable shared = new Hashtable();
  private String name;

  private MultiLocaleBundle(String name)
  {
    this.name = name;
  }

  public static synchronized MultiLocaleBundle getSharedBundle(String name)
  {
    MultiLocaleBundle b = (MultiLocaleBundle) shared.get(name);
    if (b == null)
    {
      b = new MultiLocaleBundle(name);
      shared.put(name, b);
    }
    return b;
  }

  public ResourceBundle GetBundleForLocale(Locale locale)
  {
    return ResourceBundle.getBundle(name, locale);
  }
}
