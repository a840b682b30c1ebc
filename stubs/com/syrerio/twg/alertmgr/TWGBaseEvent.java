/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.alertmgr;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Locale;

/**
 * An event for the alert server: family and qualifiers of its type, severity, target and
 * source system ids, text with its arguments, details and category.
 */
public class TWGBaseEvent implements Serializable
{
  private String family;
  private String[] qualifiers;
  private int severity;
  private byte[] target;
  private byte[] source;
  private String text;
  private Locale locale;
  private Object[] args;
  private TWGDetail[] details;
  private int category;

  public TWGBaseEvent(String family, String[] qualifiers, int severity, byte[] target, byte[] source, String text, Locale locale, Object[] args, TWGDetail[] details, int category)
  {
    this.family = family;
    this.qualifiers = qualifiers;
    this.severity = severity;
    this.target = target;
    this.source = source;
    this.text = text;
    this.locale = locale;
    this.args = args;
    this.details = details;
    this.category = category;
  }

  public String toString()
  {
    String msg = (text == null) ? "" : (args == null ? text : MessageFormat.format(text, args));
    return "event " + family + "." + Arrays.asList(qualifiers) + " severity " + severity + " category " + category + ": " + msg;
  }
}
