/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.log;

/**
 * Trace and error output of the framework's components, to stdout through TWGOutput when
 * sysout is on or for errors.
 */
public class TWGRas
{
  private static boolean sysout = false;
  private static long components = 0;
  private static int types = 0;

  private TWGRas()
  {
  }

  public static boolean getSysout()
  {
    return sysout;
  }

  public static long getComponents()
  {
    return components;
  }

  public static int getTypes()
  {
    return types;
  }

  public static synchronized void updateParms(boolean sysoutIN, long componentsIN, int typesIN)
  {
    sysout = sysoutIN;
    components = componentsIN;
    types = typesIN;
  }

  private static boolean traced(long component)
  {
    return sysout && (components & component) != 0;
  }

  public static void entry(long component, String text)
  {
    if (traced(component))
    {
      TWGOutput.println("entry: " + text);
    }
  }

  public static void entryExit(long component, String text)
  {
    if (traced(component))
    {
      TWGOutput.println("entry/exit: " + text);
    }
  }

  public static void error(long component, String text, Throwable t)
  {
    TWGOutput.println("error: " + text + ": " + t);
  }
}
