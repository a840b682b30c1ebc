/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.engine;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * A task described by a properties resource with the keys TaskID and ServerClass.
 */
public class TWGDefaultTask extends TWGTask
{
  public TWGDefaultTask(String resource) throws TWGTaskCreationException
  {
    this(load(resource));
  }

  private TWGDefaultTask(Properties p) throws TWGTaskCreationException
  {
    super(p.getProperty("TaskID"), p.getProperty("ServerClass"));
    if (getID() == null)
    {
      throw new TWGTaskCreationException("no TaskID");
    }
    register(this);
  }

  private static Properties load(String resource) throws TWGTaskCreationException
  {
    InputStream in = TWGDefaultTask.class.getClassLoader().getResourceAsStream(resource);
    if (in == null)
    {
      throw new TWGTaskCreationException("no task properties " + resource);
    }
    Properties p = new Properties();
    try
    {
      p.load(in);
      in.close();
    }
    catch (IOException e)
    {
      throw new TWGTaskCreationException(e.toString());
    }
    return p;
  }
}
