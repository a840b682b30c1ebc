/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.engine;

import java.util.Properties;

/**
 * An extension loaded by the server; the server calls InitClassRegistration,
 * InitClassInstances and InitCompletion at start, TermBegin and TermComplete at stop.
 */
public abstract class TWGExtension
{
  private static long nextId = 1;
  private long id;
  private Properties props = new Properties();

  public TWGExtension()
  {
    synchronized (TWGExtension.class)
    {
      id = nextId++;
    }
    props.setProperty("extension.class", getClass().getName());
  }

  public long ObjectID() throws InvalidObjectIDException
  {
    return id;
  }

  public Properties getPropertySet()
  {
    return props;
  }

  public abstract void InitClassRegistration() throws TWGExtensionInitException;

  public abstract void InitClassInstances() throws TWGExtensionInitException;

  public abstract void InitCompletion() throws TWGExtensionInitException;

  public abstract void TermBegin() throws TWGExtensionTermException;

  public abstract void TermComplete() throws TWGExtensionTermException;
}
