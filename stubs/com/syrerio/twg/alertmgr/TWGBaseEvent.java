/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.alertmgr;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * An event for the alert server: family and qualifiers of its type, severity, target and
 * source system ids, text with its arguments, details, category and the time it was made.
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
  private Date date = new Date();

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

  /** Family and qualifiers joined by dots. */
  public String getType()
  {
    StringBuffer b = new StringBuffer(family);
    for (int i = 0; i < qualifiers.length; i++)
    {
      b.append('.').append(qualifiers[i]);
    }
    return b.toString();
  }

  public int getSeverity()
  {
    return severity;
  }

  public byte[] getSource()
  {
    return source;
  }

  /** The text with its arguments filled in. */
  public String getMessage()
  {
    return (text == null) ? "" : (args == null ? text : MessageFormat.format(text, args));
  }

  public TWGDetail[] getDetails()
  {
    return details;
  }

  public int getCategory()
  {
    return category;
  }

  public Date getDate()
  {
    return date;
  }

  public String toString()
  {
    return "event " + family + "." + Arrays.asList(qualifiers) + " severity " + severity + " category " + category + ": " + getMessage();
  }
}
